package com.tencent.reading.cards;

/**
 * Holds only compile-time int constants. Java copies a static final int that has a constant
 * initializer into each caller's class file, so a changed value here reaches a caller only after
 * that caller is recompiled too.
 */
public final class CardResources {

    /** 字符串资源id */
    public static final class StringIds {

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
        public static final int related_content;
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
}
