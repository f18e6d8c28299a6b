/*
 * Provides static entry points: the init overloads fill in defaults (timeout 250,
 * MemoryCategory.NORMAL, enabled true) and pass them down to initFull. initFull stores the context
 * and calls GlobalConfig.init. with starts a new LoadRequest.Builder.
 */
package com.tencent.vas.adsdk.image.engine;

import android.content.Context;

import com.tencent.vas.adsdk.image.config.GlobalConfig;
import com.tencent.vas.adsdk.image.config.LoadRequest;
import com.tencent.vas.adsdk.image.config.MemoryCategory;

public class ImageLoader2 {

    /**
     * Read only by initDefault, so changing it before that call changes the timeout passed on.
     */
    public static int defaultTimeout = 250;
    public static Context appContext;

    public static LoadRequest.Builder with(Context context) {
        return new LoadRequest.Builder(context);
    }

    public static void initDefault(Context context) {
        init(context, defaultTimeout);
    }

    public static void init(Context context,int timeout) {
        initWithCategory(context, timeout, MemoryCategory.NORMAL);
    }

    public static void initWithCategory(Context context, int timeout, MemoryCategory category) {
        initFull(context, timeout, category, true);
    }

    public static void initFull(Context context,int timeout,MemoryCategory category,boolean enabled) {
        appContext = context;
        GlobalConfig.init(context,timeout,category,enabled);
    }
}
