package com.tencent.reading.cards;

/**
 * Holds only compile-time constants, so the class needs no instance or state. Every value is fixed
 * when the code that uses it is compiled.
 */
public final class CardResources {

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
}
