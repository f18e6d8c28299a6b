package com.tencent.reading.replugin;

/**
 * 插件资源 ID 定义
 */
public final class ResourceIds {
    /**
     * 这是资源id的定义
     */
    public static final class ViewIds {

        /**
         * Every field here is a static final int set from a literal, so it is a compile-time
         * constant. javac copies the number into each class that reads it. A changed value here
         * reaches such a class only when that class is compiled again against this file.
         */
        public static final int share_icon = 2131430053;

        public static final int share_icon_container = 2131430054;

        public static final int share_layout = 2131430055;

        public static final int share_mask = 2131430056;

        public static final int share_media_icon = 2131430057;

        public static final int share_progress = 2131430058;

        /**
         * The numbers are not contiguous. share_progress is 2131430058 and this field is
         * 2131430063, a step of 5. An id cannot be reached from its neighbour by adding a fixed
         * offset.
         */
        public static final int share_text = 2131430063;

        public static final int share_tv = 2131430065;

        public static final int share_txt = 2131430066;

        public static final int short_text = 2131430072;

        public static final int short_text_icon = 2131430073;

        public static final int shortcut = 2131430075;

        /**
         * showCustom comes before show_cover because 'C' is below '_' in ASCII. The values keep
         * the same order, 2131430076 before 2131430079.
         */
        public static final int showCustom = 2131430076;

        public static final int showHome = 2131430077;

        public static final int showTitle = 2131430078;

        public static final int show_cover = 2131430079;

        public static final int show_film_tv_btn = 2131430080;

        public static final int show_full_content = 2131430081;

        public static final int show_pic_icon_layout = 2131430082;

        public static final int show_video_icon_layout = 2131430084;

        public static final int shrink = 2131430085;

        public static final int singleChoice = 2131430086;

        public static final int single_image = 2131430087;

        public static final int single_mark = 2131430088;

        public static final int size_layout = 2131430090;

        public static final int skin_desc = 2131430091;

        public static final int skin_list = 2131430092;

        public static final int skin_preview_close = 2131430093;

        public static final int skin_tips_close = 2131430094;

        public static final int skin_view_tag_attr_id = 2131430095;

        public static final int slash_divider = 2131430096;

        public static final int slideshow_choose = 2131430097;

        public static final int slideshow_choose_camera = 2131430098;

        public static final int slideshow_choose_camera_tv = 2131430099;

        public static final int slideshow_choose_cancel = 2131430100;

        public static final int slideshow_choose_divider = 2131430101;

        public static final int slideshow_choose_pic = 2131430102;

        public static final int slideshow_choose_pic_tv = 2131430103;

        public static final int slideshow_comment = 2131430104;

        public static final int slideshow_image = 2131430105;

        public static final int slideshow_mask = 2131430106;

        public static final int sliding_pane = 2131430107;

        public static final int small_btn = 2131430109;

        public static final int small_image = 2131430110;

        public static final int small_single_image_left_tips = 2131430111;

        public static final int small_single_image_wide_gradient_tips = 2131430112;

        public static final int small_tips = 2131430113;

        public static final int small_topbar_back_if = 2131430114;

        /**
         * This is the widest step in the list. small_topbar_back_if is 2131430114 and this field
         * is 2131430144, a difference of 30.
         */
        public static final int small_video_container = 2131430144;

        public static final int small_video_controller_bottom_bar = 2131430145;

        public static final int small_video_controller_cover = 2131430146;

        public static final int small_video_controller_loading_view = 2131430147;

        public static final int small_video_controller_top_bar = 2131430148;

        public static final int small_video_horizontal_item_dislike_b = 2131430149;

        public static final int small_video_icon = 2131430150;

        public static final int small_video_play_next_tv = 2131430151;

        public static final int small_video_title = 2131430152;

        public static final int smallicon = 2131430153;

        public static final int sofa = 2131430154;

        public static final int sofa_text = 2131430155;

        public static final int software = 2131430156;

        public static final int source_icon = 2131430157;

        public static final int space = 2131430158;

        public static final int space_area = 2131430162;

        public static final int space_area1 = 2131430163;

        public static final int space_lottie_view_with_num = 2131430164;

        public static final int spacer = 2131430165;

        public static final int special_content = 2131430166;

        public static final int special_list_view_mask = 2131430167;

