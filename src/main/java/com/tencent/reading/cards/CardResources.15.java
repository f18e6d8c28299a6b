package com.tencent.reading.cards;

/*
 * Holds the nested Dimen class, which lists dimension resource ids for card and channel layouts.
 */
public final class CardResources {
    /**
     * Every field is a compile-time constant, so javac copies its value into each class that reads
     * it. A changed value reaches callers only when they are rebuilt as well. The fields are plain
     * ints with no type of their own, so the compiler accepts one of them anywhere an int id is
     * expected.
     */
    public static final class Dimen {
        /**
         * Within a run, the values rise by one per field in declaration order: 2131165378,
         * 2131165379, then 2131165380 for the three rightimge fields. The value identifies a
         * dimension resource and is not itself a length. It has to be resolved through a resource
         * lookup before it can size anything.
         */
        public static final int channel_list_item_rightimge_height_ad         = 2131165378;
        public static final int channel_list_item_rightimge_width             = 2131165379;
        public static final int channel_list_item_rightimge_width1            = 2131165380;
        public static final int channel_list_item_small_textSize              = 2131165381;
        public static final int channel_list_item_three_photo_marginHor;
        public static final int channel_list_item_title_lineSpacingExtra      = 2131165383;
        public static final int channel_list_item_title_marginBottom          = 2131165384;
        public static final int channel_list_item_title_textSize              = 2131165385;
        public static final int channel_list_view_item_height                 = 2131165387;
        public static final int channel_list_view_item_text                   = 2131165388;
        public static final int channel_list_view_item_width                  = 2131165389;
        public static final int channel_pink_guide_button_height              = 2131165390;
        public static final int channel_pink_guide_button_left_right_padding  = 2131165391;
        public static final int channel_pink_guide_button_radius              = 2131165392;
        public static final int channel_pink_guide_button_top_bottom_padding  = 2131165393;
        public static final int channel_pink_guide_font_size                  = 2131165394;
        public static final int channel_pink_guide_height                     = 2131165395;
        public static final int channel_pink_guide_icon_size                  = 2131165396;
        public static final int channel_pink_guide_left_padding               = 2131165397;
        public static final int channel_pink_guide_margin_between_text_and_button = 2131165398;
        public static final int channel_pink_guide_right_padding              = 2131165399;
        public static final int channel_pink_guide_text_bottom_margin         = 2131165400;
        public static final int channel_pink_guide_text_top_margin            = 2131165401;
        public static final int channel_secondary_view_top_margin             = 2131165402;
        public static final int channel_sepcial_title_padding_bottom          = 2131165403;
        public static final int channel_sepcial_title_padding_top             = 2131165404;
        public static final int channel_special_block_bg_radius               = 2131165405;
        public static final int channel_special_block_bg_shadow_padding_big   = 2131165406;
        public static final int channel_special_block_bg_shadow_padding_medium = 2131165407;
        public static final int channel_special_block_bg_shadow_padding_small  = 2131165408;
        public static final int channel_special_block_horizontal_bottom_tags_height         = 2131165409;
        public static final int channel_special_block_horizontal_function_bar_right_margin = 2131165410;
        public static final int channel_special_block_horizontal_image_height             = 2131165411;
        /**
         * The plain field and its _b twin hold distinct ids, 2131165411 and 2131165412. Passing
         * one where the other is expected resolves to a different resource.
         */
        public static final int channel_special_block_horizontal_image_height_b           = 2131165412;
        public static final int channel_special_block_horizontal_image_width              = 2131165413;
        public static final int channel_special_block_horizontal_item_height              = 2131165414;
        /**
         * The item height pair follows the same pattern: 2131165414 without the suffix and
         * 2131165415 with _b.
         */
        public static final int channel_special_block_horizontal_item_height_b            = 2131165415;
        public static final int channel_special_block_horizontal_item_width               = 2131165416;
        /**
         * The item width pair does too, with 2131165416 and 2131165417. Each _b field directly
         * follows its unsuffixed partner, because the suffix sorts right after the shorter name.
         */
        public static final int channel_special_block_horizontal_item_width_b             = 2131165417;
        public static final int channel_special_block_horizontal_list_decoration_size     = 2131165418;
        public static final int channel_special_block_horizontal_padding_big              = 2131165419;
        public static final int channel_special_block_horizontal_padding_medium           = 2131165420;
        public static final int channel_special_block_horizontal_padding_medium_small     = 2131165421;
        public static final int channel_special_block_horizontal_padding_small            = 2131165422;
        public static final int channel_special_calendar_radius               = 2131165423;
        public static final int channel_special_footer_icon_size              = 2131165424;
        public static final int channel_special_footer_layout_height          = 2131165425;
        public static final int channel_special_footer_layout_textSize        = 2131165426;
        public static final int channel_special_footer_margin_between_text_icon = 2131165427;
        public static final int channel_special_footer_margin_bottom          = 2131165428;
        public static final int channel_special_footer_margin_top             = 2131165429;
        /**
         * The ids are not contiguous. This field is 2131165431, while the last channel entry above
         * is 2131165429, and no field in this class holds the value between them. Look each id up
         * by its field name; never derive one by adding an offset to another.
         */
        public static final int comment_action_bar_text_size                  = 2131165431;
        public static final int comment_author_reply_inner_padding            = 2131165432;
        public static final int comment_author_reply_inner_top_padding        = 2131165433;
        public static final int comment_content_layout_operate_text_size      = 2131165434;
        public static final int comment_content_parent_left_right_margin      = 2131165435;
        public static final int comment_content_parent_left_right_padding     = 2131165436;
        public static final int comment_content_text_left_padding             = 2131165437;
        public static final int comment_content_text_line_spaceing            = 2131165438;
        public static final int comment_empty_comment_num_margin_top          = 2131165439;
        public static final int comment_empty_margin_side                     = 2131165440;
        public static final int comment_empty_tip_text_size                   = 2131165441;
        public static final int comment_empty_title_margin_bottom             = 2131165442;
        public static final int comment_empty_title_margin_top                = 2131165443;
        public static final int comment_empty_title_underline_height          = 2131165444;
        public static final int comment_empty_title_underline_width           = 2131165445;
        public static final int comment_list_advert_item_margin_top           = 2131165446;
        public static final int comment_list_advert_item_sofa_text_size       = 2131165447;
        public static final int comment_list_advert_item_tag_falg_text_size   = 2131165448;
        public static final int comment_list_advert_item_text_height          = 2131165449;
        public static final int comment_list_group_map_section_item_text_size = 2131165450;
        public static final int comment_list_group_section_text_size          = 2131165451;
        /**
         * The bottom margin pair follows the same alphabetical rule. margin_bottom gets 2131165452
         * and margin_top gets 2131165453.
         */
        public static final int comment_list_item_bottom_margin_bottom        = 2131165452;
        public static final int comment_list_item_bottom_margin_top           = 2131165453;
        public static final int comment_list_item_comment_content_margin_bottom = 2131165454;
        public static final int comment_list_item_comment_content_margin_top  = 2131165455;
        public static final int comment_list_item_content_left_margin         = 2131165456;
        public static final int comment_list_item_content_text_size           = 2131165457;
        public static final int comment_list_item_extra_info_text_size        = 2131165458;
        public static final int comment_list_item_foot_margin_top             = 2131165459;
        public static final int comment_list_item_location_time_text_size     = 2131165460;
        public static final int comment_list_item_other_extra_info_text_size  = 2131165461;
        public static final int comment_list_item_reply_margin_left           = 2131165462;
        public static final int comment_list_item_reply_margin_right          = 2131165463;
        public static final int comment_list_item_reply_padding               = 2131165464;
        public static final int comment_list_item_up_icon_padding_bottom      = 2131165465;
        public static final int comment_list_item_up_num_text_size            = 2131165466;
        public static final int comment_list_item_user_bigv_width_height      = 2131165467;
        public static final int comment_list_item_user_icon_radius            = 2131165468;
        public static final int comment_list_item_user_icon_width_height      = 2131165469;
        public static final int comment_list_item_user_name_left_margin       = 2131165470;
        public static final int comment_list_item_user_qie_icon_width_height  = 2131165471;
        public static final int comment_list_reply_see_more_text_size         = 2131165472;
        public static final int comment_list_reply_text_size                  = 2131165473;
        public static final int comment_location_left_margin                  = 2131165474;
        public static final int comment_location_right_margin                 = 2131165475;
        public static final int comment_num_margin_left                       = 2131165476;
        public static final int comment_num_margin_right                      = 2131165477;
        public static final int comment_reply_drawable_padding                = 2131165478;
        public static final int comment_reply_text                            = 2131165479;
        public static final int comment_section_block_margin_top              = 2131165480;
        public static final int comment_share_bottom_margin                   = 2131165481;
        public static final int comment_share_inner_comment_text              = 2131165482;
        public static final int comment_share_inner_icon_out_width            = 2131165483;
        public static final int comment_share_inner_lr_padding                = 2131165484;
        public static final int comment_share_inner_tb_padding                = 2131165485;
        public static final int comment_share_inner_top_margin                = 2131165486;
        public static final int comment_share_left_right_margin               = 2131165487;
        public static final int comment_share_top_margin                      = 2131165488;
        public static final int comment_share_user_icon_radius                = 2131165489;
        public static final int comment_share_user_name_text                  = 2131165490;
        public static final int comment_top_header_padding_side               = 2131165491;
        public static final int comment_top_header_second_title_padding_bottom = 2131165492;
        public static final int comment_top_header_source_drawable_padding    = 2131165493;
        public static final int comment_top_header_tags_icon_height           = 2131165494;
        public static final int comment_top_header_tags_icon_width            = 2131165495;
        public static final int comment_top_header_tags_padding_bottom        = 2131165496;
        public static final int comment_top_header_tags_padding_top           = 2131165497;
        public static final int comment_top_header_tags_text_size             = 2131165498;
        public static final int comment_top_header_tags_underline_height      = 2131165499;
        public static final int comment_top_header_tags_underline_margin_top  = 2131165500;
        public static final int comment_top_header_title_line_space           = 2131165501;
        public static final int comment_top_header_title_margin_top           = 2131165502;
        public static final int comment_top_header_underline_height           = 2131165503;
        public static final int comment_vote_count_text_size                  = 2131165504;
        public static final int comment_vote_head_text_size                  = 2131165505;

