package com.tencent.mtt.log.api;

/**
 * Told once when an upload asked through Logger.uploadLogs has been packed, or has failed.
 */
public interface UploadListener {
    void onUploadFinished(boolean success, String packagePath);
}
