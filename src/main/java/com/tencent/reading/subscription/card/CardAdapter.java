/*
 * Adapts a list of arbitrary item objects to a ListView-style widget by handing both view-type
 * choice and row rendering to a CreatorRegistry. For each row, getItemViewType and getView look
 * the item up in the registry, so every item class in the list must be registered before rows are
 * built. getView also reports the row to an optional exposure callback and gives the chosen binder
 * the shared event listener before it renders.
 */
package com.tencent.reading.subscription.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.reading.rss.channels.weibo.binder.ChannelConfig;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.subscription.report.BaseExposureReporter;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends BaseAdapter {

    private Context context;
    private CreatorRegistry creatorRegistry;
    private ChannelConfig eventListener;
    private BaseExposureReporter.ExposureCallback exposureListener;

    /**
     * The list starts empty, so the count is zero until setItems is called.
     */
    private List items = new ArrayList();

    public CardAdapter(Context context, CreatorRegistry creatorRegistry) {
        this.context = context;
        this.creatorRegistry = creatorRegistry;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null list is ignored: the current items are kept and no refresh is triggered.
     */
    public void setItems(List list) {
        if (list == null) {
            return;
        }
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        return creatorRegistry.getViewType(item);
    }

    @Override
    public int getViewTypeCount() {
        return creatorRegistry.getViewTypeCount();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);

        // This fires on every getView call, so a row scrolled back into view is reported again.
        if (exposureListener != null) {
            exposureListener.onResult(item, position);
        }

        ItemViewBinder viewBinder = creatorRegistry.getCreator(item);
        // Binders are shared across rows, so the listener is set again before each render.
        viewBinder.setListener(eventListener);
        View view = viewBinder.getView(parent.getContext(), parent, item,
                position, convertView);
        return view;
    }

    public void setEventListener(ChannelConfig eventListener) {
        this.eventListener = eventListener;
    }

    public ChannelConfig getEventListener() {
        return eventListener;
    }

    public void setExposureListener(BaseExposureReporter.ExposureCallback listener) {
        this.exposureListener = listener;
    }
}
