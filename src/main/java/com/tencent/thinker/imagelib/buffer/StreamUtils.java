/*
 * Stream helpers: readFully loops until len bytes are read or the stream ends, and copy moves all
 * input to output through a buffer borrowed from Glide's ArrayPool.
 */
package com.tencent.thinker.imagelib.buffer;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

	private static int bufferSize = 65536;

	public static int readFully(InputStream stream, byte[] b, int off, int len) throws IOException {

		Preconditions.checkNotNull(stream);
		Preconditions.checkNotNull(b);

		if (len < 0) {
			throw new IndexOutOfBoundsException("len is negative");
		}

		int total = 0;
		while (total < len) {
			int result = stream.read(b, off + total, len - total);
			// End of stream stops the loop early, so the caller sees fewer than len bytes in the
			// return value.
			if (result == -1) {
				break;
			}
			total += result;
		}

		return total;
	}

	public static long copy(InputStream input, OutputStream output, ArrayPool pool) throws IOException {

		byte[] buffer = pool.get(bufferSize, byte[].class);

		try {
			long count = 0;
			int n;
			while ((n = input.read(buffer, 0, bufferSize)) != -1) {
				output.write(buffer, 0, n);
				count += n;
			}
			return count;
		} finally {
			// The buffer goes back to the pool even when a read or write throws.
			pool.put(buffer);
		}
	}

}
