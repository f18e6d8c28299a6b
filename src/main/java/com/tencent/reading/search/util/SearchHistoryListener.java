/*
 * Single-method callback that takes no arguments, so implementers receive no details of the
 * change.
 */
package com.tencent.reading.search.util;

public interface SearchHistoryListener {
    public void onHistoryChanged();
}
