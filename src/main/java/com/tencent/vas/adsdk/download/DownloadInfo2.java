/*
 * Plain status record that a delegate fills for DownloadCallback; unset fields stay zero or null.
 */
package com.tencent.vas.adsdk.download;

/**
 * 代理查询到的下载状态。status 取下载库的状态值（3 暂停，4 完成），progress 为百分比。
 */
public class DownloadInfo2 {
    public String name;
    public String url;
    public long totalLength;
    public long downloadedLength;
    public String savePath;
    public float progress;
    public int status;
}
