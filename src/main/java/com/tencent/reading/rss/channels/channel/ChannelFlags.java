/*
 * Immutable pair of an on/off flag and an integer, both fixed when constructed.
 */
package com.tencent.reading.rss.channels.channel;

public class ChannelFlags {
    public final boolean enabled;
    public final int value;

    public ChannelFlags(boolean enabled, int value) {
        this.enabled = enabled;
        this.value = value;
    }
}
