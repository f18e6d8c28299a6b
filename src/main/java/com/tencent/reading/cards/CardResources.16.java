package com.tencent.reading.cards;

/**
 * Resource id constants.
 */
public final class CardResources {

    /** Dimension resource ids. */
    public static final class Dimen {
        /**
         * Each initialized field here is a compile-time constant, so javac copies its value into
         * every class that reads it. A changed value reaches those classes only after they are
         * recompiled. Each value is an identifier, not a size. dp280 holds 0x7f070278, which is
         * 2130117240 and not 280, so reading the actual dimension still has to go through the
         * resource system.
         */
        public static final int dp280 = 0x7f070278;
        public static final int dp281 = 0x7f070279;
        public static final int dp282 = 0x7f07027a;
        public static final int dp283 = 0x7f07027b;
        public static final int dp284 = 0x7f07027c;
        public static final int dp285 = 0x7f07027d;
        public static final int dp286 = 0x7f07027e;
        public static final int dp287 = 0x7f07027f;
        public static final int dp288 = 0x7f070280;
        public static final int dp289 = 0x7f070281;
        /**
         * dp29 falls between dp289 and dp290 because names compare character by character, not by
         * the number they end in. The ids still rise in step: dp289 is 0x7f070281, dp29 is
         * 0x7f070282 and dp290 is 0x7f070283. The digits in a name say nothing about where its id
         * lands.
         */
        public static final int dp29 = 0x7f070282;
        public static final int dp290 = 0x7f070283;
        public static final int dp291 = 0x7f070284;
        public static final int dp292 = 0x7f070285;
        public static final int dp293 = 0x7f070286;
        public static final int dp294 = 0x7f070287;
        public static final int dp295 = 0x7f070288;
        public static final int dp296 = 0x7f070289;
        public static final int dp297 = 0x7f07028a;
        public static final int dp298 = 0x7f07028b;
        public static final int dp299 = 0x7f07028c;
        public static final int dp3;
        public static final int dp30 = 0x7f07028e;
        public static final int dp300 = 0x7f07028f;
        public static final int dp301 = 0x7f070290;
        public static final int dp302 = 0x7f070291;
        public static final int dp303 = 0x7f070292;
        public static final int dp304 = 0x7f070293;
        public static final int dp305 = 0x7f070294;
        public static final int dp306 = 0x7f070295;
        public static final int dp307 = 0x7f070296;
        public static final int dp308 = 0x7f070297;
        public static final int dp309 = 0x7f070298;
        public static final int dp31 = 0x7f070299;
        public static final int dp310 = 0x7f07029a;
        public static final int dp311 = 0x7f07029b;
        public static final int dp312 = 0x7f07029c;
        public static final int dp313 = 0x7f07029d;
        public static final int dp314 = 0x7f07029e;
        public static final int dp315 = 0x7f07029f;
        public static final int dp316 = 0x7f0702a0;
        public static final int dp317 = 0x7f0702a1;
        public static final int dp318 = 0x7f0702a2;
        public static final int dp319 = 0x7f0702a3;
        public static final int dp32 = 0x7f0702a4;
        public static final int dp320 = 0x7f0702a5;
        public static final int dp321 = 0x7f0702a6;
        public static final int dp322 = 0x7f0702a7;
        public static final int dp323 = 0x7f0702a8;
        public static final int dp324 = 0x7f0702a9;
        public static final int dp325 = 0x7f0702aa;
        public static final int dp326 = 0x7f0702ab;
        public static final int dp327 = 0x7f0702ac;
        public static final int dp328 = 0x7f0702ad;
        public static final int dp329 = 0x7f0702ae;
        public static final int dp33 = 0x7f0702af;
        public static final int dp330 = 0x7f0702b0;
        public static final int dp331 = 0x7f0702b1;
        public static final int dp332 = 0x7f0702b2;
        public static final int dp333 = 0x7f0702b3;
        public static final int dp334 = 0x7f0702b4;
        public static final int dp335 = 0x7f0702b5;
        public static final int dp336 = 0x7f0702b6;
        public static final int dp337 = 0x7f0702b7;
        public static final int dp338 = 0x7f0702b8;
        public static final int dp339 = 0x7f0702b9;
        public static final int dp34 = 0x7f0702ba;
        public static final int dp340 = 0x7f0702bb;
        public static final int dp341 = 0x7f0702bc;
        public static final int dp342 = 0x7f0702bd;
        public static final int dp343 = 0x7f0702be;
        public static final int dp344 = 0x7f0702bf;
        public static final int dp345 = 0x7f0702c0;
        public static final int dp346 = 0x7f0702c1;
        public static final int dp347 = 0x7f0702c2;
        public static final int dp348 = 0x7f0702c3;
        public static final int dp349 = 0x7f0702c4;
        public static final int dp35 = 0x7f0702c5;
        public static final int dp350 = 0x7f0702c6;
        public static final int dp351 = 0x7f0702c7;
        public static final int dp352 = 0x7f0702c8;
        public static final int dp353 = 0x7f0702c9;
        public static final int dp354 = 0x7f0702ca;
        public static final int dp355 = 0x7f0702cb;
        public static final int dp356 = 0x7f0702cc;
        public static final int dp357 = 0x7f0702cd;
        public static final int dp358 = 0x7f0702ce;
        public static final int dp359 = 0x7f0702cf;
        public static final int dp36 = 0x7f0702d0;
        public static final int dp360 = 0x7f0702d1;
        public static final int dp37 = 0x7f0702d2;
        public static final int dp38 = 0x7f0702d3;
        public static final int dp39 = 0x7f0702d4;
        public static final int dp4;
        public static final int dp40 = 0x7f0702d6;
        public static final int dp41 = 0x7f0702d7;
        public static final int dp42 = 0x7f0702d8;
        public static final int dp427 = 0x7f0702d9;
        public static final int dp43 = 0x7f0702da;
        public static final int dp44 = 0x7f0702db;
        public static final int dp45 = 0x7f0702dc;
        public static final int dp46 = 0x7f0702dd;
        public static final int dp47 = 0x7f0702de;
        public static final int dp48 = 0x7f0702df;
        public static final int dp49 = 0x7f0702e0;
        public static final int dp5;
        public static final int dp50 = 0x7f0702e2;
        public static final int dp51 = 0x7f0702e3;
        public static final int dp52 = 0x7f0702e4;
        public static final int dp53 = 0x7f0702e5;
        public static final int dp536 = 0x7f0702e6;
        public static final int dp54 = 0x7f0702e7;
        public static final int dp55 = 0x7f0702e8;
        public static final int dp56 = 0x7f0702e9;
        public static final int dp57 = 0x7f0702ea;
        public static final int dp58 = 0x7f0702eb;
        public static final int dp59 = 0x7f0702ec;
        public static final int dp6;
        public static final int dp60;
        public static final int dp61 = 0x7f0702ef;
        public static final int dp62 = 0x7f0702f0;
        public static final int dp63 = 0x7f0702f1;
        public static final int dp64 = 0x7f0702f2;
        public static final int dp65 = 0x7f0702f3;
        public static final int dp66 = 0x7f0702f4;
        public static final int dp67 = 0x7f0702f5;
        public static final int dp68 = 0x7f0702f6;
        public static final int dp69 = 0x7f0702f7;
        public static final int dp7;
        public static final int dp70 = 0x7f0702f9;
        public static final int dp71 = 0x7f0702fa;
        public static final int dp72 = 0x7f0702fb;
        public static final int dp73 = 0x7f0702fc;
        public static final int dp74 = 0x7f0702fd;
        public static final int dp75 = 0x7f0702fe;
        public static final int dp76 = 0x7f0702ff;
        public static final int dp77 = 0x7f070300;
        public static final int dp78 = 0x7f070301;
        public static final int dp79 = 0x7f070302;
        public static final int dp8;
        public static final int dp80 = 0x7f070304;
        public static final int dp81 = 0x7f070305;
        public static final int dp82 = 0x7f070306;
        public static final int dp83 = 0x7f070307;
        public static final int dp84 = 0x7f070308;
        public static final int dp85 = 0x7f070309;
        public static final int dp86 = 0x7f07030a;
        public static final int dp87 = 0x7f07030b;
        public static final int dp88 = 0x7f07030c;
        public static final int dp89 = 0x7f07030d;
        public static final int dp9 = 0x7f07030e;
        public static final int dp90 = 0x7f07030f;
        public static final int dp91 = 0x7f070310;
        public static final int dp92 = 0x7f070311;
        public static final int dp93 = 0x7f070312;
        public static final int dp94 = 0x7f070313;
        public static final int dp95 = 0x7f070314;
        public static final int dp96 = 0x7f070315;
        public static final int dp97 = 0x7f070316;
        public static final int dp98 = 0x7f070317;
        public static final int dp99 = 0x7f070318;
        /**
         * The dp_ names follow dp99 because '_' (0x5F) sorts after every digit (0x30 to 0x39). The
         * run continues without a break: dp99 is 0x7f070318 and dp_1 is 0x7f070319. Inside this
         * group, dp_10, dp_12, dp_125 and dp_13 also sort as strings, so dp_125 comes before
         * dp_13.
         */
        public static final int dp_1 = 0x7f070319;
        public static final int dp_10 = 0x7f07031a;
        public static final int dp_12 = 0x7f07031b;
        public static final int dp_125 = 0x7f07031c;
        public static final int dp_13 = 0x7f07031d;
        public static final int dp_14 = 0x7f07031e;
        public static final int dp_15 = 0x7f07031f;
        public static final int dp_16 = 0x7f070320;
        public static final int dp_2 = 0x7f070321;
        public static final int dp_3 = 0x7f070322;
        public static final int dp_36 = 0x7f070323;
        public static final int dp_4 = 0x7f070324;
        public static final int dp_6 = 0x7f070325;
        public static final int dp_67 = 0x7f070326;
        public static final int dp_8 = 0x7f070327;
        /**
         * dpm6 sorts after the dp_ group because 'm' (0x6D) comes after '_' (0x5F). Its id,
         * 0x7f070328, continues directly from dp_8 at 0x7f070327.
         */
        public static final int dpm6 = 0x7f070328;
        /**
         * The ids are not contiguous across the whole class. dpm6 is 0x7f070328 and ds1 is
         * 0x7f07032a, so 0x7f070329 is not assigned to any name in this class. An id cannot be
         * worked out by adding an offset to a neighbour's id; look up the named field instead.
         */
        public static final int ds1 = 0x7f07032a;
        /**
         * The ds names follow the same string order as the dp names. ds10 and ds100 come before
         * ds110 and ds12, so the listing order does not match numeric size.
         */
        public static final int ds10 = 0x7f07032b;
        public static final int ds100 = 0x7f07032c;
        public static final int ds110 = 0x7f07032d;
        public static final int ds12 = 0x7f07032e;
        public static final int ds14 = 0x7f07032f;
        public static final int ds140 = 0x7f070330;
        public static final int ds16 = 0x7f070331;
        public static final int ds2 = 0x7f070332;
        public static final int ds20 = 0x7f070333;
        public static final int ds200 = 0x7f070334;
        public static final int ds22 = 0x7f070335;
        public static final int ds230 = 0x7f070336;
        public static final int ds260 = 0x7f070337;
        public static final int ds27 = 0x7f070338;
        public static final int ds28 = 0x7f070339;
        public static final int ds280 = 0x7f07033a;
        public static final int ds3 = 0x7f07033b;
        public static final int ds30 = 0x7f07033c;
        public static final int ds300 = 0x7f07033d;
        public static final int ds334 = 0x7f07033e;
        public static final int ds36 = 0x7f07033f;
        public static final int ds38 = 0x7f070340;
        public static final int ds4 = 0x7f070341;
        public static final int ds40 = 0x7f070342;
        public static final int ds400 = 0x7f070343;
        public static final int ds426 = 0x7f070344;
        public static final int ds44 = 0x7f070345;
        public static final int ds470 = 0x7f070346;
        public static final int ds48 = 0x7f070347;
        public static final int ds50 = 0x7f070348;
        public static final int ds564 = 0x7f070349;
        public static final int ds58 = 0x7f07034a;
        public static final int ds590 = 0x7f07034b;
        public static final int ds6 = 0x7f07034c;
        public static final int ds60 = 0x7f07034d;
        public static final int ds650 = 0x7f07034e;
        public static final int ds68 = 0x7f07034f;
        public static final int ds70 = 0x7f070350;
        public static final int ds76 = 0x7f070351;
        public static final int ds8 = 0x7f070352;
        public static final int ds80 = 0x7f070353;
        public static final int ds90 = 0x7f070354;
        public static final int edit_answer_edit_bar_height = 0x7f070355;
        public static final int emotion_icon_size = 0x7f070356;
        public static final int error_icon_margin_bottom = 0x7f070357;
        public static final int expression_share_icon_img_size = 0x7f070358;
        public static final int expression_share_icon_layout_size = 0x7f070359;
        public static final int fastscroll_default_thickness = 0x7f07035a;
        public static final int fastscroll_margin = 0x7f07035b;
        public static final int fastscroll_minimum_range = 0x7f07035c;
        public static final int fav_login_btn_margin = 0x7f07035d;
        public static final int favorite_delete_count_margin_left = 0x7f07035e;
        public static final int favorite_delete_count_text_size = 0x7f07035f;
        public static final int favorite_select_size = 0x7f070360;
        public static final int favourite_del_icon_size = 0x7f070361;
        public static final int favourite_del_padding = 0x7f070362;
        public static final int favourite_list_item_image_height = 0x7f070363;
        public static final int favourite_list_item_image_width = 0x7f070364;
        public static final int float_view_item_margin = 0x7f070365;
        public static final int float_view_login_height = 0x7f070366;
        public static final int float_view_login_width = 0x7f070367;
        public static final int float_view_text_icon_margin = 0x7f070368;
        public static final int float_view_title_margin_top = 0x7f070369;
        public static final int focus_tab_recommend_page_bottom_tip_action_left_right_padding = 0x7f07036a;
        public static final int focus_tab_recommend_page_bottom_tip_action_top_bottom_padding = 0x7f07036b;
        public static final int focus_tab_recommend_page_bottom_tip_height = 0x7f07036c;
        public static final int focus_tab_recommend_page_bottom_tip_left_padding = 0x7f07036d;
        public static final int focus_tab_recommend_page_bottom_tip_text_size = 0x7f07036e;
        public static final int focus_tag_height = 0x7f07036f;
        /**
         * The font names are also in string order: font10 and font11 come before font15, and font2
         * sits between font19 and font20. The position of a name tells nothing about the size it
         * refers to.
         */
        public static final int font10 = 0x7f070370;
        public static final int font11 = 0x7f070371;
        public static final int font12;
        public static final int font13;
        public static final int font14;
        public static final int font15 = 0x7f070375;
        public static final int font16 = 0x7f070376;
        public static final int font17 = 0x7f070377;
        public static final int font18 = 0x7f070378;
        public static final int font19 = 0x7f070379;
        public static final int font2 = 0x7f07037a;
        public static final int font20 = 0x7f07037b;
        public static final int font21 = 0x7f07037c;
        public static final int font22 = 0x7f07037d;
        public static final int font23 = 0x7f07037e;
        public static final int font25 = 0x7f07037f;
        public static final int font28 = 0x7f070380;
        public static final int font30 = 0x7f070381;
        public static final int font32 = 0x7f070382;
        public static final int font4 = 0x7f070383;
        public static final int font53 = 0x7f070384;
        public static final int font6 = 0x7f070385;
        public static final int font60 = 0x7f070386;
        public static final int font7 = 0x7f070387;
        public static final int font8 = 0x7f070388;
        public static final int font9 = 0x7f070389;
        public static final int font_text_size_14sp = 0x7f07038a;
        public static final int fontsize24 = 0x7f07038b;
        public static final int fontsize26 = 0x7f07038c;
        public static final int fontsize28 = 0x7f07038d;
        public static final int fontsize30 = 0x7f07038e;
        public static final int fontsize32 = 0x7f07038f;
        public static final int fontsize34 = 0x7f070390;
        public static final int fontsize64 = 0x7f070391;
        public static final int free_wifi_des_margin_left = 0x7f070392;
        public static final int free_wifi_des_margin_top = 0x7f070393;
        public static final int free_wifi_desc_distance = 0x7f070394;
        public static final int free_wifi_download_icon_height = 0x7f070395;
        public static final int free_wifi_download_icon_width = 0x7f070396;
        public static final int free_wifi_icon_margin_bottom = 0x7f070397;
        public static final int free_wifi_icon_margin_top = 0x7f070398;
        public static final int free_wifi_icon_size = 0x7f070399;
        public static final int function_area_expand_size = 0x7f07039a;
        public static final int function_bar_top_margin_image_b = 0x7f07039b;
        public static final int game_card_desc_margin_top = 0x7f07039c;
        public static final int game_card_desc_text_size = 0x7f07039d;
        public static final int game_card_divider_margin_left = 0x7f07039e;
        public static final int game_card_divider_text_size = 0x7f07039f;
        public static final int game_card_icon_radius = 0x7f0703a0;
        public static final int game_card_icon_width = 0x7f0703a1;
        public static final int game_card_item_height = 0x7f0703a2;
        public static final int game_card_item_width = 0x7f0703a3;
        public static final int game_card_item_width_large = 0x7f0703a4;
        public static final int game_card_margin_end = 0x7f0703a5;
        public static final int game_card_name_text_size = 0x7f0703a6;
        public static final int game_card_side_margin = 0x7f0703a7;
        public static final int game_card_state_btn_text_size = 0x7f0703a8;
        public static final int game_card_text_margin_left = 0x7f0703a9;
        public static final int game_center_divider_icon_margin_left = 0x7f0703aa;
        public static final int game_center_divider_icon_size = 0x7f0703ab;
        public static final int game_center_divider_padding_top = 0x7f0703ac;
        public static final int game_center_divider_padding_top_large = 0x7f0703ad;
        public static final int game_center_divier_more_text_size = 0x7f0703ae;
        public static final int game_downloadview_card_feeds_normal_height = 0x7f0703af;
        public static final int game_downloadview_card_feeds_playing_bottom_margin = 0x7f0703b0;
        public static final int game_downloadview_card_feeds_playing_height = 0x7f0703b1;
        public static final int game_downloadview_card_feeds_playing_left_margin = 0x7f0703b2;
        public static final int game_downloadview_card_immer_height = 0x7f0703b3;
        public static final int game_downloadview_card_immer_top_margin = 0x7f0703b4;
        public static final int game_downloadview_card_landscape_bottom_margin = 0x7f0703b5;
        public static final int game_downloadview_card_landscape_height = 0x7f0703b6;
        public static final int game_downloadview_card_smamll_video_bottom_margin = 0x7f0703b7;
        public static final int game_downloadview_card_smamll_video_height = 0x7f0703b8;
        public static final int game_downloadview_card_smamll_video_height_multi_same = 0x7f0703b9;
        public static final int game_downloadview_card_smamll_video_left_margin = 0x7f0703ba;
        public static final int game_downloadview_card_smamll_video_left_margin_multi = 0x7f0703bb;
        public static final int game_downloadview_card_smamll_video_width = 0x7f0703bc;
        public static final int game_downloadview_card_smamll_video_width_multi_same = 0x7f0703bd;
        public static final int game_feeds_normal_downlod_button_height = 0x7f0703be;
        public static final int game_feeds_normal_downlod_button_width = 0x7f0703bf;
        public static final int game_icon_size_feeds_normal = 0x7f0703c0;
        public static final int game_icon_size_feeds_playing = 0x7f0703c1;
        public static final int game_icon_size_immer = 0x7f0703c2;
        public static final int game_icon_size_land = 0x7f0703c3;
        public static final int game_icon_size_smallvideo = 0x7f0703c4;
        public static final int game_icon_size_smallvideo_multi_same = 0x7f0703c5;
        public static final int game_immer_downlod_button_height = 0x7f0703c6;
        public static final int game_immer_downlod_button_width = 0x7f0703c7;
        public static final int game_landscape_downlod_button_height = 0x7f0703c8;
        public static final int game_landscape_downlod_button_width = 0x7f0703c9;
        public static final int game_small_video_downlod_button_height = 0x7f0703ca;
        public static final int game_small_video_downlod_button_height_multi_same = 0x7f0703cb;
        /**
         * Another jump in the ids. game_small_video_downlod_button_height_multi_same is 0x7f0703cb
         * and girlview_height is 0x7f0703d3, so the seven values from 0x7f0703cc to 0x7f0703d2 are
         * not used by any name in this class.
         */
        public static final int girlview_height = 0x7f0703d3;
        public static final int girview_bottom_padding = 0x7f0703d4;
        public static final int girview_top_padding = 0x7f0703d5;
        public static final int global_dianzan_margin_right = 0x7f0703d6;
        public static final int glory_cell_icon = 0x7f0703d7;
        public static final int glory_cell_offset_bet_icon = 0x7f0703d8;
        public static final int glory_cell_offset_bet_text = 0x7f0703d9;
        public static final int glory_cell_summary_size = 0x7f0703da;
        public static final int glory_cell_text_layout_height = 0x7f0703db;
        public static final int glory_cell_three_icon_right_margin = 0x7f0703dc;
        public static final int glory_cell_three_title_icon_offset = 0x7f0703dd;
        public static final int glory_cell_three_title_size = 0x7f0703de;
        public static final int glory_cell_title_size = 0x7f0703df;
        public static final int glory_cell_two_icon_left_margin = 0x7f0703e0;
        public static final int glory_cell_two_icon_right_margin = 0x7f0703e1;
        public static final int group_title_view_drawable_padding = 0x7f0703e2;
        public static final int group_title_view_head_height = 0x7f0703e3;
        public static final int group_title_view_head_width = 0x7f0703e4;
        public static final int group_title_view_padding = 0x7f0703e5;
        public static final int group_title_view_text_size = 0x7f0703e6;
        /**
         * headsup_velocity (0x7f0703e9) follows group_title_view_text_size (0x7f0703e6).
         * 0x7f0703e7 and 0x7f0703e8 are skipped here, so the two neighbours differ by 3, not 1.
         */
        public static final int headsup_velocity = 0x7f0703e9;
        public static final int headview_cy_city_list_hint1TextSize = 0x7f0703ea;
        public static final int headview_cy_city_list_hint2TextSize = 0x7f0703eb;
        public static final int headview_cy_city_list_locationTextSize = 0x7f0703ec;
        public static final int highlight_alpha_material_colored = 0x7f0703ed;
        public static final int highlight_alpha_material_dark = 0x7f0703ee;
        public static final int highlight_alpha_material_light = 0x7f0703ef;
        public static final int hint_alpha_material_dark = 0x7f0703f0;
        public static final int hint_alpha_material_light = 0x7f0703f1;
        public static final int hint_pressed_alpha_material_dark = 0x7f0703f2;
        public static final int hint_pressed_alpha_material_light = 0x7f0703f3;
        /**
         * home_search_box_btn_bg_radius (0x7f0703f6) follows hint_pressed_alpha_material_light
         * (0x7f0703f3), which leaves 0x7f0703f4 and 0x7f0703f5 unused in this class.
         */
        public static final int home_search_box_btn_bg_radius = 0x7f0703f6;
        public static final int home_search_box_btn_height = 0x7f0703f7;
        public static final int home_search_box_height = 0x7f0703f8;
        public static final int home_search_box_icon_margin_left = 0x7f0703f9;
        public static final int home_search_box_icon_size = 0x7f0703fa;
        public static final int home_search_box_logo_margin_right = 0x7f0703fb;
        public static final int home_search_box_margin_side = 0x7f0703fc;
        public static final int home_search_box_padding_top = 0x7f0703fd;
        public static final int home_search_box_topic_margin_left = 0x7f0703fe;
        public static final int home_search_box_topic_text_size = 0x7f0703ff;
        public static final int home_search_box_topic_text_size_old = 0x7f070400;
        /**
         * hot_app_list_abs_text_size (0x7f070403) follows home_search_box_topic_text_size_old
         * (0x7f070400). The two ids between them have no name in this class.
         */
        public static final int hot_app_list_abs_text_size = 0x7f070403;
        public static final int hot_app_list_bb_text_size = 0x7f070404;
        public static final int hot_app_list_btn_text_size = 0x7f070405;
        public static final int hot_app_list_title_text_size = 0x7f070406;
        public static final int hot_image_margin_horizontal = 0x7f070407;
        public static final int hot_image_margin_vertical = 0x7f070408;
        public static final int hot_image_spac_horizontal = 0x7f070409;
        public static final int hot_image_spac_vertical = 0x7f07040a;
        public static final int hot_topics_horizontal_spacing = 0x7f07040b;
        public static final int hot_topics_item_corner_radius = 0x7f07040c;
        public static final int hot_topics_item_height = 0x7f07040d;
        public static final int hot_topics_item_text_padding = 0x7f07040e;
        public static final int hot_topics_item_text_size = 0x7f07040f;
        public static final int hot_topics_layout_margin_top = 0x7f070410;
        public static final int hot_topics_vertical_spacing = 0x7f070411;
        public static final int icon_font_default_size = 0x7f070412;
        public static final int image_description_text_linepaddingbottom = 0x7f070413;
        public static final int image_description_view_base_desc_text_size = 0x7f070414;
        public static final int image_description_view_base_index_text_size = 0x7f070415;
        public static final int image_description_view_btn_text_size = 0x7f070416;
        public static final int image_description_view_index_text_size = 0x7f070417;
        public static final int image_description_view_layout_1_btn_height = 0x7f070418;
        public static final int image_description_view_layout_1_btn_width = 0x7f070419;
        public static final int image_description_view_text_size = 0x7f07041a;
        public static final int image_description_view_total_text_size = 0x7f07041b;
        public static final int image_detail_image_onlongclick_cancel_background_height = 0x7f07041c;
        public static final int image_detail_image_onlongclick_text_height = 0x7f07041d;
        public static final int image_detail_image_onlongclick_text_size = 0x7f07041e;
        public static final int image_detail_image_onlongclick_thin_divider_height = 0x7f07041f;
        public static final int image_detail_image_onlongclick_wide_divider_height = 0x7f070420;
        public static final int image_detail_onlongclick_menu_text_size = 0x7f070421;
        public static final int image_last_tips_text_size = 0x7f070422;
        /**
         * item_check_box_padding_content (0x7f070425) follows image_last_tips_text_size
         * (0x7f070422). 0x7f070423 and 0x7f070424 are skipped.
         */
        public static final int item_check_box_padding_content = 0x7f070425;
        public static final int item_check_box_padding_side = 0x7f070426;
        public static final int item_my_sub_common_left_icon_padding = 0x7f070427;
        public static final int item_my_sub_common_left_icon_radius = 0x7f070428;
        public static final int item_my_sub_common_left_icon_width_height = 0x7f070429;
        public static final int item_my_sub_common_left_right_padding = 0x7f07042a;
        public static final int item_my_sub_common_margin_left = 0x7f07042b;
        public static final int item_my_sub_empty_add_tv_height = 0x7f07042c;
        public static final int item_my_sub_empty_add_tv_width = 0x7f07042d;
        public static final int item_my_sub_empty_padding_top = 0x7f07042e;
        public static final int item_my_sub_empty_width_height = 0x7f07042f;
        public static final int item_my_sub_media_height = 0x7f070430;
        public static final int item_my_sub_media_hor_baseline_height = 0x7f070431;
        public static final int item_my_sub_media_info_linespace = 0x7f070432;
        public static final int item_my_sub_media_info_text_size = 0x7f070433;
        public static final int item_my_sub_media_margin_right = 0x7f070434;
        public static final int item_my_sub_media_name_text_size = 0x7f070435;
        public static final int item_my_sub_media_v_icon_length = 0x7f070436;
        public static final int item_my_sub_qa_name_margin_right = 0x7f070437;
        public static final int item_my_sub_qa_name_text_size = 0x7f070438;
        public static final int item_my_sub_topic_add_margin_bottom = 0x7f070439;
        public static final int item_my_sub_topic_add_margin_top = 0x7f07043a;
        public static final int item_my_sub_topic_add_padding_left_right = 0x7f07043b;
        public static final int item_my_sub_topic_add_padding_top_bottom = 0x7f07043c;
        public static final int item_my_sub_topic_add_radius = 0x7f07043d;
        public static final int item_my_sub_topic_add_text_size = 0x7f07043e;
        public static final int item_my_sub_topic_bottom_line_margin_left = 0x7f07043f;
        public static final int item_my_sub_topic_margin_right = 0x7f070440;
        public static final int item_my_sub_topic_name_text_size = 0x7f070441;
        public static final int item_my_sub_topic_subscribe_height = 0x7f070442;
        public static final int item_my_sub_topic_subscribe_width = 0x7f070443;
        public static final int item_my_sub_topic_top_bottom_padding = 0x7f070444;
        public static final int item_my_sub_user_icon_length = 0x7f070445;
        /**
         * The three item_touch_helper entries are resolved by id like every other entry here.
         * Their names give no unit, so read the type from the resource they point to rather than
         * from the name.
         */
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070446;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070447;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f070448;
        public static final int jingdu_medial_width = 0x7f070449;
        /**
         * kingcard_dialog_button_text_size (0x7f07044b) follows jingdu_medial_width (0x7f070449),
         * so 0x7f07044a is skipped. As with the other gaps, each id must be taken from its own
         * field, never derived from the one before it.
         */
        public static final int kingcard_dialog_button_text_size = 0x7f07044b;
    }
}
