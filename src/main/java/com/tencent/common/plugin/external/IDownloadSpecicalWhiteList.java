package com.tencent.common.plugin.external;

/**
 * The host's list of plugins that may download outside the usual rules, handed to the plugin
 * service.
 */
public interface IDownloadSpecicalWhiteList {
}
