/*
 * Callers subscribe to getResultStream and then call trigger for each load. Results and errors
 * both arrive as Notification values, so one error does not end the stream.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import io.reactivex.Notification;
import io.reactivex.Observable;

/**
 * 列表的数据提供者：由{@link DataTriggerParam}触发加载，结果与错误都以{@link Notification}发到结果流
 *
 * @param <D> 结果类型
 */
public interface DataSupplier<D> {

    /**
     * 获取结果流
     */
    Observable<Notification<D>> getResultStream();

    /**
     * 触发一次加载
     */
    void trigger(DataTriggerParam param);

    /**
     * The callback the supplier asks for the channel type.
     */
    void setListener(ChannelLoadCallback listener);

    /**
     * 加载失败时交给列表的默认结果
     */
    D loadDefault();

    /**
     * 释放该数据提供者
     */
    void release();
}
