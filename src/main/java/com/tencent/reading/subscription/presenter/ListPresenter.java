package com.tencent.reading.subscription.presenter;

/**
 * 订阅模块采用 MVP 架构。
 * <p>
 * 此接口为订阅模块 presenter 的基类，定义了表示列表 presenter 与列表 view 间的交互协议。
 *
 */
public interface ListPresenter<V> {
    /**
     * 加载更多
     */
    void loadMore(String article_id);

    /**
     * 加载增量
     */
    void loadPrevious(String article_id);

    /**
     * 刷新
     */
    void refresh(String article_id);
}
