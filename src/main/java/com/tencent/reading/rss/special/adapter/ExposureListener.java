package com.tencent.reading.rss.special.adapter;

/**
 * Callback pair for a view becoming exposed and becoming hidden.
 */
public interface ExposureListener {
    void onExposed();

    void onHidden();
}
