/*
 * Shows one ShopSortType as a circular image and forwards taps on it to the adapter's listener,
 * passing the type it last bound. The constructor binds views through ButterKnife and stores the
 * listener. bind reads the entry at its position from the full list and loads its image through
 * Picasso with a CircleTransform.
 */
package tw.privalio.grabdoll.main.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.service.data.ShopSortType;
import com.service.transform.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import tw.privalio.grabdoll.R;
import tw.privalio.grabdoll.main.adapter.ShopTypeAdapter;

public class ShopTypeViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private ShopTypeAdapter.OnTypeClickListener listener;

    private ShopSortType type;
    private int position;

    @BindView(R.id.view_shop_type)
    ImageView viewShopType;

    public static ShopTypeViewHolder create(LayoutInflater inflater, ViewGroup parent, ShopTypeAdapter.OnTypeClickListener listener) {
        View view = inflater.inflate(R.layout.item_shop_type, parent, false);
        return new ShopTypeViewHolder(view, listener);
    }

    public ShopTypeViewHolder(View itemView, ShopTypeAdapter.OnTypeClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        this.listener = listener;
    }

    public void bind(int position, ArrayList<ShopSortType> types) {
        this.position = position;
        // position must lie within types, or get throws IndexOutOfBoundsException.
        type = types.get(position);

        Picasso.get().load(type.imageUrl).transform(new CircleTransform()).into(viewShopType);
    }

    @OnClick(R.id.view_shop_type)
    public void onViewClicked() {
        // type holds the entry from the latest bind, so a recycled holder reports its current
        // entry.
        listener.onClick(type);
    }
}
