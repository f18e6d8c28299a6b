package com.tencent.reading.cards;

/**
 * Holds the card drawable identifiers as plain int constants. Nothing in it is created or changed
 * at run time, so callers read them as CardResources.DrawableIds.name.
 */
public final class CardResources {

  /** Drawable resource identifiers. */
  public static final class DrawableIds {

    /**
     * These fields are compile-time constants, so javac copies each value into every class that
     * reads it. If a value here changes, every caller must be recompiled, or it keeps the old
     * number. Names run in alphabetical order and values rise with them, usually by 1. For
     * example, rose_comment_reply_up is 2131231903 and rose_comment_reply_up_press is 2131231904.
     */
    public static final int rose_comment_reply_up = 2131231903;
    /**
     * Because values strictly increase, no two names here share a value. A switch with one case
     * label per constant depends on that, since duplicate case labels do not compile.
     */
    public static final int rose_comment_reply_up_press = 2131231904;
    public static final int rose_commented_edit_text = 2131231905;
    public static final int rose_commit_comment_btn_bg = 2131231906;
    public static final int rose_data_link_bg = 2131231907;
    public static final int rose_data_link_bg_black = 2131231908;
    public static final int rose_details_icon_likeit = 2131231909;
    public static final int rose_details_icon_likeit_nor = 2131231910;
    public static final int rose_flag_bg_end = 2131231911;
    public static final int rose_flag_bg_not_begin = 2131231912;
    public static final int rose_flag_bg_on_going = 2131231913;
    public static final int rose_goto_up_comment_bg = 2131231914;
    public static final int rose_goto_up_comment_bg_black = 2131231915;
    public static final int rose_inner_audio_bg = 2131231916;
    public static final int rose_inner_audio_bg_black = 2131231917;
    public static final int rose_line_small = 2131231918;
    public static final int rose_list_multi_vote_item_bg = 2131231919;
    public static final int rose_list_vote_default_progress_bg = 2131231920;
    public static final int rose_list_vote_default_progress_bg_black = 2131231921;
    public static final int rose_list_vote_item_bg = 2131231922;
    public static final int rose_list_vote_my_progress_bg = 2131231923;
    public static final int rose_list_vote_my_progress_bg_black = 2131231924;
    public static final int rose_multi_vote_count_icon_bg = 2131231925;
    public static final int rose_play_small = 2131231926;
    public static final int rose_play_small_un = 2131231927;
    public static final int rose_qqmusic_separated = 2131231928;
    public static final int rose_race_team_head_icon_bg = 2131231929;
    public static final int rose_recovery = 2131231930;
    public static final int rose_reply_msg_tips_bg = 2131231931;
    public static final int rose_slideshow_comment = 2131231932;
    public static final int rose_slideshow_up = 2131231933;
    public static final int rose_stop_small = 2131231934;
    public static final int rose_top_audio_arrow = 2131231935;
    public static final int rose_top_audio_gray_selector = 2131231936;
    public static final int rose_top_audio_play = 2131231937;
    public static final int rose_top_audio_play_gray = 2131231938;
    public static final int rose_top_audio_play_press = 2131231939;
    public static final int rose_top_audio_play_selector = 2131231940;
    /**
     * The eleven playing-icon frames are consecutive: frame n is rose_top_audio_playing_icon_01 +
     * (n - 1). For example, frame 05 is 2131231941 + 4 = 2131231945. Only frames 01 to 11 exist,
     * so an offset past 10 lands on an animation-list id instead.
     */
    public static final int rose_top_audio_playing_icon_01 = 2131231941;
    public static final int rose_top_audio_playing_icon_02 = 2131231942;
    public static final int rose_top_audio_playing_icon_03 = 2131231943;
    public static final int rose_top_audio_playing_icon_04 = 2131231944;
    public static final int rose_top_audio_playing_icon_05 = 2131231945;
    public static final int rose_top_audio_playing_icon_06 = 2131231946;
    public static final int rose_top_audio_playing_icon_07 = 2131231947;
    public static final int rose_top_audio_playing_icon_08 = 2131231948;
    public static final int rose_top_audio_playing_icon_09 = 2131231949;
    public static final int rose_top_audio_playing_icon_10 = 2131231950;
    public static final int rose_top_audio_playing_icon_11 = 2131231951;
    /**
     * The unsuffixed animation list comes first at 2131231952. list1 to list5 follow at 2131231953
     * to 2131231957, so listN is this value + N.
     */
    public static final int rose_top_audio_playing_icon_animation_list = 2131231952;
    public static final int rose_top_audio_playing_icon_animation_list1 = 2131231953;
    public static final int rose_top_audio_playing_icon_animation_list2 = 2131231954;
    public static final int rose_top_audio_playing_icon_animation_list3 = 2131231955;
    public static final int rose_top_audio_playing_icon_animation_list4 = 2131231956;
    public static final int rose_top_audio_playing_icon_animation_list5 = 2131231957;
    public static final int rose_top_audio_select_background = 2131231958;
    public static final int rose_top_audio_select_bg_selector = 2131231959;
    public static final int rose_top_audio_select_press = 2131231960;
    public static final int rose_top_audio_stop = 2131231961;
    public static final int rose_top_audio_stop_press = 2131231962;
    public static final int rose_top_audio_stop_selector = 2131231963;
    public static final int rose_top_audio_text = 2131231964;
    public static final int rose_top_audio_text_bg_selector = 2131231965;
    public static final int rose_top_audio_text_press = 2131231966;
    public static final int rose_uncommit_comment_btn_bg = 2131231967;
    public static final int rose_video_buy_button_bg = 2131231968;
    public static final int rose_video_buy_button_bg_press = 2131231969;
    public static final int rose_video_buy_button_bg_selector = 2131231970;
    public static final int rose_video_login_button_bg = 2131231971;
    public static final int rose_video_login_button_bg_press = 2131231972;
    public static final int rose_video_login_button_bg_selector = 2131231973;
    public static final int rose_viewpager_margin_divider_black = 2131231974;
    /**
     * The sequence skips 2131231975 here. Adding an offset that crosses from
     * rose_viewpager_margin_divider_black to round_shape is off by one.
     */
    public static final int round_shape = 2131231976;
    public static final int round_shape_border = 2131231977;
    public static final int round_shape_color1 = 2131231978;

