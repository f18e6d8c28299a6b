/*
 * Loads one column's video detail list from the topic-detail endpoint and turns each response into
 * a ListResult for the list framework. Every fetch goes through requestPage, which sends the topic
 * id, the jump id, a has-index flag of 1 and the paging cookie returned by the base model's
 * getBase(). On a successful response, the cookie and has-more flag go to updateMeta, null items
 * are dropped, any change info is merged into each item and the items are appended. fetchLatest
 * and fetchMore rebuild the list with the topic info as its first entry, while fetchTop appends to
 * what is already there.
 */
package com.tencent.reading.kdcolumn.detail.video.model;

import com.tencent.reading.bixin.model.BixinChangeInfoUtils;
import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.list.model.ListResult;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.KdTopicInfo;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.utils.ListUtils;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class KdColumnVideoDataModel extends BaseListModel {

    /**
     * Numeric column id sent as topic_id; it is 0 when the constructor's string cannot be parsed.
     */
    private int topicId;
    private String jumpId;
    /**
     * Topic info from the last successful fetchLatest or fetchMore; fetchTop leaves it unchanged.
     */
    public KdTopicInfo topicInfo;
    /**
     * Share flag from the response; only fetchLatest updates it, so it stays 0 until that call
     * succeeds.
     */
    public int allowShare;

    /**
     * A topic id of "123" becomes 123; null or "abc" makes parseInt throw, the failure is logged
     * and the id falls back to 0, so construction itself never fails on a bad id.
     */
    public KdColumnVideoDataModel(String topicId, String jumpId) {
        try {
            this.topicId = Integer.parseInt(topicId);
        } catch (Exception e) {
            LogUploader.logError("KdColumnVideoDataModel", "parse error" + topicId);
            this.topicId = 0;
        }
        this.jumpId = jumpId;
    }

    /**
     * getBase() is evaluated when this is called, so in fetchLatest and fetchMore the cookie sent
     * is whatever the base model holds after clearMeta.
     */
    private Observable<KdDetailResponse> requestPage(int hasIndex) {
        return KdDetailRequest.Builder.newBuilder()
                .setTopicId(topicId)
                .setHasIndex(hasIndex)
                .setJumpId(jumpId)
                .setSyncCookie(getBase())
                .build()
                .request();
    }

    @Override
    public Observable fetchLatest(String chlid) {
        // The network is checked before clearMeta, so going offline leaves the current paging
        // state untouched.
        if (!NetStatusReceiver.isNetworkConnected()) { //无网络
            // The failure reaches the subscriber through onError instead of being thrown to the
            // caller.
            return Observable.error(new Exception(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg()));
        }
        clearMeta();

        return requestPage(1)
                .map(new Function<KdDetailResponse, ListResult>() {
                    @Override
                    public ListResult apply(KdDetailResponse response) throws Exception {
                        return buildResult(response);
                    }

                    public ListResult buildResult(final KdDetailResponse response) {
                        if (response.isSuccess()) {
                            // Items are cleared only on success, so a failed response leaves the
                            // old list in place and the result carries those old items with a
                            // false flag.
                            clearItems();

                            updateMeta(response.getBase(), response.hasMore());
                            topicInfo = response.topicInfo;
                            allowShare = response.allowShare;
                            // The topic info is added right after clearing, so it takes the first
                            // slot ahead of the news items.
                            addItem(topicInfo);

                            if (!response.isDataEmpty()) {
                                // Nulls are removed before the merge loop so addAll only adds real
                                // items.
                                ListUtils.removeNulls(response.newslist);
                                if (response.changeInfo != null) {
                                    for (Item item : response.newslist) {
                                        if (item != null)
                                            BixinChangeInfoUtils.mergeItemInfo(item, response.changeInfo);
                                    }
                                }
                                addAll(response.newslist);
                            }
                        }
                        // The result holds the whole list from getItems(), topic info included,
                        // not just this page.
                        return new ListResult(response.isSuccess(), response.getErrorMsg(), getItems());
                    }
                });
    }

    @Override
    public Observable fetchMore(String chlid) {
        if (!NetStatusReceiver.isNetworkConnected()) { //无网络
            return Observable.error(new Exception(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg()));
        }
        // Same flow as fetchLatest, including clearMeta and has_index 1. The difference is that
        // allowShare is not updated.
        clearMeta();

        return requestPage(1)
                .map(new Function<KdDetailResponse, ListResult>() {
                    @Override
                    public ListResult apply(KdDetailResponse response) throws Exception {
                        return buildResult(response);
                    }

                    public ListResult buildResult(final KdDetailResponse response) {
                        if (response.isSuccess()) {
                            clearItems();

                            updateMeta(response.getBase(), response.hasMore());
                            // topicInfo is refreshed here, but allowShare keeps the value from the
                            // last fetchLatest.
                            topicInfo = response.topicInfo;
                            addItem(topicInfo);

                            if (!response.isDataEmpty()) {
                                ListUtils.removeNulls(response.newslist);
                                if (response.changeInfo != null) {
                                    for (Item item : response.newslist) {
                                        if (item != null)
                                            BixinChangeInfoUtils.mergeItemInfo(item, response.changeInfo);
                                    }
                                }
                                addAll(response.newslist);
                            }
                        }
                        return new ListResult(response.isSuccess(), response.getErrorMsg(), getItems());
                    }
                });
    }

    @Override
    public Observable fetchTop(String chlid) {
        // No network check and no clearMeta here. The topic info is not added.
        return requestPage(1)
                .map(new Function<KdDetailResponse, ListResult>() {
                    @Override
                    public ListResult apply(KdDetailResponse response) throws Exception {
                        return buildResult(response);
                    }

                    public ListResult buildResult(final KdDetailResponse response) {
                        if (response.isSuccess()) {
                            // Without clearItems, addAll appends this page after the entries
                            // already in the list.
                            updateMeta(response.getBase(), response.hasMore());
                            if (!response.isDataEmpty()) {
                                ListUtils.removeNulls(response.newslist);
                                if (response.changeInfo != null) {
                                    for (Item item : response.newslist) {
                                        if (item != null)
                                            BixinChangeInfoUtils.mergeItemInfo(item, response.changeInfo);
                                    }
                                }
                                addAll(response.newslist);
                            }
                        }
                        // Unlike fetchLatest and fetchMore, only this page's items are returned, not
                        // the full list.
                        return new ListResult(response.isSuccess(), response.getErrorMsg(), response.newslist);
                    }
                });
    }
}
