/*
 * Runs a post-roll video ad from request to completion, and reports progress and outcome to a
 * VideoPostrollAdListener. loadAd sends an AdRequest through an AdView, and its callbacks feed
 * onReceiveAdSelector or onReceiveAd. dealReceivedAdItem turns the returned items into play URLs,
 * and doPlayForJointPlay or doPlayForSinglePlay hands them to an IPlayerBase. That player posts
 * its events to EventHandler, which runs on a pooled handler thread. The shared mAdState field
 * gates nearly every entry point and callback. Reset ends a run by setting it to DONE and
 * returning the handler thread to the pool, and createPlayer and onSurfaceCreate obtain a new
 * thread when one is needed again.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdServiceHandler;
import com.tencent.ads.view.AdView;
import com.tencent.ads.view.ErrorCode;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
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
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the AdView's listener, through the AdListener callbacks below, and as the
 * player-side post-roll controller, through IVideoPostrollAdBase. Many methods first test
 * mAdState, so the order of these calls matters.
 */
public class VideoPostrollAdImpl  implements AdListener,IVideoPostrollAdBase{

    /**
     * The states run roughly in order: NONE, then CGIING, then either ADSELECT_RECEIVED and
     * ADSELECTING, or RECEIVED_ADURL, then PREPARING, PREPARED and PLAYING, ending in DONE.
     * havePostrollAd treats the five middle states from ADSELECT_RECEIVED to PREPARED as an ad
     * being pending.
     */
    public enum AdState
    {
        AD_STATE_NONE ,                //空闲状态
        AD_STATE_CGIING,               //请求广告中
        AD_STATE_ADSELECT_RECEIVED,    //拿到选单(2.0广告)
        AD_STATE_ADSELECTING,          //广告选单播放中
        AD_STATE_RECEIVED_ADURL,       //拿到广告url
        AD_STATE_PREPARING,            //正在准备
        AD_STATE_PREPARED,             //广告准备
        AD_STATE_PLAYING,              //广告播放中
        /**
         * Set by Reset, closeAd and cancelAd. onReceiveAd, doPlayForJointPlay, doPlayForSinglePlay
         * and reportPlayPosition drop their work when they see it.
         */
        AD_STATE_DONE,
    };
    private final static String FILE_NAME = "VideoPostrollAdImpl.java";
    private Context mContext;
    private IVideoViewBase mDispView;
    private IPlayerBase mMediaPlayer;
    private IVideoPostrollAdBase.VideoPostrollAdListener mVideoAdListener;

    private final static String TAG = "MediaPlayerMgr";

    private HandlerThread mHandlerThread = null;
    private EventHandler mEventHandler;
    private TVK_PlayerVideoInfo mVideoInfo;
    private TVK_UserInfo mUserInfo;
    private String mDefinition;
    private boolean mIsContinuePlaying = false;
    private boolean mHaveStartAd = false;

    private AdView mAdView;
    /**
     * Id returned by StartPlayByUrl in the TV HLS download path, and then used to build the MP4
     * play URL for that task.
     */
    private int    mDWPlayID = -1;
    /**
     * URLs for single play, one entry per ad clip, each with its own duration. mCurPlayIndex walks
     * this list.
     */
    private List<AdPlayUrlInfo>    mPlayUrlList;
    /**
     * Entries parsed from the download proxy's XML reply. Reset stops one proxy task per entry,
     * using that entry's data ID.
     */
    private ArrayList<VideoAdUtils.DwReturnVInfo>  mDwUrlList;
    /**
     * The single URL that joint play opens; it holds every ad item packed together.
     */
    private String mPlayUrl;
    /**
     * Index into mPlayUrlList of the clip playing now in single play. It starts at 0, Reset sets
     * it back to 0, and clip completion and onForceSkipAd move it forward.
     */
    private int    mCurPlayIndex;
    /**
     * Sum of getDuration over all received items, computed in dealReceivedAdItem. It is passed to
     * onReceivedAd and onAdPrepared and returned by getAdDuration.
     */
    private int mAllDuration;
    private boolean mIsNeedCallPreparedOnCreated = false;                 //适配surface create callback
    /**
     * Set when the surface is destroyed during an ad. While it is set, the doPlay methods refuse
     * to open a player and reportPlayPosition returns 0. onSurfaceCreate clears it and restarts
     * playback.
     */
    private boolean mIsNeedContinuePlay = false;
    /**
     * Set when the surface goes away while the ad request is still in flight (CGIING).
     * onSurfaceCreate then calls loadAd again, and loadAd clears the flag.
     */
    private boolean mIsNeedGetAdUrl = false;
    /**
     * Captured only when the surface is destroyed in PLAYING state; in any other state it keeps
     * its earlier value. onSurfaceCreate reopens the player at this position.
     */
    private long mLastPlayPosition;
    /**
     * Read and written from the caller's thread, from AdView callbacks and from EventHandler.
     * closeAd, onReceiveAd and onReceiveAdSelector lock on this object, but the other paths do
     * not.
     */
    private AdState mAdState = AdState.AD_STATE_NONE;
    /**
     * Set by onFailed when the error code is 101 or 200. While it is set, onClickReturn reports a
     * USER_RETURN skip to the AdView.
     */
    private boolean mIsNeedCallAdReport = false;

    /**
     * Static, so every instance shares it. Joint play packs all items into mPlayUrl; single play
     * opens mPlayUrlList entries one at a time. dealReceivedAdItem may set it to false, and no
     * shown code sets it back to true.
     */
    private static boolean USE_JOINT_PLAY = true;
    /**
     * True when exactly one item came back and that item is streaming. It forces single play, and
     * Reset clears it.
     */
    private boolean mIsHls;
    /**
     * Kept so that createPlayer can apply the mute setting to each newly created player. It is
     * applied only when true.
     */
    private boolean mIsOutputMute = false;
    /**
     * Gain applied to each new player by createPlayer. A value of 1 is skipped, since it is the
     * default.
     */
    private float   mAudioGain = 1;

    /**
     * Set by onPauseAdApplied and cleared by onResumeAdApplied. While it is true, startAd, the
     * playing branch of resumeAd and onLandingViewClosed do not start the player.
     */
    private boolean mIsRequestPause = false;
    /**
     * Set by pauseAd while single play is between clips. The PLAYER_PREPARED handler then leaves
     * the next clip unstarted until resumeAd clears the flag and starts it.
     */
    private boolean mIsPauseForSinglePlay = false;



    /**
     * Receives the results of captureImageInTime and passes them to mVideoAdListener. A result is
     * dropped if no listener is set.
     */
    IPlayerImageCapture.CaptureMediaImageListener capImageLis = new IPlayerImageCapture.CaptureMediaImageListener()
    {
        public void onCaptureSucceed(int PicId, long gotPos, int width, int height, Bitmap bitmap, int opType)
        {
            LogUtil.printTag(FILE_NAME,0,40,TAG,"onCaptureSucceed , width: " + width + " height: " + height);
            if(mVideoAdListener != null)
            {
                mVideoAdListener.onCaptureSucceed(PicId, gotPos, width, height, bitmap, opType);
            }
        }

        public void onCaptureFailed(int PicId, int errCode)
        {
            LogUtil.printTag(FILE_NAME,0,10,TAG,"onCaptureFailed , errCode: " + errCode);
            if(mVideoAdListener != null)
            {
                mVideoAdListener.onCaptureFailed(PicId, errCode);
            }
        }
    };

    /**
     * Takes a handler thread from the pool right away, because player events are delivered on its
     * looper. The adhandler argument is cast to AdServiceHandler, and a failed cast is only
     * logged.
     */
    public VideoPostrollAdImpl(Context context,IVideoViewBase dispview,Object adhandler)
    {
        mContext = context;
        mDispView = dispview;
        mHandlerThread = HandlerThreadPool.getInstance().obtain("VideoPostrollAdImpl");
        mEventHandler = new EventHandler(mHandlerThread.getLooper());

        // Prefers the display view's own context for the AdView when the view is a ViewGroup
        // attached to a root view. Otherwise it falls back to the context that was passed in.
        Context realContext = mContext;
        IVideoViewBase videoview = mDispView;
        if (videoview != null && videoview instanceof ViewGroup) {
            if (((ViewGroup)videoview).getRootView() != null) {
                realContext = ((ViewGroup)videoview).getContext();
                if (realContext == null)
                    realContext = mContext;
            }
        }
        mAdView = new AdView(realContext);
        mAdView.setAdListener(this);
        try {
            mAdView.setAdServieHandler((AdServiceHandler)adhandler);
        } catch (Exception e) {
            LogUtil.printTag(FILE_NAME,0,40,TAG,"setAdServerHandler, error," +
                    ": " + e.toString());
        }

        mCurPlayIndex = 0;
    }