        public static final int special_list_view_wrapper = 2131430168;

        public static final int special_play_audio = 2131430169;

        public static final int special_report_listview = 2131430170;

        public static final int special_report_title_bar = 2131430171;

        public static final int special_root = 2131430172;

        public static final int special_share_card_root = 2131430173;

        public static final int special_show_pic = 2131430174;

        public static final int special_show_video = 2131430175;

        public static final int splash_container = 2131430176;

        public static final int splash_root_view = 2131430177;

        public static final int split_action_bar = 2131430178;

        public static final int sport_score_score = 2131430179;

        public static final int sport_score_step = 2131430180;

        public static final int sport_score_team_icon = 2131430181;

        public static final int sport_view_stub = 2131430182;

        public static final int spread = 2131430183;

        public static final int spread_inside = 2131430184;

        public static final int src_atop = 2131430185;

        public static final int src_image = 2131430186;

        public static final int src_in = 2131430187;

        public static final int src_over = 2131430188;

        public static final int sso_barrier = 2131430189;

        public static final int sso_login_wrapper = 2131430190;

        public static final int start = 2131430192;

        public static final int startHandle = 2131430193;

        public static final int startInner = 2131430194;

        public static final int startLayout = 2131430195;

        public static final int startOuter = 2131430196;

        public static final int startup_allow = 2131430197;

        public static final int startup_close = 2131430198;

        public static final int startup_deny = 2131430199;

        public static final int startup_summary = 2131430200;

        public static final int state_btn = 2131430201;

        /**
         * statefulLoadingView (2131430202) and stateful_loading_view (2131430203) are two separate
         * ids, not aliases. Code that looks up one of them does not match a view carrying the
         * other.
         */
        public static final int statefulLoadingView = 2131430202;

        public static final int stateful_loading_view = 2131430203;

        public static final int status_bar_latest_event_content = 2131430204;

        public static final int status_layout = 2131430205;

        public static final int stick_arrow = 2131430206;

        public static final int stick_btn = 2131430207;

        public static final int stick_count = 2131430208;

        public static final int stick_count_wrapper = 2131430209;

        public static final int stick_head_icon = 2131430210;

        public static final int stick_list_content = 2131430211;

        public static final int stick_rank = 2131430212;

        public static final int stick_username = 2131430213;

        public static final int stick_value = 2131430214;

        public static final int stop_time = 2131430215;

        public static final int stop_view = 2131430216;

        public static final int sub_class_name = 2131430217;

        public static final int sub_name = 2131430218;

        public static final int sub_title = 2131430219;

        public static final int submenuarrow = 2131430223;

        public static final int submit = 2131430224;

        public static final int submit_area = 2131430225;

        public static final int subscribe_btn = 2131430226;

        public static final int subscribe_btn_img = 2131430227;

        public static final int subscribe_container_fl = 2131430228;

        public static final int subscribe_img = 2131430229;

        public static final int subscribe_sv = 2131430230;

        public static final int subscribe_text = 2131430231;

        public static final int subtext = 2131430232;

        public static final int subtitle = 2131430233;

        public static final int subtitle_stub = 2131430234;

        public static final int subview_container = 2131430235;

        public static final int subview_rss_cat_listitem = 2131430236;

        public static final int suggest_title_bar = 2131430237;

        public static final int summary = 2131430238;

        public static final int super_comment_content = 2131430239;

        public static final int super_comment_icon = 2131430240;

        public static final int super_comment_text = 2131430241;

        public static final int super_comment_thumbup = 2131430242;

        public static final int super_comment_thumbup_count = 2131430243;

        public static final int supportLayoutRoot = 2131430244;

        public static final int switch_city_channel_img = 2131430246;

        public static final int tabMode = 2131430248;

        public static final int tablayout = 2131430249;

        public static final int tag = 2131430250;

        public static final int tag1_icon = 2131430251;

        public static final int tag1_text = 2131430252;

        public static final int tag2_icon = 2131430253;

        public static final int tag2_text = 2131430254;

        public static final int tag3_text = 2131430255;

        public static final int tag4_text = 2131430256;

        public static final int tag_accessibility_actions = 2131430257;

        public static final int tag_accessibility_clickable_spans = 2131430258;

        public static final int tag_accessibility_heading = 2131430259;

        public static final int tag_accessibility_pane_title = 2131430260;

