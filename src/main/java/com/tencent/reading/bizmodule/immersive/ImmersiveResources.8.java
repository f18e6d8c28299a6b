package com.tencent.reading.bizmodule.immersive;

/**
 * Every constant below is a static final int with a literal value. Java therefore copies each
 * value into the classes that read it, at their compile time, and the constants can also serve as
 * switch case labels. If a value here is edited, classes compiled against the old value keep the
 * old number until they are rebuilt.
 */
public final class ImmersiveResources {

    /** Drawable resource identifiers. */
    public static final class Drawable2 {
        /**
         * Values rise strictly down the list and no value appears twice. Two names sharing one
         * number would make both names refer to the same drawable. A new entry has to take a
         * number not already used here.
         */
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
         * The values jump from 2131232117 to 2131232119 and from 2131232119 to 2131232124. A
         * neighbour's number plus one is therefore not always the next name in this list. Offset
         * arithmetic is only sound inside runs that are shown to be consecutive.
         */
        public static final int shape_short_video_gradient_bg = 2131232119;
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
         * The values jump from 2131232133 to 2131232136 here, and later from 2131232137 to
         * 2131232139 and from 2131232139 to 2131232141. Consecutive names in this stretch are not
         * always one apart.
         */
        public static final int shape_tl_rcm_feedback_submit_bg = 2131232136;
        public static final int shape_user_activity_goto_bg = 2131232137;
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
         * The values jump from 2131232154 to 2131232156, so share_download_icon_press + 1 is not
         * show_film_tv_bg.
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
         * The ten digit drawables are consecutive, from 2131232189 for 0 to 2131232198 for 9. So
         * sport_0_white + d gives the drawable for digit d when d is 0 to 9, for example
         * 2131232189 + 5 = 2131232194 = sport_5_white. sport_blank_white directly follows at
         * 2131232199, so d = 10 lands on the blank rather than failing. Any value change here must
         * keep the run unbroken for that arithmetic to hold.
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
         * The values jump from 2131232213 to 2131232215 between sys_msg_video_bg and
         * tab_icon_book_nor. Each tab_icon name is followed by its _selected form, one higher, for
         * example 2131232215 and 2131232216.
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
        /**
         * tabbar_icon_kuaibao_nor is followed directly by tabbar_icon_mine_nor, so the
         * nor-then-selected pairing seen around it does not hold at this entry. A selected state
         * cannot be reached by adding one here.
         */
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
         * The top series is numbered in string order of the names, so top10 (2131232284) sits
         * between top1 (2131232283) and top2 (2131232285). Adding an offset to top1 only works for
         * ranks 1 to 9: top1 + 9 is 2131232292, which is top9, and no offset from top1 reaches
         * top10.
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
        /**
         * Each video_thumbnail button has a _nor value followed by its _press value one higher,
         * for example fullscreen at 2131232371 and 2131232372. The three selectors that follow run
         * in the order fullscreen, pause, play.
         */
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
         * The values jump from 2131232386 to 2131232390 between the two feedback item selectors.
         * The tl selector is not item_bg_selector + 1.
         */
        public static final int view_rcm_tags_feecback_item_tl_bg_selector = 2131232390;
        public static final int view_rcm_tags_feecback_item_txt_selector = 2131232391;
        public static final int viewpager_margin_color = 2131232392;
        public static final int voice = 2131232393;
        /**
         * Each voice_playing frame is followed by its _black variant, so frames of one colour are
         * two apart. voice_playing_1 + 1 is 2131232395, which is voice_playing_1_black, while
         * voice_playing_2 is 2131232396. Stepping through one colour's frames by offset needs a
         * stride of 2.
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
         * The values jump from 2131232413 to 2131232425 between vote_wrong and
         * web_bar_back_btn_selector. An offset taken from the vote entries does not carry into the
         * web bar entries.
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
         * The eight frames are zero-padded, so string order and numeric order agree.
         * white_circle_00000 + i gives frame i for i in 0..7, for example 2131232472 + 7 =
         * 2131232479. The next value, 2131232480, belongs to white_drawable, not to a ninth frame.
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
         * The values jump from 2131232487 to 2131232516 between x5_text_select_holder_night and
         * xiaoshipin_toast_bg_black. This is the widest jump in the class.
         */
        public static final int xiaoshipin_toast_bg_black = 2131232516;
        public static final int xiaoshipin_toast_bg_black2 = 2131232517;
        public static final int zhanweitu = 2131232518;
        /**
         * The two hua frames are 2131232519 and 2131232520, directly followed by the love frames.
         * hua_001 + 2 therefore lands on love_001, not on a third hua frame.
         */
        public static final int zhibo_icon_hua_001_nor = 2131232519;
        public static final int zhibo_icon_hua_002_nor = 2131232520;
        /**
         * The four love frames run from 2131232521 to 2131232524, so love_001 + i covers i in
         * 0..3. This is the last constant in the class, so nothing follows 2131232524 here.
         */
        public static final int zhibo_icon_love_001_nor = 2131232521;
        public static final int zhibo_icon_love_002_nor = 2131232522;
        public static final int zhibo_icon_love_003_nor = 2131232523;
        public static final int zhibo_icon_love_004_nor = 2131232524;
    }
}
