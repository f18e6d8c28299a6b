package com.tencent.reading.replugin;

/**
 * Holder for int constants only; nothing here runs any logic, so changes are limited to adding,
 * removing or renumbering fields.
 */
public final class ResourceIds {

    /**
     * The nested class name is lower-case and is used as written, so callers refer to the
     * constants as ResourceIds.id.<name>.
     */
    public static final class id {

        /**
         * Each initialized field is a compile-time constant. Java copies its value into every
         * class that reads it, so a changed number only takes effect in callers that are
         * recompiled along with this file. Because the fields are constants, they can also serve
         * as switch case labels.
         */
        public static final int mine_tab_better_second_bar_image_red_dot = 2131429125;

        public static final int mine_tab_better_second_bar_text_red_dot = 2131429126;

        public static final int mine_tab_better_title_bar = 2131429127;

        public static final int mine_tab_better_wtlogin = 2131429128;

        public static final int mine_tab_header_bar = 2131429129;

        public static final int mine_tab_header_bg = 2131429130;

        public static final int mine_tab_header_collect_if = 2131429131;

        public static final int mine_tab_header_collect_tv = 2131429132;

        public static final int mine_tab_header_comment_if = 2131429133;

        public static final int mine_tab_header_comment_tv = 2131429134;

        public static final int mine_tab_header_history_if = 2131429135;

        public static final int mine_tab_header_history_tv = 2131429136;

        public static final int mine_tab_header_login_iv = 2131429137;

        public static final int mine_tab_header_login_left_line = 2131429138;

        public static final int mine_tab_header_login_right_line = 2131429139;

        public static final int mine_tab_header_msg_if = 2131429140;

        public static final int mine_tab_header_msg_tv = 2131429141;

        public static final int mine_tab_header_oem_group = 2131429142;

        public static final int mine_tab_header_oem_if = 2131429143;

        public static final int mine_tab_header_oem_tv = 2131429144;

        public static final int mine_tab_header_phone_group = 2131429145;

        public static final int mine_tab_header_phone_if = 2131429146;

        public static final int mine_tab_header_phone_tv = 2131429147;

        public static final int mine_tab_header_qq_group = 2131429148;

        public static final int mine_tab_header_qq_if = 2131429149;

        public static final int mine_tab_header_qq_tv = 2131429150;

        public static final int mine_tab_header_redenvelope_checkin = 2131429151;

        public static final int mine_tab_header_unlogin_bg = 2131429152;

        public static final int mine_tab_header_unlogin_line = 2131429153;

        public static final int mine_tab_header_unlogin_text = 2131429154;

        public static final int mine_tab_header_wechat_group = 2131429155;

        public static final int mine_tab_header_wechat_if = 2131429156;

        public static final int mine_tab_header_wechat_tv = 2131429157;

        public static final int mine_tab_login_header = 2131429158;

        public static final int mine_tab_unlogin_header = 2131429159;

        public static final int mockImportFail = 2131429160;

        public static final int mockInitFail = 2131429161;

        public static final int money = 2131429162;

        public static final int month = 2131429163;

        public static final int more = 2131429164;

        public static final int more_btn_group = 2131429165;

        public static final int more_ex = 2131429166;

        public static final int more_gif_tips = 2131429167;

        public static final int more_gif_tips_wrapper = 2131429168;

        public static final int more_icon_iv = 2131429169;

        /**
         * The sequence is not contiguous: more_icon_iv is 2131429169 and this field is 2131429171,
         * so 2131429170 belongs to no field. Never compute a neighbouring constant by adding an
         * offset; always name the field.
         */
        public static final int more_tv = 2131429171;

        public static final int more_wording_tv = 2131429172;

        public static final int multi = 2131429173;

        public static final int multi_head_icon_arrow = 2131429174;

        public static final int multi_head_icon_group = 2131429175;

        public static final int multi_head_icon_text = 2131429176;

        public static final int multi_parent = 2131429177;

        public static final int multi_vote_cellview_layout = 2131429178;

        public static final int multi_vote_infos = 2131429179;

        public static final int multi_vote_title = 2131429180;

        public static final int multipleChoice = 2131429181;

        public static final int multipleChoiceModal = 2131429182;

        public static final int multiply = 2131429183;

        public static final int music_icon = 2131429184;

