/*
 * Prefetcher that loads detail data while a route request is intercepted. It picks a fetch
 * strategy from the builder's animate and hasContainer flags. When an animated open has no
 * container, it rewrites the request to the shell page. A valid result either fills the builder
 * with the item and a render key or leaves the shell rewrite in place. An invalid result is
 * reported as error 500.
 */
package com.tencent.thinker.bizservice.router.detail;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.base.RouteRequest;
import com.tencent.thinker.bizservice.router.components.ComponentRouter;
import com.tencent.thinker.bizservice.router.components.prefetch.ActivityPrefetcher;
import com.tencent.thinker.bizservice.router.components.prefetch.FetchTask;
import com.tencent.thinker.bizservice.router.components.prefetch.FragmentPrefetcher;
import com.tencent.thinker.bizservice.router.components.prefetch.Prefetcher;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.bizservice.router.loader.AsyncLoader;
import com.tencent.thinker.framework.base.model.ItemConverter;

import java.util.HashMap;

/**
 * 详情页异步数据拉取类
 */
public class ItemFetcher extends Prefetcher<FullNewsDetail> {

    private AsyncLoader<FullNewsDetail> callback;
    /**
     * Holds the most recently intercepted request; the strategy, start and result hooks all read
     * it.
     */
    private RouteBuilder builder;

    /**
     * Without a callback, Router.detailLoader is chosen when the request is intercepted.
     */
    public ItemFetcher(String... jumps) {
        this(null, jumps);
    }

    public ItemFetcher(AsyncLoader<FullNewsDetail> callback, String... jumps) {
        super(jumps);
        this.callback = callback;
    }

    public ItemFetcher(AsyncLoader<FullNewsDetail> callback, HashMap<String, String> result, String... jumps) {
        super(result, jumps);
        this.callback = callback;
    }

    /**
     * 使用动画且没有容器时，需要通过 shell 页面打开
     */
    private boolean isShellNeeded() {
        // Because synchronous is copied from builder.animate on intercept, this means animate
        // without a container. For example, animate=true and hasContainer=false gives true.
        return synchronous && builder != null && !builder.hasContainer;
    }

    @Override
    protected void onIntercept(RouteRequest request) {
        // The request must be a RouteBuilder, otherwise this cast throws. builder is read later by
        // createStrategy, notifyStart and notifyResult, so it is set first.
        this.builder = (RouteBuilder) request;
        this.synchronous = builder.animate;

        // 如果使用者没有传入 callback 则直接使用默认的 callback 进行异步数据处理
        AsyncLoader<FullNewsDetail> loader = callback != null ? callback : Router.detailLoader;

        // The animate flag and the loader are set before super.onIntercept, so later steps see this
        // request's values.
        setLoader(loader, synchronous);
        super.onIntercept(request);
    }

    @Override
    protected FetchTask createStrategy() {
        // animate=false gives no strategy. animate=true gives FragmentPrefetcher when a container
        // exists, otherwise ActivityPrefetcher.
        return builder.animate ? builder.hasContainer ? new FragmentPrefetcher() : new ActivityPrefetcher() : null;
    }

    @Override
    protected void notifyStart() {
        super.notifyStart();
        // buildUpon keeps the query and fragment, so parameters such as the item id carry over to
        // the shell page. Only scheme, authority and path change.
        if (isShellNeeded()) {
            // 将请求改写为 shell 页面
            Uri uri = builder.getUri()
                    .buildUpon()
                    .scheme("thinker")
                    .authority(null)
                    .path("/shell")
                    .build();
            // The host path is cleared so the shell page is resolved through ComponentRouter
            // instead.
            builder.setUri(uri).setRouter(ComponentRouter.getInstance()).setHostPath(null);
        }
    }

    @Override
    protected boolean notifyResult(FullNewsDetail data) {
        Item item = (Item) data.getItem();
        LogUploader.logInfo("ItemFetcher", "onGetData, item:" + item);
        String message;
        if (item == null) {
            message = "item is null";
        } else {
            // An item counts as valid only when both articletype and id are non-empty.
            if (TextUtils.isEmpty(item.articletype) || TextUtils.isEmpty(item.id)) {
                message = "item is invalidate:" + item;
            } else {
                // In the shell case the builder keeps the rewrite from notifyStart. Otherwise it
                // is routed through RouteRegistry with the render key as host path and the item
                // parceled under "com.tencent.reading.detail".
                if (!isShellNeeded()) {
                    String tag = ItemConverter.getOldRenderKey(item);
                    // data.mDetail is dereferenced inside this chain, so a null detail throws
                    // here.
                    builder.setRouter(RouteRegistry.getInstance())
                            .setHostPath(tag)
                            .putBoolean("is_over_superstick", data.mDetail.getPullConfig().isOverSuperStick())
                            .putParcelable("com.tencent.reading.detail", (Parcelable) item);
                }
                return super.notifyResult(data);
            }
        }
        // Every invalid case reports 500 and returns false, so super.notifyResult is never reached.
        notifyError(500, message);
        return false;
    }
}
