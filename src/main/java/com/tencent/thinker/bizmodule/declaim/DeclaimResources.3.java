package com.tencent.thinker.bizmodule.declaim;

// Constant resource identifiers for layouts and view ids.
public final class DeclaimResources {

  /**
   * Layout identifiers, one int per name. Every value in this class is distinct; a new entry must
   * not reuse one, since code comparing ids cannot tell two equal values apart. All but two of
   * these fields are compile-time constants, and javac copies such values into every class that
   * reads them. Changing a number here therefore reaches already-compiled callers only after they
   * are recompiled.
   */
  public static final class Layout2 {

    /**
     * Values rise with the alphabetical order of the names but skip some numbers, so an entry's
     * value cannot be found by counting rows. For example, share_dialog_top_special_report is
     * 2131624775 and the next row, small_program_style_view, is 2131624777.
     */
    public static final int search_box_view_layout=2131624765;
    public static final int search_webview=2131624766;
    public static final int second_level_media=2131624767;
    public static final int select_dialog_item_material=2131624768;
    public static final int select_dialog_multichoice_material=2131624769;
    public static final int select_dialog_singlechoice_material=2131624770;
    public static final int selection_drag_layer=2131624771;
    public static final int selection_drag_tips=2131624772;
    public static final int setting_item_layout=2131624773;
    public static final int share_dialog_top_special_card_general_container=2131624774;
    public static final int share_dialog_top_special_report=2131624775;
    public static final int small_program_style_view=2131624777;
    public static final int splash_frame_layout=2131624778;
    public static final int stateful_loading_view=2131624779;
    public static final int stick_list_footer=2131624780;
    public static final int stick_list_item=2131624781;
    public static final int stub_video_ad_down_load_detail=2131624782;
    public static final int stub_video_ad_down_load_detail_multi_style=2131624783;
    public static final int sub_recommend_item_layout=2131624784;
    public static final int sub_recommend_jump_layout=2131624785;
    public static final int super_background_card=2131624786;
    public static final int support_simple_spinner_dropdown_item=2131624787;
    public static final int tab_item=2131624788;
    public static final int text_adjust_guide=2131624789;
    public static final int text_size_adjust_dialog=2131624790;
    public static final int title_bar_layout=2131624791;
    public static final int tl_linghongbao_layout=2131624792;
    public static final int topic_pk_detail_layout=2131624794;
    public static final int topic_pk_layout=2131624795;
    public static final int topic_pk_result_layout=2131624796;
    public static final int topic_pk_view_layout=2131624797;
    public static final int topic_video_bottom_subscribe=2131624798;
    public static final int two_btn_dialog=2131624799;
    public static final int unlike_reason_btn=2131624800;
    public static final int upgrade_dialog_layout=2131624801;
    public static final int upsdk_app_dl_progress_dialog=2131624802;
    public static final int upsdk_ota_update_view=2131624803;
    public static final int user_center_activity_layout=2131624804;
    public static final int user_center_media_head_view=2131624805;
    public static final int user_detail_mark_view=2131624806;
    public static final int user_detail_record_item=2131624807;
    public static final int user_message_list_item=2131624808;
    public static final int user_message_up_layout=2131624809;
    public static final int user_message_up_list_item=2131624810;
    public static final int user_system_message_list_item=2131624811;
    public static final int video_ad_game_layout=2131624812;
    public static final int video_album_cover=2131624813;
    public static final int video_bixin_network_tips_layout=2131624814;
    public static final int video_channel_function_bar=2131624815;
    public static final int video_channel_function_bar_right_layout=2131624816;
    public static final int video_controller_definition_layout=2131624817;
    public static final int video_controller_definition_list_layout=2131624818;
    public static final int video_controller_guild_cover_layout=2131624819;
    public static final int video_debug_view_layout=2131624821;
    public static final int video_detail_common_title_layout=2131624822;
    public static final int video_detail_common_title_view_style1_layout=2131624823;
    public static final int video_detail_common_title_view_style2_layout=2131624824;
    public static final int video_detail_footer_layout=2131624825;
    public static final int video_detail_list_view=2131624826;
    public static final int video_detail_rdm_info_layout=2131624827;
    public static final int video_detail_relative_recommend_item_layout=2131624828;
    public static final int video_detail_subscribe_view_layout=2131624829;
    public static final int video_detail_zone_layout=2131624830;
    public static final int video_end_cover=2131624831;
    public static final int video_full_adjust_progress_layout=2131624832;
    public static final int video_kd_column_video_function_bar=2131624833;
    public static final int video_list_cover=2131624834;
    public static final int video_normal_network_tips_layout=2131624835;
    public static final int video_pull_to_refresh_layout=2131624836;
    public static final int video_search_result_list_item_layout=2131624837;
    public static final int video_subclass_hor_listview=2131624838;
    public static final int video_welfare_tips=2131624839;
    public static final int videotab_subclass_item=2131624840;
    public static final int view_actionbar=2131624841;
    public static final int view_ad_download_detail=2131624842;
    public static final int view_ad_download_detail_muliti_style=2131624843;
    public static final int view_ad_download_progress=2131624844;
    public static final int view_ad_video_holder=2131624845;
    public static final int view_article_detail_bottom_viola_ad=2131624846;
    public static final int view_auto_scroll_comment=2131624847;
    public static final int view_category=2131624848;
    public static final int view_channel_add_item=2131624849;
    public static final int view_channel_comment=2131624850;
    public static final int view_channel_comment_new=2131624851;
    public static final int view_channel_like=2131624852;
    public static final int view_channel_like_common=2131624853;
    public static final int view_channel_welfare_sign_in_item=2131624855;
    public static final int view_check_update_item=2131624856;
    public static final int view_circle_progress_bar=2131624857;
    public static final int view_city_channel_group_item=2131624858;
    public static final int view_city_channel_item=2131624859;
    public static final int view_city_nodata=2131624860;
    public static final int view_city_nolocation=2131624861;
    public static final int view_click_load=2131624862;
    public static final int view_comment_list_header=2131624863;
    public static final int view_commentlistview=2131624864;
    public static final int view_commentlistview_expr_header=2131624865;
    public static final int view_commentlistview_header=2131624866;
    public static final int view_commentlistview_rosecmrepy_header=2131624867;
    public static final int view_commodity_block=2131624868;
    public static final int view_common_channel_share=2131624869;
    public static final int view_custom_fontsize_bubble=2131624870;
    public static final int view_declaim_float_controller=2131624871;
    /**
     * Blank final, assigned in the static block at the end of Layout2 rather than here. With no
     * constant initializer it is not a compile-time constant. It cannot be used as a switch case
     * label or an annotation element, and it is not inlined into callers. Reading it makes Layout2
     * initialize first. Its value is 2131624872, which keeps the run between 2131624871 above and
     * 2131624873 below.
     */
    public static final int view_declaim_guide;
    public static final int view_declaim_notification_bar=2131624873;
    /**
     * Same pattern as view_declaim_guide: a blank final set in the static block, so the same
     * switch and annotation limits apply. Its value is 2131624874, between 2131624873 and
     * 2131624875.
     */
    public static final int view_declaim_title_bar_btn;
    /**
     * Callers must use this name exactly as spelled here. Spelling it the same way as the
     * neighbouring declaim entries will not compile.
     */
    public static final int view_delcaim_float_mini=2131624875;
    public static final int view_detail_push_feedback=2131624876;
    public static final int view_dislike_popup_dialog=2131624877;
    public static final int view_dislike_reason_item=2131624878;
    public static final int view_dislike_reason_title=2131624879;
    public static final int view_diversion_weishi=2131624880;
    public static final int view_expression_layout_new=2131624881;
    public static final int view_float_back_app=2131624882;
    public static final int view_float_msg=2131624883;
    public static final int view_float_title_bar=2131624884;
    public static final int view_float_welfare_double_line=2131624885;
    public static final int view_float_welfare_from_qq=2131624886;
    public static final int view_float_welfare_single_pic=2131624887;
    public static final int view_focus_tag_item=2131624888;
    public static final int view_fullvideo_share_list=2131624889;
    public static final int view_game_card_info=2131624890;
    public static final int view_game_divider=2131624891;
    public static final int view_game_item=2131624892;
    public static final int view_hotspot_single_image_item=2131624893;
    public static final int view_hotspot_single_image_item_view=2131624894;
    public static final int view_hotspot_single_image_item_with_tag=2131624895;
    public static final int view_hotspot_single_image_score_item=2131624896;
    public static final int view_hotspot_special_list_header=2131624897;
    public static final int view_hotspot_three_images_item=2131624898;
    public static final int view_hotspot_three_images_score_item=2131624899;
    public static final int view_image_layout=2131624900;
    public static final int view_imax_item_image=2131624901;
    public static final int view_imax_item_video=2131624902;
    public static final int view_imax_item_webview=2131624903;
    public static final int view_immersive_media=2131624909;
    public static final int view_immersive_video_ad_list_item=2131624913;
    public static final int view_immersive_video_ad_list_item_drag=2131624914;
    public static final int view_immersive_video_function=2131624915;
    public static final int view_kd_column_subscribe_button=2131624923;
    public static final int view_kd_column_video_list_item=2131624925;
    public static final int view_layout_global_music_player=2131624926;
    public static final int view_layout_list_head=2131624927;
    public static final int view_layout_loading_bar_new=2131624928;
    public static final int view_layout_loading_bar_sub_loading=2131624929;
    public static final int view_layout_zt_float_controller=2131624930;
    public static final int view_login_sso_layout=2131624931;
    public static final int view_main_bubble=2131624932;
    public static final int view_main_dynamic_widget=2131624933;
    public static final int view_main_dynamic_widget_wrap_content=2131624934;
    public static final int view_manu_stick_title=2131624935;
    public static final int view_media_card_info=2131624936;
    public static final int view_mine_tab_bar=2131624937;
    public static final int view_mine_tab_header_tip=2131624938;
    public static final int view_mine_tab_login_header=2131624939;
    public static final int view_mine_tab_unlogin_header=2131624940;
    public static final int view_my_count_number_item=2131624941;
    public static final int view_my_divider_item=2131624942;
    public static final int view_my_sub_entry=2131624943;
    public static final int view_my_sub_item=2131624944;
    public static final int view_my_sub_question_item=2131624945;
    public static final int view_my_subscription_item=2131624946;
    public static final int view_navigation_bar=2131624947;
    public static final int view_news_search_placeholder=2131624948;
    public static final int view_plugin_state=2131624949;
    public static final int view_pop_doodle_header=2131624950;
    public static final int view_pop_guest=2131624951;
    public static final int view_pop_menu_main=2131624952;
    public static final int view_privacy_agreement_layout=2131624953;
    public static final int view_push_history_enable_setting=2131624954;
    public static final int view_push_start_up=2131624955;
    public static final int view_rad_detail=2131624956;
    public static final int view_rcm_nagative_feedback=2131624957;
    public static final int view_rcm_tags_feedback=2131624958;
    public static final int view_rcm_tags_feedback_item=2131624959;
    public static final int view_recommend_card_info=2131624960;
    public static final int view_recommend_tag=2131624961;
    public static final int view_rose_listview_expr_footer=2131624962;
    public static final int view_rose_listview_expr_header=2131624963;
    public static final int view_rss_channel_direct_title=2131624964;
    public static final int view_rss_head_divider=2131624965;
    public static final int view_rss_head_divider_for_search=2131624966;
    public static final int view_rss_special_block_title=2131624967;
    public static final int view_rss_video_title_with_icon=2131624968;
    public static final int view_scoreboard=2131624969;
    public static final int view_search_box=2131624970;
    public static final int view_search_box_topic_divider=2131624971;
    public static final int view_search_guide_hot_load=2131624972;
    public static final int view_search_relation=2131624973;
    public static final int view_search_rss_cat_list=2131624974;
    public static final int view_search_rss_cat_list_item=2131624975;
    public static final int view_search_rss_channel_item=2131624976;
    public static final int view_search_rss_channel_local_item=2131624977;
    public static final int view_search_single_rss_cat_item=2131624978;
    public static final int view_search_video_content=2131624979;
    public static final int view_share_as_qr_code=2131624980;
    public static final int view_share_as_qr_code_land=2131624981;
    public static final int view_share_list_item=2131624982;
    public static final int view_small_video_play_next_guide=2131624985;
    public static final int view_special_card_share_focus_big_image=2131624986;
    public static final int view_special_card_share_focus_title_only=2131624987;
    public static final int view_special_card_share_hotspot_small_image=2131624988;
    public static final int view_special_focus_tag=2131624989;
    public static final int view_special_list_header=2131624990;
    public static final int view_special_list_share_footer_view=2131624991;
    public static final int view_stub_empty_layout=2131624992;
    public static final int view_stub_error_layout=2131624993;
    public static final int view_stub_item_check_icon_layout=2131624994;
    public static final int view_stub_loading_layout=2131624995;
    public static final int view_stub_plugin_state_view=2131624996;
    public static final int view_stub_pull_to_refresh_frame_layout=2131624997;
    public static final int view_stub_rose_sport=2131624998;
    public static final int view_tab_new_content_tip=2131624999;
    public static final int view_tag_add_item=2131625000;
    public static final int view_tencent_video_daoliu=2131625001;
    public static final int view_tips=2131625002;
    public static final int view_tips_empty=2131625003;
    public static final int view_tips_install=2131625004;
    public static final int view_title_bar=2131625005;
    public static final int view_title_bar_comment_title=2131625006;
    public static final int view_title_bar_main_search_test=2131625008;
    public static final int view_title_bar_referrer_back=2131625009;
    public static final int view_tl_tab_refresh_bubble=2131625010;
    public static final int view_user_center_notify_message_btn=2131625011;
    public static final int view_video_album_list_item_layout=2131625012;
    public static final int view_video_debug_detail=2131625013;
    public static final int view_video_detail_media_card=2131625014;
    public static final int view_video_list_layout=2131625016;
    public static final int view_video_next_tip=2131625017;
    public static final int view_video_next_tip_stub=2131625018;
    public static final int view_video_rad_info_cover=2131625019;
    public static final int view_video_recommend_list=2131625020;
    public static final int view_video_recommend_list_item_view=2131625021;
    public static final int view_weibo=2131625022;
    public static final int view_weibo_top_index=2131625023;
    public static final int view_welfare_sign_in_item=2131625024;
    public static final int view_writing_comment=2131625025;
    public static final int view_writing_comment_simple_bar=2131625026;
    public static final int view_writing_comment_simple_bar_style2=2131625027;
    public static final int viola_recycler_list=2131625028;
    public static final int visual_notification_layout=2131625029;
    public static final int web_bar_view_layout=2131625030;
    public static final int web_detail_layout=2131625031;
    public static final int web_detail_mention_media_card=2131625032;
    public static final int web_detail_view_layout=2131625033;
    public static final int web_loading_view=2131625034;
    public static final int web_music_activity=2131625035;
    public static final int web_wup_activity=2131625036;
    public static final int widget_normal_video_controller_bottombar=2131625040;
    public static final int widget_normal_video_controller_bottombar_definition=2131625041;
    public static final int widget_normal_video_controller_cover=2131625042;
    public static final int widget_normal_video_controller_inner_topbar=2131625043;
    public static final int widget_normal_video_controller_loading=2131625044;
    public static final int widget_normal_video_controller_scroll_seek=2131625045;
    public static final int widget_normal_video_controller_scroll_seek_stub=2131625046;
    public static final int widget_normal_video_controller_topbar=2131625047;
    public static final int widget_normal_video_controller_vertical_scroll=2131625048;
    public static final int widget_normal_video_controller_verticalscroll_stub=2131625049;
    public static final int widget_normal_video_controller_video_progress=2131625050;
    public static final int widget_normal_video_controller_view=2131625051;
    public static final int widget_readinjoy_ad_video_bottomcard=2131625052;
    public static final int widget_readinjoy_video_controller_bottomcard=2131625053;
    public static final int widget_readinjoy_video_controller_cover=2131625054;
    public static final int widget_readinjoy_video_controller_danmu=2131625055;
    public static final int widget_readinjoy_video_controller_view=2131625056;
    public static final int widget_small_video_controller_topbar=2131625057;
    public static final int widget_small_video_controller_view=2131625058;
    public static final int widget_video_compat_view=2131625059;
    public static final int widget_video_view=2131625060;
    public static final int xiaoshipin_no_interest_tips_layer=2131625065;

