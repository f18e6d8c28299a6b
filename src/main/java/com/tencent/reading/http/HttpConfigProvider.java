/*
 * Supplies the network layer's HttpConfigCallback with what it needs from the app: common request
 * parameters built from device, network, identity and session values, switches read from remote
 * config and debug settings, DNS and speed-sampling settings, and outlets for logs and request
 * reports. The static buildRequest chooses between a POST body and a GET query string using a
 * remote-config flag. In the GET case it merges whitelisted keys from the builder's query with the
 * caller's params. Most methods read app-wide singletons or services fetched through AppManifest
 * on each call, so results follow the current config. The only instance state is a one-shot flag
 * that limits permission requests.
 */
package com.tencent.reading.http;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.AdCookieHelper;
import com.tencent.reading.beacon.BeaconManager;
import com.tencent.reading.command.HttpResponseParser;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config.ConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.debughelper.DebugHelper;
import com.tencent.reading.house.model.City;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.redirect.IRedirectService;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.proto.IProtoBufferService;
import com.tencent.reading.module.home.main.Navigate.NavigateManager;
import com.tencent.reading.module.rad.a.AdRequestQaidHelper;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.privacy.PersonalPrivacyController;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.QbIdHelper;
import com.tencent.reading.rss.location.ILocationHolder;
import com.tencent.reading.rss.util.DebugBucketConfigs;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.UpdateVersionPrefs;
import com.tencent.reading.startup.boot.BootPreferences;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.system.KingCardManager;
import com.tencent.reading.system.event.NetStatusChangeEvent;
import com.tencent.reading.TAID.TaidManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StartFromManager;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.StaticMapCache;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.renews.network.HttpConfigCallback;
import com.tencent.renews.network.http.common.UrlEncoder;
import com.tencent.renews.network.http.request.HttpRequest2;
import com.tencent.renews.network.http.request.RequestBuilder;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.BaseHttpParamsProto;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.thinker.bootloader.init.BootCrashReporter;
import com.tencent.thinker.bootloader.init.permission.PermissionGroups;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.apis.network.INetConfigService;
import com.tencent.thinker.framework.base.ActivityStack;
import com.tencent.thinker.framework.base.account.AccountConstants;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.session.SessionManager;
import com.tencent.thinker.framework.core.video.config.PlayerConfig;
import com.tencent.thinker.imagelib.glide.loader.CacheInfo;

