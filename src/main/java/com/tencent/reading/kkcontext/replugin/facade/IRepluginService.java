/*
 * Service contract that forwards Application lifecycle points to plugin support: base context
 * attachment, module init, onCreate, low memory, trim and configuration changes. It also offers an
 * enable check and a string dump.
 */
package com.tencent.reading.kkcontext.replugin.facade;

import android.app.Application;
import android.content.res.Configuration;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IRepluginService {

    void attachBaseContextForReplugin(Application application);

    void initPluginModules(Application application);

    boolean isEnableReplugin();

    void onCreate();

    void onLowMemory();

    void onTrimMemory(int level);

    void onConfigurationChanged(Configuration newConfig);

    String dump();
}
