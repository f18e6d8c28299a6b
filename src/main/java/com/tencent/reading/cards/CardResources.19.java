package com.tencent.reading.cards;

/**
 * Holds nested tables of resource keys. It has no state, and every member shown is a compile-time
 * int constant.
 */
public final class CardResources {

    /**
     * Each field is a static final int set from a literal, so it is a compile-time constant. javac
     * copies the number into every class that reads it, so a changed value reaches another class
     * only when that class is recompiled too. The values are keys that identify dimension entries,
     * not sizes. Every value here is distinct, which lets them serve as switch case labels or map
     * keys. Giving two names the same number would make such a switch fail to compile and would
     * merge their map entries.
     */
    public static final class Dimen {
        /**
         * At 2131167106 this is the lowest value in Dimen. Every constant below it is larger, and
         * values rise in step with the alphabetical order of the names.
         */
        public static final int rss_wx_num_text_size = 2131167106;

        /** Search start */
        public static final int search_box_back_btn_left_padding = 2131167107;
        public static final int search_box_back_btn_right_padding = 2131167108;
        public static final int search_box_list_background_corner = 2131167109;
        public static final int search_box_list_layout_height = 2131167110;
        public static final int search_box_view_corner_radius = 2131167111;
        public static final int search_box_view_layout_drawable_margin_top_bottom = 2131167112;
        public static final int search_box_view_layout_drawable_padding_left = 2131167113;
        public static final int search_box_view_layout_input_search_height = 2131167114;
        public static final int search_box_view_layout_margin_left = 2131167115;
        public static final int search_box_view_layout_text_size = 2131167116;
        public static final int search_divider_line_height = 2131167117;
        public static final int search_guide_normal_padding = 2131167118;
        public static final int search_guide_normal_padding_top = 2131167119;
        public static final int search_guide_normal_text_size = 2131167120;
        public static final int search_guide_placeholder_drawable_padding = 2131167121;
        public static final int search_guide_placeholder_icon_size = 2131167122;
        public static final int search_guide_placeholder_icon_text_size = 2131167123;
        public static final int search_guide_placeholder_icons_margin_top = 2131167124;
        public static final int search_guide_placeholder_margin_left_right = 2131167125;
        public static final int search_guide_placeholder_text_margin_top = 2131167126;
        public static final int search_guide_placeholder_top_word_text_size = 2131167127;
        public static final int search_guide_placeholder_width = 2131167128;
        public static final int search_guide_placeholder_word_margin_top = 2131167129;
        public static final int search_guide_placeholder_word_text_size = 2131167130;
        public static final int search_history_hint_text_size = 2131167131;
        public static final int search_history_item_height = 2131167132;
        public static final int search_history_item_padding = 2131167133;
        public static final int search_histroy_layout_margin_top = 2131167134;
        public static final int search_histroy_list_padding_top = 2131167135;
        public static final int search_item_height = 2131167136;
        /**
         * Values follow name order, not size. search_large_spacing is 2131167137 but
         * search_normal_spacing is 2131167139, so comparing two keys says nothing about which
         * dimension is larger.
         */
        public static final int search_large_spacing = 2131167137;
        public static final int search_module_margin_top_bottom = 2131167138;
        public static final int search_normal_spacing = 2131167139;
        public static final int search_relation_divider_height = 2131167140;
        public static final int search_relation_padding_left = 2131167141;
        public static final int search_relation_padding_right = 2131167142;
        public static final int search_relation_padding_top = 2131167143;
        public static final int search_relation_text_size = 2131167144;
        public static final int search_result_normal_spacing_bottom = 2131167145;
        public static final int search_result_normal_text_size = 2131167146;
        public static final int search_result_tiny_text_size = 2131167147;
        public static final int search_round_tag_horizontal_spacing = 2131167148;
        public static final int search_round_tag_vertical_spacing = 2131167149;
        public static final int search_single_rss_item_pic_margin = 2131167150;
        public static final int search_single_rss_item_pic_size = 2131167151;
        public static final int search_small_spacing = 2131167152;
        public static final int search_suggest_list_item_divider_height = 2131167153;
        public static final int search_suggest_list_item_divider_margin = 2131167154;
        public static final int search_suggest_list_item_height = 2131167155;
        public static final int search_suggest_list_item_text_size = 2131167156;
        public static final int search_weather_image_margin_text = 2131167157;
        public static final int search_weather_img_size = 2131167158;
        public static final int search_weather_margin_right = 2131167159;
        public static final int search_weather_padding = 2131167160;
        public static final int search_weather_text_size = 2131167161;
        public static final int search_xlarge_spacing = 2131167162;
        /** Search end */

