package com.tencent.thinker.imagelib.glide.sharpp.drawable;

import android.util.Log;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;

/**
 * Writes a {@link SharpDrawable}'s own SharpP bytes to the disk cache, so the cached file decodes
 * as the source did.
 */
public class SharpDrawableEncoder implements ResourceEncoder<SharpDrawable> {
    private static final String TAG = "SharpDrawableEncoder";

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return EncodeStrategy.SOURCE;
    }

    @Override
    public boolean encode(Resource<SharpDrawable> data, File file, Options options) {
        try {
            ByteBufferUtil.toFile(data.get().getBuffer(), file);
            return true;
        } catch (IOException e) {
            Log.w(TAG, "Failed to encode SharpP drawable data", e);
            return false;
        }
    }
}
