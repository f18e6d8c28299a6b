/*
 * Implements the redirect service interface as a single shared instance. Loaders and interceptors
 * are created fresh on every call, intent and URI parsing is forwarded to RedirectUtils, and the
 * two router activity classes are returned directly. The report getters read state that the push
 * and external-jump interceptors store in TLReportHolder and RedirectReporter. It holds no state
 * of its own, so its methods can be called in any order, but the report getters only return
 * something after an interceptor has run.
 */
package com.tencent.thinker.bizmodule.redirect.inhost;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.reading.kbcontext.redirect.IRedirectService;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.thinker.bizmodule.redirect.ItemRouteInterceptor;
import com.tencent.thinker.bizmodule.redirect.RedirectUtils;
import com.tencent.thinker.bizmodule.redirect.activity.RouterActivity;
import com.tencent.thinker.bizmodule.redirect.activity.RouterWithBgActivity;
import com.tencent.thinker.bizmodule.redirect.fetch.FullNewsLoader;
import com.tencent.thinker.bizmodule.redirect.fetch.FullNewsPreloader;
import com.tencent.thinker.bizmodule.redirect.push.PushIntentRouter;
import com.tencent.thinker.bizmodule.redirect.report.RedirectReporter;
import com.tencent.thinker.bizmodule.redirect.report.TLReport;
import com.tencent.thinker.bizmodule.redirect.report.TLReportHolder;
import com.tencent.thinker.bizservice.router.base.Interceptor;
import com.tencent.thinker.bizservice.router.loader.AsyncLoader;

import java.util.Map;

/**
 * Redirect service impl.
 */
public class RediretService implements IRedirectService {
  private RediretService() {}

  /**
   * Lazy holder idiom: the JVM initialises InstanceHolder, and so builds the single instance, on
   * the first call here, and class initialisation runs once even when calls come in concurrently.
   */
  public static RediretService getInstance() {
    return InstanceHolder.instance;
  }

  @Override
  public AsyncLoader<FullNewsDetail> getItemFetcher(Context context) {
    // A new loader per call, so callers never share loading state.
    return new FullNewsLoader(context);
  }

  @Override
  public AsyncLoader<?> getItemReader() {
    return new FullNewsPreloader();
  }

  @Override
  public Interceptor getRedirectProcessor(String referer) {
    return new ItemRouteInterceptor(referer);
  }

  @Override
  public Interceptor getPushIntentProcessor() {
    return new PushIntentRouter();
  }

  @Override
  public String parseArticleId(Intent intent) {
    return RedirectUtils.getRouterSource(intent);
  }

  @Override
  public String parseLaunchFrom(Intent intent, Context ctx) {
    return RedirectUtils.getJumpFrom(intent, ctx);
  }

  @Override
  public boolean isRouterWithBgActivity(ActivityStack.StackItem item) {
    // True only when the stack item is itself a RouterWithBgActivity instance.
    return item instanceof RouterWithBgActivity;
  }

  @Override
  public Class getRouterActivityClass() {
    return RouterActivity.class;
  }

  @Override
  public Class getRouterWithBgActivityClass() {
    return RouterWithBgActivity.class;
  }

  @Override
  public boolean isSchemePushArticle(String scheme) {
    return RedirectUtils.isPushSource(scheme);
  }

  @Override
  public Map<String, String> parseH5SchemeParams(Uri uri) {
    return RedirectUtils.parseQueryParams(uri);
  }

  @Override
  public TLReport getAndClearLastTLReport() {
    // Returns the stored report and clears it, so a second call returns null until an interceptor
    // stores a new one.
    return TLReportHolder.getInstance().takeLastReport();
  }

  @Override
  public boolean isFirstTLRefresh() {
    // Only the first call in the process returns true; every later call returns false.
    return TLReportHolder.getInstance().isFirstRefresh();
  }

  @Override
  public String getPluginExtraInfo() {
    // Reads the static field written by RedirectReporter.setExtInfo; it is null before any
    // external jump or when the last jump carried no extinfo.
    return RedirectReporter.lastExtInfo;
  }

  @Override
  public boolean isFoldArticle(Item item, SimpleNewsDetail newsDetail, String from) {
    return RedirectUtils.isFoldAllowed(item, newsDetail, from);
  }

  private static final class InstanceHolder {
    public static final RediretService instance = new RediretService();
  }
}