        public static final int second_level_media_arrow_margin_right = 2131167163;
        public static final int second_level_media_head_margin_left = 2131167164;
        public static final int second_level_media_head_width = 2131167165;
        public static final int second_level_media_item_height = 2131167166;
        public static final int second_level_media_text_margin_left = 2131167167;
        public static final int second_level_media_text_size = 2131167168;
        public static final int select_city_head_view_height = 2131167169;

        /**
         * Settings-Item start
         */
        public static final int setting_divider_left_margin = 2131167170;
        public static final int setting_divider_right_margin = 2131167171;
        public static final int setting_item_chunk_margin = 2131167172;
        public static final int setting_item_desc_layout_text_size = 2131167173;
        public static final int setting_item_divider_height = 2131167174;
        public static final int setting_item_layout_height = 2131167175;
        public static final int setting_item_layout_right_des_text_size = 2131167176;
        public static final int setting_item_layout_text_size = 2131167177;
        public static final int setting_item_push_margin = 2131167178;
        public static final int setting_item_push_right_margin = 2131167179;
        public static final int setting_item_text_size_margin = 2131167180;
        public static final int setting_item_text_size_right_margin = 2131167181;
        /**
         * Settings-Item end
         */

        public static final int share_corner_raidus = 2131167184;
        public static final int share_hlistview_height_full_screen = 2131167185;

        public static final int special_list_group_title_font_size = 2131167187;
        public static final int special_list_group_title_top_margin = 2131167188;
        public static final int special_list_intro_bottom_margin = 2131167189;
        public static final int special_list_intro_font_size = 2131167190;
        public static final int special_list_intro_left_right_margin = 2131167191;
        public static final int special_list_intro_line_spacing_extra = 2131167192;
        public static final int special_list_intro_top_margin = 2131167193;
        public static final int special_list_top_divider_height = 2131167194;