        /**
         * The prefix groups share one numbering. comment_vote_head_text_size ends at 2131165505
         * and this field continues at 2131165506. common_dp_1 and dp1 (2131165614) are separate
         * ids, so neither can stand in for the other by value.
         */
        public static final int common_dp_1 = 2131165506;

        public static final int common_function_bar_outer_margin;

        public static final int common_sp_4 = 2131165508;

        public static final int common_tips_text_size = 2131165509;

        public static final int compat_button_inset_horizontal_material = 2131165510;

        public static final int compat_button_inset_vertical_material = 2131165511;

        public static final int compat_button_padding_horizontal_material = 2131165512;

        public static final int compat_button_padding_vertical_material = 2131165513;

        public static final int compat_control_corner_material = 2131165514;

        public static final int compat_notification_large_icon_max_height = 2131165515;

        public static final int compat_notification_large_icon_max_width = 2131165516;

        public static final int custom_menu_btn_frame_layout_height = 2131165517;

        public static final int custom_menu_btn_frame_layout_width = 2131165518;

        public static final int custom_menu_btn_height = 2131165519;

        public static final int custom_menu_btn_margin_top = 2131165520;

        public static final int custom_menu_btn_text_size = 2131165521;

        public static final int custom_menu_btn_width = 2131165522;

