package com.tencent.reading;

/**
 * Resource ids that the com.tencent.reading code reads, grouped by the names its callers use; the numbers are the ones res/values/public.xml pins.
 */
public final class AppResources {

    public static final class AttrStyleables {
        public static final int[] AppDownOpenView = com.tencent.reading.R.styleable.AppDownOpenView;
    }

    public static final class StyleableAttrs {
        public static final int[] ThreeImageWithShadowView = com.tencent.reading.R.styleable.ThreeImageWithShadowView;
    }
}
