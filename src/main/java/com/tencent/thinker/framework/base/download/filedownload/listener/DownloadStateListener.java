package com.tencent.thinker.framework.base.download.filedownload.listener;

import com.tencent.thinker.framework.base.download.filedownload.info.FDRequest;

/**
 * 下载状态监听器
 */
public interface DownloadStateListener {

    /**
     * 开始下载.
     */
    void onStart(FDRequest fdRequest, Object onStartExtra);

    /**
     * 下载暂停回调.
     */
    void onPause(FDRequest fdRequest, Object onPauseExtra);

    /**
     * 下载过程中
     */
    void onProgress(FDRequest fdRequest, long now, long max);

    /**
     * 下载完成
     */
    void onComplete(FDRequest fdRequest, Object onCompleteExtra);

    /**
     * 下载错误
     */
    void onError(FDRequest fdRequest, Object onErrorExtra);

}
