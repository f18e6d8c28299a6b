/*
 * Keeps returned byte arrays in a list sorted by ascending length and hands back the smallest one
 * that is long enough, allocating a new array when none fits. currentSize tracks the total bytes
 * held. Every put runs a NORMAL trim, which drops the smallest buffers until the total is within
 * sizeLimit. All list access is guarded by the list's own monitor.
 */
package com.tencent.reading.utils.io;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ByteArrayPool {

    public static String description = "GC_FOR_ALLOC ByteArrayPool";

    private int initialCapacity = 4;

    private final List<byte[]> buffers = new ArrayList<byte[]>(initialCapacity);

    private int sizeLimit;
    private int currentSize;

    private Comparator<byte[]> bufferComparator = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] lhs, byte[] rhs) {
            if (lhs.length > rhs.length) {
                return 1;
            } else if (lhs.length < rhs.length) {
                return -1;
            }

            return 0;
        }
    };

    public ByteArrayPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    private void afterPut() {

    }

    public void trim(TrimLevel level) {
        synchronized(buffers) {
            switch (level) {
                case NORMAL:
                    // Evicts from index 0, the shortest buffer, first. With a 65536 limit holding
                    // 30000 and 40000, adding 10000 gives 80000; that evicts 10000 and then 30000,
                    // leaving 40000. A single buffer above the limit is evicted right after being
                    // put.
                    if(currentSize > sizeLimit) {
                        while (buffers.size() > 0 && currentSize > sizeLimit) {
                            byte[] buffer = buffers.get(0);
                            buffers.remove(0);
                            currentSize -= buffer.length;
                        }
                    }
                    break;
                // LOW_MEMORY drops every buffer regardless of the limit; any other level leaves
                // the pool unchanged.
                case LOW_MEMORY:
                    buffers.clear();
                    currentSize = 0;
                    break;
            }
        }
    }

    public void put(byte[] buffer) {
        if(buffer == null) {
            return;
        }

        synchronized(buffers) {
            // Without an equal length, binarySearch returns -(insertionPoint) - 1, and the next
            // step turns that back into the index that keeps the list sorted. With an equal
            // length, the buffer goes in at the match's position.
            int pos = Collections.binarySearch(buffers, buffer, bufferComparator);

            if(pos < 0) {
                pos = -pos - 1;
            }

            buffers.add(pos, buffer);
            currentSize += buffer.length;
            trim(TrimLevel.NORMAL);
            afterPut();
        }
    }

    public byte[] get(int minLength) {
        synchronized(buffers) {
            // The list is sorted ascending, so the first fit is the smallest adequate buffer. It
            // may be longer than minLength, so callers must track their own length rather than use
            // buffer.length.
            for(int i = 0;i < buffers.size();i++){
                byte[] buffer = buffers.get(i);

                if(buffer.length >= minLength) {
                    currentSize -= buffer.length;
                    buffers.remove(i);
                    return buffer;
                }
            }
        }

        // No fit: a fresh array of exactly minLength is allocated outside the lock, and a negative
        // request is clamped to length 0.
        return new byte[minLength < 0 ? 0 : minLength];
    }

}
