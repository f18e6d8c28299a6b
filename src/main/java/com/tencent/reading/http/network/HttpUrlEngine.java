/*
 * Runs one HTTP request described by an HttpCommand over HttpURLConnection, with retries, fallback
 * addresses and reporting around it. execute validates the command and calls doRequest up to
 * twice. For retryable commands, a failed result then goes through faultTolerate, which tries a
 * predefined ip, and retryOnNetworkError, which forces the system connection and, for one special
 * host, finally plain http. Each doRequest runs a fixed sequence: connect, the subclass's
 * configureRequestMethod, headers, body, response headers and response body, closing in finally;
 * any Throwable is routed to onError, which classifies and reports it. Two static flags shared by
 * all instances remember which connection mode (direct or proxied) first succeeded; until then
 * each error flips the mode for the next attempt.
 */
package com.tencent.reading.http.network;

import android.net.Uri;
import android.os.Build;

import com.tencent.network.http.HttpConnectionFactory;
import okhttp3.Interceptor;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.NetCommand;
import com.tencent.reading.config.Constants;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.constants.NetConstants;
import com.tencent.reading.http.core.HttpDnsSwitch;
import com.tencent.reading.http.core.stream.ConnectionWrapper;
import com.tencent.reading.http.httpdns.HttpDnsManager;
import com.tencent.reading.log.LogUtil;
import com.tencent.reading.log.ResponseDumper;
import com.tencent.reading.model.pojo.HttpResult;
import com.tencent.reading.model.pojo.IpItem;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.monitor.PerformanceMonitor;
import com.tencent.reading.report.monitor.ReportEvent;
import com.tencent.reading.shareprefrence.DebugPreferences;
import com.tencent.reading.startup.boot.BootConfig;
import com.tencent.reading.startup.crash.ExceptionUtils;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.NetStatusReceiver;
import com.tencent.reading.utils.AppDebugUtils;
import com.tencent.reading.utils.GzipUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ReadingStringUtils;
import com.tencent.reading.utils.io.ByteBufferStream;
import com.tencent.sigma.http.chuck.ChuckInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Properties;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;

/**
 * Subclasses supply initRequest and configureRequestMethod. initRequest runs inside this
 * constructor, before the subclass's own field initializers have run.
 */
public abstract class HttpUrlEngine {
    // Set once a request succeeded; the connection mode used then is kept for later requests.
    protected static boolean connectionModeSaved;
    /**
     * Value of useDefaultConnection captured at the first 200/206 response in any instance.
     * execute copies it into each new request; it starts as true, so the first request goes out
     * with the default connection.
     */
    protected static boolean savedConnectionMode;

    static {
        connectionModeSaved = false;
        savedConnectionMode = true;
        // Runs once when the class is loaded, before any engine exists.
        configureKeepAlive();
    }

    /**
     * HttpDNS entry chosen by resolveUrl for the current attempt. It is null when HttpDNS is off
     * or the lookup threw, and it is handed back to HttpDnsManager by the report methods.
     */
    protected IpItem ipItem;
    protected InputStream inputStream;
    /**
     * Read only for the special host in openConnection; retryOnNetworkError clears it before its
     * last attempt, so that attempt uses http.
     */
    protected boolean isHttps = true;
    /**
     * Set from isWapNetwork on every connect. When it is true, the URL may point at the proxy
     * address, and the real host travels in X-Online-Host.
     */
    protected boolean isOnlineHost;
    /**
     * Once set by retryOnNetworkError it stays true for this engine. Later attempts then use the
     * system HttpURLConnection, and recordErrorInfo stops recording.
     */
    protected boolean isRetrying = false;
    protected boolean isWiseHost;
    /**
     * Cleared when a body cannot be decompressed, so later attempts of this engine ask for
     * identity encoding.
     */
    protected boolean gzipEnabled = true;
    protected HttpURLConnection connection;
    /**
     * Attempts left in execute's loop: 2 for retryable commands, 1 otherwise.
     */
    protected int retryCount;
    protected HttpCommand command;
    /**
     * Status of the last response read. faultTolerate sets it to -1 so that a failure before any
     * status shows up as -1 in its report.
     */
    protected int responseCode;
    /**
     * Rebuilt for each connection; it writes the request body, supplies the response stream, and
     * is told of the response and of IO errors.
     */
    protected ConnectionWrapper streamWrapper;
    protected LoginCallbackListener progressListener;
    protected String logTag = "HttpUrlEngine";
    protected HttpCode resultCode;
    protected HttpResult httpResult;
    protected String host;
    protected boolean useHttpDns;
    /**
     * When true, connect uses no proxy object and, on WAP networks, rewrites the URL to the proxy
     * address. When false, it uses the proxy from NetStatusReceiver.
     */
    protected boolean useDefaultConnection = true;
    protected long dataStartTime;
    protected long requestStartTime;
    protected long responseTime;
    protected boolean shouldReportData = true;
    /**
     * Set in onError before reportError reads its tag and name.
     */
    private NetErrType netErrType;
    /**
     * Last error that recordErrorInfo kept; reportRecoverySuccess sends it only when a later
     * attempt succeeds.
     */
    private ErrorInfo errorInfo;
    /**
     * Once set, resolveUrl substitutes the predefined ip instead of an HttpDNS ip for every
     * remaining attempt, including those made by retryOnNetworkError.
     */
    private boolean inFaultTolerance = false;
    /**
     * One trace per engine, filled in across attempts and printed after each doRequest.
     */
    private TraceLog traceLog = new TraceLog();