        public static final int custom_menu_dotted_line_dash_gap = 2131165523;

        public static final int custom_menu_dotted_line_dash_width = 2131165524;

        public static final int custom_menu_new_flag_bg_radius = 2131165525;

        public static final int custom_menu_new_flag_height = 2131165526;

        public static final int custom_menu_new_flag_text_size = 2131165527;

        public static final int custom_menu_new_flag_width = 2131165528;

        public static final int custom_menu_switch_height = 2131165529;

        public static final int custom_menu_switch_margin_top = 2131165530;

        public static final int custom_menu_switch_width = 2131165531;

        public static final int cy_big_image_item_medium_gap = 2131165532;

        public static final int cy_big_image_item_padding_bottom = 2131165533;

        public static final int cy_big_image_item_right_left_padding = 2131165534;

        public static final int cy_big_image_pic_height = 2131165535;
        public static final int cy_city_list_item_info = 2131165536;
        public static final int cy_city_list_item_title = 2131165537;
        public static final int cy_hotimage_see_more = 2131165538;

        public static final int cy_item_info_container_height = 2131165539;

        public static final int cy_item_pen_icon_height = 2131165540;

        public static final int cy_item_pen_icon_width = 2131165541;
        public static final int cy_list_item_padding_left;
        public static final int cy_list_item_padding_right = 2131165543;
        public static final int cy_radar_radius = 2131165544;

