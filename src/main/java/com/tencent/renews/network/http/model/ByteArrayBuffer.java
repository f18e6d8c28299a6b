/*
 * Accumulates bytes in a public array that grows on demand, with count marking how many leading
 * bytes are valid. toByteArray copies exactly that prefix out, and the methods take no lock.
 */
package com.tencent.renews.network.http.model;

/**
 * 可扩容的字节数组缓冲区
 */

public final class ByteArrayBuffer {

    public byte[] buffer;
    public int count;


    public ByteArrayBuffer(final int size) {
        if (size < 0) {
            throw new IllegalArgumentException("Buffer capacity may not be negative");
        }
        this.buffer = new byte[size];
    }

    /**
     * The new size is the larger of double the current length and the required size: length 16384
     * with 40000 required gives 40000, and with 20000 required gives 32768. Only the first count
     * bytes are copied.
     */
    private void ensureCapacity(final int requiredCapacity) {
        final byte[] arr = new byte[Math.max(this.buffer.length << 1, requiredCapacity)];
        System.arraycopy(this.buffer, 0, arr, 0, this.count);
        this.buffer = arr;
    }

    public void reset() {
        count = 0;
    }


    public void write(final byte[] data, final int offset, final int length) {
        if (data == null) {
            return;
        }
        // The negative-sum test catches int overflow of offset plus length, which would otherwise
        // slip past the upper-bound check.
        if (offset < 0 || offset > data.length || length < 0
                || ((offset + length) < 0) || ((offset + length) > data.length)) {
            throw new IndexOutOfBoundsException();
        }
        if (length == 0) {
            return;
        }
        final int newCount = this.count + length;
        if (newCount > this.buffer.length) {
            ensureCapacity(newCount);
        }
        System.arraycopy(data, offset, this.buffer, this.count, length);
        this.count = newCount;
    }


    /**
     * Always returns a fresh copy; when count is zero the result is a zero-length array.
     */
    public byte[] toByteArray() {
        final byte[] tmp = new byte[this.count];
        if (this.count > 0) {
            System.arraycopy(this.buffer, 0, tmp, 0, this.count);
        }
        return tmp;
    }
}
