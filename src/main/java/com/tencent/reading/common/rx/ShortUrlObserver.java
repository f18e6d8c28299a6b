package com.tencent.reading.common.rx;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a one-shot result (a shortened url, a cached file read). Every signal is ignored
 * unless a subclass overrides it, so errors end here instead of propagating.
 */
public class ShortUrlObserver implements MaybeObserver<Object> {
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Object data) {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onComplete() {
    }
}
