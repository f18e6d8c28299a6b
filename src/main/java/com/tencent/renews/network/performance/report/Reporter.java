/*
 * A generic contract: report() takes one value of type T.
 */
package com.tencent.renews.network.performance.report;

/** 
 * 上报接口：根据网络请求性能信息，对其进行过滤，将其指定字段和属性进行上报
 */
public interface Reporter<T> {
    public void report(T timing);
}
