/*
 * Supplies the data for an image-detail screen by wrapping asynchronous HTTP requests in RxJava
 * observables. Each request runs through TaskExecutor, and its callback becomes either one
 * emission followed by completion, or an error. Disposing the subscription cancels the request. A
 * NewsDetailCache created by setNewsItem holds the article detail: setNewsDetail stores and
 * preloads it, reload preloads it again in the background, and the getters read it. Until
 * setNewsItem is called, the getters return null, "" or false. Hot-image results get their comment
 * counts merged in before they are delivered.
 */
package com.tencent.reading.imagedetail;

import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.cache.NewsDetailCache;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.rss.RssHotImagesItems;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

public class ImageDetailModel implements ImageDetailContract.DetailModel{

    /**
     * Stays null until setNewsItem runs, so every method that uses it checks for null first.
     */
    private NewsDetailCache cache;

    @Override
    public Observable<SimpleNewsDetail> fetchNewsDetail(final Item item, final String channelId
            , final String sceneString, final String scene
            , final SearchStatsParams searchStatsParams) {
        // No subscribeOn is applied here, so subscribe runs on the subscribing thread; the network
        // work itself is handed to TaskExecutor.
        return Observable.create(new ObservableOnSubscribe<SimpleNewsDetail>() {
            @Override
            public void subscribe(final ObservableEmitter<SimpleNewsDetail> emitter)
                    throws Exception {
                HttpCallback callback = new HttpCallback() {
                    @Override
                    public void onHttpRecvOK(HttpRequest3 httpRequest3, Object o) {
                        // The tag check makes sure the response belongs to a simple-detail
                        // request; any other tag becomes an error instead of a wrong cast.
                        if (HttpTag.SIMPLE_HTML_CONTENT.equals(httpRequest3.getTag())) {
                            // A null or differently typed payload becomes an error, so subscribers
                            // only ever receive a SimpleNewsDetail.
                            if (o == null || !(o instanceof SimpleNewsDetail)) {
                                emitter.onError(new Throwable("empty or wrong data received."));
                            } else {
                                SimpleNewsDetail simpleNewsDetail = (SimpleNewsDetail) o;
                                emitter.onNext(simpleNewsDetail);
                                emitter.onComplete();
                            }
                        } else {
                            emitter.onError(new Throwable("http response tag wrong."));
                        }
                    }

                    @Override
                    public void onHttpRecvError(HttpRequest3 httpRequest3, HttpCode httpCode, String
                            s) {
                        // Only the message string is passed on; the HttpCode is dropped.
                        emitter.onError(new Throwable(s));
                    }

                    @Override
                    public void onHttpRecvCancelled(HttpRequest3 httpRequest3) {
                        // A cancelled request is reported as an error, not as completion.
                        emitter.onError(new Throwable("onHttpRecvCancelled"));
                    }
                };
                final HttpRequest3 httpRequest = NewsRequestFactory.getInstance().
                        getSimpleNewsDetail(item.getId(), item.getExpid(), channelId, scene
                        , item.getAlg_version(), item.getSeq_no(), item, null,
                                searchStatsParams, sceneString);
                TaskExecutor.execute(httpRequest, callback);

                // Once disposed, the subscription cancels the in-flight request through
                // TaskExecutor.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        TaskExecutor.cancel(httpRequest);
                    }
                });
            }
        });
    }

    @Override
    public Observable<RssHotImagesItems> getHotImages(final Item item, final String channelId,
                                                      final int totalCount, final String type,
                                                      final int isLoadMore) {
        // The subscribeOn below moves request creation and execution onto a named scheduler, off
        // the caller's thread.
        return Observable.create(new ObservableOnSubscribe<RssHotImagesItems>() {
            @Override
            public void subscribe(final ObservableEmitter<RssHotImagesItems> emitter) throws Exception {
                HttpCallback callback = new HttpCallback() {
                    @Override
                    public void onHttpRecvOK(HttpRequest3 httpRequest3, Object o) {
                        if (HttpTag.GET_HOTIMAGES_NEWS.equals(httpRequest3.getTag())) {
                            if (o == null || !(o instanceof RssHotImagesItems)) {
                                emitter.onError(new Throwable("empty or wrong data received."));
                            } else {
                                RssHotImagesItems newsItems = (RssHotImagesItems) o;
                                // Counts are merged before onNext, so subscribers see the updated
                                // notecount values.
                                applyCommentCounts(newsItems);
                                emitter.onNext(newsItems);
                                emitter.onComplete();
                            }
                        } else {
                            emitter.onError(new Throwable("http response tag wrong."));
                        }
                    }

                    @Override
                    public void onHttpRecvError(HttpRequest3 httpRequest3, HttpCode httpCode, String
                            s) {
                        emitter.onError(new Throwable(s));
                    }

                    @Override
                    public void onHttpRecvCancelled(HttpRequest3 httpRequest3) {
                        emitter.onError(new Throwable("onHttpRecvCancelled"));
                    }
                };
                final HttpRequest3 httpRequest = NewsRequestFactory.getInstance()
                        .getHotImagesNews(item.getId(), channelId, totalCount, type);
                // isLoadMore is sent as its decimal string; for example, 1 becomes "1".
                httpRequest.addUrlParams("isLoadMore", String.valueOf(isLoadMore));
                TaskExecutor.execute(httpRequest, callback);

                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        TaskExecutor.cancel(httpRequest);
                    }
                });
            }
        }).subscribeOn(RxSchedulers.createScheduler("get-hot-images-in-image-detail"));
    }

    @Override
    public void setNewsItem(Item item) {
        // Each call replaces the whole cache, dropping any detail stored for the previous item.
        this.cache = new NewsDetailCache(item);
    }

    @Override
    public void setNewsDetail(SimpleNewsDetail detail) {
        // Does nothing before setNewsItem, so a detail that arrives early is lost.
        if(this.cache != null){
            this.cache.setDetail(detail);
            this.cache.preload();
        }
    }

    @Override
    public void reload() {
        // The task runs asynchronously, so reload returns before preloading happens.
        TaskExecutor.submit(new NamedTask("ImageDetail") {
            @Override
            public void run() {
                if(cache != null){
                    SimpleNewsDetail detail = cache.getDetail();
                    if(detail != null){
                        // Clearing the flag to "0" before preloading again means isHotImages
                        // returns false from then on.
                        detail.bPreload = "0";
                        cache.setDetail(detail);
                        cache.preload();
                    }
                }
            }
        },3);
    }

    @Override
    public boolean isHotImages() {
        SimpleNewsDetail detail = null;
        if(cache != null && (detail = cache.getDetail()) != null) {// 如果存在缓存
            // Only the exact string "1" counts; a null cache, a null detail or any other flag
            // value falls through to false.
            if("1".equals(detail.bPreload)){
                return true;
            }
        }
        return false;
    }

    @Override
    public SimpleNewsDetail getNewsDetail() {
        // Reads the cache's synchronous accessor, while getCachedDetail below uses getDetail.
        if(this.cache != null && this.cache.getDetailSync() != null){
            return this.cache.getDetailSync();
        }
        return null;
    }

    @Override
    public String getSceneId() {
        if(this.cache != null){
            // With no cache, the empty string is returned instead of null.
            return this.cache.getType();
        }
        return "";
    }

    @Override
    public SimpleNewsDetail getCachedDetail() {
        if(this.cache != null){
            return this.cache.getDetail();
        }
        return null;
    }

    /**
     * For each entry in the change info, finds the first news item with the same id and copies the
     * entry's comment count into that item's notecount. For example, an entry with id "a" and 5
     * comments sets item "a"'s notecount to 5. Items with no matching entry keep their count, and
     * nothing changes when the change info or its comment list is null.
     */
    private void applyCommentCounts(RssHotImagesItems rssHotImagesItems) {
        RssChangeInfo info = rssHotImagesItems.getChangeInfo();
        if(info != null && info.getSubIdComments() != null) {
            for(ChannelId i : info.getSubIdComments()) {
                for(Item j : rssHotImagesItems.getNewslist()) {
                    if (j.getId().equals(i.getId())){
                        j.setNotecount(i.getComments());
                        break;
                    }
                }
            }
        }
    }
}
