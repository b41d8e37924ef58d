/*
 * Shows one machine's name, coin price, description and first picture, all read from the Shop
 * passed in the "shop_data" extra.
 */
package tw.privalio.grabdoll.doll;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.service.data.Shop;
import com.squareup.picasso.Picasso;

import tw.privalio.grabdoll.R;
import tw.privalio.grabdoll.base.ActivityBase;

/**
 * The details of the machine given in the "shop_data" extra.
 */
public class DollInfoActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doll_info);
        ButterKnife.bind(this);
        // The intent must carry extras and "shop_data" must hold a Shop; otherwise getExtras or
        // the cast fails before anything is shown.
        showShop((Shop) getIntent().getExtras().getSerializable("shop_data"));
    }

    private void showShop(Shop shop) {
        ((TextView) findViewById(R.id.label_name)).setText(shop.name);
        ((TextView) findViewById(R.id.label_price)).setText(String.valueOf(shop.coin));
        ((TextView) findViewById(R.id.label_info)).setText(shop.info);
        // Only the first image URL is loaded, so imageUrls must hold at least one entry for get(0)
        // to succeed.
        Picasso.get().load(shop.imageUrls.get(0)).into((ImageView) findViewById(R.id.view_icon));
    }
}
