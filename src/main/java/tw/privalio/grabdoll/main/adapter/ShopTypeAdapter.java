/*
 * Lists ShopSortType entries in a RecyclerView, one ShopTypeViewHolder per entry. Each holder
 * receives the whole list and its position, so it picks its own entry. Taps go straight to the
 * OnTypeClickListener supplied at construction.
 */
package tw.privalio.grabdoll.main.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.service.data.ShopSortType;

import java.util.ArrayList;

import tw.privalio.grabdoll.main.holder.ShopTypeViewHolder;

public class ShopTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ShopSortType> types = new ArrayList<>();
    private OnTypeClickListener listener;

    public interface OnTypeClickListener {
        void onClick(ShopSortType shopSortType);
    }

    public ShopTypeAdapter(OnTypeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries into the adapter's own list and redraws every row.
     */
    public void setItems(ArrayList<ShopSortType> list) {
        types.clear();
        types.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ShopTypeViewHolder.create(LayoutInflater.from(parent.getContext()), parent, listener);
    }

    /**
     * Every holder comes from onCreateViewHolder as a ShopTypeViewHolder, so the cast in the body
     * holds.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ShopTypeViewHolder) holder).bind(position, types);
    }

    @Override
    public int getItemCount() {
        return types != null ? types.size() : 0;
    }
}
