package com.tencent.superplayer.d;

/**
 * Stand-in for the video SDK's player state info under its short name: buffered times (ms) of the
 * tracks in the long fields and track names in the String fields. The stand-in player decodes
 * nothing, so it hands these out empty.
 */
public class d {
    public long ʻ;
    public long ʼ;
    public long ʽ;
    public long ʻ_2;
    public long ʼ_2;
    public long ʽ_2;
    public String ʼ_3;
    public String ʽ_3;
    public String ʿ;
    public String ˆ;
}
