package com.tencent.mtt.hippy.adapter.font;

/**
 * Stand-in for the Hippy engine's default font-scale adapter: page text at its own size (scale 1)
 * unless a host adapter answers another scale.
 */
public class DefaultFontScaleAdapter {
    public float getFontScale() {
        return 1.0f;
    }
}
