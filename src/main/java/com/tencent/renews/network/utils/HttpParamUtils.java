package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkManager;
import com.tencent.renews.network.http.model.BaseHttpParamsProto;

import java.util.Map;

/**
 * 请求参数获取
 */
public class HttpParamUtils {

    /**
     * 获取基本参数
     */
    public static Map<String, String> getBaseParams() {
        // Returns null, not an empty map, when no params provider is registered, so callers must
        // check for null.
        if (NetworkManager.getParamsProvider() != null) {
            return NetworkManager.getParamsProvider().getBaseParams();
        }
        return null;
    }

    /**
     * 获取对应 api 的请求参数
     */
    public static Map<String, String> getParams(String api) {
        if (NetworkManager.getParamsProvider() != null) {
            return NetworkManager.getParamsProvider().getParams(api);
        }
        return null;
    }

    /**
     * Also returns null without a provider.
     */
    public static Map<String, String> getExtras(String api) {
        if (NetworkManager.getParamsProvider() != null) {
            return NetworkManager.getParamsProvider().getExtras(api);
        }
        return null;
    }

    /**
     * 向 request builder 添加参数
     */
    public static BaseHttpParamsProto.Request.Builder addParams(
            BaseHttpParamsProto.Request.Builder builder,
            String url) {

        // Without an interceptor the builder comes back unchanged.
        if (NetworkManager.getParamsInterceptor() != null) {
            NetworkManager.getParamsInterceptor().addParams(builder, url);
        }
        return builder;
    }
}
