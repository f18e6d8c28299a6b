/*
 * Declares keyed get and put of ConfigData objects under string ids.
 */
package com.tencent.reading.config2;

public interface ConfigAccessor {

    ConfigData getConfig(String configId);

    void putConfig(String configId, ConfigData configData);
}
