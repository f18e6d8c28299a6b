/*
 * Static configuration shared by other code: five category labels, a table from folder names to
 * display labels, six theme color values, layout sizes in pixels and a scanning flag. All of it is
 * set once when the class loads. The static block measures the screen ratio, picks colors for the
 * current night-mode state and fills the folder table. The pixel sizes are computed by
 * MttResources.dip2px in the field initializers at that same moment.
 */
package com.tencent.reading.file;

import com.tencent.common.utils.DeviceUtils;
import com.tencent.common.utils.MttResources;
import com.tencent.lib.skin.core.SkinManager;

import java.util.HashMap;
import java.util.Map;

public class JunkConfig {
    /**
     * Five labels kept in a fixed order, so any code that picks one by index depends on that order
     * staying the same.
     */
    public static final String[] junkCategories = {"\u7f13\u5b58\u5783\u573e", "\u5378\u8f7d\u6b8b\u7559", "\u5e7f\u544a\u5783\u573e", "\u5b89\u88c5\u5305", "\u5185\u5b58\u52a0\u901f"};

    /* 缓存垃圾的文件夹名称的对照表 */
    public static Map<String, String> cacheFolderNames = new HashMap();

    /* 标题颜色 */
    public static int titleColor;

    /* 副标题颜色 */
    public static int subtitleColor;

    /* 强调颜色 */
    public static int highlightColor;

    /* 图标颜色 */
    public static int iconColor;

    /* 分隔线颜色 */
    public static int dividerColor;

    /* 按钮颜色 */
    public static int buttonColor;

    /* 扫描状态 */
    public static boolean isScanning = false;

    /* 是否窄屏 */
    public static final boolean isNarrowScreen;

    /* 弹窗最大宽度 */
    public static final int dialogMaxWidth = MttResources.dip2px(374.0f);

    /* 弹窗高度 */
    public static final int dialogHeight = MttResources.dip2px(181.0f);

    /* 条目高度 */
    public static final int itemHeight = MttResources.dip2px(78.0f);

    /* 标题高度 */
    public static final int titleHeight = MttResources.dip2px(64.0f);

    static {
        // The ratio is width divided by height. For example, 720 by 1600 gives 0.45, which counts
        // as narrow. 1080 by 1920 gives 0.5625, which does not. The multiplication by 1.0d forces
        // floating-point division.
        isNarrowScreen = DeviceUtils.getWidth() * 1.0d / DeviceUtils.getDeviceHeight() <= 0.5d;
        // These fields keep the values chosen here until loadThemeColors is called again, for
        // example after the night-mode state changes.
        loadThemeColors();
        initCacheFolderNames();
    }

    /* 初始化垃圾的缓存类型名称的对照表 */
    public static void initCacheFolderNames() {
        // The table is a HashMap keyed by exact folder name, so lookups are case-sensitive: "Log"
        // would not match "log". Because put overwrites, calling this method again only re-stores
        // the same eight entries.
        cacheFolderNames.put("MiPushlog", "日志");
        cacheFolderNames.put("awcn_strategy", "缓存");
        cacheFolderNames.put("tbslog", "日志");
        cacheFolderNames.put("tnetlogs", "日志");
        cacheFolderNames.put("logs", "日志");
        cacheFolderNames.put("log", "日志");
        cacheFolderNames.put("cache", "缓存");
        cacheFolderNames.put("iconcache", "图标缓存");
    }

    /* 读取当前的主题所对应的配色 */
    public static void loadThemeColors() {
        // Both branches assign all six fields, so no field keeps a value from the previously
        // loaded theme.
        if (SkinManager.getInstance().isNightMode()) {
            titleColor = 2131099990;
            subtitleColor = 2131099994;
            highlightColor = 2131099998;
            iconColor = 2131099989;
            dividerColor = 2131099993;
            buttonColor = 2131099997;
        } else {
            titleColor = 2131099987;
            subtitleColor = 2131099991;
            highlightColor = 2131099995;
            iconColor = 2131099988;
            dividerColor = 2131099992;
            buttonColor = 2131099996;
        }
    }
}
