/*
 * Holds remote tab configuration: a version string with an optional extra part, tips entries,
 * display intervals, random numbers and a sub-tab config, all serializable.
 */
package com.tencent.reading.module.home.main.Navigate;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class TabRemoteVer implements Serializable {
    private static final long serialVersionUID = -8868371457031426355L;

    private List<String> randomNum;
    private String version;
    private TipsInterval showNumInterval;

    public List<TabTipsData> tips;
    public String extra_version;
    public int profileTabShowNum;
    public String defaultTabDesc;

    public SubTabConfig subTabConfig;

    /**
     * Joins version and extra_version with an underscore and drops the suffix when extra_version
     * is empty. Examples: "12" and "3" give "12_3", "12" and null give "12", and when both are
     * empty the version argument itself, null or "", is returned.
     */
    public static String getVersionStatic(String version, String extra_version) {
        if (TextUtils.isEmpty(version) && TextUtils.isEmpty(extra_version)){
            return version;
        }
        return version + (TextUtils.isEmpty(extra_version) ? "" : "_" + extra_version);
    }

    public List<String> getRandomNum() {
        return randomNum;
    }

    public TipsInterval getShowNumInterval() {
        return showNumInterval;
    }

    /**
     * Reports the combined form, so once an extra part is set callers never see the raw version
     * field on its own.
     */
    public String getVersion() {
        return getVersionStatic(version, extra_version);
    }

    public void setRandomNum(List<String> randomNum) {
        this.randomNum = randomNum;
    }

    public void setShowNumInterval(TipsInterval showNumInterval) {
        this.showNumInterval = showNumInterval;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class TipsInterval implements Serializable {

        private static final long serialVersionUID = 1284681027454702759L;

        /**
         * Both intervals are millisecond values stored as strings; parsing them is left to the
         * caller.
         */
        private String appNotVisibleInterval;//毫秒
        private String tabNotFocusedInterval; //毫秒

        public String getAppNotVisibleInterval() {
            return appNotVisibleInterval;
        }

        public String getTabNotFocusedInterval() {
            return tabNotFocusedInterval;
        }

        public void setAppNotVisibleInterval(String appNotVisibleInterval) {
            this.appNotVisibleInterval = appNotVisibleInterval;
        }

        public void setTabNotFocusedInterval(String tabNotFocusedInterval) {
            this.tabNotFocusedInterval = tabNotFocusedInterval;
        }

    }
}
