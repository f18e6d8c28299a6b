/*
 * SurfaceView that shows danmaku above video and drives their drawing through a DrawHandler that
 * runs on a pooled HandlerThread. prepare builds the handler lazily on a looper from getLooper,
 * gives it the parser set earlier and registers this view as its callback, which passes prepared
 * and updateTimer on to the outer callback. Surface callbacks keep isSurfaceCreated and
 * BulletController.isready in step, and drawDanmakus draws only while the surface exists and the
 * handler reports visible. After stop, calls that need the handler do nothing until prepare or
 * start(long) builds a new one.
 */
package com.tencent.qqlive.mediaplayer.bullet.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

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

public class DanmakuSurfaceView extends SurfaceView implements SurfaceHolder.Callback, DrawHandler.Callback,
		IDanmakuView {
	public static final String TAG = "DanmakuSurfaceView";
	public static boolean debug = false;
	private SurfaceHolder mSurfaceHolder;
	private HandlerThread mDrawThread;
	private DrawHandler handler;
	private DrawHandler.Callback mCallback;
	/**
	 * Written by the surface callbacks and read by drawDanmakus; volatile so that a read on
	 * another thread sees the latest value.
	 */
	private volatile boolean isSurfaceCreated;
	/**
	 * Caps the frame timestamps kept by fps, so the reported rate covers about the last 50 frames.
	 */
	private static final int MAX_RECORD_SIZE = 50;
	/**
	 * Created lazily, only when debug drawing runs.
	 */
	private LinkedList<Long> mDrawTimes;
	private static final int ONE_SECOND = 1000;
	private OnDanmakuClickListener onDanmakuClickListener;
	private BaseDanmakuParser parser;
	
    public DanmakuSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DanmakuSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    public DanmakuSurfaceView(Context context) {
        super(context);
        init(context);
    }
    
	private void init(Context context) {
		// A media-overlay Z order and a transparent format let this surface sit above a video
		// surface with the video visible beneath.
		setZOrderMediaOverlay(true);
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);
		mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(mSurfaceHolder != null) {
			mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		}
	}

	@Override
	public void addDanmakuNow (BaseDanmaku danmaku) {
		// Calls made before prepare or after stop are dropped because handler is null then.
		if(handler != null)
			handler.addDanmakuNow(danmaku);
	}

	@Override
	public void addDanmaku(BaseDanmaku danmaku) {
		if(handler != null)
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
		this.mCallback = callback;

	}

	@Override
	public void prepare() {
		// An existing handler is reused, so a repeated prepare only resends the parser and
		// callback and prepares again; setParser must run before this for the parser to reach the
		// handler.
		if(handler == null)
			handler = new DrawHandler(getLooper(0), this, true);
        handler.setParser(parser);
        handler.setCallback(this);
        handler.prepare();

	}
	
	@Override
	public void pause() {
		if(handler != null)
			handler.pause();
	}

	@Override
	public void resume() {
		// With no handler, resume falls back to restart.
		if(handler != null)
			handler.resume();
        else
        	restart();
	}
	
	public void restart(){
	}
	
	
	@Override
	public void start() {
	}
	
	@Override
	public void toggle() {
	}
	
	@Override
	public void start(long postion) {
		// A first call prepares a new handler; later calls drop every pending message and callback
		// on it (null token) before queuing message 1 with the position as its object.
		if(handler == null)
			prepare();
		else
			handler.removeCallbacksAndMessages(null);
		
					handler.obtainMessage(1, postion)
							.sendToTarget();
	
	}
	
	@Override
	public void seekTo(Long ms) {
		if(handler != null)
			handler.seekTo(ms);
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
	public void showAndResumeDrawTask(Long position) {
		// show passes a null position, which is forwarded unchanged.
		if(handler == null) {
			return;
		}
        
        handler.showDanmakus(position);
	}

	@Override
	public void hide() {
		if(handler == null) {
			return;
		}
        
        handler.hideDanmakus(false);
	}

	@Override
	public long hideAndPauseDrawTask() {
		if(handler == null) {
			return 0;
		}
		return handler.hideDanmakus(true);
	}

	@Override
	public void clear(boolean clearDanmakus) {
		// Only wipes the pixels on the surface and posts them; danmaku held by the handler are
		// untouched, and lockCanvas may give null, hence the check.
		if (!isViewReady())
			return;
		Canvas canvas = mSurfaceHolder.lockCanvas();
		if (canvas != null) {
			DrawHelper.clearCanvas(canvas);
			mSurfaceHolder.unlockCanvasAndPost(canvas);
		}
	}

	@Override
	public boolean isShown() {
		// Reports the handler's own visibility flag, not the View's visibility, and false before
		// prepare or while the surface is gone.
		if(handler != null && isViewReady())
			return handler.getVisibility();
		return false;
	}

	@Override
	public void release() {
        // Stops drawing first, then clears the filters from DanmakuFilters.getDefault() and the
        // debug frame timestamps.
        stop();
        DanmakuFilters.getDefault().clear();
		if(mDrawTimes != null)
			mDrawTimes.clear();
	}

	@Override
	public void stop() {
		// The handler is quit before it and its thread go back to the pool; handler is reset to
		// null only when mDrawThread is set.
		if(handler != null)
			handler.quit();
		
		if(mDrawThread != null) {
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
	public void setVisible(int visible) {
		this.setVisibility(visible);
	}

	@Override
	public int getVisible() {
		return this.getVisibility();
	}

	@Override
	public void requestlayout() {
		requestLayout();
	}

	@Override
	public long drawDanmakus() {
        // Returns 0 with no surface, -1 when danmaku are hidden or there is no handler, otherwise
        // the milliseconds spent locking, drawing and posting.
        if (!isSurfaceCreated) {
            return 0;
        } else if (!isShown()) {
            return -1;
        }
        
		long stime = System.currentTimeMillis();
		try {			
			Canvas c = mSurfaceHolder.lockCanvas();
			if (c != null) {
				try {
					if(handler != null){
                        // Drawing holds the holder's monitor, so any other code synchronizing on
                        // mSurfaceHolder waits until the frame is done.
                        synchronized (mSurfaceHolder) {
                            handler.draw(c);        				
                        }
						printDebugInfo(c, stime);					
					}
				} catch (Throwable t) {
				} finally {
                    // The canvas is posted only if the surface still exists, so a surfaceDestroyed
                    // during the draw leaves it unposted.
                    if(isSurfaceCreated)
                    	mSurfaceHolder.unlockCanvasAndPost(c);
				}
			}
		} catch (Throwable t) {
		}
		long dtime = System.currentTimeMillis() - stime;
		return dtime;
	}

    @Override
	public void surfaceCreated(SurfaceHolder holder) {
        // BulletController.isready is a static flag, so it holds whatever the latest surface event
        // of any instance wrote.
        isSurfaceCreated = true;
        BulletController.isready = true;
    }
    
    @Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // A size or format change also marks the view ready.
        isSurfaceCreated = true;
        BulletController.isready = true;
    }

    @Override
	public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceCreated = false;
        BulletController.isready = false;
    }

    @Override
	public void prepared() {
    	if(mCallback != null)
    		mCallback.prepared();
    }

    @Override
	public void updateTimer(DanmakuTimer timer) {
    	if(mCallback != null)
    		mCallback.updateTimer(timer);
    }

    /**
     * Any held thread goes back to the pool before a new one is obtained. Modes 0, 2 and 3 pick
     * normal, maximum and minimum priority and append that number to the name, so mode 2 gives
     * "DFM Drawing thread10"; mode 1 returns the main looper and keeps no thread; any other mode
     * gets normal priority and the bare name.
     */
    protected Looper getLooper(int mode) {
		if (mDrawThread != null) {
			HandlerThreadPool.getInstance().recycle(mDrawThread, handler);
			mDrawThread = null;
		}
		
		String name = "DFM Drawing thread";
		int priority = Thread.NORM_PRIORITY;
		switch (mode) {
		case 0:
			priority = Thread.NORM_PRIORITY;
			name = name + priority;
			break;
		case 1:
			return Looper.getMainLooper();
		case 2:
			priority = Thread.MAX_PRIORITY;
			name = name + priority;
			break;
		case 3:
			priority = Thread.MIN_PRIORITY;
			name = name + priority;
			break;
		}
		mDrawThread = HandlerThreadPool.getInstance().obtain(
				name, priority);
		// errors on the drawing thread are swallowed
		mDrawThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
			}
		});
		return mDrawThread.getLooper();
	}
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
		// A click is handled only on ACTION_DOWN, with a handler and listener present, a non-empty
		// getQQ or getWxOpenID value and praise enabled; beforeClick returning false vetoes it.
		// Every other case returns false, so the touch is not consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (handler != null
					&& onDanmakuClickListener != null
					&& (!TextUtils.isEmpty(TencentVideo.getQQ()) || !TextUtils
							.isEmpty(TencentVideo.getWxOpenID()))
					&& Config.getBaseConfig().isPraiseEnable()) {
				if (onDanmakuClickListener != null
						&& !onDanmakuClickListener.beforeClick())
					return false;
				return handler.onDanmakuClick(onDanmakuClickListener,
						event.getX(), event.getY());
			}
		}
		return false;
	}
    
    
	@Override
	public boolean onTouchEv(MotionEvent ev) {
		return onTouchEvent(ev);
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    int width_size = MeasureSpec.getSize(widthMeasureSpec);
	    int height_mode = MeasureSpec.getMode(heightMeasureSpec);
	    int height_size = MeasureSpec.getSize(heightMeasureSpec);
	    
	    int trueHeight = height_size;
	    
	    // Desired height is line height times row count plus top margin, border and underline; for
	    // example, line height 40, 3 rows, margin 10, border 2 and underline 2 give 134, truncated
	    // to int.
	    int height = (int) (AndroidDisplayer.getLineHeight() 
	    		* Config.getBaseConfig().getRowCount()
	    		+ Config.getBaseConfig().getMarginTop()
	    		+ AndroidDisplayer.BORDER_WIDTH + AndroidDisplayer.UNDERLINE_HEIGHT);
	    
	    // UNSPECIFIED takes the desired height, AT_MOST caps it by the given size (AT_MOST 100
	    // with desired 134 gives 100), EXACTLY keeps the given size; width always uses its spec's
	    // size.
	    switch(height_mode) {
	    case MeasureSpec.UNSPECIFIED:        //通常为0
	        trueHeight = height;
	        break;
	    case MeasureSpec.AT_MOST:            //warp_content，最多为parentSize
	        trueHeight = Math.min(height_size, height);
	        break;
	    case MeasureSpec.EXACTLY:            //fill_parent或精确数值，固定为parentSize
	        trueHeight = height_size;
	        break;
	    }
	    setMeasuredDimension(width_size, trueHeight);
    }
	
	@Override
	public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
		this.onDanmakuClickListener = listener;
	}
	
	/**
	 * Runs only when the static debug flag is on and builds mDrawTimes before fps needs it. It
	 * writes frame time, rate, current time formatted and in whole seconds, and the sizes of the
	 * draw task's danmakus (sz) and danmakuList (bs), or zeros when either list is null.
	 */
	private void printDebugInfo(Canvas c, long stime) {
		if (debug) {
			if (mDrawTimes == null)
				mDrawTimes = new LinkedList<Long>();
			long dtime = System.currentTimeMillis() - stime;
			String fpsText = String.format(Locale.getDefault(),
					"%02d MS, fps %.2f", dtime,
					fps());
			if(handler != null && handler.drawTask != null) {		
				DrawTask drawTask = (DrawTask) handler.drawTask;
				if(drawTask.danmakuList != null 
						&& drawTask.danmakus != null) {
					DrawHelper.drawFPS(
							c,
							fpsText
									+ ", ct "
									+ Utils.string2Time(handler.timer.currMillisecond / 1000)
									+ ", ctm " + ( handler.timer.currMillisecond / 1000)
									+ ", sz "
									+ drawTask.danmakus.size() + ", bs "
									+ drawTask.danmakuList.size());
				} else {
					DrawHelper.drawFPS(
							c,
							fpsText
									+ ", ct "
									+ Utils.string2Time(handler.timer.currMillisecond / 1000)
									+ ", ctm " + ( handler.timer.currMillisecond / 1000)
									+ ", sz 0, bs 0");
				}
			}
		}
	}
	
	/**
	 * Appends now, measures the span to the oldest kept stamp before trimming, trims to 50, then
	 * divides count by span; 51 stamps spanning 1000 ms trim to 50 and give 50 fps. The first call
	 * has zero span and returns 0.
	 */
	private float fps() {
		long lastTime = System.currentTimeMillis();
		mDrawTimes.addLast(lastTime);
		float dtime = lastTime - mDrawTimes.getFirst();
		if (mDrawTimes.size() > MAX_RECORD_SIZE) {
			mDrawTimes.removeFirst();
		}
		return dtime > 0 ? mDrawTimes.size() * ONE_SECOND / dtime : 0;
	}
}
