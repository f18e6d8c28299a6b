/*
 * Output stream over a byte array that grows on demand; count marks how many leading bytes hold
 * data. Each write makes room first, then copies and advances count; subclasses supply
 * toByteArray.
 */
package com.tencent.thinker.imagelib.common;

import java.util.Arrays;

/**
 * 可增加存储容量流
 */
public abstract class GrowableByteArrayStream extends BaseByteStream {

    protected byte buf[];
    protected int count;

    public GrowableByteArrayStream() {
        this(32);
    }

    public GrowableByteArrayStream(int initialSize) {
        if (initialSize < 0) {
            throw new IllegalArgumentException("Negative initial size: "
                    + initialSize);
        }
        buf = new byte[initialSize];
    }

    private void ensureCapacity(int minCapacity) {

        if (minCapacity - buf.length > 0)
            grow(minCapacity);
    }


    private void grow(int minCapacity) {

        int oldCapacity = buf.length;
        // Doubles the capacity, or jumps to minCapacity when doubling is not enough: a 32-byte
        // buffer needing 40 becomes 64, needing 100 becomes 100; a zero-length buffer always takes
        // minCapacity.
        int newCapacity = oldCapacity << 1;
        if (newCapacity - minCapacity < 0)
            newCapacity = minCapacity;
        if (newCapacity - MAX_ARRAY_SIZE > 0)
            newCapacity = hugeCapacity(minCapacity);
        buf = Arrays.copyOf(buf, newCapacity);

    }
    /**
     * Upper bound for normal growth; only a request above it gets Integer.MAX_VALUE itself.
     */
    private static final int MAX_ARRAY_SIZE = Integer.MAX_VALUE - 8;
    private static int hugeCapacity(int minCapacity) {
        // A negative minCapacity means count plus the write length overflowed int.
        if (minCapacity < 0)
            throw new OutOfMemoryError();
        return (minCapacity > MAX_ARRAY_SIZE) ? Integer.MAX_VALUE : MAX_ARRAY_SIZE;
    }

    @Override
    public synchronized void write(int b) {
        ensureCapacity(count + 1);
        buf[count] = (byte) b;
        count += 1;
    }

    @Override
    public synchronized void write(byte b[], int off, int len) {
        // Rejects any range that starts or ends outside b, or has a negative length.
        if ((off < 0) || (off > b.length) || (len < 0) || ((off + len - b.length > 0))) {
            throw new IndexOutOfBoundsException();
        }
        ensureCapacity(count + len);
        System.arraycopy(b, off, buf, count, len);
        count += len;
    }

    @Override
    public synchronized int size() {
        return count;
    }

    @Override
    public synchronized String toString() {
        // Decodes only the written bytes, with the platform default charset.
        return new String(buf, 0, count);
    }
}
