package com.tencent.reading.rss.channels.adapters.binder;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.ui.view.ListVideoHolderView;

/**
 * 频道中的ItemBinder
 */
public interface ChannelItemBinder<T> {
    /**
     * 获取该binder对应的type
     */
    int getBinderType();

    /**
     * 获取挂载的adapter
     */
    ChannelListAdapter getAdapter();

    /**
     * 获取资源文件id
     */
    int getLayoutResId();

    /**
     * 获取view本身
     */
    View getView();

    /**
     * 获取新闻标题
     */
    String getTitle();

    /**
     * 绑定view
     * @param convertView view
     * @param adapter adapter
     * @param container container
     */
    void bindView(View convertView, ChannelListAdapter adapter, ViewGroup container);

    /**
     * 绑定binder的作用域
     * @param adapter adapter
     */
    void attachAdapter(ChannelListAdapter adapter);

    /**
     * 预加载数据块
     * @param dataPart part
     */
    void bindPart(DataPart dataPart);

    /**
     * 为binder设置视频列表监听器
     * @param listener listener
     */
    void setVideoListener(ListVideoHolderView.OnVideoPlayListener listener);

    /**
     * 预加载item
     */
    void prepare(Item item);

    /**
     * 加载对应的item
     * @param item item
     * @param position view位置
     */
    void bindItem(T item, int position);

    /**
     * Refreshes the parts of an already bound row that change in place (counts); binders with
     * nothing of that kind keep the row as it is.
     */
    default void bindItem(T item) {
    }

    /**
     * 带offset信息 加载对应item
     * @param item item
     * @param position view位置
     * @param preViewType 前一个item类型
     * @param nextViewType 下一个item类型
     */
    void bindItemWithState(T item, int position, int preViewType, int nextViewType);

}
