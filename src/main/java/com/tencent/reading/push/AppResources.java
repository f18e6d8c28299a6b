/*
 * Holds named int constants in four nested holder classes, LayoutRes, DrawableRes, IdRes and
 * StringRes, which callers read as AppResources.LayoutRes.name and so on. There is no behaviour,
 * no mutable state and no call order; the file only supplies numbers. Every field is a static
 * final int with a literal initializer, so javac treats each one as a compile-time constant and
 * copies the number into every class that reads it. Each holder keeps its values in its own band
 * with no overlap: DrawableRes lowest, then IdRes, then LayoutRes, with StringRes highest. As a
 * result, no number in the file belongs to two holders.
 */
package com.tencent.reading.push;

/**
 * Acts only as a namespace. Every member is a nested static class, so no caller needs an instance,
 * and no field can change after class initialization because all of them are final.
 */
public final class AppResources {

    /**
     * Values run from 2131623936 to 2131625029 and rise with the field names taken in
     * character-code order. A new entry keeps that ordering only if its number falls between the
     * numbers of its neighbours. The band is not dense: abc_tooltip is 2131623963, but the next
     * field, activity_lock, is 2131623982, a step of 19. Code must not derive one constant from
     * another by adding an offset.
     */
    public final static class LayoutRes {

        /**
         * Starts a run of twenty-eight consecutive values that ends with abc_tooltip at 2131623963
         * (2131623963 - 2131623936 + 1 = 28). Because the field is a constant expression, it can
         * serve as a switch case label. Changing the number here does not update classes already
         * compiled against the old value, since that value was copied into them.
         */
        public static final int abc_action_bar_title_item = 2131623936 ;

        public static final int abc_action_bar_up_container = 2131623937 ;

        public static final int abc_action_menu_item_layout = 2131623938 ;

        public static final int abc_action_menu_layout = 2131623939 ;

        public static final int abc_action_mode_bar = 2131623940 ;

        public static final int abc_action_mode_close_item_material = 2131623941 ;

        public static final int abc_activity_chooser_view = 2131623942 ;

        public static final int abc_activity_chooser_view_list_item = 2131623943 ;

        public static final int abc_alert_dialog_button_bar_material = 2131623944 ;

        public static final int abc_alert_dialog_material = 2131623945 ;

        public static final int abc_alert_dialog_title_material = 2131623946 ;

        public static final int abc_cascading_menu_item_layout = 2131623947 ;

        public static final int abc_dialog_title_material = 2131623948 ;

        public static final int abc_expanded_menu_layout = 2131623949 ;

        public static final int abc_list_menu_item_checkbox = 2131623950 ;

        public static final int abc_list_menu_item_icon = 2131623951 ;

        public static final int abc_list_menu_item_layout = 2131623952 ;

        public static final int abc_list_menu_item_radio = 2131623953 ;

        public static final int abc_popup_menu_header_item_layout = 2131623954 ;

        public static final int abc_popup_menu_item_layout = 2131623955 ;

        public static final int abc_screen_content_include = 2131623956 ;

        public static final int abc_screen_simple = 2131623957 ;

        public static final int abc_screen_simple_overlay_action_mode = 2131623958 ;

        public static final int abc_screen_toolbar = 2131623959 ;

        public static final int abc_search_dropdown_item_icons_2line = 2131623960 ;

        public static final int abc_search_view = 2131623961 ;

        public static final int abc_select_dialog_material = 2131623962 ;

        public static final int abc_tooltip = 2131623963 ;

        /**
         * Shares its simple name with IdRes.activity_lock, yet the two values differ: 2131623982
         * here and 2131427425 there. Only the enclosing holder tells them apart, so a reference
         * must be qualified with the holder that matches how the number will be used.
         */
        public static final int activity_lock = 2131623982 ;

        public static final int activity_lock_notify = 2131623983 ;

        public static final int custom_dialog = 2131624111 ;

        public static final int custom_notification_layout_left_image = 2131624115 ;

        /**
         * Has the same name as IdRes.detail_web_view_place_holder, but this one is 2131624146 and
         * that one is 2131428068. Passing one where the other is expected compiles without
         * complaint, because both are plain ints.
         */
        public static final int detail_web_view_place_holder = 2131624146 ;

        public static final int dialog_privacy_agreement = 2131624153 ;

