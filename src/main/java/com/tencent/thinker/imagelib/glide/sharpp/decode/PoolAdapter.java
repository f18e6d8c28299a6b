/*
 * Implements SharpDecoder.BitmapPool on top of Glide's pools, so bitmaps and scratch arrays that
 * the decoders request come from, and go back to, shared Glide pools.
 */
package com.tencent.thinker.imagelib.glide.sharpp.decode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * Routes the decoder's pool callbacks to Glide's BitmapPool and Glide's ArrayPool. A null
 * arrayPool makes array requests allocate fresh arrays and releases do nothing.
 */
public final class PoolAdapter implements SharpDecoder.BitmapPool {
  private final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;
  private final ArrayPool arrayPool;

  public PoolAdapter(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool,
                     ArrayPool arrayPool) {
    this.bitmapPool = bitmapPool;
    this.arrayPool = arrayPool;
  }

  //实现SharpDecoder要求的接口:

  @Override
  public Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {
    // getDirty may return a reused bitmap whose pixels still hold old content, so the decoder must
    // overwrite every pixel it shows.
    return bitmapPool.getDirty(width, height, config);
  }

  @Override
  public void releaseBitmap(Bitmap bitmap) {
    // Recycled bitmaps are dropped instead of pooled, since their pixels can no longer be reused.
    if (!bitmap.isRecycled()) {
      bitmapPool.put(bitmap);
    }
  }

  @Override
  public byte[] obtainByteArray(int size) {
    if (arrayPool == null) {
      return new byte[size];
    }

    // Glide's ArrayPool may return an array longer than size, so callers must not treat its length
    // as the requested size.
    return arrayPool.get(size, byte[].class);
  }

  @Override
  public void releaseByteArray(byte[] bytes) {
    if (arrayPool == null) {
      return;
    }

    arrayPool.put(bytes);
  }

  @Override
  public int[] obtainIntArray(int size) {
    if (arrayPool == null) {
      return new int[size];
    }

    return arrayPool.get(size, int[].class);
  }

  @Override
  public void releaseIntArray(int[] array) {
    if (arrayPool == null) {
      return;
    }

    arrayPool.put(array);
  }
}
