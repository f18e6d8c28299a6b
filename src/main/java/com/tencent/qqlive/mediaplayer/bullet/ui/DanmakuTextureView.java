/*
 * A transparent TextureView that draws danmaku by handing scheduling and drawing to a DrawHandler
 * bound to a looper, normally one from a pooled HandlerThread. prepare() builds the handler and
 * gives it the parser and this view as its callback, and start() then posts the start message.
 * Each frame goes through drawDanmakus(), which locks the canvas, draws under this object's
 * monitor and posts the canvas. The surface listener methods update isSurfaceCreated and
 * BulletController.isready, which gate drawing and clearing. stop() and release() quit the handler
 * and return the thread to the pool.
 */
package com.tencent.qqlive.mediaplayer.bullet.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.tencent.qqlive.mediaplayer.bullet.BulletController;
import com.tencent.qqlive.mediaplayer.bullet.Utils;
import com.tencent.qqlive.mediaplayer.bullet.data.BaseDanmakuParser;
import com.tencent.qqlive.mediaplayer.bullet.data.Config;
import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;
import com.tencent.qqlive.mediaplayer.bullet.logic.DanmakuFilters;
import com.tencent.qqlive.mediaplayer.bullet.logic.DanmakuTimer;
import com.tencent.qqlive.mediaplayer.bullet.logic.DrawHandler;
import com.tencent.qqlive.mediaplayer.bullet.logic.DrawHelper;
import com.tencent.qqlive.mediaplayer.bullet.logic.DrawTask;
import com.tencent.qqlive.mediaplayer.bullet.logic.OnDanmakuClickListener;
import com.tencent.qqlive.mediaplayer.bullet.paint.AndroidDisplayer;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.HandlerThreadPool;

import java.util.LinkedList;
import java.util.Locale;

