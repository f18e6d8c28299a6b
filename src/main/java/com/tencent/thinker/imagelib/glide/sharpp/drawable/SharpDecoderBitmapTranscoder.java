package com.tencent.thinker.imagelib.glide.sharpp.drawable;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.tencent.thinker.imagelib.glide.sharpp.decode.SharpDecoder;

/**
 * Gives the frame a {@link SharpDecoder} stands at as a bitmap, for loads that ask a SharpP
 * decoder for a Bitmap.
 */
public class SharpDecoderBitmapTranscoder implements ResourceDecoder<SharpDecoder, Bitmap> {
    private final BitmapPool bitmapPool;

    public SharpDecoderBitmapTranscoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(SharpDecoder source, Options options) {
        return true;
    }

    @Override
    public Resource<Bitmap> decode(SharpDecoder source, int width, int height, Options options) {
        return BitmapResource.obtain(source.getNextFrame(), bitmapPool);
    }
}