        public static final int tag_aibv = 2131430261;

        public static final int tag_cat_list_view = 2131430262;

        public static final int tag_comment_position = 2131430263;

        public static final int tag_container = 2131430264;

        public static final int tag_count = 2131430265;

        public static final int tag_icon = 2131430266;

        public static final int tag_imageview = 2131430267;

        public static final int tag_list = 2131430268;

        public static final int tag_list_view = 2131430269;

        public static final int tag_ll = 2131430270;

        public static final int tag_name = 2131430271;

        public static final int tag_rose_child_layout = 2131430272;

        public static final int tag_rose_image_url = 2131430273;

        public static final int tag_rose_recycle = 2131430274;

        public static final int tag_screen_reader_focusable = 2131430275;

        public static final int tag_textview = 2131430276;

        public static final int tag_transition_group = 2131430277;

        public static final int tag_tv = 2131430278;

        public static final int tag_unhandled_key_event_manager = 2131430279;

        public static final int tag_unhandled_key_listeners = 2131430280;

        public static final int tagname_tv = 2131430281;

        public static final int tags_info = 2131430282;

        public static final int tags_info_icon = 2131430283;

        public static final int tags_info_layout = 2131430284;

        public static final int tags_info_text = 2131430285;

        public static final int team_goal_vs = 2131430289;

        public static final int team_name_layout = 2131430290;

        public static final int testChangeRssCatListItem = 2131430291;

        public static final int testClear = 2131430292;

        public static final int testCommonRemoteConfig = 2131430293;

        public static final int testDuplicateAdd = 2131430294;

        public static final int testForceUpdate = 2131430295;

        public static final int testMineRemoteConfig = 2131430296;

        public static final int testSwitch2Sp = 2131430297;

        public static final int testSwitch2mmkv = 2131430298;

        public static final int testSyncSwitch2Sp = 2131430299;

        public static final int testWriteConfig = 2131430300;

        public static final int testuploadlog = 2131430301;

        /**
         * text, text2 and text_1 are three distinct values: 2131430302, 2131430303 and 2131430312.
         */
        public static final int text = 2131430302;

        /**
         * text2 sorts before textEnd because '2' is below 'E'. It sorts before text_1 because '2'
         * is below '_'.
         */
        public static final int text2 = 2131430303;

        public static final int textEnd = 2131430304;

        public static final int textSize1 = 2131430305;

        public static final int textSize2 = 2131430306;

        public static final int textSize3 = 2131430307;

        public static final int textSize4 = 2131430308;

        public static final int textSpacerNoButtons = 2131430309;

        public static final int textSpacerNoTitle = 2131430310;

        /**
         * textStart follows textSpacerNoTitle and textSize4 because 'St' sorts above 'Si' and
         * 'Sp'. Its value 2131430311 still rises over 2131430310.
         */
        public static final int textStart = 2131430311;

        public static final int text_1 = 2131430312;

        public static final int text_2 = 2131430313;

        public static final int text_ad = 2131430314;

        public static final int text_btn = 2131430315;

        public static final int text_change_bar = 2131430316;

        public static final int text_change_content = 2131430317;

        public static final int text_change_content_first = 2131430318;

        public static final int text_change_content_second = 2131430319;

        public static final int text_change_content_third = 2131430320;

        public static final int text_change_divider = 2131430321;

        public static final int text_comment = 2131430322;

        public static final int text_comment_count = 2131430323;

        public static final int text_content = 2131430324;

        public static final int text_copyright = 2131430325;

        public static final int text_debug_info_amuse_item_function_bar = 2131430326;

        public static final int text_desc = 2131430327;

        public static final int text_download = 2131430328;

        public static final int text_download_cover = 2131430329;

        public static final int text_feeds_normal = 2131430330;

        public static final int text_game_name = 2131430331;

        public static final int text_info_cover = 2131430334;

        public static final int text_left = 2131430335;

        public static final int text_left_time = 2131430336;

        public static final int text_line = 2131430337;

        public static final int text_locate_const = 2131430338;

        public static final int text_locate_end_text = 2131430339;

        public static final int text_locate_setting_tip = 2131430340;

        public static final int text_locatecityname = 2131430341;

        public static final int text_name = 2131430342;

        public static final int text_play_count = 2131430343;

