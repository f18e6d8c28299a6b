/*
 * Loads the related-video list for one reference item through a repository that is built with that
 * item's id and immersiveMode 2. A top fetch replaces the list and the card. A latest fetch
 * appends one page and leaves the card as it is. A fetch for more never emits anything. Each
 * response is mapped into a ListResult, and the list kept by the base model is changed only when
 * the response succeeds.
 */
package com.tencent.reading.video.feed;

import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.list.model.ListResult;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.video.immersive.model.ImmersiveVideoRepository;
import com.tencent.reading.video.immersive.model.ImmersiveVideoResponse;
import com.tencent.thinker.framework.core.video.util.ArticleTypes;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class VideoFeedPresenter extends BaseListModel {
    public RssCatListItem card;
    public String channelId;
    private Item item;
    public ImmersiveVideoRepository model;

    public VideoFeedPresenter(String channelId, Item item) {
        this.item = item;
        this.model = new ImmersiveVideoRepository(channelId, ArticleUtils.getItemId(item));
        this.model.immersiveMode = 2;
    }

    @Override
    public Observable<ListResult> fetchTop(String cursor) {
        return refresh(cursor, this.item);
    }

    @Override
    public Observable<ListResult> fetchMore(String cursor) {
        // Completes without emitting, so paging through fetchMore never loads anything.
        return Observable.empty();
    }

    public Observable<ListResult> loadPage(String cursor, int requestType) {
        return loadPage(cursor, requestType, this.item);
    }

    @Override
    public Observable<ListResult> fetchLatest(String cursor) {
        // Request type 0, with the constructor's item as the reference.
        return loadPage(cursor, 0);
    }

    public Observable<ListResult> loadPage(String cursor, int requestType, Item referItem) {
        // A null referItem falls back to the item given to the constructor.
        if (referItem == null) {
            referItem = this.item;
        }
        return this.model.fetchRelatedVideos(referItem, cursor, this.channelId, requestType).map(new Function<ImmersiveVideoResponse, ListResult>() {
            @Override // io.reactivex.functions.Function
            public ListResult apply(ImmersiveVideoResponse response) {
                // A failed response leaves the list and meta unchanged and still returns a result
                // carrying its error message.
                if (response.isSuccess()) {
                    VideoFeedPresenter.this.updateMeta(response.base, response.hasMore());
                    if (!response.isDataEmpty()) {
                        ListUtils.filterItems(response.mItemList);
                        VideoFeedPresenter.this.addAll(response.mItemList);
                    }
                }
                // Carries only the page just received, not the whole accumulated list that refresh
                // returns.
                return new ListResult(response.isSuccess(), response.getErrorMsg(), response.mItemList);
            }
        });
    }

    public Observable<ListResult> refresh(String cursor, Item item2) {
        // A null item falls back to the constructor's item.
        if (item2 == null) {
            item2 = this.item;
        }
        boolean shouldPlayInline = ArticleTypes.isVideoArticle(item2);
        return this.model.requestVideos(item2, cursor, shouldPlayInline).map(new Function<ImmersiveVideoResponse, ListResult>() {
            @Override // io.reactivex.functions.Function
            public ListResult apply(ImmersiveVideoResponse response) {
                if (response.isSuccess()) {
                    // The list is cleared only on success, so a failed refresh keeps the old
                    // items.
                    VideoFeedPresenter.this.clearItems();
                    VideoFeedPresenter.this.updateMeta(response.base, response.hasMore());
                    if (!response.isDataEmpty()) {
                        // The card is replaced only when the response has data; an empty success
                        // clears the items but keeps the previous card.
                        VideoFeedPresenter.this.card = response.card;
                        ListUtils.filterItems(response.mItemList);
                        VideoFeedPresenter.this.addAll(response.mItemList);
                    }
                }
                return new ListResult(response.isSuccess(), response.getErrorMsg(), VideoFeedPresenter.this.getItems());
            }
        });
    }
}
