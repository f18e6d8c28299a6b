package com.tencent.superplayer.a;

/**
 * Stand-in for the video SDK's extra options under their short name: ʼ_2 switches the SDK's own
 * config on.
 */
public class f {
    public boolean ʼ_2;

    public static f ʻ() {
        return new f();
    }
}
