/*
 * Backs a vertical list of text rows for an action sheet. setItems copies the given strings into
 * the adapter's own list and refreshes it, and each bound row shows one string. A tap forwards the
 * row position to the optional click listener, then reports the click to the event collector.
 */
package com.tencent.thinker.bizmodule.viola;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> items;
    /**
     * Assigned directly by the owner; while it is null, taps are still reported to the collector
     * but trigger nothing else.
     */
    public OnItemClickListener itemClickListener;

    public ActionSheetAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The list stays null until setItems is called with a non-null list, so the sheet shows
        // zero rows until then.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.action_sheet_item, parent, false);
        return new ItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            TextView item = ((ItemViewHolder) holder).textView;
            item.setText(items.get(position));
            // A fresh listener replaces the previous one on every bind, so a recycled row reports
            // the position it was last bound to.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position);
                    }

                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.action_item);
        }
    }

    public void setItems(List<String> items) {
        // A null argument leaves the current rows as they are rather than clearing them.
        if (items == null) return;
        // The existing list is reused only when it has entries; otherwise a new one is allocated.
        // In both cases the caller's list is copied, not kept.
        if (this.items != null && !this.items.isEmpty()) {
            this.items.clear();
        } else {
            this.items = new ArrayList<String>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    interface OnItemClickListener {
        void onItemClick(View v, int index);
    }
}
