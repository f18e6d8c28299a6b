/*
 * Runs the applet's service-layer JavaScript in one inner host and forwards every PageWebHost call
 * to it. The host is a JsContextWebView when PreloadManager reports the X5 core, and a
 * DefaultWebView otherwise. Loading goes in stages: first the service script, then, once launch
 * info is set, the main package config and script, then any subpackage scripts deferred until that
 * point. Readiness compares completedLoads with expectedLoads under loadLock, and whenReady
 * callbacks fire when the two match. Scripts queued in evalQueue are drained both by posted
 * runnables and by a per-frame Choreographer callback.
 */
package com.tencent.mtt.weapp.transfer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Choreographer;

import com.tencent.mtt.weapp.MSAppletImpl;
import com.tencent.mtt.weapp.WeAppContext;
import com.tencent.mtt.weapp.util.ThreadUtils2;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceWebview implements PageWebHost
{
    public interface ReadyCallback
    {
        void onReady();
    }
    private Context context;
    private PageWebHost webView;
    private JSONObject launchInfo;
    private boolean serviceLoadStarted, packageLoadStarted;
    /**
     * The 1 counts the main package. Each new subpackage adds one, and every evaluation callback
     * adds one to completedLoads. With two subpackages, ready means three callbacks have come
     * back.
     */
    private int expectedLoads = 1;
    private int completedLoads = 0;
    /**
     * Guards both counters and the add-or-run choice in whenReady.
     */
    private final Object loadLock = new Object();
    private MSAppletImpl weappApp;
    private WeAppContext packageHost;
    private boolean launchInfoSet;
    private WeixinJSCore jsCore;
    private Set<String> loadedPackages;
    /**
     * Subpackage loads requested before the main package load began. They are chained to run in
     * request order from the main package's callback.
     */
    private Runnable pendingLoad;
    private boolean serviceLoaded;
    /**
     * Holds the service script from the early request in the constructor, if it arrives before
     * loadServiceJs runs; cleared once the script is queued.
     */
    private String pendingServiceJs = null;

    private static class EvalTask {
        String script;
        ValueCallback<String> callback;
        /**
         * Runs straight after evaluate is called for the script, not when its result arrives; with
         * JsContextWebView, the evaluation has only been posted at that point.
         */
        Runnable onLoaded;
    }

    private ConcurrentLinkedQueue<EvalTask> evalQueue =
            new ConcurrentLinkedQueue<EvalTask>();
    // Drains queued scripts on each frame, for at most 120 frames or until ready.
    private class FrameDrainCallback implements Choreographer.FrameCallback {
        private int remainingFrames = 120;
        @Override
        public void doFrame(long frameTimeNanos) {
            drainQueue();
            remainingFrames--;
            if (!isReady() && remainingFrames >= 0) {
                Choreographer.getInstance().postFrameCallback(this);
            }
        }
    }
    /**
     * Polls until the queue is empty, so tasks added during a drain run too. ConcurrentLinkedQueue
     * hands each task to only one of the drainers, whether that is the frame callback or a posted
     * runnable.
     */
    public void drainQueue() {
        EvalTask task = evalQueue.poll();
        while (task != null) {
            evaluate(task.script, task.callback);
            if (task.onLoaded != null) {
                task.onLoaded.run();
            }
            task = evalQueue.poll();
        }
    }
    public ServiceWebview(Context context, MSAppletImpl weappApp, WeAppContext packageHost)
    {
        this.context = context;
        this.weappApp = weappApp;
        this.packageHost = packageHost;
        // Starts fetching the service script at once, so loadServiceJs may find it already stored
        // in pendingServiceJs.
        if(this.packageHost!= null && this.packageHost.getPackageLoader()!=null){
            this.packageHost.getPackageLoader().requestServiceJs(new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    pendingServiceJs=value;
                }
            });
        }
        // Falls back to DefaultWebView if building the JsContext host throws; either host gets id
        // -1.
        if (PreloadManager.getInstance().isX5Core(context))
        {
            try
            {
                webView = new JsContextWebView(context, -1);
                Log.e("ServiceCompact", "use x5jscore");
            } catch (Exception e)
            {
                e.printStackTrace();
                Log.e("ServiceCompact", "create x5jscore exception");
                webView = new DefaultWebView(context, -1, packageHost);
            }
        } else
        {
            webView = new DefaultWebView(context, -1, packageHost);
        }
        jsCore = new WeixinJSCoreForServiceWebview(this, weappApp, packageHost);
        // The bridge object is registered before any script is evaluated, so service code can
        // reach it as WeixinJSCore.
        addJavascriptInterface(jsCore, "WeixinJSCore");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            // On JsContextWebView this load is a no-op.
            webView.loadUrl("about:blank");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            // Choreographer exists from API 16, and getInstance needs a thread that has a Looper.
            Choreographer.getInstance().postFrameCallback(new FrameDrainCallback());
        }
    }

    public void loadServiceJs()
    {
        // Runs at most once. With no package loader it returns early, serviceLoaded stays false,
        // and loadPackageJs will never proceed.
        if (serviceLoadStarted || packageHost == null || packageHost.getPackageLoader() == null) return;
        serviceLoadStarted = true;
        ThreadUtils2.Tracer.trace("ServiceWebview_Start_loadWAService");
        weappApp.getEventParams().put("ldServiceJSBeg", String.valueOf(System.currentTimeMillis()));
        // A preliminary config, evaluated directly and ahead of the queued service script.
        evaluate("this.__wxConfig = {preload: true, platform:'android'}", null);
        // Both branches queue the service script as an EvalTask and post a drain. Whoever drains
        // it evaluates the script and then runs onLoaded, which marks the service loaded and tries
        // loadPackageJs.
        if (this.pendingServiceJs!=null){
            EvalTask task = new EvalTask();
            task.script = pendingServiceJs;
            pendingServiceJs = null;
            task.callback=null;
            task.onLoaded = new Runnable() {
                @Override
                public void run() {
                    serviceLoaded = true;
                    ThreadUtils2.Tracer.trace("ServiceWebview_Stop_loadWAService");
                    weappApp.getEventParams().put("ldServiceJSEnd", String.valueOf(System.currentTimeMillis()));
                    loadPackageJs();
                }
            };
            evalQueue.offer(task);
            ThreadUtils2.post(new Runnable() {
                @Override
                public void run() {
                    drainQueue();
                }
            });
        } else {
            packageHost.getPackageLoader().requestServiceJs(new ValueCallback<String>()
            {
                @Override
                public void onReceiveValue(String value) {
                    EvalTask task = new EvalTask();
                    task.script = value;
                    task.callback = null;
                    task.onLoaded = new Runnable() {
                        @Override
                        public void run() {
                            serviceLoaded = true;
                            ThreadUtils2.Tracer.trace("ServiceWebview_Stop_loadWAService");
                            weappApp.getEventParams().put("ldServiceJSEnd", String.valueOf(System.currentTimeMillis()));
                            loadPackageJs();
                        }
                    };
                    evalQueue.offer(task);
                    ThreadUtils2.post(new Runnable() {
                        @Override
                        public void run() {
                            drainQueue();
                        }
                    });
                }
            });
        }
    }

    public void loadPackageJs()
    {
        // Called from onLoaded, setLaunchInfo and WebviewManager.initService; only the call that
        // finds every condition met does the load, and only once.
        if (packageLoadStarted || !serviceLoaded || !launchInfoSet || packageHost == null || packageHost.getMainPackage() == null)
            return;
        packageLoadStarted = true;
        ThreadUtils2.Tracer.trace("ServiceWebview_Start_loadPackageJs");
        weappApp.getEventParams().put("ldPkgJSBeg", String.valueOf(System.currentTimeMillis()));

        JSONObject config = packageHost.getMainPackage().getGlobalConfig();
        try
        {
            // Round-trips through a string so the added keys go into a copy, not into the
            // package's own global config.
            config = new JSONObject(config.toString());
            config.put("appLaunchInfo", launchInfo);
            config.put("packageName", packageHost.getMainPackage().getPackageName());
        } catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        // Order matters: first the full config, then the onWxConfigReady event, then the package
        // script.
        evaluate("this.__wxConfig = " + config.toString() + ";", null);

        evaluate("WeixinJSBridge.subscribeHandler(\"onWxConfigReady\")", null);

        evaluate(packageHost.getMainPackage().getPackageJs(), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                ThreadUtils2.Tracer.trace("ServiceWebview_Stop_loadPackageJs");
                weappApp.getEventParams().put("ldPkgJSEnd", String.valueOf(System.currentTimeMillis()));
                // Deferred subpackage loads start only after the main package script's callback;
                // after that, the main package counts as completed.
                if (pendingLoad != null) {
                    pendingLoad.run();
                    pendingLoad = null;
                }
                synchronized (loadLock) {
                    completedLoads++;
                }
                flushReadyCallbacks();
            }
        });
    }

    public void loadSubPackageJs(final String subPackage)
    {
        // A subpackage that was already requested is ignored, so each one is loaded and counted
        // once.
        if(loadedPackages == null){
            loadedPackages = new HashSet<>();
        }
        if(loadedPackages.contains(subPackage)){
            return;
        }
        ThreadUtils2.Tracer.trace("ServiceWebview_loadSubPackageJs " + subPackage);
        loadedPackages.add(subPackage);
        synchronized (loadLock) {
            // Counted before loading starts, so isReady stays false until this subpackage's
            // callback runs.
            expectedLoads++;
        }

        final Runnable load = new Runnable() {
            @Override
            public void run() {
                ThreadUtils2.Tracer.trace("ServiceCompact_start_loadSubPackageJs");
                // For subpackage pkgA the script read is /pkgA/app-service.js.
                String js = packageHost.getMainPackage().readScript("/" + subPackage + "/app-service.js", subPackage);
                evaluate(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        ThreadUtils2.Tracer.trace("ServiceCompact_stop_loadSubPackageJs");
                        synchronized (loadLock) {
                            completedLoads++;
                        }
                        flushReadyCallbacks();
                    }
                });
            }
        };
        // Once the main package load has started, load now. Otherwise chain behind earlier
        // requests, so requesting A then B runs A then B.
        if (packageLoadStarted) {
            load.run();
        } else {
            final Runnable previous = pendingLoad;
            pendingLoad = previous == null ? load : new Runnable() {
                @Override
                public void run() {
                    previous.run();
                    load.run();
                }
            };
        }
    }

    /**
     * False from the start, since 0 of 1 expected loads are done.
     */
    public boolean isReady() {
        synchronized (loadLock) {
            return completedLoads == expectedLoads;
        }
    }


    private List<ReadyCallback> readyCallbacks = new ArrayList<ReadyCallback>();

    /**
     * Each queued callback runs once, then the list is emptied.
     */
    private void flushReadyCallbacks() {
        if (isReady()) {
            ThreadUtils2.Tracer.trace("ServiceCompact_Ready");
            for (ReadyCallback cb : readyCallbacks) {
                cb.onReady();
            }
            readyCallbacks.clear();
        }
    }

    /**
     * Rechecks under loadLock, so a callback is either queued before readiness or run here,
     * directly on the calling thread.
     */
    public void whenReady(ReadyCallback callback) {
        if (!isReady()) {
            boolean shouldRunCallback = false;
            synchronized (loadLock) {
                if (!isReady()) {
                    readyCallbacks.add(callback);
                } else {
                    shouldRunCallback = true;
                }
            }
            if(shouldRunCallback) {
                callback.onReady();
            }
        } else {
            callback.onReady();
        }
    }

    /**
     * Only the first call counts. For rawpath pages/a?id=3, path is pages/a and query is
     * {"id":"3"}. A rawpath starting with ? (index 0) keeps the whole string as path and gets no
     * query.
     */
    public void setLaunchInfo(String scene, String rawpath, String appid)
    {
        if (launchInfoSet) return;
        launchInfo = new JSONObject();
        int i = rawpath.indexOf("?");
        String path = rawpath;
        if (i > 0)
        {
            path = rawpath.substring(0, i);
        }
        if (i > 0)
        {
            JSONObject query = new JSONObject();
            try
            {
                Uri uri = Uri.parse(rawpath);
                Set<String> set = uri.getQueryParameterNames();
                for (String key : set)
                {
                    String value = uri.getQueryParameter(key);
                    query.put(key, value);
                }
                // If parsing the query fails, the error is printed and the query key is left out.
                launchInfo.put("query", query);
            } catch (Throwable t)
            {
                t.printStackTrace();
            }
        }
        try
        {
            launchInfo.put("scene", scene);
            launchInfo.put("path", path);
            launchInfo.put("appId", appid);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        launchInfoSet = true;
        // Launch info being set is one of the conditions loadPackageJs waits on.
        loadPackageJs();
    }

    /**
     * The PageWebHost methods below forward to the inner host, so getId returns -1.
     */
    @Override
    public void addJavascriptInterface(Object object, String name)
    {
        webView.addJavascriptInterface(object, name);
    }

    @Override
    public void evaluate(String script, ValueCallback<String> callback)
    {
        webView.evaluate(script, callback);
    }

    @Override
    public void onPause()
    {
        webView.onPause();
    }

    @Override
    public void onResume()
    {
        webView.onResume();
    }

    @Override
    public void loadUrl(String url)
    {
        webView.loadUrl(url);
    }

    @Override
    public void destroy()
    {
        webView.destroy();
    }

    public Context getContext()
    {
        return context;
    }

    @Override
    public int getId()
    {
        return webView.getId();
    }
}
