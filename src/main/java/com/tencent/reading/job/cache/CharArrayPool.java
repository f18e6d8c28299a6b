/*
 * Holds a list of char buffers, tracks their total length in currentSize and shrinks the list when
 * trimmed.
 */
package com.tencent.reading.job.cache;

import com.tencent.reading.utils.io.TrimLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 该类用于管理某个特定大小的字符数组。
 * </p>
 */
public class CharArrayPool {

    public static String TAG = "GC_FOR_ALLOC CharArrayPool";

    /**
     * Total length of the buffers in the list. trim lowers it with each buffer it removes.
     */
    private int currentSize;

    private List<char[]> buffers = new ArrayList<char[]>();

    private int maxSize;

    public void trim(TrimLevel level) {
        // NORMAL drops buffers from the tail until the total is at or below maxSize. LOW_MEMORY
        // discards them all. Both hold the list's lock, so the list and its count change together.
        switch (level) {
            case NORMAL:
                synchronized (buffers) {
                    if (currentSize > maxSize) {
                        // Remove buffers from the end of the list.
                        for (int i = buffers.size() - 1; i >= 0 && currentSize > maxSize; i--) {
                            final char[] buffer = buffers.get(i);
                            buffers.remove(i);
                            currentSize -= buffer.length;
                        }
                    }
                }
                break;
            case LOW_MEMORY:
                synchronized (buffers) {
                    buffers.clear();
                    currentSize = 0;
                }
                break;
        }
    }

}
