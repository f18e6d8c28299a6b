/*
 * Holds fixed int identifiers in three nested holder classes, labelled drawables, layouts and
 * views, and does nothing but store them. There are no methods and no mutable state; callers only
 * read static fields. Most fields carry their value in the declaration. The rest are assigned in
 * each class's static block and are read at run time from the initialized class. Within each
 * nested class the values rise with the names in declaration order, and the three classes occupy
 * ranges that do not overlap.
 */
package com.tencent.thinker.framework.base.download;

/**
 * Outer holder with no fields or methods of its own; it only scopes the three nested classes.
 * Callers must write the nested class name before each field, because some simple names appear in
 * more than one nested class with different values.
 */
public final class AppResourceIds {
    /**
     * Drawable group, spanning 2131230720 to 2131232402. Every value here is below the smallest
     * value in ViewResIds (2131427356), so a number from this class never equals one from the
     * other two groups. The names are declared in sorted order and the values climb with them, so
     * a misplaced new entry would show up as a break in the rising sequence.
     */
    public static final class DrawableResIds {
        /**
         * Start of an unbroken run: each following abc_ entry is exactly one more than the one
         * before, from 2131230720 here to 2131230805 at abc_vector_test, 86 entries in all. The
         * run ends there, so no entry can be found by adding an index to this first value.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230720;
        public static final int abc_action_bar_item_background_material = 2131230721;
        public static final int abc_btn_borderless_material = 2131230722;
        public static final int abc_btn_check_material = 2131230723;
        public static final int abc_btn_check_material_anim = 2131230724;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230725;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230726;
        public static final int abc_btn_colored_material = 2131230727;
        public static final int abc_btn_default_mtrl_shape = 2131230728;
        public static final int abc_btn_radio_material = 2131230729;
        public static final int abc_btn_radio_material_anim = 2131230730;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230731;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230732;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230733;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230734;
        public static final int abc_cab_background_internal_bg = 2131230735;
        public static final int abc_cab_background_top_material = 2131230736;
        public static final int abc_cab_background_top_mtrl_alpha = 2131230737;
        public static final int abc_control_background_material = 2131230738;
        public static final int abc_dialog_material_background = 2131230739;
        public static final int abc_edit_text_material = 2131230740;
        public static final int abc_ic_ab_back_material = 2131230741;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230742;
        public static final int abc_ic_clear_material = 2131230743;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230744;
        public static final int abc_ic_go_search_api_material = 2131230745;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230746;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230747;
        public static final int abc_ic_menu_overflow_material = 2131230748;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230749;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230750;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230751;
        public static final int abc_ic_search_api_material = 2131230752;
        public static final int abc_ic_star_black_16dp = 2131230753;
        public static final int abc_ic_star_black_36dp = 2131230754;
        public static final int abc_ic_star_black_48dp = 2131230755;
        public static final int abc_ic_star_half_black_16dp = 2131230756;
        public static final int abc_ic_star_half_black_36dp = 2131230757;
        public static final int abc_ic_star_half_black_48dp = 2131230758;
        public static final int abc_ic_voice_search_api_material = 2131230759;
        public static final int abc_item_background_holo_dark = 2131230760;
        public static final int abc_item_background_holo_light = 2131230761;
        public static final int abc_list_divider_material = 2131230762;
        public static final int abc_list_divider_mtrl_alpha = 2131230763;
        public static final int abc_list_focused_holo = 2131230764;
        public static final int abc_list_longpressed_holo = 2131230765;
        public static final int abc_list_pressed_holo_dark = 2131230766;
        public static final int abc_list_pressed_holo_light = 2131230767;
        public static final int abc_list_selector_background_transition_holo_dark = 2131230768;
        public static final int abc_list_selector_background_transition_holo_light = 2131230769;
        public static final int abc_list_selector_disabled_holo_dark = 2131230770;
        public static final int abc_list_selector_disabled_holo_light = 2131230771;
        public static final int abc_list_selector_holo_dark = 2131230772;
        public static final int abc_list_selector_holo_light = 2131230773;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230774;
        public static final int abc_popup_background_mtrl_mult = 2131230775;
        public static final int abc_ratingbar_indicator_material = 2131230776;
        public static final int abc_ratingbar_material = 2131230777;
        public static final int abc_ratingbar_small_material = 2131230778;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230779;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230780;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230781;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230782;
        public static final int abc_scrubber_track_mtrl_alpha = 2131230783;
        public static final int abc_seekbar_thumb_material = 2131230784;
        public static final int abc_seekbar_tick_mark_material = 2131230785;
        public static final int abc_seekbar_track_material = 2131230786;
        public static final int abc_spinner_mtrl_am_alpha = 2131230787;
        public static final int abc_spinner_textfield_background_material = 2131230788;
        public static final int abc_switch_thumb_material = 2131230789;
        public static final int abc_switch_track_mtrl_alpha = 2131230790;
        public static final int abc_tab_indicator_material = 2131230791;
        public static final int abc_tab_indicator_mtrl_alpha = 2131230792;
        public static final int abc_text_cursor_material = 2131230793;
        public static final int abc_text_select_handle_left_mtrl_dark = 2131230794;
        public static final int abc_text_select_handle_left_mtrl_light = 2131230795;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131230796;
        public static final int abc_text_select_handle_middle_mtrl_light = 2131230797;
        public static final int abc_text_select_handle_right_mtrl_dark = 2131230798;
        public static final int abc_text_select_handle_right_mtrl_light = 2131230799;
        public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
        public static final int abc_textfield_default_mtrl_alpha = 2131230801;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
        public static final int abc_textfield_search_material = 2131230804;
        public static final int abc_vector_test = 2131230805;
        /**
         * After abc_vector_test (2131230805) the sequence jumps to 2131230824, a gap of 19 numbers
         * with no field in this class, so not every number inside the group's range has a name
         * here.
         */
        public static final int appwall_button = 2131230824;
        public static final int appwall_button_press = 2131230825;
        public static final int bg_slidinglayout_shadow = 2131230873;
        public static final int btn_checkbox_checked_mtrl = 2131230891;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230892;
        public static final int btn_checkbox_unchecked_mtrl = 2131230893;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230894;
        public static final int btn_radio_off_mtrl = 2131230903;
        public static final int btn_radio_off_to_on_mtrl_animation = 2131230904;
        public static final int btn_radio_on_mtrl = 2131230905;
        public static final int btn_radio_on_to_off_mtrl_animation = 2131230906;
        public static final int channel_logo = 2131230948;
        public static final int common_empty_error_bg = 2131231013;
        public static final int detail_server_error = 2131231068;
        public static final int dialog_privacy_bg = 2131231092;
        public static final int dialog_privacy_button_selector_confirm = 2131231093;
        /**
         * Declared blank final, so its value comes only from the static block below. Reading it
         * forces DrawableResIds to initialize first, and the compiler does not copy the number
         * into calling classes. It also cannot serve as a switch case label or annotation value,
         * unlike the initialized fields around it.
         */
        public static final int download_continue;
        public static final int download_pause;
        public static final int kuaibao_logo_text = 2131231436;
        public static final int launch_bg = 2131231439;
        public static final int launch_bg_for_cold_start = 2131231440;
        public static final int list_icon_place = 2131231480;
        public static final int mini_app_privacy_bg = 2131231656;
        public static final int miniapp_titlebar_exit = 2131231661;
        public static final int miniapp_titlebar_exit_dark = 2131231662;
        public static final int miniapp_titlebar_more = 2131231663;
        public static final int miniapp_titlebar_more_dark = 2131231664;
        public static final int notification_action_background = 2131231712;
        public static final int notification_bg = 2131231713;
        public static final int notification_bg_low = 2131231714;
        public static final int notification_bg_low_normal = 2131231715;
        public static final int notification_bg_low_pressed = 2131231716;
        public static final int notification_bg_normal = 2131231717;
        public static final int notification_bg_normal_pressed = 2131231718;
        /**
         * Another blank final kept in sorted position. Its value, 2131231719 from the static
         * block, falls between notification_bg_normal_pressed (2131231718) and
         * notification_icon_background (2131231720), so the one-step run continues even though the
         * number is not written on this line.
         */
        public static final int notification_icon;
        public static final int notification_icon_background = 2131231720;
        public static final int notification_template_icon_bg = 2131231721;
        public static final int notification_template_icon_low_bg = 2131231722;
        public static final int notification_tile_bg = 2131231723;
        public static final int notify_panel_notification_icon_bg = 2131231724;
        public static final int oem_dialog_common_button_selector = 2131231726;
        public static final int oem_init_dialog_bg = 2131231727;
        public static final int progress_bar_background = 2131231775;
        public static final int progress_style = 2131231779;
        /**
         * Both push_download fields are assigned in the static block, 2131231792 and 2131231793.
         * Java requires each blank final to be assigned exactly once in a static initializer, so
         * dropping either assignment, or adding a declaration with neither an initializer nor an
         * assignment, fails to compile.
         */
        public static final int push_download_complete_icon;
        public static final int push_download_icon;
        public static final int shape_user_activity_goto_bg = 2131232137;
        public static final int small_program_view_bg = 2131232167;
        public static final int small_program_view_bg_dark = 2131232168;
        public static final int tips_icon_happy = 2131232245;
        public static final int tips_icon_light = 2131232246;
        public static final int tips_icon_success_new = 2131232247;
        public static final int tips_icon_unhappy = 2131232248;
        public static final int tooltip_frame_dark = 2131232281;
        public static final int tooltip_frame_light = 2131232282;
        public static final int transparent_pic = 2131232302;
        public static final int video_adjust_progressbar_color = 2131232335;
        /**
         * Highest value in the drawable group, 2131232402; an entry added after it in sorted order
         * must take a larger value to keep the rising sequence.
         */
        public static final int volume_lv2 = 2131232402;

