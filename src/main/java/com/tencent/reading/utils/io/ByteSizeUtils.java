package com.tencent.reading.utils.io;

/**
 * Buffer sizes of the byte array pools: powers of two.
 */
public class ByteSizeUtils {

    /** The smallest power of two not below size (1 for sizes below 1). */
    public static int roundUp(int size) {
        if (size <= 1) {
            return 1;
        }
        int highest = Integer.highestOneBit(size - 1);
        return highest >= (1 << 30) ? Integer.MAX_VALUE : highest << 1;
    }

    public static int normalizeSize(int size) {
        return roundUp(size);
    }
}