        public static final int sub_add_cat_list_item_height = 2131167196;
        public static final int sub_add_cat_list_width = 2131167197;
        public static final int sub_add_item_pic_circle_radius = 2131167198;
        public static final int sub_add_item_pic_margin = 2131167199;
        public static final int sub_add_item_pic_radius = 2131167200;
        public static final int sub_add_item_pic_size = 2131167201;
        public static final int sub_btn_touch_area_expand = 2131167202;
        public static final int sub_channel_empty_recommend_tag_height = 2131167203;
        public static final int sub_channel_empty_recommend_tag_text_size = 2131167204;
        public static final int sub_channel_empty_recommend_tag_width = 2131167205;
        public static final int sub_channel_empty_sub_btn_height = 2131167206;
        public static final int sub_channel_empty_sub_btn_margin_top = 2131167207;
        public static final int sub_channel_empty_sub_btn_text_size = 2131167208;
        public static final int sub_channel_empty_sub_btn_width = 2131167209;
        public static final int sub_channel_empty_tip_margin_top = 2131167210;
        public static final int sub_first_tip_btn_height = 2131167211;
        public static final int sub_first_tip_content_padding_side = 2131167212;
        public static final int sub_first_tip_content_padding_top = 2131167213;
        public static final int sub_first_tip_dialog_bg_corner_radius = 2131167214;
        public static final int sub_first_tip_dialog_width = 2131167215;
        public static final int sub_first_tip_gif_height = 2131167216;
        public static final int sub_first_tip_gif_width = 2131167217;
        public static final int sub_first_tip_icon_margin_right = 2131167218;
        public static final int sub_first_tip_text_line_spacing_extra = 2131167219;
        public static final int sub_first_tip_text_size = 2131167220;
        public static final int sub_first_tip_title_text_size = 2131167221;
        public static final int sub_group_divider_height = 2131167222;
        public static final int sub_group_name_height = 2131167223;
        /**
         * The same holds here. sub_large_spacing is 2131167224 and sub_small_spacing is
         * 2131167229, which ranks the keys opposite to the sizes their names describe.
         */
        public static final int sub_large_spacing = 2131167224;
        public static final int sub_large_text_size = 2131167225;
        public static final int sub_large_text_size_sel = 2131167226;
        public static final int sub_mid_spacing = 2131167227;
        public static final int sub_normal_spacing = 2131167228;
        public static final int sub_small_spacing = 2131167229;
        public static final int sub_small_text_size = 2131167230;
        public static final int sub_tiny_spacing = 2131167231;
        public static final int subscribe_item_view_icon_width = 2131167232;
        public static final int subtitle_corner_radius = 2131167233;
        public static final int subtitle_outline_width = 2131167234;
        public static final int subtitle_shadow_offset = 2131167235;
        public static final int subtitle_shadow_radius = 2131167236;
        public static final int suggest_input_hint_text_size = 2131167237;
        public static final int tab_anim_tip_view_padding_bottom = 2131167238;
        public static final int tab_anim_tip_view_width = 2131167239;
        public static final int tab_item_text_size = 2131167240;
        public static final int tab_red_dot_margin_right = 2131167241;
        public static final int tab_tip_margin_right = 2131167242;
        public static final int tab_tip_margin_top = 2131167243;
        public static final int tag_recommend_margin_side = 2131167244;
        public static final int tag_recommend_refresh_icn_padding = 2131167245;
        public static final int tag_recommend_refresh_text_size = 2131167246;
        public static final int tag_title_bar_btn_padding_right = 2131167247;
        /**
         * The number in each text_*dp name is not its value. text_10dp is 2131167248, and each
         * following entry up to text_25dp (2131167263) is one higher. text_10dp + 5 equals
         * text_15dp only because this run has no gap. Code that computes one key from another
         * breaks as soon as any value in the run changes.
         */
        public static final int text_10dp = 2131167248;
        public static final int text_11dp = 2131167249;
        public static final int text_12dp = 2131167250;
        public static final int text_13dp = 2131167251;
        public static final int text_14dp = 2131167252;
        public static final int text_15dp = 2131167253;
        public static final int text_16dp = 2131167254;
        public static final int text_17dp = 2131167255;
        public static final int text_18dp = 2131167256;
        public static final int text_19dp = 2131167257;
        public static final int text_20dp = 2131167258;
        public static final int text_21dp = 2131167259;
        public static final int text_22dp = 2131167260;
        public static final int text_23dp = 2131167261;
        public static final int text_24dp = 2131167262;
        public static final int text_25dp = 2131167263;
        /**
         * The run jumps here from 2131167263 to 2131167266, so nothing after text_25dp can be
         * reached by counting on from it.
         */
        public static final int text_ajust_dialog_padding_right_left = 2131167266;
        public static final int text_ajust_dialog_text_padding_right_left = 2131167267;
        public static final int text_description_heigth = 2131167268;
        /**
         * Another jump, from 2131167268 to 2131167273. A new entry still needs its own value that
         * appears nowhere else in Dimen.
         */
        public static final int tips_bar_height = 2131167273;
        public static final int tips_bar_padding_left = 2131167274;
        public static final int tips_bar_text_right_margin = 2131167275;
        public static final int tips_bar_text_size = 2131167276;
        public static final int tips_toast_bg_corner_radius = 2131167277;
        /**
         * Each *_new constant is a separate key from its unsuffixed neighbour: 2131167278 against
         * 2131167277. A caller gets one or the other only by naming it.
         */
        public static final int tips_toast_bg_corner_radius_new = 2131167278;
        public static final int tips_toast_bg_corner_radius_round_new = 2131167279;
        public static final int tips_toast_height = 2131167280;
        public static final int tips_toast_height_new = 2131167281;
        public static final int tips_toast_icon_margin_right = 2131167282;
        public static final int tips_toast_icon_margin_right_new = 2131167283;
        public static final int tips_toast_icon_padding_top_bottom = 2131167284;
        public static final int tips_toast_min_width = 2131167285;
        public static final int tips_toast_min_width_new = 2131167286;
        public static final int tips_toast_side_margin = 2131167287;
        public static final int tips_toast_side_padding = 2131167288;
        public static final int tips_toast_side_padding_left = 2131167289;
        public static final int tips_toast_side_padding_right = 2131167290;
        public static final int tips_toast_text_size = 2131167291;
        public static final int title_back_btn_negative_padding = 2131167292;
        public static final int title_bar_btn_padding = 2131167293;
        public static final int title_bar_btn_padding_dark = 2131167294;
        public static final int title_bar_comment_title_margin = 2131167295;

