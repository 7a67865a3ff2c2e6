/*
 * Forwards every adapter call to the wrapped adapter and re-raises the wrapped adapter's change
 * notices as its own, so a RecyclerView attached to the wrapper stays in step with the inner data.
 * The observer registered in the constructor is what ties the two together; without it, changes in
 * the inner adapter would not reach the list.
 */
package com.yr.appdata;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Passes everything to the adapter it wraps, its change notices included.
 */
public class AdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter inner;

    public AdapterWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
        // Each callback re-raises the same range on the wrapper, and positions stay identical
        // because the wrapper adds no rows of its own.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // The wrapper can only notify single moves, so a range is split into itemCount
                // moves with matching offsets: from 2, to 5, count 2 gives moves 2 to 5 and 3 to
                // 6.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inner.onCreateViewHolder(parent, viewType);
    }

    /**
     * Needed because inner is a raw Adapter type, which makes this call unchecked.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        inner.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return inner.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return inner.getItemId(position);
    }
}
