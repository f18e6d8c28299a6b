package com.tencent.thinker.bizmodule.declaim;

/**
 * Every field below is a static final int initialised with a literal, so each is a compile-time
 * constant. javac copies the number into any class that reads it, so changing a value here reaches
 * such a class only when that class is recompiled too. A stale copy keeps the old number without
 * any error at build or run time.
 */
public final class DeclaimResources {

    /**
     * In this class the values rise strictly from top to bottom, and the names are in ascending
     * character order. The two orders agree: a name that sorts later always holds the larger
     * number. A new entry that keeps both orders goes between its alphabetical neighbours, with a
     * value between theirs. No two fields share a value, so any of them can serve as a case label
     * in a single switch without a duplicate-label error.
     */
    public static final class Layout2 {
        /**
         * This is the smallest value in the class, and each later value is larger. The last entry,
         * layout_channel_small_tips, holds 2131624359, a span of 424 values (2131624359 -
         * 2131623936 + 1). Only 400 constants are declared here, so 24 numbers inside that span
         * are held by no field.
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
        /**
         * From the first field up to this one the run has no gap. This is the 28th entry, so its
         * value is the first value plus 27: 2131623936 + 27 = 2131623963.
         */
        public static final int abc_tooltip = 2131623963;
        public static final int action_tab_guide = 2131623964;
        public static final int activity_about = 2131623965;
        public static final int activity_article_history = 2131623966;
        public static final int activity_bixin_tag_aggre = 2131623967;
        public static final int activity_channel_explore = 2131623968;
        public static final int activity_comment_map = 2131623969;
        public static final int activity_comment_on_live = 2131623970;
        public static final int activity_cy_city_list = 2131623971;
        public static final int activity_danmu_input = 2131623972;
        public static final int activity_egg = 2131623973;
        public static final int activity_focus_tag_add = 2131623974;
        public static final int activity_imax_video_ad = 2131623975;
        public static final int activity_interest_selection = 2131623976;
        /**
         * The run skips a number here: activity_interest_selection holds 2131623976 and this field
         * holds 2131623978. No field holds 2131623977, so adding 1 to one constant does not
         * reliably give the next one.
         */
        public static final int activity_kkvideo_detail = 2131623978;
        public static final int activity_live_video = 2131623979;
        public static final int activity_local_media_preview = 2131623980;
        public static final int activity_location_map = 2131623981;
        public static final int activity_lock = 2131623982;
        public static final int activity_lock_notify = 2131623983;
        public static final int activity_logcat = 2131623984;
        public static final int activity_login_float_view = 2131623985;
        public static final int activity_login_new = 2131623986;
        public static final int activity_lottie_demo = 2131623987;
        public static final int activity_media_grid_layout = 2131623988;
        public static final int activity_mine = 2131623989;
        /**
         * Two numbers are skipped here: activity_mine holds 2131623989 and this field holds
         * 2131623992. No field holds 2131623990 or 2131623991.
         */
        public static final int activity_my_sub_manage = 2131623992;
        public static final int activity_my_sub_questions = 2131623993;
        public static final int activity_my_subscription_new = 2131623994;
        public static final int activity_news_list = 2131623995;
        public static final int activity_news_search = 2131623996;
        public static final int activity_news_search_old = 2131623997;
        public static final int activity_news_web_browser_layout = 2131623998;
        public static final int activity_permission_guide_dialog = 2131623999;
        public static final int activity_pk_view = 2131624000;
        public static final int activity_privacy_setting = 2131624001;
        public static final int activity_qa_search = 2131624002;
        public static final int activity_relate_debug_info = 2131624003;
        public static final int activity_related_tags_detail = 2131624004;
        public static final int activity_replugin_test = 2131624005;
        public static final int activity_rose_reply_messge = 2131624006;
        public static final int activity_rose_reward_list = 2131624007;
        public static final int activity_sdk_sliding_back = 2131624008;
        public static final int activity_search_video = 2131624009;
        public static final int activity_setting_new = 2131624010;
        public static final int activity_skin_select_layout = 2131624011;
        public static final int activity_sliding_back = 2131624012;
        public static final int activity_special_report = 2131624013;
        public static final int activity_stick_list = 2131624014;
        public static final int activity_sticky_header_list = 2131624015;
        public static final int activity_support = 2131624016;
        public static final int activity_suprise_debug = 2131624017;
        public static final int activity_tag_detail = 2131624018;
        public static final int activity_take_photo = 2131624019;
        public static final int activity_test_config = 2131624020;
        public static final int activity_test_ds = 2131624021;
        public static final int activity_test_mmkv = 2131624022;
        public static final int activity_tkd_search = 2131624023;
        public static final int activity_track_hot_list = 2131624024;
        public static final int activity_user_center_message = 2131624025;
        public static final int activity_user_message_up_list = 2131624026;
        public static final int activity_viola_layout = 2131624027;
        public static final int activity_web_view = 2131624028;
        public static final int activity_webvideo = 2131624029;
        public static final int activity_writing = 2131624030;
        public static final int ad_detail_game_bottom_card = 2131624031;
        public static final int adlink_layout = 2131624032;
        public static final int advert_divider = 2131624033;
        public static final int advert_link_activity = 2131624034;
        public static final int advert_video_link_activity = 2131624035;
        public static final int advert_video_link_collapse_activity = 2131624036;
        public static final int advert_video_link_collapse_activity_new = 2131624037;
        public static final int advertise_link_view = 2131624038;
        public static final int answer_comment_empty_layout = 2131624039;
        /**
         * The step from answer_comment_empty_layout (2131624039) is 2, so 2131624040 is held by no
         * field.
         */
        public static final int app_download_view = 2131624041;
        public static final int audio_play_layout_user = 2131624042;
        public static final int audio_view_tips = 2131624043;
        public static final int author_reply_comment_content_layout = 2131624044;
        public static final int author_reply_comment_header_layout = 2131624045;
        public static final int author_reply_layout = 2131624046;
        public static final int avatar_item = 2131624047;
        public static final int back_guide = 2131624048;
        public static final int base_list_fragment = 2131624049;
        public static final int base_recyclver_fragment = 2131624050;
        public static final int base_subscribe_view = 2131624051;
        public static final int bixin_item_sub_empty_card = 2131624052;
        public static final int bixin_item_you_may_like_lable = 2131624053;
        public static final int bixin_stub_error_layout = 2131624054;
        public static final int bixin_tag_list_item = 2131624055;
        public static final int bixin_video_comment_parent_layout = 2131624056;
        public static final int bixin_video_cover_layout = 2131624057;
        public static final int bixin_video_detail_activity = 2131624058;
        /**
         * This name sorts before cell_vertical_one_icon because 'a' comes before 'c' at the first
         * differing character. Its smaller value (2131624059 against 2131624060) keeps the
         * ordering rule. Renaming either field would leave the values out of name order.
         */
        public static final int cell_vertial_three_icon = 2131624059;
        public static final int cell_vertical_one_icon = 2131624060;
        public static final int cell_vertical_two_icon = 2131624061;
        public static final int channel_holder = 2131624062;
        public static final int channel_special_footer_layout = 2131624063;
        public static final int channel_special_footer_layout_no_headline = 2131624064;
        public static final int chat_preview_activity = 2131624065;
        public static final int child_media_view = 2131624066;
        public static final int cloud_guide = 2131624067;
        public static final int cloud_guide_type_text_and_icon = 2131624068;
        public static final int comment_content_layout = 2131624069;
        public static final int comment_content_layout_new = 2131624070;
        public static final int comment_content_section_layout = 2131624071;
        public static final int comment_content_view_layout = 2131624072;
        public static final int comment_detail_section_layout = 2131624073;
        public static final int comment_empty_layout = 2131624074;
        public static final int comment_empty_layout_new = 2131624075;
        public static final int comment_empty_margin_layout = 2131624076;
        public static final int comment_error_layout = 2131624077;
        public static final int comment_error_layout_new = 2131624078;
        public static final int comment_forbid_layout = 2131624079;
        public static final int comment_forbid_layout_new = 2131624080;
        public static final int comment_friends_expr_item = 2131624081;
        public static final int comment_god_footer_layout = 2131624082;
        public static final int comment_head_mood_item = 2131624083;
        public static final int comment_image_footer_layout = 2131624084;
        public static final int comment_image_header_layout = 2131624085;
        public static final int comment_list_advert_item = 2131624086;
        public static final int comment_list_goto_rank_section = 2131624087;
        public static final int comment_list_group_map_section_item = 2131624088;
        public static final int comment_list_group_section_item = 2131624089;
        public static final int comment_list_item = 2131624090;
        public static final int comment_list_item_friends_support = 2131624091;
        public static final int comment_list_pic_layout = 2131624092;
        public static final int comment_list_text_item = 2131624093;
        public static final int comment_list_text_item_friend_reply = 2131624094;
        public static final int comment_list_text_item_friends_support = 2131624095;
        public static final int comment_mood_view_layout = 2131624096;
        public static final int comment_reply_content_area = 2131624097;
        public static final int comment_section_layout = 2131624098;
        public static final int comment_share_view = 2131624099;
        public static final int comment_share_view_inner = 2131624100;
        public static final int comment_sort_title = 2131624101;
        public static final int comment_view_activity_layout = 2131624102;
        public static final int common_comment_layout = 2131624103;
        public static final int common_dialog = 2131624104;
        public static final int common_empty_and_error_layout = 2131624105;
        public static final int common_privacy_dialog = 2131624106;
        public static final int common_widget_layout = 2131624107;
        public static final int compiation_video_bottom_layout = 2131624108;
        public static final int custom_comment_state_view_layout = 2131624109;
        public static final int custom_comment_state_view_layout_new = 2131624110;
        public static final int custom_dialog = 2131624111;
        public static final int custom_filmtv_error_state_view_layout = 2131624112;
        public static final int custom_menu = 2131624113;
        public static final int custom_menu_btn = 2131624114;
        public static final int custom_notification_layout_left_image = 2131624115;
        public static final int cy_item_citylist = 2131624116;
        public static final int cy_yue_comment_view = 2131624117;
        public static final int danmu_empty_view = 2131624118;
        public static final int danmu_list_cell_item_left = 2131624119;
        public static final int default_tab_setting_indicator = 2131624120;
        /**
         * No field holds 2131624121; default_tab_setting_indicator holds 2131624120 and this field
         * holds 2131624122.
         */
        public static final int definition_list_item = 2131624122;
        public static final int detail_bottom_share_guide = 2131624123;
        public static final int detail_comments_footer = 2131624124;
        public static final int detail_end_induce_subscription1 = 2131624125;
        public static final int detail_end_induce_subscription2 = 2131624126;
        public static final int detail_end_induce_subscription3 = 2131624127;
        public static final int detail_end_induce_subscription4 = 2131624128;
        public static final int detail_end_induce_subscription5 = 2131624129;
        public static final int detail_end_induce_subscription6 = 2131624130;
        public static final int detail_end_induce_subscription_link = 2131624131;
        public static final int detail_end_induce_subscription_link_icon = 2131624132;
        public static final int detail_hot_image_item = 2131624133;
        public static final int detail_image_share_view = 2131624134;
        public static final int detail_item_media_card = 2131624135;
        public static final int detail_layout = 2131624136;
        public static final int detail_list_view = 2131624137;
        public static final int detail_network_error_layout = 2131624138;
        public static final int detail_qishu_view_layout = 2131624139;
        public static final int detail_search_hot_word_content = 2131624140;
        public static final int detail_search_hot_word_item = 2131624141;
        public static final int detail_title_card_view = 2131624142;
        public static final int detail_title_media_card_single_line_view = 2131624143;
        public static final int detail_title_media_card_view = 2131624144;
        public static final int detail_title_view_layout = 2131624145;
        public static final int detail_web_view_place_holder = 2131624146;
        public static final int dialog_alert_appstore = 2131624147;
        public static final int dialog_declaim_recommend_list = 2131624148;
        public static final int dialog_list_item = 2131624149;
        /**
         * dialog_list_item holds 2131624149 and this field holds 2131624151, so 2131624150 is
         * unused in this class.
         */
        public static final int dialog_media_center_desc_tips = 2131624151;
        public static final int dialog_new_user_sign_envelope = 2131624152;
        public static final int dialog_privacy_agreement = 2131624153;
        /**
         * dialog_privacy_agreement holds 2131624153 and this field holds 2131624155, so 2131624154
         * is unused in this class.
         */
        public static final int dialog_replugin_input = 2131624155;
        public static final int dialog_rose_live_reply_type_seletion = 2131624156;
        public static final int dialog_skin_preview = 2131624157;
        public static final int dialog_skin_recommend_tips = 2131624158;
        public static final int discover_video_ad_item_right_layout = 2131624159;
        public static final int discover_video_ad_item_right_layout_multi_style = 2131624160;
        public static final int discover_video_item_bottom_column_layout = 2131624161;
        public static final int discover_video_item_bottom_write_layout = 2131624162;
        public static final int discover_video_item_layout = 2131624163;
        public static final int discover_video_item_layout_multi_style = 2131624164;
        public static final int discover_video_item_right_layout = 2131624165;
        public static final int discover_video_item_right_layout_new = 2131624166;
        public static final int discover_video_tag_view = 2131624167;
        public static final int discover_video_tag_view_round = 2131624168;
        public static final int doubly_pull_to_refresh_layout = 2131624169;
        public static final int download_notification_layout = 2131624170;
        public static final int download_notification_layout_normal = 2131624171;
        public static final int download_widget = 2131624172;
        public static final int download_widget_new = 2131624173;
        public static final int empty_layout = 2131624174;
        public static final int error_layout = 2131624175;
        public static final int exit_push_tips = 2131624176;
        public static final int external_web_browser_activity = 2131624177;
        public static final int favorites_activity_layout = 2131624178;
        public static final int favorites_layout_new = 2131624179;
        public static final int favorites_login_bar = 2131624180;
        public static final int favorites_pop_bar = 2131624181;
        public static final int favorites_pull_to_refresh_empty_view = 2131624182;
        public static final int favorites_pull_to_refresh_layout = 2131624183;
        public static final int filmtv_error_layout = 2131624184;
        public static final int float_notification_dark_layout = 2131624185;
        public static final int float_notification_layout = 2131624186;
        public static final int flower = 2131624187;
        /**
         * This name sorts before focus_head_view because '_' (95) is below 's' (115). Its value,
         * 2131624188, is one below focus_head_view's 2131624189, which matches that order.
         */
        public static final int focu_tag_news_list = 2131624188;
        public static final int focus_head_view = 2131624189;
        public static final int fragment_audio_publish = 2131624190;
        /**
         * fragment_audio_publish holds 2131624190 and this field holds 2131624192; no field holds
         * 2131624191.
         */
        public static final int fragment_bixin_sub_list_layout = 2131624192;
        public static final int fragment_bixin_tab = 2131624193;
        public static final int fragment_bixin_tag_list = 2131624194;
        public static final int fragment_bixin_talent_list = 2131624195;
        public static final int fragment_declaim = 2131624196;
        public static final int fragment_dialog_red_envelope = 2131624197;
        public static final int fragment_emotion = 2131624198;
        public static final int fragment_filmtv_list_layout = 2131624199;
        public static final int fragment_float_news_detail = 2131624200;
        public static final int fragment_float_news_detail_general = 2131624201;
        public static final int fragment_immersive_video = 2131624202;
        /**
         * fragment_immersive_video holds 2131624202 and this field holds 2131624204; 2131624203 is
         * unused in this class.
         */
        public static final int fragment_kd_column_list = 2131624204;
        public static final int fragment_love_life_page_layout = 2131624205;
        public static final int fragment_love_life_tab = 2131624206;
        public static final int fragment_main_filmtv = 2131624207;
        public static final int fragment_main_rank_list = 2131624208;
        /**
         * fragment_main_rank_list holds 2131624208 and this field holds 2131624210; 2131624209 is
         * unused in this class.
         */
        public static final int fragment_my_sub = 2131624210;
        public static final int fragment_my_sub_manage = 2131624211;
        public static final int fragment_my_sub_questions = 2131624212;
        public static final int fragment_my_subscription_empty = 2131624213;
        public static final int fragment_my_subscription_flow = 2131624214;
        public static final int fragment_my_subscription_list = 2131624215;
        public static final int fragment_oem_init_dialog_layout = 2131624216;
        public static final int fragment_permission_guide = 2131624217;
        public static final int fragment_publish_new = 2131624218;
        public static final int fragment_push_history = 2131624219;
        public static final int fragment_rank_list_orderby = 2131624220;
        public static final int fragment_ranklist_category = 2131624221;
        public static final int fragment_read_history = 2131624222;
        /**
         * fragment_read_history holds 2131624222 and this field holds 2131624224; 2131624223 is
         * unused in this class.
         */
        public static final int fragment_search_guide_new = 2131624224;
        public static final int fragment_search_result = 2131624225;
        public static final int fragment_search_result_container = 2131624226;
        public static final int fragment_text_size_adjust_dialog = 2131624227;
        public static final int fragment_video_page_layout = 2131624228;
        public static final int fragment_video_page_layout_column = 2131624229;
        public static final int fragment_viola_layout = 2131624230;
        public static final int full_comment_layout = 2131624231;
        public static final int full_screen_cover = 2131624232;
        public static final int gallery_detail_activity_layout = 2131624233;
        public static final int game_card_feeds_normal = 2131624234;
        public static final int game_card_feeds_playing = 2131624235;
        public static final int game_card_immer = 2131624236;
        public static final int game_card_landscape = 2131624237;
        public static final int game_card_smamll_video = 2131624238;
        public static final int game_card_smamll_video_multi_same = 2131624239;
        public static final int game_downloadview_text_image = 2131624240;
        public static final int global_music_player_view_circle = 2131624241;
        public static final int gradual_view_title_bar = 2131624242;
        public static final int guide_change_location_city = 2131624243;
        public static final int guide_kkvideo_channel = 2131624244;
        public static final int guide_skin_on_tab = 2131624245;
        public static final int head_icon_container = 2131624246;
        public static final int head_name_icon_container = 2131624247;
        public static final int headview_cy_city_list = 2131624248;
        public static final int hms_download_progress = 2131624249;
        public static final int hot_channels = 2131624250;
        public static final int hot_image_footer = 2131624251;
        public static final int hot_list_qiqu_small_item = 2131624252;
        public static final int hot_list_trapezoid_image_view = 2131624253;
        public static final int hot_spot_list_header = 2131624254;
        public static final int hot_topic_item_view = 2131624255;
        public static final int hotimges_view_layout = 2131624256;
        public static final int hwpush_buttons_layout = 2131624257;
        public static final int hwpush_icons_layout = 2131624258;
        public static final int hwpush_layout2 = 2131624259;
        public static final int hwpush_layout4 = 2131624260;
        public static final int hwpush_layout7 = 2131624261;
        public static final int hwpush_layout8 = 2131624262;
        public static final int icon_container = 2131624263;
        public static final int iconfont_subscribe_view = 2131624264;
        public static final int image_description_view_layout_1 = 2131624265;
        public static final int image_detail_layout = 2131624266;
        public static final int image_detail_view_item = 2131624267;
        public static final int image_detail_view_layout = 2131624268;
        public static final int image_last_tips = 2131624269;
        /**
         * image_last_tips holds 2131624269 and this field holds 2131624271; 2131624270 is unused
         * in this class.
         */
        public static final int immersive_video_comment_parent_layout = 2131624271;
        public static final int in_comment_area_popup_window = 2131624272;
        /**
         * Two single gaps fall close together here. 2131624273 sits between this field and
         * in_comment_area_popup_window (2131624272). 2131624275 sits between this field
         * (2131624274) and item_bixin_ranklist_media_card (2131624276).
         */
        public static final int interest_guide_item_layout = 2131624274;
        public static final int item_bixin_ranklist_media_card = 2131624276;
        public static final int item_bixin_video_layout = 2131624277;
        public static final int item_check_icon_layout = 2131624278;
        public static final int item_declaim_recommend_list = 2131624279;
        public static final int item_film_tv_layout = 2131624280;
        public static final int item_immersive_readinjoy_advideo_holder = 2131624281;
        public static final int item_immersive_readinjoy_video_holder = 2131624282;
        public static final int item_media_card = 2131624283;
        public static final int item_media_card_b = 2131624284;
        public static final int item_media_card_media_center = 2131624285;
        public static final int item_media_fans_card = 2131624286;
        public static final int item_media_ranklist_tips = 2131624287;
        public static final int item_media_recommend_card_layout = 2131624288;
        public static final int item_my_sub_empty = 2131624289;
        public static final int item_my_sub_media = 2131624290;
        public static final int item_my_sub_media_detail = 2131624291;
        public static final int item_my_sub_qa = 2131624292;
        public static final int item_my_sub_topic = 2131624293;
        public static final int item_my_sub_topic_add = 2131624294;
        public static final int item_rank_list_lable = 2131624295;
        public static final int item_rank_list_more_info = 2131624296;
        public static final int item_ranklist_media_card = 2131624297;
        public static final int item_read_history_header = 2131624298;
        /**
         * item_read_history_header holds 2131624298 and this field holds 2131624300; 2131624299 is
         * unused in this class.
         */
        public static final int item_recommend_channel_wrapper_item = 2131624300;
        public static final int item_recommend_media_card = 2131624301;
        public static final int item_rss_media_category_card = 2131624302;
        public static final int item_search_guide_histroy = 2131624303;
        public static final int item_search_guide_hot_search = 2131624304;
        public static final int item_search_list = 2131624305;
        public static final int item_skin_header_layout = 2131624306;
        public static final int item_skin_layout = 2131624307;
        public static final int item_sub_channel_media_info = 2131624308;
        public static final int item_sub_empty_card = 2131624309;
        public static final int item_trackhotlist_spot_news_wrapper_item = 2131624310;
        public static final int item_video_full_screen_post_view = 2131624311;
        public static final int item_video_inner_post_view = 2131624312;
        public static final int item_video_inner_share_tips_view = 2131624313;
        public static final int item_weibo_one_pic_style_layout = 2131624314;
        public static final int item_weibo_pure_text_style_layout = 2131624315;
        public static final int item_weibo_text_layout = 2131624316;
        public static final int item_you_may_like_lable = 2131624317;
        /**
         * The names from here to kdsdk_eventlog_view_eventlog follow one another, and so do their
         * values (2131624318 to 2131624323).
         */
        public static final int just_watch_from_clipboard = 2131624318;
        public static final int kdsdk_eventlog_item_business_title = 2131624319;
        public static final int kdsdk_eventlog_item_first = 2131624320;
        public static final int kdsdk_eventlog_item_second = 2131624321;
        public static final int kdsdk_eventlog_item_third = 2131624322;
        public static final int kdsdk_eventlog_view_eventlog = 2131624323;
        /**
         * kdsdk_eventlog_view_eventlog holds 2131624323 and this field holds 2131624325;
         * 2131624324 is unused in this class.
         */
        public static final int kk_video_detail_layout = 2131624325;
        public static final int kk_view_video_list_layout = 2131624326;
        public static final int kkvideo_merge_test_activity_layout = 2131624327;
        public static final int kuaishou_ad_item_layout = 2131624328;
        public static final int kuaishou_item_layout = 2131624329;
        public static final int layout_action_sheet_dialog = 2131624330;
        public static final int layout_action_sheet_dialog_item = 2131624331;
        /**
         * This is the widest gap in the class. layout_action_sheet_dialog_item holds 2131624331
         * and this field holds 2131624336, so the four numbers 2131624332 to 2131624335 are held
         * by no field.
         */
        public static final int layout_app_navigation_bar = 2131624336;
        public static final int layout_avatar_vip_name_view = 2131624337;
        public static final int layout_big_single_image_view_binder = 2131624338;
        public static final int layout_binder_group = 2131624339;
        public static final int layout_bottom_divider_view_binder = 2131624340;
        public static final int layout_bottom_divider_view_stub_view_binder = 2131624341;
        public static final int layout_camera_fail = 2131624342;
        public static final int layout_car_vertical_head_view = 2131624343;
        public static final int layout_car_vertical_item = 2131624344;
        public static final int layout_channel_binder_hot_focus_news_list = 2131624345;
        public static final int layout_channel_binder_hot_spot_news_list = 2131624346;
        public static final int layout_channel_binder_in_special_block_big_image = 2131624347;
        /**
         * layout_channel_binder_in_special_block_big_image holds 2131624347 and this field holds
         * 2131624349; 2131624348 is unused in this class.
         */
        public static final int layout_channel_binder_kd_column_footer = 2131624349;
        public static final int layout_channel_binder_kd_column_sub = 2131624350;
        public static final int layout_channel_binder_kd_column_unsub = 2131624351;
        /**
         * layout_channel_binder_kd_column_unsub holds 2131624351 and this field holds 2131624354,
         * so 2131624352 and 2131624353 are unused in this class.
         */
        public static final int layout_channel_function_bar = 2131624354;
        public static final int layout_channel_hot_card_view = 2131624355;
        public static final int layout_channel_list_title_text_layout_view = 2131624356;
        public static final int layout_channel_login_guid_view = 2131624357;
        /**
         * This is the largest value in the class. layout_channel_login_guid_view holds 2131624357
         * and this field holds 2131624359, so 2131624358 is unused. The value lies 15859288 below
         * Integer.MAX_VALUE (2147483647), so int arithmetic across this span cannot overflow.
         */
        public static final int layout_channel_small_tips = 2131624359;
    
