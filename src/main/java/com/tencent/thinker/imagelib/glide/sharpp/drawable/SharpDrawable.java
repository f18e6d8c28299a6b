/*
 * A Drawable that stretches its current frame bitmap over its bounds. Once started, it advances
 * the SharpDecoder through the drawable callback's scheduling, passing each new frame through the
 * frame transformation. The first frame arrives already transformed; only later frames go through
 * transform(). A loop is counted each time the decoder wraps to frame 0. After recycle(), start,
 * frame steps and draw all do nothing.
 */
package com.tencent.thinker.imagelib.glide.sharpp.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.tencent.thinker.imagelib.glide.sharpp.decode.SharpDecoder;

import java.nio.ByteBuffer;

/**
 * Shows a SharpP image: its first frame, and, once started, the decoder's next frames at each
 * frame's delay. The drawable owns the decoder and recycles it with itself.
 */
public class SharpDrawable extends Drawable implements Animatable {
    /** Plays until stopped. */
    public static final int LOOP_FOREVER = -1;
    /** Plays as many loops as the image itself asks for. */
    public static final int LOOP_INTRINSIC = 0;

    /**
     * The lower bound on a frame's delay, in milliseconds. A frame whose delay is 0 or 10 is still
     * shown for 20 ms, so a zero delay does not reschedule at once.
     */
    private static final int MIN_FRAME_DELAY = 20;

    private final Context context;
    private final SharpDecoder decoder;
    private Transformation<Bitmap> transformation;
    private int targetWidth;
    private int targetHeight;
    private Bitmap firstFrame;
    private Bitmap currentFrame;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final Rect destRect = new Rect();
    /**
     * True when destRect must be refreshed from the bounds at the next draw. It is set on a bounds
     * change and on a new frame transformation.
     */
    private boolean applyGravity = true;

    private boolean isRunning;
    private boolean isRecycled;
    private int loopCount;
    /**
     * With LOOP_FOREVER as the default, the animation plays until stopped unless setLoopCount is
     * called.
     */
    private int maxLoopCount = LOOP_FOREVER;

