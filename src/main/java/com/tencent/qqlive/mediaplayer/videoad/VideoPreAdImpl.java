/*
 * Runs a pre-roll video ad from request to completion. It builds an AdRequest from the video and
 * user info, sends it through an AdView, and receives the chosen ad items back through AdListener
 * callbacks. From those items it packs either one joint URL or a per-clip URL list, which may be
 * routed through the local download proxy. It plays them with an IPlayerBase whose events arrive
 * on a pooled handler thread. The single field mAdState carries progress from request through
 * preparing, playing and done, and results reach the caller through VideoPreAdListener and the ad
 * SDK through informAd calls.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.service.AdService;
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
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Works on two sides at once. As the AdView's listener it receives ad items, failures and UI
 * clicks. As IVideoPreAdBase it is driven by the host through loadAd, startAd, pause, skip and
 * surface events. Callbacks from the ad view, the host and the player's handler thread all read
 * and write the same state fields, and only closeAd, onReceiveAd and onReceiveAdSelector take the
 * object lock.
 */
public class VideoPreAdImpl implements AdListener, IVideoPreAdBase {
    private static final String TAG = "MediaPlayerMgr";
    private static final String FILE_NAME = "VideoPreAdImpl.java";
    private Context mContext;
    private IVideoViewBase mDispView;
    /**
     * Created in the constructor when a context can be found, otherwise lazily by loadAd. Release
     * sets it to null, after which most entry points log and return without acting.
     */
    private AdView mAdView;
    /**
     * Player for the ad clips. Each doPlay call stops any previous instance before createPlayer
     * makes a new one, and the teardown paths set the field to null once they have stopped it.
     */
    private IPlayerBase mMediaPlayer;

    /**
     * Receives every outcome: prepared, completion, errors, clicks and download-done. It is
     * checked for null before each call because release clears it.
     */
    private VideoPreAdListener mVideoAdListener;

    /**
     * Starts true, and only dealReceivedAdItem assigns it, always to false, so once single-clip
     * mode is chosen it stays chosen for this object. When true, all items play through one URL in
     * mPlayUrl and positions come straight from the player. When false, clips in mPlayUrlList play
     * one by one, indexed by mCurPlayIndex.
     */
    private boolean USE_JOINT_PLAY = true;
    /**
     * Pooled thread whose looper runs EventHandler, so player events are handled off the caller's
     * thread. Reset and release hand it back to the pool, and ensureEventHandler obtains a new one
     * when a player or delayed notice needs it.
     */
    private HandlerThread mHandlerThread = null;
    private EventHandler mEventHandler;
    /**
     * Playback id from the proxy's StartPlayByUrl, used only on the TV HLS path. The value -1
     * means none was started, and release stops it only when it is above zero.
     */
    private int mDWPlayID = -1;

    /**
     * True while the ad is being reopened after a surface loss or reloaded by onSurfaceCreate. In
     * single-clip mode it makes the prepared handler report prepared instead of auto-starting a
     * later clip. startAd clears it.
     */
    private boolean mIsContinuePlaying = false;
    /**
     * Set when startAd actually moves to PLAYING and cleared by Reset. isFirstPlaying returns its
     * negation.
     */
    private boolean mHaveStartAd = false;
    /**
     * Keeps onAdDownloadDone to one call per ad session. Both the all-local post in
     * dealReceivedAdItem and the no-more-data player message check and set it, and Reset clears
     * it.
     */
    private boolean mHaveNotifyDownloadDone = false;
    /**
     * Set when the player becomes prepared while the display surface is not ready. onSurfaceCreate
     * then sends the owed onAdPrepared and clears it.
     */
    private boolean mIsNeedCallPreparedOnCreated = false;
    /**
     * Set by closeAdVideoBySurfaceDestroy and cleared by onSurfaceCreate or loadAd. While it is
     * set, both doPlay methods refuse to open a player and reportPlayPosition returns 0.
     */
    private boolean mIsNeedContinuePlay = false;
    /**
     * Set when the surface is lost while the ad request is still out (AD_STATE_CGIING).
     * onSurfaceCreate then issues loadAd again instead of reopening a player.
     */
    private boolean mIsNeedGetAdUrl = false;
    /**
     * Player position captured when the surface is destroyed during PLAYING, and used as the start
     * position when onSurfaceCreate reopens the same URL. In other states the earlier value is
     * kept.
     */
    private long mLastPlayPosition;

    /**
     * Sum of the durations of the items from the last onReceiveAd. It is passed to onAdPrepared
     * and onReceivedAd and is the total that getRemainTime subtracts from. release sets it to 0,
     * but Reset does not.
     */
    private long mAllDuration = 0;

    /**
     * Request id read back from the AdRequest after loadAd. getRequestID reports "NONE" while it
     * is empty.
     */
    private String mRequestID;
    /**
     * Progress of the current ad session. NONE holds only until the first loadAd, because Reset
     * always moves to DONE. Callbacks that find NONE or DONE treat the session as closed and drop
     * their input.
     */
    private AdState mAdState = AdState.AD_STATE_NONE;
    /**
     * Set only by onFailed for error codes 101 and 200. onClickReturn and onClickPlay report to
     * the ad SDK only while it is true.
     */
    private boolean mIsNeedCallAdReport = false;
    /**
     * Request path: CGIING once the request is sent, then RECEIVED_ADURL when items arrive,
     * PREPARING while a player opens, PREPARED, PLAYING, and DONE. The ad-selector branch goes
     * ADSELECT_RECEIVED and then ADSELECTING, when startAd attaches the selector view.
     */
    public enum AdState {
        AD_STATE_NONE,
        AD_STATE_CGIING,
        AD_STATE_ADSELECT_RECEIVED,
        AD_STATE_ADSELECTING,
        AD_STATE_RECEIVED_ADURL,
        AD_STATE_PREPARING,
        AD_STATE_PREPARED,
        AD_STATE_PLAYING,
        AD_STATE_DONE
    };

    /**
     * Set by onReceiveAdSelector and cleared by Reset. isAdSelector returns it.
     */
    private boolean mIsAdSelector = false;
    // video info
    private TVK_PlayerVideoInfo mVideoInfo;
    /**
     * The video info, definition and user kept from loadAd, so that onSurfaceCreate can send the
     * same request again after a surface loss.
     */
    private String mDefinition;
    private TVK_UserInfo mUserInfo;

    /**
     * Joint-play URL for all items. onSurfaceCreate reuses it to reopen after a surface loss.
     */
    private String mPlayUrl;
    /**
     * Per-clip URLs and durations for single-clip play. Position math in reportPlayPosition,
     * getRemainTime and getAdCurrentPosition sums the durations of entries before mCurPlayIndex.
     */
    private List<AdPlayUrlInfo> mPlayUrlList;
    /**
     * Entries parsed from the proxy's reply to startAdvPlay. Reset stops proxy playback for each
     * entry's data id.
     */
    private ArrayList<VideoAdUtils.DwReturnVInfo> mDwUrlList;
    /**
     * Index of the clip now playing in mPlayUrlList. The completion message and onForceSkipAd
     * advance it, and Reset sets it back to 0.
     */
    private int mCurPlayIndex;
    /**
     * True only when exactly one item arrived and it is streaming. It forces single-clip mode and
     * selects the TV proxy path.
     */
    private boolean mIsHls = false; // video is hls
    /**
     * Mute and gain are remembered so that createPlayer applies them to each new player. A gain of
     * exactly 1.0f is not sent at all.
     */
    private boolean mIsOutputMute = false;
    private float mAudioGain = 1.0f;
    /**
     * Set by onPauseAdApplied and cleared by onResumeAdApplied. While true, startAd, resumeAd and
     * onLandingViewClosed leave the player stopped, although startAd still moves the state to
     * PLAYING.
     */
    private boolean mIsRequestPause = false;

    // 单点播放暂停
    private boolean mIsPauseForSinglePlay = false;