        /**
         * The values jump from 2131167295 to 2131167299, so this block does not continue by one
         * from title_bar_comment_title_margin.
         */
        public static final int title_bar_search_btn_margin_right = 2131167299;
        public static final int title_bar_sso_back_drawable_padding = 2131167300;
        public static final int title_bar_sso_back_padding_left = 2131167301;
        public static final int title_bar_sso_back_text_size = 2131167302;
        public static final int title_bar_title_padding_left = 2131167303;
        /**
         * This is the widest jump in the class, from 2131167303 to 2131167312. Keep it in mind
         * before inserting a constant here by guessing a number.
         */
        public static final int titlebar_back_left_margin = 2131167312;
        public static final int titlebar_comment_icon_width = 2131167313;
        public static final int titlebar_head_icon_red_dot_left_bottom_margin = 2131167314;
        public static final int titlebar_head_icon_red_dot_width_height = 2131167315;
        public static final int titlebar_head_icon_warning_red_dot_left_bottom_margin = 2131167316;
        /**
         * titlebar_height (2131167317) and titlebar_layout_height (2131167318) are different keys
         * despite their close names. Neither can stand in for the other.
         */
        public static final int titlebar_height = 2131167317;
        public static final int titlebar_layout_height = 2131167318;
        /**
         * The three rss-related height keys are 2131167319, 2131167320 and 2131167321. They are
         * distinct constants and each must be referenced by its exact name.
         */
        public static final int titlebar_layout_height_rss = 2131167319;
        public static final int titlebar_layout_height_rss_new = 2131167320;
        public static final int titlebar_layout_height_rss_red = 2131167321;
        public static final int titlebar_layout_right_btn_width = 2131167322;
        public static final int titlebar_layout_shadow_height = 2131167323;
        public static final int titlebar_layout_shadow_padding = 2131167324;
        public static final int titlebar_layout_shadow_width = 2131167325;
        public static final int titlebar_layout_text_size = 2131167326;
        public static final int titlebar_left_margin = 2131167327;
        public static final int titlebar_left_margin_rss = 2131167328;
        public static final int titlebar_left_right_text_size = 2131167329;
        public static final int titlebar_left_tip_text_size = 2131167330;
        public static final int titlebar_more_right_margin = 2131167331;
        public static final int titlebar_right_layout_width_small = 2131167332;
        public static final int titlebar_webview_close_btn_margin_left = 2131167333;
        public static final int titlebar_weixin_url_text_size = 2131167334;
        public static final int tooltip_corner_radius = 2131167335;
        public static final int tooltip_horizontal_padding = 2131167336;
        public static final int tooltip_margin = 2131167337;
        public static final int tooltip_precise_anchor_extra_offset = 2131167338;
        public static final int tooltip_precise_anchor_threshold = 2131167339;
        public static final int tooltip_vertical_padding = 2131167340;
        public static final int tooltip_y_offset_non_touch = 2131167341;
        public static final int tooltip_y_offset_touch = 2131167342;
        public static final int top_margin_bottom_big_image = 2131167343;
        public static final int top_margin_right = 2131167344;
        public static final int top_margin_right_big_image = 2131167345;
        public static final int top_margin_right_big_image_game_live = 2131167346;
        public static final int top_margin_top = 2131167347;
        public static final int topfloatlayer_velocity = 2131167348;
        public static final int type_kuaibao_height = 2131167349;
        public static final int type_weishi_height = 2131167350;
        public static final int upsdk_dialog_content_size = 2131167351;
        public static final int upsdk_dialog_subtitle_size = 2131167352;
        public static final int user_center_avatar_border_width = 2131167353;
        public static final int user_center_function_margin = 2131167354;
        public static final int user_center_function_zone_general_margin_top = 2131167355;
        public static final int user_center_message_tips_margin_left = 2131167356;
        public static final int user_center_setting_red_dot_margin_left = 2131167357;
        public static final int user_detail_list_header_height = 2131167358;
        public static final int user_detail_list_header_view_avatarSize = 2131167359;
        public static final int user_detail_list_header_view_userNameSize = 2131167360;
        public static final int user_detail_record_article_margin_top = 2131167361;
        public static final int user_detail_record_article_pic_height = 2131167362;
        public static final int user_detail_record_article_pic_width = 2131167363;
        public static final int user_detail_record_expand_click = 2131167364;
        public static final int user_detail_record_item_article_title_font_size = 2131167365;
        public static final int user_detail_record_item_content_font_size = 2131167366;
        public static final int user_detail_record_item_footer_font_size = 2131167367;
        public static final int user_detail_record_item_general_margin_left_right = 2131167368;
        public static final int user_detail_record_item_general_margin_top_bottom = 2131167369;
        public static final int user_detail_record_item_head_icon_width_height = 2131167370;
        public static final int user_detail_record_item_header_font_size = 2131167371;
        public static final int user_detail_record_item_margin = 2131167372;
        public static final int user_detail_record_orig_text_padding_left_right = 2131167373;
        public static final int user_detail_record_orig_text_padding_top_bottom = 2131167374;
        public static final int user_detail_username_margin_bottom = 2131167375;
        public static final int user_detail_username_margin_top = 2131167376;
        public static final int user_interest_check_margin_right = 2131167377;
        public static final int user_interest_confirm_height = 2131167378;
        public static final int user_interest_confirm_margin_buttom = 2131167379;
        public static final int user_interest_confirm_margin_top = 2131167380;
        public static final int user_interest_confirm_text_size = 2131167381;
        public static final int user_interest_confirm_width = 2131167382;
        public static final int user_interest_gridview_padding = 2131167383;
        public static final int user_interest_tag_height = 2131167384;
        public static final int user_interest_tag_margin = 2131167385;
        public static final int user_interest_tag_text_size = 2131167386;
        public static final int user_interest_title_draw_padding = 2131167387;
        public static final int user_interest_title_margin_bottom = 2131167388;
        public static final int user_interest_title_margin_top = 2131167389;
        public static final int user_interest_title_text_size = 2131167390;
        public static final int user_message_comment_media_icon_font_size = 2131167391;

