package com.tencent.reading.cards;

// Resource id constants for drawables and dimensions.

public final class CardResources {

    /**
     * Drawable ids, listed by name, with values rising in the same order. The first eight entries
     * are blank finals set in the static block below. The rest are compile-time constants. The two
     * kinds behave differently for callers, so moving an entry between them is not a cosmetic
     * change.
     */
    public static final class DrawableIds {
        /**
         * These eight fields have no initializer, so they are not compile-time constants. Every
         * read goes through the field at run time, and the first read runs the static block of
         * DrawableIds. Because they are not constants, they cannot be used as case labels in a
         * switch or as annotation arguments. A caller that needs that must use one of the
         * initialized entries instead.
         */
        public static final int card_item_background;
        public static final int dislike_frame;
        public static final int gray_radius_corner_selector;
        public static final int just_watch_from_clipboard_line_left;
        public static final int just_watch_from_clipboard_line_right;
        public static final int list_search_bar_bg;
        public static final int list_tag_selector;
        public static final int partner;
        /**
         * From here on every entry has an initializer, so each is a compile-time constant. javac
         * copies the value into every class that reads it. Changing a number here does not reach
         * callers that were already compiled until they are rebuilt. Reading one of these never
         * triggers the static block.
         */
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
         * The values jump from 2131232386 to 2131232390 at this point. Code that walks these ids
         * by adding an offset would land on values that no name in this list carries.
         */
        public static final int view_rcm_tags_feecback_item_tl_bg_selector = 2131232390;
        public static final int view_rcm_tags_feecback_item_txt_selector = 2131232391;
        public static final int viewpager_margin_color = 2131232392;
        public static final int voice = 2131232393;
        /**
         * Each plain voice_playing entry is followed by its _black variant. So voice_playing_1
         * (2131232394) and voice_playing_2 (2131232396) are two apart, not one. Stepping from one
         * frame to the next by adding 1 gives the _black variant instead.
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
         * The values jump from 2131232413 to 2131232425 at this point, eleven values with no name
         * here.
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
         * The eight numbered entries hold consecutive values, from 2131232472 for
         * white_circle_00000 to 2131232479 for white_circle_00007. The offset from
         * white_circle_00000 equals the number in the name only while no entry is inserted between
         * them.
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


        /**
         * Values continue without a gap from writing_comment_input_bg (2131232484) to this entry
         * (2131232485).
         */
        public static final int writing_comment_number_bg = 2131232485;
        public static final int x5_text_select_holder = 2131232486;
        public static final int x5_text_select_holder_night = 2131232487;
        /**
         * The values jump from 2131232487 to 2131232516 at this point, so the ids are not
         * contiguous across this boundary.
         */
        public static final int xiaoshipin_toast_bg_black = 2131232516;
        public static final int xiaoshipin_toast_bg_black2 = 2131232517;
        public static final int zhanweitu = 2131232518;
        public static final int zhibo_icon_hua_001_nor = 2131232519;
        public static final int zhibo_icon_hua_002_nor = 2131232520;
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
            // Each blank final above must be assigned exactly once here. Leaving one out, or
            // assigning it twice, fails compilation. The values rise with the names, from
            // 2131230926 up to 2131231746 for partner. All of them stay below unsubscribe_white
            // (2131232313), which keeps the whole list ascending. Giving these fields initializers
            // instead would make them constants inlined into callers, with the rebuild rule noted
            // above.
            card_item_background = 2131230926;
            dislike_frame = 2131231120;
            gray_radius_corner_selector = 2131231251;
            just_watch_from_clipboard_line_left = 2131231418;
            just_watch_from_clipboard_line_right = 2131231419;
            list_search_bar_bg = 2131231501;
            list_tag_selector = 2131231509;
            partner = 2131231746;
        }
    } // end of DrawableIds

    /**
     * Dimension ids, listed by name, with values rising in the same order. They sit in a separate
     * numeric range, starting at 2131165186. That range lies well below the drawable values, so an
     * id from one class never equals one from the other. This class has its own initialization,
     * independent of DrawableIds.
     */
    public static final class Dimen {
        /**
         * T5 and T7 are initialized constants, 2131165186 and 2131165188, two apart.
         */
        public static final int T5 = 2131165186;
        public static final int T6;
        public static final int T7 = 2131165188;
        /**
         * The abc_ entries run consecutively from 2131165190 to 2131165267, one per name, with no
         * gaps.
         */
        public static final int abc_action_bar_content_inset_material = 2131165190;
        public static final int abc_action_bar_content_inset_with_nav = 2131165191;
        public static final int abc_action_bar_default_height_material = 2131165192;
        public static final int abc_action_bar_default_padding_end_material = 2131165193;
        public static final int abc_action_bar_default_padding_start_material = 2131165194;
        public static final int abc_action_bar_elevation_material = 2131165195;
        public static final int abc_action_bar_icon_vertical_padding_material = 2131165196;
        public static final int abc_action_bar_overflow_padding_end_material = 2131165197;
        public static final int abc_action_bar_overflow_padding_start_material = 2131165198;
        public static final int abc_action_bar_stacked_max_height = 2131165199;
        public static final int abc_action_bar_stacked_tab_max_width = 2131165200;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165201;
        public static final int abc_action_bar_subtitle_top_margin_material = 2131165202;
        public static final int abc_action_button_min_height_material = 2131165203;
        public static final int abc_action_button_min_width_material = 2131165204;
        public static final int abc_action_button_min_width_overflow_material = 2131165205;
        public static final int abc_alert_dialog_button_bar_height = 2131165206;
        public static final int abc_alert_dialog_button_dimen = 2131165207;
        public static final int abc_button_inset_horizontal_material = 2131165208;
        public static final int abc_button_inset_vertical_material = 2131165209;
        public static final int abc_button_padding_horizontal_material = 2131165210;
        public static final int abc_button_padding_vertical_material = 2131165211;
        public static final int abc_cascading_menus_min_smallest_width = 2131165212;
        public static final int abc_config_prefDialogWidth = 2131165213;
        public static final int abc_control_corner_material = 2131165214;
        public static final int abc_control_inset_material = 2131165215;
        public static final int abc_control_padding_material = 2131165216;
        public static final int abc_dialog_corner_radius_material = 2131165217;
        public static final int abc_dialog_fixed_height_major = 2131165218;
        public static final int abc_dialog_fixed_height_minor = 2131165219;
        public static final int abc_dialog_fixed_width_major = 2131165220;
        public static final int abc_dialog_fixed_width_minor = 2131165221;
        public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165222;
        public static final int abc_dialog_list_padding_top_no_title = 2131165223;
        public static final int abc_dialog_min_width_major = 2131165224;
        public static final int abc_dialog_min_width_minor = 2131165225;
        public static final int abc_dialog_padding_material = 2131165226;
        public static final int abc_dialog_padding_top_material = 2131165227;
        public static final int abc_dialog_title_divider_material = 2131165228;
        public static final int abc_disabled_alpha_material_dark = 2131165229;
        public static final int abc_disabled_alpha_material_light = 2131165230;
        public static final int abc_dropdownitem_icon_width = 2131165231;
        public static final int abc_dropdownitem_text_padding_left = 2131165232;
        public static final int abc_dropdownitem_text_padding_right = 2131165233;
        public static final int abc_edit_text_inset_bottom_material = 2131165234;
        public static final int abc_edit_text_inset_horizontal_material = 2131165235;
        public static final int abc_edit_text_inset_top_material = 2131165236;
        public static final int abc_floating_window_z = 2131165237;
        public static final int abc_list_item_height_large_material = 2131165238;
        public static final int abc_list_item_height_material = 2131165239;
        public static final int abc_list_item_height_small_material = 2131165240;
        public static final int abc_list_item_padding_horizontal_material = 2131165241;
        public static final int abc_panel_menu_list_width = 2131165242;
        public static final int abc_progress_bar_height_material = 2131165243;
        public static final int abc_search_view_preferred_height = 2131165244;
        public static final int abc_search_view_preferred_width = 2131165245;
        public static final int abc_seekbar_track_background_height_material = 2131165246;
        public static final int abc_seekbar_track_progress_height_material = 2131165247;
        public static final int abc_select_dialog_padding_start_material = 2131165248;
        public static final int abc_switch_padding = 2131165249;
        public static final int abc_text_size_body_1_material = 2131165250;
        public static final int abc_text_size_body_2_material = 2131165251;
        public static final int abc_text_size_button_material = 2131165252;
        public static final int abc_text_size_caption_material = 2131165253;
        public static final int abc_text_size_display_1_material = 2131165254;
        public static final int abc_text_size_display_2_material = 2131165255;
        public static final int abc_text_size_display_3_material = 2131165256;
        public static final int abc_text_size_display_4_material = 2131165257;
        public static final int abc_text_size_headline_material = 2131165258;
        public static final int abc_text_size_large_material = 2131165259;
        public static final int abc_text_size_medium_material = 2131165260;
        public static final int abc_text_size_menu_header_material = 2131165261;
        public static final int abc_text_size_menu_material = 2131165262;
        public static final int abc_text_size_small_material = 2131165263;
        public static final int abc_text_size_subhead_material = 2131165264;
        public static final int abc_text_size_subtitle_material_toolbar = 2131165265;
        public static final int abc_text_size_title_material = 2131165266;
        public static final int abc_text_size_title_material_toolbar = 2131165267;
        /**
         * The activity_about entries continue straight on from the last abc_ value: 2131165267 is
         * followed by 2131165268.
         */
        public static final int activity_about_copy_serial_height = 2131165268;
        public static final int activity_about_copy_serial_margin_bottom = 2131165269;
        public static final int activity_about_copy_serial_text_size = 2131165270;
        public static final int activity_about_copy_serial_width = 2131165271;
        public static final int activity_about_copyright_margin_bottom = 2131165272;
        public static final int activity_about_copyright_text_size = 2131165273;
        public static final int activity_about_privacy_license_divider_height = 2131165274;
        public static final int activity_about_privacy_license_divider_width = 2131165275;
        public static final int activity_about_privacy_license_margin_bottom = 2131165276;
        public static final int activity_about_privacy_license_margin_left = 2131165277;
        public static final int activity_about_privacy_license_text_size = 2131165278;
        public static final int activity_about_serial_margin_bottom = 2131165279;
        public static final int activity_about_serial_text_size = 2131165280;
        public static final int activity_about_tencent_icon_margin_bottom = 2131165281;
        public static final int activity_about_uid_margin_bottom = 2131165282;
        public static final int activity_about_uid_text_size = 2131165283;
        /**
         * The values jump from 2131165283 to 2131165285 at this point.
         */
        public static final int activity_login_btn_text_size = 2131165285;
        public static final int activity_login_input_height = 2131165286;
        public static final int activity_login_input_text_size = 2131165287;
        /**
         * The values jump from 2131165287 to 2131165289 at this point.
         */
        public static final int ad_detail_view_big_margin = 2131165289;
        public static final int ad_detail_view_little_margin = 2131165290;
        public static final int ad_list_item_bar_btn_text_size = 2131165291;
        public static final int ad_list_item_bar_margin_top = 2131165292;
        public static final int ad_stream_download_appname = 2131165293;
        public static final int ad_stream_download_speed = 2131165294;
        public static final int ad_stream_download_tag = 2131165295;
        public static final int ad_stream_download_tips = 2131165296;
        public static final int advert_divider_text_size = 2131165297;
        public static final int advertise_name_margin_left_icon = 2131165298;
        public static final int advertise_name_text = 2131165299;
        public static final int advertise_view_margin = 2131165300;
        /**
         * The values jump from 2131165300 to 2131165303 at this point.
         */
        public static final int answer_content_bottom_margin = 2131165303;
        /**
         * The values jump from 2131165303 to 2131165311 at this point, seven values with no name
         * in this list.
         */
        public static final int audio_publish_btn_wrapper_height = 2131165311;
        public static final int audio_publish_btn_wrapper_margin_bottom = 2131165312;
        public static final int audio_publish_btn_wrapper_margin_top = 2131165313;
        public static final int audio_publish_general_text_size = 2131165314;
        public static final int audio_publish_large_counting_down_margin_bottom = 2131165315;
        public static final int audio_publish_large_text_size = 2131165316;
        public static final int audio_publish_padding_end = 2131165317;
        public static final int audio_publish_padding_side = 2131165318;
        public static final int audio_publish_time_left_tip_margin_top = 2131165319;
        public static final int author_reply_content_left_right_margin = 2131165320;
        /**
         * From here the entries run consecutively, one value per name, through
         * channel_list_item_rightimge_height1 (2131165377).
         */
        public static final int baike_more_detail_drawable_padding = 2131165321;
        public static final int baike_normal_text_size = 2131165322;
        public static final int baike_pic_height = 2131165323;
        public static final int baike_text_line_spacing_extra = 2131165324;
        public static final int button_close_height = 2131165325;
        public static final int button_close_height_multi_same = 2131165326;
        public static final int button_close_width = 2131165327;
        public static final int button_close_width_multi_same = 2131165328;
        public static final int button_download_radius = 2131165329;
        public static final int button_download_radius_multi_same = 2131165330;
        public static final int button_feeds_download_radius = 2131165331;
        public static final int camera_preview_btn_margin_top = 2131165332;
        public static final int camera_preview_text_margin_top = 2131165333;
        public static final int cardview_compat_inset_shadow = 2131165334;
        public static final int change_city_tips_padding_top = 2131165335;
        public static final int channel_add_city_item_height = 2131165336;
        public static final int channel_add_city_item_located_drawable_padding = 2131165337;
        public static final int channel_add_city_item_padding_left = 2131165338;
        public static final int channel_add_item_add_btn_size = 2131165339;
        public static final int channel_add_item_new_icon_margin = 2131165340;
        public static final int channel_add_title_item_height = 2131165341;
        public static final int channel_bar_bottom_divider = 2131165342;
        public static final int channel_bar_bottom_indicator_height = 2131165343;
        public static final int channel_bar_bottom_indicator_width = 2131165344;
        public static final int channel_bar_item_margin = 2131165345;
        public static final int channel_bar_item_margin_new = 2131165346;
        public static final int channel_bar_new_layout_text_size = 2131165347;
        public static final int channel_bar_new_layout_text_size_rss = 2131165348;
        public static final int channel_bar_new_layout_text_size_rss_new = 2131165349;
        public static final int channel_bar_selected_bg_padding = 2131165350;
        public static final int channel_bar_text_margin_top = 2131165351;
        public static final int channel_bar_text_margin_top_increase = 2131165352;
        public static final int channel_category_red_dot_size = 2131165353;
        public static final int channel_function_bar_height = 2131165354;
        public static final int channel_function_bar_icon_lottie_size = 2131165355;
        public static final int channel_function_bar_icon_size = 2131165356;
        public static final int channel_function_bar_inner_big_margin = 2131165357;
        public static final int channel_function_bar_inner_small_margin = 2131165358;
        public static final int channel_function_text_line_spacing_extra = 2131165359;
        public static final int channel_group_divider_height = 2131165360;
        public static final int channel_item_divider_height = 2131165361;
        /**
         * The marginHor, paddingTop and textSize spellings in these names differ in style from the
         * underscore names around them. Code refers to them exactly as written.
         */
        public static final int channel_list_item_big_image_paddingBottom = 2131165362;
        public static final int channel_list_item_big_image_video_icon_size = 2131165363;
        public static final int channel_list_item_big_image_video_size = 2131165364;
        public static final int channel_list_item_divider_marginHor = 2131165365;
        public static final int channel_list_item_function_bar_btn_marginHor = 2131165366;
        public static final int channel_list_item_function_bar_height = 2131165367;
        public static final int channel_list_item_info_bar_textSize = 2131165368;
        public static final int channel_list_item_inner_marginHor = 2131165369;
        public static final int channel_list_item_marginHor = 2131165370;
        public static final int channel_list_item_new_divider_height = 2131165371;
        public static final int channel_list_item_new_divider_text_size = 2131165372;
        public static final int channel_list_item_new_divider_top_line_height = 2131165373;
        public static final int channel_list_item_opt_layout_height = 2131165374;
        public static final int channel_list_item_paddingTop = 2131165375;
        public static final int channel_list_item_rightimge_height = 2131165376;
        public static final int channel_list_item_rightimge_height1 = 2131165377;
    } // end of Dimen

}
