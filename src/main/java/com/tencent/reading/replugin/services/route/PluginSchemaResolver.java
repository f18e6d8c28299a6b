/*
 * Resolves a route intent through a resolver object supplied by a plugin, which is loaded lazily
 * by reflection and then reused. The first resolve call without a resolver queues a fetch on one
 * static background thread shared by every instance. The fetch runs under the instance lock, then
 * re-posts the same resolve call to the main thread. The volatile fields enabled and resolver
 * carry the fetch result across threads: once enabled is false, each later call reports the intent
 * as unresolved.
 */
package com.tencent.reading.replugin.services.route;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.tencent.news.dlplugin.SyncUtils;
import com.tencent.news.dlplugin.plugin_interface.route.IRouterService;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.task.NamedTask;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class PluginSchemaResolver implements SchemaResolver {

    /**
     * A single thread, so fetches from all instances run one at a time in submission order.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("static_service_schema");
            return thread;
        }
    });
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private PluginInfo pluginInfo;
    private volatile boolean enabled = true;
    private volatile IRouterService.PluginRouterResolver resolver;

    public PluginSchemaResolver(PluginInfo info) {
        this.pluginInfo = info;
    }


    @Override
    public void resolve(final Context context, final int requestCode, final Intent intent, final ResolveCallback callback) {
        if (!enabled) {
            UploadLogManager.warn("plugin_schema", "can not resolve schema not enable " + pluginInfo.getPackageName());
            if (callback != null) {
                callback.onUnresolved(intent);
            }
            return;
        }

        // Calls made before a fetch finishes each queue their own fetch; the later ones find
        // resolver already set inside the lock and skip loading.
        if (resolver == null) {
            fetchResolverAsync(context, requestCode, intent, callback);
            return;
        }

        if (this.resolver == null && callback != null) {
            callback.onUnresolved(intent);
            return;
        }

        if (this.resolver.apply(context, requestCode, intent)) {
            if (callback != null) {
                callback.onResolved(intent);
            }
        } else {
            if (callback != null) {
                callback.onUnresolved(intent);
            }
        }
    }


    private void fetchResolverAsync(final Context context, final int requestCode, final Intent intent, final ResolveCallback callback) {
        executor.execute(new NamedTask("schema-resolver-fetcher") {
            @Override
            public void run() {
                synchronized (PluginSchemaResolver.this) {
                    try {
                        // Every path through this block leaves resolver set or enabled false, so
                        // the re-posted resolve either applies the resolver or reports unresolved,
                        // and never fetches again.
                        if (resolver == null && enabled) {
                            // The class is then loaded through the plugin context's class loader;
                            // a null context would throw here and land in the catch, disabling the
                            // instance.
                            Context pluginContext = RePlugin.fetchContext(pluginInfo.getName());
                            SyncUtils.waitForNextMainEvent();
                            // The plugin exposes its resolver through a static build() factory
                            Class<?> target = pluginContext.getClassLoader().loadClass(pluginInfo.getSchemaServiceClass());
                            Method method = target.getDeclaredMethod("build");
                            method.setAccessible(true);
                            resolver = (IRouterService.PluginRouterResolver) method.invoke(null);
                            // A null from build() disables the instance. The re-posted resolve
                            // then reports this request as unresolved.
                            if (resolver == null) {
                                enabled = false;
                                UploadLogManager.warn("plugin_schema", "can not resolve schema remote got null " + pluginInfo.getPackageName());
                            }
                        }
                    } catch (Exception e) {
                        // Any failure (class not found, no build method, a result that is not a
                        // PluginRouterResolver) disables the instance; the re-posted resolve then
                        // reports this request as unresolved.
                        UploadLogManager.warn("plugin_schema", "can not resolve schema ignore " + pluginInfo.getPackageName(), e);
                        enabled = false;
                    }
                }

                // Posted after the lock is released, on both success and failure, so the callback
                // hears the outcome of this fetch on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        resolve(context, requestCode, intent, callback);
                    }
                });
            }
        });
    }
}
