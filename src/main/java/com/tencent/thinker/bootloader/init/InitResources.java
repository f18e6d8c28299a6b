/*
 * Holds fixed int constants sorted into five static nested classes for styles, strings, layouts,
 * view ids and dimensions, with no methods and no mutable state. Callers read the values directly,
 * for example InitResources.Strings.app_name. Each literal is a compile-time constant that javac
 * copies into the reading class, so a changed number reaches only the code that is recompiled
 * against this file.
 */
package com.tencent.thinker.bootloader.init;

/**
 * 内置资源 id
 */
public final class InitResources {

    /**
     * Static nested, so its constants are reached as InitResources.Styles.Name with no enclosing
     * instance, like the other four groups.
     */
    public static final class Styles {
        /**
         * As a constant variable, reading this field does not start initialization of Styles, and
         * it may serve as a case label in a switch; the same holds for every entry in this file.
         */
        public static final int InitActivity = 2131951815;
        public static final int Common_Dialog = 2131951800;
        public static final int Oem_Theme_FullWidth_NoTitleBar_Dialog = 2131951835;
        public static final int Theme_FullWidth_NoTitleBar_Privacy_Dialog = 2131951988;

        /**
         * These text appearance entries are not in numeric order: Title_Media is 2131951939 and
         * Title is 2131951938, yet they sit five lines apart. Look entries up by name, never by
         * offset from a neighbour.
         */
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131951939;
        public static final int TextAppearance_Compat_Notification_Media = 2131951935;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131951934;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131951937;
        public static final int TextAppearance_Compat_Notification_Time = 2131951936;
        public static final int TextAppearance_Compat_Notification_Title =  2131951938;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131951932;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131951933;
        public static final int TextAppearance_Compat_Notification_Info = 2131951931;
        public static final int TextAppearance_Compat_Notification = 2131951930;
        /**
         * The three widget entries after the text appearances end the Styles group.
         */
        public static final int Widget_Support_CoordinatorLayout = 2131952076;
        public static final int Widget_Compat_NotificationActionContainer = 2131952068;
        public static final int Widget_Compat_NotificationActionText = 2131952069;

    }

    /**
     * If callers switch over several of these strings, each number must stay unique within that
     * switch, because two equal case labels do not compile.
     */
    public static final class Strings {
        public static final int is_push_flag = 2131886800;
        public static final int app_name = 2131886189;
        public static final int status_bar_notification_info_overflow = 2131887340;
        public static final int splash_alert_title = 2131887333;
        public static final int splash_alert_message = 2131887332;
        /**
         * The cancel and summit buttons sit on adjacent values, 2131887330 and 2131887331, with
         * the title and message just above at 2131887333 and 2131887332.
         */
        public static final int splash_alert_btn_cancel = 2131887330;
        public static final int splash_alert_btn_summit = 2131887331;
        public static final int agreement_privacy = 2131886146;
        public static final int oem_splash_alert_message = 2131887005;
        public static final int permission_dialog_title = 2131887019;
        public static final int permission_dialog_ok = 2131887018;
        public static final int permission_dialog_cancel = 2131887016;
        public static final int permission_dialog_content = 2131887017;
        public static final int sp_splash_alert = 2131887327;
        public static final int exit_message = 2131886403;
        public static final int key_alert_exists = 2131886809;
        public static final int privacy_dlg_title = 2131887048;

        /**
         * The entries after the blank line add further splash messages and the privacy dialog
         * body. privacy_dlg_content and its two part entries run from 2131887045 to 2131887047,
         * next to privacy_dlg_title at 2131887048.
         */
        public static final int oppo_splash_alert_message = 2131887008;
        public static final int oem_huawei_splash_alert_msg = 2131887004;
        public static final int privacy_dlg_content = 2131887045;
        public static final int privacy_dlg_content_part_privacy = 2131887046;
        public static final int privacy_dlg_content_part_software = 2131887047;

    }

    /**
     * The notification template layouts come first, and the two dialog layouts follow after the
     * blank line.
     */
    public static final class Layouts {
        public static final int notification_media_cancel_action = 2131624643;
        public static final int notification_template_big_media_narrow_custom = 2131624648;
        public static final int notification_template_big_media_custom = 2131624646;
        public static final int notification_template_media_custom = 2131624653;
        public static final int notification_template_icon_group = 2131624650;
        public static final int notification_template_part_time = 2131624655;
        public static final int notification_media_action = 2131624642;
        public static final int notification_template_part_chronometer = 2131624654;
        public static final int notification_action_tombstone = 2131624641;
        public static final int notification_template_big_media = 2131624645;
        public static final int notification_template_lines_media = 2131624651;
        public static final int notification_action = 2131624640;
        public static final int notification_template_custom_big = 2131624649;
        public static final int notification_template_big_media_narrow = 2131624647;
        public static final int notification_template_media = 2131624652;

        /**
         * dialog_privacy_agreement and fragment_oem_init_dialog_layout are the only entries in
         * this group without the notification_ prefix.
         */
        public static final int dialog_privacy_agreement = 2131624153;
        public static final int fragment_oem_init_dialog_layout = 2131624216;
    }


