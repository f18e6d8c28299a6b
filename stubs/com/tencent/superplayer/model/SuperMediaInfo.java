package com.tencent.superplayer.model;

/**
 * Stand-in for the video SDK's description of the media being played.
 */
public class SuperMediaInfo {
    public String title;
    public String format;
    public long startMs;
    public long endMs;
    public String url;
    public int bitrate;
    public String mimeType;
    public long size;
}
