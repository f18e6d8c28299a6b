/*
 * Gives page JavaScript in a WebView access to native app features through @JavascriptInterface
 * methods, and returns results by loading "javascript:callback(args)" URLs into the same WebView.
 * Callback names sent by the page are kept in fields (login, pay, comment, download, font size,
 * back). They fire later, when the matching event arrives from the event bus, a service callback
 * or a lifecycle hook such as resume. Bridge methods run on a WebView background thread, so view
 * work is handed to the main thread through mHandler, MainThreadHandler, MainThreadUtils or
 * WebView.post. destroy() nulls the WebView and disposes the login subscription, which turns later
 * callbacks that check mWebView into no-ops.
 */
package com.tencent.reading.webview.jsapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.qq.e.comm.util.AdError;
import com.qq.e.tg.rewardAD.RewardResult;
import com.qq.e.tg.rewardAD.TangramRewardADData;
import com.qq.e.tg.rewardAD.TangramRewardADListener;
import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.reading.IMainService;
import com.tencent.reading.TAID.TaidManager;
import com.tencent.reading.activity.SplashNavigator;
import com.tencent.reading.api.AdCookieHelper;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.boss.good.event.reporter.CustomEventReporter;
import com.tencent.reading.image.cache.ImageCachePaths;
import com.tencent.reading.circle.UserSession;
import com.tencent.reading.circle.UserSessionManager;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.Constants;
import com.tencent.reading.config.InfoConfigCache;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.game.IGameService;
import com.tencent.reading.game.download.DownloadStateListener;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.house.model.City;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.feeds.facade.IPagePreloadService;
import com.tencent.reading.kbcontext.redirect.IRedirectService;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.mainfacade.IWeixinPayService;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.model.pojo.NewsVersion;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.module.comment.CommentCallback;
import com.tencent.reading.module.comment.viewpool.CommentPermission;
import com.tencent.reading.module.detail.web.WebViewControl;
import com.tencent.reading.module.detail.web.DetailWebControl;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.rad.request.AdQaidHelper;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.QbIdManager;
import com.tencent.reading.rmp.IRmpService;
import com.tencent.reading.rss.event.RssSignalEvent;
import com.tencent.reading.rss.location.ReadingLoactionManager;
import com.tencent.reading.rss.util.DebugBucketConfigs;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.ShareGenerateListener;
import com.tencent.reading.share.ShareImagePreparer;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.DataPrefs;
import com.tencent.reading.shareprefrence.VotePrefs;
import com.tencent.reading.system.AppVersionChecker;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.KingCardManager;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.system.injector.DeviceModelSerial;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.ui.view.WebViewHeightListener;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.IAmsJumpService;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.RewardVideoAdManager;
import com.tencent.reading.utils.RomUtils;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.notification.NotificationHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.webview.jsbridge.CommentBarCallback;
import com.tencent.reading.webview.jsbridge.INewsWebView;
import com.tencent.reading.webview.jsbridge.PrivacyJSMethod;
import com.tencent.reading.webview.report.WebViewCallback;
import com.tencent.reading.webview.selection.TextSelectionControlListener;
import com.tencent.reading.webview.utils.WebViewCacheFileUtil;
import com.tencent.reading.widget.TitleBar;
import com.tencent.reading.wxapi.PayCallback;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseActivity;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.intent.IntentHandler;
import com.tencent.thinker.bootloader.init.permission.ExceptionLogger;
import com.tencent.thinker.bootloader.init.permission.PermissionConstants;
import com.tencent.thinker.bootloader.init.permission.PermissionEntry;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ItemConverter;
import com.tencent.thinker.framework.base.share.model.ShareEvent;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The four implemented interfaces let one instance be registered as game-download listener,
 * comment callback, pay callback and login-event consumer, so results from those services come
 * back to this object and are forwarded to the page. Subclasses supply only the gesture-quit pair.
 */
public abstract class ScriptInterface extends BaseScriptInterface implements DownloadStateListener, CommentCallback, PayCallback, Consumer<AccountValueEvent> {
    /**
     * Login-dialog subscription opened by shareJsImage when the user is not logged in; the
     * subscriber disposes it and sets it back to null after the first event, so at most one retry
     * of the share is pending.
     */
    public Disposable mLoginSubscieber;
    protected CommentBarCallback mCommentBarCallback;
    /**
     * Comment id recorded by showPublishCommentView; canCallback compares against it, so only the
     * publish request started from this page is answered.
     */
    private String mCommentCallbackId;
    /**
     * JS function name stored by getGameDownloadInfo and called by downloadListReceived; while
     * empty, download-list results are dropped.
     */
    private String mDownloadListCallback;
    /**
     * JS function name stored by checkDownloadState and called by downloadStateChanged with
     * package, state and sizes.
     */
    private String mDownloadStateCallback;
    /**
     * Created lazily by checkInitDownloader on the first download-related call and cleared of game
     * state in destroy.
     */
    private com.tencent.reading.mainfacade.GameActionHandler mJSDownloadWrapper;
    public com.tencent.reading.module.detail.DetailHost mIDetailInterface;
    /**
     * True while a share image is being generated; shareJsImage refuses new requests until the
     * ShareGenerateListener resets it.
     */
    public boolean bIsGenerateShareImage;
    protected com.tencent.reading.module.comment.CommentPopController mActionBarCallBack;
    protected WebViewHeightListener mWebViewJsCallback;
    protected TitleBar.ShareButtonListener mTitleCallback;
    protected Handler mHandler;
    public TextSelectionControlListener mListener;
    /**
     * One-shot callback of the native-login flows (showNativeLogin, directLoginWithType); called
     * with 1, 0 or 2 and then cleared.
     */
    private String jsLoginCallBack;
    /**
     * One-shot callback of the typed-login flows; called with a result code plus
     * jsLoginSSOCallBackParam and then cleared.
     */
    private String jsLoginSSOCallBack;
    /**
     * Extra string echoed back as the second argument of jsLoginSSOCallBack; reset to "" after
     * each login result.
     */
    private String jsLoginSSOCallBackParam = "";
    /**
     * -1 means no pending action; gotoMyPurchase sets 31 so onLoginSuccess knows to open the
     * lottery page after login.
     */
    private int mLoginFromWhere = -1;
    /**
     * JS function that onSend calls with the first sent comment; set by showPublishCommentView.
     */
    private String commentCallback;
    /**
     * JS function that receives the title text scale whenever an RssSignalEvent arrives; set by
     * setFontSizeCallback.
     */
    public String mFontSizeCallback;
    /**
     * Purchase type kept across the login detour of gotoMyPurchase and cleared once the lottery
     * page is opened.
     */
    private String myPurchaseType = "";
    private String jsLoginSSOType;
    /**
     * JS function that onResponse calls with the pay result; every pay entry point overwrites it,
     * so only the latest request's callback is kept.
     */
    private String payCallBack;
    /**
     * JS function called with no arguments from resume(); both setVisibleCallback and the
     * three-argument openWebViewWithType write it, so the last writer wins.
     */
    private String mBackCallback;
    private Item qaItemForAnswerPage;
    /**
     * Report parameters handed to the page by getPageReportParams; null until setPageReportParams
     * is called.
     */
    private JSONObject mPageReportParams;
    /**
     * Long-lived AccountValueEvent subscription shared by the typed-login flows, gotoMyPurchase
     * and directLoginWithType; each of them creates it only when it is null or disposed, and
     * destroy disposes it.
     */
    private Disposable mSubscription;
    /**
     * Maps the page's share-type key to the code handed to ShareImagePreparer; a key not in this
     * map cannot be used for direct image sharing.
     */
    public static final HashMap shareImageTypeWihteList = new HashMap<String, String>() {
        {
            put("qq", "18");
            put("wx", "16");
            put("wxtl", "17");
            put("wxwork", "19");
            put("sina", "30");
        }
    };
    /**
     * Maps the page's share-type key to the code passed to shareDirectWithoutDialog;
     * directShareArticle rejects any other key.
     */
    public static final HashMap directShareTypeWihteList = new HashMap<String, String>() {
        {
            put("qq", "5");
            put("qzone", "1");
            put("wx", "3");
            put("wxtl", "4");
        }
    };

    /**
     * Consumer for the long-lived login subscription: event type 1 reports success, type 3 is
     * ignored, and every other type, 2 included, reports failure.
     */
    @Override
    public void accept(AccountValueEvent accountValueEvent) {
        int eventType = accountValueEvent.mEventType;
        if (eventType != 1) {
            // This condition is false only for type 3; it routes types 2, 4, 5 and any other type
            // to onLoginFail.
            if (eventType == 2 || eventType != 3) {
                onLoginFail();
            }
        } else {
            onLoginSuccess();
        }
    }

    @JavascriptInterface
    public abstract void setGestureQuit(boolean quit);

    /**
     * Each hook is taken from the activity first and from the detail host second, so an activity
     * implementing an interface wins over a host that also implements it.
     */
    public ScriptInterface(Activity activity, com.tencent.reading.module.detail.DetailHost baseDetailHost, WebView webView) {
        super(activity, baseDetailHost, webView, null, null);
        if (activity instanceof CommentBarCallback) {
            this.mCommentBarCallback = (CommentBarCallback) activity;
        } else if (baseDetailHost instanceof CommentBarCallback) {
            this.mCommentBarCallback = (CommentBarCallback) baseDetailHost;
        }
        if (activity instanceof com.tencent.reading.module.comment.CommentPopController) {
            this.mActionBarCallBack = (com.tencent.reading.module.comment.CommentPopController) activity;
        } else if (baseDetailHost instanceof com.tencent.reading.module.comment.CommentPopController) {
            this.mActionBarCallBack = (com.tencent.reading.module.comment.CommentPopController) baseDetailHost;
        }
        if (this.mContext instanceof WebViewHeightListener) {
            this.mWebViewJsCallback = (WebViewHeightListener) activity;
        }
        // The detail host is used for height callbacks only when no activity-based listener was
        // found.
        if (this.mWebViewJsCallback == null && (baseDetailHost instanceof WebViewHeightListener)) {
            this.mWebViewJsCallback = (WebViewHeightListener) baseDetailHost;
        }
        if (this.mContext instanceof TitleBar.ShareButtonListener) {
            this.mTitleCallback = (TitleBar.ShareButtonListener) this.mContext;
        } else if (baseDetailHost instanceof TitleBar.ShareButtonListener) {
            this.mTitleCallback = (TitleBar.ShareButtonListener) baseDetailHost;
        }
        // Created without a looper argument, so it posts to the looper of the constructing thread;
        // callJsFunction, postData, queryData and launchWechatMiniProgram rely on it to reach that
        // thread.
        this.mHandler = new Handler();
        // The font-size subscription is only set up for these activity types, and it casts the
        // context to LifeCycleBaseFragmentActivity so it can end automatically on DESTROY.
        if ((this.mContext instanceof BaseActivity) || (this.mContext instanceof BaseBizActivity)) {
            EventBus.getInstance().toObservable(RssSignalEvent.class).compose(((LifeCycleBaseFragmentActivity) this.mContext).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RssSignalEvent>() {
                @Override
                public void accept(RssSignalEvent rssSignalEvent) throws Exception {
                    // Without a WebView or a registered font callback the signal is ignored.
                    if (ScriptInterface.this.mWebView == null || StringUtils2.isEmpty(ScriptInterface.this.mFontSizeCallback)) {
                        return;
                    }
                    float titleTextScale = FontSizeSetting.getInstance().getTitleTextScale();
                    // With a title scale of 1.14 and callback "onFont", this loads
                    // "javascript:onFont(1.14)".
                    ScriptInterface.this.mWebView.loadUrl("javascript:" + ScriptInterface.this.mFontSizeCallback + "(" + titleTextScale + ")");
                }
            });
        }
    }

    /**
     * Same wiring as the three-argument constructor, then records the item and channel that the
     * reporting and gallery methods read.
     */
    public ScriptInterface(Activity activity, com.tencent.reading.module.detail.DetailHost baseDetailHost, WebView webView, Item item, String child) {
        this(activity, baseDetailHost, webView);
        this.mItem = item;
        this.mChild = child;
    }

    /**
     * Replaces the hooks resolved earlier with the container, even when the container is null, so
     * a null container clears them.
     */
    public ScriptInterface(Activity activity, com.tencent.reading.module.detail.DetailHost baseDetailHost, WebView webView, Item item, String child, com.tencent.reading.module.detail.DetailContainer detailContainer) {
        this(activity, baseDetailHost, webView, item, child);
        this.mCommentBarCallback = detailContainer;
        this.mActionBarCallBack = detailContainer;
        this.mWebViewJsCallback = detailContainer;
        // Detail-bar host used by channel, comment-position and quit actions; stays null when no
        // container is given.
        this.mIDetailInterface = detailContainer != null ? detailContainer.getDetailBar() : null;
        this.mItem = item;
        this.mChild = child;
    }

    @JavascriptInterface
    public abstract boolean getGestureQuit();

    /**
     * Lets the owner swap the article and channel after construction; the answer-page item is
     * stored alongside them.
     */
    public void setData(Item item, String child, Item qaItemForAnswerPage) {
        this.mItem = item;
        this.mChild = child;
        this.qaItemForAnswerPage = qaItemForAnswerPage;
    }

    public void setPageReportParams(JSONObject pageReportParams) {
        this.mPageReportParams = pageReportParams;
    }

    @Override
    public void onResponse(String response) {
        // Pay result from the pay service; the response is placed unquoted inside the call
        // parentheses, so the page receives it as a JavaScript expression, and the pay callback is
        // unbound afterwards so it fires once per request.
        if (this.payCallBack != null && this.payCallBack.length() > 0) {
            callJs(this.payCallBack, response);
        }
        ((ILoginProxyService) AppManifest.getInstance().queryService(ILoginProxyService.class)).unBindPayCallback(this);
    }

