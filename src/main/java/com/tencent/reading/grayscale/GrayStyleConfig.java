/*
 * Resolves a gray display mode from a remote config string and keeps the result in static state.
 * resolveGrayMode parses the string and returns the mode only if it is 1 or 2 and the current time
 * is inside the configured window; otherwise it returns 0. Each result is cached until
 * invalidateCache clears it, which also raises a flag that readers poll through isNeedsRefresh.
 */
package com.tencent.reading.grayscale;

import android.text.TextUtils;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.log.LogUploader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GrayStyleConfig {
    /**
     * A value of -1 means nothing has been resolved yet; after any resolution it holds 0, 1 or 2.
     */
    private static int cachedMode = -1;
    /**
     * Holds the last config string that callers saw, used to detect changes; the parser does not
     * read it.
     */
    public static String grayStyleInfo = "";
    private static boolean needsRefresh = false;

    public static int getGrayMode() {
        return resolveGrayMode(false);
    }

    // Config format: "mode|start|end", dates as yyyy-MM-dd HH:mm:ss; mode applies only between start and end.
    public static int resolveGrayMode(boolean z) {
        // Passing true skips the cache and forces a fresh parse.
        if (!z && cachedMode != -1) {
            return cachedMode;
        }
        // Set before parsing so that every early exit below caches and returns 0.
        cachedMode = 0;
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        String styleInfo;
        if (remoteConfig != null) {
            styleInfo = remoteConfig.getGrayStyleInfo();
        } else {
            styleInfo = "";
        }
        if (TextUtils.isEmpty(styleInfo)) {
            LogUploader.logDebug("首页灰", "没有拉到云控开关！");
            return cachedMode;
        }
        String[] split = styleInfo.split("\\|");
        if (split != null && split.length == 3 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1]) && !TextUtils.isEmpty(split[2])) {
            int i = 0;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dateParse = null;
            Date date = null;
            try {
                i = Integer.parseInt(split[0]);
                dateParse = simpleDateFormat.parse(split[1]);
                // Nested so that a bad end date leaves date null, and the check below then returns
                // 0.
                try {
                    date = simpleDateFormat.parse(split[2]);
                    LogUploader.logDebug("首页灰", "首页灰度开始日期:" + dateParse + "， 结束日期：" + date);
                } catch (ParseException e) {
                    e.printStackTrace();
                    LogUploader.logDebug("首页灰", "首页灰度开关配置错误！");
                }
            } catch (ParseException | NumberFormatException e2) {
                e2.printStackTrace();
                LogUploader.logDebug("首页灰", "首页灰度开关配置错误！");
            }
            if (dateParse == null || date == null) {
                return cachedMode;
            }
            if (i != 1 && i != 2) {
                return cachedMode;
            }
            Date date2 = new Date();
            // Both bounds are exclusive, so a current time equal to start or end counts as outside
            // the window. For example, "2|start|end" with the current time after start and before
            // end returns 2.
            if (date2.compareTo(dateParse) <= 0 || date2.compareTo(date) >= 0) {
                LogUploader.logDebug("首页灰", "首页灰度开关不生效！");
                return cachedMode;
            }
            LogUploader.logDebug("首页灰", "首页灰度开关生效！");
            cachedMode = i;
            return i;
        }
        return cachedMode;
    }

    public static void invalidateCache() {
        cachedMode = -1;
        needsRefresh = true;
    }

    public static boolean isNeedsRefresh() {
        return needsRefresh;
    }
}
