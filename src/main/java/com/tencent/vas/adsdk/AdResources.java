package com.tencent.vas.adsdk;

/**
 * Resource ids that the com.tencent.vas.adsdk code reads, grouped by the names its callers use; the numbers are the ones res/values/public.xml pins.
 */
public final class AdResources {

    public static final class LayoutIds {
        public static final int download_widget = 0x7f0e00ec;
        public static final int download_widget_new = 0x7f0e00ed;
    }

    public static final class Styles {
        public static final int Common_Dialog = 0x7f1300b8;
    }
}
