/*
 * Turns a PushRequest into a network request, sends it, and routes the outcome back into a
 * JsonBridge.JsonRequest. The response parser hands on the raw body, so the success callback gets
 * a String for the JsonRequest to parse, with parseJson doing that through fastjson. Failure
 * passes only the message, and cancellation delivers an empty result.
 */
package com.tencent.reading.push.bridge.adapter;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.push.bridge.host.JsonBridge;
import com.tencent.reading.push.bridge.request.PushRequest;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.ResponseParser;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.HttpRequestImpl;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;

/**
 * push http 请求实现
 */
public class PushHttpClientAdapter implements JsonBridge.JsonHost {

    // 发起 http 请求
    @Override
    public void request(PushRequest pushRequest, final JsonBridge.JsonRequest jsonRequest) {
        HttpRequest3 httpRequestImpl;
        // GET uses the base HttpRequest3 class and POST uses HttpRequestImpl, which is the type
        // that accepts body params below.
        if (pushRequest.useGet) {
            httpRequestImpl = new HttpRequest3();
        } else {
            httpRequestImpl = new HttpRequestImpl();
        }
        httpRequestImpl.setGzip(true);
        httpRequestImpl.setNeedAuth(false);
        if (pushRequest.useGet) {
            httpRequestImpl.setSort("GET");
        } else {
            httpRequestImpl.setSort("POST");
        }
        httpRequestImpl.setShouldCallbackOnCurrentThread(true);
        // Identity parser: the body stays as text so that parsing is left to the JsonRequest.
        httpRequestImpl.setParser(new ResponseParser() {
            @Override // com.tencent.renews.network.http.model.ResponseParser
            public Object parser(String str) throws Exception {
                return str;
            }
        });
        httpRequestImpl.addUrlParams(pushRequest.params);
        // Body params are set only for a POST with non-null bodyParams; this also keeps the cast
        // valid, since useGet false is exactly when an HttpRequestImpl was built.
        if (!(pushRequest.bodyParams == null || pushRequest.useGet)) {
            ((HttpRequestImpl) httpRequestImpl).setBodyParams(pushRequest.bodyParams);
        }
        if (pushRequest.absoluteUrl) {
            httpRequestImpl.setUrl(pushRequest.url);
        } else {
            // Relative paths get a host prefix: useSecondaryHost true picks ServerUrls.mainUrl and
            // false picks ServerUrls.cdnUrl. For example, the register request, with url
            // "regmipush" and useSecondaryHost true, becomes ServerUrls.mainUrl + "regmipush".
            httpRequestImpl.setUrl(pushRequest.useSecondaryHost ? ServerUrls.mainUrl + pushRequest.url : ServerUrls.cdnUrl + pushRequest.url);
        }
        if (pushRequest.attachUserInfo) {
            if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                // A WXUserInfo account sends its uin under "weixin", and any other available
                // account sends it under "uin"; with no available user, neither is added.
                if ((userInfo instanceof WXUserInfo) && userInfo.isAvailable()) {
                    httpRequestImpl.addUrlParams("weixin", userInfo.getUin());
                } else if (userInfo != null && userInfo.isAvailable()) {
                    httpRequestImpl.addUrlParams("uin", userInfo.getUin());
                }
            }
            // netstate is added whenever attachUserInfo is set, even when no user is logged in.
            httpRequestImpl.addUrlParams("netstate", String.valueOf(NetStatusReceiver.networkType));
        }
        TaskExecutor.sendRequest(httpRequestImpl, new HttpCallback() {
            @Override
            public void onHttpRecvOK(HttpRequest3 httpRequest3, Object obj) {
                if (jsonRequest != null) {
                    jsonRequest.parseAndDeliver((String) obj);
                }
            }

            @Override
            public void onHttpRecvError(HttpRequest3 httpRequest3, HttpCode httpCode, String str) {
                if (jsonRequest != null) {
                    // The HttpCode is dropped; only the message reaches the JsonRequest, with null
                    // as its first argument.
                    jsonRequest.deliverError(null, str);
                }
            }

            @Override
            public void onHttpRecvCancelled(HttpRequest3 httpRequest3) {
                if (jsonRequest != null) {
                    jsonRequest.deliverEmpty();
                }
            }
        });
    }

    // json 转换
    @Override
    public <T> T parseJson(String str, Class<T> cls) {
        return JSON.parseObject(str, cls);
    }
}
