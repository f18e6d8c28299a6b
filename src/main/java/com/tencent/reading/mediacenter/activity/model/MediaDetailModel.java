/*
 * Fetches one page of second-level media for a given media item and exposes it as an RxJava
 * Observable. fetchMediaList wraps requestMediaList in Observable.create and subscribes on the io
 * scheduler. requestMediaList submits a signed HTTP request built from the item's channel id, the
 * page number and the channel type. It then turns the listener callbacks into emitter events: a
 * value and completion, completion alone, or an error.
 */
package com.tencent.reading.mediacenter.activity.model;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssSubItem;
import com.tencent.reading.model.pojo.rss.SecondLevelMediaList;
import com.tencent.reading.task.TaskManager;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.model.HttpCode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class MediaDetailModel {

    private RssCatListItem mediaItem;

    public MediaDetailModel(RssCatListItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    /**
     * The request is made only when something subscribes, and each subscription sends a new
     * request for the same page.
     */
    public Observable<SecondLevelMediaList> fetchMediaList(int page) {
        return Observable
                .create(new ObservableOnSubscribe<SecondLevelMediaList>() {
                    @Override
                    public void subscribe(final ObservableEmitter<SecondLevelMediaList> emitter) {
                        requestMediaList(emitter, page);
                    }
                })
                .subscribeOn(Schedulers.io());   // 网络在子线程运行
    }


    /**
     * 在后台获取 媒体列表 信息
     */
    public void requestMediaList(final ObservableEmitter<? super SecondLevelMediaList> emitter, int page) {
        // The page number is sent as a string, so page 2 goes out as "2".
        TaskManager.submitHttpRequest(NewsRequestBuilder.getInstance().buildSecondLevelMedia(mediaItem.getChlid(), page + "", mediaItem.chlidType), new HttpRecvListener() {

            @Override
            public void onHttpRecvCancelled(SignedRequest request) {
                // A cancelled request completes without a value, so subscribers receive no onNext
                // and no onError.
                emitter.onComplete();
            }

            @Override
            public void onHttpRecvError(SignedRequest request, HttpCode code, String msg) {
                // The HTTP code and message are dropped, and every failure reaches subscribers as
                // the same generic Throwable.
                emitter.onError(new Throwable("MediadetailModel网络请求返回失败，请稍后再试"));
            }

            @Override
            public void onHttpRecvOK(SignedRequest signedRequest, Object object) {
                RssSubItem returnObj = (RssSubItem) object;
                // Cluster info is emitted only when ret is "0". Any other ret, or a null result,
                // completes with no value, and the list stays as it was.
                if (returnObj != null && "0".equals(returnObj.getRet())) {
                    emitter.onNext(returnObj.getClusterInfo());
                }
                emitter.onComplete();
            }
        });
    }

}
