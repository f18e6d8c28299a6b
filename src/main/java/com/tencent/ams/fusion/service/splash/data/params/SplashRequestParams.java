package com.tencent.ams.fusion.service.splash.data.params;

import com.tencent.ams.fusion.service.data.DataRequest;

/**
 * 开屏的请求参数
 */
public interface SplashRequestParams extends DataRequest
{
    /**
     * 标题
     *
     * @return 标题
     */
    String getTitle();

    /**
     * 内容
     *
     * @return 内容
     */
    String getContent();
}
