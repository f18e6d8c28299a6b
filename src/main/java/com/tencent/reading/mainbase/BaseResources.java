/*
 * Holds a second set of fixed resource ids in nested classes named by resource kind, kept apart
 * from AppResources but using the same numbers wherever both name one resource. These are
 * compile-time constants, so each caller carries a copy of its numbers, and a changed value needs
 * those callers recompiled.
 */
package com.tencent.reading.mainbase;

/**
 * Resource ids that FavoritesFragment reads under this name, grouped by the names it uses; the numbers are the ones res/values/public.xml pins.
 */
public final class BaseResources {

    /**
     * plus_up equals AppResources.AnimRes.plus_up, which is 0x7f01004e.
     */
    public static final class AnimationRes {
        public static final int plus_up = 0x7f01004e;
        public static final int praise_rotate_anim = 0x7f010054;
    }

    /**
     * timeline_home_bg_color matches AppResources.color.timeline_home_bg_color, which is
     * 0x7f0603b1.
     */
    public static final class ColorResources {
        public static final int favor_delete_icon_disable_color = 0x7f06010b;
        public static final int favor_delete_icon_enable_color = 0x7f06010c;
        public static final int general_link_text_color = 0x7f060121;
        public static final int timeline_home_bg_color = 0x7f0603b1;
    }

    public static final class DrawableRes {
        public static final int list_selector = 0x7f08030e;
    }

    /**
     * title_bar holds 0x7f0b0c00, the value AppResources gives title_bar in both IdRes and id.
     */
    public static final class Id {
        public static final int del_count_text = 0x7f0b02d0;
        public static final int del_icon = 0x7f0b02d1;
        public static final int favorites_layout = 0x7f0b0379;
        public static final int favorites_list_content = 0x7f0b037a;
        public static final int title_bar = 0x7f0b0c00;
    }

    public static final class Layout {
        public static final int favorites_layout_new = 0x7f0e00f3;
        public static final int favorites_pop_bar = 0x7f0e00f5;
    }

    public static final class StringResources {
        public static final int my_favorites_login = 0x7f120368;
        public static final int my_favorites_not_login = 0x7f120369;
        public static final int string_cancel_favorites__text = 0x7f1204ef;
        public static final int string_edit_favorites_text = 0x7f1204f1;
        public static final int user_unfavor_success = 0x7f120567;
    }

    public static final class StyleRes {
        public static final int ProgressBarDialog = 0x7f1300ea;
        public static final int menushow = 0x7f1301e5;
    }
}
