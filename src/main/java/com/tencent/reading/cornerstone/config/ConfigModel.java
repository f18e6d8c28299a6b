/*
 * Holds the config response envelope, whose ret code decides validity and whose data field carries
 * the config list as a nested JSON string, plus the per-entry Config fields with helpers that read
 * integer flags as booleans.
 */
package com.tencent.reading.cornerstone.config;

import java.io.Serializable;

public class ConfigModel implements Serializable {
    private static final long serialVersionUID = -5083316190027843971L;

    public int ret;
    public String data;

    boolean isLegal() {
        // Only ret 0 counts as legal; any other code makes parseConfigs log the body and return
        // null.
        return ret == 0;
    }

    public static class Config implements Serializable {
        private static final long serialVersionUID = -2589873383154388045L;

        public int version;

        public String url;

        public String md5;

        public String packageName;

        public int enable;

        public int min_sdk;

        public int max_sdk;

        public int needWifi;

        public int forceRestart;

        /**
         * A max_sdk of 0 means no upper limit.
         */
        public int getMaxSupportedSDK() {
            return max_sdk == 0 ? Integer.MAX_VALUE : max_sdk;
        }

        public boolean isEnable() {
            // Flags are true only for exactly 1; values such as 0, 2 or -1 all read as false, and
            // the same rule holds for forceRestart and needWifi.
            return 1 == enable;
        }

        public boolean isForceRestart() {
            return 1 == forceRestart;
        }

        public boolean needWifiDownload() {
            return 1 == needWifi;
        }

        @Override
        public String toString() {
            return "Config{" +
                    "version=" + version +
                    ", url='" + url + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", enable=" + enable +
                    ", min_sdk=" + min_sdk +
                    ", max_sdk=" + max_sdk +
                    ", needWifi=" + needWifi +
                    ", forceRestart=" + forceRestart +
                    '}';
        }
    }
}
