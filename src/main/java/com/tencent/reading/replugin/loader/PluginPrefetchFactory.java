/*
 * Hands the Lua prefetch hook a new PluginPrefetcher, as its KBConfigCallback, on each create().
 */
package com.tencent.reading.replugin.loader;

import com.tencent.reading.lua.ILuaPluginPrefechFactory;
import com.tencent.reading.lua.KBConfigCallback;

public class PluginPrefetchFactory implements ILuaPluginPrefechFactory {
    @Override
    public KBConfigCallback create() {
        return new PluginPrefetcher();
    }
}
