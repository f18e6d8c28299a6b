/*
 * Builds common parameters and forwards custom statistics events, through one lazily created
 * singleton, to a debug display and to Beacon. The static track methods only schedule a NamedTask
 * on ThreadPoolHelper with the argument 3. That task calls a send method on the singleton, which
 * merges the caller's properties with buildBossProperties or buildExtraProperties, runs the
 * debug-only size check, shows the result in the debug panel and reports it. KV begin and end
 * events skip the common parameters and only reach the size check and the debug panel. Creating
 * the singleton configures GuidClient, so that setup happens on the first getInstance or warmUp
 * call.
 */
package com.tencent.reading.report;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.common.manifest.AppManifest;
import com.tencent.odk.StatCallback;
import com.tencent.odk.StatService;
import com.tencent.odk.client.iostat.EventStore;
import com.tencent.oma.push.guid.GuidClient;
import com.tencent.oma.push.guid.GuidConfig;
import com.tencent.oma.push.guid.Mode;
import com.tencent.reading.IConfigService;
import com.tencent.reading.beacon.BeaconReportUtil;
import com.tencent.reading.boss.ReportState;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.house.model.City;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.injector.DeviceModelSerial;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.AudioStateMonitor;
import com.tencent.reading.utils.BatteryMonitor;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.RomUtils;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bootloader.init.permission.ExceptionLogger;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.nio.charset.Charset;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Boss上报实现
 */
public class BossReporter {

    /**
     * For this event name, buildBossProperties sends omgid and omgbizid as empty strings instead
     * of asking OmgIdManager.
     */
    public static final String OMGID_ERROR = "boss_omgid_error";

    /**
     * Event name that BossForceKillHelper reports when the flag from an earlier run was never
     * cleared.
     */
    public static final String APP_FORCE_KILL = "boss_app_force_kill";

    /**
     * Sent as is_auto by buildBossProperties for every event.
     */
    private static final String IS_AUTO = "1";

    /**
     * These values are computed once, at class initialization, and reused by every
     * buildBossProperties call, so a value that changes later in the process is not picked up. For
     * example, a RELEASE of "10" gives "Android10".
     */
    private static final String osVersion = "Android" + android.os.Build.VERSION.RELEASE;
    private static final String appVersion = DeviceIdentities.getVersionName();
    private static final String channelId = DeviceUtils2.getChannel();
    /**
     * Appending an empty string turns a null IMEI, manufacturer or model into the text "null"
     * instead of an empty value.
     */
    private static final String imei = DeviceIdentities.getInterceptedImei() + "";
    private static final String manufacturer = android.os.Build.MANUFACTURER + "";
    private static final String deviceModel = DeviceModelSerial.getModel() + "";

    /**
     * initGuidClient passes prodAppKey to GuidClient in every process except the push process,
     * which gets testAppKey.
     */
    private String prodAppKey = "YOUR_GUID_APP_KEY_MAIN";
    private String testAppKey = "YOUR_GUID_APP_KEY_PUSH";

    /**
     * Looked up once in the constructor and read on each parameter build, for current tab, patch
     * version, gray status, city, QIMEI values and more.
     */
    private IConfigService configService;

    /**
     * 单例模式 InnerSingleInstance
     */
    private static class SingletonHolder {
        /**
         * Holder class idiom: the JVM initializes SingletonHolder, and so runs the constructor,
         * once and only on the first getInstance call, with class initialization making this
         * thread-safe without locks.
         */
        public static final BossReporter INSTANCE = new BossReporter();
    }

    /**
     * Get instance of current reporter
     */
    public static BossReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @SuppressWarnings("CheckReturnValue")
    public static void warmUp() {
        // Only forces construction, so GuidClient setup runs at the caller's chosen time instead
        // of inside the first reporting task.
        getInstance();
    }

    /**
     * 构造函数，初始化
     */
    private BossReporter() {

        // configService must be set before initialize runs, because initGuidClient calls initOdk,
        // which reads it.
        configService = AppManifest.getInstance().queryService(IConfigService.class);
        initialize(AppGlobals.getApplication());

    }

    private void initialize(Context context) {
        initGuidClient();
    }

    /**
     * 目前为空实现
     */
    public static void trackPageState(Context context, int state) {
    }

