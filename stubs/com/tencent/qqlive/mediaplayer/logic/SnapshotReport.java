/*
 * Stand-in for the video SDK's screenshot event record (outside code, not served by any registry): a data holder of what the quality report sends about a screenshot.
 */
package com.tencent.qqlive.mediaplayer.logic;

public class SnapshotReport {

    private String format;
    private int width;
    private int height;
    private int errCode;
    private int duration;
    private int fileSize;
    private int quality;
    private int source;

    public String getFormat() {
        return format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getDuration() {
        return duration;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getQuality() {
        return quality;
    }

    public int getSource() {
        return source;
    }
}
