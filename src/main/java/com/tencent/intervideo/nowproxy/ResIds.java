package com.tencent.intervideo.nowproxy;

/**
 * Resource ids that the com.tencent.intervideo.nowproxy code reads, grouped by the names its callers use; the numbers are the ones res/values/public.xml pins.
 */
public final class ResIds {

    public static final class DrawableRes {
        public static final int back = 0x7f080082;
    }

    public static final class IdRes {
        public static final int ball_loading = 0x7f0b8031;
        public static final int dev_tool = 0x7f0b02e7;
        public static final int edit_open_room = 0x7f0b0343;
        public static final int error_msg = 0x7f0b035d;
        public static final int network_error_placeholder = 0x7f0b077a;
        public static final int open_room = 0x7f0b07df;
        public static final int webview = 0x7f0b0db7;
    }

    public static final class LayoutRes {
        public static final int answer_web_actvitiy = 0x7f0e0068;
    }
}