        public static final int text_read_history_header = 2131430344;

        public static final int text_right = 2131430345;

        public static final int text_section = 2131430346;

        public static final int text_serial = 2131430347;

        public static final int text_size_seekbar = 2131430349;

        public static final int text_tip_wrapper = 2131430351;

        public static final int text_title = 2131430352;

        public static final int text_tv = 2131430353;

        public static final int textview_short_rss_sub = 2131430354;

        public static final int third_app_dl_progress_text = 2131430355;

        public static final int third_app_dl_progressbar = 2131430356;

        public static final int third_app_warn_text = 2131430357;

        public static final int third_image = 2131430358;

        public static final int three_photo_item_images = 2131430360;

        public static final int time = 2131430361;

        public static final int time_left_tip_text = 2131430362;

        public static final int time_text_view = 2131430364;

        public static final int timeline_list = 2131430365;

        public static final int timeline_rv = 2131430366;

        public static final int timeline_single_root = 2131430367;

        public static final int tip_anim = 2131430368;

        public static final int tip_close = 2131430369;

        public static final int tip_img_view = 2131430370;

        public static final int tip_text = 2131430371;

        public static final int tips = 2131430372;

        public static final int tips_decoration = 2131430374;

        public static final int tips_hint = 2131430375;

        public static final int tips_icon = 2131430376;

        public static final int tips_ifv = 2131430377;

        public static final int tips_img = 2131430378;

        public static final int tips_layout = 2131430380;

        public static final int tips_msg = 2131430381;

        public static final int tips_msg_extra = 2131430382;

        public static final int tips_msg_fist_line = 2131430383;

        public static final int tips_msg_second_line = 2131430384;

        public static final int tips_sub_hint = 2131430385;

        public static final int tips_text = 2131430386;

        public static final int tips_tv = 2131430388;

        public static final int tips_txt = 2131430389;

        public static final int tips_view = 2131430390;

        /**
         * title, titleBar, titleBarRoot, title_bar and titlebar differ only in spelling. Each one
         * carries its own number, so mixing them up picks a different id rather than failing to
         * compile.
         */
        public static final int title = 2131430392;

        /**
         * titleBar is 2131430393, title_bar is 2131430400 and titlebar is 2131430431. These are
         * three unrelated ids.
         */
        public static final int titleBar = 2131430393;

        public static final int titleBarRoot = 2131430394;

        public static final int titleDividerNoCustom = 2131430395;

        public static final int titleText = 2131430396;

        public static final int title_and_recycler_view = 2131430397;

        public static final int title_area = 2131430398;

        public static final int title_background = 2131430399;

        public static final int title_bar = 2131430400;

        public static final int title_bar_icon_view = 2131430401;

        public static final int title_bar_layout = 2131430402;

        public static final int title_bar_logo_view = 2131430403;

        public static final int title_bar_outside = 2131430404;

        public static final int title_bar_tb = 2131430405;

        public static final int title_barrier = 2131430406;

        public static final int title_bottom_barrier = 2131430407;

        public static final int title_card_view = 2131430408;

        public static final int title_click_back_btn = 2131430409;

        public static final int title_click_referer = 2131430410;

        public static final int title_common_left_title_right_image_view_binder = 2131430411;

        public static final int title_container = 2131430412;

        public static final int title_content = 2131430413;

        public static final int title_desc = 2131430414;

        public static final int title_header_divider_line = 2131430415;

        public static final int title_large = 2131430416;

        public static final int title_layout = 2131430417;

        public static final int title_left_icon = 2131430418;

        public static final int title_pre = 2131430420;

        public static final int title_right = 2131430421;

        public static final int title_right_barrier = 2131430422;

        public static final int title_small = 2131430423;

        public static final int title_template = 2131430424;

        public static final int title_text_layout_view_binder = 2131430426;

        public static final int title_tv = 2131430427;

        public static final int title_view = 2131430428;

        public static final int title_view_bottom_guideline = 2131430429;

        public static final int title_zone = 2131430430;

        /**
         * titlebar sorts after every title_ entry because '_' (95) is below 'b' (98). Its value
         * therefore comes after title_zone (2131430430).
         */
        public static final int titlebar = 2131430431;

        public static final int titlebar_placeholder = 2131430432;

        public static final int titlebar_rl = 2131430433;

