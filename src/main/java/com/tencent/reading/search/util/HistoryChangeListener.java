/*
 * Callback that SearchHistoryManager calls after it changes the stored search history.
 */
package com.tencent.reading.search.util;

public interface HistoryChangeListener {
    void onHistoryChanged();
}
