package com.tencent.reading.cards;

/**
 * Holds the nested Id2 class, a group of resource id constants for view tags and widgets.
 */
public final class CardResources {

  /**
   * Every member is a static final int with a constant initializer, so each is a compile-time
   * constant. Code compiled against Id2 keeps the number itself, not a reference to the field. A
   * changed value reaches that code only when it is recompiled, so a stale caller would keep using
   * the old number with no error.
   */
  public static final class Id2 {
    public static final int tag_imageview = 2131430267;   // resource value @id/tag_imageview
    public static final int tag_list = 2131430268;   // resource value @id/tag_list
    public static final int tag_list_view = 2131430269;   // resource value @id/tag_list_view
    public static final int tag_ll = 2131430270;   // resource value @id/tag_ll
    public static final int tag_name = 2131430271;   // resource value @id/tag_name
    public static final int tag_rose_child_layout = 2131430272;   // resource value @id/tag_rose_child_layout
    public static final int tag_rose_image_url = 2131430273;   // resource value @id/tag_rose_image_url
    public static final int tag_rose_recycle = 2131430274;   // resource value @id/tag_rose_recycle
    public static final int tag_screen_reader_focusable = 2131430275;   // resource value @id/tag_screen_reader_focusable
    public static final int tag_textview = 2131430276;   // resource value @id/tag_textview
    public static final int tag_transition_group = 2131430277;   // resource value @id/tag_transition_group
    public static final int tag_tv = 2131430278;   // resource value @id/tag_tv
    public static final int tag_unhandled_key_event_manager = 2131430279;   // resource value @id/tag_unhandled_key_event_manager
    public static final int tag_unhandled_key_listeners = 2131430280;   // resource value @id/tag_unhandled_key_listeners
    public static final int tagname_tv = 2131430281;   // resource value @id/tagname_tv
    public static final int tags_info = 2131430282;   // resource value @id/tags_info
    public static final int tags_info_icon = 2131430283;   // resource value @id/tags_info_icon
    public static final int tags_info_layout = 2131430284;   // resource value @id/tags_info_layout
    public static final int tags_info_text = 2131430285;   // resource value @id/tags_info_text
    /**
     * The numbering is not contiguous. tags_info_text is 2131430285 and team_goal_vs is
     * 2131430289, a step of 4, not 1. No field can be derived by adding one to its neighbour, and
     * a loop over a numeric range would hit values that no field here names.
     */
    public static final int team_goal_vs = 2131430289;   // resource value @id/team_goal_vs
    public static final int team_name_layout = 2131430290;   // resource value @id/team_name_layout
    public static final int testChangeRssCatListItem = 2131430291;   // resource value @id/testChangeRssCatListItem
    public static final int testClear = 2131430292;   // resource value @id/testClear
    public static final int testCommonRemoteConfig = 2131430293;   // resource value @id/testCommonRemoteConfig
    public static final int testDuplicateAdd = 2131430294;   // resource value @id/testDuplicateAdd
    public static final int testForceUpdate = 2131430295;   // resource value @id/testForceUpdate
    public static final int testMineRemoteConfig = 2131430296;   // resource value @id/testMineRemoteConfig
    public static final int testSwitch2Sp = 2131430297;   // resource value @id/testSwitch2Sp
    public static final int testSwitch2mmkv = 2131430298;   // resource value @id/testSwitch2mmkv
    public static final int testSyncSwitch2Sp = 2131430299;   // resource value @id/testSyncSwitch2Sp
    public static final int testWriteConfig = 2131430300;   // resource value @id/testWriteConfig
    public static final int testuploadlog = 2131430301;   // resource value @id/testuploadlog
    /**
     * Short generic names such as text, text2, title, time and up are ordinary fields with their
     * own distinct values. They stay in name order among the longer ones, so text (2131430302)
     * comes before textEnd (2131430304).
     */
    public static final int text = 2131430302;   // resource value @id/text
    public static final int text2 = 2131430303;   // resource value @id/text2
    public static final int textEnd = 2131430304;   // resource value @id/textEnd
    public static final int textSize1 = 2131430305;   // resource value @id/textSize1
    public static final int textSize2 = 2131430306;   // resource value @id/textSize2
    public static final int textSize3 = 2131430307;   // resource value @id/textSize3
    public static final int textSize4 = 2131430308;   // resource value @id/textSize4
    public static final int textSpacerNoButtons = 2131430309;   // resource value @id/textSpacerNoButtons
    public static final int textSpacerNoTitle = 2131430310;   // resource value @id/textSpacerNoTitle
    public static final int textStart = 2131430311;   // resource value @id/textStart
    /**
     * text_1 and text_2 are separate from text2 above. text2 is 2131430303 and text_2 is
     * 2131430313, so mixing up the underscore selects a different id while still compiling.
     */
    public static final int text_1 = 2131430312;   // resource value @id/text_1
    public static final int text_2 = 2131430313;   // resource value @id/text_2
    public static final int text_ad = 2131430314;   // resource value @id/text_ad
    public static final int text_btn = 2131430315;   // resource value @id/text_btn
    public static final int text_change_bar = 2131430316;   // resource value @id/text_change_bar
    public static final int text_change_content = 2131430317;   // resource value @id/text_change_content
    public static final int text_change_content_first = 2131430318;   // resource value @id/text_change_content_first
    public static final int text_change_content_second = 2131430319;   // resource value @id/text_change_content_second
    public static final int text_change_content_third = 2131430320;   // resource value @id/text_change_content_third
    public static final int text_change_divider = 2131430321;   // resource value @id/text_change_divider
    public static final int text_comment = 2131430322;   // resource value @id/text_comment
    public static final int text_comment_count = 2131430323;   // resource value @id/text_comment_count
    public static final int text_content = 2131430324;   // resource value @id/text_content
    public static final int text_copyright = 2131430325;   // resource value @id/text_copyright
    public static final int text_debug_info_amuse_item_function_bar = 2131430326;   // resource value @id/text_debug_info_amuse_item_function_bar
    public static final int text_desc = 2131430327;   // resource value @id/text_desc
    public static final int text_download = 2131430328;   // resource value @id/text_download
    public static final int text_download_cover = 2131430329;   // resource value @id/text_download_cover
    public static final int text_feeds_normal = 2131430330;   // resource value @id/text_feeds_normal
    public static final int text_game_name = 2131430331;   // resource value @id/text_game_name
    /**
     * There is another step larger than one here. text_game_name is 2131430331 and text_info_cover
     * is 2131430334. Order by value still follows order by name.
     */
    public static final int text_info_cover = 2131430334;   // resource value @id/text_info_cover
    public static final int text_left = 2131430335;   // resource value @id/text_left
    public static final int text_left_time = 2131430336;   // resource value @id/text_left_time
    public static final int text_line = 2131430337;   // resource value @id/text_line
    public static final int text_locate_const = 2131430338;   // resource value @id/text_locate_const
    public static final int text_locate_end_text = 2131430339;   // resource value @id/text_locate_end_text
    public static final int text_locate_setting_tip = 2131430340;   // resource value @id/text_locate_setting_tip
    public static final int text_locatecityname = 2131430341;   // resource value @id/text_locatecityname
    public static final int text_name = 2131430342;   // resource value @id/text_name
    public static final int text_play_count = 2131430343;   // resource value @id/text_play_count
    public static final int text_read_history_header = 2131430344;   // resource value @id/text_read_history_header
    public static final int text_right = 2131430345;   // resource value @id/text_right
    public static final int text_section = 2131430346;   // resource value @id/text_section
    public static final int text_serial = 2131430347;   // resource value @id/text_serial
    /**
     * The values continue rising across this point, from text_serial at 2131430347 to
     * text_size_seekbar at 2131430349, with no field between them.
     */
    public static final int text_size_seekbar = 2131430349;   // resource value @id/text_size_seekbar
    public static final int text_tip_wrapper = 2131430351;   // resource value @id/text_tip_wrapper
    public static final int text_title = 2131430352;   // resource value @id/text_title
    public static final int text_tv = 2131430353;   // resource value @id/text_tv
    public static final int textview_short_rss_sub = 2131430354;   // resource value @id/textview_short_rss_sub
    public static final int third_app_dl_progress_text = 2131430355;   // resource value @id/third_app_dl_progress_text
    public static final int third_app_dl_progressbar = 2131430356;   // resource value @id/third_app_dl_progressbar
    public static final int third_app_warn_text = 2131430357;   // resource value @id/third_app_warn_text
    public static final int third_image = 2131430358;   // resource value @id/third_image
    public static final int three_image_layout = 2131430359;   // resource value @id/three_image_layout
    public static final int three_photo_item_images = 2131430360;   // resource value @id/three_photo_item_images
    public static final int time = 2131430361;   // resource value @id/time
    public static final int time_left_tip_text = 2131430362;   // resource value @id/time_left_tip_text
    public static final int time_text_view = 2131430364;   // resource value @id/time_text_view
    public static final int timeline_list = 2131430365;   // resource value @id/timeline_list
    public static final int timeline_rv = 2131430366;   // resource value @id/timeline_rv
    public static final int timeline_single_root = 2131430367;   // resource value @id/timeline_single_root
    public static final int tip_anim = 2131430368;   // resource value @id/tip_anim
    public static final int tip_close = 2131430369;   // resource value @id/tip_close
    public static final int tip_img_view = 2131430370;   // resource value @id/tip_img_view
    public static final int tip_text = 2131430371;   // resource value @id/tip_text
    public static final int tips = 2131430372;   // resource value @id/tips
    public static final int tips_decoration = 2131430374;   // resource value @id/tips_decoration
    public static final int tips_hint = 2131430375;   // resource value @id/tips_hint
    public static final int tips_icon = 2131430376;   // resource value @id/tips_icon
    public static final int tips_ifv = 2131430377;   // resource value @id/tips_ifv
    public static final int tips_img = 2131430378;   // resource value @id/tips_img
    public static final int tips_layout = 2131430380;   // resource value @id/tips_layout
    public static final int tips_msg = 2131430381;   // resource value @id/tips_msg
    public static final int tips_msg_extra = 2131430382;   // resource value @id/tips_msg_extra
    public static final int tips_msg_fist_line = 2131430383;   // resource value @id/tips_msg_fist_line
    public static final int tips_msg_second_line = 2131430384;   // resource value @id/tips_msg_second_line
    public static final int tips_sub_hint = 2131430385;   // resource value @id/tips_sub_hint
    public static final int tips_text = 2131430386;   // resource value @id/tips_text
    public static final int tips_tv = 2131430388;   // resource value @id/tips_tv
    public static final int tips_txt = 2131430389;   // resource value @id/tips_txt
    public static final int tips_view = 2131430390;   // resource value @id/tips_view
    /**
     * title at 2131430392 follows tips_view at 2131430390, a step of 2. The names from here
     * through titleview_style_2 keep ascending by value, including titleBar and titleBarRoot,
     * which sort before the underscored title_ names.
     */
    public static final int title = 2131430392;   // resource value @id/title
    public static final int titleBar = 2131430393;   // resource value @id/titleBar
    public static final int titleBarRoot = 2131430394;   // resource value @id/titleBarRoot
    public static final int titleDividerNoCustom = 2131430395;   // resource value @id/titleDividerNoCustom
    public static final int titleText = 2131430396;   // resource value @id/titleText
    public static final int title_and_recycler_view = 2131430397;   // resource value @id/title_and_recycler_view
    public static final int title_area = 2131430398;   // resource value @id/title_area
    public static final int title_background = 2131430399;   // resource value @id/title_background
    public static final int title_bar = 2131430400;   // resource value @id/title_bar
    public static final int title_bar_icon_view = 2131430401;   // resource value @id/title_bar_icon_view
    public static final int title_bar_layout = 2131430402;   // resource value @id/title_bar_layout
    public static final int title_bar_logo_view = 2131430403;   // resource value @id/title_bar_logo_view
    public static final int title_bar_outside = 2131430404;   // resource value @id/title_bar_outside
    public static final int title_bar_tb = 2131430405;   // resource value @id/title_bar_tb
    public static final int title_barrier = 2131430406;   // resource value @id/title_barrier
    public static final int title_bottom_barrier = 2131430407;   // resource value @id/title_bottom_barrier
    public static final int title_card_view = 2131430408;   // resource value @id/title_card_view
    public static final int title_click_back_btn = 2131430409;   // resource value @id/title_click_back_btn
    public static final int title_click_referer = 2131430410;   // resource value @id/title_click_referer
    public static final int title_common_left_title_right_image_view_binder = 2131430411;   // resource value @id/title_common_left_title_right_image_view_binder
    public static final int title_container = 2131430412;   // resource value @id/title_container
    public static final int title_content = 2131430413;   // resource value @id/title_content
    public static final int title_desc = 2131430414;   // resource value @id/title_desc
    public static final int title_header_divider_line = 2131430415;   // resource value @id/title_header_divider_line
    public static final int title_large = 2131430416;   // resource value @id/title_large
    public static final int title_layout = 2131430417;   // resource value @id/title_layout
    public static final int title_left_icon = 2131430418;   // resource value @id/title_left_icon
    public static final int title_pre = 2131430420;   // resource value @id/title_pre
    public static final int title_right = 2131430421;   // resource value @id/title_right
    public static final int title_right_barrier = 2131430422;   // resource value @id/title_right_barrier
    public static final int title_small = 2131430423;   // resource value @id/title_small
    public static final int title_template = 2131430424;   // resource value @id/title_template
    public static final int title_text_layout_view_binder = 2131430426;   // resource value @id/title_text_layout_view_binder
    public static final int title_tv = 2131430427;   // resource value @id/title_tv
    public static final int title_view = 2131430428;   // resource value @id/title_view
    public static final int title_view_bottom_guideline = 2131430429;   // resource value @id/title_view_bottom_guideline
    public static final int title_zone = 2131430430;   // resource value @id/title_zone
    /**
     * titlebar (2131430431) and title_bar (2131430400) are different fields with different values.
     * The same holds for titleText and title_tv. Choose by exact spelling.
     */
    public static final int titlebar = 2131430431;   // resource value @id/titlebar
    public static final int titlebar_placeholder = 2131430432;   // resource value @id/titlebar_placeholder
    public static final int titlebar_rl = 2131430433;   // resource value @id/titlebar_rl
    public static final int titleview_style_1 = 2131430434;   // resource value @id/titleview_style_1
    public static final int titleview_style_2 = 2131430435;   // resource value @id/titleview_style_2
    public static final int tkdsdk_search_hippy_home_view = 2131430436;   // resource value @id/tkdsdk_search_hippy_home_view
    public static final int tl_media_recommend_card_data = 2131430437;   // resource value @id/tl_media_recommend_card_data
    public static final int to_video_album_detail = 2131430439;   // resource value @id/to_video_album_detail
    public static final int toggle_btn = 2131430440;   // resource value @id/toggle_btn
    public static final int top = 2131430441;   // resource value @id/top
    public static final int topPanel = 2131430442;   // resource value @id/topPanel
    public static final int top_bg = 2131430444;   // resource value @id/top_bg
    public static final int top_black_space = 2131430445;   // resource value @id/top_black_space
    public static final int top_block = 2131430446;   // resource value @id/top_block
    public static final int top_block_divider = 2131430447;   // resource value @id/top_block_divider
    public static final int top_clickable = 2131430448;   // resource value @id/top_clickable
    public static final int top_container = 2131430449;   // resource value @id/top_container
    public static final int top_divider = 2131430451;   // resource value @id/top_divider
    public static final int top_group_ll = 2131430452;   // resource value @id/top_group_ll
    public static final int top_guideline = 2131430453;   // resource value @id/top_guideline
    public static final int top_header = 2131430454;   // resource value @id/top_header
    public static final int top_header_rl = 2131430455;   // resource value @id/top_header_rl
    public static final int top_hint = 2131430456;   // resource value @id/top_hint
    public static final int top_icon = 2131430457;   // resource value @id/top_icon
    public static final int top_image = 2131430458;   // resource value @id/top_image
    public static final int top_index_img = 2131430459;   // resource value @id/top_index_img
    public static final int top_index_view = 2131430461;   // resource value @id/top_index_view
    public static final int top_layer_fl = 2131430462;   // resource value @id/top_layer_fl
    public static final int top_layout = 2131430463;   // resource value @id/top_layout
    public static final int top_line = 2131430464;   // resource value @id/top_line
    public static final int top_ll = 2131430465;   // resource value @id/top_ll
    public static final int top_mask_view = 2131430466;   // resource value @id/top_mask_view
    public static final int top_mask_view_bottom_guideline = 2131430467;   // resource value @id/top_mask_view_bottom_guideline
    public static final int top_placeholder = 2131430468;   // resource value @id/top_placeholder
    public static final int top_subscribe = 2131430469;   // resource value @id/top_subscribe
    public static final int top_tips = 2131430471;   // resource value @id/top_tips
    public static final int top_tips_ll = 2131430472;   // resource value @id/top_tips_ll
    public static final int top_video_wrapper = 2131430473;   // resource value @id/top_video_wrapper
    public static final int top_view = 2131430474;   // resource value @id/top_view
    public static final int topic_item_qishu = 2131430476;   // resource value @id/topic_item_qishu
    public static final int topx_label = 2131430478;   // resource value @id/topx_label
    public static final int totalText = 2131430479;   // resource value @id/totalText
    public static final int total_num = 2131430480;   // resource value @id/total_num
    public static final int total_time_tv = 2131430481;   // resource value @id/total_time_tv
    public static final int touchImageView = 2131430482;   // resource value @id/touchImageView
    public static final int touch_event = 2131430483;   // resource value @id/touch_event
    public static final int track_hot = 2131430484;   // resource value @id/track_hot
    public static final int track_hot_container_fl = 2131430485;   // resource value @id/track_hot_container_fl
    /**
     * This is the widest step in the class. track_hot_container_fl is 2131430485 and
     * transparent_layer is 2131430491, a step of 6.
     */
    public static final int transparent_layer = 2131430491;   // resource value @id/transparent_layer
    public static final int trend_img = 2131430492;   // resource value @id/trend_img
    public static final int tuiguang = 2131430493;   // resource value @id/tuiguang
    public static final int tvLoadError = 2131430494;   // resource value @id/tvLoadError
    public static final int tv_action = 2131430495;   // resource value @id/tv_action
    public static final int tv_cancel = 2131430498;   // resource value @id/tv_cancel
    public static final int tv_compiation = 2131430500;   // resource value @id/tv_compiation
    public static final int tv_compiation_choose_inner = 2131430501;   // resource value @id/tv_compiation_choose_inner
    public static final int tv_compiation_inner = 2131430502;   // resource value @id/tv_compiation_inner
    public static final int tv_content = 2131430503;   // resource value @id/tv_content
    public static final int tv_content_inner = 2131430504;   // resource value @id/tv_content_inner
    public static final int tv_daoliu_view = 2131430505;   // resource value @id/tv_daoliu_view
    public static final int tv_desc = 2131430506;   // resource value @id/tv_desc
    public static final int tv_heads_up_comment = 2131430508;   // resource value @id/tv_heads_up_comment
    public static final int tv_heads_up_content = 2131430509;   // resource value @id/tv_heads_up_content
    public static final int tv_heads_up_praise = 2131430510;   // resource value @id/tv_heads_up_praise
    public static final int tv_heads_up_title = 2131430511;   // resource value @id/tv_heads_up_title
    public static final int tv_live_count = 2131430512;   // resource value @id/tv_live_count
    public static final int tv_live_state = 2131430513;   // resource value @id/tv_live_state
    public static final int tv_live_state_icon = 2131430514;   // resource value @id/tv_live_state_icon
    public static final int tv_more = 2131430515;   // resource value @id/tv_more
    public static final int tv_pull_to_refresh_text = 2131430516;   // resource value @id/tv_pull_to_refresh_text
    public static final int tv_rosecomment_up = 2131430517;   // resource value @id/tv_rosecomment_up
    public static final int tv_save = 2131430521;   // resource value @id/tv_save
    public static final int tv_skin_change_btn = 2131430522;   // resource value @id/tv_skin_change_btn
    public static final int tv_skin_desc = 2131430523;   // resource value @id/tv_skin_desc
    public static final int tv_skin_name = 2131430524;   // resource value @id/tv_skin_name
    public static final int tv_skip = 2131430525;   // resource value @id/tv_skip
    public static final int tv_subscribe = 2131430526;   // resource value @id/tv_subscribe
    public static final int tv_tip = 2131430527;   // resource value @id/tv_tip
    public static final int tv_title = 2131430528;   // resource value @id/tv_title
    public static final int tv_topic_content = 2131430529;   // resource value @id/tv_topic_content
    public static final int tv_topic_num = 2131430530;   // resource value @id/tv_topic_num
    public static final int tv_topic_state = 2131430531;   // resource value @id/tv_topic_state
    public static final int tv_topic_subscribe = 2131430532;   // resource value @id/tv_topic_subscribe
    public static final int tv_topic_text = 2131430533;   // resource value @id/tv_topic_text
    public static final int two_photo_item_images = 2131430534;   // resource value @id/two_photo_item_images
    public static final int twsdk_eventlog_change_address_bar = 2131430535;   // resource value @id/twsdk_eventlog_change_address_bar
    public static final int twsdk_eventlog_clear_big_bubble = 2131430536;   // resource value @id/twsdk_eventlog_clear_big_bubble
    public static final int twsdk_eventlog_clear_head_piv = 2131430537;   // resource value @id/twsdk_eventlog_clear_head_piv
    public static final int twsdk_eventlog_clear_single_business = 2131430538;   // resource value @id/twsdk_eventlog_clear_single_business
    public static final int twsdk_eventlog_clear_splash = 2131430539;   // resource value @id/twsdk_eventlog_clear_splash
    public static final int twsdk_eventlog_clear_ya_screen = 2131430540;   // resource value @id/twsdk_eventlog_clear_ya_screen
    public static final int twsdk_eventlog_close_multi_pck = 2131430541;   // resource value @id/twsdk_eventlog_close_multi_pck
    public static final int twsdk_eventlog_elv_content = 2131430542;   // resource value @id/twsdk_eventlog_elv_content
    public static final int twsdk_eventlog_iv_status = 2131430543;   // resource value @id/twsdk_eventlog_iv_status
    public static final int twsdk_eventlog_lv_title = 2131430544;   // resource value @id/twsdk_eventlog_lv_title
    public static final int twsdk_eventlog_refresh = 2131430545;   // resource value @id/twsdk_eventlog_refresh
    public static final int twsdk_eventlog_share = 2131430546;   // resource value @id/twsdk_eventlog_share
    public static final int twsdk_eventlog_show_all_business = 2131430547;   // resource value @id/twsdk_eventlog_show_all_business
    public static final int twsdk_eventlog_show_single_business = 2131430548;   // resource value @id/twsdk_eventlog_show_single_business
    public static final int twsdk_eventlog_switch_log = 2131430549;   // resource value @id/twsdk_eventlog_switch_log
    public static final int twsdk_eventlog_token_interval = 2131430550;   // resource value @id/twsdk_eventlog_token_interval
    public static final int twsdk_eventlog_tv_guid = 2131430551;   // resource value @id/twsdk_eventlog_tv_guid
    public static final int twsdk_eventlog_tv_net_type = 2131430552;   // resource value @id/twsdk_eventlog_tv_net_type
    public static final int twsdk_eventlog_tv_qua2 = 2131430553;   // resource value @id/twsdk_eventlog_tv_qua2
    public static final int txtView_update = 2131430554;   // resource value @id/txtView_update
    public static final int txt_ad_btn = 2131430555;   // resource value @id/txt_ad_btn
    public static final int txt_ad_icon = 2131430556;   // resource value @id/txt_ad_icon
    public static final int txt_list_click_p2 = 2131430557;   // resource value @id/txt_list_click_p2
    public static final int txt_pic_comment_dota = 2131430558;   // resource value @id/txt_pic_comment_dota
    public static final int txt_pic_comment_icon = 2131430559;   // resource value @id/txt_pic_comment_icon
    public static final int txt_title = 2131430560;   // resource value @id/txt_title
    public static final int unchecked = 2131430561;   // resource value @id/unchecked
    public static final int uniform = 2131430562;   // resource value @id/uniform
    public static final int uninterest_img = 2131430563;   // resource value @id/uninterest_img
    public static final int unlike_reason_btn = 2131430564;   // resource value @id/unlike_reason_btn
    public static final int unselect_btn = 2131430565;   // resource value @id/unselect_btn
    public static final int unsubscribe_btn = 2131430566;   // resource value @id/unsubscribe_btn
    public static final int up = 2131430567;   // resource value @id/up
    public static final int up_area_layout = 2131430568;   // resource value @id/up_area_layout
    public static final int up_arrow = 2131430569;   // resource value @id/up_arrow
    public static final int up_count = 2131430570;   // resource value @id/up_count
    public static final int up_icon = 2131430571;   // resource value @id/up_icon
    public static final int up_icon_layout = 2131430572;   // resource value @id/up_icon_layout
    public static final int up_layout = 2131430573;   // resource value @id/up_layout
    public static final int up_list_item_head_icon = 2131430574;   // resource value @id/up_list_item_head_icon
    public static final int up_list_item_user_desc = 2131430575;   // resource value @id/up_list_item_user_desc
    public static final int up_list_item_user_name = 2131430576;   // resource value @id/up_list_item_user_name
    public static final int up_list_root = 2131430577;   // resource value @id/up_list_root
    public static final int up_name_desc_container = 2131430578;   // resource value @id/up_name_desc_container
    public static final int up_text = 2131430579;   // resource value @id/up_text
    /**
     * up_user1, up_user2 and up_user3 take consecutive values, 2131430580 to 2131430582. Adding
     * one to up_user1 gives up_user2 here only because these three happen to be adjacent; that is
     * not a rule of the class.
     */
    public static final int up_user1 = 2131430580;   // resource value @id/up_user1
    public static final int up_user2 = 2131430581;   // resource value @id/up_user2
    public static final int up_user3 = 2131430582;   // resource value @id/up_user3
    public static final int updateBtn = 2131430583;   // resource value @id/updateBtn
    public static final int upgrade_button = 2131430584;   // resource value @id/upgrade_button
    public static final int upgrade_close = 2131430585;   // resource value @id/upgrade_close
    public static final int upgrade_desc = 2131430586;   // resource value @id/upgrade_desc
    public static final int upgrade_force_title = 2131430587;   // resource value @id/upgrade_force_title
    public static final int upgrade_info = 2131430588;   // resource value @id/upgrade_info
    public static final int upgrade_logo = 2131430589;   // resource value @id/upgrade_logo
    public static final int upgrade_oem_title = 2131430590;   // resource value @id/upgrade_oem_title
    public static final int upgrade_sub_title = 2131430591;   // resource value @id/upgrade_sub_title
    public static final int upgrade_title = 2131430592;   // resource value @id/upgrade_title
    public static final int useLogo = 2131430593;   // resource value @id/useLogo
    public static final int user_detail_follow_wording = 2131430596;   // resource value @id/user_detail_follow_wording
    public static final int user_detail_nick = 2131430597;   // resource value @id/user_detail_nick
    public static final int user_flex_icon = 2131430598;   // resource value @id/user_flex_icon
    public static final int user_head_icon = 2131430599;   // resource value @id/user_head_icon
    public static final int user_head_view = 2131430600;   // resource value @id/user_head_view
    public static final int user_icon = 2131430601;   // resource value @id/user_icon
    public static final int user_icon_aibv = 2131430602;   // resource value @id/user_icon_aibv
    public static final int user_icon_layout = 2131430603;   // resource value @id/user_icon_layout
    public static final int user_icon_view = 2131430605;   // resource value @id/user_icon_view
    public static final int user_info_icon = 2131430606;   // resource value @id/user_info_icon
    public static final int user_media_icon_inner = 2131430607;   // resource value @id/user_media_icon_inner
    public static final int user_message_root = 2131430608;   // resource value @id/user_message_root
    public static final int user_msg_icon_msg_layout = 2131430609;   // resource value @id/user_msg_icon_msg_layout
    public static final int user_name = 2131430610;   // resource value @id/user_name
    public static final int user_name_tv = 2131430611;   // resource value @id/user_name_tv
    public static final int user_qiehao_icon = 2131430612;   // resource value @id/user_qiehao_icon
    public static final int user_red_dot_image = 2131430613;   // resource value @id/user_red_dot_image
    public static final int user_sys_msg_list_item_layout = 2131430614;   // resource value @id/user_sys_msg_list_item_layout
    public static final int user_sys_msg_right_icon = 2131430615;   // resource value @id/user_sys_msg_right_icon
    public static final int user_v_icon = 2131430616;   // resource value @id/user_v_icon
    public static final int v_icon = 2131430617;   // resource value @id/v_icon
    public static final int v_splitline_up_tran_2 = 2131430618;   // resource value @id/v_splitline_up_tran_2
    public static final int v_top = 2131430619;   // resource value @id/v_top
    public static final int version_layout = 2131430620;   // resource value @id/version_layout
    public static final int version_textview = 2131430621;   // resource value @id/version_textview
    public static final int vertical = 2131430622;   // resource value @id/vertical
    public static final int vertical_baseline = 2131430623;   // resource value @id/vertical_baseline
    public static final int vertical_cell = 2131430624;   // resource value @id/vertical_cell
    public static final int vertical_cell_bottom_divider = 2131430625;   // resource value @id/vertical_cell_bottom_divider
    public static final int vertical_cell_diver_below_name = 2131430626;   // resource value @id/vertical_cell_diver_below_name
    public static final int vertical_divider = 2131430627;   // resource value @id/vertical_divider
    public static final int vertical_icon_font_text = 2131430628;   // resource value @id/vertical_icon_font_text
    public static final int vertical_plugin_bar = 2131430629;   // resource value @id/vertical_plugin_bar
    public static final int vertical_plugin_imageview = 2131430630;   // resource value @id/vertical_plugin_imageview
    public static final int vertical_plugin_text = 2131430631;   // resource value @id/vertical_plugin_text
    public static final int video = 2131430632;   // resource value @id/video
    public static final int video_ad_convert_view = 2131430633;   // resource value @id/video_ad_convert_view
    public static final int video_ad_info_cover_btn = 2131430634;   // resource value @id/video_ad_info_cover_btn
    public static final int video_ad_info_cover_img = 2131430635;   // resource value @id/video_ad_info_cover_img
    public static final int video_ad_info_cover_name = 2131430636;   // resource value @id/video_ad_info_cover_name
    public static final int video_adjust_progress_bar = 2131430638;   // resource value @id/video_adjust_progress_bar
    public static final int video_album_title = 2131430639;   // resource value @id/video_album_title
    public static final int video_all_length = 2131430640;   // resource value @id/video_all_length
    public static final int video_buy_button = 2131430641;   // resource value @id/video_buy_button
    public static final int video_buy_control = 2131430642;   // resource value @id/video_buy_control
    public static final int video_buy_explain = 2131430643;   // resource value @id/video_buy_explain
    public static final int video_buy_load = 2131430644;   // resource value @id/video_buy_load
    public static final int video_buy_load_progress = 2131430645;   // resource value @id/video_buy_load_progress
    public static final int video_cellview_layout = 2131430646;   // resource value @id/video_cellview_layout
    public static final int video_channel_bar = 2131430647;   // resource value @id/video_channel_bar
    public static final int video_channel_bar_bottom_border = 2131430648;   // resource value @id/video_channel_bar_bottom_border
    public static final int video_channel_bar_layout = 2131430649;   // resource value @id/video_channel_bar_layout
    public static final int video_channel_top_container = 2131430650;   // resource value @id/video_channel_top_container
    public static final int video_channel_view_pager = 2131430651;   // resource value @id/video_channel_view_pager
    public static final int video_code = 2131430652;   // resource value @id/video_code
    public static final int video_column_recyclerview = 2131430653;   // resource value @id/video_column_recyclerview
    public static final int video_comment_wrapper = 2131430654;   // resource value @id/video_comment_wrapper
    public static final int video_controller = 2131430655;   // resource value @id/video_controller
    public static final int video_controller_view = 2131430658;   // resource value @id/video_controller_view
    public static final int video_copyright = 2131430659;   // resource value @id/video_copyright
    public static final int video_count_tv = 2131430660;   // resource value @id/video_count_tv
    public static final int video_cover = 2131430661;   // resource value @id/video_cover
    /**
     * video_cover2 and video_cover3 follow video_cover by one each, 2131430661 to 2131430663. The
     * same pattern holds for video_duration through video_duration3, 2131430688 to 2131430690.
     */
    public static final int video_cover2 = 2131430662;   // resource value @id/video_cover2
    public static final int video_cover3 = 2131430663;   // resource value @id/video_cover3
    public static final int video_cover_layout = 2131430664;   // resource value @id/video_cover_layout
    public static final int video_current_pos = 2131430665;   // resource value @id/video_current_pos
    public static final int video_debug_info = 2131430666;   // resource value @id/video_debug_info
    public static final int video_debug_view = 2131430667;   // resource value @id/video_debug_view
    public static final int video_debug_view_cgi = 2131430668;   // resource value @id/video_debug_view_cgi
    public static final int video_debug_view_cur_definition = 2131430669;   // resource value @id/video_debug_view_cur_definition
    public static final int video_debug_view_player = 2131430670;   // resource value @id/video_debug_view_player
    public static final int video_debug_view_preload = 2131430671;   // resource value @id/video_debug_view_preload
    public static final int video_detail_ad_layout = 2131430672;   // resource value @id/video_detail_ad_layout
    public static final int video_detail_dislike_if = 2131430673;   // resource value @id/video_detail_dislike_if
    public static final int video_detail_dislike_tv = 2131430674;   // resource value @id/video_detail_dislike_tv
    public static final int video_detail_divider = 2131430675;   // resource value @id/video_detail_divider
    public static final int video_detail_external_ad = 2131430676;   // resource value @id/video_detail_external_ad
    public static final int video_detail_footer_container = 2131430677;   // resource value @id/video_detail_footer_container
    public static final int video_detail_footer_text = 2131430678;   // resource value @id/video_detail_footer_text
    public static final int video_detail_gouwu_ad = 2131430679;   // resource value @id/video_detail_gouwu_ad
    public static final int video_detail_head_name_icon_view = 2131430680;   // resource value @id/video_detail_head_name_icon_view
    public static final int video_detail_image = 2131430681;   // resource value @id/video_detail_image
    public static final int video_detail_kuaishou_view = 2131430682;   // resource value @id/video_detail_kuaishou_view
    public static final int video_detail_long_video = 2131430683;   // resource value @id/video_detail_long_video
    public static final int video_detail_media_card = 2131430684;   // resource value @id/video_detail_media_card
    public static final int video_detail_play_btn = 2131430685;   // resource value @id/video_detail_play_btn
    public static final int video_detail_subscribe = 2131430686;   // resource value @id/video_detail_subscribe
    public static final int video_detail_title_bar = 2131430687;   // resource value @id/video_detail_title_bar
    public static final int video_duration = 2131430688;   // resource value @id/video_duration
    public static final int video_duration2 = 2131430689;   // resource value @id/video_duration2
    public static final int video_duration3 = 2131430690;   // resource value @id/video_duration3
    public static final int video_flag = 2131430691;   // resource value @id/video_flag
    public static final int video_flag_layout = 2131430692;   // resource value @id/video_flag_layout
    public static final int video_float_cover = 2131430693;   // resource value @id/video_float_cover
    public static final int video_float_small = 2131430694;   // resource value @id/video_float_small
    public static final int video_functionbar = 2131430696;   // resource value @id/video_functionbar
    public static final int video_functionbar_container = 2131430697;   // resource value @id/video_functionbar_container
    public static final int video_game_item_view = 2131430698;   // resource value @id/video_game_item_view
    public static final int video_height = 2131430699;   // resource value @id/video_height
    public static final int video_holder = 2131430700;   // resource value @id/video_holder
    public static final int video_holder_small = 2131430701;   // resource value @id/video_holder_small
    public static final int video_icon = 2131430702;   // resource value @id/video_icon
    public static final int video_info = 2131430703;   // resource value @id/video_info
    public static final int video_info_layout = 2131430704;   // resource value @id/video_info_layout
    public static final int video_inner_cover = 2131430705;   // resource value @id/video_inner_cover
    public static final int video_kk_float_container = 2131430706;   // resource value @id/video_kk_float_container
    public static final int video_label_info = 2131430707;   // resource value @id/video_label_info
    public static final int video_load_progress = 2131430709;   // resource value @id/video_load_progress
    public static final int video_loading_speed = 2131430710;   // resource value @id/video_loading_speed
    public static final int video_login_button = 2131430711;   // resource value @id/video_login_button
    public static final int video_logo = 2131430712;   // resource value @id/video_logo
    public static final int video_long = 2131430713;   // resource value @id/video_long
    public static final int video_mask = 2131430714;   // resource value @id/video_mask
    public static final int video_network_tips = 2131430715;   // resource value @id/video_network_tips
    public static final int video_network_tips_view = 2131430716;   // resource value @id/video_network_tips_view
    public static final int video_next_tip_close_if = 2131430717;   // resource value @id/video_next_tip_close_if
    public static final int video_next_tip_iv = 2131430718;   // resource value @id/video_next_tip_iv
    public static final int video_next_tip_play_bg = 2131430719;   // resource value @id/video_next_tip_play_bg
    public static final int video_next_tip_play_if = 2131430720;   // resource value @id/video_next_tip_play_if
    public static final int video_next_tip_title_tv = 2131430721;   // resource value @id/video_next_tip_title_tv
    public static final int video_normal_network_tips_view = 2131430722;   // resource value @id/video_normal_network_tips_view
    public static final int video_play = 2131430723;   // resource value @id/video_play
    public static final int video_play_back = 2131430724;   // resource value @id/video_play_back
    public static final int video_play_icon = 2131430725;   // resource value @id/video_play_icon
    public static final int video_play_intro = 2131430726;   // resource value @id/video_play_intro
    public static final int video_play_live = 2131430727;   // resource value @id/video_play_live
    public static final int video_play_num = 2131430728;   // resource value @id/video_play_num
    public static final int video_play_small = 2131430729;   // resource value @id/video_play_small
    public static final int video_profile = 2131430730;   // resource value @id/video_profile
    public static final int video_publish_name = 2131430731;   // resource value @id/video_publish_name
    public static final int video_publisher_icon = 2131430732;   // resource value @id/video_publisher_icon
    public static final int video_rate = 2131430733;   // resource value @id/video_rate
    public static final int video_ratio = 2131430734;   // resource value @id/video_ratio
    public static final int video_render_view = 2131430735;   // resource value @id/video_render_view
    public static final int video_share_tips = 2131430736;   // resource value @id/video_share_tips
    public static final int video_status = 2131430737;   // resource value @id/video_status
    public static final int video_step_progress = 2131430738;   // resource value @id/video_step_progress
    public static final int video_step_text = 2131430739;   // resource value @id/video_step_text
    public static final int video_time = 2131430741;   // resource value @id/video_time
    public static final int video_time_container = 2131430742;   // resource value @id/video_time_container
    public static final int video_tips = 2131430743;   // resource value @id/video_tips
    public static final int video_title = 2131430744;   // resource value @id/video_title
    public static final int video_topic_view_stub = 2131430745;   // resource value @id/video_topic_view_stub
    public static final int video_triangle = 2131430746;   // resource value @id/video_triangle
    public static final int video_width = 2131430747;   // resource value @id/video_width
    public static final int video_wrap = 2131430748;   // resource value @id/video_wrap
    public static final int video_wrapper = 2131430749;   // resource value @id/video_wrapper
    public static final int video_writing_comment_view = 2131430750;   // resource value @id/video_writing_comment_view
    public static final int video_zone = 2131430751;   // resource value @id/video_zone
    /**
     * viewEnd, viewStart and the viewStub fields sort ahead of the view_ fields by name and also
     * by value. viewStubPluginDownloadView is 2131430758 and view_animation_mini is 2131430759.
     */
    public static final int viewEnd = 2131430752;   // resource value @id/viewEnd
    public static final int viewStart = 2131430753;   // resource value @id/viewStart
    public static final int viewStubCommentEmptyLayout = 2131430754;   // resource value @id/viewStubCommentEmptyLayout
    public static final int viewStubEmptyLayout = 2131430755;   // resource value @id/viewStubEmptyLayout
    public static final int viewStubErrorLayout = 2131430756;   // resource value @id/viewStubErrorLayout
    public static final int viewStubLoadingLayout = 2131430757;   // resource value @id/viewStubLoadingLayout
    public static final int viewStubPluginDownloadView = 2131430758;   // resource value @id/viewStubPluginDownloadView
    public static final int view_animation_mini = 2131430759;   // resource value @id/view_animation_mini
    public static final int view_animation_normal = 2131430760;   // resource value @id/view_animation_normal
    public static final int view_back = 2131430761;   // resource value @id/view_back
    public static final int view_declaim_close = 2131430762;   // resource value @id/view_declaim_close
    public static final int view_declaim_mini_container = 2131430763;   // resource value @id/view_declaim_mini_container
    public static final int view_declaim_next = 2131430764;   // resource value @id/view_declaim_next
    public static final int view_declaim_normal_container = 2131430765;   // resource value @id/view_declaim_normal_container
    public static final int view_declaim_play = 2131430766;   // resource value @id/view_declaim_play
    public static final int view_detail_title = 2131430767;   // resource value @id/view_detail_title
    public static final int view_guest_pop_stub = 2131430768;   // resource value @id/view_guest_pop_stub
    public static final int view_icon = 2131430769;   // resource value @id/view_icon
    public static final int view_item_tag = 2131430770;   // resource value @id/view_item_tag
    public static final int view_line = 2131430771;   // resource value @id/view_line
    public static final int view_more_container_ll = 2131430772;   // resource value @id/view_more_container_ll
    public static final int view_more_tv = 2131430773;   // resource value @id/view_more_tv
    public static final int view_now_tv = 2131430774;   // resource value @id/view_now_tv
    public static final int view_num_group = 2131430775;   // resource value @id/view_num_group
    public static final int view_num_text_view = 2131430776;   // resource value @id/view_num_text_view
    public static final int view_pager = 2131430777;   // resource value @id/view_pager
    public static final int view_play_icon = 2131430778;   // resource value @id/view_play_icon
    public static final int view_pop_doodle_header_stub = 2131430779;   // resource value @id/view_pop_doodle_header_stub
    /**
     * This is the last and largest value in the class. A new field whose name sorts after
     * view_search_rss_cat_linear belongs below this line and needs a value greater than 2131430780
     * to keep the ascending order.
     */
    public static final int view_search_rss_cat_linear = 2131430780;   // resource value @id/view_search_rss_cat_linear
  }

}
