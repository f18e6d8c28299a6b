/*
 * Holds int constants in the nested Dimen class, read as Res.Dimen.name. Every field except
 * titlebar_height has an initializer, which makes it a compile-time constant that the compiler
 * copies into each class that reads it. A changed value therefore reaches callers only after they
 * are recompiled. titlebar_height is read from Dimen at run time instead.
 */
package com.tencent.reading.utils;

public final class Res {

    /**
     * No two fields share a value, and the values rise in declaration order, with gaps between
     * name groups.
     */
    public static final class Dimen {
        /**
         * The 78 abc_ fields run without gaps from 2131165190 to 2131165267, one step per field.
         */
        public static final int abc_action_bar_content_inset_material = 2131165190;
        public static final int abc_action_bar_content_inset_with_nav = 2131165191;
        public static final int abc_action_bar_default_height_material = 2131165192;
        public static final int abc_action_bar_default_padding_end_material = 2131165193;
        public static final int abc_action_bar_default_padding_start_material = 2131165194;
        public static final int abc_action_bar_elevation_material = 2131165195;
        public static final int abc_action_bar_icon_vertical_padding_material = 2131165196;
        public static final int abc_action_bar_overflow_padding_end_material = 2131165197;
        public static final int abc_action_bar_overflow_padding_start_material = 2131165198;
        public static final int abc_action_bar_stacked_max_height = 2131165199;
        public static final int abc_action_bar_stacked_tab_max_width = 2131165200;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165201;
        public static final int abc_action_bar_subtitle_top_margin_material = 2131165202;
        public static final int abc_action_button_min_height_material = 2131165203;
        public static final int abc_action_button_min_width_material = 2131165204;
        public static final int abc_action_button_min_width_overflow_material = 2131165205;
        public static final int abc_alert_dialog_button_bar_height = 2131165206;
        public static final int abc_alert_dialog_button_dimen = 2131165207;
        public static final int abc_button_inset_horizontal_material = 2131165208;
        public static final int abc_button_inset_vertical_material = 2131165209;
        public static final int abc_button_padding_horizontal_material = 2131165210;
        public static final int abc_button_padding_vertical_material = 2131165211;
        public static final int abc_cascading_menus_min_smallest_width = 2131165212;
        public static final int abc_config_prefDialogWidth = 2131165213;
        public static final int abc_control_corner_material = 2131165214;
        public static final int abc_control_inset_material = 2131165215;
        public static final int abc_control_padding_material = 2131165216;
        public static final int abc_dialog_corner_radius_material = 2131165217;
        public static final int abc_dialog_fixed_height_major = 2131165218;
        public static final int abc_dialog_fixed_height_minor = 2131165219;
        public static final int abc_dialog_fixed_width_major = 2131165220;
        public static final int abc_dialog_fixed_width_minor = 2131165221;
        public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165222;
        public static final int abc_dialog_list_padding_top_no_title = 2131165223;
        public static final int abc_dialog_min_width_major = 2131165224;
        public static final int abc_dialog_min_width_minor = 2131165225;
        public static final int abc_dialog_padding_material = 2131165226;
        public static final int abc_dialog_padding_top_material = 2131165227;
        public static final int abc_dialog_title_divider_material = 2131165228;
        public static final int abc_disabled_alpha_material_dark = 2131165229;
        public static final int abc_disabled_alpha_material_light = 2131165230;
        public static final int abc_dropdownitem_icon_width = 2131165231;
        public static final int abc_dropdownitem_text_padding_left = 2131165232;
        public static final int abc_dropdownitem_text_padding_right = 2131165233;
        public static final int abc_edit_text_inset_bottom_material = 2131165234;
        public static final int abc_edit_text_inset_horizontal_material = 2131165235;
        public static final int abc_edit_text_inset_top_material = 2131165236;
        public static final int abc_floating_window_z = 2131165237;
        public static final int abc_list_item_height_large_material = 2131165238;
        public static final int abc_list_item_height_material = 2131165239;
        public static final int abc_list_item_height_small_material = 2131165240;
        public static final int abc_list_item_padding_horizontal_material = 2131165241;
        public static final int abc_panel_menu_list_width = 2131165242;
        public static final int abc_progress_bar_height_material = 2131165243;
        public static final int abc_search_view_preferred_height = 2131165244;
        public static final int abc_search_view_preferred_width = 2131165245;
        public static final int abc_seekbar_track_background_height_material = 2131165246;
        public static final int abc_seekbar_track_progress_height_material = 2131165247;
        public static final int abc_select_dialog_padding_start_material = 2131165248;
        public static final int abc_switch_padding = 2131165249;
        public static final int abc_text_size_body_1_material = 2131165250;
        public static final int abc_text_size_body_2_material = 2131165251;
        public static final int abc_text_size_button_material = 2131165252;
        public static final int abc_text_size_caption_material = 2131165253;
        public static final int abc_text_size_display_1_material = 2131165254;
        public static final int abc_text_size_display_2_material = 2131165255;
        public static final int abc_text_size_display_3_material = 2131165256;
        public static final int abc_text_size_display_4_material = 2131165257;
        public static final int abc_text_size_headline_material = 2131165258;
        public static final int abc_text_size_large_material = 2131165259;
        public static final int abc_text_size_medium_material = 2131165260;
        public static final int abc_text_size_menu_header_material = 2131165261;
        public static final int abc_text_size_menu_material = 2131165262;
        public static final int abc_text_size_small_material = 2131165263;
        public static final int abc_text_size_subhead_material = 2131165264;
        public static final int abc_text_size_subtitle_material_toolbar = 2131165265;
        public static final int abc_text_size_title_material = 2131165266;
        public static final int abc_text_size_title_material_toolbar = 2131165267;
        /**
         * The 7 compat_ fields continue the rising order at 2131165510 through 2131165516.
         */
        public static final int compat_button_inset_horizontal_material = 2131165510;
        public static final int compat_button_inset_vertical_material = 2131165511;
        public static final int compat_button_padding_horizontal_material = 2131165512;
        public static final int compat_button_padding_vertical_material = 2131165513;
        public static final int compat_control_corner_material = 2131165514;
        public static final int compat_notification_large_icon_max_height = 2131165515;
        public static final int compat_notification_large_icon_max_width = 2131165516;
        /**
         * These two values differ by one, 2131165595 and 2131165596.
         */
        public static final int disabled_alpha_material_dark = 2131165595;
        public static final int disabled_alpha_material_light = 2131165596;
        /**
         * The highlight_ and hint_ fields form one unbroken run of seven values, 2131166189
         * through 2131166195, even though the prefix changes partway.
         */
        public static final int highlight_alpha_material_colored = 2131166189;
        public static final int highlight_alpha_material_dark = 2131166190;
        public static final int highlight_alpha_material_light = 2131166191;
        public static final int hint_alpha_material_dark = 2131166192;
        public static final int hint_alpha_material_light = 2131166193;
        public static final int hint_pressed_alpha_material_dark = 2131166194;
        public static final int hint_pressed_alpha_material_light = 2131166195;
        /**
         * This single value lies between the hint_ run and the notification_ run, so the ascending
         * order holds.
         */
        public static final int line_size = 2131166292;
        /**
         * The 15 notification_ fields occupy 2131166629 through 2131166643 without gaps.
         */
        public static final int notification_action_icon_size = 2131166629;
        public static final int notification_action_text_size = 2131166630;
        public static final int notification_big_circle_margin = 2131166631;
        public static final int notification_content_margin_start = 2131166632;
        public static final int notification_large_icon_height = 2131166633;
        public static final int notification_large_icon_width = 2131166634;
        public static final int notification_main_column_padding_top = 2131166635;
        public static final int notification_media_narrow_margin = 2131166636;
        public static final int notification_right_icon_size = 2131166637;
        public static final int notification_right_side_padding_top = 2131166638;
        public static final int notification_small_icon_background_padding = 2131166639;
        public static final int notification_small_icon_size_as_large = 2131166640;
        public static final int notification_subtext_size = 2131166641;
        public static final int notification_top_pad = 2131166642;
        public static final int notification_top_pad_large_text = 2131166643;
        /**
         * The four subtitle_ values run from 2131167233 to 2131167236.
         */
        public static final int subtitle_corner_radius = 2131167233;
        public static final int subtitle_outline_width = 2131167234;
        public static final int subtitle_shadow_offset = 2131167235;
        public static final int subtitle_shadow_radius = 2131167236;
        /**
         * The 15 tips_toast_ fields run from 2131167277 to 2131167291. Each _new variant comes
         * right after its base name and takes the next value.
         */
        public static final int tips_toast_bg_corner_radius = 2131167277;
        public static final int tips_toast_bg_corner_radius_new = 2131167278;
        public static final int tips_toast_bg_corner_radius_round_new = 2131167279;
        public static final int tips_toast_height = 2131167280;
        public static final int tips_toast_height_new = 2131167281;
        public static final int tips_toast_icon_margin_right = 2131167282;
        public static final int tips_toast_icon_margin_right_new = 2131167283;
        public static final int tips_toast_icon_padding_top_bottom = 2131167284;
        public static final int tips_toast_min_width = 2131167285;
        public static final int tips_toast_min_width_new = 2131167286;
        public static final int tips_toast_side_margin = 2131167287;
        public static final int tips_toast_side_padding = 2131167288;
        public static final int tips_toast_side_padding_left = 2131167289;
        public static final int tips_toast_side_padding_right = 2131167290;
        public static final int tips_toast_text_size = 2131167291;
        // Assigned in the static block, so it is not a compile-time constant.
        public static final int titlebar_height;
        /**
         * The 8 tooltip_ fields, 2131167335 to 2131167342, follow titlebar_height's 2131167317
         * both in position and in value.
         */
        public static final int tooltip_corner_radius = 2131167335;
        public static final int tooltip_horizontal_padding = 2131167336;
        public static final int tooltip_margin = 2131167337;
        public static final int tooltip_precise_anchor_extra_offset = 2131167338;
        public static final int tooltip_precise_anchor_threshold = 2131167339;
        public static final int tooltip_vertical_padding = 2131167340;
        public static final int tooltip_y_offset_non_touch = 2131167341;
        public static final int tooltip_y_offset_touch = 2131167342;
        /**
         * The last run is three values, 2131167517 to 2131167519.
         */
        public static final int view_tips_install_height = 2131167517;
        public static final int view_tips_install_text_size = 2131167518;
        public static final int view_tips_install_width = 2131167519;

        static {
            // This runs when Dimen is first initialized, and reading titlebar_height triggers
            // that. Reading one of the constant fields does not, because those are inlined. Unlike
            // the other fields, this one also cannot be used as a switch case label or an
            // annotation value.
            titlebar_height = 2131167317;
        }
    }

}