        public static final int music_progress = 2131429185;

        public static final int mute_btn = 2131429186;

        /**
         * Another jump, from mute_btn at 2131429186 to 2131429192. Counting fields between two
         * names therefore does not give the difference between their values.
         */
        public static final int my_frame_layout = 2131429192;

        public static final int my_location_layout = 2131429193;

        public static final int my_location_text = 2131429194;

        public static final int my_sub_activity_root = 2131429195;

        public static final int my_sub_count = 2131429196;

        public static final int my_sub_flow = 2131429197;

        public static final int my_sub_flow_wrapper = 2131429198;

        public static final int my_sub_media_intro_tv = 2131429199;

        public static final int my_sub_media_name_tv = 2131429200;

        public static final int my_sub_media_unsubscribe_iv = 2131429201;

        public static final int my_sub_media_user_icon_frame = 2131429202;

        public static final int my_sub_qa_ask_iv = 2131429203;

        public static final int my_sub_qa_item = 2131429204;

        public static final int my_sub_qa_name_tv = 2131429205;

        public static final int my_sub_qa_unsubscribe_iv = 2131429206;

        public static final int my_sub_questions_entry = 2131429207;

        public static final int my_sub_questions_entry_stub = 2131429208;

        public static final int my_sub_questions_list = 2131429209;

        public static final int my_sub_questions_text = 2131429210;

        /**
         * my_sub_questions_text is 2131429210 and this field is 2131429212. The skipped value is
         * one more reason not to derive one id from another by arithmetic.
         */
        public static final int my_sub_text = 2131429212;

        public static final int my_sub_topic_item = 2131429213;

        public static final int my_sub_topic_left_iv = 2131429214;

        public static final int my_sub_topic_name_tv = 2131429215;

        public static final int my_sub_topic_unsubscribe_iv = 2131429216;

        public static final int name = 2131429217;

        public static final int name_and_watch_num = 2131429218;

        public static final int name_focus_media_info_view_binder = 2131429219;

        public static final int name_layout = 2131429220;

        public static final int name_media_info_view_binder = 2131429221;

        public static final int name_textview = 2131429222;

        public static final int name_tv = 2131429223;

        public static final int nav_area = 2131429224;

        public static final int nav_btn = 2131429225;

        public static final int nav_btn_envelope_icon = 2131429226;

        public static final int nav_icon_layout = 2131429227;

        public static final int nav_layout = 2131429228;

        public static final int nav_tv = 2131429229;

        public static final int navigation_add_btn_placeholder = 2131429230;

        public static final int navigation_bar_bg = 2131429231;

        public static final int navigation_bar_skin_bg = 2131429232;

        public static final int navigation_bar_skin_tabs = 2131429233;

        public static final int navigation_bar_tabs = 2131429234;

        /**
         * negativeButton and negative_button differ only in naming style, yet they are separate
         * constants with different values (2131429235 and 2131429236). A lookup must use the exact
         * one that matches the element it targets; merging them would change which element is
         * found.
         */
        public static final int negativeButton = 2131429235;

        public static final int negative_button = 2131429236;

        public static final int net_tips_bar = 2131429237;

        public static final int net_tips_img_arrow = 2131429238;

        public static final int net_tips_img_close = 2131429239;

        public static final int net_tips_text = 2131429240;

        public static final int netspeed_monitor = 2131429241;

        /**
         * never is 2131429243, two above netspeed_monitor at 2131429241, following the same gapped
         * numbering as the rest of the class.
         */
        public static final int never = 2131429243;

        public static final int new_channel_imageview = 2131429244;

        public static final int new_flag = 2131429245;

        public static final int new_player_video_view = 2131429246;

        public static final int news_baike_footer_divider = 2131429247;

        public static final int news_baike_header_divider = 2131429248;

        public static final int news_baike_info = 2131429249;

        public static final int news_cover = 2131429250;

        public static final int news_detail_layout = 2131429251;

        public static final int news_detail_over_title_bar = 2131429252;

        public static final int news_detail_root_layout = 2131429253;

        public static final int news_detail_title_bar = 2131429254;

        public static final int news_nettips_bar = 2131429255;

        public static final int news_search_history_item_btn = 2131429256;

        public static final int news_search_history_item_no_subscribe_text = 2131429257;

        public static final int news_search_history_item_text = 2131429258;

