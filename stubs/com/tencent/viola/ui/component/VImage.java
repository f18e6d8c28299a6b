package com.tencent.viola.ui.component;

/**
 * Stand-in for the viola SDK's image component type: its views report the image's natural size.
 */
public final class VImage {
    private VImage() {
    }

    public interface Measurable {
        int getNaturalWidth();

        int getNaturalHeight();
    }
}
