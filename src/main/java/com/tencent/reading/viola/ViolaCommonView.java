/*
 * Hosts one Viola script page inside a native layout and connects it to the rest of the app.
 * `setData` records the bundle URL and checksum. `initViolaView` then waits for the bundle script
 * and the engine check before it creates a `ViolaRenderContainer` and a `KbViolaInstance` fed with
 * page data from `buildPageData`. Once attached, the view subscribes to app-wide bus events and
 * forwards them to the page as small JSON updates through `invokePageUpdate`. Bridge events from
 * the page trigger native work such as login, dislike menus, comment callbacks and like
 * animations. Bridge events are acted on only when their `instanceId` matches the current
 * instance, and every subscription is bound to the view so it ends on detach.
 */
package com.tencent.reading.viola;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.listener.Callbacks;
import com.tencent.reading.boss.good.params.page.PageInfo;
import com.tencent.reading.config.ConfigBase;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.detail.DetailRemoteConfig2Holder;
import com.tencent.reading.datacache.PullRefreshManager;
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotBase;
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.video.facade.ILikeAnimationViewManager;
import com.tencent.reading.kbcontext.video.facade.IVideoService;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.DislikeOption;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentCallback;
import com.tencent.reading.module.comment.CommentParams;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.rss.channels.ScrollListener;
import com.tencent.reading.rss.channels.channel.ChannelOption;
import com.tencent.reading.rss.channels.channel.IChannelListItemHelperProxy;
import com.tencent.reading.rss.event.ClassEvent;
import com.tencent.reading.rss.event.CommentRefreshEvent;
import com.tencent.reading.rss.event.ItemEvent;
import com.tencent.reading.rss.event.ItemViewEvent;
import com.tencent.reading.shareprefrence.UserCommentPrefs;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.reading.utils.statusbar.StatusBarHelper;
import com.tencent.reading.viola.component.refresh.VKbRefresh;
import com.tencent.reading.viola.event.ViolaBridgeEvent;
import com.tencent.reading.viola.event.ViolaEvent;
import com.tencent.reading.viola.module.CacheModule;
import com.tencent.reading.viola.report.ViolaPageWatcher;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.core.ViolaRenderContainer;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

/**
 * Layout that owns the render container and the loading overlay. It serves as both the loading and
 * the timeout callback of its `ViolaLoadingViewManager`, so the manager drives container
 * visibility through `showLoading`, `hideLoading` and `notifyTimeOut`.
 */
