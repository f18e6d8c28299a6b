/*
 * Prefetches a full news detail during routing and checks the result before the route proceeds.
 * onIntercept records the route request and picks the fetcher, and onStart points the request at
 * the component route table with the stored tag. The result handlers then either pass valid data
 * to the base Prefetcher or fall back to another route. Valid data is also verified off the
 * calling thread against an MD5 checksum, and a mismatch reroutes as an error does.
 */
package com.tencent.thinker.bizmodule.redirect.fetcher;

import android.text.TextUtils;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.bizmodule.redirect.report.AppStartReporter;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.components.ComponentRouteTable;
import com.tencent.thinker.bizservice.router.components.prefetch.ActivityPrefetchBinder;
import com.tencent.thinker.bizservice.router.components.prefetch.FragmentPrefetchBinder;
import com.tencent.thinker.bizservice.router.components.prefetch.PrefetchBinder;
import com.tencent.thinker.bizservice.router.components.prefetch.Prefetcher;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;
import com.tencent.thinker.bizservice.router.async.Fetcher;
import com.tencent.thinker.bizservice.router.intercept.RouteRequest;

public class ItemFetcher extends Prefetcher<FullNewsDetail> {

    /**
     * First constructor argument, later applied to the request as its tag.
     */
    private String tag;
    private RouteBuilder request;
    /**
     * Optional fetcher; when null, Router.sDefaultBuilder is cast and used instead.
     */
    private Fetcher<FullNewsDetail> fetcher2;

    public ItemFetcher(String... item) {
        this(null, item);
    }

    public ItemFetcher(Fetcher<FullNewsDetail> fetcher, String... item) {
        super(item);
        if (item.length > 0) {
            tag = item[0];
        }
        fetcher2 = fetcher;
    }

    @Override
    protected void onIntercept(RouteRequest request) {
        // Stored before the base call because onStart, createBinder and the result handlers all
        // read this field.
        this.request = (RouteBuilder) request;
        detail = this.request.isAnimate();

        Fetcher<FullNewsDetail> delegate = this.fetcher2 == null ?
                (Fetcher<FullNewsDetail>) Router.sDefaultBuilder : this.fetcher2;
        setupFetcher(delegate, detail);

        super.onIntercept(request);
    }

    @Override
    protected void onStart() {
        super.onStart();
        request.setStrategy(ComponentRouteTable.getInstance())
                .setTag(tag);
    }

    @Override
    protected boolean onSuccess(FullNewsDetail fullNewsDetail) {
        Item item = (Item) fullNewsDetail.getItem();
        UploadLogManager.info("ItemFetcher", "onGetData, item:" + item);
        // A null item, or one with no id or article type, is rejected with code 500 and routed as
        // in finishWithError using the received data.
        if (item == null) {
            return finishWithError(500, "item is null", fullNewsDetail);
        }
        if (TextUtils.isEmpty(item.articletype) || TextUtils.isEmpty(item.id)) {
            return finishWithError(500, "item is invalidate:" + item, fullNewsDetail);
        }
        // Verification runs alongside the base success handling, so a failing checksum can route
        // away after the data was already delivered.
        verifyInBackground(request, fullNewsDetail);
        return super.onSuccess(fullNewsDetail);
    }

    private boolean finishWithError(int code, String reason, FullNewsDetail data) {
        // The base failure handling runs first, then the fallback route, and false is returned to
        // the caller.
        super.onFailure(code, reason);
        openTargetOrHome(request, data);
        return false;
    }

    @Override
    protected boolean onFailure(int code, String reason) {
        // Passing null data means a fetch failure always takes the home route.
        return finishWithError(code, reason, null);
    }

    @Override
    protected PrefetchBinder createBinder() {
        // The binder kind follows whether the request carries a tag, which onStart sets from the
        // first constructor argument.
        return request.hasTag() ?
                new FragmentPrefetchBinder() : new ActivityPrefetchBinder();
    }

    // 后台校验 ------------------------------------------------------------------------

    private void verifyInBackground(RouteBuilder request, FullNewsDetail fullNews) {
        // Executor 3 runs the MD5 work away from the calling thread, and any reroute it triggers
        // is dispatched from there.
        TaskExecutor.getExecutor(3).execute(new Runnable() {
            @Override
            public void run() {
                if (!verifyChecksum(fullNews)) {
                    openTargetOrHome(request, fullNews);
                }
            }
        });
    }

    private static void openTargetOrHome(RouteBuilder request, FullNewsDetail data) {
        String type = null;
        // The detail's id is used as the component type to route to; without data or detail the
        // home action is taken.
        if (data != null && data.mDetail != null) {
            type = data.mDetail.id;
        }
        if (!TextUtils.isEmpty(type)) {
            // The original URI is kept as the path override and the mode is cleared before
            // dispatch.
            Router.routeComponent(request.getContext(), type, request.getOpenMode())
                    .setPathOverride(request.getUri().toString())
                    .setModeClear()
                    .dispatch();
        } else {
            Router.routeUrl(request.getContext(), "/action/backtomain").dispatch();
        }
        // Both routes are reported with code 2 and the data's text form, or an empty string when
        // there is no data.
        AppStartReporter.reportPreloadFullNews(request.getContext(), 2,
                data != null ? data.toString() : "");
    }

    private boolean verifyChecksum(FullNewsDetail data) {
        // Expected checksum that arrives with the data.
        String e = data.checksum;
        boolean ok = false;
        Item item = (Item) data.getItem();
        if (item != null && data.mDetail != null) {
            // The digest covers id, title and detail text joined in that order, so id "7", title
            // "T" and text "x" hash the string "7Tx". An empty expected checksum, or a missing
            // item or detail, counts as a failure.
            String tmp = item.id + item.title + data.mDetail.getText();
            String a = StringFormatUtils.md5(tmp);
            ok = !TextUtils.isEmpty(e) && TextUtils.equals(a, e);
            if (!ok) {
                UploadLogManager.error("Router", "checkFullNews, e:" + e + " a:" + a);
            }
        }
        return ok;
    }
}
