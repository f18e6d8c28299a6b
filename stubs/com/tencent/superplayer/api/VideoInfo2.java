package com.tencent.superplayer.api;

/**
 * Stand-in for the video SDK's video source: a URL (with its format) or a vid/pid pair, and the
 * definition asked for. Built by SuperPlayerFactory.
 */
public class VideoInfo2 {
    public String url;
    public int format;
    public String vid;
    public String pid;
    public String definition;
}
