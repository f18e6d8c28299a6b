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
        public static final int icon_close_normalB24 = 0x7f1201c7;
        public static final int icon_collect = 0x7f1201c8;
        public static final int icon_collect_normal48 = 0x7f1201c9;
        public static final int icon_collectface = 0x7f1201ca;
        public static final int icon_comment = 0x7f1201cb;
        public static final int icon_comment56 = 0x7f1201cc;
        public static final int icon_comment69 = 0x7f1201cd;
        public static final int icon_comment90 = 0x7f1201ce;
        public static final int icon_commentcut69 = 0x7f1201cf;
        public static final int icon_commentcut90 = 0x7f1201d0;
    
        /**
         * This is the lowest value in the class. The highest, 2131886994, is still below
         * 2147483647, so every value fits in a positive int with room to spare.
         */
        public static final int icon_comments48 = 2131886545;
        public static final int icon_complain = 2131886546;
        public static final int icon_complaint54 = 2131886547;
        public static final int icon_complaint81 = 2131886548;
        public static final int icon_complaintcut69 = 2131886549;
        public static final int icon_delete = 2131886550;
        public static final int icon_delete54 = 2131886551;
        public static final int icon_delete56 = 2131886552;
        /**
         * An uppercase letter sorts after the digits, so icon_deleteIcon (2131886553) comes right
         * after icon_delete56 (2131886552). It comes before icon_dislike (2131886554) because 'e'
         * sorts before 'i'.
         */
        public static final int icon_deleteIcon = 2131886553;
        public static final int icon_dislike = 2131886554;
        public static final int icon_dislike24 = 2131886555;
        public static final int icon_dislike48 = 2131886556;
        public static final int icon_dislike69 = 2131886557;
        public static final int icon_dislikecut69 = 2131886558;
        public static final int icon_download = 2131886559;
        public static final int icon_earch = 2131886560;
        public static final int icon_emoji = 2131886561;
        public static final int icon_enter24 = 2131886562;
        public static final int icon_eyefei = 2131886563;
        public static final int icon_eyenew69 = 2131886564;
        public static final int icon_fansbg = 2131886565;
        public static final int icon_first = 2131886566;
        public static final int icon_font = 2131886567;
        public static final int icon_font81 = 2131886568;
        public static final int icon_forward = 2131886569;
        public static final int icon_forward36 = 2131886570;
        public static final int icon_forward54 = 2131886571;
        public static final int icon_friendscircle = 2131886572;
        public static final int icon_friendscircleface = 2131886573;
        public static final int icon_gif = 2131886574;
        public static final int icon_gift = 2131886575;
        public static final int icon_giftface = 2131886576;
        public static final int icon_guide30 = 2131886577;
        public static final int icon_heat54 = 2131886578;
        public static final int icon_history = 2131886579;
        public static final int icon_hot42 = 2131886580;
        public static final int icon_huawei = 2131886581;
        public static final int icon_image = 2131886582;
        public static final int icon_image54 = 2131886583;
        public static final int icon_imagenew = 2131886584;
        public static final int icon_img_dotdot = 2131886585;
        public static final int icon_jd = 2131886586;
        public static final int icon_jdbg = 2131886587;
        public static final int icon_kb = 2131886588;
        public static final int icon_kb0 = 2131886589;
        public static final int icon_kb1 = 2131886590;
        public static final int icon_kb2 = 2131886591;
        public static final int icon_kb3 = 2131886592;
        public static final int icon_kb4 = 2131886593;
        public static final int icon_kb5 = 2131886594;
        public static final int icon_kb6 = 2131886595;
        public static final int icon_kb7 = 2131886596;
        public static final int icon_kb8 = 2131886597;
        public static final int icon_kb9 = 2131886598;
        /**
         * An underscore sorts after the digits and before the lowercase letters. So
         * icon_kb_Selection follows icon_kb9 (2131886598) and takes 2131886599, and icon_kbaiqing
         * comes next at 2131886600.
         */
        public static final int icon_kb_Selection = 2131886599;
        public static final int icon_kbaiqing = 2131886600;
        public static final int icon_kbalbum = 2131886601;
        public static final int icon_kbavatar = 2131886602;
        public static final int icon_kbbigpoint = 2131886603;
        public static final int icon_kbbigrtx = 2131886604;
        public static final int icon_kbbigwechat = 2131886605;
        public static final int icon_kbblock = 2131886606;
        public static final int icon_kbbtnloading = 2131886607;
        public static final int icon_kbcaifu = 2131886608;
        public static final int icon_kbcalendar = 2131886609;
        public static final int icon_kbcoin = 2131886610;
        public static final int icon_kbcommenface = 2131886611;
        public static final int icon_kbdashi = 2131886612;
        public static final int icon_kbdeletetext = 2131886613;
        public static final int icon_kbdiscover = 2131886614;
        public static final int icon_kbdot = 2131886615;
        public static final int icon_kbdowndown = 2131886616;
        public static final int icon_kbdropdown = 2131886617;
        public static final int icon_kbend = 2131886618;
        public static final int icon_kbfootball = 2131886619;
        public static final int icon_kbfuli = 2131886620;
        public static final int icon_kbhongbao = 2131886621;
        public static final int icon_kbhot = 2131886622;
        public static final int icon_kbhotmoji = 2131886623;
        public static final int icon_kbhredian = 2131886624;
        public static final int icon_kbjiaodiansulan = 2131886625;
        public static final int icon_kbkey = 2131886626;
        public static final int icon_kbline = 2131886627;
        public static final int icon_kblogo = 2131886628;
        public static final int icon_kblovelife = 2131886629;
        public static final int icon_kblrzoomin = 2131886630;
        public static final int icon_kblrzoomout = 2131886631;
        public static final int icon_kbmenu = 2131886632;
        public static final int icon_kbmsgpush = 2131886633;
        public static final int icon_kbmusic = 2131886634;
        public static final int icon_kbmy = 2131886635;
        /**
         * A name that is a prefix of another sorts first. So icon_kbmy (2131886635) comes before
         * icon_kbmy_Selection (2131886636), and icon_kbnew follows at 2131886637.
         */
        public static final int icon_kbmy_Selection = 2131886636;
        public static final int icon_kbnew = 2131886637;
        public static final int icon_kbnewmoji = 2131886638;
        public static final int icon_kbnextvideo = 2131886639;
        public static final int icon_kbnolike = 2131886640;
        public static final int icon_kbpoint = 2131886641;
        public static final int icon_kbpullup = 2131886642;
        public static final int icon_kbqq = 2131886643;
        public static final int icon_kbqrcode = 2131886644;
        public static final int icon_kbrefresh = 2131886645;
        public static final int icon_kbremove = 2131886646;
        public static final int icon_kbround = 2131886647;
        public static final int icon_kbroundrectangle = 2131886648;
        public static final int icon_kbroundrectangletwo = 2131886649;
        public static final int icon_kbrtx = 2131886650;
        public static final int icon_kbscreenlock = 2131886651;
        public static final int icon_kbsetting = 2131886652;
        public static final int icon_kbshiye = 2131886653;
        public static final int icon_kbsignedoff = 2131886654;
        public static final int icon_kbsignin = 2131886655;
        public static final int icon_kbstarmedia = 2131886656;
        public static final int icon_kbstarmedia_Selection = 2131886657;
        public static final int icon_kbsvideo = 2131886658;
        public static final int icon_kbsvideo_Selection = 2131886659;
        public static final int icon_kbtbzoomin = 2131886660;
        public static final int icon_kbtbzoomout = 2131886661;
        public static final int icon_kbthumbupface = 2131886662;
        public static final int icon_kbupup = 2131886663;
        public static final int icon_kbvideo = 2131886664;
        public static final int icon_kbvideo_Selection = 2131886665;
        public static final int icon_kbwallet = 2131886666;
        public static final int icon_kbwechatemoji = 2131886667;
        public static final int icon_kbwifi = 2131886668;
        public static final int icon_kbx = 2131886669;
        public static final int icon_kbyingshiju = 2131886670;
        public static final int icon_kbyuan = 2131886671;
        public static final int icon_kbyun = 2131886672;
        public static final int icon_keyboard = 2131886673;
        public static final int icon_keyboardback = 2131886674;
        public static final int icon_kingcard30 = 2131886675;
        public static final int icon_like48 = 2131886676;
        public static final int icon_link = 2131886677;
        public static final int icon_location = 2131886678;
        public static final int icon_lock = 2131886679;
        public static final int icon_logonhuaweilinear108 = 2131886680;
        public static final int icon_logonphone = 2131886681;
        public static final int icon_logonphonelinear108 = 2131886682;
        public static final int icon_logonqqlinear108 = 2131886683;
        public static final int icon_logonwechatlinear108 = 2131886684;
        public static final int icon_longpic64 = 2131886685;
        public static final int icon_look = 0x7f12025e;
        public static final int icon_messagepush = 2131886687;
        public static final int icon_miniclose60 = 2131886688;
        public static final int icon_minimore60 = 2131886689;
        public static final int icon_mobilephone = 2131886690;
        public static final int icon_more = 2131886691;
        public static final int icon_more54 = 2131886692;
        public static final int icon_msg = 2131886693;
        public static final int icon_myfollow = 2131886694;
        public static final int icon_nabla = 2131886695;
        public static final int icon_new54 = 2131886696;
        public static final int icon_oval = 2131886697;
        public static final int icon_paid = 2131886698;
        public static final int icon_pause = 2131886699;
        public static final int icon_pen = 2131886700;
        public static final int icon_people = 2131886701;
        public static final int icon_phone = 2131886702;
        public static final int icon_pickup = 2131886703;
        public static final int icon_picshare81 = 2131886704;
        public static final int icon_pindao = 2131886705;
        public static final int icon_play = 2131886706;
        public static final int icon_point = 2131886707;
        public static final int icon_position45 = 2131886708;
        public static final int icon_position54 = 2131886709;
        public static final int icon_positionface54 = 2131886710;
        public static final int icon_privacynew = 2131886711;
        public static final int icon_prohibitcomment = 2131886712;
        public static final int icon_prohibitcomment69 = 2131886713;
        public static final int icon_prohibitcomment81 = 2131886714;
        public static final int icon_prohibitcomment90 = 2131886715;
        public static final int icon_prohibitcommentface = 2131886716;
        public static final int icon_prohibitshare = 2131886717;
        public static final int icon_prohibitshare81 = 2131886718;
        public static final int icon_prohibitshareface = 2131886719;
        public static final int icon_prohibitthumbup = 2131886720;
        public static final int icon_push = 2131886721;
        public static final int icon_qa = 2131886722;
        public static final int icon_qiehao = 2131886723;
        public static final int icon_qq = 2131886724;
        public static final int icon_qqface = 2131886725;
        public static final int icon_quit = 2131886726;
        public static final int icon_quotationleft = 2131886727;
        public static final int icon_quotationright = 2131886728;
        public static final int icon_qzone = 2131886729;
        public static final int icon_qzonelinear81 = 2131886730;
        public static final int icon_record = 2131886731;
        public static final int icon_refresh = 2131886732;
        public static final int icon_refresh24 = 2131886733;
        public static final int icon_reply = 2131886734;
        public static final int icon_replyforward = 2131886735;
        public static final int icon_rmb = 2131886736;
        public static final int icon_round = 2131886737;
        public static final int icon_search = 2131886738;
        public static final int icon_second = 2131886739;
        public static final int icon_selected = 2131886740;
        public static final int icon_setting = 2131886741;
        public static final int icon_shang = 2131886742;
        public static final int icon_share = 2131886743;
        public static final int icon_share24 = 2131886744;
        public static final int icon_share48 = 2131886745;
        public static final int icon_share69 = 2131886746;
        public static final int icon_share81 = 2131886747;
        public static final int icon_share_wx24 = 2131886748;
        public static final int icon_shareface = 2131886749;
        public static final int icon_smile81 = 2131886750;
        public static final int icon_sofa = 2131886751;
        public static final int icon_soundoff = 2131886752;
        public static final int icon_soundon = 2131886753;
        public static final int icon_star81 = 2131886754;
        public static final int icon_stickup = 2131886755;
        public static final int icon_still = 2131886756;
        public static final int icon_subtitle44 = 2131886757;
        /**
         * This follows the same prefix rule: icon_subtitle44 is 2131886757 and icon_subtitle44_p
         * is 2131886758.
         */
        public static final int icon_subtitle44_p = 2131886758;
        public static final int icon_success = 2131886759;
        public static final int icon_third = 2131886760;
        public static final int icon_thumbdown = 2131886761;
        public static final int icon_thumbup = 2131886762;
        public static final int icon_thumbup_fill48 = 2131886763;
        public static final int icon_to = 2131886764;
        public static final int icon_topic = 2131886765;
        public static final int icon_triangle = 2131886766;
        public static final int icon_txtforward = 2131886767;
        public static final int icon_unfold = 2131886768;
        public static final int icon_unlock = 2131886769;
        public static final int icon_videocollection36 = 2131886770;
        public static final int icon_vip = 2131886771;
        public static final int icon_voice = 2131886772;
        public static final int icon_voice40 = 2131886773;
        public static final int icon_vote = 2131886774;
        public static final int icon_vs = 2131886775;
        public static final int icon_wan48 = 2131886776;
        public static final int icon_warning = 2131886777;
        public static final int icon_watch69 = 2131886778;
        public static final int icon_wechat = 2131886779;
        public static final int icon_wechat81 = 2131886780;
        public static final int icon_wechatface = 2131886781;
        public static final int icon_weibo = 2131886782;
        public static final int icon_weibolinear81 = 2131886783;
        public static final int icon_weichatsmall = 2131886784;
        public static final int icon_wifinew = 2131886785;
        public static final int icon_yi48 = 2131886786;
        public static final int icon_yuanwen = 2131886787;
        public static final int icon_zoomin = 2131886788;
        public static final int icon_zoomoff = 2131886789;
        public static final int image_onlongclick_cancel = 2131886790;
        public static final int image_onlongclick_qrcode = 2131886791;
        public static final int image_onlongclick_report = 2131886792;
        public static final int image_onlongclick_save_image = 2131886793;
        public static final int image_onlongclick_share_to_wechat = 2131886794;
        /**
         * The values skip from 2131886794 to 2131886797, and no field in this class holds
         * 2131886795 or 2131886796. An id cannot be worked out by counting fields from a known
         * one; look each name up instead.
         */
        public static final int importentNews = 2131886797;
        public static final int invalidate_apk = 2131886798;
        public static final int is_cleaning_junk = 2131886799;
        public static final int is_push_flag = 2131886800;
        public static final int js_dialog_title = 2131886801;
        public static final int js_dialog_title_default = 2131886802;
        public static final int junk_clean = 2131886803;
        public static final int junk_clean_title = 2131886804;
        public static final int junk_detail = 2131886805;
        public static final int junk_has_cleaned = 2131886806;
        public static final int kb_friend = 2131886807;
        public static final int kb_tab_login_subtitle = 2131886808;
        public static final int key_alert_exists = 2131886809;
        public static final int key_imei_requested = 2131886810;
        public static final int keycode_back_alert_message = 2131886811;
        public static final int kingcard_dialog_cancel = 2131886812;
        public static final int kingcard_dialog_intro = 2131886813;
        public static final int kingcard_dialog_ok = 2131886814;
        public static final int kingcard_dialog_title = 2131886815;
        public static final int kingcard_tips = 2131886816;
        public static final int kk_video_dark_refresh_text = 2131886817;
        public static final int kk_video_detail_dark_mode_album_sub_title = 2131886818;
        public static final int kk_video_detail_dark_mode_comment_header = 2131886819;
        public static final int kk_video_tag_tips = 2131886820;
        public static final int last_login_tips = 2131886821;
        public static final int latest_comment = 2131886822;
        public static final int lbs_i_known = 2131886823;
        public static final int lbs_switch_open_notify = 2131886824;
        public static final int license_agreement_title = 2131886825;
        public static final int like_login_title = 2131886826;
        public static final int list_click = 2131886827;
        public static final int list_empty = 2131886828;
        public static final int list_item_style_test_default = 2131886829;
        public static final int list_item_style_test_media_colorful = 2131886830;
        public static final int list_item_style_test_show_media_icon = 2131886831;
        public static final int list_item_style_test_title = 2131886832;
        public static final int list_title = 2131886833;
        public static final int live_comment = 2131886834;
        public static final int live_multi_vote_count = 2131886835;
        public static final int live_replay_text = 2131886836;
        public static final int live_replay_text_in_wifi = 2131886837;
        public static final int live_status_color_text = 2131886838;
        public static final int live_status_end_color_text = 2131886839;
        public static final int live_video_cutdown = 2131886840;
        public static final int live_video_end = 2131886841;
        public static final int live_video_fetching = 2131886842;
        public static final int live_video_limit = 2131886843;
        public static final int live_video_limit_tips = 2131886844;
        public static final int live_video_not_exist = 2131886845;
        public static final int live_video_running = 2131886846;
        public static final int live_vote = 2131886847;
        public static final int live_vote_btn = 2131886848;
        public static final int live_vote_collapse = 2131886849;
        public static final int live_vote_complete_btn = 2131886850;
        public static final int live_vote_deadline = 2131886851;
        public static final int live_vote_item = 2131886852;
        public static final int live_vote_not_start_tips = 2131886853;
        public static final int live_vote_number = 2131886854;
        public static final int live_vote_percent = 2131886855;
        public static final int live_vote_right = 2131886856;
        public static final int live_vote_state_end = 2131886857;
        public static final int live_vote_state_unbegin = 2131886858;
        public static final int live_vote_state_voting = 2131886859;
        public static final int live_vote_success = 2131886860;
        public static final int live_vote_tips = 2131886861;
        public static final int live_vote_title = 2131886862;
        public static final int live_vote_title_finish = 2131886863;
        public static final int live_vote_title_right = 2131886864;
        public static final int live_vote_title_start = 2131886865;
        public static final int live_vote_total = 2131886866;
        public static final int live_vote_voted = 2131886867;
        public static final int live_vote_wrong = 2131886868;
        public static final int living = 2131886869;
        public static final int loading_error = 2131886870;
        public static final int loading_wait = 2131886871;
        public static final int loc_comment_title = 2131886872;
        public static final int local_media_no_image = 2131886873;
        public static final int local_media_no_video = 2131886874;
        public static final int local_media_permission_denied = 2131886875;
        public static final int locate_permission_denied = 2131886876;
        public static final int locate_permission_denied_2g = 2131886877;
        public static final int located_city_group_title = 2131886878;
        public static final int location_activity_titlebar = 2131886879;
        public static final int login = 2131886880;
        public static final int login_guide_action = 2131886881;
        public static final int login_guide_tips = 2131886882;
        public static final int login_input_hint_code = 2131886883;
        public static final int login_input_hint_phonenumber = 2131886884;
        public static final int login_phone_code_error = 2131886885;
        public static final int login_phone_code_expire = 2131886886;
        public static final int login_phone_code_fail_tips = 2131886887;
        public static final int login_phone_code_success_tips = 2131886888;
        public static final int login_phone_day_freq_tips = 2131886889;
        public static final int login_phone_freq_tips = 2131886890;
        public static final int login_phone_number_error = 2131886891;
        public static final int login_to_show_sub_content = 2131886892;
        public static final int long_pic = 2131886893;
        public static final int main_body = 2131886894;
        public static final int manual_stick_title = 2131886895;
        public static final int max_focus_tag_reached_tips = 2131886896;
        public static final int media_center_empty_tips = 2131886897;
        public static final int media_center_pager_type_article = 2131886898;
        public static final int media_center_pager_type_expert_video = 2131886899;
        public static final int media_center_pager_type_fanslist = 2131886900;
        public static final int media_center_pager_type_video = 2131886901;
        public static final int media_center_recommend_tips = 2131886902;
        public static final int media_count = 2131886903;
        public static final int media_recommend = 2131886904;
        public static final int media_share_info = 2131886905;
        public static final int mem_clean_title = 2131886906;
        public static final int menu_setting_button_text = 2131886907;
        public static final int menu_setting_done = 2131886908;
        public static final int menu_setting_edit = 2131886909;
        public static final int menu_setting_empty_channels = 2131886910;
        public static final int menu_setting_intelligent_made = 2131886911;
        public static final int menu_setting_nav_click = 2131886912;
        public static final int menu_setting_nav_hot = 2131886913;
        public static final int menu_setting_nav_mine = 2131886914;
        public static final int menu_setting_nav_tips = 2131886915;
        public static final int menu_setting_new_flag_text = 2131886916;
        public static final int menu_setting_recent_channel = 2131886917;
        public static final int menu_setting_title = 2131886918;
        public static final int menu_sure_exit_alert_message = 2131886919;
        public static final int mine_home_net_error = 2131886920;
        public static final int mine_home_team_select_title_text = 2131886921;
        public static final int mine_home_team_tb_info = 2131886922;
        public static final int mine_home_team_tb_left_text = 2131886923;
        public static final int mine_home_team_tb_right_text = 2131886924;
        public static final int mine_home_team_tb_title = 2131886925;
        public static final int mine_tab_anno_common = 2131886926;
        public static final int mine_tab_anno_media = 2131886927;
        public static final int mine_tab_better_comment = 2131886928;
        public static final int mine_tab_better_favor = 2131886929;
        public static final int mine_tab_better_gold_title = 2131886930;
        public static final int mine_tab_better_history = 2131886931;
        public static final int mine_tab_better_medal_title = 2131886932;
        public static final int mine_tab_better_msg = 2131886933;
        public static final int mine_tab_better_rmb_title = 2131886934;
        public static final int mine_tab_delete_task_tips = 2131886935;
        public static final int mine_tab_favs = 2131886936;
        public static final int mine_tab_feedback = 2131886937;
        public static final int mine_tab_game = 2131886938;
        public static final int mine_tab_message_center = 2131886939;
        public static final int mine_tab_read_history = 2131886940;
        public static final int mine_tab_setting = 2131886941;
        public static final int mine_tab_sign_text = 2131886942;
        public static final int mine_tab_skin = 2131886943;
        public static final int mine_tab_unlogin_text = 2131886944;
        public static final int mine_tab_unsign_text = 2131886945;
        public static final int minetab_login_remind_subtitle = 2131886946;
        public static final int minetab_login_remind_title = 2131886947;
        public static final int mobile_network_video_play_tip = 2131886948;
        public static final int more = 2131886949;
        public static final int mp4 = 2131886950;
        public static final int msd = 2131886951;
        public static final int my_favorites_login = 2131886952;
        public static final int my_favorites_not_login = 2131886953;
        public static final int my_lottery_title = 2131886954;
        public static final int my_sub_empty_media_add_name = 2131886955;
        public static final int my_sub_empty_media_name = 2131886956;
        public static final int my_sub_empty_qa_name = 2131886957;
        public static final int my_sub_empty_tip_first_line = 2131886958;
        public static final int my_sub_empty_tip_second_line = 2131886959;
        public static final int my_sub_empty_topic_name = 2131886960;
        public static final int my_sub_entry_text_prefix = 2131886961;
        public static final int my_sub_focus_tags = 2131886962;
        public static final int my_sub_questions = 2131886963;
        public static final int my_sub_search_input_hint = 2131886964;
        public static final int my_sub_search_input_hint_add = 2131886965;
        public static final int my_sub_topic_add_name = 2131886966;
        public static final int my_subscription = 2131886967;
        public static final int my_teams = 2131886968;
        public static final int need_relogin = 2131886969;
        public static final int net_tips_captive_portal = 2131886970;
        public static final int network_error = 2131886971;
        public static final int network_error_second = 2131886972;
        public static final int new_answer_titlebar_title = 2131886973;
        public static final int news_detail_font_style = 2131886974;
        public static final int news_search_guide_view_hot_topic_text = 2131886975;
        public static final int news_search_guide_view_search_history_clear_text = 2131886976;
        public static final int news_search_guide_view_search_history_text = 2131886977;
        public static final int news_search_hot_load_more = 2131886978;
        public static final int news_search_input_blank = 2131886979;
        public static final int news_search_keyword_banned = 2131886980;
        public static final int news_search_no_channel = 2131886981;
        public static final int news_search_no_result = 2131886982;
        public static final int news_search_no_result_second = 2131886983;
        public static final int news_search_no_tag_result = 2131886984;
        public static final int news_search_over_frequency = 2131886985;
        public static final int news_search_over_frequency_second = 2131886986;
        public static final int news_search_search_box_text = 2131886987;
        public static final int news_search_server_error = 2131886988;
        public static final int no_articles_update = 2131886989;
        public static final int no_available_network_prompt_toast = 2131886990;
        public static final int no_more_recommend = 2131886991;
        public static final int no_tag_selected = 2131886992;
        public static final int normal_controller_fullscreen = 2131886993;
        /**
         * This is the last and highest value. From 2131886545 to 2131886994 is a span of 449, but
         * the count of fields does not match the span because of the skipped values.
         */
        public static final int normal_controller_smallscreen = 2131886994;
    

        /**
         * Every value is an Android string resource id. 2131887302 is 0x7F1204C6, and every
         * constant here falls in 0x7F120393..0x7F120561, so they all share the package byte 0x7F
         * and the type byte 0x12 and differ only in the low 16 bits. A value outside that prefix
         * would point at a resource of another type or package.
         */
        public static final int setting_title = 2131887302;

        /**
         * Only the numeric value is looked up at runtime. The field name matters only to the Java
         * code that references it, so renaming a field changes no lookup, while editing a number
         * changes which string every caller shows.
         */
        public static final int title_more_like_media = 2131887396;

        public static final int status_bar_notification_info_overflow = 2131887340;

        public static final int string_edit_favorites_text = 2131887345;

        /**
         * The ids follow the alphabetical order of the names, not the declaration order.
         * privacy_dlg_content is ...045, _content_part_privacy ...046, _content_part_software
         * ...047 and privacy_dlg_title ...048. Adding a string whose name sorts inside this run
         * shifts every later id up by one.
         */
        public static final int privacy_dlg_title = 2131887048;
        public static final int privacy_dlg_content = 2131887045;
        public static final int privacy_dlg_content_part_software = 2131887047;
        public static final int privacy_dlg_content_part_privacy = 2131887046;

        public static final int string_update_time = 2131887360;
        public static final int string_no_favorites_text = 2131887356;
        public static final int string_cancel_favorites__text = 2131887343;
        public static final int string_login_tips__text = 2131887352;

        public static final int sofa_toast = 2131887326;
        public static final int sofa_pop_btn_text = 2131887325;

        public static final int recommend_hint = 2131887149;
        public static final int recommend = 2131887147;
        public static final int publish_hint = 2131887073;
        public static final int recommend_word = 2131887152;

        public static final int pull_to_refresh_pull_label = 2131887075;

        /**
         * The sub_ run shows the same sorting. sub_channel_empty_tips is ...363,
         * sub_channel_update_count ...364 and sub_count_format ...366. The gap at ...365 belongs
         * to sub_city_default_name, which is declared far below.
         */
        public static final int sub_channel_empty_tips = 2131887363;
        public static final int sub_channel_update_count = 2131887364;
        public static final int unsub_confirm = 2131887423;
        public static final int unsub_tips = 2131887424;
        public static final int sub_count_format = 2131887366;

        public static final int string_recommend_tips = 2131887357;
        public static final int user_center_login = 2131887445;
        public static final int user_center_message_empty_text = 2131887448;
        public static final int user_center_notify_message = 2131887449;
        public static final int user_center_system_message_empty_text = 2131887450;
        public static final int user_center_content_description = 2131887442;

        public static final int tencent_question_answer = 2131887383;
        public static final int tencent_photo = 2131887382;
        public static final int tencent_video = 2131887384;
        public static final int tencent_detail_answer = 2131887380;

        /**
         * When two values are swapped by mistake, the code compiles and each name shows the
         * other's text. The only check is to compare each literal with the generated id for the
         * same name.
         */
        public static final int time_count_format = 2131887389;
        public static final int recommend_list_play_tips = 2131887150;
        public static final int subscribed_successfully = 2131887371;
        public static final int recommend_failed = 2131887148;
        public static final int recommend_successfully = 2131887151;

        /**
         * sd (...264) and shd (...313) sit in the id sequence next to schedule_more/search and
         * share_title/show_full_text. Their numbers fit the same alphabetical order as the longer
         * names.
         */
        public static final int sd = 2131887264;
        public static final int shd = 2131887313;

        public static final int small_video_title = 2131887324;
        public static final int small_video_play_next_default = 2131887323;

        public static final int plugin_switcher_life = 2131887042;
        public static final int plugin_switcher_car = 2131887039;
        public static final int plugin_switcher_city = 2131887040;
        public static final int plugin_switcher_finance = 2131887041;
        public static final int plugin_switcher_switch_city = 2131887043;

        public static final int read_history_empty_words = 2131887146;
        public static final int read_history_delete_all = 2131887145;
        public static final int sub_update_remind_card_title = 2131887369;
        public static final int sub_guess_like_card_title = 2131887367;
        public static final int search_menu_title = 2131887280;
        public static final int search_action_bar_copy = 2131887266;
        public static final int search_action_bar_wrong_word = 2131887270;
        public static final int search_action_bar_news_search = 2131887267;
        public static final int search_action_bar_search = 2131887269;
        public static final int search_action_bar_note = 2131887268;
        public static final int second_level_account = 2131887281;
        public static final int search = 2131887265;
        public static final int qa_why_fold_footer = 2131887087;
        public static final int qa_empty_wording = 2131887084;
        public static final int qa_more_footer = 2131887085;
        public static final int qa_open_more_wording = 2131887086;
        public static final int sub_qa_wording = 2131887368;
        public static final int qb_notification_dialog_rbtn = 2131887088;

        public static final int setting_about_title = 2131887288;
        public static final int setting_check_update_title = 2131887289;
        public static final int setting_privacy_desc = 2131887295;
        public static final int setting_sugg = 2131887298;
        public static final int setting_sugg_hint = 2131887299;
        public static final int setting_sugg_not_login = 2131887300;
        public static final int setting_debug_title = 2131887293;
        public static final int setting_sugg_send = 2131887301;
        public static final int package_name = 2131887012;

        public static final int sub_channel_empty_page_footer_complete_text = 2131887362;

        public static final int tips_sub_no_update = 2131887392;
        public static final int tips_sub_empty_login = 2131887391;

        public static final int tips_use_your_exist_channels = 2131887393;
        public static final int tips_use_your_exist_channels_title = 2131887394;

        public static final int unlogin_init_guide_page_wording_above = 2131887403;
        public static final int unlogin_init_guide_page_wording_below = 2131887404;
        public static final int unlogin_init_guide_page_wording_weixin_above = 2131887417;
        public static final int unlogin_init_guide_page_wording_weixin_below = 2131887418;
        public static final int unlogin_init_guide_page_wording_tdk_publisher_sdk = 2131887415;
        public static final int unlogin_init_guide_page_wording_discovery_focus = 2131887405;
        public static final int unlogin_init_guide_page_wording_thumbup = 2131887416;
        public static final int unlogin_init_guide_page_wording_expr = 2131887406;
        public static final int unlogin_init_guide_page_wording_follow_question = 2131887407;
        public static final int unlogin_init_guide_page_wording_subscribe_live = 2131887414;
        public static final int unlogin_init_guide_page_wording_report = 2131887410;
        public static final int unlogin_init_guide_page_wording_now_qa_live = 2131887409;
        public static final int unlogin_init_guide_page_wording_set_expr = 2131887411;
        public static final int unlogin_init_guide_page_wording_msg_feedback = 2131887408;
        public static final int unlogin_init_guide_page_wording_skip = 2131887412;
        public static final int unlogin_init_guide_page_wording_subscribe_btn = 2131887413;
        public static final int unlogin_init_guide_page_hint = 2131887402;
        public static final int unlogin_init_guide_word_comment = 2131887419;
        public static final int unlogin_init_guide_word_msg = 2131887421;
        public static final int unlogin_init_guide_word_subscribe = 2131887422;
        public static final int unlogin_init_guide_word_favor = 2131887420;

        public static final int rss_sub_count = 2131887258;
        public static final int rss_loading_text = 2131887243;
        public static final int rss_live_end = 2131887241;
        public static final int rss_live_replay = 2131887242;
        public static final int privacy_agreement_title = 2131887044;
        public static final int sure = 2131887377;
        public static final int user_center_logout = 2131887446;
        public static final int user_center_function_feedback = 2131887443;
        public static final int user_center_message_center = 2131887447;
        public static final int rss_rose_before = 2131887253;
        public static final int rss_rose = 2131887251;
        public static final int rss_rose_after = 2131887252;
        public static final int rss_rose_soon = 2131887256;
        public static final int rss_rose_playing = 2131887255;
        public static final int rss_rose_play_soon = 2131887254;
        public static final int user_center_function_setting = 2131887444;
        public static final int rss_manage_title = 2131887245;
        public static final int user_detail_del_multi_marks_tip_format = 2131887453;
        public static final int share_title = 2131887312;
        public static final int share_cancel = 2131887304;
        public static final int rss_copy_wx_success = 2131887202;
        public static final int rss_copy_wx_success_l2 = 2131887203;
        public static final int rss_open_wx = 2131887250;
        public static final int rss_add_more = 2131887194;
        public static final int rss_search_cancel = 2131887257;
        public static final int rss_dislike_tab_view_title = 2131887206;
        public static final int string_dislike_layer_text = 2131887344;
        public static final int rss_no_content = 2131887248;
        public static final int rss_no_content_refresh = 2131887249;
        public static final int rss_media_title = 2131887247;
        public static final int rss_media_loading_wait = 2131887246;
        public static final int share_success = 2131887311;
        public static final int share_error = 2131887310;
        public static final int rss_jump_tag_item_text = 2131887240;
        public static final int rss_bundle_after_share_title = 2131887201;
        public static final int star_media_divider = 2131887335;
        public static final int star_media_post_count = 2131887336;
        public static final int save_weibo_cover_success = 2131887262;
        public static final int save_weibo_cover_failure = 2131887261;
        public static final int rss_sub_show_finish = 2131887259;
        public static final int rss_dislike_white_list_description_hint = 2131887208;
        public static final int rss_dislike_tab_view_okBtn_white_list = 2131887205;
        public static final int rss_dislike_tag_view_title_white_list = 2131887207;
        public static final int rss_dislike_white_list_description_null_msg = 2131887209;
        public static final int rss_dislike_white_list_upload_pic_error = 2131887213;
        public static final int rss_dislike_white_list_upload_pic_cancel = 2131887212;
        public static final int rss_dislike_white_list_feedback_complete = 2131887210;
        public static final int rss_dislike_white_list_feedbacking = 2131887211;
        public static final int photo_loading = 2131887033;
        public static final int privacy_in_login = 2131887049;
        public static final int privacy_login_dialog_content = 2131887050;
        public static final int privacy_text_in_login = 2131887068;
        public static final int privacy_logout_dialog_content = 2131887051;
        public static final int privacy_person_recommend_dialog_title = 2131887053;
        public static final int privacy_person_recommend_dialog_content = 2131887052;
        public static final int rss_login_content = 2131887244;

        public static final int rose_slideshow_send_success = 2131887189;

        public static final int release_to_refresh_pull_label = 2131887157;
        public static final int pull_up_footer_text = 2131887076;
        public static final int release_up_footer_text = 2131887158;
        public static final int set_hot_ok = 2131887285;
        public static final int set_normal_ok = 2131887287;
        public static final int set_hot_limit = 2131887284;
        public static final int set_hot_failed = 2131887283;
        public static final int set_normal_failed = 2131887286;
        public static final int user_detail_del_weibo_dialog_title = 2131887454;
        public static final int user_detail_del_mark_dialog_title = 2131887452;
        public static final int user_detail_blank_tip = 2131887451;
        public static final int related_content = 0x7f120431;
        public static final int string_http_data_busy = 2131887346;
        public static final int string_http_data_nonet = 2131887349;
        public static final int string_http_data_fail = 2131887348;
        public static final int string_http_data_connent_timeout = 2131887347;
        public static final int string_http_data_user_nocheck = 2131887350;
        public static final int track_hot_title = 2131887401;
        public static final int sports_hot_match = 2131887334;
        public static final int ranklist_hot_title = 2131887141;
        public static final int string_apn_tips_text = 2131887342;

        public static final int string_http_service_error = 2131887351;
        public static final int string_refreshing = 2131887358;
        public static final int special_end_first_line = 2131887328;
        public static final int special_end_second_line = 2131887329;
        public static final int to_expand_hint = 2131887398;
        public static final int to_shrink_hint = 2131887399;
        public static final int sub_city_default_name = 2131887365;
        public static final int rss_dislike_approval_description_hint = 2131887204;

        public static final int pull_refresh_updating = 2131887074;
        public static final int user_favor_click_add_fail = 2131887455;
        public static final int user_favor_click_del_fail = 2131887456;
        public static final int user_favor_del_fail = 2131887457;

        public static final int notification_dialog_title = 2131887002;
        public static final int notification_dialog_text = 2131887001;
        /**
         * Five consecutive ids in name order: notification_dialog_btn ...998, _lbtn ...999, _rbtn
         * ...000, _text ...001, _title ...002. The numbers climb past the thousand boundary within
         * one group, so the last three digits alone do not show the order.
         */
        public static final int notification_dialog_btn = 2131886998;
        public static final int notification_dialog_lbtn = 2131886999;
        public static final int notification_dialog_rbtn = 2131887000;
        public static final int push_authorize_toast = 2131887078;

        public static final int string_net_tips_text = 2131887354;
        public static final int string_net_tips_weak_notwork_text = 2131887355;

        public static final int photo_channel_list_item_imagelist_footer_textFormatter = 2131887032;
        public static final int photo_channel_list_item_imagelist_footer_more = 2131887031;

        public static final int play_list = 2131887035;

        public static final int push_setting_title = 2131887083;
        public static final int push_light_app_notification_btn_text = 2131887081;
        public static final int notification_push_guide_dialog_notif_content = 2131887003;

        public static final int support_load_error = 2131887376;
        public static final int show_partial_text = 2131887318;

        public static final int permission_guide_click = 2131887020;
        public static final int permission_guide_dialog_skip = 2131887021;
        public static final int permission_guide_location_title = 2131887023;
        public static final int permission_guide_location_summary = 2131887022;
        public static final int permission_guide_notification_title = 2131887025;
        public static final int permission_guide_notification_summary = 2131887024;
        public static final int permission_dialog_title = 2131887019;
        public static final int permission_dialog_content = 2131887017;
        public static final int permission_dialog_ok = 2131887018;
        public static final int permission_dialog_cancel = 2131887016;

        public static final int play_qqmusic_title = 2131887036;
        public static final int playback_paused = 2131887037;
        public static final int playback_playing = 2131887038;

        public static final int push_feedback_fade = 2131887079;
        public static final int push_feedback_show = 2131887080;
        public static final int show_full_text = 2131887314;
        public static final int show_is_king_card = 2131887315;
        public static final int show_is_king_card_first_launch = 2131887316;
        public static final int show_is_not_king_card = 2131887317;
        public static final int phone_login_resend_code = 2131887027;
        public static final int phone_login_send_code = 2131887028;
        public static final int phone_login_text = 2131887029;
        public static final int phone_login_tips = 2131887030;

        //第三方应用下载状态
        public static final int third_app_dl_sure_cancel_download = 2131887388;
        /**
         * third_app_dl_cancel_download_prompt_ex is ...386 and third_app_dl_install_failed is
         * ...387, both below third_app_dl_sure_cancel_download (...388) even though that one is
         * declared first. The ids follow the names, not the lines.
         */
        public static final int third_app_dl_cancel_download_prompt_ex = 2131887386;
        public static final int third_app_dl_install_failed = 2131887387;

        public static final int pub_weibo_success = 2131887070;
        public static final int pub_weibo_is_working = 2131887069;

        public static final int starup_window_allow = 2131887337;
        public static final int starup_window_summary = 2131887339;
        public static final int starup_window_deny = 2131887338;

        /**升级下载*/
        public static final int upsdk_ota_app_name = 2131887435;
        /**
         * Within the upsdk_ group, upsdk_app_dl_installing (...426) comes before
         * upsdk_app_download_info_new (...427) because "dl" sorts before "do". The upsdk_ota_
         * entries (...435 to ...439) come after upsdk_install (...434) for the same reason, and
         * upsdk_update_check_no_new_version and upsdk_updating (...440, ...441) close the group.
         */
        public static final int upsdk_ota_title = 2131887439;
        public static final int upsdk_ota_notify_updatebtn = 2131887438;
        public static final int upsdk_ota_cancel = 2131887436;
        public static final int upsdk_app_dl_installing = 2131887426;
        public static final int upsdk_app_size = 2131887428;
        public static final int upsdk_app_version = 2131887429;
        public static final int upsdk_app_download_info_new = 2131887427;
        public static final int upsdk_cancel = 2131887430;
        public static final int upsdk_checking_update_prompt = 2131887431;
        public static final int upsdk_choice_update = 2131887432;
        public static final int upsdk_detail = 2131887433;
        public static final int upsdk_install = 2131887434;
        public static final int upsdk_ota_force_cancel_new = 2131887437;
        public static final int upsdk_update_check_no_new_version = 2131887440;
        public static final int upsdk_updating = 2131887441;

        /**
         * skin_download_complete_txt (...319) is the lowest of this group even though it is
         * declared third. failed_with_no_network (...320), progress_txt (...321) and start_txt
         * (...322) follow alphabetically.
         */
        public static final int skin_download_start_txt = 2131887322;
        public static final int skin_download_progress_txt = 2131887321;
        public static final int skin_download_complete_txt = 2131887319;
        public static final int skin_download_failed_with_no_network = 2131887320;

        public static final int ok = 2131887006;
        public static final int not_order = 2131886995;
        public static final int order_success = 2131887010;
        public static final int order_fail = 2131887009;

        public static final int search_history_hint = 2131887279;
        public static final int related_hotimage = 2131887154;
        public static final int related_hotimage_more = 2131887155;
        public static final int splash_alert_title = 2131887333;
        public static final int splash_alert_message = 2131887332;
        public static final int splash_alert_btn_cancel = 2131887330;
        public static final int splash_alert_btn_summit = 2131887331;
        public static final int oem_splash_alert_message = 2131887005;
        public static final int oppo_splash_alert_message = 2131887008;
        public static final int oem_huawei_splash_alert_msg = 2131887004;
        public static final int sp_splash_alert = 2131887327;

        /**
         * From here to the end of the class the declarations mostly run in ascending id order,
         * from not_wifi_pic (...996) to upload_log (...425). A new line added out of order here
         * still compiles. Only the literal value decides which string is shown.
         */
        public static final int not_wifi_pic = 2131886996;
        public static final int not_wifi_pic_desc = 2131886997;
        public static final int open_lbs_switch = 2131887007;
        public static final int other_login_tips = 2131887011;
        public static final int page_title_ranklist = 2131887013;
        public static final int page_title_recommend = 2131887014;
        public static final int page_title_subscribeed = 2131887015;
        public static final int phone_is_clean = 2131887026;
        public static final int pic_select_mode = 2131887034;
        public static final int privacy_setting_camera = 2131887054;
        public static final int privacy_setting_desc_camera = 2131887055;
        public static final int privacy_setting_desc_location = 2131887056;
        public static final int privacy_setting_desc_phone = 2131887057;
        public static final int privacy_setting_desc_prefix = 2131887058;
        public static final int privacy_setting_desc_speaker = 2131887059;
        public static final int privacy_setting_desc_storage = 2131887060;
        public static final int privacy_setting_go = 2131887061;
        public static final int privacy_setting_location = 2131887062;
        public static final int privacy_setting_phone = 2131887063;
        public static final int privacy_setting_recommend = 2131887064;
        public static final int privacy_setting_speaker = 2131887065;
        public static final int privacy_setting_storage = 2131887066;
        public static final int privacy_setting_title = 2131887067;
        public static final int publish_dialog_location_unlocated = 2131887071;
        public static final int publish_dialog_send = 2131887072;
        public static final int push_authorize_new_message_comming = 2131887077;
        public static final int push_notification_goto_qqbrowser = 2131887082;
        public static final int qq_sso_text = 2131887137;
        public static final int qqappwall_no_network = 2131887138;
        public static final int ranklist_hot = 2131887140;
        public static final int ranklist_new = 2131887142;
        public static final int ranklist_new_title = 2131887143;
        public static final int ranklist_orderby_title = 2131887144;
        public static final int related_tags_detail_title = 2131887156;
        public static final int reply_comment_tip_format = 2131887159;
        public static final int reply_type_audio = 2131887160;
        public static final int reply_type_text = 2131887161;
        public static final int report = 2131887162;
        public static final int report_page_cannot_open = 2131887163;
        public static final int reported = 2131887164;
        public static final int rose_comment_count_tip = 2131887165;
        public static final int rose_comment_footer_btn_without_count = 2131887166;
        public static final int rose_comment_forbid_text = 2131887167;
        public static final int rose_comment_goto_comment = 2131887168;
        public static final int rose_comment_goto_up = 2131887169;
        public static final int rose_comment_hot_txt = 2131887170;
        public static final int rose_comment_new_footer_btn = 2131887171;
        public static final int rose_comment_new_txt = 2131887172;
        public static final int rose_comment_page_foot_tips_text = 2131887173;
        public static final int rose_comment_share_view_bottom_content = 2131887174;
        public static final int rose_live_comment_fail = 2131887175;
        public static final int rose_live_comment_success = 2131887176;
        public static final int rose_reply_message_tip = 2131887177;
        public static final int rose_reply_message_title = 2131887178;
        public static final int rose_reward_bar_text = 2131887179;
        public static final int rose_reward_list_item_price = 2131887180;
        public static final int rose_reward_list_title = 2131887181;
        public static final int rose_reward_num_text = 2131887182;
        public static final int rose_reward_text = 2131887183;
        public static final int rose_reward_text_colon = 2131887184;
        public static final int rose_slideshow_camera = 2131887185;
        public static final int rose_slideshow_input = 2131887186;
        public static final int rose_slideshow_pic = 2131887187;
        public static final int rose_slideshow_reply_commit_input = 2131887188;
        public static final int rose_status_live = 2131887190;
        public static final int rose_status_to_start = 2131887191;
        public static final int rose_stick_tips = 2131887192;
        public static final int rose_string_refreshing = 2131887193;
        public static final int rss_bunble_after_favor_title = 2131887195;
        public static final int rss_bunble_sofa_1 = 2131887196;
        public static final int rss_bunble_sofa_2 = 2131887197;
        public static final int rss_bunble_sofa_3 = 2131887198;
        public static final int rss_bunble_sofa_4 = 2131887199;
        public static final int rss_bunble_sofa_5 = 2131887200;
        public static final int rss_item_live_contest_eve_concat = 2131887214;
        public static final int rss_item_live_contest_eve_score = 2131887215;
        public static final int rss_item_live_contest_status_default = 2131887216;
        public static final int rss_item_live_eve_empty_tips = 2131887217;
        public static final int rss_item_live_eve_empty_tips_second = 2131887218;
        public static final int rss_item_live_eve_empty_tips_third = 2131887219;
        public static final int rss_item_live_eve_title = 2131887220;
        public static final int rss_item_live_message_fail = 2131887221;
        public static final int rss_item_live_message_fail_reserved = 2131887222;
        public static final int rss_item_live_message_suc = 2131887223;
        public static final int rss_item_live_message_suc_reserved = 2131887224;
        public static final int rss_item_live_state_eve_normal = 2131887225;
        public static final int rss_item_live_state_eve_reserved = 2131887226;
        public static final int rss_item_live_state_play_soon = 2131887227;
        public static final int rss_item_live_state_playing = 2131887228;
        public static final int rss_item_live_state_replay = 2131887229;
        public static final int rss_item_live_sub_title_suffix = 2131887230;
        public static final int rss_item_live_time_date_format = 2131887231;
        public static final int rss_item_live_time_date_format_single_line = 2131887232;
        public static final int rss_item_live_time_date_hasStart = 2131887233;
        public static final int rss_item_live_time_date_min = 2131887234;
        public static final int rss_item_live_time_date_sec = 2131887235;
        public static final int rss_item_live_time_date_tod = 2131887236;
        public static final int rss_item_live_time_date_tom = 2131887237;
        public static final int rss_item_live_time_date_yes = 2131887238;
        public static final int rss_item_live_usercount_playing = 2131887239;
        public static final int safe_clean_txt = 2131887260;
        public static final int schedule_more = 2131887263;
        public static final int search_channel_history_clear = 2131887271;
        public static final int search_channel_history_title = 2131887272;
        public static final int search_guide_article = 2131887273;
        public static final int search_guide_channel = 2131887274;
        public static final int search_guide_focus_tag = 2131887275;
        public static final int search_guide_prefix = 2131887276;
        public static final int search_guide_qa = 2131887277;
        public static final int search_guide_rss_media = 2131887278;
        public static final int service_name = 2131887282;
        public static final int setting_check_update_title_new = 2131887290;
        public static final int setting_clear_cache_size = 2131887291;
        public static final int setting_clear_cache_title = 2131887292;
        public static final int setting_lock_screen_title = 2131887294;
        public static final int setting_push_associated_startup_detail = 2131887296;
        public static final int setting_push_associated_startup_title = 2131887297;
        public static final int setting_user_activity_title = 2131887303;
        public static final int share_delete_weibo = 2131887305;
        public static final int share_delete_weibo_fail_push_unexpired = 2131887306;
        public static final int share_delete_weibo_fail_txt = 2131887307;
        public static final int share_delete_weibo_success_txt = 2131887308;
        public static final int share_delete_weibo_tip = 2131887309;
        public static final int stop_junk_scan = 2131887341;
        public static final int string_net_tips_goto_offline_text = 2131887353;
        public static final int string_token_out_of_date = 2131887359;
        public static final int sub_add_empty_tips = 2131887361;
        public static final int subscribe = 2131887370;
        public static final int subscription_manage = 2131887372;
        public static final int subscription_save = 2131887373;
        public static final int suggest_clean = 2131887374;
        public static final int suggest_keep = 2131887375;
        public static final int system_wifi_static = 2131887378;
        public static final int team_add = 2131887379;
        public static final int tencent_news_license_agreement = 2131887381;
        public static final int text_size_title = 2131887385;
        public static final int tips_no_focus = 2131887390;
        public static final int title_special_news = 2131887397;
        public static final int toast_app_launch_failed = 2131887400;
        public static final int upload_log = 2131887425;
    }

    /**
     * Holds only static final int fields with constant initializers, so they are compile-time
     * constants and callers compile the number itself into their own code. A changed value here
     * reaches a caller only after that caller is recompiled as well.
     */

    /**
     * Holds only compile-time int constants. Java copies a static final int that has a constant
     * initializer into each caller's class file, so a changed value here reaches a caller only after
     * that caller is recompiled too.
     */


    /**
     * Each field with a literal initializer is a compile-time constant. javac copies its value
     * into every class that references it. A changed number reaches a caller only after that
     * caller is recompiled, and until then the caller keeps the old value. Such constants can also
     * be used as switch case labels.
     */
    public static final class Id2 {
        /**
         * The values that have initializers rise strictly in declaration order, from 2131427677
         * here to 2131428221 for fill at the end. The run has gaps: btn_tags_view is 2131427684
         * and buttonPanel is 2131427686, so no value can be worked out from a field's position. No
         * two of the shown values are equal. Any number added here should keep that true and sit
         * between its neighbours to keep the ordering.
         */
        public static final int btn_save_share = 2131427677;
        public static final int btn_second_right = 2131427678;
        public static final int btn_send = 2131427679;
        public static final int btn_share = 2131427680;
        public static final int btn_submit = 2131427681;
        public static final int btn_submit_icon = 2131427682;
        public static final int btn_submit_txt = 2131427683;
        public static final int btn_tags_view = 2131427684;
        /**
         * This is the first gap in the table: 2131427685 is skipped. Other gaps follow, for
         * example three values between centerInside and center_vertical_guideline.
         */
        public static final int buttonPanel = 2131427686;
        public static final int buy_btn = 2131427688;
        public static final int by_date = 2131427689;
        public static final int by_redu = 2131427690;
        public static final int calendar = 2131427691;
        public static final int camera_error_goto_setting = 2131427692;
        public static final int camera_error_second_line = 2131427693;
        public static final int camera_fail_layout = 2131427694;
        public static final int cancel = 2131427695;
        public static final int cancel_action = 2131427696;
        public static final int cancel_icon = 2131427697;
        public static final int cancel_imageview = 2131427698;
        public static final int car_home_entry_iv = 2131427699;
        public static final int car_home_entry_tv = 2131427700;
        public static final int car_home_gridview = 2131427701;
        public static final int card_bottom_divider;
        public static final int card_bottom_spot_news_list = 2131427703;
        public static final int card_content_view;
        public static final int card_hot_header = 2131427705;
        public static final int card_image = 2131427706;
        public static final int card_image_left;
        public static final int card_image_middle;
        public static final int card_image_right;
        public static final int card_image_tip;
        public static final int card_info_bar;
        public static final int card_info_bar_vip;
        public static final int card_info_channel;
        public static final int card_info_count;
        public static final int card_info_dislike;
        public static final int card_info_partner;
        public static final int card_info_tag_layout;
        public static final int card_item_position;
        public static final int card_item_title;
        public static final int card_jump_text = 2131427720;
        public static final int card_just_watch;
        public static final int card_news_comment = 2131427722;
        public static final int card_search_tag;
        public static final int card_sub_title = 2131427724;
        public static final int card_title = 2131427725;
        public static final int card_top_divider;
        public static final int card_top_image = 2131427727;
        public static final int cardview = 2131427728;
        public static final int cat_name_text = 2131427729;
        public static final int cat_name_tv = 2131427730;
        public static final int category_icon_aibv = 2131427731;
        public static final int category_tv = 2131427732;
        public static final int center = 2131427733;
        public static final int centerCrop = 2131427734;
        public static final int centerInside = 2131427735;
        /**
         * The value jumps from 2131427735 to 2131427738 here. Two numbers are skipped, so
         * inserting a field between these neighbours leaves room without renumbering.
         */
        public static final int center_vertical_guideline = 2131427738;
        public static final int central_image_plain = 2131427739;
        public static final int central_text_good = 2131427740;
        public static final int central_text_like = 2131427741;
        public static final int central_text_plain = 2131427742;
        public static final int central_text_soso = 2131427743;
        public static final int central_text_unlike = 2131427744;
        public static final int cgi_cache = 2131427745;
        public static final int cgi_cache_time = 2131427746;
        public static final int channel_add_btn_layout = 2131427748;
        public static final int channel_bar = 2131427749;
        public static final int channel_bar_holder = 2131427750;
        public static final int channel_bar_placeholder = 2131427751;
        public static final int channel_cat_list_view = 2131427752;
        public static final int channel_container = 2131427753;
        public static final int channel_divider_icon = 2131427754;
        public static final int channel_divider_text = 2131427755;
        public static final int channel_edit_root = 2131427756;
        public static final int channel_header = 2131427757;
        public static final int channel_holder_dot_bg = 2131427758;
        public static final int channel_icon = 2131427759;
        public static final int channel_list_item_inner_view = 2131427760;
        public static final int channel_list_view = 2131427761;
        public static final int channel_name = 2131427762;
        public static final int channel_name_layout = 2131427763;
        public static final int channel_set_button = 2131427764;
        public static final int channel_set_text = 2131427765;
        public static final int channel_set_tips = 2131427766;
        public static final int channel_special_footer_root = 2131427771;
        public static final int channel_special_footer_text = 2131427772;
        public static final int channel_type_switch = 2131427773;
        public static final int channel_type_switch_bottom_line = 2131427774;
        public static final int channel_view_pager = 2131427775;
        public static final int channels_panel = 2131427776;
        public static final int channels_right_end_search_icon = 2131427777;
        public static final int chat_keyboardevent = 2131427778;
        public static final int check = 2131427779;
        /**
         * checkBox (2131427780) and checkbox (2131427792, further down) are separate fields
         * because Java names are case-sensitive. Renaming either one to the other's spelling would
         * clash at compile time. Callers must pick the exact spelling whose value they expect.
         */
        public static final int checkBox = 2131427780;
        public static final int checkCodes = 2131427781;
        /**
         * checkIcon is 2131427782 and check_icon is 2131427784. These are two distinct constants
         * despite the similar names, and each has its own value.
         */
        public static final int checkIcon = 2131427782;
        public static final int check_icon = 2131427784;
        public static final int check_icon_font = 2131427785;
        public static final int check_icon_root = 2131427786;
        public static final int check_net_info = 2131427787;
        public static final int check_update = 2131427788;
        public static final int check_update_desciption = 2131427789;
        public static final int check_update_divider = 2131427790;
        public static final int check_update_text = 2131427791;
        public static final int checkbox = 2131427792;
        public static final int checked = 2131427793;
        public static final int child_media_arrow = 2131427794;
        public static final int child_media_icon = 2131427795;
        public static final int child_media_name = 2131427796;
        public static final int child_media_tips = 2131427797;
        public static final int chronometer = 2131427798;
        public static final int circle = 2131427799;
        public static final int city_channel_list_view = 2131427800;
        public static final int city_item_end_text = 2131427801;
        public static final int city_list_title_bar = 2131427802;
        public static final int city_name = 2131427803;
        public static final int cl_container = 2131427804;
        public static final int clearall = 2131427805;
        public static final int click_area = 2131427806;
        public static final int click_loading_layout = 2131427807;
        public static final int click_open = 2131427808;
        public static final int click_play = 2131427809;
        public static final int click_text_tips = 2131427810;
        /**
         * close, close_btn, close_ic, close_icon, close_if and close_img all hold different values
         * (2131427813 to 2131427819, skipping 2131427818). A reference to one never matches
         * another, so swapping names at a call site changes which number is used.
         */
        public static final int close = 2131427813;
        public static final int close_btn = 2131427814;
        public static final int close_ic = 2131427815;
        public static final int close_icon = 2131427816;
        public static final int close_if = 2131427817;
        public static final int close_img = 2131427819;
        public static final int cloud_bg = 2131427820;
        public static final int cloud_guide_container = 2131427821;
        public static final int cloud_guide_image = 2131427822;
        public static final int cloud_guide_triangle = 2131427823;
        public static final int cloud_text = 2131427824;
        public static final int code_et = 2131427825;
        public static final int code_icon = 2131427826;
        public static final int col_1 = 2131427827;
        public static final int col_2 = 2131427828;
        public static final int col_3 = 2131427829;
        public static final int col_4 = 2131427830;
        public static final int collapseActionView = 2131427831;
        public static final int collapse_animate_mask = 2131427832;
        public static final int collectTypes = 2131427833;
        public static final int column_bg = 2131427834;
        public static final int column_desc = 2131427835;
        public static final int column_footer = 2131427836;
        public static final int column_footer_container = 2131427837;
        public static final int column_footer_icon = 2131427838;
        public static final int column_footer_title = 2131427839;
        public static final int column_footer_words = 2131427840;
        public static final int column_icon = 2131427841;
        public static final int column_info = 2131427842;
        public static final int column_news_list = 2131427843;
        public static final int column_title = 2131427844;
        public static final int column_update_num = 2131427845;
        /**
         * comment (2131427846) and commentNum (2131427847) start a long run of comment_ prefixed
         * fields. The shared prefix links them only by name. Each field still carries its own
         * number, and no field in the run refers to any other.
         */
        public static final int comment = 2131427846;
        public static final int commentNum = 2131427847;
        public static final int comment_address = 2131427848;
        public static final int comment_address_zone = 2131427849;
        public static final int comment_area_layout = 2131427851;
        public static final int comment_content = 2131427852;
        public static final int comment_content_inner_comment_content = 2131427853;
        public static final int comment_content_name_icon = 2131427854;
        public static final int comment_count = 2131427855;
        public static final int comment_count_info_bar = 2131427856;
        public static final int comment_del_icon = 2131427857;
        public static final int comment_distince = 2131427858;
        public static final int comment_divider = 2131427859;
        public static final int comment_dot = 2131427860;
        public static final int comment_empty_margin_view = 2131427861;
        public static final int comment_empty_root_layout = 2131427862;
        public static final int comment_empty_wording = 2131427863;
        public static final int comment_friend_icon = 2131427864;
        public static final int comment_hot = 2131427865;
        public static final int comment_icon = 2131427866;
        public static final int comment_is_author = 2131427867;
        public static final int comment_list_media_icon_qie = 2131427868;
        public static final int comment_list_sub_icon_btn = 2131427869;
        public static final int comment_list_view = 2131427870;
        public static final int comment_list_view_header_comment_number = 2131427871;
        public static final int comment_list_view_header_comment_number_qie = 2131427872;
        public static final int comment_list_view_header_date = 2131427873;
        public static final int comment_list_view_header_date_qie = 2131427874;
        public static final int comment_list_view_header_desc_qie = 2131427875;
        public static final int comment_list_view_header_info_layout = 2131427876;
        public static final int comment_list_view_header_original = 2131427877;
        public static final int comment_list_view_header_qa = 2131427878;
        public static final int comment_list_view_header_source = 2131427879;
        public static final int comment_list_view_header_source_qie = 2131427880;
        public static final int comment_list_view_header_time = 2131427881;
        public static final int comment_list_view_header_time_qie = 2131427882;
        public static final int comment_list_view_header_timestr_qie = 2131427883;
        public static final int comment_list_view_header_title = 2131427884;
        public static final int comment_list_view_header_title_2 = 2131427885;
        public static final int comment_list_view_header_title_qie = 2131427886;
        public static final int comment_list_view_header_title_text = 2131427887;
        public static final int comment_ll = 2131427888;
        public static final int comment_multi_head_icon_bar = 2131427889;
        public static final int comment_nick_name = 2131427890;
        public static final int comment_num = 2131427891;
        public static final int comment_num_text_view = 2131427892;
        public static final int comment_pic = 2131427893;
        public static final int comment_pic_layout = 2131427894;
        public static final int comment_pk_flag = 2131427895;
        public static final int comment_position = 2131427896;
        public static final int comment_reply_content_area = 2131427897;
        public static final int comment_reply_content_continer = 2131427898;
        public static final int comment_reply_icon = 2131427899;
        public static final int comment_reply_more = 2131427900;
        public static final int comment_reply_more_text = 2131427901;
        public static final int comment_reply_num_btn = 2131427902;
        public static final int comment_reply_text = 2131427903;
        public static final int comment_replyed = 2131427904;
        public static final int comment_replyed_icon = 2131427905;
        public static final int comment_replyed_text = 2131427906;
        public static final int comment_share_comment_text = 2131427907;
        public static final int comment_share_img = 2131427908;
        public static final int comment_share_img_wrapper = 2131427909;
        public static final int comment_share_inner_h5_icon = 2131427910;
        public static final int comment_share_inner_h5_layout = 2131427911;
        public static final int comment_share_inner_h5_title = 2131427912;
        public static final int comment_share_inner_img = 2131427913;
        public static final int comment_share_inner_img_wrapper = 2131427914;
        public static final int comment_share_inner_music_icon = 2131427915;
        public static final int comment_share_inner_music_layout = 2131427916;
        public static final int comment_share_inner_music_title = 2131427917;
        public static final int comment_share_inner_view = 2131427918;
        public static final int comment_share_inner_vote_layout = 2131427919;
        public static final int comment_share_inner_vote_text = 2131427920;
        public static final int comment_share_news_title = 2131427921;
        public static final int comment_share_qr_image = 2131427922;
        public static final int comment_share_user_big_v_icon = 2131427923;
        public static final int comment_share_user_identify_icon = 2131427924;
        public static final int comment_share_user_name_text = 2131427925;
        public static final int comment_share_user_reply_text = 2131427926;
        public static final int comment_share_user_rose_identify_icon = 2131427927;
        public static final int comment_sofa_layout = 2131427928;
        public static final int comment_text = 2131427929;
        public static final int comment_time = 2131427931;
        public static final int comment_title = 2131427932;
        public static final int comment_title_bar_underline = 2131427933;
        public static final int comment_title_top_line = 2131427934;
        public static final int comment_up_num = 2131427935;
        public static final int comment_user_express_tag_icon = 2131427936;
        public static final int comment_user_icon = 2131427937;
        public static final int comment_user_medal = 2131427938;
        public static final int comment_user_name = 2131427939;
        public static final int comment_user_qiehao_icon = 2131427940;
        public static final int comment_user_weibo_icon = 2131427941;
        public static final int comment_wrapper = 2131427942;
        public static final int commentview = 2131427943;
        public static final int common_comment_wrapper = 2131427944;
        public static final int compareField = 2131427945;
        public static final int compareLocalAndMemoryConfig = 2131427946;
        public static final int comparemmkvandsp = 2131427947;
        public static final int compiation_rl = 2131427948;
        public static final int compiation_rl_inner = 2131427949;
        public static final int complete_btn = 2131427950;
        public static final int confirm = 2131427951;
        public static final int confirm_btn = 2131427952;
        public static final int container = 2131427953;
        /**
         * content, contentPanel and the content_ fields from content_bg to content_vp are separate
         * constants. content_layout is 2131427960, which skips 2131427959 after content_holder.
         */
        public static final int content = 2131427954;
        public static final int contentPanel = 2131427955;
        public static final int content_bg = 2131427956;
        public static final int content_container = 2131427957;
        public static final int content_holder = 2131427958;
        public static final int content_layout = 2131427960;
        public static final int content_ll = 2131427961;
        public static final int content_prfl = 2131427962;
        public static final int content_rcv = 2131427963;
        public static final int content_textview = 2131427964;
        public static final int content_view = 2131427965;
        public static final int content_vp = 2131427966;
        public static final int control_btn = 2131427967;
        public static final int control_tip_text = 2131427968;
        /**
         * The controller_ fields are spaced unevenly: 2131427971, 2131427972, 2131427975,
         * 2131427981. The numbers between them are not used in this table.
         */
        public static final int controller_definition = 2131427971;
        public static final int controller_definition_layout = 2131427972;
        public static final int controller_definition_text = 2131427975;
        public static final int controller_live = 2131427981;
        public static final int copy_weibo = 2131427989;
        public static final int count = 2131427990;
        public static final int count_0_layout = 2131427991;
        public static final int cover_aiv = 2131427992;
        public static final int cover_layout = 2131427993;
        public static final int crown_icon = 2131427995;
        public static final int custom = 2131427996;
        public static final int customPanel = 2131427997;
        public static final int custom_empty_view = 2131427998;
        public static final int custom_image = 2131427999;
        public static final int custom_web_browser_click_top = 2131428001;
        public static final int custom_web_browser_title = 2131428002;
        public static final int custom_web_browser_title_back = 2131428003;
        public static final int custom_web_browser_title_close = 2131428004;
        public static final int custom_web_browser_title_layout = 2131428005;
        public static final int custom_web_browser_title_refresh_btn = 2131428006;
        public static final int custom_web_browser_title_share_btn = 2131428007;
        public static final int danmaku = 2131428008;
        public static final int danmu_content = 2131428009;
        public static final int danmu_divider = 2131428010;
        public static final int danmu_forbid_tips = 2131428011;
        public static final int danmu_head = 2131428012;
        public static final int danmu_input = 2131428013;
        public static final int danmu_nums = 2131428014;
        public static final int danmu_root_view = 2131428015;
        public static final int danmu_switch = 2131428016;
        public static final int danmu_view = 2131428017;
        public static final int dark_video_container = 2131428018;
        public static final int date = 2131428019;
        public static final int date_container_rl = 2131428020;
        public static final int date_text_view = 2131428021;
        public static final int date_view = 2131428022;
        public static final int day = 2131428023;
        public static final int debug_info = 2131428024;
        public static final int debug_info_tv = 2131428025;
        public static final int debug_scroll = 2131428027;
        public static final int debug_title = 2131428028;
        public static final int debug_tv = 2131428029;
        public static final int debug_txt_tv = 2131428030;
        public static final int decor_content_parent = 2131428033;
        public static final int defaultPosition = 2131428034;
        public static final int default_activity_button = 2131428035;
        public static final int definition_curr = 2131428043;
        public static final int definition_list = 2131428044;
        public static final int definition_name = 2131428045;
        public static final int del = 2131428046;
        public static final int del_btn = 2131428047;
        public static final int del_count_text = 2131428048;
        public static final int del_icon = 2131428049;
        public static final int desc_before_withdraw = 2131428050;
        public static final int desc_context = 2131428051;
        public static final int desc_text = 2131428052;
        public static final int desc_tv = 2131428053;
        public static final int description = 2131428054;
        public static final int description_media_info_view_binder = 2131428055;
        public static final int description_scroll_view = 2131428056;
        public static final int description_tx_view = 2131428057;
        public static final int detail_bottom_listview_layout = 2131428058;
        public static final int detail_bottom_media_view = 2131428059;
        public static final int detail_content_bottom_listview = 2131428060;
        public static final int detail_end_link_layout = 2131428061;
        public static final int detail_end_quotation = 2131428062;
        public static final int detail_fragment_id = 2131428063;
        public static final int detail_image = 2131428064;
        public static final int detail_rumor_top = 2131428065;
        public static final int detail_video_view = 2131428066;
        public static final int detail_viewpager = 2131428067;
        public static final int detail_web_view_place_holder = 2131428068;
        public static final int detail_writecomment = 2131428069;
        public static final int detailpremask_view = 2131428070;
        public static final int devider_container = 2131428072;
        public static final int dialogRoot = 2131428073;
        public static final int dialog_appstore_message = 2131428074;
        public static final int dialog_arrow = 2131428075;
        public static final int dialog_button = 2131428076;
        public static final int dialog_go_appstore = 2131428077;
        public static final int dialog_go_cancel = 2131428078;
        public static final int dialog_go_feedback = 2131428079;
        public static final int dialog_layout = 2131428080;
        public static final int dialog_left_btn = 2131428081;
        public static final int dialog_message = 2131428082;
        public static final int dialog_right_btn = 2131428083;
        public static final int dialog_root = 2131428084;
        public static final int dialog_title = 2131428085;
        public static final int direction_reverse = 2131428088;
        public static final int disableHome = 2131428089;
        public static final int disabled = 2131428090;
        public static final int disagree = 2131428091;
        public static final int discover_column_arrow = 2131428092;
        public static final int discover_column_bg = 2131428093;
        public static final int discover_column_icon = 2131428094;
        public static final int discover_column_ll = 2131428095;
        public static final int discover_column_tv = 2131428096;
        public static final int discover_header_edit = 2131428097;
        public static final int discover_right_layout = 2131428098;
        public static final int discover_right_more = 2131428099;
        public static final int discover_tv = 2131428100;
        public static final int discover_tv_tips = 2131428101;
        public static final int discover_user_v_icon = 2131428102;
        public static final int discover_video_column = 2131428103;
        public static final int discover_video_cover = 2131428104;
        public static final int discover_video_media = 2131428105;
        public static final int discover_video_media_head_name_icon_view = 2131428106;
        public static final int discover_video_media_name = 2131428107;
        public static final int discover_video_media_subscribe_iv = 2131428108;
        public static final int discover_video_play_bg = 2131428109;
        public static final int discover_video_title = 2131428110;
        public static final int discover_video_top_sapce = 2131428111;
        public static final int discover_video_video_play = 2131428112;
        public static final int dislike = 2131428113;
        public static final int dislike_b_media_info_view_binder = 2131428116;
        public static final int dislike_icon = 2131428117;
        public static final int dislike_layout = 2131428118;
        public static final int dislike_media_info_view_binder = 2131428119;
        public static final int dislike_popup_dialog = 2131428120;
        public static final int dislike_popup_dialog_maskView = 2131428121;
        public static final int dislike_txt = 2131428122;
        public static final int dislike_wrapper = 2131428123;
        public static final int diversion_icon = 2131428124;
        public static final int diversion_text = 2131428125;
        public static final int divide_line = 2131428126;
        /**
         * divider is 2131428129, two above divide_line at 2131428126. The divider_bottom,
         * divider_header, divider_line and divider_top fields that follow each hold their own
         * value and do not refer back to divider.
         */
        public static final int divider = 2131428129;
        public static final int divider_bottom = 2131428130;
        public static final int divider_bottom_divider_view_binder = 2131428131;
        public static final int divider_header = 2131428132;
        public static final int divider_line = 2131428133;
        public static final int divider_top = 2131428134;
        public static final int divider_top_divider_view_binder = 2131428135;
        public static final int dot = 2131428136;
        public static final int dot_img = 2131428137;
        public static final int dot_left = 2131428138;
        public static final int dot_right = 2131428139;
        public static final int dot_tip = 2131428140;
        public static final int dots_holder = 2131428141;
        public static final int downLoadProgress = 2131428142;
        public static final int download_btn = 2131428143;
        public static final int download_button = 2131428144;
        public static final int download_icon = 2131428145;
        public static final int download_info_progress = 2131428146;
        public static final int download_layout = 2131428147;
        public static final int download_notification_but = 2131428148;
        public static final int download_notification_but_state = 2131428149;
        public static final int download_notification_img = 2131428150;
        public static final int download_notification_txt = 2131428151;
        public static final int dragButton = 2131428154;
        public static final int drawer_layout = 2131428155;
        public static final int drawview_area = 2131428156;
        public static final int duration = 2131428157;
        public static final int duration_ll = 2131428158;
        public static final int duration_tv = 2131428159;
        public static final int dynamicWidget = 2131428162;
        public static final int edit_query = 2131428164;
        public static final int ellipsed_comment_content = 2131428165;
        public static final int emoji = 2131428166;
        public static final int emotion_indicator = 2131428167;
        public static final int emotion_layout = 2131428168;
        public static final int emotion_toggle_view = 2131428169;
        public static final int emotion_viewpager = 2131428170;
        public static final int emptyLayoutStub = 2131428171;
        public static final int empty_container = 2131428172;
        public static final int empty_img = 2131428173;
        public static final int empty_layout = 2131428174;
        public static final int empty_layout_wrapper = 2131428175;
        public static final int empty_list_desc = 2131428176;
        public static final int empty_pull_refresh_layout = 2131428177;
        public static final int empty_pull_refresh_view = 2131428178;
        public static final int empty_text_notice = 2131428179;
        /**
         * end (2131428180), endHandle (2131428181) and end_padder (2131428182) are consecutive
         * values with distinct names. Code that compares against one of them matches that value
         * only.
         */
        public static final int end = 2131428180;
        public static final int endHandle = 2131428181;
        public static final int end_padder = 2131428182;
        public static final int envelope_aiv = 2131428184;
        public static final int eplistview = 2131428185;
        public static final int errorLayoutStub = 2131428186;
        public static final int error_layout = 2131428187;
        public static final int error_layout_img = 2131428188;
        public static final int error_published = 2131428190;
        public static final int error_second_line = 2131428191;
        public static final int error_tip = 2131428192;
        public static final int ex_qq_share_layout = 2131428194;
        public static final int ex_wx_share_layout = 2131428195;
        public static final int exit = 2131428196;
        public static final int expState_tv = 2131428197;
        public static final int exp_icon = 2131428198;
        public static final int expand = 2131428199;
        public static final int expand_activities_button = 2131428200;
        public static final int expand_btn = 2131428201;
        public static final int expand_btn_layout = 2131428202;
        public static final int expandable_abstract = 2131428203;
        public static final int expanded_menu = 2131428204;
        public static final int expr_layout = 2131428205;
        public static final int extra_count = 2131428206;
        public static final int extra_count_unit = 2131428207;
        public static final int extra_divider = 2131428208;
        public static final int extra_icon = 2131428209;
        public static final int extra_title = 2131428210;
        public static final int eye = 2131428211;
        public static final int face = 2131428212;
        public static final int fake_download_btn = 2131428213;
        public static final int false_bg = 2131428214;
        public static final int favor = 2131428215;
        public static final int favor_layout = 2131428216;
        public static final int favorites_layout = 2131428217;
        public static final int favorites_list_content = 2131428218;
        public static final int favorites_list_content_layout = 2131428219;
        public static final int file_size = 2131428220;
        /**
         * Last field of the table, with the largest value shown, 2131428221. A field appended
         * after it with a larger number keeps the ascending order.
         */
        public static final int fill = 2131428221;
    
        /**
         * Every field here is a static final int set from a literal, so Java treats it as a
         * compile-time constant. A class that reads it gets the number copied into its own
         * bytecode. Changing a value here without recompiling every class that uses it leaves
         * those classes holding the old number. The same property is what lets these fields serve
         * as case labels in a switch.
         */
        public static final int filmtv_guide_view = 2131428224;
        public static final int finish_dialog_media = 2131428225;
        /**
         * No two fields in this class share a value. That matters wherever several of these ids
         * sit in one switch, because duplicate case labels are a compile error. It also matters
         * wherever an id is used to tell one view or tag from another.
         */
        public static final int firstStrong = 2131428226;
        public static final int first_desc = 2131428227;
        public static final int fitCenter = 2131428228;
        public static final int fitEnd = 2131428229;
        public static final int fitStart = 2131428230;
        public static final int fitXY = 2131428231;
        public static final int fitYStart = 2131428232;
        public static final int fixed = 2131428233;
        /**
         * Values are not contiguous. This one jumps from fixed = 2131428233 to 2131428236,
         * skipping two numbers. An id therefore cannot be computed from its position in the list
         * or from a neighbour's value plus one. Each must be read from its own field.
         */
        public static final int fl_hippy_homepage_container = 2131428236;
        public static final int flag = 2131428239;
        public static final int flag_container = 2131428240;
        public static final int flag_wrapper = 2131428241;
        public static final int float_action = 2131428242;
        public static final int float_container = 2131428243;
        public static final int float_date_tv = 2131428244;
        public static final int float_date_view = 2131428245;
        public static final int float_main_first = 2131428246;
        public static final int float_main_second = 2131428247;
        public static final int float_msg_bg = 2131428248;
        public static final int float_msg_click = 2131428249;
        public static final int float_msg_close = 2131428250;
        public static final int float_msg_desc = 2131428251;
        public static final int float_msg_tips = 2131428252;
        public static final int float_news_detail_container = 2131428253;
        public static final int float_title_bar = 2131428254;
        public static final int float_video_container = 2131428255;
        public static final int flower_area_layout = 2131428256;
        public static final int focusCrop = 2131428258;
        public static final int focus_count_tv = 2131428259;
        public static final int focus_dialog_checkbox = 2131428260;
        public static final int focus_dialog_hint1 = 2131428261;
        public static final int focus_dialog_hint2 = 2131428262;
        public static final int focus_dialog_hint3 = 2131428263;
        public static final int focus_dialog_ll_checkbox = 2131428264;
        public static final int focus_dlg_left_btn = 2131428265;
        public static final int focus_dlg_right_btn = 2131428266;
        public static final int focus_head_name = 2131428267;
        public static final int focus_head_view = 2131428268;
        public static final int focus_special_grid = 2131428269;
        public static final int focus_tag_content_layout = 2131428270;
        public static final int focus_tag_footer_divider = 2131428271;
        public static final int focus_tag_header_divider = 2131428272;
        public static final int focus_tags = 2131428273;
        public static final int focus_tags_left_icon = 2131428274;
        public static final int focus_tags_stub = 2131428275;
        public static final int follow_wording = 2131428276;
        public static final int footer_layout = 2131428278;
        public static final int footer_more = 2131428279;
        public static final int footer_pub_time = 2131428280;
        public static final int footer_txt = 2131428281;
        public static final int forever = 2131428282;
        public static final int fps_monitor = 2131428283;
        public static final int fragment_base_pagesnap_video_rv = 2131428284;
        public static final int fragment_container = 2131428285;
        /**
         * Field names must keep their exact spelling, including case and any unusual letters, as
         * with this one and kk_detail_drakmode_view_parent. Other code refers to each constant by
         * this identifier. A rename compiles here but fails in every class that still uses the old
         * name.
         */
        public static final int fragment_immsersive_video_guide = 2131428290;
        public static final int fragment_immsersive_video_tb = 2131428292;
        public static final int fragment_kd_column_list_root = 2131428293;
        public static final int fragment_kd_column_titlebar = 2131428294;
        public static final int fragment_kd_column_top_divider = 2131428295;
        public static final int fragment_root = 2131428296;
        public static final int fragment_search_guide = 2131428297;
        public static final int fragment_search_result = 2131428298;
        public static final int fragment_search_result_tablayout = 2131428299;
        public static final int fragment_search_result_vp = 2131428300;
        public static final int frame_text_icon = 2131428301;
        public static final int frds_expr_icon = 2131428302;
        public static final int frds_nicks = 2131428303;
        public static final int friends_expr_listview = 2131428304;
        public static final int func_btn = 2131428305;
        public static final int func_btn_bottom = 2131428306;
        public static final int func_btn_left = 2131428307;
        public static final int func_btn_right = 2131428308;
        public static final int function_bar = 2131428309;
        public static final int function_bar_common_left_title_right_image_view_binder = 2131428310;
        public static final int functionbar_common_functionbar_view_binder = 2131428312;
        public static final int functionbar_image_barrier_common_left_title_right_image_view_binder = 2131428313;
        public static final int functionbar_root = 2131428315;
        public static final int gallerySubImage = 2131428316;
        public static final int gallery_content_layout = 2131428317;
        public static final int game_desc = 2131428318;
        public static final int game_desc_info = 2131428319;
        public static final int game_divider_view = 2131428320;
        public static final int game_icon = 2131428321;
        public static final int game_item_view = 2131428323;
        public static final int game_name = 2131428325;
        public static final int game_title = 2131428327;
        public static final int get_build_info = 2131428328;
        public static final int get_plugin_info = 2131428329;
        public static final int get_svn_info = 2131428330;
        public static final int getall = 2131428331;
        public static final int getmoney_btn = 2131428332;
        public static final int gif_flag = 2131428335;
        public static final int gif_gif_view_binder = 2131428336;
        public static final int gif_list_content = 2131428337;
        public static final int gif_list_content2 = 2131428338;
        public static final int gif_list_content3 = 2131428339;
        public static final int gif_pb_layout = 2131428340;
        public static final int gif_wrapper = 2131428341;
        public static final int girlview = 2131428342;
        /**
         * This field is an ordinary int constant like the rest. Whatever reads it receives only
         * the number 2131428343, not the name, so two fields with equal values would be
         * indistinguishable to that code.
         */
        public static final int glide_custom_view_target_tag = 2131428343;
        public static final int glory_cell_first_icon = 2131428344;
        public static final int glory_cell_first_layout = 2131428345;
        public static final int glory_cell_first_title = 2131428346;
        public static final int glory_cell_icon = 2131428347;
        public static final int glory_cell_left_layout = 2131428348;
        public static final int glory_cell_right_layout = 2131428349;
        public static final int glory_cell_sec_icon = 2131428350;
        public static final int glory_cell_sec_title = 2131428351;
        public static final int glory_cell_second_layout = 2131428352;
        public static final int glory_cell_summary = 2131428353;
        public static final int glory_cell_third_icon = 2131428354;
        public static final int glory_cell_third_layout = 2131428355;
        public static final int glory_cell_third_title = 2131428356;
        public static final int glory_cell_title = 2131428357;
        public static final int golden = 2131428358;
        /**
         * Mixed case, as in golds_Tv and image_Writing_CommentView, is part of the identifier.
         * Java names are case-sensitive, so golds_tv would be a different field and would not
         * resolve to this value.
         */
        public static final int golds_Tv = 2131428359;
        /**
         * Short names such as gone, high, home and index are still separate int ids in this class.
         * They carry the values shown, 2131428360, 2131428422, 2131428432 and 2131428574. They
         * must not be confused with other constants of the same name elsewhere, since only the
         * qualified name CardResources.Id2.gone picks this one.
         */
        public static final int gone = 2131428360;
        public static final int goto_comment_tips = 2131428361;
        public static final int goto_comment_wrapper = 2131428362;
        public static final int goto_rank_layout = 2131428363;
        public static final int goto_splash = 2131428364;
        public static final int goto_topic_layout = 2131428365;
        public static final int gravity = 2131428366;
        public static final int group_divider = 2131428367;
        public static final int group_title_view = 2131428368;
        public static final int guest_cancel = 2131428370;
        public static final int guest_ensure = 2131428371;
        public static final int guest_icon = 2131428372;
        public static final int guest_menu_main = 2131428373;
        public static final int guest_menu_sub = 2131428374;
        public static final int guest_name = 2131428375;
        public static final int guest_score_text = 2131428376;
        public static final int guest_wrapper = 2131428377;
        public static final int guests_user_desc = 2131428378;
        public static final int guests_user_head_layout = 2131428379;
        public static final int guests_user_title = 2131428380;
        public static final int guests_user_txt_layout = 2131428381;
        public static final int guide_back_footer = 2131428382;
        public static final int guide_top_wording = 2131428383;
        public static final int guide_wording = 2131428384;
        public static final int guide_wording_first = 2131428385;
        public static final int guide_wording_second = 2131428386;
        public static final int guideline = 2131428387;
        public static final int h5_feed_or_vote_layout = 2131428388;
        public static final int hardware = 2131428389;
        public static final int head_abstract_text = 2131428390;
        public static final int head_avatar_rl = 2131428391;
        public static final int head_bg = 2131428392;
        public static final int head_comments_text = 2131428393;
        public static final int head_focus_back = 2131428394;
        public static final int head_focus_share = 2131428395;
        public static final int head_focus_special = 2131428396;
        public static final int head_horizontal_guideline = 2131428398;
        public static final int head_icon = 2131428399;
        public static final int head_image = 2131428400;
        public static final int head_image_count_text = 2131428401;
        public static final int head_image_layout = 2131428402;
        public static final int head_left_desc = 2131428403;
        public static final int head_right_desc = 2131428405;
        public static final int head_text_flag = 2131428406;
        public static final int head_text_layout = 2131428407;
        public static final int head_title_text = 2131428408;
        public static final int head_view = 2131428409;
        public static final int header = 2131428410;
        public static final int header_bg_image_view = 2131428411;
        public static final int header_icon = 2131428412;
        public static final int header_image = 2131428413;
        public static final int header_layout = 2131428414;
        public static final int header_ll = 2131428415;
        public static final int header_mask = 2131428416;
        public static final int header_rl = 2131428417;
        public static final int header_secondary_layout = 2131428418;
        public static final int headtext = 2131428419;
        public static final int height_adapter = 2131428420;
        public static final int hide_super_top = 2131428421;
        public static final int high = 2131428422;
        public static final int hippyContainer = 2131428423;
        public static final int history_channel_bar = 2131428424;
        public static final int history_title_bar = 2131428425;
        public static final int history_viewpager = 2131428426;
        public static final int hms_message_text = 2131428427;
        public static final int hms_progress_bar = 2131428428;
        public static final int hms_progress_text = 2131428429;
        public static final int holderView = 2131428430;
        public static final int holder_view_click_wrapper = 2131428431;
        public static final int home = 2131428432;
        public static final int homeAsUp = 2131428433;
        public static final int home_nettipsbar = 2131428434;
        public static final int home_search_box = 2131428435;
        public static final int home_viewpager = 2131428436;
        public static final int hor_baseline = 2131428437;
        public static final int horizontal = 2131428438;
        public static final int host_icon = 2131428439;
        public static final int host_name = 2131428440;
        public static final int host_score_text = 2131428441;
        public static final int hot_card = 2131428442;
        public static final int hot_header = 2131428443;
        public static final int hot_icon = 2131428444;
        public static final int hot_image_container = 2131428445;
        public static final int hot_or_new = 2131428446;
        public static final int hot_or_new_num = 2131428447;
        public static final int hot_topic_item_view_root = 2131428448;
        public static final int hot_topic_item_view_title = 2131428449;
        public static final int hot_topic_list = 2131428450;
        /**
         * Fields are public, so any class can read them. Being final, none can be reassigned at
         * run time; the only way to change a value is to edit this line and recompile the users,
         * as noted above.
         */
        public static final int hsa_gridview = 2131428451;
        public static final int icon = 2131428453;
        public static final int icon_1 = 2131428454;
        public static final int icon_2 = 2131428455;
        public static final int icon_3 = 2131428456;
        public static final int icon_4 = 2131428457;
        public static final int icon_5 = 2131428458;
        public static final int icon_add = 2131428459;
        public static final int icon_aiv = 2131428460;
        public static final int icon_area = 2131428461;
        public static final int icon_copyright = 2131428462;
        public static final int icon_group = 2131428463;
        public static final int icon_if = 2131428464;
        public static final int icon_img = 2131428465;
        public static final int icon_selected = 2131428466;
        public static final int icon_wrapper = 2131428468;
        public static final int id_border = 2131428469;
        public static final int id_home_search_box = 2131428470;
        public static final int id_loading_layout = 2131428471;
        public static final int id_title_bar_layout = 2131428472;
        public static final int ifContentScrolls = 2131428473;
        public static final int ifRoom = 2131428474;
        public static final int if_god_comment_share_icon = 2131428475;
        public static final int if_super_comment_icon = 2131428476;
        public static final int image = 2131428477;
        public static final int image1 = 2131428478;
        public static final int image2 = 2131428479;
        /**
         * Across the class, each value is larger than the one before it, and the names run in
         * character-code order. Upper-case letters, digits and underscore sort by their codes,
         * which is why image2 comes before image_Writing_CommentView and image_Writing_CommentView
         * comes before image_common_left_title_right_image_view_binder. Keeping both orders when
         * adding a field keeps the list easy to scan for clashes.
         */
        public static final int image_Writing_CommentView = 2131428480;
        public static final int image_common_left_title_right_image_view_binder = 2131428481;
        public static final int image_count = 2131428482;
        public static final int image_desc_view = 2131428483;
        public static final int image_detail_layout = 2131428484;
        public static final int image_detail_root_layout = 2131428485;
        public static final int image_detail_view = 2131428486;
        public static final int image_detail_viewpager = 2131428487;
        public static final int image_download = 2131428488;
        public static final int image_functionbar_barrier = 2131428489;
        public static final int image_gif_pb = 2131428490;
        public static final int image_good = 2131428491;
        public static final int image_head_devider = 2131428492;
        public static final int image_index_indicator_view = 2131428493;
        public static final int image_layout = 2131428494;
        public static final int image_left = 2131428495;
        public static final int image_like = 2131428497;
        public static final int image_mask = 2131428498;
        public static final int image_mid = 2131428499;
        public static final int image_onlongclick_cancel = 2131428500;
        public static final int image_onlongclick_cancel_background = 2131428501;
        public static final int image_onlongclick_cut_event = 2131428502;
        public static final int image_onlongclick_qrcode_identify = 2131428503;
        public static final int image_onlongclick_qrcode_identify_layout = 2131428504;
        public static final int image_onlongclick_report = 2131428505;
        public static final int image_onlongclick_report_layout = 2131428506;
        public static final int image_onlongclick_save_image = 2131428507;
        public static final int image_onlongclick_save_image_ly = 2131428508;
        public static final int image_onlongclick_share_to_wechat = 2131428509;
        public static final int image_onlongclick_share_to_wechat_layout = 2131428510;
        public static final int image_onlongclick_show_bottom = 2131428511;
        public static final int image_right = 2131428512;
        public static final int image_single_image_view_binder = 2131428513;
        public static final int image_soso = 2131428514;
        public static final int image_source_pb_layout = 2131428515;
        public static final int image_source_pb_layout_imagebutton = 2131428516;
        public static final int image_source_pb_layout_pb = 2131428517;
        public static final int image_source_pb_layout_text = 2131428518;
        public static final int image_switch = 2131428519;
        public static final int image_three_image_view_binder = 2131428520;
        public static final int image_unlike = 2131428521;
        public static final int images_viewpager = 2131428522;
        public static final int imax_video_ad_root = 2131428523;
        public static final int imbalance = 2131428524;
        public static final int imgComment = 2131428525;
        public static final int img_arrow = 2131428526;
        public static final int img_background = 2131428527;
        public static final int img_big = 2131428528;
        public static final int img_close = 2131428529;
        public static final int img_close_fra = 2131428530;
        public static final int img_cover = 2131428531;
        public static final int img_download_cover = 2131428532;
        public static final int img_icon = 2131428533;
        public static final int img_info_cover = 2131428534;
        public static final int img_left = 2131428535;
        public static final int img_placeHolder = 2131428536;
        public static final int img_right = 2131428537;
        public static final int img_super = 2131428538;
        public static final int img_tag = 2131428539;
        /**
         * The gap here is larger: img_tag = 2131428539 and this field = 2131428547, a difference
         * of 8. Nothing in this class assigns the skipped numbers, so a lookup that walks a
         * numeric range would meet values with no field here.
         */
        public static final int immersive_list_function_bar = 2131428547;
        public static final int immersive_list_video_bottom_bg = 2131428553;
        public static final int immersive_list_video_click_cover = 2131428554;
        public static final int immersive_list_video_container = 2131428555;
        public static final int immersive_list_video_cover = 2131428556;
        public static final int immersive_list_video_cover_fl = 2131428557;
        public static final int immersive_list_video_mask = 2131428559;
        public static final int immersive_list_video_media = 2131428560;
        public static final int immersive_list_video_play = 2131428561;
        public static final int immersive_list_video_title = 2131428562;
        public static final int immersive_list_video_top_bg = 2131428563;
        public static final int immersive_place_holder = 2131428565;
        public static final int importantValueTest = 2131428570;
        public static final int imv_loading = 2131428571;
        public static final int imv_qrcode = 2131428572;
        public static final int imv_water_mask = 2131428573;
        public static final int index = 2131428574;
        public static final int index_if = 2131428575;
        public static final int index_rl = 2131428576;
        public static final int index_tv = 2131428577;
        public static final int indicator = 2131428578;
        public static final int induce_subscription_link_holder = 2131428579;
        public static final int induce_subscription_link_text = 2131428580;
        public static final int induce_subscription_pic = 2131428581;
        public static final int induce_subscription_text1 = 2131428582;
        public static final int induce_subscription_text2 = 2131428583;
        public static final int info = 2131428584;
        public static final int info_bar_root = 2131428585;
        public static final int info_root = 2131428586;
        public static final int inherit = 2131428587;
        public static final int init_time = 2131428588;
        public static final int inner_comment = 2131428589;
        public static final int inner_post_view_replay = 2131428590;
        public static final int inner_post_view_share = 2131428591;
        public static final int inner_view_left_text = 2131428592;
        public static final int inner_view_more = 2131428593;
        public static final int inner_view_more_icon = 2131428594;
        public static final int inner_view_more_text = 2131428595;
        public static final int inner_view_replay = 2131428596;
        public static final int inner_view_replay_icon = 2131428597;
        public static final int inner_view_right_text = 2131428598;
        public static final int inner_view_share_left = 2131428599;
        public static final int inner_view_share_left_icon = 2131428600;
        public static final int inner_view_share_right = 2131428601;
        public static final int inner_view_share_right_icon = 2131428602;
        public static final int input = 2131428603;
        public static final int inputSearch = 2131428604;
        public static final int input_box = 2131428605;
        public static final int input_gallery = 2131428606;
        public static final int input_layout = 2131428607;
        public static final int input_method_view = 2131428608;
        public static final int input_package = 2131428609;
        public static final int input_search = 2131428610;
        public static final int input_text = 2131428611;
        public static final int input_wrapper = 2131428612;
        public static final int insideInset = 2131428613;
        public static final int insideOverlay = 2131428614;
        public static final int instructions = 2131428615;
        public static final int interest_check_iv = 2131428617;
        public static final int interest_selection_bg = 2131428619;
        public static final int interest_selection_close = 2131428620;
        public static final int interest_selection_confirm = 2131428621;
        public static final int interest_tv = 2131428622;
        public static final int intro_more = 2131428624;
        public static final int intro_tv = 2131428625;
        public static final int invisible = 2131428626;
        public static final int isRight = 2131428627;
        public static final int is_push_flag = 2131428628;
        public static final int italic = 2131428629;
        /**
         * Here the order moves from italic = 2131428629 to itemNumber = 2131428633, a gap of 3.
         * The name order still holds, since "ita" sorts before "ite". Then itemText comes before
         * item_icon because 'T' has a lower character code than '_'.
         */
        public static final int itemNumber = 2131428633;
        public static final int itemText = 2131428634;
        public static final int item_icon = 2131428635;
        public static final int item_image = 2131428636;
        public static final int item_immersive_video_debug_view = 2131428637;
        public static final int item_immersive_video_view = 2131428638;
        public static final int item_live_content_layout = 2131428639;
        public static final int item_live_content_score = 2131428640;
        public static final int item_live_content_score_eve = 2131428641;
        public static final int item_live_content_team_logo = 2131428642;
        public static final int item_live_content_team_name = 2131428643;
        public static final int item_live_content_title = 2131428644;
        public static final int item_live_divider = 2131428645;
        public static final int item_live_img = 2131428646;
        public static final int item_live_img_layout = 2131428647;
        public static final int item_live_img_video_icon = 2131428648;
        public static final int item_live_img_video_icon_layout = 2131428649;
        public static final int item_live_kuaibao_exclusive = 2131428650;
        public static final int item_live_point = 2131428651;
        public static final int item_live_state_con = 2131428652;
        public static final int item_live_state_icon = 2131428653;
        public static final int item_live_state_icon_left = 2131428654;
        public static final int item_live_state_layout = 2131428655;
        public static final int item_live_state_txt = 2131428656;
        public static final int item_live_state_txt_left = 2131428657;
        public static final int item_live_type_layout = 2131428658;
        public static final int item_live_usercount_or_starttime = 2131428659;
        public static final int item_my_sub_topic_add_tv = 2131428660;
        public static final int item_text = 2131428661;
        public static final int item_touch_helper_previous_elevation = 2131428662;
        public static final int item_video_content_box = 2131428663;
        public static final int item_weibo_one_pic_layout = 2131428664;
        public static final int iv_arrow = 2131428665;
        public static final int iv_back_app_icon = 2131428666;
        public static final int iv_comment_share_icon = 2131428667;
        public static final int iv_declaim_close = 2131428669;
        public static final int iv_declaim_next = 2131428670;
        public static final int iv_declaim_play = 2131428671;
        public static final int iv_divider = 2131428672;
        public static final int iv_god_comment_share_icon = 2131428673;
        public static final int iv_heads_up_image = 2131428674;
        public static final int iv_heads_up_logo = 2131428675;
        public static final int iv_media_card_sub_btn = 2131428676;
        public static final int iv_report = 2131428677;
        public static final int iv_right_icon = 2131428678;
        public static final int iv_right_icon_inner = 2131428679;
        public static final int iv_rosecomment_up = 2131428680;
        public static final int iv_skin_preview_src = 2131428681;
        public static final int iv_skin_src = 2131428682;
        public static final int iv_skin_tips_src = 2131428683;
        public static final int iv_super_comment_icon = 2131428684;
        public static final int iv_topic_icon = 2131428685;
        public static final int iv_topic_right_icon = 2131428686;
        public static final int iv_topic_white_icon = 2131428687;
        public static final int iv_topic_white_right = 2131428688;
        public static final int iv_v_icon = 2131428689;
        public static final int iv_video_icon = 2131428690;
        public static final int iv_video_icon_inner = 2131428691;
        public static final int jiantou = 2131428692;
        public static final int jump_button = 2131428693;
        public static final int jump_desc = 2131428694;
        public static final int just_watch_from_clipboard = 2131428696;
        public static final int just_watch_from_clipboard_icon = 2131428697;
        public static final int just_watch_from_clipboard_line_left = 2131428698;
        public static final int just_watch_from_clipboard_line_right = 2131428699;
        public static final int just_watch_from_clipboard_text = 2131428700;
        public static final int kb_definition_list = 2131428701;
        public static final int kb_logo_view = 2131428702;
        /**
         * Here the step is 16: kb_logo_view = 2131428702 and this field = 2131428718. A new field
         * placed in such a gap must still keep a value no other field in the class uses.
         */
        public static final int kd_column_list_video_bar = 2131428718;
        public static final int kd_column_list_video_container = 2131428719;
        public static final int kd_column_list_video_cover = 2131428720;
        public static final int kd_column_list_video_play = 2131428721;
        public static final int kd_column_list_video_playcount = 2131428722;
        public static final int kd_column_list_video_title = 2131428723;
        public static final int kdsdk_eventlog_iv_first_indicator = 2131428731;
        public static final int kdsdk_eventlog_iv_more = 2131428732;
        public static final int kdsdk_eventlog_iv_second_indicator = 2131428733;
        public static final int kdsdk_eventlog_tv_first = 2131428734;
        public static final int kdsdk_eventlog_tv_second = 2131428735;
        public static final int kdsdk_eventlog_tv_third = 2131428736;
        public static final int kdsdk_eventlog_tv_title = 2131428737;
        public static final int kingcard_tips = 2131428738;
        public static final int kingcard_tips_big_video = 2131428739;
        public static final int kingcard_tips_detai_video = 2131428740;
        public static final int kingcard_tips_live_video = 2131428741;
        public static final int kk_detail_darkmode_view_titlebar = 2131428742;
        public static final int kk_detail_drakmode_view_parent = 2131428743;
        public static final int kk_full_screen_mask = 2131428744;
        public static final int kk_video_controller = 2131428745;
        public static final int kkvideo_root_view = 2131428747;
        public static final int kuaishou_style_1 = 2131428748;
        public static final int label = 2131428749;
        public static final int label_text = 2131428750;
        public static final int label_tv = 2131428751;
        public static final int lable_aiv = 2131428752;
        public static final int large_counting_down_view = 2131428753;
        public static final int last_image_tip = 2131428754;
        public static final int lay = 2131428755;
        public static final int layout = 2131428756;
        public static final int layout_detail_rumor_reference_holder = 2131428757;
        public static final int layout_icon = 2131428758;
        public static final int layout_left = 2131428759;
        /**
         * This is the largest value in the class, 2131428760. It is below Integer.MAX_VALUE
         * (2147483647) by 18054887, so every constant here is a positive int. Code that stores or
         * compares these ids as int will not see a sign change.
         */
        public static final int layout_right = 2131428760;
    
        /**
         * Each field is a static final int with a constant initializer, so javac copies the number
         * into every class that reads it. If a value here changes, every class that reads it must
         * be recompiled, or it keeps using the old number.
         */
        public static final int layout_root = 2131428761;
        public static final int lbs_switch_tips_view = 2131428762;
        public static final int left = 2131428763;
        public static final int left_barrier = 2131428764;
        public static final int left_border = 2131428765;
        /**
         * left_desc is 2131428768, three above left_border at 2131428765. The values are not
         * consecutive, so never derive one ID by adding an offset to another or by counting
         * positions in this list.
         */
        public static final int left_desc = 2131428768;
        public static final int left_desc2 = 2131428769;
        public static final int left_desc2_iv = 2131428770;
        public static final int left_helper = 2131428771;
        public static final int left_icon_font = 2131428772;
        public static final int left_label = 2131428773;
        public static final int left_line = 2131428774;
        public static final int left_margin = 2131428775;
        public static final int left_new_flag = 2131428776;
        public static final int left_score1 = 2131428777;
        public static final int left_score2 = 2131428778;
        public static final int left_score3 = 2131428779;
        public static final int left_space = 2131428780;
        public static final int left_team_layout = 2131428781;
        public static final int left_team_name = 2131428782;
        public static final int left_text = 2131428783;
        public static final int left_vertical_connect_line = 2131428784;
        public static final int left_vertical_guideline = 2131428785;
        public static final int left_wrapper = 2131428786;
        public static final int lefthead_icon = 2131428787;
        public static final int lefthead_icon_group = 2131428788;
        public static final int letter = 2131428789;
        public static final int life_left_tag = 2131428790;
        public static final int life_tab_binder_tag_key = 2131428791;
        public static final int life_video_comment_viewstub = 2131428792;
        public static final int like = 2131428793;
        /**
         * like_count is 2131428796, three above like at 2131428793. Gaps like this appear
         * throughout the table, so no entry's value can be inferred from its neighbour.
         */
        public static final int like_count = 2131428796;
        public static final int like_count_iv = 2131428797;
        public static final int like_count_unit = 2131428798;
        public static final int like_count_wrapper = 2131428799;
        public static final int like_icon = 2131428801;
        public static final int like_img = 2131428802;
        public static final int like_layout = 2131428803;
        public static final int like_layout_container = 2131428804;
        public static final int like_layout_parent = 2131428805;
        public static final int like_num = 2131428806;
        public static final int likeview = 2131428808;
        public static final int line1 = 2131428810;
        public static final int line3 = 2131428811;
        public static final int linear_buttons = 2131428812;
        public static final int linear_finished = 2131428813;
        public static final int linear_icons = 2131428814;
        public static final int linear_playing = 2131428815;
        public static final int linear_text_icon = 2131428816;
        public static final int linghongbao_img = 2131428817;
        public static final int link_btn = 2131428818;
        public static final int list = 2131428819;
        /**
         * listMode sorts after list but before list_bottom_shadow because 'M' (77) and 'V' (86)
         * come before '_' (95) in character codes. The whole table follows this code-point order
         * by name, and values rise strictly with it.
         */
        public static final int listMode = 2131428820;
        public static final int listVoteItem = 2131428821;
        public static final int listVoteResultItem = 2131428822;
        public static final int list_bottom_shadow = 2131428823;
        /**
         * This entry and the _cloned entry below carry different values, 2131428824 and
         * 2131428825. A lookup by one never yields the other, so code that wants both must name
         * both.
         */
        public static final int list_cell_constraint_root_constraint_set = 2131428824;
        public static final int list_cell_constraint_root_constraint_set_cloned = 2131428825;
        public static final int list_content = 2131428826;
        public static final int list_dislike = 2131428827;
        public static final int list_dislike_b = 2131428828;
        public static final int list_focus_root = 2131428829;
        public static final int list_god_comment = 2131428830;
        public static final int list_head_image = 2131428831;
        public static final int list_head_title = 2131428832;
        public static final int list_head_type_icon = 2131428833;
        public static final int list_item = 2131428834;
        public static final int list_item_echelonimage = 2131428835;
        public static final int list_item_image = 2131428836;
        public static final int list_item_main = 2131428837;
        public static final int list_item_tag_head = 2131428838;
        public static final int list_item_video_image = 2131428839;
        public static final int list_recomm_item_tag = 2131428840;
        public static final int list_search_tag_list_search_tag_bar = 2131428841;
        public static final int list_tag_text = 2131428843;
        public static final int list_title_abstract = 2131428844;
        public static final int list_title_text = 2131428845;
        public static final int list_title_text_layout = 2131428846;
        public static final int list_top_shadow = 2131428847;
        public static final int list_video_stub = 2131428850;
        public static final int list_vote_change_page_btn = 2131428852;
        public static final int list_vote_info = 2131428853;
        public static final int list_vote_submit_btn = 2131428854;
        public static final int listfilesize = 2131428855;
        public static final int listfooter = 2131428856;
        public static final int listview = 2131428857;
        public static final int little_calendar = 2131428858;
        public static final int live_big_title = 2131428859;
        public static final int live_big_vip = 2131428860;
        public static final int live_detail_shadow = 2131428863;
        public static final int live_focus_view = 2131428864;
        public static final int live_forecast_flipper = 2131428865;
        public static final int live_half_screen_reward_bar_stub = 2131428866;
        public static final int live_half_screen_reward_bar_text = 2131428867;
        public static final int live_head_wrapper = 2131428868;
        public static final int live_icon = 2131428869;
        public static final int live_icon_notstart = 2131428870;
        public static final int live_pic_view = 2131428872;
        public static final int live_publisher_head_icon_wrapper = 2131428873;
        public static final int live_publisher_name = 2131428874;
        public static final int live_publisher_title = 2131428875;
        public static final int live_share = 2131428876;
        public static final int live_state_text = 2131428877;
        public static final int live_state_wrapper = 2131428878;
        public static final int live_tag = 2131428879;
        public static final int live_tag_eve = 2131428880;
        public static final int live_tag_eve_date = 2131428881;
        public static final int live_tag_eve_text = 2131428882;
        public static final int live_tags_con = 2131428883;
        public static final int live_text = 2131428884;
        public static final int live_text_second = 2131428885;
        public static final int live_video_detai_layout = 2131428886;
        public static final int live_video_layout = 2131428887;
        public static final int live_vote = 2131428888;
        public static final int live_vote_btn = 2131428889;
        public static final int live_vote_total = 2131428890;
        public static final int live_vote_view = 2131428891;
        public static final int livepremask_view = 2131428892;
        public static final int ll_discover_video_media_name = 2131428893;
        public static final int ll_first_container = 2131428894;
        public static final int ll_heads_up_comment = 2131428895;
        public static final int ll_heads_up_main = 2131428896;
        public static final int ll_heads_up_praise = 2131428897;
        public static final int ll_second_container = 2131428898;
        public static final int loadAsset = 2131428899;
        public static final int load_news_failed = 2131428900;
        public static final int loading = 2131428901;
        public static final int loadingLayoutStub = 2131428902;
        public static final int loadingView = 2131428903;
        public static final int loading_and_retry_bar = 2131428904;
        public static final int loading_anim = 2131428905;
        public static final int loading_anim_view = 2131428906;
        public static final int loading_bg_view = 2131428907;
        public static final int loading_icon = 2131428909;
        public static final int loading_img = 2131428911;
        public static final int loading_layout = 2131428912;
        public static final int loading_layout_backview = 2131428913;
        public static final int loading_progress = 2131428914;
        public static final int loading_textview = 2131428915;
        public static final int loading_textview_short = 2131428916;
        public static final int loading_view = 2131428917;
        /**
         * local_media_folder_path_id is listed among the view IDs like every other entry. Its name
         * ending in _id implies no different type or range; it is an int like the rest.
         */
        public static final int local_media_folder_path_id = 2131428918;
        public static final int locale = 2131428919;
        public static final int location_address = 2131428920;
        public static final int location_address_icon = 2131428921;
        public static final int location_clear = 2131428922;
        public static final int location_container = 2131428923;
        public static final int location_icon = 2131428924;
        public static final int location_info_linearlayout = 2131428925;
        public static final int location_name = 2131428926;
        public static final int location_select = 2131428927;
        public static final int location_text = 2131428928;
        public static final int location_view = 2131428929;
        public static final int lock_screen_setting_entry = 2131428932;
        public static final int log_in_out_text = 2131428933;
        public static final int login_activity_root = 2131428934;
        public static final int login_guide_action = 2131428936;
        public static final int login_guide_close = 2131428937;
        public static final int login_guide_layout = 2131428938;
        public static final int login_guide_view = 2131428939;
        public static final int login_title_bar = 2131428940;
        public static final int login_wtlogin_stub = 2131428941;
        public static final int logo_aiv = 2131428942;
        public static final int logo_icon = 2131428943;
        public static final int logo_img = 2131428944;
        public static final int loop = 2131428946;
        public static final int lottie_layer_name = 2131428947;
        public static final int lottie_lottie_view_with_num = 2131428948;
        public static final int lottie_video_btn_subscribe = 2131428949;
        public static final int lottie_video_subscribe = 2131428950;
        public static final int lottie_view = 2131428951;
        public static final int low = 2131428952;
        public static final int ltr = 2131428953;
        public static final int lv_super_comment_thumbup = 2131428954;
        public static final int lyt_bottom = 2131428955;
        public static final int lyt_root = 2131428956;
        public static final int lyt_topic_bottom = 2131428957;
        public static final int lyt_topic_bottom_root = 2131428958;
        public static final int lyt_topic_subscribe = 2131428959;
        public static final int lyt_topic_white_group = 2131428960;
        public static final int lyt_topic_white_right = 2131428961;
        /**
         * mLinearLayoutForLongClick sorts before main because 'L' (76) is below 'a' (97).
         * Mixed-case names are kept in code-point order, not in case-insensitive order.
         */
        public static final int mLinearLayoutForLongClick = 2131428962;
        public static final int main = 2131428963;
        public static final int main_content = 2131428964;
        public static final int main_content_view = 2131428966;
        public static final int main_cover_view = 2131428967;
        public static final int main_image = 2131428969;
        public static final int main_title_view = 2131428971;
        public static final int main_view = 2131428972;
        public static final int map_bg_layout = 2131428973;
        public static final int map_location_to_center = 2131428974;
        public static final int mapcover = 2131428975;
        public static final int mapview = 2131428976;
        public static final int mask = 2131428977;
        public static final int mask_base = 2131428978;
        public static final int mask_flexible = 2131428979;
        public static final int mask_view = 2131428980;
        public static final int match_period = 2131428981;
        public static final int match_type_info = 2131428982;
        public static final int matrix = 2131428983;
        public static final int media1 = 2131428985;
        public static final int media2 = 2131428986;
        public static final int media3 = 2131428987;
        public static final int media4 = 2131428988;
        public static final int media_actions = 2131428989;
        public static final int media_aibv = 2131428990;
        public static final int media_card_push_feedback = 2131428991;
        public static final int media_card_sub_icon_btn = 2131428992;
        public static final int media_center = 2131428993;
        public static final int media_center_cover_account_layout = 2131428994;
        public static final int media_center_cover_authorize_desc = 2131428995;
        public static final int media_center_cover_icon_qiehao = 2131428996;
        public static final int media_center_cover_img_bg = 2131428997;
        public static final int media_center_cover_info = 2131428998;
        public static final int media_center_cover_medal_icon = 2131428999;
        public static final int media_center_cover_media_icon = 2131429000;
        public static final int media_center_cover_media_name = 2131429001;
        public static final int media_center_desc_tips_authorize_desc = 2131429002;
        public static final int media_center_desc_tips_count = 2131429003;
        public static final int media_center_desc_tips_count_unit = 2131429004;
        public static final int media_center_desc_tips_icon_qiehao = 2131429005;
        public static final int media_center_desc_tips_media_icon = 2131429006;
        public static final int media_center_desc_tips_media_name = 2131429007;
        public static final int media_center_desc_tips_submit = 2131429008;
        public static final int media_center_desc_tips_summary = 2131429009;
        public static final int media_center_desc_tips_unit = 2131429010;
        public static final int media_center_header_view = 2131429011;
        public static final int media_center_root_layout = 2131429012;
        public static final int media_center_state = 2131429013;
        public static final int media_center_stick_bar = 2131429014;
        public static final int media_center_title_bar = 2131429015;
        public static final int media_center_viewpager = 2131429016;
        public static final int media_center_viewpager_bar = 2131429017;
        public static final int media_center_viewpager_bar_textview = 2131429018;
        public static final int media_center_viewpager_bar_underline = 2131429019;
        public static final int media_count_tv = 2131429020;
        public static final int media_detail_listview = 2131429021;
        public static final int media_detail_titlebar = 2131429022;
        public static final int media_dialog_progressbar = 2131429023;
        public static final int media_focus_view = 2131429024;
        public static final int media_folder_layout = 2131429025;
        public static final int media_folder_recyclerView = 2131429026;
        public static final int media_grid_bottom_bar = 2131429027;
        public static final int media_grid_confirm = 2131429028;
        public static final int media_grid_confirm_layout = 2131429029;
        public static final int media_grid_emptyView = 2131429030;
        public static final int media_grid_folder_name = 2131429031;
        public static final int media_grid_loading_view = 2131429032;
        public static final int media_grid_mask = 2131429033;
        public static final int media_grid_preview = 2131429034;
        public static final int media_grid_recyclerView = 2131429035;
        public static final int media_grid_select_num = 2131429036;
        public static final int media_grid_title = 2131429037;
        public static final int media_guide_arrow = 2131429038;
        public static final int media_guide_close = 2131429039;
        public static final int media_guide_text = 2131429040;
        public static final int media_head_fans_counts = 2131429041;
        public static final int media_head_name = 2131429042;
        public static final int media_head_view = 2131429043;
        public static final int media_header_divider = 2131429044;
        public static final int media_header_rl = 2131429045;
        public static final int media_info_ll = 2131429046;
        public static final int media_name = 2131429047;
        public static final int media_name_icon_view = 2131429048;
        public static final int media_name_tv = 2131429049;
        public static final int media_recommend_card = 2131429050;
        public static final int media_recommend_title = 2131429051;
        public static final int media_stop_time = 2131429052;
        public static final int media_user_info = 2131429053;
        public static final int medial_focus = 2131429054;
        public static final int medial_head = 2131429055;
        public static final int medial_head_avatar = 2131429056;
        public static final int medial_head_vertical_avatar = 2131429057;
        public static final int medial_head_vertical_name = 2131429058;
        public static final int medial_introduction = 2131429059;
        public static final int menu_button = 2131429060;
        public static final int menu_button_txt = 2131429061;
        public static final int menu_close = 2131429062;
        public static final int menu_edit_btn = 2131429063;
        public static final int menu_footer = 2131429064;
        public static final int menu_grid = 2131429065;
        public static final int menu_grid_bottom = 2131429066;
        public static final int menu_grid_top = 2131429067;
        public static final int menu_hot_group_desc = 2131429068;
        public static final int menu_main = 2131429069;
        public static final int menu_new_flag = 2131429070;
        public static final int menu_right_top_tip = 2131429071;
        public static final int menu_select_group_desc = 2131429072;
        public static final int menu_setting_intelligent_desc = 2131429073;
        public static final int menu_setting_intelligent_made = 2131429074;
        public static final int menu_setting_nav_mine = 2131429075;
        public static final int message = 2131429076;
        public static final int message_line = 2131429077;
        public static final int message_line_vertical = 2131429078;
        public static final int message_push_setting_icon = 2131429079;
        public static final int message_text = 2131429080;
        public static final int message_time = 2131429081;
        public static final int message_up_container = 2131429082;
        public static final int message_user_icon = 2131429083;
        public static final int message_user_name = 2131429084;
        public static final int metioned_text = 2131429085;
        public static final int middle = 2131429086;
        public static final int middle_divider = 2131429087;
        public static final int migrate = 2131429088;
        public static final int mine_tab_better_banner = 2131429089;
        public static final int mine_tab_better_banner_icon = 2131429090;
        public static final int mine_tab_better_banner_test = 2131429091;
        public static final int mine_tab_better_header_avatar = 2131429092;
        public static final int mine_tab_better_header_cell_container = 2131429093;
        public static final int mine_tab_better_header_cell_divider = 2131429094;
        public static final int mine_tab_better_header_cell_name = 2131429095;
        public static final int mine_tab_better_header_cell_number = 2131429096;
        public static final int mine_tab_better_header_checkin = 2131429097;
        public static final int mine_tab_better_header_checkin_count = 2131429098;
        public static final int mine_tab_better_header_checkin_icon = 2131429099;
        public static final int mine_tab_better_header_gold = 2131429100;
        public static final int mine_tab_better_header_medal = 2131429101;
        public static final int mine_tab_better_header_rmb = 2131429102;
        public static final int mine_tab_better_header_tip_content = 2131429103;
        public static final int mine_tab_better_header_tip_title = 2131429104;
        public static final int mine_tab_better_header_user_name = 2131429105;
        public static final int mine_tab_better_indicator = 2131429106;
        public static final int mine_tab_better_input_method_view = 2131429107;
        public static final int mine_tab_better_layout = 2131429108;
        public static final int mine_tab_better_my_focus_item_image = 2131429109;
        public static final int mine_tab_better_my_focus_item_text = 2131429110;
        public static final int mine_tab_better_my_focus_recycler_view = 2131429111;
        public static final int mine_tab_better_my_focus_title = 2131429112;
        public static final int mine_tab_better_my_focus_vip = 2131429113;
        public static final int mine_tab_better_normal_entry_arrow = 2131429114;
        public static final int mine_tab_better_normal_entry_name = 2131429115;
        public static final int mine_tab_better_normal_entry_recommend_image = 2131429116;
        public static final int mine_tab_better_normal_entry_recommend_image_wrapper = 2131429117;
        public static final int mine_tab_better_normal_entry_recommend_info = 2131429118;
        public static final int mine_tab_better_normal_image_red_dot = 2131429119;
        public static final int mine_tab_better_normal_text_red_dot = 2131429120;
        /**
         * mine_tab_better_recycler_view is 2131429123, three above
         * mine_tab_better_normal_text_red_dot at 2131429120. Adjacent names here are not adjacent
         * numbers.
         */
        public static final int mine_tab_better_recycler_view = 2131429123;
        public static final int mine_tab_better_red_dot = 2131429124;
        public static final int mine_tab_better_second_bar_image_red_dot = 2131429125;
        public static final int mine_tab_better_second_bar_text_red_dot = 2131429126;
        public static final int mine_tab_better_title_bar = 2131429127;
        public static final int mine_tab_better_wtlogin = 2131429128;
        public static final int mine_tab_header_bar = 2131429129;
        public static final int mine_tab_header_bg = 2131429130;
        public static final int mine_tab_header_collect_if = 2131429131;
        public static final int mine_tab_header_collect_tv = 2131429132;
        public static final int mine_tab_header_comment_if = 2131429133;
        public static final int mine_tab_header_comment_tv = 2131429134;
        public static final int mine_tab_header_history_if = 2131429135;
        public static final int mine_tab_header_history_tv = 2131429136;
        public static final int mine_tab_header_login_iv = 2131429137;
        public static final int mine_tab_header_login_left_line = 2131429138;
        public static final int mine_tab_header_login_right_line = 2131429139;
        public static final int mine_tab_header_msg_if = 2131429140;
        public static final int mine_tab_header_msg_tv = 2131429141;
        public static final int mine_tab_header_oem_group = 2131429142;
        public static final int mine_tab_header_oem_if = 2131429143;
        public static final int mine_tab_header_oem_tv = 2131429144;
        public static final int mine_tab_header_phone_group = 2131429145;
        public static final int mine_tab_header_phone_if = 2131429146;
        public static final int mine_tab_header_phone_tv = 2131429147;
        public static final int mine_tab_header_qq_group = 2131429148;
        public static final int mine_tab_header_qq_if = 2131429149;
        public static final int mine_tab_header_qq_tv = 2131429150;
        public static final int mine_tab_header_redenvelope_checkin = 2131429151;
        public static final int mine_tab_header_unlogin_bg = 2131429152;
        public static final int mine_tab_header_unlogin_line = 2131429153;
        public static final int mine_tab_header_unlogin_text = 2131429154;
        public static final int mine_tab_header_wechat_group = 2131429155;
        public static final int mine_tab_header_wechat_if = 2131429156;
        public static final int mine_tab_header_wechat_tv = 2131429157;
        public static final int mine_tab_login_header = 2131429158;
        public static final int mine_tab_unlogin_header = 2131429159;
        public static final int mockImportFail = 2131429160;
        public static final int mockInitFail = 2131429161;
        public static final int money = 2131429162;
        public static final int month = 2131429163;
        public static final int more = 2131429164;
        public static final int more_btn_group = 2131429165;
        public static final int more_ex = 2131429166;
        public static final int more_gif_tips = 2131429167;
        public static final int more_gif_tips_wrapper = 2131429168;
        public static final int more_icon_iv = 2131429169;
        public static final int more_tv = 2131429171;
        public static final int more_wording_tv = 2131429172;
        public static final int multi = 2131429173;
        public static final int multi_head_icon_arrow = 2131429174;
        public static final int multi_head_icon_group = 2131429175;
        public static final int multi_head_icon_text = 2131429176;
        public static final int multi_parent = 2131429177;
        public static final int multi_vote_cellview_layout = 2131429178;
        public static final int multi_vote_infos = 2131429179;
        public static final int multi_vote_title = 2131429180;
        /**
         * multipleChoice comes after multi_vote_title because '_' (95) is below 'p' (112).
         * multipleChoiceModal follows multipleChoice as a longer name with the same prefix.
         */
        public static final int multipleChoice = 2131429181;
        public static final int multipleChoiceModal = 2131429182;
        public static final int multiply = 2131429183;
        public static final int music_icon = 2131429184;
        public static final int music_progress = 2131429185;
        public static final int mute_btn = 2131429186;
        /**
         * my_frame_layout is 2131429192, six above mute_btn at 2131429186. This is the widest gap
         * between neighbours in this table.
         */
        public static final int my_frame_layout = 2131429192;
        public static final int my_location_layout = 2131429193;
        public static final int my_location_text = 2131429194;
        public static final int my_sub_activity_root = 2131429195;
        public static final int my_sub_count = 2131429196;
        public static final int my_sub_flow = 2131429197;
        public static final int my_sub_flow_wrapper = 2131429198;
        public static final int my_sub_media_intro_tv = 2131429199;
        public static final int my_sub_media_name_tv = 2131429200;
        public static final int my_sub_media_unsubscribe_iv = 2131429201;
        public static final int my_sub_media_user_icon_frame = 2131429202;
        public static final int my_sub_qa_ask_iv = 2131429203;
        public static final int my_sub_qa_item = 2131429204;
        public static final int my_sub_qa_name_tv = 2131429205;
        public static final int my_sub_qa_unsubscribe_iv = 2131429206;
        public static final int my_sub_questions_entry = 2131429207;
        public static final int my_sub_questions_entry_stub = 2131429208;
        public static final int my_sub_questions_list = 2131429209;
        public static final int my_sub_questions_text = 2131429210;
        public static final int my_sub_text = 2131429212;
        public static final int my_sub_topic_item = 2131429213;
        public static final int my_sub_topic_left_iv = 2131429214;
        public static final int my_sub_topic_name_tv = 2131429215;
        public static final int my_sub_topic_unsubscribe_iv = 2131429216;
        public static final int name = 2131429217;
        public static final int name_and_watch_num = 2131429218;
        public static final int name_focus_media_info_view_binder = 2131429219;
        public static final int name_layout = 2131429220;
        public static final int name_media_info_view_binder = 2131429221;
        public static final int name_textview = 2131429222;
        public static final int name_tv = 2131429223;
        public static final int nav_area = 2131429224;
        public static final int nav_btn = 2131429225;
        public static final int nav_btn_envelope_icon = 2131429226;
        public static final int nav_icon_layout = 2131429227;
        public static final int nav_layout = 2131429228;
        public static final int nav_tv = 2131429229;
        public static final int navigation_add_btn_placeholder = 2131429230;
        public static final int navigation_bar_bg = 2131429231;
        public static final int navigation_bar_skin_bg = 2131429232;
        public static final int navigation_bar_skin_tabs = 2131429233;
        public static final int navigation_bar_tabs = 2131429234;
        /**
         * negativeButton (2131429235) and negative_button (2131429236) are separate constants with
         * separate values. Swapping one for the other still compiles and silently looks up a
         * different ID.
         */
        public static final int negativeButton = 2131429235;
        public static final int negative_button = 2131429236;
        public static final int net_tips_bar = 2131429237;
        public static final int net_tips_img_arrow = 2131429238;
        public static final int net_tips_img_close = 2131429239;
        public static final int net_tips_text = 2131429240;
        /**
         * This is the largest value in the table, 2131429241. Every value from layout_root up to
         * here is distinct, so no two names resolve to the same ID. A new entry must not reuse an
         * existing number, or lookups by ID could not tell the two names apart.
         */
        public static final int netspeed_monitor = 2131429241;
    
        /**
         * Every field in this class is a static final int set from a literal, which makes it a
         * compile-time constant. The compiler copies the number into each class that reads it, so
         * a changed value only reaches callers that are recompiled as well.
         */
        public static final int never = 2131429243;
        public static final int new_channel_imageview = 2131429244;
        public static final int new_flag = 2131429245;
        public static final int new_player_video_view = 2131429246;
        public static final int news_baike_footer_divider = 2131429247;
        public static final int news_baike_header_divider = 2131429248;
        public static final int news_baike_info = 2131429249;
        public static final int news_cover = 2131429250;
        public static final int news_detail_layout = 2131429251;
        public static final int news_detail_over_title_bar = 2131429252;
        public static final int news_detail_root_layout = 2131429253;
        public static final int news_detail_title_bar = 2131429254;
        public static final int news_nettips_bar = 2131429255;
        public static final int news_search_history_item_btn = 2131429256;
        public static final int news_search_history_item_no_subscribe_text = 2131429257;
        public static final int news_search_history_item_text = 2131429258;
        public static final int news_search_history_search = 2131429259;
        public static final int news_search_hot_topic = 2131429260;
        public static final int news_search_list_layout_result_view = 2131429261;
        public static final int news_search_list_layout_root = 2131429262;
        public static final int news_search_list_layout_search_box_for_home = 2131429263;
        public static final int news_search_net_tips_bar = 2131429264;
        public static final int news_search_result_hasmore_text = 2131429265;
        public static final int news_search_video_list_view = 2131429266;
        public static final int news_title = 2131429267;
        public static final int next = 2131429268;
        /**
         * The value one above next is skipped, going from 2131429268 to 2131429270. Values ascend
         * but are not contiguous, so an id can never be worked out by adding an offset to a
         * neighbouring field.
         */
        public static final int nine_image = 2131429270;
        public static final int no = 2131429271;
        /**
         * Upper-case letters sort before the underscore in ASCII. That is why noGetter and
         * noItemTips come ahead of no_avatar_watch_num.
         */
        public static final int noGetter = 2131429272;
        public static final int noItemTips = 2131429273;
        public static final int no_avatar_watch_num = 2131429274;
        public static final int no_content_view = 2131429275;
        /**
         * none, like never, no, normal and parent, is an id like every other field here, not a
         * mode or flag. Comparing it with a state value would only match by coincidence.
         */
        public static final int none = 2131429276;
        public static final int normal = 2131429277;
        public static final int normal_bottombar_bottom_bg = 2131429278;
        public static final int normal_bottombar_currenttime_tv = 2131429279;
        public static final int normal_bottombar_definition_lv = 2131429280;
        public static final int normal_bottombar_definition_tv = 2131429281;
        public static final int normal_bottombar_duration_tv = 2131429282;
        public static final int normal_bottombar_fullscreen_ib = 2131429283;
        public static final int normal_bottombar_left_line = 2131429284;
        public static final int normal_bottombar_progress = 2131429285;
        public static final int normal_bottombar_progress_sb = 2131429286;
        public static final int normal_bottombar_right_line = 2131429287;
        public static final int normal_bottombar_top_line = 2131429288;
        public static final int normal_bottombar_voice_lav = 2131429289;
        public static final int normal_cover_bg = 2131429290;
        public static final int normal_cover_play_lav = 2131429291;
        public static final int normal_loading_pb = 2131429292;
        public static final int normal_loading_speed_tv = 2131429293;
        public static final int normal_topbar_back_if = 2131429294;
        public static final int normal_topbar_head_iv = 2131429295;
        public static final int normal_topbar_share_ic = 2131429296;
        public static final int normal_topbar_title_portrait_tv = 2131429297;
        public static final int normal_topbar_title_tv = 2131429298;
        public static final int normal_video_center_vertical_line = 2131429299;
        public static final int normal_video_controller_bottom_bar = 2131429300;
        public static final int normal_video_controller_cover = 2131429301;
        public static final int normal_video_controller_loading_view = 2131429302;
        public static final int normal_video_controller_lock_if = 2131429303;
        public static final int normal_video_controller_progress_bar = 2131429304;
        public static final int normal_video_controller_scroll_seek_view = 2131429305;
        public static final int normal_video_controller_top_bar = 2131429306;
        public static final int normal_video_controller_top_portrait_inner_bar = 2131429307;
        public static final int normal_video_controller_vertical_scroll_view = 2131429308;
        public static final int normal_video_current_pos_tv = 2131429309;
        public static final int normal_video_duration_tv = 2131429310;
        public static final int normal_video_step_pb = 2131429311;
        public static final int normal_video_step_tv = 2131429312;
        public static final int normal_video_vertical_scroll_iv = 2131429313;
        public static final int normal_video_vertical_scroll_pb = 2131429314;
        public static final int note_tv = 2131429315;
        public static final int notification = 2131429316;
        public static final int notification_background = 2131429317;
        public static final int notification_main_column = 2131429318;
        public static final int notification_main_column_container = 2131429319;
        public static final int notify_button = 2131429320;
        public static final int notify_container = 2131429321;
        public static final int now_entry_aiv = 2131429322;
        public static final int num_lottie_view_with_num = 2131429323;
        public static final int numericText = 2131429324;
        public static final int observ_configchange = 2131429325;
        public static final int oem_dialog_message = 2131429326;
        public static final int oem_dialog_more = 2131429327;
        public static final int oem_dialog_negative = 2131429328;
        public static final int oem_dialog_positive = 2131429329;
        public static final int oem_dialog_privacy_ll = 2131429330;
        public static final int oem_dialog_tips = 2131429331;
        public static final int oem_dialog_title = 2131429332;
        public static final int oem_iconfont = 2131429333;
        public static final int oem_login = 2131429334;
        public static final int oem_text = 2131429335;
        /**
         * off and on are likewise plain ids with unrelated values, 2131429336 and 2131429338.
         * Neither is a boolean or the inverse of the other.
         */
        public static final int off = 2131429336;
        public static final int offline_relate_news_view_click_load = 2131429337;
        public static final int on = 2131429338;
        public static final int open = 2131429339;
        public static final int open_desc = 2131429340;
        public static final int open_game_live_plugin = 2131429341;
        public static final int open_plugin_fragment = 2131429342;
        /**
         * Another skip: no field holds 2131429343. open_plugin_fragment is 2131429342 and
         * open_test_plugin is 2131429344.
         */
        public static final int open_test_plugin = 2131429344;
        public static final int open_time = 2131429345;
        public static final int opt_wrapper = 2131429346;
        public static final int order_iv = 2131429347;
        public static final int order_tv = 2131429348;
        public static final int order_zone = 2131429349;
        public static final int original = 2131429350;
        public static final int originalNews = 2131429351;
        public static final int orign_comment_text = 2131429352;
        public static final int other_area = 2131429353;
        public static final int other_login_summary = 2131429354;
        public static final int outer_comment = 2131429355;
        public static final int outsideInset = 2131429356;
        public static final int outsideOverlay = 2131429357;
        public static final int overflow_titlebar = 2131429358;
        public static final int p1l2 = 2131429359;
        public static final int p1l3 = 2131429360;
        public static final int p2 = 2131429361;
        public static final int p3 = 2131429362;
        public static final int packed = 2131429363;
        public static final int padding_bottom_view = 2131429364;
        public static final int parent = 2131429365;
        public static final int parentLayout = 2131429366;
        public static final int parentPanel = 2131429367;
        /**
         * part4 follows parentPanel with one value skipped, going from 2131429367 to 2131429369.
         */
        public static final int part4 = 2131429369;
        public static final int part5 = 2131429370;
        public static final int partner_icon = 2131429371;
        public static final int partner_tag = 2131429372;
        public static final int partner_tag_view_stub = 2131429373;
        public static final int partner_text = 2131429374;
        public static final int pb = 2131429375;
        public static final int pb_loading_layout = 2131429376;
        public static final int pb_refresh = 2131429377;
        public static final int pen = 2131429378;
        public static final int percent = 2131429379;
        public static final int percentText = 2131429380;
        public static final int percent_sign = 2131429381;
        public static final int percentage = 2131429382;
        public static final int permission_guide_close = 2131429383;
        public static final int permission_guide_image = 2131429384;
        public static final int permission_guide_location_1 = 2131429385;
        public static final int permission_guide_location_2 = 2131429386;
        public static final int permission_guide_point = 2131429387;
        public static final int permission_guide_summary = 2131429388;
        public static final int permission_guide_title = 2131429389;
        public static final int permission_guide_view_pager = 2131429390;
        public static final int person_focus = 2131429391;
        public static final int person_focus_container = 2131429392;
        public static final int person_info_wrapper = 2131429393;
        public static final int person_intro_root = 2131429394;
        public static final int person_intro_wrapper = 2131429395;
        public static final int person_introduce = 2131429396;
        public static final int phone_iconfont = 2131429397;
        public static final int phone_number_et = 2131429398;
        public static final int phone_number_icon = 2131429399;
        public static final int phone_number_login = 2131429400;
        public static final int phone_text = 2131429401;
        public static final int photo_detail_title_layout = 2131429402;
        public static final int photo_group = 2131429403;
        public static final int pic = 2131429404;
        public static final int pic_secondary_layout = 2131429405;
        public static final int pictext_container = 2131429406;
        public static final int pk_count = 2131429407;
        public static final int pk_desc = 2131429408;
        public static final int pk_first_comment = 2131429409;
        public static final int pk_flag = 2131429410;
        public static final int pk_forward = 2131429411;
        public static final int pk_icon = 2131429412;
        public static final int pk_progress = 2131429413;
        public static final int pk_result = 2131429414;
        public static final int pk_second_comment = 2131429415;
        public static final int pk_state = 2131429416;
        public static final int pk_title = 2131429417;
        public static final int pk_view = 2131429418;
        public static final int place_holder = 2131429419;
        public static final int place_holder_view = 2131429420;
        public static final int play = 2131429421;
        public static final int play_bg = 2131429422;
        public static final int play_count = 2131429423;
        public static final int play_count_duration = 2131429424;
        public static final int play_count_icon = 2131429425;
        public static final int play_count_iv = 2131429426;
        public static final int play_count_unit = 2131429427;
        public static final int play_count_view = 2131429428;
        public static final int play_count_wrapper = 2131429429;
        public static final int play_fl = 2131429430;
        public static final int play_icon = 2131429431;
        public static final int play_icon_single_image_view_binder = 2131429432;
        public static final int play_if = 2131429433;
        public static final int play_img = 2131429434;
        public static final int play_lav = 2131429435;
        /**
         * play_lav is 2131429435 and play_state_icon is 2131429437. No field in this class holds
         * the value between them.
         */
        public static final int play_state_icon = 2131429437;
        public static final int play_tips = 2131429438;
        public static final int playcount_area = 2131429439;
        public static final int playcount_container = 2131429440;
        public static final int playcount_duration_divider = 2131429441;
        public static final int playcount_duration_layout = 2131429442;
        public static final int playcount_layout = 2131429443;
        public static final int player = 2131429444;
        public static final int playing_animation_view = 2131429445;
        public static final int plugin_finance_content_holder = 2131429446;
        public static final int plugin_finance_content_item_icon = 2131429447;
        public static final int plugin_finance_content_item_title = 2131429448;
        public static final int plugin_finance_content_item_value1 = 2131429449;
        public static final int plugin_finance_content_item_value2 = 2131429450;
        public static final int plugin_finance_content_item_value3 = 2131429451;
        public static final int plugin_finance_content_tip = 2131429452;
        /**
         * This is the widest gap so far. From plugin_finance_content_tip at 2131429452 to
         * positiveButton at 2131429461, the eight values 2131429453 through 2131429460 have no
         * field here.
         */
        public static final int positiveButton = 2131429461;
        /**
         * positiveButton and positive_button are separate ids, 2131429461 and 2131429462. Looking
         * up a view with one will not find a view tagged with the other, and the compiler cannot
         * catch the mix-up.
         */
        public static final int positive_button = 2131429462;
        public static final int preload = 2131429463;
        public static final int preload_file_size = 2131429464;
        public static final int preload_time = 2131429465;
        public static final int preview_bottom_bar = 2131429466;
        public static final int preview_confirm = 2131429467;
        public static final int preview_delete = 2131429468;
        /**
         * preview_delete is 2131429468 and preview_layout is 2131429470, so one value is skipped.
         */
        public static final int preview_layout = 2131429470;
        public static final int preview_position = 2131429471;
        public static final int preview_select = 2131429472;
        public static final int preview_select_num = 2131429473;
        public static final int preview_viewpager = 2131429474;
        public static final int price = 2131429475;
        public static final int privacy_agreement_stub = 2131429476;
        public static final int privacy_license_layout = 2131429477;
        /**
         * Six values, 2131429478 through 2131429483, lie between privacy_license_layout and
         * privacy_setting_camera without a field.
         */
        public static final int privacy_setting_camera = 2131429484;
        public static final int privacy_setting_camera_desc = 2131429485;
        public static final int privacy_setting_location = 2131429486;
        public static final int privacy_setting_location_desc = 2131429487;
        public static final int privacy_setting_logout = 2131429488;
        public static final int privacy_setting_phone = 2131429489;
        public static final int privacy_setting_phone_desc = 2131429490;
        public static final int privacy_setting_recommend = 2131429491;
        public static final int privacy_setting_recommend_desc = 2131429492;
        public static final int privacy_setting_speaker = 2131429493;
        public static final int privacy_setting_speaker_desc = 2131429494;
        public static final int privacy_setting_storage = 2131429495;
        public static final int privacy_setting_storage_desc = 2131429496;
        public static final int privacy_setting_title = 2131429497;
        public static final int privacy_text = 2131429498;
        /**
         * progressBar, progress_bar and progressbar differ only in spelling but hold three
         * distinct values: 2131429500, 2131429502 and 2131429513. Picking the wrong one still
         * compiles.
         */
        public static final int progressBar = 2131429500;
        public static final int progressPercent = 2131429501;
        public static final int progress_bar = 2131429502;
        public static final int progress_circular = 2131429503;
        public static final int progress_container = 2131429504;
        /**
         * progress_container is 2131429504 and progress_horizontal is 2131429507, so two values
         * are skipped between them.
         */
        public static final int progress_horizontal = 2131429507;
        public static final int progress_mini = 2131429508;
        public static final int progress_normal = 2131429509;
        public static final int progress_time_tv = 2131429511;
        public static final int progress_view = 2131429512;
        public static final int progressbar = 2131429513;
        public static final int province_name = 2131429514;
        public static final int province_name_icon = 2131429515;
        public static final int pub_time = 2131429517;
        public static final int publisher_avatar = 2131429518;
        public static final int publisher_info = 2131429520;
        public static final int pull = 2131429522;
        public static final int pull_head_view = 2131429523;
        public static final int pull_refresh_list_view_blank_header = 2131429524;
        public static final int pull_to_refresh_layout = 2131429525;
        public static final int push_article_setting = 2131429526;
        public static final int push_associated_startup = 2131429527;
        public static final int push_big_bigtext_defaultView = 2131429528;
        public static final int push_big_bigview_defaultView = 2131429529;
        public static final int push_big_defaultView = 2131429530;
        public static final int push_big_notification = 2131429531;
        public static final int push_big_notification_content = 2131429532;
        public static final int push_big_notification_date = 2131429533;
        public static final int push_big_notification_icon = 2131429534;
        public static final int push_big_notification_icon2 = 2131429535;
        public static final int push_big_notification_title = 2131429536;
        public static final int push_big_pic_default_Content = 2131429537;
        public static final int push_big_text_notification_area = 2131429538;
        public static final int push_feedback_desc = 2131429539;
        public static final int push_feedback_icon = 2131429540;
        public static final int push_feedback_list = 2131429541;
        public static final int push_feedback_right = 2131429542;
        public static final int push_feedback_vertical_cusp_layout = 2131429543;
        public static final int push_history_divided_line = 2131429544;
        public static final int push_history_enable_push_layout = 2131429545;
        public static final int push_history_enable_setting = 2131429546;
        public static final int push_history_sticky_list = 2131429547;
        public static final int push_message_setting = 2131429548;
        public static final int push_pure_bigview_banner = 2131429549;
        public static final int push_pure_bigview_expanded = 2131429550;
        public static final int pv_icon = 2131429551;
        public static final int pv_layout = 2131429552;
        public static final int pv_nums = 2131429553;
        public static final int qa_search_list_view = 2131429554;
        public static final int qishu = 2131429555;
        public static final int qq_friend_share = 2131429556;
        public static final int qq_iconfont = 2131429557;
        public static final int qq_lastlogin = 2131429558;
        public static final int qq_music_icon = 2131429559;
        public static final int qq_sso = 2131429560;
        public static final int qq_text = 2131429561;
        public static final int qqmusic_logo = 2131429562;
        public static final int qr_code = 2131429563;
        public static final int qr_code_view = 2131429564;
        public static final int qr_text = 2131429565;
        /**
         * quit_icon at 2131429569 follows qr_text at 2131429565. The three values between them
         * have no field here.
         */
        public static final int quit_icon = 2131429569;
        public static final int qzone_share = 2131429570;
        public static final int rad_Item = 2131429571;
        public static final int rad_cover_detail = 2131429572;
        public static final int rad_detail_scroll_view = 2131429573;
        public static final int rad_detail_view = 2131429574;
        public static final int rad_detail_webview = 2131429575;
        public static final int rad_position = 2131429576;
        public static final int radio = 2131429577;
        public static final int radio_play_layout = 2131429578;
        public static final int ranking_reason_tv = 2131429579;
        public static final int ranklist_media_head_view = 2131429580;
        /**
         * reLayout comes before readTestPerson because 'L' sorts before 'a' in ASCII, not because
         * the two are related.
         */
        public static final int reLayout = 2131429581;
        public static final int readTestPerson = 2131429582;
        public static final int read_history_root_layout = 2131429583;
        public static final int read_history_sticky_list = 2131429584;
        public static final int readconfig = 2131429585;
        public static final int readinjoy_bottomcard_ad_detail = 2131429586;
        public static final int readinjoy_bottomcard_ad_progress = 2131429587;
        public static final int readinjoy_bottomcard_bottom_line = 2131429588;
        public static final int readinjoy_bottomcard_comment_if = 2131429589;
        public static final int readinjoy_bottomcard_comment_space = 2131429590;
        public static final int readinjoy_bottomcard_comment_tv = 2131429591;
        public static final int readinjoy_bottomcard_detail_tv = 2131429592;
        public static final int readinjoy_bottomcard_funtionbar = 2131429593;
        public static final int readinjoy_bottomcard_head_name_icon_view = 2131429594;
        public static final int readinjoy_bottomcard_left_share_if = 2131429595;
        public static final int readinjoy_bottomcard_like_lv = 2131429597;
        public static final int readinjoy_bottomcard_like_lv_fl = 2131429598;
        public static final int readinjoy_bottomcard_like_space = 2131429599;
        public static final int readinjoy_bottomcard_like_tv = 2131429600;
        public static final int readinjoy_bottomcard_media = 2131429601;
        public static final int readinjoy_bottomcard_progress = 2131429603;
        public static final int readinjoy_bottomcard_right_share_if = 2131429604;
        public static final int readinjoy_bottomcard_second_line = 2131429606;
        public static final int readinjoy_bottomcard_subscribe_iv = 2131429608;
        public static final int readinjoy_controller_view = 2131429609;
        public static final int readinjoy_video_bottom_bg = 2131429610;
        public static final int readinjoy_video_controller_bottom_ad_card = 2131429611;
        public static final int readinjoy_video_controller_bottom_bar = 2131429612;
        public static final int readinjoy_video_controller_bottom_card = 2131429613;
        public static final int readinjoy_video_controller_cover = 2131429614;
        public static final int readinjoy_video_controller_danmu = 2131429615;
        public static final int readinjoy_video_controller_play_next = 2131429616;
        public static final int readinjoy_video_controller_top_bar = 2131429617;
        public static final int readinjoy_video_next_tip = 2131429618;
        public static final int readinjoy_video_top_bg = 2131429619;
        public static final int reason_item_layout = 2131429620;
        public static final int reason_list = 2131429621;
        public static final int reason_title = 2131429622;
        public static final int reason_txt = 2131429623;
        public static final int recentDragView = 2131429624;
        public static final int recentTitle = 2131429625;
        public static final int recom_recycler_view = 2131429627;
        public static final int recomend_video_title = 2131429628;
        public static final int recomm_root = 2131429629;
        public static final int recommend_info_layout = 2131429630;
        public static final int recommend_item_media_card_head_view = 2131429631;
        public static final int recommend_reason = 2131429632;
        public static final int recommend_reason_tv = 2131429633;
        public static final int recommend_tips_img = 2131429634;
        public static final int recommend_tips_layout = 2131429635;
        public static final int recommend_tips_text = 2131429636;
        public static final int recommend_title = 2131429637;
        public static final int recording_anim_view = 2131429638;
        public static final int recycler_view = 2131429639;
        public static final int red_dot = 2131429640;
        public static final int red_dot_icon_tips = 2131429641;
        public static final int red_dot_text_tip = 2131429642;
        public static final int red_envelope_close_if = 2131429643;
        public static final int red_envelope_content_ll = 2131429644;
        public static final int red_envelope_fl = 2131429645;
        public static final int red_envelope_iv = 2131429646;
        public static final int red_envelope_jump_tv = 2131429647;
        public static final int red_envelope_title_tv = 2131429648;
        public static final int red_hot = 2131429649;
        public static final int red_result = 2131429650;
        public static final int red_tips = 2131429651;
        public static final int redo_recording_btn = 2131429652;
        public static final int referrer_back_btn = 2131429653;
        public static final int referrer_back_stub = 2131429654;
        public static final int refresh_lottie = 2131429655;
        public static final int related_news_jump_bar_root = 2131429656;
        public static final int related_news_jump_word = 2131429657;
        public static final int relative_download = 2131429658;
        public static final int relative_icon = 2131429659;
        public static final int relative_pk = 2131429660;
        public static final int remain = 2131429661;
        public static final int remove_thumb = 2131429662;
        public static final int reply_audio_btn = 2131429663;
        public static final int reply_del_layout = 2131429664;
        public static final int reply_text_btn = 2131429665;
        public static final int reply_tip_text = 2131429666;
        public static final int reply_wrapper = 2131429667;
        public static final int report = 2131429668;
        public static final int report_btn = 2131429669;
        public static final int report_reason_text = 2131429671;
        public static final int report_time = 2131429672;
        public static final int restart = 2131429676;
        public static final int restore = 2131429677;
        public static final int result_tips = 2131429678;
        public static final int result_tips_icon = 2131429679;
        /**
         * Four values, 2131429680 through 2131429683, are skipped between result_tips_icon and
         * reverse.
         */
        public static final int reverse = 2131429684;
        public static final int reward1 = 2131429685;
        public static final int reward2 = 2131429686;
        public static final int reward3 = 2131429687;
        public static final int reward_amount = 2131429688;
        public static final int reward_container = 2131429689;
        public static final int right = 2131429690;
        public static final int right1_desc = 2131429691;
        public static final int right1_icon = 2131429692;
        public static final int right2_desc = 2131429693;
        public static final int right2_icon = 2131429694;
        public static final int right_angle_left_top = 2131429695;
        public static final int right_angle_right_bottom = 2131429696;
        public static final int right_barrier = 2131429697;
        public static final int right_border = 2131429698;
        public static final int right_btn = 2131429699;
        public static final int right_container = 2131429700;
        public static final int right_desc = 2131429702;
        public static final int right_icon = 2131429703;
        public static final int right_icon_font = 2131429704;
        public static final int right_label = 2131429705;
        public static final int right_layout = 2131429706;
        public static final int right_line = 2131429707;
        public static final int right_score1 = 2131429708;
        public static final int right_score2 = 2131429709;
        public static final int right_score3 = 2131429710;
        public static final int right_share_icon = 2131429711;
        public static final int right_side = 2131429712;
        public static final int right_space = 2131429713;
        public static final int right_team_layout = 2131429714;
        public static final int right_team_name = 2131429715;
        public static final int right_text = 2131429716;
        public static final int righthead_icon = 2131429717;
        public static final int righthead_icon_group = 2131429718;
        /**
         * root, rootView, root_layout, root_ll and root_view are five distinct values that differ
         * only in spelling. Choosing the wrong one compiles without complaint yet refers to a
         * different view.
         */
        public static final int root = 2131429719;
        public static final int rootView = 2131429720;
        public static final int root_layout = 2131429721;
        public static final int root_ll = 2131429722;
        public static final int root_view = 2131429723;
        public static final int rose_cell_data_root = 2131429724;
        public static final int rose_close_empty_layout = 2131429725;
        public static final int rose_comment_bar_layout = 2131429726;
        public static final int rose_comment_count = 2131429727;
        public static final int rose_comment_count_tips = 2131429728;
        public static final int rose_comment_divider = 2131429729;
        public static final int rose_comment_divider2 = 2131429730;
        public static final int rose_comment_foot_text_wrapper = 2131429731;
        public static final int rose_comment_num = 2131429732;
        public static final int rose_comment_slide_bar = 2131429733;
        public static final int rose_comment_slide_bar_good = 2131429734;
        public static final int rose_comment_slide_bar_gray = 2131429735;
        public static final int rose_comment_slide_bar_plain = 2131429736;
        public static final int rose_comment_slide_bar_soso = 2131429737;
        public static final int rose_commenter = 2131429738;
        public static final int rose_commenter_layout = 2131429739;
        public static final int rose_commenter_line = 2131429740;
        public static final int rose_commit_comment_btn = 2131429741;
        public static final int rose_content = 2131429742;
    

        /**
         * Each constant here is a static final int with a literal initializer, so it is a
         * compile-time constant, and javac copies the number itself into every class that reads
         * it. A changed value only reaches callers that are recompiled. A class compiled earlier
         * keeps the old number and silently points at a different id. The values are unique and
         * rise strictly down the file, from 2131429743 to 2131430266, so any set of them can share
         * one switch as case labels without a duplicate-label compile error.
         */
        public static final int rose_controller_current_time = 2131429743;

        /**
         * rose_controller_current_time, rose_controller_end_time and rose_controller_progress hold
         * 2131429743, 2131429744 and 2131429745. They are three separate ids, so each element
         * needs its own constant.
         */
        public static final int rose_controller_end_time = 2131429744;

        public static final int rose_controller_progress = 2131429745;

        public static final int rose_data_layout = 2131429746;

        public static final int rose_data_link = 2131429747;

        public static final int rose_edit_comment = 2131429748;

        public static final int rose_flower_num = 2131429749;

        public static final int rose_head_layout = 2131429750;

        public static final int rose_head_view = 2131429751;

        public static final int rose_head_view_layout = 2131429752;

        public static final int rose_hot_comment_btn = 2131429753;

        public static final int rose_hot_footer_txt = 2131429754;

        public static final int rose_inner_left_divider = 2131429755;

        public static final int rose_live_activity_root = 2131429756;

        public static final int rose_live_controller_bar = 2131429757;

        public static final int rose_live_pause = 2131429758;

        public static final int rose_live_title_layout = 2131429759;

        public static final int rose_movable_layout = 2131429760;

        public static final int rose_multi_vote_detail_title_bar = 2131429761;

        public static final int rose_new_comment_btn = 2131429762;

        public static final int rose_order_btn = 2131429763;

        public static final int rose_qqmusic_artist = 2131429764;

        public static final int rose_qqmusic_img = 2131429765;

        public static final int rose_qqmusic_play = 2131429766;

        public static final int rose_qqmusic_title = 2131429767;

        public static final int rose_qqmusic_title_artist = 2131429768;

        public static final int rose_quarter = 2131429769;

        public static final int rose_reply_message_root = 2131429770;

        public static final int rose_reply_msg_tips = 2131429771;

        public static final int rose_reward_bar_user_icon_group = 2131429772;

        public static final int rose_reward_list_icon_wrapper = 2131429773;

        public static final int rose_reward_list_item_icon = 2131429774;

        public static final int rose_reward_list_item_name = 2131429775;

        public static final int rose_reward_list_item_price = 2131429776;

        public static final int rose_reward_list_item_user_qiehao_icon = 2131429777;

        public static final int rose_reward_list_title = 2131429778;

        public static final int rose_reward_list_view = 2131429779;

        public static final int rose_score_layout = 2131429780;

        public static final int rose_show_title_size = 2131429781;

        public static final int rose_status = 2131429782;

        public static final int rose_status_layout = 2131429783;

        public static final int rose_status_view = 2131429784;

        public static final int rose_time_and_other_info = 2131429785;

        public static final int rose_title_btn_back = 2131429786;

        public static final int rose_title_btn_share = 2131429787;

        public static final int rose_title_title = 2131429788;

        public static final int rose_top_audio_back_image = 2131429789;

        public static final int rose_top_audio_btn_back = 2131429790;

        public static final int rose_top_audio_icon = 2131429791;

        /**
         * The six icon constants 0 to 5 run consecutively, from 2131429792 to 2131429797, so
         * rose_top_audio_icon_0 + 3 equals rose_top_audio_icon_3 as written. That arithmetic holds
         * only while every value in the run stays exactly as it is here. Naming each constant
         * survives any renumbering.
         */
        public static final int rose_top_audio_icon_0 = 2131429792;

        public static final int rose_top_audio_icon_1 = 2131429793;

        public static final int rose_top_audio_icon_2 = 2131429794;

        public static final int rose_top_audio_icon_3 = 2131429795;

        public static final int rose_top_audio_icon_4 = 2131429796;

        public static final int rose_top_audio_icon_5 = 2131429797;

        public static final int rose_top_audio_linearlayout = 2131429798;

        public static final int rose_top_audio_microphone = 2131429799;

        public static final int rose_top_audio_name = 2131429800;

        public static final int rose_top_audio_play = 2131429801;

        public static final int rose_top_audio_play_load = 2131429802;

        public static final int rose_top_audio_status = 2131429803;

        public static final int rose_top_audio_title = 2131429804;

        public static final int rose_top_audio_title_bar = 2131429805;

        public static final int rose_top_icon = 2131429806;

        public static final int rose_top_raceinfo_back = 2131429807;

        public static final int rose_top_raceinfo_back_image = 2131429808;

        public static final int rose_top_raceinfo_title_bar = 2131429809;

        public static final int rose_top_title = 2131429810;

        public static final int rose_top_video = 2131429811;

        public static final int rose_top_video_padding = 2131429812;

        public static final int rose_up_icon = 2131429813;

        public static final int rose_up_num = 2131429814;

        public static final int rose_user_address = 2131429815;

        public static final int rose_user_expr_title = 2131429816;

        public static final int rose_user_express_tag_icon = 2131429817;

        public static final int rose_user_icon = 2131429818;

        public static final int rose_user_name = 2131429819;

        public static final int rose_user_role = 2131429820;

        public static final int rose_user_verify_icon = 2131429821;

        public static final int rose_user_weibo_icon = 2131429822;

        public static final int rose_video_status_layout = 2131429823;

        public static final int rose_video_stub = 2131429824;

        public static final int rose_video_title = 2131429825;

        public static final int rose_write_comment = 2131429826;

        /**
         * Short names such as round, rtl, screen, share and start share this class with the longer
         * prefixed names. Under a static import of Id2.*, a field or local variable with the same
         * simple name shadows them.
         */
        public static final int round = 2131429827;

        public static final int rss_add = 2131429828;

        public static final int rss_add_mask_view = 2131429829;

        public static final int rss_arrow_icon_btn = 2131429830;

        public static final int rss_bottom_divider = 2131429831;

        public static final int rss_bunble_title = 2131429832;

        public static final int rss_bundle_layout = 2131429833;

        public static final int rss_bundle_sub_button = 2131429834;

        public static final int rss_bundle_view = 2131429835;

        public static final int rss_cat_item_icon = 2131429836;

        public static final int rss_cat_item_name = 2131429837;

        public static final int rss_cat_item_user_v_icon = 2131429838;

        public static final int rss_cat_list_view = 2131429839;

        public static final int rss_cat_more_icon = 2131429840;

        public static final int rss_cat_title = 2131429841;

        public static final int rss_content_view = 2131429842;

        public static final int rss_description_tv = 2131429843;

        public static final int rss_dislike_inner_wrapper = 2131429844;

        public static final int rss_dislike_layer = 2131429845;

        public static final int rss_dislike_layout = 2131429846;

        public static final int rss_dislike_left = 2131429847;

        public static final int rss_dislike_right_icon = 2131429848;

        public static final int rss_dislike_text = 2131429849;

        public static final int rss_divider = 2131429850;

        public static final int rss_empty_layout = 2131429851;

        public static final int rss_flag_icon = 2131429852;

        public static final int rss_flag_text = 2131429853;

        public static final int rss_foot_divider = 2131429854;

        public static final int rss_group_divider = 2131429855;

        public static final int rss_group_name = 2131429856;

        public static final int rss_head_divider = 2131429857;

        public static final int rss_icon = 2131429858;

        public static final int rss_icon_v = 2131429859;

        public static final int rss_info = 2131429860;

        public static final int rss_item_live_bg_top_tag_color = 2131429861;

        public static final int rss_item_live_contest_score_con = 2131429862;

        public static final int rss_item_live_contest_team_left = 2131429863;

        public static final int rss_item_live_contest_team_right = 2131429864;

        public static final int rss_item_top = 2131429865;

        public static final int rss_name = 2131429866;

        public static final int rss_nettips_bar = 2131429867;

        public static final int rss_root = 2131429868;

        public static final int rss_search_list_view = 2131429869;

        public static final int rss_search_no_result_text = 2131429870;

        public static final int rss_tag = 2131429871;

        public static final int rss_time = 2131429872;

        public static final int rss_title_bar = 2131429873;

        public static final int rss_top_divider = 2131429874;

        public static final int rss_top_divider2 = 2131429875;

        public static final int rss_top_margin_divider = 2131429876;

        public static final int rss_topic = 2131429877;

        public static final int rss_v_icon = 2131429878;

        public static final int rtl = 2131429879;

        public static final int rumor_abstract = 2131429880;

        public static final int rumor_author_desc = 2131429881;

        public static final int rumor_author_head = 2131429882;

        public static final int rumor_author_name = 2131429883;

        public static final int rumor_copyrights = 2131429884;

        public static final int rumor_reference_title = 2131429885;

        public static final int rumor_result = 2131429886;

        public static final int rumor_status = 2131429887;

        public static final int rumor_verifi_points_title = 2131429888;

        public static final int rv_options = 2131429889;

        /**
         * The value skips from 2131429889 to 2131429892 between rv_options and scaleText. Code
         * that assumes consecutive ids across this point would land on a number not declared in
         * this class.
         */
        public static final int scaleText = 2131429892;

        public static final int scoreboard = 2131429893;

        public static final int scoreboard_bg = 2131429894;

        public static final int screen = 2131429895;

        public static final int screenshot_preview_container = 2131429896;

        public static final int screenshot_root = 2131429897;

        public static final int scroll = 2131429898;

        public static final int scrollIndicatorDown = 2131429899;

        public static final int scrollIndicatorUp = 2131429900;

        public static final int scrollLinearLayout = 2131429901;

        public static final int scrollView = 2131429902;

        public static final int scroll_bottom = 2131429903;

        public static final int scroll_video_holder_view = 2131429904;

        public static final int scroll_video_holder_view_cover = 2131429905;

        public static final int scroll_video_holder_view_root = 2131429906;

        public static final int scroll_view_top_marging = 2131429907;

        public static final int scrollable = 2131429908;

        public static final int scroller_view = 2131429909;

        /**
         * sdk_media_player at 2131429911 sits two above scroller_view at 2131429909, not one.
         */
        public static final int sdk_media_player = 2131429911;

        public static final int sdk_ui_container = 2131429912;

        public static final int searchBoxRoot = 2131429913;

        public static final int search_badge = 2131429914;

        public static final int search_bar = 2131429915;

        public static final int search_bottom_line = 2131429916;

        /**
         * search_bottom_line_old (2131429917) is its own id, one above search_bottom_line
         * (2131429916). Treating the two as interchangeable swaps which element is addressed.
         */
        public static final int search_bottom_line_old = 2131429917;

        public static final int search_box = 2131429918;

        public static final int search_box_empty = 2131429919;

        public static final int search_box_empty_tv = 2131429920;

        public static final int search_box_flow = 2131429921;

        public static final int search_box_view_layout_root = 2131429922;

        public static final int search_btn = 2131429923;

        public static final int search_btn_cancel = 2131429924;

        public static final int search_btn_layout = 2131429925;

        public static final int search_button = 2131429926;

        public static final int search_clear = 2131429927;

        public static final int search_close_btn = 2131429928;

        public static final int search_edit_frame = 2131429929;

        public static final int search_go_btn = 2131429930;

        public static final int search_guide_histroy_tv = 2131429931;

        public static final int search_guide_hot_left_name_tv = 2131429932;

        public static final int search_guide_hot_left_status_ic = 2131429933;

        public static final int search_guide_hot_load_more_ic = 2131429934;

        public static final int search_guide_hot_load_more_tv = 2131429935;

        public static final int search_guide_hot_load_progress = 2131429936;

        public static final int search_guide_hot_topic_left_title = 2131429937;

        public static final int search_guide_hot_topic_right_title = 2131429938;

        public static final int search_guide_hot_topic_top_line = 2131429939;

        public static final int search_header_avatar = 2131429940;

        public static final int search_header_red_dot = 2131429941;

        public static final int search_histroy_clear = 2131429942;

        public static final int search_histroy_list = 2131429943;

        public static final int search_histroy_title = 2131429944;

        public static final int search_icon = 2131429945;

        /**
         * search_icon_old (2131429946) and search_icon (2131429945) are likewise separate ids.
         */
        public static final int search_icon_old = 2131429946;

        public static final int search_ifv = 2131429947;

        public static final int search_immersive_mode = 2131429948;

        public static final int search_input = 2131429949;

        public static final int search_mag_icon = 2131429950;

        public static final int search_plate = 2131429951;

        public static final int search_right_cloud_icon = 2131429952;

        /**
         * Java identifiers are case-sensitive, so the capital L is part of these two names. They
         * differ from an all-lowercase spelling, which would be a separate, undeclared identifier.
         */
        public static final int search_rss_cat_List_footer_divider = 2131429953;

        public static final int search_rss_cat_List_header_divider = 2131429954;

        public static final int search_rss_cat_item_layout = 2131429955;

        public static final int search_rss_cat_list_layout = 2131429956;

        public static final int search_rss_channel_footer_divider = 2131429957;

        public static final int search_rss_channel_header_divider = 2131429958;

        public static final int search_rss_channel_icon = 2131429959;

        public static final int search_rss_channel_info = 2131429960;

        public static final int search_rss_channel_item = 2131429961;

        public static final int search_rss_channel_subscribe = 2131429962;

        public static final int search_rss_info = 2131429963;

        public static final int search_rss_name = 2131429964;

        public static final int search_rss_name_linear = 2131429965;

        public static final int search_rss_name_right = 2131429966;

        public static final int search_single_rss_divider = 2131429967;

        public static final int search_single_rss_divider_margin = 2131429968;

        public static final int search_src_text = 2131429969;

        public static final int search_suggest_list_item_divider = 2131429970;

        public static final int search_tag_info = 2131429971;

        public static final int search_title_layout = 2131429972;

        public static final int search_video_conent_info = 2131429973;

        public static final int search_video_content_bottom_divider = 2131429974;

        public static final int search_video_content_header_divider = 2131429975;

        public static final int search_video_content_layout = 2131429976;

        public static final int search_video_content_more = 2131429977;

        public static final int search_video_content_right_title = 2131429978;

        public static final int search_video_content_title = 2131429979;

        public static final int search_video_content_view = 2131429980;

        public static final int search_voice_btn = 2131429981;

        public static final int second_container = 2131429982;

        public static final int second_desc = 2131429983;

        public static final int second_image = 2131429984;

        public static final int second_media_arrow = 2131429985;

        public static final int second_media_avatar = 2131429986;

        public static final int second_media_name = 2131429987;

        public static final int second_title_view = 2131429988;

        public static final int secondary_layout = 2131429989;

        public static final int secondary_view = 2131429990;

        public static final int see_more_comment = 2131429991;

        public static final int seekBar_progress = 2131429992;

        public static final int seekBar_scale = 2131429993;

        public static final int segmented = 2131429994;

        public static final int select_area = 2131429995;

        public static final int select_category_icon = 2131429996;

        public static final int select_category_tv = 2131429997;

        public static final int select_category_wrapper_ll = 2131429998;

        public static final int select_dialog_listview = 2131429999;

        public static final int select_layout = 2131430000;

        public static final int selectedDragView = 2131430001;

        public static final int selected_flag = 2131430002;

        public static final int selected_state_view = 2131430003;

        public static final int selecter_img = 2131430004;

        public static final int send_btn = 2131430005;

        public static final int send_qq = 2131430006;

        public static final int sepator_tv = 2131430007;

        public static final int seprateline = 2131430008;

        /**
         * The value steps from 2131430008 to 2131430013 here. Any loop or range check over
         * setting_* ids must use the declared constants, not a count from seprateline.
         */
        public static final int setting_about = 2131430013;

        public static final int setting_big_wang_card = 2131430014;

        public static final int setting_bottom_shadow = 2131430015;

        public static final int setting_clear_cache = 2131430016;

        public static final int setting_clear_cache_size = 2131430017;

        public static final int setting_content_layout = 2131430018;

        public static final int setting_debug = 2131430019;

        public static final int setting_dns = 2131430020;

        public static final int setting_favor_to_weixin = 2131430021;

        public static final int setting_open_preload_debug = 2131430022;

        public static final int setting_page_desc_wrapper = 2131430023;

        public static final int setting_photo_display_mode = 2131430024;

        public static final int setting_pic_selected_mode = 2131430025;

        public static final int setting_pic_switch = 2131430026;

        public static final int setting_plugin = 2131430027;

        /**
         * setting_privacy at 2131430030 follows setting_plugin at 2131430027, a step of three.
         */
        public static final int setting_privacy = 2131430030;

        public static final int setting_svn = 2131430031;

        public static final int setting_textsize = 2131430032;

        public static final int setting_title_bar = 2131430033;

        public static final int setting_top_shadow = 2131430034;

        public static final int setting_user_activity = 2131430035;

        public static final int setting_welfare_switch = 2131430036;

        public static final int setting_welfare_switch_icon = 2131430037;

        public static final int setting_write_log = 2131430038;

        public static final int shakingBox = 2131430039;

        public static final int share = 2131430040;

        public static final int share_app_name = 2131430041;

        public static final int share_btn = 2131430042;

        /**
         * share_btn at 2131430042 and share_container at 2131430044 are two apart, and
         * share_content_container follows at 2131430046. The share_* run has uneven steps, so
         * counting through it by one does not visit only share_* ids.
         */
        public static final int share_container = 2131430044;

        public static final int share_content_container = 2131430046;

        public static final int share_count = 2131430047;

        public static final int share_doodle_cancel = 2131430048;

        public static final int share_doodle_divider = 2131430049;

        public static final int share_doodle_text = 2131430050;

        public static final int share_guide_container = 2131430051;

        public static final int share_guide_txt = 2131430052;

        public static final int share_icon = 2131430053;

        public static final int share_icon_container = 2131430054;

        public static final int share_layout = 2131430055;

        public static final int share_mask = 2131430056;

        public static final int share_media_icon = 2131430057;

        public static final int share_progress = 2131430058;

        /**
         * The value moves from 2131430058 to 2131430063 between share_progress and share_text.
         * This is another point where neighbouring constants are more than one apart.
         */
        public static final int share_text = 2131430063;

        public static final int share_tv = 2131430065;

        public static final int share_txt = 2131430066;

        public static final int short_text = 2131430072;

        public static final int short_text_icon = 2131430073;

        public static final int shortcut = 2131430075;

        public static final int showCustom = 2131430076;

        public static final int showHome = 2131430077;

        public static final int showTitle = 2131430078;

        public static final int show_cover = 2131430079;

        public static final int show_film_tv_btn = 2131430080;

        public static final int show_full_content = 2131430081;

        public static final int show_pic_icon_layout = 2131430082;

        public static final int show_video_icon_layout = 2131430084;

        public static final int shrink = 2131430085;

        public static final int singleChoice = 2131430086;

        public static final int single_image = 2131430087;

        public static final int single_mark = 2131430088;

        public static final int size_layout = 2131430090;

        public static final int skin_desc = 2131430091;

        public static final int skin_list = 2131430092;

        public static final int skin_preview_close = 2131430093;

        public static final int skin_tips_close = 2131430094;

        public static final int skin_view_tag_attr_id = 2131430095;

        public static final int slash_divider = 2131430096;

        public static final int slideshow_choose = 2131430097;

        public static final int slideshow_choose_camera = 2131430098;

        public static final int slideshow_choose_camera_tv = 2131430099;

        public static final int slideshow_choose_cancel = 2131430100;

        public static final int slideshow_choose_divider = 2131430101;

        public static final int slideshow_choose_pic = 2131430102;

        public static final int slideshow_choose_pic_tv = 2131430103;

        public static final int slideshow_comment = 2131430104;

        public static final int slideshow_image = 2131430105;

        public static final int slideshow_mask = 2131430106;

        public static final int sliding_pane = 2131430107;

        public static final int small_btn = 2131430109;

        public static final int small_image = 2131430110;

        public static final int small_single_image_left_tips = 2131430111;

        public static final int small_single_image_wide_gradient_tips = 2131430112;

        public static final int small_tips = 2131430113;

        public static final int small_topbar_back_if = 2131430114;

        /**
         * The value jumps by 30 here, from 2131430114 for small_topbar_back_if to 2131430144.
         * Adjacent names are not guaranteed to be one apart, so never reach a constant by adding
         * an offset to its neighbour.
         */
        public static final int small_video_container = 2131430144;

        public static final int small_video_controller_bottom_bar = 2131430145;

        public static final int small_video_controller_cover = 2131430146;

        public static final int small_video_controller_loading_view = 2131430147;

        public static final int small_video_controller_top_bar = 2131430148;

        public static final int small_video_horizontal_item_dislike_b = 2131430149;

        public static final int small_video_icon = 2131430150;

        public static final int small_video_play_next_tv = 2131430151;

        public static final int small_video_title = 2131430152;

        public static final int smallicon = 2131430153;

        public static final int sofa = 2131430154;

        public static final int sofa_text = 2131430155;

        public static final int software = 2131430156;

        public static final int source_icon = 2131430157;

        public static final int space = 2131430158;

        public static final int space_area = 2131430162;

        public static final int space_area1 = 2131430163;

        public static final int space_lottie_view_with_num = 2131430164;

        public static final int spacer = 2131430165;

        public static final int special_content = 2131430166;

        public static final int special_list_view_mask = 2131430167;

        public static final int special_list_view_wrapper = 2131430168;

        public static final int special_play_audio = 2131430169;

        public static final int special_report_listview = 2131430170;

        public static final int special_report_title_bar = 2131430171;

        public static final int special_root = 2131430172;

        public static final int special_share_card_root = 2131430173;

        public static final int special_show_pic = 2131430174;

        public static final int special_show_video = 2131430175;

        public static final int splash_container = 2131430176;

        public static final int splash_root_view = 2131430177;

        public static final int split_action_bar = 2131430178;

        public static final int sport_score_score = 2131430179;

        public static final int sport_score_step = 2131430180;

        public static final int sport_score_team_icon = 2131430181;

        public static final int sport_view_stub = 2131430182;

        public static final int spread = 2131430183;

        public static final int spread_inside = 2131430184;

        public static final int src_atop = 2131430185;

        public static final int src_image = 2131430186;

        public static final int src_in = 2131430187;

        public static final int src_over = 2131430188;

        public static final int sso_barrier = 2131430189;

        public static final int sso_login_wrapper = 2131430190;

        /**
         * start at 2131430192 sits two above sso_login_wrapper at 2131430190.
         */
        public static final int start = 2131430192;

        public static final int startHandle = 2131430193;

        public static final int startInner = 2131430194;

        public static final int startLayout = 2131430195;

        public static final int startOuter = 2131430196;

        public static final int startup_allow = 2131430197;

        public static final int startup_close = 2131430198;

        public static final int startup_deny = 2131430199;

        public static final int startup_summary = 2131430200;

        public static final int state_btn = 2131430201;

        /**
         * statefulLoadingView (2131430202) and stateful_loading_view (2131430203) are two distinct
         * ids, not aliases. A lookup with one never matches something registered under the other.
         */
        public static final int statefulLoadingView = 2131430202;

        public static final int stateful_loading_view = 2131430203;

        public static final int status_bar_latest_event_content = 2131430204;

        public static final int status_layout = 2131430205;

        public static final int stick_arrow = 2131430206;

        public static final int stick_btn = 2131430207;

        public static final int stick_count = 2131430208;

        public static final int stick_count_wrapper = 2131430209;

        public static final int stick_head_icon = 2131430210;

        public static final int stick_list_content = 2131430211;

        public static final int stick_rank = 2131430212;

        public static final int stick_username = 2131430213;

        public static final int stick_value = 2131430214;

        public static final int stop_time = 2131430215;

        public static final int stop_view = 2131430216;

        public static final int sub_class_name = 2131430217;

        public static final int sub_name = 2131430218;

        public static final int sub_title = 2131430219;

        /**
         * submenuarrow at 2131430223 follows sub_title at 2131430219, a step of four.
         */
        public static final int submenuarrow = 2131430223;

        public static final int submit = 2131430224;

        public static final int submit_area = 2131430225;

        public static final int subscribe_btn = 2131430226;

        public static final int subscribe_btn_img = 2131430227;

        public static final int subscribe_container_fl = 2131430228;

        public static final int subscribe_img = 2131430229;

        public static final int subscribe_sv = 2131430230;

        public static final int subscribe_text = 2131430231;

        public static final int subtext = 2131430232;

        public static final int subtitle = 2131430233;

        public static final int subtitle_stub = 2131430234;

        public static final int subview_container = 2131430235;

        public static final int subview_rss_cat_listitem = 2131430236;

        public static final int suggest_title_bar = 2131430237;

        public static final int summary = 2131430238;

        public static final int super_comment_content = 2131430239;

        public static final int super_comment_icon = 2131430240;

        public static final int super_comment_text = 2131430241;

        public static final int super_comment_thumbup = 2131430242;

        public static final int super_comment_thumbup_count = 2131430243;

        public static final int supportLayoutRoot = 2131430244;

        public static final int switch_city_channel_img = 2131430246;

        public static final int tabMode = 2131430248;

        public static final int tablayout = 2131430249;

        public static final int tag = 2131430250;

        /**
         * The tag1 and tag2 constants pair an icon with a text at 2131430251 to 2131430254.
         * tag3_text then follows directly at 2131430255, so the pairs do not keep a fixed stride
         * of 2. Computing tagN_icon from tag1_icon breaks from tag3 on.
         */
        public static final int tag1_icon = 2131430251;

        public static final int tag1_text = 2131430252;

        public static final int tag2_icon = 2131430253;

        public static final int tag2_text = 2131430254;

        public static final int tag3_text = 2131430255;

        public static final int tag4_text = 2131430256;

        /**
         * The tag_accessibility_* constants are four consecutive values, 2131430257 to 2131430260.
         * Like every other constant here, each must be referenced by name for the compile-time
         * inlining to stay in step with this class.
         */
        public static final int tag_accessibility_actions = 2131430257;

        public static final int tag_accessibility_clickable_spans = 2131430258;

        public static final int tag_accessibility_heading = 2131430259;

        public static final int tag_accessibility_pane_title = 2131430260;

        public static final int tag_aibv = 2131430261;

        public static final int tag_cat_list_view = 2131430262;

        public static final int tag_comment_position = 2131430263;

        public static final int tag_container = 2131430264;

        public static final int tag_count = 2131430265;

        /**
         * This is the largest value in the class, 2131430266, which leaves 16053381 below
         * Integer.MAX_VALUE (2147483647). All values are positive ints, but the sum of any two
         * overflows. For example, 2131429743 + 2131429743 wraps to a negative number, so ids
         * should not be added together as int to build a combined key.
         */
        public static final int tag_icon = 2131430266;
    
    public static final int tag_imageview = 2131430267;   // resource value @id/tag_imageview
    public static final int tag_list = 2131430268;   // resource value @id/tag_list
    public static final int tag_list_view = 2131430269;   // resource value @id/tag_list_view
    public static final int tag_ll = 2131430270;   // resource value @id/tag_ll
    public static final int tag_name = 2131430271;   // resource value @id/tag_name
    public static final int tag_rose_child_layout = 2131430272;   // resource value @id/tag_rose_child_layout
    public static final int tag_rose_image_url = 2131430273;   // resource value @id/tag_rose_image_url
    public static final int tag_rose_recycle = 2131430274;   // resource value @id/tag_rose_recycle
    public static final int tag_screen_reader_focusable = 2131430275;   // resource value @id/tag_screen_reader_focusable
    public static final int tag_textview = 2131430276;   // resource value @id/tag_textview
    public static final int tag_transition_group = 2131430277;   // resource value @id/tag_transition_group
    public static final int tag_tv = 2131430278;   // resource value @id/tag_tv
    public static final int tag_unhandled_key_event_manager = 2131430279;   // resource value @id/tag_unhandled_key_event_manager
    public static final int tag_unhandled_key_listeners = 2131430280;   // resource value @id/tag_unhandled_key_listeners
    public static final int tagname_tv = 2131430281;   // resource value @id/tagname_tv
    public static final int tags_info = 2131430282;   // resource value @id/tags_info
    public static final int tags_info_icon = 2131430283;   // resource value @id/tags_info_icon
    public static final int tags_info_layout = 2131430284;   // resource value @id/tags_info_layout
    public static final int tags_info_text = 2131430285;   // resource value @id/tags_info_text
    /**
     * The numbering is not contiguous. tags_info_text is 2131430285 and team_goal_vs is
     * 2131430289, a step of 4, not 1. No field can be derived by adding one to its neighbour, and
     * a loop over a numeric range would hit values that no field here names.
     */
    public static final int team_goal_vs = 2131430289;   // resource value @id/team_goal_vs
    public static final int team_name_layout = 2131430290;   // resource value @id/team_name_layout
    public static final int testChangeRssCatListItem = 2131430291;   // resource value @id/testChangeRssCatListItem
    public static final int testClear = 2131430292;   // resource value @id/testClear
    public static final int testCommonRemoteConfig = 2131430293;   // resource value @id/testCommonRemoteConfig
    public static final int testDuplicateAdd = 2131430294;   // resource value @id/testDuplicateAdd
    public static final int testForceUpdate = 2131430295;   // resource value @id/testForceUpdate
    public static final int testMineRemoteConfig = 2131430296;   // resource value @id/testMineRemoteConfig
    public static final int testSwitch2Sp = 2131430297;   // resource value @id/testSwitch2Sp
    public static final int testSwitch2mmkv = 2131430298;   // resource value @id/testSwitch2mmkv
    public static final int testSyncSwitch2Sp = 2131430299;   // resource value @id/testSyncSwitch2Sp
    public static final int testWriteConfig = 2131430300;   // resource value @id/testWriteConfig
    public static final int testuploadlog = 2131430301;   // resource value @id/testuploadlog
    /**
     * Short generic names such as text, text2, title, time and up are ordinary fields with their
     * own distinct values. They stay in name order among the longer ones, so text (2131430302)
     * comes before textEnd (2131430304).
     */
    public static final int text = 2131430302;   // resource value @id/text
    public static final int text2 = 2131430303;   // resource value @id/text2
    public static final int textEnd = 2131430304;   // resource value @id/textEnd
    public static final int textSize1 = 2131430305;   // resource value @id/textSize1
    public static final int textSize2 = 2131430306;   // resource value @id/textSize2
    public static final int textSize3 = 2131430307;   // resource value @id/textSize3
    public static final int textSize4 = 2131430308;   // resource value @id/textSize4
    public static final int textSpacerNoButtons = 2131430309;   // resource value @id/textSpacerNoButtons
    public static final int textSpacerNoTitle = 2131430310;   // resource value @id/textSpacerNoTitle
    public static final int textStart = 2131430311;   // resource value @id/textStart
    /**
     * text_1 and text_2 are separate from text2 above. text2 is 2131430303 and text_2 is
     * 2131430313, so mixing up the underscore selects a different id while still compiling.
     */
    public static final int text_1 = 2131430312;   // resource value @id/text_1
    public static final int text_2 = 2131430313;   // resource value @id/text_2
    public static final int text_ad = 2131430314;   // resource value @id/text_ad
    public static final int text_btn = 2131430315;   // resource value @id/text_btn
    public static final int text_change_bar = 2131430316;   // resource value @id/text_change_bar
    public static final int text_change_content = 2131430317;   // resource value @id/text_change_content
    public static final int text_change_content_first = 2131430318;   // resource value @id/text_change_content_first
    public static final int text_change_content_second = 2131430319;   // resource value @id/text_change_content_second
    public static final int text_change_content_third = 2131430320;   // resource value @id/text_change_content_third
    public static final int text_change_divider = 2131430321;   // resource value @id/text_change_divider
    public static final int text_comment = 2131430322;   // resource value @id/text_comment
    public static final int text_comment_count = 2131430323;   // resource value @id/text_comment_count
    public static final int text_content = 2131430324;   // resource value @id/text_content
    public static final int text_copyright = 2131430325;   // resource value @id/text_copyright
    public static final int text_debug_info_amuse_item_function_bar = 2131430326;   // resource value @id/text_debug_info_amuse_item_function_bar
    public static final int text_desc = 2131430327;   // resource value @id/text_desc
    public static final int text_download = 2131430328;   // resource value @id/text_download
    public static final int text_download_cover = 2131430329;   // resource value @id/text_download_cover
    public static final int text_feeds_normal = 2131430330;   // resource value @id/text_feeds_normal
    public static final int text_game_name = 2131430331;   // resource value @id/text_game_name
    /**
     * There is another step larger than one here. text_game_name is 2131430331 and text_info_cover
     * is 2131430334. Order by value still follows order by name.
     */
    public static final int text_info_cover = 2131430334;   // resource value @id/text_info_cover
    public static final int text_left = 2131430335;   // resource value @id/text_left
    public static final int text_left_time = 2131430336;   // resource value @id/text_left_time
    public static final int text_line = 2131430337;   // resource value @id/text_line
    public static final int text_locate_const = 2131430338;   // resource value @id/text_locate_const
    public static final int text_locate_end_text = 2131430339;   // resource value @id/text_locate_end_text
    public static final int text_locate_setting_tip = 2131430340;   // resource value @id/text_locate_setting_tip
    public static final int text_locatecityname = 2131430341;   // resource value @id/text_locatecityname
    public static final int text_name = 2131430342;   // resource value @id/text_name
    public static final int text_play_count = 2131430343;   // resource value @id/text_play_count
    public static final int text_read_history_header = 2131430344;   // resource value @id/text_read_history_header
    public static final int text_right = 2131430345;   // resource value @id/text_right
    public static final int text_section = 2131430346;   // resource value @id/text_section
    public static final int text_serial = 2131430347;   // resource value @id/text_serial
    /**
     * The values continue rising across this point, from text_serial at 2131430347 to
     * text_size_seekbar at 2131430349, with no field between them.
     */
    public static final int text_size_seekbar = 2131430349;   // resource value @id/text_size_seekbar
    public static final int text_tip_wrapper = 2131430351;   // resource value @id/text_tip_wrapper
    public static final int text_title = 2131430352;   // resource value @id/text_title
    public static final int text_tv = 2131430353;   // resource value @id/text_tv
    public static final int textview_short_rss_sub = 2131430354;   // resource value @id/textview_short_rss_sub
    public static final int third_app_dl_progress_text = 2131430355;   // resource value @id/third_app_dl_progress_text
    public static final int third_app_dl_progressbar = 2131430356;   // resource value @id/third_app_dl_progressbar
    public static final int third_app_warn_text = 2131430357;   // resource value @id/third_app_warn_text
    public static final int third_image = 2131430358;   // resource value @id/third_image
    public static final int three_image_layout = 2131430359;   // resource value @id/three_image_layout
    public static final int three_photo_item_images = 2131430360;   // resource value @id/three_photo_item_images
    public static final int time = 2131430361;   // resource value @id/time
    public static final int time_left_tip_text = 2131430362;   // resource value @id/time_left_tip_text
    public static final int time_text_view = 2131430364;   // resource value @id/time_text_view
    public static final int timeline_list = 2131430365;   // resource value @id/timeline_list
    public static final int timeline_rv = 2131430366;   // resource value @id/timeline_rv
    public static final int timeline_single_root = 2131430367;   // resource value @id/timeline_single_root
    public static final int tip_anim = 2131430368;   // resource value @id/tip_anim
    public static final int tip_close = 2131430369;   // resource value @id/tip_close
    public static final int tip_img_view = 2131430370;   // resource value @id/tip_img_view
    public static final int tip_text = 2131430371;   // resource value @id/tip_text
    public static final int tips = 2131430372;   // resource value @id/tips
    public static final int tips_decoration = 2131430374;   // resource value @id/tips_decoration
    public static final int tips_hint = 2131430375;   // resource value @id/tips_hint
    public static final int tips_icon = 2131430376;   // resource value @id/tips_icon
    public static final int tips_ifv = 2131430377;   // resource value @id/tips_ifv
    public static final int tips_img = 2131430378;   // resource value @id/tips_img
    public static final int tips_layout = 2131430380;   // resource value @id/tips_layout
    public static final int tips_msg = 2131430381;   // resource value @id/tips_msg
    public static final int tips_msg_extra = 2131430382;   // resource value @id/tips_msg_extra
    public static final int tips_msg_fist_line = 2131430383;   // resource value @id/tips_msg_fist_line
    public static final int tips_msg_second_line = 2131430384;   // resource value @id/tips_msg_second_line
    public static final int tips_sub_hint = 2131430385;   // resource value @id/tips_sub_hint
    public static final int tips_text = 2131430386;   // resource value @id/tips_text
    public static final int tips_tv = 2131430388;   // resource value @id/tips_tv
    public static final int tips_txt = 2131430389;   // resource value @id/tips_txt
    public static final int tips_view = 2131430390;   // resource value @id/tips_view
    /**
     * title at 2131430392 follows tips_view at 2131430390, a step of 2. The names from here
     * through titleview_style_2 keep ascending by value, including titleBar and titleBarRoot,
     * which sort before the underscored title_ names.
     */
    public static final int title = 2131430392;   // resource value @id/title
    public static final int titleBar = 2131430393;   // resource value @id/titleBar
    public static final int titleBarRoot = 2131430394;   // resource value @id/titleBarRoot
    public static final int titleDividerNoCustom = 2131430395;   // resource value @id/titleDividerNoCustom
    public static final int titleText = 2131430396;   // resource value @id/titleText
    public static final int title_and_recycler_view = 2131430397;   // resource value @id/title_and_recycler_view
    public static final int title_area = 2131430398;   // resource value @id/title_area
    public static final int title_background = 2131430399;   // resource value @id/title_background
    public static final int title_bar = 2131430400;   // resource value @id/title_bar
    public static final int title_bar_icon_view = 2131430401;   // resource value @id/title_bar_icon_view
    public static final int title_bar_layout = 2131430402;   // resource value @id/title_bar_layout
    public static final int title_bar_logo_view = 2131430403;   // resource value @id/title_bar_logo_view
    public static final int title_bar_outside = 2131430404;   // resource value @id/title_bar_outside
    public static final int title_bar_tb = 2131430405;   // resource value @id/title_bar_tb
    public static final int title_barrier = 2131430406;   // resource value @id/title_barrier
    public static final int title_bottom_barrier = 2131430407;   // resource value @id/title_bottom_barrier
    public static final int title_card_view = 2131430408;   // resource value @id/title_card_view
    public static final int title_click_back_btn = 2131430409;   // resource value @id/title_click_back_btn
    public static final int title_click_referer = 2131430410;   // resource value @id/title_click_referer
    public static final int title_common_left_title_right_image_view_binder = 2131430411;   // resource value @id/title_common_left_title_right_image_view_binder
    public static final int title_container = 2131430412;   // resource value @id/title_container
    public static final int title_content = 2131430413;   // resource value @id/title_content
    public static final int title_desc = 2131430414;   // resource value @id/title_desc
    public static final int title_header_divider_line = 2131430415;   // resource value @id/title_header_divider_line
    public static final int title_large = 2131430416;   // resource value @id/title_large
    public static final int title_layout = 2131430417;   // resource value @id/title_layout
    public static final int title_left_icon = 2131430418;   // resource value @id/title_left_icon
    public static final int title_pre = 2131430420;   // resource value @id/title_pre
    public static final int title_right = 2131430421;   // resource value @id/title_right
    public static final int title_right_barrier = 2131430422;   // resource value @id/title_right_barrier
    public static final int title_small = 2131430423;   // resource value @id/title_small
    public static final int title_template = 2131430424;   // resource value @id/title_template
    public static final int title_text_layout_view_binder = 2131430426;   // resource value @id/title_text_layout_view_binder
    public static final int title_tv = 2131430427;   // resource value @id/title_tv
    public static final int title_view = 2131430428;   // resource value @id/title_view
    public static final int title_view_bottom_guideline = 2131430429;   // resource value @id/title_view_bottom_guideline
    public static final int title_zone = 2131430430;   // resource value @id/title_zone
    /**
     * titlebar (2131430431) and title_bar (2131430400) are different fields with different values.
     * The same holds for titleText and title_tv. Choose by exact spelling.
     */
    public static final int titlebar = 2131430431;   // resource value @id/titlebar
    public static final int titlebar_placeholder = 2131430432;   // resource value @id/titlebar_placeholder
    public static final int titlebar_rl = 2131430433;   // resource value @id/titlebar_rl
    public static final int titleview_style_1 = 2131430434;   // resource value @id/titleview_style_1
    public static final int titleview_style_2 = 2131430435;   // resource value @id/titleview_style_2
    public static final int tkdsdk_search_hippy_home_view = 2131430436;   // resource value @id/tkdsdk_search_hippy_home_view
    public static final int tl_media_recommend_card_data = 2131430437;   // resource value @id/tl_media_recommend_card_data
    public static final int to_video_album_detail = 2131430439;   // resource value @id/to_video_album_detail
    public static final int toggle_btn = 2131430440;   // resource value @id/toggle_btn
    public static final int top = 2131430441;   // resource value @id/top
    public static final int topPanel = 2131430442;   // resource value @id/topPanel
    public static final int top_bg = 2131430444;   // resource value @id/top_bg
    public static final int top_black_space = 2131430445;   // resource value @id/top_black_space
    public static final int top_block = 2131430446;   // resource value @id/top_block
    public static final int top_block_divider = 2131430447;   // resource value @id/top_block_divider
    public static final int top_clickable = 2131430448;   // resource value @id/top_clickable
    public static final int top_container = 2131430449;   // resource value @id/top_container
    public static final int top_divider = 2131430451;   // resource value @id/top_divider
    public static final int top_group_ll = 2131430452;   // resource value @id/top_group_ll
    public static final int top_guideline = 2131430453;   // resource value @id/top_guideline
    public static final int top_header = 2131430454;   // resource value @id/top_header
    public static final int top_header_rl = 2131430455;   // resource value @id/top_header_rl
    public static final int top_hint = 2131430456;   // resource value @id/top_hint
    public static final int top_icon = 2131430457;   // resource value @id/top_icon
    public static final int top_image = 2131430458;   // resource value @id/top_image
    public static final int top_index_img = 2131430459;   // resource value @id/top_index_img
    public static final int top_index_view = 2131430461;   // resource value @id/top_index_view
    public static final int top_layer_fl = 2131430462;   // resource value @id/top_layer_fl
    public static final int top_layout = 2131430463;   // resource value @id/top_layout
    public static final int top_line = 2131430464;   // resource value @id/top_line
    public static final int top_ll = 2131430465;   // resource value @id/top_ll
    public static final int top_mask_view = 2131430466;   // resource value @id/top_mask_view
    public static final int top_mask_view_bottom_guideline = 2131430467;   // resource value @id/top_mask_view_bottom_guideline
    public static final int top_placeholder = 2131430468;   // resource value @id/top_placeholder
    public static final int top_subscribe = 2131430469;   // resource value @id/top_subscribe
    public static final int top_tips = 2131430471;   // resource value @id/top_tips
    public static final int top_tips_ll = 2131430472;   // resource value @id/top_tips_ll
    public static final int top_video_wrapper = 2131430473;   // resource value @id/top_video_wrapper
    public static final int top_view = 2131430474;   // resource value @id/top_view
    public static final int topic_item_qishu = 2131430476;   // resource value @id/topic_item_qishu
    public static final int topx_label = 2131430478;   // resource value @id/topx_label
    public static final int totalText = 2131430479;   // resource value @id/totalText
    public static final int total_num = 2131430480;   // resource value @id/total_num
    public static final int total_time_tv = 2131430481;   // resource value @id/total_time_tv
    public static final int touchImageView = 2131430482;   // resource value @id/touchImageView
    public static final int touch_event = 2131430483;   // resource value @id/touch_event
    public static final int track_hot = 2131430484;   // resource value @id/track_hot
    public static final int track_hot_container_fl = 2131430485;   // resource value @id/track_hot_container_fl
    /**
     * This is the widest step in the class. track_hot_container_fl is 2131430485 and
     * transparent_layer is 2131430491, a step of 6.
     */
    public static final int transparent_layer = 2131430491;   // resource value @id/transparent_layer
    public static final int trend_img = 2131430492;   // resource value @id/trend_img
    public static final int tuiguang = 2131430493;   // resource value @id/tuiguang
    public static final int tvLoadError = 2131430494;   // resource value @id/tvLoadError
    public static final int tv_action = 2131430495;   // resource value @id/tv_action
    public static final int tv_cancel = 2131430498;   // resource value @id/tv_cancel
    public static final int tv_compiation = 2131430500;   // resource value @id/tv_compiation
    public static final int tv_compiation_choose_inner = 2131430501;   // resource value @id/tv_compiation_choose_inner
    public static final int tv_compiation_inner = 2131430502;   // resource value @id/tv_compiation_inner
    public static final int tv_content = 2131430503;   // resource value @id/tv_content
    public static final int tv_content_inner = 2131430504;   // resource value @id/tv_content_inner
    public static final int tv_daoliu_view = 2131430505;   // resource value @id/tv_daoliu_view
    public static final int tv_desc = 2131430506;   // resource value @id/tv_desc
    public static final int tv_heads_up_comment = 2131430508;   // resource value @id/tv_heads_up_comment
    public static final int tv_heads_up_content = 2131430509;   // resource value @id/tv_heads_up_content
    public static final int tv_heads_up_praise = 2131430510;   // resource value @id/tv_heads_up_praise
    public static final int tv_heads_up_title = 2131430511;   // resource value @id/tv_heads_up_title
    public static final int tv_live_count = 2131430512;   // resource value @id/tv_live_count
    public static final int tv_live_state = 2131430513;   // resource value @id/tv_live_state
    public static final int tv_live_state_icon = 2131430514;   // resource value @id/tv_live_state_icon
    public static final int tv_more = 2131430515;   // resource value @id/tv_more
    public static final int tv_pull_to_refresh_text = 2131430516;   // resource value @id/tv_pull_to_refresh_text
    public static final int tv_rosecomment_up = 2131430517;   // resource value @id/tv_rosecomment_up
    public static final int tv_save = 2131430521;   // resource value @id/tv_save
    public static final int tv_skin_change_btn = 2131430522;   // resource value @id/tv_skin_change_btn
    public static final int tv_skin_desc = 2131430523;   // resource value @id/tv_skin_desc
    public static final int tv_skin_name = 2131430524;   // resource value @id/tv_skin_name
    public static final int tv_skip = 2131430525;   // resource value @id/tv_skip
    public static final int tv_subscribe = 2131430526;   // resource value @id/tv_subscribe
    public static final int tv_tip = 2131430527;   // resource value @id/tv_tip
    public static final int tv_title = 2131430528;   // resource value @id/tv_title
    public static final int tv_topic_content = 2131430529;   // resource value @id/tv_topic_content
    public static final int tv_topic_num = 2131430530;   // resource value @id/tv_topic_num
    public static final int tv_topic_state = 2131430531;   // resource value @id/tv_topic_state
    public static final int tv_topic_subscribe = 2131430532;   // resource value @id/tv_topic_subscribe
    public static final int tv_topic_text = 2131430533;   // resource value @id/tv_topic_text
    public static final int two_photo_item_images = 2131430534;   // resource value @id/two_photo_item_images
    public static final int twsdk_eventlog_change_address_bar = 2131430535;   // resource value @id/twsdk_eventlog_change_address_bar
    public static final int twsdk_eventlog_clear_big_bubble = 2131430536;   // resource value @id/twsdk_eventlog_clear_big_bubble
    public static final int twsdk_eventlog_clear_head_piv = 2131430537;   // resource value @id/twsdk_eventlog_clear_head_piv
    public static final int twsdk_eventlog_clear_single_business = 2131430538;   // resource value @id/twsdk_eventlog_clear_single_business
    public static final int twsdk_eventlog_clear_splash = 2131430539;   // resource value @id/twsdk_eventlog_clear_splash
    public static final int twsdk_eventlog_clear_ya_screen = 2131430540;   // resource value @id/twsdk_eventlog_clear_ya_screen
    public static final int twsdk_eventlog_close_multi_pck = 2131430541;   // resource value @id/twsdk_eventlog_close_multi_pck
    public static final int twsdk_eventlog_elv_content = 2131430542;   // resource value @id/twsdk_eventlog_elv_content
    public static final int twsdk_eventlog_iv_status = 2131430543;   // resource value @id/twsdk_eventlog_iv_status
    public static final int twsdk_eventlog_lv_title = 2131430544;   // resource value @id/twsdk_eventlog_lv_title
    public static final int twsdk_eventlog_refresh = 2131430545;   // resource value @id/twsdk_eventlog_refresh
    public static final int twsdk_eventlog_share = 2131430546;   // resource value @id/twsdk_eventlog_share
    public static final int twsdk_eventlog_show_all_business = 2131430547;   // resource value @id/twsdk_eventlog_show_all_business
    public static final int twsdk_eventlog_show_single_business = 2131430548;   // resource value @id/twsdk_eventlog_show_single_business
    public static final int twsdk_eventlog_switch_log = 2131430549;   // resource value @id/twsdk_eventlog_switch_log
    public static final int twsdk_eventlog_token_interval = 2131430550;   // resource value @id/twsdk_eventlog_token_interval
    public static final int twsdk_eventlog_tv_guid = 2131430551;   // resource value @id/twsdk_eventlog_tv_guid
    public static final int twsdk_eventlog_tv_net_type = 2131430552;   // resource value @id/twsdk_eventlog_tv_net_type
    public static final int twsdk_eventlog_tv_qua2 = 2131430553;   // resource value @id/twsdk_eventlog_tv_qua2
    public static final int txtView_update = 2131430554;   // resource value @id/txtView_update
    public static final int txt_ad_btn = 2131430555;   // resource value @id/txt_ad_btn
    public static final int txt_ad_icon = 2131430556;   // resource value @id/txt_ad_icon
    public static final int txt_list_click_p2 = 2131430557;   // resource value @id/txt_list_click_p2
    public static final int txt_pic_comment_dota = 2131430558;   // resource value @id/txt_pic_comment_dota
    public static final int txt_pic_comment_icon = 2131430559;   // resource value @id/txt_pic_comment_icon
    public static final int txt_title = 2131430560;   // resource value @id/txt_title
    public static final int unchecked = 2131430561;   // resource value @id/unchecked
    public static final int uniform = 2131430562;   // resource value @id/uniform
    public static final int uninterest_img = 2131430563;   // resource value @id/uninterest_img
    public static final int unlike_reason_btn = 2131430564;   // resource value @id/unlike_reason_btn
    public static final int unselect_btn = 2131430565;   // resource value @id/unselect_btn
    public static final int unsubscribe_btn = 2131430566;   // resource value @id/unsubscribe_btn
    public static final int up = 2131430567;   // resource value @id/up
    public static final int up_area_layout = 2131430568;   // resource value @id/up_area_layout
    public static final int up_arrow = 2131430569;   // resource value @id/up_arrow
    public static final int up_count = 2131430570;   // resource value @id/up_count
    public static final int up_icon = 2131430571;   // resource value @id/up_icon
    public static final int up_icon_layout = 2131430572;   // resource value @id/up_icon_layout
    public static final int up_layout = 2131430573;   // resource value @id/up_layout
    public static final int up_list_item_head_icon = 2131430574;   // resource value @id/up_list_item_head_icon
    public static final int up_list_item_user_desc = 2131430575;   // resource value @id/up_list_item_user_desc
    public static final int up_list_item_user_name = 2131430576;   // resource value @id/up_list_item_user_name
    public static final int up_list_root = 2131430577;   // resource value @id/up_list_root
    public static final int up_name_desc_container = 2131430578;   // resource value @id/up_name_desc_container
    public static final int up_text = 2131430579;   // resource value @id/up_text
    /**
     * up_user1, up_user2 and up_user3 take consecutive values, 2131430580 to 2131430582. Adding
     * one to up_user1 gives up_user2 here only because these three happen to be adjacent; that is
     * not a rule of the class.
     */
    public static final int up_user1 = 2131430580;   // resource value @id/up_user1
    public static final int up_user2 = 2131430581;   // resource value @id/up_user2
    public static final int up_user3 = 2131430582;   // resource value @id/up_user3
    public static final int updateBtn = 2131430583;   // resource value @id/updateBtn
    public static final int upgrade_button = 2131430584;   // resource value @id/upgrade_button
    public static final int upgrade_close = 2131430585;   // resource value @id/upgrade_close
    public static final int upgrade_desc = 2131430586;   // resource value @id/upgrade_desc
    public static final int upgrade_force_title = 2131430587;   // resource value @id/upgrade_force_title
    public static final int upgrade_info = 2131430588;   // resource value @id/upgrade_info
    public static final int upgrade_logo = 2131430589;   // resource value @id/upgrade_logo
    public static final int upgrade_oem_title = 2131430590;   // resource value @id/upgrade_oem_title
    public static final int upgrade_sub_title = 2131430591;   // resource value @id/upgrade_sub_title
    public static final int upgrade_title = 2131430592;   // resource value @id/upgrade_title
    public static final int useLogo = 2131430593;   // resource value @id/useLogo
    public static final int user_detail_follow_wording = 2131430596;   // resource value @id/user_detail_follow_wording
    public static final int user_detail_nick = 2131430597;   // resource value @id/user_detail_nick
    public static final int user_flex_icon = 2131430598;   // resource value @id/user_flex_icon
    public static final int user_head_icon = 2131430599;   // resource value @id/user_head_icon
    public static final int user_head_view = 2131430600;   // resource value @id/user_head_view
    public static final int user_icon = 2131430601;   // resource value @id/user_icon
    public static final int user_icon_aibv = 2131430602;   // resource value @id/user_icon_aibv
    public static final int user_icon_layout = 2131430603;   // resource value @id/user_icon_layout
    public static final int user_icon_view = 2131430605;   // resource value @id/user_icon_view
    public static final int user_info_icon = 2131430606;   // resource value @id/user_info_icon
    public static final int user_media_icon_inner = 2131430607;   // resource value @id/user_media_icon_inner
    public static final int user_message_root = 2131430608;   // resource value @id/user_message_root
    public static final int user_msg_icon_msg_layout = 2131430609;   // resource value @id/user_msg_icon_msg_layout
    public static final int user_name = 2131430610;   // resource value @id/user_name
    public static final int user_name_tv = 2131430611;   // resource value @id/user_name_tv
    public static final int user_qiehao_icon = 2131430612;   // resource value @id/user_qiehao_icon
    public static final int user_red_dot_image = 2131430613;   // resource value @id/user_red_dot_image
    public static final int user_sys_msg_list_item_layout = 2131430614;   // resource value @id/user_sys_msg_list_item_layout
    public static final int user_sys_msg_right_icon = 2131430615;   // resource value @id/user_sys_msg_right_icon
    public static final int user_v_icon = 2131430616;   // resource value @id/user_v_icon
    public static final int v_icon = 2131430617;   // resource value @id/v_icon
    public static final int v_splitline_up_tran_2 = 2131430618;   // resource value @id/v_splitline_up_tran_2
    public static final int v_top = 2131430619;   // resource value @id/v_top
    public static final int version_layout = 2131430620;   // resource value @id/version_layout
    public static final int version_textview = 2131430621;   // resource value @id/version_textview
    public static final int vertical = 2131430622;   // resource value @id/vertical
    public static final int vertical_baseline = 2131430623;   // resource value @id/vertical_baseline
    public static final int vertical_cell = 2131430624;   // resource value @id/vertical_cell
    public static final int vertical_cell_bottom_divider = 2131430625;   // resource value @id/vertical_cell_bottom_divider
    public static final int vertical_cell_diver_below_name = 2131430626;   // resource value @id/vertical_cell_diver_below_name
    public static final int vertical_divider = 2131430627;   // resource value @id/vertical_divider
    public static final int vertical_icon_font_text = 2131430628;   // resource value @id/vertical_icon_font_text
    public static final int vertical_plugin_bar = 2131430629;   // resource value @id/vertical_plugin_bar
    public static final int vertical_plugin_imageview = 2131430630;   // resource value @id/vertical_plugin_imageview
    public static final int vertical_plugin_text = 2131430631;   // resource value @id/vertical_plugin_text
    public static final int video = 2131430632;   // resource value @id/video
    public static final int video_ad_convert_view = 2131430633;   // resource value @id/video_ad_convert_view
    public static final int video_ad_info_cover_btn = 2131430634;   // resource value @id/video_ad_info_cover_btn
    public static final int video_ad_info_cover_img = 2131430635;   // resource value @id/video_ad_info_cover_img
    public static final int video_ad_info_cover_name = 2131430636;   // resource value @id/video_ad_info_cover_name
    public static final int video_adjust_progress_bar = 2131430638;   // resource value @id/video_adjust_progress_bar
    public static final int video_album_title = 2131430639;   // resource value @id/video_album_title
    public static final int video_all_length = 2131430640;   // resource value @id/video_all_length
    public static final int video_buy_button = 2131430641;   // resource value @id/video_buy_button
    public static final int video_buy_control = 2131430642;   // resource value @id/video_buy_control
    public static final int video_buy_explain = 2131430643;   // resource value @id/video_buy_explain
    public static final int video_buy_load = 2131430644;   // resource value @id/video_buy_load
    public static final int video_buy_load_progress = 2131430645;   // resource value @id/video_buy_load_progress
    public static final int video_cellview_layout = 2131430646;   // resource value @id/video_cellview_layout
    public static final int video_channel_bar = 2131430647;   // resource value @id/video_channel_bar
    public static final int video_channel_bar_bottom_border = 2131430648;   // resource value @id/video_channel_bar_bottom_border
    public static final int video_channel_bar_layout = 2131430649;   // resource value @id/video_channel_bar_layout
    public static final int video_channel_top_container = 2131430650;   // resource value @id/video_channel_top_container
    public static final int video_channel_view_pager = 2131430651;   // resource value @id/video_channel_view_pager
    public static final int video_code = 2131430652;   // resource value @id/video_code
    public static final int video_column_recyclerview = 2131430653;   // resource value @id/video_column_recyclerview
    public static final int video_comment_wrapper = 2131430654;   // resource value @id/video_comment_wrapper
    public static final int video_controller = 2131430655;   // resource value @id/video_controller
    public static final int video_controller_view = 2131430658;   // resource value @id/video_controller_view
    public static final int video_copyright = 2131430659;   // resource value @id/video_copyright
    public static final int video_count_tv = 2131430660;   // resource value @id/video_count_tv
    public static final int video_cover = 2131430661;   // resource value @id/video_cover
    /**
     * video_cover2 and video_cover3 follow video_cover by one each, 2131430661 to 2131430663. The
     * same pattern holds for video_duration through video_duration3, 2131430688 to 2131430690.
     */
    public static final int video_cover2 = 2131430662;   // resource value @id/video_cover2
    public static final int video_cover3 = 2131430663;   // resource value @id/video_cover3
    public static final int video_cover_layout = 2131430664;   // resource value @id/video_cover_layout
    public static final int video_current_pos = 2131430665;   // resource value @id/video_current_pos
    public static final int video_debug_info = 2131430666;   // resource value @id/video_debug_info
    public static final int video_debug_view = 2131430667;   // resource value @id/video_debug_view
    public static final int video_debug_view_cgi = 2131430668;   // resource value @id/video_debug_view_cgi
    public static final int video_debug_view_cur_definition = 2131430669;   // resource value @id/video_debug_view_cur_definition
    public static final int video_debug_view_player = 2131430670;   // resource value @id/video_debug_view_player
    public static final int video_debug_view_preload = 2131430671;   // resource value @id/video_debug_view_preload
    public static final int video_detail_ad_layout = 2131430672;   // resource value @id/video_detail_ad_layout
    public static final int video_detail_dislike_if = 2131430673;   // resource value @id/video_detail_dislike_if
    public static final int video_detail_dislike_tv = 2131430674;   // resource value @id/video_detail_dislike_tv
    public static final int video_detail_divider = 2131430675;   // resource value @id/video_detail_divider
    public static final int video_detail_external_ad = 2131430676;   // resource value @id/video_detail_external_ad
    public static final int video_detail_footer_container = 2131430677;   // resource value @id/video_detail_footer_container
    public static final int video_detail_footer_text = 2131430678;   // resource value @id/video_detail_footer_text
    public static final int video_detail_gouwu_ad = 2131430679;   // resource value @id/video_detail_gouwu_ad
    public static final int video_detail_head_name_icon_view = 2131430680;   // resource value @id/video_detail_head_name_icon_view
    public static final int video_detail_image = 2131430681;   // resource value @id/video_detail_image
    public static final int video_detail_kuaishou_view = 2131430682;   // resource value @id/video_detail_kuaishou_view
    public static final int video_detail_long_video = 2131430683;   // resource value @id/video_detail_long_video
    public static final int video_detail_media_card = 2131430684;   // resource value @id/video_detail_media_card
    public static final int video_detail_play_btn = 2131430685;   // resource value @id/video_detail_play_btn
    public static final int video_detail_subscribe = 2131430686;   // resource value @id/video_detail_subscribe
    public static final int video_detail_title_bar = 2131430687;   // resource value @id/video_detail_title_bar
    public static final int video_duration = 2131430688;   // resource value @id/video_duration
    public static final int video_duration2 = 2131430689;   // resource value @id/video_duration2
    public static final int video_duration3 = 2131430690;   // resource value @id/video_duration3
    public static final int video_flag = 2131430691;   // resource value @id/video_flag
    public static final int video_flag_layout = 2131430692;   // resource value @id/video_flag_layout
    public static final int video_float_cover = 2131430693;   // resource value @id/video_float_cover
    public static final int video_float_small = 2131430694;   // resource value @id/video_float_small
    public static final int video_functionbar = 2131430696;   // resource value @id/video_functionbar
    public static final int video_functionbar_container = 2131430697;   // resource value @id/video_functionbar_container
    public static final int video_game_item_view = 2131430698;   // resource value @id/video_game_item_view
    public static final int video_height = 2131430699;   // resource value @id/video_height
    public static final int video_holder = 2131430700;   // resource value @id/video_holder
    public static final int video_holder_small = 2131430701;   // resource value @id/video_holder_small
    public static final int video_icon = 2131430702;   // resource value @id/video_icon
    public static final int video_info = 2131430703;   // resource value @id/video_info
    public static final int video_info_layout = 2131430704;   // resource value @id/video_info_layout
    public static final int video_inner_cover = 2131430705;   // resource value @id/video_inner_cover
    public static final int video_kk_float_container = 2131430706;   // resource value @id/video_kk_float_container
    public static final int video_label_info = 2131430707;   // resource value @id/video_label_info
    public static final int video_load_progress = 2131430709;   // resource value @id/video_load_progress
    public static final int video_loading_speed = 2131430710;   // resource value @id/video_loading_speed
    public static final int video_login_button = 2131430711;   // resource value @id/video_login_button
    public static final int video_logo = 2131430712;   // resource value @id/video_logo
    public static final int video_long = 2131430713;   // resource value @id/video_long
    public static final int video_mask = 2131430714;   // resource value @id/video_mask
    public static final int video_network_tips = 2131430715;   // resource value @id/video_network_tips
    public static final int video_network_tips_view = 2131430716;   // resource value @id/video_network_tips_view
    public static final int video_next_tip_close_if = 2131430717;   // resource value @id/video_next_tip_close_if
    public static final int video_next_tip_iv = 2131430718;   // resource value @id/video_next_tip_iv
    public static final int video_next_tip_play_bg = 2131430719;   // resource value @id/video_next_tip_play_bg
    public static final int video_next_tip_play_if = 2131430720;   // resource value @id/video_next_tip_play_if
    public static final int video_next_tip_title_tv = 2131430721;   // resource value @id/video_next_tip_title_tv
    public static final int video_normal_network_tips_view = 2131430722;   // resource value @id/video_normal_network_tips_view
    public static final int video_play = 2131430723;   // resource value @id/video_play
    public static final int video_play_back = 2131430724;   // resource value @id/video_play_back
    public static final int video_play_icon = 2131430725;   // resource value @id/video_play_icon
    public static final int video_play_intro = 2131430726;   // resource value @id/video_play_intro
    public static final int video_play_live = 2131430727;   // resource value @id/video_play_live
    public static final int video_play_num = 2131430728;   // resource value @id/video_play_num
    public static final int video_play_small = 2131430729;   // resource value @id/video_play_small
    public static final int video_profile = 2131430730;   // resource value @id/video_profile
    public static final int video_publish_name = 2131430731;   // resource value @id/video_publish_name
    public static final int video_publisher_icon = 2131430732;   // resource value @id/video_publisher_icon
    public static final int video_rate = 2131430733;   // resource value @id/video_rate
    public static final int video_ratio = 2131430734;   // resource value @id/video_ratio
    public static final int video_render_view = 2131430735;   // resource value @id/video_render_view
    public static final int video_share_tips = 2131430736;   // resource value @id/video_share_tips
    public static final int video_status = 2131430737;   // resource value @id/video_status
    public static final int video_step_progress = 2131430738;   // resource value @id/video_step_progress
    public static final int video_step_text = 2131430739;   // resource value @id/video_step_text
    public static final int video_time = 2131430741;   // resource value @id/video_time
    public static final int video_time_container = 2131430742;   // resource value @id/video_time_container
    public static final int video_tips = 2131430743;   // resource value @id/video_tips
    public static final int video_title = 2131430744;   // resource value @id/video_title
    public static final int video_topic_view_stub = 2131430745;   // resource value @id/video_topic_view_stub
    public static final int video_triangle = 2131430746;   // resource value @id/video_triangle
    public static final int video_width = 2131430747;   // resource value @id/video_width
    public static final int video_wrap = 2131430748;   // resource value @id/video_wrap
    public static final int video_wrapper = 2131430749;   // resource value @id/video_wrapper
    public static final int video_writing_comment_view = 2131430750;   // resource value @id/video_writing_comment_view
    public static final int video_zone = 2131430751;   // resource value @id/video_zone
    /**
     * viewEnd, viewStart and the viewStub fields sort ahead of the view_ fields by name and also
     * by value. viewStubPluginDownloadView is 2131430758 and view_animation_mini is 2131430759.
     */
    public static final int viewEnd = 2131430752;   // resource value @id/viewEnd
    public static final int viewStart = 2131430753;   // resource value @id/viewStart
    public static final int viewStubCommentEmptyLayout = 2131430754;   // resource value @id/viewStubCommentEmptyLayout
    public static final int viewStubEmptyLayout = 2131430755;   // resource value @id/viewStubEmptyLayout
    public static final int viewStubErrorLayout = 2131430756;   // resource value @id/viewStubErrorLayout
    public static final int viewStubLoadingLayout = 2131430757;   // resource value @id/viewStubLoadingLayout
    public static final int viewStubPluginDownloadView = 2131430758;   // resource value @id/viewStubPluginDownloadView
    public static final int view_animation_mini = 2131430759;   // resource value @id/view_animation_mini
    public static final int view_animation_normal = 2131430760;   // resource value @id/view_animation_normal
    public static final int view_back = 2131430761;   // resource value @id/view_back
    public static final int view_declaim_close = 2131430762;   // resource value @id/view_declaim_close
    public static final int view_declaim_mini_container = 2131430763;   // resource value @id/view_declaim_mini_container
    public static final int view_declaim_next = 2131430764;   // resource value @id/view_declaim_next
    public static final int view_declaim_normal_container = 2131430765;   // resource value @id/view_declaim_normal_container
    public static final int view_declaim_play = 2131430766;   // resource value @id/view_declaim_play
    public static final int view_detail_title = 2131430767;   // resource value @id/view_detail_title
    public static final int view_guest_pop_stub = 2131430768;   // resource value @id/view_guest_pop_stub
    public static final int view_icon = 2131430769;   // resource value @id/view_icon
    public static final int view_item_tag = 2131430770;   // resource value @id/view_item_tag
    public static final int view_line = 2131430771;   // resource value @id/view_line
    public static final int view_more_container_ll = 2131430772;   // resource value @id/view_more_container_ll
    public static final int view_more_tv = 2131430773;   // resource value @id/view_more_tv
    public static final int view_now_tv = 2131430774;   // resource value @id/view_now_tv
    public static final int view_num_group = 2131430775;   // resource value @id/view_num_group
    public static final int view_num_text_view = 2131430776;   // resource value @id/view_num_text_view
    public static final int view_pager = 2131430777;   // resource value @id/view_pager
    public static final int view_play_icon = 2131430778;   // resource value @id/view_play_icon
    public static final int view_pop_doodle_header_stub = 2131430779;   // resource value @id/view_pop_doodle_header_stub
    /**
     * This is the last and largest value in the class. A new field whose name sorts after
     * view_search_rss_cat_linear belongs below this line and needs a value greater than 2131430780
     * to keep the ascending order.
     */
    public static final int view_search_rss_cat_linear = 2131430780;   // resource value @id/view_search_rss_cat_linear
    
        /**
         * Blank static finals like this one are not constant expressions. They cannot be used as switch
         * case labels, and their values are not copied into other classes. Reading any of them forces Id2
         * to initialise, which runs the static block, so the value seen is always the one assigned there.
         * Java requires each one to be assigned exactly once in the static block. Dropping or repeating an
         * assignment stops the class from compiling.
         */
        /**
         * card_item_position and card_item_title are assigned 2131427718 and 2131427719, adjacent numbers.
         * Code that steps from one to the other by adding 1 would depend on that adjacency, which the rest
         * of the card_ run does not keep.
         */
/**
 * From here to the end of the fields, each value is a constant inlined at compile time. The 108
 * fields span 2131430781 to 2131430896, which is 116 numbers, so 8 numbers are unused. They are
 * 2131430794, 2131430797, 2131430799, 2131430814, 2131430846, and 2131430885 through 2131430887.
 */
public static final int view_search_rss_cat_name = 2131430781;
public static final int view_stub_divider_bottom_divider_view_binder = 2131430782;
public static final int view_stub_just_watch_view_binder = 2131430783;
public static final int view_suggest = 2131430784;
public static final int view_tag = 2131430785;
public static final int view_tips_layout = 2131430786;
public static final int view_tips_root_layout = 2131430787;
public static final int view_title = 2131430788;
public static final int view_weibo = 2131430789;
public static final int view_weibo_container = 2131430790;
public static final int viewpager_layout = 2131430791;
public static final int viewtag_ll = 2131430792;
public static final int viola_container = 2131430793;
/**
 * The value skips 2131430794 between viola_container and this field. vip therefore gets
 * 2131430795, not the next number after 2131430793.
 */
public static final int vip = 2131430795;
public static final int visible = 2131430796;
public static final int voice_icon = 2131430798;
public static final int volume_icon = 2131430800;
public static final int voteDeadlineText = 2131430801;
public static final int voteItem = 2131430802;
public static final int voteResultItem = 2131430803;
public static final int voteTips = 2131430804;
public static final int vote_cell_status = 2131430805;
public static final int vote_cellview_layout = 2131430806;
public static final int vote_count = 2131430807;
public static final int vote_count_anim = 2131430808;
public static final int vote_gridview = 2131430809;
public static final int vote_icon = 2131430810;
public static final int vote_num_count = 2131430811;
public static final int vote_title = 2131430812;
public static final int wait_time = 2131430813;
public static final int watch_count = 2131430815;
public static final int watch_count_head = 2131430816;
public static final int webVideoName = 2131430817;
public static final int webVideoView = 2131430818;
public static final int webVideo_btn_back = 2131430819;
/**
 * webView and webview further down differ only in letter case. Java treats them as two fields,
 * with values 2131430820 and 2131430839. Merging or renaming one changes which number callers
 * receive.
 */
public static final int webView = 2131430820;
public static final int web_back_btn = 2131430821;
public static final int web_bar = 2131430822;
public static final int web_detail_WritingCommentView = 2131430823;
public static final int web_detail_content_holder = 2131430824;
public static final int web_detail_layout = 2131430825;
public static final int web_detail_loading = 2131430826;
public static final int web_detail_mask_view = 2131430827;
public static final int web_detail_root_layout = 2131430828;
public static final int web_detail_title_bar = 2131430829;
public static final int web_detail_webview = 2131430830;
public static final int web_detail_webview_layout = 2131430831;
public static final int web_forward_btn = 2131430832;
public static final int web_refresh_btn = 2131430833;
public static final int web_tool_bar = 2131430834;
public static final int web_viedo_loading = 2131430835;
public static final int web_view_wrapper = 2131430836;
public static final int webbrowser_loading_icon = 2131430837;
public static final int weblayout = 2131430838;
public static final int webview = 2131430839;
public static final int webviewMask = 2131430840;
public static final int wechat_iconfont = 2131430841;
public static final int wechat_lastlogin = 2131430842;
public static final int wechat_sso = 2131430843;
public static final int wechat_text = 2131430844;
public static final int weibo_content_tv = 2131430845;
public static final int welfare_float_check_welfare = 2131430847;
public static final int welfare_float_close = 2131430848;
public static final int welfare_float_crash = 2131430849;
public static final int welfare_float_left_icon = 2131430850;
public static final int welfare_float_summary = 2131430851;
public static final int welfare_sign_in_button_tv = 2131430852;
public static final int welfare_sign_in_iv = 2131430853;
public static final int welfare_sign_in_list = 2131430854;
public static final int welfare_sign_in_sub_title_tv = 2131430855;
public static final int welfare_sign_in_tip_tv = 2131430856;
public static final int welfare_sign_in_title_tv = 2131430857;
public static final int welfare_sign_in_tv = 2131430858;
public static final int white_list_dislike_description = 2131430859;
public static final int white_list_dislike_tag_list = 2131430860;
public static final int white_list_feedback_ok = 2131430861;
public static final int withText = 2131430862;
public static final int withdraw = 2131430863;
public static final int word = 2131430864;
public static final int wording_tv = 2131430865;
public static final int wording_view = 2131430866;
public static final int world_cup_icon = 2131430867;
/**
 * wrap, wrap_content and wrapper are three separate fields with consecutive values 2131430868,
 * 2131430870 and 2131430871. wrap_channel_header takes 2131430869 between them because of
 * alphabetical order.
 */
public static final int wrap = 2131430868;
public static final int wrap_channel_header = 2131430869;
public static final int wrap_content = 2131430870;
public static final int wrapper = 2131430871;
public static final int wrapper_layout = 2131430872;
public static final int wrapper_tag1 = 2131430873;
public static final int wrapper_tag3 = 2131430874;
public static final int writeTestPerson = 2131430875;
public static final int write_comment = 2131430876;
public static final int writing_comment = 2131430877;
public static final int writing_comment_share = 2131430878;
public static final int writing_comment_share_layout = 2131430879;
public static final int writing_comment_share_usual = 2131430880;
public static final int writing_comment_share_usual_layout = 2131430881;
public static final int writing_comment_view = 2131430882;
public static final int wx_circle_share = 2131430883;
public static final int wx_friend_share = 2131430884;
/**
 * The value jumps from 2131430884 to 2131430888 here, the widest gap in this class's constant run.
 * Three numbers have no field.
 */
public static final int xsp_no_interest = 2131430888;
public static final int xsp_no_interest_ic = 2131430889;
public static final int xsp_no_interest_tv = 2131430890;
public static final int yes = 2131430891;
public static final int yuan = 2131430892;
public static final int zhibo_icon_arrow = 2131430893;
public static final int zhuanti_icon_layout = 2131430894;
public static final int zoom_header_container = 2131430895;
public static final int zt_audio_guide = 2131430896;

static {
// The assignments use only literals and read no other field, so their order in this block does not
// affect any result. Each card_ field gets its value once, when Id2 is first initialised. The 18
// values span 2131427702 to 2131427726, which is 25 numbers, leaving 7 unused: 703, 705, 706, 720,
// 722, 724 and 725 after the 21314277 prefix.
card_bottom_divider = 2131427702;
card_content_view = 2131427704;
card_image_left = 2131427707;
card_image_middle = 2131427708;
card_image_right = 2131427709;
card_image_tip = 2131427710;
card_info_bar = 2131427711;
card_info_bar_vip = 2131427712;
card_info_channel = 2131427713;
card_info_count = 2131427714;
card_info_dislike = 2131427715;
card_info_partner = 2131427716;
card_info_tag_layout = 2131427717;
card_item_position = 2131427718;
card_item_title = 2131427719;
// card_just_watch is 2131427721, skipping 2131427720 after card_item_title. card_search_tag and
// card_top_divider also skip numbers, so neighbouring names here are not always one apart.
card_just_watch = 2131427721;
card_search_tag = 2131427723;
// This is the highest card_ value, 2131427726. It stays below the lowest view_ constant,
// 2131430781, so the two runs do not overlap as assigned.
card_top_divider = 2131427726;
}
    }

    /**
     * Holds no fields or methods of its own; every value sits in the nested Id2 table.
     */

    /**
     * The class is final and has no members apart from the nested holder, so it only serves as a
     * namespace; code reaches each value as CardResources.Id2.<name>.
     */

    /**
     * Holder for resource constants. Declared final, so no subclass can add members or shadow them.
     * Every member shown is static, so nothing here needs an instance, and callers read values as
     * CardResources.Id2.name.
     */

    /**
     * Holds only nested constant tables. Nothing here is computed at run time, so every value below is
     * fixed when this file is compiled.
     */

    /**
     * Generated resource constants.
     */

    /**
     * Holds the nested Id2 class, a group of resource id constants for view tags and widgets.
     */


 /**
  * Each field with an initializer is a compile-time constant. Java copies its value into every
  * class that reads it. A changed number here only reaches code that is recompiled, and reading
  * these fields does not by itself load this class.
  */
 public static final class DrawableIds {
public static final int card_item_background;
/**
 * Names run in alphabetical order with ascending values. Most neighbours differ by exactly 1. The
 * 271 fields from here to comment_share_rose_role_broadcast span 2131230720 to 2131230998, which
 * is 279 numbers, so 8 numbers in the run have no field. No two fields in this class share a
 * value.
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
public static final int about_logo = 2131230806;
/**
 * about_logo is 2131230806 and this is 2131230809, so 2131230807 and 2131230808 belong to no field
 * here. Filling a gap with a new name would break the alphabetical-to-ascending pattern unless
 * that name also sorts between its neighbours.
 */
public static final int action_tab_guide_bg = 2131230809;
public static final int ad_ban_comment = 2131230810;
public static final int ad_game_dark_text_bg = 2131230811;
public static final int ad_icon = 2131230812;
public static final int ad_splash_skip_background = 2131230813;
public static final int ad_splash_skip_normal = 2131230814;
public static final int ad_splash_skip_pressed = 2131230815;
public static final int ad_text_background = 2131230816;
public static final int ad_text_bg = 2131230817;
public static final int add_1 = 2131230818;
public static final int allnotation_icon_down = 2131230819;
public static final int allnotation_icon_up = 2131230820;
/**
 * The value jumps from 2131230820 to 2131230822 here. This is one of the single-number gaps in the
 * run, along with 2131230850, 2131230926 and 2131230957.
 */
public static final int app_icon_search = 2131230822;
public static final int appstore_like_icon = 2131230823;
public static final int appwall_button = 2131230824;
public static final int appwall_button_press = 2131230825;
public static final int arrow_green_down = 2131230826;
public static final int arrow_red_up = 2131230827;
public static final int arrow_tag_focus = 2131230828;
public static final int arrow_white = 2131230829;
public static final int audio_play = 2131230830;
public static final int audio_play_icon_animation_list = 2131230831;
public static final int audio_play_icon_animation_list_black = 2131230832;
public static final int audio_play_press = 2131230833;
public static final int audio_play_selector = 2131230834;
public static final int audio_publish_recording = 2131230835;
public static final int audio_publish_recording_1 = 2131230836;
public static final int audio_publish_recording_2 = 2131230837;
public static final int audio_publish_recording_3 = 2131230838;
public static final int audio_publish_recording_4 = 2131230839;
public static final int audio_publish_recording_5 = 2131230840;
public static final int audio_publish_recording_6 = 2131230841;
public static final int audio_publish_recording_7 = 2131230842;
public static final int audio_stop = 2131230843;
public static final int audio_stop_press = 2131230844;
public static final int audio_stop_selector = 2131230845;
public static final int audio_tips_warning = 2131230846;
public static final int authority_gif = 2131230847;
public static final int authority_normal = 2131230848;
public static final int bac_linear_gradient = 2131230849;
public static final int background_circle = 2131230851;
public static final int background_circle_multi_same = 2131230852;
public static final int background_circle_white = 2131230853;
public static final int bet_login_bg = 2131230854;
public static final int bet_login_bg_press = 2131230855;
public static final int bg_back_app_tip = 2131230856;
public static final int bg_circle_background_selector = 2131230857;
public static final int bg_detail_share_guide = 2131230858;
public static final int bg_float_msg = 2131230859;
public static final int bg_kd_column_card_footer = 2131230860;
public static final int bg_kd_column_card_info = 2131230861;
public static final int bg_kd_column_detail_subscribed = 2131230862;
public static final int bg_kd_column_detail_unsubscribed = 2131230863;
public static final int bg_kd_column_sub_card = 2131230864;
public static final int bg_loading_dialog = 2131230865;
public static final int bg_radius_with_white = 2131230866;
public static final int bg_read_rect = 2131230867;
public static final int bg_read_rect_with_corner = 2131230868;
public static final int bg_rect_red_with_corner = 2131230869;
public static final int bg_rect_with_3_corner = 2131230870;
public static final int bg_rect_with_corner = 2131230871;
public static final int bg_save_qr_code_card = 2131230872;
public static final int bg_slidinglayout_shadow = 2131230873;
public static final int bg_tl_video = 2131230874;
public static final int bg_video_album_list_item_holder = 2131230875;
public static final int bg_video_collection_group = 2131230876;
public static final int bg_video_compiation_inner = 2131230877;
public static final int bg_video_topic_default_icon = 2131230878;
public static final int bg_video_topic_has_subscribed = 2131230879;
public static final int bg_video_topic_subscribe = 2131230880;
public static final int bg_video_topic_white_inner = 2131230881;
public static final int bigfont_details_fontsize_ruler = 2131230882;
public static final int binder_jiaodian_time = 2131230883;
public static final int bixin_right_bg_gradient = 2131230884;
public static final int bixin_right_more = 2131230885;
public static final int blank_icon = 2131230886;
public static final int bottom_game_tag = 2131230887;
public static final int bottom_shadow_bg = 2131230888;
public static final int btn_backto_before = 2131230889;
public static final int btn_bet_login_selector = 2131230890;
public static final int btn_checkbox_checked_mtrl = 2131230891;
public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230892;
public static final int btn_checkbox_unchecked_mtrl = 2131230893;
public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230894;
public static final int btn_favor_del_bg_selector = 2131230895;
public static final int btn_input_camera_selector = 2131230896;
public static final int btn_input_gallery_selector = 2131230897;
public static final int btn_keyboard_hide_normal = 2131230898;
public static final int btn_keyboard_hide_press = 2131230899;
public static final int btn_keyboard_hide_selector = 2131230900;
public static final int btn_login_count_selector_ciricle = 2131230901;
public static final int btn_plugin_download = 2131230902;
public static final int btn_radio_off_mtrl = 2131230903;
public static final int btn_radio_off_to_on_mtrl_animation = 2131230904;
public static final int btn_radio_on_mtrl = 2131230905;
public static final int btn_radio_on_to_off_mtrl_animation = 2131230906;
public static final int btn_reset_normal = 2131230907;
public static final int btn_reset_pressed = 2131230908;
public static final int btn_share_download_selector = 2131230909;
public static final int btn_tab_switch_color = 2131230910;
public static final int btn_up_bg = 2131230911;
public static final int btn_video_pause_selector = 2131230912;
public static final int btn_video_play_selector = 2131230913;
public static final int btn_video_progress_selector = 2131230914;
public static final int btn_video_stop_selector = 2131230915;
public static final int button_text_color = 2131230916;
public static final int buy_btn_bg = 2131230917;
public static final int camera_fail_goto_setting_arrow = 2131230918;
public static final int camera_fail_goto_setting_selector = 2131230919;
public static final int car_home_allcar = 2131230920;
public static final int car_home_item_selector = 2131230921;
public static final int car_home_loan = 2131230922;
public static final int car_home_mall = 2131230923;
public static final int car_home_used_car = 2131230924;
public static final int car_list_press = 2131230925;
public static final int center_btn_mutual_subscription_nor = 2131230927;
public static final int center_btn_mutual_subscription_press = 2131230928;
public static final int center_btn_subscription_nor = 2131230929;
public static final int center_btn_subscription_press = 2131230930;
public static final int center_button_nosubscription_nor = 2131230931;
public static final int center_button_nosubscription_press = 2131230932;
public static final int center_icon_back_arrow = 2131230933;
public static final int center_icon_freewifi = 2131230934;
public static final int center_icon_notation_pic = 2131230935;
public static final int center_icon_notation_veido = 2131230936;
public static final int channel_add_btn_normal = 2131230937;
public static final int channel_add_btn_selected = 2131230938;
public static final int channel_add_btn_selector = 2131230939;
public static final int channel_bar_bottom_border = 2131230940;
public static final int channel_bar_bottom_border_rss = 2131230941;
public static final int channel_bar_bottom_indicator = 2131230942;
public static final int channel_bar_left_shadow = 2131230943;
public static final int channel_bar_right_shadow = 2131230944;
public static final int channel_gif_projection_shape = 2131230945;
public static final int channel_group_divider_bg = 2131230946;
public static final int channel_list_item_big_image_video_bg = 2131230947;
public static final int channel_logo = 2131230948;
public static final int channel_menu_bottom_indicator_selected = 2131230949;
public static final int channel_menu_bottom_indicator_selector = 2131230950;
public static final int channel_menu_bottom_translucent_normal = 2131230951;
public static final int channel_small_tips_divider = 2131230952;
public static final int channel_video_mask_bg = 2131230953;
public static final int chat_btn_send_selector = 2131230954;
public static final int chat_tips_bg = 2131230955;
public static final int checkbox_drawable_selector = 2131230956;
public static final int circular_progress = 2131230958;
public static final int city_select_nor = 2131230959;
public static final int city_select_press = 2131230960;
public static final int close = 2131230961;
public static final int close_multi_same = 2131230962;
public static final int collect_setting_btn_select = 2131230963;
public static final int collect_setting_btn_unselect = 2131230964;
/**
 * Two numbers are skipped before this field, 2131230965 and 2131230966, the widest gap in this
 * class apart from the one before action_tab_guide_bg.
 */
public static final int comment_advert_default_image = 2131230967;
public static final int comment_content_small_btn_light = 2131230968;
public static final int comment_content_small_btn_press = 2131230969;
public static final int comment_content_small_show_btn_bg = 2131230970;
public static final int comment_error = 2131230971;
public static final int comment_forbid = 2131230972;
public static final int comment_goto_rank_section_selector = 2131230973;
public static final int comment_head_ai_bg = 2131230974;
public static final int comment_head_author_bg = 2131230975;
public static final int comment_head_fans_bg = 2131230976;
public static final int comment_head_spam_bg = 2131230977;
public static final int comment_hot = 2131230978;
public static final int comment_icon_grayhead = 2131230979;
public static final int comment_icon_jiantou1_normal = 2131230980;
public static final int comment_icon_reply = 2131230981;
public static final int comment_icon_shenpinglun_normal = 2131230982;
public static final int comment_inner_share_frame_style = 2131230983;
public static final int comment_map_btn_location_nor = 2131230984;
public static final int comment_map_btn_location_press = 2131230985;
public static final int comment_map_btn_location_selector = 2131230986;
public static final int comment_photo_camera = 2131230987;
public static final int comment_photo_camera_press = 2131230988;
public static final int comment_photo_library = 2131230989;
public static final int comment_photo_library_press = 2131230990;
public static final int comment_reply_num_bg = 2131230991;
public static final int comment_share_default_qr = 2131230992;
public static final int comment_share_frame_style = 2131230993;
public static final int comment_share_hot_comment = 2131230994;
public static final int comment_share_logo = 2131230995;
public static final int comment_share_role_guest = 2131230996;
public static final int comment_share_role_writer = 2131230997;
public static final int comment_share_rose_role_broadcast = 2131230998;

        /**
         * The initialized values increase in the same order as the alphabetical names, and no two
         * are equal. Because they are constants they can be used as switch case labels, and two
         * equal values in one switch would stop it from compiling.
         */
        public static final int comment_share_rose_role_compere = 2131230999;
        public static final int comment_share_rose_role_guest = 2131231000;
        public static final int comment_tag_icon_default = 2131231001;
        public static final int comment_tag_icon_liked = 2131231002;
        public static final int comment_up = 2131231003;
        public static final int comment_user_weibo_icon = 2131231004;
        public static final int comment_video_placeholder = 2131231005;
        public static final int comment_weibo_icon_verified_group_vip = 2131231006;
        public static final int comment_weibo_icon_verified_vip = 2131231007;
        public static final int comment_wemedia_head = 2131231008;
        public static final int common_back = 2131231009;
        public static final int common_bg = 2131231010;
        public static final int common_dialog_bg = 2131231011;
        public static final int common_dialog_btn = 2131231012;
        public static final int common_empty_error_bg = 2131231013;
        public static final int common_icon_site = 2131231014;
        public static final int common_star_empty = 2131231015;
        public static final int common_star_full = 2131231016;
        public static final int common_star_half = 2131231017;
        /**
         * The sequence jumps from 2131231017 to 2131231020 here, so the numbers are not dense. An
         * id worked out by adding an offset to another id can land on a value this class does not
         * name.
         */
        public static final int custom_font_size_tips = 2131231020;
        public static final int cy_citylist_item_selector = 2131231021;
        public static final int cy_citynews_btn_check_gray = 2131231022;
        public static final int cy_dislike_icon_bg = 2131231023;
        public static final int cy_dislike_icon_left_bg = 2131231024;
        public static final int cy_dislike_icon_right_bg = 2131231025;
        public static final int cy_dislike_reason_icon_bg = 2131231026;
        public static final int cy_radar = 2131231027;
        public static final int cy_yue_item_bg_selector = 2131231028;
        public static final int danmu_input_bg = 2131231029;
        public static final int declaim_active = 2131231030;
        /**
         * declaim_active, declaim_down_progress, declaim_icon_square and declaim_normal take
         * consecutive values only because of their alphabetical order. That order does not match
         * any state order.
         */
        public static final int declaim_down_progress = 2131231031;
        public static final int declaim_icon_square = 2131231032;
        public static final int declaim_normal = 2131231033;
        public static final int default_app_icon = 2131231034;
        public static final int default_big_logo = 2131231035;
        public static final int default_danmu_forbid = 2131231038;
        public static final int default_empty_image = 2131231039;
        public static final int default_empty_image_black = 2131231040;
        public static final int default_hot_comment_icon = 2131231044;
        public static final int default_icon_head_round = 2131231045;
        public static final int default_live_placehold = 2131231046;
        public static final int default_nearby_map_bg = 2131231047;
        public static final int default_small_logo = 2131231049;
        public static final int default_tab_setting_indicator = 2131231050;
        public static final int definition_switch_item_background = 2131231051;
        public static final int detail_back_btn = 2131231052;
        public static final int detail_bg_authorcomments = 2131231053;
        public static final int detail_bottom_background = 2131231054;
        public static final int detail_end_link_bg = 2131231055;
        public static final int detail_icon_jiantou = 2131231056;
        public static final int detail_icon_pindaodingyue_delete_nor = 2131231057;
        public static final int detail_icon_qiangsofa = 2131231058;
        public static final int detail_icon_qiehao = 2131231059;
        public static final int detail_icon_v = 2131231060;
        public static final int detail_icon_yuanchuang = 2131231061;
        public static final int detail_relate_btn_more = 2131231062;
        public static final int detail_rumor_doubt = 2131231063;
        public static final int detail_rumor_fake = 2131231064;
        public static final int detail_rumor_name_icon = 2131231065;
        public static final int detail_rumor_real = 2131231066;
        public static final int detail_search_hot_word_item_dot = 2131231067;
        public static final int detail_server_error = 2131231068;
        public static final int detail_share_friend_circle = 2131231069;
        public static final int details_bar_bg_selector = 2131231070;
        public static final int details_bigpic_nopic = 2131231071;
        public static final int details_dingyue_touxiang = 2131231072;
        public static final int details_fontsize_ruler = 2131231073;
        public static final int details_icon_author = 2131231074;
        public static final int details_icon_confirm = 2131231075;
        public static final int details_icon_likeit = 2131231076;
        public static final int details_icon_likeit_nor = 2131231077;
        public static final int details_icon_link = 2131231078;
        public static final int details_icon_picnotation = 2131231079;
        public static final int details_icon_yihuifu = 2131231080;
        public static final int details_text_guide_city = 2131231081;
        public static final int details_text_guide_skin_on_tab = 2131231082;
        public static final int details_text_guide_video = 2131231083;
        public static final int dialog_btn_round_corner_left = 2131231084;
        public static final int dialog_btn_round_corner_right = 2131231085;
        public static final int dialog_common_bg = 2131231086;
        public static final int dialog_common_button_selector_cancel = 2131231087;
        public static final int dialog_common_button_selector_confirm = 2131231088;
        public static final int dialog_custom_text_normal_color = 2131231089;
        public static final int dialog_custom_text_press_color = 2131231090;
        public static final int dialog_media_center_desc_header_bg = 2131231091;
        public static final int dialog_privacy_bg = 2131231092;
        public static final int dialog_privacy_button_selector_confirm = 2131231093;
        public static final int dialog_privacy_button_selector_left = 2131231094;
        public static final int dialog_privacy_button_selector_right = 2131231095;
        public static final int dialog_progress_background = 2131231096;
        public static final int dialog_progress_bg = 2131231097;
        public static final int dialog_progress_style = 2131231098;
        public static final int dialog_subscribe_tips_bg = 2131231099;
        public static final int dialog_subscribe_tips_btn_bg = 2131231100;
        public static final int dialog_subscribe_tips_btn_bg_pressed = 2131231101;
        public static final int dialog_subscribe_tips_btn_bg_selector = 2131231102;
        public static final int dingyue_goto_manage_btn_bg = 2131231103;
        public static final int dingyue_icon_find_more_nor = 2131231104;
        public static final int discover_ad_video_bottom_gradient = 2131231105;
        public static final int discover_head_attention = 2131231106;
        public static final int discover_head_attention_new = 2131231107;
        public static final int discover_head_attentioned = 2131231108;
        public static final int discover_head_attentioned_new = 2131231109;
        /**
         * The three list images are one apart, 2131231110 to 2131231112, so item k for k from 1 to
         * 3 is discover_list_1 + (k - 1). Any k outside that range reaches a neighbouring
         * drawable.
         */
        public static final int discover_list_1 = 2131231110;
        public static final int discover_list_2 = 2131231111;
        public static final int discover_list_3 = 2131231112;
        public static final int discover_video_bottom_gradient = 2131231113;
        public static final int discover_video_column_down = 2131231114;
        public static final int discover_video_column_icon = 2131231115;
        public static final int discover_video_item_top_space_bg = 2131231116;
        public static final int dislike_button_normal = 2131231117;
        public static final int dislike_button_press = 2131231118;
        public static final int dislike_button_selector = 2131231119;
        public static final int dislike_frame;
        public static final int divider_rect = 2131231121;
        public static final int dl_flag_wang_ka = 2131231122;
        public static final int dotted_line = 2131231123;
        public static final int download_ad_feeds_background = 2131231124;
        public static final int download_ad_feeds_playing = 2131231125;
        public static final int download_arrow = 2131231126;
        public static final int download_btn_background = 2131231127;
        public static final int download_continue = 2131231128;
        public static final int download_pause = 2131231129;
        public static final int download_small_video_background = 2131231130;
        public static final int download_small_video_background_multi_same = 2131231131;
        public static final int download_video_play_end_background = 2131231132;
        public static final int emotion_item_selector = 2131231134;
        public static final int empty_comment = 2131231135;
        public static final int empty_comment_big = 2131231136;
        public static final int empty_comment_small = 2131231137;
        public static final int emui_icon = 2131231138;
        /**
         * envelop_command_close and envelope_command_close are separate fields, 2131231139 and
         * 2131231140. Choosing the wrong spelling still compiles but returns the other drawable.
         */
        public static final int envelop_command_close = 2131231139;
        public static final int envelope_command_close = 2131231140;
        public static final int envelope_command_kandian_logo = 2131231141;
        public static final int envelope_command_res = 2131231142;
        public static final int envelope_command_white_bg = 2131231143;
        public static final int envelope_get_money_btn_bg = 2131231144;
        public static final int envelope_getmoney_button = 2131231145;
        public static final int favorite_blank = 2131231146;
        public static final int feeds_download_btn = 2131231147;
        public static final int feeds_download_open = 2131231148;
        public static final int file_clear_app_icon = 2131231149;
        public static final int film_card_title_gradient = 2131231150;
        public static final int film_tv_card_duration_bg = 2131231151;
        public static final int film_tv_card_playing_duration_bg = 2131231152;
        public static final int film_tv_card_selected_bg = 2131231153;
        public static final int film_tv_immserive_guide = 2131231154;
        public static final int filmtv_placeholder_gradient_bg = 2131231155;
        public static final int flag_ad_icon = 2131231156;
        public static final int flag_fangtan = 2131231157;
        public static final int flag_flash_icon = 2131231158;
        public static final int flag_hot_news_icon = 2131231159;
        public static final int flag_recommend_icon = 2131231160;
        public static final int flag_redian = 2131231161;
        public static final int flag_scoop_icon = 2131231162;
        public static final int flag_special_icon = 2131231163;
        public static final int flag_tote_icon = 2131231164;
        public static final int flag_video_icon = 2131231165;
        public static final int flag_video_zhuanji = 2131231166;
        public static final int float_detail_layer_hone = 2131231167;
        public static final int float_msg_view_tips = 2131231168;
        public static final int float_news_detail_close = 2131231169;
        public static final int float_news_title_bar_bg = 2131231170;
        public static final int float_notify_bg = 2131231171;
        public static final int float_notify_bg_dark = 2131231172;
        public static final int floating_layer_icon_close = 2131231173;
        public static final int focus_dialog_bg = 2131231174;
        public static final int focus_guide_popupwindow_bg = 2131231175;
        public static final int follow_icn_add_red = 2131231176;
        public static final int for_more_comments_btn = 2131231177;
        public static final int for_more_comments_btn_normal = 2131231178;
        public static final int for_more_comments_btn_press = 2131231179;
        public static final int full_video_share_bg = 2131231180;
        public static final int gallery_list_divider = 2131231181;
        /**
         * Normal and pressed come directly before the selector, 2131231182, 2131231183 and
         * 2131231184. The three are still separate ids, and each must be referenced by its own
         * name.
         */
        public static final int gallery_remove_thumb_normal = 2131231182;
        public static final int gallery_remove_thumb_pressed = 2131231183;
        public static final int gallery_remove_thumb_selector = 2131231184;
        public static final int game_item_bg_selector = 2131231185;
        public static final int game_solid_state_btn_bg_selector = 2131231186;
        public static final int game_transparent_state_btn_bg_selector = 2131231187;
        public static final int gdt_ic_back = 2131231188;
        public static final int gdt_ic_browse = 2131231189;
        public static final int gdt_ic_download = 2131231190;
        public static final int gdt_ic_enter_fullscreen = 2131231191;
        public static final int gdt_ic_exit_fullscreen = 2131231192;
        public static final int gdt_ic_express_back_to_port = 2131231193;
        public static final int gdt_ic_express_close = 2131231194;
        public static final int gdt_ic_express_enter_fullscreen = 2131231195;
        public static final int gdt_ic_express_pause = 2131231196;
        public static final int gdt_ic_express_play = 2131231197;
        public static final int gdt_ic_express_volume_off = 2131231198;
        public static final int gdt_ic_express_volume_on = 2131231199;
        public static final int gdt_ic_pause = 2131231200;
        public static final int gdt_ic_play = 2131231201;
        public static final int gdt_ic_progress_thumb_normal = 2131231202;
        public static final int gdt_ic_replay = 2131231203;
        public static final int gdt_ic_seekbar_background = 2131231204;
        public static final int gdt_ic_seekbar_progress = 2131231205;
        public static final int gdt_ic_volume_off = 2131231206;
        public static final int gdt_ic_volume_on = 2131231207;
        public static final int gif_item_btn_selector = 2131231208;
        public static final int global_btn_blue_small = 2131231209;
        public static final int global_btn_blue_small_press = 2131231210;
        public static final int global_btn_red_big = 2131231211;
        public static final int global_btn_single_box = 2131231212;
        public static final int global_btn_single_box_selected = 2131231213;
        public static final int global_detail_picloading = 2131231214;
        public static final int global_icon_back_nor = 2131231215;
        public static final int global_icon_forward = 2131231216;
        public static final int global_icon_forward_red = 2131231217;
        public static final int global_icon_point = 2131231218;
        public static final int global_icon_smallsuccess = 2131231219;
        public static final int global_icon_tag_pic = 2131231220;
        public static final int global_icon_thumbup_nor = 2131231221;
        public static final int global_icon_thumbup_selected = 2131231222;
        public static final int global_icon_whiteback_nor = 2131231223;
        public static final int global_icon_whiteback_press = 2131231224;
        public static final int global_icon_whitelock_nor = 2131231225;
        public static final int global_icon_whitelock_press = 2131231226;
        public static final int global_icon_whitethumbup_nor = 2131231227;
        public static final int global_icon_whiteunlock_nor = 2131231228;
        public static final int global_icon_whiteunlock_press = 2131231229;
        public static final int global_input_top = 2131231230;
        public static final int global_player_circle_mask_bg = 2131231231;
        public static final int global_sepline = 2131231232;
        public static final int global_tab_top_line = 2131231233;
        public static final int god_comment_content_bg = 2131231234;
        public static final int gold = 2131231235;
        public static final int gradient = 2131231236;
        public static final int gradient_color = 2131231237;
        public static final int gradient_color_good = 2131231238;
        public static final int gradient_color_plain = 2131231239;
        public static final int gradient_color_soso = 2131231240;

        // 圆形背景
        public static final int gray_circle_00000 = 2131231241;
        /**
         * With gray_circle_00000 these eight frames take consecutive values, 2131231241 through
         * 2131231248. Frame n is therefore gray_circle_00000 + n for n from 0 to 7, and n = 8
         * gives 2131231249, which is gray_radius_corner_normal and not a frame.
         */
        public static final int gray_circle_00001 = 2131231242;
        public static final int gray_circle_00002 = 2131231243;
        public static final int gray_circle_00003 = 2131231244;
        public static final int gray_circle_00004 = 2131231245;
        public static final int gray_circle_00005 = 2131231246;
        public static final int gray_circle_00006 = 2131231247;
        public static final int gray_circle_00007 = 2131231248;
        public static final int gray_radius_corner_normal = 2131231249;
        public static final int gray_radius_corner_select = 2131231250;
        public static final int gray_radius_corner_selector;
        public static final int green_circle = 2131231252;
        public static final int group_title_view_header = 2131231253;
        /**
         * The three recommend icons take 2131231254 to 2131231256, so icon k for k from 1 to 3 is
         * guanzhu_recommend_icon_01 + (k - 1).
         */
        public static final int guanzhu_recommend_icon_01 = 2131231254;
        public static final int guanzhu_recommend_icon_02 = 2131231255;
        public static final int guanzhu_recommend_icon_03 = 2131231256;
        public static final int guest_pop_btn_selector = 2131231257;
        public static final int guest_pop_btn_selector_new = 2131231258;
        public static final int head_flag_ad_icon = 2131231259;
        public static final int head_flag_fangtan = 2131231260;
        public static final int head_flag_flash_icon = 2131231261;
        public static final int head_flag_live_icon = 2131231262;
        public static final int head_flag_scoop_icon = 2131231263;
        public static final int head_flag_slideshow_icon = 2131231264;
        public static final int head_flag_special_icon = 2131231265;
        public static final int head_flag_video_zhuanji = 2131231266;
        public static final int head_focus_relate_tag_bg = 2131231267;
        public static final int head_global_icon_tag_live_video = 2131231268;
        public static final int heads_up_kuaibao_comment = 2131231269;
        public static final int heads_up_kuaibao_praise = 2131231270;
        public static final int heads_up_weishi_comment = 2131231271;
        public static final int heads_up_weishi_praise = 2131231272;
        public static final int holder_default = 2131231273;
        public static final int home_search_box_bg_redish = 2131231274;
        public static final int home_search_box_btn_bg = 2131231275;
        public static final int home_search_box_btn_bg_hollow = 2131231276;
        public static final int hot_image_get_more = 2131231277;
        public static final int hot_image_get_more_press = 2131231278;
        public static final int hot_image_get_more_selector = 2131231279;
        public static final int hot_image_item_bg = 2131231280;
        public static final int hot_sub_title_bg = 2131231281;
        public static final int hotspot_header_mask_bg = 2131231282;
        public static final int hotspot_horizontal_divider = 2131231283;
        public static final int hotspot_single_image_mask_bg = 2131231284;
        public static final int hotspot_special_list_header_bg = 2131231285;
        public static final int hotspot_special_list_header_top_icon = 2131231286;
        public static final int ic_category = 2131231287;
        /**
         * No field here holds 2131231288 to 2131231290 or 2131231293 to 2131231300. An offset from
         * ic_category or from ic_immersive_video_list_comment can reach a value that is not
         * listed.
         */
        public static final int ic_immersive_video_list_comment = 2131231291;
        public static final int ic_immersive_video_list_comment_forbid = 2131231292;
        /**
         * The up icons start at 2131231301, nine above comment_forbid at 2131231292. The comment
         * and up groups cannot be reached from each other with a small fixed offset.
         */
        public static final int ic_immersive_video_list_up = 2131231301;
        public static final int ic_immersive_video_list_up_red = 2131231302;
        public static final int ic_loop = 2131231304;
        public static final int ic_loop_disable = 2131231305;
        public static final int ic_loop_enable = 2131231306;
        public static final int ic_pause = 2131231307;
        public static final int ic_play = 2131231308;
        public static final int ic_play_pause = 2131231309;
        public static final int ic_promptbox_close = 2131231310;
        public static final int ic_search_suggest = 2131231311;
        public static final int icn_hyperlink = 2131231312;
        public static final int icon = 2131231313;
        public static final int icon_back_qbrowser = 2131231315;
        public static final int icon_back_qq = 2131231316;
        public static final int icon_collect = 2131231317;
        public static final int icon_comment = 2131231318;
        public static final int icon_declaim_guide = 2131231319;
        public static final int icon_declaim_guide_pop_arrow = 2131231320;
        public static final int icon_fake_game = 2131231321;
        public static final int icon_fake_red_dot = 2131231322;
        public static final int icon_fake_welfare = 2131231323;
        public static final int icon_feed_video_share_qq = 2131231324;
        public static final int icon_feed_video_share_qq_gray = 2131231325;
        public static final int icon_feed_video_share_qq_white = 2131231326;
        public static final int icon_feed_video_share_qzone = 2131231327;
        public static final int icon_feed_video_share_qzone_gray = 2131231328;
        public static final int icon_feed_video_share_qzone_white = 2131231329;
        public static final int icon_feed_video_share_wechat = 2131231330;
        public static final int icon_feed_video_share_wechat_gray = 2131231331;
        public static final int icon_feed_video_share_wechat_white = 2131231332;
        /**
         * These share icons are not at a fixed offset from their base. For qq, qzone and wechat,
         * the gray variant is base + 1 and the white variant is base + 2, for example 2131231324,
         * 2131231325 and 2131231326. For wxfriend the extra _48 entry takes 2131231334, which
         * pushes gray to 2131231335 (base + 2) and white to 2131231336 (base + 3).
         */
        public static final int icon_feed_video_share_wxfriend = 2131231333;
        public static final int icon_feed_video_share_wxfriend_48 = 2131231334;
        public static final int icon_feed_video_share_wxfriend_gray = 2131231335;
        public static final int icon_feed_video_share_wxfriend_white = 2131231336;
        public static final int icon_film_tv = 2131231337;
        public static final int icon_film_tv_arrow = 2131231338;
        public static final int icon_forward_nor = 2131231339;
        public static final int icon_histroy = 2131231340;
        public static final int icon_huawei_login = 2131231342;
        public static final int icon_loading = 2131231343;
        public static final int icon_location = 2131231344;
        public static final int icon_media_qiehao = 2131231345;
        public static final int icon_media_qiehao_small = 2131231346;
        public static final int icon_message = 2131231347;
        public static final int icon_msg = 2131231348;
        public static final int icon_newhot_index = 2131231349;
        public static final int icon_newhot_index_white = 2131231350;
        public static final int icon_notice = 2131231351;
        public static final int icon_phone_login = 2131231352;
        public static final int icon_qq_login = 2131231353;
        public static final int icon_track_hot = 2131231355;
        public static final int icon_track_hot_redish = 2131231356;
        public static final int icon_tv_daoliu = 2131231357;
        public static final int icon_video_compiation = 2131231358;
        public static final int icon_video_compiation_right = 2131231359;
        public static final int icon_video_eye = 2131231360;
        public static final int icon_video_play = 2131231361;
        public static final int icon_video_progress = 2131231362;
        public static final int icon_video_share_qq = 2131231363;
        public static final int icon_video_stop = 2131231364;
        public static final int icon_video_topic_black_right = 2131231365;
        public static final int icon_video_topic_grey_right = 2131231366;
        public static final int icon_wechat_login = 2131231367;
        public static final int icon_white = 2131231368;
        public static final int image_alpha_switch_mask_bg = 2131231369;
        public static final int image_back_black = 2131231370;
        public static final int image_btn_more_nor = 2131231371;
        public static final int image_btn_more_press = 2131231372;
        public static final int image_desc_background = 2131231373;
        public static final int image_desc_sliding_disable = 2131231374;
        public static final int image_desc_sliding_enable = 2131231375;
        public static final int image_detail_long_click_item_selector = 2131231376;
        public static final int image_detail_title_subscribed_btn_bg = 2131231377;
        public static final int image_more = 2131231378;
        public static final int imax_video_ad_bottom_bg = 2131231379;
        public static final int imax_video_ad_close = 2131231380;
        public static final int imax_video_ad_down_arrow = 2131231381;
        public static final int imax_video_ad_muted = 2131231382;
        public static final int imax_video_ad_share = 2131231383;
        public static final int imax_video_ad_top_bg = 2131231384;
        public static final int imax_video_ad_unmuted = 2131231385;
        /**
         * Between imax_video_ad_unmuted at 2131231385 and immersive_list_ad_icon at 2131231389,
         * the values 2131231386 to 2131231388 have no field here. The same applies to 2131231390
         * and 2131231395 in the lines below.
         */
        public static final int immersive_list_ad_icon = 2131231389;
        public static final int immersive_video_list_subscribe = 2131231391;
        public static final int immersive_video_list_subscribe_gray_bg = 2131231392;
        public static final int immersive_video_list_subscribe_red_bg = 2131231393;
        public static final int immersive_video_list_unsubscribe = 2131231394;
        public static final int index_icon_local = 2131231396;
        public static final int index_icon_locationbig = 2131231397;
        public static final int innerpush_close_dark = 2131231398;
        public static final int innerpush_close_light = 2131231399;
        public static final int interest_guide_confirm_button_disable = 2131231400;
        public static final int interest_guide_confirm_button_select = 2131231401;
        public static final int interest_guide_tag_bg_normal = 2131231402;
        public static final int interest_guide_tag_bg_select = 2131231403;
        public static final int interest_selection_bg = 2131231404;
        public static final int interest_selection_close = 2131231405;
        public static final int interest_selection_confirm = 2131231406;
        public static final int jingdu_left_right_round_corner_click = 2131231407;
        public static final int jingdu_left_right_round_corner_normal = 2131231408;
        public static final int jingdu_media_background = 2131231409;
        public static final int jingpin_head = 2131231410;
        public static final int jingpin_normal = 2131231411;
        public static final int junk_ad_label = 2131231412;
        public static final int junk_part_check = 2131231413;
        public static final int jurisdiction_icon_arrow = 2131231414;
        public static final int jurisdiction_zapping = 2131231415;
        public static final int jurisdiction_zapping_icon_choose = 2131231416;
        public static final int jurisdiction_zapping_icon_select = 2131231417;
        public static final int just_watch_from_clipboard_line_left;
        public static final int just_watch_from_clipboard_line_right;
        public static final int kai = 2131231420;
        public static final int kai_pressed = 2131231421;
        public static final int kandian_video_logo = 2131231422;
        public static final int kb_text_logo = 2131231423;
        public static final int kbcoin = 2131231424;
        public static final int kbhot_shen_comment = 2131231425;
        public static final int kdsdk_eventlog_bg_container = 2131231426;
        public static final int kdsdk_eventlog_bg_green_point = 2131231427;
        public static final int kdsdk_eventlog_bg_red_point = 2131231428;
        public static final int kdsdk_eventlog_ic_arrow_down = 2131231429;
        public static final int kdsdk_eventlog_ic_arrow_up = 2131231430;
        public static final int kdsdk_eventlog_ic_more = 2131231431;
        public static final int kingcard_tips_bg = 2131231432;
        public static final int kk_list_video_holder_mask_bg = 2131231433;
        public static final int kk_loading = 2131231434;
        public static final int kk_video_loading = 2131231435;
        public static final int kuaibao_logo_text = 2131231436;
        public static final int last_image_tip_background = 2131231437;
    

        /**
         * The numbering starts here at 2131231438 and rises by one per name, apart from the jumps
         * noted below. No two constants share a value. A repeated number would make two names open
         * the same drawable, and a switch over these constants would not compile with a duplicate
         * case.
         */
        public static final int last_login_bg = 2131231438;
        public static final int launch_bg = 2131231439;
        public static final int launch_bg_for_cold_start = 2131231440;
        public static final int left_right_round_corner = 2131231441;
        public static final int left_right_round_corner_bg = 2131231442;
        public static final int left_right_round_corner_black = 2131231443;
        public static final int left_right_round_corner_click = 2131231444;
        public static final int list_bg_34px = 2131231445;
        public static final int list_bg_34px_press = 2131231446;
        public static final int list_bg_vedio_tips = 2131231447;
        public static final int list_btn_quxiaozhiding_nor = 2131231448;
        public static final int list_btn_quxiaozhiding_press = 2131231449;
        public static final int list_default_image = 2131231450;
        public static final int list_dingyue_jiantou = 2131231451;
        public static final int list_guanzhu_btn_delete = 2131231452;
        public static final int list_guanzhu_btn_select = 2131231453;
        public static final int list_guanzhu_icon_successtip = 2131231454;
        public static final int list_head_default_image = 2131231455;
        public static final int list_header_selector = 2131231456;
        public static final int list_icon_addtag = 2131231457;
        public static final int list_icon_dislike_middle_down = 2131231458;
        public static final int list_icon_dislike_middle_up = 2131231459;
        public static final int list_icon_dislike_right_down = 2131231460;
        public static final int list_icon_dislike_right_up = 2131231461;
        public static final int list_icon_dontlike = 2131231462;
        public static final int list_icon_gif_nor = 2131231463;
        /**
         * The names from here to list_icon_gif_nor_icon_share_selector extend list_icon_gif_nor,
         * yet each has its own number. They are separate resources, not variants picked from the
         * base value at run time.
         */
        public static final int list_icon_gif_nor_icon_heart_selected = 2131231464;
        public static final int list_icon_gif_nor_icon_heart_selector = 2131231465;
        public static final int list_icon_gif_nor_icon_pizhu_disable = 2131231466;
        public static final int list_icon_gif_nor_icon_pizhu_selector = 2131231467;
        public static final int list_icon_gif_nor_icon_share_selector = 2131231468;
        public static final int list_icon_gif_press = 2131231469;
        public static final int list_icon_interest = 2131231470;
        public static final int list_icon_jiantou01 = 2131231471;
        public static final int list_icon_jijiangzhibo = 2131231472;
        public static final int list_icon_loginmaohao = 2131231473;
        public static final int list_icon_loginyinhao = 2131231474;
        /**
         * Paired names ending in _nor and _press hold neighbouring numbers, as 2131231475 and
         * 2131231476 do here. Each state is a separate resource and must be looked up by its own
         * constant.
         */
        public static final int list_icon_more_nor = 2131231475;
        public static final int list_icon_more_press = 2131231476;
        public static final int list_icon_operation_close = 2131231477;
        public static final int list_icon_operation_selector_close = 2131231478;
        public static final int list_icon_pic_vedio = 2131231479;
        public static final int list_icon_place = 2131231480;
        public static final int list_icon_share_nor = 2131231481;
        public static final int list_icon_share_press = 2131231482;
        public static final int list_icon_smallclose = 2131231483;
        public static final int list_icon_smallclose_press = 2131231484;
        public static final int list_icon_smallpeople = 2131231485;
        public static final int list_icon_type_live = 2131231486;
        public static final int list_icon_type_live_over = 2131231487;
        public static final int list_icon_type_zhengzaizhibo = 2131231488;
        public static final int list_icon_video_nor = 2131231489;
        public static final int list_icon_video_press = 2131231490;
        public static final int list_icon_weibocomment_normal = 2131231491;
        public static final int list_icon_weibocomment_press = 2131231492;
        public static final int list_icon_zhibojieshu = 2131231493;
        public static final int list_icon_zhibozhong = 2131231494;
        public static final int list_item_dislike_bg = 2131231495;
        public static final int list_item_focus = 2131231496;
        public static final int list_item_head_normal = 2131231497;
        public static final int list_item_hot_spot_b_gradient_bg = 2131231498;
        public static final int list_item_normal = 2131231499;
        public static final int list_pic_livebg = 2131231500;
        public static final int list_search_bar_bg;
        public static final int list_selector = 2131231502;
        public static final int list_special_block_horizontal_item_bg = 2131231503;
        public static final int list_special_jumper = 2131231504;
        public static final int list_stick_btn_untop_bg = 2131231505;
        public static final int list_tag_divider = 2131231506;
        public static final int list_tag_normal = 2131231507;
        public static final int list_tag_press = 2131231508;
        public static final int list_tag_selector;
        public static final int list_wzry_icon_fuli = 2131231510;
        public static final int list_wzry_icon_gonglue = 2131231511;
        public static final int live_bar_icon_living = 2131231512;
        public static final int live_bar_icon_living_press = 2131231513;
        public static final int live_bar_icon_talking = 2131231514;
        public static final int live_bar_icon_talking_press = 2131231515;
        public static final int live_bar_item_line = 2131231516;
        public static final int live_bg_boxhe = 2131231517;
        public static final int live_bg_boxhe_black = 2131231518;
        public static final int live_bg_boxme = 2131231519;
        public static final int live_bg_boxme_black = 2131231520;
        public static final int live_bg_newmessage = 2131231521;
        public static final int live_bg_newmessage_press = 2131231522;
        public static final int live_bg_vedio_nocontent = 2131231523;
        public static final int live_btn_chonglu = 2131231524;
        public static final int live_btn_chonglu_btn_selector = 2131231525;
        public static final int live_btn_chonglu_press = 2131231526;
        public static final int live_btn_play = 2131231527;
        public static final int live_btn_play_btn_selector = 2131231528;
        public static final int live_btn_play_press = 2131231529;
        public static final int live_btn_speak = 2131231530;
        public static final int live_btn_speak_btn_selector = 2131231531;
        public static final int live_btn_speak_press = 2131231532;
        public static final int live_btn_stop = 2131231533;
        public static final int live_controller_bg_gradient = 2131231534;
        public static final int live_count = 2131231535;
        public static final int live_flag_weibo = 2131231536;
        public static final int live_focus_head_view_bacground = 2131231537;
        public static final int live_full_screen_white = 2131231538;
        public static final int live_gradient = 2131231539;
        public static final int live_icon_appointment = 2131231540;
        public static final int live_icon_arrow_newmessge = 2131231541;
        public static final int live_icon_comment = 2131231542;
        public static final int live_icon_comment_like = 2131231543;
        public static final int live_icon_comment_like_choose = 2131231544;
        public static final int live_icon_comment_unlike = 2131231545;
        public static final int live_icon_comment_unlike_choose = 2131231546;
        public static final int live_icon_intop = 2131231547;
        public static final int live_icon_link = 2131231548;
        public static final int live_icon_newmessage = 2131231549;
        public static final int live_icon_notstart = 2131231550;
        public static final int live_icon_pay_list = 2131231551;
        public static final int live_icon_personin = 2131231552;
        public static final int live_icon_vedio_liveing = 2131231553;
        public static final int live_icon_vedio_liveing_little = 2131231554;
        public static final int live_icon_video = 2131231555;
        public static final int live_icon_vote_bechoose_multiselect = 2131231556;
        public static final int live_icon_vote_bechoose_radio = 2131231557;
        public static final int live_icon_vote_choose_multiselect = 2131231558;
        public static final int live_icon_vote_choose_radio = 2131231559;
        public static final int live_icon_vote_doing = 2131231560;
        public static final int live_icon_vote_end = 2131231561;
        public static final int live_icon_vote_weikaishi = 2131231562;
        public static final int live_item_title_bg = 2131231563;
        public static final int live_laye_comment_tips = 2131231564;
        public static final int live_pic_vote = 2131231565;
        public static final int live_playing_bg = 2131231566;
        public static final int live_preview = 2131231567;
        public static final int live_preview_bg = 2131231568;
        public static final int live_review_bg = 2131231569;
        /**
         * The numbering jumps here from 2131231569 to 2131231574. No constant in this class holds
         * the four values 2131231570 to 2131231573, so a reverse lookup from those numbers finds
         * no name here.
         */
        public static final int live_round_corner_no = 2131231574;
        public static final int live_round_corner_press = 2131231575;
        public static final int live_round_corner_red = 2131231576;
        /**
         * Another jump, from 2131231576 to 2131231585. No constant here holds the eight values
         * 2131231577 to 2131231584.
         */
        public static final int live_tag_view_bg = 2131231585;
        public static final int live_vedio_icon = 2131231586;
        public static final int live_vote_icon = 2131231587;
        public static final int live_watch = 2131231588;
        public static final int load_list_error_icon = 2131231589;
        public static final int loading_bar_textview_short_subline = 2131231590;
        public static final int loading_cancle_icon = 2131231591;
        public static final int loading_gray = 2131231592;
        public static final int loading_red = 2131231593;
        public static final int loading_white = 2131231594;
        public static final int location_item_list_divider = 2131231595;
        public static final int location_select = 2131231596;
        public static final int login_all_edit_text_bg = 2131231597;
        public static final int login_btn_close = 2131231598;
        public static final int login_privacy_selected = 2131231599;
        public static final int login_privacy_unselected = 2131231600;
        public static final int logo_kb_ten = 2131231601;
        public static final int logo_kuaishou = 2131231602;
        public static final int logo_weishi = 2131231603;
        public static final int mark_location = 2131231604;
        public static final int markpoint = 2131231605;
        public static final int media_center_bg = 2131231606;
        public static final int media_center_default_head = 2131231607;
        public static final int media_center_desc_tips_bg = 2131231608;
        public static final int media_center_desc_tips_submit_bg = 2131231609;
        public static final int media_center_media_card_item_bg = 2131231610;
        public static final int media_center_titlebar_bg = 2131231611;
        public static final int media_dialog_white_round_corner_bg = 2131231612;
        public static final int media_dialog_window_bg = 2131231613;
        public static final int media_ranklist_tips_bg = 2131231614;
        public static final int media_select_folder_name_color_selector = 2131231615;
        public static final int media_select_folder_name_right_drawable_selector = 2131231616;
        public static final int media_shape_unsubscribe_btn_bg = 2131231617;
        public static final int menu_bg = 2131231618;
        public static final int menu_bottom_bg = 2131231619;
        public static final int menu_bottom_bg_press = 2131231620;
        public static final int menu_bottom_bg_selector = 2131231621;
        public static final int menu_channel_add_bg = 2131231622;
        public static final int menu_channel_add_bg_press = 2131231623;
        public static final int menu_channel_add_icon = 2131231624;
        public static final int menu_channel_btn_selector = 2131231625;
        public static final int menu_icon_bottom_declaim = 2131231626;
        public static final int menu_icon_bottom_long_pic = 2131231627;
        public static final int menu_icon_bottom_pdf = 2131231628;
        public static final int menu_icon_friendcircle = 2131231629;
        public static final int menu_icon_share_qr_code = 2131231630;
        public static final int menu_icon_wework = 2131231631;
        public static final int menu_setting_button_bg = 2131231632;
        public static final int menu_setting_button_bg_dotted_line = 2131231633;
        public static final int menu_setting_button_bg_top = 2131231634;
        public static final int message_bg = 2131231635;
        public static final int message_blank = 2131231636;
        public static final int message_comment_content_small_btn_bg = 2131231637;
        public static final int message_comment_content_small_btn_nor = 2131231638;
        public static final int message_comment_content_small_btn_press = 2131231639;
        public static final int message_icon_new = 2131231640;
        public static final int message_line = 2131231641;
        public static final int message_line_vertical = 2131231642;
        public static final int message_location_icon = 2131231643;
        public static final int message_remind_bg = 2131231644;
        public static final int microphone = 2131231645;
        public static final int mine_icon_warning = 2131231646;
        public static final int mine_pic_bg = 2131231647;
        public static final int mine_tab_banner_dot_selected = 2131231648;
        public static final int mine_tab_banner_dot_unselected = 2131231649;
        public static final int mine_tab_better_big_v_bg = 2131231650;
        public static final int mine_tab_better_normal_bg_color = 2131231651;
        public static final int mine_tab_better_normal_bg_color_press = 2131231652;
        public static final int mine_tab_better_normal_item_selector = 2131231653;
        public static final int mine_tab_header_coin_bg = 2131231654;
        public static final int mine_tab_header_shape_bg = 2131231655;
        public static final int mini_app_privacy_bg = 2131231656;
        /**
         * The numbering jumps from 2131231656 to 2131231661. No constant in this class holds the
         * four values 2131231657 to 2131231660.
         */
        public static final int miniapp_titlebar_exit = 2131231661;
        public static final int miniapp_titlebar_exit_dark = 2131231662;
        public static final int miniapp_titlebar_more = 2131231663;
        public static final int miniapp_titlebar_more_dark = 2131231664;
        public static final int moregif_textview_background = 2131231665;
        public static final int mrc_dot = 2131231666;
        public static final int mrc_dot_selected = 2131231667;
        public static final int mrc_dot_unselected = 2131231668;
        public static final int my_icon_refresh = 2131231669;
        public static final int my_sub_focus_tag_item_bg_highlight_selector = 2131231670;
        public static final int my_sub_focus_tag_item_bg_selector = 2131231671;
        public static final int my_sub_qa_item_left_icon = 2131231672;
        public static final int my_sub_topic_add_selector = 2131231673;
        public static final int my_sub_topic_item_left_icon = 2131231674;
        public static final int myguanzhu_btn_yiguanzhu_nor = 2131231675;
        public static final int myguanzhu_btn_yiguanzhu_press = 2131231676;
        /**
         * The double underscore is part of the name as it stands. Code that builds names by
         * joining parts with a single underscore will not arrive at these two fields.
         */
        public static final int nav__num_tips_bg = 2131231677;
        public static final int nav__num_tips_bg_new = 2131231678;
        public static final int nav_icon_more_nor = 2131231679;
        public static final int nav_icon_whitemore_nor = 2131231680;
        public static final int nav_icon_whitemore_press = 2131231681;
        public static final int navigation_bar_bottom = 2131231682;
        public static final int navigation_bar_top = 2131231683;
        public static final int nba_team_default_icon = 2131231684;
        public static final int new_icon = 2131231685;
        public static final int new_user_red_envelope_after_bg = 2131231686;
        public static final int new_user_red_envelope_before_bg_bottom = 2131231687;
        public static final int new_user_red_envelope_before_bg_top = 2131231688;
        public static final int new_user_red_envelope_open_selector = 2131231689;
        public static final int new_user_red_envelope_withdraw_selector = 2131231690;
        public static final int new_user_sign_envelope = 2131231691;
        public static final int new_user_sign_envelope_after_open_bg = 2131231692;
        public static final int new_user_sign_envelope_after_open_confirm_selector = 2131231693;
        public static final int new_user_sign_envelope_loading = 2131231694;
        public static final int new_user_sign_envelope_loading_bg = 2131231695;
        public static final int new_user_sign_envelope_open_normal = 2131231696;
        public static final int new_user_sign_envelope_open_press = 2131231697;
        public static final int new_user_sign_envelope_open_selector = 2131231698;
        public static final int news_list_head_title_bg = 2131231699;
        public static final int news_list_item_contest_poster_cover = 2131231700;
        public static final int news_list_item_related_footer_btn = 2131231701;
        public static final int news_search_bottom_stroke_bg = 2131231702;
        public static final int news_search_bottom_stroke_bg_selector = 2131231703;
        public static final int news_search_general_bg_selector = 2131231704;
        public static final int news_search_hot_topic_item_bg = 2131231705;
        public static final int news_search_top_stroke_bg = 2131231706;
        public static final int next_item_gray = 2131231707;
        public static final int next_item_white = 2131231708;
        public static final int none_selector = 2131231709;
        public static final int nootation_icon_like_selected = 2131231710;
        public static final int notaition_bg_word = 2131231711;
        public static final int notification_action_background = 2131231712;
        public static final int notification_bg = 2131231713;
        public static final int notification_bg_low = 2131231714;
        public static final int notification_bg_low_normal = 2131231715;
        public static final int notification_bg_low_pressed = 2131231716;
        public static final int notification_bg_normal = 2131231717;
        public static final int notification_bg_normal_pressed = 2131231718;
        public static final int notification_icon = 2131231719;
        public static final int notification_icon_background = 2131231720;
        public static final int notification_template_icon_bg = 2131231721;
        public static final int notification_template_icon_low_bg = 2131231722;
        public static final int notification_tile_bg = 2131231723;
        public static final int notify_panel_notification_icon_bg = 2131231724;
        /**
         * One value is skipped here. 2131231725 lies between notify_panel_notification_icon_bg and
         * this constant and belongs to no name in this class.
         */
        public static final int oem_dialog_common_button_selector = 2131231726;
        public static final int oem_init_dialog_bg = 2131231727;
        public static final int offical_label = 2131231728;
        public static final int official_btn_subscription_nor_solid = 2131231729;
        public static final int official_btn_subscription_press_solid = 2131231730;
        public static final int official_button_mutual_subscription_nor_grey_solid = 2131231731;
        public static final int official_button_mutual_subscription_press_grey_solid = 2131231732;
        public static final int official_button_nosubscription_nor_grey_solid = 2131231733;
        public static final int official_button_nosubscription_press_grey_solid = 2131231734;
        public static final int offline_download_failure = 2131231735;
        public static final int omg_push_icon_com_tencent_news = 2131231736;
        public static final int omg_push_icon_com_tencent_qqlive = 2131231737;
        public static final int omg_push_icon_com_tencent_reading = 2131231738;
        public static final int omg_push_icon_notification = 2131231739;
        public static final int operation_coverview_close_btn = 2131231740;
        public static final int operational_title_bg = 2131231741;
        public static final int orange_bg_noraml = 2131231742;
        public static final int other_login_back = 2131231743;
        public static final int outline = 2131231744;
        public static final int over_titlebar_bg = 2131231745;
        public static final int partner;
        public static final int pause_icon_black = 2131231747;
        public static final int pendant_icon_gold = 2131231748;
        public static final int permission_guide_point_normal_bg = 2131231749;
        public static final int permission_guide_point_press_bg = 2131231750;
        public static final int photo_chanel_imagelist_footer_bg_normal = 2131231751;
        public static final int photo_chanel_imagelist_footer_bg_pressed = 2131231752;
        public static final int photo_chanel_imagelist_footer_bg_selector = 2131231753;
        public static final int pic_article_default_picture = 2131231754;
        public static final int pic_push = 2131231755;
        public static final int pic_scrollbar = 2131231756;
        public static final int pic_scrollbar_wide = 2131231757;
        public static final int pink_border_radius_button_selector = 2131231758;
        public static final int pink_border_radius_normal = 2131231759;
        public static final int pink_border_radius_press = 2131231760;
        public static final int pink_text_enable_disable_selector = 2131231761;
        public static final int pk = 2131231762;
        public static final int placeholder_ad = 2131231763;
        public static final int placeholder_app = 2131231764;
        public static final int placeholder_original = 2131231765;
        public static final int play_button_background = 2131231766;
        public static final int play_icon_black = 2131231767;
        public static final int pop_bg = 2131231768;
        public static final int pop_dialog_bg = 2131231769;
        public static final int pop_dialog_bg_only_bottom_corner = 2131231770;
        public static final int pop_dialog_big_radius_bg = 2131231771;
        public static final int pop_dialog_radius_bg = 2131231772;
        public static final int pop_tips_bg = 2131231773;
        public static final int pop_white_radius_dialog = 2131231774;
        public static final int progress_bar_background = 2131231775;
        public static final int progress_immersive_ad_video_detail = 2131231776;
        public static final int progress_immersive_ad_video_download = 2131231777;
        public static final int progress_skin_style = 2131231778;
        public static final int progress_style = 2131231779;
        public static final int progressbar_wechat = 2131231780;
        public static final int publish_cursor = 2131231781;
        public static final int publish_dialog_close_btn_bg = 2131231782;
        public static final int publish_dialog_input_scroll_bar = 2131231783;
        public static final int publish_dialog_send_btn_bg_selector = 2131231784;
        public static final int pure_drawable = 2131231785;
        public static final int push_button_close_btn = 2131231786;
        public static final int push_button_close_btn_dark = 2131231787;
        public static final int push_button_closed_black_nor = 2131231788;
        public static final int push_button_closed_black_press = 2131231789;
        public static final int push_button_closed_white_nor = 2131231790;
        public static final int push_button_closed_white_press = 2131231791;
        public static final int push_download_complete_icon = 2131231792;
        public static final int push_download_icon = 2131231793;
        public static final int push_feedback_btn_bg = 2131231794;
        public static final int push_feedback_default = 2131231795;
        public static final int push_logo_kuaibao_nor = 2131231796;
        public static final int push_noti_btn_bg = 2131231797;
        public static final int qa_answer_title_selector = 2131231798;
        public static final int qa_list_selector = 2131231799;
        public static final int qiehao_and_v = 2131231800;
        /**
         * The widest jump in the list, from 2131231800 to 2131231846. No constant here holds the
         * 45 values 2131231801 to 2131231845, so a loop over a numeric range that crosses this
         * span meets numbers with no name in this class.
         */
        public static final int qq_mucis_logo = 2131231846;
        public static final int qq_music_play = 2131231847;
        public static final int qq_music_play_press = 2131231848;
        public static final int qq_music_play_selector = 2131231849;
        public static final int quick_setting_search = 2131231850;
        public static final int radio_checked = 2131231851;
        public static final int radio_unchecked = 2131231852;
        public static final int rcm_feedback_popup_background = 2131231853;
        public static final int recent_download_progress_bar_background = 2131231854;
        public static final int recent_download_progress_bg = 2131231855;
        public static final int recent_download_progress_end_style = 2131231856;
        public static final int recent_download_progress_style = 2131231857;
        /**
         * The eight frames red_circle_00000 to red_circle_00007 hold the unbroken run 2131231858
         * to 2131231865. A frame number can therefore be written as the first value plus the frame
         * index, for example 2131231858 + 3 = 2131231861 for red_circle_00003. That sum holds only
         * while the run stays unbroken and in this order. Valid indexes are 0 to 7; index 8 would
         * give 2131231866, which no constant here holds.
         */
        public static final int red_circle_00000 = 2131231858;
        public static final int red_circle_00001 = 2131231859;
        public static final int red_circle_00002 = 2131231860;
        public static final int red_circle_00003 = 2131231861;
        public static final int red_circle_00004 = 2131231862;
        public static final int red_circle_00005 = 2131231863;
        public static final int red_circle_00006 = 2131231864;
        public static final int red_circle_00007 = 2131231865;
        /**
         * The value after the last red_circle frame, 2131231866, is skipped, so this constant is
         * two past red_circle_00007 rather than one.
         */
        public static final int red_dot_app_icon = 2131231867;
        public static final int red_envelope_bg = 2131231868;
        public static final int related_item_bg_normal_selector = 2131231869;
        public static final int related_jump_item_bg = 2131231870;
        public static final int related_video_mask_bg = 2131231871;
        public static final int reload = 2131231872;
        public static final int reply_comment_view_bg = 2131231873;
        public static final int reply_comment_view_bg_block = 2131231874;
        public static final int retry_btn_default = 2131231875;
        public static final int retry_btn_press = 2131231876;
        public static final int retry_btn_selector = 2131231877;
        /**
         * The name reads like an animation, but it is kept in this drawable list and uses the same
         * numbering as its neighbours. Look it up as a drawable.
         */
        public static final int right_slide_anim = 2131231878;
        public static final int right_triangle_normal = 2131231879;
        public static final int right_triangle_press = 2131231880;
        public static final int rose_audio_load_progress_bar = 2131231881;
        public static final int rose_audio_title_back_btn = 2131231882;
        public static final int rose_audio_titlebar_btn_back = 2131231883;
        public static final int rose_audio_titlebar_btn_back_press = 2131231884;
        public static final int rose_cell_audio_play_bg = 2131231885;
        public static final int rose_cell_audio_play_bg_black = 2131231886;
        public static final int rose_cell_h5_feed_bg = 2131231887;
        public static final int rose_cell_h5_feed_bg_black = 2131231888;
        public static final int rose_cell_role_broadcast_bg = 2131231889;
        public static final int rose_cell_role_compere_bg = 2131231890;
        public static final int rose_cell_role_compere_bg_black = 2131231891;
        public static final int rose_cell_role_guest_bg = 2131231892;
        public static final int rose_cell_vote_bg_black = 2131231893;
        public static final int rose_cell_vote_button_bg = 2131231894;
        public static final int rose_comment_btn_active_bg = 2131231895;
        public static final int rose_comment_btn_inactive_bg = 2131231896;
        public static final int rose_comment_btn_inactive_bg_black = 2131231897;
        public static final int rose_comment_content_show_full_btn_bg = 2131231898;
        public static final int rose_comment_edit_text = 2131231899;
        public static final int rose_comment_exp_footer_bg = 2131231900;
        public static final int rose_comment_exp_footer_bg_black = 2131231901;
        /**
         * The numbering ends here at 2131231902. Every value in the class lies between 2131231438
         * and this number, well below the int limit of 2147483647. Comparisons and differences
         * between two of these constants cannot overflow.
         */
        public static final int rose_comment_reply_report = 2131231902;
    

    /**
     * These fields are compile-time constants, so javac copies each value into every class that
     * reads it. If a value here changes, every caller must be recompiled, or it keeps the old
     * number. Names run in alphabetical order and values rise with them, usually by 1. For
     * example, rose_comment_reply_up is 2131231903 and rose_comment_reply_up_press is 2131231904.
     */
    public static final int rose_comment_reply_up = 2131231903;
    /**
     * Because values strictly increase, no two names here share a value. A switch with one case
     * label per constant depends on that, since duplicate case labels do not compile.
     */
    public static final int rose_comment_reply_up_press = 2131231904;
    public static final int rose_commented_edit_text = 2131231905;
    public static final int rose_commit_comment_btn_bg = 2131231906;
    public static final int rose_data_link_bg = 2131231907;
    public static final int rose_data_link_bg_black = 2131231908;
    public static final int rose_details_icon_likeit = 2131231909;
    public static final int rose_details_icon_likeit_nor = 2131231910;
    public static final int rose_flag_bg_end = 2131231911;
    public static final int rose_flag_bg_not_begin = 2131231912;
    public static final int rose_flag_bg_on_going = 2131231913;
    public static final int rose_goto_up_comment_bg = 2131231914;
    public static final int rose_goto_up_comment_bg_black = 2131231915;
    public static final int rose_inner_audio_bg = 2131231916;
    public static final int rose_inner_audio_bg_black = 2131231917;
    public static final int rose_line_small = 2131231918;
    public static final int rose_list_multi_vote_item_bg = 2131231919;
    public static final int rose_list_vote_default_progress_bg = 2131231920;
    public static final int rose_list_vote_default_progress_bg_black = 2131231921;
    public static final int rose_list_vote_item_bg = 2131231922;
    public static final int rose_list_vote_my_progress_bg = 2131231923;
    public static final int rose_list_vote_my_progress_bg_black = 2131231924;
    public static final int rose_multi_vote_count_icon_bg = 2131231925;
    public static final int rose_play_small = 2131231926;
    public static final int rose_play_small_un = 2131231927;
    public static final int rose_qqmusic_separated = 2131231928;
    public static final int rose_race_team_head_icon_bg = 2131231929;
    public static final int rose_recovery = 2131231930;
    public static final int rose_reply_msg_tips_bg = 2131231931;
    public static final int rose_slideshow_comment = 2131231932;
    public static final int rose_slideshow_up = 2131231933;
    public static final int rose_stop_small = 2131231934;
    public static final int rose_top_audio_arrow = 2131231935;
    public static final int rose_top_audio_gray_selector = 2131231936;
    public static final int rose_top_audio_play = 2131231937;
    public static final int rose_top_audio_play_gray = 2131231938;
    public static final int rose_top_audio_play_press = 2131231939;
    public static final int rose_top_audio_play_selector = 2131231940;
    /**
     * The eleven playing-icon frames are consecutive: frame n is rose_top_audio_playing_icon_01 +
     * (n - 1). For example, frame 05 is 2131231941 + 4 = 2131231945. Only frames 01 to 11 exist,
     * so an offset past 10 lands on an animation-list id instead.
     */
    public static final int rose_top_audio_playing_icon_01 = 2131231941;
    public static final int rose_top_audio_playing_icon_02 = 2131231942;
    public static final int rose_top_audio_playing_icon_03 = 2131231943;
    public static final int rose_top_audio_playing_icon_04 = 2131231944;
    public static final int rose_top_audio_playing_icon_05 = 2131231945;
    public static final int rose_top_audio_playing_icon_06 = 2131231946;
    public static final int rose_top_audio_playing_icon_07 = 2131231947;
    public static final int rose_top_audio_playing_icon_08 = 2131231948;
    public static final int rose_top_audio_playing_icon_09 = 2131231949;
    public static final int rose_top_audio_playing_icon_10 = 2131231950;
    public static final int rose_top_audio_playing_icon_11 = 2131231951;
    /**
     * The unsuffixed animation list comes first at 2131231952. list1 to list5 follow at 2131231953
     * to 2131231957, so listN is this value + N.
     */
    public static final int rose_top_audio_playing_icon_animation_list = 2131231952;
    public static final int rose_top_audio_playing_icon_animation_list1 = 2131231953;
    public static final int rose_top_audio_playing_icon_animation_list2 = 2131231954;
    public static final int rose_top_audio_playing_icon_animation_list3 = 2131231955;
    public static final int rose_top_audio_playing_icon_animation_list4 = 2131231956;
    public static final int rose_top_audio_playing_icon_animation_list5 = 2131231957;
    public static final int rose_top_audio_select_background = 2131231958;
    public static final int rose_top_audio_select_bg_selector = 2131231959;
    public static final int rose_top_audio_select_press = 2131231960;
    public static final int rose_top_audio_stop = 2131231961;
    public static final int rose_top_audio_stop_press = 2131231962;
    public static final int rose_top_audio_stop_selector = 2131231963;
    public static final int rose_top_audio_text = 2131231964;
    public static final int rose_top_audio_text_bg_selector = 2131231965;
    public static final int rose_top_audio_text_press = 2131231966;
    public static final int rose_uncommit_comment_btn_bg = 2131231967;
    public static final int rose_video_buy_button_bg = 2131231968;
    public static final int rose_video_buy_button_bg_press = 2131231969;
    public static final int rose_video_buy_button_bg_selector = 2131231970;
    public static final int rose_video_login_button_bg = 2131231971;
    public static final int rose_video_login_button_bg_press = 2131231972;
    public static final int rose_video_login_button_bg_selector = 2131231973;
    public static final int rose_viewpager_margin_divider_black = 2131231974;
    /**
     * The sequence skips 2131231975 here. Adding an offset that crosses from
     * rose_viewpager_margin_divider_black to round_shape is off by one.
     */
    public static final int round_shape = 2131231976;
    public static final int round_shape_border = 2131231977;
    public static final int round_shape_color1 = 2131231978;

    public static final int round_shape_color2 = 2131231979;

    public static final int round_shape_video_tips = 2131231980;
    public static final int rss_add_list_item_bg = 2131231981;
    public static final int rss_add_list_selector = 2131231982;
    public static final int rss_bottom_tab_chili1 = 2131231983;
    public static final int rss_bottom_tab_chili2 = 2131231984;
    public static final int rss_bottom_tab_fav = 2131231985;
    public static final int rss_bottom_tab_faved = 2131231986;
    public static final int rss_bottom_tab_recommend = 2131231987;
    public static final int rss_bottom_tab_share = 2131231988;
    public static final int rss_bottom_tab_sofa = 2131231989;
    public static final int rss_bottom_tab_weibo = 2131231990;
    public static final int rss_btn_add = 2131231991;
    public static final int rss_btn_add_press = 2131231992;
    public static final int rss_bubble_bg_black = 2131231993;

    public static final int rss_channel_new_item_divider_selector = 2131231994;

    public static final int rss_crazy_publish = 2131231995;
    public static final int rss_friends_icon = 2131231996;
    public static final int rss_group_divider_bg = 2131231997;
    public static final int rss_item_live_bg_contest_team = 2131231998;
    public static final int rss_item_live_bg_top_tag = 2131231999;
    public static final int rss_item_live_bg_type = 2131232000;
    public static final int rss_item_live_bg_type_red = 2131232001;
    public static final int rss_item_live_video_icon_bg = 2131232002;
    public static final int rss_loading = 2131232003;
    public static final int rss_local_icon = 2131232004;
    public static final int rss_manage_item_add_btn_selector_solid = 2131232005;
    public static final int rss_manage_item_del_btn_selector_grey = 2131232006;
    public static final int rss_manage_item_mutial_btn_selector = 2131232007;
    public static final int rss_manage_item_transparent_add_btn_selector = 2131232008;
    public static final int rss_manage_item_transparent_del_btn_selector = 2131232009;
    public static final int rss_manage_item_transparent_mutial_btn_selector = 2131232010;

    public static final int rss_search_selector_box = 2131232011;

    public static final int rss_sub_manage_item_del_btn_selector = 2131232012;

    public static final int rss_tag_add_list_selector = 2131232013;

    public static final int rss_tuijian_icon = 2131232014;
    public static final int rss_weibo_hot_icon = 2131232015;

    public static final int rss_wx_dlg_bg = 2131232016;
    public static final int rss_wx_dlg_p2p3_bg = 2131232017;

    public static final int safe_clean_btn_bg = 2131232018;

    public static final int sb_background = 2131232019;

    public static final int scoreboard_bg = 2131232020;

    public static final int scoreboard_match_type_text_bg = 2131232021;

    public static final int search_box_icon_left = 2131232022;

    public static final int search_clear = 2131232023;
    public static final int search_clear_old = 2131232024;
    public static final int search_header_avatar = 2131232025;

    public static final int search_result_item_common_bg = 2131232026;

    public static final int search_rss_cat_list_more_selector = 2131232027;

    public static final int search_suggest_list_divider = 2131232028;

    public static final int search_suggest_list_white = 2131232029;

    public static final int seekbar_ad_horizontal = 2131232030;

    public static final int seekbar_horizontal = 2131232031;

    public static final int seekbar_horizontal_rose = 2131232032;
    public static final int seekbar_horizontal_rose_black = 2131232033;
    public static final int seekbar_horizontal_user = 2131232034;
    /**
     * The values jump from 2131232034 to 2131232038 here. Offsets from the seekbar entries do not
     * reach this one by adding 1.
     */
    public static final int selector_play_next_btn_bg = 2131232038;
    /**
     * Another jump, from 2131232038 to 2131232042. Adjacent names are not adjacent numbers across
     * this point.
     */
    public static final int sepbar_bg = 2131232042;
    public static final int sepbar_icon_arrow = 2131232043;
    public static final int seprate_dot = 2131232044;
    public static final int setting_all_block_selector = 2131232045;
    public static final int setting_bg_white_square_all = 2131232046;
    public static final int setting_bg_white_square_all_press = 2131232047;
    public static final int setting_bg_white_square_bottom = 2131232048;

    public static final int setting_bg_white_square_bottom_press = 2131232049;

    public static final int setting_bg_white_square_mid = 2131232050;

    public static final int setting_bg_white_square_mid_press = 2131232051;

    public static final int setting_bg_white_square_top = 2131232052;
    public static final int setting_bg_white_square_top_press = 2131232053;
    public static final int setting_bottom_block_selector = 2131232054;
    public static final int setting_item_entry_pressed = 2131232055;

    public static final int setting_item_normal_selector = 2131232056;
    public static final int setting_mid_block_selector = 2131232057;

    public static final int setting_push_btn_selected = 2131232058;
    public static final int setting_push_btn_unselected = 2131232059;
    public static final int setting_top_block_selector = 2131232060;
    public static final int setting_view_bg_selector = 2131232061;
    public static final int setting_view_divider = 2131232062;
    public static final int shap_small_video_playcount_bg = 2131232063;
    public static final int shape_ad_download_detail_bg = 2131232064;

    public static final int shape_bg_circle = 2131232065;

    public static final int shape_declaim_float_bg = 2131232066;

    public static final int shape_declaim_guide_pop_bg = 2131232067;

    /**
     * The sequence jumps from 2131232067 to 2131232072 before this entry.
     */
    public static final int shape_kd_column_video_item = 2131232072;

    public static final int shape_list_ad_btn = 2131232073;

    public static final int shape_list_ad_btn_new = 2131232074;

    public static final int shape_list_small_tips_bg_red = 2131232075;
    public static final int shape_list_small_tips_bg_with_big_corner = 2131232076;
    public static final int shape_list_small_tips_circle_bg = 2131232077;

    public static final int shape_list_subscribed_btn_bg = 2131232078;

    public static final int shape_list_subscribed_btn_round_bg = 2131232079;

    public static final int shape_list_subscribed_btn_round_bg_new = 2131232080;

    public static final int shape_list_unsubscribe_btn_bg = 2131232081;

    public static final int shape_list_unsubscribe_btn_round_bg = 2131232082;

    public static final int shape_list_unsubscribe_btn_round_bg_new = 2131232083;

    public static final int shape_mine_tab_bigger_divider = 2131232084;
    public static final int shape_mine_tab_header_bar = 2131232085;
    public static final int shape_mine_tab_header_tip = 2131232086;

    public static final int shape_mine_tab_login_header = 2131232087;

    public static final int shape_mine_tab_nomal_divider = 2131232088;

    /**
     * 2131232089 is skipped between shape_mine_tab_nomal_divider and this entry.
     */
    public static final int shape_my_sub_qa_left_iv = 2131232090;

    public static final int shape_my_sub_topic_add_click = 2131232091;
    public static final int shape_my_sub_topic_add_normal = 2131232092;
    public static final int shape_my_sub_topic_left_iv = 2131232093;

    public static final int shape_oval_white = 2131232094;

    /**
     * The values jump from 2131232094 to 2131232097 here.
     */
    public static final int shape_readinjoy_video_bottom_bg = 2131232097;
    public static final int shape_readinjoy_video_top_bg = 2131232098;
    public static final int shape_rec_ad_bottom_bg = 2131232099;
    public static final int shape_rectangle_live_status_not_start_bg = 2131232100;
    public static final int shape_rectangle_live_status_replay_bg = 2131232101;
    public static final int shape_rectangle_live_status_start_bg = 2131232102;
    public static final int shape_rectangle_live_tips_bg = 2131232103;

    public static final int shape_rectangle_media_under_line = 2131232104;

    public static final int shape_rectangle_rose_status_pv_bg = 2131232105;
    public static final int shape_rectangle_rose_time_bg = 2131232106;
    public static final int shape_red_dot_mine_tab = 2131232107;
    public static final int shape_red_dot_tab_channel = 2131232108;
    public static final int shape_red_dot_warning = 2131232109;

    public static final int shape_red_envelope_bg = 2131232110;

    public static final int shape_red_envelope_jump_bg = 2131232111;

    public static final int shape_rose_status_bg_end = 2131232112;

    public static final int shape_rose_status_bg_to_start = 2131232113;

    public static final int shape_save_qrcode_bg = 2131232114;

    public static final int shape_search_guide_histroy_item = 2131232115;

    public static final int shape_search_guide_hot_divider = 2131232116;

    public static final int shape_search_hot_big_divider_bg = 2131232117;

    /**
     * 2131232118 is skipped before this entry.
     */
    public static final int shape_short_video_gradient_bg = 2131232119;

    /**
     * The values jump from 2131232119 to 2131232124 here.
     */
    public static final int shape_small_video_comment_bg = 2131232124;
    public static final int shape_small_video_diversion_weishi_bg = 2131232125;
    public static final int shape_small_video_functionbar_button_bg = 2131232126;
    public static final int shape_small_video_icon_ring_bg = 2131232127;
    public static final int shape_small_video_next_tip = 2131232128;

    public static final int shape_sofa_write_comment = 2131232129;

    public static final int shape_special_calendar_bg = 2131232130;
    public static final int shape_special_calendar_bottom_bg = 2131232131;
    public static final int shape_special_calendar_top_bg = 2131232132;

    public static final int shape_text_size_select = 2131232133;

    /**
     * The values jump from 2131232133 to 2131232136 here.
     */
    public static final int shape_tl_rcm_feedback_submit_bg = 2131232136;

    public static final int shape_user_activity_goto_bg = 2131232137;

    /**
     * 2131232138 is skipped before this entry.
     */
    public static final int shape_video_column_mask_total_gradient = 2131232139;

    /**
     * 2131232140 is skipped before this entry.
     */
    public static final int shape_video_fullscreen_scroll = 2131232141;

    public static final int shape_web_detail_mention_media_card = 2131232142;

    public static final int shape_welfare_sign_in_bg = 2131232143;

    public static final int shape_welfare_sign_in_list_bg = 2131232144;
    public static final int shape_welfare_un_sign_in_bg = 2131232145;

    public static final int shape_white_dot = 2131232146;

    public static final int share_btn_qq = 2131232147;
    public static final int share_btn_timeline = 2131232148;
    public static final int share_btn_wechat = 2131232149;

    public static final int share_button_qzone = 2131232150;
    public static final int share_cancel_icon = 2131232151;

    public static final int share_dialog_cancel_background = 2131232152;

    public static final int share_download_icon = 2131232153;
    public static final int share_download_icon_press = 2131232154;

    /**
     * 2131232155 is skipped between share_download_icon_press and this entry.
     */
    public static final int show_film_tv_bg = 2131232156;

    public static final int show_new_message_tips = 2131232157;

    public static final int show_new_version_tips = 2131232158;
    public static final int skin_back_to_default_btn_selector = 2131232159;

    public static final int skin_change_btn_selected = 2131232160;

    public static final int skin_change_btn_selector = 2131232161;

    public static final int skin_preview_bg = 2131232162;

    public static final int skin_tips_close_btn_selector = 2131232163;

    public static final int slideshow_choosepic_item_bg_pressed = 2131232164;

    public static final int slideshow_choosepic_item_bg_selector = 2131232165;

    public static final int small_logo_square = 2131232166;
    public static final int small_program_view_bg = 2131232167;
    public static final int small_program_view_bg_dark = 2131232168;
    public static final int small_video_next_button = 2131232169;

    public static final int sound_icon = 2131232170;
    public static final int sound_press_icon = 2131232171;

    public static final int special_card_share_content_bg = 2131232172;

    public static final int special_card_share_date_slash = 2131232173;

    public static final int special_card_share_focus_big_image_title_bg = 2131232174;

    public static final int special_card_share_top_icon_focus = 2131232175;

    public static final int special_card_share_top_icon_hotspot = 2131232176;

    public static final int special_default_banner = 2131232177;

    public static final int special_list_header_abstract_arrow = 2131232178;

    public static final int special_list_header_abstract_bg = 2131232179;

    public static final int special_list_header_bottom_bg = 2131232180;

    public static final int special_list_header_top_bg = 2131232181;

    public static final int special_list_sharing_bottom_shadow = 2131232182;

    public static final int special_share_footer_left_line = 2131232183;

    public static final int special_share_footer_right_line = 2131232184;

    public static final int special_share_logo_grey = 2131232185;

    public static final int special_share_logo_normal = 2131232186;

    public static final int special_share_poster_bg_grey = 2131232187;

    public static final int special_share_poster_bg_normal = 2131232188;
    /**
     * The digit drawables are consecutive, so the drawable for digit d (0 to 9) is sport_0_white +
     * d. For example, 7 gives 2131232189 + 7 = 2131232196, which is sport_7_white. The caller must
     * keep d within 0 to 9. An offset of 10 gives sport_blank_white, and anything larger gives
     * unrelated drawables.
     */
    public static final int sport_0_white = 2131232189;
    public static final int sport_1_white = 2131232190;
    public static final int sport_2_white = 2131232191;
    public static final int sport_3_white = 2131232192;
    public static final int sport_4_white = 2131232193;
    public static final int sport_5_white = 2131232194;

    public static final int sport_6_white = 2131232195;
    public static final int sport_7_white = 2131232196;
    public static final int sport_8_white = 2131232197;
    public static final int sport_9_white = 2131232198;
    /**
     * Sits directly after sport_9_white at sport_0_white + 10. An offset of 10 therefore yields
     * this blank digit, not an error.
     */
    public static final int sport_blank_white = 2131232199;
    public static final int star_media_header_bottom_bg = 2131232200;
    public static final int startup_view_allow_selector = 2131232201;
    public static final int startup_view_deny_selector = 2131232202;
    public static final int sub_channel_common_avatar_bg = 2131232203;
    public static final int sub_channel_red_avatar_bg = 2131232204;
    public static final int subscribe = 2131232205;
    public static final int subscribe_gray_bg = 2131232206;
    public static final int subscribe_red_bg = 2131232207;
    public static final int sv_channel_bottom_gradient = 2131232208;
    public static final int sv_channel_card_dislike = 2131232209;
    public static final int sv_tab_red_dot = 2131232210;
    public static final int sv_tag_video_count_bg = 2131232211;
    public static final int sv_video_card_info_bg = 2131232212;
    public static final int sys_msg_video_bg = 2131232213;

    /**
     * 2131232214 is skipped before this entry.
     */
    public static final int tab_icon_book_nor = 2131232215;
    public static final int tab_icon_book_selected = 2131232216;
    public static final int tab_icon_lovelife_nor = 2131232217;
    public static final int tab_icon_lovelife_selected = 2131232218;
    public static final int tab_icon_xiaoshipin_nor = 2131232219;
    public static final int tab_icon_xiaoshipin_selected = 2131232220;
    public static final int tabbar_btn_add = 2131232221;
    public static final int tabbar_icon_guanzhu_nor = 2131232222;
    public static final int tabbar_icon_guanzhu_selected = 2131232223;
    public static final int tabbar_icon_kuaibao_nor = 2131232224;
    public static final int tabbar_icon_mine_nor = 2131232225;
    public static final int tabbar_icon_mine_selected = 2131232226;
    public static final int tabbar_icon_notlogin_nor = 2131232227;

    public static final int tabbar_icon_notlogin_selected = 2131232228;

    public static final int tabbar_icon_refresh_selected = 2131232229;
    public static final int tabbar_icon_video_nor = 2131232230;
    public static final int tabbar_icon_video_selected = 2131232231;
    public static final int tag_text_view_border_focused = 2131232232;
    public static final int tencent_icon = 2131232233;
    public static final int tencent_video_icon = 2131232234;
    public static final int test_web_video_icon = 2131232235;
    public static final int text_pink_black_color_selector = 2131232236;
    public static final int text_select_handle_left = 2131232237;
    public static final int text_select_handle_right = 2131232238;
    public static final int theme_progress_blue_fg_normal = 2131232239;
    public static final int timeline_single_content_bg = 2131232240;
    public static final int timeline_single_date_header_icon = 2131232241;
    public static final int timeline_single_date_header_icon_small = 2131232242;
    public static final int tips_audio_record_bg = 2131232243;
    public static final int tips_comment_black = 2131232244;
    public static final int tips_icon_happy = 2131232245;

    public static final int tips_icon_light = 2131232246;

    public static final int tips_icon_success_new = 2131232247;
    public static final int tips_icon_unhappy = 2131232248;
    public static final int tips_icon_wzry_close_nor = 2131232249;
    public static final int tips_icon_wzry_close_press = 2131232250;

    public static final int tips_pic_shuangji = 2131232251;
    public static final int tips_toast_bg = 2131232252;
    public static final int tips_toast_bg_strong = 2131232253;
    public static final int title_back_btn = 2131232254;
    public static final int title_back_btn_white = 2131232255;
    public static final int title_click_bg = 2131232256;
    public static final int title_press_icon = 2131232257;
    public static final int title_share_btn = 2131232258;
    public static final int title_share_btn_bg = 2131232259;
    public static final int title_share_btn_image_bg = 2131232260;
    public static final int title_share_btn_white = 2131232261;
    public static final int title_tip_bg = 2131232262;

    public static final int titlebar_btn_back_nor = 2131232263;

    public static final int titlebar_btn_back_press = 2131232264;
    public static final int titlebar_btn_backwhite_nor = 2131232265;
    public static final int titlebar_btn_bar_back_disable = 2131232266;
    public static final int titlebar_btn_more_press = 2131232267;
    public static final int titlebar_btn_morewhite_nor = 2131232268;
    public static final int tixing_txtsize = 2131232269;

    public static final int tixing_yinliangjindu = 2131232270;
    public static final int tl_dailingquhongbao = 2131232271;
    public static final int tl_discover_bg = 2131232272;
    public static final int tl_lingquhongbao = 2131232273;
    public static final int tl_pic_music_loading = 2131232274;
    public static final int tl_swipe_guide_view_bg = 2131232275;
    public static final int tl_tab_refresh_guide_icon = 2131232276;
    public static final int tl_young_image_mask = 2131232277;
    public static final int toast_channel_intelligent = 2131232278;
    public static final int toast_pindao = 2131232279;
    public static final int toolbar = 2131232280;

    public static final int tooltip_frame_dark = 2131232281;
    public static final int tooltip_frame_light = 2131232282;
    /**
     * The names are sorted as text, so top10 sorts between top1 and top2 and takes the value after
     * top1. Adding n - 1 to top1 only works for n = 1. For n = 2, 2131232283 + 1 = 2131232284,
     * which is top10, not top2.
     */
    public static final int top1 = 2131232283;
    public static final int top10 = 2131232284;
    /**
     * From here, topN for N in 2..9 is top2 + (N - 2). For example, top9 is 2131232285 + 7 =
     * 2131232292. top1 and top10 sit before this run and are not reached by the formula.
     */
    public static final int top2 = 2131232285;
    public static final int top3 = 2131232286;
    public static final int top4 = 2131232287;

    public static final int top5 = 2131232288;
    public static final int top6 = 2131232289;
    public static final int top7 = 2131232290;
    public static final int top8 = 2131232291;
    public static final int top9 = 2131232292;
    public static final int top_index_stroke_bg = 2131232293;
    public static final int top_index_stroke_bg_v2 = 2131232294;
    public static final int top_shadow_bg = 2131232295;
    public static final int topic_pk_blue = 2131232296;
    public static final int topic_pk_red = 2131232297;
    public static final int topic_pk_say_more_bg = 2131232298;
    public static final int translucent_background = 2131232299;

    /**
     * transparent, transparent_icon, transparent_pic and transparent_pic_240 are distinct values,
     * even though their names look alike. Code that compares ids must check for each one it
     * accepts.
     */
    public static final int transparent = 2131232300;
    public static final int transparent_icon = 2131232301;
    public static final int transparent_pic = 2131232302;
    public static final int transparent_pic_240 = 2131232303;
    public static final int transparent_place_holder_for_radar = 2131232304;
    public static final int tv_daoliu_bg = 2131232305;
    /**
     * The two refresh-result drawables are adjacent, fail at 2131232306 and success at 2131232307.
     * Their order comes from the alphabetical sort, not from their meaning.
     */
    public static final int uifw_recycler_refresh_fail = 2131232306;
    public static final int uifw_recycler_refresh_suc = 2131232307;
    public static final int uifw_theme_checkbox_off_fg_normal = 2131232308;
    public static final int uifw_theme_checkbox_on_fg_normal = 2131232309;
    public static final int uifw_theme_scrollbar_vertical_fg_normal = 2131232310;
    public static final int unlike_btn_reason_bg = 2131232311;
    /**
     * This is the last and highest value in the class, at 2131232312. Any new name that sorts
     * after unsubscribe would continue the sequence from here.
     */
    public static final int unsubscribe = 2131232312;
    
        /**
         * These eight fields have no initializer, so they are not compile-time constants. Every
         * read goes through the field at run time, and the first read runs the static block of
         * DrawableIds. Because they are not constants, they cannot be used as case labels in a
         * switch or as annotation arguments. A caller that needs that must use one of the
         * initialized entries instead.
         */
        /**
         * From here on every entry has an initializer, so each is a compile-time constant. javac
         * copies the value into every class that reads it. Changing a number here does not reach
         * callers that were already compiled until they are rebuilt. Reading one of these never
         * triggers the static block.
         */
        public static final int unsubscribe_white = 2131232313;
        public static final int upgrade_close = 2131232314;
        public static final int upgrade_logo = 2131232315;
        public static final int upgrade_progress_bar_background = 2131232316;
        public static final int upgrade_progress_bg = 2131232317;
        public static final int upgrade_progress_style = 2131232318;
        public static final int upgrade_small_icon = 2131232319;
        public static final int upsdk_btn_emphasis_normal_layer = 2131232320;
        public static final int upsdk_cancel_normal = 2131232321;
        public static final int upsdk_cancel_pressed = 2131232322;
        public static final int upsdk_third_download_bg = 2131232323;
        public static final int upsdk_update_all_button = 2131232324;
        public static final int user_detail_list_divider = 2131232325;
        public static final int user_message_cell_audio_play_bg = 2131232326;
        public static final int user_msg_audio_play_selector = 2131232327;
        public static final int user_msg_audio_stop_selector = 2131232328;
        public static final int vedio_icon_speed_nor = 2131232329;
        public static final int vedio_icon_speed_press = 2131232330;
        public static final int vertical_cell_bg_selector = 2131232331;
        public static final int vertical_search_titlebar_btn_back = 2131232332;
        public static final int vertical_search_words_bg = 2131232333;
        public static final int video_adjust_progress_bk = 2131232334;
        public static final int video_adjust_progressbar_color = 2131232335;
        public static final int video_album_title_bar_bg = 2131232336;
        public static final int video_blackfloor = 2131232337;
        public static final int video_btn_play = 2131232338;
        public static final int video_controller_sound = 2131232339;
        public static final int video_controller_title = 2131232340;
        public static final int video_cover_btn_background = 2131232341;
        public static final int video_default_image = 2131232342;
        public static final int video_default_image_black = 2131232343;
        public static final int video_definition_background = 2131232344;
        public static final int video_detail_comment_input_view_bg = 2131232345;
        public static final int video_detail_playbtn_bg = 2131232346;
        public static final int video_full_screen_post_view_bg = 2131232347;
        public static final int video_function_bar_left_tag_gradient_bg = 2131232348;
        public static final int video_icon_bg = 2131232349;
        public static final int video_icon_default_head = 2131232350;
        public static final int video_icon_heart_big = 2131232351;
        public static final int video_icon_pause_nor = 2131232352;
        public static final int video_icon_pause_press = 2131232353;
        public static final int video_icon_play = 2131232354;
        public static final int video_icon_redpause_nor = 2131232355;
        public static final int video_icon_redpause_press = 2131232356;
        public static final int video_icon_redplay = 2131232357;
        public static final int video_icon_redplay_press = 2131232358;
        public static final int video_list_icon_gif_nor_icon_heart_shadow = 2131232359;
        public static final int video_live_icon = 2131232360;
        public static final int video_orientation_lock_selector = 2131232361;
        public static final int video_orientation_unlock_selector = 2131232362;
        public static final int video_play_btn = 2131232363;
        public static final int video_play_btn_selector = 2131232364;
        public static final int video_play_small_btn = 2131232365;
        public static final int video_playcount_duration_bg = 2131232366;
        public static final int video_share_tips_view_bg = 2131232367;
        public static final int video_share_tips_view_bg2 = 2131232368;
        public static final int video_stop_icon = 2131232369;
        public static final int video_stop_press_icon = 2131232370;
        public static final int video_thumbnail_btn_fullscreen_nor = 2131232371;
        public static final int video_thumbnail_btn_fullscreen_press = 2131232372;
        public static final int video_thumbnail_btn_pause_nor = 2131232373;
        public static final int video_thumbnail_btn_pause_press = 2131232374;
        public static final int video_thumbnail_btn_play_nor = 2131232375;
        public static final int video_thumbnail_btn_play_press = 2131232376;
        public static final int video_thumbnail_fullscreen_btn_selector = 2131232377;
        public static final int video_thumbnail_pause_btn_selector = 2131232378;
        public static final int video_thumbnail_play_btn_selector = 2131232379;
        public static final int video_title_linear_gradient = 2131232380;
        public static final int video_tl_more_selector = 2131232381;
        public static final int video_volume_guid_icon = 2131232382;
        public static final int video_welfare_tip = 2131232383;
        public static final int view_expression_layout_item = 2131232384;
        public static final int view_now_bg = 2131232385;
        public static final int view_rcm_tags_feecback_item_bg_selector = 2131232386;
        /**
         * The values jump from 2131232386 to 2131232390 at this point. Code that walks these ids
         * by adding an offset would land on values that no name in this list carries.
         */
        public static final int view_rcm_tags_feecback_item_tl_bg_selector = 2131232390;
        public static final int view_rcm_tags_feecback_item_txt_selector = 2131232391;
        public static final int viewpager_margin_color = 2131232392;
        public static final int voice = 2131232393;
        /**
         * Each plain voice_playing entry is followed by its _black variant. So voice_playing_1
         * (2131232394) and voice_playing_2 (2131232396) are two apart, not one. Stepping from one
         * frame to the next by adding 1 gives the _black variant instead.
         */
        public static final int voice_playing_1 = 2131232394;
        public static final int voice_playing_1_black = 2131232395;
        public static final int voice_playing_2 = 2131232396;
        public static final int voice_playing_2_black = 2131232397;
        public static final int voice_playing_3 = 2131232398;
        public static final int voice_playing_3_black = 2131232399;
        public static final int voice_playing_4 = 2131232400;
        public static final int voice_playing_4_black = 2131232401;
        public static final int volume_lv2 = 2131232402;
        public static final int vote_bar_drawable = 2131232403;
        public static final int vote_btn_submit_selector = 2131232404;
        public static final int vote_invalid_name = 2131232405;
        public static final int vote_item_btn_a = 2131232406;
        public static final int vote_item_btn_b = 2131232407;
        public static final int vote_options_select = 2131232408;
        public static final int vote_options_selected = 2131232409;
        public static final int vote_right = 2131232410;
        public static final int vote_right_result = 2131232411;
        public static final int vote_thanks = 2131232412;
        public static final int vote_wrong = 2131232413;

        /**
         * The values jump from 2131232413 to 2131232425 at this point, eleven values with no name
         * here.
         */
        public static final int web_bar_back_btn_selector = 2131232425;
        public static final int web_bar_bg = 2131232426;
        public static final int web_bar_forward_btn_selector = 2131232427;
        public static final int web_bar_forward_disable = 2131232428;
        public static final int web_bar_forward_normal = 2131232429;
        public static final int web_bar_forward_press = 2131232430;
        public static final int web_bar_refresh_btn_selector = 2131232431;
        public static final int web_bar_refresh_noraml = 2131232432;
        public static final int web_bar_refresh_press = 2131232433;
        public static final int web_open_browser = 2131232434;
        public static final int webview_progress_style = 2131232435;
        public static final int weibo_button_checked_normal = 2131232436;
        public static final int weibo_button_circle01_normal = 2131232437;
        public static final int weibo_button_circle02_normal = 2131232438;
        public static final int weibo_button_photos_reverse_direction_normal = 2131232439;
        public static final int weibo_button_photos_reverse_direction_press = 2131232440;
        public static final int weibo_button_select_normal = 2131232441;
        public static final int weibo_button_shoot_normal = 2131232442;
        public static final int weibo_button_take_photos_closed_normal = 2131232443;
        public static final int weibo_button_take_photos_closed_press = 2131232444;
        public static final int weibo_button_take_photos_normal = 2131232445;
        public static final int weibo_camera_foreground_selector = 2131232446;
        public static final int weibo_gird_confirm_button_selector = 2131232447;
        public static final int weibo_grid_video_item_duration_bg = 2131232448;
        public static final int weibo_icon_bubble_red = 2131232449;
        public static final int weibo_icon_picture_big_default = 2131232450;
        public static final int weibo_icon_picture_default = 2131232451;
        public static final int weibo_icon_shoot_white = 2131232452;
        public static final int weibo_preview_button_selector = 2131232453;
        public static final int weibo_select_image_check_box_button = 2131232454;
        public static final int weibo_take_photo_camera_direction_reverse_selector = 2131232455;
        public static final int weibo_take_photo_exit_selector = 2131232456;
        public static final int weibosdk_common_shadow_top = 2131232457;
        public static final int weibosdk_empty_failed = 2131232458;
        public static final int welfare_ball_close_icon = 2131232459;
        public static final int welfare_ball_new_icon = 2131232460;
        public static final int welfare_can_not_sign_in_normal_status = 2131232461;
        public static final int welfare_custom_icon = 2131232462;
        public static final int welfare_float_view_red_packet = 2131232463;
        public static final int welfare_reward_gold_icon = 2131232464;
        public static final int welfare_sign_in_normal_status = 2131232465;
        public static final int welfare_sign_in_tl = 2131232466;
        public static final int welfare_sign_in_wechat = 2131232467;
        public static final int welfare_small_gold_icon = 2131232468;
        public static final int welfare_switch_tip = 2131232469;
        public static final int welfare_un_sign_in_normal_status = 2131232470;
        public static final int welfare_un_sign_in_special_status = 2131232471;
        /**
         * The eight numbered entries hold consecutive values, from 2131232472 for
         * white_circle_00000 to 2131232479 for white_circle_00007. The offset from
         * white_circle_00000 equals the number in the name only while no entry is inserted between
         * them.
         */
        public static final int white_circle_00000 = 2131232472;
        public static final int white_circle_00001 = 2131232473;
        public static final int white_circle_00002 = 2131232474;
        public static final int white_circle_00003 = 2131232475;
        public static final int white_circle_00004 = 2131232476;
        public static final int white_circle_00005 = 2131232477;
        public static final int white_circle_00006 = 2131232478;
        public static final int white_circle_00007 = 2131232479;
        public static final int white_drawable = 2131232480;
        public static final int widget_normal_video_controller_bottombar_bg = 2131232481;
        public static final int widget_normal_video_controller_topbar_bg = 2131232482;
        public static final int world_cup_default = 2131232483;
        public static final int writing_comment_input_bg = 2131232484;


        /**
         * Values continue without a gap from writing_comment_input_bg (2131232484) to this entry
         * (2131232485).
         */
        public static final int writing_comment_number_bg = 2131232485;
        public static final int x5_text_select_holder = 2131232486;
        public static final int x5_text_select_holder_night = 2131232487;
        /**
         * The values jump from 2131232487 to 2131232516 at this point, so the ids are not
         * contiguous across this boundary.
         */
        public static final int xiaoshipin_toast_bg_black = 2131232516;
        public static final int xiaoshipin_toast_bg_black2 = 2131232517;
        public static final int zhanweitu = 2131232518;
        public static final int zhibo_icon_hua_001_nor = 2131232519;
        public static final int zhibo_icon_hua_002_nor = 2131232520;
        public static final int zhibo_icon_love_001_nor = 2131232521;
        public static final int zhibo_icon_love_002_nor = 2131232522;
        public static final int zhibo_icon_love_003_nor = 2131232523;
        public static final int zhibo_icon_love_004_nor = 2131232524;
        public static final int zhibo_icon_love_005_nor = 2131232525;
        public static final int zhibo_icon_star_001_nor = 2131232526;
        public static final int zhibo_icon_star_002_nor = 2131232527;
        public static final int zhibo_icon_star_003_nor = 2131232528;
        public static final int zhibo_icon_tutu_001_nor = 2131232529;
        public static final int zhibo_icon_vedio = 2131232530;
        public static final int zhibo_icon_xiong_001_nor = 2131232531;
        public static final int zhuanti_top_index_solid_bg = 2131232532;
        public static final int zhuanti_top_index_solid_bg_v2 = 2131232533;
        public static final int zhuti_pic_name_left = 2131232534;
        public static final int zhuti_pic_name_right = 2131232535;
        public static final int zt_audio_guide = 2131232536;
        public static final int zt_audio_play_bg = 2131232537;
        public static final int zt_float_audio_controller_bg = 2131232538;

        static {
            // Each blank final above must be assigned exactly once here. Leaving one out, or
            // assigning it twice, fails compilation. The values rise with the names, from
            // 2131230926 up to 2131231746 for partner. All of them stay below unsubscribe_white
            // (2131232313), which keeps the whole list ascending. Giving these fields initializers
            // instead would make them constants inlined into callers, with the rebuild rule noted
            // above.
            card_item_background = 2131230926;
            dislike_frame = 2131231120;
            gray_radius_corner_selector = 2131231251;
            just_watch_from_clipboard_line_left = 2131231418;
            just_watch_from_clipboard_line_right = 2131231419;
            list_search_bar_bg = 2131231501;
            list_tag_selector = 2131231509;
            partner = 2131231746;
        }
    }

    /**
     * Holds int identifiers grouped into nested classes; the values are plain int literals, and
     * nothing in this file checks them against anything else. A renamed or renumbered field compiles
     * as long as the name stays unique in its class. Lookups that depend on the number then get the
     * new value.
     */

    /**
     * 资源 ID 类
     */

    /**
     * Holder for drawable resource numbers, one int per drawable name, reached only through the static
     * nested class. The class is final, so no subclass can add to it or hide these names.
     */

    /**
     * Holds the card drawable identifiers as plain int constants. Nothing in it is created or changed
     * at run time, so callers read them as CardResources.DrawableIds.name.
     */
 // end of DrawableIds

    /**
     * Dimension ids, listed by name, with values rising in the same order. They sit in a separate
     * numeric range, starting at 2131165186. That range lies well below the drawable values, so an
     * id from one class never equals one from the other. This class has its own initialization,
     * independent of DrawableIds.
     */
    public static final class Dimen {
        /**
         * T5 and T7 are initialized constants, 2131165186 and 2131165188, two apart.
         */
        public static final int T5 = 2131165186;
        public static final int T6;
        public static final int T7 = 2131165188;
        /**
         * The abc_ entries run consecutively from 2131165190 to 2131165267, one per name, with no
         * gaps.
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
         * The activity_about entries continue straight on from the last abc_ value: 2131165267 is
         * followed by 2131165268.
         */
        public static final int activity_about_copy_serial_height = 2131165268;
        public static final int activity_about_copy_serial_margin_bottom = 2131165269;
        public static final int activity_about_copy_serial_text_size = 2131165270;
        public static final int activity_about_copy_serial_width = 2131165271;
        public static final int activity_about_copyright_margin_bottom = 2131165272;
        public static final int activity_about_copyright_text_size = 2131165273;
        public static final int activity_about_privacy_license_divider_height = 2131165274;
        public static final int activity_about_privacy_license_divider_width = 2131165275;
        public static final int activity_about_privacy_license_margin_bottom = 2131165276;
        public static final int activity_about_privacy_license_margin_left = 2131165277;
        public static final int activity_about_privacy_license_text_size = 2131165278;
        public static final int activity_about_serial_margin_bottom = 2131165279;
        public static final int activity_about_serial_text_size = 2131165280;
        public static final int activity_about_tencent_icon_margin_bottom = 2131165281;
        public static final int activity_about_uid_margin_bottom = 2131165282;
        public static final int activity_about_uid_text_size = 2131165283;
        /**
         * The values jump from 2131165283 to 2131165285 at this point.
         */
        public static final int activity_login_btn_text_size = 2131165285;
        public static final int activity_login_input_height = 2131165286;
        public static final int activity_login_input_text_size = 2131165287;
        /**
         * The values jump from 2131165287 to 2131165289 at this point.
         */
        public static final int ad_detail_view_big_margin = 2131165289;
        public static final int ad_detail_view_little_margin = 2131165290;
        public static final int ad_list_item_bar_btn_text_size = 2131165291;
        public static final int ad_list_item_bar_margin_top = 2131165292;
        public static final int ad_stream_download_appname = 2131165293;
        public static final int ad_stream_download_speed = 2131165294;
        public static final int ad_stream_download_tag = 2131165295;
        public static final int ad_stream_download_tips = 2131165296;
        public static final int advert_divider_text_size = 2131165297;
        public static final int advertise_name_margin_left_icon = 2131165298;
        public static final int advertise_name_text = 2131165299;
        public static final int advertise_view_margin = 2131165300;
        /**
         * The values jump from 2131165300 to 2131165303 at this point.
         */
        public static final int answer_content_bottom_margin = 2131165303;
        /**
         * The values jump from 2131165303 to 2131165311 at this point, seven values with no name
         * in this list.
         */
        public static final int audio_publish_btn_wrapper_height = 2131165311;
        public static final int audio_publish_btn_wrapper_margin_bottom = 2131165312;
        public static final int audio_publish_btn_wrapper_margin_top = 2131165313;
        public static final int audio_publish_general_text_size = 2131165314;
        public static final int audio_publish_large_counting_down_margin_bottom = 2131165315;
        public static final int audio_publish_large_text_size = 2131165316;
        public static final int audio_publish_padding_end = 2131165317;
        public static final int audio_publish_padding_side = 2131165318;
        public static final int audio_publish_time_left_tip_margin_top = 2131165319;
        public static final int author_reply_content_left_right_margin = 2131165320;
        /**
         * From here the entries run consecutively, one value per name, through
         * channel_list_item_rightimge_height1 (2131165377).
         */
        public static final int baike_more_detail_drawable_padding = 2131165321;
        public static final int baike_normal_text_size = 2131165322;
        public static final int baike_pic_height = 2131165323;
        public static final int baike_text_line_spacing_extra = 2131165324;
        public static final int button_close_height = 2131165325;
        public static final int button_close_height_multi_same = 2131165326;
        public static final int button_close_width = 2131165327;
        public static final int button_close_width_multi_same = 2131165328;
        public static final int button_download_radius = 2131165329;
        public static final int button_download_radius_multi_same = 2131165330;
        public static final int button_feeds_download_radius = 2131165331;
        public static final int camera_preview_btn_margin_top = 2131165332;
        public static final int camera_preview_text_margin_top = 2131165333;
        public static final int cardview_compat_inset_shadow = 2131165334;
        public static final int change_city_tips_padding_top = 2131165335;
        public static final int channel_add_city_item_height = 2131165336;
        public static final int channel_add_city_item_located_drawable_padding = 2131165337;
        public static final int channel_add_city_item_padding_left = 2131165338;
        public static final int channel_add_item_add_btn_size = 2131165339;
        public static final int channel_add_item_new_icon_margin = 2131165340;
        public static final int channel_add_title_item_height = 2131165341;
        public static final int channel_bar_bottom_divider = 2131165342;
        public static final int channel_bar_bottom_indicator_height = 2131165343;
        public static final int channel_bar_bottom_indicator_width = 2131165344;
        public static final int channel_bar_item_margin = 2131165345;
        public static final int channel_bar_item_margin_new = 2131165346;
        public static final int channel_bar_new_layout_text_size = 2131165347;
        public static final int channel_bar_new_layout_text_size_rss = 2131165348;
        public static final int channel_bar_new_layout_text_size_rss_new = 2131165349;
        public static final int channel_bar_selected_bg_padding = 2131165350;
        public static final int channel_bar_text_margin_top = 2131165351;
        public static final int channel_bar_text_margin_top_increase = 2131165352;
        public static final int channel_category_red_dot_size = 2131165353;
        public static final int channel_function_bar_height = 2131165354;
        public static final int channel_function_bar_icon_lottie_size = 2131165355;
        public static final int channel_function_bar_icon_size = 2131165356;
        public static final int channel_function_bar_inner_big_margin = 2131165357;
        public static final int channel_function_bar_inner_small_margin = 2131165358;
        public static final int channel_function_text_line_spacing_extra = 2131165359;
        public static final int channel_group_divider_height = 2131165360;
        public static final int channel_item_divider_height = 2131165361;
        /**
         * The marginHor, paddingTop and textSize spellings in these names differ in style from the
         * underscore names around them. Code refers to them exactly as written.
         */
        public static final int channel_list_item_big_image_paddingBottom = 2131165362;
        public static final int channel_list_item_big_image_video_icon_size = 2131165363;
        public static final int channel_list_item_big_image_video_size = 2131165364;
        public static final int channel_list_item_divider_marginHor = 2131165365;
        public static final int channel_list_item_function_bar_btn_marginHor = 2131165366;
        public static final int channel_list_item_function_bar_height = 2131165367;
        public static final int channel_list_item_info_bar_textSize = 2131165368;
        public static final int channel_list_item_inner_marginHor = 2131165369;
        public static final int channel_list_item_marginHor = 2131165370;
        public static final int channel_list_item_new_divider_height = 2131165371;
        public static final int channel_list_item_new_divider_text_size = 2131165372;
        public static final int channel_list_item_new_divider_top_line_height = 2131165373;
        public static final int channel_list_item_opt_layout_height = 2131165374;
        public static final int channel_list_item_paddingTop = 2131165375;
        public static final int channel_list_item_rightimge_height = 2131165376;
        public static final int channel_list_item_rightimge_height1 = 2131165377;
    
        /**
         * Within a run, the values rise by one per field in declaration order: 2131165378,
         * 2131165379, then 2131165380 for the three rightimge fields. The value identifies a
         * dimension resource and is not itself a length. It has to be resolved through a resource
         * lookup before it can size anything.
         */
        public static final int channel_list_item_rightimge_height_ad         = 2131165378;
        public static final int channel_list_item_rightimge_width             = 2131165379;
        public static final int channel_list_item_rightimge_width1            = 2131165380;
        public static final int channel_list_item_small_textSize              = 2131165381;
        public static final int channel_list_item_three_photo_marginHor;
        public static final int channel_list_item_title_lineSpacingExtra      = 2131165383;
        public static final int channel_list_item_title_marginBottom          = 2131165384;
        public static final int channel_list_item_title_textSize              = 2131165385;
        public static final int channel_list_view_item_height                 = 2131165387;
        public static final int channel_list_view_item_text                   = 2131165388;
        public static final int channel_list_view_item_width                  = 2131165389;
        public static final int channel_pink_guide_button_height              = 2131165390;
        public static final int channel_pink_guide_button_left_right_padding  = 2131165391;
        public static final int channel_pink_guide_button_radius              = 2131165392;
        public static final int channel_pink_guide_button_top_bottom_padding  = 2131165393;
        public static final int channel_pink_guide_font_size                  = 2131165394;
        public static final int channel_pink_guide_height                     = 2131165395;
        public static final int channel_pink_guide_icon_size                  = 2131165396;
        public static final int channel_pink_guide_left_padding               = 2131165397;
        public static final int channel_pink_guide_margin_between_text_and_button = 2131165398;
        public static final int channel_pink_guide_right_padding              = 2131165399;
        public static final int channel_pink_guide_text_bottom_margin         = 2131165400;
        public static final int channel_pink_guide_text_top_margin            = 2131165401;
        public static final int channel_secondary_view_top_margin             = 2131165402;
        public static final int channel_sepcial_title_padding_bottom          = 2131165403;
        public static final int channel_sepcial_title_padding_top             = 2131165404;
        public static final int channel_special_block_bg_radius               = 2131165405;
        public static final int channel_special_block_bg_shadow_padding_big   = 2131165406;
        public static final int channel_special_block_bg_shadow_padding_medium = 2131165407;
        public static final int channel_special_block_bg_shadow_padding_small  = 2131165408;
        public static final int channel_special_block_horizontal_bottom_tags_height         = 2131165409;
        public static final int channel_special_block_horizontal_function_bar_right_margin = 2131165410;
        public static final int channel_special_block_horizontal_image_height             = 2131165411;
        /**
         * The plain field and its _b twin hold distinct ids, 2131165411 and 2131165412. Passing
         * one where the other is expected resolves to a different resource.
         */
        public static final int channel_special_block_horizontal_image_height_b           = 2131165412;
        public static final int channel_special_block_horizontal_image_width              = 2131165413;
        public static final int channel_special_block_horizontal_item_height              = 2131165414;
        /**
         * The item height pair follows the same pattern: 2131165414 without the suffix and
         * 2131165415 with _b.
         */
        public static final int channel_special_block_horizontal_item_height_b            = 2131165415;
        public static final int channel_special_block_horizontal_item_width               = 2131165416;
        /**
         * The item width pair does too, with 2131165416 and 2131165417. Each _b field directly
         * follows its unsuffixed partner, because the suffix sorts right after the shorter name.
         */
        public static final int channel_special_block_horizontal_item_width_b             = 2131165417;
        public static final int channel_special_block_horizontal_list_decoration_size     = 2131165418;
        public static final int channel_special_block_horizontal_padding_big              = 2131165419;
        public static final int channel_special_block_horizontal_padding_medium           = 2131165420;
        public static final int channel_special_block_horizontal_padding_medium_small     = 2131165421;
        public static final int channel_special_block_horizontal_padding_small            = 2131165422;
        public static final int channel_special_calendar_radius               = 2131165423;
        public static final int channel_special_footer_icon_size              = 2131165424;
        public static final int channel_special_footer_layout_height          = 2131165425;
        public static final int channel_special_footer_layout_textSize        = 2131165426;
        public static final int channel_special_footer_margin_between_text_icon = 2131165427;
        public static final int channel_special_footer_margin_bottom          = 2131165428;
        public static final int channel_special_footer_margin_top             = 2131165429;
        /**
         * The ids are not contiguous. This field is 2131165431, while the last channel entry above
         * is 2131165429, and no field in this class holds the value between them. Look each id up
         * by its field name; never derive one by adding an offset to another.
         */
        public static final int comment_action_bar_text_size                  = 2131165431;
        public static final int comment_author_reply_inner_padding            = 2131165432;
        public static final int comment_author_reply_inner_top_padding        = 2131165433;
        public static final int comment_content_layout_operate_text_size      = 2131165434;
        public static final int comment_content_parent_left_right_margin      = 2131165435;
        public static final int comment_content_parent_left_right_padding     = 2131165436;
        public static final int comment_content_text_left_padding             = 2131165437;
        public static final int comment_content_text_line_spaceing            = 2131165438;
        public static final int comment_empty_comment_num_margin_top          = 2131165439;
        public static final int comment_empty_margin_side                     = 2131165440;
        public static final int comment_empty_tip_text_size                   = 2131165441;
        public static final int comment_empty_title_margin_bottom             = 2131165442;
        public static final int comment_empty_title_margin_top                = 2131165443;
        public static final int comment_empty_title_underline_height          = 2131165444;
        public static final int comment_empty_title_underline_width           = 2131165445;
        public static final int comment_list_advert_item_margin_top           = 2131165446;
        public static final int comment_list_advert_item_sofa_text_size       = 2131165447;
        public static final int comment_list_advert_item_tag_falg_text_size   = 2131165448;
        public static final int comment_list_advert_item_text_height          = 2131165449;
        public static final int comment_list_group_map_section_item_text_size = 2131165450;
        public static final int comment_list_group_section_text_size          = 2131165451;
        /**
         * The bottom margin pair follows the same alphabetical rule. margin_bottom gets 2131165452
         * and margin_top gets 2131165453.
         */
        public static final int comment_list_item_bottom_margin_bottom        = 2131165452;
        public static final int comment_list_item_bottom_margin_top           = 2131165453;
        public static final int comment_list_item_comment_content_margin_bottom = 2131165454;
        public static final int comment_list_item_comment_content_margin_top  = 2131165455;
        public static final int comment_list_item_content_left_margin         = 2131165456;
        public static final int comment_list_item_content_text_size           = 2131165457;
        public static final int comment_list_item_extra_info_text_size        = 2131165458;
        public static final int comment_list_item_foot_margin_top             = 2131165459;
        public static final int comment_list_item_location_time_text_size     = 2131165460;
        public static final int comment_list_item_other_extra_info_text_size  = 2131165461;
        public static final int comment_list_item_reply_margin_left           = 2131165462;
        public static final int comment_list_item_reply_margin_right          = 2131165463;
        public static final int comment_list_item_reply_padding               = 2131165464;
        public static final int comment_list_item_up_icon_padding_bottom      = 2131165465;
        public static final int comment_list_item_up_num_text_size            = 2131165466;
        public static final int comment_list_item_user_bigv_width_height      = 2131165467;
        public static final int comment_list_item_user_icon_radius            = 2131165468;
        public static final int comment_list_item_user_icon_width_height      = 2131165469;
        public static final int comment_list_item_user_name_left_margin       = 2131165470;
        public static final int comment_list_item_user_qie_icon_width_height  = 2131165471;
        public static final int comment_list_reply_see_more_text_size         = 2131165472;
        public static final int comment_list_reply_text_size                  = 2131165473;
        public static final int comment_location_left_margin                  = 2131165474;
        public static final int comment_location_right_margin                 = 2131165475;
        public static final int comment_num_margin_left                       = 2131165476;
        public static final int comment_num_margin_right                      = 2131165477;
        public static final int comment_reply_drawable_padding                = 2131165478;
        public static final int comment_reply_text                            = 2131165479;
        public static final int comment_section_block_margin_top              = 2131165480;
        public static final int comment_share_bottom_margin                   = 2131165481;
        public static final int comment_share_inner_comment_text              = 2131165482;
        public static final int comment_share_inner_icon_out_width            = 2131165483;
        public static final int comment_share_inner_lr_padding                = 2131165484;
        public static final int comment_share_inner_tb_padding                = 2131165485;
        public static final int comment_share_inner_top_margin                = 2131165486;
        public static final int comment_share_left_right_margin               = 2131165487;
        public static final int comment_share_top_margin                      = 2131165488;
        public static final int comment_share_user_icon_radius                = 2131165489;
        public static final int comment_share_user_name_text                  = 2131165490;
        public static final int comment_top_header_padding_side               = 2131165491;
        public static final int comment_top_header_second_title_padding_bottom = 2131165492;
        public static final int comment_top_header_source_drawable_padding    = 2131165493;
        public static final int comment_top_header_tags_icon_height           = 2131165494;
        public static final int comment_top_header_tags_icon_width            = 2131165495;
        public static final int comment_top_header_tags_padding_bottom        = 2131165496;
        public static final int comment_top_header_tags_padding_top           = 2131165497;
        public static final int comment_top_header_tags_text_size             = 2131165498;
        public static final int comment_top_header_tags_underline_height      = 2131165499;
        public static final int comment_top_header_tags_underline_margin_top  = 2131165500;
        public static final int comment_top_header_title_line_space           = 2131165501;
        public static final int comment_top_header_title_margin_top           = 2131165502;
        public static final int comment_top_header_underline_height           = 2131165503;
        public static final int comment_vote_count_text_size                  = 2131165504;
        public static final int comment_vote_head_text_size                  = 2131165505;

        /**
         * The prefix groups share one numbering. comment_vote_head_text_size ends at 2131165505
         * and this field continues at 2131165506. common_dp_1 and dp1 (2131165614) are separate
         * ids, so neither can stand in for the other by value.
         */
        public static final int common_dp_1 = 2131165506;

        public static final int common_function_bar_outer_margin;

        public static final int common_sp_4 = 2131165508;

        public static final int common_tips_text_size = 2131165509;

        public static final int compat_button_inset_horizontal_material = 2131165510;

        public static final int compat_button_inset_vertical_material = 2131165511;

        public static final int compat_button_padding_horizontal_material = 2131165512;

        public static final int compat_button_padding_vertical_material = 2131165513;

        public static final int compat_control_corner_material = 2131165514;

        public static final int compat_notification_large_icon_max_height = 2131165515;

        public static final int compat_notification_large_icon_max_width = 2131165516;

        public static final int custom_menu_btn_frame_layout_height = 2131165517;

        public static final int custom_menu_btn_frame_layout_width = 2131165518;

        public static final int custom_menu_btn_height = 2131165519;

        public static final int custom_menu_btn_margin_top = 2131165520;

        public static final int custom_menu_btn_text_size = 2131165521;

        public static final int custom_menu_btn_width = 2131165522;

        public static final int custom_menu_dotted_line_dash_gap = 2131165523;

        public static final int custom_menu_dotted_line_dash_width = 2131165524;

        public static final int custom_menu_new_flag_bg_radius = 2131165525;

        public static final int custom_menu_new_flag_height = 2131165526;

        public static final int custom_menu_new_flag_text_size = 2131165527;

        public static final int custom_menu_new_flag_width = 2131165528;

        public static final int custom_menu_switch_height = 2131165529;

        public static final int custom_menu_switch_margin_top = 2131165530;

        public static final int custom_menu_switch_width = 2131165531;

        public static final int cy_big_image_item_medium_gap = 2131165532;

        public static final int cy_big_image_item_padding_bottom = 2131165533;

        public static final int cy_big_image_item_right_left_padding = 2131165534;

        public static final int cy_big_image_pic_height = 2131165535;
        public static final int cy_city_list_item_info = 2131165536;
        public static final int cy_city_list_item_title = 2131165537;
        public static final int cy_hotimage_see_more = 2131165538;

        public static final int cy_item_info_container_height = 2131165539;

        public static final int cy_item_pen_icon_height = 2131165540;

        public static final int cy_item_pen_icon_width = 2131165541;
        public static final int cy_list_item_padding_left;
        public static final int cy_list_item_padding_right = 2131165543;
        public static final int cy_radar_radius = 2131165544;

        public static final int cy_single_image_item_padding_bottom = 2131165545;

        public static final int cy_single_image_item_padding_bottom_b = 2131165546;

        public static final int cy_single_image_item_padding_bottom_big = 2131165547;

        public static final int cy_single_image_item_padding_top = 2131165548;

        public static final int cy_single_image_item_padding_top_b = 2131165549;

        public static final int cy_single_image_small_gap = 2131165550;

        public static final int cy_yue_big_image_divider_height = 2131165551;

        public static final int danmu_chat_item_margin_top = 2131165552;

        public static final int danmu_comment_line_space = 2131165553;

        public static final int danmu_comment_text_size = 2131165554;

        public static final int danmu_has_more_tips_margin_bottom = 2131165555;
        /**
         * danmu_item_holder_bottom (2131165556) is listed before danmu_item_holder_top
         * (2131165557) because "bottom" sorts before "top", not because of any layout order.
         */
        public static final int danmu_item_holder_bottom = 2131165556;
        public static final int danmu_item_holder_top = 2131165557;

        public static final int danmu_layout_vertical_margin_top_horizental = 2131165558;

        public static final int danmu_row_space = 2131165559;

        public static final int danmu_text_padding_hor = 2131165560;
        public static final int debug_layout_setting_view_marginLeft = 2131165561;
        public static final int debug_layout_setting_view_system_info_height = 2131165562;
        public static final int debug_layout_setting_view_text_marginLeft = 2131165563;
        /**
         * The numbering skips one value here too: debug_layout_setting_view_text_marginLeft is
         * 2131165563 and this field is 2131165565.
         */
        public static final int default_page_big_head_margin_top = 2131165565;
        /**
         * The _danmu variant (2131165566) is likewise one above default_page_big_head_margin_top
         * (2131165565).
         */
        public static final int default_page_big_head_margin_top_danmu = 2131165566;
        public static final int default_page_comment_image_height = 2131165567;
        public static final int default_page_comment_image_width = 2131165568;
        public static final int default_page_comment_title_margin_top = 2131165569;
        public static final int default_page_first_line_font_size = 2131165570;
        public static final int default_page_first_title_margin_top = 2131165571;
        public static final int default_page_image_height = 2131165572;
        public static final int default_page_image_width = 2131165573;
        public static final int default_page_rose_comment_title_margin_top = 2131165574;
        public static final int default_page_second_line_font_size = 2131165575;
        public static final int default_page_second_title_margin_top = 2131165576;
        public static final int default_page_small_head_margin_top = 2131165577;
        /**
         * The _kk entry (2131165578) comes straight after default_page_small_head_margin_top
         * (2131165577), since a name with a suffix sorts after its bare form.
         */
        public static final int default_page_small_head_margin_top_kk = 2131165578;
        /**
         * The two splash logo heights have the ids 2131165579 and 2131165580. The one after the
         * other entries in this group ends the default_ run before the skipped value.
         */
        public static final int default_splash_logo_height_alone = 2131165579;
        public static final int default_splash_logo_height_with_channel = 2131165580;

        /**
         * This field is 2131165582, two above default_splash_logo_height_with_channel at
         * 2131165580.
         */
        public static final int design_tab_max_width = 2131165582;

        public static final int design_tab_scrollable_min_width = 2131165583;

        public static final int design_tab_text_size = 2131165584;

        /**
         * design_tab_text_size_2line is 2131165585, one above design_tab_text_size. It is a
         * separate id, not a computed form of the shorter one.
         */
        public static final int design_tab_text_size_2line = 2131165585;

        public static final int detail_subscribe_icon_radius = 2131165586;

        public static final int dialog_better_custom_button_height = 2131165587;

        public static final int dialog_better_custom_button_width = 2131165588;

        public static final int dialog_better_custom_height = 2131165589;

        public static final int dialog_better_custom_message_text_size = 2131165590;

        public static final int dialog_better_custom_title_icon_font_size = 2131165591;

        public static final int dialog_better_custom_title_text_size = 2131165592;

        public static final int dialog_better_custom_width = 2131165593;

        public static final int dialog_common_height = 2131165594;

        public static final int disabled_alpha_material_dark = 2131165595;

        public static final int disabled_alpha_material_light = 2131165596;

        public static final int dislike_bg_radius = 2131165597;

        public static final int dislike_bg_shadow_padding_big = 2131165598;

        public static final int dislike_bg_shadow_padding_medium = 2131165599;

        public static final int dislike_bg_shadow_padding_small = 2131165600;

        public static final int dislike_close_size = 2131165601;

        public static final int dislike_face_height = 2131165602;

        public static final int dislike_face_width = 2131165603;

        public static final int dislike_left_padding = 2131165604;

        public static final int dislike_margin_between_face_and_text = 2131165605;

        public static final int dislike_margin_between_text_and_close = 2131165606;

        public static final int dislike_right_padding = 2131165607;

        public static final int dislike_text_size = 2131165608;

        public static final int divider_hidden_stroke_coordinate = 2131165609;

        public static final int download_img_height = 2131165610;

        public static final int download_img_width = 2131165611;
        public static final int downloadbtn_height = 2131165612;
        public static final int downloadbtn_width = 2131165613;
        /**
         * The dpN names are sorted as strings, not as numbers, and the values follow that order.
         * For example, dp1 is 2131165614, dp10 is 2131165615 and dp100 is 2131165616. The entries
         * below keep this string order.
         */
        public static final int dp1 = 2131165614;
        public static final int dp10 = 2131165615;
        /**
         * From dp100 to dp109, each three-digit name falls between dp10 and dp11 in string order,
         * so its id sits in that stretch of the sequence.
         */
        public static final int dp100 = 2131165616;
        public static final int dp101 = 2131165617;
        public static final int dp102 = 2131165618;
        public static final int dp103 = 2131165619;
        public static final int dp104 = 2131165620;
        public static final int dp105 = 2131165621;
        public static final int dp106 = 2131165622;
        public static final int dp107 = 2131165623;
        public static final int dp108 = 2131165624;
        public static final int dp109 = 2131165625;
        public static final int dp11;
        public static final int dp110 = 2131165627;
        public static final int dp111 = 2131165628;
        public static final int dp112 = 2131165629;
        public static final int dp113 = 2131165630;
        public static final int dp114 = 2131165631;
        public static final int dp115 = 2131165632;
        public static final int dp116 = 2131165633;
        public static final int dp117 = 2131165634;
        public static final int dp118 = 2131165635;
        public static final int dp119 = 2131165636;
        public static final int dp12;
        /**
         * dp120 is 2131165638, two above dp119's 2131165636. The value between belongs to dp12,
         * which sorts between those two names.
         */
        public static final int dp120 = 2131165638;
        public static final int dp121 = 2131165639;
        public static final int dp122 = 2131165640;
        public static final int dp123 = 2131165641;
        public static final int dp124 = 2131165642;
        public static final int dp125 = 2131165643;
        public static final int dp126 = 2131165644;
        public static final int dp127 = 2131165645;
        public static final int dp128 = 2131165646;
        public static final int dp129 = 2131165647;
        /**
         * dp13 is 2131165648 and dp130 is 2131165649. Values one apart belong to neighbours in
         * string order, so a higher id never means a larger size.
         */
        public static final int dp13 = 2131165648;
        public static final int dp130 = 2131165649;
        public static final int dp131 = 2131165650;
        public static final int dp132 = 2131165651;
        public static final int dp133 = 2131165652;
        public static final int dp134 = 2131165653;
        public static final int dp135 = 2131165654;
        public static final int dp136 = 2131165655;
        public static final int dp137 = 2131165656;
        public static final int dp138 = 2131165657;
        public static final int dp139 = 2131165658;
        /**
         * dp13_5 comes after dp139 and before dp14 because an underscore sorts after the digits.
         * Its value, 2131165659, is one above dp139's 2131165658.
         */
        public static final int dp13_5 = 2131165659;
        public static final int dp14;
        public static final int dp140 = 2131165661;
        public static final int dp141 = 2131165662;
        public static final int dp142 = 2131165663;
        public static final int dp143 = 2131165664;
        public static final int dp144 = 2131165665;
        public static final int dp145 = 2131165666;
        public static final int dp146 = 2131165667;
        public static final int dp147 = 2131165668;
        public static final int dp148 = 2131165669;
        public static final int dp149 = 2131165670;
        public static final int dp15 = 2131165671;
        public static final int dp150 = 2131165672;
        public static final int dp151 = 2131165673;
        public static final int dp152 = 2131165674;
        public static final int dp153 = 2131165675;
        public static final int dp154 = 2131165676;
        public static final int dp155 = 2131165677;
        public static final int dp156 = 2131165678;
        public static final int dp157 = 2131165679;
        public static final int dp158 = 2131165680;
        public static final int dp159 = 2131165681;
        public static final int dp16 = 2131165682;
        public static final int dp160 = 2131165683;
        public static final int dp161 = 2131165684;
        public static final int dp162 = 2131165685;
        public static final int dp163 = 2131165686;
        public static final int dp164 = 2131165687;
        public static final int dp165 = 2131165688;
        public static final int dp166 = 2131165689;
        public static final int dp167 = 2131165690;
        public static final int dp168 = 2131165691;
        public static final int dp169 = 2131165692;
        public static final int dp17 = 2131165693;
        public static final int dp170 = 2131165694;
        public static final int dp171 = 2131165695;
        public static final int dp172 = 2131165696;
        public static final int dp173 = 2131165697;
        public static final int dp174 = 2131165698;
        public static final int dp175 = 2131165699;
        public static final int dp176 = 2131165700;
        public static final int dp177 = 2131165701;
        public static final int dp178 = 2131165702;
        public static final int dp179 = 2131165703;
        public static final int dp18 = 2131165704;
        public static final int dp180 = 2131165705;
        public static final int dp181 = 2131165706;
        public static final int dp182 = 2131165707;
        public static final int dp183 = 2131165708;
        public static final int dp184 = 2131165709;
        public static final int dp185 = 2131165710;
        public static final int dp186 = 2131165711;
        public static final int dp187 = 2131165712;
        public static final int dp188 = 2131165713;
        public static final int dp189 = 2131165714;
        public static final int dp19 = 2131165715;
        public static final int dp190 = 2131165716;
        public static final int dp191 = 2131165717;
        public static final int dp192 = 2131165718;
        public static final int dp193 = 2131165719;
        public static final int dp194 = 2131165720;
        public static final int dp195 = 2131165721;
        public static final int dp196 = 2131165722;
        public static final int dp197 = 2131165723;
        public static final int dp198 = 2131165724;
        public static final int dp199 = 2131165725;
        public static final int dp2;
        public static final int dp20;
        /**
         * dp200 is 2131165728, two above dp199's 2131165725 plus one. dp2 and dp20 sort before it
         * and take the two values in between.
         */
        public static final int dp200 = 2131165728;
        public static final int dp201 = 2131165729;
        public static final int dp202 = 2131165730;
        public static final int dp203 = 2131165731;
        public static final int dp204 = 2131165732;
        public static final int dp205 = 2131165733;
        public static final int dp206 = 2131165734;
        public static final int dp207 = 2131165735;
        public static final int dp208 = 2131165736;
        public static final int dp209 = 2131165737;
        public static final int dp21 = 2131165738;
        public static final int dp210 = 2131165739;
        public static final int dp211 = 2131165740;
        public static final int dp212 = 2131165741;
        public static final int dp213 = 2131165742;
        public static final int dp214 = 2131165743;
        public static final int dp215 = 2131165744;
        public static final int dp216 = 2131165745;
        public static final int dp217 = 2131165746;
        public static final int dp218 = 2131165747;
        public static final int dp219 = 2131165748;
        public static final int dp22 = 2131165749;
        public static final int dp220 = 2131165750;
        public static final int dp221 = 2131165751;
        public static final int dp222 = 2131165752;
        public static final int dp223 = 2131165753;
        public static final int dp224 = 2131165754;
        public static final int dp225 = 2131165755;
        public static final int dp226 = 2131165756;
        public static final int dp227 = 2131165757;
        public static final int dp228 = 2131165758;
        public static final int dp229 = 2131165759;
        public static final int dp23 = 2131165760;
        public static final int dp230 = 2131165761;
        public static final int dp231 = 2131165762;
        public static final int dp232 = 2131165763;
        public static final int dp233 = 2131165764;
        public static final int dp234 = 2131165765;
        public static final int dp235 = 2131165766;
        public static final int dp236 = 2131165767;
        public static final int dp237 = 2131165768;
        public static final int dp238 = 2131165769;
        public static final int dp239 = 2131165770;
        public static final int dp24 = 2131165771;
        public static final int dp240 = 2131165772;
        public static final int dp241 = 2131165773;
        public static final int dp242 = 2131165774;
        public static final int dp243 = 2131165775;
        public static final int dp244 = 2131165776;
        public static final int dp245 = 2131165777;
        public static final int dp246 = 2131165778;
        public static final int dp247 = 2131165779;
        public static final int dp248 = 2131165780;
        public static final int dp249 = 2131165781;
        public static final int dp25 = 2131165782;
        public static final int dp250 = 2131165783;
        public static final int dp251 = 2131165784;
        public static final int dp252 = 2131165785;
        public static final int dp253 = 2131165786;
        public static final int dp254 = 2131165787;
        public static final int dp255 = 2131165788;
        public static final int dp256 = 2131165789;
        public static final int dp257 = 2131165790;
        public static final int dp258 = 2131165791;
        public static final int dp259 = 2131165792;
        public static final int dp26 = 2131165793;
        public static final int dp260 = 2131165794;
        public static final int dp261 = 2131165795;
        public static final int dp262 = 2131165796;
        public static final int dp263 = 2131165797;
        public static final int dp264 = 2131165798;
        public static final int dp265 = 2131165799;
        public static final int dp266 = 2131165800;
        public static final int dp267 = 2131165801;
        public static final int dp268 = 2131165802;
        public static final int dp269 = 2131165803;
        public static final int dp27 = 2131165804;
        public static final int dp270 = 2131165805;
        public static final int dp271 = 2131165806;
        public static final int dp272 = 2131165807;
        public static final int dp273 = 2131165808;
        public static final int dp274 = 2131165809;
        public static final int dp275 = 2131165810;
        public static final int dp276 = 2131165811;
        public static final int dp277 = 2131165812;
        public static final int dp278 = 2131165813;
        public static final int dp279 = 2131165814;
        /**
         * dp28 (2131165815) is the last field shown. It follows dp279 (2131165814) in the same
         * string order.
         */
        public static final int dp28 = 2131165815;
    
        /**
         * Each initialized field here is a compile-time constant, so javac copies its value into
         * every class that reads it. A changed value reaches those classes only after they are
         * recompiled. Each value is an identifier, not a size. dp280 holds 0x7f070278, which is
         * 2130117240 and not 280, so reading the actual dimension still has to go through the
         * resource system.
         */
        public static final int dp280 = 0x7f070278;
        public static final int dp281 = 0x7f070279;
        public static final int dp282 = 0x7f07027a;
        public static final int dp283 = 0x7f07027b;
        public static final int dp284 = 0x7f07027c;
        public static final int dp285 = 0x7f07027d;
        public static final int dp286 = 0x7f07027e;
        public static final int dp287 = 0x7f07027f;
        public static final int dp288 = 0x7f070280;
        public static final int dp289 = 0x7f070281;
        /**
         * dp29 falls between dp289 and dp290 because names compare character by character, not by
         * the number they end in. The ids still rise in step: dp289 is 0x7f070281, dp29 is
         * 0x7f070282 and dp290 is 0x7f070283. The digits in a name say nothing about where its id
         * lands.
         */
        public static final int dp29 = 0x7f070282;
        public static final int dp290 = 0x7f070283;
        public static final int dp291 = 0x7f070284;
        public static final int dp292 = 0x7f070285;
        public static final int dp293 = 0x7f070286;
        public static final int dp294 = 0x7f070287;
        public static final int dp295 = 0x7f070288;
        public static final int dp296 = 0x7f070289;
        public static final int dp297 = 0x7f07028a;
        public static final int dp298 = 0x7f07028b;
        public static final int dp299 = 0x7f07028c;
        public static final int dp3;
        public static final int dp30 = 0x7f07028e;
        public static final int dp300 = 0x7f07028f;
        public static final int dp301 = 0x7f070290;
        public static final int dp302 = 0x7f070291;
        public static final int dp303 = 0x7f070292;
        public static final int dp304 = 0x7f070293;
        public static final int dp305 = 0x7f070294;
        public static final int dp306 = 0x7f070295;
        public static final int dp307 = 0x7f070296;
        public static final int dp308 = 0x7f070297;
        public static final int dp309 = 0x7f070298;
        public static final int dp31 = 0x7f070299;
        public static final int dp310 = 0x7f07029a;
        public static final int dp311 = 0x7f07029b;
        public static final int dp312 = 0x7f07029c;
        public static final int dp313 = 0x7f07029d;
        public static final int dp314 = 0x7f07029e;
        public static final int dp315 = 0x7f07029f;
        public static final int dp316 = 0x7f0702a0;
        public static final int dp317 = 0x7f0702a1;
        public static final int dp318 = 0x7f0702a2;
        public static final int dp319 = 0x7f0702a3;
        public static final int dp32 = 0x7f0702a4;
        public static final int dp320 = 0x7f0702a5;
        public static final int dp321 = 0x7f0702a6;
        public static final int dp322 = 0x7f0702a7;
        public static final int dp323 = 0x7f0702a8;
        public static final int dp324 = 0x7f0702a9;
        public static final int dp325 = 0x7f0702aa;
        public static final int dp326 = 0x7f0702ab;
        public static final int dp327 = 0x7f0702ac;
        public static final int dp328 = 0x7f0702ad;
        public static final int dp329 = 0x7f0702ae;
        public static final int dp33 = 0x7f0702af;
        public static final int dp330 = 0x7f0702b0;
        public static final int dp331 = 0x7f0702b1;
        public static final int dp332 = 0x7f0702b2;
        public static final int dp333 = 0x7f0702b3;
        public static final int dp334 = 0x7f0702b4;
        public static final int dp335 = 0x7f0702b5;
        public static final int dp336 = 0x7f0702b6;
        public static final int dp337 = 0x7f0702b7;
        public static final int dp338 = 0x7f0702b8;
        public static final int dp339 = 0x7f0702b9;
        public static final int dp34 = 0x7f0702ba;
        public static final int dp340 = 0x7f0702bb;
        public static final int dp341 = 0x7f0702bc;
        public static final int dp342 = 0x7f0702bd;
        public static final int dp343 = 0x7f0702be;
        public static final int dp344 = 0x7f0702bf;
        public static final int dp345 = 0x7f0702c0;
        public static final int dp346 = 0x7f0702c1;
        public static final int dp347 = 0x7f0702c2;
        public static final int dp348 = 0x7f0702c3;
        public static final int dp349 = 0x7f0702c4;
        public static final int dp35 = 0x7f0702c5;
        public static final int dp350 = 0x7f0702c6;
        public static final int dp351 = 0x7f0702c7;
        public static final int dp352 = 0x7f0702c8;
        public static final int dp353 = 0x7f0702c9;
        public static final int dp354 = 0x7f0702ca;
        public static final int dp355 = 0x7f0702cb;
        public static final int dp356 = 0x7f0702cc;
        public static final int dp357 = 0x7f0702cd;
        public static final int dp358 = 0x7f0702ce;
        public static final int dp359 = 0x7f0702cf;
        public static final int dp36 = 0x7f0702d0;
        public static final int dp360 = 0x7f0702d1;
        public static final int dp37 = 0x7f0702d2;
        public static final int dp38 = 0x7f0702d3;
        public static final int dp39 = 0x7f0702d4;
        public static final int dp4;
        public static final int dp40 = 0x7f0702d6;
        public static final int dp41 = 0x7f0702d7;
        public static final int dp42 = 0x7f0702d8;
        public static final int dp427 = 0x7f0702d9;
        public static final int dp43 = 0x7f0702da;
        public static final int dp44 = 0x7f0702db;
        public static final int dp45 = 0x7f0702dc;
        public static final int dp46 = 0x7f0702dd;
        public static final int dp47 = 0x7f0702de;
        public static final int dp48 = 0x7f0702df;
        public static final int dp49 = 0x7f0702e0;
        public static final int dp5;
        public static final int dp50 = 0x7f0702e2;
        public static final int dp51 = 0x7f0702e3;
        public static final int dp52 = 0x7f0702e4;
        public static final int dp53 = 0x7f0702e5;
        public static final int dp536 = 0x7f0702e6;
        public static final int dp54 = 0x7f0702e7;
        public static final int dp55 = 0x7f0702e8;
        public static final int dp56 = 0x7f0702e9;
        public static final int dp57 = 0x7f0702ea;
        public static final int dp58 = 0x7f0702eb;
        public static final int dp59 = 0x7f0702ec;
        public static final int dp6;
        public static final int dp60;
        public static final int dp61 = 0x7f0702ef;
        public static final int dp62 = 0x7f0702f0;
        public static final int dp63 = 0x7f0702f1;
        public static final int dp64 = 0x7f0702f2;
        public static final int dp65 = 0x7f0702f3;
        public static final int dp66 = 0x7f0702f4;
        public static final int dp67 = 0x7f0702f5;
        public static final int dp68 = 0x7f0702f6;
        public static final int dp69 = 0x7f0702f7;
        public static final int dp7;
        public static final int dp70 = 0x7f0702f9;
        public static final int dp71 = 0x7f0702fa;
        public static final int dp72 = 0x7f0702fb;
        public static final int dp73 = 0x7f0702fc;
        public static final int dp74 = 0x7f0702fd;
        public static final int dp75 = 0x7f0702fe;
        public static final int dp76 = 0x7f0702ff;
        public static final int dp77 = 0x7f070300;
        public static final int dp78 = 0x7f070301;
        public static final int dp79 = 0x7f070302;
        public static final int dp8;
        public static final int dp80 = 0x7f070304;
        public static final int dp81 = 0x7f070305;
        public static final int dp82 = 0x7f070306;
        public static final int dp83 = 0x7f070307;
        public static final int dp84 = 0x7f070308;
        public static final int dp85 = 0x7f070309;
        public static final int dp86 = 0x7f07030a;
        public static final int dp87 = 0x7f07030b;
        public static final int dp88 = 0x7f07030c;
        public static final int dp89 = 0x7f07030d;
        public static final int dp9 = 0x7f07030e;
        public static final int dp90 = 0x7f07030f;
        public static final int dp91 = 0x7f070310;
        public static final int dp92 = 0x7f070311;
        public static final int dp93 = 0x7f070312;
        public static final int dp94 = 0x7f070313;
        public static final int dp95 = 0x7f070314;
        public static final int dp96 = 0x7f070315;
        public static final int dp97 = 0x7f070316;
        public static final int dp98 = 0x7f070317;
        public static final int dp99 = 0x7f070318;
        /**
         * The dp_ names follow dp99 because '_' (0x5F) sorts after every digit (0x30 to 0x39). The
         * run continues without a break: dp99 is 0x7f070318 and dp_1 is 0x7f070319. Inside this
         * group, dp_10, dp_12, dp_125 and dp_13 also sort as strings, so dp_125 comes before
         * dp_13.
         */
        public static final int dp_1 = 0x7f070319;
        public static final int dp_10 = 0x7f07031a;
        public static final int dp_12 = 0x7f07031b;
        public static final int dp_125 = 0x7f07031c;
        public static final int dp_13 = 0x7f07031d;
        public static final int dp_14 = 0x7f07031e;
        public static final int dp_15 = 0x7f07031f;
        public static final int dp_16 = 0x7f070320;
        public static final int dp_2 = 0x7f070321;
        public static final int dp_3 = 0x7f070322;
        public static final int dp_36 = 0x7f070323;
        public static final int dp_4 = 0x7f070324;
        public static final int dp_6 = 0x7f070325;
        public static final int dp_67 = 0x7f070326;
        public static final int dp_8 = 0x7f070327;
        /**
         * dpm6 sorts after the dp_ group because 'm' (0x6D) comes after '_' (0x5F). Its id,
         * 0x7f070328, continues directly from dp_8 at 0x7f070327.
         */
        public static final int dpm6 = 0x7f070328;
        /**
         * The ids are not contiguous across the whole class. dpm6 is 0x7f070328 and ds1 is
         * 0x7f07032a, so 0x7f070329 is not assigned to any name in this class. An id cannot be
         * worked out by adding an offset to a neighbour's id; look up the named field instead.
         */
        public static final int ds1 = 0x7f07032a;
        /**
         * The ds names follow the same string order as the dp names. ds10 and ds100 come before
         * ds110 and ds12, so the listing order does not match numeric size.
         */
        public static final int ds10 = 0x7f07032b;
        public static final int ds100 = 0x7f07032c;
        public static final int ds110 = 0x7f07032d;
        public static final int ds12 = 0x7f07032e;
        public static final int ds14 = 0x7f07032f;
        public static final int ds140 = 0x7f070330;
        public static final int ds16 = 0x7f070331;
        public static final int ds2 = 0x7f070332;
        public static final int ds20 = 0x7f070333;
        public static final int ds200 = 0x7f070334;
        public static final int ds22 = 0x7f070335;
        public static final int ds230 = 0x7f070336;
        public static final int ds260 = 0x7f070337;
        public static final int ds27 = 0x7f070338;
        public static final int ds28 = 0x7f070339;
        public static final int ds280 = 0x7f07033a;
        public static final int ds3 = 0x7f07033b;
        public static final int ds30 = 0x7f07033c;
        public static final int ds300 = 0x7f07033d;
        public static final int ds334 = 0x7f07033e;
        public static final int ds36 = 0x7f07033f;
        public static final int ds38 = 0x7f070340;
        public static final int ds4 = 0x7f070341;
        public static final int ds40 = 0x7f070342;
        public static final int ds400 = 0x7f070343;
        public static final int ds426 = 0x7f070344;
        public static final int ds44 = 0x7f070345;
        public static final int ds470 = 0x7f070346;
        public static final int ds48 = 0x7f070347;
        public static final int ds50 = 0x7f070348;
        public static final int ds564 = 0x7f070349;
        public static final int ds58 = 0x7f07034a;
        public static final int ds590 = 0x7f07034b;
        public static final int ds6 = 0x7f07034c;
        public static final int ds60 = 0x7f07034d;
        public static final int ds650 = 0x7f07034e;
        public static final int ds68 = 0x7f07034f;
        public static final int ds70 = 0x7f070350;
        public static final int ds76 = 0x7f070351;
        public static final int ds8 = 0x7f070352;
        public static final int ds80 = 0x7f070353;
        public static final int ds90 = 0x7f070354;
        public static final int edit_answer_edit_bar_height = 0x7f070355;
        public static final int emotion_icon_size = 0x7f070356;
        public static final int error_icon_margin_bottom = 0x7f070357;
        public static final int expression_share_icon_img_size = 0x7f070358;
        public static final int expression_share_icon_layout_size = 0x7f070359;
        public static final int fastscroll_default_thickness = 0x7f07035a;
        public static final int fastscroll_margin = 0x7f07035b;
        public static final int fastscroll_minimum_range = 0x7f07035c;
        public static final int fav_login_btn_margin = 0x7f07035d;
        public static final int favorite_delete_count_margin_left = 0x7f07035e;
        public static final int favorite_delete_count_text_size = 0x7f07035f;
        public static final int favorite_select_size = 0x7f070360;
        public static final int favourite_del_icon_size = 0x7f070361;
        public static final int favourite_del_padding = 0x7f070362;
        public static final int favourite_list_item_image_height = 0x7f070363;
        public static final int favourite_list_item_image_width = 0x7f070364;
        public static final int float_view_item_margin = 0x7f070365;
        public static final int float_view_login_height = 0x7f070366;
        public static final int float_view_login_width = 0x7f070367;
        public static final int float_view_text_icon_margin = 0x7f070368;
        public static final int float_view_title_margin_top = 0x7f070369;
        public static final int focus_tab_recommend_page_bottom_tip_action_left_right_padding = 0x7f07036a;
        public static final int focus_tab_recommend_page_bottom_tip_action_top_bottom_padding = 0x7f07036b;
        public static final int focus_tab_recommend_page_bottom_tip_height = 0x7f07036c;
        public static final int focus_tab_recommend_page_bottom_tip_left_padding = 0x7f07036d;
        public static final int focus_tab_recommend_page_bottom_tip_text_size = 0x7f07036e;
        public static final int focus_tag_height = 0x7f07036f;
        /**
         * The font names are also in string order: font10 and font11 come before font15, and font2
         * sits between font19 and font20. The position of a name tells nothing about the size it
         * refers to.
         */
        public static final int font10 = 0x7f070370;
        public static final int font11 = 0x7f070371;
        public static final int font12;
        public static final int font13;
        public static final int font14;
        public static final int font15 = 0x7f070375;
        public static final int font16 = 0x7f070376;
        public static final int font17 = 0x7f070377;
        public static final int font18 = 0x7f070378;
        public static final int font19 = 0x7f070379;
        public static final int font2 = 0x7f07037a;
        public static final int font20 = 0x7f07037b;
        public static final int font21 = 0x7f07037c;
        public static final int font22 = 0x7f07037d;
        public static final int font23 = 0x7f07037e;
        public static final int font25 = 0x7f07037f;
        public static final int font28 = 0x7f070380;
        public static final int font30 = 0x7f070381;
        public static final int font32 = 0x7f070382;
        public static final int font4 = 0x7f070383;
        public static final int font53 = 0x7f070384;
        public static final int font6 = 0x7f070385;
        public static final int font60 = 0x7f070386;
        public static final int font7 = 0x7f070387;
        public static final int font8 = 0x7f070388;
        public static final int font9 = 0x7f070389;
        public static final int font_text_size_14sp = 0x7f07038a;
        public static final int fontsize24 = 0x7f07038b;
        public static final int fontsize26 = 0x7f07038c;
        public static final int fontsize28 = 0x7f07038d;
        public static final int fontsize30 = 0x7f07038e;
        public static final int fontsize32 = 0x7f07038f;
        public static final int fontsize34 = 0x7f070390;
        public static final int fontsize64 = 0x7f070391;
        public static final int free_wifi_des_margin_left = 0x7f070392;
        public static final int free_wifi_des_margin_top = 0x7f070393;
        public static final int free_wifi_desc_distance = 0x7f070394;
        public static final int free_wifi_download_icon_height = 0x7f070395;
        public static final int free_wifi_download_icon_width = 0x7f070396;
        public static final int free_wifi_icon_margin_bottom = 0x7f070397;
        public static final int free_wifi_icon_margin_top = 0x7f070398;
        public static final int free_wifi_icon_size = 0x7f070399;
        public static final int function_area_expand_size = 0x7f07039a;
        public static final int function_bar_top_margin_image_b = 0x7f07039b;
        public static final int game_card_desc_margin_top = 0x7f07039c;
        public static final int game_card_desc_text_size = 0x7f07039d;
        public static final int game_card_divider_margin_left = 0x7f07039e;
        public static final int game_card_divider_text_size = 0x7f07039f;
        public static final int game_card_icon_radius = 0x7f0703a0;
        public static final int game_card_icon_width = 0x7f0703a1;
        public static final int game_card_item_height = 0x7f0703a2;
        public static final int game_card_item_width = 0x7f0703a3;
        public static final int game_card_item_width_large = 0x7f0703a4;
        public static final int game_card_margin_end = 0x7f0703a5;
        public static final int game_card_name_text_size = 0x7f0703a6;
        public static final int game_card_side_margin = 0x7f0703a7;
        public static final int game_card_state_btn_text_size = 0x7f0703a8;
        public static final int game_card_text_margin_left = 0x7f0703a9;
        public static final int game_center_divider_icon_margin_left = 0x7f0703aa;
        public static final int game_center_divider_icon_size = 0x7f0703ab;
        public static final int game_center_divider_padding_top = 0x7f0703ac;
        public static final int game_center_divider_padding_top_large = 0x7f0703ad;
        public static final int game_center_divier_more_text_size = 0x7f0703ae;
        public static final int game_downloadview_card_feeds_normal_height = 0x7f0703af;
        public static final int game_downloadview_card_feeds_playing_bottom_margin = 0x7f0703b0;
        public static final int game_downloadview_card_feeds_playing_height = 0x7f0703b1;
        public static final int game_downloadview_card_feeds_playing_left_margin = 0x7f0703b2;
        public static final int game_downloadview_card_immer_height = 0x7f0703b3;
        public static final int game_downloadview_card_immer_top_margin = 0x7f0703b4;
        public static final int game_downloadview_card_landscape_bottom_margin = 0x7f0703b5;
        public static final int game_downloadview_card_landscape_height = 0x7f0703b6;
        public static final int game_downloadview_card_smamll_video_bottom_margin = 0x7f0703b7;
        public static final int game_downloadview_card_smamll_video_height = 0x7f0703b8;
        public static final int game_downloadview_card_smamll_video_height_multi_same = 0x7f0703b9;
        public static final int game_downloadview_card_smamll_video_left_margin = 0x7f0703ba;
        public static final int game_downloadview_card_smamll_video_left_margin_multi = 0x7f0703bb;
        public static final int game_downloadview_card_smamll_video_width = 0x7f0703bc;
        public static final int game_downloadview_card_smamll_video_width_multi_same = 0x7f0703bd;
        public static final int game_feeds_normal_downlod_button_height = 0x7f0703be;
        public static final int game_feeds_normal_downlod_button_width = 0x7f0703bf;
        public static final int game_icon_size_feeds_normal = 0x7f0703c0;
        public static final int game_icon_size_feeds_playing = 0x7f0703c1;
        public static final int game_icon_size_immer = 0x7f0703c2;
        public static final int game_icon_size_land = 0x7f0703c3;
        public static final int game_icon_size_smallvideo = 0x7f0703c4;
        public static final int game_icon_size_smallvideo_multi_same = 0x7f0703c5;
        public static final int game_immer_downlod_button_height = 0x7f0703c6;
        public static final int game_immer_downlod_button_width = 0x7f0703c7;
        public static final int game_landscape_downlod_button_height = 0x7f0703c8;
        public static final int game_landscape_downlod_button_width = 0x7f0703c9;
        public static final int game_small_video_downlod_button_height = 0x7f0703ca;
        public static final int game_small_video_downlod_button_height_multi_same = 0x7f0703cb;
        /**
         * Another jump in the ids. game_small_video_downlod_button_height_multi_same is 0x7f0703cb
         * and girlview_height is 0x7f0703d3, so the seven values from 0x7f0703cc to 0x7f0703d2 are
         * not used by any name in this class.
         */
        public static final int girlview_height = 0x7f0703d3;
        public static final int girview_bottom_padding = 0x7f0703d4;
        public static final int girview_top_padding = 0x7f0703d5;
        public static final int global_dianzan_margin_right = 0x7f0703d6;
        public static final int glory_cell_icon = 0x7f0703d7;
        public static final int glory_cell_offset_bet_icon = 0x7f0703d8;
        public static final int glory_cell_offset_bet_text = 0x7f0703d9;
        public static final int glory_cell_summary_size = 0x7f0703da;
        public static final int glory_cell_text_layout_height = 0x7f0703db;
        public static final int glory_cell_three_icon_right_margin = 0x7f0703dc;
        public static final int glory_cell_three_title_icon_offset = 0x7f0703dd;
        public static final int glory_cell_three_title_size = 0x7f0703de;
        public static final int glory_cell_title_size = 0x7f0703df;
        public static final int glory_cell_two_icon_left_margin = 0x7f0703e0;
        public static final int glory_cell_two_icon_right_margin = 0x7f0703e1;
        public static final int group_title_view_drawable_padding = 0x7f0703e2;
        public static final int group_title_view_head_height = 0x7f0703e3;
        public static final int group_title_view_head_width = 0x7f0703e4;
        public static final int group_title_view_padding = 0x7f0703e5;
        public static final int group_title_view_text_size = 0x7f0703e6;
        /**
         * headsup_velocity (0x7f0703e9) follows group_title_view_text_size (0x7f0703e6).
         * 0x7f0703e7 and 0x7f0703e8 are skipped here, so the two neighbours differ by 3, not 1.
         */
        public static final int headsup_velocity = 0x7f0703e9;
        public static final int headview_cy_city_list_hint1TextSize = 0x7f0703ea;
        public static final int headview_cy_city_list_hint2TextSize = 0x7f0703eb;
        public static final int headview_cy_city_list_locationTextSize = 0x7f0703ec;
        public static final int highlight_alpha_material_colored = 0x7f0703ed;
        public static final int highlight_alpha_material_dark = 0x7f0703ee;
        public static final int highlight_alpha_material_light = 0x7f0703ef;
        public static final int hint_alpha_material_dark = 0x7f0703f0;
        public static final int hint_alpha_material_light = 0x7f0703f1;
        public static final int hint_pressed_alpha_material_dark = 0x7f0703f2;
        public static final int hint_pressed_alpha_material_light = 0x7f0703f3;
        /**
         * home_search_box_btn_bg_radius (0x7f0703f6) follows hint_pressed_alpha_material_light
         * (0x7f0703f3), which leaves 0x7f0703f4 and 0x7f0703f5 unused in this class.
         */
        public static final int home_search_box_btn_bg_radius = 0x7f0703f6;
        public static final int home_search_box_btn_height = 0x7f0703f7;
        public static final int home_search_box_height = 0x7f0703f8;
        public static final int home_search_box_icon_margin_left = 0x7f0703f9;
        public static final int home_search_box_icon_size = 0x7f0703fa;
        public static final int home_search_box_logo_margin_right = 0x7f0703fb;
        public static final int home_search_box_margin_side = 0x7f0703fc;
        public static final int home_search_box_padding_top = 0x7f0703fd;
        public static final int home_search_box_topic_margin_left = 0x7f0703fe;
        public static final int home_search_box_topic_text_size = 0x7f0703ff;
        public static final int home_search_box_topic_text_size_old = 0x7f070400;
        /**
         * hot_app_list_abs_text_size (0x7f070403) follows home_search_box_topic_text_size_old
         * (0x7f070400). The two ids between them have no name in this class.
         */
        public static final int hot_app_list_abs_text_size = 0x7f070403;
        public static final int hot_app_list_bb_text_size = 0x7f070404;
        public static final int hot_app_list_btn_text_size = 0x7f070405;
        public static final int hot_app_list_title_text_size = 0x7f070406;
        public static final int hot_image_margin_horizontal = 0x7f070407;
        public static final int hot_image_margin_vertical = 0x7f070408;
        public static final int hot_image_spac_horizontal = 0x7f070409;
        public static final int hot_image_spac_vertical = 0x7f07040a;
        public static final int hot_topics_horizontal_spacing = 0x7f07040b;
        public static final int hot_topics_item_corner_radius = 0x7f07040c;
        public static final int hot_topics_item_height = 0x7f07040d;
        public static final int hot_topics_item_text_padding = 0x7f07040e;
        public static final int hot_topics_item_text_size = 0x7f07040f;
        public static final int hot_topics_layout_margin_top = 0x7f070410;
        public static final int hot_topics_vertical_spacing = 0x7f070411;
        public static final int icon_font_default_size = 0x7f070412;
        public static final int image_description_text_linepaddingbottom = 0x7f070413;
        public static final int image_description_view_base_desc_text_size = 0x7f070414;
        public static final int image_description_view_base_index_text_size = 0x7f070415;
        public static final int image_description_view_btn_text_size = 0x7f070416;
        public static final int image_description_view_index_text_size = 0x7f070417;
        public static final int image_description_view_layout_1_btn_height = 0x7f070418;
        public static final int image_description_view_layout_1_btn_width = 0x7f070419;
        public static final int image_description_view_text_size = 0x7f07041a;
        public static final int image_description_view_total_text_size = 0x7f07041b;
        public static final int image_detail_image_onlongclick_cancel_background_height = 0x7f07041c;
        public static final int image_detail_image_onlongclick_text_height = 0x7f07041d;
        public static final int image_detail_image_onlongclick_text_size = 0x7f07041e;
        public static final int image_detail_image_onlongclick_thin_divider_height = 0x7f07041f;
        public static final int image_detail_image_onlongclick_wide_divider_height = 0x7f070420;
        public static final int image_detail_onlongclick_menu_text_size = 0x7f070421;
        public static final int image_last_tips_text_size = 0x7f070422;
        /**
         * item_check_box_padding_content (0x7f070425) follows image_last_tips_text_size
         * (0x7f070422). 0x7f070423 and 0x7f070424 are skipped.
         */
        public static final int item_check_box_padding_content = 0x7f070425;
        public static final int item_check_box_padding_side = 0x7f070426;
        public static final int item_my_sub_common_left_icon_padding = 0x7f070427;
        public static final int item_my_sub_common_left_icon_radius = 0x7f070428;
        public static final int item_my_sub_common_left_icon_width_height = 0x7f070429;
        public static final int item_my_sub_common_left_right_padding = 0x7f07042a;
        public static final int item_my_sub_common_margin_left = 0x7f07042b;
        public static final int item_my_sub_empty_add_tv_height = 0x7f07042c;
        public static final int item_my_sub_empty_add_tv_width = 0x7f07042d;
        public static final int item_my_sub_empty_padding_top = 0x7f07042e;
        public static final int item_my_sub_empty_width_height = 0x7f07042f;
        public static final int item_my_sub_media_height = 0x7f070430;
        public static final int item_my_sub_media_hor_baseline_height = 0x7f070431;
        public static final int item_my_sub_media_info_linespace = 0x7f070432;
        public static final int item_my_sub_media_info_text_size = 0x7f070433;
        public static final int item_my_sub_media_margin_right = 0x7f070434;
        public static final int item_my_sub_media_name_text_size = 0x7f070435;
        public static final int item_my_sub_media_v_icon_length = 0x7f070436;
        public static final int item_my_sub_qa_name_margin_right = 0x7f070437;
        public static final int item_my_sub_qa_name_text_size = 0x7f070438;
        public static final int item_my_sub_topic_add_margin_bottom = 0x7f070439;
        public static final int item_my_sub_topic_add_margin_top = 0x7f07043a;
        public static final int item_my_sub_topic_add_padding_left_right = 0x7f07043b;
        public static final int item_my_sub_topic_add_padding_top_bottom = 0x7f07043c;
        public static final int item_my_sub_topic_add_radius = 0x7f07043d;
        public static final int item_my_sub_topic_add_text_size = 0x7f07043e;
        public static final int item_my_sub_topic_bottom_line_margin_left = 0x7f07043f;
        public static final int item_my_sub_topic_margin_right = 0x7f070440;
        public static final int item_my_sub_topic_name_text_size = 0x7f070441;
        public static final int item_my_sub_topic_subscribe_height = 0x7f070442;
        public static final int item_my_sub_topic_subscribe_width = 0x7f070443;
        public static final int item_my_sub_topic_top_bottom_padding = 0x7f070444;
        public static final int item_my_sub_user_icon_length = 0x7f070445;
        /**
         * The three item_touch_helper entries are resolved by id like every other entry here.
         * Their names give no unit, so read the type from the resource they point to rather than
         * from the name.
         */
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070446;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070447;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f070448;
        public static final int jingdu_medial_width = 0x7f070449;
        /**
         * kingcard_dialog_button_text_size (0x7f07044b) follows jingdu_medial_width (0x7f070449),
         * so 0x7f07044a is skipped. As with the other gaps, each id must be taken from its own
         * field, never derived from the one before it.
         */
        public static final int kingcard_dialog_button_text_size = 0x7f07044b;
    
        /**
         * Throughout this block the values rise in step with the alphabetical order of the names.
         * Keep a new entry in that order, and give it a number no other field here uses: two names
         * sharing a number could not be told apart by anything that works from the value.
         */
        public static final int kingcard_dialog_intro_size=2131166284;
        public static final int kingcard_dialog_title_size=2131166285;
        public static final int kk_video_detail_comment_header_height=2131166286;
        public static final int kk_video_fullscreen_next_width=2131166287;
        public static final int kk_video_fullscreent_next_height=2131166288;
        public static final int launch_bg_channel_logo_bottom=2131166289;
        public static final int launch_bg_cold_start_logo_bottom=2131166290;
        public static final int launch_bg_logo_bottom=2131166291;
        public static final int line_size=2131166292;
        public static final int list_abstract_text_size_new=2131166293;

        public static final int list_add_btn_width=2131166294;
        public static final int list_bottom_bar_bottom_margin=2131166295;
        public static final int list_cell_bottom_margin;
        public static final int list_cell_bottom_margin_for_single_image=2131166297;
        public static final int list_cell_bottom_margin_half=2131166298;
        public static final int list_cell_single_image_4_title_top_margin=2131166303;
        public static final int list_cell_top_margin;
        public static final int list_cell_top_margin_for_single_image=2131166305;
        public static final int list_cell_top_margin_half=2131166306;
        public static final int list_comment_icon=2131166307;
        public static final int list_comment_text_size_new=2131166308;
        public static final int list_dislike_width_height=2131166309;
        public static final int list_fun_bar_top_margin=2131166310;
        public static final int list_fun_bar_top_margin_b=2131166311;
        public static final int list_function_bar_font_size;
        public static final int list_function_bar_right_padding=2131166313;
        public static final int list_gray_divider_height=2131166314;
        public static final int list_horizontal_special_list_title_text_size=2131166315;
        public static final int list_house_item_house_pic_height=2131166316;
        public static final int list_house_item_house_pic_width=2131166317;
        public static final int list_image_bottom_margin;
        public static final int list_image_edge_margin;
        public static final int list_item_bottom_flag_margin=2131166322;
        public static final int list_item_flag_text_left_right_padding=2131166323;
        public static final int list_item_flag_text_size=2131166324;
        public static final int list_item_image_corner_radius;
        public static final int list_item_live_game_icon_margin_text=2131166326;
        public static final int list_item_live_game_icon_margin_vs=2131166327;
        public static final int list_item_live_game_icon_padding=2131166328;
        public static final int list_item_live_game_icon_radious=2131166329;
        public static final int list_item_live_game_icon_text_size=2131166330;
        public static final int list_item_live_game_text_view_width=2131166331;
        public static final int list_item_middle_image_corner_radius;
        public static final int list_pure_text_title_bottom_margin=2131166336;
        public static final int list_rose_btn_top_margin=2131166337;
        public static final int list_small_tips_inner_height;
        public static final int list_small_tips_inner_margin=2131166339;
        public static final int list_small_tips_left_padding=2131166340;
        public static final int list_small_tips_outer_margin=2131166341;
        public static final int list_small_tips_right_padding=2131166342;
        public static final int list_small_tips_top_bottom_padding=2131166343;
        public static final int list_small_tips_total_height=2131166344;
        public static final int list_special_block_horizontal_right_padding=2131166345;
        public static final int list_subscribe_bar_bottom_margin=2131166346;
        public static final int list_subscribe_bar_top_margin=2131166347;
        public static final int list_subscribe_btn_inner_left_right_margin=2131166348;
        public static final int list_subscribe_btn_inner_top_bottom_margin=2131166349;
        public static final int list_subscribe_btn_right_margin=2131166350;
        public static final int list_subscribe_icon_left_margin=2131166351;
        public static final int list_subscribe_icon_radius=2131166352;
        public static final int list_tag_dot_width=2131166353;
        public static final int list_tag_inner_margin;
        public static final int list_text_mode_right_padding=2131166355;
        public static final int list_three_big_image_title_top_padding=2131166356;
        public static final int list_three_big_image_title_top_padding_b=2131166357;
        public static final int list_three_big_text_bottom_margin=2131166358;
        public static final int list_three_big_text_top_margin=2131166359;
        public static final int list_title_bottom_margin=2131166360;
        public static final int list_title_text_size;
        public static final int list_title_text_size_new=2131166363;
        public static final int list_vote_title_numeric_text_size=2131166364;
        public static final int list_weibo_long_pic_height=2131166365;
        public static final int list_weibo_long_pic_width=2131166366;
        /**
         * The numbering skips values here, jumping from 2131166366 to 2131166368, and in other
         * places too. A value therefore cannot be worked out from its neighbour; refer to it by
         * name.
         */
        public static final int live_publiser_title_margin_top=2131166368;
        public static final int live_publiser_title_size=2131166369;
        public static final int live_publiser_title_text_size=2131166370;
        public static final int live_title_margin_left_and_right=2131166372;
        public static final int load_and_retry_bar_thisview_margin_hor=2131166373;
        public static final int load_and_retry_bar_thisview_top_bottom_margin=2131166374;
        public static final int loading_anim_width_height=2131166375;
        public static final int loading_image_height=2131166376;
        public static final int loading_image_margin_top=2131166377;
        public static final int loading_image_width=2131166378;
        public static final int location_item_list_height=2131166382;
        public static final int location_item_list_location_address_text_size=2131166383;
        public static final int location_item_list_location_name_text_size=2131166384;
        public static final int login_dialog_height=2131166385;
        public static final int login_dialog_icon_size=2131166386;
        public static final int login_dialog_icon_text_margin=2131166387;
        public static final int login_dialog_image_size=2131166388;
        public static final int login_dialog_width=2131166389;
        public static final int login_fuction_zone_margin_bottom=2131166390;
        public static final int login_guide_margin_bottom=2131166391;
        public static final int login_guide_margin_top=2131166392;
        public static final int login_guide_tip_2_text_margin_top=2131166393;
        public static final int login_guide_tip_2_text_size=2131166394;
        public static final int login_guide_tip_text_size=2131166395;
        public static final int login_huo_line_margin_bottom=2131166396;
        public static final int login_icon_size=2131166397;
        public static final int login_icon_text_margin=2131166398;
        public static final int login_sso_text_margin_top=2131166399;
        public static final int login_sso_text_size=2131166400;
        public static final int login_time_btn_width=2131166401;
        public static final int main_navigation_bar_height=2131166402;
        public static final int main_navigation_skin_icon_extra=2131166403;
        public static final int main_navigation_skin_icon_height=2131166404;
        public static final int main_navigation_skin_icon_height_selected=2131166405;
        /**
         * These ints are identifiers, not lengths. margin_10dp holds 2131166406, not 10, and
         * nothing in this class turns the number into a size. The order is by character, not by
         * numeric size: '9' sorts before '_' and '_' before 'd'. So margin_1_5dp (2131166416)
         * comes after margin_19dp (2131166415), and margin_2_5dp (2131166428) comes before
         * margin_2dp (2131166429).
         */
        public static final int margin_10dp=2131166406;
        public static final int margin_11dp=2131166407;
        public static final int margin_12dp=2131166408;
        public static final int margin_13dp=2131166409;
        public static final int margin_14dp=2131166410;
        public static final int margin_15dp=2131166411;
        public static final int margin_16dp=2131166412;
        public static final int margin_17dp=2131166413;
        public static final int margin_18dp=2131166414;
        public static final int margin_19dp=2131166415;
        public static final int margin_1_5dp=2131166416;
        public static final int margin_1dp=2131166417;
        public static final int margin_20dp=2131166418;
        public static final int margin_21dp=2131166419;
        public static final int margin_22dp=2131166420;
        public static final int margin_23dp=2131166421;
        public static final int margin_24dp=2131166422;
        public static final int margin_25dp=2131166423;
        public static final int margin_26dp=2131166424;
        public static final int margin_27dp=2131166425;
        public static final int margin_28dp=2131166426;
        public static final int margin_29dp=2131166427;
        public static final int margin_2_5dp=2131166428;
        public static final int margin_2dp=2131166429;
        public static final int margin_30dp=2131166430;
        public static final int margin_31dp=2131166431;
        public static final int margin_32dp=2131166432;
        public static final int margin_3_5dp=2131166433;
        public static final int margin_3dp=2131166434;
        public static final int margin_4_5dp=2131166435;
        public static final int margin_4dp=2131166436;
        public static final int margin_5dp=2131166437;
        public static final int margin_6dp=2131166438;
        public static final int margin_7dp=2131166439;
        public static final int margin_8dp=2131166440;
        public static final int margin_9dp=2131166441;
        public static final int media_center_child_interval=2131166442;
        public static final int media_center_child_margin_left=2131166443;
        public static final int media_center_child_name_margin_left=2131166444;
        public static final int media_center_child_name_margin_top=2131166445;
        public static final int media_center_cover_viewpager_bar_height=2131166446;
        public static final int media_center_cover_viewpager_bar_new_height=2131166447;
        public static final int media_center_head_margin_left=2131166448;
        public static final int media_center_head_margin_new_top=2131166449;
        public static final int media_center_head_margin_top=2131166450;
        public static final int media_center_head_new_width=2131166451;
        public static final int media_center_head_width=2131166452;
        public static final int media_center_margin_left_or_right=2131166453;
        public static final int media_center_name_new_size=2131166454;
        public static final int media_center_name_size=2131166455;
        public static final int media_folder_height=2131166456;
        public static final int menu_setting_button_bg_radius=2131166457;
        public static final int menu_setting_group_menu_text_margin_top=2131166458;
        public static final int menu_setting_selectedMenuBtnLayout_margin_bottom=2131166459;
        public static final int menu_setting_selectedMenuBtnLayout_margin_horizontal=2131166460;
        public static final int menu_setting_selectedMenuBtnLayout_margin_top=2131166461;
        public static final int mine_tab_better_arrow_margin_right=2131166462;
        public static final int mine_tab_better_arrow_size=2131166463;
        public static final int mine_tab_better_bigger_divider_height=2131166464;
        public static final int mine_tab_better_header_bar_height=2131166465;
        public static final int mine_tab_better_header_bar_margin_bottom=2131166466;
        public static final int mine_tab_better_header_big_vip_height=2131166467;
        public static final int mine_tab_better_header_cell_container_height=2131166468;
        public static final int mine_tab_better_header_cell_container_margin_top=2131166469;
        public static final int mine_tab_better_header_cell_container_width=2131166470;
        public static final int mine_tab_better_header_cell_divider_height=2131166471;
        public static final int mine_tab_better_header_cell_divider_margin_right=2131166472;
        public static final int mine_tab_better_header_cell_divider_margin_top=2131166473;
        public static final int mine_tab_better_header_cell_divider_width=2131166474;
        public static final int mine_tab_better_header_cell_name_height=2131166475;
        public static final int mine_tab_better_header_cell_name_line_space_extra=2131166476;
        public static final int mine_tab_better_header_cell_name_text_size=2131166477;
        public static final int mine_tab_better_header_cell_number_height=2131166478;
        public static final int mine_tab_better_header_cell_number_line_space_extra=2131166479;
        public static final int mine_tab_better_header_cell_number_text_size=2131166480;
        public static final int mine_tab_better_header_container_height=2131166481;
        public static final int mine_tab_better_header_qie_icon_height=2131166482;
        public static final int mine_tab_better_header_qie_icon_margin_left=2131166483;
        public static final int mine_tab_better_header_single_cell_width_except_divider=2131166484;
        public static final int mine_tab_better_header_sso_icon_size=2131166485;
        public static final int mine_tab_better_header_sso_margin=2131166486;
        public static final int mine_tab_better_header_sso_width=2131166487;
        public static final int mine_tab_better_header_sso_wrapper_height=2131166488;
        public static final int mine_tab_better_header_sso_wrapper_margin_top=2131166489;
        public static final int mine_tab_better_header_user_avatar_height=2131166490;
        public static final int mine_tab_better_header_user_avatar_margin_bottom=2131166491;
        public static final int mine_tab_better_header_user_avatar_margin_left=2131166492;
        public static final int mine_tab_better_header_user_avatar_margin_right=2131166493;
        public static final int mine_tab_better_header_user_avatar_margin_top=2131166494;
        public static final int mine_tab_better_header_user_name_bar_height=2131166495;
        public static final int mine_tab_better_header_user_name_text_line_space_extra=2131166496;
        public static final int mine_tab_better_header_user_name_text_size=2131166497;
        public static final int mine_tab_better_my_focus_hor_bar_height=2131166498;
        public static final int mine_tab_better_my_focus_hor_bar_margin_top=2131166499;
        public static final int mine_tab_better_my_focus_hor_bar_single_icon_size=2131166500;
        public static final int mine_tab_better_my_focus_hor_bar_single_item_padding_bottom=2131166501;
        public static final int mine_tab_better_my_focus_hor_bar_single_item_width=2131166502;
        public static final int mine_tab_better_my_focus_hor_bar_single_text_height=2131166503;
        public static final int mine_tab_better_my_focus_hor_bar_single_text_margin_top=2131166504;
        public static final int mine_tab_better_my_focus_hor_bar_single_text_size=2131166505;
        public static final int mine_tab_better_my_focus_hor_bar_single_text_width=2131166506;
        public static final int mine_tab_better_my_focus_title_margin_top=2131166507;
        public static final int mine_tab_better_my_focus_title_text_height=2131166508;
        public static final int mine_tab_better_my_focus_title_text_line_space_extra=2131166509;
        public static final int mine_tab_better_my_focus_title_text_margin_left=2131166510;
        public static final int mine_tab_better_my_focus_title_text_size=2131166511;
        public static final int mine_tab_better_normal_divider_height=2131166512;
        public static final int mine_tab_better_normal_divider_margin_left=2131166513;
        public static final int mine_tab_better_normal_entry_height=2131166514;
        public static final int mine_tab_better_normal_entry_padding_left=2131166515;
        public static final int mine_tab_better_normal_entry_recommend_icon_size=2131166516;
        public static final int mine_tab_better_normal_entry_recommend_icon_wrapper_height=2131166517;
        public static final int mine_tab_better_normal_entry_recommend_icon_wrapper_width=2131166518;
        public static final int mine_tab_better_normal_entry_recommend_info_margin_right=2131166519;
        public static final int mine_tab_better_normal_entry_recommend_red_dot_size=2131166520;
        public static final int mine_tab_better_normal_entry_recommend_text_line_space_extra=2131166521;
        public static final int mine_tab_better_normal_entry_recommend_text_size=2131166522;
        public static final int mine_tab_better_normal_entry_setting_red_dot_margin_right=2131166523;
        public static final int mine_tab_better_normal_entry_text_line_space_extra=2131166524;
        public static final int mine_tab_better_normal_entry_text_size=2131166525;
        public static final int mine_tab_better_second_bar_height=2131166526;
        public static final int mine_tab_better_second_bar_image_height=2131166527;
        public static final int mine_tab_better_second_bar_single_item_height=2131166528;
        public static final int mine_tab_better_second_bar_text_line_space_extra=2131166529;
        public static final int mine_tab_better_second_bar_text_margin_top=2131166530;
        public static final int mine_tab_better_second_bar_text_size=2131166531;
        public static final int mine_tab_better_second_bar_warning_red_dot_size=2131166532;
        public static final int mine_tab_better_second_bar_wrapper_width=2131166533;
        public static final int mine_tab_better_setting_left_desc2_margin_top=2131166534;
        public static final int mine_tab_better_setting_left_desc_width=2131166535;
        public static final int mine_tab_better_setting_page_icon_size=2131166536;
        public static final int mine_tab_better_setting_radio_button_text_line_space_extra=2131166537;
        public static final int mine_tab_better_setting_radio_button_text_padding_bottom=2131166538;
        public static final int mine_tab_better_setting_radio_button_text_size=2131166539;
        public static final int mine_tab_entry_divider_margin_side=2131166540;
        public static final int mine_tab_entry_height=2131166541;
        public static final int mine_tab_entry_left_icon_margin_left=2131166542;
        public static final int mine_tab_entry_text_magin_left=2131166543;
        public static final int mine_tab_entry_text_size=2131166544;
        public static final int mine_tab_unlogin_text_size=2131166545;
        public static final int mine_tab_user_icon_height=2131166546;
        public static final int mine_tab_user_icon_wrapper_height=2131166547;
        public static final int mine_tab_user_name_margin_top=2131166548;
        public static final int mine_tab_user_name_text_size=2131166549;
        public static final int mine_tab_warning_red_dot_size=2131166550;
        public static final int my_sub_divider_text_size=2131166554;
        public static final int my_sub_entry_count_drawable_padding=2131166555;
        public static final int my_sub_focus_tag_item_corner_radius=2131166556;
        public static final int my_sub_focus_tag_item_height=2131166557;
        public static final int my_sub_focus_tag_item_text_size=2131166558;
        public static final int my_sub_item_city_title_text_size=2131166559;
        public static final int my_sub_item_drawable_padding=2131166560;
        public static final int my_sub_item_flag_margin=2131166561;
        public static final int my_sub_item_height=2131166562;
        public static final int my_sub_item_name_margin_top=2131166563;
        public static final int my_sub_item_title_text_size=2131166564;
        public static final int my_sub_list_horizontal_spacing=2131166565;
        public static final int my_sub_list_layout_padding_bottom=2131166566;
        public static final int my_sub_list_layout_padding_top=2131166567;
        public static final int my_sub_list_text_padding_left_right=2131166568;
        public static final int my_sub_list_text_padding_top_bottom=2131166569;
        public static final int my_sub_list_vertical_spacing=2131166570;
        public static final int my_sub_questions_entry_height=2131166571;
        public static final int my_sub_search_box_padding_bottom=2131166572;
        public static final int my_sub_tab_list_header_child_margin=2131166573;
        public static final int my_sub_tab_list_header_height=2131166574;
        public static final int my_sub_tab_list_header_text_size=2131166575;
        public static final int my_tab_user_message_icon_circle_size=2131166576;
        public static final int my_tab_user_message_icon_forward_size=2131166577;
        public static final int my_tab_user_message_icon_msg_margin_text=2131166578;
        public static final int my_tab_user_message_icon_msg_size=2131166579;
        public static final int my_tab_user_message_icon_round_right_size=2131166580;
        public static final int my_tab_user_message_margin_parent=2131166581;
        public static final int navigation_bar_add_icon_width_height=2131166582;
        public static final int navigation_bar_button_padding_top=2131166583;
        public static final int navigation_bar_height=2131166584;
        public static final int navigation_bar_icon_height=2131166585;
        public static final int navigation_bar_icon_width=2131166586;
        public static final int navigation_bar_padding_left=2131166587;
        public static final int navigation_bar_padding_right=2131166588;
        public static final int navigation_bar_text_size=2131166589;
        public static final int navigator_tab_red_dot_number_text_size=2131166590;
        public static final int navigator_tab_red_dot_number_wrapper_height=2131166591;
        public static final int navigator_tab_red_dot_warning_height=2131166592;
        /**
         * Like every other field here, the value is positive, and the name carries no sign into
         * the number. Negating or adding to this int yields another arbitrary number, not a size.
         */
        public static final int negative_dp5=2131166593;
        public static final int new_channel_guide_padding_right=2131166594;
        public static final int new_channel_guide_padding_top=2131166595;
        public static final int new_default_page_comment_image_height=2131166596;
        public static final int new_default_page_comment_image_width=2131166597;
        public static final int new_hot_title_text_margin=2131166598;
        public static final int new_hot_title_text_size=2131166599;
        /**
         * The numbering jumps from 2131166599 to 2131166603 here, so entries cannot be located by
         * counting from a neighbour.
         */
        public static final int news_action_bar_text_size=2131166603;
        public static final int news_detail_font_size=2131166604;
        public static final int news_detail_left_right_margin=2131166605;
        public static final int news_detail_title_margin_top=2131166606;
        public static final int news_detail_title_text_letter_space=2131166607;
        public static final int news_detail_title_text_size=2131166608;
        public static final int news_detail_title_text_space=2131166609;
        public static final int news_girl_tip_text_padding_top=2131166610;
        public static final int news_girl_tip_text_size=2131166611;
        public static final int news_list_item_image_margin_top=2131166612;
        public static final int news_list_item_images_margin_top=2131166613;
        public static final int news_list_item_live_flag_width_height=2131166614;
        public static final int news_list_item_photos_image_margin_left=2131166615;
        public static final int news_list_item_photos_list_layout_margin_top=2131166616;
        public static final int news_list_item_photos_weight=2131166617;
        public static final int news_list_item_text_first_item_text_size=2131166618;
        public static final int news_list_item_text_margin_left=2131166619;
        public static final int news_list_item_title_view_line_space_extra=2131166620;
        public static final int news_list_item_title_view_margin_top=2131166621;
        public static final int news_list_item_title_view_tag_image_height=2131166622;
        public static final int news_list_item_title_view_tag_text_size=2131166623;
        public static final int news_list_text_item_title_view_margin_top=2131166624;
        public static final int news_relate_ad_sub=2131166625;
        public static final int news_search_search_box_text_size=2131166626;
        public static final int news_search_search_box_text_size_old=2131166627;
        public static final int normal_video_play_icon_padding_left=2131166628;
        public static final int notification_action_icon_size=2131166629;
        public static final int notification_action_text_size=2131166630;
        public static final int notification_big_circle_margin=2131166631;
        public static final int notification_content_margin_start=2131166632;
        public static final int notification_large_icon_height=2131166633;
        public static final int notification_large_icon_width=2131166634;
        public static final int notification_main_column_padding_top=2131166635;
        public static final int notification_media_narrow_margin=2131166636;
        public static final int notification_right_icon_size=2131166637;
        public static final int notification_right_side_padding_top=2131166638;
        public static final int notification_small_icon_background_padding=2131166639;
        public static final int notification_small_icon_size_as_large=2131166640;
        public static final int notification_subtext_size=2131166641;
        public static final int notification_top_pad=2131166642;
        public static final int notification_top_pad_large_text=2131166643;
        /**
         * The numbering jumps from 2131166643 to 2131166728 between the previous entry and this
         * one. Anything that assumes the values form a contiguous range would miss this.
         */
        public static final int old_dislike_height=2131166728;
        public static final int permission_guide_dialog_close_text_margin=2131166729;
        public static final int permission_guide_dialog_loc_point_margin=2131166730;
        public static final int permission_guide_dialog_loc_point_size=2131166731;
        public static final int permission_guide_dialog_location_view_height=2131166732;
        public static final int permission_guide_fragment_btn_height=2131166733;
        public static final int permission_guide_fragment_btn_margin=2131166734;
        public static final int permission_guide_fragment_btn_width=2131166735;
        public static final int permission_guide_fragment_text_margin=2131166736;
        public static final int permission_guide_image_margin_below=2131166737;
        public static final int permission_guide_image_size=2131166738;
        public static final int permission_guide_summary_text_size=2131166739;
        public static final int permission_guide_title_text_size=2131166740;
        public static final int person_center_divider_height=2131166741;
        public static final int photo_btn_save_share_maginright=2131166742;
        public static final int photo_btn_save_share_magintop=2131166743;
        public static final int photo_channel_list_item_imagelist_footer_height=2131166744;
        public static final int photo_channel_list_item_imagelist_footer_marginTop=2131166745;
    
        /**
         * A static final int set from a constant expression is inlined by the compiler into every
         * class that reads it. A changed value reaches those readers only after they are
         * recompiled. Such fields can also serve as switch case labels, where two equal values
         * would fail to compile.
         */
        public static final int photo_channel_list_item_imagelist_footer_textSize = 2131166746;
        public static final int photo_channel_list_item_imagelist_image_cut_length = 2131166747;
        public static final int pic_channel_title_right_margin;
        public static final int pic_func_bar_right_margin = 2131166749;
        public static final int pub_comment_emotion_del_icon_size = 2131166750;
        public static final int publish_dialog_attach_image_padding_right = 2131166751;
        public static final int publish_dialog_attach_image_preview_size = 2131166752;
        public static final int publish_dialog_attach_image_wrapper_padding = 2131166753;
        public static final int publish_dialog_attach_image_wrapper_width = 2131166754;
        public static final int publish_dialog_bottom_controls_margin_top = 2131166755;
        public static final int publish_dialog_close_btn_size = 2131166756;
        public static final int publish_dialog_close_icon_font_size = 2131166757;
        public static final int publish_dialog_control_margin_right = 2131166758;
        public static final int publish_dialog_cursor_height = 2131166759;
        public static final int publish_dialog_cursor_width = 2131166760;
        public static final int publish_dialog_icon_close_size = 2131166761;
        public static final int publish_dialog_icon_font_size = 2131166762;
        public static final int publish_dialog_img_clear_margin = 2131166763;
        public static final int publish_dialog_input_bg_radius = 2131166764;
        public static final int publish_dialog_input_bg_stroke_width = 2131166765;
        public static final int publish_dialog_input_height = 2131166766;
        public static final int publish_dialog_input_padding = 2131166767;
        public static final int publish_dialog_input_padding_left = 2131166768;
        public static final int publish_dialog_input_text_size = 2131166769;
        public static final int publish_dialog_location_clear_margin_left = 2131166770;
        public static final int publish_dialog_location_container_padding_left = 2131166771;
        public static final int publish_dialog_location_container_padding_right_big = 2131166772;
        public static final int publish_dialog_location_container_padding_right_small = 2131166773;
        public static final int publish_dialog_location_height = 2131166774;
        public static final int publish_dialog_location_icon_padding = 2131166775;
        public static final int publish_dialog_location_text_size = 2131166776;
        public static final int publish_dialog_padding = 2131166777;
        public static final int publish_dialog_scrollbar_margin = 2131166778;
        public static final int publish_dialog_scrollbar_radius = 2131166779;
        public static final int publish_dialog_scrollbar_width = 2131166780;
        public static final int publish_dialog_send_btn_height = 2131166781;
        public static final int publish_dialog_send_btn_height_half = 2131166782;
        public static final int publish_dialog_send_btn_width = 2131166783;
        public static final int publish_dialog_send_text_size = 2131166784;
        public static final int pull_footer_height = 2131166785;
        public static final int pull_footer_update_height = 2131166786;
        public static final int pull_head_size = 2131166787;
        public static final int pull_max_height = 2131166788;
        public static final int pull_refresh_height = 2131166789;
        public static final int qa_list_footer_icon_size = 2131166790;
        public static final int qa_list_footer_text = 2131166791;
        /**
         * The values jump by 25 here, from 2131166791 to 2131166816, rather than by one. Do not
         * compute one field from another by adding an offset; read each field by name.
         */
        public static final int radio_button_conner_radius = 2131166816;
        public static final int radio_button_stroke_border = 2131166817;
        public static final int relate_comment_func_bar_margin_top = 2131166818;
        public static final int relate_three_image_mode_title_linepaddingbottom = 2131166819;
        public static final int related_big_image_corner_radius = 2131166820;
        public static final int related_item_divider_height = 2131166821;
        public static final int related_item_divider_margin = 2131166822;
        public static final int related_item_jump_bar_font_size = 2131166823;
        public static final int related_item_margin = 2131166824;
        public static final int related_item_padding = 2131166825;
        public static final int related_item_title_font_size = 2131166826;
        public static final int related_item_title_lineSpacingExtra = 2131166827;
        public static final int related_item_title_margin = 2131166828;
        public static final int related_single_image_item_img_corner = 2131166829;
        public static final int related_single_image_item_img_height = 2131166830;
        public static final int related_single_image_item_img_width = 2131166831;
        public static final int reward_icon_height = 2131166832;
        public static final int reward_icon_height_multi_same = 2131166833;
        public static final int reward_icon_width = 2131166834;
        public static final int reward_icon_width_multi_same = 2131166835;
        public static final int rose_cell_comment_role_text_size = 2131166836;
        public static final int rose_cell_comment_time_address_text_size = 2131166837;
        public static final int rose_cell_data_root_layout_margin_left_comment = 2131166838;
        public static final int rose_cell_data_root_layout_margin_left_tl = 2131166839;
        public static final int rose_cell_data_root_layout_margin_right_comment = 2131166840;
        public static final int rose_cell_data_root_layout_margin_right_tl = 2131166841;
        public static final int rose_cell_frame_data_link_text_size = 2131166842;
        public static final int rose_cell_frame_flower_num_text_size = 2131166843;
        public static final int rose_cell_frame_tag_text_size = 2131166844;
        public static final int rose_cell_head_layout_padding_left = 2131166845;
        public static final int rose_cell_head_layout_padding_right = 2131166846;
        public static final int rose_cell_inner_comment_frame_layout_content_text_padding_top = 2131166847;
        public static final int rose_cell_inner_comment_frame_layout_margin_left = 2131166848;
        public static final int rose_cell_inner_comment_icon_radius = 2131166849;
        public static final int rose_cell_inner_comment_icon_width_height = 2131166850;
        public static final int rose_cell_inner_comment_user_name_text_size = 2131166851;
        public static final int rose_cell_slideshow_paddings = 2131166852;
        public static final int rose_cell_slideshow_paddings_small = 2131166853;
        public static final int rose_cell_slideshow_slideshow_comment_margin_top = 2131166854;
        public static final int rose_cell_slideshow_userinfo_address_margin_top = 2131166855;
        public static final int rose_cell_slideshow_userinfo_comment_textsize = 2131166856;
        public static final int rose_cell_slideshow_userinfo_comment_textsize_small = 2131166857;
        public static final int rose_cell_slideshow_userinfo_icon_margin_right_bottom = 2131166858;
        public static final int rose_cell_slideshow_userinfo_margin_hor = 2131166859;
        public static final int rose_cell_slideshow_userinfo_otherinfo_margin_top = 2131166860;
        public static final int rose_cell_slideshow_userinfo_otherinfo_margin_top_small = 2131166861;
        public static final int rose_cell_user_role_height = 2131166862;
        public static final int rose_cell_user_role_width = 2131166863;
        public static final int rose_comment_btn_height = 2131166864;
        public static final int rose_comment_btn_margin_right = 2131166865;
        public static final int rose_comment_btn_text_size = 2131166866;
        public static final int rose_comment_btn_width = 2131166867;
        public static final int rose_comment_group_section_bar_text_size = 2131166868;
        public static final int rose_comment_page_foot_tips_img_margin_left_right = 2131166869;
        public static final int rose_comment_page_tips_text_size = 2131166870;
        public static final int rose_comment_reply_commentlist_header_infodata_marginhor = 2131166871;
        public static final int rose_comment_reply_commentlist_header_infodata_marginver = 2131166872;
        public static final int rose_comment_text_size = 2131166873;
        public static final int rose_gif_image_view_show_image_click_height = 2131166874;
        public static final int rose_gif_image_view_show_image_click_text_size = 2131166875;
        public static final int rose_gif_image_view_show_image_click_width = 2131166876;
        public static final int rose_gif_image_view_tag_margin_right = 2131166877;
        public static final int rose_item_video_height = 2131166878;
        public static final int rose_item_video_width = 2131166879;
        public static final int rose_live_activity_channel_bar_height = 2131166880;
        public static final int rose_live_qqmusic_item_artist_text_size = 2131166881;
        public static final int rose_live_qqmusic_item_height = 2131166882;
        public static final int rose_live_qqmusic_item_title_text_size = 2131166883;
        public static final int rose_live_qqmusic_title_bar_height = 2131166884;
        public static final int rose_live_qqmusic_title_bar_text_size = 2131166885;
        public static final int rose_live_reply_type_padding = 2131166886;
        public static final int rose_live_reply_type_text_size = 2131166887;
        public static final int rose_live_vote_item_height = 2131166888;
        public static final int rose_live_vote_item_is_right_text_size = 2131166889;
        public static final int rose_live_vote_item_number_text_size = 2131166890;
        public static final int rose_live_vote_item_padding_left_right = 2131166891;
        public static final int rose_live_vote_item_percent_text_size = 2131166892;
        public static final int rose_live_vote_item_progressbar_height = 2131166893;
        public static final int rose_live_vote_item_result_height = 2131166894;
        public static final int rose_live_vote_item_text_size = 2131166895;
        public static final int rose_live_vote_pins_item_title_bar_height = 2131166896;
        public static final int rose_live_vote_pins_item_title_bar_text_size = 2131166897;
        public static final int rose_live_vote_tips_text_size = 2131166898;
        public static final int rose_live_vote_total_text_size = 2131166899;
        public static final int rose_reward_bar_arrow_height = 2131166900;
        public static final int rose_reward_bar_height = 2131166901;
        public static final int rose_reward_bar_icon_corner_radius = 2131166902;
        public static final int rose_reward_bar_icon_margin_left = 2131166903;
        public static final int rose_reward_bar_icon_size = 2131166904;
        public static final int rose_reward_bar_text_margin = 2131166905;
        public static final int rose_reward_bar_text_margin_right = 2131166906;
        public static final int rose_reward_bar_text_size = 2131166907;
        public static final int rose_reward_head_icon_code_size = 2131166908;
        public static final int rose_reward_head_icon_code_spacing = 2131166909;
        public static final int rose_reward_list_item_height = 2131166910;
        public static final int rose_reward_list_item_icon_corner_radius = 2131166911;
        public static final int rose_reward_list_item_icon_marginleft = 2131166912;
        public static final int rose_reward_list_item_icon_size = 2131166913;
        public static final int rose_reward_list_item_name_marginleft = 2131166914;
        public static final int rose_reward_list_item_name_text_size = 2131166915;
        public static final int rose_reward_list_item_name_textview_length = 2131166916;
        public static final int rose_reward_list_item_price_text_size = 2131166917;
        public static final int rose_reward_list_item_wrapper_marginBottom = 2131166918;
        public static final int rose_reward_list_item_wrapper_marginTop = 2131166919;
        public static final int rose_reward_list_item_wrapper_size = 2131166920;
        public static final int rose_slideshow_channelbar_divider_height = 2131166921;
        public static final int rose_slideshow_channelbar_divider_width = 2131166922;
        public static final int rose_slideshow_choosepic_height = 2131166923;
        public static final int rose_slideshow_choosepic_item_height = 2131166924;
        public static final int rose_slideshow_comment_footer_empty_margin_ver = 2131166925;
        public static final int rose_slideshow_divider_angle_height = 2131166926;
        public static final int rose_slideshow_divider_angle_width = 2131166927;
        public static final int rose_slideshow_headimage_large = 2131166928;
        public static final int rose_slideshow_headimage_largetitle_textsize = 2131166929;
        public static final int rose_slideshow_headimage_largetitle_trans_hor = 2131166930;
        public static final int rose_slideshow_headimage_largetitle_trans_ver = 2131166931;
        public static final int rose_slideshow_headimage_small = 2131166932;
        public static final int rose_slideshow_headimage_smalltitle_textsize = 2131166933;
        public static final int rose_slideshow_headimage_title_marginhor = 2131166934;
        public static final int rose_slideshow_headimage_title_marginver = 2131166935;
        public static final int rose_slideshow_usericon_border = 2131166936;
        public static final int rose_sport_score_icon_width = 2131166937;
        public static final int rose_status_layout_bg_radio = 2131166938;
        public static final int rose_status_layout_dot_margin_right = 2131166939;
        public static final int rose_status_layout_dot_width = 2131166940;
        public static final int rose_status_layout_margin_top = 2131166941;
        public static final int rose_status_layout_padding_left_right = 2131166942;
        public static final int rose_status_text_size = 2131166943;
        public static final int rose_title_bar_item_icon_height = 2131166944;
        public static final int rose_title_bar_item_icon_width = 2131166945;
        public static final int rose_title_bar_text_size = 2131166946;
        public static final int rose_top_guests_user_desc_text_size = 2131166947;
        public static final int rose_top_guests_user_head_icon_margin_left = 2131166948;
        public static final int rose_top_guests_user_padding_bottom = 2131166949;
        public static final int rose_top_guests_user_padding_top = 2131166950;
        public static final int rose_top_guests_user_title_text_size = 2131166951;
        public static final int rose_top_guests_user_txt_margin_left = 2131166952;
        public static final int rose_top_image_height = 2131166953;
        public static final int rose_top_image_title_margin_top_max = 2131166954;
        public static final int rose_top_image_title_margin_top_min = 2131166955;
        public static final int rose_top_image_title_text_size = 2131166956;
        public static final int rose_top_raceinfo_back_image_height = 2131166957;
        public static final int rose_top_raceinfo_min_margin_show = 2131166958;
        public static final int rose_top_raceinfo_mini_team_goal_text_size = 2131166959;
        public static final int rose_top_raceinfo_mini_team_name_height = 2131166960;
        public static final int rose_top_raceinfo_mini_team_name_padding_left = 2131166961;
        public static final int rose_top_raceinfo_mini_team_name_padding_right = 2131166962;
        public static final int rose_top_raceinfo_mini_title_blank = 2131166963;
        public static final int rose_top_raceinfo_quarter_text_size = 2131166964;
        public static final int rose_top_raceinfo_rose_title_title_padding_left = 2131166965;
        public static final int rose_top_raceinfo_rose_title_title_padding_right = 2131166966;
        public static final int rose_top_raceinfo_team_goal_margin_top = 2131166967;
        public static final int rose_top_raceinfo_team_goal_text_size = 2131166968;
        public static final int rose_top_raceinfo_team_head_icon_bg_height = 2131166969;
        public static final int rose_top_raceinfo_team_head_icon_bg_width = 2131166970;
        public static final int rose_top_raceinfo_team_head_icon_height = 2131166971;
        public static final int rose_top_raceinfo_team_head_icon_riv_corner_radius = 2131166972;
        public static final int rose_top_raceinfo_team_head_icon_width = 2131166973;
        public static final int rose_top_raceinfo_team_name_bg_min_width = 2131166974;
        public static final int rose_top_raceinfo_team_name_less_margin = 2131166975;
        public static final int rose_top_raceinfo_team_name_padding_left = 2131166976;
        public static final int rose_top_raceinfo_team_name_padding_right = 2131166977;
        public static final int rose_top_raceinfo_team_name_text_size = 2131166978;
        public static final int rose_top_raceinfo_title_bar_height = 2131166979;
        public static final int rose_top_raceinfo_title_blank = 2131166980;
        public static final int rose_top_raceinfo_vs_padding_left = 2131166981;
        public static final int rose_top_raceinfo_vs_padding_right = 2131166982;
        public static final int rose_top_video_height = 2131166983;
        public static final int rose_video_buy_button_layout_height = 2131166984;
        public static final int rose_video_buy_button_layout_width = 2131166985;
        public static final int rose_video_buy_button_text_size = 2131166986;
        public static final int rose_video_buy_explain_margin_bottom = 2131166987;
        public static final int rose_video_buy_explain_text_size = 2131166988;
        public static final int rose_video_login_button_layout_margin = 2131166989;
        public static final int rose_video_rose_status_margin_bottom = 2131166990;
        public static final int rose_video_rose_status_margin_left = 2131166991;
        public static final int rose_video_shadow_margin_bottom = 2131166992;
        public static final int rose_vote_item_height = 2131166993;
        public static final int rose_vote_multi_margin = 2131166994;
        public static final int rose_vote_multi_text_margin_right = 2131166995;
        public static final int rose_vote_single_padding = 2131166996;
        /**
         * The values run on without a gap from the previous group, 2131166996 to 2131166997. The
         * prefix change in the names marks no break in the numbering.
         */
        public static final int rss_add_search_layout_result_text = 2131166997;
        public static final int rss_bar_btn_padding = 2131166998;
        public static final int rss_bar_padding_bottom = 2131166999;
        public static final int rss_bar_padding_left = 2131167000;
        public static final int rss_bar_padding_right = 2131167001;
        public static final int rss_bar_padding_top = 2131167002;
        public static final int rss_bar_rss_bottom_tab_text_size = 2131167003;
        public static final int rss_channel_item_height = 2131167004;
        public static final int rss_content_view_layout_girlViewTextSize = 2131167005;
        public static final int rss_dislike_tab_view_bg_paddingBottom = 2131167006;
        public static final int rss_dislike_tab_view_bg_paddingLeft = 2131167007;
        public static final int rss_dislike_tab_view_bg_paddingRight = 2131167008;
        public static final int rss_dislike_tab_view_bg_paddingTop = 2131167009;
        public static final int rss_dislike_tab_view_dividerHeight = 2131167010;
        public static final int rss_dislike_tab_view_headerHeight = 2131167011;
        public static final int rss_dislike_tab_view_okBtnHeight = 2131167012;
        public static final int rss_dislike_tab_view_okBtnTextSize = 2131167013;
        public static final int rss_dislike_tab_view_reasonBtnHeight = 2131167014;
        public static final int rss_dislike_tab_view_reasonBtnPaddingBottom = 2131167015;
        public static final int rss_dislike_tab_view_reasonBtnPaddingTop = 2131167016;
        public static final int rss_dislike_tab_view_reasonBtnTextSize = 2131167017;
        public static final int rss_dislike_tab_view_titleTextSize = 2131167018;
        public static final int rss_dlg_p1_height = 2131167019;
        public static final int rss_dlg_p1_l2_text_size = 2131167020;
        public static final int rss_dlg_p2p3_height = 2131167021;
        public static final int rss_dlg_p2p3_text_size = 2131167022;
        public static final int rss_dlg_whole_width = 2131167023;
        public static final int rss_flag_text_size = 2131167024;
        public static final int rss_girl_top_bottom_padding = 2131167025;
        public static final int rss_item_amuse_function_bar_height = 2131167026;
        public static final int rss_item_amuse_function_bar_icon_size = 2131167027;
        public static final int rss_item_divider_height;
        public static final int rss_item_image_corner_radius = 2131167029;
        public static final int rss_item_live_contest_item_dis_horizontal = 2131167030;
        public static final int rss_item_live_contest_state_bg_radius = 2131167031;
        public static final int rss_item_live_contest_state_height = 2131167032;
        public static final int rss_item_live_contest_state_width = 2131167033;
        public static final int rss_item_live_contest_team_dis = 2131167034;
        public static final int rss_item_live_contest_team_logo_height = 2131167035;
        public static final int rss_item_live_contest_team_logo_padding = 2131167036;
        public static final int rss_item_live_contest_team_logo_radius = 2131167037;
        public static final int rss_item_live_contest_team_logo_width = 2131167038;
        public static final int rss_item_live_img_height = 2131167039;
        public static final int rss_item_live_img_width = 2131167040;
        public static final int rss_item_live_item_divider = 2131167041;
        public static final int rss_item_live_item_padding_left_right = 2131167042;
        public static final int rss_item_live_item_padding_top = 2131167043;
        public static final int rss_item_live_state_icon_size = 2131167044;
        public static final int rss_item_live_title_dis_bottom = 2131167045;
        public static final int rss_item_live_title_height = 2131167046;
        public static final int rss_item_live_title_margin_horizontal = 2131167047;
        public static final int rss_item_live_txt_contest_concat = 2131167048;
        public static final int rss_item_live_txt_contest_score = 2131167049;
        public static final int rss_item_live_txt_contest_state = 2131167050;
        public static final int rss_item_live_txt_contest_team = 2131167051;
        public static final int rss_item_live_txt_state = 2131167052;
        public static final int rss_item_live_txt_title = 2131167053;
        public static final int rss_item_live_txt_top_forecast = 2131167054;
        public static final int rss_item_live_txt_top_forecast_empty = 2131167055;
        public static final int rss_item_live_txt_top_tag = 2131167056;
        public static final int rss_item_live_txt_usercount = 2131167057;
        public static final int rss_item_live_type_bg_radius = 2131167058;
        public static final int rss_item_live_type_bg_width = 2131167059;
        public static final int rss_item_live_usercount_dis = 2131167060;
        public static final int rss_item_push_icon_height = 2131167061;
        public static final int rss_item_push_icon_width = 2131167062;
        public static final int rss_item_stick_btn_right_margin = 2131167063;
        public static final int rss_item_stick_btn_right_margin_b = 2131167064;
        public static final int rss_item_stick_btn_top_margin = 2131167065;
        public static final int rss_item_stick_btn_top_margin_b = 2131167066;
        public static final int rss_item_tag_icon_size;
        public static final int rss_item_top_icon_radius = 2131167068;
        public static final int rss_item_top_icon_width = 2131167069;
        public static final int rss_item_video_flag_bottom_margin = 2131167070;
        public static final int rss_item_video_flag_bottom_margin_b = 2131167071;
        public static final int rss_item_video_flag_right_margin = 2131167072;
        public static final int rss_item_video_flag_right_margin_b = 2131167073;
        public static final int rss_list_big_image_title_right_margin = 2131167074;
        public static final int rss_list_item_more_text_size = 2131167075;
        public static final int rss_list_item_more_width = 2131167076;
        public static final int rss_list_item_multi_photo_edge_padding = 2131167077;
        public static final int rss_list_item_multi_photo_edge_paddingL = 2131167078;
        public static final int rss_list_item_multi_photo_height = 2131167079;
        public static final int rss_list_item_multi_photo_one_width = 2131167080;
        public static final int rss_list_item_multi_photo_shadow_edge = 2131167081;
        public static final int rss_list_item_special_report_edge_padding = 2131167082;
        public static final int rss_list_item_special_report_height = 2131167083;
        public static final int rss_list_item_special_report_image_height = 2131167084;
        public static final int rss_list_item_special_report_image_margin = 2131167085;
        public static final int rss_list_item_special_report_image_width = 2131167086;
        public static final int rss_list_item_special_report_right_edge_padding = 2131167087;
        public static final int rss_list_item_special_report_shadow_edge_bottom = 2131167088;
        public static final int rss_list_item_special_report_shadow_edge_top = 2131167089;
        public static final int rss_list_item_special_report_title_width = 2131167090;
        public static final int rss_live_eve_title_divider = 2131167091;
        public static final int rss_live_top_tag_bg_radius = 2131167092;
        public static final int rss_live_top_tag_dis = 2131167093;
        public static final int rss_loading_gif_width = 2131167094;
        public static final int rss_loading_icon_margin_top = 2131167095;
        public static final int rss_media_empty_goto_manage_btn_corner_radius = 2131167096;
        public static final int rss_media_empty_goto_manage_btn_height = 2131167097;
        public static final int rss_media_image_circle_radius = 2131167098;
        public static final int rss_media_image_size = 2131167099;
        public static final int rss_middle_item_title_margin_top = 2131167100;
        public static final int rss_recommend_input_text_size = 2131167101;
        public static final int rss_recommend_item_title_text_size = 2131167102;
        public static final int rss_title_text_size = 2131167103;
        public static final int rss_topic_title_padding = 2131167104;
        public static final int rss_topic_title_padding_b = 2131167105;
    
        /**
         * At 2131167106 this is the lowest value in Dimen. Every constant below it is larger, and
         * values rise in step with the alphabetical order of the names.
         */
        public static final int rss_wx_num_text_size = 2131167106;

        /** Search start */
        public static final int search_box_back_btn_left_padding = 2131167107;
        public static final int search_box_back_btn_right_padding = 2131167108;
        public static final int search_box_list_background_corner = 2131167109;
        public static final int search_box_list_layout_height = 2131167110;
        public static final int search_box_view_corner_radius = 2131167111;
        public static final int search_box_view_layout_drawable_margin_top_bottom = 2131167112;
        public static final int search_box_view_layout_drawable_padding_left = 2131167113;
        public static final int search_box_view_layout_input_search_height = 2131167114;
        public static final int search_box_view_layout_margin_left = 2131167115;
        public static final int search_box_view_layout_text_size = 2131167116;
        public static final int search_divider_line_height = 2131167117;
        public static final int search_guide_normal_padding = 2131167118;
        public static final int search_guide_normal_padding_top = 2131167119;
        public static final int search_guide_normal_text_size = 2131167120;
        public static final int search_guide_placeholder_drawable_padding = 2131167121;
        public static final int search_guide_placeholder_icon_size = 2131167122;
        public static final int search_guide_placeholder_icon_text_size = 2131167123;
        public static final int search_guide_placeholder_icons_margin_top = 2131167124;
        public static final int search_guide_placeholder_margin_left_right = 2131167125;
        public static final int search_guide_placeholder_text_margin_top = 2131167126;
        public static final int search_guide_placeholder_top_word_text_size = 2131167127;
        public static final int search_guide_placeholder_width = 2131167128;
        public static final int search_guide_placeholder_word_margin_top = 2131167129;
        public static final int search_guide_placeholder_word_text_size = 2131167130;
        public static final int search_history_hint_text_size = 2131167131;
        public static final int search_history_item_height = 2131167132;
        public static final int search_history_item_padding = 2131167133;
        public static final int search_histroy_layout_margin_top = 2131167134;
        public static final int search_histroy_list_padding_top = 2131167135;
        public static final int search_item_height = 2131167136;
        /**
         * Values follow name order, not size. search_large_spacing is 2131167137 but
         * search_normal_spacing is 2131167139, so comparing two keys says nothing about which
         * dimension is larger.
         */
        public static final int search_large_spacing = 2131167137;
        public static final int search_module_margin_top_bottom = 2131167138;
        public static final int search_normal_spacing = 2131167139;
        public static final int search_relation_divider_height = 2131167140;
        public static final int search_relation_padding_left = 2131167141;
        public static final int search_relation_padding_right = 2131167142;
        public static final int search_relation_padding_top = 2131167143;
        public static final int search_relation_text_size = 2131167144;
        public static final int search_result_normal_spacing_bottom = 2131167145;
        public static final int search_result_normal_text_size = 2131167146;
        public static final int search_result_tiny_text_size = 2131167147;
        public static final int search_round_tag_horizontal_spacing = 2131167148;
        public static final int search_round_tag_vertical_spacing = 2131167149;
        public static final int search_single_rss_item_pic_margin = 2131167150;
        public static final int search_single_rss_item_pic_size = 2131167151;
        public static final int search_small_spacing = 2131167152;
        public static final int search_suggest_list_item_divider_height = 2131167153;
        public static final int search_suggest_list_item_divider_margin = 2131167154;
        public static final int search_suggest_list_item_height = 2131167155;
        public static final int search_suggest_list_item_text_size = 2131167156;
        public static final int search_weather_image_margin_text = 2131167157;
        public static final int search_weather_img_size = 2131167158;
        public static final int search_weather_margin_right = 2131167159;
        public static final int search_weather_padding = 2131167160;
        public static final int search_weather_text_size = 2131167161;
        public static final int search_xlarge_spacing = 2131167162;
        /** Search end */

        public static final int second_level_media_arrow_margin_right = 2131167163;
        public static final int second_level_media_head_margin_left = 2131167164;
        public static final int second_level_media_head_width = 2131167165;
        public static final int second_level_media_item_height = 2131167166;
        public static final int second_level_media_text_margin_left = 2131167167;
        public static final int second_level_media_text_size = 2131167168;
        public static final int select_city_head_view_height = 2131167169;

        /**
         * Settings-Item start
         */
        public static final int setting_divider_left_margin = 2131167170;
        public static final int setting_divider_right_margin = 2131167171;
        public static final int setting_item_chunk_margin = 2131167172;
        public static final int setting_item_desc_layout_text_size = 2131167173;
        public static final int setting_item_divider_height = 2131167174;
        public static final int setting_item_layout_height = 2131167175;
        public static final int setting_item_layout_right_des_text_size = 2131167176;
        public static final int setting_item_layout_text_size = 2131167177;
        public static final int setting_item_push_margin = 2131167178;
        public static final int setting_item_push_right_margin = 2131167179;
        public static final int setting_item_text_size_margin = 2131167180;
        public static final int setting_item_text_size_right_margin = 2131167181;
        /**
         * Settings-Item end
         */

        public static final int share_corner_raidus = 2131167184;
        public static final int share_hlistview_height_full_screen = 2131167185;

        public static final int special_list_group_title_font_size = 2131167187;
        public static final int special_list_group_title_top_margin = 2131167188;
        public static final int special_list_intro_bottom_margin = 2131167189;
        public static final int special_list_intro_font_size = 2131167190;
        public static final int special_list_intro_left_right_margin = 2131167191;
        public static final int special_list_intro_line_spacing_extra = 2131167192;
        public static final int special_list_intro_top_margin = 2131167193;
        public static final int special_list_top_divider_height = 2131167194;

        public static final int sub_add_cat_list_item_height = 2131167196;
        public static final int sub_add_cat_list_width = 2131167197;
        public static final int sub_add_item_pic_circle_radius = 2131167198;
        public static final int sub_add_item_pic_margin = 2131167199;
        public static final int sub_add_item_pic_radius = 2131167200;
        public static final int sub_add_item_pic_size = 2131167201;
        public static final int sub_btn_touch_area_expand = 2131167202;
        public static final int sub_channel_empty_recommend_tag_height = 2131167203;
        public static final int sub_channel_empty_recommend_tag_text_size = 2131167204;
        public static final int sub_channel_empty_recommend_tag_width = 2131167205;
        public static final int sub_channel_empty_sub_btn_height = 2131167206;
        public static final int sub_channel_empty_sub_btn_margin_top = 2131167207;
        public static final int sub_channel_empty_sub_btn_text_size = 2131167208;
        public static final int sub_channel_empty_sub_btn_width = 2131167209;
        public static final int sub_channel_empty_tip_margin_top = 2131167210;
        public static final int sub_first_tip_btn_height = 2131167211;
        public static final int sub_first_tip_content_padding_side = 2131167212;
        public static final int sub_first_tip_content_padding_top = 2131167213;
        public static final int sub_first_tip_dialog_bg_corner_radius = 2131167214;
        public static final int sub_first_tip_dialog_width = 2131167215;
        public static final int sub_first_tip_gif_height = 2131167216;
        public static final int sub_first_tip_gif_width = 2131167217;
        public static final int sub_first_tip_icon_margin_right = 2131167218;
        public static final int sub_first_tip_text_line_spacing_extra = 2131167219;
        public static final int sub_first_tip_text_size = 2131167220;
        public static final int sub_first_tip_title_text_size = 2131167221;
        public static final int sub_group_divider_height = 2131167222;
        public static final int sub_group_name_height = 2131167223;
        /**
         * The same holds here. sub_large_spacing is 2131167224 and sub_small_spacing is
         * 2131167229, which ranks the keys opposite to the sizes their names describe.
         */
        public static final int sub_large_spacing = 2131167224;
        public static final int sub_large_text_size = 2131167225;
        public static final int sub_large_text_size_sel = 2131167226;
        public static final int sub_mid_spacing = 2131167227;
        public static final int sub_normal_spacing = 2131167228;
        public static final int sub_small_spacing = 2131167229;
        public static final int sub_small_text_size = 2131167230;
        public static final int sub_tiny_spacing = 2131167231;
        public static final int subscribe_item_view_icon_width = 2131167232;
        public static final int subtitle_corner_radius = 2131167233;
        public static final int subtitle_outline_width = 2131167234;
        public static final int subtitle_shadow_offset = 2131167235;
        public static final int subtitle_shadow_radius = 2131167236;
        public static final int suggest_input_hint_text_size = 2131167237;
        public static final int tab_anim_tip_view_padding_bottom = 2131167238;
        public static final int tab_anim_tip_view_width = 2131167239;
        public static final int tab_item_text_size = 2131167240;
        public static final int tab_red_dot_margin_right = 2131167241;
        public static final int tab_tip_margin_right = 2131167242;
        public static final int tab_tip_margin_top = 2131167243;
        public static final int tag_recommend_margin_side = 2131167244;
        public static final int tag_recommend_refresh_icn_padding = 2131167245;
        public static final int tag_recommend_refresh_text_size = 2131167246;
        public static final int tag_title_bar_btn_padding_right = 2131167247;
        /**
         * The number in each text_*dp name is not its value. text_10dp is 2131167248, and each
         * following entry up to text_25dp (2131167263) is one higher. text_10dp + 5 equals
         * text_15dp only because this run has no gap. Code that computes one key from another
         * breaks as soon as any value in the run changes.
         */
        public static final int text_10dp = 2131167248;
        public static final int text_11dp = 2131167249;
        public static final int text_12dp = 2131167250;
        public static final int text_13dp = 2131167251;
        public static final int text_14dp = 2131167252;
        public static final int text_15dp = 2131167253;
        public static final int text_16dp = 2131167254;
        public static final int text_17dp = 2131167255;
        public static final int text_18dp = 2131167256;
        public static final int text_19dp = 2131167257;
        public static final int text_20dp = 2131167258;
        public static final int text_21dp = 2131167259;
        public static final int text_22dp = 2131167260;
        public static final int text_23dp = 2131167261;
        public static final int text_24dp = 2131167262;
        public static final int text_25dp = 2131167263;
        /**
         * The run jumps here from 2131167263 to 2131167266, so nothing after text_25dp can be
         * reached by counting on from it.
         */
        public static final int text_ajust_dialog_padding_right_left = 2131167266;
        public static final int text_ajust_dialog_text_padding_right_left = 2131167267;
        public static final int text_description_heigth = 2131167268;
        /**
         * Another jump, from 2131167268 to 2131167273. A new entry still needs its own value that
         * appears nowhere else in Dimen.
         */
        public static final int tips_bar_height = 2131167273;
        public static final int tips_bar_padding_left = 2131167274;
        public static final int tips_bar_text_right_margin = 2131167275;
        public static final int tips_bar_text_size = 2131167276;
        public static final int tips_toast_bg_corner_radius = 2131167277;
        /**
         * Each *_new constant is a separate key from its unsuffixed neighbour: 2131167278 against
         * 2131167277. A caller gets one or the other only by naming it.
         */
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
        public static final int title_back_btn_negative_padding = 2131167292;
        public static final int title_bar_btn_padding = 2131167293;
        public static final int title_bar_btn_padding_dark = 2131167294;
        public static final int title_bar_comment_title_margin = 2131167295;

        /**
         * The values jump from 2131167295 to 2131167299, so this block does not continue by one
         * from title_bar_comment_title_margin.
         */
        public static final int title_bar_search_btn_margin_right = 2131167299;
        public static final int title_bar_sso_back_drawable_padding = 2131167300;
        public static final int title_bar_sso_back_padding_left = 2131167301;
        public static final int title_bar_sso_back_text_size = 2131167302;
        public static final int title_bar_title_padding_left = 2131167303;
        /**
         * This is the widest jump in the class, from 2131167303 to 2131167312. Keep it in mind
         * before inserting a constant here by guessing a number.
         */
        public static final int titlebar_back_left_margin = 2131167312;
        public static final int titlebar_comment_icon_width = 2131167313;
        public static final int titlebar_head_icon_red_dot_left_bottom_margin = 2131167314;
        public static final int titlebar_head_icon_red_dot_width_height = 2131167315;
        public static final int titlebar_head_icon_warning_red_dot_left_bottom_margin = 2131167316;
        /**
         * titlebar_height (2131167317) and titlebar_layout_height (2131167318) are different keys
         * despite their close names. Neither can stand in for the other.
         */
        public static final int titlebar_height = 2131167317;
        public static final int titlebar_layout_height = 2131167318;
        /**
         * The three rss-related height keys are 2131167319, 2131167320 and 2131167321. They are
         * distinct constants and each must be referenced by its exact name.
         */
        public static final int titlebar_layout_height_rss = 2131167319;
        public static final int titlebar_layout_height_rss_new = 2131167320;
        public static final int titlebar_layout_height_rss_red = 2131167321;
        public static final int titlebar_layout_right_btn_width = 2131167322;
        public static final int titlebar_layout_shadow_height = 2131167323;
        public static final int titlebar_layout_shadow_padding = 2131167324;
        public static final int titlebar_layout_shadow_width = 2131167325;
        public static final int titlebar_layout_text_size = 2131167326;
        public static final int titlebar_left_margin = 2131167327;
        public static final int titlebar_left_margin_rss = 2131167328;
        public static final int titlebar_left_right_text_size = 2131167329;
        public static final int titlebar_left_tip_text_size = 2131167330;
        public static final int titlebar_more_right_margin = 2131167331;
        public static final int titlebar_right_layout_width_small = 2131167332;
        public static final int titlebar_webview_close_btn_margin_left = 2131167333;
        public static final int titlebar_weixin_url_text_size = 2131167334;
        public static final int tooltip_corner_radius = 2131167335;
        public static final int tooltip_horizontal_padding = 2131167336;
        public static final int tooltip_margin = 2131167337;
        public static final int tooltip_precise_anchor_extra_offset = 2131167338;
        public static final int tooltip_precise_anchor_threshold = 2131167339;
        public static final int tooltip_vertical_padding = 2131167340;
        public static final int tooltip_y_offset_non_touch = 2131167341;
        public static final int tooltip_y_offset_touch = 2131167342;
        public static final int top_margin_bottom_big_image = 2131167343;
        public static final int top_margin_right = 2131167344;
        public static final int top_margin_right_big_image = 2131167345;
        public static final int top_margin_right_big_image_game_live = 2131167346;
        public static final int top_margin_top = 2131167347;
        public static final int topfloatlayer_velocity = 2131167348;
        public static final int type_kuaibao_height = 2131167349;
        public static final int type_weishi_height = 2131167350;
        public static final int upsdk_dialog_content_size = 2131167351;
        public static final int upsdk_dialog_subtitle_size = 2131167352;
        public static final int user_center_avatar_border_width = 2131167353;
        public static final int user_center_function_margin = 2131167354;
        public static final int user_center_function_zone_general_margin_top = 2131167355;
        public static final int user_center_message_tips_margin_left = 2131167356;
        public static final int user_center_setting_red_dot_margin_left = 2131167357;
        public static final int user_detail_list_header_height = 2131167358;
        public static final int user_detail_list_header_view_avatarSize = 2131167359;
        public static final int user_detail_list_header_view_userNameSize = 2131167360;
        public static final int user_detail_record_article_margin_top = 2131167361;
        public static final int user_detail_record_article_pic_height = 2131167362;
        public static final int user_detail_record_article_pic_width = 2131167363;
        public static final int user_detail_record_expand_click = 2131167364;
        public static final int user_detail_record_item_article_title_font_size = 2131167365;
        public static final int user_detail_record_item_content_font_size = 2131167366;
        public static final int user_detail_record_item_footer_font_size = 2131167367;
        public static final int user_detail_record_item_general_margin_left_right = 2131167368;
        public static final int user_detail_record_item_general_margin_top_bottom = 2131167369;
        public static final int user_detail_record_item_head_icon_width_height = 2131167370;
        public static final int user_detail_record_item_header_font_size = 2131167371;
        public static final int user_detail_record_item_margin = 2131167372;
        public static final int user_detail_record_orig_text_padding_left_right = 2131167373;
        public static final int user_detail_record_orig_text_padding_top_bottom = 2131167374;
        public static final int user_detail_username_margin_bottom = 2131167375;
        public static final int user_detail_username_margin_top = 2131167376;
        public static final int user_interest_check_margin_right = 2131167377;
        public static final int user_interest_confirm_height = 2131167378;
        public static final int user_interest_confirm_margin_buttom = 2131167379;
        public static final int user_interest_confirm_margin_top = 2131167380;
        public static final int user_interest_confirm_text_size = 2131167381;
        public static final int user_interest_confirm_width = 2131167382;
        public static final int user_interest_gridview_padding = 2131167383;
        public static final int user_interest_tag_height = 2131167384;
        public static final int user_interest_tag_margin = 2131167385;
        public static final int user_interest_tag_text_size = 2131167386;
        public static final int user_interest_title_draw_padding = 2131167387;
        public static final int user_interest_title_margin_bottom = 2131167388;
        public static final int user_interest_title_margin_top = 2131167389;
        public static final int user_interest_title_text_size = 2131167390;
        public static final int user_message_comment_media_icon_font_size = 2131167391;

        public static final int user_message_comment_media_layout_height = 2131167392;
        /**
         * Message List start
         */
        public static final int user_message_list_item_article_image_height = 2131167393;
        public static final int user_message_list_item_article_image_margin_left_right = 2131167394;
        public static final int user_message_list_item_article_image_width = 2131167395;
        public static final int user_message_list_item_article_title_line_spacing_extra = 2131167396;
        public static final int user_message_list_item_article_title_margin_left = 2131167397;
        public static final int user_message_list_item_article_title_text_size = 2131167398;
        public static final int user_message_list_item_header_margin_left = 2131167399;
        public static final int user_message_list_item_little_icon_width_height = 2131167400;
        public static final int user_message_list_item_margin_left = 2131167401;
        public static final int user_message_list_item_margin_right = 2131167402;
        public static final int user_message_list_item_margin_top = 2131167403;
        public static final int user_message_list_item_message_text_margin_top = 2131167404;
        public static final int user_message_list_item_message_time_margin_top = 2131167405;
        public static final int user_message_list_item_time_size = 2131167406;
        public static final int user_message_list_item_user_icon_container_height = 2131167407;
        public static final int user_message_list_item_user_icon_container_width = 2131167408;
        public static final int user_message_list_item_user_icon_radius = 2131167409;
        public static final int user_message_list_item_user_icon_width_height = 2131167410;
        public static final int user_message_list_item_user_name_text_size = 2131167411;
        public static final int user_sys_message_list_item_article_image_height = 2131167412;
        /**
         * Message List end
         */

        public static final int user_sys_msg_qehao_icon_size = 2131167413;
        /**
         * user_sys_msg_qehao_icon_size (2131167413) and this one (2131167414) differ by one letter
         * in name and by one in value. They are separate keys, so a typo in a reference still
         * compiles but picks the other entry.
         */
        public static final int user_sys_msg_qiehao_icon_size = 2131167414;
        public static final int user_sys_msg_user_icon_container_size = 2131167415;
        public static final int user_sys_msg_video_bg_size = 2131167416;
        public static final int vertical_cell_location_icon_size = 2131167417;
        public static final int vertical_cell_location_icon_text_margin = 2131167418;
        public static final int vertical_cell_new_bar_height = 2131167419;

        public static final int vertical_cell_new_icon_text_margin = 2131167420;
        public static final int vertical_cell_new_lineSpacingExtra = 2131167421;
        public static final int vertical_cell_new_line_height = 2131167422;

        public static final int vertical_cell_new_line_margin_left = 2131167423;
        public static final int vertical_cell_new_line_width = 2131167424;
        public static final int vertical_cell_new_text_size = 2131167425;
        public static final int vertical_cell_text_height = 2131167426;
        public static final int video_ad_info_cover_btn_margin = 2131167427;
        public static final int video_ad_info_cover_img_corner = 2131167428;
        public static final int video_ad_info_cover_img_width = 2131167429;
        public static final int video_ad_info_cover_name_margin = 2131167430;
        public static final int video_ad_info_cover_name_text_size = 2131167431;
        public static final int video_album_list_item_detail_btn_height = 2131167432;
        public static final int video_album_list_item_detail_btn_text_size = 2131167433;
        public static final int video_album_list_item_duration_height = 2131167434;
        public static final int video_album_list_item_duration_left_right_padding = 2131167435;
        public static final int video_album_list_item_duration_text_size = 2131167436;
        public static final int video_album_list_item_holder_height = 2131167437;
        public static final int video_album_list_item_margin_left = 2131167438;
        public static final int video_album_list_second_item_margin_left = 2131167439;
        public static final int video_album_list_second_item_textSize = 2131167440;
        public static final int video_album_margin_left = 2131167441;
        public static final int video_channel_card_divider_height = 2131167442;
        public static final int video_channel_function_bar_icon_size = 2131167443;
        public static final int video_channel_item_divider_height = 2131167444;
        public static final int video_channel_item_layout_left_right_margin = 2131167445;
        public static final int video_channel_list_padding_top = 2131167446;
        public static final int video_content_text_height = 2131167447;
        public static final int video_controller_height = 2131167448;
        public static final int video_controller_title_height = 2131167449;
        public static final int video_definition_height_full = 2131167450;
        public static final int video_detail_common_title_text_size = 2131167451;
        public static final int video_detail_common_title_view_height = 2131167452;
        public static final int video_detail_dark_bottom_bar_width = 2131167453;
        public static final int video_detail_divder_line_margin_left = 2131167454;

        public static final int video_detail_divder_line_margin_right = 2131167455;
        public static final int video_detail_margin_left = 2131167456;

        public static final int video_detail_margin_right = 2131167457;
        public static final int video_detail_margin_top = 2131167458;

        public static final int video_detail_margin_top_tag = 2131167459;
        public static final int video_detail_margin_top_video_desc = 2131167460;
        public static final int video_detail_recommend_item_line_space = 2131167461;
        public static final int video_detail_recommend_item_playcount_size = 2131167462;
        public static final int video_detail_recommend_item_text_size = 2131167463;
        public static final int video_detail_recommend_item_text_size2 = 2131167464;
        public static final int video_detail_upload_person_icon_text_size = 2131167465;
        public static final int video_detail_upload_person_text_size = 2131167466;

        public static final int video_float_window_height = 2131167467;
        public static final int video_float_window_width = 2131167468;
        public static final int video_label_text_size = 2131167469;
        public static final int video_list_item_timeout_text_size = 2131167470;
        public static final int video_list_lr_margin = 2131167471;
        public static final int video_list_margin = 2131167472;
        public static final int video_list_play_count_text_size = 2131167473;
        public static final int video_list_play_duration_text_size = 2131167474;
        public static final int video_list_tag_text_size = 2131167475;
        public static final int video_list_title_height = 2131167476;
        public static final int video_list_title_padding_left = 2131167477;
        public static final int video_list_title_padding_top = 2131167478;
        public static final int video_mask_height_small_video = 2131167479;
        public static final int video_net_tips_freewifi_text_size = 2131167480;
        public static final int video_net_tips_text_size = 2131167481;
        public static final int video_time_size = 2131167482;
        public static final int video_title_text_size = 2131167483;
        public static final int video_vertical_fullbtn_margin_right = 2131167484;
        public static final int vidoe_definition_list_height = 2131167485;
        public static final int vidoe_definition_list_width = 2131167486;
        public static final int vidoe_definition_size = 2131167487;

        public static final int vidoe_status_size = 2131167488;
        public static final int vidoe_titlebar_height = 2131167489;
        public static final int view_commentlistview_header_time_qie_text_size = 2131167490;

        public static final int view_commentlistview_header_time_text_size = 2131167491;
        public static final int view_commentlistview_header_title_text_size = 2131167492;
        public static final int view_iphone_tree_offline_view_bar_height = 2131167493;
        public static final int view_iphone_tree_offline_view_title_text_size = 2131167494;
        public static final int view_iphone_tree_view_title_text_size = 2131167495;
        public static final int view_layout_list_head_refresh_text_size = 2131167496;
        public static final int view_layout_list_head_refresh_time_size = 2131167497;
        public static final int view_layout_loading_bar_text_drawable_height = 2131167498;

        public static final int view_layout_loading_bar_text_drawable_padding = 2131167499;
        /**
         * This is the highest value in Dimen, 2131167500. Every key in this class lies between
         * 2131167106 and this number, with the gaps noted above.
         */
        public static final int view_layout_loading_bar_text_drawable_width = 2131167500;
    
        /**
         * These fields are blank finals that get their values in the static block below, so they
         * are not constant variables. A reader in another class fetches the value when it runs,
         * and the first such read makes Dimen initialize. None of them can be a switch case label
         * or an annotation element value, because both need constant expressions. Every field
         * declared this way must be assigned exactly once in that block, or the class does not
         * compile.
         */
        /**
         * The order is textual, not numeric. dp2 (2131165726) comes after dp14 (2131165660) and
         * directly before dp20 (2131165727). The digits in a dpN name play no part in its id.
         */
        /** 列表标题字体大小 */
        /**
         * From here to the end of the class each field has a literal initializer, so each is a
         * compile-time constant, unlike the fields above. A calling class gets the number copied
         * in when it is compiled, and reading one of these does not initialize Dimen. Changing a
         * value means recompiling every class that uses it. Moving a field from one style to the
         * other changes all of this for its callers.
         */
        public static final int view_layout_loading_bar_text_size = 2131167501;
        public static final int view_pop_guest_ensure_cancel_text_size = 2131167502;
        public static final int view_pop_guest_hint_text_size = 2131167503;
        public static final int view_pop_guest_layout_height = 2131167504;
        public static final int view_rss_special_block_title_height = 2131167505;
        public static final int view_rss_special_block_title_view_title_content_max_width = 2131167506;
        public static final int view_rss_special_block_title_view_title_textSize = 2131167507;
        public static final int view_selectcity_head_noticeTextSize = 2131167508;
        public static final int view_share_list_full_screen_item_width = 2131167509;
        public static final int view_share_list_full_screen_margin = 2131167510;
        public static final int view_share_list_item_text_size = 2131167511;
        public static final int view_share_list_text_margin_top = 2131167512;
        public static final int view_share_logo_image_size = 2131167513;
        public static final int view_share_qr_image_size = 2131167514;
        public static final int view_special_intro_subcontent_text_size = 2131167515;
        public static final int view_special_intro_text_size = 2131167516;
        public static final int view_tips_install_height = 2131167517;
        public static final int view_tips_install_text_size = 2131167518;
        public static final int view_tips_install_width = 2131167519;
        public static final int view_writing_comment_btn_bg_radius = 2131167520;
        public static final int view_writing_comment_comment_num_margin_left = 2131167521;
        public static final int view_writing_comment_comment_num_multi_digit_text_size = 2131167522;
        public static final int view_writing_comment_comment_num_one_digit_text_size = 2131167523;
        public static final int view_writing_comment_favor_margin_left = 2131167524;
        public static final int view_writing_comment_height = 2131167525;
        public static final int view_writing_comment_input_height = 2131167526;
        public static final int view_writing_comment_input_text_size = 2131167527;
        public static final int view_writing_comment_num_height = 2131167528;
        public static final int view_writing_comment_num_margin_left = 2131167529;
        public static final int view_writing_comment_padding_left = 2131167530;
        public static final int view_writing_comment_padding_right = 2131167531;
        public static final int view_writing_comment_pen_size = 2131167532;
        public static final int view_writing_comment_share_right_margin = 2131167533;
        public static final int view_writing_comment_sofa_margin_left = 2131167534;
        public static final int view_writing_comment_view_goto_size = 2131167535;
        public static final int view_writing_comment_view_size = 2131167536;
        public static final int vote_icon_size = 2131167537;
        public static final int vote_icon_wrap_height = 2131167538;
        public static final int web_browser_layout_btn_text_size = 2131167539;
        public static final int web_dialog_activity_titile_height = 2131167540;
        public static final int web_dialog_activity_title_text_size = 2131167541;
        public static final int webview_progress_height = 2131167542;
        public static final int weibo_media_folder_image_size = 2131167543;
        public static final int weibo_progress_margin_top = 2131167544;
        public static final int weibo_select_media_bottom_bar_height = 2131167545;
        public static final int weibo_style_function_bar_margin_top = 2131167546;
        public static final int weibo_style_function_bar_translation_y = 2131167547;
        public static final int weibo_style_header_margin_top = 2131167548;
        public static final int weibo_style_hor_padding = 2131167549;
        public static final int weibo_style_title_top_margin = 2131167550;
        public static final int world_cup_score = 2131167551;
        public static final int wtlogin_edittext_draw_padding = 2131167552;
        public static final int wtlogin_edittext_padding_side = 2131167553;
        public static final int wtlogin_edittext_padding_vertical = 2131167554;
        public static final int wtlogin_first_skip_btn_margin_top = 2131167555;
        public static final int wtlogin_first_skip_btn_text_size = 2131167556;
        public static final int wtlogin_his_text_draw_padding = 2131167557;
        public static final int wtlogin_view_padding_side = 2131167558;
        public static final int zt_audio_controller_height = 2131167559;
        public static final int zt_float_audio_controller_bottom_margin = 2131167560;
        public static final int zt_float_audio_controller_height = 2131167561;
        public static final int zt_float_audio_controller_width = 2131167562;
        public static final int zt_group_icon_height = 2131167563;
        /**
         * This ends a contiguous run. 2131167564 − 2131167501 = 63, so the 64 constants from
         * view_layout_loading_bar_text_size to here each take the next id in declaration order.
         * The run starts well after the last value assigned in the static block (2131167067 for
         * rss_item_tag_icon_size).
         */
        public static final int zt_group_icon_width = 2131167564;

        // Assigned at class init so these values are not inlined as compile-time constants.
        static {
            // Each blank field above gets exactly one assignment here, and the values are spread
            // out, not consecutive. For example, dp60 is 2131165934 and dp7 is 2131165944, a gap
            // of 10. A value here is read at run time, so changing it takes effect for callers
            // without recompiling them.
            T6 = 2131165187;
            channel_list_item_three_photo_marginHor = 2131165382;
            common_function_bar_outer_margin = 2131165507;
            cy_list_item_padding_left = 2131165542;
            dp11 = 2131165626;
            dp12 = 2131165637;
            dp14 = 2131165660;
            dp2 = 2131165726;
            dp20 = 2131165727;
            dp3 = 2131165837;
            dp4 = 2131165909;
            dp5 = 2131165921;
            dp6 = 2131165933;
            dp60 = 2131165934;
            dp7 = 2131165944;
            dp8 = 2131165955;
            font12 = 2131166066;
            font13 = 2131166067;
            font14 = 2131166068;
            list_cell_bottom_margin = 2131166296;
            list_cell_top_margin = 2131166304;
            list_function_bar_font_size = 2131166312;
            list_image_bottom_margin = 2131166318;
            list_image_edge_margin = 2131166319;
            list_item_image_corner_radius = 2131166325;
            list_item_middle_image_corner_radius = 2131166332;
            list_small_tips_inner_height = 2131166338;
            list_tag_inner_margin = 2131166354;
            list_title_text_size = 2131166362;
            pic_channel_title_right_margin = 2131166748;
            rss_item_divider_height = 2131167028;
            rss_item_tag_icon_size = 2131167067;
        }
    }

    // Resource id constants for drawables and dimensions.

    /*
     * Holds the nested Dimen class, which lists dimension resource ids for card and channel layouts.
     */

    /**
     * Resource id constants.
     */

    /**
     * Holds only int constants grouped by resource kind. It has no instance state and no behaviour, so
     * every use is a read of a fixed number.
     */

    /**
     * A final holder class that only groups nested constant classes, so it is used through its static
     * fields and never extended.
     */

    /**
     * Holds nested tables of resource keys. It has no state, and every member shown is a compile-time
     * int constant.
     */


    /**
     * Names run in ASCII order, which puts the capitalized DialogshowwindowBackground before
     * _forground_color, and both before the lower-case names. The ids ascend in that same order,
     * starting at 2131099648. To find a name from its number, search the values, since the order
     * only holds along the list.
     */
    public static final class Color2 {
        /**
         * Every field in Color2 has a literal initializer, so each is a compile-time constant that
         * callers copy in when they are compiled. A caller built against an earlier value keeps
         * that earlier number until it is rebuilt itself. Because they are constants, these fields
         * can be used as switch case labels.
         */
        public static final int DialogshowwindowBackground = 2131099648;
        public static final int _forground_color = 2131099649;
        public static final int abc_background_cache_hint_selector_material_dark = 2131099650;
        public static final int abc_background_cache_hint_selector_material_light = 2131099651;
        public static final int abc_btn_colored_borderless_text_material = 2131099652;
        public static final int abc_btn_colored_text_material = 2131099653;
        public static final int abc_color_highlight_material = 2131099654;
        public static final int abc_hint_foreground_material_dark = 2131099655;
        public static final int abc_hint_foreground_material_light = 2131099656;
        public static final int abc_input_method_navigation_guard = 2131099657;
        public static final int abc_primary_text_disable_only_material_dark = 2131099658;
        public static final int abc_primary_text_disable_only_material_light = 2131099659;
        public static final int abc_primary_text_material_dark = 2131099660;
        public static final int abc_primary_text_material_light = 2131099661;
        public static final int abc_search_url_text = 2131099662;
        public static final int abc_search_url_text_normal = 2131099663;
        public static final int abc_search_url_text_pressed = 2131099664;
        public static final int abc_search_url_text_selected = 2131099665;
        public static final int abc_secondary_text_material_dark = 2131099666;
        public static final int abc_secondary_text_material_light = 2131099667;
        public static final int abc_tint_btn_checkable = 2131099668;
        public static final int abc_tint_default = 2131099669;
        public static final int abc_tint_edittext = 2131099670;
        public static final int abc_tint_seek_thumb = 2131099671;
        public static final int abc_tint_spinner = 2131099672;
        public static final int abc_tint_switch_track = 2131099673;
        public static final int about_activity_app_name_font_color = 2131099674;
        public static final int about_activity_copy_serial_font_color = 2131099675;
        public static final int about_activity_copyright_font_color = 2131099676;
        public static final int about_activity_version_and_uid_font_color = 2131099677;
        public static final int accelerate_page_bg_color_dark = 2131099678;
        public static final int accelerate_page_bg_color_dark_night = 2131099679;
        public static final int accelerate_page_bg_color_light = 2131099680;
        public static final int accelerate_page_bg_color_light_night = 2131099681;
        public static final int accent_material_dark = 2131099682;
        public static final int accent_material_light = 2131099683;
        public static final int activity_about_privacy_license_divider_color = 2131099684;
        public static final int activity_about_privacy_license_font_color = 2131099685;
        public static final int ad_detail_name_gray = 2131099686;
        public static final int ad_download_appname = 2131099687;
        public static final int ad_download_button = 2131099688;
        public static final int ad_download_confirm_button = 2131099689;
        public static final int ad_download_speed = 2131099690;
        public static final int ad_download_tips = 2131099691;
        public static final int advertise_name_text_color = 2131099692;
        public static final int advertise_name_text_color_dark = 2131099693;
        public static final int answer_check_status_txt_color = 2131099694;
        public static final int answer_edit_bg = 2131099695;
        public static final int answer_grey = 2131099696;
        public static final int app_bg_color = 2131099697;
        public static final int app_general_bg_color_white = 2131099698;
        public static final int app_general_color_f4f5f6 = 2131099699;
        public static final int appstore_dialog_color = 2131099700;
        /**
         * The ids ascend but are not contiguous. appstore_dialog_color is 2131099700 and this
         * field is 2131099705, a jump of 5. Smaller jumps come later at custom_menu_button_color,
         * default_innerpush_button_bg_color, detail_expr_count_text_color and
         * dim_foreground_disabled_material_dark. So no id can be derived by adding one to its
         * neighbour's.
         */
        public static final int audio_publish_bg = 2131099705;
        public static final int audio_publish_send_text_color_selector = 2131099706;
        public static final int audio_publish_text_color_black = 2131099707;
        public static final int audio_publish_text_color_gray = 2131099708;
        public static final int audio_publish_text_color_light_gray = 2131099709;
        public static final int background_floating_material_dark = 2131099710;
        public static final int background_floating_material_light = 2131099711;
        public static final int background_material_dark = 2131099712;
        public static final int background_material_light = 2131099713;
        public static final int bg_fav_tips = 2131099714;
        public static final int black = 2131099715;
        public static final int black_with_50_transparent = 2131099716;
        public static final int blue = 2131099717;
        public static final int bright_foreground_disabled_material_dark = 2131099718;
        public static final int bright_foreground_disabled_material_light = 2131099719;
        public static final int bright_foreground_inverse_material_dark = 2131099720;
        public static final int bright_foreground_inverse_material_light = 2131099721;
        public static final int bright_foreground_material_dark = 2131099722;
        public static final int bright_foreground_material_light = 2131099723;
        public static final int button_material_dark = 2131099724;
        public static final int button_material_light = 2131099725;
        /**
         * c1, c2, c8 and c9 hold the consecutive ids 2131099726 through 2131099729, even though
         * the digits in their names skip. The suffix of such a name says nothing about its value.
         */
        public static final int c1 = 2131099726;
        public static final int c2 = 2131099727;
        public static final int c8 = 2131099728;
        public static final int c9 = 2131099729;
        public static final int cardview_dark_background = 2131099730;
        public static final int cardview_light_background = 2131099731;
        public static final int cardview_shadow_end_color = 2131099732;
        public static final int cardview_shadow_start_color = 2131099733;
        public static final int channel_bar_bg_color = 2131099734;
        public static final int channel_bar_bottom_indicator = 2131099735;
        public static final int channel_bar_headpic_border_color = 2131099736;
        public static final int channel_bar_right_plus_color = 2131099737;
        public static final int channel_bar_right_plus_press_color = 2131099738;
        public static final int channel_bar_text_color_day = 2131099739;
        public static final int channel_bar_text_color_day_rss = 2131099740;
        public static final int channel_bar_text_color_selected = 2131099741;
        public static final int channel_bar_text_color_selected_rss = 2131099742;
        public static final int channel_list_item_divider_bgColor = 2131099743;
        public static final int channel_list_item_divider_bgColor_for_search = 2131099744;
        public static final int channel_list_item_new_divider_bg = 2131099745;
        public static final int channel_list_item_new_divider_text = 2131099746;
        public static final int channel_list_item_new_divider_top_line = 2131099747;
        public static final int channel_list_item_title_readed_textColor = 2131099748;
        public static final int channel_list_tag_amuse = 2131099749;
        public static final int channel_list_tag_filmtv = 2131099750;
        public static final int channel_list_tag_hot = 2131099751;
        public static final int channel_list_tag_qiehao = 2131099752;
        public static final int channel_list_tag_qq = 2131099753;
        public static final int channel_list_tag_weixin = 2131099754;
        public static final int channel_selected_text_color = 2131099755;
        public static final int channel_special_footer_layout_text_color = 2131099756;
        public static final int channel_special_tag_text_color = 2131099757;
        public static final int channel_special_text_color = 2131099758;
        public static final int channel_video_default_cover_bg = 2131099759;
        public static final int chat_tips_text = 2131099760;
        public static final int city_channel_name_color = 2131099761;
        public static final int city_channel_tips_color = 2131099762;
        public static final int city_channel_title_bg_color = 2131099763;
        public static final int city_list_bg_color = 2131099764;
        public static final int city_list_item_color = 2131099765;
        public static final int city_list_item_color_selected = 2131099766;
        public static final int city_list_mark_textcolor = 2131099767;
        public static final int comment_address_text_color = 2131099768;
        public static final int comment_author_reply_bg = 2131099769;
        public static final int comment_content_small_btn_bg = 2131099770;
        public static final int comment_content_small_btn_bg_color = 2131099771;
        public static final int comment_content_small_btn_bg_pressed = 2131099772;
        public static final int comment_detail_divider_color = 2131099773;
        public static final int comment_detail_footer_bg = 2131099774;
        public static final int comment_detail_item_divider = 2131099775;
        public static final int comment_detail_list_bg_color = 2131099776;
        public static final int comment_divider_line_color = 2131099777;
        public static final int comment_empty_text_color = 2131099778;
        public static final int comment_empty_title_underline_color = 2131099779;
        public static final int comment_empty_title_underline_overlap_color = 2131099780;
        public static final int comment_error_retry_text_color = 2131099781;
        public static final int comment_expr_layout_bg_color = 2131099782;
        public static final int comment_exprface_selected_color = 2131099783;
        public static final int comment_fold_text_color = 2131099784;
        public static final int comment_foot_icon_color = 2131099785;
        public static final int comment_foot_icon_color_new = 2131099786;
        public static final int comment_fulltext_color = 2131099787;
        public static final int comment_group_section_color = 2131099788;
        public static final int comment_group_section_num_color = 2131099789;
        public static final int comment_guess_bg_color = 2131099790;
        public static final int comment_guess_text_color = 2131099791;
        public static final int comment_list_background_color = 2131099792;
        public static final int comment_list_channel_color = 2131099793;
        public static final int comment_list_title_color = 2131099794;
        public static final int comment_location_text_color = 2131099795;
        public static final int comment_mood_bg_color = 2131099796;
        public static final int comment_mood_count_normal = 2131099797;
        public static final int comment_mood_text_select = 2131099798;
        public static final int comment_mood_title_normal = 2131099799;
        public static final int comment_originale_color = 2131099800;
        public static final int comment_pick_comment_color = 2131099801;
        public static final int comment_reply_name_color = 2131099802;
        public static final int comment_reply_num_color = 2131099803;
        public static final int comment_reply_see_more_color = 2131099804;
        public static final int comment_reply_text = 2131099805;
        public static final int comment_section_bg_color = 2131099806;
        public static final int comment_section_block_divider_color = 2131099807;
        public static final int comment_section_bottom_divider_color = 2131099808;
        public static final int comment_section_empty_block_color = 2131099809;
        public static final int comment_section_full_btn_color = 2131099810;
        public static final int comment_section_item_text_color = 2131099811;
        public static final int comment_section_reply_block_bg_color = 2131099812;
        public static final int comment_section_title_block_color = 2131099813;
        public static final int comment_section_title_close = 2131099814;
        public static final int comment_section_title_color = 2131099815;
        public static final int comment_section_title_comment_num = 2131099816;
        public static final int comment_section_title_text = 2131099817;
        public static final int comment_section_title_writing_hint = 2131099818;
        public static final int comment_section_writing_comment_divider = 2131099819;
        public static final int comment_share_frame_bg_color = 2131099820;
        public static final int comment_share_frame_line_color = 2131099821;
        public static final int comment_share_red = 2131099822;
        public static final int comment_text_color = 2131099823;
        public static final int comment_text_pressed_color = 2131099824;
        public static final int comment_time_color = 2131099825;
        public static final int comment_top_header_tag_text_color = 2131099826;
        public static final int comment_top_header_tag_underline_color = 2131099827;
        public static final int comment_up_num_color = 2131099828;
        public static final int comment_user_head_ai_icon_color = 2131099829;
        public static final int comment_user_head_author_icon_color = 2131099830;
        public static final int comment_user_head_fans_icon_color = 2131099831;
        public static final int comment_user_head_spam_icon_color = 2131099832;
        public static final int comment_user_name_color = 2131099833;
        public static final int common_F0 = 2131099834;
        public static final int common_F6 = 2131099835;
        public static final int common_dialog_text_color = 2131099836;
        public static final int common_line_a = 2131099837;
        public static final int custom_menu_button_color = 2131099839;
        public static final int custom_menu_button_yaowen_color = 2131099840;
        public static final int cy_big_image_divider_color = 2131099841;
        public static final int cy_pi_item_bg = 2131099842;
        public static final int cy_pi_item_bg_pressed = 2131099843;
        public static final int cy_pi_item_bg_selected = 2131099844;
        public static final int cy_pi_item_divider = 2131099845;
        public static final int cy_pi_item_select_text = 2131099846;
        public static final int cy_pi_item_text_gray = 2131099847;
        public static final int cy_pi_item_text_light_gray = 2131099848;
        public static final int cy_pi_item_title = 2131099849;
        public static final int cy_pi_item_title_disable = 2131099850;
        public static final int cy_pi_item_title_normal = 2131099851;
        public static final int cy_related_item_bg = 2131099852;
        public static final int cy_related_item_bg_pressed = 2131099853;
        public static final int cy_related_item_divider = 2131099854;
        public static final int cy_related_item_sub = 2131099855;
        public static final int cy_related_item_text = 2131099856;
        public static final int cy_related_item_title_color = 2131099857;
        public static final int danmu_input_layout_input_layout_bg = 2131099858;
        public static final int darkmode_bg_color = 2131099859;
        public static final int default_innerpush_button_bg_color = 2131099861;
        public static final int default_innerpush_button_text_color = 2131099862;
        public static final int default_innerpush_outline_stroke_color = 2131099863;
        public static final int default_innerpush_subtitle_color = 2131099864;
        public static final int default_innerpush_title_color = 2131099865;
        public static final int default_logo_bg_color = 2131099866;
        public static final int default_page_first_line_font_color = 2131099867;
        public static final int default_page_rose_goto_up_font_color = 2131099868;
        public static final int default_page_rose_goto_up_font_color_black = 2131099869;
        public static final int default_page_second_line_font_color = 2131099870;
        public static final int default_vr_img_bg_day = 2131099871;
        public static final int default_vr_img_bg_night = 2131099872;
        public static final int detail_bottom_media_card_bg_color = 2131099873;
        public static final int detail_dislike_icon_color = 2131099874;
        public static final int detail_dislike_reason_item_name_color_selector = 2131099875;
        public static final int detail_expr_count_text_color = 2131099877;
        public static final int detail_expression_text_color = 2131099878;
        public static final int detail_media_info_bg = 2131099879;
        public static final int detail_media_info_txt_color = 2131099880;
        public static final int detail_media_info_txt_divider = 2131099881;
        public static final int detail_publish_dialog_fragment_icon_color = 2131099882;
        public static final int detail_reason_view_complete_btn_color = 2131099883;
        public static final int detail_reason_view_name_color = 2131099884;
        public static final int detail_reason_view_unset_btn_color = 2131099885;
        public static final int detail_recommend_media_divider_color = 2131099886;
        public static final int detail_title_media_card_name_color = 2131099887;
        public static final int detail_title_media_card_time_color = 2131099888;
        public static final int detail_title_text_color = 2131099889;
        public static final int detail_weixin_icon_color = 2131099890;
        public static final int dim_foreground_disabled_material_dark = 2131099893;
        public static final int dim_foreground_disabled_material_light = 2131099894;
        public static final int dim_foreground_material_dark = 2131099895;
        public static final int dim_foreground_material_light = 2131099896;
        public static final int divider_a = 2131099897;
        public static final int divider_b = 2131099898;
        public static final int divider_bg = 2131099899;
        public static final int dl_listview_background_color = 2131099900;
        public static final int dl_listview_background_color_selected = 2131099901;
        public static final int download_background = 2131099902;
        public static final int download_progress = 2131099903;
        public static final int dragContainer_color = 2131099904;
        public static final int edit_answer_submit_button_disable = 2131099905;
        public static final int edit_answer_submit_button_enable = 2131099906;
        public static final int egg_bg = 2131099907;
        public static final int eggview_skip_bt_bg_white = 2131099908;
        public static final int eggview_skip_bt_storke_white = 2131099909;
        public static final int eggview_skip_bt_text_white = 2131099910;
        public static final int error_color_material_dark = 2131099911;
        public static final int error_color_material_light = 2131099912;
        public static final int fav_login_btn_color = 2131099913;
        public static final int favor_delete_disabled_bg = 2131099914;
        public static final int favor_delete_icon_disable_color = 2131099915;
        public static final int favor_delete_icon_enable_color = 2131099916;
        public static final int favor_delete_nomal_bg = 2131099917;
        public static final int favor_delete_pressed_bg = 2131099918;
        public static final int feeds_normal_btn = 2131099919;
        public static final int focus_dlg_two_button_bg_normal = 2131099920;
        public static final int focus_dlg_two_button_bg_pressed = 2131099921;
        public static final int focus_dlg_two_button_checkbox = 2131099922;
        public static final int focus_dlg_two_button_line = 2131099923;
        public static final int focus_dlg_two_button_text = 2131099924;
        public static final int focus_dlg_two_button_tip1 = 2131099925;
        public static final int focus_dlg_two_button_tip2 = 2131099926;
        public static final int focus_relate_tag_bg = 2131099927;
        public static final int focus_relate_tag_text = 2131099928;
        public static final int foreground_material_dark = 2131099929;
        public static final int foreground_material_light = 2131099930;
        public static final int function_bar_icon_color_amuse = 2131099931;
        public static final int function_bar_icon_color_default = 2131099932;
        public static final int function_bar_icon_color_immersive = 2131099933;
        public static final int game_state_btn_gray_text_color = 2131099934;
        public static final int game_state_btn_solid_text_color = 2131099935;
        public static final int game_state_btn_transparent_text_color = 2131099936;
        public static final int general_link_text_color = 2131099937;
        public static final int gif_click_txt = 2131099938;
        public static final int gif_click_txt_bg = 2131099939;
        public static final int gif_size_txt = 2131099940;
        public static final int gif_size_txt_bg = 2131099941;
    
        /**
         * The run starts at 2131100357 here and ends at 2131100749 on zhuanti_top_index_red_color.
         * That span covers 393 values, but only 375 fields are declared. The 18 values without a
         * name sit in the gaps marked below: 1 + 2 + 1 + 8 + 1 + 5 = 18.
         */
        public static final int rose_live_vote_total_color_black = 2131100357;
        public static final int rose_qqmusic_artist = 2131100358;
        public static final int rose_qqmusic_bg = 2131100359;
        public static final int rose_qqmusic_bg_black = 2131100360;
        public static final int rose_qqmusic_img_txt = 2131100361;
        public static final int rose_qqmusic_img_txt_black = 2131100362;
        public static final int rose_qqmusic_title = 2131100363;
        public static final int rose_qqmusic_titlebar_txt_color = 2131100364;
        public static final int rose_qqmusic_titlebar_txt_color_black = 2131100365;
        public static final int rose_race_mini_match_period = 2131100366;
        public static final int rose_race_mini_team_goal_vs = 2131100367;
        public static final int rose_reward_bar_text_color = 2131100368;
        public static final int rose_reward_list_item_bg_color = 2131100369;
        public static final int rose_reward_list_item_name_color = 2131100370;
        public static final int rose_reward_list_item_price_color = 2131100371;
        public static final int rose_reward_submit_disable = 2131100372;
        public static final int rose_reward_submit_enable = 2131100373;
        public static final int rose_slideshow_choosepic_divider = 2131100374;
        public static final int rose_slideshow_choosepic_item_bgcolor_cover = 2131100375;
        public static final int rose_slideshow_choosepic_item_textcolor = 2131100376;
        public static final int rose_slideshow_tophead_title_textcolor = 2131100377;
        public static final int rose_slideshow_underline = 2131100378;
        public static final int rose_slideshow_usericon_border_color = 2131100379;
        public static final int rose_sports_step = 2131100380;
        public static final int rose_title_bg_color_ongoing = 2131100381;
        public static final int rose_title_stroke_color_gone = 2131100382;
        public static final int rose_title_stroke_color_not_begin = 2131100383;
        public static final int rose_title_text_color_gone = 2131100384;
        public static final int rose_title_text_color_not_begin = 2131100385;
        public static final int rose_title_text_color_ongoing = 2131100386;
        public static final int rose_top_bg_color1 = 2131100387;
        public static final int rose_top_bg_color2 = 2131100388;
        public static final int rose_top_bg_color3 = 2131100389;
        public static final int rose_top_bg_color4 = 2131100390;
        public static final int rose_top_bg_color5 = 2131100391;
        public static final int rose_top_guests_user_desc_text_color = 2131100392;
        public static final int rose_top_image_layout_end_status_bg = 2131100393;
        public static final int rose_top_image_layout_not_start_status_bg = 2131100394;
        public static final int rose_top_image_layout_status_bg = 2131100395;
        public static final int rose_top_image_layout_status_not_start_bg = 2131100396;
        public static final int rose_top_image_layout_status_pv_bg = 2131100397;
        public static final int rose_top_image_layout_status_replay_bg = 2131100398;
        public static final int rose_vote_header_date_count_color = 2131100399;
        public static final int rose_vote_item_bg_color = 2131100400;
        public static final int rose_vote_percent_color = 2131100401;
        public static final int rose_writing_comment_bar_bg = 2131100402;
        public static final int rose_writing_comment_bar_text_bg = 2131100403;
        public static final int rose_writing_comment_bar_text_color = 2131100404;
        public static final int rss_bottom_tab_text_color = 2131100405;
        public static final int rss_cat_list_bg_color = 2131100406;
        public static final int rss_cat_list_bg_color_sel = 2131100407;
        public static final int rss_girl_bg_color = 2131100408;
        public static final int rss_girl_paint_color = 2131100409;
        /**
         * This field is a blank final that gets its value in the static block at the end of the
         * class, not in its declaration. That means it is not a compile-time constant, unlike
         * every other field here. It cannot be used as a switch case label or in an annotation
         * value, and code in other classes reads it at run time rather than having the number
         * built in. Any read from outside first triggers initialization of Color2, so the caller
         * sees 2131100410.
         */
        public static final int rss_head_divider_color;
        public static final int rss_head_divider_color_stick = 2131100411;
        public static final int rss_item_live_bg_contest_logo = 2131100412;
        public static final int rss_item_live_bg_contest_state = 2131100413;
        public static final int rss_item_live_bg_img_cover_black = 2131100414;
        public static final int rss_item_live_bg_img_cover_dark = 2131100415;
        public static final int rss_item_live_bg_img_cover_tra = 2131100416;
        public static final int rss_item_live_bg_state_eve_normal = 2131100417;
        public static final int rss_item_live_bg_state_playing = 2131100418;
        public static final int rss_item_live_bg_state_replay = 2131100419;
        public static final int rss_item_live_bg_type = 2131100420;
        public static final int rss_item_live_item_divider = 2131100421;
        public static final int rss_item_live_txt_contest_score = 2131100422;
        public static final int rss_item_live_txt_contest_state = 2131100423;
        public static final int rss_item_live_txt_contest_team = 2131100424;
        public static final int rss_item_live_txt_state = 2131100425;
        public static final int rss_item_live_txt_state_replay = 2131100426;
        public static final int rss_item_live_txt_title = 2131100427;
        public static final int rss_item_live_txt_top_forecast = 2131100428;
        public static final int rss_item_live_txt_top_forecast_empty = 2131100429;
        public static final int rss_item_live_txt_top_tag = 2131100430;
        public static final int rss_list_title_color = 2131100431;
        public static final int rss_live_bg_top_tag = 2131100432;
        public static final int rss_load_bar_bg = 2131100433;
        public static final int rss_manage_cat_text_color = 2131100434;
        public static final int rss_manage_cat_text_color_selected = 2131100435;
        public static final int rss_media_empty_goto_manage_btn_bg_press = 2131100436;
        public static final int rss_media_name_color = 2131100437;
        public static final int rss_root_bg_color = 2131100438;
        public static final int rss_wx_dlg_bg = 2131100439;
        public static final int rss_wx_dlg_p1l2_text = 2131100440;
        public static final int rss_wx_dlg_p1l3_text = 2131100441;
        public static final int rss_wx_dlg_p2_text = 2131100442;
        public static final int rss_wxdlg_press = 2131100443;
        public static final int seach_input_round_frame_color = 2131100444;
        public static final int search_and_weather_bg = 2131100445;
        public static final int search_and_weather_bg_border = 2131100446;
        public static final int search_and_weather_bg_click = 2131100447;
        public static final int search_box_text_color = 2131100448;
        public static final int search_bubble_light_blue = 2131100449;
        public static final int search_cancel_common_color = 2131100450;
        public static final int search_cancel_pressed_color = 2131100451;
        public static final int search_common_bg_color = 2131100452;
        public static final int search_common_color_a5 = 2131100453;
        public static final int search_common_color_b7 = 2131100454;
        public static final int search_dialog_color_a1 = 2131100455;
        public static final int search_dialog_color_a3 = 2131100456;
        public static final int search_frame_list_bkg = 2131100457;
        public static final int search_guide_histroy_item_bg_color = 2131100458;
        public static final int search_guide_hot_search_divider_color = 2131100459;
        public static final int search_guide_hot_search_name_text_color = 2131100460;
        public static final int search_guide_hot_search_new_status_color = 2131100461;
        public static final int search_guide_hot_search_num_shape_default_color = 2131100462;
        public static final int search_guide_hot_search_num_text_color = 2131100463;
        public static final int search_guide_placeholder_icon_color = 2131100464;
        public static final int search_hotwords_bg_color = 2131100465;
        public static final int search_relation_divider_color = 2131100466;
        public static final int search_relation_inner_divider_color = 2131100467;
        public static final int search_relation_text_color = 2131100468;
        public static final int search_rss_cat_text_color = 2131100469;
        public static final int search_suggest_item_press_color = 2131100470;
        public static final int search_suggest_list_text_color = 2131100471;
        public static final int search_suggest_list_text_highlight_color = 2131100472;
        public static final int second_media_text_color = 2131100473;
        public static final int secondary_text_default_material_dark = 2131100474;
        public static final int secondary_text_default_material_light = 2131100475;
        public static final int secondary_text_disabled_material_dark = 2131100476;
        public static final int secondary_text_disabled_material_light = 2131100477;
        public static final int select_copy_text = 2131100478;
        public static final int setting_btn_login_text_color = 2131100479;
        public static final int setting_item_divider_color = 2131100480;
        public static final int setting_list_chunk_bg_color = 2131100481;
        public static final int setting_list_left_desc_color = 2131100482;
        public static final int setting_login_hint_text_color = 2131100483;
        public static final int setting_login_text_color = 2131100484;
        public static final int setting_my_account_right_desc_text_color = 2131100485;
        public static final int setting_scroll_view_bg_color = 2131100486;
        public static final int shadowlayout_dark_background = 2131100487;
        public static final int shadowlayout_light_background = 2131100488;
        /**
         * shadowlayout_light_background is 2131100488 and this field is 2131100490, so 2131100489
         * has no name in this class. A new name placed alphabetically between the two could take
         * that value without breaking the order.
         */
        public static final int share_icon_danmu = 2131100490;
        public static final int share_icon_dark_default = 2131100491;
        public static final int share_icon_default = 2131100492;
        public static final int share_icon_favored = 2131100493;
        public static final int share_icon_liked = 2131100494;
        public static final int share_icon_long_picture = 2131100495;
        public static final int share_icon_qq = 2131100496;
        public static final int share_icon_qq_2 = 2131100497;
        public static final int share_icon_qzone = 2131100498;
        public static final int share_icon_wechat = 2131100499;
        public static final int share_icon_wechat_2 = 2131100500;
        public static final int share_icon_weibo = 2131100501;
        public static final int skin_change_btn_txt_color = 2131100502;
        public static final int skin_change_quote = 2131100503;
        public static final int skin_close_grey = 2131100504;
        public static final int skin_item_divider_color = 2131100505;
        public static final int sliding_mask_color = 2131100506;
        public static final int small_round_icon_border_color = 2131100507;
        public static final int specailListHeadText_color = 2131100508;
        public static final int specaillistheadimage_color = 2131100509;
        public static final int special_activity_short_cut_color = 2131100510;
        public static final int special_block_title_color = 2131100511;
        public static final int special_news_list_item_video_bg_color = 2131100512;
        public static final int special_report_color = 2131100513;
        public static final int sports_page_status_bar_color = 2131100514;
        public static final int startup_window_bg = 2131100515;
        public static final int sub_channel_empty_tip_text_color = 2131100516;
        public static final int subscription_search_box_bg = 2131100517;
        public static final int switch_thumb_disabled_material_dark = 2131100518;
        public static final int switch_thumb_disabled_material_light = 2131100519;
        public static final int switch_thumb_material_dark = 2131100520;
        public static final int switch_thumb_material_light = 2131100521;
        public static final int switch_thumb_normal_material_dark = 2131100522;
        public static final int switch_thumb_normal_material_light = 2131100523;
        public static final int tab_channel_new_red_color = 2131100524;
        public static final int tag_list_add_bg_normal = 2131100525;
        public static final int tag_list_add_bg_press = 2131100526;
        public static final int tansparent_gray = 2131100527;
        /**
         * The digits at the end of this name are part of the name only. The field's value is
         * 2131100528, like any other entry in the sequence, and it is not derived from those
         * digits. The same holds for upsdk_blue_text_007dff, whose value is 2131100635.
         */
        public static final int text_color_999999 = 2131100528;
        public static final int text_navigate_bar_color = 2131100529;
        public static final int theme_adrbar_btn_cancel_text_pressed = 2131100530;
        public static final int theme_adrbar_btn_qrcode_pressed = 2131100531;
        public static final int theme_adrbar_text_input_normal = 2131100532;
        public static final int theme_adrbar_text_url_normal = 2131100533;
        public static final int theme_color_adrbar_btn_normal = 2131100534;
        public static final int theme_color_adrbar_search_btn_normal = 2131100535;
        public static final int theme_color_adrbar_search_btn_pressed = 2131100536;
        public static final int theme_common_color_a1 = 2131100537;
        public static final int theme_common_color_a2 = 2131100538;
        public static final int theme_common_color_a3 = 2131100539;
        public static final int theme_common_color_a4 = 2131100540;
        public static final int theme_common_color_a4_dialog = 2131100541;
        public static final int theme_common_color_a5 = 2131100542;
        public static final int theme_common_color_b1 = 2131100543;
        public static final int theme_common_color_b2 = 2131100544;
        public static final int theme_common_color_b3 = 2131100545;
        public static final int theme_common_color_b4 = 2131100546;
        public static final int theme_common_color_b5 = 2131100547;
        public static final int theme_common_color_b6 = 2131100548;
        public static final int theme_common_color_b7 = 2131100549;
        public static final int theme_common_color_b8 = 2131100550;
        public static final int theme_common_color_c1 = 2131100551;
        public static final int theme_common_color_c11 = 2131100552;
        public static final int theme_common_color_c16 = 2131100553;
        public static final int theme_common_color_c17 = 2131100554;
        public static final int theme_common_color_c18 = 2131100555;
        public static final int theme_common_color_c2 = 2131100556;
        public static final int theme_common_color_c21 = 2131100557;
        public static final int theme_common_color_c22 = 2131100558;
        public static final int theme_common_color_c23 = 2131100559;
        public static final int theme_common_color_c3 = 2131100560;
        public static final int theme_common_color_c4 = 2131100561;
        public static final int theme_common_color_c5 = 2131100562;
        public static final int theme_common_color_c7 = 2131100563;
        public static final int theme_common_color_c8 = 2131100564;
        public static final int theme_common_color_d1 = 2131100565;
        public static final int theme_common_color_d2 = 2131100566;
        public static final int theme_common_color_d3 = 2131100567;
        public static final int theme_common_color_d4 = 2131100568;
        public static final int theme_common_color_d5 = 2131100569;
        public static final int theme_common_color_d6 = 2131100570;
        public static final int theme_common_color_d7 = 2131100571;
        public static final int theme_common_color_d8 = 2131100572;
        public static final int theme_common_color_item_bg = 2131100573;
        public static final int theme_common_color_item_line = 2131100574;
        public static final int theme_common_color_item_pressed_bg = 2131100575;
        public static final int theme_common_color_tips_text = 2131100576;
        public static final int theme_edittext_selected_bkg = 2131100577;
        public static final int theme_home_color_bkg = 2131100578;
        public static final int theme_home_feeds_color_a1 = 2131100579;
        public static final int theme_home_feeds_color_a3 = 2131100580;
        public static final int theme_home_feeds_color_b1 = 2131100581;
        public static final int theme_home_feeds_item_divider_color = 2131100582;
        /**
         * The value jumps from 2131100582 to 2131100585 here, leaving 2131100583 and 2131100584
         * without a name.
         */
        public static final int theme_home_wallpaper_mask_bkg = 2131100585;
        /**
         * 2131100586 is skipped between theme_home_wallpaper_mask_bkg and this field.
         */
        public static final int theme_search_item_right_button_color_blue = 2131100587;
        public static final int theme_search_item_title_hight_light_color = 2131100588;
        public static final int theme_search_item_title_text_color = 2131100589;
        public static final int theme_suggest_edittext_bg = 2131100590;
        public static final int theme_toolbar_item_pressed = 2131100591;
        public static final int thumb_video_edge = 2131100592;
        public static final int timeline_home_bg_color = 2131100593;
        public static final int tips_toast_bg_color_strong = 2131100594;
        public static final int title_bar_back_icon_color = 2131100595;
        public static final int title_bar_back_icon_color_white = 2131100596;
        public static final int title_bar_background_color = 2131100597;
        public static final int title_bar_share_icon_color = 2131100598;
        public static final int title_bar_share_icon_color_white = 2131100599;
        /**
         * title_bar_share_icon_color_white is 2131100599 and this field is 2131100608, so the
         * eight values 2131100600 through 2131100607 have no name here. That is the widest gap in
         * the class.
         */
        public static final int title_subscribe_btn_color = 2131100608;
        public static final int titlebar_bottom_divider = 2131100609;
        public static final int titlebar_btn_text_color = 2131100610;
        public static final int tooltip_background_dark = 2131100611;
        public static final int tooltip_background_light = 2131100612;
        public static final int topic_name_color = 2131100613;
        public static final int trace_space_bg = 2131100614;
        /**
         * 2131100615 is skipped between trace_space_bg at 2131100614 and this field at 2131100616.
         */
        public static final int transparent = 2131100616;
        public static final int twsdk_eventlog_colorBg = 2131100617;
        public static final int twsdk_eventlog_colorCornerContainer = 2131100618;
        public static final int twsdk_eventlog_colorGroup = 2131100619;
        public static final int twsdk_eventlog_colorRipple = 2131100620;
        public static final int twsdk_eventlog_colorSubTitle = 2131100621;
        public static final int twsdk_eventlog_colorTitle = 2131100622;
        public static final int uifw_theme_refresh_ball_green = 2131100623;
        public static final int uifw_theme_refresh_ball_loading = 2131100624;
        public static final int uifw_theme_refresh_ball_loading_header = 2131100625;
        public static final int uifw_theme_refresh_ball_red = 2131100626;
        public static final int uifw_theme_refresh_ball_yellow = 2131100627;
        public static final int uifw_theme_refresh_bg = 2131100628;
        public static final int uifw_theme_refresh_bg_native = 2131100629;
        public static final int uifw_theme_refresh_tips_bg = 2131100630;
        public static final int uifw_theme_refresh_tips_bg_native = 2131100631;
        public static final int upgrade_text_color = 2131100632;
        public static final int upgrade_text_overlap_color = 2131100633;
        public static final int upsdk_black = 2131100634;
        /**
         * This is another name that ends in a hex-looking suffix. Its value is simply the next
         * number in the run after upsdk_black, at 2131100634.
         */
        public static final int upsdk_blue_text_007dff = 2131100635;
        public static final int upsdk_category_button_select_pressed = 2131100636;
        public static final int upsdk_white = 2131100637;
        public static final int user_center_avatar_border_color = 2131100638;
        public static final int user_center_bg_color = 2131100639;
        public static final int user_center_entry_bg_color = 2131100640;
        public static final int user_center_logout_text_color = 2131100641;
        public static final int user_detail_record_item_text_color_dark = 2131100642;
        public static final int user_detail_record_item_text_color_light = 2131100643;
        public static final int user_detail_top_title_bar_trans_bg = 2131100644;
        public static final int user_head_onclick_color = 2131100645;
        public static final int user_interest_confirm_text_color = 2131100646;
        public static final int user_interest_tag_text_color = 2131100647;
        public static final int user_interest_title_text_color = 2131100648;
        public static final int user_message_list_bg_color = 2131100649;
        public static final int user_message_list_divider_bg_color = 2131100650;
        public static final int user_message_list_item_article_title_text_color = 2131100651;
        public static final int user_message_list_item_article_title_text_color_translucent = 2131100652;
        public static final int user_message_list_item_color_black = 2131100653;
        public static final int user_message_list_item_color_blue = 2131100654;
        public static final int user_message_list_item_color_grey = 2131100655;
        public static final int user_message_list_item_color_half_black = 2131100656;
        public static final int user_message_name_color = 2131100657;
        public static final int user_name_onclick_color = 2131100658;
        public static final int user_sys_message_complain_text_color = 2131100659;
        public static final int user_sys_message_text_color = 2131100660;
        public static final int vertical_cell_bg = 2131100661;
        public static final int vertical_cell_bg_selected = 2131100662;
        public static final int vertical_cell_city_icon_text_color = 2131100663;
        public static final int vertical_cell_new_text_color = 2131100664;
        public static final int vertical_cell_sep_line_color = 2131100665;
        public static final int vertical_search_hotword_pressed_color = 2131100666;
        public static final int vertical_search_item_icon_clk_color = 2131100667;
        public static final int video_channel_bar_bg_color = 2131100668;
        public static final int video_channel_divider_color = 2131100669;
        public static final int video_compiation_content_color = 2131100670;
        public static final int video_default_cover_bg = 2131100671;
        public static final int video_detail_change_tab_footer_color = 2131100672;
        public static final int video_detail_change_tab_footer_selected_color = 2131100673;
        public static final int video_detail_common_title_style1_color = 2131100674;
        public static final int video_detail_dark_mode_comment_color = 2131100675;
        public static final int video_detail_dark_mode_like_num_color = 2131100676;
        public static final int video_detail_detail_subscribe_tag_color = 2131100677;
        public static final int video_detail_item_background_click = 2131100678;
        public static final int video_detail_item_background_normal = 2131100679;
        public static final int video_detail_item_divder_line = 2131100680;
        public static final int video_detail_media_card_text_color = 2131100681;
        public static final int video_detail_recommend_item_title_color = 2131100682;
        public static final int video_detail_recommend_item_title_selected_color = 2131100683;
        public static final int video_detail_subscribe_tag_item_color = 2131100684;
        public static final int video_detail_uploader_icon_color = 2131100685;
        public static final int video_detail_uploader_name_color = 2131100686;
        public static final int video_detail_uploader_name_color_dark = 2131100687;
        public static final int video_detail_view_content_color = 2131100688;
        public static final int video_full_screen_share_bg = 2131100689;
        public static final int video_immersive_media_text_color = 2131100690;
        public static final int video_list_immersive_media_text_color = 2131100691;
        public static final int video_list_title_color = 2131100692;
        public static final int video_list_title_color_read = 2131100693;
        public static final int video_normal_nettips_bg = 2131100694;
        public static final int video_tag_merge_activity_dark_mode_title_bar_background_color = 2131100695;
        public static final int video_title_bar = 2131100696;
        public static final int video_title_color = 2131100697;
        public static final int video_title_read_color = 2131100698;
        public static final int video_tl_media_name_text_color = 2131100699;
        public static final int view_bg_color = 2131100700;
        public static final int view_intro_color = 2131100701;
        public static final int view_search_rss_channel_item_forward_btn = 2131100702;
        public static final int vote_list_left_blue_color = 2131100703;
        public static final int vote_list_left_cyan_color = 2131100704;
        public static final int vote_list_left_green_color = 2131100705;
        public static final int vote_list_left_red_color = 2131100706;
        public static final int vote_list_left_yellow_color = 2131100707;
        public static final int vote_list_right_color = 2131100708;
        /**
         * vote_list_right_color is 2131100708 and this field is 2131100714, so the five values
         * 2131100709 through 2131100713 have no name in this class.
         */
        public static final int web_dialog_title = 2131100714;
        public static final int web_dialog_webview_mask = 2131100715;
        public static final int webimg_default_day_bkg = 2131100716;
        public static final int webimg_default_night_bkg = 2131100717;
        public static final int weibo_camera_foreground_pressed = 2131100718;
        public static final int weibo_enter_bg = 2131100719;
        public static final int weibo_grid_confirm_button_enable = 2131100720;
        public static final int weibo_grid_confirm_button_not_enable = 2131100721;
        public static final int weibo_preview_button_enable = 2131100722;
        public static final int weibo_preview_button_not_enable = 2131100723;
        public static final int weibo_record_video_btn_enable = 2131100724;
        public static final int weibo_record_video_btn_not_enable = 2131100725;
        public static final int weibo_record_video_progress_bar_bg = 2131100726;
        public static final int weibo_record_video_progress_bar_progress = 2131100727;
        public static final int weibo_video_cover_bg = 2131100728;
        public static final int weibo_video_location_bg = 2131100729;
        public static final int weixin_titlebar_weixin_url_text_color = 2131100730;
        public static final int welfare_sign_in_money_color = 2131100731;
        public static final int white = 2131100732;
        public static final int writing_comment_bar_btn_black = 2131100733;
        public static final int writing_comment_bar_btn_normal = 2131100734;
        public static final int writing_comment_bar_btn_press = 2131100735;
        public static final int writing_comment_bar_input_bg_black = 2131100736;
        public static final int writing_comment_bg_color = 2131100737;
        public static final int writing_comment_btn_color = 2131100738;
        public static final int writing_comment_hit_color = 2131100739;
        public static final int writing_comment_input_bg_color = 2131100740;
        public static final int writing_comment_num_hot_read = 2131100741;
        public static final int writing_comment_num_normal = 2131100742;
        public static final int writing_comment_num_normal_read = 2131100743;
        public static final int writing_comment_number_bg_color = 2131100744;
        public static final int writing_comment_number_border_color = 2131100745;
        public static final int writing_comment_number_text_color = 2131100746;
        public static final int zhuanti_pubtime_color = 2131100747;
        public static final int zhuanti_recommend_reason_color = 2131100748;
        /**
         * This is the largest value in Color2. A name added after it alphabetically would need a
         * value above 2131100749 to keep the values rising in declaration order.
         */
        public static final int zhuanti_top_index_red_color = 2131100749;

        static {
            // This is the only static initializer and nothing else in Color2 reads
            // rss_head_divider_color. So no code can observe the field before it holds 2131100410.
            // The value fills the slot between rss_girl_paint_color at 2131100409 and
            // rss_head_divider_color_stick at 2131100411, keeping the run in order. If the value
            // changes, it must stay distinct from every other field in this class.
            rss_head_divider_color = 2131100410;
        }
    }

    /**
     * Holds int ids only, grouped by kind in nested classes. Every field is final, so nothing here
     * changes after class initialization. Every value shown is distinct, both within and across the
     * two groups, and must stay that way: two names sharing one number could not be told apart by
     * value.
     */


    /**
     * All 384 entries here are distinct, and their values strictly increase down the list. The
     * first is 2131099942 and the last is 2131100356, a span of 415 values. That leaves 31 unused
     * values, spread over four gaps. So a value can be mapped back to exactly one name in this
     * class, but a name's position in the list cannot be worked out from its value by subtraction.
     */
    public static final class Color {

        /**
         * Each field is a static final int with a constant initializer, so javac copies the number
         * into every class that reads it. Changing a value here has no effect on already-compiled
         * users until they are rebuilt. Being constants, these fields may also serve as case
         * labels in a switch.
         */
        public static final int girview_bg_color = 2131099942;
        public static final int girview_text_color = 2131099943;
        public static final int glory_cell_summary_color = 2131099944;
        public static final int glory_cell_title_color = 2131099945;
        public static final int god_comment_icon_color = 2131099946;
        public static final int goto_rank_color = 2131099947;
        public static final int goto_rank_color_pressed = 2131099948;
        public static final int gray = 2131099949;
        public static final int gray_ordered = 2131099950;
        public static final int guanzhu_channel_bar_bg_color = 2131099951;
        public static final int guest_popup_window_bg_color = 2131099952;
        public static final int guest_popup_window_bg_pressed_color = 2131099953;
        public static final int head_view_defalut_color = 2131099954;
        public static final int head_view_defalut_hide = 2131099955;
        public static final int header_num_color = 2131099956;
        public static final int heads_up_common_bg = 2131099957;
        public static final int heads_up_content_color = 2131099958;
        public static final int heads_up_gray = 2131099959;
        public static final int heads_up_title_color = 2131099960;
        public static final int highlighted_text_material_dark = 2131099961;
        public static final int highlighted_text_material_light = 2131099962;
        public static final int home_search_box_btn_bg = 2131099963;
        public static final int home_search_box_btn_bg_round = 2131099964;
        public static final int home_search_box_icon_color = 2131099965;
        public static final int home_search_box_icon_color_new = 2131099966;
        public static final int home_search_box_icon_color_old = 2131099967;
        public static final int home_search_box_topic_color = 2131099968;
        public static final int hot_topics_item_text_color = 2131099969;
        public static final int icon_font_color_black = 2131099970;
        public static final int icon_font_color_grey = 2131099971;
        public static final int icon_font_color_grey_2 = 2131099972;
        public static final int icon_forward_color = 2131099973;
        public static final int image_background = 2131099974;
        public static final int image_background_new = 2131099975;
        public static final int image_description_text_color = 2131099976;
        public static final int image_detail_titlebar = 2131099977;
        public static final int image_long_click_item_normal_color = 2131099978;
        public static final int image_long_click_item_selected_color = 2131099979;
        public static final int image_long_click_item_text_color = 2131099980;
        public static final int image_long_click_thin_divider_color = 2131099981;
        public static final int image_long_click_wide_divider_color = 2131099982;
        public static final int image_preview_background = 2131099983;
        /**
         * The values skip from 2131099983 to 2131099986 here, so 2131099984 and 2131099985 belong
         * to no name in this class. Code must not assume that a neighbouring value names a
         * neighbouring entry.
         */
        public static final int info_read_portal_top_bar_bg = 2131099986;
        public static final int jingdu_medial_background_click = 2131099987;
        public static final int jingdu_medial_background_normal = 2131099988;
        /**
         * The junk_clean colours come in plain, _light, _light_night and _night forms for blue,
         * orange and red. That makes twelve separate values, 2131099989 through 2131100000.
         * Nothing in this class links a colour to its variants, so the caller must pick the
         * matching name itself.
         */
        public static final int junk_clean_bg_color_blue = 2131099989;
        public static final int junk_clean_bg_color_blue_light = 2131099990;
        public static final int junk_clean_bg_color_blue_light_night = 2131099991;
        public static final int junk_clean_bg_color_blue_night = 2131099992;
        public static final int junk_clean_bg_color_orange = 2131099993;
        public static final int junk_clean_bg_color_orange_light = 2131099994;
        public static final int junk_clean_bg_color_orange_light_night = 2131099995;
        public static final int junk_clean_bg_color_orange_night = 2131099996;
        public static final int junk_clean_bg_color_red = 2131099997;
        public static final int junk_clean_bg_color_red_light = 2131099998;
        public static final int junk_clean_bg_color_red_light_night = 2131099999;
        /**
         * 2131100000 is an ordinary member of the sequence, one above
         * junk_clean_bg_color_red_light. It carries no special meaning here.
         */
        public static final int junk_clean_bg_color_red_night = 2131100000;
        public static final int kingcard_cancel_button_text_color = 2131100001;
        public static final int kingcard_intro_text_color = 2131100002;
        public static final int kingcard_intro_title_text_color = 2131100003;
        public static final int kingcard_ok_button_text_color = 2131100004;
        public static final int kk_video_list_title_color = 2131100005;
        public static final int kk_video_list_title_color_read_2 = 2131100006;
        public static final int kuaishou_cover_mask = 2131100007;
        public static final int kuaishou_image_default_color = 2131100008;
        public static final int land_space = 2131100009;
        public static final int large_round_icon_border_color = 2131100010;
        public static final int launch_bg_start_color = 2131100011;
        public static final int list_abstract_color = 2131100012;
        public static final int list_big_video_play_icon_color = 2131100013;
        public static final int list_comment_color = 2131100014;
        public static final int list_comment_username = 2131100015;
        public static final int list_empty_color = 2131100016;
        public static final int list_feed_ad_bottom_color = 2131100017;
        /**
         * 2131100018 is skipped between list_feed_ad_bottom_color and list_image_count_color.
         * Loops that step by one from a known value would land on a value with no name here.
         */
        public static final int list_image_count_color = 2131100019;
        public static final int list_item_live_game_icon_text_color = 2131100020;
        public static final int list_item_live_game_mask_color = 2131100021;
        public static final int list_title_color = 2131100022;
        public static final int list_title_text_color = 2131100023;
        public static final int live_button_text_color_normal = 2131100024;
        public static final int live_button_text_color_replay = 2131100025;
        public static final int live_flag_text_color = 2131100026;
        public static final int live_publisher_name_color = 2131100027;
        public static final int live_publisher_title_color = 2131100028;
        public static final int load_retry_view_bg_color = 2131100029;
        public static final int loading_bar_border_color = 2131100030;
        public static final int loading_bar_text_color = 2131100031;
        public static final int loading_bg_color = 2131100032;
        public static final int loading_bg_color_immerse = 2131100033;
        public static final int local_channel_header_bg = 2131100034;
        public static final int local_channel_header_press = 2131100035;
        public static final int location_address = 2131100036;
        public static final int location_name = 2131100037;
        public static final int locker_ch_date_bg_color = 2131100038;
        public static final int locker_setting_bg_color = 2131100039;
        public static final int locker_setting_divider_color = 2131100040;
        public static final int locker_setting_tip_text_color = 2131100041;
        public static final int locker_switcher_forward_arrow = 2131100042;
        public static final int login_grey_icon_font = 2131100043;
        public static final int login_input_hint_color = 2131100044;
        public static final int login_input_text_color = 2131100045;
        public static final int login_layout_guiding_text_color = 2131100046;
        public static final int login_oem_icon_font = 2131100047;
        public static final int login_phone_icon_font = 2131100048;
        public static final int login_qq_icon_font = 2131100049;
        public static final int login_sina_icon_font = 2131100050;
        public static final int login_tips_hint_color = 2131100051;
        public static final int login_tips_sub_hint_color = 2131100052;
        public static final int login_wechat_icon_font = 2131100053;
        public static final int logintips_bg_color = 2131100054;
        public static final int manu_stick_count_word_color = 2131100055;
        public static final int mask_page_color = 2131100056;
        public static final int mask_webview_color = 2131100057;
        /**
         * The material_grey entries run in name order, not numeric order: 100, 300, 50, 600, 800,
         * 850, 900. So material_grey_50 has a larger value than material_grey_300. Comparing
         * values tells nothing about the shade number in the name.
         */
        public static final int material_blue_grey_800 = 2131100058;
        public static final int material_blue_grey_900 = 2131100059;
        public static final int material_blue_grey_950 = 2131100060;
        public static final int material_deep_teal_200 = 2131100061;
        public static final int material_deep_teal_500 = 2131100062;
        public static final int material_grey_100 = 2131100063;
        public static final int material_grey_300 = 2131100064;
        public static final int material_grey_50 = 2131100065;
        public static final int material_grey_600 = 2131100066;
        public static final int material_grey_800 = 2131100067;
        public static final int material_grey_850 = 2131100068;
        public static final int material_grey_900 = 2131100069;
        public static final int md_dialog_btn_text_color = 2131100070;
        public static final int md_progress_bar_color = 2131100071;
        public static final int media_background_default_color = 2131100072;
        public static final int media_center_head_icon_border = 2131100073;
        public static final int media_center_title_text_color = 2131100074;
        public static final int media_center_titlebar_bg_color = 2131100075;
        public static final int media_head_view_name_color = 2131100076;
        public static final int media_text_hint_color = 2131100077;
        public static final int media_title_unsubscribe_btn_color = 2131100078;
        public static final int menu_bg_color = 2131100079;
        public static final int menu_cancel_text_color = 2131100080;
        public static final int menu_channel_text_color = 2131100081;
        public static final int menu_channel_tips_color = 2131100082;
        public static final int menu_item_text_color = 2131100083;
        public static final int menusetting_bottom_btn_color = 2131100084;
        public static final int menusetting_search_clear_button = 2131100085;
        public static final int menusetting_title_text_color = 2131100086;
        public static final int mine_home_team_info_bg_color = 2131100087;
        public static final int mine_home_team_name_color = 2131100088;
        public static final int mine_tab_better_bigger_divider_color = 2131100089;
        public static final int mine_tab_better_forward_arrow_color = 2131100090;
        public static final int mine_tab_better_header_background_color = 2131100091;
        public static final int mine_tab_better_header_cell_divider_color = 2131100092;
        public static final int mine_tab_better_header_cell_name_text_color = 2131100093;
        public static final int mine_tab_better_header_cell_number_text_color = 2131100094;
        public static final int mine_tab_better_header_user_name_color = 2131100095;
        public static final int mine_tab_better_my_focus_bg_color = 2131100096;
        public static final int mine_tab_better_my_focus_text_color = 2131100097;
        public static final int mine_tab_better_normal_divider_color = 2131100098;
        public static final int mine_tab_better_normal_entry_red_dot_color = 2131100099;
        public static final int mine_tab_better_normal_recommend_text_color = 2131100100;
        public static final int mine_tab_better_normal_text_color = 2131100101;
        public static final int mine_tab_better_second_bar_bg_color = 2131100102;
        public static final int mine_tab_better_second_bar_icon_color = 2131100103;
        public static final int mine_tab_better_second_bar_text_color = 2131100104;
        public static final int mine_tab_better_setting_page_icon_color = 2131100105;
        public static final int mine_tab_bg_color = 2131100106;
        public static final int mine_tab_entry_bg_color = 2131100107;
        public static final int mine_tab_entry_divider_color = 2131100108;
        public static final int mine_tab_entry_text_color = 2131100109;
        public static final int mine_tab_gold_text_color = 2131100110;
        public static final int mine_tab_medal_text_color = 2131100111;
        public static final int mine_tab_rmb_text_color = 2131100112;
        public static final int mine_tab_unlogin_text_color = 2131100113;
        public static final int mine_tab_user_avatar_border_color = 2131100114;
        public static final int mine_tab_user_name_text_color = 2131100115;
        public static final int miniapp_color_border = 2131100116;
        public static final int miniapp_color_border_dark = 2131100117;
        /**
         * A run of four values, 2131100118 to 2131100121, is unused between
         * miniapp_color_border_dark and this entry.
         */
        public static final int my_sub_common_item_bottom_line_color = 2131100122;
        public static final int my_sub_common_left_icon_bg_color = 2131100123;
        public static final int my_sub_common_red_color = 2131100124;
        public static final int my_sub_focus_tag_item_text_color = 2131100125;
        public static final int my_sub_focus_tag_item_text_color_highlight = 2131100126;
        public static final int my_sub_item_view_bg_color = 2131100127;
        public static final int my_sub_item_view_bg_color_highlight = 2131100128;
        public static final int my_sub_item_view_bg_color_pressed = 2131100129;
        public static final int my_sub_item_view_bg_color_pressed_highlight = 2131100130;
        public static final int my_sub_media_item_info_color = 2131100131;
        public static final int my_sub_media_item_name_color = 2131100132;
        public static final int my_sub_topic_add_bg_normal_color = 2131100133;
        public static final int my_sub_topic_add_name_color = 2131100134;
        public static final int my_sub_topic_item_name_color = 2131100135;
        public static final int my_tab_user_msg_icon_circle = 2131100136;
        public static final int my_tab_user_msg_icon_forward = 2131100137;
        public static final int my_tab_user_msg_icon_msg = 2131100138;
        public static final int my_tab_user_msg_icon_round_right = 2131100139;
        public static final int nav_top_divider_color = 2131100140;
        public static final int navigate_bar_bg_color = 2131100141;
        public static final int navigation_bar_bg_immersive = 2131100142;
        public static final int navigation_bar_bg_normal = 2131100143;
        public static final int nettips_bg_color = 2131100144;
        public static final int nettips_text_color = 2131100145;
        public static final int new_hot_cell_default_bg = 2131100146;
        public static final int new_hot_cell_trapezoid_bg = 2131100147;
        public static final int new_hot_cell_trapezoid_mask_end = 2131100148;
        public static final int new_hot_small_item_default_bg = 2131100149;
        public static final int new_hot_sub_title_bg_color = 2131100150;
        public static final int new_hot_sub_title_color = 2131100151;
        public static final int new_hot_top_index_color = 2131100152;
        public static final int new_rad_tag_color = 2131100153;
        public static final int news_detail_title_bar = 2131100154;
        public static final int news_detail_title_color = 2131100155;
        public static final int news_detail_triangle_color = 2131100156;
        public static final int news_girl_bg_color = 2131100157;
        public static final int news_girl_text_color = 2131100158;
        public static final int news_search_btn_cancel = 2131100159;
        public static final int news_search_cancel = 2131100160;
        public static final int news_search_general_bg = 2131100161;
        public static final int news_search_general_divider_color = 2131100162;
        public static final int news_search_guide_view_search_history_clear_text = 2131100163;
        public static final int news_search_histroy_divider_color = 2131100164;
        public static final int news_search_histroy_no_result_text_color = 2131100165;
        public static final int news_search_hot_topic_bg_color = 2131100166;
        public static final int news_search_placeholder_top_wording = 2131100167;
        public static final int news_search_search_box_hint = 2131100168;
        public static final int news_search_search_box_hint_old = 2131100169;
        public static final int news_search_search_box_text = 2131100170;
        public static final int night_default_logo_bg_color = 2131100171;
        public static final int night_head_focus_tag_text = 2131100172;
        public static final int night_mask_page_color = 2131100173;
        public static final int night_news_detail_title_color = 2131100174;
        public static final int night_rose_list_cell_slideshow_text_color = 2131100175;
        public static final int night_sport_blue = 2131100176;
        public static final int night_user_head_mask_color = 2131100177;
        public static final int night_video_detail_recommend_tag_color = 2131100178;
        public static final int night_view_bg_color = 2131100179;
        public static final int none_color = 2131100180;
        public static final int notification_action_color_filter = 2131100181;
        public static final int notification_icon_bg_color = 2131100182;
        public static final int notification_material_background_media_default_color = 2131100183;
        public static final int novel_colorAccent = 2131100184;
        public static final int novel_colorPrimary = 2131100185;
        public static final int novel_colorPrimaryDark = 2131100186;
        public static final int novel_gray = 2131100187;
        public static final int novel_text_dark = 2131100188;
        public static final int novel_text_gray = 2131100189;
        public static final int novel_white = 2131100190;
        public static final int open_browser_text_bg_color = 2131100191;
        public static final int opti_channels_dialog_btn_press = 2131100192;
        public static final int page_setting_bg_color = 2131100193;
        public static final int person_fortune_progress_color = 2131100194;
        public static final int photo_channel_list_item_imagelist_footer_textColor = 2131100195;
        public static final int pk_comment_bg_color = 2131100196;
        public static final int pk_comment_content_text_color = 2131100197;
        public static final int pk_comment_name_color = 2131100198;
        public static final int poster_loading_bg = 2131100199;
        public static final int primary_dark_material_dark = 2131100200;
        public static final int primary_dark_material_light = 2131100201;
        public static final int primary_material_dark = 2131100202;
        public static final int primary_material_light = 2131100203;
        public static final int primary_text_default_material_dark = 2131100204;
        public static final int primary_text_default_material_light = 2131100205;
        public static final int primary_text_disabled_material_dark = 2131100206;
        public static final int primary_text_disabled_material_light = 2131100207;
        public static final int privacy_in_float_login = 2131100208;
        public static final int privacy_link_color = 2131100209;
        public static final int privacy_setting_bg = 2131100210;
        public static final int privacy_setting_text_color = 2131100211;
        public static final int privacy_setting_text_link = 2131100212;
        public static final int progress_btn_background_color = 2131100213;
        /**
         * Each _mutli_same entry is a separate value from its plain counterpart. For example,
         * 2131100214 pairs with 2131100213. The spelling is part of the field name, and every
         * reference must use it exactly.
         */
        public static final int progress_btn_background_color_mutli_same = 2131100214;
        public static final int progress_btn_border_color = 2131100215;
        public static final int progress_btn_border_color_mutli_same = 2131100216;
        public static final int progress_btn_complete_color = 2131100217;
        public static final int progress_btn_complete_color_mutli_same = 2131100218;
        public static final int progress_btn_download_text_color = 2131100219;
        /**
         * The entries ending in 2, such as progress_btn_download_text_color2, are independent
         * constants, not offsets from the plain name. 2131100220 is one above 2131100219 only
         * because the two names sort next to each other.
         */
        public static final int progress_btn_download_text_color2 = 2131100220;
        public static final int progress_btn_download_text_color_mutli_same = 2131100221;
        public static final int progress_btn_ordered_color = 2131100222;
        public static final int progress_btn_ordered_color_mutli_same = 2131100223;
        public static final int progress_btn_progress_bg = 2131100224;
        public static final int progress_btn_progress_color = 2131100225;
        public static final int progress_btn_progress_color2 = 2131100226;
        public static final int progress_btn_progress_color_feeds = 2131100227;
        public static final int progress_btn_progress_color_feeds2 = 2131100228;
        public static final int progress_btn_progress_color_immerse = 2131100229;
        public static final int progress_btn_progress_color_mutli_same = 2131100230;
        public static final int progress_btn_text_cover_color = 2131100231;
        public static final int progress_btn_text_cover_color2 = 2131100232;
        public static final int progress_btn_text_cover_color_mutli_same = 2131100233;
        public static final int publish_dialog_input_bg_color = 2131100234;
        public static final int publish_dialog_input_bg_stroke_color = 2131100235;
        public static final int publish_dialog_location_bg_color = 2131100236;
        public static final int publish_dialog_location_located_text_color = 2131100237;
        public static final int publish_dialog_location_pressed_bg_color = 2131100238;
        public static final int publish_dialog_location_unlocated_text_color = 2131100239;
        public static final int publish_dialog_send_btn_bg_color = 2131100240;
        public static final int publish_dialog_send_btn_bg_disabled_color = 2131100241;
        public static final int publish_dialog_send_btn_bg_pressed_color = 2131100242;
        public static final int publish_icon_font_color = 2131100243;
        public static final int publish_location_located_icon_color = 2131100244;
        public static final int publish_location_located_text_color = 2131100245;
        public static final int publish_location_unlocated_text_color = 2131100246;
        public static final int pull_refresh_bg = 2131100247;
        public static final int pull_refresh_ring_color = 2131100248;
        public static final int pull_to_refresh_bg_color = 2131100249;
        public static final int pull_to_refresh_time_color = 2131100250;
        public static final int push_feedback_show = 2131100251;
        public static final int qa_footer_text_color = 2131100252;
        public static final int qa_icon_forward_color = 2131100253;
        public static final int qie_media_name_color = 2131100254;
        /**
         * This is the widest gap in the class. 24 values, 2131100255 to 2131100278, sit between
         * qie_media_name_color and this entry. Any range check built from the first and last
         * values here would admit them.
         */
        public static final int radio_button_selected_color = 2131100279;
        public static final int radio_button_unselected_color = 2131100280;
        public static final int readed_news_title_color = 2131100281;
        public static final int recent_download_progress_color = 2131100282;
        public static final int recom_feedback_exchange_icon_color = 2131100283;
        public static final int recom_feedback_view_bg = 2131100284;
        public static final int recommend_background_color = 2131100285;
        public static final int recommend_divide_line_color = 2131100286;
        public static final int recommend_edit_text_hint_color = 2131100287;
        public static final int recommend_item_background_color = 2131100288;
        public static final int recommend_show_more_color = 2131100289;
        public static final int recommend_show_more_color_pressed = 2131100290;
        public static final int recommend_show_more_text_color = 2131100291;
        public static final int recommend_special_report_header_color = 2131100292;
        public static final int recommend_tips_text = 2131100293;
        public static final int recommend_title_text_color = 2131100294;
        public static final int recommend_word_count_color = 2131100295;
        public static final int recommend_word_count_warning_color = 2131100296;
        public static final int red = 2131100297;
        public static final int reward_text_color = 2131100298;
        public static final int reward_text_color_selected = 2131100299;
        public static final int ripple_highlight_color = 2131100300;
        public static final int ripple_material_dark = 2131100301;
        public static final int ripple_material_light = 2131100302;
        public static final int rose_audio_play_bg = 2131100303;
        /**
         * rose_background_clolr_black and rose_background_color are different fields with values
         * 2131100304 and 2131100305. Referring to one by the other's spelling does not compile,
         * rather than falling back.
         */
        public static final int rose_background_clolr_black = 2131100304;
        public static final int rose_background_color = 2131100305;
        public static final int rose_buy_play_status = 2131100306;
        public static final int rose_channel_bar_active_bg_color = 2131100307;
        public static final int rose_channel_bar_active_text_color = 2131100308;
        public static final int rose_channel_bar_bg_color = 2131100309;
        public static final int rose_channel_bar_bg_color_black = 2131100310;
        public static final int rose_channel_bar_inactive_bg_color = 2131100311;
        public static final int rose_channel_bar_inactive_bg_color_black = 2131100312;
        public static final int rose_channel_bar_text_color = 2131100313;
        public static final int rose_channel_bar_text_color_black = 2131100314;
        public static final int rose_comment_audio_bg_color = 2131100315;
        public static final int rose_comment_audio_bg_stroke_color = 2131100316;
        public static final int rose_comment_empty_tips_text_color = 2131100317;
        public static final int rose_comment_exp_footer_bg_black = 2131100318;
        public static final int rose_comment_inner_audio_bg_color = 2131100319;
        public static final int rose_comment_inner_audio_stroke_color = 2131100320;
        public static final int rose_comment_num_text_color = 2131100321;
        /**
         * The uppercase H5 in this name sorts before lowercase letters, which is why it comes
         * ahead of rose_comment_reply_info_header_up_text_color. Values follow that order.
         */
        public static final int rose_comment_reply_H5_vote_bg = 2131100322;
        public static final int rose_comment_reply_H5_vote_bg_black = 2131100323;
        public static final int rose_comment_reply_info_header_up_text_color = 2131100324;
        public static final int rose_comment_role_compere_bg_color = 2131100325;
        public static final int rose_comment_sub_channel_text_inactive_color = 2131100326;
        public static final int rose_comment_sub_channel_text_inactive_color_black = 2131100327;
        public static final int rose_comment_text_pressed_color = 2131100328;
        public static final int rose_goto_up_comment_normal = 2131100329;
        public static final int rose_goto_up_comment_normal_black = 2131100330;
        public static final int rose_goto_up_comment_pressed = 2131100331;
        public static final int rose_h5feed_desc_textcolor = 2131100332;
        public static final int rose_h5feed_desc_textcolor_black = 2131100333;
        public static final int rose_h5feed_title_textcolor = 2131100334;
        public static final int rose_h5feed_title_textcolor_black = 2131100335;
        public static final int rose_hot_footer_txt_color_black = 2131100336;
        public static final int rose_inner_divider_left = 2131100337;
        public static final int rose_inner_divider_left_black = 2131100338;
        public static final int rose_item_divider_color = 2131100339;
        public static final int rose_item_show_full_bg_color = 2131100340;
        public static final int rose_item_text_color = 2131100341;
        public static final int rose_list_cell_slideshow_banner_bg_color = 2131100342;
        public static final int rose_list_cell_slideshow_blod_text_color = 2131100343;
        public static final int rose_list_cell_slideshow_info_bg_color = 2131100344;
        public static final int rose_list_cell_slideshow_root_bg_color = 2131100345;
        public static final int rose_list_cell_slideshow_text_color = 2131100346;
        public static final int rose_list_img_bg_color_black = 2131100347;
        public static final int rose_list_pull_head_text_color = 2131100348;
        public static final int rose_list_reply_H5_vote_bg = 2131100349;
        public static final int rose_list_reply_H5_vote_bg_black = 2131100350;
        public static final int rose_list_vote_divider = 2131100351;
        public static final int rose_list_vote_divider_black = 2131100352;
        public static final int rose_list_vote_item_title = 2131100353;
        public static final int rose_list_vote_item_title_black = 2131100354;
        public static final int rose_list_vote_title = 2131100355;
        /**
         * This is the highest value in the class. It is still about sixteen million below
         * Integer.MAX_VALUE, so every value here is a positive int. Narrowing any of them to short
         * or char loses the value.
         */
        public static final int rose_live_vote_total_color = 2131100356;
    }

    /**
     * Holds only compile-time constants, so the class needs no instance or state. Every value is fixed
     * when the code that uses it is compiled.
     */

    /**
     * CardResources only groups constants into nested classes and does no work of its own. It declares
     * no constructor and no methods, so nothing here checks, converts or looks up these values.
     * Whatever gives them meaning lives in the code that reads them.
     */
}
