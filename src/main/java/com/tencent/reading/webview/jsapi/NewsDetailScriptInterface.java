/*
 * Bridges JavaScript running in a news article WebView to native features: a floating native video
 * player laid over the page, floating GIF players, image galleries, audio and music playback, app
 * download progress, navigation to related screens and event reporting. Most JS calls arrive off
 * the UI thread, so view work is posted to the main thread. The video and GIF layers are tall
 * absolute layouts whose children sit at page coordinates sent by JS in dp; onScrollChanged
 * scrolls them with the WebView so the native views track the page. doShowFloatVideoPlay creates
 * the player and layer on first use; updateVideoPosition, verticalVideoViewChange and
 * applyFullScreen/applyInnerScreen then reuse the shared inner* geometry; destory releases
 * everything.
 */
package com.tencent.reading.webview.jsapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.commerce.ad.AdWidgetController;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kkcontext.feeds.detail.IKbWeiboService;
import com.tencent.reading.kkvideo.detail.controls.VideoPlayer;
import com.tencent.reading.kkvideo.view.VideoNetworkTipsDialog;
import com.tencent.reading.live.barrage.BarrageManager;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.Image;
import com.tencent.reading.model.pojo.ImgTxtLiveImage;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.Keywords;
import com.tencent.reading.model.pojo.Novel;
import com.tencent.reading.model.pojo.OpenApp;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.VideoSizeInfo;
import com.tencent.reading.model.pojo.VideoSizeInfoData;
import com.tencent.reading.model.pojo.Weibo;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.module.detail.DetailHost;
import com.tencent.reading.module.rad.jsapi.AdAutoScroller;
import com.tencent.reading.module.rad.jsapi.DownloadBridge;
import com.tencent.reading.module.rad.jsapi.JsAdPosInfo;
import com.tencent.reading.module.rad.jsapi.RadDownloadTaskInfo;
import com.tencent.reading.module.rad.jsapi.RadSdkDownloadWrapper;
import com.tencent.reading.module.rad.report.events.AppInstallReporter;
import com.tencent.reading.module.webdetails.AbsNewsActivity;
import com.tencent.reading.module.webdetails.DetailActivityContract;
import com.tencent.reading.module.webdetails.NewsDetailController;
import com.tencent.reading.module.webdetails.jscallback.NewsAudioPlayer;
import com.tencent.reading.module.webdetails.jscallback.NewsDetailImageCache;
import com.tencent.reading.module.webdetails.jscallback.JsCallbackMgr;
import com.tencent.reading.module.webdetails.jscallback.VideoViewController;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.search.ISearchProxy;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.CommentReplyListActivity;
import com.tencent.reading.ui.LivePreViewActivityForCommentImage;
import com.tencent.reading.ui.view.FloatGifPlayerView;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.ui.view.ListCoverView;
import com.tencent.reading.ui.view.NewsDetailView;
import com.tencent.reading.ui.view.NewsWebView;
import com.tencent.reading.ui.view.RoundOutlineUtil;
import com.tencent.reading.ui.view.ViewWeiboBar;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.ui.view.player.PlayerViewControl;
import com.tencent.reading.ui.view.player.VideoPlayManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.DislikeHelper;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.WeiboUrlBuilder;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.webview.FloatGifPlayerManager;
import com.tencent.reading.webview.selection.MyAbsoluteLayout;
import com.tencent.reading.webview.utils.IFloatGifInterface;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.basecomponent.base.webview.ChromeVersionUtils;
import com.tencent.thinker.bizmodule.image.DetailPreViewActivity;
import com.tencent.thinker.bizmodule.image.GalleryDetailActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.lifecycle.ComponentVisibilityCallback;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.thinker.framework.base.model.ItemConverter;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the JS entry points, an instance is the touch listener used to forward gestures to the
 * player, the VideoPlayer target whose startPlay replays the last requested video, the
 * download-state listener of the download wrapper, the view-state listener of vertical videos and
 * an HTTP receive listener.
 */
