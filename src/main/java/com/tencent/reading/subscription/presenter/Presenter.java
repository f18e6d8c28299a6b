package com.tencent.reading.subscription.presenter;

/**
 * Presenter的协议接口
 */
public interface Presenter<V> {

    /**
     * 初始化Presenter，显示数据
     */
    void loadInitial(String cursor);

    /**
     * 刷新数据
     */
    void refresh(String cursor);

    /**
     * 加载更多
     */
    void loadMore(String cursor);

}
