package com.tencent.reading.cards;

/**
 * 资源 ID 类
 */
public final class CardResources {
    // @formatter:off
    public static final class DrawableIds{
        /**
         * The initialized values increase in the same order as the alphabetical names, and no two
         * are equal. Because they are constants they can be used as switch case labels, and two
         * equal values in one switch would stop it from compiling.
         */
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
        /**
         * The sequence jumps from 2131231017 to 2131231020 here, so the numbers are not dense. An
         * id worked out by adding an offset to another id can land on a value this class does not
         * name.
         */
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
        /**
         * declaim_active, declaim_down_progress, declaim_icon_square and declaim_normal take
         * consecutive values only because of their alphabetical order. That order does not match
         * any state order.
         */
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
         * The three list images are one apart, 2131231110 to 2131231112, so item k for k from 1 to
         * 3 is discover_list_1 + (k - 1). Any k outside that range reaches a neighbouring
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
        public static final int dislike_frame;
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
         * envelop_command_close and envelope_command_close are separate fields, 2131231139 and
         * 2131231140. Choosing the wrong spelling still compiles but returns the other drawable.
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
        /**
         * Normal and pressed come directly before the selector, 2131231182, 2131231183 and
         * 2131231184. The three are still separate ids, and each must be referenced by its own
         * name.
         */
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

