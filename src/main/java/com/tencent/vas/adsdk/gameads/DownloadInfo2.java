/*
 * Plain mutable holder for a downloadable file's link, byte size, MD5, local path and version
 * code, with empty-string or zero defaults.
 */
package com.tencent.vas.adsdk.gameads;

public final class DownloadInfo2 implements Cloneable {

    /**
     * 下载链接
     */
    public String url = "";

    /**
     * 文件大小
     */
    public long fileSize = 0L;
    /**
     * 文件md5值
     */
    public String md5 = "";
    /**
     * 文件路径
     */
    public String filePath = "";

    public int versionCode = 0;

}
