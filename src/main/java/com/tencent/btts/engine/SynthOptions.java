/*
 * Per-request settings passed as the options object to synthesize. Speed and volume are copied
 * onto every TtsChunk, while head and tail decide whether HttpSynthTask may mark a chunk as first
 * or last.
 */
package com.tencent.btts.engine;

public class SynthOptions {
    private int speed;
    private boolean head;
    private boolean tail;
    private int volume;

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setHead(boolean head) {
        this.head = head;
    }

    public boolean isHead() {
        return head;
    }


    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setTail(boolean tail) {
        this.tail = tail;
    }

    public boolean isTail() {
        return tail;
    }

    public int getSpeed() {
        return speed;
    }

    public int getVolume() {
        return volume;
    }
}
