/*
 * Adapts a DLOnStateChangeListener to SearchBoxList's state callback and passes each isExpanded
 * value through unchanged. With a null delegate the callback does nothing.
 */
package com.tencent.reading.dynamicload.exportView.ptr.interfaces;

import com.tencent.reading.search.view.SearchBoxList;

public class OnStateChangeListenerIns implements SearchBoxList.OnStateChangedListener {
    private DLOnStateChangeListener delegate;

    public OnStateChangeListenerIns(DLOnStateChangeListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onStateChanged(boolean isExpanded) {
        if (delegate != null) {
            delegate.onStateChanged(isExpanded);
        }
    }
}
