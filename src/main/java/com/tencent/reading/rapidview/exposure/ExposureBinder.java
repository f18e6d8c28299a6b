/*
 * Connects a ScrollListener to a scrolling source; the tracker disposes the returned Disposable to
 * unsubscribe.
 */
package com.tencent.reading.rapidview.exposure;

import io.reactivex.disposables.Disposable;

public interface ExposureBinder {

    Disposable subscribe(ScrollListener listener);
}
