/*
 * Single-method callback that receives an integer offset and a delta.
 */
package com.tencent.reading.ui.view;

public interface OnOffsetChangedListener {
    void onOffsetChanged(int offset, int delta);
}