    public HttpUrlEngine(HttpCommand aVar) {
        this.command = aVar;
        initRequest();
    }

    /**
     * Build.VERSION.SDK is a string, hence parseInt. Below level 8, keep-alive is switched off for
     * the whole process.
     */
    private static void configureKeepAlive() {
        if (Integer.parseInt(Build.VERSION.SDK) < 8) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    public void setListener(LoginCallbackListener aVar) {
        this.progressListener = aVar;
    }

    public String getUrl() {
        return this.command.getUrl();
    }

    /**
     * Counts attempts as follows. A retryable command gets doRequest(false), then doRequest(true)
     * if the first fails. faultTolerate may add 1 attempt and retryOnNetworkError up to 2 more,
     * for at most 5 in total. A non-retryable command gets exactly 1 attempt with no fallbacks. If
     * checkRequest fails, no network is touched, and a fresh result carries that code.
     */
    public HttpResult execute() {
        this.retryCount = this.command.isRetryable() ? 2 : 1;
        HttpResult httpResult = new HttpResult();
        HttpCode code = this.command.checkRequest();
        if (code == HttpCode.STATUS_OK) {
            // Each execute starts from the mode stored at the first success, or from true, rather
            // than from whatever an earlier error toggled.
            restoreConnectionMode();
            int i = 0;
            while (this.retryCount > 0 && !this.command.isCancelled()) {
                // i > 0 marks the second and later loop attempts as retries, so they refresh
                // command parameters unless the command keeps them.
                httpResult = doRequest(i > 0);
                if (httpResult != null && httpResult.getResultCode() == HttpCode.STATUS_OK) {
                    break;
                }
                i++;
                this.retryCount--;
            }
            // Order matters: the predefined-ip attempt runs first, and retryOnNetworkError then
            // sees its result; both return early when it is already OK.
            if (this.command.isRetryable()) {
                return retryOnNetworkError(faultTolerate(httpResult));
            }
            return httpResult;
        }
        httpResult.setResultCode(code);
        return httpResult;
    }

    // Retries once through the predefined ip when the host supports it.
    private HttpResult faultTolerate(HttpResult httpResult) {
        // Runs only for a failed, uncancelled request while the network is up and FaultTolerance
        // supports this host.
        if (httpResult.getResultCode() != HttpCode.STATUS_OK && !this.command.isCancelled() && NetStatusReceiver.isNetworkAvailable() && FaultTolerance.isSupported(this.host)) {
            this.inFaultTolerance = true;
            // Status of the failed attempt, kept so the report can compare it (preRet) with the
            // predefined-ip attempt (ret).
            int i = this.responseCode;
            this.responseCode = -1;
            this.traceLog.usePreDefinedIp = FaultTolerance.getPreDefinedIp();
            httpResult = doRequest(true);
            reportFaultTolerance(this.responseCode, i);
            // A failure despite an available network is logged and passed to
            // FaultTolerance.onPreDefinedIpFailed.
            if (httpResult.getResultCode() != HttpCode.STATUS_OK && NetStatusReceiver.isNetworkAvailable()) {
                logFaultTolerance(this.responseCode);
                FaultTolerance.onPreDefinedIpFailed();
            }
        }
        return httpResult;
    }

    /**
     * Setting isRetrying forces the system HttpURLConnection for the extra attempt. An ordinary
     * host gets one attempt. The special host gets an https attempt with the URL rebuilt from the
     * command; if that fails, it gets one more over http. Only the special host reports a
     * recovery.
     */
    protected HttpResult retryOnNetworkError(HttpResult httpResult) {
        if (httpResult.getResultCode() == HttpCode.STATUS_OK || this.command.isCancelled() || !NetStatusReceiver.isNetworkAvailable()) {
            return httpResult;
        }
        this.isRetrying = true;
        httpResult = doRequest(true);
        if (!this.isWiseHost) {
            return httpResult;
        }
        if (httpResult.getResultCode() == HttpCode.STATUS_OK) {
            reportRecoverySuccess();
            return httpResult;
        }
        this.isHttps = false;
        httpResult = doRequest(true);
        if (httpResult.getResultCode() == HttpCode.STATUS_OK) {
            reportRecoverySuccess();
        }
        return httpResult;
    }

    /**
     * z marks a retry. httpResult and host are recomputed on every attempt because the command's
     * URL and parameters may change between attempts. The body is read only if the header step set
     * STATUS_OK. Every Throwable, OutOfMemoryError included, goes to onError, and closeStream
     * always runs.
     */
    protected HttpResult doRequest(boolean z) {
        this.httpResult = new HttpResult();
        this.host = Uri.parse(this.command.getUrl()).getHost();
        // Under this debug preference only the host used for the Host header, HttpDNS and reports
        // changes; the URL itself is not rewritten.
        if (DebugPreferences.useTestInterestHost() && this.command.getUrl().contains("getSubNewsInterest")) {
            this.host = Uri.parse(NetConstants.SUB_INTEREST_URL).getHost();
        }
        checkWiseHost();
        try {
            if (z && !this.command.keepParamsOnRetry()) {
                this.command.refreshParams();
            }
            logBeforeRequest();
            connect();
            configureRequestMethod();
            setRequestHeaders();
            // Taken after headers are set and before the body is written, so request time excludes
            // connection setup.
            this.requestStartTime = System.currentTimeMillis();
            finishRequestBody();
            readResponseHeaders();
            // Only 200 and 206 count as success for the HttpDNS ip; any other status reports that
            // ip as failed.
            if (this.responseCode == 200 || this.responseCode == 206) {
                reportIpSuccess();
            } else {
                reportIpFailure();
            }
            if (this.httpResult.getResultCode() == HttpCode.STATUS_OK) {
                readResponseBody();
            }
            logAfterRequest();
        } catch (Throwable th) {
            onError(th);
            this.traceLog.exception = th;
        } finally {
            closeStream();
        }
        logTrace();
        return this.httpResult;
    }

    private void logTrace() {
        this.traceLog.url = this.command.getUrl();
        this.traceLog.host = this.host;
        this.traceLog.strTime = this.requestStartTime;
        this.traceLog.responseCode = this.responseCode;
        this.traceLog.isDataRequest = this.command instanceof NetCommand;
        this.traceLog.print();
    }

    /**
     * Case-insensitive and recomputed on each attempt, because the host comes from the command's
     * current URL.
     */
    protected void checkWiseHost() {
        if ("optimizer.example".equalsIgnoreCase(this.host)) {
            this.isWiseHost = true;
        } else {
            this.isWiseHost = false;
        }
    }

    public void setDataStartTime(long j) {
        this.dataStartTime = j;
    }

    /**
     * The seq part is printed as "null" unless the command is a NetCommand tagged with a
     * RequestInfo.
     */
    protected void logBeforeRequest() {
        if (this.isWiseHost) {
            boolean z = this.command instanceof NetCommand;
            LogUtil.info("HttpOptimizer",
                    "seq:" + (z && ((NetCommand) this.command).getTag() instanceof HttpDnsManager.RequestInfo
                    ? ((HttpDnsManager.RequestInfo) ((NetCommand) this.command).getTag()).seq : null)
                    + " current network:" + HttpDnsManager.getCurrentNetwork() + " local ip:"
                    + HttpDnsManager.getLocalIp() + " beforeHttpRequest host:" + this.host);
        }
    }

    /**
     * Uses the connection's URL, which may show an ip, the proxy host or http instead of the
     * command's original address.
     */
    protected void logAfterRequest() {
        if (this.isWiseHost) {
            boolean z = this.command instanceof NetCommand;
            LogUtil.info("HttpOptimizer",
                    "seq:" + (z && ((NetCommand) this.command).getTag() instanceof HttpDnsManager.RequestInfo
                    ? ((HttpDnsManager.RequestInfo) ((NetCommand) this.command).getTag()).seq : null)
                    + " afterHttpRequest host:" + this.connection.getURL().getHost() + " code:" + this.httpResult.getResultCode().name()
                    + " protocol:" + this.connection.getURL().getProtocol());
        }
    }

    /**
     * Reports the ip as failed, then flips the connection mode for the next attempt unless a mode
     * has already been saved. For example, a failing default attempt makes the second loop attempt
     * use the proxy. SocketTimeoutException is an IOException but is matched first, so it gets
     * ERROR_NET_TIMEOUT instead of ERROR_NET_ACCESS.
     */
    public void onError(Throwable th) {
        InputStream errorStream = null;
        reportIpFailure();
        toggleConnectionMode();
        if ((th instanceof UnknownHostException) || (th instanceof SocketTimeoutException)) {
            if (th instanceof UnknownHostException) {
                this.resultCode = HttpCode.ERROR_UNKNOWN_HOST;
                this.netErrType = NetErrType.UnknownHostException;
            } else if (th instanceof SocketTimeoutException) {
                this.resultCode = HttpCode.ERROR_NET_TIMEOUT;
                this.netErrType = NetErrType.SocketTimeoutException;
            }
        } else if (th instanceof IOException) {
            // Lets the wrapper react to the IO error before the error stream is drained.
            if (this.streamWrapper != null) {
                this.streamWrapper.onException((IOException) th);
            }
            try {
                // Any exception while reading the error stream is ignored; the result code below
                // is set either way.
                errorStream = this.connection.getErrorStream();
                if (errorStream != null) {
                    byte[] bArr = new byte[4096];
                    // Drain the error stream before closing it.
                    while (errorStream.read(bArr) > 0) {
                    }
                }
            } catch (Exception e) {
            } finally {
                if (errorStream != null) {
                    try {
                        errorStream.close();
                    } catch (IOException e2) {
                    }
                }
            }
            this.resultCode = HttpCode.ERROR_NET_ACCESS;
            classifyError(th);
        } else if (th instanceof OutOfMemoryError) {
            this.resultCode = HttpCode.ERROR_NET_ACCESS;
            this.netErrType = NetErrType.OutOfMemoryError;
        } else {
            this.netErrType = NetErrType.OtherError;
            this.resultCode = HttpCode.ERROR_NET_ACCESS;
        }
        this.httpResult.setResultCode(this.resultCode);
        recordErrorInfo(th);
        if (this.isWiseHost) {
            boolean z = this.command instanceof NetCommand;
            LogUtil.error("HttpOptimizer",
                    "seq:" + (z && ((NetCommand) this.command).getTag() instanceof HttpDnsManager.RequestInfo
                    ? ((HttpDnsManager.RequestInfo) ((NetCommand) this.command).getTag()).seq : null)
                    + " current network:" + HttpDnsManager.getCurrentNetwork() + " local ip:"
                    + HttpDnsManager.getLocalIp() + " errorHttpRequest url:" + (this.connection != null ? this.connection.getURL() : this.command.getUrl()) + " code:"
                    + this.httpResult.getResultCode().name(), th);
        } else {
            LogUtil.error(this.logTag, th.toString() + " url: " + (this.connection != null ? this.connection.getURL() : this.command.getUrl()), th);
        }
        reportError(th);
    }

    /**
     * Subclasses are tested before their parents: SSLHandshakeException before SSLException, and
     * ConnectException before SocketException. Otherwise the more specific types would never be
     * chosen.
     */
    private void classifyError(Throwable th) {
        if (th instanceof SSLHandshakeException) {
            this.netErrType = NetErrType.SSLHandshakeException;
        } else if (th instanceof ProtocolException) {
            this.netErrType = NetErrType.ProtocolException;
        } else if (th instanceof ConnectException) {
            this.netErrType = NetErrType.ConnectException;
        } else if (th instanceof SocketException) {
            this.netErrType = NetErrType.SocketException;
        } else if (th instanceof SSLException) {
            this.netErrType = NetErrType.SSLException;
        } else {
            this.netErrType = NetErrType.IOException;
        }
    }

    /**
     * Builds one unified error event. Any exception while filling it, for example with no
     * connection yet, drops the event and only prints the stack trace.
     */
    private void reportError(Throwable th) {
        try {
            Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
            propertiesSafeWrapper.put("errorMsg", LogUtil.getStackTrace(th));
            propertiesSafeWrapper.put("errorName", this.netErrType.errName);
            propertiesSafeWrapper.put("curUrl", this.connection.getURL().toString());
            propertiesSafeWrapper.put("originalUrl", this.command.getUrl());
            propertiesSafeWrapper.put("errType", Integer.valueOf(this.netErrType.bossTag));
            propertiesSafeWrapper.put("netInfo", NetStatusReceiver.getNetInfo());
            propertiesSafeWrapper.put("serverCode", Integer.valueOf(this.responseCode));
            propertiesSafeWrapper.put("clientIp", NetStatusReceiver.localIp);
            try {
                // Resolves the connection's host again through the system resolver and records its
                // first address. A lookup failure leaves only this key out.
                propertiesSafeWrapper.put("serverIp", InetAddress.getAllByName(this.connection.getURL().getHost())[0].getHostAddress());
            } catch (Exception e) {
            }
            BossReporter.report(Application.getInstance(), "boss_unified_net_error", propertiesSafeWrapper);
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    /**
     * The connection is disconnected only when the attempt did not end OK, so a successful
     * connection is left to the connection pool.
     */
    protected void closeStream() {
        try {
            if (this.inputStream != null) {
                this.inputStream.close();
            }
        } catch (IOException e) {
        }
        if (this.connection != null && this.httpResult.getResultCode() != HttpCode.STATUS_OK) {
            this.connection.disconnect();
        }
    }

    /**
     * Records only when the network is up and the engine has not entered the retry phase. Host,
     * connect, socket and timeout errors are skipped, so for example SSL and protocol errors are
     * kept.
     */
    private void recordErrorInfo(Throwable th) {
        if (NetStatusReceiver.isNetworkAvailable() && !this.isRetrying) {
            if (!(th instanceof UnknownHostException) && !(th instanceof ConnectException) && !(th instanceof SocketException) && !(th instanceof SocketTimeoutException)) {
                this.errorInfo = new ErrorInfo();
                this.errorInfo.errorType = th.getClass().getSimpleName();
                this.errorInfo.requestUrl = this.connection != null ? this.connection.getURL().toString() : this.command.getUrl();
                this.errorInfo.errorMessage = ExceptionUtils.getMessage(th);
                this.errorInfo.networkInfo = NetStatusReceiver.getNetInfo();
                if (AppDebugUtils.isDebug()) {
                    this.errorInfo.report();
                }
            }
        }
    }

    /**
     * Reports the error recorded before recovery, together with whether the recovering attempt
     * used https (1) or http (0).
     */
    private void reportRecoverySuccess() {
        if (this.errorInfo != null) {
            try {
                Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
                propertiesSafeWrapper.put("key_error_type", this.errorInfo.errorType);
                propertiesSafeWrapper.put("key_error_msg", this.errorInfo.errorMessage);
                propertiesSafeWrapper.put("key_url", this.errorInfo.requestUrl);
                propertiesSafeWrapper.put("key_network_msg", this.errorInfo.networkInfo);
                propertiesSafeWrapper.put("key_is_https", Integer.valueOf(this.isHttps ? 1 : 0));
                BossReporter.report(Application.getInstance(), "okhttp_error_system_success", propertiesSafeWrapper);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private HttpURLConnection openConnection(URL url, Proxy proxy) throws IOException {
        HttpURLConnection httpURLConnection;
        if (BootConfig.useSystemHttpConnection() || this.isRetrying) {
            if (this.isWiseHost && url != null) {
                if (this.isHttps) {
                    url = new URL(this.command.getUrl());
                } else {
                    url = new URL(url.toString().replaceFirst("https", "http"));
                }
            }
            if (proxy != null) {
                httpURLConnection = (HttpURLConnection) url.openConnection(proxy);
            } else {
                httpURLConnection = (HttpURLConnection) url.openConnection();
            }
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setReadTimeout(30000);
            // Secure connections get the default socket factory and OkHttp's hostname verifier.
            if ("https".equals(url.getProtocol())) {
                ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
                ((HttpsURLConnection) httpURLConnection).setHostnameVerifier(okhttp3.internal.tls.OkHostnameVerifier.INSTANCE);
            }
        } else if (AppDebugUtils.isDebug() && DebugPreferences.isChuckEnabled()) {
            // Debug builds with the preference on add an inspection interceptor to the factory
            // connection.
            ChuckInterceptor chuckInterceptor = new ChuckInterceptor(Application.getInstance().getApplicationContext());
            ArrayList<Interceptor> arrayList = new ArrayList<>();
            arrayList.add(chuckInterceptor);
            httpURLConnection = HttpConnectionFactory.open(url, proxy, arrayList);
        } else {
            httpURLConnection = HttpConnectionFactory.open(url, proxy);
        }
        // These settings apply to whichever of the three paths opened the connection.
        httpURLConnection.setInstanceFollowRedirects(true);
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setDoInput(true);
        this.streamWrapper = new ConnectionWrapper(httpURLConnection);
        return httpURLConnection;
    }

    /**
     * In default mode there is no proxy object: WAP networks address the proxy host directly, and
     * other networks get the host resolved by resolveUrl. Otherwise the resolved URL goes through
     * the system-reported proxy, if there is one.
     */
    protected void connect() throws IOException {
        String buildDirectIpUrl;
        this.isOnlineHost = NetStatusReceiver.isWapNetwork();
        if (this.useDefaultConnection) {
            if (this.isOnlineHost) {
                buildDirectIpUrl = buildDirectIpUrl();
            } else {
                buildDirectIpUrl = resolveUrl(this.command.getUrl());
            }
            this.connection = openConnection(new URL(buildDirectIpUrl), null);
            return;
        }
        URL url = new URL(resolveUrl(this.command.getUrl()));
        Proxy proxy = NetStatusReceiver.getProxy();
        if (proxy != null) {
            this.connection = openConnection(url, proxy);
        } else {
            this.connection = openConnection(url, null);
        }
    }

    protected abstract void configureRequestMethod() throws ProtocolException;

    // Points the request at the proxy host while keeping the original path.
    protected String buildDirectIpUrl() {
        String url = this.command.getUrl();
        String proxyHost = NetStatusReceiver.getProxyAddress();
        if (proxyHost != null && proxyHost.length() > 0) {
            String str = "";
            if (url.startsWith("https")) {
                str = "https://";
            } else if (url.startsWith("http")) {
                str = "http://";
            }
            int indexOf = url.indexOf(47, str.length());
            return str + proxyHost + (indexOf < 0 ? "" : url.substring(indexOf));
        }
        return resolveUrl(this.command.getUrl());
    }

    private void restoreConnectionMode() {
        this.useDefaultConnection = savedConnectionMode;
    }

    /**
     * Has no effect once any instance has saved a mode, so errors no longer change which mode
     * later requests start with.
     */
    protected void toggleConnectionMode() {
        if (!connectionModeSaved) {
            this.useDefaultConnection = !this.useDefaultConnection;
        }
    }

    /**
     * Only the first success in the process stores the mode; later successes keep it.
     */
    private void saveConnectionMode() {
        if (!connectionModeSaved) {
            connectionModeSaved = true;
            savedConnectionMode = this.useDefaultConnection;
        }
    }

    /**
     * Lets toggling resume. savedConnectionMode keeps its last value and is still what execute
     * starts from.
     */
    public static void resetSavedConnectionMode() {
        if (connectionModeSaved) {
            connectionModeSaved = false;
        }
    }

    protected abstract void initRequest();

    /**
     * Host is set explicitly so that a URL whose host was replaced by an ip or proxy still names
     * the original domain. Command headers are added last with addRequestProperty, so they add
     * values rather than replace the ones set here.
     */
    protected void setRequestHeaders() {
        this.connection.setRequestProperty("Host", this.host);
        if (this.isOnlineHost) {
            this.connection.setRequestProperty("X-Online-Host", this.host);
        }
        if (this.command.isGzip() && this.gzipEnabled) {
            this.connection.addRequestProperty("Accept-Encoding", "gzip,deflate");
        } else {
            this.connection.addRequestProperty("Accept-Encoding", "identity");
        }
        this.connection.addRequestProperty("Referer", "http://referer.example/");
        this.connection.setRequestProperty("User-Agent", Constants.USER_AGENT);
        if (this.command.getHeaders() != null) {
            for (String str : this.command.getHeaders().keySet()) {
                this.connection.addRequestProperty(str, (String) this.command.getHeaders().get(str));
            }
        }
    }

    // Replaces the host with the predefined ip in fault tolerance mode, otherwise with an HttpDNS ip.
    private String resolveUrl(String str) {
        if (this.inFaultTolerance) {
            String preDefinedIp = FaultTolerance.getPreDefinedIp();
            if (!(ReadingStringUtils.isEmpty((CharSequence) this.host) || ReadingStringUtils.isEmpty((CharSequence) preDefinedIp))) {
                return str.replaceFirst(this.host, preDefinedIp);
            }
        } else {
            this.ipItem = null;
            this.useHttpDns = HttpDnsSwitch.isEnabled();
            if (this.useHttpDns) {
                try {
                    this.ipItem = HttpDnsManager.getInstance().getIpItem(this.host);
                    // Skips the replacement when the host is empty or already equals the ip. An
                    // exception, such as no entry being returned, clears ipItem and keeps the URL
                    // as it was.
                    if (!(this.host == null || this.host.equals("") || this.host.equals(this.ipItem.getIp()))) {
                        str = str.replaceFirst(this.host, this.ipItem.getIp());
                        this.traceLog.directIp = this.ipItem.getIp();
                    }
                } catch (Exception e) {
                    this.ipItem = null;
                }
            }
        }
        return str;
    }

    public void reportIpUsed() {
        if (this.useHttpDns && this.isWiseHost) {
            HttpDnsManager.getInstance().reportUsed(this.host, this.ipItem);
        }
    }

    protected void reportIpFailure() {
        if (this.useHttpDns) {
            HttpDnsManager.getInstance().reportFailure(this.host, this.ipItem);
        }
    }

    protected void reportIpSuccess() {
        if (this.useHttpDns) {
            HttpDnsManager.getInstance().reportSuccess(this.host, this.ipItem);
        }
    }

    /**
     * getResponseCode completes the exchange if the body step has not done so. For example,
     * "text/html; charset=utf-8" is split at ';' and " charset=utf-8" yields "utf-8" after the
     * '='; a later charset part would override an earlier one. Any status other than 200/206
     * becomes ERROR_SERVICE_ACCESS, and the body is left unread.
     */
    protected void readResponseHeaders() throws IOException {
        this.responseCode = this.connection.getResponseCode();
        if (this.command != null && !ReadingStringUtils.isEmpty((CharSequence) this.command.getMonitorTag())) {
            PerformanceMonitor.getInstance().addEvent(new ReportEvent(HttpUrlEngine.class, this.command.getMonitorTag(), ReportEvent.EventTag.FIRST_PACKAGE, PerformanceMonitor.getInstance().currentTime()));
            PerformanceMonitor.getInstance().addEvent(new ReportEvent(HttpUrlEngine.class, this.command.getMonitorTag(), ReportEvent.EventTag.SERVER_CODE, String.valueOf(this.responseCode)));
        }
        if (this.streamWrapper != null) {
            this.streamWrapper.onResponse();
        }
        if (this.responseCode == 200 || this.responseCode == 206) {
            this.resultCode = HttpCode.STATUS_OK;
            this.httpResult.setResultCode(this.resultCode);
            saveConnectionMode();
            if (this.command != null) {
                this.command.setGzipResponse(false);
                // Marks the command's response as gzip only when the server declares
                // Content-Encoding gzip; it is reset to false first on each success.
                if ("gzip".equals(this.connection.getContentEncoding())) {
                    this.command.setGzipResponse(true);
                }
            }
            if (this.connection.getContentType() != null) {
                for (String str : this.connection.getContentType().split(";")) {
                    if (str.contains("charset")) {
                        this.httpResult.setEncoding(str.substring(str.indexOf(61) + 1));
                    }
                }
            }
            this.responseTime = System.currentTimeMillis();
            return;
        }
        this.resultCode = HttpCode.ERROR_SERVICE_ACCESS;
        this.httpResult.setResultCode(this.resultCode);
        LogUtil.error(this.logTag, "HTTP error response code:" + this.responseCode + " \nURL:" + this.connection.getURL());
    }

    /**
     * Reads into pooled buffers until end of stream or cancellation. Progress is reported only
     * when Content-Length is positive, since an unknown length is -1. Decompression follows
     * command.isGzip(), not the gzip flag set from the response header. Cancellation ends with
     * USER_CANCELLED and no data.
     */
    protected void readResponseBody() throws IOException {
        byte[] buffer = BufferPool.getInstance().getBuffer();
        ByteBufferStream outputStream = BufferPool.getInstance().getStream();
        this.inputStream = this.streamWrapper.getInputStream();
        int contentLength = this.connection != null ? this.connection.getContentLength() : 0;
        int i = 0;
        while (this.command != null && !this.command.isCancelled()) {
            int read = this.inputStream.read(buffer);
            if (read != -1) {
                outputStream.write(buffer, 0, read);
                i += read;
                if (this.progressListener != null && contentLength > 0) {
                    this.progressListener.onProgress(contentLength, i);
                }
            } else {
                this.dataStartTime = System.currentTimeMillis();
                byte[] data = outputStream.toByteArray();
                if (!(this.command == null || ReadingStringUtils.isEmpty((CharSequence) this.command.getMonitorTag()) || data == null)) {
                    PerformanceMonitor.getInstance().addEvent(new ReportEvent(HttpUrlEngine.class, this.command.getMonitorTag(), ReportEvent.EventTag.DATA_TRANSFER, PerformanceMonitor.getInstance().currentTime()));
                    PerformanceMonitor.getInstance().addEvent(new ReportEvent(HttpUrlEngine.class, this.command.getMonitorTag(), ReportEvent.EventTag.DATA_LENGTH, String.valueOf(data.length)));
                    PerformanceMonitor monitor = PerformanceMonitor.getInstance();
                    String monitorTag = this.command.getMonitorTag();
                    ReportEvent.EventTag eventTag = ReportEvent.EventTag.SERVER_IP;
                    String host = this.connection != null ? this.connection.getURL().getHost() : "";
                    monitor.addEvent(new ReportEvent(HttpUrlEngine.class, monitorTag, eventTag, host));
                }
                // The pooled buffer and stream are returned only after toByteArray has copied the
                // bytes out.
                BufferPool.getInstance().returnBuffer(buffer);
                BufferPool.getInstance().returnStream(outputStream);
                if (this.command.isGzip()) {
                    byte[] ungzipped = GzipUtils.ungzip(data);
                    // A body that does not decompress, or decompresses to nothing, turns the
                    // attempt into ERROR_NET_ACCESS and disables gzip for later attempts of this
                    // engine. The raw bytes are dumped, and the result's data is set to the
                    // decompressed value even when it is null.
                    if (ungzipped == null || ungzipped.length <= 0) {
                        this.gzipEnabled = false;
                        this.httpResult.setResultCode(HttpCode.ERROR_NET_ACCESS);
                        BossReporter.report(Application.getInstance(), "boss_error_ungzip");
                        ResponseDumper.dump(this.command.getUrl(), data);
                    }
                    // When remote config sets mustReport to 1, every gzip response body is dumped,
                    // even one that decompressed successfully.
                    if (NewsRemoteConfigHelper.getInstance().getRemoteConfig() != null && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getMustReport() == 1) {
                        ResponseDumper.dump(this.command.getUrl(), data);
                    }
                    this.httpResult.setData(ungzipped);
                } else {
                    this.httpResult.setData(data);
                }
                if (this.shouldReportData) {
                    setDataStartTime(this.dataStartTime);
                }
                return;
            }
        }
        this.httpResult.setResultCode(HttpCode.USER_CANCELLED);
        outputStream.close();
    }

    /**
     * Sends no body by default; subclasses that post data override this step.
     */
    protected void finishRequestBody() throws IOException {
        if (this.streamWrapper != null) {
            this.streamWrapper.writeBody((byte[]) null);
        }
    }

    /**
     * ret is the status of the predefined-ip attempt, or -1 if it read no status; preRet is the
     * status of the attempt before it.
     */
    private void reportFaultTolerance(int i, int i2) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("host", this.host);
        propertiesSafeWrapper.put("preDefinedIp", FaultTolerance.getPreDefinedIp());
        propertiesSafeWrapper.put("ret", Integer.valueOf(i));
        propertiesSafeWrapper.put("preRet", Integer.valueOf(i2));
        BossReporter.report(Application.getInstance(), "fault_tolerance_status", propertiesSafeWrapper);
    }

    private void logFaultTolerance(int i) {
        if (this.command != null) {
            LogUtil.warn(this.logTag, "[FaultTolerance] Error. responseCode = " + i + " url = " + this.command.getUrl() + " preDefined ip = " + FaultTolerance.getPreDefinedIp());
        }
    }

    /**
     * bossTag becomes errType and errName becomes errorName in the unified error event.
     */
    private enum NetErrType {
        UnknownHostException(1, "UnknownHostException"),
        SocketTimeoutException(2, "SocketTimeoutException"),
        OutOfMemoryError(3, "OutOfMemoryError"),
        OtherError(4, "OtherError"),
        IOException(5, "IOException"),
        SSLHandshakeException(6, "SSLHandshakeException"),
        ProtocolException(7, "ProtocolException"),
        SSLException(8, "SSLException"),
        ConnectException(9, "ConnectException"),
        SocketException(10, "SocketException");

        public String errName;
        public int bossTag;

        NetErrType(int i, String str) {
            this.bossTag = i;
            this.errName = str;
        }
    }

    /**
     * Snapshot of a recorded error, kept until a later recovery reports it.
     */
    private class ErrorInfo {
        String errorMessage;
        String errorType;
        String networkInfo;
        String requestUrl;

        private ErrorInfo() {
        }

        void report() {
        }
    }
}
