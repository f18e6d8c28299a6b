package com.tencent.reading.miniapp;

/**
 * Resource ids that the com.tencent.reading.miniapp code reads under this name, grouped by the names its callers use; the numbers are the ones res/values/public.xml pins.
 */
public final class MiniAppResources {

    public static final class MiniAppLayoutIds {
        public static final int mini_app_privacy_dialog = 0x7f0e801d;
    }

    public static final class MiniAppViewIds {
        public static final int agree = 0x7f0b0097;
        public static final int content = 0x7f0b0272;
        public static final int title = 0x7f0b0bf8;
    }
}