        /**
         * Pairs with float_notification_layout at 2131624186, one above this value. The dark
         * variant sorts first because 'd' precedes 'l'. The lock_notification_dark_layout and
         * lock_notification_layout pair further down follows the same pattern, at 2131624524 and
         * 2131624525.
         */
        public static final int float_notification_dark_layout = 2131624185 ;

        public static final int float_notification_layout = 2131624186 ;

        public static final int fragment_oem_init_dialog_layout = 2131624216 ;

        public static final int layout_kuaibao = 2131624399 ;

        public static final int layout_weishi = 2131624497 ;

        public static final int lock_notification_dark_layout = 2131624524 ;

        public static final int lock_notification_layout = 2131624525 ;

        /**
         * Starts a second run of sixteen consecutive values, from 2131624640 here through
         * notification_template_part_time at 2131624655. Inside such a run, adjacent fields differ
         * by exactly one, but that holds only because of how these numbers were assigned, not
         * because of any rule the code enforces.
         */
        public static final int notification_action = 2131624640 ;

        public static final int notification_action_tombstone = 2131624641 ;

        public static final int notification_media_action = 2131624642 ;

        public static final int notification_media_cancel_action = 2131624643 ;

        public static final int notification_style_omg_push = 2131624644 ;

        /**
         * The _custom, _narrow and _narrow_custom fields that follow are longer names with this
         * one as their prefix, so each sorts right after it. Their values step by one, 2131624645
         * to 2131624648, in the same order.
         */
        public static final int notification_template_big_media = 2131624645 ;

        public static final int notification_template_big_media_custom = 2131624646 ;

        public static final int notification_template_big_media_narrow = 2131624647 ;

        public static final int notification_template_big_media_narrow_custom = 2131624648 ;

        public static final int notification_template_custom_big = 2131624649 ;

        public static final int notification_template_icon_group = 2131624650 ;

        public static final int notification_template_lines_media = 2131624651 ;

        public static final int notification_template_media = 2131624652 ;

        public static final int notification_template_media_custom = 2131624653 ;

        public static final int notification_template_part_chronometer = 2131624654 ;

        public static final int notification_template_part_time = 2131624655 ;

        public static final int select_dialog_item_material = 2131624768 ;

        public static final int select_dialog_multichoice_material = 2131624769 ;

        public static final int select_dialog_singlechoice_material = 2131624770 ;

        public static final int support_simple_spinner_dropdown_item = 2131624787 ;

        /**
         * The largest value in this holder, 2131625029. It still lies below 2131886087, the
         * smallest value in StringRes, which keeps the two bands from touching.
         */
        public static final int visual_notification_layout = 2131625029 ;
    }


    /**
     * The lowest band in the file, 2131230720 through 2131232402. As in the other holders, numbers
     * rise in field order but leave gaps. For example, abc_vector_test is 2131230805 and the next
     * field, btn_checkbox_checked_mtrl, is 2131230891, 86 further on.
     */
    public final static class DrawableRes {