    /**
     * 构造函数
     */
    public VideoPreAdImpl(Context ctx, IVideoViewBase videoView ,Object handler) {
        // The constructor obtains the event thread at once and creates the AdView when a context
        // can be found. loadAd can still create the view later if none was made here.
        mContext = ctx;
        mDispView = videoView;

        mHandlerThread = HandlerThreadPool.getInstance().obtain(
                "VideoPostrollAdImpl");
        mEventHandler = new EventHandler(mHandlerThread.getLooper());

        // Uses the display view's own context when it is a ViewGroup with a root view, and falls
        // back to the passed context if that context is null.
        Context adViewContext = mContext;
        if(mDispView != null && mDispView instanceof ViewGroup) {
            ViewGroup rootView =  ((ViewGroup)mDispView);
            if(rootView.getRootView() != null) {
                adViewContext = rootView.getContext();
                if(adViewContext == null) {
                    adViewContext = mContext;
                }
            }
        }

        // With no usable context the constructor returns early, leaving mAdView null until loadAd
        // creates it.
        if(adViewContext == null)
        {
            return;
        }
        mAdView = new AdView(adViewContext);
        mAdView.setAdListener(this);
        try {
            // A handler that is not an AdServiceHandler makes the cast throw. The exception is
            // logged, and the ad view stays usable without a service handler.
            mAdView.setAdServieHandler((AdServiceHandler)handler);
        } catch (Exception ex) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setAdServerHandler, error,: " + ex.toString());
        }
        mCurPlayIndex = 0;
        mIsAdSelector = false;
    }

    @Override
    public void loadAd(TVK_PlayerVideoInfo videoInfo, String Definition, TVK_UserInfo userinfo) {
        // The saved arguments let onSurfaceCreate repeat this exact request. Clearing the four
        // surface flags first makes each new request start clean. The reload path in
        // onSurfaceCreate relies on this and sets mIsContinuePlaying again right after calling
        // here.
        mVideoInfo = videoInfo;
        mDefinition = Definition;
        mUserInfo = userinfo;

        mIsNeedCallPreparedOnCreated = false;
        mIsNeedContinuePlay = false;
        mIsNeedGetAdUrl = false;
        mIsContinuePlaying = false;

        String loadvid = videoInfo.getVid();
        String loadcid = videoInfo.getCid();
        // When vid and cid are the same string, an empty cid is sent instead.
        if (loadvid != null && loadvid.equals(loadcid)) {
            loadcid = "";
        }

        // 专辑广告的总开关
        MediaPlayerConfig.AdConfig adconfig = MediaPlayerConfig.getAdConfig(videoInfo.getCid());
        adconfig.printAdConfig();

        LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "loadpreAd, vid: " + loadvid + " cid: " + loadcid + ", uin: "
                        + mUserInfo.getUin() + ", isVip: "
                        + mUserInfo.isVip() + ", def: " + Definition);

        // Moving to CGIING before sending makes onReceiveAd accept the reply, since it drops
        // results in NONE or DONE. It also lets a surface loss during the request be noticed.
        mAdState = AdState.AD_STATE_CGIING;

        VideoAdUtils.setAdConfig(videoInfo);
        AdRequest adReq = new AdRequest(loadvid, loadcid, 1);
        adReq.setUin(mUserInfo.getUin());

        // 设置用户id和登录标识
        if (!TextUtils.isEmpty(mUserInfo.getAccessToken())) {
            // 组建QQLive代理登陆的必备字段
            StringBuilder login_COOKIE = new StringBuilder();
            // With openid A, token B, key C, pf D and login cookie E, the value becomes
            // openid=A;access_token=B;oauth_consumer_key=C;pf=D;E. Without a token, only the login
            // cookie is sent.
            login_COOKIE.append("openid=");
            login_COOKIE.append(mUserInfo.getOpenId());
            login_COOKIE.append(";access_token=");
            login_COOKIE.append(mUserInfo.getAccessToken());
            login_COOKIE.append(";oauth_consumer_key=");
            login_COOKIE.append(mUserInfo.getOauthConsumeKey());
            login_COOKIE.append(";pf=");
            login_COOKIE.append(mUserInfo.getPf());
            if (!TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
                login_COOKIE.append(";");
                login_COOKIE.append(mUserInfo.getLoginCookie());
            }
            adReq.setLoginCookie(login_COOKIE.toString());

        } else {
            adReq.setLoginCookie(mUserInfo.getLoginCookie());
        }

        // 设置DEF信息
        adReq.setFmt(Definition);
        adReq.setTypeId(videoInfo.getTypeID());

        adReq.setMid(VideoAdUtils.getMid(mContext));

        // 渠道号
        adReq.setSdtfrom(PlayerStrategy.getSdtfrom());
        adReq.setPlatform(PlayerStrategy.getPlatform());

        adReq.setGuid(TencentVideo.getStaGuid());

        // The extra parameter map comes from the video info. On a mobile network with a non-empty
        // upc value, a "unicom" entry is added, and a new map is created first if none was given.
        Map oteherMap = videoInfo.getAdRequestParamMap();
        if (!TextUtils.isEmpty(TencentVideo.upc)
                && VcSystemInfo.isNetworkTypeMobile(this.mContext)) {
            if (oteherMap == null) {
                oteherMap = new HashMap();
            }
            oteherMap.put("unicom", TencentVideo.upc);
        }
        adReq.setOtherInfoMap(oteherMap);

        if ((adconfig.pre_ad_on) && (adconfig.use_ad)) {
            // 创建播放模式
            if (!TextUtils.isEmpty(videoInfo.getPlayMode())) {
                // A play mode supplied by the video info wins, and NORMAL is the default when it
                // is empty.
                adReq.setPlayMode(videoInfo.getPlayMode());
            } else {
                adReq.setPlayMode("NORMAL");
            }

            // 设置PlayFlow 是否为直播广告
            if (1 == videoInfo.getPlayType()) {
                adReq.setLive(1);
            } else {
                // 设置PlayFlow是否为离线广告
                if ((3 == videoInfo
                        .getPlayType())
                        || (4 == videoInfo
                        .getPlayType())) {
                    // Play types 3 and 4 always mark the request as cached. The recorded duration
                    // is added only when the proxy is enabled and its manager exists.
                    adReq.setCache(true);
                    String vkey = loadvid + "." + Definition;
                    if ((MediaPlayerConfig.PlayerConfig.use_proxy)
                            && (FactoryManager.getPlayManager() != null)) {
                        adReq.setVideoDura(FactoryManager.getPlayManager()
                                .getRecordDuration(loadvid, Definition));
                    }
                } else {
                    // 设置PlayFlow是否为cgi缓存的离线广告
                    if ((MediaPlayerConfig.PlayerConfig.use_proxy)
                            && (FactoryManager.getPlayManager() != null)
                            && (FactoryManager.getPlayManager()
                            .isOfflineRecord(videoInfo.getVid(),
                                    Definition))) {
                        // For any other play type, the request counts as cached only when the
                        // proxy reports an offline record for this vid and definition.
                        adReq.setCache(true);
                        adReq.setVideoDura(FactoryManager.getPlayManager()
                                .getRecordDuration(loadvid, Definition));
                    }
                }
            }
        } else {
            // 当广告总开关关闭的时候，不在这里return，仍然发请求给广告sdk
            adReq.setPlayMode("CONTROL");
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "loadpreAd, config closed");
        }

        // 设置用户等级
        if (TextUtils.isEmpty(mUserInfo.getAccessToken())
                && TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
            // Order matters here. A user with neither token nor cookie gets 0 even if marked VIP,
            // a logged-in VIP gets 2, and any other logged-in user gets 1.
            adReq.setPu(0);
        } else if (mUserInfo.isVip()) {
            adReq.setPu(2);
        } else {
            adReq.setPu(1);
        }

        // The view is made lazily when the constructor found no context. This path takes the
        // context of the display view's root view, falling back to the stored context.
        if (mAdView == null) {
            Context adViewContext = mContext;
            if (mDispView != null && mDispView instanceof ViewGroup) {
                ViewGroup rootView = ((ViewGroup) mDispView);
                if (rootView.getRootView() != null) {
                    adViewContext = rootView.getRootView().getContext();
                    if (adViewContext == null) {
                        adViewContext = mContext;
                    }
                }
            }
            mAdView = new AdView(adViewContext);
            mAdView.setAdListener(this);
        }

        // The listener is registered again even for an existing view, so the callbacks for this
        // request come back here.
        mAdView.setAdListener(this);

        // 处理小窗口通知的逻辑
        if (videoInfo.isMiniWindow()) {
            mAdView.setMiniView(true);
        } else {
            mAdView.setMiniView(false);
        }

        // The request id is read only after loadAd has been given the request.
        mAdView.loadAd(adReq);
        mRequestID = adReq.getRequestId();
    }

    /**
     * 连播预请求广告功能，需要提供下一个视频的vid，和对应cid （视cid而定），才可以请求预请求广告
     *
     * @param videoInfo
     *            当前视频信息
     * @param Definition
     *            当前视频清晰度
     * @param userinfo
     *            当前用户信息
     */
    @Override
    public void preLoadNextAd(TVK_PlayerVideoInfo videoInfo,
                              String Definition, TVK_UserInfo userinfo) {
        // Pre-requests the next video's ad through AdService with this object as listener. It does
        // not touch mAdState, the ad view or the current session. It overwrites mUserInfo, builds
        // the request the same way as loadAd from the next vid and cid, and returns early when
        // there is no next vid. The ad config is still looked up by the current video's cid.
        mUserInfo = userinfo;
        String loadvid = videoInfo.getNextVid();
        String loadcid = videoInfo.getNextCid();
        if (TextUtils.isEmpty(loadvid)) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "preLoadNextAd, vid empty, need not load, vid: " + loadvid
                            + " cid: " + loadcid);
            return;
        }
        if (loadvid != null && loadvid.equals(loadcid)) {
            loadcid = "";
        }
        LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "preLoadNextAd, vid: " + loadvid + " cid: " + loadcid
                        + ", uin: " + userinfo.getUin() + ", isVip: "
                        + userinfo.isVip());
        MediaPlayerConfig.AdConfig adconfig = MediaPlayerConfig.getAdConfig(videoInfo.getCid());
        VideoAdUtils.setAdConfig(videoInfo);

        AdRequest adReq = new AdRequest(loadvid, loadcid, 1);

        // 下面设置一些动态参数
        adReq.setUin(mUserInfo.getUin());

        // 设置用户id和登录标识
        if (!TextUtils.isEmpty(mUserInfo.getAccessToken())) {
            // 组建QQLive代理登陆的必备字段
            StringBuilder login_COOKIE = new StringBuilder();
            login_COOKIE.append("openid=");
            login_COOKIE.append(mUserInfo.getOpenId());
            login_COOKIE.append(";access_token=");
            login_COOKIE.append(mUserInfo.getAccessToken());
            login_COOKIE.append(";oauth_consumer_key=");
            login_COOKIE.append(mUserInfo.getOauthConsumeKey());
            login_COOKIE.append(";pf=");
            login_COOKIE.append(mUserInfo.getPf());
            if (!TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
                login_COOKIE.append(";");
                login_COOKIE.append(mUserInfo.getLoginCookie());
            }
            adReq.setLoginCookie(login_COOKIE.toString());

        } else {
            adReq.setLoginCookie(mUserInfo.getLoginCookie());
        }

        // 设置DEF信息
        adReq.setFmt(Definition);
        adReq.setTypeId(videoInfo.getTypeID());

        adReq.setMid(VideoAdUtils.getMid(mContext));

        // 渠道号
        adReq.setSdtfrom(PlayerStrategy.getSdtfrom());
        adReq.setPlatform(PlayerStrategy.getPlatform());

        adReq.setGuid(TencentVideo.getStaGuid());

        Map oteherMap = videoInfo.getAdRequestParamMap();
        if (!TextUtils.isEmpty(TencentVideo.upc)
                && VcSystemInfo.isNetworkTypeMobile(mContext)) {
            if (oteherMap == null) {
                oteherMap = new HashMap();
            }
            oteherMap.put("unicom", TencentVideo.upc);
        }
        adReq.setOtherInfoMap(oteherMap);

        if ((adconfig.pre_ad_on) && (adconfig.use_ad)) {
            // 创建播放模式
            if (!TextUtils.isEmpty(videoInfo.getPlayMode())) {
                adReq.setPlayMode(videoInfo.getPlayMode());
            } else {
                adReq.setPlayMode("NORMAL");
            }

            // 设置PlayFlow 是否为直播广告
            if (1 == videoInfo.getPlayType()) {
                adReq.setLive(1);
            } else {
                // 设置PlayFlow是否为离线广告
                if ((3 == videoInfo
                        .getPlayType())
                        || (4 == videoInfo
                        .getPlayType())) {
                    adReq.setCache(true);
                    String vkey = loadvid + "." + Definition;
                    if ((MediaPlayerConfig.PlayerConfig.use_proxy)
                            && (FactoryManager.getPlayManager() != null)) {
                        adReq.setVideoDura(FactoryManager.getPlayManager()
                                .getRecordDuration(loadvid, Definition));
                    }
                } else {
                    // 设置PlayFlow是否为cgi缓存的离线广告
                    if ((MediaPlayerConfig.PlayerConfig.use_proxy)
                            && (FactoryManager.getPlayManager() != null)
                            && (FactoryManager.getPlayManager()
                            .isOfflineRecord(loadvid,
                                    Definition))) {
                        adReq.setCache(true);
                        adReq.setVideoDura(FactoryManager.getPlayManager()
                                .getRecordDuration(loadvid, Definition));
                    }
                }
            }
        } else {
            // 当广告总开关关闭的时候，不在这里return，仍然发请求给广告sdk
            adReq.setPlayMode("CONTROL");
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "loadpreAd, config closed");
        }

        // 设置用户等级
        if (TextUtils.isEmpty(mUserInfo.getAccessToken())
                && TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
            adReq.setPu(0);
        } else if (mUserInfo.isVip()) {
            adReq.setPu(2);
        } else {
            adReq.setPu(1);
        }

        // 请求play flow数据。
        AdService.getInstance().preLoadAd(mContext, this, adReq);
    }

    /**
     * Replaces the single receiver of all ad outcomes. Passing null silences the callbacks,
     * because every call site checks for null.
     */
    @Override
    public void setVideoAdListener(VideoPreAdListener videoadListener) {
        mVideoAdListener = videoadListener;
    }

    /**
     * Behaviour depends on the state. In PREPARED it moves to PLAYING, starts the stat timer that
     * attaches the ad view once the player position moves, and starts the player unless a pause
     * was requested. In ADSELECT_RECEIVED it attaches the selector view instead. Any other state
     * falls through to resumeAd, which acts only in PLAYING.
     */
    @Override
    public void startAd() {
        if ((mAdView != null)) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "startAd, mIsRequestPause: " + mIsRequestPause);

            if (AdState.AD_STATE_PREPARED == mAdState) {

                // Returning here leaves the state at PREPARED, so a later startAd, or
                // onLandingViewClosed, can still begin playback.
                if (mAdView.hasLandingView()) {
                    LogUtil.printTag(FILE_NAME, 0, 20,
                            TAG, "startAd, have midPage, return");

                    return;
                }

                if (mIsContinuePlaying) {
                    mIsContinuePlaying = false;
                }
                mAdState = AdState.AD_STATE_PLAYING;

                mHaveStartAd = true;
                startStatTimer();
                try {
                    if (!mIsRequestPause) {
                        mMediaPlayer.start();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            } else if (AdState.AD_STATE_ADSELECT_RECEIVED == mAdState) {
                if (mAdView != null) {
                    mAdState = AdState.AD_STATE_ADSELECTING;
                    if (mDispView != null && mDispView instanceof ViewGroup) {
                        mAdView.attachTo((ViewGroup) mDispView);
                    } else {
                        LogUtil.printTag(FILE_NAME, 0,
                                10, TAG,
                                "onReceiveAdSelector, Dispview is error");
                    }
                }
            } else {
                resumeAd();
            }
        } else {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "startAd, mAdView or mMediaPlayer is null, state: " + mAdState);

        }
    }

    @Override
    public void closeAd() {
        // The lock is shared with onReceiveAd and onReceiveAdSelector, so an ad reply cannot be
        // handled halfway through a close.
        synchronized (this) {
            try {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "CloseVideo");

                // The ad SDK is told only once for a live session. When already in NONE or DONE,
                // only Reset runs. A failed pause is ignored so the asynchronous stop is still
                // tried.
                if (AdState.AD_STATE_DONE != mAdState
                        && AdState.AD_STATE_NONE != mAdState) {
                    mAdState = AdState.AD_STATE_DONE;
                    if (mAdView != null) {
                        mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
                    }
                    if (mMediaPlayer == null) {
                        LogUtil.printTag(FILE_NAME, 0,
                                20, TAG,
                                "CloseAd, mMediaPlayer is null");
                    } else {
                        try {
                            mMediaPlayer.pause();
                        } catch (Exception ex) {

                        }
                        try {
                            mMediaPlayer.stopAsync();
                            mMediaPlayer = null;
                        } catch (Exception ex) {
                            LogUtil.e(TAG, ex);
                        }
                    }
                }
                // Reset runs in every case, which recycles the handler thread and leaves the state
                // at DONE.
                Reset();
            }
            catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Same guard as closeAd, but reports a user skip, stops the player synchronously and takes no
     * lock. Reset runs whether or not a session was live.
     */
    @Override
    public void skipAd() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "SkipAd ");
        if (AdState.AD_STATE_DONE != mAdState
                && AdState.AD_STATE_NONE != mAdState) {
            mAdState = AdState.AD_STATE_DONE;
            if (mAdView != null) {
                mAdView.informAdSkipped(AdView.SkipCause.USER_SKIP);
            }
            if (mMediaPlayer == null) {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                        "SkipAd, mMediaPlayer is null");
            } else {
                try {
                    mMediaPlayer.stop();
                    mMediaPlayer = null;
                } catch (Exception ex) {
                    LogUtil.e(TAG, ex);
                }
            }
        }
        Reset();
    }

    /**
     * Pauses only a playing ad. In single-clip mode, while a later clip is still preparing and no
     * surface resume is pending, the pause is only recorded. Example: with clip index 1 preparing,
     * the flag is set, and the prepared handler then skips its automatic start of that clip.
     */
    @Override
    public void pauseAd() {
        if (!USE_JOINT_PLAY && (AdState.AD_STATE_PREPARING == mAdState
                && !mIsNeedContinuePlay && mCurPlayIndex >= 1)) {
            // 单点播放没准备好的情况下，暂停标记一下
            mIsPauseForSinglePlay = true;
            return;
        }

        if ((AdState.AD_STATE_PLAYING == mAdState) && (mMediaPlayer != null)) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "pauseAd");

            try {
                mMediaPlayer.pause();
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        } else {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG,
                    "pauseAd, state error or mediaPlayer is null");
        }
    }

    /**
     * Private counterpart of startAd for the PLAYING state. It restarts the player unless a
     * landing view is shown or a pause was requested. In the same single-clip preparing case as
     * pauseAd, it clears the recorded pause first.
     */
    private void resumeAd() {
        if (!USE_JOINT_PLAY && (AdState.AD_STATE_PREPARING == mAdState  && !mIsNeedContinuePlay && mCurPlayIndex >= 1)) {
            // 还没准备起来的时候设置resume , 需要把状态置为非暂停状态
            mIsPauseForSinglePlay = false;
        }

        if ((AdState.AD_STATE_PLAYING == mAdState) && (mMediaPlayer != null)) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "resumeAd, mIsRequestPause:" + mIsRequestPause);

            if (mAdView != null && !mAdView.hasLandingView()) {
                try {
                    if (!mIsRequestPause) {
                        mMediaPlayer.start();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            } else {
                LogUtil.printTag(FILE_NAME, 0, 20,
                        TAG, "resumeAd, have midPage, return");
            }
        } else {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG,
                    "resumeAd, state error or mediaPlayer is null, state: "
                            + mAdState);
        }
    }

    /**
     * Called when the display surface is going away. It marks that onSurfaceCreate must continue
     * the ad, and then acts by state. A pending request is marked for reload. An attached selector
     * is told the app paused. In any playing or preparing state, the position is saved when
     * playing, and the player is paused, stopped asynchronously and dropped, while mAdState is
     * left as it was for onSurfaceCreate to read.
     */
    @Override
    public void closeAdVideoBySurfaceDestroy() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "CloseAdVideoBySurfaceDestroy");
        mIsNeedContinuePlay = true;
        if (this.mAdState == AdState.AD_STATE_CGIING) {
            mIsNeedGetAdUrl = true;
        } else if (this.mAdState == AdState.AD_STATE_ADSELECTING) {
            if (mAdView != null) {
                // 推送暂停状态
                mAdView.informAppStatus(1);
            }
        } else if (this.mAdState == AdState.AD_STATE_ADSELECT_RECEIVED) {

        } else {
            try {
                if (this.mAdState == AdState.AD_STATE_PLAYING) {
                    // Only a PLAYING state refreshes the saved position. An ad lost while
                    // preparing reopens at the last value saved.
                    mLastPlayPosition = mMediaPlayer.getCurrentPostion();
                }
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "CloseAdVideoBySurfaceDestroy， mLastPlayPosition: "
                                + mLastPlayPosition);
                if (mMediaPlayer == null) {
                    return;
                }

                pauseAd();
                mMediaPlayer.stopAsync();
                mMediaPlayer = null;
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Resolves what closeAdVideoBySurfaceDestroy or the prepared handler left pending. That is
     * either an owed prepared notice, a request to reload, a selector to resume, or a player to
     * reopen at the saved position. With no flag set, it only logs.
     */
    @Override
    public void onSurfaceCreate() {
        if (mIsNeedCallPreparedOnCreated) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "OnSurfaceCreate, NeedOpenPlayerOnCreated, doplay");

            mIsNeedCallPreparedOnCreated = false;
            // Reset may have recycled the handler, so one is obtained again before posting. The
            // notice runs 200 ms later on the handler thread and carries the total duration.
            ensureEventHandler();
            mEventHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onAdPrepared(mAllDuration);
                    }
                }
            }, 200);

        } else if (mIsNeedContinuePlay) {
            mIsNeedContinuePlay = false;
            if (mIsNeedGetAdUrl) {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "OnSurfaceCreate, ContinuePlay, need get url");

                loadAd(mVideoInfo, mDefinition, mUserInfo);
                // Set after loadAd because loadAd clears this flag.
                mIsContinuePlaying = true;
                if (mVideoAdListener != null) {
                    mVideoAdListener.onContinuePrepareing();
                }
            } else {
                if (mAdState == AdState.AD_STATE_ADSELECTING) {
                    if (mAdView != null) {
                        // 推送恢复播放状态
                        mAdView.informAppStatus(2);
                    }
                } else if (mAdState == AdState.AD_STATE_ADSELECT_RECEIVED) {

                } else {
                    LogUtil.printTag(FILE_NAME, 0, 40,
                            TAG,
                            "OnSurfaceCreate, ContinuePlay, need continue play, startPosition: "
                                    + mLastPlayPosition);
                    mIsContinuePlaying = true;
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onContinuePrepareing();
                    }
                    // Reopening goes through PREPARING again. Because mIsContinuePlaying is now
                    // true, the prepared handler takes the report-prepared branch even for a later
                    // clip in single-clip mode. The caller is expected to answer with startAd,
                    // which clears the flag.
                    mAdState = AdState.AD_STATE_PREPARING;
                    try {
                        createPlayer(selectPlayer());
                        if (USE_JOINT_PLAY) {
                            mMediaPlayer.openPlayerByURL(mPlayUrl, null,
                                    mLastPlayPosition, 0, false);
                        } else {
                            // In single-clip mode the current clip is reopened, so the saved
                            // position is within that clip rather than across the whole ad.
                            mMediaPlayer.openPlayerByURL(mPlayUrlList.get(mCurPlayIndex).getPlayUrl(), null,
                                    mLastPlayPosition, 0, false);
                        }
                    } catch (Exception ex) {
                        LogUtil.e(TAG, ex);
                        LogUtil.printTag(FILE_NAME, 0, 40,
                                TAG,
                                "OnSurfaceCreate, ContinuePlay, exception happed "
                                        + ex.toString());
                        // On failure the ad SDK gets the played duration and a play-failed skip,
                        // the session resets, and the caller receives error 2012 with that
                        // duration.
                        int duration = 0;
                        if (mAdView != null) {
                            duration = mAdView.getAdPlayedDuration();
                            mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                        }
                        Reset();
                        if (mVideoAdListener != null) {
                            mVideoAdListener.onPlayAdError(
                                    2012,
                                    duration);
                        }
                    }
                }

            }

        } else {

            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "OnSurfaceCreate, ContinuePlay, do nothing");
        }
    }

    @Override
    public void onReceiveAd(AdVideoItem[] items, int recommendType) {

        // Replies arriving with no ad view, or after the session reached NONE or DONE, such as
        // after closeAd, are dropped without a callback.
        synchronized (this) {
            try {
                if ((mAdView == null) || (AdState.AD_STATE_DONE == mAdState)
                        || (AdState.AD_STATE_NONE == mAdState)) {
                    LogUtil.printTag(FILE_NAME, 0, 40,
                            TAG, "onReceiveAd state error, state: " + mAdState);
                    return;
                }
                if (items != null) {
                    LogUtil.printTag(FILE_NAME, 0, 40,
                            TAG,
                            "onReceiveAd, type: " + recommendType + ", itmes: "
                                    + items.length + ", isWarner: "
                                    + mAdView.isWarnerVideo());

                    // The total is rebuilt on every reply. Example: items of 15 and 30 give 45.
                    mAllDuration = 0;
                    for (int i = 0; i < items.length; i++) {
                        mAllDuration += items[i].getDuration();
                    }

                    // During selector play the caller already heard onReceivedAd from
                    // onReceiveAdSelector, so it is not sent twice.
                    if (mVideoAdListener != null && AdState.AD_STATE_ADSELECTING != mAdState) {
                        mVideoAdListener.onReceivedAd(mAllDuration);
                    }

                    mAdState = AdState.AD_STATE_RECEIVED_ADURL;
                    dealReceivedAdItem(items);
                } else
                // 数组为空，通知广告sdk
                {
                    // A null item array ends the session as if the ad finished empty. The view is
                    // closed, the SDK is told the skip had another reason, and the caller gets
                    // completion with 0.
                    LogUtil.printTag(FILE_NAME, 0, 10,
                            TAG, "dealReceivedAdItem, array is null");
                    if (mAdView != null) {
                        mAdView.close();
                        mAdView.informAdSkipped(AdView.SkipCause.OTHER_REASON);
                    }
                    Reset();
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onAdCompletion(0);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Marks that the ad SDK will show a selector. It reports onReceivedAd with whatever
     * mAllDuration holds at this point and waits in ADSELECT_RECEIVED for startAd to attach the
     * view.
     */
    @Override
    public void onReceiveAdSelector(int adcount) {
        synchronized (this) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "onReceiveAdSelector, state: " + mAdState);
            mIsAdSelector = true;
            if (mVideoAdListener != null) {
                mVideoAdListener.onReceivedAd(mAllDuration);
            }
            mAdState = AdState.AD_STATE_ADSELECT_RECEIVED;
        }
    }

    /**
     * Stays true from onReceiveAdSelector until the next Reset.
     */
    @Override
    public boolean isAdSelector() {
        return mIsAdSelector;
    }

    /**
     * Zero until the first onReceiveAd and after release. Otherwise it is the sum from the latest
     * reply.
     */
    @Override
    public long getAdDuration() {
        return mAllDuration;
    }

    /**
     * 处理广告对象，根据当前的环境情况以及广告的情况选择合适的播放方式，如果在过程中出现错误将会走错误回调
     *
     * @param items 回调得到的广告对象
     * @throws Exception
     */
    private void dealReceivedAdItem(AdVideoItem[] items) throws Exception {
        // The null check repeats the one in onReceiveAd. It ends with completion at 0 and a skip
        // with another reason.
        if (items == null) // 如果items为空，那么直接回调广告播放完毕
        {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "dealReceivedAdItem, array is null");
            if (mAdView != null) {
                mAdView.close();
                mAdView.informAdSkipped(AdView.SkipCause.OTHER_REASON);
            }
            Reset();
            if (mVideoAdListener != null) {
                mVideoAdListener.onAdCompletion(0);
            }
            return;
        }

        // 判断是否可播放广告
        if ((mVideoAdListener == null) || (!mVideoAdListener.isNeedPlayAd())) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "dealReceivedAdItem, need not play ad, ");
            if (mAdView != null) {
                mAdView.close();
                mAdView.informAdSkipped(AdView.SkipCause.REQUEST_TIMEOUT);
            }
            Reset();
            if (mVideoAdListener != null) {
                mVideoAdListener.onAdCompletion(0);
            }
            return;
        }

        // 判断离线缓存是否全部下载完毕，如果没有下载完毕，那么会开启proxy和p2p的播放模式
        boolean isAllLocal = true;
        // One non-cached item is enough to make isAllLocal false. An empty array leaves it true.
        for (int i = 0; i < items.length; i++) {
            if (!items[i].isCache()) {
                isAllLocal = false;
            }
        }
        if (items.length == 1 && items[0].isStreaming()) {
            mIsHls = true;
        }

        MediaPlayerConfig.AdConfig adconfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());

        // 确定是否需要使用联合播放
        do {
            if (!adconfig.use_self_player
                    || !PlayerStrategy.isSelfPlayerAvailable(mContext)) {
                USE_JOINT_PLAY = false;
                break;
            }
            // 联合播放开关
            if (!adconfig.use_joint_play) {
                USE_JOINT_PLAY = false;
                break;
            }
            // HLS广告也使用单点广告
            if (mIsHls) {
                USE_JOINT_PLAY = false;
                break;
            }
        } while (false);

        // PREPARING is set before packing, so the catch below and the doPlay methods all start
        // from the same state.
        mAdState = AdState.AD_STATE_PREPARING;
        try {
            // 如果有任一一个非本地的数据，且使用开关开启的情况，走下面的路线，否则就走拼单udl的播报模式
            if (!isAllLocal
                    && (adconfig.is_use_download)
                    && (FactoryManager.getPlayManager() != null
                    && FactoryManager.getPlayManager().isExistP2P() && (MediaPlayerConfig.PlayerConfig.use_proxy))) {
                LogUtil.printTag(FILE_NAME, 0, 40,
                        TAG, "use download local proxy ");
                // On TV with an HLS ad, only the first clip is routed through the proxy. The id
                // from StartPlayByUrl is kept for release, and the clip URL is replaced only when
                // the proxy builds a non-empty one.
                if (PlayerStrategy.IS_TV && mIsHls) {
                    // tv版hls广告用单点模式播放，先设置cookie
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG,"TV & HLS");

                    FactoryManager.getPlayManager().setCookie(mUserInfo.getLoginCookie());
                    FactoryManager.getPlayManager().pushEvent(6);

                    mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(items);

                    mDWPlayID = FactoryManager.getPlayManager().StartPlayByUrl(0, 3, 2, "", "", 0,
                            false, TencentVideo.getStaGuid(), 0, 0, mPlayUrlList.get(0).getPlayUrl());
                    String tmpString = FactoryManager.getPlayManager().buildPlayURLMP4(mDWPlayID, false);

                    if (!TextUtils.isEmpty(tmpString)) {
                        mPlayUrlList.get(0).setPlayUrl(tmpString);
                        if (mVideoAdListener != null) {
                            mVideoAdListener.onAdInfo(12, 0);
                        }
                    }
                    doPlayForSinglePlay();
                } else {
                    // 非hls广告，经dw插件拼装播放地址
                    if (FactoryManager.getPlayManager() != null) {
                        FactoryManager.getPlayManager().setCookie(mUserInfo.getLoginCookie());
                        FactoryManager.getPlayManager().pushEvent(6);
                        // 直接拼url
                        String tmpString = VideoAdUtils.PackOnlineUrlForDW(items);
                        String dwString = FactoryManager.getPlayManager().startAdvPlay(
                                tmpString);
                        if (USE_JOINT_PLAY) {
                            // 启动联合播放
                            if (TextUtils.isEmpty(dwString)) {
                                mPlayUrl = VideoAdUtils.PackUrlForJointPlay(items);
                                doPlayForJointPlay();
                            } else {
                                mDwUrlList = VideoAdUtils.parseDwXml(dwString);
                                mPlayUrl = VideoAdUtils.PackUrlForJointPlay(items,
                                        mDwUrlList);
                                doPlayForJointPlay();
                            }
                        } else {
                            // 创建多片播放
                            if (TextUtils.isEmpty(dwString)) {
                                mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(items);
                                doPlayForSinglePlay();
                            } else {
                                mDwUrlList = VideoAdUtils.parseDwXml(dwString);
                                mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(
                                        items, mDwUrlList);
                                doPlayForSinglePlay();
                            }
                        }
                    }
                }
            } else {
                // 拼装广告的URL信息
                if (USE_JOINT_PLAY) {
                    // 启动联合播放
                    mPlayUrl = VideoAdUtils.PackUrlForJointPlay(items);
                    doPlayForJointPlay();
                } else {
                    // 启动单点播放
                    mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(items);
                    doPlayForSinglePlay();
                }
            }

            // 当广告本地化的时候，需要触发下载完成的回调
            if (isAllLocal) {
                LogUtil.printTag(FILE_NAME, 0, 40,
                        TAG,
                        " all ad is local file, haveNotify: "
                                + mHaveNotifyDownloadDone);
                // The doPlay call above may already have run Reset on failure, which nulls the
                // handler, so the notice is posted only while a handler exists. The guard flag
                // keeps it to one notice even if the player's no-more-data message also arrives.
                if (mEventHandler != null) {
                    mEventHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mVideoAdListener != null
                                    && !mHaveNotifyDownloadDone) {
                                try {
                                    mVideoAdListener.onAdDownloadDone();
                                    mHaveNotifyDownloadDone = true;
                                } catch (Exception ex) {
                                    LogUtil.e(TAG, ex);
                                }
                            }
                        }
                    });
                }
            }

        } catch (Exception ex) {
            // Covers exceptions from packing and the proxy, since the doPlay methods handle their
            // own failures. The SDK hears play-failed and the caller gets error 999 with no played
            // duration. Reset comes after both calls here.
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "dealReceivedAdItem, pack Exception");

            if (mAdView != null) {
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }
            // 回调平台的播放失败
            if (mVideoAdListener != null) {
                mVideoAdListener.onPlayAdError(999, 0);
            }
            Reset();
            return;
        }
    }

    /**
     * Reset runs before the caller hears the error, so the session is already DONE when
     * onGetAdError arrives. Codes 101 and 200 also enable the later return and play reports. Only
     * code 200 passes true as the second argument.
     */
    @Override
    public void onFailed(ErrorCode errorcode) {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "onFailed, errcode: " + errorcode.getCode() + " msg: "
                        + errorcode.getMsg());
        // 这些错误码需要在之后进行广告上报
        if (errorcode.getCode() == 101 || errorcode.getCode() == 200) {
            mIsNeedCallAdReport = true;
        }
        Reset();
        int errcode = errorcode.getCode();
        if (mVideoAdListener != null) {
            if (errcode == 200) { // 广告返回错误码200，不起广告
                mVideoAdListener.onGetAdError(errcode, true);
            } else {
                mVideoAdListener.onGetAdError(errcode, false);
            }
        }
    }

    /**
     * No action is needed when the landing view appears, because onLandingViewWillPresent has
     * already paused the player.
     */
    @Override
    public void onLandingViewPresented() {

    }

    /**
     * Restarts the player after the landing view closes unless a pause was requested, and moves to
     * PLAYING when it does. This also covers an ad that startAd left in PREPARED because a landing
     * view was up. The caller is notified in every case where a player exists.
     */
    @Override
    public void onLandingViewClosed() {
        if (mMediaPlayer == null) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG,
                    "onLandingViewClosed, mediaPlayer is null");
            return;
        }
        LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "onLandingViewClosed, mIsRequestPause: " + mIsRequestPause);

        try {
            if (!mIsRequestPause) {
                mMediaPlayer.start();
                mAdState = AdState.AD_STATE_PLAYING;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }

        if (mVideoAdListener != null) {
            mVideoAdListener.onLandingViewClosed();
        }
    }

    /**
     * The caller hears the detail click before the player is paused. A missing player skips only
     * the pause.
     */
    @Override
    public void onLandingViewWillPresent() {
        if (mVideoAdListener != null) {
            mVideoAdListener.onClickDetail();
        }

        if (mMediaPlayer == null) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG,
                    "onLandingViewWillPresent, mediaPlayer is null");
            return;
        }
        LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "onLandingViewWillPresent,");
        try {
            mMediaPlayer.pause();
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * In landscape, the return press only asks the caller to leave fullscreen, and the ad keeps
     * running. Otherwise the played duration is read first, then the player is paused, stopped
     * asynchronously and dropped, and the view is closed with a user-return skip.
     */
    @Override
    public void onReturnClicked() {

        int orientation = mContext.getResources().getConfiguration().orientation;
        int duration = 0;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "onReturnClicked ORIENTATION_LANDSCAPE, exit fullscreen");
            if (mVideoAdListener != null) {
                mVideoAdListener.onExitFullScreenClick();
            }
        } else {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "onReturnClicked, return");

            try {
                duration = mAdView.getAdPlayedDuration();
                try {
                    mMediaPlayer.pause();
                } catch (Exception ex) {

                }
                mMediaPlayer.stopAsync();
                mMediaPlayer = null;

                mAdView.close();
                mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);

            } catch (Exception e) {
                LogUtil.e(TAG, e);
            } finally {
                // The finally block makes Reset and onReturnClick run even when the teardown
                // throws partway. The duration passed is 0 if the ad view could not be read.
                Reset();
                if (mVideoAdListener != null) {
                    mVideoAdListener.onReturnClick(duration);
                }
            }

        }

    }

    /**
     * Nothing to do when the IVB view is destroyed.
     */
    @Override
    public void onIvbDestoryed() {

    }

    /**
     * Decides who handles a skip click. A video at least as long as
     * min_videosize_for_can_skip_video, or a warner video under the special-deal switch, goes to
     * the caller with false. Anything else is skipped here at once, and the caller gets true.
     * Example: with a minimum of 600 and a length of 300 on a normal ad, the ad stops immediately.
     */
    @Override
    public void onSkipAdClicked() {

        if (mAdView == null) {

            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "onSkipAdClicked adview is null");
            return;
        }
        MediaPlayerConfig.AdConfig adconfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
        if (adconfig == null) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "onSkipAdClicked, config is null ");
            return;
        }
        int videoDuration = mAdView.getVideoDuration();
        LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "onSkipAdClicked, videoDuration: " + videoDuration
                        + " isWarnerVideo: " + mAdView.isWarnerVideo()
                        + "minvideosize_skip: "
                        + adconfig.min_videosize_for_can_skip_video);
        // 获取广告播放进度
        int duration = mAdView.getAdPlayedDuration();
        // 当视频不小于配置值时，交给平台处理
        if (videoDuration >= adconfig.min_videosize_for_can_skip_video) {
            if (mVideoAdListener != null) {
                mVideoAdListener
                        .onClickSkip(duration, false, mAdView.isWarnerVideo());
            }
        }
        else {
            // 需要对版权广告进行特殊处理
            if (mAdView.isWarnerVideo() && adconfig.isSpecielDealForSkipWarner) {
                if (mVideoAdListener != null) {
                    mVideoAdListener.onClickSkip(duration, false,
                            mAdView.isWarnerVideo());
                }
            }
            // 其他情况直接跳过广告播放正片
            else {
                // 告诉广告sdk已经跳过广告
                mAdView.informAdSkipped(AdView.SkipCause.USER_SKIP);
                try {
                    mMediaPlayer.pause();
                } catch (Exception ex) {

                }
                // 停止播放
                try {
                    mMediaPlayer.stopAsync();
                    mMediaPlayer = null;

                } catch (Exception ex) {
                    LogUtil.e(TAG, ex);
                } finally {
                    // Reset and the callback run even if stopping the player throws. The duration
                    // was read before teardown.
                    Reset();
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onClickSkip(duration, true, mAdView.isWarnerVideo());
                    }
                }
            }
        }
    }

    /**
     * Seeking inside the ad needs no handling here.
     */
    @Override
    public void onSeekAd(int newPos) {
    }

    /**
     * In joint play the player jumps to its next clip. In single-clip mode the index advances.
     * Example: with three clips at index 2, the index becomes 3, which equals the list size, so
     * the ad finishes with informAdFinished and onAdCompletion. At a lower index the next clip is
     * opened.
     */
    public void onForceSkipAd() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "onForceSkipAd ");
        if (USE_JOINT_PLAY) {
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.seekToNextClip();
                } catch (Exception ex) {
                    LogUtil.e(TAG, ex);
                }
            }
        } else {
            mCurPlayIndex++;
            if (mCurPlayIndex == mPlayUrlList.size()) {
                if (mMediaPlayer == null) {
                    LogUtil.printTag(FILE_NAME, 0,
                            10, TAG,
                            "onForceSkipAd, mMediaPlayer is null");
                } else {
                    try {
                        mMediaPlayer.stop();
                        mMediaPlayer = null;
                    } catch (Exception e) {
                        LogUtil.e(TAG, e);
                    }
                }
                int duration = 0;
                if (mAdView != null) {
                    duration = mAdView.getAdPlayedDuration();
                    mAdView.informAdFinished();
                }
                Reset();
                if (mVideoAdListener != null) {
                    mVideoAdListener.onAdCompletion(duration);
                }
            } else {
                doPlayForSinglePlay();
            }
        }
    }

    /**
     * Forwards the fullscreen click to the caller.
     */
    @Override
    public void onFullScreenClicked() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "onFullScreenClicked");
        if (mVideoAdListener != null) {
            mVideoAdListener.onFullScreenClick();
        }
    }

    /**
     * 上报播放位置
     *
     * @return
     */
    public int reportPlayPosition() {
        // Returns 0 once done or while waiting for a surface to come back. Joint play returns the
        // player position directly. Single-clip play adds the durations of finished clips and
        // includes the current clip's position only while PLAYING. Example: durations 15 and 30 at
        // index 1 with the player at 5 give 20, or 15 while the clip is still preparing.
        if (mAdState == AdState.AD_STATE_DONE || mIsNeedContinuePlay) {
            return 0;
        }

        if (USE_JOINT_PLAY) {
            if (mMediaPlayer == null) {
                return 0;
            }
            return (int) mMediaPlayer.getCurrentPostion();
        }

        int position = 0;
        // 之前播放片的总时长
        for (int i = 0; i < mCurPlayIndex; i++) {
            position += mPlayUrlList.get(i).getDuration();
        }

        if (mMediaPlayer != null && mAdState == AdState.AD_STATE_PLAYING) {
            return position + (int) mMediaPlayer.getCurrentPostion();
        }

        return position;
    }

    /**
     * Picks code 2, the self-developed player, when the config allows it and the device supports
     * it, and code 1, the system player, otherwise. The choice is reported to the caller through
     * onAdInfo before being returned to createPlayer.
     */
    private int selectPlayer() {
        MediaPlayerConfig.AdConfig adconfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
        int playerType;
        String tip;
        if (adconfig.use_self_player && PlayerStrategy.isSelfPlayerAvailable(mContext)) {
            playerType = 2;
            tip = "use self player";
        } else {
            playerType = 1;
            tip = "use_self_player is false or self player is not supported";
        }

        LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "ad createPlayer, " + tip);

        if (mVideoAdListener != null) {
            mVideoAdListener.onAdInfo(11, playerType);
        }

        return playerType;
    }

    /**
     * Obtains a new pooled thread and handler when Reset or release has given the old ones back.
     */
    private void ensureEventHandler() {
        if (mHandlerThread == null || mEventHandler == null) {
            mHandlerThread = HandlerThreadPool.getInstance().obtain(
                    "VideoPostrollAdImpl");
            mEventHandler = new EventHandler(mHandlerThread.getLooper());
        }
    }

    /**
     * Builds the player on the event handler, so its messages reach EventHandler. The
     * self-developed player has hardware acceleration forced off unless the config allows it for
     * ads. Remembered mute and gain are applied again to each new player.
     */
    private void createPlayer(int playerType) throws Exception {
        ensureEventHandler();

        MediaPlayerConfig.AdConfig adconfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
        if (2 == playerType) {
            // 创建自研
            mMediaPlayer = PlayerBaseFactory.CreateSelfDevelopedMediaPlayer(
                    mContext, mEventHandler, mDispView);
            if (!MediaPlayerConfig.PlayerConfig.is_ad_use_ha) {
                mMediaPlayer.isForcedToShutdownHardwareAcceleration(true);
            }

        } else {
            // 创建系统
            mMediaPlayer = PlayerBaseFactory.CreateSystemMediaPlayer(mContext,
                    mEventHandler, mDispView);
        }
        // Timeout and retry limits come from the ad config, and the timeout value is multiplied by
        // 1000 before being passed as a string.
        mMediaPlayer.setExtraParameters(2,
                String.valueOf(adconfig.max_adplay_timeout * 1000)); // 设定我们超时时间
        mMediaPlayer.setExtraParameters(3,
                String.valueOf(adconfig.max_adretry_times));
        mMediaPlayer.setExtraParameters(4,
                String.valueOf(adconfig.max_adplay_timeout * 1000));
        mMediaPlayer.setExtraParameters(7, String.valueOf(99));
        if (mIsOutputMute) {
            mMediaPlayer.setOutputMute(mIsOutputMute);
        }

        if (mAudioGain != 1.0f) {
            mMediaPlayer.setAudioGainRatio(mAudioGain);
        }
    }

    /**
     * Opens the joint URL from position 0 in a fresh player. It does nothing once the session is
     * DONE or while a surface must come back first. An empty URL is thrown into the catch, so it
     * follows the same error path as a failed open: a play-failed skip, Reset, and error 2012 with
     * the played duration.
     */
    private void doPlayForJointPlay() {
        if (AdState.AD_STATE_DONE == mAdState) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "doPlayForJointPlay, is closed");
            return;
        }

        if (mIsNeedContinuePlay) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "doPlayForJointPlay, surface destory, don't play");
            return;
        }
        try {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "doPlayForJointPlay, Ad doPlay");

            mAdState = AdState.AD_STATE_PREPARING;
            String tmpString = mPlayUrl;
            if (TextUtils.isEmpty(tmpString)) {
                throw new Exception("url is NULL");
            }

            // An earlier player is stopped and dropped before a new one is created. A failed stop
            // is ignored.
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.stop();
                    mMediaPlayer = null;

                } catch (Exception ex) {

                }
            }

            createPlayer(selectPlayer());
            mMediaPlayer.openPlayerByURL(tmpString, null, 0, 0, false);

        } catch (Exception ex) {
            LogUtil.e(TAG, ex);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "doPlayForJointPlay, exception happed " + ex.toString());

            int duration = 0;
            if (mAdView != null) {
                duration = mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }
            Reset();
            if (mVideoAdListener != null) {
                mVideoAdListener.onPlayAdError(
                        2012, duration);
            }
        }
    }

    /**
     * Opens the clip at mCurPlayIndex from position 0 in a fresh player, with the same DONE and
     * surface guards as joint play. The completion message and onForceSkipAd call it again for
     * each following clip.
     */
    private void doPlayForSinglePlay() {
        if (AdState.AD_STATE_DONE == mAdState) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "doPlayForSinglePlay, is closed");
            return;
        }

        if (mIsNeedContinuePlay) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "doPlayForSinglePlay, surface destory, don't play");
            return;
        }
        // The index must fall inside the list. Example: with two URLs, index 2 takes the else
        // branch and ends the ad with error 2012.
        if (mPlayUrlList != null && mCurPlayIndex <= mPlayUrlList.size() - 1) {
            try {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "doPlayForSinglePlay, Ad doPlay");

                mAdState = AdState.AD_STATE_PREPARING;
                String tmpString = mPlayUrlList.get(mCurPlayIndex).getPlayUrl();
                if (TextUtils.isEmpty(tmpString)) {
                    throw new Exception("url is NULL");
                }

                if (mMediaPlayer != null) {
                    try {
                        mMediaPlayer.stop();
                        mMediaPlayer = null;
                    } catch (Exception ex) {

                    }
                }
                createPlayer(selectPlayer());
                mMediaPlayer.openPlayerByURL(tmpString, null, 0, 0, false);

            } catch (Exception ex) {
                LogUtil.e(TAG, ex);
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "doPlayForSinglePlay, exception happed " + ex.toString());

                int duration = 0;
                if (mAdView != null) {
                    duration = mAdView.getAdPlayedDuration();
                    mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                }
                Reset();
                if (mVideoAdListener != null) {
                    mVideoAdListener.onPlayAdError(
                            2012, duration);
                }
            }
        } else {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "doPlayForSinglePlay, index error, cur:" + mCurPlayIndex);
            int duration = 0;
            if (mAdView != null) {
                duration = mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }
            Reset();
            // 此时播放片位置
            if (mVideoAdListener != null) {
                mVideoAdListener.onPlayAdError(
                        2012, duration);
            }
        }

    }

    /**
     * Reports whether the ad view shows a landing page. Without an ad view the answer is false.
     */
    @Override
    public boolean isAdMidPagePresent() {
        if (mAdView == null) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG,
                    "Ad IsAdMidPagePresent adview is null");
            return false;
        }
        return mAdView.hasLandingView();
    }

    /**
     * Closes a shown landing page and restarts any existing player, whatever the state or pause
     * request.
     */
    @Override
    public void removeAdMidPage() {
        if (mAdView == null) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG,
                    "Ad RemoveAdMidPage adview is null");
            return;
        }
        if (mAdView.hasLandingView()) {
            mAdView.closeLandingView();
            try {
                if (mMediaPlayer != null) {
                    mMediaPlayer.start();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Ends the session's bookkeeping. Proxy playback for each parsed entry is stopped, with an
     * unreadable data id read as 0. Flags and the clip index are cleared and the state is set to
     * DONE. The player, URLs and mAllDuration are left alone, so callers stop the player
     * themselves.
     */
    private void Reset() {
        if (mDwUrlList != null) {
            for (VideoAdUtils.DwReturnVInfo info : mDwUrlList) {
                if (FactoryManager.getPlayManager() != null)
                    FactoryManager.getPlayManager().stopPlay(Utils.optInt(info.getDataID(), 0));
            }
        }
        mHaveNotifyDownloadDone = false;
        mAdState = AdState.AD_STATE_DONE;
        mHaveStartAd = false;
        mIsPauseForSinglePlay = false;

        mCurPlayIndex = 0;
        mIsAdSelector = false;
        mIsHls = false;
        // Recycling leaves mHandlerThread and mEventHandler null until a new player or a delayed
        // prepared notice obtains them again.
        if (mHandlerThread != null) {
            HandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
            mHandlerThread = null;
            mEventHandler = null;
        }
    }

    /**
     * True while a surface-driven reopen or reload is in progress, until startAd clears it.
     */
    @Override
    public boolean isContinuePlaying() {
        return mIsContinuePlaying;
    }

    /**
     * True until startAd has played the ad in this session, and true again after Reset.
     */
    @Override
    public boolean isFirstPlaying() {
        return !mHaveStartAd;
    }

    /**
     * Forwards results of captureImageInTime to the caller with the capture id unchanged, so the
     * caller can match them to the id that method returned.
     */
    IPlayerImageCapture.CaptureMediaImageListener capImageLis = new IPlayerImageCapture.CaptureMediaImageListener() {

        @Override
        public void onCaptureSucceed(int id, long pos, int frameWidth,
                                     int frameHeight, Bitmap dstBitmap, int degree) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "onCaptureSucceed , width: " + frameWidth + " height: "
                            + frameHeight);

            if (mVideoAdListener != null) {
                mVideoAdListener.onCaptureSucceed(id, pos, frameWidth,
                        frameHeight, dstBitmap, degree);
            }
        }

        @Override
        public void onCaptureFailed(int id, int error) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "onCaptureFailed , errCode: " + error);

            if (mVideoAdListener != null) {
                mVideoAdListener.onCaptureFailed(id, error);
            }
        }

    };

    /**
     * Asks the player only while a session is live. With no player, or in NONE or DONE, it reports
     * not paused.
     */
    @Override
    public boolean isPauseState() {
        boolean ret = false;
        if (mMediaPlayer != null && mAdState != AdState.AD_STATE_DONE
                && mAdState != AdState.AD_STATE_NONE) {
            ret = mMediaPlayer.isPauseing();
        }
        return ret;
    }

    /**
     * Selector display counts as playing even though no player exists. Otherwise only a live
     * session's player is asked, and any exception reads as not playing.
     */
    @Override
    public boolean isPlayState() {
        boolean ret = false;
        try {
            if (mAdState == AdState.AD_STATE_ADSELECTING) {
                return true;
            }
            if (mMediaPlayer != null && mAdState != AdState.AD_STATE_DONE
                    && mAdState != AdState.AD_STATE_NONE) {
                ret = mMediaPlayer.isPlaying();
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Returns the device's player level, which is kept separate from the ad device level.
     */
    public int getDevice() {
        // 这个和广告设备等级区分开了
        return VcSystemInfo.getPlayerLevel();
    }

    /**
     * Posted to the main thread by the stat timer once playback has moved. It attaches the ad view
     * over the display view and then cancels the timer.
     */
    Runnable attachRunnable = new Runnable() {

        @Override
        public void run() {

            if (mAdView != null) {
                //在广告显示区域出现的时候，把aView添加进去，布满屏幕进行显示
                if (mDispView != null && mDispView instanceof ViewGroup) {
                    mAdView.attachTo((ViewGroup) mDispView);
                } else {
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Dispview is error");
                }
            }

            stopStatTimer();
        }
    };

    /**
     * Detaches from the ad view and drops it, stops the timer, and stops the TV proxy playback if
     * one was started. It then clears the listener and total duration, returns the handler thread,
     * and removes any attach still queued on the main thread.
     */
    @Override
    public void release() {
        if (mAdView != null) {
            mAdView.setAdListener(null);
            mAdView = null;
        }
        stopStatTimer();
        if (mDWPlayID > 0) {
            FactoryManager.getPlayManager().stopPlay(mDWPlayID);
        }
        mAllDuration = 0;
        mVideoAdListener = null;
        if (mHandlerThread != null) {
            HandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
            mHandlerThread = null;
            mEventHandler = null;
        }
        ThreadUtil.removeCallback(attachRunnable);
        if (mEventHandler != null) {
            mEventHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Reports a user return to the ad SDK only after onFailed has seen code 101 or 200.
     */
    @Override
    public void onClickReturn() {
        if (mAdView != null && mIsNeedCallAdReport) {
            LogUtil.printTag(FILE_NAME, 0, 50, TAG, "onClickReturn");
            try {
                mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Reports that the video was played, under the same condition as onClickReturn. Failures are
     * only logged.
     */
    @Override
    public void onClickPlay() {
        try {
            if (mAdView != null && mIsNeedCallAdReport) {
                LogUtil.printTag(FILE_NAME, 0, 50, TAG, "onClickPlay");
                mAdView.informVideoPlayed();
            }
        } catch (Exception e) {
            LogUtil.printTag(FILE_NAME, 0, 50, TAG, "informVideoPlayed exception, :" + e.toString());
        }
    }

    /**
     * In joint play the remaining time is the total minus the player position, or 0 with no
     * player. In single-clip mode the finished clips' durations plus the player position are
     * subtracted whatever the state. Example: a total of 45 with a first clip of 15 done and the
     * player at 5 gives 25.
     */
    @Override
    public long getRemainTime() {
        long remainTime = 0;

        if (USE_JOINT_PLAY) {
            remainTime = mMediaPlayer != null ? mAllDuration - mMediaPlayer.getCurrentPostion() : 0;
        } else {
            int position = 0;
            // 之前播放片的总时长
            for (int i = 0; i < mCurPlayIndex; i++) {
                position += mPlayUrlList.get(i).getDuration();
            }

            position += mMediaPlayer != null ? (int) mMediaPlayer.getCurrentPostion() : 0;

            remainTime = mAllDuration - position;
        }

        return remainTime;
    }

    /**
     * Computed like reportPlayPosition but without its DONE, surface and PLAYING checks. Example:
     * clip durations 15 and 30 at index 1 with the player at 5 give 20.
     */
    @Override
    public long getAdCurrentPosition() {
        long duration = 0;

        if (USE_JOINT_PLAY) {
            duration = mMediaPlayer != null ? mMediaPlayer.getCurrentPostion() : 0;
        } else {
            int position = 0;
            // 之前播放片的总时长
            for (int i = 0; i < mCurPlayIndex; i++) {
                position += mPlayUrlList.get(i).getDuration();
            }

            duration = mMediaPlayer != null ? position + (int) mMediaPlayer.getCurrentPostion() : position;
        }

        return duration;
    }

    /**
     * 支持底层跟新用户信息
     *
     * @param loginMode :用户信息
     */
    public void updateUserInfo(TVK_UserInfo loginMode) {
        // The new user is used by the next loadAd or preLoadNextAd. A request already sent is not
        // changed.
        mUserInfo = loginMode;
        LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "updateUserInfo, uin: " + loginMode.getUin() + ", vip: "
                        + loginMode.isVip());
    }

    /**
     * 获取广告请求ID
     */
    public String getRequestID() {

        // Empty or missing ids read as "NONE".
        if (TextUtils.isEmpty(mRequestID))
            return "NONE";
        return mRequestID;
    }

    /**
     * 在某个时间提取视频的图片
     *
     * @param width  : 图片的宽度，如果不确定这个宽度传0
     * @param height : 图片的高度，如果不确定这个高度传0
     * @throws IllegalStateException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public int captureImageInTime(int width, int height)
            throws IllegalStateException, IllegalArgumentException,
            IllegalAccessException {

        // Capturing needs a playing player, otherwise IllegalStateException is thrown. A zero or
        // negative size falls back to the video's own size. The frame at the current position is
        // taken from the URL in use: the joint URL, or the current clip's URL. The returned
        // non-negative id arrives later with the result in capImageLis.
        if (mAdState != AdState.AD_STATE_PLAYING || mMediaPlayer == null) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "CaptureImageInTime, mediaplayer is not running");
            throw new IllegalStateException("ad mediaplayer is not running");
        }

        long position =  mMediaPlayer.getCurrentPostion();

        LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "CaptureImageInTime, width:" + width + " height:" + height + " position: " + position);

        if (width <= 0 || height <= 0) {
            width = mMediaPlayer.getVideoWidth();
            height = mMediaPlayer.getVideoHeight();
        }
        // 视频流地址，
        String playurl = USE_JOINT_PLAY ? mPlayUrl : mPlayUrlList.get(mCurPlayIndex).getPlayUrl();
        IPlayerImageCapture tmpInstance = PlayerImageCaptureFactory.CreatePlayerImageCaptrue(mContext);

        if (tmpInstance == null) {
            throw new IllegalAccessException("Device not support");
        }


        View imgView = null;
        if (mDispView != null) {
            imgView = mDispView.getCurrentDisplayView();
        }
        // 地址 渲染类型  UI 时间时间 目标宽高  误差  扩展字段
        int ret = tmpInstance.CaptureImageWithPosition(capImageLis, imgView, playurl, 99, position,
                width, height, MediaPlayerConfig.PlayerConfig.post_seek_search_range);
        if (ret < 0) {
            throw new IllegalAccessException("Create capture image class failed");
        }
        return ret;
    }


    /**
     * Holds the ad paused at the host's request. Until onResumeAdApplied, the start paths in
     * startAd, resumeAd and onLandingViewClosed leave the player stopped.
     */
    public void onPauseAdApplied() {

        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onPauseAdApplied ");
        mIsRequestPause = true;
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.pause();
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Clears the host pause and starts any existing player directly, without checking the state.
     */
    public void onResumeAdApplied() {
        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onResumeAdApplied ");
        mIsRequestPause = false;
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.start();
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Forwards the warner tip click to the caller.
     */
    public void onWarnerTipClick() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onWarnerTipClick ");

        if (mVideoAdListener != null) {
            mVideoAdListener.onWarnerTipClick();
        }
    }

    /**
     * Switches the ad view between mini and full layout. There is no effect before the view
     * exists.
     */
    @Override
    public void setAdUiMin(boolean miniSize) {
        if (mAdView != null) {
            mAdView.setMiniView(miniSize);
        }
    }

    /**
     * Splits the ticker entries by ad type. Type 4 entries go to the mid-ad break list and all
     * others to the IVB list. Each list is sent only when it is not empty, and a null input is
     * logged and ignored.
     */
    @Override
    public void onGetTickerInfoList(List<AdTickerInfo> videoList) {
        if (videoList == null) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onGetTickerInfoList, videoList is null ");
            return;
        }
        List<AdBreakTimeInfo> picList = new ArrayList<>();
        List<AdBreakTimeInfo> vkList = new ArrayList<>();

        String vkString = "";
        String picString = "";

        for (AdTickerInfo info : videoList) {
            AdBreakTimeInfo stTimeInfo = new AdBreakTimeInfo();
            stTimeInfo.index = info.getIndex();
            stTimeInfo.requestAdType = info.getAdType();
            stTimeInfo.adBreakTime = info.getTime();

            if (info.getAdType() == 4) {
                picList.add(stTimeInfo);
                picString += stTimeInfo.adBreakTime + ", ";
            } else {
                vkList.add(stTimeInfo);
                vkString += stTimeInfo.adBreakTime + ", ";
            }
        }
        if (mVideoAdListener != null) {
            if (!picList.isEmpty()) {
                mVideoAdListener.onReceivedMidAdBreakTime(picList);
            }
            if (!vkList.isEmpty()) {
                mVideoAdListener.onReceivedIVBAdBreakTime(vkList);
            }
        } else {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onGetTickerInfoList, mVideoAdListener is null");
        }
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onGetTickerInfoList, videoList: " + picString + ", picList: " + vkString);
    }

    /**
     * False whenever there is no ad view.
     */
    @Override
    public boolean isCopyRightForWarner() {
        if (mAdView != null) {
            return mAdView.isWarnerVideo();
        }
        return false;
    }

    /**
     * Key events are never consumed, so the host always handles them.
     */
    @Override
    public boolean onKeyEvent(KeyEvent event) {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onKeyEvent");
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "mAdView is null");
        return false;
    }

    /**
     * The flag is kept for players created later, and the method always reports success.
     */
    @Override
    public boolean setOutputMute(boolean mute) {
        mIsOutputMute = mute;
        if (mMediaPlayer != null) {
            mMediaPlayer.setOutputMute(mute);
        }

        return true;
    }

    /**
     * The gain is kept for later players. createPlayer applies it only when it differs from 1.0f.
     */
    @Override
    public void setAudioGainRatio(float gainratio) {
        mAudioGain = gainratio;
        if (mMediaPlayer != null) {
            mMediaPlayer.setAudioGainRatio(mAudioGain);
        }
    }

    /**
     * Returns the remembered mute flag, not a value read from the player.
     */
    @Override
    public boolean getOutputMute() {
        return mIsOutputMute;
    }

    /**
     * Future players are created on the new view, and a current player is moved to it.
     */
    @Override
    public void updatePlayerView(IVideoViewBase videoView) {
        mDispView = videoView;
        if (mMediaPlayer != null) {
            mMediaPlayer.updateVideoView(mDispView);
        }
    }

    /**
     * Handle of the repeating poll started by startAd. It is null when no poll is running.
     */
    private Future<?> timingTask = null;

    /**
     * Polls every 400 ms from the start. While the position reads 0, nothing happens. Any other
     * value posts the attach to the main thread, which cancels the poll. The starting value of -1
     * means a missing player also triggers the attach.
     */
    private void startStatTimer() {
        timingTask = ThreadUtil.getScheduledExecutorServiceInstance().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                long currentPosition = -1;

                if (mMediaPlayer != null) {
                    currentPosition = mMediaPlayer.getCurrentPostion();
                }

                if (0 != currentPosition) {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                            "pread, startStatTimer, currentPosition= " + currentPosition);
                    ThreadUtil.postRunnableOnMainThread(attachRunnable);
                }

            }

        }, 0, 400, TimeUnit.MILLISECONDS);
    }

    /**
     * Cancels the poll with interruption and forgets it. Any throwable is logged so callers,
     * including attachRunnable, carry on.
     */
    private void stopStatTimer() {
        try {
            if (timingTask != null) {
                timingTask.cancel(true);
                timingTask = null;
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Receives the player's messages on the pooled thread set up by createPlayer.
     */
    private class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            int duration = 0;
            switch (msg.what) {

                // Handles the message logged as PLAYER_PREPARED. Joint play, the first clip, or a
                // surface-driven reopen moves to PREPARED and tells the caller. That notice is
                // deferred to onSurfaceCreate if the surface is not ready. A later clip in
                // single-clip mode starts at once unless a pause was recorded or a landing view is
                // up.
                case 2:
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad PLAYER_PREPARED arrives: " + msg.what);

                    if (mAdView == null) {

                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Ad PLAYER_PREPARED " +
                                " adView is NULL");
                        return;

                    }

                    try {

                        if (USE_JOINT_PLAY) {
                            mAdView.informAdPrepared();
                            mAdState = AdState.AD_STATE_PREPARED;
                            if (mVideoAdListener != null) {
                                // 某些机型surface创建的时机稍慢，需要处理，增加surface是否可用的判断

                                if (mDispView != null && !mDispView.isSurfaceReady()) {
                                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad PLAYER_PREPARED, surface not ready: ");
                                    mIsNeedCallPreparedOnCreated = true;
                                } else {
                                    mVideoAdListener.onAdPrepared(mAllDuration);
                                }

                            }
                        } else {

                            // 多片播放的话需要seek或者start
                            if (mCurPlayIndex != 0 && !mIsContinuePlaying) {
                                if (mMediaPlayer != null && !mIsPauseForSinglePlay) {//添加对单点直播的mIsPauseForSinglePlay 判断，因为必须互斥
                                    try {
                                        if (mAdView.hasLandingView()) {
                                            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "startAd, have midPage, return");

                                            return;
                                        }
                                        // The state becomes PLAYING only after start returns. A
                                        // failed start ends the ad with a play-failed skip, Reset
                                        // and error 2012.
                                        mMediaPlayer.start();
                                        mAdState = AdState.AD_STATE_PLAYING;
                                    } catch (Exception e) {
                                        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Ad start exception!");
                                        LogUtil.e(TAG, e);

                                        int dur = 0;
                                        if (mAdView != null) {
                                            dur = mAdView.getAdPlayedDuration();
                                            mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                                        }
                                        Reset();
                                        if (mVideoAdListener != null) {
                                            mVideoAdListener.
                                                    onPlayAdError(
                                                            2012,
                                                            dur);
                                        }
                                    }
                                }
                            } else {
                                mAdView.informAdPrepared();
                                mAdState = AdState.AD_STATE_PREPARED;
                                if (mVideoAdListener != null) {
                                    if (mDispView != null && !mDispView.isSurfaceReady()) {
                                        LogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad PLAYER_PREPARED, surface not ready: ");
                                        mIsNeedCallPreparedOnCreated = true;
                                    } else {
                                        mVideoAdListener.onAdPrepared(mAllDuration);
                                    }

                                }
                            }
                        }
                    } catch (Exception e) {

                        LogUtil.e(TAG, e);
                    }

                    break;
                case 3:
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                            "Ad PLAYER_SIZE_CHANGE arrives: " + msg.what);
                    break;
                case 1:
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                            "Ad PLAYER_SEEK_COMPLETED arrives: " + msg.what);
                    break;
                // On completion, joint play finishes the whole ad. Single-clip mode advances the
                // index and finishes only when it reaches the list size. Example: with two clips,
                // the first completion opens index 1 and the second reaches 2, which ends the ad.
                case 0:
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                            "Ad PLAYER_COMPLETE arrives: " + msg.what);
                    if (USE_JOINT_PLAY) {
                        mAdState = AdState.AD_STATE_DONE;
                        if (mAdView != null) {
                            duration = mAdView.getAdPlayedDuration();
                            mAdView.informAdFinished();
                        }
                        Reset();
                        if (mVideoAdListener != null) {
                            mVideoAdListener.onAdCompletion(duration);
                        }
                    } else {
                        mCurPlayIndex++;
                        if (mCurPlayIndex == mPlayUrlList.size()) {
                            mAdState = AdState.AD_STATE_DONE;
                            if (mAdView != null) {
                                duration = mAdView.getAdPlayedDuration();
                                mAdView.informAdFinished();
                            }
                            Reset();
                            if (mVideoAdListener != null) {
                                mVideoAdListener.onAdCompletion(duration);
                            }

                        } else {
                            doPlayForSinglePlay();
                        }
                    }
                    break;

                // 播放错误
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
                case 2042:
                    // Playback errors end the session. The code passed to the caller is the
                    // player's last error number, or 0 with no player. It is read after Reset,
                    // which leaves mMediaPlayer in place.
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Ad Err arrives: "
                            + msg.what);

                    try {
                        if (mAdView == null) {
                            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Ad Err arrives: "
                                    + msg.what + ", adView is null");
                            Reset();
                            if (mVideoAdListener != null) {
                                int code = 0;
                                if (mMediaPlayer != null) {
                                    code = mMediaPlayer.getLastErrNO();
                                }


                                mVideoAdListener.onPlayAdError(code, 0);
                            }
                            break;
                        }

                        duration = mAdView.getAdPlayedDuration();
                        // These five codes are reported to the ad SDK as a stalled play, and every
                        // other code as a failed play.
                        if (1010 == msg.what || 1009 == msg.what
                                || 2041 == msg.what || 2042 == msg.what
                                || 1011 == msg.what) {
                            mAdView.informAdSkipped(AdView.SkipCause.PLAY_STUCK);
                        } else {
                            mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                        }

                        Reset();
                        if (mVideoAdListener != null) {
                            int code = 0;
                            if (mMediaPlayer != null) {
                                code = mMediaPlayer.getLastErrNO();
                            }
                            mVideoAdListener.onPlayAdError(code, duration);
                        }

                    } catch (Exception e) {
                        LogUtil.e(TAG, e);
                    }

                    break;
                // 下载完成
                case 26:
                    // The no-more-data message is the second path to the download-done notice, and
                    // shares the single-notice guard with the all-local post.
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad PLAYER_INFO_NOMORE_DATA arrive, haveNotify: " + mHaveNotifyDownloadDone);
                    if (mVideoAdListener != null && !mHaveNotifyDownloadDone) {
                        mVideoAdListener.onAdDownloadDone();
                        mHaveNotifyDownloadDone = true;
                    }
                    break;
                case 4:
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad PLAYER_BASE_PERMISSION_TIMEOUT arrives: " + msg.what);
                    break;
                // 正常的其他信息
                case 20:
                case 21:
                case 22:
                case 23:
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad Info arrives: " + msg.what);
                    break;
                default:
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad other msg arrives: " + msg.what);
                    break;
            }
        }
    }
}
