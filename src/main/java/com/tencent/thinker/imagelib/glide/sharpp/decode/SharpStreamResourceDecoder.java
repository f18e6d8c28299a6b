/*
 * Adapts SharpBitmapDecoder to Glide's ResourceDecoder for InputStream sources, passing the
 * stream, target size and options straight through for both the support check and the decode.
 */
package com.tencent.thinker.imagelib.glide.sharpp.decode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.InputStream;

public class SharpStreamResourceDecoder implements ResourceDecoder<InputStream, Bitmap> {

    private final SharpBitmapDecoder decoder;

    public SharpStreamResourceDecoder(SharpBitmapDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public Resource<Bitmap> decode(InputStream source, int width, int height, Options options) throws IOException {
        // Width and height are the target size Glide asks for, not the image's own size.
        return decoder.decodeStream(source, width, height, options);
    }

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        return decoder.canDecodeStream(source, options);
    }
}
