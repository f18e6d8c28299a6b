package com.tencent.reading.res;

/**
 * Resource ids that the com.tencent.reading.res code reads, grouped by the names its callers use; the numbers are the ones res/values/public.xml pins.
 */
public final class StyleableAttrs {
    public static final int[] AsyncImageView = {0x7f0400a9};
    public static final int[] TLtagView = {0x7f0402d9};
}
