/*
 * Holds fixed integer resource ids for string resources in the nested StringRes class, so callers
 * can use them without the generated resource class. The numbers are literals, so they only point
 * at the intended strings while the packaged resources keep these same ids.
 */
package com.tencent.vas.adsdk.util;

/**
 * 包含本 SDK 中所使用的资源 Id
 */
public final class ResourceIds {
    /**
     * String 资源
     */
    public static final class StringRes {
        /**
         * A field initialized with a literal is a compile-time constant. Java copies its value
         * into every calling class at compile time, so changing it needs those callers recompiled.
         */
        public static final int app_name = 2131886189;

        /**
         * Because this field is assigned in a static initializer, it is not a constant expression.
         * Callers read it at run time once StringRes is initialized, and it cannot be used as a
         * switch case label.
         */
        public static final int toast_app_launch_failed;

        static {
            toast_app_launch_failed = 2131887400;
        }

        /**
         * The remaining entries are literal compile-time constants like app_name.
         */
        public static final int status_bar_notification_info_overflow = 2131887340;
        public static final int search_menu_title = 2131887280;
        public static final int abc_action_bar_home_description = 2131886087;
        public static final int abc_action_bar_up_description = 2131886088;
        public static final int abc_action_menu_overflow_description = 2131886089;
        public static final int abc_action_mode_done = 2131886090;
        public static final int abc_activity_chooser_view_see_all = 2131886091;
        public static final int abc_activitychooserview_choose_application = 2131886092;
        public static final int abc_capital_off = 2131886093;
        public static final int abc_capital_on = 2131886094;
        public static final int abc_menu_alt_shortcut_label = 2131886095;
        public static final int abc_menu_ctrl_shortcut_label = 2131886096;
        public static final int abc_menu_delete_shortcut_label = 2131886097;
        public static final int abc_menu_enter_shortcut_label = 2131886098;
        public static final int abc_menu_function_shortcut_label = 2131886099;
        public static final int abc_menu_meta_shortcut_label = 2131886100;
        public static final int abc_menu_shift_shortcut_label = 2131886101;
        public static final int abc_menu_space_shortcut_label = 2131886102;
        public static final int abc_menu_sym_shortcut_label = 2131886103;
        public static final int abc_prepend_shortcut_label = 2131886104;
        public static final int abc_search_hint = 2131886105;
        public static final int abc_searchview_description_clear = 2131886106;
        public static final int abc_searchview_description_query = 2131886107;
        public static final int abc_searchview_description_search = 2131886108;
        public static final int abc_searchview_description_submit = 2131886109;
        public static final int abc_searchview_description_voice = 2131886110;
        public static final int abc_shareactionprovider_share_with = 2131886111;
        public static final int abc_shareactionprovider_share_with_application = 2131886112;
        public static final int abc_toolbar_collapse_description = 2131886113;
    }
}
