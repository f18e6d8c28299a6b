/*
 * A RecyclerView adapter that shows an Item array as a list of QiquSmallItem tiles. setItems wraps
 * each item with its icon and title. onCreateViewHolder builds a tile with fixed size, text size
 * and colour. onBindViewHolder binds the wrapper's data and reports exposure and clicks to the
 * shared HotItemListener. There is one view type, and the items list and listener are public
 * fields that callers set directly.
 */
package com.tencent.reading.hotspot.feeds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.support.v7.widget.RecyclerView;

import java.util.List;

public class QiquSmallItemAdapter extends RecyclerView.Adapter {
    public HotItemListener listener;
    public List<SpotNewsItemWrapper> items;
    private final int itemWidth;
    private final int itemHeight;
    private final int textColor;
    private final int itemTextSize;
    private Context context;

    /**
     * The text size and colour are read once from resources here. Width is MATCH_PARENT and height
     * is WRAP_CONTENT for every tile.
     */
    public QiquSmallItemAdapter(Context context) {
        this.context = context;
        itemTextSize = this.context.getResources().getDimensionPixelSize(2131166056);
        textColor = this.context.getResources().getColor(2131100145);
        itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private QiquSmallItem createItemView() {
        QiquSmallItem item = new QiquSmallItem(context);
        item.setTextSize(itemTextSize);
        item.setItemSize(itemWidth, itemHeight);
        item.setTextColor(textColor);
        return item;
    }

    private QiquSmallViewHolder createHolder() {
        QiquSmallItem item = createItemView();
        return new QiquSmallViewHolder(item);
    }

    /**
     * The exposure callback fires on every bind, so a tile that scrolls back into view and is
     * rebound reports again. The click handler uses the position captured at bind time. It reads
     * items again when clicked and passes -1 and "0" through unchanged. The listener is notified
     * before EventCollector records the click.
     */
    private void renderItem(QiquSmallViewHolder holder, final int position) {
        holder.item.bind(items.get(position).iconUrl,
                items.get(position).text,
                2131100140,
                0, 0, 0, 0);
        // This is "2" when the item has a hot tag icon and "" otherwise.
        final String cardType = FeedsReportUtils.getCardTypeFlag(items.get(position).item);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, items.get(position).item, position, -1, cardType, "0");
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        if (listener != null) {
            listener.onItemExposure(holder.item, items.get(position).item, position, -1, cardType);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, meaning setItems was never called, shows zero rows.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int i) {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((QiquSmallViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return buildHolder(viewGroup, i);
    }

    public QiquSmallViewHolder buildHolder(ViewGroup viewGroup, int type) {
        return createHolder();
    }

    public void bindHolder(QiquSmallViewHolder holder, final int position) {
        renderItem(holder, position);
    }

    /**
     * A null array gives an empty list. The adapter is not notified here.
     */
    public void setItems(Item[] items) {
        this.items = SpotNewsItemWrapper.wrap(items);
    }

    static class QiquSmallViewHolder extends RecyclerView.ViewHolder {
        QiquSmallItem item;

        QiquSmallViewHolder(QiquSmallItem itemView) {
            super(itemView);
            this.item = itemView;
        }
    }
}
