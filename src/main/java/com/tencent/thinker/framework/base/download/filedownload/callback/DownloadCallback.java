package com.tencent.thinker.framework.base.download.filedownload.callback;

import com.tencent.thinker.framework.base.download.filedownload.info.FDRequest;

/**
 * What a download task reports to its manager: start, progress and how it ended (success,
 * cancel, failure), and a resume of a paused request.
 */
public interface DownloadCallback {
    void onStart(FDRequest request, Object result);

    void onProgress(FDRequest request, long downloadedBytes, long totalBytes);

    void onSuccess(FDRequest request, Object result);

    void onCancel(FDRequest request, Object result);

    void onFailure(FDRequest request, Object result);

    void onResume(FDRequest request, Object result);
}
