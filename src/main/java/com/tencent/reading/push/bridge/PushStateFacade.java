/*
 * Reads and sets the push module's state. While a bridge holder is still null, each switch read
 * answers false and each switch write does nothing.
 */
package com.tencent.reading.push.bridge;

import android.content.Context;

import com.tencent.reading.push.bridge.api.SystemBridgeHolder;
import com.tencent.reading.push.bridge.host.ConfigBridge;
import com.tencent.reading.push.system.PushSystemManager;

/**
 * Push 模块查询推送状态的入口：总开关与消息推送开关来自宿主的 SystemBridge，
 * 静默与调试（线上验证）模式来自 ConfigBridge，最近一次推送时间来自 PushSystemManager。
 * 宿主尚未注入 bridge 时，开关按关闭处理。
 */
public class PushStateFacade {

    /**
     * The constructor is private, so only the static methods are used.
     */
    private PushStateFacade() {
    }

    /** 推送总开关 */
    public static boolean isPushEnabled() {
        // The holder's field is read once into a local so the null check and the call see the same
        // bridge, even if another thread replaces it in between.
        SystemBridgeHolder.SystemBridge bridge = SystemBridgeHolder.bridge;
        return bridge != null && bridge.isPushFlagEnabled();
    }

    /** 打开推送总开关 */
    public static void refreshPushState() {
        SystemBridgeHolder.SystemBridge bridge = SystemBridgeHolder.bridge;
        if (bridge != null) {
            bridge.enablePushFlag();
        }
    }

    /** 消息推送开关 */
    public static boolean isInForeground() {
        SystemBridgeHolder.SystemBridge bridge = SystemBridgeHolder.bridge;
        // Answers with the bridge's message push flag, the same switch that markForeground turns
        // on.
        return bridge != null && bridge.isMessagePushFlagEnabled();
    }

    /** 打开消息推送开关 */
    public static void markForeground() {
        SystemBridgeHolder.SystemBridge bridge = SystemBridgeHolder.bridge;
        if (bridge != null) {
            bridge.enableMessagePushFlag();
        }
    }

    /**
     * False unless a config host is registered and reports silent mode.
     */
    public static boolean isSilentMode() {
        ConfigBridge.ConfigHost host = ConfigBridge.host;
        return host != null && host.isSilentMode();
    }

    /** 调试（线上验证）模式：不做去重，直接展示 */
    public static boolean isOnline() {
        ConfigBridge.ConfigHost host = ConfigBridge.host;
        return host != null && host.isDebugMode();
    }

    /**
     * 应用的 targetSdkVersion：Lollipop 起，targetSdk 不低于 21 的应用通知小图标只显示剪影。
     */
    public static int getPushType() {
        Context context = PushAppFacade.getApplication();
        // With no application yet, this returns 0, which is below any real targetSdkVersion.
        return context != null ? context.getApplicationInfo().targetSdkVersion : 0;
    }

    public static long getLastPushTime() {
        // Comes from the PushSystemManager singleton, not from either bridge holder.
        return PushSystemManager.getInstance().getLastPushTime();
    }
}