        public static final int titleview_style_1 = 2131430434;

        public static final int titleview_style_2 = 2131430435;

        /**
         * tkdsdk_search_hippy_home_view follows titleview_style_2 because 'k' is above 'i'. It
         * precedes tl_media_recommend_card_data because 'k' is below 'l'.
         */
        public static final int tkdsdk_search_hippy_home_view = 2131430436;

        public static final int tl_media_recommend_card_data = 2131430437;

        public static final int to_video_album_detail = 2131430439;

        public static final int toggle_btn = 2131430440;

        public static final int top = 2131430441;

        public static final int topPanel = 2131430442;

        public static final int top_bg = 2131430444;

        public static final int top_black_space = 2131430445;

        public static final int top_block = 2131430446;

        public static final int top_block_divider = 2131430447;

        public static final int top_clickable = 2131430448;

        public static final int top_container = 2131430449;

        public static final int top_divider = 2131430451;

        public static final int top_group_ll = 2131430452;

        public static final int top_guideline = 2131430453;

        public static final int top_header = 2131430454;

        public static final int top_header_rl = 2131430455;

        public static final int top_hint = 2131430456;

        public static final int top_icon = 2131430457;

        public static final int top_image = 2131430458;

        public static final int top_index_img = 2131430459;

        public static final int top_index_view = 2131430461;

        public static final int top_layer_fl = 2131430462;

        public static final int top_layout = 2131430463;

        public static final int top_line = 2131430464;

        public static final int top_ll = 2131430465;

        public static final int top_mask_view = 2131430466;

        public static final int top_mask_view_bottom_guideline = 2131430467;

        public static final int top_placeholder = 2131430468;

        public static final int top_subscribe = 2131430469;

        public static final int top_tips = 2131430471;

        public static final int top_tips_ll = 2131430472;

        public static final int top_video_wrapper = 2131430473;

        public static final int top_view = 2131430474;

        public static final int topic_item_qishu = 2131430476;

        public static final int topx_label = 2131430478;

        public static final int totalText = 2131430479;

        public static final int total_num = 2131430480;

        public static final int total_time_tv = 2131430481;

        public static final int touchImageView = 2131430482;

        public static final int touch_event = 2131430483;

        public static final int track_hot = 2131430484;

        public static final int track_hot_container_fl = 2131430485;

        public static final int transparent_layer = 2131430491;

        public static final int trend_img = 2131430492;

        public static final int tuiguang = 2131430493;

        public static final int tvLoadError = 2131430494;

        public static final int tv_action = 2131430495;

        public static final int tv_cancel = 2131430498;

        public static final int tv_compiation = 2131430500;

        public static final int tv_compiation_choose_inner = 2131430501;

        public static final int tv_compiation_inner = 2131430502;

        public static final int tv_content = 2131430503;

        public static final int tv_content_inner = 2131430504;

        public static final int tv_daoliu_view = 2131430505;

        public static final int tv_desc = 2131430506;

        public static final int tv_heads_up_comment = 2131430508;

        public static final int tv_heads_up_content = 2131430509;

        public static final int tv_heads_up_praise = 2131430510;

        public static final int tv_heads_up_title = 2131430511;

        public static final int tv_live_count = 2131430512;

        public static final int tv_live_state = 2131430513;

        public static final int tv_live_state_icon = 2131430514;

        public static final int tv_more = 2131430515;

        public static final int tv_pull_to_refresh_text = 2131430516;

        public static final int tv_rosecomment_up = 2131430517;

        public static final int tv_save = 2131430521;

        public static final int tv_skin_change_btn = 2131430522;

        public static final int tv_skin_desc = 2131430523;

        public static final int tv_skin_name = 2131430524;

        public static final int tv_skip = 2131430525;

        public static final int tv_subscribe = 2131430526;

        public static final int tv_tip = 2131430527;

        public static final int tv_title = 2131430528;

        public static final int tv_topic_content = 2131430529;

        public static final int tv_topic_num = 2131430530;

        public static final int tv_topic_state = 2131430531;

        public static final int tv_topic_subscribe = 2131430532;

        public static final int tv_topic_text = 2131430533;

        /**
         * two_photo_item_images comes after the whole tv_ block because 'w' is above 'v'. Its
         * value 2131430534 is one above tv_topic_text (2131430533).
         */
        public static final int two_photo_item_images = 2131430534;

