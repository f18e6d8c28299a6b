package com.tencent.thinker.bizmodule.declaim;

/**
 * Resource id constants. The nested Layout2 class declares layout resource ids.
 */
public final class DeclaimResources {
  /**
   * Each field is a compile-time constant, so javac copies its value into every class that reads
   * it. Editing a value here has no effect on already-compiled callers until they are rebuilt as
   * well. The value, not the field name, is what reaches the platform at runtime: renaming a field
   * changes nothing that is loaded. Every value must equal the id of the same layout in the app's
   * compiled resource table. A stale or shifted value makes an inflate call load a different
   * layout, or fail with Resources.NotFoundException when no resource has that id.
   */
  public static final class Layout2 {
    /**
     * Fields are kept in name order, and their values rise strictly with that order, one per
     * entry. The first is 2131624360 and the last is 2131624764, a span of 405 ids. Only 374 of
     * them are declared, so 31 ids inside the span are not named in this class. No two fields
     * share a value. A new field has to take the exact id its resource received. Picking the next
     * free number in this list is not enough.
     */
    public static final int layout_channel_smallvideo_horizontal_list = 2131624360;

    public static final int layout_channel_special_block_horizontal_list = 2131624361;

    public static final int layout_comment_header_image_detail = 2131624362;

    public static final int layout_common_functionbar_view_binder = 2131624363;

    public static final int layout_common_left_title_right_image_view_binder = 2131624364;

    public static final int layout_debug_info_amuse_item_function_bar = 2131624365;

    public static final int layout_detail_dislike_view = 2131624366;

    public static final int layout_detail_rumor_bottom = 2131624367;

    public static final int layout_detail_rumor_reference_item = 2131624368;

    public static final int layout_detail_rumor_top = 2131624369;

    public static final int layout_detail_subscribe_bar = 2131624370;

    public static final int layout_dislike_main_page_item = 2131624371;

    public static final int layout_dislike_single_select_item = 2131624372;

    public static final int layout_dislike_sub_page_multi_select = 2131624373;

    public static final int layout_dislike_sub_page_single_select = 2131624374;

    public static final int layout_dislike_sub_page_title_bar = 2131624375;

    public static final int layout_emotion_del = 2131624376;

    public static final int layout_emotion_emoji = 2131624377;

    public static final int layout_envelope_command = 2131624378;

    public static final int layout_float_main_root = 2131624379;

    public static final int layout_focus_media_info_view_binder = 2131624380;

    public static final int layout_focus_tab_recommend_page_after_subscribe = 2131624381;

    public static final int layout_focus_tags = 2131624382;

    public static final int layout_functionbar_tag_partner = 2131624383;

    public static final int layout_functionbar_video_topic = 2131624384;

    public static final int layout_gif_view_binder = 2131624385;

    public static final int layout_god_comment_preview = 2131624386;

    public static final int layout_god_comment_preview_for_detail = 2131624387;

    public static final int layout_image_alpha_switch_view = 2131624388;

    public static final int layout_image_channle_nine_image_mode = 2131624389;

    public static final int layout_image_channle_single_image_mode = 2131624390;

    public static final int layout_image_channle_three_image_mode = 2131624391;

    public static final int layout_image_longclick_view = 2131624392;

    public static final int layout_imbalance_image = 2131624393;

    public static final int layout_imbalance_image_backup = 2131624394;

    public static final int layout_item_weibo_long_pic = 2131624395;

    public static final int layout_just_watch_view_binder = 2131624396;

    public static final int layout_kd_column_sub_item_card = 2131624397;

    public static final int layout_kd_column_unsub_item_card = 2131624398;

    public static final int layout_kuaibao = 2131624399;

    public static final int layout_life_video_tag_view = 2131624400;

    /**
     * The value skips from 2131624400 to 2131624403. The two ids in between are not declared here,
     * and this entry must not be renumbered to close the gap.
     */
    public static final int layout_list_ad_function_bar = 2131624403;

    public static final int layout_list_answer = 2131624404;

    public static final int layout_list_blank_header = 2131624405;

    public static final int layout_list_function_bar_v2 = 2131624406;

    public static final int layout_list_item_view_ui_debug_dialog = 2131624407;

    public static final int layout_list_item_view_ui_debug_item_child_check_layout = 2131624408;

