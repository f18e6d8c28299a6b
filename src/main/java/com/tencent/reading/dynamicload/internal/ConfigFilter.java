/*
 * Lets a package decide, from a config's extra string, whether that config applies.
 */
package com.tencent.reading.dynamicload.internal;

/**
 * 插件配置过滤器：按包名设置，由配置的附加信息决定这份配置能否使用
 */
public interface ConfigFilter {
    boolean accept(String extra);
}
