/*
 * Stand-in for the video SDK's play-info (getvinfo) answer (outside code, not served by any
 * registry): a data holder of the fields the app reads, filled by whoever parses the answer.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import java.util.ArrayList;
import java.util.List;

public class VideoInfo {

    /** A logo drawn over the picture; its names match the app's VideoDefinition. */
    public static class SoftLogoInfo {
        public String name;
        public String label;
        public String key;
        public String value;
    }

    /** 1: http mp4, 3: hls, 4 and 5: the SDK's other stream kinds; 0 when unknown. */
    private int downloadType;
    private String exInfo;
    private String errMsg;
    private String exMsg;
    private List<SoftLogoInfo> logoInfos = new ArrayList<SoftLogoInfo>();
    private int type;
    private int payCh;
    private long duration;
    private long fileSize;
    private int firstCdnId;
    private String playUrl;
    private String reportPlayUrl;

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public String getExInfo() {
        return exInfo;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getExMsg() {
        return exMsg;
    }

    public void setExMsg(String exMsg) {
        this.exMsg = exMsg;
    }

    public List<SoftLogoInfo> getLogoInfos() {
        return logoInfos;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPayCh() {
        return payCh;
    }

    public void setPayCh(int payCh) {
        this.payCh = payCh;
    }

    /** In seconds, as the answer gives it. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getFirstCdnId() {
        return firstCdnId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /** The url kept for reports only; null when the answer has none. */
    public String getReportPlayUrl() {
        return reportPlayUrl;
    }
}
