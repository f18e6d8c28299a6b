/*
 * Drives an article detail page for a host screen that supplies its context, event bus, handler,
 * views and toolbar through a DetailActivityContract; subclasses fill in layout, data, listeners,
 * sharing and page state. onCreateInit copies the host's objects into fields, creates the
 * NewsDetailPresenter that wraps the web view, and wires the share button and title bar. It then
 * hooks the AbsPageManager up as loader and content listener, sets up one-shot event observables,
 * and renders once page data is ready. The page manager reports back through onContentReady and
 * onExtraReady, and the latter loads the article into the web view. The web view's onPageLoaded
 * leads to onPageFinished, which binds sharing, starts deferred loading and posts the events that
 * later steps wait on; releaseAll undoes the subscriptions, receivers and listeners.
 */
package com.tencent.reading.module.webdetails;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.core.SkinManager;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.tracking.EventTracker;
import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Image;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelateNewsItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.VideoSizeInfoData;
import com.tencent.reading.model.pojo.video.VideoValue;
import com.tencent.reading.module.comment.CommentCallback;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.detail.DetailHost;
import com.tencent.reading.module.detail.DetailContainer;
import com.tencent.reading.module.loading.LoadingStateController;
import com.tencent.reading.module.rad.report.events.DailyTimelineExposure;
import com.tencent.reading.module.webdetails.base.AbsPageManager;
import com.tencent.reading.module.webdetails.base.DetailRequest;
import com.tencent.reading.module.webdetails.base.GlobalPageManager;
import com.tencent.reading.module.webdetails.base.NewsDetailPresenter;
import com.tencent.reading.module.webdetails.cascadecontent.NestedHeaderScrollView;
import com.tencent.reading.module.webdetails.jscallback.JsCallbackMgr;
import com.tencent.reading.module.webdetails.jscallback.VideoViewController;
import com.tencent.reading.module.webdetails.pagecontent.ArticleContentRenderer;
import com.tencent.reading.promotion.redenvelope.RedTask;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.event.ItemEvent;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.ShareManager;
import com.tencent.reading.share.request.ShareImageCollector;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.shareprefrence.VotePrefs;
import com.tencent.reading.startup.boot.IBootService;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.system.NewsHadReadReceiver;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.ChannelPreViewActivity;
import com.tencent.reading.ui.view.CustomDrawerLayout;
import com.tencent.reading.ui.view.NewsWebView;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.perf.BootTracer;
import com.tencent.reading.webview.jsapi.NewsDetailScriptInterface;
import com.tencent.reading.webview.selection.TextSelection;
import com.tencent.reading.webview.utils.HtmlHelper;
import com.tencent.reading.widget.MediaHeaderTitleBar;
import com.tencent.renews.network.http.model.PageTiming;
import com.tencent.thinker.bizmodule.redirect.report.ReportTimeouts;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.share.DialogDismissListener;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Implements many callback interfaces so that one instance can be passed as every listener the
 * presenters, comment manager and web script need; most Window.Callback and selection methods here
 * are no-ops that report "not handled".
 */
