/*
 * Plays a mid-roll video ad inside a player view. It builds an ad request from the video and user
 * info and hands it to the ad SDK's AdView. When onReceiveAd delivers the items, their URLs are
 * packed either into one joined URL or into a per-clip list, and a media player is opened on a
 * display view the instance owns. Player events arrive through EventHandler on a pooled handler
 * thread; they move the AdState machine from preparing to prepared to done, report to the AdView
 * and forward results to the VideoMidAdListener. A 200 ms countdown runnable gates when the ad may
 * start. Losing the surface saves the position and stops the player; a new surface either reloads
 * the ad or reopens it there.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.view.AdCountView;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdServiceHandler;
import com.tencent.ads.view.AdView;
import com.tencent.ads.view.ErrorCode;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.PlayerBaseFactory;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;
import com.tencent.qqlive.mediaplayer.screenshot.PlayerImageCaptureFactory;
import com.tencent.qqlive.mediaplayer.utils.HandlerThreadPool;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * startAd does real work only after the player's prepared event has set AD_STATE_PREPARED; in any
 * other state it falls back to resumeAd. closeAd, skipAd and the terminal player events all end in
 * Reset, which returns the instance to AD_STATE_DONE.
 */
public class VideoMidAdImpl implements IVideoMidAdBase {
    private static final String TAG = "MediaPlayerMgr";
    private static final String FILE_NAME = "VideoMidAdImpl.java";

