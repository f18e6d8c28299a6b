/*
 * Declares what one list-row binder for items of type T must offer. The adapter, a DataPart and a
 * video listener are set on it. bindView takes a convertView that may be null and prepares the
 * views, and bindData then fills them from one item. getViewType and getSpanSize report the row's
 * type and its width in grid spans.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.ui.view.ListVideoHolderView;

public interface ItemBinder<T> {
    int getLayoutId();

    /**
     * 包含container的
     */
    View getItemView();

    void setAdapter(ChannelListAdapter adapter);

    void setDataPart(DataPart paramDp);

    void setVideoListener(ListVideoHolderView.OnVideoPlayListener videoListener);

    String getListView();

    ChannelListAdapter getAdapter();
    /**
     * 初始化info, 可判空,使用getItemView得到container
     *
     * @param convertView
     * @param listAdapter
     * @param parent
     */
    void bindView(View convertView, ChannelListAdapter listAdapter, ViewGroup parent);

    /**
     * 通过item数据刷新界面
     *
     * @param item
     */
    void bindData(T item, int pos);

    void bindData(T item, int pos ,int itemNum, int total);
    int getViewType();

    int getSpanSize();

    void bindItem(Item item);
}
