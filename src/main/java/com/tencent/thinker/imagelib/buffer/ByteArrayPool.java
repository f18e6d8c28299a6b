/*
 * Caches byte arrays under a total byte budget, holding each array in two lists: insertion order
 * for eviction and ascending length for lookup. put() adds to both and evicts the oldest arrays
 * until the total fits; get() removes the smallest cached array at least len long, or allocates a
 * new one. Every public method is synchronized on the pool.
 */
package com.tencent.thinker.imagelib.buffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ByteArrayPool {

	protected static final Comparator<byte[]> SIZE_COMPARATOR = new Comparator<byte[]>() {
		public int compare(byte[] lhs, byte[] rhs) {
			return lhs.length - rhs.length;
		}
	};

	/**
	 * 将buf用列表缓存起来，以免经常GC
	 */
	private final List<byte[]> buffersByInsertion = new ArrayList<byte[]>();

	/**
	 * 按照byte[]字节数大小排列的列表
	 */
	private final List<byte[]> buffersBySize = new ArrayList<byte[]>(64);

	/**
	 * 列表中一共多少byte
	 */
	private int currentSize = 0;

	/**
	 * 定义缓存的字节数限制
	 */
	private final int sizeLimit;

	/**
	 * @param sizeLimit 缓存byte[]的长度限制
	 */
	public ByteArrayPool(int sizeLimit) {
		this.sizeLimit = sizeLimit;
	}

	/**
	 * 取最前面放入的byte[]出来处理，直到总字节数不超过sizeLimit
	 */
	private synchronized void trim() {
		// Evicts oldest first: with limit 1000, holding a 600-byte array and then adding a
		// 500-byte one gives 1100, so the 600-byte array goes and 500 remain.
		while (currentSize > sizeLimit) {
			byte[] buffer = buffersByInsertion.remove(0);
			buffersBySize.remove(buffer);
			currentSize -= buffer.length;
		}
	}

	/**
	 * 将指定byte[] 放入缓存池，但是长度不能大于sizeLimit
	 */
	public synchronized void put(byte[] buf) {
		//如果放入的buf为空或大于sizeLimit，则直接抛弃
		if (buf == null || buf.length > sizeLimit) {
			return;
		}
		buffersByInsertion.add(buf);
		//让buffersBySize list按照buf的大小进行组织
		int bufIdx = Collections.binarySearch(buffersBySize, buf, SIZE_COMPARATOR);
		// binarySearch returns -(insertionPoint) - 1 when no equal length is found; converting it
		// keeps buffersBySize sorted, and an equal length is inserted beside the existing one.
		if (bufIdx < 0)
			bufIdx = -bufIdx - 1;
		buffersBySize.add(bufIdx, buf);
		//统计一共多少字节
		currentSize += buf.length;
		//裁剪
		trim();
	}

	/**
	 * 从缓存池中获取指定大小的byte[]
	 */
	public synchronized byte[] get(int len) {
		for (int i = 0; i < buffersBySize.size(); i++) {
			byte[] buf = buffersBySize.get(i);
			// The list is ascending, so the first match is the smallest adequate array; it may be
			// longer than len.
			if (buf.length >= len) {
				currentSize -= buf.length;
				buffersBySize.remove(i);
				buffersByInsertion.remove(buf);
				return buf;
			}
		}

		return new byte[len];
	}
}
