package com.tencent.superplayer.player;

/**
 * Stand-in for the video SDK's video source of its player/fetcher generation: a URL or a vid, the
 * definition asked for, and the play URLs once a fetch has resolved them. Built by
 * SuperPlayerFactory.
 */
public class VideoInfo {
    public String url;
    public int format;
    public String definition;
    public String[] playUrls;
    private String vid;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
