package com.tencent.superplayer.a;

import android.content.Context;

import com.tencent.superplayer.view.SPlayerVideoView;

/**
 * Stand-in for the video SDK's factory under its short name: preloader, list player, sources and
 * render view.
 */
public class g {

    public static a_2 ʻ(Context context, int sceneId) {
        return new a_2();
    }

    public static b_2 ʻ(int sceneId, int videoType) {
        return new b_2(sceneId, videoType);
    }

    public static k ʻ(String url, int format, String definition) {
        k video = new k();
        video.url = url;
        video.format = format;
        video.ʽ = definition;
        return video;
    }

    public static k ʻ(String vid, String pid) {
        k video = new k();
        video.vid = vid;
        video.pid = pid;
        return video;
    }

    public static c_2 ʻ(Context context, int sceneId, String extra) {
        return new c_2(sceneId);
    }

    public static k ʻ_2(String vid) {
        k video = new k();
        video.vid = vid;
        return video;
    }

    public static com.tencent.superplayer.view.a_2 ʻ(Context context) {
        return new SPlayerVideoView(context);
    }
}