public abstract class AbsNewsActivity extends DetailContainer implements ComponentCallbacks, KeyEvent.Callback, Window.Callback, CommentPresenter.RetryCallback, CommentCallback, AbsPageManager.PageCallback, NewsDetailPresenter.DetailCallback, DetailViewCallback, DetailPageHost, DetailSlideListener, WebDetailCallback, DetailPageConfig, NewsDetailScriptInterface.IScriptLoadListener, TextSelection.SelectionListener {
    /**
     * Page index taken from the launch parameters; renderWhenReady waits for page data when it is
     * 1 or more instead of rendering at once.
     */
    protected int defaultPage;
    public Activity activity;
    /**
     * Kept so that releaseAll can hide and dismiss a dialog opened by showProfilingDialog.
     */
    private Dialog profilingDialog;
    protected Intent intent;
    public Handler handler;
    public PopupWindow commentPopWindow;
    /**
     * Timing tracker passed to onCreateInit; onPageLoaded reports the render, application,
     * jsonParse and pageDataRequest spans only when it is non-null.
     */
    private EventTracker bossReporter;
    /**
     * Starts as the item from the launch parameters and is replaced in onContentReady by the page
     * manager's item, which may be null.
     */
    public Item item;
    /**
     * Set only in onContentReady; sharing, read broadcasts and web loading all wait until both
     * this and item are non-null.
     */
    public SimpleNewsDetail newsDetail;
    public VideoSizeInfoData videoSizeInfo;
    public DetailRootView rootView;
    /**
     * Page manager passed to onCreateInit; setupPage returns early when it is null, so nothing is
     * wired or rendered in that case.
     */
    protected AbsPageManager presenter;
    /**
     * Created in initViews; onScroll2, setTouchListener, loadDeferredContent, onReadyDisplay and
     * hideTitleBar use it without a null check, so they need initViews to have run first.
     */
    public NewsDetailPresenter webViewManager;
    public DetailRequest pageParams;
    protected NestedHeaderScrollView headerScrollView;
    protected DetailActivityContract detailInterface;
    protected DetailIntentParser launchParams;
    protected DetailHeaderPresenter toolBarManager;
    protected Channel channel;
    public ShareController shareManager;
    protected NewsHadReadReceiver newsHadReadReceiver;
    protected CustomDrawerLayout drawerLayout;
    public WritingCommentView commentView;
    protected MediaHeaderTitleBar titleBar;
    protected EventBus eventBus;
    protected LifecycleProvider<ActivityEvent> lifecycleProvider;
    /**
     * This and the other Observable fields below are set in subscribeEvents; each one completes
     * after the first event of its type.
     */
    protected Observable<?> pageReadyObservable;
    protected CompositeDisposable disposables;
    /**
     * Starts as the launch parameters' source id, becomes the item's id in onContentReady, and is
     * the key that releaseAll removes from GlobalPageManager.
     */
    protected String articleId;
    /**
     * Set by onKeyDown; onKeyUp uses it to ignore key-up events with no matching key-down on this
     * page.
     */
    protected boolean keyDown;
    /**
     * Copy of defaultPage as it stood right after initFields.
     */
    public int initialPage;
    public PopupWindow popWindow;
    protected Observable<?> webViewReadyObservable;
    protected String channelId;
    public boolean hasNewsData;
    /**
     * Written by both setCommentWindowOptType and setPopCommentWindowOptType, so both setters
     * change the same value.
     */
    private int popCommentWindowOptType;
    protected Observable<?> articleVisibleObservable;
    public String popCommentVid;
    /**
     * Set true only on the success path of onPageFinished; the error path leaves it unchanged.
     */
    protected boolean pageFinished;
    /**
     * Shared by setDefaultPage and onDrawProgress, so getPageOpenType returns whichever of them
     * wrote last.
     */
    private int pageOpenType;
    protected Observable<?> allDataReadyObservable;
    /**
     * Copied from the share controller at the end of setupShareImages and pushed back into it by
     * fillShareParams when it is non-null.
     */
    public String videoVid;
    /**
     * Limits subscribeStatusReceiver to one toolbar refresh until reload() clears it.
     */
    public boolean subscribeUpdated;
    protected Observable<?> baseDataReadyObservable;
    /**
     * Appended after the request timing text in showProfilingDialog.
     */
    public String profilingInfo;
    public boolean extraFlag;
    protected Observable<?> pageDataObservable;
    private String popCommentImg;
    public boolean isFullScreen;
    protected Observable<?> scriptLoadObservable;
    private boolean isLongClick;
    protected Observable<?> lastReadyObservable;
    /**
     * Stays true after the first onPageRendered, so the selection listener is registered only once
     * even though onPageFinished can run more than once.
     */
    private boolean initialized;
    /**
     * Registered on the local broadcast manager in registerReceivers; unregisterReceivers nulls it
     * after unregistering.
     */
    protected BroadcastReceiver textSizeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores null intents and any other action that reaches this receiver.
            if (intent == null || !"com.tencent.reading.textsizechange".equals(intent.getAction())) {
                return;
            }
            // Font size is the skin's body dimension scaled by the user's body text scale, e.g.
            // dimension 16 with scale 1.2 gives 19.2.
            float dimension = SkinManager.getInstance().getDimension(2131166566);
            AbsNewsActivity.this.webViewManager.setFontSize(FontSizeSetting.getInstance().getBodyTextScale() * dimension);
            // Clears any text selection before bindContent binds the content again at the new
            // size.
            AbsNewsActivity.this.webViewManager.destroySelection();
            AbsNewsActivity.this.bindContent();
        }
    };
    /**
     * Refreshes the toolbar when a subscription change arrives for the channel of the current
     * item.
     */
    protected BroadcastReceiver subscribeStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String stringExtra;
            if (intent == null || !"update_subscrib_status".equals(intent.getAction())) {
                return;
            }
            stringExtra = intent.getStringExtra("rssChlid");
            // Matches the broadcast's rssChlid extra against the item's channel; broadcasts for
            // other channels, or with no item, do nothing.
            if (AbsNewsActivity.this.item != null && AbsNewsActivity.this.item.getChlid().equals(stringExtra)) {
                // After one refresh, later matching broadcasts are ignored until reload() resets
                // subscribeUpdated.
                if (AbsNewsActivity.this.subscribeUpdated) {
                    return;
                }
                AbsNewsActivity.this.refreshToolBar();
                AbsNewsActivity.this.subscribeUpdated = true;
            }
        }
    };

    @Override
    public void onResLoaded(String templateName) {
    }

    /**
     * Opens the reading tab on the given channel through a deep-link intent, but only when the
     * channel is already among the selected ones; otherwise it does nothing.
     */
    private void openChannelPage(Context context, String channelId) {
        if (context != null && ChannelsDatasManager.getInstance().containsSelectedId(channelId)) {
            String url = String.format("qnreading://tab_reading?mode=1&chlid=%s", channelId);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.setFlags(67108864);
            KBIntentAgent.setComponentClass(intent, "SplashActivity");
            context.startActivity(intent);
        }
    }

    /**
     * Runs from bindArticleDetail once the detail is known; it enables the title bar's right
     * button, whose click opens the share list, and fills the share controller.
     */
    private void fillShareParams(SimpleNewsDetail simpleDetail) {
        if (simpleDetail != null) {
            this.titleBar.getRightBtn().setEnabled(true);
            WritingCommentView writingCommentView = this.commentView;
            if (writingCommentView != null) {
                writingCommentView.refreshShareState();
            }
            this.shareManager.setParams("", simpleDetail, this.item, this.channelId);
            // Schema-from comes from the launch parameters' title and open-from from their
            // channelId, both empty strings when there are no launch parameters.
            this.shareManager.setSchemaFrom(this.pageParams != null ? this.pageParams.title : "");
            this.shareManager.setOpenFrom(this.pageParams != null ? this.pageParams.channelId : "");
            // A vid found by an earlier setupShareImages run is carried over; otherwise the share
            // controller keeps the vid it already has.
            if (this.videoVid != null) {
                this.shareManager.setVid(this.videoVid);
            }
        }
    }

    /**
     * Posting with a delay of 0 runs sendNewsBroadcast on a later pass of the handler's loop
     * instead of inside onPageFinished, and releaseViews drops it if the page is released first.
     */
    private void postDeferredUpdate() {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AbsNewsActivity.this.sendNewsBroadcast();
            }
        }, 0L);
    }

    /**
     * Called once from onPageRendered, after the page first finishes, so selection callbacks reach
     * this object.
     */
    private void registerWebViewCallbacks() {
        this.webViewManager.setSelectionListener2(this);
    }

    /**
     * Runs the comment-position script that HtmlHelper builds for the item, prefixed with
     * "javascript:" so executeJs treats it as script.
     */
    private void injectCommentPosition() {
        if (this.item != null && this.webViewManager != null) {
            String commentPositionCode = "javascript:" + HtmlHelper.getCommentPosJs(this.item);
            this.webViewManager.executeJs(commentPositionCode);
        }
    }

    /**
     * Picks the image and video that the comment bar and the share targets use, in three cases: a
     * VIDEO_0 attribute, an IMG_0 attribute, or else the item's thumbnails. The chosen image and
     * vid end up in popCommentImg and popCommentVid; when detail or item is null, both become
     * null.
     */
    private void setupShareImages(SimpleNewsDetail simpleDetail) {
        String strVid;
        String strImg = null;
        if (simpleDetail != null && this.item != null) {
            HashMap<String, Object> attr = simpleDetail.getAttr();
            strVid = "";
            // Only VIDEO_0 is checked here; a detail with both VIDEO_0 and IMG_0 attributes takes
            // the video case.
            if (attr != null && attr.size() > 0 && attr.containsKey("VIDEO_0")) {
                VideoValue videoValue = (VideoValue) attr.get("VIDEO_0");
                if (videoValue != null) {
                    strVid = videoValue.getVid();
                    strImg = videoValue.getImg();
                    this.commentView.setVid(strVid);
                    this.commentView.setImg(strImg);
                    this.shareManager.setVid(strVid);
                    // The Weibo/QZone list is collected with the video image as an extra source,
                    // while the WeChat/QQ list is collected with none.
                    String[] imageWeiBoQZoneUrls = ShareImageCollector.collectShareImages(this.item, strImg);
                    String[] imageWeiXinQQUrls = ShareImageCollector.collectShareImages(this.item, null);
                    this.shareManager.setImageWeiBoQZoneUrls(imageWeiBoQZoneUrls);
                    this.shareManager.setImageWeiXinQQUrls(imageWeiXinQQUrls);
                } else {
                    strVid = null;
                }
            } else if (attr != null && attr.containsKey("IMG_0")) {
                Image image = (Image) attr.get("IMG_0");
                if (image != null) {
                    // Six slots built by hand for the Weibo/QZone list; null slots are left for
                    // the share controller to deal with.
                    String[] strArr = new String[6];
                    String[] imageWeiXinQQUrls2 = ShareImageCollector.collectShareImages(this.item, null);
                    strImg = image.getUrl();
                    String compressUrl = image.getCompressUrl();
                    String origUrl = image.getOrigUrl();
                    String isGif = image.getIsGif();
                    String height = image.getHeight();
                    String width = image.getWidth();
                    // The article image is used when its size is unknown (an empty height or
                    // width) or both sides are above 40; e.g. height "30" and width "200" fails
                    // and falls through to the thumbnails-only case.
                    if ("".equals(height) || "".equals(width) || (StringUtils2.toIntTruncated(height) > 40 && StringUtils2.toIntTruncated(width) > 40)) {
                        // isGif "0" puts the original URL first, then the compressed and plain
                        // URLs; any other value leaves the original URL out, puts the compressed
                        // URL first and leaves slot 3 null.
                        if ("0".equals(isGif)) {
                            strArr[0] = origUrl;
                            strArr[1] = compressUrl;
                            strArr[2] = strImg;
                            strArr[3] = this.item.getThumbnails_qqnews().length > 0 ? this.item.getThumbnails_qqnews()[0] : "";
                            strArr[4] = this.item.getThumbnails().length > 0 ? this.item.getThumbnails()[0] : "";
                            strArr[5] = this.item.getThumbnails_qqnews_photo().length > 0 ? this.item.getThumbnails_qqnews_photo()[0] : "";
                        } else {
                            strArr[0] = compressUrl;
                            strArr[1] = strImg;
                            strArr[2] = this.item.getThumbnails_qqnews().length > 0 ? this.item.getThumbnails_qqnews()[0] : "";
                            strArr[3] = null;
                            strArr[4] = this.item.getThumbnails().length > 0 ? this.item.getThumbnails()[0] : "";
                            strArr[5] = this.item.getThumbnails_qqnews_photo().length > 0 ? this.item.getThumbnails_qqnews_photo()[0] : "";
                        }
                    } else {
                        // Image too small: only the three thumbnail kinds are kept, in slots 0, 4
                        // and 5, and slots 1 to 3 are null.
                        strArr[0] = this.item.getThumbnails_qqnews().length > 0 ? this.item.getThumbnails_qqnews()[0] : "";
                        strArr[1] = null;
                        strArr[2] = null;
                        strArr[3] = null;
                        strArr[4] = this.item.getThumbnails().length > 0 ? this.item.getThumbnails()[0] : "";
                        strArr[5] = this.item.getThumbnails_qqnews_photo().length > 0 ? this.item.getThumbnails_qqnews_photo()[0] : "";
                    }
                    // The image case clears the vid on both the comment bar and the share
                    // controller.
                    this.commentView.setImg(strImg);
                    this.commentView.setVid("");
                    this.shareManager.setImageWeiXinQQUrls(imageWeiXinQQUrls2);
                    this.shareManager.setImageWeiBoQZoneUrls(strArr);
                    this.shareManager.setVid("");
                } else {
                    strVid = null;
                }
            } else {
                // No video or image attribute: the first qqnews thumbnail is tried, then the first
                // generic thumbnail, and both share lists get the same collected array.
                if (this.item.getThumbnails_qqnews().length > 0) {
                    this.commentView.setImg(this.item.getThumbnails_qqnews()[0]);
                    strImg = this.item.getThumbnails_qqnews()[0];
                    String[] imageWeiXinQQUrls3 = ShareImageCollector.collectShareImages(this.item, null);
                    this.shareManager.setImageWeiBoQZoneUrls(imageWeiXinQQUrls3);
                    this.shareManager.setImageWeiXinQQUrls(imageWeiXinQQUrls3);
                } else if (this.item.getThumbnails().length > 0) {
                    this.commentView.setImg(this.item.getThumbnails()[0]);
                    strImg = this.item.getThumbnails()[0];
                    String[] imageWeiXinQQUrls4 = ShareImageCollector.collectShareImages(this.item, null);
                    this.shareManager.setImageWeiBoQZoneUrls(imageWeiXinQQUrls4);
                    this.shareManager.setImageWeiXinQQUrls(imageWeiXinQQUrls4);
                } else {
                    // No thumbnail at all gives an empty image string and empty share lists, not
                    // nulls.
                    this.commentView.setImg("");
                    this.shareManager.setImageWeiXinQQUrls(new String[0]);
                    this.shareManager.setImageWeiBoQZoneUrls(new String[0]);
                    strImg = "";
                }
                this.commentView.setVid("");
                this.shareManager.setVid("");
            }
            // Reads back whatever vid the share controller now holds: the video's vid, or "" in
            // the image and thumbnail cases.
            this.videoVid = this.shareManager.getVid();
        } else {
            strVid = null;
        }
        setPopCommentImg(strImg);
        this.popCommentVid = strVid;
    }

    /**
     * Key shared by the read receiver's action and sendNewsBroadcast; a RelateNewsItem gets its id
     * appended, e.g. channel "news" and id "123" give "news_123", while any other item, or none,
     * gives the channel id alone.
     */
    private String getNewsKey() {
        if (this.item == null || !(this.item instanceof RelateNewsItem)) {
            return this.channelId;
        }
        return this.channelId + "_" + this.item.getId();
    }

    /**
     * Binds share data on every page finish, but registers web view callbacks only the first time.
     */
    private void onPageRendered(WebView view, boolean isRendered) {
        bindArticleDetail();
        if (!this.initialized) {
            this.initialized = true;
            registerWebViewCallbacks();
        }
    }

    /**
     * isRendered is true on the error path from onPageLoaded, so all of this runs only after a
     * successful load.
     */
    private void onPageReady(boolean isRendered) {
        if (!isRendered) {
            // PauseEvent completes pageReadyObservable set up in subscribeEvents.
            this.eventBus.post(new AbsPageManager.PauseEvent());
            postDeferredUpdate();
            injectCommentPosition();
            if (this.webViewManager != null) {
                this.webViewManager.resumeQQMusic();
                this.webViewManager.showHeadersIfReady();
            }
        }
    }

    /**
     * On the success path only, starts the web view's lifecycle helper on the thread pool, away
     * from the main thread.
     */
    private void loadLazyData(boolean isRendered) {
        if (!isRendered) {
            ThreadPoolHelper.execute(new NamedTask("AbsNewsActivitylazyAsync") {
                @Override
                public void run() {
                    AbsNewsActivity.this.loadDeferredContent();
                }
            }, 3);
        }
    }

    /**
     * Comment callbacks apply to this page only when the posted id equals the item's comment id;
     * with no item the answer is false.
     */
    @Override
    public boolean canCallback(String postItemID) {
        return this.item != null && this.item.getCommentid().equals(postItemID);
    }

    @Override
    public boolean canShowBottomMoreComment() {
        return false;
    }

    @Override
    public void closeCommentPopWindow() {
        if (this.commentPopWindow != null && this.commentPopWindow.isShowing()) {
            this.commentPopWindow.dismiss();
        }
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void endDrag() {
    }

    @Override
    public void endSelection() {
    }

    @Override
    public void forbid() {
        // Passes -1 as the comment count and then refreshes the comment bar's layout.
        this.commentView.setCommentNum(-1);
        this.commentView.updateLayoutState();
    }

    /**
     * Returns null when there is no web view presenter or callback manager; otherwise the detail
     * attributes that the callback manager holds.
     */
    @Override
    public HashMap<String, Object> getAttribute() {
        JsCallbackMgr jsCallbackMgr;
        if (this.webViewManager == null || (jsCallbackMgr = getJsCallbackMgr()) == null) {
            return null;
        }
        return jsCallbackMgr.detailAttrs;
    }

    @Override
    public String getChlid() {
        return this.channelId;
    }

    @Override
    public String getClickPosition() {
        if (this.pageParams != null) {
            return this.pageParams.refer;
        }
        return "";
    }

    @Override
    public Comment getComment() {
        return null;
    }

    @Override
    public DetailActivityContract getDetailInterface() {
        return this.detailInterface;
    }

    @Override
    public EventBus getEventBus() {
        return this.eventBus;
    }

    @Override
    public Boolean getIsViewPagerScroll() {
        return false;
    }

    @Override
    public void getMoreRelateNews() {
    }

    @Override
    public SimpleNewsDetail getNewsDetail() {
        return this.newsDetail;
    }

    /**
     * Null without a page manager; otherwise the renderer of its page content.
     */
    @Override
    public ArticleContentRenderer getPageGenerator() {
        if (this.presenter == null) {
            return null;
        }
        return this.presenter.getPageContent().renderer;
    }

    @Override
    public String getPopCommentImg() {
        return this.popCommentImg;
    }

    @Override
    public String getPopCommentVid() {
        return this.popCommentVid;
    }

    @Override
    public PopupWindow getPopCommentWindow() {
        return this.commentPopWindow;
    }

    @Override
    public int getPopCommentWindowOptType() {
        return this.popCommentWindowOptType;
    }

    @Override
    public String getSchemaFrom() {
        return this.pageParams != null ? this.pageParams.title : "";
    }

    @Override
    public int getScrollY() {
        return 0;
    }

    @Override
    public SearchStatsParams getSearchStatsParams() {
        if (this.pageParams != null) {
            return this.pageParams.searchStats;
        }
        return null;
    }

    @Override
    public ShareController getShareManager() {
        return this.shareManager;
    }

    @Override
    public View getTitleBar() {
        return this.titleBar;
    }

    @Override
    public Item getmItem() {
        return this.item;
    }

    @Override
    public void isDragging(boolean isDraging) {
    }

    @Override
    public boolean isWebViewShowIng() {
        return true;
    }

    @Override
    public void moveSelection(String word) {
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
    }

    @Override
    public void onAdjustWebViewContentHeight() {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onChannelGuideBarClick() {
        // getRecommendChannel may do a lookup and is called up to three times here; after the
        // first call finds a channel the later calls reuse the cached one.
        if (getRecommendChannel() == null) {
            return;
        }
        String channelId = getRecommendChannel().getServerId();
        // The selected flag is reported as "1" or "0" and also decides where to go: the channel
        // tab for a selected channel, otherwise a preview page.
        boolean isChannelInPreSelected = ChannelsDatasManager.getInstance().containsSelectedId(channelId);
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("key_click_channel", getRecommendChannel().getChannelName());
        properties.put("key_click_channel_selected", isChannelInPreSelected ? "1" : "0");
        BossReporter.trackEventWithProperties(this.activity, "boss_detail_channel_guide_bar_click", properties);
        if (isChannelInPreSelected) {
            openChannelPage(this.activity, channelId);
            return;
        }
        ChannelPreViewActivity.startActivity(this.activity, channelId);
        // Only the preview path records the channel in DailyTimelineExposure.
        DailyTimelineExposure.TIMELINE_CHANNEL = channelId;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (this.webViewManager != null) {
            this.webViewManager.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return false;
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return null;
    }

    /**
     * Removes the comment from the web page only when the delete succeeded and a callback manager
     * exists.
     */
    @Override
    public void onDelete(String commId, String replyId, boolean success) {
        if (success && this.webViewManager != null) {
            JsCallbackMgr jsCallbackMgr = getJsCallbackMgr();
            if (jsCallbackMgr != null) {
                jsCallbackMgr.deleteComment(commId);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
    }

    /**
     * Records that a key went down on this page and lets the video controller see it, but never
     * consumes the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.keyDown = true;
        VideoViewController jsCallbackHandler = getJsCallbackHandler();
        if (jsCallbackHandler != null) {
            jsCallbackHandler.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    /**
     * A key-up without a matching key-down is consumed and ignored. For key code 4, the video
     * controller gets the first chance; if it handles the key, keyDown stays set. Otherwise an
     * open share panel is dismissed, or with none open the host is asked for target page 3. Any
     * other key clears keyDown and is reported handled only for key code 82.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!this.keyDown) {
            return true;
        }
        if (event.getKeyCode() == 4) {
            VideoViewController jsCallbackHandler = getJsCallbackHandler();
            if (jsCallbackHandler == null || !jsCallbackHandler.handleBackKey(keyCode, event)) {
                if (!this.shareManager.isShowing()) {
                    openTargetPage(3);
                } else {
                    this.shareManager.dismiss();
                }
                this.keyDown = false;
                return true;
            }
            return true;
        }
        this.keyDown = false;
        return keyCode == 82;
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return false;
    }

    @Override
    public void onReplyBlockClick(Item item, Comment comment) {
    }

    /**
     * RefreshEvent2 completes scriptLoadObservable, one of the two sources of lastReadyObservable.
     */
    @Override
    public void onScriptLoad() {
        this.eventBus.post(new AbsPageManager.RefreshEvent2());
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return false;
    }

    @Override
    public void onSend(Comment[] results, boolean isThreed) {
    }

    @Override
    public void onSendSuccess(String commId, String replyId) {
    }

    @Override
    public void onUpComment(String commId, String replyId) {
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return null;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return null;
    }

    /**
     * Does nothing before initFields has set the host contract.
     */
    @Override
    public void quitActivity() {
        if (this.detailInterface != null) {
            this.detailInterface.quitActivity();
        }
    }

    /**
     * Renders again only when the page manager accepts the reset.
     */
    @Override
    public void retryData() {
        if (this.presenter != null && this.presenter.tryReset()) {
            renderWhenReady();
        }
    }

    @Override
    public void setCommentWindowOptType(int type) {
        this.popCommentWindowOptType = type;
    }

    @Override
    public void setIsLongClick(Boolean isLongClick) {
        this.isLongClick = isLongClick.booleanValue();
    }

    @Override
    public void setPopCommentWindow(PopupWindow popCommentWindow) {
        this.commentPopWindow = popCommentWindow;
    }

    @Override
    public void setPopCommentWindowOptType(int optType) {
        this.popCommentWindowOptType = optType;
    }

    @Override
    public void showCommentView(boolean show) {
    }

    @Override
    public void startSelection() {
    }

    @Override
    public void updateCommentReplyNum(String commentId, String action, int num) {
    }

    /**
     * Calls commentController.updateCommentState in the page only when that object exists; e.g.
     * ids "c1" and "r2", count "5" and a comment not yet up give
     * updateCommentState("c1","r2",5,true). The count is inserted unquoted, so it reaches the
     * script as a number.
     */
    @Override
    public void updateCommentState(String commId, String replyId, String supportCount) {
        String cmd = "javascript:if(commentController){commentController.updateCommentState(\"" + commId + "\",\"" + replyId + "\"," + supportCount + "," + (!CommentPrefs.isCommentUp(commId, replyId)) + ");}";
        if (this.webViewManager != null) {
            this.webViewManager.executeJs(cmd);
        }
    }

    public int getPageOpenType() {
        return this.pageOpenType;
    }

    public PopupWindow getPopWindow() {
        return this.popWindow;
    }

    /**
     * Returns the toolbar's progress presenter, so it needs initFields to have set toolBarManager.
     */
    public LoadingStateController getCommentParams() {
        return this.toolBarManager.progressPresenter;
    }

    @Override
    public DetailHost getDetailBar() {
        return getDetailInterface();
    }

    public NestedHeaderScrollView getHeaderScrollView() {
        return null;
    }

    /**
     * Null until createWebViewManager has run.
     */
    protected JsCallbackMgr getJsCallbackMgr() {
        if (this.webViewManager != null) {
            return this.webViewManager.jsCallbackMgr;
        }
        return null;
    }

    /**
     * Returns the web presenter's voice helper; every caller here null-checks it before use.
     */
    public VideoViewController getJsCallbackHandler() {
        if (this.webViewManager == null) {
            return null;
        }
        return this.webViewManager.voiceHelper;
    }

    /**
     * Looks the recommended channel up lazily and caches it; a failed lookup leaves the field
     * null, so the next call tries again, and a cached channel is kept even if item changes.
     */
    public Channel getRecommendChannel() {
        if (this.channel == null && this.item != null && !TextUtils.isEmpty(this.item.getRecommChannel())) {
            this.channel = ChannelsDatasManager.getInstance().findChannelById(this.item.getRecommChannel());
        }
        return this.channel;
    }

    public NewsWebView getWebView() {
        if (this.webViewManager != null) {
            return this.webViewManager.getWebView();
        }
        return null;
    }

    /**
     * Listens on the app-wide EventBus, not the host's bus, for ItemEvents about this article;
     * initDisposables keeps the subscription, so releaseAll ends it.
     */
    protected Disposable subscribeRssBundleShow() {
        return EventBus.getInstance().toObservable(ItemEvent.class).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Exception {
                handleEvent((ItemEvent) obj);
            }

            public void handleEvent(ItemEvent itemEvent) {
                if (itemEvent != null && itemEvent.item != null && itemEvent.item.getId().equals(AbsNewsActivity.this.articleId)) {
                    // Skips index 1 when flag is false; e.g. index 1 with flag true changes the
                    // display mode without a share report, while index 0 changes the mode and
                    // reports the share task.
                    if (!(itemEvent.index == 1 && !itemEvent.flag)) {
                        AbsNewsActivity.this.onDisplayModeChanged(itemEvent.index);
                        AbsNewsActivity.this.reportShareTask2(itemEvent.index == 0);
                    }
                }
            }
        }, new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Exception {
                handleError((Throwable) obj);
            }

            public void handleError(Throwable throwable) {
                LogUploader.logError("AbsNewsActivity", "error when watchRssBundleShowEvent", throwable);
            }
        });
    }

    /**
     * Used as doOnNext on the one-shot observables; it logs only on debuggable builds, with the
     * event name, defaultPage and item id.
     */
    protected Consumer<Object> createLogConsumer(final String eventName) {
        return new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logDebug("AbsNewsActivity", String.format(Locale.CHINA, "received %s...(defaultPage = %d, id = %s)", eventName, Integer.valueOf(AbsNewsActivity.this.defaultPage), AbsNewsActivity.this.item == null ? "null" : AbsNewsActivity.this.item.getId()));
                }
            }
        };
    }

    /**
     * Position 0 falls back to the item's id, or "", when articleId is empty; every other
     * position, and no launch parameters, return articleId as is.
     */
    public String getArticleId() {
        if (this.pageParams == null) {
            return this.articleId;
        }
        switch (this.pageParams.position) {
            case 0:
                if (!TextUtils.isEmpty(this.articleId)) {
                    return this.articleId;
                }
                return this.item != null ? this.item.getId() : "";
            case 1:
                return this.articleId;
            default:
                return this.articleId;
        }
    }

    /**
     * Position 1 uses getStatsProperties; all other positions, and no launch parameters, use
     * getBossProperties.
     */
    protected Properties getPageProperties() {
        if (this.pageParams == null) {
            return getBossProperties();
        }
        switch (this.pageParams.position) {
            case 0:
                return getBossProperties();
            case 1:
                return getStatsProperties();
            default:
                return getBossProperties();
        }
    }

    protected void onPostInit() {
    }

    public void setDefaultPage(int pageOpenType) {
        this.pageOpenType = pageOpenType;
    }

    /**
     * Does nothing once the host is destroyed; otherwise a scroll closes the comment popup and
     * lets the selection follow the content.
     */
    @Override
    public void onScroll2(int x, int y) {
        if (isDestroyed()) {
            return;
        }
        dismissCommentPopWindow();
        this.webViewManager.onSelectionScrollChanged();
    }

    /**
     * Every result goes to the web presenter first; request code 1024 also posts the favourite tip
     * and turns GIF detection in the page back on.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.webViewManager != null) {
            this.webViewManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 1024) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (AbsNewsActivity.this.toolBarManager != null) {
                        AbsNewsActivity.this.toolBarManager.showFavorTip();
                    }
                    AbsNewsActivity.this.webViewManager.executeJs("javascript:gifController.enableDetect()");
                }
            });
        }
    }

    /**
     * Message is the request's text form followed by profilingInfo when set; the dialog is kept in
     * a field so that releaseAll can close it.
     */
    public void showProfilingDialog(Context activity) {
        String request = this.pageParams != null ? this.pageParams.request.toString() : "";
        if (!TextUtils.isEmpty(this.profilingInfo)) {
            request = request + this.profilingInfo;
        }
        this.profilingDialog = new AlertDialog.Builder(activity, R.style.Theme_DetailProfilingDialog).setTitle("页面profiling信息(单位ms)").setMessage(request).setCancelable(true).create();
        this.profilingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });
        this.profilingDialog.show();
    }

    /**
     * Saves the callback manager's secondaryKey under "_jscallback", the key restoreState reads
     * back.
     */
    public void saveState(Bundle outState) {
        if (outState != null) {
            JsCallbackMgr jsCallbackMgr = getJsCallbackMgr();
            if (jsCallbackMgr != null) {
                outState.putString("_jscallback", jsCallbackMgr.secondaryKey);
            }
        } else {
            new Bundle();
        }
    }

    public void setTouchListener(View.OnTouchListener listener) {
        this.webViewManager.setOnTouchListener(listener);
    }

    /**
     * Skipped once the host is destroyed or finishing. isRendered is true on the error path, where
     * pageFinished and the renderer's pageReady stay unset and lazy loading and onPageReady do
     * nothing.
     */
    protected void onPageFinished(WebView view, boolean isRendered) {
        if (!isDestroyed() && !this.activity.isFinishing()) {
            if (!isRendered) {
                this.pageFinished = true;
                ArticleContentRenderer renderer = getPageGenerator();
                if (renderer != null) {
                    renderer.pageReady = true;
                }
            }
            if (this.pageParams != null) {
                this.pageParams.request.recordPageTotal();
            }
            BootTracer.getInstance().log(BootTracer.tag, "AbsNewsActivity onPageFinished");
            // StopEvent completes articleVisibleObservable, the other source of
            // lastReadyObservable.
            this.eventBus.post(new AbsPageManager.StopEvent());
            // Order matters: share data is bound before lazy loading starts and before onPageReady
            // sends the read broadcast.
            onPageRendered(view, isRendered);
            loadLazyData(isRendered);
            onPageReady(isRendered);
            if (this.detailInterface != null) {
                this.detailInterface.onContentReady();
            }
            DetailFlagHolder.setEnabled(true);
        }
    }

    public void setPopWindow(PopupWindow popWindow) {
        this.popWindow = popWindow;
    }

    /**
     * Copies the host's objects into fields; without launch parameters articleId, channelId and
     * item stay null and defaultPage stays 0. onPostInit runs last, so subclasses see every field
     * set.
     */
    protected void initFields(DetailIntentParser arguments, DetailActivityContract caller) {
        this.launchParams = arguments;
        this.detailInterface = caller;
        this.activity = this.detailInterface.getContext();
        this.eventBus = this.detailInterface.getRxBus();
        this.toolBarManager = this.detailInterface.getToolBarManager();
        this.titleBar = this.toolBarManager.titleBar;
        this.commentView = this.toolBarManager.commentView;
        this.lifecycleProvider = this.detailInterface.getLifecycleProvider();
        this.handler = this.detailInterface.getHandler();
        this.rootView = this.detailInterface.getRoot();
        this.drawerLayout = this.detailInterface.getDrawerLayout();
        this.intent = this.launchParams.intent;
        this.pageParams = this.launchParams.detailItem;
        if (this.pageParams != null) {
            this.articleId = this.pageParams.sourceId;
            this.channelId = this.pageParams.channel;
            this.item = this.pageParams.item;
            this.defaultPage = this.pageParams.pageIndex;
        }
        this.initialPage = this.defaultPage;
        onPostInit();
    }

    /**
     * Steps run in order: the share controller exists before initShareAndToolbar uses it,
     * initViews creates the web presenter that setupPage wires to the page manager, and
     * registerReceivers needs channelId and item for its key.
     */
    public void onCreateInit(DetailIntentParser arguments, DetailActivityContract caller, AbsPageManager presenter, EventTracker tracker) {
        BootTracer.getInstance().log(BootTracer.tag, "AbsNewsActivity onCreate start");
        initFields(arguments, caller);
        this.presenter = presenter;
        this.bossReporter = tracker;
        if (isArticleAvailable()) {
            if (this.item == null) {
                return;
            }
        }
        this.shareManager = ShareMode.createShareManager(this.activity);
        initViews();
        initShareAndToolbar();
        setupPage();
        subscribeAccountEvents();
        registerReceivers();
        initViewListeners();
    }

    @Override
    public void onBottomReached(Boolean isBottomReached) {
    }

    /**
     * Passes a channel selection result on to the web presenter when it exists.
     */
    public void updateWebContent(String type, boolean show) {
        if (this.webViewManager != null) {
            this.webViewManager.onSelectChannelResult(type, show);
        }
    }

    /**
     * Full screen hides the title bar, headers and comment bar; leaving it shows them again.
     */
    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        if (isFullScreen) {
            hideTitleBar();
        } else {
            showTitleBar();
        }
    }

    /**
     * Only the showing case tells the web presenter that the news was updated.
     */
    public void onReadyDisplay(boolean isShowing, boolean contentBinded) {
        if (isShowing) {
            this.webViewManager.onNewsUpdated();
        }
    }

    /**
     * Delegates to the host contract, so it needs initFields to have run.
     */
    public boolean isDestroyed() {
        return this.detailInterface.isActivityDestroyed();
    }

    /**
     * removeCallbacksAndMessages(null) clears everything pending on the host's handler, including
     * the delayed onPageFinished and the deferred read broadcast; any failure in removeAllViews is
     * swallowed.
     */
    protected void releaseViews() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.rootView != null) {
            try {
                this.rootView.removeAllViews();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Calls the page function named by secondaryKey with no arguments, e.g. "onLogin" gives
     * "javascript:onLogin();", then clears stored votes whether or not a call was made.
     */
    public void onAccountLogin() {
        JsCallbackMgr jsCallbackMgr;
        if (this.webViewManager != null && (jsCallbackMgr = getJsCallbackMgr()) != null) {
            String functionName = jsCallbackMgr.secondaryKey;
            if (!StringUtils2.isEmpty(functionName)) {
                this.webViewManager.executeJs("javascript:" + functionName + "();");
            }
        }
        VotePrefs.clearVotes();
    }

    public void onAccountRefresh() {
    }

    public void onAccountLogout() {
    }

    /**
     * Asks the callback manager to refresh subscribe state; onDataReadyCheck calls it once data is
     * ready.
     */
    public void clearJsCallback() {
        JsCallbackMgr jsCallbackMgr = getJsCallbackMgr();
        if (jsCallbackMgr != null) {
            jsCallbackMgr.refreshSubscribeState();
        }
    }

    /**
     * A failure while dismissing is only printed and does not propagate.
     */
    public void dismissCommentPopWindow() {
        if (this.commentPopWindow != null && this.commentPopWindow.isShowing()) {
            try {
                this.commentPopWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shares pageOpenType with setDefaultPage.
     */
    @Override
    public void onDrawProgress(int progress) {
        this.pageOpenType = progress;
    }

    /**
     * A new draw closes the general popup if it is open.
     */
    @Override
    public void onDrawStarted() {
        if (this.popWindow != null && this.popWindow.isShowing()) {
            this.popWindow.dismiss();
        }
    }

    public abstract void bindContent();

    public void onPageEnter() {
    }

    /**
     * The page script reports that the comment list has been rendered.
     */
    public void onRenderComplete() {
    }

    /**
     * No-op until initFields has set the toolbar manager.
     */
    public void refreshToolBar() {
        if (this.toolBarManager != null) {
            this.toolBarManager.refreshTitleBarState();
        }
    }

    public void onPageLeave() {
    }

    /**
     * Tips appear only when showText is set, the news id matches this item, and QB welfare is
     * off. Reward tips are shown for a task neither received nor completed, and small tips
     * otherwise.
     */
    protected Disposable subscribeRedEnvelope() {
        // The returned Disposable is added in initDisposables, so releaseAll stops the red
        // envelope subscription.
        return EventBus.getInstance().toObservable(RedTask.class).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Exception {
                handleRedTask((RedTask) obj);
            }

            public void handleRedTask(RedTask redTask) {
                if (redTask != null && redTask.showText && AbsNewsActivity.this.item != null && !TextUtils.isEmpty(redTask.key)
                        && AbsNewsActivity.this.item.getId().equals(redTask.key)
                        && !AppManifest.getInstance().queryService(IWelfareService.class).isEnableQbWelfare()) {
                    if (!redTask.isReceived() && !redTask.isCompleted()) {
                        AppManifest.getInstance().queryService(IWelfareService.class).showRewardTips(redTask);
                    } else {
                        AppManifest.getInstance().queryService(IWelfareService.class).showSmallTips(redTask);
                    }
                }
            }
        });
    }

    /**
     * Needs the web presenter to exist already; without a callback manager the saved key is
     * dropped.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String secondaryKey = savedInstanceState.getString("_jscallback");
            JsCallbackMgr jsCallbackMgr = getJsCallbackMgr();
            if (jsCallbackMgr != null) {
                jsCallbackMgr.secondaryKey = secondaryKey;
            }
        }
    }

    protected void onPageLoading(WebView webView, boolean isError) {
    }

    public void setPopCommentImg(String popCommentImg) {
        this.popCommentImg = popCommentImg;
    }

    /**
     * No-op until the toolbar manager is set.
     */
    public void setToolBarFlag(boolean flag) {
        if (this.toolBarManager != null) {
            this.toolBarManager.commentLoaded = flag;
        }
    }

    public void onDataReadyCheck(boolean isDataReady, boolean isForceReload) {
        if (isDataReady) {
            clearJsCallback();
        }
    }

    /**
     * Position 1 is never available; every other position, and no launch parameters, depend only
     * on whether item is set.
     */
    protected boolean isArticleAvailable() {
        if (this.pageParams == null) {
            return this.item != null;
        }
        switch (this.pageParams.position) {
            case 0:
                return this.item != null;
            case 1:
                return false;
            default:
                return this.item != null;
        }
    }

    /**
     * Needs rootView from initFields; called first in initViews.
     */
    protected void clearBackground() {
        this.rootView.setBackground(null);
    }

    /**
     * Only used when launch parameters exist, since it reads their subtitle and shareTitle. newsId
     * is the item's id, else articleId, else "", e.g. item id "A1" and articleId "S9" give seq
     * "S9" and newsId "A1". With a null articleId the properties stay empty, and a null channelId
     * is written as the text "null".
     */
    protected Properties getStatsProperties() {
        Properties properties = new PropertiesSafeWrapper();
        String id = (this.item == null || this.item.getId() == null) ? this.articleId == null ? "" : this.articleId : this.item.getId();
        if (id != null && this.articleId != null) {
            properties.setProperty("seq", this.articleId);
            properties.setProperty("newsId", id);
            properties.setProperty("appVersion", "7.5.20");
            properties.setProperty("channelId", "" + this.channelId);
            properties.setProperty("detailType", getDetailType());
            properties.setProperty("imei_imsi", DeviceIdentities.getDeviceKey());
            properties.setProperty("pushSystem", "" + this.pageParams.subtitle);
            if (!StringUtils2.isEmpty((CharSequence) this.pageParams.shareTitle)) {
                properties.setProperty("boss_push_seq", this.pageParams.shareTitle);
            }
        }
        return properties;
    }

    /**
     * Creates the composite only once, so repeated calls add to the same one; the rss subscription
     * is null-checked before it is added.
     */
    protected void initDisposables() {
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        Disposable disposableForShare = subscribeRssBundleShow();
        if (disposableForShare != null) {
            this.disposables.add(disposableForShare);
        }
        this.disposables.add(subscribeRedEnvelope());
    }

    /**
     * The share type is recorded on the controller before the WeChat send uses it.
     */
    public void shareToWeixin(int type) {
        this.shareManager.setDoWhat(type);
        this.shareManager.sendWeiXin(type, true);
    }

    /**
     * Records render end and, with a tracker, reports four timed spans. The error path finishes at
     * once as a failed page. On success onPageFinished runs 100 ms later, and the guide is shown
     * after 1500 ms only if a detail view exists and the host is still alive then.
     */
    @Override
    public void onPageLoaded(final WebView webView, boolean isError) {
        if (this.pageParams != null) {
            this.pageParams.request.markRenderEnd();
            PageTiming timing = this.pageParams.request;
            if (this.bossReporter != null) {
                Properties properties = new Properties();
                properties.put("firstDraw", timing.firstSightElapsed);
                this.bossReporter.addExtra(properties);
                this.bossReporter.eventStart("render", timing.renderStartElapsed, ReportTimeouts.mediumTimeout);
                this.bossReporter.eventEnd("render", timing.renderEndElapsed);
                this.bossReporter.eventStart("application", AppManifest.getInstance().queryService(IBootService.class).getAppStartTimeStamp(), ReportTimeouts.retryTimeout);
                this.bossReporter.eventEnd("application", AppManifest.getInstance().queryService(IBootService.class).getAppOnCreateEndTimeStamp());
                this.bossReporter.eventStart("jsonParse", timing.jsonParseStartElapsed, ReportTimeouts.fallbackTimeout);
                this.bossReporter.eventEnd("jsonParse", timing.jsonParseEndElapsed);
                this.bossReporter.eventStart("pageDataRequest", timing.pageReqStartElapsed, null);
                this.bossReporter.eventEnd("pageDataRequest", timing.pageReqEndElapsed);
            }
        }
        if (isError) {
            onPageFinished(webView, true);
            return;
        }
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AbsNewsActivity.this.onPageFinished(webView, false);
            }
        }, 100L);
        if (this.webViewManager.detailView != null) {
            this.webViewManager.detailView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!AbsNewsActivity.this.isDestroyed() && !AbsNewsActivity.this.activity.isFinishing()) {
                        AbsNewsActivity.this.detailInterface.showGuide(AbsNewsActivity.this.rootView);
                    }
                }
            }, 1500L);
        }
    }

    /**
     * Values used here: 2 for the title bar's back button and 3 for the back key.
     */
    protected void openTargetPage(int openPageType) {
        this.detailInterface.targetActivity(openPageType);
    }

    /**
     * The flag goes to the host's disableSlide unchanged.
     */
    public void setSlideEnabled(boolean enabled) {
        if (this.detailInterface != null) {
            this.detailInterface.disableSlide(enabled);
        }
    }

    public boolean isPageShowing() {
        return false;
    }

    /**
     * The web presenter is created before initListeners, so subclasses can attach listeners to it
     * there.
     */
    protected void initViews() {
        clearBackground();
        createWebViewManager();
        initListeners();
    }

    protected void reportShareTask2(boolean shouldReport) {
        if (shouldReport) {
            AppManifest.getInstance().queryService(IWelfareService.class).reportShareTask(this.item);
        }
    }

    protected abstract void initData();

    protected abstract void initListeners();

    protected abstract void initLayout();

    protected void onDisplayModeChanged(int position) {
    }

    /**
     * This object serves as all three callbacks of the presenter.
     */
    protected void createWebViewManager() {
        this.webViewManager = new NewsDetailPresenter(this.activity, this, this, this);
    }

    protected abstract void initSharing();

    protected void loadDeferredContent() {
        this.webViewManager.lifecycleHelper.start();
    }

    /**
     * Without a page manager nothing below runs. subscribeEvents and initPageState come before
     * renderWhenReady, which subscribes to pageDataObservable and lastReadyObservable.
     */
    protected void setupPage() {
        if (this.presenter == null) {
            return;
        }
        this.presenter.setLoader(this.webViewManager);
        this.presenter.setContentListener(this);
        this.presenter.setExtraListener(this);
        this.webViewManager.subscribeToDestroy();
        initPageState();
        subscribeEvents();
        initDisposables();
        initData();
        initLayout();
        renderWhenReady();
        initSharing();
    }

    @Override
    public void onHeightChanged() {
    }

    /**
     * Waits for pageDataObservable when defaultPage is 1 or more, or when the page manager has not
     * loaded; e.g. defaultPage 0 with a loaded manager renders at once. The wait ends with the
     * host's DESTROY event.
     */
    protected void renderWhenReady() {
        if (this.defaultPage >= 1 || !this.presenter.isLoaded) {
            this.pageDataObservable.compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) {
                    AbsNewsActivity.this.doRender();
                }
            });
        } else {
            doRender();
        }
        adjustWebViewHeight();
    }

    /**
     * Needs both item and detail; publishing a comment marks the video as paused by the user.
     */
    protected void bindArticleDetail() {
        if (this.item != null && this.newsDetail != null) {
            fillShareParams(this.newsDetail);
            setupShareImages(this.newsDetail);
            this.toolBarManager.setFavorState(true);
            this.commentView.setOnPublishClick(new WritingCommentView.OnPublishClickListener() {
                @Override
                public void onPublish() {
                    VideoViewController jsCallbackHandler = AbsNewsActivity.this.getJsCallbackHandler();
                    if (jsCallbackHandler != null) {
                        jsCallbackHandler.pausedByUser = true;
                    }
                }
            });
        }
    }

    /**
     * Without a page manager this only logs.
     */
    public void doRender() {
        BootTracer.getInstance().log(BootTracer.tag, "pageDataEventObservable call doRender");
        if (DeviceUtils2.isDebuggable()) {
            LogUploader.logDebug("AbsNewsActivity", String.format(Locale.CHINA, "start rendering webView...(defaultPage = %d)", Integer.valueOf(this.defaultPage)));
        }
        if (this.presenter != null) {
            this.presenter.loadOnMainThread();
        }
    }

    /**
     * Dismissing the share dialog and clicking the right button both lock the video controller's
     * screen. The right button fills tracking parameters and opens share list 101, while the left
     * button opens target page 2. This object is registered with CommentManager and releaseAll
     * removes it again.
     */
    protected void initShareAndToolbar() {
        DialogDismissListener shareTitleListener = new DialogDismissListener() {
            @Override
            public void OnDlgdismiss(DialogInterface shareDialog) {
                VideoViewController jsCallbackHandler = AbsNewsActivity.this.getJsCallbackHandler();
                if (jsCallbackHandler != null) {
                    jsCallbackHandler.setScreenLocked(true);
                }
            }
        };
        this.shareManager.setShareDismissListener(shareTitleListener);
        this.titleBar.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoViewController jsCallbackHandler = AbsNewsActivity.this.getJsCallbackHandler();
                if (jsCallbackHandler != null) {
                    jsCallbackHandler.setScreenLocked(true);
                }
                // The element id uses the item's id, or "" when there is no item.
                AbsNewsActivity.this.shareManager.setBossParams("article", ElementInfoFactory.buttonElement("3dot", AbsNewsActivity.this.item == null ? "" : AbsNewsActivity.this.item.getId()), "is_fullscreen", "2");
                AbsNewsActivity.this.shareManager.showShareList(AbsNewsActivity.this.activity, 101);
                AbsNewsActivity.this.shareManager.setIsFromCommentShare(false);
                PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                properties.put("newsId", AbsNewsActivity.this.item == null ? "" : AbsNewsActivity.this.item.getId());
                properties.put("article_type", AbsNewsActivity.this.item == null ? "" : AbsNewsActivity.this.item.getArticletype());
                properties.put("reply_id", AbsNewsActivity.this.item == null ? "" : AbsNewsActivity.this.item.getAnswerDetailOrigId());
                BossReporter.trackEventWithProperties(AbsNewsActivity.this.activity, "boss_detail_share_top", properties);
                AppManifest.getInstance().queryService(IShareService.class).bossDetailShareDotsClick(AbsNewsActivity.this.item);
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        reportBackButtonStats();
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BossReporter.trackEvent(AbsNewsActivity.this.activity, "boss_click_back_detail");
                AbsNewsActivity.this.openTargetPage(2);
                // The extra back-click event is sent only while push tips are shown.
                if (AbsNewsActivity.this.toolBarManager != null && AbsNewsActivity.this.activity != null && AbsNewsActivity.this.toolBarManager.hasPushTips) {
                    BossReporter.trackEvent(AbsNewsActivity.this.activity, "boss_click_back_when_show_tips");
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        CommentManager.getInstance().addListener(this);
    }

    /**
     * After both the script load and article visible events, calls onPageLoading on the main
     * thread with the page manager's error flag, or false without a manager.
     */
    protected void adjustWebViewHeight() {
        this.lastReadyObservable.compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logDebug("AbsNewsActivity", String.format(Locale.CHINA, "start adjust WebView ContentHeight ...(defaultPage = %d)", Integer.valueOf(AbsNewsActivity.this.defaultPage)));
                }
                AbsNewsActivity.this.onPageLoading(AbsNewsActivity.this.webViewManager.getWebView(), AbsNewsActivity.this.presenter != null && AbsNewsActivity.this.presenter.hasError);
            }
        });
    }

    /**
     * Adjusts only when the web view has not been shifted down, meaning a translation of 0 or
     * less.
     */
    public void adjustHeaderIfNeeded() {
        if (this.headerScrollView != null && this.headerScrollView.getWebViewTranslationY() <= 0) {
            onAdjustWebViewContentHeight();
        }
    }

    /**
     * The last step of onCreateInit; the page adds its views' listeners here.
     */
    protected void initViewListeners() {
    }

    /**
     * Raises the detail view above its siblings once the title bar and comment bar are gone.
     */
    protected void hideTitleBar() {
        if (this.titleBar != null) {
            this.titleBar.setVisibility(View.GONE);
        }
        if (this.webViewManager.detailView != null) {
            this.webViewManager.hideHeaders();
        }
        if (this.commentView != null) {
            this.commentView.setVisibility(View.GONE);
        }
        if (this.webViewManager != null && this.webViewManager.detailView != null) {
            this.webViewManager.detailView.bringToFront();
        }
    }

    /**
     * item and newsDetail are taken from the presenter even when they are null. The IMG_0 preload
     * is skipped when getAttr() is null.
     */
    @Override
    public void onContentReady() {
        if (this.presenter != null) {
            this.item = this.presenter.item;
            this.newsDetail = this.presenter.detail;
        }
        if (this.item != null && this.newsDetail != null) {
            // The item's id replaces the launch source id, so getArticleId and releaseAll use it
            // from here on.
            this.articleId = this.item.getId();
            this.toolBarManager.setItem(this.item, this.channelId);
            if (this.pageParams != null) {
                this.commentView.setReply_id(this.pageParams.mode);
            }
            this.commentView.setShareManager((ShareManager) this.shareManager);
            // The host is told only when both item and detail are present.
            this.detailInterface.onBaseDataReady();
            if (this.pageParams != null) {
                this.toolBarManager.handlePushTips(this.pageParams.title);
            }
            Image image = this.newsDetail.getAttr() != null ? (Image) this.newsDetail.getAttr().get("IMG_0") : null;
            if (image != null) {
                // Preloads the first image's URL into the image loader's cache.
                ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).load(image.url).preload();
            }
        }
    }

    /**
     * The left button and the back icon get the same id and parameters, so a click on either is
     * reported as back_button.
     */
    public void reportBackButtonStats() {
        String backBtnId = "back_button";
        Map<String, Object> backBtnEventParam = new HashMap<>();
        backBtnEventParam.put("eid", backBtnId);
        backBtnEventParam.put("actionid", "click_back_button");
        backBtnEventParam.put("click_type", "single");
        VideoReporter.setElementId(this.titleBar.getLeftBtn(), backBtnId);
        VideoReporter.setElementParams(this.titleBar.getLeftBtn(), backBtnEventParam);
        VideoReporter.setElementId(this.titleBar.getBackIcon(), backBtnId);
        VideoReporter.setElementParams(this.titleBar.getBackIcon(), backBtnEventParam);
        String rightBtnId = "more_function_button";
        Map<String, Object> rightBtnEventParam = new HashMap<>();
        rightBtnEventParam.put("eid", rightBtnId);
        rightBtnEventParam.put("actionid", "click_more_function");
        rightBtnEventParam.put("click_type", "single");
        VideoReporter.setElementId(this.titleBar.getRightBtn(), rightBtnId);
        VideoReporter.setElementParams(this.titleBar.getRightBtn(), rightBtnEventParam);
    }

    /**
     * Loads the article into the web view only while the page manager is not released and item and
     * detail are set; "local" comes from the launch parameters and is false without them.
     */
    @Override
    public void onExtraReady() {
        if (this.presenter != null && !this.presenter.isReleased && this.item != null && this.newsDetail != null) {
            this.webViewManager.loadNews(this.channelId, this.item, this.newsDetail, this.pageParams != null && this.pageParams.local);
        }
    }

    /**
     * Raises the header scroll view, the opposite of hideTitleBar, which raises the detail view.
     */
    protected void showTitleBar() {
        if (this.titleBar != null) {
            this.titleBar.setVisibility(View.VISIBLE);
        }
        if (this.webViewManager.detailView != null) {
            this.webViewManager.showHeaders();
        }
        if (this.commentView != null) {
            this.commentView.setVisibility(View.VISIBLE);
        }
        if (this.headerScrollView != null) {
            this.headerScrollView.bringToFront();
        }
    }

    public void onResumeData() {
        BootTracer.getInstance().log(BootTracer.tag, "AbsNewsActivity onResume start");
        // AbsPageManager's onStop resumes its page loader.
        if (this.presenter != null) {
            this.presenter.onStop();
        }
    }

    /**
     * The read receiver's action is "news_had_read_broadcast" with the news key appended, e.g. key
     * "news_123" gives news_had_read_broadcastnews_123, so it matches only this page's broadcasts.
     * The other two receivers use the local broadcast manager.
     */
    protected void registerReceivers() {
        this.newsHadReadReceiver = new NewsHadReadReceiver(getNewsKey(), null);
        BroadcastHelper.registerSafely(this.activity, this.newsHadReadReceiver, new IntentFilter("news_had_read_broadcast" + getNewsKey()));
        LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.textSizeReceiver, new IntentFilter("com.tencent.reading.textsizechange"));
        LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.subscribeStatusReceiver, new IntentFilter("update_subscrib_status"));
    }

    /**
     * Clearing subscribeUpdated lets the next matching subscription broadcast refresh the toolbar
     * again.
     */
    public void reload() {
        if (this.presenter != null) {
            this.presenter.onResume();
        }
        this.subscribeUpdated = false;
    }

    protected abstract void initPageState();

    /**
     * Both calls are null-guarded.
     */
    public void onPauseWebView() {
        if (this.titleBar != null) {
            this.titleBar.onPause();
        }
        if (this.presenter != null) {
            this.presenter.onPause();
        }
    }

    /**
     * Subscriptions are disposed first, then the page is removed under articleId; views, page
     * manager, receivers, share controller and comment listener are released after that.
     */
    public void releaseAll() {
        if (this.disposables != null && !this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
        GlobalPageManager.getInstance().removePage(this.articleId);
        DetailFlagHolder.setEnabled(true);
        if (this.profilingDialog != null) {
            this.profilingDialog.hide();
            this.profilingDialog.dismiss();
            this.profilingDialog = null;
        }
        releaseViews();
        releasePresenter();
        unregisterReceivers();
        if (this.shareManager != null) {
            this.shareManager.unRegister();
        }
        CommentManager.getInstance().removeListener(this);
    }

    public void onLoadComplete() {
    }

    protected void releasePresenter() {
        if (this.presenter != null) {
            this.presenter.release();
        }
    }

    /**
     * Nulling the local receivers makes a second call skip them.
     */
    protected void unregisterReceivers() {
        if (this.textSizeReceiver != null) {
            LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.textSizeReceiver);
            this.textSizeReceiver = null;
        }
        if (this.subscribeStatusReceiver != null) {
            LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.subscribeStatusReceiver);
            this.subscribeStatusReceiver = null;
        }
        if (this.newsHadReadReceiver != null) {
            BroadcastHelper.unregisterSafely(this.activity, this.newsHadReadReceiver);
        }
    }

    public void sendNewsBroadcast() {
        boolean notReady;
        // Non-short-circuit "|" evaluates both checks; the broadcast is sent only once item and
        // detail both exist.
        notReady = (this.item == null) | (this.newsDetail == null);
        if (notReady) {
            return;
        }
        BroadcastHelper.sendReadBroadcastForItem(this.intent, getNewsKey(), this.item);
    }

    /**
     * Types 1, 2 and 5 map to login, logout and refresh; other types are ignored, and the
     * subscription ends with the host's DESTROY event.
     */
    public void subscribeAccountEvents() {
        Consumer consumerEvents = new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Exception {
                handleAccountEvent((AccountValueEvent) obj);
            }

            public void handleAccountEvent(AccountValueEvent event) {
                switch (event.mEventType) {
                    case 1:
                        AbsNewsActivity.this.onAccountLogin();
                        return;
                    case 2:
                        AbsNewsActivity.this.onAccountLogout();
                        return;
                    case 3:
                    case 4:
                    default:
                        return;
                    case 5:
                        AbsNewsActivity.this.onAccountRefresh();
                        return;
                }
            }
        };
        EventBus.getInstance().toObservable(AccountValueEvent.class).compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(consumerEvents);
    }

    /**
     * Position 1 gives "push"; any other position, or no launch parameters, gives "normal".
     */
    protected String getDetailType() {
        return this.pageParams == null ? "normal" : 1 == this.pageParams.position ? "push" : "normal";
    }

    /**
     * listPos is the launch parameters' refer or "", and isOffline is always "false".
     */
    protected Properties getBossProperties() {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("newsId", this.item != null ? this.item.getId() : "");
        properties.setProperty("channelId", "" + this.channelId);
        properties.setProperty("listPos", "" + (this.pageParams != null ? this.pageParams.refer : ""));
        properties.setProperty("detailType", getDetailType());
        properties.setProperty("isOffline", "false");
        return properties;
    }

    protected void subscribeEvents() {
        // PauseEvent, posted in onPageReady, completes this one; take(1) makes each observable
        // here finish after its first event.
        this.pageReadyObservable = this.eventBus.toObservable(AbsPageManager.PauseEvent.class).take(1L);
        this.webViewReadyObservable = this.eventBus.toObservable(AbsPageManager.ResumeEvent.class).take(1L).doOnNext(createLogConsumer("webViewUIReadyEvent"));
        this.articleVisibleObservable = this.eventBus.toObservable(AbsPageManager.StopEvent.class).take(1L).doOnNext(createLogConsumer("articleVisibleEvent"));
        this.baseDataReadyObservable = this.eventBus.toObservable(AbsPageManager.ClearEvent.class).take(1L).doOnNext(createLogConsumer("pageBaseDataReadyEvent"));
        this.allDataReadyObservable = this.eventBus.toObservable(AbsPageManager.ExtraLoadedEvent.class).take(1L).doOnNext(createLogConsumer("pageAllDataReadyEvent"));
        this.scriptLoadObservable = this.eventBus.toObservable(AbsPageManager.RefreshEvent2.class).take(1L).doOnNext(createLogConsumer("ScriptLoadReadyEvent"));
        // Emits once both the script load and the article visibility events have fired.
        this.lastReadyObservable = Observable.merge(this.scriptLoadObservable, this.articleVisibleObservable).takeLast(1);
    }
}
