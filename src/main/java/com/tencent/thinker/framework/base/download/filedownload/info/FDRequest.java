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
     * Default offset is the string "0". The 9-argument constructor overwrites it with whatever is
     * passed, including null.
     */
    public String offset = "0";
    /**
     * Default used by both constructors, since neither one sets retryCount.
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
     * Argument order is requestId, url, md5, offset, destPath, tempPath, mimeType, resumable,
     * silent. Cookie, referer, savePath and the remaining fields stay unset.
     */
    public FDRequest(String paramString1, String paramString2, String paramString3, String paramString4,
                     String paramString5, String paramString6, String paramString7, boolean paramBoolean1, boolean paramBoolean2) {
        this.requestId = paramString1;
        this.url = paramString2;
        this.md5 = paramString3;
        this.offset = paramString4;
        this.destPath = paramString5;
        this.tempPath = paramString6;
        this.mimeType = paramString7;
        this.resumable = paramBoolean1;
        this.silent = paramBoolean2;
    }

    @Override
    public String toString() {
        return "FDRequest{url='" + this.url + '\'' + ", md5='" + this.md5 + '\'' + '}';
    }

    /**
     * Created lazily and stored, so this never returns null.
     */
    public ArrayList<String> getUrlList() {
        if (this.urlList == null) {
            this.urlList = new ArrayList();
        }
        return this.urlList;
    }
}
