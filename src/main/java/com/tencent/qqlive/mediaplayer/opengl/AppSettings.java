/*
 * Maps a preset name to EGL buffer sizes. The comparison is case-sensitive and null-safe, so null
 * or "fastest" gets the BEST sizes.
 */
package com.tencent.qqlive.mediaplayer.opengl;

/**
 * EGL 配置的档位："FASTEST" 取 RGB565、无深度缓冲；"BEST"（及其他值）取 RGBA8888、16 位深度。
 */
public class AppSettings {
    private final String mPreset;

    public AppSettings(String preset) {
        mPreset = preset;
    }

    public boolean isFastest() {
        // Comparing from the literal side makes a null preset count as not FASTEST instead of
        // throwing.
        return "FASTEST".equals(mPreset);
    }

    public int getRedSize() {
        return isFastest() ? 5 : 8;
    }

    public int getGreenSize() {
        return isFastest() ? 6 : 8;
    }

    public int getBlueSize() {
        return isFastest() ? 5 : 8;
    }

    public int getAlphaSize() {
        return isFastest() ? 0 : 8;
    }

    public int getDepthSize() {
        return isFastest() ? 0 : 16;
    }
}