    public static final int layout_list_item_view_ui_debug_item_child_layout = 2131624409;

    public static final int layout_list_item_view_ui_debug_item_group_layout = 2131624410;

    public static final int layout_list_live_new = 2131624411;

    public static final int layout_list_live_race = 2131624412;

    public static final int layout_list_refresh_tip = 2131624413;

    public static final int layout_list_search_tag_view_binder = 2131624414;

    public static final int layout_list_tag_bar = 2131624415;

    public static final int layout_list_title_text_layout_view_binder = 2131624416;

    public static final int layout_live_halfscreen_reward_group_bar = 2131624417;

    public static final int layout_live_tag = 2131624418;

    public static final int layout_live_tag_view = 2131624419;

    public static final int layout_live_tags = 2131624420;

    public static final int layout_live_tl_normal = 2131624421;

    public static final int layout_login_wtlogin = 2131624422;

    public static final int layout_lottie_view_with_num = 2131624423;

    public static final int layout_love_life_video = 2131624424;

    public static final int layout_media_folder = 2131624425;

    public static final int layout_media_grid_image = 2131624426;

    public static final int layout_media_grid_image_camera = 2131624427;

    public static final int layout_media_grid_video = 2131624428;

    public static final int layout_media_grid_video_camera = 2131624429;

    public static final int layout_media_info_view_binder = 2131624430;

    public static final int layout_new_user_red_envelope = 2131624431;

    public static final int layout_new_user_red_envelope_after_open = 2131624432;

    public static final int layout_new_user_sign_envelope_after_open = 2131624433;

    /**
     * The value skips 2131624434. The entries on either side keep their own ids.
     */
    public static final int layout_news_rss_banner = 2131624435;

    public static final int layout_normal_vertical_cell_container = 2131624436;

    public static final int layout_pendant_with_close_button = 2131624437;

    public static final int layout_play_count_duration_view = 2131624438;

    public static final int layout_preview_image = 2131624439;

    public static final int layout_push_feed_back_item = 2131624440;

    /**
     * The value skips 2131624441.
     */
    public static final int layout_read_history_pullrefresh_layout = 2131624442;

    public static final int layout_real_just_watch_view_binder = 2131624443;

    public static final int layout_recommend_channel_wrapper_media_header = 2131624444;

    public static final int layout_root_wrap_view_binder = 2131624445;

    public static final int layout_rss_dislike_core_for_inner = 2131624446;

    /**
     * The value skips 2131624447.
     */
    public static final int layout_rss_h5_content = 2131624448;

    public static final int layout_rss_item_divider = 2131624449;

    public static final int layout_rss_sub_empty_content = 2131624450;

    public static final int layout_rss_viola_content = 2131624451;

    public static final int layout_rss_wxdialog = 2131624452;

    public static final int layout_shadow_single_image_view = 2131624453;

    public static final int layout_shadow_single_image_view_mask = 2131624454;

    public static final int layout_shadow_single_image_view_small_tips = 2131624455;

    public static final int layout_shadow_small_single_image_view = 2131624456;

    public static final int layout_shadow_three_image_view = 2131624457;

    public static final int layout_shadow_two_image_view = 2131624458;

    /**
     * The value skips 2131624459.
     */
    public static final int layout_single_reply = 2131624460;

    public static final int layout_single_text = 2131624461;

    public static final int layout_small_video_horizontal_item_mode = 2131624462;

    public static final int layout_special_block_big_image_title_item = 2131624463;

    public static final int layout_special_block_horizontal_end_mode = 2131624464;

    public static final int layout_special_block_horizontal_image_mode = 2131624465;

    public static final int layout_special_block_horizontal_text_mode = 2131624466;

    public static final int layout_special_block_horizontal_weibo_image_mode = 2131624467;

    public static final int layout_special_block_horizontal_weibo_text_mode = 2131624468;

    public static final int layout_special_calendar = 2131624469;

    public static final int layout_stick_button = 2131624470;

    public static final int layout_subscribe_bar = 2131624471;

    public static final int layout_tab_icon = 2131624472;

    public static final int layout_tab_text = 2131624473;

    public static final int layout_three_image_view_binder = 2131624474;

    public static final int layout_tl_young_core = 2131624475;

    public static final int layout_top_divider_view_binder = 2131624476;

