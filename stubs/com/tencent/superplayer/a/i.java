package com.tencent.superplayer.a;

/**
 * Stand-in for the video SDK's player options under their short name: ʼ_2 the media player's own
 * option, ʽ_2 and ʻ_4 (preload) switches, ʻ_5 the extra options.
 */
public class i {
    public boolean ʼ_2;
    public boolean ʽ_2;
    public boolean ʻ_4;
    public f ʻ_5;

    public static i ʻ() {
        return new i();
    }
}
