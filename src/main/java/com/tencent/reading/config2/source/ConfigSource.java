/*
 * Contract for a config store: load yields T, save takes R.
 */
package com.tencent.reading.config2.source;

public interface ConfigSource<T, R> {
    T load();

    void save(R r);
}
