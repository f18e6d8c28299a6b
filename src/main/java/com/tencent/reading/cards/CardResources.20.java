package com.tencent.reading.cards;

/**
 * Holds int ids only, grouped by kind in nested classes. Every field is final, so nothing here
 * changes after class initialization. Every value shown is distinct, both within and across the
 * two groups, and must stay that way: two names sharing one number could not be told apart by
 * value.
 */
public final class CardResources {

    /**
     * Names run in ASCII order, which puts the capitalized DialogshowwindowBackground before
     * _forground_color, and both before the lower-case names. The ids ascend in that same order,
     * starting at 2131099648. To find a name from its number, search the values, since the order
     * only holds along the list.
     */
    public static final class Color2 {
        /**
         * Every field in Color2 has a literal initializer, so each is a compile-time constant that
         * callers copy in when they are compiled. A caller built against an earlier value keeps
         * that earlier number until it is rebuilt itself. Because they are constants, these fields
         * can be used as switch case labels.
         */
        public static final int DialogshowwindowBackground = 2131099648;
        public static final int _forground_color = 2131099649;
        public static final int abc_background_cache_hint_selector_material_dark = 2131099650;
        public static final int abc_background_cache_hint_selector_material_light = 2131099651;
        public static final int abc_btn_colored_borderless_text_material = 2131099652;
        public static final int abc_btn_colored_text_material = 2131099653;
        public static final int abc_color_highlight_material = 2131099654;
        public static final int abc_hint_foreground_material_dark = 2131099655;
        public static final int abc_hint_foreground_material_light = 2131099656;
        public static final int abc_input_method_navigation_guard = 2131099657;
        public static final int abc_primary_text_disable_only_material_dark = 2131099658;
        public static final int abc_primary_text_disable_only_material_light = 2131099659;
        public static final int abc_primary_text_material_dark = 2131099660;
        public static final int abc_primary_text_material_light = 2131099661;
        public static final int abc_search_url_text = 2131099662;
        public static final int abc_search_url_text_normal = 2131099663;
        public static final int abc_search_url_text_pressed = 2131099664;
        public static final int abc_search_url_text_selected = 2131099665;
        public static final int abc_secondary_text_material_dark = 2131099666;
        public static final int abc_secondary_text_material_light = 2131099667;
        public static final int abc_tint_btn_checkable = 2131099668;
        public static final int abc_tint_default = 2131099669;
        public static final int abc_tint_edittext = 2131099670;
        public static final int abc_tint_seek_thumb = 2131099671;
        public static final int abc_tint_spinner = 2131099672;
        public static final int abc_tint_switch_track = 2131099673;
        public static final int about_activity_app_name_font_color = 2131099674;
        public static final int about_activity_copy_serial_font_color = 2131099675;
        public static final int about_activity_copyright_font_color = 2131099676;
        public static final int about_activity_version_and_uid_font_color = 2131099677;
        public static final int accelerate_page_bg_color_dark = 2131099678;
        public static final int accelerate_page_bg_color_dark_night = 2131099679;
        public static final int accelerate_page_bg_color_light = 2131099680;
        public static final int accelerate_page_bg_color_light_night = 2131099681;
        public static final int accent_material_dark = 2131099682;
        public static final int accent_material_light = 2131099683;
        public static final int activity_about_privacy_license_divider_color = 2131099684;
        public static final int activity_about_privacy_license_font_color = 2131099685;
        public static final int ad_detail_name_gray = 2131099686;
        public static final int ad_download_appname = 2131099687;
        public static final int ad_download_button = 2131099688;
        public static final int ad_download_confirm_button = 2131099689;
        public static final int ad_download_speed = 2131099690;
        public static final int ad_download_tips = 2131099691;
        public static final int advertise_name_text_color = 2131099692;
        public static final int advertise_name_text_color_dark = 2131099693;
        public static final int answer_check_status_txt_color = 2131099694;
        public static final int answer_edit_bg = 2131099695;
        public static final int answer_grey = 2131099696;
        public static final int app_bg_color = 2131099697;
        public static final int app_general_bg_color_white = 2131099698;
        public static final int app_general_color_f4f5f6 = 2131099699;
        public static final int appstore_dialog_color = 2131099700;
        /**
         * The ids ascend but are not contiguous. appstore_dialog_color is 2131099700 and this
         * field is 2131099705, a jump of 5. Smaller jumps come later at custom_menu_button_color,
         * default_innerpush_button_bg_color, detail_expr_count_text_color and
         * dim_foreground_disabled_material_dark. So no id can be derived by adding one to its
         * neighbour's.
         */
        public static final int audio_publish_bg = 2131099705;
        public static final int audio_publish_send_text_color_selector = 2131099706;
        public static final int audio_publish_text_color_black = 2131099707;
        public static final int audio_publish_text_color_gray = 2131099708;
        public static final int audio_publish_text_color_light_gray = 2131099709;
        public static final int background_floating_material_dark = 2131099710;
        public static final int background_floating_material_light = 2131099711;
        public static final int background_material_dark = 2131099712;
        public static final int background_material_light = 2131099713;
        public static final int bg_fav_tips = 2131099714;
        public static final int black = 2131099715;
        public static final int black_with_50_transparent = 2131099716;
        public static final int blue = 2131099717;
        public static final int bright_foreground_disabled_material_dark = 2131099718;
        public static final int bright_foreground_disabled_material_light = 2131099719;
        public static final int bright_foreground_inverse_material_dark = 2131099720;
        public static final int bright_foreground_inverse_material_light = 2131099721;
        public static final int bright_foreground_material_dark = 2131099722;
        public static final int bright_foreground_material_light = 2131099723;
        public static final int button_material_dark = 2131099724;
        public static final int button_material_light = 2131099725;
        /**
         * c1, c2, c8 and c9 hold the consecutive ids 2131099726 through 2131099729, even though
         * the digits in their names skip. The suffix of such a name says nothing about its value.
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
        public static final int common_F0 = 2131099834;
        public static final int common_F6 = 2131099835;
        public static final int common_dialog_text_color = 2131099836;
        public static final int common_line_a = 2131099837;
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
    }

    /**
     * Mixes two kinds of field. The first block is assigned at class initialization, and the rest
     * are constants. Within each block the names are in ASCII order, which is why T6 comes before
     * the lower-case names.
     */
    public static final class Dimen {
        /**
         * These fields are blank finals that get their values in the static block below, so they
         * are not constant variables. A reader in another class fetches the value when it runs,
         * and the first such read makes Dimen initialize. None of them can be a switch case label
         * or an annotation element value, because both need constant expressions. Every field
         * declared this way must be assigned exactly once in that block, or the class does not
         * compile.
         */
        public static final int T6;
        public static final int channel_list_item_three_photo_marginHor;
        public static final int common_function_bar_outer_margin;
        public static final int cy_list_item_padding_left;
        public static final int dp11;
        public static final int dp12;
        public static final int dp14;
        /**
         * The order is textual, not numeric. dp2 (2131165726) comes after dp14 (2131165660) and
         * directly before dp20 (2131165727). The digits in a dpN name play no part in its id.
         */
        public static final int dp2;
        public static final int dp20;
        public static final int dp3;
        public static final int dp4;
        public static final int dp5;
        public static final int dp6;
        public static final int dp60;
        public static final int dp7;
        public static final int dp8;
        public static final int font12;
        public static final int font13;
        public static final int font14;
        public static final int list_cell_bottom_margin;
        public static final int list_cell_top_margin;
        public static final int list_function_bar_font_size;
        public static final int list_image_bottom_margin;
        public static final int list_image_edge_margin;
        public static final int list_item_image_corner_radius;
        public static final int list_item_middle_image_corner_radius;
        public static final int list_small_tips_inner_height;
        public static final int list_tag_inner_margin;
        /** 列表标题字体大小 */
        public static final int list_title_text_size;
        public static final int pic_channel_title_right_margin;
        public static final int rss_item_divider_height;
        public static final int rss_item_tag_icon_size;
        /**
         * From here to the end of the class each field has a literal initializer, so each is a
         * compile-time constant, unlike the fields above. A calling class gets the number copied
         * in when it is compiled, and reading one of these does not initialize Dimen. Changing a
         * value means recompiling every class that uses it. Moving a field from one style to the
         * other changes all of this for its callers.
         */
        public static final int view_layout_loading_bar_text_size = 2131167501;
        public static final int view_pop_guest_ensure_cancel_text_size = 2131167502;
        public static final int view_pop_guest_hint_text_size = 2131167503;
        public static final int view_pop_guest_layout_height = 2131167504;
        public static final int view_rss_special_block_title_height = 2131167505;
        public static final int view_rss_special_block_title_view_title_content_max_width = 2131167506;
        public static final int view_rss_special_block_title_view_title_textSize = 2131167507;
        public static final int view_selectcity_head_noticeTextSize = 2131167508;
        public static final int view_share_list_full_screen_item_width = 2131167509;
        public static final int view_share_list_full_screen_margin = 2131167510;
        public static final int view_share_list_item_text_size = 2131167511;
        public static final int view_share_list_text_margin_top = 2131167512;
        public static final int view_share_logo_image_size = 2131167513;
        public static final int view_share_qr_image_size = 2131167514;
        public static final int view_special_intro_subcontent_text_size = 2131167515;
        public static final int view_special_intro_text_size = 2131167516;
        public static final int view_tips_install_height = 2131167517;
        public static final int view_tips_install_text_size = 2131167518;
        public static final int view_tips_install_width = 2131167519;
        public static final int view_writing_comment_btn_bg_radius = 2131167520;
        public static final int view_writing_comment_comment_num_margin_left = 2131167521;
        public static final int view_writing_comment_comment_num_multi_digit_text_size = 2131167522;
        public static final int view_writing_comment_comment_num_one_digit_text_size = 2131167523;
        public static final int view_writing_comment_favor_margin_left = 2131167524;
        public static final int view_writing_comment_height = 2131167525;
        public static final int view_writing_comment_input_height = 2131167526;
        public static final int view_writing_comment_input_text_size = 2131167527;
        public static final int view_writing_comment_num_height = 2131167528;
        public static final int view_writing_comment_num_margin_left = 2131167529;
        public static final int view_writing_comment_padding_left = 2131167530;
        public static final int view_writing_comment_padding_right = 2131167531;
        public static final int view_writing_comment_pen_size = 2131167532;
        public static final int view_writing_comment_share_right_margin = 2131167533;
        public static final int view_writing_comment_sofa_margin_left = 2131167534;
        public static final int view_writing_comment_view_goto_size = 2131167535;
        public static final int view_writing_comment_view_size = 2131167536;
        public static final int vote_icon_size = 2131167537;
        public static final int vote_icon_wrap_height = 2131167538;
        public static final int web_browser_layout_btn_text_size = 2131167539;
        public static final int web_dialog_activity_titile_height = 2131167540;
        public static final int web_dialog_activity_title_text_size = 2131167541;
        public static final int webview_progress_height = 2131167542;
        public static final int weibo_media_folder_image_size = 2131167543;
        public static final int weibo_progress_margin_top = 2131167544;
        public static final int weibo_select_media_bottom_bar_height = 2131167545;
        public static final int weibo_style_function_bar_margin_top = 2131167546;
        public static final int weibo_style_function_bar_translation_y = 2131167547;
        public static final int weibo_style_header_margin_top = 2131167548;
        public static final int weibo_style_hor_padding = 2131167549;
        public static final int weibo_style_title_top_margin = 2131167550;
        public static final int world_cup_score = 2131167551;
        public static final int wtlogin_edittext_draw_padding = 2131167552;
        public static final int wtlogin_edittext_padding_side = 2131167553;
        public static final int wtlogin_edittext_padding_vertical = 2131167554;
        public static final int wtlogin_first_skip_btn_margin_top = 2131167555;
        public static final int wtlogin_first_skip_btn_text_size = 2131167556;
        public static final int wtlogin_his_text_draw_padding = 2131167557;
        public static final int wtlogin_view_padding_side = 2131167558;
        public static final int zt_audio_controller_height = 2131167559;
        public static final int zt_float_audio_controller_bottom_margin = 2131167560;
        public static final int zt_float_audio_controller_height = 2131167561;
        public static final int zt_float_audio_controller_width = 2131167562;
        public static final int zt_group_icon_height = 2131167563;
        /**
         * This ends a contiguous run. 2131167564 − 2131167501 = 63, so the 64 constants from
         * view_layout_loading_bar_text_size to here each take the next id in declaration order.
         * The run starts well after the last value assigned in the static block (2131167067 for
         * rss_item_tag_icon_size).
         */
        public static final int zt_group_icon_width = 2131167564;

