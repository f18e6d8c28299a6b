/*
 * Turns a current Item, plus this repository's channel and mode settings, into RxJava streams of
 * immersive-video data. It uses three request types: the feed or related list
 * (ImmersiveVideoListRequest), the special list (SpecialVideoListRequest) and like-more
 * recommendations (KkVideoLikeMoreRequest). The public stream methods first check the network and
 * return an error carrying the network-unavailable message when offline. They then merge the
 * reply's RssChangeInfo into each non-null item. The request/fetch helpers only build and send,
 * and emit an "item is null" error for a null item. channelId, immersiveMode, searchExtInfo and
 * pageIndex are mutable shared fields read when a request is built, so they must be set before the
 * call.
 */
package com.tencent.reading.video.immersive.model;

import com.tencent.reading.bixin.model.BixinChangeInfoUtils;
import com.tencent.reading.kkvideo.model.KkVideoLikeMore;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ImmersiveVideoRepository {

    /**
     * Nothing in this class sets it; it is only exposed through isLoading.
     */
    public volatile boolean loading;
    /**
     * Read with get() only when a related-video request is built, so the page sent is whatever
     * value is stored at that moment. This class never advances it.
     */
    public AtomicInteger pageIndex = new AtomicInteger(0);
    /**
     * Sent as immersiveMode by the feed, special and related requests. It defaults to 1.
     */
    public int immersiveMode = 1;
    public String channelId;
    /**
     * Forwarded only by the feed request in requestVideoList.
     */
    public String searchExtInfo;
    /**
     * Fixed at construction and sent only with like-more requests, as origin_article_id.
     */
    private String originArticleId;

    public ImmersiveVideoRepository(String channelId, String originArticleId) {
        this.channelId = channelId;
        this.originArticleId = originArticleId;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * flushNum and refArticleId are taken from the source item before the network check, and the
     * mapper below captures them.
     */
    public Observable<List<Item>> getLikeMoreVideos(Item item, int refreshNum, String clickFrom) {
        int flushNum = ImmersiveVideoHelper.getFlushNum(item);
        String refArticleId = ArticleUtils.getVideoArticleId(item);

        if (!NetStatusReceiver.isNetworkAvailable()) {
            return Observable.error(new Exception(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg()));
        }
        return requestLikeMore(item, refreshNum, clickFrom, refArticleId).flatMap(new Function<KkVideoLikeMore, Observable<List<Item>>>() {
            @Override
            public Observable<List<Item>> apply(KkVideoLikeMore likeMoreVideo) throws Exception {
                // A null reply, a missing kankaninfo or an empty newslist ends the stream without
                // emitting, so subscribers get onComplete with no onNext rather than an empty
                // list.
                if (likeMoreVideo == null || likeMoreVideo.getKankaninfo() == null
                        || ListUtils.isEmpty(likeMoreVideo.getKankaninfo().getNewslist())) {
                    return Observable.empty();
                }
                List<Item> itemList = likeMoreVideo.getKankaninfo().getNewslist();
                if (itemList == null) {
                    itemList = new ArrayList<>(0);
                }
                // Items are stamped only when changeInfo is present. Without it, the list is
                // emitted as received, with no flush_num or ref_article_id written.
                RssChangeInfo changeInfo = likeMoreVideo.getKankaninfo().getChangeInfo();
                if (changeInfo != null) {
                    for (Item item : itemList) {
                        if (item != null) {
                            BixinChangeInfoUtils.mergeItemInfo(item, changeInfo);
                            // Every item in the batch gets the next flush number. For example, a
                            // source item whose flush number is 2 gives flush_num 3 to each
                            // returned video.
                            item.getVideo_channel().getVideo().flush_num = flushNum + 1;
                            item.getVideo_channel().getVideo().ref_article_id = refArticleId;
                        }
                    }
                }
                return Observable.just(itemList);
            }
        });
    }

    /**
     * kankaninfo is built from the item's vid, the values 1 and 1, refreshNum and the item id.
     * flush_num comes from the item and is not incremented here.
     */
    public Observable<KkVideoLikeMore> requestLikeMore(Item item, int refreshNum, String clickFrom, String refArticleId) {
        if (item != null) {
            return KkVideoLikeMoreRequest.builder()
                    .kankanInfo(ImmersiveVideoHelper.buildVideoParamJson(VideoItemUtils.getVid3(item), 1, 1, refreshNum, item.getId()))
                    .chlId(channelId)
                    .clickFrom(clickFrom)
                    .seqNo(item.getSeq_no())
                    .flushNum(ImmersiveVideoHelper.getFlushNum(item))
                    .refArticleId(refArticleId)
                    .originArticleId(originArticleId)
                    .build()
                    .sendAsync();
        } else {
            return Observable.error(new Exception("item is null"));
        }
    }

    // 请求feed流视频
    public Observable<ImmersiveVideoResponse> requestVideoList(Item item, String clickFrom) {
        // listType 0 and adsType 1 send this to getSubNewsContent. The item's timestamp becomes
        // lastTime, which is sent only under the page-"18" condition in ImmersiveVideoListRequest.
        if (item != null) {
            return ImmersiveVideoListRequest.builder()
                    .id(item.getId())
                    .vid(VideoItemUtils.getVid3(item))
                    .chlId(channelId)
                    .clickFrom(clickFrom)
                    .kankanInfo(ImmersiveVideoHelper.buildVideoExtraJson())
                    .seqNo(item.getSeq_no())
                    .immersiveMode(immersiveMode)
                    .algVersion(item.getAlg_version())
                    .articleType(item.getArticletype())
                    .picShowType(item.getPicShowType())
                    .listType(0)
                    .adsType(1)
                    .searchExtInfo(searchExtInfo)
                    .lastTime(item.getTimestamp())
                    .build()
                    .sendAsync();
        } else {
            return Observable.error(new Exception("item is null"));
        }
    }

    // 请求专题视频列表数据
    public Observable<ImmersiveVideoResponse> requestSpecialVideoList(Item item, String clickFrom) {
        // Unlike the feed request, this sends no vid, article type, picShowType, timestamp or
        // search info.
        if (item != null) {
            return SpecialVideoListRequest.builder()
                    .id(item.getId())
                    .chlId(channelId)
                    .clickFrom(clickFrom)
                    .immersiveMode(immersiveMode)
                    .seqNo(item.getSeq_no())
                    .algVersion(item.getAlg_version())
                    .kankanInfo(ImmersiveVideoHelper.buildVideoExtraJson())
                    .build()
                    .sendAsync();
        } else {
            return Observable.error(new Exception("item is null"));
        }
    }

    /**
     * 请求相关推荐数据
     *
     * @param currentItem 当前item
     * @param clickFrom   点击来源
     */
    public Observable<ImmersiveVideoResponse> requestRelatedVideos(final Item currentItem, String clickFrom,
                                                                   final String infoId, int adsType) {
        // When offline, this fails before any request is built.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            return Observable.error(new Exception(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg()));
        }
        return fetchRelatedVideos(currentItem, clickFrom, infoId, adsType).map(new Function<ImmersiveVideoResponse, ImmersiveVideoResponse>() {
            @Override
            public ImmersiveVideoResponse apply(ImmersiveVideoResponse videoResponse) throws Exception {
                // Empty responses pass through unchanged. Merging happens only when there are
                // items and a changeInfo together.
                if (videoResponse != null && !videoResponse.isDataEmpty()
                        && videoResponse.changeInfo != null) {
                    for (Item item : videoResponse.mItemList) {
                        if (item != null) {
                            BixinChangeInfoUtils.mergeItemInfo(item, videoResponse.changeInfo);
                        }
                    }
                }
                return videoResponse;
            }
        });
    }

    // 专题和feed流请求
    public Observable<ImmersiveVideoResponse> requestVideos(final Item currentItem, String clickFrom, final boolean isSpecialChannel) {
        if (!NetStatusReceiver.isNetworkAvailable()) {
            return Observable.error(new Exception(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg()));
        }
        // isSpecialChannel chooses the endpoint and also turns on the first-item check below.
        return (isSpecialChannel ? requestSpecialVideoList(currentItem, clickFrom) : requestVideoList(currentItem, clickFrom))
                .map(new Function<ImmersiveVideoResponse, ImmersiveVideoResponse>() {
                    @Override
                    public ImmersiveVideoResponse apply(ImmersiveVideoResponse videoResponse) throws Exception {
                        if (videoResponse == null || videoResponse.isDataEmpty()) {
                            return videoResponse;
                        }
                        // Only for special channels: if the first returned item is the same video
                        // as currentItem according to VideoItemUtils.isSameVideo, it is removed,
                        // which can leave the list empty. Feed responses are never trimmed.
                        if (isSpecialChannel && VideoItemUtils.isSameVideo(videoResponse.mItemList.get(0), currentItem)) {
                            videoResponse.mItemList.remove(0);
                        }
                        if (videoResponse.changeInfo != null) {
                            for (Item item : videoResponse.mItemList) {
                                if (item != null) {
                                    BixinChangeInfoUtils.mergeItemInfo(item, videoResponse.changeInfo);
                                }
                            }
                        }
                        return videoResponse;
                    }
                });
    }

    /**
     * Uses listType 1 with the current pageIndex. infoId, not the item's own vid, is sent as the
     * video id, as vid or last_vid depending on the page branch in ImmersiveVideoListRequest.
     * There is no network check here, unlike requestRelatedVideos.
     */
    public Observable<ImmersiveVideoResponse> fetchRelatedVideos(Item item, String clickFrom, String infoId, int adsType) {
        if (item != null) {
            return ImmersiveVideoListRequest.builder()
                    .id(item.getId())
                    .vid(infoId)
                    .chlId(channelId)
                    .clickFrom(clickFrom)
                    .kankanInfo(ImmersiveVideoHelper.buildVideoExtraJson())
                    .seqNo(item.getSeq_no())
                    .immersiveMode(immersiveMode)
                    .page(pageIndex.get())
                    .listType(1)
                    .adsType(adsType)
                    .lastTime(item.getTimestamp())
                    .build()
                    .sendAsync();
        } else {
            return Observable.error(new Exception("item is null"));
        }
    }
}