        /**
         * Begins a block of eighty-six consecutive values ending at abc_vector_test. The count is
         * 2131230805 - 2131230720 + 1 = 86, which matches the number of abc_ fields in this
         * holder.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230720 ;

        public static final int abc_action_bar_item_background_material = 2131230721 ;

        public static final int abc_btn_borderless_material = 2131230722 ;

        public static final int abc_btn_check_material = 2131230723 ;

        public static final int abc_btn_check_material_anim = 2131230724 ;

        /**
         * The numeric suffixes 000 and 015 sort correctly as text only because they have the same
         * width. These two fields therefore sit at 2131230725 and 2131230726 in suffix order.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230725 ;

        public static final int abc_btn_check_to_on_mtrl_015 = 2131230726 ;

        public static final int abc_btn_colored_material = 2131230727 ;

        public static final int abc_btn_default_mtrl_shape = 2131230728 ;

        public static final int abc_btn_radio_material = 2131230729 ;

        public static final int abc_btn_radio_material_anim = 2131230730 ;

        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230731 ;

        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230732 ;

        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230733 ;

        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230734 ;

        public static final int abc_cab_background_internal_bg = 2131230735 ;

        public static final int abc_cab_background_top_material = 2131230736 ;

        public static final int abc_cab_background_top_mtrl_alpha = 2131230737 ;

        public static final int abc_control_background_material = 2131230738 ;

        public static final int abc_dialog_material_background = 2131230739 ;

        public static final int abc_edit_text_material = 2131230740 ;

        public static final int abc_ic_ab_back_material = 2131230741 ;

        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230742 ;

        public static final int abc_ic_clear_material = 2131230743 ;

        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230744 ;

        public static final int abc_ic_go_search_api_material = 2131230745 ;

        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230746 ;

        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230747 ;

        public static final int abc_ic_menu_overflow_material = 2131230748 ;

        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230749 ;

        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230750 ;

        public static final int abc_ic_menu_share_mtrl_alpha = 2131230751 ;

        public static final int abc_ic_search_api_material = 2131230752 ;

        public static final int abc_ic_star_black_16dp = 2131230753 ;

        public static final int abc_ic_star_black_36dp = 2131230754 ;

        public static final int abc_ic_star_black_48dp = 2131230755 ;

        public static final int abc_ic_star_half_black_16dp = 2131230756 ;

        public static final int abc_ic_star_half_black_36dp = 2131230757 ;

        public static final int abc_ic_star_half_black_48dp = 2131230758 ;

        public static final int abc_ic_voice_search_api_material = 2131230759 ;

        public static final int abc_item_background_holo_dark = 2131230760 ;

        public static final int abc_item_background_holo_light = 2131230761 ;

        public static final int abc_list_divider_material = 2131230762 ;

        public static final int abc_list_divider_mtrl_alpha = 2131230763 ;

        public static final int abc_list_focused_holo = 2131230764 ;

        public static final int abc_list_longpressed_holo = 2131230765 ;

        public static final int abc_list_pressed_holo_dark = 2131230766 ;

        public static final int abc_list_pressed_holo_light = 2131230767 ;

        public static final int abc_list_selector_background_transition_holo_dark = 2131230768 ;

        public static final int abc_list_selector_background_transition_holo_light = 2131230769 ;

        public static final int abc_list_selector_disabled_holo_dark = 2131230770 ;

        public static final int abc_list_selector_disabled_holo_light = 2131230771 ;

        public static final int abc_list_selector_holo_dark = 2131230772 ;

        public static final int abc_list_selector_holo_light = 2131230773 ;

        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230774 ;

        public static final int abc_popup_background_mtrl_mult = 2131230775 ;

        public static final int abc_ratingbar_indicator_material = 2131230776 ;

        public static final int abc_ratingbar_material = 2131230777 ;

        public static final int abc_ratingbar_small_material = 2131230778 ;

        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230779 ;

        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230780 ;

        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230781 ;

        public static final int abc_scrubber_primary_mtrl_alpha = 2131230782 ;

        public static final int abc_scrubber_track_mtrl_alpha = 2131230783 ;

        public static final int abc_seekbar_thumb_material = 2131230784 ;

        public static final int abc_seekbar_tick_mark_material = 2131230785 ;

        public static final int abc_seekbar_track_material = 2131230786 ;

        public static final int abc_spinner_mtrl_am_alpha = 2131230787 ;

        public static final int abc_spinner_textfield_background_material = 2131230788 ;

        public static final int abc_switch_thumb_material = 2131230789 ;

        public static final int abc_switch_track_mtrl_alpha = 2131230790 ;

        public static final int abc_tab_indicator_material = 2131230791 ;

        public static final int abc_tab_indicator_mtrl_alpha = 2131230792 ;

        public static final int abc_text_cursor_material = 2131230793 ;

        public static final int abc_text_select_handle_left_mtrl_dark = 2131230794 ;

        public static final int abc_text_select_handle_left_mtrl_light = 2131230795 ;

        public static final int abc_text_select_handle_middle_mtrl_dark = 2131230796 ;

        public static final int abc_text_select_handle_middle_mtrl_light = 2131230797 ;

        public static final int abc_text_select_handle_right_mtrl_dark = 2131230798 ;

        public static final int abc_text_select_handle_right_mtrl_light = 2131230799 ;

        public static final int abc_textfield_activated_mtrl_alpha = 2131230800 ;

        public static final int abc_textfield_default_mtrl_alpha = 2131230801 ;

        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802 ;

        public static final int abc_textfield_search_default_mtrl_alpha = 2131230803 ;

        public static final int abc_textfield_search_material = 2131230804 ;

        public static final int abc_vector_test = 2131230805 ;

        public static final int btn_checkbox_checked_mtrl = 2131230891 ;

        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230892 ;

        public static final int btn_checkbox_unchecked_mtrl = 2131230893 ;

        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230894 ;

        public static final int btn_radio_off_mtrl = 2131230903 ;

        public static final int btn_radio_off_to_on_mtrl_animation = 2131230904 ;

        public static final int btn_radio_on_mtrl = 2131230905 ;

        public static final int btn_radio_on_to_off_mtrl_animation = 2131230906 ;

        public static final int channel_logo = 2131230948 ;

        public static final int common_bg = 2131231010 ;

        public static final int dialog_privacy_bg = 2131231092 ;

        public static final int dialog_privacy_button_selector_confirm = 2131231093 ;

        public static final int emui_icon = 2131231138 ;

        public static final int float_notify_bg = 2131231171 ;

        public static final int float_notify_bg_dark = 2131231172 ;

        public static final int heads_up_kuaibao_comment = 2131231269 ;

        public static final int heads_up_kuaibao_praise = 2131231270 ;

        public static final int heads_up_weishi_comment = 2131231271 ;

        public static final int heads_up_weishi_praise = 2131231272 ;

        /**
         * DrawableRes.icon (2131231313) and IdRes.icon (2131428453) share one simple name. If both
         * holders' members are static-imported on demand, an unqualified icon becomes an ambiguous
         * reference, and the compiler rejects it at the point of use.
         */
        public static final int icon = 2131231313 ;

