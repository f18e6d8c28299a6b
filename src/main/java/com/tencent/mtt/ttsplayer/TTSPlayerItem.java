/*
 * Holds one text to read, an attached object and its buffered byte count.
 */
package com.tencent.mtt.ttsplayer;

public class TTSPlayerItem {
    public Object mObject;
    public String mText;
    public long streamLength;
}