        public static final int user_message_comment_media_layout_height = 2131167392;
        /**
         * Message List start
         */
        public static final int user_message_list_item_article_image_height = 2131167393;
        public static final int user_message_list_item_article_image_margin_left_right = 2131167394;
        public static final int user_message_list_item_article_image_width = 2131167395;
        public static final int user_message_list_item_article_title_line_spacing_extra = 2131167396;
        public static final int user_message_list_item_article_title_margin_left = 2131167397;
        public static final int user_message_list_item_article_title_text_size = 2131167398;
        public static final int user_message_list_item_header_margin_left = 2131167399;
        public static final int user_message_list_item_little_icon_width_height = 2131167400;
        public static final int user_message_list_item_margin_left = 2131167401;
        public static final int user_message_list_item_margin_right = 2131167402;
        public static final int user_message_list_item_margin_top = 2131167403;
        public static final int user_message_list_item_message_text_margin_top = 2131167404;
        public static final int user_message_list_item_message_time_margin_top = 2131167405;
        public static final int user_message_list_item_time_size = 2131167406;
        public static final int user_message_list_item_user_icon_container_height = 2131167407;
        public static final int user_message_list_item_user_icon_container_width = 2131167408;
        public static final int user_message_list_item_user_icon_radius = 2131167409;
        public static final int user_message_list_item_user_icon_width_height = 2131167410;
        public static final int user_message_list_item_user_name_text_size = 2131167411;
        public static final int user_sys_message_list_item_article_image_height = 2131167412;
        /**
         * Message List end
         */

        public static final int user_sys_msg_qehao_icon_size = 2131167413;
        /**
         * user_sys_msg_qehao_icon_size (2131167413) and this one (2131167414) differ by one letter
         * in name and by one in value. They are separate keys, so a typo in a reference still
         * compiles but picks the other entry.
         */
        public static final int user_sys_msg_qiehao_icon_size = 2131167414;
        public static final int user_sys_msg_user_icon_container_size = 2131167415;
        public static final int user_sys_msg_video_bg_size = 2131167416;
        public static final int vertical_cell_location_icon_size = 2131167417;
        public static final int vertical_cell_location_icon_text_margin = 2131167418;
        public static final int vertical_cell_new_bar_height = 2131167419;

        public static final int vertical_cell_new_icon_text_margin = 2131167420;
        public static final int vertical_cell_new_lineSpacingExtra = 2131167421;
        public static final int vertical_cell_new_line_height = 2131167422;

