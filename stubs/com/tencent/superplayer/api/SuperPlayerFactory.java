/*
 * Builds player sessions and video sources; the app-key overload passes a null context and scene
 * 0.
 */
package com.tencent.superplayer.api;

import android.content.Context;

/**
 * Stand-in for the video SDK's factory: sessions and video sources.
 */
public class SuperPlayerFactory {

    public static PlayerSession createPlayer(String appKey) {
        return new PlayerSession(null, 0);
    }

    public static PlayerSession createPlayer(Context context, int sceneId, String tag) {
        return new PlayerSession(context, sceneId);
    }

    public static VideoInfo2 createVideoInfo(String url, int format, String definition) {
        VideoInfo2 info = new VideoInfo2();
        info.url = url;
        info.format = format;
        info.definition = definition;
        return info;
    }

    public static VideoInfo2 createVideoInfoByVid(String vid) {
        VideoInfo2 info = new VideoInfo2();
        info.vid = vid;
        return info;
    }

    public static VideoInfo2 createVideoInfo(String vid, String pid) {
        VideoInfo2 info = createVideoInfoByVid(vid);
        info.pid = pid;
        return info;
    }
}
