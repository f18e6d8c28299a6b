package com.tencent.reading.cards;

/**
 * CardResources only groups constants into nested classes and does no work of its own. It declares
 * no constructor and no methods, so nothing here checks, converts or looks up these values.
 * Whatever gives them meaning lives in the code that reads them.
 */
public final class CardResources {
    /**
     * Color2 holds only public static final int fields. The names are in alphabetical order and
     * the values rise strictly in the same order, so no two names share a value. Every field
     * except rss_head_divider_color is a constant expression, so classes that use it have the
     * number compiled into them. Changing one of those numbers here only takes effect in a caller
     * once that caller is compiled again. Some values in the range have no name, so one field's
     * value cannot be worked out from a neighbour's by adding an offset.
     */
    public static final class Color2 {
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
}
