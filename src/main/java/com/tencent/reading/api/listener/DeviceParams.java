/*
 * Collects device, app, network and account values for requests and reports. buildCommonParams
 * merges the base, per-API and extra string parameters from HttpParamUtils into one JSONObject.
 * buildDeviceInfo starts from that object with an empty API name, then adds identifier, hardware,
 * ROM, network and ad fields, overwriting any keys with the same name. The other static helpers
 * each return a single value, such as the operator type, network code, user id or another
 * package's version name, read when they are called.
 */
package com.tencent.reading.api.listener;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.prefs.QuaInfo;
import com.tencent.alliance.alive.core.NetworkUtil2;
import com.tencent.reading.api.AdCookieHelper;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.module.rad.a.AdRequestQaidHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.QbIdHelper;
import com.tencent.reading.rss.util.DebugBucketConfigs;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.system.KingCardManager;
import com.tencent.reading.TAID.TaidManager;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.RomInfo;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.utils.HttpParamUtils;
import com.tencent.thinker.framework.base.account.storage.AccountPrefs;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceParams {
    /**
     * Maps NetworkUtil2 operator codes 0, 1 and 2 to 1, 2 and 3. Any other code gives 0. "phone" is
     * the telephony service name.
     */
    public static int getSimOperatorType() {
        // The operator code comes from the currently registered network via getNetworkOperator and
        // is parsed by NetworkUtil2 before being remapped below.
        int simOperator = NetworkUtil2.parseOperator(((TelephonyManager) AppGlobals.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator());
        switch (simOperator) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            default:
                return 0;
        }
    }

    public static int getNetworkStatus() {
        return StringFormatUtils.parseIntOrZero(BossReporter.getNetworkCode());
    }

    public static JSONObject buildDeviceInfo() {
        // An empty API name means only the base parameters, plus whatever HttpParamUtils returns
        // for "", come in before the device fields.
        JSONObject buildCommonParams = buildCommonParams("");
        // Each put replaces any same-named key from the common parameters. A JSONException stops
        // the remaining puts, and the partly filled object is still returned.
        try {
            buildCommonParams.put("version", DeviceIdentityUtil.getVersionName());
            buildCommonParams.put("versionCode", DeviceIdentityUtil.getFallbackVersionCode());
            buildCommonParams.put("deviceId", DeviceIdentityUtil.getInterceptedImei());
            buildCommonParams.put("from", MobileUtil.getChannel());
            buildCommonParams.put("omgid", OmgIdManager.getInstance().getOmgId());
            // This is the same value getAppVersionTag builds. For example, SDK 29 with version
            // name X gives "29_areading_X".
            buildCommonParams.put("versionForTencentReading", MobileUtil.getSdkInt() + "_areading_" + DeviceIdentityUtil.getVersionName());
            // The imei key repeats the deviceId value, since both come from getInterceptedImei.
            buildCommonParams.put("imei", DeviceIdentityUtil.getInterceptedImei());
            buildCommonParams.put("imsi", DeviceIdentityUtil.getFixImsi());
            // androidId is filled from getUuid, the same source getAndroidId returns.
            buildCommonParams.put("androidId", DeviceIdentityUtil.getUuid());
            buildCommonParams.put("systemSDK", MobileUtil.getSdkInt());
            buildCommonParams.put("brand", Build.BRAND);
            buildCommonParams.put("model", Build.MODEL);
            buildCommonParams.put("screenWidth", MobileUtil.getScreenWidth());
            buildCommonParams.put("screenHeight", MobileUtil.getScreenHeight());
            buildCommonParams.put("isRoot", MobileUtil.isRootedDevice());
            buildCommonParams.put("romName", RomInfo.getInstance().getRomDescription());
            buildCommonParams.put("network", NetStatusReceiver.getNetworkTypeName());
            buildCommonParams.put("isKingCard", KingCardManager.isKingCard);
            buildCommonParams.put("build", MobileUtil.formatDate("yyyy-MM-dd HH:mm:ss", DeviceIdentityUtil.getBuildStamp()));
            buildCommonParams.put("kb_qbid", QbIdHelper.getQbId());
            buildCommonParams.put("qb_guid", GUIDManager.getInstance().getGuid());
            buildCommonParams.put("qb_qua", QuaInfo.getQua());
            buildCommonParams.put("mac", MobileUtil.getMacAddress());
            buildCommonParams.put("taid", TaidManager.getInstance().getTaid());
            buildCommonParams.put("oaid", TaidManager.getInstance().getOaid());
            buildCommonParams.put("tu_openid", TaidManager.getInstance().getSensorTicket());
            buildCommonParams.put("qadid", AdRequestQaidHelper.getAqid());
            buildCommonParams.put("cookie", AdCookieHelper.getInstance().getAdCookie());
            buildCommonParams.put("registerTime", NewsRemoteConfigHelper.getInstance().getRemoteConfig().getDevidRegisterTime());
            buildCommonParams.put("expConf", DebugBucketConfigs.getBucketIndividualConfig2());
            buildCommonParams.put("ip", NetStatusReceiver.localIp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildCommonParams;
    }

    /**
     * Merge order decides precedence: base parameters first, then getParams(api), then
     * getExtras(api), so a later map wins for a duplicate key. A null from any source is skipped.
     * When all three are null, the result is an empty JSONObject.
     */
    public static JSONObject buildCommonParams(String api) {
        Map<String, String> hashMap = HttpParamUtils.getBaseParams();
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        Map<String, String> urlParams = HttpParamUtils.getParams(api);
        if (urlParams != null) {
            hashMap.putAll(urlParams);
        }
        Map<String, String> extraParams = HttpParamUtils.getExtras(api);
        if (extraParams != null) {
            hashMap.putAll(extraParams);
        }
        return new JSONObject(hashMap);
    }

    public static String getImei() {
        return DeviceIdentityUtil.getInterceptedImei();
    }

    public static String getAndroidId() {
        return DeviceIdentityUtil.getUuid();
    }

    public static String getAppVersionTag() {
        return MobileUtil.getSdkInt() + "_areading_" + DeviceIdentityUtil.getVersionName();
    }

    public static Boolean isLoggedIn() {
        return Boolean.valueOf(UserInfoManager.getInstance().getUserInfo().isAvailable());
    }

    public static String getUserId() {
        // A logged-out user gets an empty string instead of the stored main account.
        if (!isLoggedIn().booleanValue()) {
            return "";
        }
        return AccountPrefs.getMainAccount();
    }

    /**
     * Returns "" for a null or empty name, and also for a package that isn't installed, because
     * NameNotFoundException is caught. Otherwise it returns the package's versionName, which can
     * be null if the package declares none.
     */
    public static String getPackageVersionName(String packageName) {
        String str2 = "";
        if (packageName != null && !"".equals(packageName)) {
            try {
                PackageInfo packageInfo = AppGlobals.getApplication().getPackageManager().getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    str2 = packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return str2;
        }
        return "";
    }

    public static boolean hasPackageVersion(String str) {
        // True when getPackageVersionName yields a name that StringFormatUtils.isEmpty does not
        // treat as empty. That means the package is installed and reports a version name.
        return !StringFormatUtils.isEmpty(getPackageVersionName(str));
    }
}
