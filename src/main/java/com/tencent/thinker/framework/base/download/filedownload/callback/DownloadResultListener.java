package com.tencent.thinker.framework.base.download.filedownload.callback;

/**
 * Reports the outcome of a request, identified by its url.
 */
public interface DownloadResultListener {

    /**
     * 下载结果回调
     *
     * @param url        文件请求地址
     * @param resultCode 下载结果(成功/失败)
     * @param httpCode   服务器返回码(200,304,404...)
     * @param savePath   文件保存路径
     */
    void onResult(String url, int resultCode, int httpCode, String savePath);
}
