/*
 * Output stream that writes into a growable in-memory array: each write first ensures capacity,
 * growing by doubling or to the exact need, then copies bytes at count. Methods are synchronized,
 * so count and buf change together.
 */
package com.tencent.thinker.imagelib.buffer;

import java.util.Arrays;

public abstract class ExpandableByteArrayStream extends AbstractByteArrayStream {

	protected int count;
	/**
	 * The buffer where data is stored.
	 */
	protected byte buf[];

	public ExpandableByteArrayStream() {
		this(32);
	}

	public ExpandableByteArrayStream(int size) {
		super();
		if (size < 0) {
			throw new IllegalArgumentException("Negative initial size: "
					+ size);
		}
		buf = new byte[size];
	}

	/**
	 * Reached only when the grown size passes 2147483639; a negative minCapacity means count plus
	 * len overflowed int.
	 */
	private static int hugeCapacity(int minCapacity) {
		if (minCapacity < 0)
			throw new OutOfMemoryError();
		return (minCapacity > 2147483639) ? Integer.MAX_VALUE
				: 2147483639;
	}

	private void ensureCapacity(int minCapacity) {
		if (minCapacity - buf.length > 0)
			grow(minCapacity);
	}

	private void grow(int minCapacity) {
		// Example: a 32-byte buffer at count 0 receiving 40 bytes needs 40; doubling gives 64,
		// which covers 40 and is kept.
		int oldCapacity = buf.length << 1;
		int newCapacity = oldCapacity - minCapacity < 0 ? minCapacity : oldCapacity;
		if (newCapacity - 2147483639 > 0)
			newCapacity = hugeCapacity(minCapacity);
		buf = Arrays.copyOf(buf, newCapacity);
	}

	@Override
	public synchronized String toString() {
		// Decodes only the first count bytes, using the platform default charset.
		return new String(buf, 0, count);
	}

	@Override
	public synchronized void write(int b) {
		ensureCapacity(count + 1);
		buf[count] = (byte) b;
		count += 1;
	}

	@Override
	public synchronized void write(byte data[], int off, int len) {
		if ((off < 0) || (off > data.length) || (len < 0) || ((off + len) - data.length > 0)) {
			throw new IndexOutOfBoundsException();
		}
		ensureCapacity(count + len);
		System.arraycopy(data, off, buf, count, len);
		count += len;
	}

	@Override
	public synchronized int size() {
		return count;
	}

}
