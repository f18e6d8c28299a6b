package com.tencent.mtt.hippy.extension;

/**
 * The host's toast for QBToastModule, found through AppManifest's extensions.
 */
public interface IToastModuleExtenson {
    void show(String message, String linkMessage, int duration, String backupMessage);
}
