package com.tencent.superplayer.a;

/**
 * Stand-in for the video SDK's video source under its short name: a URL with its format, or a
 * vid (with its pid); ʽ is the definition asked for and ʻ_7 the preload kind (1 preloads a time range).
 */
public class k {
    public String url;
    public int format;
    public String vid;
    public String pid;
    public String ʽ;
    public int ʻ_7;

    /**
     * The key the source is cached and preloaded under; nothing caches or preloads here.
     */
    public void ʻ(String key) {
    }
}
