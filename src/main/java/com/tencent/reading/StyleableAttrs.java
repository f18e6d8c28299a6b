package com.tencent.reading;

/**
 * Resource ids that the com.tencent.reading code reads, grouped by the names its callers use; the numbers are the ones res/values/public.xml pins.
 */
public final class StyleableAttrs {
    public static final int[] ChannelBar = {0x7f040068, 0x7f0400ac};
    public static final int[] CircleScale = {0x7f04006d, 0x7f040170, 0x7f04025f, 0x7f040287, 0x7f040288};
    public static final int[] HouseHomeButton = com.tencent.reading.R.styleable.HouseHomeButton;
    public static final int[] LetterListView = com.tencent.reading.R.styleable.LetterListView;
    public static final int[] PullToRefreshFrameLayout = {0x7f04010b, 0x7f040112, 0x7f040114, 0x7f040117, 0x7f04011a, 0x7f04011b, 0x7f0401e3};
}
