package com.tencent.common.plugin.external;

import com.tencent.common.plugin.exports.QBPluginItemInfo;
import com.tencent.common.utils.SdCardInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Where the host keeps plugins, and how much room its storage has.
 */
public interface IPluginDir {
    boolean hasSdcard();

    SdCardInfo.SdcardSizeInfo getSdcardSpace(String path);

    File getSpecialInstallDir(int pluginId);

    File getQQBrowserDownloadDir();

    ArrayList<QBPluginItemInfo> getDefaultPluginList();
}
