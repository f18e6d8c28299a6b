/*
 * Reads back an AbstractByteArrayStream's written bytes straight from its array, and on close also
 * closes that stream, which for a pooled stream returns the array.
 */
package com.tencent.thinker.imagelib.buffer;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * byte[]输入流，在输入流close的时候将配合使用的byte[]放入缓存池
 */
public class PooledByteArrayInputStream extends ByteArrayInputStream {

	private AbstractByteArrayStream source;

	public PooledByteArrayInputStream(AbstractByteArrayStream data) {
		super(data.getBuffer(), 0, data.size());
		source = data;
	}

	@Override
	public void close() {
		try {
			if (source != null) {
				source.close();
			}

			super.close();
		} catch (IOException e) {
			Throwables.propagate(e);
		}
	}

}
