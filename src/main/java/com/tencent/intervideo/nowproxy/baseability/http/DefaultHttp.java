/*
 * Bridges the host's CGI and download hooks to the HttpAbility singleton. doCgiReq turns a request
 * Bundle into a GET or POST and relays the result Bundle to the CommonCallback. onDownload
 * forwards to HttpAbility.downloadFile. Request results reach the callback on the main thread,
 * because HttpAbility posts its listener calls there.
 */
package com.tencent.intervideo.nowproxy.baseability.http;

import android.os.Bundle;
import android.util.Log;

import com.tencent.intervideo.nowproxy.customized_interface.CustomCgi;
import com.tencent.intervideo.nowproxy.customized_interface.CustomizedDownloader;
import com.tencent.intervideo.nowproxy.customized_interface.DownloadCallback;
import com.tencent.qqinterface.CommonCallback;

public class DefaultHttp extends CustomizedDownloader implements CustomCgi {
    /**
     * One shared instance, created when the class loads; getsInstance returns this same field.
     */
    public static DefaultHttp sInstance = new DefaultHttp();

    public static DefaultHttp getsInstance() {
        return sInstance;
    }

    @Override
    public void doCgiReq(Bundle requestInfo, final CommonCallback<Bundle> commonCallback) {
        // 获取请求参数
        String url = requestInfo.getString("url");
        // Any of these values may be null. A null or empty url ends in a retcode -101 result from
        // HttpAbility.checkUrl.
        String params = requestInfo.getString("params");
        String reqType = requestInfo.getString("req_type");
        String cookie = requestInfo.getString("cookie");
        Log.i("NowSdk|DefaultHttp", "doCgiReq-----params = " + params
                + "reqType = " + reqType + "url = " + url );

        // 判断请求类型是Get，还是POST
        if ("Get".equals(reqType)) {
            // The comparison is exact and case-sensitive, so "GET", "get" or a null req_type all
            // take the POST branch.
            Log.i("NowSdk|DefaultHttp", "doCgiReq----Use Get Method");
            HttpAbility.mInstance.httpGet(url, cookie, params, new IHttpListener() {
                @Override
                public void onFinished(Bundle result) {
                    commonCallback.onResult(result);
                }
            });
        } else {
            Log.i("NowSdk|DefaultHttp", "doCgiReq----Use Post Method");
            HttpAbility.mInstance.httpPost(url, cookie, params, new IHttpListener() {
                @Override
                public void onFinished(Bundle result) {
                    Log.i("NowSdk|DefaultHttp", "doCgiReq----result = " + result.getString("result"));
                    commonCallback.onResult(result);
                }
            });
        }
    }

    @Override
    public void onDownload(boolean isAutoDown, String url, String filePath, Bundle arg, DownloadCallback callback) {
        // isAutoDown and arg are not used; progress and the final result go straight to callback.
        HttpAbility.mInstance.downloadFile(url, filePath, callback);
    }
}
