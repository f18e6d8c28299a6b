/*
 * Hosts one Viola page inside a RelativeLayout. setData records the bundle URL and checksum, and
 * initView then prepares the bundle and engine off the main thread before creating the instance
 * into a render container; the loading callbacks swap that container with the loading view. While
 * attached, subscriptions bound to the view's lifetime, plus a network listener, relay app changes
 * to the page as JSON strings passed to updateInstance. Bridge events from pages are matched to
 * this view by comparing one of their id fields with the current instance id. Page-registered
 * events live in eventList and are delivered locally or broadcast over the EventBus, so setData
 * has to come before initView, and most notify and send methods do nothing until an instance
 * exists.
 */
package com.tencent.thinker.bizmodule.viola;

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
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config.ConfigBase;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.detail.DetailRemoteConfig2Holder;
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotBase;
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.video.facade.ILikeAnimationViewManager;
import com.tencent.reading.kbcontext.video.facade.IVideoService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.DislikeOption;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentCallback;
import com.tencent.reading.module.comment.CommentEvent;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.preload.PullRefreshManager;
import com.tencent.reading.rss.channels.channel.IChannelListItemHelperProxy;
import com.tencent.reading.rss.channels.channel.ChannelEvent2;
import com.tencent.reading.rss.channels.ChannelDataSource;
import com.tencent.reading.rss.event.CommentRefreshEvent;
import com.tencent.reading.rss.event.ItemEvent;
import com.tencent.reading.rss.event.ItemViewEvent;
import com.tencent.reading.rss.event.RssSignalEvent;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizmodule.viola.b.ViolaCallbacks;
import com.tencent.thinker.bizmodule.viola.c.ViolaPageCreateTracker;
import com.tencent.thinker.bizmodule.viola.component.refresh.VKbRefresh;
import com.tencent.thinker.bizmodule.viola.event.BridgeRequestEvent;
import com.tencent.thinker.bizmodule.viola.event.ViolaBridgeEvent;
import com.tencent.thinker.bizmodule.viola.module.CacheModule;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.core.ViolaRenderContainer;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both loading-view listener interfaces so that ViolaLoadingViewManager can toggle the
 * render container around the loading screen and report a load timeout back to this view.
 */
public class ViolaCommonView extends RelativeLayout implements ViolaLoadingViewManager.LoadingListener, ViolaLoadingViewManager.TimeoutListener {

    /**
     * Kept for building the render container, the instance manager and the like animation, and for
     * starting the login activity.
     */
    public Context context;
    /**
     * Current bundle address. It starts equal to originalJsUrl and is replaced whenever the
     * instance manager reports a bundle update through onBundleUpdated.
     */
    public String bundleUrl;
    /**
     * Checksum paired with bundleUrl. When none is given, setData falls back to the URL's
     * v_js_bundle_md5 query parameter, or to an empty string.
     */
    public String bundleMd5;
    /**
     * URL as first given to setData and not changed afterwards in this class, so it keys the
     * instance manager and the page-data cache even after bundleUrl moves.
     */
    public String originalJsUrl;
    /**
     * Extra page parameters from setViolaPageData. buildPageParams creates it when null and adds
     * its own keys to this same object, so those values persist across rebuilds.
     */
    private JSONObject pageData;
    /**
     * Created in the three-argument constructor, which the one- and two-argument constructors
     * chain to, with a background color read from the layout attributes.
     */
    public ViolaLoadingViewManager loadingView;

    /**
     * Built by the first successful initView and inserted as child 0, beneath the children from
     * the layout; the loading callbacks toggle its visibility.
     */
    public ViolaRenderContainer renderContainer;
    /**
     * Optional tracker set by initReportManager. It is also handed to the instance manager as its
     * status listener and is told about setData, instance start, open success and timeout.
     */
    public ViolaPageCreateTracker reportManager;

    /**
     * Receives the scroll state and the scroll deltas derived from the page's master list.
     */
    private ChannelDataSource scrollListener;
    /**
     * Rebuilt on every initView call, including retries started from the error view.
     */
    public ViolaInstanceManager instanceManager;
    /**
     * Current page instance. It is null until the first initView completes, which is why most
     * senders return early on null.
     */
    protected DelegatingViolaInstance violaInstance;
    public ViolaPageActions violaPageActions;
    public ViolaCallbacks.OnLoginListener loginCallback;
    public ViolaCallbacks.OnDislikeReportListener dislikeCallback;
    /**
     * Listener from the last registerEvent call; dispatchEvent does nothing while it is null.
     */
    private ViolaCallbacks.OnEventProcessListener eventCallback;
    /**
     * Set when notifyViewDidAppear is called before the instance exists or with needDelay;
     * pageOpenSuccess clears it and sends the appear event at that point.
     */
    public boolean pendingViewAppear;
    /**
     * Comment id fixed by the first initCommentCallback call; the callback's canCallback compares
     * against it.
     */
    public String commentId;
    public CommentCallback commentCallback;
    /**
     * Created once and reused, so the detach path removes the same object that attach added.
     */
    private NetStatusReceiver.StatusListener netStatusListener;

    //scroll offset y
    public int scrollY;

    /**
     * Page-registered bridge events. Every add goes through addEventToList, which keeps at most
     * one entry per id and name pair by replacing the older one.
     */
    private List<BridgeRequestEvent> eventList = new ArrayList<>();
    /**
     * Subscription for BridgeRequestEvent; registerEvent starts a new one only when this is null
     * or disposed.
     */
    private Disposable bridgeEventDisposable;
    /**
     * Looked up on the first like animation. It is volatile so a value written on one thread is
     * seen by others.
     */
    private volatile ILikeAnimationViewManager likeAnimViewManager;
    /**
     * Like animations in flight: incremented in handleLikeAnimation and decremented in the
     * animation's end callback. Scroll reaches the animation manager only while this is above 0.
     */
    public int likeAnimationCount = 0;

    public ViolaCommonView(Context context) {
        this(context, null);
    }

