/*
 * Runs one HTTP request over HttpURLConnection and turns it into an HttpResponse2, with retries
 * and two kinds of fallback. execute takes one of two paths. The normal path, executeWithRetry,
 * makes up to two doRequest attempts and then falls back to a BGP IP or a DnsJava IP. The direct
 * path, executeBgpOrDnsJava, starts with the fallback and is used when a shared flag records an
 * earlier fallback success. Each doRequest rewrites the URL by dnsMode, opens the connection, sets
 * headers, lets the subclass send, then parses headers and body. Static maps and counters shared
 * by all engines hold the per-type BGP flags, the per-host DnsJava flags and the https-to-http
 * downgrade state.
 */
package com.tencent.renews.network.http.network;

import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.NetworkSettings;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.config.HttpConfig;
import com.tencent.renews.network.http.debug.DebugConnectionUtils.ConnectionWrapper;
import com.tencent.renews.network.http.debug.NetDebugHelper;
import com.tencent.renews.network.http.debug.TraceLog;
import com.tencent.renews.network.http.dns.DnsOptimizer;
import com.tencent.renews.network.http.dns.IpItem;
import com.tencent.renews.network.http.dns.lookup.DnsJavaManager;
import com.tencent.renews.network.http.dns.lookup.DnsPreLookup;
import com.tencent.renews.network.http.model.BufferPool;
import com.tencent.renews.network.http.model.ByteArrayBuffer;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.HttpResponse2;
import com.tencent.renews.network.http.netdetect.NetDetector;
import com.tencent.renews.network.http.netdetect.ProxyDetector;
import com.tencent.renews.network.http.report.BossReporter;
import com.tencent.renews.network.http.report.ConnectionErrorInfoHelper;
import com.tencent.renews.network.http.request.CancellableRequest;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.listener.ProgressListener;
import com.tencent.renews.network.performance.PerformanceRecord;
import com.tencent.renews.network.performance.PerformanceRecorder;
import com.tencent.renews.network.utils.AppInfoUtils;
import com.tencent.renews.network.utils.FileUtils2;
import com.tencent.renews.network.utils.LogUtils2;
import com.tencent.renews.network.utils.LoginUtils;
import com.tencent.renews.network.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.utils.ReportUtils;
import com.tencent.renews.network.utils.StringUtils2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLException;

/**
 * Per-request state lives in instance fields that each doRequest attempt overwrites. Later
 * attempts on the same engine therefore see values left by earlier ones, such as allowHttps,
 * acceptGzip and useHttpDowngrade. Subclasses supply initEngine and sendRequest.
 */
public abstract class HttpUrlEngine {

    /**
     * Keyed by URL type. A true value lets execute go straight to the BGP path for that type. It
     * is written by setBgpFlag and setDataUrlFlag, read by isBgpFlagSet, and passed to the
     * NetDetector in executeBgpOrDnsJava.
     */
    private static final Map<FaultTolerance.UrlType, AtomicBoolean> bgpFlagMap = Collections.synchronizedMap(new HashMap<FaultTolerance.UrlType, AtomicBoolean>());
    /**
     * Keyed by host. A true value lets execute go straight to DnsJava for that host. clearDnsFlags
     * empties the whole map.
     */
    private static final Map<String, AtomicBoolean> dnsFlagMap = Collections.synchronizedMap(new HashMap<String, AtomicBoolean>());

    private static volatile int errorCount = 0;// 触发协议降级的错误计数，超过20次后将协议从https切换为http
    private static volatile long lastErrorTime;// 当前计数窗口的起始时间
    /**
     * Once set, it stays true until onNetworkChanged. checkDowngrade then forces http on every
     * later engine.
     */
    private static volatile boolean errorLimitReached = false;
    /**
     * Only reportBgpDowngrade assigns it, and only to true, so the downgrade report goes out at
     * most once per process.
     */
    private static volatile boolean downgradeReported = false;

    /**
     * Shared by all engines. doRequest tells it about failures, and prepareConnection asks it for
     * a proxy per host.
     */
    private static final ProxyDetector proxyDetector = new ProxyDetector();

    protected String logTag = "HttpUrlEngine";
    /**
     * -1 means no status line was read yet. The fallbacks reset it to -1 before their extra
     * attempt.
     */
    public int responseCode = -1;
    protected HttpURLConnection connection;
    /** The record of the last connection's call, filled by the client's PerformanceListener. */
    private PerformanceRecord performanceRecord;
    protected InputStream inputStream;
    private boolean retryEnabled = true;
    /**
     * executeWithRetry sets it to 2 when request.retry is true, otherwise 1.
     */
    private int retriesLeft;
    /**
     * Cleared after a gunzip fails, so later attempts on this engine send Accept-Encoding
     * identity.
     */
    private boolean acceptGzip = true;
    private boolean reportSpeed = true;
    protected String host;
    protected CancellableRequest request;
    protected HttpResponse2 response;
    protected HttpCode lastHttpCode;
    private long requestStartTime;
    private long requestBeginTime;
    /**
     * prepareConnection copies it from HttpConfig before applyDnsMode reads it. saveDirectIp,
     * cleanDirectIp and releaseDirectIp do nothing while it is false.
     */
    private boolean useDirectIp;
    private boolean isWifiNetwork; // wap网络
    private boolean isWiseHost;
    private String requestUrl;
    protected ConnectionWrapper debugConnection;
    /**
     * The IP that DnsOptimizer chose in dnsMode 0, or null. It is handed back as a success or a
     * failure after the attempt.
     */
    private IpItem directIpItem;
    private DnsJavaManager dnsJavaManager = new DnsJavaManager();
    private boolean directlyUseBgpOrDns = false; // 本次请求是否是直接使用用bgp或者dnsjava请求
    private String dnsIp;
    /**
     * Holds 0, 1 or 2, as handled in applyDnsMode. Each fallback sets 1 or 2 around a single
     * doRequest and then puts it back to 0.
     */
    private int dnsMode;
    protected long lastReadTime;
    private long headerReceiveTime; // 接收到 response header 的时间
    private TraceLog traceLog = new TraceLog();
    /**
     * Set only by countError_Internal or checkDowngrade, and never reset on this engine.
     */
    private boolean useHttpDowngrade = false; // 是否将https降级为http

