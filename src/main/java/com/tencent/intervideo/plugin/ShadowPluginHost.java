/*
 * Implements IShadow by delegating manager loading to PluginLoader and caching the result in a
 * volatile field. enter does its work on a background executor: under a class-wide lock it loads
 * the manager only while the cache is null, then forwards the entry request to it.
 * hasPluginManager reads the cache without taking that lock.
 */
package com.tencent.intervideo.plugin;

import android.content.Context;
import android.os.Bundle;

import com.tencent.intervideo.nowproxy.common.log.XLog;
import com.tencent.intervideo.nowproxy.customized_interface.IShadow;
import com.tencent.shadow.dynamic.host.EnterCallback;
import com.tencent.shadow.dynamic.host.PluginManager;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class ShadowPluginHost implements IShadow {
    /**
     * volatile so that hasPluginManager on other threads sees the value written inside enter's
     * locked block.
     */
    private volatile PluginManager pluginManager;
    @Override
    public void setILoggerFactory() {
        PluginLoader.initLogger();
    }


    @Override
    public PluginManager getPluginManager(Context context, String pluginName, String pluginVersion)  throws InterruptedException, TimeoutException, ExecutionException {
        return PluginLoader.getPluginManager(context, pluginName, pluginVersion);
    }

    @Override
    public void enter(final Context context, final long fromId, final String pluginName, final String pluginVersion, final Bundle bundle, final EnterCallback callback) throws InterruptedException, TimeoutException, ExecutionException {
        // A new serial executor is made per call, so successive enter calls are ordered by the
        // class lock below, not by the executor; enter itself returns before any loading happens.
        ThreadManagerExecutor.createSerialPool(192).execute(new Runnable() {
            @Override
            public void run() {
                // The lock is on the class, so all instances share it and only one enter body runs
                // at a time.
                synchronized (ShadowPluginHost.class) {
                    if( pluginManager == null) {
                        try {
                            if (pluginManager == null) {
                                XLog.d("NowPluginManager", "getPluginManager");
                                pluginManager = getPluginManager(context, pluginName, pluginVersion);
                            }
                        }catch(InterruptedException e){
                            e.printStackTrace();
                        }catch(TimeoutException e){
                            e.printStackTrace();
                        }catch(ExecutionException e){
                            e.printStackTrace();
                        }
                    }
                    XLog.i("NowPluginManager", "enterShadowSdk start pluginManager = " + pluginManager.hashCode());
                    pluginManager.enter(context, fromId, bundle, callback);
                }
            }
        });
    }

    @Override
    public  boolean hasPluginManager() {
        return pluginManager != null;
    }
}