    /**
     * A single Runnable instance, so stop() can unschedule exactly the step it posted.
     */
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            showNextFrame();
        }
    };

    public SharpDrawable(Context context, SharpDecoder decoder, Transformation<Bitmap> transformation,
                         int targetWidth, int targetHeight, Bitmap firstFrame) {
        this.context = context;
        this.decoder = decoder;
        this.transformation = transformation;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.firstFrame = firstFrame;
        this.currentFrame = firstFrame;
    }

    /** The image's own bytes, as the decoder read them. */
    public ByteBuffer getBuffer() {
        // A read-only view of the decoder's data: callers cannot change its bytes, and moving its
        // position does not move the decoder's own buffer.
        return decoder.getData().asReadOnlyBuffer();
    }

    public Bitmap getFirstFrame() {
        return firstFrame;
    }

    public Transformation<Bitmap> getFrameTransformation() {
        return transformation;
    }

    /**
     * Sets the transformation that each later frame goes through, with the first frame already
     * transformed by it.
     */
    public void setFrameTransformation(Transformation<Bitmap> transformation, Bitmap firstFrame,
                                       int outWidth, int outHeight) {
        this.transformation = transformation;
        this.targetWidth = outWidth;
        this.targetHeight = outHeight;
        // If the old first frame is still on screen, the new one replaces it at once. A frame the
        // animation has already moved past stays until the next step.
        if (currentFrame == this.firstFrame) {
            currentFrame = firstFrame;
        }
        this.firstFrame = firstFrame;
        applyGravity = true;
        invalidateSelf();
    }

    public int getFrameCount() {
        return decoder.getFrameCount();
    }

    public int getFrameIndex() {
        return decoder.getCurrentFrameIndex();
    }

    public int getSize() {
        // Counts the decoder's memory plus the first frame's bytes; the current frame is not added
        // separately.
        return decoder.getMemorySize() + (firstFrame == null ? 0 : firstFrame.getByteCount());
    }

    /**
     * @param loopCount how many loops to play: {@link #LOOP_FOREVER}, {@link #LOOP_INTRINSIC} or a
     *                  count above 0
     */
    public void setLoopCount(int loopCount) {
        // For example, 3 is accepted, 0 means intrinsic, -1 means forever, and -2 throws.
        if (loopCount <= 0 && loopCount != LOOP_FOREVER && loopCount != LOOP_INTRINSIC) {
            throw new IllegalArgumentException("Loop count must be greater than 0, or equal to "
                    + "LOOP_FOREVER, or equal to LOOP_INTRINSIC");
        }
        if (loopCount == LOOP_INTRINSIC) {
            int intrinsic = decoder.getLoopCount();
            // An image loop count of 0 is read as play forever. An image asking for 2 loops stops
            // after its second loop.
            maxLoopCount = intrinsic == 0 ? LOOP_FOREVER : intrinsic;
        } else {
            maxLoopCount = loopCount;
        }
    }

    @Override
    public void start() {
        if (isRunning || isRecycled) {
            return;
        }
        isRunning = true;
        // The loop count restarts on each start, but the decoder's frame position is not reset, so
        // playback resumes from the frame it was on.
        loopCount = 0;
        // A single-frame image is never scheduled; it is only redrawn.
        if (decoder.getFrameCount() > 1) {
            scheduleNext();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        isRunning = false;
        unscheduleSelf(nextFrame);
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        if (!visible) {
            stop();
        } else if (restart || !isRunning) {
            start();
        }
        return super.setVisible(visible, restart);
    }

    private void scheduleNext() {
        // The delay is that of the frame the decoder currently stands at, which is the frame just
        // shown, raised to at least MIN_FRAME_DELAY.
        int delay = Math.max(decoder.getCurrentDelay(), MIN_FRAME_DELAY);
        scheduleSelf(nextFrame, SystemClock.uptimeMillis() + delay);
    }

    private void showNextFrame() {
        // A step posted before stop() or recycle() may still run, so it checks again and does
        // nothing.
        if (!isRunning || isRecycled) {
            return;
        }
        decoder.advance();
        // Wrapping to frame 0 marks the end of a loop. With maxLoopCount 2, the second wrap makes
        // loopCount 2 and playback stops before frame 0 is fetched, so the last frame of the loop
        // stays drawn.
        if (decoder.getCurrentFrameIndex() == 0) {
            loopCount++;
            if (maxLoopCount != LOOP_FOREVER && loopCount >= maxLoopCount) {
                stop();
                return;
            }
        }
        Bitmap frame = decoder.getNextFrame();
        // A null frame keeps the previous bitmap on screen, and the next step is scheduled all the
        // same.
        if (frame != null) {
            currentFrame = transform(frame);
            invalidateSelf();
        }
        scheduleNext();
    }

    private Bitmap transform(Bitmap frame) {
        // With no transformation, or Glide's no-op UnitTransformation, the frame is drawn as
        // decoded.
        if (transformation == null || transformation instanceof UnitTransformation) {
            return frame;
        }
        // The frame is wrapped with Glide's bitmap pool and transformed to the target size last
        // given, by the constructor or by setFrameTransformation.
        Resource<Bitmap> source = BitmapResource.obtain(frame, Glide.get(context).getBitmapPool());
        Resource<Bitmap> transformed = transformation.transform(context, source, targetWidth, targetHeight);
        return transformed.get();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        applyGravity = true;
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing is skipped after recycle or when the bitmap was recycled, since drawing a
        // recycled Bitmap throws.
        if (isRecycled || currentFrame == null || currentFrame.isRecycled()) {
            return;
        }
        if (applyGravity) {
            // The frame is stretched to fill the bounds, and destRect is recomputed only when the
            // flag asks for it.
            destRect.set(getBounds());
            applyGravity = false;
        }
        canvas.drawBitmap(currentFrame, null, destRect, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // Uses the first frame's size, which is after its transformation, and falls back to the
        // decoder's size when there is no first frame.
        return firstFrame == null ? decoder.getWidth() : firstFrame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return firstFrame == null ? decoder.getHeight() : firstFrame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reports TRANSPARENT whatever the alpha or the frame content.
        return PixelFormat.TRANSPARENT;
    }

    /** Stops and hands the decoder's frames back; the drawable draws nothing after. */
    public void recycle() {
        stop();
        isRecycled = true;
        // The decoder is recycled after stop(), and showNextFrame also checks isRecycled, so no
        // pending step reaches a recycled decoder.
        decoder.recycle();
    }
}
