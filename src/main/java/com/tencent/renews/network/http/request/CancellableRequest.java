package com.tencent.renews.network.http.request;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.NetworkDelegate;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.ResponseParser;
import com.tencent.renews.network.http.model.TagJsonParser;
import com.tencent.renews.network.performance.RequestPerformance;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The request that the HTTP engines run: its url and parameters, the method (sort), how the body is
 * parsed, and the cancel flag that the engines check between steps.
 */
public class CancellableRequest {
    private static final TagJsonParser DELEGATE_TAG_PARSER = new TagJsonParser() {
        @Override
        public Object parse(String json, Object tag) throws Exception {
            NetworkDelegate delegate = NetworkContext.getDelegate();
            return delegate == null || tag == null ? json : delegate.parseResponse(json, tag);
        }
    };

    /** The url that is sent; prepareRequest may rebuild it from backupUrl. */
    public String url;
    public String backupUrl;
    /** GET, POST, POST_JSON, POST_PROTO, POST_MULTI_PROTO, MULTI_POST, PUT or DELETE. */
    public String sort = "GET";
    public Map<String, String> urlParams = new HashMap<String, String>();
    public Map<String, String> headParams = new HashMap<String, String>();
    /** When set, no common params and no signature are added to the url. */
    public boolean disableParams;
    public volatile boolean cancelled;
    /** A failed request is tried once more. */
    public boolean retry = true;
    public boolean gzip = true;
    /** The result is delivered on the main thread; requests whose callers don't touch views turn it off. */
    public boolean isDataProcessOnUIThread = true;
    /** The result is delivered on the thread that ran the request. */
    public boolean shouldCallbackOnCurrentThread;
    public boolean needAuth;
    public boolean enableCommonUA = true;
    public boolean enableCommonRefer = true;
    public boolean enableCommonAcceptEncoding = true;
    public ResponseParser mJsonParser;
    /**
     * Parses the body by the request's tag through the app's {@link NetworkDelegate} (which maps
     * each tag to its model); a request that wants the plain text sets it to null.
     */
    public TagJsonParser mTagJsonParser = DELEGATE_TAG_PARSER;
    public Map<String, List<String>> responseHeader;
    public RequestPerformance mPerformance;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        this.backupUrl = url;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * The time the request is queued, for the wait time in the performance report.
     */
    public void setCreateTime() {
        if (mPerformance != null) {
            mPerformance.createTime = SystemClock.elapsedRealtime();
        }
    }

    /** The time the task leaves the queue and starts to run. */
    public void setExecuteTime() {
        if (mPerformance != null) {
            mPerformance.queueEnd = SystemClock.elapsedRealtime();
        }
    }

    /** The engine's connection timing of a request that got a reply. */
    public void setOkPerformance(com.tencent.renews.network.performance.PerformanceRecord record) {
        if (mPerformance != null) {
            mPerformance.timing = record;
        }
    }

    /** Which performance report this request's timing goes to. */
    public void setPerformanceReportType(com.tencent.renews.network.performance.report.PerformanceReporter.ReportType reportType) {
        if (mPerformance != null) {
            mPerformance.reportType = reportType;
        }
    }

    /** The time the request is done, replied to or failed. */
    public void finish() {
        if (mPerformance != null) {
            mPerformance.endTime = SystemClock.elapsedRealtime();
        }
    }

    public HttpCode prepareRequest() {
        if (cancelled) {
            return HttpCode.USER_CANCELLED;
        }
        return checkUrlParams();
    }

    /**
     * A request needs an http or https url. The url is kept as backupUrl, from which the final url
     * is built.
     */
    protected HttpCode checkUrlParams() {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return HttpCode.ERROR_UNKNOWN_HOST;
        }
        if (backupUrl == null) {
            backupUrl = url;
        }
        return HttpCode.STATUS_OK;
    }

    /**
     * Whether the user's login cookie goes with the request; subclasses that need it say so.
     */
    protected boolean isNeedAuth() {
        return needAuth;
    }

    protected void addUserVerifyInfo() {
    }

    // ---- setters used while building a request ----

    public void addUrlParams(String key, String value) {
        urlParams.put(key, value);
    }

    public void addUrlParams(Map<String, String> params) {
        if (params != null) {
            urlParams.putAll(params);
        }
    }

    public void addHeadParams(Map<String, String> params) {
        if (params != null) {
            headParams.putAll(params);
        }
    }

    public void addHeadParams(String key, String value) {
        headParams.put(key, value);
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setNeedAuth(boolean needAuth) {
        this.needAuth = needAuth;
    }

    public void setGzip(boolean gzip) {
        this.gzip = gzip;
    }

    public void setDisableParams(boolean disableParams) {
        this.disableParams = disableParams;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setIsDataProcessOnUIThread(boolean onUiThread) {
        this.isDataProcessOnUIThread = onUiThread;
    }

    public void setShouldCallbackOnCurrentThread(boolean currentThread) {
        this.shouldCallbackOnCurrentThread = currentThread;
    }

    public void setParser(ResponseParser parser) {
        this.mJsonParser = parser;
    }

    /** A proto request's parser; none for the others. */
    public com.tencent.renews.network.beacon.ProtoParser getProtoParser() {
        return null;
    }

    /**
     * The params sent with the request; a form request adds its body params.
     */
    public Map<String, String> getUrlAndBodyParams() {
        return new HashMap<String, String>(urlParams);
    }

    /**
     * Extra params of the plug-in that sent the request; none unless a subclass adds them.
     */
    protected void addPluginBindExtInfo(Map<String, String> params) {
    }

    /**
     * Adds the send time, in milliseconds, unless the request already carries one.
     */
    public void addCommonTimeParams(Map<String, String> params) {
        if (params != null && !params.containsKey("REQExecTime")) {
            params.put("REQExecTime", String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * A capacity hint for a "k=v&k=v" string of the given number of pairs.
     */
    protected int getSizePerNameValuePairs(int pairs) {
        return Math.max(16, pairs * 32);
    }
}
