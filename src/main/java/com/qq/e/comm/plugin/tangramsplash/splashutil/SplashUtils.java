/*
 * Static helpers used to pick and show splash ads. They cover day distances, per-ad daily show
 * counts, time-of-day targeting, building download requests, and load-parameter flags that depend
 * on the SDK version. Show counts use one of two stores: with local storage on, they are read from
 * the ad_status preferences and increased through ShowCountStore; otherwise they live in
 * SharedPreferencedUtil under the ad's key. In that second store, each read clears a count last
 * updated before today's midnight and then stamps splash_last_update_time.
 */
package com.qq.e.comm.plugin.tangramsplash.splashutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.text.TextUtils;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.pi.SplashCustomSettingListener;
import com.qq.e.comm.plugin.base.ad.model.ADModel;
import com.qq.e.comm.plugin.config.SwitchConfig;
import com.qq.e.comm.plugin.router.PublicApi;
import com.qq.e.comm.plugin.router.PublicApiHelper;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.SharedPreferencedUtil;
import com.qq.e.tg.splash.SplashDownloadRes;
import com.tencent.ams.fusion.storage.ShowCountStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class SplashUtils {

    /**
     * 计算给定时间距今的天数
     */
    public static double daysSince(long time) {
        // A negative time is returned as is, and a time in the future gives -2.
        if (time < 0) {
            return time;
        }
        long diff = System.currentTimeMillis() - time;
        if (diff < 0) {
            return -2;
        }
        // less than a day: 0 if still the same day, otherwise 1
        if (diff > 0 && diff < 24 * 60 * 60 * 1000L) {
            // Compares calendar dates in the default time zone; for example, 23:00 one day against
            // 01:00 the next is 2 hours apart but gives 1.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yy");
            if (!format.format(new Date(time)).equals(format.format(new Date(System.currentTimeMillis())))) {
                return 1;
            } else {
                return 0;
            }
        }
        // Whole days are rounded up, so 25 hours gives 2 and exactly 24 hours gives 1; a
        // difference of 0 also reaches here and gives 0.
        return Math.ceil(diff / (double) (24 * 60 * 60 * 1000L));
    }

    private static int getShowCount(String showCountKey) {
        String dataKey = showCountKey;
        // The local-storage path reads the count without the daily reset below.
        if (SwitchConfig.isLocalStorageEnabled()) {
            return SharedPreferencedUtil
                    .getInt("com.tencent.ams.sp.ad_status", showCountKey, 0);
        }

        // A count last stamped before today's midnight is cleared, so counts restart each day.
        if (!isUpdatedToday()) {
            SharedPreferencedUtil.remove(dataKey);
        }
        // Stamped on every read, so later reads on the same day keep the count.
        SharedPreferencedUtil.putLong("splash_last_update_time",
                System.currentTimeMillis());
        return SharedPreferencedUtil.getInt(dataKey, 0);
    }

    public static SplashDownloadRes buildDownloadRes(File imgSplashDir, ADModel adModel,
                                                     SplashCustomSettingListener.DownloadCallback downloadCallback) {
        if (adModel == null) {
            return null;
        }
        if (imgSplashDir == null || !imgSplashDir.exists()) {
            return null;
        }
        // Type 1 means image and 2 means video; any other source type leaves both URLs null with
        // type 1.
        int type = 1;
        String url = null;
        String backupUrl = null;
        if (0 == adModel.getSourceType()) {
            // 静态图片
            url = adModel.getImageUrl();
            backupUrl = url;
        } else if (1 == adModel.getSourceType()) {
            // 视频
            type = 2;
            url = adModel.getVideoUrl();
            // The video backup URL falls back to the main URL when none is given.
            backupUrl = TextUtils.isEmpty(adModel.getBackupVideoUrl()) ? url : adModel.getBackupVideoUrl();
        }
        // SDK version 80 and above uses the constructor that also carries the ad's extra info.
        if (SDKStatus.getSDKVersionCode() >= 80) {
            return new SplashDownloadRes(
                    url,
                    imgSplashDir.getAbsolutePath(),
                    backupUrl,
                    type,
                    adModel.getPosId(),
                    adModel.getExtraInfo(),
                    downloadCallback);
        } else {
            return new SplashDownloadRes(
                    url,
                    imgSplashDir.getAbsolutePath(),
                    backupUrl,
                    type,
                    adModel.getPosId(),
                    downloadCallback);
        }
    }


    /**
     * 计算今日零点的时间戳，判断上次更新时间是否不早于今日零点的时间戳
     */
    private static boolean isUpdatedToday() {
        // Today's midnight is built in the default time zone by zeroing hour, minute, second and
        // millisecond.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.MILLISECOND, 0);
        long todayZero = today.getTimeInMillis();

        long last_update_time = SharedPreferencedUtil
                .getLong("splash_last_update_time", 0);
        // With no stored time the default 0 is used, so this is false until the first stamp.
        return last_update_time >= todayZero;
    }

    public static String generateUuid() {
        String uuid = "";
        try {
            uuid = UUID.randomUUID().toString();
        } catch (Throwable t) {
            // Used only if UUID generation throws; it joins time, IMEI and a random number with
            // underscores.
            uuid = System.currentTimeMillis() + "_"
                    + PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getImei() + "_" + Math.random();
        }
        return uuid;
    }

    public static String boolToString(boolean b) {
        return b ? "1" : "0";
    }

    private static int currentMinuteOfDay() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        // For example, 13:45 gives 825.
        return hour * 60 + minute;
    }

    public static void incrementShowCount(ADModel adModel) {
        if (adModel == null) {
            return;
        }
        if (adModel.getShowCountKey() != null) {
            // Reading the count first may clear a stale count, so the increment starts from 0 on a
            // new day; a null key skips counting entirely.
            int alreadyShowTimes = getShowCount(adModel.getShowCountKey());
            alreadyShowTimes++;

            if (SwitchConfig.isLocalStorageEnabled()) {
                // With local storage on, the incremented value computed above is not stored here;
                // ShowCountStore does its own increase.
                ShowCountStore.increaseShowCount(adModel);
            } else {
                // 更新ShowCount
                SharedPreferencedUtil.putInt(adModel.getShowCountKey(), alreadyShowTimes);
            }
        }
    }

    public static boolean isHotStart(LoadAdParams loadAdParams) {
        if (loadAdParams == null) {
            return false;
        }
        boolean isHotStart = false;
        // Below SDK version 60 the flag is never read and the result is false.
        if (SDKStatus.getSDKVersionCode() >= 60) {
            isHotStart = loadAdParams.isHotStart();
        }
        return isHotStart;
    }

    public static boolean hasReachedLimit(String showCountKey, int limit) {
        int alreadyShowTimes = getShowCount(showCountKey);
        GDTLogger.d("hasReachLimit, ad already showed times: " + alreadyShowTimes + ", limit: " + limit);
        // For example, a limit of 3 with 3 shows is reached; the read also stamps the update time.
        return alreadyShowTimes >= limit;
    }

    public static boolean isInTimeRange(List<Point> timeTargets) {
        if (timeTargets == null || timeTargets.size() == 0) {
            return false;
        }

        // Each Point holds a start (x) and end (y) in minutes of the day, clamped to 0 through
        // 1440; a range whose start is not before its end is skipped.
        for (Point timeRange : timeTargets) {
            int start = timeRange.x;
            int end = timeRange.y;
            if (start < 0) {
                start = 0;
            }
            if (end > 24 * 60) {
                end = 24 * 60;
            }
            if (start < end) {
                int now = currentMinuteOfDay();
                // Both ends are inclusive, so (480, 600) matches 08:00 through 10:00.
                if (now <= end && now >= start) {
                    return true;
                }
            }
        }
        return false;
    }

    public static ADModel.TimeTarget matchTimeTarget(ADModel ad) {
        if (ad == null) {
            return null;
        }
        if (ad.getTimeTargets() == null || ad.getTimeTargets().size() == 0) {
            return null;
        }
        // The first target in list order with a matching range wins; targets without ranges are
        // skipped.
        for (ADModel.TimeTarget timeTarget : ad.getTimeTargets()) {
            if (timeTarget.timeRanges == null || timeTarget.timeRanges.size() == 0) {
                continue;
            }
            if (SplashUtils.isInTimeRange(timeTarget.timeRanges)) {
                GDTLogger.d("时间定向命中");
                return timeTarget;
            }
        }
        return null;
    }

    public static String getTodayDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        return formatter.format(new Date());
    }

    public static boolean isFilterOneShot(LoadAdParams loadAdParams) {
        if (loadAdParams == null) {
            return false;
        }
        boolean isHotStart = false;
        // Below SDK version 90 the flag is never read and the result is false.
        if (SDKStatus.getSDKVersionCode() >= 90) {
            isHotStart = loadAdParams.getFilterOneShotFlag();
        }
        return isHotStart;
    }

    public static boolean isPreloadOptimized() {
        String smSettings = GDTADManager.getInstance().getSM().getString("splash_preload_select_optimize");
        // The setting counts as on only when its third character is '1'.
        boolean isPreloadOptimized = smSettings != null && '1' == smSettings.charAt(2);
        return isPreloadOptimized;
    }

    public static Map<String, ?> getSdkConfigAll() {
        Context c = GDTADManager.getInstance().getAppContext();
        if (c == null) {
            return null;
        }
        SharedPreferences sharedPreferences = c.getSharedPreferences("com.qq.e.sdkconfig",
                Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // Returns every entry of the sdkconfig preferences, or null when there is no app
            // context.
            return sharedPreferences.getAll();
        } else {
            return null;
        }
    }
}
