/*
 * Subscribes a ScrollListener; the tracker disposes the returned Disposable on detach.
 */
package com.tencent.reading.rapidview.visibility;

import io.reactivex.disposables.Disposable;

public interface VisibilityScheduler {
    Disposable subscribe(ScrollListener scrollListener);
}
