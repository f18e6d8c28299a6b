package com.tencent.thinker.framework.base.download.filedownload.callback;

/**
 * Both counts are int, so sizes above Integer.MAX_VALUE cannot be reported.
 */
public interface DownloadProgressListener {

    /**
     * 下载进度回调.
     *
     * @param done  已下载的字节数
     * @param total 总字节数
     */
    void onProgress(int done, int total);
}
