/*
 * Declares int identifier constants in three static nested holder classes, ResourceIds, Drawable2
 * and ColorIds; the outer class has no fields or methods of its own. No logic runs here: other
 * code reads a field by its qualified name, such as ImmersiveResources.ResourceIds.back. Most
 * fields are constant variables, so javac copies their literal values into every class that reads
 * them. Four blank finals, two in ResourceIds and two in ColorIds, get their values in a static
 * initializer and are read from the field at run time. Within each class the fields are listed
 * largely in ASCII name order, and their values rise with the names but leave gaps.
 */
package com.tencent.reading.bizmodule.immersive;

/**
 * Holds a nested class of string resource identifier constants.
 */
public final class ImmersiveResources {
    public static final class ResourceIds {
        /**
         * 0x7f120006 is 2131886086: 0x7f120000 is 32530 × 65536 = 2131886080, plus 6. The lower
         * values 0x7f120000 to 0x7f120005 are not declared in this class. Because this is a
         * constant variable, a class that reads it keeps the copied literal until that class is
         * recompiled, so changing the number here alone leaves those classes on the old value.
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

        public static final int are_you_sure_logout_chuan_yue = 0x7f120071;

        public static final int article_block_header_text = 0x7f120072;

        public static final int article_block_header_text_dot = 0x7f120073;

        public static final int audio_length_too_short = 0x7f120074;

        public static final int audio_play_error = 0x7f120075;

        public static final int audio_publish_cancel = 0x7f120076;

        public static final int audio_publish_send = 0x7f120077;

        public static final int audio_recording = 0x7f120078;

        public static final int back = 0x7f120079;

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

        /**
         * This is the last hex literal. 0x7f1201ae is 0x7f120000 + 430, so in decimal it is
         * 2131886080 + 430 = 2131886510.
         */
        public static final int hot_rss_recommend_interset = 0x7f1201ae;
    
