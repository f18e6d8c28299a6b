/*
 * Picks one vendor push channel for the device and drives its token flow. getChannelType chooses
 * the vendor from device checks. init disables every vendor SDK's components once, then creates
 * and initialises the matching channel; before init, triggerTokenReport finds no channel and only
 * reports. triggerTokenReport has the channel sync its component state and request a token. Tokens
 * come back through onTokenReceived to the listener given to init. The tag from getChannelTag
 * prefixes most stat events, both here and in BasePushChannel.
 */
package com.tencent.mtt.browser.push.pushchannel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.DeviceUtils2;
import com.tencent.mtt.browser.facade.PushInitMessage;
import com.tencent.mtt.browser.push.pushchannel.huawei.HuaweiPushChannel;
import com.tencent.mtt.browser.push.pushchannel.meizu.MeizuPushChannel;
import com.tencent.mtt.browser.push.pushchannel.oppo.OppoPushChannel;
import com.tencent.mtt.browser.push.pushchannel.vivo.VivoPushChannel;
import com.tencent.mtt.browser.push.pushchannel.xiaomi.XiaomiPushChannel;
import com.tencent.mtt.browser.push.ui.PushStatistics;
import com.tencent.mtt.operation.log.OperationLogger;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.reading.system.injector.DeviceModelSerial;

public class PushChannelManager {

    /**
     * Type codes returned by getChannelType; -1 means no supported vendor.
     */
    private static final int PUB_CHANNEL_UNKNOWN = -1;
    private static final int PUB_CHANNEL_XIAOMI = 1;
    private static final int PUB_CHANNEL_OPPO = 2;
    private static final int PUB_CHANNEL_HUAWEI = 3;
    private static final int PUB_CHANNEL_MEIZU = 4;
    private static final int PUB_CHANNEL_VIVO = 5;

    private static PushChannelManager instance;
    public PushInitMessage facadeService = new PushInitMessage();
    public PushTipListener tokenListener;
    /**
     * Set by init; it stays null when no vendor matches.
     */
    private PushChannel channel;

    private PushChannelManager() {
        StatManager.getInstance().reportEvent("AWNWF51_PUSH-TOKEN-PushSdkChannelManager");
    }

    /**
     * Checks run in priority order and the first match wins. Nothing is cached, so every call,
     * including each getChannelTag, repeats them. For example, a OnePlus device without HMS
     * support returns PUB_CHANNEL_OPPO before the later checks are reached.
     */
    public static int getChannelType() {
        if (HuaweiPushChannel.isHmsSupported()) {
            return PUB_CHANNEL_HUAWEI;
        }
        // realme and OnePlus devices share the OPPO channel.
        if (DeviceUtils2.isOppo || DeviceUtils2.getDeviceBrand().trim().contains("realme") || isOnePlus) {
            return PUB_CHANNEL_OPPO;
        }
        if (XiaomiPushChannel.isMiuiPushSupported()) {
            return PUB_CHANNEL_XIAOMI;
        }
        if (DeviceUtils2.isMeizu()) {
            return PUB_CHANNEL_MEIZU;
        }
        if (DeviceUtils2.isVivo()) {
            return PUB_CHANNEL_VIVO;
        }
        return PUB_CHANNEL_UNKNOWN;
    }

    /**
     * Created lazily on first use; the constructor only reports a stat event.
     */
    public static PushChannelManager getInstance() {
        if (instance == null) {
            synchronized (PushChannelManager.class) {
                if (instance == null) {
                    instance = new PushChannelManager();
                }
            }
        }
        return instance;
    }

    /**
     * Short tag used inside stat event names, always for the current device's type; any other type
     * gives unknown.
     */
    public static String getChannelTag() {
        switch (getChannelType()) {
            case PUB_CHANNEL_HUAWEI:
                return "HW";
            case PUB_CHANNEL_MEIZU:
                return "MZ";
            case PUB_CHANNEL_OPPO:
                return "OPPO";
            case PUB_CHANNEL_VIVO:
                return "VIVO";
            case PUB_CHANNEL_XIAOMI:
                return "MI";
        }
        return "unknown";
    }

    /**
     * Label for the type code passed in, unlike getChannelTag, which always uses the device's
     * type.
     */
    public static final String getChannelDisplayName(int type) {
        switch (type) {
            case PUB_CHANNEL_XIAOMI:
                return "小米 sdk";
            case PUB_CHANNEL_HUAWEI:
                return "华为 sdk";
            case PUB_CHANNEL_OPPO:
                return "OPPO sdk";
            case PUB_CHANNEL_MEIZU:
                return "魅族 sdk";
            case PUB_CHANNEL_VIVO:
                return "VIVO sdk";
            default:
                return "未知";
        }
    }

