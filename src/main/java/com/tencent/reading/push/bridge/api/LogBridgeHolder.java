/*
 * Holds the LogBridge the push code uses for logging, toasts, log-upload settings and event
 * reports; bridge stays null until setBridge stores an implementation, and each call replaces the
 * previous one.
 */
package com.tencent.reading.push.bridge.api;

import java.util.Properties;

public class LogBridgeHolder {

    /**
     * In LogBridgeImpl, priority 0 to 4 selects verbose through error, and other values log
     * nothing.
     */
    public interface LogBridge {
        /**
         * 将 Throwable 转换为字符串
         */
        String formatThrowable(Throwable t);

        /**
         * 打印日志
         */
        void logByLevel(int priority, String tag, String msg, Throwable throwable);

        /**
         * 展示 Toast
         */
        void showToast(String msg);

        /**
         * 设置 Log 上报的参数
         */
        void setUploadConfig(String key, String url);

        /**
         * 上报事件
         */
        void reportEvent(String eventName, Properties properties);
    }

    public static LogBridge bridge;

    public static void setBridge(LogBridge bridge) {
        LogBridgeHolder.bridge = bridge;
    }
}
