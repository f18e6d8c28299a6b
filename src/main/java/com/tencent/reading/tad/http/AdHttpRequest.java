/*
 * Carries one ad HTTP request (URL, optional JSON body, request id and listener) and performs it
 * when run. Callers set the URL, body and listener before handing the object to a thread or
 * executor. run() calls onStart, makes a blocking AdDownloadUtil.request with a timeout chosen
 * from the network type, then calls onSuccess with the response text or onFailure when the
 * response is null.
 */
package com.tencent.reading.tad.http;

import android.text.TextUtils;

import com.tencent.reading.tad.manager.AdConfigManager;
import com.tencent.reading.tad.utils.AdDownloadUtil;
import com.tencent.reading.tad.utils.AdUtils;

public class AdHttpRequest implements Runnable {
    private static final String TAG = "AdHttpRequest";
    private AdHttpListener mListener;
    private String postJsonString;
    private final String requestId;
    private String url;

    public AdHttpRequest() {
        this.requestId = AdUtils.generateRequestId();
    }

    /**
     * An empty or null id falls back to a generated id, the same as the no-argument constructor.
     */
    public AdHttpRequest(String id) {
        if (TextUtils.isEmpty(id)) {
            this.requestId = AdUtils.generateRequestId();
        } else {
            this.requestId = id;
        }
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public AdHttpListener getListener() {
        return this.mListener;
    }

    public void setListener(AdHttpListener listener) {
        this.mListener = listener;
    }

    public String getPostJsonString() {
        return this.postJsonString;
    }

    public void setPostJsonString(String postJsonString) {
        this.postJsonString = postJsonString;
    }

    @Override
    public void run() {
        if (this.mListener != null) {
            this.mListener.onStart();
        }
        // Blocks the calling thread until the request returns; a null result is the only sign of
        // failure that reaches the listener.
        String response = AdDownloadUtil.request(this.url, this.postJsonString, getTimeout());
        if (this.mListener != null) {
            if (response != null) {
                this.mListener.onSuccess(response);
            } else {
                this.mListener.onFailure();
            }
        }
    }

    // Timeout in milliseconds; configured values below 3 seconds fall back to 30 seconds.
    private static int getTimeout() {
        // Network types other than wifi or wwan keep this default. Example: a wifi setting of 10
        // passes the check below and returns 10000 ms.
        int time = 30;
        String networkType = AdUtils.getNetworkType();
        if ("wifi".equals(networkType)) {
            time = AdConfigManager.getInstance().getWifiTimeout();
        } else if ("wwan".equals(networkType)) {
            time = AdConfigManager.getInstance().getWwanTimeout();
        }
        if (time < 3) {
            time = 30;
        }
        return time * 1000;
    }
}
