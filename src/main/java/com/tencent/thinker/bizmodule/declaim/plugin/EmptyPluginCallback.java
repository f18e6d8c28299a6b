/*
 * Implements every plugin-system callback as an empty method, so a subclass overrides only the
 * events it needs. PluginPreparer's anonymous subclass overrides three of them and calls super
 * first, which does nothing here.
 */
package com.tencent.thinker.bizmodule.declaim.plugin;

import com.tencent.common.plugin.exports.IQBPluginSystemCallback;
import com.tencent.common.plugin.exports.QBPluginItemInfo;

public class EmptyPluginCallback implements IQBPluginSystemCallback {
    @Override
    public void onDownloadStart(String pluginName, int succeed) {

    }

    @Override
    public void onPrepareFinished(String pluginName, QBPluginItemInfo pluginItemInfo, int status, int stopReason) {

    }

    @Override
    public void onPrepareStart(String pluginName) {

    }

    @Override
    public void onDownloadSuccessed(String pluginName, String filePath) {

    }

    @Override
    public void onDownloadCreateed(String pluginName, String filePath) {

    }

    @Override
    public void onNeedDownloadNotify(String pluginName, boolean isReDownload) {

    }

    @Override
    public void onDownloadProgress(String pluginName, int max, int current) {

    }
}
