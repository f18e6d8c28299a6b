/*
 * Holds the host's main package name and the key for a news item.
 */
package com.tencent.news.dlplugin.plugin_interface.utils;

public interface HostConstants {
    String MAIN_PACKAGE = "com.tencent.reading.main";
    String NEWS_ITEM_KEY = "news_item_key";
}