import java.net.Proxy;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class HttpConfigProvider implements HttpConfigCallback {

    /**
     * True only when remote config has been loaded and its redirect flag is exactly 1; with no
     * config yet, buildRequest falls back to GET-style assembly.
     */
    public static boolean isParamsRedirectBody() {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        return null != remoteConfig && 1 == remoteConfig.getIsParamsRedirectBody();
    }

    /**
     * cookie与基础参数以get形式进行拼装
     */
    private static RequestBuilder.RequestData buildUrlWithParams(String url, Map params) {
        // Only the keys named in PARAM_KEYS are taken from spec.queryParams; any other key the
        // builder put there is dropped from the rebuilt URL.
        RequestBuilder.RequestData spec = new RequestBuilder().get(url, params);
        Map paramsTmp = new HashMap();

        for (String key : PARAM_KEYS) {
            if (spec.queryParams.containsKey(key)) {
                paramsTmp.put(key, spec.queryParams.get(key));
            }
        }

        // Runs after the whitelist copy, so a caller value replaces a builder value for the same
        // key: builder appver=A plus caller appver=B puts appver=B in the URL.
        paramsTmp.putAll(params);

        // The URL is rebuilt from spec.url plus "?", so the whole query string comes from
        // paramsTmp.
        StringBuilder sb = new StringBuilder(spec.url + "?");
        // The count and the counter i place "&" after each entry except the last. Iteration
        // follows HashMap order, so the parameter order in the URL is not fixed.
        int len = paramsTmp.keySet().size();
        int i = 0;

        for (Iterator iterator = paramsTmp.keySet().iterator(); iterator.hasNext(); ) {
            i++;
            Object key = iterator.next();
            // Every value is cast to String, so a caller map holding a non-String value throws
            // ClassCastException here.
            String value = (String) paramsTmp.get(key);
            if (key != null && !"".equals(key)) {
                sb.append(key + "=");
                // A null or empty value produces a bare "key=". Non-empty values are URL-encoded;
                // keys are appended as they are.
                if (value != null && !"".equals(value)) {
                    sb.append(UrlEncoder.encode(value));
                }
                if (i != len) {
                    sb.append("&");
                }
            }
        }
        // The returned RequestData is new, and only url and headers are set on it, with headers
        // taken from the builder's result.
        RequestBuilder.RequestData spec2 = new RequestBuilder.RequestData();
        spec2.url = sb.toString();
        spec2.headers = spec.headers;
        return spec2;
    }

    @SuppressWarnings("unchecked")
    public static RequestBuilder.RequestData buildRequest(String url, Map params) {
        // With the redirect flag on, params go to the builder's post(). Otherwise they are
        // flattened into the query string by buildUrlWithParams.
        return isParamsRedirectBody() ? new RequestBuilder().post(url, params) : buildUrlWithParams(url, params);
    }

    /**
     * Whitelist of keys lifted from the builder's query params into GET URLs. Adding a key here
     * makes it reach the URL whenever the builder supplies it.
     */
    private static String[] PARAM_KEYS = {"omgid", "devid", "appver", "qqnetwork", "unixtimesign", "qn-rid", "qn-sig", "svqn", "snqn", "efqn",
            "omgbizid", "idfa", "qimei", "is_wap", "mobile_state", "Cookie", "appversion", "apptype", "patchver",
            "commonGray",
            "commonsid", "origin_imei", "hw", "mac", "imsi", "android_id", "store", "sceneid", "mid", "activefrom",
            "screen_width", "screen_height", "currentTab"};

    /**
     * Set by the first requestImeiPermission call through compareAndSet, so at most one permission
     * attempt is made per provider instance, even with concurrent callers.
     */
    private AtomicBoolean initStarted = new AtomicBoolean(false);

    @Override
    public void onNetStatusChanged(boolean newStatus) {

    }

    @Override
    public Object runCommand(String command, Object param) throws Exception {
        // param must be an HttpTag; any other type fails the cast and throws ClassCastException.
        return HttpResponseParser.parseResponse((HttpTag) param, command);
    }

    @Override
    public boolean isPostTransArgsEnabled() {
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // Enabled only when the config string is exactly "1"; a missing config disables it.
        return config != null && "1".equals(config.getEnablePostTransArgs());
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, String> getBaseParams() {
        // Builds a fresh raw map on every call, holding mostly static device and app identity
        // values.
        Map params = new HashMap();
        // The SDK level, a fixed "_areading_" marker and the version name are joined; SDK level 29
        // gives "29_areading_" followed by the version name.
        params.put("appver", MobileUtil.getSdkInt() + "_areading_" + DeviceIdentityUtil.getVersionName());
        // uid and android_id both come from getUuid, so they always carry the same value.
        params.put("uid", DeviceIdentityUtil.getUuid());
        // devid takes the intercepted IMEI, while origin_imei below takes the raw one.
        params.put("devid", DeviceIdentityUtil.getInterceptedImei());
        params.put("origin_imei", DeviceIdentityUtil.getImei());
        params.put("mac", MobileUtil.getMacAddress());
        params.put("apptype", "android");
        params.put("store", MobileUtil.getChannel());
        params.put("hw", MobileUtil.getManufacturer() + "_" + MobileUtil.getModel());
        params.put("hw_fp", MobileUtil.getFingerprint());
        params.put("sceneid", ConfigHelper.getInstance().getDefaultValue());
        params.put("screen_width", MobileUtil.getScreenWidth() + "");
        params.put("screen_height", MobileUtil.getScreenHeight() + "");
        params.put("appversion", DeviceIdentityUtil.getVersionName());
        params.put("android_id", DeviceIdentityUtil.getUuid());
        // patchver is added only when a patch version above 0 is in use; 0 or a negative value
        // leaves the key out.
        int cpVerCode = AppManifest.getInstance().queryService(IApplicationProxy.class).getUsingPatchVer();
        if (cpVerCode > 0) {
            params.put("patchver", String.valueOf(cpVerCode));
        }

        // The simulate-new-user debug switch adds debugFakedevid and realDevid, which pairs a
        // marker with the real IMEI.
        if (DebugHelperService.PROXY.get().getIsSimulateNewUser()) {
            params.put("debugFakedevid", "1");
            params.put("realDevid", DeviceIdentityUtil.getImei());
        }

        if (!TextUtils.isEmpty(DebugHelperService.PROXY.get().getIsSimulateAdvancedUser())) {
            params.put("userlevel", DebugHelperService.PROXY.get().getIsSimulateAdvancedUser());
        }

        // The same switch also gates a simulated idfa, which is sent only when non-empty.
        if (DebugHelperService.PROXY.get().getIsSimulateNewUser()) {
            String idfa = DebugHelperService.PROXY.get().getSimulateIDFA();
            if (!TextUtils.isEmpty(idfa)) {
                params.put("idfa", idfa);
            }
        }
        // fixChannel and rover are added only when present or true; otherwise the keys are absent
        // rather than empty or "0".
        if (!TextUtils.isEmpty(MobileUtil.getFixedChannel())) {
            params.put("fixChannel", MobileUtil.getFixedChannel());
        }
        if (MobileUtil.isRootedDevice()) {
            params.put("rover", "1");
        }
        params.put("gpu", DeviceIdentityUtil.getGpuInfo());
        return params;
    }

    @Override
    public Map<String, String> getNetworkParams(String targetUrl) {
        // Per-request parameters that reflect the current network, startup source, location and
        // target URL. They are rebuilt on each call.
        Map<String, String> params = new HashMap<>();
        // Any connection that is not Wi-Fi is reported as "gsm".
        params.put("qqnetwork", NetStatusReceiver.isWifi() ? "wifi" : "gsm");

        if (NetStatusReceiver.isMobileNetwork()) {
            // The generations are tested from 4G down to 2G, and the first match wins. A mobile
            // network that matches none is sent as "UNKNOWN".
            params.put("mobile_state", NetStatusReceiver.is4G() ? "4G" : NetStatusReceiver.is3G() ? "3G" : NetStatusReceiver.is2G() ? "2G" : "UNKNOWN");
        }

        // vcname is sent only when a video definition is set and it is not "auto".
        if (!TextUtils.equals(PlayerConfig.getVideoDefinition(), "auto") && !TextUtils.isEmpty(PlayerConfig.getVideoDefinition())) {
            params.put("vcname", PlayerConfig.getVideoDefinition());
        }

        params.put("activefrom", StartFromManager.getDisplayStartFrom());
        params.put("imsi", DeviceIdentityUtil.getFixImsi());
        params.put("imsi_history", DeviceIdentityUtil.getImsiHistory());
        params.put("omgid", OmgIdManager.getInstance().getOmgId());
        params.put("omgbizid", OmgIdManager.getInstance().getOmgBizId());
        params.put("qimei", BeaconManager.getInstance().getRtQIMEI());

        String taid = TaidManager.getInstance().getTaid();
        if (!TextUtils.isEmpty(taid)) {
            params.put("taid", taid);
        }

        String oaid = TaidManager.getInstance().getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            params.put("oaid", oaid);
        }

        String openId = TaidManager.getInstance().getSensorTicket();
        if (!TextUtils.isEmpty(openId)) {
            params.put("tu_openid", openId);
        }

        String kbids = QbIdHelper.getQbId();
        if (!TextUtils.isEmpty(kbids)) {
            params.put("kb_qbid", kbids);
        }

        if (NetStatusReceiver.isWifi()) {
            String wifiSsid = NetStatusReceiver.getWifiSsid();
            if (!StringFormatUtils.isEmpty(wifiSsid)) {
                // Strips every double quote from the SSID: a raw value of "\"home\"" is sent as
                // home.
                wifiSsid = wifiSsid.replaceAll("\\\"", "");
                params.put("ssid", wifiSsid);
            }

            String wifiBssid = NetStatusReceiver.getWifiBssid();
            if (!StringFormatUtils.isEmpty(wifiBssid)) {
                params.put("bssid", wifiBssid);
            }
        }

        // is_wap is always present, as "1" or "0", unlike most of the optional keys here.
        if (NetStatusReceiver.isWap()) {
            params.put("is_wap", "1");
        } else {
            params.put("is_wap", "0");
        }

        if (NetStatusReceiver.isProxyEnabled()) {
            params.put("proxy_addr", NetStatusReceiver.getProxyAddress());
        }

        if (!TextUtils.isEmpty(StartFromManager.getExtraTag())) {
            params.put("startarticleid", StartFromManager.getExtraTag());
        }

        // These two flags can only be added in debuggable or RDM builds.
        if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
            if (DebugHelperService.PROXY.get().getNoModel()) {
                params.put("no_model", "1");
            }
            if (AppSharedPrefs.isNeedOmgInfoDebug()) {
                params.put("omgInfoDebug", "1");
            }
        }

        // picSizeMode is always sent, as "1" when the not-Wi-Fi picture mode preference is on.
        if (AppSharedPrefs.isNotWifiPicMode()) {
            params.put("picSizeMode", "1");
        } else {
            params.put("picSizeMode", "0");
        }

        if (!TextUtils.isEmpty(NavigateManager.getCurrentTabType())) {
            params.put("currentTab", NavigateManager.getCurrentTabType());
        }

        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();

        // commonGray is sent only when remote config is loaded and the value is non-empty.
        if (null != config && !TextUtils.isEmpty(config.getCommonGray())) {
            params.put("commonGray", "" + config.getCommonGray());
        }

        // kingCardType reflects the live static flag, while lastCheckCardType reflects the
        // persisted preference, so the two can differ.
        params.put("kingCardType", KingCardManager.isKingCard ? "1" : "0");
        params.put("lastCheckCardType", ConfigPrefs.isKingCard() ? "1" : "0");

        // commonsid is added only in the main process.
        if (InitAppUtils.isMainProcess()) {
            params.put("commonsid", SessionManager.getInstance().getCurrentSession().sessionId);
        }

        params.put("commonIsFirstLaunch", UpdateVersionPrefs.isFlagEnabled() ? "1" : "0");

        // Entries cached under the current sub start-from are merged with putAll, so they
        // overwrite any same-named key set above. schemeType is added only when this cache is
        // non-empty and the launch mode is above 0.
        Map<String, String> commonPrefsMap = StaticMapCache.getCache(StartFromManager.getSubStartFrom());
        if (null != commonPrefsMap && !commonPrefsMap.isEmpty()) {
            params.putAll(commonPrefsMap);

            int launchMode = StartFromManager.getSubLaunchMode();
            if (launchMode > 0) {
                params.put("schemeType", String.valueOf(launchMode));
            }
        }

        // adcode, lat and lon are sent only when a current city is known; otherwise all three are
        // absent.
        City city = ILocationHolder.PROXY.get().getCurrentCity();
        if (null != city) {
            params.put("adcode", city.getAdCode());
            params.put("lat", String.valueOf(city.getLat()));
            params.put("lon", String.valueOf(city.getLon()));
        }

        // The ad cookie and the ad id go only to URLs that AdCookieHelper classifies as ad CGIs.
        // saveAdCookie keeps that cookie up to date from responses.
        if (AdCookieHelper.getInstance().isAdCookieCgi(targetUrl)) {
            params.put("adCookie", AdCookieHelper.getInstance().getAdCookie());
            params.put("ad_qadid_key", AdRequestQaidHelper.getAqid());
        }

        // p_rec_off=1 marks personal recommendation as turned off; when it is on, the key is
        // absent.
        if (!PersonalPrivacyController.Companion.getInstance().isPersonalRecommendEnabled()) {
            params.put("p_rec_off", "1");
        }

        // mid comes from the GUID and is also one of the PARAM_KEYS lifted into GET URLs.
        params.put("mid", OmgIdManager.getInstance().getGuid());

        params.put("audio", BossReporter.getAudioRoute());
        params.put("volume", BossReporter.getDeviceKey());
        return params;
    }

    @Override
    public Map<String, String> getRdmParams(String targetUrl) {

        // Returns null, not an empty map, outside debuggable or RDM builds or when no bucket
        // config is set. The guard checks getBucketConfig2, while the value sent comes from
        // getBucketIndividualConfig2.
        if (DebugHelperService.PROXY.get().isDebuggableOrRdm()
                && !StringFormatUtils.isEmpty(DebugBucketConfigs.getBucketConfig2())) {
            Map<String, String> params = new HashMap<>();
            params.put("rdmAlgSelect", DebugBucketConfigs.getBucketIndividualConfig2());
            return params;
        }
        return null;
    }

    @Override
    public void reportEvent(String eventName, Properties props) {
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), eventName, props);
    }

    @Override
    public void reportStartEvent(String type, String url, boolean isPB) {
        // isPB routes the report to the protobuf service; all other requests go to the feeds
        // service.
        if (isPB) {
            AppManifest.getInstance().queryService(IProtoBufferService.class).reportPbStartEvent(type, url);
        } else {
            AppManifest.getInstance().queryService(IFeedsService.class).reportNormalStartEvent(type, url);
        }
    }

    @Override
    public void reportSuccessEvent(String type, String url, long reqSize, long respSize, int respCode, boolean isPB, Object header, long timeout) {
        // Both target services take respCode before respSize, the reverse of this method's
        // parameter order. Only the protobuf branch forwards timeout.
        if (isPB) {
            AppManifest.getInstance().queryService(IProtoBufferService.class).reportPbSuccessEvent(type, url, reqSize, respCode, respSize, header, timeout);
        } else {
            AppManifest.getInstance().queryService(IFeedsService.class).reportNormalSuccessEvent(type, url, reqSize, respCode, respSize, header);
        }
    }

    @Override
    public void reportFailEvent(String type, String url, String desc, long reqSize, String traceId, int respCode, boolean isPB, Object header, long timeout) {
        // Follows the same protobuf-versus-feeds routing as the start and success reports.
        if (isPB) {
            AppManifest.getInstance().queryService(IProtoBufferService.class).reportPbFailEvent(type, url, desc, reqSize, desc, respCode, header, timeout);
        } else {
            AppManifest.getInstance().queryService(IFeedsService.class).reportNormalFailEvent(type, url, desc, reqSize, respCode, header);
        }
    }

    @Override
    public void logThrowable(String tag, String message, Throwable throwable, boolean host) {
        // Throwables are logged at error level, exceptions at debug level and warnings at info
        // level, each with the stack trace text appended.
        UploadLogManager.error(tag, message, throwable, host);
    }

    @Override
    public void logException(String tag, String title, Throwable t) {
        UploadLogManager.debug(tag, title + UploadLogManager.getStackTraceText(t));
    }

    @Override
    public void logWarning(String tag, String title, Throwable t) {
        UploadLogManager.info(tag, title + " " + UploadLogManager.getStackTraceText(t));
    }

    @Override
    public boolean useGlideImageLoader() {
        return CacheInfo.isEnabled();
    }

    @Override
    public boolean isHostTrusted(String url) {
        return UrlMatcher.isSubNewsContentUrl(url);
    }

    @Override
    public boolean isUrlAllowed(String url) {
        return UrlMatcher.isKnownApi(url);
    }

    @Override
    public <T> T parseJson(String json, Class<T> t) {
        // Deserialization goes through fastjson's JSON.parseObject, so its rules for missing and
        // unknown fields apply.
        return JSON.parseObject(json, t);
    }

    @Override
    public boolean isSimulate3G() {
        return DebugHelperService.PROXY.get().getSimulate3G();
    }

    @Override
    public boolean isChuckEnabled() {
        return DebugHelperService.PROXY.get().getChuckState();
    }

    @Override
    public boolean isChangeIpEnabled() {
        return DebugHelperService.PROXY.get().isEnableChangeIP();
    }

    /**
     * Non-debuggable builds always return true. Only debuggable builds let the debug switch turn
     * local DNS off.
     */
    @Override
    public boolean isDnsLocalEnabled() {
        if (!MobileUtil.isDebuggable()) {
            return true;
        } else {
            return DebugHelperService.PROXY.get().getEnableDnsLocal();
        }
    }

    @Override
    public boolean isAppBooted() {
        return BootPreferences.isEnableDnsRemote();
    }

    @Override
    public boolean isHookCgiEnabled() {
        return DebugHelperService.PROXY.get().getEnableHookCgi();
    }

    @Override
    public String getHookCgi2() {
        return DebugHelperService.PROXY.get().getHookCgi();
    }

    @Override
    public void setMockCgiList2(ArrayList<String> mCgiList) {
        DebugHelperService.PROXY.get().setMockCgiList(mCgiList);
    }

    @Override
    public boolean isImagelibLogEnabled() {
        return DebugHelperService.PROXY.get().enableImagelibLog();
    }

    /**
     * Returns a fake cookie only when the new-user simulation is on and a simulated IDFA is
     * non-empty. Otherwise it returns the real user's cookie string.
     */
    @Override
    public String getDebugCookie() {
        String luin = "";
        String ruin = "";
        String wuin = "";
        String lskey = "";
        String skey = "";

        if (DebugHelperService.PROXY.get().getIsSimulateNewUser()) {
            String fdui = DebugHelperService.PROXY.get().getSimulateIDFA();
            if (!TextUtils.isEmpty(fdui)) {
                String uin = DebugHelperService.PROXY.get().getSimulateUIN();
                if (null == uin) {
                    uin = "";
                }
                // A null simulated UIN is first mapped to "". A UIN of 123 yields "luin=o123" and
                // "uin=o123" inside this string.
                luin = String.format("lskey=%s; luin=o%s; skey=%s; uin=o%s; logintype=0;", lskey, uin, skey, uin);

                ruin = DebugHelperService.PROXY.get().getSimulateWXOpenId();
                if (null == ruin) {
                    ruin = "";
                }

                // The appid slot is filled from AccountConstants.userName, and openid takes the
                // simulated WX open id.
                wuin = AccountConstants.userName;
                String tuin = String.format(" access_token=; openid=%s; refresh_token=; appid=%s; unionid=; ", ruin, wuin);
                return luin + tuin;
            }
        }
        // The normal path delegates to the logged-in user's info, which builds the real cookie.
        return UserInfoManager.getInstance().getUserInfo().createCookieStr();
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public String getDebugUrlCookie() {
        if (DebugHelperService.PROXY.get().getIsSimulateNewUser()) {
            String fdui = DebugHelperService.PROXY.get().getSimulateIDFA();
            if (!TextUtils.isEmpty(fdui)) {
                String uin = DebugHelperService.PROXY.get().getSimulateUIN();
                if (null == uin) {
                    uin = "";
                }
                String luin = String.format("&lskey=&luin=o%s&skey=&uin=o%s&logintype=0", uin, uin);

                String ruin = DebugHelperService.PROXY.get().getSimulateWXOpenId();
                if (null == ruin) {
                    ruin = "";
                }
                String wuin = AccountConstants.userName;
                String tuin = String.format("&access_token=&openid=%s&refresh_token=&appid=%s", ruin, wuin);
                return luin + tuin;
            }
        }
        return UserInfoManager.getInstance().getUserInfo().createUrlCookieStr();
    }

    @Override
    public String getPluginExtraInfo2() {
        return AppManifest.getInstance().queryService(IRedirectService.class).getPluginExtraInfo();
    }

    @Override
    public boolean isActivityNotVisible2() {
        return AppManifest.getInstance().queryService(IApplicationProxy.class).isActivityNotVisible();
    }

    @Override
    public void fillRequestBuilder(BaseHttpParamsProto.Request.Builder builder, String key) {

    }

    @Override
    public void saveAdCookie(HttpRequest2 httpReq, boolean isNewsDetail) {
        // A missing request or missing response headers leave the stored ad cookie untouched.
        if (null == httpReq || null == httpReq.responseHeader) {
            return;
        }

        // Only the first adCookie header value is stored. An absent or empty header list keeps the
        // previous cookie.
        List<String> resultCookie = httpReq.responseHeader.get("adCookie");
        if (null != resultCookie && resultCookie.size() > 0) {
            AdCookieHelper.getInstance().setAdCookie(resultCookie.get(0));
        }
    }

    @Override
    public String getDeviceId() {
        return DeviceIdentityUtil.getInterceptedImei();
    }

    @Override
    public String getImsi() {
        return DeviceIdentityUtil.getFixImsi();
    }

    @Override
    public String getDeviceModel() {
        return DeviceIdentityUtil.getUserAgent();
    }

    @Override
    public String getNetLogPath() {
        // The path is baseDir and "NET_LOG" joined directly; no separator is inserted between
        // them.
        return StoragePaths.baseDir + "NET_LOG";
    }

    @Override
    public boolean isNeedLog() {
        return DebugHelperService.PROXY.get().getNeedLog();
    }

    @Override
    public boolean isRooted() {
        return MobileUtil.isRootedDevice();
    }

    @Override
    public Proxy getDebugProxy() {
        return DebugHelperService.PROXY.get().getProxyForDebug();
    }

    @Override
    public String mockUrl(String url) {
        return DebugHelperService.PROXY.get().maybeMockUrl(url);
    }

    @Override
    public boolean isDnsJavaEnabled() {
        // Enabled only when the config value is exactly 1. The net-detect and BGP-on-start
        // switches below follow the same rule.
        return (1 == AppManifest.getInstance().queryService(INetConfigService.class).getEnableDnsJava());
    }

    @Override
    public long getDnsTimeout() {
        return AppManifest.getInstance().queryService(INetConfigService.class).getDnsTimeOut();
    }

    @Override
    public String[] getDnsServers() {
        List<String> tmpList = AppManifest.getInstance().queryService(INetConfigService.class).getDnsServer();
        // Returns null rather than an empty array when the server list is missing or empty;
        // getVariableDomains does the same.
        String[] dnsServers = null;
        if (tmpList != null && tmpList.size() > 0) {
            dnsServers = tmpList.toArray(new String[tmpList.size()]);
        }
        return dnsServers;
    }

    @Override
    public int getBgpSwitchValue() {
        return AppManifest.getInstance().queryService(INetConfigService.class).getBgpSwitcherValue();
    }

    @Override
    public String[] getVariableDomains() {
        List<String> tmpList = AppManifest.getInstance().queryService(INetConfigService.class).getVariableDomainList();
        String[] variableDomains = null;
        if (tmpList != null && tmpList.size() > 0) {
            variableDomains = tmpList.toArray(new String[tmpList.size()]);
        }
        return variableDomains;
    }

    @Override
    public boolean isNetDetectEnabled() {
        return (1 == AppManifest.getInstance().queryService(INetConfigService.class).getEnableNetDetect());
    }

    @Override
    public boolean isBgpOnStartEnabled() {
        return (1 == AppManifest.getInstance().queryService(INetConfigService.class).getEnableBgpWhenStart());
    }

    @Override
    public boolean isAlwaysUseHttps() {
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // Returns false until remote config has been loaded.
        return (config != null ? config.isAlwaysUseHttps() : false);
    }

    @Override
    public List<String> getHttpsDomains2() {
        return AppManifest.getInstance().queryService(INetConfigService.class).getHttpsDomains();
    }

    @Override
    public void postSystemEvent(int type, int subType, int confType, int confValue) {
        // Posts a NetStatusChangeEvent sourced from this class, with all four values set to -1.
        EventBus.getInstance().post(new NetStatusChangeEvent(HttpConfigProvider.class, -1, -1, -1, -1));
    }

    @Override
    public void requestImeiPermission(String act) {
        try {
            // The flag is set before the crash and activity checks. A failed check, such as having
            // no activity at stack index 1, still uses up the single attempt. Any Throwable from
            // the request is caught and dropped.
            if (initStarted.compareAndSet(false, true)
                    && !BootCrashReporter.isInitCrashed(AppGlobals.getApplication())
                    && ActivityStack.getActivity(1) != null) {
                com.tencent.thinker.bootloader.init.permission.PermissionUtils.requestPermission(ActivityStack.getActivity(1), PermissionGroups.PERM_BASIC, null, false);
            }
        } catch (Throwable e) {
            // ignore
        }

    }

    @Override
    public boolean isH2Enabled() {
        // HTTP/2 stays on unless the config string is exactly "0", so any other value, including
        // an unset one, enables it.
        return (!"0".equals(NewsRemoteConfigHelper.getInstance().getRemoteConfig().getIsEnalbleH2()));
    }

    @Override
    public String[] resolveDomain(int connectType, String host, String extra) {
        return ShadowManager.getInstance().sign(AppGlobals.getApplication(), connectType, host, extra);
    }

    @Override
    public boolean isBgpHttpsEnabled() {
        // BGP over HTTPS likewise stays on unless the config value is exactly "0".
        return !"0".equals(NewsRemoteConfigHelper.getInstance().getRemoteConfig().getEnableBGPHTTPS());
    }

    @Override
    public Pair<Boolean, Float> getSpeedSample() {
        // Delegates to sampleSpeedDetect, so a fresh random draw is made on every call.
        return sampleSpeedDetect();
    }

    /**
     * Returns whether this call is sampled, paired with the rate that was used.
     */
    @Override
    public Pair<Boolean, Float> sampleSpeedDetect() {
        boolean isSampled = false;
        float rate = 0;

        try {
            // A report switch of 0 returns (false, 0) at once, without any random draw.
            if (BootPreferences.getReportSwitch() == 0) {
                return new Pair<>(false, rate);
            }

            Random random = new Random();
            float curRate = Float.parseFloat(getSpeedSampleRate());
            rate = curRate;
            // nextFloat is in [0, 1), so a rate of 0.25 samples about a quarter of calls, 0 never
            // samples, and 1 or more always samples.
            isSampled = (random.nextFloat() < curRate);
        } catch (NumberFormatException e) {
            // rate is assigned only after a successful parse, so a parse failure returns (false,
            // 0).
            return new Pair<>(isSampled, rate);
        }

        return new Pair<>(isSampled, rate);
    }

    /**
     * Turns the stored report rate into a plain decimal string with up to ten fraction digits and
     * no exponent: 0.05 gives "0.05" and 1.0 gives "1".
     */
    public String getSpeedSampleRate() {
        String rate = "0.0";

        try {
            DecimalFormat format = new DecimalFormat("0.##########");
            String sampleRate = format.format(BootPreferences.getReportRate());
            // A negative rate, or any exception, keeps the default "0.0".
            if (!(Float.parseFloat(sampleRate) < 0)) {
                rate = sampleRate;
            }
        } catch (Throwable e) {
        }

        return rate;
    }

    @Override
    public String getHardwareModel() {
        return MobileUtil.getManufacturer();
    }

    @Override
    public int getSpeedThreadCount() {
        // Uses 5 speed-test threads when the screen is wider than 600dp and 2 otherwise; a 1080px
        // screen at density 3 is 360dp, which gives 2.
        return MobileUtil.px2dp(MobileUtil.getScreenWidth()) > 600 ? 5 : 2;
    }

    @Override
    public int getSpeedDetectSwitch2() {
        return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getSpeedDetectSwitch();
    }

    @Override
    public long getSpeedExpiredTime2() {
        return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getSpeedExpiredTime();
    }

    @Override
    public boolean isSpeedApiWhitelisted(PerformanceReporter.ReportType type) {
        List<String> speedApiWhiteList = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getSpeedApiWhiteList();
        boolean containApi = false;
        // A missing or empty whitelist means no report type is whitelisted.
        if (speedApiWhiteList == null || speedApiWhiteList.size() <= 0) {
            return false;
        }

        // Each supported report type maps to one API name that must be in the whitelist. Any other
        // type returns false.
        switch (type) {
            case TIMELINE_REQUEST:
                containApi = speedApiWhiteList.contains("getSubNewsInterest");
                break;
            case NEWS_DETAIL_REQUEST:
                containApi = speedApiWhiteList.contains("getSubNewsContent");
                break;
            case PUSH_DETAIL_REQUEST:
                containApi = speedApiWhiteList.contains("getFullNews");
                break;
            default:
                break;
        }

        return containApi;
    }

    @Override
    public boolean isTestEnvironment() {
        return MobileUtil.isDebuggable();
    }

    @Override
    public boolean isWupTestServer2() {
        // True only in debuggable builds where the debug helper has the WUP test server selected.
        return (MobileUtil.isDebuggable() && DebugHelper.PROXY.get().isWupTestServer());
    }

    @Override
    public boolean isFirstLaunch() {
        // Reads the same flag that getNetworkParams sends as commonIsFirstLaunch.
        return UpdateVersionPrefs.isFlagEnabled();
    }

}
