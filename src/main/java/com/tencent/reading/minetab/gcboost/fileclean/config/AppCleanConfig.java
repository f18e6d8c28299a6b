/*
 * Per-app cleaning entry that ScanConfigParser fills from JSON; a path map stays null when its
 * array is absent or empty.
 */
package com.tencent.reading.minetab.gcboost.fileclean.config;

import java.util.Map;

public class AppCleanConfig {
    public String appName; //应用名

    //key:缓存路径;  value:缓存路径对应的名称
    public Map<String, String> cachePaths;

    //key:卸载残留路径;  value:残留路径对应的名称
    public Map<String, String> uninstallPaths;

    public String description;
}
