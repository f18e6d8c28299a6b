/*
 * Holds the result of parsing one SharpP image: the header feature, a per-frame metrics list, the
 * decoder used to pull frames and the scale chosen for decoding, with width and height reported at
 * that scale.
 */
package com.tencent.thinker.imagelib.glide.sharpp.decode;

import com.tencent.sharpP.SharpPDecoder;

import java.util.ArrayList;
import java.util.List;

public class SharpImage {

    public final SharpPDecoder.SharpPFeature feature = new SharpPDecoder.SharpPFeature();
    final List<FrameMetrics> frames = new ArrayList<>();
    FrameMetrics currentFrame;
    int loopCount = -1;
    public FrameDecoder2 frameDecoder;

    int state = 0;
    //the count of total frame
    int totalFrames = 0;
    public float sampleScale = 1.0f;
    public int delayTime = 0;

    SharpImage() {
    }

    public int getFrameCount() {
        return feature.frameCount;
    }

    public int getState() {
        return state;
    }

    public static int loopCountOf(SharpImage image) {
        if (image == null) {
            return 0;
        }
        if (image.frameDecoder != null) {
            return image.frameDecoder.getLoopCount();
        } else {
            return 0;
        }
    }

    /**
     * A feature width of 1000 with sampleScale 2.0 gives 500; the cast truncates any fraction.
     */
    public int getWidth() {
        return (int)(feature.width / sampleScale);
    }

    public int getHeight() {
        return (int)(feature.height / sampleScale);
    }

    /**
     * Clearing is passed to the decoder, possibly on the executor, and the reference is dropped,
     * so loopCountOf returns 0 afterwards.
     */
    public void release(FrameDecoder.BitmapArrayPool pool, SharpDecoderExecutor executor) {
        frames.clear();
        if (frameDecoder != null) {
            frameDecoder.clearAsync(pool, executor);
            frameDecoder = null;
        }
    }

}
