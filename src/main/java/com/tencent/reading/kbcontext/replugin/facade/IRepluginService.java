/*
 * Declares a plugin-framework facade with Application lifecycle hooks (base-context attach,
 * create, low memory, trim and configuration change). It also covers plugin module setup,
 * preloading and opening a sub-page, and a login flow whose results go to an
 * IRepluginLoginCallback.
 */
package com.tencent.reading.kbcontext.replugin.facade;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.tencent.common.manifest.annotation.Service;

@Service
@SuppressWarnings("unused")
public interface IRepluginService {

    boolean isEnableReplugin();

    void attachBaseContextForReplugin(Application app);

    void preloadSubPage(Context context);

    void openSubPage(Context context, boolean needCloseAfterOpen);

    String dump();

    void initHwLogin(String callDataName, IRepluginLoginCallback callback);

    /**
     * Takes the same callDataName and callback as initHwLogin, plus the Activity the login runs
     * from.
     */
    void doHwLogin(Activity activity, String callDataName, IRepluginLoginCallback iRepluginLoginCallback);

    void initPluginModules(Application application);

    void onLowMemory();

    void onConfigurationChanged(Configuration newConfig);

    void onTrimMemory(int level);

    void onCreate();
}
