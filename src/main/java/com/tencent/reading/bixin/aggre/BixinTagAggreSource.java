/*
 * Fetches and accumulates one tag's video list as RxJava pipelines. Each fetch sends a
 * BixinTagAggreRequest and maps the response into a ListResult. On a successful, non-empty
 * response it stores the page base and has-more flag, merges video info into each item and adds
 * only items not already held. fetchLatest first checks the network and clears stored meta, and
 * fetchTop skips the merge when the returned base equals the stored one. Every ListResult carries
 * the whole accumulated list from getItems(), not only the new page.
 */
package com.tencent.reading.bixin.aggre;

import com.tencent.reading.bixin.model.ItemMerger;
import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.list.model.ListResult;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class BixinTagAggreSource extends BaseListModel {

    private final BixinTagAggreParams params;

    public BixinTagAggreSource(BixinTagAggreParams params) {
        super();
        this.params = params;
    }

    @Override
    public Observable<ListResult> fetchLatest(String channel) {
        // Without network the observable errors at once, before clearMeta runs and before any
        // request is built.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            return Observable.error(new Exception(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg()));
        }
        clearMeta();
        return buildTagRequest().map(new Function<BixinTagAggreResponse, ListResult>() {
            @Override
            public ListResult apply(BixinTagAggreResponse response) {
                if (response.isSuccess()
                        && !response.isDataEmpty()) {
                    updateMeta(response.getBase(), response.hasMore());
                    List<Item> adapt = toItemList(response);
                    addAllDistinct(adapt);
                }
                // A failed response still produces a ListResult with the success flag false and
                // the server message, alongside the items already held.
                return new ListResult(response.isSuccess(), response.getErrorMsg(), getItems());
            }
        });
    }

    @Override
    public Observable<ListResult> fetchMore(String channel) {
        // Sends a request built with no fields set, unlike the tag request used by fetchLatest and
        // fetchTop.
        return buildDefaultRequest().map(new Function<BixinTagAggreResponse, ListResult>() {
            @Override
            public ListResult apply(BixinTagAggreResponse response) {
                if (response.isSuccess()
                        && !response.isDataEmpty()) {
                    updateMeta(response.getBase(), response.hasMore());
                    List<Item> adapt = toItemList(response);
                    addAllDistinct(adapt);
                }
                return new ListResult(response.isSuccess(), response.getErrorMsg(), getItems());
            }
        });
    }

    @Override
    public Observable<ListResult> fetchTop(String channel) {
        return buildTagRequest().map(new Function<BixinTagAggreResponse, ListResult>() {
            @Override
            public ListResult apply(BixinTagAggreResponse response) {
                if (response.isSuccess()
                        && !response.isDataEmpty() && !isSameBase(response.getBase())) {
                    updateMeta(response.getBase(), response.hasMore());
                    List<Item> adapt = toItemList(response);
                    addAllDistinct(adapt);
                }
                return new ListResult(response.isSuccess(), response.getErrorMsg(), getItems());
            }
        });
    }

    /**
     * Null or empty lists are ignored; other lists go through the same de-duplicating add as
     * fetched pages.
     */
    public void appendItems(List<Item> items) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        addAllDistinct(items);
    }

    private Observable<BixinTagAggreResponse> buildTagRequest() {
        // With unusable params an empty observable is returned, so the map in the fetch methods
        // never runs and subscribers see completion with no ListResult.
        if (params == null || !params.isAvaliable()) {
            return Observable.empty();
        } else {
            // pageContext comes from getBase(), so fetchLatest sends whatever base clearMeta left,
            // while fetchTop sends the last stored base.
            return BixinTagAggreRequest.builder()
                    .setId(params.getKkTag().id)
                    .setPageContext(getBase())
                    .setType(params.getKkTag().getType())
                    .setCtype("1")
                    .setKankanInfo(String.valueOf(params.getKkTag().cType))
                    .build().request();
        }
    }

    private Observable<BixinTagAggreResponse> buildDefaultRequest() {
        return BixinTagAggreRequest.builder().build().request();
    }

    protected List toItemList(BixinTagAggreResponse response) {
        // Items are updated in place, so the returned list is the response's own newslist; a null
        // or empty newslist is returned as it is.
        if (!CollectionUtils.isEmpty(response.newslist)) {
            ArrayList<Item> items = response.newslist;
            for (Item item : items) {
                ItemMerger.mergeVideoInfo(item, response.changeInfo, response.kankaninfo);
            }
            return items;
        }
        return response.newslist;
    }
}
