/*
 * Decodes only the first frame of SharpP data into a plain Bitmap resource for Glide, from either
 * a stream or a buffer. decodeBuffer follows the same parse, config and decode steps as
 * BufferSharpDecoder, but it asks the parser for one frame and gives StandardSharpDecoder no
 * executor. Its finally block clears the parser and recycles the decoder on every path, and the
 * frame is returned wrapped in a BitmapResource backed by the bitmap pool. canDecodeStream and
 * canDecodeBuffer decline when DISABLE_BITMAP is set and otherwise accept only SHARPP or
 * SHARPP_ANIMATE headers.
 */
package com.tencent.thinker.imagelib.glide.sharpp.decode;

import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.LogTime;
import com.tencent.sharpP.SharpUtil;
import com.tencent.thinker.imagelib.glide.options.SharpOptions;
import com.tencent.thinker.imagelib.glide.sharpp.header.SharpHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class SharpBitmapDecoder {
  /**
   * A memory option, so it does not enter Glide's disk cache key; it defaults to false, so
   * options.get can be unboxed safely when the option is unset.
   */
  public static final Option<Boolean> DISABLE_BITMAP =
          Option.memory(
          "com.tencent.thinker.imagelib.sharpp.decode.AnimatedSharpBitmapDecoder.DisableBitmap", false);
  private static final String TAG = "AnimatedSharpBitmapDecoder";
  private final ArrayPool arrayPool;
  private final BitmapPool bitmapPool;
  private final PoolAdapter poolAdapter;

  public SharpBitmapDecoder(ArrayPool arrayPool, BitmapPool bitmapPool) {
    this.arrayPool = arrayPool;
    this.bitmapPool = bitmapPool;
    poolAdapter = new PoolAdapter(bitmapPool, arrayPool);
  }

  public Resource<Bitmap> decodeStream(InputStream is, int width, int height, Options options)
          throws IOException {
    // Reads the whole stream into memory first; a null result yields a null resource.
    byte[] buffer = SharpUtil.inputStreamToBytes(is);
    if (buffer == null) {
      return null;
    }
    return decodeBuffer(ByteBuffer.wrap(buffer), width, height, options);
  }

  public Resource<Bitmap> decodeBuffer(ByteBuffer buffer, int width, int height,
                               Options options) {
    long startTime = LogTime.getLogTime();
    final SharpDecoder.BitmapPool callbacks = poolAdapter;
    SharpHeaderParser2 parser = null;
    SharpDecoder decoder = null;
    try {
      // Built inside try so the finally can tell from null whether clear is needed; the final 1
      // limits parsing to a single frame.
      parser = new SharpHeaderParser2(
              BufferSharpDecoder.getCacheKey(options), width, height, 1);
      parser.setData(buffer, callbacks);

      SharpImageInfo imageInfo = parser.parse();
      if (imageInfo.getFrameCount() <= 0 || imageInfo.loopCount != 0) {
        imageInfo.release(callbacks, null);
        return null;
      }

      Bitmap.Config config = options.get(SharpOptions.decodeFormat)
              == DecodeFormat.PREFER_RGB_565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;

      Boolean enableScale = options.get(SharpOptions.skipBitmapConfig);
      BufferSharpDecoder.applyOptions(config, imageInfo, enableScale);

      // Passed no executor, unlike the decoder built in BufferSharpDecoder.
      decoder = new StandardSharpDecoder(callbacks, imageInfo, buffer, null);
      decoder.setConfig(config);
      decoder.advance();
      Bitmap firstFrame = decoder.getNextFrame();
      if (firstFrame != null) {
        // The frame goes into a BitmapResource tied to bitmapPool, so Glide returns it to that
        // pool when the resource is recycled.
        return BitmapResource.obtain(firstFrame, bitmapPool);
      } else {
        return null;
      }
    } finally {
      if (parser != null) {
        parser.clear();
      }
      // The decoder is recycled even on success, because the returned resource holds only the
      // bitmap.
      if (decoder != null) {
        decoder.recycle();
      }
      if (Log.isLoggable(TAG, Log.VERBOSE)) {
        Log.v(TAG, "Decoded GIF from stream in " + LogTime.getElapsedMillis(startTime));
      }
    }
  }

  /**
   * Returns true if bitmap decoding is not disabled and the stream's header marks a SharpP or
   * animated SharpP image.
   */
  public boolean canDecodeStream(InputStream is, Options options)
          throws IOException {
    if (options.get(DISABLE_BITMAP)) {
      return false;
    }
    SharpHeaderParser.SharpImageType imageType = SharpHeaderParser.getType(is, arrayPool);
    return imageType == SharpHeaderParser.SharpImageType.SHARPP
            || imageType == SharpHeaderParser.SharpImageType.SHARPP_ANIMATE;
  }

  public boolean canDecodeBuffer(ByteBuffer buffer, Options options)
          throws IOException {
    if (options.get(DISABLE_BITMAP)) {
      return false;
    }
    SharpHeaderParser.SharpImageType imageType = SharpHeaderParser.getType(buffer);
    return imageType == SharpHeaderParser.SharpImageType.SHARPP
            || imageType == SharpHeaderParser.SharpImageType.SHARPP_ANIMATE;
  }
}
