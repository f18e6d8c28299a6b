/*
 * Adapts the app to the network library's NetworkDelegate contract: it supplies the parameters,
 * headers, cookies, DNS lists and feature switches that each request needs, and it receives the
 * library's callbacks for timing reports, logs, response headers and network-state changes. Almost
 * every method reads live values from app singletons, preferences or the remote config, so results
 * can differ between calls. The static createRequest chooses POST or a rebuilt GET URL from a
 * remote switch. Sampling for performance reports runs through computeSampleDecision, which parses
 * the rate text that formatProbability produces.
 */
package com.tencent.reading.http;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.TAID.TaidManager;
import com.tencent.reading.api.AdCookieHelper;
import com.tencent.reading.beacon.BeaconManager;
import com.tencent.reading.command.HttpResponseParser;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.house.model.City;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.redirect.IRedirectService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.rad.request.AdQaidHelper;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.privacy.PersonalPrivacyController;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.QbIdManager;
import com.tencent.reading.rss.location.ReadingLoactionManager;
import com.tencent.reading.rss.util.DebugBucketConfigs;
import com.tencent.reading.rss.util.DebugConfigHelper;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.VersionCodePrefs;
import com.tencent.reading.startup.boot.BootSettings;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.system.KingCardManager;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.system.NetTipHelper;
import com.tencent.reading.system.netstatus.NetStatusChangeEvent;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.StringCache;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.renews.network.NetworkDelegate;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.common.PercentEncoder;
import com.tencent.renews.network.http.model.BaseHttpParamsProto;
import com.tencent.renews.network.http.request.CancellableRequest;
import com.tencent.renews.network.http.request.RequestBuilder;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.thinker.bizmodule.protobuffer.report.PbCheckReporter;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.AppIdConfig;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.session.SessionManager;
import com.tencent.thinker.framework.core.video.config.PlayerConfig;
import com.tencent.thinker.imagelib.glide.loader.CacheInfo;