        public static final int vertical_cell_new_line_margin_left = 2131167423;
        public static final int vertical_cell_new_line_width = 2131167424;
        public static final int vertical_cell_new_text_size = 2131167425;
        public static final int vertical_cell_text_height = 2131167426;
        public static final int video_ad_info_cover_btn_margin = 2131167427;
        public static final int video_ad_info_cover_img_corner = 2131167428;
        public static final int video_ad_info_cover_img_width = 2131167429;
        public static final int video_ad_info_cover_name_margin = 2131167430;
        public static final int video_ad_info_cover_name_text_size = 2131167431;
        public static final int video_album_list_item_detail_btn_height = 2131167432;
        public static final int video_album_list_item_detail_btn_text_size = 2131167433;
        public static final int video_album_list_item_duration_height = 2131167434;
        public static final int video_album_list_item_duration_left_right_padding = 2131167435;
        public static final int video_album_list_item_duration_text_size = 2131167436;
        public static final int video_album_list_item_holder_height = 2131167437;
        public static final int video_album_list_item_margin_left = 2131167438;
        public static final int video_album_list_second_item_margin_left = 2131167439;
        public static final int video_album_list_second_item_textSize = 2131167440;
        public static final int video_album_margin_left = 2131167441;
        public static final int video_channel_card_divider_height = 2131167442;
        public static final int video_channel_function_bar_icon_size = 2131167443;
        public static final int video_channel_item_divider_height = 2131167444;
        public static final int video_channel_item_layout_left_right_margin = 2131167445;
        public static final int video_channel_list_padding_top = 2131167446;
        public static final int video_content_text_height = 2131167447;
        public static final int video_controller_height = 2131167448;
        public static final int video_controller_title_height = 2131167449;
        public static final int video_definition_height_full = 2131167450;
        public static final int video_detail_common_title_text_size = 2131167451;
        public static final int video_detail_common_title_view_height = 2131167452;
        public static final int video_detail_dark_bottom_bar_width = 2131167453;
        public static final int video_detail_divder_line_margin_left = 2131167454;

        public static final int video_detail_divder_line_margin_right = 2131167455;
        public static final int video_detail_margin_left = 2131167456;

        public static final int video_detail_margin_right = 2131167457;
        public static final int video_detail_margin_top = 2131167458;

        public static final int video_detail_margin_top_tag = 2131167459;
        public static final int video_detail_margin_top_video_desc = 2131167460;
        public static final int video_detail_recommend_item_line_space = 2131167461;
        public static final int video_detail_recommend_item_playcount_size = 2131167462;
        public static final int video_detail_recommend_item_text_size = 2131167463;
        public static final int video_detail_recommend_item_text_size2 = 2131167464;
        public static final int video_detail_upload_person_icon_text_size = 2131167465;
        public static final int video_detail_upload_person_text_size = 2131167466;

        public static final int video_float_window_height = 2131167467;
        public static final int video_float_window_width = 2131167468;
        public static final int video_label_text_size = 2131167469;
        public static final int video_list_item_timeout_text_size = 2131167470;
        public static final int video_list_lr_margin = 2131167471;
        public static final int video_list_margin = 2131167472;
        public static final int video_list_play_count_text_size = 2131167473;
        public static final int video_list_play_duration_text_size = 2131167474;
        public static final int video_list_tag_text_size = 2131167475;
        public static final int video_list_title_height = 2131167476;
        public static final int video_list_title_padding_left = 2131167477;
        public static final int video_list_title_padding_top = 2131167478;
        public static final int video_mask_height_small_video = 2131167479;
        public static final int video_net_tips_freewifi_text_size = 2131167480;
        public static final int video_net_tips_text_size = 2131167481;
        public static final int video_time_size = 2131167482;
        public static final int video_title_text_size = 2131167483;
        public static final int video_vertical_fullbtn_margin_right = 2131167484;
        public static final int vidoe_definition_list_height = 2131167485;
        public static final int vidoe_definition_list_width = 2131167486;
        public static final int vidoe_definition_size = 2131167487;

        public static final int vidoe_status_size = 2131167488;
        public static final int vidoe_titlebar_height = 2131167489;
        public static final int view_commentlistview_header_time_qie_text_size = 2131167490;

        public static final int view_commentlistview_header_time_text_size = 2131167491;
        public static final int view_commentlistview_header_title_text_size = 2131167492;
        public static final int view_iphone_tree_offline_view_bar_height = 2131167493;
        public static final int view_iphone_tree_offline_view_title_text_size = 2131167494;
        public static final int view_iphone_tree_view_title_text_size = 2131167495;
        public static final int view_layout_list_head_refresh_text_size = 2131167496;
        public static final int view_layout_list_head_refresh_time_size = 2131167497;
        public static final int view_layout_loading_bar_text_drawable_height = 2131167498;

        public static final int view_layout_loading_bar_text_drawable_padding = 2131167499;
        /**
         * This is the highest value in Dimen, 2131167500. Every key in this class lies between
         * 2131167106 and this number, with the gaps noted above.
         */
        public static final int view_layout_loading_bar_text_drawable_width = 2131167500;

    }
}
