/*
 * Binds a control overlay (UIManager) to a TVK media player and the ViewGroup that hosts it.
 * initController records the video and may start episode and trial-time requests. attachTo
 * registers the player listeners once per player, builds a fresh UIManager and adds it to the
 * layout. Player callbacks and the inform* methods post work to the main thread that hides or
 * shows the controller and re-adds it as the last child so it draws above the video. mPlayerLis is
 * the path back from the overlay: play and pause, seek, reopen and capture go through it, as do
 * reads of position, video info and recommendations. mPlay_State, mVideoInfoUI, the recommendation
 * fields, isCGI and mIsMin are shared across these paths.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.FsCache;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.episode.EpisodeCallBack;
import com.tencent.qqlive.mediaplayer.episode.EpisodeInfo;
import com.tencent.qqlive.mediaplayer.episode.EpisodeRequestParas;
import com.tencent.qqlive.mediaplayer.episode.EpisodeService;
import com.tencent.qqlive.mediaplayer.live.IGetLiveInfo;
import com.tencent.qqlive.mediaplayer.live.LiveGetInfo_V5;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.recommend.RecommendCallBack;
import com.tencent.qqlive.mediaplayer.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.recommend.RecommendRequestParas;
import com.tencent.qqlive.mediaplayer.recommend.RecommendService;
import com.tencent.qqlive.mediaplayer.uicontroller.api.IUIController;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * The media player must be attached before the UIManager callbacks in mPlayerLis that call it
 * without a null check (seek, duration, position, scale, axis, capture).
 */
public class UIController implements IUIController
{

	private static final String TAG = "MediaPlayerMgr";
	private Context mContext;
	private ViewGroup mGroupView;
	private UIManager mUiManager;
	/**
	 * Set by reOpen after a definition switch or reopen is issued, and cleared by informJustStart
	 * and informJustResume; while set, getPlayPostion returns the cached mPlaytime instead of
	 * asking the player.
	 */
	private boolean isCGI = false;						// 当前Cgi请求过程： true：刚完成Cgi请求
	private TVK_IMediaPlayer.OnControllerClickListener mOnControllerClickListener;
	private TVK_IMediaPlayer mMediaPlayer;
	private long mAdDuration;
	private int mMsg; 
	private boolean mIsOpen = false; // 播放器是否已经openmediaplayer
	private Context acitvityContext;
	/**
	 * Only reOpen reads this flag: when it is set and the play type is 2, reOpen resumes the
	 * current player instead of reopening, then clears the flag.
	 */
	private boolean mIsTryPlay = false;
	/**
	 * Guards configListeners; attachTo resets it whenever a different player instance is passed
	 * in.
	 */
	private boolean mIsListenerInit = false;
	/**
	 * The last value getPlayPostion read from the player, narrowed to int, and reused while isCGI
	 * is set.
	 */
	private int mPlaytime;
	

	/**
	 * The context kept here is the one later passed to openMediaPlayer and used for the
	 * screen-orientation check on recommendation results.
	 */
	public UIController(Context context)
	{
		mContext = context;
		Utils.initParams(mContext);
	}

	/**
	 * SetVideoInfo runs first because fetchEpisodeInfo reads the vid from the VideoInfoUI it
	 * builds. The trial-time request is sent only in the LIMIT_STYPE scheme and only for play type
	 * 1. Episode items are requested with the selector pair 0 and 5.
	 */
	@Override
	public void initController(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo,
	        String defn, long preview, long playTime)
	{
		SetVideoInfo(userInfo, videoInfo);
		// 获取选集信息
		if (UIconfig.mCurrentConfig != null && UIconfig.mCurrentConfig.mHaveEspi)
			fetchEpisodeInfo(0, 5);

		// 获取试看时间
		if (UIconfig.mScheme == UIconfig.SCHEME.LIMIT_STYPE)
		{
			if (videoInfo.getPlayType() == 1)
			{
				requireInfo(mContext, userInfo, videoInfo, defn, preview, playTime);
			}
		}

		buffering(21);
	}