        public static final int icon_white = 2131231368 ;

        public static final int launch_bg = 2131231439 ;

        public static final int launch_bg_for_cold_start = 2131231440 ;

        public static final int list_icon_place = 2131231480 ;

        public static final int notification_action_background = 2131231712 ;

        public static final int notification_bg = 2131231713 ;

        public static final int notification_bg_low = 2131231714 ;

        public static final int notification_bg_low_normal = 2131231715 ;

        public static final int notification_bg_low_pressed = 2131231716 ;

        public static final int notification_bg_normal = 2131231717 ;

        public static final int notification_bg_normal_pressed = 2131231718 ;

        /**
         * Follows notification_bg_normal_pressed at 2131231718 with a gap of two. Even closely
         * named neighbours cannot be assumed adjacent.
         */
        public static final int notification_icon_background = 2131231720 ;

        public static final int notification_template_icon_bg = 2131231721 ;

        public static final int notification_template_icon_low_bg = 2131231722 ;

        public static final int notification_tile_bg = 2131231723 ;

        public static final int notify_panel_notification_icon_bg = 2131231724 ;

        public static final int oem_dialog_common_button_selector = 2131231726 ;

        public static final int oem_init_dialog_bg = 2131231727 ;

        public static final int omg_push_icon_com_tencent_news = 2131231736 ;

        public static final int omg_push_icon_com_tencent_qqlive = 2131231737 ;

        public static final int omg_push_icon_com_tencent_reading = 2131231738 ;

        public static final int omg_push_icon_notification = 2131231739 ;

        public static final int pic_push = 2131231755 ;

        public static final int push_button_close_btn = 2131231786 ;

        public static final int push_button_close_btn_dark = 2131231787 ;

        /**
         * Sorts after push_button_close_btn_dark because '_' (95) comes before 'd' (100) in
         * character codes. This shows the ordering is by raw code, so push_button_close_btn
         * (2131231786) precedes push_button_closed_black_nor (2131231788).
         */
        public static final int push_button_closed_black_nor = 2131231788 ;

        public static final int push_button_closed_black_press = 2131231789 ;

        public static final int push_button_closed_white_nor = 2131231790 ;

        public static final int push_button_closed_white_press = 2131231791 ;

        public static final int push_logo_kuaibao_nor = 2131231796 ;

        public static final int tips_icon_happy = 2131232245 ;

        public static final int tips_icon_light = 2131232246 ;

        public static final int tips_icon_success_new = 2131232247 ;

        public static final int tips_icon_unhappy = 2131232248 ;

        public static final int tooltip_frame_dark = 2131232281 ;

        public static final int tooltip_frame_light = 2131232282 ;

        public static final int translucent_background = 2131232299 ;

        public static final int transparent_icon = 2131232301 ;

