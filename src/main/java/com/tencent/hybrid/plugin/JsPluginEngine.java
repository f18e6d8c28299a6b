/*
 * Routes web view traffic to two registries: named plugins that get lifecycle calls and page
 * events, and JS API handlers chosen by URL scheme. The constructor fills both maps, HybridManager
 * entries first and caller entries second, then creates the shared PluginContext and attaches
 * every plugin to it. Events go to plugins one at a time until one claims them, while URL requests
 * go to the one handler whose module name equals the URL scheme. attachView and onDestroy reach
 * all loaded plugins.
 */
package com.tencent.hybrid.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.hybrid.HybridLog;
import com.tencent.hybrid.HybridManager;
import com.tencent.hybrid.jsapi.JsApiHandler;
import com.tencent.hybrid.jsapi.JsApiProvider;
import com.tencent.hybrid.util.UrlUtils2;
import com.tencent.hybrid.view.HybridWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JsPluginEngine implements PluginEngine {

    /**
     * Keyed by plugin name; a later entry with the same name replaces an earlier one.
     */
    private ConcurrentHashMap<String, JsPlugin> plugins;
    /**
     * Keyed by handler module name, which is matched against the scheme of incoming URLs.
     */
    private ConcurrentHashMap<String, JsApiHandler> schemeHandlers;
    /**
     * Created once by attachActivity and shared by all plugins; null until then.
     */
    private PluginContext context;

    public JsPluginEngine(Activity activity, JsApiProvider parserFactory) {
        this(activity, parserFactory, null);
    }

    /**
     * 同步加载，耗时
     */
    public JsPluginEngine(Activity activity, JsApiProvider parserFactory, PluginProvider pluginProvider) {
        // Order matters: plugins are prepared and initialised while context is still null, so they
        // receive their context only when attachActivity runs last.
        loadPlugins(pluginProvider);
        loadSchemeHandlers(parserFactory);
        attachActivity(activity);
    }

    public JsPluginEngine() {
        this(null, null);
    }

    private void loadPlugins(PluginProvider provider) {

        plugins = new ConcurrentHashMap<>();

        // View provider plugins load first, so a caller provider plugin with the same name
        // overwrites one of them.
        PluginProvider viewPlugins = HybridManager.getInstance().getViewProvider();
        if (viewPlugins == null) {
            viewPlugins = new EmptyPluginProvider();
        }
        List<JsPlugin> pluginlist = viewPlugins.getPlugins();
        if (pluginlist != null && pluginlist.size() > 0) {
            for (JsPlugin obj : pluginlist) {
                plugins.put(obj.getName(), obj);
            }
        }

        if (provider != null) {
            pluginlist = provider.getPlugins();
            if (pluginlist != null && pluginlist.size() > 0) {
                for (JsPlugin obj : pluginlist) {
                    plugins.put(obj.getName(), obj);
                }
            }
        }

        // Each plugin gets onPrepare then onInit; initPlugin skips setContext here because context
        // has not been created yet.
        for (JsPlugin plugin : plugins.values()) {
            plugin.onPrepare();

            initPlugin(plugin);
        }
    }

    private void loadSchemeHandlers(JsApiProvider parserFactory) {
        schemeHandlers = new ConcurrentHashMap<>();

        // Host bridge handlers load first, and a parserFactory handler with the same module name
        // replaces one of them; every handler is given this engine as a back-reference.
        List<JsApiHandler> parserHandlers = HybridManager.getInstance().getHostBridge().getHandlers();
        if (parserHandlers != null && parserHandlers.size() > 0) {
            for (JsApiHandler handler : parserHandlers) {
                schemeHandlers.put(handler.getModuleName(), handler);
                handler.setPluginEngine(this);
            }
        }

        if (parserFactory == null) {
            HybridLog.info("JsPluginEngine", "has no extra parserFactory");
            return;
        }
        parserHandlers = parserFactory.getHandlers();
        if (parserHandlers != null && parserHandlers.size() > 0) {
            for (JsApiHandler handler : parserHandlers) {
                schemeHandlers.put(handler.getModuleName(), handler);
                handler.setPluginEngine(this);
            }
        }
    }

    private void initPlugin(JsPlugin plugin) {
        if (plugin != null) {
            plugin.onInit();
            if (context != null) {
                plugin.setContext(context);
            }
        }
    }

    /**
     * Unlike constructor loading, onPrepare and onAttach are not called; the plugin only gets
     * onInit and, if attachActivity has already run, the context.
     */
    public void addPlugin(JsPlugin plugin) {
        if (plugin != null) {
            plugins.put(plugin.getName(), plugin);
            initPlugin(plugin);
        }
    }

    @Override
    public JsPlugin getPlugin(String pluginName) {
        // Looks the name up in the HybridManager view provider rather than the loaded map, and
        // calls onInit on each lookup that returns a plugin.
        PluginProvider viewPlugins = HybridManager.getInstance().getViewProvider();
        JsPlugin plugin = viewPlugins.getPlugin(pluginName);
        initPlugin(plugin);
        return plugin;
    }

    @Override
    public boolean handleUrl(HybridWebView view, String url) {
        return handleJsRequest(view, url, null);
    }

    public boolean handleJsRequest(HybridWebView view, String url, String msg) {
        HybridLog.info("JsPluginEngine", "handleJsRequest, url=" + url);
        if (view == null || TextUtils.isEmpty(url)) {
            HybridLog.error("JsPluginEngine", "canHandleJsRequest error, hybridView or url null");
            return false;
        }
        // The scheme alone picks the handler; a missing scheme or one with no registered module
        // name returns false.
        String scheme = UrlUtils2.getScheme(url);
        if (scheme == null) {
            return false;
        }
        JsApiHandler handler = schemeHandlers.get(scheme);
        if (handler == null) {
            HybridLog.debug("JsPluginEngine", "canHandleJsRequest wrong scheme");
            return false;
        }
        return handler.handleRequest(view, url, msg);
    }

    @Override
    public boolean dispatchEvent(HybridWebView view, String url, int event,
                                 Map<String, Object> parameters) {
        if (plugins == null) return false;

        // Stops at the first plugin that returns true; ConcurrentHashMap iteration does not follow
        // insertion order, so registration order does not decide which plugin sees an event first.
        // Slow calls are logged: over 500 ms when handled, over 50 ms when declined, so a plugin
        // that declines after 60 ms is logged.
        for (JsPlugin plugin : plugins.values()) {
            if (plugin == null) continue;
            long costTime = System.currentTimeMillis();
            if (plugin.handleEvent(view, url, event, parameters)) {
                costTime = System.currentTimeMillis() - costTime;
                // 事件处理超过500ms，打印日志
                if (costTime > 500) {
                    HybridLog.debug("JsPluginEngine", "plugin [" + plugin.getClass().getSimpleName() + "] handleEvent too long: " + costTime + "ms");
                }
                return true;
            }
            costTime = System.currentTimeMillis() - costTime;
            if (costTime > 50) {
                HybridLog.debug("JsPluginEngine", "plugin [" + plugin.getClass().getSimpleName() + "] ignore handleEvent too long: " + costTime + "ms");
            }
        }

        return false;
    }

    @Override
    public Object handleEventForResult(HybridWebView view, String url, int event) {
        Object result;
        // Same first-wins walk as dispatchEvent, with a non-null result counting as handled.
        for (JsPlugin plugin : plugins.values()) {
            if (plugin == null) continue;
            long costTime = System.currentTimeMillis();
            if ((result = plugin.handleEventForResult(view, url, event)) != null) {
                costTime = System.currentTimeMillis() - costTime;
                // 事件处理超过500ms，打印日志
                if (costTime > 500) {
                    HybridLog.debug("JsPluginEngine", "plugin [" + plugin.getClass().getSimpleName() + "] handleEvent too long: " + costTime + "ms");
                }
                return result;
            }
            costTime = System.currentTimeMillis() - costTime;
            if (costTime > 50) {
                HybridLog.debug("JsPluginEngine", "plugin [" + plugin.getClass().getSimpleName() + "] ignore handleEvent too long: " + costTime + "ms");
            }
        }

        return null;
    }

    @Override
    public boolean handleError(HybridWebView view, String url, int event, int errorCode) {
        // Plugins receive the error code as the errorCode entry of the parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("errorCode", errorCode);
        return dispatchEvent(view, url, event, params);
    }

    @Override
    public boolean handleEvent(HybridWebView view, Map<String, Object> parameters) {
        // The URL is read from the url entry of parameters and the event code is fixed at 11.
        return dispatchEvent(view, (String) (parameters.get("url")), 11, parameters);
    }

    @Override
    public ConcurrentHashMap<String, JsPlugin> getPlugins() {
        return plugins;
    }

    public void attachActivity(Activity activity) {
        // The context is made only once, so a later call with another activity keeps the first
        // one, yet every plugin is set to the context and gets onAttach again.
        if (context == null) {
            context = new PluginContext(activity);
        }
        for (JsPlugin plugin : plugins.values()) {
            plugin.setContext(context);
            plugin.onAttach();
        }
    }

    @Override
    public void onDestroy(HybridWebView view) {
        if (plugins != null) {
            for (JsPlugin plugin : plugins.values()) {
                long costTime = System.currentTimeMillis();
                // Each plugin's exception is caught and logged so the remaining plugins are still
                // destroyed; calls over 1000 ms are logged.
                try {
                    plugin.onDestroy(view);
                } catch (Exception e) {
                    HybridLog.error("JsPluginEngine", e.getMessage() == null ? "" : e.getMessage());
                    e.printStackTrace();
                }
                costTime = System.currentTimeMillis() - costTime;
                //事件处理超过1s，打印日志
                if (costTime > 1000) {
                    HybridLog.debug("JsPluginEngine", "plugin [" + plugin.getClass().getSimpleName() + "] onDestroy too long: " + costTime + "ms");
                }
            }
        }
    }

    @Override
    public void attachView(HybridWebView view) {
        if (view != null) {
            // A null view is ignored entirely; the context stores the view only if attachActivity
            // has created it, while plugins are told of the view either way.
            if (context != null) {
                context.setView(view);
            }
            if (plugins != null && plugins.size() > 0) {
                for (JsPlugin plugin : plugins.values()) {
                    plugin.attachView(view);
                }
            }
        }
    }
}