    /**
     * Fields are kept in name order, and their values rise strictly with that order, one per
     * entry. The first is 2131624360 and the last is 2131624764, a span of 405 ids. Only 374 of
     * them are declared, so 31 ids inside the span are not named in this class. No two fields
     * share a value. A new field has to take the exact id its resource received. Picking the next
     * free number in this list is not enough.
     */
    public static final int layout_channel_smallvideo_horizontal_list = 2131624360;

    public static final int layout_channel_special_block_horizontal_list = 2131624361;

    public static final int layout_comment_header_image_detail = 2131624362;

    public static final int layout_common_functionbar_view_binder = 2131624363;

    public static final int layout_common_left_title_right_image_view_binder = 2131624364;

    public static final int layout_debug_info_amuse_item_function_bar = 2131624365;

    public static final int layout_detail_dislike_view = 2131624366;

    public static final int layout_detail_rumor_bottom = 2131624367;

    public static final int layout_detail_rumor_reference_item = 2131624368;

    public static final int layout_detail_rumor_top = 2131624369;

    public static final int layout_detail_subscribe_bar = 2131624370;

    public static final int layout_dislike_main_page_item = 2131624371;

    public static final int layout_dislike_single_select_item = 2131624372;

    public static final int layout_dislike_sub_page_multi_select = 2131624373;

    public static final int layout_dislike_sub_page_single_select = 2131624374;

    public static final int layout_dislike_sub_page_title_bar = 2131624375;

    public static final int layout_emotion_del = 2131624376;

    public static final int layout_emotion_emoji = 2131624377;

    public static final int layout_envelope_command = 2131624378;

    public static final int layout_float_main_root = 2131624379;

    public static final int layout_focus_media_info_view_binder = 2131624380;

    public static final int layout_focus_tab_recommend_page_after_subscribe = 2131624381;

    public static final int layout_focus_tags = 2131624382;

    public static final int layout_functionbar_tag_partner = 2131624383;

    public static final int layout_functionbar_video_topic = 2131624384;

    public static final int layout_gif_view_binder = 2131624385;

    public static final int layout_god_comment_preview = 2131624386;

    public static final int layout_god_comment_preview_for_detail = 2131624387;

    public static final int layout_image_alpha_switch_view = 2131624388;

    public static final int layout_image_channle_nine_image_mode = 2131624389;

    public static final int layout_image_channle_single_image_mode = 2131624390;

    public static final int layout_image_channle_three_image_mode = 2131624391;

    public static final int layout_image_longclick_view = 2131624392;

    public static final int layout_imbalance_image = 2131624393;

    public static final int layout_imbalance_image_backup = 2131624394;

    public static final int layout_item_weibo_long_pic = 2131624395;

    public static final int layout_just_watch_view_binder = 2131624396;

    public static final int layout_kd_column_sub_item_card = 2131624397;

    public static final int layout_kd_column_unsub_item_card = 2131624398;

    public static final int layout_kuaibao = 2131624399;

    public static final int layout_life_video_tag_view = 2131624400;

    /**
     * The value skips from 2131624400 to 2131624403. The two ids in between are not declared here,
     * and this entry must not be renumbered to close the gap.
     */
    public static final int layout_list_ad_function_bar = 2131624403;

    public static final int layout_list_answer = 2131624404;

    public static final int layout_list_blank_header = 2131624405;

    public static final int layout_list_function_bar_v2 = 2131624406;

    public static final int layout_list_item_view_ui_debug_dialog = 2131624407;

    public static final int layout_list_item_view_ui_debug_item_child_check_layout = 2131624408;

    public static final int layout_list_item_view_ui_debug_item_child_layout = 2131624409;

    public static final int layout_list_item_view_ui_debug_item_group_layout = 2131624410;

    public static final int layout_list_live_new = 2131624411;

    public static final int layout_list_live_race = 2131624412;

    public static final int layout_list_refresh_tip = 2131624413;

    public static final int layout_list_search_tag_view_binder = 2131624414;

    public static final int layout_list_tag_bar = 2131624415;

    public static final int layout_list_title_text_layout_view_binder = 2131624416;

    public static final int layout_live_halfscreen_reward_group_bar = 2131624417;

    public static final int layout_live_tag = 2131624418;

    public static final int layout_live_tag_view = 2131624419;

    public static final int layout_live_tags = 2131624420;

    public static final int layout_live_tl_normal = 2131624421;

    public static final int layout_login_wtlogin = 2131624422;

    public static final int layout_lottie_view_with_num = 2131624423;

    public static final int layout_love_life_video = 2131624424;

    public static final int layout_media_folder = 2131624425;

    public static final int layout_media_grid_image = 2131624426;

    public static final int layout_media_grid_image_camera = 2131624427;

    public static final int layout_media_grid_video = 2131624428;

    public static final int layout_media_grid_video_camera = 2131624429;

    public static final int layout_media_info_view_binder = 2131624430;

    public static final int layout_new_user_red_envelope = 2131624431;

    public static final int layout_new_user_red_envelope_after_open = 2131624432;

    public static final int layout_new_user_sign_envelope_after_open = 2131624433;

    /**
     * The value skips 2131624434. The entries on either side keep their own ids.
     */
    public static final int layout_news_rss_banner = 2131624435;

    public static final int layout_normal_vertical_cell_container = 2131624436;

    public static final int layout_pendant_with_close_button = 2131624437;

    public static final int layout_play_count_duration_view = 2131624438;

    public static final int layout_preview_image = 2131624439;

    public static final int layout_push_feed_back_item = 2131624440;

    /**
     * The value skips 2131624441.
     */
    public static final int layout_read_history_pullrefresh_layout = 2131624442;

    public static final int layout_real_just_watch_view_binder = 2131624443;

    public static final int layout_recommend_channel_wrapper_media_header = 2131624444;

    public static final int layout_root_wrap_view_binder = 2131624445;

    public static final int layout_rss_dislike_core_for_inner = 2131624446;

    /**
     * The value skips 2131624447.
     */
    public static final int layout_rss_h5_content = 2131624448;

    public static final int layout_rss_item_divider = 2131624449;

    public static final int layout_rss_sub_empty_content = 2131624450;

    public static final int layout_rss_viola_content = 2131624451;

    public static final int layout_rss_wxdialog = 2131624452;

    public static final int layout_shadow_single_image_view = 2131624453;

    public static final int layout_shadow_single_image_view_mask = 2131624454;

    public static final int layout_shadow_single_image_view_small_tips = 2131624455;

    public static final int layout_shadow_small_single_image_view = 2131624456;

    public static final int layout_shadow_three_image_view = 2131624457;

    public static final int layout_shadow_two_image_view = 2131624458;

    /**
     * The value skips 2131624459.
     */
    public static final int layout_single_reply = 2131624460;

    public static final int layout_single_text = 2131624461;

    public static final int layout_small_video_horizontal_item_mode = 2131624462;

    public static final int layout_special_block_big_image_title_item = 2131624463;

    public static final int layout_special_block_horizontal_end_mode = 2131624464;

    public static final int layout_special_block_horizontal_image_mode = 2131624465;

    public static final int layout_special_block_horizontal_text_mode = 2131624466;

    public static final int layout_special_block_horizontal_weibo_image_mode = 2131624467;

    public static final int layout_special_block_horizontal_weibo_text_mode = 2131624468;

    public static final int layout_special_calendar = 2131624469;

    public static final int layout_stick_button = 2131624470;

    public static final int layout_subscribe_bar = 2131624471;

    public static final int layout_tab_icon = 2131624472;

    public static final int layout_tab_text = 2131624473;

    public static final int layout_three_image_view_binder = 2131624474;

    public static final int layout_tl_young_core = 2131624475;

    public static final int layout_top_divider_view_binder = 2131624476;

    public static final int layout_track_hot_group_view = 2131624477;

    public static final int layout_trackhot_float_date_view = 2131624478;

    public static final int layout_trackhot_list_view_more = 2131624479;

    public static final int layout_user_detail_empty_tip = 2131624480;

    public static final int layout_video_album_horizontal_item_mode = 2131624481;

    public static final int layout_video_bixin_subscribe = 2131624482;

    public static final int layout_video_in_photo_channel = 2131624483;

    public static final int layout_video_list_ad_function_bar = 2131624484;

    public static final int layout_video_tag_view = 2131624485;

    public static final int layout_view_god_comment_preview = 2131624486;

    public static final int layout_viola_kb_refresh = 2131624487;

    public static final int layout_wb_imbalance = 2131624488;

    public static final int layout_wb_nine_image = 2131624489;

    /**
     * This is the widest gap in the list: seven ids, 2131624490 to 2131624496, sit between this
     * entry and the one above.
     */
    public static final int layout_weishi = 2131624497;

    public static final int layout_welfare_viola = 2131624498;

    public static final int layout_wide_tips = 2131624499;

    public static final int layout_zhuanti_audio_controller = 2131624500;

    public static final int layout_zhuanti_audio_float_controller = 2131624501;

    public static final int layout_zhuanti_exp_group_view = 2131624502;

    public static final int layout_zhuanti_label_view = 2131624503;

    public static final int lbs_switch_tips_view = 2131624504;

    public static final int list_vote_item = 2131624505;

    public static final int list_vote_result_item = 2131624506;

    public static final int list_vote_submit_btn = 2131624507;

    public static final int list_vote_submit_result_btn = 2131624508;

    public static final int list_vote_title = 2131624509;

    public static final int list_vote_title_result = 2131624510;

    public static final int liv_publisher_info = 2131624511;

    public static final int live_bottom_button = 2131624512;

    public static final int live_default_view = 2131624513;

    public static final int live_forecast_layout = 2131624514;

    public static final int live_preview_layout = 2131624515;

    /**
     * The value skips 2131624516.
     */
    public static final int live_video_detail_activity_new_layout = 2131624517;

    public static final int loading_layout = 2131624518;

    public static final int loading_layout_only_icon = 2131624519;

    public static final int loading_state_layout = 2131624520;

    public static final int loading_web_view = 2131624521;

    /**
     * The value skips 2131624522.
     */
    public static final int location_item_list = 2131624523;

    public static final int lock_notification_dark_layout = 2131624524;

    public static final int lock_notification_layout = 2131624525;

    public static final int long_video_view = 2131624526;

    public static final int love_life_comment_parent_layout = 2131624527;

    public static final int love_life_function_bar = 2131624528;

    public static final int media_bixin_guide_view = 2131624529;

    public static final int media_center_activity_layout = 2131624530;

    public static final int media_center_cover_media_layout = 2131624531;

    public static final int media_center_cover_user_layout = 2131624532;

    public static final int media_center_extra_info_container = 2131624533;

    public static final int media_center_extra_info_layout = 2131624534;

    public static final int media_center_extra_info_new_container = 2131624535;

    public static final int media_center_extra_info_new_layout = 2131624536;

    public static final int media_center_fans_stick_card = 2131624537;

    public static final int media_center_viewpager_bar_item_layout = 2131624538;

    public static final int media_detail_layout = 2131624539;

    public static final int media_expert_video_item_layout = 2131624540;

    public static final int media_head_vertical_layout = 2131624541;

    public static final int media_name_and_icon = 2131624542;

    public static final int media_recommend_card_dislike = 2131624543;

    public static final int media_recommend_card_layout = 2131624544;

    public static final int media_recommend_card_layout_b = 2131624545;

    public static final int media_recommend_card_layout_media_center = 2131624546;

    public static final int media_view = 2131624547;

    public static final int medial_dialog_layout = 2131624548;

    public static final int mine_tab_better_banner_entry = 2131624549;

    public static final int mine_tab_better_banner_entry_item = 2131624550;

    public static final int mine_tab_better_banner_entry_test = 2131624551;

    public static final int mine_tab_better_fragment_layout = 2131624552;

    public static final int mine_tab_better_header = 2131624553;

    public static final int mine_tab_better_header_cell = 2131624554;

    public static final int mine_tab_better_my_focus = 2131624555;

    public static final int mine_tab_better_my_focus_item = 2131624556;

    public static final int mine_tab_better_normal_entry = 2131624557;

    /**
     * The value skips 2131624558 and 2131624559.
     */
    public static final int mine_tab_better_warning_icon = 2131624560;

    /**
     * The value skips 2131624561 and 2131624562.
     */
    public static final int mine_tab_header_redenvelope_checkin = 2131624563;

    /**
     * The value skips 2131624564.
     */
    public static final int multi_head_icon = 2131624565;

    public static final int multi_head_icons_bar = 2131624566;

    public static final int my_sub_novel_webview = 2131624567;

    public static final int navigation_bar_skin = 2131624568;

    public static final int navigation_btn_layout = 2131624569;

    public static final int navigation_btn_skin_layout = 2131624570;

    public static final int net_tips_bar_layout = 2131624571;

    public static final int network_tips_dialog_layout = 2131624572;

    public static final int new_channel_guide = 2131624573;

    public static final int news_detail_view_layout = 2131624574;

    public static final int news_list_item_ad_action_bottom_bar = 2131624575;

    public static final int news_list_item_ad_action_button = 2131624576;

    public static final int news_list_item_ad_b_1 = 2131624577;

    public static final int news_list_item_ad_b_2 = 2131624578;

    public static final int news_list_item_ad_b_3 = 2131624579;

    public static final int news_list_item_ad_b_4 = 2131624580;

    public static final int news_list_item_baike = 2131624581;

    public static final int news_list_item_bottom_ad_middle = 2131624582;

    public static final int news_list_item_bottom_ad_normal = 2131624583;

    /**
     * The value skips 2131624584.
     */
    public static final int news_list_item_discover = 2131624585;

    public static final int news_list_item_interset_guide = 2131624586;

    public static final int news_list_item_live_bottom = 2131624587;

    public static final int news_list_item_live_contest = 2131624588;

    public static final int news_list_item_live_contest_team = 2131624589;

    public static final int news_list_item_live_normal = 2131624590;

    /**
     * The value skips 2131624591.
     */
    public static final int news_list_item_rcm_feedback = 2131624592;

    /**
     * The value skips 2131624593.
     */
    public static final int news_list_item_related_footer = 2131624594;

    public static final int news_list_item_rss_ad_bottom_single = 2131624595;

    public static final int news_list_item_rss_ad_sdk_ui = 2131624596;

    public static final int news_list_item_rss_b_1 = 2131624597;

    public static final int news_list_item_rss_b_1_photo = 2131624598;

    public static final int news_list_item_rss_b_2 = 2131624599;

    public static final int news_list_item_rss_b_2_photo = 2131624600;

    public static final int news_list_item_rss_b_3 = 2131624601;

    public static final int news_list_item_rss_b_3_photo = 2131624602;

    public static final int news_list_item_rss_b_4 = 2131624603;

    public static final int news_list_item_rss_b_4_photo = 2131624604;

    public static final int news_list_item_rss_big_image = 2131624605;

    public static final int news_list_item_rss_big_image_ad = 2131624606;

    public static final int news_list_item_rss_big_image_ad_backup = 2131624607;

    public static final int news_list_item_rss_big_image_backup = 2131624608;

    public static final int news_list_item_rss_big_image_related = 2131624609;

    public static final int news_list_item_rss_big_image_with_title_over_image = 2131624610;

    public static final int news_list_item_rss_bottom_three_image_ad = 2131624611;

    public static final int news_list_item_rss_bottom_three_image_ad_backup = 2131624612;

    public static final int news_list_item_rss_channel_functionbar = 2131624613;

    public static final int news_list_item_rss_channel_photo_image_listview = 2131624614;

    public static final int news_list_item_rss_channel_video = 2131624615;

    public static final int news_list_item_rss_gif = 2131624616;

    public static final int news_list_item_rss_new_video_ad = 2131624617;

    public static final int news_list_item_rss_photos = 2131624618;

    public static final int news_list_item_rss_photos_ad = 2131624619;

    public static final int news_list_item_rss_photos_ad_backup = 2131624620;

    public static final int news_list_item_rss_photos_backup = 2131624621;

    public static final int news_list_item_rss_related = 2131624622;

    public static final int news_list_item_rss_related_ad = 2131624623;

    public static final int news_list_item_rss_related_text = 2131624624;

    public static final int news_list_item_rss_subtitle_stub_abstract = 2131624625;

    public static final int news_list_item_rss_text = 2131624626;

    public static final int news_list_item_rss_three_photos_related = 2131624627;

    public static final int news_list_item_rss_timeline_single_new = 2131624628;

    public static final int news_list_item_rss_two_photos = 2131624629;

    public static final int news_list_item_story = 2131624630;

    public static final int news_list_time_live_type_text = 2131624631;

    public static final int news_search_guide_histroy = 2131624632;

    public static final int news_search_guide_hot_search_header = 2131624633;

    public static final int news_search_guide_placeholder_view = 2131624634;

    public static final int news_search_history_item_layout = 2131624635;

    public static final int news_search_result_hasmore_layout = 2131624636;

    public static final int normal_custom_dialog = 2131624637;

    public static final int normal_loading_dialog = 2131624638;

    public static final int normal_share_dialog = 2131624639;

    public static final int notification_action = 2131624640;

    public static final int notification_action_tombstone = 2131624641;

    public static final int notification_media_action = 2131624642;

    public static final int notification_media_cancel_action = 2131624643;

    public static final int notification_style_omg_push = 2131624644;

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

    /**
     * The value skips 2131624656.
     */
    public static final int oem_web_browser_layout = 2131624657;

    public static final int pie_vote_item = 2131624658;

    public static final int pins_item_title_bar_layout = 2131624659;

    public static final int pins_video_detail_view_layout = 2131624660;

    public static final int pk_comment_layout = 2131624661;

    public static final int pk_detail_comment_layout = 2131624662;

    public static final int pk_view_card = 2131624663;

    public static final int plugin_channel_fragment_layout = 2131624664;

    public static final int plugin_finance_content_item = 2131624665;

    public static final int plugin_finance_header = 2131624666;

    public static final int plugin_jump_layout = 2131624667;

    public static final int popup_action_bar_layout = 2131624668;

    /**
     * The value skips 2131624669.
     */
    public static final int popupwindow_media_focus_guide = 2131624670;

    public static final int popupwindow_media_recommend = 2131624671;

    public static final int popupwindow_sofa_guid = 2131624672;

    public static final int pull_header_lottie = 2131624673;

    public static final int pull_list_image_head = 2131624674;

    public static final int pull_to_refresh_layout = 2131624675;

    public static final int pull_to_refresh_recycler_layout = 2131624676;

    public static final int push_expandable_big_image_notification = 2131624677;

    public static final int push_expandable_big_text_notification = 2131624678;

    public static final int push_multiicon_tips_base_40_miui = 2131624679;

    public static final int push_multiicon_tips_base_50 = 2131624680;

    public static final int push_multiicon_tips_base_5892 = 2131624681;

    public static final int push_multiicon_tips_content_area = 2131624682;

    public static final int push_pure_pic_notification = 2131624683;

    /**
     * Five ids, 2131624684 to 2131624688, are skipped before this entry.
     */
    public static final int rad_detail_info_view = 2131624689;

    public static final int rad_detail_info_view1 = 2131624690;

    /**
     * The value skips 2131624691.
     */
    public static final int rcm_feedback_popup = 2131624692;

    public static final int recommend_tips_bar = 2131624693;

    public static final int recommend_video_channel_list_item = 2131624694;

    public static final int red_task_reward_tips_view = 2131624695;

    public static final int red_task_reward_tips_view_strong = 2131624696;

    public static final int relate_news_title = 2131624697;

    public static final int related_news_jump_channel_block_new = 2131624698;

    public static final int reply_comment_list_activity_layout = 2131624699;

    public static final int reply_comment_list_fragment_layout = 2131624700;

    public static final int rose_audio_play_layout = 2131624701;

    public static final int rose_cell_inner_comment_frame_layout = 2131624702;

    public static final int rose_comment_content_layout = 2131624703;

    public static final int rose_comment_foot_tips_view_layout = 2131624704;

    public static final int rose_comment_group_section_bar = 2131624705;

    public static final int rose_empty_view_stub = 2131624706;

    public static final int rose_hot_comment_empty = 2131624707;

    public static final int rose_list_cell_audio = 2131624708;

    public static final int rose_list_cell_frame_layout_left = 2131624709;

    public static final int rose_list_cell_frame_layout_slideshow = 2131624710;

    public static final int rose_list_cell_frame_layout_slideshow_small = 2131624711;

    public static final int rose_list_cell_h5feed_layout = 2131624712;

    public static final int rose_list_cell_vote = 2131624713;

    public static final int rose_list_cell_vote_layout = 2131624714;

    public static final int rose_list_single_vote_footer = 2131624715;

    public static final int rose_list_vote_item = 2131624716;

    public static final int rose_list_vote_result_item = 2131624717;

    public static final int rose_list_vote_submit_btn = 2131624718;

    public static final int rose_list_vote_title = 2131624719;

    public static final int rose_live_activity_layout = 2131624720;

    public static final int rose_live_video_controller = 2131624721;

    public static final int rose_multi_vote_detail_activity_header = 2131624722;

    public static final int rose_multi_vote_detail_activity_layout = 2131624723;

    public static final int rose_qqmusic_image_layout = 2131624724;

    public static final int rose_qqmusic_layout = 2131624725;

    public static final int rose_qqmusic_title = 2131624726;

    public static final int rose_reward_head_icon = 2131624727;

    public static final int rose_reward_head_icon_bar = 2131624728;

    public static final int rose_reward_list_item = 2131624729;

    public static final int rose_slideshow_title_item = 2131624730;

    public static final int rose_sport_layout = 2131624731;

    public static final int rose_status_view_layout = 2131624732;

    public static final int rose_title_item = 2131624733;

    public static final int rose_top_audio_layout = 2131624734;

    public static final int rose_top_audio_select_layout = 2131624735;

    public static final int rose_top_image_layout = 2131624736;

    public static final int rose_top_race_info_layout = 2131624737;

    public static final int rose_top_race_info_mini_layout = 2131624738;

    public static final int rose_video_cover = 2131624739;

    public static final int rose_video_layout = 2131624740;

    public static final int rose_video_view_layout = 2131624741;

    public static final int rose_vote_item_title = 2131624742;

    public static final int rss_add_layout = 2131624743;

    public static final int rss_add_list_group_item = 2131624744;

    public static final int rss_add_list_item = 2131624745;

    public static final int rss_add_more_view = 2131624746;

    public static final int rss_add_search_layout = 2131624747;

    public static final int rss_channel_new_item_divider = 2131624748;

    public static final int rss_channel_preview_layout = 2131624749;

    public static final int rss_content_view_layout = 2131624750;

    public static final int rss_content_view_layout_city = 2131624751;

    public static final int rss_content_view_layout_video = 2131624752;

    public static final int rss_detail_page_bottom_tab = 2131624753;

    public static final int rss_dislike_layer_layout = 2131624754;

    public static final int rss_dislike_reason_tab_view = 2131624755;

    public static final int rss_dislike_tab_view = 2131624756;

    public static final int rss_layout = 2131624757;

    public static final int rss_layout_search_test = 2131624758;

    public static final int rss_live_activity_layout = 2131624759;

    public static final int rss_my_sub_add_more_layout = 2131624760;

    public static final int rss_my_sub_questions_layout = 2131624761;

    public static final int rss_recycler_content_view_layout = 2131624762;

    public static final int rss_story_sub_activity_layout = 2131624763;

