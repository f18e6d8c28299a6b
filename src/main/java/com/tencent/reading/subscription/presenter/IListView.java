package com.tencent.reading.subscription.presenter;

import java.util.List;

/**
 * 订阅模块采用 MVP 架构。
 * <p>
 * 此接口为订阅模块 View 的基类，定义了表示列表 View 与列表 presenter 间的交互协议。
 *
 */
public interface IListView<P extends ListPresenter> {

    /**
     * 用于指定 view 更新列表时，是刷新还是加载更多
     */
    @interface LoadSource {
    }

    /**
     * 指定拉取的类型是：加载更多、预加载，还是刷新。
     */
    @interface LoadAction {
    }

    /**
     * presenter 调用此方法通知 view, 加载已完成
     *
     * @param loadAction 拉取的类型
     * @param code       网络加载的结果
     */
    void onLoadComplete(int loadAction, ApiErrorCode code);

    /**
     * 数据加载完成后回调
     *
     * @param data 加载后的数据
     */
    void onDataReceived(List data);
}
