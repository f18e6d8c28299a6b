/*
 * Adapts Glide's BitmapPool and ArrayPool to the BitmapArrayPool interface so frame decoding can
 * reuse bitmaps and arrays. Bitmaps always go through the bitmap pool. Arrays are newly allocated
 * when no array pool was given, and releasing them then does nothing.
 */
package com.tencent.thinker.imagelib.glide.sharpp.decode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class PoolBackedBitmapProvider implements FrameDecoder.BitmapArrayPool {
    private final ArrayPool arrayPool;
    private final BitmapPool bitmapPool;

    public PoolBackedBitmapProvider(BitmapPool bitmapPool, ArrayPool byteArrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = byteArrayPool;
    }

    @Override
    public Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {
        // getDirty may hand back a reused bitmap that still holds old pixels, so callers must
        // fully overwrite or clear it.
        return this.bitmapPool.getDirty(width, height, config);
    }

    @Override
    public void releaseBitmap(Bitmap bitmap) {
        // A recycled bitmap is not put back in the pool, since it can no longer be drawn into.
        if (!bitmap.isRecycled()) {
            this.bitmapPool.put(bitmap);
        }
    }

    @Override
    public byte[] obtainByteArray(int size) {
        if (this.arrayPool == null) {
            return new byte[size];
        }
        return this.arrayPool.get(size, byte[].class);
    }

    @Override
    public void releaseByteArray(byte[] byteArray) {
        if (this.arrayPool != null) {
            this.arrayPool.put(byteArray);
        }
    }

    @Override
    public int[] obtainIntArray(int size) {
        if (this.arrayPool == null) {
            return new int[size];
        }
        return this.arrayPool.get(size, int[].class);
    }

    @Override
    public void releaseIntArray(int[] intArray) {
        if (this.arrayPool != null) {
            this.arrayPool.put(intArray);
        }
    }
}
