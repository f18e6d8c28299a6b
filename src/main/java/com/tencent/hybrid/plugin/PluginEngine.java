package com.tencent.hybrid.plugin;

import com.tencent.hybrid.view.HybridWebView;

import java.util.Map;

/**
 * @brief 处理plugin分发，并且为blickweb 提供对各plugin间的访问能力
 */
public interface PluginEngine {

    /**
     * @brief 把处理分发给对应的plugin处理
     * @return true if handled, false otherwise.
     */
    public boolean dispatchEvent(HybridWebView view, String url, int event, Map<String, Object> parameters);

    /**
     * Returns the first non-null result a plugin gives; null means no plugin produced one.
     */
    public Object handleEventForResult(HybridWebView blickWebView,  String url, int event);

    /**
     * load过程中出现error
     */
    public boolean handleError(HybridWebView view, String url, int event, int errorCode);

    /**
     * @brief process call and respond
     *
     * @return true if handled, false otherwise.
     */
    public boolean handleEvent(HybridWebView view, Map<String, Object> parameters);

    /**
     * @brief 获取plugin
     */
    public JsPlugin getPlugin(String pluginName);

    /**
     * Plugins are keyed by their getName() value.
     */
    public Map<String, JsPlugin> getPlugins();

    /**
     * view可能在构造blinkengine后被modlify，重新setview一下，保证新的context在plugin中
     */
    void attachView(HybridWebView view);

    /**
     * Returns true if a handler took the url.
     */
    public boolean handleUrl(HybridWebView view, String url);

    /**
     * 通知plugin的释放
     */
    public void onDestroy(HybridWebView view);

}