        public static final int transparent_pic = 2131232302 ;

        public static final int video_adjust_progressbar_color = 2131232335 ;

        /**
         * The largest value in this holder, 2131232402. It is far below 2131427356, the first
         * IdRes value, so the drawable and id bands stay separate.
         */
        public static final int volume_lv2 = 2131232402 ;
    }


    /**
     * Covers 2131427356 through 2131430870, the second-lowest band, between DrawableRes and
     * LayoutRes. Field order again follows the names by character code, and the gaps between
     * neighbours vary.
     */
    public final static class IdRes {

        public static final int accessibility_action_clickable_span = 2131427356 ;

        /**
         * The thirty-two accessibility_custom_action_N fields, N from 0 to 31, are ordered by
         * their names as text, not by N. So _1 is 2131427358, _10 is 2131427359, and _19 is
         * 2131427368. Code that needs them by index has to list each field explicitly rather than
         * compute from _0.
         */
        public static final int accessibility_custom_action_0 = 2131427357 ;

        public static final int accessibility_custom_action_1 = 2131427358 ;

        public static final int accessibility_custom_action_10 = 2131427359 ;

        public static final int accessibility_custom_action_11 = 2131427360 ;

        public static final int accessibility_custom_action_12 = 2131427361 ;

        public static final int accessibility_custom_action_13 = 2131427362 ;

        public static final int accessibility_custom_action_14 = 2131427363 ;

        public static final int accessibility_custom_action_15 = 2131427364 ;

        public static final int accessibility_custom_action_16 = 2131427365 ;

        public static final int accessibility_custom_action_17 = 2131427366 ;

        public static final int accessibility_custom_action_18 = 2131427367 ;

        public static final int accessibility_custom_action_19 = 2131427368 ;

        /**
         * Tracing an offset shows why index arithmetic fails. Computing _0 + 2 gives 2131427357 +
         * 2 = 2131427359, which is accessibility_custom_action_10, while _2 itself is 2131427369.
         */
        public static final int accessibility_custom_action_2 = 2131427369 ;

        public static final int accessibility_custom_action_20 = 2131427370 ;

        public static final int accessibility_custom_action_21 = 2131427371 ;

        public static final int accessibility_custom_action_22 = 2131427372 ;

        public static final int accessibility_custom_action_23 = 2131427373 ;

        public static final int accessibility_custom_action_24 = 2131427374 ;

        public static final int accessibility_custom_action_25 = 2131427375 ;

        public static final int accessibility_custom_action_26 = 2131427376 ;

        public static final int accessibility_custom_action_27 = 2131427377 ;

        public static final int accessibility_custom_action_28 = 2131427378 ;

        public static final int accessibility_custom_action_29 = 2131427379 ;

        public static final int accessibility_custom_action_3 = 2131427380 ;

        public static final int accessibility_custom_action_30 = 2131427381 ;

        public static final int accessibility_custom_action_31 = 2131427382 ;

        public static final int accessibility_custom_action_4 = 2131427383 ;

        public static final int accessibility_custom_action_5 = 2131427384 ;

        public static final int accessibility_custom_action_6 = 2131427385 ;

        public static final int accessibility_custom_action_7 = 2131427386 ;

        public static final int accessibility_custom_action_8 = 2131427387 ;

        public static final int accessibility_custom_action_9 = 2131427388 ;

        /**
         * Follows accessibility_custom_action_9 at 2131427388 after a gap of seven. The
         * accessibility block therefore ends before the action_ fields begin, and no shared stride
         * connects the two.
         */
        public static final int action0 = 2131427395 ;

        public static final int action_bar = 2131427396 ;

        public static final int action_bar_activity_content = 2131427397 ;

        public static final int action_bar_container = 2131427398 ;

        public static final int action_bar_root = 2131427399 ;

        public static final int action_bar_spinner = 2131427400 ;

        public static final int action_bar_subtitle = 2131427401 ;

        public static final int action_bar_title = 2131427402 ;

        public static final int action_container = 2131427404 ;

        public static final int action_context_bar = 2131427405 ;

        public static final int action_divider = 2131427406 ;

        public static final int action_image = 2131427407 ;

        public static final int action_menu_divider = 2131427408 ;

        public static final int action_menu_presenter = 2131427409 ;

        public static final int action_mode_bar = 2131427410 ;