        // Assigned at class init so these values are not inlined as compile-time constants.
        static {
            // Each blank field above gets exactly one assignment here, and the values are spread
            // out, not consecutive. For example, dp60 is 2131165934 and dp7 is 2131165944, a gap
            // of 10. A value here is read at run time, so changing it takes effect for callers
            // without recompiling them.
            T6 = 2131165187;
            channel_list_item_three_photo_marginHor = 2131165382;
            common_function_bar_outer_margin = 2131165507;
            cy_list_item_padding_left = 2131165542;
            dp11 = 2131165626;
            dp12 = 2131165637;
            dp14 = 2131165660;
            dp2 = 2131165726;
            dp20 = 2131165727;
            dp3 = 2131165837;
            dp4 = 2131165909;
            dp5 = 2131165921;
            dp6 = 2131165933;
            dp60 = 2131165934;
            dp7 = 2131165944;
            dp8 = 2131165955;
            font12 = 2131166066;
            font13 = 2131166067;
            font14 = 2131166068;
            list_cell_bottom_margin = 2131166296;
            list_cell_top_margin = 2131166304;
            list_function_bar_font_size = 2131166312;
            list_image_bottom_margin = 2131166318;
            list_image_edge_margin = 2131166319;
            list_item_image_corner_radius = 2131166325;
            list_item_middle_image_corner_radius = 2131166332;
            list_small_tips_inner_height = 2131166338;
            list_tag_inner_margin = 2131166354;
            list_title_text_size = 2131166362;
            pic_channel_title_right_margin = 2131166748;
            rss_item_divider_height = 2131167028;
            rss_item_tag_icon_size = 2131167067;
        }
    }
}
