/*
 * Wraps a decoder for an animated image, chosen from the format detected for the file at the given
 * path, and forwards each AnimationDecoder call to it. GIF gets a GifDecoder and animated SharpP
 * gets a SharpPFrameDecoder. For any other format no decoder is set, isValid returns false, and
 * every forwarded call does nothing or returns null or false. Callers therefore check isValid
 * right after construction.
 */
package com.tencent.reading.animation;

import com.tencent.reading.image.decode.SharpPFrameDecoder;
import com.tencent.reading.image.animation.gif.AnimFrame;
import com.tencent.reading.image.animation.gif.GifDecoder;
import com.tencent.thinker.imagelib.imageformat.ImageFormat;
import com.tencent.thinker.imagelib.imageformat.ImageFormatDetector;

public class AnimatedImage implements AnimationDecoder {

    //动图路径
    private String path = "";
    /**
     * Stays null when the detected format is neither GIF nor animated SharpP.
     */
    private AnimationDecoder decoder;

    /**
     * Any exception from format detection or from a decoder constructor propagates to the caller,
     * which leaves no instance behind.
     */
    public AnimatedImage(String path) throws Exception {
        // 初始化图片资源
        this.path = path;
        ImageFormat format = ImageFormatDetector.detect(path);
        if (format == ImageFormat.GIF) {
            decoder = new GifDecoder(path);
        }

        // The two formats are distinct values, so at most one branch assigns the decoder.
        if (format == ImageFormat.SHARPP_ANIMATE) {
            decoder = new SharpPFrameDecoder(path);
        }
    }

    public boolean isValid() {
        if (decoder != null) {
            return true;
        }
        return false;
    }

    @Override
    public AnimFrame getCurrentFrame() {
        if (decoder != null) {
            return decoder.getCurrentFrame();
        }
        return null;
    }

    @Override
    public void setLoop(boolean looping) {
        if (decoder != null) {
            decoder.setLoop(looping);
        }
    }

    @Override
    public void rewind() {
        if (decoder != null) {
            decoder.rewind();
        }
    }

    @Override
    public boolean hasMoreFrames() {
        if (decoder != null) {
            return decoder.hasMoreFrames();
        }
        return false;
    }

    @Override
    public void release() {
        if (decoder != null) {
            decoder.release();
        }
    }


}