        public static final int huawei_login_text = 2131886511;
        public static final int i_am_longly = 2131886512;
        public static final int i_know = 2131886513;
        public static final int icon_Moments_line48 = 2131886514;
        public static final int icon_Momentsnew_line48 = 2131886515;
        public static final int icon_QQ48 = 2131886516;
        public static final int icon_Qzone_line48 = 2131886517;
        public static final int icon_WeChat_line48 = 2131886518;
        public static final int icon_about = 2131886519;
        public static final int icon_account = 2131886520;
        public static final int icon_activity = 2131886521;
        public static final int icon_add = 2131886522;
        public static final int icon_answer = 2131886523;
        public static final int icon_appstore = 2131886524;
        public static final int icon_article = 2131886525;
        public static final int icon_ask = 2131886526;
        public static final int icon_back = 2131886527;
        public static final int icon_backnew = 2131886528;
        public static final int icon_bigfont = 2131886529;
        public static final int icon_blacklist = 2131886530;
        public static final int icon_clearcomment = 2131886531;
        public static final int icon_close = 2131886532;
        public static final int icon_close54 = 2131886533;
        public static final int icon_close_normalA24 = 2131886534;
        public static final int icon_close_normalB24 = 2131886535;
        public static final int icon_collect = 2131886536;
        public static final int icon_collect_normal48 = 2131886537;
        public static final int icon_collectface = 2131886538;
        public static final int icon_comment = 2131886539;
        public static final int icon_comment56 = 2131886540;
        public static final int icon_comment69 = 2131886541;
        public static final int icon_comment90 = 2131886542;
        public static final int icon_commentcut69 = 2131886543;
        public static final int icon_commentcut90 = 2131886544;
        public static final int icon_comments48 = 2131886545;
        public static final int icon_complain = 2131886546;
        public static final int icon_complaint54 = 2131886547;
        public static final int icon_complaint81 = 2131886548;
        public static final int icon_complaintcut69 = 2131886549;
        public static final int icon_delete = 2131886550;
        public static final int icon_delete54 = 2131886551;
        public static final int icon_delete56 = 2131886552;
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
        public static final int icon_look = 2131886686;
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
        /**
         * 2131886789 is 2131886080 + 709, which is 0x7f1202c5 in hex. This helps when matching a
         * decimal value in this part against a hex value printed elsewhere.
         */
        public static final int icon_zoomoff = 2131886789;
        public static final int image_onlongclick_cancel = 2131886790;
        public static final int image_onlongclick_qrcode = 2131886791;
        public static final int image_onlongclick_report = 2131886792;
        public static final int image_onlongclick_save_image = 2131886793;
        public static final int image_onlongclick_share_to_wechat = 2131886794;
        public static final int immersive_button_cancle_text;
        public static final int immersive_button_ok_text;
        /**
         * This field is again a constant variable whose literal is copied into readers, unlike the
         * two blank finals just above it.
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
        public static final int normal_controller_smallscreen = 2131886994;
        public static final int not_order = 2131886995;
        public static final int not_wifi_pic = 2131886996;
        public static final int not_wifi_pic_desc = 2131886997;
        public static final int notification_dialog_btn = 2131886998;
        public static final int notification_dialog_lbtn = 2131886999;
        public static final int notification_dialog_rbtn = 2131887000;
        public static final int notification_dialog_text = 2131887001;
        public static final int notification_dialog_title = 2131887002;
        public static final int notification_push_guide_dialog_notif_content = 2131887003;
        public static final int oem_huawei_splash_alert_msg = 2131887004;
        public static final int oem_splash_alert_message = 2131887005;
        public static final int ok = 2131887006;
        public static final int open_lbs_switch = 2131887007;
        public static final int oppo_splash_alert_message = 2131887008;
        public static final int order_fail = 2131887009;
        public static final int order_success = 2131887010;
        public static final int other_login_tips = 2131887011;
        public static final int package_name = 2131887012;
        public static final int page_title_ranklist = 2131887013;
        public static final int page_title_recommend = 2131887014;
        public static final int page_title_subscribeed = 2131887015;
        public static final int permission_dialog_cancel = 2131887016;
        public static final int permission_dialog_content = 2131887017;
        public static final int permission_dialog_ok = 2131887018;
        public static final int permission_dialog_title = 2131887019;
        public static final int permission_guide_click = 2131887020;
        public static final int permission_guide_dialog_skip = 2131887021;
        public static final int permission_guide_location_summary = 2131887022;
        public static final int permission_guide_location_title = 2131887023;
        public static final int permission_guide_notification_summary = 2131887024;
        public static final int permission_guide_notification_title = 2131887025;
        public static final int phone_is_clean = 2131887026;
        public static final int phone_login_resend_code = 2131887027;
        public static final int phone_login_send_code = 2131887028;
        public static final int phone_login_text = 2131887029;
        public static final int phone_login_tips = 2131887030;
        public static final int photo_channel_list_item_imagelist_footer_more = 2131887031;
        public static final int photo_channel_list_item_imagelist_footer_textFormatter = 2131887032;
        public static final int photo_loading = 2131887033;
        public static final int pic_select_mode = 2131887034;
        public static final int play_list = 2131887035;
        public static final int play_qqmusic_title = 2131887036;
        public static final int playback_paused = 2131887037;
        public static final int playback_playing = 2131887038;
        public static final int plugin_switcher_car = 2131887039;
        public static final int plugin_switcher_city = 2131887040;
        public static final int plugin_switcher_finance = 2131887041;
        public static final int plugin_switcher_life = 2131887042;
        public static final int plugin_switcher_switch_city = 2131887043;
        public static final int privacy_agreement_title = 2131887044;
        public static final int privacy_dlg_content = 2131887045;
        public static final int privacy_dlg_content_part_privacy = 2131887046;
        public static final int privacy_dlg_content_part_software = 2131887047;
        public static final int privacy_dlg_title = 2131887048;
        public static final int privacy_in_login = 2131887049;
        public static final int privacy_login_dialog_content = 2131887050;
        public static final int privacy_logout_dialog_content = 2131887051;
        public static final int privacy_person_recommend_dialog_content = 2131887052;
        public static final int privacy_person_recommend_dialog_title = 2131887053;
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
        public static final int privacy_text_in_login = 2131887068;
        public static final int pub_weibo_is_working = 2131887069;
        public static final int pub_weibo_success = 2131887070;
        public static final int publish_dialog_location_unlocated = 2131887071;
        public static final int publish_dialog_send = 2131887072;
        public static final int publish_hint = 2131887073;
        public static final int pull_refresh_updating = 2131887074;
        public static final int pull_to_refresh_pull_label = 2131887075;
        public static final int pull_up_footer_text = 2131887076;
        public static final int push_authorize_new_message_comming = 2131887077;
        public static final int push_authorize_toast = 2131887078;
        public static final int push_feedback_fade = 2131887079;
        public static final int push_feedback_show = 2131887080;
        public static final int push_light_app_notification_btn_text = 2131887081;
        public static final int push_notification_goto_qqbrowser = 2131887082;
        public static final int push_setting_title = 2131887083;
        public static final int qa_empty_wording = 2131887084;
        public static final int qa_more_footer = 2131887085;
        public static final int qa_open_more_wording = 2131887086;
        public static final int qa_why_fold_footer = 2131887087;
        public static final int qb_notification_dialog_rbtn = 2131887088;
        public static final int qq_sso_text = 2131887137;
        public static final int qqappwall_no_network = 2131887138;
        public static final int ranklist_hot = 2131887140;
        public static final int ranklist_hot_title = 2131887141;
        public static final int ranklist_new = 2131887142;
        public static final int ranklist_new_title = 2131887143;
        public static final int ranklist_orderby_title = 2131887144;
        public static final int read_history_delete_all = 2131887145;
        public static final int read_history_empty_words = 2131887146;
        public static final int recommend = 2131887147;
        public static final int recommend_failed = 2131887148;
        public static final int recommend_hint = 2131887149;
        public static final int recommend_list_play_tips = 2131887150;
        public static final int recommend_successfully = 2131887151;
        public static final int recommend_word = 2131887152;
        public static final int related_content = 2131887153;
        public static final int related_hotimage = 2131887154;
        public static final int related_hotimage_more = 2131887155;
        public static final int related_tags_detail_title = 2131887156;
        public static final int release_to_refresh_pull_label = 2131887157;
        public static final int release_up_footer_text = 2131887158;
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
        public static final int rose_slideshow_send_success = 2131887189;
        public static final int rose_status_live = 2131887190;
        public static final int rose_status_to_start = 2131887191;
        public static final int rose_stick_tips = 2131887192;
        public static final int rose_string_refreshing = 2131887193;
        public static final int rss_add_more = 2131887194;
        public static final int rss_bunble_after_favor_title = 2131887195;
        public static final int rss_bunble_sofa_1 = 2131887196;
        public static final int rss_bunble_sofa_2 = 2131887197;
        public static final int rss_bunble_sofa_3 = 2131887198;
        public static final int rss_bunble_sofa_4 = 2131887199;
        public static final int rss_bunble_sofa_5 = 2131887200;
        public static final int rss_bundle_after_share_title = 2131887201;
        public static final int rss_copy_wx_success = 2131887202;
        public static final int rss_copy_wx_success_l2 = 2131887203;
        public static final int rss_dislike_approval_description_hint = 2131887204;
        public static final int rss_dislike_tab_view_okBtn_white_list = 2131887205;
        public static final int rss_dislike_tab_view_title = 2131887206;
        public static final int rss_dislike_tag_view_title_white_list = 2131887207;
        public static final int rss_dislike_white_list_description_hint = 2131887208;
        public static final int rss_dislike_white_list_description_null_msg = 2131887209;
        public static final int rss_dislike_white_list_feedback_complete = 2131887210;
        public static final int rss_dislike_white_list_feedbacking = 2131887211;
        public static final int rss_dislike_white_list_upload_pic_cancel = 2131887212;
        public static final int rss_dislike_white_list_upload_pic_error = 2131887213;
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
        public static final int rss_jump_tag_item_text = 2131887240;
        public static final int rss_live_end = 2131887241;
        public static final int rss_live_replay = 2131887242;
        public static final int rss_loading_text = 2131887243;
        public static final int rss_login_content = 2131887244;
        public static final int rss_manage_title = 2131887245;
        public static final int rss_media_loading_wait = 2131887246;
        public static final int rss_media_title = 2131887247;
        public static final int rss_no_content = 2131887248;
        public static final int rss_no_content_refresh = 2131887249;
        public static final int rss_open_wx = 2131887250;
        public static final int rss_rose = 2131887251;
        public static final int rss_rose_after = 2131887252;
        public static final int rss_rose_before = 2131887253;
        public static final int rss_rose_play_soon = 2131887254;
        public static final int rss_rose_playing = 2131887255;
        public static final int rss_rose_soon = 2131887256;
        public static final int rss_search_cancel = 2131887257;
        public static final int rss_sub_count = 2131887258;
        public static final int rss_sub_show_finish = 2131887259;
        public static final int safe_clean_txt = 2131887260;
        public static final int save_weibo_cover_failure = 2131887261;
        public static final int save_weibo_cover_success = 2131887262;
        public static final int schedule_more = 2131887263;
        public static final int sd = 2131887264;
        public static final int search = 2131887265;
        public static final int search_action_bar_copy = 2131887266;
        public static final int search_action_bar_news_search = 2131887267;
        public static final int search_action_bar_note = 2131887268;
        public static final int search_action_bar_search = 2131887269;
        public static final int search_action_bar_wrong_word = 2131887270;
        public static final int search_channel_history_clear = 2131887271;
        public static final int search_channel_history_title = 2131887272;
        public static final int search_guide_article = 2131887273;
        public static final int search_guide_channel = 2131887274;
        public static final int search_guide_focus_tag = 2131887275;
        public static final int search_guide_prefix = 2131887276;
        public static final int search_guide_qa = 2131887277;
        public static final int search_guide_rss_media = 2131887278;
        public static final int search_history_hint = 2131887279;
        public static final int search_menu_title = 2131887280;
        public static final int second_level_account = 2131887281;
        public static final int service_name = 2131887282;
        public static final int set_hot_failed = 2131887283;
        public static final int set_hot_limit = 2131887284;
        public static final int set_hot_ok = 2131887285;
        public static final int set_normal_failed = 2131887286;
        public static final int set_normal_ok = 2131887287;
        public static final int setting_about_title = 2131887288;
        public static final int setting_check_update_title = 2131887289;
        public static final int setting_check_update_title_new = 2131887290;
        public static final int setting_clear_cache_size = 2131887291;
        public static final int setting_clear_cache_title = 2131887292;
        public static final int setting_debug_title = 2131887293;
        public static final int setting_lock_screen_title = 2131887294;
        public static final int setting_privacy_desc = 2131887295;
        public static final int setting_push_associated_startup_detail = 2131887296;
        public static final int setting_push_associated_startup_title = 2131887297;
        public static final int setting_sugg = 2131887298;
        public static final int setting_sugg_hint = 2131887299;
        public static final int setting_sugg_not_login = 2131887300;
        public static final int setting_sugg_send = 2131887301;
        public static final int setting_title = 2131887302;
        public static final int setting_user_activity_title = 2131887303;
        public static final int share_cancel = 2131887304;
        public static final int share_delete_weibo = 2131887305;
        public static final int share_delete_weibo_fail_push_unexpired = 2131887306;
        public static final int share_delete_weibo_fail_txt = 2131887307;
        public static final int share_delete_weibo_success_txt = 2131887308;
        public static final int share_delete_weibo_tip = 2131887309;
        public static final int share_error = 2131887310;
        public static final int share_success = 2131887311;
        public static final int share_title = 2131887312;
        public static final int shd = 2131887313;
        public static final int show_full_text = 2131887314;
        public static final int show_is_king_card = 2131887315;
        public static final int show_is_king_card_first_launch = 2131887316;
        public static final int show_is_not_king_card = 2131887317;
        public static final int show_partial_text = 2131887318;
        public static final int skin_download_complete_txt = 2131887319;
        public static final int skin_download_failed_with_no_network = 2131887320;
        public static final int skin_download_progress_txt = 2131887321;
        public static final int skin_download_start_txt = 2131887322;
        public static final int small_video_play_next_default = 2131887323;
        public static final int small_video_title = 2131887324;
        public static final int sofa_pop_btn_text = 2131887325;
        public static final int sofa_toast = 2131887326;
        public static final int sp_splash_alert = 2131887327;
        public static final int special_end_first_line = 2131887328;
        public static final int special_end_second_line = 2131887329;
        public static final int splash_alert_btn_cancel = 2131887330;
        public static final int splash_alert_btn_summit = 2131887331;
        public static final int splash_alert_message = 2131887332;
        public static final int splash_alert_title = 2131887333;
        public static final int sports_hot_match = 2131887334;
        public static final int star_media_divider = 2131887335;
        public static final int star_media_post_count = 2131887336;
        public static final int starup_window_allow = 2131887337;
        public static final int starup_window_deny = 2131887338;
        public static final int starup_window_summary = 2131887339;
        public static final int status_bar_notification_info_overflow = 2131887340;
        public static final int stop_junk_scan = 2131887341;
        public static final int string_apn_tips_text = 2131887342;
        public static final int string_cancel_favorites__text = 2131887343;
        public static final int string_dislike_layer_text = 2131887344;
        public static final int string_edit_favorites_text = 2131887345;
        public static final int string_http_data_busy = 2131887346;
        public static final int string_http_data_connent_timeout = 2131887347;
        public static final int string_http_data_fail = 2131887348;
        public static final int string_http_data_nonet = 2131887349;
        public static final int string_http_data_user_nocheck = 2131887350;
        public static final int string_http_service_error = 2131887351;
        public static final int string_login_tips__text = 2131887352;
        public static final int string_net_tips_goto_offline_text = 2131887353;
        public static final int string_net_tips_text = 2131887354;
        public static final int string_net_tips_weak_notwork_text = 2131887355;
        public static final int string_no_favorites_text = 2131887356;
        public static final int string_recommend_tips = 2131887357;
        public static final int string_refreshing = 2131887358;
        public static final int string_token_out_of_date = 2131887359;
        public static final int string_update_time = 2131887360;
        public static final int sub_add_empty_tips = 2131887361;
        public static final int sub_channel_empty_page_footer_complete_text = 2131887362;
        public static final int sub_channel_empty_tips = 2131887363;
        public static final int sub_channel_update_count = 2131887364;
        public static final int sub_city_default_name = 2131887365;
        public static final int sub_count_format = 2131887366;
        public static final int sub_guess_like_card_title = 2131887367;
        public static final int sub_qa_wording = 2131887368;
    

        public static final int sub_update_remind_card_title = 2131887369;
        public static final int subscribe = 2131887370;
        public static final int subscribed_successfully = 2131887371;
        public static final int subscription_manage = 2131887372;
        public static final int subscription_save = 2131887373;
        public static final int suggest_clean = 2131887374;
        public static final int suggest_keep = 2131887375;
        public static final int support_load_error = 2131887376;
        public static final int sure = 2131887377;
        public static final int system_wifi_static = 2131887378;
        public static final int team_add = 2131887379;
        public static final int tencent_detail_answer = 2131887380;
        public static final int tencent_news_license_agreement = 2131887381;
        public static final int tencent_photo = 2131887382;
        public static final int tencent_question_answer = 2131887383;
        public static final int tencent_video = 2131887384;
        public static final int text_size_title = 2131887385;
        public static final int third_app_dl_cancel_download_prompt_ex = 2131887386;
        public static final int third_app_dl_install_failed = 2131887387;
        public static final int third_app_dl_sure_cancel_download = 2131887388;
        public static final int time_count_format = 2131887389;
        public static final int tips_no_focus = 2131887390;
        public static final int tips_sub_empty_login = 2131887391;
        public static final int tips_sub_no_update = 2131887392;
        public static final int tips_use_your_exist_channels = 2131887393;
        public static final int tips_use_your_exist_channels_title = 2131887394;
        public static final int title_more_like_media = 2131887396;
        public static final int title_special_news = 2131887397;
        public static final int to_expand_hint = 2131887398;
        public static final int to_shrink_hint = 2131887399;
        public static final int toast_app_launch_failed = 2131887400;
        public static final int track_hot_title = 2131887401;
        public static final int unlogin_init_guide_page_hint = 2131887402;
        public static final int unlogin_init_guide_page_wording_above = 2131887403;
        public static final int unlogin_init_guide_page_wording_below = 2131887404;
        public static final int unlogin_init_guide_page_wording_discovery_focus = 2131887405;
        public static final int unlogin_init_guide_page_wording_expr = 2131887406;
        public static final int unlogin_init_guide_page_wording_follow_question = 2131887407;
        public static final int unlogin_init_guide_page_wording_msg_feedback = 2131887408;
        public static final int unlogin_init_guide_page_wording_now_qa_live = 2131887409;
        public static final int unlogin_init_guide_page_wording_report = 2131887410;
        public static final int unlogin_init_guide_page_wording_set_expr = 2131887411;
        public static final int unlogin_init_guide_page_wording_skip = 2131887412;
        public static final int unlogin_init_guide_page_wording_subscribe_btn = 2131887413;
        public static final int unlogin_init_guide_page_wording_subscribe_live = 2131887414;
        public static final int unlogin_init_guide_page_wording_tdk_publisher_sdk = 2131887415;
        public static final int unlogin_init_guide_page_wording_thumbup = 2131887416;
        public static final int unlogin_init_guide_page_wording_weixin_above = 2131887417;
        public static final int unlogin_init_guide_page_wording_weixin_below = 2131887418;
        public static final int unlogin_init_guide_word_comment = 2131887419;
        public static final int unlogin_init_guide_word_favor = 2131887420;
        public static final int unlogin_init_guide_word_msg = 2131887421;
        public static final int unlogin_init_guide_word_subscribe = 2131887422;
        public static final int unsub_confirm = 2131887423;
        public static final int unsub_tips = 2131887424;
        public static final int upload_log = 2131887425;
        public static final int upsdk_app_dl_installing = 2131887426;
        public static final int upsdk_app_download_info_new = 2131887427;
        public static final int upsdk_app_size = 2131887428;
        public static final int upsdk_app_version = 2131887429;
        public static final int upsdk_cancel = 2131887430;
        public static final int upsdk_checking_update_prompt = 2131887431;
        public static final int upsdk_choice_update = 2131887432;
        public static final int upsdk_detail = 2131887433;
        public static final int upsdk_install = 2131887434;
        public static final int upsdk_ota_app_name = 2131887435;
        public static final int upsdk_ota_cancel = 2131887436;
        public static final int upsdk_ota_force_cancel_new = 2131887437;
        public static final int upsdk_ota_notify_updatebtn = 2131887438;
        public static final int upsdk_ota_title = 2131887439;
        public static final int upsdk_update_check_no_new_version = 2131887440;
        public static final int upsdk_updating = 2131887441;
        public static final int user_center_content_description = 2131887442;
        public static final int user_center_function_feedback = 2131887443;
        public static final int user_center_function_setting = 2131887444;
        public static final int user_center_login = 2131887445;
        public static final int user_center_logout = 2131887446;
        public static final int user_center_message_center = 2131887447;
        public static final int user_center_message_empty_text = 2131887448;
        public static final int user_center_notify_message = 2131887449;
        public static final int user_center_system_message_empty_text = 2131887450;
        public static final int user_detail_blank_tip = 2131887451;
        public static final int user_detail_del_mark_dialog_title = 2131887452;
        public static final int user_detail_del_multi_marks_tip_format = 2131887453;
        public static final int user_detail_del_weibo_dialog_title = 2131887454;
        public static final int user_favor_click_add_fail = 2131887455;
        public static final int user_favor_click_del_fail = 2131887456;
        public static final int user_favor_del_fail = 2131887457;
        public static final int user_favor_del_ok = 2131887458;
        public static final int user_favor_success = 2131887459;
        public static final int user_message_comment_on_my_reply = 2131887460;
        public static final int user_message_reply_on_my_subscription = 2131887461;
        public static final int user_message_up_list = 2131887462;
        public static final int user_unfavor_success = 2131887463;
        public static final int valid_video_path = 2131887464;
        public static final int video_album_list_item_detail_btn_text = 2131887465;
        public static final int video_bixin_cancel_play = 2131887466;
        public static final int video_bixin_freewifi_title = 2131887467;
        public static final int video_bixin_network_tips_message = 2131887468;
        public static final int video_bixin_play = 2131887469;
        public static final int video_continue_play = 2131887472;
        public static final int video_detail_footer_text = 2131887473;
        public static final int video_detail_like_failed_tips = 2131887474;
        public static final int video_detail_network_tips = 2131887475;
        public static final int video_detail_play_count = 2131887476;
        public static final int video_detail_recommend_default_text = 2131887477;
        public static final int video_detail_recommend_item_playcount_text = 2131887478;
        public static final int video_detail_title_comment_defalut_word = 2131887479;
        public static final int video_detail_title_comment_title = 2131887480;
        public static final int video_detail_title_recommend_for_you = 2131887481;
        public static final int video_flag_text = 2131887482;
        public static final int video_is_original = 2131887483;
        public static final int video_loading = 2131887484;
        public static final int video_login_button_txt = 2131887485;
        public static final int video_net_dialog_cancel = 2131887486;
        public static final int video_net_dialog_message = 2131887487;
        public static final int video_net_dialog_play = 2131887488;
        public static final int video_net_dialog_title = 2131887489;
        public static final int video_net_status_message = 2131887490;
        public static final int video_net_status_tips = 2131887491;
        public static final int video_network_duration = 2131887492;
        public static final int video_network_message = 2131887493;
        public static final int video_network_size = 2131887494;
        public static final int video_network_tips_message = 2131887495;
        public static final int video_normal_nettips_default_play_text = 2131887496;
        public static final int video_search_guide_account = 2131887497;
        public static final int video_search_guide_video = 2131887498;
        public static final int video_stop_play = 2131887499;
        public static final int video_weibo_title_hint = 2131887500;
        public static final int view_search_baike_channel_item_right_name = 2131887501;
        public static final int view_search_media_channel_item_right_name = 2131887502;
        public static final int view_search_media_video_item_right_name = 2131887503;
        public static final int view_search_media_video_item_right_qa = 2131887504;
        public static final int view_search_rss_channel_item_right_name = 2131887505;
        public static final int view_weibo = 2131887506;
        public static final int we_blog = 2131887507;
        public static final int we_questions_answer = 2131887508;
        public static final int web_advert_title = 2131887509;
        public static final int wechat_back_text = 2131887510;
        public static final int wechat_sso_text = 2131887511;
        public static final int weibo_back = 2131887512;
        public static final int weibo_bottom_bar_confirm = 2131887513;
        public static final int weibo_bottom_bar_preview = 2131887514;
        public static final int weibo_bottom_bar_preview_confirm = 2131887515;
        public static final int weibo_camera_fail_goto_setting = 2131887516;
        public static final int weibo_camera_fail_message_first_line = 2131887517;
        public static final int weibo_camera_fail_message_second_line = 2131887518;
        public static final int weibo_content_max_length = 2131887519;
        public static final int weibo_content_valid = 2131887520;
        public static final int weibo_detail_comment_empty_word = 2131887521;
        public static final int weibo_detail_title_text = 2131887522;
        public static final int weibo_has_no_camera = 2131887523;
        public static final int weibo_image = 2131887524;
        public static final int weibo_not_allow_share = 2131887525;
        public static final int weibo_pics_invalid = 2131887526;
        public static final int weibo_preview_delete = 2131887527;
        public static final int weibo_pub = 2131887528;
        public static final int weibo_record_video_start_fail = 2131887529;
        public static final int weibo_recording_exit_tip = 2131887530;
        public static final int weibo_select_media_max_num = 2131887531;
        public static final int weibo_select_video_format_not_support = 2131887532;
        public static final int weibo_sso_text = 2131887533;
        public static final int weibo_store_in_edit_page = 2131887534;
        public static final int weibo_stream_alert_message = 2131887535;
        public static final int weibo_take_photo_save_fail = 2131887536;
        public static final int weibo_title_max_length = 2131887537;
        public static final int weibo_title_min_length = 2131887538;
        public static final int weibo_video = 2131887539;
        public static final int weibo_video_combine_fail = 2131887540;
        public static final int weibo_video_combine_ing = 2131887541;
        public static final int weibo_video_combine_sucess = 2131887542;
        public static final int weibo_video_record_finish = 2131887543;
        public static final int weibo_view = 2131887544;
        public static final int welfare_float_view_button = 2131887545;
        public static final int welfare_float_view_summary = 2131887546;
        public static final int welfare_redpacket = 2131887547;
        public static final int welfare_sign_in_button_text = 2131887548;
        public static final int welfare_un_sign_in_button_text = 2131887549;
        public static final int wifi_second_title = 2131887550;
        public static final int wifi_tips_title = 2131887551;
        public static final int world_cup_cell_switcher_title = 2131887552;
        public static final int writing_audio_input = 2131887553;
        public static final int writing_hint = 2131887554;
        public static final int writing_hint_style2 = 2131887555;
        public static final int writing_hint_style_sofa = 2131887556;
        public static final int writting_comment_write_answer_hint = 2131887557;
        public static final int wrong_word_report_fail_message = 2131887558;
        public static final int wrong_word_report_invalid_message_num = 2131887559;
        public static final int wrong_word_report_invalid_message_para = 2131887560;
        public static final int wrong_word_report_success_message = 2131887561;
        public static final int wrtting_comment_edit_answer_hint = 2131887562;
        public static final int wup_switch_title = 2131887563;
        /**
         * This is the highest value in ResourceIds: 2131887564 is 2131886080 + 1484, which is
         * 0x7f1205cc. The class's numbers therefore lie between 0x7f120006 and 0x7f1205cc, with
         * the gaps noted above.
         */
        public static final int wx_share_title = 2131887564;

