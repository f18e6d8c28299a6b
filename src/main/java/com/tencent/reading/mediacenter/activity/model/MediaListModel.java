/*
 * Turns a callback-based HTTP request for one page of the parent channel's media list into an
 * RxJava Observable. Each subscription submits a new request through TaskExecutor, subscribed on
 * the io scheduler, and the callback maps the outcome onto the emitter. A ret of "0" emits the
 * cluster info and then completes. A null body, any other ret, or a cancellation completes with no
 * value, and a network error signals an error.
 */
package com.tencent.reading.mediacenter.activity.model;

import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssSubItem;
import com.tencent.reading.model.pojo.rss.SecondLevelMediaList;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class MediaListModel {
    private RssCatListItem item;

    public MediaListModel(RssCatListItem rssCatListItem) {
        this.item = rssCatListItem;
    }

    /**
     * The page number i is sent as a decimal string, and nothing is requested until a subscriber
     * attaches.
     */
    public Observable<SecondLevelMediaList> fetchMediaList(final int i) {
        return Observable.create(new ObservableOnSubscribe<SecondLevelMediaList>() {
            @Override
            public void subscribe(ObservableEmitter<SecondLevelMediaList> observableEmitter) {
                MediaListModel.this.requestMediaList(observableEmitter, i);
            }
        }).subscribeOn(Schedulers.io());
    }

    private void requestMediaList(final ObservableEmitter<? super SecondLevelMediaList> observableEmitter, int i) {
        TaskExecutor.execute(ApiRequestFactory.getInstance().getUpList(this.item.getChlid(), i + "", this.item.chlidType), new HttpCallback() {
            @Override
            public void onHttpRecvOK(HttpRequest3 httpRequest3, Object obj) {
                RssSubItem rssSubItem = (RssSubItem) obj;
                // Completing without onNext lets the caller treat a rejected response as an empty
                // result rather than as a failure.
                if (rssSubItem == null || !"0".equals(rssSubItem.getRet())) {
                    observableEmitter.onComplete();
                } else {
                    observableEmitter.onNext(rssSubItem.getClusterInfo());
                    observableEmitter.onComplete();
                }
            }

            @Override
            public void onHttpRecvError(HttpRequest3 httpRequest3, HttpCode httpCode, String str) {
                observableEmitter.onError(new Throwable("MediadetailModel网络请求返回失败，请稍后再试"));
            }

            @Override
            public void onHttpRecvCancelled(HttpRequest3 httpRequest3) {
                observableEmitter.onComplete();
            }
        });
    }
}
