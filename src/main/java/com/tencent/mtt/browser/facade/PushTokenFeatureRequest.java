/*
 * A plain data holder with public fields and no logic; the nested Callback interface is how the
 * caller receives the TokenFeatureRsp reply.
 */
package com.tencent.mtt.browser.facade;

import MTT.TokenFeatureRsp;

/**
 * 一次推送 token 特征注册请求，绑定在上行的 WUP 请求上；应答（失败时为 null）交给 callback。
 */
public class PushTokenFeatureRequest {
    public int appId;
    public String uid;
    public String url;
    public String feature;
    public Callback callback;

    public interface Callback {
        void onResult(TokenFeatureRsp rsp);
    }
}