    public ViolaCommonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the first attribute of the ViolaCommonView styleable as the loading background color,
     * defaulting to ViolaLoadingViewManager.lightColor. The TypedArray is recycled in finally so
     * it is released even if reading throws.
     */
    public ViolaCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.ViolaCommonView);
            int color = ta.getColor(0, ViolaLoadingViewManager.lightColor);
            loadingView = new ViolaLoadingViewManager(color);
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
    }

    public ViolaCommonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * Each bus subscription below is composed with RxLifecycleAndroid.bindView, so it ends when
     * the view detaches; attaching again subscribes afresh instead of stacking on old ones. The
     * network listener is added here and removed in onDetachedFromWindow.
     */
    @Override
    protected void onAttachedToWindow() {
        subscribeBridgeEvents();
        subscribeTextSize();
        subscribeRemoteConfig();
        subscribeListEvents();
        subscribeDislikeDone();
        registerNetStatus();
        super.onAttachedToWindow();
    }

    private void registerNetStatus() {
        if (netStatusListener == null) {
            netStatusListener = new NetStatusReceiver.StatusListener() {
                @Override
                public void onStatusChanged(int oldStatus, int currentStatus, int subType, int downloadSpeed) {
                    sendNetworkStatus(currentStatus);
                }
            };
        }
        NetStatusReceiver.getInstance().addListener(netStatusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Undoes what attach and the comment bridge set up: it removes the network listener,
        // clears any pending load timeout, and removes the comment callback that a StringPairEvent
        // registered with the feeds service.
        unregisterNetStatus();
        if (loadingView != null) {
            loadingView.clearTimeout();
        }
        if (commentCallback != null) {
            AppManifest.getInstance().queryService(IFeedsService.class).removeCommentCallback(commentCallback);
        }
        super.onDetachedFromWindow();
    }

    private void unregisterNetStatus() {
        NetStatusReceiver.getInstance().removeListener(netStatusListener);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation because initLoadingView finds the loading view by id, and that view
        // exists only once the layout's children have been added.
        initLoadingView();
    }

    /**
     * Counts initView calls across every instance of this class, since the field is static rather
     * than per view.
     */
    public static int instanceCount;

    /**
     * Must run before initView, which reads bundleUrl, bundleMd5 and originalJsUrl. Example: for a
     * URL whose query has v_js_bundle_md5=ab and a null md5 argument, the checksum stored is "ab";
     * with no such parameter it is "".
     */
    public void setData(String url, String md5) {
        this.bundleUrl = url;
        this.originalJsUrl = url;
        if (TextUtils.isEmpty(md5)) {
            md5 = UriParamUtils.getUriParamOrDefault(Uri.parse(url), "v_js_bundle_md5", "");
        }
        this.bundleMd5 = md5;

        // The loading theme is derived from the URL before anything loads, so the first loading
        // screen already matches it.
        setLoadingBgTheme(url);
        if (reportManager != null) {
            reportManager.startSetData();
        }
        LogUploader.logInfo(TAG, "setData mBundleUrl = " + bundleUrl + ", mBundleMd5 = " + bundleMd5);
    }

    /**
     * 传入自定义的loading页颜色
     */
    public void setLoadingBgColor(int color) {
        if (loadingView != null) {
            loadingView.customBgColor = color;
        }
    }

    public void setLoadingBgTheme(String url) {
        if (loadingView != null) {
            loadingView.setNightModeFromUrl(url);
        }
    }

    public void setLoadingStatus(int state) {
        if (loadingView != null) {
            loadingView.setState(state);
        }
    }

    public void setOnListScrollPositionListener(ChannelDataSource listener) {
        this.scrollListener = listener;
    }

    public void setSize(int width, int height) {
        if (violaInstance != null) {
            violaInstance.setSize(width, height);
        }
    }

    public void setViolaCallbackImpl(ViolaPageActions impl) {
        this.violaPageActions = impl;
    }

    public void setViolaPageData(JSONObject param) {
        this.pageData = param;
    }

    /**
     * Call before setData and initView. The tracker reaches the instance manager only when the
     * manager is built, and setData's startSetData is recorded only if the tracker already exists.
     */
    public void initReportManager(int type, String name, String url) {
        reportManager = new ViolaPageCreateTracker(type, name, url);
        reportManager.startInit();
    }

    /**
     * Any ConfigBase event rebuilds the diff from the current remote config rather than from the
     * event itself. A null config sends nothing, and a JSON error still sends whatever keys were
     * added before it.
     */
    private void subscribeRemoteConfig() {
        EventBus.getInstance().toObservable(ConfigBase.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<ConfigBase>() {
            @Override
            public void accept(ConfigBase event) {
                onEvent(event);
            }

            public void onEvent(ConfigBase event) {
                RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
                if (remoteConfigV2 == null) {
                    return;
                }
                JSONObject diffObject = new JSONObject();
                try {
                    diffObject.put("authority_icon", remoteConfigV2.getAuthorityIcon().getJsonFormat());
                    diffObject.put("enableZhuantTiAudio", DetailRemoteConfig2Holder.load(remoteConfigV2).enableZhuantTiAudio);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                sendEventToJs("remoteConfigUpdate", diffObject);
            }
        });
    }

    /**
     * The array must hold at least one element, because the last one is read unconditionally. Only
     * that last comment's picture is measured: decoding with inJustDecodeBounds reads the width
     * and height without allocating pixels. These are stored as strings on its picture info before
     * fastjson serializes the array without the firstLocationInfo and firstPicInfo properties.
     */
    public String commentsToJson(Comment[] comment) {
        SimplePropertyPreFilter filter = new SimplePropertyPreFilter();
        filter.getExcludes().add("firstLocationInfo");
        filter.getExcludes().add("firstPicInfo");
        Comment lastComment = comment[comment.length - 1];
        if (lastComment.isHasPic()) {
            String imgPathLocal = lastComment.getFirstPicInfo().getUrl();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgPathLocal, options);
            lastComment.getFirstPicInfo().setWidth(String.valueOf(options.outWidth));
            lastComment.getFirstPicInfo().setHeight(String.valueOf(options.outHeight));
        }
        return com.alibaba.fastjson.JSON.toJSONString(comment, filter);
    }

    /**
     * Builds the creation parameters. url is originalJsUrl, or bundleUrl when that is empty; name
     * is the current page id; cache is added only when CacheModule has one for originalJsUrl;
     * param is pageData plus environment values. Example result:
     * {"url":u,"name":n,"param":{"network_env":0,...}}.
     */
    public JSONObject buildPageParams() {
        JSONObject param = new JSONObject();
        try {
            param.put("url", TextUtils.isEmpty(originalJsUrl) ? bundleUrl : originalJsUrl);
            param.put("name", PageTracker.currentPageId);
            // pageData is reused and mutated, so repeated calls overwrite the same keys rather
            // than nesting copies.
            if (pageData == null) {
                pageData = new JSONObject();
            }
            // The inner try means a failure on one environment key still lets url, cache and param
            // be written.
            try {
                pageData.put("network_env", DebugHelperService.PROXY.get().isTestServer() ? 1 : 0);
                pageData.put("text_size_scale", FontSizeSetting.getInstance().getTitleTextScale());
                pageData.put("pullRefreshInfo", PullRefreshManager.getInstance().getInfoJson());
                // The header height depends on whether the pull-refresh manager has all its texts.
                // Each height is converted from pixels to dp for the page, as is the red tips
                // height below.
                if (PullRefreshManager.getInstance().hasAllTexts()) {
                    pageData.put("pullRefreshHeight", DeviceUtils2.pxToDp(VKbRefresh.PULL_HEADER_SIZE_DEFAULT));
                } else {
                    pageData.put("pullRefreshHeight", DeviceUtils2.pxToDp(VKbRefresh.UPDATE_HEIGHT_PX));
                }
                pageData.put("redTipsViewHeight", DeviceUtils2.pxToDp(VKbRefresh.RED_TIPS_LOTTIE_HEIGHT));
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            final String cache = CacheModule.getPageDataCacheFromUrl(originalJsUrl);
            if (cache!= null) {
                param.put("cache", cache);
            }
            param.put("param", pageData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    public ViolaInstance getInstance() {
        return violaInstance;
    }

    /**
     * Returns "" rather than null when there is no instance. The bridge handlers reject events
     * with an empty id first, so this empty value never matches.
     */
    public String getInstanceId() {
        if (violaInstance != null) {
            return violaInstance.getInstanceId();
        }
        return "";
    }

    /**
     * Tapping the error view logs the URL, moves the loading view to state 3 and reruns initView,
     * which builds a fresh instance manager. This view is passed as the third argument to setup.
     */
    private void initLoadingView() {
        StatefulLoadingView loading = (StatefulLoadingView) findViewById(R.id.activity_common_viola_loading);
        loadingView.setup(loading, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUploader.logError(TAG, "error retry url=" + bundleUrl);
                loadingView.setState(3);
                initView();
                EventCollector.getInstance().onViewClicked(v);
            }
        }, this);
    }

    /**
     * Builds a new manager keyed by originalJsUrl and wires three listeners: created instances get
     * violaPageActions as their delegate, bundle updates overwrite bundleUrl and bundleMd5, and
     * page events feed scrolling, load success and scroll state back into this view.
     */
    private void initViolaInstanceManager() {
        LogUploader.logInfo(TAG, "initViolaInstanceMgr mOriginalJsUrl = " + originalJsUrl);
        instanceManager = new ViolaInstanceManager(context, originalJsUrl);
        instanceManager.statusListener = reportManager;
        instanceManager.listener = new ViolaInstanceManager.InstanceListener() {
            @Override
            public void onInstanceCreated(DelegatingViolaInstance instance) {
                instance.delegate = violaPageActions;
            }

            @Override
            public void onBundleUpdated(String url, String md5) {
                bundleUrl = url;
                bundleMd5 = md5;
            }
        };
        instanceManager.setBundleData(bundleUrl, bundleMd5);
        instanceManager.pageListener = new ViolaInstance.ViolaPageListener() {
            @Override
            public void onScroll(String ref, int dx, int dy, int scrollX, int scrollY, int state, boolean detectContainer) {
                // Only scrolls of the master list with detectContainer set count as page scroll;
                // other lists' scrolls are ignored.
                if (ref.equals(violaInstance.getMasterListRef()) && detectContainer) {
                    ViolaCommonView.this.onScrollChanged(scrollY);
                }
            }

            @Override
            public void pageOpenSuccess() {
                // A newly opened page starts at offset 0, so the first scroll delta is measured
                // from the top and not from the previous page's offset.
                scrollY = 0;
                LogUploader.logDebug(D_RES_DOWNLOAD, "pageOpenSuccess: " + originalJsUrl);
                if (reportManager != null) {
                    reportManager.finishInitInstance(true, "pageOpenSuccess").reportPageCreate();
                }
                // Delivers a viewDidAppear request that arrived before the instance existed;
                // calling with needDelay false sends it right away.
                if (pendingViewAppear) {
                    pendingViewAppear = false;
                    notifyViewDidAppear(false);
                }
                // For a bundle whose URL contains kuaibao_viola, the loading state is left as is
                // here; a LoadingChangeEvent from the page can still change it.
                if (!bundleUrl.contains("kuaibao_viola")) {
                    setLoadingStatus(0);
                }
                if (violaPageActions != null) {
                    violaPageActions.sendNewsReadBroadCast();
                }
            }

            @Override
            public void onScrollStateChanged(String ref, int newState, int scrollX, boolean detectContainer) {
                onScrollStateChanged2(newState);
            }

            @Override
            public void onComponentTopIndex(View topView, float topDistanceToTopIndex) {
            }

            @Override
            public void onDispatchTouchEvent(String ref, int action, MotionEvent event, int index) {
            }
        };
    }

    /**
     * Forwards the list's new scroll state to the listener, passing this view as the source.
     */
    public void onScrollStateChanged2(int newState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(this, newState);
        }
    }

    /**
     * Turns the absolute offset into a delta. For example, a previous offset of 100 and a new one
     * of 160 give onScrolled(this, 0, 60), and 160 is then stored. Like animations hear about
     * scrolling only while one is running.
     */
    public void onScrollChanged(int scrollY) {
        if (scrollListener != null) {
            scrollListener.onScrolled(this, 0, scrollY - this.scrollY);
        }
        if (likeAnimationCount > 0 && likeAnimViewManager != null) {
            likeAnimViewManager.notifyScroll();
        }
        this.scrollY = scrollY;
    }

    @Override
    public void onLoadingShown() {
        if (renderContainer != null) {
            renderContainer.setVisibility(View.GONE);
        }
        if (violaPageActions != null) {
            violaPageActions.showLoading();
        }
    }

    @Override
    public void onLoadingHidden() {
        if (renderContainer != null) {
            renderContainer.setVisibility(View.VISIBLE);
        }
        if (violaPageActions != null) {
            violaPageActions.hideLoading();
        }
    }

    /**
     * Creates the callback only once, so later calls with a different id keep the first id and
     * callback. Registering the callback with the feeds service is left to the caller.
     */
    public void initCommentCallback(String commentId) {
        if (commentCallback == null) {
            this.commentId = commentId;
            commentCallback = new CommentCallback() {
                @Override
                public boolean canCallback(String commentId) {
                    // The feeds service delivers only events whose comment id equals the stored
                    // one.
                    return TextUtils.equals(commentId, ViolaCommonView.this.commentId);
                }

                @Override
                public void onSend(Comment[] commentList, boolean totalReplyNumChanged) {
                    // Example: a send of two comments produces add with isFake 1, the comments as
                    // a JSON string and rootReplyId taken from the first comment; a single comment
                    // omits rootReplyId. On a JSON error nothing is sent.
                    if (commentList != null && commentList.length > 0) {
                        JSONObject eventParams = new JSONObject();
                        try {
                            eventParams.put("commentId", ViolaCommonView.this.commentId);
                            eventParams.put("comments", commentsToJson(commentList));
                            eventParams.put("isFake", 1);
                            if (commentList.length > 1) {
                                eventParams.put("rootReplyId", commentList[0].getReplyId());
                            }
                            sendCommentUpdate("add", eventParams);
                        } catch (JSONException e) {
                        }
                    }
                }

                @Override
                public void onSendSuccess(String localReplyID, String realReplyId) {
                    // Sends addSuccess pairing the local reply id, as fakeRequestId, with the real
                    // reply id. Nothing is sent without a real id.
                    if (TextUtils.isEmpty(realReplyId)) {
                        return;
                    }
                    JSONObject objReply = new JSONObject();
                    try {
                        objReply.put("commentId", ViolaCommonView.this.commentId);
                        objReply.put("realReplyId", realReplyId);
                        objReply.put("fakeRequestId", localReplyID);
                        sendCommentUpdate("addSuccess", objReply);
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void onUpComment(String replyId, String upCount) {
                    if (TextUtils.isEmpty(replyId)) {
                        return;
                    }
                    JSONObject objReply = new JSONObject();
                    try {
                        objReply.put("commentId", ViolaCommonView.this.commentId);
                        objReply.put("replyId", replyId);
                        objReply.put("upCount", upCount);
                        // isLiked comes from the stored preferences for this comment and reply,
                        // not from the caller, and is sent as 1 or 0.
                        objReply.put("isLiked", CommentPrefs.isCommentUp(ViolaCommonView.this.commentId, replyId) ?1 : 0);
                        sendCommentUpdate("up", objReply);
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void onDelete(String replyId, String parentId, boolean totalReplyNumChanged) {
                    if (TextUtils.isEmpty(replyId)) {
                        return;
                    }
                    JSONObject objReply = new JSONObject();
                    try {
                        objReply.put("commentId", ViolaCommonView.this.commentId);
                        objReply.put("replyId", replyId);
                        objReply.put("rootReplyId", parentId);
                        // success carries totalReplyNumChanged, and parentId goes out as
                        // rootReplyId.
                        objReply.put("success", totalReplyNumChanged);
                        sendCommentUpdate("delete", objReply);
                    } catch (JSONException e) {
                    }
                }
            };
        }
    }

    /**
     * Parses the item from the event's item parameter with fastjson and stops if it is null. The
     * animation is three times the target view's measured size, bounded by the navigator height at
     * the bottom and by 56dp plus the status bar at the top, and shifted up by 4dp. The target
     * view is made visible again when the animation ends.
     */
    public void handleLikeAnimation(ViolaBridgeEvent.ViewEvent event) {
        View targetView = event.view;
        String strItem = event.params.optString("item");
        Item item = JSON.parseObject(strItem, Item.class);
        if (item == null) {
            return;
        }
        if (likeAnimViewManager == null) {
            likeAnimViewManager = AppManifest.getInstance().queryService(IVideoService.class).getLikeAnimationViewManager();
        }
        // Counted before the animation starts so scroll forwarding begins at once; the end
        // callback decrements it.
        likeAnimationCount++;
        int navigateHeight = AppManifest.getInstance().queryService(INavigateManager.class).getNavigatorHeight();
        int videoTopSize = DeviceUtils2.dipToPx(56);
        int topOffset = videoTopSize + ImmersiveHelper.statusBarHeight;
        ILikeAnimationViewManager.AnimateParams animParams = new ILikeAnimationViewManager.AnimateParams();
        animParams.setContext(context)
                .setCallback(new ILikeAnimationViewManager.Callback() {
                    @Override
                    public void onAnimationEnd() {
                        targetView.setVisibility(VISIBLE);
                        likeAnimationCount--;
                    }
                })
                .setItem(item)
                .setFakeAnimView(targetView)
                .setAnimateScene("video_gray")
                .setWidth(targetView.getMeasuredWidth() * 3)
                .setHeight(targetView.getMeasuredHeight() * 3)
                .setLimitBottom(navigateHeight)
                .setLimitTop(topOffset)
                .setOffsetTop(-DeviceUtils2.dipToPx(4));

        likeAnimViewManager.doLike(animParams);
    }

    /**
     * Delivery needs a listener from registerEvent. An event whose flags have receiveSelf false is
     * dropped when its subtitle, the sender's instance id set by postEvent, equals this view's id.
     * Each stored entry equal to the event invokes the listener with the event label, this page's
     * URL and that entry's callback.
     */
    public void dispatchEvent(BridgeRequestEvent event) {
        if (eventCallback == null) {
            return;
        }
        String currentInstance = getInstanceId();
        //disabled same instance events
        if (event.flags != null && !event.flags.receiveSelf && TextUtils.equals(currentInstance, event.subtitle)) {
            return;
        }
        JSONObject objReply = new JSONObject();
        try {
            objReply.put("url", violaInstance.getUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Callbacks come from the stored entries, not the incoming event, so the listener gets the
        // callback this page registered.
        for (BridgeRequestEvent tmp : eventList) {
            if (tmp != null && tmp.equals(event)) {
                eventCallback.onEventProcess(event.label, objReply, tmp.callback);
            }
        }
    }

    /**
     * The last callback passed in is the one used for all dispatches. A single EventBus
     * subscription is kept while attached, and it ends when the view detaches.
     */
    public void registerEvent(BridgeRequestEvent event, ViolaCallbacks.OnEventProcessListener callback) {
        if (event == null) {
            return;
        }
        this.eventCallback = callback;
        addEventToList(event);
        // While the previous subscription is live, no second one is made, so each bus event is
        // dispatched once per view.
        if (bridgeEventDisposable != null && !bridgeEventDisposable.isDisposed()) {
            return;
        }
        bridgeEventDisposable = EventBus.getInstance().toObservable(BridgeRequestEvent.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<BridgeRequestEvent>() {
            @Override
            public void accept(BridgeRequestEvent event) {
                onEvent(event);
            }

            public void onEvent(BridgeRequestEvent event) {
                if (event == null || StringUtils2.isEmpty(event.name)) {
                    return;
                }
                dispatchEvent(event);
            }
        });
    }

    /**
     * Collects the matches first and removes them together, because removing inside the for-each
     * loop would throw ConcurrentModificationException.
     */
    public void removeEvent(BridgeRequestEvent event) {
        List<BridgeRequestEvent> toRemove = new ArrayList<>();
        for (BridgeRequestEvent tmp : eventList) {
            if (tmp != null && tmp.equals(event)) {
                toRemove.add(tmp);
            }
        }
        eventList.removeAll(toRemove);
    }

    /**
     * Replaces at most one earlier entry with the same id and name, then appends the new one at
     * the end. The break is needed because continuing the for-each after a remove would throw
     * ConcurrentModificationException.
     */
    private void addEventToList(BridgeRequestEvent event) {
        for (BridgeRequestEvent tmp : eventList) {
            if (tmp == null) {
                continue;
            }
            if (TextUtils.equals(tmp.id, event.id) && TextUtils.equals(tmp.name, event.name)) {
                eventList.remove(tmp);
                break;
            }
        }
        eventList.add(event);
    }


    /**
     * Wraps params under eventID. For example, textSizeUpdate with {"scale":1.2} reaches the page
     * as {"textSizeUpdate":{"scale":1.2}}. Nothing is sent until an instance exists.
     */
    public void sendEventToJs(String eventID, Object params) {
        if (violaInstance == null) {
            return;
        }
        JSONObject eventParam = new JSONObject();
        try {
            eventParam.put(eventID, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        violaInstance.updateInstance(eventParam.toString());
    }

    public void updateInstanceData(JSONObject data) {
        if (violaInstance != null && data != null) {
            violaInstance.updateInstance(data.toString());
        }
    }

    /**
     * A status of 0 is sent as -1 and any other value unchanged, so 2 becomes {"network":2}.
     * Nothing is sent without an instance.
     */
    public void sendNetworkStatus(int currentStatus) {
        if (violaInstance == null) {
            return;
        }
        if (currentStatus == 0) {
            currentStatus = -1;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("network", currentStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        violaInstance.updateInstance(param.toString());
    }

    /**
     * Stamps the event with this view's instance id before sending. A broadcast event goes on the
     * EventBus and reaches each view that made a subscription through registerEvent, where
     * dispatchEvent applies the receiveSelf check. Any other event goes straight to dispatchEvent
     * here. With null flags the event stays local and is never filtered as self.
     */
    public void postEvent(BridgeRequestEvent event) {
        if (event == null || StringUtils2.isEmpty(event.name)) {
            return;
        }
        String currentInstance = getInstanceId();
        event.subtitle = currentInstance;
        if (event.flags != null && event.flags.broadcast) {
            EventBus.getInstance().post(event);
        } else {
            dispatchEvent(event);
        }
    }

    /**
     * Example: an id of up and an info object are sent as {"commentUpdate":{"up":info}}.
     */
    public void sendCommentUpdate(String id, JSONObject commentInfo) {
        JSONObject param = new JSONObject();
        try {
            param.put(id, commentInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventToJs("commentUpdate", param);
    }

    /**
     * Uses the same nesting under exprInfoUpdate, for example {"exprInfoUpdate":{"like":{...}}}.
     */
    public void sendExprInfoUpdate(String id, JSONObject expressionInfo) {
        JSONObject param = new JSONObject();
        try {
            param.put(id, expressionInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventToJs("exprInfoUpdate", param);
    }

    /**
     * Retries call this again, and a fresh manager is built each time. Bundle preparation and the
     * engine check run together on an io thread and must both complete. The result is handled on
     * the main thread and is dropped if the view detaches first.
     */
    public void initView() {
        instanceCount++;
        initViolaInstanceManager();
        Completable.merge(Arrays.asList(instanceManager.prepareBundleJs(), instanceManager.checkEngineInit()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        // The container is created once and kept for later attempts; index 0 keeps
                        // it beneath the children from the layout.
                        if (renderContainer == null) {
                            renderContainer = new ViolaRenderContainer(context);
                            addView(renderContainer, 0);
                        }
                        if (violaInstance != null && !violaInstance.isDestroy()) {
                            //clean pre instance
                            violaInstance.destroy();
                        }
                        if (reportManager != null) {
                            reportManager.startInitInstance();
                        }
                        // Set before createInstance so that a timeout during creation reports to
                        // this view; onTimeout clears it again.
                        if (loadingView != null) {
                            loadingView.timeoutListener = ViolaCommonView.this;
                        }
                        // Page parameters are built at creation time, so they carry the current
                        // font scale, refresh heights and cache.
                        violaInstance = instanceManager.createInstance(buildPageParams().toString(), renderContainer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        onEvent(throwable);
                    }

                    // A failure in either step lands here: the error is logged and the loading
                    // view moves to state 1.
                    public void onEvent(Throwable throwable) {
                        LogUploader.logError(TAG, "ViolaCommonView initView failed, ", throwable);
                        setLoadingStatus(1);
                    }
                });
    }

    /**
     * Registers handlers for the bridge event types. Most accept an event only when one of its id
     * fields (method, name, message or first) equals this view's instance id. JsonEvent and
     * ViewEvent are handled by every attached view that has an instance.
     */
    public void subscribeBridgeEvents() {
        EventBus.getInstance().toObservable(ViolaBridgeEvent.CallbackEvent.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<ViolaBridgeEvent.CallbackEvent>() {
            @Override
            public void accept(ViolaBridgeEvent.CallbackEvent event) {
                onEvent(event);
            }

            public void onEvent(ViolaBridgeEvent.CallbackEvent event) {
                // With no instance the id is "", which never equals the non-empty method checked
                // here, so this handler does nothing before initView.
                if (event == null || StringUtils2.isEmpty(event.method) || event.params == null) {
                    return;
                }
                String currentId = getInstanceId();
                if (!TextUtils.equals(event.method, currentId)) {
                    return;
                }
                // A feedback call from this view's page: params holds the item, module hears the result.
                handleDislike(event.params, event.module);
            }
        });

        EventBus.getInstance().toObservable(ViolaBridgeEvent.ModuleDispatchEvent.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<ViolaBridgeEvent.ModuleDispatchEvent>() {
            @Override
            public void accept(ViolaBridgeEvent.ModuleDispatchEvent event) {
                onEvent(event);
            }

            public void onEvent(ViolaBridgeEvent.ModuleDispatchEvent event) {
                if (event == null || StringUtils2.isEmpty(event.name) || StringUtils2.isEmpty(event.callbackId)) {
                    return;
                }
                String currentId = getInstanceId();
                if (!TextUtils.equals(event.name, currentId)) {
                    return;
                }

                // callbackId selects the operation on the carried event: add registers it with the
                // module as listener, remove drops matching entries, and dispatch sends it. Other
                // values are ignored.
                if (TextUtils.equals(event.callbackId, "event_add")) {
                    registerEvent(event.event, event.module);
                } else if (TextUtils.equals(event.callbackId, "event_remove")) {
                    removeEvent(event.event);
                } else if (TextUtils.equals(event.callbackId, "event_dispatch")) {
                    postEvent(event.event);
                }
            }
        });

        EventBus.getInstance().toObservable(ViolaBridgeEvent.LoadingChangeEvent.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<ViolaBridgeEvent.LoadingChangeEvent>() {
            @Override
            public void accept(ViolaBridgeEvent.LoadingChangeEvent event) {
                onEvent(event);
            }

            public void onEvent(ViolaBridgeEvent.LoadingChangeEvent loadingChangeEvent) {
                if (violaInstance == null || loadingChangeEvent == null || StringUtils2.isEmpty(loadingChangeEvent.message)) {
                    return;
                }
                String currentId = getInstanceId();
                if (!TextUtils.equals(loadingChangeEvent.message, currentId)) {
                    return;
                }
                // The theme and status come from the page's own loading request.
                if (loadingView != null) {
                    loadingView.updateState(loadingChangeEvent.theme, loadingChangeEvent.status);
                }
            }
        });

        EventBus.getInstance().toObservable(ViolaBridgeEvent.ModuleCallEvent.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<ViolaBridgeEvent.ModuleCallEvent>() {
            @Override
            public void accept(ViolaBridgeEvent.ModuleCallEvent event) {
                onEvent(event);
            }

            public void onEvent(ViolaBridgeEvent.ModuleCallEvent moduleCallEvent) {
                if (violaInstance == null || moduleCallEvent == null || StringUtils2.isEmpty(moduleCallEvent.method)) {
                    return;
                }
                String currentId = getInstanceId();
                if (!TextUtils.equals(moduleCallEvent.method, currentId)) {
                    return;
                }

                // Type 1 shows the login page. Type 2 starts forwarding login changes, and
                // every type-2 event adds another subscription that lasts until detach.
                if (moduleCallEvent.mEventType == 1) {
                    handleLogin(moduleCallEvent.params, moduleCallEvent.module);

                } else if (moduleCallEvent.mEventType == 2) {
                    subscribeLoginUpdate();
                }
            }
        });

        EventBus.getInstance().toObservable(ViolaBridgeEvent.StringPairEvent.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<ViolaBridgeEvent.StringPairEvent>() {
            @Override
            public void accept(ViolaBridgeEvent.StringPairEvent event) {
                onEvent(event);
            }

            public void onEvent(ViolaBridgeEvent.StringPairEvent stringPairEvent) {
                if (violaInstance == null || stringPairEvent == null || StringUtils2.isEmpty(stringPairEvent.first)) {
                    return;
                }
                String currentId = getInstanceId();
                if (!TextUtils.equals(stringPairEvent.first, currentId)) {
                    return;
                }
                // second carries the comment id. Each matching event registers the callback with
                // the feeds service again and adds another CommentEvent subscription.
                initCommentCallback(stringPairEvent.second);
                AppManifest.getInstance().queryService(IFeedsService.class).registeCommentCallback(commentCallback);
                subscribeCommentUp();
            }
        });

        EventBus.getInstance().toObservable(ViolaBridgeEvent.JsonEvent.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<ViolaBridgeEvent.JsonEvent>() {
            @Override
            public void accept(ViolaBridgeEvent.JsonEvent event) {
                onEvent(event);
            }

            public void onEvent(ViolaBridgeEvent.JsonEvent event) {
                if (violaInstance == null || event == null || event.params == null) {
                    return;
                }
                // Forwarded to the page as videoPlayEvent without any instance id check.
                sendEventToJs("videoPlayEvent", event.params);
            }
        });

        EventBus.getInstance().toObservable(ViolaBridgeEvent.ViewEvent.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<ViolaBridgeEvent.ViewEvent>() {
            @Override
            public void accept(ViolaBridgeEvent.ViewEvent event) {
                onEvent(event);
            }

            public void onEvent(ViolaBridgeEvent.ViewEvent viewEvent) {
                if (violaInstance == null || viewEvent == null || viewEvent.params == null) {
                    return;
                }
                handleLikeAnimation(viewEvent);
            }
        });
    }

    /**
     * Turns every CommentEvent that has both ids into an up update. upCount is read from the
     * event's mediaId field, and isLiked from the stored preferences.
     */
    public void subscribeCommentUp() {
        EventBus.getInstance().toObservable(CommentEvent.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<CommentEvent>() {
            @Override
            public void accept(CommentEvent event) {
                onEvent(event);
            }

            public void onEvent(CommentEvent commentEvent) {
                if (TextUtils.isEmpty(commentEvent.replyId) || TextUtils.isEmpty(commentEvent.commentId)) {
                    return;
                }
                JSONObject objReply = new JSONObject();
                try {
                    objReply.put("commentId", commentEvent.commentId);
                    objReply.put("replyId", commentEvent.replyId);
                    objReply.put("upCount", commentEvent.mediaId);
                    objReply.put("isLiked", CommentPrefs.isCommentUp(commentEvent.commentId, commentEvent.replyId)?1:0);
                    sendCommentUpdate("up", objReply);
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * Each account event afterwards sends loginUpdate with status 1 for event type 1 and 0 for any
     * other type.
     */
    public void subscribeLoginUpdate() {
        EventBus.getInstance().toObservable(AccountValueEvent.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<AccountValueEvent>() {
            @Override
            public void accept(AccountValueEvent event) {
                onEvent(event);
            }

            public void onEvent(AccountValueEvent event) {
                JSONObject loginState = new JSONObject();
                try {
                    loginState.put("status", event.mEventType == 1 ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEventToJs("loginUpdate", loginState);
            }
        });
    }

    // reports the next login result to the login callback
    private void subscribeLoginResult() {
        Consumer<AccountValueEvent> eventConsumer = new Consumer<AccountValueEvent>() {
            @Override
            public void accept(AccountValueEvent event) {
                onEvent(event);
            }

            public void onEvent(AccountValueEvent event) {
                int eventType = event.mEventType;
                if (eventType == 1) {
                    if (loginCallback != null) {
                        loginCallback.onLogin(true);
                    }
                } else if (eventType == 2 || eventType == 5) {
                    if (loginCallback != null) {
                        loginCallback.onLogin(false);
                    }
                }
            }
        };
        // take(1) ends after the first account event of any type, so a type other than 1, 2 or 5
        // ends it without calling the callback. This subscription is observed on the main thread
        // and is not bound to the view's lifetime.
        EventBus.getInstance().toObservable(AccountValueEvent.class).observeOn(AndroidSchedulers.mainThread()).take(1).subscribe(eventConsumer);
    }

    /**
     * Every ItemViewEvent, whatever its source, tells the page which item was disliked; the id is
     * sent as a string.
     */
    private void subscribeDislikeDone() {
        EventBus.getInstance().toObservable(ItemViewEvent.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<ItemViewEvent>() {
            @Override
            public void accept(ItemViewEvent event) {
                onEvent(event);
            }

            public void onEvent(ItemViewEvent itemViewEvent) {
                JSONObject objReply = new JSONObject();
                try {
                    objReply.put("listItem_idStr", "" + itemViewEvent.item.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEventToJs("dislikeDone", objReply);
            }
        });
    }

    /**
     * Reports only the first ItemViewEvent after the call, and only as a success when it carries
     * an item. It runs on the main thread, and detaching first ends it unreported.
     */
    public void subscribeDislikeResult() {
        EventBus.getInstance().toObservable(ItemViewEvent.class).compose(RxLifecycleAndroid.bindView(this)).observeOn(AndroidSchedulers.mainThread()).take(1).subscribe(new Consumer<ItemViewEvent>() {
            @Override
            public void accept(ItemViewEvent event) {
                onEvent(event);
            }

            public void onEvent(ItemViewEvent event) {
                if (event != null && event.item != null) {
                    if (dislikeCallback != null) {
                        dislikeCallback.onDislikeReported(event.item.getId(), true);
                    }
                }
            }
        });
    }


    /**
     * Relays three app events to the page as exprInfoUpdate: comment counts, collections and
     * likes.
     */
    protected void subscribeListEvents() {
        EventBus.getInstance().toObservable(CommentRefreshEvent.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<CommentRefreshEvent>() {
            @Override
            public void accept(CommentRefreshEvent event) {
                onEvent(event);
            }

            public void onEvent(CommentRefreshEvent commentRefreshEvent) {
                // Only the comment-number refresh action with an intent is handled. An item id is
                // required, and the count is optional and sent only when present.
                if (commentRefreshEvent == null
                        || commentRefreshEvent.intent == null
                        || !"refresh.comment.number.action".equals(commentRefreshEvent.action)) {
                    return;
                }
                Intent intent = commentRefreshEvent.intent;
                JSONObject comment = new JSONObject();
                try {
                    String itemId = "";
                    if (intent.hasExtra("refresh_comment_item_id")) {
                        itemId = intent.getStringExtra("refresh_comment_item_id");
                    }
                    if (StringUtils2.isEmpty(itemId)) {
                        return;
                    }
                    comment.put("id", itemId);
                    if (intent.hasExtra("refresh_comment_number")) {
                        int commentNum = intent.getIntExtra("refresh_comment_number", 0);
                        comment.put("commentNum", commentNum);
                    }
                    sendExprInfoUpdate("comment", comment);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });//end of commentEvent

        EventBus.getInstance().toObservable(ItemEvent.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<ItemEvent>() {
            @Override
            public void accept(ItemEvent event) {
                onEvent(event);
            }

            public void onEvent(ItemEvent itemEvent) {
                // Only index 1 events with an item id are relayed as collect, with flag sent as
                // isAdd.
                if (itemEvent == null
                        || itemEvent.item == null
                        || StringUtils2.isEmpty(itemEvent.item.getId())
                        || 1 != itemEvent.index) {
                    return;
                }
                JSONObject collection = new JSONObject();
                try {
                    collection.put("id", itemEvent.item.getId());
                    collection.put("isAdd", itemEvent.flag);
                    sendExprInfoUpdate("collect", collection);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });//end of collectEvent

        EventBus.getInstance().toObservable(ChannelEvent2.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<ChannelEvent2>() {
            @Override
            public void accept(ChannelEvent2 event) {
                onEvent(event);
            }

            // Field mapping: channelId becomes id, refresh becomes isLike and code becomes
            // likeNum. Every ChannelEvent2 is relayed.
            public void onEvent(ChannelEvent2 channelEvent) {
                JSONObject like = new JSONObject();
                try {
                    like.put("id", channelEvent.channelId);
                    like.put("isLike", channelEvent.refresh);
                    like.put("likeNum", channelEvent.code);
                    sendExprInfoUpdate("like", like);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });//end of likeEvent
    }

    /**
     * Any RssSignalEvent triggers a resend of the current title text scale, which is read from the
     * setting rather than from the event.
     */
    protected void subscribeTextSize() {
        Consumer<RssSignalEvent> eventConsumer = new Consumer<RssSignalEvent>() {
            @Override
            public void accept(RssSignalEvent event) {
                onEvent(event);
            }

            public void onEvent(RssSignalEvent event) {
                JSONObject fontParam = new JSONObject();
                try {
                    fontParam.put("scale", FontSizeSetting.getInstance().getTitleTextScale());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEventToJs("textSizeUpdate", fontParam);
            }
        };
        EventBus.getInstance().toObservable(RssSignalEvent.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(eventConsumer);
    }

    /**
     * Stores the listener and subscribes for the first dislike result before the options are
     * checked, so the empty case reports false directly while that subscription still waits.
     * Options are parsed one by one from their JSON strings.
     */
    public void handleDislike(JSONObject detail, ViolaCallbacks.OnDislikeReportListener callback) {
        this.dislikeCallback = callback;
        subscribeDislikeResult();
        String channelId = detail.optString("chlid");
        String itemId = detail.optString("id");
        int position = detail.optInt("position");
        JSONArray ops = detail.optJSONArray("dislikeOptions");
        if (ops == null || ops.length() == 0) {
            if (dislikeCallback != null) {
                dislikeCallback.onDislikeReported(itemId, false);
            }
            return;
        }
        final DislikeOption[] options = new DislikeOption[ops.length()];
        for (int i = 0; i < ops.length(); i++) {
            DislikeOption op = JSON.parseObject(ops.optString(i), DislikeOption.class);
            options[i] = op;
        }
        int posX = detail.optInt("posX");
        // A posX of 0 becomes half the screen's short side; with 1080 px that gives 540. Any other
        // posX is converted from dp to px. posY is always converted, and viewW and viewH pass
        // through unchanged.
        if (posX == 0) posX = DeviceUtils2.getScreenShortSide() / 2;
        else posX = DeviceUtils2.dipToPx(posX);
        int posY = DeviceUtils2.dipToPx(detail.optInt("posY"));
        int viewW = detail.optInt("viewW");
        int viewH = detail.optInt("viewH");
        boolean showArrow = detail.optBoolean("showArrow", true);
        // A temporary Item carries only the id, the options and the article type to the list
        // helper.
        Item itemTmp = new Item();
        itemTmp.setId(itemId);
        itemTmp.setDislikeOption(options);
        itemTmp.setArticletype(detail.optString("article_type", ""));
        AppManifest.getInstance().queryService(IChannelListItemHelperProxy.class)
                .doViolaDislikeAction(violaInstance.getContext(), channelId, itemTmp, position, posX, posY, viewW, viewH, showArrow, null);
    }

    /**
     * Stores the listener, waits for the next login result, then starts a login activity built
     * from the page's request.
     */
    public void handleLogin(JSONObject detail, ViolaCallbacks.OnLoginListener callback) {
        this.loginCallback = callback;
        subscribeLoginResult();
        String loginType = detail.optString("type");
        // A showDialogLogin value above 0 picks the floating dialog activity at the end; a
        // resetLoginWording value above 0 adds the wording1 and wording2 extras.
        int resetUI = detail.optInt("showDialogLogin");
        int showPhone = detail.optInt("resetLoginWording");
        String phoneUIWording1 = detail.optString("wording1");
        String phoneUIWording2 = detail.optString("wording2");

        Intent loginIntent = new Intent();
        if (showPhone > 0) {
            loginIntent.putExtra("wording1", phoneUIWording1);
            loginIntent.putExtra("wording2", phoneUIWording2);
        }
        // Later branches replace this string extra with an int under the same key. Only the phone
        // branch keeps it, adding a phone-only flag instead.
        loginIntent.putExtra("com.tencent.reading.login_from", "viola");

        KBIntentAgent.setComponentClass(loginIntent, "LoginActivity");
        int fromWhere = 11;
        // qq, qqorweixin, qqorphone and weixinorphone match ignoring case; weixin and phone must
        // match exactly; any other type uses fromWhere.
        if ("qq".equalsIgnoreCase(loginType)) {
            loginIntent.putExtra("com.tencent.reading.login_from", 17);

        } else if ("weixin".equals(loginType)) {
            loginIntent.putExtra("com.tencent.reading.login_from", 35);

        } else if ("qqorweixin".equalsIgnoreCase(loginType)) {
            loginIntent.putExtra("com.tencent.reading.login_from", 18);

        } else if ("phone".equals(loginType)) {
            loginIntent.putExtra("com.tencent.reading.show_phone_login_only", true);

        } else if ("qqorphone".equalsIgnoreCase(loginType)) {
            loginIntent.putExtra("com.tencent.reading.login_from", 40);

        } else if ("weixinorphone".equalsIgnoreCase(loginType)) {
            loginIntent.putExtra("com.tencent.reading.login_from", 41);

        } else {
            loginIntent.putExtra("com.tencent.reading.login_from", fromWhere);
        }

        // The component class is decided here, replacing the one set earlier.
        if (resetUI > 0) {
            KBIntentAgent.setComponentClass(loginIntent, "LoginFloatDialogActivity");
        } else {
            KBIntentAgent.setComponentClass(loginIntent, "LoginActivity");
        }
        context.startActivity(loginIntent);
    }

    /**
     * If needDelay is true or there is no instance yet, the request is only recorded, and
     * pageOpenSuccess sends it once.
     */
    public void notifyViewDidAppear(boolean needDelay) {
        if (violaInstance == null || needDelay) {
            pendingViewAppear = true;
            return;
        }
        JSONObject eventParam = new JSONObject();
        try {
            eventParam.put("viewDidAppear", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        violaInstance.updateInstance(eventParam.toString());
    }

    /**
     * Unlike an appear request, a disappear request made before the instance exists is dropped
     * rather than deferred.
     */
    public void notifyViewDidDisappear() {
        if (violaInstance == null) {
            return;
        }
        JSONObject eventParam = new JSONObject();
        try {
            eventParam.put("viewDidDisappear", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        violaInstance.updateInstance(eventParam.toString());
    }

    /**
     * Example: isUserAction true with type pull sends
     * {"pageRefresh":{"isUserAction":true,"type":"pull"}}.
     */
    public void notifyPageRefresh(boolean isUserAction, String type) {
        if (violaInstance == null) {
            return;
        }
        JSONObject objRefresh = new JSONObject();
        JSONObject pageRefresh = new JSONObject();
        try {
            pageRefresh.put("isUserAction", isUserAction);
            pageRefresh.put("type", type);
            objRefresh.put("pageRefresh", pageRefresh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        violaInstance.updateInstance(objRefresh.toString());
    }

    public void notifyResumeList() {
        if (violaInstance == null) {
            return;
        }
        JSONObject resume = new JSONObject();
        try {
            resume.put("resumeList", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        violaInstance.updateInstance(resume.toString());
    }

    /**
     * Calls onActivityDestroy on the instance, then asks the manager to check for a bundle update;
     * each step is skipped when its object is absent.
     */
    public void destroyInstance() {
        if (getInstance() != null) {
            getInstance().onActivityDestroy();
        }
        if (instanceManager != null) {
            instanceManager.checkUpdateBundleJs();
        }
    }

    @Override
    public void onTimeout() {
        if (reportManager != null) {
            reportManager.finishInitInstance(false, "Timed out.").reportPageCreate();
        }
        loadingView.timeoutListener = null;
    }

    private static final String TAG = "ViolaCommonView";

    /**
     * Log tag for the page-open debug message.
     */
    private static final String D_RES_DOWNLOAD = "D_Res_Download";

    /**
     * Returns {"redDotDataInfo":{recordId, extend, count, redDotType}} when the base record has a
     * non-empty record id. It returns null for null input, a missing base, an empty id (which is
     * logged) or a JSON error.
     */
    public static JSONObject redDotInfoToJson(KuaiBaoRedDotInfo redDotInfo) {
        if (redDotInfo != null && redDotInfo.stRedBase != null) {
            try {
                JSONObject ret = new JSONObject();
                KuaiBaoRedDotBase data = redDotInfo.stRedBase;
                String recordId = data.sRecordId;
                String extend = data.sExtend;
                int count = data.iCount;
                int redDotType = data.iRedDotType;
                if (!TextUtils.isEmpty(recordId)) {
                    JSONObject redDotDataInfo = new JSONObject();
                    redDotDataInfo.put("recordId", recordId);
                    redDotDataInfo.put("extend", extend);
                    redDotDataInfo.put("count", count);
                    redDotDataInfo.put("redDotType", redDotType);

                    ret.put("redDotDataInfo", redDotDataInfo);
                    return ret;
                } else {
                    LogUploader.logError(TAG, "redDotDataInfo recordId == null");
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    //end of file
}