    /**
     * The display view, the handler thread and the AdView are all created here. The handler must
     * exist before any player is made, because createPlayer hands mEventHandler to the player
     * factory.
     */
    public VideoMidAdImpl(Context context, IVideoViewBase baseView, Object adServerHandler) {
        mContext = context;
        mBaseView = baseView;

        // Both branches make a focusable display view and differ only in which factory method
        // creates it; API 14 and above use the scroll variant.
        if (Build.VERSION.SDK_INT < 14) {
            mDispView = TVK_SDKMgr.getProxyFactory().createVideoView(mContext, false, true);
            ((View) mDispView).setFocusable(true);
            ((View) mDispView).requestFocus();
        } else {
            mDispView = TVK_SDKMgr.getProxyFactory().createVideoView_Scroll(mContext);
            ((View) mDispView).setFocusable(true);
            ((View) mDispView).requestFocus();
        }
        // Registering the callback routes surface creation to dealOnSurfaceCreate and surface loss
        // to the position-saving stop in onSurfaceDestory.
        mDispView.addViewCallBack(mViewCallBack);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        if (mBaseView instanceof ViewGroup)
            ((ViewGroup) mBaseView).addView((View) mDispView, lp);

        // The thread comes from a shared pool and must go back through recycle; both release and
        // Reset do this and then null the thread and handler fields.
        mHandlerThread = HandlerThreadPool.getInstance().obtain("VideoMidAdImpl");
        mEventHandler = new EventHandler(mHandlerThread.getLooper());
        // The AdView prefers the display view's own context when that view is a ViewGroup with a
        // root view, and falls back to the constructor context if that context is null.
        Context adContext = mContext;
        if (null != mDispView && mDispView instanceof ViewGroup
                && ((ViewGroup) mDispView).getRootView() != null) {
            adContext = ((ViewGroup) mDispView).getContext();
            if (null == adContext)
                adContext = mContext;
        }
        mAdView = new AdView(adContext);
        mAdView.setAdListener(mAdListener);

        // The cast throws if adServerHandler is not an AdServiceHandler; the exception is only
        // logged, so construction still completes. A null handler passes the cast unchanged.
        try {
            mAdView.setAdServieHandler((AdServiceHandler)adServerHandler);
        } catch (Exception e) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "setAdServerHandler, error,: " + e.toString());
        }

        // The own countdown view exists only under this flag. Without it, countdown ticks are sent
        // to the listener through onAdCountDown instead.
        if (PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN)
            mAdCountdownView = new AdCountView(mContext);
    }

    @Override
    public void updateUserInfo(TVK_UserInfo userInfo) {
        // The stored user info is used by the next loadAd. The log masks the login cookie as "***"
        // and never prints its value.
        mUserInfo = userInfo;
        LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "updateUserInfo, uin: " + userInfo.getUin() + " cookie: "
                + (TextUtils.isEmpty(userInfo.getLoginCookie()) ? "empty" : "***") + ", vip: " + userInfo.isVip());
    }

    @Override
    public void loadAd(int index, TVK_PlayerVideoInfo videoInfo, String definition,
    		TVK_UserInfo userInfo) {
        // These flags are cleared so that a reload from dealOnSurfaceCreate starts from a clean
        // state. dealOnSurfaceCreate sets mIsContinuePlaying back to true after its call returns.
        mMidAdIndex = index;
        mVideoInfo = videoInfo;
        mDefinition = definition;
        mUserInfo = userInfo;
        mIsNeedCallPreparedOnCreated = false;
        mIsNeedContinuePlay = false;
        mIsGetUrlOk = false;
        mIsNeedGetAdUrl = false;
        mIsContinuePlaying = false;

        String vid = mVideoInfo.getVid();
        String cid = mVideoInfo.getCid();
        // When the cid equals the vid, the request carries an empty cid; for example vid "a1" with
        // cid "a1" sends "". A null vid keeps the cid as it is.
        if (null != vid && vid.equals(cid))
            cid = "";

        // The config is looked up with the unmodified cid from the video info, not with the
        // possibly blanked local value.
        MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
        adConfig.printAdConfig();

        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "loadMidAd, vid: " + vid + " cid: "
                + cid + ", index:" + index + ", uin: " + mUserInfo.getUin() + ", isVip: "
                + mUserInfo.isVip() + ", def: " + definition);

        mAdState = AdState.AD_STATE_CGIING;
        VideoAdUtils.setAdConfig(mVideoInfo);

        // The config value is scaled by 1000; for example 5 becomes 5000 ms, which MidAdCountdown
        // consumes in 25 ticks of 200 ms.
        mMidPlayCountdownTimes = adConfig.play_mid_ad_countdown_time * 1000;
        AdRequest adRequest = new AdRequest(vid, cid, 4); // 创建广告请求参数
        adRequest.setZCIndex(mMidAdIndex);
        adRequest.setUin(mUserInfo.getUin());
        // 请求参数增加openID使用
        if (!TextUtils.isEmpty(mUserInfo.getAccessToken())) {
            // With an access token, the cookie takes the form
            // "openid=O;access_token=T;oauth_consumer_key=K;pf=P", and the login cookie is
            // appended after a ";" only when it is non-empty.
            StringBuilder strCookie = new StringBuilder(128);
            strCookie.append("openid=").append(mUserInfo.getOpenId()).append(";access_token=").append(mUserInfo.getAccessToken())
                    .append(";oauth_consumer_key=").append(mUserInfo.getOauthConsumeKey()).append(";pf=").append(mUserInfo.getPf());
            if (!TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
                strCookie.append(";").append(mUserInfo.getLoginCookie());
            }
            adRequest.setLoginCookie(strCookie.toString());
        } else {
            adRequest.setLoginCookie(mUserInfo.getLoginCookie());
        }
        adRequest.setFmt(definition);
        adRequest.setTypeId(videoInfo.getTypeID());
        adRequest.setMid(VideoAdUtils.getMid(mContext));
        adRequest.setSdtfrom(PlayerStrategy.getSdtfrom());
        adRequest.setPlatform(PlayerStrategy.getPlatform());
        adRequest.setGuid(TencentVideo.getStaGuid());

        Map<String, String> adMap = videoInfo.getAdRequestParamMap();
        // The "unicom" entry is added only when upc is set and the active network is mobile. A new
        // map is created when the video info supplies none.
        if (!TextUtils.isEmpty(TencentVideo.upc)
                && VcSystemInfo.isNetworkTypeMobile(mContext)) {
            if (null == adMap)
                adMap = new HashMap<>();
            adMap.put("unicom", TencentVideo.upc);
        }
        adRequest.setOtherInfoMap(adMap);

        // With ads or mid ads disabled in config, the request is still sent but with play mode
        // CONTROL and without any live or cache flags.
        if (adConfig.use_ad && adConfig.mid_ad_on) {
            //设置点播还是直播
            if (!TextUtils.isEmpty(videoInfo.getPlayMode())) {
                adRequest.setPlayMode(videoInfo.getPlayMode());
            } else {
                adRequest.setPlayMode("NORMAL");
            }

            // Play type 1 marks the request live. Types 3 and 4 mark it cached and, when the proxy
            // is in use, add the recorded duration. Any other type is marked cached only when the
            // play manager reports an offline record for this vid and definition.
            if (1 == videoInfo.getPlayType()) {
                adRequest.setLive(1);
            } else if (3 == videoInfo.getPlayType()
                    || 4 == videoInfo.getPlayType()) {
                adRequest.setCache(true);
                if (MediaPlayerConfig.PlayerConfig.use_proxy && null != FactoryManager.getPlayManager()) {
                    adRequest.setVideoDura(FactoryManager.getPlayManager().getRecordDuration(vid, definition));
                }
            } else if (MediaPlayerConfig.PlayerConfig.use_proxy && null != FactoryManager.getPlayManager()
                    && FactoryManager.getPlayManager().isOfflineRecord(videoInfo.getVid(), definition)) {
                adRequest.setCache(true);
                adRequest.setVideoDura(FactoryManager.getPlayManager().getRecordDuration(vid, definition));
            }
        } else {
            adRequest.setPlayMode("CONTROL");
        }

        // The guest check runs first, so a VIP user with neither an access token nor a login
        // cookie is still sent as 0.
        if (TextUtils.isEmpty(mUserInfo.getAccessToken()) && TextUtils.isEmpty(mUserInfo.getLoginCookie()))
            adRequest.setPu(0);// 游客
        else if (mUserInfo.isVip())
            adRequest.setPu(2);// vip
        else
            adRequest.setPu(1);// 登录用户

        // 如果没有广告View先创建
        if (null == mAdView) {
            // mAdView is null only after release, so a loadAd after release rebuilds the AdView
            // with the same context choice as the constructor.
            Context adContext = mContext;
            if (null != mDispView && mDispView instanceof ViewGroup
                    && ((ViewGroup) mDispView).getRootView() != null) {
                adContext = ((ViewGroup) mDispView).getContext();
                if (null == adContext)
                    adContext = mContext;
            }

            mAdView = new AdView(adContext);
            mAdView.setAdListener(mAdListener);
        }
        // The listener is set again on every load; release clears it to null, and a reused AdView
        // needs it back.
        mAdView.setAdListener(mAdListener);

        if (videoInfo.isMiniWindow()) {
            mAdView.setMiniView(true);
        } else {
            mAdView.setMiniView(false);
        }
        
        mAdView.loadAd(adRequest);
        // The request ID is read after loadAd has been issued; getRequestID reports "NONE" while
        // this is empty.
        mRequestID = adRequest.getRequestId();
    }

    @Override
    public void setVideoAdListener(VideoMidAdListener l) {
        mVideoAdListener = l;
    }

    @Override
    public void startAd() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "startAd, mIsRequestPause: " + mIsRequestPause);

        // Only a prepared ad is started here. The start is refused while the ad's landing page is
        // shown, so the video stays paused under it.
        if (mAdState == AdState.AD_STATE_PREPARED) {
            if (null == mAdView || null == mMediaPlayer) {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "startAd, mAdView or mMediaPlayer is null");
                return;
            }
            if (mAdView.hasLandingView()) {
                LogUtil.printTag(FILE_NAME, 0, 20, TAG, "startAd, have midPage, return");
                return;
            }

            // A real start is happening, so the resume-after-surface-loss marker is cleared.
            if (mIsContinuePlaying)
                mIsContinuePlaying = false;

            // Moving to PLAYING is what later lets pauseAd, resumeAd, captureImageInTime and the
            // position reporting act on the player.
            mAdState = AdState.AD_STATE_PLAYING;
            mHaveStartAd = true;
            if (null != mAdView && null != mDispView && mDispView instanceof ViewGroup) {
                mAdView.attachTo((ViewGroup) mDispView);
                // Changing the background is a view operation, so from any other thread it is
                // posted to the main looper rather than done inline.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    ThreadUtil.postRunnableOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                            	((ViewGroup) mDispView).setBackgroundColor(Color.BLACK);
                            } catch (Exception e) {
                            	// view may already be detached
                            }
                        }
                    });
                } else {
                	((ViewGroup) mDispView).setBackgroundColor(Color.BLACK);
                }
            } else {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Dispview is error");
            }

            if (null != mMediaPlayer) {
                try {
                    // mIsRequestPause is set by the SDK's onPauseAdApplied; honouring it keeps a
                    // start from overriding a pause the ad SDK asked for.
                    if (!mIsRequestPause) {
                        mMediaPlayer.start();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        } else
            resumeAd();
    }

    @Override
    public void pauseAd() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "pauseAd");

        // Pausing acts only in PLAYING with a live player; a call in any other state only logs.
        // Failures from the player are logged and not rethrown.
        if (mAdState != AdState.AD_STATE_PLAYING || null == mMediaPlayer)
        {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "pauseAd, state error or mediaPlayer is null");
            return;
        }
        
        try {
            mMediaPlayer.pause();
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    private void resumeAd() {
        // Resume applies only to an ad already in PLAYING; it is skipped while a landing page is
        // shown, and it does not start the player while the SDK has requested a pause.
        if (mAdState != AdState.AD_STATE_PLAYING  || null == mMediaPlayer)
        {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "resumeAd, state error or mediaPlayer is null, state: " + mAdState);
            return;
        }

        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "resumeAd, mIsRequestPause:" + mIsRequestPause);
        if (null == mAdView || mAdView.hasLandingView()) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "resumeAd, have midPage, return");
            return;
        }
        
        try {
            if (!mIsRequestPause) {
                mMediaPlayer.start();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    @Override
    public void release() {
        // release clears only the AdView, the total duration, the listener and the handler thread.
        // The player and the display view are handled by closeAd, skipAd and Reset.
        if (null != mAdView) {
            mAdView.setAdListener(null);
            mAdView = null;
        }

        mAllDuration = 0;
        mVideoAdListener = null;
        
        if(mHandlerThread != null) {
            HandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
            mHandlerThread = null;
            mEventHandler = null;
        }
	}

    @Override
    public void closeAdVideoBySurfaceDestroy() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseAdVideoBySurfaceDestroy");

        try {
            // The countdown flag is set before the null check, so MidAdCountdown ticks stop
            // reposting even when no player exists yet.
            mIsPausedCountdown = true;
            if (null == mMediaPlayer)
                return;

            mMediaPlayer.pause();
        } catch (Exception e) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseAdVideoBySurfaceDestroy， pause exception:" + e.toString());
        }
    }

    @Override
    public void closeAd() {
        // This takes the same instance lock as onReceiveAd, so a close cannot interleave with URL
        // packing and player creation. Reset runs at the end whatever the state, so the display
        // view is torn down even when the ad was already DONE or NONE.
        synchronized (VideoMidAdImpl.this) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseVideo");

            // The SDK is told about USER_RETURN and the player is stopped only once per ad; repeat
            // calls skip this block.
            if (mAdState != AdState.AD_STATE_DONE && mAdState != AdState.AD_STATE_NONE) {
                mAdState = AdState.AD_STATE_DONE;
                if (null != mAdView)
                    mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);

                if (mAdCountdownView != null && PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN)
                    mAdCountdownView.close();

                if (null == mMediaPlayer) {
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, "CloseAd, mMediaPlayer is null");
                } else {
                    try {
                        // stopAsync is followed by dropping the reference; if it throws, the
                        // reference is kept, and Reset runs in the catch as well as afterwards.
                        mMediaPlayer.stopAsync();
                        mMediaPlayer = null;
                    } catch (Exception e) {
                        LogUtil.e(TAG, e);
                        Reset();
                    }
                }
            }

            Reset();
        }
    }

    @Override
    public void skipAd() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "SkipAd ");

        // skipAd mirrors closeAd with USER_SKIP as the cause, but it takes no lock and closes the
        // countdown view whenever one exists, whatever IS_USE_OWN_MIDAD_COUNTDOWN says.
        if (mAdState != AdState.AD_STATE_DONE && mAdState != AdState.AD_STATE_NONE) {
            mAdState = AdState.AD_STATE_DONE;
            if (null != mAdView)
                mAdView.informAdSkipped(AdView.SkipCause.USER_SKIP);

            if (null != mAdCountdownView)
                mAdCountdownView.close();
            if (null == mMediaPlayer) {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "SkipAd, mMediaPlayer is null");
            } else {
                try {
                    mMediaPlayer.stopAsync();
                    mMediaPlayer = null;
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        }

        Reset();
    }

    @Override
    public void onSurfaceCreate() {
        // This public entry re-announces readiness for a player that already exists; the view
        // callback's own path is dealOnSurfaceCreate.
        mIsPausedCountdown = false;
        if (mMediaPlayer != null) {
            if (!mIsNeedContinuePlay) {
                // With the countdown already used up, the listener gets onAdPrepared with 0 and
                // then onAdCountDownCompletion, 200 ms later on the handler thread.
                if (isReadyToStart()) {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OnSurfaceCreate, start mediaplayer directly");
                    try {
                        mEventHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mIsContinuePlaying = true;
                                if (null != mVideoAdListener) {
                                    mVideoAdListener.onAdPrepared(0, mAllDuration);
                                    mVideoAdListener.onAdCountDownCompletion();
                                }
                            }
                        }, 200);
                    } catch (Exception e) {
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OnSurfaceCreate, start exception");
                    }
                } else {
                    mEventHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mVideoAdListener) {
                                mVideoAdListener.onAdPrepared(mMidPlayCountdownTimes, mAllDuration);
                            }
                        }
                    }, 200);

                    // Any pending tick is removed before a new one is posted; two chains would
                    // each subtract 200, draining 400 ms every 200 ms.
                    mEventHandler.removeCallbacks(mMidAdCountdownThread);
                    startCountdown();
                }
            }
        }
    }

    /**
     * This handles three cases. If the prepared event arrived while the surface was not ready,
     * readiness is delivered late. If the surface was lost earlier, the ad is reloaded or
     * reopened. Otherwise nothing happens.
     */
    private void dealOnSurfaceCreate() {
        if (mIsNeedCallPreparedOnCreated) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "dealOnSurfaceCreate, NeedOpenPlayerOnCreated, doplay");
            mIsNeedCallPreparedOnCreated = false;

            mEventHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != mVideoAdListener)
                        mVideoAdListener.onAdPrepared(mMidPlayCountdownTimes, mAllDuration);
                }
            }, 200);

            startCountdown();
        } else if (mIsNeedContinuePlay) {
            mIsNeedContinuePlay = false;
            // A fresh countdown view is made because onSurfaceDestory closed the previous one.
            if (PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN) {
                mAdCountdownView = new AdCountView(mContext);
            }

            // mIsNeedGetAdUrl means the surface was lost before the CGI answered, so the whole
            // request is issued again with the stored index, video info, definition and user.
            if (mIsNeedGetAdUrl) {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "dealOnSurfaceCreate, ContinuePlay, need get url");
                loadAd(mMidAdIndex, mVideoInfo, mDefinition, mUserInfo);
                mIsContinuePlaying = true;
            } else {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "dealOnSurfaceCreate, ContinuePlay, need continue play, startPosition: "
                        + mLastPlayPosition);
                mIsContinuePlaying = true;
                // The reopened player goes through the prepared event in case 2 again. In single
                // play, mIsContinuePlaying lets a clip other than the first take the prepared
                // handshake instead of auto-starting.
                mAdState = AdState.AD_STATE_PREPARING;
                try {
                    createPlayer();
                    // mLastPlayPosition is refreshed only when the surface is lost during PLAYING;
                    // otherwise the previous value, initially 0, is used. In single play it is a
                    // position inside the current clip.
                    if (USE_JOINT_PLAY)
                        mMediaPlayer.openPlayerByURL(mPlayUrl, null, mLastPlayPosition, 0, false);
                    else
                        mMediaPlayer.openPlayerByURL(mPlayUrlList.get(mCurPlayIndex).getPlayUrl(), null, mLastPlayPosition, 0, false);
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "dealOnSurfaceCreate, ContinuePlay, exception happed " + e.toString());
                    // The played time is read before informAdSkipped and Reset so that the figure
                    // reported with the error is the one accumulated before teardown.
                    int playedTime = 0;
                    if (null != mAdView) {
                        playedTime = mAdView.getAdPlayedDuration();
                        mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                    }

                    Reset();
                    if (null != mVideoAdListener)
                        mVideoAdListener.onPlayAdError(2012, playedTime);
                }
            }
        } else
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "dealOnSurfaceCreate, ContinuePlay, do nothing");
    }

    @Override
    public boolean isAdMidPagePresent() {
        // A null AdView counts as no landing page being shown.
        if (null == mAdView) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad IsAdMidPagePresent adview is null");
            return false;
        } else
            return mAdView.hasLandingView();
    }

    @Override
    public void removeAdMidPage() {
        if (null == mAdView) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad RemoveAdMidPage adview is null");
            return;
        }

        // After the landing page closes, the player is restarted if one exists; start failures are
        // logged only.
        if (null != mAdView && mAdView.hasLandingView()) {
            mAdView.closeLandingView();
            try {
                if (mMediaPlayer != null)
                    mMediaPlayer.start();
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    @Override
    public boolean isContinuePlaying() {
        return mIsContinuePlaying;
    }

    @Override
    public boolean isFirstPlaying() {
        // This stays true until startAd moves a prepared ad to PLAYING; Reset sets it back.
        return !mHaveStartAd;
    }

    @Override
    public boolean isPauseState() {
        if (null == mMediaPlayer)
            return false;
        else
            return mMediaPlayer.isPauseing();
    }

    @Override
    public boolean isPlayState() {
        boolean bFlag = false;
        try {
            // A closed or never-loaded ad reports not playing without asking the player.
            if (null != mMediaPlayer && mAdState != AdState.AD_STATE_DONE
                    && mAdState != AdState.AD_STATE_NONE)
                bFlag = mMediaPlayer.isPlaying();
        } catch (Exception e) {
            // 状态不对时，调用此接口会出异常，返回下false
        }
        return bFlag;
    }

    @Override
    public void onClickReturn() {
        // Both click reports are sent only when onFailed has set mIsNeedCallAdReport, which
        // happens for SDK error codes 101 and 200.
        if (null != mAdView && mIsNeedCallAdReport) {
            LogUtil.printTag(FILE_NAME, 0, 50, TAG, "onClickReturn");
            mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
        }
    }

    @Override
    public void onClickPlay() {
        if (null != mAdView && mIsNeedCallAdReport) {
            LogUtil.printTag(FILE_NAME, 0, 50, TAG, "onClickPlay");
            mAdView.informVideoPlayed();
        }
    }

    @Override
    public long getAdCurrentPosition() {
        // In joint play the player position already spans all clips. In single play the durations
        // of the finished clips are added to the current clip's position. For example, clips of
        // 5000, 8000 and 6000 ms with index 2 and the player at 1200 give 13000 + 1200 = 14200;
        // with no player the result is 13000.
        long time = 0;
        if (USE_JOINT_PLAY) {
            if (mMediaPlayer != null) time = mMediaPlayer.getCurrentPostion();
        } else {
            int pastDuration = 0;
            for (int i = 0; i < mCurPlayIndex; i++) {
                pastDuration += mPlayUrlList.get(i).getDuration();
            }
            time = pastDuration;
            if (mMediaPlayer != null)
                time = pastDuration + (int) mMediaPlayer.getCurrentPostion();
        }
        return time;
    }

    @Override
    public String getRequestID() {
        if (TextUtils.isEmpty(mRequestID))
            return "NONE";
        return mRequestID;
    }

    @Override
    public int captureImageInTime(int width, int height) throws IllegalStateException,
            IllegalArgumentException, IllegalAccessException {
        // Capture needs a running ad; otherwise IllegalStateException is thrown before anything
        // else is touched.
        if (mAdState != AdState.AD_STATE_PLAYING  || null == mMediaPlayer)
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "CaptureImageInTime, mediaplayer is not running");
            throw new IllegalStateException("ad mediaplayer is not running");
        }

        long time = mMediaPlayer.getCurrentPostion();
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "CaptureImageInTime, width:" + width
                + " height:" + height + " position: " + time);

        // A non-positive width or height makes the player's own video size be used for both
        // dimensions.
        if (width <= 0 || height <= 0) {
            width = mMediaPlayer.getVideoWidth();
            height = mMediaPlayer.getVideoHeight();
        }

        // The capture works from the URL being played: the joined URL in joint play, or the
        // current clip's URL in single play.
        String curPlayUrl;
        if (USE_JOINT_PLAY) {
            curPlayUrl = mPlayUrl;
        } else {
            curPlayUrl = mPlayUrlList.get(mCurPlayIndex).getPlayUrl();
        }

        IPlayerImageCapture imageCaptrure = PlayerImageCaptureFactory.CreatePlayerImageCaptrue(mContext);
        if (null == imageCaptrure)
            throw new IllegalAccessException("Device not support");
        View view = null;
        if (null != mDispView) {
            view = mDispView.getCurrentDisplayView();
        }
        int taskid = imageCaptrure.CaptureImageWithPosition(capImageLis, view,
                curPlayUrl, 99, time,
                width, height, MediaPlayerConfig.PlayerConfig.post_seek_search_range);
        // A negative task id from the capture object is turned into an IllegalAccessException; the
        // picture itself arrives later through capImageLis.
        if (taskid >= 0)
            return taskid;
        else
            throw new IllegalAccessException("Create capture image class failed");
    }

    /**
     * Reset stops every proxy play started for this ad, removes the display view from its parent,
     * marks the ad DONE and returns the handler thread to the pool. It does not clear mAdView or
     * mMediaPlayer, so callers that report afterwards can still read from them.
     */
    private void Reset() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "MidAd reset");

        if (null != mDwUrlList) {
            for (VideoAdUtils.DwReturnVInfo dwInfo : mDwUrlList) {
                if (null != FactoryManager.getPlayManager()) {
                    // A data id that does not parse as an int is passed as 0 through optInt.
                    FactoryManager.getPlayManager().stopPlay(Utils.optInt(dwInfo.getDataID(), 0));
                }
            }
        }
        // Off the main thread the view removal is posted, so the state change and the thread
        // recycling below happen before the display view is actually detached.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtil.postRunnableOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The view is removed only if it still has a parent; once removed, mDispView
                    // is null, and later calls that check it for null skip their view work.
                    if (null != mDispView && mDispView instanceof ViewGroup && ((View) mDispView).getParent() != null) {
                        mDispView.removeViewCallBack(mViewCallBack);
                        ((ViewGroup) mDispView).removeAllViews();

                        ((ViewGroup) ((View) mDispView).getParent()).removeView(((View) mDispView));
                        mDispView = null;

                    }
                }
            });
        } else {
            if (null != mDispView && mDispView instanceof ViewGroup && ((View) mDispView).getParent() != null) {
                mDispView.removeViewCallBack(mViewCallBack);
                ((ViewGroup) mDispView).removeAllViews();

                ((ViewGroup) ((View) mDispView).getParent()).removeView(((View) mDispView));
                mDispView = null;
            }
        }
        // DONE makes doPlayForJointPlay, doPlayForSinglePlay and onReceiveAd return early, and
        // makes closeAd and skipAd skip their stop logic.
        mAdState = AdState.AD_STATE_DONE;
        mHaveStartAd = false;
        mIsHls = false;
        
        // After this mEventHandler is null; the thread goes back to the pool with the handler
        // passed along for recycling.
        if(mHandlerThread != null) {
            HandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
            mHandlerThread = null;
            mEventHandler = null;
        }
    }

    /**
     * The joined URL is opened from position 0 with a new player. The call is skipped when the ad
     * is already closed, or when the surface is gone, in which case dealOnSurfaceCreate reopens it
     * later.
     */
    private void doPlayForJointPlay() {
        // 已经被关闭，不在继续播放
        if (mAdState == AdState.AD_STATE_DONE) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForJointPlay, is closed");
            return;
        }

        if (mIsNeedContinuePlay) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForJointPlay, surface destory, don't play");
            return;
        }

        try {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "doPlayForJointPlay, Ad doPlay");
            // The state is set to PREPARING before the URL check, so even a failure passes through
            // PREPARING before Reset sets DONE.
            mAdState = AdState.AD_STATE_PREPARING;

            // An empty URL is raised as an exception so that it takes the same failure path as a
            // player error: PLAY_FAILED to the SDK, Reset, then error 2012 to the listener.
            if (TextUtils.isEmpty(mPlayUrl)) {
                throw new Exception("url is NULL");
            }
            // Any previous player is stopped synchronously first. A failing stop is ignored, and
            // the reference is replaced by createPlayer anyway.
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.stop();
                    mMediaPlayer = null;
                } catch (Exception e) {
                    // ignore stop failure of the previous player
                }
            }
            createPlayer();
            mMediaPlayer.openPlayerByURL(mPlayUrl, null, 0, 0, false);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "doPlayForJointPlay, exception happed " + e.toString());
            int playedTime = 0;
            if (null != mAdView) {
                playedTime = mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }

            Reset();
            if (null != mVideoAdListener)
                mVideoAdListener.onPlayAdError(2012, playedTime);
        }
    }

    /**
     * The current clip in mPlayUrlList is played from position 0 with a new player; completion in
     * EventHandler advances mCurPlayIndex and calls this again.
     */
    private void doPlayForSinglePlay() {
        // 已经被关闭，不在继续播放
        if (mAdState == AdState.AD_STATE_DONE) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForSinglePlay, is closed");
            return;
        }

        if (mIsNeedContinuePlay) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForSinglePlay, surface destory, don't play");
            return;
        }

        // An index past the end counts as a play failure; for example a list of 3 with
        // mCurPlayIndex 3 reports 2012 instead of throwing IndexOutOfBounds.
        if (null == mPlayUrlList || mCurPlayIndex > mPlayUrlList.size() - 1) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForSinglePlay, index error, cur:" + mCurPlayIndex);
            int playedTime = 0;
            if (null != mAdView) {
                playedTime = mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }

            Reset();
            if (null != mVideoAdListener)
                mVideoAdListener.onPlayAdError(2012, playedTime);
            return;
        }

        try {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "doPlayForSinglePlay, Ad doPlay");
            mAdState = AdState.AD_STATE_PREPARING;

            if (TextUtils.isEmpty(mPlayUrlList.get(mCurPlayIndex).getPlayUrl())) {
                throw new Exception("url is NULL");
            }

            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.stop();
                    mMediaPlayer = null;
                } catch (Exception e) {
                    // ignore stop failure of the previous player
                }
            }
            createPlayer();
            mMediaPlayer.openPlayerByURL(mPlayUrlList.get(mCurPlayIndex).getPlayUrl(), null, 0, 0, false);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "doPlayForSinglePlay, exception happed " + e.toString());
            int playedTime = 0;
            if (null != mAdView) {
                playedTime = mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }

            Reset();
            if (null != mVideoAdListener)
                mVideoAdListener.onPlayAdError(2012, playedTime);
        }
    }

    // 1: system player, 2: self developed player
    private int selectPlayer() {
        // The self-developed player (2) is chosen only when the config asks for it and
        // PlayerStrategy reports it available on this device; otherwise the system player (1) is
        // used.
        int playerType = 1;

        MediaPlayerConfig.AdConfig config = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
        if (config.use_self_player
                && PlayerStrategy.isSelfPlayerAvailable(mContext)) {
            playerType = 2;
        }

        return playerType;
    }

    /**
     * The new player posts its events to mEventHandler, so every player message is handled on the
     * pooled thread by EventHandler. It renders into mDispView.
     */
    private void createPlayer() throws Exception {
        if (1 == selectPlayer()) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "createPlayer, create system player");
            mMediaPlayer = PlayerBaseFactory.CreateSystemMediaPlayer(mContext, mEventHandler, mDispView);
            // is_ad_use_ha is consulted only for the system player, while is_mid_ad_use_ha below
            // applies to both kinds; either flag being false forces hardware acceleration off.
            if (!MediaPlayerConfig.PlayerConfig.is_ad_use_ha) {
                mMediaPlayer.isForcedToShutdownHardwareAcceleration(true);
            }
        }
        else {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "createPlayer, create self player");
            mMediaPlayer = PlayerBaseFactory
                    .CreateSelfDevelopedMediaPlayer(mContext, mEventHandler, mDispView);
        }

        MediaPlayerConfig.AdConfig config = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
        // The timeout setting is scaled by 1000 and passed as a string, so a value of 10 becomes
        // "10000"; the retry count is passed unscaled.
        mMediaPlayer.setExtraParameters(2, String.valueOf(config.max_adplay_timeout * 1000));
        mMediaPlayer.setExtraParameters(3, String.valueOf(config.max_adretry_times));
        mMediaPlayer.setExtraParameters(4, String.valueOf(config.max_adplay_timeout * 1000));
        mMediaPlayer.setExtraParameters(7, String.valueOf(99));

        if (!MediaPlayerConfig.PlayerConfig.is_mid_ad_use_ha) {
            mMediaPlayer.isForcedToShutdownHardwareAcceleration(true);
        }

        // Mute and gain live in fields and are reapplied to every new player, because a player is
        // replaced for each clip and after each surface loss. A gain of exactly 1.0f is not sent.
        if (mIsOutputMute) {
            mMediaPlayer.setOutputMute(mIsOutputMute);
        }
        
        if (mAudioGain != 1.0f) {
            mMediaPlayer.setAudioGainRatio(mAudioGain);
        }
    }

    @Override
    public long getDuration() {
        return mAllDuration;
    }

    private void startCountdown() {
        // Each call schedules one tick; the tick reposts itself, so only one call should be
        // outstanding at a time.
        mEventHandler.postDelayed(mMidAdCountdownThread, 200);
    }

    @Override
    public boolean isReadyToStart() {
        // True once the countdown is used up (zero or negative), which also covers a config
        // countdown of 0.
        return (mMidPlayCountdownTimes <= 0) ? true : false;
    }

    @Override
    public void resumeCountdown() {
        mIsPausedCountdown = false;
        // The countdown restarts only if time remains; the pending tick is removed first so that
        // only one chain runs.
        if (mMidPlayCountdownTimes > 0) {
            mEventHandler.removeCallbacks(mMidAdCountdownThread);
            startCountdown();
        }
    }

    @Override
    public void pauseCountdown() {
        // Only the flag is set; the next tick returns without reposting, which ends the chain
        // until resumeCountdown posts a new one.
        mIsPausedCountdown = true;
    }

    @Override
    public void setAdUiMin(boolean isMin) {
        if (mAdView != null)
            mAdView.setMiniView(isMin);
    }

    @Override
    public boolean isCopyRightForWarner() {
        if (null != mAdView) {
            return mAdView.isWarnerVideo();
        } else {
            return false;
        }
    }

    @Override
    public boolean setOutputMute(boolean bIsOutputMute) {
        boolean ret = true;
        mIsOutputMute = bIsOutputMute;
        
        if (null != mMediaPlayer) {
            mMediaPlayer.setOutputMute(mIsOutputMute);
        }
        return ret;
    }
    
    @Override
    public void setAudioGainRatio(float fRatio) {
        mAudioGain = fRatio;
        if (null != mMediaPlayer) {
            mMediaPlayer.setAudioGainRatio(mAudioGain);
        }
    }
    
    @Override
    public boolean getOutputMute() {
        return mIsOutputMute;
    }
    
    @Override
    public void updatePlayerView(IVideoViewBase videoView) {
        if (null != mMediaPlayer) {
            mMediaPlayer.updateVideoView(videoView);
        }
    }
    
    /**
     * Lifecycle order: NONE at start, CGIING after loadAd, CGIED once onReceiveAd has items,
     * PREPARING while a player opens, PREPARED on the player's prepared event, PLAYING after
     * startAd or an automatic clip start, and DONE after Reset, closeAd or skipAd.
     */
    public enum AdState {
        AD_STATE_NONE, AD_STATE_CGIING, AD_STATE_CGIED, AD_STATE_PREPARING, AD_STATE_PREPARED, AD_STATE_PLAYING, AD_STATE_DONE
    }

    /**
     * Starts true and is only ever set to false, in onReceiveAd; once an ad has used single play,
     * later loads on the same instance use single play too.
     */
    private boolean USE_JOINT_PLAY = true;

    private VideoMidAdListener mVideoAdListener;
    private Context mContext;
    private IVideoViewBase mBaseView;
    /**
     * Owned by this instance: created in the constructor, it hosts the player's video and the
     * attached AdView, and Reset removes it from its parent and nulls it.
     */
    private IVideoViewBase mDispView;
    private IPlayerBase mMediaPlayer;
    private TVK_UserInfo mUserInfo;

    private EventHandler mEventHandler;
    private HandlerThread mHandlerThread = null;
    private AdView mAdView;
    private AdCountView mAdCountdownView;
    /**
     * Holds the id returned by the play manager's StartPlayByUrl; -1 until that call is made.
     */
    private int mDWPlayID = -1;

    // for joint play
    private String mPlayUrl;
    private boolean mIsContinuePlaying = false;
    private boolean mHaveStartAd = false;
    /**
     * Milliseconds left before the ad may start; each tick lowers it by 200, so it can end below
     * zero.
     */
    private long mMidPlayCountdownTimes = 0;
    private boolean mIsPausedCountdown = false;

    private boolean mIsGetUrlOk = false;
    private boolean mIsNeedCallPreparedOnCreated = false;
    private boolean mIsNeedContinuePlay = false;
    /**
     * The player position saved when the surface is lost during PLAYING; dealOnSurfaceCreate
     * reopens the stream there.
     */
    private long mLastPlayPosition;
    private boolean mIsNeedGetAdUrl = false;
    // for single play
    private List<AdPlayUrlInfo> mPlayUrlList;
    private int mCurPlayIndex;
    private int mMidAdIndex;
    private TVK_PlayerVideoInfo mVideoInfo;
    private String mDefinition;
    /**
     * Parsed from the play manager's XML answer; Reset stops each entry's play by its data id.
     */
    private ArrayList<VideoAdUtils.DwReturnVInfo> mDwUrlList;
    private long mAllDuration = 0;
    private AdState mAdState = AdState.AD_STATE_NONE;
    /**
     * Set by onFailed for codes 101 and 200; it enables the click reports in onClickReturn and
     * onClickPlay.
     */
    private boolean mIsNeedCallAdReport = false;
    private String mRequestID;
    private boolean mIsHls = false;
    private boolean mIsOutputMute = false;
    private float mAudioGain = 1.0f;
    /**
     * Reflects the SDK's last pause or resume request; while true, startAd, resumeAd and
     * onLandingViewClosed leave the player paused.
     */
    private boolean mIsRequestPause = false;

    /**
     * Capture results from captureImageInTime are passed to the ad listener unchanged, if one is
     * set.
     */
    IPlayerImageCapture.CaptureMediaImageListener capImageLis =
            new IPlayerImageCapture.CaptureMediaImageListener() {

                @Override
                public void onCaptureSucceed(int handle, long requestTime, int width,
                                             int height, Bitmap bitmap, int flagid) {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                            "onCaptureSucceed , width: " + width + " height: " + height);
                    if (null != mVideoAdListener) {
                        mVideoAdListener.onCaptureSucceed(handle, requestTime, width, height,
                                bitmap, flagid);
                    }
                }

                @Override
                public void onCaptureFailed(int flagid, int errcode) {
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                            "onCaptureFailed , errCode: " + errcode);
                    if (null != mVideoAdListener) {
                        mVideoAdListener.onCaptureFailed(flagid, errcode);
                    }
                }
            };

    /**
     * Runs on the pooled handler thread and handles every message the ad player posts; the meaning
     * of each case follows its log label.
     */
    private class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);

        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                            "Ad PLAYER_COMPLETE arrives: " + msg.what);

                    // In joint play all ads share one stream, so a single completion ends the
                    // whole mid ad.
                    if (USE_JOINT_PLAY) {
                        int playedTime = 0;
                        if (null != mAdView) {
                            playedTime = mAdView.getAdPlayedDuration();
                            mAdView.informAdFinished();
                        }

                        Reset();
                        if (null != mVideoAdListener)
                            mVideoAdListener.onAdCompletion(playedTime);
                    } else {
                        // In single play completion moves to the next clip; reaching the list size
                        // means every clip has played, otherwise the next clip is opened.
                        mCurPlayIndex++;
                        // 所有广告已播完
                        if (mCurPlayIndex == mPlayUrlList.size()) {
                            int playedTime = 0;
                            if (null != mAdView) {
                                playedTime = mAdView.getAdPlayedDuration();
                                mAdView.informAdFinished();
                            }

                            Reset();
                            if (null != mVideoAdListener)
                                mVideoAdListener.onAdCompletion(playedTime);
                        } else { // 继续播放下一个
                            doPlayForSinglePlay();
                        }
                    }
                    return;
                }

                case 3: {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG,"Ad PLAYER_SIZE_CHANGE arrives: " + msg.what);
                    return;

                }

                case 1: {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad PLAYER_SEEK_COMPLETED arrives: " + msg.what);
                    return;

                }

                case 2: {
                    // The prepared event runs the readiness handshake: it tells the SDK, shows the
                    // countdown and tells the listener, then waits for the caller's startAd.
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad PLAYER_PREPARED arrives: " + msg.what);
                    if (null == mAdView) {
                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Ad PLAYER_PREPARED  adView is NULL");
                        return;
                    }

                    try {
                        if (USE_JOINT_PLAY) {
                            mAdView.informAdPrepared();

                            if (mMidPlayCountdownTimes > 0) {
                                mIsContinuePlaying = false;
                                if (PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN && null != mAdCountdownView) {
                                    // The shown countdown never drops below 1000 ms: 400 ms left
                                    // displays 1000, and 3600 ms left displays 3600.
                                    mAdCountdownView.setCountDown(mMidPlayCountdownTimes < 1000 ? 1000 : (int) mMidPlayCountdownTimes);
                                    if (mBaseView instanceof ViewGroup)
                                        mAdCountdownView.attachTo((ViewGroup) mBaseView);
                                }
                                else if (null != mVideoAdListener)
                                    mVideoAdListener.onAdCountDown(mMidPlayCountdownTimes < 1000 ? 1000 : (int) mMidPlayCountdownTimes);
                            }

                            mAdState = AdState.AD_STATE_PREPARED;
                            if (null != mVideoAdListener) {
                                // When the surface is not ready yet, readiness is deferred through
                                // mIsNeedCallPreparedOnCreated and delivered by
                                // dealOnSurfaceCreate. Without a listener, neither the callback
                                // nor the countdown starts.
                                if (null != mDispView && !mDispView.isSurfaceReady()) {
                                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad PLAYER_PREPARED, surface not ready: ");
                                    mIsNeedCallPreparedOnCreated = true;
                                } else {
                                    mVideoAdListener.onAdPrepared(mMidPlayCountdownTimes, mAllDuration);
                                    startCountdown();
                                }
                            }
                        } else {
                            // 不是第一个视频，才直接播放
                            if (mCurPlayIndex == 0 || mIsContinuePlaying) {
                                mAdView.informAdPrepared();
                                
                                if (mMidPlayCountdownTimes > 0) {
                                    mIsContinuePlaying = false;
                                    if (PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN && null != mAdCountdownView) {
                                        mAdCountdownView
                                                .setCountDown(mMidPlayCountdownTimes < 1000 ? 1000 : (int) mMidPlayCountdownTimes);
                                        if (mBaseView instanceof ViewGroup)
                                            mAdCountdownView.attachTo((ViewGroup) mBaseView);
                                    }
                                    else if (null != mVideoAdListener)
                                        mVideoAdListener
                                                .onAdCountDown(mMidPlayCountdownTimes < 1000 ? 1000 : (int) mMidPlayCountdownTimes);
                                }

                                mAdState = AdState.AD_STATE_PREPARED;
                                if (null != mVideoAdListener) {
                                    if (null != mDispView && !mDispView.isSurfaceReady()) {
                                        LogUtil.printTag(FILE_NAME, 0,
                                                20, TAG,
                                                "Ad PLAYER_PREPARED, surface not ready: ");
                                        mIsNeedCallPreparedOnCreated = true;
                                    } else {
                                        mVideoAdListener.onAdPrepared(mMidPlayCountdownTimes,
                                                mAllDuration);
                                        startCountdown();
                                    }
                                }
                            } else {
                                // An automatic start that throws is treated like a play failure:
                                // PLAY_FAILED, Reset, and error 2012 with the played time.
                                if (null != mMediaPlayer) {
                                    try {
                                        mMediaPlayer.start();
                                        mAdState = AdState.AD_STATE_PLAYING;
                                    } catch (Exception e) {
                                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Ad start exception! " + e.toString());
                                        int playedTime = 0;
                                        if (null != mAdView) {
                                            playedTime = mAdView.getAdPlayedDuration();
                                            mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                                        }

                                        Reset();
                                        if (null != mVideoAdListener)
                                            mVideoAdListener.onPlayAdError(2012, playedTime);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, e);
                    }

                    // break and return behave the same in this switch, since nothing follows it.
                    break;

                }

                case 26: {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                            "Ad PLAYER_INFO_NOMORE_DATA arrive, ");
                    break;
                }

                case 20:
                case 21:
                case 22:
                case 23: {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad Info arrives: " + msg.what);
                    return;
                }

                case 1000:
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                case 1005:
                case 1006:
                case 1007:
                case 1008:
                case 1009:
                case 1010:
                case 1011:
                case 1012:
                case 1013:
                case 1014:
                case 2000:
                case 2001:
                case 2005:
                case 2006:
                case 2007:
                case 2011:
                case 2012:
                case 2013:
                case 2041:
                // Every listed code ends the ad. The listener receives the player's own last error
                // number, which still exists because Reset leaves mMediaPlayer set.
                case 2042: {
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                            "Ad Err arrives: " + msg.what);

                    // Without an AdView nothing is reported to the SDK, and the listener gets a
                    // played time of 0.
                    if (null == mAdView) {
                        LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                                "Ad Err arrives: " + msg.what + ", adView is null");
                        Reset();
                        if (null != mVideoAdListener) {
                            int errCode = 0;
                            if (mMediaPlayer != null)
                                errCode = mMediaPlayer.getLastErrNO();
                            mVideoAdListener.onPlayAdError(errCode, 0);
                        }
                        return;
                    }

                    int playTime = mAdView.getAdPlayedDuration();
                    // These five codes are reported to the SDK as PLAY_STUCK; every other listed
                    // code is reported as PLAY_FAILED.
                    if (2042 == msg.what
                            || 2041 == msg.what
                            || 1011 == msg.what
                            || 1010 == msg.what
                            || 1009 == msg.what) {
                        mAdView.informAdSkipped(AdView.SkipCause.PLAY_STUCK);
                    } else {
                        mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                    }
                    Reset();
                    if (null != mVideoAdListener) {
                        int errCode = 0;
                        if (mMediaPlayer != null)
                            errCode = mMediaPlayer.getLastErrNO();
                        mVideoAdListener.onPlayAdError(errCode, playTime);
                    }
                    return;
                }
                case 4: {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                            "Ad PLAYER_BASE_PERMISSION_TIMEOUT arrives: " + msg.what);
                    return;

                }

                default:
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad other msg arrives: " + msg.what);
            }
        }
    }

    /**
     * Each tick subtracts 200 ms and then either ends the countdown or shows the new value and
     * reposts. While the surface is gone or the countdown is paused, a tick returns without
     * reposting. Starting from 1000 ms, ticks leave 800, 600, 400 and 200, each shown as 1000, and
     * the fifth reaches 0 and fires onAdCountDownCompletion.
     */
    private class MidAdCountdown implements Runnable {
        @Override
        public void run() {

            if (mIsNeedContinuePlay || mIsPausedCountdown)
                return;

            mMidPlayCountdownTimes -= 200;
            if (mMidPlayCountdownTimes <= 0) {
                if (PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN && null != mAdCountdownView)
                    mAdCountdownView.close();
                if (null != mVideoAdListener)
                    mVideoAdListener.onAdCountDownCompletion();
            } else {
                if (PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN && null != mAdCountdownView)
                    mAdCountdownView.setCountDown(mMidPlayCountdownTimes < 1000 ? 1000 : (int) mMidPlayCountdownTimes);
                else if (null != mVideoAdListener)
                    mVideoAdListener.onAdCountDown(mMidPlayCountdownTimes < 1000 ? 1000 : (int) mMidPlayCountdownTimes);
                startCountdown();
            }
        }
    }

    /**
     * A single shared instance lets removeCallbacks cancel the pending tick before a new chain is
     * started.
     */
    private MidAdCountdown mMidAdCountdownThread = new MidAdCountdown();

    //内部广告监听器
    private AdListener mAdListener = new AdListener() {

        @Override
        public void onWarnerTipClick() {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onWarnerTipClick ");
            if (null != mVideoAdListener) {
                mVideoAdListener.onWarnerTipClick();
            }
        }

        @Override
        public void onReturnClicked() {
            // In landscape the return press only asks the listener to leave full screen, and the
            // ad keeps playing. In any other orientation the ad is stopped and reported as
            // USER_RETURN.
            int device_ori = mContext.getResources().getConfiguration().orientation;
            if (device_ori == Configuration.ORIENTATION_LANDSCAPE) {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "onReturnClicked ORIENTATION_LANDSCAPE, exit fullscreen");
                if (null != mVideoAdListener) {
                    mVideoAdListener.onExitFullScreenClick();
                }
            } else {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReturnClicked, return");
                int playedTime = 0;
                // If any step throws, for example on a null player, the rest is skipped, but the
                // finally block still runs Reset and reports the played time read so far.
                try {
                    playedTime = mAdView.getAdPlayedDuration();
                    try {
                        mMediaPlayer.pause();
                    } catch (Exception e) {
                        // pause may fail in an invalid player state
                    }
                    mMediaPlayer.stopAsync();
                    mMediaPlayer = null;
                    mAdView.close();
                    mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                } finally {
                    Reset();
                    if (null != mVideoAdListener)
                        mVideoAdListener.onReturnClick(playedTime);
                }
            }
        }

        @Override
        public void onFailed(ErrorCode code) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onFailed, errcode: " + code.getCode()
                    + " msg: " + code.getMsg());
            // 不应该播放广告的时候需要调用adview的skip行为
            if (code.getCode() == 101
                    || code.getCode() == 200) {
                mIsNeedCallAdReport = true;
            }

            Reset();
            if (null != mVideoAdListener)
                mVideoAdListener.onGetAdError(code.getCode(),
                        code.getCode() == 200);
        }

        @Override
        public void onForceSkipAd() {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onForceSkipAd ");
            // In joint play a forced skip seeks the joined stream to its next clip. In single play
            // it behaves like a clip completion: it advances the index, finishes after the last
            // clip, and otherwise plays the next one.
            if (USE_JOINT_PLAY) {
                if (null != mMediaPlayer) {
                    try {
                        mMediaPlayer.seekToNextClip();
                    } catch (Exception e) {
                        LogUtil.e(TAG, e);
                    }
                }
            } else {
                mCurPlayIndex++;

                // 所有广告已播完
                if (mCurPlayIndex == mPlayUrlList.size()) {
                    int playedTime = 0;
                    if (null != mAdView) {
                        playedTime = mAdView.getAdPlayedDuration();
                        mAdView.informAdFinished();
                    }

                    Reset();
                    if (null != mVideoAdListener)
                        mVideoAdListener.onAdCompletion(playedTime);
                } else
                    doPlayForSinglePlay();
            }
        }

        @Override
        public void onSkipAdClicked() {
            if (null == mAdView) {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onSkipAdClicked adview is null");
                return;
            }
            
            MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
            if (adConfig == null) {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
                        "onSkipAdClicked, config is null ");
                return;
            }
            
            // Skipping stops the ad only when the SDK's video duration is below the configured
            // minimum. With a minimum of 30, a duration of 15 stops the ad and reports true, while
            // 45 only tells the listener with false.
            int videoDuration = mAdView.getVideoDuration();
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
                    "onSkipAdClicked, videoDuration: " + videoDuration
                    + " isWarnerVideo: " + mAdView.isWarnerVideo()
                    + "minvideosize_skip: " + adConfig.min_videosize_for_can_skip_video);
            int playedTime = mAdView.getAdPlayedDuration();
            if (videoDuration < adConfig.min_videosize_for_can_skip_video) {
                // A warner video with special skip handling enabled is not stopped here; the
                // listener is told with false.
                if (mAdView.isWarnerVideo() && adConfig.isSpecielDealForSkipWarner) {
                    if (null != mVideoAdListener)
                        mVideoAdListener.onClickSkip(playedTime, false, mAdView.isWarnerVideo());
                } else {
                    mAdView.informAdSkipped(AdView.SkipCause.USER_SKIP);

                    try {
                        // The player is paused before stopAsync; a pause failure is ignored so
                        // that the stop is still tried.
                        mMediaPlayer.pause();
                    } catch (Exception e) {
                        // pause may fail in an invalid player state
                    }

                    try {
                        mMediaPlayer.stopAsync();
                        mMediaPlayer = null;
                    } catch (Exception e) {
                        LogUtil.e(TAG, e);
                    } finally {
                        Reset();
                        if (null != mVideoAdListener)
                            mVideoAdListener.onClickSkip(playedTime, true, mAdView.isWarnerVideo());
                    }
                }

            } else {
                if (null != mVideoAdListener)
                    mVideoAdListener.onClickSkip(playedTime, false, mAdView.isWarnerVideo());
            }
        }

        @Override
        public void onReceiveAdSelector(int paramInt) {

        }

        @Override
        public void onResumeAdApplied() {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onResumeAdApplied ");
            mIsRequestPause = false;
            if (null != mMediaPlayer) {
                try {
                    mMediaPlayer.start();
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        }

        @Override
        public void onPauseAdApplied() {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onPauseAdApplied ");
            mIsRequestPause = true;
            if (null != mMediaPlayer) {
                try {
                    mMediaPlayer.pause();
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        }

        @Override
        public void onLandingViewWillPresent() {
            // The listener hears about the detail click before the player pauses; resumeAd then
            // refuses to start while the landing page is shown.
            if (null != mVideoAdListener)
                mVideoAdListener.onClickDetail();
            if (null == mMediaPlayer) {
                LogUtil.printTag(FILE_NAME, 0, 20, TAG, "onLandingViewWillPresent, mediaPlayer is null");
                return;
            }

            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onLandingViewWillPresent,");
            try {
                mMediaPlayer.pause();
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }

        @Override
        public void onLandingViewPresented() {
        }

        @Override
        public void onLandingViewClosed() {
            // With no player only the log happens, and the listener is not told that the landing
            // page closed.
            if (null == mMediaPlayer) {
                LogUtil.printTag(FILE_NAME, 0, 20, TAG, "onLandingViewClosed, mediaPlayer is null");
                return;
            }

            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "onLandingViewClosed, mIsRequestPause: " + mIsRequestPause);
            try {
                if (!mIsRequestPause) {
                    mMediaPlayer.start();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }

            if (null != mVideoAdListener)
                mVideoAdListener.onLandingViewClosed();
        }

        @Override
        public void onSeekAd(int paramInt) {

        }

        @Override
        public void onIvbDestoryed() {
        }

        @Override
        public void onGetTickerInfoList(List<AdTickerInfo> arg0) {
        }

        @Override
        public void onFullScreenClicked() {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onFullScreenClicked");
            if (null != mVideoAdListener)
                mVideoAdListener.onFullScreenClick();
        }

        @Override
        public int reportPlayPosition() {
            // Returns 0 once the ad is closed or while the surface is gone. In single play the
            // current clip's position is added only in PLAYING, unlike getAdCurrentPosition, which
            // adds it whenever a player exists.
            if (mAdState == AdState.AD_STATE_DONE || mIsNeedContinuePlay)
                return 0;
            if (USE_JOINT_PLAY) {
                if (null == mMediaPlayer) {
                    return 0;
                }
                long time = mMediaPlayer.getCurrentPostion();
                return (int) time;
            } else {
                int curPos = 0;
                for (int i = 0; i < mCurPlayIndex; i++) {
                    curPos += mPlayUrlList.get(i).getDuration();
                }
                if (null != mMediaPlayer && mAdState == AdState.AD_STATE_PLAYING) {
                    curPos += mMediaPlayer.getCurrentPostion();
                }
                return curPos;
            }
        }

        @Override
        public int getDevice() {
            // The device level is passed to the SDK as reported by VcSystemInfo.
            return VcSystemInfo.getPlayerLevel();
        }

        @Override
        public void onReceiveAd(AdVideoItem[] items, int type) { // cgi成功
            // Takes the same lock as closeAd. An answer that arrives after a close, a reset or a
            // release, or before any load, is dropped.
            synchronized (VideoMidAdImpl.this) {
                // Reset已经被调用或已下载完成
                if (null == mAdView || mAdState == AdState.AD_STATE_DONE
                        || mAdState == AdState.AD_STATE_NONE) {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                            "onReceiveAd state error, state: " + mAdState);
                    return;
                }

                if (items != null) {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReceiveAd, type: " + type
                            + ", itmes: " + items.length + ", isWarner: "
                            + mAdView.isWarnerVideo());
                    mIsGetUrlOk = true;
                    // The total duration is rebuilt from all items, and only the first URL of each
                    // item goes to the listener. The ad counts as offline only if every item is
                    // cached.
                    mAllDuration = 0;
                    List urlList = new ArrayList();
                    boolean isOffline = true;
                    for (int i = 0; i < items.length; i++) {
                        mAllDuration += items[i].getDuration();
                        urlList.add(items[i].getUrlList().get(0));
                        if (!items[i].isCache())
                            isOffline = false;
                    }
                    // Exactly one streaming item marks the ad as HLS, and HLS in turn forces
                    // single play below.
                    if (items.length == 1 && items[0].isStreaming()) {
                        mIsHls = true;
                    }

                    MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
                    // Joint play survives only when the self player is configured and available,
                    // joint play is enabled in config, and the ad is not HLS.
                    if (!adConfig.use_self_player
                            || !PlayerStrategy.isSelfPlayerAvailable(mContext)
                            || !adConfig.use_joint_play
                            || mIsHls) {
                        USE_JOINT_PLAY = false;
                    }

                    if (null != mVideoAdListener)
                        mVideoAdListener.onReceivedAd(urlList, mAllDuration);
                    // CGIED is set after the listener hears about the ad and before any player
                    // work, so a doPlay failure still moves from CGIED through PREPARING to DONE.
                    mAdState = AdState.AD_STATE_CGIED;

                    try {
                        // URLs are played directly when any of these holds: the ad is offline,
                        // download is off, the proxy is unused, there is no play manager or P2P,
                        // or the device is a TV. Otherwise the download proxy is asked for local
                        // URLs.
                        if (isOffline || !adConfig.is_use_download
                                || !MediaPlayerConfig.PlayerConfig.use_proxy
                                || null == FactoryManager.getPlayManager()
                                || !FactoryManager.getPlayManager().isExistP2P()
                                || PlayerStrategy.IS_TV) {

                            if (USE_JOINT_PLAY) {
                                mPlayUrl = VideoAdUtils.PackUrlForJointPlay(items);
                                doPlayForJointPlay();
                            } else {
                                mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(items);
                                doPlayForSinglePlay();
                            }
                        } else {
                            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "use download local proxy ");
                            if (PlayerStrategy.IS_TV && mIsHls && null != FactoryManager.getPlayManager()) {
                                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "TV & HLS");
                                FactoryManager.getPlayManager().setCookie(mUserInfo.getLoginCookie());
                                FactoryManager.getPlayManager().pushEvent(6);
                                mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(items);
                                mDWPlayID = FactoryManager.getPlayManager().StartPlayByUrl(0,
                                        3,
                                        2, "", "", 0, false,
                                        TencentVideo.getStaGuid(), 0, 0, mPlayUrlList.get(0).getPlayUrl());
                                String url = FactoryManager.getPlayManager().buildPlayURLMP4(mDWPlayID, false);
                                if (!TextUtils.isEmpty(url))
                                	mPlayUrlList.get(0).setPlayUrl(url);
                                doPlayForSinglePlay();
                            } else if (null != FactoryManager.getPlayManager()) {
                                FactoryManager.getPlayManager().setCookie(mUserInfo.getLoginCookie());
                                FactoryManager.getPlayManager().pushEvent(6);
                                String reportStr = VideoAdUtils.PackOnlineUrlForDW(items);
                                String dwXmlStr = FactoryManager.getPlayManager().startAdvPlay(
                                        reportStr);
                                if (USE_JOINT_PLAY) {
                                    if (TextUtils.isEmpty(dwXmlStr)) {
                                        mPlayUrl = VideoAdUtils.PackUrlForJointPlay(items);
                                        doPlayForJointPlay();
                                    } else {
                                        mDwUrlList = VideoAdUtils.parseDwXml(dwXmlStr);
                                        mPlayUrl = VideoAdUtils.PackUrlForJointPlay(items,
                                                mDwUrlList);
                                        doPlayForJointPlay();
                                    }
                                } else {
                                    if (TextUtils.isEmpty(dwXmlStr)) {
                                        mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(items);
                                        doPlayForSinglePlay();
                                    } else {
                                        mDwUrlList = VideoAdUtils.parseDwXml(dwXmlStr);
                                        mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(items,
                                                mDwUrlList);
                                        doPlayForSinglePlay();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A packing or open failure reports PLAY_FAILED and error 999 with a
                        // played time of 0; here the listener is told before Reset runs.
                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onReceiveAd, pack Exception");
                        if (null != mAdView) {
                            mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                        }

                        if (null != mVideoAdListener)
                            mVideoAdListener.onPlayAdError(999, 0);
                        Reset();
                    }
                } else {
                    // A null item array counts as a finished ad with 0 played time rather than as
                    // an error, after closing the AdView with OTHER_REASON.
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                            "onReceiveAd, array is null");
                    if (null != mAdView) {
                        mAdView.close();
                        mAdView.informAdSkipped(AdView.SkipCause.OTHER_REASON);
                    }
                    Reset();
                    if (null != mVideoAdListener)
                        mVideoAdListener.onAdCompletion(0);
                }
            }
        }

    };

    /**
     * The callbacks are registered on mDispView in the constructor and removed in Reset along with
     * the view.
     */
    private IVideoViewBase.IVideoViewCallBack mViewCallBack = new IVideoViewBase.IVideoViewCallBack() {
        @Override
        public void onSurfaceCreated(Object sh) {
            dealOnSurfaceCreate();
        }

        @Override
        public void onSurfaceDestory(Object sh) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OnSurfaceDestory");
            // The flag is set first so that countdown ticks, doPlay calls and position reports
            // stop at once.
            mIsNeedContinuePlay = true;

            // cgi未返回结果
            if (!mIsGetUrlOk) {
                mIsNeedGetAdUrl = true;
                return;
            }

            try {
                if (null != mAdCountdownView && PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN)
                    mAdCountdownView.close();

                if (mAdState == AdState.AD_STATE_PLAYING) {
                    // The position is saved only in PLAYING; in any other state the previous value
                    // is kept for the reopen.
                    mLastPlayPosition = mMediaPlayer.getCurrentPostion();
                }
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "CloseAdVideoBySurfaceDestroy， mLastPlayPosition: " + mLastPlayPosition);

                if (null == mMediaPlayer)
                    return;

                // pauseAd acts only in PLAYING. The synchronous stop and the null reference make
                // dealOnSurfaceCreate build a fresh player.
                pauseAd();
                mMediaPlayer.stop();
                mMediaPlayer = null;
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }

        }

        @Override
        public void onSurfaceChanged(Object sh) {

        }
    };
}
