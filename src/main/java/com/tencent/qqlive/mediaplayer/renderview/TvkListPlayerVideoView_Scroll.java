/*
 * Hosts one TextureView child and offers its SurfaceTexture as the target for video output.
 * Callers either take the surface directly or push decoded YUV planes through drawFrame, which
 * builds a renderer lazily: a VRRenderMgr when VR is on, otherwise a GLRenderMgr. The main surface
 * listener tracks readiness, keeps the current SurfaceTexture, stops the renderer when the surface
 * goes away and tells registered callbacks. disableViewCallback and enableViewCallback swap in a
 * quieter listener while the view changes parent, so the texture survives and can be put back.
 * chooseDisplayView picks the render type before frames are drawn, and resetView swaps in a fresh
 * TextureView. Orientation, scale and VR settings are cached in fields so that a renderer created
 * later still gets them.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.renderview.IRenderMgr.VRCONFIG;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vr.VRRenderMgr;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State is touched both by TextureView listener callbacks and by drawFrame. drawFrame hands its
 * layout repair to ThreadUtil.postRunnableOnMainThread instead of changing the views itself.
 */
public class TvkListPlayerVideoView_Scroll extends FrameLayout implements IVideoViewBase{

	private static final String FILE_NAME = "TvkListPlayerVideoView_Scroll.java";
	private static final String TAG = "MediaPlayerMgr";
	private Context mContext = null;
	/**
	 * Random per instance and possibly negative. It only tags log lines and is returned by
	 * getSeriableNO, so it is not guaranteed unique.
	 */
	private int mSeriableNO = 0;
	private QQLiveTextureView mTextureView = null;
	/**
	 * A view retired by resetView when reset_del_view is false. It stays attached but transparent
	 * until the next chooseDisplayView or resetView removes it, so at most one retired view is
	 * kept.
	 */
	private QQLiveTextureView mLastTextureView = null;

	/**
	 * Set when the main listener reports the surface available. Cleared on destroy and whenever
	 * the child view is replaced. It gates getRenderObject and renderer creation in drawFrame.
	 */
	private boolean mTextureViewIsReady = false;
	/**
	 * Last viewID accepted by chooseDisplayView (1, 2 or 3). It is read by the size-change redraw
	 * and by setDegree.
	 */
	private int mDispViewID = 1;
	/**
	 * Set by chooseDisplayView and cleared by resetView. resetView swaps the child view only when
	 * this flag and the ready flag are both true.
	 */
	private boolean mHaveUsedView = false;

	private boolean mVrEnable = false;
	/**
	 * True from a successful disableViewCallback until enableViewCallback, resetView or a forced
	 * listener restore in chooseDisplayView.
	 */
	private AtomicBoolean mDetachingView;
	// store vr config ,vr pattern, gypsensor, antidis
	private HashMap<VRCONFIG, Object> mVRConfigMap = new HashMap<VRCONFIG, Object>();