public class DanmakuTextureView extends TextureView implements TextureView.SurfaceTextureListener, DrawHandler.Callback,
        IDanmakuView {
    public static final String TAG = "MediaPlayerMgr";
    private static final int ONE_SECOND = 1000;
    private static final int MAX_RECORD_SIZE = 50;

    private DrawHandler handler;
    private DrawHandler.Callback mCallback;

    private BaseDanmakuParser parser;
    /**
     * Written by the surface listener callbacks and read by drawDanmakus() and clear(); volatile
     * so a write is seen even when drawing runs on another thread.
     */
    private volatile boolean isSurfaceCreated;
    private HandlerThread mDrawThread;
    private OnDanmakuClickListener onDanmakuClickListener;
    /**
     * Timestamps of recent debug frames, created lazily in printDebugInfo(); fps() trims it back
     * to MAX_RECORD_SIZE entries after each append.
     */
    private LinkedList<Long> mDrawTimes;
    /**
     * Static, so one switch turns the FPS overlay on or off for every instance.
     */
    public static boolean debug;

    public DanmakuTextureView(Context context) {
        super(context);
        init(context);
    }

    public DanmakuTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DanmakuTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Non-opaque so content behind the view shows through; registering this view as listener is
     * what keeps isSurfaceCreated up to date.
     */
    private void init(Context context) {
        setOpaque(false);
        setSurfaceTextureListener(this);

    }

    @Override
    protected void onAttachedToWindow() {
        // Forced visible and non-opaque again on every attach, before the superclass handles the
        // attach.
        setVisibility(View.VISIBLE);
        setOpaque(false);
        super.onAttachedToWindow();
    }

    @Override
    public void addDanmakuNow(BaseDanmaku danmaku) {
        // Danmaku added before prepare() has created a handler are dropped without error.
        if (handler != null) {
            handler.addDanmakuNow(danmaku);
        }
    }

    @Override
    public void addDanmaku(BaseDanmaku danmaku) {
        if (handler != null)
            handler.addDanmaku(danmaku);
    }


    public BaseDanmakuParser getParser() {
        return parser;
    }

    @Override
    public void setParser(BaseDanmakuParser parser) {
        this.parser = parser;
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void prepare() {
        if (handler == null) {
            // The handler is created once and reused by later prepare() calls, but the parser and
            // callback below are applied again each time, so a new parser set in between takes
            // effect.
            handler = new DrawHandler(getLooper(0), this, true);
        }
        handler.setParser(parser);
        // The handler reports to this view, not to mCallback; prepared() and updateTimer() below
        // forward to mCallback if one is set.
        handler.setCallback(this);
        handler.prepare();
    }


    public void restart() {
    }

    @Override
    public void pause() {
        if (handler != null) {
            handler.pause();
        }
    }

    @Override
    public void resume() {
        if (handler != null) {
            handler.resume();
        } else {
            restart();
        }
    }

    @Override
    public void toggle() {
    }

    @Override
    public void start() {
        start(0);
    }

    @Override
    public void start(long startTvPlayTime) {
        // With no handler, prepare() creates one; otherwise every pending message and runnable is
        // removed so an earlier start does not run after this one.
        if (handler == null) {
            prepare();
        } else {
            handler.removeCallbacksAndMessages(null);
        }
        // Message code 1 carries the start time as a boxed Long for the handler to read.
        handler.obtainMessage(1, startTvPlayTime).sendToTarget();
    }

    @Override
    public void seekTo(Long ms) {
        if (handler != null) {
            handler.seekTo(ms);
        }
    }

    @Override
    public boolean isViewReady() {
        return isSurfaceCreated;
    }

    @Override
    public void show() {
        showAndResumeDrawTask(null);
    }

    @Override
    public void showAndResumeDrawTask(Long ms) {
        if (handler == null) {
            return;
        }
        handler.showDanmakus(ms);
    }

    @Override
    public void hide() {
        if (handler == null) {
            return;
        }
        handler.hideDanmakus(false);
    }

    @Override
    public long hideAndPauseDrawTask() {
        // Returns 0 when there is no handler; otherwise the value the handler reports for the
        // hide.
        if (handler == null) {
            return 0;
        }
        return handler.hideDanmakus(true);
    }

    @Override
    public void clear(boolean force) {
        // Holds the same monitor as the handler.draw() call in drawDanmakus(), so a clear cannot
        // interleave with a frame being drawn.
        synchronized (DanmakuTextureView.this) {
            if (!isViewReady()) {
                return;
            }
            Canvas canvas = lockCanvas();
            // lockCanvas() can return null when no surface is available, in which case nothing is
            // cleared.
            if (canvas == null) {
                return;
            }

            DrawHelper.clearCanvas(canvas);
            try {
                unlockCanvasAndPost(canvas);
            } catch (Throwable ignore) {
            }
        }
    }

    @Override
    public boolean isShown() {
        // Overrides View.isShown(): true only when a handler exists, the surface is alive and the
        // handler reports its danmaku as visible.
        return handler != null && isViewReady() && handler.getVisibility();
    }

    @Override
    public void release() {
        stop();
        // The default filter set is shared, so clearing it affects every view that uses it.
        DanmakuFilters.getDefault().clear();
        if (mDrawTimes != null) {
            mDrawTimes.clear();
        }
    }

    @Override
    public void stop() {
        if (handler != null) {
            handler.quit();
        }

        // The thread goes back to the pool together with the handler, after quit(); the handler is
        // nulled only when a pooled thread was held, after which a new prepare() builds a fresh
        // one.
        if (mDrawThread != null) {
            HandlerThreadPool.getInstance().recycle(mDrawThread, handler);
            mDrawThread = null;
            handler = null;
        }
    }

    @Override
    public boolean isPrepared() {
        return handler != null && handler.isPrepared();
    }

    @Override
    public long drawDanmakus() {
        // Return codes: 0 when there is no surface, -1 when not shown, otherwise the elapsed
        // milliseconds, for example 16 for a frame locked at 1000 and finished at 1016.
        if (!isSurfaceCreated) {
            return 0;
        }

        if (!isShown()) {
            return -1;
        }
        long startTime = System.currentTimeMillis();
        long endTime = startTime;
        try {
            Canvas canvas = lockCanvas();
            if (canvas != null) {
                try {
                    if (handler != null) {
                        // Same monitor as clear(), so drawing and clearing are serialized.
                        synchronized (this) {
                            handler.draw(canvas);
                        }
                        printDebugInfo(canvas, startTime);

                    }
                } catch (Throwable throwable) {
                    // the canvas is still posted below while the surface is alive
                }
                // The canvas is posted only if the surface was not destroyed while drawing.
                if (isSurfaceCreated) {
                    unlockCanvasAndPost(canvas);
                }
            }
        } catch (Throwable throwable) {
        } finally {
            // Set in finally, so the elapsed time is still returned when locking or posting
            // throws.
            endTime = System.currentTimeMillis();
        }
        return (endTime - startTime);
    }

    @Override
    public void prepared() {
        if (mCallback != null) {
            mCallback.prepared();
        }
    }

    @Override
    public void updateTimer(DanmakuTimer timer) {
        if (mCallback != null) {
            mCallback.updateTimer(timer);
        }
    }

    /**
     * Any thread already held is recycled first. Type 0 gives priority 5 and the name "DFM Drawing
     * thread5", 2 gives 10, 3 gives 1, 1 returns the main looper without taking a pool thread, and
     * any other value gives priority 5 with the base name.
     */
    protected Looper getLooper(int type) {
        if (mDrawThread != null) {
            HandlerThreadPool.getInstance().recycle(mDrawThread, handler);
            mDrawThread = null;
        }
        int priority;
        String name = "DFM Drawing thread";
        switch (type) {
            default:
                priority = 5;
                break;
            case 0:
                priority = 5;
                name = name + priority;
                break;
            case 1:
                return Looper.getMainLooper();
            case 2:
                priority = 10;
                name = name + priority;
                break;
            case 3:
                priority = 1;
                name = name + priority;
                break;
        }
        mDrawThread = HandlerThreadPool.getInstance().obtain(name, priority);
        // The installed handler does nothing, so a throwable that escapes on the draw thread ends
        // that thread without reaching the default handler.
        mDrawThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread t, Throwable e) {
            }
        });
        return mDrawThread.getLooper();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is examined. It needs a handler and listener, a non-empty getQQ() or
        // getWxOpenID(), praise enabled in config and beforeClick() returning true; returning
        // false leaves the touch to views beneath.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (handler == null || onDanmakuClickListener == null) {
                return false;
            }
            // 尚未登录不允许回调
            if (TextUtils.isEmpty(TencentVideo.getQQ()) && TextUtils.isEmpty(TencentVideo.getWxOpenID())) {
                return false;
            }

            if (!Config.getBaseConfig().isPraiseEnable()) {
                return false;
            }

            if (onDanmakuClickListener != null && !onDanmakuClickListener.beforeClick()) {
                return false;
            }


            // The handler hit-tests the touch coordinates and reports whether a danmaku consumed
            // the click.
            if (handler.onDanmakuClick(onDanmakuClickListener, event.getX(), event.getY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEv(MotionEvent event) {
        return onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        float height = AndroidDisplayer.getLineHeight();
        // Natural height h2 is rows times line height plus top margin, border and underline; with
        // 3 rows, line height 40, margin 10 and the two constants summing to 4, h2 is 134.
        int h2 = (int) (Config.getBaseConfig().getRowCount() * height + Config.getBaseConfig().getMarginTop() + AndroidDisplayer.BORDER_WIDTH + AndroidDisplayer.UNDERLINE_HEIGHT);

        // EXACTLY keeps the parent's height, AT_MOST caps it at h2 (a limit of 100 with h2 134
        // gives 100), and UNSPECIFIED or any other mode uses h2; width is always the parent's
        // size.
        switch (hMode) {
            case MeasureSpec.EXACTLY:
                h = h;
                break;
            case MeasureSpec.AT_MOST:
                h = Math.min(h, h2);
                break;
            case MeasureSpec.UNSPECIFIED:
                h = h2;
                break;
            default:
                h = h2;
                break;
        }
        setMeasuredDimension(w, h);
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        onDanmakuClickListener = listener;
    }

    private void printDebugInfo(Canvas canvas, long startTime) {
        if (debug) {
            if (mDrawTimes == null) {
                mDrawTimes = new LinkedList<Long>();
            }
            long endTime = System.currentTimeMillis();
            long timeCost = endTime - startTime;
            // fps() is called here, so a frame sample is recorded even when the early return below
            // skips drawing the overlay.
            String fps = String.format(Locale.getDefault(), "%02d MS, fps %.2f", timeCost, fps());
            if (handler == null || handler.drawTask == null) {
                return;
            }
            // The cast assumes the handler's draw task is a DrawTask.
            DrawTask drawTask = ((DrawTask) handler.drawTask);
            if (drawTask.danmakuList != null && drawTask.danmakus != null) {
                // Overlay shows draw cost, fps, ct as the current time in seconds passed through
                // Utils.string2Time, ctm as raw seconds, sz from danmakus and bs from danmakuList.
                DrawHelper.drawFPS(canvas, fps +
                        ", ct " + Utils.string2Time(handler.timer.currMillisecond / 1000) +
                        ", ctm " + handler.timer.currMillisecond / 1000 +
                        ", sz " + (drawTask.danmakus != null ? drawTask.danmakus.size() : 0) +
                        ", bs " + (drawTask.danmakuList != null ? drawTask.danmakuList.size() : 0));
            } else {
                DrawHelper.drawFPS(canvas, fps +
                        ", ct " + Utils.string2Time(handler.timer.currMillisecond / 1000) +
                        ", ctm " + handler.timer.currMillisecond / 1000 +
                        ", sz " + 0 +
                        ", bs " + 0);
            }

        }
    }

    /**
     * The current time is appended before the span is measured, so the first call sees a span of 0
     * and returns 0.
     */
    private float fps() {
        long lastTime = System.currentTimeMillis();
        mDrawTimes.addLast(lastTime);
        float dtime = lastTime - mDrawTimes.getFirst();
        if (mDrawTimes.size() > MAX_RECORD_SIZE) {
            mDrawTimes.removeFirst();
        }

        // The span is measured against the oldest entry before trimming and the count is taken
        // after it: 50 entries over 800 ms give 50 * 1000 / 800 = 62.5.
        return dtime > 0 ? mDrawTimes.size() * ONE_SECOND / dtime : 0;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
        isSurfaceCreated = true;
        // BulletController.isready is static, so it reflects the last surface event of any
        // instance.
        BulletController.isready = true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
        // A size change sets only isready and leaves isSurfaceCreated unchanged.
        BulletController.isready = true;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        isSurfaceCreated = false;
        BulletController.isready = false;
        // Returning true lets TextureView release the SurfaceTexture itself; isSurfaceCreated is
        // cleared first, so drawing stops before the next frame.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // Every frame update marks the surface as available again.
        isSurfaceCreated = true;
    }

    /**
     * setVisible, getVisible and requestlayout are thin IDanmakuView wrappers over the standard
     * View methods.
     */
    @Override
    public void setVisible(int visibility) {
        this.setVisibility(visibility);
    }

    @Override
    public int getVisible() {
        return this.getVisibility();
    }

    @Override
    public void requestlayout() {
        this.requestLayout();
    }
}
