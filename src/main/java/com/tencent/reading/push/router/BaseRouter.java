/*
 * Base for the push routers; it holds the PushBundleFactory that subclasses call in extractBundle
 * to turn a payload into a Bundle.
 */
package com.tencent.reading.push.router;

/**
 * 所有Router父类
 *
 */
public abstract class BaseRouter implements PushRouter {

    /**
     * 处理Bundle数据json解析和拼接
     */
    PushBundleFactory callback;

    /**
     * @param callback 回调接口
     */
    BaseRouter(PushBundleFactory callback) {
        setCallback(callback);
    }

    /**
     * @param callback 回调接口
     */
    public void setCallback(PushBundleFactory callback) {
        this.callback = callback;
    }
}
