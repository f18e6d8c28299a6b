/*
 * Keeps bytes in a circular array: head indexes the oldest byte and count says how many follow, so
 * enqueue writes at (head + count) mod length and dequeue reads at head.
 */
package com.tencent.common.utils;

/**
 * A first-in first-out queue of bytes that grows as needed.
 */
public class ByteQueue {
    private byte[] buf = new byte[64];
    private int head;
    private int count;

    public int count() {
        return count;
    }

    public void clear() {
        head = 0;
        count = 0;
    }

    public void enqueue(byte b) {
        // When the array is full it doubles, and the bytes are copied in queue order from index 0.
        // For example, length 4 with head 2 holds slots 2,3,0,1, which become slots 0..3 of the
        // new array of 8.
        if (count == buf.length) {
            byte[] bigger = new byte[buf.length * 2];
            for (int i = 0; i < count; i++) {
                bigger[i] = buf[(head + i) % buf.length];
            }
            buf = bigger;
            head = 0;
        }
        buf[(head + count) % buf.length] = b;
        count++;
    }

    public byte dequeue() {
        if (count == 0) {
            throw new IllegalStateException("queue is empty");
        }
        byte b = buf[head];
        head = (head + 1) % buf.length;
        count--;
        return b;
    }
}
