package com.tencent.reading.bizmodule.immersive;

/**
 * This class is final and holds nothing but the nested holder below. Its only job is to give the
 * constants a qualified name, ImmersiveResources.ResourceIds.x, within this package.
 */
public final class ImmersiveResources {
/**
 * The holder has no instance state and no methods. Every member is a compile-time constant, so it
 * can be read without creating an object, and no value here can change while the program runs.
 */
public static final class ResourceIds {
        /**
         * Each field is a static final int with a constant initializer, so Java copies the value
         * into every class that reads it at compile time. Changing a number here has no effect on
         * already compiled callers until they are rebuilt, and a stale caller would keep asking
         * for the old identifier.
         */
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
        /**
         * The field ok is a constant like the others. It is not a status flag and carries no
         * boolean meaning, so it must not be tested as one.
         */
        public static final int ok = 2131887006;
        public static final int open_lbs_switch = 2131887007;
        public static final int oppo_splash_alert_message = 2131887008;
        public static final int order_fail = 2131887009;
        public static final int order_success = 2131887010;
        public static final int other_login_tips = 2131887011;
        /**
         * Despite its name, this field holds an int identifier, not a package name string.
         * Anything that needs the text has to resolve the identifier first; comparing it with a
         * string will never match.
         */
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
        /**
         * The numbering skips ahead here. qb_notification_dialog_rbtn ends at 2131887088 and this
         * entry starts at 2131887137, so the 48 values in between are not declared in this class.
         * Code must not walk from one constant to the next by adding 1 and expect to land on a
         * field of this class.
         */
        public static final int qq_sso_text = 2131887137;
        public static final int qqappwall_no_network = 2131887138;
        /**
         * This is another gap of one: 2131887139 lies between qqappwall_no_network (2131887138)
         * and this entry (2131887140) and has no field here. Lookups that map a number back to a
         * name must tolerate values this class does not declare.
         */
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
        /**
         * These five sofa entries are consecutive, 2131887196 through 2131887200. Nothing in this
         * class enforces that, so referring to each by its field name keeps working even if the
         * sequence is renumbered, while arithmetic on the first value would not.
         */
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
        /**
         * The short names sd, shd and msd (and mp4 above) are kept exactly as declared. Any code
         * that selects one of them by building the field name from text must match these
         * spellings, because no longer alias exists.
         */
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
    }
}