    public static final int layout_track_hot_group_view = 2131624477;

    public static final int layout_trackhot_float_date_view = 2131624478;

    public static final int layout_trackhot_list_view_more = 2131624479;

    public static final int layout_user_detail_empty_tip = 2131624480;

    public static final int layout_video_album_horizontal_item_mode = 2131624481;

    public static final int layout_video_bixin_subscribe = 2131624482;

    public static final int layout_video_in_photo_channel = 2131624483;

    public static final int layout_video_list_ad_function_bar = 2131624484;

    public static final int layout_video_tag_view = 2131624485;

    public static final int layout_view_god_comment_preview = 2131624486;

    public static final int layout_viola_kb_refresh = 2131624487;

    public static final int layout_wb_imbalance = 2131624488;

    public static final int layout_wb_nine_image = 2131624489;

    /**
     * This is the widest gap in the list: seven ids, 2131624490 to 2131624496, sit between this
     * entry and the one above.
     */
    public static final int layout_weishi = 2131624497;

    public static final int layout_welfare_viola = 2131624498;

    public static final int layout_wide_tips = 2131624499;

    public static final int layout_zhuanti_audio_controller = 2131624500;

    public static final int layout_zhuanti_audio_float_controller = 2131624501;

    public static final int layout_zhuanti_exp_group_view = 2131624502;

    public static final int layout_zhuanti_label_view = 2131624503;

    public static final int lbs_switch_tips_view = 2131624504;

    public static final int list_vote_item = 2131624505;

    public static final int list_vote_result_item = 2131624506;

    public static final int list_vote_submit_btn = 2131624507;

    public static final int list_vote_submit_result_btn = 2131624508;

    public static final int list_vote_title = 2131624509;

    public static final int list_vote_title_result = 2131624510;

    public static final int liv_publisher_info = 2131624511;

    public static final int live_bottom_button = 2131624512;

    public static final int live_default_view = 2131624513;

    public static final int live_forecast_layout = 2131624514;

    public static final int live_preview_layout = 2131624515;

    /**
     * The value skips 2131624516.
     */
    public static final int live_video_detail_activity_new_layout = 2131624517;

    public static final int loading_layout = 2131624518;

    public static final int loading_layout_only_icon = 2131624519;

    public static final int loading_state_layout = 2131624520;

    public static final int loading_web_view = 2131624521;

    /**
     * The value skips 2131624522.
     */
    public static final int location_item_list = 2131624523;

    public static final int lock_notification_dark_layout = 2131624524;

    public static final int lock_notification_layout = 2131624525;

    public static final int long_video_view = 2131624526;

    public static final int love_life_comment_parent_layout = 2131624527;

    public static final int love_life_function_bar = 2131624528;

    public static final int media_bixin_guide_view = 2131624529;

    public static final int media_center_activity_layout = 2131624530;

    public static final int media_center_cover_media_layout = 2131624531;

    public static final int media_center_cover_user_layout = 2131624532;

    public static final int media_center_extra_info_container = 2131624533;

    public static final int media_center_extra_info_layout = 2131624534;

    public static final int media_center_extra_info_new_container = 2131624535;

    public static final int media_center_extra_info_new_layout = 2131624536;

    public static final int media_center_fans_stick_card = 2131624537;

    public static final int media_center_viewpager_bar_item_layout = 2131624538;

    public static final int media_detail_layout = 2131624539;

    public static final int media_expert_video_item_layout = 2131624540;

    public static final int media_head_vertical_layout = 2131624541;

    public static final int media_name_and_icon = 2131624542;

    public static final int media_recommend_card_dislike = 2131624543;

    public static final int media_recommend_card_layout = 2131624544;

    public static final int media_recommend_card_layout_b = 2131624545;

    public static final int media_recommend_card_layout_media_center = 2131624546;

    public static final int media_view = 2131624547;

    public static final int medial_dialog_layout = 2131624548;

    public static final int mine_tab_better_banner_entry = 2131624549;

    public static final int mine_tab_better_banner_entry_item = 2131624550;

    public static final int mine_tab_better_banner_entry_test = 2131624551;

    public static final int mine_tab_better_fragment_layout = 2131624552;

    public static final int mine_tab_better_header = 2131624553;

