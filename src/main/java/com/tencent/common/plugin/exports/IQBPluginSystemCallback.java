package com.tencent.common.plugin.exports;

/**
 * Told how a plugin asked for with usePluginAsync gets ready: its download, then the prepared
 * item (onPrepareFinished).
 */
public interface IQBPluginSystemCallback {
    void onPrepareStart(String pluginName);

    void onDownloadCreateed(String pluginName, String url);

    void onDownloadStart(String pluginName, int reason);

    void onDownloadProgress(String pluginName, int totalSize, int progress);

    void onDownloadSuccessed(String pluginName, String filePath);

    void onNeedDownloadNotify(String pluginName, boolean canDownload);

    void onPrepareFinished(String pluginName, QBPluginItemInfo itemInfo, int status, int errorCode);
}