public class ViolaCommonView extends RelativeLayout implements ViolaLoadingViewManager.LoadingCallback,
        ViolaLoadingViewManager.TimeOutCallback {
    private static final String TAG = "ViolaCommonView";
    private ViolaPageWatcher mViolaPageWatcher;
    /**
     * Current page instance, which `initViolaView` replaces on every run. Most public `invoke*`
     * methods do nothing while it is null.
     */
    protected KbViolaInstance mViolaInstance;
    private ViolaInstanceMgr mViolaInstanceMgr;
    private Context mContext;
    /**
     * May be replaced later by the manager's `onBundleUrlChanged` callback, while `mOriginalJsUrl`
     * keeps the URL from `setData`.
     */
    private String mBundleUrl;
    private String mBundleMd5;
    /**
     * URL passed to the instance manager and the page cache lookup. `buildPageData` prefers it
     * over `mBundleUrl` when it is non-empty.
     */
    private String mOriginalJsUrl;
    private ViolaRenderContainer mViolaRenderContainer;
    private ViolaLoadingViewManager mLoadingViewManager;
    private ViolaCallbackInterface mCallbackImpl;
    private JSONObject mPageData;
    /**
     * Static, so it counts `initViolaView` calls across all instances of this view, retries
     * included.
     */
    public static int sPageVisitCount = 0;
    private Callbacks.LoginListener loginCallback;
    private String mCommentId;
    private CommentCallback mPublishManagerCallback;
    private Callbacks.DislikeListener dislikeOptionCallback;
    private ScrollListener mOnListScrollPositionListener;
    /**
     * Last vertical scroll offset of the master list, used to turn absolute offsets into deltas.
     * It is reset to 0 when a page opens.
     */
    private int mLastY;
    /**
     * Set when a view-appear notice could not be sent. `pageOpenSuccess` clears it and sends the
     * notice.
     */
    private boolean delayNotifyViewAppear = false;
    /**
     * Registered page event listeners. At most one entry is kept per identifier and event name
     * pair; see `processAddEvent`.
     */
    private List<ViolaEvent> mEventList = new ArrayList<>();
    private Callbacks.EventProcessListener eventListenerCallback;
    /**
     * These two guard flags stop duplicate bus subscriptions. They are cleared on detach because
     * the bound subscriptions end there, so the next attach can subscribe again.
     */
    private boolean mViolaEventSubscribed = false;
    private boolean mUpCommentSubscribed = false;
    /**
     * Number of like animations still running. While it is above zero, scrolls are passed to the
     * animation manager.
     */
    private int likeScrollCount = 0;
    /**
     * Fetched lazily on the first like animation, then reused.
     */
    private volatile ILikeAnimationViewManager mLikeAimationManager;
    private NetStatusReceiver.StatusListener mNetStatusChangeListener;

    public ViolaCommonView(Context context) {
        this(context, null);
    }

    public ViolaCommonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the optional `loadingBgColor` attribute, falling back to the manager's default, and
     * builds the loading manager from it. The typed array is recycled in `finally` even if reading
     * throws.
     */
    public ViolaCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attrs, R.styleable.ViolaCommonView);
            int loadingBgColor = ViolaLoadingViewManager.DEFAULT_LOADING_BG_COLOR;
            loadingBgColor = array.getColor(R.styleable.ViolaCommonView_loadingBgColor, loadingBgColor);
            mLoadingViewManager = new ViolaLoadingViewManager(loadingBgColor);
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
    }

    public ViolaCommonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    /**
     * The loading view is looked up among the inflated children, so this must run after inflation
     * rather than in the constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initLoadingView();
    }

    public void setViolaCallbackImpl(ViolaCallbackInterface violaCallbackImpl) {
        mCallbackImpl = violaCallbackImpl;
    }

    public void initViolaPageWatcher(int violaType, String violaId, String violaPage) {
        mViolaPageWatcher = new ViolaPageWatcher(violaType, violaId, violaPage);
        mViolaPageWatcher.initView();
    }

    /**
     * The retry listener logs the failing URL, sets loading status 3 and runs `initViolaView`
     * again. That builds a fresh instance manager and replaces the old instance.
     */
    private void initLoadingView() {
        StatefulLoadingView mLoadView = (StatefulLoadingView) findViewById(R.id.loading_view);
        View.OnClickListener reload = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadLogManager.error(TAG, "error retry url=" + mBundleUrl);
                mLoadingViewManager.setLoadingStatus(3);
                initViolaView();
            }
        };
        mLoadingViewManager.init(mLoadView, reload, this);
    }

    /**
     * Called by the loading manager. The render container is shown only once loading ends, and the
     * host callback is notified as well.
     */
    @Override
    public void hideLoading() {
        if (mViolaRenderContainer != null) {
            mViolaRenderContainer.setVisibility(View.VISIBLE);
        }
        if (mCallbackImpl != null) {
            mCallbackImpl.hideLoading();
        }
    }

    @Override
    public void showLoading() {
        if (mViolaRenderContainer != null) {
            mViolaRenderContainer.setVisibility(GONE);
        }
        if (mCallbackImpl != null) {
            mCallbackImpl.showLoading();
        }
    }

    /**
     * Reports a failed start with the message "Timed out." and clears the render-start target that
     * `initViolaView` set to this view.
     */
    @Override
    public void notifyTimeOut() {
        if (mViolaPageWatcher != null) {
            mViolaPageWatcher.initViolaInstanceResult(false, "Timed out.").report();
        }
        mLoadingViewManager.setRenderStart(null);
    }

    public void setLoadingBgColor(int color) {
        if (mLoadingViewManager != null) {
            mLoadingViewManager.setLoadingBgColor(color);
        }
    }

    public void setLoadingBgTheme(String theme) {
        if (mLoadingViewManager != null) {
            mLoadingViewManager.setLoadingBgTheme(theme);
        }
    }

    public void setLoadingStatus(int loadingStatus) {
        if (mLoadingViewManager != null) {
            mLoadingViewManager.setLoadingStatus(loadingStatus);
        }
    }

    /**
     * Must run before `initViolaView`, because the instance manager is built from the URLs stored
     * here. A non-empty md5 argument wins. Otherwise it is read from the URL query. For example,
     * `setData("…?v_js_bundle_md5=abc", null)` stores "abc", and a URL without that parameter
     * stores "".
     */
    public void setData(String url, String md5) {
        mBundleUrl = url;
        mOriginalJsUrl = mBundleUrl;
        if (TextUtils.isEmpty(md5)) {
            Uri uri = Uri.parse(url);
            mBundleMd5 = UriParamUtils.getUriParamOrDefault(uri, "v_js_bundle_md5", "");
        } else {
            mBundleMd5 = md5;
        }
        // The bundle URL itself is passed as the loading theme, so the overlay style comes from
        // the URL.
        setLoadingBgTheme(mBundleUrl);
        if (mViolaPageWatcher != null) {
            mViolaPageWatcher.setData();
        }

        UploadLogManager.info(TAG, "setData mBundleUrl = " + mBundleUrl + ", mBundleMd5 = " + mBundleMd5);
    }

    /**
     * The object stored here is later given extra keys in place by `buildPageData`, so the
     * caller's object is changed as well.
     */
    public void setViolaPageData(JSONObject data) {
        mPageData = data;
    }

    /**
     * Produces `{"redDotDataInfo":{recordId, extend, count, redDotType}}` for
     * `invokeRedDotDataArrived`. It returns null when the info or its base is null, when recordId
     * is empty (this case is logged), or when JSON building fails.
     */
    public static JSONObject buildRedDotInfo(KuaiBaoRedDotInfo redDotInfo) {
        if (redDotInfo != null && redDotInfo.stRedBase != null) {
            try {
                JSONObject json = new JSONObject();
                KuaiBaoRedDotBase dotBase = redDotInfo.stRedBase;
                String recordId = dotBase.sRecordId;
                String extend = dotBase.sExtend;
                int count = dotBase.iCount;
                int type = dotBase.iRedDotType;
                if (!TextUtils.isEmpty(recordId)) {
                    JSONObject dataObject = new JSONObject();
                    dataObject.put("recordId", recordId);
                    dataObject.put("extend", extend);
                    dataObject.put("count", count);
                    dataObject.put("redDotType", type);
                    json.put("redDotDataInfo", dataObject);
                    return json;
                } else {
                    UploadLogManager.error(TAG, "redDotDataInfo recordId == null");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Undoes what attach set up. It removes the network listener, resets the subscription flags
     * and removes the comment callback from the feeds service. The bus subscriptions themselves
     * end through their view binding.
     */
    @Override
    protected void onDetachedFromWindow() {
        unregisterNetworkStatusReceiver();
        mViolaEventSubscribed = false;
        mUpCommentSubscribed = false;
        if (mLoadingViewManager != null) {
            mLoadingViewManager.onDetached();
        }
        if (mPublishManagerCallback != null) {
            AppManifest.getInstance().queryService(IFeedsService.class).removeCommentCallback(mPublishManagerCallback);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returns "" when there is no instance. The bridge listeners compare incoming ids against this
     * value, so events are dropped until an instance exists.
     */
    public String getInstanceId() {
        return mViolaInstance != null ? mViolaInstance.getInstanceId() : "";
    }

    /**
     * A new manager is built on each call, from `mOriginalJsUrl` plus the current bundle URL and
     * checksum. `beforeRender` hands the host callback to each new instance before it renders.
     */
    private void initViolaInstanceMgr() {
        UploadLogManager.info(TAG, "initViolaInstanceMgr mOriginalJsUrl = " + mOriginalJsUrl);
        mViolaInstanceMgr = new ViolaInstanceMgr(mContext, mOriginalJsUrl);
        mViolaInstanceMgr.setViolaPageWatcher(mViolaPageWatcher);
        mViolaInstanceMgr.setViolaInstanceCreateListener(new ViolaInstanceMgr.ViolaInstanceCreateListener() {
            @Override
            public void beforeRender(KbViolaInstance violaInstance) {
                violaInstance.setViolaCallbackImpl(mCallbackImpl);
            }

            @Override
            public void onBundleUrlChanged(String bundleUrl, String bundleMd5) {
                mBundleUrl = bundleUrl;
                mBundleMd5 = bundleMd5;
            }
        });
        mViolaInstanceMgr.setBundleData(mBundleUrl, mBundleMd5);
        mViolaInstanceMgr.setPageListener(new ViolaInstance.ViolaPageListener() {
            // Runs once the page opens. It resets the scroll baseline, reports success and sends
            // any deferred view-appear notice, calling with false so it is sent rather than
            // deferred again. It then tells the host that the content was read.
            @Override
            public void pageOpenSuccess() {
                mLastY = 0;
                UploadLogManager.debug("D_Res_Download", "pageOpenSuccess: " + mOriginalJsUrl);
                if (mViolaPageWatcher != null) {
                    mViolaPageWatcher.initViolaInstanceResult(true, "pageOpenSuccess").report();
                }
                if (delayNotifyViewAppear) {
                    delayNotifyViewAppear = false;
                    invokeViewAppear(false);
                }
                // Bundle URLs without this marker have the loading status set to 0 here. For
                // marker URLs the status is left unchanged at this point.
                if (!mBundleUrl.contains("kuaibao_viola")) {
                    setLoadingStatus(0);
                }
                if (mCallbackImpl != null) {
                    mCallbackImpl.sendNewsReadBroadCast();
                }
            }

            @Override
            public void onScroll(String causeRef, int x, int y, int oldX, int oldY, int disX,
                                 boolean isScrollByUser) {
                // Only user-driven scrolls of the instance's master list move `mLastY` and reach
                // the scroll listener. Scrolls of other components and programmatic scrolls are
                // ignored.
                if (causeRef.equals(mViolaInstance.getMasterListRef())) {
                    if (isScrollByUser) {
                        ViolaCommonView.this.onScroll(y);
                    }
                }
            }

            @Override
            public void onComponentTopIndex(View cellView, float topIndex) {
            }

            @Override
            public void onScrollStateChanged(String causeRef, int newState, int disX, boolean isScrollByUser) {
                // Unlike `onScroll`, state changes are forwarded whatever their source.
                ViolaCommonView.this.onScrollStateChanged(newState);
            }

            @Override
            public void onDispatchTouchEvent(String causeRef, int motionAction, MotionEvent event, int xDelta) {
            }
        });
    }

    /**
     * Full (re)start of the page. The bundle script fetch and the engine init check are combined
     * into one Completable with the io and main-thread schedulers applied and bound to this view.
     * If the view detaches first, no instance is created.
     */
    public void initViolaView() {
        sPageVisitCount++;
        initViolaInstanceMgr();

        Completable.ʻ(Arrays.asList(mViolaInstanceMgr.getBundleJs(), mViolaInstanceMgr.checkEngineInit()))
                .ʼ(Schedulers.io())
                .ʻ(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        // The container is created once and kept across retries. Inserting it at
                        // index 0 places it beneath the children from inflation, such as the
                        // loading view.
                        if (mViolaRenderContainer == null) {
                            mViolaRenderContainer = new ViolaRenderContainer(mContext);
                            addView(mViolaRenderContainer, 0);
                        }

                        // The previous instance is destroyed before its replacement is created, so
                        // a retry never leaves two live instances behind.
                        if (mViolaInstance != null && !mViolaInstance.isDestroy()) {
                            mViolaInstance.destroy();
                        }
                        if (mViolaPageWatcher != null) {
                            mViolaPageWatcher.initViolaInstance();
                        }

                        if (mLoadingViewManager != null) {
                            // Registers this view as the render-start target, the same target that
                            // `notifyTimeOut` clears.
                            mLoadingViewManager.setRenderStart(ViolaCommonView.this);
                        }

                        // Page data is built at this moment, so it reflects the current settings,
                        // pull-refresh state and cache.
                        mViolaInstance = mViolaInstanceMgr.initViolaInstance(buildPageData().toString(), mViolaRenderContainer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any failure of the script fetch or engine check is logged and sets
                        // loading status 1.
                        UploadLogManager.error(TAG, "ViolaCommonView initView failed, ", throwable);
                        setLoadingStatus(1);
                    }
                });
    }

    /**
     * Subscribes to the page's bridge events, and runs on every attach. Most handlers drop events
     * whose `instanceId` differs from this view's instance, since each page instance posts to the
     * same app-wide bus.
     */
    public void initViolaBridgeEventListener() {
        EventBus.getInstance().toObservable(ViolaBridgeEvent.ViolaFeedbackEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<ViolaBridgeEvent.ViolaFeedbackEvent>() {
                    @Override
                    public void accept(ViolaBridgeEvent.ViolaFeedbackEvent event) {
                        if (event == null || StringFormatUtils.isEmpty(event.instanceId)
                                || event.params == null) {
                            return;
                        }

                        if (!TextUtils.equals(event.instanceId, getInstanceId())) {
                            return;
                        }

                        doFeedback(event.params, event.dislikeOptionCallback);
                    }
                });

        EventBus.getInstance().toObservable(ViolaBridgeEvent.ViolaListenerEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<ViolaBridgeEvent.ViolaListenerEvent>() {
                    @Override
                    public void accept(ViolaBridgeEvent.ViolaListenerEvent event) {
                        if (event == null || StringFormatUtils.isEmpty(event.instanceId)
                                || StringFormatUtils.isEmpty(event.eventType)) {
                            return;
                        }

                        if (!TextUtils.equals(event.instanceId, getInstanceId())) {
                            return;
                        }

                        // The string `eventType` selects the action: "event_add" registers a
                        // listener, "event_remove" drops matching listeners and "event_dispatch"
                        // fires an event. Any other value is ignored.
                        if (TextUtils.equals(event.eventType, "event_add")) {
                            addEventListener(event.violaEvent, event.eventListenerCallback);
                        } else if (TextUtils.equals(event.eventType, "event_remove")) {
                            removeEventListener(event.violaEvent);
                        } else if (TextUtils.equals(event.eventType, "event_dispatch")) {
                            dispatchViolaEvent(event.violaEvent);
                        }
                    }
                });

        EventBus.getInstance().toObservable(ViolaBridgeEvent.LoadingChangeEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<ViolaBridgeEvent.LoadingChangeEvent>() {
                    @Override
                    public void accept(ViolaBridgeEvent.LoadingChangeEvent event) {
                        // Loading changes also require an existing instance, and the night flag is
                        // passed through to the loading manager.
                        if (mViolaInstance == null || event == null || StringFormatUtils.isEmpty(event.instanceId)) {
                            return;
                        }

                        if (!TextUtils.equals(event.instanceId, getInstanceId())) {
                            return;
                        }

                        if (mLoadingViewManager != null) {
                            mLoadingViewManager.setLoadingStatus(event.status, event.isNight);
                        }
                    }
                });

        EventBus.getInstance().toObservable(ViolaBridgeEvent.ViolaLoginEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<ViolaBridgeEvent.ViolaLoginEvent>() {
                    @Override
                    public void accept(ViolaBridgeEvent.ViolaLoginEvent event) {
                        if (mViolaInstance == null || event == null || StringFormatUtils.isEmpty(event.instanceId)) {
                            return;
                        }

                        if (!TextUtils.equals(event.instanceId, getInstanceId())) {
                            return;
                        }

                        // Event type 1 opens the native login screen. Type 2 subscribes the page
                        // to later login-state changes.
                        if (event.mEventType == 1) {
                            showNativeLoginDialog(event.params, event.loginCallbackInterface);
                        } else if (event.mEventType == 2) {
                            subscribeLoginEvent();
                        }
                    }
                });

        EventBus.getInstance().toObservable(ViolaBridgeEvent.ViolaCommentEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<ViolaBridgeEvent.ViolaCommentEvent>() {
                    @Override
                    public void accept(ViolaBridgeEvent.ViolaCommentEvent event) {
                        if (mViolaInstance == null || event == null || StringFormatUtils.isEmpty(event.instanceId)) {
                            return;
                        }

                        if (!TextUtils.equals(event.instanceId, getInstanceId())) {
                            return;
                        }

                        // The callback is created only on the first comment event, so the first
                        // comment id stays in use. It is registered with the feeds service on each
                        // event, and the up-comment subscription is added at most once per attach.
                        lazyInitPublishManagerCallback(event.commentId);
                        AppManifest.getInstance().queryService(IFeedsService.class).registeCommentCallback(mPublishManagerCallback);
                        subscribeUserUpCommentEvent();
                    }
                });

        EventBus.getInstance().toObservable(ViolaBridgeEvent.ViolaVideoPlayEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<ViolaBridgeEvent.ViolaVideoPlayEvent>() {
                    @Override
                    public void accept(ViolaBridgeEvent.ViolaVideoPlayEvent event) {
                        // Unlike the other bridge events there is no instance-id check here, so
                        // every attached view that has an instance forwards the video event to its
                        // page.
                        if (mViolaInstance == null || event == null || event.params == null) {
                            return;
                        }

                        invokePageUpdate("videoPlayEvent", event.params);
                    }
                });

        EventBus.getInstance().toObservable(ViolaBridgeEvent.ViolaPerformLikeEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<ViolaBridgeEvent.ViolaPerformLikeEvent>() {
                    @Override
                    public void accept(ViolaBridgeEvent.ViolaPerformLikeEvent event) {
                        if (mViolaInstance == null || event == null || event.params == null) {
                            return;
                        }

                        performLikeAnimation(event);
                    }
                });
    }

    /**
     * Parses the "item" JSON from the event parameters and returns early if it yields null. The
     * icon passed in the event is used as the fake animation view. The animation area is three
     * times the icon's measured size: a 40×40 px icon gives 120×120 px. The animation is bounded
     * below by the navigator height and above by the status bar plus 56 dp.
     */
    private void performLikeAnimation(final ViolaBridgeEvent.ViolaPerformLikeEvent event) {
        final View mLikeIcon = event.icon;
        String itemJson = event.params.optString("item");
        final Item item = JSON.parseObject(itemJson, Item.class);
        if (item == null) {
            return;
        }

        if (mLikeAimationManager == null) {
            mLikeAimationManager = AppManifest.getInstance().queryService(IVideoService.class).getLikeAnimationViewManager();
        }

        // Counted up before the animation starts and back down in `onAnimationEnd`. This keeps
        // scroll notifications flowing only while an animation is running.
        likeScrollCount++;
        int navigatorHeight = AppManifest.getInstance().queryService(INavigateManager.class).getNavigatorHeight();
        int top = StatusBarHelper.statusBarHeight + MobileUtil.dp2px(56);

        ILikeAnimationViewManager.AnimateParams params = new ILikeAnimationViewManager.AnimateParams();
        params
                .setContext(mContext)
                .setCallback(new ILikeAnimationViewManager.Callback() {
                    @Override
                    public void onAnimationEnd() {
                        // Makes the icon visible again once the animation ends.
                        mLikeIcon.setVisibility(View.VISIBLE);
                        likeScrollCount--;
                    }
                })
                .setItem(item)
                .setFakeAnimView(mLikeIcon)
                .setAnimateScene("video_gray")
                .setWidth(3 * mLikeIcon.getMeasuredWidth())
                .setHeight(3 * mLikeIcon.getMeasuredHeight())
                .setLimitBottom(navigatorHeight)
                .setLimitTop(top)
                .setOffsetTop(-MobileUtil.dp2px(4));
        mLikeAimationManager.doLike(params);
    }

    /**
     * The flag keeps one subscription per attach. Events lacking `source` or `url` are skipped.
     * The fields map as follows: `url` becomes commentId, `source` becomes replyId and `tag`
     * becomes upCount, while isLiked is 1 or 0 from the stored user prefs.
     */
    private void subscribeUserUpCommentEvent() {
        if (mUpCommentSubscribed) {
            return;
        }
        mUpCommentSubscribed = true;
        EventBus.getInstance().toObservable(CommentParams.class).compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<CommentParams>() {
                    @Override
                    public void accept(CommentParams commentParams) {
                        if (TextUtils.isEmpty(commentParams.source) || TextUtils.isEmpty(commentParams.url)) {
                            return;
                        }

                        JSONObject data = new JSONObject();
                        try {
                            data.put("commentId", commentParams.url);
                            data.put("replyId", commentParams.source);
                            data.put("upCount", commentParams.tag);
                            data.put("isLiked", UserCommentPrefs.isCommentUp(commentParams.url, commentParams.source) ? 1 : 0);

                            invokeCommentUpdate("up", data);
                        } catch (JSONException e) {
                            // do nothing
                        }
                    }
                });
    }

    /**
     * Builds the callback only once. The comment id given on that first call is the only one
     * `canCallback` accepts, so a later comment event with a different id does not change which
     * comments are relayed.
     */
    private void lazyInitPublishManagerCallback(String commentId) {
        if (mPublishManagerCallback == null) {
            mCommentId = commentId;
            mPublishManagerCallback = new CommentCallback() {
                public void onRefresh() {
                }

                @Override
                public void onSend(Comment[] commentList, boolean shouldScroll2Bottom) {
                    // Sends locally created comments to the page as fake entries (`isFake` 1).
                    // When more than one comment arrives, the first one's reply id goes along as
                    // `rootReplyId`.
                    if (null != commentList && 0 < commentList.length) {
                        JSONObject data = new JSONObject();
                        try {
                            data.put("commentId", mCommentId);
                            data.put("comments", processCommentData(commentList));
                            data.put("isFake", 1);
                            if (commentList.length > 1) {
                                data.put("rootReplyId", commentList[0].getReplyId());
                            }
                            invokeCommentUpdate("add", data);
                        } catch (JSONException e) {
                            // do nothing
                        }
                    }
                }

                @Override
                public void onSendSuccess(String oldReplyId, String newReplyId) {
                    if (!TextUtils.isEmpty(newReplyId)) {
                        JSONObject data = new JSONObject();
                        try {
                            data.put("commentId", mCommentId);
                            data.put("realReplyId", newReplyId);
                            data.put("fakeRequestId", oldReplyId);

                            invokeCommentUpdate("addSuccess", data);
                        } catch (JSONException e) {
                            // do nothing
                        }
                    }
                }

                @Override
                public void onDelete(String replyId, String rootReplyId, boolean hasUp) {
                    if (!TextUtils.isEmpty(replyId)) {
                        JSONObject data = new JSONObject();
                        try {
                            data.put("commentId", mCommentId);
                            data.put("replyId", replyId);
                            data.put("rootReplyId", rootReplyId);
                            data.put("success", hasUp);

                            invokeCommentUpdate("delete", data);
                        } catch (JSONException e) {
                            // do nothing
                        }
                    }
                }

                @Override
                public boolean canCallback(String commentId) {
                    return TextUtils.equals(commentId, mCommentId);
                }

                @Override
                public void onUpComment(String replyId, String count) {
                    if (!TextUtils.isEmpty(replyId)) {
                        JSONObject data = new JSONObject();
                        try {
                            data.put("commentId", mCommentId);
                            data.put("replyId", replyId);
                            data.put("upCount", count);
                            data.put("isLiked", UserCommentPrefs.isCommentUp(mCommentId, replyId) ? 1 : 0);

                            invokeCommentUpdate("up", data);
                        } catch (JSONException e) {
                            // do nothing
                        }
                    }
                }
            };
        }
    }

    /**
     * Serializes the whole comment array with fastjson, leaving out the two first-location and
     * first-picture properties. Before that, if the last comment has a picture, the local file is
     * read with bounds-only decoding (`inJustDecodeBounds`) so its width and height can be stored
     * as strings without loading pixels.
     */
    private String processCommentData(Comment[] commentListWrapper) {
        SimplePropertyPreFilter filter = new SimplePropertyPreFilter();
        filter.getExcludes().add("firstLocationInfo");
        filter.getExcludes().add("firstPicInfo");

        Comment comment = commentListWrapper[commentListWrapper.length - 1];
        if (comment.isHasPic()) {
            String path = comment.getFirstPicInfo().getUrl();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            comment.getFirstPicInfo().setWidth(String.valueOf(opts.outWidth));
            comment.getFirstPicInfo().setHeight(String.valueOf(opts.outHeight));
        }

        return JSON.toJSONString(commentListWrapper, filter);
    }

    /**
     * Wraps data twice. For example, tag "up" sends `{"commentUpdate":{"up":{…}}}` to the page
     * through `invokePageUpdate`.
     */
    private void invokeCommentUpdate(String tag, JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            result.put(tag, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invokePageUpdate("commentUpdate", result);
    }

    /**
     * No guard flag here, so each type-2 login bridge event adds one more subscription bound to
     * this view. Each of them then forwards every user-info change.
     */
    private void subscribeLoginEvent() {
        EventBus.getInstance().toObservable(UserInfoEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<UserInfoEvent>() {
                    @Override
                    public void accept(UserInfoEvent userInfoEvent) {
                        JSONObject result = new JSONObject();
                        try {
                            // Status is 1 only for user-info event type 1. Every other type sends
                            // 0.
                            result.put("status", userInfoEvent.mEventType == 1 ? 1 : 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        invokePageUpdate("loginUpdate", result);
                    }
                });
    }

    /**
     * Stores the page's listener, arms a one-shot login result subscription, then starts a login
     * activity built from the page parameters. Wording extras are added only when
     * `resetLoginWording` is positive, and a positive `showDialogLogin` selects the floating
     * dialog activity instead of the full screen.
     */
    private void showNativeLoginDialog(JSONObject params, Callbacks.LoginListener loginCallback) {
        this.loginCallback = loginCallback;
        registLoginCallBack();

        String type;

        int showDialogLogin;

        int resetLoginWording = 0;

        String wording1;

        String wording2;

        type = params.optString("type");
        showDialogLogin = params.optInt("showDialogLogin");
        resetLoginWording = params.optInt("resetLoginWording");
        wording1 = params.optString("wording1");
        wording2 = params.optString("wording2");

        Intent mIntent = new Intent();
        if (resetLoginWording > 0) {
            mIntent.putExtra("wording1", wording1);
            mIntent.putExtra("wording2", wording2);
        }

        // This string value is replaced by an integer in every branch below except "phone",
        // because `putExtra` with the same key overwrites. So only the phone path keeps the
        // string.
        mIntent.putExtra("com.tencent.reading.login_from", "viola");
        KBIntentAgent.setComponentClass(mIntent, "LoginActivity");

        // Some type names match ignoring case and others ("weixin", "phone") only exactly. So
        // "Phone", for example, falls through to the default branch.
        if ("qq".equalsIgnoreCase(type)) {
            mIntent.putExtra("com.tencent.reading.login_from", 17);
        } else if ("weixin".equals(type)) {
            mIntent.putExtra("com.tencent.reading.login_from", 35);
        } else if ("qqorweixin".equalsIgnoreCase(type)) {
            mIntent.putExtra("com.tencent.reading.login_from", 18);
        } else if ("phone".equals(type)) {
            mIntent.putExtra("com.tencent.reading.show_phone_login_only", true);
        } else if ("qqorphone".equalsIgnoreCase(type)) {
            mIntent.putExtra("com.tencent.reading.login_from", 40);
        } else if ("weixinorphone".equalsIgnoreCase(type)) {
            mIntent.putExtra("com.tencent.reading.login_from", 41);
        } else {
            mIntent.putExtra("com.tencent.reading.login_from", 11);
        }
        if (showDialogLogin > 0) {

            KBIntentAgent.setComponentClass(mIntent, "LoginFloatDialogActivity");
        } else {
            KBIntentAgent.setComponentClass(mIntent, "LoginActivity");
        }
        mContext.startActivity(mIntent);
    }

    /**
     * Takes only the next `UserInfoEvent` and then ends, and it is not bound to the view. Type 1
     * reports success, types 2 and 5 report failure, and any other type ends the subscription
     * without calling the listener.
     */
    private void registLoginCallBack() {
        final Consumer consumer = new Consumer<UserInfoEvent>() {
            @Override
            public void accept(UserInfoEvent userInfoEvent) {
                switch (userInfoEvent.mEventType) {
                    case 1:
                        if (loginCallback != null) {
                            loginCallback.onLogin(true);
                        }
                        break;
                    case 2:
                    case 5:
                        if (loginCallback != null) {
                            loginCallback.onLogin(false);
                        }
                        break;
                    default:
                }
            }
        };

        EventBus.getInstance().toObservable(UserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(consumer);
    }

    /**
     * Builds `{"url", "name", "cache"?, "param"}` as the instance's initial data. The URL prefers
     * `mOriginalJsUrl`. "cache" is present only when the cache module has data for the original
     * URL. A failure filling the environment values in the inner try still leaves the URL, name
     * and param in place.
     */
    private JSONObject buildPageData() {
        JSONObject page = new JSONObject();
        String url;
        try {
            if (!TextUtils.isEmpty(mOriginalJsUrl)) {
                url = mOriginalJsUrl;
            } else {
                url = mBundleUrl;
            }
            page.put("url", url);
            page.put("name", PageInfo.pageId);

            if (mPageData == null) {
                mPageData = new JSONObject();
            }
            try {
                // Environment values are written into `mPageData` itself, creating it if absent,
                // so they overwrite same-named keys from the host.
                mPageData.put("network_env", DebugHelperService.PROXY.get().isTestServer() ? 1 : 0);
                mPageData.put("text_size_scale", SettingsManager.getInstance().getTitleTextScale());
                mPageData.put("pullRefreshInfo", PullRefreshManager.getInstance().getInfoString());
                boolean isTextReloaded = PullRefreshManager.getInstance().isTextReady();
                // The pull-refresh height depends on whether refresh text is ready, and it is
                // converted from px to dp for the page.
                if (isTextReloaded) {
                    mPageData.put("pullRefreshHeight", MobileUtil.px2dp(VKbRefresh.PULL_HEADER_SIZE_DEFAULT));
                } else {
                    mPageData.put("pullRefreshHeight", MobileUtil.px2dp(VKbRefresh.UPDATE_HEIGHT_PX));
                }

                mPageData.put("redTipsViewHeight", MobileUtil.px2dp(VKbRefresh.RED_TIPS_LOTTIE_HEIGHT));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String cacheData = CacheModule.getPageDataCacheFromUrl(mOriginalJsUrl);
            if (cacheData != null) {
                page.put("cache", cacheData);
            }
            page.put("param", mPageData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return page;
    }

    public void setSize(int width, int height) {
        if (mViolaInstance != null) {
            mViolaInstance.setSize(width, height);
        }
    }

    /**
     * Only one listener callback is kept for all events: each add replaces the previous one, so
     * the most recent caller receives every matching event. The bus subscription for broadcast
     * events is created once per attach.
     */
    private void addEventListener(ViolaEvent event, Callbacks.EventProcessListener eventProcessListener) {
        if (event == null) {
            return;
        }

        eventListenerCallback = eventProcessListener;

        processAddEvent(event);

        if (mViolaEventSubscribed) {
            return;
        }
        mViolaEventSubscribed = true;
        EventBus.getInstance().toObservable(ViolaEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<ViolaEvent>() {
                    @Override
                    public void accept(ViolaEvent event) {
                        if (event == null || StringFormatUtils.isEmpty(event.eventName)) {
                            return;
                        }

                        processEvent(event);
                    }
                });
    }

    /**
     * The listener object is created once and reused, so the remove in
     * `unregisterNetworkStatusReceiver` targets the same object that was added.
     */
    private void registerNetworkStatusReceiver() {
        if (mNetStatusChangeListener == null) {
            mNetStatusChangeListener = new NetStatusReceiver.StatusListener() {
                @Override
                public void onStatusChanged(int oldStatus, int newStatus, int inOut, int phoneState) {
                    invokeNetworkChanged(newStatus);
                }
            };
        }
        NetStatusReceiver.getInstance().addNetStatusListener(mNetStatusChangeListener);
    }

    private void unregisterNetworkStatusReceiver() {
        NetStatusReceiver.getInstance().removeNetStatusListener(mNetStatusChangeListener);
    }

    /**
     * Replaces an earlier registration with the same identifier and event name, so a page
     * re-adding a listener gets one entry with its new callback id. Breaking right after the
     * removal ends the loop before the iterator can see the changed list.
     */
    private void processAddEvent(ViolaEvent event) {
        for (ViolaEvent entity : mEventList) {
            if (entity == null) {
                continue;
            }

            if (TextUtils.equals(entity.identifier, event.identifier) && TextUtils.equals(entity.eventName, event.eventName)) {
                mEventList.remove(entity);
                break;
            }
        }

        mEventList.add(event);
    }

    /**
     * Nothing happens without a registered callback. When `echo` is false in the options, an event
     * that came from this same instance is not delivered back to it. Each registered entry equal
     * to the event fires the callback with that entry's own callback id and the current page URL.
     */
    private void processEvent(final ViolaEvent event) {
        if (eventListenerCallback == null) {
            return;
        }

        if (event.options != null && !event.options.echo) {
            if (TextUtils.equals(getInstanceId(), event.instanceId)) {
                return;
            }
        }
        JSONObject page = new JSONObject();
        try {
            page.put("url", mViolaInstance.getUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (ViolaEvent entity : mEventList) {
            if (entity == null) {
                continue;
            }

            if (entity.equals(event)) {
                eventListenerCallback.onEventProcess(event.data, page, entity.callbackId);
            }
        }
    }

    /**
     * Matches are collected first and removed together, which avoids changing the list while
     * iterating over it. Every equal entry is removed, not just the first.
     */
    private void removeEventListener(ViolaEvent event) {
        List<ViolaEvent> temp = new ArrayList<ViolaEvent>();
        for (ViolaEvent entity : mEventList) {
            if (entity == null) {
                continue;
            }

            if (entity.equals(event)) {
                temp.add(entity);
            }
        }

        mEventList.removeAll(temp);
    }

    /**
     * Stamps the sender's instance id. A broadcast goes through the bus to every view subscribed
     * through `addEventListener`, this one included. Otherwise it is processed only against this
     * view's listeners.
     */
    private void dispatchViolaEvent(ViolaEvent event) {
        if (event == null || StringFormatUtils.isEmpty(event.eventName)) {
            return;
        }

        event.instanceId = this.getInstanceId();
        if (event.options != null && event.options.broadcast) {
            EventBus.getInstance().post(event);
        } else {
            processEvent(event);
        }
    }

    /**
     * One-shot: only the next `ItemViewEvent` is handled. It reports that item's id as disliked
     * (true) to the most recent dislike listener. Each `doFeedback` call adds another such
     * subscription.
     */
    public void initItemDetleteEventListener() {
        EventBus.getInstance().toObservable(ItemViewEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(new Consumer<ItemViewEvent>() {
                    @Override
                    public void accept(ItemViewEvent event) {
                        if (event != null) {
                            if (event.item != null && dislikeOptionCallback != null) {
                                dislikeOptionCallback.onDislikeReported(event.item.getId(), true);
                            }
                        }
                    }
                });
    }

    public ViolaInstance getInstance() {
        return mViolaInstance;
    }

    /**
     * An empty or missing option list reports a dislike of false at once and shows no menu.
     * Otherwise the options are parsed and the menu is anchored at the page's dp coordinates
     * converted to px. A posX of 0 means centred: on a 1080 px wide screen it becomes 540.
     */
    public void doFeedback(JSONObject params, Callbacks.DislikeListener listener) {
        dislikeOptionCallback = listener;
        initItemDetleteEventListener();

        String chlid = params.optString("chlid");
        String id = params.optString("id");
        int position = params.optInt("position");

        JSONArray dislikeOptions = params.optJSONArray("dislikeOptions");
        if (dislikeOptions == null || dislikeOptions.length() == 0) {
            if (dislikeOptionCallback != null) {
                dislikeOptionCallback.onDislikeReported(id, false);
            }
        } else {
            DislikeOption[] options = new DislikeOption[dislikeOptions.length()];
            for (int i = 0; i < dislikeOptions.length(); i++) {
                DislikeOption option = JSON.parseObject(dislikeOptions.optString(i), DislikeOption.class);
                options[i] = option;
            }

            int posX = params.optInt("posX");
            int posY = params.optInt("posY");
            if (posX == 0) {
                posX = MobileUtil.getScreenWidth() / 2;
            } else {
                posX = MobileUtil.dp2px(posX);
            }
            posY = MobileUtil.dp2px(posY);

            int viewW = params.optInt("viewW");
            int viewH = params.optInt("viewH");
            boolean showArrow = params.optBoolean("showArrow", true);
            Item item = new Item();
            item.setId(id);
            item.setDislikeOption(options);
            item.setArticletype(params.optString("article_type", ""));

            // The anchor size, arrow flag and an `Item` carrying only id, options and article type
            // are passed to the channel helper, using the instance's context.
            AppManifest.getInstance().queryService(IChannelListItemHelperProxy.class).doViolaDislikeAction(mViolaInstance.getContext(), chlid, item, position, posX, posY,
                    viewW, viewH, showArrow, null);
        }
    }

    public void setOnListScrollPositionListener(ScrollListener scrollListener) {
        mOnListScrollPositionListener = scrollListener;
    }

    /**
     * Sends the change since the last offset, not the offset itself. For example, with `mLastY` at
     * 300 and a new y of 340, the listener gets dy 40 and `mLastY` becomes 340.
     */
    private void onScroll(int newY) {
        if (mOnListScrollPositionListener != null) {
            mOnListScrollPositionListener.onScrolled(this, 0, newY - mLastY);
        }
        if (likeScrollCount > 0 && mLikeAimationManager != null) {
            mLikeAimationManager.notifyScroll();
        }
        mLastY = newY;
    }

    private void onScrollStateChanged(int newState) {
        if (mOnListScrollPositionListener != null) {
            mOnListScrollPositionListener.onScrollStateChanged(this, newState);
        }
    }

    /**
     * Every page update passes through here as `{tag: data}` serialized to a string. Nothing is
     * queued when there is no instance, so updates sent before creation are lost.
     */
    public void invokePageUpdate(String tag, Object data) {
        if (mViolaInstance == null) {
            return;
        }

        JSONObject update = new JSONObject();
        try {
            update.put(tag, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mViolaInstance.updateInstance(update.toString());
    }

    /**
     * Sends `{"pageRefresh":{"isUserAction", "type"}}`, telling the page whether a person started
     * the refresh.
     */
    public void invokePageRefresh(boolean isUserAction, String type) {
        if (mViolaInstance == null) {
            return;
        }

        JSONObject update = new JSONObject();
        JSONObject pageRefresh = new JSONObject();
        try {
            pageRefresh.put("isUserAction", isUserAction);
            pageRefresh.put("type", type);
            update.put("pageRefresh", pageRefresh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mViolaInstance.updateInstance(update.toString());
    }

    /**
     * Defers the notice when there is no instance yet or when `tryReq` is true. In both cases the
     * flag makes `pageOpenSuccess` send it later. An immediate call sends `{"viewDidAppear":1}`.
     */
    public void invokeViewAppear(boolean tryReq) {
        if (mViolaInstance == null || tryReq) {
            delayNotifyViewAppear = true;
            return;
        }

        JSONObject update = new JSONObject();
        try {
            update.put("viewDidAppear", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mViolaInstance.updateInstance(update.toString());
    }

    public void invokeViewDisappear() {
        if (mViolaInstance == null) {
            return;
        }

        JSONObject update = new JSONObject();
        try {
            update.put("viewDidDisappear", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mViolaInstance.updateInstance(update.toString());
    }

    public void invokeResumeList() {
        if (mViolaInstance == null) {
            return;
        }

        JSONObject update = new JSONObject();
        try {
            update.put("resumeList", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mViolaInstance.updateInstance(update.toString());
    }

    /**
     * A network status of 0 is sent as -1, while any other status is sent as it is.
     */
    private void invokeNetworkChanged(int newNetworkStatus) {
        if (mViolaInstance == null) {
            return;
        }

        if (newNetworkStatus == 0) {
            newNetworkStatus = -1;
        }

        JSONObject update = new JSONObject();
        try {
            update.put("network", newNetworkStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mViolaInstance.updateInstance(update.toString());
    }

    /**
     * The object is sent without extra wrapping, so it must already have the page's expected
     * top-level key, such as the one built by `buildRedDotInfo`.
     */
    public void invokeRedDotDataArrived(JSONObject data) {
        if (mViolaInstance == null || data == null) {
            return;
        }

        mViolaInstance.updateInstance(data.toString());
    }

    /**
     * Every bus subscription is made again on each attach and ends on detach through the view
     * binding. The network listener is added here and removed in `onDetachedFromWindow`.
     */
    @Override
    protected void onAttachedToWindow() {
        initViolaBridgeEventListener();
        initTextSizeChangeListener();
        subRemoteConfigUpdateEvent();
        initExprInfoChangeListener();
        initDislikeListener();

        registerNetworkStatusReceiver();
        super.onAttachedToWindow();
    }

    /**
     * Unlike the one-shot listener in `initItemDetleteEventListener`, this one forwards every
     * item-view event as "dislikeDone", with the item id concatenated onto "" so it is always sent
     * as a string.
     */
    private void initDislikeListener() {
        EventBus.getInstance().toObservable(ItemViewEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<ItemViewEvent>() {
                    @Override
                    public void accept(ItemViewEvent itemViewEvent) {
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("listItem_idStr", "" + itemViewEvent.item.getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        invokePageUpdate("dislikeDone", jo);
                    }
                });
    }

    private void subRemoteConfigUpdateEvent() {
        EventBus.getInstance().toObservable(ConfigBase.class).compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<ConfigBase>() {
                    @Override
                    public void accept(ConfigBase config) {
                        // Any config event triggers a fresh read of the whole remote config, which
                        // is cast to `RemoteConfigV2`. Only the authority icon and the audio flag
                        // are forwarded. If the config is null, nothing is sent.
                        RemoteConfigV2 remoteConfig = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
                        if (remoteConfig == null) {
                            return;
                        }
                        JSONObject data = new JSONObject();
                        try {
                            data.put("authority_icon", remoteConfig.getAuthorityIcon().getJsonFormat());
                            data.put("enableZhuantTiAudio", DetailRemoteConfig2Holder.load(remoteConfig).enableZhuantTiAudio);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        invokePageUpdate("remoteConfigUpdate", data);
                    }
                });
    }

    /**
     * Any `ClassEvent` re-reads the current title text scale and sends it as "textSizeUpdate". The
     * event itself is not inspected.
     */
    protected void initTextSizeChangeListener() {
        Consumer createArticleFromTextSizeConsumer = new Consumer<ClassEvent>() {
            @Override
            public void accept(ClassEvent classEvent) {
                JSONObject result = new JSONObject();
                try {
                    result.put("scale", SettingsManager.getInstance().getTitleTextScale());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                invokePageUpdate("textSizeUpdate", result);
            }
        };
        EventBus.getInstance().toObservable(ClassEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(createArticleFromTextSizeConsumer);
    }

    protected void initExprInfoChangeListener() {
        EventBus.getInstance().toObservable(CommentRefreshEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<CommentRefreshEvent>() {
                    @Override
                    public void accept(CommentRefreshEvent commentRefreshEvent) {
                        if (commentRefreshEvent != null) {
                            Intent result = commentRefreshEvent.getIntent();
                            if (result != null) {
                                // Only the comment-count refresh action is handled, and only when
                                // an item id is present. `commentNum` is included only when the
                                // intent carries that extra.
                                if ("refresh.comment.number.action".equals(commentRefreshEvent.getAction())) {
                                    JSONObject info = new JSONObject();
                                    try {
                                        String id = "";
                                        if (result.hasExtra("refresh_comment_item_id")) {
                                            id = result.getStringExtra("refresh_comment_item_id");
                                        }

                                        if (StringFormatUtils.isEmpty(id)) {
                                            return;
                                        }
                                        info.put("id", id);

                                        if (result.hasExtra("refresh_comment_number")) {
                                            info.put("commentNum", result.getIntExtra("refresh_comment_number", 0));
                                        }

                                        invokeExprInfoUpdate("comment", info);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                });

        EventBus.getInstance().toObservable(ItemEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<ItemEvent>() {
                    @Override
                    public void accept(ItemEvent itemEvent) {
                        if (itemEvent != null) {
                            if (itemEvent.item == null || StringFormatUtils.isEmpty(itemEvent.item.getId())) {
                                return;
                            }

                            // Only item events with index 1 are forwarded, as a collect update
                            // carrying the enabled flag as `isAdd`.
                            if (1 == itemEvent.index) {
                                JSONObject info = new JSONObject();
                                try {
                                    info.put("id", itemEvent.item.getId());
                                    info.put("isAdd", itemEvent.enabled);

                                    invokeExprInfoUpdate("collect", info);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

        EventBus.getInstance().toObservable(ChannelOption.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<ChannelOption>() {
                    @Override
                    public void accept(ChannelOption channelOption) {
                        JSONObject result = new JSONObject();
                        try {
                            // The channel option's fields are reused as like data: `label` becomes
                            // the id, `enabled` becomes `isLike` and `index` becomes `likeNum`.
                            result.put("id", channelOption.label);
                            result.put("isLike", channelOption.enabled);
                            result.put("likeNum", channelOption.index);

                            invokeExprInfoUpdate("like", result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Produces `{"exprInfoUpdate":{tag: info}}`. For example, `{"exprInfoUpdate":{"collect":{"id",
     * "isAdd"}}}`.
     */
    private void invokeExprInfoUpdate(String tag, JSONObject info) {
        JSONObject result = new JSONObject();
        try {
            result.put(tag, info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invokePageUpdate("exprInfoUpdate", result);
    }

    /**
     * Must be called by the hosting screen, since nothing in this view calls it. It passes the
     * destroy on to the instance and then lets the manager check the script cache.
     */
    public void onActivityDestroy() {
        if (getInstance() != null) {
            getInstance().onActivityDestroy();
        }
        if (mViolaInstanceMgr != null) {
            mViolaInstanceMgr.checkUpdateJsCache();
        }
    }
}