    /**
     * 获取不带包名的类名
     */
    public static String getClassName(Context context) {
        // A null context yields "Unknown". Otherwise the text between the last dot and the first @
        // of toString is kept, so "com.example.ui.MainActivity@4f2a1c" becomes "MainActivity";
        // page_id therefore depends on toString having that name@hash form.
        String strContext = "Unknown";
        if (context != null) {
            strContext = (context.toString());
            strContext = strContext.substring(strContext.lastIndexOf(".") + 1, strContext.indexOf("@"));
        }
        return strContext;
    }

    /**
     * 构建上报参数
     */
    private Properties buildBossProperties(Context context, Properties properties, final String eventName) {
        // A null argument starts from an empty PropertiesSafeWrapper; otherwise the wrapper is
        // built from the caller's properties, and the common keys below are then put into that
        // same wrapper.
        Properties originValues = properties;
        Properties newValues = null;
        if (originValues == null) {
            // basic params
            newValues = new PropertiesSafeWrapper();
        } else {
            newValues = new PropertiesSafeWrapper(originValues);
        }

        //omgid
        newValues.put("omgid", eventName.equals(OMGID_ERROR) ? "" : OmgIdManager.getInstance().getOmgId());
        //omgbizid
        newValues.put("omgbizid", eventName.equals(OMGID_ERROR) ? "" : OmgIdManager.getInstance().getOmgBizId());
        //idfa 不需要
        newValues.put("idfa", "");
        // 操作系统版本
        newValues.put("os_ver", osVersion);
        // App版本
        newValues.put("app_ver", appVersion);
        // 渠道来源ID
        newValues.put("channel_id", channelId);
        // Android ID
        newValues.put("android_id", DeviceIdentities.getUuid());
        // QQ号码
        newValues.put("qq", getQqId());
        // QQ openid
        newValues.put("qq_openid", getQqOpenId());
        // 手机号
        newValues.put("phone_num", getUinType6());
        // 微信openid
        newValues.put("wx_openid", getWxId());
        // call_type
        newValues.put("call_type", StartFromTracker.getStartFromName());
        // 当前页面ID
        newValues.put("page_id", getClassName(context));
        // 页面进入时上一个页面ID
        newValues.put("ref_page_id", "");
        // 是否是自动上报
        newValues.put("is_auto", IS_AUTO);
        //新增属性 【imei】
        newValues.put("imei", imei);
        //新增属性【手机生产厂商】
        newValues.put("manu", manufacturer);
        //新增属性【手机型号】
        newValues.put("model", deviceModel);
        //新增属性【当前首页，current_tab】
        //仅在当前tab为“kuaibao”或“video”时带上current_chlid
        String currentTab = configService.getCurrentTab();
        newValues.put("current_tab", currentTab);
        if ("kuaibao".equals(currentTab) || "video".equals(currentTab)) {
            newValues.put("current_chlid", ReportState.getCurrentPage());
        }
        // 补丁版本不为无效值时，上报补丁版本号
        int patchVersion = configService.getUsingPatchVer();
        if (patchVersion > 0) {
            newValues.put("patchver", String.valueOf(patchVersion));
        }
        // 网络无效代码是-1
        newValues.put("network_type", getNetworkCode());

        return newValues;
    }

