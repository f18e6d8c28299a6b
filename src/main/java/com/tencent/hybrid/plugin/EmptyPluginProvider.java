package com.tencent.hybrid.plugin;

import java.util.List;

/**
 * An empty plugin provider that performs no injection.
 */
public class EmptyPluginProvider implements PluginProvider {

    /**
     * Returns null, not an empty list, so callers must check for null.
     */
    @Override
    public List<JsPlugin> getPlugins() {
        return null;
    }

    @Override
    public JsPlugin getPlugin(String name) {
        return null;
    }
}