        public static final int action_mode_bar_stub = 2131427411 ;

        public static final int action_mode_close_button = 2131427412 ;

        public static final int action_text = 2131427414 ;

        /**
         * Comes after action_text (2131427414) because '_' (95) sorts before 's' (115). The two
         * fields are seven apart, at 2131427414 and 2131427421.
         */
        public static final int actions = 2131427421 ;

        public static final int activity_chooser_view_content = 2131427424 ;

        public static final int activity_lock = 2131427425 ;

        public static final int add = 2131427462 ;

        public static final int agree = 2131427479 ;

        public static final int alertTitle = 2131427481 ;

        public static final int async = 2131427516 ;

        public static final int blocking = 2131427622 ;

        public static final int bottom = 2131427630 ;

        public static final int buttonPanel = 2131427686 ;

        public static final int cancel_action = 2131427696 ;

        public static final int checkbox = 2131427792 ;

        public static final int checked = 2131427793 ;

        public static final int chronometer = 2131427798 ;

        public static final int close_btn = 2131427814 ;

        public static final int content = 2131427954 ;

        public static final int contentPanel = 2131427955 ;

        public static final int custom = 2131427996 ;

        public static final int customPanel = 2131427997 ;

        public static final int custom_image = 2131427999 ;

        public static final int decor_content_parent = 2131428033 ;

        public static final int default_activity_button = 2131428035 ;

        public static final int detail_web_view_place_holder = 2131428068 ;

        public static final int dialog_button = 2131428076 ;

        public static final int edit_query = 2131428164 ;

        public static final int end = 2131428180 ;

        public static final int end_padder = 2131428182 ;

        public static final int expand_activities_button = 2131428200 ;

        public static final int expanded_menu = 2131428204 ;

        public static final int forever = 2131428282 ;

        public static final int group_divider = 2131428367 ;

        public static final int headtext = 2131428419 ;

        public static final int home = 2131428432 ;

        public static final int icon = 2131428453 ;

        public static final int icon_group = 2131428463 ;

        public static final int image = 2131428477 ;

        public static final int info = 2131428584 ;

        public static final int italic = 2131428629 ;

        public static final int iv_heads_up_image = 2131428674 ;

        public static final int iv_heads_up_logo = 2131428675 ;

        public static final int layout_icon = 2131428758 ;

        public static final int left = 2131428763 ;

        public static final int line1 = 2131428810 ;

        public static final int line3 = 2131428811 ;

        /**
         * Precedes list_item (2131428834) because uppercase 'M' (77) has a lower code than '_'
         * (95). Mixed-case names follow the same character-code order as the rest.
         */
        public static final int listMode = 2131428820 ;

        public static final int list_item = 2131428834 ;

        public static final int ll_heads_up_comment = 2131428895 ;

        public static final int ll_heads_up_main = 2131428896 ;

        public static final int ll_heads_up_praise = 2131428897 ;

        public static final int media_actions = 2131428989 ;

        public static final int message = 2131429076 ;

        public static final int multiply = 2131429183 ;

        public static final int none = 2131429276 ;

        public static final int normal = 2131429277 ;

        public static final int notification = 2131429316 ;

        public static final int notification_background = 2131429317 ;

        public static final int notification_main_column = 2131429318 ;

        public static final int notification_main_column_container = 2131429319 ;

        public static final int notify_container = 2131429321 ;

        public static final int oem_dialog_message = 2131429326 ;

        public static final int oem_dialog_more = 2131429327 ;

        public static final int oem_dialog_negative = 2131429328 ;

        public static final int oem_dialog_positive = 2131429329 ;

        public static final int oem_dialog_privacy_ll = 2131429330 ;

        public static final int oem_dialog_tips = 2131429331 ;

        public static final int oem_dialog_title = 2131429332 ;

        public static final int off = 2131429336 ;

        public static final int on = 2131429338 ;

        public static final int parentPanel = 2131429367 ;

        public static final int progress_circular = 2131429503 ;

        public static final int progress_horizontal = 2131429507 ;

        public static final int radio = 2131429577 ;

        public static final int right = 2131429690 ;

        public static final int right_icon = 2131429703 ;

        public static final int right_side = 2131429712 ;

        public static final int screen = 2131429895 ;

        public static final int scrollIndicatorDown = 2131429899 ;

        public static final int scrollIndicatorUp = 2131429900 ;

