/*
 * Owns one page's set of JS plugins and JS API handlers and routes work to them. Construction
 * fills the plugin map from the core's provider, or a default one when the core has none, then
 * from an optional extra provider; it fills the handler map from the core's handler factory, then
 * from an optional extra factory; and it finally attaches the activity. A later entry with the
 * same name replaces an earlier one, so extra providers and factories override the core ones.
 * Events are offered to each plugin in turn until one claims them, while URL requests go to the
 * handler whose name matches the URL scheme.
 */
package com.tencent.hybrid.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.hybrid.HybridCore;
import com.tencent.hybrid.HybridLog;
import com.tencent.hybrid.jsbridge.BaseJsApiHandler;
import com.tencent.hybrid.jsbridge.PluginHandlerFactory;
import com.tencent.hybrid.view.HybridWebView;
import com.tencent.hybrid.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginEngine2 implements PluginEngine{
    /**
     * Keyed by getPluginName; ConcurrentHashMap rejects null keys, so a plugin returning a null
     * name makes the put throw.
     */
    public ConcurrentHashMap<String, JsPlugin> mPlugins;
    /**
     * Keyed by each handler's getPluginName, which is matched against request URL schemes.
     */
    private ConcurrentHashMap<String, BaseJsApiHandler> mHandlers;
    /**
     * Created on the first attachActivity call and shared by all plugins.
     */
    private ActivityHolder activityHolder;

    public PluginEngine2() {
        // Passes a null activity, so the holder is still created but refers to no activity.
        this(null, null);
    }

    public PluginEngine2(Activity activity, PluginHandlerFactory handlerFactory) {
        this(activity, handlerFactory, null);
    }

    public PluginEngine2(Activity activity, PluginHandlerFactory handlerFactory, PluginProvider pluginProvider) {
        // Plugins load before attachActivity creates the holder, so attachActivityHolder leaves
        // activityHolder unset here and attachActivity assigns it afterwards.
        loadPlugins(pluginProvider);
        loadHandlers(handlerFactory);
        this.attachActivity(activity);
    }

    private void loadHandlers(PluginHandlerFactory handlerFactory) {
        mHandlers = new ConcurrentHashMap<>();
        List<BaseJsApiHandler> handlers = HybridCore.getInstance().getHandlerFactory().getHandlers();
        if (handlers != null && handlers.size() > 0) {
            for (BaseJsApiHandler entry : handlers) {
                mHandlers.put(entry.getPluginName(), entry);
                // Each handler gets a back reference to this engine.
                entry.pluginEngine = this;
            }
        }
        if (handlerFactory == null) {
            HybridLog.debug("JsPluginEngine", "has no extra parserFactory");
        } else {
            // Extra handlers are put after the core ones, so a name present in both resolves to
            // the extra factory's handler.
            handlers = handlerFactory.getHandlers();
            if (handlers != null && handlers.size() > 0) {
                for (BaseJsApiHandler entry : handlers) {
                    mHandlers.put(entry.getPluginName(), entry);
                    entry.pluginEngine = this;
                }
            }
        }
    }

    private void loadPlugins(PluginProvider pluginProvider) {
        mPlugins = new ConcurrentHashMap<>();
        PluginProvider providerBase = HybridCore.getInstance().getPluginProvider();
        if(providerBase == null){
            // The default provider is used here and in getPlugin when the core provider is null.
            providerBase = new DefaultPluginProvider();
        }
        List<JsPlugin> plugins = providerBase.getPlugins();
        if (plugins != null && plugins.size() > 0) {
            for (JsPlugin entry : plugins) {
                mPlugins.put(entry.getPluginName(), entry);
            }
        }

        if(pluginProvider != null) {
            plugins = pluginProvider.getPlugins();
            if (plugins != null && plugins.size() > 0) {
                for (JsPlugin entry : plugins) {
                    mPlugins.put(entry.getPluginName(), entry);
                }
            }
        }
        // onCreate runs for each plugin before init, and only after both providers are merged, so
        // a core plugin replaced by name never gets onCreate.
        for (JsPlugin plugin : mPlugins.values()) {
            plugin.onCreate();
            attachActivityHolder(plugin);
        }
    }

    private void attachActivityHolder(JsPlugin plugin) {
        if (plugin != null) {
            plugin.init();
            if (activityHolder != null) {
                plugin.activityHolder = activityHolder;
            }
        }
    }

    @Override
    public JsPlugin getPlugin(String pluginName){
        PluginProvider provider = HybridCore.getInstance().getPluginProvider();
        if (provider == null) {
            provider = new DefaultPluginProvider();
        }
        // Fetches a plugin from the provider on every call and stores it through addPlugin,
        // replacing any plugin already held under that name; a null result is returned without
        // being stored.
        JsPlugin plugin =  provider.getPlugin(pluginName);
        addPlugin(plugin);
        return plugin;
    }

    // The first plugin returning a non-null result handles the event; slow plugins are logged
    @Override
    public Object handleEvent(HybridWebView hybridView, String siteSid, int webEventType) {
        // The map's iteration order decides which plugin is asked first. Example: a plugin that
        // returns null after 120 ms logs the ignore warning, while one that returns a result after
        // 120 ms logs nothing, because handled calls warn only above 500 ms.
        for (JsPlugin plugin : mPlugins.values()) {
            if (plugin == null) {
                continue;
            }
            long st = System.currentTimeMillis();
            Object result = plugin.handleEvent(hybridView, siteSid, webEventType);
            if (result != null) {
                long ped = System.currentTimeMillis() - st;
                if (ped > 500) {
                    HybridLog.warn("JsPluginEngine", "plugin [" + plugin.getClass().getSimpleName() + "] handleEvent too long: " + (ped) + "ms");
                }
                return result;
            }
            long ped = System.currentTimeMillis() - st;
            if (ped > 50) {
                if (ped > 50) {
                    HybridLog.warn("JsPluginEngine", "plugin [" + plugin.getClass().getSimpleName() + "] ignore handleEvent too long: " + (ped) + "ms");
                }
            }
        }
        return null;
    }

    @Override
    public Map getPlugins() {
        return mPlugins;
    }

    public void attachActivity(Activity activity) {
        // Later calls keep the first holder whatever activity they pass, but still reassign it to
        // every plugin and call onResume on each.
        if(activityHolder == null) {
            activityHolder = new ActivityHolder(activity);
        }
        for (JsPlugin plugin : mPlugins.values()) {
            plugin.activityHolder = activityHolder;
            plugin.onResume();
        }
    }

    @Override
    public void attachView(HybridWebView hybridWebView) {
        // A null view is ignored entirely; otherwise the view is stored in the holder and every
        // plugin gets onAttachView.
        if(hybridWebView != null) {
            if(activityHolder != null){
                activityHolder.setWebView(hybridWebView);
            }
            if(mPlugins != null  && mPlugins.size()> 0) {
                for (JsPlugin entry : mPlugins.values()) {
                    entry.onAttachView(hybridWebView);
                }
            }

        }
    }

    public void addPlugin(JsPlugin plugin) {
        if (plugin != null) {
            mPlugins.put(plugin.getPluginName(), plugin);
            // Runs init and hands over the holder if one exists; onCreate is called only from
            // loadPlugins.
            attachActivityHolder(plugin);
        }
    }

    @Override
    public boolean handleUrl(HybridWebView hybridView, String mUrl) {
        // The event is null for plain URL handling.
        return handleJsRequest(hybridView, mUrl, null);
    }

    @Override
    public boolean handleEventWithErrorCode(HybridWebView hybridView, String url, int eventType, int errorCode) {
        Map<String, Object> params = new HashMap<>();
        // The code is boxed into params under "errorCode" for plugins to read.
        params.put("errorCode", errorCode);
        return handleEventWithParams(hybridView, url, eventType, params);
    }

    @Override
    public boolean handleEventWithParams(HybridWebView hybridView, String url, int eventType, Map<String, Object> params) {
        // Returns true as soon as one plugin claims the event, so later plugins never see it.
        if (mPlugins == null) {
            return false;
        }
        for (JsPlugin plugin : mPlugins.values()) {
            if (plugin == null) {
                continue;
            }
            long st = System.currentTimeMillis();
            if (plugin.handleEventWithParams(hybridView, url, eventType, params)) {
                long ped = System.currentTimeMillis() - st;
                if (ped > 500) {
                    HybridLog.warn("JsPluginEngine", "plugin [" + plugin.getClass().getSimpleName() + "] handleEvent too long: " + (ped) + "ms");
                }
                return true;
            }
            long ped = System.currentTimeMillis() - st;
            if (ped > 50) {
                HybridLog.warn("JsPluginEngine", "plugin [" + plugin.getClass().getSimpleName() + "] ignore handleEvent too long: " + (ped) + "ms");
            }
        }
        return false;
    }

    public boolean handleJsRequest(HybridWebView hybridView, String mUrl, String event) {
        HybridLog.debug("JsPluginEngine", "handleJsRequest, url=" + mUrl);
        // Example: for a URL whose scheme NetworkUtil returns as "x", the handler registered under
        // plugin name "x" is called and its invokeIfPermitted result is returned.
        if (hybridView == null || TextUtils.isEmpty(mUrl)) {
            HybridLog.error("JsPluginEngine", "canHandleJsRequest error, hybridView or url null");
            return false;
        }
        // the handler is chosen by the request URL's scheme
        String scheme = NetworkUtil.getUriScheme(mUrl);
        if (scheme == null) {
            return false;
        }
        BaseJsApiHandler handler = mHandlers.get(scheme);
        if (handler == null) {
            HybridLog.warn("JsPluginEngine", "canHandleJsRequest wrong scheme");
            return false;
        }
        return handler.invokeIfPermitted(hybridView, mUrl, event);
    }

    @Override
    public boolean handleEventMap(HybridWebView hybridView, Map<String, Object> params) {
        // Expects params to hold the page URL as a String under "url", and forwards with the fixed
        // event type 11.
        String url = (String) params.get("url");
        return handleEventWithParams(hybridView, url, 11, params);
    }


    @Override
    public void onDestroy(HybridWebView webView) {
        if (mPlugins == null) {
            return;
        }
        for (JsPlugin plugin : mPlugins.values()) {
            long st = System.currentTimeMillis();
            // Exceptions are caught per plugin, so one failing onDestroy does not stop the rest;
            // runs over 1000 ms are logged.
            try {
                plugin.onDestroy(webView);
            } catch (Exception e) {
                HybridLog.error("JsPluginEngine", e.getMessage() == null ? "" : e.getMessage());
                e.printStackTrace();
            }
            long ped = System.currentTimeMillis() - st;
            if (ped > 1000) {
                HybridLog.warn("JsPluginEngine", "plugin [" + plugin.getClass().getSimpleName() + "] onDestroy too long: " + (ped) + "ms");
            }
        }
    }

}
