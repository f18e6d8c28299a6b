/*
 * Static settings for the file-clean screens: category labels, pixel sizes converted from dp,
 * theme color resource ids and a map from common cache directory names to display labels. The
 * static block fills the colors and the map at class load, before isNarrowScreen is computed from
 * the screen's aspect ratio.
 */
package com.tencent.reading.minetab.gcboost.fileclean;

import com.tencent.common.utils.DeviceUtils;
import com.tencent.common.utils.MttResources;
import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.R;

import java.util.HashMap;
import java.util.Map;

public class FileCleanConfig {
    /**
     * Labels in the same order as the JunkCategories slots 0 to 4.
     */
    public static final String[] junkCategoryNames = {"缓存垃圾", "卸载残留", "广告垃圾", "安装包", "内存加速"};
    public static final int wideSizePx = MttResources.dip2px(374f);
    public static final int mediumSizePx = MttResources.dip2px(181f);
    public static final int smallSizePx = MttResources.dip2px(78f);
    public static final int tinySizePx = MttResources.dip2px(64f);

    public static int colorPrimary, colorSecondary, colorAccent, colorDivider, colorBackground, colorHint;

    /**
     * 缓存目录的名字
     */
    public static Map<String, String> cacheNameMap = new HashMap<>();
    public static boolean isInitialized = false;

    static {
        initThemeColors();
        initCacheNameMap();
    }

    public static void initCacheNameMap() {
        cacheNameMap.put("MiPushlog", "日志");
        cacheNameMap.put("awcn_strategy", "缓存");
        cacheNameMap.put("tbslog", "日志");
        cacheNameMap.put("tnetlogs", "日志");
        cacheNameMap.put("logs", "日志");
        cacheNameMap.put("log", "日志");
        cacheNameMap.put("cache", "缓存");
        cacheNameMap.put("iconcache", "图标缓存");
    }

    /**
     * Reads the skin mode only when called, so it must be called again after a day/night switch
     * for these fields to change.
     */
    public static void initThemeColors() {
        SkinManager skinManager = SkinManager.getInstance();
        if (skinManager.isNightMode()) {
            colorPrimary = R.color.im;
            colorSecondary = R.color.iq;
            colorAccent = R.color.iu;
            colorDivider = R.color.il;
            colorBackground = R.color.ip;
            colorHint = R.color.it;
        } else {
            colorPrimary = R.color.ij;
            colorSecondary = R.color.in;
            colorAccent = R.color.ir;
            colorDivider = R.color.ik;
            colorBackground = R.color.io;
            colorHint = R.color.is;
        }
    }

    /**
     * Multiplying by 1.0d forces floating-point division; e.g. 1080/2340 ≈ 0.46 counts as narrow,
     * while 1080/1920 = 0.5625 does not.
     */
    public static final boolean isNarrowScreen = 1.0d * DeviceUtils.getWidth() / DeviceUtils.getDeviceHeight() <= 0.5d;
}
