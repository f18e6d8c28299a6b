/*
 * Callbacks tracking an upload through start, progress (current versus total size), success with a
 * URL, failure, pause and cancel.
 */
package com.tencent.tkd.topicsdk.interfaces;

public interface IUploadListener {
    void onStart(String data);

    void onProgress(long currentProgress, long totalSize);

    void onSuccess(String url);

    void onFailed(String errorMessage);

    void onPause();

    void onCancel();
}
