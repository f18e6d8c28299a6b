package com.tencent.reading.config2;

/**
 * A section of the remote config, stored under its key in a {@link RemoteConfigSource}: the marker
 * {@link ConfigData} under the name the config models implement.
 */
public interface ConfigModel2 extends ConfigData {
}
