/*
 * Process-wide static settings for image loading, plus the single shared image engine. initialize
 * records the context, cache size and debug flag, measures the default display, then hands the
 * same settings to the engine. getEngine creates a ThinkerImageEngine the first time it is asked
 * for.
 */
package com.tencent.vas.adsdk.image.config;

import android.content.Context;
import android.view.WindowManager;

import com.tencent.vas.adsdk.image.engine.ImageEngine;
import com.tencent.vas.adsdk.image.engine.ThinkerImageEngine;

public class ImageEnvironment {

    public static Context appContext;

    public static int cacheSize;

    public static boolean debugEnabled;

    private static int screenWidth;

    private static int screenHeight;

    private static ImageEngine engine;

    /**
     * Should run before requests are built. Builders read debugEnabled when they are constructed,
     * and requests fall back to appContext, which stays null until this runs.
     */
    public static void initialize(Context context, int cacheSize, MemoryCategory category, boolean debug) {
        appContext = context;
        ImageEnvironment.cacheSize = cacheSize;
        debugEnabled = debug;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = manager.getDefaultDisplay().getWidth();
        screenHeight = manager.getDefaultDisplay().getHeight();
        getEngine().initialize(context, cacheSize, category, debug);
    }

    /**
     * Lazy creation. If this is called before initialize, initialize has not yet been called on
     * the engine it returns.
     */
    public static ImageEngine getEngine() {
        if (engine == null) {
            engine = new ThinkerImageEngine();
        }
        return engine;
    }

}
