package com.tencent.reading.dynamicload.exportView.ptr.interfaces;

/**
 * Told when a plug-in list's search box opens or closes.
 */
public interface DLOnStateChangeListener {
    void onStateChanged(boolean isExpanded);
}
