/*
 * Fetches a guest user's profile by uin and media id and exposes it as an RxJava Observable.
 * Subscribing builds a signed comment-user-info request and starts it on the shared HTTP thread
 * pool. The listener callbacks drive the emitter: a cancellation completes the stream with no
 * value, an HTTP error or a null body fails it, and a non-null body emits one value and completes.
 * Delivery then moves to the Android main thread, where the map step stores the profile in
 * guestInfo before wrapping it. guestInfo therefore holds the latest response mapped on the main
 * thread.
 */
package com.tencent.reading.mediacenter.manager.info;

import android.content.Context;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.GuestUserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

public class GuestInfoLoader {

    private Context context;
    public String uin = "";
    public String mediaId = "";

    public GuestInfo guestInfo;

    public GuestInfoLoader(Context context,String uin,String mediaId,String name){
        this.context = context;
        this.uin = uin;
        this.mediaId = mediaId;
    }

    /**
     * Nothing is sent until subscription, and each new subscription sends its own request.
     */
    public Observable<Optional<GuestInfo>> loadGuestInfo() {
        return Observable.create(new ObservableOnSubscribe<GuestUserInfo>() {
            @Override
            public void subscribe(ObservableEmitter<GuestUserInfo> emitter) throws Exception {
                NewsRequestBuilder.getInstance();
                SignedRequest req = NewsRequestBuilder.buildCommentUserInfo(uin,mediaId,true,false);
                // Response processing is not forced onto the UI thread, so the callbacks below can
                // run off it; observeOn further down moves results to the main thread before map
                // runs.
                req.isDataProcessOnUIThread = false;
                ThreadPoolHelper.startHttpTask(req, new HttpRecvListener() {
                    @Override
                    public void onHttpRecvCancelled(SignedRequest request) {
                        // A cancelled request completes without emitting, so map never runs and
                        // guestInfo keeps its previous value.
                        emitter.onComplete();
                    }

                    @Override
                    public void onHttpRecvError(SignedRequest request, HttpCode httpCode, String msg) {
                        emitter.onError(new RuntimeException("load media data fail,httpcode:"+httpCode));
                    }

                    @Override
                    public void onHttpRecvOK(SignedRequest request, Object Data) {
                        GuestUserInfo data  = (GuestUserInfo) Data;
                        // A null body is reported as an error rather than an empty completion, so
                        // subscribers can tell it apart from a cancellation.
                        if (data!= null) {
                            emitter.onNext(data);
                            emitter.onComplete();
                        }else{
                            emitter.onError(new NullPointerException("request result is null"));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).map(new Function<GuestUserInfo,Optional<GuestInfo>>(){
            @Override
            public Optional<GuestInfo> apply(final GuestUserInfo data) throws Exception {
                guestInfo = data.getUserinfo();
                return Optional.of(guestInfo);
            }
        });
    }
}
