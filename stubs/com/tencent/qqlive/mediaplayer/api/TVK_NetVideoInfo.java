/*
 * Stand-in for the video SDK's answer about a video from the network (outside code, not served by
 * any registry): it keeps the values set on it and gives them back.
 */
package com.tencent.qqlive.mediaplayer.api;

import java.util.ArrayList;
import java.util.List;

public class TVK_NetVideoInfo {

    private int videoWidth;
    private int videoHeight;
    private int mExem;
    private long fileSize;
    private DefnInfo curDefinition;
    private ArrayList<DefnInfo> definitionList = new ArrayList<>();
    private List logoInfos = new ArrayList();

    /** A recommended video the SDK offers after the end; the app only hands it back. */
    public static class RecommadInfo {
    }

    public static class DefnInfo {
        private String mDefn;

        public String getmDefn() {
            return mDefn;
        }

        public void setmDefn(String defn) {
            this.mDefn = defn;
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getmExem() {
        return mExem;
    }

    public void setmExem(int exem) {
        this.mExem = exem;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public DefnInfo getCurDefinition() {
        return curDefinition;
    }

    public void setCurDefinition(DefnInfo curDefinition) {
        this.curDefinition = curDefinition;
    }

    public ArrayList<DefnInfo> getDefinitionList() {
        return definitionList;
    }

    /**
     * The soft logos of the video, of the player's VideoInfo.SoftLogoInfo type; none here.
     */
    public List getLogoInfos() {
        return logoInfos;
    }
}