    public static final int round_shape_color2 = 2131231979;

    public static final int round_shape_video_tips = 2131231980;
    public static final int rss_add_list_item_bg = 2131231981;
    public static final int rss_add_list_selector = 2131231982;
    public static final int rss_bottom_tab_chili1 = 2131231983;
    public static final int rss_bottom_tab_chili2 = 2131231984;
    public static final int rss_bottom_tab_fav = 2131231985;
    public static final int rss_bottom_tab_faved = 2131231986;
    public static final int rss_bottom_tab_recommend = 2131231987;
    public static final int rss_bottom_tab_share = 2131231988;
    public static final int rss_bottom_tab_sofa = 2131231989;
    public static final int rss_bottom_tab_weibo = 2131231990;
    public static final int rss_btn_add = 2131231991;
    public static final int rss_btn_add_press = 2131231992;
    public static final int rss_bubble_bg_black = 2131231993;

    public static final int rss_channel_new_item_divider_selector = 2131231994;

    public static final int rss_crazy_publish = 2131231995;
    public static final int rss_friends_icon = 2131231996;
    public static final int rss_group_divider_bg = 2131231997;
    public static final int rss_item_live_bg_contest_team = 2131231998;
    public static final int rss_item_live_bg_top_tag = 2131231999;
    public static final int rss_item_live_bg_type = 2131232000;
    public static final int rss_item_live_bg_type_red = 2131232001;
    public static final int rss_item_live_video_icon_bg = 2131232002;
    public static final int rss_loading = 2131232003;
    public static final int rss_local_icon = 2131232004;
    public static final int rss_manage_item_add_btn_selector_solid = 2131232005;
    public static final int rss_manage_item_del_btn_selector_grey = 2131232006;
    public static final int rss_manage_item_mutial_btn_selector = 2131232007;
    public static final int rss_manage_item_transparent_add_btn_selector = 2131232008;
    public static final int rss_manage_item_transparent_del_btn_selector = 2131232009;
    public static final int rss_manage_item_transparent_mutial_btn_selector = 2131232010;

    public static final int rss_search_selector_box = 2131232011;

    public static final int rss_sub_manage_item_del_btn_selector = 2131232012;

