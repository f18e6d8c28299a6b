package com.tencent.reading.miniapp;

/**
 * Holder for integer resource id constants, grouped by resource kind in nested classes. Every
 * field is public, static and final, so readers get one shared value and nothing can reassign it
 * at run time.
 */
public final class MiniAppResourceIds {

    /**
     * Each field here is a static final int set from a literal, which makes it a compile-time
     * constant. javac copies the number into every class that reads it instead of loading it from
     * this class. Changing a value here therefore only reaches readers that are recompiled too,
     * and a reader built earlier keeps the old number with no error. Because they are constants,
     * these fields can also be used as case labels in a switch.
     */
    public static final class Layout2 {
        /**
         * First and lowest value in the table. The 380 constants span 2131624023 to 2131624425,
         * which is 403 numbers, so 23 numbers inside the span belong to no field here. All values
         * are positive and stay below Integer.MAX_VALUE (2147483647) by 15859222, so a plain int
         * holds them without overflow or sign change.
         */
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
         * The value steps by two from the previous entry: 2131624039 to 2131624041. No constant
         * here holds 2131624040. The ascending order still holds across the gap.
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
         * Another two-step: 2131624120 to 2131624122, leaving 2131624121 without a field here.
         */
        public static final int definition_list_item = 2131624122;
        public static final int detail_bottom_share_guide = 2131624123;
        public static final int detail_comments_footer = 2131624124;
        /**
         * The six numbered entries take six consecutive values, 2131624125 through 2131624130, in
         * suffix order. Only the order of this table links suffix and value. Adding an entry
         * between them in name order would shift that run.
         */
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
         * Steps over 2131624150. The next two-step comes soon after, at 2131624154.
         */
        public static final int dialog_media_center_desc_tips = 2131624151;
        public static final int dialog_new_user_sign_envelope = 2131624152;
        public static final int dialog_privacy_agreement = 2131624153;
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
        public static final int focu_tag_news_list = 2131624188;
        public static final int focus_head_view = 2131624189;
        public static final int fragment_audio_publish = 2131624190;
        /**
         * Steps over 2131624191. The later fragment entries skip 2131624203, 2131624209 and
         * 2131624223 the same way.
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
        public static final int fragment_kd_column_list = 2131624204;
        public static final int fragment_love_life_page_layout = 2131624205;
        public static final int fragment_love_life_tab = 2131624206;
        public static final int fragment_main_filmtv = 2131624207;
        public static final int fragment_main_rank_list = 2131624208;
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
        /**
         * The four numbered entries hold consecutive values, 2131624259 to 2131624262, while their
         * suffixes run 2, 4, 7, 8. A suffix does not give the value or an offset from a neighbour,
         * so the value must always be read from the named field.
         */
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
         * Steps over 2131624270. The next three item entries also skip 2131624273 and 2131624275.
         */
        public static final int immersive_video_comment_parent_layout = 2131624271;
        public static final int in_comment_area_popup_window = 2131624272;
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
         * Steps over 2131624299.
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
        public static final int just_watch_from_clipboard = 2131624318;
        public static final int kdsdk_eventlog_item_business_title = 2131624319;
        public static final int kdsdk_eventlog_item_first = 2131624320;
        public static final int kdsdk_eventlog_item_second = 2131624321;
        public static final int kdsdk_eventlog_item_third = 2131624322;
        public static final int kdsdk_eventlog_view_eventlog = 2131624323;
        /**
         * Steps over 2131624324.
         */
        public static final int kk_video_detail_layout = 2131624325;
        public static final int kk_view_video_list_layout = 2131624326;
        public static final int kkvideo_merge_test_activity_layout = 2131624327;
        public static final int kuaishou_ad_item_layout = 2131624328;
        public static final int kuaishou_item_layout = 2131624329;
        public static final int layout_action_sheet_dialog = 2131624330;
        public static final int layout_action_sheet_dialog_item = 2131624331;
        /**
         * The largest jump in the table, five, from 2131624331 to 2131624336. None of 2131624332
         * through 2131624335 is held by a field here. Any code that walks from one id to the next
         * by adding one would land on numbers with no constant.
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
         * Steps over 2131624348. Two entries later the table jumps by three, leaving 2131624352
         * and 2131624353 without fields.
         */
        public static final int layout_channel_binder_kd_column_footer = 2131624349;
        public static final int layout_channel_binder_kd_column_sub = 2131624350;
        public static final int layout_channel_binder_kd_column_unsub = 2131624351;
        public static final int layout_channel_function_bar = 2131624354;
        public static final int layout_channel_hot_card_view = 2131624355;
        public static final int layout_channel_list_title_text_layout_view = 2131624356;
        public static final int layout_channel_login_guid_view = 2131624357;
        /**
         * Steps over 2131624358.
         */
        public static final int layout_channel_small_tips = 2131624359;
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
         * Jumps by three, from 2131624400 to 2131624403. 2131624401 and 2131624402 have no field
         * here.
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
        /**
         * Last and highest value, 2131624425. Adding a layout after it in name order would need a
         * higher value to keep the table ascending. Adding one in the middle would need a value
         * that keeps both the name order and the number order and repeats none of those above.
         */
        public static final int layout_media_folder = 2131624425;
    }
}