public class NewsDetailScriptInterface extends ScriptInterface implements View.OnTouchListener, VideoPlayer,
        RadSdkDownloadWrapper.DownloadStateListener, NewPlayerVideoView.ViewStateListener, HttpRecvListener {
    /**
     * Bottom margin used by shouldHideFloatGifView: a GIF whose bottom lies within this many
     * pixels of the viewport bottom counts as not yet visible.
     */
    private static final int BTN_MORE_HEIGHT = DeviceUtils2.dipToPx(20);
    /**
     * Height reserved for the navigation bar when doDoodleShare decides whether the video's bottom
     * edge runs off the bottom of the screen.
     */
    public static final int NAV_HEIGHT = DeviceUtils2.dipToPx(54);
    /**
     * Layer as tall as the page content that holds mPlayerView at absolute pixel coordinates; it
     * is scrolled to the WebView's scrollY so the player stays over its placeholder in the page.
     */
    public MyAbsoluteLayout absFloatView;
    /**
     * Type, URL and vid of the last playVideo call, kept so that startPlay can replay that request
     * after the network tips dialog confirms.
     */
    private String currVType;
    private String currVUrl;
    /**
     * Vid of the video currently shown in the floating layer; set to "" when playback completes or
     * stops, which stops onScrollChanged from requesting position updates.
     */
    public String currVid;
    private String pendingVid;
    /**
     * Raw JSON last passed to showFloatVideoPlay.
     */
    private String currVideoStr;
    /**
     * Touch coordinates recorded by onTouch: start on ACTION_DOWN, end on ACTION_DOWN and
     * ACTION_MOVE.
     */
    private float endX;
    private float endY;
    /**
     * Video placeholder geometry in page dp as reported by JS; every layout converts it with
     * DeviceUtils2.dipToPx, so these must stay in dp and never hold pixels.
     */
    public float innerH;
    public float innerW;
    public float innerX;
    public float innerY;
    /**
     * Set when a WebView height change asks JS for the video's new position, cleared when
     * updateVideoPosition receives the reply.
     */
    public boolean isWaitVideoCallBack;
    private int mCurrentScrollY;
    /**
     * Layer for floating GIF players, created lazily by doShowFloatGifPlayer and inserted below
     * absFloatView by addFloatContainer.
     */
    public MyAbsoluteLayout mFloatGifContainer;
    public IFloatGifInterface mFloatGifManager;
    public AdAutoScroller mJsAdAutoScroller;
    /**
     * Confirmation dialog shown by playVideo when NetStatusChecker reports not connected; built
     * once and reused on later calls.
     */
    private Dialog mNetStatusDialog;
    private int mParentScrollViewScrollY;
    public NewPlayerVideoView mPlayerView;
    public PopupWindow mPopupWindow;
    /**
     * Name of the JS function registered through registerDownloadCallBackListener; while it is
     * empty, download state changes are not forwarded to the page.
     */
    private String mRadDownloadCallback;
    /**
     * Volatile because getDownloadJsWrapper creates it with double-checked locking from whatever
     * thread JS calls on.
     */
    private volatile DownloadBridge mRadDownloadJsWrapper;
    /**
     * NewsDetailView scroll offset saved when entering full screen and scrolled back when leaving;
     * zero means nothing to restore.
     */
    private int mSavedScrollY;
    /**
     * WebView content height captured when a floating layer is created or updated; the layer
     * height is its dp-to-px value, and zero makes the height-change and position handlers do
     * nothing.
     */
    protected int mWebViewHeight;
    private float startX;
    private float startY;
    public PlayerViewControl videoPlayManager;
    /**
     * Reused hit-test rectangle so onTouch does not allocate on every event.
     */
    final Rect frame = new Rect();
    /**
     * GIF player views keyed by GIF URL, so a second request for the same URL only repositions the
     * existing view.
     */
    Map<String, View> mGifPlayerMap = new HashMap<>();
    /**
     * Novel element ids already reported, so bossElementExposure sends at most one exposure per
     * element for this instance.
     */
    HashMap<String, String> novelMap = new HashMap<>();
    public Activity mContext;
    public NewsWebView mWebView;
    public JsCallbackMgr mJsCallbackMgr;
    private NewsDetailImageCache mImageLoadMgr;
    public NewsAudioPlayer mAudioPlayMgr;
    public NewsAudioPlayer mQQMusicPlayMgr;
    public VideoViewController mVideoPlayMgr;
    public AbsNewsActivity mDetailContentManager;
    public NewsDetailView mNewsDetailView;

    /**
     * Takes the helpers it needs out of the callback manager; the detail context passed to the
     * superclass is also kept as mDetailContentManager, and webView must be a NewsWebView or the
     * cast throws ClassCastException.
     */
    public NewsDetailScriptInterface(Activity activity, DetailHost iDetail, JsCallbackMgr jsCallbackMgr, WebView webView, NewsDetailView newsDetailView) {
        super(activity, iDetail, webView, null, null, jsCallbackMgr.detailContext);
        this.mContext = activity;
        this.mWebView = (NewsWebView) webView;
        this.mJsCallbackMgr = jsCallbackMgr;
        this.mImageLoadMgr = jsCallbackMgr.detailReleasable;
        this.mAudioPlayMgr = jsCallbackMgr.primaryLifecycleHelper;
        this.mQQMusicPlayMgr = jsCallbackMgr.secondaryLifecycleHelper;
        this.mVideoPlayMgr = jsCallbackMgr.subscriptionHelper;
        this.mDetailContentManager = jsCallbackMgr.detailContext;
        this.mNewsDetailView = newsDetailView;
    }

    /**
     * Clears the URL map first and then empties the container and destroys the GIF manager; both
     * views and manager may still be null if no GIF was ever shown.
     */
    private void destroyFloatGif() {
        this.mGifPlayerMap.clear();
        MyAbsoluteLayout myAbsoluteLayout = this.mFloatGifContainer;
        if (myAbsoluteLayout != null) {
            myAbsoluteLayout.removeAllViews();
        }
        IFloatGifInterface iFloatGifInterface = this.mFloatGifManager;
        if (iFloatGifInterface != null) {
            iFloatGifInterface.destroy();
        }
    }

    /**
     * Shows or moves the native floating video for the JSON request from showFloatVideoPlay; any
     * missing key or parse failure throws into the catch at the end and the request is dropped
     * with only a logged stack trace.
     */
    @JavascriptInterface
    private void doShowFloatVideoPlay(final String videoJson) {
        if (this.mWebView == null) {
            return;
        }
        // Posted to the main thread because everything below creates or moves views.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // getString and getInt throw JSONException for any absent key, so all eight
                    // fields plus x, y, w and h must be present.
                    JSONObject jSONObject = new JSONObject(videoJson);
                    String videoType = jSONObject.getString("currVType");
                    String videoUrl = jSONObject.getString("currVUrl");
                    String vid = jSONObject.getString("currVid");
                    String coverImage = jSONObject.getString("currVImg");
                    String duration = jSONObject.getString("duration");
                    int screenType = jSONObject.getInt("screenType");
                    String videoDesc = jSONObject.getString("videoDesc");
                    VideoInfo videoInfo = NewsDetailScriptInterface.this.mWebView.getVideoInfo(vid);
                    // The WebView must already know this vid; otherwise the request is ignored
                    // before any player state changes.
                    if (videoInfo == null) {
                        return;
                    }
                    String playUrl = videoInfo.getPlayUrl();
                    String playMode = videoInfo.getPlayMode();
                    if (coverImage != null && coverImage.contains("get_image_scheme_id")) {
                        int indexOf = coverImage.indexOf("get_image_scheme_id") - 1;
                        if (indexOf > 0) {
                            coverImage = coverImage.substring(0, indexOf);
                        }
                    }
                    // Both audio players are stopped so the video does not play over article
                    // audio.
                    NewsDetailScriptInterface.this.mAudioPlayMgr.stopAndClear();
                    NewsDetailScriptInterface.this.mQQMusicPlayMgr.stopAndClear();
                    // Below Ice Cream Sandwich no floating player is built; the request goes
                    // through playVideo, which opens a separate player screen.
                    if (!SdkVersion.isAtLeastIceCreamSandwich()) {
                        NewsDetailScriptInterface.this.playVideo(vid, videoType, videoUrl);
                        return;
                    }
                    // A hidden layer (hidden by the stop or complete callbacks) is made visible
                    // again; an attached visible layer already playing the same vid means nothing
                    // to do, while a different vid resumes the player before it is reconfigured.
                    if (NewsDetailScriptInterface.this.absFloatView != null && NewsDetailScriptInterface.this.absFloatView.getVisibility() == View.GONE) {
                        NewsDetailScriptInterface.this.absFloatView.setVisibility(View.VISIBLE);
                    } else if (NewsDetailScriptInterface.this.absFloatView != null && NewsDetailScriptInterface.this.absFloatView.getParent() != null && NewsDetailScriptInterface.this.absFloatView.getVisibility() == View.VISIBLE) {
                        if (vid.equals(NewsDetailScriptInterface.this.currVid)) {
                            return;
                        }
                        if (NewsDetailScriptInterface.this.videoPlayManager != null) {
                            NewsDetailScriptInterface.this.videoPlayManager.resumeVideo();
                        }
                    }
                    // Stored before the create-or-reposition branch because both branches lay the
                    // player out from these four dp values.
                    NewsDetailScriptInterface.this.innerX = Float.valueOf(jSONObject.getString("x")).floatValue();
                    NewsDetailScriptInterface.this.innerY = Float.valueOf(jSONObject.getString("y")).floatValue();
                    NewsDetailScriptInterface.this.innerW = Float.valueOf(jSONObject.getString("w")).floatValue();
                    NewsDetailScriptInterface.this.innerH = Float.valueOf(jSONObject.getString("h")).floatValue();
                    // Type "2" is treated as live: the player is created as type 2, muted, allowed
                    // barrage, and paused right after it starts.
                    final boolean isLiveVideo = "2".equals(videoType);
                    videoInfo.setVid(vid);
                    videoInfo.setPlayUrl(playUrl);
                    videoInfo.setPlayMode(playMode);
                    // First request only: builds the player, its listener, the page-tall layer and
                    // the height-change hook; later requests take the else branch and just move
                    // the existing player.
                    if (NewsDetailScriptInterface.this.videoPlayManager == null) {
                        NewsDetailScriptInterface.this.videoPlayManager = VideoPlayManager.createDefaultPlayer(NewsDetailScriptInterface.this.mContext, isLiveVideo ? 2 : 1, new ListCoverView(NewsDetailScriptInterface.this.mContext));
                        NewsDetailScriptInterface.this.videoPlayManager.setMute(isLiveVideo);
                        NewsDetailScriptInterface newsDetailScriptInterface = NewsDetailScriptInterface.this;
                        newsDetailScriptInterface.mPlayerView = newsDetailScriptInterface.videoPlayManager.getVideoView();
                        RoundOutlineUtil.setRoundOutline(NewsDetailScriptInterface.this.mPlayerView, ChannelDimens.getCornerRadius());
                        NewsDetailScriptInterface.this.mPlayerView.setCanHandleTouchEvent(false);
                        NewsDetailScriptInterface.this.mPlayerView.setLockScreen(true);
                        NewsDetailScriptInterface.this.mPlayerView.setIsAllowRightSlideExit(false);
                        NewsDetailScriptInterface.this.mVideoPlayMgr.videoPlayer = NewsDetailScriptInterface.this.videoPlayManager;
                        if (isLiveVideo) {
                            // Barrage is allowed only when remote config value
                            // getCloseVideoBarrage is 0, an item is set and its forbid_barrage is
                            // 0 or 3; any other forbid_barrage value turns it off.
                            boolean allowDanmu = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getCloseVideoBarrage() == 0 && NewsDetailScriptInterface.this.mItem != null && (NewsDetailScriptInterface.this.mItem.forbid_barrage == 0 || NewsDetailScriptInterface.this.mItem.forbid_barrage == 3);
                            if (NewsDetailScriptInterface.this.mPlayerView != null) {
                                NewsDetailScriptInterface.this.mPlayerView.setAllowDanmu(allowDanmu);
                            }
                        }
                        // Completion and stop both restore the page's own cover, clear currVid and
                        // hide the layer, so the next showFloatVideoPlay sees a GONE layer and
                        // reuses it; restoreVideoCover runs first because it sends the current
                        // currVid to JS.
                        NewsDetailScriptInterface.this.videoPlayManager.addControllerStateListener(new VideoPlayManager.PlayStateListener() {
                            @Override
                            public void onStatusChanged(int status) {
                            }

                            @Override
                            public void onVideoComplete() {
                                NewsDetailScriptInterface.this.restoreVideoCover();
                                // Only when the saved Chrome version is below 40, the page is
                                // scrolled by one pixel through JS after its cover is restored.
                                if (ChromeVersionUtils.getSavedChromeVersion() < 40 && NewsDetailScriptInterface.this.mWebView != null) {
                                    NewsDetailScriptInterface.this.mWebView.loadUrl("javascript:window.scrollBy(0, -1);");
                                }
                                NewsDetailScriptInterface.this.currVid = "";
                                NewsDetailScriptInterface.this.absFloatView.setVisibility(View.GONE);
                                NewsDetailScriptInterface.this.mPlayerView.setViewState(0, false);
                                if (NewsDetailScriptInterface.this.videoPlayManager != null) {
                                    NewsDetailScriptInterface.this.videoPlayManager.release();
                                }
                                if (isLiveVideo) {
                                    NewsDetailScriptInterface.this.mPlayerView.resumeController();
                                    BarrageManager.getInstance().clearListeners();
                                }
                            }

                            @Override
                            public void onVideoPause() {
                            }

                            @Override
                            public void onVideoStart() {
                                // Right-slide exit is enabled only once playback starts; it was
                                // disabled when the player was created.
                                if (NewsDetailScriptInterface.this.mPlayerView != null) {
                                    NewsDetailScriptInterface.this.mPlayerView.setIsAllowRightSlideExit(true);
                                    if (isLiveVideo) {
                                        NewsDetailScriptInterface.this.mPlayerView.pausePlayback();
                                    }
                                }
                            }

                            @Override
                            public void onVideoStop(int reason) {
                                // Unlike completion, a stop does not release the player, so the
                                // same instance can be reused by the next request.
                                NewsDetailScriptInterface.this.restoreVideoCover();
                                NewsDetailScriptInterface.this.currVid = "";
                                NewsDetailScriptInterface.this.absFloatView.setVisibility(View.GONE);
                                if (NewsDetailScriptInterface.this.mPlayerView != null) {
                                    NewsDetailScriptInterface.this.mPlayerView.setViewState(0, false);
                                    if (isLiveVideo) {
                                        NewsDetailScriptInterface.this.mPlayerView.resumeController();
                                        BarrageManager.getInstance().clearListeners();
                                    }
                                }
                            }
                        });
                        NewsDetailScriptInterface newsDetailScriptInterface2 = NewsDetailScriptInterface.this;
                        // The layer must cover the whole page, so its height is the content height
                        // converted to pixels and rounded up: 3000 dp of content at density 3
                        // gives 9000 px.
                        newsDetailScriptInterface2.mWebViewHeight = newsDetailScriptInterface2.mWebView.getContentHeight();
                        NewsDetailScriptInterface newsDetailScriptInterface3 = NewsDetailScriptInterface.this;
                        newsDetailScriptInterface3.absFloatView = new MyAbsoluteLayout(newsDetailScriptInterface3.mContext);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // Player size and offset inside the layer are the placeholder's dp
                        // geometry converted to pixels, e.g. x 16, y 420, w 328, h 184 at density
                        // 2 become 32, 840, 656, 368.
                        MyAbsoluteLayout.LayoutParams layoutParams2 = new MyAbsoluteLayout.LayoutParams(DeviceUtils2.dipToPx(NewsDetailScriptInterface.this.innerW), DeviceUtils2.dipToPx(NewsDetailScriptInterface.this.innerH), DeviceUtils2.dipToPx(NewsDetailScriptInterface.this.innerX), DeviceUtils2.dipToPx(NewsDetailScriptInterface.this.innerY));
                        NewsDetailScriptInterface.this.absFloatView.addView(NewsDetailScriptInterface.this.mPlayerView, layoutParams2);
                        // The layer is handed to the video helper with match-parent params; its
                        // params are then read back and only the height is replaced with the page
                        // height.
                        NewsDetailScriptInterface.this.mVideoPlayMgr.setCustomView(NewsDetailScriptInterface.this.absFloatView, layoutParams);
                        ViewGroup.LayoutParams layoutParams3 = NewsDetailScriptInterface.this.absFloatView.getLayoutParams();
                        layoutParams3.height = (int) Math.ceil(DeviceUtils2.dipToPxFloat((float) NewsDetailScriptInterface.this.mWebViewHeight));
                        NewsDetailScriptInterface.this.absFloatView.setLayoutParams(layoutParams3);
                        if (NewsDetailScriptInterface.this.mDetailContentManager != null) {
                            // Registers this interface on the detail manager's WebView manager so
                            // the detail screen can reach the floating player.
                            NewsDetailScriptInterface.this.mDetailContentManager.webViewManager.scriptInterface = NewsDetailScriptInterface.this;
                        }
                        // When the page height changes, JS is asked to report the placeholder's
                        // new position through updateVideoPosition; skipped in view state 1, where
                        // the player fills the screen instead of following the page.
                        NewsDetailScriptInterface.this.mWebView.setOnSizeChanged(new NewsWebView.HeightChangeListener() {
                            @Override
                            public void onHeightChangeed() {
                                if (NewsDetailScriptInterface.this.mWebView != null && NewsDetailScriptInterface.this.absFloatView != null && NewsDetailScriptInterface.this.mPlayerView != null && NewsDetailScriptInterface.this.mWebViewHeight != 0 && NewsDetailScriptInterface.this.mPlayerView.getViewState() != 1) {
                                    NewsDetailScriptInterface.this.isWaitVideoCallBack = true;
                                    NewsDetailScriptInterface.this.mWebView.loadUrl("javascript:updateVidePosition('" + NewsDetailScriptInterface.this.currVid + "')");
                                }
                            }
                        });
                    } else {
                        MyAbsoluteLayout.LayoutParams layoutParams4 = new MyAbsoluteLayout.LayoutParams(DeviceUtils2.dipToPx(NewsDetailScriptInterface.this.innerW), DeviceUtils2.dipToPx(NewsDetailScriptInterface.this.innerH), DeviceUtils2.dipToPx(NewsDetailScriptInterface.this.innerX), DeviceUtils2.dipToPx(NewsDetailScriptInterface.this.innerY));
                        NewsDetailScriptInterface.this.mPlayerView.setLayoutParams(layoutParams4);
                    }
                    // Aligns the layer with the current WebView scroll so the page coordinates set
                    // above land over the placeholder.
                    NewsDetailScriptInterface.this.absFloatView.scrollTo(0, NewsDetailScriptInterface.this.mWebView.getScrollY());
                    Item item = NewsDetailScriptInterface.this.getItem();
                    NewsDetailScriptInterface.this.mPlayerView.setCoverContent(coverImage, duration, false);
                    // Fills the item's channel video vid only when it is empty; getVideo_channel()
                    // and getVideo() must be non-null here or the exception drops the request.
                    if (item != null && TextUtils.isEmpty(item.getVideo_channel().getVideo().getVid())) {
                        item.getVideo_channel().getVideo().setVid(videoInfo.getVid());
                    }
                    NewsDetailScriptInterface.this.videoPlayManager.playVideo(videoInfo.getVid(), isLiveVideo, videoDesc, item, NewsDetailScriptInterface.this.mChild, videoInfo.piantou, -1);
                    // screenType 1 marks a vertical video: this object becomes the view-state
                    // listener so changeState can switch the layout; any other value clears the
                    // listener.
                    if (screenType == 1) {
                        NewsDetailScriptInterface.this.mPlayerView.setIsVerticalVideo(true);
                        NewsDetailScriptInterface.this.mPlayerView.setViewStateChangeListener(NewsDetailScriptInterface.this);
                    } else {
                        NewsDetailScriptInterface.this.mPlayerView.setIsVerticalVideo(false);
                        NewsDetailScriptInterface.this.mPlayerView.setViewStateChangeListener(null);
                    }
                    // currVid is set before getVideoSizeInfo because that lookup matches entries
                    // against currVid.
                    NewsDetailScriptInterface.this.currVid = videoInfo.getVid();
                    NewsDetailScriptInterface.this.getVideoSizeInfo();
                    NewsDetailScriptInterface.this.videoPlayManager.play(item, NewsDetailScriptInterface.this.mChild, false);
                    NewPlayerVideoView videoView;
                    // Only type "10" hands the VideoInfo play URL to the view; every other type
                    // passes an empty URL.
                    if ("10".equals(videoType)) {
                        videoView = NewsDetailScriptInterface.this.videoPlayManager.getVideoView();
                    } else {
                        videoView = NewsDetailScriptInterface.this.videoPlayManager.getVideoView();
                        playUrl = "";
                    }
                    videoView.playVideo(playUrl);
                    // The page hides its own cover for this vid once the native player is on top.
                    NewsDetailScriptInterface.this.mWebView.loadUrl("javascript:hideVideoCover('" + NewsDetailScriptInterface.this.currVid + "')");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Double-checked lazy creation; stays null when the activity is not a
     * LifeCycleBaseFragmentActivity, so every caller checks for null.
     */
    private DownloadBridge getDownloadJsWrapper() {
        if (this.mRadDownloadJsWrapper == null && (this.mContext instanceof LifeCycleBaseFragmentActivity)) {
            synchronized (this) {
                if (this.mRadDownloadJsWrapper == null) {
                    this.mRadDownloadJsWrapper = new RadSdkDownloadWrapper(this.mContext, this);
                }
            }
        }
        return this.mRadDownloadJsWrapper;
    }

    /**
     * The bundled placeholder image is ignored. Otherwise passes all five image lists and the
     * tapped index (toIntSafe on the string) to the preview screen, started for result with
     * request code 1024.
     */
    private void launchZoomActivity(String url, String index) {
        if (url.equals("file:///android_asset/default_img.png")) {
            return;
        }
        BossReporter.trackEvent(this.mContext, "boss_detail_img_click_zoom");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this.mContext, DetailPreViewActivity.class);
        intent.putStringArrayListExtra("com.tencent.reading.view_image", this.mImageLoadMgr.imageUrls);
        intent.putStringArrayListExtra("com.tencent.reading.desc_image", this.mImageLoadMgr.descUrls);
        intent.putStringArrayListExtra("com.tencent.reading.view_compress_image", this.mImageLoadMgr.compressUrls);
        intent.putStringArrayListExtra("com.tencent.reading.view_orig_image", this.mImageLoadMgr.originUrls);
        intent.putStringArrayListExtra("com.tencent.reading.view_gif_image", this.mImageLoadMgr.gifUrls);
        intent.putExtra("com.tencent.reading.detail", (Parcelable) getItem());
        intent.putExtra("com.tencent_news_detail_chlid", this.mChild);
        intent.putExtra("index", StringUtils2.toIntSafe(index));
        this.mContext.startActivityForResult(intent, 1024);
    }

    /**
     * Walks two parents up from the layer; only when that is a NewsDetailView whose own parent is
     * a FrameLayout is the detail view resized to fill that frame.
     */
    private void makeFloatViewFillParent() {
        if (this.absFloatView.getParent() != null && (this.absFloatView.getParent().getParent() instanceof NewsDetailView)) {
            NewsDetailView newsDetailView = (NewsDetailView) this.absFloatView.getParent().getParent();
            if (newsDetailView != null && (newsDetailView.getParent() instanceof FrameLayout)) {
                newsDetailView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * True only when index is inside originUrls, the slot is not a GIF (gifUrls too short or its
     * entry null or empty) and the image loader's cache file for that original URL exists. With
     * originUrls of size 3 and gifUrls ["", "g.gif"], index "1" is a GIF and gives false, while
     * index "2" is past gifUrls and goes to the cache check. A non-numeric index throws
     * NumberFormatException.
     */
    @JavascriptInterface
    private Boolean origUrlIsExit(String index, String unused) {
        boolean exists = false;
        if (this.mImageLoadMgr.originUrls != null && this.mImageLoadMgr.originUrls.size() > 0 && Integer.parseInt(index) < this.mImageLoadMgr.originUrls.size() && (Integer.parseInt(index) >= this.mImageLoadMgr.gifUrls.size() || this.mImageLoadMgr.gifUrls.get(Integer.parseInt(index)) == null || "".equals(this.mImageLoadMgr.gifUrls.get(Integer.parseInt(index))))) {
            String originUrl = this.mImageLoadMgr.originUrls.get(Integer.parseInt(index));
            File cacheFile = ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication().getApplicationContext()).load(originUrl).getCacheFile();
            if (cacheFile != null && cacheFile.exists()) {
                exists = true;
            }
        }
        return exists;
    }

    /**
     * Only reset=true has an effect: it jumps the header scroll view to the top; false leaves it
     * where it is.
     */
    private void setParentScrollY(boolean reset) {
        if (reset) {
            AbsNewsActivity absNewsActivity = this.mDetailContentManager;
            if (absNewsActivity != null && absNewsActivity.getHeaderScrollView() != null) {
                this.mDetailContentManager.getHeaderScrollView().scrollToTopNow();
            }
        }
    }

    /**
     * Handles vertical-video view states: 1 expands player and layer to fill the parent, 0
     * restores the in-page layout, other values only mute. Volume is set to 0 in every state
     * whenever a player exists.
     */
    private void verticalVideoViewChange(int state) {
        if (this.absFloatView == null || this.mPlayerView == null) {
            return;
        }
        PlayerViewControl playerViewControl = this.videoPlayManager;
        if (playerViewControl != null) {
            playerViewControl.setVolume(0);
        }
        if (state != 0) {
            if (state == 1) {
                this.mDetailContentManager.setFullScreen(true);
                int scrollY = this.mNewsDetailView.getScrollY();
                this.mSavedScrollY = scrollY;
                // The detail view is scrolled back to the top before expanding; the saved offset
                // is scrolled forward again in state 0.
                if (scrollY != 0) {
                    this.mNewsDetailView.scrollBy(0, -scrollY);
                }
                makeFloatViewFillParent();
                ViewGroup.LayoutParams layoutParams = this.absFloatView.getLayoutParams();
                // -1 is MATCH_PARENT for both the layer and the player params below.
                layoutParams.height = -1;
                layoutParams.width = -1;
                this.absFloatView.setLayoutParams(layoutParams);
                this.absFloatView.scrollTo(0, 0);
                this.absFloatView.bringToFront();
                MyAbsoluteLayout.LayoutParams layoutParams2 = new MyAbsoluteLayout.LayoutParams(-1, -1, 0, 0);
                this.mPlayerView.setLayoutParams(layoutParams2);
                this.mPlayerView.bringToFront();
                setParentScrollY(true);
            }
            return;
        }
        this.mDetailContentManager.setFullScreen(false);
        // Restores the offset saved on entry and zeroes it so a second state-0 call does not
        // scroll again.
        if (this.mSavedScrollY != 0) {
            this.mNewsDetailView.scrollBy(0, this.mSavedScrollY);
            this.mSavedScrollY = 0;
        }
        ViewGroup.LayoutParams layoutParams3 = this.absFloatView.getLayoutParams();
        // The layer goes back to page height and the player back to its placeholder geometry, then
        // is scrolled to the WebView scroll so it lines up with the page.
        layoutParams3.height = (int) Math.ceil(DeviceUtils2.dipToPxFloat((float) this.mWebViewHeight));
        layoutParams3.width = -1;
        this.absFloatView.setLayoutParams(layoutParams3);
        MyAbsoluteLayout.LayoutParams layoutParams4 = new MyAbsoluteLayout.LayoutParams(DeviceUtils2.dipToPx(this.innerW), DeviceUtils2.dipToPx(this.innerH), DeviceUtils2.dipToPx(this.innerX), DeviceUtils2.dipToPx(this.innerY));
        this.mPlayerView.setLayoutParams(layoutParams4);
        this.absFloatView.bringToFront();
        this.absFloatView.scrollTo(0, this.mWebView.getScrollY());
        setParentScrollY(false);
        // Posted so the content height adjustment runs after the new layout params have been
        // applied.
        this.absFloatView.post(new Runnable() {
            @Override
            public void run() {
                NewsDetailScriptInterface.this.mDetailContentManager.onAdjustWebViewContentHeight();
            }
        });
    }

    /**
     * Inserts the given view right below the video layer so floating GIFs never cover the video;
     * removing it first avoids adding the same child twice.
     */
    public void addFloatContainer(ViewGroup viewGroup) {
        if (this.mNewsDetailView != null) {
            this.mNewsDetailView.getContentWrapper().removeView(viewGroup);
            int index = 0;
            // Insert right before the float video layer, or at the end if it is absent
            while (index < this.mNewsDetailView.getContentWrapper().getChildCount() && this.mNewsDetailView.getContentWrapper().getChildAt(index) != this.absFloatView) {
                index++;
            }
            this.mNewsDetailView.getContentWrapper().addView(viewGroup, index);
        }
    }

    @JavascriptInterface
    public void addWeiboclick() {
        // Marks a long press in progress on the detail screen; removeWeiboclick clears the same
        // flag.
        this.mDetailContentManager.setIsLongClick(true);
    }

    /**
     * Runs only when the screen is not already full screen and a floating player exists. Clears
     * FLAG_FORCE_NOT_FULLSCREEN (2048) and sets FLAG_FULLSCREEN (1024) on the window, then gives
     * the layer a height equal to the screen's short side, with the player filling it.
     */
    public void applyFullScreen() {
        AbsNewsActivity absNewsActivity = this.mDetailContentManager;
        if (absNewsActivity != null && !absNewsActivity.isFullScreen && this.absFloatView != null && this.mPlayerView != null) {
            this.mContext.getWindow().clearFlags(2048);
            this.mContext.getWindow().setFlags(1024, 1024);
            this.mDetailContentManager.setFullScreen(true);
            // Saved before scrolling to the top so applyInnerScreen can scroll back by the same
            // amount.
            this.mSavedScrollY = this.mNewsDetailView.getScrollY();
            int savedScrollY = this.mSavedScrollY;
            if (savedScrollY != 0) {
                this.mNewsDetailView.scrollBy(0, -savedScrollY);
            }
            makeFloatViewFillParent();
            this.absFloatView.scrollTo(0, 0);
            ViewGroup.LayoutParams layoutParams = this.absFloatView.getLayoutParams();
            layoutParams.height = DeviceUtils2.getScreenShortSide();
            this.absFloatView.setLayoutParams(layoutParams);
            this.absFloatView.bringToFront();
            MyAbsoluteLayout.LayoutParams layoutParams2 = new MyAbsoluteLayout.LayoutParams(-1, -1, 0, 0);
            this.mPlayerView.setLayoutParams(layoutParams2);
            this.mPlayerView.bringToFront();
            setParentScrollY(true);
        }
    }

    /**
     * Reverses applyFullScreen: window flags and the full-screen state are restored and the saved
     * scroll is reapplied even when no floating player exists; the layer geometry is restored only
     * when it does.
     */
    public void applyInnerScreen() {
        this.mContext.getWindow().clearFlags(1024);
        this.mContext.getWindow().setFlags(2048, 2048);
        this.mDetailContentManager.setFullScreen(false);
        if (this.mSavedScrollY != 0) {
            this.mNewsDetailView.scrollBy(0, this.mSavedScrollY);
            this.mSavedScrollY = 0;
        }
        MyAbsoluteLayout myAbsoluteLayout = this.absFloatView;
        if (myAbsoluteLayout != null && this.mPlayerView != null) {
            ViewGroup.LayoutParams layoutParams = myAbsoluteLayout.getLayoutParams();
            layoutParams.height = (int) Math.ceil(DeviceUtils2.dipToPxFloat((float) this.mWebViewHeight));
            layoutParams.width = -1;
            this.absFloatView.setLayoutParams(layoutParams);
            MyAbsoluteLayout.LayoutParams layoutParams2 = new MyAbsoluteLayout.LayoutParams(DeviceUtils2.dipToPx(this.innerW), DeviceUtils2.dipToPx(this.innerH), DeviceUtils2.dipToPx(this.innerX), DeviceUtils2.dipToPx(this.innerY));
            this.mPlayerView.setLayoutParams(layoutParams2);
            this.absFloatView.bringToFront();
            this.absFloatView.scrollTo(0, this.mWebView.getScrollY());
            setParentScrollY(false);
            // After layout, JS is asked for the placeholder's current position and the content
            // height is recomputed, since the page may have moved while the video filled the
            // screen.
            this.absFloatView.post(new Runnable() {
                @Override
                public void run() {
                    NewsDetailScriptInterface.this.mWebView.loadUrl("javascript:updateVidePosition('" + NewsDetailScriptInterface.this.currVid + "')");
                    NewsDetailScriptInterface.this.mDetailContentManager.onAdjustWebViewContentHeight();
                }
            });
        }
    }

    /**
     * Handles only ids containing "NOVEL"; the exposure is sent once per id, and only when the
     * callback manager resolves the id to a novel. A null id throws NullPointerException.
     */
    @JavascriptInterface
    public void bossElementExposure(String elementId) {
        if (elementId.contains("NOVEL")) {
            Novel novelById = this.mJsCallbackMgr.getNovelById(elementId);
            if (novelById != null && !this.novelMap.containsKey(elementId)) {
                Item subItem = novelById.subItem;
                ElementExposureReporter.create().setArea("article").setElementInfo(ElementInfoFactory.itemElementInfo(subItem, novelById.bookid, novelById.isPay)).send();
                this.novelMap.put(elementId, novelById.bookid);
            }
        }
    }

    @JavascriptInterface
    public void bossReadMoreBtnExposure() {
        // Reports the read-more button exposure with the news id when an item is set; otherwise
        // with no properties.
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        if (this.mItem != null) {
            propertiesSafeWrapper.put("newsId", this.mItem.getId());
        }
        BossReporter.trackEventWithProperties(this.mContext, "boss_detail_novel_button_exposure", propertiesSafeWrapper);
    }

    /**
     * Only parses the index; a non-numeric value throws NumberFormatException back to the JS
     * caller.
     */
    @JavascriptInterface
    public void cancelFollowVideo(String index) {
        Integer.parseInt(index);
    }

    /**
     * View-state callback from a vertical video player; byUser is not used, all states go to
     * verticalVideoViewChange.
     */
    @Override
    public void changeState(int state, boolean byUser) {
        verticalVideoViewChange(state);
    }

    /**
     * Resumes the article audio player on the main thread; continueMusic does the same for the
     * music player.
     */
    @JavascriptInterface
    public void continueAudio() {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (NewsDetailScriptInterface.this.mAudioPlayMgr != null) {
                    NewsDetailScriptInterface.this.mAudioPlayMgr.resumePlay();
                }
            }
        });
    }

    @JavascriptInterface
    public void continueMusic() {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (NewsDetailScriptInterface.this.mQQMusicPlayMgr != null) {
                    NewsDetailScriptInterface.this.mQQMusicPlayMgr.resumePlay();
                }
            }
        });
    }

    /**
     * Teardown: the player is released and stopped, and the video helper's reference to it
     * dropped; the custom layer is detached from the helper, GIFs destroyed and the superclass
     * torn down before the download wrapper is released.
     */
    public void destory() {
        PlayerViewControl playerViewControl = this.videoPlayManager;
        if (playerViewControl != null) {
            playerViewControl.release();
            this.videoPlayManager.stopVideo();
            this.mVideoPlayMgr.videoPlayer = null;
        }
        if (this.mWebView != null && this.absFloatView != null) {
            this.mVideoPlayMgr.setCustomView(null, null);
        }
        destroyFloatGif();
        super.destroy();
        if (this.mRadDownloadJsWrapper != null) {
            this.mRadDownloadJsWrapper.release();
        }
    }

    /**
     * Forwards the tips to the callback manager and reports a like click whose "from" is
     * weibo_detail when the IKbWeiboService says this is a weibo detail page, else news_detail.
     */
    @JavascriptInterface
    public void displayInterestTips(String tips, boolean show) {
        if (this.mContext != null) {
            this.mJsCallbackMgr.displayInterestTips(tips, show);
            Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
            propertiesSafeWrapper.put("from", AppManifest.getInstance().queryService(IKbWeiboService.class).isWeiboDetailPage(this.mContext) ? "weibo_detail" : "news_detail");
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_detail_like_click", propertiesSafeWrapper);
        }
    }

    /**
     * Builds a screenshot for doodle sharing by drawing the window decor view below the status
     * bar, and when a floating video is showing, draws the supplied bitmap over the player's
     * on-screen rectangle, cropped to the part the user can see.
     */
    @JavascriptInterface
    public void doDoodleShare(Bitmap bitmap) {
        View decorView = this.mContext.getWindow().getDecorView();
        if (decorView == null) {
            return;
        }
        try {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            // rect.top is the status bar height; the bitmap is that much shorter than the screen
            // and the canvas is shifted up by it, so the decor view's content starts at row 0.
            int top = rect.top;
            final Bitmap createBitmap = Bitmap.createBitmap(DeviceUtils2.getScreenShortSide(), DeviceUtils2.getScreenLongSide() - top, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            canvas.drawColor(this.mContext.getResources().getColor(R.color.white));
            int save = canvas.save();
            canvas.translate(0.0f, -top);
            decorView.draw(canvas);
            canvas.restoreToCount(save);
            // The frame bitmap is drawn only when a player exists and is not in view state 1.
            if (bitmap != null && this.videoPlayManager != null && this.mPlayerView.getViewState() != 1 && bitmap != null) {
                int videoWidth = DeviceUtils2.dipToPx(this.innerW);
                int videoHeight = DeviceUtils2.dipToPx(this.innerH);
                int videoTop = DeviceUtils2.dipToPx(this.innerY);
                Matrix matrix = new Matrix();
                // Scales the frame to the player's pixel size: a 640x360 frame with innerW 320 dp
                // and innerH 180 dp at density 2 scales by 1.0 in both directions.
                matrix.postScale((float) videoWidth / bitmap.getWidth(), (float) videoHeight / bitmap.getHeight());
                Rect webViewRect = new Rect();
                this.mWebView.getGlobalVisibleRect(webViewRect);
                // Video partly scrolled off the top: with videoTop 500, videoHeight 400 and layer
                // scroll 600 (and a frame 400 rows high), hiddenTop is 100, so the first 100 rows
                // are cut off and the rest is drawn 100 px lower.
                if (this.absFloatView.getScrollY() > videoTop && this.absFloatView.getScrollY() < videoHeight + videoTop) {
                    int hiddenTop = this.absFloatView.getScrollY() - videoTop;
                    bitmap = Bitmap.createBitmap(bitmap, 0, hiddenTop, bitmap.getWidth(), bitmap.getHeight() - hiddenTop);
                    matrix.postTranslate(0.0f, hiddenTop);
                } else {
                    int videoBottom = videoHeight + videoTop;
                    // Video running past the bottom of the screen minus NAV_HEIGHT while the
                    // WebView still shows part of it: only the top visibleHeight rows are kept,
                    // the WebView height plus scroll minus videoTop.
                    if (webViewRect.top + videoBottom + top - this.absFloatView.getScrollY() > DeviceUtils2.getScreenLongSide() - NAV_HEIGHT && webViewRect.bottom - webViewRect.top + this.absFloatView.getScrollY() > videoTop) {
                        int visibleHeight = webViewRect.bottom - webViewRect.top + this.absFloatView.getScrollY() - videoTop;
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), visibleHeight);
                    } else if (this.absFloatView.getScrollY() >= videoBottom || webViewRect.bottom - webViewRect.top + this.absFloatView.getScrollY() <= videoTop) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                }
                if (bitmap != null) {
                    // Moves the frame to screen coordinates: placeholder x plus the WebView's left
                    // edge, and placeholder y plus the WebView's top, minus the status bar and the
                    // layer scroll.
                    matrix.postTranslate(DeviceUtils2.dipToPx(this.innerX) + webViewRect.left, DeviceUtils2.dipToPx(this.innerY) + webViewRect.top - top - this.absFloatView.getScrollY());
                    canvas.drawBitmap(bitmap, matrix, null);
                }
            }
            // The composed screenshot goes to the share manager at once, while the PNG is written
            // to the temp path at quality 100 on a background pool.
            this.shareManager.setDoodle(createBitmap);
            ThreadPoolHelper.execute(new NamedTask("NewsDetailScriptInterface_doDoodleShare") {
                @Override
                public void run() {
                    ImageUtil.savePng(createBitmap, AppPaths.doTmpPath, 100);
                }
            }, 1);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while drawing or saving shows a fixed toast instead of sharing.
            ToastHelper.getInstance().showDefault("截图失败\n请稍后再试");
        }
    }

    /**
     * Looks the player up by the image's GIF URL, so it finds only views created by
     * doShowFloatGifPlayer for that URL; the view is dropped from the map and container and handed
     * back to the manager for reuse.
     */
    @JavascriptInterface
    public void doHideGifPlayerByUrl(final String imageId) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Image image = NewsDetailScriptInterface.this.mJsCallbackMgr.getImage(imageId);
                if (image == null || NewsDetailScriptInterface.this.mWebView == null) {
                    return;
                }
                String gifUrl = image.getGifUrl();
                View view = NewsDetailScriptInterface.this.mGifPlayerMap.get(gifUrl);
                if (view == null || NewsDetailScriptInterface.this.mFloatGifManager == null) {
                    return;
                }
                NewsDetailScriptInterface.this.mGifPlayerMap.remove(gifUrl);
                NewsDetailScriptInterface.this.mFloatGifContainer.removeView(view);
                NewsDetailScriptInterface.this.mFloatGifManager.recycle(view, 0);
            }
        });
    }

    /**
     * Opens the vertical gallery. Each position arrives in page coordinates and is converted in
     * place to screen coordinates before the gallery reads it.
     */
    public void doOpenImagePreview(String imageId, String startImageUrl, int index, ArrayList<GalleryPhotoPositon> positions) {
        // Same marker stripping as the video cover: the URL is cut just before the character
        // preceding "get_image_scheme_id" when that index is positive.
        if (startImageUrl.contains("get_image_scheme_id")) {
            int indexOf = startImageUrl.indexOf("get_image_scheme_id") - 1;
            if (indexOf > 0) {
                startImageUrl = startImageUrl.substring(0, indexOf);
            }
        }
        AbsNewsActivity absNewsActivity = this.mDetailContentManager;
        int scrollY = absNewsActivity != null ? absNewsActivity.getScrollY() : 0;
        for (GalleryPhotoPositon position : positions) {
            // posY in screen terms: + content wrapper Y, - detail view scroll, + title bar height,
            // - status bar, - manager scroll, + container offset. With posY 800, wrapper Y 0,
            // scroll 300, title 120, status 60, manager scroll 0 and offset 0 the result is 560.
            position.posY = (int) (position.posY + this.mNewsDetailView.getContentWrapper().getY());
            position.posY -= this.mNewsDetailView.getScrollY();
            if (this.mDetailContentManager != null) {
                position.posY += this.mDetailContentManager.getTitleBar().getHeight();
            }
            position.posY -= ImmersiveHelper.statusBarHeight;
            position.posY -= scrollY;
            if (this.mIDetail instanceof DetailActivityContract) {
                position.posY += ((DetailActivityContract) this.mIDetail).getContentContainerOffset()[1];
            }
        }
        // The positions are already adjusted when an unknown image id makes this return without
        // opening anything.
        Image image = this.mJsCallbackMgr.getImage(imageId);
        if (image == null) {
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        if (this.mItem != null) {
            bundle.putParcelable("com.tencent.reading.detail", getItem());
        }
        bundle.putString("com.tencent.reading.newsdetail", this.mItem != null ? getItem().getTitle() : "");
        bundle.putString("com.tencent_news_detail_chlid", this.mChild);
        // The index is passed both as a string under the list-item key and as an int under
        // "index".
        bundle.putString("com.tencent_news_list_item", "" + index);
        bundle.putInt("index", index);
        bundle.putString("start_image_url", startImageUrl);
        bundle.putBoolean("vertical_gallery_list", true);
        bundle.putSerializable("list_item_photo_position", positions);
        bundle.putBoolean("preview_type", true);
        PhotoGalleryItem photoGalleryItem = new PhotoGalleryItem();
        // Dimensions come from string fields through toIntSafe, giving the gallery the tapped
        // image's size.
        photoGalleryItem.width = StringUtils2.toIntSafe(image.getWidth());
        photoGalleryItem.height = StringUtils2.toIntSafe(image.getHeight());
        bundle.putSerializable("clicked_item", photoGalleryItem);
        intent.putExtra("need_update_cache", false);
        intent.putStringArrayListExtra("com.tencent.reading.view_image", this.mImageLoadMgr.imageUrls);
        intent.putStringArrayListExtra("com.tencent.reading.desc_image", this.mImageLoadMgr.descUrls);
        intent.putStringArrayListExtra("com.tencent.reading.view_compress_image", this.mImageLoadMgr.compressUrls);
        intent.putStringArrayListExtra("com.tencent.reading.view_orig_image", this.mImageLoadMgr.originUrls);
        intent.putStringArrayListExtra("com.tencent.reading.view_gif_image", this.mImageLoadMgr.gifUrls);
        intent.setClass(this.mContext, GalleryDetailActivity.class);
        intent.putExtras(bundle);
        this.mContext.startActivity(intent);
    }

    /**
     * Opens a separate player screen. Type "1" with a play mode routes to the old live path when
     * the play mode is "1" and to the web video path otherwise, passing the vid and play URL;
     * every other case routes to the live path with the WebView's programme id.
     */
    @JavascriptInterface
    public void doPlayVideo(String vid, String videoType, String videoUrl) {
        Bundle bundle;
        RouteBuilder routeBuilder;
        VideoInfo videoInfo = this.mWebView != null ? this.mWebView.getVideoInfo(vid) : null;
        if (this.mContext == null || videoInfo == null) {
            return;
        }
        // A type "1" VideoInfo with a null play mode falls through to the live branch.
        if (videoType.equals("1") && videoInfo.getPlayMode() != null) {
            String path = TextUtils.equals("1", videoInfo.getPlayMode()) ? "/detail/video/old/live" : "/detail/web/video";
            bundle = new Bundle();
            bundle.putBoolean("is_play_live", false);
            bundle.putBoolean("com.tencent.reading.play.video.copyright", true);
            bundle.putString("com.tencent.reading.play_video", vid);
            bundle.putParcelable("com.tencent.reading.detail", getItem());
            bundle.putString("com.tencent_news_detail_chlid", this.mChild);
            bundle.putString("com.tencent.play_video_url", videoInfo.getPlayUrl());
            routeBuilder = Router.route(this.mContext, path).putAllExtras(bundle);
        } else {
            bundle = new Bundle();
            bundle.putBoolean("com.tencent.reading.play.video.copyright", true);
            bundle.putBoolean("is_play_live", true);
            bundle.putParcelable("com.tencent.reading.detail", getItem());
            if (this.mWebView != null) {
                bundle.putString("com.tencent.reading.play_video", this.mWebView.getProgId());
            }
            bundle.putString("com.tencent_news_detail_chlid", this.mChild);
            routeBuilder = Router.route(this.mContext, "/detail/video/old/live").putAllExtras(bundle);
        }
        routeBuilder.dispatch();
    }

    /**
     * Shows or moves a floating GIF player for JSON {id, x, y, w, h} with geometry in dp; runs on
     * the main thread and drops the request on any parse failure.
     */
    @JavascriptInterface
    public void doShowFloatGifPlayer(final String gifJson) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (NewsDetailScriptInterface.this.mWebView == null) {
                    return;
                }
                try {
                    JSONObject jSONObject = new JSONObject(gifJson);
                    Image image = NewsDetailScriptInterface.this.mJsCallbackMgr.getImage(jSONObject.getString("id"));
                    if (image == null) {
                        return;
                    }
                    String gifUrl = image.getGifUrl();
                    // Geometry is converted to pixels before the visibility check and layout, so
                    // shouldHideFloatGifView compares pixels with pixels.
                    float left = DeviceUtils2.dipToPxFloat(Float.valueOf(jSONObject.getString("x")).floatValue());
                    float top = DeviceUtils2.dipToPxFloat(Float.valueOf(jSONObject.getString("y")).floatValue());
                    float width = DeviceUtils2.dipToPxFloat(Float.valueOf(jSONObject.getString("w")).floatValue());
                    float height = DeviceUtils2.dipToPxFloat(Float.valueOf(jSONObject.getString("h")).floatValue());
                    if (NewsDetailScriptInterface.this.shouldHideFloatGifView(top, height)) {
                        return;
                    }
                    if (NewsDetailScriptInterface.this.mFloatGifManager == null) {
                        NewsDetailScriptInterface.this.mFloatGifManager = new FloatGifPlayerManager(NewsDetailScriptInterface.this.mContext);
                    }
                    // A known GIF URL only gets new layout params; an empty URL never gets a
                    // player.
                    if (NewsDetailScriptInterface.this.mGifPlayerMap.containsKey(gifUrl)) {
                        NewsDetailScriptInterface.this.mGifPlayerMap.get(gifUrl).setLayoutParams(new MyAbsoluteLayout.LayoutParams((int) width, (int) height, (int) left, (int) top));
                    } else if (!TextUtils.isEmpty(gifUrl)) {
                        View view = NewsDetailScriptInterface.this.mFloatGifManager.getView(0);
                        view.setClickable(false);
                        NewsDetailScriptInterface.this.mGifPlayerMap.put(gifUrl, view);
                        if (NewsDetailScriptInterface.this.mFloatGifContainer == null) {
                            // The container is built on first use with height max(page content in
                            // px, screen long side): 1000 dp of content at density 2 gives 2000
                            // px, so with a 2340 px screen the height is 2340.
                            NewsDetailScriptInterface newsDetailScriptInterface = NewsDetailScriptInterface.this;
                            newsDetailScriptInterface.mFloatGifContainer = new MyAbsoluteLayout(newsDetailScriptInterface.mContext);
                            NewsDetailScriptInterface.this.mFloatGifContainer.setClickable(false);
                            ViewGroup.LayoutParams layoutParams = NewsDetailScriptInterface.this.mFloatGifContainer.getLayoutParams();
                            NewsDetailScriptInterface newsDetailScriptInterface2 = NewsDetailScriptInterface.this;
                            newsDetailScriptInterface2.mWebViewHeight = newsDetailScriptInterface2.mWebView.getContentHeight();
                            int max = Math.max((int) Math.ceil(DeviceUtils2.dipToPxFloat((float) NewsDetailScriptInterface.this.mWebViewHeight)), DeviceUtils2.getScreenLongSide());
                            if (layoutParams == null) {
                                layoutParams = new ViewGroup.LayoutParams(-1, max);
                            } else {
                                layoutParams.height = max;
                            }
                            NewsDetailScriptInterface.this.mFloatGifContainer.setLayoutParams(layoutParams);
                            // Inserted below the video layer, so a floating video stays above
                            // every GIF.
                            NewsDetailScriptInterface.this.addFloatContainer(NewsDetailScriptInterface.this.mFloatGifContainer);
                        }
                        MyAbsoluteLayout.LayoutParams layoutParams2 = new MyAbsoluteLayout.LayoutParams((int) width, (int) height, (int) left, (int) top);
                        NewsDetailScriptInterface.this.mFloatGifContainer.addView(view, layoutParams2);
                        // On a height change, JS is asked for the positions of every tracked GIF
                        // in one call, identified by their URLs.
                        NewsDetailScriptInterface.this.mWebView.setOnSizeChanged(new NewsWebView.HeightChangeListener() {
                            @Override
                            public void onHeightChangeed() {
                                if (NewsDetailScriptInterface.this.mWebView != null && NewsDetailScriptInterface.this.mFloatGifContainer != null && NewsDetailScriptInterface.this.mWebViewHeight != 0) {
                                    Iterator<String> it = NewsDetailScriptInterface.this.mGifPlayerMap.keySet().iterator();
                                    StringBuilder sb = new StringBuilder();
                                    // Joins the map keys with commas: keys a.gif and b.gif become
                                    // "a.gif,b.gif".
                                    while (it.hasNext()) {
                                        sb.append(it.next());
                                        if (it.hasNext()) {
                                            sb.append(",");
                                        }
                                    }
                                    NewsDetailScriptInterface.this.mWebView.loadUrl("javascript:updateGifPosition('" + sb + "')");
                                }
                            }
                        });
                        if (view instanceof FloatGifPlayerView) {
                            Item item = NewsDetailScriptInterface.this.getItem();
                            String id;
                            String algVersion;
                            String seqNo;
                            // Item id, algorithm version and sequence number go to the GIF view;
                            // without an item they are all "".
                            if (item != null) {
                                id = item.getId();
                                algVersion = item.getAlg_version();
                                seqNo = item.getSeq_no();
                            } else {
                                id = "";
                                algVersion = "";
                                seqNo = "";
                            }
                            ((FloatGifPlayerView) view).setUrl(gifUrl, image.getUrl(), image.getGifSize(), (int) width, (int) height, id, NewsDetailScriptInterface.this.mChild, algVersion, seqNo);
                        }
                    }
                    // Keeps the GIF layer aligned with the WebView scroll, for new and
                    // repositioned players alike.
                    NewsDetailScriptInterface.this.mFloatGifContainer.scrollTo(0, NewsDetailScriptInterface.this.mWebView.getScrollY());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void downloadStateChanged(String packageName, int state, long downloadedFileSize, long fileSize, boolean fromSdk) {
        // Without a registered JS callback the state change is dropped.
        if (StringUtils2.isEmpty((CharSequence) this.mRadDownloadCallback)) {
            return;
        }
        // Uses the wrapper created by registerDownloadCallBackListener; if it returns no task
        // info, one is built here with the percentage formatted to two decimals: 512 of 2048 bytes
        // gives "25.00", and a zero file size gives "0.00" instead of dividing by zero.
        RadDownloadTaskInfo taskInfo = this.mRadDownloadJsWrapper.createTaskInfo("", packageName, downloadedFileSize, fileSize, state);
        if (taskInfo == null) {
            taskInfo = new RadDownloadTaskInfo();
            taskInfo.packageName = packageName;
            taskInfo.action = this.mRadDownloadJsWrapper.convertState(state);
            taskInfo.fileSize = fileSize;
            taskInfo.downloadedFileSize = downloadedFileSize;
            float percent = fileSize != 0L ? downloadedFileSize * 100.0f / fileSize : 0.0f;
            taskInfo.downPercent = String.format(Locale.CHINA, "%.2f", Float.valueOf(percent));
        }
        callJsToJson(this.mRadDownloadCallback, taskInfo);
    }

    @Override
    @JavascriptInterface
    public void downloadStateChanged(String state, String packageName) {
        if (StringUtils2.isEmpty((CharSequence) this.mRadDownloadCallback)) {
            return;
        }
        // Sends the state unquoted and the package quoted as two JS arguments: state "3" and
        // package "a.b" become 3, "a.b".
        callJs(this.mRadDownloadCallback, state + ", \"" + packageName + "\"");
    }

    @Override
    public void downloadStateChanged(String url, String packageName, int state, long downloadedFileSize, long fileSize) {
        // Listener overload from the wrapper; the URL is not used and the call goes to the
        // five-argument variant with fromSdk false.
        downloadStateChanged(packageName, state, downloadedFileSize, fileSize, false);
    }

    @JavascriptInterface
    public void getAdItemInfo(String callback) {
        if (StringUtils2.isEmpty((CharSequence) callback)) {
            return;
        }
        // Sends the current item as JSON, or "" when there is none.
        callJsToJson(callback, getItem() != null ? getItem() : "");
    }

    @Override
    @JavascriptInterface
    public String getAppVersionName(final String packageName) {
        // A non-empty version name from the superclass counts as installed, and only then is an
        // install report sent; the install state is computed lazily by the Callable with the extra
        // parameter "&ISTC=1".
        String appVersionName = super.getAppVersionName(packageName);
        final boolean installed = !TextUtils.isEmpty(appVersionName);
        if (installed) {
            AppInstallReporter.reportInstallAndDeleteTask(packageName, new Callable() {
                @Override
                public Object call() throws Exception {
                    return getInstallState();
                }

                public AppInstallReporter.AppInstallState getInstallState() {
                    return AppInstallReporter.getAppInstallState(packageName, installed, "&ISTC=1");
                }
            }, false, null);
        }
        return appVersionName;
    }

    @Override
    @JavascriptInterface
    public void getAppVersionName(String packageName, String callback) {
        super.getAppVersionName(packageName, callback);
    }

    /**
     * Returns a JSON object with isOffline "1" when the WebView's processor is ready, a fixed
     * theme "0" and the current channel id.
     */
    @JavascriptInterface
    public String getContextInfo() {
        HashMap hashMap = new HashMap<>();
        hashMap.put("isOffline", this.mWebView.isProcessorReady() ? "1" : "0");
        hashMap.put("theme", "0");
        hashMap.put("channelId", this.mChild);
        return JSON.toJSONString(hashMap);
    }

    @Override
    @JavascriptInterface
    public boolean getGestureQuit() {
        // Always reports gesture quit as disabled; setGestureQuit ignores its argument.
        return false;
    }

    @Override
    protected Item getItem() {
        return this.mItem;
    }

    @JavascriptInterface
    public String getMediaId() {
        // Returns the item's chlid, or "" when no item is set.
        if (this.mItem == null) {
            return "";
        }
        return this.mItem.getChlid();
    }

    @JavascriptInterface
    public String getNewsCategoryIds() {
        // Serializes whatever CategoryIds.fromListItem derives from the current item.
        return JSON.toJSONString(CategoryIds.fromListItem(this.mItem));
    }

    @JavascriptInterface
    public String getNewsId() {
        if (getItem() != null) {
            return getItem().getId();
        }
        return "";
    }

    @JavascriptInterface
    public String getQQUserInfo() {
        // Account type 2; "" when that account is absent or not available, else its fields as
        // JSON.
        UserInfo userInfoForType = UserInfoManager.getInstance().getUserInfoForType(2);
        return (userInfoForType == null || !userInfoForType.isAvailable()) ? "" : JSON.toJSONString(userInfoForType);
    }

    @JavascriptInterface
    public String getRowkey() {
        if (this.mItem == null) {
            return "";
        }
        return this.mItem.getRowkey();
    }

    public void getVideoSizeInfo() {
        // Runs only when NetStatusChecker.isConnected() is false; gives the player the size entry
        // whose vid equals currVid, or null when none matches. mPlayerView must already exist.
        if (!NetStatusChecker.isConnected()) {
            AbsNewsActivity absNewsActivity = this.mDetailContentManager;
            if (absNewsActivity != null) {
                VideoSizeInfoData sizeInfoData = absNewsActivity.videoSizeInfo;
                VideoSizeInfo videoSizeInfo = null;
                if (sizeInfoData != null) {
                    List<VideoSizeInfo> data = sizeInfoData.getData();
                    if (data != null) {
                        int size = data.size();
                        for (int i = 0; i < size; i++) {
                            if (TextUtils.equals(this.currVid, data.get(i).getVid())) {
                                videoSizeInfo = data.get(i);
                                break;
                            }
                        }
                    }
                }
                this.mPlayerView.setCoverVideoInfo(videoSizeInfo);
            }
        }
    }

    @JavascriptInterface
    public String getWeixinUserInfo() {
        // Account type 3; unlike getQQUserInfo it returns the object's toString rather than JSON.
        UserInfo userInfoForType = UserInfoManager.getInstance().getUserInfoForType(3);
        return (userInfoForType == null || !userInfoForType.isAvailable()) ? "" : userInfoForType.toString();
    }

    @JavascriptInterface
    public void gotoNovelReadMore() {
        if (this.mJsCallbackMgr != null) {
            // Opens the novel read-more URL in a new tab and reports the click, with the news id
            // when an item is set.
            openNewTab(this.mJsCallbackMgr.newsDetail.getNovelReadMoreUrl(), false, true, false, true);
            PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
            if (this.mItem != null) {
                propertiesSafeWrapper.put("newsId", this.mItem.getId());
            }
            BossReporter.trackEventWithProperties(this.mContext, "boss_detail_novel_button_click", propertiesSafeWrapper);
        }
    }

    @JavascriptInterface
    public void gotoReplyListActivity(String commentKey) {
        if (this.mJsCallbackMgr != null && this.mContext != null && this.mItem != null) {
            // detailAttrs maps the key to a list whose first element is the comment passed on; an
            // unknown key opens nothing.
            List list = (List) this.mJsCallbackMgr.detailAttrs.get(commentKey);
            if (list == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this.mContext, CommentReplyListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("comment_key", (Parcelable) list.get(0));
            intent.putExtra("comment_share_title", this.mItem.commentShareTitle);
            SimpleNewsDetail newsDetail = this.mJsCallbackMgr.newsDetail;
            if (this.mJsCallbackMgr.newsDetail != null) {
                // When the card's chlid is "88888" the reply list gets the card's om_chlid as
                // media id, otherwise its chlid.
                boolean isOmMedia = "88888".equals(newsDetail.getCard().getChlid());
                RssCatListItem card = newsDetail.getCard();
                intent.putExtra("media_id", isOmMedia ? card.getOm_chlid() : card.getChlid());
            }
            intent.putExtra("com.tencent.reading.write", (Parcelable) this.mItem);
            this.mContext.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void gotoSpecialItem(String itemId) {
        if (this.mContext != null) {
            Item item = null;
            // Linear search of the special list for the first non-null item with the given id; no
            // match opens nothing.
            if (this.mJsCallbackMgr.newsDetail != null && this.mJsCallbackMgr.newsDetail.zhuantiList != null && this.mJsCallbackMgr.newsDetail.zhuantiList.specialListItems != null) {
                for (int i = 0; i < this.mJsCallbackMgr.newsDetail.zhuantiList.specialListItems.length; i++) {
                    Item specialItem = this.mJsCallbackMgr.newsDetail.zhuantiList.specialListItems[i];
                    if (specialItem != null && specialItem.getId().equals(itemId)) {
                        item = specialItem;
                        break;
                    }
                }
            }
            if (item == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("com.tencent.reading.detail.id", item.getId());
            bundle.putParcelable("com.tencent.reading.detail", item);
            bundle.putString("com.tencent_news_detail_chlid", this.mChild);
            bundle.putBoolean("is_related_news", false);
            bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
            bundle.putBoolean("com.tencent.reading.newsdetail.finger.tips", true);
            bundle.putString("activity_open_from", "detail_special_list");
            // Opening the same article already on screen sets is_skip_load_pos.
            if (this.mItem != null && this.mItem.getId().equals(item.getId())) {
                bundle.putBoolean("is_skip_load_pos", true);
            }
            Router.route(this.mContext, ItemConverter.renderKey(item)).putAllExtras(bundle).dispatch();
        }
    }

    @JavascriptInterface
    public void gotoSpecialList(String specialId, String title, String algVersion, String seqNo, boolean quitIfOpened) {
        if (this.mContext == null) {
            return;
        }
        // With quitIfOpened the current detail screen is closed and nothing new opens; this
        // applies only when the host is a DetailActivityContract.
        if (quitIfOpened && (this.mIDetail instanceof DetailActivityContract)) {
            ((DetailActivityContract) this.mIDetail).quitActivity();
            return;
        }
        if (!StringUtils2.isEmpty((CharSequence) specialId) && !StringUtils2.isEmpty((CharSequence) title) && this.mContext != null) {
            // Builds a stand-alone Item of article type "100" whose id and special id are both
            // specialId; both specialId and title must be non-empty.
            Item item = new Item();
            Bundle bundle = new Bundle();
            item.setSpecialID(specialId);
            item.setId(specialId);
            item.setArticletype("100");
            item.setTitle(title);
            item.alg_version = algVersion;
            item.seq_no = seqNo;
            // URL, share URL, show type, thumbnails and expression info come from the current
            // item's focus item when present, otherwise from the news detail's special list.
            if (this.mJsCallbackMgr.currentItem != null && this.mJsCallbackMgr.currentItem.focusMap != null && this.mJsCallbackMgr.currentItem.focusMap.focusItem != null) {
                item.setUrl(this.mJsCallbackMgr.currentItem.focusMap.focusItem.getUrl());
                item.setMiniProShareUrl(this.mJsCallbackMgr.currentItem.focusMap.focusItem.getMiniProShareUrl());
                item.detailShowType = this.mJsCallbackMgr.currentItem.focusMap.focusItem.detailShowType;
                item.setThumbnails_qqnews(this.mJsCallbackMgr.currentItem.focusMap.focusItem.getThumbnails_qqnews());
                item.setRssExpressionInfo(this.mJsCallbackMgr.currentItem.focusMap.focusItem.getRssExpressionInfo());
                item.setRssExpressionInfo2(this.mJsCallbackMgr.currentItem.focusMap.focusItem.getRssExpressionInfo2());
            } else if (this.mJsCallbackMgr.newsDetail != null && this.mJsCallbackMgr.newsDetail.zhuantiList != null) {
                item.setUrl(this.mJsCallbackMgr.newsDetail.zhuantiList.getUrl());
                item.setMiniProShareUrl(this.mJsCallbackMgr.newsDetail.zhuantiList.getMiniProShareUrl());
                item.detailShowType = this.mJsCallbackMgr.newsDetail.zhuantiList.detailShowType;
                item.setThumbnails_qqnews(this.mJsCallbackMgr.newsDetail.zhuantiList.getThumbnails_qqnews());
                item.setRssExpressionInfo(this.mJsCallbackMgr.newsDetail.zhuantiList.getRssExpressionInfo());
                item.setRssExpressionInfo2(this.mJsCallbackMgr.newsDetail.zhuantiList.getRssExpressionInfo2());
            }
            bundle.putParcelable("com.tencent.reading.detail", item);
            bundle.putString("com.tencent_news_detail_chlid", this.mIDetail != null ? this.mIDetail.getChlid() : "");
            // List position is the host's click position plus one as a string (click "4" gives
            // "5"), or "" when the host is not a DetailActivityContract.
            bundle.putString("com.tencent_news_list_item", "" + (this.mIDetail instanceof DetailActivityContract ? StringUtils2.toIntSafe(((DetailActivityContract) this.mIDetail).getClickPosition()) + 1 : ""));
            bundle.putBoolean("is_related_news", true);
            bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
            bundle.putBoolean("com.tencent.reading.newsdetail.finger.tips", true);
            bundle.putString("activity_open_from", "news_detail");
            // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, added when the article type is "100",
            // which the item built above always has.
            Router.route(this.mContext, ItemConverter.renderKey(item)).putAllExtras(bundle).addFlags(TextUtils.equals("100", item.getArticletype()) ? 67108864 : 0).dispatch();
        }
    }

    @JavascriptInterface
    public void handleImgError(String url) {
        try {
            if (!StringUtils2.isEmpty((CharSequence) url)) {
                // Strips the marker suffix as elsewhere so the cache key matches the URL the image
                // was stored under, then deletes that disk cache entry so the next load fetches
                // again.
                if (url.contains("get_image_scheme_id")) {
                    int indexOf = url.indexOf("get_image_scheme_id") - 1;
                    if (indexOf > 0) {
                        url = url.substring(0, indexOf);
                    }
                }
                ThreadPoolManager.getInstance().deleteDiskCache(url);
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logDebug("imagelib", "handleImageError from WebView url = " + url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void hiddenDetailGameAd(final String callback) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Hides the ad only when the manager is a NewsDetailController with an ad
                // controller; the callback gets 0 only then and is not called otherwise.
                if (NewsDetailScriptInterface.this.mDetailContentManager != null && (NewsDetailScriptInterface.this.mDetailContentManager instanceof NewsDetailController)) {
                    AdWidgetController adWidgetController = ((NewsDetailController) NewsDetailScriptInterface.this.mDetailContentManager).commerceManager;
                    if (adWidgetController != null) {
                        adWidgetController.hideAd();
                        NewsDetailScriptInterface.this.callJs(callback, 0);
                    }
                }
            }
        });
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest signedRequest) {
    }

    @Override
    @JavascriptInterface
    public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, final String message) {
        // Moves to the UI thread and then posts again through the main handler; an empty message
        // shows a fixed toast, otherwise the server message is shown.
        this.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(message)) {
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.getInstance().showDefault("网络异常");
                        }
                    });
                } else {
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.getInstance().showDefault(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void onHttpRecvOK(SignedRequest signedRequest, Object result) {
        // Success needs no UI change; the posted runnable is empty.
        this.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @JavascriptInterface
    public void onScriptLoad() {
        // Forwards the page's script-loaded signal to the detail manager when one is set.
        AbsNewsActivity absNewsActivity = this.mDetailContentManager;
        if (absNewsActivity != null) {
            absNewsActivity.onScriptLoad();
        }
    }

    @JavascriptInterface
    public void onScrollChanged(int scrollX, int scrollY) {
        // The video layer follows the page scroll only while a player exists and it is not in view
        // state 1; a player implies absFloatView was created with it.
        if (this.videoPlayManager != null && this.mPlayerView.getViewState() != 1) {
            this.absFloatView.scrollTo(scrollX, scrollY);
        }
        // Every scroll also asks JS for the placeholder's position while a video is current, so
        // layout changes on the page are picked up through updateVideoPosition.
        if (this.mWebView != null && this.currVid != null && !"".equals(this.currVid)) {
            this.mWebView.loadUrl("javascript:updateVidePosition('" + this.currVid + "')");
        }
        MyAbsoluteLayout myAbsoluteLayout = this.mFloatGifContainer;
        if (myAbsoluteLayout != null) {
            myAbsoluteLayout.scrollTo(scrollX, scrollY);
        }
    }

    @JavascriptInterface
    public void onTitleHidden(boolean hidden) {
        // Passes the page's title-hidden flag to the detail screen's tool bar state.
        this.mDetailContentManager.setToolBarFlag(hidden);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Converts the touch to page coordinates by adding the WebView scroll, the same space as
        // the player's hit rectangle inside the scrolled layer; mPlayerView must exist.
        float x = motionEvent.getX() + this.mWebView.getScrollX();
        float y = motionEvent.getY() + this.mWebView.getScrollY();
        int touchX = (int) x;
        int touchY = (int) y;
        this.mPlayerView.getHitRect(this.frame);
        if (this.frame.contains(touchX, touchY)) {
            // A copy is offset into player-local coordinates and handed to the player's gesture
            // handler, then recycled; the original event is left untouched.
            MotionEvent obtain = MotionEvent.obtain(motionEvent);
            obtain.offsetLocation(-this.frame.left, -this.frame.top);
            this.mPlayerView.handleGesture(obtain);
            obtain.recycle();
        }
        int action = motionEvent.getAction();
        // 0 is ACTION_DOWN, which records start and end points and marks the manager when the
        // press lands inside the player; 2 is ACTION_MOVE, which only updates the end point.
        if (action != 0) {
            if (action == 2) {
                this.endX = motionEvent.getX();
                this.endY = motionEvent.getY();
            }
        } else {
            this.mPlayerView.getHitRect(this.frame);
            this.startX = motionEvent.getX();
            this.startY = motionEvent.getY();
            this.endX = motionEvent.getX();
            this.endY = motionEvent.getY();
            if (this.frame.contains(touchX, touchY)) {
                this.mDetailContentManager.hasNewsData = true;
            }
        }
        // Returns false so the WebView still handles every touch.
        return false;
    }

    @JavascriptInterface
    public void openRoom(String roomId) {
    }

    @JavascriptInterface
    public void openTagMergeActivity() {
        if (this.mJsCallbackMgr != null) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    SimpleNewsDetail newsDetail = NewsDetailScriptInterface.this.mJsCallbackMgr.newsDetail;
                    if (newsDetail != null) {
                        RssCatListItem card = newsDetail.getCard();
                        List<Keywords> keywords = newsDetail.getKeywords();
                        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
                        String from;
                        if (ListUtils.isEmpty(keywords)) {
                            if (card == null) {
                                return;
                            }
                            MediaCenterManager.startMediaCenter(NewsDetailScriptInterface.this.mContext, card, "news_detail");
                            from = "media";
                        } else {
                            AppManifest.getInstance().queryService(ISearchProxy.class).startTagsDetailActivity(NewsDetailScriptInterface.this.mContext, keywords, card);
                            from = "tag_media";
                        }
                        propertiesSafeWrapper.put("from", from);
                        BossReporter.trackEventWithProperties(NewsDetailScriptInterface.this.mContext, "boss_detail_end_bar_click", propertiesSafeWrapper);
                    }
                }
            });
        }
    }

    /**
     * Opens or downloads the external app for the open-app entry at the given index, then reports
     * the click twice, once with package, name and click type and once with the button text.
     */
    @JavascriptInterface
    public void openVideoApp(String appIndex) {
        int index = Integer.parseInt(appIndex);
        OpenApp openApp = this.mWebView.getOpenApp(index);
        if (openApp != null && openApp.isAvailable() && openApp.getAndroid().isAvailable()) {
            String h5Url = openApp.getAndroid().getH5Url();
            String dlUrl = openApp.getAndroid().getDlUrl();
            String openUrl;
            // Uses the first open URL when the array has entries, else "".
            if (openApp.getAndroid().getOpenUrl().length > 0) {
                openUrl = openApp.getAndroid().getOpenUrl()[0];
            } else {
                openUrl = "";
            }
            String packName = openApp.getAndroid().getPackName();
            String appName = openApp.getAndroid().getAppName();
            String miniVer = openApp.getAndroid().getMiniVer();
            boolean noPackName = "".equals(packName);
            String minVersion = "2.8.0.5678";
            String displayName = "腾讯视频";
            // An entry with package, name and minimum version all empty falls back to the default
            // package, fixed display name and minimum version "2.8.0.5678".
            if (noPackName && "".equals(appName) && "".equals(miniVer)) {
                miniVer = "2.8.0.5678";
                appName = "腾讯视频";
                packName = "com.tencent.qqlive";
            }
            // Only the default package with an empty app name keeps the built-in display name and
            // minimum version; every other entry uses its own name and miniVer.
            if ("com.tencent.qqlive".equals(packName) && "".equals(appName)) {
                packName = "com.tencent.qqlive";
            } else {
                displayName = appName;
                minVersion = miniVer;
            }
            if ("".equals(packName)) {
                return;
            }
            if (displayName == null) {
                displayName = "";
            }
            if (minVersion == null) {
                minVersion = "";
            }
            String openBtnText = (openApp.getOpenBtnText() == null || openApp.getOpenBtnText().length() <= 0) ? "打开" : openApp.getOpenBtnText();
            String dlBtnText = (openApp.getDlBtnText() == null || openApp.getDlBtnText().length() <= 0) ? "下载" : openApp.getDlBtnText();
            String installedVersion = null;
            // 769 is the starting state and is kept when the package lookup fails; 771 is set when
            // package info is found. Only states other than 769 and 773 take the open branch.
            int installState = 769;
            int versionCode;
            try {
                PackageInfo packageInfo = AppGlobals.getApplication().getPackageManager().getPackageInfo(packName, 0);
                if (packageInfo != null) {
                    installState = 771;
                    installedVersion = packageInfo.versionName;
                    versionCode = packageInfo.versionCode;
                } else {
                    versionCode = 0;
                    installState = 769;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = 0;
            }
            Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
            Properties propertiesSafeWrapper2 = new PropertiesSafeWrapper();
            propertiesSafeWrapper2.setProperty("packageName", packName);
            propertiesSafeWrapper2.setProperty("appName", displayName);
            if (installState != 769 && installState != 773) {
                // Default package with empty minimum version: versions above code 5612 with an
                // open URL get a VIEW intent; otherwise versions at or above code 29 get the
                // custom open-home action and older ones a plain launch. A failing intent falls
                // back to launching the package.
                if ("com.tencent.qqlive".equals(packName) && "".equals(minVersion)) {
                    boolean opened;
                    if (openUrl != null && openUrl.length() > 0 && versionCode > 5612) {
                        Uri parse = Uri.parse(openUrl);
                        Intent intent = new Intent("android.intent.action.VIEW", parse);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            this.mContext.startActivity(intent);
                        } catch (Exception e) {
                            FileDownloadUtil.launchApp(packName);
                        }
                        opened = true;
                    } else {
                        opened = false;
                    }
                    if (!opened) {
                        if (versionCode >= 29) {
                            Intent intent2 = new Intent();
                            intent2.setAction("android.intent.action.qqlive.open.home");
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                this.mContext.startActivity(intent2);
                            } catch (Exception e) {
                                FileDownloadUtil.launchApp(packName);
                            }
                        } else {
                            FileDownloadUtil.launchApp(packName);
                        }
                    }
                    BossReporter.trackEvent(AppGlobals.getApplication(), "boss_qqlive_click_open");
                } else if (openUrl != null && openUrl.length() > 0 && StringUtils2.compareVersion(installedVersion, minVersion) >= 0) {
                    Uri parse2 = Uri.parse(openUrl);
                    Intent intent3 = new Intent("android.intent.action.VIEW", parse2);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        this.mContext.startActivity(intent3);
                    } catch (Exception e) {
                        FileDownloadUtil.launchApp(packName);
                    }
                } else {
                    FileDownloadUtil.launchApp(packName);
                }
                propertiesSafeWrapper2.setProperty("clickType", "open");
                propertiesSafeWrapper.setProperty("app_click_txt", openBtnText);
            } else {
                // Not installed: an H5 URL opens inside the app as a custom web item of type "17";
                // otherwise the download URL opens in a browser only when remote config lists this
                // app id for browser download.
                if (!TextUtils.isEmpty(h5Url)) {
                    Item item = new Item();
                    item.setUrl(h5Url);
                    item.setArticletype("17");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("com.tencent.reading.detail", item);
                    Router.route(this.mContext, "/detail/web/item/custom").putAllExtras(bundle).dispatch();
                } else {
                    boolean browserDownload = false;
                    if (NewsRemoteConfigHelper.getInstance().getRemoteConfig() != null) {
                        List<String> webBrowserDownloadList = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getWebBrowserDownloadList();
                        String appid = openApp.getAppid();
                        Iterator<String> it = webBrowserDownloadList.iterator();
                        while (it.hasNext()) {
                            if (appid.equals(it.next())) {
                                browserDownload = true;
                                break;
                            }
                        }
                    }
                    if (browserDownload && dlUrl != null && dlUrl.length() > 0) {
                        Uri parse3 = Uri.parse(dlUrl);
                        Intent intent4 = new Intent("android.intent.action.VIEW", parse3);
                        try {
                            this.mContext.startActivity(intent4);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if ("com.tencent.qqlive".equals(packName)) {
                    BossReporter.trackEvent(AppGlobals.getApplication(), "boss_qqlive_click_download");
                }
                propertiesSafeWrapper2.setProperty("clickType", "download");
                propertiesSafeWrapper.setProperty("app_click_txt", dlBtnText);
            }
            // The first report carries package, name and clickType; the second carries the open or
            // download button text, with defaults when the entry has none.
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_generic_app_click", propertiesSafeWrapper2);
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_generic_app_click_txt", propertiesSafeWrapper);
        }
    }

    @JavascriptInterface
    public void pauseDownload(String params) {
        // Download controls are no-ops when no wrapper can be created for this activity.
        if (getDownloadJsWrapper() != null) {
            getDownloadJsWrapper().pauseDownload(params);
        }
    }

    @JavascriptInterface
    public void playVideo(String vid, String videoType, String videoUrl) {
        // Same as the four-argument call with an empty source.
        playVideo(vid, videoType, videoUrl, "");
    }

    @JavascriptInterface
    public void playVideo(final String vid, final String videoType, final String videoUrl, String from) {
        // Saved first so startPlay can replay this request if the network tips dialog leads to
        // playback later.
        this.currVUrl = videoUrl;
        this.currVType = videoType;
        this.pendingVid = vid;
        if ("qqMove".equals(from)) {
            BossReporter.trackEvent(AppGlobals.getApplication(), "boss_related_videos_click_play");
        }
        // With no network only a toast is shown and nothing plays.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getInstance().showSuccess(NewsDetailScriptInterface.this.mContext.getString(R.string.string_http_data_nonet));
                }
            });
            return;
        }
        if (!NetStatusChecker.isConnected()) {
            // When not connected, type "1" shows the video network tips with this object as the
            // VideoPlayer; other types show a confirm dialog whose positive button calls
            // doPlayVideo.
            if (TextUtils.equals("1", videoType)) {
                VideoNetworkTipsDialog.showNetworkTips(this.mContext, this.mItem, this);
            } else {
                if (this.mNetStatusDialog == null) {
                    this.mNetStatusDialog = new AlertDialog.Builder(this.mContext, R.style.common_dialog).setTitle(this.mContext.getResources().getString(R.string.play_guide_screen_error_title)).setMessage(this.mContext.getResources().getString(R.string.play_guide_screen_error_message)).setNegativeButton(this.mContext.getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    }).setPositiveButton(this.mContext.getResources().getString(R.string.str_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            NewsDetailScriptInterface.this.doPlayVideo(vid, videoType, videoUrl);
                        }
                    }).create();
                }
                // The dialog is reused, so a second request while it is open does not show it
                // twice.
                if (!this.mNetStatusDialog.isShowing()) {
                    this.mNetStatusDialog.show();
                }
            }
        } else {
            doPlayVideo(vid, videoType, videoUrl);
        }
    }

    @JavascriptInterface
    public void queryDownload(String params, String callback) {
        if (getDownloadJsWrapper() != null) {
            getDownloadJsWrapper().reportDownloadTasks(params, callback);
        }
    }

    @JavascriptInterface
    public void registerAppSwitchCallBackListener(final String invisibleCallback, final String visibleCallback, String resultCallback) {
        String result;
        Activity activity = this.mContext;
        // The visibility callbacks are registered only when the activity can register them; the
        // result callback, if given, is told "true" or "false" to match.
        if (activity instanceof ComponentVisibilityCallback.Registrar) {
            ((ComponentVisibilityCallback.Registrar) activity).register(new ComponentVisibilityCallback() {
                @Override
                public void onVisible() {
                    // Each callback name is checked when fired, so either may be empty.
                    if (!StringUtils2.isEmpty((CharSequence) visibleCallback)) {
                        NewsDetailScriptInterface.this.callJs(visibleCallback, null);
                    }
                }

                @Override
                public void onInvisible() {
                    if (!StringUtils2.isEmpty((CharSequence) invisibleCallback)) {
                        NewsDetailScriptInterface.this.callJs(invisibleCallback, null);
                    }
                }
            });
            if (StringUtils2.isEmpty((CharSequence) resultCallback)) {
                return;
            }
            result = "true";
        } else {
            if (StringUtils2.isEmpty((CharSequence) resultCallback)) {
                return;
            }
            result = "false";
        }
        callJs(resultCallback, result);
    }

    @JavascriptInterface
    public void registerContentAdPosition(final String adPosJson) {
        // Parsed on the UI thread; a payload that parses to null is ignored. The scroller is built
        // once over the header scroll view and WebView, and every later call adds one more ad
        // position.
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsAdPosInfo jsAdPosInfo = JSON.parseObject(adPosJson, JsAdPosInfo.class);
                if (jsAdPosInfo == null) {
                    return;
                }
                if (NewsDetailScriptInterface.this.mJsAdAutoScroller == null) {
                    NewsDetailScriptInterface newsDetailScriptInterface = NewsDetailScriptInterface.this;
                    newsDetailScriptInterface.mJsAdAutoScroller = new AdAutoScroller(newsDetailScriptInterface.mDetailContentManager.getHeaderScrollView(), NewsDetailScriptInterface.this.mWebView);
                }
                NewsDetailScriptInterface.this.mJsAdAutoScroller.addAdPosition(jsAdPosInfo);
            }
        });
    }

    @JavascriptInterface
    public void registerDownloadCallBackListener(String mRadDownloadCallback, String resultCallback) {
        // Stores the callback name and creates the download wrapper, so the state listeners above
        // can forward; resultCallback, if given, is answered "true" even when no wrapper could be
        // created.
        this.mRadDownloadCallback = mRadDownloadCallback;
        getDownloadJsWrapper();
        if (StringUtils2.isEmpty((CharSequence) resultCallback)) {
            return;
        }
        callJs(resultCallback, "true");
    }

    @JavascriptInterface
    public void removeWeiboclick() {
        this.mDetailContentManager.setIsLongClick(false);
    }

    @JavascriptInterface
    public void resetWebviewScroll() {
        if (this.mWebView != null) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // Scrolls the WebView down by one pixel from its current offset.
                    NewsDetailScriptInterface.this.mWebView.scrollTo(NewsDetailScriptInterface.this.mWebView.getScrollX(), NewsDetailScriptInterface.this.mWebView.getScrollY() + 1);
                }
            });
        }
    }

    public void restoreVideoCover() {
        NewsWebView newsWebView = this.mWebView;
        if (newsWebView != null) {
            // Sends currVid as it is now, so callers must restore the cover before clearing
            // currVid, as the player callbacks do.
            newsWebView.loadUrl("javascript:restoreVideoCover('" + this.currVid + "')");
        }
    }

    @JavascriptInterface
    public void scrollToFirstComment() {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Only a NewsDetailController can jump to the next comment; other managers ignore
                // the call.
                if (NewsDetailScriptInterface.this.mDetailContentManager instanceof NewsDetailController) {
                    ((NewsDetailController) NewsDetailScriptInterface.this.mDetailContentManager).scrollToNextComment();
                }
            }
        });
    }

    @JavascriptInterface
    public void scrollToImage(final int x, final int y, final int offset) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // x and y are dp and become pixels, while offset is added as pixels: y 100 at
                // density 3 with offset 20 scrolls to 320.
                NewsDetailScriptInterface.this.mNewsDetailView.scrollTo(DeviceUtils2.dipToPx(x), DeviceUtils2.dipToPx(y) + offset);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void sendBoss(String eventId) {
        // A null event id is ignored; a missing item sends "" for both newsId and article_type.
        if (eventId != null) {
            Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
            propertiesSafeWrapper.put("newsId", this.mItem == null ? "" : this.mItem.getId());
            propertiesSafeWrapper.put("article_type", this.mItem != null ? this.mItem.getArticletype() : "");
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), eventId, propertiesSafeWrapper);
        }
    }

    @JavascriptInterface
    public void sendFollowVideoExposure(String index) {
        // Only parses the index; a non-numeric value throws NumberFormatException.
        Integer.parseInt(index);
    }

    @JavascriptInterface
    public void setFollowVideo(String index) {
        Integer.parseInt(index);
    }

    @JavascriptInterface
    public void setFristRssMedia() {
        // Sets the stored first-RSS-media preference to true.
        ConfigPrefs.setRssFirstRssMedia(true);
    }

    @Override
    @JavascriptInterface
    public void setGestureQuit(boolean enabled) {
    }

    @JavascriptInterface
    public void setScrollTestInfo(String info) {
        AbsNewsActivity absNewsActivity = this.mDetailContentManager;
        if (absNewsActivity != null) {
            // Stores the page-supplied profiling text on the detail manager.
            absNewsActivity.profilingInfo = info;
        }
    }

    @JavascriptInterface
    public void setViewPagerScroll(boolean scrolling) {
        AbsNewsActivity absNewsActivity = this.mDetailContentManager;
        if (absNewsActivity != null) {
            // Inverted on purpose: while the page reports its own horizontal scrolling, the detail
            // screen's slide is disabled.
            absNewsActivity.setSlideEnabled(!scrolling);
        }
    }

    @JavascriptInterface
    public void shareToWX(String target) {
        // Rapid repeat taps are dropped before any share starts.
        if (DeviceUtils2.isRapidClick()) {
            return;
        }
        if (this.mContext != null) {
            // "timeline" selects share type 8 and the timeline event; every other target uses type
            // 4 and the weixin event.
            boolean isTimeline = "timeline".equals(target);
            String eventId = "boss_detail_share_inner_h5_weixin";
            int shareType = 4;
            if (isTimeline) {
                shareType = 8;
                eventId = "boss_detail_share_inner_h5_timeline";
            } else {
                "wechat".equals(target);
            }
            AbsNewsActivity absNewsActivity = this.mDetailContentManager;
            if (absNewsActivity != null) {
                absNewsActivity.shareToWeixin(shareType);
            }
            BossReporter.trackEvent(AppGlobals.getApplication(), eventId);
        }
    }

    public boolean shouldHideFloatGifView(float top, float height) {
        // Hides a GIF only when its bottom lies below the visible bottom minus BTN_MORE_HEIGHT and
        // the page is not ready yet. With WebView height 2000, scroll 0 and a 60 px margin, the
        // limit is 1940, so top 1800 with height 300 (2100) is hidden until pageReady.
        if (top + height > this.mWebView.getHeight() + this.mWebView.getScrollY() - BTN_MORE_HEIGHT) {
            JsCallbackMgr jsCallbackMgr = this.mJsCallbackMgr;
            if (jsCallbackMgr != null && jsCallbackMgr.detailContext != null) {
                AbsNewsActivity absNewsActivity = this.mDetailContentManager;
                if (absNewsActivity != null && !absNewsActivity.getPageGenerator().pageReady) {
                    return true;
                }
            }
        }
        return false;
    }

    @JavascriptInterface
    public void showDetailGameAd(final String adData, final String callback) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (NewsDetailScriptInterface.this.mDetailContentManager != null && (NewsDetailScriptInterface.this.mDetailContentManager instanceof NewsDetailController)) {
                        AdWidgetController adWidgetController = ((NewsDetailController) NewsDetailScriptInterface.this.mDetailContentManager).commerceManager;
                        if (adWidgetController != null) {
                            // Shows the ad with slot value 13; the callback gets 0 after showing,
                            // 1 when showing throws, and nothing when there is no ad controller.
                            adWidgetController.showAd(adData, 13);
                            NewsDetailScriptInterface.this.callJs(callback, 0);
                        }
                    }
                } catch (Exception e) {
                    NewsDetailScriptInterface.this.callJs(callback, 1);
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void showFeedback(int x, int y) {
        int scrollY;
        // Only a NewsDetailController supplies a scroll offset; other managers count as 0.
        if (this.mDetailContentManager != null && (this.mDetailContentManager instanceof NewsDetailController)) {
            scrollY = ((NewsDetailController) this.mDetailContentManager).getScrollY();
        } else {
            scrollY = 0;
        }
        // y in dp becomes pixels minus the controller scroll: y 400 at density 2 with scroll 300
        // gives 500. x ignores scroll.
        final int feedbackX = DeviceUtils2.dipToPx(x);
        final int feedbackY = DeviceUtils2.dipToPx(y) - scrollY;
        try {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // The dislike dialog is attached to the NewsDetailView's great-grandparent.
                    DislikeHelper.showDislikeDialog2((ViewGroup) NewsDetailScriptInterface.this.mNewsDetailView.getParent().getParent().getParent(), feedbackX, feedbackY, NewsDetailScriptInterface.this.mItem, NewsDetailScriptInterface.this.mContext);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showFloatVideoPlay(String currVideoStr) {
        this.currVideoStr = currVideoStr;
        // No network shows a toast and ends the request before any player work.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getInstance().showSuccess(NewsDetailScriptInterface.this.mContext.getString(R.string.string_http_data_nonet));
                }
            });
            return;
        }
        String newVid = "";
        // While the current player is muted or full screen, a request for the same vid is ignored;
        // unparseable JSON at this point also ends the request.
        if (this.videoPlayManager != null && (this.videoPlayManager.isMute() || this.videoPlayManager.isFullScreen()) && this.currVid != null && this.currVideoStr != null) {
            try {
                newVid = new JSONObject(this.currVideoStr).getString("currVid");
                if (this.currVid.equals(newVid)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        if (TextUtils.isEmpty(newVid) && this.currVideoStr != null) {
            try {
                new JSONObject(this.currVideoStr).getString("currVid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every other request goes to doShowFloatVideoPlay, which reuses or builds the floating
        // player.
        doShowFloatVideoPlay(currVideoStr);
    }

    @Override
    @JavascriptInterface
    public void showNativeLogin(String callback) {
        // Uses login source 11 by default.
        showNativeLogin(callback, 11);
    }

    @Override
    @JavascriptInterface
    public void showNativeLogin(String callback, int from) {
        // The callback is kept on the shared callback manager before the native login screen
        // opens.
        this.mJsCallbackMgr.secondaryKey = callback;
        AppManifest.getInstance().queryService(ILoginManager.class).showNativeLogin(this.mContext, from);
    }

    @JavascriptInterface
    public void showRecommendPopWindow(int x, final int y, final String mediaId) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The popup is rebuilt on every call and the newest one kept in mPopupWindow,
                // which both click handlers dismiss.
                View inflate = LayoutInflater.from(NewsDetailScriptInterface.this.mContext).inflate(R.layout.ifeng_popwindow, null);
                inflate.findViewById(R.id.ifeng_recommend_close).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        if (NewsDetailScriptInterface.this.mPopupWindow != null) {
                            NewsDetailScriptInterface.this.mPopupWindow.dismiss();
                        }
                    }
                });
                inflate.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        if (NewsDetailScriptInterface.this.mPopupWindow != null) {
                            NewsDetailScriptInterface.this.mPopupWindow.dismiss();
                        }
                        if (NewsDetailScriptInterface.this.mJsCallbackMgr != null) {
                            // Strips the "rec_" prefix before showing the recommended media:
                            // "rec_123" becomes "123".
                            String id = mediaId.replace("rec_", "");
                            NewsDetailScriptInterface.this.mJsCallbackMgr.showRecommendMedia(false, id, -1);
                        }
                    }
                });
                PopupWindow popupWindow = new PopupWindow(inflate, -2, -2, true);
                // Measured with unspecified specs so its natural width is known before placing it.
                popupWindow.getContentView().measure(0, 0);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setAnimationStyle(R.style.Animation_PopUpDown);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                int dimensionPixelOffset = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.D16);
                // Right-aligned: screen short side minus popup width minus the D16 margin; the x
                // argument is not used.
                int left = DeviceUtils2.getScreenShortSide() - popupWindow.getContentView().getMeasuredWidth() - dimensionPixelOffset;
                int dimensionPixelOffset2 = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.video_cell_controller_height_fullscreen);
                // Top is y in px plus the controller-height dimension and status bar, minus the
                // WebView scroll, 15 dp and the comment bar scroll.
                int top = DeviceUtils2.dipToPx(y) + dimensionPixelOffset2 + DeviceUtils2.getStatusBarHeight((Context) NewsDetailScriptInterface.this.mContext) - NewsDetailScriptInterface.this.mWebView.getScrollY() - DeviceUtils2.dipToPx(15) - NewsDetailScriptInterface.this.mCommentBarCallback.getScrollY();
                popupWindow.showAtLocation(NewsDetailScriptInterface.this.mWebView, 0, left, top);
                NewsDetailScriptInterface.this.mPopupWindow = popupWindow;
            }
        });
    }

    @JavascriptInterface
    public void showWeiboBar(int x, final int y, final String weiboKey) {
        // Only one weibo bar at a time: an already showing popup makes the call a no-op.
        if (this.mDetailContentManager.getPopWindow() != null && this.mDetailContentManager.getPopWindow().isShowing()) {
            return;
        }
        this.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped while the view pager is scrolling or when the key is empty.
                if (!NewsDetailScriptInterface.this.mDetailContentManager.getIsViewPagerScroll() && !weiboKey.equals("")) {
                    List weiboList;
                    if (weiboKey.contains("RelateWeibo_")) {
                        weiboList = NewsDetailScriptInterface.this.mJsCallbackMgr.newsDetail.getRelate_microblog();
                    } else {
                        weiboList = (List) NewsDetailScriptInterface.this.mJsCallbackMgr.detailAttrs.get(weiboKey);
                    }
                    if (weiboList != null) {
                        // "RelateWeibo_N" picks item N of the related list, so "RelateWeibo_2"
                        // splits into ["RelateWeibo", "2"] and picks index 2; other keys take the
                        // first element of the detailAttrs list.
                        Weibo weibo = (Weibo) (weiboKey.contains("RelateWeibo_") ? weiboList.get(Integer.valueOf(weiboKey.split("_")[1]).intValue()) : weiboList.get(0));
                        if (weibo != null) {
                            NewsDetailScriptInterface.this.mDetailContentManager.setIsLongClick(true);
                            ViewWeiboBar viewWeiboBar = new ViewWeiboBar(NewsDetailScriptInterface.this.mContext, NewsDetailScriptInterface.this.mDetailContentManager);
                            viewWeiboBar.setTargetUrl(WeiboUrlBuilder.buildWeiboUrl(weibo.getWeiboid()));
                            final String msg = weibo.getMsg();
                            // Bar width is three fifths of the screen's short side, centred; its
                            // top is y in px plus the title bar height minus 50 dp.
                            int barWidth = DeviceUtils2.getScreenShortSide() * 3 / 5;
                            PopupWindow popupWindow = new PopupWindow(viewWeiboBar, barWidth, -2);
                            NewsDetailScriptInterface.this.mDetailContentManager.setPopWindow(popupWindow);
                            popupWindow.setBackgroundDrawable(new BitmapDrawable());
                            popupWindow.setTouchable(true);
                            popupWindow.setFocusable(true);
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.setAnimationStyle(16973826);
                            popupWindow.update();
                            int left = DeviceUtils2.getScreenShortSide() / 2 - barWidth / 2;
                            int top = DeviceUtils2.dipToPx(y) + NewsDetailScriptInterface.this.mDetailContentManager.getTitleBar().getHeight() - DeviceUtils2.dipToPx(50);
                            popupWindow.showAtLocation(NewsDetailScriptInterface.this.mWebView, 0, left, top);
                            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // On dismiss with page open type 1, the default page is reset
                                    // to 0 and the weibo text copied to the clipboard with a
                                    // toast; the long-click flag is always cleared and the page
                                    // asked to clear its selection.
                                    if (NewsDetailScriptInterface.this.mDetailContentManager.getPageOpenType() == 1) {
                                        NewsDetailScriptInterface.this.mDetailContentManager.setDefaultPage(0);
                                        ((ClipboardManager) NewsDetailScriptInterface.this.mContext.getSystemService(Context.CLIPBOARD_SERVICE)).setText(msg);
                                        Toast.makeText(NewsDetailScriptInterface.this.mContext, NewsDetailScriptInterface.this.mContext.getResources().getString(R.string.str_toast_msg_copy_text), Toast.LENGTH_SHORT).show();
                                    }
                                    NewsDetailScriptInterface.this.mDetailContentManager.setIsLongClick(false);
                                    NewsDetailScriptInterface.this.mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            NewsDetailScriptInterface.this.mWebView.loadUrl("javascript:weiboController.clearWeiboSelected()");
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void startAudio(final String audioId) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (NewsDetailScriptInterface.this.mQQMusicPlayMgr != null) {
                    // Stops the music player first so only one source plays, then reports the play
                    // with article and audio ids.
                    NewsDetailScriptInterface.this.mQQMusicPlayMgr.stopAndClear();
                }
                Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
                propertiesSafeWrapper.put("articleID", NewsDetailScriptInterface.this.mItem != null ? NewsDetailScriptInterface.this.mItem.getId() : "");
                propertiesSafeWrapper.put("audio_id", audioId);
                BossReporter.trackEventWithProperties(NewsDetailScriptInterface.this.mContext, "audio_play_event", propertiesSafeWrapper);
                if (NewsDetailScriptInterface.this.mAudioPlayMgr != null) {
                    // Off Wi-Fi the player shows its mobile-data dialog instead of starting.
                    if (!NetStatusReceiver.isWifi()) {
                        NewsDetailScriptInterface.this.mAudioPlayMgr.showMobileDataDialog(audioId);
                    } else {
                        NewsDetailScriptInterface.this.mAudioPlayMgr.playById(audioId);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void startDownload(String params) {
        if (getDownloadJsWrapper() != null) {
            getDownloadJsWrapper().startDownload(params);
        }
    }

    @Override
    public void startPlay(String vid, boolean autoPlay) {
        // Both arguments are ignored; the vid, type and URL saved by the last playVideo call are
        // replayed.
        doPlayVideo(this.pendingVid, this.currVType, this.currVUrl);
    }

    @JavascriptInterface
    public void startQQMusic(final String musicId) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Mirrors startAudio: the article audio player is stopped before music starts, and
                // off Wi-Fi the mobile-data dialog is shown.
                if (NewsDetailScriptInterface.this.mAudioPlayMgr != null) {
                    NewsDetailScriptInterface.this.mAudioPlayMgr.stopAndClear();
                }
                if (NewsDetailScriptInterface.this.mQQMusicPlayMgr != null) {
                    if (!NetStatusReceiver.isWifi()) {
                        NewsDetailScriptInterface.this.mQQMusicPlayMgr.showMobileDataDialog(musicId);
                    } else {
                        NewsDetailScriptInterface.this.mQQMusicPlayMgr.playById(musicId);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void stopAudio(String audioId) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (NewsDetailScriptInterface.this.mAudioPlayMgr != null) {
                    // Pauses only if the player is currently playing; stopQQMusic does the same
                    // for music.
                    NewsDetailScriptInterface.this.mAudioPlayMgr.pauseIfPlaying();
                }
            }
        });
    }

    @Override
    public void stopPlay() {
        PlayerViewControl playerViewControl = this.videoPlayManager;
        // Releases the player only while it is muted or full screen; otherwise the call does
        // nothing.
        if (playerViewControl != null && (playerViewControl.isMute() || this.videoPlayManager.isFullScreen())) {
            this.videoPlayManager.release();
        }
    }

    @JavascriptInterface
    public void stopQQMusic(String musicId) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (NewsDetailScriptInterface.this.mQQMusicPlayMgr != null) {
                    NewsDetailScriptInterface.this.mQQMusicPlayMgr.pauseIfPlaying();
                }
            }
        });
    }

    @JavascriptInterface
    public void submitVoteData(String voteData) {
    }

    @JavascriptInterface
    public void tryToExposureMoreBtn() {
        AbsNewsActivity absNewsActivity = this.mDetailContentManager;
        // Only a NewsDetailController reports the read-more exposure.
        if (absNewsActivity instanceof NewsDetailController) {
            ((NewsDetailController) absNewsActivity).reportReadMoreExposure();
        }
    }

    @JavascriptInterface
    protected void updateFloatVideoViewPosition() {
        MyAbsoluteLayout myAbsoluteLayout = this.absFloatView;
    }

    @JavascriptInterface
    public void updateVideoPosition(final String positionJson) {
        // The wait flag is cleared as soon as the reply arrives, even if the position is not
        // applied below.
        this.isWaitVideoCallBack = false;
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (NewsDetailScriptInterface.this.absFloatView != null && NewsDetailScriptInterface.this.mPlayerView != null && NewsDetailScriptInterface.this.mWebViewHeight != 0) {
                    try {
                        JSONObject jSONObject = new JSONObject(positionJson);
                        float left = Float.valueOf(jSONObject.getString("x")).floatValue();
                        float top = Float.valueOf(jSONObject.getString("y")).floatValue();
                        float width = Float.valueOf(jSONObject.getString("w")).floatValue();
                        float height = Float.valueOf(jSONObject.getString("h")).floatValue();
                        // Applied only in view state 0, the in-page layout; in other states the
                        // reply is dropped so full-screen layouts are not shrunk back.
                        if (NewsDetailScriptInterface.this.videoPlayManager != null && NewsDetailScriptInterface.this.mPlayerView.getViewState() == 0) {
                            NewsDetailScriptInterface.this.innerX = left;
                            NewsDetailScriptInterface.this.innerY = top;
                            NewsDetailScriptInterface.this.innerW = width;
                            NewsDetailScriptInterface.this.innerH = height;
                            NewsDetailScriptInterface newsDetailScriptInterface = NewsDetailScriptInterface.this;
                            // Content height is read again because the page may have grown, and
                            // the layer is resized and scrolled to match before the player is
                            // moved.
                            newsDetailScriptInterface.mWebViewHeight = newsDetailScriptInterface.mWebView.getContentHeight();
                            ViewGroup.LayoutParams layoutParams = NewsDetailScriptInterface.this.absFloatView.getLayoutParams();
                            layoutParams.height = (int) Math.ceil(DeviceUtils2.dipToPxFloat((float) NewsDetailScriptInterface.this.mWebViewHeight));
                            NewsDetailScriptInterface.this.absFloatView.setLayoutParams(layoutParams);
                            NewsDetailScriptInterface.this.absFloatView.scrollTo(0, NewsDetailScriptInterface.this.mWebView.getScrollY());
                            MyAbsoluteLayout.LayoutParams layoutParams2 = new MyAbsoluteLayout.LayoutParams(DeviceUtils2.dipToPx(width), DeviceUtils2.dipToPx(height), DeviceUtils2.dipToPx(left), DeviceUtils2.dipToPx(top));
                            NewsDetailScriptInterface.this.mPlayerView.setLayoutParams(layoutParams2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void zoomImage(String url, int index, String positionsJson) {
        // Rapid taps are dropped; the positions JSON must parse to a list, and the image id is "".
        if (DeviceUtils2.isRapidClick()) {
            return;
        }
        ArrayList<GalleryPhotoPositon> arrayList = (ArrayList) JSON.parseArray(positionsJson, GalleryPhotoPositon.class);
        if (arrayList != null) {
            doOpenImagePreview("", url, index, arrayList);
        }
    }

    @JavascriptInterface
    public void zoomImage(String url, int index, String imageId, String positionsJson) {
        if (DeviceUtils2.isRapidClick()) {
            return;
        }
        ArrayList<GalleryPhotoPositon> arrayList = (ArrayList) JSON.parseArray(positionsJson, GalleryPhotoPositon.class);
        // The bundled placeholder image and an empty image id both open nothing.
        if (url.equals("file:///android_asset/default_img.png") || StringUtils2.isEmpty((CharSequence) imageId)) {
            return;
        }
        Image image = this.mJsCallbackMgr.getImage(imageId);
        // For a GIF image the preview opens only when its floating player is waiting to play;
        // otherwise the page's GIF detection is re-enabled and the player, if any, sets up its
        // scroll callback, and no preview opens.
        if (image != null && "1".equals(image.isGif)) {
            final FloatGifPlayerView floatGifPlayerView = (FloatGifPlayerView) this.mGifPlayerMap.get(image.getGifUrl());
            if (floatGifPlayerView == null || !floatGifPlayerView.pendingPlay) {
                this.mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NewsDetailScriptInterface.this.mWebView.loadUrl("javascript:gifController.enableDetect();");
                        FloatGifPlayerView gifPlayerView = floatGifPlayerView;
                        if (gifPlayerView != null) {
                            gifPlayerView.initScrollCallback();
                        }
                    }
                });
                return;
            }
        }
        doOpenImagePreview(imageId, url, index, arrayList);
    }

    @JavascriptInterface
    public void zoomImageForWeiboPage(String url, String index) {
        if (url.equals("file:///android_asset/default_img.png")) {
            return;
        }
        BossReporter.trackEvent(this.mContext, "boss_detail_img_click_zoom");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this.mContext, DetailPreViewActivity.class);
        int intSafe = StringUtils2.toIntSafe(index);
        // The image lists are scoped to the tapped index by the image cache, so the preview starts
        // at index 0 of that subset.
        intent.putStringArrayListExtra("com.tencent.reading.view_image", this.mImageLoadMgr.getImageUrls(intSafe));
        intent.putStringArrayListExtra("com.tencent.reading.desc_image", this.mImageLoadMgr.getDescUrls(intSafe));
        intent.putStringArrayListExtra("com.tencent.reading.view_compress_image", this.mImageLoadMgr.getCompressUrls(intSafe));
        intent.putStringArrayListExtra("com.tencent.reading.view_orig_image", this.mImageLoadMgr.getOriginUrls(intSafe));
        intent.putStringArrayListExtra("com.tencent.reading.view_gif_image", this.mImageLoadMgr.getGifUrls(intSafe));
        intent.putExtra("com.tencent.reading.detail", (Parcelable) getItem());
        intent.putExtra("com.tencent_news_detail_chlid", this.mChild);
        intent.putExtra("index", 0);
        this.mContext.startActivityForResult(intent, 1024);
    }

    @Override
    @JavascriptInterface
    public void zoomImageSrc(String url) {
        if (url.equals("file:///android_asset/default_img.png")) {
            return;
        }
        BossReporter.trackEvent(this.mContext, "boss_detail_img_click_zoom");
        // The one URL fills the view, compressed and original lists; there is no GIF list, and the
        // index extra is the string "1".
        ArrayList<String> arrayList = new ArrayList<>(1);
        arrayList.add(url);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this.mContext, DetailPreViewActivity.class);
        intent.putStringArrayListExtra("com.tencent.reading.view_image", arrayList);
        intent.putStringArrayListExtra("com.tencent.reading.view_compress_image", arrayList);
        intent.putStringArrayListExtra("com.tencent.reading.view_orig_image", arrayList);
        intent.putStringArrayListExtra("com.tencent.reading.view_gif_image", null);
        intent.putExtra("com.tencent.reading.detail", (Parcelable) getItem());
        intent.putExtra("com.tencent_news_detail_chlid", this.mChild);
        intent.putExtra("index", "1");
        this.mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void zoomImageSrcForComment(String url, String description) {
        if (url.equals("file:///android_asset/default_img.png")) {
            return;
        }
        ArrayList arrayList = new ArrayList<>();
        // Wraps the single image and its description in one live-image entry, shown at index 0 and
        // flagged as the user's own comment.
        arrayList.add(new ImgTxtLiveImage("", description, url, "", "", ""));
        if (arrayList.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(this.mContext, LivePreViewActivityForCommentImage.class);
            intent.putExtra("com.tencent.reading.view_image", arrayList);
            intent.putExtra("com.tencent.reading.view_image_index", 0);
            intent.putExtra("com.tencent.reading.view_image_is_my_comment", true);
            this.mContext.startActivity(intent);
        }
    }

    /**
     * Callback contract with one hook fired when the page script loads.
     */
    public interface IScriptLoadListener {
        void onScriptLoad();
    }
}
