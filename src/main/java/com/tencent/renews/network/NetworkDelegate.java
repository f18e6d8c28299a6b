/*
 * The app's side of the network library, set through NetworkContext.setDelegate and read back with
 * getDelegate, which is null until then, so the shown callers check for null first. In the shown
 * code, the default tag parser of CancellableRequest hands each body and tag to parseResponse, the
 * CGI provider maps several switches onto CgiProvider, and the app info provider reads the device
 * id from getInterceptedImei.
 */
package com.tencent.renews.network;

import android.util.Pair;
import com.tencent.renews.network.http.model.BaseHttpParamsProto;
import com.tencent.renews.network.http.request.CancellableRequest;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * What the network library asks of the app; HttpParamsProvider implements it.
 */
public interface NetworkDelegate {
    int getBgpSwitcherValue();

    long getDnsTimeOut();

    Pair<Boolean, Float> computeSampleDecision();

    <T> T parseJson(String str, Class<T> clazz);

    /**
     * CancellableRequest's default tag parser calls this only when a delegate is set and the tag
     * is not null; otherwise the plain body text is the result, and an exception thrown here
     * passes out of the parser.
     */
    Object parseResponse(String content, Object extra) throws Exception;

    /**
     * Read as CgiProvider.getCgiToken.
     */
    String getHookCgi();

    String maybeMockUrl(String url);

    Proxy getDebugProxy();

    List<String> getHttpsDomains();

    Map<String, String> getBaseParams();

    Map<String, String> getDynamicParams(String apiName);

    void onNetStatusChanged(int type, int subType, int errCode, int status);

    void onResponseHeaders(CancellableRequest request, boolean isReportCgi);

    void fillRequestBuilder(BaseHttpParamsProto.Request.Builder builder, String apiName);

    void reportSuccess(String cgi, String ip, long costTime, long start, int result, boolean isPb, Object reportExtra, long initCostTime);

    void reportFailure(String cgi, String ip, String errorType, long initCostTime, String errorMsg, int respCode, boolean isPb, Object reportExtra, long costTime);

    void logError(String tag, String format, Throwable e);

    void logErrorWithMode(String tag, String msg, Throwable tr, boolean useDebugLevel);

    void reportStart(String cgi, String ip, boolean isPb);

    void trackEvent(String eventID, Properties props);

    /**
     * Reached through CgiProvider.updateCgiList, which passes its list straight on.
     */
    void setMockCgiList(ArrayList<String> list);

    void setDebugEnabled(boolean isEnabled);

    boolean isSpeedApiWhitelisted(PerformanceReporter.ReportType reportType);

    boolean isSubNewsContentPlugin(String apiName);

    String[] getDnsServers();

    String[] sign(int osType, String cgi, String ext);

    boolean isWupTestServerEnabled();

    int getThreadCount();

    long getSpeedExpiredTime();

    Pair<Boolean, Float> getSampleDecision();

    String getCookieString();

    Map<String, String> getCommonHeaders();

    Map<String, String> getRdmParams(String apiName);

    void logInfo(String tag, String format, Throwable params);

    boolean isPostTransArgsEnabled();

    boolean containsKnownApi(String apiName);

    String[] getVariableDomains();

    boolean isUpgradeFlagSet();

    int getSpeedDetectSwitch();

    String getUrlCookie();

    boolean isCacheEnabled();

    /**
     * Read as CgiProvider.isCgiDebug.
     */
    boolean isDebuggable();

    String getPluginExtraInfo();

    boolean isSimulate3G();

    /**
     * The device id of AppInfoProvider; with no delegate set, an empty string is used.
     */
    String getInterceptedImei();

    /**
     * Read as CgiProvider.isCgiOn.
     */
    boolean isChuckEnabled();

    String getFixImsi();

    boolean isChangeIpEnabled();

    String getUserAgent();

    /**
     * Read as CgiProvider.isCgiSecure.
     */
    boolean isDnsLocalEnabled();

    String getNetLogDir();

    /**
     * Read as CgiProvider.isCgiFallback.
     */
    boolean isEnableDnsRemote();

    /**
     * Read as CgiProvider.isCgiCache.
     */
    boolean isHookCgiEnabled();

    String getManufacturer();

    boolean isImagelibLogEnabled();

    boolean isActivityNotVisible();

    boolean isNeedLog();

    boolean isImsiChanged();

    boolean isDnsJavaEnabled();

    boolean isNetDetectEnabled();

    boolean isBgpWhenStartEnabled();

    boolean isAlwaysUseHttps();

    boolean isBgpHttpsEnabled();

    boolean isH2Enabled();
}

