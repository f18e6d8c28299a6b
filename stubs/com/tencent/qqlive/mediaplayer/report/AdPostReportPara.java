/*
 * Stand-in for the video SDK's ad play event record (outside code, not served by any registry): a data holder of what the quality report sends about an ad's play.
 */
package com.tencent.qqlive.mediaplayer.report;

public class AdPostReportPara {

    private boolean useDownload;
    private int playMode;
    private int eventID;
    private int duration;
    private String url;
    private int ad_time;
    private int ad_play_time;
    private int errcode;

    public boolean isUseDownload() {
        return useDownload;
    }

    public int getPlayMode() {
        return playMode;
    }

    public int getEventID() {
        return eventID;
    }

    public int getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public int getAd_time() {
        return ad_time;
    }

    public int getAd_play_time() {
        return ad_play_time;
    }

    public int getErrcode() {
        return errcode;
    }
}
