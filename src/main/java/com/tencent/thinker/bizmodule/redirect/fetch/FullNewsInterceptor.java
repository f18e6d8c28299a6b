/*
 * Prefetcher that loads a FullNewsDetail for a route and decides where to send the user with it.
 * onIntercept keeps the RouteBuilder, copies its animate flag into synchronous and picks a loader;
 * createStrategy prefetches into a fragment or an activity depending on whether the request has a
 * container. Results lacking an item, an id or an article type become errors, and every error
 * hands off to jumpToDetail, which routes to the detail id or back to main. Valid results are
 * passed on at once while an md5 checksum is checked on a pool thread, and a mismatch also
 * triggers jumpToDetail.
 */
package com.tencent.thinker.bizmodule.redirect.fetch;

import android.text.TextUtils;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bizmodule.redirect.report.RedirectReporter;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.base.RouteRequest;
import com.tencent.thinker.bizservice.router.components.ComponentRouter;
import com.tencent.thinker.bizservice.router.components.prefetch.ActivityPrefetcher;
import com.tencent.thinker.bizservice.router.components.prefetch.FetchTask;
import com.tencent.thinker.bizservice.router.components.prefetch.FragmentPrefetcher;
import com.tencent.thinker.bizservice.router.components.prefetch.Prefetcher;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.bizservice.router.loader.AsyncLoader;

public class FullNewsInterceptor extends Prefetcher<FullNewsDetail> {
    private AsyncLoader<FullNewsDetail> callback;
    private RouteBuilder request;
    private String channel;

    public FullNewsInterceptor(AsyncLoader<FullNewsDetail> callback, String... params) {
        super(params);
        this.callback = callback;
        // The first param, if any, becomes the host path set in notifyStart; with no params it
        // stays null.
        if (params.length > 0) {
            channel = params[0];
        }
    }

    public FullNewsInterceptor(String... params) {
        this(null, params);
    }

    /**
     * With a non-empty mDetail.id, the id is used as the route path in the original request's
     * scope, with the container tag set to the original URI text and clear-top mode. With no
     * fullNews, no mDetail or an empty id, it routes "/action/backtomain" instead. Either way a
     * preload report with code 2 follows, using "" when fullNews is null.
     */
    public static void jumpToDetail(RouteBuilder request, FullNewsDetail fullNews) {
        String path = null;
        if (fullNews != null && fullNews.mDetail != null) {
            path = fullNews.mDetail.id;
        }
        (!TextUtils.isEmpty(path) ? Router.createRequest(request.context, path, request.routeScope)
                .setContainerTag(request.getUri().toString()).setModeClearTop() : Router.route(request.context, "/action/backtomain")).dispatch();
        RedirectReporter.reportPreload(request.context, 2, fullNews != null ? fullNews.toString() : "");
    }

    private boolean handleError(int code, String msg, FullNewsDetail fullNews) {
        // Always returns false after notifying the error and redirecting.
        super.notifyError(code, msg);
        jumpToDetail(request, fullNews);
        return false;
    }

    /**
     * The checksum runs on a pool thread, so notifyResult does not wait for it. On mismatch it
     * routes to the detail page.
     */
    private void verifyAsync(final RouteBuilder builder, final FullNewsDetail fullNews) {
        ThreadPoolHelper.getThreadPool(3).execute(new Runnable() {
            @Override
            public void run() {
                if (!isChecksumValid(fullNews)) {
                    jumpToDetail(builder, fullNews);
                }
            }
        });
    }

    @Override
    protected void onIntercept(RouteRequest builder) {
        request = (RouteBuilder) builder;
        synchronous = request.animate;
        // The constructor's loader takes priority; without one, Router.pendingLoader is cast and
        // used at the moment the request is intercepted.
        setLoader(callback == null ? (AsyncLoader<FullNewsDetail>) Router.pendingLoader : callback, synchronous);
        super.onIntercept(builder);
    }

    @Override
    protected FetchTask createStrategy() {
        return request.hasContainer ? new FragmentPrefetcher() : new ActivityPrefetcher();
    }

    @Override
    protected void notifyStart() {
        super.notifyStart();
        request.setRouter(ComponentRouter.getInstance()).setHostPath(channel);
    }

    @Override
    protected boolean notifyError(int code, String msg) {
        return handleError(code, msg, null);
    }

    @Override
    protected boolean notifyResult(FullNewsDetail fullNews) {
        String message = null;
        Item item = (Item) fullNews.getItem();
        LogUploader.logInfo("ItemFetcher", "onGetData, item:" + item);
        if (item == null) {
            message = "item is null";
        }
        // Example: an item with id "123" but an empty articletype fails here and goes to
        // handleError with code 500.
        if (item != null && (TextUtils.isEmpty(item.articletype) || TextUtils.isEmpty(item.id))) {
            message = "item is invalidate:" + item;
        }
        if (!TextUtils.isEmpty(message)) {
            return handleError(500, message, fullNews);
        }
        // Started before the result is passed on but not awaited, so the result is delivered
        // whether or not the checksum later matches.
        verifyAsync(request, fullNews);
        return super.notifyResult(fullNews);
    }

    /**
     * The expected value must be non-empty and equal md5(item.id + item.title + detail text). A
     * missing item or mDetail returns false without logging; any other mismatch is logged with
     * both values.
     */
    public boolean isChecksumValid(FullNewsDetail fullNews) {
        final String expected = fullNews.checksum;
        boolean ok = false;
        String actual;
        Item item = (Item) fullNews.getItem();
        if (item != null && fullNews.mDetail != null) {
            actual = StringUtils2.md5(item.id + item.title + fullNews.mDetail.getText());
            if (!TextUtils.isEmpty(expected) && TextUtils.equals(actual, expected)) {
                ok = true;
            }

            if (!ok) {
                LogUploader.logError("Router", "checkFullNews, e:" + expected + " a:" + actual);
            }
        }

        return ok;
    }

}
