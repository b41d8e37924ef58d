/*
 * Shows Shop entries in a RecyclerView, with an optional header view at position 0 that shifts
 * every data row down by one. getItemViewType, getItemCount, onCreateViewHolder and
 * onBindViewHolder each test headerView the same way, so header and data rows stay aligned. Data
 * rows are built by ShopDataViewHolder, which reports taps to the OnDataClickListener given at
 * construction.
 */
package tw.privalio.grabdoll.main.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.service.data.Shop;

import java.util.ArrayList;
import java.util.List;

import tw.privalio.grabdoll.main.holder.ShopDataViewHolder;

public class ShopDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Shop> items = new ArrayList<>();
    private View headerView;
    private OnDataClickListener listener;

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_DATA = 1;

    public interface OnDataClickListener {
        void onClick(Shop shop);
    }

    public ShopDataAdapter(OnDataClickListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<Shop> shops) {
        items.clear();
        items.addAll(shops);
        notifyDataSetChanged();
    }

    public void setHeaderView(View view) {
        headerView = view;
        // Announces one row inserted at 0, because getItemCount grows by one once headerView is
        // non-null.
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return VIEW_TYPE_HEADER;
        } else {
            return VIEW_TYPE_DATA;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With a header, adapter position 3 binds items.get(2); the header row is not bound, since
        // its view is supplied ready-made.
        if (getItemViewType(position) == VIEW_TYPE_DATA
                && holder instanceof ShopDataViewHolder) {
            ((ShopDataViewHolder) holder).bind(position, items.get(headerView != null ? position - 1 : position));
        }
    }

    @Override
    public int getItemCount() {
        return headerView == null ? items.size() : items.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (headerView != null && viewType == VIEW_TYPE_HEADER) {
            // Wraps the single header view in an anonymous holder; RecyclerView.ViewHolder is
            // abstract, hence the empty body.
            return new RecyclerView.ViewHolder(headerView) {
            };
        }

        return ShopDataViewHolder.create(LayoutInflater.from(parent.getContext()), parent, listener);
    }
}
