/*
 * Carries Viola HTTP requests over OkHttp. Each request becomes an OkHttp request with its
 * parameter map as headers and is sent asynchronously, and its progress is reported to the
 * listener as start, headers received and finish. The client for each call is derived from the
 * app's shared client but resolves hosts through SystemDns, which puts IPv4 addresses before IPv6.
 * Requests to the app's API host also carry the session id as a Cookie header. Network failures
 * and received responses both end in onHttpFinish.
 */
package com.tencent.thinker.bizmodule.viola.adapters;

import android.text.TextUtils;

import com.tencent.common.utils.UrlUtils;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.log.LogUploader;
import com.tencent.renews.network.utils.NetworkInfoUtils;
import com.tencent.viola.adapter.HttpRequset;
import com.tencent.viola.adapter.HttpResponse;
import com.tencent.viola.adapter.IHttpAdapter;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import network.client.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/* Adapter */
public class ViolaHttpAdapter implements IHttpAdapter {

    /**
     * Holds no state, so one instance serves every client this adapter builds.
     */
    private Dns dns = new SystemDns();

    public ViolaHttpAdapter() {
    }

    /**
     * Copies every parameter entry into a header. It returns the Content-Type for the body: the
     * value under the exact key "Content-Type", or "text/plain;charset=utf-8" when that key is
     * absent or the map is null or empty.
     */
    private String fillHeaders(HttpRequset httpRequest, Request.Builder builder) {
        Map<String, String> paramMap = httpRequest.paramMap;
        String contentType = null;
        if (paramMap != null && !paramMap.isEmpty()) {
            for (Map.Entry<String, String> param : paramMap.entrySet()) {
                builder.addHeader(param.getKey(), param.getValue());
            }
            if (paramMap.containsKey("Content-Type")) {
                contentType = paramMap.get("Content-Type");
            }
        }
        if (contentType == null) {
            contentType = "text/plain;charset=utf-8";
        }

        return contentType;
    }

    /**
     * Only POST, PUT and PATCH, matched in upper case, get a body. A null body becomes an empty
     * one with no media type, because OkHttp refuses these methods without a body. Any other
     * method gets no body, and an empty method becomes GET.
     */
    private Request.Builder buildRequest(HttpRequset httpRequest) {
        Request.Builder builder = new Request.Builder();
        String contentType = fillHeaders(httpRequest, builder);
        String body = httpRequest.body;
        String method = httpRequest.method;
        RequestBody requestBody = null;
        if ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method)) {
            if (body != null) {
                requestBody = RequestBody.create(MediaType.parse(contentType), body);
            } else {
                requestBody = RequestBody.create(null, new byte[0]);
            }
        } else {
            if (TextUtils.isEmpty(httpRequest.method)) {
                method = "GET";
            }
        }
        //支持patch
        builder.method(method, requestBody);
        return builder;
    }

    // 发送http请求
    @Override
    public void sendRequest(HttpRequset httpRequest, OnHttpListener httpListener, boolean isasync) {
        LogUploader.logDebug("ViolaHttpAdapter", "sendRequest ["
                + (httpRequest != null ? httpRequest.url : "null") + "]");
        if (httpRequest == null) {
            return;
        }

        if (httpListener != null) {
            httpListener.onHttpStart();
        }
        // A client is derived for each call so the custom DNS applies without changing the shared
        // client.
        OkHttpClient client = HttpClientProvider.getClient().newBuilder().dns(dns).build();
        Request.Builder builder = buildRequest(httpRequest);
        builder.url(httpRequest.url);
        String host = UrlUtils.getHost(httpRequest.url);
        // Hosts are compared case-insensitively; a null host gets no Cookie.
        if (host != null && host.equalsIgnoreCase(UrlUtils.getHost(ApiConfig.apiHost))) {
            builder.addHeader("Cookie", NetworkInfoUtils.getSessionId());
        }
        // enqueue runs the call on OkHttp's dispatcher threads, so the listener callbacks below
        // arrive off the calling thread.
        client.newCall(builder.build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        HttpResponse resp = new HttpResponse();
                        // Transport failures carry "-1" as both status and error code, with the
                        // exception message as the text.
                        resp.statusCode = "-1";
                        resp.errorCode = "-1";
                        resp.errorMsg = e.getMessage();
                        if (httpListener != null) {
                            httpListener.onHttpFinish(resp);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        int resultCode = response.code();
                        Headers responseHeaders = response.headers();
                        if (httpListener != null) {
                            // Headers reach the listener before the body is read in full into
                            // originalData. For non-2xx codes the status message is also set as
                            // errorMsg, and the body is still passed on.
                            httpListener.onHeadersReceived(resultCode, responseHeaders.toMultimap());
                        }
                        HttpResponse resp = new HttpResponse();
                        resp.statusCode = String.valueOf(resultCode);
                        if (response.body() != null) {
                            resp.originalData = response.body().bytes();
                        }

                        if (!response.isSuccessful()) {
                            resp.errorMsg = response.message();
                        }
                        if (httpListener != null) {
                            httpListener.onHttpFinish(resp);
                        }
                    }
                });
    }


    /**
     * Resolves all addresses of the host through the platform resolver and returns the IPv4 ones
     * first, keeping each family's own order, so OkHttp tries IPv4 routes before IPv6. A
     * NullPointerException from the lookup is rethrown as UnknownHostException with the original
     * as its cause, so callers only see the exception type that Dns declares.
     */
    private static class SystemDns implements Dns {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            if (hostname == null) throw new UnknownHostException("hostname == null");
            try {
                List<InetAddress> v4 = new ArrayList<>();
                List<InetAddress> v6 = new ArrayList<>();
                for (InetAddress address : InetAddress.getAllByName(hostname)) {
                    if (address instanceof Inet4Address) {
                        v4.add(address);
                    } else {
                        v6.add(address);
                    }
                }
                List<InetAddress> result = new ArrayList<>();
                result.addAll(v4);
                result.addAll(v6);
                return result;
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException =
                        new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        }
    }
}
