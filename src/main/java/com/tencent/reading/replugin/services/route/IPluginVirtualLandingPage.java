/*
 * Virtual landing page that decides where a plugin route ends up. start picks a branch from either
 * a detail Item in the extras or the URI path. Live items and the gamelive path go to the live
 * plugin. The mysub path goes to the trflutter plugin and the hwsdklogin path to the plugin named
 * by "pkg". Any other path also goes to the plugin named by "pkg". If a known plugin is not
 * installed, the page falls back to a WebView or native page and starts preloading the plugin.
 * Every branch that opens a plugin ends in routeToPlugin, which builds a PluginRouteRequest.
 */
package com.tencent.reading.replugin.services.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.Constants;
import com.tencent.reading.kbcontext.replugin.facade.IRepluginService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.replugin.loader.PluginConfigCache;
import com.tencent.reading.replugin.loader.PluginPreloader;
import com.tencent.reading.replugin.util.PluginEventReporter;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.bizservice.router.components.starter.IVirtualPage;
import com.tencent.thinker.framework.base.model.ItemConverter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class IPluginVirtualLandingPage implements IVirtualPage {
    private static final String TAG = "Replugin.PluginVirtualLandingPage";

    /**
     * Deep-copies the Item by writing it to an in-memory Java serialization stream and reading it
     * back, so later changes such as the article type do not touch the caller's object.
     */
    private Item cloneItem(final Item item) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(item);
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            Item myCopy = (Item) ois.readObject();
            return myCopy;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Reached only after an IOException or ClassNotFoundException, which are printed and
        // swallowed.
        return null;
    }

    /**
     * The plugin name comes from the "pkg" extra first, then from the "pkg" intent parameter; the
     * fallback is checked only when extras is non-null.
     */
    private String getPluginName(final RouteBuilder builder) {
        String pluginName = null;
        final Bundle extras = builder.extras;
        final Intent intent = builder.intent;
        if (extras != null) {
            pluginName = extras.getString("pkg");
            if (TextUtils.isEmpty(pluginName) && intent != null) {
                pluginName = UriParamUtils.getParam(intent, "pkg");
            }
        }
        return pluginName;
    }

    /**
     * 使用插件打开
     */
    private void routeToPlugin(final Context context, final Bundle extras, final String pluginName) {
        // A disabled plugin system is logged as an error, and the route is dropped with no
        // fallback page.
        if (!AppManifest.getInstance().queryService(IRepluginService.class).isEnableReplugin()) {
            LogUploader.logError(TAG, "disable plugin return " + pluginName);
            return;
        }
        if (TextUtils.isEmpty(pluginName)) {
            return;
        }
        LogUploader.logDebug(TAG, "start route plugin:" + pluginName);
        final long startTime = SystemClock.elapsedRealtime();
        // The detail Item extra is removed before the extras are copied into the request, so it is
        // not passed on to the plugin; this changes the builder's own bundle.
        if (extras != null) {
            extras.remove("com.tencent.reading.detail");
        }
        // The route key is the plugin name plus ".schema", and the extras are copied in after the
        // constructor has set "tn_plugin".
        new PluginRouteRequest(SchemaHelper.toSchema(pluginName), pluginName).addExtras(extras).setCallback(new NotFoundCallback() {
            @Override
            public void onNotFound(Intent intent) {
                // Runs only when PluginRouter finds no handler; the failure is reported with the
                // configured resource version, or an empty string if the cache has no config for
                // this plugin.
                LogUploader.logInfo(TAG, "can not found plugin:" + pluginName);
                KBConfigData.Data.ResInfo resInfo = PluginConfigCache.getInstance().getResInfo(pluginName);
                PluginEventReporter.reportEvent("jump_fail",
                        pluginName, resInfo != null ? resInfo.version : "");
            }
        }).start(context);
    }

    /**
     * Opens the trflutter plugin when plugins are enabled and the plugin is installed; in any
     * other case it shows the native follow page.
     */
    private void routeTrFlutter(final RouteBuilder builder) {
        if (AppManifest.getInstance().queryService(IRepluginService.class).isEnableReplugin()) {
            final String pluginName = "com.tencent.reading.trflutter";
            final PluginInfo pluginInfo = RePlugin.getPluginInfo(pluginName);
            if (pluginInfo != null) {
                routeToPlugin(builder.context, builder.extras, pluginName);
            } else {
                // Not installed: the user sees the native page now, and the preload lets a later
                // visit open the plugin.
                routeToNative(builder);
                //未安装插件 预加载插件
                PluginPreloader preloader = new PluginPreloader(pluginName, null, null);
                preloader.start();
            }
        } else {
            LogUploader.logInfo(TAG, "disable plugin com.tencent.reading.trflutter");
            routeToNative(builder);
        }
    }

    /**
     * WebView fallback: reuses a copy of the detail Item if one was passed, or else builds a
     * pending Item from the "url" extra; either way its article type is forced to "17".
     */
    private void routeToWebView(final RouteBuilder builder, final String plugin) {
        Item item = null;
        Item tempItem;
        if ((tempItem = builder.extras.getParcelable("com.tencent.reading.detail")) != null) {
            item = cloneItem(tempItem);
        } else {
            item = new Item();
            item.setTitle(Constants.sPendingTag);
            item.setUrl(builder.extras.getString("url"));
        }
        item.setArticletype("17");
        // The copied Item is put back under the detail key after all the original extras, so it
        // replaces the original Item, and the title bar is hidden.
        Router.route(builder.context, ItemConverter.fromOldItem(item)).putAllExtras(builder.extras).putParcelable("com.tencent.reading.detail",(Parcelable) item).putBoolean("is_hide_title_bar", true).dispatch();
        LogUploader.logInfo(TAG, "plugin not ready,webView instead " + plugin);
    }

    /**
     * Native fallback that opens the follow page and passes the click time from elapsedRealtime.
     */
    private void routeToNative(final RouteBuilder builder) {
        Router.route(builder.context, "/detail/user/follow")
                .putLong("nativeClickTime", SystemClock.elapsedRealtime())
                .dispatch();
        LogUploader.logInfo(TAG, "sub plugin not ready, native page instead ");
    }

    /**
     * Works like routeTrFlutter, but falls back to the WebView page for the live plugin.
     */
    private void routeGameLive(final RouteBuilder builder) {
        if (AppManifest.getInstance().queryService(IRepluginService.class).isEnableReplugin()) {
            final String pluginName = "com.tencent.gamecontent.livesdkreadingplugin";
            final PluginInfo pluginInfo = RePlugin.getPluginInfo(pluginName);
            if (pluginInfo != null) {
                routeToPlugin(builder.context, builder.extras, pluginName);
            } else {
                routeToWebView(builder, pluginName);
                //未安装插件 预加载插件
                PluginPreloader preloader = new PluginPreloader(pluginName, null, null);
                preloader.start();
            }
        } else {
            LogUploader.logInfo(TAG, "disable plugin com.tencent.gamecontent.livesdkreadingplugin");
            routeToWebView(builder, "com.tencent.gamecontent.livesdkreadingplugin");
        }
    }

    /**
     * Resolves the plugin from "pkg" the same way routeDefault does.
     */
    private void routeHwLogin(final RouteBuilder builder) {
        String pluginName = getPluginName(builder);
        routeToPlugin(builder.context, builder.extras, pluginName);
    }

    private void routeDefault(final RouteBuilder builder) {
        String pluginName = getPluginName(builder);
        routeToPlugin(builder.context, builder.extras, pluginName);
    }

    /**
     * Any Throwable from any branch is caught here, logged, and reported with error code 3, so
     * routing never throws to the caller.
     */
    @Override
    public void start(RouteBuilder builder) {
        try {
            Item item = null;
            // An Item in the extras takes priority over the URI; only article type "21" is routed,
            // and its URL is copied into the "url" extra first so the WebView fallback can load
            // it.
            if ((item = builder.extras.getParcelable("com.tencent.reading.detail")) != null) {
                String articlesType = item.getArticletype();
                if (articlesType.equals("21"))//直播
                {
                    builder.putString("url", item.getUrl());
                    routeGameLive(builder);
                    return;
                } else {
                    // An Item of any other type is logged, and nothing is opened.
                    LogUploader.logError(TAG, "article type not match :" + articlesType);
                }
            } else {
                // With no Item, the URI path picks the branch; for example "/detail/plugin/mysub"
                // goes to routeTrFlutter.
                final Uri uri = builder.getUri();
                if (uri != null) {
                    String routPath = uri.getPath();
                    if ("/detail/plugin/gamelive".equals(routPath))//直播
                    {
                        routeGameLive(builder);
                        return;
                    } else {
                        if ("/detail/plugin/hwsdklogin".equals(routPath)) {
                            routeHwLogin(builder);
                            return;
                        }
                        if ("/detail/plugin/mysub".equals(routPath)) {
                            routeTrFlutter(builder);
                            return;
                        }
                        // Any other path is treated as a generic plugin route keyed by "pkg".
                        routeDefault(builder);
                        return;
                    }
                } else {
                    LogUploader.logError(TAG, "uri == null");
                }
            }
        } catch (Throwable tr) {
            LogUploader.logError(TAG, tr.getMessage(), tr);
            PluginEventReporter.reportError(3, tr.getMessage(), tr);
        }
    }

}
