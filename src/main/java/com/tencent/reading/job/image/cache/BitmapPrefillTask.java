/*
 * Runnable that creates count ARGB_8888 bitmaps of width by height and puts each one into the
 * pool. A failure, such as running out of memory, is caught and stops the fill, and bitmaps
 * already added stay in the pool.
 */
package com.tencent.reading.job.image.cache;

import android.graphics.Bitmap;

/**
 * 预先创建bitmap并放入池中的任务
 */
class BitmapPrefillTask implements Runnable {
    final BitmapPool owner;

    final int count;
    final int width;
    final int height;

    BitmapPrefillTask(BitmapPool pool, int count, int width, int height) {
        owner = pool;
        this.count = count;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i < count ; i++) {
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                owner.put(bmp);
            }
        } catch (Throwable e) {
        }
    }
}
