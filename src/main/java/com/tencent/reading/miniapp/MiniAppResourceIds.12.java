package com.tencent.reading.miniapp;

/**
 * Holds only nested constant holders. Nothing here is computed at run time, so every value is
 * fixed when this file is compiled.
 */
public final class MiniAppResourceIds {

    /**
     * Every field is a static final int set from a literal, which makes it a compile-time
     * constant. javac copies the number into each class that reads it instead of loading it from
     * here. A changed value therefore reaches only callers that are recompiled against this file;
     * previously compiled classes keep the old number.
     */
    public static final class Color2 {
        /**
         * Values rise by exactly one from each field to the next, in the same order as the names.
         * A name inserted in the middle has no free number unless every later value moves, and
         * moving them means recompiling every user.
         */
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
        public static final int modal_dialog_btn_normal = 2131100118;
        public static final int modal_dialog_btn_pressed = 2131100119;
        public static final int modal_dialog_content = 2131100120;
        public static final int modal_dialog_title = 2131100121;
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
        /**
         * A night_ variant is not placed next to its base name. night_news_detail_title_color
         * (2131100174) is 19 above news_detail_title_color (2131100155), so one value cannot be
         * derived from the other by arithmetic.
         */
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
        /**
         * The suffix "2" sorts before "_" in character order. That is why the sequence runs
         * progress_btn_download_text_color (2131100219), then color2 (2131100220), then
         * color_mutli_same (2131100221).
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
         * The sequence skips here. qie_media_name_color is 2131100254 and this field is
         * 2131100279, so 2131100255 through 2131100278 have no field in this class. A reverse
         * lookup of a number in that range finds no name here.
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
         * "clolr" sorts before "color" because 'l' precedes 'o'. That places this field one below
         * rose_background_color (2131100305), and callers must use the name exactly as written
         * here.
         */
        public static final int rose_background_clolr_black = 2131100304;
        public static final int rose_background_color = 2131100305;
        public static final int rose_buy_play_status = 2131100306;
        public static final int rose_channel_bar_active_bg_color = 2131100307;
        public static final int rose_channel_bar_active_text_color = 2131100308;
        public static final int rose_channel_bar_bg_color = 2131100309;
        /**
         * Here each _black field directly follows its base name and is one higher:
         * rose_channel_bar_bg_color 2131100309, then _black 2131100310. This holds only because of
         * name order, not as a rule; the night_ variants above show the numbers can differ by far
         * more.
         */
        public static final int rose_channel_bar_bg_color_black = 2131100310;
        public static final int rose_channel_bar_inactive_bg_color = 2131100311;
        public static final int rose_channel_bar_inactive_bg_color_black = 2131100312;
        public static final int rose_channel_bar_text_color = 2131100313;
        public static final int rose_channel_bar_text_color_black = 2131100314;
        public static final int rose_comment_audio_bg_color = 2131100315;
        public static final int rose_comment_audio_bg_stroke_color = 2131100316;
        public static final int rose_comment_empty_tips_text_color = 2131100317;
        /**
         * This _black field has no base field of the same name without the suffix in this class.
         * Code that strips _black to find a partner gets a name with no field.
         */
        public static final int rose_comment_exp_footer_bg_black = 2131100318;
        public static final int rose_comment_inner_audio_bg_color = 2131100319;
        public static final int rose_comment_inner_audio_stroke_color = 2131100320;
        public static final int rose_comment_num_text_color = 2131100321;
        /**
         * The uppercase H sorts before lowercase letters. So rose_comment_reply_H5_vote_bg
         * (2131100322) and its _black form (2131100323) come before
         * rose_comment_reply_info_header_up_text_color (2131100324).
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
        public static final int rss_head_divider_color = 2131100410;
        public static final int rss_head_divider_color_stick = 2131100411;
        public static final int rss_item_live_bg_contest_logo = 2131100412;
        public static final int rss_item_live_bg_contest_state = 2131100413;
        /**
         * _black, _dark and _tra covers are separate fields numbered 2131100414, 2131100415 and
         * 2131100416 in name order. None of them is a default for the others.
         */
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
        /**
         * "seach" sorts before "search" because 'c' precedes 'r'. That makes this 2131100444, one
         * below search_and_weather_bg.
         */
        public static final int seach_input_round_frame_color = 2131100444;
        public static final int search_and_weather_bg = 2131100445;
        public static final int search_and_weather_bg_border = 2131100446;
        public static final int search_and_weather_bg_click = 2131100447;
        public static final int search_box_text_color = 2131100448;
        public static final int search_bubble_light_blue = 2131100449;
        public static final int search_cancel_common_color = 2131100450;
        public static final int search_cancel_pressed_color = 2131100451;
        public static final int search_common_bg_color = 2131100452;
        /**
         * Suffixes such as a5 and b7 are part of the names only. Nothing in this class ties them
         * to the numeric values.
         */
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
        /**
         * This is the highest value in the class. No field claims 2131100482, so a new field
         * appended after it in name order would take that number without shifting any existing
         * value.
         */
        public static final int setting_list_chunk_bg_color = 2131100481;
    }
}
