/*
 * Supplies pages of the immersive video list to a BaseListModel as RxJava observables, backed by
 * an ImmersiveVideoModel built for the channel and the starting item's id. fetchLatest loads the
 * immersive feed, replaces the stored items and keeps the response's card. fetchTop and loadMore
 * request related videos from offset 0 or from a caller's position, and append them. Every
 * successful response updates the list meta with the model's seqCounter and its has-more flag
 * before items are added. fetchMore yields nothing, so paging goes through loadMore.
 */
package com.tencent.reading.video.feed;

import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.list.model.ListResult;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.video.immersive.model.ImmersiveVideoModel;
import com.tencent.reading.video.immersive.model.ImmersiveVideoResponse;
import com.tencent.thinker.framework.core.video.util.ArticleTypes;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 视频列表model
 */

public class ImmersiveVideoDataSource extends BaseListModel {

    /**
     * Built once in the constructor with the constructor's channel. setChannelId changes only the
     * channel passed to later fetchRelatedVideos calls, because fetchImmersiveVideos does not
     * receive it.
     */
    private ImmersiveVideoModel videoModel;
    private Item item;
    private String channelId;

    /**
     * Set only by a successful, non-empty fetchLatest, so a failed or empty refresh keeps the
     * previous card.
     */
    public RssCatListItem catListItem;

    public ImmersiveVideoDataSource(String channelId, Item item) {
        this.item = item;
        this.channelId = channelId;
        videoModel = new ImmersiveVideoModel(channelId, ItemTypeUtils.getItemId(item));
        // Set right after construction, so every fetch issued through this source runs with this
        // mode.
        videoModel.immersiveMode = 2;

    }

    @Override
    public Observable fetchTop(String s) {
        // Offset 0 requests the related videos from the top, and a successful page is appended to
        // the items already stored.
        return videoModel.fetchRelatedVideos(item, s, channelId, 0)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return toListResult((ImmersiveVideoResponse) o);
                    }

                    public ListResult toListResult(ImmersiveVideoResponse ret) {
                        if (ret.isSuccess()) {
                            // Meta is updated on any success, even an empty one, so the has-more
                            // flag can end paging when no items arrive.
                            updateMeta(videoModel.seqCounter + "", ret.hasMore());
                            if (!ret.isDataEmpty()) {
                                // Nulls are stripped before addAll, so the stored list receives no
                                // null entries from the response.
                                CollectionUtils.removeNulls(ret.mItemList);
                                addAll(ret.mItemList);
                            }
                        }
                        // Carries only this response's page, with its error message. On failure
                        // nothing is stored, but the result is still built.
                        return new ListResult(ret.isSuccess(), ret.getErrorMsg(), ret.mItemList);
                    }

                });
    }


    /**
     * Same flow as fetchTop, but the request starts at the caller's position instead of 0.
     */
    public Observable loadMore(String s, int pos) {
        return videoModel.fetchRelatedVideos(item, s, channelId, pos)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return toListResult((ImmersiveVideoResponse) o);
                    }

                    public ListResult toListResult(ImmersiveVideoResponse ret) {
                        if (ret.isSuccess()) {
                            updateMeta(videoModel.seqCounter + "", ret.hasMore());
                            if (!ret.isDataEmpty()) {
                                CollectionUtils.removeNulls(ret.mItemList);
                                addAll(ret.mItemList);
                            }
                        }
                        return new ListResult(ret.isSuccess(), ret.getErrorMsg(), ret.mItemList);
                    }

                });
    }

    @Override
    public Observable fetchLatest(String s) {
        // Whether the starting item is a video article is passed on to choose the kind of
        // immersive request.
        boolean isVideo = ArticleTypes.isVideoArticle(item);
        return videoModel.fetchImmersiveVideos(item, s, isVideo)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return toListResult((ImmersiveVideoResponse) o);
                    }

                    public ListResult toListResult(ImmersiveVideoResponse ret) {
                        if (ret.isSuccess()) {
                            // The list is cleared only on success, so a failed refresh keeps the
                            // old items. An empty success leaves the list empty.
                            clearItems();
                            updateMeta(videoModel.seqCounter + "", ret.hasMore());
                            if (!ret.isDataEmpty()) {
                                catListItem = ret.card;
                                CollectionUtils.removeNulls(ret.mItemList);
                                addAll(ret.mItemList);
                            }
                        }
                        // Unlike the related-video paths, this returns the whole stored list,
                        // which after a success is exactly the fresh page.
                        return new ListResult(ret.isSuccess(), ret.getErrorMsg(), getItems());
                    }

                });
    }

    @Override
    public Observable fetchMore(String s) {
        // Completes at once without emitting anything.
        return Observable.empty();
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Exposes the underlying model itself, including its seqCounter.
     */
    public ImmersiveVideoModel getReport() {
        return videoModel;
    }
}
