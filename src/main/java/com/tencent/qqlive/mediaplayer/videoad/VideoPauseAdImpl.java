/*
 * Shows a pause-time ad by pairing an ad request sent through AdView with a captured frame of the
 * paused video. The ad is attached to the display container only once the ad response has arrived
 * and, when the ad wants a picture, the capture has finished or timed out. mAdState,
 * mCaptureBitmap, mImageCaptureFinished and mIsHaveAttachView are shared between the AdView
 * callbacks and the capture callbacks. Whichever of the two arrives second does the attach, and
 * the attach flag stops a second one. The expected order is loadAd and startCaptureImage, then
 * onReceiveAd or onFailed, then closeAd; release drops the AdView so that the next loadAd builds a
 * fresh one.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;
import com.tencent.qqlive.mediaplayer.screenshot.PlayerImageCaptureFactory;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the AdView's listener, so the ad response, failure and user-action callbacks
 * below are all driven by the AdView.
 */
public class VideoPauseAdImpl implements AdListener, IVideoPauseAdBase {
    private static final String TAG = "MediaPlayerMgr";
    private static final String FILE_NAME = "VideoPauseAdImpl.java";
    private AdView mAdView;
    private ViewGroup mDispView;
    private VideoPauseAdListener mAdListener;
    /**
     * Set from pauseType in onReceiveAd: false when pauseType is 2, otherwise true. release resets
     * it to true.
     */
    private boolean mNeedImage = true;
    private Context mContext;

    /**
     * Moves NONE to CGIING in loadAd, then to CGIED in onReceiveAd when the listener wants the ad.
     * It moves to DONE in closeAd, in onFailed, or when the ad is not wanted. onReceiveAd acts
     * only while the state is CGIING, and the capture callbacks attach only while it is CGIED.
     */
    private AdState mAdState = AdState.AD_STATE_NONE;

    /**
     * Holds the captured frame until it is handed to the AdView; it is set to null right after
     * each handoff or attach.
     */
    private Bitmap mCaptureBitmap;
    /**
     * Becomes true when capture either succeeds or fails, so onReceiveAd can attach without
     * waiting. Only release sets it back to false.
     */
    private boolean mImageCaptureFinished = false;
    /**
     * Guards against attaching the ad view twice, because both onReceiveAd and the capture
     * callbacks may try. Close paths clear it.
     */
    private boolean mIsHaveAttachView = false;
    /**
     * Time when capture was started, in milliseconds. onReceiveAd compares it with
     * pause_ad_captureimage_timeout, which is in seconds.
     */
    private long mStartTimeStmp;
    private TVK_PlayerVideoInfo mVideoInfo;
    private IPlayerImageCapture mImageCap;

    public static enum AdState {
        AD_STATE_NONE,
        AD_STATE_CGIING,
        AD_STATE_CGIED,
        AD_STATE_DONE
    }

    /**
     * Builds the AdView on the display view's context when that view has a root view and a
     * non-null context, and falls back to the given context otherwise. If the handler object is
     * not an AdServiceHandler, the cast throws. The exception is only logged, and the AdView keeps
     * running without a service handler.
     */
    public VideoPauseAdImpl(Context context, ViewGroup dispView,
            Object a_oAdServiceHandler) {
        mContext = context;
        mDispView = dispView;
        Context destContext = mContext;
        if (mDispView != null && mDispView.getRootView() != null) {
            destContext = mDispView.getContext();
            if (destContext == null) {
                destContext = mContext;
            }
        }
        mAdView = new AdView(destContext);
        mAdView.setAdListener(this);

        try {
            mAdView.setAdServieHandler((AdServiceHandler) a_oAdServiceHandler);
        } catch (Exception a_oException) {
            LogUtil.printTag(FILE_NAME, 0 , 40, TAG, "setAdServerHandler, error,: " + a_oException.toString());
        }
    }

    @Override
    public void setVideoPauseAdLisntener(VideoPauseAdListener listener) {
        mAdListener = listener;
    }

