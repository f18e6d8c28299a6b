package com.tencent.searchfortkd;

public final class R$styleable {
    /**
     * Holds one attribute id. The class only carries constants, so the private constructor blocks
     * instances.
     */
    public static final int[] scaleStyle = new int[]{2130969222};

    private R$styleable() {
    }
}