    /**
     * Starts a new ad request. The input is stored first, because onSurfaceCreate may replay this
     * call with the same values, and createPlayer and selectPlayer read the cid from mVideoInfo.
     * If the config turns post-roll ads off, the method returns and mAdState keeps its old value.
     */
    public void loadAd(TVK_PlayerVideoInfo playerVideoInfo,String defn,TVK_UserInfo userInfo)
    {
        mVideoInfo = playerVideoInfo;
        mDefinition = defn;
        mUserInfo = userInfo;

        // Clears the surface-restart flags left over from any earlier run, including
        // mIsNeedGetAdUrl, which onSurfaceCreate relies on after it calls loadAd.
        mIsNeedCallPreparedOnCreated = false;
        mIsNeedContinuePlay = false;
        mIsNeedGetAdUrl = false;
        mIsContinuePlaying = false;

        String vid = playerVideoInfo.getVid();
        String cid = playerVideoInfo.getCid();
        // A cid equal to the vid is sent as an empty string.
        if (null != vid && vid.equals(cid))
        {
            cid = "";
        }

        MediaPlayerConfig.AdConfig adcfg = MediaPlayerConfig.getAdConfig(playerVideoInfo.getCid());
        adcfg.printAdConfig();
        if (false == adcfg.postroll_use_ad)
        {
            LogUtil.printTag(FILE_NAME,0,10,TAG,"load postroll Ad, config need not get, vid: " +
                    vid + " cid: " + cid + ", uin: " + mUserInfo.getUin() + ", isVip: " + mUserInfo.isVip());
            return;
        }
        LogUtil.printTag(FILE_NAME,0,40,TAG,"load postroll Ad, vid: " +
                vid + " cid: " + cid + ", uin: " + mUserInfo.getUin() + ", isVip: " + mUserInfo.isVip()
                + ", def: " + defn);
        // From here on, a surface teardown marks the ad URL to be fetched again instead of
        // stopping a player.
        mAdState = AdState.AD_STATE_CGIING;

        VideoAdUtils.setAdConfig(playerVideoInfo);
        AdRequest adRequest = new AdRequest(vid, cid, 3);
        adRequest.setUin(userInfo.getUin());
        // With an access token, the cookie takes the form
        // openid=A;access_token=B;oauth_consumer_key=C;pf=D, followed by ";" and the login cookie
        // when that is not empty. Without a token, only the login cookie is sent.
        if (!TextUtils.isEmpty(userInfo.getAccessToken()))
        {
            String loginCookie = "openid=" +
                    userInfo.getOpenId() + ";" + "access_token=" + userInfo.getAccessToken() + ";" +
                    "oauth_consumer_key" + "=" + userInfo.getOauthConsumeKey() + ";" + "pf=" + userInfo.getPf();

            if (!TextUtils.isEmpty(userInfo.getLoginCookie()))
            {
                loginCookie += ";" + userInfo.getLoginCookie();
            }

            adRequest.setLoginCookie(loginCookie);
        }
        else
        {
            adRequest.setLoginCookie(userInfo.getLoginCookie());
        }
        adRequest.setFmt(defn);
        adRequest.setTypeId(playerVideoInfo.getTypeID());
        adRequest.setMid(VideoAdUtils.getMid(mContext));
        adRequest.setSdtfrom(PlayerStrategy.getSdtfrom());
        adRequest.setPlatform(PlayerStrategy.getPlatform());
        adRequest.setGuid(TencentVideo.getStaGuid());

        // Adds an entry to the caller's map when an upc value exists and the network is mobile. A
        // new map is created only if the caller passed none, so a map the caller supplies gets the
        // entry added to it.
        Map<String, String> otherInfoMap = playerVideoInfo.getAdRequestParamMap();
        if(!TextUtils.isEmpty(TencentVideo.upc) && VcSystemInfo.isNetworkTypeMobile(mContext)) {
			if( otherInfoMap == null ){
				otherInfoMap = new HashMap<String, String>();
			}
            otherInfoMap.put("unicom", TencentVideo.upc);
        }
        adRequest.setOtherInfoMap(otherInfoMap);

        // postroll_use_ad is already known to be true at this point, so use_ad alone picks between
        // the normal request and the CONTROL play mode.
        if(adcfg.postroll_use_ad && adcfg.use_ad)
        {
            if(!TextUtils.isEmpty(playerVideoInfo.getPlayMode()))
            {
                adRequest.setPlayMode(playerVideoInfo.getPlayMode());
            }
            else
            {
                adRequest.setPlayMode("NORMAL");
            }

            // Play type 1 marks the request as live. Types 3 and 4 mark it as cached and, when the
            // proxy is available, attach the recorded duration. Any other type is treated as
            // cached only if the proxy reports an offline record for this vid and definition.
            if(1 == playerVideoInfo.getPlayType())
            {
                adRequest.setLive(1);
            }
            else if(3 == playerVideoInfo.getPlayType() || 4 == playerVideoInfo.getPlayType())
            {
                adRequest.setCache(true);
                if(MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager()!= null){
                    long nVideoDuration = FactoryManager.getPlayManager().getRecordDuration(vid, defn);
                    adRequest.setVideoDura(nVideoDuration);
                }
            }
            else if(MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager()!= null
                    && FactoryManager.getPlayManager().isOfflineRecord(playerVideoInfo.getVid(),defn))
            {
                adRequest.setCache(true);
                long nVideoDuration = FactoryManager.getPlayManager().getRecordDuration(vid, defn);
                adRequest.setVideoDura(nVideoDuration);
            }

        }
        else
        {
            adRequest.setPlayMode("CONTROL");
            LogUtil.printTag(FILE_NAME,0,40,TAG,"loadpostroll, config closed");
        }

        // The pu value comes from the login state: 0 when there is neither a token nor a login
        // cookie, otherwise 2 for VIP users and 1 for everyone else. For example, a user with only
        // a login cookie and isVip false gets 1.
        if(TextUtils.isEmpty(userInfo.getAccessToken()) && TextUtils.isEmpty(userInfo.getLoginCookie()))
        {
            adRequest.setPu(0);
        }
        else if(mUserInfo.isVip())
        {
            adRequest.setPu(2);
        }
        else
        {
            adRequest.setPu(1);
        }


        // release sets mAdView to null, so the AdView is created again here. This path takes its
        // context from the root view, while the constructor uses the display view's own context.
        if(null == mAdView)
        {
            Context realContext = mContext;
            IVideoViewBase videoview = mDispView;
            if (videoview != null && videoview instanceof ViewGroup) {
                if (((ViewGroup)videoview).getRootView() != null) {
                    realContext = ((ViewGroup)videoview).getRootView().getContext();
                    if (realContext == null)
                        realContext = mContext;
                }
            }
            mAdView = new AdView(realContext);
            mAdView.setAdListener(this);
        }
        // The listener is set again each time because release detaches it.
        mAdView.setAdListener(this);

        if(playerVideoInfo.isMiniWindow()){
            mAdView.setMiniView(true);
        }
        else {
            mAdView.setMiniView(false);
        }

        // The AdView answers later through onReceiveAdSelector, onReceiveAd or onFailed.
        mAdView.loadAd(adRequest);
    }

    public void setVideoAdListener(IVideoPostrollAdBase.VideoPostrollAdListener listener)
    {
        mVideoAdListener = listener;
    }