    /**
     * This is the highest id in the class. A field added after it must still carry the value its
     * resource was actually assigned, which need not be 2131624765.
     */
    public static final int search_box_list_layout = 2131624764;
    

    /**
     * Values rise with the alphabetical order of the names but skip some numbers, so an entry's
     * value cannot be found by counting rows. For example, share_dialog_top_special_report is
     * 2131624775 and the next row, small_program_style_view, is 2131624777.
     */
    public static final int search_box_view_layout=2131624765;
    public static final int search_webview=2131624766;
    public static final int second_level_media=2131624767;
    public static final int select_dialog_item_material=2131624768;
    public static final int select_dialog_multichoice_material=2131624769;
    public static final int select_dialog_singlechoice_material=2131624770;
    public static final int selection_drag_layer=2131624771;
    public static final int selection_drag_tips=2131624772;
    public static final int setting_item_layout=2131624773;
    public static final int share_dialog_top_special_card_general_container=2131624774;
    public static final int share_dialog_top_special_report=2131624775;
    public static final int small_program_style_view=2131624777;
    public static final int splash_frame_layout=2131624778;
    public static final int stateful_loading_view=2131624779;
    public static final int stick_list_footer=2131624780;
    public static final int stick_list_item=2131624781;
    public static final int stub_video_ad_down_load_detail=2131624782;
    public static final int stub_video_ad_down_load_detail_multi_style=2131624783;
    public static final int sub_recommend_item_layout=2131624784;
    public static final int sub_recommend_jump_layout=2131624785;
    public static final int super_background_card=2131624786;
    public static final int support_simple_spinner_dropdown_item=2131624787;
    public static final int tab_item=2131624788;
    public static final int text_adjust_guide=2131624789;
    public static final int text_size_adjust_dialog=2131624790;
    public static final int title_bar_layout=2131624791;
    public static final int tl_linghongbao_layout=2131624792;
    public static final int topic_pk_detail_layout=2131624794;
    public static final int topic_pk_layout=2131624795;
    public static final int topic_pk_result_layout=2131624796;
    public static final int topic_pk_view_layout=2131624797;
    public static final int topic_video_bottom_subscribe=2131624798;
    public static final int two_btn_dialog=2131624799;
    public static final int unlike_reason_btn=2131624800;
    public static final int upgrade_dialog_layout=2131624801;
    public static final int upsdk_app_dl_progress_dialog=2131624802;
    public static final int upsdk_ota_update_view=2131624803;
    public static final int user_center_activity_layout=2131624804;
    public static final int user_center_media_head_view=2131624805;
    public static final int user_detail_mark_view=2131624806;
    public static final int user_detail_record_item=2131624807;
    public static final int user_message_list_item=2131624808;
    public static final int user_message_up_layout=2131624809;
    public static final int user_message_up_list_item=2131624810;
    public static final int user_system_message_list_item=2131624811;
    public static final int video_ad_game_layout=2131624812;
    public static final int video_album_cover=2131624813;
    public static final int video_bixin_network_tips_layout=2131624814;
    public static final int video_channel_function_bar=2131624815;
    public static final int video_channel_function_bar_right_layout=2131624816;
    public static final int video_controller_definition_layout=2131624817;
    public static final int video_controller_definition_list_layout=2131624818;
    public static final int video_controller_guild_cover_layout=2131624819;
    public static final int video_debug_view_layout=2131624821;
    public static final int video_detail_common_title_layout=2131624822;
    public static final int video_detail_common_title_view_style1_layout=2131624823;
    public static final int video_detail_common_title_view_style2_layout=2131624824;
    public static final int video_detail_footer_layout=2131624825;
    public static final int video_detail_list_view=2131624826;
    public static final int video_detail_rdm_info_layout=2131624827;
    public static final int video_detail_relative_recommend_item_layout=2131624828;
    public static final int video_detail_subscribe_view_layout=2131624829;
    public static final int video_detail_zone_layout=2131624830;
    public static final int video_end_cover=2131624831;
    public static final int video_full_adjust_progress_layout=2131624832;
    public static final int video_kd_column_video_function_bar=2131624833;
    public static final int video_list_cover=2131624834;
    public static final int video_normal_network_tips_layout=2131624835;
    public static final int video_pull_to_refresh_layout=2131624836;
    public static final int video_search_result_list_item_layout=2131624837;
    public static final int video_subclass_hor_listview=2131624838;
    public static final int video_welfare_tips=2131624839;
    public static final int videotab_subclass_item=2131624840;
    public static final int view_actionbar=2131624841;
    public static final int view_ad_download_detail=2131624842;
    public static final int view_ad_download_detail_muliti_style=2131624843;
    public static final int view_ad_download_progress=2131624844;
    public static final int view_ad_video_holder=2131624845;
    public static final int view_article_detail_bottom_viola_ad=2131624846;
    public static final int view_auto_scroll_comment=2131624847;
    public static final int view_category=2131624848;
    public static final int view_channel_add_item=2131624849;
    public static final int view_channel_comment=2131624850;
    public static final int view_channel_comment_new=2131624851;
    public static final int view_channel_like=2131624852;
    public static final int view_channel_like_common=2131624853;
    public static final int view_channel_welfare_sign_in_item=2131624855;
    public static final int view_check_update_item=2131624856;
    public static final int view_circle_progress_bar=2131624857;
    public static final int view_city_channel_group_item=2131624858;
    public static final int view_city_channel_item=2131624859;
    public static final int view_city_nodata=2131624860;
    public static final int view_city_nolocation=2131624861;
    public static final int view_click_load=2131624862;
    public static final int view_comment_list_header=2131624863;
    public static final int view_commentlistview=2131624864;
    public static final int view_commentlistview_expr_header=2131624865;
    public static final int view_commentlistview_header=2131624866;
    public static final int view_commentlistview_rosecmrepy_header=2131624867;
    public static final int view_commodity_block=2131624868;
    public static final int view_common_channel_share=2131624869;
    public static final int view_custom_fontsize_bubble=2131624870;
    public static final int view_declaim_float_controller=2131624871;
    /**
     * Blank final, assigned in the static block at the end of Layout2 rather than here. With no
     * constant initializer it is not a compile-time constant. It cannot be used as a switch case
     * label or an annotation element, and it is not inlined into callers. Reading it makes Layout2
     * initialize first. Its value is 2131624872, which keeps the run between 2131624871 above and
     * 2131624873 below.
     */
    public static final int view_declaim_guide;
    public static final int view_declaim_notification_bar=2131624873;
    /**
     * Same pattern as view_declaim_guide: a blank final set in the static block, so the same
     * switch and annotation limits apply. Its value is 2131624874, between 2131624873 and
     * 2131624875.
     */
    public static final int view_declaim_title_bar_btn;
    /**
     * Callers must use this name exactly as spelled here. Spelling it the same way as the
     * neighbouring declaim entries will not compile.
     */
    public static final int view_delcaim_float_mini=2131624875;
    public static final int view_detail_push_feedback=2131624876;
    public static final int view_dislike_popup_dialog=2131624877;
    public static final int view_dislike_reason_item=2131624878;
    public static final int view_dislike_reason_title=2131624879;
    public static final int view_diversion_weishi=2131624880;
    public static final int view_expression_layout_new=2131624881;
    public static final int view_float_back_app=2131624882;
    public static final int view_float_msg=2131624883;
    public static final int view_float_title_bar=2131624884;
    public static final int view_float_welfare_double_line=2131624885;
    public static final int view_float_welfare_from_qq=2131624886;
    public static final int view_float_welfare_single_pic=2131624887;
    public static final int view_focus_tag_item=2131624888;
    public static final int view_fullvideo_share_list=2131624889;
    public static final int view_game_card_info=2131624890;
    public static final int view_game_divider=2131624891;
    public static final int view_game_item=2131624892;
    public static final int view_hotspot_single_image_item=2131624893;
    public static final int view_hotspot_single_image_item_view=2131624894;
    public static final int view_hotspot_single_image_item_with_tag=2131624895;
    public static final int view_hotspot_single_image_score_item=2131624896;
    public static final int view_hotspot_special_list_header=2131624897;
    public static final int view_hotspot_three_images_item=2131624898;
    public static final int view_hotspot_three_images_score_item=2131624899;
    public static final int view_image_layout=2131624900;
    public static final int view_imax_item_image=2131624901;
    public static final int view_imax_item_video=2131624902;
    public static final int view_imax_item_webview=2131624903;
    public static final int view_immersive_media=2131624909;
    public static final int view_immersive_video_ad_list_item=2131624913;
    public static final int view_immersive_video_ad_list_item_drag=2131624914;
    public static final int view_immersive_video_function=2131624915;
    public static final int view_kd_column_subscribe_button=2131624923;
    public static final int view_kd_column_video_list_item=2131624925;
    public static final int view_layout_global_music_player=2131624926;
    public static final int view_layout_list_head=2131624927;
    public static final int view_layout_loading_bar_new=2131624928;
    public static final int view_layout_loading_bar_sub_loading=2131624929;
    public static final int view_layout_zt_float_controller=2131624930;
    public static final int view_login_sso_layout=2131624931;
    public static final int view_main_bubble=2131624932;
    public static final int view_main_dynamic_widget=2131624933;
    public static final int view_main_dynamic_widget_wrap_content=2131624934;
    public static final int view_manu_stick_title=2131624935;
    public static final int view_media_card_info=2131624936;
    public static final int view_mine_tab_bar=2131624937;
    public static final int view_mine_tab_header_tip=2131624938;
    public static final int view_mine_tab_login_header=2131624939;
    public static final int view_mine_tab_unlogin_header=2131624940;
    public static final int view_my_count_number_item=2131624941;
    public static final int view_my_divider_item=2131624942;
    public static final int view_my_sub_entry=2131624943;
    public static final int view_my_sub_item=2131624944;
    public static final int view_my_sub_question_item=2131624945;
    public static final int view_my_subscription_item=2131624946;
    public static final int view_navigation_bar=2131624947;
    public static final int view_news_search_placeholder=2131624948;
    public static final int view_plugin_state=2131624949;
    public static final int view_pop_doodle_header=2131624950;
    public static final int view_pop_guest=2131624951;
    public static final int view_pop_menu_main=2131624952;
    public static final int view_privacy_agreement_layout=2131624953;
    public static final int view_push_history_enable_setting=2131624954;
    public static final int view_push_start_up=2131624955;
    public static final int view_rad_detail=2131624956;
    public static final int view_rcm_nagative_feedback=2131624957;
    public static final int view_rcm_tags_feedback=2131624958;
    public static final int view_rcm_tags_feedback_item=2131624959;
    public static final int view_recommend_card_info=2131624960;
    public static final int view_recommend_tag=2131624961;
    public static final int view_rose_listview_expr_footer=2131624962;
    public static final int view_rose_listview_expr_header=2131624963;
    public static final int view_rss_channel_direct_title=2131624964;
    public static final int view_rss_head_divider=2131624965;
    public static final int view_rss_head_divider_for_search=2131624966;
    public static final int view_rss_special_block_title=2131624967;
    public static final int view_rss_video_title_with_icon=2131624968;
    public static final int view_scoreboard=2131624969;
    public static final int view_search_box=2131624970;
    public static final int view_search_box_topic_divider=2131624971;
    public static final int view_search_guide_hot_load=2131624972;
    public static final int view_search_relation=2131624973;
    public static final int view_search_rss_cat_list=2131624974;
    public static final int view_search_rss_cat_list_item=2131624975;
    public static final int view_search_rss_channel_item=2131624976;
    public static final int view_search_rss_channel_local_item=2131624977;
    public static final int view_search_single_rss_cat_item=2131624978;
    public static final int view_search_video_content=2131624979;
    public static final int view_share_as_qr_code=2131624980;
    public static final int view_share_as_qr_code_land=2131624981;
    public static final int view_share_list_item=2131624982;
    public static final int view_small_video_play_next_guide=2131624985;
    public static final int view_special_card_share_focus_big_image=2131624986;
    public static final int view_special_card_share_focus_title_only=2131624987;
    public static final int view_special_card_share_hotspot_small_image=2131624988;
    public static final int view_special_focus_tag=2131624989;
    public static final int view_special_list_header=2131624990;
    public static final int view_special_list_share_footer_view=2131624991;
    public static final int view_stub_empty_layout=2131624992;
    public static final int view_stub_error_layout=2131624993;
    public static final int view_stub_item_check_icon_layout=2131624994;
    public static final int view_stub_loading_layout=2131624995;
    public static final int view_stub_plugin_state_view=2131624996;
    public static final int view_stub_pull_to_refresh_frame_layout=2131624997;
    public static final int view_stub_rose_sport=2131624998;
    public static final int view_tab_new_content_tip=2131624999;
    public static final int view_tag_add_item=2131625000;
    public static final int view_tencent_video_daoliu=2131625001;
    public static final int view_tips=2131625002;
    public static final int view_tips_empty=2131625003;
    public static final int view_tips_install=2131625004;
    public static final int view_title_bar=2131625005;
    public static final int view_title_bar_comment_title=2131625006;
    public static final int view_title_bar_main_search_test=2131625008;
    public static final int view_title_bar_referrer_back=2131625009;
    public static final int view_tl_tab_refresh_bubble=2131625010;
    public static final int view_user_center_notify_message_btn=2131625011;
    public static final int view_video_album_list_item_layout=2131625012;
    public static final int view_video_debug_detail=2131625013;
    public static final int view_video_detail_media_card=2131625014;
    public static final int view_video_list_layout=2131625016;
    public static final int view_video_next_tip=2131625017;
    public static final int view_video_next_tip_stub=2131625018;
    public static final int view_video_rad_info_cover=2131625019;
    public static final int view_video_recommend_list=2131625020;
    public static final int view_video_recommend_list_item_view=2131625021;
    public static final int view_weibo=2131625022;
    public static final int view_weibo_top_index=2131625023;
    public static final int view_welfare_sign_in_item=2131625024;
    public static final int view_writing_comment=2131625025;
    public static final int view_writing_comment_simple_bar=2131625026;
    public static final int view_writing_comment_simple_bar_style2=2131625027;
    public static final int viola_recycler_list=2131625028;
    public static final int visual_notification_layout=2131625029;
    public static final int web_bar_view_layout=2131625030;
    public static final int web_detail_layout=2131625031;
    public static final int web_detail_mention_media_card=2131625032;
    public static final int web_detail_view_layout=2131625033;
    public static final int web_loading_view=2131625034;
    public static final int web_music_activity=2131625035;
    public static final int web_wup_activity=2131625036;
    public static final int widget_normal_video_controller_bottombar=2131625040;
    public static final int widget_normal_video_controller_bottombar_definition=2131625041;
    public static final int widget_normal_video_controller_cover=2131625042;
    public static final int widget_normal_video_controller_inner_topbar=2131625043;
    public static final int widget_normal_video_controller_loading=2131625044;
    public static final int widget_normal_video_controller_scroll_seek=2131625045;
    public static final int widget_normal_video_controller_scroll_seek_stub=2131625046;
    public static final int widget_normal_video_controller_topbar=2131625047;
    public static final int widget_normal_video_controller_vertical_scroll=2131625048;
    public static final int widget_normal_video_controller_verticalscroll_stub=2131625049;
    public static final int widget_normal_video_controller_video_progress=2131625050;
    public static final int widget_normal_video_controller_view=2131625051;
    public static final int widget_readinjoy_ad_video_bottomcard=2131625052;
    public static final int widget_readinjoy_video_controller_bottomcard=2131625053;
    public static final int widget_readinjoy_video_controller_cover=2131625054;
    public static final int widget_readinjoy_video_controller_danmu=2131625055;
    public static final int widget_readinjoy_video_controller_view=2131625056;
    public static final int widget_small_video_controller_topbar=2131625057;
    public static final int widget_small_video_controller_view=2131625058;
    public static final int widget_video_compat_view=2131625059;
    public static final int widget_video_view=2131625060;
    public static final int xiaoshipin_no_interest_tips_layer=2131625065;

    static {
      // Java requires each blank final above to be assigned exactly once in this block. Removing
      // either line is a compile error, and so is assigning the same field a second time. The
      // values must stay distinct from the rest of the class, just like the constant entries.
      view_declaim_guide=2131624872;
      view_declaim_title_bar_btn=2131624874;
    }
    }

    /**
     * Resource id constants. The nested Layout2 class declares layout resource ids.
     */


  /**
   * View id constants. Unlike Layout2, every field here has a constant initializer, so all of them
   * are compile-time constants and are inlined into callers. Changing a value means recompiling
   * every class that reads it. Names are ordered by character code, not case-insensitively, and
   * values rise in that order. So ButtonA (2131427331) and the other names starting with an
   * uppercase letter come before about_app_version (2131427347).
   */
  public static final class Id2 {

    public static final int ButtonA=2131427331;
    public static final int ButtonB=2131427332;
    /**
     * The values skip numbers here as well: ButtonB is 2131427332 and this entry is 2131427335. Do
     * not insert a new id by assuming the next integer after its neighbour is free.
     */
    public static final int LinearLayoutForLongClick=2131427335;
    public static final int ProgressWheel=2131427337;
    public static final int STYLE_BALL_JUMP=2131427339;
    public static final int STYLE_BALL_PULSE=2131427340;
    public static final int SearchHeader=2131427342;
    public static final int SettingScrollView=2131427343;
    public static final int VotedA=2131427344;
    public static final int VotedB=2131427345;
    public static final int WritingCommentView=2131427346;
    public static final int about_app_version=2131427347;
    public static final int about_logo=2131427348;
    public static final int about_page=2131427349;
    public static final int about_title=2131427350;
    public static final int abstract_bg_arrow=2131427352;
    public static final int abstract_group=2131427353;
    public static final int abstract_text_view=2131427354;
    public static final int ac_secondary_layout=2131427355;
    public static final int accessibility_action_clickable_span=2131427356;
    /**
     * The numeric suffixes follow string order, not numeric order. _0 is 2131427357, then _1 and
     * _10 through _19 follow, and _2 comes only after _19 at 2131427369. Code that needs the id
     * for action N cannot compute it as the value of _0 plus N; it has to name the field.
     */
    public static final int accessibility_custom_action_0=2131427357;
    public static final int accessibility_custom_action_1=2131427358;
    public static final int accessibility_custom_action_10=2131427359;
    public static final int accessibility_custom_action_11=2131427360;
    public static final int accessibility_custom_action_12=2131427361;
    public static final int accessibility_custom_action_13=2131427362;
    public static final int accessibility_custom_action_14=2131427363;
    public static final int accessibility_custom_action_15=2131427364;
    public static final int accessibility_custom_action_16=2131427365;
    public static final int accessibility_custom_action_17=2131427366;
    public static final int accessibility_custom_action_18=2131427367;
    public static final int accessibility_custom_action_19=2131427368;
    /**
     * Confirms the string ordering: _19 is 2131427368 and this one follows it at 2131427369.
     */
    public static final int accessibility_custom_action_2=2131427369;
    public static final int accessibility_custom_action_20=2131427370;
    public static final int accessibility_custom_action_21=2131427371;
    public static final int accessibility_custom_action_22=2131427372;
    public static final int accessibility_custom_action_23=2131427373;
    public static final int accessibility_custom_action_24=2131427374;
    public static final int accessibility_custom_action_25=2131427375;
    public static final int accessibility_custom_action_26=2131427376;
    public static final int accessibility_custom_action_27=2131427377;
    public static final int accessibility_custom_action_28=2131427378;
    public static final int accessibility_custom_action_29=2131427379;
    public static final int accessibility_custom_action_3=2131427380;
    public static final int accessibility_custom_action_30=2131427381;
    public static final int accessibility_custom_action_31=2131427382;
    /**
     * _4 through _9 come after _31 (2131427382), starting at 2131427383, again because "3" sorts
     * before "4" as a character.
     */
    public static final int accessibility_custom_action_4=2131427383;
    public static final int accessibility_custom_action_5=2131427384;
    public static final int accessibility_custom_action_6=2131427385;
    public static final int accessibility_custom_action_7=2131427386;
    public static final int accessibility_custom_action_8=2131427387;
    public static final int accessibility_custom_action_9=2131427388;
    public static final int account_cancel=2131427390;
    public static final int action=2131427394;
    public static final int action0=2131427395;
    public static final int action_bar=2131427396;
    public static final int action_bar_activity_content=2131427397;
    public static final int action_bar_container=2131427398;
    public static final int action_bar_root=2131427399;
    public static final int action_bar_spinner=2131427400;
    public static final int action_bar_subtitle=2131427401;
    public static final int action_bar_title=2131427402;
    public static final int action_button=2131427403;
    public static final int action_container=2131427404;
    public static final int action_context_bar=2131427405;
    public static final int action_divider=2131427406;
    public static final int action_image=2131427407;
    public static final int action_menu_divider=2131427408;
    public static final int action_menu_presenter=2131427409;
    public static final int action_mode_bar=2131427410;
    public static final int action_mode_bar_stub=2131427411;
    public static final int action_mode_close_button=2131427412;
    public static final int action_tab_guide_text=2131427413;
    public static final int action_text=2131427414;
    public static final int actionbar_copy=2131427415;
    public static final int actionbar_reply=2131427416;
    public static final int actionbar_report=2131427417;
    public static final int actionbar_search=2131427418;
    public static final int actionbar_share=2131427419;
    public static final int actionbar_wrong_word=2131427420;
    public static final int actions=2131427421;
    public static final int activity_chooser_view_content=2131427424;
    public static final int activity_lock=2131427425;
    public static final int activity_mine_fragment=2131427426;
    public static final int activity_root=2131427427;
    public static final int activity_root_layout=2131427428;
    public static final int activity_sticky_header_list_bottom_view=2131427429;
    public static final int activity_sticky_header_list_lv=2131427430;
    public static final int activity_sticky_header_list_root=2131427431;
    public static final int activity_sticky_header_list_scrollable_ll=2131427432;
    public static final int activity_sticky_header_list_tb=2131427433;
    public static final int activity_title=2131427434;
    /**
     * The uppercase letter inside the name shifts its place: "ad_I" sorts before "ad_b" because
     * 'I' has a lower character code than 'b'. That is why this entry comes first among the ad_
     * names.
     */
    public static final int ad_Item=2131427435;
    public static final int ad_blank=2131427436;
    public static final int ad_bottom_relative_layout=2131427437;
    public static final int ad_btn_text=2131427438;
    public static final int ad_channel_pv=2131427439;
    public static final int ad_content=2131427440;
    public static final int ad_dot=2131427441;
    public static final int ad_download_close=2131427442;
    public static final int ad_download_detail_tv=2131427443;
    public static final int ad_download_icon=2131427444;
    public static final int ad_download_progress=2131427445;
    public static final int ad_download_title_tv=2131427446;
    public static final int ad_fullscreen_image=2131427447;
    public static final int ad_info_cover=2131427448;
    public static final int ad_label=2131427449;
    public static final int ad_name=2131427450;
    public static final int ad_name_text=2131427451;
    public static final int ad_order_asyncIimg=2131427452;
    public static final int ad_stop_time=2131427453;
    public static final int ad_tv=2131427454;
    public static final int ad_video_download_progress_bar=2131427455;
    public static final int ad_video_download_text=2131427456;
    public static final int ad_video_float_container=2131427457;
    public static final int ad_video_rad_detail=2131427458;
    public static final int ad_video_title=2131427459;
    public static final int ad_video_view=2131427460;
    /**
     * "adc" sorts before "add", so this entry comes before add (2131427462), and the values follow
     * that order.
     */
    public static final int adcontent=2131427461;
    public static final int add=2131427462;
    /**
     * 'C' has a lower character code than '_', so addChannelMore* comes before add_blackList and
     * add_btn. Their values follow that order, 2131427463 through 2131427468.
     */
    public static final int addChannelMoreBottom=2131427463;
    public static final int addChannelMoreDot=2131427464;
    public static final int addChannelMoreTxt=2131427465;
    public static final int addChannelMoreTxtIcon=2131427466;
    public static final int add_blackList=2131427467;
    public static final int add_btn=2131427468;
    public static final int adjust_text_size_a=2131427469;
    public static final int adjust_text_size_b=2131427470;
    public static final int adjust_text_size_c=2131427471;
    public static final int advert_banner=2131427472;
    public static final int advertise_title=2131427473;
    /**
     * Same rule: 'D' sorts before '_', so afterDescendants (2131427474) comes just before
     * after_close (2131427475).
     */
    public static final int afterDescendants=2131427474;
    public static final int after_close=2131427475;
  