        public static final int cy_single_image_item_padding_bottom = 2131165545;

        public static final int cy_single_image_item_padding_bottom_b = 2131165546;

        public static final int cy_single_image_item_padding_bottom_big = 2131165547;

        public static final int cy_single_image_item_padding_top = 2131165548;

        public static final int cy_single_image_item_padding_top_b = 2131165549;

        public static final int cy_single_image_small_gap = 2131165550;

        public static final int cy_yue_big_image_divider_height = 2131165551;

        public static final int danmu_chat_item_margin_top = 2131165552;

        public static final int danmu_comment_line_space = 2131165553;

        public static final int danmu_comment_text_size = 2131165554;

        public static final int danmu_has_more_tips_margin_bottom = 2131165555;
        /**
         * danmu_item_holder_bottom (2131165556) is listed before danmu_item_holder_top
         * (2131165557) because "bottom" sorts before "top", not because of any layout order.
         */
        public static final int danmu_item_holder_bottom = 2131165556;
        public static final int danmu_item_holder_top = 2131165557;

        public static final int danmu_layout_vertical_margin_top_horizental = 2131165558;

        public static final int danmu_row_space = 2131165559;

        public static final int danmu_text_padding_hor = 2131165560;
        public static final int debug_layout_setting_view_marginLeft = 2131165561;
        public static final int debug_layout_setting_view_system_info_height = 2131165562;
        public static final int debug_layout_setting_view_text_marginLeft = 2131165563;
        /**
         * The numbering skips one value here too: debug_layout_setting_view_text_marginLeft is
         * 2131165563 and this field is 2131165565.
         */
        public static final int default_page_big_head_margin_top = 2131165565;
        /**
         * The _danmu variant (2131165566) is likewise one above default_page_big_head_margin_top
         * (2131165565).
         */
        public static final int default_page_big_head_margin_top_danmu = 2131165566;
        public static final int default_page_comment_image_height = 2131165567;
        public static final int default_page_comment_image_width = 2131165568;
        public static final int default_page_comment_title_margin_top = 2131165569;
        public static final int default_page_first_line_font_size = 2131165570;
        public static final int default_page_first_title_margin_top = 2131165571;
        public static final int default_page_image_height = 2131165572;
        public static final int default_page_image_width = 2131165573;
        public static final int default_page_rose_comment_title_margin_top = 2131165574;
        public static final int default_page_second_line_font_size = 2131165575;
        public static final int default_page_second_title_margin_top = 2131165576;
        public static final int default_page_small_head_margin_top = 2131165577;
        /**
         * The _kk entry (2131165578) comes straight after default_page_small_head_margin_top
         * (2131165577), since a name with a suffix sorts after its bare form.
         */
        public static final int default_page_small_head_margin_top_kk = 2131165578;
        /**
         * The two splash logo heights have the ids 2131165579 and 2131165580. The one after the
         * other entries in this group ends the default_ run before the skipped value.
         */
        public static final int default_splash_logo_height_alone = 2131165579;
        public static final int default_splash_logo_height_with_channel = 2131165580;

