/*
 * Runs one HTTP request over HttpURLConnection and returns an HttpResult, with retries, direct-IP
 * or proxy switching, HttpDns host rewriting, a predefined-IP fault-tolerance retry and a fallback
 * retry. execute drives repeated doRequest calls. Each doRequest resolves the host, opens a
 * connection through createConnection and openConnection, lets the subclass prepareConnection,
 * sets headers, parses the status line and then reads the body into pooled buffers. Per-attempt
 * state such as host, responseCode, response, resolvedIp and wiseHost lives in instance fields
 * shared by these steps and is overwritten on each attempt, while the static savedUseDirectIp and
 * savedFlagLocked pair carries the direct-IP mode across all engines. Any throwable from a step
 * goes to onError, which sets the result code, may flip the direct-IP mode and reports the
 * failure.
 */
package com.tencent.sigma.network.http.network;

import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import com.tencent.sigma.http.chuck.ChuckInterceptor;
import com.tencent.sigma.network.NetworkConfig;
import com.tencent.sigma.network.NetworkContext;
import com.tencent.sigma.network.http.common.NetStatusReceiver;
import com.tencent.sigma.network.http.config.HttpDnsSwitch;
import com.tencent.sigma.network.http.debug.TraceLog;
import com.tencent.sigma.network.http.debug.tracer.ConnectionTracer;
import com.tencent.sigma.network.http.dns.DnsService;
import com.tencent.sigma.network.http.dns.IpItem;
import com.tencent.sigma.network.http.dns.trace.TraceTag;
import com.tencent.sigma.network.http.interceptor.DebugHostInterceptor;
import com.tencent.sigma.network.http.model.BufferPool;
import com.tencent.sigma.network.http.model.HttpCode;
import com.tencent.sigma.network.http.model.HttpResult;
import com.tencent.sigma.network.http.model.PooledOutputStream;
import com.tencent.sigma.network.http.model.RequestStats;
import com.tencent.sigma.network.http.request.BaseRequest;
import com.tencent.sigma.network.http.request.DataRequest;
import com.tencent.sigma.network.listener.ProgressListener;
import com.tencent.sigma.network.okhttp.UrlConnectionFactory;
import com.tencent.sigma.network.okhttp.okhttp3.Interceptor;
import com.tencent.sigma.network.utils.BossReporter;
import com.tencent.sigma.network.utils.DebugSettings;
import com.tencent.sigma.network.utils.GzipUtil;
import com.tencent.sigma.network.utils.NetLog;
import com.tencent.sigma.network.utils.PropertiesSafeWrapper;
import com.tencent.sigma.network.utils.StringUtil;
import com.tencent.sigma.network.utils.UserAgentUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

/**
 * 封装了基于HttpURLConnection的实现
 */
public abstract class HttpUrlEngine {

    /** 日志 TAG */
    protected String tag = "HttpUrlEngine";
    /** 响应码 */
    protected int responseCode = -1;
    /** 是否直连IP */
    protected boolean useDirectIp = true;

    /** 执行请求前的直连IP标志 */
    protected static boolean savedUseDirectIp = true;
    /** 控制savedUseDirectIp是否锁定的标志 */
    protected static boolean savedFlagLocked = false;

    /** 网络io操作对象 */
    protected HttpURLConnection connection;
    /**
     * Body stream taken from connectionTracer in readResponseBody; closeStream closes it after
     * every attempt, whether the attempt succeeded or failed.
     */
    protected InputStream inputStream;

    /** 原始请求 */
    protected BaseRequest request;
    /** 是否使用HttpDns的IP */
    protected boolean dnsResolved;
    /** DNS解析的IP */
    protected IpItem resolvedIp;
    /** 请求的host */
    protected String host;
    /** 响应 */
    protected HttpResult response;
    /** 结果码 */
    protected HttpCode resultCode;
    /** 重试次数 */
    protected int retryCount;

    /**
     * Wall-clock milliseconds: requestStartTime is set just before the request is sent,
     * headerParseTime after a 200 or 206 header parse, and bodyReadTime after the whole body has
     * been read.
     */
    protected long requestStartTime;
    protected long headerParseTime;
    protected long bodyReadTime;
    /** 请求统计 */
    protected RequestStats requestStats;
    /** 记录错误类型 */
    private NetErrType errType;

    // 是否记录body读取时间；默认记录
    protected boolean reportBodyTime = true;

    /**
     * Set from NetStatusReceiver.isWap() in createConnection; when true in direct-IP mode the URL
     * host is swapped for the proxy host and setHeaders adds X-Online-Host with the real host.
     */
    protected boolean onlineMode;

    /** 是否是wise host */
    protected boolean wiseHost;

    /** 请求过程的调试类 */
    protected ConnectionTracer connectionTracer;

