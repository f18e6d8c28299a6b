/*
 * Shortens a long URL through a signed HTTP request and exposes the result as an RxJava Maybe.
 * shorten builds a cold Maybe subscribed on the io scheduler, so every subscription calls
 * requestShorten and starts a new request. The listener then emits the first SinaShortenApiData of
 * the response or completes empty. HTTP errors and cancellation also complete empty, so
 * subscribers see no onError from the HTTP outcome.
 */
package com.tencent.reading.share.request;

import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.share.model.SinaShortenApiData;
import com.tencent.thinker.framework.base.share.model.SinaShortenApiModel;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class SinaShortenClient {
    private static SinaShortenClient instance;

    private SinaShortenClient() {
    }

    /**
     * The instance is created on the first call and reused after that.
     */
    public static SinaShortenClient getInstance() {
        if (instance == null) {
            instance = new SinaShortenClient();
        }
        return instance;
    }

    public Maybe<SinaShortenApiData> shorten(final String longUrlSrc) {
        return Maybe.create(new MaybeOnSubscribe<SinaShortenApiData>() {
            @Override // io.reactivex.MaybeOnSubscribe
            public void subscribe(MaybeEmitter<SinaShortenApiData> emitter) throws Exception {
                SinaShortenClient.this.requestShorten(emitter, longUrlSrc);
            }
        }).subscribeOn(Schedulers.io());
    }

    public void requestShorten(final MaybeEmitter<? super SinaShortenApiData> emitter, String longUrlSrc) {
        HttpRecvListener sinaAurlListener = new HttpRecvListener() {
            @Override // com.tencent.renews.network.http.request.HttpRecvListener
            public void onHttpRecvOK(SignedRequest request, Object data) {
                // A response of any other type completes the emitter empty.
                if (data != null && (data instanceof SinaShortenApiModel)) {
                    SinaShortenApiModel sinaShortenApiModel = (SinaShortenApiModel) data;
                    // Only the first list element is used; a null or empty list completes the
                    // emitter without a value.
                    SinaShortenApiData sinaShortenApiData = (sinaShortenApiModel.sinaDataList != null && !sinaShortenApiModel.sinaDataList.isEmpty()) ? sinaShortenApiModel.sinaDataList.get(0) : null;
                    if (sinaShortenApiData != null) {
                        emitter.onSuccess(sinaShortenApiData);
                    } else {
                        emitter.onComplete();
                    }
                } else {
                    emitter.onComplete();
                }
            }

            @Override // com.tencent.renews.network.http.request.HttpRecvListener
            public void onHttpRecvError(SignedRequest request, HttpCode errObj, String errMsg) {
                emitter.onComplete();
            }

            @Override // com.tencent.renews.network.http.request.HttpRecvListener
            public void onHttpRecvCancelled(SignedRequest Request) {
                emitter.onComplete();
            }
        };
        // Takes the access token from the user info stored for type 4. When there is no such user,
        // the request still goes out with an empty token.
        UserInfo sinaUserInfo = UserInfoManager.getInstance().getUserInfoForType(4);
        String token = sinaUserInfo != null ? sinaUserInfo.getAccessToken() : "";
        // ThreadPoolHelper runs the request and reports back through sinaAurlListener, whose
        // callbacks finish the Maybe.
        ThreadPoolHelper.startHttpTask(ShareRequestFactory.createSinaShortUrlRequest(token, longUrlSrc), sinaAurlListener);
    }
}
