package com.tencent.reading.ui.componment.textlayoutbuilder;

import android.text.Layout;

/**
 * Warms a text layout's glyphs ahead of its first draw, so that drawing it later is fast.
 */
public interface LayoutWarmer {
    void warmUp(Layout layout);
}
