/*
 * Decodes a SharpP image, still or animated, into a single Glide Bitmap resource that holds only
 * its first frame. The two canDecode overloads check the header type and can be switched off
 * through DISABLE_BITMAP_KEY. The stream decode reads everything into a byte array and passes it
 * to the ByteBuffer overload. That overload parses the header, builds a StandardSharpDecoder with
 * no executor, advances once, and wraps the first bitmap in a pooled BitmapResource. Every decode
 * shares one PoolBackedBitmapProvider, so buffers and bitmaps come from and return to the Glide
 * pools.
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
import com.tencent.thinker.imagelib.glide.sharpp.header.SharpHeaderParser.SharpImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class AnimatedSharpBitmapDecoder {
    private static final String TAG = "AnimatedSharpBitmapDecoder";
    /**
     * Memory-only option that defaults to false; when it is true, both canDecode overloads return
     * false before reading the header, so this decoder is skipped for the request.
     */
    public static final Option<Boolean> DISABLE_BITMAP_KEY = Option.memory("com.tencent.thinker.imagelib.sharpp.decode.AnimatedSharpBitmapDecoder.DisableBitmap", false);
    private final ArrayPool arrayPool;
    private final BitmapPool bitmapPool;
    /**
     * Created once from the same two pools and reused by every decode call, both for parsing and
     * for rendering frames.
     */
    private final PoolBackedBitmapProvider frameProvider;

    public AnimatedSharpBitmapDecoder(ArrayPool arrayPool, BitmapPool bitmapPool) {
        this.arrayPool = arrayPool;
        this.bitmapPool = bitmapPool;
        this.frameProvider = new PoolBackedBitmapProvider(bitmapPool, arrayPool);
    }

    public boolean canDecode(InputStream source, Options options) throws IOException {
        if (options.get(DISABLE_BITMAP_KEY).booleanValue()) {
            return false;
        }
        // Only SHARPP and SHARPP_ANIMATE are accepted; any other detected type gives false.
        SharpImageType type = SharpHeaderParser.getType(source, this.arrayPool);
        if (type == SharpImageType.SHARPP || type == SharpImageType.SHARPP_ANIMATE) {
            return true;
        }
        return false;
    }

    public boolean canDecode(ByteBuffer source, Options options) throws IOException {
        if (options.get(DISABLE_BITMAP_KEY).booleanValue()) {
            return false;
        }
        SharpImageType type = SharpHeaderParser.getType(source);
        if (type == SharpImageType.SHARPP || type == SharpImageType.SHARPP_ANIMATE) {
            return true;
        }
        return false;
    }

    public Resource<Bitmap> decode(InputStream source, int width, int height, Options options) throws IOException {
        // The whole stream is buffered in memory first; a null result yields a null resource
        // without parsing.
        byte[] data = SharpUtil.inputStreamToBytes(source);
        if (data == null) {
            return null;
        }
        return decode(ByteBuffer.wrap(data), width, height, options);
    }

    public Resource<Bitmap> decode(ByteBuffer source, int width, int height, Options options) {
        long startTime = LogTime.getLogTime();
        HeaderParser parser = null;
        FrameDecoder frameDecoder = null;
        try {
            // SharpBufferDecoder passes getMaxFrameCount in this same argument position; here it
            // is fixed at 1, because only the first frame is turned into a bitmap.
            parser = new HeaderParser(SharpBufferDecoder.getDecodeTag(options), width, height, 1);
            parser.setData(source, this.frameProvider);
            SharpImage image = parser.parse();
            // A frame count of zero or less, or any non-zero state, rejects the image; its frames
            // are released through the provider before null is returned.
            if (image.getFrameCount() <= 0 || image.getState() != 0) {
                image.release(this.frameProvider, null);
                return null;
            }
            // RGB_565 is used only when PREFER_RGB_565 is requested; any other value, or none,
            // gives ARGB_8888.
            Bitmap.Config config = options.get(SharpOptions.decodeFormat) == DecodeFormat.PREFER_RGB_565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
            SharpBufferDecoder.applyDecodeOptions(config, image, options.get(SharpOptions.skipBitmapConfig));
            frameDecoder = new StandardSharpDecoder(this.frameProvider, image, source, null);
            frameDecoder.setConfig(config);
            // advance is called once before getNextBitmap, the same order SharpBufferDecoder uses
            // to obtain its first frame.
            frameDecoder.advance();
            Bitmap result = frameDecoder.getNextBitmap();
            if (result == null) {
                return null;
            }
            // Wrapping the bitmap in a BitmapResource tied to bitmapPool lets Glide put it back
            // into that pool when the resource is recycled.
            BitmapResource resource = BitmapResource.obtain(result, this.bitmapPool);
            return resource;
        } finally {
            if (parser != null) {
                parser.reset();
            }
            if (frameDecoder != null) {
                frameDecoder.recycle();
            }
            if (Log.isLoggable(TAG, 2)) {
                Log.v(TAG, "Decoded GIF from stream in " + LogTime.getElapsedMillis(startTime));
            }
        }
    }
}
