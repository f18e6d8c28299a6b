/*
 * Works with HTTP-style requests held as untyped Objects. get and post each take a protocol
 * version string and return an Object. The other top-level methods take an Object request first
 * and set its url, headers, params, body, cookie header, common parameters, main-thread delivery
 * and extra info. execute, response and cancel also act on that request. INetworkResponse receives
 * the stream, headers and code, or a failure, or a cancel.
 */
package com.tencent.news.dlplugin.plugin_interface.network;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求服务
 */
public interface INetworkRequest extends IRuntimeService {
    Object get(String protocolVersion);

    Object post(String protocolVersion);

    Object execute(Object request);

    void setBody(Object request, Object body);

    void responseOnMainThread(Object request, boolean runOnMainThread);

    void cancel(Object request);

    void response(Object request, INetworkResponse response);

    void enableCommonParams(Object request, boolean enable);

    void addParams(Object request, HashMap<String, String> params);

    void enableCookieHeader(Object request, boolean enable);

    void setHeader(Object request, HashMap<String, String> header);

    void setUrl(Object request, String url);

    void setExtraInfo(Object request, Object httpRequestCallerEntryInfo);

    Object getExtraInfo(Object request);

    /**
     * Each IBody factory returns an Object body, which matches the Object body argument of
     * setBody. The factories build it from form params, multipart items, or a stream or bytes with
     * a media type.
     */
    interface IBody extends IRuntimeService {
        Object fromBody(HashMap<String, String> params);

        Object multiPart(List<Object> MultiPartItems);

        Object stream(InputStream stream, String mediaType);

        Object bytes(byte[] bytes, String mediaType);
    }

    interface INetworkResponse extends IRuntimeResponse {
        void onResponse(InputStream data, Map<String, List<String>> headers, int code);

        void onFail(Throwable e, String msg, int code);

        void onCancel();
    }
}
