/*
 * Builder for one plugin launch. Extras, a not-found callback and a route key gather on the
 * request. start then either hands the plugin to PluginRouter's installer or resolves the request
 * through PluginRouter.route.
 */
package com.tencent.reading.replugin.services.route;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public class PluginRouteRequest {
    Bundle extras = new Bundle();
    String packageName;
    Uri data;
    NotFoundCallback callback;
    int requestCode;
    int flags;
    String pluginName;

    public PluginRouteRequest(String schema, String pluginName) {
        // The route key that PluginRouter looks up is the schema argument, not the pluginName
        // argument.
        this.pluginName = schema;
        // "tn_plugin" is set for every plugin except "com.tencent.reading.main".
        if (!"com.tencent.reading.main".equals(pluginName)) {
            putExtra("tn_plugin", pluginName);
        }
    }

    /**
     * Extras merge into the request's own bundle, and a later key replaces an earlier one; a null
     * bundle changes nothing.
     */
    public PluginRouteRequest addExtras(Bundle extras) {
        if (extras != null) {
            this.extras.putAll(extras);
        }
        return this;
    }

    public PluginRouteRequest setCallback(NotFoundCallback callback) {
        this.callback = callback;
        return this;
    }


    public PluginRouteRequest putExtra(String name, String value) {
        extras.putString(name, value);
        return this;
    }

    /**
     * If "tn_plugin" is set and an installer is registered, the installer gets the plugin name and
     * the "local_path" extra, and the router is skipped.
     */
    public void start(Context context) {
        if (extras != null) {
            String pluginName = extras.getString("tn_plugin");
            if (!TextUtils.isEmpty(pluginName)) {
                PluginRouter.PluginInstaller installer = PluginRouter.getInstance().installer;
                if (installer != null) {
                    installer.install(context, pluginName, extras.getString("local_path"),
                            new PluginRouter.LoadCallback() {
                            });
                    return;
                }
            }
        }
        // Reached for the main app, or when no installer is registered; lookup misses then go to
        // the NotFoundCallback.
        PluginRouter.getInstance().route(context, this);

    }
}
