package com.tencent.thinker.bizmodule.ads;

/**
 * Resource ids that the com.tencent.thinker.bizmodule.ads code reads, grouped by the names its callers use; the numbers are the ones res/values/public.xml pins.
 */
public final class ResourceIds {

    public static final class StringRes {
        public static final int rad_detail_share_title_default = 0x7f120423;
    }
}
