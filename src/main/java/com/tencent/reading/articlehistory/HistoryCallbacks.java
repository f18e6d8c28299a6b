/*
 * Callbacks fired when clear is clicked and when clearing becomes enabled or disabled.
 */
package com.tencent.reading.articlehistory;

public interface HistoryCallbacks {
    interface ClearClickListener {
        void onClearClicked();
    }

    interface StateChangedListener {
        void onStateChanged(boolean enableClear);
    }
}
