/*
 * Base for in-memory output streams whose backing array is exposed; close() rethrows any
 * IOException unchecked through Throwables.
 */
package com.tencent.thinker.imagelib.buffer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 作为{@link com.tencent.thinker.imagelib.buffer.PooledByteArrayStream}和
 * {@link ExpandableByteArrayStream}的通用父类
 */
public abstract class AbstractByteArrayStream extends OutputStream {

	@Override
	public void close() {
		try {
			super.close();
		} catch (IOException e) {
			Throwables.propagate(e);
		}
	}

	/**
	 * Count of valid bytes at the start of getBuffer(); the array itself may be longer.
	 */
	abstract public int size();

	//与ByteArrayInputStream里面的pos和count变量一起使用
	abstract public byte[] getBuffer();
}
