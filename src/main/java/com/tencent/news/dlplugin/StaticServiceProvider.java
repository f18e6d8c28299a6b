/*
 * Provides a service of type T that is built inside a plugin, handing callers a dynamic proxy at
 * once while the real object loads on a background thread. getInterface creates the proxy lazily
 * under the provider's lock. asyncCreateRemoteService then queues createRemoteService on a shared
 * single-thread executor, which loads the named class from the plugin's class loader and calls its
 * static build method. Until that finishes, the proxy's handler records each call along with the
 * caller's looper and any response callback. setImpl replays the recorded calls, while a failure
 * reports itself to their callbacks and turns the provider off.
 */
package com.tencent.news.dlplugin;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.replugin.RePlugin;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginRuntimeService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StaticServiceProvider<T extends IRuntimeService> extends ServiceManager.ServiceProvider {

    /**
     * A call made on the proxy before the real object exists: the method and arguments to replay,
     * the calling thread's looper so the replay can be posted back to it, and the last argument
     * that implements the response callback interface.
     */
    private static class Call {
        public Object[] args;
        public Method method;
        public android.os.Looper looper;
        public IPluginRuntimeService.IReflectPluginRuntimeResponse callback;
        private IPluginRuntimeService response;
    }

    /**
     * impl, callList and failure are written only in code synchronized on this handler; invoke
     * reads impl once without the lock as a fast path and checks it again under the lock.
     */
    private class PendingPluginServieHandler implements InvocationHandler {
        private T impl;
        private List<Call> callList = new ArrayList<>();
        private Throwable failure;

        /**
         * Replays a queued call on impl and discards its return value, so a queued caller only
         * learns the outcome through its callback. For InvocationTargetException, the callback
         * gets the plugin method's own exception rather than the wrapper.
         */
        public void delayInvoke(Call call) {
            try {
                call.method.invoke(impl, call.args);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                if (call.callback != null) {
                    call.callback.onFail("plugin invoke fail", e);
                }
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                if (call.callback != null) {
                    call.callback.onFail("plugin invoke fail", e.getCause());
                }
            }
        }

        /**
         * Returns the zero value of a primitive so the proxy's result can be unboxed without a
         * NullPointerException: an int method gets 0 and a boolean one gets false, while object
         * and void return types get null.
         */
        private Object defaultValue(Class<?> type) {
            if (type == boolean.class) return false;
            if (type == char.class) return (char) 0;
            if (type == byte.class) return (byte) 0;
            if (type == short.class) return (short) 0;
            if (type == int.class) return 0;
            if (type == long.class) return 0L;
            if (type == float.class) return 0f;
            if (type == double.class) return 0d;
            return null;
        }

        /**
         * Records the failure so that later calls are refused at once, then notifies the callbacks
         * of every call queued so far. Calls that came from a thread with a looper get the notice
         * posted to that looper; the others are notified directly on the loading thread.
         */
        public synchronized void fail(Throwable e) {
            failure = e;
            Log.d("StaticServiceProvider", "fetch remote service " + className + " fail");
            for (final Call call : callList) {
                if (call.callback == null) {
                    continue;
                }
                if (call.looper == null) {
                    call.callback.onFail("plugin init fail", e);
                } else {
                    new Handler(call.looper).post(new Runnable() {
                        @Override
                        public void run() {
                            call.callback.onFail("plugin init fail", e);
                        }
                    });
                }
            }
        }

        @Override
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
            if (impl != null) {
                Log.d("StaticServiceProvider", "already fetched invoke real " + method);
                return method.invoke(impl, objects);
            } else {
                Log.d("StaticServiceProvider", "not fetched pending " + method );
                synchronized (this) {
                    // Checked again because setImpl, which takes the same lock, may have set impl
                    // after the unlocked read; queuing the call anyway would place it after the
                    // replay loop, so it would never run.
                    if (impl == null) {
                        //等待
                        Call call = new Call();
                        call.method = method;
                        call.args = objects;
                        // Null on a thread without a looper; such calls are then replayed directly
                        // on the background loading thread.
                        call.looper = Looper.myLooper();
                        if (objects != null) {
                            // If several arguments are response callbacks, the last one is kept.
                            for (Object value : objects) {
                                if (value instanceof IPluginRuntimeService.IReflectPluginRuntimeResponse) {
                                    call.callback = (IPluginRuntimeService.IReflectPluginRuntimeResponse) value;
                                }
                            }
                        }
                        // Once loading has failed, the call is not queued; its callback is told
                        // immediately.
                        if (failure != null) {
                            if (call.callback != null) {
                                call.callback.onFail("plugin init fail", failure);
                            }
                            return defaultValue(method.getReturnType());
                        }
                        callList.add(call);
                        // The caller gets null (or zero or false for a primitive result) now, so
                        // any result must come back through the response callback.
                        return defaultValue(method.getReturnType());
                    }
                    return method.invoke(impl, objects);
                }
            }
        }

        /**
         * Stores the real object and replays queued calls in the order they were queued. A call
         * from a looper thread is posted to that looper, so it runs later, after messages already
         * queued there. Because this method holds the same lock as invoke's slow path, no call can
         * be added to the list while it is being replayed.
         */
        public synchronized void setImpl(T impl) {
            this.impl = impl;
            UploadLog.d("StaticServiceProvider", "get remote service "+name+" invoke with real");

            for (final Call call : callList) {

                if (call.looper == null) {
                    delayInvoke(call);
                } else {
                    new Handler(call.looper).post(new Runnable() {
                        @Override
                        public void run() {
                            delayInvoke(call);
                        }
                    });
                }
            }
        }
    }


    /**
     * One thread shared by every provider, so remote services are created one at a time in request
     * order.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("static_service_provider");
            return thread;
        }
    });
    /**
     * Fully qualified name of the plugin class whose static build method makes the service.
     */
    public final String className;
    private Class<T> type;
    /**
     * Cleared when creation fails, after which getInterface returns null.
     */
    public boolean enable = true;
    /**
     * Compared with the code passed to getInterface; any other code is looked up in wrapService
     * instead.
     */
    private String code = "0.1";

    /**
     * Holds the proxy first; once loading succeeds, it is replaced by the real object, so later
     * callers bypass the handler.
     */
    public T service;

    public StaticServiceProvider(String packageName, String name, String className, Class<T> type) {
        this.packageName = packageName;
        this.name = name;
        this.className = className;
        this.type = type;
    }

    protected T asyncCreateRemoteService() {
        final PendingPluginServieHandler handler = new PendingPluginServieHandler();
        IRuntimeService ret = (IRuntimeService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{type}, handler);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // createRemoteService returns null when the plugin class loader is missing;
                    // turning that into an exception sends it down the same failure path.
                    T remote = createRemoteService();
                    if (remote == null) {
                        throw new NullPointerException(" remote got null service");
                    }
                    // Set before the handler is released, so getInterface hands out the real
                    // object from here on.
                    service = remote;
                    handler.setImpl(remote);
                    enable = true;
                } catch (Exception e) {
                    UploadLog.log(Log.ERROR, "StaticServiceProvider", "can not find plugin service or plugin service is not wrap by runtime");
                    UploadLog.trace("StaticServiceProvider", e);
                    handler.fail(e);
                    synchronized (StaticServiceProvider.this) {
                        enable = false;
                        service = null;
                    }
                }

            }
        });



        return (T) ret;
    }

    /**
     * Loads className from the plugin's class loader and invokes its declared no-argument build
     * method with a null receiver, so build must be static; the result is cast to T unchecked.
     * This blocks the calling thread, so it is run from the background executor.
     */
    public T createRemoteService() throws Exception {

        ClassLoader loader = RePlugin.fetchContext(packageName).getClassLoader();
        if (loader == null) {
            UploadLog.e("StaticServiceProvider","fail to load plugin "+packageName);
            return null;
        }
        // Blocks until the main looper reaches a message posted now, so main-thread work queued
        // before this point has run.
        SyncUtils.waitForNextMainEvent();
        Log.d("StaticServiceProvider","fetch remote service " + className);
        Class cls = loader.loadClass(className);
        Method method = cls.getDeclaredMethod("build");
        method.setAccessible(true);
        return (T) method.invoke(null);
    }

    @Override
    public IRuntimeService getInterface(String code) {
        if (!enable) {
            UploadLog.e("StaticServiceProvider", "service is not enabled " + name);
            return null;
        }
        if (!TextUtils.equals(this.code, code)) {
            return wrapService.get(code);
        }
        if (service == null || !TextUtils.equals(this.code, code)) {
            synchronized (StaticServiceProvider.this) {
                // Checked again under the lock so that concurrent first calls start only one proxy
                // and one load. enable is rechecked because the failure path clears it under this
                // same lock.
                if (service == null && enable) {
                    service = asyncCreateRemoteService();
                }
            }
        }
        return service;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }


    @Override
    public void register(String suffix) {
        super.register(packageName+"."+suffix);
    }
}
