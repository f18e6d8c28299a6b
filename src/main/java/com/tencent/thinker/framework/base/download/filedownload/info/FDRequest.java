/*
 * Mutable parameter set for one file download: source URL and alternates, checksum, paths, offset
 * and behaviour flags. Fields are public and read directly, and getUrlList is the only accessor.
 */
package com.tencent.thinker.framework.base.download.filedownload.info;

import java.util.ArrayList;

public class FDRequest {
    public String cookie;

    public String referer;

    public String destPath;
    public String extra;
    public String fileName;
    public String md5;
    public String mimeType;
    public String requestId;
    public String savePath;
    public boolean autoRedirect;
    public boolean resumable;
    public boolean silent;
    public String tempPath;
    public String url;
    public String userAgent;
    /**
     * Stays "0" with the no-argument constructor; the full constructor overwrites it with whatever
     * is passed, null included.
     */
    public String offset = "0";
    /**
     * Neither constructor sets it, so every request starts with this default.
     */
    public int retryCount = 512;
    public ArrayList<String> urlList;
    /**
     * Put before tempPath to make the task key (FileDownloadUtil.getTaskKey).
     */
    public String keyPrefix;
    /**
     * Set by FileDownloadUtil.buildApkTaskInfo when file extra is given or the package is this app.
     */
    public boolean skipInstantOpen;

    public FDRequest() {
    }

    /**
     * Sets only the nine fields given; cookie, referer, savePath, fileName, urlList, autoRedirect,
     * keyPrefix and skipInstantOpen keep their defaults.
     */
    public FDRequest(String requestId, String url, String md5, String offset,
                     String destPath, String tempPath, String mimeType, boolean resumable, boolean silent) {
        this.requestId = requestId;
        this.url = url;
        this.md5 = md5;
        this.offset = offset;
        this.destPath = destPath;
        this.tempPath = tempPath;
        this.mimeType = mimeType;
        this.resumable = resumable;
        this.silent = silent;
    }

    @Override
    public String toString() {
        // Only url and md5 are printed; every other field, cookie included, is left out.
        return "FDRequest{url='" + this.url + '\'' + ", md5='" + this.md5 + '\'' + '}';
    }

    /**
     * Creates and stores an empty list on first call, so items added to the returned list are kept
     * in the request.
     */
    public ArrayList<String> getUrlList() {
        if (this.urlList == null) {
            this.urlList = new ArrayList();
        }
        return this.urlList;
    }
}
