package com.tencent.btts;

/**
 * A slice of synthesized audio of one request, with the speed and volume it was made at; first and
 * last mark the request's first and last slices.
 */
public class TtsChunk {
    private final String id;
    private final int index;
    private boolean first;
    private final boolean last;
    private Object tag;
    private byte[] audio;
    private int speed;
    private int volume;

    public TtsChunk(String id, int index, boolean first, boolean last) {
        this.id = id;
        this.index = index;
        this.first = first;
        this.last = last;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public byte[] getAudio() {
        return audio;
    }

    public void setAudio(byte[] audio) {
        this.audio = audio;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
