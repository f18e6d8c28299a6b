/*
 * A label and integer value pair for one selectable choice, with a checked flag that starts false.
 */
package com.tencent.reading.debug.channellist;

public class ChannelListOption {
    public String label;
    public int value;
    public boolean checked = false;

    public ChannelListOption(String label, int value) {
        this.label = label;
        this.value = value;
    }
}
