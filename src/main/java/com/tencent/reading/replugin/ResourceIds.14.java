package com.tencent.reading.replugin;

/**
 * Generated resource ids.
 */
public final class ResourceIds {

    /** Drawable resource ids. */
    public final static class Drawable2 {
        /**
         * Each value follows the Android resource id layout 0xPPTTEEEE: a package byte, a type
         * byte and a 16-bit entry index. This one is 2131231676 = 0x7F0803BC, so package 0x7F,
         * type 0x08 and entry 0x03BC (956), because 0x7F080000 is 2131230720 and 2131231676 minus
         * that is 956. Every constant in this class has the 0x7F08 prefix, so all of them fall
         * between 2131230720 and 2131296255. A value only resolves correctly against the resource
         * table it was assigned from. An edited number points at a different drawable or raises
         * Resources.NotFoundException. These are static final int compile-time constants, so javac
         * copies the literal into every class that reads them. Changing a number here does not
         * reach classes compiled against the old value until those classes are rebuilt.
         */
        public static final int myguanzhu_btn_yiguanzhu_press = 2131231676;
        /**
         * Sorting is by character code. '_' (0x5F) ranks below the lowercase letters, so
         * nav__num_tips_bg comes before nav_icon_more_nor.
         */
        public static final int nav__num_tips_bg = 2131231677;
        public static final int nav__num_tips_bg_new = 2131231678;
        public static final int nav_icon_more_nor = 2131231679;
        public static final int nav_icon_whitemore_nor = 2131231680;
        public static final int nav_icon_whitemore_press = 2131231681;
        public static final int navigation_bar_bottom = 2131231682;
        public static final int navigation_bar_top = 2131231683;
        public static final int nba_team_default_icon = 2131231684;
        public static final int new_icon = 2131231685;
        public static final int new_user_red_envelope_after_bg = 2131231686;
        public static final int new_user_red_envelope_before_bg_bottom = 2131231687;
        public static final int new_user_red_envelope_before_bg_top = 2131231688;
        public static final int new_user_red_envelope_open_selector = 2131231689;
        public static final int new_user_red_envelope_withdraw_selector = 2131231690;
        public static final int new_user_sign_envelope = 2131231691;
        public static final int new_user_sign_envelope_after_open_bg = 2131231692;
        public static final int new_user_sign_envelope_after_open_confirm_selector = 2131231693;
        public static final int new_user_sign_envelope_loading = 2131231694;
        public static final int new_user_sign_envelope_loading_bg = 2131231695;
        public static final int new_user_sign_envelope_open_normal = 2131231696;
        public static final int new_user_sign_envelope_open_press = 2131231697;
        public static final int new_user_sign_envelope_open_selector = 2131231698;
        public static final int news_list_head_title_bg = 2131231699;
        public static final int news_list_item_contest_poster_cover = 2131231700;
        public static final int news_list_item_related_footer_btn = 2131231701;
        public static final int news_search_bottom_stroke_bg = 2131231702;
        public static final int news_search_bottom_stroke_bg_selector = 2131231703;
        public static final int news_search_general_bg_selector = 2131231704;
        public static final int news_search_hot_topic_item_bg = 2131231705;
        public static final int news_search_top_stroke_bg = 2131231706;
        public static final int next_item_gray = 2131231707;
        public static final int next_item_white = 2131231708;
        public static final int none_selector = 2131231709;
        /**
         * Names are matched to resource entries character for character, as with
         * Resources.getIdentifier, so keep every name spelled exactly as it stands.
         */
        public static final int nootation_icon_like_selected = 2131231710;
        public static final int notaition_bg_word = 2131231711;
        public static final int notification_action_background = 2131231712;
        public static final int notification_bg = 2131231713;
        public static final int notification_bg_low = 2131231714;
        public static final int notification_bg_low_normal = 2131231715;
        public static final int notification_bg_low_pressed = 2131231716;
        public static final int notification_bg_normal = 2131231717;
        public static final int notification_bg_normal_pressed = 2131231718;
        public static final int notification_icon = 2131231719;
        public static final int notification_icon_background = 2131231720;
        public static final int notification_template_icon_bg = 2131231721;
        public static final int notification_template_icon_low_bg = 2131231722;
        public static final int notification_tile_bg = 2131231723;
        public static final int notify_panel_notification_icon_bg = 2131231724;
        /**
         * 2131231725 lies between notify_panel_notification_icon_bg and this constant and belongs
         * to no name in this class.
         */
        public static final int oem_dialog_common_button_selector = 2131231726;
        public static final int oem_init_dialog_bg = 2131231727;
        public static final int offical_label = 2131231728;
        public static final int official_btn_subscription_nor_solid = 2131231729;
        public static final int official_btn_subscription_press_solid = 2131231730;
        public static final int official_button_mutual_subscription_nor_grey_solid = 2131231731;
        public static final int official_button_mutual_subscription_press_grey_solid = 2131231732;
        public static final int official_button_nosubscription_nor_grey_solid = 2131231733;
        public static final int official_button_nosubscription_press_grey_solid = 2131231734;
        public static final int offline_download_failure = 2131231735;
        public static final int omg_push_icon_com_tencent_news = 2131231736;
        public static final int omg_push_icon_com_tencent_qqlive = 2131231737;
        public static final int omg_push_icon_com_tencent_reading = 2131231738;
        public static final int omg_push_icon_notification = 2131231739;
        public static final int operation_coverview_close_btn = 2131231740;
        public static final int operational_title_bg = 2131231741;
        public static final int orange_bg_noraml = 2131231742;
        public static final int other_login_back = 2131231743;
        public static final int outline = 2131231744;
        public static final int over_titlebar_bg = 2131231745;
        public static final int partner = 2131231746;
        public static final int pause_icon_black = 2131231747;
        public static final int pendant_icon_gold = 2131231748;
        public static final int permission_guide_point_normal_bg = 2131231749;
        public static final int permission_guide_point_press_bg = 2131231750;