import java.net.Proxy;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class HttpParamsProvider implements NetworkDelegate {

    /**
     * 组装请求 如果配置了首选POST 方式则返回POST 否则返回GET
     */
    public static RequestBuilder.RequestData createRequest(String apiName, Map params) {
        // POST carries the full params map in the body. Any other switch value, or a remote config
        // that has not loaded yet, takes the GET path, where the arguments are rewritten into the
        // URL.
        if (shouldRedirectBody()) {
            return new RequestBuilder().post(apiName, params);
        } else {
            return buildRedirectUrl(apiName, params);
        }
    }

    /**
     * Whitelist for buildRedirectUrl: only these keys are copied from the builder's own query
     * parameters into the GET URL, and any other parameter the builder added is dropped from the
     * URL.
     */
    private static String[] commonParamKeys = new String[]{"omgid", "devid", "appver", "qqnetwork",
            "unixtimesign", "qn-rid", "qn-sig", "svqn", "snqn", "efqn", "omgbizid",
            "idfa", "qimei", "is_wap", "mobile_state", "Cookie", "appversion", "apptype",
            "patchver", "commonGray", "commonsid", "hw", "mac", "imsi", "android_id", "store",
            "sceneid", "mid", "activefrom", "screen_width", "screen_height", "currentTab"};

    /**
     * Returns true only when the remote config is present and its flag equals exactly 1. Both a
     * null config and any other value give false.
     */
    public static boolean shouldRedirectBody() {
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        return config != null && config.getIsParamsRedirectBody() == 1;
    }

    private static RequestBuilder.RequestData buildRedirectUrl(String apiName, Map params) {
        // The builder's GET result is used only as a source of its URL, headers and the common
        // query parameters it fills in. The URL is then built again by hand below.
        RequestBuilder.RequestData requestData = new RequestBuilder().get(apiName, params);
        Map<String, String> finalParams = new HashMap<>();
        for (String key : commonParamKeys) {
            if (requestData.queryParams.containsKey(key)) {
                finalParams.put(key, requestData.queryParams.get(key));
            }
        }
        // Caller params are copied after the whitelisted common ones, so on a key clash the
        // caller's value wins.
        finalParams.putAll(params);
        // Example: base URL "u", whitelisted devid "abc" and caller id "7" give "u?devid=abc&id=7"
        // or "u?id=7&devid=abc", because the order follows HashMap iteration.
        StringBuilder sb = new StringBuilder(requestData.url + "?");
        Iterator i = finalParams.keySet().iterator();
        int totalSize = finalParams.keySet().size();
        int index = 0;
        while (i.hasNext()) {
            index++;
            Object key = i.next();
            String value = finalParams.get(key);
            // Entries whose key is null or empty are left out of the URL. They still count toward
            // index, because index is incremented before this check.
            if (key == null || "".equals(key)) {
                continue;
            }
            sb.append(key + "=");
            // A null or empty value still writes "key=" with nothing after it, so the key stays in
            // the query. Only non-empty values go through percent encoding.
            if (value != null && !"".equals(value)) {
                sb.append(PercentEncoder.encode(value));
            }
            if (index != totalSize) {
                sb.append("&");
            }
        }
        // A fresh RequestData gets only the rebuilt URL and the builder's headers. Any other field
        // keeps its default value.
        RequestBuilder.RequestData data = new RequestBuilder.RequestData();
        data.url = sb.toString();
        data.headers = requestData.headers;
        return data;
    }

    @Override
    public int getBgpSwitcherValue() {
        return NetConfig.getInstance().getBgpSwitcherValue();
    }

    @Override
    public long getDnsTimeOut() {
        return NetConfig.getInstance().getDnsTimeOut();
    }

    private AtomicBoolean initialized = new AtomicBoolean(false);

    @Override
    public Pair<Boolean, Float> computeSampleDecision() {
        boolean isSampled = false;
        float probability = 0.f;
        try {
            // When the boot report switch is 0, the method returns (false, 0) without reading the
            // rate.
            if (BootSettings.getReportSwitch() == 0) {
                return new Pair<>(isSampled, probability);
            }
            Random random = new Random();
            probability = Float.parseFloat(formatProbability());
            // nextFloat lies in [0, 1), so a rate of 0.25 samples about one call in four, a rate
            // of 1 or more samples every call, and 0 samples none. If parsing throws, the defaults
            // (false, 0) are returned.
            isSampled = random.nextFloat() < probability;
        } catch (NumberFormatException ignored) {
        }
        return new Pair<>(isSampled, probability);
    }

    @Override
    public <T> T parseJson(String str, Class<T> clazz) {
        return JSON.parseObject(str, clazz);
    }

    @Override
    public Object parseResponse(String content, Object extra) throws Exception{
        // An extra that is not an HttpTag, including null, skips parsing and returns the raw
        // response text unchanged.
        if (!(extra instanceof HttpTag)) {
            return content;
        }
        return HttpResponseParser.parseResponse((HttpTag) extra, content);
    }

    @Override
    public String getHookCgi() {
        return DebugHelperService.PROXY.get().getHookCgi();
    }

    @Override
    public String maybeMockUrl(String url) {
        return DebugHelperService.PROXY.get().maybeMockUrl(url);
    }

    @Override
    public Proxy getDebugProxy() {
        return DebugHelperService.PROXY.get().getProxyForDebug();
    }

    @Override
    public List<String> getHttpsDomains() {
        // Nothing is stored until the server's net config has come: no host is upgraded until then
        // (HttpUrlEngine.selectUrl asks the list of every request).
        List<String> domains = NetConfig.getInstance().getHttpsDomains();
        // An empty list is returned instead of null, so callers can iterate without a null check.
        return domains != null ? domains : Collections.<String>emptyList();
    }

    @Override
    public Map<String, String> getBaseParams() {
        // Three identity values sent with requests. The android_id key carries
        // DeviceIdentities.getUuid(), not a separate Android ID lookup.
        Map<String, String> baseParams = new HashMap<>();
        baseParams.put("devid", DeviceIdentities.getInterceptedImei());
        baseParams.put("android_id", DeviceIdentities.getUuid());
        baseParams.put("omgid", OmgIdManager.getInstance().getOmgId());
        return baseParams;
    }

    @Override
    public Map<String, String> getDynamicParams(String apiName) {
        Map<String, String> dynamicParams = new HashMap<>();
        // "wifi" is chosen whenever NetStatusChecker reports a connection, and "gsm" only when it
        // does not.
        String qqNetwork = "gsm";
        if (NetStatusChecker.isConnected()) {
            qqNetwork = "wifi";
        }
        dynamicParams.put("qqnetwork", qqNetwork);
        // mobile_state is set only on a mobile network. The checks run from 4G down to 2G, and the
        // first match wins; a mobile link matching none of them is sent as "UNKNOWN".
        if (NetStatusReceiver.isMobileNetwork()) {
            if (NetStatusReceiver.is4G()) {
                dynamicParams.put("mobile_state", "4G");
            } else if (NetStatusReceiver.is3G()) {
                dynamicParams.put("mobile_state", "3G");
            } else if (NetStatusReceiver.is2G()) {
                dynamicParams.put("mobile_state", "2G");
            } else {
                dynamicParams.put("mobile_state", "UNKNOWN");
            }
        }
        // A video definition is sent only when one is set and it is not "auto".
        if (!TextUtils.equals(PlayerConfig.getVideoDefinition(), "auto") && !TextUtils.isEmpty(PlayerConfig.getVideoDefinition())) {
            dynamicParams.put("vcname", PlayerConfig.getVideoDefinition());
        }
        dynamicParams.put("activefrom", StartFromTracker.getStartFromName());
        dynamicParams.put("omgbizid", OmgIdManager.getInstance().getOmgBizId());
        dynamicParams.put("qimei", BeaconManager.getInstance().getUin());
        dynamicParams.put("QIMEI36", BeaconManager.getInstance().getQimei());
        String taid = TaidManager.getInstance().getTaid();
        // Each optional identifier (taid, oaid, tu_openid, kb_qbid) is added only when non-empty,
        // so an empty ID is left out rather than sent as a blank value.
        if (!TextUtils.isEmpty(taid)) {
            dynamicParams.put("taid", taid);
        }
        String oaid = TaidManager.getInstance().getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            dynamicParams.put("oaid", oaid);
        }
        String tuOpenId = TaidManager.getInstance().getSensorTicket();
        if (!TextUtils.isEmpty(tuOpenId)) {
            dynamicParams.put("tu_openid", tuOpenId);
        }
        String qbId = QbIdManager.getQbId();
        if (!TextUtils.isEmpty(qbId)) {
            dynamicParams.put("kb_qbid", qbId);
        }

        // is_wap is always present as "1" or "0". proxy_addr is added only when a proxy is
        // enabled.
        if (NetStatusReceiver.isProxyEnabled()) {
            dynamicParams.put("is_wap", "1");
        } else {
            dynamicParams.put("is_wap", "0");
        }
        if (NetStatusReceiver.isProxyEnabled()) {
            dynamicParams.put("proxy_addr", NetStatusReceiver.getProxyAddress());
        }
        if (!TextUtils.isEmpty(StartFromTracker.getReferrer())) {
            dynamicParams.put("startarticleid", StartFromTracker.getReferrer());
        }
        // These two debug flags are sent only from debuggable or RDM builds.
        if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
            if (DebugHelperService.PROXY.get().getNoModel()) {
                dynamicParams.put("no_model", "1");
            }
            if (ConfigPrefs.isOmgInfoDebugEnabled()) {
                dynamicParams.put("omgInfoDebug", "1");
            }
        }
        if (ConfigPrefs.isNotWifiPicMode()) {
            dynamicParams.put("picSizeMode", "1");
        } else {
            dynamicParams.put("picSizeMode", "0");
        }
        if (!TextUtils.isEmpty(INavigateManager.PROXY.get().getCurrentTab())) {
            dynamicParams.put("currentTab", INavigateManager.PROXY.get().getCurrentTab());
        }
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (config != null) {
            if (!TextUtils.isEmpty(config.getCommonGray())) {
                dynamicParams.put("commonGray", config.getCommonGray());
            }
        }
        dynamicParams.put("kingCardType", KingCardManager.isKingCard ? "1" : "0");
        dynamicParams.put("lastCheckCardType", NetTipHelper.isSettingEnabled() ? "1" : "0");
        // The session ID is read only in the main process, so requests from other processes carry
        // no commonsid.
        if (AppUtils2.isMainProcess()) {
            dynamicParams.put("commonsid", SessionManager.getInstance().getCurrentSession().sessionId);
        }
        dynamicParams.put("commonIsFirstLaunch", VersionCodePrefs.isUpgradeFlagSet() ? "1" : "0");
        // 当前启动来源缓存的额外参数
        Map<String, String> extraParams = StringCache.getCacheForKey(StartFromTracker.getCurrentSource());
        // Extra parameters cached for the current start source are merged in with putAll and
        // replace any earlier key of the same name. schemeType is added only when such extras
        // exist and the source code is positive.
        if (extraParams != null && !extraParams.isEmpty()) {
            dynamicParams.putAll(extraParams);

            int schemeType = StartFromTracker.getSourceCode();
            if (schemeType > 0) {
                dynamicParams.put("schemeType", String.valueOf(schemeType));
            }
        }
        // Location is sent only when a channel city is known. Latitude and longitude are written
        // through String.valueOf.
        City city = ReadingLoactionManager.getInstance().getLastChannelCity();
        if (city != null) {
            dynamicParams.put("adcode", city.getAdCode());
            dynamicParams.put("lat", String.valueOf(city.getLat()));
            dynamicParams.put("lon", String.valueOf(city.getLon()));
        }
        // The ad cookie and ad ID are attached only to APIs that AdCookieHelper recognises as
        // ad-cookie CGIs.
        if (AdCookieHelper.getInstance().isAdCookieCgi(apiName)) {
            dynamicParams.put("adCookie", AdCookieHelper.getInstance().getAdCookie());
            dynamicParams.put("ad_qadid_key", AdQaidHelper.getAqid());
        }
        // Keys written from here to the end are set after the start-source extras, so they
        // override any extra with the same name.
        dynamicParams.put("mid", OmgIdManager.getInstance().getGuid());
        dynamicParams.put("audio", BossReporter.getAudioRoute());
        dynamicParams.put("volume", BossReporter.getDeviceKey());
        // The value is inverted: "1" means personalised recommendation is turned off.
        dynamicParams.put("disable_recommend", !PersonalPrivacyController.Companion.getInstance().isPersonalRecommendEnabled() ? "1" : "0");
        return dynamicParams;
    }

    @Override
    public void onNetStatusChanged(int type, int subType, int errCode, int status) {
        // The arguments are ignored. Subscribers always receive an event with HttpParamsProvider
        // as source and -1 in all four status fields, so they must query the current network state
        // themselves.
        EventBus.getInstance().post(new NetStatusChangeEvent(HttpParamsProvider.class, -1, -1, -1, -1));
    }

    @Override
    public void onResponseHeaders(CancellableRequest request, boolean isReportCgi) {
        if (request != null && request.responseHeader != null) {
            // Only the first adCookie header value is kept. It is handed to AdCookieHelper, the
            // same helper from which getDynamicParams reads the adCookie parameter.
            List<String> adCookies = request.responseHeader.get("adCookie");
            if (adCookies != null) {
                int size = adCookies.size();
                if (size > 0) {
                    // 当对应cgi 返回adcookie时候，需要保存下来
                    AdCookieHelper.getInstance().setAdCookie(adCookies.get(0));
                }
            }
        }
    }

    @Override
    public void fillRequestBuilder(BaseHttpParamsProto.Request.Builder builder, String apiName) {
    }

    @Override
    public void reportSuccess(final String cgi, final String ip, final long costTime,
                              final long start, int result, boolean isPb,
                              final Object reportExtra, final long initCostTime) {
            // Protobuf requests report through PbCheckReporter, which also gets the init cost.
            // Other requests go to the feeds service's normal success event.
            if (isPb) {
                PbCheckReporter.INSTANCE.reportSuccess(cgi, ip, costTime, result, start, reportExtra, initCostTime);
            } else {
                AppManifest.getInstance().queryService(IFeedsService.class)
                        .reportNormalSuccessEvent(cgi, ip, costTime, result, start, reportExtra);
            }
    }

    @Override
    public void reportFailure(final String cgi, final String ip, final String errorType, final long initCostTime,
                              final String errorMsg, final int respCode, boolean isPb,
                              final Object reportExtra, final long costTime) {
            if (isPb) {
                // Null errorType and errorMsg become empty strings on the protobuf path only. The
                // normal path passes errorType unchanged and drops errorMsg and costTime.
                PbCheckReporter.INSTANCE.reportFailure(cgi, ip, StringUtils2.nullToEmpty(errorType),
                        initCostTime, StringUtils2.nullToEmpty(errorMsg), respCode, reportExtra, costTime);
            } else {
                AppManifest.getInstance().queryService(IFeedsService.class)
                        .reportNormalFailEvent(cgi, ip, errorType, initCostTime, respCode, reportExtra);
            }
    }

    @Override
    public void logError(String tag, String format, Throwable e) {
     // Errors are written through LogUploader.logDebug. The stack trace text is appended straight
     // after the format string with no separator.
     LogUploader.logDebug(tag, format + LogUploader.stackTraceToString(e));
    }

    @Override
    public void logErrorWithMode(String tag, String msg, Throwable tr, boolean useDebugLevel) {
     LogUploader.logErrorWithMode(tag, msg, tr, useDebugLevel);
    }


    @Override
    public void reportStart(final String cgi, final String ip, boolean isPb) {
        if (isPb) {
            PbCheckReporter.INSTANCE.reportStart(cgi, ip);
        } else {
            AppManifest.getInstance().queryService(IFeedsService.class)
                    .reportNormalStartEvent(cgi, ip);
        }
    }

    @Override
    public void trackEvent(String eventID, Properties props) {
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), eventID, props);
    }

    @Override
    public void setMockCgiList(ArrayList<String> list) {
        DebugHelperService.PROXY.get().setMockCgiList(list);
    }

    @Override
    public void setDebugEnabled(boolean isEnabled) {
    }


    @Override
    public boolean isSpeedApiWhitelisted(PerformanceReporter.ReportType reportType) {
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        List<String> allowedApis = config != null ? config.getSpeedApiWhiteList() : null;
        if (allowedApis != null && allowedApis.size() > 0) {
            String apiName;
            // Only these three report types map to an API name. Any other type returns false, as
            // do a null or empty whitelist.
            switch (reportType) {
                case TIMELINE_REQUEST:
                    apiName = "getSubNewsInterest";
                    break;
                case PUSH_DETAIL_REQUEST:
                    apiName = "getFullNews";
                    break;
                case NEWS_DETAIL_REQUEST:
                    apiName = "getSubNewsContent";
                    break;
                default:
                    return false;
            }
            return allowedApis.contains(apiName);
        }
        return false;
    }

    @Override
    public boolean isSubNewsContentPlugin(String apiName) {
        return ApiNameFilter.isSubNewsContentPlugin(apiName);
    }

    @Override
    public String[] getDnsServers() {
        List<String> dnsList = NetConfig.getInstance().getDnsServer();
        // Returns null, not an empty array, when no DNS servers are configured.
        if (dnsList != null && dnsList.size() > 0) {
            return dnsList.toArray(new String[dnsList.size()]);
        }
        return null;
    }

    @Override
    public String[] sign(int osType, String cgi, String ext) {
        return ShadowManager.getInstance().sign(AppGlobals.getApplication(), osType, cgi, ext);
    }

    @Override
    public boolean isWupTestServerEnabled() {
        // The WUP test server can be enabled only in debuggable builds; in other builds the debug
        // toggle is never read.
        return DeviceUtils2.isDebuggable() && DebugHelperService.PROXY.get().isWupTestServer();
    }


    @Override
    public int getThreadCount() {
        // The thread count depends on the screen's short side in dp. For example, 1080 px at
        // density 3 is 360 dp and gives 2 threads, while a tablet wider than 600 dp gets 5.
        return (DeviceUtils2.pxToDp(DeviceUtils2.getScreenShortSide()) > 600) ? 5 : 2;
    }


    @Override
    public long getSpeedExpiredTime() {
        return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getSpeedExpiredTime();
    }

    @Override
    public Pair<Boolean, Float> getSampleDecision() {
        // Each call makes a new random draw, so two calls can return different decisions for the
        // same rate.
        return computeSampleDecision();
    }

    /**
     * 网络请求的cookie
     */
    @Override
    public String getCookieString() {
        // The simulated cookie is used only when new-user simulation is on and a simulated IDFA is
        // set. Otherwise the real user's cookie string is returned.
        if (DebugHelperService.PROXY.get().getIsSimulateNewUser() &&
                !TextUtils.isEmpty(DebugHelperService.PROXY.get().getSimulateIDFA())) {
            String uin = DebugHelperService.PROXY.get().getSimulateUIN();
            if (uin == null) {
                uin = "";
            }
            // The simulated UIN gets an "o" prefix. For example, UIN "123" gives "luin=o123; ...
            // uin=o123", and a null UIN gives "luin=o; uin=o".
            String result =
                    String.format("lskey=; luin=o%s; skey=; uin=o%s; logintype=0;", uin, uin);
            String openid = DebugHelperService.PROXY.get().getSimulateWXOpenId();
            if (openid == null) {
                openid = "";
            }
            result += String.format(" access_token=; openid=%s; refresh_token=; appid=%s; unionid=; ",
                    openid, AppIdConfig.appId);
            return result;
        }
        return UserInfoManager.getInstance().getUserInfo().createCookieStr();
    }

    /**
     * 需要被添加到Header中的参数
     */
    @Override
    public Map<String, String> getCommonHeaders() {
        Map<String, String> headers = new HashMap<>();
        // For example, SDK 29 with version name "5.0.1" gives "29_areading_5.0.1".
        headers.put("appver", DeviceUtils2.getSdkVersion() + "_areading_" + DeviceIdentities.getVersionName());
        headers.put("uid", DeviceIdentities.getUuid());
        headers.put("apptype", "android");
        headers.put("store", DeviceUtils2.getChannel());
        headers.put("hw", DeviceUtils2.getManufacturer() + "_" + DeviceUtils2.getDeviceModel());
        headers.put("hw_fp", DeviceUtils2.getFingerprint());
        headers.put("sceneid", "");
        // Width is always the short side and height the long side, so the values do not change
        // with orientation.
        headers.put("screen_width", "" + DeviceUtils2.getScreenShortSide());
        headers.put("screen_height", "" + DeviceUtils2.getScreenLongSide());
        headers.put("appversion", DeviceIdentities.getVersionName());
        int patchVersion = AppManifest.getInstance().queryService(IApplicationProxy.class).getUsingPatchVer();
        // patchver is sent only while a patch version greater than 0 is in use.
        if (patchVersion > 0) {
            headers.put("patchver", String.valueOf(patchVersion));
        }
        // In new-user simulation the request is marked as using a fake device ID, and the real
        // IMEI is sent alongside it.
        if (DebugHelperService.PROXY.get().getIsSimulateNewUser()) {
            headers.put("debugFakedevid", "1");
            headers.put("realDevid", DeviceIdentities.getImei());
        }
        if (!TextUtils.isEmpty(DebugHelperService.PROXY.get().getIsSimulateAdvancedUser())) {
            headers.put("userlevel", DebugHelperService.PROXY.get().getIsSimulateAdvancedUser());
        }
        if (DebugHelperService.PROXY.get().getIsSimulateNewUser()) {
            String idfa = DebugHelperService.PROXY.get().getSimulateIDFA();
            if (!TextUtils.isEmpty(idfa)) {
                headers.put("idfa", idfa);
            }
        }
        if (!TextUtils.isEmpty(DeviceUtils2.getChannelName())) {
            headers.put("fixChannel", DeviceUtils2.getChannelName());
        }
        // rover is added only on rooted devices. Its absence means not rooted.
        if (DeviceUtils2.isRooted()) {
            headers.put("rover", "1");
        }
        headers.put("gpu", DeviceIdentities.getGpu());
        return headers;
    }


    @Override
    public Map<String, String> getRdmParams(String apiName) {
        // Returns null unless the build is debuggable or RDM and a bucket config is set. The value
        // sent is the individual bucket config, not the one tested here.
        if (DebugHelperService.PROXY.get().isDebuggableOrRdm() && !StringUtils2.isEmpty(DebugBucketConfigs.getBucketConfig2())) {
            Map<String, String> rdmParams = new HashMap<>();
            rdmParams.put("rdmAlgSelect", DebugBucketConfigs.getBucketIndividualConfig2());
            return rdmParams;
        }
        return null;
    }

    @Override
    public void logInfo(String tag, String format, Throwable params) {
     // The throwable's stack trace is appended after a single space and logged at info level.
     LogUploader.logInfo(tag, format + (" " + LogUploader.stackTraceToString(params)));
    }

    @Override
    public boolean isPostTransArgsEnabled() {
        // Enabled only when the remote value is exactly "1".
        return "1".equals(NewsRemoteConfigHelper.getInstance().getRemoteConfig().getEnablePostTransArgs());
    }

    @Override
    public boolean containsKnownApi(String apiName) {
        return ApiNameFilter.containsKnownApi(apiName);
    }

    @Override
    public String[] getVariableDomains() {
        List<String> ipList = NetConfig.getInstance().getVariableDomainList();
        if (ipList != null && ipList.size() > 0) {
            // Returns null instead of an empty array when the list is missing or empty.
            return ipList.toArray(new String[ipList.size()]);
        }
        return null;
    }

    @Override
    public boolean isUpgradeFlagSet() {
        return VersionCodePrefs.isUpgradeFlagSet();
    }

    @Override
    public int getSpeedDetectSwitch() {
        return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getSpeedDetectSwitch();
    }

    @Override
    public String getUrlCookie() {
        // The same rule as getCookieString, but the result is a query fragment that starts with
        // "&". For example, UIN "123" gives "&lskey=&luin=o123&skey=&uin=o123&logintype=0".
        if (DebugHelperService.PROXY.get().getIsSimulateNewUser() &&
                !TextUtils.isEmpty(DebugHelperService.PROXY.get().getSimulateIDFA())) {
            String simulateUIN = DebugHelperService.PROXY.get().getSimulateUIN();
            if (simulateUIN == null) {
                simulateUIN = "";
            }
            String result =
                    String.format("&lskey=&luin=o%s&skey=&uin=o%s&logintype=0", simulateUIN, simulateUIN);
            String simulateWXOpenId = DebugHelperService.PROXY.get().getSimulateWXOpenId();
            if (simulateWXOpenId == null) {
                simulateWXOpenId = "";
            }
            result +=
                    String.format("&access_token=&openid=%s&refresh_token=&appid=%s", simulateWXOpenId, AppIdConfig.appId);
            return result;
        }
        return UserInfoManager.getInstance().getUserInfo().createUrlCookieStr();
    }

    @Override
    public boolean isCacheEnabled() {
        return CacheInfo.isEnabled();
    }

    @Override
    public boolean isDebuggable() {
        return DeviceUtils2.isDebuggable();
    }

    @Override
    public String getPluginExtraInfo() {
        return AppManifest.getInstance().queryService(IRedirectService.class).getPluginExtraInfo();
    }

    @Override
    public boolean isSimulate3G() {
        return DebugHelperService.PROXY.get().getSimulate3G();
    }

    @Override
    public String getInterceptedImei() {
        return DeviceIdentities.getInterceptedImei();
    }

      @Override
      public boolean isChuckEnabled() {
          return DebugHelperService.PROXY.get().getChuckState();
      }

    @Override
    public String getFixImsi() {
      return DeviceIdentities.getFixImsi();
    }

    @Override
    public boolean isChangeIpEnabled() {
      return DebugHelperService.PROXY.get().isEnableChangeIP();
    }

    @Override
    public String getUserAgent() {
      return DeviceIdentities.getUserAgent();
    }

    @Override
    public boolean isDnsLocalEnabled() {
      // Release builds always use local DNS. Only debuggable builds let the debug toggle turn it
      // off.
      if (!DeviceUtils2.isDebuggable()) {
       return true;
      }
      return DebugHelperService.PROXY.get().getEnableDnsLocal();
    }

    @Override
    public String getNetLogDir() {
        // "NET_LOG" is appended directly to AppPaths.logDir with no separator added.
        return AppPaths.logDir + "NET_LOG";
    }

    @Override
    public boolean isEnableDnsRemote() {
        return BootSettings.isEnableDnsRemote();
    }

    public String formatProbability(){
        String num = "0.0";
        try {
            // The pattern keeps up to ten fraction digits and drops trailing zeros. For example, a
            // rate of 0.05 becomes "0.05" and 1 becomes "1".
            DecimalFormat decimalFormat = new DecimalFormat("0.##########");
            num = decimalFormat.format(BootSettings.getReportRate());
            // A negative rate becomes "0.0", so computeSampleDecision never samples.
            if (Float.parseFloat(num) < 0) {
                num = "0.0";
            }
        } catch (NumberFormatException e) {
            num = "0.0";
        } catch (Throwable e) {
            num = "0.0";
        }
        return num;
    }

    @Override
    public boolean isHookCgiEnabled() {
        return DebugHelperService.PROXY.get().getEnableHookCgi();
    }

    @Override
    public String getManufacturer() {
        return DeviceUtils2.getManufacturer();
    }

    @Override
    public boolean isImagelibLogEnabled() {
        return DebugHelperService.PROXY.get().enableImagelibLog();
    }

    @Override
    public boolean isActivityNotVisible() {
        return AppManifest.getInstance().queryService(IApplicationProxy.class).isActivityNotVisible();
    }

    @Override
    public boolean isNeedLog() {
        return DebugHelperService.PROXY.get().getNeedLog();
    }

    @Override
    public boolean isImsiChanged() {
      return DeviceIdentities.isImsiChanged();
    }

    @Override
    public boolean isDnsJavaEnabled() {
        // Each of these three NetConfig switches counts as on only when its value is exactly 1.
        return 1 == NetConfig.getInstance().getEnableDnsJava();
    }

    @Override
    public boolean isNetDetectEnabled() {
        return 1 == NetConfig.getInstance().getEnableNetDetect();
    }

    @Override
    public boolean isBgpWhenStartEnabled() {
        return 1 == NetConfig.getInstance().getEnableBgpWhenStart();
    }

    @Override
    public boolean isAlwaysUseHttps() {
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // HTTPS-only mode stays off until the remote config has loaded.
        if (config != null) {
            return config.isAlwaysUseHttps();
        }
        return false;
    }

    @Override
    public boolean isBgpHttpsEnabled() {
        // BGP HTTPS is on unless the remote value is exactly "0", so null or any other value
        // enables it.
        return !"0".equals(NewsRemoteConfigHelper.getInstance().getRemoteConfig().getEnableBGPHTTPS());
    }

    @Override
    public boolean isH2Enabled() {
        // HTTP/2 follows the same rule: only the exact string "0" turns it off.
        return !"0".equals(NewsRemoteConfigHelper.getInstance().getRemoteConfig().getIsEnalbleH2());
    }

}
