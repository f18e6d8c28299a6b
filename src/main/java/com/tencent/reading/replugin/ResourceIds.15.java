package com.tencent.reading.replugin;

/**
 * 资源 ID 常量
 */
public final class ResourceIds {

	/**
	 * Each value packs three fields as 0xPPTTEEEE: a package byte, a type byte and a 16-bit entry
	 * index. Every field in this class shares the 0x7f08 prefix. For example, 0x7f08056b splits
	 * into package 0x7f, type 0x08 and entry 0x056b (1387). Values ascend in declaration order,
	 * and names are in alphabetical order. The trailing //N is only a running count from 1 to 381
	 * and is not part of any ID. Inserting a field means renumbering every count after it. All
	 * fields except translucent_background are compile-time constants, so javac copies their
	 * values into every class that references them. After changing a value here, those classes
	 * must be recompiled or they keep the old number. A value must equal the ID in the resource
	 * table it is looked up against. Otherwise the lookup lands on a different entry or on none.
	 */
	public static final class Drawable2 {
		public static final int shape_rectangle_rose_status_pv_bg = 0x7f080569;//1
		public static final int shape_rectangle_rose_time_bg = 0x7f08056a;//2
		public static final int shape_red_dot_mine_tab = 0x7f08056b;//3
		public static final int shape_red_dot_tab_channel = 0x7f08056c;//4
		public static final int shape_red_dot_warning = 0x7f08056d;//5
		public static final int shape_red_envelope_bg = 0x7f08056e;//6
		public static final int shape_red_envelope_jump_bg = 0x7f08056f;//7
		public static final int shape_rose_status_bg_end = 0x7f080570;//8
		public static final int shape_rose_status_bg_to_start = 0x7f080571;//9
		public static final int shape_save_qrcode_bg = 0x7f080572;//10
		public static final int shape_search_guide_histroy_item = 0x7f080573;//11
		public static final int shape_search_guide_hot_divider = 0x7f080574;//12
		public static final int shape_search_hot_big_divider_bg = 0x7f080575;//13
		/**
		 * The IDs are not contiguous: 0x7f080576 is skipped, so an entry index cannot be worked
		 * out from the //N count. Count 13 is entry 0x0575, but count 14 is entry 0x0577.
		 */
		public static final int shape_short_video_gradient_bg = 0x7f080577;//14
		/**
		 * Four entries (0x0578 to 0x057b) are skipped before this one.
		 */
		public static final int shape_small_video_comment_bg = 0x7f08057c;//15
		public static final int shape_small_video_diversion_weishi_bg = 0x7f08057d;//16
		public static final int shape_small_video_functionbar_button_bg = 0x7f08057e;//17
		public static final int shape_small_video_icon_ring_bg = 0x7f08057f;//18
		public static final int shape_small_video_next_tip = 0x7f080580;//19
		public static final int shape_sofa_write_comment = 0x7f080581;//20
		public static final int shape_special_calendar_bg = 0x7f080582;//21
		public static final int shape_special_calendar_bottom_bg = 0x7f080583;//22
		public static final int shape_special_calendar_top_bg = 0x7f080584;//23
		public static final int shape_text_size_select = 0x7f080585;//24
		/**
		 * Entries 0x0586 and 0x0587 are skipped, so count 25 sits at 0x0588.
		 */
		public static final int shape_tl_rcm_feedback_submit_bg = 0x7f080588;//25
		public static final int shape_user_activity_goto_bg = 0x7f080589;//26
		/**
		 * Entry 0x058a is skipped.
		 */
		public static final int shape_video_column_mask_total_gradient = 0x7f08058b;//27
		/**
		 * Entry 0x058c is skipped.
		 */
		public static final int shape_video_fullscreen_scroll = 0x7f08058d;//28
		public static final int shape_web_detail_mention_media_card = 0x7f08058e;//29
		public static final int shape_welfare_sign_in_bg = 0x7f08058f;//30
		public static final int shape_welfare_sign_in_list_bg = 0x7f080590;//31
		public static final int shape_welfare_un_sign_in_bg = 0x7f080591;//32
		public static final int shape_white_dot = 0x7f080592;//33
		public static final int share_btn_qq = 0x7f080593;//34
		public static final int share_btn_timeline = 0x7f080594;//35
		public static final int share_btn_wechat = 0x7f080595;//36
		public static final int share_button_qzone = 0x7f080596;//37
		public static final int share_cancel_icon = 0x7f080597;//38
		public static final int share_dialog_cancel_background = 0x7f080598;//39
		public static final int share_download_icon = 0x7f080599;//40
		public static final int share_download_icon_press = 0x7f08059a;//41
		/**
		 * Entry 0x059b is skipped.
		 */
		public static final int show_film_tv_bg = 0x7f08059c;//42
		public static final int show_new_message_tips = 0x7f08059d;//43
		public static final int show_new_version_tips = 0x7f08059e;//44
		public static final int skin_back_to_default_btn_selector = 0x7f08059f;//45
		public static final int skin_change_btn_selected = 0x7f0805a0;//46
		public static final int skin_change_btn_selector = 0x7f0805a1;//47
		public static final int skin_preview_bg = 0x7f0805a2;//48
		public static final int skin_tips_close_btn_selector = 0x7f0805a3;//49
		public static final int slideshow_choosepic_item_bg_pressed = 0x7f0805a4;//50
		public static final int slideshow_choosepic_item_bg_selector = 0x7f0805a5;//51
		public static final int small_logo_square = 0x7f0805a6;//52
		public static final int small_program_view_bg = 0x7f0805a7;//53
		public static final int small_program_view_bg_dark = 0x7f0805a8;//54
		public static final int small_video_next_button = 0x7f0805a9;//55
		public static final int sound_icon = 0x7f0805aa;//56
		public static final int sound_press_icon = 0x7f0805ab;//57
		public static final int special_card_share_content_bg = 0x7f0805ac;//58
		public static final int special_card_share_date_slash = 0x7f0805ad;//59
		public static final int special_card_share_focus_big_image_title_bg = 0x7f0805ae;//60
		public static final int special_card_share_top_icon_focus = 0x7f0805af;//61
		public static final int special_card_share_top_icon_hotspot = 0x7f0805b0;//62
		public static final int special_default_banner = 0x7f0805b1;//63
		public static final int special_list_header_abstract_arrow = 0x7f0805b2;//64
		public static final int special_list_header_abstract_bg = 0x7f0805b3;//65
		public static final int special_list_header_bottom_bg = 0x7f0805b4;//66
		public static final int special_list_header_top_bg = 0x7f0805b5;//67
		public static final int special_list_sharing_bottom_shadow = 0x7f0805b6;//68
		public static final int special_share_footer_left_line = 0x7f0805b7;//69
		public static final int special_share_footer_right_line = 0x7f0805b8;//70
		public static final int special_share_logo_grey = 0x7f0805b9;//71
		public static final int special_share_logo_normal = 0x7f0805ba;//72
		public static final int special_share_poster_bg_grey = 0x7f0805bb;//73
		public static final int special_share_poster_bg_normal = 0x7f0805bc;//74
		/**
		 * sport_0_white to sport_9_white are consecutive, so digit d maps to 0x7f0805bd + d. For
		 * example, 7 gives 0x7f0805c4. sport_blank_white follows at 0x7f0805c7 and is outside that
		 * formula.
		 */
		public static final int sport_0_white = 0x7f0805bd;//75
		public static final int sport_1_white = 0x7f0805be;//76
		public static final int sport_2_white = 0x7f0805bf;//77
		public static final int sport_3_white = 0x7f0805c0;//78
		public static final int sport_4_white = 0x7f0805c1;//79
		public static final int sport_5_white = 0x7f0805c2;//80
		public static final int sport_6_white = 0x7f0805c3;//81
		public static final int sport_7_white = 0x7f0805c4;//82
		public static final int sport_8_white = 0x7f0805c5;//83
		public static final int sport_9_white = 0x7f0805c6;//84
		public static final int sport_blank_white = 0x7f0805c7;//85
		public static final int star_media_header_bottom_bg = 0x7f0805c8;//86
		public static final int startup_view_allow_selector = 0x7f0805c9;//87
		public static final int startup_view_deny_selector = 0x7f0805ca;//88
		public static final int sub_channel_common_avatar_bg = 0x7f0805cb;//89
		public static final int sub_channel_red_avatar_bg = 0x7f0805cc;//90
		public static final int subscribe = 0x7f0805cd;//91
		public static final int subscribe_gray_bg = 0x7f0805ce;//92
		public static final int subscribe_red_bg = 0x7f0805cf;//93
		public static final int sv_channel_bottom_gradient = 0x7f0805d0;//94
		public static final int sv_channel_card_dislike = 0x7f0805d1;//95
		public static final int sv_tab_red_dot = 0x7f0805d2;//96
		public static final int sv_tag_video_count_bg = 0x7f0805d3;//97
		public static final int sv_video_card_info_bg = 0x7f0805d4;//98
		public static final int sys_msg_video_bg = 0x7f0805d5;//99
		/**
		 * Entry 0x05d6 is skipped.
		 */
		public static final int tab_icon_book_nor = 0x7f0805d7;//100
		public static final int tab_icon_book_selected = 0x7f0805d8;//101
		public static final int tab_icon_lovelife_nor = 0x7f0805d9;//102
		public static final int tab_icon_lovelife_selected = 0x7f0805da;//103
		public static final int tab_icon_xiaoshipin_nor = 0x7f0805db;//104
		public static final int tab_icon_xiaoshipin_selected = 0x7f0805dc;//105
		public static final int tabbar_btn_add = 0x7f0805dd;//106
		public static final int tabbar_icon_guanzhu_nor = 0x7f0805de;//107
		public static final int tabbar_icon_guanzhu_selected = 0x7f0805df;//108
		public static final int tabbar_icon_kuaibao_nor = 0x7f0805e0;//109
		public static final int tabbar_icon_mine_nor = 0x7f0805e1;//110
		public static final int tabbar_icon_mine_selected = 0x7f0805e2;//111
		public static final int tabbar_icon_notlogin_nor = 0x7f0805e3;//112
		public static final int tabbar_icon_notlogin_selected = 0x7f0805e4;//113
		public static final int tabbar_icon_refresh_selected = 0x7f0805e5;//114
		public static final int tabbar_icon_video_nor = 0x7f0805e6;//115
		public static final int tabbar_icon_video_selected = 0x7f0805e7;//116
		public static final int tag_text_view_border_focused = 0x7f0805e8;//117
		public static final int tencent_icon = 0x7f0805e9;//118
		public static final int tencent_video_icon = 0x7f0805ea;//119
		public static final int test_web_video_icon = 0x7f0805eb;//120
		public static final int text_pink_black_color_selector = 0x7f0805ec;//121
		public static final int text_select_handle_left = 0x7f0805ed;//122
		public static final int text_select_handle_right = 0x7f0805ee;//123
		public static final int theme_progress_blue_fg_normal = 0x7f0805ef;//124
		public static final int timeline_single_content_bg = 0x7f0805f0;//125
		public static final int timeline_single_date_header_icon = 0x7f0805f1;//126
		public static final int timeline_single_date_header_icon_small = 0x7f0805f2;//127
		public static final int tips_audio_record_bg = 0x7f0805f3;//128
		public static final int tips_comment_black = 0x7f0805f4;//129
		public static final int tips_icon_happy = 0x7f0805f5;//130
		public static final int tips_icon_light = 0x7f0805f6;//131
		public static final int tips_icon_success_new = 0x7f0805f7;//132
		public static final int tips_icon_unhappy = 0x7f0805f8;//133
		public static final int tips_icon_wzry_close_nor = 0x7f0805f9;//134
		public static final int tips_icon_wzry_close_press = 0x7f0805fa;//135
		public static final int tips_pic_shuangji = 0x7f0805fb;//136
		public static final int tips_toast_bg = 0x7f0805fc;//137
		public static final int tips_toast_bg_strong = 0x7f0805fd;//138
		public static final int title_back_btn = 0x7f0805fe;//139
		public static final int title_back_btn_white = 0x7f0805ff;//140
		public static final int title_click_bg = 0x7f080600;//141
		public static final int title_press_icon = 0x7f080601;//142
		public static final int title_share_btn = 0x7f080602;//143
		public static final int title_share_btn_bg = 0x7f080603;//144
		public static final int title_share_btn_image_bg = 0x7f080604;//145
		public static final int title_share_btn_white = 0x7f080605;//146
		public static final int title_tip_bg = 0x7f080606;//147
		public static final int titlebar_btn_back_nor = 0x7f080607;//148
		public static final int titlebar_btn_back_press = 0x7f080608;//149
		public static final int titlebar_btn_backwhite_nor = 0x7f080609;//150
		public static final int titlebar_btn_bar_back_disable = 0x7f08060a;//151
		public static final int titlebar_btn_more_press = 0x7f08060b;//152
		public static final int titlebar_btn_morewhite_nor = 0x7f08060c;//153
		public static final int tixing_txtsize = 0x7f08060d;//154
		public static final int tixing_yinliangjindu = 0x7f08060e;//155
		public static final int tl_dailingquhongbao = 0x7f08060f;//156
		public static final int tl_discover_bg = 0x7f080610;//157
		public static final int tl_lingquhongbao = 0x7f080611;//158
		public static final int tl_pic_music_loading = 0x7f080612;//159
		public static final int tl_swipe_guide_view_bg = 0x7f080613;//160
		public static final int tl_tab_refresh_guide_icon = 0x7f080614;//161
		public static final int tl_young_image_mask = 0x7f080615;//162
		public static final int toast_channel_intelligent = 0x7f080616;//163
		public static final int toast_pindao = 0x7f080617;//164
		public static final int toolbar = 0x7f080618;//165
		public static final int tooltip_frame_dark = 0x7f080619;//166
		public static final int tooltip_frame_light = 0x7f08061a;//167
		/**
		 * Names sort as text, so top10 comes right after top1. top1 is 0x7f08061b and top10 is
		 * 0x7f08061c, and top2 to top9 run from 0x7f08061d to 0x7f080624. The rank n is not at a
		 * fixed offset from top1: top2 is top1 + 2, not + 1.
		 */
		public static final int top1 = 0x7f08061b;//168
		public static final int top10 = 0x7f08061c;//169
		public static final int top2 = 0x7f08061d;//170
		public static final int top3 = 0x7f08061e;//171
		public static final int top4 = 0x7f08061f;//172
		public static final int top5 = 0x7f080620;//173
		public static final int top6 = 0x7f080621;//174
		public static final int top7 = 0x7f080622;//175
		public static final int top8 = 0x7f080623;//176
		public static final int top9 = 0x7f080624;//177
		public static final int top_index_stroke_bg = 0x7f080625;//178
		public static final int top_index_stroke_bg_v2 = 0x7f080626;//179
		public static final int top_shadow_bg = 0x7f080627;//180
		public static final int topic_pk_blue = 0x7f080628;//181
		public static final int topic_pk_red = 0x7f080629;//182
		public static final int topic_pk_say_more_bg = 0x7f08062a;//183
		/**
		 * This is a blank final assigned in the static block below, so it is not a constant
		 * expression. Callers read the field at run time, and their first read triggers
		 * initialization of Drawable2. It cannot be used as a switch case label or an annotation
		 * element. Its value 0x7f08062b falls between topic_pk_say_more_bg (0x7f08062a) and
		 * transparent (0x7f08062c), which keeps the ascending order intact. If it became a plain
		 * initializer, it would be inlined into callers like the other fields.
		 */
		public static final int translucent_background;//184
		public static final int transparent = 0x7f08062c;//185
		public static final int transparent_icon = 0x7f08062d;//186
		public static final int transparent_pic = 0x7f08062e;//187
		public static final int transparent_pic_240 = 0x7f08062f;//188
		public static final int transparent_place_holder_for_radar = 0x7f080630;//189
		public static final int tv_daoliu_bg = 0x7f080631;//190
		public static final int uifw_recycler_refresh_fail = 0x7f080632;//191
		public static final int uifw_recycler_refresh_suc = 0x7f080633;//192
		public static final int uifw_theme_checkbox_off_fg_normal = 0x7f080634;//193
		public static final int uifw_theme_checkbox_on_fg_normal = 0x7f080635;//194
		public static final int uifw_theme_scrollbar_vertical_fg_normal = 0x7f080636;//195
		public static final int unlike_btn_reason_bg = 0x7f080637;//196
		public static final int unsubscribe = 0x7f080638;//197
		public static final int unsubscribe_white = 0x7f080639;//198
		public static final int upgrade_close = 0x7f08063a;//199
		public static final int upgrade_logo = 0x7f08063b;//200
		public static final int upgrade_progress_bar_background = 0x7f08063c;//201
		public static final int upgrade_progress_bg = 0x7f08063d;//202
		public static final int upgrade_progress_style = 0x7f08063e;//203
		public static final int upgrade_small_icon = 0x7f08063f;//204
		public static final int upsdk_btn_emphasis_normal_layer = 0x7f080640;//205
		public static final int upsdk_cancel_normal = 0x7f080641;//206
		public static final int upsdk_cancel_pressed = 0x7f080642;//207
		public static final int upsdk_third_download_bg = 0x7f080643;//208
		public static final int upsdk_update_all_button = 0x7f080644;//209
		public static final int user_detail_list_divider = 0x7f080645;//210
		public static final int user_message_cell_audio_play_bg = 0x7f080646;//211
		public static final int user_msg_audio_play_selector = 0x7f080647;//212
		public static final int user_msg_audio_stop_selector = 0x7f080648;//213
		public static final int vedio_icon_speed_nor = 0x7f080649;//214
		public static final int vedio_icon_speed_press = 0x7f08064a;//215
		public static final int vertical_cell_bg_selector = 0x7f08064b;//216
		public static final int vertical_search_titlebar_btn_back = 0x7f08064c;//217
		public static final int vertical_search_words_bg = 0x7f08064d;//218
		public static final int video_adjust_progress_bk = 0x7f08064e;//219
		public static final int video_adjust_progressbar_color = 0x7f08064f;//220
		public static final int video_album_title_bar_bg = 0x7f080650;//221
		public static final int video_blackfloor = 0x7f080651;//222
		public static final int video_btn_play = 0x7f080652;//223
		public static final int video_controller_sound = 0x7f080653;//224
		public static final int video_controller_title = 0x7f080654;//225
		public static final int video_cover_btn_background = 0x7f080655;//226
		public static final int video_default_image = 0x7f080656;//227
		public static final int video_default_image_black = 0x7f080657;//228
		public static final int video_definition_background = 0x7f080658;//229
		public static final int video_detail_comment_input_view_bg = 0x7f080659;//230
		public static final int video_detail_playbtn_bg = 0x7f08065a;//231
		public static final int video_full_screen_post_view_bg = 0x7f08065b;//232
		public static final int video_function_bar_left_tag_gradient_bg = 0x7f08065c;//233
		public static final int video_icon_bg = 0x7f08065d;//234
		public static final int video_icon_default_head = 0x7f08065e;//235
		public static final int video_icon_heart_big = 0x7f08065f;//236
		public static final int video_icon_pause_nor = 0x7f080660;//237
		public static final int video_icon_pause_press = 0x7f080661;//238
		public static final int video_icon_play = 0x7f080662;//239
		public static final int video_icon_redpause_nor = 0x7f080663;//240
		public static final int video_icon_redpause_press = 0x7f080664;//241
		public static final int video_icon_redplay = 0x7f080665;//242
		public static final int video_icon_redplay_press = 0x7f080666;//243
		public static final int video_list_icon_gif_nor_icon_heart_shadow = 0x7f080667;//244
		public static final int video_live_icon = 0x7f080668;//245
		public static final int video_orientation_lock_selector = 0x7f080669;//246
		public static final int video_orientation_unlock_selector = 0x7f08066a;//247
		public static final int video_play_btn = 0x7f08066b;//248
		public static final int video_play_btn_selector = 0x7f08066c;//249
		public static final int video_play_small_btn = 0x7f08066d;//250
		public static final int video_playcount_duration_bg = 0x7f08066e;//251
		public static final int video_share_tips_view_bg = 0x7f08066f;//252
		public static final int video_share_tips_view_bg2 = 0x7f080670;//253
		public static final int video_stop_icon = 0x7f080671;//254
		public static final int video_stop_press_icon = 0x7f080672;//255
		public static final int video_thumbnail_btn_fullscreen_nor = 0x7f080673;//256
		public static final int video_thumbnail_btn_fullscreen_press = 0x7f080674;//257
		public static final int video_thumbnail_btn_pause_nor = 0x7f080675;//258
		public static final int video_thumbnail_btn_pause_press = 0x7f080676;//259
		public static final int video_thumbnail_btn_play_nor = 0x7f080677;//260
		public static final int video_thumbnail_btn_play_press = 0x7f080678;//261
		public static final int video_thumbnail_fullscreen_btn_selector = 0x7f080679;//262
		public static final int video_thumbnail_pause_btn_selector = 0x7f08067a;//263
		public static final int video_thumbnail_play_btn_selector = 0x7f08067b;//264
		public static final int video_title_linear_gradient = 0x7f08067c;//265
		public static final int video_tl_more_selector = 0x7f08067d;//266
		public static final int video_volume_guid_icon = 0x7f08067e;//267
		public static final int video_welfare_tip = 0x7f08067f;//268
		public static final int view_expression_layout_item = 0x7f080680;//269
		public static final int view_now_bg = 0x7f080681;//270
		public static final int view_rcm_tags_feecback_item_bg_selector = 0x7f080682;//271
		/**
		 * Entries 0x0683 to 0x0685 are skipped, so this field is not at 0x0683.
		 */
		public static final int view_rcm_tags_feecback_item_tl_bg_selector = 0x7f080686;//272
		public static final int view_rcm_tags_feecback_item_txt_selector = 0x7f080687;//273
		public static final int viewpager_margin_color = 0x7f080688;//274
		public static final int voice = 0x7f080689;//275
		/**
		 * The plain and _black variants alternate. voice_playing_n is 0x7f08068a + 2*(n-1) and its
		 * _black twin is one higher. For example, n = 3 gives 0x7f08068e and 0x7f08068f.
		 */
		public static final int voice_playing_1 = 0x7f08068a;//276
		public static final int voice_playing_1_black = 0x7f08068b;//277
		public static final int voice_playing_2 = 0x7f08068c;//278
		public static final int voice_playing_2_black = 0x7f08068d;//279
		public static final int voice_playing_3 = 0x7f08068e;//280
		public static final int voice_playing_3_black = 0x7f08068f;//281
		public static final int voice_playing_4 = 0x7f080690;//282
		public static final int voice_playing_4_black = 0x7f080691;//283
		public static final int volume_lv2 = 0x7f080692;//284
		public static final int vote_bar_drawable = 0x7f080693;//285
		public static final int vote_btn_submit_selector = 0x7f080694;//286
		public static final int vote_invalid_name = 0x7f080695;//287
		public static final int vote_item_btn_a = 0x7f080696;//288
		public static final int vote_item_btn_b = 0x7f080697;//289
		public static final int vote_options_select = 0x7f080698;//290
		public static final int vote_options_selected = 0x7f080699;//291
		public static final int vote_right = 0x7f08069a;//292
		public static final int vote_right_result = 0x7f08069b;//293
		public static final int vote_thanks = 0x7f08069c;//294
		public static final int vote_wrong = 0x7f08069d;//295
		/**
		 * Eleven entries (0x069e to 0x06a8) are skipped before this one.
		 */
		public static final int web_bar_back_btn_selector = 0x7f0806a9;//296
		public static final int web_bar_bg = 0x7f0806aa;//297
		public static final int web_bar_forward_btn_selector = 0x7f0806ab;//298
		public static final int web_bar_forward_disable = 0x7f0806ac;//299
		public static final int web_bar_forward_normal = 0x7f0806ad;//300
		public static final int web_bar_forward_press = 0x7f0806ae;//301
		public static final int web_bar_refresh_btn_selector = 0x7f0806af;//302
		public static final int web_bar_refresh_noraml = 0x7f0806b0;//303
		public static final int web_bar_refresh_press = 0x7f0806b1;//304
		public static final int web_open_browser = 0x7f0806b2;//305
		public static final int webview_progress_style = 0x7f0806b3;//306
		public static final int weibo_button_checked_normal = 0x7f0806b4;//307
		public static final int weibo_button_circle01_normal = 0x7f0806b5;//308
		public static final int weibo_button_circle02_normal = 0x7f0806b6;//309
		public static final int weibo_button_photos_reverse_direction_normal = 0x7f0806b7;//310
		public static final int weibo_button_photos_reverse_direction_press = 0x7f0806b8;//311
		public static final int weibo_button_select_normal = 0x7f0806b9;//312
		public static final int weibo_button_shoot_normal = 0x7f0806ba;//313
		public static final int weibo_button_take_photos_closed_normal = 0x7f0806bb;//314
		public static final int weibo_button_take_photos_closed_press = 0x7f0806bc;//315
		public static final int weibo_button_take_photos_normal = 0x7f0806bd;//316
		public static final int weibo_camera_foreground_selector = 0x7f0806be;//317
		public static final int weibo_gird_confirm_button_selector = 0x7f0806bf;//318
		public static final int weibo_grid_video_item_duration_bg = 0x7f0806c0;//319
		public static final int weibo_icon_bubble_red = 0x7f0806c1;//320
		public static final int weibo_icon_picture_big_default = 0x7f0806c2;//321
		public static final int weibo_icon_picture_default = 0x7f0806c3;//322
		public static final int weibo_icon_shoot_white = 0x7f0806c4;//323
		public static final int weibo_preview_button_selector = 0x7f0806c5;//324
		public static final int weibo_select_image_check_box_button = 0x7f0806c6;//325
		public static final int weibo_take_photo_camera_direction_reverse_selector = 0x7f0806c7;//326
		public static final int weibo_take_photo_exit_selector = 0x7f0806c8;//327
		public static final int weibosdk_common_shadow_top = 0x7f0806c9;//328
		public static final int weibosdk_empty_failed = 0x7f0806ca;//329
		public static final int welfare_ball_close_icon = 0x7f0806cb;//330
		public static final int welfare_ball_new_icon = 0x7f0806cc;//331
		public static final int welfare_can_not_sign_in_normal_status = 0x7f0806cd;//332
		public static final int welfare_custom_icon = 0x7f0806ce;//333
		public static final int welfare_float_view_red_packet = 0x7f0806cf;//334
		public static final int welfare_reward_gold_icon = 0x7f0806d0;//335
		public static final int welfare_sign_in_normal_status = 0x7f0806d1;//336
		public static final int welfare_sign_in_tl = 0x7f0806d2;//337
		public static final int welfare_sign_in_wechat = 0x7f0806d3;//338
		public static final int welfare_small_gold_icon = 0x7f0806d4;//339
		public static final int welfare_switch_tip = 0x7f0806d5;//340
		public static final int welfare_un_sign_in_normal_status = 0x7f0806d6;//341
		public static final int welfare_un_sign_in_special_status = 0x7f0806d7;//342
		/**
		 * white_circle_00000 to white_circle_00007 are consecutive, so suffix n maps to 0x7f0806d8
		 * + n. For example, 00005 gives 0x7f0806dd.
		 */
		public static final int white_circle_00000 = 0x7f0806d8;//343
		public static final int white_circle_00001 = 0x7f0806d9;//344
		public static final int white_circle_00002 = 0x7f0806da;//345
		public static final int white_circle_00003 = 0x7f0806db;//346
		public static final int white_circle_00004 = 0x7f0806dc;//347
		public static final int white_circle_00005 = 0x7f0806dd;//348
		public static final int white_circle_00006 = 0x7f0806de;//349
		public static final int white_circle_00007 = 0x7f0806df;//350
		public static final int white_drawable = 0x7f0806e0;//351
		public static final int widget_normal_video_controller_bottombar_bg = 0x7f0806e1;//352
		public static final int widget_normal_video_controller_topbar_bg = 0x7f0806e2;//353
		public static final int world_cup_default = 0x7f0806e3;//354
		public static final int writing_comment_input_bg = 0x7f0806e4;//355
		public static final int writing_comment_number_bg = 0x7f0806e5;//356
		public static final int x5_text_select_holder = 0x7f0806e6;//357
		public static final int x5_text_select_holder_night = 0x7f0806e7;//358
		/**
		 * Twenty-eight entries (0x06e8 to 0x0703) are skipped before this one, so the count and
		 * the entry index diverge further here.
		 */
		public static final int xiaoshipin_toast_bg_black = 0x7f080704;//359
		public static final int xiaoshipin_toast_bg_black2 = 0x7f080705;//360
		public static final int zhanweitu = 0x7f080706;//361
		public static final int zhibo_icon_hua_001_nor = 0x7f080707;//362
		public static final int zhibo_icon_hua_002_nor = 0x7f080708;//363
		public static final int zhibo_icon_love_001_nor = 0x7f080709;//364
		public static final int zhibo_icon_love_002_nor = 0x7f08070a;//365
		public static final int zhibo_icon_love_003_nor = 0x7f08070b;//366
		public static final int zhibo_icon_love_004_nor = 0x7f08070c;//367
		public static final int zhibo_icon_love_005_nor = 0x7f08070d;//368
		public static final int zhibo_icon_star_001_nor = 0x7f08070e;//369
		public static final int zhibo_icon_star_002_nor = 0x7f08070f;//370
		public static final int zhibo_icon_star_003_nor = 0x7f080710;//371
		public static final int zhibo_icon_tutu_001_nor = 0x7f080711;//372
		public static final int zhibo_icon_vedio = 0x7f080712;//373
		public static final int zhibo_icon_xiong_001_nor = 0x7f080713;//374
		public static final int zhuanti_top_index_solid_bg = 0x7f080714;//375
		public static final int zhuanti_top_index_solid_bg_v2 = 0x7f080715;//376
		public static final int zhuti_pic_name_left = 0x7f080716;//377
		public static final int zhuti_pic_name_right = 0x7f080717;//378
		public static final int zt_audio_guide = 0x7f080718;//379
		public static final int zt_audio_play_bg = 0x7f080719;//380
		/**
		 * This is the last and highest value in the class (entry 0x071a). A new field sorting
		 * after it needs a higher ID to keep the ascending order.
		 */
		public static final int zt_float_audio_controller_bg = 0x7f08071a;//381

		static {
			// 在类初始化时赋值，不作为编译期常量内联
			translucent_background = 0x7f08062b;
		}
	}
}
