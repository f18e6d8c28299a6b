package com.tencent.reading.cards;

/**
 * Holds only nested constant tables. Nothing here is computed at run time, so every value below is
 * fixed when this file is compiled.
 */
public final class CardResources {

    /** View identifiers. */
    public static final class Id2 {
        /**
         * Every field in this class is a static final int set from a literal, which makes it a
         * compile-time constant. The compiler copies the number into each class that reads it, so
         * a changed value only reaches callers that are recompiled as well.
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
         * The value one above next is skipped, going from 2131429268 to 2131429270. Values ascend
         * but are not contiguous, so an id can never be worked out by adding an offset to a
         * neighbouring field.
         */
        public static final int nine_image = 2131429270;
        public static final int no = 2131429271;
        /**
         * Upper-case letters sort before the underscore in ASCII. That is why noGetter and
         * noItemTips come ahead of no_avatar_watch_num.
         */
        public static final int noGetter = 2131429272;
        public static final int noItemTips = 2131429273;
        public static final int no_avatar_watch_num = 2131429274;
        public static final int no_content_view = 2131429275;
        /**
         * none, like never, no, normal and parent, is an id like every other field here, not a
         * mode or flag. Comparing it with a state value would only match by coincidence.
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
        /**
         * off and on are likewise plain ids with unrelated values, 2131429336 and 2131429338.
         * Neither is a boolean or the inverse of the other.
         */
        public static final int off = 2131429336;
        public static final int offline_relate_news_view_click_load = 2131429337;
        public static final int on = 2131429338;
        public static final int open = 2131429339;
        public static final int open_desc = 2131429340;
        public static final int open_game_live_plugin = 2131429341;
        public static final int open_plugin_fragment = 2131429342;
        /**
         * Another skip: no field holds 2131429343. open_plugin_fragment is 2131429342 and
         * open_test_plugin is 2131429344.
         */
        public static final int open_test_plugin = 2131429344;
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
        /**
         * part4 follows parentPanel with one value skipped, going from 2131429367 to 2131429369.
         */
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
        public static final int percent_sign = 2131429381;
        public static final int percentage = 2131429382;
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
        /**
         * play_lav is 2131429435 and play_state_icon is 2131429437. No field in this class holds
         * the value between them.
         */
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
         * This is the widest gap so far. From plugin_finance_content_tip at 2131429452 to
         * positiveButton at 2131429461, the eight values 2131429453 through 2131429460 have no
         * field here.
         */
        public static final int positiveButton = 2131429461;
        /**
         * positiveButton and positive_button are separate ids, 2131429461 and 2131429462. Looking
         * up a view with one will not find a view tagged with the other, and the compiler cannot
         * catch the mix-up.
         */
        public static final int positive_button = 2131429462;
        public static final int preload = 2131429463;
        public static final int preload_file_size = 2131429464;
        public static final int preload_time = 2131429465;
        public static final int preview_bottom_bar = 2131429466;
        public static final int preview_confirm = 2131429467;
        public static final int preview_delete = 2131429468;
        /**
         * preview_delete is 2131429468 and preview_layout is 2131429470, so one value is skipped.
         */
        public static final int preview_layout = 2131429470;
        public static final int preview_position = 2131429471;
        public static final int preview_select = 2131429472;
        public static final int preview_select_num = 2131429473;
        public static final int preview_viewpager = 2131429474;
        public static final int price = 2131429475;
        public static final int privacy_agreement_stub = 2131429476;
        public static final int privacy_license_layout = 2131429477;
        /**
         * Six values, 2131429478 through 2131429483, lie between privacy_license_layout and
         * privacy_setting_camera without a field.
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
         * progressBar, progress_bar and progressbar differ only in spelling but hold three
         * distinct values: 2131429500, 2131429502 and 2131429513. Picking the wrong one still
         * compiles.
         */
        public static final int progressBar = 2131429500;
        public static final int progressPercent = 2131429501;
        public static final int progress_bar = 2131429502;
        public static final int progress_circular = 2131429503;
        public static final int progress_container = 2131429504;
        /**
         * progress_container is 2131429504 and progress_horizontal is 2131429507, so two values
         * are skipped between them.
         */
        public static final int progress_horizontal = 2131429507;
        public static final int progress_mini = 2131429508;
        public static final int progress_normal = 2131429509;
        public static final int progress_time_tv = 2131429511;
        public static final int progress_view = 2131429512;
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
         * quit_icon at 2131429569 follows qr_text at 2131429565. The three values between them
         * have no field here.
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
         * reLayout comes before readTestPerson because 'L' sorts before 'a' in ASCII, not because
         * the two are related.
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
        public static final int readinjoy_bottomcard_head_name_icon_view = 2131429594;
        public static final int readinjoy_bottomcard_left_share_if = 2131429595;
        public static final int readinjoy_bottomcard_like_lv = 2131429597;
        public static final int readinjoy_bottomcard_like_lv_fl = 2131429598;
        public static final int readinjoy_bottomcard_like_space = 2131429599;
        public static final int readinjoy_bottomcard_like_tv = 2131429600;
        public static final int readinjoy_bottomcard_media = 2131429601;
        public static final int readinjoy_bottomcard_progress = 2131429603;
        public static final int readinjoy_bottomcard_right_share_if = 2131429604;
        public static final int readinjoy_bottomcard_second_line = 2131429606;
        public static final int readinjoy_bottomcard_subscribe_iv = 2131429608;
        public static final int readinjoy_controller_view = 2131429609;
        public static final int readinjoy_video_bottom_bg = 2131429610;
        public static final int readinjoy_video_controller_bottom_ad_card = 2131429611;
        public static final int readinjoy_video_controller_bottom_bar = 2131429612;
        public static final int readinjoy_video_controller_bottom_card = 2131429613;
        public static final int readinjoy_video_controller_cover = 2131429614;
        public static final int readinjoy_video_controller_danmu = 2131429615;
        public static final int readinjoy_video_controller_play_next = 2131429616;
        public static final int readinjoy_video_controller_top_bar = 2131429617;
        public static final int readinjoy_video_next_tip = 2131429618;
        public static final int readinjoy_video_top_bg = 2131429619;
        public static final int reason_item_layout = 2131429620;
        public static final int reason_list = 2131429621;
        public static final int reason_title = 2131429622;
        public static final int reason_txt = 2131429623;
        public static final int recentDragView = 2131429624;
        public static final int recentTitle = 2131429625;
        public static final int recom_recycler_view = 2131429627;
        public static final int recomend_video_title = 2131429628;
        public static final int recomm_root = 2131429629;
        public static final int recommend_info_layout = 2131429630;
        public static final int recommend_item_media_card_head_view = 2131429631;
        public static final int recommend_reason = 2131429632;
        public static final int recommend_reason_tv = 2131429633;
        public static final int recommend_tips_img = 2131429634;
        public static final int recommend_tips_layout = 2131429635;
        public static final int recommend_tips_text = 2131429636;
        public static final int recommend_title = 2131429637;
        public static final int recording_anim_view = 2131429638;
        public static final int recycler_view = 2131429639;
        public static final int red_dot = 2131429640;
        public static final int red_dot_icon_tips = 2131429641;
        public static final int red_dot_text_tip = 2131429642;
        public static final int red_envelope_close_if = 2131429643;
        public static final int red_envelope_content_ll = 2131429644;
        public static final int red_envelope_fl = 2131429645;
        public static final int red_envelope_iv = 2131429646;
        public static final int red_envelope_jump_tv = 2131429647;
        public static final int red_envelope_title_tv = 2131429648;
        public static final int red_hot = 2131429649;
        public static final int red_result = 2131429650;
        public static final int red_tips = 2131429651;
        public static final int redo_recording_btn = 2131429652;
        public static final int referrer_back_btn = 2131429653;
        public static final int referrer_back_stub = 2131429654;
        public static final int refresh_lottie = 2131429655;
        public static final int related_news_jump_bar_root = 2131429656;
        public static final int related_news_jump_word = 2131429657;
        public static final int relative_download = 2131429658;
        public static final int relative_icon = 2131429659;
        public static final int relative_pk = 2131429660;
        public static final int remain = 2131429661;
        public static final int remove_thumb = 2131429662;
        public static final int reply_audio_btn = 2131429663;
        public static final int reply_del_layout = 2131429664;
        public static final int reply_text_btn = 2131429665;
        public static final int reply_tip_text = 2131429666;
        public static final int reply_wrapper = 2131429667;
        public static final int report = 2131429668;
        public static final int report_btn = 2131429669;
        public static final int report_reason_text = 2131429671;
        public static final int report_time = 2131429672;
        public static final int restart = 2131429676;
        public static final int restore = 2131429677;
        public static final int result_tips = 2131429678;
        public static final int result_tips_icon = 2131429679;
        /**
         * Four values, 2131429680 through 2131429683, are skipped between result_tips_icon and
         * reverse.
         */
        public static final int reverse = 2131429684;
        public static final int reward1 = 2131429685;
        public static final int reward2 = 2131429686;
        public static final int reward3 = 2131429687;
        public static final int reward_amount = 2131429688;
        public static final int reward_container = 2131429689;
        public static final int right = 2131429690;
        public static final int right1_desc = 2131429691;
        public static final int right1_icon = 2131429692;
        public static final int right2_desc = 2131429693;
        public static final int right2_icon = 2131429694;
        public static final int right_angle_left_top = 2131429695;
        public static final int right_angle_right_bottom = 2131429696;
        public static final int right_barrier = 2131429697;
        public static final int right_border = 2131429698;
        public static final int right_btn = 2131429699;
        public static final int right_container = 2131429700;
        public static final int right_desc = 2131429702;
        public static final int right_icon = 2131429703;
        public static final int right_icon_font = 2131429704;
        public static final int right_label = 2131429705;
        public static final int right_layout = 2131429706;
        public static final int right_line = 2131429707;
        public static final int right_score1 = 2131429708;
        public static final int right_score2 = 2131429709;
        public static final int right_score3 = 2131429710;
        public static final int right_share_icon = 2131429711;
        public static final int right_side = 2131429712;
        public static final int right_space = 2131429713;
        public static final int right_team_layout = 2131429714;
        public static final int right_team_name = 2131429715;
        public static final int right_text = 2131429716;
        public static final int righthead_icon = 2131429717;
        public static final int righthead_icon_group = 2131429718;
        /**
         * root, rootView, root_layout, root_ll and root_view are five distinct values that differ
         * only in spelling. Choosing the wrong one compiles without complaint yet refers to a
         * different view.
         */
        public static final int root = 2131429719;
        public static final int rootView = 2131429720;
        public static final int root_layout = 2131429721;
        public static final int root_ll = 2131429722;
        public static final int root_view = 2131429723;
        public static final int rose_cell_data_root = 2131429724;
        public static final int rose_close_empty_layout = 2131429725;
        public static final int rose_comment_bar_layout = 2131429726;
        public static final int rose_comment_count = 2131429727;
        public static final int rose_comment_count_tips = 2131429728;
        public static final int rose_comment_divider = 2131429729;
        public static final int rose_comment_divider2 = 2131429730;
        public static final int rose_comment_foot_text_wrapper = 2131429731;
        public static final int rose_comment_num = 2131429732;
        public static final int rose_comment_slide_bar = 2131429733;
        public static final int rose_comment_slide_bar_good = 2131429734;
        public static final int rose_comment_slide_bar_gray = 2131429735;
        public static final int rose_comment_slide_bar_plain = 2131429736;
        public static final int rose_comment_slide_bar_soso = 2131429737;
        public static final int rose_commenter = 2131429738;
        public static final int rose_commenter_layout = 2131429739;
        public static final int rose_commenter_line = 2131429740;
        public static final int rose_commit_comment_btn = 2131429741;
        public static final int rose_content = 2131429742;
    }
}
