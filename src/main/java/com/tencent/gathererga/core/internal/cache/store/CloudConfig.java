/*
 * Declares a context-initialized store for one cloud config string and its timestamp.
 */
package com.tencent.gathererga.core.internal.cache.store;

import com.tencent.gathererga.core.internal.ContextInitializer;

public interface CloudConfig extends ContextInitializer {

    void setTimestamp(long timestamp);

    long getTimestamp();

    void setConfig(String config);

    String getConfig();

}
