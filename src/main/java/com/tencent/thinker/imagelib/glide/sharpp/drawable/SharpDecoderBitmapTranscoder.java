package com.tencent.thinker.imagelib.glide.sharpp.drawable;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.tencent.thinker.imagelib.glide.sharpp.decode.SharpDecoder;

/**
 * Gives the frame a {@link SharpDecoder} stands at as a bitmap, for loads that ask a SharpP
 * decoder for a Bitmap.
 */
public class SharpDecoderBitmapTranscoder implements ResourceTranscoder<SharpDecoder, Bitmap> {
    private final BitmapPool bitmapPool;

    public SharpDecoderBitmapTranscoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> transcode(Resource<SharpDecoder> toTranscode, Options options) {
        return BitmapResource.obtain(toTranscode.get().getNextFrame(), bitmapPool);
    }
}
