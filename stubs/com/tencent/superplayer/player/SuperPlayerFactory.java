package com.tencent.superplayer.player;

/**
 * Stand-in for the video SDK's factory of video sources (its player/fetcher generation).
 */
public class SuperPlayerFactory {

    public static VideoInfo createByUrl(String url, int format, String definition) {
        VideoInfo info = new VideoInfo();
        info.url = url;
        info.format = format;
        info.definition = definition;
        return info;
    }

    public static VideoInfo createByVid(String vid) {
        VideoInfo info = new VideoInfo();
        info.setVid(vid);
        return info;
    }
}
