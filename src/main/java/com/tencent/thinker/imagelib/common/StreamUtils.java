/*
 * Stream helpers: copying through a borrowed 64 KiB buffer, and reading until a byte count is met
 * or the stream ends.
 */
package com.tencent.thinker.imagelib.common;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
  private static int BUFFER_SIZE = 0x10000;

  public static long copy(InputStream is, OutputStream os, ArrayPool pool) throws IOException {
    byte[] buffer = pool.get(BUFFER_SIZE, byte[].class);
    long total = 0;
    try {
      int n;
      while ((n = is.read(buffer, 0, BUFFER_SIZE)) != -1) {
        os.write(buffer, 0, n);
        total += n;
      }
    } finally {
      // Runs even when a read or write throws, so the pooled buffer always goes back.
      pool.put(buffer);
    }
    return total;
  }

  public static int readFully(InputStream in, byte[] b, int off, int len)
      throws IOException {
    Preconditions.checkNotNull(in);
    Preconditions.checkNotNull(b);
    if (len < 0) {
      throw new IndexOutOfBoundsException("len is negative");
    }
    int total = 0;
    // read may return fewer bytes than asked, so it loops; at end of stream the shorter total is
    // returned instead of throwing.
    while (total < len) {
      int result = in.read(b, off + total, len - total);
      if (result == -1) {
        break;
      }
      total += result;
    }
    return total;
  }
}
