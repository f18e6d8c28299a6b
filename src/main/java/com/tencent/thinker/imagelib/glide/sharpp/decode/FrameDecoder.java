/*
 * Contract for stepping through an animated image frame by frame and rendering each frame to a
 * Bitmap, with BitmapArrayPool supplying the bitmaps and scratch arrays and taking them back.
 */
package com.tencent.thinker.imagelib.glide.sharpp.decode;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface FrameDecoder {

    /**
     * The int arguments are array lengths, or a width and height for bitmaps, as
     * PoolBackedBitmapProvider uses them.
     */
    public interface BitmapArrayPool {
        byte[] obtainByteArray(int i);

        int[] obtainIntArray(int i);

        Bitmap obtainBitmap(int i, int i2, Bitmap.Config config);

        void releaseBitmap(Bitmap bitmap);

        void releaseByteArray(byte[] bArr);

        void releaseIntArray(int[] iArr);
    }

    void advance();

    int getDelay();

    int getFrameCount();

    int getFrameIndex();

    int getLoopCount();

    int getStatus();

    Bitmap getNextBitmap();

    ByteBuffer getBuffer();

    void moveToNextFrame();

    void recycle();

    void resetFrameIndex();

    void resetLoopCount();

    void setConfig(Bitmap.Config config);
}
