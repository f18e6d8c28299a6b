package com.tencent.reading.dynamicload.exportView.ptr.interfaces;

/**
 * Told, when a plug-in's list stops scrolling, which rows (first position and count) now show, so
 * that it can load their pictures.
 */
public interface DLStateListener {
    void serListViewBusy(int firstPosition, int count);
}