    public void triggerTokenReport() {
        StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-trig");
        boolean isChannelEnabled = false;
        if (channel != null) {
            // checkState runs first, so the channel's components are switched on or off before a
            // token is requested.
            channel.checkState();
            if (channel.isEnabled()) {
                isChannelEnabled = true;
                StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + getChannelTag() + "-trig-enable");
                OperationLogger.log("PushSdk", "厂商通道SDK", "触发token上报", "pushdev");
                channel.requestToken();
            } else {
                PushStatistics.reportFunnel("3", 1, "ERROR_SDK_DISABLE", false);
                StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + getChannelTag() + "-trig-disable");
                OperationLogger.log("PushSdk", "厂商通道SDK", "SDK已失效", "pushdev");
            }
        } else {
            PushStatistics.reportFunnel("3", 1, "ERROR_NO_SDK", false);
            StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + getChannelTag() + "-trig-null");
        }
        // 异常兜底处理
        if (!isChannelEnabled && !TextUtils.isEmpty(PrefsHelper.getInstance().getString2("push_cache_report_token", ""))) {
            // Reached only when no enabled channel requested a token but a cached token exists. On
            // a known vendor device the cache is blanked. On an unknown device the cache is kept
            // and only an event is reported.
            if (getChannelType() != PUB_CHANNEL_UNKNOWN) {
                StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + getChannelTag() + "-trig-report-e-token");
                PrefsHelper.getInstance().putString("push_cache_report_token", "");
            } else {
                StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + getChannelTag() + "-trig-report-e");
            }
        }
    }

    /**
     * A null facadeService keeps the current one. The listener is always replaced, even by null,
     * after which received tokens only produce a funnel stat.
     */
    public void init(PushTipListener listener, PushInitMessage facadeService) {
        StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-init");
        if (facadeService != null) {
            this.facadeService = facadeService;
        }
        this.tokenListener = listener;
        // The default of -1 means never checked. The first init disables every vendor SDK's
        // components and then sets the flag to 1, so later inits skip this step. Switching the
        // chosen channel's components back on is left to its checkState.
        boolean componentFlag = PrefsHelper.getInstance().getInt2("key_push_channel_sdk_components_check", -1) == 1;
        if (!componentFlag) {
            // 隐藏组件
            BasePushChannel.setComponentsEnabled(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, HuaweiPushChannel.services);
            BasePushChannel.setComponentsEnabled(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, OppoPushChannel.services);
            BasePushChannel.setComponentsEnabled(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, XiaomiPushChannel.services);
            BasePushChannel.setComponentsEnabled(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, MeizuPushChannel.services);
            BasePushChannel.setComponentsEnabled(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, VivoPushChannel.componentWhitelist);
        }
        PrefsHelper.getInstance().putInt("key_push_channel_sdk_components_check", 1);
        OperationLogger.log("PushSdk", "厂商通道SDK", "初始化", "", "pushdev", 1, 1);
        // An unknown type matches no case and leaves channel as it was.
        switch (getChannelType()) {
            case PUB_CHANNEL_HUAWEI:
                OperationLogger.log("PushSdk", "厂商通道SDK", "使用华为sdk", "pushdev");
                channel = new HuaweiPushChannel();
                break;
            case PUB_CHANNEL_MEIZU:
                OperationLogger.log("PushSdk", "厂商通道SDK", "使用魅族 sdk", "pushdev");
                channel = new MeizuPushChannel();
                break;
            case PUB_CHANNEL_OPPO:
                OperationLogger.log("PushSdk", "厂商通道SDK", "使用OPPO sdk", "pushdev");
                channel = new OppoPushChannel();
                break;
            case PUB_CHANNEL_VIVO:
                OperationLogger.log("PushSdk", "厂商通道SDK", "使用VIVO sdk", "pushdev");
                channel = new VivoPushChannel();
                break;
            case PUB_CHANNEL_XIAOMI:
                OperationLogger.log("PushSdk", "厂商通道SDK", "使用小米 sdk", "pushdev");
                channel = new XiaomiPushChannel();
                break;
        }
        if (channel != null) {
            StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + getChannelTag() + "-init-ok");
            // The channel is given the application context rather than a caller's context.
            channel.init(ContextHolder.getAppContext());
        } else {
            StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + getChannelTag() + "-init-null");
            OperationLogger.log("PushSdk", "厂商通道SDK", "没有可用的sdk", "pushdev");
        }
    }

    /**
     * Entry point for tokens from channels, including empty strings on failure. Without a
     * listener, the token is dropped and only a funnel stat is reported.
     */
    public void onTokenReceived(String token) {
        if (tokenListener != null) {
            tokenListener.onRegId(token);
        } else {
            PushStatistics.reportFunnel("4", 1, "SDK_RECV_TOKEN_SUCC", false);
        }
    }

    /**
     * Declared after its use in getChannelType, but the static block below sets it during class
     * initialisation, before any static method can run.
     */
    private static boolean isOnePlus = false;

    static {
        // The model is lowercased before matching; the brand is matched as returned.
        if (DeviceModelSerial.getModel().trim().toLowerCase().contains("oneplus") || DeviceUtils2.getDeviceBrand().contains("oneplus")) {
            isOnePlus = true;
        }
    }

    /**
     * Contract each vendor channel implements. The manager calls init once per manager init.
     * triggerTokenReport then calls checkState, then isEnabled, and requestToken only when
     * isEnabled returns true.
     */
    public interface PushChannel {
        void checkState();

        void requestToken();

        boolean isEnabled();

        void init(Context context);
    }
}
