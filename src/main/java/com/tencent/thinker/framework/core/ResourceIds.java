/*
 * Holds fixed int identifiers in three nested groups, StringIds, LayoutIds and ViewIds, with no
 * methods and no mutable state. Most fields are compile-time constants, so javac copies their
 * values into every class that reads them, and a changed value only reaches callers once they are
 * recompiled. A few fields in each group are blank finals set in a static block instead; these are
 * read at run time and cause the nested class to be initialized on first use. The value ranges of
 * the three groups do not overlap, so a number alone tells which group it came from.
 */
package com.tencent.thinker.framework.core;

/**
 * Final and holding only nested classes, so callers always reach a value through a two-part path
 * such as ResourceIds.StringIds.app_name.
 */
public final class ResourceIds
{
    /**
     * Values here run from 2131886087 (abc_action_bar_home_description) up to 2131887354
     * (string_net_tips_text). Fields are declared mostly by name, not by value, so declaration
     * order says nothing reliable about numeric order.
     */
    public static final class StringIds
    {
        /**
         * The 27 abc_ fields through abc_toolbar_collapse_description take every value from
         * 2131886087 to 2131886113 with no gaps, each one above the field before it.
         */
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

        /**
         * The values jump here from 2131886113 to 2131886146, so numbers in this group are not
         * contiguous and no field can be derived from its neighbour.
         */
        public static final int agreement_privacy = 2131886146;

        /**
         * Blank final: the static block below must assign it exactly once or the class will not
         * compile. Because it is not a constant variable, it cannot be used as a switch case label
         * or an annotation argument, unlike the fields with initializers.
         */
        public static final int fhd;

        public static final int hd;

        public static final int msd;

        public static final int sd;

        public static final int shd;

        /**
         * Declared after the five blank finals but numerically below most of them: app_name is
         * 2131886189 while fhd is 2131886417.
         */
        public static final int app_name = 2131886189;

        public static final int common_utils_app_name = 2131886309;

        public static final int exit_message = 2131886403;

        public static final int is_push_flag = 2131886800;

        public static final int key_alert_exists = 2131886809;

        public static final int key_imei_requested = 2131886810;

        public static final int list_empty = 2131886828;

        /**
         * mp4 (2131886950) and msd (2131886951) are adjacent values even though they are declared
         * far apart.
         */
        public static final int mp4 = 2131886950;

        public static final int oem_huawei_splash_alert_msg = 2131887004;

        public static final int oem_splash_alert_message = 2131887005;

        public static final int oppo_splash_alert_message = 2131887008;

        public static final int permission_dialog_cancel = 2131887016;

        public static final int permission_dialog_content = 2131887017;

        public static final int permission_dialog_ok = 2131887018;

        public static final int permission_dialog_title = 2131887019;

        public static final int privacy_dlg_content = 2131887045;

        public static final int privacy_dlg_content_part_privacy = 2131887046;

        public static final int privacy_dlg_content_part_software = 2131887047;

        public static final int privacy_dlg_title = 2131887048;

        public static final int search_menu_title = 2131887280;

        public static final int sp_splash_alert = 2131887327;

        public static final int splash_alert_btn_cancel = 2131887330;

        public static final int splash_alert_btn_summit = 2131887331;

        public static final int splash_alert_message = 2131887332;

        public static final int splash_alert_title = 2131887333;

        public static final int status_bar_notification_info_overflow = 2131887340;

        public static final int string_http_data_busy = 2131887346;

        public static final int string_http_data_connent_timeout = 2131887347;

        public static final int string_http_data_fail = 2131887348;

        public static final int string_http_data_nonet = 2131887349;

        public static final int string_http_data_user_nocheck = 2131887350;

        public static final int string_http_service_error = 2131887351;

        /**
         * Largest value in StringIds; any new field here that must keep the group's range would
         * have to stay below 2131623936 of LayoutIds only if ranges are meant to stay apart, which
         * the current values do.
         */
        public static final int string_net_tips_text = 2131887354;

        // Assigned at class init so the values are not inlined as compile-time constants
        static
        {
            // The five assignments are independent of each other, so their order inside the block
            // does not matter; removing any one of them breaks compilation because each field is a
            // blank final.
            fhd = 2131886417;
            hd = 2131886478;
            msd = 2131886951;
            sd = 2131887264;
            shd = 2131887313;
        }
    }

    /**
     * Values here run from 2131623936 (abc_action_bar_title_item) up to 2131625060
     * (widget_video_view, set in the static block), well below the StringIds range.
     */
    public static final class LayoutIds
    {
        /**
         * The 28 abc_ fields through abc_tooltip take every value from 2131623936 to 2131623963,
         * one per field, in declaration order.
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

        /**
         * A field with this same name also exists in ViewIds, with the different value 2131428068.
         * Code that statically imports both nested classes cannot use the bare name, so always
         * qualify it with the group it belongs to.
         */
        public static final int detail_web_view_place_holder = 2131624146;

        public static final int support_simple_spinner_dropdown_item = 2131624787;

        /**
         * Blank final assigned in the static block below; read at run time rather than inlined
         * into callers.
         */
        public static final int widget_video_compat_view;

        public static final int widget_video_view;

        /**
         * Declared after the blank finals but valued below them: 2131624012 here against
         * 2131625059 for widget_video_compat_view.
         */
        public static final int activity_sliding_back = 2131624012;

        public static final int custom_dialog = 2131624111;

        public static final int dialog_privacy_agreement = 2131624153;

        public static final int fragment_oem_init_dialog_layout = 2131624216;

        public static final int notification_action = 2131624640;

