/*
 * Wraps a native GIF/APNG decoder handle as an Android Drawable. It plays either by drawing itself
 * through the Drawable scheduler (useScheduler) or by pushing composed frames to a FrameCallback
 * from a main-thread Handler. A constructor opens the source into gifHandle, and allocate() sizes
 * frameBitmap and drawBuffer from the width, height and translucency metadata that the open call
 * fills in. Each tick asks libgif to render into frameBitmap and copies it through frameCanvas
 * into drawBuffer. updateFrameIndex() then counts wrap-arounds of the frame index against
 * loopLimit and calls stop() when the limit is reached. recycle() zeroes gifHandle, which the
 * renderFrame calls test before using it.
 */
package com.tencent.mtt.gifimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.StateSet;
import android.view.animation.AnimationUtils;

import com.tencent.smtt.image.gif.libgif;

import java.io.FileInputStream;
import java.io.IOException;

public class GifDrawable extends Drawable {
    /**
     * Only read by onStateChange, which reapplies it before checking the disabled state; setAlpha
     * writes to viewPaint, not to this field.
     */
    int alpha = 255;
    /**
     * Chooses the playback driver: true uses frameTicker with draw(), false uses frameHandler
     * messages with the FrameCallback; draw() returns at once when this is false.
     */
    public boolean useScheduler;
    final int frameStep = 1;
    final int startFrame = 0;
    FrameCallback callback;
    /**
     * Runs on the main looper. Message 1 renders and delivers one frame without rescheduling, as
     * sent by setFrameCallback. Any other message is a playback tick that queues message 0 again
     * after the frame delay.
     */
    Handler frameHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (frameBitmap != null && gifHandle != 0) {
                    libgif.getInstance().renderFrame(frameBitmap, gifHandle, true);
                }
                try {
                    if (callback == null || frameBitmap == null || frameCanvas == null) {
                        //不合法，打住
                        return;
                    }
                    // Clearing with the CLEAR xfermode first keeps transparent pixels of the new
                    // frame from showing the previous frame beneath them.
                    frameCanvas.drawPaint(clearPaint);
                    frameCanvas.drawBitmap(frameBitmap, matrix, paint);
                } catch (Error e) {
                    return;
                }
                try {
                    callback.onFrame(drawBuffer);
                } catch (Error e) {
                    // ignored, the next frame updates again
                }
                return;
            }
            // The delay is read before rendering, so the next tick is spaced by whatever
            // getFrameDelay returns at this point.
            final long delayLeft = getFrameDelay();
            lastFrameTime = AnimationUtils.currentAnimationTimeMillis();

            // Need to redraw
            if (frameBitmap != null && gifHandle != 0 && playing) {
                libgif.getInstance().renderFrame(frameBitmap, gifHandle, true);
            }
            // Rescheduling happens before updateFrameIndex, so when the loop limit is reached,
            // stop() removes this freshly queued message 0 and the ticks end.
            frameHandler.sendEmptyMessageDelayed(0, delayLeft);
            updateFrameIndex();
            // With stayAtLastFrame set, once the limit is met and the index has wrapped to 0,
            // drawBuffer is not redrawn, so the callback keeps the last composed frame.
            if (isFinished()) {
                return;
            }
            try {
                if (callback == null || frameBitmap == null || frameCanvas == null) {
                    return;
                }
                frameCanvas.drawPaint(clearPaint);
                frameCanvas.drawBitmap(frameBitmap, matrix, paint);
            } catch (Error e) {
                return;
            }
            try {
                callback.onFrame(drawBuffer);
            } catch (Error e) {
                // ignored, the next frame updates again
            }
        }
    };
    /**
     * libgif renders each decoded frame into this bitmap; drawBuffer, written through frameCanvas,
     * holds the copy handed to callbacks and drawn in frame mode.
     */
    Bitmap frameBitmap;
    Bitmap drawBuffer;

    Canvas frameCanvas;
    Matrix matrix;
    Paint paint;
    Paint clearPaint;
    /**
     * SCALE draws frameBitmap straight to the view canvas on every draw(); FRAME recomposes
     * drawBuffer only when libgif reports a changed frame.
     */
    int renderMode = APNG_RENDER_TYPE_SCALE;
    Paint viewPaint = new Paint();
    public boolean playing = false;
    public Rect bounds = new Rect(0, 0, 0, 0);
    /**
     * Native decoder handle; 0 means the source did not open or has been released, and the render
     * calls are skipped then.
     */
    long gifHandle;
    String sourcePath;
    int sourceType = 0;
    int cursorOffset = 0;
    /**
     * Scheduler-mode tick: it only reschedules itself and invalidates, while the actual render and
     * index update happen in draw().
     */
    final Runnable frameTicker = new Runnable() {
        @Override
        public void run() {
            final long delayLeft = getFrameDelay();
            long now = AnimationUtils.currentAnimationTimeMillis();
            lastFrameTime = now;
            scheduleSelf(frameTicker, SystemClock.uptimeMillis() + delayLeft);
            invalidateSelf();
        }
    };
    long lastFrameTime;
    public int normalTint;
    public int pressedTint;
    /**
     * Fallback delay in milliseconds, used when the reported duration is negative or above 100000.
     */
    long defaultDelay = 90;
    FileInputStream fileStream = null;
    /**
     * Counts how many times the frame index went backwards; with loopLimit 0, playback stops at
     * the first index change, because 0 >= 0.
     */
    long loopsDone = 0;
    long loopLimit = -1; // -1 is infinity
    long currentIndex = 0;
    boolean paused = false;
    boolean stayAtLastFrame;
    boolean translucent;
    boolean frameChanged;
    public static final int APNG_RENDER_TYPE_SCALE = 16;
    public static final int APNG_RENDER_TYPE_FRAME = 1;
    public static int[] STATE_PRESSED = new int[]{
            android.R.attr.state_pressed, android.R.attr.state_enabled};
    public static int[] STATE_DISABLED = new int[]{
            -android.R.attr.state_enabled};

    /**
     * Returns the file channel position for file sources, and 0 for any other source or when the
     * position cannot be read.
     */
    private int getCursorJNI() {
        if (sourceType == INPUT_SOURCE_FILE) {
            assert fileStream.getChannel().isOpen();
            try {
                return (int) fileStream.getChannel().position();
            } catch (IOException e) {
            }
        }
        return 0;
    }

    /**
     * Fills dst from the current file position. Returns the count from FileInputStream.read, or -1
     * at end of stream, on a read error, or when the stream is missing or closed. Returns 0 for
     * non-file sources.
     */
    private int readJNI(int length, byte[] dst) {
        assert dst.length == length;
        int read = 0;
        if (sourceType == INPUT_SOURCE_FILE) {
            FileInputStream stream = fileStream;
            if (stream == null) {
                return -1;
            }
            if (!stream.getChannel().isOpen()) {
                return -1;
            }
            read = -1;
            try {
                int pos = (int) fileStream.getChannel().position();
                fileStream.getChannel().position(pos);
                read = fileStream.read(dst, 0, length);
            } catch (Exception e) {
            }
        }
        return read;
    }

    /**
     * Seeks the file channel to pos; returns false for a negative pos, a non-file source, a
     * missing or closed stream, or a failed seek.
     */
    private boolean setCursorJNI(int pos) {
        boolean moved = false;
        if (pos < 0) {
            return false;
        }
        if (sourceType == INPUT_SOURCE_FILE) {
            FileInputStream stream = fileStream;
            if (stream != null && stream.getChannel().isOpen()) {
                try {
                    fileStream.getChannel().position(pos);
                    moved = true;
                } catch (IOException e) {
                }
            }
        }
        return moved;
    }

    /**
     * Zeroing gifHandle after free is what the gifHandle != 0 guards in draw() and frameHandler
     * rely on.
     */
    private void release() {
        libgif.getInstance().free(gifHandle);
        gifHandle = 0;
    }

    public GifDrawable(byte[] bytes) {
        sourceType = INPUT_SOURCE_ARRAY;
        // allocate() reads meta[0] as width, meta[1] as height and meta[2] == 1 as translucency.
        int[] meta = new int[3];
        // An empty array leaves gifHandle at 0 and skips allocate, so no bitmaps exist, draw()
        // does nothing and the intrinsic sizes are -1.
        if (bytes.length == 0) {
            return;
        }
        gifHandle = libgif.getInstance().openArray(bytes, meta);
        allocate(meta);
    }

    /**
     * Constructor
     *
     * @param path Full path for the source GIF/APNG file.
     */
    public GifDrawable(String path) {
        int[] meta = new int[3];
        gifHandle = libgif.getInstance().openFile(path, meta);
        sourceType = 15;
        sourcePath = path;
        allocate(meta);
    }

    /**
     * Synchronized like the render blocks in draw(), so the handle is not freed during those
     * renders.
     */
    public synchronized void recycle() {
        release();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!useScheduler) {
            return;
        }
        if (gifHandle == 0 || frameBitmap == null) {
            return;
        }

        // Scale mode renders a new frame on every draw() call, so its frame rate follows the
        // redraws that frameTicker requests through invalidateSelf.
        if (renderMode == APNG_RENDER_TYPE_SCALE) {
            synchronized (this) {
                if (gifHandle != 0 && frameBitmap != null) {
                    libgif.getInstance().renderFrame(frameBitmap, gifHandle, true);
                }
            }
            int width = bounds.width();
            int height = bounds.height();
            Rect srcRect;
            Rect dstRect;
            // Empty bounds draw the bitmap at its own size at the canvas origin; otherwise it is
            // stretched to fill bounds.
            if (width == 0 && height == 0) {
                srcRect = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
                dstRect = srcRect;
            } else {
                srcRect = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
                dstRect = bounds;
            }
            canvas.drawBitmap(frameBitmap, srcRect, dstRect, viewPaint);
            updateFrameIndex();
        } else if (renderMode == APNG_RENDER_TYPE_FRAME) {
            synchronized (this) {
                if (gifHandle != 0 && frameBitmap != null && playing) {
                    // Passing false and keeping the result lets frame mode recompose drawBuffer
                    // only when frameChanged is true.
                    frameChanged = libgif.getInstance().renderFrame(frameBitmap, gifHandle, false);
                }
            }
            updateFrameIndex();
            if (frameChanged && !isFinished()) {
                if (frameBitmap != null && frameCanvas != null) {
                    // any gif must draw as transparent
                    frameCanvas.drawPaint(clearPaint);
                    frameCanvas.drawBitmap(frameBitmap, matrix, paint);
                }
            }
            int width = bounds.width();
            int height = bounds.height();
            if (width == 0 && height == 0) {
                // drawBuffer is drawn even when no new frame was composed, so the last composed
                // image stays on screen.
                canvas.drawBitmap(drawBuffer, 0, 0, viewPaint);
            } else {
                final Rect srcRect = new Rect(0, 0, drawBuffer.getWidth(), drawBuffer.getHeight());
                final Rect dstRect = bounds;
                canvas.drawBitmap(drawBuffer, srcRect, dstRect, viewPaint);
            }
            // While playing, frame mode invalidates itself on each draw, so it redraws as often as
            // the view system allows rather than by the frame delay.
            if (playing) {
                invalidateSelf();
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Closes any file stream and frees the native handle when the drawable is collected.
        if (sourceType == INPUT_SOURCE_FILE && this.fileStream != null) {
            fileStream.close();
        }
        release();
        super.finalize();
    }

    @Override
    public int getIntrinsicHeight() {
        // Returns -1 (no intrinsic size) when the source did not open or the bitmap allocation
        // failed.
        return frameBitmap != null ? frameBitmap.getHeight() : -1;
    }

    @Override
    public int getIntrinsicWidth() {
        return frameBitmap != null ? frameBitmap.getWidth() : -1;
    }

    @Override
    public int getOpacity() {
        // Uses the flag that allocate() read from meta[2].
        return translucent ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        // Reapplies the stored alpha first, so leaving the disabled state undoes the 128.
        setAlpha(alpha);
        if (stateSet != null && stateSet.length > 0
                && StateSet.stateSetMatches(STATE_DISABLED, stateSet)) {
            setAlpha(128);
        } else {
            if (stateSet != null
                    && stateSet.length > 0
                    && StateSet.stateSetMatches(STATE_PRESSED, stateSet)) {
                if (pressedTint != 0) {
                    // Integer.MAX_VALUE is treated as having no normal tint: the pressed tint is
                    // then used alone, and in the normal state the filter is cleared.
                    if (normalTint != Integer.MAX_VALUE) {
                        float normalAlpha = Color.alpha(normalTint) / 255f;
                        float pressedAlpha = Color.alpha(pressedTint) / 255f;
                        // Alphas combine like stacked layers: normal 0.5 and pressed 0.5 give 1 -
                        // 0.5*0.5 = 0.75, or alpha 191. Each channel adds the normal tint, scaled
                        // by 1 - pressedAlpha, to the pressed tint; for example red 100 + 200*0.5
                        // = 200.
                        float resultAlpha = 1 - (1 - normalAlpha) * (1 - pressedAlpha);
                        setColorFilter(
                                Color.argb(
                                        (int) (255 * resultAlpha),
                                        (int) (Color.red(pressedTint) + Color.red(normalTint)
                                                * (1 - pressedAlpha)),
                                        (int) (Color.green(pressedTint) + Color.green(normalTint)
                                                * (1 - pressedAlpha)),
                                        (int) (Color.blue(pressedTint) + Color.blue(normalTint)
                                                * (1 - pressedAlpha))),
                                PorterDuff.Mode.SRC_ATOP);
                    } else {
                        setColorFilter(pressedTint, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            } else {
                if (normalTint == Integer.MAX_VALUE) {
                    clearColorFilter();
                } else {
                    setColorFilter(normalTint, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
        return setState(stateSet);
    }

    @Override
    public void setAlpha(int alpha) {
        // Only viewPaint changes, which draw() uses for the final blit, so alpha affects the
        // screen but not the drawBuffer contents passed to callbacks.
        viewPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        viewPaint.setColorFilter(cf);
    }


    /**
     * A reported 40 is used as is, while -1 or 200000 fall back to defaultDelay (90).
     */
    public synchronized long getFrameDelay() {
        long dur = libgif.getInstance().getDurtion(gifHandle);
        if (dur < 0 || dur > 100000)
            return defaultDelay;
        return dur;
    }

    public synchronized void clearCallback() {
        callback = null;
    }

    public void setLoopLimit(int val) {
        loopLimit = val;
    }

    public void setFrameCallback(FrameCallback cb) {
        callback = cb;
        // Message 1 delivers the current frame immediately, even when not playing, without
        // starting the tick loop.
        frameHandler.sendMessage(frameHandler
                .obtainMessage(1));
    }

    public void setStayAtLastFrame(Boolean stay) {
        this.stayAtLastFrame = stay;
    }

    /**
     * With loopLimit 1 and stayAtLastFrame set, this becomes true once the index wraps from the
     * last frame back to 0, since loopsDone is then 1.
     */
    public boolean isFinished() {
        return (stayAtLastFrame && currentIndex == 0 && loopLimit >= 0 && loopsDone >= loopLimit);
    }

    public synchronized void start() {
        if (!playing) {
            playing = true;
            // Resetting loopsDone lets a restarted drawable play its full limit again;
            // currentIndex is kept.
            loopsDone = 0;
            frameChanged = false;
            lastFrameTime = AnimationUtils.currentAnimationTimeMillis();
            if (useScheduler) {
                final long delayLeft = getFrameDelay();

                scheduleSelf(frameTicker, SystemClock.uptimeMillis() + delayLeft);

                invalidateSelf();
            } else {
                // Message 0 enters the tick branch of frameHandler, which renders and keeps
                // rescheduling itself.
                frameHandler.sendEmptyMessage(0);
            }
        }
    }

    public synchronized void stop() {
        if (playing) {
            if (useScheduler) {
                unscheduleSelf(frameTicker);
            } else {
                frameHandler.removeMessages(0);
                // Also drops a pending one-shot frame delivery.
                frameHandler.removeMessages(1);
            }
            playing = false;
        }
    }

    public static interface FrameCallback {
        public void onFrame(Bitmap frame);
    }

    /**
     * Counts a completed loop whenever libgif reports an index lower than the last one seen, for
     * example 7 then 0; negative and repeated indices are ignored.
     */
    public void updateFrameIndex() {
        int newIndex = libgif.getInstance().getCurrentIndex(gifHandle);
        if (newIndex >= 0 && currentIndex != newIndex) {
            if (newIndex < currentIndex) {
                loopsDone++;
            }
            currentIndex = newIndex;
            if (loopLimit >= 0 && loopsDone >= loopLimit) {
                // stop() acts only while playing, so meeting the limit again on later calls does
                // nothing.
                stop();
            }
        }
    }

    /**
     * Skipped when the open returned 0; an OutOfMemoryError leaves the fields after the failing
     * allocation null.
     */
    private void allocate(final int[] meta) {
        if (gifHandle != 0) {
            translucent = (meta[2] == 1);
            try {
                frameBitmap = Bitmap.createBitmap(meta[0], meta[1], Bitmap.Config.ARGB_8888);
                // drawBuffer is a separate bitmap of the same size, so callbacks and frame-mode
                // drawing get a composed image while libgif writes into frameBitmap.
                drawBuffer = Bitmap.createBitmap(meta[0], meta[1], Bitmap.Config.ARGB_8888);
                paint = new Paint();
                clearPaint = new Paint();
                matrix = new Matrix();
                clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                frameCanvas = new Canvas(drawBuffer);
            } catch (OutOfMemoryError e) {
            }
        }
    }

    private static final int INPUT_SOURCE_ARRAY = 3840;

    public static final int INPUT_SOURCE_FILE = 240;
}