        // Set at class initialization, so these are not compile-time constants.
        static {
            // These assignments run once, in textual order, when DrawableResIds is first
            // initialized. download_continue and download_pause get consecutive values, 2131231128
            // and 2131231129, matching their adjacent declarations between
            // dialog_privacy_button_selector_confirm (2131231093) and kuaibao_logo_text
            // (2131231436).
            download_continue = 2131231128;
            download_pause = 2131231129;
            // notification_icon receives 2131231719, the one value otherwise missing from the
            // 2131231712 to 2131231724 run of notification entries declared above.
            notification_icon = 2131231719;
            push_download_complete_icon = 2131231792;
            push_download_icon = 2131231793;
        }
    }
    /**
     * Layout group, spanning 2131623936 to 2131624993, entirely above every value in the other two
     * classes. It shares three simple names with ViewResIds: detail_web_view_place_holder,
     * empty_layout and loading_layout. Those names hold different numbers there, so an unqualified
     * name copied from one class to the other changes meaning.
     */
    public static final class LayoutResIds {
        /**
         * First of 28 consecutive abc_ layout values, running from 2131623936 to abc_tooltip at
         * 2131623963. The next field, activity_sliding_back, jumps to 2131624012.
         */
        public static final int abc_action_bar_title_item = 2131623936;
        public static final int abc_action_bar_up_container = 2131623937;
        public static final int abc_action_menu_item_layout = 2131623938;
        public static final int abc_action_menu_layout = 2131623939;
        public static final int abc_action_mode_bar = 2131623940;
        public static final int abc_action_mode_close_item_material = 2131623941;
        public static final int abc_activity_chooser_view = 2131623942;
        public static final int abc_activity_chooser_view_list_item = 2131623943;
        public static final int abc_alert_dialog_button_bar_material = 2131623944;
        public static final int abc_alert_dialog_material = 2131623945;
        public static final int abc_alert_dialog_title_material = 2131623946;
        public static final int abc_cascading_menu_item_layout = 2131623947;
        public static final int abc_dialog_title_material = 2131623948;
        public static final int abc_expanded_menu_layout = 2131623949;
        public static final int abc_list_menu_item_checkbox = 2131623950;
        public static final int abc_list_menu_item_icon = 2131623951;
        public static final int abc_list_menu_item_layout = 2131623952;
        public static final int abc_list_menu_item_radio = 2131623953;
        public static final int abc_popup_menu_header_item_layout = 2131623954;
        public static final int abc_popup_menu_item_layout = 2131623955;
        public static final int abc_screen_content_include = 2131623956;
        public static final int abc_screen_simple = 2131623957;
        public static final int abc_screen_simple_overlay_action_mode = 2131623958;
        public static final int abc_screen_toolbar = 2131623959;
        public static final int abc_search_dropdown_item_icons_2line = 2131623960;
        public static final int abc_search_view = 2131623961;
        public static final int abc_select_dialog_material = 2131623962;
        public static final int abc_tooltip = 2131623963;
        public static final int activity_sliding_back = 2131624012;
        public static final int common_empty_and_error_layout = 2131624105;
        public static final int common_privacy_dialog = 2131624106;
        public static final int custom_dialog = 2131624111;
        /**
         * Same name as ViewResIds.detail_web_view_place_holder, but 2131624146 here against
         * 2131428068 there; the two are not interchangeable.
         */
        public static final int detail_web_view_place_holder = 2131624146;
        public static final int dialog_privacy_agreement = 2131624153;
        /**
         * The only two blank finals in this class. The static block assigns them 2131624170 and
         * 2131624171, which fall between dialog_privacy_agreement (2131624153) and empty_layout
         * (2131624174) and so keep the sorted order. Code that needs a constant expression, such
         * as a switch case, cannot use them.
         */
        public static final int download_notification_layout;
        public static final int download_notification_layout_normal;
        /**
         * LayoutResIds.empty_layout is 2131624174 while ViewResIds.empty_layout is 2131428174, a
         * difference of 196000. For detail_web_view_place_holder the difference is 196078, so
         * there is no fixed offset between a layout entry and its view namesake.
         */
        public static final int empty_layout = 2131624174;
        public static final int fragment_oem_init_dialog_layout = 2131624216;
        /**
         * Also duplicated in ViewResIds, where loading_layout is 2131428912 rather than
         * 2131624518.
         */
        public static final int loading_layout = 2131624518;
        public static final int notification_action = 2131624640;
        public static final int notification_action_tombstone = 2131624641;
        public static final int notification_media_action = 2131624642;
        public static final int notification_media_cancel_action = 2131624643;
        public static final int notification_template_big_media = 2131624645;
        public static final int notification_template_big_media_custom = 2131624646;
        public static final int notification_template_big_media_narrow = 2131624647;
        public static final int notification_template_big_media_narrow_custom = 2131624648;
        public static final int notification_template_custom_big = 2131624649;
        public static final int notification_template_icon_group = 2131624650;
        public static final int notification_template_lines_media = 2131624651;
        public static final int notification_template_media = 2131624652;
        public static final int notification_template_media_custom = 2131624653;
        public static final int notification_template_part_chronometer = 2131624654;
        public static final int notification_template_part_time = 2131624655;
        public static final int select_dialog_item_material = 2131624768;
        public static final int select_dialog_multichoice_material = 2131624769;
        public static final int select_dialog_singlechoice_material = 2131624770;
        public static final int small_program_style_view = 2131624777;
        public static final int stateful_loading_view = 2131624779;
        public static final int support_simple_spinner_dropdown_item = 2131624787;
        /**
         * Largest value in the layout group and in the whole file, 2131624993.
         */
        public static final int view_stub_error_layout = 2131624993;

