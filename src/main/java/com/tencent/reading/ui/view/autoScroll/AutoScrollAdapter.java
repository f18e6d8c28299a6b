/*
 * Presents a wrapped adapter's items as an effectively endless list: it reports Integer.MAX_VALUE
 * items and maps each virtual position back to a real one by modulo, so the sequence repeats from
 * the first item after the last. View creation, recycling, window and RecyclerView attachment and
 * observer registration are forwarded unchanged, so the wrapped adapter owns the holders and
 * change notifications.
 */
package com.tencent.reading.ui.view.autoScroll;

import android.view.ViewGroup;

import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.MobileUtil;

public class AutoScrollAdapter extends RecyclerView.Adapter {

    /**
     * Every call is delegated to this adapter, and its item count sets how often the repeating
     * sequence starts over.
     */
    private RecyclerView.Adapter wrappedAdapter;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * @param holder 使用该列表View的ViewHolder时注意点！
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Maps the virtual position onto real data, e.g. with 4 items position 10 binds item
            // 2. An empty wrapped adapter has nothing to bind.
            int count = wrappedAdapter.getItemCount();
            if (count == 0) {
                return;
            }
            wrappedAdapter.onBindViewHolder(holder, position % count);
        } catch (ClassCastException e) {
            if (MobileUtil.isDebuggable()) {
                throw new RuntimeException("ViewHolder cast exception");
            } else {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A fixed size, independent of the real data, so scrolling never reaches an end in
        // practice.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is mapped with the same modulo used in onBindViewHolder.
        int count = wrappedAdapter.getItemCount();
        // With an empty wrapped adapter the raw position is passed, avoiding a modulo by zero;
        // with 3 items, position 7 takes the type of item 1.
        return wrappedAdapter.getItemViewType(count == 0 ? position : position % count);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Only the wrapped adapter's stable-id flag changes; this wrapper's own flag is left as it
        // was.
        wrappedAdapter.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return wrappedAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Observers are attached to the wrapped adapter, so its change notifications go out
        // directly with its own positions.
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onAttachedToRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }
}
