/*
 * Runs a full-screen reward video ad inside a host Activity. It reads the ad JSON and text
 * overrides from the Intent, then builds a video layout with an optional web overlay, a native
 * bottom card and an end card, plays the video, and reports each step through EventReporter.
 * onAfterCreate runs setup in a fixed order, and each later step reads fields that an earlier one
 * set. The ProgressTimer, started once playback begins, drives onVideoProgress, which updates the
 * reward tip, reveals the bottom card and preloads the end card. Completion, errors and clicks
 * lead to showEndCard or a click dispatch, and the lifecycle callbacks pause, resume and release
 * the player and web views.
 */
package com.qq.e.comm.plugin.tangramrewardvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.ACTD;
import com.qq.e.comm.pi.TangramExposureCallback;
import com.qq.e.comm.plugin.base.ad.AdType;
import com.qq.e.comm.plugin.base.ad.VideoReportData;
import com.qq.e.comm.plugin.base.ad.clickcomponent.ClickContainer;
import com.qq.e.comm.plugin.base.ad.clickcomponent.ClickExecutor;
import com.qq.e.comm.plugin.base.ad.clickcomponent.ClickInfo;
import com.qq.e.comm.plugin.base.ad.clickcomponent.jump.ClickUrlUtil;
import com.qq.e.comm.plugin.base.ad.model.AdClickModel;
import com.qq.e.comm.plugin.base.ad.model.AdRequestKey;
import com.qq.e.comm.plugin.base.ad.model.DownloadAppInfo;
import com.qq.e.comm.plugin.base.ad.report.ExposureChecker;
import com.qq.e.comm.plugin.base.ad.report.VideoInfoReporter;
import com.qq.e.comm.plugin.base.media.image.ImageLoader;
import com.qq.e.comm.plugin.base.media.video.GDTVideoView;
import com.qq.e.comm.plugin.base.widget.LoadingView;
import com.qq.e.comm.plugin.base.widget.ProgressTimer;
import com.qq.e.comm.plugin.config.ControlConfig;
import com.qq.e.comm.plugin.config.SwitchConfig;
import com.qq.e.comm.plugin.download.DownloadStatusListener;
import com.qq.e.comm.plugin.preload.PreloadConfig;
import com.qq.e.comm.plugin.preload.PreloadManager;
import com.qq.e.comm.plugin.router.PublicApi;
import com.qq.e.comm.plugin.router.PublicApiHelper;
import com.qq.e.comm.plugin.stat.StatExtras;
import com.qq.e.comm.plugin.tangramrewardvideo.data.RewardAdData;
import com.qq.e.comm.plugin.tangramrewardvideo.data.RewardSwitchUtil;
import com.qq.e.comm.plugin.tangramrewardvideo.handler.EndCardHelper;
import com.qq.e.comm.plugin.tangramrewardvideo.handler.VideoServiceBridge;
import com.qq.e.comm.plugin.tangramrewardvideo.handler.VideoServiceHandler;
import com.qq.e.comm.plugin.tangramrewardvideo.widget.BottomCardView;
import com.qq.e.comm.plugin.tangramrewardvideo.widget.CloseDialog;
import com.qq.e.comm.plugin.tangramrewardvideo.widget.CountdownView;
import com.qq.e.comm.plugin.tangramrewardvideo.widget.EndCardView;
import com.qq.e.comm.plugin.tangramrewardvideo.widget.VideoLayout;
import com.qq.e.comm.plugin.util.ActivityIntentKeys;
import com.qq.e.comm.plugin.util.BitmapUtil;
import com.qq.e.comm.plugin.util.DensityUtil;
import com.qq.e.comm.plugin.util.DownloadUtil;
import com.qq.e.comm.plugin.util.EventReporter;
import com.qq.e.comm.plugin.util.ExecutorManager;
import com.qq.e.comm.plugin.util.HandlerUtil;
import com.qq.e.comm.plugin.util.ToastUtil;
import com.qq.e.comm.plugin.util.TrackerUtil;
import com.qq.e.comm.plugin.util.UrlUtil;
import com.qq.e.comm.plugin.util.VolumeUtil;
import com.qq.e.comm.plugin.webview.adevent.ADLifeEvent;
import com.qq.e.comm.plugin.webview.adevent.AdLifeEventListener;
import com.qq.e.comm.plugin.webview.bridge.JsEvent;
import com.qq.e.comm.plugin.webview.inner.IInnerWebView;
import com.qq.e.comm.plugin.webview.inner.IInnerWebViewExt;
import com.qq.e.comm.plugin.webview.inner.InnerWebViewListener;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.StringUtil;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the ACTD behind the reward video Activity. It is also the click listener for its own
 * views, the download status listener for the ad's app id, the progress listener for the video
 * timer and an ad life event listener. Fields that scheduled runnables or the click worker thread
 * read or write are volatile.
 */