    /**
     * Kept from the last handled error so that the downgrade reports can include it.
     */
    private ConnectionErrorInfoHelper.NetErrType netErrType;
    private String errorReason;

    /**
     * Its only assignment is false, made in dnsMode 1 when BGP https is off. From then on
     * selectUrl stops upgrading this engine's attempts to https.
     */
    private boolean allowHttps = true;

    public ProgressListener progressListener;

    static {
        // Runs once when the class loads, before any engine opens a connection.
        configureKeepAlive();
    }


    HttpUrlEngine(CancellableRequest paramReq) {
        // initEngine runs inside this constructor, before the subclass's own field initializers
        // have run. It must not depend on them.
        this.request = paramReq;
        this.initEngine();
    }

    protected abstract void initEngine();


    /**
     * 请求失败时：host在BGP ip列表中则尝试走BGP直接请求，否则尝试走DnsJava直接请求
     *
     * @param repeatrequest 是否为重试请求
     */
    private HttpResponse2 fallbackOnError(HttpResponse2 result, boolean repeatrequest) {
        // Only a failed, uncancelled request on an available network falls back. A host in the BGP
        // IP list goes to BGP and returns that result without trying DnsJava. Any other host tries
        // DnsJava, which leaves the result unchanged when DnsJava is off or finds no IP.
        if (result.code != HttpCode.STATUS_OK && !request.cancelled && NetStatusReceiver.isNetworkAvailable()) {

            if (FaultTolerance.isInIpList(host)) {
                return fallbackToBgp(result, repeatrequest);
            }
            result = retryWithDnsJava(result, repeatrequest);
        }
        return result;
    }

    /**
     * 执行请求的主流程。
     *
     * @param repeatrequest     是否为重试请求
     */
    private HttpResponse2 doRequest(boolean rebuildSystemInfo, boolean repeatrequest) {
        // Every retry and fallback passes true for rebuildSystemInfo, so a SignedRequest rebuilds
        // its system info before it is resent.
        if (rebuildSystemInfo && request instanceof SignedRequest) {
            (((SignedRequest) request)).reBuildSystemInfo();
        }
        // A fresh response for each attempt. handleError, parseResponseHeader and readResponseBody
        // all write into this field, and it is what the method returns.
        response = new HttpResponse2();
        // host is parsed from request.url again here. applyDnsMode and setRequestHeaders need the
        // original host even when the URL gets an IP in its place.
        parseHost();
        checkWiseHost();
        boolean success = false;
        try {
            if (request.mPerformance != null) {
                request.mPerformance.responseHeadersEndTime = SystemClock.elapsedRealtime();
            }
            logBeforeRequest();
            // These steps depend on each other in order. prepareConnection opens the connection,
            // setRequestHeaders needs it open, and the subclass's sendRequest writes it.
            // requestStartTime is taken only after the send.
            prepareConnection();
            setRequestHeaders(repeatrequest);
            sendRequest();
            requestStartTime = System.currentTimeMillis();
            traceLog.beginTime = requestStartTime;
            flushDebugLog();
            parseResponseHeader();
            // Only 200 and 206 mark the direct IP as a success. Any other status makes
            // DnsOptimizer check that IP.
            if (responseCode == 200 || responseCode == 206) {
                saveDirectIp();
            } else {
                cleanDirectIp();
                LogUtils2.log(logTag, buildResponseCodeError());
                printTrace();
            }
            // The body is read only when parseResponseHeader set STATUS_OK. Otherwise the response
            // keeps ERROR_SERVICE_ACCESS and has no body.
            if (response.code == HttpCode.STATUS_OK) {
                readResponseBody();
            }

            logAfterRequest();
            success = true;
        } catch (Throwable ex) {
            traceLog.exception = ex;
            handleError(ex);
            if (request.mPerformance != null) {
                request.mPerformance.setException(ex);
            }
            success = false;
            proxyDetector.onProxyError();
            proxyDetector.detectProxy();
        } finally {
            // Runs on success and on failure alike. Performance timing finishes, the stream
            // closes, and recordPerformance attaches the connection's record to response.
            if (request.mPerformance != null) {
                request.mPerformance.httpCode = responseCode;
                request.mPerformance.qnRid = getQnRid();
                request.mPerformance.finish(repeatrequest);
            }
            this.closeInputStream();
            recordPerformance();
        }

        // 记录耗时较多的网络访问
        NetDebugHelper.logSlowRequest(requestStartTime, requestUrl, success);
        return response;
    }

    private PerformanceRecord getPerformanceInfo() {
        PerformanceRecord record = this.performanceRecord;
        if (record == null) {
            // No connection was opened: nothing was recorded (0 = not recorded).
            return new PerformanceRecord();
        }
        // Removing the record from PerformanceRecorder stops it from being filled again. An engine
        // that never opened a connection gets an empty record.
        PerformanceRecorder.removeRecord(record);
        return record;
    }

