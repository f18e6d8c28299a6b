package com.tencent.reading.subscription.presenter;

import java.util.List;

/**
 * View的协议接口，数据填充都会用到
 *
 * @param <P> 持有该View的Presenter
 */
public interface PresenterView<P extends Presenter> {

    /**
     * 当接收到新的数据时对页面进行更新
     */
    void onDataReceived(List dataList);

    /**
     * @param type 加载类型
     */
    void onLoadComplete(int type, ApiErrorCode errorCode);

}
