/*
 * Implements the replugin service facade by passing lifecycle callbacks to an optional
 * PluginAppLifecycle and by opening plugin pages through the Router. Several facade methods have
 * empty bodies, and isEnableReplugin always answers false. The login entry points share state with
 * PluginLoginService through its static loginCallback field.
 */
package com.tencent.reading.replugin.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.tencent.reading.kbcontext.replugin.facade.IRepluginLoginCallback;
import com.tencent.reading.kbcontext.replugin.facade.IRepluginService;
import com.tencent.reading.replugin.services.PluginLoginService;
import com.tencent.reading.replugin.util.PluginDebugInfo;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.base.ICallback;

public class RepluginApplicationProxy implements IRepluginService {

    /**
     * Nothing in this class assigns it; while it is null, each lifecycle method does nothing.
     */
    private PluginAppLifecycle lifecycle;

    @Override
    public void attachBaseContextForReplugin(Application base) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (lifecycle != null) {
            lifecycle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
        if (lifecycle != null) {
            lifecycle.onCreate();
        }
    }

    @Override
    public void onLowMemory() {
        if (lifecycle != null) {
            lifecycle.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        if (lifecycle != null) {
            lifecycle.onTrimMemory(level);
        }
    }

    @Override
    public void initPluginModules(Application base) {
    }

    @Override
    public boolean isEnableReplugin() {
        return false;
    }

    @Override
    public String dump() {
        return PluginDebugInfo.dump();
    }

    @Override
    public void openSubPage(Context context, boolean clearTop) {
        Bundle bundle = new Bundle();
        bundle.putString("target", "home");
        // clearTop reaches the target page only as the "preload" boolean extra, not as an intent
        // flag; clickTime carries the wall-clock milliseconds at which the page was requested.
        bundle.putBoolean("preload", clearTop);
        bundle.putLong("clickTime", System.currentTimeMillis());
        Router.route(context, "/detail/plugin/mysub").setExtras(bundle).start();
    }

    @Override
    public void preloadSubPage(Context context) {
    }

    @Override
    public void initHwLogin(String appID, IRepluginLoginCallback repluginLoginCallback) {
        // Stores the callback statically on PluginLoginService, so a later call replaces the
        // earlier callback; appID is not used.
        PluginLoginService.loginCallback = repluginLoginCallback;
    }

    @Override
    public void doHwLogin(Activity activity, String scope, final IRepluginLoginCallback
            repluginLoginCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("target", "home");
        // Opens the plugin host route with the login plugin's package as the pkg parameter; only
        // the error path is handled in the callback below.
        Router.route(activity, "/detail/replugin")
                .addParam("pkg", "com.tencent.reading.pluginhwlogin")
                .setExtras(bundle)
                .setCallback(new ICallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // When routing fails, shows a plain toast and hands the caller null login
                        // info so it gets an answer; on success nothing is called here.
                        ToastHelper.getInstance().showPlain("加载失败");
                        if (repluginLoginCallback != null) {
                            repluginLoginCallback.onGetLoginInfo(null);
                        }
                    }
                })
                .start();
    }
}
