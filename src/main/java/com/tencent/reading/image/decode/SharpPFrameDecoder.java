/*
 * Decodes an animated SharpP image frame by frame into ARGB_8888 bitmaps, each wrapped as an
 * AnimFrame with a delay in milliseconds. The constructor opens the file through the SharpPDecoder
 * base class and caches the frame count and size. hasMoreFrames decodes the next frame ahead of
 * time into pendingFrame, and getCurrentFrame hands that frame out or decodes one directly.
 * frameIndex is the shared cursor: in looping mode, once at least one frame has decoded, it is
 * reset to zero when it reaches frameCount. Every public method is synchronized on the instance.
 */
package com.tencent.reading.image.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.tencent.reading.animation.AnimationDecoder;
import com.tencent.reading.image.animation.frame.AnimFrame;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.sharpP.SharpPDecoder;

import java.io.IOException;
import java.io.InputStream;

public class SharpPFrameDecoder extends SharpPDecoder implements AnimationDecoder {

    /**
     * 滞留的一帧
     * 在检测是否还有后续图片时预先解码好的一帧，下次取帧时直接返回。
     */
    private AnimFrame pendingFrame;

    /**
     * 是否循环解码
     */
    private boolean looping;

    /**
     * 是否曾经解码过
     */
    private boolean hasDecoded;

    private InputStream inputStream;

    private boolean paused;

    private int frameCount;

    private int frameIndex;

    private int width;

    private int height;

    private Paint paint;

    private boolean opened;

    public SharpPFrameDecoder(String filePath) {
        pendingFrame = null;
        hasDecoded = false;
        looping = true;
        paused = false;
        frameCount = 0;
        frameIndex = 0;
        paint = new Paint();
        opened = false;

        parseHeader(filePath);
        int handle = startDecode2(filePath);
        // opened is true only when startDecode2 returns 0, and getCurrentFrame and hasMoreFrames
        // do nothing while it is false.
        opened = handle == 0;
        frameCount = getFrameCount();
        width = getWidth();
        height = getHeight();

        initPaint();
    }

    private void initPaint() {
        boolean dev = MobileUtil.isDebuggable();
        if (dev) {
            paint.setColor(Color.BLUE);
            paint.setTextSize(30);
        }
    }

    @Override
    public synchronized AnimFrame getCurrentFrame() {
        if (!opened) {
            return null;
        }
        AnimFrame frame;
        if (pendingFrame == null) {
            //没有暂存帧时直接解码一帧。
            frame = readFrame(looping);
        } else {
            //返回暂存帧。
            frame = pendingFrame;
            pendingFrame = null;
            // prepareFrame decodes the pending frame without moving the cursor, so the cursor is
            // advanced here, when that frame is handed out.
            frameIndex++;
        }
        return frame;
    }

    private void rewind2() {
        frameIndex = 0;
    }

    private AnimFrame readFrame(boolean loop) {
        AnimFrame frame = decodeCurrentFrame();
        frameIndex++;

        // The reset only happens after some frame has decoded. For example, with frameCount 3,
        // reading index 2 moves the cursor to 3, and it is reset to 0. If the decode that just ran
        // failed, frame 0 is decoded at once and the cursor becomes 1.
        if (frameIndex >= frameCount && loop && hasDecoded) {
            rewind2();     //重置状态, 下次hasMoreFrames的时候重新读取
            if (frame == null) {
                frame = decodeCurrentFrame();
                frameIndex++;
            }
        }

        if (!hasDecoded && frame != null) {
            hasDecoded = true;
        }

        return frame;
    }

    private AnimFrame prepareFrame() {
        // Wraps the cursor back to 0 before decoding, under the same conditions as readFrame, so a
        // looping animation pre-decodes frame 0 after the last one.
        if (frameIndex >= frameCount && looping && hasDecoded) {
            rewind2(); //need rewind
        }
        return decodeCurrentFrame();
    }

    private AnimFrame decodeCurrentFrame() {
        Bitmap bm = newBitmap(width, height);
        int ret;
        AnimFrame imageFrame = null;
        try {
            int delayTime = getDelayTime2(frameIndex);   //单位为0.01sec
            ret = decodeOneFrame2(frameIndex, bm, Integer.valueOf(delayTime));
            // A non-zero return leaves imageFrame null, and an exception also yields null, so
            // callers must handle a null frame.
            if (ret == 0) {
                if (MobileUtil.isDebuggable()) {
                    drawWatermark(bm);
                }
                imageFrame = new AnimFrame(bm, delayTime * 10); //  单位为毫秒
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageFrame;
    }

    private void drawWatermark(Bitmap bm) {
        Canvas canvas = new Canvas(bm);
        int width = bm.getWidth();
        int height = bm.getHeight();

        canvas.save();
        canvas.translate((width / 2), (height / 2));
        canvas.drawText("sharpP",
                0,
                0, paint);
    }

    @Override
    public synchronized void setLoop(boolean loop) {
        this.looping = loop;
    }

    /**
     * 重置暂停状态
     */
    @Override
    public synchronized void rewind() {
        paused = false;
    }

    @Override
    public synchronized boolean hasMoreFrames() {
        // Each call replaces pendingFrame, so a frame that was pre-decoded but not yet taken is
        // dropped.
        if (looping || !paused) {
            //预先解码下一帧, 供下次取帧时使用
            if (opened) {
                pendingFrame = prepareFrame();
            }
        }

        return paused;
    }

    @Override
    public synchronized void release() {
        hasDecoded = false;
        pendingFrame = null;
        closeDecode2();
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {

            }
        }
    }

    private synchronized Bitmap newBitmap(int width, int height) {
        Bitmap bm = null;
        bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        return bm;
    }

}