	/**
	 * mMediaPlayer must already be set, as attachTo does before calling this; each listener is
	 * registered on that player only.
	 */
	public void configListeners()
	{
		// Listeners are registered once per media player. A later attachTo with the same
		// player registers nothing new.
		if (mIsListenerInit){
			return;
		}
		
		
		// Pre-roll and post-roll ad callbacks are registered with empty bodies, so these events
		// change nothing in the overlay.
		mMediaPlayer.setOnPreAdListener(new TVK_IMediaPlayer.OnPreAdListener()
		{

			@Override
			public void onPreAdPreparing(TVK_IMediaPlayer mpl, TVK_PlayerVideoInfo tvk_playerinfo)
			{

			}

			@Override
			public void onPreAdPrepared(TVK_IMediaPlayer mpl, long duration, TVK_PlayerVideoInfo playerinfo)
			{
			}

		});

		// Mid-ad start records the ad duration and mid-ad end overwrites it with the end time.
		mMediaPlayer.setOnMidAdListener(new TVK_IMediaPlayer.OnMidAdListener()
		{

			@Override
			public void onMidAdStartCountdown(TVK_IMediaPlayer mpl, long time, long adDuration)
			{
				mAdDuration = adDuration;
			}

			@Override
			public void onMidAdEndCountdown(TVK_IMediaPlayer mpl, final long time)
			{
				mAdDuration = time; 
			}

			@Override
			public void onMidAdCountdown(TVK_IMediaPlayer mpl, long time)
			{

			}

			@Override
			public void onMidAdPlayCompleted(TVK_IMediaPlayer mpl)
			{
			}

		});

		mMediaPlayer.setOnPostrollAdListener(new TVK_IMediaPlayer.OnPostrollAdListener()
		{

			@Override
			public void onPostrollAdPreparing(TVK_IMediaPlayer mpl, TVK_PlayerVideoInfo tvk_playerinfo)
			{
			}

			@Override
			public void onPostrollAdPrepared(TVK_IMediaPlayer mpl, long duration, TVK_PlayerVideoInfo playerinfo)
			{
			}
		});

		mMediaPlayer.setOnAdClickedListener(new TVK_IMediaPlayer.OnAdClickedListener() {

			@Override
			public void onAdFullScreenClick(TVK_IMediaPlayer mpl,	TVK_PlayerVideoInfo tvk_playerinfo) {
				mGroupView.getLayoutParams();
			}

			@Override
			public void onAdExitFullScreenClick(TVK_IMediaPlayer mpl,
					TVK_PlayerVideoInfo tvk_playerinfo) {
			}

			@Override
			public void onAdReturnClick(TVK_IMediaPlayer mpl,
					TVK_PlayerVideoInfo tvk_playerinfo) {
			}

			@Override
			public void onAdSkipClick(TVK_IMediaPlayer mpl, boolean skip,
					TVK_PlayerVideoInfo tvk_playerinfo) {
			}

			@Override
			public void onAdWarnerTipClick(TVK_IMediaPlayer mpl,
					TVK_PlayerVideoInfo tvk_playerinfo) {
			}

			@Override
			public void onLandingViewClosed(TVK_IMediaPlayer mpl,
					TVK_PlayerVideoInfo tvk_playerinfo) {
			}

		});
		
		mMediaPlayer.setOnVideoPreparingListener(new TVK_IMediaPlayer.OnVideoPreparingListener()
		{

			@Override
			public void onVideoPreparing(TVK_IMediaPlayer mpl, TVK_PlayerVideoInfo tvk_playerinfo)
			{

			}

		});

		// Moving to VIDEO_PREPARED is what later lets startPlayOnClick really start playback. The
		// overlay is re-added unless in mini-window mode. For play type 2, preparation also
		// triggers informPreLoad, which fetches recommendations once per vid.
		mMediaPlayer.setOnVideoPreparedListener(new TVK_IMediaPlayer.OnVideoPreparedListener()
		{

			@Override
			public void onVideoPrepared(TVK_IMediaPlayer mpl, TVK_PlayerVideoInfo tvk_playerinfo)
			{
				ThreadUtil.postRunnableOnMainThread(new Runnable()
				{
					@Override
					public void run()
					{
						mPlay_State = PLAY_STATE.VIDEO_PREPARED;
						if (mUiManager != null)
						{
							mUiManager.showController(false);
							
							if (mGroupView != null && mUiManager != null){
								if (!mIsMin){
									mGroupView.removeView(mUiManager);
									mGroupView.addView(mUiManager);
								}
							}
						}

						if (mVideoInfoUI != null && mVideoInfoUI.getmPlayType() == 2)
						{
							informPreLoad();
						}
					}
				});

			}
		});

		// Trial permission expiry is passed to the overlay on the main thread.
		mMediaPlayer.setOnPermissionTimeoutListener(new TVK_IMediaPlayer.OnPermissionTimeoutListener()
		{
			@Override
			public void onPermissionTimeout(TVK_IMediaPlayer mpl)
			{
				ThreadUtil.postRunnableOnMainThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (mUiManager != null)
						{
							mUiManager.tryPlayComplete();
						}
					}
				});
			}
		});

		// Net info is merged into mVideoInfoUI on the callback thread, before the UI post runs.
		// The controller is shown only if a pre-roll ad is already prepared; in every other state
		// the state becomes VIDEO_NETINFO.
		mMediaPlayer.setOnNetVideoInfoListener(new TVK_IMediaPlayer.OnNetVideoInfoListener()
		{
			@Override
			public void onNetVideoInfo(TVK_IMediaPlayer mpl, TVK_NetVideoInfo netVideoInfo)
			{
				SetNetVideoInfo(netVideoInfo);
				ThreadUtil.postRunnableOnMainThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (mUiManager != null && mPlay_State == PLAY_STATE.PREAD_PREPARED)
							mUiManager.showController(true);
						else
							mPlay_State = PLAY_STATE.VIDEO_NETINFO;
					}
				});
			}
		});

		// Every error is handed to DealError, and true is returned to the player.
		mMediaPlayer.setOnErrorListener(new TVK_IMediaPlayer.OnErrorListener()
		{
			@Override
			public boolean onError(TVK_IMediaPlayer mpl, final int what, final int extra, final int errcode, final String info, 
					Object issue, TVK_PlayerVideoInfo videoinfo, int param, String keyToken)
			{
				DealError(what, extra, errcode, info, issue);
				return true;
			}
		});

		// Info codes 21 and 22 both just re-add the overlay through buffering; false is returned
		// for every code.
		mMediaPlayer.setOnInfoListener(new TVK_IMediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(TVK_IMediaPlayer mediaPlayer, final int what,
					Object extra, TVK_PlayerVideoInfo playerVideoInfo) {
				switch (what) {
				case 21:
					buffering(21);
					break;
				case 22:
					buffering(22);
					break;

				default:
					break;
				}
				return false;
			}
		});
		
		// Set only after all registrations, so an exception part-way through leaves the flag clear
		// and a later call registers again.
		mIsListenerInit = true;
	}

	/**
	 * If a new player instance comes in, the listener flag is cleared so configListeners registers
	 * on it. Each call builds a new UIManager and drops the reference to the previous one.
	 */
	@Override
	public void attachTo(ViewGroup layout, final TVK_IMediaPlayer mediaplayer)
	{
		if (mMediaPlayer != mediaplayer)
			mIsListenerInit = false;
		mMediaPlayer = mediaplayer;
		
		mGroupView = layout;
		
		configListeners();
		
		// Takes the current overlay out of the new layout before it is replaced; skipped in
		// mini-window mode.
		if (mGroupView != null && mUiManager != null){
			if (!mIsMin){
				mGroupView.removeView(mUiManager);
			}
		}
		// The DLNA search is posted to mHandler, not run inline; mCurrentConfig is read here
		// without a null check.
		if (UIconfig.mCurrentConfig.mHaveDlna)
		{
			mHandler.sendEmptyMessage(DLNASEARCH);
			
		}

		// The overlay is built with the root view's context, the window's, rather than the context
		// given to the constructor.
		acitvityContext = mGroupView.getRootView().getContext();
		
		mUiManager = new UIManager(acitvityContext, mPlayerLis);
		
		// In mini-window mode the new overlay is neither added to the layout nor hidden;
		// dealMiniWindow(false) adds it later.
		if (!mIsMin){
			mGroupView.addView(mUiManager);
		}
		
		if (!mIsMin){
			mGroupView.getLayoutParams();
			mUiManager.hideController();
		}

		if (mUiManager != null)
			mUiManager.setmActivityContext(acitvityContext);
		buffering(21);
	}

	/**
	 * A null videoInfo leaves the previous VideoInfoUI untouched. Otherwise a new object replaces
	 * it, so title, definitions and play time from earlier net info are lost until the next
	 * SetNetVideoInfo.
	 */
	public void SetVideoInfo(TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo)
	{
		if (videoInfo == null)
			return;
		mVideoInfoUI = new VideoInfoUI();
		mVideoInfoUI.setmVid(videoInfo.getVid());
		mVideoInfoUI.setmCid(videoInfo.getCid());
		mVideoInfoUI.setmPlayType(videoInfo.getPlayType());
		mVideoInfoUI.setmUserInfo(userInfo);
		mVideoInfoUI.setmVideoInfo(videoInfo);
	}

	/**
	 * The current definition is taken from net info only if none is set yet, and an empty name is
	 * replaced with "" on the incoming object itself. A list entry whose key equals the current
	 * definition's then becomes mCurDefn. For example, current hd with list sd, hd, shd gives
	 * three entries, with mCurDefn pointing at the list's hd entry. With no list, the defn list
	 * holds just mCurDefn, which may be null.
	 */
	public void SetNetVideoInfo(TVK_NetVideoInfo netVideoInfo)
	{
		if (mVideoInfoUI != null && netVideoInfo != null)
		{
			mVideoInfoUI.setmTitle(netVideoInfo.getmTitle());
			List<DefnInfoUI> defnList = new ArrayList<DefnInfoUI>();
			if (mVideoInfoUI.getmCurDefn() == null && netVideoInfo.getCurDefinition() != null)
			{
				DefnInfoUI defnInfo = new DefnInfoUI();
				defnInfo.setmDefn(netVideoInfo.getCurDefinition().getmDefn());
				if (TextUtils.isEmpty(netVideoInfo.getCurDefinition().getmDefnName()))
					netVideoInfo.getCurDefinition().setmDefnName("");
				defnInfo.setmDefnShowName(netVideoInfo.getCurDefinition().getmDefnName());
				defnInfo.setIsVip(netVideoInfo.getCurDefinition().isVip());
				mVideoInfoUI.setmCurDefn(defnInfo);
			}
			if (netVideoInfo.getDefinitionList() != null)
				for (int i = 0; i < netVideoInfo.getDefinitionList().size(); i++)
				{
					DefnInfoUI defnInfo = new DefnInfoUI();
					defnInfo.setmDefn(((TVK_NetVideoInfo.DefnInfo) netVideoInfo.getDefinitionList().get(i)).getmDefn());
					defnInfo.setmDefnShowName(((TVK_NetVideoInfo.DefnInfo) netVideoInfo.getDefinitionList().get(i)).getmDefnName());
					defnInfo.setIsVip(((TVK_NetVideoInfo.DefnInfo) netVideoInfo.getDefinitionList().get(i)).isVip());
					
					if (netVideoInfo.getCurDefinition() != null && netVideoInfo.getCurDefinition().getmDefn().equals(((TVK_NetVideoInfo.DefnInfo) netVideoInfo.getDefinitionList().get(i)).getmDefn()))
					{
						mVideoInfoUI.setmCurDefn(defnInfo);
					}
					defnList.add(defnInfo);
				}
			else
			{
				defnList.add(mVideoInfoUI.getmCurDefn());
			}
			
			mVideoInfoUI.setmDefnList(defnList);
			// This narrowed pre-play time is what getTryTime returns to the overlay.
			mVideoInfoUI.setmPlayTime((int) netVideoInfo.getPrePlayTime());
			mVideoInfoUI.setmExem(netVideoInfo.getmExem());
			mVideoInfoUI.setmDuration(netVideoInfo.getDuration());
		}
	}

	// 处理错误
	public void DealError(int what, int extra, int errcode, String info, Object issue)
	{
		if (mUiManager != null && UIconfig.mCurrentConfig.mHaveController)
		{
			mUiManager.playerror(what, extra, errcode, info, issue);
		}
	}

	// cgi请求公共视频信息（试看时间）
	private IGetLiveInfo.OnGetLiveInfoListener mLiveInfoLis = new IGetLiveInfo.OnGetLiveInfoListener()
	{
		@Override
		public void onGetLiveInfoSucceed(int requestId, LiveProgInfo progInfo)
		{
			if (mUiManager != null)
			{
				mTryTime = (int) progInfo.getPlayTime();
				mUiManager.tryPlay();
			}
		}

		@Override
		public void onGetLiveInfoFailed(int requestId, LiveProgInfo progInfo)
		{
			mTryTime = 0;
			if (mUiManager != null)
				mUiManager.tryPlay();
		}
	};

	/**
	 * Each call creates its own request object; the listener must be set before inquireInfo so the
	 * reply is not missed.
	 */
	private void requireInfo(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo,
	        String defn, long preview, long playTime)
	{
		LiveGetInfo_V5 liveinfo = LiveGetInfo_V5.create(context);// 创建用于cgi请求的对象
		liveinfo.setOnGetLiveInfoListener(mLiveInfoLis);// 添加cgi请求监听回调函数
		liveinfo.inquireInfo(userInfo, videoInfo.getVid(), defn, null);
	}

	/**
	 * Only one listener is kept; a new one replaces it, and null turns the click callbacks off,
	 * because each use checks for null.
	 */
	@Override
	public void setOnControllerClickListener(TVK_IMediaPlayer.OnControllerClickListener listener)
	{
		mOnControllerClickListener = listener;
	}

	/* 所有和控制同层的交互都走此接口 */
	UIControllerListener mPlayerLis = new UIControllerListener()
	{
		// 底层通知UI，左下角播放按钮状态无法来及更新時调用（比如单个的mediaplayer.onresume/pause）
		@Override
		public void startPlayOnClick(boolean play_flag)
		{
			// A click before preparation is only recorded as VIDEO_START and does not start.
			// Example: state VIDEO_NETINFO and a play click gives VIDEO_START with no call to
			// start(). With play_flag true, PREAD_PREPARED becomes PREAD_PLAYING, VIDEO_PREPARED
			// becomes VIDEO_PLAYING, and VIDEO_PLAYING stays. A pause does not change the state.
			if (mMediaPlayer == null)
			{
				LogUtil.printTag(FILENAME, 0, 10, TAG, "mMediaPlayer is null");
				return;
			}
			// 状态判断：只有在prepared播放状态才执行播放
			if (mPlay_State != PLAY_STATE.VIDEO_PREPARED && mPlay_State != PLAY_STATE.VIDEO_PLAYING
			        && mPlay_State != PLAY_STATE.PREAD_PREPARED)
			{
				mPlay_State = PLAY_STATE.VIDEO_START;
				return;
			}
			if (play_flag == true)
			{
				if (mPlay_State == PLAY_STATE.PREAD_PREPARED)
				{
					mPlay_State = PLAY_STATE.PREAD_PLAYING;
				}
				else if (mPlay_State == PLAY_STATE.VIDEO_PREPARED)
				{
					mPlay_State = PLAY_STATE.VIDEO_PLAYING;
				}
				mMediaPlayer.start();
			}
			else
			{
				mMediaPlayer.pause();
			}

		}

		@Override
		public void fullScreenOnClick()
		{
			if (mOnControllerClickListener != null)
			{
				// The full-screen click is forwarded with null video info.
				mOnControllerClickListener.onFullScreenClick(null);
			}
		}

		@Override
		public void prepareDlnaOnClick()
		{
		}

		@Override
		public void changeDlnaDeviceOnClick()
		{
		}

		@Override
		public void stopDlnaByCancel()
		{
		}

		// 定位调用mediaplayer（核心播放器的定位接口）
		@Override
		public void seekPlayOnClick(final int time)
		{
			mMediaPlayer.seekTo(time);
		}

		// 轮询调用,刷新UI时间
		@Override
		public long getPlayPostion()
		{
			// While a reopen or definition switch is pending, the cached position is returned so
			// the UI keeps showing the last position instead of the reopening player's.
			if (isCGI == true)
			{

				return mPlaytime;
			}
			
			mPlaytime = (int) (mMediaPlayer.getCurrentPostion());
			return mPlaytime;
		}

		@Override
		public long getTotlePlayTime()
		{
			return mMediaPlayer.getDuration();
		}

		@Override
		public VideoInfoUI getVideoInfoUI()
		{
			return mVideoInfoUI;
		}

		@Override
		public int getTryTime()
		{
			// Reads the play time in VideoInfoUI, which comes from net info and is changed by
			// upDatePlayTime and onSurfaceDestoryed; mTryTime is not consulted.
			return (int) (mVideoInfoUI.getmPlayTime());
		}

		// 所有播放按钮触发,包括试看,定额
		@Override
		public void reOpen(final int time, final String vid, final String defn,
				TVK_NetVideoInfo.RecommadInfo recommandinfo) 
		{
			// Returns without any effect until both the player and the overlay exist.
			if (mMediaPlayer == null || mUiManager == null) {
				return;
			}
			
			if (mIsTryPlay && mVideoInfoUI.getmPlayType() == 2) {
				mUiManager.startPlay();
				mMediaPlayer.start();

				mIsTryPlay = false;
			} else {
				// Each full reopen drops the cached recommendations and marks them not requested.
				// A null defn falls back to the current definition's key. Example: defn null with
				// current hd gives a stop, then openMediaPlayer with hd at the given time.
				// Example: defn shd gives only switchDefinition(shd), with no stop.
				mIsOpen = true;
				mRecommendInfo = null;
				mRecommadState = UIControllerListener.RECOMMANDSTATE.NO_REQUEST;
				String dfnTmp = null;
				if (defn == null && mVideoInfoUI.getmCurDefn() != null) {
					dfnTmp = mVideoInfoUI.getmCurDefn().getmDefn();
				} else {
					dfnTmp = defn;
				}
				// A new vid is written as both vid and cid into the shared player video info
				// object.
				if (vid != null) {
					mVideoInfoUI.getmVideoInfo().setVid(vid);
					mVideoInfoUI.getmVideoInfo().setCid(vid);
				}

				if (defn != null) {
					try {
						mMediaPlayer.switchDefinition(dfnTmp);
						// Set only if switchDefinition did not throw; on an exception, isCGI keeps
						// its previous value.
						isCGI = true;
					} catch (Exception e) {
						LogUtil.e(TAG, e);
					}
				} else {
					// 重新播放时，先 stop
					mMediaPlayer.stop();
					mMediaPlayer.openMediaPlayer(mContext,
							mVideoInfoUI.getmUserInfo(),
							mVideoInfoUI.getmVideoInfo(), dfnTmp, time, 0);
					isCGI = true;
				}

				// The host is told about the reopen whichever path was taken, with the
				// recommendation that triggered it.
				if (mOnControllerClickListener != null) {
					mOnControllerClickListener.onReopenClick(recommandinfo,
							mVideoInfoUI.getmVideoInfo());
				}
				if (UIconfig.mScheme == UIconfig.SCHEME.LIMIT_STYPE)
					mUiManager.reMoveLimitView();
			}
		}
		
		// 预加载，预先拿推荐等数据
		@Override
		public void preLoading()
		{
			
			if (UIconfig.mScheme == UIconfig.SCHEME.LIMIT_STYPE) // 定额场景
			{
				if (mVideoInfoUI.getmExem() == 0)
					getRecommand();
			}
			else
				getRecommand();


		}

		// 推荐UI,获取推荐数据
		@Override
		public RecommendInfo getRecommendInfo()
		{
			return getmRecommendInfo();
		}

		// 选集UI,获取数据
		@Override
		public EpisodeInfo getEpisodeInfo()
		{
			return getmEpisodeInfo();
		}

		// 所有UI触发调用底层通知UI状态
		@Override
		public void setNeedShow(UIControllerListener.RECOMMANDSTATE recommandstate)
		{
			setmRecommadState(recommandstate);			
		}

		@Override
		public UIControllerListener.RECOMMANDSTATE getRecommandState()
		{
			return getmRecommadState();
		}

		// 所有UI触发调用通知底层
		@Override
		public void UIClickResponse(UIconfig.RESPANSESTATE respansestate)
		{
			// Each known response maps to one host callback, which gets the player video info or
			// null; other values are ignored.
			if (respansestate == UIconfig.RESPANSESTATE.ATTATION_CLICK) {
				if (mOnControllerClickListener != null) {
					mOnControllerClickListener.onAttationClick(mVideoInfoUI != null ?	mVideoInfoUI.getmVideoInfo() : null);
				}
			} else if (respansestate == UIconfig.RESPANSESTATE.BACK_CLICK) {
				if (mOnControllerClickListener != null) {
					mOnControllerClickListener.onBackClick(mVideoInfoUI != null ?	mVideoInfoUI.getmVideoInfo() : null);
				}
			} else if (respansestate == UIconfig.RESPANSESTATE.CACHE_CLICK) {
				if (mOnControllerClickListener != null) {
					mOnControllerClickListener.onCacheClick(mVideoInfoUI != null ? mVideoInfoUI.getmVideoInfo() : null);
				}
			} else if (respansestate == UIconfig.RESPANSESTATE.BACK_CLICK_ON_FULLSCREEN) {
				if (mOnControllerClickListener != null) {
					mOnControllerClickListener.onBackOnFullScreenClick(mVideoInfoUI != null ? mVideoInfoUI.getmVideoInfo() : null);
				}
			} else if (respansestate == UIconfig.RESPANSESTATE.FEEDBACK_CLICK) {
				if (mOnControllerClickListener != null) {
					mOnControllerClickListener.onFeedbackClick(mVideoInfoUI != null ? mVideoInfoUI.getmVideoInfo() : null);
				}
			}
		}

		@Override
		public void exitFullScreen()
		{
			UIClickResponse(UIconfig.RESPANSESTATE.BACK_CLICK_ON_FULLSCREEN);
			
		}

		@Override
		public boolean isHaveDlnaDecive()
		{
			// These DLNA queries report no device, a null name and volume 0.
			return false;
		}

		@Override
		public String getDlnaDeviceName()
		{
			return null;
		}

		@Override
		public int getDlnaVolume()
		{
			return 0;
		}

		@Override
		public void setDlnaVolume(int volume)
		{

		}

		@Override
		public void setVideoScaleParam(int angle, int type, float ratio)
		{
			mMediaPlayer.setVideoScaleParam(angle, type, ratio);
		}
		
		@Override
		public void setXYaxis(int mode)
		{
			mMediaPlayer.setXYaxis(mode);
		}

		@Override
		public void CaptureImage(final String folder, final String filename)
		{
			// Registers a capture listener and then requests a capture. The success callback
			// creates the folder if needed, deletes any existing file of that name and writes the
			// bitmap as PNG; PNG is lossless, so the quality value 90 has no effect. The stream is
			// closed in finally even when the write fails. File errors are only logged.
			mMediaPlayer.setOnCaptureImageListener(new TVK_IMediaPlayer.OnCaptureImageListener() 
			{
				// 截图成功回调
				@Override
				public void onCaptureImageSucceed(TVK_IMediaPlayer player,
						int mode, int width, int height, Bitmap bitmap) {
					File file = new File(folder);
					if (!file.exists())
					{
						file.mkdirs();
					}

					File filePic = new File(folder, filename);
					if (filePic.exists())
					{
						filePic.delete();
					}

					try
					{
						FileOutputStream fos = new FileOutputStream(filePic);
						try
						{
							bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
							fos.flush();
						} finally
						{
							fos.close();
						}
					} catch (FileNotFoundException e)
					{
						LogUtil.printTag(FILENAME, 0, 20, TAG, "onCaptureImageSucceed:文件未找到");
						e.printStackTrace();
					} catch (IOException e)
					{
						LogUtil.printTag(FILENAME, 0, 20, TAG, "onCaptureImageSucceed:IO错误");
						e.printStackTrace();
					}
				}

				// 截图失败回调
				@Override
				public void onCaptureImageFailed(TVK_IMediaPlayer player,
						int errType, int errCode) {
					LogUtil.printTag(FILENAME, 0, 20, TAG, "onCaptureImageFailed: id = %d, errCode = %d", errType, errCode);
				}
			});
			
			try {
				// Failures to start the capture are logged here; a capture that started reports
				// back only through the listener above.
				mMediaPlayer.captureImageInTime(0, 0);
			} catch (IllegalStateException e1) {
				LogUtil.printTag(FILENAME, 0, 20, TAG, "captureImageInTime:播放器未初始化");
				e1.printStackTrace();
			} catch (IllegalArgumentException e1) {
				LogUtil.printTag(FILENAME, 0, 20, TAG, "captureImageInTime:参数错误");
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				LogUtil.printTag(FILENAME, 0, 20, TAG, "captureImageInTime:截图异常");
				e1.printStackTrace();
			}
		}

		@Override
		public void startDanmuOnClick(boolean play)
		{
		}

		@Override
		public void startDanmu()
		{
			// The danmu calls do nothing while no player is attached.
			if (null != mMediaPlayer)
			{
				mMediaPlayer.startPlayDanmu();
			}
		}

		@Override
		public void stopDanmu()
		{
			if (null != mMediaPlayer)
			{
				mMediaPlayer.stopPlayDanmu();
			}
		}

		@Override
		public boolean onTouch(MotionEvent event)
		{
			
			if (null != mMediaPlayer )
			{
				// The touch is forwarded with a null first argument; false is returned when no
				// player exists.
				return mMediaPlayer.onTouchEvent(null, event);
			}else
			{
				return false;
			}
			
			
		}

		@Override
		public void hideLoading() 
		{
			if (mUiManager != null) 
			{
				mUiManager.HideLoading();
			}
		}

	};

	// DLNA 设置类型
	public void startDlna()
	{
	}

	public void deallocDlna()
	{
	}

	private static final String DEFAULT_RECOMMEND_CACHE = "default_recommend_cache";

	private static final String DEFAULT_EPISODE_CACHE = "default_episode_cache"; // 选集

	/**
	 * States set in the code shown: VIDEO_PREPARED on prepare, VIDEO_NETINFO on net info, and
	 * VIDEO_START, PREAD_PLAYING and VIDEO_PLAYING from play clicks.
	 */
	private enum PLAY_STATE
	{
		PLAY_IDLE,
		PLAY_CGI,
		PREAD_PREPARING,
		PREAD_PREPARED,
		PREAD_PLAYING,
		VIDEO_NETINFO,
		VIDEO_PREPARING,
		VIDEO_PREPARED,
		VIDEO_PLAYING,
		VIDEO_START
	};

	private PLAY_STATE mPlay_State = PLAY_STATE.PLAY_IDLE;

	// run on UI thread
	private void buffering(final int msg)
	{
		mMsg = msg;
		ThreadUtil.postRunnableOnMainThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (mUiManager != null && mGroupView != null)
				{
					mGroupView.removeView(mUiManager);
					mGroupView.addView(mUiManager);
				}
			}
		});
	}

	/**
	 * Builds a new array of fixed Host and User-Agent headers on each call.
	 */
	protected Header[] getHeaders()
	{
		return new Header[] { new BasicHeader("Host", "sdkinfo.video.example"), new BasicHeader("User-Agent", "qqlive") };
	}

	private UIControllerListener.RECOMMANDSTATE mRecommadState = UIControllerListener.RECOMMANDSTATE.NO_REQUEST;
	private RecommendInfo mRecommendInfo = null;
	private EpisodeInfo mEpisodeInfo = null;
	/**
	 * The vid last sent for preloading; informPreLoad compares against it so the same vid is
	 * fetched only once.
	 */
	private String mPreLoadVid = null;
	private VideoInfoUI mVideoInfoUI = null;
	private int mTryTime = 0;

	/**
	 * The recommendation reference is read and written under the instance lock because the
	 * recommend callbacks can set it off the main thread.
	 */
	public synchronized RecommendInfo getmRecommendInfo()
	{
		return mRecommendInfo;
	}

	public synchronized void SetmIsGetRecommandInfo(RecommendInfo recommendinfo)
	{
		mRecommendInfo = recommendinfo;
	}

	/**
	 * Clears the reference without taking the lock.
	 */
	public void releasemRecommadInfo()
	{
		mRecommendInfo = null;
	}

	public UIControllerListener.RECOMMANDSTATE getmRecommadState()
	{
		return this.mRecommadState;
	}

	public void setmRecommadState(UIControllerListener.RECOMMANDSTATE mRecommadState)
	{
		this.mRecommadState = mRecommadState;
	}

	private void getRecommand()
	{
		// Asks for 25 recommendations for the current vid. The flag and the REQUESTING state are
		// set before the request is sent, so a fast callback's REQUEST_END is not overwritten.
		RecommendRequestParas recommendRequestParas = new RecommendRequestParas.RecommendRequestParasBuilder(mVideoInfoUI.getmVid()).size(25).build();
		final RecommendCallBack callBack = new RecommendCallBack()
		{
			@Override
			public void onSuccess(RecommendInfo recommendInfo)
			{

				RecommendInfo realRecommendInfo = null;
				// A response counts as usable only if it holds at least 4 items in portrait or 6
				// otherwise. Example: 5 items in landscape gives 5/6 = 0, so the cached default is
				// used; 8 in portrait gives 2, so the response is kept and cached. A null response
				// also counts as 0.
				int minItemCount = 0;
				if (recommendInfo != null) {
					ArrayList recList = (recommendInfo.getCoverItemsList() == null ? new ArrayList() : recommendInfo.getCoverItemsList());
					LogUtil.printTag("", 0, 50, TAG, "[recommendinfo]recommend size" + recList.size());
					int items = recList.size();
					minItemCount = Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT ? items / 4 :
							items / 6;
					realRecommendInfo = recommendInfo;
 				}

				if (minItemCount <= 0) {
					realRecommendInfo = (RecommendInfo) FsCache.getInstance().getDataObj(DEFAULT_RECOMMEND_CACHE);
					// With no cached default the callback returns early, so the state stays
					// REQUESTING and mIsRecommand stays false.
					if (realRecommendInfo == null) {
						return;
					}
				} else {
					// A usable response becomes the fallback for later empty or failed requests.
					FsCache.getInstance().put(DEFAULT_RECOMMEND_CACHE, recommendInfo);
				}

				SetmIsGetRecommandInfo(realRecommendInfo);

				// Recommendations are pushed to the overlay only if it asked for them; either way
				// they stay available through getRecommendInfo.
				if (mRecommadState == UIControllerListener.RECOMMANDSTATE.JUST_NEED_SHOW || mRecommadState == UIControllerListener.RECOMMANDSTATE.NEED_REQUEST) 
				{
					if (mUiManager != null) 
					{
						final RecommendInfo finalRealRecommendInfo = realRecommendInfo;
						ThreadUtil.postRunnableOnMainThread(new Runnable() 
						{					
							@Override
							public void run() 
							{
								mUiManager.showRecommand(finalRealRecommendInfo);	
							}
						});
					}
				}
				// mIsRecommand becomes true even when the cached fallback was used, because this
				// point follows both branches of the success path.
				mRecommadState = UIControllerListener.RECOMMANDSTATE.REQUEST_END;
				mIsRecommand = true;
			}

			@Override
			public void onFailure(RecommendInfo recommendInfo)
			{
				// recommendInfo is dereferenced here, so the failure callback needs a non-null
				// object.
				LogUtil.printTag("", 0, 20, TAG,
						"[recommendinfo] errorcode =" + recommendInfo.getCgiCode() + " errMsg =" + recommendInfo.getErrMsg());
				final RecommendInfo realRecommendInfo = (RecommendInfo) FsCache.getInstance().getDataObj(DEFAULT_RECOMMEND_CACHE);
				if (realRecommendInfo == null) {
					return;
				}

				SetmIsGetRecommandInfo(realRecommendInfo);
				if (mRecommadState == UIControllerListener.RECOMMANDSTATE.JUST_NEED_SHOW || mRecommadState == UIControllerListener.RECOMMANDSTATE.NEED_REQUEST) 
				{
					if (mUiManager != null) 
					{					
						ThreadUtil.postRunnableOnMainThread(new Runnable() 
						{					
							@Override
							public void run() 
							{
								mUiManager.showRecommand(realRecommendInfo);	
							}
						});					
					}					
				}
				mRecommadState = UIControllerListener.RECOMMANDSTATE.REQUEST_END;
				// After a failure the flag stays false even if cached recommendations were shown.
				mIsRecommand = false;

			}
		};
		mIsRecommand = false;
		mRecommadState = UIControllerListener.RECOMMANDSTATE.REQUESTING;
		RecommendService.getInstance().getRecommendInfo(recommendRequestParas, callBack);

	}

	private static final int PRELOADING = 1;

	private static final int DLNASEARCH = 2;

	private static final String FILENAME = "UIController";

	/**
	 * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
	 * created this controller; that thread must have one.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg == null)
				return;
			switch (msg.what)
			{
			case PRELOADING:
			{
				mPlayerLis.preLoading();
				break;
			}
			case DLNASEARCH:
			{
				dlnaSearch();
				break;
			}
			}

		}
	};

	private void dlnaSearch()
	{
	}

	/**
	 * The episode data is read and written under the instance lock because the service callback
	 * may run on another thread.
	 */
	public synchronized EpisodeInfo getmEpisodeInfo()
	{
		return mEpisodeInfo;
	}

	public synchronized void setmEpisodeInfo(EpisodeInfo EpisodeInfo)
	{
		mEpisodeInfo = EpisodeInfo;
	}

	/**
	 * The range is sent as a two-element selector, min then max, for the current vid; mVideoInfoUI
	 * must already be set.
	 */
	public void fetchEpisodeInfo(int min, int max)
	{
		List<Integer> selector = new ArrayList<Integer>();
		Integer minIndex = new Integer(min);
		Integer maxIndex = new Integer(max);
		selector.add(minIndex);
		selector.add(maxIndex);
		EpisodeRequestParas episodeRequestParas = new EpisodeRequestParas();
		episodeRequestParas.setVid(mVideoInfoUI.getmVid());
		episodeRequestParas.setDataSelector(selector);		
		EpisodeCallBack callBack = new EpisodeCallBack()
		{
			@Override
			public void onSuccess(EpisodeInfo episodeInfo)
			{
				// The size is logged from the item list, so a success with a null list would throw
				// before anything is stored.
				LogUtil.printTag("", 0, 50, "Episode", "[Episodeinfo]Episode size" + episodeInfo.getVideoDataItemList().size());
				setmEpisodeInfo(episodeInfo);
				mVideoInfoUI.setVideoItemType(episodeInfo.getmVideoItemType());
			}

			// A failure only logs, so any earlier episode data stays in place.
			@Override
			public void onFailure(EpisodeInfo episodeInfo)
			{
				LogUtil.printTag("", 0, 20, "Episode",
						"[Episodeinfo] errorcode =" + episodeInfo.getCgiCode() + " errMsg =" + episodeInfo.getErrMsg());
			}
		};
		EpisodeService.getInstance().getEpisodeInfo(episodeRequestParas, callBack);
	}

	/**
	 * Shared by informJustStart, informJustResume and informJustPause; their runnables read it
	 * when they run, so a later call made before an earlier post runs decides what both posts do.
	 */
	private boolean mIsad = false;

	/**
	 * For an ad the controller is hidden. For content it is shown, re-added unless in mini-window
	 * mode, and put into the playing state. isCGI is cleared right away on the calling thread, not
	 * inside the post.
	 */
	@Override
	public void informJustStart(boolean isAd)
	{
		mIsad = isAd;
		ThreadUtil.postRunnableOnMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (mIsad)
				{
					if (mUiManager != null)
						mUiManager.hideController();
				}
				else
				{
					if (mUiManager != null)
						mUiManager.showController(false);
					
					if (mGroupView != null && mUiManager != null){
						if (!mIsMin){
							mGroupView.removeView(mUiManager);
							mGroupView.addView(mUiManager);
						}
					}
					
					if (mUiManager != null) 
					{
						mUiManager.startPlay();						
					}
				}
			}
		});

		isCGI = false;

	}

	/**
	 * Returns 0 when no video info has been set.
	 */
	public void upDatePlayTime(int updatetmPlayTime)
	{
		if (mVideoInfoUI != null)
			mVideoInfoUI.setmPlayTime(updatetmPlayTime);
	}

	public int getCurrentPlayTime()
	{
		if (mVideoInfoUI != null)
			return mVideoInfoUI.getmPlayTime();
		else
			return 0;
	}

	/**
	 * The work runs on the main thread and does something only the first time it sees a given vid:
	 * cached recommendations are cleared and PRELOADING goes to mHandler. Example: two prepares of
	 * the same vid send one request.
	 */
	@Override
	public void informPreLoad()
	{
		ThreadUtil.postRunnableOnMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (mVideoInfoUI != null && !TextUtils.equals(mPreLoadVid, mVideoInfoUI.getmVid()))
				{
					mRecommendInfo = null;
					mPreLoadVid = mVideoInfoUI.getmVid();
					mHandler.sendEmptyMessage(PRELOADING);				
				}
				Log.i("debug", "test for preloading!");			
			}
		});
	}

	/**
	 * true hides the controller; false shows it without the extra argument set.
	 */
	private void InforMidAd(boolean flag, int duration)
	{

		if (flag)
		{
			if (mUiManager != null)
				mUiManager.hideController();
		}
		else
		{
			if (mUiManager != null)
				mUiManager.showController(false);
		}

	}

	private boolean mIsRecommand = false;
	/**
	 * While true, attachTo and the prepare, start, resume and pause paths keep the overlay out of
	 * the layout.
	 */
	private boolean mIsMin = false;

	@Override
	public boolean getIsRecommand()
	{
		return mIsRecommand;
	}

	/**
	 * Runs on the caller's thread, unlike the posted inform* methods, and mGroupView must be
	 * non-null whenever an overlay exists. The mini flag changes only when an overlay exists.
	 */
	@Override
	public void dealMiniWindow(boolean flag)
	{
		if (flag)
		{ // 进入小窗口
			if (mUiManager != null)
			{
				mGroupView.removeView(mUiManager);
				mIsMin = true;
			}
		}
		else
		{ // 全屏
			if (mUiManager != null)
			{
				mIsMin = false;
				
				mGroupView.removeView(mUiManager);
				mGroupView.addView(mUiManager);
			}
		}
	}

	/**
	 * Empties the overlay's children and detaches it on the main thread; the UIManager object is
	 * kept, so later re-adds put back the emptied view.
	 */
	@Override
	public void resetUI()
	{
		ThreadUtil.postRunnableOnMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (mUiManager != null && mGroupView != null)
				{
					mUiManager.removeAllViews();
					mGroupView.removeView(mUiManager);
				}
			}
		});

	}

	/**
	 * Integer-divides the player position by 1000 and subtracts it from the stored play time.
	 * Example: stored 300 and position 120000 give 300 - 120 = 180.
	 */
	@Override
	public void onSurfaceDestoryed()
	{
		if (mVideoInfoUI != null && mMediaPlayer != null)
		{
			mVideoInfoUI.setmPlayTime(mVideoInfoUI.getmPlayTime() - (int) mMediaPlayer.getCurrentPostion() / 1000);
		}
	}

	@Override
	public void InformShowRecommend()
	{
		// Stops the overlay's playing state on the main thread so it can show recommendations.
		ThreadUtil.postRunnableOnMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (mUiManager != null)
					mUiManager.stopPlay(false, false);
			}
		});
	}

	@Override
	public boolean ontouchevent(MotionEvent event)
	{
		if (mUiManager != null)
		{
			return mUiManager.dealOntouch(event);
		}

		return false;
	}

	/**
	 * getCoverItemsList is assumed non-null here. At least 24 items is required. Example: 25 gives
	 * true, 23 gives false.
	 */
	@Override
	public boolean isHaveRec()
	{
		if (mRecommendInfo != null)
		{
			if (mRecommendInfo.getCoverItemsList().size() >= 24)
			{
				return true;
			}
			else
				return false;
		}

		return false;
	}

	/**
	 * The parameter shadows the field, so the runnable reads UIController.this.mIsad, the value
	 * stored at the time it runs. For content the loading view is also hidden, and isCGI is
	 * cleared as in informJustStart.
	 */
	@Override
	public void informJustResume(boolean mIsad)
	{
		this.mIsad = mIsad;
		ThreadUtil.postRunnableOnMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (UIController.this.mIsad)
				{
					if (mUiManager != null)
						mUiManager.hideController();
				}
				else
				{
					if (mUiManager != null)
					{
						mUiManager.showController(false);
						mUiManager.HideLoading();
					}
					
					if (mGroupView != null && mUiManager != null){
						if (!mIsMin){
							mGroupView.removeView(mUiManager);
							mGroupView.addView(mUiManager);
						}
					}
					
					if (mUiManager != null)
						mUiManager.resumePlaying();
				}
			}
		});

		isCGI = false;
	}

	/**
	 * Same flow as informJustResume but puts the overlay into the paused state and leaves isCGI
	 * unchanged.
	 */
	@Override
	public void informJustPause(boolean mIsad)
	{
		this.mIsad = mIsad;
		ThreadUtil.postRunnableOnMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (UIController.this.mIsad)
				{
					if (mUiManager != null)
						mUiManager.hideController();
				}
				else
				{
					if (mUiManager != null)
						mUiManager.showController(false);
					
					if (mGroupView != null && mUiManager != null){
						if (!mIsMin){
							mGroupView.removeView(mUiManager);
							mGroupView.addView(mUiManager);
						}
					}
					
					if (mUiManager != null)
						mUiManager.pausePlaying();
				}
			}
		});
		
	}

	/**
	 * Releases only the overlay; the player, layout and cached data references are kept.
	 */
	@Override
	public void release()
	{
		if (mUiManager != null)
			mUiManager.release();
	}

	/**
	 * Runs on the caller's thread; it moves the overlay back to the top of the layout if both
	 * exist.
	 */
	@Override
	public void readdUI()
	{
		if (mGroupView != null && mUiManager != null)
		{
			mGroupView.removeView(mUiManager);
			mGroupView.addView(mUiManager);
		}
	}
	
	
	@Override
	public void onSurfaceCreated()
	{

	}
}
