/*
 * Loads a paged list of tag groups as RxJava observables and keeps the result in the item list
 * inherited from BaseListModel. Each fetch first reports an exposure, then requests from the base
 * cursor held by the parent model. On a successful, non-empty response it updates that cursor and
 * the has-more flag, merges change info into the tag groups' items, and adds the response list.
 * fetchLatest clears metadata and items first, fetchMore appends, and fetchTop adds through
 * addAllDistinct. Every fetch returns the whole current item list with the response's success flag
 * and error message.
 */
package com.tencent.reading.bixin.tag;

import com.tencent.reading.bixin.model.ItemMerger;
import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.list.model.ListResult;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssReporter;
import com.tencent.reading.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 数据源
 */
public class BixinTagDataSource extends BaseListModel {

    @Override
    public Observable<ListResult> fetchLatest(final String refreshId) {
        // clearMeta runs before requestTagList reads getBase, so this request uses whatever base
        // clearMeta leaves; items are cleared too, so a failed response yields an empty list.
        clearMeta();
        clearItems();
        reportListExposure(refreshId);
        return requestTagList()
                .map(new Function<BixinTagResponse, ListResult>() {
                    @Override
                    public ListResult apply(BixinTagResponse response) throws Exception {
                        // A successful but empty response leaves the cursor and list unchanged,
                        // yet the ListResult still reports success.
                        if (response.isSuccess() && !response.isDataEmpty()) {
                            updateMeta(response.getBase(), response.hasMore());
                            saveResponse(response);
                            addAll(response.getList());
                        }
                        // getItems is the whole accumulated list, not only this page.
                        return new ListResult(response.isSuccess(), response.getErrorMsg(), getItems());
                    }
                });
    }

    @Override
    public Observable<ListResult> fetchMore(String refreshId) {
        reportListExposure(refreshId);
        // Continues from the current base cursor, i.e. the next page.
        return requestTagList()
                .map(new Function<BixinTagResponse, ListResult>() {
                    @Override
                    public ListResult apply(BixinTagResponse response) throws Exception {
                        if (response.isSuccess() && !response.isDataEmpty()) {
                            updateMeta(response.getBase(), response.hasMore());
                            // The next page is appended to the current list; a failed load keeps
                            // the old list.
                            saveResponse(response);
                            addAll(response.getList());
                        }
                        return new ListResult(response.isSuccess(), response.getErrorMsg(), getItems());
                    }
                });
    }

    @Override
    public Observable<ListResult> fetchTop(String refreshId) {
        reportListExposure(refreshId);
        return requestTagList()
                .map(new Function<BixinTagResponse, ListResult>() {
                    @Override
                    public ListResult apply(BixinTagResponse response) throws Exception {
                        if (response.isSuccess() && !response.isDataEmpty()) {
                            updateMeta(response.getBase(), response.hasMore());
                            saveResponse(response);
                            // Uses addAllDistinct where the other fetches use addAll, and nothing
                            // is cleared first.
                            addAllDistinct(response.getList());
                        }
                        return new ListResult(response.isSuccess(), response.getErrorMsg(), getItems());
                    }
                });
    }

    /**
     * For each item in each tag group, merges the response's changeInfo into it before the list is
     * added; a null response, an empty taglist or an empty group is skipped.
     */
    protected void saveResponse(BixinTagResponse response) {
        if (response != null && !CollectionUtils.isEmpty(response.taglist)) {
            for (BixinTagItem bixinTagItem : response.taglist) {
                if (!CollectionUtils.isEmpty(bixinTagItem.list)) {
                    for (Item media : bixinTagItem.list) {
                        ItemMerger.mergeChangeInfo(media, response.changeInfo);
                    }
                }
            }
        }
    }

    /**
     * 上拉Request
     */
    private Observable<BixinTagResponse> requestTagList() {
        // The base read here is the one stored by updateMeta from the last successful response.
        return BixinTagRequest.builder().baseUrl(getBase()).build().request();
    }

    /**
     * 下拉Request
     */
    private Observable<BixinTagResponse> requestTagListFromStart() {
        return BixinTagRequest.builder().baseUrl("").build().request();
    }

    /**
     * Each fetch reports element list_article with the caller's refreshId as the source and null
     * extra data.
     */
    private void reportListExposure(String from) {
        RssReporter.reportElementClick(from, "list_article", null);
    }

}
