/*
 * Supplies animation frames from a SharpP file by frame index, using the decoding calls inherited
 * from SharpPDecoder. The constructor parses the header and starts decoding, and frames are
 * produced only if that start returns 0. Each frame is decoded into a new ARGB_8888 bitmap at
 * frameIndex. frameIndex goes back to 0 once it passes frameCount, provided looping is on and a
 * frame has already been decoded. isAtEnd prefetches the frame at the current index into
 * cachedFrame, and getFrame returns it and advances the index; without a prefetch, getFrame
 * decodes and advances itself.
 */
package com.tencent.reading.image.sharpp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.tencent.reading.animation2.AnimationSource;
import com.tencent.reading.animation.gif.AnimationFrame;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.sharpP.SharpPDecoder;

import java.io.IOException;
import java.io.InputStream;

public class SharpPAnimDecoder extends SharpPDecoder implements AnimationSource {
    private AnimationFrame cachedFrame;
    private boolean cacheEnabled = true;
    private int frameCount;
    private int frameIndex;
    private int height;
    private InputStream inputStream;
    private boolean decoderReady = false;
    private boolean hasCachedFrame = false;
    private Paint textPaint = new Paint();
    private boolean ended = false;
    private int width = 0;

    /**
     * Frame count and size are read even when starting the decoder failed; in that case
     * decoderReady stays false and getFrame returns null.
     */
    public SharpPAnimDecoder(String path) {
        parseHeader(path);
        if (startDecode2(path) == 0) {
            this.decoderReady = true;
        }
        this.frameCount = getFrameCount();
        this.width = getWidth();
        this.height = getHeight();
        initPaint();
    }

    private synchronized Bitmap createFrameBitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    private AnimationFrame fetchFrame(boolean cached) {
        AnimationFrame currentFrame = decodeFrame();
        this.frameIndex++;
        // With frameCount 3, decoding index 2 moves the counter to 3, so a looping decoder that
        // has produced a frame rewinds to 0, and a failed decode at the end is retried at index 0.
        if (this.frameIndex >= this.frameCount && cached && this.hasCachedFrame) {
            rewind();
            if (currentFrame == null) {
                currentFrame = decodeFrame();
            }
        }
        if (!this.hasCachedFrame && currentFrame != null) {
            this.hasCachedFrame = true;
        }
        return currentFrame;
    }

    private void drawWatermark(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        canvas.save();
        // Debug-only marker: the text is drawn starting at the bitmap's centre.
        canvas.translate(w / 2, h / 2);
        canvas.drawText("sharpP", 0.0f, 0.0f, this.textPaint);
    }

    private AnimationFrame getFrame2() {
        // Unlike fetchFrame, this does not advance frameIndex; the index moves only when getFrame
        // consumes the prefetched frame.
        if (this.frameIndex >= this.frameCount && this.cacheEnabled && this.hasCachedFrame) {
            rewind();
        }
        return decodeFrame();
    }

    private AnimationFrame decodeFrame() {
        AnimationFrame animationFrame = null;
        Bitmap bitmap = createFrameBitmap(this.width, this.height);
        try {
            // The delay is read for the same index and multiplied by 10 for AnimationFrame, so a
            // stored delay of 5 becomes 50; a non-zero result or an exception leaves the frame
            // null.
            Integer delayTime = Integer.valueOf(getDelayTime2(this.frameIndex));
            int result = decodeOneFrame2(this.frameIndex, bitmap, delayTime);
            if (result == 0) {
                if (DeviceUtils2.isDebuggable()) {
                    drawWatermark(bitmap);
                }
                animationFrame = new AnimationFrame(bitmap, delayTime.intValue() * 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return animationFrame;
    }

    private void initPaint() {
        if (DeviceUtils2.isDebuggable()) {
            this.textPaint.setColor(Color.BLUE);
            this.textPaint.setTextSize(30.0f);
        }
    }

    private void rewind() {
        this.frameIndex = 0;
    }

    @Override
    public synchronized AnimationFrame getFrame() {
        AnimationFrame res;
        if (this.decoderReady) {
            res = this.cachedFrame;
            if (res == null) {
                res = fetchFrame(this.cacheEnabled);
            } else {
                this.cachedFrame = null;
                this.frameIndex++;
            }
        } else {
            res = null;
        }
        return res;
    }

    @Override
    public synchronized void start() {
        this.ended = false;
    }

    @Override
    public synchronized void setLoop(boolean cacheFrames) {
        this.cacheEnabled = cacheFrames;
    }

    @Override
    public synchronized void release() {
        // Clearing hasCachedFrame means later decodes will not rewind until a frame has been
        // produced again.
        this.hasCachedFrame = false;
        this.cachedFrame = null;
        closeDecode2();
        if (this.inputStream != null) {
            try {
                this.inputStream.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public synchronized boolean isAtEnd() {
        // ended is set only here and only without looping; with looping on it stays as start left
        // it, and every call prefetches while the decoder is ready.
        if (!this.cacheEnabled && this.frameIndex >= this.frameCount) {
            this.ended = true;
        }
        if ((this.cacheEnabled || !this.ended) && this.decoderReady) {
            this.cachedFrame = getFrame2();
        }
        return this.ended;
    }
}