    /**
     * 构建普通统计的公参
     */
    private Properties buildExtraProperties(Properties properties) {
        // Unlike buildBossProperties, this builder ignores context and event name and reads each
        // value at call time, including the IMEI, OS version and model that the other builder
        // caches in static fields.
        Properties originValues = properties;
        Properties newValues = null;
        if (originValues == null) {
            // basic params
            newValues = new PropertiesSafeWrapper();
        } else {
            newValues = new PropertiesSafeWrapper(originValues);
        }

        //灰度用户标识
        newValues.put("gray_status", configService.getCommonGray());

        //市场渠道号
        newValues.put("market_id", DeviceUtils2.getChannel());
        //市场名称
        newValues.put("fix_market_id", DeviceUtils2.getChannelName());
        //IP
        newValues.put("ip", NetStatusReceiver.localIp);

        // With no current city, poi and adcode are sent as empty strings and longitude and
        // latitude as 0.0.
        City currentCity = configService.getCurrentCity();
        //城市
        newValues.put("poi", currentCity != null ? currentCity.getLocAddr() : "");
        //区
        newValues.put("adcode", currentCity != null ? currentCity.getAdCode() : "");
        //经度
        newValues.put("longitude", currentCity != null ? currentCity.getLon() : 0.0);
        //纬度
        newValues.put("latitude", currentCity != null ? currentCity.getLat() : 0.0);

        //用户标识
        newValues.put("omg_id", OmgIdManager.getInstance().getOmgId());
        //QQ号
        newValues.put("qq", getQqId());
        //QQ openId
        newValues.put("qq_open_id", getQqOpenId());
        //微信号
        newValues.put("wx_open_id", getWxId());
        //openid列表
        newValues.put("open_list", UserInfoManager.getInstance().getOpenIds());
        //微信unionId
        UserInfo wxUserInfo = UserInfoManager.getInstance().getUserInfoForType(3);
        // Account info of type 3; when it is absent, wx_union_id is sent as an empty string.
        newValues.put("wx_union_id", wxUserInfo != null ? wxUserInfo.getUnionid() : "");
        //账号类型
        newValues.put("login_type", getLoginType());

        //imei
        newValues.put("imei", DeviceIdentities.getInterceptedImei());
        //qimei
        newValues.put("qimei", configService.getRtQIMEI());
        //qimei36
        newValues.put("QIMEI36", configService.getRtQIMEI36());
        //imsi
        newValues.put("imsi", DeviceIdentities.getFixImsi());
        //android_id
        newValues.put("android_id", DeviceIdentities.getUuid());
        //idfa不需要上报
        newValues.put("idfa", "");
        //idfv不需要上报
        newValues.put("idfv", "");
        //mac
        newValues.put("mac", DeviceUtils2.getPlaceholderId());

        //手机品牌
        newValues.put("dev_brand", Build.BRAND);
        //手机型号
        newValues.put("dev_model", DeviceModelSerial.getModel());
        //屏幕分辨率 宽、高
        newValues.put("screen_res", DeviceUtils2.getScreenShortSide() + "," + DeviceUtils2.getScreenLongSide());
        //platform
        newValues.put("platform", "1");
        //os版本
        newValues.put("os_version", Build.VERSION.RELEASE);
        //ui版本
        newValues.put("ui_version", RomUtils.getInstance().getRomInfo());
        //目标sdk版本
        newValues.put("target_sdk_version", DeviceUtils2.getTargetSdkVersion());
        //是否root，1是2否
        newValues.put("is_root", DeviceUtils2.isRooted() ? "1" : "2");

        //网路类型
        newValues.put("net_type", getNetType());
        //operator
        newValues.put("operator", DeviceIdentities.getSimOperator());
        //wifi_bssid
        newValues.put("wifi_bssid", NetStatusReceiver.getWifiBssid());
        //wifi_ssid
        newValues.put("wifi_ssid", NetStatusReceiver.getWifiSsid());
        //simcard_type 0非王卡，1王卡
        newValues.put("simcard_type", configService.isKingCard() ? "1" : "0");

        //app_verion
        newValues.put("app_verion", DeviceIdentities.getVersionName());
        //app_type 包类型
        newValues.put("app_type", getAppFlavor());
        //publish_type 发布类型
        newValues.put("publish_type", getBuildType());
        //is_lite
        newValues.put("is_lite", DeviceIdentities.getFlavorBuildType().contains("lite") ? "1" : "0");


        //电池电量
        newValues.put("battery_level", BatteryMonitor.getBatteryLevel());
        //当前音频输出设备名字
        newValues.put("audio", getAudioRoute());
        //音量
        newValues.put("volume", getDeviceKey());


        //安装时间
        newValues.put("install_time", DeviceUtils2.getAppLastUpdateTime());


        return newValues;
    }