        public static final int news_search_history_search = 2131429259;

        public static final int news_search_hot_topic = 2131429260;

        public static final int news_search_list_layout_result_view = 2131429261;

        public static final int news_search_list_layout_root = 2131429262;

        public static final int news_search_list_layout_search_box_for_home = 2131429263;

        public static final int news_search_net_tips_bar = 2131429264;

        public static final int news_search_result_hasmore_text = 2131429265;

        public static final int news_search_video_list_view = 2131429266;

        public static final int news_title = 2131429267;

        public static final int next = 2131429268;

        /**
         * nine_image is 2131429270, while next just above is 2131429268. Field order still matches
         * numeric order even where a value is skipped.
         */
        public static final int nine_image = 2131429270;

        public static final int no = 2131429271;

        public static final int noGetter = 2131429272;

        public static final int noItemTips = 2131429273;

        public static final int no_avatar_watch_num = 2131429274;

        public static final int no_content_view = 2131429275;

        /**
         * none, normal, off, on, open and similar short names are ordinary id constants like the
         * rest. Their int values carry no boolean or mode meaning, so do not compare them against
         * flags.
         */
        public static final int none = 2131429276;

        public static final int normal = 2131429277;

        public static final int normal_bottombar_bottom_bg = 2131429278;

        public static final int normal_bottombar_currenttime_tv = 2131429279;

        public static final int normal_bottombar_definition_lv = 2131429280;

        public static final int normal_bottombar_definition_tv = 2131429281;

        public static final int normal_bottombar_duration_tv = 2131429282;

        public static final int normal_bottombar_fullscreen_ib = 2131429283;

        public static final int normal_bottombar_left_line = 2131429284;

        public static final int normal_bottombar_progress = 2131429285;

        public static final int normal_bottombar_progress_sb = 2131429286;

        public static final int normal_bottombar_right_line = 2131429287;

        public static final int normal_bottombar_top_line = 2131429288;

        public static final int normal_bottombar_voice_lav = 2131429289;

        public static final int normal_cover_bg = 2131429290;

        public static final int normal_cover_play_lav = 2131429291;

        public static final int normal_loading_pb = 2131429292;

        public static final int normal_loading_speed_tv = 2131429293;

        public static final int normal_topbar_back_if = 2131429294;

        public static final int normal_topbar_head_iv = 2131429295;

        public static final int normal_topbar_share_ic = 2131429296;

        public static final int normal_topbar_title_portrait_tv = 2131429297;

        public static final int normal_topbar_title_tv = 2131429298;

        public static final int normal_video_center_vertical_line = 2131429299;

        public static final int normal_video_controller_bottom_bar = 2131429300;

        public static final int normal_video_controller_cover = 2131429301;

        public static final int normal_video_controller_loading_view = 2131429302;

        public static final int normal_video_controller_lock_if = 2131429303;

        public static final int normal_video_controller_progress_bar = 2131429304;

        public static final int normal_video_controller_scroll_seek_view = 2131429305;

        public static final int normal_video_controller_top_bar = 2131429306;

        public static final int normal_video_controller_top_portrait_inner_bar = 2131429307;

        public static final int normal_video_controller_vertical_scroll_view = 2131429308;

        public static final int normal_video_current_pos_tv = 2131429309;

        public static final int normal_video_duration_tv = 2131429310;

        public static final int normal_video_step_pb = 2131429311;

        public static final int normal_video_step_tv = 2131429312;

        public static final int normal_video_vertical_scroll_iv = 2131429313;

        public static final int normal_video_vertical_scroll_pb = 2131429314;

        public static final int note_tv = 2131429315;

        public static final int notification = 2131429316;

        public static final int notification_background = 2131429317;

        public static final int notification_main_column = 2131429318;

        public static final int notification_main_column_container = 2131429319;

        public static final int notify_button = 2131429320;

        public static final int notify_container = 2131429321;

        public static final int now_entry_aiv = 2131429322;

        public static final int num_lottie_view_with_num = 2131429323;

        public static final int numericText = 2131429324;

        public static final int observ_configchange = 2131429325;

        public static final int oem_dialog_message = 2131429326;

        public static final int oem_dialog_more = 2131429327;

        public static final int oem_dialog_negative = 2131429328;

        public static final int oem_dialog_positive = 2131429329;

