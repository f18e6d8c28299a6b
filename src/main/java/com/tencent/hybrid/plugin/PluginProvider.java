package com.tencent.hybrid.plugin;

import java.util.List;

/**
 * The interface for external parties to inject their plugins into framework.
 */
public interface PluginProvider {
    /**
     * Get list of plugins.
     *
     * @return the list of plugin instances
     */
    List<JsPlugin> getPlugins();

    /**
     * May return null when no plugin matches this name.
     */
    JsPlugin getPlugin(String name);
}
