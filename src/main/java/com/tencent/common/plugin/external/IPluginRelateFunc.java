package com.tencent.common.plugin.external;

import com.tencent.supplier.download.IDownloadSupplier;

import java.util.HashMap;

/**
 * What the plugin system asks of its host: the user agent and guid for its requests, statistics,
 * and the download manager.
 */
public interface IPluginRelateFunc {
    String getQUA();

    byte[] getByteGuid();

    void userBehaviorStatistics(String behavior);

    void userBehaviorStatistics(String behavior, int value);

    IDownloadSupplier getDownloadManager();

    void upLoadToBeacon(String event, HashMap<String, String> params);
}
