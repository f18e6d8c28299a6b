/*
 * A no-op Observer that keeps the Disposable it receives in onSubscribe, so the subscription can
 * be cancelled through this object; subclasses override only the callbacks they need.
 */
package com.tencent.reading.common.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BaseObserver<T> implements Observer<T>, Disposable {

    protected Disposable mDisposable;

    @Override
    public void onSubscribe(Disposable disposable) {
        mDisposable = disposable;
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void dispose() {
        if (null != mDisposable) {
            mDisposable.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        // Reports disposed before onSubscribe has run, because mDisposable is still null then.
        return null == mDisposable || mDisposable.isDisposed();
    }
}
