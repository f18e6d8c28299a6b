/*
 * Holds only compile-time int constants, split into three nested holder classes: view ids,
 * integer-resource ids and string-resource ids. There are no methods, no mutable state and no call
 * order. Within each group the values rise strictly down the list. The three groups sit in
 * separate numeric ranges, so no value appears twice in the file. Because every field is a static
 * final int with a literal initializer, javac copies each value into the code that uses it, and
 * any of them can serve as a switch case label.
 */
package com.tencent.reading.cards;

/**
 * Generated resource id constants for views, integers and strings.
 */
public final class Categorizable {

    /**
     * View id constants. The values run from 2131427331 to 2131427675, strictly increasing down
     * the list. An id here can never equal one in the other two groups, whose ranges start higher.
     * They are only meaningful as opaque keys. Code that compares or switches on them relies on
     * exact values. Changing one here leaves the old number inlined in any caller class that is
     * not recompiled.
     */
    public static final class Id2 {

        /**
         * The list follows the character-code order of the names, so capitalised names such as
         * ButtonA come before all lower-case ones. The values follow the same order.
         */
        public static final int ButtonA = 2131427331;
        public static final int ButtonB = 2131427332;
        /**
         * The value jumps from 2131427332 to 2131427335, skipping two numbers. The ids are not
         * contiguous, so no id can be derived from its neighbour by adding one.
         */
        public static final int LinearLayoutForLongClick = 2131427335;
        public static final int ProgressWheel = 2131427337;
        public static final int STYLE_BALL_JUMP = 2131427339;
        public static final int STYLE_BALL_PULSE = 2131427340;
        public static final int SearchHeader = 2131427342;
        public static final int SettingScrollView = 2131427343;
        public static final int VotedA = 2131427344;
        public static final int VotedB = 2131427345;
        public static final int WritingCommentView = 2131427346;
        public static final int about_app_version = 2131427347;
        public static final int about_logo = 2131427348;
        public static final int about_page = 2131427349;
        public static final int about_title = 2131427350;
        public static final int abstract_bg_arrow = 2131427352;
        public static final int abstract_group = 2131427353;
        public static final int abstract_text_view = 2131427354;
        public static final int ac_secondary_layout = 2131427355;
        /**
         * This entry is the one named id in this group that shares the accessibility_ prefix with
         * the numbered entries that follow.
         */
        public static final int accessibility_action_clickable_span = 2131427356;
        /**
         * The numbered entries are ordered as strings, not as numbers: 0, 1, 10 to 19, 2, 20 to
         * 29, 3, 30, 31, then 4 to 9. Their values follow that string order, so an id cannot be
         * computed as base plus index. For example, _0 is 2131427357 and _1 is 2131427358, but _2
         * is 2131427369, not 2131427359.
         */
        public static final int accessibility_custom_action_0 = 2131427357;
        public static final int accessibility_custom_action_1 = 2131427358;
        public static final int accessibility_custom_action_10 = 2131427359;
        public static final int accessibility_custom_action_11 = 2131427360;
        public static final int accessibility_custom_action_12 = 2131427361;
        public static final int accessibility_custom_action_13 = 2131427362;
        public static final int accessibility_custom_action_14 = 2131427363;
        public static final int accessibility_custom_action_15 = 2131427364;
        public static final int accessibility_custom_action_16 = 2131427365;
        public static final int accessibility_custom_action_17 = 2131427366;
        public static final int accessibility_custom_action_18 = 2131427367;
        public static final int accessibility_custom_action_19 = 2131427368;
        /**
         * _2 comes after _19 in the list, and its value 2131427369 is one above _19's 2131427368.
         * This shows that the numbering tracks name order, not the digit in the name.
         */
        public static final int accessibility_custom_action_2 = 2131427369;
        public static final int accessibility_custom_action_20 = 2131427370;
        public static final int accessibility_custom_action_21 = 2131427371;
        public static final int accessibility_custom_action_22 = 2131427372;
        public static final int accessibility_custom_action_23 = 2131427373;
        public static final int accessibility_custom_action_24 = 2131427374;
        public static final int accessibility_custom_action_25 = 2131427375;
        public static final int accessibility_custom_action_26 = 2131427376;
        public static final int accessibility_custom_action_27 = 2131427377;
        public static final int accessibility_custom_action_28 = 2131427378;
        public static final int accessibility_custom_action_29 = 2131427379;
        public static final int accessibility_custom_action_3 = 2131427380;
        public static final int accessibility_custom_action_30 = 2131427381;
        public static final int accessibility_custom_action_31 = 2131427382;
        /**
         * _4 (2131427383) follows _31 (2131427382) for the same string-ordering reason.
         */
        public static final int accessibility_custom_action_4 = 2131427383;
        public static final int accessibility_custom_action_5 = 2131427384;
        public static final int accessibility_custom_action_6 = 2131427385;
        public static final int accessibility_custom_action_7 = 2131427386;
        public static final int accessibility_custom_action_8 = 2131427387;
        public static final int accessibility_custom_action_9 = 2131427388;
        /**
         * There is a gap here: 2131427388 is followed by 2131427390.
         */
        public static final int account_cancel = 2131427390;
        /**
         * action and action0 differ only by a trailing digit, yet they are two separate constants,
         * 2131427394 and 2131427395.
         */
        public static final int action = 2131427394;
        public static final int action0 = 2131427395;
        public static final int action_bar = 2131427396;
        public static final int action_bar_activity_content = 2131427397;
        public static final int action_bar_container = 2131427398;
        public static final int action_bar_root = 2131427399;
        public static final int action_bar_spinner = 2131427400;
        public static final int action_bar_subtitle = 2131427401;
        public static final int action_bar_title = 2131427402;
        public static final int action_button = 2131427403;
        public static final int action_container = 2131427404;
        public static final int action_context_bar = 2131427405;
        public static final int action_divider = 2131427406;
        public static final int action_image = 2131427407;
        public static final int action_menu_divider = 2131427408;
        public static final int action_menu_presenter = 2131427409;
        public static final int action_mode_bar = 2131427410;
        public static final int action_mode_bar_stub = 2131427411;
        public static final int action_mode_close_button = 2131427412;
        public static final int action_tab_guide_text = 2131427413;
        public static final int action_text = 2131427414;
        public static final int actionbar_copy = 2131427415;
        public static final int actionbar_reply = 2131427416;
        public static final int actionbar_report = 2131427417;
        public static final int actionbar_search = 2131427418;
        public static final int actionbar_share = 2131427419;
        public static final int actionbar_wrong_word = 2131427420;
        public static final int actions = 2131427421;
        /**
         * The value skips from 2131427421 to 2131427424.
         */
        public static final int activity_chooser_view_content = 2131427424;
        public static final int activity_lock = 2131427425;
        public static final int activity_mine_fragment = 2131427426;
        public static final int activity_root = 2131427427;
        public static final int activity_root_layout = 2131427428;
        public static final int activity_sticky_header_list_bottom_view = 2131427429;
        public static final int activity_sticky_header_list_lv = 2131427430;
        public static final int activity_sticky_header_list_root = 2131427431;
        public static final int activity_sticky_header_list_scrollable_ll = 2131427432;
        public static final int activity_sticky_header_list_tb = 2131427433;
        public static final int activity_title = 2131427434;
        public static final int ad_Item = 2131427435;
        public static final int ad_blank = 2131427436;
        public static final int ad_bottom_relative_layout = 2131427437;
        public static final int ad_btn_text = 2131427438;
        public static final int ad_channel_pv = 2131427439;
        public static final int ad_content = 2131427440;
        public static final int ad_dot = 2131427441;
        public static final int ad_download_close = 2131427442;
        public static final int ad_download_detail_tv = 2131427443;
        public static final int ad_download_icon = 2131427444;
        public static final int ad_download_progress = 2131427445;
        public static final int ad_download_title_tv = 2131427446;
        public static final int ad_fullscreen_image = 2131427447;
        public static final int ad_info_cover = 2131427448;
        public static final int ad_label = 2131427449;
        public static final int ad_name = 2131427450;
        public static final int ad_name_text = 2131427451;
        public static final int ad_order_asyncIimg = 2131427452;
        public static final int ad_stop_time = 2131427453;
        public static final int ad_tv = 2131427454;
        public static final int ad_video_download_progress_bar = 2131427455;
        public static final int ad_video_download_text = 2131427456;
        public static final int ad_video_float_container = 2131427457;
        public static final int ad_video_rad_detail = 2131427458;
        public static final int ad_video_title = 2131427459;
        public static final int ad_video_view = 2131427460;
        public static final int adcontent = 2131427461;
        public static final int add = 2131427462;
        /**
         * Because capital C sorts before the underscore, addChannelMore entries come before
         * add_blackList. Their values run 2131427463 to 2131427466, and then the sequence jumps to
         * 2131427467.
         */
        public static final int addChannelMoreBottom = 2131427463;
        public static final int addChannelMoreDot = 2131427464;
        public static final int addChannelMoreTxt = 2131427465;
        public static final int addChannelMoreTxtIcon = 2131427466;
        public static final int add_blackList = 2131427467;
        public static final int add_btn = 2131427468;
        public static final int adjust_text_size_a = 2131427469;
        public static final int adjust_text_size_b = 2131427470;
        public static final int adjust_text_size_c = 2131427471;
        public static final int advert_banner = 2131427472;
        public static final int advertise_title = 2131427473;
        public static final int afterDescendants = 2131427474;
        public static final int after_close = 2131427475;
        public static final int after_layout = 2131427476;
        public static final int after_open_desc = 2131427477;
        public static final int after_open_second_desc = 2131427478;
        public static final int agree = 2131427479;
        public static final int ah_secondary_layout = 2131427480;
        public static final int alertTitle = 2131427481;
        public static final int alginfo = 2131427482;
        /**
         * The sequence skips 2131427483 before this entry and 2131427485 after it.
         */
        public static final int allDragView = 2131427484;
        public static final int all_bottom_guideline = 2131427486;
        public static final int always = 2131427487;
        public static final int alwaysScroll = 2131427488;
        public static final int anchor_text_view = 2131427490;
        public static final int animating_title_bar = 2131427492;
        public static final int animationView = 2131427494;
        public static final int animation_bg_mask = 2131427495;
        public static final int animation_image_view = 2131427496;
        public static final int anyRtl = 2131427497;
        public static final int app_btn_h = 2131427498;
        public static final int app_btn_q = 2131427499;
        public static final int app_down_open_view = 2131427501;
        public static final int app_down_open_view_button = 2131427502;
        public static final int app_down_open_view_icon = 2131427503;
        public static final int app_down_open_view_intro = 2131427504;
        public static final int app_down_open_view_text = 2131427505;
        public static final int app_navigation_layout = 2131427506;
        public static final int appsize_textview = 2131427507;
        public static final int article_amount = 2131427509;
        public static final int article_image = 2131427510;
        public static final int article_layout = 2131427511;
        public static final int article_push_setting_icon = 2131427512;
        public static final int article_title = 2131427513;
        public static final int article_tmp_icon_layout = 2131427514;
        public static final int ask_icon = 2131427515;
        public static final int async = 2131427516;
        public static final int attached_image_container = 2131427517;
        public static final int attached_image_preview = 2131427518;
        public static final int attachement_cellview_layout = 2131427519;
        public static final int audio_code = 2131427520;
        public static final int audio_float_controller = 2131427521;
        public static final int audio_if = 2131427522;
        public static final int audio_input_switch_btn = 2131427523;
        public static final int audio_num = 2131427524;
        public static final int audio_play_layout = 2131427525;
        public static final int audio_play_layout_play = 2131427526;
        public static final int audio_play_layout_play_icon = 2131427527;
        public static final int audio_play_layout_play_load = 2131427528;
        public static final int audio_play_layout_progress = 2131427529;
        public static final int audio_play_layout_seconds = 2131427530;
        public static final int audio_profile = 2131427531;
        public static final int audio_publish_cancel = 2131427532;
        public static final int audio_publish_send = 2131427533;
        public static final int audio_rate = 2131427534;
        public static final int audio_sample = 2131427535;
        public static final int author_head_right = 2131427536;
        public static final int author_left = 2131427537;
        public static final int auto = 2131427538;
        public static final int automatic = 2131427539;
        public static final int avatar = 2131427540;
        public static final int avatar_aibv = 2131427541;
        public static final int avatar_aiv = 2131427542;
        public static final int avatar_and_title = 2131427543;
        public static final int avatar_fl = 2131427544;
        public static final int avatar_focus_media_info_view_binder = 2131427545;
        public static final int avatar_media_info_view_binder = 2131427546;
        public static final int avatar_vip_name_bundle = 2131427547;
        public static final int avatar_wrapper = 2131427548;
        public static final int back = 2131427549;
        public static final int back_btn = 2131427550;
        public static final int back_guide_hand = 2131427551;
        public static final int background = 2131427552;
        public static final int baike_tag_linear = 2131427555;
        public static final int bar_comment_iv = 2131427556;
        public static final int bar_comment_num = 2131427557;
        public static final int bar_dislike = 2131427558;
        public static final int bar_ex_share_layout = 2131427559;
        public static final int bar_func_layout = 2131427560;
        public static final int bar_info_bar_root = 2131427561;
        public static final int bar_left_play_count = 2131427562;
        public static final int bar_left_tag = 2131427563;
        public static final int bar_left_tag_gradient_shadow = 2131427564;
        public static final int bar_like_icon = 2131427565;
        public static final int bar_like_num = 2131427566;
        public static final int bar_like_space = 2131427567;
        public static final int bar_more = 2131427568;
        public static final int bar_share_icon = 2131427570;
        public static final int bar_share_icon_left = 2131427571;
        public static final int bar_share_icon_right = 2131427572;
        public static final int bar_share_tv = 2131427573;
        public static final int bar_x_icon_right = 2131427576;
        public static final int barrier = 2131427577;
        public static final int base_content = 2131427578;
        /**
         * This value, 2131427581, follows base_content's 2131427578, so two numbers are unused
         * between them.
         */
        public static final int beforeDescendants = 2131427581;
        public static final int before_bg = 2131427582;
        public static final int before_close = 2131427583;
        public static final int beginning = 2131427584;
        public static final int bg = 2131427585;
        public static final int bg_image = 2131427586;
        public static final int big_image = 2131427588;
        public static final int big_pic = 2131427589;
        public static final int big_pic_wrapper = 2131427590;
        public static final int big_plus = 2131427591;
        public static final int big_video_mask = 2131427592;
        public static final int big_word = 2131427593;
        public static final int bitmap = 2131427594;
        public static final int bixin_comment_ll = 2131427595;
        public static final int bixin_comment_parent = 2131427596;
        public static final int bixin_comment_wrapper = 2131427597;
        public static final int bixin_compiation = 2131427598;
        public static final int bixin_count_tv = 2131427599;
        public static final int bixin_nettips_cancel_play = 2131427600;
        public static final int bixin_nettips_play = 2131427601;
        public static final int bixin_nettips_title = 2131427602;
        public static final int bixin_placeholder_view = 2131427603;
        public static final int bixin_right_bg = 2131427604;
        public static final int bixin_video_back = 2131427605;
        public static final int bixin_video_bottom_space = 2131427606;
        public static final int bixin_video_comment_viewstub = 2131427607;
        public static final int bixin_video_container = 2131427608;
        public static final int bixin_video_cover = 2131427609;
        public static final int bixin_video_cover_layout = 2131427610;
        public static final int bixin_video_detail_root = 2131427611;
        public static final int bixin_video_empty_img = 2131427612;
        public static final int bixin_video_item_layout = 2131427613;
        public static final int bixin_video_loading = 2131427614;
        public static final int bixin_video_right_layout = 2131427615;
        public static final int bixin_video_share_tips = 2131427616;
        public static final int black_hint = 2131427617;
        public static final int black_space = 2131427618;
        public static final int blank = 2131427619;
        public static final int blank_text = 2131427620;
        public static final int block = 2131427621;
        public static final int blocking = 2131427622;
        public static final int blocksDescendants = 2131427623;
        public static final int blue_result = 2131427624;
        /**
         * The value jumps from 2131427624 to 2131427629, leaving four numbers unused.
         */
        public static final int border = 2131427629;
        public static final int bottom = 2131427630;
        public static final int bottom_bg = 2131427631;
        public static final int bottom_block_divider = 2131427632;
        public static final int bottom_card_container = 2131427633;
        public static final int bottom_clickable = 2131427634;
        public static final int bottom_container = 2131427635;
        public static final int bottom_divider = 2131427636;
        /**
         * The value jumps from 2131427636 to 2131427639.
         */
        public static final int bottom_divider_view = 2131427639;
        public static final int bottom_function_bar = 2131427640;
        public static final int bottom_gradient_bg = 2131427641;
        public static final int bottom_helper = 2131427642;
        public static final int bottom_helper_common_left_title_right_image_view_binder = 2131427643;
        public static final int bottom_margin = 2131427645;
        public static final int bottom_mask = 2131427646;
        public static final int bottom_mask_view = 2131427647;
        public static final int bottom_mask_view_top_guideline = 2131427648;
        public static final int bottom_placeholder = 2131427649;
        public static final int bottom_space = 2131427650;
        public static final int bottons_linearlayout = 2131427651;
        /**
         * The value skips 2131427652. btnCancel and the other btnX names sort before btn_ because
         * capitals come before the underscore.
         */
        public static final int btnCancel = 2131427653;
        public static final int btnComment = 2131427654;
        public static final int btnCommentWrapper = 2131427655;
        public static final int btnFav = 2131427656;
        public static final int btnRecommend = 2131427657;
        public static final int btnShare = 2131427658;
        public static final int btn_back = 2131427659;
        public static final int btn_check_info_cover = 2131427660;
        public static final int btn_close = 2131427661;
        public static final int btn_download = 2131427662;
        public static final int btn_download_cover = 2131427663;
        public static final int btn_favorites_login = 2131427664;
        public static final int btn_feeds_download = 2131427665;
        public static final int btn_function_opt = 2131427666;
        public static final int btn_function_share = 2131427667;
        public static final int btn_function_up = 2131427668;
        /**
         * 2131427669 is skipped between btn_function_up and btn_go_selectcity.
         */
        public static final int btn_go_selectcity = 2131427670;
        public static final int btn_go_setting = 2131427671;
        public static final int btn_input = 2131427672;
        public static final int btn_license = 2131427673;
        public static final int btn_ok = 2131427674;
        /**
         * This is the last view id. The group ends at 2131427675, well below the integer group's
         * first value, 2131492864.
         */
        public static final int btn_privacy = 2131427675;
    }

