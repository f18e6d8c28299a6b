/*
 * Supplies the image-detail screen with its article detail and hot-images list, using a
 * NewsDetailCache that setItem builds for each item. getHotImages and loadDetail each wrap one
 * signed HTTP request in an RxJava Observable. Subscribing sends the request, the listener turns
 * the reply into either onNext plus onComplete or onError, and disposing cancels the request. The
 * cache-based methods return null or "", or do nothing, until setItem has run. Hot-images replies
 * have their comment counts patched by updateCommentCounts before they are emitted.
 */
package com.tencent.reading.imagedetail;

import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.cache.NewsDetailCache;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.rss.RssHotImagesItems;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskManager;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

public class ImageDetailDataImpl implements ImageDetailContract.ImageDetailDataSource {

    /**
     * Null until setItem creates it; the cache-based methods below all check it first.
     */
    public NewsDetailCache cache;

    @Override
    public SimpleNewsDetail getDetail() {
        // Returns only what the cache already holds through getLoadedDetail and does not read
        // storage; getDetailSafe is the variant that calls readDetail.
        if (cache != null && cache.getLoadedDetail() != null) {
            return cache.getLoadedDetail();
        }
        return null;
    }

    @Override
    public Observable<RssHotImagesItems> getHotImages(final Item item, final String channel, final int articleType, final String expid, final int loadType) {
        return Observable.create(new ObservableOnSubscribe<RssHotImagesItems>() {

            @Override
            public void subscribe(final ObservableEmitter<RssHotImagesItems> emitter) throws Exception {
                // Each callback ends the stream once: a cancel or an error becomes onError with a
                // plain Throwable carrying the message.
                HttpRecvListener listener = new HttpRecvListener() {
                    @Override
                    public void onHttpRecvCancelled(SignedRequest request) {
                        emitter.onError(new Throwable("onHttpRecvCancelled"));
                    }

                    @Override
                    public void onHttpRecvError(SignedRequest request, HttpCode httpCode, String errMsg) {
                        emitter.onError(new Throwable(errMsg));
                    }

                    @Override
                    public void onHttpRecvOK(SignedRequest request, Object data) {
                        // A reply is accepted only when its tag is GET_HOTIMAGES_NEWS and its
                        // payload is an RssHotImagesItems; any other reply fails the stream
                        // instead of emitting.
                        if (HttpTag.GET_HOTIMAGES_NEWS.equals(request.tag)) {
                            if (data != null && data instanceof RssHotImagesItems) {
                                final RssHotImagesItems rssHotImagesItems = (RssHotImagesItems) data;
                                // Counts are patched before onNext so subscribers see the updated
                                // note counts.
                                updateCommentCounts(rssHotImagesItems);
                                emitter.onNext(rssHotImagesItems);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Throwable("empty or wrong data received."));
                            }
                        } else {
                            emitter.onError(new Throwable("http response tag wrong."));
                        }
                    }
                };

                final SignedRequest signedRequest = ApiRequestFactory.getInstance().
                        createHotImagesRequest(item.getId(), channel, articleType, expid);
                // loadType goes out as the isLoadMore URL parameter in decimal, for example 1
                // becomes "1".
                signedRequest.addUrlParams("isLoadMore", String.valueOf(loadType));
                TaskManager.sendRequest(signedRequest, listener);

                // The captured request is the one cancelled when the subscriber disposes, so an
                // abandoned screen stops waiting on it.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        TaskManager.cancelRequest(signedRequest);
                    }
                });
            }
        }).subscribeOn(ThreadPoolSchedulers.create("get-hot-images-in-image-detail"));
    }

    @Override
    public Observable<SimpleNewsDetail> loadDetail(final Item detailItem, final String channel, final String articleTag, final String chlGroup, final SearchStatsParams params) {
        return Observable.create(new ObservableOnSubscribe<SimpleNewsDetail>() {

            @Override
            public void subscribe(ObservableEmitter<SimpleNewsDetail> emitter) throws Exception {
                HttpRecvListener httpRecvListener = new HttpRecvListener() {
                    @Override
                    public void onHttpRecvCancelled(SignedRequest request) {
                        emitter.onError(new Throwable("onHttpRecvCancelled"));
                    }

                    @Override
                    public void onHttpRecvError(SignedRequest request, HttpCode httpCode, String errMsg) {
                        emitter.onError(new Throwable(errMsg));
                    }

                    @Override
                    public void onHttpRecvOK(SignedRequest request, Object data) {
                        // Same acceptance rule as the hot-images request, but keyed on
                        // SIMPLE_HTML_CONTENT and SimpleNewsDetail.
                        if (HttpTag.SIMPLE_HTML_CONTENT.equals(request.tag)) {
                            if (data != null && data instanceof SimpleNewsDetail) {
                                final SimpleNewsDetail simpleNewsDetail = (SimpleNewsDetail) data;
                                emitter.onNext(simpleNewsDetail);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Throwable("empty or wrong data received."));
                            }
                        } else {
                            emitter.onError(new Throwable("http response tag wrong."));
                        }
                    }
                };

                // The ID, expid, algorithm version and sequence number are read from detailItem;
                // channel, chlGroup, params and articleTag come from the caller.
                SignedRequest signedRequest = ApiRequestFactory.getInstance().createSimpleHtmlContentRequest(detailItem.getId(), detailItem.getExpid(), channel, chlGroup, detailItem.getAlg_version(),
                        detailItem.getSeq_no(), detailItem, null, params, articleTag);
                TaskManager.sendRequest(signedRequest, httpRecvListener);

                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        TaskManager.cancelRequest(signedRequest);
                    }
                });
            }
        });
    }

    @Override
    public String getDetailKey() {
        // An empty key stands for no cache; callers cannot tell it apart from a cache whose key is
        // empty.
        if (cache != null) {
            return cache.cacheKey;
        }
        return "";
    }

    @Override
    public void preloadDetail() {
        // The rewrite happens in a TaskManager task, so this returns before the stored detail
        // changes.
        TaskManager.startTask(new NamedTask("ImageDetail") {
            @Override
            public void run() {
                if (cache != null) {
                    SimpleNewsDetail detail = cache.readDetail();
                    if (detail != null) {
                        // Sets the flag to "0", away from the "1" that isPreloaded looks for, then
                        // writes it back through the same cache.detail plus save path that
                        // setDetail uses.
                        detail.bPreload = "0";
                        cache.detail = detail;
                        cache.save();
                    }
                }
            }
        }, 3);
    }

    @Override
    public boolean isPreloaded() {
        // Reads storage on the calling thread each time; true only when the flag is exactly "1",
        // so a null or "0" flag gives false.
        if (cache != null) {
            SimpleNewsDetail detail = cache.readDetail();
            if (detail != null
                    && "1".equals(detail.bPreload)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(Item item) {
        // Replaces any earlier cache, so the key, the loaded detail and the save target all switch
        // to the new item.
        cache = new NewsDetailCache(item);
    }

    @Override
    public SimpleNewsDetail getDetailSafe() {
        if (cache != null) {
            return cache.readDetail();
        }
        return null;
    }

    @Override
    public void setDetail(SimpleNewsDetail newsDetail) {
        if (cache != null) {
            // A null newsDetail is assigned and saved too; save persists whatever cache.detail
            // holds at that moment.
            cache.detail = newsDetail;
            cache.save();
        }
    }

    /**
     * 更新热图列表中的评论数
     */
    public void updateCommentCounts(RssHotImagesItems originData) {
        // For each changed-comment entry, scans the news list for the first item with the same ID
        // and copies the count, then breaks. Example: changes [A:5, C:2] on list [A, B, C] leaves
        // A at 5, C at 2 and B untouched; entries with no matching item are ignored.
        RssChangeInfo changeInfo = originData.getChangeInfo();
        if (changeInfo != null) {
            List<ChannelId> changeComments = changeInfo.getSubIdComments();
            if (changeComments != null) {
                for (ChannelId channelId : changeComments) {
                    for (Item currentArticle : originData.getNewslist()) {
                        if (currentArticle.getId().equals(channelId.getId())) {
                            currentArticle.setNotecount(channelId.getComments());
                            break;
                        }
                    }
                }
            }
        }
    }

}
