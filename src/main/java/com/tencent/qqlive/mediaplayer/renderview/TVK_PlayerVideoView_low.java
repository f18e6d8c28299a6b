/*
 * Hosts three full-size, centred surfaces in one frame layout (a plain surface view, a second
 * surface view of the same class and a GL surface view) and shows only the one picked by a display
 * id of 1, 2 or 3. Each surface's holder callback records its own ready flag, then forwards
 * create, change and destroy events to the registered listeners only when that surface is the
 * active one. Until chooseDisplayView is first called, a create event is forwarded only once both
 * non-GL surfaces exist, and the GL surface hides itself. Size, scale, axis and render-object
 * queries are routed to the active surface, mostly only while it is ready.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.opengl.TCGLSurfaceView;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class TVK_PlayerVideoView_low extends FrameLayout implements
		IVideoViewBase {
	private static final String FILE_NAME = "TVK_PlayerVideoView_low.java";
	private static final String TAG = "MediaPlayerMgr";
	/**
	 * Random value from the constructor, used only to tag log lines and returned by getSeriableNO;
	 * it may be negative.
	 */
	private int mSeriableNO = 0;
	private TextView mSubtitleView = null;
	/**
	 * Bound to the looper of the thread that builds this view, so posted subtitle updates run on
	 * that thread.
	 */
	private Handler mHandler = new Handler();
	private String mSubtitleString = "";
	/**
	 * Locks on the Runnable itself, which is the same monitor setSubtitleString uses, so the
	 * string is never read while it is being replaced.
	 */
	private Runnable mSubtitleUpdate = new Runnable() {
		public void run() {
			synchronized (this) {
				TVK_PlayerVideoView_low.this.updateSubtitleView();
				return;
			}
		}
	};

	private static final boolean SubTitleON = false;
	private QQLiveSurfaceView mSurfaceView;
	private QQLiveSurfaceView mSurfaceView_HW;
	private TCGLSurfaceView mGLSurfaceView;
	private List<IVideoViewCallBack> mVideoViewCallBackList;
	/**
	 * Each ready flag is true between its surface's surfaceCreated and surfaceDestroyed calls;
	 * most getters and setters below act only while the active view's flag is set.
	 */
	private boolean mSurfaceViewIsReady = false;
	private boolean mHWSurfaceViewIsReady = false;
	private boolean mGLSurfaceViewIsReady = false;
	/**
	 * Stays true until chooseDisplayView runs; it switches the creation callbacks into the
	 * first-load rules and makes resetView do nothing.
	 */
	private boolean mIsFirstLoad = true;

	private int mDispViewID = 1; // 1, surface; 2, HWSurface; 3, GL

	/**
	 * Listeners for the plain surface (id 1); change and destroy events reach listeners only while
	 * id 1 is active.
	 */
	private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			if (TVK_PlayerVideoView_low.this.mDispViewID != 1) {
				return;
			}
			TVK_PlayerVideoView_low.this.callOnSurfaceChanged(holder);
		}

		public void surfaceCreated(SurfaceHolder holder) {
			TVK_PlayerVideoView_low.this.mSurfaceViewIsReady = true;
			LogUtil.printTag(
					FILE_NAME,
					0,
					40,
					TVK_PlayerVideoView_low.TAG,
					"surfaceView onsurfaceCreated, dispView: "
							+ TVK_PlayerVideoView_low.this.mDispViewID
							+ ", NO: "
							+ TVK_PlayerVideoView_low.this.mSeriableNO);
			// On first load, whichever of the two non-GL surfaces is created last sees both flags
			// set and fires the single create event, using its own holder.
			if (TVK_PlayerVideoView_low.this.mIsFirstLoad) {
				if ((TVK_PlayerVideoView_low.this.mHWSurfaceViewIsReady)
						&& (TVK_PlayerVideoView_low.this.mSurfaceViewIsReady)) {
					TVK_PlayerVideoView_low.this.callOnSurfaceCreate(holder);
				}
			} else {
				// After a view has been chosen, only the active surface's creation is forwarded.
				if (TVK_PlayerVideoView_low.this.mDispViewID != 1)
					return;
				TVK_PlayerVideoView_low.this.callOnSurfaceCreate(holder);
			}
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			TVK_PlayerVideoView_low.this.mSurfaceViewIsReady = false;
			LogUtil.printTag(
					FILE_NAME,
					0,
					40,
					TVK_PlayerVideoView_low.TAG,
					"surfaceView surfaceDestroyed, dispView: "
							+ TVK_PlayerVideoView_low.this.mDispViewID
							+ ", NO: "
							+ TVK_PlayerVideoView_low.this.mSeriableNO);
			if (TVK_PlayerVideoView_low.this.mDispViewID != 1) {
				return;
			}
			TVK_PlayerVideoView_low.this.callOnSurfaceDestory(holder);
		}
	};

	/**
	 * Same rules as the plain-surface callback, for the surface view with id 2.
	 */
	private SurfaceHolder.Callback mHWSurfaceCallback = new SurfaceHolder.Callback() {
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			if (TVK_PlayerVideoView_low.this.mDispViewID != 2) {
				return;
			}
			TVK_PlayerVideoView_low.this.callOnSurfaceChanged(holder);
		}

		public void surfaceCreated(SurfaceHolder holder) {
			TVK_PlayerVideoView_low.this.mHWSurfaceViewIsReady = true;
			LogUtil.printTag(
					FILE_NAME,
					0,
					40,
					TVK_PlayerVideoView_low.TAG,
					"surfaceView_HW onsurfaceCreated, dispView: "
							+ TVK_PlayerVideoView_low.this.mDispViewID
							+ ", NO: "
							+ TVK_PlayerVideoView_low.this.mSeriableNO);
			if (TVK_PlayerVideoView_low.this.mIsFirstLoad) {
				if (TVK_PlayerVideoView_low.this.mHWSurfaceViewIsReady
						&& TVK_PlayerVideoView_low.this.mSurfaceViewIsReady) {
					TVK_PlayerVideoView_low.this.callOnSurfaceCreate(holder);
				}
			} else {
				if (TVK_PlayerVideoView_low.this.mDispViewID != 2)
					return;
				TVK_PlayerVideoView_low.this.callOnSurfaceCreate(holder);
			}

		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			TVK_PlayerVideoView_low.this.mHWSurfaceViewIsReady = false;
			LogUtil.printTag(
					FILE_NAME,
					0,
					40,
					TVK_PlayerVideoView_low.TAG,
					"surfaceView_HW surfaceDestroyed, dispView: "
							+ TVK_PlayerVideoView_low.this.mDispViewID
							+ ", NO: "
							+ TVK_PlayerVideoView_low.this.mSeriableNO);
			if (TVK_PlayerVideoView_low.this.mDispViewID != 2) {
				return;
			}
			TVK_PlayerVideoView_low.this.callOnSurfaceDestory(holder);
		}
	};

	/**
	 * Listeners for the GL surface (id 3), which takes no part in the first-load pairing of the
	 * other two.
	 */
	private SurfaceHolder.Callback mGLSurfaceCallback = new SurfaceHolder.Callback() {
		public void surfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			if (TVK_PlayerVideoView_low.this.mDispViewID != 3) {
				return;
			}
			TVK_PlayerVideoView_low.this.callOnSurfaceChanged(holder);
		}

		public void surfaceCreated(SurfaceHolder holder) {
			TVK_PlayerVideoView_low.this.mGLSurfaceViewIsReady = true;
			LogUtil.printTag(
					FILE_NAME,
					0,
					40,
					TVK_PlayerVideoView_low.TAG,
					"GLSurfaceView surfaceCreated, dispView: "
							+ TVK_PlayerVideoView_low.this.mDispViewID
							+ ", NO: "
							+ TVK_PlayerVideoView_low.this.mSeriableNO);
			// On first load the GL surface hides itself as soon as it is created and forwards
			// nothing.
			if (TVK_PlayerVideoView_low.this.mIsFirstLoad) {
				TVK_PlayerVideoView_low.this.mGLSurfaceView.setVisibility(View.GONE);
				return;
			}
			if (TVK_PlayerVideoView_low.this.mDispViewID != 3) {
				return;
			}
			TVK_PlayerVideoView_low.this.callOnSurfaceCreate(holder);
		}

		public void surfaceDestroyed(
				SurfaceHolder holder) {
			TVK_PlayerVideoView_low.this.mGLSurfaceViewIsReady = false;
			LogUtil.printTag(
					FILE_NAME,
					0,
					40,
					TVK_PlayerVideoView_low.TAG,
					"GLSurfaceView surfaceDestroyed, dispView: "
							+ TVK_PlayerVideoView_low.this.mDispViewID
							+ ", NO: "
							+ TVK_PlayerVideoView_low.this.mSeriableNO);
			if (TVK_PlayerVideoView_low.this.mDispViewID != 3) {
				return;
			}
			// Listeners are told first, then the GL view gets its own destroy call; this happens
			// only while id 3 is active.
			TVK_PlayerVideoView_low.this.callOnSurfaceDestory(holder);
			if (TVK_PlayerVideoView_low.this.mGLSurfaceView != null) {
				TVK_PlayerVideoView_low.this.mGLSurfaceView
						.surfaceDestroyed(holder);
			}
		}
	};

	/**
	 * Both constructors keep only the application context, so the child views do not hold on to an
	 * Activity.
	 */
	public TVK_PlayerVideoView_low(Context context) {
		super(context.getApplicationContext());
		Random random = new Random();
		this.mSeriableNO = random.nextInt();
		initView(context.getApplicationContext(), false, false);
	}

	public TVK_PlayerVideoView_low(Context context,
			boolean flag1, boolean flag2) {
		super(context.getApplicationContext());
		Random random = new Random();
		this.mSeriableNO = random.nextInt();
		initView(context.getApplicationContext(), flag1,
				flag2);
	}

	/**
	 * The two flags are passed unchanged to all three child constructors. Callbacks are attached
	 * before the views are added, so the first surfaceCreated of each child is not missed.
	 */
	private void initView(Context context, boolean flag1,
			boolean flag2) {

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		childParams.gravity = Gravity.CENTER;
		this.mSurfaceView = new QQLiveSurfaceView(context, flag1,
				flag2);
		this.mSurfaceView_HW = new QQLiveSurfaceView(context,
				flag1, flag2);
		this.mGLSurfaceView = new TCGLSurfaceView(context, flag1,
				flag2);
		this.mSurfaceView.getHolder().addCallback(this.mSurfaceCallback);
		this.mSurfaceView_HW.getHolder().addCallback(this.mHWSurfaceCallback);
		this.mGLSurfaceView.getHolder().addCallback(this.mGLSurfaceCallback);
		setLayoutParams(layoutParams);
		// Add order sets the z-order: the GL view is on top, then the id-2 view, then the plain
		// view; chooseDisplayView hides the two views not in use.
		addView(this.mSurfaceView, childParams);
		addView(this.mSurfaceView_HW, childParams);
		addView(this.mGLSurfaceView, childParams);
	}

	/**
	 * Forwards lifecycle pause and resume to the GL view only; the plain surfaces need no such
	 * call.
	 */
	public void onPaused() {
		if (this.mGLSurfaceView != null) {
			this.mGLSurfaceView.onPause();
		}
	}

	public void onResume() {
		if (this.mGLSurfaceView != null) {
			this.mGLSurfaceView.onResume();
		}
	}

	/**
	 * The list is made lazily; adding a listener already present does nothing, and a null entry is
	 * skipped when events are sent.
	 */
	@Override
	public void addViewCallBack(IVideoViewCallBack callBack) {
		if (this.mVideoViewCallBackList == null) {
			this.mVideoViewCallBackList = new CopyOnWriteArrayList<IVideoViewCallBack>();
		}
		// CopyOnWriteArrayList lets a listener add or remove listeners while a dispatch loop is
		// iterating, since iteration walks a snapshot.
		if ((this.mVideoViewCallBackList != null)
				&& (!this.mVideoViewCallBackList
						.contains(callBack))) {
			this.mVideoViewCallBackList.add(callBack);
		}
	}

	/**
	 * Removing a listener that was never added, or removing before any add, has no effect.
	 */
	@Override
	public void removeViewCallBack(IVideoViewCallBack callBack) {
		if ((this.mVideoViewCallBackList != null)
				&& (this.mVideoViewCallBackList
						.contains(callBack))) {
			this.mVideoViewCallBackList.remove(callBack);
		}
	}

	/**
	 * Sends the event to every non-null listener in the order they were added; with no listeners
	 * it does nothing.
	 */
	private void callOnSurfaceCreate(SurfaceHolder holder) {
		if (this.mVideoViewCallBackList != null) {
			Iterator<IVideoViewCallBack> iterator = this.mVideoViewCallBackList
					.iterator();
			while (iterator.hasNext()) {
				IVideoViewCallBack callBack = (IVideoViewCallBack) iterator
						.next();
				if (callBack != null) {
					callBack.onSurfaceCreated(holder);
				}
			}
		}
	}

	private void callOnSurfaceDestory(SurfaceHolder holder) {
		if (this.mVideoViewCallBackList != null) {
			Iterator<IVideoViewCallBack> iterator = this.mVideoViewCallBackList
					.iterator();
			while (iterator.hasNext()) {
				IVideoViewCallBack callBack = (IVideoViewCallBack) iterator.next();
				if (callBack != null) {
					callBack.onSurfaceDestory(holder);
				}
			}
		}
	}

	private void callOnSurfaceChanged(SurfaceHolder holder) {
		if (this.mVideoViewCallBackList != null) {
			Iterator<IVideoViewCallBack> iterator = this.mVideoViewCallBackList
					.iterator();
			while (iterator.hasNext()) {
				IVideoViewCallBack callBack = (IVideoViewCallBack) iterator
						.next();
				if (callBack != null) {
					callBack.onSurfaceChanged(holder);
				}
			}
		}
	}

	// Splits the subtitle on \N line breaks and strips {\...} style tags;
	// the resulting text is not shown anywhere.
	private void updateSubtitleView() {
		// Example: "a{\i1}b\Nc" splits into lines "a{\i1}b" and "c"; the tag is dropped to give
		// "ab", a newline is added because a line follows, and the result is "ab\nc".
		String text = "";
		String[] lines = Pattern
				.compile("\\\\[N|n]").split(this.mSubtitleString);
		for (int i = 0;; i++) {

			if (i >= lines.length) {
				return;
			}
			String[] parts = Pattern
					.compile("\\{\\\\[^\\}]+\\}").split(
							lines[i]);
			for (int j = 0; j < parts.length; j++) {
				text = text + parts[j];
			}
			String line = text;
			// Only lines before the last get a trailing newline, so the text never ends with one.
			if (i < -1 + lines.length) {
				line = text + "\n";
			}
			text = line;
		}
	}

	@Override
	public boolean isSurfaceReady() {

		// True only when the selected surface's own ready flag is set; the ready state of the
		// other surfaces does not count.
		return ((this.mDispViewID == 1) && (this.mSurfaceViewIsReady))
				|| ((this.mDispViewID == 2 && (this.mHWSurfaceViewIsReady)))
				|| ((this.mDispViewID == 3 && (this.mGLSurfaceViewIsReady)));
	}

	/**
	 * Ends first-load mode, stores the id before any checks, then sets the chosen surface visible
	 * and the other two gone. An id other than 1, 2 or 3 still ends first-load mode and is stored,
	 * and then the exception is thrown.
	 */
	@Override
	public void chooseDisplayView(int viewID) throws Exception {
		this.mIsFirstLoad = false;
		this.mDispViewID = viewID;
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "chooseDisplayView, viewID: "
				+ viewID);
		if (viewID == 1) {
			if ((this.mSurfaceView.getHolder() != null)
					&& (!PlayerStrategy.IS_TV)) {
				this.mSurfaceView.getHolder().setFormat(-2);
			}
			this.mSurfaceView.setVisibility(View.VISIBLE);
			this.mSurfaceView_HW.setVisibility(View.GONE);
			this.mGLSurfaceView.setVisibility(View.GONE);
		} else if (viewID == 2) {
			if ((this.mSurfaceView_HW.getHolder() != null)
					&& (!PlayerStrategy.IS_TV)) {
				this.mSurfaceView_HW.getHolder().setFormat(-2);
			}
			this.mSurfaceView_HW.setVisibility(View.VISIBLE);
			this.mSurfaceView.setVisibility(View.GONE);
			this.mGLSurfaceView.setVisibility(View.GONE);
		} else if (viewID == 3) {
			if ((this.mGLSurfaceView.getHolder() != null) && (!PlayerStrategy.IS_TV)) {
				this.mGLSurfaceView.getHolder().setFormat(-2);
			}
			this.mGLSurfaceView.setVisibility(View.VISIBLE);
			this.mSurfaceView_HW.setVisibility(View.GONE);
			this.mSurfaceView.setVisibility(View.GONE);
		} else {
			throw new Exception("chooseView failed, not contain this view");
		}
	}

	/**
	 * Zero or negative sizes are ignored. Only the plain surface also fixes its holder's buffer
	 * size; id 2 just records the size and asks for layout, and the GL view only records it.
	 */
	@Override
	public void setFixedSize(int width, int height) {
		if ((width > 0) && (height > 0)) {
			if ((this.mDispViewID == 1) && (this.mSurfaceViewIsReady)) {
				this.mSurfaceView.setVideoWidthAndHeight(width, height);
				this.mSurfaceView.getHolder().setFixedSize(width, height);
				this.mSurfaceView.requestLayout();
			} else if ((this.mDispViewID == 2) && (this.mHWSurfaceViewIsReady)) {
				this.mSurfaceView_HW.setVideoWidthAndHeight(width, height);
				this.mSurfaceView_HW.requestLayout();
			} else if ((this.mDispViewID == 3) && (this.mGLSurfaceViewIsReady)) {
				this.mGLSurfaceView.setVideoWidthAndHeight(width, height);
			}
		}
	}

	/**
	 * Returns the active surface's holder when it is ready, otherwise null; the GL view (id 3)
	 * never yields a holder here.
	 */
	@Override
	public Object getRenderObject() {
		Object renderObject = null;
		if ((this.mDispViewID == 1) && (this.mSurfaceViewIsReady)) {
			renderObject = this.mSurfaceView.getHolder();
		}
		if ((this.mDispViewID == 2) && (this.mHWSurfaceViewIsReady)) {
			renderObject = this.mSurfaceView_HW.getHolder();
		} else if (this.mDispViewID == 3) {
			boolean ready = this.mGLSurfaceViewIsReady;
		}
		return renderObject;
	}

	/**
	 * Pushes the mode to all three surfaces, so a later switch keeps it, then asks only the active
	 * one to lay out again.
	 */
	@Override
	public void setXYaxis(int type) {

		this.mSurfaceView.setXYaxis(type);
		this.mSurfaceView_HW.setXYaxis(type);
		this.mGLSurfaceView.setXYaxis(type);
		if (this.mDispViewID == 1) {
			this.mSurfaceView.requestLayout();
		} else if (this.mDispViewID == 2) {
			this.mSurfaceView_HW.requestLayout();
		} else if (this.mDispViewID == 3) {
			this.mGLSurfaceView.requestLayout();
		}
	}

	/**
	 * All three surfaces get the parameters, but only the active, ready one is laid out again.
	 */
	@Override
	public void setScaleParam(int x, int y, float scale) 
	{
		this.mSurfaceView.setScaleParam(x, y, scale);
		this.mSurfaceView_HW.setScaleParam(x, y, scale);
		this.mGLSurfaceView.setScaleParam(x, y, scale);

		if ((this.mDispViewID == 1) && (this.mSurfaceViewIsReady)) {
			this.mSurfaceView.requestLayout();
		} else if ((this.mDispViewID == 2) && (this.mHWSurfaceViewIsReady)) {
			this.mSurfaceView_HW.requestLayout();
		} else if ((this.mDispViewID == 3) && (this.mGLSurfaceViewIsReady)) {
			// For the GL view, (0, 0) means "the centre": a 1080x608 view is given (540, 304)
			// instead.
			if ((x == 0) && (y == 0)) {
				int centerX = this.mGLSurfaceView.getWidth() / 2;
				int centerY = this.mGLSurfaceView.getHeight() / 2;
				this.mGLSurfaceView.setScaleParam(centerX, centerY, scale);
			}
			this.mGLSurfaceView.requestLayout();
		}
	}

	/**
	 * Only the GL view (id 3) renders given frames: prepareRender comes first, then the planes and
	 * values go on unchanged; with ids 1 and 2 the call returns without drawing.
	 */
	@Override
	public void drawFrame(byte[] plane1, byte[] plane2,
			byte[] plane3, int value1, int value2, int value3,
			int value4, float factor, boolean flag,
			int value5, int value6) throws Exception {
		if (this.mDispViewID == 1) {
			return;
		} else if (this.mDispViewID == 2) {
			return;
		} else if (this.mDispViewID == 3) {
			this.mGLSurfaceView.prepareRender();
			this.mGLSurfaceView.DrawFrame(plane1, plane2,
					plane3, value1, value2, value3, value4,
					factor, flag, value5, value6);
			return;
		}
	}

	/**
	 * ByteBuffer form of the call above, with the same routing by display id.
	 */
	@Override
	public void drawFrame(ByteBuffer buffer1,
			ByteBuffer buffer2, ByteBuffer buffer3,
			int value1, int value2, int value3, int value4,
			int value5, float factor, boolean flag,
			int value6, int value7) throws Exception {
		if (this.mDispViewID == 1) {
			return;
		} else if (this.mDispViewID == 2) {
			return;
		} else if (this.mDispViewID == 3) {
			this.mGLSurfaceView.prepareRender();
			this.mGLSurfaceView.DrawFrame(buffer1, buffer2,
					buffer3, value1, value2, value3,
					value4, value5, factor, flag, value6,
					value7);
			return;
		}
	}

	/**
	 * Returns 0 when the active surface is not ready, so callers cannot tell "not laid out" from
	 * "not ready".
	 */
	@Override
	public int getViewWidth() {
		int i = 0;
		if ((this.mDispViewID == 1) && (this.mSurfaceViewIsReady)) {
			i = this.mSurfaceView.getWidth();
		} else if ((this.mDispViewID == 2) && (this.mHWSurfaceViewIsReady)) {
			i = this.mSurfaceView_HW.getWidth();
		} else if ((this.mDispViewID == 3) && (this.mGLSurfaceViewIsReady)) {
			i = this.mGLSurfaceView.getWidth();
		}
		return i;
	}

	@Override
	public int getViewHeight() {
		int i = 0;
		if ((this.mDispViewID == 1) && (this.mSurfaceViewIsReady)) {
			i = this.mSurfaceView.getHeight();
		} else if ((this.mDispViewID == 2) && (this.mHWSurfaceViewIsReady)) {
			i = this.mSurfaceView_HW.getHeight();
		} else if ((this.mDispViewID == 3) && (this.mGLSurfaceViewIsReady)) {
			i = this.mGLSurfaceView.getHeight();
		}
		return i;
	}

	/**
	 * Does nothing before chooseDisplayView. After it, ids 1 and 2 swap (1 becomes 2, 2 becomes 1)
	 * and 3 falls back to 1; the new surface is shown and the other two hidden.
	 */
	@Override
	public void resetView() {
		if ((this.mDispViewID == 1) && (this.mIsFirstLoad != true)) {
			this.mDispViewID = 2;
			if ((this.mSurfaceView_HW.getHolder() != null)
					&& (!PlayerStrategy.IS_TV)) {
				this.mSurfaceView_HW.getHolder().setFormat(-2);
			}
			this.mSurfaceView_HW.setVisibility(View.VISIBLE);
			this.mSurfaceView.setVisibility(View.GONE);
			this.mGLSurfaceView.setVisibility(View.GONE);
		} else if ((this.mDispViewID == 2) && (this.mIsFirstLoad != true)) {
			this.mDispViewID = 1;
			if ((this.mSurfaceView.getHolder() != null)
					&& (!PlayerStrategy.IS_TV)) {
				this.mSurfaceView.getHolder().setFormat(-2);
			}
			this.mSurfaceView.setVisibility(View.VISIBLE);
			this.mSurfaceView_HW.setVisibility(View.GONE);
			this.mGLSurfaceView.setVisibility(View.GONE);
		} else if ((this.mDispViewID == 3) && (this.mIsFirstLoad != true)) {
			this.mDispViewID = 1;
			// GL rendering stops before the GL view is hidden.
			this.mGLSurfaceView.stopRender();
			if ((this.mSurfaceView.getHolder() != null)
					&& (!PlayerStrategy.IS_TV)) {
				this.mSurfaceView.getHolder().setFormat(-2);
			}
			this.mSurfaceView.setVisibility(View.VISIBLE);
			this.mGLSurfaceView.setVisibility(View.GONE);
			this.mSurfaceView_HW.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns null only when the stored id is not 1, 2 or 3, which chooseDisplayView can leave
	 * behind before it throws.
	 */
	@Override
	public View getCurrentDisplayView() {
		View view = null;
		if (this.mDispViewID == 1)
			view = this.mSurfaceView;
		else if (this.mDispViewID == 2)
			view = this.mSurfaceView_HW;
		else if (this.mDispViewID == 3)
			view = this.mGLSurfaceView;

		return view;
	}

	/**
	 * This view reports no frame size; both getters always return 0.
	 */
	@Override
	public int getVideoFrameWidth() {
		return 0;
	}

	@Override
	public int getVideoFrameHeight() {
		return 0;
	}

	/**
	 * Stores the string under the Runnable's lock, then posts the update to the handler's thread,
	 * so it is safe to call from a decoder thread.
	 */
	@Override
	public void setSubtitleString(String subTitleString) {
		synchronized (this.mSubtitleUpdate) {
			this.mSubtitleString = subTitleString;
		}
		this.mHandler.post(this.mSubtitleUpdate);
	}

	/**
	 * Decimal form of the random serial, e.g. "-1830274615".
	 */
	@Override
	public String getSeriableNO() {
		return String.valueOf(this.mSeriableNO);
	}

	/**
	 * Screen position of this whole frame, not of a child surface; both coordinates come from one
	 * getLocationOnScreen call.
	 */
	@Override
	public int getXOnScreen() {
		int[] location = new int[2];
		getLocationOnScreen(location);
		return location[0];
	}

	@Override
	public int getYOnScreen() {
		int[] location = new int[2];
		getLocationOnScreen(location);
		return location[1];
	}

	/**
	 * This view accepts these settings and ignores them.
	 */
	@Override
	public void setEnableAntDis(boolean enable) {

	}

	@Override
	public void setGypSensor(boolean enable) {
	
	}

	@Override
	public void doRotate(float xOld, float yOld, float mvValue) {

	}

	@Override
	public void setRadio(int radio_width, int radio_height) {

	}

	@Override
	public void setDegree(int degree) {


	}

	/**
	 * Both calls always return false without changing any state.
	 */
	@Override
	public boolean enableViewCallback() {
		return false;
	}

	@Override
	public boolean disableViewCallback() {
		return false;
	}

	@Override
	public void setVREnable(boolean enable) {

	}


	@Override
	public void setVrViewPattern(int view_pattern) {

	}

	@Override
	public void setEnableVREyeControl(boolean enable) {

	}

}
