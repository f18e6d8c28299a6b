/*
 * Android FrameLayout that swaps the player's overlay views (media controller, loading indicator,
 * trial-play limit view, end-of-video recommendation view, error view, cast controller) according
 * to playback events. The scheme captured at construction decides what stopPlay shows when
 * playback ends: nothing extra, recommendations, or a limit view. The controller flag is re-read
 * from UIconfig.mCurrentConfig on each call, and most views are built through factories and attach
 * themselves with addViewTo. User actions and state queries go back to the player through the
 * UIControllerListener.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.uicontroller.dlna.api.IDlnaController;
import com.tencent.qqlive.mediaplayer.uicontroller.dlna.api.IDlnaFactoryCreate;
import com.tencent.qqlive.mediaplayer.uicontroller.limitPlayController.api.ILimitPlayView;
import com.tencent.qqlive.mediaplayer.uicontroller.limitPlayController.api.LimiteViewFactoryCreate;
import com.tencent.qqlive.mediaplayer.uicontroller.playerController.api.ControllerViewFactoryCreate;
import com.tencent.qqlive.mediaplayer.uicontroller.playerController.api.ILoading;
import com.tencent.qqlive.mediaplayer.uicontroller.playerController.api.IMediaControllerView;
import com.tencent.qqlive.mediaplayer.uicontroller.recommendController.api.IVideoCompleteView;
import com.tencent.qqlive.mediaplayer.uicontroller.recommendController.api.IVideoCompleteViewNew;
import com.tencent.qqlive.mediaplayer.uicontroller.recommendController.api.RecommendViewFactoryCreate;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

public class UIManager extends FrameLayout{

	private UIconfig.CONFIG mConfig;
	/**
	 * Copied from UIconfig.mScheme once, in the constructor, so a later change to the global
	 * scheme does not alter how this instance branches in startPlay and stopPlay.
	 */
	private UIconfig.SCHEME mStyle;
	/**
	 * 播放器点击事件监听接口
	 */
	private UIControllerListener mPlayerLis;       
	private Context mContext;
	
	//定义异常时需要使用的参数
	private int mModel;
	/**
	 * These fields, with mModel above, hold the arguments of playerror so the runnable posted to
	 * the main thread can read them; the runnable reads them when it runs, so it shows whatever
	 * values were stored last.
	 */
	private int mWhat;
	private int mExtra;
	private String mDetail;
	private Object mInfo;
	/**
	 * Passed to the controller's startInit in startPlay, so setmActivityContext must be called
	 * before startPlay for the controller to receive a non-null context.
	 */
	private Context mActivityContext;
	/**
	 * While true, ShowLoading and HideLoading return without doing anything; set by showDlnaView
	 * and cleared only by removeDlnaFlag.
	 */
	private Boolean mIsDlnaShowing = false;
	
	private IMediaControllerView mMediaControllerView;
	private ILimitPlayView mLimitPlayView;
	private IVideoCompleteViewNew mVideoCompleteViewNew;
	private IVideoCompleteView mVideoCompleteView;
	private IDlnaController mDlnaControllerView;
	private ILoading mLoading;
	private Playerror mPlayerror;		
	public UIManager(Context context,UIControllerListener playerLis) {
		
		super(context);
		this.mContext = context;
		// mConfig is stored here, but the methods below read UIconfig.mCurrentConfig directly.
		mConfig = UIconfig.mCurrentConfig;
		mStyle = UIconfig.mScheme;
		mPlayerLis = playerLis;
		initView(playerLis);
	}
	
	private void initView(UIControllerListener playerLis){
		if(!UIconfig.mCurrentConfig.mHaveController)
			return;
	}
	
	/**
	 * The COMMON and RECOMMAND branches do the same thing: clear every child view, re-attach the
	 * media controller and initialise it; under LIMIT_STYPE only the views are cleared.
	 */
	public void startPlay()
	{
		if(mStyle == UIconfig.SCHEME.COMMON_STYLE)
		{
			this.removeAllViews();
			if (mMediaControllerView == null|| !UIconfig.mCurrentConfig.mHaveController) {
				return;
			}
			mMediaControllerView.addViewTo(this);
			// Play type 1 skips starting the controller timer; a missing listener or missing
			// VideoInfoUI counts as "not 1", so the timer starts.
			if (null == mPlayerLis || null == mPlayerLis.getVideoInfoUI() ||mPlayerLis.getVideoInfoUI().getmPlayType() != 1) {
				mMediaControllerView.playTimer();
			}
			mMediaControllerView.startInit(mActivityContext);
		}
		if(mStyle == UIconfig.SCHEME.RECOMMAND_STYLE)
		{
			removeAllViews();
			if (mMediaControllerView == null|| !UIconfig.mCurrentConfig.mHaveController) {
				return;
			}
			mMediaControllerView.addViewTo(this);
			if (null == mPlayerLis || null == mPlayerLis.getVideoInfoUI() ||mPlayerLis.getVideoInfoUI().getmPlayType() != 1) {
				mMediaControllerView.playTimer();
			}
			mMediaControllerView.startInit(mActivityContext);
		}
		if(mStyle == UIconfig.SCHEME.LIMIT_STYPE)
		{
			this.removeAllViews();
		}
	}
	/**
	 * A pause (pause true) only stops the controller timer and leaves the views in place;
	 * otherwise the end-of-play screen depends on mStyle, and isCompletion is read only under
	 * LIMIT_STYPE.
	 */
	public void stopPlay(boolean pause,boolean isCompletion)
	{
		if(pause)
		{
			if (mMediaControllerView == null|| !UIconfig.mCurrentConfig.mHaveController)
				return;
			if (null== mPlayerLis || null == mPlayerLis.getVideoInfoUI() ||mPlayerLis.getVideoInfoUI().getmPlayType() != 1) {
				if(null!=mMediaControllerView)mMediaControllerView.stopTimer();
			}
			return;
		}
		
	
		// The common style keeps the controller on screen and only stops its timer.
		if(mStyle == UIconfig.SCHEME.COMMON_STYLE)
		{
			if (mMediaControllerView == null|| !UIconfig.mCurrentConfig.mHaveController)
				return;
			if (null== mPlayerLis || null == mPlayerLis.getVideoInfoUI() ||mPlayerLis.getVideoInfoUI().getmPlayType() !=1) {
				if(null!=mMediaControllerView)mMediaControllerView.stopTimer();
			}
			return;
		}
		if(mStyle == UIconfig.SCHEME.RECOMMAND_STYLE)
		{		
			

			if(mMediaControllerView != null && UIconfig.mCurrentConfig.mHaveController)
			{
				mMediaControllerView.stopTimer();
				// The controller is removed before the recommendation view is added, so only the
				// recommendation view remains.
				removeAllViews();
			}
			if (mPlayerLis != null) {
				RecommendInfo recommend = mPlayerLis.getRecommendInfo();
				if (null != recommend) {
					if(UIconfig.mCurrentConfig.mUseNewRecommend)
					{
						this.mVideoCompleteViewNew = (IVideoCompleteViewNew) RecommendViewFactoryCreate.createVideoCompleteViewNew(this.mContext, recommend, mPlayerLis);
						if(mVideoCompleteViewNew != null)
						{
							mVideoCompleteViewNew.addViewTo(this);
						}
					}else
					{
						this.mVideoCompleteView = (IVideoCompleteView) RecommendViewFactoryCreate.createVideoCompleteView(this.mContext, recommend, mPlayerLis);
						if(mVideoCompleteView != null)
						{
							mVideoCompleteView.addViewTo(this);
						}
					}
					
				} else {				
					// No recommendation data yet: start a fetch if none was requested
					// (NEED_REQUEST), or mark an in-flight fetch as JUST_NEED_SHOW, so the
					// listener's side can show recommendations once data arrives.
					UIControllerListener.RECOMMANDSTATE state = mPlayerLis.getRecommandState();
					if (state == UIControllerListener.RECOMMANDSTATE.NO_REQUEST) {
						mPlayerLis.preLoading();
						mPlayerLis
								.setNeedShow(UIControllerListener.RECOMMANDSTATE.NEED_REQUEST);
					}else if (state == UIControllerListener.RECOMMANDSTATE.REQUESTING) {
						mPlayerLis.setNeedShow(UIControllerListener.RECOMMANDSTATE.JUST_NEED_SHOW);
					}
				}
			}
			return;
		}
		if (mStyle == UIconfig.SCHEME.LIMIT_STYPE) {
		
			
			// A completed trial shows the limit view built with true, the same as tryPlayComplete;
			// otherwise this branch follows the RECOMMAND_STYLE path.
			if (isCompletion) {
				if(mMediaControllerView != null && UIconfig.mCurrentConfig.mHaveController)
				{
					if (null == mPlayerLis || null == mPlayerLis.getVideoInfoUI() ||mPlayerLis.getVideoInfoUI().getmPlayType() !=1) {
						if(null!=mMediaControllerView)mMediaControllerView.stopTimer();
					}
					removeAllViews();
				}
				mLimitPlayView = (ILimitPlayView) LimiteViewFactoryCreate.createLimitPlayView(mContext, mPlayerLis, true);
				if (mLimitPlayView != null) {
					mLimitPlayView.addViewTo(this);
				}
			}
			else {
				if(mMediaControllerView != null && UIconfig.mCurrentConfig.mHaveController)
				{
					if (null == mPlayerLis || null == mPlayerLis.getVideoInfoUI() ||mPlayerLis.getVideoInfoUI().getmPlayType() != 1) {
						if(null!=mMediaControllerView)mMediaControllerView.stopTimer();
					}
					removeAllViews();
				}
				
				if (mPlayerLis!=null) {
					RecommendInfo recommend = mPlayerLis.getRecommendInfo();
					if (null != recommend) {
						if(UIconfig.mCurrentConfig.mUseNewRecommend)
						{
							this.mVideoCompleteViewNew = (IVideoCompleteViewNew) RecommendViewFactoryCreate.createVideoCompleteViewNew(this.mContext, recommend, mPlayerLis);
							if(mVideoCompleteViewNew != null)
							{
								mVideoCompleteViewNew.addViewTo(this);
							}
						}else
						{
							this.mVideoCompleteView = (IVideoCompleteView) RecommendViewFactoryCreate.createVideoCompleteView(this.mContext, recommend, mPlayerLis);
							if(mVideoCompleteView != null)
							{
								mVideoCompleteView.addViewTo(this);
							}
						}
						
					} else {
						UIControllerListener.RECOMMANDSTATE state = mPlayerLis.getRecommandState();
						if (state == UIControllerListener.RECOMMANDSTATE.NO_REQUEST) {
							mPlayerLis.preLoading();
							mPlayerLis
									.setNeedShow(UIControllerListener.RECOMMANDSTATE.NEED_REQUEST);
						}else if (state == UIControllerListener.RECOMMANDSTATE.REQUESTING) {
							mPlayerLis.setNeedShow(UIControllerListener.RECOMMANDSTATE.JUST_NEED_SHOW);
						}
					}
				}
				
			}
		}
		
	}
	
	/**
	 * Stores the error details and swaps in a Playerror view on the main thread, so it can be
	 * called from any thread.
	 */
	public void playerror(int tmodel, final int twhat, final int textra,final String tdetail, Object info) 
	{
		this.mModel = tmodel;
		this.mWhat = twhat;
		this.mExtra = textra;
		this.mDetail = tdetail;
		this.mInfo = info;
		ThreadUtil.postRunnableOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				// With controllers disabled, no error view is shown, although the fields above
				// were still updated.
				if(!UIconfig.mCurrentConfig.mHaveController)
				{
					return;
				}
				if (mMediaControllerView != null) {
					mMediaControllerView.stopTimer();
				}
				// All overlays are cleared so the error view is the only child.
				removeAllViews();

				mPlayerror = new Playerror(mContext, mModel, mWhat, mExtra, mDetail, mInfo, mPlayerLis);
				addView(mPlayerror);
			
			}
		});
	}
	
	/**
	 * Builds the cast controller inside the given panel and hides any loading indicator; after
	 * this, loading calls are ignored until removeDlnaFlag.
	 */
	public void showDlnaView(ViewGroup dlnaPannel)
	{
		mIsDlnaShowing = true;
		mDlnaControllerView = IDlnaFactoryCreate.createDlnaMediaController(mContext, mPlayerLis, dlnaPannel);
		if(mLoading != null)
		{
			mLoading.setViewVisibility(View.GONE);
		}
	}
	
	public void removeDlnaFlag() {
		mIsDlnaShowing = false;
	}
	
	
	
	/**
	 * Adds a recommendation view without clearing existing children, so the caller decides what
	 * remains underneath; a null recommend does nothing.
	 */
	public void showRecommand(RecommendInfo recommend) {

		if (recommend != null) {
			if(UIconfig.mCurrentConfig.mUseNewRecommend)
			{
				this.mVideoCompleteViewNew = (IVideoCompleteViewNew) RecommendViewFactoryCreate.createVideoCompleteViewNew(this.mContext, recommend, mPlayerLis);
				if(mVideoCompleteViewNew != null)
				{
					mVideoCompleteViewNew.addViewTo(this);
				}
			}else
			{
				this.mVideoCompleteView = (IVideoCompleteView) RecommendViewFactoryCreate.createVideoCompleteView(this.mContext, recommend, mPlayerLis);
				if(mVideoCompleteView != null)
				{
					mVideoCompleteView.addViewTo(this);
				}
			}
		}


	}
			
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	/**
	 * 试看开始
	 */
	public void tryPlay() {
		// The limit view is created with false and added here. reMoveLimitView() can
		// detach it.
		mLimitPlayView = (ILimitPlayView) LimiteViewFactoryCreate.createLimitPlayView(mContext, mPlayerLis, false);
		// Loading is hidden before the limit view is added; this has no effect while the cast view
		// is showing.
		HideLoading();
		if (mLimitPlayView != null) {
			mLimitPlayView.addViewTo(this);
		}
	}

	/**
	 * 试看结束
	 */
	public void tryPlayComplete() {
		// Clears the controller (stopping its timer unless play type is 1) and then shows the
		// limit view built with true; views are cleared only when a controller exists and
		// controllers are enabled.
		if(mMediaControllerView != null && UIconfig.mCurrentConfig.mHaveController)
		{
			if (null == mPlayerLis || null == mPlayerLis.getVideoInfoUI() ||mPlayerLis.getVideoInfoUI().getmPlayType() !=1) {
				if(null!=mMediaControllerView)mMediaControllerView.stopTimer();
			}
			removeAllViews();
			
		}
		
		mLimitPlayView = (ILimitPlayView) LimiteViewFactoryCreate.createLimitPlayView(mContext, mPlayerLis, true);
		if (mLimitPlayView != null) {
			mLimitPlayView.addViewTo(this);
		}
		
	}

	/**
	 * The loading view is created lazily and kept in mLoading for reuse by later ShowLoading and
	 * HideLoading calls.
	 */
	public void ShowLoading() {
		if (!UIconfig.mCurrentConfig.mHaveController || mIsDlnaShowing) {
			return;
		}
		if (mLoading == null) {
			mLoading = (ILoading) ControllerViewFactoryCreate.createLoading(mContext);
		}
		if (mLoading != null) {
			// Removing before adding lets repeated ShowLoading calls re-attach the one cached view
			// instead of creating another.
			mLoading.removeViewFrom(this);
			mLoading.addViewTo(this);
			mLoading.setViewVisibility(View.VISIBLE);
			mLoading.start();
		}
		
	}

	/**
	 * mLoading is kept after being detached, so the next ShowLoading reuses it.
	 */
	public void HideLoading() {
		if (!UIconfig.mCurrentConfig.mHaveController || mIsDlnaShowing) {
			return;
		}
		if (mLoading != null) {
			mLoading.setViewVisibility(View.GONE);
			mLoading.stop();
			mLoading.removeViewFrom(this);
		}
		
	}
	
	/**
	 * Only detaches the view; mLimitPlayView keeps its reference and is replaced on the next
	 * tryPlay or tryPlayComplete.
	 */
	public void reMoveLimitView()
	{
		if(this.mLimitPlayView != null)
		{
			this.mLimitPlayView.removeViewFrom(this);
		}
	}
	
	public void hideController() {
		if(!UIconfig.mCurrentConfig.mHaveController)
		{
			return;
		}
		if (this.mMediaControllerView != null)
			this.mMediaControllerView.setViewVisibility(View.GONE);
	}
	
	public void showController(boolean auto) {
		if(!UIconfig.mCurrentConfig.mHaveController)
		{
			return;
		}
	}
	
	public void preparedDanmu(boolean toShow) {
		if (null != mMediaControllerView) {
			mMediaControllerView.preparedDanmu(toShow);
		}
	}
	/**
	 * 设置事件监听接口函数
	 * 
	 * @param lis
	 */
	public void setListener(UIControllerListener lis) {
		this.mPlayerLis = lis;
		// mDlnaControllerView is assigned only in showDlnaView, so this call expects showDlnaView
		// to have run first.
		this.mDlnaControllerView.setListener(lis);
	}
	
	public void setDlnaState(int state) {
		// Like setListener, this depends on showDlnaView having created mDlnaControllerView.
		mDlnaControllerView.setDlnaState(state);
	}
	
	public void playTimer() {
		// Unlike pausePlaying and resumePlaying, playTimer and stopTimer have no null check and
		// expect mMediaControllerView to be set.
		mMediaControllerView.playTimer();
	}
	
	public void stopTimer() {
		mMediaControllerView.stopTimer();
	}
	
	public void setmActivityContext(Context mActivityContext) {
		this.mActivityContext = mActivityContext;
	}
	
	/**
	 * The controller gets the touch event first and the new-style recommendation view second; true
	 * means one of them consumed it, and the old-style recommendation view is not consulted.
	 */
	public boolean dealOntouch(MotionEvent event) {
		if(null != mMediaControllerView && mMediaControllerView.dealTouch(event))
			return true;
		if(null != mVideoCompleteViewNew && mVideoCompleteViewNew.dealTouch(event))
			return true;
		return false;
	}
	
	public void pausePlaying() {
		if(null != mMediaControllerView)
			mMediaControllerView.pausePlaying();
	}
	
	public void resumePlaying() {
		if(null != mMediaControllerView)
			mMediaControllerView.resumePlaying();
	}
	
	/**
	 * Only the media controller is released here; the other overlay views are neither detached nor
	 * cleared.
	 */
	public void release() {
		if(null != mMediaControllerView)
			mMediaControllerView.release();
	}
}
