package com.tencent.reading.cards;

/**
 * Holder for integer identifiers only. It declares no state and no methods, so the constants are
 * read statically and never through an instance.
 */
public final class CardResources {

    /**
     * A static nested class, so its constants can be read as CardResources.StringIds.name without
     * an enclosing instance. Every field is a static final int with a constant initializer, which
     * makes it a compile-time constant. Java copies such values into any class that reads them, so
     * a class compiled against an old value keeps that old value until it is recompiled. The
     * values are also legal as switch case labels. Changing a value here therefore reaches callers
     * only when they are rebuilt.
     */
    public static final class StringIds {

        /**
         * Every value shares the high 16 bits 0x7f12. The low 16 bits are an entry index, and here
         * they start at 0x0006. For example, 0x7f120006 >>> 16 gives 0x7f12, and 0x7f120006 &
         * 0xffff gives 6. The top byte 0x7f leaves the sign bit clear, so every value is a
         * positive int. In decimal, 0x7f120006 is 2131886086, which is the form a printed int or
         * log line shows. The entries are ordered by byte value of the name, so uppercase comes
         * before lowercase. That is why VideoView_error_button ('V' is 0x56) sits ahead of abc_...
         * ('a' is 0x61).
         */
        public static final int VideoView_error_button = 0x7f120006;
        public static final int abc_action_bar_home_description = 0x7f120007;
        public static final int abc_action_bar_up_description = 0x7f120008;
        public static final int abc_action_menu_overflow_description = 0x7f120009;
        public static final int abc_action_mode_done = 0x7f12000a;
        public static final int abc_activity_chooser_view_see_all = 0x7f12000b;
        public static final int abc_activitychooserview_choose_application = 0x7f12000c;
        public static final int abc_capital_off = 0x7f12000d;
        public static final int abc_capital_on = 0x7f12000e;
        public static final int abc_menu_alt_shortcut_label = 0x7f12000f;
        public static final int abc_menu_ctrl_shortcut_label = 0x7f120010;
        public static final int abc_menu_delete_shortcut_label = 0x7f120011;
        public static final int abc_menu_enter_shortcut_label = 0x7f120012;
        public static final int abc_menu_function_shortcut_label = 0x7f120013;
        public static final int abc_menu_meta_shortcut_label = 0x7f120014;
        public static final int abc_menu_shift_shortcut_label = 0x7f120015;
        public static final int abc_menu_space_shortcut_label = 0x7f120016;
        public static final int abc_menu_sym_shortcut_label = 0x7f120017;
        public static final int abc_prepend_shortcut_label = 0x7f120018;
        public static final int abc_search_hint = 0x7f120019;
        public static final int abc_searchview_description_clear = 0x7f12001a;
        public static final int abc_searchview_description_query = 0x7f12001b;
        public static final int abc_searchview_description_search = 0x7f12001c;
        public static final int abc_searchview_description_submit = 0x7f12001d;
        public static final int abc_searchview_description_voice = 0x7f12001e;
        public static final int abc_shareactionprovider_share_with = 0x7f12001f;
        public static final int abc_shareactionprovider_share_with_application = 0x7f120020;
        public static final int abc_toolbar_collapse_description = 0x7f120021;
        /**
         * The low 16 bits rise by one per entry through a run of consecutive names. Here about is
         * 0x7f120022, so its entry index is 0x22, which is 34. The next name, about_copy_right,
         * has index 35.
         */
        public static final int about = 0x7f120022;
        public static final int about_copy_right = 0x7f120023;
        public static final int about_edit_text = 0x7f120024;
        public static final int account_expire = 0x7f120025;
        public static final int account_logout_cool_dialog_content = 0x7f120026;
        public static final int account_management = 0x7f120027;
        public static final int act_attention_tab_media = 0x7f120028;
        public static final int act_attention_tab_novel = 0x7f120029;
        public static final int act_attention_tab_topic = 0x7f12002a;
        public static final int activity_not_found_exception = 0x7f12002b;
        public static final int activity_wificonn = 0x7f12002c;
        public static final int add_rose_live_comment = 0x7f12002d;
        public static final int add_rss_channel_complete = 0x7f12002e;
        public static final int add_rss_channel_info = 0x7f12002f;
        public static final int adjust_text_size = 0x7f120030;
        public static final int adjust_text_size_a = 0x7f120031;
        public static final int adjust_text_size_b = 0x7f120032;
        public static final int adjust_text_size_c = 0x7f120033;
        public static final int adjust_text_size_d = 0x7f120034;
        public static final int adjust_text_size_new = 0x7f120035;
        public static final int advert = 0x7f120036;
        public static final int advert_click_open_browser = 0x7f120037;
        public static final int advert_click_open_dialog = 0x7f120038;
        public static final int advert_empty = 0x7f120039;
        /**
         * The index jumps from 0x39 (advert_empty) to 0x42. The eight indices 0x3a through 0x41
         * belong to no name in this class. Do not derive an identifier by adding one to a
         * neighbour's value; always refer to the named constant.
         */
        public static final int agreement_privacy = 0x7f120042;
        public static final int agreement_text_in_login = 0x7f120043;
        public static final int alert_dialog_later = 0x7f120044;
        public static final int alert_dialog_tip = 0x7f120045;
        public static final int all_has_show = 0x7f120046;
        public static final int answer_edit_exit_tip_message = 0x7f120047;
        public static final int answer_edit_is_forbid = 0x7f120048;
        public static final int answer_edit_read_image_error = 0x7f120049;
        public static final int answer_edit_submit_answer_no_network = 0x7f12004a;
        public static final int answer_image_too_much = 0x7f12004b;
        public static final int answer_max_image_count = 0x7f12004c;
        public static final int answer_max_text_count = 0x7f12004d;
        public static final int answer_min_text_count = 0x7f12004e;
        public static final int answer_select_photo_not_support_gif_tip = 0x7f12004f;
        public static final int answer_submit_fail = 0x7f120050;
        public static final int answer_submit_fail_cause_login_expire = 0x7f120051;
        public static final int answer_submit_fail_cause_repeat_content = 0x7f120052;
        public static final int answer_submit_success = 0x7f120053;
        public static final int answer_upload_image_cancel = 0x7f120054;
        public static final int answer_upload_image_fail = 0x7f120055;
        public static final int answer_upload_image_fail_cause_login_expire = 0x7f120056;
        public static final int answer_word_too_much = 0x7f120057;
        public static final int apk_cancel = 0x7f120058;
        public static final int apk_cancel_tips = 0x7f120059;
        public static final int apk_clean_title = 0x7f12005a;
        public static final int apk_confirm_download = 0x7f12005b;
        public static final int apk_connecting = 0x7f12005c;
        public static final int apk_continue_download = 0x7f12005d;
        public static final int apk_download = 0x7f12005e;
        public static final int apk_download_again = 0x7f12005f;
        public static final int apk_download_failed = 0x7f120060;
        public static final int apk_download_failed_tips = 0x7f120061;
        public static final int apk_download_finished = 0x7f120062;
        public static final int apk_download_install_tips = 0x7f120063;
        public static final int apk_downloading = 0x7f120064;
        public static final int apk_install = 0x7f120065;
        public static final int apk_no_network = 0x7f120066;
        public static final int apk_open = 0x7f120067;
        public static final int apk_pause = 0x7f120068;
        public static final int apk_pause_download = 0x7f120069;
        public static final int apk_start = 0x7f12006a;
        public static final int apk_update = 0x7f12006b;
        public static final int apk_waiting = 0x7f12006c;
        public static final int app_name = 0x7f12006d;
        public static final int app_recomm = 0x7f12006e;
        /**
         * The index skips from 0x6e (app_recomm) to 0x71, so 0x6f and 0x70 have no name here. This
         * is another reason not to assume the values are contiguous.
         */
        public static final int are_you_sure_logout_chuan_yue = 0x7f120071;
        public static final int article_block_header_text = 0x7f120072;
        public static final int article_block_header_text_dot = 0x7f120073;
        public static final int audio_length_too_short = 0x7f120074;
        public static final int audio_play_error = 0x7f120075;
        public static final int audio_publish_cancel = 0x7f120076;
        public static final int audio_publish_send = 0x7f120077;
        public static final int audio_recording = 0x7f120078;
        public static final int back = 0x7f120079;
        /**
         * back is 0x79 and baike_title is 0x7b, so 0x7a has no name in this class.
         */
        public static final int baike_title = 0x7f12007b;
        public static final int ban_comment = 0x7f12007c;
        public static final int big_wang_card_desc = 0x7f12007d;
        public static final int bixin_channel_ranklist = 0x7f12007e;
        public static final int bixin_channel_tag = 0x7f12007f;
        public static final int bixin_gongxianzhi = 0x7f120080;
        public static final int bixin_redu = 0x7f120081;
        public static final int bixin_sub_update_count = 0x7f120082;
        public static final int btn_download = 0x7f120083;
        public static final int btn_location = 0x7f120084;
        public static final int btn_search = 0x7f120085;
        public static final int button_back = 0x7f120086;
        public static final int button_cancel = 0x7f120087;
        public static final int button_ok = 0x7f120088;
        public static final int call_js = 0x7f120089;
        public static final int cancel = 0x7f12008a;
        public static final int cancel_rose_top_wording = 0x7f12008b;
        public static final int car_choose_title = 0x7f12008c;
        public static final int car_esc_title = 0x7f12008d;
        public static final int car_esc_yiche_share_summary = 0x7f12008e;
        public static final int car_esc_yiche_share_title = 0x7f12008f;
        public static final int car_loan_share_summary = 0x7f120090;
        public static final int car_loan_share_title = 0x7f120091;
        public static final int car_loan_title = 0x7f120092;
        public static final int car_loan_title_bar = 0x7f120093;
        public static final int car_store_share_summary = 0x7f120094;
        public static final int car_store_share_title = 0x7f120095;
        public static final int car_store_title = 0x7f120096;
        public static final int category_ranklist = 0x7f120097;
        public static final int change_location_guide_action = 0x7f120098;
        public static final int channel_add_btn = 0x7f120099;
        public static final int channel_cat_all_subscribed = 0x7f12009a;
        public static final int channel_default_description = 0x7f12009b;
        public static final int channel_default_name = 0x7f12009c;
        public static final int channel_explore = 0x7f12009d;
        public static final int channel_featured_news_description = 0x7f12009e;
        public static final int channel_featured_news_name = 0x7f12009f;
        public static final int channel_hot_news_description = 0x7f1200a0;
        public static final int channel_hot_news_name = 0x7f1200a1;
        public static final int channel_list_item_comment_count_empty = 0x7f1200a2;
        public static final int channel_list_item_comment_count_textFormatter = 0x7f1200a3;
        public static final int channel_list_item_divider_text_p1 = 0x7f1200a4;
        public static final int channel_list_item_divider_text_p2 = 0x7f1200a5;
        public static final int channel_list_item_up_count_textFormatter = 0x7f1200a6;
        public static final int channel_list_item_up_count_zero = 0x7f1200a7;
        public static final int channel_no_data_tips = 0x7f1200a8;
        public static final int channel_no_interest_data_tips = 0x7f1200a9;
        public static final int channel_off = 0x7f1200aa;
        public static final int channel_on = 0x7f1200ab;
        public static final int channel_other_news_description = 0x7f1200ac;
        public static final int channel_other_news_name = 0x7f1200ad;
        public static final int channel_preview_add_succeed = 0x7f1200ae;
        public static final int channel_preview_title_suffix = 0x7f1200af;
        public static final int channel_search_hint = 0x7f1200b0;
        public static final int channel_selected = 0x7f1200b1;
        public static final int channel_selected_success = 0x7f1200b2;
        public static final int channel_selection_err = 0x7f1200b3;
        public static final int channel_special_primary_title = 0x7f1200b4;
        public static final int channels_select_city_end = 0x7f1200b5;
        public static final int channels_select_city_has_selected_area = 0x7f1200b6;
        public static final int channels_select_city_tip = 0x7f1200b7;
        public static final int channels_sync_complete = 0x7f1200b8;
        public static final int chat_overwrite_draft = 0x7f1200b9;
        public static final int city_all_group_title = 0x7f1200ba;
        public static final int city_channels_switch_tips_hint = 0x7f1200bb;
        public static final int city_list_title = 0x7f1200bc;
        public static final int clean_again = 0x7f1200bd;
        public static final int clean_done_guide = 0x7f1200be;
        public static final int click_for_get_more = 0x7f1200bf;
        public static final int click_for_loading_more = 0x7f1200c0;
        public static final int click_load_comment = 0x7f1200c1;
        public static final int click_to_add_more_bottom_city = 0x7f1200c2;
        public static final int click_to_add_more_bottom_comm = 0x7f1200c3;
        public static final int click_to_add_more_content = 0x7f1200c4;
        public static final int click_to_playback = 0x7f1200c5;
        public static final int close = 0x7f1200c6;
        public static final int coment_hide = 0x7f1200c7;
        public static final int comment = 0x7f1200c8;
        public static final int comment_empty = 0x7f1200c9;
        public static final int comment_empty_new = 0x7f1200ca;
        public static final int comment_error = 0x7f1200cb;
        public static final int comment_forbid = 0x7f1200cc;
        public static final int comment_forbid_second = 0x7f1200cd;
        public static final int comment_forbidden_text = 0x7f1200ce;
        public static final int comment_forbidden_text_new = 0x7f1200cf;
        public static final int comment_god_up_list_title_txt = 0x7f1200d0;
        public static final int comment_god_up_num_text = 0x7f1200d1;
        public static final int comment_loading_wait = 0x7f1200d2;
        public static final int comment_new_reply = 0x7f1200d3;
        public static final int comment_reply = 0x7f1200d4;
        public static final int comment_sofa_hint = 0x7f1200d5;
        public static final int comment_string = 0x7f1200d6;
        public static final int comments_record = 0x7f1200d7;
        public static final int common_agree_privacy = 0x7f1200d8;
        public static final int common_bu_xu_yao = 0x7f1200d9;
        public static final int common_cancel = 0x7f1200da;
        public static final int common_continue = 0x7f1200db;
        public static final int common_continue_download = 0x7f1200dc;
        public static final int common_delete = 0x7f1200dd;
        public static final int common_disagree_privacy = 0x7f1200de;
        public static final int common_downloading = 0x7f1200df;
        public static final int common_haode = 0x7f1200e0;
        public static final int common_install = 0x7f1200e1;
        public static final int common_paused = 0x7f1200e2;
        public static final int common_privacy_content = 0x7f1200e3;
        public static final int common_privacy_title = 0x7f1200e4;
        public static final int common_utils_app_name = 0x7f1200e5;
        public static final int complaint_reported = 0x7f1200e6;
        public static final int connect_server_fail_prompt_toast = 0x7f1200e7;
        public static final int content_description_back = 0x7f1200e8;
        public static final int content_description_comment = 0x7f1200e9;
        public static final int content_description_dislike = 0x7f1200ea;
        public static final int content_description_favor = 0x7f1200eb;
        public static final int content_description_font_size = 0x7f1200ec;
        public static final int content_description_more = 0x7f1200ed;
        public static final int content_description_orign = 0x7f1200ee;
        public static final int content_description_publish = 0x7f1200ef;
        public static final int content_description_share = 0x7f1200f0;
        public static final int content_empty_word = 0x7f1200f1;
        public static final int continue_to_leave = 0x7f1200f2;
        public static final int copy_serial_num = 0x7f1200f3;
        public static final int copy_weibo = 0x7f1200f4;
        public static final int cppy_finished_message = 0x7f1200f5;
        public static final int cy_city_btn_go_setting = 0x7f1200f6;
        public static final int cy_city_dialog_btn_change_cancel = 0x7f1200f7;
        public static final int cy_city_dialog_btn_change_confirm = 0x7f1200f8;
        public static final int cy_city_dialog_btn_change_new = 0x7f1200f9;
        public static final int cy_city_dialog_change_suc = 0x7f1200fa;
        public static final int cy_city_dialog_hint_change = 0x7f1200fb;
        public static final int cy_city_go_open_gps = 0x7f1200fc;
        public static final int cy_push_article_setting_title = 0x7f1200fd;
        public static final int cy_push_message_setting_desc = 0x7f1200fe;
        public static final int cy_push_message_setting_title = 0x7f1200ff;
        public static final int cy_push_setting_desc = 0x7f120100;
        public static final int cy_push_setting_title = 0x7f120101;
        public static final int cy_region_no_more_news = 0x7f120102;
        public static final int cy_region_no_news = 0x7f120103;
        public static final int cy_rss_stay_news = 0x7f120104;
        public static final int cy_titlebar_close = 0x7f120105;
        public static final int danmu_foot_tips_text = 0x7f120106;
        public static final int danmu_forbid_second = 0x7f120107;
        public static final int danmu_sofa_hint = 0x7f120108;
        public static final int declaim_guide_text = 0x7f120109;
        /**
         * The index jumps from 0x109 (declaim_guide_text) to 0x10f, leaving 0x10a through 0x10e
         * without a name here. Any loop or range check over these values must allow for such
         * holes.
         */
        public static final int del_failed = 0x7f12010f;
        public static final int del_ok = 0x7f120110;
        public static final int delete_rose_comment = 0x7f120111;
        public static final int detail_comment_empty = 0x7f120112;
        public static final int detail_dislike = 0x7f120113;
        public static final int detail_expression_wording = 0x7f120114;
        public static final int detail_expression_wording_pic = 0x7f120115;
        public static final int detail_expression_wording_video = 0x7f120116;
        public static final int detail_expression_wording_weibo = 0x7f120117;
        public static final int detail_network_error_big_word = 0x7f120118;
        public static final int detail_network_error_tips = 0x7f120119;
        public static final int detail_server_error_big_word = 0x7f12011a;
        public static final int detail_server_error_tips = 0x7f12011b;
        public static final int dialog_btn_cancel = 0x7f12011c;
        public static final int dialog_btn_ok = 0x7f12011d;
        public static final int dialog_cancel = 0x7f12011e;
        public static final int dialog_check_title = 0x7f12011f;
        public static final int dialog_clean_finish = 0x7f120120;
        public static final int dialog_clean_info = 0x7f120121;
        public static final int dialog_clean_noneed = 0x7f120122;
        public static final int dialog_clean_start = 0x7f120123;
        public static final int dialog_clean_title = 0x7f120124;
        public static final int dialog_ignore_update = 0x7f120125;
        public static final int dialog_logout_success = 0x7f120126;
        public static final int dialog_message_push_info = 0x7f120127;
        public static final int dialog_newest_version = 0x7f120128;
        public static final int dialog_ok = 0x7f120129;
        public static final int dialog_push_info = 0x7f12012a;
        public static final int dialog_start_update = 0x7f12012b;
        public static final int dialog_title = 0x7f12012c;
        public static final int discover_card_tips = 0x7f12012d;
        public static final int discover_card_title = 0x7f12012e;
        public static final int discover_channel_hot = 0x7f12012f;
        public static final int discover_channel_sub = 0x7f120130;
        public static final int discover_page_update_count = 0x7f120131;
        public static final int discovery_fans_count = 0x7f120132;
        public static final int discovery_note_name = 0x7f120133;
        public static final int dislike = 0x7f120134;
        public static final int dislike_confirm = 0x7f120135;
        public static final int dislike_select_some_reason = 0x7f120136;
        public static final int dislike_title = 0x7f120137;
        public static final int disorder_fail = 0x7f120138;
        public static final int disorder_success = 0x7f120139;
        public static final int download_dialog_message = 0x7f12013a;
        public static final int download_dialog_title = 0x7f12013b;
        public static final int download_mobile_data_message = 0x7f12013c;
        public static final int download_mobile_data_tips = 0x7f12013d;
        public static final int download_original_gif_dialog_message_in_mobile = 0x7f12013e;
        public static final int download_tips = 0x7f12013f;
        public static final int edit_answer_editor_placeholder = 0x7f120140;
        public static final int edit_answer_submit = 0x7f120141;
        public static final int edit_answer_titlebar_title = 0x7f120142;
        public static final int exit_message = 0x7f120143;
        public static final int fav_video_tips = 0x7f120144;
        public static final int feed_back_load_success = 0x7f120145;
        public static final int feed_back_loading = 0x7f120146;
        public static final int feed_back_radio_choose_success_allow = 0x7f120147;
        public static final int feed_back_radio_choose_success_deny = 0x7f120148;
        public static final int feed_back_radio_choose_success_summary = 0x7f120149;
        public static final int feed_back_radio_choose_video_allow = 0x7f12014a;
        public static final int feed_back_radio_choose_video_deny = 0x7f12014b;
        public static final int feed_back_radio_choose_video_summary = 0x7f12014c;
        public static final int feed_back_success = 0x7f12014d;
        public static final int feed_back_tags_selected_txt = 0x7f12014e;
        public static final int feed_back_tags_switch_txt = 0x7f12014f;
        public static final int feed_back_tags_view_title = 0x7f120150;
        public static final int fhd = 0x7f120151;
        public static final int file_not_exists = 0x7f120152;
        public static final int film_tv_btn_txt = 0x7f120153;
        public static final int film_tv_end_toast = 0x7f120154;
        public static final int film_tv_no_more_toast = 0x7f120155;
        public static final int find_media = 0x7f120156;
        public static final int find_more_btn_text = 0x7f120157;
        public static final int flag_media = 0x7f120158;
        public static final int float_msg_btn = 0x7f120159;
        public static final int float_msg_desc_default = 0x7f12015a;
        public static final int float_msg_tips = 0x7f12015b;
        public static final int focus_count = 0x7f12015c;
        public static final int focus_failure_tip = 0x7f12015d;
        public static final int focus_removal_failure_tip = 0x7f12015e;
        public static final int focus_tab_recommend_page_bottom_after_subscribe_action = 0x7f12015f;
        public static final int focus_tab_recommend_page_bottom_after_subscribe_tip = 0x7f120160;
        public static final int focus_tab_recommend_page_bottom_guide_text = 0x7f120161;
        public static final int focus_tag_more = 0x7f120162;
        public static final int focus_tag_name_format = 0x7f120163;
        public static final int focus_tag_show_toast_first = 0x7f120164;
        public static final int focus_tag_tip = 0x7f120165;
        public static final int for_action = 0x7f120166;
        public static final int for_add = 0x7f120167;
        public static final int for_delete = 0x7f120168;
        public static final int for_edit = 0x7f120169;
        public static final int for_leave = 0x7f12016a;
        public static final int for_more = 0x7f12016b;
        public static final int for_screen_test = 0x7f12016c;
        public static final int for_search = 0x7f12016d;
        public static final int for_share = 0x7f12016e;
        public static final int for_stay = 0x7f12016f;
        public static final int for_upload = 0x7f120170;
        public static final int free_wifi_connect_error = 0x7f120171;
        public static final int free_wifi_connecting = 0x7f120172;
        public static final int free_wifi_dis_connecting = 0x7f120173;
        public static final int free_wifi_has_connect = 0x7f120174;
        public static final int free_wifi_list_empty_status_tips = 0x7f120175;
        public static final int free_wifi_list_empty_status_tips_second = 0x7f120176;
        public static final int free_wifi_list_error_status_tips = 0x7f120177;
        public static final int free_wifi_list_error_status_tips_second = 0x7f120178;
        public static final int free_wifi_no_connect = 0x7f120179;
        public static final int free_wifi_title = 0x7f12017a;
        public static final int game = 0x7f12017b;
        public static final int getting_message_fail_prompt_toast = 0x7f12017c;
        public static final int gif_flag_text = 0x7f12017d;
        public static final int glory_cell_boon = 0x7f12017e;
        public static final int glory_cell_boon_summary = 0x7f12017f;
        public static final int glory_cell_switcher_title = 0x7f120180;
        public static final int go_discovery_page = 0x7f120181;
        public static final int go_sub_some_questions = 0x7f120182;
        public static final int go_to_junk_detail = 0x7f120183;
        public static final int goto_app_store = 0x7f120184;
        public static final int goto_feedback = 0x7f120185;
        public static final int goto_select = 0x7f120186;
        public static final int guide_allow = 0x7f120187;
        public static final int guide_and = 0x7f120188;
        public static final int guide_licence = 0x7f120189;
        public static final int guide_privacy = 0x7f12018a;
        public static final int guide_submit = 0x7f12018b;
        public static final int has_order = 0x7f12018c;
        public static final int has_sub_content = 0x7f12018d;
        public static final int hd = 0x7f12018e;
        public static final int history_channel_push = 0x7f12018f;
        public static final int history_channel_read = 0x7f120190;
        public static final int history_push_empty = 0x7f120191;
        public static final int history_push_enable_setting = 0x7f120192;
        public static final int history_push_enable_summary = 0x7f120193;
        public static final int history_title_text = 0x7f120194;
        public static final int hms_abort = 0x7f120195;
        public static final int hms_abort_message = 0x7f120196;
        public static final int hms_bindfaildlg_message = 0x7f120197;
        public static final int hms_bindfaildlg_title = 0x7f120198;
        public static final int hms_cancel = 0x7f120199;
        public static final int hms_check_failure = 0x7f12019a;
        public static final int hms_check_no_update = 0x7f12019b;
        public static final int hms_checking = 0x7f12019c;
        public static final int hms_confirm = 0x7f12019d;
        public static final int hms_download_failure = 0x7f12019e;
        public static final int hms_download_no_space = 0x7f12019f;
        public static final int hms_download_retry = 0x7f1201a0;
        public static final int hms_downloading = 0x7f1201a1;
        public static final int hms_downloading_loading = 0x7f1201a2;
        public static final int hms_downloading_new = 0x7f1201a3;
        public static final int hms_gamebox_name = 0x7f1201a4;
        public static final int hms_install = 0x7f1201a5;
        public static final int hms_install_message = 0x7f1201a6;
        public static final int hms_push_channel = 0x7f1201a7;
        public static final int hms_retry = 0x7f1201a8;
        public static final int hms_update = 0x7f1201a9;
        public static final int hms_update_message = 0x7f1201aa;
        public static final int hms_update_message_new = 0x7f1201ab;
        public static final int hms_update_title = 0x7f1201ac;
        public static final int home_search_box_wording = 0x7f1201ad;
        public static final int hot_rss_recommend_interset = 0x7f1201ae;
        public static final int huawei_login_text = 0x7f1201af;
        public static final int i_am_longly = 0x7f1201b0;
        public static final int i_know = 0x7f1201b1;
        /**
         * These names begin with an uppercase letter after the underscore, so in byte order they
         * come before icon_about. For example, 'M' (0x4d), 'Q' (0x51) and 'W' (0x57) all sort
         * below 'a' (0x61). Their indices rise in that same order, from 0x1b2 to 0x1b6, and
         * icon_about continues at 0x1b7.
         */
        public static final int icon_Moments_line48 = 0x7f1201b2;
        public static final int icon_Momentsnew_line48 = 0x7f1201b3;
        public static final int icon_QQ48 = 0x7f1201b4;
        public static final int icon_Qzone_line48 = 0x7f1201b5;
        public static final int icon_WeChat_line48 = 0x7f1201b6;
        public static final int icon_about = 0x7f1201b7;
        public static final int icon_account = 0x7f1201b8;
        public static final int icon_activity = 0x7f1201b9;
        public static final int icon_add = 0x7f1201ba;
        public static final int icon_answer = 0x7f1201bb;
        public static final int icon_appstore = 0x7f1201bc;
        public static final int icon_article = 0x7f1201bd;
        public static final int icon_ask = 0x7f1201be;
        public static final int icon_back = 0x7f1201bf;
        public static final int icon_backnew = 0x7f1201c0;
        public static final int icon_bigfont = 0x7f1201c1;
        public static final int icon_blacklist = 0x7f1201c2;
        public static final int icon_clearcomment = 0x7f1201c3;
        public static final int icon_close = 0x7f1201c4;
        public static final int icon_close54 = 0x7f1201c5;
        public static final int icon_close_normalA24 = 0x7f1201c6;
        public static final int icon_close_normalB24;
        public static final int icon_collect = 0x7f1201c8;
        public static final int icon_collect_normal48 = 0x7f1201c9;
        public static final int icon_collectface = 0x7f1201ca;
        public static final int icon_comment = 0x7f1201cb;
        public static final int icon_comment56 = 0x7f1201cc;
        public static final int icon_comment69 = 0x7f1201cd;
        public static final int icon_comment90 = 0x7f1201ce;
        public static final int icon_commentcut69 = 0x7f1201cf;
        public static final int icon_commentcut90 = 0x7f1201d0;
    }
}
