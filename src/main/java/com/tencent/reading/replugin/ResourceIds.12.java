package com.tencent.reading.replugin;

// Resource identifier constants; this nested class holds drawable resource IDs.
public final class ResourceIds {

	/**
	 * Every field is a static final int set from a literal, so Java treats it as a compile-time
	 * constant and copies the number into each class compiled against it. Editing a value here
	 * changes nothing in callers that are already compiled until they are rebuilt, and a caller
	 * built against an old value keeps asking for the old number. At run time only the number is
	 * looked up, so renaming a field does not rename the drawable it points to. Each number is
	 * only useful if it equals the id the packaged resources give the drawable of the same name; a
	 * stale value points at whatever resource now holds that number, or at none. Values must also
	 * stay unique within the class, since two names sharing a number would both load the same
	 * drawable.
	 */
	public static final class Drawable2 {
		/**
		 * audio_publish_recording_5 to _7 are consecutive, 2131230840 to 2131230842, so _6 is _5 +
		 * 1. The next value, 2131230843, already belongs to audio_stop, so a higher recording
		 * number would need a value outside this run.
		 */
		public static final int audio_publish_recording_5 = 2131230840;
		public static final int audio_publish_recording_6 = 2131230841;
		public static final int audio_publish_recording_7 = 2131230842;
		public static final int audio_stop = 2131230843;
		public static final int audio_stop_press = 2131230844;
		public static final int audio_stop_selector = 2131230845;
		public static final int audio_tips_warning = 2131230846;
		public static final int authority_gif = 2131230847;
		public static final int authority_normal = 2131230848;
		public static final int bac_linear_gradient = 2131230849;
		/**
		 * The values are not one unbroken run. No constant here uses 2131230850, and similar skips
		 * come before center_btn_mutual_subscription_nor, circular_progress,
		 * comment_advert_default_image, custom_font_size_tips, default_danmu_forbid,
		 * default_hot_comment_icon, default_small_logo, divider_rect and emotion_item_selector.
		 * Work out one id from another by adding an offset only inside a run that has been checked
		 * to have no skips. Across a skip the sum lands on a number that no name in this class
		 * holds.
		 */
		public static final int background_circle = 2131230851;
		public static final int background_circle_multi_same = 2131230852;
		public static final int background_circle_white = 2131230853;
		public static final int bet_login_bg = 2131230854;
		public static final int bet_login_bg_press = 2131230855;
		public static final int bg_back_app_tip = 2131230856;
		public static final int bg_circle_background_selector = 2131230857;
		public static final int bg_detail_share_guide = 2131230858;
		public static final int bg_float_msg = 2131230859;
		public static final int bg_kd_column_card_footer = 2131230860;
		public static final int bg_kd_column_card_info = 2131230861;
		public static final int bg_kd_column_detail_subscribed = 2131230862;
		public static final int bg_kd_column_detail_unsubscribed = 2131230863;
		public static final int bg_kd_column_sub_card = 2131230864;
		public static final int bg_loading_dialog = 2131230865;
		public static final int bg_radius_with_white = 2131230866;
		public static final int bg_read_rect = 2131230867;
		public static final int bg_read_rect_with_corner = 2131230868;
		public static final int bg_rect_red_with_corner = 2131230869;
		public static final int bg_rect_with_3_corner = 2131230870;
		public static final int bg_rect_with_corner = 2131230871;
		public static final int bg_save_qr_code_card = 2131230872;
		public static final int bg_slidinglayout_shadow = 2131230873;
		public static final int bg_tl_video = 2131230874;
		public static final int bg_video_album_list_item_holder = 2131230875;
		public static final int bg_video_collection_group = 2131230876;
		public static final int bg_video_compiation_inner = 2131230877;
		public static final int bg_video_topic_default_icon = 2131230878;
		public static final int bg_video_topic_has_subscribed = 2131230879;
		public static final int bg_video_topic_subscribe = 2131230880;
		public static final int bg_video_topic_white_inner = 2131230881;
		public static final int bigfont_details_fontsize_ruler = 2131230882;
		public static final int binder_jiaodian_time = 2131230883;
		public static final int bixin_right_bg_gradient = 2131230884;
		public static final int bixin_right_more = 2131230885;
		public static final int blank_icon = 2131230886;
		public static final int bottom_game_tag = 2131230887;
		public static final int bottom_shadow_bg = 2131230888;
		public static final int btn_backto_before = 2131230889;
		public static final int btn_bet_login_selector = 2131230890;
		public static final int btn_checkbox_checked_mtrl = 2131230891;
		public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230892;
		public static final int btn_checkbox_unchecked_mtrl = 2131230893;
		public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230894;
		public static final int btn_favor_del_bg_selector = 2131230895;
		public static final int btn_input_camera_selector = 2131230896;
		public static final int btn_input_gallery_selector = 2131230897;
		public static final int btn_keyboard_hide_normal = 2131230898;
		public static final int btn_keyboard_hide_press = 2131230899;
		public static final int btn_keyboard_hide_selector = 2131230900;
		public static final int btn_login_count_selector_ciricle = 2131230901;
		public static final int btn_plugin_download = 2131230902;
		public static final int btn_radio_off_mtrl = 2131230903;
		public static final int btn_radio_off_to_on_mtrl_animation = 2131230904;
		public static final int btn_radio_on_mtrl = 2131230905;
		public static final int btn_radio_on_to_off_mtrl_animation = 2131230906;
		public static final int btn_reset_normal = 2131230907;
		public static final int btn_reset_pressed = 2131230908;
		public static final int btn_share_download_selector = 2131230909;
		public static final int btn_tab_switch_color = 2131230910;
		public static final int btn_up_bg = 2131230911;
		public static final int btn_video_pause_selector = 2131230912;
		public static final int btn_video_play_selector = 2131230913;
		public static final int btn_video_progress_selector = 2131230914;
		public static final int btn_video_stop_selector = 2131230915;
		public static final int button_text_color = 2131230916;
		public static final int buy_btn_bg = 2131230917;
		public static final int camera_fail_goto_setting_arrow = 2131230918;
		public static final int camera_fail_goto_setting_selector = 2131230919;
		public static final int car_home_allcar = 2131230920;
		public static final int car_home_item_selector = 2131230921;
		public static final int car_home_loan = 2131230922;
		public static final int car_home_mall = 2131230923;
		public static final int car_home_used_car = 2131230924;
		public static final int car_list_press = 2131230925;
		public static final int center_btn_mutual_subscription_nor = 2131230927;
		public static final int center_btn_mutual_subscription_press = 2131230928;
		public static final int center_btn_subscription_nor = 2131230929;
		public static final int center_btn_subscription_press = 2131230930;
		public static final int center_button_nosubscription_nor = 2131230931;
		public static final int center_button_nosubscription_press = 2131230932;
		public static final int center_icon_back_arrow = 2131230933;
		public static final int center_icon_freewifi = 2131230934;
		public static final int center_icon_notation_pic = 2131230935;
		public static final int center_icon_notation_veido = 2131230936;
		public static final int channel_add_btn_normal = 2131230937;
		public static final int channel_add_btn_selected = 2131230938;
		public static final int channel_add_btn_selector = 2131230939;
		public static final int channel_bar_bottom_border = 2131230940;
		public static final int channel_bar_bottom_border_rss = 2131230941;
		public static final int channel_bar_bottom_indicator = 2131230942;
		public static final int channel_bar_left_shadow = 2131230943;
		public static final int channel_bar_right_shadow = 2131230944;
		public static final int channel_gif_projection_shape = 2131230945;
		public static final int channel_group_divider_bg = 2131230946;
		public static final int channel_list_item_big_image_video_bg = 2131230947;
		public static final int channel_logo = 2131230948;
		public static final int channel_menu_bottom_indicator_selected = 2131230949;
		public static final int channel_menu_bottom_indicator_selector = 2131230950;
		public static final int channel_menu_bottom_translucent_normal = 2131230951;
		public static final int channel_small_tips_divider = 2131230952;
		public static final int channel_video_mask_bg = 2131230953;
		public static final int chat_btn_send_selector = 2131230954;
		public static final int chat_tips_bg = 2131230955;
		public static final int checkbox_drawable_selector = 2131230956;
		public static final int circular_progress = 2131230958;
		public static final int city_select_nor = 2131230959;
		public static final int city_select_press = 2131230960;
		public static final int close = 2131230961;
		public static final int close_multi_same = 2131230962;
		public static final int collect_setting_btn_select = 2131230963;
		public static final int collect_setting_btn_unselect = 2131230964;
		public static final int comment_advert_default_image = 2131230967;
		public static final int comment_content_small_btn_light = 2131230968;
		public static final int comment_content_small_btn_press = 2131230969;
		public static final int comment_content_small_show_btn_bg = 2131230970;
		public static final int comment_error = 2131230971;
		public static final int comment_forbid = 2131230972;
		public static final int comment_goto_rank_section_selector = 2131230973;
		public static final int comment_head_ai_bg = 2131230974;
		public static final int comment_head_author_bg = 2131230975;
		public static final int comment_head_fans_bg = 2131230976;
		public static final int comment_head_spam_bg = 2131230977;
		public static final int comment_hot = 2131230978;
		public static final int comment_icon_grayhead = 2131230979;
		public static final int comment_icon_jiantou1_normal = 2131230980;
		public static final int comment_icon_reply = 2131230981;
		public static final int comment_icon_shenpinglun_normal = 2131230982;
		public static final int comment_inner_share_frame_style = 2131230983;
		public static final int comment_map_btn_location_nor = 2131230984;
		public static final int comment_map_btn_location_press = 2131230985;
		public static final int comment_map_btn_location_selector = 2131230986;
		public static final int comment_photo_camera = 2131230987;
		public static final int comment_photo_camera_press = 2131230988;
		public static final int comment_photo_library = 2131230989;
		public static final int comment_photo_library_press = 2131230990;
		public static final int comment_reply_num_bg = 2131230991;
		public static final int comment_share_default_qr = 2131230992;
		public static final int comment_share_frame_style = 2131230993;
		public static final int comment_share_hot_comment = 2131230994;
		public static final int comment_share_logo = 2131230995;
		public static final int comment_share_role_guest = 2131230996;
		public static final int comment_share_role_writer = 2131230997;
		public static final int comment_share_rose_role_broadcast = 2131230998;
		public static final int comment_share_rose_role_compere = 2131230999;
		public static final int comment_share_rose_role_guest = 2131231000;
		public static final int comment_tag_icon_default = 2131231001;
		public static final int comment_tag_icon_liked = 2131231002;
		public static final int comment_up = 2131231003;
		public static final int comment_user_weibo_icon = 2131231004;
		public static final int comment_video_placeholder = 2131231005;
		public static final int comment_weibo_icon_verified_group_vip = 2131231006;
		public static final int comment_weibo_icon_verified_vip = 2131231007;
		public static final int comment_wemedia_head = 2131231008;
		public static final int common_back = 2131231009;
		public static final int common_bg = 2131231010;
		public static final int common_dialog_bg = 2131231011;
		public static final int common_dialog_btn = 2131231012;
		public static final int common_empty_error_bg = 2131231013;
		public static final int common_icon_site = 2131231014;
		public static final int common_star_empty = 2131231015;
		public static final int common_star_full = 2131231016;
		public static final int common_star_half = 2131231017;
		public static final int custom_font_size_tips = 2131231020;
		public static final int cy_citylist_item_selector = 2131231021;
		public static final int cy_citynews_btn_check_gray = 2131231022;
		public static final int cy_dislike_icon_bg = 2131231023;
		public static final int cy_dislike_icon_left_bg = 2131231024;
		public static final int cy_dislike_icon_right_bg = 2131231025;
		public static final int cy_dislike_reason_icon_bg = 2131231026;
		public static final int cy_radar = 2131231027;
		public static final int cy_yue_item_bg_selector = 2131231028;
		public static final int danmu_input_bg = 2131231029;
		public static final int declaim_active = 2131231030;
		public static final int declaim_down_progress = 2131231031;
		public static final int declaim_icon_square = 2131231032;
		public static final int declaim_normal = 2131231033;
		public static final int default_app_icon = 2131231034;
		public static final int default_big_logo = 2131231035;
		public static final int default_danmu_forbid = 2131231038;
		public static final int default_empty_image = 2131231039;
		public static final int default_empty_image_black = 2131231040;
		public static final int default_hot_comment_icon = 2131231044;
		public static final int default_icon_head_round = 2131231045;
		public static final int default_live_placehold = 2131231046;
		public static final int default_nearby_map_bg = 2131231047;
		public static final int default_small_logo = 2131231049;
		public static final int default_tab_setting_indicator = 2131231050;
		public static final int definition_switch_item_background = 2131231051;
		public static final int detail_back_btn = 2131231052;
		public static final int detail_bg_authorcomments = 2131231053;
		public static final int detail_bottom_background = 2131231054;
		public static final int detail_end_link_bg = 2131231055;
		public static final int detail_icon_jiantou = 2131231056;
		public static final int detail_icon_pindaodingyue_delete_nor = 2131231057;
		public static final int detail_icon_qiangsofa = 2131231058;
		public static final int detail_icon_qiehao = 2131231059;
		public static final int detail_icon_v = 2131231060;
		public static final int detail_icon_yuanchuang = 2131231061;
		public static final int detail_relate_btn_more = 2131231062;
		public static final int detail_rumor_doubt = 2131231063;
		public static final int detail_rumor_fake = 2131231064;
		public static final int detail_rumor_name_icon = 2131231065;
		public static final int detail_rumor_real = 2131231066;
		public static final int detail_search_hot_word_item_dot = 2131231067;
		public static final int detail_server_error = 2131231068;
		public static final int detail_share_friend_circle = 2131231069;
		public static final int details_bar_bg_selector = 2131231070;
		public static final int details_bigpic_nopic = 2131231071;
		public static final int details_dingyue_touxiang = 2131231072;
		public static final int details_fontsize_ruler = 2131231073;
		public static final int details_icon_author = 2131231074;
		public static final int details_icon_confirm = 2131231075;
		public static final int details_icon_likeit = 2131231076;
		public static final int details_icon_likeit_nor = 2131231077;
		public static final int details_icon_link = 2131231078;
		public static final int details_icon_picnotation = 2131231079;
		public static final int details_icon_yihuifu = 2131231080;
		public static final int details_text_guide_city = 2131231081;
		public static final int details_text_guide_skin_on_tab = 2131231082;
		public static final int details_text_guide_video = 2131231083;
		public static final int dialog_btn_round_corner_left = 2131231084;
		public static final int dialog_btn_round_corner_right = 2131231085;
		public static final int dialog_common_bg = 2131231086;
		public static final int dialog_common_button_selector_cancel = 2131231087;
		public static final int dialog_common_button_selector_confirm = 2131231088;
		public static final int dialog_custom_text_normal_color = 2131231089;
		public static final int dialog_custom_text_press_color = 2131231090;
		public static final int dialog_media_center_desc_header_bg = 2131231091;
		public static final int dialog_privacy_bg = 2131231092;
		public static final int dialog_privacy_button_selector_confirm = 2131231093;
		public static final int dialog_privacy_button_selector_left = 2131231094;
		public static final int dialog_privacy_button_selector_right = 2131231095;
		public static final int dialog_progress_background = 2131231096;
		public static final int dialog_progress_bg = 2131231097;
		public static final int dialog_progress_style = 2131231098;
		public static final int dialog_subscribe_tips_bg = 2131231099;
		public static final int dialog_subscribe_tips_btn_bg = 2131231100;
		public static final int dialog_subscribe_tips_btn_bg_pressed = 2131231101;
		public static final int dialog_subscribe_tips_btn_bg_selector = 2131231102;
		public static final int dingyue_goto_manage_btn_bg = 2131231103;
		public static final int dingyue_icon_find_more_nor = 2131231104;
		public static final int discover_ad_video_bottom_gradient = 2131231105;
		public static final int discover_head_attention = 2131231106;
		public static final int discover_head_attention_new = 2131231107;
		public static final int discover_head_attentioned = 2131231108;
		public static final int discover_head_attentioned_new = 2131231109;
		/**
		 * discover_list_1 to _3 run from 2131231110 to 2131231112, so index i from 1 to 3 maps to
		 * 2131231109 + i. An i of 4 gives discover_video_bottom_gradient and not a fourth list
		 * drawable.
		 */
		public static final int discover_list_1 = 2131231110;
		public static final int discover_list_2 = 2131231111;
		public static final int discover_list_3 = 2131231112;
		public static final int discover_video_bottom_gradient = 2131231113;
		public static final int discover_video_column_down = 2131231114;
		public static final int discover_video_column_icon = 2131231115;
		public static final int discover_video_item_top_space_bg = 2131231116;
		public static final int dislike_button_normal = 2131231117;
		public static final int dislike_button_press = 2131231118;
		public static final int dislike_button_selector = 2131231119;
		public static final int divider_rect = 2131231121;
		public static final int dl_flag_wang_ka = 2131231122;
		public static final int dotted_line = 2131231123;
		public static final int download_ad_feeds_background = 2131231124;
		public static final int download_ad_feeds_playing = 2131231125;
		public static final int download_arrow = 2131231126;
		public static final int download_btn_background = 2131231127;
		public static final int download_continue = 2131231128;
		public static final int download_pause = 2131231129;
		public static final int download_small_video_background = 2131231130;
		public static final int download_small_video_background_multi_same = 2131231131;
		public static final int download_video_play_end_background = 2131231132;
		public static final int emotion_item_selector = 2131231134;
		public static final int empty_comment = 2131231135;
		public static final int empty_comment_big = 2131231136;
		public static final int empty_comment_small = 2131231137;
		public static final int emui_icon = 2131231138;
		/**
		 * envelop_command_close and envelope_command_close are two constants with different
		 * values, 2131231139 and 2131231140. Each names its own resource, so swapping one for the
		 * other in a caller changes which drawable is loaded.
		 */
		public static final int envelop_command_close = 2131231139;
		public static final int envelope_command_close = 2131231140;
		public static final int envelope_command_kandian_logo = 2131231141;
		public static final int envelope_command_res = 2131231142;
		public static final int envelope_command_white_bg = 2131231143;
		public static final int envelope_get_money_btn_bg = 2131231144;
		public static final int envelope_getmoney_button = 2131231145;
		public static final int favorite_blank = 2131231146;
		public static final int feeds_download_btn = 2131231147;
		public static final int feeds_download_open = 2131231148;
		public static final int file_clear_app_icon = 2131231149;
		public static final int film_card_title_gradient = 2131231150;
		public static final int film_tv_card_duration_bg = 2131231151;
		public static final int film_tv_card_playing_duration_bg = 2131231152;
		public static final int film_tv_card_selected_bg = 2131231153;
		public static final int film_tv_immserive_guide = 2131231154;
		public static final int filmtv_placeholder_gradient_bg = 2131231155;
		public static final int flag_ad_icon = 2131231156;
		public static final int flag_fangtan = 2131231157;
		public static final int flag_flash_icon = 2131231158;
		public static final int flag_hot_news_icon = 2131231159;
		public static final int flag_recommend_icon = 2131231160;
		public static final int flag_redian = 2131231161;
		public static final int flag_scoop_icon = 2131231162;
		public static final int flag_special_icon = 2131231163;
		public static final int flag_tote_icon = 2131231164;
		public static final int flag_video_icon = 2131231165;
		public static final int flag_video_zhuanji = 2131231166;
		public static final int float_detail_layer_hone = 2131231167;
		public static final int float_msg_view_tips = 2131231168;
		public static final int float_news_detail_close = 2131231169;
		public static final int float_news_title_bar_bg = 2131231170;
		public static final int float_notify_bg = 2131231171;
		public static final int float_notify_bg_dark = 2131231172;
		public static final int floating_layer_icon_close = 2131231173;
		public static final int focus_dialog_bg = 2131231174;
		public static final int focus_guide_popupwindow_bg = 2131231175;
		public static final int follow_icn_add_red = 2131231176;
		public static final int for_more_comments_btn = 2131231177;
		public static final int for_more_comments_btn_normal = 2131231178;
		public static final int for_more_comments_btn_press = 2131231179;
		public static final int full_video_share_bg = 2131231180;
		public static final int gallery_list_divider = 2131231181;
		public static final int gallery_remove_thumb_normal = 2131231182;
		public static final int gallery_remove_thumb_pressed = 2131231183;
		public static final int gallery_remove_thumb_selector = 2131231184;
		public static final int game_item_bg_selector = 2131231185;
		public static final int game_solid_state_btn_bg_selector = 2131231186;
		public static final int game_transparent_state_btn_bg_selector = 2131231187;
		public static final int gdt_ic_back = 2131231188;
		public static final int gdt_ic_browse = 2131231189;
		public static final int gdt_ic_download = 2131231190;
		public static final int gdt_ic_enter_fullscreen = 2131231191;
		public static final int gdt_ic_exit_fullscreen = 2131231192;
		public static final int gdt_ic_express_back_to_port = 2131231193;
		public static final int gdt_ic_express_close = 2131231194;
		public static final int gdt_ic_express_enter_fullscreen = 2131231195;
		public static final int gdt_ic_express_pause = 2131231196;
		public static final int gdt_ic_express_play = 2131231197;
		public static final int gdt_ic_express_volume_off = 2131231198;
		public static final int gdt_ic_express_volume_on = 2131231199;
		public static final int gdt_ic_pause = 2131231200;
		public static final int gdt_ic_play = 2131231201;
		public static final int gdt_ic_progress_thumb_normal = 2131231202;
		public static final int gdt_ic_replay = 2131231203;
		public static final int gdt_ic_seekbar_background = 2131231204;
		public static final int gdt_ic_seekbar_progress = 2131231205;
		public static final int gdt_ic_volume_off = 2131231206;
		public static final int gdt_ic_volume_on = 2131231207;
		public static final int gif_item_btn_selector = 2131231208;
		public static final int global_btn_blue_small = 2131231209;
		public static final int global_btn_blue_small_press = 2131231210;
		public static final int global_btn_red_big = 2131231211;
		public static final int global_btn_single_box = 2131231212;
		public static final int global_btn_single_box_selected = 2131231213;
		public static final int global_detail_picloading = 2131231214;
		public static final int global_icon_back_nor = 2131231215;
		public static final int global_icon_forward = 2131231216;
		public static final int global_icon_forward_red = 2131231217;
		public static final int global_icon_point = 2131231218;
		public static final int global_icon_smallsuccess = 2131231219;
		public static final int global_icon_tag_pic = 2131231220;
		public static final int global_icon_thumbup_nor = 2131231221;
		public static final int global_icon_thumbup_selected = 2131231222;
		public static final int global_icon_whiteback_nor = 2131231223;
		public static final int global_icon_whiteback_press = 2131231224;
		public static final int global_icon_whitelock_nor = 2131231225;
		public static final int global_icon_whitelock_press = 2131231226;
		public static final int global_icon_whitethumbup_nor = 2131231227;
		public static final int global_icon_whiteunlock_nor = 2131231228;
		public static final int global_icon_whiteunlock_press = 2131231229;
		public static final int global_input_top = 2131231230;
		public static final int global_player_circle_mask_bg = 2131231231;
		public static final int global_sepline = 2131231232;
		public static final int global_tab_top_line = 2131231233;
		public static final int god_comment_content_bg = 2131231234;
		public static final int gold = 2131231235;
		public static final int gradient = 2131231236;
		public static final int gradient_color = 2131231237;
		public static final int gradient_color_good = 2131231238;
		public static final int gradient_color_plain = 2131231239;
		public static final int gradient_color_soso = 2131231240;
		/**
		 * The eight gray_circle frames sit on consecutive values, so frame k is 2131231241 + k for
		 * k from 0 to 7; for example, gray_circle_00005 is 2131231241 + 5 = 2131231246. Code that
		 * steps through them by offset depends on this run staying contiguous and in suffix order.
		 * A k of 8 gives 2131231249, which is gray_radius_corner_normal and not another frame.
		 */
		public static final int gray_circle_00000 = 2131231241;
		public static final int gray_circle_00001 = 2131231242;
		public static final int gray_circle_00002 = 2131231243;
		public static final int gray_circle_00003 = 2131231244;
		public static final int gray_circle_00004 = 2131231245;
		public static final int gray_circle_00005 = 2131231246;
		public static final int gray_circle_00006 = 2131231247;
		public static final int gray_circle_00007 = 2131231248;
		public static final int gray_radius_corner_normal = 2131231249;
	}
}
