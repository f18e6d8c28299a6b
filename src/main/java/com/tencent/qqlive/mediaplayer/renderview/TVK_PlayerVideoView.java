/*
 * Hosts one QQLiveSurfaceView inside a FrameLayout and turns its surface lifecycle into renderer
 * management. A SurfaceHolder.Callback tracks readiness, and the renderer is built lazily: a
 * VRRenderMgr when VR is enabled, otherwise a GLRenderMgr created on the first drawFrame once the
 * surface is ready and has a nonzero size. Display settings (XY axis, offset/scale and the VR
 * options) are cached in fields and replayed onto each new renderer, because the renderer is
 * dropped on surface destroy, view choice, VR toggling and reset. Callers choose a view with
 * chooseDisplayView, feed frames through drawFrame, and call resetView to swap in a fresh surface
 * view.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vr.VRRenderMgr;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class TVK_PlayerVideoView extends FrameLayout implements IVideoViewBase
{
	/*
	 * Log tag
	 */
	private static final String TAG = "MediaPlayerMgr";
	private static final String FILE_NAME = "TVK_PlayerVideoView.java";
	private static final boolean SubTitleON = false;

	/**
	 * Random per-instance number, used in log lines and returned as text by getSeriableNO.
	 */
	private int mSeriableNO = 0;
	
	private TextView mSubtitleView = null;
	/**
	 * Created with no looper argument, so it posts subtitle updates to the looper of the thread
	 * that constructed this view.
	 */
	private Handler mHandler = new Handler();
	private String mSubtitleString = "";
	/**
	 * Inside run, "this" is this Runnable. It is the same object setSubtitleString locks on, so
	 * reading the subtitle text and replacing it are serialized.
	 */
	private Runnable mSubtitleUpdate = new Runnable() {
		public void run() {
			synchronized (this) {
				updateSubtitleView();
			}
		}
	};

	/**
	 * mSurfaceView is the current surface. mLastSurfaceView is the previous one, which resetView
	 * keeps attached when reset_del_view is false until the next chooseDisplayView or resetView
	 * removes it.
	 */
	private QQLiveSurfaceView mSurfaceView;
	private QQLiveSurfaceView mLastSurfaceView;

	/**
	 * True between surfaceCreated and surfaceDestroyed, and cleared whenever the surface view is
	 * replaced. It gates renderer creation in drawFrame and what getRenderObject returns.
	 */
	private boolean mSurfaceViewIsReady = false;
	/**
	 * Set by chooseDisplayView and cleared by resetView. resetView replaces the surface view only
	 * when this is true and the surface is ready.
	 */
	private boolean mHaveUsedView = false;
	
	private boolean mIsZorderOnTop = false;
	private boolean mIsZoderMediaOverlay = false;
	// 1: gl surface view, 2: surface view, 3: player driver view
	private int mDispViewID = 1;
	/**
	 * Selects which renderer type is created: VRRenderMgr when true, GLRenderMgr when false.
	 */
	private boolean mVrEnable = false;
	/**
	 * Created on first add. A copy-on-write list lets a callback add or remove listeners while the
	 * notify loops iterate without a ConcurrentModificationException.
	 */
	private List<IVideoViewCallBack> mVideoViewCallBackList;
	/**
	 * Last value set for each VR option. VRPATTERN holds an Integer and the other keys hold a
	 * Boolean, which the casts in updateVRConfig depend on.
	 */
	private HashMap<IRenderMgr.VRCONFIG, Object> mVRConfigMap = new HashMap<IRenderMgr.VRCONFIG, Object>();
	public  boolean disableViewCallback() {
		return false;
	}
	public boolean enableViewCallback() {
		return false;
	}
	@Override
	public void setVREnable(boolean enable) {
		    // Only a change of flag with a live renderer has an effect here. That renderer is
		    // stopped and dropped, and when enabling on a ready surface a VR renderer is built at
		    // once with the cached config replayed. Otherwise the next surfaceCreated or drawFrame
		    // builds the matching renderer.
		    if (mVrEnable != enable){
		    	if (mRenderMgr != null) {
			    	mRenderMgr.stopRender();
			    	mRenderMgr = null;
			    	mVrEnable = enable;
			    	if (enable && true == mSurfaceViewIsReady){
			    		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "VRRenderMgr VRcreated  at setVREnable ");
			    		mRenderMgr = new VRRenderMgr(mSurfaceView.getHolder(), mSurfaceView.getWidth(), mSurfaceView.getHeight());
			    		updateVRConfig();
			    	}
		    	}
		    }
		    // The flag is stored even when no renderer existed, so later creation picks the right
		    // type.
		    mVrEnable = enable;
	}
	
	@Override
	public void addViewCallBack(IVideoViewCallBack videoViewCallBack) {
		if(mVideoViewCallBackList == null) {
			mVideoViewCallBackList = new CopyOnWriteArrayList<IVideoViewCallBack>();
		}
		// The contains check keeps each listener in the list once, so it is notified once per
		// surface event.
		if(!mVideoViewCallBackList.contains(videoViewCallBack))
			mVideoViewCallBackList.add(videoViewCallBack);
	}
	@Override
	public void removeViewCallBack(IVideoViewCallBack videoViewCallBack) {
		if(mVideoViewCallBackList != null && mVideoViewCallBackList.contains(videoViewCallBack))
			mVideoViewCallBackList.remove(videoViewCallBack);		
	}
	/**
	 * Each notify helper walks the list and skips null entries. The list stays null until the
	 * first addViewCallBack, in which case nothing is called.
	 */
	private void callOnSurfaceCreate(SurfaceHolder holder) {
		if(mVideoViewCallBackList != null) {
			for(IVideoViewCallBack callback : mVideoViewCallBackList) {
				if(callback != null) {
					callback.onSurfaceCreated(holder);
				}
			}
		}
	}
	private void callOnSurfaceDestory(SurfaceHolder holder) {
		if(mVideoViewCallBackList != null) {
			for(IVideoViewCallBack callback : mVideoViewCallBackList) {
				if(callback != null) {
					callback.onSurfaceDestory(holder);
				}
			}
		}
		
	}
	private void callOnSurfaceChanged(SurfaceHolder holder) {
		if(mVideoViewCallBackList != null) {
			for(IVideoViewCallBack callback : mVideoViewCallBackList) {
				if(callback != null) {
					callback.onSurfaceChanged(holder);
				}
			}
		}
	}
	/**
	 * Splits the text on a backslash followed by one character from the class N|n, then drops
	 * {\...} style blocks from each piece and joins the pieces with newlines. Example:
	 * "{\i1}Hi\Nthere" splits into "{\i1}Hi" and "there"; the style split gives "" and "Hi"; the
	 * result is "Hi\nthere".
	 */
	private void updateSubtitleView() {
		// strip line breaks and style tags from the subtitle text
		String[] strsInfo = Pattern.compile("\\\\[N|n]").split(mSubtitleString);
		String strText = "";
		int infoNum = strsInfo.length;
		for (int i = 0; i < infoNum; i++) {

			String[] strText_Style = Pattern
					.compile("\\{\\\\[^\\}]+\\}").split(strsInfo[i]);
			int strTextNum = strText_Style.length;
			for (int j = 0; j < strTextNum; ++j) {
				strText += strText_Style[j];
			}
			if (i < (infoNum - 1))
				strText += "\n";
		}
	}

	
	private Context mContext;
	public TVK_PlayerVideoView(Context context) {
		super(context);
		// Surface views created later in chooseDisplayView and resetView are built from this
		// application context.
		mContext = context.getApplicationContext();
		mSeriableNO = new Random().nextInt();
		initView(mContext,false, false);
	}
	
	public TVK_PlayerVideoView(Context  context,boolean isZOrderOnTop, boolean isZorderMediaOverlay) {
		// Unlike the one-argument constructor, this also passes the application context to the
		// FrameLayout superclass.
		super(context.getApplicationContext());
		mContext = context.getApplicationContext();
		mSeriableNO = new Random().nextInt();
		initView(mContext,isZOrderOnTop, isZorderMediaOverlay);
	}
	
	/**
	 * The single callback registered on every surface view this class creates, including the
	 * replacements built in chooseDisplayView and resetView.
	 */
	private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
	
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			LogUtil.printTag(FILE_NAME, 0, 40, TAG,"surfaceView surfaceDestroyed, NO: " + mSeriableNO);
			// Cleared before the renderer is stopped so drawFrame stops creating renderers for a
			// surface that is going away.
			mSurfaceViewIsReady = false;
	
			if (mRenderMgr != null) {
				try {
					LogUtil.printTag(FILE_NAME, 0, 40, TAG,"surfaceDestroyed, stop glrender, NO: " + mSeriableNO);
					// Wrapped in try so a failing stop still leaves mRenderMgr null and listeners
					// notified.
					mRenderMgr.stopRender();
				} catch (Exception e) {
					LogUtil.e(TAG, e);
				}
			}
	
			mRenderMgr = null;
			callOnSurfaceDestory(holder);
		}
		
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			LogUtil.printTag(FILE_NAME, 0, 40, TAG,"surfaceView onsurfaceCreated, NO: " + mSeriableNO);
			// Only a VR renderer is built on surface creation. The GL renderer waits for the first
			// drawFrame, when the view size is checked.
			if (mVrEnable) {
				if (mRenderMgr == null) {
					LogUtil.printTag(FILE_NAME, 0, 40, TAG,"VRRenderMgr VRcreated  at onsurfaceCreated, NO: " + mSeriableNO);
					mRenderMgr = new VRRenderMgr(holder,
							mSurfaceView.getWidth(), mSurfaceView.getHeight());
					updateVRConfig();
				}
			}
			// Set before listeners run, so inside onSurfaceCreated they see isSurfaceReady true
			// and a non-null getRenderObject.
			mSurfaceViewIsReady = true;
			callOnSurfaceCreate(holder);
		}
		
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int w,int h) {
			LogUtil.printTag(FILE_NAME, 0, 40, TAG,"surfaceView surfaceChanged, NO: " + mSeriableNO + ", w: " + w + ", h: " + h + ", pw: " + getWidth() + ", ph: " + getHeight());
			// The renderer gets the new size first. In display mode 3 the last frame is then
			// redrawn onto the resized surface.
			if (mRenderMgr != null){
		        mRenderMgr.onSurfaceSizeChanged(w, h);
		    }
			try {
				if (mDispViewID == 3
						&& mRenderMgr != null) {
					mRenderMgr.reDrawLastFrame();
				}
			} catch (Exception e) {
				LogUtil.e(TAG, e);
			}
			callOnSurfaceChanged(holder);
		}
	};

	/**
	 * Both the frame itself and the surface child fill the parent. The child is also centered.
	 */
	private void initView(Context  context,boolean isZOrderOnTop, boolean isZorderMediaOverlay) {

		mIsZorderOnTop = isZOrderOnTop;
		mIsZoderMediaOverlay = isZorderMediaOverlay;

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		lp1.gravity = Gravity.CENTER;
		mSurfaceView = new QQLiveSurfaceView(context,isZOrderOnTop, isZorderMediaOverlay);
		// Registered before addView, so the surfaceCreated that follows attachment reaches
		// mSurfaceCallback.
		mSurfaceView.getHolder().addCallback(mSurfaceCallback);

		this.setLayoutParams(lp);
		addView(mSurfaceView, lp1);
	
	
	}
	@Override
	public boolean isSurfaceReady() {
		return mSurfaceViewIsReady;
	}

	
	@Override
	public void chooseDisplayView(int viewID) throws Exception {
		LogUtil.printTag(FILE_NAME, 0, 40, TAG,
				"chooseDisplayView, viewID: " + viewID + ", NO: " + mSeriableNO
						+ ", w: " + mSurfaceView.getWidth() + ", h: "
						+ mSurfaceView.getHeight() + ", pw: " + getWidth()
						+ ", ph: " + getHeight());

	
		// When reset_del_view is set, resetView has already removed the old view and only the
		// reference is cleared. Otherwise the view kept by the last resetView is detached now.
		if (MediaPlayerConfig.PlayerConfig.reset_del_view) {
			mLastSurfaceView = null;
		} else if (mLastSurfaceView != null) {
			LogUtil.printTag(FILE_NAME, 0, 40, TAG,"chooseDisplayView, delete last view: " + viewID);
			this.removeView(mLastSurfaceView);
			mLastSurfaceView = null;
		}

		mHaveUsedView = true;
		mSurfaceView.setVisibility(View.VISIBLE);

		int viewWidth = mSurfaceView.getWidth();
		int viewHeight = mSurfaceView.getHeight();

		// A zero size means the surface view has not been laid out. The renderer is torn down and
		// the surface view is swapped for a fresh one. The call then throws, except for viewID 3,
		// which continues on the new view.
		if (viewWidth <= 0 || viewHeight <= 0) {
			LogUtil.printTag(FILE_NAME, 0, 10, TAG,"chooseDisplayView, view size is error, w: " + viewWidth + ", h: " + viewHeight);

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			if (mRenderMgr != null) {
				try {
					mRenderMgr.stopRender();
				} catch (Exception e) {
					LogUtil.e(TAG, e);
				}
			}
			mRenderMgr = null;
			mSurfaceView.getHolder().removeCallback(mSurfaceCallback);
			this.removeView(mSurfaceView);
			mSurfaceViewIsReady = false;
			mSurfaceView = null;

			mSurfaceView = new QQLiveSurfaceView(  mContext,mIsZorderOnTop,
					mIsZoderMediaOverlay);
			mSurfaceView.getHolder().addCallback(mSurfaceCallback);

			mSurfaceView.setVisibility(View.VISIBLE);
			this.addView(mSurfaceView, lp);
			mSurfaceView.requestLayout();

			if (viewID != 3) {
				throw new Exception("chooseView failed, view size error");
			}

		}

		// IDs 1 and 2 both select render type false and ID 3 selects true. Any other ID throws
		// after the view was made visible and mHaveUsedView was set.
		if (viewID == 1) {
			mSurfaceView.setRenderType(false);
		} else if (viewID == 2) {
			mSurfaceView.setRenderType(false);
		} else if (viewID == 3) {
			mSurfaceView.setRenderType(true);
		} else {
			throw new Exception("chooseView failed, not contain this view");
		}

		mSurfaceView.setRadio(0, 0);
		mDispViewID = viewID;
		// In VR mode the existing renderer is kept and prepared. Otherwise it is dropped, so the
		// next drawFrame builds a GL renderer sized to the current view.
		if (mVrEnable) {
			if (mRenderMgr != null)
				mRenderMgr.prepareRender();
		} else {
			try {
				if (mRenderMgr != null) {
					LogUtil.printTag(FILE_NAME, 0, 40, TAG,"chooseView, stop glrender, NO: " + mSeriableNO);
					mRenderMgr.stopRender();
				}
			} catch (Exception e) {
				LogUtil.e(TAG, e);
			}
			mRenderMgr = null;
		}
	}
	


	@Override
	public void setFixedSize(int vW, int vH) {
		LogUtil.printTag(FILE_NAME, 0, 40, TAG,"setFixedSize, vW: " + vW + ", vH: " + vH + ", NO: " + mSeriableNO);
		// Non-positive sizes are ignored entirely, including the layout request.
		if (vW > 0 && vH > 0) {
			mSurfaceView.setVideoWidthAndHeight(vW, vH);
			// On one specific device model the holder's buffer is also fixed to the video size.
			if (!TextUtils.isEmpty(Build.MODEL) && ("R7Plus".equalsIgnoreCase(Build.MODEL))) {
				mSurfaceView.getHolder().setFixedSize(vW, vH);
			}
			mSurfaceView.requestLayout();
		}
	}

	@Override
	public Object getRenderObject() {
		// Null until surfaceCreated has run for the current surface view.
		return mSurfaceViewIsReady ? mSurfaceView.getHolder() : null;
	}

	/**
	 * Last XY axis value. 0 is the default and is not replayed onto a new GL renderer.
	 */
	private int mType = 0;
	
	@Override
	public void setXYaxis(int xyaxis) {
		// The value is always cached, and is replayed when a GL renderer is
		// created.
		mSurfaceView.setXYaxis(xyaxis);
		if (mRenderMgr != null)
			mRenderMgr.setXYaxis(xyaxis);
		mType = xyaxis;
		mSurfaceView.requestLayout();
	}
	
	@Override
	public void setVrViewPattern(int vrViewPattern) {
		// Applied live only in VR mode with a renderer, but always stored so a renderer created
		// later receives it through updateVRConfig. The gyro sensor, anti-distortion and
		// eye-control setters below follow the same pattern.
		if (mVrEnable){
			if (mRenderMgr != null){
				mRenderMgr.changeVrViewType(vrViewPattern);
			}
		}
		if (mVRConfigMap != null){
			mVRConfigMap.put(IRenderMgr.VRCONFIG.VRPATTERN, vrViewPattern);
			LogUtil.printTag(FILE_NAME, 0, 40, TAG,"VRConfig updated " + mVRConfigMap.toString());
		}
	}
	@Override
	public void setGypSensor(boolean enable) {
		if (mVrEnable){
			if (mRenderMgr != null){
				mRenderMgr.enableGypsensor(enable);
			}
		}
		if (mVRConfigMap != null){
			mVRConfigMap.put(IRenderMgr.VRCONFIG.GYPSENSOR, enable);
			LogUtil.printTag(FILE_NAME, 0, 40, TAG,"VRConfig updated " + mVRConfigMap.toString());
		}
	}  
	@Override
	public void setEnableAntDis(boolean enable) {
		if(mVrEnable){
			if(mRenderMgr != null){
				mRenderMgr.enableAntiDis(enable);
			}
		}
		if (mVRConfigMap != null){
			mVRConfigMap.put(IRenderMgr.VRCONFIG.ANTIDIS, enable);
			LogUtil.printTag(FILE_NAME, 0, 40, TAG,"VRConfig updated " + mVRConfigMap.toString());
		}
	}
	@Override
	public void setEnableVREyeControl(boolean enable) {
		if(mVrEnable){
			if(mRenderMgr != null){
				mRenderMgr.enableEyeControl(enable);
			}
		}
		if (mVRConfigMap != null){
			mVRConfigMap.put(IRenderMgr.VRCONFIG.EYECTRL, enable);
			LogUtil.printTag(FILE_NAME, 0, 40, TAG,"VRConfig updated " + mVRConfigMap.toString());
		}
	}
	
	/**
	 * Replays only the options that have been set at least once. It is called right after each
	 * VRRenderMgr is built, and does nothing outside VR mode or without a renderer.
	 */
	private void updateVRConfig(){
		if (mVrEnable){
			if (mVRConfigMap != null && mRenderMgr != null){
				if (mVRConfigMap.containsKey(IRenderMgr.VRCONFIG.VRPATTERN))
					mRenderMgr.changeVrViewType((Integer) (mVRConfigMap.get(IRenderMgr.VRCONFIG.VRPATTERN)));
				if (mVRConfigMap.containsKey(IRenderMgr.VRCONFIG.GYPSENSOR))
					mRenderMgr.enableGypsensor((Boolean) mVRConfigMap.get(IRenderMgr.VRCONFIG.GYPSENSOR));
				if (mVRConfigMap.containsKey(IRenderMgr.VRCONFIG.ANTIDIS))
					mRenderMgr.enableAntiDis((Boolean) mVRConfigMap.get(IRenderMgr.VRCONFIG.ANTIDIS));
				if (mVRConfigMap.containsKey(IRenderMgr.VRCONFIG.EYECTRL))
					mRenderMgr.enableEyeControl((Boolean) mVRConfigMap.get(IRenderMgr.VRCONFIG.EYECTRL));
				LogUtil.printTag(FILE_NAME, 0, 40, TAG,"VRConfig updated " + mVRConfigMap.toString());
			}
		}
	}
	/**
	 * Offsets of 0,0 with scale 1 are the identity, and drawFrame skips replaying them.
	 */
	private int mOffsetX = 0, mOffsetY = 0;
	private float mScale = 1;

	@Override
	public void setScaleParam(int offsetX, int offsetY, float magnifScale) {
		// Same caching as setXYaxis: offsets and scale are always kept for replay.
		mSurfaceView.setScaleParam(offsetX, offsetY, magnifScale);
		if (mRenderMgr != null)
			mRenderMgr.setScaleParam(offsetX, offsetY, magnifScale);
		mOffsetX = offsetX;
		mOffsetY = offsetY;
		mScale = magnifScale;

		mSurfaceView.requestLayout();
	}
	
	/**
	 * Null whenever no renderer exists. It is created lazily in drawFrame or surfaceCreated and
	 * cleared by destroy, chooseDisplayView, setVREnable and resetView.
	 */
	private IRenderMgr mRenderMgr = null;
	
	@Override
	public void drawFrame(byte[] yFrame, byte[] uFrame, byte[] vFrame,
			int frameyStride, int frameuStride, int framevStride,
			int frameHeight, float radio,boolean waterMarkEnable,int rotaionDegree, int mirrorType) throws Exception {

		// A renderer is built only when none exists and the surface is ready. Before
		// surfaceCreated the frame is dropped without an error.
		if (mRenderMgr == null && mSurfaceViewIsReady) {
			LogUtil.printTag(FILE_NAME, 0, 40, TAG,	"-------------drawFrame, create glRender-------------, w: "
					+ mSurfaceView.getWidth()
					+ ", h: "
					+ mSurfaceView.getHeight()
					+ ", pw: "
					+ getWidth()
					+ ", ph: "
					+ getHeight());
			
			int viewWidth = mSurfaceView.getWidth();
			int viewHeight = mSurfaceView.getHeight();
			
			// With a zero view size, a layout request is posted to the main thread and this frame
			// is dropped. The next drawFrame repeats the check.
			if (viewWidth <= 0 || viewHeight <= 0) {
				
				ThreadUtil.postRunnableOnMainThread(new Runnable() {
					public void run() {
						
						LogUtil.printTag(FILE_NAME, 0, 10, TAG,"-------------drawFrame, request layout ");
						ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();
						layoutParams.width = LayoutParams.MATCH_PARENT;
						layoutParams.height = LayoutParams.MATCH_PARENT;
						mSurfaceView.setLayoutParams(layoutParams);
						mSurfaceView.requestLayout();
						mSurfaceView.requestFocus();
						
					}
				});
			
				LogUtil.printTag(FILE_NAME, 0, 10, TAG,"drawFrame, view size is error, w: " + viewWidth + ", h: " + viewHeight);
				return;
			}
			
			if(mSurfaceView.getHolder() != null){
				if (mVrEnable) {
					if (mRenderMgr == null) {
						LogUtil.printTag(FILE_NAME, 0, 40, TAG,"VRRenderMgr VRcreated  at drawframe1");
						mRenderMgr = new VRRenderMgr(mSurfaceView.getHolder(),
								mSurfaceView.getWidth(), mSurfaceView.getHeight());
						updateVRConfig();
					}
				} else {
					// Cached XY axis and scale values are replayed here.
					// Defaults (0 for the axis, offsets 0,0 and scale 1) are skipped.
					mRenderMgr = new GLRenderMgr(mSurfaceView.getHolder(),
							viewWidth, viewHeight);
					// Example: setXYaxis(2) before the first frame leaves mType at 2, which is
					// applied here to the new GL renderer.
					if (mType != 0)
						mRenderMgr.setXYaxis(mType);
					if ((mOffsetX != 0 || mOffsetY != 0) || mScale != 1)
						mRenderMgr.setScaleParam(mOffsetX, mOffsetY,
								mScale);
				}		
			}
		}
		
		// The field is read once, so the null check and the draw call use the same reference even
		// if another path clears mRenderMgr in between.
		IRenderMgr renderMgr = mRenderMgr;
		if (renderMgr != null) {
			renderMgr.drawFrame(yFrame, uFrame, vFrame, frameyStride, frameuStride, framevStride, frameHeight, radio,waterMarkEnable, rotaionDegree, mirrorType);
		}
	}

	/**
	 * Same lazy creation and replay as the byte-array version. It also forwards frameWidth to the
	 * renderer.
	 */
	@Override
	public void drawFrame(ByteBuffer yFrame, ByteBuffer uFrame,
			ByteBuffer vFrame, int frameyStride, int frameuStride,
			int framevStride,int frameWidth, int frameHeight, float radio,boolean waterMarkEnable,int rotaionDegree,
			int mirrorType) throws Exception {

		if (mRenderMgr == null && mSurfaceViewIsReady) {
			LogUtil.printTag(FILE_NAME, 0, 40, TAG,
					"-------------drawFrame, create glRender-------------, w: "
							+ mSurfaceView.getWidth() + ", h: "
							+ mSurfaceView.getHeight() + ", pw: " + getWidth()
							+ ", ph: " + getHeight());
			
			int viewWidth = mSurfaceView.getWidth();
			int viewHeight = mSurfaceView.getHeight();
			
			if (viewWidth <= 0 || viewHeight <= 0) {
				
				ThreadUtil.postRunnableOnMainThread(new Runnable() {
					public void run() {
						
						LogUtil.printTag(FILE_NAME, 0, 10, TAG,"-------------drawFrame, request layout ");
						ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();
						layoutParams.width = LayoutParams.MATCH_PARENT;
						layoutParams.height = LayoutParams.MATCH_PARENT;
						mSurfaceView.setLayoutParams(layoutParams);
						mSurfaceView.requestLayout();
						mSurfaceView.requestFocus();
						
					}
				});
			
				LogUtil.printTag(FILE_NAME, 0, 10, TAG,"drawFrame, view size is error, w: " + viewWidth + ", h: " + viewHeight);
				return;
			}
			
			if(mSurfaceView.getHolder() != null){
				if(mVrEnable) {
					if (mRenderMgr == null) {
						LogUtil.printTag(FILE_NAME, 0, 40, TAG,"VRRenderMgr VRcreated  at drawframe2");
						mRenderMgr = new VRRenderMgr(mSurfaceView.getHolder(), mSurfaceView.getWidth(), mSurfaceView.getHeight());
						updateVRConfig();
					}
				} else {
					mRenderMgr = new GLRenderMgr(mSurfaceView.getHolder(),
							viewWidth, viewHeight);
					if (mType != 0)
						mRenderMgr.setXYaxis(mType);
					if ((mOffsetX != 0 || mOffsetY != 0) || mScale != 1)
						mRenderMgr.setScaleParam(mOffsetX, mOffsetY,
								mScale);
				}
				
			}
		}
		
		IRenderMgr renderMgr = mRenderMgr;
		if (renderMgr != null) {
			renderMgr.drawFrame(yFrame, uFrame, vFrame, frameyStride,
					frameuStride, framevStride, frameWidth,frameHeight, radio,waterMarkEnable,rotaionDegree, mirrorType);
		}
	}

	@Override
	public int getViewWidth() {
		return mSurfaceView.getWidth();
	}

	@Override
	public int getViewHeight() {
		return mSurfaceView.getHeight();
	}

	/**
	 * The renderer is always stopped first. If the surface is ready and a view was chosen, a new
	 * surface view is added before the old one is detached or kept as mLastSurfaceView. Otherwise
	 * only the renderer reference is dropped.
	 */
	@Override
	public void resetView() {

		try {
			if (mRenderMgr != null) {
				LogUtil.printTag(FILE_NAME, 0, 40, TAG,
						"resetView, stop glrender, NO: " + mSeriableNO);
				mRenderMgr.stopRender();
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
		if (mSurfaceViewIsReady && mHaveUsedView) {

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			mSurfaceViewIsReady = false;
			mRenderMgr = null;

			// Unhooked so events from the outgoing surface no longer reach mSurfaceCallback and
			// change the state now owned by the new view.
			mSurfaceView.getHolder().removeCallback(mSurfaceCallback);

			QQLiveSurfaceView view = new QQLiveSurfaceView(mContext,mIsZorderOnTop,
					mIsZoderMediaOverlay);
			view.getHolder().addCallback(mSurfaceCallback);

			view.setVisibility(View.VISIBLE);
			this.addView(view, lp);

			// With reset_del_view the old view is removed now. Otherwise it stays attached and
			// replaces any earlier kept view, which is removed first.
			if (MediaPlayerConfig.PlayerConfig.reset_del_view) {
				this.removeView(mSurfaceView);
				mLastSurfaceView = null;
			} else {
				if (mLastSurfaceView != null) {
					this.removeView(mLastSurfaceView);
					LogUtil.printTag(FILE_NAME, 0, 40, TAG,	"resetView, remove lastView ");
				}
				mLastSurfaceView = mSurfaceView;
			}

			mSurfaceView = view;

		} else {
			mRenderMgr = null;
		}

		// Cleared on both branches, so a second resetView without an intervening chooseDisplayView
		// leaves the surface view in place.
		mHaveUsedView = false;
		
		LogUtil.printTag(FILE_NAME, 0, 40, TAG,"resetView , NO: " + mSeriableNO);
	}

	@Override
	public View getCurrentDisplayView() {
		return mSurfaceView;
	}
	
	/**
	 * The text is stored under the Runnable's lock, then the update is posted to mHandler's
	 * thread.
	 */
	public void setSubtitleString(String subtitle) {
		
		synchronized (mSubtitleUpdate) {
			mSubtitleString = subtitle;
		}
		mHandler.post(mSubtitleUpdate);
	}
	
	@Override
	public String getSeriableNO() {
		return String.valueOf(mSeriableNO);
	}

	
	@Override
	public int getVideoFrameWidth() {
		// Returns 0 when there is no surface view, and the same holds for the height below.
		return (null == mSurfaceView ? 0 : mSurfaceView.getmVideoWidth());
	}

	
	@Override
	public int getVideoFrameHeight() {
		return (null == mSurfaceView ? 0 : mSurfaceView.getmVideoHeight());
	}

	/**
	 * Uses the on-screen position of this frame layout, not of the inner surface view.
	 */
	@Override
	public int getXOnScreen() {
		int[] pt = new int[2];
		this.getLocationOnScreen(pt);
		return pt[0];
	}

	@Override
	public int getYOnScreen() {
		int[] pt = new int[2];
		this.getLocationOnScreen(pt);
		return pt[1];
	}
	
	@Override
	public void setDegree(int degree){
		// A positive rotation in display mode 3 switches the surface view to render type false.
		// mDispViewID itself is left at 3.
		if(degree > 0 && mDispViewID == 3){
			mSurfaceView.setRenderType(false);
		}
	}
	
	@Override
	public void setRadio(int w, int h){
		if(mSurfaceView != null){
			// Skipped when no surface view exists.
			mSurfaceView.setRadio(w, h);
		}
	}
	
	@Override
	public void doRotate(float x, float y, float z) {
		
		
	}
}