        // Assigned at class initialization, so these are not compile-time constants.
        static {
            // The JVM runs this block once, when ResourceIds is initialized. Because the constant
            // variables are fixed at compile time, they are already set before it runs. 2131886795
            // is 2131886080 + 715, which is 0x7f1202cb.
            immersive_button_cancle_text = 2131886795;
            immersive_button_ok_text = 2131886796;
        }
    }




    public static final class Drawable2 {
        /**
         * 2131230720 is 0x7f080000 + 0, so this field takes the base of the series itself. The
         * fields after it count up from here.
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
    
        public static final int blank_icon                                                = 2131230886;
        public static final int bottom_game_tag                                           = 2131230887;
        public static final int bottom_shadow_bg                                          = 2131230888;
        public static final int btn_backto_before                                         = 2131230889;
        public static final int btn_bet_login_selector                                    = 2131230890;
        public static final int btn_checkbox_checked_mtrl                                 = 2131230891;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation          = 2131230892;
        public static final int btn_checkbox_unchecked_mtrl                               = 2131230893;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation          = 2131230894;
        public static final int btn_favor_del_bg_selector                                 = 2131230895;
        public static final int btn_input_camera_selector                                 = 2131230896;
        public static final int btn_input_gallery_selector                                = 2131230897;
        public static final int btn_keyboard_hide_normal                                  = 2131230898;
        public static final int btn_keyboard_hide_press                                   = 2131230899;
        public static final int btn_keyboard_hide_selector                                = 2131230900;
        public static final int btn_login_count_selector_ciricle                          = 2131230901;
        public static final int btn_plugin_download                                       = 2131230902;
        public static final int btn_radio_off_mtrl                                        = 2131230903;
        public static final int btn_radio_off_to_on_mtrl_animation                        = 2131230904;
        public static final int btn_radio_on_mtrl                                         = 2131230905;
        public static final int btn_radio_on_to_off_mtrl_animation                        = 2131230906;
        public static final int btn_reset_normal                                          = 2131230907;
        public static final int btn_reset_pressed                                         = 2131230908;
        public static final int btn_share_download_selector                               = 2131230909;
        public static final int btn_tab_switch_color                                      = 2131230910;
        public static final int btn_up_bg                                                 = 2131230911;
        public static final int btn_video_pause_selector                                  = 2131230912;
        public static final int btn_video_play_selector                                   = 2131230913;
        public static final int btn_video_progress_selector                               = 2131230914;
        public static final int btn_video_stop_selector                                   = 2131230915;
        public static final int button_text_color                                         = 2131230916;
        public static final int buy_btn_bg                                                = 2131230917;
        public static final int camera_fail_goto_setting_arrow                            = 2131230918;
        public static final int camera_fail_goto_setting_selector                         = 2131230919;
        public static final int car_home_allcar                                           = 2131230920;
        public static final int car_home_item_selector                                    = 2131230921;
        public static final int car_home_loan                                             = 2131230922;
        public static final int car_home_mall                                             = 2131230923;
        public static final int car_home_used_car                                         = 2131230924;
        public static final int car_list_press                                            = 2131230925;
        public static final int center_btn_mutual_subscription_nor                        = 2131230927;
        public static final int center_btn_mutual_subscription_press                      = 2131230928;
        public static final int center_btn_subscription_nor                               = 2131230929;
        public static final int center_btn_subscription_press                             = 2131230930;
        public static final int center_button_nosubscription_nor                          = 2131230931;
        public static final int center_button_nosubscription_press                        = 2131230932;
        public static final int center_icon_back_arrow                                    = 2131230933;
        public static final int center_icon_freewifi                                      = 2131230934;
        public static final int center_icon_notation_pic                                  = 2131230935;
        public static final int center_icon_notation_veido                                = 2131230936;
        public static final int channel_add_btn_normal                                    = 2131230937;
        public static final int channel_add_btn_selected                                  = 2131230938;
        public static final int channel_add_btn_selector                                  = 2131230939;
        public static final int channel_bar_bottom_border                                 = 2131230940;
        public static final int channel_bar_bottom_border_rss                             = 2131230941;
        public static final int channel_bar_bottom_indicator                              = 2131230942;
        public static final int channel_bar_left_shadow                                   = 2131230943;
        public static final int channel_bar_right_shadow                                  = 2131230944;
        public static final int channel_gif_projection_shape                              = 2131230945;
        public static final int channel_group_divider_bg                                  = 2131230946;
        public static final int channel_list_item_big_image_video_bg                      = 2131230947;
        public static final int channel_logo                                              = 2131230948;
        public static final int channel_menu_bottom_indicator_selected                    = 2131230949;
        public static final int channel_menu_bottom_indicator_selector                    = 2131230950;
        public static final int channel_menu_bottom_translucent_normal                    = 2131230951;
        public static final int channel_small_tips_divider                                = 2131230952;
        public static final int channel_video_mask_bg                                     = 2131230953;
        public static final int chat_btn_send_selector                                    = 2131230954;
        public static final int chat_tips_bg                                              = 2131230955;
        public static final int checkbox_drawable_selector                                = 2131230956;
        public static final int circular_progress                                         = 2131230958;
        public static final int city_select_nor                                           = 2131230959;
        public static final int city_select_press                                         = 2131230960;
        public static final int close                                                     = 2131230961;
        public static final int close_multi_same                                          = 2131230962;
        public static final int collect_setting_btn_select                                = 2131230963;
        public static final int collect_setting_btn_unselect                              = 2131230964;
        public static final int comment_advert_default_image                              = 2131230967;
        public static final int comment_content_small_btn_light                           = 2131230968;
        public static final int comment_content_small_btn_press                           = 2131230969;
        public static final int comment_content_small_show_btn_bg                         = 2131230970;
        public static final int comment_error                                             = 2131230971;
        public static final int comment_forbid                                            = 2131230972;
        public static final int comment_goto_rank_section_selector                        = 2131230973;
        public static final int comment_head_ai_bg                                        = 2131230974;
        public static final int comment_head_author_bg                                    = 2131230975;
        public static final int comment_head_fans_bg                                      = 2131230976;
        public static final int comment_head_spam_bg                                      = 2131230977;
        public static final int comment_hot                                               = 2131230978;
        public static final int comment_icon_grayhead                                     = 2131230979;
        public static final int comment_icon_jiantou1_normal                              = 2131230980;
        public static final int comment_icon_reply                                        = 2131230981;
        public static final int comment_icon_shenpinglun_normal                           = 2131230982;
        public static final int comment_inner_share_frame_style                           = 2131230983;
        public static final int comment_map_btn_location_nor                              = 2131230984;
        public static final int comment_map_btn_location_press                            = 2131230985;
        public static final int comment_map_btn_location_selector                         = 2131230986;
        public static final int comment_photo_camera                                      = 2131230987;
        public static final int comment_photo_camera_press                                = 2131230988;
        public static final int comment_photo_library                                     = 2131230989;
        public static final int comment_photo_library_press                               = 2131230990;
        public static final int comment_reply_num_bg                                      = 2131230991;
        public static final int comment_share_default_qr                                  = 2131230992;
        public static final int comment_share_frame_style                                 = 2131230993;
        public static final int comment_share_hot_comment                                 = 2131230994;
        public static final int comment_share_logo                                        = 2131230995;
        public static final int comment_share_role_guest                                  = 2131230996;
        public static final int comment_share_role_writer                                 = 2131230997;
        public static final int comment_share_rose_role_broadcast                         = 2131230998;
        public static final int comment_share_rose_role_compere                           = 2131230999;
        public static final int comment_share_rose_role_guest                             = 2131231000;
        public static final int comment_tag_icon_default                                  = 2131231001;
        public static final int comment_tag_icon_liked                                    = 2131231002;
        public static final int comment_up                                                = 2131231003;
        public static final int comment_user_weibo_icon                                   = 2131231004;
        public static final int comment_video_placeholder                                 = 2131231005;
        public static final int comment_weibo_icon_verified_group_vip                     = 2131231006;
        public static final int comment_weibo_icon_verified_vip                           = 2131231007;
        public static final int comment_wemedia_head                                      = 2131231008;
        public static final int common_back                                               = 2131231009;
        public static final int common_bg                                                 = 2131231010;
        public static final int common_dialog_bg                                          = 2131231011;
        public static final int common_dialog_btn                                         = 2131231012;
        public static final int common_empty_error_bg                                     = 2131231013;
        public static final int common_icon_site                                          = 2131231014;
        public static final int common_star_empty                                         = 2131231015;
        public static final int common_star_full                                          = 2131231016;
        public static final int common_star_half                                          = 2131231017;
        public static final int custom_font_size_tips                                     = 2131231020;
        public static final int cy_citylist_item_selector                                 = 2131231021;
        public static final int cy_citynews_btn_check_gray                                = 2131231022;
        public static final int cy_dislike_icon_bg                                        = 2131231023;
        public static final int cy_dislike_icon_left_bg                                   = 2131231024;
        public static final int cy_dislike_icon_right_bg                                  = 2131231025;
        public static final int cy_dislike_reason_icon_bg                                 = 2131231026;
        public static final int cy_radar                                                  = 2131231027;
        public static final int cy_yue_item_bg_selector                                   = 2131231028;
        public static final int danmu_input_bg                                            = 2131231029;
        public static final int declaim_active                                            = 2131231030;
        public static final int declaim_down_progress                                     = 2131231031;
        public static final int declaim_icon_square                                       = 2131231032;
        public static final int declaim_normal                                            = 2131231033;
        public static final int default_app_icon                                          = 2131231034;
        public static final int default_big_logo                                          = 2131231035;
        public static final int default_danmu_forbid                                      = 2131231038;
        public static final int default_empty_image                                       = 2131231039;
        public static final int default_empty_image_black                                 = 2131231040;
        public static final int default_hot_comment_icon                                  = 2131231044;
        public static final int default_icon_head_round                                   = 2131231045;
        public static final int default_live_placehold                                    = 2131231046;
        public static final int default_nearby_map_bg                                     = 2131231047;
        public static final int default_small_logo                                        = 2131231049;
        public static final int default_tab_setting_indicator                             = 2131231050;
        public static final int definition_switch_item_background                         = 2131231051;
        public static final int detail_back_btn                                           = 2131231052;
        public static final int detail_bg_authorcomments                                  = 2131231053;
        public static final int detail_bottom_background                                  = 2131231054;
        public static final int detail_end_link_bg                                        = 2131231055;
        public static final int detail_icon_jiantou                                       = 2131231056;
        public static final int detail_icon_pindaodingyue_delete_nor                      = 2131231057;
        public static final int detail_icon_qiangsofa                                     = 2131231058;
        public static final int detail_icon_qiehao                                        = 2131231059;
        public static final int detail_icon_v                                             = 2131231060;
        public static final int detail_icon_yuanchuang                                    = 2131231061;
        public static final int detail_relate_btn_more                                    = 2131231062;
        public static final int detail_rumor_doubt                                        = 2131231063;
        public static final int detail_rumor_fake                                         = 2131231064;
        public static final int detail_rumor_name_icon                                    = 2131231065;
        public static final int detail_rumor_real                                         = 2131231066;
        public static final int detail_search_hot_word_item_dot                           = 2131231067;
        public static final int detail_server_error                                       = 2131231068;
        public static final int detail_share_friend_circle                                = 2131231069;
        public static final int details_bar_bg_selector                                   = 2131231070;
        public static final int details_bigpic_nopic                                      = 2131231071;
        public static final int details_dingyue_touxiang                                  = 2131231072;
        public static final int details_fontsize_ruler                                    = 2131231073;
        public static final int details_icon_author                                       = 2131231074;
        public static final int details_icon_confirm                                      = 2131231075;
        public static final int details_icon_likeit                                       = 2131231076;
        public static final int details_icon_likeit_nor                                   = 2131231077;
        public static final int details_icon_link                                         = 2131231078;
        public static final int details_icon_picnotation                                  = 2131231079;
        public static final int details_icon_yihuifu                                      = 2131231080;
        public static final int details_text_guide_city                                   = 2131231081;
        public static final int details_text_guide_skin_on_tab                            = 2131231082;
        public static final int details_text_guide_video                                  = 2131231083;
        public static final int dialog_btn_round_corner_left                              = 2131231084;
        public static final int dialog_btn_round_corner_right                             = 2131231085;
        public static final int dialog_common_bg                                          = 2131231086;
        public static final int dialog_common_button_selector_cancel                      = 2131231087;
        public static final int dialog_common_button_selector_confirm                     = 2131231088;
        public static final int dialog_custom_text_normal_color                           = 2131231089;
        public static final int dialog_custom_text_press_color                            = 2131231090;
        public static final int dialog_media_center_desc_header_bg                        = 2131231091;
        public static final int dialog_privacy_bg                                         = 2131231092;
        public static final int dialog_privacy_button_selector_confirm                    = 2131231093;
        public static final int dialog_privacy_button_selector_left                       = 2131231094;
        public static final int dialog_privacy_button_selector_right                      = 2131231095;
        public static final int dialog_progress_background                                = 2131231096;
        public static final int dialog_progress_bg                                        = 2131231097;
        public static final int dialog_progress_style                                     = 2131231098;
        public static final int dialog_subscribe_tips_bg                                  = 2131231099;
        public static final int dialog_subscribe_tips_btn_bg                              = 2131231100;
        public static final int dialog_subscribe_tips_btn_bg_pressed                      = 2131231101;
        public static final int dialog_subscribe_tips_btn_bg_selector                     = 2131231102;
        public static final int dingyue_goto_manage_btn_bg                                = 2131231103;
        public static final int dingyue_icon_find_more_nor                                = 2131231104;
        public static final int discover_ad_video_bottom_gradient                         = 2131231105;
        public static final int discover_head_attention                                   = 2131231106;
        public static final int discover_head_attention_new                               = 2131231107;
        public static final int discover_head_attentioned                                 = 2131231108;
        public static final int discover_head_attentioned_new                             = 2131231109;
        public static final int discover_list_1                                           = 2131231110;
        public static final int discover_list_2                                           = 2131231111;
        public static final int discover_list_3                                           = 2131231112;
        public static final int discover_video_bottom_gradient                            = 2131231113;
        public static final int discover_video_column_down                                = 2131231114;
        public static final int discover_video_column_icon                                = 2131231115;
        public static final int discover_video_item_top_space_bg                          = 2131231116;
        public static final int dislike_button_normal                                     = 2131231117;
        public static final int dislike_button_press                                      = 2131231118;
        public static final int dislike_button_selector                                   = 2131231119;
        public static final int divider_rect                                              = 2131231121;
        public static final int dl_flag_wang_ka                                           = 2131231122;
        public static final int dotted_line                                               = 2131231123;
        public static final int download_ad_feeds_background                              = 2131231124;
        public static final int download_ad_feeds_playing                                 = 2131231125;
        public static final int download_arrow                                            = 2131231126;
        public static final int download_btn_background                                   = 2131231127;
        public static final int download_continue                                         = 2131231128;
        public static final int download_pause                                            = 2131231129;
        public static final int download_small_video_background                           = 2131231130;
        public static final int download_small_video_background_multi_same                = 2131231131;
        public static final int download_video_play_end_background                        = 2131231132;
        public static final int emotion_item_selector                                     = 2131231134;
        public static final int empty_comment                                             = 2131231135;
        public static final int empty_comment_big                                         = 2131231136;
        public static final int empty_comment_small                                       = 2131231137;
        public static final int emui_icon                                                 = 2131231138;
        public static final int envelop_command_close                                     = 2131231139;
        public static final int envelope_command_close                                    = 2131231140;
        public static final int envelope_command_kandian_logo                             = 2131231141;
        public static final int envelope_command_res                                      = 2131231142;
        public static final int envelope_command_white_bg                                 = 2131231143;
        public static final int envelope_get_money_btn_bg                                 = 2131231144;
        public static final int envelope_getmoney_button                                  = 2131231145;
        public static final int favorite_blank                                            = 2131231146;
        public static final int feeds_download_btn                                        = 2131231147;
        public static final int feeds_download_open                                       = 2131231148;
        public static final int file_clear_app_icon                                       = 2131231149;
        public static final int film_card_title_gradient                                  = 2131231150;
        public static final int film_tv_card_duration_bg                                  = 2131231151;
        public static final int film_tv_card_playing_duration_bg                          = 2131231152;
        public static final int film_tv_card_selected_bg                                  = 2131231153;
        public static final int film_tv_immserive_guide                                   = 2131231154;
        public static final int filmtv_placeholder_gradient_bg                            = 2131231155;
        public static final int flag_ad_icon                                              = 2131231156;
        public static final int flag_fangtan                                              = 2131231157;
        public static final int flag_flash_icon                                           = 2131231158;
        public static final int flag_hot_news_icon                                        = 2131231159;
        public static final int flag_recommend_icon                                       = 2131231160;
        public static final int flag_redian                                               = 2131231161;
        public static final int flag_scoop_icon                                           = 2131231162;
        public static final int flag_special_icon                                         = 2131231163;
        public static final int flag_tote_icon                                            = 2131231164;
        public static final int flag_video_icon                                           = 2131231165;
        public static final int flag_video_zhuanji                                        = 2131231166;
        public static final int float_detail_layer_hone                                   = 2131231167;
        public static final int float_msg_view_tips                                       = 2131231168;
        public static final int float_news_detail_close                                   = 2131231169;
        public static final int float_news_title_bar_bg                                   = 2131231170;
        public static final int float_notify_bg                                           = 2131231171;
        public static final int float_notify_bg_dark                                      = 2131231172;
        public static final int floating_layer_icon_close                                 = 2131231173;
        public static final int focus_dialog_bg                                           = 2131231174;
        public static final int focus_guide_popupwindow_bg                                = 2131231175;
        public static final int follow_icn_add_red                                        = 2131231176;
        public static final int for_more_comments_btn                                     = 2131231177;
        public static final int for_more_comments_btn_normal                              = 2131231178;
        public static final int for_more_comments_btn_press                               = 2131231179;
        public static final int full_video_share_bg                                       = 2131231180;
        public static final int gallery_list_divider                                      = 2131231181;
        public static final int gallery_remove_thumb_normal                               = 2131231182;
        public static final int gallery_remove_thumb_pressed                              = 2131231183;
        public static final int gallery_remove_thumb_selector                             = 2131231184;
        public static final int game_item_bg_selector                                     = 2131231185;
        public static final int game_solid_state_btn_bg_selector                          = 2131231186;
        public static final int game_transparent_state_btn_bg_selector                    = 2131231187;
        public static final int gdt_ic_back                                               = 2131231188;
        public static final int gdt_ic_browse                                             = 2131231189;
        public static final int gdt_ic_download                                           = 2131231190;
        public static final int gdt_ic_enter_fullscreen                                   = 2131231191;
        public static final int gdt_ic_exit_fullscreen                                    = 2131231192;
        public static final int gdt_ic_express_back_to_port                               = 2131231193;
        public static final int gdt_ic_express_close                                      = 2131231194;
        public static final int gdt_ic_express_enter_fullscreen                           = 2131231195;
        public static final int gdt_ic_express_pause                                      = 2131231196;
        public static final int gdt_ic_express_play                                       = 2131231197;
        public static final int gdt_ic_express_volume_off                                 = 2131231198;
        public static final int gdt_ic_express_volume_on                                  = 2131231199;
        public static final int gdt_ic_pause                                              = 2131231200;
        public static final int gdt_ic_play                                               = 2131231201;
        public static final int gdt_ic_progress_thumb_normal                              = 2131231202;
        public static final int gdt_ic_replay                                             = 2131231203;
        public static final int gdt_ic_seekbar_background                                 = 2131231204;
        public static final int gdt_ic_seekbar_progress                                   = 2131231205;
        public static final int gdt_ic_volume_off                                         = 2131231206;
        public static final int gdt_ic_volume_on                                          = 2131231207;
        public static final int gif_item_btn_selector                                     = 2131231208;
        public static final int global_btn_blue_small                                     = 2131231209;
        public static final int global_btn_blue_small_press                               = 2131231210;
        public static final int global_btn_red_big                                        = 2131231211;
        public static final int global_btn_single_box                                     = 2131231212;
        public static final int global_btn_single_box_selected                            = 2131231213;
        public static final int global_detail_picloading                                  = 2131231214;
        public static final int global_icon_back_nor                                      = 2131231215;
        public static final int global_icon_forward                                       = 2131231216;
        public static final int global_icon_forward_red                                   = 2131231217;
        public static final int global_icon_point                                         = 2131231218;
        public static final int global_icon_smallsuccess                                  = 2131231219;
        public static final int global_icon_tag_pic                                       = 2131231220;
        public static final int global_icon_thumbup_nor                                   = 2131231221;
        public static final int global_icon_thumbup_selected                              = 2131231222;
        public static final int global_icon_whiteback_nor                                 = 2131231223;
        public static final int global_icon_whiteback_press                               = 2131231224;
        public static final int global_icon_whitelock_nor                                 = 2131231225;
        public static final int global_icon_whitelock_press                               = 2131231226;
        public static final int global_icon_whitethumbup_nor                              = 2131231227;
        public static final int global_icon_whiteunlock_nor                               = 2131231228;
        public static final int global_icon_whiteunlock_press                             = 2131231229;
        public static final int global_input_top                                          = 2131231230;
        public static final int global_player_circle_mask_bg                              = 2131231231;
        public static final int global_sepline                                            = 2131231232;
        public static final int global_tab_top_line                                       = 2131231233;
        public static final int god_comment_content_bg                                    = 2131231234;
        public static final int gold                                                      = 2131231235;
        public static final int gradient                                                  = 2131231236;
        public static final int gradient_color                                            = 2131231237;
        public static final int gradient_color_good                                       = 2131231238;
        public static final int gradient_color_plain                                      = 2131231239;
        public static final int gradient_color_soso                                       = 2131231240;
        public static final int gray_circle_00000                                         = 2131231241;
        public static final int gray_circle_00001                                         = 2131231242;
        public static final int gray_circle_00002                                         = 2131231243;
        public static final int gray_circle_00003                                         = 2131231244;
        public static final int gray_circle_00004                                         = 2131231245;
        public static final int gray_circle_00005                                         = 2131231246;
        public static final int gray_circle_00006                                         = 2131231247;
        public static final int gray_circle_00007                                         = 2131231248;
        public static final int gray_radius_corner_normal                                 = 2131231249;
        public static final int gray_radius_corner_select                                 = 2131231250;
        public static final int gray_radius_corner_selector                               = 2131231251;
        public static final int green_circle                                              = 2131231252;
        public static final int group_title_view_header                                   = 2131231253;
        public static final int guanzhu_recommend_icon_01                                 = 2131231254;
        public static final int guanzhu_recommend_icon_02                                 = 2131231255;
        public static final int guanzhu_recommend_icon_03                                 = 2131231256;
        public static final int guest_pop_btn_selector                                    = 2131231257;
        public static final int guest_pop_btn_selector_new                                = 2131231258;
        public static final int head_flag_ad_icon                                         = 2131231259;
        public static final int head_flag_fangtan                                         = 2131231260;
        public static final int head_flag_flash_icon                                      = 2131231261;
        public static final int head_flag_live_icon                                       = 2131231262;
        public static final int head_flag_scoop_icon                                      = 2131231263;
        public static final int head_flag_slideshow_icon                                  = 2131231264;
        public static final int head_flag_special_icon                                    = 2131231265;
        public static final int head_flag_video_zhuanji                                   = 2131231266;
        public static final int head_focus_relate_tag_bg                                  = 2131231267;
        public static final int head_global_icon_tag_live_video                           = 2131231268;
        public static final int heads_up_kuaibao_comment                                  = 2131231269;
        public static final int heads_up_kuaibao_praise                                   = 2131231270;
        public static final int heads_up_weishi_comment                                   = 2131231271;
        public static final int heads_up_weishi_praise                                    = 2131231272;
        public static final int holder_default                                            = 2131231273;
        public static final int home_search_box_bg_redish                                 = 2131231274;
        public static final int home_search_box_btn_bg                                    = 2131231275;
        public static final int home_search_box_btn_bg_hollow                             = 2131231276;
        public static final int hot_image_get_more                                        = 2131231277;
        public static final int hot_image_get_more_press                                  = 2131231278;
    
        public static final int hot_image_get_more_selector = 2131231279;
        public static final int hot_image_item_bg = 2131231280;
        public static final int hot_sub_title_bg = 2131231281;
        public static final int hotspot_header_mask_bg = 2131231282;
        public static final int hotspot_horizontal_divider = 2131231283;
        public static final int hotspot_single_image_mask_bg = 2131231284;
        public static final int hotspot_special_list_header_bg = 2131231285;
        public static final int hotspot_special_list_header_top_icon = 2131231286;
        public static final int ic_category = 2131231287;
        public static final int ic_immersive_video_list_comment = 2131231291;
        public static final int ic_immersive_video_list_comment_forbid = 2131231292;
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
         * 0x7f088000 is 0x7f080000 + 0x8000, that is 2131230720 + 32768 = 2131263488. That number
         * is larger than 2131231385 on the line above and 2131231389 on the line below. It is
         * still a literal initializer, so the field is a constant variable like its decimal
         * neighbours.
         */
        public static final int immersive_btn_bg = 0x7f088000;
        /**
         * 0x7f088001 is 2131263489, one more than the field above.
         */
        public static final int immersive_btn_cancle_bg = 0x7f088001;
        public static final int immersive_btn_ok_bg = 0x7f088002;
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
        public static final int just_watch_from_clipboard_line_left = 2131231418;
        public static final int just_watch_from_clipboard_line_right = 2131231419;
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
        public static final int list_search_bar_bg = 2131231501;
        public static final int list_selector = 2131231502;
        public static final int list_special_block_horizontal_item_bg = 2131231503;
        public static final int list_special_jumper = 2131231504;
        public static final int list_stick_btn_untop_bg = 2131231505;
        public static final int list_tag_divider = 2131231506;
        public static final int list_tag_normal = 2131231507;
        public static final int list_tag_press = 2131231508;
        public static final int list_tag_selector = 2131231509;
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
        public static final int live_round_corner_no = 2131231574;
        public static final int live_round_corner_press = 2131231575;
        public static final int live_round_corner_red = 2131231576;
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
        public static final int partner = 2131231746;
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
        public static final int red_circle_00000 = 2131231858;
        public static final int red_circle_00001 = 2131231859;
        public static final int red_circle_00002 = 2131231860;
        public static final int red_circle_00003 = 2131231861;
        public static final int red_circle_00004 = 2131231862;
        public static final int red_circle_00005 = 2131231863;
        public static final int red_circle_00006 = 2131231864;
        public static final int red_circle_00007 = 2131231865;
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
        public static final int rose_comment_reply_report = 2131231902;
        public static final int rose_comment_reply_up = 2131231903;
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
        public static final int selector_play_next_btn_bg = 2131232038;
        /**
         * The series jumps again, from 2131232038 on the line above to 2131232042, leaving
         * 2131232039 to 2131232041 unused.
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
        public static final int shape_my_sub_qa_left_iv = 2131232090;
        public static final int shape_my_sub_topic_add_click = 2131232091;
        public static final int shape_my_sub_topic_add_normal = 2131232092;
        public static final int shape_my_sub_topic_left_iv = 2131232093;
        public static final int shape_oval_white = 2131232094;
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
        public static final int shape_short_video_gradient_bg = 2131232119;
        /**
         * The series jumps from 2131232119 on the line above to 2131232124, leaving the four
         * values 2131232120 to 2131232123 unused.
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
        public static final int shape_tl_rcm_feedback_submit_bg = 2131232136;
        public static final int shape_user_activity_goto_bg = 2131232137;
        public static final int shape_video_column_mask_total_gradient = 2131232139;
        /**
         * The series jumps from 2131232139 on the line above to 2131232141, leaving 2131232140
         * unused.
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
        public static final int top1 = 2131232283;
        public static final int top10 = 2131232284;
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
        public static final int transparent = 2131232300;
        public static final int transparent_icon = 2131232301;
        public static final int transparent_pic = 2131232302;
        public static final int transparent_pic_240 = 2131232303;
        public static final int transparent_place_holder_for_radar = 2131232304;
        public static final int tv_daoliu_bg = 2131232305;
        public static final int uifw_recycler_refresh_fail = 2131232306;
        public static final int uifw_recycler_refresh_suc = 2131232307;
        public static final int uifw_theme_checkbox_off_fg_normal = 2131232308;
        public static final int uifw_theme_checkbox_on_fg_normal = 2131232309;
        public static final int uifw_theme_scrollbar_vertical_fg_normal = 2131232310;
        public static final int unlike_btn_reason_bg = 2131232311;
        public static final int unsubscribe = 2131232312;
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
        public static final int view_rcm_tags_feecback_item_tl_bg_selector = 2131232390;
        public static final int view_rcm_tags_feecback_item_txt_selector = 2131232391;
        public static final int viewpager_margin_color = 2131232392;
        public static final int voice = 2131232393;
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
        public static final int writing_comment_number_bg = 2131232485;
        public static final int x5_text_select_holder = 2131232486;
        public static final int x5_text_select_holder_night = 2131232487;
        public static final int xiaoshipin_toast_bg_black = 2131232516;
        public static final int xiaoshipin_toast_bg_black2 = 2131232517;
        public static final int zhanweitu = 2131232518;
        public static final int zhibo_icon_hua_001_nor = 2131232519;
        public static final int zhibo_icon_hua_002_nor = 2131232520;
        public static final int zhibo_icon_love_001_nor = 2131232521;
        public static final int zhibo_icon_love_002_nor = 2131232522;
        public static final int zhibo_icon_love_003_nor = 2131232523;
        public static final int zhibo_icon_love_004_nor = 2131232524;
    }


    /**
     * Resource ids of the module; the drawable ids are grouped in a nested class.
     */