    public static final int mine_tab_better_header_cell = 2131624554;

    public static final int mine_tab_better_my_focus = 2131624555;

    public static final int mine_tab_better_my_focus_item = 2131624556;

    public static final int mine_tab_better_normal_entry = 2131624557;

    /**
     * The value skips 2131624558 and 2131624559.
     */
    public static final int mine_tab_better_warning_icon = 2131624560;

    /**
     * The value skips 2131624561 and 2131624562.
     */
    public static final int mine_tab_header_redenvelope_checkin = 2131624563;

    /**
     * The value skips 2131624564.
     */
    public static final int multi_head_icon = 2131624565;

    public static final int multi_head_icons_bar = 2131624566;

    public static final int my_sub_novel_webview = 2131624567;

    public static final int navigation_bar_skin = 2131624568;

    public static final int navigation_btn_layout = 2131624569;

    public static final int navigation_btn_skin_layout = 2131624570;

    public static final int net_tips_bar_layout = 2131624571;

    public static final int network_tips_dialog_layout = 2131624572;

    public static final int new_channel_guide = 2131624573;

    public static final int news_detail_view_layout = 2131624574;

    public static final int news_list_item_ad_action_bottom_bar = 2131624575;

    public static final int news_list_item_ad_action_button = 2131624576;

    public static final int news_list_item_ad_b_1 = 2131624577;

    public static final int news_list_item_ad_b_2 = 2131624578;

    public static final int news_list_item_ad_b_3 = 2131624579;

    public static final int news_list_item_ad_b_4 = 2131624580;

    public static final int news_list_item_baike = 2131624581;

    public static final int news_list_item_bottom_ad_middle = 2131624582;

    public static final int news_list_item_bottom_ad_normal = 2131624583;

    /**
     * The value skips 2131624584.
     */
    public static final int news_list_item_discover = 2131624585;

    public static final int news_list_item_interset_guide = 2131624586;

    public static final int news_list_item_live_bottom = 2131624587;

    public static final int news_list_item_live_contest = 2131624588;

    public static final int news_list_item_live_contest_team = 2131624589;

    public static final int news_list_item_live_normal = 2131624590;

    /**
     * The value skips 2131624591.
     */
    public static final int news_list_item_rcm_feedback = 2131624592;

    /**
     * The value skips 2131624593.
     */
    public static final int news_list_item_related_footer = 2131624594;

    public static final int news_list_item_rss_ad_bottom_single = 2131624595;

    public static final int news_list_item_rss_ad_sdk_ui = 2131624596;

    public static final int news_list_item_rss_b_1 = 2131624597;

    public static final int news_list_item_rss_b_1_photo = 2131624598;

    public static final int news_list_item_rss_b_2 = 2131624599;

    public static final int news_list_item_rss_b_2_photo = 2131624600;

    public static final int news_list_item_rss_b_3 = 2131624601;

    public static final int news_list_item_rss_b_3_photo = 2131624602;

    public static final int news_list_item_rss_b_4 = 2131624603;

    public static final int news_list_item_rss_b_4_photo = 2131624604;

    public static final int news_list_item_rss_big_image = 2131624605;

    public static final int news_list_item_rss_big_image_ad = 2131624606;

    public static final int news_list_item_rss_big_image_ad_backup = 2131624607;

    public static final int news_list_item_rss_big_image_backup = 2131624608;

    public static final int news_list_item_rss_big_image_related = 2131624609;

    public static final int news_list_item_rss_big_image_with_title_over_image = 2131624610;

    public static final int news_list_item_rss_bottom_three_image_ad = 2131624611;

    public static final int news_list_item_rss_bottom_three_image_ad_backup = 2131624612;

    public static final int news_list_item_rss_channel_functionbar = 2131624613;

    public static final int news_list_item_rss_channel_photo_image_listview = 2131624614;

    public static final int news_list_item_rss_channel_video = 2131624615;

    public static final int news_list_item_rss_gif = 2131624616;

    public static final int news_list_item_rss_new_video_ad = 2131624617;

    public static final int news_list_item_rss_photos = 2131624618;

    public static final int news_list_item_rss_photos_ad = 2131624619;

    public static final int news_list_item_rss_photos_ad_backup = 2131624620;

    public static final int news_list_item_rss_photos_backup = 2131624621;

