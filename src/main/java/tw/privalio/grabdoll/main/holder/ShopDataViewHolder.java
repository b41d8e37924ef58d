/*
 * Displays one Shop row. bind loads the first image URL through Picasso at 300x300 with an
 * ImageTransformation, fills the name and coin labels, and picks a tag badge from the numeric tag.
 * ButterKnife finds the views in the constructor, which runs before any bind. A tap on the row
 * passes the last bound Shop to the adapter's listener.
 */
package tw.privalio.grabdoll.main.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.service.data.Shop;
import com.service.image.ImageTransformation;
import com.squareup.picasso.Picasso;

import tw.privalio.grabdoll.R;
import tw.privalio.grabdoll.main.adapter.ShopDataAdapter;

public class ShopDataViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private ShopDataAdapter.OnDataClickListener listener;

    private Shop item;
    private int position;

    @BindView(R.id.view_item)
    View viewItem;
    @BindView(R.id.view_icon)
    ImageView viewIcon;
    @BindView(R.id.view_tag)
    ImageView viewTag;
    @BindView(R.id.label_name)
    TextView labelName;
    @BindView(R.id.label_coin)
    TextView labelCoin;

    public static ShopDataViewHolder create(LayoutInflater inflater, ViewGroup parent, ShopDataAdapter.OnDataClickListener listener) {
        View view = inflater.inflate(R.layout.item_shop_data, parent, false);
        return new ShopDataViewHolder(view, listener);
    }

    public ShopDataViewHolder(View itemView, ShopDataAdapter.OnDataClickListener listener) {
        super(itemView);
        // Fills the @BindView fields and wires the @OnClick method; until this runs, labelName and
        // the other view fields are null.
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        labelName.setSelected(true);
        this.listener = listener;
    }

    public void bind(int position, Shop item) {
        this.position = position;
        this.item = item;

        // imageUrls must hold at least one entry, or get(0) throws.
        Picasso.get()
                .load(item.imageUrls.get(0))
                .resize(300, 300)
                .transform(new ImageTransformation(10, 4))
                .into(viewIcon);

        labelName.setText(item.name);
        labelCoin.setText(String.valueOf(item.coin));
        // Visibility is reset on every bind because a recycled holder may have hidden the tag for
        // an earlier item.
        viewTag.setVisibility(View.VISIBLE);

        // Tags 1, 2 and 3 pick the new, hot and top icons; any other value, for example 0, hides
        // the badge.
        switch (item.tag) {
            case 1:
                viewTag.setImageResource(R.mipmap.ic_new);
                break;
            case 2:
                viewTag.setImageResource(R.mipmap.ic_hot);
                break;
            case 3:
                viewTag.setImageResource(R.mipmap.ic_top);
                break;
            default:
                viewTag.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.view_item)
    public void onViewClicked() {
        // Sends the Shop from the latest bind; before the first bind, item is still null.
        listener.onClick(item);
    }
}
