/*
 * Keeps returned byte arrays for reuse within a total byte limit. Each pooled array sits in two
 * lists: arrival order, used to evict the oldest, and length order, used to hand out the smallest
 * array that fits.
 */
package com.tencent.thinker.imagelib.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 字节数组池
 */
public class ByteArrayPool {
    private final List<byte[]> insertionOrder = new ArrayList<byte[]>();
    private final List<byte[]> sortedBySize = new ArrayList<byte[]>(64);
    protected static final Comparator<byte[]> sizeComparator = new Comparator<byte[]>() {
        public int compare(byte[] object1, byte[] object2) {
            return compareSizes(object1, object2);
        }

        public int compareSizes(byte[] object1, byte[] object2) {
            return (object1.length - object2.length);
        }
    };
    private int currentSize = 0;
    private final int sizeLimit;

    public ByteArrayPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }


    /**
     * The list is sorted by ascending length, so the first hit is the smallest array of at least
     * len bytes, possibly longer than len; otherwise a new exact-size array is made.
     */
    public synchronized byte[] getBuf(int len) {
        for (int i = 0; i < sortedBySize.size(); i++) {
            byte[] buf = sortedBySize.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                sortedBySize.remove(i);
                insertionOrder.remove(buf);
                return buf;
            }
        }
        return new byte[len];
    }

    public synchronized void returnBuf(byte[] buf) {
        // Arrays longer than the whole limit could never fit, so they are dropped rather than
        // pooled.
        if (buf == null || (buf.length > sizeLimit)) {
            return;
        }
        insertionOrder.add(buf);

        int pos = Collections.binarySearch(sortedBySize, buf, sizeComparator);
        if (pos < 0) {
            pos = -pos - 1;
        }

        sortedBySize.add(pos, buf);
        currentSize += buf.length;
        trimToSize();
    }

    private synchronized void trimToSize() {
        // Example: limit 100 holding an older 60-byte array; returning a 50-byte one makes 110, so
        // the 60-byte array is evicted, leaving 50.
        while (currentSize > sizeLimit) {
            byte removed[] = insertionOrder.remove(0);
            sortedBySize.remove(removed);
            currentSize -= removed.length;
        }
    }
}
