package com.tencent.reading.dynamicload.exportView.ptr.interfaces;

/**
 * Told when the user pulled a plug-in's list far enough to refresh it.
 */
public interface DLOnRefreshListener {
    void onRefresh();
}
