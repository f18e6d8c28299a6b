/*
 * Describes a plugin to its storage: DexPluginStorage requires getType() to return 1, and
 * PluginStorage builds directories from getName() and file paths from getFileName().
 */
package com.tencent.mtt.log.internal.plugin;

import com.tencent.mtt.log.internal.exception.PluginException;

public interface PluginInfo2 {

    int getType();

    /**
     * Get plugin name
     */
    String getName();

    /**
     * Get plugin path
     */
    String getPath();

    void ensureInstalled() throws PluginException;

    void setVersion(int version);

    int getVersion();

    void registerClass(Class clazz);

    String[] getPrefixes();

    String getFileName();
}
