/*
 * Holds request parameters in public mutable fields; getTitle() and getContent() return title and
 * content directly, while id and valid have no accessor here.
 */
package com.tencent.ams.fusion.service.splash.data.params.impl;

import com.tencent.ams.fusion.service.splash.data.params.SplashRequestParams;

/**
 * 实现类
 */
public class SplashRequestParamsImpl implements SplashRequestParams
{
    public String title;
    public String content;

    public String id;
    public boolean valid;

    @Override
    public String getTitle()
    {
        return title;
    }

    @Override
    public String getContent()
    {
        return content;
    }
}
