/*
 * Keeps up to ten reusable ByteArrayBuffer objects and up to ten byte arrays behind one lazily
 * created shared instance. Obtain calls hand out a pooled item when one is queued and otherwise
 * allocate a new 16 KiB one. Each queue is locked on itself, so obtain and recycle calls from
 * different threads never touch the same queue at once. Anything not recycled is simply left to
 * the garbage collector.
 */
package com.tencent.renews.network.http.model;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

/**
 * Buffer 池化管理器
 *
 */

public class BufferPool {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed pool
     * to other threads.
     */
    private static volatile BufferPool instance;
    private int maxSize = Integer.MAX_VALUE;
    private final Set<Object> pinned = new HashSet<Object>();
    private final Queue<byte[]> recycled = new LinkedList<byte[]>();
    private final Queue<byte[]> byteArrayPool = new LinkedList<byte[]>();
    private final Queue<ByteArrayBuffer>    bufferPool = new LinkedList<ByteArrayBuffer>();
    private byte[] emptyArray = new byte[0];
    private boolean released = false;

    /**
     * The outer unsynchronized check skips the class lock once the instance exists, and the inner
     * check stops two racing threads from each constructing one.
     */
    public static BufferPool getInstance() {
        if (instance == null) {
            synchronized (BufferPool.class) {
                if (instance == null) {
                    instance = new BufferPool(Integer.MAX_VALUE);
                }
            }
        }
        return instance;
    }

    private BufferPool(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Polls under the queue lock but allocates outside it; a fresh buffer starts at 16 KiB and
     * grows as it is written.
     */
    public ByteArrayBuffer obtainBuffer() {
        ByteArrayBuffer buffer;
        synchronized (bufferPool) {
            buffer = bufferPool.poll();
        }
        if (buffer == null) {
            buffer = new ByteArrayBuffer(16 * 1024);
        }
        return buffer;
    }

    public void recycleBuffer(ByteArrayBuffer buffer) {
        if (buffer == null) {
            return;
        }
        // The test is on bytes held (count), not capacity: a buffer holding 200000 bytes is
        // dropped, while a large buffer holding little data is still pooled.
        if (buffer.count > 160 * 1024) return;
        // Only count is cleared, so the next obtainBuffer caller sees an empty buffer even though
        // the old bytes remain in the array.
        buffer.reset();
        synchronized (bufferPool) {
            if (bufferPool.size() < 10) {
                bufferPool.offer(buffer);
            }
        }
    }

    /**
     * Arrays of any length are accepted, so obtainArray can return one that is not 16 KiB and
     * callers should rely on its length.
     */
    public void recycleArray(byte[] array) {
        if (array == null) return;

        synchronized (byteArrayPool) {
            if (byteArrayPool.size() < 10) {
                byteArrayPool.offer(array);
            }
        }
    }

    public byte[] obtainArray() {
        byte[] array;
        synchronized (byteArrayPool) {
             array = byteArrayPool.poll();
        }
        if (array == null) {
            array = new byte[16 * 1024];
        }
        return array;
    }
}
