package com.tencent.reading.bixin;

/**
 * A bixin channel tab's colors, kept beside its channel (same index) for the channel bar.
 */
public class ChannelTab {
    public int primaryColor;
    public int secondaryColor;
}