public class RewardVideoActivityDelegate extends CardData implements View.OnClickListener, ACTD, DownloadStatusListener,
    ProgressTimer.ProgressListener, AdLifeEventListener {

  /**
   * Held for the ringer-mode check in initVideoVolume.
   */
  private AudioManager audioManager;
  /**
   * Last device volume seen. checkVolumeChange unmutes when the volume rises above it, and
   * toggleVolume refreshes it so that a manual mute is not undone on the next progress tick.
   */
  private int systemVolume;
  private VideoLayout videoLayout;

  private RelativeLayout adContainer;
  private LoadingView loadingView;

  private BottomCardView bottomCardView;
  private EndCardView endCardView;
  private VideoServiceHandler videoServiceHandler;

  /**
   * Player position captured around loading and on resume. reportVideoInfo passes it to
   * VideoInfoReporter next to the current position and the duration.
   */
  private int lastPosition;
  /**
   * Wall-clock time set only in initWebViewLayer. The bottom card timeout, play-end and destroy
   * reports measure elapsed time from it, so it stays 0 when no web layer was loaded.
   */
  private long startTime;

  /**
   * Click handler result for download ads. A worker thread writes it, dispatchClick and
   * buildClickInfo read it on later clicks, and showEndCard clears it once.
   */
  private volatile Pair<String, String> clickResult;
  /**
   * Guards bottomCardTimeout against onActivityStopped and onDestroy, so that bottomCardShown,
   * endCardDisabled and activityFinished change together.
   */
  private final Object lock = new Object();
  private boolean landscape;
  /**
   * Set in initAdData from the ad JSON. It selects the download-status UI and the guarded click
   * path in dispatchClick.
   */
  private boolean downloadAd = false;
  private String appId;
  private String appName;
  private String adInfo;
  private EndCardHelper endCardHelper = null;
  /**
   * True only when the bottom-card web switch is on and the ad has an end card URL. Many branches
   * use it to choose the web overlay over the native bottom card.
   */
  private boolean webViewLayerOn;
  /**
   * Created in onAfterCreate and shut down and nulled in onDestroy. scheduleBottomCardTimeout and
   * onDestroy re-check it inside synchronized(this), so a timeout is not scheduled on a stopped
   * executor.
   */
  private volatile ScheduledExecutorService scheduler;
  /**
   * The timing fields below are milliseconds read from SwitchConfig in onAfterCreate, with
   * defaults 2000, 2000, 0 and 0 in declaration order.
   */
  private int bottomCardWaitTime;
  private int endCardWaitTime;
  private long endCardPreloadTime;
  private long adPreloadTime;
  /**
   * Set by bottomCardTimeout when it forces the native card. onActivityStopped and reportPlayEnd
   * read it.
   */
  private volatile boolean bottomCardShown;
  /**
   * Makes reportPlayEnd fire at most once.
   */
  private volatile boolean reported;
  /**
   * False while the video plays (set in onStarted) and true again after stop, error or completion;
   * onBackPressed only exits while it is true.
   */
  private boolean canBack = true;
  /**
   * Set from outside through setSkipEnabled. With the web layer on, it lets onVideoProgress swap
   * the overlay for the native card after 2 s.
   */
  private boolean skipEnabled = false;
  /**
   * Set at the start of showEndCard. onResume and onActivityStopped read it to avoid restarting
   * playback or showing video controls over the end card.
   */
  private volatile boolean endCardShowing;
  /**
   * Set by onAdClosed. Once true, onVideoProgress stops starting end card loads near the end of
   * the video.
   */
  private boolean endCardDismissed = false;
  private CloseDialog closeDialog = null;
  /**
   * Blocks a second close dialog while one is up. It is reset by the dialog's buttons, and stays
   * false if show() throws.
   */
  private volatile boolean closeDialogShown;
  /**
   * Set by onActivityStopped when the Activity stops before the bottom card appeared.
   * bottomCardTimeout then only reports instead of showing the card.
   */
  private volatile boolean endCardDisabled;
  /**
   * Stays -1 unless initAdData parses it for a download ad.
   */
  private int ecpm = -1;
  private VideoReportData reportInfo;
  private String ecpmLevel;
  /**
   * Set by endCardTimeout. onAdClosed reports it as code 1 or 0.
   */
  private volatile boolean endCardExpired;
  /**
   * Close type passed to VideoInfoReporter: dispatchClick sets 2 for non-download or APK ads, and
   * resume, completion, error and the dialog confirm reset it to 3.
   */
  private int closeType = 3;
  /**
   * Ensures showEndCard clears clickResult only on its first call.
   */
  private boolean clickResultCleared = false;
  /**
   * Set when showEndCard requests a rotation; onConfigurationChanged consumes it once.
   */
  private boolean orientationChanged = false;
  /**
   * Read from the endCardLpClick switch. When true, completion performs a landing-page click
   * instead of showing the end card, and full-screen video clicks are enabled.
   */
  private boolean endCardLpClick = false;
  /**
   * Last value passed to onActivityStopped. onDestroy reports the bottom card timeout event only
   * while it is false.
   */
  private boolean activityFinished = false;
  /**
   * Set by onAdClosed. endCardTimeout skips its report and expiry mark once the ad is closed.
   */
  private boolean adClosed = false;
  /**
   * While true, onResume does not restart playback; clearClickInProgress resets it.
   */
  private boolean clickInProgress = false;

  public RewardVideoActivityDelegate(Activity activity) {
    super(activity);
  }

  /**
   * Copies the ad JSON and optional text overrides from the launching Intent. Missing extras stay
   * null, and later code falls back to built-in texts through TextUtils.isEmpty checks. It must
   * run before any SwitchConfig lookup, because those lookups are keyed by posId.
   */
  private void readIntentParams() {
    adInfo = activity.getIntent().getStringExtra("adInfo");
    threadId = activity.getIntent().getStringExtra("adThreadId");
    posId = activity.getIntent().getStringExtra("posId");
    shorterTipText = activity.getIntent().getStringExtra("videoShorterThanRewardTipsText");
    unmetLeftTopText = activity.getIntent().getStringExtra("rewardAdUnmetLeftTopText");
    hasDoneLeftTopText = activity.getIntent().getStringExtra("rewardAdHasDoneLeftTopText");
    intentCloseDialogText = activity.getIntent().getStringExtra("rewardAdCloseDialogText");
    intentConfirmButtonText = activity.getIntent().getStringExtra("rewardAdConfirmButtonText");
    intentCancelButtonText = activity.getIntent().getStringExtra("rewardAdCancelButtonText");
    exposurePassThroughInfo = activity.getIntent().getBundleExtra("exposure_pass_through_info");
  }

  /**
   * Decides the starting mute state. An Intent flag of false mutes outright and skips the
   * switches. Otherwise the rewardVideoVolumeOn switch decides, but a non-normal ringer mode with
   * a system volume of 0 still mutes when the ringer-mode switch is on. Example: silent mode,
   * volume 0, both switches on → videoVolumeOn ends false.
   */
  private void initVideoVolume() {
    audioManager =
        (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    systemVolume = VolumeUtil.getVolume();
    if (!activity.getIntent().getBooleanExtra("isVideoVolumeOn", true)) {
      GDTLogger.d("VideoVolumeOn initVideoVolume flow is =" + videoVolumeOn);
      videoVolumeOn = false;
      return;
    }
    videoVolumeOn = SwitchConfig.getSwitch(posId, "rewardVideoVolumeOn", 1, 1);
    boolean videoOnWithCondition =
        SwitchConfig.getSwitch(posId, "rewardVideoVolumeUseRingerMode", 1, 1);
    if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL
        && videoOnWithCondition && systemVolume == 0) {
      // 非普通铃声模式且系统音量为0时静音播放
      videoVolumeOn = false;
    }
    GDTLogger.d("VideoVolumeOn initVideoVolume is =" + videoVolumeOn);
  }

  /**
   * Parses the ad JSON and reads the gesture-back, bottom-card-web and endCardLpClick switches. A
   * valid ad then gets preloading, download tracking and the web layer flag. An invalid ad sends
   * an error event, notifies the page event and finishes the Activity, with adData still set.
   */
  private void initAdData() {
    adData = new RewardAdData(adInfo);
    if (!SwitchConfig
        .getSwitch(posId, "needLandingPageGestureBack", 0, 1)) {
      adData.setGestureBackEnabled(false);
    }
    boolean bottomCardWebViewExp =
        RewardSwitchUtil
            .isSwitchOn(adData, posId, "isBottomCardShow", 1, 1);
    GDTLogger
        .d("RewardSwitch isBottomCardWebviewExp ==" + bottomCardWebViewExp);
    endCardLpClick =
        RewardSwitchUtil
            .isSwitchOn(adData, posId, "endCardLpClick", 0, 1);
    GDTLogger.d("RewardSwitch isHitEndCardType ==" + endCardLpClick);
    StatExtras statExtras = getStatExtras();
    if (adData.isValid()) {
      fragmentHost = new FragmentHost(posId, adData);
      // Preloading runs only when the global preload toggle and the per-position toggle are both
      // on. It loads the ad's preload pages into RAM and then cancels any pending preload task.
      if (PreloadManager.isEnabled()
          && PreloadManager.isEnabled(posId, "1")) {
        PreloadManager.getInstance().preloadResourcesToRam(PreloadConfig.getPreloadPages(adData.getJsonObject()));
        PreloadManager.getInstance().cancelPendingTask();
      }
      // Assigns downloadAd and branches on it in one step. For download ads the status listener is
      // registered under the app id, so that onAPKStatusUpdate receives updates. The ecpm fields
      // are parsed from the raw JSON, so a missing ecpm stays -1 and a missing level becomes an
      // empty string.
      if (downloadAd = DownloadUtil.isDownloadAd(adData.getJsonObject())) {
        DownloadAppInfo downloadAppInfo =
            DownloadUtil.getDownloadAppInfo(adData.getJsonObject());
        appId = downloadAppInfo.getAppId();
        if (!TextUtils.isEmpty(appId)) {
          PublicApiHelper.getModuleApi(PublicApi.DownloadManagerApi.class)
              .addStatusListener(downloadAppInfo.getAppId(), this);
        }
        appName = downloadAppInfo.getAppName();
        // A JSON failure here is only logged; ecpm keeps -1 and ecpmLevel stays null.
        try {
          JSONObject reportDataJson = new JSONObject(adInfo);
          ecpm = reportDataJson.optInt("ecpm", -1);
          ecpmLevel = reportDataJson.optString("ecpm_level");
        } catch (JSONException e1) {
          e1.printStackTrace();
        }
      }
      adImpl.setRewardAd(adData);
      String endCardUrl = adData.getEndCardUrl();
      // The web overlay needs both the switch and a non-empty end card URL; if either is missing,
      // the native bottom card path is used.
      webViewLayerOn =
          bottomCardWebViewExp && !TextUtils.isEmpty(endCardUrl);
      GDTLogger.d("RewardSwitch webViewLayerOn ==" + webViewLayerOn);
    } else {
      // Invalid ad data ends the ad: error event, page event notification, finish, then a failure
      // report.
      adImpl.sendEventMessage(5003, 5001);
      adImpl.notifyAdPageEvent();
      activity.finish();
      EventReporter.report(40042, 2, posId, adInfo, statExtras);
    }
  }


  /**
   * Wires up the video layout's end-card web view. It registers a videoService bridge so the page
   * can call back into this delegate, installs a listener that mostly logs, and loads the end card
   * URL with the player size appended. It returns early when the view or its bridge is missing,
   * and no URL is loaded then.
   */
  private void initWebViewLayer() {
    if (adData == null)
      return;
    final IInnerWebViewExt webViewExt =
        videoLayout.getEndCardWebView();
    if (webViewExt == null) {
      return;
    }
    if (webViewExt.getBridge() == null) {
      return;
    }
    webViewExt.getBridge()
        .addHandler("videoService",
            new VideoServiceBridge("videoService", this,
                adData.getJsonObject()));
    // loadStart is captured before the listener exists, so the cost logged in onPageFinished
    // covers the whole page load.
    final long loadStart = SystemClock.elapsedRealtime();
    webViewExt.setInnerWebViewListener(new InnerWebViewListener() {
      @Override
      public void onLeftApplication() {
        GDTLogger.d("onLeftApplication");
      }

      @Override
      public void onOverrideUrlLoading(String url) {
        GDTLogger.d(String.format("onOverrideUrlLoading(%s)", url));
      }

      @Override
      public void onLoadSuccess(String url) {

      }

      @Override
      public void onLoadError(String url, int errorCode, String errorMsg) {

      }

      @Override
      public void onPageStarted(String url, Bitmap favicon) {
        GDTLogger.d(String.format("onPageStarted(%s)", url));
      }

      @Override
      public void onReceivedHttpError(int statusCode, String url) {

      }

      @Override
      public void onProgressChanged(int progress) {
        GDTLogger.d(String.format("onProgressChanged(%d)", progress));
      }

      @Override
      public void onPageFinished(String url) {
        // For download ads, pushes the current download status into the page when it finishes. The
        // page then starts with the real state instead of waiting for the next status change.
        long loadEnd = SystemClock.elapsedRealtime();
        long cost = loadEnd - loadStart;
        GDTLogger.d(String.format("load webview layer cost %d ms", cost));
        GDTLogger.d(String.format("onPageFinished(%s)", url));
        if (downloadAd) {
          int status =
              PublicApiHelper.getModuleApi(PublicApi.DownloadManagerApi.class).getStatus(appId);
          int progress =
              PublicApiHelper.getModuleApi(PublicApi.DownloadManagerApi.class).getProgress(appId);
          updateDownloadStatus(status, progress);
        }
      }

      @Override
      public void onReceivedTitle(String title) {
      }

      @Override
      public void onReceivedError(int errorCode, String description, String failingUrl) {
        GDTLogger.d(String.format("onReceivedError(%d,%s,%s)", errorCode,
            description, failingUrl));
      }

      @Override
      public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback,
          Intent intent) {
        return false;
      }

      @Override
      public void openFileChooser(ValueCallback<Uri> valueCallback, Intent intent) {

      }
    });
    // cost_time here covers only the loadUrl call. The full page load time is logged separately in
    // onPageFinished.
    startTime = System.currentTimeMillis();
    webViewExt.loadUrl(appendEndCardParams(adData.getEndCardUrl()));
    StatExtras statExtras = getStatExtras();
    statExtras.put("cost_time", System.currentTimeMillis() - startTime);
    EventReporter.report(1020024, 0, getPosId(),
        adData != null ? adData.toString() : "", statExtras);
  }

  /**
   * Builds the root RelativeLayout and the video layout, hooks up click listeners, and installs
   * the root as the content view. The video layout starts INVISIBLE and is shown later by
   * showVideo. The web layer is loaded last, after the content view is set.
   */
  private void initViews() {
    if (adData == null) {
      return;
    }
    adContainer = new RelativeLayout(activity);
    GDTLogger.d("RewardSwitch initViews webViewLayerOn =" + webViewLayerOn);
    videoLayout =
        new VideoLayout(activity, landscape, webViewLayerOn, posId,
            adData.isVideoCompleted());
    videoLayout.getPlayer().setListener(new VideoStateListener());
    loadingView = new LoadingView(activity);
    if (videoLayout.getVolumeButton() != null) {
      videoLayout.getVolumeButton().setOnClickListener(this);
    }
    if (videoLayout.getCloseButton() != null) {
      videoLayout.getCloseButton().setOnClickListener(this);
    }
    // Full-screen video clicks are enabled on the native path with endCardLpClick, or whenever the
    // full-screen-clickable switch is on. Landing-page-only ads never get them.
    if ((!webViewLayerOn && endCardLpClick) || SwitchConfig.getSwitch(posId, "rewardVideoFullScreenClickable", 0, 1)) {
      if (videoLayout != null && !adData.isLandingPageOnly()) { // landingPageOnly时视频仅可播放，不可点击
        videoLayout.setOnClickListener(this);
      }
    }
    videoLayout.setVisibility(View.INVISIBLE);
    videoLayout.attachTo(adContainer);
    adContainer.setFitsSystemWindows(true);
    // From API 28 (P) on, the window never lays out into the display cutout.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
      WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
      attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
      activity.getWindow().setAttributes(attributes);
    }
    activity.setContentView(adContainer, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    if (webViewLayerOn) {
      initWebViewLayer();
    }
  }

  /**
   * Mirrors videoVolumeOn into both the player and the volume button. It needs videoLayout, so it
   * runs after initViews.
   */
  private void applyVolumeState() {
    if (videoVolumeOn) {
      videoLayout.getPlayer().unmute();
      videoLayout.setVolumeOn(true);
    } else {
      videoLayout.getPlayer().mute();
      videoLayout.setVolumeOn(false);
    }
  }

  /**
   * Creates the end card before the bottom card. When initBottomCard calls updateDownloadStatus
   * for a download ad, the end card's web view therefore already exists and receives the status
   * too.
   */
  private void initCards() {
    if (adData == null || adData.getJsonObject() == null) {
      return;
    }
    prepareCards();
    initEndCard();
    initBottomCard();
  }

  /**
   * Builds the native bottom card, attached hidden and revealed later by showBottomCard.
   * Landing-page-only ads make only its button clickable; other ads make the whole card clickable.
   * Download ads title it with the app name when known, else the ad title, and take the button
   * label from the current download status.
   */
  private void initBottomCard() {
    bottomCardView = new BottomCardView(activity);
    if (adData.isLandingPageOnly()
        && bottomCardView.getButton() != null) {
      bottomCardView.getButton().setOnClickListener(this);
    } else {
      bottomCardView.setOnClickListener(this);
    }
    ImageLoader.getInstance().load(adData.getCoverUrl(),
        bottomCardView.getCoverView());
    if (bottomCardView.getIconView() != null) {
      bottomCardView.getIconView().setImageBitmap(
          BitmapUtil.decode(HeadsUpCard.ICON));
    }
    if (bottomCardView.getDescView() != null) {
      bottomCardView.getDescView().setText(adData.getDesc());
    }
    bottomCardView.setVisibility(View.INVISIBLE);
    if (downloadAd) {
      if (bottomCardView.getTitleView() != null) {
        if (!TextUtils.isEmpty(appName)) {
          bottomCardView.getTitleView().setText(appName);
        } else if (adData != null) {
          bottomCardView.getTitleView().setText(adData.getTitle());
        }
      }
      int status =
          PublicApiHelper.getModuleApi(PublicApi.DownloadManagerApi.class).getStatus(appId);
      int progress =
          PublicApiHelper.getModuleApi(PublicApi.DownloadManagerApi.class).getProgress(appId);
      updateDownloadStatus(status, progress);
    } else {
      bottomCardView.getTitleView().setText(adData.getTitle());
      if (adData.isWeChatCanvasAd()
          && !TextUtils.isEmpty(adData.getButtonTxt())) {
        bottomCardView.getButton().setText(adData.getButtonTxt());
      } else {
        bottomCardView.getButton().setText("打开");
      }
    }
    bottomCardView.attach(adContainer, landscape);
    bottomCardView.bindReport(reportInfo);
  }

  /**
   * Creates the end card hidden and attaches it. If the card has a web view, it registers a
   * videoService handler and a listener that falls back to the native end card on load errors. url
   * holds the ad JSON text and is used only as the payload in reportFallback.
   */
  private void initEndCard() {
    endCardView = new EndCardView(activity, adData.getJsonObject(), posId);
    endCardView.setVisibility(View.INVISIBLE);
    endCardView.attach(adContainer);
    endCardView.setListener(this);
    final IInnerWebViewExt webViewExt =
        endCardView.getWebView();
    if (webViewExt == null || webViewExt.getView() == null) {
      return;
    }
    final String url = adData.getJsonObject().toString();
    videoServiceHandler =
        new VideoServiceHandler("videoService", this,
            adData.getJsonObject());
    if (webViewExt.getBridge() != null) {
      webViewExt.getBridge()
          .addHandler("videoService", videoServiceHandler);
    }
    // For preloaded ads on the web end card path, this may start the web load before the video
    // ends.
    createEndCardDelayed();
    webViewExt.setInnerWebViewListener(new InnerWebViewListener() {
      // Switches to the native full-screen end card unless the page already reported ready through
      // videoServiceHandler. It hides the web view and reports type as the reason: 1 from
      // onReceivedError, 2 from an HTTP error on the main web URL or an error-looking title.
      private void fallbackToNative(int type) {
        if (videoServiceHandler.isReady()) {
          return;
        }
        endCardView.setFullScreenMode();
        endCardView.reset();
        if (adData != null) {
          endCardView.load(activity, adData.getJsonObject(), 0L);
        }
        if (webViewExt.getView() != null) {
          webViewExt.getView().setVisibility(View.GONE);
        }
        reportFallback(type);
      }


      @Override
      public void onLeftApplication() {

      }

      @Override
      public void onOverrideUrlLoading(String url) {

      }

      @Override
      public void onLoadSuccess(String url) {

      }

      @Override
      public void onLoadError(String url, int errorCode, String errorMsg) {

      }

      @Override
      public void onPageStarted(String url, Bitmap favicon) {

      }

      @Override
      public void onReceivedHttpError(int statusCode, String url) {
        // Only an HTTP error on the ad's main web URL triggers the fallback. Errors for other URLs
        // loaded by the page are ignored.
        if (adData != null
            && url.equals(adData.getWebUrl())) {
          fallbackToNative(2);
        }
      }

      @Override
      public void onProgressChanged(int progress) {

      }

      @Override
      public void onPageFinished(String url) {
        // When the page finishes, it receives the current download status for download ads. The
        // native end card is then reset and the finish is reported as type 3.
        if (downloadAd) {
          int status = PublicApiHelper.getModuleApi(PublicApi.DownloadManagerApi.class).getStatus(appId);
          int progress = PublicApiHelper.getModuleApi(PublicApi.DownloadManagerApi.class).getProgress(appId);
          updateDownloadStatus(status, progress);
        }
        endCardView.reset();
        reportFallback(3);
      }

      @Override
      public void onReceivedTitle(String title) {
        // WebView reports HTTP errors through a callback only from API 23 (M). On older versions,
        // a non-empty title containing 404, 500 or Error triggers fallback type 2 instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
            && !TextUtils.isEmpty(title)
            && (title.contains("404") || title.contains("500") || title
            .contains("Error"))) {
          fallbackToNative(2);
        }
      }

      @Override
      public void onReceivedError(int errorCode, String description, String failingUrl) {
        fallbackToNative(1);
      }

      @Override
      public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback,
          Intent intent) {
        return false;
      }

      @Override
      public void openFileChooser(ValueCallback<Uri> valueCallback, Intent intent) {

      }

      // Reports the fallback reason together with the position id and preload flag.
      private void reportFallback(int type) {
        StatExtras statExtras = new StatExtras();
        statExtras.put("pID", posId);
        statExtras.put("type", type);
        statExtras.put("isPreload", adData.isPreload());
        EventReporter.report(1020054, 0, posId,
            url, statExtras);
      }
    });
  }

  /**
   * Only for preloaded ads, and only when the rewardVideoUseNativeEndcard switch is off. After
   * endCardPreloadTime ms (0 by default), a runnable posted through HandlerUtil starts the end
   * card load, creating the view first if it does not exist yet.
   */
  private void createEndCardDelayed() {
    if (adData == null) {
      return;
    }
    if (!adData.isPreload()) {
      return;
    }
    if (RewardSwitchUtil
        .isSwitchOn(adData, posId, "rewardVideoUseNativeEndcard", 0, 1)) {
      return;
    }
    HandlerUtil.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (endCardView == null) {
          endCardView = new EndCardView(activity, adData.getJsonObject(), posId);
        }
        endCardView.startLoad();
      }
    }, endCardPreloadTime);
  }

  /**
   * openTime is the reference point for the opentime stat in onStarted and for the p value in
   * appendReportParams.
   */
  private void startPlayback() {
    openTime = System.currentTimeMillis();
    showVideo(adData.getVideoUrl());
  }

  /**
   * The checker watches adContainer and gets the callback through weak references, so it does not
   * keep either alive. Its callback leads to onAdExposed.
   */
  private void startExposureCheck() {
    exposureChecker = new ExposureChecker(adData.getJsonObject(), new WeakReference<>(exposureCallback));
    exposureChecker.startCheck(new WeakReference<View>(adContainer));
    addCloseButton();
  }

  /**
   * Called when the video fails to load. It reports the failure and hands the ad data to
   * adImpl.cacheAd.
   */
  private void reportFinish() {
    StatExtras statExtras = getStatExtras();
    EventReporter.report(40052, 0, posId, getAdUrl(), statExtras);
    adImpl.cacheAd(adData, this);
  }

  /**
   * Removes the loading view before adding it again, so repeated calls do not attach the same view
   * twice. addView on a view that already has a parent would throw. The spinner is 46 dp square
   * and centred.
   */
  private void showLoadingView() {
    if (loadingView == null) {
      loadingView = new LoadingView(activity);
    }
    adContainer.removeView(loadingView);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        DensityUtil.dp2px(activity, 46), DensityUtil.dp2px(activity, 46));
    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    adContainer.addView(loadingView, params);
  }

  /**
   * Only the web layer path gets a timeout, because the native card is shown by onVideoProgress.
   * The null check is repeated inside synchronized(this) because onDestroy nulls the scheduler
   * under the same monitor.
   */
  private void scheduleBottomCardTimeout() {
    if (!webViewLayerOn) {
      return;
    }
    if (scheduler != null) {
      synchronized (this) {
        if (scheduler != null) {
          scheduler.schedule(bottomCardTimeout, bottomCardWaitTime,
              TimeUnit.MILLISECONDS);
        }
      }
    }
  }

  /**
   * Runs on the scheduler after bottomCardWaitTime, under lock. If the end card is not up, it
   * either forces the native card, posting the view work through HandlerUtil and recording
   * bottomCardShown at once, or only reports when onActivityStopped already disabled it.
   * bottomCardShown becomes true before the posted card actually appears.
   */
  private final Runnable bottomCardTimeout = new Runnable() {
    @Override
    public void run() {
      synchronized (lock) {
        if (isEndCardShowing()) {
          return;
        }
        StatExtras statExtras = getStatExtras();
        if (!endCardDisabled) {
          HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
              showBottomCard(true);
              if (videoLayout != null) {
                videoLayout.setControlVisibility(View.GONE);
              }
            }
          });
          bottomCardShown = true;
          statExtras.put("cost_time", System.currentTimeMillis() - startTime);
          EventReporter.report(1020042,
              (int) (System.currentTimeMillis() - startTime), posId, getAdUrl(),
              statExtras);
        } else {
          EventReporter.report(1020030,
              (int) (System.currentTimeMillis() - startTime), posId, getAdUrl(),
              statExtras);
        }
      }
    }
  };

  /**
   * Runs endCardWaitTime after a non-preloaded end card starts loading. Unless the ad was closed,
   * it reports and marks the end card expired for onAdClosed's report.
   */
  private final Runnable endCardTimeout = new Runnable() {
    @Override
    public void run() {
      StatExtras statExtras = getStatExtras();
      if (!adClosed) {
        EventReporter.report(1020017, 0, posId,
            getAdUrl(), statExtras);
        endCardExpired = true;
      }
    }
  };

  /**
   * The non-forced call does nothing while the web layer is on, so on that path only the timeout
   * or skip logic can show the native card.
   */
  private void showBottomCardIfReady() {
    showBottomCard(false);
  }

  /**
   * Shows the native bottom card once: if it is already visible it returns early, so repeated
   * progress ticks do not restart the animation. The card slides up from one full card height
   * below its place, Y from 1.0 to 0.0 of its own height, over 400 ms, and the video layout is
   * told that the card is shown.
   */
  private void showBottomCard(boolean force) {
    boolean condition = !webViewLayerOn || force;
    if (!condition) {
      return;
    }
    if (bottomCardView.getVisibility() == View.VISIBLE) {
      return;
    }
    StatExtras statExtras = getStatExtras();
    EventReporter.report(1020027,
        0, posId, getAdUrl(), statExtras);
    bottomCardView.setVisibility(View.VISIBLE);
    TranslateAnimation translateAnimation =
        new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
            0.0f, TranslateAnimation.RELATIVE_TO_SELF,
            0.0f, TranslateAnimation.RELATIVE_TO_SELF,
            1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
    translateAnimation.setDuration(400);
    bottomCardView.startAnimation(translateAnimation);
    if (videoLayout != null) {
      videoLayout.notifyEndCardShown(posId);
    }
    EventReporter.report(
        1020045,
        (int) (System.currentTimeMillis() - startTime), posId, getAdUrl(),
        statExtras);

  }

  /**
   * Assembles the ClickInfo for the click pipeline. The container's click type is fixed at -1
   * whatever the caller passes. createType 1 sets click mode 1, skips the intermediate step, and
   * sets the click type to 2 when renderType is 1, else 1. Other createTypes leave the click type
   * 0. The result holder takes clickResult as it is when this runs.
   */
  private ClickInfo buildClickInfo(AdClickModel adClickModel, String reportParams,
      int actionType, int clickType, int createType, int renderType, int action) {
    ClickContainer<View> clickContainer = new ClickContainer<>(
        new WeakReference<View>(adContainer));
    clickContainer.setExtra(reportParams);
    clickContainer.setActionType(actionType);
    clickContainer.setClickType(-1);
    clickContainer.setListener(this);
    ClickInfo.Options options = new ClickInfo.Options();
    int testType = 0;
    if (createType == 1) {
      options.setClickMode(1);
      testType = renderType == 1 ? 2 : 1;
      options.setSkipIntermediate(true);
    }
    ClickInfo.Coordinates coordinates = new ClickInfo.Coordinates(adClickModel.getDownX(),
            adClickModel.getDownY(), adClickModel.getUpX());
    // Result type: clickType 0 or 1 becomes 6 with createType 1 and 7 with createType 2, else it
    // stays clickType. Example: a full-screen click passes clickType 1 and createType 1 → 6.
    int type = clickType;
    if ((clickType == 1 || clickType == 0) && createType == 1) {
      type = 6;
    } else if ((clickType == 1 || clickType == 0) && createType == 2) {
      type = 7;
    }
    ClickInfo clickInfo = new ClickInfo.Builder()
        .setAdModel(adClickModel).setCoordinates(coordinates)
        .setContainer(clickContainer)
        .setResult(new ClickInfo.ResultHolder(clickResult, type))
        .setAction(action).setClickType(testType).setOptions(options).build();
    // A deep link on a download ad with actionType 1 or 5 overrides the result type to 7.
    if ((actionType == 1 || actionType == 5) && downloadAd && ClickUrlUtil.isDeepLink(clickInfo)) {
      clickInfo.getResultHolder().type = 7;
    }
    return clickInfo;
  }

  /**
   * Adds the player's width and height as one URL-encoded JSON value under a params query
   * parameter, so a 1080×607 player adds those two numbers as keys. If there is no videoLayout or
   * encoding fails, the URL is returned unchanged.
   */
  private String appendEndCardParams(String endCardUrl) {
    if (videoLayout != null) {
      JSONObject json = new JSONObject();
      String urlEncodeParams = null;
      try {
        int width = videoLayout.getPlayer().getWidth();
        int height = videoLayout.getPlayer().getHeight();
        json.put("width", width);
        json.put("height", height);
        if (!json.toString().isEmpty()) {
          urlEncodeParams = URLEncoder.encode(json.toString(), "UTF-8");
        }
      } catch (Throwable e) {
        GDTLogger.e("native video make endCard url error :", e);
      }

      if (!TextUtils.isEmpty(urlEncodeParams)) {
        endCardUrl = UrlUtil.appendParam(
            endCardUrl, "params", urlEncodeParams);
      }
    }

    return endCardUrl;
  }

  /**
   * Sends a download status to every view that shows it: the end card's web view, the web overlay
   * when it is on, and the native bottom card through HandlerUtil. Statuses 0, 16 and 64 show the
   * download label with a full bar. 4 shows live progress with the downloading label, 32 live
   * progress with the paused label, 8 a full bar with install, and 1 a full bar with open. Any
   * other status reaches only the web views.
   */
  private void updateDownloadStatus(final int status,
      final int progress) {
    if (endCardView != null && endCardView.getWebView() != null) {
      IInnerWebViewExt webViewExt = endCardView.getWebView();
      sendDownloadStatusToJs(webViewExt, status, progress);
    }
    if (webViewLayerOn && videoLayout != null) {
      sendDownloadStatusToJs(videoLayout.getEndCardWebView(), status, progress);
    }
    switch (status) {
      case 0:
      case 16:
      case 64:
        HandlerUtil.post(new Runnable() {
          @Override
          public void run() {
            bottomCardView.getProgressBar().setProgress(100);
            bottomCardView.getButton().setText("下载");
          }
        });
        break;
      case 4:
        HandlerUtil.post(new Runnable() {
          @Override
          public void run() {
            bottomCardView.getProgressBar().setProgress(progress);
            bottomCardView.getButton().setText("下载中");
          }
        });
        break;
      case 32:
        HandlerUtil.post(new Runnable() {
          @Override
          public void run() {
            bottomCardView.getProgressBar().setProgress(progress);
            bottomCardView.getButton().setText("已暂停");
          }
        });
        break;
      case 8:
        HandlerUtil.post(new Runnable() {
          @Override
          public void run() {
            bottomCardView.getProgressBar().setProgress(100);
            bottomCardView.getButton().setText("安装");
          }
        });
        break;
      case 1:
        HandlerUtil.post(new Runnable() {
          @Override
          public void run() {
            bottomCardView.getProgressBar().setProgress(100);
            bottomCardView.getButton().setText("打开");
          }
        });
    }
  }

  /**
   * Posts to the main looper, so any thread can call it. Toast failures are only logged.
   */
  private static void showToast(final Context context, final String message) {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        try {
          ToastUtil.show(message);
        } catch (Throwable e1) {
          e1.printStackTrace();
        }
      }
    });
  }

  private void performClick(ClickInfo info) {
    ClickExecutor executor = new ClickExecutor.Builder().setInfo(info).build();
    executor.prepare().execute();
  }

  /**
   * Fires an onAPKStatusUpdate JS event carrying status and progress. It does nothing when the web
   * view or its bridge is missing.
   */
  private void sendDownloadStatusToJs(IInnerWebViewExt webViewExt,
      int status,
      int progress) {
    if (webViewExt == null) {
      return;
    }
    JSONObject data = new JSONObject();
    try {
      data.putOpt("status", status);
      data.putOpt("progress", progress);
      if (webViewExt.getBridge() != null) {
        webViewExt.getBridge().fireJSEvent(new JsEvent("onAPKStatusUpdate", data));
      }
      GDTLogger.d(String.format("jsbridge.dispatch updateAppDownloadStatus（%d,%d）",
          status, progress));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }


  /**
   * Returns the ad's JSON text, not a URL, and an empty string without ad data. Every report in
   * this class uses it as the payload.
   */
  private String getAdUrl() {
    String url = "";
    if (adData != null && adData.getJsonObject() != null) {
      url = adData.getJsonObject().toString();
    }
    return url;
  }

  /**
   * Bottom card click: reports a close-click event with the player duration, then dispatches
   * actionType 1 with the app name as report data and clickType 0.
   */
  private void onPlayClickClose() {
    StatExtras statExtras = getStatExtras();
    statExtras.put("playtime", videoLayout.getPlayer().getDuration());
    statExtras.put("type", 2);
    EventReporter.report(1020014, videoLayout
        .getPlayer().getDuration(), posId, getAdUrl(), statExtras);
    handleClick(1, getAppName(), 0);
  }

  /**
   * End card exit, back and replay buttons: report, then dispatch actionType 5 with clickType 1.
   */
  private void onExitClick() {
    StatExtras statExtras = getStatExtras();
    statExtras.put("playtime", videoLayout.getPlayer().getDuration());
    statExtras.put("type", 2);
    EventReporter.report(1020015, videoLayout
        .getPlayer().getDuration(), posId, getAdUrl(), statExtras);
    handleClick(5, null, 1);
  }

  /**
   * Chooses what closing does from the ad's error code. Code 1 dispatches a full-screen-style
   * click (actionType 0, clickType 1, createType 1, renderType 1). Code 2 shows the end card with
   * reason 5. Any other code, and a missing adData, notifies the page event and finishes.
   */
  private void handleBackOrFinish() {
    int errorCodeFlag = adData == null ? 0 : adData.getErrorCode();
    switch (errorCodeFlag) {
      case 1:
        dispatchClick(0, null, 1, 1, 1, 0);
        break;
      case 2:
        showEndCard(5);
        break;
      default:
        adImpl.notifyAdPageEvent();
        activity.finish();
        break;
    }
  }

  /**
   * Sends the web overlay a getVideoStatus event with the mute state, duration, position, tip
   * template, reward seconds and dialog texts. Tip templates go out unformatted. As a side effect
   * it refreshes the dialog text fields. It does nothing without an overlay web view.
   */
  private void updateVideoStatusJs() {
    IInnerWebViewExt videoLayer = videoLayout.getEndCardWebView();
    if (videoLayer == null) {
      return;
    }
    int pos = getCurrentPosition();
    int duration = videoLayout.getPlayer().getDuration();
    String tip = TextUtils.isEmpty(hasDoneLeftTopText) ? "已观看视频%d秒，可获得奖励" : hasDoneLeftTopText;
    // Tip choice: a reward time longer than the video, with no reward yet, picks the finish-video
    // text. Otherwise, being below the reward time or having a non-zero countdown-adjust setting
    // picks the not-yet-met text if not rewarded, and the done text stays otherwise. Example:
    // reward 30 s and a 15 000 ms video → 30 000 > 15 000 → finish-video text.
    if ((adRewardSeconds * 1000) > duration && !isRewardFinished()) {
      tip = TextUtils.isEmpty(shorterTipText) ? "观看完视频，可获得奖励" : shorterTipText;
    } else if (pos < (adRewardSeconds * 1000)
        || GDTADManager.getInstance().getSM().getInteger("reward_video_fit_count_down_adjust", 0) != 0) {
      if (!isRewardFinished()) {
        tip = TextUtils.isEmpty(unmetLeftTopText) ? "观看视频%d秒后，可获得奖励" : unmetLeftTopText;
      }
    }
    closeDialogText = TextUtils.isEmpty(intentCloseDialogText) ? "观看%d秒视频可获得奖励" : intentCloseDialogText;
    if ((adRewardSeconds * 1000) > duration) {
      closeDialogText = TextUtils.isEmpty(intentCloseDialogText) ? "观看完视频，可获得奖励" : intentCloseDialogText;
    }
    confirmButtonText = TextUtils.isEmpty(intentConfirmButtonText) ? "继续观看" : intentConfirmButtonText;
    cancelButtonText = TextUtils.isEmpty(intentCancelButtonText) ? "跳过视频" : intentCancelButtonText;
    JSONObject data = new JSONObject();
    try {
      data.putOpt("isMute", !videoVolumeOn);
      data.putOpt("totalDuration", duration);
      data.putOpt("currentPosition", pos);
      data.putOpt("tip", tip);
      data.putOpt("rewardTime", adRewardSeconds);
      data.putOpt("rewardAdCloseDialogText", closeDialogText);
      data.putOpt("rewardAdConfirmButtonText", cancelButtonText);
      data.putOpt("rewardAdCancelButtonText", confirmButtonText);
      if (videoLayer.getBridge() != null) {
        videoLayer.getBridge().fireJSEvent(new JsEvent("getVideoStatus", data));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Hides and then destroys the video layout's web overlay. onVideoProgress calls it right after
   * forcing the native bottom card in its place.
   */
  private void hideAndDestroyBottomCard() {
    GDTLogger.e("RewardSwitch hideAndDestroyBottomCard");
    IInnerWebView webViewExt = videoLayout.getEndCardWebView();
    if (webViewExt == null) {
      return;
    }
    if (webViewExt.getView() != null) {
      webViewExt.getView().setVisibility(View.INVISIBLE);
      webViewExt.destroySafely();
    }
  }

  /**
   * Unmutes when the device volume rises above the last seen value and the global
   * rewardVideoVolumeOn setting is 1; it never mutes. Example: last 3, now 5 while muted →
   * unmuted. The baseline is updated on every tick, so an unchanged volume does not trigger again.
   */
  private void checkVolumeChange() {
    int nowVolume = VolumeUtil.getVolume();
    if (GDTADManager.getInstance().getSM().getInteger("rewardVideoVolumeOn", 1) == 1
        && nowVolume > systemVolume) {
      if (!videoVolumeOn) {
        videoLayout.getPlayer().unmute();
        videoLayout.setVolumeOn(true);
        videoVolumeOn = true;
      }
    }
    systemVolume = nowVolume;
  }

  /**
   * View.isShown is true only when the view and all its ancestors are visible and attached to a
   * window.
   */
  private boolean isEndCardShowing() {
    return endCardView != null && endCardView.isShown();
  }

  /**
   * Reads the app name from the bottom card. Any exception, such as a missing view, yields null.
   */
  private String getAppName() {
    try {
      return bottomCardView.getAppNameView().getText();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * True only for preloaded ads with a web URL that contains one of the comma-separated patterns
   * configured under rewardVideoUseJsCallbackJudgeWebSuccess. Without a configured list it returns
   * false. Example: patterns "a,b" and a URL containing "b" → true.
   */
  private boolean shouldUseJsCallback() {
    if (adData != null && !TextUtils.isEmpty(adData.getWebUrl()) && adData.isPreload()) {
      String patterns = ControlConfig.getInstance().getString(posId, "rewardVideoUseJsCallbackJudgeWebSuccess");
      if (TextUtils.isEmpty(patterns)) {
        return false;
      }
      String[] patternList = patterns.split(",");
      if (patternList.length > 0) {
        for (String pattern : patternList) {
          if (UrlUtil.containsPattern(adData.getWebUrl(), pattern)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  private void removeLoadingView() {
    if (loadingView != null) {
      adContainer.removeView(loadingView);
    }
  }

  /**
   * Replaces the video UI with the end card and reports reason: 1 bottom card click, 2 end card
   * click, 3 completion, 4 playback error, 5 close with error code 2. endCardShowing is set first,
   * so onResume and onActivityStopped already see it. The loading view, bottom card, web overlay
   * and countdown are then cleared.
   */
  private void showEndCard(int reason) {
    StatExtras statExtras  = getStatExtras();
    EventReporter.report(1020035, reason, posId, getAdUrl(), statExtras);
    if (adData == null) {
      return;
    }
    endCardShowing = true;
    if (endCardView == null) {
      endCardView = new EndCardView(activity, adData.getJsonObject(), posId);
    }
    adContainer.removeView(loadingView);
    adContainer.removeView(bottomCardView);
    if (videoLayout != null) {
      final IInnerWebView webView = videoLayout.getEndCardWebView();
      if (webView != null) {
        webView.destroySafely();
      }
      CountdownView countdownView = videoLayout.getCountdownView();
      if (countdownView != null) {
        countdownView.reset();
      }
    }
    // clickResult is dropped only on the first end card show, so a result stored by a later click
    // survives repeated calls.
    if (!clickResultCleared) {
      clickResult = null;
      clickResultCleared = true;
    }
    statExtras.put("isPreload", adData.isPreload());
    if (endCardHelper == null) {
      endCardHelper = new EndCardHelper(activity);
    }
    int type;
    // With rewardVideoUseNativeEndcard on, the end card loads with a close-button delay from
    // rewardVideoEndcardCloseShowTime seconds, e.g. the default 2 → 2000 ms, and the report code
    // is 2. With it off, the code is 1 and the branch below runs.
    if (RewardSwitchUtil.isSwitchOn( adData, posId, "rewardVideoUseNativeEndcard", 0, 1)) {
      type = 2;
      GDTLogger.d("RewardSwitch isUseNativeEndcard == false");
      long closeShowTime = (long) (RewardSwitchUtil.getIntSwitch(adData, posId,
          "rewardVideoEndcardCloseShowTime", 2) * 1000);
      GDTLogger.d("RewardSwitch closeShowDelayTime == " + closeShowTime);
      endCardView.load(activity, adData.getJsonObject(), closeShowTime);
      endCardView.setVisibility(View.VISIBLE);
    } else {
      type = 1;
      GDTLogger.d("RewardSwitch isUseNativeEndcard == true");
      if (!adData.isPreload()) {
        int nowOrientation = activity.getResources().getConfiguration().orientation;
        int orientation = adData.getOrientation();
        // Orientation is left alone on API 26 (O). Otherwise the Activity rotates to the ad's
        // orientation, 2 meaning landscape and 1 portrait by the comparisons used, and
        // orientationChanged tells onConfigurationChanged to resize the views.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
          try {
            if (nowOrientation == Configuration.ORIENTATION_PORTRAIT && orientation == 2) {
              activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
              orientationChanged = true;
            } else if (nowOrientation == Configuration.ORIENTATION_LANDSCAPE && orientation == 1) {
              activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
              orientationChanged = true;
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        // A non-preloaded end card that has not loaded yet starts loading here, with
        // endCardTimeout scheduled to mark it expired.
        if (!endCardView.isLoaded()) {
          endCardView.startLoad();
          if (scheduler != null) {
            scheduler.schedule(endCardTimeout, endCardWaitTime, TimeUnit.MILLISECONDS);
          }
        }
      }
      // When the URL patterns match, the web end card is shown only if the page signalled ready;
      // otherwise the web view is destroyed and the native card loaded with no close delay. The
      // report type records which one was used (1 web, 2 native).
      if (shouldUseJsCallback()) {
        if (videoServiceHandler != null && videoServiceHandler.isReady()) {
          if (endCardView.getWebView() != null && endCardView.getWebView().getView() != null) {
            endCardView.getWebView().getView().setVisibility(View.VISIBLE);
            statExtras.put("type", 1);
          }
        } else {
          // 页面未就绪时改用原生 endcard
          statExtras.put("type", 2);
          if (endCardView.getWebView() != null) {
            endCardView.getWebView().destroySafely();
          }
          endCardView.reset();
          if (adData != null) {
            endCardView.load(activity, adData.getJsonObject(), 0);
          }
        }
      }
      endCardView.setVisibility(View.VISIBLE);
      // Auto end cards use full-screen mode; others use compact mode.
      if (adData.isAutoEndCard()) {
        endCardView.setFullScreenMode();
      } else {
        endCardView.setCompactMode();
      }
    }
    statExtras.put("code", type);
    EventReporter.report(
        1020031,
        reason, posId, getAdUrl(), statExtras);
  }

  /**
   * Switches the screen to video mode: black background, both cards hidden, video visible, loading
   * spinner shown. A load error reports the error code and ends through reportFinish. lastPosition
   * is captured before and after loadVideo, and the second value is the one kept.
   */
  private void showVideo(String url) {
    final StatExtras statExtras = getStatExtras();
    statExtras.put("code", adData.isVideoCompleted() ? 1 : 2);
    lastPosition = videoLayout.getPlayer().getCurrentPosition();
    EventReporter.report(1020034, 0, posId, getAdUrl(),
        statExtras);
    adContainer.setBackgroundColor(Color.BLACK);
    bottomCardView.setVisibility(View.INVISIBLE);
    endCardView.setVisibility(View.INVISIBLE);
    videoLayout.setVisibility(View.VISIBLE);
    showLoadingView();

    videoLayout.loadVideo(url, new VideoLayout.LoadCallback() {
      @Override
      public void onError(int errorCode) {
        statExtras.put("error_code", errorCode);
        EventReporter.report(1020090, 0, posId, getAdUrl(), statExtras);
        reportFinish();
      }
    });
    lastPosition = videoLayout.getPlayer().getCurrentPosition();
  }

  /**
   * Receives player state changes. It keeps canBack in step with playback, starts the progress
   * timer, and routes completion and errors into the end card flow.
   */
  private class VideoStateListener implements GDTVideoView.PlaybackListener {
    @Override
    public void onPrepared() {
      removeLoadingView();
    }

    @Override
    public void onStarted() {
      // Once playback starts, back is disabled and an open-latency event is reported, unless the
      // player is already in its completed state.
      activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
      canBack = false;
      StatExtras statExtras = getStatExtras();
      if (!videoLayout.getPlayer().isCompleted()) {
        getStatExtras();
        statExtras.put("opentime", System.currentTimeMillis()
            - openTime);
        statExtras.put("code", adData.isVideoCompleted() ? 1 : 2);
        EventReporter.report(1020038, 0, posId, getAdUrl(),
            statExtras);
      }
      // Stamps the shared report data with the playback start time, which buildVideoParams later
      // reads.
      reportInfo.setTime(System.currentTimeMillis());
      // The timer starts with 500 only when a duration is known: the player's duration in seconds,
      // else the ad's close delay. Example: player duration 0 and close delay 0 → no timer, so
      // onVideoProgress never runs.
      int duration = videoLayout.getPlayer().getDuration() / 1000;
      if (duration <= 0) {
        duration = adData.getCloseDelay();
      }
      if (duration > 0) {
        videoLayout.getTimer().start(videoLayout.getPlayer(), 500,
            RewardVideoActivityDelegate.this);
      }
    }

    @Override
    public void onCompleted() {
      onVideoComplete();
    }

    @Override
    public void onError() {
      // A playback error reports video info with flag 3, shows the end card with reason 4, sends
      // an error message to adImpl and re-enables back.
      removeLoadingView();
      closeType = 3;
      reportVideoInfo(3);
      createEndCardDelayed();
      showEndCard(4);
      adImpl.sendEventMessage(5004,
          5003);
      canBack = true;
      StatExtras statExtras = getStatExtras();
      statExtras.put("code",
          adData.isVideoCompleted() ? 1 : 2);
      // 验证点，监测播放错误
      EventReporter.report(1020009,
          5003, posId, getAdUrl(), statExtras);
    }

    @Override
    public void onStopped() {
      canBack = true;
    }

    @Override
    public void onPaused() {
      StatExtras statExtras = getStatExtras();
      statExtras.put("playtime",
          videoLayout.getPlayer().getDuration());
      EventReporter.report(1020010,
          videoLayout.getPlayer().getDuration(), posId, getAdUrl(),
          statExtras);
    }

    @Override
    public void onResumed() {
      StatExtras statExtras = getStatExtras();
      statExtras.put("playtime",
          videoLayout.getPlayer().getDuration());
      EventReporter.report(1020011,
          videoLayout.getPlayer().getDuration(), posId, getAdUrl(),
          statExtras);
    }
  }

  /**
   * Reports the close type, the current, total and last positions and the source type. On success
   * it fires the ad's impression tracking URL when there is one. testFlag is 0 for normal reports
   * and 3 after a playback error.
   */
  private void reportVideoInfo(int testFlag) {
    if (videoLayout == null || videoLayout.getPlayer() == null || adData == null) {
      return;
    }
    AdRequestKey key = new AdRequestKey(threadId, AdType.REWARDVIDEOAD, posId);
    VideoInfoReporter.report(closeType, 0, 11, testFlag,
            videoLayout.getPlayer().getCurrentPosition(),
            videoLayout.getPlayer().getDuration(), lastPosition,
            adData.getSourceType(), key, new VideoInfoReporter.Callback() {
              @Override
              public void onSuccess() {
                String impressionUrl = adData.getImpressionUrl();
                if (!StringUtil.isEmpty(impressionUrl)) {
                  TrackerUtil.report(impressionUrl);
                }
              }

              @Override
              public void onError(int errorCode) {
                GDTLogger.e("GDTRewardVideoAD report video info error");
              }
            });
  }

  /**
   * With an empty path, fills the shared reportInfo with the layout size and close button
   * visibility and returns its JSON. Otherwise it parses path as JSON and adds db (height), da
   * (width) and x (close visible). Example: "{}" on a 1080×1920 layout with a visible close → db
   * "1920", da "1080", x true. Any JSON failure returns null.
   */
  private String buildVideoParams(String path) {
    if (TextUtils.isEmpty(path)) {
      reportInfo.getParams().setHeight(
          videoLayout.getHeight());
      reportInfo.getParams().setWidth(videoLayout.getWidth());
      reportInfo.getParams().setCloseVisible(
          videoLayout.getCloseButton() != null
              && videoLayout.getCloseButton().getVisibility() == View.VISIBLE);
      try {
        return reportInfo.toJson();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else {
      try {
        JSONObject json = new JSONObject(path);
        if (videoLayout.getHeight() >= 0) {
          json.put("db", String.valueOf(videoLayout.getHeight()));
        }
        if (videoLayout.getWidth() >= 0) {
          json.put("da", String.valueOf(videoLayout.getWidth()));
        }
        json.put("x", videoLayout.getCloseButton() != null
            && videoLayout.getCloseButton().getVisibility() == View.VISIBLE);
        return json.toString();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Whether a close press skips the dialog: when already rewarded and skipping after reward is not
   * allowed, or when not rewarded and skipping before reward is allowed. Without ad data both
   * flags are false, so it returns true exactly when already rewarded.
   */
  public boolean shouldFinishOnClose(boolean alreadyRewarded) {
    boolean allowSkipAfterReward = adData == null ? false : adData.isSkipAllowedOnReward();
    boolean allowSkipBeforeReward = adData == null ? false : adData.isSkipAllowedBeforeReward();
    return (alreadyRewarded && !allowSkipAfterReward) || (!alreadyRewarded && allowSkipBeforeReward);
  }

  @Override
  protected int getStatId() {
    return 1020008;
  }

  @Override
  protected int getCloseStatId() {
    return 1020021;
  }

  @Override
  protected int getExposeStatId() {
    return 1020022;
  }

  /**
   * Returns 0 before the video layout or player exists.
   */
  @Override
  protected int getCurrentPosition() {
    if (videoLayout != null && videoLayout.getPlayer() != null) {
      return videoLayout.getPlayer().getCurrentPosition();
    }
    return 0;
  }

  @Override
  protected int getPlayedDuration() {
    if (videoLayout != null && videoLayout.getPlayer() != null) {
      return videoLayout.getPlayer().getDuration();
    }
    return 0;
  }

  /**
   * Enriches the click payload; dispatchClick passes its actionType here as clickType. Types 1 and
   * 3 rebuild the payload through buildVideoParams and add p as milliseconds since openTime, e.g.
   * 4200. Type 2 with a payload adds p as the player duration. Other types pass through unchanged.
   * If buildVideoParams returns null, the parse fails, is caught, and null is returned.
   */
  public String appendReportParams(int clickType, String path) {
    if (clickType == 1 || clickType == 3) {
      reportInfo.setTime(System.currentTimeMillis());
      path = buildVideoParams(path);
      try {
        JSONObject json = new JSONObject(path);
        json.put("p", String.valueOf(System.currentTimeMillis() - openTime));
        path = json.toString();
      } catch (Throwable t) {
        t.printStackTrace();
      }
    } else if (clickType == 2 && path != null) {
      try {
        JSONObject json = new JSONObject(path);
        json.put("p",
            String.valueOf(videoLayout.getPlayer().getDuration()));
        path = json.toString();
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
    return path;
  }

  /**
   * End card close button (code 1): reports, notifies the page event and finishes.
   */
  public void reportAndFinish(int code) {
    StatExtras statExtras = getStatExtras();
    statExtras.put("playtime",
        videoLayout.getPlayer().getDuration());
    statExtras.put("code", code);
    EventReporter.report(1020016,
        videoLayout.getPlayer().getDuration(), posId, getAdUrl(),
        statExtras);
    adImpl.notifyAdPageEvent();
    activity.finish();
  }

  /**
   * Shorthand for dispatchClick with createType, renderType and action all -1, so buildClickInfo
   * keeps the given clickType as the result type.
   */
  public void handleClick(int actionType, String reportParams, int clickType) {
    dispatchClick(actionType, reportParams, clickType, -1, -1, -1);
  }

  /**
   * Builds and runs an ad click. It re-registers the exposure callback, prepares the click model
   * and honours the gesture-back switch. Download ads go through the guarded path below; other ads
   * click at once. Every call reports event 40102, and closeType becomes 2 for non-download or APK
   * ads.
   */
  public void dispatchClick(int actionType, String data, int clickType, int createType, int renderType, int action) {
    StatExtras statExtras = getStatExtras();
    String reportParams = appendReportParams(actionType, data);
    ExposureChecker.register(adData.getJsonObject(), new WeakReference<TangramExposureCallback>(exposureCallback));
    AdClickModel adClickModel =
        new AdClickModel(GDTADManager.getInstance()
            .getAppStatus().getAPPID(), posId, threadId, AdType.REWARDVIDEOAD);
    adClickModel.setAdData(adData.getJsonObject());
    if (!SwitchConfig.getSwitch(posId, "needLandingPageGestureBack", 0, 1)) {
      adClickModel.setGestureBackEnabled(false);
    }
    final ClickInfo info = buildClickInfo(adClickModel, reportParams, actionType, clickType, createType, renderType, action);
    // For download ads with click type 2, the handler runs on a worker thread and its result lands
    // in clickResult for a later click; no click happens now. Otherwise a click type of 1, 6 or 7,
    // or 4 with a stored clickResult, performs the click, and any other value shows a network
    // error toast.
    if (downloadAd) {
      final int result = info.getClickType();
      if (info.getHandler() != null && result == 2) {
        ExecutorManager.getExecutor().submit(new Runnable() {

          @Override
          public void run() {
            clickResult = info.getHandler().handle(info);
          }
        });
      }
      if (info.getClickType() != 2) {
        if (result == 4 && clickResult != null || result == 1
            || result == 6 || result == 7) {
          if (result == 6) {
            EventReporter.report(1020046, (int) (System.currentTimeMillis() - startTime),
                posId, getAdUrl(), statExtras);
          }
          performClick(info);
        } else {
          showToast(activity, "网络异常，请稍后再试");
        }
      }
    } else {
      performClick(info);
    }
    EventReporter.report(40102, actionType, posId, getAdUrl(), statExtras);
    if (adData != null && (!DownloadUtil.isDownloadAd(adData.getJsonObject()) || DownloadUtil.isApkAd(adData.getJsonObject()))) {
      closeType = 2;
    }
  }

  /**
   * Feeds download progress into the loading spinner. At 100 the spinner is removed through
   * HandlerUtil.
   */
  public void updateDownloadProgress(long total, long current,
      final int progress) {
    loadingView.setProgress(progress);
    if (progress == 100) {
      HandlerUtil.post(new Runnable() {
        @Override
        public void run() {
          adContainer.removeView(loadingView);
        }
      });
    }
  }

  /**
   * Only the Clicked event is forwarded to adImpl; other events are just logged.
   */
  @Override
  public void OnADLifeEvent(ADLifeEvent event) {
    GDTLogger
        .d("RewardVideoActivityDelegate OnADLifeEvent:" + event.getName());
    if (event.getName().equals("Clicked")) {
      if (adImpl != null) {
        adImpl.notifyAdClickEvent();
      }
    }
  }

  /**
   * Drives the overlay animation from a bridge payload. All six keys are required; a missing one
   * throws JSONException, which is logged, and no animation runs.
   */
  public void handleAnimationParams(JSONObject json) {
    try {
      double duration = json.getDouble("duration");
      double endWidth = json.getDouble("dWidth");
      double endHeight = json.getDouble("dHeight");
      double endX = json.getDouble("dx");
      double endY = json.getDouble("dy");
      String function = json.getString("timingFunction");
      videoLayout.animateEndCard(duration, endWidth, endHeight, endX, endY,
          function);
    } catch (JSONException e) {
      e.printStackTrace();
      GDTLogger.e("handle webview animation parmas error:");
    }
  }

  public void setSkipEnabled(boolean enabled) {
    skipEnabled = enabled;
  }

  /**
   * Runs on each progress timer tick. It checks the volume, shows the bottom card, swaps the web
   * overlay when skipping is enabled, pushes status to the page, preloads the end card, updates
   * the reward tip and marks the reward, and notifies the fragment host ahead of the reward time.
   */
  @Override
  public void onVideoProgress() {
    checkVolumeChange();
    int pos = getCurrentPosition();
    // The bottom card show time is in seconds. Example: a value of 5 shows the native card from
    // position 5000 ms on.
    if (pos - adData.getBottomCardShowTime() * 1000 >= 0) {
      showBottomCardIfReady();
    }
    // With the web layer on, after 2 s, and once skipping is enabled, the native card replaces the
    // web overlay unless the end card is already up.
    if (webViewLayerOn && pos > 2000 && skipEnabled) {
      if (!isEndCardShowing()) {
        showBottomCard(true);
        hideAndDestroyBottomCard();
      }
    }
    int duration = videoLayout.getPlayer().getDuration();
    updateVideoStatusJs();
    // Non-preloaded ads start loading the web end card when within rewardVideoBeforeEndTime
    // seconds (default 3) of the end, until the ad is dismissed. Example: duration 15 000 and
    // position 12 100 → 2900 ≤ 3000 → load.
    if (!adData.isPreload()
        && (duration - pos) <= (GDTADManager.getInstance().getSM()
            .getInteger("rewardVideoBeforeEndTime", 3) * 1000) && !endCardDismissed) {
      if (endCardView != null && !RewardSwitchUtil
          .isSwitchOn(adData, posId, "rewardVideoUseNativeEndcard", 0, 1)) {
        endCardView.startLoad();
      }
    }
    String defaultTip;
    String tip;
    // && binds tighter than ||, so the done branch runs when the reward time is reached with
    // countdown adjust 0, or whenever the reward is already finished. With adjust non-zero,
    // reaching the reward time still marks the reward, but the not-yet-met tip stays until
    // isRewardFinished.
    if ((adRewardSeconds * 1000) > duration && !isRewardFinished()) {
      defaultTip = "观看完视频，可获得奖励";
      tip = TextUtils.isEmpty(shorterTipText) ? defaultTip : shorterTipText;
    } else if (pos >= (adRewardSeconds * 1000)
        && GDTADManager.getInstance().getSM().getInteger("reward_video_fit_count_down_adjust", 0) == 0
        || isRewardFinished()) {
      markRewarded();
      defaultTip = "已观看视频%d秒，可获得奖励";
      tip = TextUtils.isEmpty(hasDoneLeftTopText) ? defaultTip : hasDoneLeftTopText;
    } else {
      if (pos >= (adRewardSeconds * 1000)) {
        markRewarded();
      }
      defaultTip = "观看视频%d秒后，可获得奖励";
      tip = TextUtils.isEmpty(unmetLeftTopText) ? defaultTip : unmetLeftTopText;
    }
    tip = formatTip(tip, defaultTip);
    videoLayout.getTipView().setText(tip);
    // Notifies the fragment host once it is enabled and not yet triggered, when the position comes
    // within its advance time of the reward time or of the end. Example: 30 s reward and 1000 ms
    // advance → notify from 29 000 ms.
    if (fragmentHost != null && fragmentHost.isEnabled() && !fragmentHost.isTriggered()) {
      long position = pos;
      if (position >= (adRewardSeconds * 1000) - fragmentHost.getAdvanceTime(posId)
          || position >= duration - fragmentHost.getAdvanceTime(posId)) {
        notifyRewardTime();
      }
    }
  }

  /**
   * Under lock, so it cannot interleave with bottomCardTimeout. Stopping before the bottom card
   * appeared reports play end once. If the end card is not up either, it also shows the video
   * controls and disables the forced card, so a later timeout only reports.
   */
  public void onActivityStopped(boolean stop) {
    synchronized (lock) {
      this.activityFinished = stop;
      if (stop && !bottomCardShown) {
        reportPlayEnd();
        if (!endCardShowing) {
          if (videoLayout != null) {
            videoLayout.setControlVisibility(View.VISIBLE);
            endCardDisabled = true;
          }
        }
      }
    }
  }

  /**
   * Marks the end card dismissed, so progress ticks stop preloading it. A close reports whether
   * the end card had expired (code 1) or not (0).
   */
  public void onAdClosed(boolean closed) {
    this.adClosed = closed;
    this.endCardDismissed = true;
    if (closed) {
      StatExtras statExtras = getStatExtras();
      statExtras.put("code", endCardExpired ? 1 : 0);
      EventReporter.report(1020049, 0, getPosId(), adInfo, statExtras);
    }
  }

  public String getPosId() {
    return posId;
  }

  /**
   * True only when the end card's web view exists and is currently shown on screen.
   */
  public boolean isBottomCardShown() {
    return endCardView != null && endCardView.getWebView() != null
        && endCardView.getWebView().getView() != null && endCardView.getWebView().getView().isShown();
  }

  public int getEcpm() {
    return ecpm;
  }

  public void clearClickInProgress() {
    clickInProgress = false;
  }

  /**
   * Handles the end of playback: reports video info with flag 0, then either clicks straight
   * through to the landing page (endCardLpClick) or shows the end card with reason 3. In both
   * cases it notifies adImpl, marks the reward, re-enables back and reports play time.
   */
  public void onVideoComplete() {
    closeType = 3;
    reportVideoInfo(0);
    StatExtras statExtras = getStatExtras();
    if (endCardLpClick) {
      String reportPAram = buildVideoParams(null);
      // With clickType 1, createType 1 and renderType 1, buildClickInfo gives result type 6 and
      // click type 2.
      ClickInfo info = buildClickInfo(adData, reportPAram, 0, 1, 1,
          1, -1);
      EventReporter.report(1020047, (int) (System.currentTimeMillis() - startTime), posId, getAdUrl(), statExtras);
      performClick(info);
    } else {
      showEndCard(3);
    }
    adImpl.notifyVideoComplete();
    markRewarded();
    canBack = true;
    reportPlayTime();
  }

  /**
   * Both card-click entry points post their work through HandlerUtil. createEndCardDelayed gives a
   * preloaded web end card a chance to start loading before showEndCard.
   */
  public void onBottomCardClick() {
    HandlerUtil.post(new Runnable() {
      @Override
      public void run() {
        createEndCardDelayed();
        showEndCard(1);
      }
    });
  }

  public void onEndCardClick() {
    HandlerUtil.post(new Runnable() {
      @Override
      public void run() {
        createEndCardDelayed();
        showEndCard(2);
      }
    });
  }

  /**
   * Reports once whether the bottom card was shown (code 1) or not (0), with the time since
   * startTime.
   */
  public void reportPlayEnd() {
    if (!reported) {
      StatExtras statExtras = getStatExtras();
      statExtras.put("code", bottomCardShown ? 1 : 0);
      statExtras.put("pID", getPosId());
      statExtras.put("cost_time", System.currentTimeMillis() - startTime);
      EventReporter.report(1020026, 0, getPosId(),
          adData != null ? adData.toString() : "", statExtras);
      reported = true;
    }
  }

  /**
   * Reports play time only if the player has not reached its completed state. In every case it
   * then marks the player resumable.
   */
  public void reportPlayTime() {
    if (videoLayout == null || videoLayout.getPlayer() == null) {
      return;
    }
    if (!videoLayout.getPlayer().isCompleted()) {
      StatExtras statExtras = getStatExtras();
      statExtras.put("playtime",
          videoLayout.getPlayer().getDuration());
      statExtras.put("code", adData.isVideoCompleted()
          ? 1 : 2);
      EventReporter.report(1020013,
          videoLayout.getPlayer().getDuration(), posId, getAdUrl(),
          statExtras);
    }
    videoLayout.getPlayer().setResumable(true);
  }

  /**
   * Reports the close tap and dialog events in one go with type 2; the code is 1 when the position
   * has reached the reward time, else 2.
   */
  public void reportCloseStat() {
    if (videoLayout == null || videoLayout.getPlayer() == null) {
      return;
    }
    boolean hasRewarded = (getCurrentPosition() >= adRewardSeconds * 1000);
    int closeCode = hasRewarded ? 1 : 2;
    StatExtras statExtras = getStatExtras();
    statExtras.put("code", closeCode);
    statExtras.put("type", 2);
    EventReporter.report(1020028, 0, posId, getAdUrl(),
        statExtras);
    EventReporter.report(1020029, 0, posId, getAdUrl(),
        statExtras);
  }

  @Override
  public void onAPKStatusUpdate(String apkId, int status, int progress, long total) {
    updateDownloadStatus(status, progress);
  }

  /**
   * Routes clicks by identity, and the first match wins: bottom card or its button, volume button,
   * the video itself (only without the web layer), end card close, the end card exit, back or
   * replay buttons, and finally the video close button. Each click is then passed to
   * EventCollector.
   */
  @Override
  public void onClick(View v) {
    StatExtras statExtras = getStatExtras();
    if (bottomCardView != null
        && (v == bottomCardView || v == bottomCardView
        .getButton())) {
      onPlayClickClose();
    } else if (v == videoLayout.getVolumeButton()) {
      toggleVolume();
    } else if (v == videoLayout && !webViewLayerOn) {
      if (endCardLpClick || SwitchConfig.getSwitch(posId, "rewardVideoFullScreenClickable", 0, 1)) {
        dispatchClick(0, null,
            1, 1, isRewardFinished() ? 1 : 0, 0);
      }
    } else if (endCardView != null && v == endCardView.getCloseButton()) {
      reportAndFinish(1);
    } else if (endCardView != null
        && (v == endCardView.getExitButton()
        || v == endCardView.getBackButton() || v == endCardView
        .getReplayButton())) {
      onExitClick();
    } else if (videoLayout != null && v == videoLayout.getCloseButton()) {
      onClickClose();
    }
    EventCollector.getInstance().onViewClicked(v);
  }

  /**
   * Result code 1 from the launched page finishes the ad. Any other code resumes the video, but
   * only for landing-page clicks when the player reports state 6.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    GDTLogger.d("onActivityResult resultCode =" + resultCode);
    if (resultCode == 1) {
      GDTLogger.d("onActivityResult resultCode =1");
      if (adImpl != null) {
        adImpl.notifyAdPageEvent();
      }
      activity.finish();
    } else {
      GDTLogger.d("onActivityResult playVideo");
      // 落地页返回后继续播放视频
      if (endCardLpClick && videoLayout != null && videoLayout.getPlayer() != null && videoLayout.getPlayer().getState() == 6) {
        videoLayout.getPlayer().play();
      }
    }
  }

  /**
   * Looks up the ad instance by the id in the Intent; without one it reports and finishes at once.
   * Otherwise it reads settings and runs setup in a fixed order: intent params, scheduler and
   * timings, volume, ad data, views, volume state, cards, playback, bottom-card timeout and
   * exposure check. Each step depends on fields set by the earlier ones.
   */
  @Override
  public void onAfterCreate(Bundle arg0) {
    long createTime = System.currentTimeMillis();
    int instanceId = activity.getIntent().getIntExtra(ActivityIntentKeys.INSTANCE_ID_KEY, 0);
    adImpl = RewardVideoAdImpl.getInstanceById(instanceId);
    if (adImpl == null) {
      GDTLogger.e("RewardVideo activity fail to create ! ad instance pass failed");
      StatExtras statExtras = getStatExtras();
      EventReporter.report(40122, 0, posId, "", statExtras);
      activity.finish();
      return;
    }
    readIntentParams();
    initialized = new AtomicBoolean(false);
    scheduler = ExecutorManager.getScheduledExecutor(0, 5);
    bottomCardWaitTime = SwitchConfig.getIntValue(posId,
        "bottomCardWaitTime", 2000);
    endCardWaitTime = SwitchConfig.getIntValue(posId, "endCardWaitTime",
        2000);
    endCardPreloadTime = SwitchConfig.getIntValue(posId,
        "rewardVideoEndcardPreloadTime", 0);
    adPreloadTime = SwitchConfig.getIntValue(posId,
        "rewardVideoShowAdPreloadTime", 0);
    initVideoVolume();
    reportInfo = new VideoReportData();
    exposureCallback = new TangramExposureCallback() {
      @Override
      public void onExposure(WeakReference<View> view) {
        onAdExposed();
      }
    };
    // Starts loading the next ad in the background after adPreloadTime ms, 0 by default.
    HandlerUtil.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (adImpl != null) {
          adImpl.preloadAdInBackground();
        }
      }
    }, adPreloadTime);
    initAdData();
    initViews();
    applyVolumeState();
    initCards();
    startPlayback();
    scheduleBottomCardTimeout();
    startExposureCheck();
  }

  /**
   * While the video plays, back is ignored and only the current position is reported.
   */
  @Override
  public void onBackPressed() {
    if (canBack) {
      adImpl.notifyAdPageEvent();
      activity.finish();
    } else {
      StatExtras statExtras = getStatExtras();
      EventReporter.report(40082,
          videoLayout.getPlayer().getCurrentPosition(), posId, getAdUrl(),
          statExtras);
    }
  }

  @Override
  public void onBeforeCreate(Bundle arg0) {
    // The starting layout orientation comes from the device status, where "l" means landscape.
    landscape = "l".equals(GDTADManager.getInstance().getDeviceStatus()
        .getScreenOrientation());
    applyWindowFlags();

  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // After showEndCard requested a rotation, the container and end card are resized to the new
    // screen height, then the flag is cleared.
    if (orientationChanged) {
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(activity));
      adContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      endCardView.setLayoutParams(params);
      orientationChanged = false;
    }
  }

  /**
   * Releases everything this delegate owns: the exposure checker, the bottom card animation, both
   * web views, the player and timer, the download listener and the dialog. shutdownNow under
   * synchronized(this) drops pending timeouts. If the Activity was never marked stopped, the
   * bottom card timeout event is reported here with the time since startTime.
   */
  @Override
  public void onDestroy() {
    StatExtras statExtras = getStatExtras();
    if (exposureChecker != null) {
      exposureChecker.onExposureDestroy();
    }
    if (bottomCardView != null) {
      bottomCardView.clearAnimation();
    }
    if (endCardView != null && endCardView.getWebView() != null) {
      endCardView.getWebView().destroySafely();
    }
    if (videoLayout != null) {
      videoLayout.getPlayer().release();
      final IInnerWebView webView = videoLayout.getEndCardWebView();
      if (webView != null) {
        webView.destroySafely();
      }
      videoLayout.getTimer().stop();
    }
    if (endCardHelper != null) {
      endCardHelper = new EndCardHelper(null);
    }
    if (!TextUtils.isEmpty(appId)) {
      PublicApiHelper.getModuleApi(PublicApi.DownloadManagerApi.class).removeStatusListener(appId, this);
    }
    if (closeDialog != null && closeDialog.isShowing()) {
      closeDialog.cancel();
    }
    EventReporter.flush("");
    if (scheduler != null) {
      synchronized (this) {
        if (scheduler != null) {
          scheduler.shutdownNow();
          scheduler = null;
        }
      }
    }
    synchronized (lock) {
      if (!activityFinished) {
        EventReporter.report(1020042,
            (int) (System.currentTimeMillis() - startTime), posId, getAdUrl(),
            statExtras);
      }
    }
  }

  /**
   * Pauses the player, timer and exposure checks. Video info is reported only when the end card is
   * not showing.
   */
  @Override
  public void onPause() {
    if (exposureChecker != null) {
      exposureChecker.onExposurePause();
    }
    videoLayout.getPlayer().pause();
    videoLayout.getTimer().pause();
    if (endCardView == null || !endCardView.isShown()) {
      reportVideoInfo(0);
    }
  }

  /**
   * Restarts playback only when the player is in state 5 and no dialog, click in progress or end
   * card is up; lastPosition is reset before playing. Download ads also refresh their status,
   * which may have changed while the Activity was away.
   */
  @Override
  public void onResume() {
    closeType = 3;
    if (exposureChecker != null) {
      exposureChecker.onExposureResume();
    }
    if (videoLayout.getPlayer().getState() == 5) {
      if ((closeDialog == null || !closeDialog.isShowing()) && !clickInProgress && !endCardShowing) {
        lastPosition = videoLayout.getPlayer().getCurrentPosition();
        videoLayout.getPlayer().play();
        videoLayout.getTimer().resume();
      }
    }
    if (downloadAd) {
      int status =
          PublicApiHelper.getModuleApi(PublicApi.DownloadManagerApi.class).getStatus(appId);
      int progress =
          PublicApiHelper.getModuleApi(PublicApi.DownloadManagerApi.class).getProgress(appId);
      updateDownloadStatus(status, progress);
    }
  }

  @Override
  public void onStop() {
  }

  /**
   * Reloads the video from its URL through HandlerUtil; load errors are ignored here.
   */
  public void resumeVideoOnDelay() {
    HandlerUtil.post(new Runnable() {
      @Override
      public void run() {
        removeLoadingView();
        videoLayout.setVisibility(View.VISIBLE);
        videoLayout.loadVideo(adData.getVideoUrl(), new VideoLayout.LoadCallback() {
          @Override
          public void onError(int errorCode) {

          }
        });
      }
    });
  }

  /**
   * Keeps the progress timer in step with the player, then tells the web overlay the new state.
   */
  public void togglePlayPause() {
    if (videoLayout != null && videoLayout.getPlayer() != null) {
      if (videoLayout.getPlayer().isPlaying()) {
        videoLayout.getPlayer().pause();
        videoLayout.getTimer().pause();
      } else {
        videoLayout.getPlayer().play();
        videoLayout.getTimer().resume();
      }
      updateVideoStatusJs();
    }
  }

  /**
   * Returns the ad instance's load type, or 0 without an instance.
   */
  public int getVideoPlayedTime() {
    if (adImpl != null) {
      return adImpl.getAdLoadType();
    } else {
      return 0;
    }
  }

  /**
   * Returns the ad instance's show start time, or 0 without an instance.
   */
  public long getRewardTime() {
    if (adImpl != null) {
      return adImpl.getShowStartTime();
    } else {
      return 0;
    }
  }

  public String getEcpmLevel() {
    return ecpmLevel;
  }

  /**
   * Handles the video close button. It ignores presses while a dialog is up, pauses the player and
   * timer, and reports with the ad's error code. It then either exits through handleBackOrFinish
   * when shouldFinishOnClose allows, or shows a non-cancelable dialog.
   */
  public void onClickClose() {
    if (closeDialogShown) {
      GDTLogger.d("onClickClose showDialog isCloseDialogShown =" + closeDialogShown);
      return;
    }
    GDTLogger.d("onClickClose showDialog start isCloseDialogShown =" + closeDialogShown);
    // Rewarded means the position has reached the reward time. Example: 30 s reward and position
    // 31 200 ms → rewarded, code 1.
    boolean hasRewarded = (getCurrentPosition() >= adRewardSeconds * 1000);
    int closeCode = hasRewarded ? 1 : 2;
    videoLayout.getPlayer().pause();
    videoLayout.getTimer().pause();
    StatExtras statExtras = getStatExtras();
    statExtras.put("code", closeCode);
    statExtras.put("error_code", adData == null ? 0 : adData.getErrorCode());
    statExtras.put("type", 1);
    EventReporter.report(1020028, 0, posId, getAdUrl(),
        statExtras);
    if (shouldFinishOnClose(hasRewarded)) {
      handleBackOrFinish();
      return;
    }
    closeDialog = new CloseDialog(activity);
    closeDialog.setCancelable(false);

    // The already-rewarded text is the default. Without the reward, the Intent override or a
    // built-in template is used, with the finish-video variant when the reward time exceeds the
    // video length.
    closeDialogText = "已获得奖励，是否跳过视频";
    if (!hasRewarded) {
      int duration = videoLayout.getPlayer().getDuration();
      closeDialogText = TextUtils.isEmpty(intentCloseDialogText) ? "观看%d秒视频可获得奖励" : intentCloseDialogText;
      if ((adRewardSeconds * 1000) > duration) {
        closeDialogText = TextUtils.isEmpty(intentCloseDialogText) ? "观看完视频，可获得奖励" : intentCloseDialogText;
      }
    }
    // If show() throws, closeDialogShown stays false, so the next press tries again.
    try {
      closeDialog.show();
      GDTLogger.d("onClickClose showDialog");
      closeDialogShown = true;
    } catch (Throwable thr) {
      thr.printStackTrace();
    }
    EventReporter.report(1020029, 0, posId, getAdUrl(),
        statExtras);
    confirmButtonText = TextUtils.isEmpty(intentConfirmButtonText) ? "继续观看" : intentConfirmButtonText;
    cancelButtonText = TextUtils.isEmpty(intentCancelButtonText) ? "跳过视频" : intentCancelButtonText;
    // formatTip gets the dialog template plus a fallback template.
    String contentText = formatTip(closeDialogText, "观看%d秒视频可获得奖励");
    View contentView = closeDialog.buildContentView(activity,
        contentText, confirmButtonText, cancelButtonText);
    closeDialog.setContentView(contentView);
    // The dialog buttons report the reward state from when the dialog opened, not from when they
    // are pressed.
    final boolean rewardedFinal = hasRewarded;
    // The confirm button resets closeType to 3, closes the dialog and exits through
    // handleBackOrFinish.
    closeDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View arg0) {
        closeType = 3;
        StatExtras statExtras = getStatExtras();
        statExtras.put("code", rewardedFinal ? 1 : 2);
        statExtras.put("type", 2);
        EventReporter.report(40092, 0, posId,
            getAdUrl(), statExtras);
        closeDialog.cancel();
        closeDialogShown = false;
        handleBackOrFinish();
        EventCollector.getInstance().onViewClicked(arg0);
      }
    });
    // The cancel button closes the dialog and resumes the player and timer.
    closeDialog.getCancelButton().setOnClickListener(
        new View.OnClickListener() {

          @Override
          public void onClick(View arg0) {
            closeDialog.cancel();
            closeDialogShown = false;
            videoLayout.getPlayer().play();
            videoLayout.getTimer().resume();
            StatExtras statExtras = getStatExtras();
            statExtras.put("code", rewardedFinal ? 1 : 2);
            EventReporter.report(40062,
                0, posId, getAdUrl(), statExtras);
            EventCollector.getInstance().onViewClicked(arg0);
          }
        });
  }

  /**
   * Flips mute on the player and button, resets the volume baseline so checkVolumeChange does not
   * undo a mute, updates the web overlay, and reports 1 for on and 0 for off.
   */
  public void toggleVolume() {
    int voiceFlag = 0;
    if (videoVolumeOn) {
      videoLayout.getPlayer().mute();
      videoLayout.setVolumeOn(false);
      videoVolumeOn = false;
      voiceFlag = 0;
    } else {
      videoLayout.getPlayer().unmute();
      videoLayout.setVolumeOn(true);
      videoVolumeOn = true;
      voiceFlag = 1;
    }
    systemVolume = VolumeUtil.getVolume();
    updateVideoStatusJs();
    StatExtras statExtras = getStatExtras();
    statExtras.put("playtime", videoLayout.getPlayer().getDuration());
    EventReporter.report(1020032, voiceFlag, posId,
        getAdUrl(), statExtras);
  }

}