        public static final int notification_action_tombstone = 2131624641;

        public static final int notification_media_action = 2131624642;

        public static final int notification_media_cancel_action = 2131624643;

        /**
         * No field takes 2131624644, the value between notification_media_cancel_action and this
         * one, so do not assume neighbouring fields differ by exactly one.
         */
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

        // Assigned at class init so the values are not inlined as compile-time constants
        static
        {
            // Both values sit at the top of this group's range, above every field with an
            // initializer, which keeps them apart from the other layout values.
            widget_video_compat_view = 2131625059;
            widget_video_view = 2131625060;
        }
    }

    /**
     * Values here run from 2131427356 (accessibility_action_clickable_span) up to 2131430870
     * (wrap_content), the lowest range of the three groups.
     */
    public static final class ViewIds
    {
        public static final int accessibility_action_clickable_span = 2131427356;

        /**
         * The accessibility_custom_action_ fields are ordered by name as text, so _10 follows _1
         * and _2 follows _19. The 32 fields take every value from 2131427357 to 2131427388 in that
         * text order: _2 is 2131427369, not 2131427359. A field's value therefore cannot be
         * computed from its numeric suffix.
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

        public static final int async = 2131427516;

        public static final int blocking = 2131427622;

        public static final int bottom = 2131427630;

        public static final int buttonPanel = 2131427686;

        public static final int cancel_action = 2131427696;

        public static final int checkbox = 2131427792;

        public static final int checked = 2131427793;

        public static final int chronometer = 2131427798;

        public static final int content = 2131427954;

        public static final int contentPanel = 2131427955;

        public static final int custom = 2131427996;

        public static final int customPanel = 2131427997;

        public static final int decor_content_parent = 2131428033;

        public static final int default_activity_button = 2131428035;

        /**
         * Same name as the field in LayoutIds, but a different value; the two are not
         * interchangeable even though their names match.
         */
        public static final int detail_web_view_place_holder = 2131428068;

        public static final int dialog_button = 2131428076;

        public static final int edit_query = 2131428164;

        public static final int end = 2131428180;

        public static final int end_padder = 2131428182;

        public static final int expand_activities_button = 2131428200;

        public static final int expanded_menu = 2131428204;

        public static final int forever = 2131428282;

        public static final int group_divider = 2131428367;

        public static final int home = 2131428432;

        public static final int icon = 2131428453;

        public static final int icon_group = 2131428463;

        public static final int image = 2131428477;

        public static final int info = 2131428584;

        public static final int italic = 2131428629;

        public static final int left = 2131428763;

        /**
         * line1 is 2131428810 and line3 is 2131428811; no line2 field exists between them.
         */
        public static final int line1 = 2131428810;

        public static final int line3 = 2131428811;

        public static final int listMode = 2131428820;

        public static final int list_item = 2131428834;

        public static final int mask = 2131428977;

        public static final int media_actions = 2131428989;

        public static final int message = 2131429076;

        public static final int multiply = 2131429183;

        public static final int none = 2131429276;

        public static final int normal = 2131429277;

        public static final int notification_background = 2131429317;

        public static final int notification_main_column = 2131429318;

        public static final int notification_main_column_container = 2131429319;

        /**
         * The seven oem_dialog_ fields take every value from 2131429326 to 2131429332 in
         * declaration order.
         */
        public static final int oem_dialog_message = 2131429326;

        public static final int oem_dialog_more = 2131429327;

        public static final int oem_dialog_negative = 2131429328;

        public static final int oem_dialog_positive = 2131429329;

        public static final int oem_dialog_privacy_ll = 2131429330;

        public static final int oem_dialog_tips = 2131429331;

        public static final int oem_dialog_title = 2131429332;

        public static final int off = 2131429336;

        public static final int on = 2131429338;

        public static final int parentPanel = 2131429367;

        public static final int progress_circular = 2131429503;

        public static final int progress_horizontal = 2131429507;

        public static final int radio = 2131429577;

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

        public static final int shortcut = 2131430075;

        public static final int sliding_pane = 2131430107;

        public static final int spacer = 2131430165;

        public static final int split_action_bar = 2131430178;

        public static final int src_atop = 2131430185;

        public static final int src_in = 2131430187;

        public static final int src_over = 2131430188;

        public static final int start = 2131430192;

        public static final int status_bar_latest_event_content = 2131430204;

        public static final int submenuarrow = 2131430223;

        public static final int submit_area = 2131430225;

        public static final int tabMode = 2131430248;

        /**
         * The tag_ fields are not contiguous: tag_accessibility_pane_title is 2131430260 while
         * tag_screen_reader_focusable is 2131430275.
         */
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

        public static final int title = 2131430392;

        public static final int titleDividerNoCustom = 2131430395;

        public static final int title_template = 2131430424;

        public static final int top = 2131430441;

        public static final int topPanel = 2131430442;

        public static final int unchecked = 2131430561;

        public static final int uniform = 2131430562;

        public static final int up = 2131430567;

        /**
         * Blank final set in the static block below, along with video_render_view; like the other
         * static-block fields it is not a constant expression.
         */
        public static final int video_controller_view;

        public static final int video_render_view;

        /**
         * Largest value in ViewIds even though it is declared last; the two blank finals above it
         * get 2131430658 and 2131430735, both lower.
         */
        public static final int wrap_content = 2131430870;

        // Assigned at class init so the values are not inlined as compile-time constants
        static
        {
            // Both values fall inside this group's range, below wrap_content, so they do not
            // collide with any value in StringIds or LayoutIds.
            video_controller_view = 2131430658;
            video_render_view = 2131430735;
        }
    }
}
