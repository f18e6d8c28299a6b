package com.tencent.reading.ui.view;

/**
 * Told how far a dismissable layer has been dragged (0 to 1).
 */
public interface LayerDismissListener {
    void setAlpha(float progress);
}
