package com.tencent.reading.bixin.video.presenter;

import com.tencent.reading.model.pojo.Item;

/**
 * 滑动分屏相关的页面契约
 */

public interface VideoListContract {

    /**
     * 获取加载更多的数据
     *
     * @param requestType 请求数据的类型
     * @param isBottom    是滑动到底部触发的请求
     * @param bottomId    底部的item
     */
    void loadMore(final int requestType,
                  final boolean isBottom,
                  final Item bottomId,
                  final String newsListTimeKey,
                  final int additionalLoadMoreCount);


    /**
     * 获取新的数据
     */
    void loadInitial(final String newsListTimeKey);


    /**
     * 停止处理未完成的结果
     */
    void release();


    /**
     * 查询异步操作是否还在执行
     *
     * @return true, 异步操作还在执行，否则没有异步操作
     */
    boolean isLoading();


    /**
     * 当List中某个Item改变的通知
     *
     * @param item 具体的某个item
     */
    void onItemChanged(Item item);
}
