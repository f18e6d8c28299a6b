/*
 * RecyclerView adapter that shows each wrapped Item as a QiquSmallItem with an icon and text.
 * setItems converts the Item array through SpotNewsItemWrapper.wrap, and binding reads the icon
 * URL, text and Item from the wrapper at each position. All rows share one view type, sized
 * match-parent by wrap-content, with title size and colour read from resources once. Taps go to
 * the ItemActionListener with the row position, mini-card position -1, the item's style code and
 * type "0".
 */
package com.tencent.reading.hotspot.feeds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.support.v7.widget.RecyclerView;

import java.util.List;

public class SpotNewsAdapter extends RecyclerView.Adapter<SpotNewsAdapter.ItemViewHolder> {

    private List<SpotNewsItemWrapper> wrappers;
    private Context context;
    private final int titleTextSize;
    private final int itemWidth;
    private final int itemHeight;
    private ItemActionListener listener;
    private final int subTitleColor;

    public SpotNewsAdapter(Context context) {
        this.context = context;
        this.titleTextSize = this.context.getResources().getDimensionPixelSize(R.dimen.font16);
        this.subTitleColor = this.context.getResources().getColor(R.color.new_hot_sub_title_color);
        this.itemWidth = RecyclerView.LayoutParams.MATCH_PARENT;
        this.itemHeight = RecyclerView.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Only swaps the list; nothing here notifies the RecyclerView of the change.
     */
    public void setItems(Item[] items) {
        this.wrappers = SpotNewsItemWrapper.wrap(items);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * 创建ViewHolder
     */
    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        // parent and viewType are unused because every row gets the same freshly built view.
        return createHolderWithView();
    }

    /**
     * 当item 可见的时候，给item 赋值
     */
    public void bindHolder(SpotNewsAdapter.ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // Before setItems the list is null, which counts as zero rows.
        return wrappers != null ? wrappers.size() : 0;
    }

    private QiquSmallItem createItemView() {
        final QiquSmallItem qiquSmallItem = new QiquSmallItem(context);
        qiquSmallItem.setTextSize(titleTextSize);
        qiquSmallItem.setItemSize(itemWidth, itemHeight);
        qiquSmallItem.setTextColor(subTitleColor);
        return qiquSmallItem;
    }

    private SpotNewsAdapter.ItemViewHolder createHolderWithView() {
        final QiquSmallItem item = createItemView();
        return new ItemViewHolder(item);
    }

    private void bindItem(SpotNewsAdapter.ItemViewHolder holder, final int position) {
        holder.item.bind(wrappers.get(position).iconUrl, wrappers.get(position).text, R.color.new_hot_cell_default_bg,
                0, 0, 0, 0);

        // The style code is computed once per bind and captured by the click handler, which looks
        // up the wrapper again at tap time using the bound position.
        final String styleCode = SpotItemHelper.getStyleCode(wrappers.get(position).item);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClickWithType(v, wrappers.get(position).item, position, -1, styleCode, "0");
                }
            }
        });
        if (listener != null) {
            listener.onItemClick(holder.item, wrappers.get(position).item, position, -1, styleCode);
        }
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        QiquSmallItem item;

        ItemViewHolder(QiquSmallItem item) {
            super(item);
            this.item = item;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for every row, so any holder can be rebound to any position.
        return 1;
    }
}
