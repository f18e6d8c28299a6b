/*
 * Defines the string keys for requesting system-level values, such as user agents, app id and
 * cache root.
 */
package com.tencent.news.dlplugin.plugin_interface.system;

public interface SystemInfo {
    String MID_INFO = "mid_info";
    String APP_ID = "app_id";
    String WEB_USER_AGENT = "web_user_agent";
    String USER_AGENT = "user_agent";
    String CACHE_ROOT = "cache_root";
    String DEBUG_STATE = "debug_state";
}
