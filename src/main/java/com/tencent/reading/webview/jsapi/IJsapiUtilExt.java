/*
 * Extension point through which an implementation can claim a URL.
 */
package com.tencent.reading.webview.jsapi;

import com.tencent.common.manifest.annotation.Extension;

@Extension
public interface IJsapiUtilExt {

    /**
     * @return  true 代表拦截处理
     */
    boolean intercept(String url);
}
