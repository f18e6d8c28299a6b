package com.tencent.reading;

/**
 * Resource ids that the com.tencent.reading code reads, grouped by the names its callers use; the numbers are the ones res/values/public.xml pins.
 */
public final class ResourceIds {

    public static final class StyleableIds {
        public static final int[] MaskImageView = com.tencent.reading.R.styleable.MaskImageView;
        public static final int[] MaxView = {0x7f040207, 0x7f040208};
    }
}
