/*
 * Each parameter sits in a field with a getter and a setter that check nothing; a field never set
 * stays null or 0.
 */
package com.tencent.thumbplayer.api.proxy;

/**
 * Stand-in for the video player SDK's download parameters of one file or clip (the SDK itself is
 * not served): the values the app's player wrappers set.
 */
public class TPDownloadParamData {
    private String url;
    private String[] bakUrl;
    private int dlType;
    private int starTimeMS;
    private int clipNo;
    private int clipCount;
    private long fileSize;
    private long fileDuration;
    private String fileMD5;
    private String downloadFileID;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String[] getBakUrl() {
        return bakUrl;
    }

    public void setBakUrl(String[] bakUrl) {
        this.bakUrl = bakUrl;
    }

    public int getDlType() {
        return dlType;
    }

    public void setDlType(int dlType) {
        this.dlType = dlType;
    }

    public int getStarTimeMS() {
        return starTimeMS;
    }

    public void setStarTimeMS(int starTimeMS) {
        this.starTimeMS = starTimeMS;
    }

    public int getClipNo() {
        return clipNo;
    }

    public void setClipNo(int clipNo) {
        this.clipNo = clipNo;
    }

    public int getClipCount() {
        return clipCount;
    }

    public void setClipCount(int clipCount) {
        this.clipCount = clipCount;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileDuration() {
        return fileDuration;
    }

    public void setFileDuration(long fileDuration) {
        this.fileDuration = fileDuration;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public String getDownloadFileID() {
        return downloadFileID;
    }

    public void setDownloadFileID(String downloadFileID) {
        this.downloadFileID = downloadFileID;
    }
}