        public static final int oem_dialog_privacy_ll = 2131429330;

        public static final int oem_dialog_tips = 2131429331;

        public static final int oem_dialog_title = 2131429332;

        public static final int oem_iconfont = 2131429333;

        public static final int oem_login = 2131429334;

        public static final int oem_text = 2131429335;

        public static final int off = 2131429336;

        public static final int offline_relate_news_view_click_load = 2131429337;

        public static final int on = 2131429338;

        public static final int open = 2131429339;

        public static final int open_desc = 2131429340;

        public static final int open_game_live_plugin;

        public static final int open_plugin_fragment;

        public static final int open_test_plugin;

        public static final int open_time = 2131429345;

        public static final int opt_wrapper = 2131429346;

        public static final int order_iv = 2131429347;

        public static final int order_tv = 2131429348;

        public static final int order_zone = 2131429349;

        public static final int original = 2131429350;

        public static final int originalNews = 2131429351;

        public static final int orign_comment_text = 2131429352;

        public static final int other_area = 2131429353;

        public static final int other_login_summary = 2131429354;

        public static final int outer_comment = 2131429355;

        public static final int outsideInset = 2131429356;

        public static final int outsideOverlay = 2131429357;

        public static final int overflow_titlebar = 2131429358;

        public static final int p1l2 = 2131429359;

        public static final int p1l3 = 2131429360;

        public static final int p2 = 2131429361;

        public static final int p3 = 2131429362;

        public static final int packed = 2131429363;

        public static final int padding_bottom_view = 2131429364;

        public static final int parent = 2131429365;

        public static final int parentLayout = 2131429366;

        public static final int parentPanel = 2131429367;

        public static final int part4 = 2131429369;

        public static final int part5 = 2131429370;

        public static final int partner_icon = 2131429371;

        public static final int partner_tag = 2131429372;

        public static final int partner_tag_view_stub = 2131429373;

        public static final int partner_text = 2131429374;

        public static final int pb = 2131429375;

        public static final int pb_loading_layout = 2131429376;

        public static final int pb_refresh = 2131429377;

        public static final int pen = 2131429378;

        public static final int percent = 2131429379;

        public static final int percentText = 2131429380;

        public static final int percent_sign;

        public static final int percentage;

        public static final int permission_guide_close = 2131429383;

        public static final int permission_guide_image = 2131429384;

        public static final int permission_guide_location_1 = 2131429385;

        public static final int permission_guide_location_2 = 2131429386;

        public static final int permission_guide_point = 2131429387;

        public static final int permission_guide_summary = 2131429388;

        public static final int permission_guide_title = 2131429389;

        public static final int permission_guide_view_pager = 2131429390;

        public static final int person_focus = 2131429391;

        public static final int person_focus_container = 2131429392;

        public static final int person_info_wrapper = 2131429393;

        public static final int person_intro_root = 2131429394;

        public static final int person_intro_wrapper = 2131429395;

        public static final int person_introduce = 2131429396;

        public static final int phone_iconfont = 2131429397;

        public static final int phone_number_et = 2131429398;

        public static final int phone_number_icon = 2131429399;

        public static final int phone_number_login = 2131429400;

        public static final int phone_text = 2131429401;

        public static final int photo_detail_title_layout = 2131429402;

        public static final int photo_group = 2131429403;

        public static final int pic = 2131429404;

        public static final int pic_secondary_layout = 2131429405;

        public static final int pictext_container = 2131429406;

        public static final int pk_count = 2131429407;

        public static final int pk_desc = 2131429408;

        public static final int pk_first_comment = 2131429409;

        public static final int pk_flag = 2131429410;

        public static final int pk_forward = 2131429411;

        public static final int pk_icon = 2131429412;

        public static final int pk_progress = 2131429413;

        public static final int pk_result = 2131429414;

        public static final int pk_second_comment = 2131429415;

        public static final int pk_state = 2131429416;

        public static final int pk_title = 2131429417;

        public static final int pk_view = 2131429418;

        public static final int place_holder = 2131429419;

        public static final int place_holder_view = 2131429420;

        public static final int play = 2131429421;

        public static final int play_bg = 2131429422;

        public static final int play_count = 2131429423;

        public static final int play_count_duration = 2131429424;

        public static final int play_count_icon = 2131429425;

