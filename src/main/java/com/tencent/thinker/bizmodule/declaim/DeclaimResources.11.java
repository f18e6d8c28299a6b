package com.tencent.thinker.bizmodule.declaim;

/**
 * Only constants live here, and every field is a static final int set from a literal. That makes
 * each one a compile-time constant, which javac copies into every class that reads it. Changing a
 * value here does not reach readers until they are recompiled. The same property lets these names
 * serve as case labels in a switch.
 */
public final class DeclaimResources {

    // Drawable resource IDs.
    public static final class Drawable2 {
        /**
         * Every value in this class has 0x7f08 in its upper 16 bits and an entry number in its
         * lower 16. For example, 0x7f080200 has entry 0x0200, which is 512, and its full int value
         * is 2131231232. The top byte 0x7f is below 0x80, so all values are positive ints and
         * signed comparison matches hex order. No two names share a value. A duplicate would break
         * a switch that uses both names as labels, since that fails to compile, and it would make
         * the two names indistinguishable at runtime.
         */
        public static final int global_sepline = 0x7f080200;
        public static final int global_tab_top_line = 0x7f080201;
        public static final int god_comment_content_bg = 0x7f080202;
        public static final int gold = 0x7f080203;
        public static final int gradient = 0x7f080204;
        public static final int gradient_color = 0x7f080205;
        public static final int gradient_color_good = 0x7f080206;
        public static final int gradient_color_plain = 0x7f080207;
        public static final int gradient_color_soso = 0x7f080208;
        /**
         * The eight names gray_circle_00000 through gray_circle_00007 hold eight consecutive
         * values, 0x7f080209 through 0x7f080210. So the frame with suffix n equals
         * gray_circle_00000 + n for n from 0 to 7. For example, adding 3 gives 0x7f08020C, which
         * is gray_circle_00003. Adding 8 gives 0x7f080211, which is gray_radius_corner_normal and
         * not a circle frame, so any offset must stay within 0 to 7.
         */
        public static final int gray_circle_00000 = 0x7f080209;
        /**
         * Uppercase hex digits give the same int as lowercase, so 0x7f08020A equals 0x7f08020a.
         * Mixed case across the file has no effect on the values.
         */
        public static final int gray_circle_00001 = 0x7f08020A;
        public static final int gray_circle_00002 = 0x7f08020B;
        /**
         * The values of these circle frames are consecutive only because their zero-padded
         * suffixes sort in numeric order. A suffix such as _00010 would sort between _00001 and
         * _00002, which would break the rule of adding n to the first frame.
         */
        public static final int gray_circle_00003 = 0x7f08020C;
        public static final int gray_circle_00004 = 0x7f08020D;
        public static final int gray_circle_00005 = 0x7f08020E;
        public static final int gray_circle_00006 = 0x7f08020F;
        public static final int gray_circle_00007 = 0x7f080210;
        public static final int gray_radius_corner_normal = 0x7f080211;
        public static final int gray_radius_corner_select = 0x7f080212;
        public static final int gray_radius_corner_selector = 0x7f080213;
        public static final int green_circle = 0x7f080214;
        public static final int group_title_view_header = 0x7f080215;
        public static final int guanzhu_recommend_icon_01 = 0x7f080216;
        public static final int guanzhu_recommend_icon_02 = 0x7f080217;
        public static final int guanzhu_recommend_icon_03 = 0x7f080218;
        public static final int guest_pop_btn_selector = 0x7f080219;
        public static final int guest_pop_btn_selector_new = 0x7f08021A;
        public static final int head_flag_ad_icon = 0x7f08021B;
        public static final int head_flag_fangtan = 0x7f08021C;
        public static final int head_flag_flash_icon = 0x7f08021D;
        public static final int head_flag_live_icon = 0x7f08021E;
        public static final int head_flag_scoop_icon = 0x7f08021F;
        public static final int head_flag_slideshow_icon = 0x7f080220;
        public static final int head_flag_special_icon = 0x7f080221;
        public static final int head_flag_video_zhuanji = 0x7f080222;
        public static final int head_focus_relate_tag_bg = 0x7f080223;
        public static final int head_global_icon_tag_live_video = 0x7f080224;
        public static final int heads_up_kuaibao_comment = 0x7f080225;
        public static final int heads_up_kuaibao_praise = 0x7f080226;
        public static final int heads_up_weishi_comment = 0x7f080227;
        public static final int heads_up_weishi_praise = 0x7f080228;
        public static final int holder_default = 0x7f080229;
        public static final int home_search_box_bg_redish = 0x7f08022A;
        public static final int home_search_box_btn_bg = 0x7f08022B;
        public static final int home_search_box_btn_bg_hollow = 0x7f08022C;
        public static final int hot_image_get_more = 0x7f08022D;
        public static final int hot_image_get_more_press = 0x7f08022E;
        /**
         * The values 0x22D, 0x22E and 0x22F follow name order (get_more, get_more_press,
         * get_more_selector) and not any grouping of states.
         */
        public static final int hot_image_get_more_selector = 0x7f08022F;
        public static final int hot_image_item_bg = 0x7f080230;
        public static final int hot_sub_title_bg = 0x7f080231;
        public static final int hotspot_header_mask_bg = 0x7f080232;
        public static final int hotspot_horizontal_divider = 0x7f080233;
        public static final int hotspot_single_image_mask_bg = 0x7f080234;
        public static final int hotspot_special_list_header_bg = 0x7f080235;
        public static final int hotspot_special_list_header_top_icon = 0x7f080236;
        public static final int ic_category = 0x7f080237;
        /**
         * The value jumps from ic_category at 0x7f080237 to 0x7f08023B here. The values 0x7f080238
         * through 0x7f08023A are not named in this class. Adding an offset to a field outside a
         * run of consecutive values can therefore land on a number with no name here.
         */
        public static final int ic_immersive_video_list_comment = 0x7f08023B;
        public static final int ic_immersive_video_list_comment_forbid = 0x7f08023C;
        /**
         * The value jumps from 0x7f08023C to 0x7f080245, so the nine values 0x7f08023D through
         * 0x7f080245 minus one are unnamed here. Precisely, 0x7f08023D through 0x7f080244 have no
         * name in this class.
         */
        public static final int ic_immersive_video_list_up = 0x7f080245;
        public static final int ic_immersive_video_list_up_red = 0x7f080246;
        /**
         * 0x7f080247 is skipped between ic_immersive_video_list_up_red and ic_loop. The three
         * ic_loop names that follow take 0x248, 0x249 and 0x24A in name order.
         */
        public static final int ic_loop = 0x7f080248;
        public static final int ic_loop_disable = 0x7f080249;
        public static final int ic_loop_enable = 0x7f08024A;
        public static final int ic_pause = 0x7f08024B;
        public static final int ic_play = 0x7f08024C;
        public static final int ic_play_pause = 0x7f08024D;
        public static final int ic_promptbox_close = 0x7f08024E;
        public static final int ic_search_suggest = 0x7f08024F;
        public static final int icn_hyperlink = 0x7f080250;
        public static final int icon = 0x7f080251;
        /**
         * 0x7f080252 is skipped between icon and icon_back_qbrowser.
         */
        public static final int icon_back_qbrowser = 0x7f080253;
        public static final int icon_back_qq = 0x7f080254;
        public static final int icon_collect = 0x7f080255;
        public static final int icon_comment = 0x7f080256;
        public static final int icon_declaim_guide = 0x7f080257;
        public static final int icon_declaim_guide_pop_arrow = 0x7f080258;
        public static final int icon_fake_game = 0x7f080259;
        public static final int icon_fake_red_dot = 0x7f08025A;
        public static final int icon_fake_welfare = 0x7f08025B;
        public static final int icon_feed_video_share_qq = 0x7f08025C;
        public static final int icon_feed_video_share_qq_gray = 0x7f08025D;
        public static final int icon_feed_video_share_qq_white = 0x7f08025E;
        public static final int icon_feed_video_share_qzone = 0x7f08025F;
        public static final int icon_feed_video_share_qzone_gray = 0x7f080260;
        public static final int icon_feed_video_share_qzone_white = 0x7f080261;
        public static final int icon_feed_video_share_wechat = 0x7f080262;
        public static final int icon_feed_video_share_wechat_gray = 0x7f080263;
        public static final int icon_feed_video_share_wechat_white = 0x7f080264;
        public static final int icon_feed_video_share_wxfriend = 0x7f080265;
        public static final int icon_feed_video_share_wxfriend_48 = 0x7f080266;
        public static final int icon_feed_video_share_wxfriend_gray = 0x7f080267;
        public static final int icon_feed_video_share_wxfriend_white = 0x7f080268;
        public static final int icon_film_tv = 0x7f080269;
        public static final int icon_film_tv_arrow = 0x7f08026A;
        public static final int icon_forward_nor = 0x7f08026B;
        public static final int icon_histroy = 0x7f08026C;
        /**
         * 0x7f08026D is skipped between icon_histroy and icon_huawei_login. Offsets across this
         * point from icon_histroy do not reach icon_huawei_login at +1.
         */
        public static final int icon_huawei_login = 0x7f08026E;
        public static final int icon_loading = 0x7f08026F;
        public static final int icon_location = 0x7f080270;
        public static final int icon_media_qiehao = 0x7f080271;
        public static final int icon_media_qiehao_small = 0x7f080272;
        public static final int icon_message = 0x7f080273;
        public static final int icon_msg = 0x7f080274;
        public static final int icon_newhot_index = 0x7f080275;
        public static final int icon_newhot_index_white = 0x7f080276;
        public static final int icon_notice = 0x7f080277;
        public static final int icon_phone_login = 0x7f080278;
        public static final int icon_qq_login = 0x7f080279;
        /**
         * 0x7f08027A is skipped between icon_qq_login and icon_track_hot. icon_track_hot is
         * therefore icon_qq_login + 2, not + 1.
         */
        public static final int icon_track_hot = 0x7f08027B;
        public static final int icon_track_hot_redish = 0x7f08027C;
        public static final int icon_tv_daoliu = 0x7f08027D;
        public static final int icon_video_compiation = 0x7f08027E;
        public static final int icon_video_compiation_right = 0x7f08027F;
        public static final int icon_video_eye = 0x7f080280;
        public static final int icon_video_play = 0x7f080281;
        public static final int icon_video_progress = 0x7f080282;
        public static final int icon_video_share_qq = 0x7f080283;
        public static final int icon_video_stop = 0x7f080284;
        public static final int icon_video_topic_black_right = 0x7f080285;
        public static final int icon_video_topic_grey_right = 0x7f080286;
        public static final int icon_wechat_login = 0x7f080287;
        public static final int icon_white = 0x7f080288;
        public static final int image_alpha_switch_mask_bg = 0x7f080289;
        public static final int image_back_black = 0x7f08028A;
        public static final int image_btn_more_nor = 0x7f08028B;
        public static final int image_btn_more_press = 0x7f08028C;
        public static final int image_desc_background = 0x7f08028D;
        public static final int image_desc_sliding_disable = 0x7f08028E;
        public static final int image_desc_sliding_enable = 0x7f08028F;
        public static final int image_detail_long_click_item_selector = 0x7f080290;
        public static final int image_detail_title_subscribed_btn_bg = 0x7f080291;
        public static final int image_more = 0x7f080292;
        public static final int imax_video_ad_bottom_bg = 0x7f080293;
        public static final int imax_video_ad_close = 0x7f080294;
        public static final int imax_video_ad_down_arrow = 0x7f080295;
        public static final int imax_video_ad_muted = 0x7f080296;
        public static final int imax_video_ad_share = 0x7f080297;
        public static final int imax_video_ad_top_bg = 0x7f080298;
        public static final int imax_video_ad_unmuted = 0x7f080299;
        /**
         * The value jumps from 0x7f080299 to 0x7f08029D, so entries 0x29A through 0x29C have no
         * name in this class.
         */
        public static final int immersive_list_ad_icon = 0x7f08029D;
        /**
         * 0x7f08029E is skipped between immersive_list_ad_icon and immersive_video_list_subscribe.
         * The four immersive_video_list names after it are consecutive, from 0x29F through 0x2A2.
         */
        public static final int immersive_video_list_subscribe = 0x7f08029F;
        public static final int immersive_video_list_subscribe_gray_bg = 0x7f0802A0;
        public static final int immersive_video_list_subscribe_red_bg = 0x7f0802A1;
        public static final int immersive_video_list_unsubscribe = 0x7f0802A2;
        /**
         * 0x7f0802A3 is skipped between immersive_video_list_unsubscribe and index_icon_local.
         */
        public static final int index_icon_local = 0x7f0802A4;
        public static final int index_icon_locationbig = 0x7f0802A5;
        public static final int innerpush_close_dark = 0x7f0802A6;
        public static final int innerpush_close_light = 0x7f0802A7;
        public static final int interest_guide_confirm_button_disable = 0x7f0802A8;
        public static final int interest_guide_confirm_button_select = 0x7f0802A9;
        public static final int interest_guide_tag_bg_normal = 0x7f0802AA;
        public static final int interest_guide_tag_bg_select = 0x7f0802AB;
        public static final int interest_selection_bg = 0x7f0802AC;
        public static final int interest_selection_close = 0x7f0802AD;
        public static final int interest_selection_confirm = 0x7f0802AE;
        public static final int jingdu_left_right_round_corner_click = 0x7f0802AF;
        public static final int jingdu_left_right_round_corner_normal = 0x7f0802B0;
        public static final int jingdu_media_background = 0x7f0802B1;
        public static final int jingpin_head = 0x7f0802B2;
        public static final int jingpin_normal = 0x7f0802B3;
        public static final int junk_ad_label = 0x7f0802B4;
        public static final int junk_part_check = 0x7f0802B5;
        public static final int jurisdiction_icon_arrow = 0x7f0802B6;
        public static final int jurisdiction_zapping = 0x7f0802B7;
        public static final int jurisdiction_zapping_icon_choose = 0x7f0802B8;
        public static final int jurisdiction_zapping_icon_select = 0x7f0802B9;
        public static final int just_watch_from_clipboard_line_left = 0x7f0802BA;
        public static final int just_watch_from_clipboard_line_right = 0x7f0802BB;
        public static final int kai = 0x7f0802BC;
        public static final int kai_pressed = 0x7f0802BD;
        public static final int kandian_video_logo = 0x7f0802BE;
        public static final int kb_text_logo = 0x7f0802BF;
        public static final int kbcoin = 0x7f0802C0;
        public static final int kbhot_shen_comment = 0x7f0802C1;
        public static final int kdsdk_eventlog_bg_container = 0x7f0802C2;
        public static final int kdsdk_eventlog_bg_green_point = 0x7f0802C3;
        public static final int kdsdk_eventlog_bg_red_point = 0x7f0802C4;
        public static final int kdsdk_eventlog_ic_arrow_down = 0x7f0802C5;
        public static final int kdsdk_eventlog_ic_arrow_up = 0x7f0802C6;
        public static final int kdsdk_eventlog_ic_more = 0x7f0802C7;
        public static final int kingcard_tips_bg = 0x7f0802C8;
        public static final int kk_list_video_holder_mask_bg = 0x7f0802C9;
        public static final int kk_loading = 0x7f0802CA;
        public static final int kk_video_loading = 0x7f0802CB;
        public static final int kuaibao_logo_text = 0x7f0802CC;
        public static final int last_image_tip_background = 0x7f0802CD;
        public static final int last_login_bg = 0x7f0802CE;
        public static final int launch_bg = 0x7f0802CF;
        public static final int launch_bg_for_cold_start = 0x7f0802D0;
        public static final int left_right_round_corner = 0x7f0802D1;
        public static final int left_right_round_corner_bg = 0x7f0802D2;
        public static final int left_right_round_corner_black = 0x7f0802D3;
        /**
         * The four left_right_round_corner names run 0x2D1 through 0x2D4 with no gap. They follow
         * the same name-order rule as the rest, so the base name comes before its _bg, _black and
         * _click variants.
         */
        public static final int left_right_round_corner_click = 0x7f0802D4;
        public static final int list_bg_34px = 0x7f0802D5;
        public static final int list_bg_34px_press = 0x7f0802D6;
        public static final int list_bg_vedio_tips = 0x7f0802D7;
        public static final int list_btn_quxiaozhiding_nor = 0x7f0802D8;
        public static final int list_btn_quxiaozhiding_press = 0x7f0802D9;
        public static final int list_default_image = 0x7f0802DA;
        public static final int list_dingyue_jiantou = 0x7f0802DB;
        public static final int list_guanzhu_btn_delete = 0x7f0802DC;
        public static final int list_guanzhu_btn_select = 0x7f0802DD;
        public static final int list_guanzhu_icon_successtip = 0x7f0802DE;
        public static final int list_head_default_image = 0x7f0802DF;
        public static final int list_header_selector = 0x7f0802E0;
        public static final int list_icon_addtag = 0x7f0802E1;
        public static final int list_icon_dislike_middle_down = 0x7f0802E2;
        public static final int list_icon_dislike_middle_up = 0x7f0802E3;
        public static final int list_icon_dislike_right_down = 0x7f0802E4;
        public static final int list_icon_dislike_right_up = 0x7f0802E5;
        public static final int list_icon_dontlike = 0x7f0802E6;
        public static final int list_icon_gif_nor = 0x7f0802E7;
        public static final int list_icon_gif_nor_icon_heart_selected = 0x7f0802E8;
        public static final int list_icon_gif_nor_icon_heart_selector = 0x7f0802E9;
        public static final int list_icon_gif_nor_icon_pizhu_disable = 0x7f0802EA;
        public static final int list_icon_gif_nor_icon_pizhu_selector = 0x7f0802EB;
        public static final int list_icon_gif_nor_icon_share_selector = 0x7f0802EC;
        public static final int list_icon_gif_press = 0x7f0802ED;
        public static final int list_icon_interest = 0x7f0802EE;
        public static final int list_icon_jiantou01 = 0x7f0802EF;
        public static final int list_icon_jijiangzhibo = 0x7f0802F0;
        public static final int list_icon_loginmaohao = 0x7f0802F1;
        public static final int list_icon_loginyinhao = 0x7f0802F2;
        public static final int list_icon_more_nor = 0x7f0802F3;
        public static final int list_icon_more_press = 0x7f0802F4;
        public static final int list_icon_operation_close = 0x7f0802F5;
        public static final int list_icon_operation_selector_close = 0x7f0802F6;
        public static final int list_icon_pic_vedio = 0x7f0802F7;
        public static final int list_icon_place = 0x7f0802F8;
        public static final int list_icon_share_nor = 0x7f0802F9;
        public static final int list_icon_share_press = 0x7f0802FA;
        public static final int list_icon_smallclose = 0x7f0802FB;
        public static final int list_icon_smallclose_press = 0x7f0802FC;
        public static final int list_icon_smallpeople = 0x7f0802FD;
        public static final int list_icon_type_live = 0x7f0802FE;
        public static final int list_icon_type_live_over = 0x7f0802FF;
        public static final int list_icon_type_zhengzaizhibo = 0x7f080300;
        public static final int list_icon_video_nor = 0x7f080301;
        public static final int list_icon_video_press = 0x7f080302;
        public static final int list_icon_weibocomment_normal = 0x7f080303;
        public static final int list_icon_weibocomment_press = 0x7f080304;
        public static final int list_icon_zhibojieshu = 0x7f080305;
        public static final int list_icon_zhibozhong = 0x7f080306;
        public static final int list_item_dislike_bg = 0x7f080307;
        public static final int list_item_focus = 0x7f080308;
        public static final int list_item_head_normal = 0x7f080309;
        public static final int list_item_hot_spot_b_gradient_bg = 0x7f08030A;
        public static final int list_item_normal = 0x7f08030B;
        public static final int list_pic_livebg = 0x7f08030C;
        public static final int list_search_bar_bg = 0x7f08030D;
        public static final int list_selector = 0x7f08030E;
        public static final int list_special_block_horizontal_item_bg = 0x7f08030F;
        public static final int list_special_jumper = 0x7f080310;
        public static final int list_stick_btn_untop_bg = 0x7f080311;
        public static final int list_tag_divider = 0x7f080312;
        public static final int list_tag_normal = 0x7f080313;
        public static final int list_tag_press = 0x7f080314;
        public static final int list_tag_selector = 0x7f080315;
        public static final int list_wzry_icon_fuli = 0x7f080316;
        public static final int list_wzry_icon_gonglue = 0x7f080317;
        public static final int live_bar_icon_living = 0x7f080318;
        public static final int live_bar_icon_living_press = 0x7f080319;
        public static final int live_bar_icon_talking = 0x7f08031A;
        public static final int live_bar_icon_talking_press = 0x7f08031B;
        public static final int live_bar_item_line = 0x7f08031C;
        public static final int live_bg_boxhe = 0x7f08031D;
        public static final int live_bg_boxhe_black = 0x7f08031E;
        public static final int live_bg_boxme = 0x7f08031F;
        public static final int live_bg_boxme_black = 0x7f080320;
        public static final int live_bg_newmessage = 0x7f080321;
        public static final int live_bg_newmessage_press = 0x7f080322;
        public static final int live_bg_vedio_nocontent = 0x7f080323;
        public static final int live_btn_chonglu = 0x7f080324;
        public static final int live_btn_chonglu_btn_selector = 0x7f080325;
        public static final int live_btn_chonglu_press = 0x7f080326;
        public static final int live_btn_play = 0x7f080327;
        public static final int live_btn_play_btn_selector = 0x7f080328;
        public static final int live_btn_play_press = 0x7f080329;
        public static final int live_btn_speak = 0x7f08032A;
        public static final int live_btn_speak_btn_selector = 0x7f08032B;
        public static final int live_btn_speak_press = 0x7f08032C;
        public static final int live_btn_stop = 0x7f08032D;
        public static final int live_controller_bg_gradient = 0x7f08032E;
        public static final int live_count = 0x7f08032F;
        public static final int live_flag_weibo = 0x7f080330;
        public static final int live_focus_head_view_bacground = 0x7f080331;
        public static final int live_full_screen_white = 0x7f080332;
        public static final int live_gradient = 0x7f080333;
        public static final int live_icon_appointment = 0x7f080334;
        public static final int live_icon_arrow_newmessge = 0x7f080335;
        public static final int live_icon_comment = 0x7f080336;
        public static final int live_icon_comment_like = 0x7f080337;
        public static final int live_icon_comment_like_choose = 0x7f080338;
        public static final int live_icon_comment_unlike = 0x7f080339;
        public static final int live_icon_comment_unlike_choose = 0x7f08033A;
        public static final int live_icon_intop = 0x7f08033B;
        public static final int live_icon_link = 0x7f08033C;
        public static final int live_icon_newmessage = 0x7f08033D;
        public static final int live_icon_notstart = 0x7f08033E;
        public static final int live_icon_pay_list = 0x7f08033F;
        public static final int live_icon_personin = 0x7f080340;
        public static final int live_icon_vedio_liveing = 0x7f080341;
        public static final int live_icon_vedio_liveing_little = 0x7f080342;
        public static final int live_icon_video = 0x7f080343;
        public static final int live_icon_vote_bechoose_multiselect = 0x7f080344;
        public static final int live_icon_vote_bechoose_radio = 0x7f080345;
        public static final int live_icon_vote_choose_multiselect = 0x7f080346;
        public static final int live_icon_vote_choose_radio = 0x7f080347;
        public static final int live_icon_vote_doing = 0x7f080348;
        public static final int live_icon_vote_end = 0x7f080349;
        public static final int live_icon_vote_weikaishi = 0x7f08034A;
        public static final int live_item_title_bg = 0x7f08034B;
        public static final int live_laye_comment_tips = 0x7f08034C;
        public static final int live_pic_vote = 0x7f08034D;
        public static final int live_playing_bg = 0x7f08034E;
        public static final int live_preview = 0x7f08034F;
        public static final int live_preview_bg = 0x7f080350;
        public static final int live_review_bg = 0x7f080351;
        /**
         * The value jumps from live_review_bg at 0x7f080351 to 0x7f080356. Entries 0x352 through
         * 0x355 are unnamed here.
         */
        public static final int live_round_corner_no = 0x7f080356;
        public static final int live_round_corner_press = 0x7f080357;
        public static final int live_round_corner_red = 0x7f080358;
        /**
         * The value jumps from 0x7f080358 to 0x7f080361, leaving entries 0x359 through 0x360 with
         * no name in this class.
         */
        public static final int live_tag_view_bg = 0x7f080361;
        public static final int live_vedio_icon = 0x7f080362;
        public static final int live_vote_icon = 0x7f080363;
        public static final int live_watch = 0x7f080364;
        public static final int load_list_error_icon = 0x7f080365;
        public static final int loading_bar_textview_short_subline = 0x7f080366;
        public static final int loading_cancle_icon = 0x7f080367;
        public static final int loading_gray = 0x7f080368;
        public static final int loading_red = 0x7f080369;
        public static final int loading_white = 0x7f08036A;
        public static final int location_item_list_divider = 0x7f08036B;
        public static final int location_select = 0x7f08036C;
        public static final int login_all_edit_text_bg = 0x7f08036D;
        public static final int login_btn_close = 0x7f08036E;
        public static final int login_privacy_selected = 0x7f08036F;
        public static final int login_privacy_unselected = 0x7f080370;
        public static final int logo_kb_ten = 0x7f080371;
        public static final int logo_kuaishou = 0x7f080372;
        public static final int logo_weishi = 0x7f080373;
        public static final int mark_location = 0x7f080374;
        public static final int markpoint = 0x7f080375;
        public static final int media_center_bg = 0x7f080376;
        public static final int media_center_default_head = 0x7f080377;
        public static final int media_center_desc_tips_bg = 0x7f080378;
        public static final int media_center_desc_tips_submit_bg = 0x7f080379;
        public static final int media_center_media_card_item_bg = 0x7f08037A;
        public static final int media_center_titlebar_bg = 0x7f08037B;
        public static final int media_dialog_white_round_corner_bg = 0x7f08037C;
        public static final int media_dialog_window_bg = 0x7f08037D;
        public static final int media_ranklist_tips_bg = 0x7f08037E;
        public static final int media_select_folder_name_color_selector = 0x7f08037F;
        public static final int media_select_folder_name_right_drawable_selector = 0x7f080380;
        public static final int media_shape_unsubscribe_btn_bg = 0x7f080381;
        public static final int menu_bg = 0x7f080382;
        public static final int menu_bottom_bg = 0x7f080383;
        public static final int menu_bottom_bg_press = 0x7f080384;
        public static final int menu_bottom_bg_selector = 0x7f080385;
        public static final int menu_channel_add_bg = 0x7f080386;
        public static final int menu_channel_add_bg_press = 0x7f080387;
        public static final int menu_channel_add_icon = 0x7f080388;
        public static final int menu_channel_btn_selector = 0x7f080389;
        public static final int menu_icon_bottom_declaim = 0x7f08038A;
        public static final int menu_icon_bottom_long_pic = 0x7f08038B;
        public static final int menu_icon_bottom_pdf = 0x7f08038C;
        public static final int menu_icon_friendcircle = 0x7f08038D;
        public static final int menu_icon_share_qr_code = 0x7f08038E;
        public static final int menu_icon_wework = 0x7f08038F;
        public static final int menu_setting_button_bg = 0x7f080390;
        public static final int menu_setting_button_bg_dotted_line = 0x7f080391;
        public static final int menu_setting_button_bg_top = 0x7f080392;
        public static final int message_bg = 0x7f080393;
        public static final int message_blank = 0x7f080394;
        public static final int message_comment_content_small_btn_bg = 0x7f080395;
        public static final int message_comment_content_small_btn_nor = 0x7f080396;
        public static final int message_comment_content_small_btn_press = 0x7f080397;
        public static final int message_icon_new = 0x7f080398;
        public static final int message_line = 0x7f080399;
        public static final int message_line_vertical = 0x7f08039A;
        public static final int message_location_icon = 0x7f08039B;
        public static final int message_remind_bg = 0x7f08039C;
        public static final int microphone = 0x7f08039D;
        public static final int mine_icon_warning = 0x7f08039E;
        public static final int mine_pic_bg = 0x7f08039F;
        public static final int mine_tab_banner_dot_selected = 0x7f0803A0;
        public static final int mine_tab_banner_dot_unselected = 0x7f0803A1;
        public static final int mine_tab_better_big_v_bg = 0x7f0803A2;
        public static final int mine_tab_better_normal_bg_color = 0x7f0803A3;
        public static final int mine_tab_better_normal_bg_color_press = 0x7f0803A4;
        public static final int mine_tab_better_normal_item_selector = 0x7f0803A5;
        public static final int mine_tab_header_coin_bg = 0x7f0803A6;
        public static final int mine_tab_header_shape_bg = 0x7f0803A7;
        public static final int mini_app_privacy_bg = 0x7f0803A8;
        /**
         * The value jumps from mini_app_privacy_bg at 0x7f0803A8 to 0x7f0803AD, leaving entries
         * 0x3A9 through 0x3AC unnamed here.
         */
        public static final int miniapp_titlebar_exit = 0x7f0803AD;
        public static final int miniapp_titlebar_exit_dark = 0x7f0803AE;
        public static final int miniapp_titlebar_more = 0x7f0803AF;
        public static final int miniapp_titlebar_more_dark = 0x7f0803B0;
        public static final int moregif_textview_background = 0x7f0803B1;
        public static final int mrc_dot = 0x7f0803B2;
        /**
         * This is the last and highest value, 0x7f0803B3, with entry 947. All entries in the class
         * fall between 512 and 947. Throughout the class, values rise strictly as names go in
         * alphabetical order. Any name added after mrc_dot_selected would need a value above
         * 0x7f0803B3 to keep that ordering.
         */
        public static final int mrc_dot_selected = 0x7f0803B3;
    }
}
