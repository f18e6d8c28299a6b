/*
 * A process-wide singleton that turns a PluginJumpBuilder into an Intent. It hands that Intent to
 * the SchemaResolver registered for the builder's source, and falls back to the builder's
 * ResolveCallback.onUnresolved when no resolver matches. It also holds a PluginLoader that other
 * code sets and reads, and it declares the loader and load-callback interfaces.
 */
package com.tencent.reading.replugin.services.route;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

public class PluginRouteManager {

    private static PluginRouteManager instance = new PluginRouteManager();

    private PluginLoader loader;

    /**
     * There is one resolver per source key, and registering a source again replaces the earlier
     * resolver.
     */
    private HashMap<String, SchemaResolver> handlers = new HashMap<>();

    private PluginRouteManager() {
    }

    public PluginRouteManager registerHandler(String source, SchemaResolver resolver) {
        handlers.put(source, resolver);
        return this;
    }

    public void unregisterHandler(String source) {
        handlers.remove(source);
    }

    public static PluginRouteManager getInstance() {
        return instance;
    }

    /**
     * The intent is returned whether or not a resolver handled it; with neither a resolver nor a
     * callback, nothing is notified.
     */
    Intent dispatch(Context context, PluginJumpBuilder builder) {
        SchemaResolver schemaResolver = handlers.get(builder.source);
        ResolveCallback callback = builder.callback;

        Intent intent = buildIntent(builder);

        if (schemaResolver != null) {
            schemaResolver.resolve(context, builder.mode, intent, callback);
        } else if (callback != null) {
            callback.onUnresolved(intent);
        }

        return intent;
    }

    private Intent buildIntent(PluginJumpBuilder builder) {
        Intent target = new Intent();

        // A value of -1 marks the flags as unset, so the intent keeps its default flags.
        if (builder.flags != -1) {
            target.setFlags(builder.flags);
        }

        if (builder.extras.size() != 0) {
            target.putExtras(builder.extras);
        }

        if (builder.uri != null) {
            target.setData(builder.uri);
        }

        if (!TextUtils.isEmpty(builder.schema)) {
            // The schema string is used as the intent's target package.
            target.setPackage(builder.schema);
        }

        return target;
    }

    public void setLoader(PluginLoader pluginLoader) {
        this.loader = pluginLoader;
    }

    public PluginLoader getLoader() {
        return loader;
    }

    public interface LoadCallback {

        void onLoaded();

        void onFailed();
    }


    public interface PluginLoader {

        void load(Context context, String packageName, LoadCallback loadCallback);
    }

}
