package com.tencent.reading.miniapp;

/**
 * Resource ids.
 */
public final class MiniAppResourceIds {

    /**
     * Every field here is a static final int set to a constant, so the Java compiler copies the
     * value into each class that reads it instead of loading it from here at run time. Changing a
     * value has no effect on callers compiled earlier until they are rebuilt too. When one of
     * these values goes to View.findViewById and no view in that tree carries it, the call returns
     * null. A mismatch between a value here and the id a layout actually uses therefore shows up
     * only at run time, never as a compile error.
     */
    public static final class Id2 {
        /**
         * Entries are sorted by name in ASCII order, so upper-case letters and digits come before
         * '_'. Along that order the values rise strictly, from 2131428073 here to 2131428585 on
         * the last field. No two fields share a value, so any of them can sit together as case
         * labels in one switch; a repeated value would stop such a switch from compiling. A new
         * name keeps these rules only if its value also falls between those of its sorted
         * neighbours.
         */
        public static final int dialogRoot = 2131428073;
        public static final int dialog_appstore_message = 2131428074;
        public static final int dialog_arrow = 2131428075;
        public static final int dialog_button = 2131428076;
        public static final int dialog_go_appstore = 2131428077;
        public static final int dialog_go_cancel = 2131428078;
        public static final int dialog_go_feedback = 2131428079;
        public static final int dialog_layout = 2131428080;
        public static final int dialog_left_btn = 2131428081;
        public static final int dialog_message = 2131428082;
        public static final int dialog_right_btn = 2131428083;
        /**
         * This field is separate from dialogRoot, which is 2131428073. The two names differ only
         * in case and an underscore, but each has its own value, so code looking up one will not
         * find a view that carries the other.
         */
        public static final int dialog_root = 2131428084;
        public static final int dialog_title = 2131428085;
        /**
         * The values are not contiguous: 2131428086 and 2131428087 are skipped between
         * dialog_title and this field. Code must never reach a neighbouring id by adding or
         * subtracting 1 from a field. For example, dialog_title + 1 is 2131428086, which belongs
         * to no name here, not 2131428088. Always refer to the named field.
         */
        public static final int direction_reverse = 2131428088;
        public static final int disableHome = 2131428089;
        public static final int disabled = 2131428090;
        public static final int disagree = 2131428091;
        public static final int discover_column_arrow = 2131428092;
        public static final int discover_column_bg = 2131428093;
        public static final int discover_column_icon = 2131428094;
        public static final int discover_column_ll = 2131428095;
        public static final int discover_column_tv = 2131428096;
        public static final int discover_header_edit = 2131428097;
        public static final int discover_right_layout = 2131428098;
        public static final int discover_right_more = 2131428099;
        public static final int discover_tv = 2131428100;
        public static final int discover_tv_tips = 2131428101;
        public static final int discover_user_v_icon = 2131428102;
        public static final int discover_video_column = 2131428103;
        public static final int discover_video_cover = 2131428104;
        public static final int discover_video_media = 2131428105;
        public static final int discover_video_media_head_name_icon_view = 2131428106;
        public static final int discover_video_media_name = 2131428107;
        public static final int discover_video_media_subscribe_iv = 2131428108;
        public static final int discover_video_play_bg = 2131428109;
        public static final int discover_video_title = 2131428110;
        public static final int discover_video_top_sapce = 2131428111;
        public static final int discover_video_video_play = 2131428112;
        public static final int dislike = 2131428113;
        /**
         * dislike is 2131428113 and this field is 2131428116, so 2131428114 and 2131428115 belong
         * to no name here.
         */
        public static final int dislike_b_media_info_view_binder = 2131428116;
        public static final int dislike_icon = 2131428117;
        public static final int dislike_layout = 2131428118;
        public static final int dislike_media_info_view_binder = 2131428119;
        public static final int dislike_popup_dialog = 2131428120;
        public static final int dislike_popup_dialog_maskView = 2131428121;
        public static final int dislike_txt = 2131428122;
        public static final int dislike_wrapper = 2131428123;
        public static final int diversion_icon = 2131428124;
        public static final int diversion_text = 2131428125;
        public static final int divide_line = 2131428126;
        /**
         * divide_line is 2131428126 and divider is 2131428129. The two names sort next to each
         * other and look alike, but their values differ by 3, and neither can replace the other in
         * a lookup.
         */
        public static final int divider = 2131428129;
        public static final int divider_bottom = 2131428130;
        public static final int divider_bottom_divider_view_binder = 2131428131;
        public static final int divider_header = 2131428132;
        public static final int divider_line = 2131428133;
        public static final int divider_top = 2131428134;
        public static final int divider_top_divider_view_binder = 2131428135;
        public static final int dot = 2131428136;
        public static final int dot_img = 2131428137;
        public static final int dot_left = 2131428138;
        public static final int dot_right = 2131428139;
        public static final int dot_tip = 2131428140;
        public static final int dots_holder = 2131428141;
        public static final int downLoadProgress = 2131428142;
        public static final int download_btn = 2131428143;
        public static final int download_button = 2131428144;
        public static final int download_icon = 2131428145;
        public static final int download_info_progress = 2131428146;
        public static final int download_layout = 2131428147;
        public static final int download_notification_but = 2131428148;
        public static final int download_notification_but_state = 2131428149;
        public static final int download_notification_img = 2131428150;
        public static final int download_notification_txt = 2131428151;
        public static final int dragButton = 2131428154;
        public static final int drawer_layout = 2131428155;
        public static final int drawview_area = 2131428156;
        public static final int duration = 2131428157;
        public static final int duration_ll = 2131428158;
        public static final int duration_tv = 2131428159;
        /**
         * Two gaps fall close together here. duration_tv is 2131428159, dynamicWidget is
         * 2131428162 and edit_query is 2131428164, so 2131428160, 2131428161 and 2131428163 belong
         * to no name here.
         */
        public static final int dynamicWidget = 2131428162;
        public static final int edit_query = 2131428164;
        public static final int ellipsed_comment_content = 2131428165;
        public static final int emoji = 2131428166;
        public static final int emotion_indicator = 2131428167;
        public static final int emotion_layout = 2131428168;
        public static final int emotion_toggle_view = 2131428169;
        public static final int emotion_viewpager = 2131428170;
        public static final int emptyLayoutStub = 2131428171;
        public static final int empty_container = 2131428172;
        public static final int empty_img = 2131428173;
        public static final int empty_layout = 2131428174;
        public static final int empty_layout_wrapper = 2131428175;
        public static final int empty_list_desc = 2131428176;
        public static final int empty_pull_refresh_layout = 2131428177;
        public static final int empty_pull_refresh_view = 2131428178;
        public static final int empty_text_notice = 2131428179;
        /**
         * end is the id 2131428180, not the layout constant Gravity.END. Because both are ints,
         * using it as a gravity value would compile.
         */
        public static final int end = 2131428180;
        public static final int endHandle = 2131428181;
        public static final int end_padder = 2131428182;
        public static final int envelope_aiv = 2131428184;
        public static final int eplistview = 2131428185;
        public static final int errorLayoutStub = 2131428186;
        public static final int error_layout = 2131428187;
        public static final int error_layout_img = 2131428188;
        /**
         * error_layout_img is 2131428188 and error_published is 2131428190, so 2131428189 belongs
         * to no name here.
         */
        public static final int error_published = 2131428190;
        public static final int error_second_line = 2131428191;
        public static final int error_tip = 2131428192;
        public static final int ex_qq_share_layout = 2131428194;
        public static final int ex_wx_share_layout = 2131428195;
        public static final int exit = 2131428196;
        public static final int expState_tv = 2131428197;
        public static final int exp_icon = 2131428198;
        public static final int expand = 2131428199;
        public static final int expand_activities_button = 2131428200;
        public static final int expand_btn = 2131428201;
        public static final int expand_btn_layout = 2131428202;
        public static final int expandable_abstract = 2131428203;
        public static final int expanded_menu = 2131428204;
        public static final int expr_layout = 2131428205;
        public static final int extra_count = 2131428206;
        public static final int extra_count_unit = 2131428207;
        public static final int extra_divider = 2131428208;
        public static final int extra_icon = 2131428209;
        public static final int extra_title = 2131428210;
        public static final int eye = 2131428211;
        public static final int face = 2131428212;
        public static final int fake_download_btn = 2131428213;
        public static final int false_bg = 2131428214;
        public static final int favor = 2131428215;
        public static final int favor_layout = 2131428216;
        public static final int favorites_layout = 2131428217;
        public static final int favorites_list_content = 2131428218;
        public static final int favorites_list_content_layout = 2131428219;
        public static final int file_size = 2131428220;
        public static final int fill = 2131428221;
        public static final int filmtv_guide_view = 2131428224;
        public static final int finish_dialog_media = 2131428225;
        public static final int firstStrong = 2131428226;
        public static final int first_desc = 2131428227;
        /**
         * fitCenter, fitEnd, fitStart, fitXY and fitYStart are plain ids in this class.
         * ImageView.setScaleType takes an enum rather than an int, so passing one of these there
         * fails at compile time instead of silently picking a scale type.
         */
        public static final int fitCenter = 2131428228;
        public static final int fitEnd = 2131428229;
        public static final int fitStart = 2131428230;
        public static final int fitXY = 2131428231;
        public static final int fitYStart = 2131428232;
        public static final int fixed = 2131428233;
        /**
         * Gaps sit on both sides of this name. fixed is 2131428233, this field is 2131428236 and
         * flag is 2131428239, so names that sort next to each other need not hold nearby values.
         */
        public static final int fl_hippy_homepage_container = 2131428236;
        public static final int flag = 2131428239;
        public static final int flag_container = 2131428240;
        public static final int flag_wrapper = 2131428241;
        public static final int float_action = 2131428242;
        public static final int float_container = 2131428243;
        public static final int float_date_tv = 2131428244;
        public static final int float_date_view = 2131428245;
        public static final int float_main_first = 2131428246;
        public static final int float_main_second = 2131428247;
        public static final int float_msg_bg = 2131428248;
        public static final int float_msg_click = 2131428249;
        public static final int float_msg_close = 2131428250;
        public static final int float_msg_desc = 2131428251;
        public static final int float_msg_tips = 2131428252;
        public static final int float_news_detail_container = 2131428253;
        public static final int float_title_bar = 2131428254;
        public static final int float_video_container = 2131428255;
        public static final int flower_area_layout = 2131428256;
        public static final int focusCrop = 2131428258;
        public static final int focus_count_tv = 2131428259;
        public static final int focus_dialog_checkbox = 2131428260;
        public static final int focus_dialog_hint1 = 2131428261;
        public static final int focus_dialog_hint2 = 2131428262;
        public static final int focus_dialog_hint3 = 2131428263;
        public static final int focus_dialog_ll_checkbox = 2131428264;
        public static final int focus_dlg_left_btn = 2131428265;
        public static final int focus_dlg_right_btn = 2131428266;
        public static final int focus_head_name = 2131428267;
        public static final int focus_head_view = 2131428268;
        public static final int focus_special_grid = 2131428269;
        public static final int focus_tag_content_layout = 2131428270;
        public static final int focus_tag_footer_divider = 2131428271;
        public static final int focus_tag_header_divider = 2131428272;
        public static final int focus_tags = 2131428273;
        public static final int focus_tags_left_icon = 2131428274;
        public static final int focus_tags_stub = 2131428275;
        public static final int follow_wording = 2131428276;
        public static final int footer_layout = 2131428278;
        public static final int footer_more = 2131428279;
        public static final int footer_pub_time = 2131428280;
        public static final int footer_txt = 2131428281;
        public static final int forever = 2131428282;
        public static final int fps_monitor = 2131428283;
        public static final int fragment_base_pagesnap_video_rv = 2131428284;
        public static final int fragment_container = 2131428285;
        public static final int fragment_immsersive_video_guide = 2131428290;
        public static final int fragment_immsersive_video_tb = 2131428292;
        public static final int fragment_kd_column_list_root = 2131428293;
        public static final int fragment_kd_column_titlebar = 2131428294;
        public static final int fragment_kd_column_top_divider = 2131428295;
        public static final int fragment_root = 2131428296;
        public static final int fragment_search_guide = 2131428297;
        public static final int fragment_search_result = 2131428298;
        public static final int fragment_search_result_tablayout = 2131428299;
        public static final int fragment_search_result_vp = 2131428300;
        public static final int frame_text_icon = 2131428301;
        public static final int frds_expr_icon = 2131428302;
        public static final int frds_nicks = 2131428303;
        public static final int friends_expr_listview = 2131428304;
        public static final int func_btn = 2131428305;
        public static final int func_btn_bottom = 2131428306;
        public static final int func_btn_left = 2131428307;
        public static final int func_btn_right = 2131428308;
        public static final int function_bar = 2131428309;
        public static final int function_bar_common_left_title_right_image_view_binder = 2131428310;
        public static final int functionbar_common_functionbar_view_binder = 2131428312;
        public static final int functionbar_image_barrier_common_left_title_right_image_view_binder = 2131428313;
        public static final int functionbar_root = 2131428315;
        public static final int gallerySubImage = 2131428316;
        public static final int gallery_content_layout = 2131428317;
        public static final int game_desc = 2131428318;
        public static final int game_desc_info = 2131428319;
        public static final int game_divider_view = 2131428320;
        public static final int game_icon = 2131428321;
        public static final int game_item_view = 2131428323;
        public static final int game_name = 2131428325;
        public static final int game_title = 2131428327;
        public static final int get_build_info = 2131428328;
        public static final int get_plugin_info = 2131428329;
        public static final int get_svn_info = 2131428330;
        public static final int getall = 2131428331;
        public static final int getmoney_btn = 2131428332;
        public static final int gif_flag = 2131428335;
        public static final int gif_gif_view_binder = 2131428336;
        public static final int gif_list_content = 2131428337;
        public static final int gif_list_content2 = 2131428338;
        public static final int gif_list_content3 = 2131428339;
        public static final int gif_pb_layout = 2131428340;
        public static final int gif_wrapper = 2131428341;
        public static final int girlview = 2131428342;
        /**
         * If this value is used as the key of View.setTag(int, Object), it has to stay an id from
         * the app's resource table. That method throws IllegalArgumentException for keys that are
         * not application resource ids, so replacing this value with an arbitrary int would fail
         * at the first setTag call.
         */
        public static final int glide_custom_view_target_tag = 2131428343;
        public static final int glory_cell_first_icon = 2131428344;
        public static final int glory_cell_first_layout = 2131428345;
        public static final int glory_cell_first_title = 2131428346;
        public static final int glory_cell_icon = 2131428347;
        public static final int glory_cell_left_layout = 2131428348;
        public static final int glory_cell_right_layout = 2131428349;
        public static final int glory_cell_sec_icon = 2131428350;
        public static final int glory_cell_sec_title = 2131428351;
        public static final int glory_cell_second_layout = 2131428352;
        public static final int glory_cell_summary = 2131428353;
        public static final int glory_cell_third_icon = 2131428354;
        public static final int glory_cell_third_layout = 2131428355;
        public static final int glory_cell_third_title = 2131428356;
        public static final int glory_cell_title = 2131428357;
        public static final int golden = 2131428358;
        public static final int golds_Tv = 2131428359;
        /**
         * This is an id, 2131428360, not the visibility constant View.GONE, which is 8. Passing it
         * to setVisibility still compiles because both are plain ints, but the view would not be
         * hidden.
         */
        public static final int gone = 2131428360;
        public static final int goto_comment_tips = 2131428361;
        public static final int goto_comment_wrapper = 2131428362;
        public static final int goto_rank_layout = 2131428363;
        public static final int goto_splash = 2131428364;
        public static final int goto_topic_layout = 2131428365;
        public static final int gravity = 2131428366;
        public static final int group_divider = 2131428367;
        public static final int group_title_view = 2131428368;
        public static final int guest_cancel = 2131428370;
        public static final int guest_ensure = 2131428371;
        public static final int guest_icon = 2131428372;
        public static final int guest_menu_main = 2131428373;
        public static final int guest_menu_sub = 2131428374;
        public static final int guest_name = 2131428375;
        public static final int guest_score_text = 2131428376;
        public static final int guest_wrapper = 2131428377;
        public static final int guests_user_desc = 2131428378;
        public static final int guests_user_head_layout = 2131428379;
        public static final int guests_user_title = 2131428380;
        public static final int guests_user_txt_layout = 2131428381;
        public static final int guide_back_footer = 2131428382;
        public static final int guide_top_wording = 2131428383;
        public static final int guide_wording = 2131428384;
        public static final int guide_wording_first = 2131428385;
        public static final int guide_wording_second = 2131428386;
        public static final int guideline = 2131428387;
        public static final int h5_feed_or_vote_layout = 2131428388;
        public static final int hardware = 2131428389;
        public static final int head_abstract_text = 2131428390;
        public static final int head_avatar_rl = 2131428391;
        public static final int head_bg = 2131428392;
        public static final int head_comments_text = 2131428393;
        public static final int head_focus_back = 2131428394;
        public static final int head_focus_share = 2131428395;
        public static final int head_focus_special = 2131428396;
        public static final int head_horizontal_guideline = 2131428398;
        public static final int head_icon = 2131428399;
        public static final int head_image = 2131428400;
        public static final int head_image_count_text = 2131428401;
        public static final int head_image_layout = 2131428402;
        public static final int head_left_desc = 2131428403;
        public static final int head_right_desc = 2131428405;
        public static final int head_text_flag = 2131428406;
        public static final int head_text_layout = 2131428407;
        public static final int head_title_text = 2131428408;
        public static final int head_view = 2131428409;
        public static final int header = 2131428410;
        public static final int header_bg_image_view = 2131428411;
        public static final int header_icon = 2131428412;
        public static final int header_image = 2131428413;
        public static final int header_layout = 2131428414;
        public static final int header_ll = 2131428415;
        public static final int header_mask = 2131428416;
        public static final int header_rl = 2131428417;
        public static final int header_secondary_layout = 2131428418;
        public static final int headtext = 2131428419;
        public static final int height_adapter = 2131428420;
        public static final int hide_super_top = 2131428421;
        public static final int high = 2131428422;
        public static final int hippyContainer = 2131428423;
        public static final int history_channel_bar = 2131428424;
        public static final int history_title_bar = 2131428425;
        public static final int history_viewpager = 2131428426;
        public static final int hms_message_text = 2131428427;
        public static final int hms_progress_bar = 2131428428;
        public static final int hms_progress_text = 2131428429;
        public static final int holderView = 2131428430;
        public static final int holder_view_click_wrapper = 2131428431;
        public static final int home = 2131428432;
        public static final int homeAsUp = 2131428433;
        public static final int home_nettipsbar = 2131428434;
        public static final int home_search_box = 2131428435;
        public static final int home_viewpager = 2131428436;
        public static final int hor_baseline = 2131428437;
        /**
         * This is an id, 2131428438, not LinearLayout.HORIZONTAL, which is 0. Both are ints, so
         * swapping one for the other compiles without complaint.
         */
        public static final int horizontal = 2131428438;
        public static final int host_icon = 2131428439;
        public static final int host_name = 2131428440;
        public static final int host_score_text = 2131428441;
        public static final int hot_card = 2131428442;
        public static final int hot_header = 2131428443;
        public static final int hot_icon = 2131428444;
        public static final int hot_image_container = 2131428445;
        public static final int hot_or_new = 2131428446;
        public static final int hot_or_new_num = 2131428447;
        public static final int hot_topic_item_view_root = 2131428448;
        public static final int hot_topic_item_view_title = 2131428449;
        public static final int hot_topic_list = 2131428450;
        public static final int hsa_gridview = 2131428451;
        public static final int icon = 2131428453;
        public static final int icon_1 = 2131428454;
        public static final int icon_2 = 2131428455;
        public static final int icon_3 = 2131428456;
        public static final int icon_4 = 2131428457;
        public static final int icon_5 = 2131428458;
        public static final int icon_add = 2131428459;
        public static final int icon_aiv = 2131428460;
        public static final int icon_area = 2131428461;
        public static final int icon_copyright = 2131428462;
        public static final int icon_group = 2131428463;
        public static final int icon_if = 2131428464;
        public static final int icon_img = 2131428465;
        public static final int icon_selected = 2131428466;
        public static final int icon_wrapper = 2131428468;
        public static final int id_border = 2131428469;
        public static final int id_home_search_box = 2131428470;
        public static final int id_loading_layout = 2131428471;
        public static final int id_title_bar_layout = 2131428472;
        public static final int ifContentScrolls = 2131428473;
        public static final int ifRoom = 2131428474;
        public static final int if_god_comment_share_icon = 2131428475;
        public static final int if_super_comment_icon = 2131428476;
        public static final int image = 2131428477;
        public static final int image1 = 2131428478;
        public static final int image2 = 2131428479;
        public static final int image_Writing_CommentView = 2131428480;
        public static final int image_common_left_title_right_image_view_binder = 2131428481;
        public static final int image_count = 2131428482;
        public static final int image_desc_view = 2131428483;
        public static final int image_detail_layout = 2131428484;
        public static final int image_detail_root_layout = 2131428485;
        public static final int image_detail_view = 2131428486;
        public static final int image_detail_viewpager = 2131428487;
        public static final int image_download = 2131428488;
        public static final int image_functionbar_barrier = 2131428489;
        public static final int image_gif_pb = 2131428490;
        public static final int image_good = 2131428491;
        public static final int image_head_devider = 2131428492;
        public static final int image_index_indicator_view = 2131428493;
        public static final int image_layout = 2131428494;
        public static final int image_left = 2131428495;
        public static final int image_like = 2131428497;
        public static final int image_mask = 2131428498;
        public static final int image_mid = 2131428499;
        public static final int image_onlongclick_cancel = 2131428500;
        public static final int image_onlongclick_cancel_background = 2131428501;
        public static final int image_onlongclick_cut_event = 2131428502;
        public static final int image_onlongclick_qrcode_identify = 2131428503;
        public static final int image_onlongclick_qrcode_identify_layout = 2131428504;
        public static final int image_onlongclick_report = 2131428505;
        public static final int image_onlongclick_report_layout = 2131428506;
        public static final int image_onlongclick_save_image = 2131428507;
        public static final int image_onlongclick_save_image_ly = 2131428508;
        public static final int image_onlongclick_share_to_wechat = 2131428509;
        public static final int image_onlongclick_share_to_wechat_layout = 2131428510;
        public static final int image_onlongclick_show_bottom = 2131428511;
        public static final int image_right = 2131428512;
        public static final int image_single_image_view_binder = 2131428513;
        public static final int image_soso = 2131428514;
        public static final int image_source_pb_layout = 2131428515;
        public static final int image_source_pb_layout_imagebutton = 2131428516;
        public static final int image_source_pb_layout_pb = 2131428517;
        public static final int image_source_pb_layout_text = 2131428518;
        public static final int image_switch = 2131428519;
        public static final int image_three_image_view_binder = 2131428520;
        public static final int image_unlike = 2131428521;
        public static final int images_viewpager = 2131428522;
        public static final int imax_video_ad_root = 2131428523;
        public static final int imbalance = 2131428524;
        public static final int imgComment = 2131428525;
        public static final int img_arrow = 2131428526;
        public static final int img_background = 2131428527;
        public static final int img_big = 2131428528;
        public static final int img_close = 2131428529;
        public static final int img_close_fra = 2131428530;
        public static final int img_cover = 2131428531;
        public static final int img_download_cover = 2131428532;
        public static final int img_icon = 2131428533;
        public static final int img_info_cover = 2131428534;
        public static final int img_left = 2131428535;
        public static final int img_placeHolder = 2131428536;
        public static final int img_right = 2131428537;
        public static final int img_super = 2131428538;
        public static final int img_tag = 2131428539;
        /**
         * This is the widest gap in the class: seven values, 2131428540 to 2131428546, lie between
         * img_tag and this field. None of them belongs to a name here.
         */
        public static final int immersive_list_function_bar = 2131428547;
        public static final int immersive_list_video_bottom_bg = 2131428553;
        public static final int immersive_list_video_click_cover = 2131428554;
        public static final int immersive_list_video_container = 2131428555;
        public static final int immersive_list_video_cover = 2131428556;
        public static final int immersive_list_video_cover_fl = 2131428557;
        public static final int immersive_list_video_mask = 2131428559;
        public static final int immersive_list_video_media = 2131428560;
        public static final int immersive_list_video_play = 2131428561;
        public static final int immersive_list_video_title = 2131428562;
        public static final int immersive_list_video_top_bg = 2131428563;
        public static final int immersive_place_holder = 2131428565;
        /**
         * immersive_place_holder is 2131428565 and this field is 2131428570, so four values belong
         * to no name between them.
         */
        public static final int importantValueTest = 2131428570;
        public static final int imv_loading = 2131428571;
        public static final int imv_qrcode = 2131428572;
        public static final int imv_water_mask = 2131428573;
        public static final int index = 2131428574;
        public static final int index_if = 2131428575;
        public static final int index_rl = 2131428576;
        public static final int index_tv = 2131428577;
        public static final int indicator = 2131428578;
        public static final int induce_subscription_link_holder = 2131428579;
        public static final int induce_subscription_link_text = 2131428580;
        public static final int induce_subscription_pic = 2131428581;
        public static final int induce_subscription_text1 = 2131428582;
        public static final int induce_subscription_text2 = 2131428583;
        public static final int info = 2131428584;
        public static final int info_bar_root = 2131428585;

    }
}
