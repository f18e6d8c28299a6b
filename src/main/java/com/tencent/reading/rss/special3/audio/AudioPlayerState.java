/*
 * Player states, each with a numeric code and a text description. get matches a string against
 * those descriptions and falls back to UNKNOWN.
 */
package com.tencent.reading.rss.special3.audio;

import android.text.TextUtils;

public enum AudioPlayerState {
    IDLE(0, "idle"),
    PLAYING(1, "playing"),
    PAUSE(2, "pause"),
    STOP(3, "stop"),
    COMPLETION(4, "completion"),
    START(5, "start"),
    UNKNOWN(-100, "other");

    private int code;
    private String description;

    AudioPlayerState(int c, String d) {
        this.code = c;
        this.description = d;
    }

    /**
     * A null or unmatched string yields UNKNOWN, never null.
     */
    public static AudioPlayerState get(String string) {
        for (AudioPlayerState event : values()) {
            if (TextUtils.equals(string, event.getDescription())) {
                return event;
            }
        }
        return UNKNOWN;
    }

    public int getCode() {
        return this.code;
    }

    public String getDescription() {
        return this.description;
    }
}
