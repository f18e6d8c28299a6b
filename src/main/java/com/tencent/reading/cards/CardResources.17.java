package com.tencent.reading.cards;

/**
 * Holds only int constants grouped by resource kind. It has no instance state and no behaviour, so
 * every use is a read of a fixed number.
 */
public final class CardResources {

    /**
     * Each field set from a literal is a compile-time constant, so javac copies its value into
     * every class that reads it. Changing a number here leaves already-compiled readers holding
     * the old one until they are rebuilt as well.
     */
    public static final class Dimen {
        /**
         * Throughout this block the values rise in step with the alphabetical order of the names.
         * Keep a new entry in that order, and give it a number no other field here uses: two names
         * sharing a number could not be told apart by anything that works from the value.
         */
        public static final int kingcard_dialog_intro_size=2131166284;
        public static final int kingcard_dialog_title_size=2131166285;
        public static final int kk_video_detail_comment_header_height=2131166286;
        public static final int kk_video_fullscreen_next_width=2131166287;
        public static final int kk_video_fullscreent_next_height=2131166288;
        public static final int launch_bg_channel_logo_bottom=2131166289;
        public static final int launch_bg_cold_start_logo_bottom=2131166290;
        public static final int launch_bg_logo_bottom=2131166291;
        public static final int line_size=2131166292;
        public static final int list_abstract_text_size_new=2131166293;