    public static final class ColorIds {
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
        public static final int progress_btn_background_color_mutli_same = 2131100214;
        public static final int progress_btn_border_color = 2131100215;
        public static final int progress_btn_border_color_mutli_same = 2131100216;
        public static final int progress_btn_complete_color = 2131100217;
        public static final int progress_btn_complete_color_mutli_same = 2131100218;
        public static final int progress_btn_download_text_color = 2131100219;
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
        public static final int rose_live_vote_total_color = 2131100356;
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
    
        public final static int immersive_cancle_text_color;
        public final static int immersive_ok_text_color;

        public final static int rose_title_text_color_not_begin = 2131100385;
        public final static int rose_title_text_color_ongoing = 2131100386;
        public final static int rose_top_bg_color1 = 2131100387;
        public final static int rose_top_bg_color2 = 2131100388;
        public final static int rose_top_bg_color3 = 2131100389;
        public final static int rose_top_bg_color4 = 2131100390;
        public final static int rose_top_bg_color5 = 2131100391;
        public final static int rose_top_guests_user_desc_text_color = 2131100392;
        public final static int rose_top_image_layout_end_status_bg = 2131100393;
        public final static int rose_top_image_layout_not_start_status_bg = 2131100394;
        public final static int rose_top_image_layout_status_bg = 2131100395;
        public final static int rose_top_image_layout_status_not_start_bg = 2131100396;
        public final static int rose_top_image_layout_status_pv_bg = 2131100397;
        public final static int rose_top_image_layout_status_replay_bg = 2131100398;
        public final static int rose_vote_header_date_count_color = 2131100399;
        public final static int rose_vote_item_bg_color = 2131100400;
        public final static int rose_vote_percent_color = 2131100401;
        public final static int rose_writing_comment_bar_bg = 2131100402;
        public final static int rose_writing_comment_bar_text_bg = 2131100403;
        public final static int rose_writing_comment_bar_text_color = 2131100404;
        public final static int rss_bottom_tab_text_color = 2131100405;
        public final static int rss_cat_list_bg_color = 2131100406;
        public final static int rss_cat_list_bg_color_sel = 2131100407;
        public final static int rss_girl_bg_color = 2131100408;
        public final static int rss_girl_paint_color = 2131100409;
        public final static int rss_head_divider_color = 2131100410;
        public final static int rss_head_divider_color_stick = 2131100411;
        public final static int rss_item_live_bg_contest_logo = 2131100412;
        public final static int rss_item_live_bg_contest_state = 2131100413;
        public final static int rss_item_live_bg_img_cover_black = 2131100414;
        public final static int rss_item_live_bg_img_cover_dark = 2131100415;
        public final static int rss_item_live_bg_img_cover_tra = 2131100416;
        public final static int rss_item_live_bg_state_eve_normal = 2131100417;
        public final static int rss_item_live_bg_state_playing = 2131100418;
        public final static int rss_item_live_bg_state_replay = 2131100419;
        public final static int rss_item_live_bg_type = 2131100420;
        public final static int rss_item_live_item_divider = 2131100421;
        public final static int rss_item_live_txt_contest_score = 2131100422;
        public final static int rss_item_live_txt_contest_state = 2131100423;
        public final static int rss_item_live_txt_contest_team = 2131100424;
        public final static int rss_item_live_txt_state = 2131100425;
        public final static int rss_item_live_txt_state_replay = 2131100426;
        public final static int rss_item_live_txt_title = 2131100427;
        public final static int rss_item_live_txt_top_forecast = 2131100428;
        public final static int rss_item_live_txt_top_forecast_empty = 2131100429;
        public final static int rss_item_live_txt_top_tag = 2131100430;
        public final static int rss_list_title_color = 2131100431;
        public final static int rss_live_bg_top_tag = 2131100432;
        public final static int rss_load_bar_bg = 2131100433;
        public final static int rss_manage_cat_text_color = 2131100434;
        public final static int rss_manage_cat_text_color_selected = 2131100435;
        public final static int rss_media_empty_goto_manage_btn_bg_press = 2131100436;
        public final static int rss_media_name_color = 2131100437;
        public final static int rss_root_bg_color = 2131100438;
        public final static int rss_wx_dlg_bg = 2131100439;
        public final static int rss_wx_dlg_p1l2_text = 2131100440;
        public final static int rss_wx_dlg_p1l3_text = 2131100441;
        public final static int rss_wx_dlg_p2_text = 2131100442;
        public final static int rss_wxdlg_press = 2131100443;
        public final static int seach_input_round_frame_color = 2131100444;
        public final static int search_and_weather_bg = 2131100445;
        public final static int search_and_weather_bg_border = 2131100446;
        public final static int search_and_weather_bg_click = 2131100447;
        public final static int search_box_text_color = 2131100448;
        public final static int search_bubble_light_blue = 2131100449;
        public final static int search_cancel_common_color = 2131100450;
        public final static int search_cancel_pressed_color = 2131100451;
        public final static int search_common_bg_color = 2131100452;
        public final static int search_common_color_a5 = 2131100453;
        public final static int search_common_color_b7 = 2131100454;
        public final static int search_dialog_color_a1 = 2131100455;
        public final static int search_dialog_color_a3 = 2131100456;
        public final static int search_frame_list_bkg = 2131100457;
        public final static int search_guide_histroy_item_bg_color = 2131100458;
        public final static int search_guide_hot_search_divider_color = 2131100459;
        public final static int search_guide_hot_search_name_text_color = 2131100460;
        public final static int search_guide_hot_search_new_status_color = 2131100461;
        public final static int search_guide_hot_search_num_shape_default_color = 2131100462;
        public final static int search_guide_hot_search_num_text_color = 2131100463;
        public final static int search_guide_placeholder_icon_color = 2131100464;
        public final static int search_hotwords_bg_color = 2131100465;
        public final static int search_relation_divider_color = 2131100466;
        public final static int search_relation_inner_divider_color = 2131100467;
        public final static int search_relation_text_color = 2131100468;
        public final static int search_rss_cat_text_color = 2131100469;
        public final static int search_suggest_item_press_color = 2131100470;
        public final static int search_suggest_list_text_color = 2131100471;
        public final static int search_suggest_list_text_highlight_color = 2131100472;
        public final static int second_media_text_color = 2131100473;
        public final static int secondary_text_default_material_dark = 2131100474;
        public final static int secondary_text_default_material_light = 2131100475;
        public final static int secondary_text_disabled_material_dark = 2131100476;
        public final static int secondary_text_disabled_material_light = 2131100477;
        public final static int select_copy_text = 2131100478;
        public final static int setting_btn_login_text_color = 2131100479;
        public final static int setting_item_divider_color = 2131100480;
        public final static int setting_list_chunk_bg_color = 2131100481;
        public final static int setting_list_left_desc_color = 2131100482;
        public final static int setting_login_hint_text_color = 2131100483;
        public final static int setting_login_text_color = 2131100484;
        public final static int setting_my_account_right_desc_text_color = 2131100485;
        public final static int setting_scroll_view_bg_color = 2131100486;
        public final static int shadowlayout_dark_background = 2131100487;
        public final static int shadowlayout_light_background = 2131100488;
        public final static int share_icon_danmu = 2131100490;
        public final static int share_icon_dark_default = 2131100491;
        public final static int share_icon_default = 2131100492;
        public final static int share_icon_favored = 2131100493;
        public final static int share_icon_liked = 2131100494;
        public final static int share_icon_long_picture = 2131100495;
        public final static int share_icon_qq = 2131100496;
        public final static int share_icon_qq_2 = 2131100497;
        public final static int share_icon_qzone = 2131100498;
        public final static int share_icon_wechat = 2131100499;
        public final static int share_icon_wechat_2 = 2131100500;
        public final static int share_icon_weibo = 2131100501;
        public final static int skin_change_btn_txt_color = 2131100502;
        public final static int skin_change_quote = 2131100503;
        public final static int skin_close_grey = 2131100504;
        public final static int skin_item_divider_color = 2131100505;
        public final static int sliding_mask_color = 2131100506;
        public final static int small_round_icon_border_color = 2131100507;
        public final static int specailListHeadText_color = 2131100508;
        public final static int specaillistheadimage_color = 2131100509;
        public final static int special_activity_short_cut_color = 2131100510;
        public final static int special_block_title_color = 2131100511;
        public final static int special_news_list_item_video_bg_color = 2131100512;
        public final static int special_report_color = 2131100513;
        public final static int sports_page_status_bar_color = 2131100514;
        public final static int startup_window_bg = 2131100515;
        public final static int sub_channel_empty_tip_text_color = 2131100516;
        public final static int subscription_search_box_bg = 2131100517;
        public final static int switch_thumb_disabled_material_dark = 2131100518;
        public final static int switch_thumb_disabled_material_light = 2131100519;
        public final static int switch_thumb_material_dark = 2131100520;
        public final static int switch_thumb_material_light = 2131100521;
        public final static int switch_thumb_normal_material_dark = 2131100522;
        public final static int switch_thumb_normal_material_light = 2131100523;
        public final static int tab_channel_new_red_color = 2131100524;
        public final static int tag_list_add_bg_normal = 2131100525;
        public final static int tag_list_add_bg_press = 2131100526;
        public final static int tansparent_gray = 2131100527;
        public final static int text_color_999999 = 2131100528;
        public final static int text_navigate_bar_color = 2131100529;
        public final static int theme_adrbar_btn_cancel_text_pressed = 2131100530;
        public final static int theme_adrbar_btn_qrcode_pressed = 2131100531;
        public final static int theme_adrbar_text_input_normal = 2131100532;
        public final static int theme_adrbar_text_url_normal = 2131100533;
        public final static int theme_color_adrbar_btn_normal = 2131100534;
        public final static int theme_color_adrbar_search_btn_normal = 2131100535;
        public final static int theme_color_adrbar_search_btn_pressed = 2131100536;
        public final static int theme_common_color_a1 = 2131100537;
        public final static int theme_common_color_a2 = 2131100538;
        public final static int theme_common_color_a3 = 2131100539;
        public final static int theme_common_color_a4 = 2131100540;
        public final static int theme_common_color_a4_dialog = 2131100541;
        public final static int theme_common_color_a5 = 2131100542;
        public final static int theme_common_color_b1 = 2131100543;
        public final static int theme_common_color_b2 = 2131100544;
        public final static int theme_common_color_b3 = 2131100545;
        public final static int theme_common_color_b4 = 2131100546;
        public final static int theme_common_color_b5 = 2131100547;
        public final static int theme_common_color_b6 = 2131100548;
        public final static int theme_common_color_b7 = 2131100549;
        public final static int theme_common_color_b8 = 2131100550;
        public final static int theme_common_color_c1 = 2131100551;
        public final static int theme_common_color_c11 = 2131100552;
        public final static int theme_common_color_c16 = 2131100553;
        public final static int theme_common_color_c17 = 2131100554;
        public final static int theme_common_color_c18 = 2131100555;
        public final static int theme_common_color_c2 = 2131100556;
        public final static int theme_common_color_c21 = 2131100557;
        public final static int theme_common_color_c22 = 2131100558;
        public final static int theme_common_color_c23 = 2131100559;
        public final static int theme_common_color_c3 = 2131100560;
        public final static int theme_common_color_c4 = 2131100561;
        public final static int theme_common_color_c5 = 2131100562;
        public final static int theme_common_color_c7 = 2131100563;
        public final static int theme_common_color_c8 = 2131100564;
        public final static int theme_common_color_d1 = 2131100565;
        public final static int theme_common_color_d2 = 2131100566;
        public final static int theme_common_color_d3 = 2131100567;
        public final static int theme_common_color_d4 = 2131100568;
        public final static int theme_common_color_d5 = 2131100569;
        public final static int theme_common_color_d6 = 2131100570;
        public final static int theme_common_color_d7 = 2131100571;
        public final static int theme_common_color_d8 = 2131100572;
        public final static int theme_common_color_item_bg = 2131100573;
        public final static int theme_common_color_item_line = 2131100574;
        public final static int theme_common_color_item_pressed_bg = 2131100575;
        public final static int theme_common_color_tips_text = 2131100576;
        public final static int theme_edittext_selected_bkg = 2131100577;
        public final static int theme_home_color_bkg = 2131100578;
        public final static int theme_home_feeds_color_a1 = 2131100579;
        public final static int theme_home_feeds_color_a3 = 2131100580;
        public final static int theme_home_feeds_color_b1 = 2131100581;
        public final static int theme_home_feeds_item_divider_color = 2131100582;
        public final static int theme_home_wallpaper_mask_bkg = 2131100585;
        /**
         * The series jumps from 2131100585 on the line above to 2131100587, leaving 2131100586
         * unused.
         */
        public final static int theme_search_item_right_button_color_blue = 2131100587;
        public final static int theme_search_item_title_hight_light_color = 2131100588;
        public final static int theme_search_item_title_text_color = 2131100589;
        public final static int theme_suggest_edittext_bg = 2131100590;
        public final static int theme_toolbar_item_pressed = 2131100591;
        public final static int thumb_video_edge = 2131100592;
        public final static int timeline_home_bg_color = 2131100593;
        public final static int tips_toast_bg_color_strong = 2131100594;
        public final static int title_bar_back_icon_color = 2131100595;
        public final static int title_bar_back_icon_color_white = 2131100596;
        public final static int title_bar_background_color = 2131100597;
        public final static int title_bar_share_icon_color = 2131100598;
        public final static int title_bar_share_icon_color_white = 2131100599;
        public final static int title_subscribe_btn_color = 2131100608;
        public final static int titlebar_bottom_divider = 2131100609;
        public final static int titlebar_btn_text_color = 2131100610;
        public final static int tooltip_background_dark = 2131100611;
        public final static int tooltip_background_light = 2131100612;
        public final static int topic_name_color = 2131100613;
        public final static int trace_space_bg = 2131100614;
        public final static int transparent = 2131100616;
        public final static int twsdk_eventlog_colorBg = 2131100617;
        public final static int twsdk_eventlog_colorCornerContainer = 2131100618;
        public final static int twsdk_eventlog_colorGroup = 2131100619;
        public final static int twsdk_eventlog_colorRipple = 2131100620;
        public final static int twsdk_eventlog_colorSubTitle = 2131100621;
        public final static int twsdk_eventlog_colorTitle = 2131100622;
        public final static int uifw_theme_refresh_ball_green = 2131100623;
        public final static int uifw_theme_refresh_ball_loading = 2131100624;
        public final static int uifw_theme_refresh_ball_loading_header = 2131100625;
        public final static int uifw_theme_refresh_ball_red = 2131100626;
        public final static int uifw_theme_refresh_ball_yellow = 2131100627;
        public final static int uifw_theme_refresh_bg = 2131100628;
        public final static int uifw_theme_refresh_bg_native = 2131100629;
        public final static int uifw_theme_refresh_tips_bg = 2131100630;
        public final static int uifw_theme_refresh_tips_bg_native = 2131100631;
        public final static int upgrade_text_color = 2131100632;
        public final static int upgrade_text_overlap_color = 2131100633;
        public final static int upsdk_black = 2131100634;
        public final static int upsdk_blue_text_007dff = 2131100635;
        public final static int upsdk_category_button_select_pressed = 2131100636;
        public final static int upsdk_white = 2131100637;
        public final static int user_center_avatar_border_color = 2131100638;
        public final static int user_center_bg_color = 2131100639;
        public final static int user_center_entry_bg_color = 2131100640;
        public final static int user_center_logout_text_color = 2131100641;
        public final static int user_detail_record_item_text_color_dark = 2131100642;
        public final static int user_detail_record_item_text_color_light = 2131100643;
        public final static int user_detail_top_title_bar_trans_bg = 2131100644;
        public final static int user_head_onclick_color = 2131100645;
        public final static int user_interest_confirm_text_color = 2131100646;
        public final static int user_interest_tag_text_color = 2131100647;
        public final static int user_interest_title_text_color = 2131100648;
        public final static int user_message_list_bg_color = 2131100649;
        public final static int user_message_list_divider_bg_color = 2131100650;
        public final static int user_message_list_item_article_title_text_color = 2131100651;
        public final static int user_message_list_item_article_title_text_color_translucent = 2131100652;
        public final static int user_message_list_item_color_black = 2131100653;
        public final static int user_message_list_item_color_blue = 2131100654;
        public final static int user_message_list_item_color_grey = 2131100655;
        public final static int user_message_list_item_color_half_black = 2131100656;
        public final static int user_message_name_color = 2131100657;
        public final static int user_name_onclick_color = 2131100658;
        public final static int user_sys_message_complain_text_color = 2131100659;
        public final static int user_sys_message_text_color = 2131100660;
        public final static int vertical_cell_bg = 2131100661;
        public final static int vertical_cell_bg_selected = 2131100662;
        public final static int vertical_cell_city_icon_text_color = 2131100663;
        public final static int vertical_cell_new_text_color = 2131100664;
        public final static int vertical_cell_sep_line_color = 2131100665;
        public final static int vertical_search_hotword_pressed_color = 2131100666;
        public final static int vertical_search_item_icon_clk_color = 2131100667;
        public final static int video_channel_bar_bg_color = 2131100668;
        public final static int video_channel_divider_color = 2131100669;
        public final static int video_compiation_content_color = 2131100670;
        public final static int video_default_cover_bg = 2131100671;
        public final static int video_detail_change_tab_footer_color = 2131100672;
        public final static int video_detail_change_tab_footer_selected_color = 2131100673;
        public final static int video_detail_common_title_style1_color = 2131100674;
        public final static int video_detail_dark_mode_comment_color = 2131100675;
        public final static int video_detail_dark_mode_like_num_color = 2131100676;
        public final static int video_detail_detail_subscribe_tag_color = 2131100677;
        public final static int video_detail_item_background_click = 2131100678;
        public final static int video_detail_item_background_normal = 2131100679;
        public final static int video_detail_item_divder_line = 2131100680;
        public final static int video_detail_media_card_text_color = 2131100681;
        public final static int video_detail_recommend_item_title_color = 2131100682;
        public final static int video_detail_recommend_item_title_selected_color = 2131100683;
        public final static int video_detail_subscribe_tag_item_color = 2131100684;
        public final static int video_detail_uploader_icon_color = 2131100685;
        public final static int video_detail_uploader_name_color = 2131100686;
        public final static int video_detail_uploader_name_color_dark = 2131100687;
        public final static int video_detail_view_content_color = 2131100688;
        public final static int video_full_screen_share_bg = 2131100689;
        public final static int video_immersive_media_text_color = 2131100690;
        public final static int video_list_immersive_media_text_color = 2131100691;
        public final static int video_list_title_color = 2131100692;
        public final static int video_list_title_color_read = 2131100693;
        public final static int video_normal_nettips_bg = 2131100694;
        public final static int video_tag_merge_activity_dark_mode_title_bar_background_color = 2131100695;
        public final static int video_title_bar = 2131100696;
        public final static int video_title_color = 2131100697;
        public final static int video_title_read_color = 2131100698;
        public final static int video_tl_media_name_text_color = 2131100699;
        public final static int view_bg_color = 2131100700;
        public final static int view_intro_color = 2131100701;
        public final static int view_search_rss_channel_item_forward_btn = 2131100702;
        public final static int vote_list_left_blue_color = 2131100703;
        public final static int vote_list_left_cyan_color = 2131100704;
        public final static int vote_list_left_green_color = 2131100705;
        public final static int vote_list_left_red_color = 2131100706;
        public final static int vote_list_left_yellow_color = 2131100707;
        public final static int vote_list_right_color = 2131100708;
        public final static int web_dialog_title = 2131100714;
        public final static int web_dialog_webview_mask = 2131100715;
        public final static int webimg_default_day_bkg = 2131100716;
        public final static int webimg_default_night_bkg = 2131100717;
        public final static int weibo_camera_foreground_pressed = 2131100718;
        public final static int weibo_enter_bg = 2131100719;
        public final static int weibo_grid_confirm_button_enable = 2131100720;
        public final static int weibo_grid_confirm_button_not_enable = 2131100721;
        public final static int weibo_preview_button_enable = 2131100722;
        public final static int weibo_preview_button_not_enable = 2131100723;
        public final static int weibo_record_video_btn_enable = 2131100724;
        public final static int weibo_record_video_btn_not_enable = 2131100725;
        public final static int weibo_record_video_progress_bar_bg = 2131100726;
        public final static int weibo_record_video_progress_bar_progress = 2131100727;
        public final static int weibo_video_cover_bg = 2131100728;
        public final static int weibo_video_location_bg = 2131100729;
        public final static int weixin_titlebar_weixin_url_text_color = 2131100730;
        public final static int welfare_sign_in_money_color = 2131100731;
        public final static int white = 2131100732;
        public final static int writing_comment_bar_btn_black = 2131100733;
        public final static int writing_comment_bar_btn_normal = 2131100734;
        public final static int writing_comment_bar_btn_press = 2131100735;
        public final static int writing_comment_bar_input_bg_black = 2131100736;
        public final static int writing_comment_bg_color = 2131100737;
        public final static int writing_comment_btn_color = 2131100738;
        public final static int writing_comment_hit_color = 2131100739;
        public final static int writing_comment_input_bg_color = 2131100740;
        public final static int writing_comment_num_hot_read = 2131100741;
        public final static int writing_comment_num_normal = 2131100742;
        public final static int writing_comment_num_normal_read = 2131100743;
        public final static int writing_comment_number_bg_color = 2131100744;
        public final static int writing_comment_number_border_color = 2131100745;
        public final static int writing_comment_number_text_color = 2131100746;
        public final static int zhuanti_pubtime_color = 2131100747;
        public final static int zhuanti_recommend_reason_color = 2131100748;
        /**
         * This is the highest value in ColorIds: 2131100749 is 2131099648 + 1101, which is
         * 0x7f06044d.
         */
        public final static int zhuanti_top_index_red_color = 2131100749;

        static {
            // This block belongs to ColorIds alone and runs once, when ColorIds is first
            // initialized. That is separate from the block in ResourceIds, so reading one class's
            // blank finals does not run the other's block. 2131099984 is 0x7f060150.
            immersive_cancle_text_color = 2131099984;
            immersive_ok_text_color = 2131099985;
        }
    }

    /**
     *
     * 沉浸式模块的资源 id，按字母顺序排列
     */

    /**
     * Resource ids of the immersive module.
     */
}
