/*
 * Bridges one HTTP request's callbacks into an RxJava ObservableEmitter. A received body is
 * optionally parsed by a ResponseParser and emitted as a single item followed by completion.
 * Failures become an HttpThrowable error, and cancellation completes without an item. Every emit
 * first checks isDisposed, so nothing is pushed after the subscriber has disposed.
 */
package com.tencent.reading.pubweibo.request;

import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.CancellableRequest;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.performance.NetworkPerformanceAware;

import io.reactivex.ObservableEmitter;

/**
 * Http request's callback for RxJava's Observable Emitter.
 */
public class EmitterHttpCallback<T> implements HttpCallback {

    private ObservableEmitter<? super T> emitter;

    /**
     * The default returns data unchanged; passing null to the second constructor skips parsing and
     * emits the raw data through the unchecked cast.
     */
    private ResponseParser parser = new PassThroughParser();

    public EmitterHttpCallback(ObservableEmitter<? super T> emitter) {
        this.emitter = emitter;
    }

    public EmitterHttpCallback(ObservableEmitter<? super T> emitter, ResponseParser parser) {
        this.emitter = emitter;
        this.parser = parser;
    }

    @Override
    public void onHttpRecvOK(HttpRequest3 request, Object data) {
        // Three cases: data with a parser is parsed, data with a null parser is emitted raw, and
        // null data is reported as ERROR_DATA_PARSE. A parser that returns null is also reported
        // as ERROR_DATA_PARSE.
        if (data != null && parser != null) {//解析请求数据
            Object result = parser.parse(request, data);
            if (result instanceof NetworkPerformanceAware) {
                ((NetworkPerformanceAware) result).setNetworkPerformance(request.getPerformance());
            }
            if (result != null) {
                emitResult((T) result);
            } else {
                // This cast requires the request to be a CancellableRequest; otherwise a
                // ClassCastException is thrown here instead of an error being emitted.
                HttpThrowable throwable = new HttpThrowable(request, HttpCode.ERROR_DATA_PARSE, "json parse fail", ((CancellableRequest) request).mPerformance);
                emitError(throwable);
            }
        } else if (data != null) {
            emitResult((T) data);
        } else {
            HttpThrowable throwable = new HttpThrowable(request, HttpCode.ERROR_DATA_PARSE, "json parse fail", ((CancellableRequest) request).mPerformance);
            emitError(throwable);
        }
    }

    @Override
    public void onHttpRecvError(HttpRequest3 request, HttpCode code, String errMsg) {
        HttpThrowable throwable = new HttpThrowable(request, code, errMsg, ((CancellableRequest) request).mPerformance);
        emitError(throwable);
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 request) {
        emitCancelled(request);
    }

    /**
     * Emits exactly one item and then onComplete, so the Observable produces at most one value.
     */
    protected void emitResult(T result) {
        if (emitter.isDisposed() == false) {
            emitter.onNext(result);
            emitter.onComplete();
        }
    }

    protected void emitError(HttpThrowable throwable) {
        if (emitter.isDisposed() == false) {
            emitter.onError(throwable);
        }
    }

    /**
     * Cancellation is reported as plain completion, so subscribers see neither an item nor an
     * error.
     */
    protected void emitCancelled(HttpRequest3 httpRequest3) {
        if (emitter.isDisposed() == false) {
            emitter.onComplete();
        }
    }
}
