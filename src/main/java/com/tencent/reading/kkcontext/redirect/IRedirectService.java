/*
 * Service contract for routing intents and URLs. It hands out Interceptor processors for push
 * intents and per-type redirects, Fetcher objects for item data, and the router activity classes.
 * Helpers parse H5 scheme query parameters from a Uri, read the launch source and article id from
 * an Intent, and classify URLs, items and stack entries.
 */
package com.tencent.reading.kkcontext.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.utils.skin.ActivityStack;
import com.tencent.thinker.bizmodule.redirect.report.TLReport;
import com.tencent.thinker.bizservice.router.async.Fetcher;
import com.tencent.thinker.bizservice.router.intercept.Interceptor;

import java.util.Map;

@Service
public interface IRedirectService {

    Interceptor getPushIntentProcessor();

    Interceptor getRedirectProcessor(String type);

    boolean isFoldArticle(Item item, SimpleNewsDetail simpleNewsDetail, String url);

    Fetcher<?> getItemReader();

    /**
     * Typed to FullNewsDetail and bound to a Context, unlike getItemReader, whose result type is a
     * wildcard.
     */
    Fetcher<FullNewsDetail> getItemFetcher(Context context);

    Map<String, String> parseH5SchemeParams(Uri data);

    Class getRouterWithBgActivityClass();

    Class getRouterActivityClass();

    boolean isSchemePushArticle(String url);

    String parseLaunchFrom(Intent intent, Context context);

    String getPluginExtraInfo();

    boolean isRouterWithBgActivity(ActivityStack.StackEntry stackEntry);

    TLReport getAndClearLastTLReport();

    boolean isFirstTLRefresh();

    String parseArticleId(Intent intent);
}
