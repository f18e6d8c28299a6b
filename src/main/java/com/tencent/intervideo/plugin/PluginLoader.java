/*
 * Loads a plugin manager on a worker thread and waits at most 20 seconds for it, reporting each
 * timeout, interrupt or execution failure before rethrowing it. createPluginManager does the
 * loading under the fixed channel "Now_8_1". It returns a manager over a locally stored plugin
 * when one exists. Otherwise it starts an update and blocks on the download only when no usable
 * latest plugin is known. It also assigns the static reporter that getPluginManager's catch
 * branches use, and initLogger installs the logger factory once.
 */
package com.tencent.intervideo.plugin;

import android.content.Context;

import com.tencent.intervideo.nowproxy.common.util.DeviceUtil;
import com.tencent.shadow.core.common.LoggerFactory;
import com.tencent.shadow.dynamic.host.DynamicPluginManager;
import com.tencent.shadow.dynamic.host.PluginManager;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class PluginLoader {
    private static boolean loggerInitialized;
    public static ExceptionReporter reporter;
    public static PluginManager getPluginManager(final Context context, final String pluginName, final String pluginVersion)  throws InterruptedException, TimeoutException, ExecutionException {
        // The class-wide lock lets only one loading attempt run at a time, so a second caller may
        // wait behind the first caller's full 20-second limit.
        synchronized (PluginLoader.class) {
            try {
                // A new executor is built on every call, and the value 192 is only stored by it.
                ExecutorService executorService = ThreadManagerExecutor
                        .createPool(192);
                Future<PluginManager> future = executorService.submit(
                        new Callable<PluginManager>() {
                            @Override
                            public PluginManager call() throws Exception {
                                return createPluginManager(context, "Now_8_1", pluginName, pluginVersion);
                            }
                        }
                );
                // On timeout the future is not cancelled here, so the loading task may still
                // finish in the background after the exception is thrown.
                return future.get(20, TimeUnit.SECONDS);
            } catch (TimeoutException e) {
                reporter.event("updateException").put(e.toString()).report();
                throw e;
            } catch (InterruptedException e) {
                reporter.event("updateException").put(e.toString()).report();
                throw e;
            } catch (ExecutionException e) {
                reporter.event("updateException").put(e.toString()).report();
                throw e;
            }
        }
    }

    public static PluginManager createPluginManager(Context context, String channelId, String pluginName, String pluginVersion)
            throws ExecutionException, InterruptedException {
        LocalPluginStore localPluginStore = new LocalPluginStore(channelId);
        reporter = new ExceptionReporter(context);
        //如果内置插件可用则直接返回使用内置插件
        if (localPluginStore.getLatest() != null) {
            return new DynamicPluginManager(localPluginStore);
        }
        PluginUpdater pluginUpdater = new PluginUpdater(context, channelId, pluginName, pluginVersion, DeviceUtil.getDeviceId(context));

        // For example, if wasUpdating() is true, an existing latest plugin is ignored and the call
        // blocks until the download finishes. If it is false and getLatest() is non-null, the
        // caller gets a manager over that plugin immediately.
        boolean hasLatestPlugin = !pluginUpdater.wasUpdating() && pluginUpdater.getLatest() != null;
        boolean retrieveLatestPluginIfNotExist = hasLatestPlugin == false;

        // The update starts in every case, so a newer plugin can be fetched in the background even
        // when the current one is used right away.
        Future<File> downloadFuture = pluginUpdater.update();
        if (retrieveLatestPluginIfNotExist) {
            downloadFuture.get();
        }
        return new DynamicPluginManager(pluginUpdater);
    }


    public static void initLogger() {
        // A plain static flag guards this, so repeated calls install the factory only once.
        if (!loggerInitialized) {
            LoggerFactory.setILoggerFactory(LoggerFactoryProvider.getLoggerFactory());
            loggerInitialized = true;
        }
    }
}
