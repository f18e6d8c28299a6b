/*
 * Paged list model for the follow feed: it requests pages through DiscoveryFollowRequest and turns
 * each BixinSubResponse into BixinSubItem rows, merging change info onto every item. The model
 * keeps the last response's type and session and sends them, with the base set by updateMeta, on
 * the next feed request, so each request depends on earlier responses. seenIds holds ids already
 * turned into rows so convertItems drops repeats across pages, and clearItems empties it together
 * with the rows. fetchTop resets paging and rebuilds the list, fetchLatest asks with blank paging
 * parameters, and fetchMore appends.
 */
package com.tencent.reading.bixin.model;

import com.tencent.reading.bixin.request.BixinSubResponse;
import com.tencent.reading.bixin.request.DiscoveryFollowRequest;
import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.list.model.ListResult;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.subscription.data.SubscriptionRecord;
import com.tencent.reading.subscription.data.YouMayLikeLabelInfo;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.utils.ListUtils;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class BixinSubModel extends BaseListModel {
    /**
     * Session sent back on requestFeed; replaced by every saved response and emptied by resetMeta.
     */
    private String session;
    /**
     * Last response type: "0" makes isFollowed true, "1" makes isMayLike true, and it is empty
     * after resetMeta.
     */
    public String type;
    /**
     * Ids already turned into rows; clearItems keeps it in step with the row list.
     */
    private HashSet<String> seenIds = new HashSet<>();
    /**
     * Maps a fetchLatest response; offset carries how many of its items were not yet in seenIds.
     */
    private Function<BixinSubResponse, ListResult> toResult = new Function<BixinSubResponse, ListResult>() {
        @Override
        public ListResult apply(BixinSubResponse bixinSubResponse) throws Exception {
            int i = 0;
            // A failed or empty response leaves the rows untouched but still returns the current
            // rows with the response's success flag.
            if (bixinSubResponse.isSuccess() && !bixinSubResponse.isDataEmpty()) {
                // Type "1" replaces the list with the may-like feed; otherwise count the unseen items first
                if ("1".equals(bixinSubResponse.getType())) {
                    BixinSubModel.this.updateMeta(bixinSubResponse.getBase(), bixinSubResponse.hasMore());
                    BixinSubModel.this.saveResponseMeta(bixinSubResponse);
                    BixinSubModel.this.clearItems();
                    // In may-like mode two header rows, a subscription record and a label, come
                    // before the items.
                    if (BixinSubModel.this.isMayLike()) {
                        BixinSubModel.this.addItem(new SubscriptionRecord());
                        BixinSubModel.this.addItem(new YouMayLikeLabelInfo());
                    }
                } else {
                    // Counting has to happen before clearItems empties seenIds, or every item
                    // would count as new; e.g. 5 items with 2 already shown gives offset 3.
                    i = BixinSubModel.this.countNewItems(bixinSubResponse);
                    BixinSubModel.this.clearItems();
                    BixinSubModel.this.updateMeta(bixinSubResponse.getBase(), bixinSubResponse.hasMore());
                    BixinSubModel.this.saveResponseMeta(bixinSubResponse);
                }
                // seenIds was just cleared, so every item of the response is kept except repeats
                // within the same response.
                BixinSubModel.this.addAll(BixinSubModel.this.convertItems(bixinSubResponse));
            }
            ListResult listResult = new ListResult(bixinSubResponse.isSuccess(), bixinSubResponse.getErrorMsg(), BixinSubModel.this.getItems());
            listResult.offset = i;
            return listResult;
        }
    };
    /**
     * Unlike toResult, a successful but empty response still clears the list. offset is the number
     * of rows converted, not counting the two may-like headers.
     */
    private Function<BixinSubResponse, ListResult> toRefreshResult = new Function<BixinSubResponse, ListResult>() {
        @Override
        public ListResult apply(BixinSubResponse bixinSubResponse) throws Exception {
            int i = 0;
            if (bixinSubResponse.isSuccess()) {
                BixinSubModel.this.updateMeta(bixinSubResponse.getBase(), bixinSubResponse.hasMore());
                BixinSubModel.this.saveResponseMeta(bixinSubResponse);
                BixinSubModel.this.clearItems();
                // saveResponseMeta runs first so that isMayLike sees this response's type.
                if (BixinSubModel.this.isMayLike()) {
                    BixinSubModel.this.addItem(new SubscriptionRecord());
                    BixinSubModel.this.addItem(new YouMayLikeLabelInfo());
                }
                List convertItems = BixinSubModel.this.convertItems(bixinSubResponse);
                i = ListUtils.size((Collection) convertItems);
                BixinSubModel.this.addAll(convertItems);
            }
            ListResult listResult = new ListResult(bixinSubResponse.isSuccess(), bixinSubResponse.getErrorMsg(), BixinSubModel.this.getItems());
            listResult.offset = i;
            return listResult;
        }
    };

    private Observable<BixinSubResponse> requestDefault() {
        // Blank page, type and session, independent of the model's paging state.
        return DiscoveryFollowRequest.builder().setPage("").setType("").setSession("").build().sendAsync();
    }

    private Observable<BixinSubResponse> requestFeed() {
        // Sends the base plus the type and session saved from the previous response.
        return DiscoveryFollowRequest.builder().setPage(getBase()).setType(this.type).setSession(this.session).build().sendAsync();
    }

    protected int countNewItems(BixinSubResponse bixinSubResponse) {
        int i = 0;
        Iterator<Item> it = bixinSubResponse.newslist.iterator();
        while (it.hasNext()) {
            // seenIds is not updated here, so a repeated id within one response is counted each
            // time it appears.
            if (!this.seenIds.contains(it.next().getId())) {
                i++;
            }
        }
        return i;
    }

    @Override
    public Observable<ListResult> fetchTop(String str) {
        // Fails at once when offline, without touching the rows or the paging state.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            return Observable.error(new Exception(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg()));
        }
        // Paging state is cleared before the request, so requestFeed reads the cleared base and an
        // empty type and session.
        resetMeta();
        return requestFeed().map(this.toRefreshResult);
    }

    // Skips items already shown
    protected List convertItems(BixinSubResponse bixinSubResponse) {
        ArrayList arrayList = new ArrayList();
        // Each kept row shares the response's videoHits list and type. The id is recorded as soon
        // as it is kept, so a repeat later in the same response is dropped too.
        for (Item item : bixinSubResponse.newslist) {
            String id = item.getId();
            if (!this.seenIds.contains(id)) {
                this.seenIds.add(id);
                BixinSubItem bixinSubItem = new BixinSubItem();
                bixinSubItem.item = BixinChangeInfoUtils.mergeItemInfo(item, bixinSubResponse.changeInfo);
                bixinSubItem.videoHits = bixinSubResponse.videoHits;
                bixinSubItem.type = bixinSubResponse.getType();
                arrayList.add(bixinSubItem);
            }
        }
        return arrayList;
    }

    @Override
    public void clearItems() {
        super.clearItems();
        // seenIds has to empty together with the rows; otherwise items sent again after a clear
        // would be filtered out and never shown.
        ListUtils.clear(this.seenIds);
    }

    public void saveResponseMeta(BixinSubResponse bixinSubResponse) {
        // A null response leaves type and session as they were.
        if (bixinSubResponse != null) {
            this.type = bixinSubResponse.getType();
            this.session = bixinSubResponse.session;
        }
    }

    public boolean isFollowed() {
        return "0".equals(this.type);
    }

    @Override
    public Observable<ListResult> fetchLatest(String str) {
        if (!NetStatusReceiver.isNetworkAvailable()) {
            return Observable.error(new Exception(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg()));
        }
        return requestDefault().map(this.toResult);
    }

    protected void resetMeta() {
        clearMeta();
        this.type = "";
        this.session = "";
    }

    public boolean isMayLike() {
        return "1".equals(this.type);
    }

    @Override
    public Observable<ListResult> fetchMore(String str) {
        // Appends without clearing and without a network check. A failed or empty response leaves
        // the meta unchanged, so the next call requests the same base again.
        return requestFeed().map(new Function<BixinSubResponse, ListResult>() {
            @Override
            public ListResult apply(BixinSubResponse bixinSubResponse) throws Exception {
                if (bixinSubResponse.isSuccess() && !bixinSubResponse.isDataEmpty()) {
                    BixinSubModel.this.updateMeta(bixinSubResponse.getBase(), bixinSubResponse.hasMore());
                    BixinSubModel.this.saveResponseMeta(bixinSubResponse);
                    BixinSubModel.this.addAll(BixinSubModel.this.convertItems(bixinSubResponse));
                }
                return new ListResult(bixinSubResponse.isSuccess(), bixinSubResponse.getErrorMsg(), BixinSubModel.this.getItems());
            }
        });
    }
}