        public static final int list_add_btn_width=2131166294;
        public static final int list_bottom_bar_bottom_margin=2131166295;
        public static final int list_cell_bottom_margin;
        public static final int list_cell_bottom_margin_for_single_image=2131166297;
        public static final int list_cell_bottom_margin_half=2131166298;
        public static final int list_cell_single_image_4_title_top_margin=2131166303;
        public static final int list_cell_top_margin;
        public static final int list_cell_top_margin_for_single_image=2131166305;
        public static final int list_cell_top_margin_half=2131166306;
        public static final int list_comment_icon=2131166307;
        public static final int list_comment_text_size_new=2131166308;
        public static final int list_dislike_width_height=2131166309;
        public static final int list_fun_bar_top_margin=2131166310;
        public static final int list_fun_bar_top_margin_b=2131166311;
        public static final int list_function_bar_font_size;
        public static final int list_function_bar_right_padding=2131166313;
        public static final int list_gray_divider_height=2131166314;
        public static final int list_horizontal_special_list_title_text_size=2131166315;
        public static final int list_house_item_house_pic_height=2131166316;
        public static final int list_house_item_house_pic_width=2131166317;
        public static final int list_image_bottom_margin;
        public static final int list_image_edge_margin;
        public static final int list_item_bottom_flag_margin=2131166322;
        public static final int list_item_flag_text_left_right_padding=2131166323;
        public static final int list_item_flag_text_size=2131166324;
        public static final int list_item_image_corner_radius;
        public static final int list_item_live_game_icon_margin_text=2131166326;
        public static final int list_item_live_game_icon_margin_vs=2131166327;
        public static final int list_item_live_game_icon_padding=2131166328;
        public static final int list_item_live_game_icon_radious=2131166329;
        public static final int list_item_live_game_icon_text_size=2131166330;
        public static final int list_item_live_game_text_view_width=2131166331;
        public static final int list_item_middle_image_corner_radius;
        public static final int list_pure_text_title_bottom_margin=2131166336;
        public static final int list_rose_btn_top_margin=2131166337;
        public static final int list_small_tips_inner_height;
        public static final int list_small_tips_inner_margin=2131166339;
        public static final int list_small_tips_left_padding=2131166340;
        public static final int list_small_tips_outer_margin=2131166341;
        public static final int list_small_tips_right_padding=2131166342;
        public static final int list_small_tips_top_bottom_padding=2131166343;
        public static final int list_small_tips_total_height=2131166344;
        public static final int list_special_block_horizontal_right_padding=2131166345;
        public static final int list_subscribe_bar_bottom_margin=2131166346;
        public static final int list_subscribe_bar_top_margin=2131166347;
        public static final int list_subscribe_btn_inner_left_right_margin=2131166348;
        public static final int list_subscribe_btn_inner_top_bottom_margin=2131166349;
        public static final int list_subscribe_btn_right_margin=2131166350;
        public static final int list_subscribe_icon_left_margin=2131166351;
        public static final int list_subscribe_icon_radius=2131166352;
        public static final int list_tag_dot_width=2131166353;
        public static final int list_tag_inner_margin;
        public static final int list_text_mode_right_padding=2131166355;
        public static final int list_three_big_image_title_top_padding=2131166356;
        public static final int list_three_big_image_title_top_padding_b=2131166357;
        public static final int list_three_big_text_bottom_margin=2131166358;
        public static final int list_three_big_text_top_margin=2131166359;
        public static final int list_title_bottom_margin=2131166360;
        public static final int list_title_text_size;
        public static final int list_title_text_size_new=2131166363;
        public static final int list_vote_title_numeric_text_size=2131166364;
        public static final int list_weibo_long_pic_height=2131166365;
        public static final int list_weibo_long_pic_width=2131166366;
        /**
         * The numbering skips values here, jumping from 2131166366 to 2131166368, and in other
         * places too. A value therefore cannot be worked out from its neighbour; refer to it by
         * name.
         */
        public static final int live_publiser_title_margin_top=2131166368;
        public static final int live_publiser_title_size=2131166369;
        public static final int live_publiser_title_text_size=2131166370;
        public static final int live_title_margin_left_and_right=2131166372;
        public static final int load_and_retry_bar_thisview_margin_hor=2131166373;
        public static final int load_and_retry_bar_thisview_top_bottom_margin=2131166374;
        public static final int loading_anim_width_height=2131166375;
        public static final int loading_image_height=2131166376;
        public static final int loading_image_margin_top=2131166377;
        public static final int loading_image_width=2131166378;
        public static final int location_item_list_height=2131166382;
        public static final int location_item_list_location_address_text_size=2131166383;
        public static final int location_item_list_location_name_text_size=2131166384;
        public static final int login_dialog_height=2131166385;
        public static final int login_dialog_icon_size=2131166386;
        public static final int login_dialog_icon_text_margin=2131166387;
        public static final int login_dialog_image_size=2131166388;
        public static final int login_dialog_width=2131166389;
        public static final int login_fuction_zone_margin_bottom=2131166390;
        public static final int login_guide_margin_bottom=2131166391;
        public static final int login_guide_margin_top=2131166392;
        public static final int login_guide_tip_2_text_margin_top=2131166393;
        public static final int login_guide_tip_2_text_size=2131166394;
        public static final int login_guide_tip_text_size=2131166395;
        public static final int login_huo_line_margin_bottom=2131166396;
        public static final int login_icon_size=2131166397;
        public static final int login_icon_text_margin=2131166398;
        public static final int login_sso_text_margin_top=2131166399;
        public static final int login_sso_text_size=2131166400;
        public static final int login_time_btn_width=2131166401;
        public static final int main_navigation_bar_height=2131166402;
        public static final int main_navigation_skin_icon_extra=2131166403;
        public static final int main_navigation_skin_icon_height=2131166404;
        public static final int main_navigation_skin_icon_height_selected=2131166405;
        /**
         * These ints are identifiers, not lengths. margin_10dp holds 2131166406, not 10, and
         * nothing in this class turns the number into a size. The order is by character, not by
         * numeric size: '9' sorts before '_' and '_' before 'd'. So margin_1_5dp (2131166416)
         * comes after margin_19dp (2131166415), and margin_2_5dp (2131166428) comes before
         * margin_2dp (2131166429).
         */
        public static final int margin_10dp=2131166406;
        public static final int margin_11dp=2131166407;
        public static final int margin_12dp=2131166408;
        public static final int margin_13dp=2131166409;
        public static final int margin_14dp=2131166410;
        public static final int margin_15dp=2131166411;
        public static final int margin_16dp=2131166412;
        public static final int margin_17dp=2131166413;
        public static final int margin_18dp=2131166414;
        public static final int margin_19dp=2131166415;
        public static final int margin_1_5dp=2131166416;
        public static final int margin_1dp=2131166417;
        public static final int margin_20dp=2131166418;
        public static final int margin_21dp=2131166419;
        public static final int margin_22dp=2131166420;
        public static final int margin_23dp=2131166421;
        public static final int margin_24dp=2131166422;
        public static final int margin_25dp=2131166423;
        public static final int margin_26dp=2131166424;
        public static final int margin_27dp=2131166425;
        public static final int margin_28dp=2131166426;
        public static final int margin_29dp=2131166427;
        public static final int margin_2_5dp=2131166428;
        public static final int margin_2dp=2131166429;
        public static final int margin_30dp=2131166430;
        public static final int margin_31dp=2131166431;
        public static final int margin_32dp=2131166432;
        public static final int margin_3_5dp=2131166433;
        public static final int margin_3dp=2131166434;
        public static final int margin_4_5dp=2131166435;
        public static final int margin_4dp=2131166436;
        public static final int margin_5dp=2131166437;
        public static final int margin_6dp=2131166438;
        public static final int margin_7dp=2131166439;
        public static final int margin_8dp=2131166440;
        public static final int margin_9dp=2131166441;
        public static final int media_center_child_interval=2131166442;
        public static final int media_center_child_margin_left=2131166443;
        public static final int media_center_child_name_margin_left=2131166444;
        public static final int media_center_child_name_margin_top=2131166445;
        public static final int media_center_cover_viewpager_bar_height=2131166446;
        public static final int media_center_cover_viewpager_bar_new_height=2131166447;
        public static final int media_center_head_margin_left=2131166448;
        public static final int media_center_head_margin_new_top=2131166449;
        public static final int media_center_head_margin_top=2131166450;
        public static final int media_center_head_new_width=2131166451;
        public static final int media_center_head_width=2131166452;
        public static final int media_center_margin_left_or_right=2131166453;
        public static final int media_center_name_new_size=2131166454;
        public static final int media_center_name_size=2131166455;
        public static final int media_folder_height=2131166456;
        public static final int menu_setting_button_bg_radius=2131166457;
        public static final int menu_setting_group_menu_text_margin_top=2131166458;
        public static final int menu_setting_selectedMenuBtnLayout_margin_bottom=2131166459;
        public static final int menu_setting_selectedMenuBtnLayout_margin_horizontal=2131166460;
        public static final int menu_setting_selectedMenuBtnLayout_margin_top=2131166461;
        public static final int mine_tab_better_arrow_margin_right=2131166462;
        public static final int mine_tab_better_arrow_size=2131166463;
        public static final int mine_tab_better_bigger_divider_height=2131166464;
        public static final int mine_tab_better_header_bar_height=2131166465;
        public static final int mine_tab_better_header_bar_margin_bottom=2131166466;
        public static final int mine_tab_better_header_big_vip_height=2131166467;
        public static final int mine_tab_better_header_cell_container_height=2131166468;
        public static final int mine_tab_better_header_cell_container_margin_top=2131166469;
        public static final int mine_tab_better_header_cell_container_width=2131166470;
        public static final int mine_tab_better_header_cell_divider_height=2131166471;
        public static final int mine_tab_better_header_cell_divider_margin_right=2131166472;
        public static final int mine_tab_better_header_cell_divider_margin_top=2131166473;
        public static final int mine_tab_better_header_cell_divider_width=2131166474;
        public static final int mine_tab_better_header_cell_name_height=2131166475;
        public static final int mine_tab_better_header_cell_name_line_space_extra=2131166476;
        public static final int mine_tab_better_header_cell_name_text_size=2131166477;
        public static final int mine_tab_better_header_cell_number_height=2131166478;
        public static final int mine_tab_better_header_cell_number_line_space_extra=2131166479;
        public static final int mine_tab_better_header_cell_number_text_size=2131166480;
        public static final int mine_tab_better_header_container_height=2131166481;
        public static final int mine_tab_better_header_qie_icon_height=2131166482;
        public static final int mine_tab_better_header_qie_icon_margin_left=2131166483;
        public static final int mine_tab_better_header_single_cell_width_except_divider=2131166484;
        public static final int mine_tab_better_header_sso_icon_size=2131166485;
        public static final int mine_tab_better_header_sso_margin=2131166486;
        public static final int mine_tab_better_header_sso_width=2131166487;
        public static final int mine_tab_better_header_sso_wrapper_height=2131166488;
        public static final int mine_tab_better_header_sso_wrapper_margin_top=2131166489;
        public static final int mine_tab_better_header_user_avatar_height=2131166490;
        public static final int mine_tab_better_header_user_avatar_margin_bottom=2131166491;
        public static final int mine_tab_better_header_user_avatar_margin_left=2131166492;
        public static final int mine_tab_better_header_user_avatar_margin_right=2131166493;
        public static final int mine_tab_better_header_user_avatar_margin_top=2131166494;
        public static final int mine_tab_better_header_user_name_bar_height=2131166495;
        public static final int mine_tab_better_header_user_name_text_line_space_extra=2131166496;
        public static final int mine_tab_better_header_user_name_text_size=2131166497;
        public static final int mine_tab_better_my_focus_hor_bar_height=2131166498;
        public static final int mine_tab_better_my_focus_hor_bar_margin_top=2131166499;
        public static final int mine_tab_better_my_focus_hor_bar_single_icon_size=2131166500;
        public static final int mine_tab_better_my_focus_hor_bar_single_item_padding_bottom=2131166501;
        public static final int mine_tab_better_my_focus_hor_bar_single_item_width=2131166502;
        public static final int mine_tab_better_my_focus_hor_bar_single_text_height=2131166503;
        public static final int mine_tab_better_my_focus_hor_bar_single_text_margin_top=2131166504;
        public static final int mine_tab_better_my_focus_hor_bar_single_text_size=2131166505;
        public static final int mine_tab_better_my_focus_hor_bar_single_text_width=2131166506;
        public static final int mine_tab_better_my_focus_title_margin_top=2131166507;
        public static final int mine_tab_better_my_focus_title_text_height=2131166508;
        public static final int mine_tab_better_my_focus_title_text_line_space_extra=2131166509;
        public static final int mine_tab_better_my_focus_title_text_margin_left=2131166510;
        public static final int mine_tab_better_my_focus_title_text_size=2131166511;
        public static final int mine_tab_better_normal_divider_height=2131166512;
        public static final int mine_tab_better_normal_divider_margin_left=2131166513;
        public static final int mine_tab_better_normal_entry_height=2131166514;
        public static final int mine_tab_better_normal_entry_padding_left=2131166515;
        public static final int mine_tab_better_normal_entry_recommend_icon_size=2131166516;
        public static final int mine_tab_better_normal_entry_recommend_icon_wrapper_height=2131166517;
        public static final int mine_tab_better_normal_entry_recommend_icon_wrapper_width=2131166518;
        public static final int mine_tab_better_normal_entry_recommend_info_margin_right=2131166519;
        public static final int mine_tab_better_normal_entry_recommend_red_dot_size=2131166520;
        public static final int mine_tab_better_normal_entry_recommend_text_line_space_extra=2131166521;
        public static final int mine_tab_better_normal_entry_recommend_text_size=2131166522;
        public static final int mine_tab_better_normal_entry_setting_red_dot_margin_right=2131166523;
        public static final int mine_tab_better_normal_entry_text_line_space_extra=2131166524;
        public static final int mine_tab_better_normal_entry_text_size=2131166525;
        public static final int mine_tab_better_second_bar_height=2131166526;
        public static final int mine_tab_better_second_bar_image_height=2131166527;
        public static final int mine_tab_better_second_bar_single_item_height=2131166528;
        public static final int mine_tab_better_second_bar_text_line_space_extra=2131166529;
        public static final int mine_tab_better_second_bar_text_margin_top=2131166530;
        public static final int mine_tab_better_second_bar_text_size=2131166531;
        public static final int mine_tab_better_second_bar_warning_red_dot_size=2131166532;
        public static final int mine_tab_better_second_bar_wrapper_width=2131166533;
        public static final int mine_tab_better_setting_left_desc2_margin_top=2131166534;
        public static final int mine_tab_better_setting_left_desc_width=2131166535;
        public static final int mine_tab_better_setting_page_icon_size=2131166536;
        public static final int mine_tab_better_setting_radio_button_text_line_space_extra=2131166537;
        public static final int mine_tab_better_setting_radio_button_text_padding_bottom=2131166538;
        public static final int mine_tab_better_setting_radio_button_text_size=2131166539;
        public static final int mine_tab_entry_divider_margin_side=2131166540;
        public static final int mine_tab_entry_height=2131166541;
        public static final int mine_tab_entry_left_icon_margin_left=2131166542;
        public static final int mine_tab_entry_text_magin_left=2131166543;
        public static final int mine_tab_entry_text_size=2131166544;
        public static final int mine_tab_unlogin_text_size=2131166545;
        public static final int mine_tab_user_icon_height=2131166546;
        public static final int mine_tab_user_icon_wrapper_height=2131166547;
        public static final int mine_tab_user_name_margin_top=2131166548;
        public static final int mine_tab_user_name_text_size=2131166549;
        public static final int mine_tab_warning_red_dot_size=2131166550;
        public static final int my_sub_divider_text_size=2131166554;
        public static final int my_sub_entry_count_drawable_padding=2131166555;
        public static final int my_sub_focus_tag_item_corner_radius=2131166556;
        public static final int my_sub_focus_tag_item_height=2131166557;
        public static final int my_sub_focus_tag_item_text_size=2131166558;
        public static final int my_sub_item_city_title_text_size=2131166559;
        public static final int my_sub_item_drawable_padding=2131166560;
        public static final int my_sub_item_flag_margin=2131166561;
        public static final int my_sub_item_height=2131166562;
        public static final int my_sub_item_name_margin_top=2131166563;
        public static final int my_sub_item_title_text_size=2131166564;
        public static final int my_sub_list_horizontal_spacing=2131166565;
        public static final int my_sub_list_layout_padding_bottom=2131166566;
        public static final int my_sub_list_layout_padding_top=2131166567;
        public static final int my_sub_list_text_padding_left_right=2131166568;
        public static final int my_sub_list_text_padding_top_bottom=2131166569;
        public static final int my_sub_list_vertical_spacing=2131166570;
        public static final int my_sub_questions_entry_height=2131166571;
        public static final int my_sub_search_box_padding_bottom=2131166572;
        public static final int my_sub_tab_list_header_child_margin=2131166573;
        public static final int my_sub_tab_list_header_height=2131166574;
        public static final int my_sub_tab_list_header_text_size=2131166575;
        public static final int my_tab_user_message_icon_circle_size=2131166576;
        public static final int my_tab_user_message_icon_forward_size=2131166577;
        public static final int my_tab_user_message_icon_msg_margin_text=2131166578;
        public static final int my_tab_user_message_icon_msg_size=2131166579;
        public static final int my_tab_user_message_icon_round_right_size=2131166580;
        public static final int my_tab_user_message_margin_parent=2131166581;
        public static final int navigation_bar_add_icon_width_height=2131166582;
        public static final int navigation_bar_button_padding_top=2131166583;
        public static final int navigation_bar_height=2131166584;
        public static final int navigation_bar_icon_height=2131166585;
        public static final int navigation_bar_icon_width=2131166586;
        public static final int navigation_bar_padding_left=2131166587;
        public static final int navigation_bar_padding_right=2131166588;
        public static final int navigation_bar_text_size=2131166589;
        public static final int navigator_tab_red_dot_number_text_size=2131166590;
        public static final int navigator_tab_red_dot_number_wrapper_height=2131166591;
        public static final int navigator_tab_red_dot_warning_height=2131166592;
        /**
         * Like every other field here, the value is positive, and the name carries no sign into
         * the number. Negating or adding to this int yields another arbitrary number, not a size.
         */
        public static final int negative_dp5=2131166593;
        public static final int new_channel_guide_padding_right=2131166594;
        public static final int new_channel_guide_padding_top=2131166595;
        public static final int new_default_page_comment_image_height=2131166596;
        public static final int new_default_page_comment_image_width=2131166597;
        public static final int new_hot_title_text_margin=2131166598;
        public static final int new_hot_title_text_size=2131166599;
        /**
         * The numbering jumps from 2131166599 to 2131166603 here, so entries cannot be located by
         * counting from a neighbour.
         */
        public static final int news_action_bar_text_size=2131166603;
        public static final int news_detail_font_size=2131166604;
        public static final int news_detail_left_right_margin=2131166605;
        public static final int news_detail_title_margin_top=2131166606;
        public static final int news_detail_title_text_letter_space=2131166607;
        public static final int news_detail_title_text_size=2131166608;
        public static final int news_detail_title_text_space=2131166609;
        public static final int news_girl_tip_text_padding_top=2131166610;
        public static final int news_girl_tip_text_size=2131166611;
        public static final int news_list_item_image_margin_top=2131166612;
        public static final int news_list_item_images_margin_top=2131166613;
        public static final int news_list_item_live_flag_width_height=2131166614;
        public static final int news_list_item_photos_image_margin_left=2131166615;
        public static final int news_list_item_photos_list_layout_margin_top=2131166616;
        public static final int news_list_item_photos_weight=2131166617;
        public static final int news_list_item_text_first_item_text_size=2131166618;
        public static final int news_list_item_text_margin_left=2131166619;
        public static final int news_list_item_title_view_line_space_extra=2131166620;
        public static final int news_list_item_title_view_margin_top=2131166621;
        public static final int news_list_item_title_view_tag_image_height=2131166622;
        public static final int news_list_item_title_view_tag_text_size=2131166623;
        public static final int news_list_text_item_title_view_margin_top=2131166624;
        public static final int news_relate_ad_sub=2131166625;
        public static final int news_search_search_box_text_size=2131166626;
        public static final int news_search_search_box_text_size_old=2131166627;
        public static final int normal_video_play_icon_padding_left=2131166628;
        public static final int notification_action_icon_size=2131166629;
        public static final int notification_action_text_size=2131166630;
        public static final int notification_big_circle_margin=2131166631;
        public static final int notification_content_margin_start=2131166632;
        public static final int notification_large_icon_height=2131166633;
        public static final int notification_large_icon_width=2131166634;
        public static final int notification_main_column_padding_top=2131166635;
        public static final int notification_media_narrow_margin=2131166636;
        public static final int notification_right_icon_size=2131166637;
        public static final int notification_right_side_padding_top=2131166638;
        public static final int notification_small_icon_background_padding=2131166639;
        public static final int notification_small_icon_size_as_large=2131166640;
        public static final int notification_subtext_size=2131166641;
        public static final int notification_top_pad=2131166642;
        public static final int notification_top_pad_large_text=2131166643;
        /**
         * The numbering jumps from 2131166643 to 2131166728 between the previous entry and this
         * one. Anything that assumes the values form a contiguous range would miss this.
         */
        public static final int old_dislike_height=2131166728;
        public static final int permission_guide_dialog_close_text_margin=2131166729;
        public static final int permission_guide_dialog_loc_point_margin=2131166730;
        public static final int permission_guide_dialog_loc_point_size=2131166731;
        public static final int permission_guide_dialog_location_view_height=2131166732;
        public static final int permission_guide_fragment_btn_height=2131166733;
        public static final int permission_guide_fragment_btn_margin=2131166734;
        public static final int permission_guide_fragment_btn_width=2131166735;
        public static final int permission_guide_fragment_text_margin=2131166736;
        public static final int permission_guide_image_margin_below=2131166737;
        public static final int permission_guide_image_size=2131166738;
        public static final int permission_guide_summary_text_size=2131166739;
        public static final int permission_guide_title_text_size=2131166740;
        public static final int person_center_divider_height=2131166741;
        public static final int photo_btn_save_share_maginright=2131166742;
        public static final int photo_btn_save_share_magintop=2131166743;
        public static final int photo_channel_list_item_imagelist_footer_height=2131166744;
        public static final int photo_channel_list_item_imagelist_footer_marginTop=2131166745;
    }


}
