package com.tencent.fresco.imagepipeline.nativecode;

import com.tencent.sharpP.SharpPDecodeWatcher;
import com.tencent.thinker.imagelib.buffer.Preconditions;
import com.tencent.thinker.imagelib.log.NativeLibLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SharpP transcoder. Calls into native code to do the actual work.
 *
 * SharpPDec will be loaded lazily when a method is called on SharpPTranscoderImpl.
 */

public class SharpPTranscoderImpl implements SharpPTranscoder {

  static {
    // Loads both native libraries in this order. A load failure is printed and reported to
    // SharpPDecodeWatcher instead of failing class initialization.
    synchronized (SharpPTranscoderImpl.class) {
      try {
          NativeLibLoader.loadLibrary("SharpPDec");
          NativeLibLoader.loadLibrary("sharpp");
      } catch (Throwable e) {
        e.printStackTrace();
          SharpPDecodeWatcher.signalError(e, true);
      }
    }
  }

  // JNI call
  private static native void nativeTranscodeSharpP(
      InputStream inputStream,
      OutputStream outputStream,
      int quality) throws IOException;

  public static void init() {
    // Calling this triggers the static initializer that loads the native libraries.
  }

  @Override
  public void transcodeSharpPToJpeg(
      InputStream inputStream,
      OutputStream outputStream,
      int quality) throws IOException {
    // Null streams are rejected in Java before the native call is made.
    nativeTranscodeSharpP(
        Preconditions.checkNotNull(inputStream),
        Preconditions.checkNotNull(outputStream),
        quality);
  }
}
