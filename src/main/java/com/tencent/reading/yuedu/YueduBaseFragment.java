/*
 * Hosts a channel web page inside a NewsDetailView and links it to JS on the page, account changes
 * and reload broadcasts. onCreateView inflates the layout, then initViews finds the web view and
 * starts loading getUrl(), or shows the error state when offline. setupWebView then sets up the
 * web view, the JS bridge, both web clients and a ReloadEvent subscription. State shared across
 * these paths: loadFailed is set by the web client on errors and cleared by retryData.
 * loadStartTime decides whether a page is stale when the fragment becomes visible again.
 * refreshCallback and tabExposureCallback are JS function names the page registers. Subclasses
 * supply getUrl and getLayoutId and override the empty hooks. onDestroy tears down the web view,
 * the bridge and the reload subscription.
 */
package com.tencent.reading.yuedu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.detail.DetailCallback;
import com.tencent.reading.module.home.core.PageFragment;
import com.tencent.reading.push.utils.TextHelper;
import com.tencent.reading.rss.channels.util.ChannelRefreshManager;
import com.tencent.reading.startup.boot.OnlineTimeTracker;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.ui.view.NewsDetailView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.toast.ToastManager;
import com.tencent.reading.webview.jsapi.ScriptInterface;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.reading.webview.jsbridge.BaseWebChromeClient;
import com.tencent.reading.webview.jsbridge.BaseWebViewClient;
import com.tencent.reading.webview.utils.WebViewReportUtil;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.BaseEvent;
import com.tencent.thinker.framework.base.event.RxBus;
import com.tencent.thinker.framework.base.account.event.AccountEvent;
import com.tencent.thinker.framework.base.account.manager.AccountManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class YueduBaseFragment extends PageFragment implements YueduFragment.TabVisibilityListener {

  protected String TAG = "YueduBaseFragment";
  protected YueduChannel channel;
  /**
   * Cleared the first time onFirstTabShow runs, so the exposure callback fires from there at most
   * once.
   */
  protected boolean firstTabShow = true;
  protected NewsDetailView detailView;
  protected WebView webView;
  /**
   * Set by setReloadUrl; subclasses' getUrl can prefer it over their default address.
   */
  protected String reloadUrl;

  /**
   * Set at the end of onCreateView; account reloads and visibility handling check it so they never
   * act before the views exist.
   */
  protected boolean viewCreated;
  protected ScriptInterface scriptInterface;

  public YueduBaseFragment(YueduChannel c) {
    this.channel = c;
  }

  /**
   * True after WebClient.onReceivedError and false again once retryData starts a new load. It
   * makes reload events do a full reload instead of the JS refresh, and keeps the loading state up
   * on finish.
   */
  protected boolean loadFailed;
  protected long lastVisibleTime; // 最后一次可见的时间，上报停留时长用

  /**
   * initViews must run before setupWebView because it assigns detailView and webView; setupWebView
   * skips its setup when they are null.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(getLayoutId(), container, false);
    initViews(view, true);
    setupWebView();
    subscribeAccountEvents();
    refreshUserCookies();
    viewCreated = true;
    return view;
  }

  protected void subscribeAccountEvents() {
    // Bound until the fragment's DESTROY event. Only event types 1 and 3 reload, and only when the
    // view exists and the last load did not fail.
    RxBus.getInstance().toObservable(AccountEvent.class)
        .compose(lifecycleProvider.<AccountEvent>bindUntilEvent(FragmentEvent.DESTROY))
        .subscribe(new Consumer<AccountEvent>() {
          @Override
          public void accept(AccountEvent accountEvent) throws Exception {
            onAccountEvent(accountEvent);
          }

          public void onAccountEvent(AccountEvent accountEvent) {
            if (viewCreated && !loadFailed && webView != null && (
                accountEvent.mEventType == 1 ||
                    accountEvent.mEventType == 3
            )) {
              webView.reload();
            }
          }
        });
  }

  /**
   * reportData.mUrl is recorded before loading so timing and error reports carry the page address.
   * With needNetCheck and no network, only the error view is shown and nothing loads.
   */
  protected void initViews(View view, boolean needNetCheck) {
    detailView = (NewsDetailView) view.findViewById(AppResources.IdRes.content_wv);
    detailView.getStatefulLoadingView().setNeedLoadingDelay(false);
    webView = detailView.getWebView();
    reportData.mUrl = getUrl();

    if (needNetCheck && !NetStatusReceiver.isNetworkAvailable()) {
      detailView.showError();
    } else {
      loadStartTime = SystemClock.elapsedRealtime();
      loadCurrentUrl();
      detailView.showLoading();
    }
  }

  protected void loadCurrentUrl() {
    webView.loadUrl(getUrl());
  }

  /**
   * Called from onCreateView after initViews; subclasses may extend it but should call this first,
   * as NovelFragment does.
   */
  protected void setupWebView() {
    if (webView != null) {
      webView.getSettings().setSavePassword(false); // 禁用密码保存对话框
      webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      webView.getSettings().setUseWideViewPort(true);
      webView.getSettings().setLoadWithOverviewMode(true);
      webView.clearHistory();
      webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

      // The version guards match the API levels at which these WebSettings methods were added: 21
      // for setMixedContentMode and 17 for setMediaPlaybackRequiresUserGesture.
      if (Build.VERSION.SDK_INT >= 21) {
        webView.getSettings().setMixedContentMode(0);
      }

      if (Build.VERSION.SDK_INT >= 17) {
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
      }

      // 下载交给外部应用处理
      webView.setDownloadListener(new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
          // Hands the download URL to any app that handles ACTION_VIEW. If none does, the
          // ActivityNotFoundException is only printed and the download does nothing.
          try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            openIntent(intent);
          } catch (ActivityNotFoundException e) {
            e.printStackTrace();
          }
        }
      });
    }
    if (detailView != null) {
      detailView.setOnRetryClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Offline retries show a toast instead; otherwise getUrl() is asked again, so a changed
          // reloadUrl or config is used.
          if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastManager.getInstance().showToast(AppGlobals.getApplication().getResources().getString(AppResources.StringRes.string_http_data_nonet));
          } else {
            retryData(getUrl());
          }
        }
      });
    }

    if (webView != null) {
      // The host activity is passed as a DetailCallback only when it implements that interface,
      // and null otherwise.
      scriptInterface = new ScriptInterface(getHostActivity(),
          (getHostActivity() instanceof DetailCallback) ? (DetailCallback) getHostActivity() : null, webView) {
        @Override
        @JavascriptInterface
        public void disableShareBtn() {
          onShareDisabled();
        }

        @Override
        @JavascriptInterface
        public void openShareBtn() {
          onShareEnabled();
        }

        @Override
        @JavascriptInterface
        public void setGestureQuit(boolean isBanSlideClose) {
          // isBanSlideClose goes to setGestureQuitEnabled, which inverts it before reaching the
          // channel.
          YueduBaseFragment.this.setGestureQuitEnabled(isBanSlideClose);
        }

        @Override
        @JavascriptInterface
        public boolean getGestureQuit() {
          return isGestureQuit();
        }

        @Override
        @JavascriptInterface
        public void openWebViewWithType(String url, String type, String callback) {
          // Forwards to the fragment's openWebView, which does nothing here; NovelFragment
          // overrides it.
          YueduBaseFragment.this.openWebView(this, url, type, callback);
        }

        @JavascriptInterface
        public void swipeShowNewsComment() {
          onSwipeComment();
        }

        @JavascriptInterface
        public void clickLikeBtn(final int view) {
          onLikeClicked(view);
        }

        @JavascriptInterface
        public void getTitleBarHeight(final String param) {
          onTitleBarHeightReceived(param);
        }

        @JavascriptInterface
        public void getTopOffset(final String param) {
          onTopOffsetReceived(param);
        }

        @JavascriptInterface
        public void changeTitleBg(final int alpha, final int color) {
          YueduBaseFragment.this.changeTitleBg(alpha, color);
        }

        @JavascriptInterface
        public void setTitleWithColor(String title, int color) {
          YueduBaseFragment.this.setTitle(title, color);
        }

        // JS回调刷新
        @JavascriptInterface
        public void setRefreshCallback(String callback) {
          // Stores a JS function name that reload events and stale-page checks later call as
          // "javascript:<name>()" instead of reloading the URL.
          refreshCallback = callback;
        }

        // 曝光回调
        @JavascriptInterface
        public void setTabExposureCallback(String callback) {
          tabExposureCallback = callback;
          // Registering the callback is what triggers the one-time first exposure call, and only
          // while the fragment is visible.
          onFirstTabShow();
        }
      };

      webView.setWebChromeClient(new ChromeClient(scriptInterface, getHostActivity()));
      webView.setWebViewClient(new WebClient(scriptInterface, null, getHostActivity()));
    }
    // This subscription is not lifecycle-bound; it is kept in reloadSubscription and disposed in
    // onDestroyExt.
    reloadSubscription = RxBus.getInstance().toObservable(ReloadEvent.class)
        .subscribe(new Consumer<ReloadEvent>() {
          @Override
          public void accept(ReloadEvent reloadEvent) throws Exception {
            onReloadEvent(reloadEvent);
          }

          public void onReloadEvent(ReloadEvent reloadEvent) {
            // Hidden fragments ignore reload broadcasts, so only the visible tab refreshes.
            if (webView == null || !getUserVisibleHint()) {
              return;
            }
            // Resetting loadStartTime restarts the staleness interval checked in
            // setUserVisibleHint.
            loadStartTime = SystemClock.elapsedRealtime();
            // A failed page gets a full retry because its JS refresh callback may not exist on the
            // error page; a healthy page prefers its own JS refresh.
            if (loadFailed) {
              retryData(getUrl());
            } else if (!TextHelper.isEmpty(refreshCallback)) {
              webView.loadUrl("javascript:" + refreshCallback + "()");
            } else {
              retryData(getUrl());
            }
          }
        });
  }

  /**
   * Builds the web-view cookie string for a logged-in, available user. Any Exception or Error is
   * swallowed so view creation carries on without it.
   */
  private void refreshUserCookies() {
    try {
      UserInfo userInfo = AccountManager.getInstance().getUserInfo();
      if (userInfo != null && userInfo.isAvailable()) {
        userInfo.createCookieStrForWebView();
      }
    } catch (Exception | Error ignored) {
    }
  }

  @Override
  protected void getIntentData(Intent intent) {

  }

  /**
   * Returns an empty string here; subclasses override it. initViews, retries, reload events and
   * stale refreshes all load whatever it returns.
   */
  public String getUrl() {
    return "";
  }

  protected long loadStartTime;

  // 页面刷新的JS回调
  protected String refreshCallback;

  // 曝光回调
  protected String tabExposureCallback;

  protected void openIntent(Intent intent) {
    startActivity(intent);
  }

  protected Activity getHostActivity() {
    return getActivity();
  }

  protected void changeTitleBg(int alpha, int color) {
    if (channel != null) {
      channel.changeTitleBg(alpha, color);
    }
  }

  protected void openWebView(ScriptInterface scriptInterface, String url, String title, String callback) {

  }

  /**
   * Runs at most once per fragment, from the first successful onPageFinished. Starting and
   * stopping the tracker back to back records the visit, and a null tracker is skipped.
   */
  protected void reportOnlineTime() {
    if (!onlineTimeReported) {
      onlineTimeReported = true;
      // 算作一次时长
      OnlineTimeTracker onlineTimeTracker = AppManifest.getInstance()
          .queryService(IApplicationProxy.class)
          .getOnlineTimeTracker();
      if (onlineTimeTracker != null) {
        onlineTimeTracker.start();
        onlineTimeTracker.stop();
      }
    }
  }

  protected void onLikeClicked(int param) {

  }

  /**
   * The flag is inverted: JS calling setGestureQuit(true) leads to channel.setGestureQuit(false).
   */
  protected void setGestureQuitEnabled(boolean isEnable) {
    if (channel != null) {
      channel.setGestureQuit(!isEnable);
    }
  }

  protected boolean isGestureQuit() {
    if (channel != null) {
      return channel.getGestureQuit();
    } else {
      return false;
    }
  }

  protected void onUrlVisited(WebView webView, String url, boolean isReload) {

  }

  protected void onTitleBarHeightReceived(String param) {

  }

  protected void setTitle(String title, int position) {

  }

  protected void onTopOffsetReceived(String param) {

  }

  protected void onSwipeComment() {

  }

  protected void onShareDisabled() {

  }

  protected void onShareEnabled() {

  }

  /**
   * Does nothing when offline, when the views are missing, or after onDestroyExt has run.
   * loadFailed is cleared before loading so a new error can set it again. loadStartTime restarts
   * the staleness clock.
   */
  public void retryData(String url) {
    if (!NetStatusReceiver.isNetworkAvailable() || webView == null || detailView == null || destroyed) {
      return;
    }
    detailView.showLoading();
    loadFailed = false;
    loadStartTime = SystemClock.elapsedRealtime();
    webView.loadUrl(url);
    webView.clearHistory();
  }

  @Override
  public void refresh(String id) {

  }

  /**
   * Returning true means the web view handled the back press; false lets the host handle it. On
   * the local error page it always returns false.
   */
  @Override
  public boolean onBackPressed() {
    if (webView != null && webView.canGoBack()) {
      if ("file:///android_asset/error.html".equals(webView.getUrl())) {
        return false;
      } else {
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        // If the previous entry is the error page or about:blank, the web view steps back two
        // entries to skip it. Example: history [A, about:blank, B] with B current goes back to A.
        // If two steps back is impossible, it returns false.
        if (backForwardList.getSize() > 1 && ("file:///android_asset/error.html".equals(backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() - 1).getUrl())
            || "about:blank".equals(backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() - 1).getUrl()))) {
          if (webView.canGoBackOrForward(-2)) {
            webView.goBackOrForward(-2);
          } else {
            return false;
          }
        } else if (backForwardList.getSize() > 1 && backForwardList.getCurrentIndex() == 1 && ("about:blank".equals(backForwardList.getItemAtIndex(0).getUrl())
            || backForwardList.getItemAtIndex(0).getUrl().contains("getSubNewsContent"))) {
          return false;
        } else {
          webView.goBack();
        }

        return true;
      }

    } else {
      return false;
    }
  }

  protected int getLayoutId() {
    return AppResources.LayoutRes.fragment_novel;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    onDestroyExt();
  }

  /**
   * Public so it can be called apart from onDestroy. Setting destroyed makes any later retryData a
   * no-op.
   */
  public void onDestroyExt() {
    destroyed = true;
    if (webView != null) {
      webView.destroy();
    }
    if (scriptInterface != null) {
      scriptInterface.destroy();
    }
    if (reloadSubscription != null && !reloadSubscription.isDisposed()) {
      reloadSubscription.dispose();
    }
  }

  private boolean destroyed;

  @Override
  public void onTabShow(boolean show) {
    if (webView != null) {
      if (show) {
        webView.onResume();
      } else {
        webView.onPause();
      }
    }
  }

  /**
   * about:blank is loaded first. WebClient clears history when about:blank is visited or finished,
   * and onBackPressed skips about:blank entries.
   */
  public void setReloadUrl(String reloadUrl) {
    this.reloadUrl = reloadUrl;
    if (webView != null) {
      webView.loadUrl("about:blank");
      webView.loadUrl(reloadUrl);
      webView.clearHistory();
    }
  }

  /**
   * Page titles go to the base client, and progress updates are deliberately ignored.
   */
  class ChromeClient extends BaseWebChromeClient {
    public ChromeClient(Object jsBridge, Activity activity) {
      super(jsBridge, activity);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }
  }

  class WebClient extends BaseWebViewClient {

    public WebClient(Object jsBridge, Item item, Activity activity) {
      super(jsBridge, item, activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
      // URLs that jsapiUtil intercepts are consumed here and never loaded.
      if (jsapiUtil.intercept(url)) {
        return true;
      }

      WebView.HitTestResult result = webView.getHitTestResult();
      if (result != null) {
        int type = result.getType();
        // When the hit test reports a non-zero type, the URL is loaded in this same web view and
        // marked handled. Otherwise false lets the WebView continue normally.
        if (type != 0) {
          webView.loadUrl(url);
          return true;
        }
      }
      return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      // loadFailed switches the error view on and keeps onPageFinished from hiding it. The local
      // error page loaded next is the one onBackPressed recognises.
      loadFailed = true;
      detailView.showError();
      webView.loadUrl("file:///android_asset/error.html");
      WebViewReportUtil.reportPageError(reportData, errorCode, description);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      // A zero mStartTime means unset, so only the first page start of this fragment is timed.
      if (reportData.mStartTime == 0) {
        reportData.mStartTime = SystemClock.elapsedRealtime();
      }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
      // about:blank is only a separator used by setReloadUrl; clearing history keeps it out of
      // back navigation.
      if ("about:blank".equals(url)) {
        webView.clearHistory();
      }

      onUrlVisited(view, url, isReload);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      if ("about:blank".equals(url)) {
        webView.clearHistory();
      } else {
        // Image blocking is lifted for every real page. The loading view hides, and online time
        // counts, only when no error occurred.
        webView.getSettings().setBlockNetworkImage(false);
        if (!loadFailed && detailView != null) {
          detailView.hideLoading();
          reportOnlineTime();
        }
        // mFinishTime is written and reported once, pairing with the first mStartTime to time the
        // first load.
        if (reportData.mFinishTime == 0) {
          reportData.mFinishTime = SystemClock.elapsedRealtime();
          WebViewReportUtil.reportUseTime(reportData);
        }
      }
    }
  }

  protected boolean onlineTimeReported;

  protected WebViewReportUtil.ReportData reportData = new WebViewReportUtil.ReportData();
  private Disposable reloadSubscription;

  /**
   * Posted on RxBus to make the visible fragment refresh its page.
   */
  public static class ReloadEvent extends BaseEvent {
  }

  protected String channelName;

  protected void onFirstTabShow() {
    if (firstTabShow) {
      firstTabShow = false;
      if (getUserVisibleHint()) {
        callTabExposureCallback();
      }
    }
  }

  /**
   * The device id is URL-encoded before being placed inside a single-quoted JS argument. Nothing
   * runs until the page has registered tabExposureCallback.
   */
  protected void callTabExposureCallback() {
    if (webView != null && !TextHelper.isEmpty(tabExposureCallback)) {
      String deviceId = DeviceUtils.getDeviceId();
      deviceId = StringUtils.urlEncode(deviceId);
      webView.loadUrl("javascript:" + tabExposureCallback + "('" + deviceId + "')");
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (!isVisibleToUser || !viewCreated) {
      return;
    }
    // The interval is per channel in seconds, defaulting to 900 when missing or not a number.
    // Example: with "600" and a load 650 s ago, 650 > 600 triggers a refresh; exactly 600 s does
    // not. loadStartTime stays 0 when the first load was skipped for being offline, so no refresh
    // happens.
    String intervalStr = ChannelRefreshManager.getRefreshInterval(channelName, "");
    int interval = StringUtils.parseIntOrDefault(intervalStr, 15 * 60); // 默认十五分钟
    if (loadStartTime > 0 && (SystemClock.elapsedRealtime() - loadStartTime) / 1000 > interval) {
      loadStartTime = SystemClock.elapsedRealtime();
      if (!TextHelper.isEmpty(refreshCallback)) {
        webView.loadUrl("javascript:" + refreshCallback + "()");
      } else {
        retryData(getUrl());
      }
    }
    // Runs on every return to view after creation, unlike the one-time call in onFirstTabShow.
    callTabExposureCallback();
    if (scriptInterface != null) {
      scriptInterface.resume();
    }
  }

}