        // Set at class initialization, so these are not compile-time constants.
        static {
            // Runs when LayoutResIds is first initialized. Reading either of these two fields
            // triggers it, but reading an initialized field of this class does not, because those
            // are constant variables the compiler resolves without initializing the class.
            download_notification_layout = 2131624170;
            download_notification_layout_normal = 2131624171;
        }
    }
    /**
     * View group, spanning 2131427356 to 2131430870, strictly between the drawable and layout
     * ranges. Names mix underscores and camel case, and they are ordered by character code, so
     * uppercase sorts before lowercase and digits before underscores. For example,
     * downLoadProgress comes before download_icon, and action0 before action_bar.
     */
    public static final class ViewResIds {
        /**
         * Sole accessibility_action entry and the smallest value in this class; the 32
         * custom-action entries that follow climb one step at a time up to 2131427388.
         */
        public static final int accessibility_action_clickable_span = 2131427356;
        /**
         * The custom-action suffixes are ordered as text, not as numbers: _0, _1, _10 through _19,
         * then _2, and so on. So _0 is 2131427357, _1 is 2131427358 and _10 is 2131427359, while
         * _2 lands at 2131427369, right after _19 at 2131427368. The suffix cannot be added to a
         * base value to reach an entry.
         */
        public static final int accessibility_custom_action_0 = 2131427357;
        public static final int accessibility_custom_action_1 = 2131427358;
        public static final int accessibility_custom_action_10 = 2131427359;
        public static final int accessibility_custom_action_11 = 2131427360;
        public static final int accessibility_custom_action_12 = 2131427361;
        public static final int accessibility_custom_action_13 = 2131427362;
        public static final int accessibility_custom_action_14 = 2131427363;
        public static final int accessibility_custom_action_15 = 2131427364;
        public static final int accessibility_custom_action_16 = 2131427365;
        public static final int accessibility_custom_action_17 = 2131427366;
        public static final int accessibility_custom_action_18 = 2131427367;
        public static final int accessibility_custom_action_19 = 2131427368;
        public static final int accessibility_custom_action_2 = 2131427369;
        public static final int accessibility_custom_action_20 = 2131427370;
        public static final int accessibility_custom_action_21 = 2131427371;
        public static final int accessibility_custom_action_22 = 2131427372;
        public static final int accessibility_custom_action_23 = 2131427373;
        public static final int accessibility_custom_action_24 = 2131427374;
        public static final int accessibility_custom_action_25 = 2131427375;
        public static final int accessibility_custom_action_26 = 2131427376;
        public static final int accessibility_custom_action_27 = 2131427377;
        public static final int accessibility_custom_action_28 = 2131427378;
        public static final int accessibility_custom_action_29 = 2131427379;
        public static final int accessibility_custom_action_3 = 2131427380;
        public static final int accessibility_custom_action_30 = 2131427381;
        public static final int accessibility_custom_action_31 = 2131427382;
        public static final int accessibility_custom_action_4 = 2131427383;
        public static final int accessibility_custom_action_5 = 2131427384;
        public static final int accessibility_custom_action_6 = 2131427385;
        public static final int accessibility_custom_action_7 = 2131427386;
        public static final int accessibility_custom_action_8 = 2131427387;
        public static final int accessibility_custom_action_9 = 2131427388;
        /**
         * action0 (2131427395) sorts before action_bar (2131427396) because the digit's character
         * code is lower than the underscore's. The run then skips 2131427403 between
         * action_bar_title and action_container, and 2131427413 before action_text.
         */
        public static final int action0 = 2131427395;
        public static final int action_bar = 2131427396;
        public static final int action_bar_activity_content = 2131427397;
        public static final int action_bar_container = 2131427398;
        public static final int action_bar_root = 2131427399;
        public static final int action_bar_spinner = 2131427400;
        public static final int action_bar_subtitle = 2131427401;
        public static final int action_bar_title = 2131427402;
        public static final int action_container = 2131427404;
        public static final int action_context_bar = 2131427405;
        public static final int action_divider = 2131427406;
        public static final int action_image = 2131427407;
        public static final int action_menu_divider = 2131427408;
        public static final int action_menu_presenter = 2131427409;
        public static final int action_mode_bar = 2131427410;
        public static final int action_mode_bar_stub = 2131427411;
        public static final int action_mode_close_button = 2131427412;
        public static final int action_text = 2131427414;
        public static final int actions = 2131427421;
        public static final int activity_chooser_view_content = 2131427424;
        public static final int add = 2131427462;
        public static final int agree = 2131427479;
        public static final int alertTitle = 2131427481;
        public static final int always = 2131427487;
        public static final int async = 2131427516;
        public static final int automatic = 2131427539;
        public static final int beginning = 2131427584;
        public static final int bg_image = 2131427586;
        public static final int big_word = 2131427593;
        public static final int blocking = 2131427622;
        public static final int bottom = 2131427630;
        public static final int bottom_divider = 2131427636;
        public static final int buttonPanel = 2131427686;
        public static final int cancel_action = 2131427696;
        public static final int center = 2131427733;
        public static final int centerCrop = 2131427734;
        public static final int centerInside = 2131427735;
        public static final int checkbox = 2131427792;
        public static final int checked = 2131427793;
        public static final int chronometer = 2131427798;
        public static final int collapseActionView = 2131427831;
        public static final int comment_empty_wording = 2131427863;
        public static final int content = 2131427954;
        public static final int contentPanel = 2131427955;
        public static final int custom = 2131427996;
        public static final int customPanel = 2131427997;
        public static final int decor_content_parent = 2131428033;
        public static final int default_activity_button = 2131428035;
        /**
         * Same simple name as LayoutResIds.detail_web_view_place_holder but a different value,
         * 2131428068; each use has to name its class explicitly.
         */
        public static final int detail_web_view_place_holder = 2131428068;
        public static final int dialog_button = 2131428076;
        public static final int disableHome = 2131428089;
        public static final int disagree = 2131428091;
        /**
         * First of seven blank finals in a row, assigned 2131428142 through 2131428151 in the
         * static block below. Those numbers are not all consecutive: 2131428143, 2131428144 and
         * 2131428146 are skipped, so the other download fields cannot be computed by adding an
         * index to downLoadProgress.
         */
        public static final int downLoadProgress;
        public static final int download_icon;
        public static final int download_layout;
        public static final int download_notification_but;
        public static final int download_notification_but_state;
        public static final int download_notification_img;
        public static final int download_notification_txt;
        public static final int edit_query = 2131428164;
        public static final int emptyLayoutStub = 2131428171;
        public static final int empty_img = 2131428173;
        /**
         * ViewResIds.empty_layout, 2131428174, directly after empty_img (2131428173). The layout
         * group's empty_layout is a separate value, 2131624174.
         */
        public static final int empty_layout = 2131428174;
        public static final int empty_text_notice = 2131428179;
        public static final int end = 2131428180;
        public static final int end_padder = 2131428182;
        public static final int errorLayoutStub = 2131428186;
        public static final int error_layout = 2131428187;
        public static final int expand_activities_button = 2131428200;
        public static final int expanded_menu = 2131428204;
        public static final int face = 2131428212;
        public static final int fitCenter = 2131428228;
        public static final int fitEnd = 2131428229;
        public static final int fitStart = 2131428230;
        public static final int fitXY = 2131428231;
        public static final int fitYStart = 2131428232;
        public static final int forever = 2131428282;
        public static final int glide_custom_view_target_tag = 2131428343;
        public static final int golden = 2131428358;
        public static final int gone = 2131428360;
        public static final int goto_splash = 2131428364;
        public static final int group_divider = 2131428367;
        public static final int hardware = 2131428389;
        public static final int home = 2131428432;
        public static final int homeAsUp = 2131428433;
        public static final int hot_or_new = 2131428446;
        public static final int icon = 2131428453;
        public static final int icon_group = 2131428463;
        public static final int ifRoom = 2131428474;
        public static final int image = 2131428477;
        public static final int info = 2131428584;
        public static final int invisible = 2131428626;
        public static final int italic = 2131428629;
        public static final int item_touch_helper_previous_elevation = 2131428662;
        public static final int left = 2131428763;
        /**
         * line1 and line3 hold consecutive values, 2131428810 and 2131428811, with no line2
         * between them, so a digit in a field name gives no offset for its value.
         */
        public static final int line1 = 2131428810;
        public static final int line3 = 2131428811;
        public static final int listMode = 2131428820;
        public static final int list_item = 2131428834;
        public static final int loadingLayoutStub = 2131428902;
        public static final int loading_anim = 2131428905;
        /**
         * Its layout-group namesake is 2131624518; this view-group entry is 2131428912.
         */
        public static final int loading_layout = 2131428912;
        public static final int lottie_layer_name = 2131428947;
        public static final int mask = 2131428977;
        public static final int matrix = 2131428983;
        public static final int media_actions = 2131428989;
        public static final int message = 2131429076;
        public static final int middle = 2131429086;
        public static final int middle_divider = 2131429087;
        public static final int multiply = 2131429183;
        public static final int never = 2131429243;
        public static final int none = 2131429276;
        public static final int normal = 2131429277;
        public static final int notification_background = 2131429317;
        public static final int notification_main_column = 2131429318;
        public static final int notification_main_column_container = 2131429319;
        public static final int oem_dialog_message = 2131429326;
        public static final int oem_dialog_more = 2131429327;
        public static final int oem_dialog_negative = 2131429328;
        public static final int oem_dialog_positive = 2131429329;
        public static final int oem_dialog_privacy_ll = 2131429330;
        public static final int oem_dialog_tips = 2131429331;
        public static final int oem_dialog_title = 2131429332;
        public static final int off = 2131429336;
        public static final int on = 2131429338;
        public static final int packed = 2131429363;
        public static final int parent = 2131429365;
        public static final int parentPanel = 2131429367;
        public static final int percent = 2131429379;
        /**
         * Blank final set to 2131429501 in the static block, which places it between percent
         * (2131429379) and progress_circular (2131429503) by value as well as by name. It is the
         * only deferred field in this class outside the download run, so moving or renaming it
         * means updating its assignment below as well.
         */
        public static final int progressPercent;
        public static final int progress_circular = 2131429503;
        public static final int progress_horizontal = 2131429507;
        public static final int quit_icon = 2131429569;
        public static final int radio = 2131429577;
        public static final int restart = 2131429676;
        public static final int reverse = 2131429684;
        public static final int right = 2131429690;
        public static final int right_icon = 2131429703;
        public static final int right_side = 2131429712;
        public static final int screen = 2131429895;
        public static final int scrollIndicatorDown = 2131429899;
        public static final int scrollIndicatorUp = 2131429900;
        public static final int scrollView = 2131429902;
        public static final int search_badge = 2131429914;
        public static final int search_bar = 2131429915;
        public static final int search_button = 2131429926;
        public static final int search_close_btn = 2131429928;
        public static final int search_edit_frame = 2131429929;
        public static final int search_go_btn = 2131429930;
        public static final int search_mag_icon = 2131429950;
        public static final int search_plate = 2131429951;
        public static final int search_src_text = 2131429969;
        public static final int search_voice_btn = 2131429981;
        public static final int select_dialog_listview = 2131429999;
        public static final int share_icon = 2131430053;
        public static final int shortcut = 2131430075;
        public static final int showCustom = 2131430076;
        public static final int showHome = 2131430077;
        public static final int showTitle = 2131430078;
        public static final int skin_view_tag_attr_id = 2131430095;
        public static final int sliding_pane = 2131430107;
        public static final int software = 2131430156;
        public static final int spacer = 2131430165;
        public static final int split_action_bar = 2131430178;
        public static final int spread = 2131430183;
        public static final int spread_inside = 2131430184;
        public static final int src_atop = 2131430185;
        public static final int src_in = 2131430187;
        public static final int src_over = 2131430188;
        public static final int start = 2131430192;
        public static final int status_bar_latest_event_content = 2131430204;
        public static final int submenuarrow = 2131430223;
        public static final int submit_area = 2131430225;
        public static final int tabMode = 2131430248;
        public static final int tag_accessibility_actions = 2131430257;
        public static final int tag_accessibility_clickable_spans = 2131430258;
        public static final int tag_accessibility_heading = 2131430259;
        public static final int tag_accessibility_pane_title = 2131430260;
        public static final int tag_screen_reader_focusable = 2131430275;
        public static final int tag_transition_group = 2131430277;
        public static final int tag_unhandled_key_event_manager = 2131430279;
        public static final int tag_unhandled_key_listeners = 2131430280;
        public static final int text = 2131430302;
        public static final int text2 = 2131430303;
        public static final int textSpacerNoButtons = 2131430309;
        public static final int textSpacerNoTitle = 2131430310;
        public static final int time = 2131430361;
        public static final int tips = 2131430372;
        public static final int title = 2131430392;
        public static final int titleDividerNoCustom = 2131430395;
        public static final int title_template = 2131430424;
        public static final int top = 2131430441;
        public static final int topPanel = 2131430442;
        public static final int top_divider = 2131430451;
        public static final int unchecked = 2131430561;
        public static final int uniform = 2131430562;
        public static final int up = 2131430567;
        public static final int useLogo = 2131430593;
        public static final int withText = 2131430862;
        public static final int wrap = 2131430868;
        /**
         * Largest value in the view group, 2131430870, still below the layout group's smallest,
         * 2131623936.
         */
        public static final int wrap_content = 2131430870;

        // Set at class initialization, so these are not compile-time constants.
        static {
            // Executed in textual order the first time ViewResIds is initialized, which a read of
            // any of these eight fields triggers. The first seven assignments cover the
            // download-named fields declared together above.
            downLoadProgress = 2131428142;
            download_icon = 2131428145;
            download_layout = 2131428147;
            download_notification_but = 2131428148;
            download_notification_but_state = 2131428149;
            download_notification_img = 2131428150;
            download_notification_txt = 2131428151;
            // Assigned after the download group although declared much lower. The order of these
            // assignments does not matter, since none of them reads another field.
            progressPercent = 2131429501;
        }
    }
}
