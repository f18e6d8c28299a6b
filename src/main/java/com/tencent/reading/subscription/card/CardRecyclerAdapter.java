/*
 * Adapts a RecyclerView list of mixed items to card binders through a CardRegistry. The registry
 * turns an item into a view type, and turns the same view type back into the ItemViewBinder that
 * creates and binds the holder. The items list and header and footer handling come from
 * HeaderFooterAdapter. After each bind, the exposure callback, if set, receives the item, its
 * position and the holder's root view.
 */
package com.tencent.reading.subscription.card;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.reading.rss.channels.weibo.binder.CardViewHolder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.subscription.report.ExposureReporter;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.List;

/**
 * 卡片列表适配器
 */
public class CardRecyclerAdapter extends HeaderFooterAdapter<CardViewHolder, Object> {

    private Context context;
    private CardRegistry typeProvider;

    public CardRecyclerAdapter(Context context, CardRegistry typeProvider) {
        this.context = context;
        this.typeProvider = typeProvider;
    }

    public ExposureReporter.ExposureCallback itemListener;

    @Override
    public void onOffsetChanged(int oldOffset, int newOffset) {
    }

    @Override
    public int getContentItemViewType(int position) {
        // Only debuggable builds check here. The message carries the position and the size, e.g.
        // position 5 with 3 items gives "item can not be null__position:5__size:3". Release builds
        // go straight to the registry.
        if ((position < 0 || position > items.size() || items.get(position) == null)
                && DeviceUtils2.isDebuggable()
        ) {
            StringBuilder builder = new StringBuilder();
            builder.append("item can not be null__");
            builder.append("position:").append(position).append("__");
            builder.append("size:").append(items.size());
            throw new NullPointerException(builder.toString());
        }

        return typeProvider.getViewType(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        ItemViewBinder creator = typeProvider.getCardByViewType(viewType);
        if (creator == null) {
            throw new RuntimeException("creator is null");
        }

        return creator.createViewHolder(context, parent);
    }

    @Override
    public void onBindContentViewHolder(CardViewHolder holder, int position) {
        Object item = items.get(position);

        // The binder is found again from this position's view type rather than from the holder.
        // The item at this position must therefore map to the same type the holder was created
        // for.
        ItemViewBinder creator = typeProvider.getCardByViewType(getContentItemViewType(position));
        if (creator == null) {
            throw new RuntimeException("creator is null");
        }
        creator.bind(context, holder, item, position);

        if (itemListener != null) {
            itemListener.onItemExposed(item, position);
            itemListener.onItemExposedView(item, position, holder.rootView);
        }
    }

    @Override
    public void replaceItems(List<Object> items) {
        super.replaceItems(items);
        notifyDataSetChanged();
    }

}
