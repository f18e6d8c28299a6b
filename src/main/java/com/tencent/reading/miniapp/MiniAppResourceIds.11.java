package com.tencent.reading.miniapp;

/**
 * Holds resource ids for the mini-app code as plain int constants. Because every field is static
 * final and set to a literal, javac inlines the numbers into each class that reads them. After a
 * value here changes, every class that uses it must be recompiled, or it will keep the old number.
 */
public final class MiniAppResourceIds {

    /**
     * Color ids, listed in alphabetical order of name, with values that rise down the list. Every
     * value falls between 0x7F060048 and 0x7F0601C8, so all entries share the upper 16 bits 0x7F06
     * and differ only in the low 16 bits. A value only means something against the resource table
     * it was generated from. If that table is rebuilt and the numbers move, a stale constant here
     * can name a different color or none at all, and Resources lookups throw NotFoundException for
     * an id they do not hold.
     */
    public static final class Color2 {
        /**
         * Worked example: 2131099720 is 0x7F060048. The top byte is 0x7F, the next byte is 0x06,
         * and the low 16 bits are 0x0048, which is 72. In Android's package/type/entry id layout,
         * that is entry 72 of type 6 in the app package.
         */
        public static final int bright_foreground_inverse_material_dark = 2131099720;
        public static final int bright_foreground_inverse_material_light = 2131099721;
        public static final int bright_foreground_material_dark = 2131099722;
        public static final int bright_foreground_material_light = 2131099723;
        public static final int button_material_dark = 2131099724;
        public static final int button_material_light = 2131099725;
        /**
         * Short names such as c1, c2, c8 and c9 sit in the alphabetical sequence like any other
         * entry. Their ids follow directly on from the button_material_* entries above them.
         */
        public static final int c1 = 2131099726;
        public static final int c2 = 2131099727;
        public static final int c8 = 2131099728;
        public static final int c9 = 2131099729;
        public static final int cardview_dark_background = 2131099730;
        public static final int cardview_light_background = 2131099731;
        public static final int cardview_shadow_end_color = 2131099732;
        public static final int cardview_shadow_start_color = 2131099733;
        public static final int channel_bar_bg_color = 2131099734;
        public static final int channel_bar_bottom_indicator = 2131099735;
        public static final int channel_bar_headpic_border_color = 2131099736;
        public static final int channel_bar_right_plus_color = 2131099737;
        public static final int channel_bar_right_plus_press_color = 2131099738;
        public static final int channel_bar_text_color_day = 2131099739;
        public static final int channel_bar_text_color_day_rss = 2131099740;
        public static final int channel_bar_text_color_selected = 2131099741;
        public static final int channel_bar_text_color_selected_rss = 2131099742;
        public static final int channel_list_item_divider_bgColor = 2131099743;
        public static final int channel_list_item_divider_bgColor_for_search = 2131099744;
        public static final int channel_list_item_new_divider_bg = 2131099745;
        public static final int channel_list_item_new_divider_text = 2131099746;
        public static final int channel_list_item_new_divider_top_line = 2131099747;
        public static final int channel_list_item_title_readed_textColor = 2131099748;
        public static final int channel_list_tag_amuse = 2131099749;
        public static final int channel_list_tag_filmtv = 2131099750;
        public static final int channel_list_tag_hot = 2131099751;
        public static final int channel_list_tag_qiehao = 2131099752;
        public static final int channel_list_tag_qq = 2131099753;
        public static final int channel_list_tag_weixin = 2131099754;
        public static final int channel_selected_text_color = 2131099755;
        public static final int channel_special_footer_layout_text_color = 2131099756;
        public static final int channel_special_tag_text_color = 2131099757;
        public static final int channel_special_text_color = 2131099758;
        public static final int channel_video_default_cover_bg = 2131099759;
        public static final int chat_tips_text = 2131099760;
        public static final int city_channel_name_color = 2131099761;
        public static final int city_channel_tips_color = 2131099762;
        public static final int city_channel_title_bg_color = 2131099763;
        public static final int city_list_bg_color = 2131099764;
        public static final int city_list_item_color = 2131099765;
        public static final int city_list_item_color_selected = 2131099766;
        public static final int city_list_mark_textcolor = 2131099767;
        public static final int comment_address_text_color = 2131099768;
        public static final int comment_author_reply_bg = 2131099769;
        public static final int comment_content_small_btn_bg = 2131099770;
        public static final int comment_content_small_btn_bg_color = 2131099771;
        public static final int comment_content_small_btn_bg_pressed = 2131099772;
        public static final int comment_detail_divider_color = 2131099773;
        public static final int comment_detail_footer_bg = 2131099774;
        public static final int comment_detail_item_divider = 2131099775;
        public static final int comment_detail_list_bg_color = 2131099776;
        public static final int comment_divider_line_color = 2131099777;
        public static final int comment_empty_text_color = 2131099778;
        public static final int comment_empty_title_underline_color = 2131099779;
        public static final int comment_empty_title_underline_overlap_color = 2131099780;
        public static final int comment_error_retry_text_color = 2131099781;
        public static final int comment_expr_layout_bg_color = 2131099782;
        public static final int comment_exprface_selected_color = 2131099783;
        public static final int comment_fold_text_color = 2131099784;
        public static final int comment_foot_icon_color = 2131099785;
        public static final int comment_foot_icon_color_new = 2131099786;
        public static final int comment_fulltext_color = 2131099787;
        public static final int comment_group_section_color = 2131099788;
        public static final int comment_group_section_num_color = 2131099789;
        public static final int comment_guess_bg_color = 2131099790;
        public static final int comment_guess_text_color = 2131099791;
        public static final int comment_list_background_color = 2131099792;
        public static final int comment_list_channel_color = 2131099793;
        public static final int comment_list_title_color = 2131099794;
        public static final int comment_location_text_color = 2131099795;
        public static final int comment_mood_bg_color = 2131099796;
        public static final int comment_mood_count_normal = 2131099797;
        public static final int comment_mood_text_select = 2131099798;
        public static final int comment_mood_title_normal = 2131099799;
        public static final int comment_originale_color = 2131099800;
        public static final int comment_pick_comment_color = 2131099801;
        public static final int comment_reply_name_color = 2131099802;
        public static final int comment_reply_num_color = 2131099803;
        public static final int comment_reply_see_more_color = 2131099804;
        public static final int comment_reply_text = 2131099805;
        public static final int comment_section_bg_color = 2131099806;
        public static final int comment_section_block_divider_color = 2131099807;
        public static final int comment_section_bottom_divider_color = 2131099808;
        public static final int comment_section_empty_block_color = 2131099809;
        public static final int comment_section_full_btn_color = 2131099810;
        public static final int comment_section_item_text_color = 2131099811;
        public static final int comment_section_reply_block_bg_color = 2131099812;
        public static final int comment_section_title_block_color = 2131099813;
        public static final int comment_section_title_close = 2131099814;
        public static final int comment_section_title_color = 2131099815;
        public static final int comment_section_title_comment_num = 2131099816;
        public static final int comment_section_title_text = 2131099817;
        public static final int comment_section_title_writing_hint = 2131099818;
        public static final int comment_section_writing_comment_divider = 2131099819;
        public static final int comment_share_frame_bg_color = 2131099820;
        public static final int comment_share_frame_line_color = 2131099821;
        public static final int comment_share_red = 2131099822;
        public static final int comment_text_color = 2131099823;
        public static final int comment_text_pressed_color = 2131099824;
        public static final int comment_time_color = 2131099825;
        public static final int comment_top_header_tag_text_color = 2131099826;
        public static final int comment_top_header_tag_underline_color = 2131099827;
        public static final int comment_up_num_color = 2131099828;
        public static final int comment_user_head_ai_icon_color = 2131099829;
        public static final int comment_user_head_author_icon_color = 2131099830;
        public static final int comment_user_head_fans_icon_color = 2131099831;
        public static final int comment_user_head_spam_icon_color = 2131099832;
        public static final int comment_user_name_color = 2131099833;
        /**
         * The capital letters in common_F0 and common_F6 are part of the field name. Java names
         * are case-sensitive, so callers must spell them exactly, including the case.
         */
        public static final int common_F0 = 2131099834;
        public static final int common_F6 = 2131099835;
        public static final int common_dialog_text_color = 2131099836;
        public static final int common_line_a = 2131099837;
        public static final int content_bg_color = 2131099838;
        public static final int custom_menu_button_color = 2131099839;
        public static final int custom_menu_button_yaowen_color = 2131099840;
        public static final int cy_big_image_divider_color = 2131099841;
        public static final int cy_pi_item_bg = 2131099842;
        public static final int cy_pi_item_bg_pressed = 2131099843;
        public static final int cy_pi_item_bg_selected = 2131099844;
        public static final int cy_pi_item_divider = 2131099845;
        public static final int cy_pi_item_select_text = 2131099846;
        public static final int cy_pi_item_text_gray = 2131099847;
        public static final int cy_pi_item_text_light_gray = 2131099848;
        public static final int cy_pi_item_title = 2131099849;
        public static final int cy_pi_item_title_disable = 2131099850;
        public static final int cy_pi_item_title_normal = 2131099851;
        public static final int cy_related_item_bg = 2131099852;
        public static final int cy_related_item_bg_pressed = 2131099853;
        public static final int cy_related_item_divider = 2131099854;
        public static final int cy_related_item_sub = 2131099855;
        public static final int cy_related_item_text = 2131099856;
        public static final int cy_related_item_title_color = 2131099857;
        public static final int danmu_input_layout_input_layout_bg = 2131099858;
        public static final int darkmode_bg_color = 2131099859;
        /**
         * The numbering skips 2131099860 here, between darkmode_bg_color and this entry. Ids are
         * not always consecutive, so never derive one constant from another by adding or
         * subtracting an offset.
         */
        public static final int default_innerpush_button_bg_color = 2131099861;
        public static final int default_innerpush_button_text_color = 2131099862;
        public static final int default_innerpush_outline_stroke_color = 2131099863;
        public static final int default_innerpush_subtitle_color = 2131099864;
        public static final int default_innerpush_title_color = 2131099865;
        public static final int default_logo_bg_color = 2131099866;
        public static final int default_page_first_line_font_color = 2131099867;
        public static final int default_page_rose_goto_up_font_color = 2131099868;
        public static final int default_page_rose_goto_up_font_color_black = 2131099869;
        public static final int default_page_second_line_font_color = 2131099870;
        public static final int default_vr_img_bg_day = 2131099871;
        public static final int default_vr_img_bg_night = 2131099872;
        public static final int detail_bottom_media_card_bg_color = 2131099873;
        public static final int detail_dislike_icon_color = 2131099874;
        public static final int detail_dislike_reason_item_name_color_selector = 2131099875;
        /**
         * 2131099876 is skipped between the dislike selector above and this entry. This is one
         * more reason to look each id up by name rather than by position.
         */
        public static final int detail_expr_count_text_color = 2131099877;
        public static final int detail_expression_text_color = 2131099878;
        public static final int detail_media_info_bg = 2131099879;
        public static final int detail_media_info_txt_color = 2131099880;
        public static final int detail_media_info_txt_divider = 2131099881;
        public static final int detail_publish_dialog_fragment_icon_color = 2131099882;
        public static final int detail_reason_view_complete_btn_color = 2131099883;
        public static final int detail_reason_view_name_color = 2131099884;
        public static final int detail_reason_view_unset_btn_color = 2131099885;
        public static final int detail_recommend_media_divider_color = 2131099886;
        public static final int detail_title_media_card_name_color = 2131099887;
        public static final int detail_title_media_card_time_color = 2131099888;
        public static final int detail_title_text_color = 2131099889;
        public static final int detail_weixin_icon_color = 2131099890;
        public static final int dialog_ar_bg = 2131099891;
        public static final int dialog_bottom_line = 2131099892;
        public static final int dim_foreground_disabled_material_dark = 2131099893;
        public static final int dim_foreground_disabled_material_light = 2131099894;
        public static final int dim_foreground_material_dark = 2131099895;
        public static final int dim_foreground_material_light = 2131099896;
        public static final int divider_a = 2131099897;
        public static final int divider_b = 2131099898;
        public static final int divider_bg = 2131099899;
        public static final int dl_listview_background_color = 2131099900;
        public static final int dl_listview_background_color_selected = 2131099901;
        public static final int download_background = 2131099902;
        public static final int download_progress = 2131099903;
        public static final int dragContainer_color = 2131099904;
        public static final int edit_answer_submit_button_disable = 2131099905;
        public static final int edit_answer_submit_button_enable = 2131099906;
        public static final int egg_bg = 2131099907;
        public static final int eggview_skip_bt_bg_white = 2131099908;
        public static final int eggview_skip_bt_storke_white = 2131099909;
        public static final int eggview_skip_bt_text_white = 2131099910;
        public static final int error_color_material_dark = 2131099911;
        public static final int error_color_material_light = 2131099912;
        public static final int fav_login_btn_color = 2131099913;
        public static final int favor_delete_disabled_bg = 2131099914;
        public static final int favor_delete_icon_disable_color = 2131099915;
        public static final int favor_delete_icon_enable_color = 2131099916;
        public static final int favor_delete_nomal_bg = 2131099917;
        public static final int favor_delete_pressed_bg = 2131099918;
        public static final int feeds_normal_btn = 2131099919;
        public static final int focus_dlg_two_button_bg_normal = 2131099920;
        public static final int focus_dlg_two_button_bg_pressed = 2131099921;
        public static final int focus_dlg_two_button_checkbox = 2131099922;
        public static final int focus_dlg_two_button_line = 2131099923;
        public static final int focus_dlg_two_button_text = 2131099924;
        public static final int focus_dlg_two_button_tip1 = 2131099925;
        public static final int focus_dlg_two_button_tip2 = 2131099926;
        public static final int focus_relate_tag_bg = 2131099927;
        public static final int focus_relate_tag_text = 2131099928;
        public static final int foreground_material_dark = 2131099929;
        public static final int foreground_material_light = 2131099930;
        public static final int function_bar_icon_color_amuse = 2131099931;
        public static final int function_bar_icon_color_default = 2131099932;
        public static final int function_bar_icon_color_immersive = 2131099933;
        public static final int game_state_btn_gray_text_color = 2131099934;
        public static final int game_state_btn_solid_text_color = 2131099935;
        public static final int game_state_btn_transparent_text_color = 2131099936;
        public static final int general_link_text_color = 2131099937;
        public static final int gif_click_txt = 2131099938;
        public static final int gif_click_txt_bg = 2131099939;
        public static final int gif_size_txt = 2131099940;
        public static final int gif_size_txt_bg = 2131099941;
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
         * Two values, 2131099984 and 2131099985, are skipped between image_preview_background and
         * this entry. This is the widest gap in the list.
         */
        public static final int info_read_portal_top_bar_bg = 2131099986;
        public static final int jingdu_medial_background_click = 2131099987;
        public static final int jingdu_medial_background_normal = 2131099988;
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
         * The values cross from 2131099999 to 2131100000 here. This has no meaning in hex: the low
         * bits simply go from 0x01E7 to 0x01E8, with nothing special at the boundary.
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
         * 2131100018 is skipped after list_feed_ad_bottom_color. Code that iterates over ids as a
         * contiguous range would hit a value that is not listed here.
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
        /**
         * This is the highest id in the list, 2131100104, or 0x7F0601C8. Its low 16 bits are
         * 0x01C8, which is 456. The first entry's low bits are 0x0048 (72), and 456 − 72 = 384, so
         * the span from first to last covers 385 possible values. Fewer fields than that are
         * declared because of the gaps noted above.
         */
        public static final int mine_tab_better_second_bar_text_color = 2131100104;
    }
}