    public static final int rss_tag_add_list_selector = 2131232013;

    public static final int rss_tuijian_icon = 2131232014;
    public static final int rss_weibo_hot_icon = 2131232015;

    public static final int rss_wx_dlg_bg = 2131232016;
    public static final int rss_wx_dlg_p2p3_bg = 2131232017;

    public static final int safe_clean_btn_bg = 2131232018;

    public static final int sb_background = 2131232019;

    public static final int scoreboard_bg = 2131232020;

    public static final int scoreboard_match_type_text_bg = 2131232021;

    public static final int search_box_icon_left = 2131232022;

    public static final int search_clear = 2131232023;
    public static final int search_clear_old = 2131232024;
    public static final int search_header_avatar = 2131232025;

    public static final int search_result_item_common_bg = 2131232026;

    public static final int search_rss_cat_list_more_selector = 2131232027;

    public static final int search_suggest_list_divider = 2131232028;

    public static final int search_suggest_list_white = 2131232029;

    public static final int seekbar_ad_horizontal = 2131232030;

    public static final int seekbar_horizontal = 2131232031;

    public static final int seekbar_horizontal_rose = 2131232032;
    public static final int seekbar_horizontal_rose_black = 2131232033;
    public static final int seekbar_horizontal_user = 2131232034;
    /**
     * The values jump from 2131232034 to 2131232038 here. Offsets from the seekbar entries do not
     * reach this one by adding 1.
     */
    public static final int selector_play_next_btn_bg = 2131232038;
    /**
     * Another jump, from 2131232038 to 2131232042. Adjacent names are not adjacent numbers across
     * this point.
     */
    public static final int sepbar_bg = 2131232042;
    public static final int sepbar_icon_arrow = 2131232043;
    public static final int seprate_dot = 2131232044;
    public static final int setting_all_block_selector = 2131232045;
    public static final int setting_bg_white_square_all = 2131232046;
    public static final int setting_bg_white_square_all_press = 2131232047;
    public static final int setting_bg_white_square_bottom = 2131232048;

    public static final int setting_bg_white_square_bottom_press = 2131232049;

    public static final int setting_bg_white_square_mid = 2131232050;

    public static final int setting_bg_white_square_mid_press = 2131232051;

    public static final int setting_bg_white_square_top = 2131232052;
    public static final int setting_bg_white_square_top_press = 2131232053;
    public static final int setting_bottom_block_selector = 2131232054;
    public static final int setting_item_entry_pressed = 2131232055;

    public static final int setting_item_normal_selector = 2131232056;
    public static final int setting_mid_block_selector = 2131232057;

    public static final int setting_push_btn_selected = 2131232058;
    public static final int setting_push_btn_unselected = 2131232059;
    public static final int setting_top_block_selector = 2131232060;
    public static final int setting_view_bg_selector = 2131232061;
    public static final int setting_view_divider = 2131232062;
    public static final int shap_small_video_playcount_bg = 2131232063;
    public static final int shape_ad_download_detail_bg = 2131232064;

    public static final int shape_bg_circle = 2131232065;

    public static final int shape_declaim_float_bg = 2131232066;

    public static final int shape_declaim_guide_pop_bg = 2131232067;

    /**
     * The sequence jumps from 2131232067 to 2131232072 before this entry.
     */
    public static final int shape_kd_column_video_item = 2131232072;

    public static final int shape_list_ad_btn = 2131232073;

    public static final int shape_list_ad_btn_new = 2131232074;

    public static final int shape_list_small_tips_bg_red = 2131232075;
    public static final int shape_list_small_tips_bg_with_big_corner = 2131232076;
    public static final int shape_list_small_tips_circle_bg = 2131232077;

    public static final int shape_list_subscribed_btn_bg = 2131232078;

    public static final int shape_list_subscribed_btn_round_bg = 2131232079;

    public static final int shape_list_subscribed_btn_round_bg_new = 2131232080;

    public static final int shape_list_unsubscribe_btn_bg = 2131232081;

    public static final int shape_list_unsubscribe_btn_round_bg = 2131232082;

    public static final int shape_list_unsubscribe_btn_round_bg_new = 2131232083;

    public static final int shape_mine_tab_bigger_divider = 2131232084;
    public static final int shape_mine_tab_header_bar = 2131232085;
    public static final int shape_mine_tab_header_tip = 2131232086;