        public static final int play_count_iv = 2131429426;

        public static final int play_count_unit = 2131429427;

        public static final int play_count_view = 2131429428;

        public static final int play_count_wrapper = 2131429429;

        public static final int play_fl = 2131429430;

        public static final int play_icon = 2131429431;

        public static final int play_icon_single_image_view_binder = 2131429432;

        public static final int play_if = 2131429433;

        public static final int play_img = 2131429434;

        public static final int play_lav = 2131429435;

        public static final int play_state_icon = 2131429437;

        public static final int play_tips = 2131429438;

        public static final int playcount_area = 2131429439;

        public static final int playcount_container = 2131429440;

        public static final int playcount_duration_divider = 2131429441;

        public static final int playcount_duration_layout = 2131429442;

        public static final int playcount_layout = 2131429443;

        public static final int player = 2131429444;

        public static final int playing_animation_view = 2131429445;

        public static final int plugin_finance_content_holder = 2131429446;

        public static final int plugin_finance_content_item_icon = 2131429447;

        public static final int plugin_finance_content_item_title = 2131429448;

        public static final int plugin_finance_content_item_value1 = 2131429449;

        public static final int plugin_finance_content_item_value2 = 2131429450;

        public static final int plugin_finance_content_item_value3 = 2131429451;

        public static final int plugin_finance_content_tip = 2131429452;

        /**
         * positiveButton jumps to 2131429461 from plugin_finance_content_tip at 2131429452, a gap
         * of nine. Like negativeButton, it is distinct from positive_button (2131429462) and must
         * not be treated as an alias.
         */
        public static final int positiveButton = 2131429461;

        public static final int positive_button = 2131429462;

        public static final int preload = 2131429463;

        public static final int preload_file_size = 2131429464;

        public static final int preload_time = 2131429465;

        public static final int preview_bottom_bar = 2131429466;

        public static final int preview_confirm = 2131429467;

        public static final int preview_delete = 2131429468;

        public static final int preview_layout = 2131429470;

        public static final int preview_position = 2131429471;

        public static final int preview_select = 2131429472;

        public static final int preview_select_num = 2131429473;

        public static final int preview_viewpager = 2131429474;

        public static final int price = 2131429475;

        public static final int privacy_agreement_stub = 2131429476;

        public static final int privacy_license_layout = 2131429477;

        /**
         * privacy_setting_camera starts at 2131429484, seven above privacy_license_layout at
         * 2131429477. The privacy_setting_* group that follows runs contiguously up to
         * privacy_setting_title at 2131429497.
         */
        public static final int privacy_setting_camera = 2131429484;

        public static final int privacy_setting_camera_desc = 2131429485;

        public static final int privacy_setting_location = 2131429486;

        public static final int privacy_setting_location_desc = 2131429487;

        public static final int privacy_setting_logout = 2131429488;

        public static final int privacy_setting_phone = 2131429489;

        public static final int privacy_setting_phone_desc = 2131429490;

        public static final int privacy_setting_recommend = 2131429491;

        public static final int privacy_setting_recommend_desc = 2131429492;

        public static final int privacy_setting_speaker = 2131429493;

        public static final int privacy_setting_speaker_desc = 2131429494;

        public static final int privacy_setting_storage = 2131429495;

        public static final int privacy_setting_storage_desc = 2131429496;

        public static final int privacy_setting_title = 2131429497;

        public static final int privacy_text = 2131429498;

        /**
         * Java names are case-sensitive, so progressBar (2131429500) and progressbar (2131429513)
         * are unrelated constants with different values. Renaming either one to match the other's
         * case would collide at compile time.
         */
        public static final int progressBar = 2131429500;

        public static final int progressPercent = 2131429501;

        public static final int progress_bar;

        public static final int progress_circular = 2131429503;

        public static final int progress_container = 2131429504;

        public static final int progress_horizontal = 2131429507;

        public static final int progress_mini = 2131429508;

        public static final int progress_normal = 2131429509;

        public static final int progress_time_tv = 2131429511;

        public static final int progress_view;

        public static final int progressbar = 2131429513;

        public static final int province_name = 2131429514;

        public static final int province_name_icon = 2131429515;

        public static final int pub_time = 2131429517;

        public static final int publisher_avatar = 2131429518;

        public static final int publisher_info = 2131429520;

