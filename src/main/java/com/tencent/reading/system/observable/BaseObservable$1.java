/*
 * A Runnable that walks the observable's weak references and hands each referent to notifyObserver
 * along with the observable's argument. The argument is read when run executes, not when the
 * Runnable is built.
 */
package com.tencent.reading.system.observable;

import java.lang.ref.WeakReference;

class BaseObservable$1 implements Runnable {
    final BaseObservable observable;

    BaseObservable$1(BaseObservable observable) {
        this.observable = observable;
    }

    public void run() {
        for (final WeakReference weakRef : observable.observers) {
            // A referent that has been collected comes back null and is still passed on.
            final Object observer = weakRef.get();
            observable.notifyObserver(observer, observable.argument);
        }
    }
}