    private String toHttpScheme(String url) {
        if (url == null) {
            return null;
        }
        String ret = url;
        try {
            if (url.toString().startsWith("https")) {
                ret = url.replaceFirst("https", "http");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private HttpURLConnection openConnection(URL url, Proxy proxy) throws Exception {
        URL originUrl = null;
        // The downgrade wins over the https upgrade. With useHttpDowngrade the URL is forced to
        // http and each such connection is reported with its host and path. Otherwise selectUrl
        // may upgrade the URL to https.
        if (useHttpDowngrade) {
            originUrl = downgradeToHttp(url);
            reportDowngradeHost(originUrl);
        } else {

            originUrl = selectUrl(url);
        }

        // The client's PerformanceListener fills this record for the call that the connection makes
        // on this thread; getPerformanceInfo takes it back.
        performanceRecord = new PerformanceRecord();
        PerformanceRecorder.recordNextCall(performanceRecord);
        HttpURLConnection conn = network.client.HttpClientProvider
                .openConnection(originUrl, proxy, NetDebugHelper.buildInterceptors());
        // Redirects are followed, caching is off and input is enabled. The ConnectionWrapper lets
        // the debug side see data, connects and IOExceptions.
        conn.setInstanceFollowRedirects(true);
        conn.setUseCaches(false);
        conn.setDoInput(true);
        debugConnection = new ConnectionWrapper(conn);
        return conn;
    }

    private URL downgradeToHttp(URL url) {
        if (url == null) {
            return null;
        }

        try {
            if (url.toString().startsWith("https")) {
                return new URL(url.toString().replaceFirst("https", "http"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * BGP ip 返回错误，记录相关日志
     */
    private void logBgpError(int responseCode) {
        // Logs the request URL together with the predefined BGP IP. Nothing is logged when there
        // is no request.
        if (request != null) {
            LogUtils2.logWarn(logTag, "[FaultTolerance] Error. responseCode = " + responseCode
                    + "\nurl = " + request.url
                    + "\npreDefined ip = "+ FaultTolerance.getDefaultIp());
        }
    }

    /**
     * 用来事后处理请求结果的方法
     */
    private void handleResponseResult(HttpResponse2 httpResponse) {
        // Only downgraded requests feed the downgrade statistics. Each one is reported with its
        // outcome, and each http success calls countError. Nothing happens while
        // NetworkSettings.networkDisabled is set.
        if (isNetworkDisabled()) {
            return;
        }
        if (httpResponse == null) {
            return;
        }
        if (useHttpDowngrade) {
            boolean isHttpSuccess = httpResponse.code == HttpCode.STATUS_OK;
            reportProtocolResult(isHttpSuccess);
            if (isHttpSuccess) {
                countError();
            }
        }
    }

    private void setBgpFlag(FaultTolerance.UrlType type, boolean isSuccess) {
        // On the direct path the shared flag is left alone. Otherwise an existing AtomicBoolean is
        // updated in place, so any holder of that object, such as a NetDetector given it earlier,
        // sees the new value.
        if (directlyUseBgpOrDns) {
            LogUtils2.logWarn("NetDetect", "RetryWithBgp Success. host = " + host + " mIsDirectlyUseBgpOrDnsJava = true. Don't open flag");
        } else {
            AtomicBoolean flag = bgpFlagMap.get(type);
            if (flag != null) {
                flag.set(isSuccess);
            } else {
                flag = new AtomicBoolean(isSuccess);
                bgpFlagMap.put(type, flag);
            }
            LogUtils2.logWarn("NetDetect", "retryWithBgpIp : set Flag true. host = " + host);
        }
    }

    private void reportDowngradeHost(URL url) {
        if (url == null) {
            return;
        }
        // The report carries the host plus path and the type and reason of the last handled error,
        // if any.
        String host = url.getHost();
        String path = url.getPath();
        Properties properties = new PropertiesSafeWrapper();
        if (netErrType != null) {
            properties.setProperty("errType", netErrType.errName);
        }
        if (errorReason != null) {
            properties.setProperty("reason", errorReason);
        }

        properties.setProperty("key_host_path", host + path);
        properties.put("key_network_msg", NetStatusReceiver.getNetworkDescription());

        ReportUtils.report("boss_downgrade_host_path", properties);
    }

    private boolean isBgpFlagSet() {
        FaultTolerance.UrlType urlType = FaultTolerance.getUrlType(host);
        AtomicBoolean flag = bgpFlagMap.get(urlType);
        // The ERROR URL type never counts, even if a flag was stored for it. A missing flag also
        // counts as false.
        return FaultTolerance.UrlType.ERROR != urlType && flag != null && flag.get();
    }

    private void logAfterRequest() {
        if (isWiseHost) {
            LogUtils2.logError("HttpOptimizer", "seq:" + getDnsSeq() + " afterHttpRequest host:" + connection.getURL().getHost() + " code:" + response.code.name() + " protocol:" + connection.getURL().getProtocol());
        }
        // Reached only when no exception was thrown, for example after a 404. The trace, the
        // response headers and the error details are logged and reported.
        if (lastHttpCode != HttpCode.STATUS_OK) {
            printTrace();
            ConnectionErrorInfoHelper.logResponseHeaders(this.connection, logTag);
            ConnectionErrorInfoHelper.reportErrorDetail(null, this.connection, host, responseCode, requestStartTime, getUrl(), isWiseHost, dnsMode, getQnRid());
        }
    }

    /**
     * 直接使用BGP ip 或 DnsJava 请求的主流程
     */
    private HttpResponse2 executeBgpOrDnsJava() {
        // The direct path. It first tries the BGP IP or the DnsJava IP, then optionally makes one
        // normal attempt.
        LogUtils2.logWarn("NetDetect", "BgpOrDnsJavaExecute. url = " + request.url);
        HttpResponse2 response = new HttpResponse2();
        // If prepareRequest fails, no connection is made and that code is returned.
        HttpCode preCode = request.prepareRequest();
        if (preCode != HttpCode.STATUS_OK) {
            response.code = preCode;
            return response;
        }

        boolean isToDataUrl = false;
        // For a host in the BGP list, the type's NetDetector runs with the shared flag, which is
        // null if never set. For other hosts an async DNS pre-lookup starts with the host's flag.
        if (FaultTolerance.isInIpList(host)) {
            isToDataUrl = true;
            FaultTolerance.UrlType urlType = FaultTolerance.getUrlType(host);
            NetDetector netDetector = NetDetector.forType(urlType);
            netDetector.detect(bgpFlagMap.get(urlType));
        } else {
            // 如果是cgi，也要告诉Dns Java探测的标记位
            isToDataUrl = false;
            AtomicBoolean flag = dnsFlagMap.get(host);
            DnsPreLookup.getInstance().resolveAsync(host, flag);
        }
        // The code is preset to ERROR_NET_ACCESS so that fallbackOnError, which acts only on a
        // non-OK code, runs the BGP or DnsJava attempt at once, with no normal attempt first.
        response.code = HttpCode.ERROR_NET_ACCESS;
        response = fallbackOnError(response, false);
        boolean isFirstRequestSuccess = HttpCode.STATUS_OK == response.code;
        LogUtils2.logWarn("NetDetect", "BgpOrDnsJavaExecute. first execute. responseCode = " + responseCode + ", url:" + request.url);
        // If the direct attempt failed, one normal attempt follows when request.retry is set;
        // dnsMode is already back to 0. The report gives the BGP-or-not choice, the first result
        // and the final result. The final result is reported as true when the first attempt
        // succeeded.
        if (response.code != HttpCode.STATUS_OK
                && !request.cancelled
                && NetStatusReceiver.isNetworkAvailable()) {
            if (request.retry) {
                response = doRequest(true, true);
                LogUtils2.logWarn("NetDetect", "BgpOrDnsJavaExecute. second normal execute. responseCode = " + responseCode);
            }
            BossReporter.reportDirectRequest(isToDataUrl, isFirstRequestSuccess, HttpCode.STATUS_OK == response.code);
        } else {
            BossReporter.reportDirectRequest(isToDataUrl, isFirstRequestSuccess, true);
        }
        return response;
    }

    /**
     * 尝试使用DnsJava 直接请求
     */
    private HttpResponse2 retryWithDnsJava(HttpResponse2 httpResponse, boolean repeatrequest) {
        // For example, with DnsJava enabled and lookupIp returning an IP, dnsMode 2 makes
        // applyDnsMode swap the host for that IP for one doRequest, then dnsMode goes back to 0.
        // When no IP is found, the response passes through unchanged. The host's flag opens only
        // on success and only if no pre-lookup for the host is pending.
        if (dnsJavaManager.isEnabled()) {
            dnsIp = dnsJavaManager.lookupIp(host);
            if (dnsIp != null) {
                this.dnsMode = 2;
                responseCode = -1;
                httpResponse = doRequest(true, repeatrequest);
                boolean success = HttpCode.STATUS_OK == httpResponse.code;
                LogUtils2.logWarn("NetDetect", "use DnsJavaMgr." + " host = " + host + " dnsIp = " + dnsIp + " success = " + success);
                BossReporter.reportRequestTime(false, requestBeginTime, success, responseCode);
                if (success && !DnsPreLookup.getInstance().isPending(host)) {
                    setDnsJavaFlag();
                }
                dnsMode = 0;
            }
        }

        return httpResponse;
    }

    private String buildResponseCodeError() {
        // Form requests that carry their parameters in the body get those parameters in the log
        // line too.
        StringBuilder builder = new StringBuilder().append("[doRequest] [ResponseCode Error] responseCode: ").append(responseCode).append("\nurl: ").append(
                connection.getURL());
        if (request instanceof FormRequest && ((FormRequest) request).shouldPutParamsInBody()) {
            builder.append("\nparams: ").append(((FormRequest) request).getString());
        }

        return builder.toString();
    }

    private String applyDnsMode(String originalUrl) {
        String newUrl = originalUrl;
        if (request.mPerformance != null) {
            request.mPerformance.requestHeadersStartTime = SystemClock.elapsedRealtime();
        }
        switch (this.dnsMode) {
            case 0:
                directIpItem = null;
                if (useDirectIp) {
                    try {
                        directIpItem = DnsOptimizer.getInstance().getIpItem(host);
                        if (host != null && !host.equals("") && !host.equals(directIpItem.getIp())) {
                            newUrl = originalUrl.replaceFirst(host, directIpItem.getIp());
                            traceLog.directIp = directIpItem.getIp();
                        }
                    } catch (Exception ex) {
                        directIpItem = null;
                        ex.printStackTrace();
                    }
                }
                break;
            case 1:
                // Mode 1 swaps the host for the predefined BGP IP only when both are non-empty.
                // When BGP https is disabled, the scheme also drops to http and allowHttps turns
                // off.
                String bgpIp = FaultTolerance.getDefaultIp();
                if (!StringUtils2.isEmpty(host) && !StringUtils2.isEmpty(bgpIp)) {
                    newUrl = originalUrl.replaceFirst(host, bgpIp);
                    if (!NetworkContext.getDelegate().isBgpHttpsEnabled()) {
                        newUrl = toHttpScheme(newUrl);
                        allowHttps = false;
                    }
                }
                break;
            case 2:
                // Mode 2 uses dnsIp, which retryWithDnsJava set just before calling doRequest.
                newUrl = originalUrl.replaceFirst(host, dnsIp);
                break;
        }

        // Kept for the slow-request log in doRequest.
        requestUrl = newUrl;
        if (request.mPerformance != null) {
            request.mPerformance.requestHeadersEndTime = SystemClock.elapsedRealtime();
        }
        return newUrl;
    }

    private URL upgradeToHttps(URL url) {
        if (url == null) {
            return null;
        }

        try {
            if (!url.toString().startsWith("https")) {
                return new URL(url.toString().replaceFirst("http", "https"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    private void logErrorRequest(Throwable ex) {
        if (isWiseHost) {
            LogUtils2.log("HttpOptimizer", "seq:" + getDnsSeq() + " current network:" + DnsOptimizer.getNetworkId() + " local ip:" + DnsOptimizer.getLocalIp() +
                    " errorHttpRequest url:" + (connection != null ? connection.getURL() : getUrl()) + " code:" + response.code.name(), ex);
        }
    }

    /**
     * 设置data url的标记位。只针对VIP用户。非VIP用户不做操作
     */
    public static void setDataUrlFlag(boolean flag) {
        // Has an effect only for VIP users. It stores a new AtomicBoolean, replacing any object
        // held for DATA_URL.
        if (LoginUtils.isVipUser()) {
            bgpFlagMap.put(FaultTolerance.UrlType.DATA_URL, new AtomicBoolean(flag));
        }
    }

    private boolean isDnsJavaFlagSet() {
        AtomicBoolean flag = dnsFlagMap.get(host);
        return flag != null && flag.get();
    }

    private void cleanDirectIp() {
        // After a failed attempt or a bad status, DnsOptimizer checks the IP that was used.
        // Nothing happens unless the direct IP feature was on for the attempt.
        if (useDirectIp) {
            DnsOptimizer.getInstance().checkIpValidity(host, directIpItem);
        }
    }

    private HttpResponse2 executeWithRetry() {
        // With request.retry set, the loop tries at i=0 (no repeat flag) and at i=1 (repeatreq
        // header and rebuilt info). Each failure may turn on the http downgrade through
        // countError_Internal, so the second attempt can already use http. A cancellation stops
        // the loop.
        retriesLeft = request.retry ? 2 : 1;
        HttpResponse2 httpResponse = new HttpResponse2();

        // The common time parameters are added once, before prepareRequest, and every attempt
        // reuses them.
        if (request instanceof SignedRequest) {
            request.addCommonTimeParams(request.urlParams);
        }

        HttpCode preCode = request.prepareRequest();
        if (preCode != HttpCode.STATUS_OK) {
            httpResponse.code = preCode;
            return httpResponse;
        }
        boolean repeatrequest;
        int i = 0;
        while (retriesLeft > 0 && !request.cancelled) {
            repeatrequest = (i > 0);
            httpResponse = doRequest(repeatrequest, repeatrequest);
            if (httpResponse != null && httpResponse.code == HttpCode.STATUS_OK) {
                break;
            } else {
                i++;
                retriesLeft--;
                countError_Internal();
            }
        }

        // The fallback runs only when retry is allowed. fallbackOnError ignores a response that is
        // already OK.
        if (request.retry) {
            httpResponse = fallbackOnError(httpResponse, true);
        }

        handleResponseResult(httpResponse);
        NetDebugHelper.reportRequest(getUrl());
        return httpResponse;
    }


    /**
     * 直接使用 BGP ip 请求
     */
    private HttpResponse2 fallbackToBgp(HttpResponse2 httpResponse, boolean repeatrequest) {
        // dnsMode 1 applies to this single attempt, and the trace log records which BGP IP was
        // used.
        dnsMode = 1;
        responseCode = -1;
        traceLog.useBgpIp = FaultTolerance.getDefaultIp();
        httpResponse = doRequest(true, repeatrequest);
        if (httpResponse.code != HttpCode.STATUS_OK && NetStatusReceiver.isNetworkAvailable()) {
            logBgpError(responseCode);
        }
        boolean success = HttpCode.STATUS_OK == httpResponse.code;
        LogUtils2.logWarn("NetDetect", "useBgp success = " + success);
        // The BGP flag opens only when this type's NetDetector does not report the type as
        // blocked. The timing report counts from the start of execute.
        if (success && !NetDetector.forType(FaultTolerance.getUrlType(host)).isBlocked()) {
            setBgpFlag(FaultTolerance.getUrlType(host), true);
        }
        BossReporter.reportRequestTime(true, requestBeginTime, success, responseCode);
        dnsMode = 0;
        return httpResponse;
    }

    private String getQnRid() {
        try {
            if (request.headParams != null) {
                // When headParams exists but lacks the key, string concatenation with null yields
                // "null". Without headParams, the method returns "".
                return "" + request.headParams.get("qn-rid");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    private URL selectUrl(URL url) {
        // A URL is upgraded only while allowHttps holds, and then only if https is always on or
        // the host is in the https domain set.
        if (allowHttps && NetworkContext.getDelegate().isAlwaysUseHttps()) {
            return upgradeToHttps(url);
        }
        return allowHttps && NetworkContext.getDelegate().getHttpsDomains().contains(host) ? upgradeToHttps(url) : url;
    }

    private void reportProtocolResult(boolean isHttpSuccess) {
        Properties properties = new PropertiesSafeWrapper();
        if (netErrType != null) {
            properties.setProperty("errType", netErrType.errName);
        }
        properties.setProperty("host", "" + host);
        properties.put("key_network_msg", NetStatusReceiver.getNetworkDescription());
        properties.setProperty("isHttpSuccess", isHttpSuccess ? "1" : "0");
        ReportUtils.report("boss_downgrade_protocol", properties);
    }

    public HttpResponse2 execute() {
        // checkDowngrade runs first, so a process-wide limit that was already reached forces http
        // for this engine. parseHost runs before the flag checks because both flags are looked up
        // by host.
        checkDowngrade();
        requestBeginTime = System.currentTimeMillis();
        parseHost();
        // The BGP direct path needs a logged-in user, a set flag for the host's type, and the host
        // in the IP list. The DnsJava direct path needs the manager enabled and the host's flag
        // set.
        boolean bgpFlag = LoginUtils.isLoggedIn() && isBgpFlagSet() && FaultTolerance.isInIpList(host);
        boolean dnsJavaFlag = dnsJavaManager.isEnabled() && isDnsJavaFlagSet();

        HttpResponse2 response = null;

        if (bgpFlag || dnsJavaFlag) {
            directlyUseBgpOrDns = true;
            response = executeBgpOrDnsJava();
        } else {
            directlyUseBgpOrDns = false;
            response = executeWithRetry();
        }
        return response;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Closes the connection of the request, if one was opened.
     */
    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public String getUrl() {
        return request.url;
    }

    protected void prepareConnection() throws Exception {
        isWifiNetwork = NetStatusReceiver.isProxyEnabled();
        useDirectIp = HttpConfig.isEnabled();
        if (useDirectIp) {
            // With the direct IP feature on and a proxy present, the original URL and the system
            // proxy are used. No dnsMode rewrite happens on this branch.
            if (isWifiNetwork) {
                URL serverUrl = new URL(request.url);
                Proxy proxy = NetStatusReceiver.getProxy();
                connection = openConnection(serverUrl, proxy);
            } else {
                // With no proxy, the URL is rewritten by dnsMode and the detector picks a proxy
                // for the host, with no system proxy given.
                String url = applyDnsMode(request.url);
                URL serverUrl = new URL(url);
                // 用host去resolve代理
                Proxy proxy = proxyDetector.proxyFor(host, url, null);
                connection = openConnection(serverUrl, proxy);
            }
        } else {
            // With the direct IP feature off, the URL is still rewritten for dnsMode 1 or 2; mode
            // 0 leaves it as is. Any system proxy goes through the detector for this host.
            String url = applyDnsMode(request.url);
            URL serverUrl = new URL(url);
            Proxy proxy = NetStatusReceiver.getProxy();
            if (proxy == null) {
                connection = openConnection(serverUrl, null);
            } else {
                Proxy hostProxy = proxyDetector.proxyFor(host, url, proxy);
                connection = openConnection(serverUrl, hostProxy);
            }
        }
    }

    public void setLastReadTime(long last) throws Exception {
        lastReadTime = last;
    }

    public void handleError(Throwable th) {
        cleanDirectIp();
        HttpCode code;
        // Order matters here. UnknownHostException and SocketTimeoutException are both IOException
        // subclasses, so they must be checked before the general IOException branch.
        if (th instanceof UnknownHostException) {
            code = HttpCode.ERROR_UNKNOWN_HOST;
        } else if (th instanceof SocketTimeoutException) {
            code = HttpCode.ERROR_NET_TIMEOUT;
        } else if (th instanceof IOException) {
            // The debug wrapper gets the IOException. Any error stream is read in 4 KB chunks into
            // the log and then closed, and failures while reading are ignored.
            if (debugConnection != null) {
                debugConnection.onError((IOException) th);
            }
            code = HttpCode.ERROR_NET_ACCESS;
            InputStream errorStream = null;
            try {
                errorStream = connection.getErrorStream();
                if (errorStream != null) {
                    byte[] data = new byte[4 * 1024];
                    while (errorStream.read(data) > 0) {
                        LogUtils2.log(logTag, "[ReadErrorStream] read error data!!! [data] = " + new String(data));
                    }
                }
            } catch (Exception ex) {
                // i don't care
            } finally {
                if (errorStream != null) {
                    try {
                        errorStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        } else if (th instanceof OutOfMemoryError) {
            code = HttpCode.ERROR_NET_ACCESS;
        } else {
            code = HttpCode.ERROR_NET_ACCESS;
        }
        // Both lastHttpCode and response.code carry the error, so logAfterRequest and the caller
        // see it.
        lastHttpCode = code;
        response.code = lastHttpCode;
        ConnectionErrorInfoHelper.logResponseHeaders(this.connection, logTag);
        LogUtils2.log(logTag, ConnectionErrorInfoHelper.buildErrorMessage(th, request, connection), th);
        logErrorRequest(th);
        printTrace();
        ConnectionErrorInfoHelper.reportErrorDetail(th, this.connection, host, responseCode, requestStartTime, getUrl(), isWiseHost, dnsMode, getQnRid());
        ConnectionErrorInfoHelper.reportNetError(th, responseCode, connection, host, getUrl(), getQnRid());

        // Kept for the downgrade reports sent by later requests on this engine.
        netErrType = ConnectionErrorInfoHelper.toNetErrType(th);
        if (th != null) {
            this.errorReason = th.getMessage();
        }
    }

    protected void setRequestHeaders(boolean repeatrequest) {
        // When the URL contains the fixed address shown, Host gets the fixed name and the real
        // host goes in omghost. Otherwise Host is the parsed host, so a URL carrying an IP still
        // names its site.
        if (connection.getURL().toString().contains("https://203.0.113.8")) {
            connection.setRequestProperty("Host", "optimized-host.example");
            connection.setRequestProperty("omghost", host);
        } else {
            connection.setRequestProperty("Host", host);
        }
        // Retries and fallback attempts are marked with repeatreq=1.
        if (repeatrequest) {
            connection.setRequestProperty("repeatreq", "1");
        }
        // Set when a proxy is enabled, so that the proxy learns the real host.
        if (isWifiNetwork) {
            connection.setRequestProperty("X-Online-Host", host);
        }
        if (request.enableCommonAcceptEncoding) {
            // gzip is asked for only while the request wants it and no gunzip has failed on this
            // engine.
            if (request.gzip && acceptGzip) {
                connection.addRequestProperty("Accept-Encoding", "gzip,deflate");
            } else {
                connection.addRequestProperty("Accept-Encoding", "identity");
            }
        }
        if (request.enableCommonRefer) {
            connection.addRequestProperty("Referer", "https://news.example/android/");
        }
        if (request.enableCommonUA) {
            connection.setRequestProperty("User-Agent", AppInfoUtils.getChannel());
        }
        // addRequestProperty adds values without replacing any set above. A custom Host header
        // therefore appears as an extra value.
        if (request.headParams != null) {
            for (String key : request.headParams.keySet()) {
                String value = request.headParams.get(key);
                connection.addRequestProperty(key, value);
            }
        }
    }

    protected abstract void sendRequest() throws Exception;

    protected void readResponseBody() throws Exception {
        // The swap array and the buffer come from a shared pool. They go back to the pool on the
        // end-of-stream path.
        byte[] swap = BufferPool.getInstance().obtainArray();
        ByteArrayBuffer buffer = BufferPool.getInstance().obtainBuffer();
        inputStream = debugConnection.getInputStream();
        int total = 0;
        int total_len = 0;
        if (connection != null) {
            // getContentLength is -1 when unknown, so progress is reported only for a known
            // length.
            total_len = connection.getContentLength();
        }
        // Cancellation is checked before each read. A cancelled request ends with USER_CANCELLED
        // and no body.
        while (request != null && !request.cancelled) {
            int read = inputStream.read(swap);
            if (read != -1) {
                buffer.write(swap, 0, read);
                total += read;
                if (progressListener != null) {
                    if (total_len > 0) {
                        progressListener.onProgress(total_len, total);
                    }
                }

            } else {
                lastReadTime = System.currentTimeMillis();
                byte[] retVal = buffer.toByteArray();
                BufferPool.getInstance().recycleArray(swap);
                BufferPool.getInstance().recycleBuffer(buffer);

                // request.gzip was set from Content-Encoding in parseResponseHeader. A null or
                // empty gunzip result marks the response as an error, turns acceptGzip off, and
                // still becomes the body.
                if (request.gzip) {
                    byte[] ddresult = FileUtils2.gunzip(retVal);
                    if (ddresult == null || ddresult.length <= 0) {
                        acceptGzip = false;
                        response.code = HttpCode.ERROR_NET_ACCESS;

                        ReportUtils.report("boss_error_ungzip");
                    }
                    response.body = ddresult;
                } else {
                    response.body = retVal;
                }

                if (reportSpeed) {
                    setLastReadTime(lastReadTime);
                }
                return;
            }
        }
        response.code = HttpCode.USER_CANCELLED;
        buffer.reset();
    }

    protected void parseResponseHeader() throws Exception {
        // getResponseCode sends or completes the request if needed. The debug wrapper is told it
        // connected afterward.
        responseCode = connection.getResponseCode();
        if (debugConnection != null) {
            debugConnection.connect();
        }
        // Any status other than 200 or 206 returns early, skipping gzip detection, charset and
        // header capture.
        if (!(responseCode == 200 || responseCode == 206)) {
            lastHttpCode = HttpCode.ERROR_SERVICE_ACCESS;
            response.code = lastHttpCode;
            LogUtils2.log(logTag, "[parseHeader] HTTP error response code:" + responseCode + " " + "\nURL:" + connection.getURL());
            return;
        }
        lastHttpCode = HttpCode.STATUS_OK;
        response.code = lastHttpCode;
        if (request != null) {
            // Reset on every attempt, so request.gzip reflects only this response's
            // Content-Encoding.
            request.gzip = false;
            if ("gzip".equals(connection.getContentEncoding())) {
                request.gzip = true;
            }
        }
        if (connection.getContentType() != null) {
            // For example, "text/html; charset=utf-8" splits into "text/html" and "
            // charset=utf-8", and the text after '=' gives "utf-8". A later part that also
            // contains charset overwrites an earlier one.
            String[] contentTypes = connection.getContentType().split(";");
            for (String ty : contentTypes) {
                if (ty.contains("charset")) {
                    response.charset = ty.substring(ty.indexOf('=') + 1);
                }
            }
        }
        request.responseHeader = connection.getHeaderFields();
        headerReceiveTime = System.currentTimeMillis();
    }

    protected void closeInputStream() {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e1) {
        }
    }

    protected void flushDebugLog() throws IOException {
        if (debugConnection != null) {
            // 完成数据传输，通知到拦截器中
            debugConnection.onData((byte[]) null);
        }
    }

    public void releaseDirectIp() {
        // Marks the direct IP as failed, but only for the optimized host and only when the direct
        // IP feature is on.
        if (useDirectIp) {
            if (isWiseHost) {
                DnsOptimizer.getInstance().markIpFailed(host, directIpItem);
            }
        }
    }

    private static void configureKeepAlive() {
        // Build.VERSION.SDK is a string, so it is parsed before the check. Below Froyo, keep-alive
        // is turned off for the whole process.
        if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    private void countError_Internal() {
        // Called after each failed attempt. It inspects the exception that doRequest's catch
        // stored in traceLog, and an SSL or security failure switches this engine to http.
        if (isNetworkDisabled()) {
            return;
        }
        if (traceLog.exception instanceof SSLException
                || traceLog.exception instanceof UnknownServiceException
                || traceLog.exception instanceof GeneralSecurityException) {
            useHttpDowngrade = true;
        }
    }

    // 30秒内计数，超过20次后不再计数并固定降级
    private void countError() {
        // The first call more than 30 s after lastErrorTime resets the count to 0 and starts a new
        // window, without counting itself. Later calls within the window add one each. Once
        // errorCount reaches 21, the next call sets errorLimitReached for good.
        if (errorCount > 20) {
            errorLimitReached = true;
        }
        if (errorLimitReached) {
            return;
        }

        if ((System.currentTimeMillis() - lastErrorTime) > 30 * 1000) {
            errorCount = 0;
            lastErrorTime = System.currentTimeMillis();
        } else {
            synchronized (HttpUrlEngine.class) {
                errorCount++;
            }
        }
    }

    private void checkDowngrade() {
        // Skipped while the network is disabled. Otherwise a reached limit downgrades this engine
        // and triggers the one-time report.
        if (isNetworkDisabled()) {
            return;
        }
        if (errorLimitReached) {
            // 协议降级
            useHttpDowngrade = true;
            reportBgpDowngrade();
        }
    }

    // 上报降级，只上报一次
    private void reportBgpDowngrade() {
        if (!downgradeReported) {
            downgradeReported = true;
            BossReporter.reportMemDowngrade();
        }
    }

    /**
     * A new network starts with no DNS fallbacks and a fresh error count for the https downgrade.
     */
    public static void onNetworkChanged() {
        // The count, the limit and the DNS flags reset here. downgradeReported does not reset.
        clearDnsFlags();
        errorCount = 0;
        errorLimitReached = false;
    }

    /**
     * After the network status is read again, hosts get their DNS tried anew.
     */
    public static void onNetStatusRefreshed() {
        // Only the DNS flags are cleared. The BGP flags and the downgrade state stay as they are.
        clearDnsFlags();
    }

    public static void clearDnsFlags() {
        dnsFlagMap.clear();
    }

    private void setDnsJavaFlag() {
        // Mirrors setBgpFlag: on the direct path nothing is written, otherwise the host's flag is
        // set to true in place or created.
        if (directlyUseBgpOrDns) {
            LogUtils2.logWarn("NetDetect", "RetryWithDnsJava Success. host = " + host + " mIsDirectlyUseBgpOrDnsJava = true. Don't open flag");
        } else {
            AtomicBoolean flag = dnsFlagMap.get(host);
            if (flag != null) {
                flag.set(true);
            } else {
                flag = new AtomicBoolean(true);
                dnsFlagMap.put(host, flag);
            }
            LogUtils2.logWarn("NetDetect", "retryWithDnsJava Success. Open DnsJava Flag. host = " + host);
        }
    }

    private void parseHost() {
        // NetDebugHelper may replace the host parsed from the URL. Every flag lookup and Host
        // header uses the result.
        Uri uri = Uri.parse(request.url);
        host = uri.getHost();
        host = NetDebugHelper.resolveHost(request.url, host);
    }

    private void printTrace() {
        // Fills the shared trace log with the current attempt's values before printing it.
        traceLog.url = request.url;
        traceLog.host = host;
        traceLog.strTime = requestStartTime;
        traceLog.responseCode = responseCode;
        traceLog.isDataRequest = request instanceof SignedRequest;
        traceLog.print();
    }

    private void checkWiseHost() {
        // An exact, case-insensitive match. It turns on the HttpOptimizer logging and the
        // failed-IP marking.
        isWiseHost = "optimized-host.example".equalsIgnoreCase(host);
    }

    private Object getDnsSeq() {
        // Returns null unless a SignedRequest carries DnsQueryInfo. In the log lines, null prints
        // as "null".
        Object seq = null;
        if (request instanceof SignedRequest) {
            if (((SignedRequest) request).extraInfo instanceof DnsOptimizer.DnsQueryInfo) {
                seq = ((DnsOptimizer.DnsQueryInfo) ((SignedRequest) request).extraInfo).seq;
            }
        }
        return seq;
    }

    private void logBeforeRequest() {
        if (isWiseHost) {
            LogUtils2.logError("HttpOptimizer", "seq:" + getDnsSeq() + " current network:" + DnsOptimizer.getNetworkId() + " local ip:" + DnsOptimizer.getLocalIp() +
                    " beforeHttpRequest host:" + host);
        }
    }

    private boolean isNetworkDisabled() {
        // Read by the downgrade logic: countError_Internal, checkDowngrade and
        // handleResponseResult do nothing while it is set.
        return NetworkSettings.networkDisabled;
    }

    private void recordPerformance() {
        // Every attempt gets metrics. Only OK responses to requests that are not SignedRequest are
        // logged, and only when performance logging and the delegate allow it.
        PerformanceRecord performance = getPerformanceInfo();
        performance.readRecInfoHeader(connection);
        response.metrics = performance;
        if (NetworkSettings.performanceEnabled && NetworkContext.getDelegate().isNeedLog()
                && !(request instanceof SignedRequest) && response.code == HttpCode.STATUS_OK) {
            // 只记录非数据接口，并且接口返回正常的性能
            LogUtils2.logWarn("Performance", performance.toString());
        }
    }

    private void saveDirectIp() {
        // Marks the direct IP used for this host as good. Nothing happens unless the direct IP
        // feature is on.
        if (useDirectIp) {
            DnsOptimizer.getInstance().markIpSuccess(host, directIpItem);
        }
    }
}
