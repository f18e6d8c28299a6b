/*
 * Growable byte buffer: append copies slices into a backing array that grows when full, count
 * marks the valid prefix, and toByteArray returns a copy of only that prefix.
 */
package com.tencent.renews.network.http.model;

/**
 * 同 ByteArrayBuffer
 */
public final class ByteArrayBuffer2 {

    private byte[] buffer;
    private int count;

    public ByteArrayBuffer2(final int capacity) {
        super();
        if (capacity < 0) {
            throw new IllegalArgumentException("Buffer capacity may not be negative");
        }
        this.buffer = new byte[capacity];
    }

    private void ensureCapacity(final int requiredCapacity) {
        // New length is double the old or the required size, whichever is larger; e.g. length 4,
        // count 3, appending 5 gives max(8, 8) = 8. At capacity 0 doubling stays 0, so the
        // required size wins.
        final int newCapacity = Math.max(buffer.length << 1, requiredCapacity);
        final byte[] newBuffer = new byte[newCapacity];
        System.arraycopy(buffer, 0, newBuffer, 0, count);
        buffer = newBuffer;
    }

    public void append(final byte[] b, final int off, final int len) {
        // A null source array is ignored rather than treated as an error.
        if (b == null) {
            return;
        }
        if ((off < 0) || (off > b.length) || (len < 0) ||
                ((off + len) < 0) || ((off + len) > b.length)) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0) {
            return;
        }
        final int newcount = count + len;
        if (newcount > buffer.length) {
            ensureCapacity(newcount);
        }
        System.arraycopy(b, off, buffer, count, len);
        count = newcount;
    }

    public void reset() {
        // Keeps the backing array, so later appends overwrite the old bytes.
        count = 0;
    }

    public byte[] toByteArray() {
        final byte[] newBuffer = new byte[count];
        if (count > 0) {
            System.arraycopy(buffer, 0, newBuffer, 0, count);
        }
        return newBuffer;
    }

    public int size() {
        return this.count;
    }

}
