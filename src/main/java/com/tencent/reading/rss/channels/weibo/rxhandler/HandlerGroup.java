/*
 * Owns a list of handlers and a shared set of disposables; releaseAll tears both down by disposing
 * the set, calling release on every handler, then emptying the list.
 */
package com.tencent.reading.rss.channels.weibo.rxhandler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public abstract class HandlerGroup {

    private CompositeDisposable disposables = new CompositeDisposable();
    private ArrayList<RxHandler> handlers = new ArrayList<>();

    public void releaseAll() {
        disposeAll();
        for (RxHandler uncheckedHandler : handlers) {
            RxHandler handler = uncheckedHandler;
            handler.release();
        }
        clearHandlers();
    }

    public void addDisposable(Disposable disposable) {
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    /**
     * Once disposed, the set cannot be reused, and later additions are disposed immediately.
     */
    public void disposeAll() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    public void addHandler(RxHandler handler) {
        // Null handlers are ignored, so releaseAll never meets a null entry.
        if (handler != null) {
            handlers.add(handler);
        }
    }

    public void clearHandlers() {
        handlers.clear();
    }
}
