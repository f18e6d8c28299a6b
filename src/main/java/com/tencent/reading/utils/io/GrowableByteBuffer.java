/*
 * Collects bytes into an array that grows on demand. count marks how many leading bytes are valid,
 * write appends after them and reallocates when needed, and toByteArray copies out exactly count
 * bytes.
 */
package com.tencent.reading.utils.io;

/**
 * 可自动扩容的字节 Buffer
 *
 */
public final class GrowableByteBuffer {
    public int count;
    public byte[] buffer;



    public GrowableByteBuffer(int capacity) {
        if(capacity < 0) {
            throw new IllegalArgumentException("Buffer capacity may not be negative");
        }
        buffer = new byte[capacity];
    }


    private void ensureCapacity(int newCapacity) {
        // Grows to the larger of double the current length and the needed size. Length 4 with 3
        // used and 2 more written gives max(8, 5) = 8. From length 0, doubling stays 0, so the
        // needed size wins.
        int newSize = Math.max(buffer.length << 1, newCapacity);
        byte[] newBuffer = new byte[newSize];
        System.arraycopy(buffer, 0, newBuffer, 0, count);
        buffer = newBuffer;
    }


    public void write(byte[] data, int offset, int size) {
        if(data ==null) {
            return;
        }
        // offset + size < 0 catches int overflow of the sum; a null data array is ignored silently
        // above instead.
        if(offset < 0 || offset > data.length || size < 0 || (offset+size) < 0 || (offset + size) > data.length) {
            throw new IndexOutOfBoundsException();
        }
        if(size == 0) {
            return;
        }

        int copyTo = count + size;
        if(copyTo > buffer.length) {
            ensureCapacity(copyTo);
        }

        System.arraycopy(data, offset, buffer, count, size);
        count = copyTo;
    }


    public byte[] toByteArray() {
        byte[] dst = new byte[count];
        if(count > 0) {
            System.arraycopy(buffer, 0, dst, 0, count);
        }
        return dst;
    }

}
