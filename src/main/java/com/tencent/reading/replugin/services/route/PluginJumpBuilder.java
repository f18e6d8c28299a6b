/*
 * Collects the parameters of a route jump (extras, source and a result callback) and hands the
 * builder to PluginRouteManager.dispatch. When the extras name a plugin under "tn_plugin", start
 * first asks the manager's loader to load it. It then dispatches in both the loaded and the failed
 * callback, or at once if no loader is set.
 */
package com.tencent.reading.replugin.services.route;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public class PluginJumpBuilder {

    int flags = 0;
    Uri uri = null;
    String schema;
    Bundle extras = new Bundle();
    int mode;
    ResolveCallback callback;
    String source;

    public PluginJumpBuilder(String source, String pluginId) {
        this.source = source;
        // The main package id never gets a "tn_plugin" extra, so start dispatches it straight away
        // without loading anything.
        if ("com.tencent.reading.main".equals(pluginId)) {
            return;
        }
        putExtra("tn_plugin", pluginId);
    }

    public PluginJumpBuilder putExtra(String key, String value) {
        this.extras.putString(key, value);
        return this;
    }

    /**
     * Bundle.putAll overwrites existing keys, so a bundle carrying "tn_plugin" replaces the id set
     * by the constructor; a null bundle is ignored.
     */
    public PluginJumpBuilder putExtras(Bundle bundle) {
        if (bundle != null) {
            this.extras.putAll(bundle);
        }
        return this;
    }

    public PluginJumpBuilder setCallback(ResolveCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start(final Context context) {
        if (extras != null) {
            final String pluginId = extras.getString("tn_plugin");
            if (!TextUtils.isEmpty(pluginId)) {
                PluginRouteManager.PluginLoader pluginLoader = PluginRouteManager.getInstance().getLoader();
                if (pluginLoader != null) {
                    pluginLoader.load(context, pluginId, new PluginRouteManager.LoadCallback() {
                        @Override
                        public void onLoaded() {
                            PluginRouteManager.getInstance().dispatch(context, PluginJumpBuilder.this);
                        }

                        @Override
                        public void onFailed() {
                            PluginRouteManager.getInstance().dispatch(context, PluginJumpBuilder.this);
                        }
                    });
                } else {
                    PluginRouteManager.getInstance().dispatch(context, PluginJumpBuilder.this);
                }
                // Return here so the builder is dispatched once, from the loader path, and not
                // again by the call below.
                return;
            }
        }
        PluginRouteManager.getInstance().dispatch(context, this);
    }
}
