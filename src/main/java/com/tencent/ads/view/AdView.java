/*
 * Runs a video ad as a FrameLayout laid over the player: it requests an ad for a video, filters
 * the returned items, hands the playable clips to an AdListener, and then draws its own controls
 * while the host player plays them. Normal pre-roll and post-roll ads go through loadAd,
 * handleAdResponse and attachTo, which posts MESSAGE_INIT_ADVIEW and MESSAGE_SHOW_UI to mHandler,
 * and a CountDownRunnable thread polls the listener's play position to track the current item,
 * refresh the countdown and send pings. Pause ads draw an image with a close button, and IVB and
 * corner sign ads load a rich media view that calls back through the RichMediaAdView methods. The
 * host reports progress through the inform methods, and stopAd, close and destroy end the ad,
 * unregister receivers and send the monitor ping once per request. All view changes go through
 * mHandler, which is bound to the main looper, because the countdown thread, request callbacks and
 * broadcast receivers call in from other threads.
 */
package com.tencent.ads.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdParam;
import com.tencent.ads.data.AdShareInfo;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.data.DownloadItem;
import com.tencent.ads.data.LoadAdItem;
import com.tencent.ads.data.VidInfo;
import com.tencent.ads.network.InternetService;
import com.tencent.ads.plugin.BaseMraidAdView;
import com.tencent.ads.plugin.MraidAdViewFactory;
import com.tencent.ads.plugin.RichMediaAdView;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdCookie;
import com.tencent.ads.service.AdDownloader;
import com.tencent.ads.service.AdLoad;
import com.tencent.ads.service.AdMediaItemStat;
import com.tencent.ads.service.AdMonitor;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.service.AdQuality;
import com.tencent.ads.service.AdRequestListener;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.service.AdService;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.service.AppConfigController;
import com.tencent.ads.service.LoadService;
import com.tencent.ads.service.PingService;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.ads.utility.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * AdView is the ad container for video ad playback and is used to add ads to
 * the codes that play your video.
 * 
 * <p>
 * After instantiated AdView, you should setAdListener, aim to receive
 * notification of an ad being loaded, failing to be received, being clicked,
 * etc. And then load current ad by calling {@link #loadAd(AdRequest)} and
 * attach adView to current activity by calling {@link #attachTo(ViewGroup)}.
 * </p>
 * <p>
 * You can call {@link #informAppStatus(int)} to inform the ad play module
 * whether the application is in the background or in the foreground.
 * </p>
 * <p>
 * When the media ends, you can call {@link #informVideoPlayed()},
 * {@link #informVideoFinished()} or {@link #informAdSkipped(SkipCause)}.
 * </p>
 */
public class AdView extends FrameLayout implements RichMediaAdView {
    private static final String TAG = "AdView";

    /**
     * Prefix of the error 101 message when an IVB or corner sign ad is requested but
     * Utils.isH5Supported() is false; loadAd appends the numeric ad type.
     */
    private static final String H5_ERR_MSG = "UnsupportedOperationException for excluded loading h5 ad: ";
    /**
     * Only APP_BACKGROUND and APP_FOREGROUND are accepted by informAppStatus. Any other value logs
     * a warning and leaves mIsAppBackground as it was.
     */
    public static final int APP_BACKGROUND = 1;
    public static final int APP_FOREGROUND = 2;
    /**
     * The MESSAGE_ codes are the what values that mHandler switches on. Only MESSAGE_COUNTDOWN
     * uses arg1, which carries the remaining seconds to show.
     */
    private static final int MESSAGE_COUNTDOWN = 1000;
    private static final int MESSAGE_SHOW_DETAIL = 1001;
    private static final int MESSAGE_SHOW_UI = 1002;
    private static final int MESSAGE_SHOW = 1003;
    private static final int MESSAGE_HIDE = 1004;
    private static final int MESSAGE_REMOVE = 1005;
    private static final int MESSAGE_INIT_ADVIEW = 1006;
    private static final int MESSAGE_SHOW_PAUSE_AD = 1007;
    private static final int MESSAGE_HIDE_DETAIL = 1008;
    private static final int MESSAGE_SCREEN_LANDSCAPE = 1010;
    private static final int MESSAGE_SCREEN_PORTRAIT = 1011;
    private static final int MESSAGE_HIDE_COUNTDOWN = 1012;
    /**
     * DOWNLOAD_APP_TEXT and START_APP_TEXT label the detail button of a download ad, depending on
     * whether the app is installed and ready. DETAIL_TEXT is the label when the item has no click
     * text, and COUNTDOWN_SKIP is the skip label of a non-TrueView ad.
     */
    private static final String DOWNLOAD_APP_TEXT = "下载APP";
    private static final String START_APP_TEXT = "启动APP";
    private static final String DETAIL_TEXT = "详情点击";
    private static final String COUNTDOWN_SKIP = "跳过广告";
    /**
     * The ad plays at this fraction of the video volume, rounded to the nearest step: a video
     * volume of 7 gives (int)(7 * 0.6 + 0.5) = 4. resumeAdVolume repeats the same formula to tell
     * whether the user changed the level during the ad.
     */
    private static final float VOLUME_SCALE = 0.6f;

    /** Corner sign ad type. */
    public static final int TYPE_CORNER_SIGN = 6;

    /** IVB ad type. */
    public static final int TYPE_IVB = 5;

    /** Pre-roll ad type. */
    public static final int TYPE_LOADING = 1;

    /** Pause ad type. */
    public static final int TYPE_PAUSE = 2;

    /** Post-roll ad type. */
    public static final int TYPE_POSTROLL = 3;

    /** mid-roll ad type. */
    public static final int TYPE_MIDROLL = 4;

    /**
     * The enum Skip cause.
     */
    public enum SkipCause {
        /**
         * Skip cause which means user skip ad.
         */
        USER_SKIP,
        /**
         * Skip cause which means user return ad.
         */
        USER_RETURN,
        /**
         * Skip cause which means ad request time out.
         */
        REQUEST_TIMEOUT,
        /**
         * Skip cause which means the app is closed.
         */
        APP_CLOSE,
        /**
         * Skip cause which means ad play failed invoked by player.
         */
        PLAY_FAILED,
        /**
         * Skip cause which means ad play stuck invoked by player.
         */
        PLAY_STUCK,

        /**
         * The Force skip.
         */
        FORCE_SKIP,

        /**
         * loadNormalAd passes this when a new load starts while the previous ad is still OPENED.
         * informAdSkipped stores no error code for it, so only the skip flag reaches the monitor.
         */
        OTHER_REASON
    }

    /**
     * The enum view state.
     */
    private enum ViewState {
        /**
         * DEFAULT is set when a pause, IVB or corner sign load starts, OPENED by showUI, REMOVED
         * by remove and CLOSED by close.
         */
        DEFAULT,
        RESIZED,
        HIDDEN,
        OPENED,
        REMOVED,
        CLOSED,
        /**
         * destroy sets this state and returns at once when it is already set. loadNormalAd and
         * loadOtherAd call remove, which overwrites it with REMOVED, so a reused view runs destroy
         * again for its next ad.
         */
        DESTROYED
    }

    /**
     * The enum VideoType.
     */
    public enum VideoType {
        /**
         * Normal VideoType.
         */
        NORMAL, WARNER, HBO
    }

    /**
     * Null until a response is handled and reset by initCommonParams. handleAdResponse swaps its
     * item array for the filtered one, so mCurrentAdItemIndex and mAdMediaItemStats index the
     * filtered list, not the raw response.
     */
    private AdResponse mAdResponse;
    private AdRequest mAdRequest;
    private Context mContext;
    private ViewState mViewState;
    /**
     * Set by attachTo and cleared by destroy. Normal and IVB ads add this view to it; pause ads
     * add this view to the activity content root instead and put only the blur background into the
     * anchor.
     */
    private ViewGroup mAnchor = null;
    /**
     * One entry per filtered item, in the same order as the item array, and handed to the monitor
     * through setAdQualityArray. Pause and IVB ads replace it with a one-element array.
     */
    private AdMediaItemStat[] mAdMediaItemStats;
    private FrameLayout mBlurPauseBackground; // 模糊封面广告的背景模糊图层
    /**
     * Created on the main thread by showMraidAdView. removeRichMediaView and destroy destroy it
     * and set it to null, so every use checks for null first.
     */
    private BaseMraidAdView mBaseMraidAdView;
    /**
     * Only set in handleAdResponse when the app is not the TV app and the volume control is shown.
     * While it is null, setAdVolume, getCurrentVolume and resumeAdVolume do nothing.
     */
    private AudioManager mAudioManager;
    private SkipCause mSkipCause = null;
    private AppConfigController mAppConfigController;
    /**
     * Each of these three receivers is created and registered on first need and unregistered and
     * set to null in destroy.
     */
    private BroadcastReceiver mVolumeReceiver;
    private BroadcastReceiver mScreenLockReceiver;
    private BroadcastReceiver mConnectionChangeReceiver;
    /**
     * Rebuilt by initCommonParams for every request. AdPage receives it only when the page is
     * first created in openLandingPage.
     */
    private AdPageListener mAdPageListener;
    private Thread mCountDownThread;
    /**
     * The runnable's keepRunning flag decides whether listenToCountDown starts a new thread;
     * stopAd and destroy stop it.
     */
    private CountDownRunnable mCountDownRunnable;
    /**
     * The detail and full screen views are built only by createRightBottomLayout.
     * MESSAGE_SHOW_DETAIL and MESSAGE_HIDE_DETAIL use detailLayout and detailButton directly, so
     * they rely on that layout having been created.
     */
    private RelativeLayout detailLayout;
    private RelativeLayout rlTopRight;
    private FrameLayout fullScreenLayout;
    private TextView detailButton;

    private ImageView fullScreenView;
    private TextView timeTextView;
    /**
     * Keeps updateCountDownValue from posting MESSAGE_SHOW_DETAIL on every tick;
     * MESSAGE_HIDE_DETAIL clears it when the next item starts.
     */
    private boolean detailShowed;
    /**
     * Starts at Integer.MAX_VALUE so that the first positive countdown is always posted. After
     * that only a smaller value is posted, which gives at most one UI update per whole second.
     */
    private int mLastCountdown;

    /*
     * isAdLoadingFinished indicates whether the ad request has finished.
     */
    private boolean isAdLoadingFinished = false;
    /**
     * Written only by informAppStatus. It is volatile so that a write from the caller's thread is
     * seen by other threads.
     */
    private volatile boolean mIsAppBackground = false;
    /**
     * Stays -1 until loadAd reads the type from the request. Loading, showing, clicks, closing and
     * failure handling all branch on it.
     */
    private int mAdType = -1;
    /**
     * Set by informAdPrepared; the countdown loop does no work until it is true.
     */
    private boolean isAdPrepared;
    /**
     * isAdLoadSuc together with isPlayed decides in stopAd whether an ad that loaded but never
     * played is reported as error 301.
     */
    private boolean isAdLoadSuc;
    private boolean isPlayed;
    private AdMonitor mAdMonitor;
    private long mStartLoadTime = 0L;
    /**
     * Items without a video whose oid is 1, collected by getValidAd. doEmptyPing pings them and
     * removes them as playback passes their position.
     */
    private ArrayList<AdItem> mEmptyAdList;
    /**
     * Becomes true once any sponsor-type item becomes current and is not reset until the next
     * normal load.
     */
    private boolean isCurAdWk;
    /**
     * Sum of the filtered items' durations in milliseconds. It grows with += in handleAdResponse
     * and is reset only by initLoadingAdParams, which loadNormalAd runs before each request.
     */
    private int mAdTotalDuration;
    /**
     * The part of mAdTotalDuration that comes from sponsor-type items. It is left out of the
     * single clip built for streaming ads.
     */
    private int mAdWKDuration;
    private int mCurrentAdItemIndex;
    /**
     * Last cumulative position reported by the listener, in milliseconds from the start of the
     * first item.
     */
    private int mAdPlayedDuration;
    /**
     * Used by isValidPosition to drop repeated or non-positive positions.
     */
    private int mLastPlayPosition;

    /**
     * Seconds until a TrueView ad may be closed. It starts at cTrueViewSkipPos and is recomputed
     * on every tick; zero or less enables closing.
     */
    private int mTrueViewSecondsRemaining;

    /**
     * The ad's stream volume as this view believes it to be. The mute button changes the stream
     * through setAdVolume, and VolumeReceiver writes the new level here when the change is
     * broadcast.
     */
    private int mCurrentVolume;
    /**
     * Music stream volume read before the ad was turned down, restored by resumeAdVolume.
     */
    private int mVideoVolume;

    private AdListener mAdListener;

    /**
     * Set when the headset is unplugged, or when the volume reaches 0 while the mute icon is
     * selected. resumeAdVolume only restores a muted ad when it is true.
     */
    private boolean shouldBeResumed;
    /**
     * The first headset broadcast after registration is dropped, because ACTION_HEADSET_PLUG is
     * sticky and is redelivered as soon as the receiver is registered.
     */
    private boolean isInitReceive = true;

    /**
     * Landing page created on the first in-app click of a request and reused for later clicks;
     * initCommonParams drops it.
     */
    private AdPage mAdPage = null;

    /**
     * Last non-zero ad volume; the mute button restores this level when unmuting.
     */
    private int mLastUnmuteVolume;
    /**
     * Error of the current request. fireFailedEvent reports it, and handleMonitorPing passes it to
     * the monitor and the step pings.
     */
    private ErrorCode mErrorCode = null;
    private ImageView imgVolume;
    /**
     * Cleared per request so handleMonitorPing sends exactly one monitor ping per request, even
     * though destroy can run more than once.
     */
    private boolean hasMonitorPinged = false;
    /**
     * Set for the duration of doClick so that a nested click during the call returns at once.
     */
    private boolean isClickWait;
    /**
     * While true, loadAd fails with 121 and showAd leaves the view hidden.
     */
    private boolean mIsMiniView = false;

    private AdConfig mAdConfig;
    private AppAdConfig mAppAdConfig;

    private TextView mTxtSkipAd;
    private ImageView mImgSkipClose;

    /**
     * Height in pixels of both bottom control bars, computed by calculateBottomHeight before they
     * are built.
     */
    private int mBottomLayoutHeight;

    /**
     * Blurred frame of the player behind a blur-background pause ad. removeAdView recycles it when
     * it removes the background.
     */
    private Bitmap mPlayerCapture;

    /**
     * Preferred over the global handler from AppAdConfig; see getVideoAdServieHandler.
     */
    private AdServiceHandler mAdServiceHandler;

    private BroadcastReceiver mInstallReceiver;

    private boolean mIsNewsApp = false;

    /**
     * The c fields are a snapshot of AdConfig taken by initConfigParams. handleAdResponse later
     * overrides cDetailShowTime and cIsShowDetailButton from AppAdConfig for each response.
     */
    private boolean cIsTestUser;
    private boolean cIsFullScreen;
    private boolean cIsShowDetailButton;
    private int cDetailShowTime;
    private boolean cIsOpenSkip;
    private boolean cIsOpenCache;

    private boolean cIsTrueViewAllowed;
    private int cTrueViewSkipPos;
    private int cTrueViewThreshold;
    private boolean mIsTrueViewAd;

    private boolean mDisableDetail;

    /**
     * Lets resume call onResumeAdApplied only after a matching pause.
     */
    private boolean mIsPausing;
    /**
     * Caches the label last chosen by getClickTextDesc.
     */
    private String mClickTextDesc;

    /**
     * Bound to the main looper, so every message runs on the UI thread whether it was sent from
     * the countdown thread, a request callback or a broadcast receiver.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                // arg1 holds the whole seconds computed by updateCountDownValue.
                case MESSAGE_COUNTDOWN:
                    updateCountDownUI(msg.arg1);
                    break;
                // Fades the detail button in from 0 to 0.9 alpha over 800 ms, after choosing its
                // label. For a download ad the label depends on the app status: AppReady shows
                // START_APP_TEXT and every other status DOWNLOAD_APP_TEXT. Other ads show the
                // item's click text.
                case MESSAGE_SHOW_DETAIL: {
                    // The TV app never shows the detail button, and the flag stays false there.
                    if (mIsTVApp) {
                        break;
                    }
                    detailShowed = true;
                    Animation animation = new AlphaAnimation(0.0f, 0.9f);
                    animation.setDuration(800L);
                    if (isDownloadAd()) {
                        AdItem adItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
                        DownloadItem downItem = adItem.getDownloadItem();
                        mAdConfig.isUseDownloaderSDK();
                        // The downloader SDK flag is a static setting forced to false before each
                        // downloader is built. doClick and createRightBottomLayout use the same
                        // sequence, so all three check the app status the same way.
                        AdDownloader.setUseDownloaderSDK(false);
                        AdDownloader downloader = new AdDownloader(downItem);
                        downloader.init(mContext);
                        downloader.setVia(mAdType, adItem.getClickUrl());
                        AdDownloader.AppAndDownloaderStatus result = downloader
                                .checkAppAndDownloaderStatus(mContext);
                        SLog.v(TAG, "MESSAGE_SHOW_DETAIL\n" + downloader.toString());
                        if (result.equals(AdDownloader.AppAndDownloaderStatus.AppReady)) {
                            detailButton.setText(START_APP_TEXT);
                        } else {
                            detailButton.setText(DOWNLOAD_APP_TEXT);
                        }
                    } else {
                        detailButton.setText(getClickTextDesc());
                    }
                    detailLayout.startAnimation(animation);
                    detailLayout.setVisibility(View.VISIBLE);
                    break;
                }
                // showAd adds the layers for the current ad type and makes the view visible.
                case MESSAGE_SHOW_UI:
                    showAd();
                    break;
                case MESSAGE_SHOW:
                    setVisibility(View.VISIBLE);
                    break;
                case MESSAGE_HIDE:
                    setVisibility(View.GONE);
                    break;
                // Detaches the view on the main thread; remove() posts this message after setting
                // the state.
                case MESSAGE_REMOVE:
                    removeAdView();
                    break;
                // Builds the controls while the view is invisible; MESSAGE_SHOW_UI makes it
                // visible later.
                case MESSAGE_INIT_ADVIEW:
                    createUi();
                    setVisibility(View.INVISIBLE);
                    break;
                // Sent when the next item starts, so the previous item's detail button does not
                // stay on screen; it also clears detailShowed so the button can appear again.
                case MESSAGE_HIDE_DETAIL:
                    if (mIsTVApp) {
                        break;
                    }
                    detailShowed = false;
                    detailLayout.setVisibility(View.GONE);
                    break;
                // Posted from onSizeChanged so that refreshLayout adjusts the controls to the
                // display's current shape.
                case MESSAGE_SCREEN_LANDSCAPE:
                    refreshLayout(Configuration.ORIENTATION_LANDSCAPE);
                    break;
                case MESSAGE_SCREEN_PORTRAIT:
                    refreshLayout(Configuration.ORIENTATION_PORTRAIT);
                    break;
                case MESSAGE_HIDE_COUNTDOWN:
                    if (timeTextView != null) {
                        timeTextView.isShown();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Instantiates a new Ad view.
     *
     * @param context the context
     */
    public AdView(Context context) {
        // The Context is kept because controls, receivers and intents all need it; setActivity may
        // replace it later with an Activity found through the anchor.
        super(context);
        mContext = context;
        initialize();
        SLog.d("new AdView:" + context);
    }

    /**
     * Sets up global utilities and cookies, reads which app the SDK runs in, and takes the config
     * snapshot the first request will use.
     */
    private void initialize() {
        initGlobalParams(mContext);
        if ((AdSetting.getApp() == AdSetting.APP.TV)) {
            // mIsTVApp is declared further down with "= false", but Java runs all field
            // initializers right after the super call and before the constructor body, so this
            // assignment is not overwritten.
            mIsTVApp = true;
        } else if ((AdSetting.getApp() == AdSetting.APP.NEWS)) {
            mIsNewsApp = true;
        }
        // The controller records when each oid was played and how many ads have played;
        // removePlayedAd and informAdFinished use it.
        mAppConfigController = AppConfigController.getInstance();

        mAdConfig = AdConfig.getInstance();
        mAppAdConfig = AppAdConfig.getInstance();

        // Runs again in initLoadingAdParams, so every normal load sees the current config.
        initConfigParams();
    }

    /**
     * 当初始化广告失败时，或者需要重新设置监听时，可以调用本方法设置相应的监听。该方法一般与
     * {@link #removeAdListener()} 方法配套使用。
     *
     * @param adListener 需要进行接口回调的方法的监听
     */
    public void setAdListener(AdListener adListener) {
        // Call this before loadAd: initCommonParams copies the listener into the request, but a
        // listener set afterwards reaches only this view. destroy clears the listener again.
        mAdListener = adListener;

        if (null != adListener) {
            // The listener supplies the device information kept in AdStore.
            AdStore.getInstance().setDevice(adListener.getDevice());
        }
    }

    /**
     * Sets the service handler passed to landing pages and rich media views.
     *
     * @param serviceHandler the service handler
     */
    public void setAdServieHandler(AdServiceHandler serviceHandler) {
        mAdServiceHandler = serviceHandler;
    }

    /**
     * Returns the handler set through setAdServieHandler if there is one, otherwise the global
     * handler from AppAdConfig; both may be null.
     */
    protected AdServiceHandler getVideoAdServieHandler() {
        AdServiceHandler handler = null;
        if (null != mAdServiceHandler) {
            handler = mAdServiceHandler;
        } else {
            handler = AppAdConfig.getInstance().getAdServiceHandler();
        }
        return handler;
    }

    /**
     * 当希望移除AdListener时，可调用本方法。
     */
    public void removeAdListener() {
        // destroy also calls this, so a destroyed view sends no more callbacks until a listener is
        // set again.
        mAdListener = null;
    }

    /**
     * Prepares shared state for any request type: binds the listener and monitor, refreshes config
     * and starts the ping service, then clears the results of the previous request. A null request
     * returns before anything changes, and loadAd then reports error 113.
     */
    private void initCommonParams(AdRequest adRequest) {
        if (null == adRequest) {
            return;
        }
        // The request keeps its own listener reference, which it gets here before the request is
        // sent.
        if (null != mAdListener) {
            adRequest.setAdListener(mAdListener);
        }

        // 1. init Ad Monitor
        mAdRequest = adRequest;

        // The monitor belongs to the request, so every report of this load goes through the
        // request's monitor.
        mAdMonitor = mAdRequest.getAdMonitor();
        mAdMonitor.setPu(adRequest.getPu());
        mAdMonitor.setLive(String.valueOf(adRequest.getLive()));

        // 2. update the config before request
        AdConfig.getInstance().update();

        // 3. start the ping service when init a request
        PingService.getInstance().start();

        if (mAdRequest != null) {
            mAdMonitor.setRequestId(mAdRequest.getRequestId());
            mAdMonitor.setOtherInfo(mAdRequest.getOtherInfoMap());
        }

        // When AdStore holds a preloaded result for this request, its request id and monitor are
        // reused, so the preload and this showing are reported as one request. Otherwise the new
        // monitor starts fresh.
        if (!AdStore.getInstance().hasPreLoadAd(adRequest)) {
            mAdMonitor.init();
        } else {
            LoadAdItem loadItem = AdStore.getInstance().getPreLoadAd(adRequest);
            if (loadItem != null && loadItem.getAdRequest() != null) {
                adRequest.setRequestId(loadItem.getAdRequest().getRequestId());
                mAdMonitor = loadItem.getAdRequest().getAdMonitor();
            }
            mAdMonitor.setRequestId(adRequest.getRequestId());
            mAdMonitor.setStartReqTime(System.currentTimeMillis());
        }

        // Clears what the previous request left behind, so stale items, landing pages or error
        // codes cannot leak into this one. Resetting hasMonitorPinged allows exactly one monitor
        // ping for the new request.
        mAdResponse = null;
        mAdPage = null;
        mErrorCode = null;
        hasMonitorPinged = false;
        isAdLoadingFinished = false;
        mCurrentAdItemIndex = 0;
        mFirstAdItem = null;

        // Bridges landing page events to the host listener and the rich media view.
        mAdPageListener = new AdPageListener() {

            @Override
            public void onLandingViewPresented() {
                if (null != mAdListener) {
                    mAdListener.onLandingViewPresented();
                }
            }

            @Override
            public void onLandingViewWillPresent() {

            }

            @Override
            public void onLandingViewWillClose() {
                // A pause ad is only valid in landscape (loadAd refuses it otherwise), so when its
                // landing page closes while the screen is not landscape, the ad closes too.
                if (mAdType == TYPE_PAUSE && getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE) {
                    close();
                }
            }

            @Override
            public void onLandingViewClosed() {
                if (null != mAdListener) {
                    mAdListener.onLandingViewClosed();
                }
                // Tells the rich media view the landing page is gone, matching the resign call
                // made in openLandingPage.
                if (mBaseMraidAdView != null) {
                    mBaseMraidAdView.onLandingPageClosed();
                }
            }

            @Override
            public void onCloseButtonClicked() {

            }
        };
    }

    /**
     * Resets the per-ad counters before a normal load. mLastCountdown goes to Integer.MAX_VALUE so
     * the first countdown value is always posted.
     */
    private void initLoadingAdParams() {
        detailShowed = false;
        mLastCountdown = Integer.MAX_VALUE;
        mAdTotalDuration = 0;
        mAdWKDuration = 0;
        mAdPlayedDuration = 0;
        mLastPlayPosition = 0;

        mStartLoadTime = 0L;
        mCurrentVolume = 0;
        mSkipCause = null;
        mEmptyAdList = null;
        isAdLoadSuc = false;
        isPlayed = false;
        isCurAdWk = false;
        mIsTrueViewAd = false;

        // The runnable is only created here if none exists; listenToCountDown replaces it with a
        // fresh one when a thread is started.
        if (mCountDownRunnable == null) {
            mCountDownRunnable = new CountDownRunnable();
        }

        initConfigParams();
    }

    /**
     * Copies the AdConfig values this view reads during playback, so they stay fixed for the whole
     * ad.
     */
    private void initConfigParams() {
        cIsTestUser = mAdConfig.isTestUser();
        cIsFullScreen = mAdConfig.isFullScreen();
        cIsOpenSkip = mAdConfig.isOpenSkip();
        cIsOpenCache = mAdConfig.isOpenCache();
        cIsShowDetailButton = mAdConfig.isOpenClick();
        cDetailShowTime = mAdConfig.getClickShowTime();

        cIsTrueViewAllowed = mAdConfig.isTrueViewAllowed();
        cTrueViewSkipPos = mAdConfig.getTrueViewSkipPos();
        cTrueViewThreshold = mAdConfig.getTrueViewThreshold();
    }

    /**
     * This method is for requesting and loading an ad.
     *
     * @param request the AdRequest object which encapsulates all related parameters, details
     */
    public void loadAd(AdRequest request) {
        // Entry point for every ad type. The request is checked step by step, and each failure
        // stores an ErrorCode and calls fireFailedEvent. Loading and post-roll ads go to
        // loadNormalAd, pause ads to loadOtherAd(request, true), and IVB and corner sign ads to
        // loadOtherAd(request, false) when H5 is supported.
        SLog.d(TAG, "loadAd: " + request);

        // 暂停广告只在横屏时请求
        if (null != request && TYPE_PAUSE == request.getAdType()
                && getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE) {
            // Returns without any listener callback, so a pause request made in portrait or square
            // produces neither onReceiveAd nor onFailed.
            return;
        }

        // init
        initCommonParams(request);
        // Stays off until a clickable item is current; informCurrentAdIndex and addNormalAd turn
        // it on for full-screen clickable items.
        setClickable(false);

        // check adRequest is null or vid is null
        if (null == request || TextUtils.isEmpty(request.getVid())) {
            // Error 113 is reported before mAdType is read, so the failure handling still sees the
            // previous request's type.
            mErrorCode = new ErrorCode(113,
                    "request is null " + "or vid is null " + "or vid is empty.");
            fireFailedEvent();
            return;
        }
        // The monitor is told the type before any further check, so later failures are reported
        // under the right type.
        mAdType = request.getAdType();
        mAdMonitor.setAdType(mAdType, false);
        mAdMonitor.setTpid(request.getTpid());

        // if is in mini view, do not request
        if (mIsMiniView) {
            // A host in mini view gets an immediate failure instead of an ad it could not show.
            mErrorCode = new ErrorCode(121, "no ad due to mini view.");
            fireFailedEvent();
            return;
        }

        // When the TV app runs with adaptor 3, the request carries dtype "3".
        if (mIsTVApp && AdConfig.getInstance().getAdaptor() == 3) {
            request.setDtype("3");
        }
        // pu = 2 会员, 直接返回
        if (AdSetting.getApp() == AdSetting.APP.WUTUOBANG && request.getPu() == 2) {
            // In the WUTUOBANG app a request with pu 2 fails with 200 before any request is sent.
            mErrorCode = new ErrorCode(200, "User is vip.");
            fireFailedEvent();
            return;
        }

        // A non-null result is a play-mode error; every branch below checks it before loading.
        mErrorCode = AdService.getInstance().checkPlayModeForAd(request);

        // The app-config pre-check is skipped for test users and when AdStore.isOS() is true; its
        // error, if any, replaces the null result.
        if (mAdType == TYPE_LOADING || mAdType == TYPE_POSTROLL) {
            if (mErrorCode == null && !cIsTestUser && !AdStore.getInstance().isOS()) {
                mErrorCode = AdService.getInstance().preCheckAppConfig();
            }
            if (mErrorCode == null) {
                loadNormalAd(request);
            } else {
                fireFailedEvent();
            }
        } else if (mAdType == TYPE_PAUSE) {
            if (mErrorCode == null) {
                loadOtherAd(request, true);
            } else {
                fireFailedEvent();
            }
        } else if (mAdType == TYPE_IVB || mAdType == TYPE_CORNER_SIGN) {
            if (mErrorCode == null) {
                // Rich media types need H5; without it they fail with 101.
                if (Utils.isH5Supported()) {
                    loadOtherAd(request, false);
                } else {
                    mErrorCode = new ErrorCode(101, H5_ERR_MSG + mAdType);
                    fireFailedEvent();
                }
            } else {
                fireFailedEvent();
            }
        } else {
            // Every other type, TYPE_MIDROLL included, fails here with 101.
            mErrorCode = new ErrorCode(101, "no ad for this vid.");
            fireFailedEvent();
        }

    }

    /**
     * Reports mErrorCode to the listener and, in most cases, destroys the view. Example: stored
     * code 101, request pu 2 and a video that is not of type WARNER: the listener gets 200, and
     * because the local code is now 200 the view is destroyed at once, while mErrorCode stays 101
     * for the monitor.
     */
    private void fireFailedEvent() {
        // the vip error is only reported to the listener, the stored error code stays
        ErrorCode errorCode = mErrorCode;
        if (errorCode != null && errorCode.getCode() == 101 && isHollyWoodVip() && !isWarnerVideo()) {
            errorCode = new ErrorCode(200, "User is vip.");
        }

        // Without a listener nothing is reported, but the view is still destroyed below.
        if (mAdListener != null && errorCode != null) {
            mAdListener.onFailed(errorCode);
            SLog.d(TAG, "Failed: " + errorCode.getMsg());
        }

        // pre-roll and post-roll ads are not destroyed on EC101
        if (errorCode != null && errorCode.getCode() == 101
                && (mAdType == TYPE_LOADING || mAdType == TYPE_POSTROLL)) {
            // A pre-roll or post-roll with no ad stays alive, so that informVideoPlayed or
            // informVideoFinished can still send its empty pings before destroying it.
            return;
        }

        // Unregisters receivers and sends the monitor ping that carries the error code.
        destroy();
    }

    /**
     * Loads a pre-roll or post-roll ad. A preloaded result is used when it is final, otherwise a
     * new request is sent through AdService, and its callbacks set isAdLoadingFinished before
     * handing on the response or the error.
     */
    private void loadNormalAd(AdRequest adRequest) {
        if (mViewState == ViewState.OPENED) {
            // An ad still showing is ended first; informAdSkipped runs stopAd and destroy for it.
            informAdSkipped(SkipCause.OTHER_REASON);
        }

        remove();
        initLoadingAdParams();

        if (loadPreloadAd(adRequest)) {
            return;
        }

        AdLoad adLoad = new AdLoad(adRequest);
        adLoad.setRequestListener(new AdRequestListener() {

            @Override
            public void onResponse(AdResponse response) {
                // A request canceled through cancelLoading may still call back; returning here
                // keeps a skipped ad from being shown or reported.
                if (adLoad.isCanceled()) {
                    return;
                }
                // Set before the response is handled, so inform calls made meanwhile do not treat
                // the load as timed out.
                isAdLoadingFinished = true;
                try {
                    // An exception while handling the response is sent as an exception ping and
                    // goes no further.
                    handleAdResponse(response);
                } catch (Exception e) {
                    AdPing.doExceptionPing(e, "onResponse");
                }
            }

            @Override
            public void onFailed(ErrorCode errorCode) {
                if (adLoad.isCanceled()) {
                    return;
                }
                isAdLoadingFinished = true;
                mErrorCode = errorCode;
                fireFailedEvent();
            }
        });

        AdService.getInstance().doRequest(adLoad);
    }

    /**
     * Returns true when AdStore's preloaded result settles the load. A preloaded response is
     * handled directly. A preload error of 201, 202, 203 or 205 restarts the monitor and returns
     * false, so a normal request follows. Any other preload error is reported as the final
     * failure.
     */
    private boolean loadPreloadAd(AdRequest adRequest) {
        if (!AdStore.getInstance().hasPreLoadAd(adRequest)) {
            return false;
        }
        LoadAdItem loadItem = AdStore.getInstance().getPreLoadAd(adRequest);
        if (loadItem == null) {
            return false;
        }

        // The response is also stored in the request, which doFunnelPing reads later.
        if (loadItem.getAdResponse() != null) { // 预加载成功
            isAdLoadingFinished = true;
            adRequest.setAdResponse(loadItem.getAdResponse());
            try {
                handleAdResponse(loadItem.getAdResponse());
            } catch (Exception e) {
                if (adRequest.getAdType() == TYPE_LOADING) {
                    AdPing.doExceptionPing(e, "loadPreRollAd preLoad");
                } else {
                    AdPing.doExceptionPing(e, "loadPostRollAd preLoad");
                }
            }
            return true;
        } else if (loadItem.getErrorCode() != null) { // 预加载失败
            mErrorCode = loadItem.getErrorCode();
            // These four codes let the load try again over the network, so the monitor starts
            // over; the code stays in mErrorCode.
            switch (mErrorCode.getCode()) {
                case 201:
                case 202:
                case 203:
                case 205:
                    mAdMonitor.init();
                    break;
                default:
                    isAdLoadingFinished = true;
                    fireFailedEvent();
                    return true;
            }
        }
        return false;
    }

    /**
     * Cancels the request in flight; the canceled load's callbacks then return without effect.
     */
    private void cancelLoading() {
        SLog.d(TAG, "cancelLoading");
        AdService.getInstance().cancelRequest();
    }

    /**
     * Accepts a position only if it is positive and differs from the last accepted one, and
     * records it. Example: reports 0, 1200, 1200, 1400 accept only the first 1200 and 1400.
     */
    private boolean isValidPosition(int playerPosition) {
        if (playerPosition > 0 && playerPosition != mLastPlayPosition) {
            mLastPlayPosition = playerPosition;
            return true;
        }
        return false;
    }

    /**
     * First item of the raw response before filtering, so step pings still name it when filtering
     * leaves nothing.
     */
    private AdItem mFirstAdItem;
    private boolean mIsTVApp = false;

    // 启动CountDown进程
    private void listenToCountDown() {
        if (mCountDownThread == null || mCountDownThread.isAlive() == false
                || mCountDownRunnable.isRunning() == false) {
            mCountDownRunnable = new CountDownRunnable();
            mCountDownThread = new Thread(mCountDownRunnable);
            mCountDownThread.start();
        }
    }

    // 更新所有Countdown时间
    private void updateCountDownUI(int intSeconds) {
        if (timeTextView != null) {
            timeTextView.setText(Utils.formatTime(intSeconds));
        }

        if (mTxtSkipAd != null) {
            SLog.d("updateCountDownValue: " + intSeconds + "-" + mTrueViewSecondsRemaining + "-" + mIsTrueViewAd);
            // Only a TrueView ad updates the skip label here: it counts down until
            // mTrueViewSecondsRemaining reaches 0, then shows the close text and close icon. Other
            // ads keep the COUNTDOWN_SKIP label set when it was built.
            if (mIsTrueViewAd) {
                if (mTrueViewSecondsRemaining <= 0) {
                    SLog.d("updateCountDownValue: " + mTrueViewSecondsRemaining);
                    mTxtSkipAd.setText(TRUEVIEW_SKIPPABLE_TEXT);
                    if (null != mImgSkipClose) {
                        mImgSkipClose.setVisibility(View.VISIBLE);
                    }
                } else {
                    String skipText = String.format(TRUEVIEW_COUNTDOWN_SKIP_FORMAT, mTrueViewSecondsRemaining);
                    SLog.d("updateCountDownValue: " + skipText);
                    mTxtSkipAd.setText(skipText);
                }
            }
        }
    }

    /**
     * %d receives the whole seconds left before a TrueView ad can be closed.
     */
    private static final String TRUEVIEW_COUNTDOWN_SKIP_FORMAT = "你可在%d秒后关闭广告";
    private static final String TRUEVIEW_SKIPPABLE_TEXT = "关闭广告";

    /**
     * Works from the cumulative position in milliseconds. Example: items of 15000 and 10000 ms,
     * current index 1 and position 18400: the item's elapsed time is round(3400 / 1000) = 3 s,
     * which shows the detail button if cDetailShowTime is 3 or less, and the countdown is
     * round((25000 - 18400) / 1000) = 7 s.
     */
    private void updateCountDownValue(int curPosition) {
        int detailShowTime = cDetailShowTime;
        int curElapsedTime = (int) Math.round((double) (curPosition - getPrevAdDuration(mCurrentAdItemIndex)) / 1000);

        // The button appears only once per item, and only if the item is clickable and has a click
        // URL.
        if (cIsShowDetailButton && !detailShowed && curElapsedTime >= detailShowTime) {
            // 播放时间到达Detail展示时间，展示detail按钮
            String clickUrl = getAdClickUrl();
            if (isAdClicked() && clickUrl != null) {
                mHandler.sendEmptyMessage(MESSAGE_SHOW_DETAIL);
            }
        }

        if (mIsTrueViewAd) {
            // Measured from the start of all ads, which matches the item's own time because
            // checkTrueView allows TrueView only when there is a single item.
            mTrueViewSecondsRemaining = (int) Math.round((double) (cTrueViewSkipPos * 1000 - curPosition) / 1000);
        }

        int countDown = (int) Math.round((double) (mAdTotalDuration - curPosition) / 1000);
        // A strictly decreasing check, so the UI is updated only when the rounded seconds drop,
        // even though this runs every 200 ms.
        if (countDown > 0 && countDown < mLastCountdown) {
            mLastCountdown = countDown;
            // 播放整秒的时候提醒前台刷新一下剩余时间
            Message msg = mHandler.obtainMessage(MESSAGE_COUNTDOWN, countDown, 0);
            msg.sendToTarget();
        }
    }

    /**
     * Ends a normal ad: posts removal, restores the video volume, stops polling, records the
     * current item's video time, and turns "loaded but never played" into error 301 before destroy
     * sends the monitor ping.
     */
    private void stopAd() {
        SLog.d(TAG, "stopAd");

        remove();

        // 恢复视频音量
        if (!mIsTVApp && mAppAdConfig.isShowVolume()) {
            resumeAdVolume();
        }

        if (mCountDownRunnable != null) {
            mCountDownRunnable.stop();
        }
        // mStartLoadTime is 0 until the ad is prepared or an item starts, so no video time is
        // recorded for an ad that never started.
        if (mAdMediaItemStats != null && mCurrentAdItemIndex < mAdMediaItemStats.length && mStartLoadTime > 0L) {
            mAdMediaItemStats[mCurrentAdItemIndex].setVideott(System.currentTimeMillis() - mStartLoadTime);
        }
        // Only a missing error or 101 is replaced; a more specific error such as 204 from a failed
        // play is kept.
        if (isAdLoadSuc && !isPlayed && (mErrorCode == null || mErrorCode.getCode() == 101)) {
            SLog.d("EC301");
            mErrorCode = new ErrorCode(301, "ad not played.");
        }
        isAdLoadSuc = false;
        isPlayed = false;

        destroy();
    }

    /**
     * Sends the final ping for item curIndex, using the listener's position minus the durations of
     * the items before it.
     */
    private void checkLastFramePing(int curIndex) {
        if (null != mAdListener) {
            SLog.d(TAG, "checkLastFramePing index " + curIndex);
            int lastPosition = mAdListener.reportPlayPosition();
            int curAdDuration = getPrevAdDuration(curIndex);
            int elapsedTime = lastPosition - curAdDuration;
            AdPing.handlePing(mAdResponse, curIndex, elapsedTime, false, true);
        }
    }

    /**
     * Makes index the current item; called with 0 from handleAdResponse and with later indices
     * from the countdown thread. For any index above 0 it closes out the previous item: empty
     * pings that come before the new item, the last-frame ping, the played-time record, hiding the
     * detail button and the previous item's stats. Rich media handling and the clickable flag are
     * posted to the main thread.
     */
    private void informCurrentAdIndex(int index) {
        SLog.d(TAG, "informCurrentAdIndex: " + index);
        if (mAdResponse != null) {
            int adLength = mAdResponse.getAdItemArray().length;
            if (index >= 0 && index < adLength) {
                int lastIndex = index - 1;
                mCurrentAdItemIndex = index;
                mAdMonitor.setCurrentAdIndex(mCurrentAdItemIndex);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleRichMediaAd();
                    }
                });
                /*
                 * 监播一帧上报 只有发生了切广告，才处理一帧上报的逻辑，否则只发ping，不处理逻辑
                 */

                if (index > 0) {
                    // 发三方上报
                    doEmptyPing(false);
                    // Closes the previous item using lastIndex, before mStartLoadTime is restarted
                    // below.
                    checkLastFramePing(lastIndex);
                    mAppConfigController.setAdPlayedTime(mAdResponse.getAdItemArray()[lastIndex].getOid());
                    mHandler.sendEmptyMessage(MESSAGE_HIDE_DETAIL);
                    mAdMediaItemStats[lastIndex].setVideott(System.currentTimeMillis() - mStartLoadTime);
                    // The finished item counts as played for its full duration.
                    mAdMediaItemStats[lastIndex]
                            .setVideopt(mAdResponse.getAdItemArray()[lastIndex].getDuration());
                }
                // The next item's video time is measured from here.
                mStartLoadTime = System.currentTimeMillis();
                AdItem adItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
                // Once any sponsor-type item becomes current, the flag stays set until the next
                // load.
                if (!isCurAdWk && AdParam.AD_TYPE_SPONSOR_VALUE.equals(adItem.getType())) {
                    isCurAdWk = true;
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setClickable(isFullScreenClickableAd());
                    }
                });
            }
        }
    }

    /**
     * Tell ad play module that video is prepared.
     */
    public void informAdPrepared() {
        // Enables the countdown loop and restarts the first item's video-time clock at the moment
        // the player is ready.
        SLog.d(TAG, "informAdPrepared");
        isAdPrepared = true;
        mStartLoadTime = System.currentTimeMillis();

        mAdMonitor.setFbt();
    }

    /**
     * Tell ad play module that ad is skipped due to different causes.
     *
     * @param skipCause the cause of why the ad is skipped
     */
    public void informAdSkipped(SkipCause skipCause) {
        // Maps the cause to an error code where one applies, marks the ad skipped in the monitor,
        // and ends it through stopAd. A request timeout, or a user return before loading finished,
        // also cancels the request in flight.
        SLog.d(TAG, "informAdSkipped: " + skipCause.toString());
        mSkipCause = skipCause;
        if (mSkipCause == SkipCause.PLAY_FAILED) {
            mErrorCode = new ErrorCode(204, "player played ad failed.");
        } else if (mSkipCause == SkipCause.PLAY_STUCK) {
            mErrorCode = new ErrorCode(207, "AD is closed by partner.");
        } else if (mSkipCause == SkipCause.REQUEST_TIMEOUT) {
            this.cancelLoading();
            mErrorCode = new ErrorCode(300, "ad request is canceled by app.");
        } else if (mSkipCause == SkipCause.USER_RETURN && !isAdLoadingFinished){
            this.cancelLoading();
            mErrorCode = new ErrorCode(208, "AD request is closed by user.");
        }

        mAdMonitor.setIsskip(true);

        stopAd();
    }

    /**
     * Sends the step ping for the stored error. Request-stage codes go out as step 100 unless the
     * request was live-requested. The 200 group goes through doFunnelPing. 204 is reported only if
     * it happened on the first item. 301 and 602 always send step 200 with the first raw item.
     */
    private void doStepPing() {
        if (null == mErrorCode || mAdRequest == null) {
            return;
        }

        switch (mErrorCode.getCode()) {
            case 111:
            case 112:
            case 115:
            case 116:
            case 119:
            case 120:
            case 121:
            case 122:
            case 206:
            case 601:
            case 603: {
                // A live-requested request reports these codes through the monitor ping alone.
                if (!mAdRequest.isLivewRequested()) {
                    AdPing.doStepPing100(mAdRequest, mErrorCode.getCode());
                }
                break;
            }
            case 200:
            case 201:
            case 203:
            case 205:
            case 208:
            case 300:
            case 605: {
                doFunnelPing(mErrorCode.getCode());
                break;
            }

            case 204: {
                if (mCurrentAdItemIndex == 0) {
                    AdPing.doStepPing200(mFirstAdItem, mAdResponse,
                            mErrorCode.getCode());
                }
                break;
            }
            case 301:
            case 602: {
                AdPing.doStepPing200(mFirstAdItem, mAdResponse,
                        mErrorCode.getCode());
                break;
            }
            default:
                break;
        }
    }

    /**
     * A request that was never live-requested sends step 100. Otherwise step 200 is sent for the
     * first item of the response stored in the request, and nothing is sent when that response has
     * no items.
     */
    private void doFunnelPing(int errorCode) {
        if (mAdRequest == null) {
            return;
        }
        if (!mAdRequest.isLivewRequested()) {
            AdPing.doStepPing100(mAdRequest, errorCode);
        } else {
            AdResponse ad = mAdRequest.getAdResponse();
            if (ad != null && ad.getAdItemArray() != null && ad.getAdItemArray().length > 0) {
                AdPing.doStepPing200(ad.getAdItemArray()[0], ad, errorCode);
            }
        }
    }

    /**
     * Tell ad module that video is played, invoked after video is played.
     */
    public void informVideoPlayed() {
        // Used mainly when fireFailedEvent kept a pre-roll alive after 101: the remaining empty
        // pings go out and the view is destroyed. Other types ignore the call.
        SLog.d(TAG, "informVideoPlayed");
        if (mAdType == TYPE_LOADING) {
            doEmptyPing(true);
            destroy();
        }
    }

    /**
     * Informs the ad module that video is resumed.
     */
    public void informVideoResumed() {
        SLog.d(TAG, "informVideoResumed");
        // For a mid-roll, a load still pending when the video resumes counts as a timeout, and a
        // finished load with no ad sends its empty pings and is destroyed.
        if (mAdType == TYPE_MIDROLL) {
            if (!isAdLoadingFinished) {
                informAdSkipped(SkipCause.REQUEST_TIMEOUT);
                return;
            }

            if (mErrorCode != null && mErrorCode.getCode() == 101) {
                doEmptyPing(true);
                destroy();
            }
        }
    }

    /**
     * Tell ad play module that video finished playing.
     */
    public void informVideoFinished() {
        SLog.d(TAG, "informVideoFinished");
        // Any type still loading when the video ends is treated as a request timeout.
        if (!isAdLoadingFinished) {
            informAdSkipped(SkipCause.REQUEST_TIMEOUT);
            return;
        }

        if (mAdType == TYPE_POSTROLL) {
            if (mErrorCode != null && mErrorCode.getCode() == 101) {
                doEmptyPing(true);
                destroy();
            }
        }
    }

    /**
     * Inform ad play module that a single ad is finished.
     */
    public void informAdFinished() {
        // Called when the whole ad break ends. It sends all remaining empty pings and updates play
        // counts and timestamps. If the current index is valid, it also sends the last-frame ping
        // and records the item's play time and full duration before stopAd.
        SLog.d(TAG, "informAdFinished");
        mAdMonitor.setIsskip(false);

        doEmptyPing(true);

        mAppConfigController.addAdPlayedAmount();

        // 更新最后一次广告播放时间戳
        if (mAdConfig != null) {
            mAdConfig.updateLastAdPlayTime();
        }

        if (mAdResponse != null && mAdResponse.getAdItemArray().length > mCurrentAdItemIndex) {
            checkLastFramePing(mCurrentAdItemIndex);
            mAppConfigController.setAdPlayedTime(mAdResponse.getAdItemArray()[mCurrentAdItemIndex]
                    .getOid());
            mAppConfigController.setAdPlayedLastTime();

            mAdMediaItemStats[mCurrentAdItemIndex].setVideopt(mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getDuration());
            // update the played information
            if (mAdType == TYPE_LOADING) {
                // For a pre-roll, the vid and the response's ticker info become the last played
                // information.
                AdPlayController.getInstance().updateLastPlayedInfo(mAdRequest.getVid(), mAdResponse.getTickerInfoList());
            }
            stopAd();
        } else {
            // update the played information
            if (mAdType == TYPE_LOADING) {
                AdPlayController.getInstance().updateLastPlayedInfo(mAdRequest.getVid(), null);
            }
            stopAd();
        }
    }

    /**
     * Inform ad play module that app status changed.
     *
     * @param appStatus the app status
     */
    public void informAppStatus(int appStatus) {
        if (appStatus == APP_BACKGROUND) {
            mIsAppBackground = true;
        } else if (appStatus == APP_FOREGROUND) {
            mIsAppBackground = false;
        } else {
            SLog.w(TAG, "informAppStatus called with invalid status code");
        }
    }

    /**
     * Whether landing view is showing.
     *
     * @return true if landing view is showing
     */
    public boolean hasLandingView() {
        // Without a landing page this is false.
        if (mAdPage != null)
            return mAdPage.hasLandingView();
        SLog.d(TAG, "hasLandingView false");
        return false;
    }

    /**
     * Closes landing view.
     */
    public void closeLandingView() {
        if (mAdPage != null) {
            mAdPage.closeLandingView();
        }
    }

    private void handleLandscape() {
        SLog.d(TAG, "handleLandscape");
        mHandler.sendEmptyMessage(MESSAGE_SCREEN_LANDSCAPE);
    }

    private void handlePortrait() {
        SLog.d(TAG, "handlePortrait");
        mHandler.sendEmptyMessage(MESSAGE_SCREEN_PORTRAIT);
    }

    /**
     * The new size is not used; the orientation comes from the default display, so both handlers
     * only post messages for the main thread.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int orientation = getScreenOrientation();
        SLog.d(TAG, "onSizeChanged: " + orientation + ", w: " + w
                + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            handlePortrait();
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            handleLandscape();
        }
    }

    /**
     * Compares the default display's width and height. For example 1080 by 1920 gives portrait.
     * Equal sides give ORIENTATION_SQUARE, which onSizeChanged and refreshLayout leave alone.
     */
    private int getScreenOrientation() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if (display.getWidth() == display.getHeight()) {
            return Configuration.ORIENTATION_SQUARE;
        } else {
            return display.getWidth() < display.getHeight() ? Configuration.ORIENTATION_PORTRAIT
                    : Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    /**
     * Reads the current item's isClicked flag; this is false when there is no response.
     */
    private boolean isAdClicked() {
        if (mAdResponse != null) {
            return mAdResponse.getAdItemArray()[mCurrentAdItemIndex].isClicked();
        }
        return false;
    }

    private String getAdClickUrl() {
        String url = null;
        if (mAdResponse != null) {
            url = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getClickUrl();
        }
        return url;
    }

    /**
     * Falls back to DETAIL_TEXT when there is no response or the item's click text is empty.
     */
    private String getClickTextDesc() {
        mClickTextDesc = DETAIL_TEXT;
        String clickTextDesc = null;
        if (mAdResponse != null) {
            clickTextDesc = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getClickTextDesc();
        }
        if (!TextUtils.isEmpty(clickTextDesc)) {
            mClickTextDesc = clickTextDesc;
        }
        return mClickTextDesc;
    }

    /**
     * Tries to launch the installed package. Any exception falls back to the H5 download page when
     * a newer downloader version is needed, and to the APK download otherwise.
     */
    private void startApp(AdDownloader downloader) {

        try {
            SLog.v(TAG, "startApp");
            // 尝试直接打开
            String pname = downloader.getPname();
            Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(pname);
            mContext.startActivity(launchIntent);
        } catch (Exception e) {
            SLog.v(TAG, "" + e);
            if (downloader.isNeedNewDownloaderVersion()) {
                downloadAppViaH5(downloader);
            } else {
                downloadAppViaApk(downloader);
            }
        }
    }

    /**
     * Opens the APK URL with ACTION_VIEW, and falls back to the H5 download page if that throws.
     */
    private void downloadAppViaApk(AdDownloader downloader) {

        try {
            SLog.v(TAG, "downloadAppViaApk");
            // 下载App
            String apkUrl = downloader.getJumpUrl(AdDownloader.DownloadWith.APK);
            SLog.v(TAG, "" + Uri.parse(apkUrl));
            Intent apkIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(apkUrl));
            mContext.startActivity(apkIntent);
        } catch (Exception e) {
            SLog.v(TAG, "" + e);
            // 跳转H5
            downloadAppViaH5(downloader);
        }
    }

    /**
     * The H5 page opens with isDownloadAd true, so openLandingPage does not repeat the report
     * click pings that doClick already sent. Exceptions are only logged.
     */
    private void downloadAppViaH5(AdDownloader downloader) {

        try {
            SLog.v(TAG, "downloadAppViaH5");
            String h5Url = downloader.getJumpUrl(AdDownloader.DownloadWith.H5);
            SLog.v(TAG, "" + Uri.parse(h5Url));
            openLandingPage(h5Url, true);
        } catch (Exception e) {
            SLog.v(TAG, "" + e);
        }
    }
    
    /**
     * Passes the downloader's bundle to the downloader SDK and falls back to the H5 page on any
     * exception.
     */
    private void downloadAppViaSDK(AdDownloader downloader, String aid) {

        try {
            SLog.v(TAG, "downloadAppViaSDK");
            // 下载App
            AdDownloader.DownloadViaSDK(downloader.getBundle(), mContext);
        } catch (Exception e) {
            SLog.v(TAG, "" + e);
            // 跳转H5
            downloadAppViaH5(downloader);
        }
    }

    /**
     * Handles a click on a clickable item. The click URL gets the click map and the request id. A
     * download ad pings that URL and then starts, installs or downloads the app, depending on its
     * status; any other ad opens the URL as a landing page. isClickWait blocks nested calls for
     * the duration.
     */
    private void doClick() {
        if (isClickWait) {
            return;
        }
        isClickWait = true;

        String adClickUrl = getAdClickUrl();
        if (isAdClicked() && adClickUrl != null) {
            if (null != mAdListener) {
                mAdListener.onLandingViewWillPresent();
            }

            // lcount is the item's position among items of its own kind, set by getValidAd.
            int lcount = mAdResponse.getAdItem(mCurrentAdItemIndex)
                    .getLcount();
            String url = InternetService.createUrl(adClickUrl,
                    AdPing.getClickMap(mAdResponse, lcount), true, mAdRequest.getRequestId());
            if (isDownloadAd()) {
                // The install receiver is registered here, so the detail label can refresh when a
                // package is added, replaced or removed; destroy unregisters it.
                if (mInstallReceiver == null) {
                    mInstallReceiver = new InstallReceiver();
                }
                try {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                    filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                    filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                    filter.addDataScheme("package");
                    mContext.registerReceiver(mInstallReceiver, filter);
                    SLog.v("registerInstallReceiver");
                } catch (Throwable t) {
                    // nothing
                }

                AdItem adItem = mAdResponse.getAdItem(mCurrentAdItemIndex);
                // A download ad does not open the click URL, so the URL is pinged here along with
                // the report click items.
                AdPing.doClickPing(url);
                AdPing.doClickPing(adItem.getReportClickItems(), true);

                DownloadItem downItem = adItem.getDownloadItem();
                mAdConfig.isUseDownloaderSDK();
                AdDownloader.setUseDownloaderSDK(false);
                AdDownloader downloader = new AdDownloader(downItem);
                downloader.init(mContext);
                downloader.setVia(mAdType, adItem.getClickUrl());
                AdDownloader.AppAndDownloaderStatus result = downloader
                        .checkAppAndDownloaderStatus(mContext);
                SLog.v(TAG, "doClick\n" + downloader.toString());

                // AppReady launches the app, AppNotReady uses the downloader SDK, a ready
                // downloader gets the APK link, and no downloader at all gets the H5 page.
                if (result.equals(AdDownloader.AppAndDownloaderStatus.AppReady)) {
                    startApp(downloader);
                } else if (result.equals(AdDownloader.AppAndDownloaderStatus.AppNotReady)) {
                    downloadAppViaSDK(downloader,
                            String.valueOf(adItem.getOid()));
                } else if (result
                        .equals(AdDownloader.AppAndDownloaderStatus.AppNotReadyDownloaderReady)) {
                    downloadAppViaApk(downloader);
                } else if (result
                        .equals(AdDownloader.AppAndDownloaderStatus.AppNotReadyDownloaderNotReady)) {
                    downloadAppViaH5(downloader);
                }
            } else {
                SLog.d(TAG, "doClick: " + url);
                openLandingPage(url, false);
            }
        }
        isClickWait = false;
    }

    /**
     * Opens url in the system browser when the item's open type is "1" or the configured way is 0;
     * otherwise it uses the in-app AdPage. A non-download URL also goes to the browser only when
     * Utils.isIntercepted is false. Each path adds an AdQuality to the current item's stats.
     */
    private void openLandingPage(String url, boolean isDownloadAd) {
        SLog.v("openLandingPage: " + url);
        AdItem item = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
        int openLandingPageWay = mAppAdConfig.getOpenLandingPageWay();
        boolean openBringByBrowser = ("1".equals(item.getOpenUrlType()) || openLandingPageWay == 0);
        /** 仅打开落地页的点击上报方式 */
        if (!isDownloadAd) {
            /***添加URL拦截机制**/
            openBringByBrowser = openBringByBrowser && !Utils.isIntercepted(url);
            AdPing.doClickPing(item.getReportClickItems(), true);
        }
        if (openBringByBrowser) {
            // 第0种方式，系统浏览器打开
            AdQuality adQuality = new AdQuality();
            if (null != mAdListener) {
                // Here the full cumulative position is recorded, while the in-app path below
                // subtracts the earlier items' durations.
                adQuality.setAdDidShownTime(mAdListener.reportPlayPosition());
            }
            mAdMediaItemStats[mCurrentAdItemIndex].addItem(adQuality);
            openSystemBrowser(url);
        } else {
            if (mBaseMraidAdView != null) {
                // The rich media view is told it is losing focus to a landing page;
                // onLandingViewClosed tells it when the page goes away.
                mBaseMraidAdView.onApplicationResignActive(BaseMraidAdView.ActiveType.LANDING_PAGE);
            }
            // 第1种方式，使用落地页打开
            if (mAdPage == null) {
                boolean hasSafeUA = item.useSafeInterface();
                mAdPage = new AdPage(mContext, mAdPageListener, true, hasSafeUA, getVideoAdServieHandler());
            }
            String oid = String.valueOf(item.getOid());
            AdShareInfo shareInfo = item.getShareInfo();

            mAdPage.attachToCurrentActivity();

            AdQuality adQuality = new AdQuality();
            mAdPage.setQuality(adQuality);
            if (null != mAdListener) {
                adQuality.setAdDidShownTime(mAdListener.reportPlayPosition() - getPrevAdDuration(mCurrentAdItemIndex));
            }

            if (null != mAdRequest) {
                mAdPage.setRequestId(mAdRequest.getRequestId());
            }
            // 同时设置Oid
            mAdPage.setOid(oid);
            mAdPage.setShareInfo(shareInfo);
            mAdPage.loadWebView(url);

            mAdMediaItemStats[mCurrentAdItemIndex].addItem(adQuality);
        }

        // Cleared here as well, because the download path reaches this method from inside doClick.
        isClickWait = false;
    }

    /**
     * A null URL does nothing; when no activity handles the URL a short toast is shown.
     */
    private void openSystemBrowser(String url) {
        if (null != url) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Utils.shortToast("您还没安装浏览器");
            }
        }
    }

    /**
     * Builds the overlay controls of a normal ad from the AppAdConfig switches.
     * calculateBottomHeight must run before the two bottom bars, which use mBottomLayoutHeight.
     */
    private void createUi() {
        if (mAppAdConfig.isShowReturn()) {
            createLeftTopLayout();
        }

        calculateBottomHeight();
        createLeftBottomLayout();
        if (mAppAdConfig.isShowSkip()) {
            createRightTopLayout();
        }

        if (mAppAdConfig.isShowFullScrn() || mAppAdConfig.isShowAdDetailButton()) {
            createRightBottomLayout();
        }
    }

    /**
     * The value Utils.sWidth * 160 / Utils.sDpi picks the bar height: 600 or more gives 68 dp, 480
     * or more gives 54 dp, anything else 45 dp. For example sWidth 1080 and sDpi 480 give 360,
     * hence 45 dp.
     */
    private void calculateBottomHeight() {
        int height = 45;
        float inch = Utils.sWidth * 160 / Utils.sDpi;
        if (inch >= 600) {
            height = 68;
        } else if (inch >= 480) {
            height = 54;
        }

        mBottomLayoutHeight = Utils.dp2px(height);
    }

    /**
     * Runs on the main thread from MESSAGE_SHOW_UI. Types without a case, such as mid-roll, add
     * nothing, and a mini view stays hidden. Exceptions are sent as exception pings instead of
     * reaching the caller.
     */
    private void showAd() {
        try {
            if (mIsTVApp) {
                // The TV app turns focus off here; handleRichMediaAd turns it on again for rich
                // media items.
                setFocusable(false);
            }
            if (mAdType == TYPE_LOADING || mAdType == TYPE_POSTROLL) {
                addNormalAd();
            } else if (mAdType == TYPE_PAUSE) {
                addPauseAd();
            } else {
                if (mAdType == TYPE_IVB || mAdType == TYPE_CORNER_SIGN) {
                    addIvbAd();
                }
            }

            if (!mIsMiniView) {
                setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AdPing.doExceptionPing(e, "AdView showAd");
        }
    }

    // 普通广告部分
    private void addNormalAd() {
        // Fills the anchor set by attachTo and starts the countdown. The first countdown shown is
        // the rounded total, e.g. 25400 ms shows 25 s.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        if (mAnchor != null) {
            mAnchor.addView(this, params);
        }

        double ms = (double) mAdTotalDuration / 1000.0;
        updateCountDownUI((int) Math.round(ms)); // 处理countDown显示
        listenToCountDown(); // 处理countDown计时
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only loading and post-roll ads react to a click on the whole view; whether the
                // view is clickable at all is decided per item.
                if (mAdType == TYPE_LOADING || mAdType == TYPE_POSTROLL) {
                    doClick();
                }
            }
        });
        setClickable(isFullScreenClickableAd());
        // Volume and headset broadcasts keep the mute icon and the stored levels in step with the
        // system volume. Registration failures are ignored.
        if (!mIsTVApp && mAppAdConfig.isShowVolume()) {
            if (mVolumeReceiver == null) {
                mVolumeReceiver = new VolumeReceiver();
            }
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.media.VOLUME_CHANGED_ACTION");
                filter.addAction(Intent.ACTION_HEADSET_PLUG);
                mContext.registerReceiver(mVolumeReceiver, filter);
            } catch (Throwable t) {
                // nothing
            }
        }
    }

    private void initAdView() {
        mHandler.sendEmptyMessage(MESSAGE_INIT_ADVIEW);
    }

    // show the ad UI
    private void showUI() {
        // The state becomes OPENED right away, even though the UI is built later on the main
        // thread, so a new load that follows at once still skips this ad first.
        mHandler.sendEmptyMessage(MESSAGE_SHOW_UI);
        mViewState = ViewState.OPENED;
    }

    private void show() {
        mHandler.sendEmptyMessage(MESSAGE_SHOW);
    }

    private void hide() {
        mHandler.sendEmptyMessage(MESSAGE_HIDE);
    }

    /**
     * With isAll, every remaining empty item is pinged and the list cleared. Otherwise only items
     * whose lcount is below the current item's lcount are pinged and removed. Example: with the
     * current item at lcount 3, an empty item at lcount 2 is pinged now, while one at lcount 4
     * waits. Each ping also adds oid "1" to the monitor.
     */
    private void doEmptyPing(boolean isAll) {
        if (mAdResponse == null) {
            return;
        }

        if (mEmptyAdList == null || mEmptyAdList.size() == 0) {
            return;
        }

        if (isAll) {
            for (AdItem item : mEmptyAdList) {
                AdPing.doEmptyPing(mAdResponse, item);
                mAdMonitor.addOid("1");
            }
            mEmptyAdList.clear();
        } else {
            if (mAdResponse.getAdItemArray().length > 0) {
                int lcount = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getLcount();
                Iterator<AdItem> iterater = mEmptyAdList.iterator();
                while (iterater.hasNext()) {
                    AdItem item = iterater.next();
                    if (item.getLcount() < lcount) {
                        AdPing.doEmptyPing(mAdResponse, item);
                        mAdMonitor.addOid("1");
                        iterater.remove();
                    }
                }
            }
        }
    }

    /**
     * Turns a loaded response into playable clips. Items are cleaned and ordered, then filtered by
     * play interval, ad count and VIP status unless the user is a test user. Each step that leaves
     * nothing fails with its own code. The totals, stats and volume are then set up, controls are
     * requested, and the clips go to onReceiveAd.
     */
    private void handleAdResponse(AdResponse adResponse) {
        if (adResponse == null) {
            return;
        }

        mAdResponse = adResponse;
        AdItem[] tempAdArray = mAdResponse.getAdItemArray();
        SLog.d(TAG, "original adItemArray length: " + tempAdArray.length);
        if (tempAdArray != null && tempAdArray.length > 0) {
            // The first raw item is kept before filtering so step pings can still name it.
            mFirstAdItem = tempAdArray[0];
        }

        // 去除空广告，排序
        tempAdArray = getValidAd(tempAdArray);
        // playFlag 1 means the first valid item is a streaming clip, and the whole break is then
        // handed over as one clip.
        int playFlag = 0;

        boolean isTicker = false;
        if (tempAdArray.length > 0) {
            AdVideoItem videoItem = tempAdArray[0].getAdVideoItem();
            if (videoItem != null && videoItem.isStreaming()) {
                isTicker = true;
            }
        }
        if (isTicker) {
            playFlag = 1;
        }

        SLog.d(TAG, "valid adItemArray length: " + tempAdArray.length);
        // From here stopAd treats the ad as loaded, so if it ends unplayed it reports 301.
        isAdLoadSuc = true;
        isPlayed = false;

        SLog.v("ad load suc");

        if (tempAdArray.length == 0) {
            mErrorCode = new ErrorCode(101, "no ad for this vid.");
            fireFailedEvent();
            return;
        } else {
            // Test users bypass the interval, amount and VIP checks.
            if (!cIsTestUser) {
                // 除开已经播放过的广告。
                tempAdArray = removePlayedAd(tempAdArray);
                SLog.d(TAG, "removePlayedAd adItemArray length: " + tempAdArray.length);

                if (tempAdArray.length == 0) {
                    mErrorCode = new ErrorCode(602, "No proper ad due to same ad interval control.");
                    fireFailedEvent();
                    return;
                }

                tempAdArray = checkAdAmount(tempAdArray);
                SLog.d(TAG, "checkAdAmount adItemArray length: " + tempAdArray.length);

                if (tempAdArray.length == 0) {
                    mErrorCode = new ErrorCode(604, "MaxAdAmount is 0.");
                    fireFailedEvent();
                    return;
                }

                // A VIP user (pu 2) gets error 230 unless the video is of type WARNER and the
                // config says such videos should have ads.
                if (isHollyWoodVip() && (!isWarnerVideo() || !mAppAdConfig.shouldWarnerHaveAd())
                        && tempAdArray.length > 0) {
                    SLog.d(TAG, "User is vip with Ad.");
                    mErrorCode = new ErrorCode(230, "User is vip with Ad.");
                    fireFailedEvent();
                    return;
                }
            }
        }

        // trueview只在只有一条广告时使用
        mIsTrueViewAd = checkTrueView(tempAdArray);
        // The remaining time and the monitor's TrueView record are set only when checkTrueView
        // passes, which needs exactly one item.
        if (mIsTrueViewAd && tempAdArray.length > 0) {
            mTrueViewSecondsRemaining = cTrueViewSkipPos;

            mAdMonitor.trueView.isExist = true;
            mAdMonitor.trueView.oid = String.valueOf(tempAdArray[0].getOid());
            mAdMonitor.trueView.adDuration = tempAdArray[0].getDuration();
        }
        // From here on the response holds only the filtered items, so every index in this view
        // refers to them.
        mAdResponse.setAdItemArray(tempAdArray);

        // only used for loading ad and postroll ad
        mAdMediaItemStats = new AdMediaItemStat[tempAdArray.length];
        // 计算所有广告总时间
        for (int i = 0; i < tempAdArray.length; ++i) {
            AdItem adItem = tempAdArray[i];
            // Example: a 15000 ms normal item and a 5000 ms sponsor item give a total of 20000 ms,
            // of which 5000 ms are sponsor time.
            mAdTotalDuration += adItem.getDuration();
            if (AdParam.AD_TYPE_SPONSOR_VALUE.equals(adItem.getType())) {
                mAdWKDuration += adItem.getDuration();
            }
            mAdMediaItemStats[i] = new AdMediaItemStat(adItem.getVid(), adItem.getOid());
        }

        mAdMonitor.setAdQualityArray(mAdMediaItemStats);

        // -99 means the app has set no detail time, and the AdConfig value is used instead.
        if (mAppAdConfig.getAdDetailShowTime() != -99) {
            cDetailShowTime = mAppAdConfig.getAdDetailShowTime();
        } else {
            cDetailShowTime = mAdConfig.getClickShowTime();
        }
        cIsShowDetailButton = mAppAdConfig.isShowAdDetailButton() && mAdConfig.isOpenClick();

        // The ad plays quieter than the video: a video volume of 10 becomes (int)(10 * 0.6 + 0.5)
        // = 6. A volume of 0 stays 0 and leaves the last unmute level unchanged.
        if (!mIsTVApp && mAppAdConfig.isShowVolume()) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            mVideoVolume = getCurrentVolume();
            SLog.d("handleAdResponse videoVolume:" + mVideoVolume);
            mCurrentVolume = (int) (mVideoVolume * VOLUME_SCALE + 0.5f);
            if (mCurrentVolume > 0) {
                mLastUnmuteVolume = mCurrentVolume;
            }

            setAdVolume(mCurrentVolume); // 将视频声音以一定比例播放，固定为0.6倍
        }

        // 显示UI
        initAdView();

        // The TV app does not announce item 0 here, so for it the first item gets no rich media
        // setup and no clickable update at this point.
        if (!mIsTVApp) {
            informCurrentAdIndex(0);
        }

        mAdMonitor.setStartFbt();

        AdVideoItem[] adItems;
        // Normal flow: one clip per filtered item. Sponsor items get a duration of 0 when the
        // countdown is hidden, so the player shows no time for them.
        if (playFlag == 0) {
            /**
             * 正常的广告视频区播放流程
             */
            adItems = new AdVideoItem[tempAdArray.length];
            for (int i = 0; i < adItems.length; i++) {
                adItems[i] = tempAdArray[i].getAdVideoItem();
                // 去掉wk广告的countDown
                if (AdParam.AD_TYPE_SPONSOR_VALUE.equals(tempAdArray[i].getType())) {
                    if (!AppAdConfig.getInstance().isShowCountDown()) {
                        adItems[i].setDuration(0);
                    }
                }
            }

        } else {
            // 流式广告作为一条视频播放
            adItems = new AdVideoItem[1];
            // A streaming break plays as one clip whose duration excludes sponsor time: 20000 ms
            // in total with 5000 ms sponsor gives a 15000 ms clip.
            adItems[0] = new AdVideoItem(true, tempAdArray[0].getAdVideoItem()
                    .getUrlList(), mAdTotalDuration - mAdWKDuration);
        }

        if (null != mAdListener) {
            // Only the listener receives the clips; this view starts its overlay through the
            // INIT_ADVIEW message posted above.
            mAdListener.onReceiveAd(adItems, adResponse.getType());
        }
    }

    /**
     * TrueView needs all of these: the config allows it, the ad is a pre-roll, the app is not the
     * TV app, the video is no longer than cTrueViewThreshold, exactly one item remains, and that
     * item is marked TrueView and is not of type "WK".
     */
    private boolean checkTrueView(AdItem[] tempAdArray) {
        if (!cIsTrueViewAllowed) {
            return false;
        }

        if (mAdType != TYPE_LOADING) {
            return false;
        }

        if (mIsTVApp) {
            return false;
        }

        if (mAdResponse.getVideoDuration() > cTrueViewThreshold) {
            return false;
        }

        if (tempAdArray.length != 1) {
            return false;
        }

        if (null != tempAdArray[0] && tempAdArray[0].isTrueView()) {
            if (tempAdArray[0].getType().equalsIgnoreCase("WK")) {
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * A config switch can make every item clickable. Otherwise all three conditions must hold:
     * full-screen click support, the full-screen setting, and the current item's own flag. A
     * missing response or item gives false.
     */
    private boolean isFullScreenClickableAd() {
        if (mAdResponse == null || mAdResponse.getAdItemArray() == null || mAdResponse.getAdItemArray()[mCurrentAdItemIndex] == null) {
            return false;
        }
        //可以点击的广告，并且是全屏幕广告
        return mAppAdConfig.useFullSrcnClickable() ||
                (mAppAdConfig.isSupportFullscreenClick() && cIsFullScreen
                        && mAdResponse.getAdItemArray()[mCurrentAdItemIndex].isFullScreenClickable());
    }

    /**
     * Any exception, such as an index past the array, counts as not a download ad.
     */
    private boolean isDownloadAd() {
        try {
            if (mAdResponse != null && mAdResponse.getAdItemArray()!=null) {
                return mAdResponse.getAdItemArray()[mCurrentAdItemIndex].isDownload();
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Numbers sponsor and normal items in two separate 1-based lcount sequences, in response
     * order, before empty items are dropped, so each item keeps its original position. Example:
     * [A, B sponsor, C empty with oid 1, D] gives lcounts A1, B1, C2, D3, a result of [A, D, B]
     * and C in mEmptyAdList. Sponsor items always end up last, and empty items with any other oid
     * are dropped.
     */
    private AdItem[] getValidAd(AdItem[] adItemArray) {

        ArrayList<AdItem> allAdItem = new ArrayList<AdItem>();
        ArrayList<AdItem> wkAdItem = new ArrayList<AdItem>();
        mEmptyAdList = new ArrayList<AdItem>();

        int lcount = 1;
        int wkcount = 1;
        for (AdItem item : adItemArray) {
            if (AdParam.AD_TYPE_SPONSOR_VALUE.equals(item.getType())) {
                item.setLcount(wkcount);
                ++wkcount;
            } else {
                item.setLcount(lcount);
                ++lcount;
            }

            if (null != item.getAdVideoItem()) {// 非空广告
                if (AdParam.AD_TYPE_SPONSOR_VALUE.equals(item.getType())) {
                    wkAdItem.add(item);
                } else {
                    allAdItem.add(item);
                }
            } else {
                if (item.getOid() == 1L) {
                    mEmptyAdList.add(item);
                }
            }
        }

        // WK广告排在最后
        if (!wkAdItem.isEmpty()) {
            allAdItem.addAll(wkAdItem);
        }

        return allAdItem.toArray(new AdItem[allAdItem.size()]);
    }

    /**
     * -99 turns the check off. Otherwise every item whose oid played within the last
     * maxSameAdInterval seconds is dropped.
     */
    private AdItem[] removePlayedAd(AdItem[] originArray) {
        int maxSameAdInterval = mAppAdConfig.getMaxSameAdInterval();
        SLog.d(TAG, "MaxSameAdInterval: " + maxSameAdInterval);
        if (maxSameAdInterval == -99) {
            return originArray;
        }
        List<AdItem> newList = new ArrayList<AdItem>();
        for (AdItem item : originArray) {
            if (!isPlayedAd(item.getOid(), maxSameAdInterval)) {
                newList.add(item);
            }
        }
        return newList.toArray(new AdItem[newList.size()]);
    }

    /**
     * Keeps the first maxAdAmount items, which are normal items first because getValidAd put
     * sponsor items last. Example: 4 items and a limit of 2 keep the first two; a limit of 0
     * leaves none and leads to error 604; -99 and other negative limits change nothing.
     */
    private AdItem[] checkAdAmount(AdItem[] originArray) {
        int maxAdAmount = mAppAdConfig.getMaxAdAmount();
        SLog.d(TAG, "MaxAdAmount: " + maxAdAmount);
        if (maxAdAmount == -99) {
            return originArray;
        }
        if (originArray.length > maxAdAmount && maxAdAmount >= 0) {
            AdItem[] temp = new AdItem[maxAdAmount];
            System.arraycopy(originArray, 0, temp, 0, maxAdAmount);
            return temp;
        }
        return originArray;
    }

    /**
     * Example: with a 600 s interval, an ad played 300 s ago counts as played and one played 700 s
     * ago does not. A play time at or after the current time gives an elapsed time of 0 or less,
     * which also counts as not played.
     */
    private boolean isPlayedAd(long oid, int maxSameAdInterval) {
        long adPlayedTime = mAppConfigController.getAdPlayedTime(oid);
        long elapsedTime = System.currentTimeMillis() - adPlayedTime;
        return (elapsedTime > 0L && elapsedTime <= maxSameAdInterval * 1000);
    }

    /**
     * Set the mini view flag.
     *
     * @param isMiniView true if is mini view, false otherwise
     */
    public void setMiniView(boolean isMiniView) {
        // Visibility changes are posted to the main thread. While the flag is set, loadAd fails
        // with 121 and showAd keeps the view hidden.
        if (isMiniView == true) {
            mIsMiniView = true;
            hide();
        } else {
            mIsMiniView = false;
            show();
        }
    }

    /**
     * Attach the AdView to the anchor.
     *
     * @param anchor view group
     */
    public void attachTo(ViewGroup anchor) {
        // Attaching again while already inside the same anchor does nothing. Otherwise the anchor
        // is stored, an Activity context is looked up through it, and the UI is posted for the
        // main thread.
        SLog.d(TAG, "attachTo");
        if (mAnchor != null && getParent() == mAnchor) {
            return;
        } else {
            mAnchor = anchor;
            setActivity(anchor);
        }
        SLog.d(TAG, "attachTo: " + mContext);
        showUI();
    }

    /**
     * Keeps an existing Activity context; otherwise it takes the anchor's or the root view's
     * context when that is an Activity. addPauseAd casts mContext to Activity, so a pause ad
     * depends on this lookup.
     */
    private void setActivity(ViewGroup anchor) {
        if (mContext instanceof Activity) {
            return;
        }
        if (anchor.getContext() instanceof Activity) {
            mContext = anchor.getContext();
            return;
        }
        if (anchor.getRootView().getContext() instanceof Activity) {
            mContext = anchor.getRootView().getContext();
            return;
        }

    }

    /**
     * Get current ad playback time. Ad is played from the first Ad item to
     * current playing item.
     *
     * @return duration(ms).
     */
    public int getAdPlayedDuration() {
        // Cumulative milliseconds across all items, as last reported to the countdown loop.
        return mAdPlayedDuration;
    }

    /**
     * Get the duration of current video.
     *
     * @return the video duration
     */
    public int getVideoDuration() {
        // 0 before a response is available.
        if (mAdResponse != null) {
            return mAdResponse.getVideoDuration();
        }
        return 0;
    }

    /**
     * Check the current video is special. Special means it is a warner
     * video or a hbo video.
     *
     * @return true if the video is special
     */
    public boolean isSpecialVideo() {
        return getVideoType() != VideoType.NORMAL;
    }


    /**
     * Check the current video is a warner video.
     *
     * @return true if the vide is a warner video
     */
    public boolean isWarnerVideo() {
        return getVideoType() == VideoType.WARNER;
    }

    /**
     * Check the current video is a hbo video.
     *
     * @return true if the video is a hbo video
     */
    public boolean isHBOVideo() {
        return getVideoType() == VideoType.HBO;
    }

    /**
     * Gets video type.
     *
     * @return the video type
     */
    public VideoType getVideoType() {
        // Reads the response's ad flag: numeric 1 gives WARNER, 2 gives HBO, and any other number,
        // a non-numeric flag or no response gives NORMAL.
        VideoType type = VideoType.NORMAL;
        if (mAdResponse != null) {
            String adFlag = mAdResponse.getAdFlag();
            if (Utils.isNumeric(adFlag)) {
                switch (Integer.parseInt(adFlag)) {
                    case 1:
                        type = VideoType.WARNER;
                        break;
                    case 2:
                        type = VideoType.HBO;
                        break;
                }
            }
        }
        return type;
    }

    /**
     * pu 2 is the VIP marker that also makes loadAd and fireFailedEvent report 200 or 230.
     */
    private boolean isHollyWoodVip() {
        return mAdRequest != null && mAdRequest.getPu() == 2;
    }

    /**
     * Close AdView and remove it from its parent. Pause, IVB and corner sign
     * ads are destroyed as well.
     */
    public void close() {
        // A second call does nothing while the state is CLOSED. Loading and post-roll ads are only
        // removed here; the host's inform calls finish and destroy them later.
        SLog.d(TAG, "close");
        if (mViewState != ViewState.CLOSED) {
            SLog.d(TAG, "closed");
            remove();
            if (mAdType == TYPE_PAUSE || mAdType == TYPE_IVB || mAdType == TYPE_CORNER_SIGN) { // 暂停通投需要瞬间销毁
                destroy();
            }
            mViewState = ViewState.CLOSED;
        }
    }

    /**
     * The state changes at once, while the view is detached later on the main thread.
     */
    private void remove() {
        mViewState = ViewState.REMOVED;
        mHandler.sendEmptyMessage(MESSAGE_REMOVE);
    }

    /**
     * The container intercepts every touch, so the return button itself never receives them; a
     * click on the container calls onReturnClicked.
     */
    private void createLeftTopLayout() {

        FrameLayout returnLayout = new FrameLayout(mContext) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return true;
            }
        };
        Button returnButton = createButton("images/ad_return.png");

        FrameLayout.LayoutParams returnButtonParams = new FrameLayout.LayoutParams(
                (int) (16 * Utils.sDensity), (int) (24 * Utils.sDensity));
        returnButtonParams.gravity = Gravity.CENTER;
        returnLayout.addView(returnButton, returnButtonParams);

        FrameLayout.LayoutParams returnLayoutParams = new FrameLayout.LayoutParams(
                (int) (24 * Utils.sDensity), (int) (36 * Utils.sDensity));
        returnLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        returnLayoutParams.topMargin = Math.round(4 * Utils.sDensity);
        returnLayoutParams.leftMargin = Math.round(12 * Utils.sDensity);
        returnLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mAdListener) {
                    mAdListener.onReturnClicked();
                }
            }
        });
        addView(returnLayout, returnLayoutParams);
    }

    /**
     * The skip area is shown only when the video is shorter than the skip threshold and is not a
     * WARNER video that must show ads. The news app takes the threshold from AdConfig and also
     * needs the skip switch or a TrueView ad. Other apps read AppAdConfig, with -99 meaning unset
     * and falling back to AdConfig.
     */
    private void createRightTopLayout() {
        int skipAdThreshold;
        if (mIsNewsApp) {
           skipAdThreshold = mAdConfig.getDuration();
        } else {
            skipAdThreshold = mAppAdConfig.getSkipAdThreshold();
            if (skipAdThreshold == -99) {
                skipAdThreshold = mAdConfig.getDuration();
            }
        }
        SLog.d("skipAdThreshold: " + skipAdThreshold+mIsNewsApp);
        // 少于配置时间显示
        if (mAdResponse != null && mAdResponse.getVideoDuration() < skipAdThreshold) {
            SLog.d(TAG, "video duration: " + mAdResponse.getVideoDuration()
                    + ", skip: " + skipAdThreshold);
            if (isWarnerVideo() && mAppAdConfig.shouldWarnerHaveAd()) {
                return;
            }
        } else {
            return;
        }

        if (mIsNewsApp) {
            if (!cIsOpenSkip && !mIsTrueViewAd) {
                return;
            }
        }

        rlTopRight = new RelativeLayout(mContext);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Id 5 anchors the transparent cover below, whose four align rules make it cover exactly
        // this row.
        linearLayout.setId(5);
        final int padding = (int) (4 * Utils.sDensity);

        mImgSkipClose = new ImageView(mContext);
        Drawable skipCloseDrawable = Utils.drawableFromAssets("images/ad_trueview_skip.png",
                Utils.sDensity / 3);
        mImgSkipClose.setImageDrawable(skipCloseDrawable);
        LinearLayout.LayoutParams imageViewSkipParagram = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        imageViewSkipParagram.leftMargin = padding * 2;
        linearLayout.addView(mImgSkipClose, imageViewSkipParagram);

        // All eight radii are 5, so every corner of the dark background is rounded equally.
        float[] outerR = new float[]{5, 5, 5, 5, 5, 5, 5, 5};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable bgShapeDrawable = new ShapeDrawable(rr);
        bgShapeDrawable.getPaint().setColor(0x88000000);
        bgShapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        rlTopRight.setBackgroundDrawable(bgShapeDrawable);

        mTxtSkipAd = new TextView(mContext);
        mTxtSkipAd.setTextColor(Color.WHITE);
        mTxtSkipAd.setGravity(Gravity.CENTER);
        mTxtSkipAd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTxtSkipAd.setPadding(padding, padding, padding, padding);

        LinearLayout.LayoutParams textViewSkipParagram = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewSkipParagram.leftMargin = padding;
        textViewSkipParagram.rightMargin = padding;
        linearLayout.addView(mTxtSkipAd, textViewSkipParagram);
        // A TrueView ad starts with the close icon hidden and no text; updateCountDownUI fills the
        // label and shows the icon once skipping is allowed.
        if (!mIsTrueViewAd) {
            mTxtSkipAd.setText(COUNTDOWN_SKIP);
            mImgSkipClose.setVisibility(View.VISIBLE);
        } else {
            mImgSkipClose.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams linearLayoutParagram = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rlTopRight.addView(linearLayout, linearLayoutParagram);

        // Darkens the button while pressed. onTouch returns false, so the click still reaches the
        // click listener.
        final View cover = new View(mContext);
        cover.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams coverParagram = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        coverParagram.addRule(RelativeLayout.ALIGN_BOTTOM, 5);
        coverParagram.addRule(RelativeLayout.ALIGN_TOP, 5);
        coverParagram.addRule(RelativeLayout.ALIGN_RIGHT, 5);
        coverParagram.addRule(RelativeLayout.ALIGN_LEFT, 5);
        rlTopRight.addView(cover, coverParagram);
        mTxtSkipAd.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            cover.setBackgroundColor(Color.argb(47, 19, 20, 22));
                            break;
                        case MotionEvent.ACTION_UP:
                            cover.setBackgroundColor(Color.TRANSPARENT);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            cover.setBackgroundColor(Color.TRANSPARENT);
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        // Records the last ad play time, and for a pre-roll the ticker info. A TrueView ad is
        // force-skipped through the listener only after its countdown ends. Other ads only tell
        // the listener, which is then expected to call informAdSkipped.
        mTxtSkipAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SLog.d("rlTopRight onClick");

                if (mAdConfig != null) {
                    mAdConfig.updateLastAdPlayTime();
                }

                // 更新播放历史记录
                if (mAdType == TYPE_LOADING) {
                    AdPlayController.getInstance().updateLastPlayedInfo(mAdRequest.getVid(), mAdResponse.getTickerInfoList());
                }

                if (mIsTrueViewAd) {
                    if (mTrueViewSecondsRemaining <= 0) {
                        mAdMonitor.trueView.isUserClose = true;
                        mAdMonitor.trueView.playDuration = mAdPlayedDuration;
                        if (null != mAdListener) {
                            mAdListener.onForceSkipAd();
                        }
                    }
                } else {
                    skipAd();
                }
            }
        });

        FrameLayout.LayoutParams returnLayoutParams = new FrameLayout.LayoutParams(
                (int) LinearLayout.LayoutParams.WRAP_CONTENT,
                (int) LinearLayout.LayoutParams.WRAP_CONTENT);
        returnLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        returnLayoutParams.topMargin = Math.round(10 * Utils.sDensity);
        returnLayoutParams.rightMargin = Math.round(14 * Utils.sDensity);
        addView(rlTopRight, returnLayoutParams);
    }

    /**
     * Builds the bottom-left bar: the optional mute button, a separator, an ad label and the
     * countdown text. The news app without a volume button moves it 50 dp in from the left instead
     * of 10 dp.
     */
    private void createLeftBottomLayout() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        if (mAppAdConfig.isShowVolume()) {
            View viewMuteButton = getMuteButton();
            linearLayout.addView(viewMuteButton);
        }

        LinearLayout.LayoutParams muteTextViewParagram = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView muteTextView = new TextView(mContext);
        muteTextView.setText("|");
        muteTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        muteTextView.setGravity(Gravity.CENTER);
        muteTextView.setTextColor(Color.argb(125, 227, 227, 227));

        if (mAppAdConfig.isShowVolume()) {
            muteTextViewParagram.leftMargin = Utils.dp2px(7);
        }

        linearLayout.addView(muteTextView, muteTextViewParagram);

        TextView startTextView = new TextView(mContext);
        startTextView.setText("广告");
        startTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        startTextView.setTextColor(Color.rgb(255, 255, 255));
        startTextView.setShadowLayer(5, 5, 5, Color.argb(77, 255, 255, 255));
        startTextView.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams startTextViewParagram = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        startTextViewParagram.leftMargin = Utils.dp2px(11);
        linearLayout.addView(startTextView, startTextViewParagram);

        timeTextView = new TextView(mContext);
        timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        timeTextView.setTextColor(Color.rgb(255, 255, 255));
        timeTextView.setShadowLayer(5, 5, 5, Color.argb(77, 255, 255, 255));
        timeTextView.setText("  ");
        timeTextView.setGravity(Gravity.CENTER);
        timeTextView.setPadding(5, 0, 5, 0);

        LinearLayout.LayoutParams timeTextViewParagram = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        timeTextViewParagram.leftMargin = Utils.dp2px(2);
        linearLayout.addView(timeTextView, timeTextViewParagram);

        FrameLayout.LayoutParams muteLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                mBottomLayoutHeight);
        if (mAppAdConfig.isShowVolume() == false && mIsNewsApp) {
            muteLayoutParams.leftMargin = Math.round(50 * Utils.sDensity);
        } else {
            muteLayoutParams.leftMargin = Math.round(10 * Utils.sDensity);
        }

        muteLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        addView(linearLayout, muteLayoutParams);
    }

    /**
     * The selected state shows the mute icon, and the icon starts selected only when the volume is
     * managed and 0. A click flips the icon at once and sets the stream to 0 or to the last
     * unmuted level; mCurrentVolume follows through VolumeReceiver.
     */
    private View getMuteButton() {
        imgVolume = new ImageView(mContext);

        StateListDrawable stateList = new StateListDrawable();

        Drawable smute = Utils.drawableFromAssets("images/ad_sound_mute.png",
                (float) Utils.sDensity / 2);
        Drawable normal = Utils.drawableFromAssets("images/ad_sound.png",
                (float) Utils.sDensity / 2);
        stateList.addState(new int[]{android.R.attr.state_selected}, smute);
        stateList.addState(new int[]{}, normal);
        imgVolume.setImageDrawable(stateList);
        imgVolume.setSelected(mAudioManager != null && mCurrentVolume <= 0);

        FrameLayout fr = new FrameLayout(mContext);
        FrameLayout.LayoutParams volumeImgParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        volumeImgParams.gravity = Gravity.CENTER;
        fr.addView(imgVolume, volumeImgParams);
        fr.setPadding(4, 4, 4, 4);

        imgVolume.setClickable(false);
        fr.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SLog.v("onClick : " + mCurrentVolume);

                imgVolume.setSelected(!imgVolume.isSelected());

                if (mCurrentVolume > 0) {
                    setAdVolume(0);
                } else {
                    setAdVolume(mLastUnmuteVolume);
                }
            }
        });

        return fr;
    }

    /**
     * Builds the bottom-right bar: a detail button that stays invisible until MESSAGE_SHOW_DETAIL,
     * and a full screen button. The label is chosen the same way as in the handler. The outer
     * layout takes every touch, so touches in the bar never reach the full-view click below it.
     */
    private void createRightBottomLayout() {
        final float[] outerR = new float[]{3, 3, 3, 3, 3, 3, 3, 3};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable bgShapeDrawable = new ShapeDrawable(rr);
        bgShapeDrawable.getPaint().setColor(0xCC2B61C0);
        bgShapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        detailLayout = new RelativeLayout(mContext);
        detailLayout.setBackgroundDrawable(bgShapeDrawable);
        detailButton = new TextView(mContext);
        detailButton.setGravity(Gravity.CENTER);
        detailButton.setBackgroundColor(0);
        detailButton.setTextColor(Color.WHITE);
        detailButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            if (isDownloadAd()) {
                AdItem adItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
                    DownloadItem downItem = adItem.getDownloadItem();
                    mAdConfig.isUseDownloaderSDK();
                    AdDownloader.setUseDownloaderSDK(false);
                    AdDownloader downloader = new AdDownloader(downItem);
                    downloader.init(mContext);
                    downloader.setVia(mAdType, adItem.getClickUrl());
                    AdDownloader.AppAndDownloaderStatus result = downloader
                            .checkAppAndDownloaderStatus(mContext);
                    SLog.v(TAG, "createRightBottomLayout\n"
                            + downloader.toString());
                    if (result.equals(AdDownloader.AppAndDownloaderStatus.AppReady)) {
                        detailButton.setText(START_APP_TEXT);
                    } else {
                        detailButton.setText(DOWNLOAD_APP_TEXT);
                    }
            } else {
                detailButton.setText(getClickTextDesc());
            }

        detailLayout.addView(detailButton, new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        detailButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                doClick();
            }
        });

        final View cover = new View(mContext);
        cover.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        detailLayout.addView(cover, param);

        detailButton.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            cover.setBackgroundColor(Color.argb(47, 19, 20, 22));
                            break;
                        case MotionEvent.ACTION_UP:
                            cover.setBackgroundColor(Color.TRANSPARENT);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            cover.setBackgroundColor(Color.TRANSPARENT);
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        detailLayout.setVisibility(View.INVISIBLE);

        // fullscreen
        fullScreenLayout = new FrameLayout(mContext);
        // In portrait the click asks the host to go full screen. In landscape only the news app
        // reacts, and it treats the click as a return.
        fullScreenLayout
                .setOnClickListener(new FrameLayout.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int orient = getScreenOrientation();
                        // 如果当前为小窗口播放状态，则告诉全屏切换
                        if (null != mAdListener ) {

                            if (orient == Configuration.ORIENTATION_PORTRAIT) {
                                mAdListener.onFullScreenClicked();
                            } else if(mIsNewsApp) {
                                mAdListener.onReturnClicked();
                            }
                        }
                    }
                });
        // Outside portrait the button is hidden unless the app is the news app.
        if (getScreenOrientation() != Configuration.ORIENTATION_PORTRAIT && !mIsNewsApp) {
            fullScreenLayout.setVisibility(View.GONE);
        }
        fullScreenView = new ImageView(mContext);
        Drawable fullscrDrawable = getFullScreenDrawable();
        fullScreenView.setImageDrawable(fullscrDrawable);
        FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        fullScreenParams.gravity = Gravity.CENTER;
        fullScreenLayout.addView(fullScreenView, fullScreenParams);

        LinearLayout rightLinearLayout = new LinearLayout(mContext);
        rightLinearLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        rightLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The detail button is added only when AppAdConfig allows it.
        if (mAppAdConfig.isShowDetail()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    Utils.dp2px(85),
                    Utils.dp2px(25));
            rightLinearLayout.addView(detailLayout, params);
        }

        if (mAppAdConfig.isShowFullScrn()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.leftMargin = (int) (5 * Utils.sDensity);
            rightLinearLayout.addView(fullScreenLayout, params);
        }

        FrameLayout layout = new FrameLayout(mContext);
        FrameLayout.LayoutParams tranBack = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tranBack.gravity = Gravity.CENTER_VERTICAL;
        layout.addView(rightLinearLayout);
        // consume touches so they do not reach the ad view below
        layout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        FrameLayout.LayoutParams muteLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                mBottomLayoutHeight);
        muteLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        muteLayoutParams.rightMargin = Math.round(10 * Utils.sDensity);
        addView(layout, muteLayoutParams);
    }

    /**
     * Shows the expand icon in portrait and for apps other than the news app; the news app in
     * landscape gets the zoom-in icon.
     */
    private Drawable getFullScreenDrawable() {
        Drawable fullscrDrawable;
        int orient = getScreenOrientation();

        // 如果是全屏显示，则拉出全屏图标，否则显示缩进去图标
        if (orient == Configuration.ORIENTATION_PORTRAIT || !mIsNewsApp) {
            fullscrDrawable = Utils.drawableFromAssets(
                    "images/ad_fullscreen.png",
                    (float) Utils.sDensity / 2);
        } else {
            fullscrDrawable = Utils.drawableFromAssets("images/ad_zoomin.png",
                    (float) Utils.sDensity / 2);
        }
        return fullscrDrawable;
    }

    /**
     * The image is set as the button's background, scaled by half the screen density.
     */
    private Button createButton(String imgName) {
        Button imageView = new Button(mContext);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setBackgroundDrawable(Utils.drawableFromAssets(imgName,
                (float) Utils.sDensity / 2));
        return imageView;
    }

    /**
     * Only notifies the listener; the ad itself ends when the host calls informAdSkipped.
     */
    private void skipAd() {
        if (null != mAdListener) {
            mAdListener.onSkipAdClicked();
        }
    }

    /**
     * A pause ad closes when the screen leaves landscape, unless a landing page is open. For other
     * ads, portrait shows the full screen button and landscape hides it, except in the news app,
     * which keeps it and swaps its icon. Finally the view's height is matched to its parent's.
     */
    private void refreshLayout(int orient) {

        // 暂停广告在非横屏且无落地页时关闭
        if (mAdType == TYPE_PAUSE) {
            if (orient != Configuration.ORIENTATION_LANDSCAPE
                    && !hasLandingView()) {
                close();
            }
            return;
        }

        int displayFullId = -1;
        int hideButtonId = -1;

        if (null != fullScreenLayout ) {
            if (mIsNewsApp && null != fullScreenView) {
                fullScreenView.setImageDrawable(getFullScreenDrawable());
            }
            if (orient == Configuration.ORIENTATION_PORTRAIT) {
                displayFullId = 1;
            } else if (orient == Configuration.ORIENTATION_LANDSCAPE) {
                if (mIsNewsApp) {
                    hideButtonId = 1;
                } else {
                    hideButtonId = 2;
                }
            }
        }

        // set the visibility of the button based on the id
        if (1 == displayFullId) {
            fullScreenLayout.setVisibility(View.VISIBLE);
        } else if (2 == hideButtonId) {
            fullScreenLayout.setVisibility(View.GONE);
        }

        // reset the height to adjust the screen orientation
        if (getParent() == null) {
            return;
        }
        // After a rotation the parent may already have its new height while this view keeps the
        // old one, so the layout height is copied and a relayout requested.
        int pheight = ((ViewGroup) getParent()).getHeight();
        int sheight = getHeight();
        SLog.d(TAG, "parent height: " + pheight + ", self height: " + sheight);
        if (pheight != sheight) {
            FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) getLayoutParams();
            if (params != null) {
                params.height = pheight;
                requestLayout();
            }
        }
    }

    /**
     * Removes all children and detaches the view. The blur background of a pause ad is removed the
     * same way, and the blurred capture is recycled only when that background was attached.
     */
    private void removeAdView() {

        if (getParent() != null) {
            removeAllViews();
            ((ViewGroup) getParent()).removeView(this);
        }
        if (mBlurPauseBackground != null && mBlurPauseBackground.getParent() != null) {
            mBlurPauseBackground.removeAllViews();
            ((ViewGroup) mBlurPauseBackground.getParent()).removeView(mBlurPauseBackground);
            if (mPlayerCapture != null && !mPlayerCapture.isRecycled()) {
                mPlayerCapture.recycle();
                mPlayerCapture = null;
            }
        }
    }

    /**
     * Polls the listener every 200 ms on its own thread. It advances the current item once the
     * position passes the earlier items' total, updates the countdown and sends the progress
     * pings. It shares AdView fields with the main thread, and only keepRunning is volatile.
     */
    class CountDownRunnable implements Runnable {
        private static final int period = 200;
        private volatile boolean keepRunning;

        @Override
        public void run() {
            keepRunning = true;
            try {
                while (keepRunning) {
                    // Nothing is polled before informAdPrepared or before a response exists.
                    if (isAdPrepared && mAdListener != null && mAdResponse != null) {
                        int position = mAdListener.reportPlayPosition(); // 这是当前广告开始时所有广告累计的位置

                        mAdPlayedDuration = position;
                        if (isValidPosition(position)) {// 排除无效值
                            // On the first valid position of the first item, the empty items that
                            // come before it are pinged.
                            if (!isPlayed && mCurrentAdItemIndex == 0) {
                                doEmptyPing(false);
                            }

                            isPlayed = true;
                            // Advances at most one item per tick. Example: durations 15000 and
                            // 10000 with index 0: the total before index 1 is 15000, so a position
                            // of 15200 makes item 1 current. There is no item after the last one
                            // to switch to.
                            int nextIndex = mCurrentAdItemIndex + 1;
                            int adDuration = getPrevAdDuration(nextIndex);
                            if (position > adDuration) {
                                if (nextIndex < mAdResponse.getAdItemArray().length) { // 如果没有下一条了，不要处理广告序号
                                    informCurrentAdIndex(nextIndex);
                                }
                            }

                            // The elapsed time is relative to the current item, after any switch
                            // above.
                            int curAdDuration = getPrevAdDuration(mCurrentAdItemIndex);
                            int elapsedTime = position - curAdDuration;// 当前广告位置

                            updateCountDownValue(position);
                            AdPing.handlePing(mAdResponse, mCurrentAdItemIndex, elapsedTime, false, false);
                            // A negative elapsed time is not stored, so the recorded play time
                            // never goes below 0.
                            if (elapsedTime >= 0) {
                                mAdMediaItemStats[mCurrentAdItemIndex].setVideopt(elapsedTime);
                            }
                        }
                    }
                    // An interrupt during sleep throws and ends the loop through the catch below.
                    Thread.sleep(period);
                }
            } catch (Exception e) {
                AdPing.doExceptionPing(e, "CountDownRunnable");
                e.printStackTrace();
            }
        }

        /**
         * The loop ends after its current sleep, up to 200 ms later.
         */
        public void stop() {
            keepRunning = false;
        }

        /**
         * Also false before run has started, since keepRunning is only set inside run.
         */
        public boolean isRunning() {
            return keepRunning;
        }
    }

    /**
     * Sums the durations of the items before index, clamped to the array length. Example:
     * durations [15000, 10000, 5000] give 0 for index 0 and 25000 for index 2.
     */
    private int getPrevAdDuration(int index) {
        int total = 0;
        if (mAdResponse != null) {
            AdItem[] adItems = mAdResponse.getAdItemArray();
            for (int i = 0; i < index && i < adItems.length; ++i) {
                total += adItems[i].getDuration();
            }
        }
        return total;
    }

    /**
     * Sends at most one monitor ping per request: it adds the error code and step ping when there
     * is an error, closes the landing page's quality record, and then sends the monitor.
     */
    private void handleMonitorPing() {
        if (hasMonitorPinged) {
            return;
        }
        if (null != mErrorCode) {
            mAdMonitor.setErrorCode(mErrorCode);
            doStepPing();
        }

        if (null != mAdPage && null != mAdPage.getAdQuality()) {
            SLog.d("mAdPage.getAdQuality().exit()");
            mAdPage.getAdQuality().exit();
        }
        AdPing.doMonitorPing(mAdMonitor);

        hasMonitorPinged = true;
    }

    /**
     * Stops polling, destroys the rich media view, unregisters all receivers, sends the monitor
     * ping, stops loading, saves cookies and clears the listener and anchor. It returns at once
     * when already DESTROYED. Unregistering failures are ignored, and a receiver that fails to
     * unregister keeps its reference.
     */
    public void destroy() {
        SLog.d(TAG, "ad is destroyed");
        if (mViewState == ViewState.DESTROYED) {
            return;
        }
        if (mCountDownRunnable != null) {
            mCountDownRunnable.stop();
        }
        if (mBaseMraidAdView != null) {
            mBaseMraidAdView.destroy();
            mBaseMraidAdView = null;
        }

        if (null != mVolumeReceiver) {
            try {
                mContext.unregisterReceiver(mVolumeReceiver);
                mVolumeReceiver = null;
                SLog.v("unregisterVolumeReceiver");
            } catch (Throwable t) {
                // nothing
            }
        }
        if (null != mInstallReceiver) {
            try {
                mContext.unregisterReceiver(mInstallReceiver);
                mInstallReceiver = null;
                SLog.v("unregisterInstallReceiver");
            } catch (Throwable t) {
                // nothing
            }
        }
        if (null != mScreenLockReceiver) {
            try {
                mContext.unregisterReceiver(mScreenLockReceiver);
                mScreenLockReceiver = null;
                SLog.v("unregisterScreenLockReceiver");
            } catch (Throwable t) {
                // nothing
            }
        }
        if (null != mConnectionChangeReceiver) {
            try {
                mContext.unregisterReceiver(mConnectionChangeReceiver);
                mConnectionChangeReceiver = null;
                SLog.v("unregister ConnectionChangeReceiver");
            } catch (Throwable e) {
            }
        }

        // Comes after the receivers are gone and before the listener is cleared; hasMonitorPinged
        // keeps a second destroy in the same request from pinging again.
        handleMonitorPing();

        // only stop loading query
        LoadService.getInstance().stop();

        // Cookies are saved only on API level 9 and above, matching initGlobalParams.
        if (Build.VERSION.SDK_INT >= 9) {
            AdCookie.getInstance().saveCookie();
        }
        // After this no callbacks reach the host until setAdListener is called again.
        removeAdListener();

        mAnchor = null;
        mViewState = ViewState.DESTROYED;
    }

    /**
     * Must run before any UI work, since layout sizes come from the screen values set up in Utils.
     */
    private void initGlobalParams(Context context) {
        Utils.initParams(context);
        if (Build.VERSION.SDK_INT >= 9) {
            AdCookie.getInstance().initCookie();
        }
    }

    /**
     * Loads a pause, IVB or corner sign ad. There is no preload, no filtering and no clips: on
     * success the raw response is stored, and the listener gets onReceiveAd with null clips,
     * because this view draws the ad itself after attachTo. VIP users get 230 unless the video is
     * of type WARNER and the config says it should have ads.
     */
    private void loadOtherAd(AdRequest adRequest, final boolean isPauseAdMode2) {
        remove();
        if (isPauseAdMode2) {
            initPauseAdParameters();
        } else {
            initIvbAdParameters();
        }

        final AdLoad adLoad = new AdLoad(adRequest);
        adLoad.setRequestListener(new AdRequestListener() {

            @Override
            public void onResponse(AdResponse response) {
                if (adLoad.isCanceled()) {
                    return;
                }
                isAdLoadingFinished = true;

                mAdResponse = response;
                // The response is stored even without a listener, but nothing is reported then.
                if (mAdListener == null)
                    return;

                // Exceptions while reporting are ignored.
                try {
                    if (isHollyWoodVip() && (!isWarnerVideo() || !mAppAdConfig.shouldWarnerHaveAd()) && mAdResponse.getAdItemArray().length > 0) {
                        SLog.d(TAG, "User is vip with Ad.");
                        mErrorCode = new ErrorCode(230, "User is vip with Ad.");
                        fireFailedEvent();
                    } else {
                        mAdListener.onReceiveAd(null, response.getType());
                    }
                } catch (Exception e) {
                    // nothing
                }
            }

            @Override
            public void onFailed(ErrorCode errorCode) {
                if (adLoad.isCanceled()) {
                    return;
                }
                isAdLoadingFinished = true;
                mErrorCode = errorCode;
                fireFailedEvent();
            }
        });

        AdService.getInstance().doRequest(adLoad);
    }

    /**
     * The pause and IVB paths only reset the view state; none of the normal ad counters apply to
     * them.
     */
    private void initPauseAdParameters() {
        mViewState = ViewState.DEFAULT;
    }

    private void initIvbAdParameters() {
        mViewState = ViewState.DEFAULT;
    }

    /**
     * Notifies the rich media view when the network status changes.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {

        /**
         * Passes the current network status to the rich media view, if one exists.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mBaseMraidAdView != null) {
                mBaseMraidAdView.onNetworkStatusChange(SystemUtil
                        .getMraidNetworkStatus(mContext));
            }
        }
    }

    /**
     * Any package being added, replaced or removed re-runs MESSAGE_SHOW_DETAIL, which rechecks the
     * app status, refreshes the label and shows the detail button.
     */
    private class InstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                SLog.v("InstallReceiver", action);
                mHandler.sendEmptyMessage(MESSAGE_SHOW_DETAIL);
            } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                SLog.v("InstallReceiver", action);
                mHandler.sendEmptyMessage(MESSAGE_SHOW_DETAIL);

            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                SLog.v("InstallReceiver", action);
                mHandler.sendEmptyMessage(MESSAGE_SHOW_DETAIL);
            }
        }
    }

    /**
     * Keeps the mute icon and stored levels in step with the headset and the music stream.
     */
    private class VolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                if (isInitReceive) {
                    isInitReceive = false;
                    return;
                }
                // Unplugging (any state but 1) mutes the ad and remembers the level. Because 0 is
                // stored in mCurrentVolume, plugging back in applies 0 again and keeps the icon
                // selected; the earlier level survives in mLastUnmuteVolume for the mute button.
                int state = intent.getIntExtra("state", -1);
                if (state != 1) {
                    // 耳机拔出，静音处理
                    shouldBeResumed = true;
                    if (mCurrentVolume > 0) {
                        mLastUnmuteVolume = mCurrentVolume;
                    }
                    setAdVolume(0);
                    mCurrentVolume = 0;
                    imgVolume.setSelected(true);
                } else {
                    // 耳机插入
                    setAdVolume(mCurrentVolume);
                    imgVolume.setSelected(mCurrentVolume <= 0);
                }

            } else if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC) {
                int curVolume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1);
                if (curVolume == mCurrentVolume) {
                    return;
                }
                if (curVolume > 0) {
                    mLastUnmuteVolume = curVolume;
                } else {
                    // 设置音量按钮为静音
                    shouldBeResumed = imgVolume.isSelected();
                }

                mCurrentVolume = curVolume;
                imgVolume.setSelected(mCurrentVolume <= 0);
            }
        }
    }

    /**
     * This takes a View as well, so it does not override View.onTouchEvent(MotionEvent), and the
     * framework does not call it.
     */
    public boolean onTouchEvent(View v, MotionEvent event) {
        return false;
    }

    /**
     * Flags of 0 change the stream without showing the system volume UI; without an AudioManager
     * nothing happens.
     */
    private void setAdVolume(int volume) {
        if (null != mAudioManager) {

            SLog.d("setAdVolume:" + mCurrentVolume);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    /**
     * Returns 0 when there is no AudioManager.
     */
    private int getCurrentVolume() {
        if (null != mAudioManager) {
            return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }

    /**
     * 广告结束后恢复视频原来的音量
     */
    private void resumeAdVolume() {
        // Restores the video volume after the ad unless the user chose another level. Example:
        // video volume 10 gives an ad level of 6. If the ad is still at 6, 10 is restored; if the
        // user moved it to 8, 8 stays. When the ad is muted and shouldBeResumed is set, 10 is
        // restored if the last unmuted level was 6, and otherwise that last level is restored.
        if (mAudioManager == null)
            return;
        int saveVolume = (int) (mVideoVolume * VOLUME_SCALE + 0.5f);
        if (mCurrentVolume == 0 && shouldBeResumed) {
            if (saveVolume == mLastUnmuteVolume) {
                SLog.d("resumeAdVolume:" + mVideoVolume);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVideoVolume, 0);
            } else {
                SLog.d("resumeAdVolume:" + mLastUnmuteVolume);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mLastUnmuteVolume, 0);
            }
        } else {
            if (mCurrentVolume == saveVolume) {
                // 广告音量没改变过
                SLog.d("resumeAdVolume:" + mVideoVolume);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVideoVolume, 0);
            }
        }
    }

    /**
     * {@link #onRichMediaPageLoaded()} is called when the rich-media ad completes loading.
     * For IVB and corner sign ads the rich media view is removed if no ping happened
     * within 15 or 90 seconds.
     */
    @Override
    public void onRichMediaPageLoaded() {
        // 只要收到loaded，就开始计时
        if (mAdType == AdView.TYPE_CORNER_SIGN || mAdType == AdView.TYPE_IVB) {
            // The timer starts on every loaded event: an IVB view is removed after 15 s and a
            // corner sign view after 90 s, unless richMediaViewPing has run by then.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isPinged) {
                        removeRichMediaView();
                    }

                }
            }, mAdType == AdView.TYPE_IVB ? 15 * 1000 : 90*1000);
        }
    }

    @Override
    public float getVideoPlayedProgress() {
        if (mAdPlayedDuration <= 0) {
            return 0.0f;
        }
        try {
            int elapsedTime = mAdPlayedDuration - getPrevAdDuration(mCurrentAdItemIndex);
            int dur = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getDuration();
            return (float) elapsedTime / dur;
        } catch (Exception e) {
            return 0.0f;
        }

    }

    @Override
    public String getUserKey() {
        // Passes null to Utils.getUserData and returns its result unchanged.
        return Utils.getUserData(null);
    }

    @Override
    public String getParams() {
        // Only a rich media item supplies control parameters; anything else, including a missing
        // response or an index out of range, gives "".
        try {
            AdItem adItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
            if (adItem != null && adItem.isRichMediaAd()) {
                return adItem.getControlParams();
            }
        } catch (Exception e) {
            // nothing
        }
        return "";
    }

    @Override
    public void pause() {
        // The rich media view asks the host to pause, and the flag lets resume answer only a real
        // pause.
        mIsPausing = true;
        if (mAdListener != null) {
            mAdListener.onPauseAdApplied();
        }
    }

    @Override
    public void resume() {
        if (mIsPausing) {
            if (mAdListener != null) {
                mAdListener.onResumeAdApplied();
            }
        }
        mIsPausing = false;
    }

    @Override
    public void onH5StageReady() {
        // The rich media view receives the current item's duration in whole seconds: 15500 ms
        // becomes 15.
        if (mBaseMraidAdView != null) {
            if (mAdResponse != null && mAdResponse.getAdItemArray() != null
                    && mAdResponse.getAdItemArray().length > mCurrentAdItemIndex) {
                AdItem adItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
                if (adItem != null) {
                    mBaseMraidAdView.onVideoDurationChanged(adItem.getDuration() / 1000);
                }
            }
        }
    }

    /**
     * Set by richMediaViewPing; the timer started in onRichMediaPageLoaded removes the rich media
     * view if it is still false.
     */
    boolean isPinged = false;

    @Override
    public void richMediaViewPing() {
        // Sends the exposure ping for item 0, the same call addPauseAd makes.
        isPinged = true;
        AdPing.handlePing(mAdResponse, 0, 0, true, false);
    }

    @Override
    public void getUrlsForVids(final String[] vids, final String callback) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String vidPars = TextUtils.join("|", vids);

                        VidInfo vidInfo = new VidInfo(mAdRequest, vidPars);
                        ArrayList<VidInfo.UrlItem> urlItems = vidInfo.getUrlItemList();

                        JSONObject jo = new JSONObject();
                        for (String vid : vids) {
                            for (VidInfo.UrlItem urlItem : urlItems) {
                                if (vid.equals(urlItem.getVid())) {
                                    jo.put(vid, (String) urlItem.getUrlList().get(0));
                                }
                            }
                        }
                        if (mBaseMraidAdView != null) {
                            mBaseMraidAdView.injectJavaScript(callback + "('" + jo.toString() + "')");
                        }
                    } catch (Exception e) {
                        // nothing
                    }
                }
            }).start();
        } catch (Throwable t) {
            // nothing
        }
    }

    @Override
    public void viewMore(final String extUrl) {
        SLog.d(TAG, "mraid viewMore:" + extUrl);
        String openTemp = extUrl;
        if (TextUtils.isEmpty(extUrl) || extUrl.equalsIgnoreCase("undefined")) {
            openTemp = getAdClickUrl();
            if (mAdResponse != null && openTemp != null) {
                int lcount = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getLcount();
                openTemp = InternetService.createUrl(openTemp,
                        AdPing.getClickMap(mAdResponse, lcount), true, mAdRequest.getRequestId());
            }
        }
        final String openUrl = openTemp;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mAdListener) {
                    mAdListener.onLandingViewWillPresent();
                }
                openLandingPage(openUrl, false);
            }
        });
    }

    /**
     * Destroys the rich media view, resumes a paused ad and shows the skip area again on the main
     * thread. For IVB and corner sign ads the rich media view is the whole ad, so the listener is
     * told and the ad closes even when no view existed.
     */
    public void removeRichMediaView() {
        mDisableDetail = false;
        mIsPausing = false;
        if (mBaseMraidAdView != null) {
            mBaseMraidAdView.destroy();
            mBaseMraidAdView = null;
            resume();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (rlTopRight != null && !rlTopRight.isShown()) {
                        rlTopRight.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
        // IVB和角标广告移除套壳页面后关闭整个广告
        if (mAdType == TYPE_CORNER_SIGN || mAdType == TYPE_IVB) {
            if (null != mAdListener) {
                mAdListener.onIvbDestoryed();
            }
            close();
        }
    }

    @Override
    public void removeRichAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                removeRichMediaView();
            }
        });
    }

    @Override
    public void setObjectViewable(int uiNumber, final boolean isOpen) {

        SLog.d(TAG, "mraid uiNumber:" + uiNumber + " viewable:" + isOpen);

        // 是否显示跳过广告按钮
        if (uiNumber == 1) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (rlTopRight != null) {
                        if (isOpen) {
                            rlTopRight.setVisibility(View.VISIBLE);
                        } else {
                            rlTopRight.setVisibility(View.GONE);
                        }
                    }
                }
            });

            // 是否显示了detailButton
        } else if (uiNumber == 2) {
            if (detailButton != null && detailLayout != null) {
                if (isOpen) {
                    mDisableDetail = false;
                    if (!detailLayout.isShown()) {
                        mHandler.sendEmptyMessage(MESSAGE_SHOW_DETAIL);
                    }
                } else {
                    mDisableDetail = true;
                    if (detailLayout.isShown()) {
                        mHandler.sendEmptyMessage(MESSAGE_HIDE_DETAIL);
                    }
                }
            }
        }
    }

    @Override
    public void onH5SkipAd() {
        if (mAdListener != null) {
            mAdListener.onForceSkipAd();
        }
    }

    @Override
    public void cancelSplashAdCountdown() {
    }

    @Override
    public void seekVideo(int position) {
    }

    /**
     * Gives the single IVB item its stats entry, attaches this view to the anchor if needed, and
     * loads the item's rich media page inside this view. A response without items adds nothing.
     */
    private void addIvbAd() {
        SLog.d("addIvbAd");
        if (mAdResponse == null || mAdResponse.getAdItemArray().length == 0) {
            return;
        }

        final AdItem ivbAdItem = mAdResponse.getAdItemArray()[0];

        mAdMediaItemStats = new AdMediaItemStat[1];
        mAdMonitor.setAdQualityArray(mAdMediaItemStats);

        mAdMediaItemStats[0] = new AdMediaItemStat(ivbAdItem.getVid(), ivbAdItem.getOid());

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                // Skipped when the view already has a parent, so a repeated showAd does not add it
                // twice.
                if (mAnchor != null && getParent() == null) {
                    mAnchor.addView(AdView.this, params);
                }

                if (ivbAdItem != null && ivbAdItem.isRichMediaAd()) {
                    String url = ivbAdItem.getRichMediaUrl();
                    showMraidAdView(url, ivbAdItem.useSafeInterface(), AdView.this, null);
                }
            }
        });
    }

    /** 暂停广告使用的模糊背景 */
    public void setPlayerCapture(Bitmap playerCapture) {
        // Only a blur-background pause ad keeps a blurred copy. The passed bitmap is recycled
        // whenever no blurred copy exists afterwards, so the caller must not use it after this
        // call.
        if (playerCapture != null) {
            if (mAdResponse != null && mAdResponse.getAdItemArray() != null && mAdResponse.getAdItemArray().length > 0) {
                AdItem adItem = mAdResponse.getAdItemArray()[0];
                if (adItem != null && adItem.isBlurBgAd()) {
                    SLog.d(TAG, "origin blur image: " + playerCapture.getWidth() + "&" + playerCapture.getHeight());
                    SLog.d(TAG, "Start blur image: " + System.currentTimeMillis());
                    try {
                        mPlayerCapture = Utils.blurImage(playerCapture);
                    } catch (Exception e) {
                        SLog.e(TAG, e.getMessage());
                    }
                    SLog.d(TAG, "End blur image: " + System.currentTimeMillis());
                }
            }
        }
        if (mPlayerCapture == null && playerCapture != null) {
            playerCapture.recycle();
        }
    }

    /**
     * Draws the pause image centred at half of Utils.sHeight in width, keeping the aspect ratio.
     * Example: sHeight 1080 and a 600 by 400 image give 540 by 360. A missing image leaves only
     * the stats entry: no view and no ping.
     */
    private void addPauseAd() {
        if (mAdResponse == null || mAdResponse.getAdItemArray().length == 0) {
            return;
        }
        AdItem pauseAdItem = mAdResponse.getAdItemArray()[0];

        mAdMediaItemStats = new AdMediaItemStat[1];
        mAdMonitor.setAdQualityArray(mAdMediaItemStats);
        mAdMediaItemStats[0] = new AdMediaItemStat(pauseAdItem.getVid(), pauseAdItem.getOid());
        final Bitmap bitmap = pauseAdItem.getPauseAdImage();
        if (bitmap == null)
            return;

        FrameLayout realLayout = new FrameLayout(mContext);
        ImageView bitmapImageView = new ImageView(mContext);
        bitmapImageView.setImageBitmap(bitmap);
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int sw = Utils.sHeight / 2;
        int sh = bh * sw / bw;
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(sw, sh);
        imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        realLayout.addView(bitmapImageView, imageLayoutParams);
        bitmapImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                doClick();
            }
        });

        // Closing a pause ad also destroys it, see close.
        Button closeButton = createButton("images/ad_close_normal.png");
        FrameLayout.LayoutParams closeButtomLayoutParams = new FrameLayout.LayoutParams(
                (int) (40 * Utils.sDensity),
                (int) (40 * Utils.sDensity));
        closeButtomLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        realLayout.addView(closeButton, closeButtomLayoutParams);
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });

        TextView textView = new TextView(mContext);
        textView.setPadding((int) (4 * Utils.sDensity), (int) (2 * Utils.sDensity), (int) (4 * Utils.sDensity), (int) (2 * Utils.sDensity));
        textView.setBackgroundColor(0xFF167EFF);
        textView.setTextColor(Color.WHITE);
        textView.setText("广告");

        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(
                (int) FrameLayout.LayoutParams.WRAP_CONTENT,
                (int) FrameLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;

        realLayout.addView(textView, textLayoutParams);

        FrameLayout.LayoutParams realLayoutParams = new FrameLayout.LayoutParams(sw, sh);
        realLayoutParams.gravity = Gravity.CENTER;

        addView(realLayout, realLayoutParams);
        // 添加视图到activity
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // This view goes into the activity's content root, while the blur background goes into the
        // anchor. mContext must be an Activity here, which setActivity arranges through the
        // anchor.
        if (mAnchor != null) {
            final ViewGroup rootView = (ViewGroup) ((Activity) mContext).getWindow()
                    .getDecorView()
                    .findViewById(android.R.id.content);
            if (rootView != null) {

                // The blurred capture is darkened with a half-transparent black layer; without a
                // capture a solid dark colour is used.
                if (pauseAdItem.isBlurBgAd()) {
                    mBlurPauseBackground = new FrameLayout(mContext);
                    FrameLayout backgroudLayout = new FrameLayout(mContext);
                    if (mPlayerCapture != null) {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setImageBitmap(mPlayerCapture);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        mBlurPauseBackground.addView(imageView, params);
                        backgroudLayout.setBackgroundColor(0x7F000000);
                    } else {
                        backgroudLayout.setBackgroundColor(0xFF111111); // 没有模糊图片时使用纯色背景
                    }
                    mBlurPauseBackground.addView(backgroudLayout, params);
                    mAnchor.addView(mBlurPauseBackground, params);
                }
                rootView.addView(this, params);
            }
        }

        // Exposure ping for item 0, sent once the pause ad has been added.
        AdPing.handlePing(mAdResponse, 0, 0, true, false);
    }

    /**
     * 前贴片广告切换时显示对应的富媒体页面
     */
    private void handleRichMediaAd() {
        // Only a pre-roll has rich media pages, and never in play mode 7. The previous item's page
        // is removed first; for a pre-roll that does not close the ad.
        if (!Utils.isH5Supported()) {
            return;
        }
        if (mAdType != TYPE_LOADING) {// 仅前贴片有套壳
            return;
        }
        if (mAdRequest != null && mAdRequest.getPlayMode() == 7) {
            return;
        }

        removeRichMediaView();
        AdItem adItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
        if (adItem != null && adItem.isRichMediaAd()) {
            setFocusable(true);
            showMraidAdView(adItem.getRichMediaUrl(), adItem.useSafeInterface(), AdView.this, null);
        } else if (mIsTVApp) {
            setFocusable(false);
        }
    }

    /**
     * Registers the screen and network receivers once, then builds the rich media view on the main
     * thread. It goes in at child index 0, so it is drawn beneath the overlay controls.
     * Registration failures are ignored, and a failed view creation is only logged.
     */
    public void showMraidAdView(final String url, final boolean isSafe,
            final FrameLayout container,
            final FrameLayout h5ExpandContainer) {

        // 注册监听screen键
        if (mScreenLockReceiver == null) {
            mScreenLockReceiver = new ScreenLockReceiver();
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_USER_PRESENT);
                filter.addAction("android.intent.action.SCREEN_ON");
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                mContext.registerReceiver(mScreenLockReceiver, filter);
                SLog.v(TAG, "registerScreenLockReceiver:");
            } catch (Throwable e) {
            }
        }

        if (mConnectionChangeReceiver == null) {
            mConnectionChangeReceiver = new ConnectionChangeReceiver();
            try {
                IntentFilter filter = new IntentFilter(
                        "android.net.conn.CONNECTIVITY_CHANGE");
                mContext.registerReceiver(mConnectionChangeReceiver, filter);
                SLog.v(TAG, "registerConnectionChangeReceive:");
            } catch (Throwable e) {
            }
        }

        SLog.d(TAG, "richMediaUrl: " + url);
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                mBaseMraidAdView = MraidAdViewFactory.createMraidAdView(
                        mContext, AdView.this, h5ExpandContainer, getVideoAdServieHandler(), isSafe, false);
                if (mBaseMraidAdView != null) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    container.addView(mBaseMraidAdView, 0, layoutParams);
                    mBaseMraidAdView.loadRichAdUrl(url);
                } else {
                    SLog.d("mraid", "mBaseMraidAdView is null");
                }
            }
        });
    }

    /**
     * Screen on and unlock make the rich media view active again, and screen off makes it inactive
     * for both the light and the lock cases.
     */
    private class ScreenLockReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            SLog.d("MraidAdView", "screen received:" + action);
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏,屏幕亮

                if (mBaseMraidAdView != null) {
                    mBaseMraidAdView.onApplicationBecomeActive(BaseMraidAdView.ActiveType.SCREEN_LIGTH);
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                if (mBaseMraidAdView != null) {
                    mBaseMraidAdView.onApplicationBecomeActive(BaseMraidAdView.ActiveType.SCREEN_LOCK);
                }

            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                if (mBaseMraidAdView != null) {
                    mBaseMraidAdView.onApplicationResignActive(BaseMraidAdView.ActiveType.SCREEN_LIGTH);
                    mBaseMraidAdView.onApplicationResignActive(BaseMraidAdView.ActiveType.SCREEN_LOCK);
                }
            }
        }
    }

    public void informWXLaunched() {
    }
}
