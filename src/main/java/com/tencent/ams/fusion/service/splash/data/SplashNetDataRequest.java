/*
 * Declares a network data request that adds a URL accessor, plus an empty RequestType annotation
 * whose source retention drops it at compile time.
 */
package com.tencent.ams.fusion.service.splash.data;

import com.tencent.ams.fusion.service.data.DataRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 网络数据请求
 */
public interface SplashNetDataRequest extends DataRequest
{
    @Retention(RetentionPolicy.SOURCE)
    @interface RequestType
    {
    }

    /**
     * 请求地址
     *
     * @return 请求地址
     */
    String getUrl();
}