    public static final int news_list_item_rss_related = 2131624622;

    public static final int news_list_item_rss_related_ad = 2131624623;

    public static final int news_list_item_rss_related_text = 2131624624;

    public static final int news_list_item_rss_subtitle_stub_abstract = 2131624625;

    public static final int news_list_item_rss_text = 2131624626;

    public static final int news_list_item_rss_three_photos_related = 2131624627;

    public static final int news_list_item_rss_timeline_single_new = 2131624628;

    public static final int news_list_item_rss_two_photos = 2131624629;

    public static final int news_list_item_story = 2131624630;

    public static final int news_list_time_live_type_text = 2131624631;

    public static final int news_search_guide_histroy = 2131624632;

    public static final int news_search_guide_hot_search_header = 2131624633;

    public static final int news_search_guide_placeholder_view = 2131624634;

    public static final int news_search_history_item_layout = 2131624635;

    public static final int news_search_result_hasmore_layout = 2131624636;

    public static final int normal_custom_dialog = 2131624637;

    public static final int normal_loading_dialog = 2131624638;

    public static final int normal_share_dialog = 2131624639;

    public static final int notification_action = 2131624640;

    public static final int notification_action_tombstone = 2131624641;

    public static final int notification_media_action = 2131624642;

    public static final int notification_media_cancel_action = 2131624643;

    public static final int notification_style_omg_push = 2131624644;

    public static final int notification_template_big_media = 2131624645;

    public static final int notification_template_big_media_custom = 2131624646;

    public static final int notification_template_big_media_narrow = 2131624647;

    public static final int notification_template_big_media_narrow_custom = 2131624648;

    public static final int notification_template_custom_big = 2131624649;

    public static final int notification_template_icon_group = 2131624650;

    public static final int notification_template_lines_media = 2131624651;

    public static final int notification_template_media = 2131624652;

    public static final int notification_template_media_custom = 2131624653;

    public static final int notification_template_part_chronometer = 2131624654;

    public static final int notification_template_part_time = 2131624655;

    /**
     * The value skips 2131624656.
     */
    public static final int oem_web_browser_layout = 2131624657;

    public static final int pie_vote_item = 2131624658;

    public static final int pins_item_title_bar_layout = 2131624659;

    public static final int pins_video_detail_view_layout = 2131624660;

    public static final int pk_comment_layout = 2131624661;

    public static final int pk_detail_comment_layout = 2131624662;

    public static final int pk_view_card = 2131624663;

    public static final int plugin_channel_fragment_layout = 2131624664;

    public static final int plugin_finance_content_item = 2131624665;

    public static final int plugin_finance_header = 2131624666;

    public static final int plugin_jump_layout = 2131624667;

    public static final int popup_action_bar_layout = 2131624668;

    /**
     * The value skips 2131624669.
     */
    public static final int popupwindow_media_focus_guide = 2131624670;

    public static final int popupwindow_media_recommend = 2131624671;

    public static final int popupwindow_sofa_guid = 2131624672;

    public static final int pull_header_lottie = 2131624673;

    public static final int pull_list_image_head = 2131624674;

    public static final int pull_to_refresh_layout = 2131624675;

    public static final int pull_to_refresh_recycler_layout = 2131624676;

    public static final int push_expandable_big_image_notification = 2131624677;

    public static final int push_expandable_big_text_notification = 2131624678;

    public static final int push_multiicon_tips_base_40_miui = 2131624679;

    public static final int push_multiicon_tips_base_50 = 2131624680;

    public static final int push_multiicon_tips_base_5892 = 2131624681;

    public static final int push_multiicon_tips_content_area = 2131624682;

    public static final int push_pure_pic_notification = 2131624683;

    /**
     * Five ids, 2131624684 to 2131624688, are skipped before this entry.
     */
    public static final int rad_detail_info_view = 2131624689;

    public static final int rad_detail_info_view1 = 2131624690;

    /**
     * The value skips 2131624691.
     */
    public static final int rcm_feedback_popup = 2131624692;

    public static final int recommend_tips_bar = 2131624693;

    public static final int recommend_video_channel_list_item = 2131624694;

    public static final int red_task_reward_tips_view = 2131624695;

    public static final int red_task_reward_tips_view_strong = 2131624696;

