package com.tencent.reading.miniapp;

/**
 * Holder for int ids grouped into nested classes by kind. Each field name is what callers refer
 * to, so keep the names exactly as spelled here, including misspellings such as specail,
 * tansparent and compiation. Renaming one breaks every reference to it. The class is final and
 * holds only static members, so nothing is gained by extending or instantiating it.
 */
public final class MiniAppResourceIds {

    /**
     * Fields are in ascending name order and their values rise with that order. For example,
     * setting_list_left_desc_color = 2131100482 and setting_login_hint_text_color = 2131100483,
     * running up to zhuanti_top_index_red_color = 2131100749. The one exception is
     * content_bg_color, set far below the run in the static block. Insert any new entry at its
     * sorted position so the pairing of name order and value order stays intact.
     */
    public static final class Color2 {

        /**
         * Blank final with no initializer, so it is assigned in the static block below. As a
         * result it is not a compile-time constant. Other classes read it at run time after this
         * class initializes instead of folding the number into their own code, and it cannot be
         * used as a switch case label or an annotation value.
         */
        public static final int content_bg_color;
        /**
         * A final field with a literal initializer is a compile-time constant. Code elsewhere that
         * uses it gets the number 2131100482 copied in when that code is compiled. Changing the
         * value here therefore reaches callers only once they are recompiled as well.
         */
        public static final int setting_list_left_desc_color = 2131100482;
        public static final int setting_login_hint_text_color = 2131100483;
        public static final int setting_login_text_color = 2131100484;
        public static final int setting_my_account_right_desc_text_color = 2131100485;
        public static final int setting_scroll_view_bg_color = 2131100486;
        public static final int shadowlayout_dark_background = 2131100487;
        public static final int shadowlayout_light_background = 2131100488;
        public static final int shape_shadow_bg_color = 2131100489;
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
        /**
         * This name sorts before specaillistheadimage_color because the ordering compares
         * characters by code, and uppercase 'L' comes before lowercase 'l'. That is why 2131100508
         * precedes 2131100509 even though the names differ only in case at that point.
         */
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
        /**
         * Both this name and text_color_999999 are used as they stand. Callers match on the
         * identifier, not on any meaning read into it.
         */
        public static final int tansparent_gray = 2131100527;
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
        public static final int theme_home_nav_loading_bkg_normal = 2131100583;
        public static final int theme_home_nav_loading_text_normal = 2131100584;
        public static final int theme_home_wallpaper_mask_bkg = 2131100585;
        public static final int theme_popup_item_line_normal = 2131100586;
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
        public static final int title_capsule_btn_normal = 2131100600;
        public static final int title_capsule_btn_pressed = 2131100601;
        public static final int title_capsule_popup_bg = 2131100602;
        public static final int title_capsule_popup_bg_border = 2131100603;
        public static final int title_capsule_title_popup_bg_normal = 2131100604;
        public static final int title_capsule_title_popup_bg_pressed = 2131100605;
        public static final int title_capsule_title_popup_text = 2131100606;
        public static final int title_capsule_title_popup_text_divider = 2131100607;
        public static final int title_subscribe_btn_color = 2131100608;
        public static final int titlebar_bottom_divider = 2131100609;
        public static final int titlebar_btn_text_color = 2131100610;
        public static final int tooltip_background_dark = 2131100611;
        public static final int tooltip_background_light = 2131100612;
        public static final int topic_name_color = 2131100613;
        public static final int trace_space_bg = 2131100614;
        public static final int translucent = 2131100615;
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
        public static final int weapp_color_btn_dark = 2131100709;
        public static final int weapp_color_btn_dark_pressed = 2131100710;
        public static final int weapp_color_btn_light = 2131100711;
        public static final int weapp_color_btn_light_pressed = 2131100712;
        public static final int weapp_color_font = 2131100713;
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
        /**
         * Blank final like content_bg_color, assigned in the static block. It still fills its slot
         * in the sorted run: welfare_sign_in_money_color is 2131100731, the block sets this to
         * 2131100732, and writing_comment_bar_btn_black is 2131100733.
         */
        public static final int white;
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
        public static final int zhuanti_top_index_red_color = 2131100749;

        static {
            // Every blank final above must be assigned exactly once here, before the class
            // finishes initializing. Dropping one of these lines, or also giving the field an
            // initializer at its declaration, is a compile error. content_bg_color = 2131099838
            // sits 644 below the first literal in this class (2131100482), so it does not belong
            // to the contiguous run.
            content_bg_color = 2131099838;
            white = 2131100732;
        }
    }

