package com.tencent.reading.rss.channels.DataSupplier;

import io.reactivex.Observable;

/**
 * 数据提供者
 *
 */
public interface BaseDataSupplier2<D> {

    /**
     * 加载数据
     *
     * @param param 参见{@link DataTriggerParam}
     */
    void loadData(DataTriggerParam param);

    /**
     * 获取结果流，与{@link #getData()}结果相同
     *
     * @return 以RxJava-2.0形式呈现的流
     */
    Observable<io.reactivex.Notification<D>> getResultObservable();

    /**
     * 获取已知的数据
     *
     * @return
     */
    D getData();

    /**
     * 处理回调
     */
    void handleCallback(CountProvider provider);

    /**
     * 释放该数据提供者
     */
    void release();

}
