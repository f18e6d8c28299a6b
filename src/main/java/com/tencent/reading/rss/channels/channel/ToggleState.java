/*
 * Immutable pair of an enabled flag and an integer position, both set once in the constructor.
 */
package com.tencent.reading.rss.channels.channel;

/**
 * 频道开关的状态
 */
public class ToggleState {

    public final boolean enabled;

    public final int position;

    public ToggleState(boolean enabled, int position) {
        this.enabled = enabled;
        this.position = position;
    }
}
