/*
 * Shows a novel-list channel as a web page in the base fragment's web view and reports its
 * analytics. getUrl picks the page address, and exposure events go out on first creation while
 * visible and on each later return to view. On each hide, the time since the last show goes out as
 * a stay-time event. A JS callback handed over when the page opens another web view is kept in
 * pendingCallback and run once, the next time the fragment becomes visible.
 */
package com.tencent.reading.yuedu;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.webview.jsapi.ScriptInterface;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

public class NovelFragment extends YueduBaseFragment {

  private String pendingCallback; // 页面重新可见时调用的JS回调

  /**
   * channelName is stored in the base class; it tags every report here and is the key for the base
   * class's refresh-interval lookup.
   */
  public NovelFragment(YueduChannel c, String channelName) {
    super(c);
    TAG = "NovelFragment";
    this.channelName = channelName;
  }

  @Override
  protected int getLayoutId() {
    return AppResources.LayoutRes.fragment_novel;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The base onCreateView also sets viewCreated, but setting it here first means the exposure
    // report and start time happen only for the first view creation.
    if (!viewCreated) {
      viewCreated = true;
      // Starts the first visible period, which the stay-time report in setUserVisibleHint measures
      // from.
      lastVisibleTime = SystemClock.elapsedRealtime();
      if (getUserVisibleHint()) {
        reportExposure(true);
      }
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  protected void reportExposure(boolean isFirstExposure) {
    PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
    properties.put("channel_name", channelName);
    BossReporter.report(AppGlobals.getApplication(), "boss_happyreading_novellist_exposure", properties);
  }

  @Override
  protected void setupWebView() {
    super.setupWebView();
    // Runs after the base settings so the layer type set here takes effect, and only when hardware
    // acceleration is reported on.
    if (webView != null && DisplayUtils.isHardwareAccelerated()) {
      // 使用软件绘制
      webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
  }

  /**
   * Priority: the debug breaking-news URL when that mode is on and it is non-empty, then a
   * reloadUrl set through setReloadUrl, then the remotely configured novel URL, then the fixed
   * default page.
   */
  @Override
  public String getUrl() {
    if (DisplayUtils.isBreakingNewsEnabled()) {
      String url = getBreakingNewsUrl2();
      if (!StringUtils.isEmpty(getBreakingNewsUrl2())) {
        return url;
      }
    }
    if (!StringUtils.isEmpty(reloadUrl)) {
      return reloadUrl;
    }
    if (!StringUtils.isEmpty(AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getYueduConfig().getNovelUrl())) {
      return AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getYueduConfig().getNovelUrl();
    } else {
      return "https://lizhi.qq.com/app/home.html";
    }
  }

  protected String getBreakingNewsUrl2() {
    return DebugHelperService.PROXY.get().getBreakingNewsUrl();
  }

  @Override
  protected void openWebView(ScriptInterface scriptInterface, final String url, String title, String callback) {
    super.openWebView(scriptInterface, url, title, callback);
    pendingCallback = callback;
    scriptInterface.openWebViewWithType(url, title);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    // The base call runs first, so any stale-page refresh and the tab exposure callback happen
    // before this fragment's own reports.
    super.setUserVisibleHint(isVisibleToUser);
    if (!viewCreated) {
      return;
    }
    if (isVisibleToUser) {
      lastVisibleTime = SystemClock.elapsedRealtime();
      reportExposure(false);
      if (!StringUtils.isEmpty(pendingCallback)) {
        webView.loadUrl("javascript:" + pendingCallback + "()");
        pendingCallback = null;
      }
    } else {
      // Whole seconds since the last show: shown at 10,000 ms and hidden at 75,500 ms gives 65 s.
      // Durations under one second truncate to 0 and are skipped, as are those of 21,600 s or
      // more.
      long duration = (SystemClock.elapsedRealtime() - lastVisibleTime) / 1000;
      if (duration > 0 && duration < 6 * 60 * 60) { // 只上报6小时以内的时长
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("viewDuration", duration);
        properties.put("channel_name", channelName);
        BossReporter.report(AppGlobals.getApplication(), getStayTimeEventName(), properties);
      }
    }
  }

  protected String getStayTimeEventName() {
    return "boss_happyreading_novellist_staytime";
  }
}