    /**
     * Several id names here are plain words such as left, right, start, end, top, bottom and none.
     * Search for the qualified form InitResources.Ids.name when tracing where one is used.
     */
    public static final class Ids {
        public static final int status_bar_latest_event_content = 2131430204;
        public static final int blocking = 2131427622;
        public static final int action_container = 2131427404;

        public static final int tag_unhandled_key_event_manager = 2131430279;
        public static final int tag_transition_group = 2131430277;
        public static final int end_padder = 2131428182;
        public static final int action_text = 2131427414;
        public static final int action_divider = 2131427406;
        public static final int left = 2131428763;
        public static final int end = 2131428180;
        public static final int chronometer = 2131427798;
        public static final int media_actions = 2131428989;
        public static final int text2 = 2131430303;
        /**
         * oem_dialog_title belongs to the seven oem_dialog_ ids spread over this class, together
         * with tips, message, more, negative, positive and privacy_ll.
         */
        public static final int oem_dialog_title = 2131429332;
        public static final int italic = 2131428629;
        public static final int time = 2131430361;
        public static final int right_icon = 2131429703;
        public static final int tag_unhandled_key_listeners = 2131430280;
        public static final int action_image = 2131427407;
        public static final int icon_group = 2131428463;
        public static final int bottom = 2131427630;
        public static final int content = 2131427954;
        public static final int title = 2131430392;
        public static final int icon = 2131428453;
        public static final int none = 2131429276;
        public static final int oem_dialog_tips = 2131429331;
        public static final int notification_main_column_container = 2131429319;
        public static final int line3 = 2131428811;
        public static final int cancel_action = 2131427696;

        /**
         * oem_dialog_message is the lowest of the seven oem_dialog_ values, 2131429326. The other
         * six follow in steps of one up to title at 2131429332.
         */
        public static final int oem_dialog_message = 2131429326;
        public static final int agree = 2131427479;
        public static final int notification_background = 2131429317;
        public static final int actions = 2131427421;
        public static final int text = 2131430302;
        public static final int right_side = 2131429712;
        public static final int async = 2131427516;
        public static final int start = 2131430192;
        public static final int normal = 2131429277;
        public static final int forever = 2131428282;
        public static final int info = 2131428584;
        public static final int top = 2131430441;
        public static final int line1 = 2131428810;
        public static final int action0 = 2131427395;
        public static final int right = 2131429690;
        public static final int notification_main_column = 2131429318;

        /**
         * Even within this block the values are out of order: positive is 2131429329, negative
         * 2131429328 and more 2131429327. No code should step between these ids by arithmetic.
         */
        public static final int oem_dialog_positive = 2131429329;
        public static final int oem_dialog_negative = 2131429328;
        public static final int oem_dialog_privacy_ll = 2131429330;
        public static final int oem_dialog_more = 2131429327;
    }

    /**
     * Dimension constants. The compat_ entries form their own band from 2131165510 to 2131165516,
     * apart from the notification_ and subtitle_ entries.
     */
    public static final class Dimens {
        public static final int subtitle_outline_width = 2131167234;
        public static final int notification_subtext_size = 2131166641;
        public static final int notification_small_icon_size_as_large = 2131166640;
        public static final int notification_large_icon_width = 2131166634;
        public static final int compat_notification_large_icon_max_height = 2131165515;
        public static final int compat_button_padding_vertical_material = 2131165513;
        public static final int compat_button_inset_vertical_material = 2131165511;

        /**
         * The blank lines in this group split entries into small clusters and do not follow
         * numeric order. For example, line_size, 2131166292, sits next to
         * notification_small_icon_background_padding, 2131166639.
         */
        public static final int notification_small_icon_background_padding = 2131166639;
        public static final int line_size = 2131166292;

        public static final int notification_top_pad_large_text = 2131166643;
        public static final int notification_big_circle_margin = 2131166631;
        public static final int compat_button_inset_horizontal_material = 2131165510;
        public static final int subtitle_corner_radius = 2131167233;
        public static final int compat_button_padding_horizontal_material = 2131165512;
        public static final int notification_media_narrow_margin = 2131166636;
        public static final int compat_control_corner_material = 2131165514;
        public static final int notification_large_icon_height = 2131166633;
        public static final int notification_action_text_size = 2131166630;
        public static final int compat_notification_large_icon_max_width = 2131165516;

        /**
         * The last cluster mixes notification_ and subtitle_ names. Across the class, the four
         * subtitle_ entries run from corner_radius at 2131167233 to shadow_radius at 2131167236.
         */
        public static final int notification_top_pad = 2131166642;
        public static final int notification_action_icon_size = 2131166629;
        public static final int notification_content_margin_start = 2131166632;
        public static final int notification_right_icon_size = 2131166637;
        public static final int subtitle_shadow_offset = 2131167235;
        public static final int notification_right_side_padding_top = 2131166638;
        public static final int notification_main_column_padding_top = 2131166635;
        public static final int subtitle_shadow_radius = 2131167236;
    }
}
