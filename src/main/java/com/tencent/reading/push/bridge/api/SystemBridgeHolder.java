/*
 * Holds the SystemBridge through which push code reads app and device values and reads or sets the
 * push switches; bridge is null until setBridge stores one, and each call replaces it.
 */
package com.tencent.reading.push.bridge.api;

public class SystemBridgeHolder {

    public interface SystemBridge {

        /**
         * SystemBridgeImpl fills this from the target SDK version, and getDeviceId from the
         * version name.
         */
        int getVersionCode();

        String getDeviceId();

        /**
         * 开启总开关
         */
        void enablePushFlag();

        /**
         * 查询总开关
         */
        boolean isPushFlagEnabled();

        /**
         * 开启消息推送开关
         */
        void enableMessagePushFlag();

        /**
         * 查询消息推送开关
         */
        boolean isMessagePushFlagEnabled();

        /**
         * 通知是否打开
         */
        boolean isNotificationEnabled();

        /**
         * 是否锁屏
         */
        boolean isScreenLocked();
    }

    public static SystemBridge bridge;

    public static void setBridge(SystemBridge bridge) {
        SystemBridgeHolder.bridge = bridge;
    }
}
