/*
 * Routes a uri path under a host app id. navigate takes a Context, a request code and an Intent of
 * pass-through params, then reports onFound or onMiss with an Intent to PluginRouterCallback.
 * PluginRouterResolver is a separate hook: its apply gets the same Context, request code and
 * Intent and returns a boolean.
 */
package com.tencent.news.dlplugin.plugin_interface.route;

import android.content.Context;
import android.content.Intent;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginContext;

public interface IRouterService extends IRuntimeService, IPluginContext {

    void navigate(Context context, String hostAppId, String uriPath, int requestCode, Intent passThroughParams, PluginRouterCallback resultCallback);

    interface PluginRouterCallback extends IRuntimeResponse {
        void onFound(Intent pluginLaunchProgramInfo);

        void onMiss(Intent pluginLaunchProgramInfo);
    }

    interface PluginRouterResolver extends IRuntimeService, IPluginContext {
        boolean apply(Context context, int requestCode, Intent passThroughParams);
    }
}
