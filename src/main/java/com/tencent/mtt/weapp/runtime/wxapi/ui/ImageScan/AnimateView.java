/*
 * Shows a possibly animated image that ImageDecoder decodes in the background, scaled and centered
 * into the view's measured bounds. Setting a source from a stream or a byte array releases the
 * previous decoder, starts a new one and queues a relayout. The decoder then reports progress
 * through onParseResult. After a successful parse, a multi-frame image gets a FrameThread that
 * pulls frames, stores the current bitmap and posts redraw messages to the handler, while a
 * single-frame image gets one redraw. onMeasure computes the source and destination rectangles
 * that drawFrame uses, the default bitmap is drawn until a frame is available, and stop ends the
 * frame loop and releases the decoder.
 */
package com.tencent.mtt.weapp.runtime.wxapi.ui.ImageScan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public class AnimateView extends View implements View.OnClickListener, ParseListener
{
    /**
     * Read by FrameThread on every loop pass; while it is true the thread sleeps 50 ms per pass
     * instead of advancing frames.
     */
    private volatile boolean paused = false;

    /**
     * Set to true by FrameThread when its loop starts and cleared by stop; the loop exits once it
     * reads false.
     */
    private volatile boolean running = false;

    private Bitmap defaultBitmap = null;

    private ImageDecoder decoder = null;

    /**
     * Frame that onDraw paints; FrameThread writes it for each new frame, and each new source
     * resets it to null.
     */
    private Bitmap currentBitmap = null;

    /**
     * Centering offsets computed in onMeasure and built into dstRect.
     */
    private int offsetX = 0;

    private int offsetY = 0;

    private float scale = 1.0F;

    /**
     * srcRect covers the whole original image and dstRect the scaled, centered box; onDraw relies
     * on both being set by the most recent onMeasure.
     */
    private Rect srcRect = new Rect();

    private Rect dstRect = new Rect();

    /**
     * Non-null while a frame loop runs; onParseResult starts a thread only when this is null, and
     * the thread clears it on exit.
     */
    private FrameThread animThread = null;

    /**
     * Set when the decoder reports frame index -1; the redraw handler calls listener.onReady only
     * after this is true.
     */
    private boolean endReached = false;

    private AnimateListener listener = null;

    /**
     * Limits onReady to one report per source: it is set once the listener returns true and
     * cleared by each setSource call.
     */
    private boolean notified = false;

    /**
     * The handler holds the view only weakly, so queued messages do not keep a discarded view
     * alive.
     */
    private Handler handler = new MessageHandler(this);

    public AnimateView(Context paramContext) {
        this(paramContext, null);
    }

    public AnimateView(Context paramContext, AttributeSet paramAttributeSet)   {
        this(paramContext, paramAttributeSet, 0);
    }

    public AnimateView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
        // The view is its own click listener, so taps are forwarded to AnimateListener.onClick.
        setOnClickListener(this);
    }

    public void setListener(AnimateListener paramAnimateListener)
    {
        this.listener = paramAnimateListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener paramOnLongClickListener)
    {
        super.setOnLongClickListener(paramOnLongClickListener);
    }

    /**
     * The old decoder is released and the per-source flags are cleared before the new decoder
     * starts, so neither old frames nor an old ready state carry over. Message 1 requests a
     * relayout so that onMeasure picks up the new decoder's size.
     */
    public void setSourceStream(InputStream paramInputStream)
    {
        releaseDecoder();
        this.notified = false;
        this.endReached = false;
        this.currentBitmap = null;
        this.decoder = new ImageDecoder(paramInputStream, this);
        this.decoder.start();
        Log.d("AnimateView", "setSourceStream");
        if (this.handler != null) {
            Message localMessage = this.handler.obtainMessage(1);
            this.handler.sendMessage(localMessage);
        }
        invalidate();
    }

    /**
     * Follows the same sequence as setSourceStream, but for an image held in memory.
     */
    public void setSourceData(byte[] paramArrayOfByte)
    {
        releaseDecoder();
        this.notified = false;
        this.endReached = false;
        this.currentBitmap = null;
        Log.d("AnimateView", "setSourceData 1");
        this.decoder = new ImageDecoder(paramArrayOfByte, this);
        this.decoder.start();
        if (this.handler != null) {
            Message localMessage = this.handler.obtainMessage(1);
            this.handler.sendMessage(localMessage);
        }
        invalidate();
    }

    public void setDefaultBitmap(Bitmap paramBitmap)
    {
        this.defaultBitmap = paramBitmap;
    }

    public void setPaused(boolean paramBoolean)
    {
        this.paused = paramBoolean;
    }

    /**
     * Clearing running makes FrameThread leave its loop; join waits at most 100 ms, and the
     * decoder is released whether or not the thread has finished by then.
     */
    public void stop()
    {
        this.running = false;
        try
        {
            if (this.animThread != null) {
                this.animThread.join(100L);
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        releaseDecoder();
    }

    private void releaseDecoder()
    {
        if (this.decoder != null)
        {
            this.decoder.release();
            this.decoder = null;
        }
    }

    /**
     * Content size comes from the decoder, or from the default bitmap when the decoder has no
     * size, or is zero when neither is available. Padding counts as part of the box that gets
     * scaled.
     */
    protected void onMeasure(int paramInt1, int paramInt2)
    {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int measuredWidth = MeasureSpec.getSize(paramInt1);
        int measuredHeight = MeasureSpec.getSize(paramInt2);
        int originWidth;
        int originHeight;
        if (this.decoder == null)
        {
            originWidth = this.defaultBitmap != null ? this.defaultBitmap.getWidth() : 0;
            originHeight = this.defaultBitmap != null ? this.defaultBitmap.getHeight() : 0;
        }
        else
        {
            originWidth = this.decoder.width;
            originHeight = this.decoder.height;
            // If either decoder dimension is zero, the default bitmap's size is used instead, when
            // one is set.
            if ((originWidth == 0) || (originHeight == 0))
            {
                if (this.defaultBitmap != null)
                {
                    originWidth = this.defaultBitmap.getWidth();
                    originHeight = this.defaultBitmap.getHeight();
                }
            }
        }
        int w = Math.max(paddingLeft + originWidth + paddingRight, getSuggestedMinimumWidth());
        int h = Math.max(paddingTop + originHeight + paddingBottom, getSuggestedMinimumHeight());
        // Scale fits the padded content into the size given by the spec, up or down; an
        // UNSPECIFIED dimension does not constrain it. With a
        // 400x300 spec and 200x100 content, scale = min(2.0, 3.0) = 2.0, so w = 400 and h = 200.
        float scaleX = MeasureSpec.getMode(paramInt1) == MeasureSpec.UNSPECIFIED ? Float.MAX_VALUE : measuredWidth / (float) w;
        float scaleY = MeasureSpec.getMode(paramInt2) == MeasureSpec.UNSPECIFIED ? Float.MAX_VALUE : measuredHeight / (float) h;
        scale = Math.min(scaleX, scaleY);
        // When both dimensions are UNSPECIFIED, scale is still MAX_VALUE, so it is reset to 1 and
        // the content keeps its natural size.
        if (scale == Float.MAX_VALUE) {
            scale = 1.0F;
        }

        w = (int)(w * scale);
        h = (int)(h * scale);

        // resolveSize may take an EXACTLY size or clamp to an AT_MOST limit, and the leftover
        // space becomes the centering offset. For example, EXACTLY 400x300 with a 400x200 scaled
        // box gives offsetX = 0 and offsetY = 50.
        int width = resolveSize(w, paramInt1);
        int height = resolveSize(h, paramInt2);

        offsetX = ((width - w) / 2);
        offsetY = ((height - h) / 2);

        // dstRect spans the whole scaled box, padding included, and the full image is drawn into
        // it.
        this.srcRect.set(0, 0, originWidth, originHeight);
        this.dstRect.set(this.offsetX, this.offsetY, this.offsetX + w, this.offsetY + h);

        Log.d("AnimateView", "originw:" + originWidth + " w:" + w);

        setMeasuredDimension(width, height);
    }

    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    }

    /**
     * With no decoder, the default bitmap is drawn. With a decoder but no frame yet, each draw
     * asks decoder.getBitmap and falls back to the default bitmap. Otherwise the current frame is
     * drawn.
     */
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (this.decoder == null)
        {
            if (this.defaultBitmap != null)
            {
                Log.d("AnimateView", "show default image");
                drawFrame(canvas, this.defaultBitmap);
                return;
            }
            return;
        }

        // For a single-frame image no thread ever sets currentBitmap, so it is fetched from the
        // decoder here and kept once it is non-null.
        if (this.currentBitmap == null) {
            this.currentBitmap = this.decoder.getBitmap();
        }
        if (this.currentBitmap == null)
        {
            if (this.defaultBitmap != null)
            {
                Log.d("AnimateView", "show default image");
                drawFrame(canvas, this.defaultBitmap);
                return;
            }
            return;
        }

        Log.d("AnimateView", "show current image");
        drawFrame(canvas, this.currentBitmap);
    }

    public Bitmap getCurrentBitmap()
    {
        return this.currentBitmap;
    }

    private void drawFrame(Canvas canvas, Bitmap bitmap)
    {
        // Restoring to the count taken before save returns the canvas to the state it had on
        // entry.
        int tempCanvas = canvas.getSaveCount();
        canvas.save();

        canvas.drawBitmap(bitmap, this.srcRect, this.dstRect, null);

        canvas.restoreToCount(tempCanvas);
    }

    /**
     * The decoder calls this with a success flag and a frame index; failed results are ignored,
     * and index -1 sets endReached.
     */
    @Override
    public void onParseResult(boolean paramBoolean, int paramInt)
    {
        if (paramBoolean)
        {
            Log.d("AnimateView", "parseOK " + "frameIndex" + ":" + paramInt);
            if (paramInt == -1) {
                this.endReached = true;
            }
            // When frame 1 arrives and the last measure saw a zero-sized image, a new layout is
            // requested so the real size is used.
            if ((paramInt == 1) && (this.srcRect.width() == 0) && (this.handler != null))
            {
                Message localMessage = this.handler.obtainMessage(1);
                this.handler.sendMessage(localMessage);
            }
            if (this.decoder != null)
            {
                if (this.animThread == null)
                {
                    // Each successful callback while no thread exists checks the frame count: more
                    // than one starts the frame loop, otherwise a single redraw shows the bitmap.
                    if (this.decoder.getFrameCount() > 1)
                    {
                        this.animThread = new FrameThread();
                        this.animThread.start();
                    }
                    else
                    {
                        sendRedrawMessage();
                    }
                }
            }
        }
    }

    private void sendRedrawMessage()
    {
        if (this.handler != null)
        {
            Message localMessage = this.handler.obtainMessage(2);
            this.handler.sendMessage(localMessage);
        }
    }

    // Message 1 requests a relayout, message 2 a redraw of the current frame.
    private static class MessageHandler extends Handler
    {
        private final WeakReference<AnimateView> viewRef;

        public MessageHandler(AnimateView paramAnimateView)
        {
            this.viewRef = new WeakReference(paramAnimateView);
        }

        /**
         * With message 2, onReady fires only when the view has not yet been notified, the
         * decoder's current frame exists without an error, the end was reached and a listener is
         * set. Any throwable from the decoder or the listener is caught, so invalidate still runs.
         */
        public void handleMessage(Message paramMessage)
        {
            AnimateView animView = (AnimateView)this.viewRef.get();
            if (animView == null) {
                return;
            }
            DecodedFrame frame;
            switch (paramMessage.what)
            {
                case 1:
                    animView.requestLayout();
                    break;
                case 2:
                    try
                    {
                        frame = null;
                        if (animView.decoder != null) {
                            frame = animView.decoder.currentFrame();
                        }
                        if ((!animView.notified) && (frame != null) && (frame.error == null) && (animView.endReached) && (animView.listener != null)) {
                            if (animView.listener.onReady(animView)) {
                                animView.notified = true;
                            }
                        }
                    }
                    catch (Throwable localThrowable)
                    {
                    }
                    animView.invalidate();
                    break;
            }
        }
    }

    @Override
    public void onClick(View paramView) {
        if (this.listener != null)
        {
            Log.d("AnimateView", "onclick");
            this.listener.onClick();
        }
    }

    /**
     * Each pass fetches the next frame, publishes its bitmap, posts a redraw and sleeps for the
     * frame's delay, with a floor of 50 ms: a 20 ms delay runs at 50 ms, while a 100 ms delay
     * stays 100 ms. A null frame means none is ready yet, so the loop polls again after 10 ms.
     */
    private class FrameThread extends Thread {
        private FrameThread() {
        }

        public void run() {
            if (AnimateView.this.decoder == null) {
                return;
            }
            AnimateView.this.running = true;
            while (AnimateView.this.running) {
                if (AnimateView.this.paused) {
                    SystemClock.sleep(50L);
                } else {
                    // The local copy keeps one decoder reference for the whole pass, even if stop
                    // nulls the field in the meantime.
                    ImageDecoder localDecoder = AnimateView.this.decoder;
                    if (localDecoder == null) {
                        break;
                    }
                    DecodedFrame frame = localDecoder.nextFrame();
                    if (frame == null) {
                        SystemClock.sleep(10L);
                    } else {
                        AnimateView.this.currentBitmap = frame.bitmap;
                        long delay = Math.max(frame.delay, 50);
                        if (AnimateView.this.handler == null) {
                            break;
                        }
                        // Removing pending redraws leaves at most one queued, so a busy handler
                        // thread does not pile up stale redraws.
                        AnimateView.this.handler.removeMessages(2);
                        Message message = AnimateView.this.handler.obtainMessage(2);
                        AnimateView.this.handler.sendMessage(message);
                        SystemClock.sleep(delay);
                    }
                }
            }
            // Clearing the field lets a later successful onParseResult start a new frame thread.
            AnimateView.this.animThread = null;
        }
    }
}
