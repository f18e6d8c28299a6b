/*
 * Serializable list of downloadable items, each naming a package, source URL, version and md5,
 * with a check that an item is usable before download.
 */
package com.tencent.reading.cornerstone.download;

import android.text.TextUtils;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class DownloadConfig implements Serializable {
    private static final long serialVersionUID = -3855513948729876169L;

    public List<ConfigItem> configList;

    @SuppressWarnings("WeakerAccess")
    public static class ConfigItem implements Serializable {
        private static final long serialVersionUID = 2080140421498343338L;
        public String packageName;
        public String srcUrl;
        public String version;
        public String md5;

        /**
         * A malformed URL only logs a stack trace and yields false.
         */
        private boolean isUrl() {
            boolean result = true;
            try {new URL(srcUrl);
            } catch (MalformedURLException e) {
                result = false;
                e.printStackTrace();
            }
            return result;
        }

        /**
         * srcUrl is checked for emptiness first, so a null never reaches the URL parse or
         * startsWith. version is not checked, so an item without one still counts as valid.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(this.srcUrl) && isUrl()
                    && srcUrl.startsWith("https") && !TextUtils.isEmpty(this.packageName)
                    && !TextUtils.isEmpty(this.md5);
        }

    }
}
