package com.tencent.reading.bizmodule.immersive;

/**
 * Holds only int constants. Every field set from a literal is a compile-time constant, so javac
 * copies its value into each class that reads it. Editing a number here has no effect on classes
 * compiled against the old value until they are rebuilt as well.
 */
public final class ImmersiveResources {

    // Drawable resource IDs.
    public static final class Drawable2 {
        /**
         * Entries are listed by name in alphabetical order, and their values rise in the same
         * order. Each value must stay unique: if two names shared one number, both would load the
         * same drawable, and nothing at compile time would flag it. The values here run from
         * 2131231279 to 2131231687. That range holds 409 numbers, but only 376 fields are listed,
         * so over thirty numbers in the range belong to no name in this class.
         */
        public static final int hot_image_get_more_selector = 2131231279;
        public static final int hot_image_item_bg = 2131231280;
        public static final int hot_sub_title_bg = 2131231281;
        public static final int hotspot_header_mask_bg = 2131231282;
        public static final int hotspot_horizontal_divider = 2131231283;
        public static final int hotspot_single_image_mask_bg = 2131231284;
        public static final int hotspot_special_list_header_bg = 2131231285;
        public static final int hotspot_special_list_header_top_icon = 2131231286;
        public static final int ic_category = 2131231287;
        /**
         * The numbering skips here: ic_category is 2131231287 and this entry is 2131231291, a gap
         * of 4. A value for a new name therefore cannot be worked out by adding one to its
         * neighbour's number. It has to be the ID the resource table actually gives that drawable.
         */
        public static final int ic_immersive_video_list_comment = 2131231291;
        public static final int ic_immersive_video_list_comment_forbid = 2131231292;
        /**
         * Another gap in the numbering: the entry above ends at 2131231292 and this one starts at
         * 2131231301. Sorted position alone does not fix a value.
         */
        public static final int ic_immersive_video_list_up = 2131231301;
        public static final int ic_immersive_video_list_up_red = 2131231302;
        /**
         * 2131231303 sits between ic_immersive_video_list_up_red (2131231302) and this entry
         * (2131231304) and is not assigned to any name here.
         */
        public static final int ic_loop = 2131231304;
        public static final int ic_loop_disable = 2131231305;
        public static final int ic_loop_enable = 2131231306;
        public static final int ic_pause = 2131231307;
        public static final int ic_play = 2131231308;
        public static final int ic_play_pause = 2131231309;
        public static final int ic_promptbox_close = 2131231310;
        public static final int ic_search_suggest = 2131231311;
        public static final int icn_hyperlink = 2131231312;
        /**
         * Names are used exactly as they stand. Callers refer to each constant by its field name,
         * so renaming one means updating every reference to it.
         */
        public static final int icon = 2131231313;
        public static final int icon_back_qbrowser = 2131231315;
        public static final int icon_back_qq = 2131231316;
        public static final int icon_collect = 2131231317;
        public static final int icon_comment = 2131231318;
        public static final int icon_declaim_guide = 2131231319;
        public static final int icon_declaim_guide_pop_arrow = 2131231320;
        public static final int icon_fake_game = 2131231321;
        public static final int icon_fake_red_dot = 2131231322;
        public static final int icon_fake_welfare = 2131231323;
        public static final int icon_feed_video_share_qq = 2131231324;
        public static final int icon_feed_video_share_qq_gray = 2131231325;
        public static final int icon_feed_video_share_qq_white = 2131231326;
        public static final int icon_feed_video_share_qzone = 2131231327;
        public static final int icon_feed_video_share_qzone_gray = 2131231328;
        public static final int icon_feed_video_share_qzone_white = 2131231329;
        public static final int icon_feed_video_share_wechat = 2131231330;
        public static final int icon_feed_video_share_wechat_gray = 2131231331;
        public static final int icon_feed_video_share_wechat_white = 2131231332;
        public static final int icon_feed_video_share_wxfriend = 2131231333;
        public static final int icon_feed_video_share_wxfriend_48 = 2131231334;
        public static final int icon_feed_video_share_wxfriend_gray = 2131231335;
        public static final int icon_feed_video_share_wxfriend_white = 2131231336;
        public static final int icon_film_tv = 2131231337;
        public static final int icon_film_tv_arrow = 2131231338;
        public static final int icon_forward_nor = 2131231339;
        public static final int icon_histroy = 2131231340;
        public static final int icon_huawei_login = 2131231342;
        public static final int icon_loading = 2131231343;
        public static final int icon_location = 2131231344;
        public static final int icon_media_qiehao = 2131231345;
        public static final int icon_media_qiehao_small = 2131231346;
        public static final int icon_message = 2131231347;
        public static final int icon_msg = 2131231348;
        public static final int icon_newhot_index = 2131231349;
        public static final int icon_newhot_index_white = 2131231350;
        public static final int icon_notice = 2131231351;
        public static final int icon_phone_login = 2131231352;
        public static final int icon_qq_login = 2131231353;
        public static final int icon_track_hot = 2131231355;
        public static final int icon_track_hot_redish = 2131231356;
        public static final int icon_tv_daoliu = 2131231357;
        public static final int icon_video_compiation = 2131231358;
        public static final int icon_video_compiation_right = 2131231359;
        public static final int icon_video_eye = 2131231360;
        public static final int icon_video_play = 2131231361;
        public static final int icon_video_progress = 2131231362;
        public static final int icon_video_share_qq = 2131231363;
        public static final int icon_video_stop = 2131231364;
        public static final int icon_video_topic_black_right = 2131231365;
        public static final int icon_video_topic_grey_right = 2131231366;
        public static final int icon_wechat_login = 2131231367;
        public static final int icon_white = 2131231368;
        public static final int image_alpha_switch_mask_bg = 2131231369;
        public static final int image_back_black = 2131231370;
        public static final int image_btn_more_nor = 2131231371;
        public static final int image_btn_more_press = 2131231372;
        public static final int image_desc_background = 2131231373;
        public static final int image_desc_sliding_disable = 2131231374;
        public static final int image_desc_sliding_enable = 2131231375;
        public static final int image_detail_long_click_item_selector = 2131231376;
        public static final int image_detail_title_subscribed_btn_bg = 2131231377;
        public static final int image_more = 2131231378;
        public static final int imax_video_ad_bottom_bg = 2131231379;
        public static final int imax_video_ad_close = 2131231380;
        public static final int imax_video_ad_down_arrow = 2131231381;
        public static final int imax_video_ad_muted = 2131231382;
        public static final int imax_video_ad_share = 2131231383;
        public static final int imax_video_ad_top_bg = 2131231384;
        public static final int imax_video_ad_unmuted = 2131231385;
        public static final int immersive_btn_bg;
        public static final int immersive_btn_cancle_bg;
        public static final int immersive_btn_ok_bg;
        public static final int immersive_list_ad_icon = 2131231389;
        public static final int immersive_video_list_subscribe = 2131231391;
        public static final int immersive_video_list_subscribe_gray_bg = 2131231392;
        public static final int immersive_video_list_subscribe_red_bg = 2131231393;
        public static final int immersive_video_list_unsubscribe = 2131231394;
        public static final int index_icon_local = 2131231396;
        public static final int index_icon_locationbig = 2131231397;
        public static final int innerpush_close_dark = 2131231398;
        public static final int innerpush_close_light = 2131231399;
        public static final int interest_guide_confirm_button_disable = 2131231400;
        public static final int interest_guide_confirm_button_select = 2131231401;
        public static final int interest_guide_tag_bg_normal = 2131231402;
        public static final int interest_guide_tag_bg_select = 2131231403;
        public static final int interest_selection_bg = 2131231404;
        public static final int interest_selection_close = 2131231405;
        public static final int interest_selection_confirm = 2131231406;
        public static final int jingdu_left_right_round_corner_click = 2131231407;
        public static final int jingdu_left_right_round_corner_normal = 2131231408;
        public static final int jingdu_media_background = 2131231409;
        public static final int jingpin_head = 2131231410;
        public static final int jingpin_normal = 2131231411;
        public static final int junk_ad_label = 2131231412;
        public static final int junk_part_check = 2131231413;
        public static final int jurisdiction_icon_arrow = 2131231414;
        public static final int jurisdiction_zapping = 2131231415;
        public static final int jurisdiction_zapping_icon_choose = 2131231416;
        public static final int jurisdiction_zapping_icon_select = 2131231417;
        public static final int just_watch_from_clipboard_line_left = 2131231418;
        public static final int just_watch_from_clipboard_line_right = 2131231419;
        public static final int kai = 2131231420;
        public static final int kai_pressed = 2131231421;
        public static final int kandian_video_logo = 2131231422;
        public static final int kb_text_logo = 2131231423;
        public static final int kbcoin = 2131231424;
        public static final int kbhot_shen_comment = 2131231425;
        public static final int kdsdk_eventlog_bg_container = 2131231426;
        public static final int kdsdk_eventlog_bg_green_point = 2131231427;
        public static final int kdsdk_eventlog_bg_red_point = 2131231428;
        public static final int kdsdk_eventlog_ic_arrow_down = 2131231429;
        public static final int kdsdk_eventlog_ic_arrow_up = 2131231430;
        public static final int kdsdk_eventlog_ic_more = 2131231431;
        public static final int kingcard_tips_bg = 2131231432;
        public static final int kk_list_video_holder_mask_bg = 2131231433;
        public static final int kk_loading = 2131231434;
        public static final int kk_video_loading = 2131231435;
        public static final int kuaibao_logo_text = 2131231436;
        public static final int last_image_tip_background = 2131231437;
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
        public static final int list_search_bar_bg = 2131231501;
        public static final int list_selector = 2131231502;
        public static final int list_special_block_horizontal_item_bg = 2131231503;
        public static final int list_special_jumper = 2131231504;
        public static final int list_stick_btn_untop_bg = 2131231505;
        public static final int list_tag_divider = 2131231506;
        public static final int list_tag_normal = 2131231507;
        public static final int list_tag_press = 2131231508;
        public static final int list_tag_selector = 2131231509;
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
         * Values jump from 2131231569 (live_review_bg) to 2131231574 here. The four numbers in
         * between have no name in this class.
         */
        public static final int live_round_corner_no = 2131231574;
        public static final int live_round_corner_press = 2131231575;
        public static final int live_round_corner_red = 2131231576;
        /**
         * Values jump again, from 2131231576 to 2131231585. Alphabetical neighbours are not
         * numeric neighbours.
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
         * The value goes from 2131231656 to 2131231661. Four numbers in between are skipped.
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
        /**
         * This is the largest value in the list, 2131231687. That is 16,251,960 below
         * Integer.MAX_VALUE (2147483647), so every entry is a positive, nonzero int. This matters
         * because on Android a resource ID of 0 means "no resource", and a drawable ID must never
         * take that value.
         */
        public static final int new_user_red_envelope_before_bg_bottom = 2131231687;
    }
}