    /**
     * Posts through mHandler and calls the named function with no arguments; the null check runs
     * at post time because destroy may have cleared the WebView.
     */
    @JavascriptInterface
    public void callJsFunction(final String function) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ScriptInterface.this.mWebView != null) {
                    ScriptInterface.this.mWebView.loadUrl("javascript:" + function + "()");
                }
            }
        });
    }

    /**
     * Inserts param's toString() verbatim, so strings must already carry their own quotes:
     * callJs("f", "'a',1") loads "javascript:f('a',1)" and callJs("f", null) loads
     * "javascript:f()". Unlike callJsToJson, it calls loadUrl on the caller's thread without
     * posting.
     */
    @JavascriptInterface
    public void callJs(String function, Object param) {
        if (function == null) {
            return;
        }
        String url = param != null ? "javascript:" + function + "(" + param + ")" : "javascript:" + function + "()";
        if (this.mWebView == null) {
            return;
        }
        this.mWebView.loadUrl(url);
    }

    /**
     * Serializes param with fastjson before inserting it, so a String arrives as a JSON string
     * literal and a Map as an object literal: "1" gives "javascript:f(\"1\")", false gives
     * "f(false)", and a map {ret=0} gives "f({\"ret\":0})".
     */
    @JavascriptInterface
    public void callJsToJson(String function, Object param) {
        if (function == null) {
            return;
        }
        final String url = param != null ? "javascript:" + function + "(" + JSON.toJSONString(param) + ")" : "javascript:" + function + "()";
        if (this.mWebView == null) {
            return;
        }
        // Posted to the WebView's own thread because bridge methods arrive on a background thread;
        // the second null check covers destroy running before the post.
        this.mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (ScriptInterface.this.mWebView != null) {
                    ScriptInterface.this.mWebView.loadUrl(url);
                }
            }
        });
    }

    @Override
    public void onSend(Comment[] comments, boolean z) {
        ((IFeedsService) AppManifest.getInstance().queryService(IFeedsService.class)).removeCommentCallback(this);
        // Deregisters first so the callback is one-shot even when nothing is sent to the page;
        // only the first comment of the array is reported.
        if (StringUtils2.isEmpty(this.commentCallback) || comments == null || comments.length <= 0 || this.mWebView == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append(this.commentCallback);
        sb.append("('");
        sb.append(StringUtils2.escapeJsonString(comments[0].getUin()));
        sb.append("','");
        sb.append(StringUtils2.escapeJsonString(comments[0].getReplyContent()));
        // The picture URL is added as a third quoted argument only when present, giving
        // f('uin','text') or f('uin','text','url'); uin and content are escaped but the URL is
        // inserted as is.
        if (comments[0].getFirstPicInfo() != null && comments[0].getFirstPicInfo().getUrl().length() > 0) {
            sb.append("','");
            sb.append(comments[0].getFirstPicInfo().getUrl());
        }
        sb.append("')");
        this.mWebView.loadUrl(sb.toString());
    }

    @Override
    public void onSendSuccess(String commentId, String replyId) {
    }

    @Override
    public void onUpComment(String commentId, String replyId) {
    }

    @Override
    public void onDelete(String commentId, String replyId, boolean z) {
        ((IFeedsService) AppManifest.getInstance().queryService(IFeedsService.class)).removeCommentCallback(this);
    }

    public void onRefresh() {
    }

    @Override
    public boolean canCallback(String callbackId) {
        // Null ids never match, so a comment service call without an id is not answered here.
        return callbackId != null && callbackId.equals(this.mCommentCallbackId);
    }

    @Override
    public void downloadStateChanged(String packageName, int state, long downloadedSize, long totalSize, boolean z) {
        if (StringUtils2.isEmpty(this.mDownloadStateCallback)) {
            return;
        }
        // Builds a five-argument call such as f('pkg.name',2,1024,4096,true), with only the
        // package name quoted.
        callJs(this.mDownloadStateCallback, "'" + packageName + "'," + state + "," + downloadedSize + "," + totalSize + "," + z);
    }

    @Override
    public void downloadListReceived(String downloadList) {
        if (StringUtils2.isEmpty(this.mDownloadListCallback)) {
            return;
        }
        // The whole list string is wrapped in single quotes, so the page receives it as one string
        // to parse.
        callJs(this.mDownloadListCallback, "'" + downloadList + "'");
    }

    /**
     * Creates the game wrapper once, passing this as its state listener; every download method
     * calls it first, so mJSDownloadWrapper is non-null afterwards. It casts the context to
     * LifeCycleBaseFragmentActivity.
     */
    private void checkInitDownloader() {
        if (this.mJSDownloadWrapper == null) {
            this.mJSDownloadWrapper = ((IGameService) AppManifest.getInstance().queryService(IGameService.class)).createJsDownloadWrapper((LifeCycleBaseFragmentActivity) this.mContext, this);
        }
    }

    /**
     * Turns simulation off and resets the simulated IMEI to a fresh "fake-<millis>-<suffix>"
     * value, clearing the simulated IDFA, UIN and open id.
     */
    private void closeSimulateNewUser(int suffix) {
        String imei = "fake-" + System.currentTimeMillis() + "-" + suffix;
        DebugHelperService.PROXY.get().setSimulateImei(imei);
        DebugHelperService.PROXY.get().setIsSimulateNewUser(false);
        DebugHelperService.PROXY.get().setSimulateIDFA(null);
        DebugHelperService.PROXY.get().setSimulateUIN(null);
        DebugHelperService.PROXY.get().setSimulateWXOpenId(null);
        ToastHelper.getInstance().showPlain("\u5173\u95ed\u6a21\u62df\u65e0\u5916\u90e8\u6570\u636e\u65b0\u7528\u6237\u6210\u529f\uff0c\u8bf7\u6740\u6389\u8fdb\u7a0b\u91cd\u542f");
    }

    /**
     * Used by setSimulateUser; when withIds is false, only the IMEI is simulated and the other ids
     * keep their current values.
     */
    private void openSimulateNewUser(String imei, boolean withIds, String idfa, String uin, String wxOpenId) {
        if (withIds) {
            // The page sends the text "null" for an absent value, so it is treated like an empty
            // string and the IDFA falls back to the IMEI.
            if (TextUtils.isEmpty(idfa) || idfa.equals("null")) {
                idfa = imei;
            }
            DebugHelperService.PROXY.get().setSimulateIDFA(idfa);
            if (!TextUtils.isEmpty(uin) && !uin.equals("null")) {
                DebugHelperService.PROXY.get().setSimulateUIN(uin);
            }
            if (!TextUtils.isEmpty(wxOpenId) && !wxOpenId.equals("null")) {
                DebugHelperService.PROXY.get().setSimulateWXOpenId(wxOpenId);
            }
        }
        DebugHelperService.PROXY.get().setIsSimulateNewUser(true);
        DebugHelperService.PROXY.get().setSimulateImei(imei);
        // The process is killed one second later so the simulated identity takes effect on restart
        MainThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 1000);
        // Other parts of the app are notified before the delayed exit runs.
        AppManifest.getInstance().queryService(IMainService.class).notifyNewUserSimulated();
        ToastHelper.getInstance().showPlain("\u6a21\u62df\u65e0\u5916\u90e8\u6570\u636e\u65b0\u7528\u6237\u6210\u529f\uff0c,\u65b0\u7684\u8bbe\u5907imei\u4e3a"
                + imei + ",  \u4e00\u79d2\u540e\u8fdb\u7a0b\u81ea\u6740  idfa: " + idfa + "  uid: " + uin + "  wxopenid: "
                + wxOpenId);
    }

    /**
     * Absolute tolerance of 1e-6, enough to match the fixed scale steps used in changeFontSize.
     */
    private boolean compareBetweenFloat(float first, float second) {
        return Math.abs(first - second) <= 1e-06;
    }

    /**
     * Returns Integer.MIN_VALUE for null or non-numeric text, a value that matches none of the
     * switch, mode or source codes tested in setSimulateUser.
     */
    private int strToInt(String value) {
        int result = Integer.MIN_VALUE;
        try {
            result = Integer.parseInt(value);
        } catch (Exception ignored) {
        }
        return result;
    }

    @JavascriptInterface
    public void openMap(final String locationJson) {
        if (StringUtils2.isEmpty(locationJson)) {
            return;
        }
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    LocationItem locationItem = (LocationItem) JSON.parseObject(locationJson, LocationItem.class);
                    if (ScriptInterface.this.mContext != null && locationItem != null && locationItem.getLat().length() > 0 && locationItem.getLng().length() > 0) {
                        locationItem.setLocationname(locationItem.getAddress());
                        locationItem.setLatitude(Double.valueOf(locationItem.getLat()));
                        locationItem.setLongitude(Double.valueOf(locationItem.getLng()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void playVideo(String playUrl) {
        // Opens the player route with the URL as the "playurl" extra and no checks on the value.
        Router.route(this.mContext, "/detail/video/old/live").withExtra("playurl", playUrl).start();
    }

    /**
     * Wraps the URL in a throwaway Item of type "11" and passes the title separately, since the
     * web detail route reads both from extras.
     */
    @JavascriptInterface
    public void gotoWebBrowserActivity(String url, String title) {
        Bundle bundle = new Bundle();
        Item item = new Item();
        item.setUrl(url);
        item.setArticletype("11");
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("url", url);
        bundle.putString("com.tencent.reading.newsdetail", title);
        Router.route(this.mContext, "/detail/web/item").withExtras(bundle).start();
    }

    @JavascriptInterface
    public void gotoSystemSetupPage() {
        ((IPushService) AppManifest.getInstance().queryService(IPushService.class)).asyncOpenNotifyPermission(AppGlobals.getApplication(), null);
    }

    /**
     * Needs a special id, a title and a context; the id doubles as item id so the detail route can
     * look it up.
     */
    @JavascriptInterface
    public void gotoSpecialList(String specialId, String title) {
        if (StringUtils2.isEmpty(specialId) || StringUtils2.isEmpty(title) || this.mContext == null) {
            return;
        }
        Item item = new Item();
        Bundle bundle = new Bundle();
        item.setSpecialID(specialId);
        item.setId(specialId);
        item.setArticletype("100");
        item.setTitle(title);
        bundle.putParcelable("com.tencent.reading.detail", item);
        com.tencent.reading.module.detail.DetailHost baseDetailHost = this.mIDetailInterface;
        bundle.putString("com.tencent_news_detail_chlid", baseDetailHost != null ? baseDetailHost.getChlid() : "");
        String position = "";
        com.tencent.reading.module.detail.DetailHost baseDetailHost2 = this.mIDetailInterface;
        if (baseDetailHost2 != null) {
            // The reported list position is 1-based: a click position of "4" is stored as "5";
            // with no detail host it stays "".
            position = "" + (StringUtils2.toIntSafe(baseDetailHost2.getClickPosition()) + 1);
        }
        bundle.putString("com.tencent_news_list_item", position + "");
        bundle.putBoolean("is_related_news", true);
        bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
        bundle.putBoolean("com.tencent.reading.newsdetail.finger.tips", true);
        // The type was just set to "100", so the route is always started with 67108864,
        // Intent.FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing instance.
        Router.route(this.mContext, ItemConverter.fromOldItem(item)).withExtras(bundle).withFlags(TextUtils.equals(item.getArticletype(), "100") ? 67108864 : 0).start();
    }

    @JavascriptInterface
    public void gotoKKVideoTagMerge(String tagId, String tagName) {
    }

    /**
     * The three-argument form passes false as the extra flag to the four-argument form.
     */
    @JavascriptInterface
    public void doAudioAction(int action, String audioId, String callback) {
        doAudioAction(action, audioId, callback, false);
    }

    /**
     * Audio control is delegated to the audio bridge proxy together with the WebView, which uses
     * the callback name to report back.
     */
    @JavascriptInterface
    public void doAudioAction(int action, String audioId, String callback, boolean z) {
        IAudioScriptInterface.PROXY.get().doAudioAction(this.mContext, this.mWebView, action, audioId, callback, z);
    }

    @JavascriptInterface
    public void getAudioPlayState(final String callback) {
        IAudioScriptInterface.PROXY.get().getAudioPlayState(this.mContext, this.mWebView, callback);
    }

    @JavascriptInterface
    public void gotoKKVideoDetail() {
    }

    /**
     * Reports how many screens the article spans, rounded up: content 2500 with screen 1000 gives
     * 3, content 3000 gives 3. A screen height of 0 reports 0, and non-numeric heights throw
     * NumberFormatException before any check.
     */
    @JavascriptInterface
    public void bossReachArticleContentEnd(String contentHeight, String unusedParam, String screenHeight) {
        int screenPos;
        int screenHeightValue = Integer.parseInt(screenHeight);
        if (screenHeightValue == 0) {
            screenPos = 0;
        } else {
            screenPos = Integer.parseInt(contentHeight) % screenHeightValue == 0 ? Integer.parseInt(contentHeight) / screenHeightValue : (Integer.parseInt(contentHeight) / screenHeightValue) + 1;
        }
        if (this.mContext == null || this.mItem == null) {
            return;
        }
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("newsId", this.mItem.getId());
        propertiesSafeWrapper.put("screen_pos", Integer.valueOf(screenPos));
        BossReporter.trackEventWithProperties(this.mContext, "boss_detail_reach_content_end", propertiesSafeWrapper);
    }

    /**
     * Source-article fields are added only when an item is set; the target fields are always sent,
     * even when null.
     */
    @JavascriptInterface
    public void bossRelatedVideoTag(String tagId, String toNewsId, String channel, String vid) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        if (this.mItem != null) {
            propertiesSafeWrapper.setProperty("fromNewsID", this.mItem.getId());
            propertiesSafeWrapper.setProperty("seq_no", this.mItem.getSeq_no());
            propertiesSafeWrapper.setProperty("alg_version", this.mItem.getAlg_version());
        }
        propertiesSafeWrapper.setProperty("toNewsID", toNewsId);
        propertiesSafeWrapper.setProperty("channel", channel);
        propertiesSafeWrapper.setProperty("vid", vid);
        propertiesSafeWrapper.setProperty("tagId", tagId);
        BossReporter.trackEventWithProperties(this.mContext, "boss_detailRelate_video_tag_click", propertiesSafeWrapper);
    }

    /**
     * Silently skipped without a context or related news id.
     */
    @JavascriptInterface
    public void bossRelatedNewsExposure(String newsId, String picShowType) {
        if (this.mContext == null || StringUtils2.isEmpty(newsId)) {
            return;
        }
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("boss_related_newsId", newsId);
        propertiesSafeWrapper.put("boss_related_pic_show_type", picShowType);
        BossReporter.trackEventWithProperties(this.mContext, "boss_detail_related_news_exposure", propertiesSafeWrapper);
    }

    /**
     * The "external_jump" source and false flag are passed to the user-center service unchanged.
     */
    @JavascriptInterface
    public void gotoUserDetailActivity(String uin, String mediaId) {
        ((IFeedsService) AppManifest.getInstance().queryService(IFeedsService.class)).gotoUserCenter(this.mContext, uin, mediaId, false, "external_jump");
    }

    /**
     * Rapid repeated clicks are ignored; the id, comment id and title are packed into a type "1"
     * item for the image detail route.
     */
    @JavascriptInterface
    public void gotoImageDetailActivity(String id, String channel, String commentId, String title, String url) {
        if (DeviceUtils2.isRapidClick() || this.mContext == null) {
            return;
        }
        Bundle bundle = new Bundle();
        Item item = new Item();
        item.setArticletype("1");
        item.setId(id);
        item.setCommentid(commentId);
        item.setTitle(title);
        item.setShareTitle(title);
        item.setUrl(url);
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("com.tencent_news_detail_chlid", channel);
        bundle.putString("com.tencent.reading.newsdetail", title);
        bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
        bundle.putBoolean("is_related_news", true);
        bundle.putBoolean("com.tencent.reading.newsdetail.finger.tips", true);
        Router.route(this.mContext, "/detail/image").withExtras(bundle).start();
    }

    @JavascriptInterface
    public void showFlower(String param) {
    }

    @JavascriptInterface
    public void showFeedback(int x, int y) {
    }

    /**
     * Needs the comment bar and its current comment; the author ids sent with the support request
     * come from that comment, while ids from the page name the target.
     */
    @JavascriptInterface
    public void upComment(final String upType, final String commentId, final String replyId) {
        CommentBarCallback commentBarCallback = this.mCommentBarCallback;
        if (commentBarCallback == null) {
            return;
        }
        Comment comment = commentBarCallback.getComment();
        if (comment == null) {
            return;
        }
        boolean canOperate = CommentPermission.canOperate(comment);
        // The "qa" source marks this path; the four-argument overload sends null instead.
        SignedRequest buildSupportComment = NewsApiRequests.buildSupportComment(upType, commentId, comment.getCoral_uid(), comment.getUin(), replyId, "qa", this.mItem == null ? null : this.mItem.getArticletype(), this.mItem == null ? null : this.mItem.getId());
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("newsId", this.mItem == null ? "" : this.mItem.getId());
        propertiesSafeWrapper.put("article_type", this.mItem == null ? "" : this.mItem.getArticletype());
        propertiesSafeWrapper.put("reply_id", replyId);
        propertiesSafeWrapper.put("is_me", Boolean.valueOf(canOperate));
        propertiesSafeWrapper.put("button_state", 1);
        // The response is ignored: the local state below is updated right away without waiting for
        // the server.
        ThreadPoolHelper.submitHttpRequest(buildSupportComment, new HttpRecvListener() {
            @Override
            public void onHttpRecvCancelled(SignedRequest signedRequest) {
            }

            @Override
            public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String message) {
            }

            @Override
            public void onHttpRecvOK(SignedRequest signedRequest, Object result) {
            }
        });
        // Marks the comment as supported locally, then pushes agree count + 1 to the feeds
        // service: "41" becomes "42". A non-numeric count is caught and only the count update is
        // skipped.
        CommentPrefs.markCommentUp(commentId, replyId);
        try {
            ((IFeedsService) AppManifest.getInstance().queryService(IFeedsService.class)).upComment(commentId, replyId, (Integer.parseInt(comment.getAgreeCount()) + 1) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the comment list stored under attributeKey on the comment bar and uses its first
     * entry; a blank key, missing bar or missing list ends the call.
     */
    @JavascriptInterface
    public void upComment(String upType, String commentId, String replyId, String attributeKey) {
        if (attributeKey == null || attributeKey.trim().equals("")) {
            return;
        }
        CommentBarCallback commentBarCallback = this.mCommentBarCallback;
        if (commentBarCallback == null) {
            return;
        }
        List list = (List) commentBarCallback.getAttribute().get(attributeKey);
        if (list == null) {
            return;
        }
        Comment comment = (Comment) list.get(0);
        if (comment == null) {
            return;
        }
        // No listener is passed, so the request's outcome is not observed.
        ThreadPoolHelper.submitHttpRequest(NewsApiRequests.buildSupportComment(upType, commentId, comment.getCoral_uid(), comment.getUin(), replyId, null, this.mItem == null ? null : this.mItem.getArticletype(), this.mItem == null ? null : this.mItem.getId()), null);
        CommentPrefs.markCommentUp(commentId, replyId);
        try {
            ((IFeedsService) AppManifest.getInstance().queryService(IFeedsService.class)).upComment(commentId, replyId, (Integer.parseInt(comment.getAgreeCount()) + 1) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a minimal comment and item holding only the ids and a "jsBridge" channel, enough for
     * the reply route to load the rest.
     */
    @JavascriptInterface
    public void openCommentReplyDetail(String commentId, String replyId) {
        Comment comment = new Comment();
        comment.commentid = commentId;
        comment.reply_id = replyId;
        Item item = new Item();
        item.commentid = commentId;
        item.chlid = "jsBridge";
        Router.route(this.mContext, "/detail/comment/reply").withExtra("article_id", item.getId()).withExtra("comment_id", item.getCommentid()).withExtra("comment_share_title", item.commentShareTitle).withExtra("com.tencent.reading.write", (Parcelable) item).withExtra("comment_key", (Parcelable) comment).start();
    }

    /**
     * Returns a JSON object string with login type, availability and uin; callers pass it through
     * callJsToJson, so the page receives it as a string to parse.
     */
    private String getUserInfo() {
        HashMap hashMap = new HashMap();
        hashMap.put("loginType", LoginPopManager.getLoginType());
        hashMap.put("available", Boolean.valueOf(UserInfoManager.getInstance().getUserInfo().isAvailable()));
        hashMap.put("uin", UserInfoManager.getInstance().getUin());
        return JSON.toJSONString(hashMap);
    }

    /**
     * Detailed mode returns the user-info JSON string; otherwise the page gets only the login
     * type, or "" when logged out.
     */
    @JavascriptInterface
    @PrivacyJSMethod
    public void getMainAccount(String callback, boolean detailed) {
        if (detailed) {
            callJsToJson(callback, getUserInfo());
        } else {
            getMainAccount(callback);
        }
    }

    @JavascriptInterface
    public void isAvailable(String callback) {
        callJsToJson(callback, isAvailable());
    }

    /**
     * Returns "1" or "0" rather than a boolean so the page gets the same value from the sync and
     * callback forms.
     */
    @JavascriptInterface
    public String isAvailable() {
        return UserInfoManager.getInstance().getUserInfo().isAvailable() ? "1" : "0";
    }

    @JavascriptInterface
    @PrivacyJSMethod
    public void getMainAccount(String callback) {
        callJsToJson(callback, getMainAccount());
    }

    /**
     * An empty string means not logged in; any other value is the stored login type.
     */
    @JavascriptInterface
    @PrivacyJSMethod
    public String getMainAccount() {
        return !isLogin().booleanValue() ? "" : LoginPopManager.getLoginType();
    }

    @JavascriptInterface
    public void clearMainAccount() {
        ((ILoginManager) AppManifest.getInstance().queryService(ILoginManager.class)).doLogout();
    }

    /**
     * Maps the title scale to a WebView text size: 1.0 gives SMALLER, 1.14 NORMAL and 1.24 LARGER;
     * any other scale leaves the text size unchanged.
     */
    @JavascriptInterface
    public void changeFontSize() {
        try {
            if (this.mWebView != null) {
                WebSettings.TextSize textSize = null;
                float titleTextScale = FontSizeSetting.getInstance().getTitleTextScale();
                if (compareBetweenFloat(titleTextScale, 1.0F)) {
                    textSize = WebSettings.TextSize.SMALLER;
                } else if (compareBetweenFloat(titleTextScale, 1.14F)) {
                    textSize = WebSettings.TextSize.NORMAL;
                } else if (compareBetweenFloat(titleTextScale, 1.24F)) {
                    textSize = WebSettings.TextSize.LARGER;
                }
                if (textSize != null) {
                    // WebSettings is changed directly on the main thread and posted otherwise,
                    // since the bridge usually calls from a background thread.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        this.mWebView.getSettings().setTextSize(textSize);
                    } else {
                        final WebSettings.TextSize targetSize = textSize;
                        this.mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (ScriptInterface.this.mWebView != null) {
                                    ScriptInterface.this.mWebView.getSettings().setTextSize(targetSize);
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 1 switches to a light status bar and any other value to a dark one, then the immersive
     * style is reapplied so the change shows.
     */
    @JavascriptInterface
    public void changeStatusBarMode(int mode) {
        if (this.mContext instanceof ImmersiveHelper.ImmersiveHost) {
            ((ImmersiveHelper.ImmersiveHost) this.mContext).setStatusBarLightMode(mode == 1);
            ImmersiveHelper.applyImmersive((ImmersiveHelper.ImmersiveHost) this.mContext);
        }
    }

    @JavascriptInterface
    @PrivacyJSMethod
    public String getImei() {
        // Returns the IMEI as filtered by DeviceIdentities; the callback form JSON-encodes the
        // same value.
        return DeviceIdentities.getInterceptedImei();
    }

    @JavascriptInterface
    @PrivacyJSMethod
    public void getImei(String callback) {
        callJsToJson(callback, getImei());
    }

    @JavascriptInterface
    public void resetMarkLongClickSlop() {
        // Restores the long-click slop preference to the fixed value 500.
        ConfigPrefs.setMarkLongClickSlop(500);
    }

    /**
     * Stores posY under key in the page data store and sends the parsed value to the detail bar; a
     * null or non-numeric posY gives position 0, e.g. "abc" yields 0.
     */
    @JavascriptInterface
    public void setCommentPos(String key, String posY) {
        if (key != null && posY != null) {
            setData(key, posY);
        }
        if (this.mIDetailInterface != null) {
            int position = 0;
            if (posY != null) {
                try {
                    position = Integer.parseInt(posY);
                } catch (Exception ignored) {
                }
            }
            this.mIDetailInterface.setCommentPosY(position);
        }
    }

    /**
     * Reads from the page key-value store; a null key returns null, which reaches the callback
     * form as f(null).
     */
    @JavascriptInterface
    public String getData(String key) {
        if (key != null) {
            return DataPrefs.getData(key);
        }
        return null;
    }

    @JavascriptInterface
    public void getData(String key, String callback) {
        callJsToJson(callback, getData(key));
    }

    @JavascriptInterface
    public void setData(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        DataPrefs.putData(key, value);
    }

    /**
     * A null key wipes the whole store; any other key removes just that entry.
     */
    @JavascriptInterface
    public void clearData(String key) {
        if (key != null) {
            DataPrefs.removeData(key);
        } else {
            DataPrefs.clearData();
        }
    }

    /**
     * Separate store from getData: reads vote preferences, null for a null key.
     */
    @JavascriptInterface
    public String getUserData(String key) {
        if (key != null) {
            return VotePrefs.getVoteValue(key);
        }
        return null;
    }

    @JavascriptInterface
    public void getUserData(String key, String callback) {
        callJsToJson(callback, getUserData(key));
    }

    /**
     * Posted to the main thread; it only applies when the WebView is an INewsWebView and a context
     * exists, and the height listener is told afterwards so the container can resize.
     */
    @JavascriptInterface
    public void setContentHeight(final int height) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (ScriptInterface.this.mContext == null || !(ScriptInterface.this.mWebView instanceof INewsWebView)) {
                    return;
                }
                ((INewsWebView) ScriptInterface.this.mWebView).setContentHeightFromJs(height);
                if (ScriptInterface.this.mWebViewJsCallback != null) {
                    ScriptInterface.this.mWebViewJsCallback.onAdjustWebViewContentHeight();
                }
            }
        });
    }

    /**
     * Same hand-off as setContentHeight but without notifying the height listener.
     */
    @JavascriptInterface
    public void setContentHeightWithoutBottom(final int height) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (ScriptInterface.this.mWebView instanceof INewsWebView) {
                    ((INewsWebView) ScriptInterface.this.mWebView).setContentHeightWithoutBottom(height);
                }
            }
        });
    }

    /**
     * Only detail hosts of type DetailWebControl can hide the navigation bar; for other hosts the
     * request is dropped.
     */
    @JavascriptInterface
    public void hiddenNavigationBar(final boolean hidden) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (ScriptInterface.this.mIDetail instanceof DetailWebControl) {
                    ((DetailWebControl) ScriptInterface.this.mIDetail).hiddenNavigationBar(hidden);
                }
            }
        });
    }

    @JavascriptInterface
    public String getNetworkStatus() {
        // Returns the cached network type number as text, read from the static field kept by
        // NetStatusReceiver.
        return String.valueOf(NetStatusReceiver.networkType);
    }

    @JavascriptInterface
    public void getNetworkStatus(String callback) {
        callJsToJson(callback, getNetworkStatus());
    }

    /**
     * Values below 2 are sent as they are; from 2 up the finer mobileType value is sent instead,
     * e.g. networkType 3 reports mobileType.
     */
    @JavascriptInterface
    public void getNetworkType(String callback) {
        HashMap hashMap = new HashMap();
        hashMap.put("networkType", NetStatusReceiver.networkType < 2 ? NetStatusReceiver.networkType : NetStatusReceiver.mobileType);
        callJsToJson(callback, hashMap);
    }

    /**
     * Closes through the activity when it implements WebViewCallback, otherwise through the detail
     * host; with neither, nothing happens.
     */
    @JavascriptInterface
    public void closeWebview() {
        WebViewCallback webViewCallback = null;
        if (this.mContext instanceof WebViewCallback) {
            webViewCallback = (WebViewCallback) this.mContext;
        } else if (this.mIDetail instanceof WebViewCallback) {
            webViewCallback = (WebViewCallback) this.mIDetail;
        }
        if (webViewCallback == null) {
            return;
        }
        webViewCallback.closeWindow();
    }

    @JavascriptInterface
    public void closeWebviewToFeeds() {
        SplashNavigator.navigateBackToMain(this.mContext);
    }

    /**
     * Uses the same context-then-host lookup as closeWebview to forward the report result.
     */
    @JavascriptInterface
    public void onReportSuccess(JSONObject jSONObject) {
        WebViewCallback webViewCallback = null;
        if (this.mContext instanceof WebViewCallback) {
            webViewCallback = (WebViewCallback) this.mContext;
        } else if (this.mIDetail instanceof WebViewCallback) {
            webViewCallback = (WebViewCallback) this.mIDetail;
        }
        if (webViewCallback == null) {
            return;
        }
        webViewCallback.reportSuccess(jSONObject);
    }

    @JavascriptInterface
    public void isQQLogin(String callback) {
        callJsToJson(callback, isQQLogin());
    }

    /**
     * True only when the account of type 2 exists and is available.
     */
    @JavascriptInterface
    public boolean isQQLogin() {
        UserInfo userInfoForType = UserInfoManager.getInstance().getUserInfoForType(2);
        return userInfoForType != null && userInfoForType.isAvailable();
    }

    @JavascriptInterface
    public void isWeixinLogin(String callback) {
        callJsToJson(callback, isWeixinLogin());
    }

    /**
     * Same check as isQQLogin for account type 3.
     */
    @JavascriptInterface
    public boolean isWeixinLogin() {
        UserInfo userInfoForType = UserInfoManager.getInstance().getUserInfoForType(3);
        return userInfoForType != null && userInfoForType.isAvailable();
    }

    @JavascriptInterface
    public void isInCurrentChannel(String callback) {
        // Answers 1 when the page's channel equals the current navigation channel and 0 otherwise,
        // including when no channel is set.
        callJs(callback, (this.mChild == null || !this.mChild.equals(INavigateManager.PROXY.get().getCurrentChannel())) ? 0 : 1);
    }

    /**
     * Lets the page choose which share targets appear, then opens the share list in mode 300 with
     * report data describing the URL, article type, calling screen and a "jsapi" launch source.
     */
    @JavascriptInterface
    public void showShareMenu(String shares) {
        this.shareManager.setWebview(this.mWebView);
        this.shareManager.setSharesByJS(shares);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("url", this.mWebView.getUrl());
        if (getItem() != null) {
            hashMap.put("articleType", getItem().getArticletype());
        }
        if (this.mContext != null) {
            hashMap.put("context", this.mContext.getClass().getSimpleName());
        }
        hashMap.put("launchFrom", "jsapi");
        this.shareManager.setShareBossData(hashMap);
        this.shareManager.showShareList(this.mContext, 300);
    }

    /**
     * A share callback is registered only when the share manager ends up with an item that has an
     * id.
     */
    @JavascriptInterface
    public void showShareMenu(String url, String title, String summary, String imageUrl, String channel, String callback) {
        showShareMenu(url, title, summary, imageUrl, channel);
        if (this.shareManager.getNewsItem() == null || StringUtils2.isEmpty(this.shareManager.getNewsItem().getId())) {
            return;
        }
        registerShareCallback(this.shareManager.getNewsItem().getId(), callback);
    }

    /**
     * Builds a virtual type "5" item with id "js_virtural_<millis>", preloads the image and uses
     * it for both image-URL lists before opening the list in mode 200.
     */
    @JavascriptInterface
    public void showShareMenu(String url, String title, String summary, String imageUrl, String channel) {
        Item item = new Item();
        item.id = "js_virtural_" + System.currentTimeMillis();
        item.setArticletype("5");
        item.setUrl(url);
        item.setTitle(title);
        item.setBstract(summary);
        ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).load(imageUrl).preload();
        this.shareManager.setImageWeiBoQZoneUrls(new String[]{imageUrl});
        this.shareManager.setImageWeiXinQQUrls(new String[]{imageUrl});
        this.shareManager.setParams(null, null, item, channel);
        this.shareManager.showShareList(this.mContext, 200);
    }

    /**
     * Same report data as showShareMenu(shares) but keeps the current share targets and opens mode
     * 200.
     */
    @JavascriptInterface
    public void showActionMenu() {
        this.shareManager.setWebview(this.mWebView);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("url", this.mWebView.getUrl());
        if (getItem() != null) {
            hashMap.put("articleType", getItem().getArticletype());
        }
        if (this.mContext != null) {
            hashMap.put("context", this.mContext.getClass().getSimpleName());
        }
        hashMap.put("launchFrom", "jsapi");
        this.shareManager.setShareBossData(hashMap);
        this.shareManager.showShareList(this.mContext, 200);
    }

    @JavascriptInterface
    public void showActionMenu(String callback) {
        showActionMenu();
        if (this.shareManager.getNewsItem() != null && !StringUtils2.isEmpty(this.shareManager.getNewsItem().getId())) {
            registerShareCallback(this.shareManager.getNewsItem().getId(), callback);
        }
    }

    /**
     * Applies the share fields to the current detail item, looked up on mIDetail and then on
     * mIDetailInterface, and also to the share manager's item when one exists. If the share
     * manager has none, the detail item, or a new item built from the arguments, becomes its item.
     */
    @JavascriptInterface
    public void setShareArticleInfo(String title, String longTitle, String content, String url, String imageUrl, String hongBaoCallback) {
        Item item = null;
        if (this.mIDetail != null) {
            item = this.mIDetail.getmItem();
        }
        if (item == null) {
            com.tencent.reading.module.detail.DetailHost baseDetailHost = this.mIDetailInterface;
            if (baseDetailHost != null) {
                item = baseDetailHost.getmItem();
            }
        }
        // The share manager's item is edited in place, so the new fields take effect without
        // calling setParams again.
        Item cloneTo = (Item) this.shareManager.getShareData().getItem();
        if (item != null) {
            item.setShareTitle(title);
            item.setLongTitle(longTitle);
            item.setShareContent(content);
            item.setShareUrl(url);
            item.setShareImg(imageUrl);
        }
        if (cloneTo == null) {
            if (item == null) {
                item = new Item();
                item.setUrl(url);
                item.setBstract(content);
                item.setTitle(title);
                item.setShareImg(imageUrl);
                // Image URLs are set only for the newly built item; an existing detail item keeps
                // its own images.
                this.shareManager.setImageWeiBoQZoneUrls(new String[]{imageUrl});
                this.shareManager.setImageWeiXinQQUrls(new String[]{imageUrl});
            }
            this.shareManager.setParams(null, null, item, "");
        } else {
            cloneTo.setShareTitle(title);
            cloneTo.setLongTitle(longTitle);
            cloneTo.setShareContent(content);
            cloneTo.setShareUrl(url);
            cloneTo.setShareImg(imageUrl);
        }
        // Only http or https URLs are preloaded; the prefix check is case-insensitive through a
        // Locale.US lowercase.
        if (imageUrl != null && imageUrl.toLowerCase(Locale.US).startsWith("http")) {
            ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).load(imageUrl).preload();
        }
        this.shareManager.setWebview(this.mWebView);
        this.shareManager.setHongBaoCallBack(hongBaoCallback);
    }

    /**
     * Delegates the shared fields to the base class, then adds the share text and registers the
     * callback under the share manager's current item id.
     */
    @JavascriptInterface
    public void setShareArticleInfo(String title, String longTitle, String content, String url, String imageUrl, String shareText, String callback) {
        super.setShareArticleInfo(title, longTitle, content, url, imageUrl);
        this.shareManager.setShareText(shareText);
        registerShareCallback(this.shareManager.getNewsItem().getId(), callback);
    }

    /**
     * Same as shareImage but passes useUrl true; neither form shows a preview.
     */
    @JavascriptInterface
    public void shareImageWithUrl(String imageData, String direct, String shareType, String hongBaoCallback) {
        shareJsImage(imageData, direct, shareType, hongBaoCallback, true, false);
    }

    @JavascriptInterface
    public void shareImage(String imageData, String direct, String shareType, String hongBaoCallback) {
        shareJsImage(imageData, direct, shareType, hongBaoCallback, false, false);
    }

    /**
     * Empty image data is rejected before the share targets change; after starting the share, an
     * item id is guaranteed so the callback has something to match.
     */
    @JavascriptInterface
    public void shareImageWithPreview(String imageData, String shares, String direct, String shareType, String callback) {
        if (StringUtils2.isEmpty(imageData)) {
            return;
        }
        this.shareManager.setSharesByJS(shares);
        shareJsImage(imageData, direct, shareType, "", true, true);
        if (this.shareManager.getNewsItem() == null) {
            this.shareManager.setNewsItem(new Item());
        }
        if (StringUtils2.isEmpty(this.shareManager.getNewsItem().getId())) {
            this.shareManager.getNewsItem().setId("js_virtural_" + System.currentTimeMillis());
        }
        registerShareCallback(this.shareManager.getNewsItem().getId(), callback);
    }

    /**
     * Runs the guards in order: no data, generation in progress or share dialog open returns at
     * once. A direct share to a missing app shows a toast. With neither app installed a toast is
     * shown. When logged out, login is requested and the same call is retried on success.
     * Otherwise image preparation starts on the main thread.
     */
    public void shareJsImage(final String imageData, final String direct, final String shareType, final String hongBaoCallback, final boolean useUrl, final boolean showPreview) {
        if (StringUtils2.isEmpty(imageData) || this.bIsGenerateShareImage || this.shareManager.isShowing()) {
            return;
        }
        boolean qqInstalled = AppVersionChecker.getQqStatus() == 2 || AppVersionChecker.getTimStatus() == 2;
        boolean isWXAppInstalled = ((ILoginProxyService) AppManifest.getInstance().queryService(ILoginProxyService.class)).isWXAppInstalled();
        String missingApp = "";
        // Direct sharing needs direct "1" and a whitelisted type; only "qq", "wx" and "wxtl" have
        // an install check, so "wxwork" and "sina" skip it.
        boolean directShare = "1".equals(direct) && !StringUtils2.isEmpty(direct) && shareImageTypeWihteList.containsKey(shareType);
        if (directShare) {
            if ("qq".equals(shareType) && !qqInstalled) {
                missingApp = "QQ";
            } else if (("wx".equals(shareType) || "wxtl".equals(shareType)) && !isWXAppInstalled) {
                missingApp = "微信";
            }
            if (!StringUtils2.isEmpty(missingApp)) {
                ToastHelper.getInstance().showDefault(String.format("您还没有安装%s，暂不支持此功能!", missingApp));
                return;
            }
        }
        // Checked for every request, direct or not, after the per-type check.
        if (!qqInstalled && !isWXAppInstalled) {
            ToastHelper.getInstance().showDefault("您还没有安装QQ或微信，暂不支持此功能!");
        } else if (!isLogin().booleanValue()) {
            Bundle bundle = new Bundle();
            bundle.putInt("com.tencent.reading.login_from", 18);
            // Opens the floating login dialog; an event of type 1 reruns the share with the same
            // arguments, and any first event disposes the subscription, so a failed login does not
            // retry.
            this.mLoginSubscieber = com.tencent.reading.login.activity.LoginActivity.startLoginActivity(this.mContext, bundle, com.tencent.reading.login.activity.LoginFloatDialogActivity.class).subscribe(new Consumer<AccountValueEvent>() {
                @Override
                public void accept(AccountValueEvent accountValueEvent) throws Exception {
                    if (accountValueEvent.mEventType == 1) {
                        ScriptInterface.this.shareJsImage(imageData, direct, shareType, hongBaoCallback, useUrl, showPreview);
                    }
                    if (ScriptInterface.this.mLoginSubscieber != null) {
                        ScriptInterface.this.mLoginSubscieber.dispose();
                    }
                    ScriptInterface.this.mLoginSubscieber = null;
                }
            });
        } else {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // A bare type "5" item is installed when the share manager has none, so the
                    // preparer has an item to attach the image to.
                    if (ScriptInterface.this.shareManager.getNewsItem() == null) {
                        Item newsItem = new Item();
                        newsItem.setArticletype("5");
                        ScriptInterface.this.shareManager.setParams(null, null, newsItem, null);
                    }
                    ShareGenerateListener shareGenerateListener = new ShareGenerateListener() {
                        @Override
                        public void finishGenerate() {
                            ScriptInterface.this.bIsGenerateShareImage = false;
                        }
                    };
                    // Any direct value other than "1" takes the preview path; the type code may be
                    // null here when shareType is not whitelisted.
                    if (StringUtils2.isEmpty(direct) || !"1".equals(direct)) {
                        ScriptInterface.this.bIsGenerateShareImage = true;
                        new ShareImagePreparer(ScriptInterface.this.mContext, ScriptInterface.this.shareManager, false, (String) ScriptInterface.shareImageTypeWihteList.get(shareType), showPreview, shareGenerateListener).showPreparing(imageData);
                    } else if (StringUtils2.isEmpty(shareType) || !ScriptInterface.shareImageTypeWihteList.containsKey(shareType)) {
                        LogUploader.logDebug("ScriptInterface", "shareImage with invalid type" + shareType);
                        ScriptInterface.this.bIsGenerateShareImage = false;
                        return;
                    } else {
                        ScriptInterface.this.bIsGenerateShareImage = true;
                        new ShareImagePreparer(ScriptInterface.this.mContext, ScriptInterface.this.shareManager, true, (String) ScriptInterface.shareImageTypeWihteList.get(shareType), shareGenerateListener).showPreparing(imageData);
                    }
                    // Set after preparation starts; the hongbao callback and WebView are read from
                    // the share manager later.
                    ScriptInterface.this.shareManager.setHongBaoCallBack(hongBaoCallback);
                    ScriptInterface.this.shareManager.setWebview(ScriptInterface.this.mWebView);
                }
            });
        }
    }

    /**
     * The type is validated on the calling thread; the item setup and dialog-free share then run
     * on the main thread using the code mapped from shareType.
     */
    @JavascriptInterface
    public void directShareArticle(final String url, final String title, final String summary, final String imageUrl, final String channel, final String shareType, final String hongBaoCallback) {
        if (StringUtils2.isEmpty(shareType) || !directShareTypeWihteList.containsKey(shareType)) {
            LogUploader.logDebug("ScriptInterface", "direct share article with invalid type" + shareType);
            return;
        }
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Item item = new Item();
                item.setArticletype("5");
                item.setUrl(url);
                item.setTitle(title);
                item.setBstract(summary);
                ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).load(imageUrl).preload();
                ScriptInterface.this.shareManager.setImageWeiBoQZoneUrls(new String[]{imageUrl});
                ScriptInterface.this.shareManager.setImageWeiXinQQUrls(new String[]{imageUrl});
                ScriptInterface.this.shareManager.setParams(null, null, item, channel);
                ScriptInterface.this.shareManager.setHongBaoCallBack(hongBaoCallback);
                ScriptInterface.this.shareManager.setWebview(ScriptInterface.this.mWebView);
                ScriptInterface.this.shareManager.shareDirectWithoutDialog((String) ScriptInterface.directShareTypeWihteList.get(shareType));
            }
        });
    }

    /**
     * Listens for one ShareEvent only: if the first event belongs to another item or has a type
     * other than 1, the page callback never fires. It casts the context to
     * LifeCycleBaseFragmentActivity so the listener ends on DESTROY.
     */
    private void registerShareCallback(final String newsId, final String callback) {
        EventBus.getInstance().toObservable(ShareEvent.class).take(1L).compose(((LifeCycleBaseFragmentActivity) this.mContext).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<ShareEvent>() {
            @Override
            public void accept(ShareEvent shareEvent) throws Exception {
                if (shareEvent == null || shareEvent.relatedItem == null || !shareEvent.relatedItem.getId().equals(newsId) || 1 != shareEvent.mEventType) {
                    return;
                }
                ScriptInterface.this.callJsFunction(callback);
            }
        });
    }

    /**
     * The bundled placeholder image is not zoomable; any other source opens the preview with the
     * same single URL as normal, compressed and original image.
     */
    @JavascriptInterface
    public void zoomImageSrc(String imageSrc) {
        if (imageSrc.equals("file:///android_asset/default_img.png")) {
            return;
        }
        BossReporter.trackEvent(this.mContext, "boss_detail_img_click_zoom");
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(imageSrc);
        Item previewItem = this.mItem;
        if (previewItem == null) {
            previewItem = new Item();
            previewItem.setId("88888899");
        }
        // Channel "-1" and index "1" are passed as strings; 67108864 is
        // Intent.FLAG_ACTIVITY_CLEAR_TOP.
        Router.route(this.mContext, "/detail/image/preview").withFlags(67108864).withExtra("com.tencent.reading.view_image", arrayList).withExtra("com.tencent.reading.view_compress_image", arrayList).withExtra("com.tencent.reading.view_orig_image", arrayList).withExtra("com.tencent.reading.detail", (Parcelable) previewItem).withExtra("com.tencent_news_detail_chlid", "-1").withExtra("index", "1").start();
    }

    /**
     * Expects {"imgUrls":[...]} and opens the preview at the given index with an empty GIF list;
     * malformed JSON is caught and nothing opens, and an empty array also opens nothing.
     */
    @JavascriptInterface
    public void openPicInWebview(int index, String imagesJson) {
        BossReporter.trackEvent(this.mContext, "boss_detail_img_click_zoom");
        try {
            JSONArray jSONArray = new JSONObject(imagesJson).getJSONArray("imgUrls");
            ArrayList arrayList = new ArrayList();
            ArrayList gifList = new ArrayList();
            for (int i = 0; i < jSONArray.length(); i++) {
                arrayList.add(jSONArray.getString(i));
            }
            if (arrayList.size() >= 1) {
                Router.route(this.mContext, "/detail/image/preview").withExtra("com.tencent.reading.view_image", arrayList).withExtra("com.tencent.reading.view_compress_image", arrayList).withExtra("com.tencent.reading.view_orig_image", arrayList).withExtra("com.tencent.reading.view_gif_image", gifList).withExtra("com.tencent.reading.detail", (Parcelable) getItem()).withExtra("com.tencent_news_detail_chlid", this.mChild).withExtra("index", index).withFlags(67108864).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The text-selection bridge methods forward to mListener when it has been set with
     * setTextSelectionControlListener and are ignored otherwise.
     */
    @JavascriptInterface
    public void jsError(String message) {
        TextSelectionControlListener listener = this.mListener;
        if (listener != null) {
            listener.jsError(message);
        }
    }

    @JavascriptInterface
    public void jsLog(String message) {
        TextSelectionControlListener listener = this.mListener;
        if (listener != null) {
            listener.jsLog(message);
        }
    }

    @JavascriptInterface
    public void selectionChanged(String text, String start, String end, boolean z, boolean z2, boolean z3) {
        // Selection changes need an item too, because its id is passed along to the listener.
        if (this.mListener == null || this.mItem == null) {
            return;
        }
        this.mListener.selectionChanged(text, start, end, z, z2, this.mItem.getId(), z3);
    }

    @JavascriptInterface
    public void startSelectionMode() {
        TextSelectionControlListener listener = this.mListener;
        if (listener != null) {
            listener.startSelectionMode();
        }
    }

    @JavascriptInterface
    public void endSelectionMode() {
        TextSelectionControlListener listener = this.mListener;
        if (listener != null) {
            listener.endSelectionMode();
        }
    }

    @JavascriptInterface
    public void setContentWidth(int width) {
        TextSelectionControlListener listener = this.mListener;
        if (listener != null) {
            listener.setContentWidth(width);
        }
    }

    /**
     * Reads the last comment stored under attributeKey; when none exists a comment is built from
     * the ids, but only if replyId is non-empty. mCommentBarCallback must be set, since it is
     * dereferenced without a check.
     */
    @JavascriptInterface
    public void popWritingCommentView(String attributeKey, String commentId, String replyId) {
        HashMap<String, Object> attribute = this.mCommentBarCallback.getAttribute();
        Comment comment = null;
        if (attribute != null && attribute.containsKey(attributeKey)) {
            List list = (List) attribute.get(attributeKey);
            if (list.size() > 0) {
                comment = (Comment) list.get(list.size() - 1);
            }
        }
        if (comment != null || !StringUtils2.isEmpty(replyId)) {
            if (comment == null) {
                comment = new Comment();
                comment.setCommentID(commentId);
                comment.setReplyId(replyId);
            }
            Intent intent = new Intent();
            if (this.mItem != null) {
                intent.putExtra("com.tencent.reading.write", (Parcelable) this.mItem);
                // The channel extra is added only when the item's channel is non-empty.
                if (this.mItem.getChlid().length() > 0) {
                    intent.putExtra("com.tencent.reading.write.channel", this.mItem.getChlid());
                }
            }
            intent.putExtra("com.tencent.reading.write.tran", (Parcelable) comment);
            ((IFeedsService) AppManifest.getInstance().queryService(IFeedsService.class)).showPublishDialog(this.mContext, intent.getExtras());
        }
    }

    /**
     * The download bridge methods create the game wrapper on first use, then hand the page's ids,
     * URL and extra data to the wrapper method each one calls.
     */
    @JavascriptInterface
    public void pauseDownload(String appId, String packageName, String url, String extra) {
        checkInitDownloader();
        this.mJSDownloadWrapper.reportGameExposure(packageName, appId, url, extra);
    }

    @JavascriptInterface
    public void continueDownload(String appId, String packageName, String url, String extra) {
        checkInitDownloader();
        this.mJSDownloadWrapper.reportGameClickWithFlag(packageName, appId, url, extra, true);
    }

    @JavascriptInterface
    public void startDownload(String appId, String packageName, String url, String extra) {
        checkInitDownloader();
        this.mJSDownloadWrapper.reportGameClickWithFlag(packageName, appId, url, extra, false);
    }

    /**
     * Stores the state callback before the wrapper call, so downloadStateChanged can answer any
     * state report that follows.
     */
    @JavascriptInterface
    public void checkDownloadState(String appId, String packageName, String url, String extra, String downloadStateCallback) {
        checkInitDownloader();
        this.mDownloadStateCallback = downloadStateCallback;
        this.mJSDownloadWrapper.reportGameClick(appId, packageName, url, extra);
    }

    /**
     * Stores the list callback that downloadListReceived uses.
     */
    @JavascriptInterface
    public void getGameDownloadInfo(String downloadListCallback) {
        checkInitDownloader();
        this.mDownloadListCallback = downloadListCallback;
        this.mJSDownloadWrapper.dismissGameDialog();
    }

    @JavascriptInterface
    public void cancelDownload(String appId, String packageName, String url, String extra) {
        checkInitDownloader();
        this.mJSDownloadWrapper.reportGameCancel(packageName, appId, url, extra);
    }

    /**
     * The two-argument form goes through jsapiUtil; the four-argument overload below uses the game
     * dialog instead.
     */
    @JavascriptInterface
    public void openApp(String scheme, String url) {
        jsapiUtil.openApp(scheme, url);
    }

    @JavascriptInterface
    public void openApp(String appId, String packageName, String url, String extra) {
        checkInitDownloader();
        this.mJSDownloadWrapper.showGameDialog(appId, packageName, url);
    }

    @JavascriptInterface
    public void installApp(String appId, String packageName, String url, String gameKey) {
        // The game info is looked up by key and app id; when it is missing, no dialog is shown.
        checkInitDownloader();
        GameInfo gameInfo = this.mJSDownloadWrapper.getGameInfo(gameKey, appId);
        if (gameInfo != null) {
            this.mJSDownloadWrapper.showGameDialogWithInfo(appId, gameInfo.gameId, url, gameInfo);
        }
    }

    @JavascriptInterface
    public void gameOrderSuccess(String gameId) {
        ((IGameService) AppManifest.getInstance().queryService(IGameService.class)).syncGameSubState(gameId);
    }

    /**
     * Answers false at once, with no setting actually checked.
     */
    @JavascriptInterface
    public void checkAssociatedSetting(String callback) {
        callJs(callback, (Object) false);
    }

    @JavascriptInterface
    public void checkAssociatedEnable(String callback) {
        callJs(callback, (Object) false);
    }

    @JavascriptInterface
    public void gotoAssociatedSetting() {
    }

    /**
     * The push-related report is sent only when both wording values exist; the wording is
     * URL-decoded first. The context must be a SlidingBaseActivity, which is cast without a check.
     */
    @JavascriptInterface
    public void gotoMainActivity(String jumpWording, String jumpWordingType) {
        if (jumpWording != null && jumpWordingType != null) {
            PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
            propertiesSafeWrapper.setProperty("jumpWording", URLDecoder.decode(jumpWording));
            propertiesSafeWrapper.setProperty("jumpWordingType", jumpWordingType);
            BossReporter.trackEventWithProperties(this.mContext, "boss_detailView_readMoreRelatedFromPush", propertiesSafeWrapper);
        }
        ((IMainService) AppManifest.getInstance().queryService(IMainService.class)).backToSplashActivity(this.mContext);
        ((SlidingBaseActivity) this.mContext).quitActivity();
    }

    @JavascriptInterface
    public void checkAndUpdateApp() {
        // Nothing happens without a cached version; when no upgrade is needed a toast shows the
        // cached version, otherwise the cache is refreshed and the settings screen opens with
        // check_update=1.
        NewsVersion newsVersionFromSp = InfoConfigCache.getNewsVersionFromSp();
        if (newsVersionFromSp == null) {
            return;
        }
        if (!NewsVersion.versionUpgrade(newsVersionFromSp)) {
            ToastHelper.getInstance().showPlain("当前已是最新版本:" + newsVersionFromSp.version);
            return;
        }
        InfoConfigCache.setNewsVersionCache(newsVersionFromSp);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppGlobals.getApplication().getPackageName(), "com.tencent.reading.ui.SettingActivity"));
        Bundle bundle = new Bundle();
        bundle.putInt("check_update", 1);
        intent.putExtras(bundle);
        this.mContext.startActivity(intent);
    }

    /**
     * Returns "" for an empty name or a package that is not installed, so the empty string works
     * as an "absent" marker for the callers below.
     */
    @JavascriptInterface
    public String getAppVersionName(String packageName) {
        String versionName = "";
        if (packageName == null || "".equals(packageName)) {
            return versionName;
        }
        try {
            PackageInfo packageInfo = AppGlobals.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @JavascriptInterface
    public void getAppVersionName(String packageName, String callback) {
        callJsToJson(callback, getAppVersionName(packageName));
    }

    /**
     * Returns a JSON string with versionName and versionCode, or "" when the package is missing,
     * because the map then stays empty.
     */
    @JavascriptInterface
    public String getAppVersionInfo(String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return "";
        }
        HashMap hashMap = new HashMap();
        try {
            PackageInfo packageInfo = AppGlobals.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                hashMap.put("versionName", packageInfo.versionName);
                hashMap.put("versionCode", Integer.valueOf(packageInfo.versionCode));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (hashMap.isEmpty()) {
            return "";
        }
        return JSON.toJSONString(hashMap);
    }

    @JavascriptInterface
    public void getAppVersionInfo(String packageName, String callback) {
        callJsToJson(callback, getAppVersionInfo(packageName));
    }

    @JavascriptInterface
    public void checkCanOpenNativeUrl(String packageName, String callback, String extra) {
        if (StringUtils2.isEmpty(packageName) || StringUtils2.isEmpty(callback)) {
            return;
        }
        // A package counts as openable when it resolves to a non-empty version name.
        int canOpen = "".equals(getAppVersionName(packageName)) ? 0 : 1;
        // With extra "x" the call is f(1,'x'), otherwise f(1); the result is a bare number and the
        // extra is single-quoted and not escaped.
        String url = extra == null ? "javascript:" + callback + "(" + canOpen + ")" : "javascript:" + callback + "(" + canOpen + ",'" + extra + "')";
        if (this.mWebView == null) {
            return;
        }
        this.mWebView.loadUrl(url);
    }

    /**
     * Builds a JSON-like map of package to 0 or 1 and passes it as one quoted string: "a,b" with
     * only b installed gives f('{"a":0,"b":1}').
     */
    @JavascriptInterface
    public void checkCanOpenApps(String packageNames, String callback) {
        String[] split = packageNames.split(",");
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (String packageName : split) {
            // After the opening brace the builder has length 1, so a comma is added only before
            // the second and later entries.
            if (sb.length() > 1) {
                sb.append(",");
            }
            sb.append("\"");
            sb.append(packageName);
            sb.append("\"");
            sb.append(":");
            sb.append(!"".equals(getAppVersionName(packageName)) ? 1 : 0);
        }
        sb.append("}");
        String url = "javascript:" + callback + "('" + ((Object) sb) + "')";
        if (this.mWebView == null) {
            return;
        }
        this.mWebView.loadUrl(url);
    }

    /**
     * The JSON params are turned into a form POST; invalid JSON ends the call with no callback at
     * all. Results are filtered by request tag and posted through mHandler, and each callback gets
     * a JSON-encoded string: the body on success, the message on error, "" on cancel.
     */
    @JavascriptInterface
    public void postData(String url, String params, final String successCallback, final String errorCallback) {
        FormRequest formRequest;
        try {
            formRequest = NewsApiRequests.buildPostFromJson(url, params);
        } catch (JSONException e) {
            e.printStackTrace();
            formRequest = null;
        }
        if (formRequest == null) {
            return;
        }
        ThreadPoolHelper.submitHttpRequest(formRequest, new HttpRecvListener() {
            @Override
            public void onHttpRecvCancelled(SignedRequest signedRequest) {
                if (!HttpTag.GET_WEB_VIEW_POST_DATA.equals(signedRequest.tag)) {
                    return;
                }
                ScriptInterface.this.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ScriptInterface.this.callJsToJson(errorCallback, "");
                    }
                });
            }

            @Override
            public void onHttpRecvError(SignedRequest signedRequest, final HttpCode httpCode, final String message) {
                if (!HttpTag.GET_WEB_VIEW_POST_DATA.equals(signedRequest.tag)) {
                    return;
                }
                ScriptInterface.this.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ScriptInterface.this.callJsToJson(errorCallback, message);
                    }
                });
            }

            @Override
            public void onHttpRecvOK(SignedRequest signedRequest, Object result) {
                if (!HttpTag.GET_WEB_VIEW_POST_DATA.equals(signedRequest.tag)) {
                    return;
                }
                final String response = result.toString();
                ScriptInterface.this.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ScriptInterface.this.callJsToJson(successCallback, response);
                    }
                });
            }
        });
    }

    /**
     * Builds and submits the request from a pool task. The response goes out through callJs, so a
     * JSON body reaches the page as a literal rather than a quoted string; errors call
     * errorCallback() with no arguments, and cancellation is not reported.
     */
    @JavascriptInterface
    public void queryData(final String url, final String successCallback, final String errorCallback) {
        ThreadPoolHelper.execute(new NamedTask("ScriptInterface_queryData") {
            @Override
            public void run() {
                ThreadPoolHelper.submitHttpRequest(NewsApiRequests.buildWebViewData(url), new HttpRecvListener() {
                    @Override
                    public void onHttpRecvCancelled(SignedRequest signedRequest) {
                    }

                    @Override
                    public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String message) {
                        if (!HttpTag.GET_WEB_VIEW_DATA.equals(signedRequest.tag)) {
                            return;
                        }
                        ScriptInterface.this.mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ScriptInterface.this.callJs(errorCallback, null);
                            }
                        });
                    }

                    @Override
                    public void onHttpRecvOK(SignedRequest signedRequest, Object result) {
                        if (!HttpTag.GET_WEB_VIEW_DATA.equals(signedRequest.tag)) {
                            return;
                        }
                        final String response = result.toString();
                        ScriptInterface.this.mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ScriptInterface.this.callJs(successCallback, response);
                            }
                        });
                    }
                });
            }
        }, 3);
    }

    /**
     * The URL is wrapped in an intent so the redirect service can extract the article id and
     * launch source; an empty source becomes "other", and any parsing failure is caught.
     */
    @JavascriptInterface
    public void preloadNews(String url) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            String parseLaunchFrom = ((IRedirectService) AppManifest.getInstance().queryService(IRedirectService.class)).parseLaunchFrom(intent, this.mContext);
            if (TextUtils.isEmpty(parseLaunchFrom)) {
                parseLaunchFrom = "other";
            }
            String chlid = IntentHandler.getChlid(intent);
            ((IFeedsService) AppManifest.getInstance().queryService(IFeedsService.class)).preloadNews(this.mContext, ((IRedirectService) AppManifest.getInstance().queryService(IRedirectService.class)).parseArticleId(intent), parseLaunchFrom, chlid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event name from the page is sent to the tracker as is; null is ignored.
     */
    @JavascriptInterface
    public void sendBoss(String eventName) {
        if (eventName != null) {
            BossReporter.trackEvent(this.mContext, eventName);
        }
    }

    @JavascriptInterface
    public void preloadByIds(String ids) {
        ((IPagePreloadService) AppManifest.getInstance().queryService(IPagePreloadService.class)).preloadIds(ids);
    }

    /**
     * Binds this object as pay callback before sending, so onResponse receives the result; invalid
     * request JSON throws JSONException back to the bridge after the binding.
     */
    @JavascriptInterface
    public void sendPayRequest(String payRequest, String payCallBack) throws JSONException {
        this.payCallBack = payCallBack;
        ((ILoginProxyService) AppManifest.getInstance().queryService(ILoginProxyService.class)).bindPayCallback(this);
        ((IWeixinPayService) AppManifest.getInstance().queryService(IWeixinPayService.class)).sendPayReq(new JSONObject(payRequest));
    }

    @JavascriptInterface
    @PrivacyJSMethod
    public void getAppInfo(String callback) {
        callJsToJson(callback, getAppInfo());
    }

    /**
     * No callback fires when there is no last channel city; otherwise the city JSON is delivered
     * as a string.
     */
    @JavascriptInterface
    @PrivacyJSMethod
    public void getLocation(String callback) {
        City lastChannelCity = ReadingLoactionManager.getInstance().getLastChannelCity();
        if (lastChannelCity != null) {
            callJsToJson(callback, JSON.toJSONString(lastChannelCity));
        }
    }

    public void setTextSelectionControlListener(TextSelectionControlListener listener) {
        this.mListener = listener;
    }

    /**
     * Same binding as sendPayRequest; every other pay parameter is filled with fixed values.
     */
    @JavascriptInterface
    public void wPay(String appId, String partnerId, String prepayId, String payCallBack) {
        this.payCallBack = payCallBack;
        ((ILoginProxyService) AppManifest.getInstance().queryService(ILoginProxyService.class)).bindPayCallback(this);
        ((IWeixinPayService) AppManifest.getInstance().queryService(IWeixinPayService.class)).callPay("1", appId, partnerId, prepayId, "1", "", "", "", "", "", "");
    }

    @JavascriptInterface
    public void weixinPay(String param1, String param2, String param3, String param4, String param5, String param6, String param7, String param8, String param9, String param10, String param11, String payCallBack) {
        this.payCallBack = payCallBack;
        ((ILoginProxyService) AppManifest.getInstance().queryService(ILoginProxyService.class)).bindPayCallback(this);
        ((IWeixinPayService) AppManifest.getInstance().queryService(IWeixinPayService.class)).callPay(param1, param2, param3, param4, param5, param6, param7, param8, param9, param10, param11);
    }

    /**
     * Maps the login type to a login_from extra: "qq", "qqorweixin", "qqorphone" and
     * "weixinorphone" ignore case, while "weixin" and "phone" must match exactly; "phone" sets a
     * phone-only flag instead, and any other type falls back to 11. The context must be an
     * Activity.
     */
    @JavascriptInterface
    public void showLoginWithType(String loginType, String loginCallback) {
        this.jsLoginSSOType = loginType;
        this.jsLoginSSOCallBack = loginCallback;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppGlobals.getApplication().getPackageName(), "com.tencent.reading.login.activity.LoginActivity"));
        if ("qq".equalsIgnoreCase(this.jsLoginSSOType)) {
            intent.putExtra("com.tencent.reading.login_from", 17);
        } else if ("weixin".equals(this.jsLoginSSOType)) {
            intent.putExtra("com.tencent.reading.login_from", 35);
        } else if ("qqorweixin".equalsIgnoreCase(this.jsLoginSSOType)) {
            intent.putExtra("com.tencent.reading.login_from", 18);
        } else if ("phone".equals(this.jsLoginSSOType)) {
            intent.putExtra("com.tencent.reading.show_phone_login_only", true);
        } else if ("qqorphone".equalsIgnoreCase(this.jsLoginSSOType)) {
            intent.putExtra("com.tencent.reading.login_from", 40);
        } else if ("weixinorphone".equalsIgnoreCase(this.jsLoginSSOType)) {
            intent.putExtra("com.tencent.reading.login_from", 41);
        } else {
            intent.putExtra("com.tencent.reading.login_from", 11);
        }
        // Reuses the live account subscription so repeated login requests do not stack consumers;
        // accept() delivers the result to jsLoginSSOCallBack.
        if (this.mSubscription == null || this.mSubscription.isDisposed()) {
            this.mSubscription = EventBus.getInstance().toObservable(AccountValueEvent.class).subscribe(this);
        }
        ((Activity) this.mContext).startActivity(intent);
    }

    /**
     * Sets the echo parameter first, because showLoginWithType does not touch it.
     */
    @JavascriptInterface
    public void showNativeLoginWithType(String loginType, String loginCallback, String callbackParam) {
        this.jsLoginSSOCallBackParam = callbackParam;
        showLoginWithType(loginType, loginCallback);
    }

    /**
     * Like showLoginWithType, but reads type, dialog style, wording and report source from a JSON
     * object; "type" is required, other keys are optional, and any parse error cancels the whole
     * request.
     */
    @JavascriptInterface
    public void showNativeLoginWithInfo(String loginInfo, String loginCallback, String callbackParam) {
        try {
            JSONObject jSONObject = new JSONObject(loginInfo);
            String type = jSONObject.getString("type");
            boolean showDialogLogin = jSONObject.has("showDialogLogin") && "1".equals(jSONObject.getString("showDialogLogin"));
            boolean resetLoginWording = jSONObject.has("resetLoginWording") && "1".equals(jSONObject.getString("resetLoginWording"));
            String wording1 = jSONObject.has("wording1") ? jSONObject.getString("wording1") : "";
            String wording2 = jSONObject.has("wording2") ? jSONObject.getString("wording2") : "";
            String from = jSONObject.optString("from");
            this.jsLoginSSOType = type;
            this.jsLoginSSOCallBack = loginCallback;
            this.jsLoginSSOCallBackParam = callbackParam;
            Intent intent = new Intent();
            if (showDialogLogin) {
                intent.setComponent(new ComponentName(AppGlobals.getApplication().getPackageName(), "com.tencent.reading.login.activity.LoginFloatDialogActivity"));
            } else {
                intent.setComponent(new ComponentName(AppGlobals.getApplication().getPackageName(), "com.tencent.reading.login.activity.LoginActivity"));
            }
            if ("qq".equalsIgnoreCase(this.jsLoginSSOType)) {
                intent.putExtra("com.tencent.reading.login_from", 17);
            } else if ("weixin".equals(this.jsLoginSSOType)) {
                intent.putExtra("com.tencent.reading.login_from", 35);
            } else if ("qqorweixin".equalsIgnoreCase(this.jsLoginSSOType)) {
                intent.putExtra("com.tencent.reading.login_from", 18);
            } else if ("phone".equals(this.jsLoginSSOType)) {
                intent.putExtra("com.tencent.reading.show_phone_login_only", true);
            } else if ("qqorphone".equalsIgnoreCase(this.jsLoginSSOType)) {
                intent.putExtra("com.tencent.reading.login_from", 40);
            } else if ("weixinorphone".equalsIgnoreCase(this.jsLoginSSOType)) {
                intent.putExtra("com.tencent.reading.login_from", 41);
            } else {
                intent.putExtra("com.tencent.reading.login_from", 11);
            }
            // The custom wording is passed only when resetLoginWording is "1"; otherwise the login
            // screen keeps its own text.
            if (resetLoginWording) {
                intent.putExtra("wording1", wording1);
                intent.putExtra("wording2", wording2);
            }
            if (this.mSubscription == null || this.mSubscription.isDisposed()) {
                this.mSubscription = EventBus.getInstance().toObservable(AccountValueEvent.class).subscribe(this);
            }
            intent.putExtra("bossloginfrom", from);
            ((Activity) this.mContext).startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A pending purchase from gotoMyPurchase is completed first, then both page callbacks get code
     * 1; every field is cleared so a later login event cannot fire them again.
     */
    public void onLoginSuccess() {
        if (this.mLoginFromWhere == 31) {
            this.mLoginFromWhere = -1;
            gotoMyLottery(this.myPurchaseType);
            this.myPurchaseType = "";
        }
        if (this.mWebView != null) {
            if (this.jsLoginCallBack != null && this.jsLoginCallBack.length() > 0) {
                this.mWebView.loadUrl("javascript:" + this.jsLoginCallBack + "(1);");
            }
            if (this.jsLoginSSOCallBack != null && this.jsLoginSSOCallBack.length() > 0) {
                this.mWebView.loadUrl("javascript:" + this.jsLoginSSOCallBack + "(1,\"" + this.jsLoginSSOCallBackParam + "\");");
            }
        }
        this.jsLoginCallBack = null;
        this.jsLoginSSOCallBack = null;
        this.jsLoginSSOCallBackParam = "";
    }

    /**
     * Same as onLoginSuccess but with code 0 and no purchase follow-up; the pending purchase state
     * is kept.
     */
    public void onLoginFail() {
        if (this.mWebView != null) {
            if (this.jsLoginCallBack != null && this.jsLoginCallBack.length() > 0) {
                this.mWebView.loadUrl("javascript:" + this.jsLoginCallBack + "(0);");
            }
            if (this.jsLoginSSOCallBack != null && this.jsLoginSSOCallBack.length() > 0) {
                this.mWebView.loadUrl("javascript:" + this.jsLoginSSOCallBack + "(0,\"" + this.jsLoginSSOCallBackParam + "\");");
            }
        }
        this.jsLoginCallBack = null;
        this.jsLoginSSOCallBack = null;
        this.jsLoginSSOCallBackParam = "";
    }

    /**
     * Code 2 reports a cancelled login; only directLoginWithType's subscriber calls this.
     */
    public void onLoginCancel() {
        if (this.mWebView != null) {
            if (this.jsLoginCallBack != null && this.jsLoginCallBack.length() > 0) {
                this.mWebView.loadUrl("javascript:" + this.jsLoginCallBack + "(2);");
            }
            if (this.jsLoginSSOCallBack != null && this.jsLoginSSOCallBack.length() > 0) {
                this.mWebView.loadUrl("javascript:" + this.jsLoginSSOCallBack + "(2,\"" + this.jsLoginSSOCallBackParam + "\");");
            }
        }
        this.jsLoginCallBack = null;
        this.jsLoginSSOCallBack = null;
        this.jsLoginSSOCallBackParam = "";
    }

    @JavascriptInterface
    public Boolean isLogin() {
        return Boolean.valueOf(UserInfoManager.getInstance().getUserInfo().isAvailable());
    }

    @JavascriptInterface
    public void needLoginCallback(String needLogin, String callback) {
        needLoginCallback(needLogin, callback, 11);
    }

    /**
     * Login is shown only when the page demands it ("1") and the user is logged out; otherwise the
     * callback runs at once with no arguments.
     */
    @JavascriptInterface
    public void needLoginCallback(String needLogin, String callback, int loginFrom) {
        if ("1".equals(needLogin) && !isLogin().booleanValue()) {
            showNativeLogin(callback, loginFrom);
        } else {
            callJsFunction(callback);
        }
    }

    /**
     * Detailed mode returns a smaller identity set that adds a "mac" placeholder; non-detailed
     * mode falls back to the full getAppInfo map. Both reach the page as a JSON string.
     */
    @JavascriptInterface
    @PrivacyJSMethod
    public void getAppInfo(String callback, boolean detailed) {
        if (detailed) {
            HashMap hashMap = new HashMap();
            hashMap.put("versionName", DeviceIdentities.getVersionName());
            hashMap.put("versionCode", DeviceIdentities.getVersionCode());
            hashMap.put("imei", DeviceIdentities.getInterceptedImei());
            hashMap.put("imsi", DeviceIdentities.getFixImsi());
            hashMap.put("androidId", DeviceIdentities.getUuid());
            hashMap.put("mac", DeviceUtils2.getPlaceholderId());
            hashMap.put("channel", DeviceUtils2.getChannel());
            hashMap.put("omgid", OmgIdManager.getInstance().getOmgId());
            hashMap.put("systemSDK", DeviceUtils2.getSdkVersion());
            hashMap.put("build", DeviceUtils2.formatTime("yyyy-MM-dd HH:mm:ss", DeviceIdentities.getBuildStamp()));
            callJsToJson(callback, JSON.toJSONString(hashMap));
            return;
        }
        getAppInfo(callback);
    }

    @JavascriptInterface
    public void getAppversion(String callback) {
        callJsToJson(callback, getAppversion());
    }

    @JavascriptInterface
    public String getAppversion() {
        // Produces "<sdk>_areading_<versionName>", the same format getAppInfo puts under one of
        // its keys.
        return DeviceUtils2.getSdkVersion() + "_areading_" + DeviceIdentities.getVersionName();
    }

    @JavascriptInterface
    public void getAppversion(String callback, boolean forCopy) {
        if (forCopy) {
            callJsToJson(callback, getCopyAppVersion());
        } else {
            getAppversion(callback);
        }
    }

    /**
     * Human-readable line meant for copying, with labelled fields and a fixed "release" build
     * type.
     */
    private String getCopyAppVersion() {
        return "VersionName：" + DeviceIdentities.getVersionName() + ", VersionCode：" + DeviceIdentities.getVersionCode() + ", Channel：" + DeviceUtils2.getChannel() + ", BuildType：release, BuildTime：" + DeviceUtils2.formatTime("yyyy/MM/dd HH:mm:ss", DeviceIdentities.getBuildStamp()) + ", TargetApi：" + DeviceUtils2.getTargetSdkVersion() + ", IMEI：" + DeviceIdentities.getInterceptedImei();
    }

    /**
     * Returns one JSON string with version, identity, device, network and navigation data;
     * "deviceId" and "imei" hold the same value.
     */
    @JavascriptInterface
    @PrivacyJSMethod
    public String getAppInfo() {
        HashMap hashMap = new HashMap();
        hashMap.put("version", DeviceIdentities.getVersionName());
        hashMap.put("versionCode", DeviceIdentities.getVersionCode());
        hashMap.put("deviceId", DeviceIdentities.getInterceptedImei());
        hashMap.put("from", DeviceUtils2.getChannel());
        hashMap.put("omgid", OmgIdManager.getInstance().getOmgId());
        hashMap.put("versionForTencentReading", DeviceUtils2.getSdkVersion() + "_areading_" + DeviceIdentities.getVersionName());
        hashMap.put("imei", DeviceIdentities.getInterceptedImei());
        hashMap.put("imsi", DeviceIdentities.getFixImsi());
        hashMap.put("androidId", DeviceIdentities.getUuid());
        hashMap.put("systemSDK", DeviceUtils2.getSdkVersion());
        hashMap.put("brand", Build.BRAND);
        hashMap.put("model", DeviceModelSerial.getModel());
        hashMap.put("screenWidth", Integer.valueOf(DeviceUtils2.getScreenShortSide()));
        hashMap.put("screenHeight", Integer.valueOf(DeviceUtils2.getScreenLongSide()));
        hashMap.put("isRoot", Boolean.valueOf(DeviceUtils2.isRooted()));
        hashMap.put("romName", RomUtils.getInstance().getRomInfo());
        hashMap.put("network", NetStatusReceiver.getNetworkTypeName());
        hashMap.put("isKingCard", Boolean.valueOf(KingCardManager.isKingCard));
        hashMap.put("build", DeviceUtils2.formatTime("yyyy-MM-dd HH:mm:ss", DeviceIdentities.getBuildStamp()));
        hashMap.put("launch_type", StartFromTracker.getStartFromName());
        hashMap.put("tab", INavigateManager.PROXY.get().getCurrentTab());
        hashMap.put("currentchannelid", INavigateManager.PROXY.get().getCurrentChannel());
        hashMap.put("kb_qbid", QbIdManager.getQbId());
        hashMap.put("qb_guid", GuidManager.getInstance().getGuidString());
        hashMap.put("qb_qua", ParamsFacade.getQuaString());
        return JSON.toJSONString(hashMap);
    }

    /**
     * Only type "0" with exactly two buttons shows a dialog. The buttons text loses its brackets
     * and quotes and is split on commas, so ["OK","No"] gives OK and No, while a label containing
     * a comma yields three parts and no dialog.
     */
    @JavascriptInterface
    public void showAlert(String type, String title, String message, String buttons, final String callback, final String extra) {
        if (this.mContext == null || type == null || buttons == null || !"0".equals(type)) {
            return;
        }
        List asList = Arrays.asList(buttons.replace("[", "").replace("]", "").replace("\"", "").split(","));
        if (asList.size() == 2) {
            final String positiveText = (String) asList.get(0);
            final String negativeText = (String) asList.get(1);
            new AlertDialog.Builder(this.mContext, 2131820729).setTitle(title).setMessage(message).setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (ScriptInterface.this.mWebView != null) {
                        // The clicked label is passed back single-quoted, with extra as a second
                        // argument when it is non-empty: f('OK','x') or f('OK').
                        if (extra != null && !"".equals(extra)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("javascript:");
                            sb.append(callback);
                            sb.append("('");
                            sb.append(positiveText);
                            sb.append("','");
                            sb.append(extra);
                            sb.append("')");
                            ScriptInterface.this.mWebView.loadUrl(sb.toString());
                            return;
                        }
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("javascript:");
                        sb2.append(callback);
                        sb2.append("('");
                        sb2.append(positiveText);
                        sb2.append("')");
                        ScriptInterface.this.mWebView.loadUrl(sb2.toString());
                    }
                }
            }).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (ScriptInterface.this.mWebView != null) {
                        if (extra != null && !"".equals(extra)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("javascript:");
                            sb.append(callback);
                            sb.append("('");
                            sb.append(negativeText);
                            sb.append("','");
                            sb.append(extra);
                            sb.append("')");
                            ScriptInterface.this.mWebView.loadUrl(sb.toString());
                        } else {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("javascript:");
                            sb2.append(callback);
                            sb2.append("('");
                            sb2.append(negativeText);
                            sb2.append("')");
                            ScriptInterface.this.mWebView.loadUrl(sb2.toString());
                        }
                    }
                    // Only the negative button cancels the dialog explicitly.
                    dialogInterface.cancel();
                }
            }).create().show();
        }
    }

    /**
     * Logged-in users go straight to the lottery page; otherwise login_from 31 is recorded so
     * onLoginSuccess can resume the same purchase type after login.
     */
    @JavascriptInterface
    public void gotoMyPurchase(String purchaseType) {
        this.myPurchaseType = purchaseType;
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            gotoMyLottery(this.myPurchaseType);
            return;
        }
        this.mLoginFromWhere = 31;
        Disposable disposable = this.mSubscription;
        if (disposable == null || disposable.isDisposed()) {
            this.mSubscription = EventBus.getInstance().toObservable(AccountValueEvent.class).subscribe(this);
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppGlobals.getApplication().getPackageName(), "com.tencent.reading.login.activity.LoginActivity"));
        intent.putExtra("com.tencent.reading.login_from", 31);
        ((Activity) this.mContext).startActivity(intent);
    }

    /**
     * Opens the remote-configured lottery page; a missing or blank URL does nothing.
     */
    @JavascriptInterface
    public void gotoMyLottery(String purchaseType) {
        String lotteryUrl;
        Bundle bundle = new Bundle();
        Item item = new Item();
        HashMap<String, String> ticketUrl = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getTicketUrl();
        if (ticketUrl.get("myLottery") != null) {
            lotteryUrl = ticketUrl.get("myLottery");
        } else {
            lotteryUrl = "";
        }
        if (lotteryUrl.trim().length() > 0) {
            // The query separator depends on whether the URL already has a "?": without one it
            // gets "?qnbid=<type>&isnm=1", with one "&qnbid=<type>&isnm=1".
            String separator = lotteryUrl.indexOf("?") > -1 ? "&qnbid=" : "?qnbid=";
            item.setUrl(lotteryUrl + separator + purchaseType + "&isnm=1");
            bundle.putString("com.tencent.reading.newsdetail", this.mContext.getResources().getString(2131755872));
            bundle.putParcelable("com.tencent.reading.detail", item);
            bundle.putBoolean("is_share_support", false);
            Router.route(this.mContext, "/detail/web/item/custom").withExtras(bundle).start();
        }
    }

    @JavascriptInterface
    public void getBucket(String callback) {
        callJsToJson(callback, DebugBucketConfigs.getBucketIndividualConfig2());
    }

    /**
     * An empty bucket is refused with a toast instead of being saved.
     */
    @JavascriptInterface
    public void setBucket(String bucket) {
        ToastHelper toastHelper;
        String message;
        if (!TextUtils.isEmpty(bucket)) {
            DebugBucketConfigs.setBucketIndividualConfig2(bucket);
            toastHelper = ToastHelper.getInstance();
            message = "\u8bbe\u7f6e\u6210\u529f";
        } else {
            toastHelper = ToastHelper.getInstance();
            message = "策略不能为空";
        }
        toastHelper.showPlain(message);
    }

    /**
     * The page gets ret 0 right away; the RMP request runs without reporting its outcome here.
     */
    @JavascriptInterface
    public void doRequestRmpInfo(String param1, String param2, String param3, String callback) {
        ((IRmpService) AppManifest.getInstance().queryService(IRmpService.class)).doRequestRmpInfo(param1, param2, param3);
        HashMap hashMap = new HashMap();
        hashMap.put("ret", 0);
        callJsToJson(callback, hashMap);
    }

    /**
     * Empty channel ids are ignored; the id is passed under the detail channel extra key.
     */
    @JavascriptInterface
    public void jumpToChannelPreView(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        Router.route(this.mContext, "/detail/channel").withExtra("com.tencent_news_detail_chlid", channelId).start();
    }

    /**
     * Posted to the main thread so the listener can show UI for the pressed image.
     */
    @JavascriptInterface
    public void onLongClickImg(final String imageUrl) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (ScriptInterface.this.mListener != null) {
                    ScriptInterface.this.mListener.onLongClickImg(imageUrl);
                }
            }
        });
    }

    /**
     * The device info object is turned into a string and wrapped in {code:0,data:...}, then sent
     * as a JSON string.
     */
    @JavascriptInterface
    public void getAMSDeviceInfo(String callback) {
        String deviceInfo = ((IAmsJumpService) AppManifest.getInstance().queryService(IAmsJumpService.class)).getAmsDeviceInfo().toString();
        HashMap hashMap = new HashMap();
        hashMap.put("code", 0);
        hashMap.put("data", deviceInfo);
        callJsToJson(callback, JSON.toJSONString(hashMap));
    }

    /**
     * Mirrors clearData for the vote store: null clears every vote.
     */
    @JavascriptInterface
    public void clearUserData(String key) {
        if (key != null) {
            VotePrefs.removeVote(key);
        } else {
            VotePrefs.clearVotes();
        }
    }

    @JavascriptInterface
    public void setUserData(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        VotePrefs.saveVote(key, value);
    }

    /**
     * Runs on the main thread and needs the detail bar host.
     */
    @JavascriptInterface
    public void clickGuideChannel() {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (ScriptInterface.this.mIDetailInterface != null) {
                    ScriptInterface.this.mIDetailInterface.onChannelGuideBarClick();
                }
            }
        });
    }

    /**
     * Only a positive result is reported; the WebView is then scrolled up by one pixel. A negative
     * result sends nothing.
     */
    @JavascriptInterface
    public void onSelectChannelResult(String callback, boolean selected) {
        if (selected) {
            this.mWebView.loadUrl("javascript:" + callback + "(true)");
            this.mWebView.scrollBy(0, -1);
        }
    }

    /**
     * Called when the page becomes visible again; fires the callback registered through
     * setVisibleCallback or the three-argument openWebViewWithType.
     */
    @Override
    public void resume() {
        if (this.mWebView == null || StringUtils2.isEmpty(this.mBackCallback)) {
            return;
        }
        this.mWebView.loadUrl("javascript:" + this.mBackCallback + "();");
    }

    /**
     * Answers "1" after the saved file is media-scanned and "0" on any failure; if permission must
     * be requested, the grant callback calls this method again.
     */
    @JavascriptInterface
    public void savePhoto(final String imageSrc, final String callback) {
        PermissionEntry.PermissionCallback permissionCallback = new PermissionEntry.PermissionCallback() {
            @Override
            public void onPermissionGrant(Context context, int requestCode) {
                ScriptInterface.this.savePhoto(imageSrc, callback);
            }
        };
        // A false result from the permission request is reported as "0" straight away.
        if (!ExceptionLogger.requestPermission(this.mContext, PermissionConstants.DOWNLOAD_PIC, permissionCallback)) {
            callJsToJson(callback, "0");
        } else if (imageSrc != null && imageSrc.startsWith("data:image")) {
            // For a data URI only the base64 part after the first comma is decoded; the file is
            // named after the bitmap hash code and saved as JPEG at quality 85, all on the calling
            // thread.
            Bitmap decodeBase64Bitmap = StringUtils2.decodeBase64Bitmap(imageSrc.split(",")[1]);
            final String jpgPath = ImageCachePaths.getJpgPath("" + decodeBase64Bitmap.hashCode());
            if (ImageUtil.saveJpeg(decodeBase64Bitmap, jpgPath, 85)) {
                MediaScannerConnection.scanFile(AppGlobals.getApplication(), new String[]{jpgPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        ScriptInterface.this.callJsToJson(callback, "1");
                    }
                });
            } else {
                callJsToJson(callback, "0");
            }
        } else {
            // Remote images are downloaded on a pool task into a cache path derived from the URL,
            // then scanned so they appear in the gallery.
            final String jpgPath2 = ImageCachePaths.getJpgPath(imageSrc);
            ThreadPoolHelper.execute(new NamedTask("webview_savePhoto") {
                @Override
                public void run() {
                    if (WebViewCacheFileUtil.doDownloadResRequest(imageSrc, jpgPath2)) {
                        MediaScannerConnection.scanFile(AppGlobals.getApplication(), new String[]{jpgPath2}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                ScriptInterface.this.callJsToJson(callback, "1");
                            }
                        });
                    } else {
                        ScriptInterface.this.callJsToJson(callback, "0");
                    }
                }
            }, 2);
        }
    }

    /**
     * The mini program is opened synchronously on the bridge thread; the 1 or 0 result is posted
     * through mHandler to the page.
     */
    @JavascriptInterface
    public void launchWechatMiniProgram(String userName, String path, int miniProgramType, final String callback) {
        final boolean doOpenMiniProgram = ((ILoginProxyService) AppManifest.getInstance().queryService(ILoginProxyService.class)).doOpenMiniProgram(userName, path, miniProgramType);
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ScriptInterface.this.mWebView != null) {
                    ScriptInterface.this.mWebView.loadUrl("javascript:" + callback + "(" + (doOpenMiniProgram ? "1" : "0") + ")");
                }
            }
        });
    }

    /**
     * Each tips method shows its toast on the UI thread; overloads with a duration call the timed
     * variant of the same style.
     */
    @JavascriptInterface
    public void showWarningTips(final String text, final int duration) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.getInstance().showWithIcon(text, duration);
            }
        });
    }

    @JavascriptInterface
    public void showWarningTips(final String text) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.getInstance().showWarning(text);
            }
        });
    }

    @JavascriptInterface
    public void showSuccessTips(final String text, final int duration) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.getInstance().showText(text, duration);
            }
        });
    }

    @JavascriptInterface
    public void showSuccessTips(final String text) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.getInstance().showSuccess(text);
            }
        });
    }

    @JavascriptInterface
    public void showTextTips(final String text, final int duration) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.getInstance().showPlainTimed(text, duration);
            }
        });
    }

    @JavascriptInterface
    public void showTextTips(final String text) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.getInstance().showPlain(text);
            }
        });
    }

    @JavascriptInterface
    public void showErrorTips(final String text, final int duration) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.getInstance().showTip(text, duration);
            }
        });
    }

    @JavascriptInterface
    public void showErrorTips(final String text) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.getInstance().showDefault(text);
            }
        });
    }

    /**
     * Only DetailWebControl hosts can show the tip, and the like event is tracked only in that
     * case.
     */
    @JavascriptInterface
    public void showInterestTips(String tips, boolean liked) {
        if (this.mIDetail instanceof DetailWebControl) {
            ((DetailWebControl) this.mIDetail).showInterestTips(tips, liked);
            BossReporter.trackEvent(this.mContext, "boss_detail_like_click");
        }
    }

    @JavascriptInterface
    public void getStatusBarHeight(String callback) {
        // The status bar height from DeviceUtils2 is passed as a bare number; it is computed
        // before the WebView null check.
        String url = "javascript:" + callback + "(" + DeviceUtils2.getStatusBarHeight(this.mContext) + ")";
        if (this.mWebView == null) {
            return;
        }
        this.mWebView.loadUrl(url);
    }

    @JavascriptInterface
    public void isImmersiveEnabled(String callback) {
        boolean immersiveEnabled;
        // Non-immersive contexts report false.
        if (this.mContext != null && (this.mContext instanceof ImmersiveHelper.ImmersiveHost)) {
            immersiveEnabled = ((ImmersiveHelper.ImmersiveHost) this.mContext).isImmersiveEnabled();
        } else {
            immersiveEnabled = false;
        }
        if (this.mWebView == null) {
            return;
        }
        this.mWebView.loadUrl("javascript:" + callback + "(" + immersiveEnabled + ")");
    }

    /**
     * Hands the callback to the WebViewControl host for back-key handling; this is separate from
     * mBackCallback, which resume() uses.
     */
    @JavascriptInterface
    public void setBackCallback(String callback) {
        if (this.mIDetail == null || !(this.mIDetail instanceof WebViewControl)) {
            return;
        }
        ((WebViewControl) this.mIDetail).setBackEventCallback(callback);
    }

    /**
     * Passing null removes the host's back handler.
     */
    @JavascriptInterface
    public void resetBackCallback() {
        if (this.mIDetail == null || !(this.mIDetail instanceof WebViewControl)) {
            return;
        }
        ((WebViewControl) this.mIDetail).setBackEventCallback(null);
    }

    /**
     * The loginFrom argument is not forwarded: the float dialog always starts with source 52, and
     * the result reaches jsLoginCallBack through a one-shot subscription.
     */
    @JavascriptInterface
    public void showNativeLogin(String loginCallback, int loginFrom) {
        this.jsLoginCallBack = loginCallback;
        registLoginCallBack();
        ((ILoginManager) AppManifest.getInstance().queryService(ILoginManager.class)).startLoginActivityForFloatDialog(this.mContext, false, true, 52);
    }

    @JavascriptInterface
    public void showNativeLogin(String loginCallback) {
        showNativeLogin(loginCallback, 11);
    }

    /**
     * Takes the first account event only, on the main thread: type 1 reports success, type 2
     * failure, and any other first event ends the subscription without notifying the page.
     */
    private void registLoginCallBack() {
        EventBus.getInstance().toObservable(AccountValueEvent.class).observeOn(AndroidSchedulers.mainThread()).take(1L).subscribe(new Consumer<AccountValueEvent>() {
            @Override
            public void accept(AccountValueEvent accountValueEvent) throws Exception {
                int eventType = accountValueEvent.mEventType;
                if (eventType != 1) {
                    if (eventType != 2) {
                        return;
                    }
                    ScriptInterface.this.onLoginFail();
                    return;
                }
                ScriptInterface.this.onLoginSuccess();
            }
        });
    }

    @JavascriptInterface
    public void getGestureQuit(String callback) {
        callJsToJson(callback, getGestureQuit());
    }

    /**
     * The name only guards against empty input; the channel is selected by id on the main thread.
     */
    @JavascriptInterface
    public void addChannel(String name, final String channelId) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (ScriptInterface.this.mIDetailInterface != null) {
                    ScriptInterface.this.mIDetailInterface.selectChannel(channelId);
                }
            }
        });
    }

    @JavascriptInterface
    public void setVisibleCallback(String callback) {
        this.mBackCallback = callback;
    }

    /**
     * The JSONObject's toString() is inserted directly, giving an object literal; with no params
     * set the page gets f().
     */
    @JavascriptInterface
    public void getPageReportParams(String callback) {
        callJs(callback, this.mPageReportParams);
    }

    /**
     * Logged-out users or a missing account of type 3 get empty fields; the JSON is escaped and
     * passed as a double-quoted string, so the page must parse it.
     */
    @JavascriptInterface
    @PrivacyJSMethod
    public void getWeixinUserInfo(String callback) {
        UserInfo userInfoForType = UserInfoManager.getInstance().getUserInfoForType(3);
        com.alibaba.fastjson.JSONObject jSONObject = new com.alibaba.fastjson.JSONObject();
        String nick = "";
        String headUrl;
        String uin;
        if (userInfoForType != null && userInfoForType.isAvailable()) {
            nick = userInfoForType.getName();
            headUrl = userInfoForType.getHeadurl();
            uin = userInfoForType.getUin();
        } else {
            uin = "";
            headUrl = "";
        }
        if (callback != null && callback.length() > 0) {
            jSONObject.put("nick", (Object) nick);
            jSONObject.put("head_url", (Object) headUrl);
            jSONObject.put("openid", (Object) uin);
            String escapeJsonString = StringUtils2.escapeJsonString(jSONObject.toString());
            this.mWebView.loadUrl("javascript:" + callback + "(\"" + escapeJsonString + "\");");
        }
    }

    /**
     * The logout dialog needs an Activity context; other contexts do nothing.
     */
    @JavascriptInterface
    public void openLogoutDialog() {
        if (this.mContext instanceof Activity) {
            ((IFeedsService) AppManifest.getInstance().queryService(IFeedsService.class)).showLogoutDialog((Activity) this.mContext);
        }
    }

    @JavascriptInterface
    @PrivacyJSMethod
    public void getStrGuid(String callback) {
        callJsToJson(callback, GuidManager.getInstance().getGuidString());
    }

    /**
     * Params must be a JSON object; each entry becomes an event parameter and "fromH5" is set to
     * "1" last, overriding any page value of the same key.
     */
    @JavascriptInterface
    public void sendEventToBossCoverParams(String eventName, String params) {
        if (eventName != null) {
            com.alibaba.fastjson.JSONObject parseObject = JSON.parseObject(params);
            CustomEventReporter reporter = CustomEventReporter.create().setEventName(eventName);
            for (Map.Entry<String, Object> entry : parseObject.entrySet()) {
                reporter.addParam(entry.getKey(), entry.getValue());
            }
            reporter.addParam("fromH5", "1");
            reporter.send();
        }
    }

    /**
     * Same parsing as sendEventToBossCoverParams but sent through BossReporter without the
     * "fromH5" marker.
     */
    @JavascriptInterface
    public void sendEventToBoss(String eventName, String params) {
        if (eventName != null) {
            PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
            for (Map.Entry<String, Object> entry : JSON.parseObject(params).entrySet()) {
                propertiesSafeWrapper.put(entry.getKey(), entry.getValue());
            }
            BossReporter.trackEventWithProperties(this.mContext, eventName, propertiesSafeWrapper);
        }
    }

    @JavascriptInterface
    public void setFontSizeCallback(String fontSizeCallback) {
        this.mFontSizeCallback = fontSizeCallback;
    }

    @Override
    public ShareController getShareManager() {
        return this.shareManager;
    }

    /**
     * Ends game state, the shared login subscription and comment callbacks, and resets the
     * reward-ad manager.
     */
    @Override
    public void destroy() {
        com.tencent.reading.mainfacade.GameActionHandler gameActionHandler = this.mJSDownloadWrapper;
        if (gameActionHandler != null) {
            gameActionHandler.clearGameState();
        }
        Disposable disposable = this.mSubscription;
        if (disposable != null && !disposable.isDisposed()) {
            this.mSubscription.dispose();
        }
        // Clearing the WebView is what turns later posted callbacks into no-ops, since they check
        // mWebView first.
        this.mWebView = null;
        ((IFeedsService) AppManifest.getInstance().queryService(IFeedsService.class)).removeCommentCallback(this);
        RewardVideoAdManager.getInstance().reset();
    }

    /**
     * Only "qq" and "weixin" set a direct login type; any other value opens the float dialog with
     * no source extra. The result goes to jsLoginCallBack.
     */
    @JavascriptInterface
    public void directLoginWithType(String loginType, String loginCallback) {
        this.jsLoginSSOType = loginType;
        this.jsLoginCallBack = loginCallback;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppGlobals.getApplication().getPackageName(), "com.tencent.reading.login.activity.LoginFloatDialogActivity"));
        if ("qq".equalsIgnoreCase(this.jsLoginSSOType)) {
            intent.putExtra("com.tencent.reading.login_from", 17);
            intent.putExtra("direct_login_type", 1);
        } else if ("weixin".equals(this.jsLoginSSOType)) {
            intent.putExtra("com.tencent.reading.login_from", 35);
            intent.putExtra("direct_login_type", 2);
        }
        // When mSubscription is already alive from another login flow, that subscriber handles the
        // result instead of this one, and a cancel is then reported as failure.
        if (this.mSubscription == null || this.mSubscription.isDisposed()) {
            this.mSubscription = EventBus.getInstance().toObservable(AccountValueEvent.class).compose(((LifeCycleBaseFragmentActivity) this.mContext).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<AccountValueEvent>() {
                @Override
                public void accept(AccountValueEvent accountValueEvent) {
                    int eventType = accountValueEvent.mEventType;
                    // Type 1 succeeds, 3 is ignored, 5 cancels, and 2 or any other type fails.
                    if (eventType != 1) {
                        if (eventType != 2) {
                            if (eventType == 3) {
                                return;
                            }
                            if (eventType == 5) {
                                ScriptInterface.this.onLoginCancel();
                                return;
                            }
                        }
                        ScriptInterface.this.onLoginFail();
                    } else {
                        ScriptInterface.this.onLoginSuccess();
                    }
                }
            });
        }
        ((Activity) this.mContext).startActivity(intent);
    }

    @JavascriptInterface
    @PrivacyJSMethod
    public void getUid(String callback) {
        callJsToJson(callback, getUid());
    }

    @JavascriptInterface
    @PrivacyJSMethod
    public String getUid() {
        return DeviceIdentities.getUuid();
    }

    @JavascriptInterface
    public void disableShareBtn() {
        TitleBar.ShareButtonListener shareButtonListener = this.mTitleCallback;
        if (shareButtonListener != null) {
            shareButtonListener.disableShareBtn();
        }
    }

    @JavascriptInterface
    public void openShareBtn() {
        TitleBar.ShareButtonListener shareButtonListener = this.mTitleCallback;
        if (shareButtonListener != null) {
            shareButtonListener.openShareBtn();
        }
    }

    @JavascriptInterface
    public void refreshCircleSessionID(final String callback) {
        UserSessionManager.requestLogin(new UserSessionManager.LoginCallback() {
            @Override
            public void onLoginResult(int result, UserSession userSession) {
                HashMap hashMap = new HashMap();
                hashMap.put("sSessionKey", (userSession == null || userSession.sSessionKey == null) ? "" : userSession.sSessionKey);
                hashMap.put("sSessionAuth", (userSession == null || userSession.sSessionAuth == null) ? "" : userSession.sSessionAuth);
                ScriptInterface.this.callJsToJson(callback, JSON.toJSONString(hashMap));
            }
        }, true);
    }

    @JavascriptInterface
    public void setCanInterceptEvent(boolean canIntercept) {
        if (this.mContext != null && (this.mWebView instanceof INewsWebView)) {
            ((INewsWebView) this.mWebView).setCanInterceptEvent(canIntercept);
        }
    }

    /**
     * Each show flag is stored inverted as an is_hide flag; the item uses the pending-title tag
     * and type "17" for the custom route.
     */
    @JavascriptInterface
    public void openNewTab(String url, boolean shareSupport, boolean showImgIcon, boolean showProgressBar, boolean showTitleBar) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Item item = new Item();
        item.setUrl(url);
        item.setTitle(Constants.sPendingTag);
        item.setArticletype("17");
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putBoolean("is_hide_img_icon_layout", !showImgIcon);
        bundle.putBoolean("is_share_support", shareSupport);
        bundle.putBoolean("is_hide_progress_bar", !showProgressBar);
        bundle.putBoolean("is_hide_title_bar", !showTitleBar);
        Router.route(this.mContext, "/detail/web/item/custom").withExtras(bundle).start();
    }

    @JavascriptInterface
    public void openWebViewWithAnim(String url, boolean shareSupport, int animType, boolean showImgIcon, boolean showProgressBar) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Item item = new Item();
        item.setUrl(url);
        item.setTitle(Constants.sPendingTag);
        item.setArticletype("17");
        if ((this.mContext instanceof ImmersiveHelper.ImmersiveHost) && ((ImmersiveHelper.ImmersiveHost) this.mContext).isImmersiveEnabled()) {
            int statusBarHeight = ImmersiveHelper.statusBarHeight;
        }
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putBoolean("is_hide_img_icon_layout", !showImgIcon);
        bundle.putBoolean("is_share_support", shareSupport);
        bundle.putBoolean("is_hide_progress_bar", !showProgressBar);
        Router.route(this.mContext, "/detail/web/item/custom").withExtras(bundle).start();
    }

    /**
     * The two-argument form enables share support.
     */
    @JavascriptInterface
    public void openWebViewWithType(String url, String type) {
        openUrl(url, type, true);
    }

    @JavascriptInterface
    public void openWebViewWithType(String url, String type, String backCallback) {
        // The back callback is stored before opening so resume() can notify the page when the user
        // returns.
        this.mBackCallback = backCallback;
        openWebViewWithType(url, type);
    }

    @JavascriptInterface
    public void openWebViewWithType(String url, String type, boolean shareSupport) {
        // The browser chooser is used only when the debug option is on and the build is
        // debuggable; otherwise, or if no browser is found, the page opens in-app.
        if (DebugHelperService.PROXY.get().isOpenDetailChoose() && DeviceUtils2.isDebuggable() && openByBrowser(url, type, shareSupport)) {
            return;
        }
        openUrl(url, type, shareSupport);
    }

    /**
     * Returns true when it has started an activity or opened the URL in-app, false when nothing
     * can handle the intent.
     */
    private boolean openByBrowser(String url, String type, boolean shareSupport) {
        Uri parse = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        intent.addCategory("android.intent.category.DEFAULT");
        PackageManager packageManager = this.mContext.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        // 131072 is the flag value PackageManager.MATCH_ALL.
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 131072);
        if (queryIntentActivities != null && queryIntentActivities.size() > 0) {
            ArrayList<Intent> arrayList = new ArrayList<>();
            for (ResolveInfo next : queryIntentActivities) {
                if (next != null && next.activityInfo != null) {
                    Intent intent2 = new Intent();
                    intent2.setPackage(next.activityInfo.packageName);
                    // Only two hard-coded browser packages become chooser targets; if the package
                    // named in the code is met first, the URL opens in-app at once and the loop
                    // stops.
                    if (!"com.android.browser".equals(next.activityInfo.packageName) && !"com.vivo.browser".equals(next.activityInfo.packageName)) {
                        if ("com.tencent.reading".equals(next.activityInfo.packageName)) {
                            openUrl(url, type, shareSupport);
                            return true;
                        }
                        continue;
                    }
                    intent2.setAction("android.intent.action.VIEW");
                    intent2.setData(parse);
                    intent2.putExtra("url", url);
                    intent2.setClassName(next.activityInfo.packageName, next.activityInfo.name);
                    arrayList.add(intent2);
                }
            }
            // With no matching browser the plain VIEW intent is started.
            if (arrayList.size() == 0) {
                this.mContext.startActivity(intent);
                return true;
            }
            // The first collected browser becomes the chooser's target and the rest are added as
            // initial intents.
            Intent createChooser = Intent.createChooser(arrayList.remove(0), "选择打开应用");
            createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) arrayList.toArray(new Parcelable[0]));
            this.mContext.startActivity(createChooser);
            return true;
        }
        return false;
    }

    /**
     * Type "1" uses the custom web route with type "17", a hidden image icon and the given share
     * flag; any other type uses the standard route with type "6".
     */
    private void openUrl(String url, String type, boolean shareSupport) {
        String path = TextUtils.equals("1", type) ? "/detail/web/item/custom" : "/detail/web/item";
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Item item = new Item();
        item.setUrl(url);
        item.setTitle(Constants.sPendingTag);
        if ("1".equals(type)) {
            item.setArticletype("17");
            bundle.putBoolean("is_hide_img_icon_layout", true);
            bundle.putBoolean("is_share_support", shareSupport);
        } else {
            item.setArticletype("6");
        }
        bundle.putParcelable("com.tencent.reading.detail", item);
        Router.route(this.mContext, path).withExtras(bundle).start();
    }

    @JavascriptInterface
    public int getScrollTop() {
        // The scroll offset is converted from pixels to dp; the WebView must not have been
        // destroyed.
        return DeviceUtils2.pxToDp(this.mWebView.getScrollY());
    }

    @JavascriptInterface
    public void isSystemAllowNotify(String callback) {
        callJsToJson(callback, NotificationHelper.isNotificationAllowed(AppGlobals.getApplication(), false));
    }

    /**
     * Returns this class's own item, not the base class's; getSuperItem gives access to the base
     * value.
     */
    @Override
    protected Item getItem() {
        return this.mItem;
    }

    protected Item getSuperItem() {
        return super.getItem();
    }

    /**
     * A parse or conversion failure sends "" to the page instead of an error.
     */
    @JavascriptInterface
    public void covertAdInfoFromItem(String itemJson, String callback) {
        String adInfo = "";
        try {
            Item item = (Item) JSON.parseObject(itemJson, Item.class);
            adInfo = ((IAmsJumpService) AppManifest.getInstance().queryService(IAmsJumpService.class)).covertAdInfoFromItem(item);
        } catch (Exception ignored) {
        }
        callJsToJson(callback, adInfo);
    }

    /**
     * Empty data is reported as code -1 right away. Otherwise contentId and posId are stored on
     * the shared ad manager, and each ad event is reported as {code, data} through the same map,
     * cleared before each use.
     */
    @JavascriptInterface
    public void setExcitedVideoAd(String data, final String callback) {
        final HashMap hashMap = new HashMap();
        if (TextUtils.isEmpty(data)) {
            hashMap.put("data", "onError");
            hashMap.put("code", -1);
            hashMap.put("errorText", "data is empty");
            callJsToJson(callback, JSON.toJSONString(hashMap));
            return;
        }
        // Invalid JSON here throws from fastjson back to the bridge before any callback is sent.
        com.alibaba.fastjson.JSONObject parseObject = JSON.parseObject(data);
        RewardVideoAdManager.getInstance().extra = parseObject.getString("contentId");
        RewardVideoAdManager.getInstance().posId = parseObject.getString("posId");
        String result = parseObject.getString("result");
        RewardVideoAdManager.getInstance().loadAd(this.mContext, result, new TangramRewardADListener() {
            @Override
            public void onADCached() {
                hashMap.clear();
                hashMap.put("code", 0);
                hashMap.put("data", "onVideoCached");
                ScriptInterface.this.callJsToJson(callback, JSON.toJSONString(hashMap));
            }

            @Override
            public void onADClick() {
                hashMap.clear();
                hashMap.put("code", 0);
                hashMap.put("data", "onADClick");
                ScriptInterface.this.callJsToJson(callback, JSON.toJSONString(hashMap));
            }

            @Override
            public void onADClose() {
                hashMap.clear();
                hashMap.put("code", 0);
                hashMap.put("data", "onADClose");
                ScriptInterface.this.callJsToJson(callback, JSON.toJSONString(hashMap));
            }

            @Override
            public void onADComplete() {
                hashMap.clear();
                hashMap.put("code", 0);
                hashMap.put("data", "onVideoComplete");
                ScriptInterface.this.callJsToJson(callback, JSON.toJSONString(hashMap));
            }

            @Override
            public void onADExpose() {
                hashMap.clear();
                hashMap.put("code", 0);
                hashMap.put("data", "onADExpose");
                ScriptInterface.this.callJsToJson(callback, JSON.toJSONString(hashMap));
            }

            @Override
            public void onADLoad() {
                // The loaded flag is set before the page is told.
                RewardVideoAdManager.getInstance().adLoaded = true;
                hashMap.clear();
                hashMap.put("code", 0);
                hashMap.put("data", "onADLoad");
                ScriptInterface.this.callJsToJson(callback, JSON.toJSONString(hashMap));
            }

            @Override
            public void onADPlay(TangramRewardADData tangramRewardADData) {
            }

            @Override
            public void onADShow() {
                hashMap.clear();
                hashMap.put("code", 0);
                hashMap.put("data", "onADShow");
                ScriptInterface.this.callJsToJson(callback, JSON.toJSONString(hashMap));
            }

            @Override
            public void onError(AdError adError) {
                hashMap.clear();
                hashMap.put("data", "onError");
                hashMap.put("code", Integer.valueOf(adError.getErrorCode()));
                hashMap.put("errorText", adError.getErrorMsg());
                ScriptInterface.this.callJsToJson(callback, JSON.toJSONString(hashMap));
            }

            @Override
            public void onReward(RewardResult rewardResult) {
            }

            // The reward task is reported with the contentId saved when loading, after the page
            // has been notified.
            @Override
            public void onReward() {
                hashMap.clear();
                hashMap.put("code", 0);
                hashMap.put("data", "onReward");
                ScriptInterface.this.callJsToJson(callback, JSON.toJSONString(hashMap));
                ((IWelfareService) AppManifest.getInstance().queryService(IWelfareService.class)).reportRewardTask(RewardVideoAdManager.getInstance().extra);
            }
        });
    }

    @JavascriptInterface
    public void showExcitedVideoAd(String param) {
        // Shows whatever ad the manager loaded last; the parameter is ignored.
        RewardVideoAdManager.getInstance().showAd();
    }

    @JavascriptInterface
    public void getFontSize(String callback) {
        // The scale is sent as a JSON number, e.g. f(1.14).
        callJsToJson(callback, FontSizeSetting.getInstance().getTitleTextScale());
    }

    /**
     * Needs imgUrls and a JSON position list. An index at or past the position count is reset to
     * 0; an index past the URL count throws JSONException, which is caught, and nothing opens.
     */
    @JavascriptInterface
    public void openPicInWebviewWithAinm(int index, String imagesJson) {
        try {
            JSONObject jSONObject = new JSONObject(imagesJson);
            JSONArray jSONArray = jSONObject.getJSONArray("imgUrls");
            ArrayList arrayList = (ArrayList) JSON.parseArray(jSONObject.getString("position"), GalleryPhotoPositon.class);
            if (arrayList != null && arrayList.size() != 0) {
                if (index >= arrayList.size()) {
                    index = 0;
                }
                GalleryPhotoPositon galleryPhotoPositon = (GalleryPhotoPositon) arrayList.get(index);
                String startImageUrl = jSONArray.getString(index);
                ArrayList<String> imageList = new ArrayList<>();
                ArrayList<String> gifList = new ArrayList<>();
                for (int i = 0; i < jSONArray.length(); i++) {
                    imageList.add(jSONArray.getString(i));
                }
                if (imageList.size() < 1) {
                    return;
                }
                if (this.mWebView != null) {
                    int[] location = new int[2];
                    this.mWebView.getLocationOnScreen(location);
                    int webViewTop = location[1];
                    // Each position is moved from page to screen coordinates: posY 100 with the
                    // WebView top at 300 and a status bar of 60 becomes 340.
                    for (GalleryPhotoPositon photoPosition : (ArrayList<GalleryPhotoPositon>) arrayList) {
                        photoPosition.posY += webViewTop;
                        photoPosition.posY -= ImmersiveHelper.statusBarHeight;
                    }
                }
                Bundle bundle = new Bundle();
                if (this.mItem != null) {
                    bundle.putParcelable("com.tencent.reading.detail", getItem());
                    bundle.putString("com.tencent.reading.newsdetail", getItem().getTitle());
                }
                bundle.putString("com.tencent_news_detail_chlid", this.mChild);
                bundle.putString("com.tencent_news_list_item", "" + index);
                bundle.putInt("index", index);
                bundle.putString("start_image_url", startImageUrl);
                bundle.putBoolean("vertical_gallery_list", true);
                // The adjusted positions and the clicked item's size let the gallery animate from
                // the tapped image.
                bundle.putSerializable("list_item_photo_position", arrayList);
                bundle.putBoolean("preview_type", true);
                PhotoGalleryItem photoGalleryItem = new PhotoGalleryItem();
                photoGalleryItem.width = galleryPhotoPositon.width;
                photoGalleryItem.height = galleryPhotoPositon.height;
                bundle.putSerializable("clicked_item", photoGalleryItem);
                bundle.putBoolean("need_update_cache", false);
                bundle.putStringArrayList("com.tencent.reading.view_image", imageList);
                bundle.putStringArrayList("com.tencent.reading.view_compress_image", imageList);
                bundle.putStringArrayList("com.tencent.reading.view_orig_image", imageList);
                bundle.putStringArrayList("com.tencent.reading.view_gif_image", gifList);
                Router.route(this.mContext, "/detail/image/gallery").withExtras(bundle).withFlags(67108864).start();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getSimulateUser(String callback) {
        // Returns the config string saved by setSimulateUser.
        callJsToJson(callback, DebugHelperService.PROXY.get().getIsSimulateAdvancedUser());
    }

    // Expects nine '|' separated fields: switch|mode|source|imei|...|idfa|uin|wxOpenId
    @JavascriptInterface
    public void setSimulateUser(String config) {
        if (!TextUtils.isEmpty(config)) {
            // The -1 limit keeps trailing empty fields, so a config ending in "||" still splits
            // into nine parts.
            String[] parts = config.split("\\|", -1);
            if (parts.length == 9) {
                int simulateSwitch = strToInt(parts[0]);
                int simulateMode = strToInt(parts[1]);
                int idSource = strToInt(parts[2]);
                // Switch 0 turns simulation off; switch 1 with mode 1 simulates a new random IMEI;
                // mode 0 with source 4 uses the supplied IMEI and ids, and any other source turns
                // simulation off.
                if (simulateSwitch != 0) {
                    if (simulateSwitch == 1) {
                        if (simulateMode == 1) {
                            openSimulateNewUser("fake-" + System.currentTimeMillis() + "-3", false, null, null, null);
                        } else if (simulateMode == 0) {
                            if (idSource != 4) {
                                closeSimulateNewUser(3);
                            } else {
                                String imei = parts[3];
                                if (!TextUtils.isEmpty(imei)) {
                                    openSimulateNewUser(imei, true, parts[6], parts[7], parts[8]);
                                }
                            }
                        }
                    }
                } else {
                    closeSimulateNewUser(3);
                }
            }
            // The raw config is saved even when it has the wrong field count and nothing was
            // applied.
            DebugHelperService.PROXY.get().setIsSimulateAdvancedUser(config);
        } else {
            ToastHelper.getInstance().showPlain("\u8bbe\u7f6e\u4e0d\u80fd\u4e3a\u7a7a");
        }
    }

    @JavascriptInterface
    public void copy(String text) {
        // Empty text is ignored; the toast is posted to the main thread because the bridge calls
        // from a background thread.
        if (text != null && text.length() > 0) {
            ((ClipboardManager) this.mContext.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getInstance().showSuccess("\u590d\u5236\u6210\u529f");
                }
            });
        }
    }

    @JavascriptInterface
    public void downloadApp(String url, String packageName, String appName) {
        // Package and app name are ignored; the URL is opened like downloadAppFromBrowser.
        downloadAppFromBrowser(url);
    }

    @JavascriptInterface
    public void downloadAppFromBrowser(String url) {
        // Opens the URL with a VIEW intent; the context must be an Activity.
        if (url != null && url.length() > 0) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            ((Activity) this.mContext).startActivity(intent);
        }
    }

    @JavascriptInterface
    public void enableHorizontalScrollBar(final boolean enabled) {
        if (this.mWebView != null) {
            // Changes the scrollbar directly on the main thread and posts the change otherwise.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                this.mWebView.setHorizontalScrollBarEnabled(enabled);
            } else {
                this.mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ScriptInterface.this.mWebView != null) {
                            ScriptInterface.this.mWebView.setHorizontalScrollBarEnabled(enabled);
                        }
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void finishCurrentPage() {
        // BaseActivity quits itself first; otherwise the detail host quits, and as a last resort a
        // plain Activity is finished.
        if (this.mContext != null) {
            if (this.mContext instanceof BaseActivity) {
                ((BaseActivity) this.mContext).quitActivity();
            } else {
                com.tencent.reading.module.detail.DetailHost baseDetailHost = this.mIDetailInterface;
                if (baseDetailHost != null) {
                    baseDetailHost.quitActivity();
                } else if (this.mContext instanceof Activity) {
                    ((Activity) this.mContext).finish();
                }
            }
        }
    }

    /**
     * Collects the ad identifiers and the current article's id and tags; JSON.toJSON returns an
     * object, so the page receives an object literal, unlike the string-based getters.
     */
    @JavascriptInterface
    public void getDetailAdInfo(String callback) {
        HashMap hashMap = new HashMap();
        hashMap.put("mac", DeviceUtils2.getPlaceholderId());
        hashMap.put("taid", TaidManager.getInstance().getTaid());
        hashMap.put("oaid", TaidManager.getInstance().getOaid());
        hashMap.put("tu_openid", TaidManager.getInstance().getSensorTicket());
        hashMap.put("qadid", AdQaidHelper.getAqid());
        hashMap.put("cookie", AdCookieHelper.getInstance().getAdCookie());
        hashMap.put("registerTime", NewsRemoteConfigHelper.getInstance().getRemoteConfig().getDevidRegisterTime());
        StringBuilder tagList = new StringBuilder();
        if (this.mItem != null) {
            hashMap.put("idStr", this.mItem.id);
            if (this.mItem.tag != null) {
                // Tags are joined with commas without a trailing separator: ["a","b","c"] gives
                // "a,b,c"; no item or no tags gives "".
                for (int i = 0; i < this.mItem.tag.length; i++) {
                    tagList.append(this.mItem.tag[i]);
                    if (i != this.mItem.tag.length - 1) {
                        tagList.append(",");
                    }
                }
            }
        }
        hashMap.put("tagList", tagList.toString());
        hashMap.put("expConf", DebugBucketConfigs.getBucketIndividualConfig2());
        callJsToJson(callback, JSON.toJSON(hashMap));
    }

    @JavascriptInterface
    public void gotoCommentSection() {
        // Prefers the detail bar host and falls back to a DetailWebControl host.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (ScriptInterface.this.mIDetailInterface != null) {
                    ScriptInterface.this.mIDetailInterface.changeToComment();
                } else if (ScriptInterface.this.mIDetail instanceof DetailWebControl) {
                    ((DetailWebControl) ScriptInterface.this.mIDetail).changeToComment();
                }
            }
        });
    }

    @JavascriptInterface
    public void openNativeUrl(String url) {
        if (url != null) {
            // http and https URLs (case-insensitive) open in a VIEW intent; anything else is
            // treated as an app scheme through openApp.
            if (url.toLowerCase(Locale.US).startsWith("http")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                this.mContext.startActivity(intent);
            } else {
                openApp(null, url);
            }
        }
    }

    @JavascriptInterface
    public void report(String reportData) {
        // Sends the WebView's user agent with the report, or "" when the WebView or its settings
        // are gone.
        String userAgent = this.mWebView != null && this.mWebView.getSettings() != null ? this.mWebView.getSettings().getUserAgentString() : "";
        ((IFeedsService) AppManifest.getInstance().queryService(IFeedsService.class)).reporEvent(reportData, userAgent, this.mItem);
    }

    /**
     * Stores the callback id and name that canCallback and onSend use, registers this object with
     * the comment service, then opens the publish dialog for an item keyed by that id.
     */
    @JavascriptInterface
    public void showPublishCommentView(String commentCallbackId, String commentCallback) {
        this.mCommentCallbackId = commentCallbackId;
        this.commentCallback = commentCallback;
        Item item = new Item();
        item.commentid = commentCallbackId;
        Intent intent = new Intent();
        intent.putExtra("com.tencent.reading.write", (Parcelable) item);
        if (this.mItem != null && this.mItem.getChlid().length() > 0) {
            intent.putExtra("com.tencent.reading.write.channel", this.mItem.getChlid());
        }
        ((IFeedsService) AppManifest.getInstance().queryService(IFeedsService.class)).registeCommentCallback(this);
        ((IFeedsService) AppManifest.getInstance().queryService(IFeedsService.class)).showPublishDialog(this.mContext, intent.getExtras());
    }

    @JavascriptInterface
    public void showCommentBar(int positionX, int positionY, String text, int mode) {
        ((IFeedsService) AppManifest.getInstance().queryService(IFeedsService.class)).showCommentBar(this.mContext, this.mCommentBarCallback, this.mActionBarCallBack, this.mWebView, this.mItem, text, mode);
    }

    @JavascriptInterface
    public void showNews(String url, String from) {
        // An empty source defaults to "inner", and the fixed channel "news_news_top" is attached.
        Router.createRequest(this.mContext, url, TextUtils.isEmpty(from) ? "inner" : from).withExtra("com.tencent_news_detail_chlid", "news_news_top").start();
    }
}