        /**
         * This field is 2131165582, two above default_splash_logo_height_with_channel at
         * 2131165580.
         */
        public static final int design_tab_max_width = 2131165582;

        public static final int design_tab_scrollable_min_width = 2131165583;

        public static final int design_tab_text_size = 2131165584;

        /**
         * design_tab_text_size_2line is 2131165585, one above design_tab_text_size. It is a
         * separate id, not a computed form of the shorter one.
         */
        public static final int design_tab_text_size_2line = 2131165585;

        public static final int detail_subscribe_icon_radius = 2131165586;

        public static final int dialog_better_custom_button_height = 2131165587;

        public static final int dialog_better_custom_button_width = 2131165588;

        public static final int dialog_better_custom_height = 2131165589;

        public static final int dialog_better_custom_message_text_size = 2131165590;

        public static final int dialog_better_custom_title_icon_font_size = 2131165591;

        public static final int dialog_better_custom_title_text_size = 2131165592;

        public static final int dialog_better_custom_width = 2131165593;

        public static final int dialog_common_height = 2131165594;

        public static final int disabled_alpha_material_dark = 2131165595;

        public static final int disabled_alpha_material_light = 2131165596;

        public static final int dislike_bg_radius = 2131165597;

        public static final int dislike_bg_shadow_padding_big = 2131165598;

        public static final int dislike_bg_shadow_padding_medium = 2131165599;

        public static final int dislike_bg_shadow_padding_small = 2131165600;

        public static final int dislike_close_size = 2131165601;

        public static final int dislike_face_height = 2131165602;

        public static final int dislike_face_width = 2131165603;

        public static final int dislike_left_padding = 2131165604;

        public static final int dislike_margin_between_face_and_text = 2131165605;

        public static final int dislike_margin_between_text_and_close = 2131165606;

        public static final int dislike_right_padding = 2131165607;

        public static final int dislike_text_size = 2131165608;

        public static final int divider_hidden_stroke_coordinate = 2131165609;

        public static final int download_img_height = 2131165610;

