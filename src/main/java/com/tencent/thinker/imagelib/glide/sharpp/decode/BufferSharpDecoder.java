/*
 * Decodes a ByteBuffer holding SharpP data into an animatable SharpDrawable for Glide. handles
 * accepts only buffers whose header reads as SHARPP or SHARPP_ANIMATE. decode parses the header
 * with SharpHeaderParser2, picks the bitmap config from the options, builds a StandardSharpDecoder
 * over the same buffer and renders the first frame. On success the decoder is not recycled; it is
 * handed to the SharpDrawable together with that frame, so the drawable owns it from then on. Each
 * instance creates one executor and one pool adapter and shares them with every decoder it builds.
 */
package com.tencent.thinker.imagelib.glide.sharpp.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.util.LogTime;
import com.tencent.thinker.imagelib.glide.options.SharpOptions;
import com.tencent.thinker.imagelib.glide.sharpp.drawable.SharpDrawable;
import com.tencent.thinker.imagelib.glide.sharpp.drawable.SharpDrawableResource;
import com.tencent.thinker.imagelib.glide.sharpp.header.SharpHeaderParser;

import java.io.IOException;
import java.nio.ByteBuffer;

public class BufferSharpDecoder implements ResourceDecoder<ByteBuffer, SharpDrawable> {
  private static final String TAG = "BufferSharpDecoder";

  /**
   * Shared by every StandardSharpDecoder this instance creates, so all their background work runs
   * on one bounded thread pool.
   */
  private final SharpDecoderExecutor executor = new SharpDecoderExecutor();
  private final Context context;
  private final SharpDecoder.BitmapPool callbacks;

  /**
   * The public order is (context, arrayPool, bitmapPool); it forwards to the private constructor
   * with the two pools swapped.
   */
  public BufferSharpDecoder(Context context, ArrayPool byteArrayPool,
                           BitmapPool bitmapPool) {
    this(context, bitmapPool, byteArrayPool);
  }


  private BufferSharpDecoder(Context context, BitmapPool bitmapPool,
                            ArrayPool byteArrayPool) {
    this.context = context.getApplicationContext();
    callbacks = new PoolAdapter(bitmapPool, byteArrayPool);
  }

  /**
   * Gives the frame limit handed to the parser. It is 1 when animation is disabled, otherwise the
   * frameCount option, and Integer.MAX_VALUE when options or that option are absent; for example,
   * frameCount 5 gives 5.
   */
  private int getSampleSize(Options options) {
    if (options == null) {
      return Integer.MAX_VALUE;
    }

    Boolean isOriginal = options.get(GifOptions.DISABLE_ANIMATION);
    if (isOriginal != null && isOriginal) {
      // Only the first frame is needed when animation is disabled.
      return 1;
    }

    Integer maxFrames = options.get(SharpOptions.frameCount);
    return maxFrames != null ? maxFrames : Integer.MAX_VALUE;
  }

  /**
   * Parser key taken from the uri option, falling back to an empty string when options or the uri
   * are absent.
   */
  public static String getCacheKey(Options options) {
    if (options == null) {
      return "";
    }
    String key = options.get(SharpOptions.uri);
    return key != null ? key : "";
  }

  public static void applyOptions(Bitmap.Config config, SharpImageInfo imageInfo,
                                  Boolean enableScale) {

  }

  private SharpDrawableResource decodeBuffer(ByteBuffer buffer, int width, int height,
                                            Options options) {
    long startTime = LogTime.getLogTime();
    final SharpDecoder.BitmapPool callbacks = this.callbacks;
    final SharpDecoder decoder;
    final SharpImageInfo imageInfo;
    int sampleSize = getSampleSize(options);
    final SharpHeaderParser2 parser = new SharpHeaderParser2(
            getCacheKey(options), width, height, sampleSize);
    try {
      parser.setData(buffer, callbacks);

      imageInfo = parser.parse();
        // Rejects buffers whose header reports no frames or a nonzero loop count, releasing
        // imageInfo through the pool callbacks before returning null.
        if (imageInfo.getFrameCount() <= 0 || imageInfo.loopCount != 0) {
            imageInfo.release(callbacks, null);
            return null;
        }

        // RGB_565 is used only when decodeFormat is PREFER_RGB_565; any other value, including
        // unset, gives ARGB_8888.
        Bitmap.Config config = options.get(SharpOptions.decodeFormat)
                == DecodeFormat.PREFER_RGB_565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;

        Boolean enableScale = options.get(SharpOptions.skipBitmapConfig);
        applyOptions(config, imageInfo, enableScale);


        decoder = new StandardSharpDecoder(callbacks, imageInfo, buffer, executor);
        decoder.setConfig(config);
        decoder.advance();
        Bitmap firstFrame = decoder.getNextFrame();
        // Without a first frame no drawable is built, so the decoder is recycled here because
        // nothing else will own it.
        if (firstFrame == null) {
          decoder.recycle();
          return null;
        }


        UnitTransformation<Bitmap> transformation = UnitTransformation.get();
        SharpDrawable drawable = new SharpDrawable(context, decoder, transformation, width, height,
                  firstFrame);
        return new SharpDrawableResource(drawable);

    } finally {
      // Runs on every path, including exceptions from parse, so the parser is always cleared; the
      // decoder is not touched here.
      parser.clear();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "Decoded GIF from stream in " + LogTime.getElapsedMillis(startTime));
        }
    }

  }

  @Override
  public SharpDrawableResource decode(ByteBuffer source, int width, int height,
                               Options options) {
    return decodeBuffer(source, width, height, options);
  }

  @Override
  public boolean handles(ByteBuffer source, Options options)
          throws IOException {
    // Only the header type is examined here; frame count and loop count are checked later in
    // decode.
    final SharpHeaderParser.SharpImageType type = SharpHeaderParser.getType(source);
    return type == SharpHeaderParser.SharpImageType.SHARPP
            || type == SharpHeaderParser.SharpImageType.SHARPP_ANIMATE;
  }
}
