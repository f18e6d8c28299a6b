/*
 * Glide ResourceDecoder from a ByteBuffer to a single Bitmap that passes both handles and decode
 * to an AnimatedSharpBitmapDecoder. Because of this, DISABLE_BITMAP_KEY and the first-frame-only
 * result apply here too.
 */
package com.tencent.thinker.imagelib.glide.sharpp.decode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SharpByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
    private final AnimatedSharpBitmapDecoder decoder;

    public SharpByteBufferBitmapDecoder(AnimatedSharpBitmapDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public boolean handles(ByteBuffer source, Options options) throws IOException {
        return this.decoder.canDecode(source, options);
    }

    @Override
    public Resource<Bitmap> decode(ByteBuffer source, int width, int height, Options options) throws IOException {
        // Returns null when the image is rejected or no first frame is produced.
        return this.decoder.decode(source, width, height, options);
    }
}
