/*
 * Fetches request parameters from the delegate registered with NetworkContext and lets it fill
 * protobuf request builders. Each method checks for the delegate on every call; without one, the
 * map getters return null rather than an empty map, and addParams returns the builder untouched.
 */
package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkContext;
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
        if (NetworkContext.getDelegate() != null) {
            return NetworkContext.getDelegate().getBaseParams();
        }
        return null;
    }

    /**
     * 获取对应 api 的请求参数
     */
    public static Map<String, String> getParams(String api) {
        if (NetworkContext.getDelegate() != null) {
            return NetworkContext.getDelegate().getDynamicParams(api);
        }
        return null;
    }

    public static Map<String, String> getExtras(String api) {
        if (NetworkContext.getDelegate() != null) {
            return NetworkContext.getDelegate().getRdmParams(api);
        }
        return null;
    }

    /**
     * 向 request builder 添加参数
     */
    public static BaseHttpParamsProto.Request.Builder addParams(
            BaseHttpParamsProto.Request.Builder builder,
            String url) {

        // The delegate receives the builder itself, and that same instance is returned either way,
        // so callers can chain on it.
        if (NetworkContext.getDelegate() != null) {
            NetworkContext.getDelegate().fillRequestBuilder(builder, url);
        }
        return builder;
    }
}
