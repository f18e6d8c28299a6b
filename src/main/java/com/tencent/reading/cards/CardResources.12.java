package com.tencent.reading.cards;

/**
 * Holder for drawable resource numbers, one int per drawable name, reached only through the static
 * nested class. The class is final, so no subclass can add to it or hide these names.
 */
public final class CardResources {

    /**
     * Each constant that is given a literal here is a compile-time constant. Java copies such
     * values into every class that reads them when that class is compiled. If a number changes
     * here, each reader must be recompiled too, or it keeps using the old number. Names run in
     * alphabetical order and the numbers rise with them, so a constant's place in the list matches
     * its place in the numbering.
     */
    public static final class DrawableIds {

        /**
         * The numbering starts here at 2131231438 and rises by one per name, apart from the jumps
         * noted below. No two constants share a value. A repeated number would make two names open
         * the same drawable, and a switch over these constants would not compile with a duplicate
         * case.
         */
        public static final int last_login_bg = 2131231438;
        public static final int launch_bg = 2131231439;
        public static final int launch_bg_for_cold_start = 2131231440;
        public static final int left_right_round_corner = 2131231441;
        public static final int left_right_round_corner_bg = 2131231442;
        public static final int left_right_round_corner_black = 2131231443;
        public static final int left_right_round_corner_click = 2131231444;
        public static final int list_bg_34px = 2131231445;
        public static final int list_bg_34px_press = 2131231446;
        public static final int list_bg_vedio_tips = 2131231447;
        public static final int list_btn_quxiaozhiding_nor = 2131231448;
        public static final int list_btn_quxiaozhiding_press = 2131231449;
        public static final int list_default_image = 2131231450;
        public static final int list_dingyue_jiantou = 2131231451;
        public static final int list_guanzhu_btn_delete = 2131231452;
        public static final int list_guanzhu_btn_select = 2131231453;
        public static final int list_guanzhu_icon_successtip = 2131231454;
        public static final int list_head_default_image = 2131231455;
        public static final int list_header_selector = 2131231456;
        public static final int list_icon_addtag = 2131231457;
        public static final int list_icon_dislike_middle_down = 2131231458;
        public static final int list_icon_dislike_middle_up = 2131231459;
        public static final int list_icon_dislike_right_down = 2131231460;
        public static final int list_icon_dislike_right_up = 2131231461;
        public static final int list_icon_dontlike = 2131231462;
        public static final int list_icon_gif_nor = 2131231463;
        /**
         * The names from here to list_icon_gif_nor_icon_share_selector extend list_icon_gif_nor,
         * yet each has its own number. They are separate resources, not variants picked from the
         * base value at run time.
         */
        public static final int list_icon_gif_nor_icon_heart_selected = 2131231464;
        public static final int list_icon_gif_nor_icon_heart_selector = 2131231465;
        public static final int list_icon_gif_nor_icon_pizhu_disable = 2131231466;
        public static final int list_icon_gif_nor_icon_pizhu_selector = 2131231467;
        public static final int list_icon_gif_nor_icon_share_selector = 2131231468;
        public static final int list_icon_gif_press = 2131231469;
        public static final int list_icon_interest = 2131231470;
        public static final int list_icon_jiantou01 = 2131231471;
        public static final int list_icon_jijiangzhibo = 2131231472;
        public static final int list_icon_loginmaohao = 2131231473;
        public static final int list_icon_loginyinhao = 2131231474;
        /**
         * Paired names ending in _nor and _press hold neighbouring numbers, as 2131231475 and
         * 2131231476 do here. Each state is a separate resource and must be looked up by its own
         * constant.
         */
        public static final int list_icon_more_nor = 2131231475;
        public static final int list_icon_more_press = 2131231476;
        public static final int list_icon_operation_close = 2131231477;
        public static final int list_icon_operation_selector_close = 2131231478;
        public static final int list_icon_pic_vedio = 2131231479;
        public static final int list_icon_place = 2131231480;
        public static final int list_icon_share_nor = 2131231481;
        public static final int list_icon_share_press = 2131231482;
        public static final int list_icon_smallclose = 2131231483;
        public static final int list_icon_smallclose_press = 2131231484;
        public static final int list_icon_smallpeople = 2131231485;
        public static final int list_icon_type_live = 2131231486;
        public static final int list_icon_type_live_over = 2131231487;
        public static final int list_icon_type_zhengzaizhibo = 2131231488;
        public static final int list_icon_video_nor = 2131231489;
        public static final int list_icon_video_press = 2131231490;
        public static final int list_icon_weibocomment_normal = 2131231491;
        public static final int list_icon_weibocomment_press = 2131231492;
        public static final int list_icon_zhibojieshu = 2131231493;
        public static final int list_icon_zhibozhong = 2131231494;
        public static final int list_item_dislike_bg = 2131231495;
        public static final int list_item_focus = 2131231496;
        public static final int list_item_head_normal = 2131231497;
        public static final int list_item_hot_spot_b_gradient_bg = 2131231498;
        public static final int list_item_normal = 2131231499;
        public static final int list_pic_livebg = 2131231500;
        public static final int list_search_bar_bg;
        public static final int list_selector = 2131231502;
        public static final int list_special_block_horizontal_item_bg = 2131231503;
        public static final int list_special_jumper = 2131231504;
        public static final int list_stick_btn_untop_bg = 2131231505;
        public static final int list_tag_divider = 2131231506;
        public static final int list_tag_normal = 2131231507;
        public static final int list_tag_press = 2131231508;
        public static final int list_tag_selector;
        public static final int list_wzry_icon_fuli = 2131231510;
        public static final int list_wzry_icon_gonglue = 2131231511;
        public static final int live_bar_icon_living = 2131231512;
        public static final int live_bar_icon_living_press = 2131231513;
        public static final int live_bar_icon_talking = 2131231514;
        public static final int live_bar_icon_talking_press = 2131231515;
        public static final int live_bar_item_line = 2131231516;
        public static final int live_bg_boxhe = 2131231517;
        public static final int live_bg_boxhe_black = 2131231518;
        public static final int live_bg_boxme = 2131231519;
        public static final int live_bg_boxme_black = 2131231520;
        public static final int live_bg_newmessage = 2131231521;
        public static final int live_bg_newmessage_press = 2131231522;
        public static final int live_bg_vedio_nocontent = 2131231523;
        public static final int live_btn_chonglu = 2131231524;
        public static final int live_btn_chonglu_btn_selector = 2131231525;
        public static final int live_btn_chonglu_press = 2131231526;
        public static final int live_btn_play = 2131231527;
        public static final int live_btn_play_btn_selector = 2131231528;
        public static final int live_btn_play_press = 2131231529;
        public static final int live_btn_speak = 2131231530;
        public static final int live_btn_speak_btn_selector = 2131231531;
        public static final int live_btn_speak_press = 2131231532;
        public static final int live_btn_stop = 2131231533;
        public static final int live_controller_bg_gradient = 2131231534;
        public static final int live_count = 2131231535;
        public static final int live_flag_weibo = 2131231536;
        public static final int live_focus_head_view_bacground = 2131231537;
        public static final int live_full_screen_white = 2131231538;
        public static final int live_gradient = 2131231539;
        public static final int live_icon_appointment = 2131231540;
        public static final int live_icon_arrow_newmessge = 2131231541;
        public static final int live_icon_comment = 2131231542;
        public static final int live_icon_comment_like = 2131231543;
        public static final int live_icon_comment_like_choose = 2131231544;
        public static final int live_icon_comment_unlike = 2131231545;
        public static final int live_icon_comment_unlike_choose = 2131231546;
        public static final int live_icon_intop = 2131231547;
        public static final int live_icon_link = 2131231548;
        public static final int live_icon_newmessage = 2131231549;
        public static final int live_icon_notstart = 2131231550;
        public static final int live_icon_pay_list = 2131231551;
        public static final int live_icon_personin = 2131231552;
        public static final int live_icon_vedio_liveing = 2131231553;
        public static final int live_icon_vedio_liveing_little = 2131231554;
        public static final int live_icon_video = 2131231555;
        public static final int live_icon_vote_bechoose_multiselect = 2131231556;
        public static final int live_icon_vote_bechoose_radio = 2131231557;
        public static final int live_icon_vote_choose_multiselect = 2131231558;
        public static final int live_icon_vote_choose_radio = 2131231559;
        public static final int live_icon_vote_doing = 2131231560;
        public static final int live_icon_vote_end = 2131231561;
        public static final int live_icon_vote_weikaishi = 2131231562;
        public static final int live_item_title_bg = 2131231563;
        public static final int live_laye_comment_tips = 2131231564;
        public static final int live_pic_vote = 2131231565;
        public static final int live_playing_bg = 2131231566;
        public static final int live_preview = 2131231567;
        public static final int live_preview_bg = 2131231568;
        public static final int live_review_bg = 2131231569;
        /**
         * The numbering jumps here from 2131231569 to 2131231574. No constant in this class holds
         * the four values 2131231570 to 2131231573, so a reverse lookup from those numbers finds
         * no name here.
         */
        public static final int live_round_corner_no = 2131231574;
        public static final int live_round_corner_press = 2131231575;
        public static final int live_round_corner_red = 2131231576;
        /**
         * Another jump, from 2131231576 to 2131231585. No constant here holds the eight values
         * 2131231577 to 2131231584.
         */
        public static final int live_tag_view_bg = 2131231585;
        public static final int live_vedio_icon = 2131231586;
        public static final int live_vote_icon = 2131231587;
        public static final int live_watch = 2131231588;
        public static final int load_list_error_icon = 2131231589;
        public static final int loading_bar_textview_short_subline = 2131231590;
        public static final int loading_cancle_icon = 2131231591;
        public static final int loading_gray = 2131231592;
        public static final int loading_red = 2131231593;
        public static final int loading_white = 2131231594;
        public static final int location_item_list_divider = 2131231595;
        public static final int location_select = 2131231596;
        public static final int login_all_edit_text_bg = 2131231597;
        public static final int login_btn_close = 2131231598;
        public static final int login_privacy_selected = 2131231599;
        public static final int login_privacy_unselected = 2131231600;
        public static final int logo_kb_ten = 2131231601;
        public static final int logo_kuaishou = 2131231602;
        public static final int logo_weishi = 2131231603;
        public static final int mark_location = 2131231604;
        public static final int markpoint = 2131231605;
        public static final int media_center_bg = 2131231606;
        public static final int media_center_default_head = 2131231607;
        public static final int media_center_desc_tips_bg = 2131231608;
        public static final int media_center_desc_tips_submit_bg = 2131231609;
        public static final int media_center_media_card_item_bg = 2131231610;
        public static final int media_center_titlebar_bg = 2131231611;
        public static final int media_dialog_white_round_corner_bg = 2131231612;
        public static final int media_dialog_window_bg = 2131231613;
        public static final int media_ranklist_tips_bg = 2131231614;
        public static final int media_select_folder_name_color_selector = 2131231615;
        public static final int media_select_folder_name_right_drawable_selector = 2131231616;
        public static final int media_shape_unsubscribe_btn_bg = 2131231617;
        public static final int menu_bg = 2131231618;
        public static final int menu_bottom_bg = 2131231619;
        public static final int menu_bottom_bg_press = 2131231620;
        public static final int menu_bottom_bg_selector = 2131231621;
        public static final int menu_channel_add_bg = 2131231622;
        public static final int menu_channel_add_bg_press = 2131231623;
        public static final int menu_channel_add_icon = 2131231624;
        public static final int menu_channel_btn_selector = 2131231625;
        public static final int menu_icon_bottom_declaim = 2131231626;
        public static final int menu_icon_bottom_long_pic = 2131231627;
        public static final int menu_icon_bottom_pdf = 2131231628;
        public static final int menu_icon_friendcircle = 2131231629;
        public static final int menu_icon_share_qr_code = 2131231630;
        public static final int menu_icon_wework = 2131231631;
        public static final int menu_setting_button_bg = 2131231632;
        public static final int menu_setting_button_bg_dotted_line = 2131231633;
        public static final int menu_setting_button_bg_top = 2131231634;
        public static final int message_bg = 2131231635;
        public static final int message_blank = 2131231636;
        public static final int message_comment_content_small_btn_bg = 2131231637;
        public static final int message_comment_content_small_btn_nor = 2131231638;
        public static final int message_comment_content_small_btn_press = 2131231639;
        public static final int message_icon_new = 2131231640;
        public static final int message_line = 2131231641;
        public static final int message_line_vertical = 2131231642;
        public static final int message_location_icon = 2131231643;
        public static final int message_remind_bg = 2131231644;
        public static final int microphone = 2131231645;
        public static final int mine_icon_warning = 2131231646;
        public static final int mine_pic_bg = 2131231647;
        public static final int mine_tab_banner_dot_selected = 2131231648;
        public static final int mine_tab_banner_dot_unselected = 2131231649;
        public static final int mine_tab_better_big_v_bg = 2131231650;
        public static final int mine_tab_better_normal_bg_color = 2131231651;
        public static final int mine_tab_better_normal_bg_color_press = 2131231652;
        public static final int mine_tab_better_normal_item_selector = 2131231653;
        public static final int mine_tab_header_coin_bg = 2131231654;
        public static final int mine_tab_header_shape_bg = 2131231655;
        public static final int mini_app_privacy_bg = 2131231656;
        /**
         * The numbering jumps from 2131231656 to 2131231661. No constant in this class holds the
         * four values 2131231657 to 2131231660.
         */
        public static final int miniapp_titlebar_exit = 2131231661;
        public static final int miniapp_titlebar_exit_dark = 2131231662;
        public static final int miniapp_titlebar_more = 2131231663;
        public static final int miniapp_titlebar_more_dark = 2131231664;
        public static final int moregif_textview_background = 2131231665;
        public static final int mrc_dot = 2131231666;
        public static final int mrc_dot_selected = 2131231667;
        public static final int mrc_dot_unselected = 2131231668;
        public static final int my_icon_refresh = 2131231669;
        public static final int my_sub_focus_tag_item_bg_highlight_selector = 2131231670;
        public static final int my_sub_focus_tag_item_bg_selector = 2131231671;
        public static final int my_sub_qa_item_left_icon = 2131231672;
        public static final int my_sub_topic_add_selector = 2131231673;
        public static final int my_sub_topic_item_left_icon = 2131231674;
        public static final int myguanzhu_btn_yiguanzhu_nor = 2131231675;
        public static final int myguanzhu_btn_yiguanzhu_press = 2131231676;
        /**
         * The double underscore is part of the name as it stands. Code that builds names by
         * joining parts with a single underscore will not arrive at these two fields.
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
         * One value is skipped here. 2131231725 lies between notify_panel_notification_icon_bg and
         * this constant and belongs to no name in this class.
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
        public static final int partner;
        public static final int pause_icon_black = 2131231747;
        public static final int pendant_icon_gold = 2131231748;
        public static final int permission_guide_point_normal_bg = 2131231749;
        public static final int permission_guide_point_press_bg = 2131231750;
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
         * The widest jump in the list, from 2131231800 to 2131231846. No constant here holds the
         * 45 values 2131231801 to 2131231845, so a loop over a numeric range that crosses this
         * span meets numbers with no name in this class.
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
         * The eight frames red_circle_00000 to red_circle_00007 hold the unbroken run 2131231858
         * to 2131231865. A frame number can therefore be written as the first value plus the frame
         * index, for example 2131231858 + 3 = 2131231861 for red_circle_00003. That sum holds only
         * while the run stays unbroken and in this order. Valid indexes are 0 to 7; index 8 would
         * give 2131231866, which no constant here holds.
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
         * The value after the last red_circle frame, 2131231866, is skipped, so this constant is
         * two past red_circle_00007 rather than one.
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
        /**
         * The name reads like an animation, but it is kept in this drawable list and uses the same
         * numbering as its neighbours. Look it up as a drawable.
         */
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
        /**
         * The numbering ends here at 2131231902. Every value in the class lies between 2131231438
         * and this number, well below the int limit of 2147483647. Comparisons and differences
         * between two of these constants cannot overflow.
         */
        public static final int rose_comment_reply_report = 2131231902;
    }
}
