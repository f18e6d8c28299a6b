package com.tencent.reading.bizmodule.immersive;

/**
 * Resource ids of the immersive module.
 */
public  final class ImmersiveResources {

    /**
     * Color resource ids, one int per color name. Each value has to equal the id the app's
     * resource build assigned to that same name. A stale or mismatched value makes the lookup fail
     * or return a different color, and nothing here would catch it at compile time.
     */
    public final static class ColorIds {
        /**
         * These two are blank finals, set only in the static block below. Because of that, they
         * are not compile-time constants. Code that reads them fetches the value from this class
         * at run time instead of copying the number into its own class file. The catch is that
         * they cannot be used as switch case labels or annotation arguments.
         */
        public final static int immersive_cancle_text_color;
        /**
         * Like the field above, this is set once by the static initializer. Java rejects any
         * second assignment, and it rejects leaving it unset.
         */
        public final static int immersive_ok_text_color;

        /**
         * Every field from here down is initialized with a literal, so it is a compile-time
         * constant. The compiler copies the number straight into any class that reads it. If a
         * value here changes, the classes that use it must be recompiled too, or they keep the old
         * number.
         */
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
        /**
         * This name and rose_top_image_layout_not_start_status_bg above differ only in word order.
         * They hold different ids, 2131100396 and 2131100394, so swapping one for the other picks
         * a different color.
         */
        public final static int rose_top_image_layout_status_not_start_bg = 2131100396;
        /**
         * From here on, each value is exactly one more than the one before, in the same order as
         * the names. That holds only until the first gap further down, so do not work out an id by
         * counting.
         */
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
        /**
         * The sequence skips a number here: share_icon_danmu is 2131100490, but the previous id is
         * 2131100488. No field holds 2131100489. Keep each value as written rather than
         * renumbering the block.
         */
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
        /**
         * Despite the number in its name, this field holds a resource id like every other field
         * here. Read the actual color from the resources, not from the name.
         */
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
        /**
         * Two more ids are skipped before this line, 2131100583 and 2131100584, and one after it,
         * 2131100586. Any id arithmetic across this point would be off by two or three.
         */
        public final static int theme_home_wallpaper_mask_bkg = 2131100585;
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
        /**
         * This line jumps from 2131100599 to 2131100608, so eight ids in between have no field in
         * this class.
         */
        public final static int title_subscribe_btn_color = 2131100608;
        public final static int titlebar_bottom_divider = 2131100609;
        public final static int titlebar_btn_text_color = 2131100610;
        public final static int tooltip_background_dark = 2131100611;
        public final static int tooltip_background_light = 2131100612;
        public final static int topic_name_color = 2131100613;
        public final static int trace_space_bg = 2131100614;
        /**
         * The value 2131100615 is skipped just before this line.
         */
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
        /**
         * This line jumps from 2131100708 to 2131100714, so five ids in between have no field
         * here.
         */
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
        /**
         * The short name white is still just an id, not a color value. Pass it through a resource
         * lookup before using it as a color.
         */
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
        public final static int zhuanti_top_index_red_color = 2131100749;

        static {
            // Both immersive ids, 2131099984 and 2131099985, are lower than every inline value in
            // this class. They are not part of the run that starts at 2131100385. These
            // assignments run once, when ColorIds is first initialized, before any code can read
            // either field.
            immersive_cancle_text_color = 2131099984;
            // Keep this one id above immersive_cancle_text_color; the two are distinct resources.
            // Any new blank final added to this class has to be assigned in this same block too,
            // or the class will not compile.
            immersive_ok_text_color = 2131099985;
        }
    }


}
