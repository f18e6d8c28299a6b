package com.tencent.reading;

/**
 * Resource ids that the com.tencent.reading code reads, grouped by the names its callers use; the numbers are the ones res/values/public.xml pins.
 */
public final class AppResourceIds {

    public static final class PullStyleables {
        public static final int[] PullRefreshIphoneTreeView = {0x7f040116, 0x7f040119};
        public static final int[] PullToRefreshFrameLayout = {0x7f04010b, 0x7f040112, 0x7f040114, 0x7f040117, 0x7f04011a, 0x7f04011b, 0x7f0401e3};
    }

    public static final class Styleable {
        public static final int[] NetTipsBar = {0x7f04005d};
    }
}