        public static final int pull = 2131429522;

        public static final int pull_head_view = 2131429523;

        public static final int pull_refresh_list_view_blank_header = 2131429524;

        public static final int pull_to_refresh_layout = 2131429525;

        public static final int push_article_setting = 2131429526;

        public static final int push_associated_startup = 2131429527;

        public static final int push_big_bigtext_defaultView = 2131429528;

        public static final int push_big_bigview_defaultView = 2131429529;

        public static final int push_big_defaultView = 2131429530;

        public static final int push_big_notification = 2131429531;

        public static final int push_big_notification_content = 2131429532;

        public static final int push_big_notification_date = 2131429533;

        public static final int push_big_notification_icon = 2131429534;

        public static final int push_big_notification_icon2 = 2131429535;

        public static final int push_big_notification_title = 2131429536;

        public static final int push_big_pic_default_Content = 2131429537;

        public static final int push_big_text_notification_area = 2131429538;

        public static final int push_feedback_desc = 2131429539;

        public static final int push_feedback_icon = 2131429540;

        public static final int push_feedback_list = 2131429541;

        public static final int push_feedback_right = 2131429542;

        public static final int push_feedback_vertical_cusp_layout = 2131429543;

        public static final int push_history_divided_line = 2131429544;

        public static final int push_history_enable_push_layout = 2131429545;

        public static final int push_history_enable_setting = 2131429546;

        public static final int push_history_sticky_list = 2131429547;

        public static final int push_message_setting = 2131429548;

        public static final int push_pure_bigview_banner = 2131429549;

        public static final int push_pure_bigview_expanded = 2131429550;

        public static final int pv_icon = 2131429551;

        public static final int pv_layout = 2131429552;

        public static final int pv_nums = 2131429553;

        public static final int qa_search_list_view = 2131429554;

        public static final int qishu = 2131429555;

        public static final int qq_friend_share = 2131429556;

        public static final int qq_iconfont = 2131429557;

        public static final int qq_lastlogin = 2131429558;

        public static final int qq_music_icon = 2131429559;

        public static final int qq_sso = 2131429560;

        public static final int qq_text = 2131429561;

        public static final int qqmusic_logo = 2131429562;

        public static final int qr_code = 2131429563;

        public static final int qr_code_view = 2131429564;

        public static final int qr_text = 2131429565;

        /**
         * quit_icon is 2131429569, four above qr_text at 2131429565. Numbering resumes normally
         * right after it with qzone_share at 2131429570.
         */
        public static final int quit_icon = 2131429569;

        public static final int qzone_share = 2131429570;

        public static final int rad_Item = 2131429571;

        public static final int rad_cover_detail = 2131429572;

        public static final int rad_detail_scroll_view = 2131429573;

        public static final int rad_detail_view = 2131429574;

        public static final int rad_detail_webview = 2131429575;

        public static final int rad_position = 2131429576;

        public static final int radio = 2131429577;

        public static final int radio_play_layout = 2131429578;

        public static final int ranking_reason_tv = 2131429579;

        public static final int ranklist_media_head_view = 2131429580;

        /**
         * reLayout and readTestPerson use camelCase among mostly snake_case neighbours. The names
         * stand as written, and only the spelling links a constant to its use.
         */
        public static final int reLayout = 2131429581;

        public static final int readTestPerson = 2131429582;

        public static final int read_history_root_layout = 2131429583;

        public static final int read_history_sticky_list = 2131429584;

        public static final int readconfig = 2131429585;

        public static final int readinjoy_bottomcard_ad_detail = 2131429586;

        public static final int readinjoy_bottomcard_ad_progress = 2131429587;

        public static final int readinjoy_bottomcard_bottom_line = 2131429588;

        public static final int readinjoy_bottomcard_comment_if = 2131429589;

        public static final int readinjoy_bottomcard_comment_space = 2131429590;

        public static final int readinjoy_bottomcard_comment_tv = 2131429591;

        public static final int readinjoy_bottomcard_detail_tv = 2131429592;

        public static final int readinjoy_bottomcard_funtionbar = 2131429593;

        /**
         * This is the highest value in the class. A field added after it must use a larger, unused
         * value to keep the ascending, duplicate-free order described at the top.
         */
        public static final int readinjoy_bottomcard_head_name_icon_view = 2131429594;
    }
}