	/**
	 * Created lazily on first add. Because it is copy-on-write, a callback can add or remove
	 * listeners during a call* loop without a ConcurrentModificationException.
	 */
	private List<IVideoViewCallBack> mVideoViewCallBackList;
	private TextureView.SurfaceTextureListener mTextureListener = new TextureView.SurfaceTextureListener() {

		@SuppressLint("NewApi")
		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
			// The ready flag and the surfaceTexture field are both set before callOnSurfaceCreate,
			// so a callback that calls getRenderObject already gets the new texture.
			mTextureViewIsReady = true;
			LogUtil.printTag(FILE_NAME, 0, 40, LOGTAG, "TextureView surfaceCreate, NO: " + mSeriableNO + ", w: " + width
					+ ", h: " + height + ", pw: " + getWidth() + ", ph: " + getHeight());
			surfaceTexture = surface;
			// Only the VR renderer is built here. A non-VR GLRenderMgr waits for the first
			// drawFrame. The cached VR settings are replayed onto the new renderer at once.
			if (mVrEnable && mGLRenderMgr == null) {
				mGLRenderMgr = new VRRenderMgr(surfaceTexture, mTextureView.getWidth(),
						mTextureView.getHeight());
				updateVRConfig();
			}
			// Callbacks receive the SurfaceTexture typed as Object, not a SurfaceHolder.
			callOnSurfaceCreate(surfaceTexture);
		}

		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
			LogUtil.printTag(FILE_NAME, 0, 40, LOGTAG, "TextureView surfaceDestoryed, NO: " + mSeriableNO);
			// Clearing the flag first makes getRenderObject return null and stops drawFrame from
			// building a renderer on a dying surface.
			mTextureViewIsReady = false;
			try {
				if (mGLRenderMgr != null) {
					LogUtil.printTag(FILE_NAME, 0, 40, LOGTAG, "onSurfaceTextureDestroyed, stop glrender, NO: "
							+ mSeriableNO);
					mGLRenderMgr.stopRender();
				}
			} catch (Exception e) {
				LogUtil.e(LOGTAG, e);
			}
			// Nulled even if stopRender threw, so the next surface gets a new renderer.
			mGLRenderMgr = null;
			callOnSurfaceDestory(null);
			// Returning false tells TextureView not to release the SurfaceTexture itself.
			return false;

		}

		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
			LogUtil.printTag(FILE_NAME, 0, 40, LOGTAG, "TextureView onSurfaceTextureSizeChanged, NO: " + mSeriableNO
					+ ", w: " + width + ", h: " + height + ", pw: " + getWidth() + ", ph: " + getHeight());
			surfaceTexture = surface;
			// Existing renderers are told the new size. When no renderer exists, the one created
			// later reads the view size directly.
			if (mGLRenderMgr != null) {
				mGLRenderMgr.onSurfaceSizeChanged(width, height);
			}
			// redraw the last frame for the OpenGL view after a size change
			try {
				if (mDispViewID == 3 && mGLRenderMgr != null) {
					mGLRenderMgr.reDrawLastFrame();
				}
			} catch (Exception e) {
				LogUtil.e(LOGTAG, e);
			}
		}

		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surface) {
			surfaceTexture = surface;
		}
	};
	/**
	 * Installed only while the view changes parent. It neither touches the ready flag nor notifies
	 * callbacks, so players keep seeing a ready surface during the move.
	 */
	private TextureView.SurfaceTextureListener mBlockTextureListener = new TextureView.SurfaceTextureListener() {
		@SuppressLint("NewApi")
		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
			Log.e("TvkListPlayerVideoView", "block_onSurfaceTextureAvailable, w:" + width + " h:" + height);
			surfaceTexture = surface;
		}

		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
			Log.e("TvkListPlayerVideoView", "block_onSurfaceTextureDestroyed, surface:" + surface);
			// The destroyed texture is kept, and returning false leaves it unreleased.
			// enableViewCallback can then hand it back to the view with setSurfaceTexture.
			mStoredSurfaceTexture = surface;
			return false;
		}

		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
			Log.e("TvkListPlayerVideoView", "block_onSurfaceTextureSizeChanged, w:" + width + " h:" + height);
			surfaceTexture = surface;
			if (mGLRenderMgr != null) {
				mGLRenderMgr.onSurfaceSizeChanged(width, height);
			}
		}

		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		}
	};
	/**
	 * Latest texture reported by either listener. drawFrame builds renderers on it.
	 */
	private SurfaceTexture surfaceTexture;
	/**
	 * mType, mOffsetX, mOffsetY and mScale cache the last setXYaxis and setScaleParam values.
	 * Their defaults 0, 0, 0 and 1.0 mean the setting is not applied.
	 */
	private int mType = 0;
	private int mOffsetX = 0;
	private int mOffsetY = 0;
	private float mScale = 1.0f;
	/**
	 * Current renderer, or null until a surface is ready and either VR setup or drawFrame builds
	 * one.
	 */
	private IRenderMgr mGLRenderMgr = null;
	/**
	 * Texture saved by the block listener during a detach. It is cleared by resetView.
	 */
	private SurfaceTexture mStoredSurfaceTexture;
	public TvkListPlayerVideoView_Scroll(Context context) {
		super(context);
		// The TextureView children created here and later are built with the application context,
		// not with the context passed in.
		mContext = context.getApplicationContext();
		mSeriableNO = (new Random()).nextInt();
		// TextureView exists only from API 14. Below that no child is added and mTextureView stays
		// null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			initView_AfterV4();
		}
		mDetachingView = new AtomicBoolean(false);
	}

	@SuppressLint("NewApi")
	private void initView_AfterV4() {
		// p sizes this layout to fill its parent. p2 centers the TextureView child inside it.
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams p2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		p2.gravity = Gravity.CENTER;
		setLayoutParams(p);
		mTextureView = new QQLiveTextureView(mContext);
		mTextureView.setSurfaceTextureListener(mTextureListener);
		addView(mTextureView, p2);
	}

	@Override
	public boolean disableViewCallback() {
		// Returns false when there is nothing to protect: no view, or a surface that is not ready
		// yet. A repeated call while already detaching returns true without changing anything.
		if (mTextureView == null) {
			return false;
		}
		if (!isSurfaceReady()) {
			Log.d("TvkListPlayerVideoView", "detach from old parent view , but view not ready");
			return false;
		}
		if (mDetachingView.get()) {
			Log.d("TvkListPlayerVideoView", "detach from old parent view , but is detaching");
			return true;
		}
		Log.d("TvkListPlayerVideoView", "detach from old parent view");
		mDetachingView.set(true);
		// From here on, surface loss is stored instead of reported, until enableViewCallback
		// restores the main listener.
		mTextureView.setSurfaceTextureListener(mBlockTextureListener);
		return true;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean enableViewCallback() {
		Log.d("TvkListPlayerVideoView", "attach to new parent view ");
		if (mTextureView != null) {
			// The saved texture is reattached only if the view does not already hold it. An
			// IllegalArgumentException from setSurfaceTexture is ignored, and the main listener is
			// restored either way.
			if (mStoredSurfaceTexture != null && mStoredSurfaceTexture != mTextureView.getSurfaceTexture()) {
				try {
					mTextureView.setSurfaceTexture(mStoredSurfaceTexture);
				} catch (IllegalArgumentException e) {
					// no op here
				}
			}
			mTextureView.setSurfaceTextureListener(mTextureListener);
		}
		mDetachingView.set(false);
		return true;
	}

	@Override
	public void setVREnable(boolean enable) {
		// Any real change stops the old renderer. Enabling with a ready surface builds a VR
		// renderer at once and replays the cached settings. Enabling without a ready surface
		// leaves the work to onSurfaceTextureAvailable or drawFrame. Disabling leaves no renderer,
		// so the next drawFrame builds a GLRenderMgr.
		if (mVrEnable != enable) {
			if (mGLRenderMgr != null) {
				mGLRenderMgr.stopRender();
				mGLRenderMgr = null;
			}
			if (enable) {
				mVrEnable = enable;
				if (mTextureViewIsReady) {
					mGLRenderMgr = new VRRenderMgr(mTextureView.getSurfaceTexture(),
							mTextureView.getWidth(), mTextureView.getHeight());
					updateVRConfig();
				}
			}
		}
		mVrEnable = enable;

	}

	@Override
	public void addViewCallBack(IVideoViewCallBack callback) {
		if (mVideoViewCallBackList == null) {
			mVideoViewCallBackList = new CopyOnWriteArrayList<IVideoViewCallBack>();
		}
		// Duplicate registrations are ignored, so each callback is notified once per event.
		if (!mVideoViewCallBackList.contains(callback)) {
			mVideoViewCallBackList.add(callback);
		}
	}

	@Override
	public void removeViewCallBack(IVideoViewCallBack callback) {
		// Removing a callback that was never added, or before any was added, does nothing.
		if (mVideoViewCallBackList != null && mVideoViewCallBackList.contains(callback)) {
			mVideoViewCallBackList.remove(callback);
		}
	}

	private void callOnSurfaceCreate(Object holder) {
		if (mVideoViewCallBackList != null) {
			for (IVideoViewCallBack callback : mVideoViewCallBackList) {
				if (callback != null) {
					callback.onSurfaceCreated(holder);
				}
			}
		}
	}

	/**
	 * Its only caller, onSurfaceTextureDestroyed, passes null because a TextureView has no
	 * SurfaceHolder.
	 */
	private void callOnSurfaceDestory(SurfaceHolder holder) {
		if (mVideoViewCallBackList != null) {
			for (IVideoViewCallBack callback : mVideoViewCallBackList) {
				if (callback != null) {
					callback.onSurfaceDestory(holder);
				}
			}
		}
	}

	private void callOnSurfaceChanged(SurfaceHolder holder) {
		if (mVideoViewCallBackList != null) {
			for (IVideoViewCallBack callback : mVideoViewCallBackList) {
				if (callback != null) {
					callback.onSurfaceChanged(holder);
				}
			}
		}
	}

	private static final String LOGTAG = "MediaPlayerMgr";

	@SuppressLint("NewApi")
	@Override
	public boolean isSurfaceReady() {
		return mTextureViewIsReady;
	}

	@Override
	public void chooseDisplayView(int viewID) throws Exception {
		LogUtil.printTag(FILE_NAME, 0, 40, LOGTAG, "chooseDisplayView, viewID: " + viewID + ", NO: " + mSeriableNO
				+ ", w: " + mTextureView.getWidth() + ", h: " + mTextureView.getHeight() + ", pw: " + getWidth() + ", ph: "
				+ getHeight());

		// When reset_del_view is true, resetView already removed the old view, so only the
		// reference is dropped. Otherwise the retired view is removed now.
		if (MediaPlayerConfig.PlayerConfig.reset_del_view) {
			mLastTextureView = null;
		} else {
			if (mLastTextureView != null) {
				removeView(mLastTextureView);
			}
			mLastTextureView = null;
		}
		mHaveUsedView = true;
		mTextureView.setVisibility(View.VISIBLE);
		int w = mTextureView.getWidth();
		int h = mTextureView.getHeight();

		// A zero width or height means the child was never laid out. It is replaced by a fresh
		// TextureView and a layout pass is requested. For viewID 3 the call goes on and drawFrame
		// builds the renderer once the size is valid. For 1 or 2 it throws with mDispViewID
		// unchanged.
		if (w <= 0 || h <= 0) {
			LogUtil.printTag(FILE_NAME, 0, 10, LOGTAG, "chooseDisplayView, view size is error, w: " + w + ", h: " + h);
			// recreate textureview
			FrameLayout.LayoutParams p2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			p2.gravity = Gravity.CENTER;
			// The listener is cleared before removal, so the old view's destroy callback cannot
			// clear state that belongs to the new view.
			mTextureView.setSurfaceTextureListener(null);
			removeView(mTextureView);
			mTextureViewIsReady = false;
			surfaceTexture = null;
			mTextureView = null;
			mTextureView = new QQLiveTextureView(mContext);
			mTextureView.setSurfaceTextureListener(mTextureListener);
			mTextureView.setVisibility(View.VISIBLE);
			addView(mTextureView, p2);
			requestLayout();
			if (viewID != 3) {
				throw new Exception("chooseView failed, view size error");
			}
		}
		// If a detach never finished with enableViewCallback, the main listener is restored here
		// so surface events are reported again.
		if (mTextureView.getSurfaceTextureListener() != null
				&& mTextureView.getSurfaceTextureListener() == mBlockTextureListener) {
			Log.e(TAG, "force reset setSurfaceListener");
			mTextureView.setSurfaceTextureListener(mTextureListener);
			mDetachingView.set(false);
		}
		mTextureView.setOpaque(true);
		mTextureView.setAlpha(1f);
		mTextureView.requestFocus();

		// Views 1 and 2 both set render type false, and view 3 sets it true. Any other ID throws
		// before mDispViewID changes.
		if (viewID == 1) {
			mTextureView.setRenderType(false);
		} else if (viewID == 2) {
			mTextureView.setRenderType(false);
		} else if (viewID == 3) {
			mTextureView.setRenderType(true);
		} else {
			throw new Exception("chooseView failed, not contain this view");
		}

		mDispViewID = viewID;

		// In VR mode the existing renderer is kept and prepared. Otherwise it is discarded, so the
		// next drawFrame builds a GLRenderMgr sized to the current view.
		if (mVrEnable) {
			if (mGLRenderMgr != null) {
				mGLRenderMgr.prepareRender();
			}
		} else {
			try {
				if (mGLRenderMgr != null) {
					LogUtil.printTag(FILE_NAME, 0, 40, LOGTAG, "chooseDisplayView, stop glrender, NO: "
							+ mSeriableNO);
					mGLRenderMgr.stopRender();
				}
			} catch (Exception e) {
				LogUtil.e(LOGTAG, e);
			}
			mGLRenderMgr = null;
		}
	}

	@Override
	public void setFixedSize(int vW, int vH) {
		LogUtil.printTag(FILE_NAME, 0, 40, LOGTAG, "setFixedSize, vW: " + vW + ", vH: " + vH + ", NO: " + mSeriableNO);
		// Non-positive sizes are ignored, and the view keeps its previous video size.
		if (vW > 0 && vH > 0) {
			mTextureView.setVideoWidthAndHeight(vW, vH);
			mTextureView.requestLayout();
		}
	}

	@Override
	public Object getRenderObject() {
		// VR mode returns the renderer's object, which is null until a VR renderer exists.
		// Otherwise the raw SurfaceTexture is returned only while the surface is ready. For
		// example, with VR on and the surface not yet available, the result is null.
		if (mVrEnable) {
			if (mGLRenderMgr != null) {
				return mGLRenderMgr.getRenderObject();
			}
		} else {
			if (mTextureViewIsReady) {
				return surfaceTexture;
			}
		}
		return null;
	}

	@Override
	public int getViewWidth() {
		return mTextureView.getWidth();
	}

	@Override
	public int getViewHeight() {
		return mTextureView.getHeight();
	}

	@Override
	public void setXYaxis(int xyaxis) {
		mTextureView.setXYaxis(xyaxis);
		if (mGLRenderMgr != null) {
			mGLRenderMgr.setXYaxis(xyaxis);
		}
		// The value is always stored, so that drawFrame can apply it to the renderer it creates.
		mType = xyaxis;
		mTextureView.requestLayout();
	}

	@Override
	public void setVrViewPattern(int pattern) {
		// The pattern is cached even with no renderer, so updateVRConfig replays it when a VR
		// renderer is created later.
		if (mVrEnable && mGLRenderMgr != null) {
			mGLRenderMgr.changeVrViewType(pattern);
		}
		if (mVRConfigMap != null) {
			mVRConfigMap.put(IRenderMgr.VRCONFIG.VRPATTERN, pattern);
			LogUtil.printTag(FILE_NAME, 0, 40, LOGTAG, "VRConfig updated " + mVRConfigMap.toString());
		}

	}

	@Override
	public void setScaleParam(int offx, int offy, float scale) {
		mTextureView.setScaleParam(offx, offy, scale);
		if (mGLRenderMgr != null) {
			mGLRenderMgr.setScaleParam(offx, offy, scale);
		}
		// Always stored, like setXYaxis. A renderer created later picks these up in drawFrame.
		mOffsetX = offx;
		mOffsetY = offy;
		mScale = scale;
	}

	@Override
	public void drawFrame(byte[] yDataBuf, byte[] uDataBuf, byte[] vDataBuf, int frameWidth, int frameHeight,
			int extralineY, int extralineUV, float imageRatio, boolean blurVideo, int rotateDegree, int imganeAspectRatio)
			throws Exception {
		// A renderer is built only when none exists and the surface is ready. If the surface is
		// not ready, no renderer exists and the frame is dropped silently below.
		if (mGLRenderMgr == null && mTextureViewIsReady) {
			LogUtil.printTag(FILE_NAME, 0, 40, LOGTAG,
					"-------------drawFrame, create glRender-------------, w: " + mTextureView.getWidth() + ", h: "
							+ mTextureView.getHeight() + ", pw: " + getWidth() + ", ph: " + getHeight());

			int vw = mTextureView.getWidth();
			int vh = mTextureView.getHeight();
			// The view is not laid out yet. A layout repair is posted and this frame is dropped,
			// and the next frame retries the creation.
			if (vw <= 0 || vh <= 0) {
				ThreadUtil.postRunnableOnMainThread(new Runnable() {
					@Override
					public void run() {
						LogUtil.printTag(FILE_NAME, 0, 10, LOGTAG, "-------------drawFrame, request layout ");
						ViewGroup.LayoutParams p = mTextureView.getLayoutParams();
						p.width = FrameLayout.LayoutParams.MATCH_PARENT;
						p.height = FrameLayout.LayoutParams.MATCH_PARENT;
						mTextureView.setLayoutParams(p);
						mTextureView.requestLayout();
						mTextureView.requestFocus();
						requestLayout();
					}
				});
				LogUtil.printTag(FILE_NAME, 0, 10, LOGTAG, "-------------drawFrame, view size is error, w: " + vw
						+ ", h: " + vh);
				return;
			}
			// A ready flag with no texture yet only logs, and the frame is dropped.
			if (surfaceTexture != null && vw > 0 && vh > 0) {
				if (mVrEnable) {
					if(mGLRenderMgr==null){
						LogUtil.printTag(FILE_NAME, 0, 40, LOGTAG, "VRRenderMgr VRcreated  at drawframe2");
						// The new VR renderer is immediately given the cached VR pattern and
						// sensor settings.
						mGLRenderMgr = new VRRenderMgr(surfaceTexture, vw, vh);
						updateVRConfig();
					}
					
				} else {

					mGLRenderMgr = new GLRenderMgr(surfaceTexture, vw, vh);
					// Stored settings are applied only when they differ from the defaults
					// (0, 0, 0, 1.0).
					if (mType != 0) {
						mGLRenderMgr.setXYaxis(mType);
					}
					if (mOffsetX != 0 || mOffsetY != 0 || mScale != 1.0f) {
						mGLRenderMgr.setScaleParam(mOffsetX, mOffsetY, mScale);
					}
				}

			} else {
				LogUtil.printTag(FILE_NAME, 0, 10, LOGTAG, "drawFrame, surfaceTexture is null");
			}
		}
		// The renderer is copied to a local so that a listener nulling mGLRenderMgr between the
		// check and the call cannot cause a NullPointerException.
		IRenderMgr renderMgr = mGLRenderMgr;
		if(renderMgr!=null){
		renderMgr.drawFrame(yDataBuf, uDataBuf, vDataBuf, frameWidth, frameHeight, extralineY, extralineUV,
				imageRatio, blurVideo, rotateDegree, imganeAspectRatio);
		}

	}

	@Override
	public void drawFrame(ByteBuffer pY, ByteBuffer pU, ByteBuffer pV, int frameWidth, int frameHeight, int extralineY,
			int extralineU, int extralineV, float imageRatio, boolean blurVideo, int rotateDegree, int imganeAspectRatio)
			throws Exception {
		// Same creation and drop rules as the byte-array overload. Only the plane types differ,
		// and the U and V extra lines are passed separately.
		if (mGLRenderMgr == null && mTextureViewIsReady) {
			LogUtil.printTag(FILE_NAME, 0, 40, LOGTAG,
					"-------------drawFrame, create glRender-------------, w: " + mTextureView.getWidth() + ", h: "
							+ mTextureView.getHeight() + ", pw: " + getWidth() + ", ph: " + getHeight());
			int vw = mTextureView.getWidth();
			int vh = mTextureView.getHeight();
			if (vw <= 0 || vh <= 0) {
				ThreadUtil.postRunnableOnMainThread(new Runnable() {
					@Override
					public void run() {
						LogUtil.printTag(FILE_NAME, 0, 10, LOGTAG, "-------------drawFrame, request layout ");
						ViewGroup.LayoutParams p = mTextureView.getLayoutParams();
						p.width = FrameLayout.LayoutParams.MATCH_PARENT;
						p.height = FrameLayout.LayoutParams.MATCH_PARENT;
						mTextureView.setLayoutParams(p);
						mTextureView.requestLayout();
						mTextureView.requestFocus();
						requestLayout();
					}
				});
				LogUtil.printTag(FILE_NAME, 0, 10, LOGTAG, "-------------drawFrame, view size is error, w: " + vw
						+ ", h: " + vh);
				return;
			}
			// Without a texture only a log line is written, and the frame is dropped.
			if (surfaceTexture != null && vw > 0 && vh > 0) {

				if (mVrEnable) {
					if (mGLRenderMgr == null) {
						LogUtil.printTag(FILE_NAME, 0, 40, LOGTAG, "VRRenderMgr VRcreated  at drawframe1");
						mGLRenderMgr = new VRRenderMgr(surfaceTexture, vw, vh);
						updateVRConfig();
					}

				} else {
					mGLRenderMgr = new GLRenderMgr(surfaceTexture, vw, vh);
					if (mType != 0) {
						mGLRenderMgr.setXYaxis(mType);
					}
					if (mOffsetX != 0 || mOffsetY != 0 || mScale != 1.0f) {
						mGLRenderMgr.setScaleParam(mOffsetX, mOffsetY, mScale);
					}
				}

			} else {
				LogUtil.printTag(FILE_NAME, 0, 10, LOGTAG, "drawFrame, surfaceTexture is null");
			}
		}
		// The local copy guards against a concurrent null, as in the other overload.
		IRenderMgr renderMgr = mGLRenderMgr;
		if(renderMgr!=null){
		renderMgr.drawFrame(pY, pU, pV, frameWidth, frameHeight, extralineY, extralineU, extralineV, imageRatio,
				blurVideo, rotateDegree, imganeAspectRatio);
		}
	}

	/**
	 * Always stops the renderer. A new view is swapped in only if the surface is ready and
	 * chooseDisplayView has run since the last reset. The final three resets run in every case.
	 */
	@Override
	public void resetView() {

		try {
			if (mGLRenderMgr != null) {
				LogUtil.printTag(FILE_NAME, 0, 40, LOGTAG, "resetView, stop glrender, NO: " + mSeriableNO);
				mGLRenderMgr.stopRender();
			}
		} catch (Exception e) {
			LogUtil.e(LOGTAG, e);
		}
		if (mTextureViewIsReady && mHaveUsedView) {
			FrameLayout.LayoutParams p2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			p2.gravity = Gravity.CENTER;
			
			mTextureViewIsReady = false;
			surfaceTexture = null;
			mGLRenderMgr = null;
			// Detached first, so the old view's eventual destroy callback does not clear the ready
			// flag or texture that the new view will set.
			mTextureView.setSurfaceTextureListener(null);
			QQLiveTextureView newview = new QQLiveTextureView(mContext);
			newview.setSurfaceTextureListener(mTextureListener);
			newview.setVisibility(View.VISIBLE);
			newview.setOpaque(true);
			newview.setAlpha(1f);
			// On Android N and later a TextureView throws UnsupportedOperationException for a
			// background drawable, so black is set only on older versions.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				newview.setBackgroundColor(Color.BLACK);
			}
			// The old view is made transparent instead of being removed at once when
			// reset_del_view is false. It is kept in mLastTextureView and removed by the next
			// reset or chooseDisplayView.
			mTextureView.setOpaque(false);
			mTextureView.setAlpha(0f);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				mTextureView.setBackgroundColor(Color.BLACK);
			}
			if (MediaPlayerConfig.PlayerConfig.reset_del_view) {
				removeView(mTextureView);
				mLastTextureView = null;
			} else {
				if (mLastTextureView != null) {
					removeView(mLastTextureView);
				}
				mLastTextureView = mTextureView;
			}
			// Added after the old view, so in this FrameLayout the new view draws on top.
			addView(newview, p2);
			mTextureView = newview;
		} else {
			mGLRenderMgr = null;
		}
		mHaveUsedView = false;
		mStoredSurfaceTexture = null;
		mDetachingView.set(false);
		LogUtil.printTag(FILE_NAME, 0, 40, LOGTAG, "resetView , NO: " + mSeriableNO);
	}

	@Override
	public View getCurrentDisplayView() {
		return mTextureView;
	}

	@Override
	public void doRotate(float x, float y, float z) {
		// Rotation applies only to a live VR renderer. Calls made without one are not stored.
		if (mVrEnable && mGLRenderMgr != null) {
			mGLRenderMgr.doRotate(x, y, z);
		}

	}

	@Override
	public String getSeriableNO() {
		return String.valueOf(mSeriableNO);
	}

	@Override
	public void setDegree(int degree) {
		// A positive degree with view 3 switches to the non-GL render type and decode mode 0. With
		// view 2 the view itself is rotated and set to decode mode 2, and failures are only
		// logged. In every case the degree is passed on to the view.
		if (degree > 0 && mDispViewID == 3) {
			mTextureView.setRenderType(false);
			mTextureView.setDecodeMode(0);
		} else if (degree > 0 && mDispViewID == 2) {
			try {
				mTextureView.setRotation(degree);
				mTextureView.requestLayout();
				mTextureView.setDecodeMode(2);
			} catch (Exception e) {
				LogUtil.printTag(FILE_NAME, 0, 40, LOGTAG, "setdegree not in main looper ");
			}
		}
		mTextureView.setDegree(degree);

	}

	@Override
	public void setGypSensor(boolean isEnable) {
		// The flag is applied to a live VR renderer and cached for one built later.
		if (mVrEnable && mGLRenderMgr != null) {
			mGLRenderMgr.enableGypsensor(isEnable);
		}
		if (mVRConfigMap != null) {
			mVRConfigMap.put(IRenderMgr.VRCONFIG.GYPSENSOR, isEnable);
			LogUtil.printTag(FILE_NAME, 0, 40, LOGTAG, "VRConfig updated " + mVRConfigMap.toString());
		}

	}

	@Override
	public void setEnableAntDis(boolean isEnable) {
		// Applied now when a VR renderer exists, and always cached for replay.
		if (mVrEnable && mGLRenderMgr != null) {
			mGLRenderMgr.enableAntiDis(isEnable);
		}
		if (mVRConfigMap != null) {
			mVRConfigMap.put(IRenderMgr.VRCONFIG.ANTIDIS, isEnable);
			LogUtil.printTag(FILE_NAME, 0, 40, LOGTAG, "VRConfig updated " + mVRConfigMap.toString());
		}

	}

	@Override
	public void setEnableVREyeControl(boolean isEnable) {
		// Same pattern: applied now if possible, and always cached for updateVRConfig.
		if (mVrEnable && mGLRenderMgr != null) {
			mGLRenderMgr.enableEyeControl(isEnable);
		}
		if (mVRConfigMap != null) {
			mVRConfigMap.put(IRenderMgr.VRCONFIG.EYECTRL, isEnable);
			LogUtil.printTag(FILE_NAME, 0, 40, LOGTAG, "VRConfig updated " + mVRConfigMap.toString());
		}
	}

	@Override
	public void setSubtitleString(String content) {

	}

	/**
	 * Replays only the keys that have been set, so the renderer keeps its own defaults for the
	 * others. The casts rely on the setters having stored an Integer for the pattern and Booleans
	 * for the rest.
	 */
	private void updateVRConfig() {
		if (!mVrEnable || mVRConfigMap == null || mGLRenderMgr == null) {
			return;
		}
		if (mVRConfigMap.containsKey(VRCONFIG.VRPATTERN)) {
			mGLRenderMgr.changeVrViewType((Integer) mVRConfigMap.get(VRCONFIG.VRPATTERN));
		}
		if (mVRConfigMap.containsKey(VRCONFIG.GYPSENSOR)) {
			mGLRenderMgr.enableGypsensor((Boolean) mVRConfigMap.get(VRCONFIG.GYPSENSOR));
		}
		if (mVRConfigMap.containsKey(VRCONFIG.ANTIDIS)) {
			mGLRenderMgr.enableAntiDis((Boolean) mVRConfigMap.get(VRCONFIG.ANTIDIS));
		}
		if (mVRConfigMap.containsKey(VRCONFIG.EYECTRL)) {
			mGLRenderMgr.enableEyeControl((Boolean) mVRConfigMap.get(VRCONFIG.EYECTRL));
		}
		LogUtil.printTag(FILE_NAME, 0, 40, LOGTAG, "VRConfig updated " + mVRConfigMap.toString());

	}

	@Override
	public void setRadio(int width, int height) {
		// Without a child view the ratio is dropped, not stored.
		if (mTextureView != null) {
			mTextureView.setRadio(width, height);
		}
	}

	@Override
	public int getVideoFrameWidth() {
		// Returns 0 when no child view exists. Otherwise it returns the video size last given to
		// the view.
		if (mTextureView == null) {
			return 0;
		} else {
			return mTextureView.getmVideoWidth();
		}
	}

	@Override
	public int getVideoFrameHeight() {
		if (mTextureView == null) {
			return 0;
		} else {
			return mTextureView.getmVideoHeight();
		}
	}

	@Override
	public int getXOnScreen() {

		// Both screen-position getters return 0 whatever the view's position.
		return 0;
	}

	@Override
	public int getYOnScreen() {
		return 0;
	}

}
