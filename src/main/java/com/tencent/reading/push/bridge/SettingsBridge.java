/*
 * Exposes host settings and flags through SystemBridgeHolder.bridge. Without a bridge, each getter
 * returns a neutral value ("", 0 or false) and each setter does nothing.
 */
package com.tencent.reading.push.bridge;

import com.tencent.reading.push.bridge.api.SystemBridgeHolder;

public class SettingsBridge {

    public static String getSettingValue() {
        if (null == SystemBridgeHolder.bridge)
            return "";

        // Returns the bridge's device id as the setting value.
        return SystemBridgeHolder.bridge.getDeviceId();
    }

    public static int getSettingCode() {
        if (null == SystemBridgeHolder.bridge)
            return 0;

        // Returns the bridge's version code.
        return SystemBridgeHolder.bridge.getVersionCode();
    }

    public static boolean isPushAllowed() {
        return null != SystemBridgeHolder.bridge && SystemBridgeHolder.bridge.isPushFlagEnabled();
    }

    public static void refreshSettings() {
        // Turns on the bridge's push flag through enablePushFlag.
        if (null != SystemBridgeHolder.bridge)
            SystemBridgeHolder.bridge.enablePushFlag();
    }

    public static boolean isPushBlocked() {
        return null != SystemBridgeHolder.bridge && SystemBridgeHolder.bridge.isMessagePushFlagEnabled();
    }

    public static void clearSettings() {
        // Calls enableMessagePushFlag; isPushBlocked reads that same message-push flag.
        if (null != SystemBridgeHolder.bridge)
            SystemBridgeHolder.bridge.enableMessagePushFlag();
    }

    public static boolean isNotificationOn() {

        return null != SystemBridgeHolder.bridge && SystemBridgeHolder.bridge.isNotificationEnabled();
    }

    public static boolean isSoundOn() {
        // Takes its result from the bridge's isScreenLocked check.
        return null != SystemBridgeHolder.bridge && SystemBridgeHolder.bridge.isScreenLocked();
    }

}
