/*
 * Stand-in for the video SDK's description of the video to play (outside code, not served by any
 * registry): it keeps what the app sets and gives it back.
 */
package com.tencent.qqlive.mediaplayer.api;

import java.util.HashMap;
import java.util.Map;

public class TVK_PlayerVideoInfo {

    private String vid;
    private String cid;
    private String pid;
    private String videoName;
    private String currentDefinition;
    private int playType;
    private String reportExtraInfo;
    private HashMap<String, String> reportInfoMap;
    /** 0: any player, 1: system player only, 2: self player only */
    private int playerForceType;
    /** 0 or 3: the self player may fall back to another decoder */
    private int playerRetryType;
    private String playMode;
    private boolean screenShotPage;
    private int sourceType;
    private int typeID;
    private int payType;
    /** null until set, as in the app's PlayerVideoInfo that is converted to this by JSON. */
    private Map<String, String> configMap;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getCurrentDefinition() {
        return currentDefinition;
    }

    public void setCurrentDefinition(String currentDefinition) {
        this.currentDefinition = currentDefinition;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getReportExtraInfo() {
        return reportExtraInfo;
    }

    public void setReportExtraInfo(String reportExtraInfo) {
        this.reportExtraInfo = reportExtraInfo;
    }

    public HashMap<String, String> getReportInfoMap() {
        return reportInfoMap;
    }

    public void setReportInfoMap(HashMap<String, String> reportInfoMap) {
        this.reportInfoMap = reportInfoMap;
    }

    public int getPlayerForceType() {
        return playerForceType;
    }

    public int getPlayerRetryType() {
        return playerRetryType;
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public boolean isScreenShotPage() {
        return screenShotPage;
    }

    public void setScreenShotPage(boolean screenShotPage) {
        this.screenShotPage = screenShotPage;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getTypeID() {
        return typeID;
    }

    public int getPayType() {
        return payType;
    }

    public Map<String, String> getConfigMap() {
        return configMap;
    }
}
