/*
 * A callback pair that reports an image request's success or failure, with each result tagged by
 * an id string.
 */
package com.tencent.mtt.hippy.qb.facade;

/**
 * 图片请求结果回调
 */
public interface IFeatchImageUrl {

    void onRequestSuccess(Object ret, String id, Object object);
    void onRequestFail(Throwable exception, String id);
}
