/*
 * Holds one app's clean-up settings; the parser fills both maps with path keys and display-name
 * values.
 */
package com.tencent.reading.file.gcboost.fileclean.config;

import java.util.Map;

public class AppCleanConfig {
    public String appName;  // 应用名称
    public String description; // 描述
    public Map<String, String> caches; // 缓存路径列表
    public Map<String, String> uninstallPaths; // 卸载后的残余路径列表
}
