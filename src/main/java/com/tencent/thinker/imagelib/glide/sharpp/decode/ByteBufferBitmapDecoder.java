/*
 * Glide ResourceDecoder that turns a SharpP ByteBuffer into a single Bitmap by forwarding both
 * decode and handles to a SharpBitmapDecoder, so the DISABLE_BITMAP check and the first-frame-only
 * decoding live there.
 */
package com.tencent.thinker.imagelib.glide.sharpp.decode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {

  private final SharpBitmapDecoder decoder;

  public ByteBufferBitmapDecoder(SharpBitmapDecoder decoder) {
    this.decoder = decoder;
  }

  @Override
  public Resource<Bitmap> decode(ByteBuffer source, int width, int height, Options options)
          throws IOException {
    return decoder.decodeBuffer(source, width, height, options);
  }

  @Override
  public boolean handles(ByteBuffer source, Options options) throws IOException {
    return decoder.canDecodeBuffer(source, options);
  }
}
