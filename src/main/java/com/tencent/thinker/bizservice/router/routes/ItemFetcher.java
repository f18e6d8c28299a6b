/*
 * Prefetches a FullNewsDetail before a route opens, then decides where the route continues.
 * onIntercept keeps the RouteBuilder and picks the fetcher. onStart may redirect an animated,
 * untagged route to the thinker /shell URI, handled through ComponentRouteTable. onSuccess
 * validates the loaded Item; outside the shell case, it points the route at RouteTable with an
 * ItemConverter.item2Key key and the item as an extra. createBinder reads route without a null
 * check, so it needs onIntercept to have run first.
 */
package com.tencent.thinker.bizservice.router.routes;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.async.Fetcher;
import com.tencent.thinker.bizservice.router.components.ComponentRouteTable;
import com.tencent.thinker.bizservice.router.components.prefetch.ActivityPrefetchBinder;
import com.tencent.thinker.bizservice.router.components.prefetch.FragmentPrefetchBinder;
import com.tencent.thinker.bizservice.router.components.prefetch.Prefetcher;
import com.tencent.thinker.bizservice.router.components.prefetch.PrefetchBinder;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;
import com.tencent.thinker.bizservice.router.intercept.RouteRequest;
import com.tencent.thinker.framework.base.model.ItemConverter;

import java.util.HashMap;

public class ItemFetcher extends Prefetcher<FullNewsDetail> {

    /**
     * The route is set in onIntercept from the incoming request and is null until then;
     * shouldOpenShell guards against that null, while createBinder assumes the field is set.
     */
    private RouteBuilder route;
    /**
     * This fetcher is optional; when it is null, onIntercept falls back to
     * Router.sFullNewsDetailBuilder.
     */
    private Fetcher<FullNewsDetail> callback;

    public ItemFetcher(String... paths) {
        this(null, paths);
    }

    public ItemFetcher(Fetcher<FullNewsDetail> callback, String... paths) {
        super(paths);
        this.callback = callback;
    }

    public ItemFetcher(Fetcher<FullNewsDetail> callback, HashMap<String, String> map, String... requestPath) {
        super(map, requestPath);
        this.callback = callback;
    }

    @Override
    protected void onIntercept(RouteRequest request) {
        // The cast requires every request reaching this fetcher to be a RouteBuilder; any other
        // RouteRequest type throws ClassCastException here.
        route = (RouteBuilder) request;
        animate = route.isAnimate();
        setFetcher(callback == null ? Router.sFullNewsDetailBuilder : callback, animate);
        super.onIntercept(request);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Example: an animated route with no tag keeps its query and fragment but gets scheme
        // thinker, no authority and path /shell. It then resolves through ComponentRouteTable, and
        // its path override is cleared.
        if (shouldOpenShell()) {
            Uri shellDetailUri = route.getUri().buildUpon()
                    .scheme("thinker").authority(null).path("/shell").build();
            route.setUri(shellDetailUri)
                    .addInterceptor(ComponentRouteTable.getInstance())
                    .setPathOverride((String) null);
        }
    }

    @Override
    protected boolean onSuccess(FullNewsDetail data) {
        Item item = (Item) data.getItem();
        UploadLogManager.info("ItemFetcher", "onGetData, item:" + item);
        // Both failures report code 500 and return false without reaching super.onSuccess, so the
        // route is not re-pointed.
        if (item == null) {
            onFailure(500, "item is null");
            return false;
        }

        if (TextUtils.isEmpty(item.articletype) || TextUtils.isEmpty(item.id)) {
            onFailure(500, "item is invalidate:" + item);
            return false;
        }

        // The shell route was already redirected in onStart. Only the non-shell route is
        // re-pointed here, at RouteTable, with the item's key, the superstick flag from the pull
        // config, and the item under the extra name ItemRouteBuilder also uses.
        if (!shouldOpenShell()) {
            String key = ItemConverter.item2Key(item);
            route.addInterceptor(RouteTable.getInstance())
                    .setPathOverride(key)
                    .putExtraBoolean("is_over_superstick", data.mDetail.getPullConfig().isOverSuperStick())
                    .putExtraParcelable("com.tencent.reading.detail", (Parcelable) item);
        }

        return super.onSuccess(data);
    }

    /**
     * Returns true only when animating, after onIntercept has set route, and only if the route
     * carries no tag.
     */
    private boolean shouldOpenShell() {
        return animate && route != null && !route.hasTag();
    }

    @Override
    protected PrefetchBinder createBinder() {
        // Non-animated routes get no binder; tagged routes get a FragmentPrefetchBinder and all
        // others an ActivityPrefetchBinder, matching the tag test in shouldOpenShell.
        return !route.isAnimate() ? null
                : (route.hasTag()
                ? new FragmentPrefetchBinder()
                : new ActivityPrefetchBinder());
    }
}