        public static final int twsdk_eventlog_change_address_bar = 2131430535;

        public static final int twsdk_eventlog_clear_big_bubble = 2131430536;

        public static final int twsdk_eventlog_clear_head_piv = 2131430537;

        public static final int twsdk_eventlog_clear_single_business = 2131430538;

        public static final int twsdk_eventlog_clear_splash = 2131430539;

        public static final int twsdk_eventlog_clear_ya_screen = 2131430540;

        public static final int twsdk_eventlog_close_multi_pck = 2131430541;

        public static final int twsdk_eventlog_elv_content = 2131430542;

        public static final int twsdk_eventlog_iv_status = 2131430543;

        public static final int twsdk_eventlog_lv_title = 2131430544;

        public static final int twsdk_eventlog_refresh = 2131430545;

        public static final int twsdk_eventlog_share = 2131430546;

        public static final int twsdk_eventlog_show_all_business = 2131430547;

        public static final int twsdk_eventlog_show_single_business = 2131430548;

        public static final int twsdk_eventlog_switch_log = 2131430549;

        public static final int twsdk_eventlog_token_interval = 2131430550;

        public static final int twsdk_eventlog_tv_guid = 2131430551;

        public static final int twsdk_eventlog_tv_net_type = 2131430552;

        public static final int twsdk_eventlog_tv_qua2 = 2131430553;

        /**
         * txtView_update sorts before txt_ad_btn because 'V' is below '_'. The value order agrees:
         * 2131430554 before 2131430555.
         */
        public static final int txtView_update = 2131430554;

        public static final int txt_ad_btn = 2131430555;

        public static final int txt_ad_icon = 2131430556;

        public static final int txt_list_click_p2 = 2131430557;

        public static final int txt_pic_comment_dota = 2131430558;

        public static final int txt_pic_comment_icon = 2131430559;

        public static final int txt_title = 2131430560;

        public static final int unchecked = 2131430561;

        public static final int uniform = 2131430562;

        public static final int uninterest_img = 2131430563;

        public static final int unlike_reason_btn = 2131430564;

        public static final int unselect_btn = 2131430565;

        public static final int unsubscribe_btn = 2131430566;

        public static final int up = 2131430567;

        public static final int up_area_layout = 2131430568;

        public static final int up_arrow = 2131430569;

        public static final int up_count = 2131430570;

        public static final int up_icon = 2131430571;

        public static final int up_icon_layout = 2131430572;

        public static final int up_layout = 2131430573;

        public static final int up_list_item_head_icon = 2131430574;

        public static final int up_list_item_user_desc = 2131430575;

        public static final int up_list_item_user_name = 2131430576;

        public static final int up_list_root = 2131430577;

        public static final int up_name_desc_container = 2131430578;

        public static final int up_text = 2131430579;

        public static final int up_user1 = 2131430580;

        public static final int up_user2 = 2131430581;

        public static final int up_user3 = 2131430582;

        public static final int updateBtn = 2131430583;

        public static final int upgrade_button = 2131430584;

        public static final int upgrade_close = 2131430585;

        public static final int upgrade_desc = 2131430586;

        public static final int upgrade_force_title = 2131430587;

        public static final int upgrade_info = 2131430588;

        public static final int upgrade_logo = 2131430589;

        public static final int upgrade_oem_title = 2131430590;

        public static final int upgrade_sub_title = 2131430591;

        public static final int upgrade_title = 2131430592;

        /**
         * useLogo sorts before user_detail_follow_wording because 'L' is below 'r'. Its value
         * 2131430593 sits below 2131430596.
         */
        public static final int useLogo = 2131430593;

        public static final int user_detail_follow_wording = 2131430596;

        public static final int user_detail_nick = 2131430597;

        public static final int user_flex_icon = 2131430598;

        public static final int user_head_icon = 2131430599;

        public static final int user_head_view = 2131430600;

        public static final int user_icon = 2131430601;

        public static final int user_icon_aibv = 2131430602;

        public static final int user_icon_layout = 2131430603;

        public static final int user_icon_view = 2131430605;

        /**
         * This is the last field and carries the highest value, 2131430606. A field whose name
         * sorts after it keeps the rising order only with a larger number.
         */
        public static final int user_info_icon = 2131430606;

    }

}
