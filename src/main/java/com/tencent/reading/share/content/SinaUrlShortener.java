/*
 * Wraps the Weibo URL-shortening request in an RxJava Maybe. Subscribing fires the HTTP request,
 * and the callback emits the first returned entry or completes empty. HTTP errors, cancellation
 * and unexpected response types all complete without error, so subscribers see only success or
 * empty. One lazily created instance is shared through getInstance.
 */
package com.tencent.reading.share.content;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.network.HttpExecutor;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.share.model.SinaShortenApiData;
import com.tencent.thinker.framework.base.share.model.SinaShortenApiModel;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.schedulers.Schedulers;

/**
 * 新浪短链接API调用工具
 */
public class SinaUrlShortener {

    private static SinaUrlShortener instance;

    private SinaUrlShortener() {}

    public static SinaUrlShortener getInstance() {
        if (instance == null) {
            instance = new SinaUrlShortener();
        }

        return instance;
    }

    /**
     * 使用新浪短链接API获取短地址
     *
     * @param url 长地址
     */
    public Maybe<SinaShortenApiData> shortenUrl(final String url) {
        // The request is sent once per subscription, so nothing happens until subscribe, and two
        // subscriptions send two requests.
        return Maybe.create(new MaybeOnSubscribe<SinaShortenApiData>() {
            @Override
            public void subscribe(MaybeEmitter<SinaShortenApiData> source) throws Exception {
                requestShortUrl(source, url);
            }
        }).ʼ(Schedulers.io());
    }

    private void requestShortUrl(final MaybeEmitter<? super SinaShortenApiData> emitter, String url) {
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onHttpRecvOK(HttpRequest3 request3, Object rspData) {
                if (rspData != null && rspData instanceof SinaShortenApiModel) {
                    SinaShortenApiModel data = (SinaShortenApiModel) rspData;
                    // Only the first entry of sinaDataList is used; a null or empty list counts as
                    // no result.
                    SinaShortenApiData sinaData = data.sinaDataList != null && !data.sinaDataList.isEmpty() ? data.sinaDataList.get(0) : null;
                    if (sinaData != null) {
                        emitter.onSuccess(sinaData);
                    } else {
                        emitter.onComplete();
                    }
                } else {
                    emitter.onComplete();
                }
            }

            @Override
            public void onHttpRecvError(HttpRequest3 request3, HttpCode httpCode, String errMsg) {
                // Errors become onComplete, so httpCode and errMsg never reach the subscriber.
                emitter.onComplete();
            }

            @Override
            public void onHttpRecvCancelled(HttpRequest3 request3) {
                emitter.onComplete();
            }
        };

        // 4 为微博登录的用户信息
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfoByType(4);
        // Without a Weibo login the token is an empty string, and the request is still sent.
        String weiboToken = userInfo != null ? userInfo.getAccessToken() : "";
        HttpExecutor.execute(NewsRequestBuilder.getInstance().buildSinaShortUrl(weiboToken, url), callback);
    }
}
