/*
 * Declares routing and launch-parsing operations: reading a launch source and an article id from
 * an Intent, turning H5 scheme parameters from a Uri into a string map, and handing out router
 * Interceptor and AsyncLoader instances. It also exposes the two router activity classes and a
 * test of whether an ActivityStack entry is the variant with a background activity.
 */
package com.tencent.reading.kbcontext.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.thinker.bizmodule.redirect.report.TLReport;
import com.tencent.thinker.bizservice.router.loader.AsyncLoader;
import com.tencent.thinker.bizservice.router.base.Interceptor;

import java.util.Map;

@Service
public interface IRedirectService {

    String getPluginExtraInfo();

    String parseLaunchFrom(Intent intent, Context context);

    boolean isFirstTLRefresh();

    TLReport getAndClearLastTLReport();

    /**
     * Chooses the Interceptor by the where string, whereas getPushIntentProcessor takes no
     * selector.
     */
    Interceptor getRedirectProcessor(String where);

    Interceptor getPushIntentProcessor();

    AsyncLoader<FullNewsDetail> getItemFetcher(Context context);

    /**
     * The wildcard leaves this loader's result type open, unlike getItemFetcher, which is typed to
     * FullNewsDetail.
     */
    AsyncLoader<?> getItemReader();

    boolean isFoldArticle(Item inputItem, SimpleNewsDetail newsDetail, String articleId);

    Map<String, String> parseH5SchemeParams(Uri schemeUri);

    String parseArticleId(Intent intent);

    boolean isSchemePushArticle(String from);

    boolean isRouterWithBgActivity(ActivityStack.StackItem stackItem);

    /**
     * The raw Class return carries no type bound, so callers get an untyped class object.
     */
    Class getRouterActivityClass();

    Class getRouterWithBgActivityClass();
}