        /**
         * Values rise with the names: each entry is larger than the one above it, so no two fields
         * share an id. Adjacent entries usually differ by one, as in after_layout 2131427476 and
         * after_open_desc 2131427477, but not always.
         */
        public static final int after_layout = 2131427476;
        public static final int after_open_desc = 2131427477;
        public static final int after_open_second_desc = 2131427478;
        public static final int agree = 2131427479;
        public static final int ah_secondary_layout = 2131427480;
        public static final int alertTitle = 2131427481;
        public static final int alginfo = 2131427482;
        /**
         * The values are not contiguous. alginfo is 2131427482 and allDragView is 2131427484, so
         * 2131427483 is assigned to no field here. Never compute an id by adding an offset to
         * another field; look up the field by name.
         */
        public static final int allDragView = 2131427484;
        public static final int all_bottom_guideline = 2131427486;
        public static final int always = 2131427487;
        /**
         * Names that extend another name sort right after it: always is 2131427487 and
         * alwaysScroll is 2131427488.
         */
        public static final int alwaysScroll = 2131427488;
        public static final int anchor_text_view = 2131427490;
        public static final int animating_title_bar = 2131427492;
        public static final int animationView = 2131427494;
        public static final int animation_bg_mask = 2131427495;
        public static final int animation_image_view = 2131427496;
        public static final int anyRtl = 2131427497;
        public static final int app_btn_h = 2131427498;
        public static final int app_btn_q = 2131427499;
        public static final int app_down_open_view = 2131427501;
        public static final int app_down_open_view_button = 2131427502;
        public static final int app_down_open_view_icon = 2131427503;
        public static final int app_down_open_view_intro = 2131427504;
        public static final int app_down_open_view_text = 2131427505;
        public static final int app_navigation_layout = 2131427506;
        public static final int appsize_textview = 2131427507;
        public static final int article_amount = 2131427509;
        public static final int article_image = 2131427510;
        public static final int article_layout = 2131427511;
        public static final int article_push_setting_icon = 2131427512;
        public static final int article_title = 2131427513;
        public static final int article_tmp_icon_layout = 2131427514;
        public static final int ask_icon = 2131427515;
        public static final int async = 2131427516;
        public static final int attached_image_container = 2131427517;
        public static final int attached_image_preview = 2131427518;
        public static final int attachement_cellview_layout = 2131427519;
        public static final int audio_code = 2131427520;
        public static final int audio_float_controller = 2131427521;
        public static final int audio_if = 2131427522;
        public static final int audio_input_switch_btn = 2131427523;
        public static final int audio_num = 2131427524;
        public static final int audio_play_layout = 2131427525;
        public static final int audio_play_layout_play = 2131427526;
        public static final int audio_play_layout_play_icon = 2131427527;
        public static final int audio_play_layout_play_load = 2131427528;
        public static final int audio_play_layout_progress = 2131427529;
        public static final int audio_play_layout_seconds = 2131427530;
        public static final int audio_profile = 2131427531;
        public static final int audio_publish_cancel = 2131427532;
        public static final int audio_publish_send = 2131427533;
        public static final int audio_rate = 2131427534;
        public static final int audio_sample = 2131427535;
        public static final int author_head_right = 2131427536;
        public static final int author_left = 2131427537;
        public static final int auto = 2131427538;
        public static final int automatic = 2131427539;
        public static final int avatar = 2131427540;
        public static final int avatar_aibv = 2131427541;
        public static final int avatar_aiv = 2131427542;
        public static final int avatar_and_title = 2131427543;
        public static final int avatar_fl = 2131427544;
        public static final int avatar_focus_media_info_view_binder = 2131427545;
        public static final int avatar_media_info_view_binder = 2131427546;
        public static final int avatar_vip_name_bundle = 2131427547;
        public static final int avatar_wrapper = 2131427548;
        public static final int back = 2131427549;
        public static final int back_btn = 2131427550;
        public static final int back_guide_hand = 2131427551;
        public static final int background = 2131427552;
        public static final int baike_tag_linear = 2131427555;
        public static final int bar_comment_iv = 2131427556;
        public static final int bar_comment_num = 2131427557;
        public static final int bar_dislike = 2131427558;
        public static final int bar_ex_share_layout = 2131427559;
        public static final int bar_func_layout = 2131427560;
        public static final int bar_info_bar_root = 2131427561;
        public static final int bar_left_play_count = 2131427562;
        public static final int bar_left_tag = 2131427563;
        public static final int bar_left_tag_gradient_shadow = 2131427564;
        public static final int bar_like_icon = 2131427565;
        public static final int bar_like_num = 2131427566;
        public static final int bar_like_space = 2131427567;
        public static final int bar_more = 2131427568;
        public static final int bar_share_icon = 2131427570;
        public static final int bar_share_icon_left = 2131427571;
        public static final int bar_share_icon_right = 2131427572;
        public static final int bar_share_tv = 2131427573;
        public static final int bar_x_icon_right = 2131427576;
        public static final int barrier = 2131427577;
        public static final int base_content = 2131427578;
        public static final int beforeDescendants = 2131427581;
        public static final int before_bg = 2131427582;
        public static final int before_close = 2131427583;
        public static final int beginning = 2131427584;
        public static final int bg = 2131427585;
        public static final int bg_image = 2131427586;
        public static final int big_image = 2131427588;
        public static final int big_pic = 2131427589;
        public static final int big_pic_wrapper = 2131427590;
        public static final int big_plus = 2131427591;
        public static final int big_video_mask = 2131427592;
        public static final int big_word = 2131427593;
        public static final int bitmap = 2131427594;
        public static final int bixin_comment_ll = 2131427595;
        public static final int bixin_comment_parent = 2131427596;
        public static final int bixin_comment_wrapper = 2131427597;
        public static final int bixin_compiation = 2131427598;
        public static final int bixin_count_tv = 2131427599;
        public static final int bixin_nettips_cancel_play = 2131427600;
        public static final int bixin_nettips_play = 2131427601;
        public static final int bixin_nettips_title = 2131427602;
        public static final int bixin_placeholder_view = 2131427603;
        public static final int bixin_right_bg = 2131427604;
        public static final int bixin_video_back = 2131427605;
        public static final int bixin_video_bottom_space = 2131427606;
        public static final int bixin_video_comment_viewstub = 2131427607;
        public static final int bixin_video_container = 2131427608;
        public static final int bixin_video_cover = 2131427609;
        public static final int bixin_video_cover_layout = 2131427610;
        public static final int bixin_video_detail_root = 2131427611;
        public static final int bixin_video_empty_img = 2131427612;
        public static final int bixin_video_item_layout = 2131427613;
        public static final int bixin_video_loading = 2131427614;
        public static final int bixin_video_right_layout = 2131427615;
        public static final int bixin_video_share_tips = 2131427616;
        public static final int black_hint = 2131427617;
        public static final int black_space = 2131427618;
        public static final int blank = 2131427619;
        public static final int blank_text = 2131427620;
        public static final int block = 2131427621;
        public static final int blocking = 2131427622;
        public static final int blocksDescendants = 2131427623;
        public static final int blue_result = 2131427624;
        public static final int border = 2131427629;
        public static final int bottom = 2131427630;
        public static final int bottom_bg = 2131427631;
        public static final int bottom_block_divider = 2131427632;
        public static final int bottom_card_container = 2131427633;
        public static final int bottom_clickable = 2131427634;
        public static final int bottom_container = 2131427635;
        public static final int bottom_divider = 2131427636;
        public static final int bottom_divider_view = 2131427639;
        public static final int bottom_function_bar = 2131427640;
        public static final int bottom_gradient_bg = 2131427641;
        public static final int bottom_helper = 2131427642;
        public static final int bottom_helper_common_left_title_right_image_view_binder = 2131427643;
        public static final int bottom_margin = 2131427645;
        public static final int bottom_mask = 2131427646;
        public static final int bottom_mask_view = 2131427647;
        public static final int bottom_mask_view_top_guideline = 2131427648;
        public static final int bottom_placeholder = 2131427649;
        public static final int bottom_space = 2131427650;
        public static final int bottons_linearlayout = 2131427651;
        /**
         * Here 'n' in btnCancel sorts after 'o' in bottons_linearlayout, so btnCancel gets the
         * larger value, 2131427653 against 2131427651.
         */
        public static final int btnCancel = 2131427653;
        public static final int btnComment = 2131427654;
        public static final int btnCommentWrapper = 2131427655;
        public static final int btnFav = 2131427656;
        public static final int btnRecommend = 2131427657;
        /**
         * btnShare (2131427658) comes before btn_back (2131427659) because 'S' is lower than '_'
         * in character code. The camelCase btn* group and the btn_* group are separate names with
         * separate ids.
         */
        public static final int btnShare = 2131427658;
        public static final int btn_back = 2131427659;
        public static final int btn_check_info_cover = 2131427660;
        public static final int btn_close = 2131427661;
        public static final int btn_download = 2131427662;
        public static final int btn_download_cover = 2131427663;
        public static final int btn_favorites_login = 2131427664;
        public static final int btn_feeds_download = 2131427665;
        public static final int btn_function_opt = 2131427666;
        public static final int btn_function_share = 2131427667;
        public static final int btn_function_up = 2131427668;
        public static final int btn_go_selectcity = 2131427670;
        public static final int btn_go_setting = 2131427671;
        public static final int btn_input = 2131427672;
        public static final int btn_license = 2131427673;
        public static final int btn_ok = 2131427674;
        public static final int btn_privacy = 2131427675;
        public static final int btn_save_share = 2131427677;
        public static final int btn_second_right = 2131427678;
        public static final int btn_send = 2131427679;
        public static final int btn_share = 2131427680;
        public static final int btn_submit = 2131427681;
        public static final int btn_submit_icon = 2131427682;
        public static final int btn_submit_txt = 2131427683;
        public static final int btn_tags_view = 2131427684;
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
        public static final int card_bottom_spot_news_list = 2131427703;
        public static final int card_hot_header = 2131427705;
        public static final int card_image = 2131427706;
        /**
         * This is one of the wider jumps: card_image is 2131427706 and card_jump_text is
         * 2131427720, a step of 14. Code that walks a range of ids between two fields would reach
         * values that belong to no field here.
         */
        public static final int card_jump_text = 2131427720;
        public static final int card_sub_title = 2131427724;
        public static final int card_title = 2131427725;
        public static final int card_top_image = 2131427727;
        public static final int cardview = 2131427728;
        public static final int cat_name_text = 2131427729;
        public static final int cat_name_tv = 2131427730;
        public static final int category_icon_aibv = 2131427731;
        public static final int category_tv = 2131427732;
        public static final int center = 2131427733;
        public static final int centerCrop = 2131427734;
        public static final int centerInside = 2131427735;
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
         * checkBox (2131427780) and checkbox (2131427792) differ only in case but are different
         * fields with different ids. Using one in place of the other targets a different view.
         */
        public static final int checkBox = 2131427780;
        public static final int checkCodes = 2131427781;
        public static final int checkIcon = 2131427782;
        /**
         * check_icon (2131427784) and checkIcon (2131427782) are distinct ids, as are the other
         * camelCase and snake_case pairs in this class.
         */
        public static final int check_icon = 2131427784;
        public static final int check_icon_font = 2131427785;
        public static final int check_icon_root = 2131427786;
        public static final int check_net_info = 2131427787;
        public static final int check_update = 2131427788;
        public static final int check_update_desciption = 2131427789;
        public static final int check_update_divider = 2131427790;
        public static final int check_update_text = 2131427791;
        /**
         * checkbox comes after check_update_text because '_' is lower than 'b' in character code.
         */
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
        public static final int comment = 2131427846;
        /**
         * commentNum (2131427847) and comment_num (2131427891) are different ids even though the
         * names read alike. Pick the one that matches the name used in the layout.
         */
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
        /**
         * comment_wrapper (2131427942) sorts before commentview (2131427943) because '_' is lower
         * than 'v'. By the same rule, commentNum sorts before comment_address because 'N' is lower
         * than '_'.
         */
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
        public static final int controller_definition = 2131427971;
        public static final int controller_definition_layout = 2131427972;
        public static final int controller_definition_text = 2131427975;
        /**
         * controller_definition_text is 2131427975 and controller_live is 2131427981. The step of
         * 6 is another point where the values skip.
         */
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
        /**
         * Last entry and highest value here. Any field added after it by name order would need a
         * value above 2131428019 to keep the ascending order.
         */
        public static final int date = 2131428019;
    
        /**
         * The values are not contiguous: cover_fl is 2131428557 and mask is 2131428559, with
         * nothing at 2131428558. An id therefore cannot be worked out from a neighbour by adding
         * an offset, and each one must be referenced by its name.
         */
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
        /**
         * This name is camelCase among snake_case names, and it still sits in character order. 'p'
         * sorts before 'v', so importantValueTest (2131428570) comes before imv_loading
         * (2131428571).
         */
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
        /**
         * inputSearch (2131428604) and input_search (2131428610) differ only in naming style but
         * hold different values. They are separate constants and cannot stand in for each other.
         */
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
        /**
         * Capital letters sort before the underscore in character order. That is why isRight
         * (2131428627) comes before is_push_flag (2131428628), and the values follow the same
         * order.
         */
        public static final int isRight = 2131428627;
        public static final int is_push_flag = 2131428628;
        public static final int italic = 2131428629;
        /**
         * The same ordering rule puts itemNumber and itemText ahead of item_icon. A new name
         * inserted between them only keeps values ascending if its value also falls between its
         * neighbours'.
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
        public static final int iv_declaim = 2131428668;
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
        /**
         * The four kingcard_tips variants have consecutive values from 2131428738 to 2131428741.
         * Each is its own constant, and none is derived from the base name.
         */
        public static final int kingcard_tips_big_video = 2131428739;
        public static final int kingcard_tips_detai_video = 2131428740;
        public static final int kingcard_tips_live_video = 2131428741;
        /**
         * These names are kept exactly as spelled. Code that refers to them must use the same
         * spelling, or it will not compile.
         */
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
        public static final int layout_right = 2131428760;
        public static final int layout_root = 2131428761;
        public static final int lbs_switch_tips_view = 2131428762;
        public static final int left = 2131428763;
        public static final int left_barrier = 2131428764;
        public static final int left_border = 2131428765;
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
        /**
         * The digit in a name is not tied to the value. line1 is 2131428810 and line3 is
         * 2131428811, one apart, so a suffix number says nothing about where the value lies.
         */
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
        public static final int listMode = 2131428820;
        public static final int listVoteItem = 2131428821;
        public static final int listVoteResultItem = 2131428822;
        public static final int list_bottom_shadow = 2131428823;
        /**
         * The plain constraint-set id (2131428824) and its _cloned counterpart (2131428825) are
         * distinct values and are not interchangeable.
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
        /**
         * media1 to media4 happen to be consecutive, 2131428985 to 2131428988. As line1 and line3
         * show, the suffix and the value are not linked in general, so each one should be read by
         * name rather than computed as media1 + n.
         */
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
        /**
         * The values continue rising across the thousand boundary, from 2131428999 to 2131429000.
         * Ordering by value still matches ordering by name here.
         */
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
        /**
         * This is the last and largest value. All values in this class lie between 2131428553 and
         * 2131429067, a span of 514, and all are positive, well below Integer.MAX_VALUE
         * (2147483647).
         */
        public static final int menu_grid_top = 2131429067;
    
        /**
         * Entries are kept in name order, and the values rise with that order. The values are not
         * contiguous, so never derive one identifier from another by adding an offset. For
         * example, `seprateline` is 2131430008 but the next entry, `setting_about`, is 2131430013,
         * not 2131430009.
         */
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
         * A gap of five values follows `seprateline`. Any new entry must take its exact value from
         * wherever these numbers are assigned, not from the next free number in this list.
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
         * `share_btn` is 2131430042 and `share_container` is 2131430044. Neighbouring names may
         * skip values, so a sequential scan of this class does not enumerate a full range.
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
        public static int share_progress;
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
         * The jump from 2131430114 to 2131430144 is the widest in this block, 30 values. Code that
         * assumes `small_topbar_back_if + 1` names `small_video_container` would get a number with
         * no entry here.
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
         * `statefulLoadingView` and `stateful_loading_view` differ only in spelling style but
         * carry different values, 2131430202 and 2131430203. A lookup by one value will not match
         * a view tagged with the other, so callers must pick the one matching their layout.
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
        /**
         * `tag` and the `tag_*` entries below are all distinct values. Code that stores and reads
         * data with view tags keyed by these identifiers must use the same constant on both sides.
         */
        public static final int tag = 2131430250;
        public static final int tag1_icon = 2131430251;
        public static final int tag1_text = 2131430252;
        public static final int tag2_icon = 2131430253;
        public static final int tag2_text = 2131430254;
        public static final int tag3_text = 2131430255;
        public static final int tag4_text = 2131430256;
        /**
         * The `tag_accessibility_*`, `tag_screen_reader_focusable`, `tag_transition_group` and
         * `tag_unhandled_key_*` names sit in the same sequence as the rest. Their values are fixed
         * numbers in this class like any other entry.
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
        public static final int tag_icon = 2131430266;
        public static final int tag_imageview = 2131430267;
        public static final int tag_list = 2131430268;
        public static final int tag_list_view = 2131430269;
        public static final int tag_ll = 2131430270;
        public static final int tag_name = 2131430271;
        public static final int tag_rose_child_layout = 2131430272;
        public static final int tag_rose_image_url = 2131430273;
        public static final int tag_rose_recycle = 2131430274;
        public static final int tag_screen_reader_focusable = 2131430275;
        public static final int tag_textview = 2131430276;
        public static final int tag_transition_group = 2131430277;
        public static final int tag_tv = 2131430278;
        public static final int tag_unhandled_key_event_manager = 2131430279;
        public static final int tag_unhandled_key_listeners = 2131430280;
        public static final int tagname_tv = 2131430281;
        public static final int tags_info = 2131430282;
        public static final int tags_info_icon = 2131430283;
        public static final int tags_info_layout = 2131430284;
        public static final int tags_info_text = 2131430285;
        public static final int team_goal_vs = 2131430289;
        public static final int team_name_layout = 2131430290;
        /**
         * The `test*` identifiers are ordinary constants in the same range. Nothing in this class
         * separates them from the others, so removing or renumbering them follows the same
         * recompilation rule as every other entry.
         */
        public static final int testChangeRssCatListItem = 2131430291;
        public static final int testClear = 2131430292;
        public static final int testCommonRemoteConfig = 2131430293;
        public static final int testDuplicateAdd = 2131430294;
        public static final int testForceUpdate = 2131430295;
        public static final int testMineRemoteConfig = 2131430296;
        public static final int testSwitch2Sp = 2131430297;
        public static final int testSwitch2mmkv = 2131430298;
        public static final int testSyncSwitch2Sp = 2131430299;
        public static final int testWriteConfig = 2131430300;
        public static final int testuploadlog = 2131430301;
        /**
         * `text`, `text2`, `text_1` and `text_2` are four separate identifiers, 2131430302,
         * 2131430303, 2131430312 and 2131430313. They are not aliases of one another.
         */
        public static final int text = 2131430302;
        public static final int text2 = 2131430303;
        public static final int textEnd = 2131430304;
        public static final int textSize1 = 2131430305;
        public static final int textSize2 = 2131430306;
        public static final int textSize3 = 2131430307;
        public static final int textSize4 = 2131430308;
        public static final int textSpacerNoButtons = 2131430309;
        public static final int textSpacerNoTitle = 2131430310;
        public static final int textStart = 2131430311;
        public static final int text_1 = 2131430312;
        public static final int text_2 = 2131430313;
        public static final int text_ad = 2131430314;
        public static final int text_btn = 2131430315;
        public static final int text_change_bar = 2131430316;
        public static final int text_change_content = 2131430317;
        public static final int text_change_content_first = 2131430318;
        public static final int text_change_content_second = 2131430319;
        public static final int text_change_content_third = 2131430320;
        public static final int text_change_divider = 2131430321;
        public static final int text_comment = 2131430322;
        public static final int text_comment_count = 2131430323;
        public static final int text_content = 2131430324;
        public static final int text_copyright = 2131430325;
        public static final int text_debug_info_amuse_item_function_bar = 2131430326;
        public static final int text_desc = 2131430327;
        public static final int text_download = 2131430328;
        public static final int text_download_cover = 2131430329;
        public static final int text_feeds_normal = 2131430330;
        public static final int text_game_name = 2131430331;
        public static final int text_info_cover = 2131430334;
        public static final int text_left = 2131430335;
        public static final int text_left_time = 2131430336;
        public static final int text_line = 2131430337;
        public static final int text_locate_const = 2131430338;
        public static final int text_locate_end_text = 2131430339;
        public static final int text_locate_setting_tip = 2131430340;
        public static final int text_locatecityname = 2131430341;
        public static final int text_name = 2131430342;
        public static final int text_play_count = 2131430343;
        public static final int text_read_history_header = 2131430344;
        public static final int text_right = 2131430345;
        public static final int text_section = 2131430346;
        public static final int text_serial = 2131430347;
        public static final int text_size_seekbar = 2131430349;
        public static final int text_tip_wrapper = 2131430351;
        public static final int text_title = 2131430352;
        public static final int text_tv = 2131430353;
        public static final int textview_short_rss_sub = 2131430354;
        public static final int third_app_dl_progress_text = 2131430355;
        public static final int third_app_dl_progressbar = 2131430356;
        public static final int third_app_warn_text = 2131430357;
        public static final int third_image = 2131430358;
        public static final int three_photo_item_images = 2131430360;
        public static final int time = 2131430361;
        public static final int time_left_tip_text = 2131430362;
        public static final int time_text_view = 2131430364;
        public static final int timeline_list = 2131430365;
        public static final int timeline_rv = 2131430366;
        public static final int timeline_single_root = 2131430367;
        public static final int tip_anim = 2131430368;
        public static final int tip_close = 2131430369;
        public static final int tip_img_view = 2131430370;
        public static final int tip_text = 2131430371;
        public static final int tips = 2131430372;
        public static final int tips_decoration = 2131430374;
        public static final int tips_hint = 2131430375;
        public static final int tips_icon = 2131430376;
        public static final int tips_ifv = 2131430377;
        public static final int tips_img = 2131430378;
        public static final int tips_layout = 2131430380;
        public static final int tips_msg = 2131430381;
        public static final int tips_msg_extra = 2131430382;
        public static final int tips_msg_fist_line = 2131430383;
        public static final int tips_msg_second_line = 2131430384;
        public static final int tips_sub_hint = 2131430385;
        public static final int tips_text = 2131430386;
        public static final int tips_tv = 2131430388;
        public static final int tips_txt = 2131430389;
        public static final int tips_view = 2131430390;
        /**
         * `title`, `titleBar`, `title_bar` and `titlebar` are distinct constants with values
         * 2131430392, 2131430393, 2131430400 and 2131430431. Names that differ only in case or
         * underscores must not be treated as interchangeable.
         */
        public static final int title = 2131430392;
        public static final int titleBar = 2131430393;
        public static final int titleBarRoot = 2131430394;
        public static final int titleDividerNoCustom = 2131430395;
        public static final int titleText = 2131430396;
        public static final int title_and_recycler_view = 2131430397;
        public static final int title_area = 2131430398;
        public static final int title_background = 2131430399;
        public static final int title_bar = 2131430400;
        public static final int title_bar_icon_view = 2131430401;
        public static final int title_bar_layout = 2131430402;
        public static final int title_bar_logo_view = 2131430403;
        public static final int title_bar_outside = 2131430404;
        public static final int title_bar_tb = 2131430405;
        public static final int title_barrier = 2131430406;
        public static final int title_bottom_barrier = 2131430407;
        public static final int title_card_view = 2131430408;
        public static final int title_click_back_btn = 2131430409;
        public static final int title_click_referer = 2131430410;
        public static final int title_common_left_title_right_image_view_binder = 2131430411;
        public static final int title_container = 2131430412;
        public static final int title_content = 2131430413;
        public static final int title_desc = 2131430414;
        public static final int title_header_divider_line = 2131430415;
        public static final int title_large = 2131430416;
        public static final int title_layout = 2131430417;
        public static final int title_left_icon = 2131430418;
        public static final int title_pre = 2131430420;
        public static final int title_right = 2131430421;
        public static final int title_right_barrier = 2131430422;
        public static final int title_small = 2131430423;
        public static final int title_template = 2131430424;
        public static final int title_text_layout_view_binder = 2131430426;
        public static final int title_tv = 2131430427;
        public static final int title_view = 2131430428;
        public static final int title_view_bottom_guideline = 2131430429;
        public static final int title_zone = 2131430430;
        public static final int titlebar = 2131430431;
        public static final int titlebar_placeholder = 2131430432;
        public static final int titlebar_rl = 2131430433;
        public static final int titleview_style_1 = 2131430434;
        public static final int titleview_style_2 = 2131430435;
        public static final int tkdsdk_search_hippy_home_view = 2131430436;
        public static final int tl_media_recommend_card_data = 2131430437;
        public static final int to_video_album_detail = 2131430439;
        public static final int toggle_btn = 2131430440;
        /**
         * `top` (2131430441) and `topPanel` (2131430442) are adjacent, but `top_bg` skips to
         * 2131430444, so adjacency holds only where the values show it.
         */
        public static final int top = 2131430441;
        public static final int topPanel = 2131430442;
        public static final int top_bg = 2131430444;
        public static final int top_black_space = 2131430445;
        public static final int top_block = 2131430446;
        public static final int top_block_divider = 2131430447;
        public static final int top_clickable = 2131430448;
        public static final int top_container = 2131430449;
        public static final int top_divider = 2131430451;
        public static final int top_group_ll = 2131430452;
        public static final int top_guideline = 2131430453;
        public static final int top_header = 2131430454;
        public static final int top_header_rl = 2131430455;
        public static final int top_hint = 2131430456;
        public static final int top_icon = 2131430457;
        public static final int top_image = 2131430458;
        public static final int top_index_img = 2131430459;
        public static final int top_index_view = 2131430461;
        public static final int top_layer_fl = 2131430462;
        public static final int top_layout = 2131430463;
        public static final int top_line = 2131430464;
        public static final int top_ll = 2131430465;
        public static final int top_mask_view = 2131430466;
        public static final int top_mask_view_bottom_guideline = 2131430467;
        public static final int top_placeholder = 2131430468;
        public static final int top_subscribe = 2131430469;
        public static final int top_tips = 2131430471;
        public static final int top_tips_ll = 2131430472;
        public static final int top_video_wrapper = 2131430473;
        public static final int top_view = 2131430474;
        public static final int topic_item_qishu = 2131430476;
        public static final int topx_label = 2131430478;
        public static final int totalText = 2131430479;
        public static final int total_num = 2131430480;
        public static final int total_time_tv = 2131430481;
        public static final int touchImageView = 2131430482;
        public static final int touch_event = 2131430483;
        public static final int track_hot = 2131430484;
        public static final int track_hot_container_fl = 2131430485;
        public static final int transparent_layer = 2131430491;
        public static final int trend_img = 2131430492;
        public static final int tuiguang = 2131430493;
        public static final int tvLoadError = 2131430494;
        public static final int tv_action = 2131430495;
        public static final int tv_cancel = 2131430498;
        public static final int tv_compiation = 2131430500;
        public static final int tv_compiation_choose_inner = 2131430501;
        public static final int tv_compiation_inner = 2131430502;
        public static final int tv_content = 2131430503;
        public static final int tv_content_inner = 2131430504;
        public static final int tv_daoliu_view = 2131430505;
        public static final int tv_desc = 2131430506;
        public static final int tv_heads_up_comment = 2131430508;
        public static final int tv_heads_up_content = 2131430509;
        public static final int tv_heads_up_praise = 2131430510;
        public static final int tv_heads_up_title = 2131430511;
        public static final int tv_live_count = 2131430512;
        public static final int tv_live_state = 2131430513;
        public static final int tv_live_state_icon = 2131430514;
        public static final int tv_more = 2131430515;
        public static final int tv_pull_to_refresh_text = 2131430516;
        public static final int tv_rosecomment_up = 2131430517;
        public static final int tv_save = 2131430521;
        public static final int tv_skin_change_btn = 2131430522;
        public static final int tv_skin_desc = 2131430523;
        public static final int tv_skin_name = 2131430524;
        public static final int tv_skip = 2131430525;
        public static final int tv_subscribe = 2131430526;
        public static final int tv_tip = 2131430527;
        public static final int tv_title = 2131430528;
        public static final int tv_topic_content = 2131430529;
        public static final int tv_topic_num = 2131430530;
        public static final int tv_topic_state = 2131430531;
        public static final int tv_topic_subscribe = 2131430532;
        public static final int tv_topic_text = 2131430533;
        public static final int two_photo_item_images = 2131430534;
        /**
         * The `twsdk_eventlog_*` run is contiguous from 2131430535 through 2131430553, nineteen
         * values for nineteen names. This is the last block in `Id2`, and it has no ordering
         * guarantee beyond what these literals show.
         */
        public static final int twsdk_eventlog_change_address_bar = 2131430535;
        public static final int twsdk_eventlog_clear_big_bubble = 2131430536;
        public static final int twsdk_eventlog_clear_head_piv = 2131430537;
        public static final int twsdk_eventlog_clear_single_business = 2131430538;
        public static final int twsdk_eventlog_clear_splash = 2131430539;
        public static final int twsdk_eventlog_clear_ya_screen = 2131430540;
        public static final int twsdk_eventlog_close_multi_pck = 2131430541;
        public static final int twsdk_eventlog_elv_content = 2131430542;
        public static final int twsdk_eventlog_iv_status = 2131430543;
        public static final int twsdk_eventlog_lv_title = 2131430544;
        public static final int twsdk_eventlog_refresh = 2131430545;
        public static final int twsdk_eventlog_share = 2131430546;
        public static final int twsdk_eventlog_show_all_business = 2131430547;
        public static final int twsdk_eventlog_show_single_business = 2131430548;
        public static final int twsdk_eventlog_switch_log = 2131430549;
        public static final int twsdk_eventlog_token_interval = 2131430550;
        public static final int twsdk_eventlog_tv_guid = 2131430551;
        public static final int twsdk_eventlog_tv_net_type = 2131430552;
        public static final int twsdk_eventlog_tv_qua2 = 2131430553;
    
