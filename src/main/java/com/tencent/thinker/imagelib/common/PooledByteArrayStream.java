/*
 * Growable stream whose arrays come from a ByteArrayPool; growth swaps in a larger pooled array,
 * and close or finalization returns the current one.
 */
package com.tencent.thinker.imagelib.common;

public class PooledByteArrayStream extends GrowableByteArrayStream {

    private final ByteArrayPool pool;

    public PooledByteArrayStream(ByteArrayPool pool, int baseSize) {
        this.pool = pool;
        // Asks for at least 256 bytes, replacing the array the parent constructor made; the pool
        // may supply a longer one.
        buf = this.pool.getBuf(Math.max(baseSize, 256));
    }

    @Override
    public void close() {
        pool.returnBuf(buf);
        buf = null;
        super.close();    
    }

    @Override
    public void finalize() {
        // After close buf is null, which returnBuf ignores, so nothing is returned twice.
        pool.returnBuf(buf);
    }
    
    private void ensureCapacity(int additionalCapacity) {
        if (count + additionalCapacity <= buf.length) {
            return;
        }
        // Requests twice the needed total: 300 written plus 100 more on a 256-byte array asks for
        // 800, then copies and pools the old array.
        byte[] newbuf = pool.getBuf((count + additionalCapacity) * 2);
        System.arraycopy(buf, 0, newbuf, 0, count);
        pool.returnBuf(buf);
        buf = newbuf;
    }
    
    

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }

    @Override
    public byte[] toByteArray() {
        // The whole backing array, which may exceed size().
        return buf;
    }
}