        public static final int scrollView = 2131429902 ;

        public static final int search_badge = 2131429914 ;

        public static final int search_bar = 2131429915 ;

        public static final int search_button = 2131429926 ;

        public static final int search_close_btn = 2131429928 ;

        public static final int search_edit_frame = 2131429929 ;

        public static final int search_go_btn = 2131429930 ;

        public static final int search_mag_icon = 2131429950 ;

        public static final int search_plate = 2131429951 ;

        public static final int search_src_text = 2131429969 ;

        public static final int search_voice_btn = 2131429981 ;

        public static final int select_dialog_listview = 2131429999 ;

        public static final int shortcut = 2131430075 ;

        public static final int spacer = 2131430165 ;

        public static final int split_action_bar = 2131430178 ;

        public static final int src_atop = 2131430185 ;

        public static final int src_in = 2131430187 ;

        public static final int src_over = 2131430188 ;

        public static final int start = 2131430192 ;

        public static final int status_bar_latest_event_content = 2131430204 ;

        public static final int submenuarrow = 2131430223 ;

        public static final int submit_area = 2131430225 ;

        public static final int tabMode = 2131430248 ;

        public static final int tag_accessibility_actions = 2131430257 ;

        public static final int tag_accessibility_clickable_spans = 2131430258 ;

        public static final int tag_accessibility_heading = 2131430259 ;

        public static final int tag_accessibility_pane_title = 2131430260 ;

        public static final int tag_screen_reader_focusable = 2131430275 ;

        public static final int tag_transition_group = 2131430277 ;

        public static final int tag_unhandled_key_event_manager = 2131430279 ;

        public static final int tag_unhandled_key_listeners = 2131430280 ;

        public static final int text = 2131430302 ;

        /**
         * Sorts before textSpacerNoButtons (2131430309) because the digit '2' (50) has a lower
         * code than 'S' (83). That is why text2 sits at 2131430303, just one above text.
         */
        public static final int text2 = 2131430303 ;

        public static final int textSpacerNoButtons = 2131430309 ;

        public static final int textSpacerNoTitle = 2131430310 ;

        public static final int time = 2131430361 ;

        public static final int title = 2131430392 ;

        public static final int titleDividerNoCustom = 2131430395 ;

        public static final int title_template = 2131430424 ;

        public static final int top = 2131430441 ;

        public static final int topPanel = 2131430442 ;

        public static final int tv_heads_up_comment = 2131430508 ;

        public static final int tv_heads_up_content = 2131430509 ;

        public static final int tv_heads_up_praise = 2131430510 ;

        public static final int tv_heads_up_title = 2131430511 ;

        public static final int unchecked = 2131430561 ;

        public static final int uniform = 2131430562 ;

        public static final int up = 2131430567 ;

        /**
         * The largest IdRes value, 2131430870. It lies below 2131623936, where LayoutRes starts,
         * leaving the two bands disjoint.
         */
        public static final int wrap_content = 2131430870 ;
    }


    /**
     * The highest band, 2131886087 through 2131887354. Its top value leaves 2147483647 -
     * 2131887354 = 15596293 of headroom below Integer.MAX_VALUE. Int arithmetic on these
     * constants, such as adding any two, overflows to a negative number.
     */
    public final static class StringRes {

        /**
         * Starts a run of twenty-seven consecutive values ending at
         * abc_toolbar_collapse_description, 2131886113 (2131886113 - 2131886087 + 1 = 27). After
         * that run, agreement_privacy jumps to 2131886146.
         */
        public static final int abc_action_bar_home_description = 2131886087 ;

        public static final int abc_action_bar_up_description = 2131886088 ;

        public static final int abc_action_menu_overflow_description = 2131886089 ;

        public static final int abc_action_mode_done = 2131886090 ;

        public static final int abc_activity_chooser_view_see_all = 2131886091 ;

        /**
         * Placed after abc_activity_chooser_view_see_all because, at the first difference, '_'
         * (95) sorts before 'c' (99). The values 2131886091 and 2131886092 follow the same order.
         */
        public static final int abc_activitychooserview_choose_application = 2131886092 ;

        public static final int abc_capital_off = 2131886093 ;

        public static final int abc_capital_on = 2131886094 ;

        public static final int abc_menu_alt_shortcut_label = 2131886095 ;

