/*
 * CompletableObserver whose callbacks do nothing, for subscribing when neither completion nor the
 * error matters; errors are dropped.
 */
package com.tencent.reading.common.rx;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class NoOpCompletableObserver implements CompletableObserver {
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onError(Throwable th) {
    }

    @Override
    public void onComplete() {
    }
}