        // 圆形背景
        public static final int gray_circle_00000 = 2131231241;
        /**
         * With gray_circle_00000 these eight frames take consecutive values, 2131231241 through
         * 2131231248. Frame n is therefore gray_circle_00000 + n for n from 0 to 7, and n = 8
         * gives 2131231249, which is gray_radius_corner_normal and not a frame.
         */
        public static final int gray_circle_00001 = 2131231242;
        public static final int gray_circle_00002 = 2131231243;
        public static final int gray_circle_00003 = 2131231244;
        public static final int gray_circle_00004 = 2131231245;
        public static final int gray_circle_00005 = 2131231246;
        public static final int gray_circle_00006 = 2131231247;
        public static final int gray_circle_00007 = 2131231248;
        public static final int gray_radius_corner_normal = 2131231249;
        public static final int gray_radius_corner_select = 2131231250;
        public static final int gray_radius_corner_selector;
        public static final int green_circle = 2131231252;
        public static final int group_title_view_header = 2131231253;
        /**
         * The three recommend icons take 2131231254 to 2131231256, so icon k for k from 1 to 3 is
         * guanzhu_recommend_icon_01 + (k - 1).
         */
        public static final int guanzhu_recommend_icon_01 = 2131231254;
        public static final int guanzhu_recommend_icon_02 = 2131231255;
        public static final int guanzhu_recommend_icon_03 = 2131231256;
        public static final int guest_pop_btn_selector = 2131231257;
        public static final int guest_pop_btn_selector_new = 2131231258;
        public static final int head_flag_ad_icon = 2131231259;
        public static final int head_flag_fangtan = 2131231260;
        public static final int head_flag_flash_icon = 2131231261;
        public static final int head_flag_live_icon = 2131231262;
        public static final int head_flag_scoop_icon = 2131231263;
        public static final int head_flag_slideshow_icon = 2131231264;
        public static final int head_flag_special_icon = 2131231265;
        public static final int head_flag_video_zhuanji = 2131231266;
        public static final int head_focus_relate_tag_bg = 2131231267;
        public static final int head_global_icon_tag_live_video = 2131231268;
        public static final int heads_up_kuaibao_comment = 2131231269;
        public static final int heads_up_kuaibao_praise = 2131231270;
        public static final int heads_up_weishi_comment = 2131231271;
        public static final int heads_up_weishi_praise = 2131231272;
        public static final int holder_default = 2131231273;
        public static final int home_search_box_bg_redish = 2131231274;
        public static final int home_search_box_btn_bg = 2131231275;
        public static final int home_search_box_btn_bg_hollow = 2131231276;
        public static final int hot_image_get_more = 2131231277;
        public static final int hot_image_get_more_press = 2131231278;
        public static final int hot_image_get_more_selector = 2131231279;
        public static final int hot_image_item_bg = 2131231280;
        public static final int hot_sub_title_bg = 2131231281;
        public static final int hotspot_header_mask_bg = 2131231282;
        public static final int hotspot_horizontal_divider = 2131231283;
        public static final int hotspot_single_image_mask_bg = 2131231284;
        public static final int hotspot_special_list_header_bg = 2131231285;
        public static final int hotspot_special_list_header_top_icon = 2131231286;
        public static final int ic_category = 2131231287;
        /**
         * No field here holds 2131231288 to 2131231290 or 2131231293 to 2131231300. An offset from
         * ic_category or from ic_immersive_video_list_comment can reach a value that is not
         * listed.
         */
        public static final int ic_immersive_video_list_comment = 2131231291;
        public static final int ic_immersive_video_list_comment_forbid = 2131231292;
        /**
         * The up icons start at 2131231301, nine above comment_forbid at 2131231292. The comment
         * and up groups cannot be reached from each other with a small fixed offset.
         */
        public static final int ic_immersive_video_list_up = 2131231301;
        public static final int ic_immersive_video_list_up_red = 2131231302;
        public static final int ic_loop = 2131231304;
        public static final int ic_loop_disable = 2131231305;
        public static final int ic_loop_enable = 2131231306;
        public static final int ic_pause = 2131231307;
        public static final int ic_play = 2131231308;
        public static final int ic_play_pause = 2131231309;
        public static final int ic_promptbox_close = 2131231310;
        public static final int ic_search_suggest = 2131231311;
        public static final int icn_hyperlink = 2131231312;
        public static final int icon = 2131231313;
        public static final int icon_back_qbrowser = 2131231315;
        public static final int icon_back_qq = 2131231316;
        public static final int icon_collect = 2131231317;
        public static final int icon_comment = 2131231318;
        public static final int icon_declaim_guide = 2131231319;
        public static final int icon_declaim_guide_pop_arrow = 2131231320;
        public static final int icon_fake_game = 2131231321;
        public static final int icon_fake_red_dot = 2131231322;
        public static final int icon_fake_welfare = 2131231323;
        public static final int icon_feed_video_share_qq = 2131231324;
        public static final int icon_feed_video_share_qq_gray = 2131231325;
        public static final int icon_feed_video_share_qq_white = 2131231326;
        public static final int icon_feed_video_share_qzone = 2131231327;
        public static final int icon_feed_video_share_qzone_gray = 2131231328;
        public static final int icon_feed_video_share_qzone_white = 2131231329;
        public static final int icon_feed_video_share_wechat = 2131231330;
        public static final int icon_feed_video_share_wechat_gray = 2131231331;
        public static final int icon_feed_video_share_wechat_white = 2131231332;
        /**
         * These share icons are not at a fixed offset from their base. For qq, qzone and wechat,
         * the gray variant is base + 1 and the white variant is base + 2, for example 2131231324,
         * 2131231325 and 2131231326. For wxfriend the extra _48 entry takes 2131231334, which
         * pushes gray to 2131231335 (base + 2) and white to 2131231336 (base + 3).
         */
        public static final int icon_feed_video_share_wxfriend = 2131231333;
        public static final int icon_feed_video_share_wxfriend_48 = 2131231334;
        public static final int icon_feed_video_share_wxfriend_gray = 2131231335;
        public static final int icon_feed_video_share_wxfriend_white = 2131231336;
        public static final int icon_film_tv = 2131231337;
        public static final int icon_film_tv_arrow = 2131231338;
        public static final int icon_forward_nor = 2131231339;
        public static final int icon_histroy = 2131231340;
        public static final int icon_huawei_login = 2131231342;
        public static final int icon_loading = 2131231343;
        public static final int icon_location = 2131231344;
        public static final int icon_media_qiehao = 2131231345;
        public static final int icon_media_qiehao_small = 2131231346;
        public static final int icon_message = 2131231347;
        public static final int icon_msg = 2131231348;
        public static final int icon_newhot_index = 2131231349;
        public static final int icon_newhot_index_white = 2131231350;
        public static final int icon_notice = 2131231351;
        public static final int icon_phone_login = 2131231352;
        public static final int icon_qq_login = 2131231353;
        public static final int icon_track_hot = 2131231355;
        public static final int icon_track_hot_redish = 2131231356;
        public static final int icon_tv_daoliu = 2131231357;
        public static final int icon_video_compiation = 2131231358;
        public static final int icon_video_compiation_right = 2131231359;
        public static final int icon_video_eye = 2131231360;
        public static final int icon_video_play = 2131231361;
        public static final int icon_video_progress = 2131231362;
        public static final int icon_video_share_qq = 2131231363;
        public static final int icon_video_stop = 2131231364;
        public static final int icon_video_topic_black_right = 2131231365;
        public static final int icon_video_topic_grey_right = 2131231366;
        public static final int icon_wechat_login = 2131231367;
        public static final int icon_white = 2131231368;
        public static final int image_alpha_switch_mask_bg = 2131231369;
        public static final int image_back_black = 2131231370;
        public static final int image_btn_more_nor = 2131231371;
        public static final int image_btn_more_press = 2131231372;
        public static final int image_desc_background = 2131231373;
        public static final int image_desc_sliding_disable = 2131231374;
        public static final int image_desc_sliding_enable = 2131231375;
        public static final int image_detail_long_click_item_selector = 2131231376;
        public static final int image_detail_title_subscribed_btn_bg = 2131231377;
        public static final int image_more = 2131231378;
        public static final int imax_video_ad_bottom_bg = 2131231379;
        public static final int imax_video_ad_close = 2131231380;
        public static final int imax_video_ad_down_arrow = 2131231381;
        public static final int imax_video_ad_muted = 2131231382;
        public static final int imax_video_ad_share = 2131231383;
        public static final int imax_video_ad_top_bg = 2131231384;
        public static final int imax_video_ad_unmuted = 2131231385;
        /**
         * Between imax_video_ad_unmuted at 2131231385 and immersive_list_ad_icon at 2131231389,
         * the values 2131231386 to 2131231388 have no field here. The same applies to 2131231390
         * and 2131231395 in the lines below.
         */
        public static final int immersive_list_ad_icon = 2131231389;
        public static final int immersive_video_list_subscribe = 2131231391;
        public static final int immersive_video_list_subscribe_gray_bg = 2131231392;
        public static final int immersive_video_list_subscribe_red_bg = 2131231393;
        public static final int immersive_video_list_unsubscribe = 2131231394;
        public static final int index_icon_local = 2131231396;
        public static final int index_icon_locationbig = 2131231397;
        public static final int innerpush_close_dark = 2131231398;
        public static final int innerpush_close_light = 2131231399;
        public static final int interest_guide_confirm_button_disable = 2131231400;
        public static final int interest_guide_confirm_button_select = 2131231401;
        public static final int interest_guide_tag_bg_normal = 2131231402;
        public static final int interest_guide_tag_bg_select = 2131231403;
        public static final int interest_selection_bg = 2131231404;
        public static final int interest_selection_close = 2131231405;
        public static final int interest_selection_confirm = 2131231406;
        public static final int jingdu_left_right_round_corner_click = 2131231407;
        public static final int jingdu_left_right_round_corner_normal = 2131231408;
        public static final int jingdu_media_background = 2131231409;
        public static final int jingpin_head = 2131231410;
        public static final int jingpin_normal = 2131231411;
        public static final int junk_ad_label = 2131231412;
        public static final int junk_part_check = 2131231413;
        public static final int jurisdiction_icon_arrow = 2131231414;
        public static final int jurisdiction_zapping = 2131231415;
        public static final int jurisdiction_zapping_icon_choose = 2131231416;
        public static final int jurisdiction_zapping_icon_select = 2131231417;
        public static final int just_watch_from_clipboard_line_left;
        public static final int just_watch_from_clipboard_line_right;
        public static final int kai = 2131231420;
        public static final int kai_pressed = 2131231421;
        public static final int kandian_video_logo = 2131231422;
        public static final int kb_text_logo = 2131231423;
        public static final int kbcoin = 2131231424;
        public static final int kbhot_shen_comment = 2131231425;
        public static final int kdsdk_eventlog_bg_container = 2131231426;
        public static final int kdsdk_eventlog_bg_green_point = 2131231427;
        public static final int kdsdk_eventlog_bg_red_point = 2131231428;
        public static final int kdsdk_eventlog_ic_arrow_down = 2131231429;
        public static final int kdsdk_eventlog_ic_arrow_up = 2131231430;
        public static final int kdsdk_eventlog_ic_more = 2131231431;
        public static final int kingcard_tips_bg = 2131231432;
        public static final int kk_list_video_holder_mask_bg = 2131231433;
        public static final int kk_loading = 2131231434;
        public static final int kk_video_loading = 2131231435;
        public static final int kuaibao_logo_text = 2131231436;
        public static final int last_image_tip_background = 2131231437;
    }
}