    /**
     * 检测自定义属性是否超过BOSS限制，仅在debug包中检测
     *
     * @param eventName
     * @param properties
     */
    public static void checkPropertiesSize(final String eventName, final Properties properties) {
        // Runs only for a non-null map in a debuggable build, so release builds skip the JSON
        // serialization. The map is measured as a JSON object in UTF-8 bytes, where a CJK
        // character counts as three bytes.
        if (properties != null && DeviceUtils2.isDebuggable()) {
            String jsonString = new JSONObject(properties).toString();
            byte[] bytes = jsonString.getBytes(Charset.forName("UTF-8"));
            // 参数总大小超过14K时提示
            boolean isTooLong = bytes.length > 14 * 1024;
            // The limit is 14 * 1024 = 14336 bytes: a 14336-byte payload passes and a 14337-byte
            // one warns. The event is sent either way, because this check only logs and shows a
            // toast.
            if (isTooLong) {
                LogUploader.logError("Boss-checkBossProperties", eventName + "上报参数过长。");
                // A Toast needs a Looper thread, and callers here run on pool threads, so the
                // toast is posted through MainThreadHandler.
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppGlobals.getApplication(), eventName + "上报参数过长。", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * @return 不同类型音频音量级别字符串表示，用 | 分隔
     */
    public static String getDeviceKey() {
        // Joins the volume text for indexes 0, 2, 3 and 4 (index 1 is skipped) with "|", so four
        // calls returning 5, 7, 3 and 6 give "5|7|3|6".
        String volumeStringFormat = "|";
        int index0 = 0;
        int index2 = 2;
        int index3 = 3;
        int index4 = 4;
        return AudioStateMonitor.getInstance().getVolumeText(index0)
                + volumeStringFormat
                + AudioStateMonitor.getInstance().getVolumeText(index2)
                + volumeStringFormat
                + AudioStateMonitor.getInstance().getVolumeText(index3)
                + volumeStringFormat
                + AudioStateMonitor.getInstance().getVolumeText(index4);
    }

    /**
     * 初始化ODK相关的配置
     */
    private void initOdk() {
        // Called only from the non-push branch of initGuidClient, after the IMEI read and before
        // GuidClient init; a null config is logged as an error.
        OdkConfig odkConfig = configService.getOdkConfig();

        if (odkConfig == null) {
            LogUploader.logError("BossODKInit", "exception when get config from RemoteConfig, do default init");
            new OdkConfig();
        }
    }

    private void initGuidClient() {
        try {
            // GuidConfig is fully configured (mode, debug flag, domain and app-key use) before
            // GuidClient.init in both process branches.
            GuidConfig.setRunningMode(Mode.POSITIVE);
            GuidConfig.setDebugEnable(DeviceUtils2.isDebuggable());
            GuidConfig.setGuidDomain("guid.example");
            GuidClient.useAppKey();
            // The push process initializes with testAppKey and skips the IMEI read and the ODK
            // setup.
            if (AppUtils2.isPushProcess()) {
                GuidClient.getInstance().init(AppGlobals.getApplication(), testAppKey);
            } else {
                // 先获取一次IMEI，再初始化GuidClient
                DeviceIdentities.getInterceptedImei();
                initOdk();
                GuidClient.getInstance().init(AppGlobals.getApplication(), prodAppKey);
            }
        } catch (Exception e) {
            // Any exception during setup is printed and swallowed, so the constructor still
            // returns and getInstance still yields an instance.
            e.printStackTrace();
        }
    }

    /**
     * 手机号码(type 6)
     */
    public static String getUinType6() {
        // Returns "" when there is no type-6 account, when it is not available, or when any
        // exception is thrown while reading it.
        String phone = "";
        try {
            UserInfo phoneUserInfo = UserInfoManager.getInstance().getUserInfoForType(6);
            if (phoneUserInfo != null && phoneUserInfo.isAvailable()) {
                phone = phoneUserInfo.getUin();
            }
        }catch (Exception ex){}

        return phone;
    }

    /**
     * @return the uin of type 5 login or "" if not available
     */
    public static String getUinType5() {
        // Same pattern as getUinType6, for type 5; exceptions are swallowed and leave the empty
        // default.
        String qq = "";
        try{
            UserInfo qqUserInfo = UserInfoManager.getInstance().getUserInfoForType(5);
            if (qqUserInfo != null && qqUserInfo.isAvailable()) {
                qq = qqUserInfo.getUin();
            }
        }catch (Exception ex){}

        return qq;
    }

    /**
     * 错误上报，目前为空实现
     */
    private void onTrackError(Context context, Throwable throwable) {
    }

    /**
     * 上报自定义事件，使用普通统计的公参
     *
     * @param eventName      eventName
     * @param properties     properties
     * @param reportToBeacon 是否需要上报Beacon
     */
    public static void trackCustomEventNew(final String eventName, final Properties properties, final boolean reportToBeacon) {
        // Runs sendBossEventNew in a pool task. The task holds the caller's Properties object, so
        // changes the caller makes after this call can still end up in the report.
        ThreadPoolHelper.execute(new NamedTask("Boss#trackCustomEventNew") {
            @Override
            public void run() {
                BossReporter.getInstance().sendBossEventNew(eventName, properties, reportToBeacon);
            }
        }, 3);
    }

    /**
     * 上报自定义事件，携带自定义属性
     *
     * @param context    context
     * @param eventName  eventName
     * @param properties properties
     */
    public static void trackEventWithProperties(final Context context, final String eventName, final Properties properties) {
        // Same scheduling for the buildBossProperties path through sendBossEvent; the task keeps
        // the given context until it runs.
        ThreadPoolHelper.execute(new NamedTask("Boss#trackCustomEvent") {
            @Override
            public void run() {
                BossReporter.getInstance().sendBossEvent(context, eventName, properties);
            }
        }, 3);
    }

    /**
     * 上报自定义事件，不携带自定义属性
     *
     * @param context   context
     * @param eventName eventName
     */
    public static void trackEvent(final Context context, final String eventName) {
        // Passes null properties, so the event carries only the keys from buildBossProperties.
        ThreadPoolHelper.execute(new NamedTask("Boss#trackCustomEvent") {
            @Override
            public void run() {
                BossReporter.getInstance().sendBossEvent(context, eventName, null);
            }
        }, 3);
    }

    /**
     * Sends the statistics events still waiting on this device and tells the callback once the
     * statistics service has no send left in flight. Runs off the caller's thread.
     */
    public static void commitEventAsync(final StatCallback callback) {
        ThreadPoolHelper.execute(new NamedTask("Boss#commitEvent") {
            @Override
            public void run() {
                // Uses the application context rather than one from the caller, so the task holds
                // no Activity.
                Context context = AppGlobals.getApplication();
                // The callback is registered before flushEvents so that it is in place when the
                // flush starts; with a null callback, the events are flushed with no notification.
                if (callback != null) {
                    StatService.registerCallback(context, callback);
                }
                EventStore.getInstance(context).flushEvents();
            }
        }, 3);
    }

    /**
     * 上报内存状态。level 为 onTrimMemory 的级别，-1 表示进入前台或后台时的上报。
     */
    public static void onMemoryLevel(Context context, int level) {
        // Memory is sampled on the caller's thread at call time, and only the sending is deferred.
        // Without an ActivityManager, nothing is reported.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        Runtime runtime = Runtime.getRuntime();
        Properties properties = new PropertiesSafeWrapper();
        properties.put("level", level);
        // Shifting right by 20 divides by 1,048,576 and rounds down to whole MiB, so 3,221,225,472
        // bytes becomes 3072.
        properties.put("availMemMB", info.availMem >> 20);
        properties.put("lowMemory", info.lowMemory ? 1 : 0);
        // Used heap is this VM's total memory minus its free memory, also in MiB.
        properties.put("heapUsedMB", (runtime.totalMemory() - runtime.freeMemory()) >> 20);
        properties.put("heapMaxMB", runtime.maxMemory() >> 20);
        // The event goes through the buildBossProperties path, so the common keys are added to
        // these five.
        trackEventWithProperties(context, "boss_memory_level", properties);
    }

    // The names other callers use for trackEventWithProperties and trackEvent.
    public static void trackCustomEventWithProps(Context context, String eventName, Properties properties) {
        trackEventWithProperties(context, eventName, properties);
    }

    public static void trackCustomEvent(Context context, String eventName, Properties properties) {
        trackEventWithProperties(context, eventName, properties);
    }

    public static void trackCustomEvent(Context context, String eventName) {
        trackEvent(context, eventName);
    }

    public static void report(Context context, String eventName, Properties properties) {
        trackEventWithProperties(context, eventName, properties);
    }

    public static void report(Context context, String eventName) {
        trackEvent(context, eventName);
    }

    public static void reportEvent(Context context, String eventName, Properties properties) {
        trackEventWithProperties(context, eventName, properties);
    }

    public static void reportEvent(Context context, String eventName) {
        trackEvent(context, eventName);
    }

    /**
     * 上报自定义事件，from不为空时会带有一个键 from
     *
     * @param context   context
     * @param eventName eventName
     */
    public static void trackEventFrom(final Context context, String from, final String eventName) {
        // A null or empty from falls back to trackEvent with no properties. Otherwise a one-key
        // map is built on the caller's thread and sent the same way trackEventWithProperties sends
        // one.
        if (TextUtils.isEmpty(from)) {
            trackEvent(context, eventName);
        } else {
            final Properties properties = new PropertiesSafeWrapper();
            properties.put("from", from);
            ThreadPoolHelper.execute(new NamedTask("Boss#trackCustomEvent") {
                @Override
                public void run() {
                    BossReporter.getInstance().sendBossEvent(context, eventName, properties);
                }
            }, 3);
        }
    }

    /**
     * 上报KV事件开始，不添加公参
     *
     * @param context   context
     * @param eventName eventName
     */
    public static void trackBeginKVEvent(final Context context, final String eventName, final Properties properties) {
        // KV begin and end events skip both parameter builders and never reach Beacon here: their
        // send methods only size-check the caller's properties and show them in the debug panel.
        ThreadPoolHelper.execute(new NamedTask("Boss#trackCustomBeginKVEvent") {
            @Override
            public void run() {
                BossReporter.getInstance().sendBeginKvEvent(context, eventName, properties);
            }
        }, 3);
    }

    /**
     * 上报KV事件结束，不添加公参
     *
     * @param context   context
     * @param eventName eventName
     */
    public static void trackEndKVEvent(final Context context, final String eventName, final Properties properties) {
        // Mirror of trackBeginKVEvent for the end event.
        ThreadPoolHelper.execute(new NamedTask("Boss#trackCustomEndKVEvent") {
            @Override
            public void run() {
                BossReporter.getInstance().sendEndKvEvent(context, eventName, properties);
            }
        }, 3);
    }

    public static void trackError(Context context, Throwable throwable) {
        // onTrackError has an empty body, so this call only creates the singleton if it does not
        // exist yet.
        BossReporter.getInstance().onTrackError(context, throwable);
    }

    /**
     * 获取App包的类型
     */
    private String getAppFlavor() {
        // isFocus is checked last, so a build where both checks are true reports areadingfocus.
        String flavor = "areading";
        if (DeviceIdentities.isPlus()) {
            flavor = "abreading";
        }
        if (DeviceIdentities.isFocus()) {
            flavor = "areadingfocus";
        }
        return flavor;
    }

    /**
     * 获取build方式
     */
    private String getBuildType() {
        // Debuggable builds start from debug and others from release; then _rdm or _oem is
        // appended from the flavor build type, with rdm taking priority. For example, a debuggable
        // build whose flavor contains both gives debug_rdm.
        String buildFlavor = "release";
        if (DeviceUtils2.isDebuggable()) {
            buildFlavor = "debug";
        }
        String flavorCode = DeviceIdentities.getFlavorBuildType();
        if (flavorCode.contains("rdm")) {
            buildFlavor += "_rdm";
        } else if (flavorCode.contains("oem")) {
            buildFlavor += "_oem";
        }
        return buildFlavor;
    }

    /**
     * 获取账号类型
     */
    private String getLoginType() {
        // Each call queries the login service. The checks run in order and the first true one sets
        // the code, so a session matching both of the first two checks reports "11"; when none is
        // true, the code is "2".
        ILoginManager iLoginManager = AppManifest.getInstance().queryService(ILoginManager.class);
        String loginType = "2";
        if(iLoginManager.isQQV2Login()){
            loginType = "11";
        } else if(iLoginManager.isWxLogin()) {
            loginType = "1";
        } else if (iLoginManager.isSinaLogin()) {
            loginType = "3";
        } else if (iLoginManager.isHuaweiLogin()) {
            loginType = "5";
        } else if (iLoginManager.isPhoneLogin()) {
            loginType = "6";
        } else {
            loginType = "2";
        }
        return loginType;
    }

    /**
     * 快报的网络类型上报
     */
    public static String getNetworkCode() {
        // Returns "-1" with no network and "1" on wifi. On mobile, it returns "2", "3" or "4" when
        // mobileType has that value, and "0" for any other mobile type.
        int networkCode = -1;
        if (NetStatusReceiver.isNetworkAvailable()) {
            if (NetStatusReceiver.isWifi()) {
                networkCode = 1;
            } else {
                switch (NetStatusReceiver.mobileType) {
                    case 2:
                        networkCode = 2;
                        break;
                    case 3:
                        networkCode = 3;
                        break;
                    case 4:
                        networkCode = 4;
                        break;
                    default:
                        networkCode = 0;
                        break;
                }
            }
        }
        return networkCode + "";
    }

    /**
     * 获取网络类型
     * 1、wifi，2、43g，3、2g，4、未知，50飞行模式
     */
    private String getNetType() {
        // Wifi is checked first, then the mobile generations; the airplane-mode setting is read
        // only when no connection is reported, with 0 as the default when the setting is absent.
        if (NetStatusReceiver.isWifi()) {
            return "1";
        } else if (NetStatusReceiver.is3G() || NetStatusReceiver.is4G()) {
            return "2";
        } else if (NetStatusReceiver.is2G()) {
            return "3";
        } else if (NetStatusReceiver.isNetworkConnected()) {
            return "4";
        } else if (Settings.Global.getInt(AppGlobals.getApplication().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
            return "50";
        } else {
            return "5";
        }
    }

    /**
     * 微信id
     */
    private String getWxId() {
        // Each of these ID getters queries the login service on every call, and both parameter
        // builders call them for each event.
        ILoginManager iLoginManager = AppManifest.getInstance().queryService(ILoginManager.class);
        return iLoginManager.getWXId();
    }

    private String getQqId() {
        ILoginManager iLoginManager = AppManifest.getInstance().queryService(ILoginManager.class);
        return iLoginManager.getQQId();
    }

    /**
     * 获取qqopenid
     */
    private String getQqOpenId() {
        ILoginManager iLoginManager = AppManifest.getInstance().queryService(ILoginManager.class);
        return iLoginManager.getQQOpenId();
    }

    /**
     * 获取音频输出设备
     */
    public static String getAudioRoute() {
        return AudioStateMonitor.getInstance().isHeadsetOrBluetoothOn() ? "earphone" : "outer";
    }

    /**
     * Runs on the calling thread; the static track methods call it from pool tasks. The steps run
     * in a fixed order: build, size check, debug panel, Beacon. Any exception, including one from
     * building parameters, goes to ExceptionLogger.ignoreException and the event is dropped.
     */
    public void sendBossEvent(Context context, final String eventName, Properties properties) {
        try {
            Properties newValues = buildBossProperties(context, properties, eventName);
            checkPropertiesSize(eventName, newValues);

            // Debug面板查看所有 Boss 上报
            DebugHelperService.PROXY.get().addBossDisplay(eventName, newValues);
            // 上报Beacon
            BeaconReportUtil.trackCustomEvent(eventName, newValues);
        } catch (Exception e) {
            ExceptionLogger.ignoreException(e);
        }
    }

    /**
     * Differs from sendBossEvent in three ways: it uses buildExtraProperties, it reports through
     * trackCustomEventNoCheck, and it reaches Beacon only when reportToBeacon is true, while the
     * debug panel always sees the event.
     */
    public void sendBossEventNew(final String eventName, Properties properties, boolean reportToBeacon) {
        try {
            Properties newValues = buildExtraProperties(properties);
            checkPropertiesSize(eventName, newValues);

            // Debug面板查看所有 Boss 上报
            DebugHelperService.PROXY.get().addBossDisplay(eventName, newValues);
            // 上报Beacon
            if (reportToBeacon) {
                BeaconReportUtil.trackCustomEventNoCheck(eventName, newValues);
            }
        } catch (Exception e) {
            ExceptionLogger.ignoreException(e);
        }
    }

    /**
     * Caller properties go out unchanged, with no common keys; a null map skips the size check and
     * is passed as it is to the debug panel.
     */
    public void sendBeginKvEvent(Context context, final String eventName, Properties properties) {
        try {
            checkPropertiesSize(eventName, properties);
            // Debug面板查看所有 Boss 上报
            DebugHelperService.PROXY.get().addBossDisplay(eventName, properties);
        } catch (Exception e) {
            ExceptionLogger.ignoreException(e);
        }
    }

    /**
     * Same steps as sendBeginKvEvent; begin and end differ only in the event name the caller
     * passes.
     */
    public void sendEndKvEvent(Context context, final String eventName, Properties properties) {
        try {
            checkPropertiesSize(eventName, properties);
            // Debug面板查看所有 Boss 上报
            DebugHelperService.PROXY.get().addBossDisplay(eventName, properties);
        } catch (Exception e) {
            ExceptionLogger.ignoreException(e);
        }
    }

}
