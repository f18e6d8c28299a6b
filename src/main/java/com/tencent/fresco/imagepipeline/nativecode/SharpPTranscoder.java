/*
 * Contract for turning SharpP image data read from a stream into JPEG bytes written to another
 * stream, at a given quality.
 */
package com.tencent.fresco.imagepipeline.nativecode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SharpP transcoder interface.
 *
 */
public interface SharpPTranscoder {
  void transcodeSharpPToJpeg(
      InputStream inputStream,
      OutputStream outputStream,
      int quality) throws IOException;
}