    static {
      // Java requires each blank final above to be assigned exactly once in this block. Removing
      // either line is a compile error, and so is assigning the same field a second time. The
      // values must stay distinct from the rest of the class, just like the constant entries.
      view_declaim_guide=2131624872;
      view_declaim_title_bar_btn=2131624874;
    }
  }

  /**
   * View id constants. Unlike Layout2, every field here has a constant initializer, so all of them
   * are compile-time constants and are inlined into callers. Changing a value means recompiling
   * every class that reads it. Names are ordered by character code, not case-insensitively, and
   * values rise in that order. So ButtonA (2131427331) and the other names starting with an
   * uppercase letter come before about_app_version (2131427347).
   */
  public static final class Id2 {

    public static final int ButtonA=2131427331;
    public static final int ButtonB=2131427332;
    /**
     * The values skip numbers here as well: ButtonB is 2131427332 and this entry is 2131427335. Do
     * not insert a new id by assuming the next integer after its neighbour is free.
     */
    public static final int LinearLayoutForLongClick=2131427335;
    public static final int ProgressWheel=2131427337;
    public static final int STYLE_BALL_JUMP=2131427339;
    public static final int STYLE_BALL_PULSE=2131427340;
    public static final int SearchHeader=2131427342;
    public static final int SettingScrollView=2131427343;
    public static final int VotedA=2131427344;
    public static final int VotedB=2131427345;
    public static final int WritingCommentView=2131427346;
    public static final int about_app_version=2131427347;
    public static final int about_logo=2131427348;
    public static final int about_page=2131427349;
    public static final int about_title=2131427350;
    public static final int abstract_bg_arrow=2131427352;
    public static final int abstract_group=2131427353;
    public static final int abstract_text_view=2131427354;
    public static final int ac_secondary_layout=2131427355;
    public static final int accessibility_action_clickable_span=2131427356;
    /**
     * The numeric suffixes follow string order, not numeric order. _0 is 2131427357, then _1 and
     * _10 through _19 follow, and _2 comes only after _19 at 2131427369. Code that needs the id
     * for action N cannot compute it as the value of _0 plus N; it has to name the field.
     */
    public static final int accessibility_custom_action_0=2131427357;
    public static final int accessibility_custom_action_1=2131427358;
    public static final int accessibility_custom_action_10=2131427359;
    public static final int accessibility_custom_action_11=2131427360;
    public static final int accessibility_custom_action_12=2131427361;
    public static final int accessibility_custom_action_13=2131427362;
    public static final int accessibility_custom_action_14=2131427363;
    public static final int accessibility_custom_action_15=2131427364;
    public static final int accessibility_custom_action_16=2131427365;
    public static final int accessibility_custom_action_17=2131427366;
    public static final int accessibility_custom_action_18=2131427367;
    public static final int accessibility_custom_action_19=2131427368;
    /**
     * Confirms the string ordering: _19 is 2131427368 and this one follows it at 2131427369.
     */
    public static final int accessibility_custom_action_2=2131427369;
    public static final int accessibility_custom_action_20=2131427370;
    public static final int accessibility_custom_action_21=2131427371;
    public static final int accessibility_custom_action_22=2131427372;
    public static final int accessibility_custom_action_23=2131427373;
    public static final int accessibility_custom_action_24=2131427374;
    public static final int accessibility_custom_action_25=2131427375;
    public static final int accessibility_custom_action_26=2131427376;
    public static final int accessibility_custom_action_27=2131427377;
    public static final int accessibility_custom_action_28=2131427378;
    public static final int accessibility_custom_action_29=2131427379;
    public static final int accessibility_custom_action_3=2131427380;
    public static final int accessibility_custom_action_30=2131427381;
    public static final int accessibility_custom_action_31=2131427382;
    /**
     * _4 through _9 come after _31 (2131427382), starting at 2131427383, again because "3" sorts
     * before "4" as a character.
     */
    public static final int accessibility_custom_action_4=2131427383;
    public static final int accessibility_custom_action_5=2131427384;
    public static final int accessibility_custom_action_6=2131427385;
    public static final int accessibility_custom_action_7=2131427386;
    public static final int accessibility_custom_action_8=2131427387;
    public static final int accessibility_custom_action_9=2131427388;
    public static final int account_cancel=2131427390;
    public static final int action=2131427394;
    public static final int action0=2131427395;
    public static final int action_bar=2131427396;
    public static final int action_bar_activity_content=2131427397;
    public static final int action_bar_container=2131427398;
    public static final int action_bar_root=2131427399;
    public static final int action_bar_spinner=2131427400;
    public static final int action_bar_subtitle=2131427401;
    public static final int action_bar_title=2131427402;
    public static final int action_button=2131427403;
    public static final int action_container=2131427404;
    public static final int action_context_bar=2131427405;
    public static final int action_divider=2131427406;
    public static final int action_image=2131427407;
    public static final int action_menu_divider=2131427408;
    public static final int action_menu_presenter=2131427409;
    public static final int action_mode_bar=2131427410;
    public static final int action_mode_bar_stub=2131427411;
    public static final int action_mode_close_button=2131427412;
    public static final int action_tab_guide_text=2131427413;
    public static final int action_text=2131427414;
    public static final int actionbar_copy=2131427415;
    public static final int actionbar_reply=2131427416;
    public static final int actionbar_report=2131427417;
    public static final int actionbar_search=2131427418;
    public static final int actionbar_share=2131427419;
    public static final int actionbar_wrong_word=2131427420;
    public static final int actions=2131427421;
    public static final int activity_chooser_view_content=2131427424;
    public static final int activity_lock=2131427425;
    public static final int activity_mine_fragment=2131427426;
    public static final int activity_root=2131427427;
    public static final int activity_root_layout=2131427428;
    public static final int activity_sticky_header_list_bottom_view=2131427429;
    public static final int activity_sticky_header_list_lv=2131427430;
    public static final int activity_sticky_header_list_root=2131427431;
    public static final int activity_sticky_header_list_scrollable_ll=2131427432;
    public static final int activity_sticky_header_list_tb=2131427433;
    public static final int activity_title=2131427434;
    /**
     * The uppercase letter inside the name shifts its place: "ad_I" sorts before "ad_b" because
     * 'I' has a lower character code than 'b'. That is why this entry comes first among the ad_
     * names.
     */
    public static final int ad_Item=2131427435;
    public static final int ad_blank=2131427436;
    public static final int ad_bottom_relative_layout=2131427437;
    public static final int ad_btn_text=2131427438;
    public static final int ad_channel_pv=2131427439;
    public static final int ad_content=2131427440;
    public static final int ad_dot=2131427441;
    public static final int ad_download_close=2131427442;
    public static final int ad_download_detail_tv=2131427443;
    public static final int ad_download_icon=2131427444;
    public static final int ad_download_progress=2131427445;
    public static final int ad_download_title_tv=2131427446;
    public static final int ad_fullscreen_image=2131427447;
    public static final int ad_info_cover=2131427448;
    public static final int ad_label=2131427449;
    public static final int ad_name=2131427450;
    public static final int ad_name_text=2131427451;
    public static final int ad_order_asyncIimg=2131427452;
    public static final int ad_stop_time=2131427453;
    public static final int ad_tv=2131427454;
    public static final int ad_video_download_progress_bar=2131427455;
    public static final int ad_video_download_text=2131427456;
    public static final int ad_video_float_container=2131427457;
    public static final int ad_video_rad_detail=2131427458;
    public static final int ad_video_title=2131427459;
    public static final int ad_video_view=2131427460;
    /**
     * "adc" sorts before "add", so this entry comes before add (2131427462), and the values follow
     * that order.
     */
    public static final int adcontent=2131427461;
    public static final int add=2131427462;
    /**
     * 'C' has a lower character code than '_', so addChannelMore* comes before add_blackList and
     * add_btn. Their values follow that order, 2131427463 through 2131427468.
     */
    public static final int addChannelMoreBottom=2131427463;
    public static final int addChannelMoreDot=2131427464;
    public static final int addChannelMoreTxt=2131427465;
    public static final int addChannelMoreTxtIcon=2131427466;
    public static final int add_blackList=2131427467;
    public static final int add_btn=2131427468;
    public static final int adjust_text_size_a=2131427469;
    public static final int adjust_text_size_b=2131427470;
    public static final int adjust_text_size_c=2131427471;
    public static final int advert_banner=2131427472;
    public static final int advertise_title=2131427473;
    /**
     * Same rule: 'D' sorts before '_', so afterDescendants (2131427474) comes just before
     * after_close (2131427475).
     */
    public static final int afterDescendants=2131427474;
    public static final int after_close=2131427475;
  }

}