    /**
     * Same layout as Color2: names in ascending order with values rising alongside, and a few
     * blank finals assigned in a static block. The values start at 2130771968 for abc_fade_in, but
     * unlike Color2 they are not dense. Do not assume that the next name gets the previous value
     * plus one.
     */
    public static final class Anim {

        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        public static final int abc_tooltip_enter = 2130771978;
        public static final int abc_tooltip_exit = 2130771979;
        public static final int activity_fade_out_from_bottom = 2130771980;
        /**
         * Gap in numbering: activity_fade_out_from_bottom is 2130771980 and this entry is
         * 2130771984, so 2130771981 through 2130771983 are not used by any field here. Reusing one
         * of those numbers for a new name would not keep the value order consistent with the name
         * order.
         */
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771984;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771985;
        public static final int btn_checkbox_to_checked_icon_null_animation = 2130771986;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771987;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771988;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771989;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771990;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771991;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771992;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771993;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771994;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771995;
        public static final int comment_fade_in = 2130771996;
        public static final int comment_fade_out = 2130771997;
        /**
         * Another gap: comment_fade_out is 2130771997 and this is 2130772007, leaving 2130771998
         * through 2130772006 with no field in this class.
         */
        public static final int dialog_bottom_slide_in = 2130772007;
        public static final int dialog_bottom_slide_out = 2130772008;
        public static final int fade_in = 2130772009;
        public static final int fade_in_fast = 2130772010;
        public static final int fade_in_mid_fast = 2130772011;
        public static final int fade_out = 2130772012;
        public static final int fade_out_fast = 2130772013;
        public static final int fade_out_very_fast = 2130772014;
        public static final int filmtv_fade_in = 2130772015;
        public static final int filmtv_fade_out = 2130772016;
        public static final int fly_left_in = 2130772017;
        public static final int fly_left_out = 2130772018;
        public static final int forecast_bottom_in = 2130772019;
        public static final int forecast_up_out = 2130772020;
        /**
         * Gap again: forecast_up_out is 2130772020 and this is 2130772028, leaving seven numbers
         * unused here.
         */
        public static final int function_no_anim = 2130772028;
        public static final int heart_like_anim = 2130772029;
        public static final int heart_up_anim = 2130772030;
        public static final int hippy_modal_anim_slide_down = 2130772031;
        public static final int hippy_modal_anim_slide_up = 2130772032;
        public static final int loading_spin = 2130772033;
        public static final int media_bottom_in = 2130772034;
        public static final int media_fade_out = 2130772035;
        public static final int media_recommend_card_enter = 2130772036;
        public static final int media_recommend_card_out = 2130772037;
        public static final int menu_in = 2130772038;
        public static final int menu_out = 2130772039;
        /**
         * This field, the next two and none are blank finals filled in by the static block. Their
         * values interleave with the literal ones: new_stack_fade_in gets 2130772042,
         * new_stack_fade_out is the literal 2130772043, none gets 2130772044 and photo_plus_up is
         * 2130772045. Unlike the literal fields around them, they cannot serve as switch case
         * labels or annotation values.
         */
        public static final int new_stack_down_in;
        public static final int new_stack_down_out;
        public static final int new_stack_fade_in;
        public static final int new_stack_fade_out = 2130772043;
        /**
         * Assigned in the static block to 2130772044, sitting between new_stack_fade_out
         * (2130772043) and photo_plus_up (2130772045) in both name and value order.
         */
        public static final int none;
        public static final int photo_plus_up = 2130772045;
        public static final int plus_up = 2130772046;
        public static final int popup_enter = 2130772047;
        public static final int popup_exit = 2130772048;
        public static final int popup_exit_for_detailpreview = 2130772049;
        public static final int popup_window_enter = 2130772050;
        public static final int popup_window_exit = 2130772051;
        public static final int praise_rotate_anim = 2130772052;
        public static final int push_bottom_out = 2130772053;
        public static final int push_down_in = 2130772054;
        public static final int push_down_out = 2130772055;
        public static final int push_feedback_right_top_in = 2130772056;
        public static final int push_left_in = 2130772057;
        public static final int push_left_out = 2130772058;
        public static final int push_left_out_main = 2130772059;
        public static final int push_right_in = 2130772060;
        public static final int push_right_out = 2130772061;
        public static final int push_top_in = 2130772062;
        public static final int push_top_out = 2130772063;
        public static final int push_up_in = 2130772064;
        public static final int recommend_popup_alpha_in = 2130772065;
        public static final int recommend_popup_alpha_out = 2130772066;
        public static final int rose_comment_foot_tips_anim = 2130772067;
        public static final int rose_comment_foot_tips_anim_out = 2130772068;
        public static final int rotate1 = 2130772069;
        public static final int rotate2 = 2130772070;
        /**
         * Gap: rotate2 is 2130772070 and this is 2130772074, so 2130772071 through 2130772073 have
         * no field in this class.
         */
        public static final int share_dialog_item_slide_in = 2130772074;
        public static final int slide_down = 2130772075;
        public static final int slide_up = 2130772076;
        public static final int startup_view_enter = 2130772077;
        public static final int startup_view_exit = 2130772078;
        public static final int tab_scale = 2130772079;
        public static final int test_dialog_exit = 2130772080;
        public static final int top_and_fade_in = 2130772081;
        public static final int top_and_fade_out = 2130772082;
        public static final int translate_in_bottom = 2130772083;
        public static final int translate_out_bottom = 2130772084;
        public static final int up_out = 2130772085;
        public static final int vote_add_one = 2130772086;
        public static final int vote_decrease_down = 2130772087;
        public static final int vote_decrease_up = 2130772088;
        public static final int vote_plus_down = 2130772089;
        public static final int vote_plus_up = 2130772090;

        static {
            // Assigns the four blank finals of Anim. Each must be set exactly once. Keep the
            // numbers in step with the surrounding literal fields so the ascending order holds:
            // 2130772040, 2130772041 and 2130772042 fall just before the literal 2130772043, and
            // 2130772044 just after it.
            new_stack_down_in = 2130772040;
            new_stack_down_out = 2130772041;
            new_stack_fade_in = 2130772042;
            none = 2130772044;
        }
    }
}
