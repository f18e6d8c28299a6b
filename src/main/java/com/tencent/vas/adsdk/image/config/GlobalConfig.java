/*
 * Keeps process-wide image settings in static fields and owns one shared ImageEngine, which
 * getManager creates as a ThinkerImageEngine the first time it is asked for. init stores the
 * context, timeout and default-enabled flag, reads the display size, and then passes the same four
 * arguments to the engine's initialize.
 */
package com.tencent.vas.adsdk.image.config;

import android.content.Context;
import android.view.WindowManager;

import com.tencent.vas.adsdk.image.engine.ImageEngine;
import com.tencent.vas.adsdk.image.engine.ThinkerImageEngine;

/**
 * 全局配置
 */
public class GlobalConfig {

    /**
     * Each LoadRequest.Builder reads this flag when it is constructed, so it stays false for
     * builders made before init.
     */
    public static boolean defaultEnabled;
    private static int screenWidth;
    private static int screenHeight;
    public static int timeout;
    public static Context appContext;
    private static ImageEngine manager;
    public static ImageEngine getManager() {
        if (manager == null) {
            manager = new ThinkerImageEngine();
        }
        return manager;
    }

    public static void init(Context context,int timeout,MemoryCategory category,boolean enabled) {
        GlobalConfig.appContext = context;
        GlobalConfig.timeout = timeout;
        GlobalConfig.defaultEnabled = enabled;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = manager.getDefaultDisplay().getWidth();
        screenHeight = manager.getDefaultDisplay().getHeight();
        getManager().initialize(context,timeout,category,enabled);
    }
}
