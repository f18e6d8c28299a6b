/*
 * Memory-only Glide Option keys for SharpP decoding: decode format, source URI, frame count and a
 * skip-bitmap-config flag, each returning its default when a request does not set it.
 */
package com.tencent.thinker.imagelib.glide.options;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

/**
 * SharpP特殊配置
 */
public final class SharpOptions {

    public static final Option<DecodeFormat> decodeFormat =
            Option.memory("com.tencent.thinker.imagelib.sharpp.SharpOptions.DecodeFormat",
                    DecodeFormat.DEFAULT);

    public static final Option<String> uri =
            Option.memory("com.tencent.thinker.imagelib.sharpp.SharpOptions.Uri",
                    "");

    /**
     * The Integer.MAX_VALUE default places no practical limit on frames.
     */
    public static final Option<Integer> frameCount =
            Option.memory("com.tencent.thinker.imagelib.sharpp.SharpOptions.FrameCount",
                    Integer.MAX_VALUE);

    public static final Option<Boolean> skipBitmapConfig =
            Option.memory("com.tencent.thinker.imagelib.sharpp.SharpOptions.SkipBitmapConfig",
                    false);
}