        public static final int download_img_width = 2131165611;
        public static final int downloadbtn_height = 2131165612;
        public static final int downloadbtn_width = 2131165613;
        /**
         * The dpN names are sorted as strings, not as numbers, and the values follow that order.
         * For example, dp1 is 2131165614, dp10 is 2131165615 and dp100 is 2131165616. The entries
         * below keep this string order.
         */
        public static final int dp1 = 2131165614;
        public static final int dp10 = 2131165615;
        /**
         * From dp100 to dp109, each three-digit name falls between dp10 and dp11 in string order,
         * so its id sits in that stretch of the sequence.
         */
        public static final int dp100 = 2131165616;
        public static final int dp101 = 2131165617;
        public static final int dp102 = 2131165618;
        public static final int dp103 = 2131165619;
        public static final int dp104 = 2131165620;
        public static final int dp105 = 2131165621;
        public static final int dp106 = 2131165622;
        public static final int dp107 = 2131165623;
        public static final int dp108 = 2131165624;
        public static final int dp109 = 2131165625;
        public static final int dp11;
        public static final int dp110 = 2131165627;
        public static final int dp111 = 2131165628;
        public static final int dp112 = 2131165629;
        public static final int dp113 = 2131165630;
        public static final int dp114 = 2131165631;
        public static final int dp115 = 2131165632;
        public static final int dp116 = 2131165633;
        public static final int dp117 = 2131165634;
        public static final int dp118 = 2131165635;
        public static final int dp119 = 2131165636;
        public static final int dp12;
        /**
         * dp120 is 2131165638, two above dp119's 2131165636. The value between belongs to dp12,
         * which sorts between those two names.
         */
        public static final int dp120 = 2131165638;
        public static final int dp121 = 2131165639;
        public static final int dp122 = 2131165640;
        public static final int dp123 = 2131165641;
        public static final int dp124 = 2131165642;
        public static final int dp125 = 2131165643;
        public static final int dp126 = 2131165644;
        public static final int dp127 = 2131165645;
        public static final int dp128 = 2131165646;
        public static final int dp129 = 2131165647;
        /**
         * dp13 is 2131165648 and dp130 is 2131165649. Values one apart belong to neighbours in
         * string order, so a higher id never means a larger size.
         */
        public static final int dp13 = 2131165648;
        public static final int dp130 = 2131165649;
        public static final int dp131 = 2131165650;
        public static final int dp132 = 2131165651;
        public static final int dp133 = 2131165652;
        public static final int dp134 = 2131165653;
        public static final int dp135 = 2131165654;
        public static final int dp136 = 2131165655;
        public static final int dp137 = 2131165656;
        public static final int dp138 = 2131165657;
        public static final int dp139 = 2131165658;
        /**
         * dp13_5 comes after dp139 and before dp14 because an underscore sorts after the digits.
         * Its value, 2131165659, is one above dp139's 2131165658.
         */
        public static final int dp13_5 = 2131165659;
        public static final int dp14;
        public static final int dp140 = 2131165661;
        public static final int dp141 = 2131165662;
        public static final int dp142 = 2131165663;
        public static final int dp143 = 2131165664;
        public static final int dp144 = 2131165665;
        public static final int dp145 = 2131165666;
        public static final int dp146 = 2131165667;
        public static final int dp147 = 2131165668;
        public static final int dp148 = 2131165669;
        public static final int dp149 = 2131165670;
        public static final int dp15 = 2131165671;
        public static final int dp150 = 2131165672;
        public static final int dp151 = 2131165673;
        public static final int dp152 = 2131165674;
        public static final int dp153 = 2131165675;
        public static final int dp154 = 2131165676;
        public static final int dp155 = 2131165677;
        public static final int dp156 = 2131165678;
        public static final int dp157 = 2131165679;
        public static final int dp158 = 2131165680;
        public static final int dp159 = 2131165681;
        public static final int dp16 = 2131165682;
        public static final int dp160 = 2131165683;
        public static final int dp161 = 2131165684;
        public static final int dp162 = 2131165685;
        public static final int dp163 = 2131165686;
        public static final int dp164 = 2131165687;
        public static final int dp165 = 2131165688;
        public static final int dp166 = 2131165689;
        public static final int dp167 = 2131165690;
        public static final int dp168 = 2131165691;
        public static final int dp169 = 2131165692;
        public static final int dp17 = 2131165693;
        public static final int dp170 = 2131165694;
        public static final int dp171 = 2131165695;
        public static final int dp172 = 2131165696;
        public static final int dp173 = 2131165697;
        public static final int dp174 = 2131165698;
        public static final int dp175 = 2131165699;
        public static final int dp176 = 2131165700;
        public static final int dp177 = 2131165701;
        public static final int dp178 = 2131165702;
        public static final int dp179 = 2131165703;
        public static final int dp18 = 2131165704;
        public static final int dp180 = 2131165705;
        public static final int dp181 = 2131165706;
        public static final int dp182 = 2131165707;
        public static final int dp183 = 2131165708;
        public static final int dp184 = 2131165709;
        public static final int dp185 = 2131165710;
        public static final int dp186 = 2131165711;
        public static final int dp187 = 2131165712;
        public static final int dp188 = 2131165713;
        public static final int dp189 = 2131165714;
        public static final int dp19 = 2131165715;
        public static final int dp190 = 2131165716;
        public static final int dp191 = 2131165717;
        public static final int dp192 = 2131165718;
        public static final int dp193 = 2131165719;
        public static final int dp194 = 2131165720;
        public static final int dp195 = 2131165721;
        public static final int dp196 = 2131165722;
        public static final int dp197 = 2131165723;
        public static final int dp198 = 2131165724;
        public static final int dp199 = 2131165725;
        public static final int dp2;
        public static final int dp20;
        /**
         * dp200 is 2131165728, two above dp199's 2131165725 plus one. dp2 and dp20 sort before it
         * and take the two values in between.
         */
        public static final int dp200 = 2131165728;
        public static final int dp201 = 2131165729;
        public static final int dp202 = 2131165730;
        public static final int dp203 = 2131165731;
        public static final int dp204 = 2131165732;
        public static final int dp205 = 2131165733;
        public static final int dp206 = 2131165734;
        public static final int dp207 = 2131165735;
        public static final int dp208 = 2131165736;
        public static final int dp209 = 2131165737;
        public static final int dp21 = 2131165738;
        public static final int dp210 = 2131165739;
        public static final int dp211 = 2131165740;
        public static final int dp212 = 2131165741;
        public static final int dp213 = 2131165742;
        public static final int dp214 = 2131165743;
        public static final int dp215 = 2131165744;
        public static final int dp216 = 2131165745;
        public static final int dp217 = 2131165746;
        public static final int dp218 = 2131165747;
        public static final int dp219 = 2131165748;
        public static final int dp22 = 2131165749;
        public static final int dp220 = 2131165750;
        public static final int dp221 = 2131165751;
        public static final int dp222 = 2131165752;
        public static final int dp223 = 2131165753;
        public static final int dp224 = 2131165754;
        public static final int dp225 = 2131165755;
        public static final int dp226 = 2131165756;
        public static final int dp227 = 2131165757;
        public static final int dp228 = 2131165758;
        public static final int dp229 = 2131165759;
        public static final int dp23 = 2131165760;
        public static final int dp230 = 2131165761;
        public static final int dp231 = 2131165762;
        public static final int dp232 = 2131165763;
        public static final int dp233 = 2131165764;
        public static final int dp234 = 2131165765;
        public static final int dp235 = 2131165766;
        public static final int dp236 = 2131165767;
        public static final int dp237 = 2131165768;
        public static final int dp238 = 2131165769;
        public static final int dp239 = 2131165770;
        public static final int dp24 = 2131165771;
        public static final int dp240 = 2131165772;
        public static final int dp241 = 2131165773;
        public static final int dp242 = 2131165774;
        public static final int dp243 = 2131165775;
        public static final int dp244 = 2131165776;
        public static final int dp245 = 2131165777;
        public static final int dp246 = 2131165778;
        public static final int dp247 = 2131165779;
        public static final int dp248 = 2131165780;
        public static final int dp249 = 2131165781;
        public static final int dp25 = 2131165782;
        public static final int dp250 = 2131165783;
        public static final int dp251 = 2131165784;
        public static final int dp252 = 2131165785;
        public static final int dp253 = 2131165786;
        public static final int dp254 = 2131165787;
        public static final int dp255 = 2131165788;
        public static final int dp256 = 2131165789;
        public static final int dp257 = 2131165790;
        public static final int dp258 = 2131165791;
        public static final int dp259 = 2131165792;
        public static final int dp26 = 2131165793;
        public static final int dp260 = 2131165794;
        public static final int dp261 = 2131165795;
        public static final int dp262 = 2131165796;
        public static final int dp263 = 2131165797;
        public static final int dp264 = 2131165798;
        public static final int dp265 = 2131165799;
        public static final int dp266 = 2131165800;
        public static final int dp267 = 2131165801;
        public static final int dp268 = 2131165802;
        public static final int dp269 = 2131165803;
        public static final int dp27 = 2131165804;
        public static final int dp270 = 2131165805;
        public static final int dp271 = 2131165806;
        public static final int dp272 = 2131165807;
        public static final int dp273 = 2131165808;
        public static final int dp274 = 2131165809;
        public static final int dp275 = 2131165810;
        public static final int dp276 = 2131165811;
        public static final int dp277 = 2131165812;
        public static final int dp278 = 2131165813;
        public static final int dp279 = 2131165814;
        /**
         * dp28 (2131165815) is the last field shown. It follows dp279 (2131165814) in the same
         * string order.
         */
        public static final int dp28 = 2131165815;
    }
}
