/*
 * Singleton that turns a PluginRouteRequest into an Intent and sends it to the handler registered
 * under the request's route key. If no handler is registered, the request's NotFoundCallback gets
 * the intent. It also holds the optional installer that PluginRouteRequest.start prefers.
 */
package com.tencent.reading.replugin.services.route;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

public class PluginRouter {

    public interface LoadCallback {
    }

    public interface PluginInstaller {
        void install(Context context,
                     String pluginName,
                     String localPath,
                     LoadCallback loadCallback);
    }

    /**
     * Handlers keyed by route key, as set in PluginRouteRequest.pluginName.
     */
    private HashMap<String, PluginRouteHandler> routes = new HashMap<>();
    /**
     * Public and mutable; when null, every request goes through route.
     */
    public PluginInstaller installer;
    private static PluginRouter instance = new PluginRouter();

    private PluginRouter() {
    }

    private Intent buildIntent(PluginRouteRequest request) {
        Intent intent = new Intent();
        // Only -1 skips setting flags; the default of 0 is applied as 0.
        if (request.flags != -1) {
            intent.setFlags(request.flags);
        }
        // Empty extras, null data and an empty package are left off the Intent.
        if (request.extras.size() != 0) {
            intent.putExtras(request.extras);
        }
        if (request.data != null) {
            intent.setData(request.data);
        }
        if (!TextUtils.isEmpty(request.packageName)) {
            intent.setPackage(request.packageName);
        }
        return intent;
    }

    public static PluginRouter getInstance() {
        return instance;
    }

    /**
     * The built Intent is returned whether or not any handler or callback ran.
     */
    Intent route(Context context, PluginRouteRequest request) {
        PluginRouteHandler handler = routes.get(request.pluginName);
        NotFoundCallback callback = request.callback;
        Intent intent = buildIntent(request);
        if (handler != null) {
            handler.launch(context, request.requestCode, intent, callback);
        } else if (callback != null) {
            callback.onNotFound(intent);
        }
        return intent;
    }
}
