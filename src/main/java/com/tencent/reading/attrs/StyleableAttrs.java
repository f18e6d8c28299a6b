package com.tencent.reading.attrs;

/**
 * Resource ids that the com.tencent.reading.attrs code reads, grouped by the names its callers use; the numbers are the ones res/values/public.xml pins.
 */
public final class StyleableAttrs {
    public static final int[] CommentView = com.tencent.reading.R.styleable.CommentView;
}
