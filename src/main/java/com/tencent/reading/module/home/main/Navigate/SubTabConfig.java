/*
 * Holds the remote configuration for the refresh reminders of the kuaibao and video bottom tabs,
 * read from the bottom-tab part of the remote config. getSubTabConfig always returns a complete
 * object, filling any missing part with the defaults set in the reminder constructors. Each
 * TabReminder can also produce a random reminder number from its configured range.
 */
package com.tencent.reading.module.home.main.Navigate;

import android.text.TextUtils;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.ConfigModel2;

import java.io.Serializable;
import java.util.Map;

public class SubTabConfig implements ConfigModel2, Serializable {

    private static final long serialVersionUID = 8087259401605407703L;
    public KuaibaoTabReminder kuaibao = new KuaibaoTabReminder();
    public VideoTabReminder video = new VideoTabReminder();

    public static SubTabConfig getSubTabConfig() {
        TabRemoteVer remoteVer = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getBottomTab();
        SubTabConfig config = remoteVer == null ? null : remoteVer.subTabConfig;
        // A missing bottom-tab config or sub-config gives a fresh default object. Null reminders
        // inside a remote object are replaced too, so callers can read kuaibao and video without
        // null checks.
        if (config == null) {
            config = new SubTabConfig();
        }
        if (config.kuaibao == null) {
            config.kuaibao = new KuaibaoTabReminder();
        }
        if (config.video == null) {
            config.video = new VideoTabReminder();
        }
        return config;
    }

    public int getConfigDirection(String id) {
        // Returns the reload style for the kuaibao or video id; any other id, null included, gives
        // 0.
        if ("kuaibao".equals(id)) {
            return kuaibao.reloadStyle;
        }
        if ("video".equals(id)) {
            return video.reloadStyle;
        }
        return 0;
    }

    public static class VideoTabReminder extends TabReminder implements Serializable {

        private static final long serialVersionUID = 8434243527718291464L;

        public long refreshInterval = 180;

        public VideoTabReminder() {
            // Defaults: one reminder display and a fixed number of 15.
            refreshCount = 1;
            refreshNumRange = "15";
        }
    }

    /**
     * 小红点配置
     */
    public static class KuaibaoTabReminder extends TabReminder implements Serializable {

        private static final long serialVersionUID = 8434243527718291464L;

        public long tlRefreshInterval = 600;
        public long jumpRefreshInterval = 599940;

        public KuaibaoTabReminder() {
            // Defaults: reminder style 1, up to 9999 displays, and numbers from 10 to 15.
            refreshStyle = 1;
            refreshCount = 9999;
            refreshNumRange = "10,15";
        }
    }

    public static class TabReminder implements Serializable {

        private static final long serialVersionUID = 7336196308428796087L;

        /**
         * 下拉刷新样式
         */
        public int reloadStyle;

        /**
         * 小红点样式
         */
        public int refreshStyle;

        /**
         * 小红点展现的最大次数
         */
        public int refreshCount;

        /**
         * 随机数的范围
         */
        public String refreshNumRange;

        /**
         * 文案对应的奖励
         */
        public Map<String, Integer> awardCount;

        public String getRefreshNum() {
            String refreshNum = null;
            if (refreshNumRange != null) {
                // The first and last comma-separated values are the inclusive bounds; middle
                // values are ignored. For "10,15" the span is 6, which Math.random scales to 0 to
                // 5, giving 10 to 15; "15" always gives 15. A null range or unparsable values fall
                // back to "10".
                String[] c = refreshNumRange.split(",");
                if (c.length > 0) {
                    try {
                        int from_included = Integer.parseInt(c[0].trim());
                        int to_included = Integer.parseInt(c[c.length - 1].trim());

                        int number = from_included + (int) ((to_included - from_included + 1) * Math.random());

                        refreshNum = String.valueOf(number);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            return TextUtils.isEmpty(refreshNum) ? "10" : refreshNum;

        }
    }
}
