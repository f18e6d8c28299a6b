/*
 * Growable output stream whose arrays come from and go back to a ByteArrayPool: before each write
 * it checks capacity, swapping in a pooled array twice the needed size, and it returns the array
 * on close.
 */
package com.tencent.thinker.imagelib.buffer;

public class PooledByteArrayStream extends ExpandableByteArrayStream {

	private final ByteArrayPool pool;

	public PooledByteArrayStream(ByteArrayPool pool, int size) {
		this.pool = pool;
		buf = pool.get(Math.max(size, 256));
	}

	private void hugeCapacity(int minCapacity) {
		if (count + minCapacity <= buf.length) {
			return;
		}

		// Example: count 200 plus 100 new bytes in a 256-byte array asks the pool for at least 600
		// bytes.
		byte[] newBuf = pool.get((count + minCapacity) * 2);
		System.arraycopy(buf, 0, newBuf, 0, count);
		pool.put(buf);
		buf = newBuf;
	}

	@Override
	public void close() {
		pool.put(buf);
		buf = null;

		super.close();
	}

	@Override
	public void finalize() {
		pool.put(buf);
	}

	@Override
	public synchronized void write(int b) {
		hugeCapacity(1);
		super.write(b);
	}

	@Override
	public synchronized void write(byte data[], int off, int len) {
		hugeCapacity(len);
		super.write(data, off, len);
	}

	@Override
	public byte[] getBuffer() {
		return buf;
	}

}
