/*
 * Turns a routed article request into one of three outcomes. handleIntent first copies reporting
 * data from the original intent onto the builder. It then tries a RedirectChain redirect keyed by
 * an article type from the "at" parameter or sliced out of the "item" JSON. Next it tries a web
 * page for an http URI with no news id, and finally a detail fetch request for the inherited
 * newsId. When none applies, the request ends with code 400.
 */
package com.tencent.thinker.bizmodule.redirect;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.reading.boss.tracking.EventTracker;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizmodule.redirect.fetch.FullNewsInterceptor;
import com.tencent.thinker.bizmodule.redirect.report.RedirectReporter;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.loader.AsyncLoader;
import com.tencent.thinker.bizservice.router.intent.IntentHandler;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.base.RouteRequest;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.bizservice.router.detail.ItemFetcher;
import com.tencent.thinker.bizservice.router.detail.RouteRegistry;

import java.util.HashMap;
import java.util.Properties;

public class ItemRouteInterceptor extends IntentHandler {
    // length of the slice after "articletype" that holds its value
    private static final int SEARCH_WINDOW = 21;

    public ItemRouteInterceptor() {
        super();
    }

    public ItemRouteInterceptor(String newsId) {
        this.newsId = newsId;
    }

    private FullNewsInterceptor createRedirectRequest(RouteBuilder builder, String newsId, String itemJson) {
        return new FullNewsInterceptor(newsId, itemJson);
    }

    /**
     * Builds the detail fetch from the URI's query map, the inherited newsId and chlid, and the
     * builder's scope, then attaches the builder's interceptors2 callbacks. cacheSecond becomes
     * "-1" only when the URI has none and finishAfter is set; with finishAfter unset, a missing
     * value is passed through as is.
     */
    private ItemFetcher createRequest(RouteBuilder builder) {
        String cacheSecondParam = UriParamUtils.getUriParam(builder.getUri(), "cacheSecond");
        String cacheSecond = !TextUtils.isEmpty(cacheSecondParam) || !builder.finishAfter ? cacheSecondParam : "-1";
        HashMap<String, String> queryParams = (HashMap) UriParamUtils.getUriParamMap(builder.getUri());
        ItemFetcher request = new ItemFetcher((AsyncLoader) null, queryParams, newsId, builder.routeScope, chlid, null, null, null, cacheSecond);
        request.addCallbacks(builder.interceptors2);
        return request;
    }

    private static String getAtParam(Uri uri) {
        if (uri == null) {
            return null;
        }

        return uri.getQueryParameter("at");
    }

    /**
     * Reads the "item" parameter from the builder's URI, or from the "uri" parcelable in its
     * extras when that is empty, and returns it interned or null. With a boss report attached, the
     * read is timed as the getItemJSON event.
     */
    private String getItemJson(RouteBuilder builder) {
        Uri uri = builder.getUri();

        EventTracker reporter = builder.bossReport;
        if (reporter != null) {
            reporter.eventStart("getItemJSON", EventTracker.TIME_RANGE);
            Intent intent = mOriginIntent;
            if (intent != null) {
                long preActivityInvokeTime = intent.getLongExtra("preAct_elapsedRealtime", 0);
                long preActivityInvokeTimeStamp = intent.getLongExtra("preAct_time", 0);
                Properties properties = new Properties();
                // Previous-activity launch times are kept only if positive and earlier than now,
                // so a missing extra, which defaults to 0, is not reported.
                if (preActivityInvokeTime > 0 && preActivityInvokeTime < SystemClock.elapsedRealtime()) {
                    properties.put("invoke", preActivityInvokeTime);
                }
                if (preActivityInvokeTimeStamp > 0 && preActivityInvokeTimeStamp < System.currentTimeMillis()) {
                    properties.put("invokeTimeStamp", preActivityInvokeTimeStamp);
                }
                reporter.addExtra(properties);
            }
        }
        String itemJson = UriParamUtils.getUriParam(uri, "item");
        if (reporter != null) {
            reporter.eventEnd("getItemJSON");
        }

        if (TextUtils.isEmpty(itemJson)) {
            Uri originUri = (Uri) builder.extras.getParcelable("uri");
            itemJson = UriParamUtils.getUriParam(originUri, "item");
        }

        return itemJson != null ? itemJson.intern() : null;
    }