    /** 是否使用了备份服务器 */
    protected boolean fallbackUsedFlag = false;
    /** 是否开启gzip */
    protected boolean gzipEnabled = true;
    /** 是否使用了故障容错 */
    private boolean faultToleranceUsed = false;
    /** 本次请求是否使用https */
    private boolean https = false;
    /** 进度回调 */
    protected ProgressListener progressListener;
    /** 调试时使用，记录请求的上下文信息 */
    private TraceLog traceLog = new TraceLog();


    static {
        // Runs once when the class is loaded, before any engine is built.
        initKeepAlive();
    }


    /**
     * requestStats and request are assigned before init() so the subclass init can use them;
     * subclass field initializers run only after this constructor returns, so they would overwrite
     * anything init stored in those fields.
     */
    public HttpUrlEngine(BaseRequest req) {
        this.requestStats = new RequestStats();
        this.request = req;
        init();
    }


    /**
     * 在外部需要调用必须提前执行的初始化操作
     */
    protected abstract void init();


    private static void initKeepAlive() {
        // Build.VERSION.SDK is the API level as a string; below level 8 HTTP keep-alive is turned
        // off process-wide through the system property.
        if (Integer.parseInt(Build.VERSION.SDK) < 8) {
            System.setProperty("http.keepAlive", "false");
        }
    }


    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }


    public String getUrl() {
        return request.getUrl();
    }


    /**
     * 执行网络请求
     */
    public HttpResult execute() {
        int tryCount = 0;

        // Two loop attempts when retry is enabled, otherwise one. Example: with retry on, the
        // first attempt fails, so tryCount becomes 1 and retryCount 1, and doRequest(true) runs
        // once more; a second failure drops retryCount to 0 and ends the loop.
        this.retryCount = request.isRetryEnabled() ? 2 : 1;
        HttpResult result = new HttpResult();

        // A request that fails validation never touches the network; the fresh HttpResult just
        // carries the validation code.
        HttpCode code = request.validate();
        if (code == HttpCode.STATUS_OK) {
            // Starts from the direct-IP mode stored by the last successful engine, rather than
            // from whatever toggleDirectIp left in this instance.
            restoreSavedFlag();

            while (retryCount > 0 && !request.isCancelled()) {
                // Only the first attempt is a non-retry; later attempts call prepareRetry unless
                // the request keeps its URL on retry.
                result = doRequest(tryCount > 0);
                boolean ok = result != null && result.getCode() == HttpCode.STATUS_OK;
                if (ok) {
                    break;
                }
                tryCount++;
                retryCount--;
            }

            // Each of the two recovery steps makes at most one extra attempt, and only if the
            // result so far is not OK, so a retry-enabled request can call doRequest up to four
            // times.
            if (request.isRetryEnabled()) {
                // 当支持故障容错时，判断是否请求失败，如果失败则进行故障处理
                result = retryWithPreDefinedIp(result);

                // 判断是否请求失败，如果请求失败，则使用备份服务器
                result = retryOnFallback(result);
            }

            // wiseHost reflects the host of the last attempt; https here only records whether the
            // final result was OK and is read by reportOkhttpError.
            if (wiseHost) {
                if (result != null && result.getCode() == HttpCode.STATUS_OK) {
                    https = true;
                } else {
                    https = false;
                }
                // Sends a report whenever any attempt stored an exception in traceLog, including
                // when a later attempt succeeded.
                reportOkhttpError();
                if (NetworkConfig.debug) {
                }
            }

            reportDebugHost();
        } else {
            result.setCode(code);
        }
        return result;
    }


    private void reportDebugHost() {
        if (NetworkConfig.debug && DebugSettings.isDebugHostEnabled()) {
            String url = request.getUrl();
            String path = extractPath(url);
            if (!StringUtil.isEmpty(path)) {
                DebugSettings.recordPath(path);
            }
        }
    }


    private String extractPath(String url) {
        String path = "";
        if (!StringUtil.isEmpty(url)) {
            url = url.replaceAll("http://", "");
            url = url.replaceAll("https://", "");
            int end = url.length();
            if (url.contains("?")) {
                end = url.indexOf("?");
            }
            String tmp = url.substring(0, end);
            if (tmp.contains("/")) {
                path = tmp.substring(tmp.indexOf("/") + 1);
            }

            // Four or more segments means three or more slashes, e.g. "a/b/c/d", which is
            // rejected; an empty path splits into one empty item and is rejected by the length
            // check anyway.
            String[] items = path.split("/");
            // 对于某些特定的不合规则的url简单过滤
            if (path.contains(".jpg") || path.contains("mmopen") || path.contains("newsapp")
                    || path.contains(".png") || path.contains(".php") || path.contains("qqvideo_ori")
                    || items.length >= 4 || path.length() > 30 || path.length() <= 4) {
                path = "";
            }
        }
        return path;
    }


    /**
     * 对于支持PreDefinedIp的url，如果请求失败并且网络状态正常，则使用PreDefinedIp进行重试
     *
     * @param resp 当前请求的响应
     * @return 重试后获得的响应
     */
    private HttpResult retryWithPreDefinedIp(HttpResult resp) {
        // Runs only after the normal attempts failed, the request is not cancelled, the network is
        // up and FaultTolerance supports this host.
        if (resp.getCode() != HttpCode.STATUS_OK && !request.isCancelled()
                && NetStatusReceiver.isNetworkAvailable() && FaultTolerance.isSupported(host)) {
            // 使用预定义IP，进行重试
            faultToleranceUsed = true;
            // responseCode is reset to -1 so that an attempt failing before a status line is read
            // reports -1 instead of the earlier code.
            int preResponseCode = responseCode;
            responseCode = -1;

            traceLog.usePreDefinedIp = FaultTolerance.getPreDefinedIp();
            // faultToleranceUsed stays set for this engine, so this attempt and any later one,
            // including the fallback, get the predefined IP from resolveIp instead of HttpDns.
            resp = doRequest(true);
            reportFaultToleranceStatus(responseCode, preResponseCode);

            // The failure is passed to FaultTolerance only while the network is still available,
            // so failures while offline are not counted against the predefined IP.
            if (resp.getCode() != HttpCode.STATUS_OK && NetStatusReceiver.isNetworkAvailable()) {
                logFaultToleranceError(responseCode);
                FaultTolerance.onFailure();
            }
        }

        return resp;
    }


    /**
     * 备用服务器请求重试
     *
     * @param resp 当前请求的响应
     * @return 重试后获得的响应
     */
    protected HttpResult retryOnFallback(HttpResult resp) {
        // Only for the wise host; fallbackUsedFlag makes openConnection rewrite the URL from https
        // to http for this and any later attempt.
        if (resp.getCode() != HttpCode.STATUS_OK && !request.isCancelled()
                && NetStatusReceiver.isNetworkAvailable() && wiseHost) {
            fallbackUsedFlag = true;
            resp = doRequest(true);
        }
        return resp;
    }


    /**
     * Every attempt starts a new HttpResult in response; parseResponseHeader, readResponseBody and
     * onError all write their codes into that object.
     */
    protected HttpResult doRequest(boolean isRetry) {
        if (isRetry && !request.keepsUrlOnRetry()) {
            request.prepareRetry();
        }

        response = new HttpResult();

        // The host is read again each attempt because prepareRetry may have changed the URL.
        Uri uri = Uri.parse(request.getUrl());
        host = uri.getHost();
        // 信息流请求改用固定的host
        if (DebugSettings.isSubNewsRedirectEnabled() && request.getUrl().contains("getSubNewsInterest")) {
            // Only uri and host change here; the connection URL is still built from
            // request.getUrl(), so the override shows up in the Host header and in DNS lookup.
            uri = Uri.parse("http://stream.example/");
            host = uri.getHost();
        }

        // Must run after host is final, because wiseHost controls logging, the fallback retry and
        // the scheme rewrite in openConnection.
        checkWiseHost();

        try {
            logRequestBefore();

            // Order matters: the connection must exist before the subclass prepares it, and
            // headers are set last so setHeaders can use the connection and onlineMode that
            // createConnection set.
            createConnection();
            prepareConnection();
            // 设置请求头
            setHeaders();

            // Stamped before getResponseCode inside parseResponseHeader, which sends the request,
            // so the time includes connecting.
            requestStartTime = System.currentTimeMillis();
            notifyDebugEnd();
            parseResponseHeader();

            // Only 200 and 206 count as a DNS success; every other status is reported to
            // DnsService as a failure for the resolved IP.
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                // 正确返回码
                markDnsSuccess();
            } else {
                reportDnsFailure();
                NetLog.e(tag, "[doRequest] [ResponseCode Error] responseCode: " + responseCode
                        + "\nurl: " + connection.getURL());
                logTrace();
            }

            // parseResponseHeader sets STATUS_OK only for 200 or 206, so other statuses never read
            // a body.
            if (response.getCode() == HttpCode.STATUS_OK) {
                readResponseBody();
            }

            logRequestAfter();
        } catch (Throwable ex) {
            traceLog.exception = ex;
            onError(ex);
        } finally {
            // Runs on every path, so the body stream of one attempt is closed before the next
            // attempt opens a new one.
            closeStream();
        }
        return response;
    }


    /**
     * Copies the current attempt's context into traceLog and prints it; called on a bad status and
     * from onError.
     */
    private void logTrace() {
        traceLog.url = request.getUrl();
        traceLog.host = host;
        traceLog.strTime = requestStartTime;
        traceLog.responseCode = responseCode;
        traceLog.isDataRequest = request instanceof DataRequest;
        traceLog.print();
    }


    /**
     * 检查请求host是否为需要优化处理的域名
     */
    protected void checkWiseHost() {
        // Case-insensitive match against a single fixed host name; a null host gives false.
        if ("optimized.example".equalsIgnoreCase(host)) {
            wiseHost = true;
        } else {
            wiseHost = false;
        }
    }


    /**
     * 设置读取body的时间长度
     *
     * @param cost 读取时间
     */
    public void setBodyReadTime(long cost) {
        bodyReadTime = cost;
    }


    /**
     * 请求开始之前打印日志
     */
    protected void logRequestBefore() {
        // The logged id is the TraceTag seq only when the request is a DataRequest tagged with a
        // TraceTag; otherwise it prints as null.
        if (wiseHost) {
            Object id = request instanceof DataRequest
                    ? (((DataRequest) request).getTag() instanceof TraceTag
                       ? ((TraceTag) (((DataRequest) request).getTag())).seq
                       : null)
                    : null;
            NetLog.d("HttpOptimizer",
                "seq:" + id
                + " current network:" + DnsService.getNetworkType()
                + " local ip:" + DnsService.getLocalIp()
                + " beforeHttpRequest host:" + host);
        }
    }


    /**
     * 请求发出之后的日志
     */
    protected void logRequestAfter() {
        if (wiseHost) {
            Object id = request instanceof DataRequest
                    ? (((DataRequest) request).getTag() instanceof TraceTag
                       ? ((TraceTag) (((DataRequest) request).getTag())).seq
                       : null)
                    : null;
            // Reads host and protocol from the connection URL, which shows any IP, proxy-host or
            // scheme rewrite rather than the request URL.
            NetLog.d("HttpOptimizer",
                "seq:" + id
                + " afterHttpRequest host:" + connection.getURL().getHost()
                + " code:" + response.getCode().name()
                + " protocol:" + connection.getURL().getProtocol());
        }
    }


    /**
     * 静态枚举类，用于自定义网络异常
     */
    private enum NetErrType {
        /**
         * reportError sends bossTag as errType and errName as errorName; onError and classifyError
         * choose the constant from the throwable's type.
         */
        UnknownHostException(1, "UnknownHostException"),
        SocketTimeoutException(2, "SocketTimeoutException"),
        OutOfMemoryError(3, "OutOfMemoryError"),
        OtherError(4, "OtherError"),
        IOException(5, "IOException"),
        SSLHandshakeException(6, "SSLHandshakeException"),
        ProtocolException(7, "ProtocolException"),
        SSLException(8, "SSLException"),
        ConnectException(9, "ConnectException"),
        SocketException(10, "SocketException"),;
        //boss上报的tag
        public int bossTag;
        //crash中该错误类型的描述
        public String errName;


        NetErrType(int bossTag, String errName) {
            this.bossTag = bossTag;
            this.errName = errName;
        }
    }


    /**
     * 用于处理异常情况
     *
     * @param t 异常
     */
    public void onError(Throwable t) {
        // Every failure is reported to DnsService first, then the direct-IP mode is flipped for
        // the next attempt unless savedFlagLocked is set.
        InputStream es = null;
        reportDnsFailure();

        // 切换直连IP开关
        toggleDirectIp();
        // Unknown host and timeout skip the error-stream handling and get their own result codes.
        if (t instanceof UnknownHostException || t instanceof SocketTimeoutException) {
            if (t instanceof UnknownHostException) {
                resultCode = HttpCode.ERROR_UNKNOWN_HOST;
                errType = NetErrType.UnknownHostException;
            } else if (t instanceof SocketTimeoutException) {
                resultCode = HttpCode.ERROR_NET_TIMEOUT;
                errType = NetErrType.SocketTimeoutException;
            }
        } else {
            // Other IOExceptions notify the tracer, read the error stream to its end and close it,
            // ignoring any failure while doing so.
            if (t instanceof IOException) {
                if (connectionTracer != null) {
                    connectionTracer.onError((IOException)t);
                }

                try {
                    es = connection.getErrorStream();
                    // 读取并丢弃错误流中的内容
                    if (es != null) {
                        byte[] tmpBuffer = new byte[4096];
                        while (es.read(tmpBuffer) > 0) {
                        }
                    }
                } catch (Exception ex) {
                } finally {
                    if (es != null) {
                        try {
                            es.close();
                        } catch (IOException e) {
                        }
                    }
                }

                // 对其他IO异常统一处理为网络不可用
                resultCode = HttpCode.ERROR_NET_ACCESS;
                classifyError(t);
            } else if (t instanceof OutOfMemoryError) {
                // 内存不足
                resultCode = HttpCode.ERROR_NET_ACCESS;
                errType = NetErrType.OutOfMemoryError;
            } else {
                // 其他未知的异常按网络访问异常处理
                errType = NetErrType.OtherError;
                resultCode = HttpCode.ERROR_NET_ACCESS;
            }
        }

        // Overrides any earlier code; for example a 200 header followed by an IOException while
        // reading the body ends as ERROR_NET_ACCESS.
        response.setCode(resultCode);

        // For the wise host the log carries the TraceTag seq and network details, in the same way
        // as logRequestBefore.
        if (wiseHost) {
            Object id = request instanceof DataRequest
                    ? (((DataRequest) request).getTag() instanceof TraceTag
                       ? ((TraceTag) (((DataRequest) request).getTag())).seq
                       : null)
                    : null;
            NetLog.e("HttpOptimizer",
                "seq:" + id
                + " current network:" + DnsService.getNetworkType()
                + " local ip:" + DnsService.getLocalIp()
                + " errorHttpRequest url:" + connection.getURL()
                + " code:" + response.getCode().name()
                , t);
        } else {
            NetLog.e(tag, "[errorHttpRequest] " + t.toString() + "\nurl: "
                    + connection.getURL(), t);
        }

        logTrace();
        reportError(t);
    }


    /**
     * Subclasses are tested before their parents: SSLHandshakeException before SSLException and
     * ConnectException before SocketException, so each gets its own type instead of the broader
     * one.
     */
    private void classifyError(Throwable t) {
        if (t instanceof SSLHandshakeException) {
            errType = NetErrType.SSLHandshakeException;
        } else if (t instanceof ProtocolException) {
            errType = NetErrType.ProtocolException;
        } else if (t instanceof ConnectException) {
            errType = NetErrType.ConnectException;
        } else if (t instanceof SocketException) {
            errType = NetErrType.SocketException;
        } else if (t instanceof SSLException) {
            errType = NetErrType.SSLException;
        } else {
            errType = NetErrType.IOException;
        }
    }


    /**
     * 上报请求异常
     *
     * @param t 异常错误
     */
    private void reportError(Throwable t) {
        // The whole report is wrapped in a catch of Throwable so that a reporting failure cannot
        // escape onError.
        try {
            Properties prop = new PropertiesSafeWrapper();
            prop.put("errorMsg", NetLog.getStackTraceString(t));
            prop.put("errorName", errType.errName);
            prop.put("curUrl", connection.getURL().toString());
            prop.put("originalUrl", request.getUrl());
            prop.put("errType", errType.bossTag);
            prop.put("netInfo", NetStatusReceiver.getNetInfo());
            prop.put("serverCode", responseCode);
            prop.put("clientIp", NetStatusReceiver.clientIp);
            prop.put("appver", NetworkConfig.appVersion);
            try {
                // Resolves the connection URL host through system DNS and reports the first
                // address; if that fails, serverIp is simply left out.
                prop.put("serverIp", InetAddress.getAllByName(connection.getURL().getHost())[0].getHostAddress());
            } catch (Exception e) {
            }
            // The same properties are sent under two event names.
            BossReporter.report("boss_unified_net_error", prop);
            BossReporter.report("boss_new_lib_net_error_detail", prop);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    protected void closeStream() {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
        }
    }


    /**
     * traceLog.exception holds the last exception from any attempt of this engine and is never
     * cleared; key_is_https carries the final-success flag and key_is_sys the fallback flag.
     */
    private void reportOkhttpError() {
        if (traceLog != null) {
            try {
                Throwable exception = traceLog.exception;
                if (exception != null) {
                    Properties prop = new PropertiesSafeWrapper();
                    prop.put("key_error_type", exception.getClass().getSimpleName());
                    prop.put("key_error_msg", exception.getMessage());
                    prop.put("key_url", traceLog.url);
                    prop.put("key_network_msg", NetStatusReceiver.getNetInfo());
                    prop.put("key_is_https", https ? 1 : 0);
                    prop.put("key_is_sys", fallbackUsedFlag ? 1 : 0);
                    BossReporter.report("okhttp_error_system_success", prop);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 向OKHttp请求连接对象创建网络请求
     *
     * @param url   请求的URL
     * @param proxy 代理
     * @return 网络请求连接对象
     */
    private HttpURLConnection openConnection(URL url, Proxy proxy) throws MalformedURLException {
        //如果开启fall back，且当前url属于wise host则需要采用http请求
        if (wiseHost && fallbackUsedFlag) {
            url = new URL(url.toString().replaceFirst("https", "http"));
        }
        HttpURLConnection connection;
        // Interceptors are only added in debug builds; with none, the factory overload without
        // interceptors is used.
        ArrayList<Interceptor> interceptors = new ArrayList<>();
        if (NetworkConfig.debug && DebugSettings.isChuckEnabled()) {
            ChuckInterceptor chuckInterceptor = new ChuckInterceptor(NetworkContext.getContext().getApplicationContext());
            interceptors.add(chuckInterceptor);
        }
        if (NetworkConfig.debug && DebugSettings.isDebugHostEnabled() && !StringUtil.isEmpty(DebugSettings.getDebugHosts())) {
            DebugHostInterceptor debugInterceptor = new DebugHostInterceptor();
            String debugHosts = DebugSettings.getDebugHosts();
            // 多个调试host按分隔符拆分
            if (debugHosts.contains(NetworkConfig.hostSeparator)) {
                // String.split treats hostSeparator as a regular expression; each piece is added
                // to the interceptor as a separate host.
                String[] hosts = debugHosts.split(NetworkConfig.hostSeparator);
                for (String tmp : hosts) {
                    debugInterceptor.addHost(tmp);
                }
            } else {
                debugInterceptor.addHost(debugHosts);
            }
            interceptors.add(debugInterceptor);
        }
        if (interceptors.size() > 0) {
            connection = UrlConnectionFactory.open(url, proxy, interceptors);
        } else {
            connection = UrlConnectionFactory.open(url, proxy);
        }
        // Redirects are followed, caches are bypassed, and input is enabled so the body can be
        // read.
        connection.setInstanceFollowRedirects(true);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        // A new tracer is made for each connection; readResponseBody reads the body through it and
        // onError reports IO errors to it.
        connectionTracer = new ConnectionTracer(connection);
        return connection;
    }


    /**
     * 创建网络IO连接对象
     *
     * @throws java.net.MalformedURLException URL异常
     */
    protected void createConnection() throws MalformedURLException {
        // In direct-IP mode no Proxy is passed; with WAP the proxy host goes into the URL,
        // otherwise the HttpDns or predefined IP from resolveIp is used.
        onlineMode = NetStatusReceiver.isWap();
        if (useDirectIp) {
            // 这里需要考虑容错后的直连IP
            String url = onlineMode ? buildUrlWithOnlineIp() : resolveIp(request.getUrl());
            connection = openConnection(new URL(url), null);
        } else {
            // Non-direct mode uses the same resolved URL but goes through the system proxy when
            // NetStatusReceiver has one; without a proxy it behaves like direct non-WAP mode.
            String url = resolveIp(request.getUrl());
            URL urlObj = new URL(url);
            Proxy proxy = NetStatusReceiver.getProxy();
            if (proxy != null) {
                connection = openConnection(urlObj, proxy);
            } else {
                connection = openConnection(urlObj, null);
            }
        }
    }


    protected String buildUrlWithOnlineIp() {
        String url = request.getUrl();
        String onlineIp = NetStatusReceiver.getProxyHost();
        if (onlineIp != null && onlineIp.length() > 0) {
            String scheme = "";
            if (url.startsWith("https")) {
                scheme = "https://";
            } else if (url.startsWith("http")) {
                scheme = "http://";
            }

            int start = url.indexOf('/', scheme.length());
            url = scheme + onlineIp + (start < 0 ? "" : url.substring(start));
        } else {
            url = resolveIp(request.getUrl());
        }
        return url;
    }


    /**
     * 当前一次执行请求失败后恢复saveUseDirectIP标志
     */
    private void restoreSavedFlag() {
        // Not locked by this call; savedUseDirectIp is shared by all engines in the process.
        useDirectIp = savedUseDirectIp;
    }


    /**
     * 切换是否使用ip标志，此方法一般用于协助进行请求失败后的处理
     */
    protected void toggleDirectIp() {
        // 虽然savedUseDirectIp在执行的过程中useDirectIp标志的切换不影响此值，但是之前的执行可能
        // 已经切换了此标志，所以这里单独设置异常标志的时候，需要看下savedUseDirectIp的状态
        // 保证这个标志始终都是正确的状态
        if (!savedFlagLocked) {
            // Only flips while no success has locked the saved mode.
            useDirectIp = !useDirectIp;
        }
    }


    /**
     * 锁定直连ip请求标志
     */
    private void saveDirectIpFlag() {
        // Only the first success after a reset records its mode; later successes leave
        // savedUseDirectIp unchanged until resetSavedFlag is called.
        if (!savedFlagLocked) {
            savedFlagLocked = true;
            savedUseDirectIp = useDirectIp;
        }
    }


    /**
     * 重置直连ip请求标志
     */
    public static void resetSavedFlag() {
        // Only unlocks; savedUseDirectIp keeps its value until the next success overwrites it.
        if (savedFlagLocked) {
            savedFlagLocked = false;
        }
    }


    /**
     * 设置请求头
     */
    protected void setHeaders() {
        // Set explicitly because resolveIp or buildUrlWithOnlineIp may have replaced the URL host
        // with an IP or proxy host.
        connection.setRequestProperty("Host", host);
        if (onlineMode) {
            connection.setRequestProperty("X-Online-Host", host);
        }

        // gzipEnabled turns false after a failed decompression, and parseResponseHeader resets
        // request.isGzip() from the last response, so a retry after a non-gzip response asks for
        // identity.
        if (request.isGzip() && gzipEnabled) {
            connection.addRequestProperty("Accept-Encoding", "gzip,deflate");
        } else {
            connection.addRequestProperty("Accept-Encoding", "identity");
        }
        connection.addRequestProperty("Referer", "http://app.example/android/");
        connection.setRequestProperty("User-Agent", UserAgentUtil.getUserAgent());
        // Request headers are added, not set, so a key that is already present gets a second
        // value.
        if (request.getHeaders() != null) {
            for (Iterator iter = request.getHeaders().keySet().iterator(); iter.hasNext(); ) {
                String key = (String) iter.next();
                String value = (String) request.getHeaders().get(key);
                connection.addRequestProperty(key, value);
            }
        }
    }


    /**
     * 通过HttpDns或者容错机制解析IP地址
     *
     * @param url 原始url
     * @return 返回解析处理后的URL
     */
    private String resolveIp(String url) {
        // Called only from createConnection and buildUrlWithOnlineIp, after doRequest has set host
        // for this attempt.
        String newUrl = url;
        // 只有未使用故障容错机制的情况下才尝试通过Dns解析IP地址
        if (!faultToleranceUsed) {
            // Cleared each attempt so that DNS success and failure reports refer only to this
            // attempt's IP.
            resolvedIp = null;
            // dnsResolved means the HttpDns switch is on, not that a lookup succeeded; the DNS
            // report methods check only this flag.
            dnsResolved = HttpDnsSwitch.isEnabled();
            if (dnsResolved) {
                try {
                    resolvedIp = DnsService.getInstance().resolve(host);
                    if (host != null && !host.equals("") && !host.equals(resolvedIp.getIp())) {
                        newUrl = url.replaceFirst(host, resolvedIp.getIp());
                        traceLog.directIp = resolvedIp.getIp();
                    }
                } catch (Exception e) {
                    resolvedIp = null;
                    e.printStackTrace();
                }
            }
        } else {
            // 使用故障容错机制的预定义IP
            String directIp = FaultTolerance.getPreDefinedIp();
            if (!StringUtil.isEmpty(host) && !StringUtil.isEmpty(directIp)) {
                // Only when both host and the predefined IP are non-empty; otherwise the original
                // URL is used.
                newUrl = url.replaceFirst(host, directIp);
            }
        }
        return newUrl;
    }


    /**
     * 更新Dns缓存记录
     */
    public void updateDnsRecord() {
        // Only stores the record when HttpDns was on and the current host is the wise host.
        if (dnsResolved && wiseHost) {
            DnsService.getInstance().updateRecord(host, resolvedIp);
        }
    }


    /**
     * 报告DNS访问失败
     */
    protected void reportDnsFailure() {
        if (dnsResolved) {
            DnsService.getInstance().reportFailure(host, resolvedIp);
        }
    }


    /**
     * 标记DNS访问成功
     */
    protected void markDnsSuccess() {
        if (dnsResolved) {
            DnsService.getInstance().reportSuccess(host, resolvedIp);
        }
    }


    /**
     * 请求头解析
     */
    protected void parseResponseHeader() throws IOException {
        // getResponseCode sends the request if it has not been sent yet and returns -1 when the
        // reply has no valid HTTP status line.
        responseCode = connection.getResponseCode();

        // Stats are only filled for requests with a report key; elapsedRealtime is monotonic and
        // is not comparable with the wall-clock fields.
        if (request != null && !StringUtil.isEmpty(request.getReportKey())) {
            requestStats.headerTime = SystemClock.elapsedRealtime();
            requestStats.responseCode = String.valueOf(responseCode);
        }

        if (connectionTracer != null) {
            connectionTracer.onResponse();
        }

        if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
            // 正确返回码
            resultCode = HttpCode.STATUS_OK;
            response.setCode(resultCode);

            // 锁定当前的直连IP标志
            saveDirectIpFlag();

            if (request != null) {
                // The request's gzip flag follows the server's Content-Encoding, not what was
                // asked for, and readResponseBody decompresses only when it is set.
                if ("gzip".equals(connection.getContentEncoding())) {
                    request.setGzip(true);
                } else {
                    request.setGzip(false);
                }
            }

            if (connection.getContentType() != null) {
                String contentType = connection.getContentType();

                // Example: "text/html; charset=utf-8" splits into "text/html" and "
                // charset=utf-8", giving "utf-8"; a charset parameter with no '=' keeps the whole
                // parameter because indexOf returns -1.
                String[] params = contentType.split(";");
                for (String param : params) {
                    if (param.contains("charset")) {
                        String charset = param.substring(param.indexOf('=') + 1);
                        response.setCharset(charset);
                    }
                }
            }
            headerParseTime = System.currentTimeMillis();
        } else {
            // Any status other than 200 or 206, redirects still unresolved included, becomes
            // ERROR_SERVICE_ACCESS and the body is skipped.
            resultCode = HttpCode.ERROR_SERVICE_ACCESS;
            response.setCode(resultCode);
            NetLog.e(tag, "[parseHeader] HTTP error response code:" + responseCode
                    + " \nURL:" + connection.getURL());
        }
    }


    /**
     * 读取响应
     *
     * @throws IOException
     */
    protected void readResponseBody() throws IOException {
        int readTotalSize = 0;

        int fileSize = 0;
        if (connection != null) {
            // getContentLength is -1 when unknown, in which case no progress is sent.
            fileSize = connection.getContentLength();
        }

        byte[] buffer = BufferPool.getInstance().obtainBuffer();
        PooledOutputStream outputStream = BufferPool.getInstance().obtainOutputStream();

        int readLength = 0;
        try {
            inputStream = connectionTracer.getInputStream();

            // Cancellation is checked before each read; if it stops the loop, readLength holds the
            // last positive count, or 0 if nothing was read, so it is not -1.
            while ((request != null) && !request.isCancelled() && ((readLength = inputStream.read(buffer)) != -1)) {
                outputStream.append(buffer, 0, readLength);
                readTotalSize += readLength;
                // 进度通知
                if (progressListener != null && fileSize > 0) {
                    progressListener.onProgress(fileSize, readTotalSize);
                }
            }
        } catch (IOException e) {
            // Pooled resources are returned before the IOException goes back to doRequest, which
            // passes it to onError.
            BufferPool.getInstance().recycleBuffer(buffer);
            BufferPool.getInstance().recycleOutputStream(outputStream);
            throw e;
        }

        // 未读到流末尾即被取消
        if (readLength != -1) {
            // A cancelled read ends as USER_CANCELLED with no data; a null request ends the same
            // way.
            response.setCode(HttpCode.USER_CANCELLED);
            // 回收输出流资源
            BufferPool.getInstance().recycleBuffer(buffer);
            outputStream.release();
            return;
        }

        // bodyReadTime holds an absolute timestamp, not a duration; setBodyReadTime below stores
        // the same value again.
        bodyReadTime = System.currentTimeMillis();

        // The bytes are taken before the output stream goes back to the pool.
        byte[] responseData = outputStream.getBytes();

        // 统计发送字节统计项
        if (request != null && !StringUtil.isEmpty(request.getReportKey())) {
            if (responseData != null) {
                requestStats.bodyTime = SystemClock.elapsedRealtime();
                requestStats.dataLength = String.valueOf(responseData.length);
                requestStats.host = connection != null ? connection.getURL().getHost() : "";
            }
        }

        // 回收输出流资源
        BufferPool.getInstance().recycleBuffer(buffer);
        BufferPool.getInstance().recycleOutputStream(outputStream);

        // 如果是GZIP压缩，需要对内容进行解码处理
        if (request.isGzip()) {
            byte[] ungzipRespData = GzipUtil.unGzip(responseData);
            // Null or empty output is treated as failure, so an empty gzip body also disables gzip
            // for later attempts and sets ERROR_NET_ACCESS, while the null or empty data is still
            // stored.
            if (ungzipRespData == null || ungzipRespData.length <= 0) {
                // 解压失败时关闭gzip，重试时不再请求gzip内容
                gzipEnabled = false;
                response.setCode(HttpCode.ERROR_NET_ACCESS);
                BossReporter.report("boss_error_ungzip");
                NetLog.dumpData(request.getUrl(), responseData);
            }
            response.setData(ungzipRespData);
        } else {
            response.setData(responseData);
        }

        if (reportBodyTime) {
            setBodyReadTime(bodyReadTime);
        }
    }


    /**
     * 在读取响应前通知调试对象
     *
     * @throws IOException
     */
    protected void notifyDebugEnd() throws IOException {
        // Tells the tracer the request was sent, passing no body bytes.
        if (connectionTracer != null) {
            connectionTracer.onRequestSent((byte[])null);
        }
    }


    /**
     * 上报故障容错的服务情况
     *
     * @param ret    重试的请求返回值
     * @param preRet 之前的请求返回值
     */
    private void reportFaultToleranceStatus(int ret, int preRet) {
        // ret is the status of the predefined-IP attempt, or -1 if it got none; preRet is the
        // status before that attempt.
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("host", host);
        properties.put("preDefinedIp", FaultTolerance.getPreDefinedIp());
        properties.put("ret", ret);
        properties.put("preRet", preRet);
        properties.put("appver", NetworkConfig.appVersion);

        BossReporter.report("fault_tolerance_status", properties);
    }


    /**
     * 记录故障容错异常日志
     *
     * @param ret 重试的请求返回值
     */
    private void logFaultToleranceError(int ret) {
        if (request != null) {
            NetLog.w(tag, "[FaultTolerance] Error. "
                    + "responseCode = " + ret
                    + "\nurl = " + request.getUrl()
                    + "\npreDefined ip = " + FaultTolerance.getPreDefinedIp());
        }
    }


    public RequestStats getRequestStats() {
        return requestStats;
    }


    /**
     * -1 until a status line is read; after a failed attempt it may still hold an earlier
     * attempt's code, except after the reset in retryWithPreDefinedIp.
     */
    public int getResponseCode() {
        return responseCode;
    }

    /**
     * 初始化connection，添加headers
     */
    protected abstract void prepareConnection() throws ProtocolException;

}
