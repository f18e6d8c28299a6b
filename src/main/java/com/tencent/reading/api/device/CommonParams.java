/*
 * Collects request parameters about the app, device, network and signed-in account into a
 * JSONObject. buildCommonParams starts from mergeParams, which layers header, fixed-parameter and
 * cookie maps from HttpParamsUtils. It then puts device and identifier values on top, so a key
 * present in both ends with the put value. The other static helpers each read one value, and
 * getAppVersionName backs isAppInstalled. No state is kept between calls, so every value is read
 * again each time.
 */
package com.tencent.reading.api.device;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.reading.TAID.TaidManager;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.module.rad.request.AdQaidHelper;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.QbIdManager;
import com.tencent.reading.rss.util.DebugConfigHelper;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.system.KingCardManager;
import com.tencent.reading.system.injector.DeviceModelSerial;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.RomUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.utils.HttpParamsUtils;
import com.tencent.thinker.framework.base.account.manager.AccountManager;
import com.tencent.thinker.framework.core.video.converters.tvk.network.TvkNetworkHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParams {

    // Maps the player's network type to the code used in the common params.
    public static int getNetworkType() {
        int nertworkType = TvkNetworkHelper.getNetType(AppGlobals.getApplication().getApplicationContext());
        // Helper type 1 becomes 3, type 3 becomes 1, type 2 stays 2, and any other value becomes
        // 0; for example a helper result of 3 returns 1.
        if (nertworkType == 1) {
            return 3;
        }
        switch (nertworkType) {
            case 3:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        // A package counts as installed only when getAppVersionName finds it with a non-empty
        // versionName; a missing package yields the empty string there and so false here.
        return !StringUtils2.isEmpty((CharSequence) getAppVersionName(packageName));
    }

    public static String getDeviceId() {
        return DeviceIdentityUtil.getDeviceId();
    }

    public static String getAndroidId() {
        return DeviceIdentities.getAndroidId(AppGlobals.getApplication());
    }

    public static String getUserAgent() {
        return DeviceUtils2.getSdkVersion() + "_areading_" + DeviceIdentities.getVersionName();
    }

    public static Boolean isAccountAvailable() {
        return AccountManager.getInstance().getUserInfo().isAvailable();
    }

    public static String getAccountId() {
        // When the user info reports it is not available, callers get an empty string instead of
        // an account.
        if (!isAccountAvailable()) {
            return "";
        }
        return AccountManager.getInstance().getUserInfo().getAccount();
    }

    public static int getQueueSize() {
        // The result is whatever StringUtils2.toIntSafe makes of the code string reported by
        // BossReporter.
        return StringUtils2.toIntSafe(BossReporter.getNetworkCode());
    }

    public static JSONObject buildCommonParams() {
        // The empty url selects the generic parameter and cookie sets; the puts below run after
        // the merge, so they replace any merged entry with the same key.
        JSONObject params = mergeParams("");
        try {
            params.put("version", DeviceIdentities.getVersionName());
            params.put("versionCode", DeviceIdentities.getVersionCode());
            params.put("deviceId", getDeviceId());
            params.put("from", DeviceUtils2.getChannelName());
            params.put("omgid", OmgIdManager.getInstance().getOmgId());
            String format = String.valueOf(DeviceUtils2.getSdkVersion());
            // Same format that getUserAgent builds, for example 29_areading_ followed by the
            // version name.
            params.put("versionForTencentReading", format + "_areading_" + DeviceIdentities.getVersionName());
            params.put("imei", getDeviceId());
            params.put("androidId", getAndroidId());
            params.put("systemSDK", DeviceUtils2.getSdkVersion());
            params.put("brand", Build.BRAND);
            params.put("model", DeviceModelSerial.getModel());
            params.put("screenWidth", DeviceUtils2.getScreenWidth());
            params.put("screenHeight", DeviceUtils2.getScreenHeight());
            params.put("isRoot", DeviceUtils2.isRooted());
            // Only the first element of the ROM name-and-version array is sent.
            params.put("romName", RomUtils.getInstance().getRomNameAndVersion()[0]);
            params.put("network", NetStatusReceiver.getNetworkTypeName());
            params.put("isKingCard", KingCardManager.isKingCard);
            params.put("build", DeviceUtils2.formatTime("yyyy-MM-dd HH:mm:ss", DeviceIdentities.getBuildStamp()));
            params.put("kb_qbid", QbIdManager.getQbId());
            params.put("qb_guid", GuidManager.getInstance().getGuidString());
            params.put("qb_qua", ParamsFacade.getQuaString());
            params.put("taid", TaidManager.getInstance().getTaid());
            params.put("oaid", TaidManager.getInstance().getOaid());
            params.put("tu_openid", TaidManager.getInstance().getSensorTicket());
            params.put("qadid", AdQaidHelper.getAqid());
            params.put("cookie", AccountManager.getInstance().getUserInfo().getCookieStr());
            params.put("registerTime", NewsRemoteConfigHelper.getInstance().getRemoteConfig().getDevidRegisterTime());
            params.put("expConf", DebugConfigHelper.getExpConf());
            params.put("ip", NetStatusReceiver.localIp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static JSONObject mergeParams(String url) {
        // Precedence rises down the method: headers, then url fixed params, then url cookies, then
        // global cookies, each putAll overwriting equal keys; a key in both headers and getCookies
        // ends with the cookie value.
        Map<String, String> headers = HttpParamsUtils.getHeaders();
        if (headers == null) {
            // A null header map is replaced so the putAll calls have a target; otherwise the merge
            // writes into the map getHeaders returned.
            headers = new HashMap<>();
        }
        Map<String, String> fixParams = HttpParamsUtils.getParamsFor(url);
        if (fixParams != null) {
            headers.putAll(fixParams);
        }
        Map<String, String> cookies = HttpParamsUtils.getCookiesFor(url);
        if (cookies != null) {
            headers.putAll(cookies);
        }
        Map<String, String> dynamicCookies = HttpParamsUtils.getCookies();
        if (dynamicCookies != null) {
            headers.putAll(dynamicCookies);
        }
        return new JSONObject(headers);
    }

    public static String getAppVersionName(String packageName) {
        String result = "";
        // Null or empty package names skip the lookup and return the empty string.
        if (packageName != null && !"".equals(packageName)) {
            try {
                PackageInfo info = AppGlobals.getApplication().getPackageManager().getPackageInfo(packageName, 0);
                if (info != null) {
                    result = info.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
