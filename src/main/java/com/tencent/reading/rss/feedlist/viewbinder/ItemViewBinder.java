/*
 * Contract for a binder that owns one view in a feed list: it gives a layout id, attaches to and
 * detaches from a parent ViewGroup, takes a list callback, binds an item at a position and handles
 * keyed feed events.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.rss.feedlist.ListCommunicator;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.entry.KeyedValue;

/**
 * ItemView Binder
 *
 */
public interface ItemViewBinder<ItemData extends FeedItem<?>> {

    View createView(Context context);

    // 绑定到外部的一个根ViewGroup
    void onAttach(ViewGroup parent);

    // 从外部的一个根ViewGroup解绑
    void onDetach(ViewGroup parent);

    View getView();

    /**
     * 设置外部观察者
     */
    void setFeedCallback(ListCommunicator<?, ? extends FeedItem> feedCallback);

    // 外部布局标识
    int getLayoutId();

    void bindData(ItemData data, int position);

    /**
     * 事件回调
     */
    void onFeedEvent(KeyedValue event);

}
