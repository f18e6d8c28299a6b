/*
 * Implements the network request as a plain holder with public mutable fields; only url is exposed
 * through the interface, via getUrl().
 */
package com.tencent.ams.fusion.service.splash.data.impl;

import com.tencent.ams.fusion.service.splash.data.SplashNetDataRequest;

import java.util.Map;

/**
 * 网络请求的实现类
 */
public class SplashNetDataRequestImpl implements SplashNetDataRequest
{
    public String url;

    public String tag;
    public boolean cacheable;
    public Map extras;

    @Override
    public String getUrl()
    {
        return url;
    }
}