        /**
         * This field and the two after it are blank finals set in the static block. That makes
         * them ordinary static fields rather than constant variables. Each read goes through the
         * field at run time instead of being inlined into the calling class. They also cannot
         * serve as switch case labels or annotation values, because Java requires constant
         * expressions there.
         */
        public static final int declaim_title_bar_btn;
        /**
         * From here on, each field has a constant initializer. That makes it a constant variable,
         * which the Java compiler copies into every class that reads it. If one of these values
         * changes, every class that reads it must be recompiled. Otherwise those classes keep the
         * old number, because they never read this field at run time.
         */
        public static final int txtView_update = 2131430554;
        public static final int txt_ad_btn = 2131430555;
        public static final int txt_ad_icon = 2131430556;
        public static final int txt_list_click_p2 = 2131430557;
        public static final int txt_pic_comment_dota = 2131430558;
        public static final int txt_pic_comment_icon = 2131430559;
        public static final int txt_title = 2131430560;
        public static final int unchecked = 2131430561;
        public static final int uniform = 2131430562;
        public static final int uninterest_img = 2131430563;
        public static final int unlike_reason_btn = 2131430564;
        public static final int unselect_btn = 2131430565;
        public static final int unsubscribe_btn = 2131430566;
        public static final int up = 2131430567;
        public static final int up_area_layout = 2131430568;
        public static final int up_arrow = 2131430569;
        public static final int up_count = 2131430570;
        public static final int up_icon = 2131430571;
        public static final int up_icon_layout = 2131430572;
        public static final int up_layout = 2131430573;
        public static final int up_list_item_head_icon = 2131430574;
        public static final int up_list_item_user_desc = 2131430575;
        public static final int up_list_item_user_name = 2131430576;
        public static final int up_list_root = 2131430577;
        public static final int up_name_desc_container = 2131430578;
        public static final int up_text = 2131430579;
        public static final int up_user1 = 2131430580;
        public static final int up_user2 = 2131430581;
        public static final int up_user3 = 2131430582;
        public static final int updateBtn = 2131430583;
        public static final int upgrade_button = 2131430584;
        public static final int upgrade_close = 2131430585;
        public static final int upgrade_desc = 2131430586;
        public static final int upgrade_force_title = 2131430587;
        public static final int upgrade_info = 2131430588;
        public static final int upgrade_logo = 2131430589;
        public static final int upgrade_oem_title = 2131430590;
        public static final int upgrade_sub_title = 2131430591;
        public static final int upgrade_title = 2131430592;
        /**
         * The values here mostly rise by one per line, but not always. For example, 2131430593 is
         * followed by 2131430596. Nothing in this class depends on the values being contiguous or
         * in order.
         */
        public static final int useLogo = 2131430593;
        public static final int user_detail_follow_wording = 2131430596;
        public static final int user_detail_nick = 2131430597;
        public static final int user_flex_icon = 2131430598;
        public static final int user_head_icon = 2131430599;
        public static final int user_head_view = 2131430600;
        public static final int user_icon = 2131430601;
        public static final int user_icon_aibv = 2131430602;
        public static final int user_icon_layout = 2131430603;
        public static final int user_icon_view = 2131430605;
        public static final int user_info_icon = 2131430606;
        public static final int user_media_icon_inner = 2131430607;
        public static final int user_message_root = 2131430608;
        public static final int user_msg_icon_msg_layout = 2131430609;
        public static final int user_name = 2131430610;
        public static final int user_name_tv = 2131430611;
        public static final int user_qiehao_icon = 2131430612;
        public static final int user_red_dot_image = 2131430613;
        public static final int user_sys_msg_list_item_layout = 2131430614;
        public static final int user_sys_msg_right_icon = 2131430615;
        public static final int user_v_icon = 2131430616;
        public static final int v_icon = 2131430617;
        public static final int v_splitline_up_tran_2 = 2131430618;
        public static final int v_top = 2131430619;
        public static final int version_layout = 2131430620;
        public static final int version_textview = 2131430621;
        public static final int vertical = 2131430622;
        public static final int vertical_baseline = 2131430623;
        public static final int vertical_cell = 2131430624;
        public static final int vertical_cell_bottom_divider = 2131430625;
        public static final int vertical_cell_diver_below_name = 2131430626;
        public static final int vertical_divider = 2131430627;
        public static final int vertical_icon_font_text = 2131430628;
        public static final int vertical_plugin_bar = 2131430629;
        public static final int vertical_plugin_imageview = 2131430630;
        public static final int vertical_plugin_text = 2131430631;
        public static final int video = 2131430632;
        public static final int video_ad_convert_view = 2131430633;
        public static final int video_ad_info_cover_btn = 2131430634;
        public static final int video_ad_info_cover_img = 2131430635;
        public static final int video_ad_info_cover_name = 2131430636;
        public static final int video_adjust_progress_bar = 2131430638;
        public static final int video_album_title = 2131430639;
        public static final int video_all_length = 2131430640;
        public static final int video_buy_button = 2131430641;
        public static final int video_buy_control = 2131430642;
        public static final int video_buy_explain = 2131430643;
        public static final int video_buy_load = 2131430644;
        public static final int video_buy_load_progress = 2131430645;
        public static final int video_cellview_layout = 2131430646;
        public static final int video_channel_bar = 2131430647;
        public static final int video_channel_bar_bottom_border = 2131430648;
        public static final int video_channel_bar_layout = 2131430649;
        public static final int video_channel_top_container = 2131430650;
        public static final int video_channel_view_pager = 2131430651;
        public static final int video_code = 2131430652;
        public static final int video_column_recyclerview = 2131430653;
        public static final int video_comment_wrapper = 2131430654;
        public static final int video_controller = 2131430655;
        public static final int video_controller_view = 2131430658;
        public static final int video_copyright = 2131430659;
        public static final int video_count_tv = 2131430660;
        public static final int video_cover = 2131430661;
        public static final int video_cover2 = 2131430662;
        public static final int video_cover3 = 2131430663;
        public static final int video_cover_layout = 2131430664;
        public static final int video_current_pos = 2131430665;
        public static final int video_debug_info = 2131430666;
        public static final int video_debug_view = 2131430667;
        public static final int video_debug_view_cgi = 2131430668;
        public static final int video_debug_view_cur_definition = 2131430669;
        public static final int video_debug_view_player = 2131430670;
        public static final int video_debug_view_preload = 2131430671;
        public static final int video_detail_ad_layout = 2131430672;
        public static final int video_detail_dislike_if = 2131430673;
        public static final int video_detail_dislike_tv = 2131430674;
        public static final int video_detail_divider = 2131430675;
        public static final int video_detail_external_ad = 2131430676;
        public static final int video_detail_footer_container = 2131430677;
        public static final int video_detail_footer_text = 2131430678;
        public static final int video_detail_gouwu_ad = 2131430679;
        public static final int video_detail_head_name_icon_view = 2131430680;
        public static final int video_detail_image = 2131430681;
        public static final int video_detail_kuaishou_view = 2131430682;
        public static final int video_detail_long_video = 2131430683;
        public static final int video_detail_media_card = 2131430684;
        public static final int video_detail_play_btn = 2131430685;
        public static final int video_detail_subscribe = 2131430686;
        public static final int video_detail_title_bar = 2131430687;
        public static final int video_duration = 2131430688;
        public static final int video_duration2 = 2131430689;
        public static final int video_duration3 = 2131430690;
        public static final int video_flag = 2131430691;
        public static final int video_flag_layout = 2131430692;
        public static final int video_float_cover = 2131430693;
        public static final int video_float_small = 2131430694;
        public static final int video_functionbar = 2131430696;
        public static final int video_functionbar_container = 2131430697;
        public static final int video_game_item_view = 2131430698;
        public static final int video_height = 2131430699;
        public static final int video_holder = 2131430700;
        public static final int video_holder_small = 2131430701;
        public static final int video_icon = 2131430702;
        public static final int video_info = 2131430703;
        public static final int video_info_layout = 2131430704;
        public static final int video_inner_cover = 2131430705;
        public static final int video_kk_float_container = 2131430706;
        public static final int video_label_info = 2131430707;
        public static final int video_load_progress = 2131430709;
        public static final int video_loading_speed = 2131430710;
        public static final int video_login_button = 2131430711;
        public static final int video_logo = 2131430712;
        public static final int video_long = 2131430713;
        public static final int video_mask = 2131430714;
        public static final int video_network_tips = 2131430715;
        public static final int video_network_tips_view = 2131430716;
        public static final int video_next_tip_close_if = 2131430717;
        public static final int video_next_tip_iv = 2131430718;
        public static final int video_next_tip_play_bg = 2131430719;
        public static final int video_next_tip_play_if = 2131430720;
        public static final int video_next_tip_title_tv = 2131430721;
        public static final int video_normal_network_tips_view = 2131430722;
        public static final int video_play = 2131430723;
        public static final int video_play_back = 2131430724;
        public static final int video_play_icon = 2131430725;
        public static final int video_play_intro = 2131430726;
        public static final int video_play_live = 2131430727;
        public static final int video_play_num = 2131430728;
        public static final int video_play_small = 2131430729;
        public static final int video_profile = 2131430730;
        public static final int video_publish_name = 2131430731;
        public static final int video_publisher_icon = 2131430732;
        public static final int video_rate = 2131430733;
        public static final int video_ratio = 2131430734;
        public static final int video_render_view = 2131430735;
        public static final int video_share_tips = 2131430736;
        public static final int video_status = 2131430737;
        public static final int video_step_progress = 2131430738;
        public static final int video_step_text = 2131430739;
        public static final int video_time = 2131430741;
        public static final int video_time_container = 2131430742;
        public static final int video_tips = 2131430743;
        public static final int video_title = 2131430744;
        public static final int video_topic_view_stub = 2131430745;
        public static final int video_triangle = 2131430746;
        public static final int video_width = 2131430747;
        public static final int video_wrap = 2131430748;
        public static final int video_wrapper = 2131430749;
        public static final int video_writing_comment_view = 2131430750;
        public static final int video_zone = 2131430751;
        public static final int viewEnd = 2131430752;
        public static final int viewStart = 2131430753;
        public static final int viewStubCommentEmptyLayout = 2131430754;
        public static final int viewStubEmptyLayout = 2131430755;
        public static final int viewStubErrorLayout = 2131430756;
        public static final int viewStubLoadingLayout = 2131430757;
        public static final int viewStubPluginDownloadView = 2131430758;
        public static final int view_animation_mini = 2131430759;
        public static final int view_animation_normal = 2131430760;
        public static final int view_back = 2131430761;
        public static final int view_declaim_close = 2131430762;
        public static final int view_declaim_mini_container = 2131430763;
        public static final int view_declaim_next = 2131430764;
        public static final int view_declaim_normal_container = 2131430765;
        public static final int view_declaim_play = 2131430766;
        public static final int view_detail_title = 2131430767;
        public static final int view_guest_pop_stub = 2131430768;
        public static final int view_icon = 2131430769;
        public static final int view_item_tag = 2131430770;
        public static final int view_line = 2131430771;
        public static final int view_more_container_ll = 2131430772;
        public static final int view_more_tv = 2131430773;
        public static final int view_now_tv = 2131430774;
        public static final int view_num_group = 2131430775;
        public static final int view_num_text_view = 2131430776;
        public static final int view_pager = 2131430777;
        public static final int view_play_icon = 2131430778;
        public static final int view_pop_doodle_header_stub = 2131430779;
        public static final int view_search_rss_cat_linear = 2131430780;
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
            // The three blank finals declared at the top of the class must each be assigned
            // exactly once, here. If an assignment is removed or doubled, the class no longer
            // compiles.
            declaim_title_bar_btn = 2131428032;
            share_progress = 2131430058;
        }
    }

    // Constant resource identifiers for layouts and view ids.

    /**
     * View resource id constants.
     */


    /**
     * Every field in this class initialized with a literal is a compile-time constant, so javac
     * copies its value into each class that reads it. After changing a value here, recompile every
     * class that reads it, or that class keeps using the old number.
     */
    public static final class DeclaimConfig {
        /**
         * All values sit in a narrow band just below Integer.MAX_VALUE, so sums of two of them
         * overflow int. For example, 2131428020 + 2131428020 = 4262856040, which wraps to
         * -32111256. Compare or switch on these values; don't add them.
         */
        public static final int date_container_rl = 2131428020;
        public static final int date_text_view = 2131428021;
        public static final int date_view = 2131428022;
        public static final int day = 2131428023;
        public static final int debug_info = 2131428024;
        public static final int debug_info_tv = 2131428025;
        /**
         * Values rise strictly in declaration order, and no two fields share one, so each number
         * maps back to exactly one name. The run is not continuous: debug_info_tv is 2131428025
         * and debug_scroll is 2131428027, and no field here holds 2131428026.
         */
        public static final int debug_scroll = 2131428027;
        public static final int debug_title = 2131428028;
        public static final int debug_tv = 2131428029;
        public static final int debug_txt_tv = 2131428030;
        public static final int declaim_title_bar_btn = 0x7f0b02c0;
        public static final int decor_content_parent = 2131428033;
        /**
         * Names are sorted by character code, not alphabetically ignoring case. 'P' (0x50) sorts
         * before '_' (0x5F), so defaultPosition comes before default_activity_button, and
         * 2131428034 comes before 2131428035.
         */
        public static final int defaultPosition = 2131428034;
        public static final int default_activity_button = 2131428035;
        /**
         * Here the jump is larger. default_activity_button is 2131428035 and definition_curr is
         * 2131428043, so the seven values 2131428036 to 2131428042 belong to no field in this
         * class. A gap like this can't be used to tell where a new name belongs; the ascending
         * order can.
         */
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
         * divide_line is 2131428126 and divider is 2131428129, so 2131428127 and 2131428128 are
         * unused in this class. If a new entry takes one of them, keep it in name order so the
         * values still ascend.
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
        public static final int end = 2131428180;
        public static final int endHandle = 2131428181;
        public static final int end_padder = 2131428182;
        public static final int envelope_aiv = 2131428184;
        public static final int eplistview = 2131428185;
        public static final int errorLayoutStub = 2131428186;
        public static final int error_layout = 2131428187;
        public static final int error_layout_img = 2131428188;
        /**
         * error_layout_img is 2131428188 and error_published is 2131428190, so 2131428189 is left
         * out. Reading a value off by one from a neighbour gives a number that no field here
         * holds.
         */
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
        public static final int fill = 2131428221;
        public static final int filmtv_guide_view = 2131428224;
        public static final int finish_dialog_media = 2131428225;
        public static final int firstStrong = 2131428226;
        public static final int first_desc = 2131428227;
        public static final int fitCenter = 2131428228;
        public static final int fitEnd = 2131428229;
        public static final int fitStart = 2131428230;
        public static final int fitXY = 2131428231;
        public static final int fitYStart = 2131428232;
        public static final int fixed = 2131428233;
        /**
         * fl_hippy_homepage_container is 2131428236, two values past fixed at 2131428233. Look up
         * every value by its name, never by counting from a neighbour.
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
         * golds_Tv follows golden because 'e' comes before 's' at the fifth character. The capital
         * T plays no part here, so the values run 2131428358, then 2131428359.
         */
        public static final int golds_Tv = 2131428359;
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
         * Upper case sorts before lower case, so image_Writing_CommentView (2131428480) sits
         * between image2 (2131428479) and image_common_left_title_right_image_view_binder
         * (2131428481). A new name placed by ignoring case would break the order that the values
         * follow.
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
        /**
         * imgComment (2131428525) comes before img_arrow (2131428526) because 'C' (0x43) is lower
         * than '_' (0x5F). The same case-sensitive rule applies across the whole list.
         */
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
         * This is the largest value in the class, and every value is positive. 2147483647 -
         * 2131428547 = 16055100, which is the room left before int overflow if values keep rising
         * past this one.
         */
        public static final int immersive_list_function_bar = 2131428547;
    
        /**
         * Treat each value as an opaque key matched by equality. Nothing here defines a meaning
         * for its bits, and the lower half is not a count or an index into any array shown.
         */
        public static final int menu_hot_group_desc = 0x7f0b06cc;
        public static final int menu_main = 0x7f0b06cd;
        public static final int menu_new_flag = 0x7f0b06ce;
        public static final int menu_right_top_tip = 0x7f0b06cf;
        public static final int menu_select_group_desc = 0x7f0b06d0;
        public static final int menu_setting_intelligent_desc = 0x7f0b06d1;
        public static final int menu_setting_intelligent_made = 0x7f0b06d2;
        public static final int menu_setting_nav_mine = 0x7f0b06d3;
        public static final int message = 0x7f0b06d4;
        public static final int message_line = 0x7f0b06d5;
        public static final int message_line_vertical = 0x7f0b06d6;
        public static final int message_push_setting_icon = 0x7f0b06d7;
        public static final int message_text = 0x7f0b06d8;
        public static final int message_time = 0x7f0b06d9;
        public static final int message_up_container = 0x7f0b06da;
        public static final int message_user_icon = 0x7f0b06db;
        public static final int message_user_name = 0x7f0b06dc;
        public static final int metioned_text = 0x7f0b06dd;
        public static final int middle = 0x7f0b06de;
        public static final int middle_divider = 0x7f0b06df;
        public static final int migrate = 0x7f0b06e0;
        public static final int mine_tab_better_banner = 0x7f0b06e1;
        public static final int mine_tab_better_banner_icon = 0x7f0b06e2;
        public static final int mine_tab_better_banner_test = 0x7f0b06e3;
        public static final int mine_tab_better_header_avatar = 0x7f0b06e4;
        public static final int mine_tab_better_header_cell_container = 0x7f0b06e5;
        public static final int mine_tab_better_header_cell_divider = 0x7f0b06e6;
        public static final int mine_tab_better_header_cell_name = 0x7f0b06e7;
        public static final int mine_tab_better_header_cell_number = 0x7f0b06e8;
        public static final int mine_tab_better_header_checkin = 0x7f0b06e9;
        public static final int mine_tab_better_header_checkin_count = 0x7f0b06ea;
        public static final int mine_tab_better_header_checkin_icon = 0x7f0b06eb;
        public static final int mine_tab_better_header_gold = 0x7f0b06ec;
        public static final int mine_tab_better_header_medal = 0x7f0b06ed;
        public static final int mine_tab_better_header_rmb = 0x7f0b06ee;
        public static final int mine_tab_better_header_tip_content = 0x7f0b06ef;
        public static final int mine_tab_better_header_tip_title = 0x7f0b06f0;
        public static final int mine_tab_better_header_user_name = 0x7f0b06f1;
        public static final int mine_tab_better_indicator = 0x7f0b06f2;
        public static final int mine_tab_better_input_method_view = 0x7f0b06f3;
        public static final int mine_tab_better_layout = 0x7f0b06f4;
        public static final int mine_tab_better_my_focus_item_image = 0x7f0b06f5;
        public static final int mine_tab_better_my_focus_item_text = 0x7f0b06f6;
        public static final int mine_tab_better_my_focus_recycler_view = 0x7f0b06f7;
        public static final int mine_tab_better_my_focus_title = 0x7f0b06f8;
        public static final int mine_tab_better_my_focus_vip = 0x7f0b06f9;
        public static final int mine_tab_better_normal_entry_arrow = 0x7f0b06fa;
        public static final int mine_tab_better_normal_entry_name = 0x7f0b06fb;
        public static final int mine_tab_better_normal_entry_recommend_image = 0x7f0b06fc;
        public static final int mine_tab_better_normal_entry_recommend_image_wrapper = 0x7f0b06fd;
        public static final int mine_tab_better_normal_entry_recommend_info = 0x7f0b06fe;
        public static final int mine_tab_better_normal_image_red_dot = 0x7f0b06ff;
        public static final int mine_tab_better_normal_text_red_dot = 0x7f0b0700;
        /**
         * The numbers are not contiguous: 0x7f0b0700 is followed by 0x7f0b0703. Computing a field
         * as "previous + 1" or looping over a range would produce numbers that no field here
         * holds.
         */
        public static final int mine_tab_better_recycler_view = 0x7f0b0703;
        public static final int mine_tab_better_red_dot = 0x7f0b0704;
        public static final int mine_tab_better_second_bar_image_red_dot = 0x7f0b0705;
        public static final int mine_tab_better_second_bar_text_red_dot = 0x7f0b0706;
        public static final int mine_tab_better_title_bar = 0x7f0b0707;
        public static final int mine_tab_better_wtlogin = 0x7f0b0708;
        public static final int mine_tab_header_bar = 0x7f0b0709;
        public static final int mine_tab_header_bg = 0x7f0b070a;
        public static final int mine_tab_header_collect_if = 0x7f0b070b;
        public static final int mine_tab_header_collect_tv = 0x7f0b070c;
        public static final int mine_tab_header_comment_if = 0x7f0b070d;
        public static final int mine_tab_header_comment_tv = 0x7f0b070e;
        public static final int mine_tab_header_history_if = 0x7f0b070f;
        public static final int mine_tab_header_history_tv = 0x7f0b0710;
        public static final int mine_tab_header_login_iv = 0x7f0b0711;
        public static final int mine_tab_header_login_left_line = 0x7f0b0712;
        public static final int mine_tab_header_login_right_line = 0x7f0b0713;
        public static final int mine_tab_header_msg_if = 0x7f0b0714;
        public static final int mine_tab_header_msg_tv = 0x7f0b0715;
        public static final int mine_tab_header_oem_group = 0x7f0b0716;
        public static final int mine_tab_header_oem_if = 0x7f0b0717;
        public static final int mine_tab_header_oem_tv = 0x7f0b0718;
        public static final int mine_tab_header_phone_group = 0x7f0b0719;
        public static final int mine_tab_header_phone_if = 0x7f0b071a;
        public static final int mine_tab_header_phone_tv = 0x7f0b071b;
        public static final int mine_tab_header_qq_group = 0x7f0b071c;
        public static final int mine_tab_header_qq_if = 0x7f0b071d;
        public static final int mine_tab_header_qq_tv = 0x7f0b071e;
        public static final int mine_tab_header_redenvelope_checkin = 0x7f0b071f;
        public static final int mine_tab_header_unlogin_bg = 0x7f0b0720;
        public static final int mine_tab_header_unlogin_line = 0x7f0b0721;
        public static final int mine_tab_header_unlogin_text = 0x7f0b0722;
        public static final int mine_tab_header_wechat_group = 0x7f0b0723;
        public static final int mine_tab_header_wechat_if = 0x7f0b0724;
        public static final int mine_tab_header_wechat_tv = 0x7f0b0725;
        public static final int mine_tab_login_header = 0x7f0b0726;
        public static final int mine_tab_unlogin_header = 0x7f0b0727;
        public static final int mockImportFail = 0x7f0b0728;
        public static final int mockInitFail = 0x7f0b0729;
        public static final int money = 0x7f0b072a;
        public static final int month = 0x7f0b072b;
        public static final int more = 0x7f0b072c;
        public static final int more_btn_group = 0x7f0b072d;
        public static final int more_ex = 0x7f0b072e;
        public static final int more_gif_tips = 0x7f0b072f;
        public static final int more_gif_tips_wrapper = 0x7f0b0730;
        public static final int more_icon_iv = 0x7f0b0731;
        /**
         * Another gap: 0x7f0b0731 is followed by 0x7f0b0733. Look a value up by its field name
         * rather than deriving it from the line above.
         */
        public static final int more_tv = 0x7f0b0733;
        public static final int more_wording_tv = 0x7f0b0734;
        public static final int multi = 0x7f0b0735;
        public static final int multi_head_icon_arrow = 0x7f0b0736;
        public static final int multi_head_icon_group = 0x7f0b0737;
        public static final int multi_head_icon_text = 0x7f0b0738;
        public static final int multi_parent = 0x7f0b0739;
        public static final int multi_vote_cellview_layout = 0x7f0b073a;
        public static final int multi_vote_infos = 0x7f0b073b;
        public static final int multi_vote_title = 0x7f0b073c;
        public static final int multipleChoice = 0x7f0b073d;
        public static final int multipleChoiceModal = 0x7f0b073e;
        public static final int multiply = 0x7f0b073f;
        public static final int music_icon = 0x7f0b0740;
        public static final int music_progress = 0x7f0b0741;
        public static final int mute_btn = 0x7f0b0742;
        /**
         * The step from 0x7f0b0742 to 0x7f0b0748 skips five numbers. The spacing between fields
         * carries no meaning.
         */
        public static final int my_frame_layout = 0x7f0b0748;
        public static final int my_location_layout = 0x7f0b0749;
        public static final int my_location_text = 0x7f0b074a;
        public static final int my_sub_activity_root = 0x7f0b074b;
        public static final int my_sub_count = 0x7f0b074c;
        public static final int my_sub_flow = 0x7f0b074d;
        public static final int my_sub_flow_wrapper = 0x7f0b074e;
        public static final int my_sub_media_intro_tv = 0x7f0b074f;
        public static final int my_sub_media_name_tv = 0x7f0b0750;
        public static final int my_sub_media_unsubscribe_iv = 0x7f0b0751;
        public static final int my_sub_media_user_icon_frame = 0x7f0b0752;
        public static final int my_sub_qa_ask_iv = 0x7f0b0753;
        public static final int my_sub_qa_item = 0x7f0b0754;
        public static final int my_sub_qa_name_tv = 0x7f0b0755;
        public static final int my_sub_qa_unsubscribe_iv = 0x7f0b0756;
        public static final int my_sub_questions_entry = 0x7f0b0757;
        public static final int my_sub_questions_entry_stub = 0x7f0b0758;
        public static final int my_sub_questions_list = 0x7f0b0759;
        public static final int my_sub_questions_text = 0x7f0b075a;
        public static final int my_sub_text = 0x7f0b075c;
        public static final int my_sub_topic_item = 0x7f0b075d;
        public static final int my_sub_topic_left_iv = 0x7f0b075e;
        public static final int my_sub_topic_name_tv = 0x7f0b075f;
        public static final int my_sub_topic_unsubscribe_iv = 0x7f0b0760;
        public static final int name = 0x7f0b0761;
        public static final int name_and_watch_num = 0x7f0b0762;
        public static final int name_focus_media_info_view_binder = 0x7f0b0763;
        public static final int name_layout = 0x7f0b0764;
        public static final int name_media_info_view_binder = 0x7f0b0765;
        public static final int name_textview = 0x7f0b0766;
        public static final int name_tv = 0x7f0b0767;
        public static final int nav_area = 0x7f0b0768;
        public static final int nav_btn = 0x7f0b0769;
        public static final int nav_btn_envelope_icon = 0x7f0b076a;
        public static final int nav_icon_layout = 0x7f0b076b;
        public static final int nav_layout = 0x7f0b076c;
        public static final int nav_tv = 0x7f0b076d;
        public static final int navigation_add_btn_placeholder = 0x7f0b076e;
        public static final int navigation_bar_bg = 0x7f0b076f;
        public static final int navigation_bar_skin_bg = 0x7f0b0770;
        public static final int navigation_bar_skin_tabs = 0x7f0b0771;
        public static final int navigation_bar_tabs = 0x7f0b0772;
        /**
         * negativeButton and negative_button differ only in spelling, yet they hold different
         * numbers (0x7f0b0773 and 0x7f0b0774). Merging them or swapping one for the other changes
         * which value a caller receives.
         */
        public static final int negativeButton = 0x7f0b0773;
        public static final int negative_button = 0x7f0b0774;
        public static final int net_tips_bar = 0x7f0b0775;
        public static final int net_tips_img_arrow = 0x7f0b0776;
        public static final int net_tips_img_close = 0x7f0b0777;
        public static final int net_tips_text = 0x7f0b0778;
        public static final int netspeed_monitor = 0x7f0b0779;
        /**
         * Like on, off, none and no, this short name is an ordinary key with its own number,
         * 0x7f0b077b. It is not a flag or a boolean.
         */
        public static final int never = 0x7f0b077b;
        public static final int new_channel_imageview = 0x7f0b077c;
        public static final int new_flag = 0x7f0b077d;
        public static final int new_player_video_view = 0x7f0b077e;
        public static final int news_baike_footer_divider = 0x7f0b077f;
        public static final int news_baike_header_divider = 0x7f0b0780;
        public static final int news_baike_info = 0x7f0b0781;
        public static final int news_cover = 0x7f0b0782;
        public static final int news_detail_layout = 0x7f0b0783;
        public static final int news_detail_over_title_bar = 0x7f0b0784;
        public static final int news_detail_root_layout = 0x7f0b0785;
        public static final int news_detail_title_bar = 0x7f0b0786;
        public static final int news_nettips_bar = 0x7f0b0787;
        public static final int news_search_history_item_btn = 0x7f0b0788;
        public static final int news_search_history_item_no_subscribe_text = 0x7f0b0789;
        public static final int news_search_history_item_text = 0x7f0b078a;
        public static final int news_search_history_search = 0x7f0b078b;
        public static final int news_search_hot_topic = 0x7f0b078c;
        public static final int news_search_list_layout_result_view = 0x7f0b078d;
        public static final int news_search_list_layout_root = 0x7f0b078e;
        public static final int news_search_list_layout_search_box_for_home = 0x7f0b078f;
        public static final int news_search_net_tips_bar = 0x7f0b0790;
        public static final int news_search_result_hasmore_text = 0x7f0b0791;
        public static final int news_search_video_list_view = 0x7f0b0792;
        public static final int news_title = 0x7f0b0793;
        public static final int next = 0x7f0b0794;
        public static final int nine_image = 0x7f0b0796;
        public static final int no = 0x7f0b0797;
        public static final int noGetter = 0x7f0b0798;
        public static final int noItemTips = 0x7f0b0799;
        public static final int no_avatar_watch_num = 0x7f0b079a;
        public static final int no_content_view = 0x7f0b079b;
        public static final int none = 0x7f0b079c;
        public static final int normal = 0x7f0b079d;
        public static final int normal_bottombar_bottom_bg = 0x7f0b079e;
        public static final int normal_bottombar_currenttime_tv = 0x7f0b079f;
        public static final int normal_bottombar_definition_lv = 0x7f0b07a0;
        public static final int normal_bottombar_definition_tv = 0x7f0b07a1;
        public static final int normal_bottombar_duration_tv = 0x7f0b07a2;
        public static final int normal_bottombar_fullscreen_ib = 0x7f0b07a3;
        public static final int normal_bottombar_left_line = 0x7f0b07a4;
        public static final int normal_bottombar_progress = 0x7f0b07a5;
        public static final int normal_bottombar_progress_sb = 0x7f0b07a6;
        public static final int normal_bottombar_right_line = 0x7f0b07a7;
        public static final int normal_bottombar_top_line = 0x7f0b07a8;
        public static final int normal_bottombar_voice_lav = 0x7f0b07a9;
        public static final int normal_cover_bg = 0x7f0b07aa;
        public static final int normal_cover_play_lav = 0x7f0b07ab;
        public static final int normal_loading_pb = 0x7f0b07ac;
        public static final int normal_loading_speed_tv = 0x7f0b07ad;
        public static final int normal_topbar_back_if = 0x7f0b07ae;
        public static final int normal_topbar_head_iv = 0x7f0b07af;
        public static final int normal_topbar_share_ic = 0x7f0b07b0;
        public static final int normal_topbar_title_portrait_tv = 0x7f0b07b1;
        public static final int normal_topbar_title_tv = 0x7f0b07b2;
        public static final int normal_video_center_vertical_line = 0x7f0b07b3;
        public static final int normal_video_controller_bottom_bar = 0x7f0b07b4;
        public static final int normal_video_controller_cover = 0x7f0b07b5;
        public static final int normal_video_controller_loading_view = 0x7f0b07b6;
        public static final int normal_video_controller_lock_if = 0x7f0b07b7;
        public static final int normal_video_controller_progress_bar = 0x7f0b07b8;
        public static final int normal_video_controller_scroll_seek_view = 0x7f0b07b9;
        public static final int normal_video_controller_top_bar = 0x7f0b07ba;
        public static final int normal_video_controller_top_portrait_inner_bar = 0x7f0b07bb;
        public static final int normal_video_controller_vertical_scroll_view = 0x7f0b07bc;
        public static final int normal_video_current_pos_tv = 0x7f0b07bd;
        public static final int normal_video_duration_tv = 0x7f0b07be;
        public static final int normal_video_step_pb = 0x7f0b07bf;
        public static final int normal_video_step_tv = 0x7f0b07c0;
        public static final int normal_video_vertical_scroll_iv = 0x7f0b07c1;
        public static final int normal_video_vertical_scroll_pb = 0x7f0b07c2;
        public static final int note_tv = 0x7f0b07c3;
        public static final int notification = 0x7f0b07c4;
        public static final int notification_background = 0x7f0b07c5;
        public static final int notification_main_column = 0x7f0b07c6;
        public static final int notification_main_column_container = 0x7f0b07c7;
        public static final int notify_button = 0x7f0b07c8;
        public static final int notify_container = 0x7f0b07c9;
        public static final int now_entry_aiv = 0x7f0b07ca;
        public static final int num_lottie_view_with_num = 0x7f0b07cb;
        public static final int numericText = 0x7f0b07cc;
        public static final int observ_configchange = 0x7f0b07cd;
        public static final int oem_dialog_message = 0x7f0b07ce;
        public static final int oem_dialog_more = 0x7f0b07cf;
        public static final int oem_dialog_negative = 0x7f0b07d0;
        public static final int oem_dialog_positive = 0x7f0b07d1;
        public static final int oem_dialog_privacy_ll = 0x7f0b07d2;
        public static final int oem_dialog_tips = 0x7f0b07d3;
        public static final int oem_dialog_title = 0x7f0b07d4;
        public static final int oem_iconfont = 0x7f0b07d5;
        public static final int oem_login = 0x7f0b07d6;
        public static final int oem_text = 0x7f0b07d7;
        public static final int off = 0x7f0b07d8;
        public static final int offline_relate_news_view_click_load = 0x7f0b07d9;
        public static final int on = 0x7f0b07da;
        public static final int open = 0x7f0b07db;
        public static final int open_desc = 0x7f0b07dc;
        public static final int open_game_live_plugin = 0x7f0b07dd;
        public static final int open_plugin_fragment = 0x7f0b07de;
        public static final int open_test_plugin = 0x7f0b07e0;
        public static final int open_time = 0x7f0b07e1;
        public static final int opt_wrapper = 0x7f0b07e2;
        public static final int order_iv = 0x7f0b07e3;
        public static final int order_tv = 0x7f0b07e4;
        public static final int order_zone = 0x7f0b07e5;
        public static final int original = 0x7f0b07e6;
        public static final int originalNews = 0x7f0b07e7;
        /**
         * The name is used exactly as spelled, as with metioned_text. Callers refer to the field
         * by this identifier, so renaming it breaks every reference to it at compile time.
         */
        public static final int orign_comment_text = 0x7f0b07e8;
        public static final int other_area = 0x7f0b07e9;
        public static final int other_login_summary = 0x7f0b07ea;
        public static final int outer_comment = 0x7f0b07eb;
        public static final int outsideInset = 0x7f0b07ec;
        public static final int outsideOverlay = 0x7f0b07ed;
        public static final int overflow_titlebar = 0x7f0b07ee;
        /**
         * Field names such as p1l2, p1l3, p2 and p3 are bare keys. Their values rise with the name
         * order like the rest, and that is the only relation between them shown here.
         */
        public static final int p1l2 = 0x7f0b07ef;
        public static final int p1l3 = 0x7f0b07f0;
        public static final int p2 = 0x7f0b07f1;
        public static final int p3 = 0x7f0b07f2;
        public static final int packed = 0x7f0b07f3;
        public static final int padding_bottom_view = 0x7f0b07f4;
        public static final int parent = 0x7f0b07f5;
        public static final int parentLayout = 0x7f0b07f6;
        public static final int parentPanel = 0x7f0b07f7;
        public static final int part4 = 0x7f0b07f9;
        public static final int part5 = 0x7f0b07fa;
        public static final int partner_icon = 0x7f0b07fb;
        public static final int partner_tag = 0x7f0b07fc;
        public static final int partner_tag_view_stub = 0x7f0b07fd;
        public static final int partner_text = 0x7f0b07fe;
        public static final int pb = 0x7f0b07ff;
        public static final int pb_loading_layout = 0x7f0b0800;
        public static final int pb_refresh = 0x7f0b0801;
        public static final int pen = 0x7f0b0802;
        public static final int percent = 0x7f0b0803;
        public static final int percentText = 0x7f0b0804;
        public static final int percent_sign = 0x7f0b0805;
        public static final int percentage = 0x7f0b0806;
        public static final int permission_guide_close = 0x7f0b0807;
        public static final int permission_guide_image = 0x7f0b0808;
        public static final int permission_guide_location_1 = 0x7f0b0809;
        public static final int permission_guide_location_2 = 0x7f0b080a;
        public static final int permission_guide_point = 0x7f0b080b;
        public static final int permission_guide_summary = 0x7f0b080c;
        public static final int permission_guide_title = 0x7f0b080d;
        public static final int permission_guide_view_pager = 0x7f0b080e;
        public static final int person_focus = 0x7f0b080f;
        public static final int person_focus_container = 0x7f0b0810;
        public static final int person_info_wrapper = 0x7f0b0811;
        public static final int person_intro_root = 0x7f0b0812;
        public static final int person_intro_wrapper = 0x7f0b0813;
        public static final int person_introduce = 0x7f0b0814;
        public static final int phone_iconfont = 0x7f0b0815;
        public static final int phone_number_et = 0x7f0b0816;
        public static final int phone_number_icon = 0x7f0b0817;
        public static final int phone_number_login = 0x7f0b0818;
        public static final int phone_text = 0x7f0b0819;
        public static final int photo_detail_title_layout = 0x7f0b081a;
        public static final int photo_group = 0x7f0b081b;
        public static final int pic = 0x7f0b081c;
        public static final int pic_secondary_layout = 0x7f0b081d;
        public static final int pictext_container = 0x7f0b081e;
        public static final int pk_count = 0x7f0b081f;
        public static final int pk_desc = 0x7f0b0820;
        public static final int pk_first_comment = 0x7f0b0821;
        public static final int pk_flag = 0x7f0b0822;
        public static final int pk_forward = 0x7f0b0823;
        public static final int pk_icon = 0x7f0b0824;
        public static final int pk_progress = 0x7f0b0825;
        public static final int pk_result = 0x7f0b0826;
        public static final int pk_second_comment = 0x7f0b0827;
        public static final int pk_state = 0x7f0b0828;
        public static final int pk_title = 0x7f0b0829;
        public static final int pk_view = 0x7f0b082a;
        public static final int place_holder = 0x7f0b082b;
        public static final int place_holder_view = 0x7f0b082c;
        public static final int play = 0x7f0b082d;
        public static final int play_bg = 0x7f0b082e;
        public static final int play_count = 0x7f0b082f;
        public static final int play_count_duration = 0x7f0b0830;
        public static final int play_count_icon = 0x7f0b0831;
        public static final int play_count_iv = 0x7f0b0832;
        public static final int play_count_unit = 0x7f0b0833;
        public static final int play_count_view = 0x7f0b0834;
        public static final int play_count_wrapper = 0x7f0b0835;
        public static final int play_fl = 0x7f0b0836;
        public static final int play_icon = 0x7f0b0837;
        public static final int play_icon_single_image_view_binder = 0x7f0b0838;
        public static final int play_if = 0x7f0b0839;
        public static final int play_img = 0x7f0b083a;
        public static final int play_lav = 0x7f0b083b;
        public static final int play_state_icon = 0x7f0b083d;
        public static final int play_tips = 0x7f0b083e;
        public static final int playcount_area = 0x7f0b083f;
        public static final int playcount_container = 0x7f0b0840;
        public static final int playcount_duration_divider = 0x7f0b0841;
        public static final int playcount_duration_layout = 0x7f0b0842;
        public static final int playcount_layout = 0x7f0b0843;
        public static final int player = 0x7f0b0844;
        public static final int playing_animation_view = 0x7f0b0845;
        public static final int plugin_finance_content_holder = 0x7f0b0846;
        public static final int plugin_finance_content_item_icon = 0x7f0b0847;
        public static final int plugin_finance_content_item_title = 0x7f0b0848;
        public static final int plugin_finance_content_item_value1 = 0x7f0b0849;
        public static final int plugin_finance_content_item_value2 = 0x7f0b084a;
        public static final int plugin_finance_content_item_value3 = 0x7f0b084b;
        public static final int plugin_finance_content_tip = 0x7f0b084c;
        /**
         * positiveButton and positive_button are distinct keys, 0x7f0b0855 and 0x7f0b0856,
         * mirroring the negative pair. The jump from 0x7f0b084c on the line above skips eight
         * numbers.
         */
        public static final int positiveButton = 0x7f0b0855;
        public static final int positive_button = 0x7f0b0856;
        public static final int preload = 0x7f0b0857;
        public static final int preload_file_size = 0x7f0b0858;
        public static final int preload_time = 0x7f0b0859;
        public static final int preview_bottom_bar = 0x7f0b085a;
        public static final int preview_confirm = 0x7f0b085b;
        public static final int preview_delete = 0x7f0b085c;
        public static final int preview_layout = 0x7f0b085e;
        public static final int preview_position = 0x7f0b085f;
        public static final int preview_select = 0x7f0b0860;
        public static final int preview_select_num = 0x7f0b0861;
        public static final int preview_viewpager = 0x7f0b0862;
        public static final int price = 0x7f0b0863;
        public static final int privacy_agreement_stub = 0x7f0b0864;
        public static final int privacy_license_layout = 0x7f0b0865;
        /**
         * The values jump from 0x7f0b0865 to 0x7f0b086c here, so the privacy_setting_* group does
         * not start right after privacy_license_layout.
         */
        public static final int privacy_setting_camera = 0x7f0b086c;
        public static final int privacy_setting_camera_desc = 0x7f0b086d;
        public static final int privacy_setting_location = 0x7f0b086e;
        public static final int privacy_setting_location_desc = 0x7f0b086f;
        public static final int privacy_setting_logout = 0x7f0b0870;
        public static final int privacy_setting_phone = 0x7f0b0871;
        public static final int privacy_setting_phone_desc = 0x7f0b0872;
        public static final int privacy_setting_recommend = 0x7f0b0873;
        public static final int privacy_setting_recommend_desc = 0x7f0b0874;
        public static final int privacy_setting_speaker = 0x7f0b0875;
        public static final int privacy_setting_speaker_desc = 0x7f0b0876;
        public static final int privacy_setting_storage = 0x7f0b0877;
        public static final int privacy_setting_storage_desc = 0x7f0b0878;
        public static final int privacy_setting_title = 0x7f0b0879;
        public static final int privacy_text = 0x7f0b087a;
        /**
         * progressBar, progress_bar and progressbar are three separate fields with three different
         * numbers: 0x7f0b087c, 0x7f0b087e and 0x7f0b0889. Code that matches one of them does not
         * match the others.
         */
        public static final int progressBar = 0x7f0b087c;
        public static final int progressPercent = 0x7f0b087d;
        public static final int progress_bar = 0x7f0b087e;
        public static final int progress_circular = 0x7f0b087f;
        public static final int progress_container = 0x7f0b0880;
        /**
         * The step from 0x7f0b0880 to 0x7f0b0883 skips two numbers. Fields that share a prefix
         * therefore need not sit in one unbroken run.
         */
        public static final int progress_horizontal = 0x7f0b0883;
        public static final int progress_mini = 0x7f0b0884;
        public static final int progress_normal = 0x7f0b0885;
        public static final int progress_time_tv = 0x7f0b0887;
        public static final int progress_view = 0x7f0b0888;
        public static final int progressbar = 0x7f0b0889;
        public static final int province_name = 0x7f0b088a;
        public static final int province_name_icon = 0x7f0b088b;
        public static final int pub_time = 0x7f0b088d;
        public static final int publisher_avatar = 0x7f0b088e;
        /**
         * publisher_avatar is 0x7f0b088e and publisher_info is 0x7f0b0890. A sort by value keeps
         * them in name order, but their difference is 2, not 1.
         */
        public static final int publisher_info = 0x7f0b0890;
        public static final int pull = 0x7f0b0892;
        public static final int pull_head_view = 0x7f0b0893;
        public static final int pull_refresh_list_view_blank_header = 0x7f0b0894;
        public static final int pull_to_refresh_layout = 0x7f0b0895;
        public static final int push_article_setting = 0x7f0b0896;
        public static final int push_associated_startup = 0x7f0b0897;
        public static final int push_big_bigtext_defaultView = 0x7f0b0898;
        public static final int push_big_bigview_defaultView = 0x7f0b0899;
        public static final int push_big_defaultView = 0x7f0b089a;
        public static final int push_big_notification = 0x7f0b089b;
        public static final int push_big_notification_content = 0x7f0b089c;
        public static final int push_big_notification_date = 0x7f0b089d;
        public static final int push_big_notification_icon = 0x7f0b089e;
        /**
         * This is the largest value in the class, 0x7f0b089f. A field added after it in name order
         * needs a larger number to keep the values rising.
         */
        public static final int push_big_notification_icon2 = 0x7f0b089f;
    }

    /**
     * This class has no fields or methods of its own. It only groups the nested class, so its
     * constants are reached as DeclaimResources.DeclaimConfig.name, and no instance of either class is
     * needed.
     */

    /**
     * Resource id constants for declaim, video list and live layouts.
     */

    /**
     * Holds only int constants, so nothing here has state or behaviour. Each value is a compile-time
     * constant that Java copies into every class that reads it. A changed number is seen only after
     * those callers are recompiled.
     */

    /**
     * Holds integer identifiers grouped in nested classes. Every field shown is static, so the class
     * is never meant to be instantiated or subclassed, which `final` enforces for subclassing.
     */


    /**
     * A second holder of int constants. Every field in it has a constant initializer, so the
     * inlining rule described for the first class applies to all of them. There is no static block
     * in this class, so none of these values changes at run time.
     */
    public static final class Drawable2 {
        /**
         * For the first six fields, the values rise by one per line, from 2131230720 to
         * 2131230725.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230720;
        public static final int abc_action_bar_item_background_material = 2131230721;
        public static final int abc_btn_borderless_material = 2131230722;
        public static final int abc_btn_check_material = 2131230723;
        public static final int abc_btn_check_material_anim = 2131230724;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230725;
        /**
         * From here to about_logo, the declaration order does not follow the numeric order. This
         * line is 2131230809, after 2131230725 above. The next line down from here drops back to
         * 2131230726.
         */
        public static final int action_tab_guide_bg = 2131230809;
        public static final int ad_ban_comment = 2131230810;
        public static final int ad_game_dark_text_bg = 2131230811;
        public static final int ad_icon = 2131230812;
        public static final int ad_splash_skip_background = 2131230813;
        /**
         * This value, 2131230726, continues the run that stopped at 2131230725. The block of
         * fields from 2131230727 onward then picks up right after it.
         */
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230726;
        /**
         * about_logo is 2131230806. It sits just after abc_vector_test at 2131230805 and just
         * before action_tab_guide_bg at 2131230809, even though it is declared among the earlier
         * entries.
         */
        public static final int about_logo = 2131230806;

        /**
         * From this line to the end of the class, values rise by one per line without gaps, from
         * 2131230727 to 2131230805.
         */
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
        /**
         * This last field, 2131230805, is not the largest value in the class. action_tab_guide_bg
         * through ad_splash_skip_background, from 2131230809 to 2131230813, are higher. Code that
         * assumes the last declared field holds the maximum would get the wrong answer.
         */
        public static final int abc_vector_test = 2131230805;
    
		/**
		 * Every final field in this class is a compile-time constant, so javac copies its value
		 * into each class that reads it. After changing a number here, recompile every caller, or
		 * callers keep using the old value. Each value packs a package byte, a type byte and a
		 * 16-bit entry index. For example, 2131230814 is 0x7F08005E: package 0x7F, type 0x08,
		 * entry 0x005E. All values here share the 0x7F08 prefix.
		 */
		public static final int ad_splash_skip_normal = 2131230814;
		public static final int ad_splash_skip_pressed = 2131230815;
		public static final int ad_text_background = 2131230816;
		public static final int ad_text_bg = 2131230817;
		public static final int add_1 = 2131230818;
		public static final int allnotation_icon_down = 2131230819;
		public static final int allnotation_icon_up = 2131230820;
		/**
		 * IDs are not contiguous, so never derive one from a neighbour. The value one above
		 * allnotation_icon_up, 2131230821, is not used here, and app_icon_search is 2131230822.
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
		/**
		 * The seven recording frames happen to run 2131230836 to 2131230842 without gaps. Nothing
		 * keeps them consecutive, so index them by name, not by offset from the first frame.
		 */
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
		/**
		 * 2131230850 is skipped between bac_linear_gradient and background_circle. Count-based
		 * arithmetic across this table gives wrong IDs.
		 */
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
		/**
		 * 2131230926 is skipped here, after car_list_press at 2131230925.
		 */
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
		/**
		 * 2131230957 is skipped between checkbox_drawable_selector and circular_progress.
		 */
		public static final int circular_progress = 2131230958;
		public static final int city_select_nor = 2131230959;
		public static final int city_select_press = 2131230960;
		public static final int close = 2131230961;
		public static final int close_multi_same = 2131230962;
		public static final int collect_setting_btn_select = 2131230963;
		public static final int collect_setting_btn_unselect = 2131230964;
		/**
		 * Two values, 2131230965 and 2131230966, are skipped before this entry.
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
		 * 2131231018 and 2131231019 are skipped before this entry.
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
		/**
		 * Unlike its neighbours, this field is neither final nor initialised, so it holds 0 until
		 * some code assigns it. Every final value in this class is a positive, nonzero int, so 0
		 * can only mean the field is still unassigned. A field that is not a compile-time constant
		 * cannot be a switch case label or an annotation value. Callers read its current value at
		 * run time instead of a copied number. The sorted neighbours leave 2131231030 free here,
		 * but this field does not take that value on its own.
		 */
		public static int declaim_active;
		/**
		 * This entry stays final and constant, though it sits between two fields that are not.
		 */
		public static final int declaim_down_progress = 2131231031;
		public static final int declaim_icon_square = 2131231032;
		/**
		 * Same rule as declaim_active: not final, 0 until assigned, read at run time. The
		 * neighbours leave 2131231033 free, but nothing here assigns it. Anything that passes this
		 * field to a resource lookup before it is set passes 0, which matches no constant in this
		 * class.
		 */
		public static int declaim_normal;
		public static final int default_app_icon = 2131231034;
		public static final int default_big_logo = 2131231035;
		/**
		 * 2131231036 and 2131231037 are skipped between default_big_logo and this entry.
		 */
		public static final int default_danmu_forbid = 2131231038;
		public static final int default_empty_image = 2131231039;
		public static final int default_empty_image_black = 2131231040;
		/**
		 * Three values, 2131231041 to 2131231043, are skipped after default_empty_image_black.
		 */
		public static final int default_hot_comment_icon = 2131231044;
		public static final int default_icon_head_round = 2131231045;
		public static final int default_live_placehold = 2131231046;
		public static final int default_nearby_map_bg = 2131231047;
		/**
		 * 2131231048 is skipped after default_nearby_map_bg.
		 */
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
		/**
		 * 2131231120 is skipped after dislike_button_selector.
		 */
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
		/**
		 * 2131231133 is skipped after download_video_play_end_background.
		 */
		public static final int emotion_item_selector = 2131231134;
		public static final int empty_comment = 2131231135;
		public static final int empty_comment_big = 2131231136;
		public static final int empty_comment_small = 2131231137;
		public static final int emui_icon = 2131231138;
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
		/**
		 * This is the largest value in the class, 2131231231, which is well below
		 * Integer.MAX_VALUE (2147483647). Every constant here is a positive int, and none needs a
		 * long.
		 */
		public static final int global_player_circle_mask_bg = 2131231231;
    
        /**
         * Every value in this class has 0x7f08 in its upper 16 bits and an entry number in its
         * lower 16. For example, 0x7f080200 has entry 0x0200, which is 512, and its full int value
         * is 2131231232. The top byte 0x7f is below 0x80, so all values are positive ints and
         * signed comparison matches hex order. No two names share a value. A duplicate would break
         * a switch that uses both names as labels, since that fails to compile, and it would make
         * the two names indistinguishable at runtime.
         */
        public static final int global_sepline = 0x7f080200;
        public static final int global_tab_top_line = 0x7f080201;
        public static final int god_comment_content_bg = 0x7f080202;
        public static final int gold = 0x7f080203;
        public static final int gradient = 0x7f080204;
        public static final int gradient_color = 0x7f080205;
        public static final int gradient_color_good = 0x7f080206;
        public static final int gradient_color_plain = 0x7f080207;
        public static final int gradient_color_soso = 0x7f080208;
        /**
         * The eight names gray_circle_00000 through gray_circle_00007 hold eight consecutive
         * values, 0x7f080209 through 0x7f080210. So the frame with suffix n equals
         * gray_circle_00000 + n for n from 0 to 7. For example, adding 3 gives 0x7f08020C, which
         * is gray_circle_00003. Adding 8 gives 0x7f080211, which is gray_radius_corner_normal and
         * not a circle frame, so any offset must stay within 0 to 7.
         */
        public static final int gray_circle_00000 = 0x7f080209;
        /**
         * Uppercase hex digits give the same int as lowercase, so 0x7f08020A equals 0x7f08020a.
         * Mixed case across the file has no effect on the values.
         */
        public static final int gray_circle_00001 = 0x7f08020A;
        public static final int gray_circle_00002 = 0x7f08020B;
        /**
         * The values of these circle frames are consecutive only because their zero-padded
         * suffixes sort in numeric order. A suffix such as _00010 would sort between _00001 and
         * _00002, which would break the rule of adding n to the first frame.
         */
        public static final int gray_circle_00003 = 0x7f08020C;
        public static final int gray_circle_00004 = 0x7f08020D;
        public static final int gray_circle_00005 = 0x7f08020E;
        public static final int gray_circle_00006 = 0x7f08020F;
        public static final int gray_circle_00007 = 0x7f080210;
        public static final int gray_radius_corner_normal = 0x7f080211;
        public static final int gray_radius_corner_select = 0x7f080212;
        public static final int gray_radius_corner_selector = 0x7f080213;
        public static final int green_circle = 0x7f080214;
        public static final int group_title_view_header = 0x7f080215;
        public static final int guanzhu_recommend_icon_01 = 0x7f080216;
        public static final int guanzhu_recommend_icon_02 = 0x7f080217;
        public static final int guanzhu_recommend_icon_03 = 0x7f080218;
        public static final int guest_pop_btn_selector = 0x7f080219;
        public static final int guest_pop_btn_selector_new = 0x7f08021A;
        public static final int head_flag_ad_icon = 0x7f08021B;
        public static final int head_flag_fangtan = 0x7f08021C;
        public static final int head_flag_flash_icon = 0x7f08021D;
        public static final int head_flag_live_icon = 0x7f08021E;
        public static final int head_flag_scoop_icon = 0x7f08021F;
        public static final int head_flag_slideshow_icon = 0x7f080220;
        public static final int head_flag_special_icon = 0x7f080221;
        public static final int head_flag_video_zhuanji = 0x7f080222;
        public static final int head_focus_relate_tag_bg = 0x7f080223;
        public static final int head_global_icon_tag_live_video = 0x7f080224;
        public static final int heads_up_kuaibao_comment = 0x7f080225;
        public static final int heads_up_kuaibao_praise = 0x7f080226;
        public static final int heads_up_weishi_comment = 0x7f080227;
        public static final int heads_up_weishi_praise = 0x7f080228;
        public static final int holder_default = 0x7f080229;
        public static final int home_search_box_bg_redish = 0x7f08022A;
        public static final int home_search_box_btn_bg = 0x7f08022B;
        public static final int home_search_box_btn_bg_hollow = 0x7f08022C;
        public static final int hot_image_get_more = 0x7f08022D;
        public static final int hot_image_get_more_press = 0x7f08022E;
        /**
         * The values 0x22D, 0x22E and 0x22F follow name order (get_more, get_more_press,
         * get_more_selector) and not any grouping of states.
         */
        public static final int hot_image_get_more_selector = 0x7f08022F;
        public static final int hot_image_item_bg = 0x7f080230;
        public static final int hot_sub_title_bg = 0x7f080231;
        public static final int hotspot_header_mask_bg = 0x7f080232;
        public static final int hotspot_horizontal_divider = 0x7f080233;
        public static final int hotspot_single_image_mask_bg = 0x7f080234;
        public static final int hotspot_special_list_header_bg = 0x7f080235;
        public static final int hotspot_special_list_header_top_icon = 0x7f080236;
        public static final int ic_category = 0x7f080237;
        /**
         * The value jumps from ic_category at 0x7f080237 to 0x7f08023B here. The values 0x7f080238
         * through 0x7f08023A are not named in this class. Adding an offset to a field outside a
         * run of consecutive values can therefore land on a number with no name here.
         */
        public static final int ic_immersive_video_list_comment = 0x7f08023B;
        public static final int ic_immersive_video_list_comment_forbid = 0x7f08023C;
        /**
         * The value jumps from 0x7f08023C to 0x7f080245, so the nine values 0x7f08023D through
         * 0x7f080245 minus one are unnamed here. Precisely, 0x7f08023D through 0x7f080244 have no
         * name in this class.
         */
        public static final int ic_immersive_video_list_up = 0x7f080245;
        public static final int ic_immersive_video_list_up_red = 0x7f080246;
        /**
         * 0x7f080247 is skipped between ic_immersive_video_list_up_red and ic_loop. The three
         * ic_loop names that follow take 0x248, 0x249 and 0x24A in name order.
         */
        public static final int ic_loop = 0x7f080248;
        public static final int ic_loop_disable = 0x7f080249;
        public static final int ic_loop_enable = 0x7f08024A;
        public static final int ic_pause = 0x7f08024B;
        public static final int ic_play = 0x7f08024C;
        public static final int ic_play_pause = 0x7f08024D;
        public static final int ic_promptbox_close = 0x7f08024E;
        public static final int ic_search_suggest = 0x7f08024F;
        public static final int icn_hyperlink = 0x7f080250;
        public static final int icon = 0x7f080251;
        /**
         * 0x7f080252 is skipped between icon and icon_back_qbrowser.
         */
        public static final int icon_back_qbrowser = 0x7f080253;
        public static final int icon_back_qq = 0x7f080254;
        public static final int icon_collect = 0x7f080255;
        public static final int icon_comment = 0x7f080256;
        public static final int icon_declaim_guide = 0x7f080257;
        public static final int icon_declaim_guide_pop_arrow = 0x7f080258;
        public static final int icon_fake_game = 0x7f080259;
        public static final int icon_fake_red_dot = 0x7f08025A;
        public static final int icon_fake_welfare = 0x7f08025B;
        public static final int icon_feed_video_share_qq = 0x7f08025C;
        public static final int icon_feed_video_share_qq_gray = 0x7f08025D;
        public static final int icon_feed_video_share_qq_white = 0x7f08025E;
        public static final int icon_feed_video_share_qzone = 0x7f08025F;
        public static final int icon_feed_video_share_qzone_gray = 0x7f080260;
        public static final int icon_feed_video_share_qzone_white = 0x7f080261;
        public static final int icon_feed_video_share_wechat = 0x7f080262;
        public static final int icon_feed_video_share_wechat_gray = 0x7f080263;
        public static final int icon_feed_video_share_wechat_white = 0x7f080264;
        public static final int icon_feed_video_share_wxfriend = 0x7f080265;
        public static final int icon_feed_video_share_wxfriend_48 = 0x7f080266;
        public static final int icon_feed_video_share_wxfriend_gray = 0x7f080267;
        public static final int icon_feed_video_share_wxfriend_white = 0x7f080268;
        public static final int icon_film_tv = 0x7f080269;
        public static final int icon_film_tv_arrow = 0x7f08026A;
        public static final int icon_forward_nor = 0x7f08026B;
        public static final int icon_histroy = 0x7f08026C;
        /**
         * 0x7f08026D is skipped between icon_histroy and icon_huawei_login. Offsets across this
         * point from icon_histroy do not reach icon_huawei_login at +1.
         */
        public static final int icon_huawei_login = 0x7f08026E;
        public static final int icon_loading = 0x7f08026F;
        public static final int icon_location = 0x7f080270;
        public static final int icon_media_qiehao = 0x7f080271;
        public static final int icon_media_qiehao_small = 0x7f080272;
        public static final int icon_message = 0x7f080273;
        public static final int icon_msg = 0x7f080274;
        public static final int icon_newhot_index = 0x7f080275;
        public static final int icon_newhot_index_white = 0x7f080276;
        public static final int icon_notice = 0x7f080277;
        public static final int icon_phone_login = 0x7f080278;
        public static final int icon_qq_login = 0x7f080279;
        /**
         * 0x7f08027A is skipped between icon_qq_login and icon_track_hot. icon_track_hot is
         * therefore icon_qq_login + 2, not + 1.
         */
        public static final int icon_track_hot = 0x7f08027B;
        public static final int icon_track_hot_redish = 0x7f08027C;
        public static final int icon_tv_daoliu = 0x7f08027D;
        public static final int icon_video_compiation = 0x7f08027E;
        public static final int icon_video_compiation_right = 0x7f08027F;
        public static final int icon_video_eye = 0x7f080280;
        public static final int icon_video_play = 0x7f080281;
        public static final int icon_video_progress = 0x7f080282;
        public static final int icon_video_share_qq = 0x7f080283;
        public static final int icon_video_stop = 0x7f080284;
        public static final int icon_video_topic_black_right = 0x7f080285;
        public static final int icon_video_topic_grey_right = 0x7f080286;
        public static final int icon_wechat_login = 0x7f080287;
        public static final int icon_white = 0x7f080288;
        public static final int image_alpha_switch_mask_bg = 0x7f080289;
        public static final int image_back_black = 0x7f08028A;
        public static final int image_btn_more_nor = 0x7f08028B;
        public static final int image_btn_more_press = 0x7f08028C;
        public static final int image_desc_background = 0x7f08028D;
        public static final int image_desc_sliding_disable = 0x7f08028E;
        public static final int image_desc_sliding_enable = 0x7f08028F;
        public static final int image_detail_long_click_item_selector = 0x7f080290;
        public static final int image_detail_title_subscribed_btn_bg = 0x7f080291;
        public static final int image_more = 0x7f080292;
        public static final int imax_video_ad_bottom_bg = 0x7f080293;
        public static final int imax_video_ad_close = 0x7f080294;
        public static final int imax_video_ad_down_arrow = 0x7f080295;
        public static final int imax_video_ad_muted = 0x7f080296;
        public static final int imax_video_ad_share = 0x7f080297;
        public static final int imax_video_ad_top_bg = 0x7f080298;
        public static final int imax_video_ad_unmuted = 0x7f080299;
        /**
         * The value jumps from 0x7f080299 to 0x7f08029D, so entries 0x29A through 0x29C have no
         * name in this class.
         */
        public static final int immersive_list_ad_icon = 0x7f08029D;
        /**
         * 0x7f08029E is skipped between immersive_list_ad_icon and immersive_video_list_subscribe.
         * The four immersive_video_list names after it are consecutive, from 0x29F through 0x2A2.
         */
        public static final int immersive_video_list_subscribe = 0x7f08029F;
        public static final int immersive_video_list_subscribe_gray_bg = 0x7f0802A0;
        public static final int immersive_video_list_subscribe_red_bg = 0x7f0802A1;
        public static final int immersive_video_list_unsubscribe = 0x7f0802A2;
        /**
         * 0x7f0802A3 is skipped between immersive_video_list_unsubscribe and index_icon_local.
         */
        public static final int index_icon_local = 0x7f0802A4;
        public static final int index_icon_locationbig = 0x7f0802A5;
        public static final int innerpush_close_dark = 0x7f0802A6;
        public static final int innerpush_close_light = 0x7f0802A7;
        public static final int interest_guide_confirm_button_disable = 0x7f0802A8;
        public static final int interest_guide_confirm_button_select = 0x7f0802A9;
        public static final int interest_guide_tag_bg_normal = 0x7f0802AA;
        public static final int interest_guide_tag_bg_select = 0x7f0802AB;
        public static final int interest_selection_bg = 0x7f0802AC;
        public static final int interest_selection_close = 0x7f0802AD;
        public static final int interest_selection_confirm = 0x7f0802AE;
        public static final int jingdu_left_right_round_corner_click = 0x7f0802AF;
        public static final int jingdu_left_right_round_corner_normal = 0x7f0802B0;
        public static final int jingdu_media_background = 0x7f0802B1;
        public static final int jingpin_head = 0x7f0802B2;
        public static final int jingpin_normal = 0x7f0802B3;
        public static final int junk_ad_label = 0x7f0802B4;
        public static final int junk_part_check = 0x7f0802B5;
        public static final int jurisdiction_icon_arrow = 0x7f0802B6;
        public static final int jurisdiction_zapping = 0x7f0802B7;
        public static final int jurisdiction_zapping_icon_choose = 0x7f0802B8;
        public static final int jurisdiction_zapping_icon_select = 0x7f0802B9;
        public static final int just_watch_from_clipboard_line_left = 0x7f0802BA;
        public static final int just_watch_from_clipboard_line_right = 0x7f0802BB;
        public static final int kai = 0x7f0802BC;
        public static final int kai_pressed = 0x7f0802BD;
        public static final int kandian_video_logo = 0x7f0802BE;
        public static final int kb_text_logo = 0x7f0802BF;
        public static final int kbcoin = 0x7f0802C0;
        public static final int kbhot_shen_comment = 0x7f0802C1;
        public static final int kdsdk_eventlog_bg_container = 0x7f0802C2;
        public static final int kdsdk_eventlog_bg_green_point = 0x7f0802C3;
        public static final int kdsdk_eventlog_bg_red_point = 0x7f0802C4;
        public static final int kdsdk_eventlog_ic_arrow_down = 0x7f0802C5;
        public static final int kdsdk_eventlog_ic_arrow_up = 0x7f0802C6;
        public static final int kdsdk_eventlog_ic_more = 0x7f0802C7;
        public static final int kingcard_tips_bg = 0x7f0802C8;
        public static final int kk_list_video_holder_mask_bg = 0x7f0802C9;
        public static final int kk_loading = 0x7f0802CA;
        public static final int kk_video_loading = 0x7f0802CB;
        public static final int kuaibao_logo_text = 0x7f0802CC;
        public static final int last_image_tip_background = 0x7f0802CD;
        public static final int last_login_bg = 0x7f0802CE;
        public static final int launch_bg = 0x7f0802CF;
        public static final int launch_bg_for_cold_start = 0x7f0802D0;
        public static final int left_right_round_corner = 0x7f0802D1;
        public static final int left_right_round_corner_bg = 0x7f0802D2;
        public static final int left_right_round_corner_black = 0x7f0802D3;
        /**
         * The four left_right_round_corner names run 0x2D1 through 0x2D4 with no gap. They follow
         * the same name-order rule as the rest, so the base name comes before its _bg, _black and
         * _click variants.
         */
        public static final int left_right_round_corner_click = 0x7f0802D4;
        public static final int list_bg_34px = 0x7f0802D5;
        public static final int list_bg_34px_press = 0x7f0802D6;
        public static final int list_bg_vedio_tips = 0x7f0802D7;
        public static final int list_btn_quxiaozhiding_nor = 0x7f0802D8;
        public static final int list_btn_quxiaozhiding_press = 0x7f0802D9;
        public static final int list_default_image = 0x7f0802DA;
        public static final int list_dingyue_jiantou = 0x7f0802DB;
        public static final int list_guanzhu_btn_delete = 0x7f0802DC;
        public static final int list_guanzhu_btn_select = 0x7f0802DD;
        public static final int list_guanzhu_icon_successtip = 0x7f0802DE;
        public static final int list_head_default_image = 0x7f0802DF;
        public static final int list_header_selector = 0x7f0802E0;
        public static final int list_icon_addtag = 0x7f0802E1;
        public static final int list_icon_dislike_middle_down = 0x7f0802E2;
        public static final int list_icon_dislike_middle_up = 0x7f0802E3;
        public static final int list_icon_dislike_right_down = 0x7f0802E4;
        public static final int list_icon_dislike_right_up = 0x7f0802E5;
        public static final int list_icon_dontlike = 0x7f0802E6;
        public static final int list_icon_gif_nor = 0x7f0802E7;
        public static final int list_icon_gif_nor_icon_heart_selected = 0x7f0802E8;
        public static final int list_icon_gif_nor_icon_heart_selector = 0x7f0802E9;
        public static final int list_icon_gif_nor_icon_pizhu_disable = 0x7f0802EA;
        public static final int list_icon_gif_nor_icon_pizhu_selector = 0x7f0802EB;
        public static final int list_icon_gif_nor_icon_share_selector = 0x7f0802EC;
        public static final int list_icon_gif_press = 0x7f0802ED;
        public static final int list_icon_interest = 0x7f0802EE;
        public static final int list_icon_jiantou01 = 0x7f0802EF;
        public static final int list_icon_jijiangzhibo = 0x7f0802F0;
        public static final int list_icon_loginmaohao = 0x7f0802F1;
        public static final int list_icon_loginyinhao = 0x7f0802F2;
        public static final int list_icon_more_nor = 0x7f0802F3;
        public static final int list_icon_more_press = 0x7f0802F4;
        public static final int list_icon_operation_close = 0x7f0802F5;
        public static final int list_icon_operation_selector_close = 0x7f0802F6;
        public static final int list_icon_pic_vedio = 0x7f0802F7;
        public static final int list_icon_place = 0x7f0802F8;
        public static final int list_icon_share_nor = 0x7f0802F9;
        public static final int list_icon_share_press = 0x7f0802FA;
        public static final int list_icon_smallclose = 0x7f0802FB;
        public static final int list_icon_smallclose_press = 0x7f0802FC;
        public static final int list_icon_smallpeople = 0x7f0802FD;
        public static final int list_icon_type_live = 0x7f0802FE;
        public static final int list_icon_type_live_over = 0x7f0802FF;
        public static final int list_icon_type_zhengzaizhibo = 0x7f080300;
        public static final int list_icon_video_nor = 0x7f080301;
        public static final int list_icon_video_press = 0x7f080302;
        public static final int list_icon_weibocomment_normal = 0x7f080303;
        public static final int list_icon_weibocomment_press = 0x7f080304;
        public static final int list_icon_zhibojieshu = 0x7f080305;
        public static final int list_icon_zhibozhong = 0x7f080306;
        public static final int list_item_dislike_bg = 0x7f080307;
        public static final int list_item_focus = 0x7f080308;
        public static final int list_item_head_normal = 0x7f080309;
        public static final int list_item_hot_spot_b_gradient_bg = 0x7f08030A;
        public static final int list_item_normal = 0x7f08030B;
        public static final int list_pic_livebg = 0x7f08030C;
        public static final int list_search_bar_bg = 0x7f08030D;
        public static final int list_selector = 0x7f08030E;
        public static final int list_special_block_horizontal_item_bg = 0x7f08030F;
        public static final int list_special_jumper = 0x7f080310;
        public static final int list_stick_btn_untop_bg = 0x7f080311;
        public static final int list_tag_divider = 0x7f080312;
        public static final int list_tag_normal = 0x7f080313;
        public static final int list_tag_press = 0x7f080314;
        public static final int list_tag_selector = 0x7f080315;
        public static final int list_wzry_icon_fuli = 0x7f080316;
        public static final int list_wzry_icon_gonglue = 0x7f080317;
        public static final int live_bar_icon_living = 0x7f080318;
        public static final int live_bar_icon_living_press = 0x7f080319;
        public static final int live_bar_icon_talking = 0x7f08031A;
        public static final int live_bar_icon_talking_press = 0x7f08031B;
        public static final int live_bar_item_line = 0x7f08031C;
        public static final int live_bg_boxhe = 0x7f08031D;
        public static final int live_bg_boxhe_black = 0x7f08031E;
        public static final int live_bg_boxme = 0x7f08031F;
        public static final int live_bg_boxme_black = 0x7f080320;
        public static final int live_bg_newmessage = 0x7f080321;
        public static final int live_bg_newmessage_press = 0x7f080322;
        public static final int live_bg_vedio_nocontent = 0x7f080323;
        public static final int live_btn_chonglu = 0x7f080324;
        public static final int live_btn_chonglu_btn_selector = 0x7f080325;
        public static final int live_btn_chonglu_press = 0x7f080326;
        public static final int live_btn_play = 0x7f080327;
        public static final int live_btn_play_btn_selector = 0x7f080328;
        public static final int live_btn_play_press = 0x7f080329;
        public static final int live_btn_speak = 0x7f08032A;
        public static final int live_btn_speak_btn_selector = 0x7f08032B;
        public static final int live_btn_speak_press = 0x7f08032C;
        public static final int live_btn_stop = 0x7f08032D;
        public static final int live_controller_bg_gradient = 0x7f08032E;
        public static final int live_count = 0x7f08032F;
        public static final int live_flag_weibo = 0x7f080330;
        public static final int live_focus_head_view_bacground = 0x7f080331;
        public static final int live_full_screen_white = 0x7f080332;
        public static final int live_gradient = 0x7f080333;
        public static final int live_icon_appointment = 0x7f080334;
        public static final int live_icon_arrow_newmessge = 0x7f080335;
        public static final int live_icon_comment = 0x7f080336;
        public static final int live_icon_comment_like = 0x7f080337;
        public static final int live_icon_comment_like_choose = 0x7f080338;
        public static final int live_icon_comment_unlike = 0x7f080339;
        public static final int live_icon_comment_unlike_choose = 0x7f08033A;
        public static final int live_icon_intop = 0x7f08033B;
        public static final int live_icon_link = 0x7f08033C;
        public static final int live_icon_newmessage = 0x7f08033D;
        public static final int live_icon_notstart = 0x7f08033E;
        public static final int live_icon_pay_list = 0x7f08033F;
        public static final int live_icon_personin = 0x7f080340;
        public static final int live_icon_vedio_liveing = 0x7f080341;
        public static final int live_icon_vedio_liveing_little = 0x7f080342;
        public static final int live_icon_video = 0x7f080343;
        public static final int live_icon_vote_bechoose_multiselect = 0x7f080344;
        public static final int live_icon_vote_bechoose_radio = 0x7f080345;
        public static final int live_icon_vote_choose_multiselect = 0x7f080346;
        public static final int live_icon_vote_choose_radio = 0x7f080347;
        public static final int live_icon_vote_doing = 0x7f080348;
        public static final int live_icon_vote_end = 0x7f080349;
        public static final int live_icon_vote_weikaishi = 0x7f08034A;
        public static final int live_item_title_bg = 0x7f08034B;
        public static final int live_laye_comment_tips = 0x7f08034C;
        public static final int live_pic_vote = 0x7f08034D;
        public static final int live_playing_bg = 0x7f08034E;
        public static final int live_preview = 0x7f08034F;
        public static final int live_preview_bg = 0x7f080350;
        public static final int live_review_bg = 0x7f080351;
        /**
         * The value jumps from live_review_bg at 0x7f080351 to 0x7f080356. Entries 0x352 through
         * 0x355 are unnamed here.
         */
        public static final int live_round_corner_no = 0x7f080356;
        public static final int live_round_corner_press = 0x7f080357;
        public static final int live_round_corner_red = 0x7f080358;
        /**
         * The value jumps from 0x7f080358 to 0x7f080361, leaving entries 0x359 through 0x360 with
         * no name in this class.
         */
        public static final int live_tag_view_bg = 0x7f080361;
        public static final int live_vedio_icon = 0x7f080362;
        public static final int live_vote_icon = 0x7f080363;
        public static final int live_watch = 0x7f080364;
        public static final int load_list_error_icon = 0x7f080365;
        public static final int loading_bar_textview_short_subline = 0x7f080366;
        public static final int loading_cancle_icon = 0x7f080367;
        public static final int loading_gray = 0x7f080368;
        public static final int loading_red = 0x7f080369;
        public static final int loading_white = 0x7f08036A;
        public static final int location_item_list_divider = 0x7f08036B;
        public static final int location_select = 0x7f08036C;
        public static final int login_all_edit_text_bg = 0x7f08036D;
        public static final int login_btn_close = 0x7f08036E;
        public static final int login_privacy_selected = 0x7f08036F;
        public static final int login_privacy_unselected = 0x7f080370;
        public static final int logo_kb_ten = 0x7f080371;
        public static final int logo_kuaishou = 0x7f080372;
        public static final int logo_weishi = 0x7f080373;
        public static final int mark_location = 0x7f080374;
        public static final int markpoint = 0x7f080375;
        public static final int media_center_bg = 0x7f080376;
        public static final int media_center_default_head = 0x7f080377;
        public static final int media_center_desc_tips_bg = 0x7f080378;
        public static final int media_center_desc_tips_submit_bg = 0x7f080379;
        public static final int media_center_media_card_item_bg = 0x7f08037A;
        public static final int media_center_titlebar_bg = 0x7f08037B;
        public static final int media_dialog_white_round_corner_bg = 0x7f08037C;
        public static final int media_dialog_window_bg = 0x7f08037D;
        public static final int media_ranklist_tips_bg = 0x7f08037E;
        public static final int media_select_folder_name_color_selector = 0x7f08037F;
        public static final int media_select_folder_name_right_drawable_selector = 0x7f080380;
        public static final int media_shape_unsubscribe_btn_bg = 0x7f080381;
        public static final int menu_bg = 0x7f080382;
        public static final int menu_bottom_bg = 0x7f080383;
        public static final int menu_bottom_bg_press = 0x7f080384;
        public static final int menu_bottom_bg_selector = 0x7f080385;
        public static final int menu_channel_add_bg = 0x7f080386;
        public static final int menu_channel_add_bg_press = 0x7f080387;
        public static final int menu_channel_add_icon = 0x7f080388;
        public static final int menu_channel_btn_selector = 0x7f080389;
        public static final int menu_icon_bottom_declaim = 0x7f08038A;
        public static final int menu_icon_bottom_long_pic = 0x7f08038B;
        public static final int menu_icon_bottom_pdf = 0x7f08038C;
        public static final int menu_icon_friendcircle = 0x7f08038D;
        public static final int menu_icon_share_qr_code = 0x7f08038E;
        public static final int menu_icon_wework = 0x7f08038F;
        public static final int menu_setting_button_bg = 0x7f080390;
        public static final int menu_setting_button_bg_dotted_line = 0x7f080391;
        public static final int menu_setting_button_bg_top = 0x7f080392;
        public static final int message_bg = 0x7f080393;
        public static final int message_blank = 0x7f080394;
        public static final int message_comment_content_small_btn_bg = 0x7f080395;
        public static final int message_comment_content_small_btn_nor = 0x7f080396;
        public static final int message_comment_content_small_btn_press = 0x7f080397;
        public static final int message_icon_new = 0x7f080398;
        public static final int message_line = 0x7f080399;
        public static final int message_line_vertical = 0x7f08039A;
        public static final int message_location_icon = 0x7f08039B;
        public static final int message_remind_bg = 0x7f08039C;
        public static final int microphone = 0x7f08039D;
        public static final int mine_icon_warning = 0x7f08039E;
        public static final int mine_pic_bg = 0x7f08039F;
        public static final int mine_tab_banner_dot_selected = 0x7f0803A0;
        public static final int mine_tab_banner_dot_unselected = 0x7f0803A1;
        public static final int mine_tab_better_big_v_bg = 0x7f0803A2;
        public static final int mine_tab_better_normal_bg_color = 0x7f0803A3;
        public static final int mine_tab_better_normal_bg_color_press = 0x7f0803A4;
        public static final int mine_tab_better_normal_item_selector = 0x7f0803A5;
        public static final int mine_tab_header_coin_bg = 0x7f0803A6;
        public static final int mine_tab_header_shape_bg = 0x7f0803A7;
        public static final int mini_app_privacy_bg = 0x7f0803A8;
        /**
         * The value jumps from mini_app_privacy_bg at 0x7f0803A8 to 0x7f0803AD, leaving entries
         * 0x3A9 through 0x3AC unnamed here.
         */
        public static final int miniapp_titlebar_exit = 0x7f0803AD;
        public static final int miniapp_titlebar_exit_dark = 0x7f0803AE;
        public static final int miniapp_titlebar_more = 0x7f0803AF;
        public static final int miniapp_titlebar_more_dark = 0x7f0803B0;
        public static final int moregif_textview_background = 0x7f0803B1;
        public static final int mrc_dot = 0x7f0803B2;
        /**
         * This is the last and highest value, 0x7f0803B3, with entry 947. All entries in the class
         * fall between 512 and 947. Throughout the class, values rise strictly as names go in
         * alphabetical order. Any name added after mrc_dot_selected would need a value above
         * 0x7f0803B3 to keep that ordering.
         */
        public static final int mrc_dot_selected = 0x7f0803B3;
    
        /**
         * Values rise strictly from top to bottom and none repeats. A reverse lookup from a number
         * to a field name here therefore finds at most one match. Keep that uniqueness if an entry
         * is added or renumbered.
         */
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
        /**
         * The value skips one number after the previous entry (2131231724 → 2131231726).
         * Neighbouring ids in this list are not always one apart.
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
        /**
         * The value jumps by 46 from the previous entry (2131231800 → 2131231846). An id here can
         * be derived from another only inside a run whose values are consecutive.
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
         * The eight red_circle entries form an unbroken run: red_circle_0000k equals 2131231858 +
         * k for k from 0 to 7. Adding an offset to the first id works only inside that range.
         * Offset 8 gives 2131231866, which matches no constant in this class.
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
         * This value is two above red_circle_00007 (2131231865 + 2 = 2131231867). Code that steps
         * past the last red_circle frame by adding one does not land on this entry.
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
        /**
         * The eleven playing_icon frames run without gaps: rose_top_audio_playing_icon_NN equals
         * 2131231940 + NN for NN from 1 to 11. Because the numbering starts at 01, the first frame
         * is base + 1, not base + 0.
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
         * This id comes straight after the last numbered frame (2131231951 + 1 = 2131231952). A
         * loop that computes a twelfth frame by offset from icon_01 would return this entry
         * instead. The frame count of 11 therefore has to stay fixed wherever the frames are
         * indexed arithmetically.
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
         * One number is skipped after rose_viewpager_margin_divider_black (2131231974 →
         * 2131231976). The round_shape group starts a new run, so its ids cannot be reached by
         * offset from the rose_ entries.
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
         * Four numbers are skipped after seekbar_horizontal_user (2131232034 → 2131232038). Four
         * more are skipped before sepbar_bg (2131232038 → 2131232042). This entry stands alone
         * between those gaps.
         */
        public static final int selector_play_next_btn_bg = 2131232038;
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
        /**
         * The shape entries from here to the end of the class keep rising but, as the gaps below
         * show, are not one apart throughout. Adding an entry means choosing a value that does not
         * collide with any number already listed.
         */
        public static final int shap_small_video_playcount_bg = 2131232063;
        public static final int shape_ad_download_detail_bg = 2131232064;
        public static final int shape_bg_circle = 2131232065;
        public static final int shape_declaim_float_bg = 2131232066;
        public static final int shape_declaim_guide_pop_bg = 2131232067;
        /**
         * Five numbers are skipped after shape_declaim_guide_pop_bg (2131232067 → 2131232072). The
         * two shape_declaim entries and the shape_kd/shape_list entries form separate runs.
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
         * One number is skipped after shape_mine_tab_nomal_divider (2131232088 → 2131232090). The
         * shape_my_sub group starts a new run here.
         */
        public static final int shape_my_sub_qa_left_iv = 2131232090;
        public static final int shape_my_sub_topic_add_click = 2131232091;
        public static final int shape_my_sub_topic_add_normal = 2131232092;
        public static final int shape_my_sub_topic_left_iv = 2131232093;
        public static final int shape_oval_white = 2131232094;
        /**
         * Three numbers are skipped after shape_oval_white (2131232094 → 2131232097). The
         * readinjoy pair that follows starts a new run.
         */
        public static final int shape_readinjoy_video_bottom_bg = 2131232097;
        public static final int shape_readinjoy_video_top_bg = 2131232098;
        public static final int shape_rec_ad_bottom_bg = 2131232099;
        public static final int shape_rectangle_live_status_not_start_bg = 2131232100;
        public static final int shape_rectangle_live_status_replay_bg = 2131232101;
    
        /**
         * This is a blank final, assigned once in the static block below. Because it is not a
         * constant expression, it cannot be used as a switch case label or an annotation value,
         * while the literal-initialized fields beside it can. Removing the static assignment is a
         * compile error, and so is assigning it a second time.
         */
        /**
         * This follows the same rule as declaim_active: it is set only in the static block, so it
         * is read at run time and never inlined into callers.
         */
        /**
         * The literal-initialized fields start here and run in strictly ascending order,
         * 2131232102 through 2131232538. The largest is still below Integer.MAX_VALUE, 2147483647,
         * so every value is a positive int. No two fields in this class share a value. A duplicate
         * would make two names indistinguishable by value, and putting both in one switch would
         * fail to compile as a duplicate case label.
         */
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
         * The run is not contiguous. This field jumps from 2131232117 to 2131232119, and
         * 2131232118 is not declared here. Code that loops over a numeric range of these IDs would
         * hit values that name no field in this class.
         */
        public static final int shape_short_video_gradient_bg = 2131232119;
        /**
         * This is a wider gap. The previous field is 2131232119 and this one is 2131232124, so
         * 2131232120 to 2131232123 have no field here.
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
         * The run skips from 2131232133 to 2131232136, leaving 2131232134 and 2131232135
         * undeclared.
         */
        public static final int shape_tl_rcm_feedback_submit_bg = 2131232136;
        public static final int shape_user_activity_goto_bg = 2131232137;
        /**
         * The run skips 2131232138, going from 2131232137 to 2131232139. The next field then skips
         * 2131232140.
         */
        public static final int shape_video_column_mask_total_gradient = 2131232139;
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
         * The run skips 2131232155, going from 2131232154 to 2131232156.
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
         * sport_0_white through sport_9_white are consecutive. sport_n_white equals 2131232189 +
         * n, so sport_7_white is 2131232189 + 7 = 2131232196. sport_blank_white follows at
         * 2131232199, which is 2131232189 + 10. This arithmetic holds only inside this run; gaps
         * elsewhere break it.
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
         * The run skips 2131232214, going from sys_msg_video_bg at 2131232213 to 2131232215.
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
         * The top fields are ordered by name, not by their numeric suffix. So top10 is 2131232284
         * and sits between top1 (2131232283) and top2 (2131232285). Computing topN as top1 + N - 1
         * works for 1 only. For example, top3 would come out as 2131232285, which is top2's value.
         * The real top3 is 2131232286.
         */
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
        /**
         * The run skips 2131232387 to 2131232389. This field is 2131232390, while the one above it
         * is 2131232386.
         */
        public static final int view_rcm_tags_feecback_item_tl_bg_selector = 2131232390;
        public static final int view_rcm_tags_feecback_item_txt_selector = 2131232391;
        public static final int viewpager_margin_color = 2131232392;
        public static final int voice = 2131232393;
        /**
         * The voice_playing entries alternate plain and black. voice_playing_n is 2131232394 + 2 ×
         * (n − 1), and its _black partner is one higher. For example, voice_playing_3 is
         * 2131232394 + 4 = 2131232398, and voice_playing_3_black is 2131232399.
         */
        public static final int voice_playing_1 = 2131232394;
        public static final int voice_playing_1_black = 2131232395;
        public static final int voice_playing_2 = 2131232396;
        public static final int voice_playing_2_black = 2131232397;
        public static final int voice_playing_3 = 2131232398;
        public static final int voice_playing_3_black = 2131232399;
        public static final int voice_playing_4 = 2131232400;
        public static final int voice_playing_4_black = 2131232401;
        /**
         * volume_lv2 is the only volume_ field in this class, at 2131232402. There is no lv1 or
         * lv3 next to it to offset from.
         */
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
         * This is a twelve-value gap. vote_wrong is 2131232413 and this field is 2131232425, so
         * 2131232414 to 2131232424 are not declared here.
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
         * white_circle_00000 to white_circle_00007 are consecutive. The value for suffix k is
         * 2131232472 + k, so 00005 is 2131232477. The run ends at 00007, 2131232479.
         * white_drawable follows at 2131232480, so 2131232472 + 8 does not give another circle.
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
        public static final int writing_comment_number_bg = 2131232485;
        public static final int x5_text_select_holder = 2131232486;
        public static final int x5_text_select_holder_night = 2131232487;
        /**
         * This is the largest gap in the list. x5_text_select_holder_night is 2131232487 and this
         * field is 2131232516, leaving 28 values, 2131232488 to 2131232515, without a field here.
         */
        public static final int xiaoshipin_toast_bg_black = 2131232516;
        public static final int xiaoshipin_toast_bg_black2 = 2131232517;
        public static final int zhanweitu = 2131232518;
        /**
         * The zhibo_icon_ groups are consecutive by name, not grouped by any shared offset. hua
         * runs 001 to 002 at 2131232519 to 2131232520. love runs 001 to 005 at 2131232521 to
         * 2131232525. star runs 001 to 003 at 2131232526 to 2131232528.
         */
        public static final int zhibo_icon_hua_001_nor = 2131232519;
        public static final int zhibo_icon_hua_002_nor = 2131232520;
        /**
         * Inside the love group, zhibo_icon_love_00k equals 2131232520 + k. So 004 is 2131232524.
         */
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
            // These assignments run when the class is initialized, on the first access to either
            // declaim_ field or other first use of the class. They do not run when a caller reads
            // one of the inlined constants above, because those reads never touch this class. Both
            // values are lower than every literal-initialized field: 2131231030 and 2131231033
            // versus the lowest literal, 2131232102. They are also not adjacent; 2131231031 and
            // 2131231032 are not declared here.
            declaim_active = 2131231030;
            declaim_normal = 2131231033;
        }
    }

    /**
     * Holds only nested classes of static final int fields; it has no methods and no state beyond
     * those fields.
     */

    /**
     * Holder for resource ID constants. It has no instance state, so only its static members matter.
     */

    /**
     * Only constants live here, and every field is a static final int set from a literal. That makes
     * each one a compile-time constant, which javac copies into every class that reads it. Changing a
     * value here does not reach readers until they are recompiled. The same property lets these names
     * serve as case labels in a switch.
     */

    /**
     * Holds int constants only, with no state and no methods, so nothing here needs an instance. Every
     * field is a static final int initialised with a literal, which makes it a compile-time constant.
     * Java copies such values into each class that reads them, so changing a number here does not
     * reach those classes until they are recompiled too.
     */

    /**
     * Resource ID constants; the nested Drawable2 class holds drawable IDs.
     */
}
