/*
 * Generic source that loads a T and saves an R.
 */
package com.tencent.reading.config2.source;

public interface ConfigLoader<T, R> {

    /**
     * 加载配置接口
     */
    T load();


    /**
     * 保存配置接口
     */
    void save(R config);

}
