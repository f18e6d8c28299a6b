/*
 * Turns the HttpRecvListener callbacks of one request into signals on an RxJava ObservableEmitter.
 * On success it emits one parsed value and then completes. An error, an empty body or a body that
 * fails to parse ends the stream with an HttpThrowable. A cancellation completes the stream
 * without a value. Each emit is skipped once the subscriber has disposed.
 */
package com.tencent.reading.pubweibo.request;

import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.performance.PerformanceAware;

import io.reactivex.ObservableEmitter;

/**
 * 用于回调请求方法，使 http 请求支持 rx java
 *
 */

public class RxHttpCallback<T> implements HttpRecvListener {
    /**
     * Parses the response body. The one-argument constructor keeps DefaultResponseParser; a null
     * parser sends the raw data on unchanged, cast to T.
     */
    public PublishRequest parser = new DefaultResponseParser();
    private ObservableEmitter<? super T> emitter;

    public RxHttpCallback(ObservableEmitter<? super T> emitter) {
        this.emitter = emitter;
    }

    public RxHttpCallback(ObservableEmitter<? super T> emitter, PublishRequest parser) {
        this.emitter = emitter;
        this.parser = parser;
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
        // Cancellation is reported as completion, so subscribers see an empty stream rather than
        // an error.
        emitComplete(request);
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode httpCode, String msg) {
        HttpThrowable throwable = new HttpThrowable(request, httpCode, msg, request.mPerformance);
        emitError(throwable);
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object data) {
        T result = null;
        HttpThrowable jsonError = null;
        // Null data and a null parse result both lead to ERROR_DATA_PARSE with the message "json
        // parse fail".
        if (data != null) {
            if (parser == null) {
                emitNext((T) data);
                return;
            } else {
                result = (T) parser.parse(request, data);
                // A PerformanceAware result gets the request's performance data before it is
                // emitted.
                if (result instanceof PerformanceAware) {
                    PerformanceAware aware = (PerformanceAware) result;
                    aware.setNetworkPerformance(request.mPerformance);
                }
                if (result != null) {
                    emitNext(result);
                    return;
                } else {
                    jsonError = new HttpThrowable(request, HttpCode.ERROR_DATA_PARSE, "json parse fail", request.mPerformance);
                }
            }
        } else
            jsonError = new HttpThrowable(request, HttpCode.ERROR_DATA_PARSE, "json parse fail", request.mPerformance);
        emitError(jsonError);
    }

    protected void emitError(HttpThrowable jsonError) {
        if (!emitter.isDisposed()) {
            emitter.onError(jsonError);
        }
    }

    protected void emitComplete(SignedRequest Request) {
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    /**
     * onComplete follows onNext right away, so each request yields at most one value.
     */
    protected void emitNext(T t) {
        if (!emitter.isDisposed()) {
            emitter.onNext(t);
            emitter.onComplete();
        }
    }
}
