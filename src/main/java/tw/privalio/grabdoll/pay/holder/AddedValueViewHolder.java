/*
 * One row of the top-up grid: bind shows an item's image, money label and coin label and remembers
 * the item, and a click on the row reports that item's money value through the adapter's listener.
 * Because holders are reused, the click reports whichever item was bound last.
 */
package tw.privalio.grabdoll.pay.holder;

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

import com.service.image.ImageTransformation;
import com.service.model.AddedValueItem;
import com.squareup.picasso.Picasso;

import tw.privalio.grabdoll.R;
import tw.privalio.grabdoll.pay.adapter.AddedValueAdapter;

/**
 * 充值的ViewHolder。
 */

public class AddedValueViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.view_item)
    View viewItem;
    @BindView(R.id.view_icon)
    ImageView viewIcon;
    @BindView(R.id.label_money)
    TextView labelMoney;
    @BindView(R.id.label_coin)
    TextView labelCoin;

    private Context context;
    private AddedValueAdapter.OnItemClickListener listener;
    private AddedValueItem item;
    private int position;

    public static AddedValueViewHolder create(LayoutInflater layoutInflater, ViewGroup parent,
                                              AddedValueAdapter.OnItemClickListener itemClickListener) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View layout = layoutInflater.inflate(R.layout.item_added_value, parent, false);
        return new AddedValueViewHolder(layout, itemClickListener);
    }

    public AddedValueViewHolder(View view, AddedValueAdapter.OnItemClickListener itemClickListener) {
        super(view);
        // View binding runs once per holder, not per bind call, since the views stay the same when
        // the holder is reused.
        ButterKnife.bind(this, view);
        context = view.getContext();
        this.listener = itemClickListener;
    }

    public void bind(int position, AddedValueItem item) {
        this.position = position;
        this.item = item;
        // Loads the drawable resource resized to 300 by 300 pixels and applies ImageTransformation
        // before showing it.
        Picasso.get().load(item.imageResId).resize(300, 300).transform(new ImageTransformation(10, 4)).into(viewIcon);
        labelMoney.setText(item.money);
        labelCoin.setText(item.coin);
    }

    /**
     * 点击充值金额 的方法。
     */
    @OnClick(R.id.view_item)
    public void onViewClicked() {
        // Sends moneyValue rather than the displayed money text, so PayActivity receives the value
        // string.
        listener.onClick(item.moneyValue);
    }
}