    public static final int relate_news_title = 2131624697;

    public static final int related_news_jump_channel_block_new = 2131624698;

    public static final int reply_comment_list_activity_layout = 2131624699;

    public static final int reply_comment_list_fragment_layout = 2131624700;

    public static final int rose_audio_play_layout = 2131624701;

    public static final int rose_cell_inner_comment_frame_layout = 2131624702;

    public static final int rose_comment_content_layout = 2131624703;

    public static final int rose_comment_foot_tips_view_layout = 2131624704;

    public static final int rose_comment_group_section_bar = 2131624705;

    public static final int rose_empty_view_stub = 2131624706;

    public static final int rose_hot_comment_empty = 2131624707;

    public static final int rose_list_cell_audio = 2131624708;

    public static final int rose_list_cell_frame_layout_left = 2131624709;

    public static final int rose_list_cell_frame_layout_slideshow = 2131624710;

    public static final int rose_list_cell_frame_layout_slideshow_small = 2131624711;

    public static final int rose_list_cell_h5feed_layout = 2131624712;

    public static final int rose_list_cell_vote = 2131624713;

    public static final int rose_list_cell_vote_layout = 2131624714;

    public static final int rose_list_single_vote_footer = 2131624715;

    public static final int rose_list_vote_item = 2131624716;

    public static final int rose_list_vote_result_item = 2131624717;

    public static final int rose_list_vote_submit_btn = 2131624718;

    public static final int rose_list_vote_title = 2131624719;

    public static final int rose_live_activity_layout = 2131624720;

    public static final int rose_live_video_controller = 2131624721;

    public static final int rose_multi_vote_detail_activity_header = 2131624722;

    public static final int rose_multi_vote_detail_activity_layout = 2131624723;

    public static final int rose_qqmusic_image_layout = 2131624724;

    public static final int rose_qqmusic_layout = 2131624725;

    public static final int rose_qqmusic_title = 2131624726;

    public static final int rose_reward_head_icon = 2131624727;

    public static final int rose_reward_head_icon_bar = 2131624728;

    public static final int rose_reward_list_item = 2131624729;

    public static final int rose_slideshow_title_item = 2131624730;

    public static final int rose_sport_layout = 2131624731;

    public static final int rose_status_view_layout = 2131624732;

    public static final int rose_title_item = 2131624733;

    public static final int rose_top_audio_layout = 2131624734;

    public static final int rose_top_audio_select_layout = 2131624735;

    public static final int rose_top_image_layout = 2131624736;

    public static final int rose_top_race_info_layout = 2131624737;

    public static final int rose_top_race_info_mini_layout = 2131624738;

    public static final int rose_video_cover = 2131624739;

    public static final int rose_video_layout = 2131624740;

    public static final int rose_video_view_layout = 2131624741;

    public static final int rose_vote_item_title = 2131624742;

    public static final int rss_add_layout = 2131624743;

    public static final int rss_add_list_group_item = 2131624744;

    public static final int rss_add_list_item = 2131624745;

    public static final int rss_add_more_view = 2131624746;

    public static final int rss_add_search_layout = 2131624747;

    public static final int rss_channel_new_item_divider = 2131624748;

    public static final int rss_channel_preview_layout = 2131624749;

    public static final int rss_content_view_layout = 2131624750;

    public static final int rss_content_view_layout_city = 2131624751;

    public static final int rss_content_view_layout_video = 2131624752;

    public static final int rss_detail_page_bottom_tab = 2131624753;

    public static final int rss_dislike_layer_layout = 2131624754;

    public static final int rss_dislike_reason_tab_view = 2131624755;

    public static final int rss_dislike_tab_view = 2131624756;

    public static final int rss_layout = 2131624757;

    public static final int rss_layout_search_test = 2131624758;

    public static final int rss_live_activity_layout = 2131624759;

    public static final int rss_my_sub_add_more_layout = 2131624760;

    public static final int rss_my_sub_questions_layout = 2131624761;

    public static final int rss_recycler_content_view_layout = 2131624762;

    public static final int rss_story_sub_activity_layout = 2131624763;

    /**
     * This is the highest id in the class. A field added after it must still carry the value its
     * resource was actually assigned, which need not be 2131624765.
     */
    public static final int search_box_list_layout = 2131624764;
  }
}
