package com.tencent.news.dlplugin.plugin_interface.route;

/**
 * Declares no members, so it serves only as a type.
 */
public interface RouteActivityKey {
}