        /**
         * The _normal, _pressed and _selector variants take three adjacent ids, 2131231751 to
         * 2131231753, because their shared prefix sorts them together. The adjacency comes only
         * from the names and implies no link between the drawables.
         */
        public static final int photo_chanel_imagelist_footer_bg_normal = 2131231751;
        public static final int photo_chanel_imagelist_footer_bg_pressed = 2131231752;
        public static final int photo_chanel_imagelist_footer_bg_selector = 2131231753;

        public static final int pic_article_default_picture = 2131231754;
        public static final int pic_push = 2131231755;
        public static final int pic_scrollbar = 2131231756;
        public static final int pic_scrollbar_wide = 2131231757;
        public static final int pink_border_radius_button_selector = 2131231758;
        public static final int pink_border_radius_normal = 2131231759;
        public static final int pink_border_radius_press = 2131231760;
        public static final int pink_text_enable_disable_selector = 2131231761;
        public static final int pk = 2131231762;
        public static final int placeholder_ad = 2131231763;
        public static final int placeholder_app = 2131231764;
        public static final int placeholder_original = 2131231765;
        public static final int play_button_background = 2131231766;
        public static final int play_icon_black = 2131231767;
        public static final int pop_bg = 2131231768;
        public static final int pop_dialog_bg = 2131231769;
        public static final int pop_dialog_bg_only_bottom_corner = 2131231770;
        public static final int pop_dialog_big_radius_bg = 2131231771;
        public static final int pop_dialog_radius_bg = 2131231772;
        public static final int pop_tips_bg = 2131231773;
        public static final int pop_white_radius_dialog = 2131231774;
        public static final int progress_bar_background = 2131231775;
        public static final int progress_immersive_ad_video_detail = 2131231776;
        public static final int progress_immersive_ad_video_download = 2131231777;
        public static final int progress_skin_style = 2131231778;
        public static final int progress_style = 2131231779;
        public static final int progressbar_wechat = 2131231780;
        public static final int publish_cursor = 2131231781;
        public static final int publish_dialog_close_btn_bg = 2131231782;
        public static final int publish_dialog_input_scroll_bar = 2131231783;
        public static final int publish_dialog_send_btn_bg_selector = 2131231784;
        public static final int pure_drawable = 2131231785;
        public static final int push_button_close_btn = 2131231786;
        public static final int push_button_close_btn_dark = 2131231787;
        public static final int push_button_closed_black_nor = 2131231788;
        public static final int push_button_closed_black_press = 2131231789;
        public static final int push_button_closed_white_nor = 2131231790;
        public static final int push_button_closed_white_press = 2131231791;
        public static final int push_download_complete_icon = 2131231792;
        public static final int push_download_icon = 2131231793;
        public static final int push_feedback_btn_bg = 2131231794;
        public static final int push_feedback_default = 2131231795;
        public static final int push_logo_kuaibao_nor = 2131231796;
        public static final int push_noti_btn_bg = 2131231797;
        public static final int qa_answer_title_selector = 2131231798;
        public static final int qa_list_selector = 2131231799;
        public static final int qiehao_and_v = 2131231800;
        /**
         * The ids jump from 2131231800 to 2131231846 here, skipping 45 values. Names stay in
         * ascending order with ascending ids, but the sequence is not dense. An id cannot be
         * inferred from its neighbours, and a new entry cannot just take the next free number; it
         * has to come from the resource table.
         */
        public static final int qq_mucis_logo = 2131231846;
        public static final int qq_music_play = 2131231847;
        public static final int qq_music_play_press = 2131231848;
        public static final int qq_music_play_selector = 2131231849;
        public static final int quick_setting_search = 2131231850;
        public static final int radio_checked = 2131231851;
        public static final int radio_unchecked = 2131231852;
        public static final int rcm_feedback_popup_background = 2131231853;
        public static final int recent_download_progress_bar_background = 2131231854;
        public static final int recent_download_progress_bg = 2131231855;
        public static final int recent_download_progress_end_style = 2131231856;
        public static final int recent_download_progress_style = 2131231857;
        /**
         * red_circle_00000 to red_circle_00007 hold eight consecutive ids, 2131231858 to
         * 2131231865, so red_circle_00000 + n equals red_circle_0000n for n from 0 to 7. For
         * example, 2131231858 + 5 = 2131231863, which is red_circle_00005. With n = 8 the sum is
         * 2131231866, which no constant here holds, so index arithmetic over this run must stay
         * within 0..7.
         */
        public static final int red_circle_00000 = 2131231858;
        public static final int red_circle_00001 = 2131231859;
        public static final int red_circle_00002 = 2131231860;
        public static final int red_circle_00003 = 2131231861;
        public static final int red_circle_00004 = 2131231862;
        public static final int red_circle_00005 = 2131231863;
        public static final int red_circle_00006 = 2131231864;
        public static final int red_circle_00007 = 2131231865;
        /**
         * 2131231866 is skipped, so red_dot_app_icon is two above red_circle_00007, not one.
         */
        public static final int red_dot_app_icon = 2131231867;
        public static final int red_envelope_bg = 2131231868;
        public static final int related_item_bg_normal_selector = 2131231869;
        public static final int related_jump_item_bg = 2131231870;
        public static final int related_video_mask_bg = 2131231871;
        public static final int reload = 2131231872;
        public static final int reply_comment_view_bg = 2131231873;
        public static final int reply_comment_view_bg_block = 2131231874;
        public static final int retry_btn_default = 2131231875;
        public static final int retry_btn_press = 2131231876;
        public static final int retry_btn_selector = 2131231877;
        public static final int right_slide_anim = 2131231878;
        public static final int right_triangle_normal = 2131231879;
        public static final int right_triangle_press = 2131231880;
        public static final int rose_audio_load_progress_bar = 2131231881;
        public static final int rose_audio_title_back_btn = 2131231882;
        public static final int rose_audio_titlebar_btn_back = 2131231883;
        public static final int rose_audio_titlebar_btn_back_press = 2131231884;
        public static final int rose_cell_audio_play_bg = 2131231885;
        public static final int rose_cell_audio_play_bg_black = 2131231886;
        public static final int rose_cell_h5_feed_bg = 2131231887;
        public static final int rose_cell_h5_feed_bg_black = 2131231888;
        public static final int rose_cell_role_broadcast_bg = 2131231889;
        public static final int rose_cell_role_compere_bg = 2131231890;
        public static final int rose_cell_role_compere_bg_black = 2131231891;
        public static final int rose_cell_role_guest_bg = 2131231892;
        public static final int rose_cell_vote_bg_black = 2131231893;
        public static final int rose_cell_vote_button_bg = 2131231894;
        public static final int rose_comment_btn_active_bg = 2131231895;
        public static final int rose_comment_btn_inactive_bg = 2131231896;
        public static final int rose_comment_btn_inactive_bg_black = 2131231897;
        public static final int rose_comment_content_show_full_btn_bg = 2131231898;
        public static final int rose_comment_edit_text = 2131231899;
        public static final int rose_comment_exp_footer_bg = 2131231900;
        public static final int rose_comment_exp_footer_bg_black = 2131231901;
        public static final int rose_comment_reply_report = 2131231902;
        public static final int rose_comment_reply_up = 2131231903;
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
         * rose_top_audio_playing_icon_01 to _11 also run without a gap, from 2131231941 to
         * 2131231951, so _01 + (k - 1) gives frame k for k from 1 to 11. This run starts its
         * numbering at 01, while the red_circle run starts at 00000.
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
         * The animation_list entries have their own ids, 2131231952 to 2131231957, separate from
         * the frame ids above. The unsuffixed name sorts first, then the suffixes 1 to 5.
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
         * 2131231975 is skipped between rose_viewpager_margin_divider_black and round_shape.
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
        /**
         * The step from 2131231999 to 2131232000 has no meaning in the id layout. These are
         * entries 0x04FF and 0x0500, adjacent like any other pair, since 2131232000 minus
         * 2131230720 is 1280.
         */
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
         * No constant here holds 2131232035 to 2131232037 before this id, or 2131232039 to
         * 2131232041 after it.
         */
        public static final int selector_play_next_btn_bg = 2131232038;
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
         * 2131232068 to 2131232071 are skipped between shape_declaim_guide_pop_bg and this
         * constant.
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
         * 2131232089 is skipped between shape_mine_tab_nomal_divider and this constant.
         */
        public static final int shape_my_sub_qa_left_iv = 2131232090;
        public static final int shape_my_sub_topic_add_click = 2131232091;
        public static final int shape_my_sub_topic_add_normal = 2131232092;
        public static final int shape_my_sub_topic_left_iv = 2131232093;
        public static final int shape_oval_white = 2131232094;
        /**
         * 2131232095 and 2131232096 are skipped between shape_oval_white and this constant.
         */
        public static final int shape_readinjoy_video_bottom_bg = 2131232097;
        public static final int shape_readinjoy_video_top_bg = 2131232098;
        public static final int shape_rec_ad_bottom_bg = 2131232099;
        public static final int shape_rectangle_live_status_not_start_bg = 2131232100;
        public static final int shape_rectangle_live_status_replay_bg = 2131232101;
        public static final int shape_rectangle_live_status_start_bg = 2131232102;
        public static final int shape_rectangle_live_tips_bg = 2131232103;
        /**
         * The last entry index here is 2131232104 - 2131230720 = 1384 (0x0568), well inside the
         * 16-bit entry field, whose ceiling is 0xFFFF. The top byte 0x7F keeps the sign bit clear,
         * so every value is a positive int.
         */
        public static final int shape_rectangle_media_under_line = 2131232104;

    }


}
