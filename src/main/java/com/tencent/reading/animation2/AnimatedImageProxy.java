/*
 * Picks a frame source for a file by its detected image format and forwards each AnimationSource
 * call to it. Only GIF and the SharpP animated format get a delegate. For any other format the
 * delegate stays null, so every call does nothing or returns null or false, and callers can spot
 * this through hasDelegate.
 */
package com.tencent.reading.animation2;

import com.tencent.reading.animation.gif.AnimationFrame;
import com.tencent.reading.animation.gif.GifFileDecoder;
import com.tencent.reading.image.sharpp.SharpPAnimDecoder;
import com.tencent.thinker.imagelib.imageformat.ImageFormat;
import com.tencent.thinker.imagelib.imageformat.ImageFormatDetector;

/**
 *
 *  动图解码器
 *
 *      1. 根据动图格式创建不同的动图解码器
 *      2. 统一接口供上层调用
 *
 */
public class AnimatedImageProxy implements AnimationSource {

    private AnimationSource delegate;
    private String source = "";

    /**
     * Anything thrown by format detection or decoder construction reaches the caller, and no proxy
     * is made.
     */
    public AnimatedImageProxy(String path) throws Exception {
        this.source = path;
        ImageFormat format = ImageFormatDetector.detect(path);
        if (format == ImageFormat.GIF) {
            delegate = new GifFileDecoder(path);
        }
        if (format == ImageFormat.SHARPP_ANIMATE) {
            delegate = new SharpPAnimDecoder(path);
        }
    }

    @Override
    public AnimationFrame getFrame() {
        return delegate != null ? delegate.getFrame() : null;
    }

    @Override
    public void start() {
        if (delegate != null) {
            delegate.start();
        }
    }

    @Override
    public void setLoop(boolean value) {
        if (delegate != null) {
            delegate.setLoop(value);
        }
    }

    /**
     * False when the format was neither of the two handled ones.
     */
    public boolean hasDelegate() {
        return delegate != null;
    }

    @Override
    public void release() {
        if (delegate != null) {
            delegate.release();
        }
    }

    @Override
    public boolean isAtEnd() {
        return delegate != null ? delegate.isAtEnd() : false;
    }
}
