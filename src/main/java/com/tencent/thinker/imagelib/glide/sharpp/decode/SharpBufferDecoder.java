/*
 * Glide ResourceDecoder that turns a SharpP ByteBuffer into an animated drawable resource. handles
 * checks the header type. decode parses the header with a frame limit taken from the options, then
 * builds a StandardSharpDecoder on the pooled provider and a shared executor. It decodes the first
 * frame right away and gives the decoder and that frame to SharpAnimatedDrawable. getDecodeTag and
 * applyDecodeOptions are static, so AnimatedSharpBitmapDecoder reuses them for its single-bitmap
 * path.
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
import com.tencent.thinker.imagelib.glide.sharpp.drawable.SharpAnimatedDrawable;
import com.tencent.thinker.imagelib.glide.sharpp.drawable.SharpDrawableResource;
import com.tencent.thinker.imagelib.glide.sharpp.header.SharpHeaderParser;
import com.tencent.thinker.imagelib.glide.sharpp.header.SharpHeaderParser.SharpImageType;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SharpBufferDecoder implements ResourceDecoder<ByteBuffer, SharpAnimatedDrawable> {
    private static final String TAG = "BufferSharpDecoder";
    private final Context context;
    private final FrameDecoder.BitmapArrayPool frameProvider;
    /**
     * One executor per decoder instance, shared by every drawable it creates; the bitmap-only
     * decoder passes null in its place.
     */
    private final SharpDecoderExecutor executor = new SharpDecoderExecutor();

    /**
     * The public constructor takes the pools in the opposite order and delegates here. Only the
     * application context is kept, so no shorter-lived context is retained by drawables.
     */
    private SharpBufferDecoder(Context context, BitmapPool bitmapPool, ArrayPool byteArrayPool) {
        this.context = context.getApplicationContext();
        this.frameProvider = new PoolBackedBitmapProvider(bitmapPool, byteArrayPool);
    }

    public SharpBufferDecoder(Context context, ArrayPool byteArrayPool, BitmapPool bitmapPool) {
        this(context, bitmapPool, byteArrayPool);
    }

    @Override
    public boolean handles(ByteBuffer source, Options options) throws IOException {
        // Accepts only SHARPP and SHARPP_ANIMATE; unlike AnimatedSharpBitmapDecoder, no option can
        // switch this check off.
        SharpImageType type = SharpHeaderParser.getType(source);
        if (type == SharpImageType.SHARPP || type == SharpImageType.SHARPP_ANIMATE) {
            return true;
        }
        return false;
    }

    @Override
    public SharpDrawableResource decode(ByteBuffer source, int width, int height, Options options) {
        return decodeFrames(source, width, height, options);
    }

    /**
     * The tag given to HeaderParser is the uri option, or an empty string when the options or the
     * uri are null.
     */
    public static String getDecodeTag(Options options) {
        if (options == null) {
            return "";
        }
        String uriString = (String) options.get(SharpOptions.uri);
        if (uriString != null) {
            return uriString;
        }
        return "";
    }

    // A single frame when animation is disabled, otherwise the configured frame count.
    private int getMaxFrameCount(Options options) {
        // Null options mean no limit, returned as Integer.MAX_VALUE. With animation enabled and
        // frameCount set to 5, the result is 5; with DISABLE_ANIMATION true, it is 1 whatever
        // frameCount holds.
        if (options == null) {
            return Integer.MAX_VALUE;
        }
        Boolean disableAnimation = (Boolean) options.get(GifOptions.DISABLE_ANIMATION);
        if (disableAnimation == null || !disableAnimation.booleanValue()) {
            Integer targetFrameCount = (Integer) options.get(SharpOptions.frameCount);
            if (targetFrameCount != null) {
                return targetFrameCount.intValue();
            }
            return Integer.MAX_VALUE;
        }
        return 1;
    }

    private SharpDrawableResource decodeFrames(ByteBuffer source, int width, int height, Options options) {
        long startTime = LogTime.getLogTime();
        // Created before the try so the finally block can always reset it, including when parse
        // throws.
        HeaderParser parser = new HeaderParser(getDecodeTag(options), width, height, getMaxFrameCount(options));
        try {
            parser.setData(source, this.frameProvider);
            SharpImage image = parser.parse();
            // Images with no frames or a non-zero state are rejected, and their frames are
            // released through the provider first.
            if (image.getFrameCount() <= 0 || image.getState() != 0) {
                image.release(this.frameProvider, null);
                return null;
            }
            Bitmap.Config config2;
            if (options.get(SharpOptions.decodeFormat) == DecodeFormat.PREFER_RGB_565) {
                config2 = Bitmap.Config.RGB_565;
            } else {
                config2 = Bitmap.Config.ARGB_8888;
            }
            applyDecodeOptions(config2, image, options.get(SharpOptions.skipBitmapConfig));
            FrameDecoder frameDecoder = new StandardSharpDecoder(this.frameProvider, image, source, this.executor);
            frameDecoder.setConfig(config2);
            frameDecoder.advance();
            Bitmap firstFrame = frameDecoder.getNextBitmap();
            // With no first frame, the decoder is recycled here; on success it belongs to the
            // drawable and must stay alive.
            if (firstFrame == null) {
                frameDecoder.recycle();
                return null;
            }
            UnitTransformation<Bitmap> unitTransformation = UnitTransformation.get();
            // The drawable takes frameDecoder and firstFrame, and UnitTransformation leaves frames
            // unchanged.
            SharpAnimatedDrawable drawable = new SharpAnimatedDrawable(this.context, frameDecoder, unitTransformation, width, height, firstFrame);
            SharpDrawableResource result = new SharpDrawableResource(drawable);
            return result;
        } finally {
            // The parser is reset on every path, including success, but frameDecoder is not, since
            // the drawable keeps using it.
            parser.reset();
            if (Log.isLoggable(TAG, 2)) {
                Log.v(TAG, "Decoded GIF from stream in " + LogTime.getElapsedMillis(startTime));
            }
        }
    }

    public static void applyDecodeOptions(Bitmap.Config config, SharpImage image, Boolean skipBitmapConfig) {
    }
}
