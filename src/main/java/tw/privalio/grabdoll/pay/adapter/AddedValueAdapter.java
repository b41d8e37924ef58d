/*
 * Feeds a list of AddedValueItem to a RecyclerView, with one AddedValueViewHolder per row and a
 * single click listener shared by every holder.
 */
package tw.privalio.grabdoll.pay.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.service.model.AddedValueItem;

import java.util.ArrayList;
import java.util.List;

import tw.privalio.grabdoll.pay.holder.AddedValueViewHolder;

/**
 * 充值金额列表的适配器。
 */

public class AddedValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AddedValueItem> items;
    private OnItemClickListener listener;

    public AddedValueAdapter(ArrayList<AddedValueItem> items, OnItemClickListener listener) {
        // Keeps the caller's list rather than a copy, so later changes to it appear only after the
        // adapter is notified.
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Every holder gets the same listener, passed at creation rather than at bind time.
        return AddedValueViewHolder.create(layoutInflater, parent, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes AddedValueViewHolder instances.
        AddedValueViewHolder viewHolder = (AddedValueViewHolder) holder;
        viewHolder.bind(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        /**
         * 点击某一项。
         *
         * @param money 金额
         */
        void onClick(String money);
    }
}
