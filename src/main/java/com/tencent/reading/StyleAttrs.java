package com.tencent.reading;

/**
 * Resource ids that the com.tencent.reading code reads, grouped by the names its callers use; the numbers are the ones res/values/public.xml pins.
 */
public final class StyleAttrs {

    public static final class Styleable {
        public static final int[] MaxWidthLinerLayout = com.tencent.reading.R.styleable.MaxWidthLinerLayout;
        public static final int[] RssTriangle = {0x7f040220, 0x7f0402ca, 0x7f04030e};
    }
}
