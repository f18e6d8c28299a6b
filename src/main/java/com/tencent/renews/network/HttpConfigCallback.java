/*
 * Declares the hooks the network library calls on the host app. They cover request parameters,
 * event and performance reporting, logging, device and network identity, DNS and speed-detection
 * settings, and debug switches for mocking, proxies and cookies. The library owns none of these
 * answers; they all come from the implementation.
 */
package com.tencent.renews.network;

import android.util.Pair;
import com.tencent.renews.network.http.model.BaseHttpParamsProto;
import com.tencent.renews.network.http.request.HttpRequest2;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * What the network library asks of the app; HttpConfigProvider implements it.
 */
public interface HttpConfigCallback {
    void onNetStatusChanged(boolean newStatus);

    /**
     * Declared to throw any exception, so callers must handle a failing command.
     */
    Object runCommand(String command, Object param) throws Exception;

    Map<String, String> getBaseParams();

    boolean isPostTransArgsEnabled();

    /**
     * Takes the target URL, so the parameters can depend on the request.
     */
    Map<String, String> getNetworkParams(String targetUrl);

    Map<String, String> getRdmParams(String targetUrl);

    void reportEvent(String eventName, Properties props);

    void reportStartEvent(String type, String url, boolean isPB);

    /**
     * Success and failure reports share type, URL, request size, response code, the isPB flag,
     * header and timeout. Failure adds a description and trace id, and has no response size.
     */
    void reportSuccessEvent(String type, String url, long reqSize, long respSize, int respCode, boolean isPB, Object header, long timeout);

    void reportFailEvent(String type, String url, String desc, long reqSize, String traceId, int respCode, boolean isPB, Object header, long timeout);

    void logThrowable(String tag, String message, Throwable throwable, boolean host);

    void logException(String tag, String title, Throwable t);

    void logWarning(String tag, String title, Throwable t);

    boolean useGlideImageLoader();

    boolean isHostTrusted(String url);

    boolean isUrlAllowed(String url);

    <T> T parseJson(String json, Class<T> t);

    boolean isSimulate3G();

    boolean isChuckEnabled();

    boolean isChangeIpEnabled();

    boolean isDnsLocalEnabled();

    boolean isAppBooted();

    boolean isHookCgiEnabled();

    String getHookCgi2();

    void setMockCgiList2(ArrayList<String> mCgiList);

    boolean isImagelibLogEnabled();

    String getDebugCookie();

    String getDebugUrlCookie();

    String getPluginExtraInfo2();

    boolean isActivityNotVisible2();

    /**
     * Fills the request builder it is given, together with a key, instead of returning values.
     */
    void fillRequestBuilder(BaseHttpParamsProto.Request.Builder builder, String key);

    void saveAdCookie(HttpRequest2 httpReq, boolean isNewsDetail);

    String getDeviceId();

    String getImsi();

    String getDeviceModel();

    String getNetLogPath();

    boolean isNeedLog();

    boolean isRooted();

    Proxy getDebugProxy();

    String mockUrl(String url);

    boolean isDnsJavaEnabled();

    long getDnsTimeout();

    String[] getDnsServers();

    int getBgpSwitchValue();

    String[] getVariableDomains();

    boolean isNetDetectEnabled();

    boolean isBgpOnStartEnabled();

    boolean isAlwaysUseHttps();

    List<String> getHttpsDomains2();

    void postSystemEvent(int type, int subType, int confType, int confValue);

    void requestImeiPermission(String act);

    boolean isH2Enabled();

    String[] resolveDomain(int connectType, String host, String extra);

    boolean isBgpHttpsEnabled();

    Pair<Boolean, Float> getSpeedSample();

    Pair<Boolean, Float> sampleSpeedDetect();

    String getHardwareModel();

    int getSpeedThreadCount();

    int getSpeedDetectSwitch2();

    long getSpeedExpiredTime2();

    /**
     * Takes a PerformanceReporter report type, so the answer can differ for each kind of report.
     */
    boolean isSpeedApiWhitelisted(PerformanceReporter.ReportType type);

    boolean isTestEnvironment();

    boolean isWupTestServer2();

    boolean isFirstLaunch();
}

