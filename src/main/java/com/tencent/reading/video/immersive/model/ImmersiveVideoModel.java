/*
 * Builds and post-processes the network requests behind an immersive video feed: the opening list,
 * further related videos and "like more" items. fetchImmersiveVideos, fetchRelatedVideos and
 * fetchLikeMoreItems first check connectivity and return an error Observable when offline. They
 * then delegate to a request method that builds an ImmersiveVideoRequest, SpecialVideoListRequest
 * or VideoLikeMoreRequest and sends it asynchronously. Results are mapped before reaching
 * subscribers so that any change info the server returns is merged into their non-null items. The
 * channel id goes out with every request, immersive mode with all but like-more, and the page
 * counter only with related-video requests.
 */
package com.tencent.reading.video.immersive.model;

import com.tencent.reading.bixin.model.ItemMerger;
import com.tencent.reading.kkvideo.model.KkVideoLikeMore;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoUtils;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ImmersiveVideoModel {

    /**
     * Sent as chlid by every request this model builds; it is public, so a new value applies to
     * the next request.
     */
    public String channelId;

    /**
     * 相关视频分页页码
     */
    public AtomicInteger seqCounter = new AtomicInteger(0);

    /**
     * Sent as immersiveMode with feed, collection and related-video requests but not with
     * like-more requests; starts at 1.
     */
    public int immersiveMode = 1;

    /**
     * 判断网络请求的状态
     */
    public volatile boolean loading;

    /**
     * Fixed at construction and sent as origin_article_id on each like-more request, while
     * squareItem changes per call.
     */
    private String originArticleId;

    public ImmersiveVideoModel(String channelId, String originArticleId) {
        this.channelId = channelId;
        this.originArticleId = originArticleId;
    }

    /**
     * 拉取视频列表数据
     * 根据isLoadFromNK判断调用的接口
     *
     * @param squareItem   发起请求的item
     * @param clickFrom    发起请求的入口来源
     * @param isLoadFromNK 是否拉取合集视频列表
     */
    public Observable<ImmersiveVideoResponse> fetchImmersiveVideos(final Item squareItem, final String clickFrom,
                                                                   final boolean isLoadFromNK) {
        // The offline check runs before any request is built, so the failure reaches subscribers
        // as onError rather than as a thrown exception.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            return Observable.error(new Exception(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg()));
        }
        Observable<ImmersiveVideoResponse> videoResponseObservable;
        // isLoadFromNK picks the collection-list endpoint; otherwise the sub-news-content request
        // (type 0) is used.
        if (isLoadFromNK) {
            videoResponseObservable = fetchSpecialVideoList(squareItem, clickFrom);
        } else {
            videoResponseObservable = fetchSubNewsContent(squareItem, clickFrom);
        }
        return videoResponseObservable.map(new Function<ImmersiveVideoResponse, ImmersiveVideoResponse>() {
            @Override
            public ImmersiveVideoResponse apply(ImmersiveVideoResponse response) throws Exception {
                // Null or empty responses pass through unchanged, so the list steps below never
                // run for them.
                if (response == null || response.isDataEmpty()) {
                    return response;
                }
                // A collection list can start with the video already being watched; dropping it
                // keeps that video from appearing twice in the feed.
                if (isLoadFromNK) {
                    //列表第一个与当前视频相同时移除
                    if (VideoItemUtils.isSameVideo(response.mItemList.get(0), squareItem)) {
                        response.mItemList.remove(0);
                    }
                }
                // Merging runs only when the response carries change info; null entries are
                // skipped, not removed.
                if (response.changeInfo != null) {
                    for (Item item : response.mItemList) {
                        if (item != null) {
                            //合并变更信息
                            ItemMerger.mergeChangeInfo(item, response.changeInfo);
                        }
                    }
                }
                return response;
            }
        });
    }

    /**
     * 拉取更多相关视频
     *
     * @param squareItem 发起请求的item
     * @param clickFrom  发起请求的入口来源
     * @param vid        上一次请求的最后一个vid
     * @param adsMode    请求的广告模式
     */
    public Observable<ImmersiveVideoResponse> fetchRelatedVideos(final Item squareItem, final String clickFrom,
                                                                 final String vid, int adsMode) {
        // Same offline guard as fetchImmersiveVideos, emitted as an error Observable.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            return Observable.error(new Exception(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg()));
        }
        // vid is the last video of the previous page and adsMode is passed through unchanged; the
        // page number is read from seqCounter inside fetchMoreRelatedVideos.
        Observable<ImmersiveVideoResponse> observable = fetchMoreRelatedVideos(squareItem, clickFrom, vid, adsMode);
        return observable.map(new Function<ImmersiveVideoResponse, ImmersiveVideoResponse>() {
            @Override
            public ImmersiveVideoResponse apply(ImmersiveVideoResponse response) throws Exception {
                // Unlike the initial fetch, no leading duplicate is removed here; only change info
                // is merged.
                if (response == null || response.isDataEmpty()) {
                    return response;
                }
                if (response.changeInfo != null) {
                    for (Item item : response.mItemList) {
                        if (item != null) {
                            //合并变更信息
                            ItemMerger.mergeChangeInfo(item, response.changeInfo);
                        }
                    }
                }
                return response;
            }
        });
    }

    /**
     * 拉取一个视频作为正文内容的请求接口；
     */
    public Observable<ImmersiveVideoResponse> fetchSubNewsContent(final Item squareItem, final String clickFrom) {
        // A null item yields an error Observable instead of a NullPointerException, as in each of
        // the four request methods here.
        if (squareItem != null) {
            // Type 0 sends the item's own vid, article type, picture show type and algorithm
            // version, and always asks for ads mode 1 regardless of any caller setting.
            return ImmersiveVideoRequest.builder()
                    .setItemId(squareItem.getId())
                    .setVid(VideoItemUtils.getVid3(squareItem))
                    .setChannelId(channelId)
                    .setClickFrom(clickFrom)
                    .setKankanInfo(ImmersiveVideoUtils.buildRealTimeVideoJson())
                    .setSeqNo(squareItem.getSeq_no())
                    .setImmersiveMode(immersiveMode)
                    .setAlgVersion(squareItem.getAlg_version())
                    .setArticleType(squareItem.getArticletype())
                    .setPicShowType(squareItem.getPicShowType())
                    .setType(0)
                    .setAdsMode(1)
                    .build()
                    .sendAsync();
        } else {
            return Observable.error(new Exception("item is null"));
        }
    }

    /**
     * 拉取更多相关视频视频
     */
    public Observable<ImmersiveVideoResponse> fetchMoreRelatedVideos(final Item squareItem, final String clickFrom,
                                                                     final String vid, int adsMode) {
        if (squareItem != null) {
            // Type 1 sends vid as last_vid plus the page read from seqCounter at call time; for
            // example, counter 2 and vid "v9" request page 2 after v9.
            return ImmersiveVideoRequest.builder()
                    .setItemId(squareItem.getId())
                    .setVid(vid)
                    .setChannelId(channelId)
                    .setClickFrom(clickFrom)
                    .setKankanInfo(ImmersiveVideoUtils.buildRealTimeVideoJson())
                    .setSeqNo(squareItem.getSeq_no())
                    .setImmersiveMode(immersiveMode)
                    .setPage(seqCounter.get())
                    .setType(1)
                    .setAdsMode(adsMode)
                    .build()
                    .sendAsync();
        } else {
            return Observable.error(new Exception("item is null"));
        }
    }

    /**
     * 点击喜欢更多
     * returning empty stream if no response is received;
     */
    public Observable<List<Item>> fetchLikeMoreItems(final Item squareItem, final int position, final String clickFrom) {
        // Computed up front and captured for the flatMap below; returned items get a flush number
        // one above this value and this reference article id.
        final int flushNum = ImmersiveVideoUtils.getFlushNum(squareItem);
        final String refArticleId = ItemTypeUtils.getVideoArticleId(squareItem);
        if (!NetStatusReceiver.isNetworkAvailable()) {
            return Observable.error(new Exception(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg()));
        }
        Observable<KkVideoLikeMore> likeMoreObservable = requestLikeMore(squareItem, position,
                clickFrom, refArticleId);
        // flatMap is used instead of map so that a response without news can become an empty
        // stream: subscribers then see completion with no onNext.
        return likeMoreObservable.flatMap(new Function<KkVideoLikeMore, ObservableSource<List<Item>>>() {
            @Override
            public Observable<List<Item>> apply(KkVideoLikeMore response) throws Exception {
                // These checks guard the chained getters; if any fails, the result falls through
                // to Observable.empty().
                if (response != null
                        && response.getKankaninfo() != null
                        && !CollectionUtils.isEmpty((Collection) response.getKankaninfo().getNewslist())) {
                    List<Item> maybeEmptyList = response.getKankaninfo().getNewslist();
                    if (maybeEmptyList == null) {
                        maybeEmptyList = new ArrayList<>(0);
                    }
                    RssChangeInfo changeInfo = response.getKankaninfo().getChangeInfo();
                    // Items are altered only when change info is present; then each non-null item
                    // also gets flush_num set to flushNum + 1 and the reference article id, so a
                    // source flush number of 2 gives 3.
                    if (changeInfo != null) {
                        for (Item item : maybeEmptyList) {
                            if (item != null) {
                                //合并变更信息
                                ItemMerger.mergeChangeInfo(item, changeInfo);
                                item.getVideo_channel().getVideo().flush_num = flushNum + 1;
                                item.getVideo_channel().getVideo().ref_article_id = refArticleId;
                            }
                        }
                    }

                    return Observable.just(maybeEmptyList);
                }
                return Observable.empty();
            }
        });
    }

    /**
     * Builds and sends the like-more request; the video list JSON carries the item's vid, the
     * clicked position and the item id, and the flush number is read from the item again here.
     */
    public Observable<KkVideoLikeMore> requestLikeMore(final Item squareItem, final int position,
                                                       final String clickFrom, final String refArticleId) {
        if (squareItem != null) {
            return VideoLikeMoreRequest.builder().setKankanInfo(ImmersiveVideoUtils.buildVideoListJson(
                    VideoItemUtils.getVid3(squareItem), 1, 1, position, squareItem.getId()))
                    .setChannelId(channelId)
                    .setClickFrom(clickFrom)
                    .setSeqNo(squareItem.getSeq_no())
                    .setFlushNum(ImmersiveVideoUtils.getFlushNum(squareItem))
                    .setRefArticleId(refArticleId)
                    .setOriginArticleId(originArticleId)
                    .build()
                    .sendAsync();
        } else {
            return Observable.error(new Exception("item is null"));
        }
    }

    /**
     * 拉取合集视频列表数据
     */
    public Observable<ImmersiveVideoResponse> fetchSpecialVideoList(final Item squareItem, final String clickFrom) {
        // Collection-list request; it sends no vid, article type or ads mode, and its result is
        // post-processed by fetchImmersiveVideos.
        if (squareItem != null) {
            return SpecialVideoListRequest.builder()
                    .id(squareItem.getId())
                    .chlId(channelId)
                    .clickFrom(clickFrom)
                    .immersiveMode(immersiveMode)
                    .seqNo(squareItem.getSeq_no())
                    .algVersion(squareItem.getAlg_version())
                    .kankanInfo(ImmersiveVideoUtils.buildRealTimeVideoJson())
                    .build()
                    .sendAsync();
        } else {
            return Observable.error(new Exception("item is null"));
        }
    }

    /**
     * Reads the volatile flag, so a caller on another thread sees its latest write.
     */
    public boolean isLoading() {
        return loading;
    }
}