        public static final int abc_menu_ctrl_shortcut_label = 2131886096 ;

        public static final int abc_menu_delete_shortcut_label = 2131886097 ;

        public static final int abc_menu_enter_shortcut_label = 2131886098 ;

        public static final int abc_menu_function_shortcut_label = 2131886099 ;

        public static final int abc_menu_meta_shortcut_label = 2131886100 ;

        public static final int abc_menu_shift_shortcut_label = 2131886101 ;

        public static final int abc_menu_space_shortcut_label = 2131886102 ;

        public static final int abc_menu_sym_shortcut_label = 2131886103 ;

        public static final int abc_prepend_shortcut_label = 2131886104 ;

        public static final int abc_search_hint = 2131886105 ;

        public static final int abc_searchview_description_clear = 2131886106 ;

        public static final int abc_searchview_description_query = 2131886107 ;

        public static final int abc_searchview_description_search = 2131886108 ;

        public static final int abc_searchview_description_submit = 2131886109 ;

        public static final int abc_searchview_description_voice = 2131886110 ;

        public static final int abc_shareactionprovider_share_with = 2131886111 ;

        public static final int abc_shareactionprovider_share_with_application = 2131886112 ;

        public static final int abc_toolbar_collapse_description = 2131886113 ;

        public static final int agreement_privacy = 2131886146 ;

        public static final int app_name = 2131886189 ;

        public static final int channel_default_description = 2131886235 ;

        public static final int channel_default_name = 2131886236 ;

        public static final int channel_featured_news_description = 2131886238 ;

        public static final int channel_featured_news_name = 2131886239 ;

        public static final int channel_hot_news_description = 2131886240 ;

        public static final int channel_hot_news_name = 2131886241 ;

        public static final int channel_other_news_description = 2131886252 ;

        public static final int channel_other_news_name = 2131886253 ;

        public static final int common_utils_app_name = 2131886309 ;

        public static final int exit_message = 2131886403 ;

        /**
         * Like every field here, it is only an int constant. Whatever the name suggests, nothing
         * in this class reads it or attaches a meaning to it, so its role depends entirely on
         * callers.
         */
        public static final int is_push_flag = 2131886800 ;

        public static final int key_alert_exists = 2131886809 ;

        public static final int key_imei_requested = 2131886810 ;

        public static final int list_empty = 2131886828 ;

        public static final int oem_huawei_splash_alert_msg = 2131887004 ;

        public static final int oem_splash_alert_message = 2131887005 ;

        public static final int oppo_splash_alert_message = 2131887008 ;

        public static final int package_name = 2131887012 ;

        public static final int permission_dialog_cancel = 2131887016 ;

        public static final int permission_dialog_content = 2131887017 ;

        public static final int permission_dialog_ok = 2131887018 ;

        public static final int permission_dialog_title = 2131887019 ;

        public static final int privacy_dlg_content = 2131887045 ;

        public static final int privacy_dlg_content_part_privacy = 2131887046 ;

        public static final int privacy_dlg_content_part_software = 2131887047 ;

        public static final int privacy_dlg_title = 2131887048 ;

        public static final int search_menu_title = 2131887280 ;

        public static final int sp_splash_alert = 2131887327 ;

        public static final int splash_alert_btn_cancel = 2131887330 ;

        public static final int splash_alert_btn_summit = 2131887331 ;

        public static final int splash_alert_message = 2131887332 ;

        public static final int splash_alert_title = 2131887333 ;

        /**
         * The status_bar_notification_info_overflow field at 2131887340 and the string_ fields at
         * 2131887346 onward are not adjacent. Only the six string_http_ fields, 2131887346 to
         * 2131887351, form a run of consecutive values.
         */
        public static final int status_bar_notification_info_overflow = 2131887340 ;

        public static final int string_http_data_busy = 2131887346 ;

        public static final int string_http_data_connent_timeout = 2131887347 ;

        public static final int string_http_data_fail = 2131887348 ;

        public static final int string_http_data_nonet = 2131887349 ;

        public static final int string_http_data_user_nocheck = 2131887350 ;

        public static final int string_http_service_error = 2131887351 ;

        /**
         * The largest number in the whole file, 2131887354. Every value in every holder is
         * positive and fits in a Java int.
         */
        public static final int string_net_tips_text = 2131887354 ;
    }
}
