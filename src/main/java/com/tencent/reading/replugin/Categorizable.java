/*
 * Gives fixed int identifiers symbolic names, as public static final fields of the nested class
 * Layout2, so other code can refer to a value by name instead of by number. The 378 constants run
 * from 0x7f0e01fe to 0x7f0e0395, a range of 408 numbers of which 30 belong to no field. In
 * declaration order the names rise in plain character-code order and the values rise strictly with
 * them, so no two names share a value. Nothing is computed or stored at run time, because every
 * field is a compile-time constant that callers read directly.
 */
package com.tencent.reading.replugin;

/**
 * Serves only as an outer holder. It declares no fields or methods of its own, and its one nested
 * class carries all the data, so callers write Categorizable.Layout2 followed by a field name.
 * Being final, it cannot be subclassed to add or shadow entries.
 */
public final class Categorizable {

  /**
   * Static nested, so its fields are reachable without any Categorizable instance. Every field is
   * a static final int set from a constant expression, which makes it a constant variable. javac
   * copies the number into each class that reads it, so a changed value reaches only callers that
   * are recompiled. Callers may also use these names as switch case labels, where a duplicated
   * value would be a compile error.
   */
  public static final class Layout2 {
    /**
     * Lowest value in the table: 0x7f0e01fe, which is 2,131,624,446 in decimal. Every value lies
     * below 0x80000000, so all are positive ints and compare the same whether read as signed or
     * unsigned. Each later field holds a strictly larger value than the one before it.
     */
    public static final int layout_rss_dislike_core_for_inner           = 0x7f0e01fe;
    /**
     * Skips one number: 0x7f0e0200 minus 0x7f0e01fe is 2, so 0x7f0e01ff is held by no field here.
     * Code that walks values by adding one to the previous field's value would meet that
     * unassigned number before reaching this entry.
     */
    public static final int layout_rss_h5_content                       = 0x7f0e0200;
    public static final int layout_rss_item_divider                     = 0x7f0e0201;
    public static final int layout_rss_sub_empty_content                = 0x7f0e0202;
    public static final int layout_rss_viola_content                    = 0x7f0e0203;
    public static final int layout_rss_wxdialog                         = 0x7f0e0204;
    public static final int layout_shadow_single_image_view             = 0x7f0e0205;
    public static final int layout_shadow_single_image_view_mask        = 0x7f0e0206;
    public static final int layout_shadow_single_image_view_small_tips  = 0x7f0e0207;
    public static final int layout_shadow_small_single_image_view       = 0x7f0e0208;
    public static final int layout_shadow_three_image_view              = 0x7f0e0209;
    public static final int layout_shadow_two_image_view                = 0x7f0e020a;
    /**
     * 0x7f0e020b is skipped, since 0x020c minus 0x020a is 2. A new name sorting between
     * layout_shadow_two_image_view and layout_single_reply could take that free number and keep
     * both the name order and the value order intact.
     */
    public static final int layout_single_reply                         = 0x7f0e020c;
    public static final int layout_single_text                          = 0x7f0e020d;
    public static final int layout_small_video_horizontal_item_mode     = 0x7f0e020e;
    public static final int layout_special_block_big_image_title_item   = 0x7f0e020f;
    public static final int layout_special_block_horizontal_end_mode    = 0x7f0e0210;
    public static final int layout_special_block_horizontal_image_mode  = 0x7f0e0211;
    public static final int layout_special_block_horizontal_text_mode   = 0x7f0e0212;
    public static final int layout_special_block_horizontal_weibo_image_mode = 0x7f0e0213;
    public static final int layout_special_block_horizontal_weibo_text_mode = 0x7f0e0214;
    public static final int layout_special_calendar                     = 0x7f0e0215;
    public static final int layout_stick_button                         = 0x7f0e0216;
    public static final int layout_subscribe_bar                        = 0x7f0e0217;
    public static final int layout_tab_icon                             = 0x7f0e0218;
    public static final int layout_tab_text                             = 0x7f0e0219;
    public static final int layout_three_image_view_binder              = 0x7f0e021a;
    public static final int layout_tl_young_core                        = 0x7f0e021b;
    public static final int layout_top_divider_view_binder              = 0x7f0e021c;
    public static final int layout_track_hot_group_view                 = 0x7f0e021d;
    public static final int layout_trackhot_float_date_view             = 0x7f0e021e;
    public static final int layout_trackhot_list_view_more              = 0x7f0e021f;
    public static final int layout_user_detail_empty_tip                = 0x7f0e0220;
    public static final int layout_video_album_horizontal_item_mode     = 0x7f0e0221;
    public static final int layout_video_bixin_subscribe                = 0x7f0e0222;
    public static final int layout_video_in_photo_channel               = 0x7f0e0223;
    public static final int layout_video_list_ad_function_bar           = 0x7f0e0224;
    public static final int layout_video_tag_view                       = 0x7f0e0225;
    public static final int layout_view_god_comment_preview             = 0x7f0e0226;
    public static final int layout_viola_kb_refresh                     = 0x7f0e0227;
    public static final int layout_wb_imbalance                         = 0x7f0e0228;
    public static final int layout_wb_nine_image                        = 0x7f0e0229;
    /**
     * Largest single jump in the table: 0x0231 minus 0x0229 is 8, so the seven numbers 0x7f0e022a
     * through 0x7f0e0230 belong to no field. Names sorting between layout_wb_nine_image and
     * layout_weishi have room here without renumbering any later entry.
     */
    public static final int layout_weishi                               = 0x7f0e0231;
    public static final int layout_welfare_viola                        = 0x7f0e0232;
    public static final int layout_wide_tips                            = 0x7f0e0233;
    public static final int layout_zhuanti_audio_controller             = 0x7f0e0234;
    public static final int layout_zhuanti_audio_float_controller       = 0x7f0e0235;
    public static final int layout_zhuanti_exp_group_view                = 0x7f0e0236;
    public static final int layout_zhuanti_label_view                   = 0x7f0e0237;
    /**
     * lbs_switch_tips_view sorts after layout_zhuanti_label_view because 'b' follows 'a' at the
     * second character. Only the first differing character decides position, and that rule places
     * every neighbouring pair in this class.
     */
    public static final int lbs_switch_tips_view                        = 0x7f0e0238;
    public static final int list_vote_item                              = 0x7f0e0239;
    public static final int list_vote_result_item                       = 0x7f0e023a;
    public static final int list_vote_submit_btn                        = 0x7f0e023b;
    public static final int list_vote_submit_result_btn                 = 0x7f0e023c;
    public static final int list_vote_title                             = 0x7f0e023d;
    /**
     * list_vote_title_result follows list_vote_title because a name that is a prefix of another
     * sorts first. loading_layout and loading_layout_only_icon below follow the same rule.
     */
    public static final int list_vote_title_result                      = 0x7f0e023e;
    /**
     * liv_publisher_info comes before live_bottom_button because, at the fourth character, the
     * underscore (code 95) is smaller than 'e' (code 101). Underscores therefore sort ahead of
     * letters, and the same comparison places media_view before medial_dialog_layout further down.
     */
    public static final int liv_publisher_info                          = 0x7f0e023f;
    public static final int live_bottom_button                          = 0x7f0e0240;
    public static final int live_default_view                           = 0x7f0e0241;
    public static final int live_forecast_layout                        = 0x7f0e0242;
    public static final int live_preview_layout                         = 0x7f0e0243;
    /**
     * 0x7f0e0244 is skipped between live_preview_layout at 0x0243 and this field at 0x0245. This
     * ends the run of consecutive values that began at 0x7f0e0231 after the seven-number gap.
     */
    public static final int live_video_detail_activity_new_layout       = 0x7f0e0245;
    public static final int loading_layout                              = 0x7f0e0246;
    public static final int loading_layout_only_icon                    = 0x7f0e0247;
    public static final int loading_state_layout                        = 0x7f0e0248;
    public static final int loading_web_view                            = 0x7f0e0249;
    /**
     * 0x7f0e024a is unused: loading_web_view holds 0x0249 and this entry holds 0x024b. Fourteen of
     * the thirty unused numbers in the table, this one included, are isolated single gaps like
     * this.
     */
    public static final int location_item_list                          = 0x7f0e024b;
    public static final int lock_notification_dark_layout               = 0x7f0e024c;
    public static final int lock_notification_layout                    = 0x7f0e024d;
    public static final int long_video_view                             = 0x7f0e024e;
    public static final int love_life_comment_parent_layout             = 0x7f0e024f;
    public static final int love_life_function_bar                      = 0x7f0e0250;
    public static final int media_bixin_guide_view                      = 0x7f0e0251;
    public static final int media_center_activity_layout                = 0x7f0e0252;
    public static final int media_center_cover_media_layout             = 0x7f0e0253;
    public static final int media_center_cover_user_layout              = 0x7f0e0254;
    public static final int media_center_extra_info_container           = 0x7f0e0255;
    public static final int media_center_extra_info_layout              = 0x7f0e0256;
    public static final int media_center_extra_info_new_container       = 0x7f0e0257;
    public static final int media_center_extra_info_new_layout          = 0x7f0e0258;
    public static final int media_center_fans_stick_card                = 0x7f0e0259;
    public static final int media_center_viewpager_bar_item_layout      = 0x7f0e025a;
    public static final int media_detail_layout                         = 0x7f0e025b;
    public static final int media_expert_video_item_layout              = 0x7f0e025c;
    public static final int media_head_vertical_layout                  = 0x7f0e025d;
    public static final int media_name_and_icon                         = 0x7f0e025e;
    public static final int media_recommend_card_dislike                = 0x7f0e025f;
    public static final int media_recommend_card_layout                 = 0x7f0e0260;
    public static final int media_recommend_card_layout_b               = 0x7f0e0261;
    public static final int media_recommend_card_layout_media_center    = 0x7f0e0262;
    public static final int media_view                                  = 0x7f0e0263;
    public static final int medial_dialog_layout                        = 0x7f0e0264;
    public static final int mine_tab_better_banner_entry                = 0x7f0e0265;
    public static final int mine_tab_better_banner_entry_item           = 0x7f0e0266;
    public static final int mine_tab_better_banner_entry_test           = 0x7f0e0267;
    public static final int mine_tab_better_fragment_layout             = 0x7f0e0268;
    public static final int mine_tab_better_header                      = 0x7f0e0269;
    public static final int mine_tab_better_header_cell                 = 0x7f0e026a;
    public static final int mine_tab_better_my_focus                    = 0x7f0e026b;
    public static final int mine_tab_better_my_focus_item               = 0x7f0e026c;
    public static final int mine_tab_better_normal_entry                = 0x7f0e026d;
    /**
     * Jumps by 3 from mine_tab_better_normal_entry at 0x026d, leaving 0x7f0e026e and 0x7f0e026f
     * unassigned. The next two fields jump again, so three short gaps fall within three successive
     * steps.
     */
    public static final int mine_tab_better_warning_icon                = 0x7f0e0270;
    /**
     * 0x0273 minus 0x0270 is 3, so 0x7f0e0271 and 0x7f0e0272 are free, the second two-number gap
     * in a row.
     */
    public static final int mine_tab_header_redenvelope_checkin         = 0x7f0e0273;
    /**
     * A step of 2 from 0x0273 leaves 0x7f0e0274 without a name. From here the values run
     * consecutively up to 0x7f0e0287.
     */
    public static final int multi_head_icon                             = 0x7f0e0275;
    public static final int multi_head_icons_bar                        = 0x7f0e0276;
    public static final int my_sub_novel_webview                        = 0x7f0e0277;
    public static final int navigation_bar_skin                         = 0x7f0e0278;
    public static final int navigation_btn_layout                       = 0x7f0e0279;
    public static final int navigation_btn_skin_layout                  = 0x7f0e027a;
    public static final int net_tips_bar_layout                         = 0x7f0e027b;
    public static final int network_tips_dialog_layout                  = 0x7f0e027c;
    public static final int new_channel_guide                           = 0x7f0e027d;
    public static final int news_detail_view_layout                     = 0x7f0e027e;
    public static final int news_list_item_ad_action_bottom_bar         = 0x7f0e027f;
    public static final int news_list_item_ad_action_button             = 0x7f0e0280;
    public static final int news_list_item_ad_b_1                       = 0x7f0e0281;
    public static final int news_list_item_ad_b_2                       = 0x7f0e0282;
    public static final int news_list_item_ad_b_3                       = 0x7f0e0283;
    public static final int news_list_item_ad_b_4                       = 0x7f0e0284;
    public static final int news_list_item_baike                        = 0x7f0e0285;
    public static final int news_list_item_bottom_ad_middle             = 0x7f0e0286;
    public static final int news_list_item_bottom_ad_normal             = 0x7f0e0287;
    /**
     * 0x7f0e0288 is unused, between news_list_item_bottom_ad_normal and this entry.
     */
    public static final int news_list_item_discover                     = 0x7f0e0289;
    public static final int news_list_item_interset_guide               = 0x7f0e028a;
    public static final int news_list_item_live_bottom                  = 0x7f0e028b;
    public static final int news_list_item_live_contest                 = 0x7f0e028c;
    public static final int news_list_item_live_contest_team            = 0x7f0e028d;
    public static final int news_list_item_live_normal                  = 0x7f0e028e;
    /**
     * 0x7f0e028f is skipped after news_list_item_live_normal, and the next field skips 0x7f0e0291
     * as well. So the three entries from 0x028e to 0x0292 cover five numbers, with two left empty.
     */
    public static final int news_list_item_rcm_feedback                 = 0x7f0e0290;
    public static final int news_list_item_related_footer               = 0x7f0e0292;
    /**
     * Start of the longest consecutive run: from 0x7f0e0293 here to 0x7f0e02cf at
     * notification_template_part_time, 61 fields take 61 successive values. In this stretch a
     * field's value minus 0x7f0e0293 equals its position counted from zero; for example,
     * news_list_item_rss_b_1 at 0x0295 is position 2.
     */
    public static final int news_list_item_rss_ad_bottom_single         = 0x7f0e0293;
    public static final int news_list_item_rss_ad_sdk_ui                = 0x7f0e0294;
    public static final int news_list_item_rss_b_1                      = 0x7f0e0295;
    public static final int news_list_item_rss_b_1_photo                = 0x7f0e0296;
    public static final int news_list_item_rss_b_2                      = 0x7f0e0297;
    public static final int news_list_item_rss_b_2_photo                = 0x7f0e0298;
    public static final int news_list_item_rss_b_3                      = 0x7f0e0299;
    public static final int news_list_item_rss_b_3_photo                = 0x7f0e029a;
    public static final int news_list_item_rss_b_4                      = 0x7f0e029b;
    public static final int news_list_item_rss_b_4_photo                = 0x7f0e029c;
    public static final int news_list_item_rss_big_image                = 0x7f0e029d;
    public static final int news_list_item_rss_big_image_ad             = 0x7f0e029e;
    public static final int news_list_item_rss_big_image_ad_backup      = 0x7f0e029f;
    public static final int news_list_item_rss_big_image_backup         = 0x7f0e02a0;
    public static final int news_list_item_rss_big_image_related        = 0x7f0e02a1;
    public static final int news_list_item_rss_big_image_with_title_over_image = 0x7f0e02a2;
    public static final int news_list_item_rss_bottom_three_image_ad    = 0x7f0e02a3;
    public static final int news_list_item_rss_bottom_three_image_ad_backup = 0x7f0e02a4;
    public static final int news_list_item_rss_channel_functionbar      = 0x7f0e02a5;
    public static final int news_list_item_rss_channel_photo_image_listview = 0x7f0e02a6;
    public static final int news_list_item_rss_channel_video            = 0x7f0e02a7;
    public static final int news_list_item_rss_gif                      = 0x7f0e02a8;
    public static final int news_list_item_rss_new_video_ad             = 0x7f0e02a9;
    public static final int news_list_item_rss_photos                   = 0x7f0e02aa;
    public static final int news_list_item_rss_photos_ad                = 0x7f0e02ab;
    public static final int news_list_item_rss_photos_ad_backup         = 0x7f0e02ac;
    public static final int news_list_item_rss_photos_backup            = 0x7f0e02ad;
    public static final int news_list_item_rss_related                  = 0x7f0e02ae;
    public static final int news_list_item_rss_related_ad               = 0x7f0e02af;
    public static final int news_list_item_rss_related_text             = 0x7f0e02b0;
    public static final int news_list_item_rss_subtitle_stub_abstract   = 0x7f0e02b1;
    public static final int news_list_item_rss_text                     = 0x7f0e02b2;
    public static final int news_list_item_rss_three_photos_related     = 0x7f0e02b3;
    public static final int news_list_item_rss_timeline_single_new      = 0x7f0e02b4;
    public static final int news_list_item_rss_two_photos               = 0x7f0e02b5;
    public static final int news_list_item_story                        = 0x7f0e02b6;
    public static final int news_list_time_live_type_text               = 0x7f0e02b7;
    public static final int news_search_guide_histroy                   = 0x7f0e02b8;
    public static final int news_search_guide_hot_search_header         = 0x7f0e02b9;
    public static final int news_search_guide_placeholder_view          = 0x7f0e02ba;
    public static final int news_search_history_item_layout             = 0x7f0e02bb;
    public static final int news_search_result_hasmore_layout           = 0x7f0e02bc;
    public static final int normal_custom_dialog                        = 0x7f0e02bd;
    public static final int normal_loading_dialog                       = 0x7f0e02be;
    public static final int normal_share_dialog                         = 0x7f0e02bf;
    public static final int notification_action                         = 0x7f0e02c0;
    public static final int notification_action_tombstone               = 0x7f0e02c1;
    public static final int notification_media_action                   = 0x7f0e02c2;
    public static final int notification_media_cancel_action            = 0x7f0e02c3;
    public static final int notification_style_omg_push                 = 0x7f0e02c4;
    public static final int notification_template_big_media             = 0x7f0e02c5;
    public static final int notification_template_big_media_custom      = 0x7f0e02c6;
    public static final int notification_template_big_media_narrow      = 0x7f0e02c7;
    public static final int notification_template_big_media_narrow_custom = 0x7f0e02c8;
    public static final int notification_template_custom_big            = 0x7f0e02c9;
    public static final int notification_template_icon_group            = 0x7f0e02ca;
    public static final int notification_template_lines_media           = 0x7f0e02cb;
    public static final int notification_template_media                 = 0x7f0e02cc;
    public static final int notification_template_media_custom          = 0x7f0e02cd;
    public static final int notification_template_part_chronometer      = 0x7f0e02ce;
    public static final int notification_template_part_time             = 0x7f0e02cf;
    /**
     * 0x7f0e02d0 is skipped, ending the 61-entry run above.
     */
    public static final int oem_web_browser_layout                      = 0x7f0e02d1;
    public static final int pie_vote_item                               = 0x7f0e02d2;
    public static final int pins_item_title_bar_layout                  = 0x7f0e02d3;
    public static final int pins_video_detail_view_layout               = 0x7f0e02d4;
    public static final int pk_comment_layout                           = 0x7f0e02d5;
    public static final int pk_detail_comment_layout                    = 0x7f0e02d6;
    public static final int pk_view_card                                = 0x7f0e02d7;
    public static final int plugin_channel_fragment_layout = 0x7f0e02d8;
    public static final int plugin_finance_content_item                 = 0x7f0e02d9;
    public static final int plugin_finance_header                       = 0x7f0e02da;
    public static final int plugin_jump_layout = 0x7f0e02db;
    public static final int popup_action_bar_layout                     = 0x7f0e02dc;
    /**
     * 0x7f0e02dd is unused, between popup_action_bar_layout and this entry.
     */
    public static final int popupwindow_media_focus_guide               = 0x7f0e02de;
    public static final int popupwindow_media_recommend                 = 0x7f0e02df;
    public static final int popupwindow_sofa_guid                       = 0x7f0e02e0;
    public static final int pull_header_lottie                          = 0x7f0e02e1;
    public static final int pull_list_image_head                        = 0x7f0e02e2;
    public static final int pull_to_refresh_layout                      = 0x7f0e02e3;
    public static final int pull_to_refresh_recycler_layout             = 0x7f0e02e4;
    public static final int push_expandable_big_image_notification      = 0x7f0e02e5;
    public static final int push_expandable_big_text_notification       = 0x7f0e02e6;
    public static final int push_multiicon_tips_base_40_miui            = 0x7f0e02e7;
    public static final int push_multiicon_tips_base_50                 = 0x7f0e02e8;
    /**
     * push_multiicon_tips_base_5892 follows base_50 because names are compared character by
     * character, not as numbers. After the shared '5', the '8' is greater than '0', so this longer
     * digit run sorts after the shorter one.
     */
    public static final int push_multiicon_tips_base_5892               = 0x7f0e02e9;
    public static final int push_multiicon_tips_content_area            = 0x7f0e02ea;
    public static final int push_pure_pic_notification                  = 0x7f0e02eb;
    /**
     * 0x02f1 minus 0x02eb is 6, leaving the five numbers 0x7f0e02ec through 0x7f0e02f0 unassigned.
     * This is the second-largest gap, after the seven-number one before layout_weishi.
     */
    public static final int rad_detail_info_view                        = 0x7f0e02f1;
    public static final int rad_detail_info_view1                       = 0x7f0e02f2;
    /**
     * 0x7f0e02f3 is skipped. The next 84 entries then run without a gap from 0x7f0e02f4 to
     * 0x7f0e0347.
     */
    public static final int rcm_feedback_popup                          = 0x7f0e02f4;
    public static final int recommend_tips_bar                          = 0x7f0e02f5;
    public static final int recommend_video_channel_list_item           = 0x7f0e02f6;
    public static final int red_task_reward_tips_view                   = 0x7f0e02f7;
    public static final int red_task_reward_tips_view_strong            = 0x7f0e02f8;
    public static final int relate_news_title                           = 0x7f0e02f9;
    public static final int related_news_jump_channel_block_new         = 0x7f0e02fa;
    public static final int reply_comment_list_activity_layout          = 0x7f0e02fb;
    public static final int reply_comment_list_fragment_layout          = 0x7f0e02fc;
    public static final int rose_audio_play_layout                      = 0x7f0e02fd;
    public static final int rose_cell_inner_comment_frame_layout        = 0x7f0e02fe;
    public static final int rose_comment_content_layout                 = 0x7f0e02ff;
    public static final int rose_comment_foot_tips_view_layout          = 0x7f0e0300;
    public static final int rose_comment_group_section_bar              = 0x7f0e0301;
    public static final int rose_empty_view_stub                        = 0x7f0e0302;
    public static final int rose_hot_comment_empty                      = 0x7f0e0303;
    public static final int rose_list_cell_audio                        = 0x7f0e0304;
    public static final int rose_list_cell_frame_layout_left            = 0x7f0e0305;
    public static final int rose_list_cell_frame_layout_slideshow       = 0x7f0e0306;
    public static final int rose_list_cell_frame_layout_slideshow_small = 0x7f0e0307;
    public static final int rose_list_cell_h5feed_layout                = 0x7f0e0308;
    public static final int rose_list_cell_vote                         = 0x7f0e0309;
    public static final int rose_list_cell_vote_layout                  = 0x7f0e030a;
    public static final int rose_list_single_vote_footer                = 0x7f0e030b;
    public static final int rose_list_vote_item                         = 0x7f0e030c;
    public static final int rose_list_vote_result_item                  = 0x7f0e030d;
    public static final int rose_list_vote_submit_btn                   = 0x7f0e030e;
    public static final int rose_list_vote_title                        = 0x7f0e030f;
    public static final int rose_live_activity_layout                   = 0x7f0e0310;
    public static final int rose_live_video_controller                  = 0x7f0e0311;
    public static final int rose_multi_vote_detail_activity_header      = 0x7f0e0312;
    public static final int rose_multi_vote_detail_activity_layout      = 0x7f0e0313;
    public static final int rose_qqmusic_image_layout                   = 0x7f0e0314;
    public static final int rose_qqmusic_layout                         = 0x7f0e0315;
    public static final int rose_qqmusic_title                          = 0x7f0e0316;
    public static final int rose_reward_head_icon                       = 0x7f0e0317;
    public static final int rose_reward_head_icon_bar                   = 0x7f0e0318;
    public static final int rose_reward_list_item                       = 0x7f0e0319;
    public static final int rose_slideshow_title_item                   = 0x7f0e031a;
    public static final int rose_sport_layout                           = 0x7f0e031b;
    public static final int rose_status_view_layout                     = 0x7f0e031c;
    public static final int rose_title_item                             = 0x7f0e031d;
    public static final int rose_top_audio_layout                       = 0x7f0e031e;
    public static final int rose_top_audio_select_layout                = 0x7f0e031f;
    public static final int rose_top_image_layout                       = 0x7f0e0320;
    public static final int rose_top_race_info_layout                   = 0x7f0e0321;
    public static final int rose_top_race_info_mini_layout              = 0x7f0e0322;
    public static final int rose_video_cover                            = 0x7f0e0323;
    public static final int rose_video_layout                           = 0x7f0e0324;
    public static final int rose_video_view_layout                      = 0x7f0e0325;
    public static final int rose_vote_item_title                        = 0x7f0e0326;
    public static final int rss_add_layout                              = 0x7f0e0327;
    public static final int rss_add_list_group_item                     = 0x7f0e0328;
    public static final int rss_add_list_item                           = 0x7f0e0329;
    public static final int rss_add_more_view                           = 0x7f0e032a;
    public static final int rss_add_search_layout                       = 0x7f0e032b;
    public static final int rss_channel_new_item_divider                = 0x7f0e032c;
    public static final int rss_channel_preview_layout                  = 0x7f0e032d;
    public static final int rss_content_view_layout                     = 0x7f0e032e;
    public static final int rss_content_view_layout_city                = 0x7f0e032f;
    public static final int rss_content_view_layout_video               = 0x7f0e0330;
    public static final int rss_detail_page_bottom_tab                  = 0x7f0e0331;
    public static final int rss_dislike_layer_layout                    = 0x7f0e0332;
    public static final int rss_dislike_reason_tab_view                 = 0x7f0e0333;
    public static final int rss_dislike_tab_view                        = 0x7f0e0334;
    public static final int rss_layout                                  = 0x7f0e0335;
    public static final int rss_layout_search_test                      = 0x7f0e0336;
    public static final int rss_live_activity_layout                    = 0x7f0e0337;
    public static final int rss_my_sub_add_more_layout                  = 0x7f0e0338;
    public static final int rss_my_sub_questions_layout                 = 0x7f0e0339;
    public static final int rss_recycler_content_view_layout             = 0x7f0e033a;
    public static final int rss_story_sub_activity_layout               = 0x7f0e033b;
    public static final int search_box_list_layout                      = 0x7f0e033c;
    public static final int search_box_view_layout                      = 0x7f0e033d;
    public static final int search_webview                              = 0x7f0e033e;
    public static final int second_level_media                          = 0x7f0e033f;
    public static final int select_dialog_item_material                 = 0x7f0e0340;
    public static final int select_dialog_multichoice_material         = 0x7f0e0341;
    public static final int select_dialog_singlechoice_material        = 0x7f0e0342;
    /**
     * selection_drag_layer comes after the three select_dialog_ names because, at the seventh
     * character, the underscore of select_ is smaller than the 'i' of selection.
     */
    public static final int selection_drag_layer                        = 0x7f0e0343;
    public static final int selection_drag_tips                         = 0x7f0e0344;
    public static final int setting_item_layout                         = 0x7f0e0345;
    public static final int share_dialog_top_special_card_general_container = 0x7f0e0346;
    public static final int share_dialog_top_special_report             = 0x7f0e0347;
    /**
     * 0x7f0e0348 has no field, since the step from share_dialog_top_special_report is 2.
     */
    public static final int small_program_style_view                    = 0x7f0e0349;
    public static final int splash_frame_layout                         = 0x7f0e034a;
    public static final int stateful_loading_view                       = 0x7f0e034b;
    public static final int stick_list_footer                           = 0x7f0e034c;
    public static final int stick_list_item                             = 0x7f0e034d;
    public static final int stub_video_ad_down_load_detail              = 0x7f0e034e;
    public static final int stub_video_ad_down_load_detail_multi_style   = 0x7f0e034f;
    /**
     * stub_video_ad_down_load_detail_multi_style precedes this name because 't' sorts before 'u'
     * at the second character, even though both start with 's'.
     */
    public static final int sub_recommend_item_layout                   = 0x7f0e0350;
    public static final int sub_recommend_jump_layout                   = 0x7f0e0351;
    public static final int super_background_card                       = 0x7f0e0352;
    public static final int support_simple_spinner_dropdown_item        = 0x7f0e0353;
    public static final int tab_item                                    = 0x7f0e0354;
    public static final int text_adjust_guide                           = 0x7f0e0355;
    public static final int text_size_adjust_dialog                     = 0x7f0e0356;
    public static final int title_bar_layout                            = 0x7f0e0357;
    public static final int tl_linghongbao_layout                       = 0x7f0e0358;
    /**
     * 0x7f0e0359 is unused, between tl_linghongbao_layout and this entry.
     */
    public static final int topic_pk_detail_layout                      = 0x7f0e035a;
    public static final int topic_pk_layout                             = 0x7f0e035b;
    public static final int topic_pk_result_layout                      = 0x7f0e035c;
    public static final int topic_pk_view_layout                        = 0x7f0e035d;
    public static final int topic_video_bottom_subscribe                = 0x7f0e035e;
    public static final int two_btn_dialog                              = 0x7f0e035f;
    public static final int unlike_reason_btn                           = 0x7f0e0360;
    public static final int upgrade_dialog_layout                       = 0x7f0e0361;
    public static final int upsdk_app_dl_progress_dialog                = 0x7f0e0362;
    public static final int upsdk_ota_update_view                       = 0x7f0e0363;
    public static final int user_center_activity_layout                 = 0x7f0e0364;
    public static final int user_center_media_head_view                 = 0x7f0e0365;
    public static final int user_detail_mark_view                       = 0x7f0e0366;
    public static final int user_detail_record_item                     = 0x7f0e0367;
    public static final int user_message_list_item                      = 0x7f0e0368;
    public static final int user_message_up_layout                      = 0x7f0e0369;
    public static final int user_message_up_list_item                   = 0x7f0e036a;
    public static final int user_system_message_list_item               = 0x7f0e036b;
    public static final int video_ad_game_layout                        = 0x7f0e036c;
    public static final int video_album_cover                           = 0x7f0e036d;
    public static final int video_bixin_network_tips_layout             = 0x7f0e036e;
    public static final int video_channel_function_bar                  = 0x7f0e036f;
    public static final int video_channel_function_bar_right_layout     = 0x7f0e0370;
    public static final int video_controller_definition_layout          = 0x7f0e0371;
    public static final int video_controller_definition_list_layout     = 0x7f0e0372;
    public static final int video_controller_guild_cover_layout         = 0x7f0e0373;
    /**
     * 0x7f0e0374 is skipped after video_controller_guild_cover_layout. It is the last unused
     * number, as every later field follows its predecessor by exactly 1.
     */
    public static final int video_debug_view_layout                     = 0x7f0e0375;
    public static final int video_detail_common_title_layout            = 0x7f0e0376;
    public static final int video_detail_common_title_view_style1_layout = 0x7f0e0377;
    public static final int video_detail_common_title_view_style2_layout = 0x7f0e0378;
    public static final int video_detail_footer_layout                  = 0x7f0e0379;
    public static final int video_detail_list_view                      = 0x7f0e037a;
    public static final int video_detail_rdm_info_layout                = 0x7f0e037b;
    public static final int video_detail_relative_recommend_item_layout = 0x7f0e037c;
    public static final int video_detail_subscribe_view_layout          = 0x7f0e037d;
    public static final int video_detail_zone_layout                    = 0x7f0e037e;
    public static final int video_end_cover                             = 0x7f0e037f;
    public static final int video_full_adjust_progress_layout           = 0x7f0e0380;
    public static final int video_kd_column_video_function_bar          = 0x7f0e0381;
    public static final int video_list_cover                            = 0x7f0e0382;
    public static final int video_normal_network_tips_layout            = 0x7f0e0383;
    public static final int video_pull_to_refresh_layout                = 0x7f0e0384;
    public static final int video_search_result_list_item_layout        = 0x7f0e0385;
    public static final int video_subclass_hor_listview                 = 0x7f0e0386;
    public static final int video_welfare_tips                          = 0x7f0e0387;
    /**
     * videotab_subclass_item sorts after every video_ name because the underscore at the sixth
     * character of video_ is smaller than 't'.
     */
    public static final int videotab_subclass_item                      = 0x7f0e0388;
    public static final int view_actionbar                              = 0x7f0e0389;
    public static final int view_ad_download_detail                     = 0x7f0e038a;
    public static final int view_ad_download_detail_muliti_style        = 0x7f0e038b;
    public static final int view_ad_download_progress                   = 0x7f0e038c;
    public static final int view_ad_video_holder                        = 0x7f0e038d;
    public static final int view_article_detail_bottom_viola_ad         = 0x7f0e038e;
    public static final int view_auto_scroll_comment                    = 0x7f0e038f;
    public static final int view_category                               = 0x7f0e0390;
    public static final int view_channel_add_item                       = 0x7f0e0391;
    public static final int view_channel_comment                        = 0x7f0e0392;
    public static final int view_channel_comment_new                    = 0x7f0e0393;
    public static final int view_channel_like                           = 0x7f0e0394;
    /**
     * Highest value: 0x7f0e0395, which is 2,131,624,853 in decimal and 407 above the lowest. The
     * 408 numbers from first to last, minus the 30 unused ones, give the 378 fields declared. A
     * name sorting after view_channel_like_common keeps both orders only if it takes a value above
     * 0x7f0e0395.
     */
    public static final int view_channel_like_common                    = 0x7f0e0395;
  }
}