    /**
     * Completes the capture half of the handshake: each result is recorded first, and the ad is
     * attached here only if onReceiveAd has already moved the state to CGIED.
     */
    IPlayerImageCapture.CaptureMediaImageListener capImageForPauseAdLis =
            new IPlayerImageCapture.CaptureMediaImageListener() {

        public void onCaptureSucceed(int captureId, long capturePos, int width, int height,
                Bitmap bitmap, int displayMode) {
            LogUtil.printTag(FILE_NAME, 0 , 40, TAG, "onCaptureSucceed , width: " + width + " height: " + height);
            mCaptureBitmap = bitmap;
            mImageCaptureFinished = true;


            String cid = ((mVideoInfo != null)?mVideoInfo.getCid():null);
            MediaPlayerConfig.getAdConfig(cid);

            try {
                // Attaches only when the ad wants an image, nothing is attached yet and the ad
                // response is in. If the ad response comes later, onReceiveAd sees
                // mImageCaptureFinished and attaches instead. If the ad has already reached DONE,
                // the view is closed and the flag cleared.
                if (mNeedImage && !mIsHaveAttachView && mAdState == AdState.AD_STATE_CGIED) {
                    mIsHaveAttachView = true;

                    if (mDispView != null) {
                        if (mDispView instanceof ViewGroup) {
                            // The frame goes to the AdView before attachTo, and the field is
                            // dropped so the bitmap is held in only one place.
                            mAdView.setPlayerCapture(mCaptureBitmap);
                            mCaptureBitmap = null;

                            mAdView.attachTo(mDispView);
                            if (mAdListener != null) {
                                mAdListener.onSuccessShowAd();
                            }
                        }
                    }
                } else if (mAdState == AdState.AD_STATE_DONE && mAdView != null) {
                    mIsHaveAttachView = false;

                    mAdView.close();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }


        // A failed capture still counts as finished. Unlike the success path, it attaches without
        // checking mNeedImage and shows the ad with no picture.
        public void onCaptureFailed(int captureId, int errorCode) {
            LogUtil.printTag(FILE_NAME, 0 , 10, TAG, "onCaptureFailed , errCode: " + errorCode);
            mCaptureBitmap = null;
            mImageCaptureFinished = true;

            String cid = ((mVideoInfo != null)?mVideoInfo.getCid():null);
            MediaPlayerConfig.getAdConfig(cid);

            try {
                if (!mIsHaveAttachView && mAdState == AdState.AD_STATE_CGIED) {
                    mIsHaveAttachView = true;

                    if (mDispView != null) {
                        if (mDispView instanceof ViewGroup) {
                            mCaptureBitmap = null;

                            mAdView.attachTo(mDispView);
                            if (mAdListener != null) {
                                mAdListener.onSuccessShowAd();
                            }
                        }
                    }
                } else if (mAdState == AdState.AD_STATE_DONE && mAdView != null) {
                    mIsHaveAttachView = false;

                    mAdView.close();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }

        }
    };

    /**
     * Creates a new capture object on each call and clears any earlier frame before starting. A
     * negative return is only logged, and mImageCaptureFinished stays false. In that case
     * onReceiveAd waits until the timeout before attaching without an image.
     */
    @Override
    public void startCaptureImage(View imgContainer, String strPlayerTag, int deviceCodecType, long capturePosition,
            int width, int height) {
        mImageCap = PlayerImageCaptureFactory.CreatePlayerImageCaptrue(mContext);
        if (mImageCap == null) {
            LogUtil.printTag(FILE_NAME, 0 , 40, TAG, "startCaptureImage, create error");
            return;
        }

        mCaptureBitmap = null;
        int ret = mImageCap.CaptureImageWithPosition(capImageForPauseAdLis,
                imgContainer,
                strPlayerTag,
                deviceCodecType,
                capturePosition,
                width,
                height,
                MediaPlayerConfig.PlayerConfig.ad_post_seek_search_range);

        if (ret < 0) {
            LogUtil.printTag(FILE_NAME, 0 , 40, TAG, "startCaptureImage, error,: " + ret);
        }

        // The timestamp is taken even when the capture call returned an error, so the timeout in
        // onReceiveAd still runs from this point.
        mStartTimeStmp = System.currentTimeMillis();
    }

    @Override
    public void loadAd(TVK_PlayerVideoInfo tvkPlayerVideoInfo,
            String defnStr, TVK_UserInfo userInfo) {

        mVideoInfo = tvkPlayerVideoInfo;
        String vid = tvkPlayerVideoInfo.getVid();
        String cid = tvkPlayerVideoInfo.getCid();

        // When the video id equals the content id, the request carries an empty cid; for example,
        // vid "abc" with cid "abc" sends cid "". The ad config lookup above still uses the
        // unaltered cid.
        if (vid != null && vid.equals(cid)) {
            cid = "";
        }

        MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(tvkPlayerVideoInfo.getCid());
        adConfig.printAdConfig();


        LogUtil.printTag(FILE_NAME, 0 , 40, TAG, "load pause Ad, vid: " + vid + " cid: " + cid
                + ", uin: " + userInfo.getUin()
                + ", isVip: " + userInfo.isVip());

        // Set before the request is sent, because onReceiveAd ignores any response that arrives
        // outside CGIING.
        mAdState = AdState.AD_STATE_CGIING;

        VideoAdUtils.setAdConfig(tvkPlayerVideoInfo);

        AdRequest local_AdRequest = new AdRequest(vid, cid, 2);
        local_AdRequest.setUin(userInfo.getUin());
        local_AdRequest.setLoginCookie(userInfo.getLoginCookie());
        // 设置清晰度
        local_AdRequest.setFmt(defnStr);
        local_AdRequest.setTypeId(tvkPlayerVideoInfo.getTypeID());
        local_AdRequest.setMid(VideoAdUtils.getMid(mContext));
        local_AdRequest.setSdtfrom(PlayerStrategy.getSdtfrom());
        local_AdRequest.setPlatform(PlayerStrategy.getPlatform());
        local_AdRequest.setGuid(TencentVideo.getStaGuid());              // 设置STA系统guid


        Map<String, String> otherinfoMap = tvkPlayerVideoInfo.getAdRequestParamMap();

        // The upc value is added under the "unicom" key only when it is non-empty and the device
        // is on a mobile network. A map is created if the video info supplied none.
        if (!TextUtils.isEmpty(TencentVideo.upc)) {
            if (VcSystemInfo.isNetworkTypeMobile(mContext)) {
                if (otherinfoMap == null) {
                    otherinfoMap = new HashMap<String, String>();
                }
                otherinfoMap.put("unicom", TencentVideo.upc);
            }
        }

        local_AdRequest.setOtherInfoMap(otherinfoMap);

        // With the pause ad and ads both enabled, the play mode comes from the video info, or
        // "NORMAL" when that is empty. Otherwise the mode is "CONTROL" and none of the play-type
        // settings are applied.
        if (adConfig.pause_use_ad && adConfig.use_ad) {
            if (!TextUtils.isEmpty(tvkPlayerVideoInfo.getPlayMode())) {
                local_AdRequest.setPlayMode(tvkPlayerVideoInfo.getPlayMode());
            } else {
                local_AdRequest.setPlayMode("NORMAL");
            }

            // Play type 1 marks the request as live. Types 3 and 4 are always marked as cached.
            // Any other type is marked cached only when the proxy reports an offline record for
            // this vid and definition. Recorded duration is added only when the proxy is enabled
            // and a play manager exists.
            if (1 == tvkPlayerVideoInfo.getPlayType()) {
                local_AdRequest.setLive(1);
            } else if (3 == tvkPlayerVideoInfo.getPlayType()
                    || 4 == tvkPlayerVideoInfo.getPlayType()) {

                local_AdRequest.setCache(true);
                if (MediaPlayerConfig.PlayerConfig.use_proxy &&
                        FactoryManager.getPlayManager() != null) {
                    local_AdRequest.setVideoDura(FactoryManager.getPlayManager().getRecordDuration(vid, defnStr));
                }
            } else {
                if (MediaPlayerConfig.PlayerConfig.use_proxy &&
                        FactoryManager.getPlayManager() != null &&
                        FactoryManager.getPlayManager().isOfflineRecord(tvkPlayerVideoInfo.getVid(), defnStr)) {

                    local_AdRequest.setCache(true);
                    local_AdRequest.setVideoDura(FactoryManager.getPlayManager().getRecordDuration(vid, defnStr));
                }
            }
        } else {
            local_AdRequest.setPlayMode("CONTROL");
            LogUtil.printTag(FILE_NAME, 0 , 40, TAG, "loadpausead, config closed");
        }

        // A user with either an access token or a login cookie gets pu 2 if VIP and 1 otherwise. A
        // user with neither gets pu 0, whatever their VIP flag says.
        if (!TextUtils.isEmpty(userInfo.getAccessToken()) ||
                !TextUtils.isEmpty(userInfo.getLoginCookie())) {
            if (userInfo.isVip()) {
                local_AdRequest.setPu(2);
            } else {
                local_AdRequest.setPu(1);
            }
        } else {
            local_AdRequest.setPu(0);
        }

        // release nulls mAdView, so a later load rebuilds it here using the same context choice as
        // the constructor. The listener is set again in both cases because release also cleared
        // it.
        if (mAdView == null)  {
            Context destContext = mContext;
            if (mDispView != null && mDispView.getRootView() != null) {
                destContext = mDispView.getContext();
                if (destContext == null) {
                    destContext = mContext;
                }
            }
            mAdView = new AdView(destContext);
        }
        mAdView.setAdListener(this);

        //设置mini view；
        if (tvkPlayerVideoInfo.isMiniWindow()) {
            mAdView.setMiniView(true);
        } else {
            mAdView.setMiniView(false);
        }

        // The result comes back through onReceiveAd or onFailed on this object.
        mAdView.loadAd(local_AdRequest);

    }

    /**
     * Always returns 0.
     */
    public int reportPlayPosition() {
        return 0;
    }

    @Override
    public void updateUserInfo(TVK_UserInfo tvkUserInfo) {
        return;
    }

    /**
     * The state becomes DONE only when an AdView exists. With no AdView the state is left as it
     * was.
     */
    @Override
    public void closeAd() {
        LogUtil.printTag(FILE_NAME, 0 , 40, TAG, "CloseVideo");
        if (null != mAdView) {
            mIsHaveAttachView = false;

            mAdView.close();
            mAdState = AdState.AD_STATE_DONE;
        }
    }

    /**
     * Touch handling is delegated to the AdView; without one, the event is reported as not
     * consumed.
     */
    @Override
    public boolean onTouchEvent(View defaultParentView, MotionEvent event) {
        if (null != mAdView) {
            return mAdView.onTouchEvent(defaultParentView, event);
        }
        return false;
    }

    /**
     * Never consumes the key event.
     */
    @Override
    public boolean onKeyEvent(KeyEvent event) {
        LogUtil.printTag(FILE_NAME, 0 , 40, TAG, "onKeyEvent");
        LogUtil.printTag(FILE_NAME, 0 , 40, TAG, "mAdView is null");
        return false;
    }

    public int getDevice() {

        return VcSystemInfo.getPlayerLevel();

    }

    /**
     * Accepts a response only while the request is pending (CGIING). If the listener is missing or
     * declines the ad, the view is closed and the state becomes DONE. Otherwise the state becomes
     * CGIED before any attach attempt, so that a capture callback arriving later can finish the
     * job.
     */
    public void onReceiveAd(AdVideoItem[] advideoItems, int pauseType) {

        LogUtil.printTag(FILE_NAME, 0 , 40, TAG, "onReceiveAd, pausetype ad");

        if (mAdState != AdState.AD_STATE_CGIING) {
            LogUtil.printTag(FILE_NAME, 0 , 20, TAG, "onReceiveAd, mAdState = " + mAdState + ", ignore it");
            return;
        }

        if (pauseType != 2) {
            mNeedImage = true;
        } else {
            mNeedImage = false;
        }

        if (mAdListener != null && mAdListener.isNeedPlayAd()) {
            mAdState = AdState.AD_STATE_CGIED;
            if (mAdListener != null) {
                mAdListener.onReceivedPauseAd();
            }

            if (mNeedImage) {

                // A finished capture attaches even without a bitmap, because a failed capture sets
                // the flag but leaves the bitmap null.
                if (mCaptureBitmap != null || mImageCaptureFinished) {
                    if (!mIsHaveAttachView) {
                        mIsHaveAttachView = true;
                        if (mDispView != null) {
                            if (mDispView instanceof ViewGroup) {
                                if (mCaptureBitmap != null) {
                                    mAdView.setPlayerCapture(mCaptureBitmap);
                                }

                                mCaptureBitmap = null;
                                mAdView.attachTo(mDispView);
                                if (mAdListener != null) {
                                    mAdListener.onSuccessShowAd();
                                }
                            }
                        }
                    }
                } else {

                    String cid = ((mVideoInfo != null)?mVideoInfo.getCid():null);
                    MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(cid);

                    // For example, with a timeout of 3 the limit is 3000 ms. If capture started
                    // 3500 ms ago, the ad attaches without a picture. At 2000 ms it waits, and the
                    // capture callback attaches later because the state is now CGIED.
                    if (System.currentTimeMillis() - mStartTimeStmp > adConfig.pause_ad_captureimage_timeout * 1000L) {
                        LogUtil.printTag(FILE_NAME, 0 , 40, TAG, "onReceiveAd, capture bitmap timeout, " +
                        "attach no image");

                        if (!mIsHaveAttachView) {
                            mIsHaveAttachView = true;
                            if (mDispView != null) {
                                if (mDispView instanceof ViewGroup) {
                                    mCaptureBitmap = null;

                                    mAdView.attachTo(mDispView);
                                    if (mAdListener != null) {
                                        mAdListener.onSuccessShowAd();
                                    }
                                }
                            }
                        }

                    } else {
                        LogUtil.printTag(FILE_NAME, 0 , 40, TAG, "onReceiveAd, capture bitmap have not " +
                        "ready, wait");
                    }

                }
            } else {
                // With pauseType 2 no picture is needed, so the ad attaches at once and any
                // captured frame is discarded.
                if (!mIsHaveAttachView) {
                    mIsHaveAttachView = true;
                    if (mDispView != null) {
                        if (mDispView instanceof ViewGroup) {
                            mCaptureBitmap = null;

                            mAdView.attachTo(mDispView);
                            if (mAdListener != null) {
                                mAdListener.onSuccessShowAd();
                            }
                        }
                    }
                }
            }
        } else {
            LogUtil.printTag(FILE_NAME, 0 , 10, TAG, "onReceiveAd, pausetype ad need not play");
            if (mAdView != null) {
                mIsHaveAttachView = false;
                mAdView.close();
                mAdState = AdState.AD_STATE_DONE;
            }
        }
    }

    public void onReceiveAdSelector(int pausetype) {
        return;
    }

    /**
     * Moving to DONE makes any later capture callback close the view instead of attaching it.
     */
    public void onFailed(ErrorCode errorCode) {
        LogUtil.printTag(FILE_NAME, 0 , 10, TAG, "onFailed, errcode: "
                +errorCode.getCode() + " msg: " + errorCode.getMsg());

        mIsHaveAttachView = false;
        mAdState = AdState.AD_STATE_DONE;
    }

    public void onFullScreenClicked() {
        LogUtil.printTag(FILE_NAME, 0 , 40, TAG, "onFullScreenClicked");
    }

    public void onIvbDestoryed() {

    }

    public void onLandingViewClosed() {
        LogUtil.printTag(FILE_NAME, 0 , 40, TAG, "onLandingViewClosed,");
    }

    public void onLandingViewPresented() {
        LogUtil.printTag(FILE_NAME, 0 , 40, TAG, "onLandingViewPresented,");
    }

    public void onLandingViewWillPresent() {
        LogUtil.printTag(FILE_NAME, 0 , 40, TAG, "onLandingViewWillPresent,");
    }

    public void onPauseAdApplied() {

    }

    public void onResumeAdApplied() {

    }

    /**
     * On TV builds the player listener is told to close the ad. Elsewhere the AdView is told the
     * ad was skipped by a user return. The ad state is not changed in either case.
     */
    public void onReturnClicked() {
        LogUtil.printTag(FILE_NAME, 0 , 40, TAG, "onReturnClicked, ");
        if (mAdView != null) {
            mIsHaveAttachView = false;

            mAdView.close();

            if (PlayerStrategy.IS_TV) {
                if (mAdListener != null) {
                    mAdListener.onCloseAd();
                }
            } else {
                mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
            }
        } else {
            LogUtil.printTag(FILE_NAME, 0 , 40, TAG, "mAdView is null");
        }
    }

    public void onSeekAd(int pos) {

    }

    public void onSkipAdClicked() {
        LogUtil.printTag(FILE_NAME, 0 , 40, TAG, "onSkipAdClicked, ");
    }

    public void onWarnerTipClick() {
        LogUtil.printTag(FILE_NAME, 0 , 40, TAG, "onWarnerTipClick ");
    }

    public void onGetTickerInfoList(List<AdTickerInfo> tickerInfos) {
    }

    /**
     * Detaches and drops the AdView so the next loadAd builds a new one, and stops any capture in
     * progress. The image flags go back to their defaults, while mAdState is left for loadAd to
     * reset.
     */
    @Override
    public void release() {
        if (mAdView != null) {
            mAdView.setAdListener(null);
            mAdView = null;
        }

        if (mImageCap != null) {
            mImageCap.stopCaptureImage();
        }

        mNeedImage = true;
        mImageCaptureFinished = false;
    }

    /**
     * Reports whether the AdView currently shows its landing page; without an AdView this is
     * false.
     */
    @Override
    public boolean isAdMidPagePresent() {
        if (mAdView == null) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad IsAdMidPagePresent adview is null");
            return false;
        }
        return mAdView.hasLandingView();
    }

    /**
     * Closes the landing page only if one is showing, so calling this with no landing page does
     * nothing.
     */
    @Override
    public void removeAdMidPage() {
        if (mAdView == null) {
            LogUtil.printTag(FILE_NAME, 0 , 20, TAG, "Ad RemoveAdMidPage adview is null");
            return;
        }

        if (mAdView.hasLandingView()) {
            mAdView.closeLandingView();
        }
    }

    @Override
    public void setAdUiMin(boolean isMin) {
        if (mAdView != null) {
            mAdView.setMiniView(isMin);
        }
    }

    /**
     * Delegates to the AdView's warner-video check, and returns false when there is no AdView.
     */
    @Override
    public boolean isCopyRightForWarner() {
        if (mAdView != null) {
            return mAdView.isWarnerVideo();
        }

        return false;
    }

    /**
     * Closes the view and reports a forced skip. Unlike closeAd, it leaves mAdState and the attach
     * flag unchanged.
     */
    public void onForceSkipAd() {
        LogUtil.printTag(FILE_NAME, 0 , 40, TAG, "onForceSkipAd ");
        if (mAdView != null) {
            mAdView.close();
            mAdView.informAdSkipped(AdView.SkipCause.FORCE_SKIP);
        }
    }
}
