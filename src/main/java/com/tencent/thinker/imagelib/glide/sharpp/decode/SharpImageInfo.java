/*
 * Holds the parsed state of one image: a copy of the header feature, the stream decoder that
 * produces pixels, the sample scale, and one SharpFrameInfo per frame whose size field carries
 * that frame's delay.
 */
package com.tencent.thinker.imagelib.glide.sharpp.decode;

import com.tencent.sharpP.SharpPDecoder;

import java.util.ArrayList;
import java.util.List;

public class SharpImageInfo {

    public final SharpPDecoder.SharpPFeature feature = new SharpPDecoder.SharpPFeature();

    public SharpStreamDecoder decoder;

    final List<SharpFrameInfo> frames = new ArrayList<>();
    int currentFrameIndex = -1;

    public int loopCount = 0;
    int frameTotal = 0;

    public float scale = 1;

    public int currentDelay = 0;


    SharpFrameInfo currentFrame;

    SharpImageInfo() {

    }

    public static int getDecoderFrameCount(SharpImageInfo header) {
        if (header != null && header.decoder != null) {
            return header.decoder.getFrameCount();
        }
        return 0;
    }

    public int getFrameCount() {
        return feature.frameCount;
    }

    public void release(SharpDecoder.BitmapPool arrayPool, SharpDecoderExecutor executor) {
        frames.clear();
        if (decoder != null) {
            // The release runs on the executor when one is given; afterwards getDecoderFrameCount
            // returns 0.
            decoder.releaseAsync(arrayPool, executor);
            decoder = null;
        }
    }

    public int getScaledWidth() {
        // Truncates toward zero, e.g. width 1000 at scale 3 gives 333, the same width the stream
        // decoder allocates its output buffer for.
        return (int) (feature.width / scale);
    }

    public int getScaledHeight() {
        return (int) (feature.height / scale);
    }
}