    public void informVideoFinish(){
        if(mAdView != null){
            try {
                mAdView.informVideoFinished();
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * True only for the states between a response arriving and playback starting. NONE, CGIING,
     * PLAYING and DONE return false.
     */
    public boolean havePostrollAd()
    {
        if ((AdState.AD_STATE_ADSELECT_RECEIVED == mAdState) ||
                (AdState.AD_STATE_ADSELECTING == mAdState)   ||
                (AdState.AD_STATE_RECEIVED_ADURL == mAdState) ||
                (AdState.AD_STATE_PREPARING == mAdState) ||
                (AdState.AD_STATE_PREPARED == mAdState))
        {
            return true;
        }

        return false;
    }

    /**
     * Called by the host when the post-roll should be shown. An ad selector is attached to the
     * display view now. A plain ad starts preparing here only when preload is off; with preload
     * on, dealReceivedAdItem has already started it.
     */
    public void preparedAd()
    {

        LogUtil.printTag(FILE_NAME,0,10,TAG,"preparedAd, state: " + mAdState);
        // The selector stays in ADSELECTING until the AdView sends onReceiveAd. If mAdView is
        // null, the state does not change.
        if(AdState.AD_STATE_ADSELECT_RECEIVED == mAdState)           // 2.0广告
        {
            if(mAdView != null)
            {
                mAdState = AdState.AD_STATE_ADSELECTING;
                if(mDispView != null && (mDispView instanceof ViewGroup))
                {
                    mAdView.attachTo((ViewGroup)mDispView);
                }
                else
                {
                    LogUtil.printTag(FILE_NAME,0,10,TAG,"onReceiveAdSelector, Dispview is error");
                }
            }
            return;
        }
        else if(!isUsePlayPreload())
        {
            // Any state other than RECEIVED_ADURL is only logged, so calling this before
            // onReceiveAd has no effect.
            if(AdState.AD_STATE_RECEIVED_ADURL == mAdState)
            {
                LogUtil.printTag(FILE_NAME,0,40,TAG,"preparedAd ");
                mAdState = AdState.AD_STATE_PREPARING;if(USE_JOINT_PLAY)
                {
                    doPlayForJointPlay();
                }
                else
                {
                    doPlayForSinglePlay();
                }
            }
            else
            {
                LogUtil.printTag(FILE_NAME,0,20,TAG,"startAd, state is error!");
            }
        }
    }

    /**
     * In PREPARED state it attaches the AdView and starts the player. In any other state it hands
     * off to resumeAd. It returns early while a landing page is open; the state then stays
     * PREPARED, so a later call can still start the ad.
     */
    public void startAd()
    {
        LogUtil.printTag(FILE_NAME,0,40,TAG,"startAd, mIsRequestPause: " + mIsRequestPause);
        if(mAdState == AdState.AD_STATE_PREPARED)
        {
            if(mAdView == null || mMediaPlayer == null)
            {
                LogUtil.printTag(FILE_NAME,0,10,TAG,"startAd, mAdView or mMediaPlayer is null");
                return;
            }

            // The player is not started behind an open landing page. onLandingViewClosed starts it
            // once the page closes.
            if(mAdView.hasLandingView())
            {
                LogUtil.printTag(FILE_NAME,0,20,TAG,"startAd, have midPage, return");
                return;
            }
            if(mIsContinuePlaying)
            {
                mIsContinuePlaying = false;
            }
            // Set before start, so isFirstPlaying turns false even if mIsRequestPause keeps the
            // player from starting.
            mAdState = AdState.AD_STATE_PLAYING;
            mHaveStartAd = true;
            if(mAdView != null )
            {
                if(mDispView != null && (mDispView instanceof ViewGroup))
                {
                    mAdView.attachTo((ViewGroup)mDispView);
                }
                else
                {
                    LogUtil.printTag(FILE_NAME,0,10,TAG,"Dispview is error");
                }
            }

            if(mMediaPlayer != null)
            {
                try
                {
                    if (mIsRequestPause == false)
                    {
                        mMediaPlayer.start();
                    }
                }
                catch (Exception e)
                {
                    LogUtil.e(TAG, e);
                }
            }
        }
        else
        {
            resumeAd();
        }
    }

    /**
     * Outside playback there is nothing to pause, except in the single-play gap between clips.
     */
    public void pauseAd()
    {

        // Matches single play between clips: the next clip is preparing, the surface is alive and
        // at least one clip has finished. Here the pause is only remembered, so that
        // PLAYER_PREPARED does not start the new clip.
        if (mAdState == AdState.AD_STATE_PREPARING && !mIsNeedContinuePlay
                && mCurPlayIndex >= 1)
        {
            mIsPauseForSinglePlay = true;
            return;
        }
        if (mAdState != AdState.AD_STATE_PLAYING || mMediaPlayer == null)
        {
            LogUtil.printTag(FILE_NAME,0,20,TAG,"pauseAd, state error or mediaPlayer is null");
            return;
        }
        LogUtil.printTag(FILE_NAME,0,40,TAG,"pauseAd");
        try
        {
            mMediaPlayer.pause();
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Private counterpart of pauseAd, reached through startAd when the state is not PREPARED.
     */
    private void resumeAd()
    {

        // Resumes from the between-clips pause by starting the next clip directly and moving to
        // PLAYING. If start throws, the ad ends with error 2012 and the played time.
        if (mAdState == AdState.AD_STATE_PREPARING && !mIsNeedContinuePlay
                && mCurPlayIndex >= 1)
        {
            mIsPauseForSinglePlay = false;
            try
            {
                mMediaPlayer.start();
                mAdState = AdState.AD_STATE_PLAYING;
            }
            catch (Exception e)
            {
                LogUtil.printTag(FILE_NAME,0,10,TAG,"Ad start exception");
                LogUtil.e(TAG, e);
                int playTime = 0;
                if (mAdView != null)
                {
                    playTime = mAdView.getAdPlayedDuration();
                    mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                }
                Reset();
                if (mVideoAdListener != null)
                {
                    mVideoAdListener.onPlayAdError(2012, playTime);
                }
            }
            return;
        }
        // On the normal resume path, the player must be playing, no landing page may be open, and
        // no external pause request may be active.
        if (mAdState != AdState.AD_STATE_PLAYING || mMediaPlayer == null)
        {
            LogUtil.printTag(FILE_NAME,0,20,TAG,"resumeAd, state error or mediaPlayer is null");
            return;
        }
        LogUtil.printTag(FILE_NAME,0,40,TAG,"resumeAd, mIsRequestPause: " + mIsRequestPause);
        if (mAdView == null || mAdView.hasLandingView())
        {
            LogUtil.printTag(FILE_NAME,0,20,TAG,"resumeAd, have midPage, return");
            return;
        }
        try
        {
            if (mIsRequestPause == false)
            {
                mMediaPlayer.start();
            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Detaches from the AdView and the listener and returns the handler thread to the pool. loadAd
     * can build a new AdView afterward, and createPlayer obtains a new thread.
     */
    public void release()
    {
        if(mAdView != null)
        {
            mAdView.setAdListener(null);
            mAdView = null;
        }

        mAllDuration = 0;
        mVideoAdListener = null;

        if(mHandlerThread != null)
        {
            HandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
            mHandlerThread = null;
            mEventHandler = null;
        }

    }

    /**
     * Called when the display surface is destroyed. In every state it sets mIsNeedContinuePlay, so
     * that onSurfaceCreate knows to resume.
     */
    public void closeAdVideoBySurfaceDestroy()
    {
        LogUtil.printTag(FILE_NAME,0,40,TAG,"CloseAdVideoBySurfaceDestroy");
        mIsNeedContinuePlay = true;
        // While the request is in flight, the URL is fetched again later. An open selector is told
        // about the change through informAppStatus(1), and a selector that has been received but
        // not shown needs nothing.
        if(mAdState == AdState.AD_STATE_CGIING)
        {
            mIsNeedGetAdUrl = true;
            return;
        }
        else if(mAdState == AdState.AD_STATE_ADSELECTING)
        {
            if(mAdView != null)
            {
                mAdView.informAppStatus(1);
            }
            return;
        }
        else if(mAdState == AdState.AD_STATE_ADSELECT_RECEIVED)
        {
            return;
        }

        // Only a PLAYING ad records its position. The player is paused and then stopped
        // asynchronously, and it is dropped so that onSurfaceCreate builds a new one.
        try
        {
            if(mAdState == AdState.AD_STATE_PLAYING)
            {
                mLastPlayPosition = mMediaPlayer.getCurrentPostion();
            }
            LogUtil.printTag(FILE_NAME,0,40,TAG,"CloseAdVideoBySurfaceDestroy， mLastPlayPosition: " + mLastPlayPosition);

            if (mMediaPlayer == null)
            {
                return;
            }

            pauseAd();
            mMediaPlayer.stopAsync();
            mMediaPlayer = null;
        }
        catch(Exception e)
        {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Ends the ad at the user's request and reports USER_RETURN. The AdView and the player are
     * touched only when a run is active. Reset runs in every case, so even an idle instance ends
     * in DONE.
     */
    public void closeAd()
    {
        synchronized(this)
        {
            LogUtil.printTag(FILE_NAME,0,40,TAG,"CloseAd");
            if(mAdState != AdState.AD_STATE_DONE && mAdState != AdState.AD_STATE_NONE)
            {
                mAdState = AdState.AD_STATE_DONE;
                if(mAdView != null)
                {
                    mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
                }
                if(mMediaPlayer == null)
                {
                    LogUtil.printTag(FILE_NAME,0,20,TAG,"CloseAd, mMediaPlayer is null");
                }
                else
                {
                    try {

                        // A failed pause is ignored, so that the stop below still runs.
                        mMediaPlayer.pause();
                    } catch (Exception e) {
                    }
                    try
                    {

                        mMediaPlayer.stopAsync();
                        mMediaPlayer = null;
                    }
                    catch(Exception e)
                    {
                        LogUtil.e(TAG, e);
                    }
                }
            }

            Reset();
        }
    }

    /**
     * Same as closeAd, but it reports REQUEST_TIMEOUT, stops the player without pausing it first
     * and takes no lock.
     */
    public void cancelAd()
    {
        LogUtil.printTag(FILE_NAME,0,40,TAG,"cancelAd");
        if(mAdState == AdState.AD_STATE_DONE || mAdState == AdState.AD_STATE_NONE)
        {
            Reset();
            return;
        }
        mAdState = AdState.AD_STATE_DONE;
        if(mAdView != null)
        {
            mAdView.informAdSkipped(AdView.SkipCause.REQUEST_TIMEOUT);
        }
        if(mMediaPlayer == null)
        {
            LogUtil.printTag(FILE_NAME,0,20,TAG,"CloseAd, mMediaPlayer is null");
        }
        else
        {
            try
            {

                mMediaPlayer.stopAsync();
                mMediaPlayer = null;
            }
            catch(Exception e)
            {
                LogUtil.e(TAG, e);
            }
        }
        Reset();
    }

    /**
     * Joint play reads the position straight from the player. Single play adds the durations of
     * finished clips to the current clip's position. For example, with clips of 15000 and 30000,
     * an index of 1 and a player position of 5000, it returns 20000.
     */
    public long getAdCurrentPosition()
    {
        long position = 0;
        if(USE_JOINT_PLAY)
        {
            if(mMediaPlayer == null)
            {
                return 0;
            }
            else
            {
                return mMediaPlayer.getCurrentPostion();
            }
        }
        else
        {
            for(int i = 0;i < mCurPlayIndex;i++)
            {
                position += mPlayUrlList.get(i).getDuration();
            }
            if(mMediaPlayer == null)
            {
                return  position;
            }
            else
            {
                return (position + mMediaPlayer.getCurrentPostion());
            }
        }
    }

    /**
     * Reports USER_SKIP, then stops and drops the player. Reset then moves the state to DONE.
     */
    public void skipAd()
    {
        LogUtil.printTag(FILE_NAME,0,40,TAG,"SkipAd ");
        if(mAdState == AdState.AD_STATE_DONE || mAdState == AdState.AD_STATE_NONE)
        {
            Reset();
            return;
        }

        if(mAdView != null)
        {
            mAdView.informAdSkipped(AdView.SkipCause.USER_SKIP);
        }
        if(mMediaPlayer == null)
        {
            LogUtil.printTag(FILE_NAME,0,10,TAG,"SkipAd, mMediaPlayer is null");
        }
        else
        {
            try
            {
                mMediaPlayer.stopAsync();
                mMediaPlayer = null;
            }
            catch(Exception e)
            {
                LogUtil.e(TAG, e);
            }
        }
        Reset();
    }

    /**
     * Handles the return of the display surface, in three cases. It fires an onAdPrepared that was
     * deferred, or resumes an ad that was cut off by closeAdVideoBySurfaceDestroy, or does
     * nothing.
     */
    public void onSurfaceCreate()
    {
        if(mIsNeedCallPreparedOnCreated)
        {
            LogUtil.printTag(FILE_NAME,0,40,TAG,"OnSurfaceCreate, NeedOpenPlayerOnCreated, doplay");
            mIsNeedCallPreparedOnCreated = false;
            ensureEventHandler();
            // Posted to EventHandler so that the callback runs on the player's event thread.
            // ensureEventHandler is called first because Reset may have returned the thread to the
            // pool.
            mEventHandler.post(new Runnable() {
                public void run() {
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onAdPrepared(mAllDuration);
                    }
                }
            });
        }
        else if(mIsNeedContinuePlay)
        {
            // Cleared first, because the doPlay methods and reportPlayPosition refuse to work
            // while it is set.
            mIsNeedContinuePlay = false;

            // If the request was in flight when the surface died, the whole request is sent again.
            // mIsContinuePlaying is set after loadAd, because loadAd clears it.
            if(mIsNeedGetAdUrl) //OnReceivedAdUrl会调mediaplayer接口
            {
                LogUtil.printTag(FILE_NAME,0,40,TAG,"OnSurfaceCreate, ContinuePlay, need get url");
                loadAd(mVideoInfo, mDefinition, mUserInfo);
                mIsContinuePlaying = true;
                if(mVideoAdListener != null)
                {
                    mVideoAdListener.onContinuePrepareing();
                }
            }
            else if(mAdState == AdState.AD_STATE_ADSELECTING)
            {
                // An open selector is told through informAppStatus(2), which pairs with the 1 sent
                // when the surface went away.
                if(mAdView != null)
                {
                    mAdView.informAppStatus(2);
                }
            }
            else if(mAdState != AdState.AD_STATE_ADSELECT_RECEIVED)
            {
                // A cut-off ad is rebuilt with a new player opened at mLastPlayPosition. Single
                // play reopens only the current clip. The PLAYER_PREPARED handler treats this as a
                // first prepare because mIsContinuePlaying is set.
                LogUtil.printTag(FILE_NAME,0,40,TAG,"OnSurfaceCreate, ContinuePlay, need continue play, startPosition: " + mLastPlayPosition);

                mIsContinuePlaying = true;
                mAdState = AdState.AD_STATE_PREPARING;
                if(mVideoAdListener != null)
                {
                    mVideoAdListener.onContinuePrepareing();
                }

                try {

                    createPlayer();
                    if(USE_JOINT_PLAY)
                    {
                        mMediaPlayer.openPlayerByURL(mPlayUrl,null,mLastPlayPosition,0,false);
                    }
                    else
                    {
                        mMediaPlayer.openPlayerByURL(mPlayUrlList.get(mCurPlayIndex).getPlayUrl(),null,mLastPlayPosition,0,false);
                    }
                }
                catch(Exception e)
                {
                    LogUtil.e(TAG, e);
                    LogUtil.printTag(FILE_NAME,0,40,TAG,"OnSurfaceCreate, ContinuePlay, exception happed " + e.toString());
                    int playTime = 0;
                    if(mAdView != null)
                    {
                        playTime = mAdView.getAdPlayedDuration();
                        mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                    }

                    Reset();
                    if(mVideoAdListener != null)
                    {
                        mVideoAdListener.onPlayAdError(2012, playTime);
                    }
                }
            }
        }
        else
        {
            LogUtil.printTag(FILE_NAME,0,40,TAG,"OnSurfaceCreate, ContinuePlay, do nothing");
        }

    }

    /**
     * Reports whether the AdView currently shows a landing page. A missing AdView counts as no
     * page.
     */
    public boolean isAdMidPagePresent()
    {
        if(mAdView  == null)
        {
            LogUtil.printTag(FILE_NAME,0,20,TAG,"Ad IsAdMidPagePresent adview is null");
            return false;
        }
        return mAdView.hasLandingView();
    }

    public void removeAdMidPage()
    {
        if(mAdView  == null)
        {
            LogUtil.printTag(FILE_NAME,0,20,TAG,"Ad RemoveAdMidPage adview is null");
            return;
        }
        // Closes the page and restarts the player. Unlike onLandingViewClosed, this does not check
        // mIsRequestPause.
        if (mAdView.hasLandingView()){
            mAdView.closeLandingView();
            try
            {
                if(mMediaPlayer != null)
                {
                    mMediaPlayer.start();
                }
            }
            catch(Exception e)
            {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * True from a surface-restart prepare until startAd runs again.
     */
    public boolean isContinuePlaying()
    {
        return mIsContinuePlaying;
    }

    /**
     * True until startAd moves a prepared ad to PLAYING; Reset makes it true again.
     */
    public boolean isFirstPlaying()
    {
        return !mHaveStartAd;
    }

    public boolean isPauseState()
    {
        if(mMediaPlayer == null)
        {
            return false;
        }
        return mMediaPlayer.isPauseing();
    }

    /**
     * An open ad selector counts as playing even though no player is running. An exception from
     * the player is reported as not playing.
     */
    public boolean isPlayState()
    {
        try
        {
            if(mAdState == AdState.AD_STATE_ADSELECTING){
                return true;
            }else if(mMediaPlayer == null || mAdState == AdState.AD_STATE_DONE || mAdState == AdState.AD_STATE_NONE){
                return false;
            }
            return mMediaPlayer.isPlaying();
        }
        catch(Exception e)
        {
            return false;
        }
    }

    /*********      AdListener 回调接口   *************/

    public void onClickReturn() {
        // Reports USER_RETURN to the AdView only after onFailed has set mIsNeedCallAdReport.
        if(mAdView != null && mIsNeedCallAdReport)
        {
            LogUtil.printTag(FILE_NAME, 0, 50, TAG, "onClickReturn");
            mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
        }
    }

    /**
     * The AdView receives the device's player level.
     */
    public int getDevice() {
        return VcSystemInfo.getPlayerLevel();
    }

    /**
     * The ad request failed. Codes 101 and 200 enable the later report in onClickReturn. In every
     * case the run is reset and the code is passed on through onGetAdError.
     */
    public void onFailed(ErrorCode errorCode)
    {
        LogUtil.printTag(FILE_NAME,0,40,TAG,"onFailed, errcode: " + errorCode.getCode() + " msg: " + errorCode.getMsg());
        if(errorCode.getCode() == 101 ||
                errorCode.getCode() == 200)
        {
            mIsNeedCallAdReport = true;
        }

        Reset();
        if(mVideoAdListener != null)
        {
            mVideoAdListener.onGetAdError(errorCode.getCode());
        }
    }

    /**
     * Forwards the AdView's full-screen click to the host.
     */
    public void onFullScreenClicked() {
        LogUtil.printTag(FILE_NAME,0,40,TAG,"onFullScreenClicked");
        if(mVideoAdListener != null)
        {
            mVideoAdListener.onFullScreenClick();
        }
    }


    /**
     * Ticker info is ignored.
     */
    public void onGetTickerInfoList(List<AdTickerInfo> list) {
        //不做处理
    }

    /**
     * No work is needed when this view is destroyed.
     */
    public void onIvbDestoryed()
    {
        //不支持
    }

    /**
     * Restarts the player paused by onLandingViewWillPresent, unless an external pause request is
     * active. The host is notified even when the player stays paused.
     */
    public void onLandingViewClosed()
    {
        if(mMediaPlayer == null)
        {
            LogUtil.printTag(FILE_NAME,0,20,TAG,"onLandingViewClosed, mediaPlayer is null");
            return;
        }
        LogUtil.printTag(FILE_NAME,0,40,TAG,"onLandingViewClosed, mIsRequestPause: " + mIsRequestPause);
        try
        {
            if (mIsRequestPause == false)
            {
                mMediaPlayer.start();
            }
        }
        catch(Exception e)
        {
            LogUtil.e(TAG, e);
        }
        if(mVideoAdListener != null)
        {
            mVideoAdListener.onLandingViewClosed();
        }
    }

    /**
     * No work is needed once the landing page is shown.
     */
    public void onLandingViewPresented()
    {
    }

    /**
     * The host hears about the detail click before the player is paused for the landing page. If
     * the player is null, only the callback runs.
     */
    public void onLandingViewWillPresent()
    {
        if(mVideoAdListener != null)
        {
            mVideoAdListener.onClickDetail();
        }
        if(mMediaPlayer == null)
        {
            LogUtil.printTag(FILE_NAME,0,20,TAG,"onLandingViewWillPresent, mediaPlayer is null");
            return;
        }
        LogUtil.printTag(FILE_NAME,0,40,TAG,"onLandingViewWillPresent,");
        try
        {
            mMediaPlayer.pause();
        }
        catch(Exception e)
        {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * The AdView has delivered the ad items. This is ignored when no AdView exists or no run is
     * active, for example after closeAd or cancelAd. Exceptions are caught and logged.
     */
    public void onReceiveAd(AdVideoItem[] items, int type)
    {
        synchronized(this)
        {
            try
            {
                if(mAdView == null || mAdState == AdState.AD_STATE_DONE || mAdState == AdState.AD_STATE_NONE)
                {
                    LogUtil.printTag(FILE_NAME,0,40,TAG,"onReceiveAd state error, state: " + mAdState);
                    return;
                }

                LogUtil.printTag(FILE_NAME,0,40,TAG,"onReceiveAd, type: " + type + ", itmes: " + (items == null ? 0 : items.length) + ", isWarner: " + mAdView.isWarnerVideo());

                // The host has already received onReceivedAd when the selector arrived, so it is
                // not told a second time while a selector is open.
                if(mVideoAdListener != null && (mAdState != AdState.AD_STATE_ADSELECTING))
                {
                    mVideoAdListener.onReceivedAd(mAllDuration);
                }

                // Set before the items are processed, so that preparedAd finds RECEIVED_ADURL if
                // preload is off.
                mAdState = AdState.AD_STATE_RECEIVED_ADURL;
                dealReceivedAdItem(items);
            }
            catch(Exception e)
            {
                LogUtil.e(TAG, e);
            }
        }
    }


    /**
     * A selector response was received. It waits in ADSELECT_RECEIVED until preparedAd attaches it
     * to the display view.
     */
    public void onReceiveAdSelector(int type)
    {
        synchronized(this)
        {
            LogUtil.printTag(FILE_NAME,0,40,TAG,"onReceiveAdSelector, state: " + mAdState);
            if(mVideoAdListener != null )
            {
                mVideoAdListener.onReceivedAd(mAllDuration);
            }
            mAdState = AdState.AD_STATE_ADSELECT_RECEIVED;
        }
    }

    /**
     * Builds the play URLs from the items and picks joint or single play, using either the
     * download proxy or the plain URLs. With preload on, it also starts preparing at once.
     */
    private void dealReceivedAdItem(AdVideoItem[] items) throws Exception
    {

        // A null array means there is nothing to play. The AdView is closed with OTHER_REASON, and
        // the host sees a completion with 0 played time.
        if(items == null )
        {
            LogUtil.printTag(FILE_NAME,0,10,TAG,"dealReceivedAdItem, array is null");
            if(mAdView != null)
            {
                mAdView.close();
                mAdView.informAdSkipped(AdView.SkipCause.OTHER_REASON);
            }
            Reset();
            if(mVideoAdListener != null)
            {
                mVideoAdListener.onAdCompletion(0);
            }

            return;
        }

        if(mAdView != null)
        {
            LogUtil.printTag(FILE_NAME,0,40,TAG,"dealReceivedAdItem, itmes: " + items.length + ", isWarner: " + mAdView.isWarnerVideo());
        }
        else
        {
            LogUtil.printTag(FILE_NAME,0,40,TAG,"dealReceivedAdItem,  mAdView is null");
        }

        // Only the first URL of each item is read, so every item needs a non-empty URL list;
        // otherwise the loop throws to onReceiveAd's catch. As an example, durations of 5 and 10
        // give an mAllDuration of 15.
        mAllDuration = 0;
        List<String> cdnUrlList = new ArrayList<String>();

        boolean bAllCached = true;

        for(int i = 0; i < items.length; i++)
        {
            mAllDuration += items[i].getDuration();

            cdnUrlList.add(items[i].getUrlList().get(0));

            // The download proxy is used only when at least one item is not cached.
            if (!items[i].isCache())
            {
                bAllCached = false;
            }
        }

        if (items.length == 1)
        {
            if (items[0].isStreaming())
            {
                mIsHls = true;
            }
        }

        // Joint play is turned off if the config disables the player this code builds in-house or
        // joint play, if that player is not available, or if the ad is HLS.
        MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());

        if (!adConfig.use_self_player
                || !PlayerStrategy.isSelfPlayerAvailable(mContext)
                || !adConfig.use_joint_play || mIsHls)
        {
            USE_JOINT_PLAY = false;
        }

        try
        {
            // Takes the proxy path when some item is not cached, downloading is on, and the proxy
            // exists with P2P support. Otherwise it falls through to the plain URLs.
            if (!bAllCached
                    && adConfig.is_use_download
                    && (FactoryManager.getPlayManager() != null && FactoryManager.getPlayManager().isExistP2P()
                    && MediaPlayerConfig.PlayerConfig.use_proxy))
            {
                LogUtil.printTag(FILE_NAME,0,40,TAG,"use download local proxy ");
                String    cp2pRetUrl = "";
                // On TV with an HLS ad, the first item's URL is started as a proxy task, and that
                // item's URL is replaced with the MP4 URL the proxy builds. If the proxy returns
                // an empty URL, the original URL is kept.
                if (PlayerStrategy.IS_TV && mIsHls && (null != FactoryManager.getPlayManager()))
                {
                    LogUtil.printTag(FILE_NAME,0,40,TAG,"TV & HLS");
                    FactoryManager.getPlayManager().setCookie(mUserInfo.getLoginCookie());

                    FactoryManager.getPlayManager().pushEvent(6);
                    mPlayUrlList  = VideoAdUtils.PackUrlForSinglePlay(items);
                    mDWPlayID = FactoryManager.getPlayManager().StartPlayByUrl(0, 3, 2, "", "", 0, false, TencentVideo.getStaGuid(), 0, 0, mPlayUrlList.get(0).getPlayUrl());
                    // 成功后，返回为MP4的播放地址
                    cp2pRetUrl = FactoryManager.getPlayManager().buildPlayURLMP4(mDWPlayID,false);

                    if (!TextUtils.isEmpty(cp2pRetUrl))
                    {
                        mPlayUrlList.get(0).setPlayUrl(cp2pRetUrl);
                    }

                }
                else if ((null != FactoryManager.getPlayManager()))
                {
                    FactoryManager.getPlayManager().setCookie(mUserInfo.getLoginCookie());

                    FactoryManager.getPlayManager().pushEvent(6);

                    // The item URLs are packed for the proxy and handed over. An empty XML reply
                    // falls back to the plain item URLs. A non-empty reply is parsed into
                    // mDwUrlList, so that Reset can stop those tasks later.
                    String strPackFromCdnList  = VideoAdUtils.PackOnlineUrlForDW(items);

                    String dwRetXml = FactoryManager.getPlayManager().startAdvPlay(strPackFromCdnList);
                    if (USE_JOINT_PLAY)
                    {
                        if(TextUtils.isEmpty(dwRetXml))
                        {
                            mPlayUrl  = VideoAdUtils.PackUrlForJointPlay(items);
                        }
                        else
                        {
                            mDwUrlList = VideoAdUtils.parseDwXml(dwRetXml);
                            mPlayUrl  = VideoAdUtils.PackUrlForJointPlay(items,mDwUrlList);
                        }
                    }
                    else
                    {
                        if(TextUtils.isEmpty(dwRetXml))
                        {
                            mPlayUrlList  = VideoAdUtils.PackUrlForSinglePlay(items);
                        }
                        else
                        {
                            mDwUrlList = VideoAdUtils.parseDwXml(dwRetXml);
                            mPlayUrlList  = VideoAdUtils.PackUrlForSinglePlay(items, mDwUrlList);
                        }
                    }
                }
            }
            else   // CDN
            {
                // CDN path: the URLs are built straight from the items.
                if (USE_JOINT_PLAY)
                {
                    mPlayUrl = VideoAdUtils.PackUrlForJointPlay(items);
                }
                else
                {
                    mPlayUrlList  = VideoAdUtils.PackUrlForSinglePlay(items);
                }
            }
        }
        catch(Exception e)
        {
            // A packing failure is reported as 999 and resets the ad. Reset leaves the state DONE,
            // and the method returns without the preload step below.
            LogUtil.printTag(FILE_NAME,0,10,TAG,"dealReceivedAdItem, pack Exception");
            if(mAdView != null)
            {
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }

            if(mVideoAdListener != null)
            {
                mVideoAdListener.onPlayAdError(999, 0);
            }
            Reset();
            return;
        }

        // With preload on, preparing starts now. Otherwise the state stays RECEIVED_ADURL until
        // preparedAd is called.
        if(isUsePlayPreload())
        {
            mAdState = AdState.AD_STATE_PREPARING;
            if(USE_JOINT_PLAY)
            {
                doPlayForJointPlay();
            }
            else
            {
                doPlayForSinglePlay();
            }

        }

    }

    /**
     * Read from the global player config on every call, so a change to the config takes effect at
     * the next decision.
     */
    private boolean isUsePlayPreload()
    {
        return MediaPlayerConfig.PlayerConfig.is_allow_preload_postrollad;
    }

    /**
     * In landscape, the back button only leaves full screen and the ad keeps running. In portrait,
     * it ends the ad.
     */
    public void onReturnClicked()
    {
        int player_orientation = mContext.getResources().getConfiguration().orientation;
        if (player_orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            //横屏点返回，则退出全屏
            LogUtil.printTag(FILE_NAME,0,40,TAG,"onReturnClicked ORIENTATION_LANDSCAPE, exit fullscreen");
            if(mVideoAdListener != null)
            {
                mVideoAdListener.onExitFullScreenClick();
            }
        }
        else
        {
            LogUtil.printTag(FILE_NAME,0,40,TAG,"onReturnClicked, return");

            // The played time is read before the stop. The finally block runs Reset and calls
            // onReturnClick even if one of the calls before it throws.
            int adPlayedTime = 0;
            try
            {
                adPlayedTime = mAdView.getAdPlayedDuration();
                mMediaPlayer.stopAsync();
                mMediaPlayer = null;
                mAdView.close();
                mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
            }
            catch(Exception e)
            {
                LogUtil.e(TAG, e);
            }
            finally
            {
                Reset();
                if (mVideoAdListener != null)
                {
                    mVideoAdListener.onReturnClick(adPlayedTime);
                }
            }
        }
    }

    /**
     * Decides whether a skip request actually stops the ad. The third argument passed to
     * onClickSkip always carries the warner flag; the second is true only when the ad was stopped
     * here.
     */
    public void onSkipAdClicked()
    {
        if(mAdView == null)
        {
            LogUtil.printTag(FILE_NAME,0,10,TAG,"onSkipAdClicked adview is null");
            return;
        }

        MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
        // A null config causes an early return, so onClickSkip is not called at all.
        if (null == adConfig)
        {
            LogUtil.printTag(FILE_NAME,0,40,TAG,"onSkipAdClicked, config is null ");
            return;
        }

        int nVideoDuration = mAdView.getVideoDuration();
        LogUtil.printTag(FILE_NAME,0,40,TAG,"onSkipAdClicked, videoDuration: " + nVideoDuration
                + " isWarnerVideo: " + mAdView.isWarnerVideo() + "minvideosize_skip: " + adConfig.min_videosize_for_can_skip_video);

        int nTime = mAdView.getAdPlayedDuration();
        // Only an ad whose video duration is below min_videosize_for_can_skip_video is stopped.
        // For example, with a minimum of 30 and a duration of 15, a non-warner ad is skipped and
        // reported with true; with a duration of 45, it is only reported with false.
        if(nVideoDuration < adConfig.min_videosize_for_can_skip_video)
        {
            // A warner video under the special-handling config is not stopped; the host only
            // learns that the skip was requested.
            if(mAdView.isWarnerVideo() && adConfig.isSpecielDealForSkipWarner)
            {
                if(mVideoAdListener != null)
                {
                    mVideoAdListener.onClickSkip(nTime, false, mAdView.isWarnerVideo());
                }
            }
            else
            {
                // The skip is reported to the AdView before the player stops. The finally block
                // resets the run and reports onClickSkip with true even if stopping fails.
                mAdView.informAdSkipped(AdView.SkipCause.USER_SKIP);

                try
                {
                    mMediaPlayer.stopAsync();
                    mMediaPlayer = null;
                }
                catch(Exception e)
                {
                    LogUtil.e(TAG, e);
                }
                finally
                {
                    Reset();
                    if(mVideoAdListener != null)
                    {
                        mVideoAdListener.onClickSkip(nTime, true, mAdView.isWarnerVideo());
                    }
                }
            }
        }
        else
        {
            // The ad is too long to be skipped here, so it keeps playing and the host is told it
            // was not skipped.
            if(mVideoAdListener != null)
            {
                mVideoAdListener.onClickSkip(nTime, false, mAdView.isWarnerVideo());
            }
        }

    }

    /**
     * Like getAdCurrentPosition, but it returns 0 after the run ends or while the surface is gone.
     * In single play, the current clip's position is added only in PLAYING, so a clip still being
     * prepared counts as 0.
     */
    public int reportPlayPosition()
    {
        int postion = 0;
        if(mAdState == AdState.AD_STATE_DONE || mIsNeedContinuePlay)
        {
            return 0;
        }
        if(USE_JOINT_PLAY)
        {
            if(mMediaPlayer == null)
            {
                return 0;
            }
            postion = (int)mMediaPlayer.getCurrentPostion();
        }
        else
        {
            for(int i = 0;i < mCurPlayIndex;i++)
            {
                postion += mPlayUrlList.get(i).getDuration();
            }
            if(mMediaPlayer == null)
            {
                return  postion;
            }
            else if(mAdState == AdState.AD_STATE_PLAYING)
            {
                postion = postion + (int)mMediaPlayer.getCurrentPostion();
            }
        }

        return postion;
    }

    public void onSeekAd(int arg0) {
        //不做处理
    }


    /**
     * Receives the player's event codes on the pooled handler thread's looper. A new handler is
     * built each time ensureEventHandler obtains a new thread.
     */
    private class EventHandler extends Handler
    {
        public EventHandler(Looper looper) {
            super(looper);
        }

        /**
         * Codes 0 and 2 drive playback. The codes listed with the error block end the ad. Any
         * other code is only logged.
         */
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                // End of playback. Joint play means the whole ad has finished. Single play moves
                // to the next clip and finishes only after the last one, so with 3 clips it
                // finishes when the index reaches 3.
                case 0: { // PLAYER_COMPLETE
                    LogUtil.printTag(FILE_NAME,0,40,TAG,
                            "Ad PLAYER_COMPLETE arrives: " + msg.what);
                    int nTime = 0;
                    if (USE_JOINT_PLAY) {
                        if (mAdView != null) {
                            nTime = mAdView.getAdPlayedDuration();
                            mAdView.informAdFinished();
                        }

                        Reset();
                        if (mVideoAdListener != null) {
                            mVideoAdListener.onAdCompletion(nTime);
                        }
                    } else {
                        mCurPlayIndex++;
                        if (mCurPlayIndex == mPlayUrlList.size()) {
                            if (mAdView != null) {
                                nTime = mAdView.getAdPlayedDuration();
                                mAdView.informAdFinished();
                            }

                            Reset();
                            if (mVideoAdListener != null) {
                                mVideoAdListener.onAdCompletion(nTime);
                            }
                        } else {
                            doPlayForSinglePlay();
                        }
                    }

                }
                break;
                case 1: // PLAYER_SEEK_COMPLETED
                    LogUtil.printTag(FILE_NAME,
                            0,
                            40,
                            TAG,
                            "Ad PLAYER_SEEK_COMPLETED arrives: "
                                    + msg.what);

                    break;
                case 2: // PLAYER_PREPARED
                    LogUtil.printTag(FILE_NAME,
                            0,
                            40,
                            TAG,
                            "Ad PLAYER_PREPARED arrives: " + msg.what);
                    // Without an AdView nothing is reported, and the state stays PREPARING.
                    if (mAdView == null) {
                        LogUtil.printTag(FILE_NAME,
                                0,
                                10,
                                TAG,
                                "Ad PLAYER_PREPARED  adView is NULL");
                        return;
                    }

                    try {
                        // Joint play, and in single play the first clip or a surface-restart
                        // prepare, tell the AdView and move to PREPARED. The host gets
                        // onAdPrepared now, or from onSurfaceCreate if the surface is not ready
                        // yet.
                        if (USE_JOINT_PLAY) {
                            mAdView.informAdPrepared();

                            mAdState = AdState.AD_STATE_PREPARED;
                            if (mVideoAdListener != null) {
                                //如果surface 没ready则等surface ready 以后才回调onAdPrepared
                                if (mDispView != null && !mDispView.isSurfaceReady()) {
                                    LogUtil.printTag(FILE_NAME,
                                            0,
                                            20,
                                            TAG,
                                            "Ad PLAYER_PREPARED, surface not ready: ");
                                    mIsNeedCallPreparedOnCreated = true;
                                } else {
                                    mVideoAdListener.onAdPrepared(mAllDuration);
                                }

                            }
                        } else {
                            // Later single-play clips start at once, moving to PLAYING, unless
                            // pauseAd asked to hold playback between clips.
                            if (mCurPlayIndex == 0 || mIsContinuePlaying) {
                                mAdView.informAdPrepared();

                                mAdState = AdState.AD_STATE_PREPARED;
                                if (mVideoAdListener != null) {
                                    //如果surface 没ready则等surface ready 以后才回调onAdPrepared
                                    if (mDispView != null && !mDispView.isSurfaceReady()) {
                                        LogUtil.printTag(FILE_NAME,
                                                0,
                                                20,
                                                TAG,
                                                "Ad PLAYER_PREPARED, surface not ready: ");
                                        mIsNeedCallPreparedOnCreated = true;
                                    } else {
                                        mVideoAdListener.onAdPrepared(mAllDuration);
                                    }

                                }
                            } else if (mMediaPlayer != null && !mIsPauseForSinglePlay) {

                                // A start failure ends the ad with error 2012 and the played time.
                                try {

                                    mMediaPlayer.start();
                                    mAdState = AdState.AD_STATE_PLAYING;
                                } catch (Exception e) {
                                    LogUtil.printTag(FILE_NAME,
                                            0,
                                            10,
                                            TAG,
                                            "Ad start exception!");
                                    LogUtil.e(TAG, e);
                                    int playTime = 0;
                                    if (mAdView != null) {
                                        playTime = mAdView.getAdPlayedDuration();
                                        mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                                    }
                                    Reset();
                                    if (mVideoAdListener != null) {
                                        mVideoAdListener.onPlayAdError(2012, playTime);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, e);
                    }
                    break;

                case 3: // PLAYER_SIZE_CHANGE
                    LogUtil.printTag(FILE_NAME,
                            0,
                            40,
                            TAG,
                            "Ad PLAYER_SIZE_CHANGE arrives: "
                                    + msg.what);

                    break;
                case 4: // PLAYER_BASE_PERMISSION_TIMEOUT
                    LogUtil.printTag(FILE_NAME,
                            0,
                            40,
                            TAG,
                            "Ad PLAYER_BASE_PERMISSION_TIMEOUT arrives: "
                                    + msg.what);

                    break;
                case 26: // PLAYER_INFO_NOMORE_DATA
                    LogUtil.printTag(FILE_NAME,
                            0,
                            40,
                            TAG,
                            "Ad PLAYER_INFO_NOMORE_DATA arrive");

                    break;

                case 20:
                case 21:
                case 22:
                case 23:
                    LogUtil.printTag(FILE_NAME,
                            0,
                            40,
                            TAG,
                            "Ad Info arrives: " + msg.what);

                    break;

                // Player errors end the ad. Codes 2042, 2041, 1011, 1010 and 1009 are reported to
                // the AdView as PLAY_STUCK, and the rest as PLAY_FAILED. The host receives the
                // player's last error number, or 0 when no player exists.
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
                case 2042: {

                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Ad Err arrives: " + msg.what);
                    int playTime = 0;
                    // Without an AdView the run still ends, but the played time is reported as 0.
                    if (mAdView == null)
                    {
                        LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                                "Ad Err arrives: " + msg.what + ", adView is null");
                        Reset();
                        if (mVideoAdListener != null)
                        {
                            int errCode = 0;
                            if (mMediaPlayer != null) {

                                errCode = mMediaPlayer.getLastErrNO();
                            }
                            mVideoAdListener.onPlayAdError(errCode, playTime);
                        }
                        return;
                    }

                    playTime = mAdView.getAdPlayedDuration();
                    if ((2042 == msg.what)
                            || (2041 == msg.what)
                            || (1011 == msg.what)
                            || (1010 == msg.what)
                            || (1009 == msg.what))
                    {
                        mAdView.informAdSkipped(AdView.SkipCause.PLAY_STUCK);
                    }
                    else
                    {
                        mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                    }


                    // Reset runs before the host callback, so the host sees the ad already DONE.
                    // The player reference survives Reset, which lets getLastErrNO still be read.
                    Reset();
                    if (mVideoAdListener != null)
                    {
                        int errCode = 0;
                        if (mMediaPlayer != null)
                        {
                            errCode = mMediaPlayer.getLastErrNO();
                        }
                        mVideoAdListener.onPlayAdError(errCode, playTime);
                    }
                }
                break;

                default: {
                    LogUtil.printTag(FILE_NAME,
                            0,
                            40,
                            TAG,
                            "Ad other msg arrives: " + msg.what);
                }
                break;
            }
        }
    };

    /**
     * Opens the packed mPlayUrl on a new player from position 0. The state becomes PREPARING, and
     * PLAYER_PREPARED continues from there.
     */
    private void doPlayForJointPlay()
    {
        if(mAdState == AdState.AD_STATE_DONE)
        {
            LogUtil.printTag(FILE_NAME,0,10,TAG,"doPlayForJointPlay, is closed");
            return;
        }

        // Refuses to play while the surface is gone; onSurfaceCreate opens the player later.
        if(mIsNeedContinuePlay)
        {
            LogUtil.printTag(FILE_NAME,0,10,TAG,"doPlayForJointPlay, surface destory, don't play");
            return;
        }
        try
        {
            LogUtil.printTag(FILE_NAME,0,40,TAG,"Ad doPlay");
            mAdState = AdState.AD_STATE_PREPARING;
            if(TextUtils.isEmpty(mPlayUrl))
            {
                throw new Exception("url is NULL");
            }

            // Any earlier player is stopped synchronously and dropped, so that only one player
            // posts events. A failed stop is ignored.
            if(mMediaPlayer != null)
            {
                try
                {
                    mMediaPlayer.stop();
                    mMediaPlayer = null;
                }
                catch(Exception e){}
            }

            // An empty URL, or an error from creating or opening the player, ends the ad with
            // error 2012 through the catch below.
            createPlayer();
            mMediaPlayer.openPlayerByURL(mPlayUrl,null,0,0,false);
        }
        catch(Exception e)
        {
            LogUtil.e(TAG, e);
            LogUtil.printTag(FILE_NAME,0,40,TAG,"doPlayForJointPlay, exception happed " + e.toString());
            int playTime = 0;
            if(mAdView != null)
            {
                playTime = mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }
            Reset();
            if(mVideoAdListener != null)
            {
                mVideoAdListener.onPlayAdError(2012, playTime);
            }
        }
    }

    /**
     * Opens mPlayUrlList at mCurPlayIndex on a new player from position 0. It is called for the
     * first clip and after each completion or forced skip.
     */
    private void doPlayForSinglePlay()
    {
        if(mAdState == AdState.AD_STATE_DONE)
        {
            LogUtil.printTag(FILE_NAME,0,10,TAG,"doPlayForSinglePlay, is closed");
            return;
        }

        if(mIsNeedContinuePlay)
        {
            LogUtil.printTag(FILE_NAME,0,10,TAG,"doPlayForSinglePlay, surface destory, don't play");
            return;
        }

        // An index past the end, or a missing list, is treated as a play failure and reported as
        // 2012, with no player created.
        if(mPlayUrlList == null || mCurPlayIndex > (mPlayUrlList.size() - 1))
        {
            LogUtil.printTag(FILE_NAME,0,10,TAG,"doPlayForSinglePlay, index error, cur:" + mCurPlayIndex);
            int playTime = 0;
            if(mAdView != null)
            {
                playTime = mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }
            Reset();
            if(mVideoAdListener != null)
            {
                mVideoAdListener.onPlayAdError(2012, playTime);
            }
            return;
        }
        try
        {
            LogUtil.printTag(FILE_NAME,0,40,TAG,"doPlayForSinglePlay,Ad doPlay");
            mAdState = AdState.AD_STATE_PREPARING;
            // A clip with an empty URL throws into the catch, which ends the whole ad rather than
            // skipping to the next clip.
            if(TextUtils.isEmpty(mPlayUrlList.get(mCurPlayIndex).getPlayUrl()))
            {
                throw new Exception("url is NULL");
            }

            if(mMediaPlayer != null)
            {
                try
                {
                    mMediaPlayer.stop();
                    mMediaPlayer = null;
                }
                catch(Exception e){}
            }

            createPlayer();
            mMediaPlayer.openPlayerByURL(mPlayUrlList.get(mCurPlayIndex).getPlayUrl(),null,0,0,false);
        }
        catch(Exception e)
        {
            LogUtil.e(TAG, e);
            LogUtil.printTag(FILE_NAME,0,40,TAG,"doPlayForSinglePlay, exception happed " + e.toString());
            int playTime = 0;
            if(mAdView != null)
            {
                playTime = mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }
            Reset();
            if(mVideoAdListener != null)
            {
                mVideoAdListener.onPlayAdError(2012, playTime);
            }
        }
    }

    /**
     * Ends the current run. It stops proxy tasks, moves to DONE, clears the per-run flags and
     * returns the handler thread. mMediaPlayer, the URLs and mAllDuration are left unchanged.
     */
    private void Reset()
    {
        // Each proxy task is stopped by its data ID, which falls back to 0 when the ID does not
        // parse as an int. Nothing is done if no proxy manager exists.
        if (mDwUrlList != null)
        {
            for (VideoAdUtils.DwReturnVInfo iter : mDwUrlList) {
                if (null != FactoryManager.getPlayManager()) {
                    FactoryManager.getPlayManager().stopPlay(Utils.optInt(iter.getDataID(), 0));
                }
            }
        }
        mAdState = AdState.AD_STATE_DONE;
        mHaveStartAd = false;
        mIsPauseForSinglePlay = false;
        mCurPlayIndex = 0;
        mIsHls = false;

        // Because the thread goes back to the pool here, later player work must go through
        // ensureEventHandler, as createPlayer and onSurfaceCreate do.
        if(mHandlerThread != null)
        {
            HandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
            mHandlerThread = null;
            mEventHandler = null;
        }
    }

    /**
     * Returns 2 for the player this code builds in-house when the config allows it and the device
     * supports it, and 1 for the system player otherwise.
     */
    private int selectPlayer()
    {
        MediaPlayerConfig.AdConfig adcfg = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
        if (adcfg.use_self_player && PlayerStrategy.isSelfPlayerAvailable(mContext))
        {
            return 2;
        }
        else
        {
            return 1;
        }
    }

    /**
     * Builds a player bound to mEventHandler and the display view, sets the ad timeout and retry
     * values from the config, and applies the saved mute and gain settings.
     */
    private void createPlayer() throws Exception
    {
        ensureEventHandler();
        if (1 == selectPlayer())
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "createPlayer, create system player");
            mMediaPlayer = PlayerBaseFactory.CreateSystemMediaPlayer(mContext, mEventHandler, mDispView);
            // When the config disallows hardware acceleration for ads, the system player is forced
            // to shut it down.
            if (!MediaPlayerConfig.PlayerConfig.is_ad_use_ha)
            {
                mMediaPlayer.isForcedToShutdownHardwareAcceleration(true);
            }
        }
        else
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "createPlayer, create self player");
            mMediaPlayer = PlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mContext, mEventHandler, mDispView);

        }

        MediaPlayerConfig.AdConfig adcfg = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
        // The config's timeout is scaled by 1000 before being passed as parameters 2 and 4, so a
        // value of 10 becomes "10000". The retry count is passed as it is.
        mMediaPlayer.setExtraParameters(2, String.valueOf(adcfg.max_adplay_timeout * 1000));
        mMediaPlayer.setExtraParameters(3, String.valueOf(adcfg.max_adretry_times));
        mMediaPlayer.setExtraParameters(4, String.valueOf(adcfg.max_adplay_timeout * 1000));
        mMediaPlayer.setExtraParameters(7, String.valueOf(99));

        // Mute and gain are applied again because each new player starts with its defaults.
        if (mIsOutputMute)
        {
            mMediaPlayer.setOutputMute(mIsOutputMute);
        }

        if (mAudioGain != 1)
        {
            mMediaPlayer.setAudioGainRatio(mAudioGain);
        }
    }



    /**
     * Gets a pooled thread and a handler again after Reset or release has returned them. If a
     * thread is already held, nothing happens.
     */
    private void ensureEventHandler()
    {
        if(mHandlerThread == null)
        {
            mHandlerThread = HandlerThreadPool.getInstance().obtain("VideoPostrollAdImpl");
            mEventHandler = new EventHandler(mHandlerThread.getLooper());
        }
    }

    /**
     * Stores the user info for later loadAd calls, including the one replayed by onSurfaceCreate.
     */
    public void updateUserInfo(TVK_UserInfo userInfo)
    {
        mUserInfo = userInfo;
        LogUtil.printTag(FILE_NAME,0,40,TAG,"updateUserInfo, uin: " + mUserInfo.getUin()
                + ", vip: " + mUserInfo.isVip());
    }

    /**
     * Captures a frame at the current position of the current ad URL and returns the capture id.
     * The image arrives later through capImageLis. It throws IllegalStateException unless the ad
     * is PLAYING with a player.
     */
    public int captureImageInTime(int width, int height)
            throws IllegalStateException,IllegalArgumentException,IllegalAccessException
    {
        if(mAdState == AdState.AD_STATE_PLAYING && mMediaPlayer != null)
        {
            long nPos = mMediaPlayer.getCurrentPostion();
            LogUtil.printTag(FILE_NAME,0,40,TAG,"CaptureImageInTime, width:" + width + " height:" + height + " position: "
                    + nPos);

            // A width or height of zero or less makes it use the video's own size for both.
            if (width <= 0 || height <= 0)
            {
                width = mMediaPlayer.getVideoWidth();
                height = mMediaPlayer.getVideoHeight();
            }

            // Joint play captures from the packed URL, and single play from the clip playing now.
            String strPlayUrl = USE_JOINT_PLAY ? mPlayUrl : mPlayUrlList.get(mCurPlayIndex).getPlayUrl();

            IPlayerImageCapture imageCapture = PlayerImageCaptureFactory.CreatePlayerImageCaptrue(mContext);
            if (null == imageCapture) {
                throw new IllegalAccessException("Device not support");
            }

            View playview = null;
            if(mDispView != null)
            {
                playview = mDispView.getCurrentDisplayView();
            }

            // A negative return from the capture call is turned into IllegalAccessException.
            int nRet = imageCapture.CaptureImageWithPosition(capImageLis, playview, strPlayUrl, 99, nPos, width, height, MediaPlayerConfig.PlayerConfig.post_seek_search_range);
            if(nRet < 0) {
                throw new IllegalAccessException("Create capture image class failed");
            }

            return nRet;
        }
        else {
            LogUtil.printTag(FILE_NAME,0,40,TAG,"CaptureImageInTime, mediaplayer is not running");
            throw new IllegalStateException("ad mediaplayer is not running");
        }
    }

    /**
     * Records an external pause request and pauses the player. The flag keeps the start paths
     * listed at mIsRequestPause from restarting playback.
     */
    public void onPauseAdApplied()
    {
        LogUtil.printTag(FILE_NAME,0,10,TAG,"onPauseAdApplied ");
        mIsRequestPause = true;

        if (mMediaPlayer != null)
        {
            try
            {
                mMediaPlayer.pause();
            }
            catch (Exception e)
            {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Clears the pause request and starts the player directly, whatever mAdState holds.
     */
    public void onResumeAdApplied()
    {
        LogUtil.printTag(FILE_NAME,0,10,TAG,"onResumeAdApplied ");
        mIsRequestPause = false;

        if (mMediaPlayer != null)
        {
            try
            {
                mMediaPlayer.start();
            }
            catch (Exception e)
            {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Forwards the warner tip click to the host.
     */
    public void onWarnerTipClick()
    {
        LogUtil.printTag(FILE_NAME,0,40,TAG,"onWarnerTipClick ");
        if (mVideoAdListener != null)
        {
            mVideoAdListener.onWarnerTipClick();
        }

    }

    /**
     * Returns the total from the last dealReceivedAdItem, or 0 after release.
     */
    public long getAdDuration()
    {
        return mAllDuration;
    }

    /**
     * Switches the AdView between mini and full layout. Nothing happens if there is no AdView.
     */
    public void setAdUiMin( boolean flag )
    {

        if( mAdView != null ){
            mAdView.setMiniView(flag);
        }
    }

    /**
     * False when there is no AdView.
     */
    public boolean isCopyRightForWarner()
    {
        if( mAdView != null ){
            return mAdView.isWarnerVideo();
        }
        return false;
    }

    /**
     * Skips the current ad clip. Joint play asks the player to seek to its next clip. Single play
     * moves to the next URL, and after the last one it finishes the ad as a normal completion.
     */
    public void onForceSkipAd()
    {
        LogUtil.printTag(FILE_NAME,0,40,TAG,"onForceSkipAd ");
        if(USE_JOINT_PLAY)
        {
            if(mMediaPlayer != null)
            {
                try
                {
                    mMediaPlayer.seekToNextClip();
                }
                catch(Exception e)
                {
                    LogUtil.e(TAG, e);
                }
            }
        }
        else
        {
            // Same advance as the completion handler. For example, with 2 clips and an index of 1,
            // the index becomes 2, which ends the ad.
            mCurPlayIndex++;
            if (mCurPlayIndex == mPlayUrlList.size())
            {
                int nTime = 0;
                if(mAdView != null)
                {
                    nTime = mAdView.getAdPlayedDuration();
                    mAdView.informAdFinished();
                }

                Reset();
                if(mVideoAdListener != null)
                {
                    mVideoAdListener.onAdCompletion(nTime);
                }
            }
            else
            {
                doPlayForSinglePlay();
            }
        }
    }

    /**
     * Stores the mute setting so that createPlayer can apply it to later players, and applies it
     * now if a player exists. It always returns true.
     */
    public  boolean setOutputMute(boolean isMute)
    {
        mIsOutputMute = isMute;
        if (mMediaPlayer != null)
        {
            mMediaPlayer.setOutputMute(mIsOutputMute);
        }
        return true;
    }

    /**
     * Stored the same way as the mute setting, so the gain survives a rebuilt player.
     */
    public void setAudioGainRatio(float fRatio)
    {
        mAudioGain = fRatio;
        if (mMediaPlayer != null)
        {
            mMediaPlayer.setAudioGainRatio(mAudioGain);
        }
    }

    /**
     * Returns the stored setting, which holds whether or not a player exists.
     */
    public boolean getOutputMute()
    {
        return mIsOutputMute;
    }

    /**
     * Later players are created on the new view, and a current player is moved onto it now.
     */
    public void updatePlayerView(IVideoViewBase newDispView)
    {
        mDispView = newDispView;
        if (mMediaPlayer != null)
        {
            mMediaPlayer.updateVideoView(newDispView);
        }
    }
}