    /**
     * Integer-resource id constants, running from 2131492864 to 2131492889. Each field is the id
     * of an integer resource, not the integer itself. For example, animation_duration here is
     * 2131492866. Read directly as milliseconds, that would be about 24.7 days, so the resource
     * value has to be looked up by this id.
     */
    public static final class IntegerResourceIds {
        public static final int abc_config_activityDefaultDur = 2131492864;
        public static final int abc_config_activityShortDur = 2131492865;
        public static final int animation_duration = 2131492866;
        public static final int back_guide_hand_anim_duration_1 = 2131492867;
        public static final int back_guide_hand_anim_duration_2 = 2131492868;
        /**
         * Names such as cancel_button_image_alpha or the aspect entries below hold ids, not alpha
         * or ratio values. Arithmetic on the constant itself yields nothing meaningful.
         */
        public static final int cancel_button_image_alpha = 2131492869;
        public static final int channel_bar_layout_max_text_scale_new = 2131492870;
        public static final int channel_bar_new_layout_max_text_scale = 2131492871;
        public static final int config_tooltipAnimTime = 2131492872;
        public static final int cy_big_image_pic_height_percentage = 2131492873;
        public static final int detail_image_stype = 2131492874;
        public static final int detail_media_card_style = 2131492875;
        public static final int dialog_anim_duration = 2131492876;
        public static final int list_big_single_image_aspect = 2131492877;
        /**
         * The value 2131492879 is unused between list_first_item_count (2131492878) and
         * list_small_single_image_aspect (2131492880).
         */
        public static final int list_first_item_count = 2131492878;
        public static final int list_small_single_image_aspect = 2131492880;
        public static final int list_title_max_lines = 2131492881;
        /**
         * The value skips from 2131492881 to 2131492883.
         */
        public static final int media_animation_duration = 2131492883;
        public static final int small_video_collection_image_aspect = 2131492884;
        public static final int status_bar_notification_info_maxnum = 2131492885;
        public static final int tab_anim_tip_enter_duration = 2131492886;
        public static final int tab_anim_tip_exit_duration = 2131492887;
        public static final int tab_anim_tip_exit_start_offset = 2131492888;
        /**
         * This is the last integer id, 2131492889. No integer id reaches the string group's range,
         * which starts at 2131886535.
         */
        public static final int zoom_in_duration = 2131492889;
    }

