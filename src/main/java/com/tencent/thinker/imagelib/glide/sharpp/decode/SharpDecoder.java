package com.tencent.thinker.imagelib.glide.sharpp.decode;

import android.graphics.Bitmap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;

/**
 * An interface for decoding SharpP images.
 */
public interface SharpDecoder {

  /**
   * Source retention only: the annotation serves compile-time checks and is absent at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface SharpDecodeStatus {}

  int getWidth();

  int getHeight();

  /**
   * Returns the data in the decoder's intermediate buffer.
   */
  ByteBuffer getData();

  int getLoopCount();

  /**
   * Milliseconds the current frame stays on screen.
   */
  int getCurrentDelay();

  int getMemorySize();

  int getFrameCount();

  void clearFrames();

  int getCurrentFrameIndex();

  void advance();

  /**
   * Callers here invoke setConfig, then advance, then getNextFrame; the first frame is obtained
   * only after one advance.
   */
  Bitmap getNextFrame();

  void start();

  void setConfig(Bitmap.Config config);

  void pause();

  /**
   * SharpBitmapDecoder recycles in every case; BufferSharpDecoder recycles only when no first
   * frame is produced, otherwise the SharpDrawable keeps the decoder.
   */
  void recycle();

  /**
   * An interface that can be used to provide reused {@link Bitmap}s and arrays to the decoder.
   */
  interface BitmapPool {
    /**
     * Returns a {@link Bitmap} of the given width, height, and configuration.
     *
     * @param width The width in pixels of the desired {@link Bitmap}.
     * @param height The height in pixels of the desired {@link Bitmap}.
     * @param config The {@link Bitmap.Config} of the desired {@link Bitmap}.
     */
    Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

    /**
     * Releases the given Bitmap back to the pool.
     */
    void releaseBitmap(Bitmap bitmap);

    /**
     * Returns a byte array used for decoding and generating the frame bitmap.
     *
     * @param size the size of the byte array to obtain
     */
    byte[] obtainByteArray(int size);

    /**
     * Releases the given byte array back to the pool.
     */
    void releaseByteArray(byte[] bytes);

    /**
     * Returns an int array used for decoding/generating the frame bitmaps.
     * @param size size of the requested array
     */
    int[] obtainIntArray(int size);

    /**
     * Releases the given int array back to the pool.
     */
    void releaseIntArray(int[] array);
  }
}