    public static final int shape_mine_tab_login_header = 2131232087;

    public static final int shape_mine_tab_nomal_divider = 2131232088;

    /**
     * 2131232089 is skipped between shape_mine_tab_nomal_divider and this entry.
     */
    public static final int shape_my_sub_qa_left_iv = 2131232090;

    public static final int shape_my_sub_topic_add_click = 2131232091;
    public static final int shape_my_sub_topic_add_normal = 2131232092;
    public static final int shape_my_sub_topic_left_iv = 2131232093;

    public static final int shape_oval_white = 2131232094;

    /**
     * The values jump from 2131232094 to 2131232097 here.
     */
    public static final int shape_readinjoy_video_bottom_bg = 2131232097;
    public static final int shape_readinjoy_video_top_bg = 2131232098;
    public static final int shape_rec_ad_bottom_bg = 2131232099;
    public static final int shape_rectangle_live_status_not_start_bg = 2131232100;
    public static final int shape_rectangle_live_status_replay_bg = 2131232101;
    public static final int shape_rectangle_live_status_start_bg = 2131232102;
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
     * 2131232118 is skipped before this entry.
     */
    public static final int shape_short_video_gradient_bg = 2131232119;

    /**
     * The values jump from 2131232119 to 2131232124 here.
     */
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
     * The values jump from 2131232133 to 2131232136 here.
     */
    public static final int shape_tl_rcm_feedback_submit_bg = 2131232136;

    public static final int shape_user_activity_goto_bg = 2131232137;

    /**
     * 2131232138 is skipped before this entry.
     */
    public static final int shape_video_column_mask_total_gradient = 2131232139;

    /**
     * 2131232140 is skipped before this entry.
     */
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
     * 2131232155 is skipped between share_download_icon_press and this entry.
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
     * The digit drawables are consecutive, so the drawable for digit d (0 to 9) is sport_0_white +
     * d. For example, 7 gives 2131232189 + 7 = 2131232196, which is sport_7_white. The caller must
     * keep d within 0 to 9. An offset of 10 gives sport_blank_white, and anything larger gives
     * unrelated drawables.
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
    /**
     * Sits directly after sport_9_white at sport_0_white + 10. An offset of 10 therefore yields
     * this blank digit, not an error.
     */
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
     * 2131232214 is skipped before this entry.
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
     * The names are sorted as text, so top10 sorts between top1 and top2 and takes the value after
     * top1. Adding n - 1 to top1 only works for n = 1. For n = 2, 2131232283 + 1 = 2131232284,
     * which is top10, not top2.
     */
    public static final int top1 = 2131232283;
    public static final int top10 = 2131232284;
    /**
     * From here, topN for N in 2..9 is top2 + (N - 2). For example, top9 is 2131232285 + 7 =
     * 2131232292. top1 and top10 sit before this run and are not reached by the formula.
     */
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

    /**
     * transparent, transparent_icon, transparent_pic and transparent_pic_240 are distinct values,
     * even though their names look alike. Code that compares ids must check for each one it
     * accepts.
     */
    public static final int transparent = 2131232300;
    public static final int transparent_icon = 2131232301;
    public static final int transparent_pic = 2131232302;
    public static final int transparent_pic_240 = 2131232303;
    public static final int transparent_place_holder_for_radar = 2131232304;
    public static final int tv_daoliu_bg = 2131232305;
    /**
     * The two refresh-result drawables are adjacent, fail at 2131232306 and success at 2131232307.
     * Their order comes from the alphabetical sort, not from their meaning.
     */
    public static final int uifw_recycler_refresh_fail = 2131232306;
    public static final int uifw_recycler_refresh_suc = 2131232307;
    public static final int uifw_theme_checkbox_off_fg_normal = 2131232308;
    public static final int uifw_theme_checkbox_on_fg_normal = 2131232309;
    public static final int uifw_theme_scrollbar_vertical_fg_normal = 2131232310;
    public static final int unlike_btn_reason_bg = 2131232311;
    /**
     * This is the last and highest value in the class, at 2131232312. Any new name that sorts
     * after unsubscribe would continue the sequence from here.
     */
    public static final int unsubscribe = 2131232312;
  }
}