    /**
     * String-resource id constants, running from 2131886535 to 2131887564. Each constant is the id
     * of a text, not the text. Comparing two of these ints says nothing about the strings they
     * refer to.
     */
    public static final class StringIds {
        public static final int icon_close_normalB24 = 2131886535;
        /**
         * There is a large gap: icon_close_normalB24 is 2131886535 and icon_look is 2131886686.
         * From here the values become nearly continuous, so nearness in this list does not mean
         * nearness in value.
         */
        public static final int icon_look = 2131886686;
        /**
         * related_content (2131887153) sits far from icon_look (2131886686). user_favor_del_ok
         * then starts a run of consecutive values at 2131887458.
         */
        public static final int related_content = 2131887153;
        public static final int user_favor_del_ok = 2131887458;
        public static final int user_favor_success = 2131887459;
        public static final int user_message_comment_on_my_reply = 2131887460;
        public static final int user_message_reply_on_my_subscription = 2131887461;
        public static final int user_message_up_list = 2131887462;
        public static final int user_unfavor_success = 2131887463;
        public static final int valid_video_path = 2131887464;
        public static final int video_album_list_item_detail_btn_text = 2131887465;
        public static final int video_bixin_cancel_play = 2131887466;
        public static final int video_bixin_freewifi_title = 2131887467;
        public static final int video_bixin_network_tips_message = 2131887468;
        public static final int video_bixin_play = 2131887469;
        /**
         * The value jumps from 2131887469 to 2131887472, leaving two unused.
         */
        public static final int video_continue_play = 2131887472;
        public static final int video_detail_footer_text = 2131887473;
        public static final int video_detail_like_failed_tips = 2131887474;
        public static final int video_detail_network_tips = 2131887475;
        public static final int video_detail_play_count = 2131887476;
        public static final int video_detail_recommend_default_text = 2131887477;
        public static final int video_detail_recommend_item_playcount_text = 2131887478;
        public static final int video_detail_title_comment_defalut_word = 2131887479;
        public static final int video_detail_title_comment_title = 2131887480;
        public static final int video_detail_title_recommend_for_you = 2131887481;
        public static final int video_flag_text = 2131887482;
        public static final int video_is_original = 2131887483;
        public static final int video_loading = 2131887484;
        public static final int video_login_button_txt = 2131887485;
        public static final int video_net_dialog_cancel = 2131887486;
        public static final int video_net_dialog_message = 2131887487;
        public static final int video_net_dialog_play = 2131887488;
        public static final int video_net_dialog_title = 2131887489;
        public static final int video_net_status_message = 2131887490;
        public static final int video_net_status_tips = 2131887491;
        public static final int video_network_duration = 2131887492;
        public static final int video_network_message = 2131887493;
        public static final int video_network_size = 2131887494;
        public static final int video_network_tips_message = 2131887495;
        public static final int video_normal_nettips_default_play_text = 2131887496;
        public static final int video_search_guide_account = 2131887497;
        public static final int video_search_guide_video = 2131887498;
        public static final int video_stop_play = 2131887499;
        public static final int video_weibo_title_hint = 2131887500;
        public static final int view_search_baike_channel_item_right_name = 2131887501;
        public static final int view_search_media_channel_item_right_name = 2131887502;
        public static final int view_search_media_video_item_right_name = 2131887503;
        public static final int view_search_media_video_item_right_qa = 2131887504;
        public static final int view_search_rss_channel_item_right_name = 2131887505;
        public static final int view_weibo = 2131887506;
        /**
         * we_blog sorts before web_advert_title because the underscore comes before lower-case b
         * in character order. The values follow this: 2131887507, then 2131887508 for
         * we_questions_answer, then 2131887509.
         */
        public static final int we_blog = 2131887507;
        public static final int we_questions_answer = 2131887508;
        public static final int web_advert_title = 2131887509;
        public static final int wechat_back_text = 2131887510;
        public static final int wechat_sso_text = 2131887511;
        public static final int weibo_back = 2131887512;
        public static final int weibo_bottom_bar_confirm = 2131887513;
        public static final int weibo_bottom_bar_preview = 2131887514;
        public static final int weibo_bottom_bar_preview_confirm = 2131887515;
        public static final int weibo_camera_fail_goto_setting = 2131887516;
        public static final int weibo_camera_fail_message_first_line = 2131887517;
        public static final int weibo_camera_fail_message_second_line = 2131887518;
        /**
         * weibo_content_max_length is a string id (2131887519), not a length. The limit, if any,
         * is in the referenced text.
         */
        public static final int weibo_content_max_length = 2131887519;
        public static final int weibo_content_valid = 2131887520;
        public static final int weibo_detail_comment_empty_word = 2131887521;
        public static final int weibo_detail_title_text = 2131887522;
        public static final int weibo_has_no_camera = 2131887523;
        public static final int weibo_image = 2131887524;
        public static final int weibo_not_allow_share = 2131887525;
        public static final int weibo_pics_invalid = 2131887526;
        public static final int weibo_preview_delete = 2131887527;
        public static final int weibo_pub = 2131887528;
        public static final int weibo_record_video_start_fail = 2131887529;
        public static final int weibo_recording_exit_tip = 2131887530;
        public static final int weibo_select_media_max_num = 2131887531;
        public static final int weibo_select_video_format_not_support = 2131887532;
        public static final int weibo_sso_text = 2131887533;
        public static final int weibo_store_in_edit_page = 2131887534;
        public static final int weibo_stream_alert_message = 2131887535;
        public static final int weibo_take_photo_save_fail = 2131887536;
        /**
         * weibo_title_max_length (2131887537) sorts before weibo_title_min_length (2131887538).
         * Their values follow the name order, not the meaning of the two names.
         */
        public static final int weibo_title_max_length = 2131887537;
        public static final int weibo_title_min_length = 2131887538;
        public static final int weibo_video = 2131887539;
        public static final int weibo_video_combine_fail = 2131887540;
        public static final int weibo_video_combine_ing = 2131887541;
        public static final int weibo_video_combine_sucess = 2131887542;
        public static final int weibo_video_record_finish = 2131887543;
        public static final int weibo_view = 2131887544;
        public static final int welfare_float_view_button = 2131887545;
        public static final int welfare_float_view_summary = 2131887546;
        public static final int welfare_redpacket = 2131887547;
        public static final int welfare_sign_in_button_text = 2131887548;
        public static final int welfare_un_sign_in_button_text = 2131887549;
        public static final int wifi_second_title = 2131887550;
        public static final int wifi_tips_title = 2131887551;
        public static final int world_cup_cell_switcher_title = 2131887552;
        public static final int writing_audio_input = 2131887553;
        public static final int writing_hint = 2131887554;
        /**
         * The entry ending in style2 precedes the one ending in style_sofa because the digit 2
         * sorts before the underscore. Their values are 2131887555 and 2131887556.
         */
        public static final int writing_hint_style2 = 2131887555;
        public static final int writing_hint_style_sofa = 2131887556;
        /**
         * Entries spelled writting and wrtting sort apart from the writing_ entries and from each
         * other, so related-looking names can sit several values away.
         */
        public static final int writting_comment_write_answer_hint = 2131887557;
        public static final int wrong_word_report_fail_message = 2131887558;
        public static final int wrong_word_report_invalid_message_num = 2131887559;
        public static final int wrong_word_report_invalid_message_para = 2131887560;
        public static final int wrong_word_report_success_message = 2131887561;
        public static final int wrtting_comment_edit_answer_hint = 2131887562;
        public static final int wup_switch_title = 2131887563;
        /**
         * This is the last string id, 2131887564, and the highest value in the file.
         */
        public static final int wx_share_title = 2131887564;
    }
}
