package com.tencent.reading.cards;

/**
 * The class is final and has no members apart from the nested holder, so it only serves as a
 * namespace; code reaches each value as CardResources.Id2.<name>.
 */
public final class CardResources {

    /**
     * Holder class for id resources.
     */
    public static final class Id2 {
        /**
         * Every field here is a static final int set from a literal, so Java treats it as a
         * compile-time constant. A class that reads it gets the number copied into its own
         * bytecode. Changing a value here without recompiling every class that uses it leaves
         * those classes holding the old number. The same property is what lets these fields serve
         * as case labels in a switch.
         */
        public static final int filmtv_guide_view = 2131428224;
        public static final int finish_dialog_media = 2131428225;
        /**
         * No two fields in this class share a value. That matters wherever several of these ids
         * sit in one switch, because duplicate case labels are a compile error. It also matters
         * wherever an id is used to tell one view or tag from another.
         */
        public static final int firstStrong = 2131428226;
        public static final int first_desc = 2131428227;
        public static final int fitCenter = 2131428228;
        public static final int fitEnd = 2131428229;
        public static final int fitStart = 2131428230;
        public static final int fitXY = 2131428231;
        public static final int fitYStart = 2131428232;
        public static final int fixed = 2131428233;
        /**
         * Values are not contiguous. This one jumps from fixed = 2131428233 to 2131428236,
         * skipping two numbers. An id therefore cannot be computed from its position in the list
         * or from a neighbour's value plus one. Each must be read from its own field.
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
        /**
         * Field names must keep their exact spelling, including case and any unusual letters, as
         * with this one and kk_detail_drakmode_view_parent. Other code refers to each constant by
         * this identifier. A rename compiles here but fails in every class that still uses the old
         * name.
         */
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
         * This field is an ordinary int constant like the rest. Whatever reads it receives only
         * the number 2131428343, not the name, so two fields with equal values would be
         * indistinguishable to that code.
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
        /**
         * Mixed case, as in golds_Tv and image_Writing_CommentView, is part of the identifier.
         * Java names are case-sensitive, so golds_tv would be a different field and would not
         * resolve to this value.
         */
        public static final int golds_Tv = 2131428359;
        /**
         * Short names such as gone, high, home and index are still separate int ids in this class.
         * They carry the values shown, 2131428360, 2131428422, 2131428432 and 2131428574. They
         * must not be confused with other constants of the same name elsewhere, since only the
         * qualified name CardResources.Id2.gone picks this one.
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
        /**
         * Fields are public, so any class can read them. Being final, none can be reassigned at
         * run time; the only way to change a value is to edit this line and recompile the users,
         * as noted above.
         */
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
        /**
         * Across the class, each value is larger than the one before it, and the names run in
         * character-code order. Upper-case letters, digits and underscore sort by their codes,
         * which is why image2 comes before image_Writing_CommentView and image_Writing_CommentView
         * comes before image_common_left_title_right_image_view_binder. Keeping both orders when
         * adding a field keeps the list easy to scan for clashes.
         */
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
         * The gap here is larger: img_tag = 2131428539 and this field = 2131428547, a difference
         * of 8. Nothing in this class assigns the skipped numbers, so a lookup that walks a
         * numeric range would meet values with no field here.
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
        public static final int info_root = 2131428586;
        public static final int inherit = 2131428587;
        public static final int init_time = 2131428588;
        public static final int inner_comment = 2131428589;
        public static final int inner_post_view_replay = 2131428590;
        public static final int inner_post_view_share = 2131428591;
        public static final int inner_view_left_text = 2131428592;
        public static final int inner_view_more = 2131428593;
        public static final int inner_view_more_icon = 2131428594;
        public static final int inner_view_more_text = 2131428595;
        public static final int inner_view_replay = 2131428596;
        public static final int inner_view_replay_icon = 2131428597;
        public static final int inner_view_right_text = 2131428598;
        public static final int inner_view_share_left = 2131428599;
        public static final int inner_view_share_left_icon = 2131428600;
        public static final int inner_view_share_right = 2131428601;
        public static final int inner_view_share_right_icon = 2131428602;
        public static final int input = 2131428603;
        public static final int inputSearch = 2131428604;
        public static final int input_box = 2131428605;
        public static final int input_gallery = 2131428606;
        public static final int input_layout = 2131428607;
        public static final int input_method_view = 2131428608;
        public static final int input_package = 2131428609;
        public static final int input_search = 2131428610;
        public static final int input_text = 2131428611;
        public static final int input_wrapper = 2131428612;
        public static final int insideInset = 2131428613;
        public static final int insideOverlay = 2131428614;
        public static final int instructions = 2131428615;
        public static final int interest_check_iv = 2131428617;
        public static final int interest_selection_bg = 2131428619;
        public static final int interest_selection_close = 2131428620;
        public static final int interest_selection_confirm = 2131428621;
        public static final int interest_tv = 2131428622;
        public static final int intro_more = 2131428624;
        public static final int intro_tv = 2131428625;
        public static final int invisible = 2131428626;
        public static final int isRight = 2131428627;
        public static final int is_push_flag = 2131428628;
        public static final int italic = 2131428629;
        /**
         * Here the order moves from italic = 2131428629 to itemNumber = 2131428633, a gap of 3.
         * The name order still holds, since "ita" sorts before "ite". Then itemText comes before
         * item_icon because 'T' has a lower character code than '_'.
         */
        public static final int itemNumber = 2131428633;
        public static final int itemText = 2131428634;
        public static final int item_icon = 2131428635;
        public static final int item_image = 2131428636;
        public static final int item_immersive_video_debug_view = 2131428637;
        public static final int item_immersive_video_view = 2131428638;
        public static final int item_live_content_layout = 2131428639;
        public static final int item_live_content_score = 2131428640;
        public static final int item_live_content_score_eve = 2131428641;
        public static final int item_live_content_team_logo = 2131428642;
        public static final int item_live_content_team_name = 2131428643;
        public static final int item_live_content_title = 2131428644;
        public static final int item_live_divider = 2131428645;
        public static final int item_live_img = 2131428646;
        public static final int item_live_img_layout = 2131428647;
        public static final int item_live_img_video_icon = 2131428648;
        public static final int item_live_img_video_icon_layout = 2131428649;
        public static final int item_live_kuaibao_exclusive = 2131428650;
        public static final int item_live_point = 2131428651;
        public static final int item_live_state_con = 2131428652;
        public static final int item_live_state_icon = 2131428653;
        public static final int item_live_state_icon_left = 2131428654;
        public static final int item_live_state_layout = 2131428655;
        public static final int item_live_state_txt = 2131428656;
        public static final int item_live_state_txt_left = 2131428657;
        public static final int item_live_type_layout = 2131428658;
        public static final int item_live_usercount_or_starttime = 2131428659;
        public static final int item_my_sub_topic_add_tv = 2131428660;
        public static final int item_text = 2131428661;
        public static final int item_touch_helper_previous_elevation = 2131428662;
        public static final int item_video_content_box = 2131428663;
        public static final int item_weibo_one_pic_layout = 2131428664;
        public static final int iv_arrow = 2131428665;
        public static final int iv_back_app_icon = 2131428666;
        public static final int iv_comment_share_icon = 2131428667;
        public static final int iv_declaim_close = 2131428669;
        public static final int iv_declaim_next = 2131428670;
        public static final int iv_declaim_play = 2131428671;
        public static final int iv_divider = 2131428672;
        public static final int iv_god_comment_share_icon = 2131428673;
        public static final int iv_heads_up_image = 2131428674;
        public static final int iv_heads_up_logo = 2131428675;
        public static final int iv_media_card_sub_btn = 2131428676;
        public static final int iv_report = 2131428677;
        public static final int iv_right_icon = 2131428678;
        public static final int iv_right_icon_inner = 2131428679;
        public static final int iv_rosecomment_up = 2131428680;
        public static final int iv_skin_preview_src = 2131428681;
        public static final int iv_skin_src = 2131428682;
        public static final int iv_skin_tips_src = 2131428683;
        public static final int iv_super_comment_icon = 2131428684;
        public static final int iv_topic_icon = 2131428685;
        public static final int iv_topic_right_icon = 2131428686;
        public static final int iv_topic_white_icon = 2131428687;
        public static final int iv_topic_white_right = 2131428688;
        public static final int iv_v_icon = 2131428689;
        public static final int iv_video_icon = 2131428690;
        public static final int iv_video_icon_inner = 2131428691;
        public static final int jiantou = 2131428692;
        public static final int jump_button = 2131428693;
        public static final int jump_desc = 2131428694;
        public static final int just_watch_from_clipboard = 2131428696;
        public static final int just_watch_from_clipboard_icon = 2131428697;
        public static final int just_watch_from_clipboard_line_left = 2131428698;
        public static final int just_watch_from_clipboard_line_right = 2131428699;
        public static final int just_watch_from_clipboard_text = 2131428700;
        public static final int kb_definition_list = 2131428701;
        public static final int kb_logo_view = 2131428702;
        /**
         * Here the step is 16: kb_logo_view = 2131428702 and this field = 2131428718. A new field
         * placed in such a gap must still keep a value no other field in the class uses.
         */
        public static final int kd_column_list_video_bar = 2131428718;
        public static final int kd_column_list_video_container = 2131428719;
        public static final int kd_column_list_video_cover = 2131428720;
        public static final int kd_column_list_video_play = 2131428721;
        public static final int kd_column_list_video_playcount = 2131428722;
        public static final int kd_column_list_video_title = 2131428723;
        public static final int kdsdk_eventlog_iv_first_indicator = 2131428731;
        public static final int kdsdk_eventlog_iv_more = 2131428732;
        public static final int kdsdk_eventlog_iv_second_indicator = 2131428733;
        public static final int kdsdk_eventlog_tv_first = 2131428734;
        public static final int kdsdk_eventlog_tv_second = 2131428735;
        public static final int kdsdk_eventlog_tv_third = 2131428736;
        public static final int kdsdk_eventlog_tv_title = 2131428737;
        public static final int kingcard_tips = 2131428738;
        public static final int kingcard_tips_big_video = 2131428739;
        public static final int kingcard_tips_detai_video = 2131428740;
        public static final int kingcard_tips_live_video = 2131428741;
        public static final int kk_detail_darkmode_view_titlebar = 2131428742;
        public static final int kk_detail_drakmode_view_parent = 2131428743;
        public static final int kk_full_screen_mask = 2131428744;
        public static final int kk_video_controller = 2131428745;
        public static final int kkvideo_root_view = 2131428747;
        public static final int kuaishou_style_1 = 2131428748;
        public static final int label = 2131428749;
        public static final int label_text = 2131428750;
        public static final int label_tv = 2131428751;
        public static final int lable_aiv = 2131428752;
        public static final int large_counting_down_view = 2131428753;
        public static final int last_image_tip = 2131428754;
        public static final int lay = 2131428755;
        public static final int layout = 2131428756;
        public static final int layout_detail_rumor_reference_holder = 2131428757;
        public static final int layout_icon = 2131428758;
        public static final int layout_left = 2131428759;
        /**
         * This is the largest value in the class, 2131428760. It is below Integer.MAX_VALUE
         * (2147483647) by 18054887, so every constant here is a positive int. Code that stores or
         * compares these ids as int will not see a sign change.
         */
        public static final int layout_right = 2131428760;
    }
}