    /**
     * Reads the value without parsing JSON: it takes the text from just past the first ':' in the
     * window to the next ',' and removes double quotes. A missing key, or a value with no comma
     * inside the window such as a trailing field, gives null.
     */
    private static String extractArticleType(String itemJson) {

        if (!TextUtils.isEmpty(itemJson)) {
            int index = itemJson.indexOf("articletype");
            if (index >= 0) {
                String tmp = itemJson.substring(index, Math.min(index + SEARCH_WINDOW, itemJson.length()));
                int valueStart = tmp.indexOf(":") + 1;
                int valueEnd = tmp.indexOf(",", valueStart);
                if (valueEnd < 0) {
                    return null;
                }
                tmp = tmp.substring(valueStart, valueEnd);
                tmp = tmp.replaceAll("\"", "");
                return tmp;
            }
        }
        return null;
    }


    private boolean tryRedirect(RouteBuilder builder) {
        String articleType = getAtParam(builder.getUri());
        String itemJson = getItemJson(builder);

        if (TextUtils.isEmpty(articleType) && !TextUtils.isEmpty(itemJson)) {
            articleType = extractArticleType(itemJson);
        }

        if (!TextUtils.isEmpty(articleType) && RedirectChain.getInstance().canHandle(newsId, articleType)) {
            // With no item JSON the article has to be fetched by id; with JSON already present, a
            // FullNewsInterceptor built from it is inserted instead, before the chain's handler
            // runs.
            insert(TextUtils.isEmpty(itemJson) ? createRequest(builder) : createRedirectRequest(builder, newsId, itemJson));

            builder.setAnimate(true);
            return dispatch(builder, articleType);
        }
        return false;
    }

    private boolean dispatch(RouteBuilder builder, String articleType) {
        return RedirectChain.getInstance().handle(this,builder,this.newsId,String.valueOf(articleType));
    }

    /**
     * Applies only when there is no news id and the scheme contains "http", which also matches
     * https. The whole URI then opens in the custom web detail route, after this request is ended
     * with 302.
     */
    private boolean tryWebFallback(RouteBuilder builder) {
        if (TextUtils.isEmpty(newsId)) {
            String scheme = builder.getUri().getScheme();
            if (TextUtils.isEmpty(scheme) || (!scheme.contains("http"))) {
                return false;
            }
            RouteBuilder webBuilder = Router.route(builder.context, "/detail/web/item/custom")
                    .putString("com.tencent.reading.url", builder.getUri().toString());
            // Set only for a "router" container whose web route has no container of its own;
            // RedirectHandler's success callback reads fallback_jump to finish the hosting
            // activity.
            if (isRouterSource(builder) && !webBuilder.hasContainer) {
                builder.putHostBoolean(RedirectUtils.KEY_FALLBACK_JUMP, true);
            }

            end(302, ICallback.sErrorMsg.get(302));
            webBuilder.dispatch();
            return true;
        }
        return false;
    }

    private boolean isRouterSource(RouteBuilder builder) {
        return builder != null && "router".equals(builder.containerTag);
    }

    private boolean tryInsertRequest(RouteBuilder builder) {
        if (TextUtils.isEmpty(newsId)) {
            return false;
        }
        insert(createRequest(builder));
        return true;
    }

    @Override
    public void handleIntent(RouteBuilder builder) {
        // A /loading fragment is put in the container as the parent fragment before the base
        // handling runs.
        if (builder.hasContainer) {
            builder.setParentFragment(Router.route(builder.context, "/loading").setContainer(builder.containerId, "/loading").getFragment());
        }
        super.handleIntent(builder);

        if (mOriginIntent != null) {
            String bossRefArea = mOriginIntent.getStringExtra("boss_ref_area");
            Parcelable bossRefElement = mOriginIntent.getParcelableExtra("boss_ref_element");
            builder.putHostString("boss_ref_area", bossRefArea).putHostParcelable("boss_ref_element", bossRefElement);
            // 设置原始的阅读位置
            builder.putInt("article_read_position", UriParamUtils.getUriSampleCount(mOriginIntent.getData()));
            final String pagetype = UriParamUtils.getUriParam(mOriginIntent.getData(), "pagetype");
            RedirectReporter.reportBecomeActive(builder.context, pagetype);
        }
        // add router interceptor
        builder.setRouter(RouteRegistry.getInstance());
        // The order is redirect, then web fallback, then plain fetch; the first step that takes
        // over the request ends handleIntent.
        if (tryRedirect(builder)) {
            return;
        }
        if (tryWebFallback(builder)) {
            return;
        }
        if (!tryInsertRequest(builder)) {
            end(400, ICallback.sErrorMsg.get(400));
        }
    }

    @Override
    protected void onPostIntercept(RouteRequest request) {
        super.onPostIntercept(request);
        mInsertedInterceptor = null;
        newsId = null;
    }

}
