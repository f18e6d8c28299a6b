/*
 * Groups int resource ids into two nested holder classes for lookup by field name. Most fields get
 * their value in the declaration, which makes them compile-time constants; the rest are blank
 * finals filled in by their class's static initializer and read at run time once that nested class
 * is initialized. The outer class has no members of its own.
 */
package com.tencent.resources;

public final class AppResources {

    /**
     * A reference to an inline-valued field here is copied into the calling class at compile time,
     * so changing such a value means recompiling every caller, while the static-block fields are
     * read at run time.
     */
    public static final class DrawableIds {
        public static final int app_icon_search = 2131230822;
        public static final int common_icon_site = 2131231014;
        /**
         * Blank final set in the static block below; the compiler rejects the class unless the
         * block assigns it exactly once, so dropping that assignment breaks the build.
         */
        public static final int common_star_empty;
        public static final int common_star_full;
        public static final int common_star_half;
        /**
         * Because its value is not a constant expression, this field cannot be used as a switch
         * case label, unlike the inline-valued fields around it.
         */
        public static final int dl_flag_wang_ka;
        public static final int offical_label = 2131231728;
        public static final int quick_setting_search = 2131231850;
        public static final int share_btn_qq = 2131232147;
        public static final int share_btn_timeline = 2131232148;
        public static final int share_btn_wechat = 2131232149;
        public static final int share_button_qzone = 2131232150;
        public static final int toolbar = 2131232280;
        public static final int transparent = 2131232300;
        public static final int vertical_search_titlebar_btn_back = 2131232332;
        public static final int vertical_search_words_bg = 2131232333;
        public static final int x5_text_select_holder = 2131232486;
        public static final int x5_text_select_holder_night = 2131232487;
        /**
         * Field order is not numeric order: 2131232310 lies between transparent (2131232300) and
         * vertical_search_titlebar_btn_back (2131232332), both declared above.
         */
        public static final int uifw_theme_scrollbar_vertical_fg_normal = 2131232310;
        /**
         * Set to 2131232239 in the static block, so reading it requires DrawableIds to be
         * initialized first, which the JVM does on first access.
         */
        public static final int theme_progress_blue_fg_normal;
        public static final int uifw_recycler_refresh_fail;
        public static final int uifw_recycler_refresh_suc;
        /**
         * These six fields take consecutive values from 2131231426 to 2131231431, all assigned
         * inline.
         */
        public static final int kdsdk_eventlog_bg_container = 2131231426;
        public static final int kdsdk_eventlog_bg_green_point = 2131231427;
        public static final int kdsdk_eventlog_bg_red_point = 2131231428;
        public static final int kdsdk_eventlog_ic_arrow_down = 2131231429;
        public static final int kdsdk_eventlog_ic_arrow_up = 2131231430;
        public static final int kdsdk_eventlog_ic_more = 2131231431;

        static {
            common_star_empty = 2131231015;
            common_star_full = 2131231016;
            common_star_half = 2131231017;
            dl_flag_wang_ka = 2131231122;
            theme_progress_blue_fg_normal = 2131232239;
            uifw_recycler_refresh_fail = 2131232306;
            uifw_recycler_refresh_suc = 2131232307;
        }
    }

    /**
     * Uses the same split between inline constants and blank finals; nine blank finals are set in
     * the static block at the end of this class.
     */
    public static final class ColorIds {
        public static final int default_vr_img_bg_day = 2131099871;
        public static final int default_vr_img_bg_night = 2131099872;
        public static final int eggview_skip_bt_bg_white = 2131099908;
        public static final int eggview_skip_bt_storke_white = 2131099909;
        public static final int eggview_skip_bt_text_white = 2131099910;
        public static final int info_read_portal_top_bar_bg = 2131099986;
        public static final int novel_colorAccent = 2131100184;
        public static final int novel_colorPrimary = 2131100185;
        public static final int novel_colorPrimaryDark = 2131100186;
        public static final int novel_gray = 2131100187;
        public static final int novel_text_dark = 2131100188;
        public static final int novel_text_gray = 2131100189;
        public static final int novel_white = 2131100190;
        public static final int poster_loading_bg = 2131100199;
        public static final int seach_input_round_frame_color = 2131100444;
        public static final int search_bubble_light_blue = 2131100449;
        public static final int search_cancel_common_color = 2131100450;
        public static final int search_cancel_pressed_color = 2131100451;
        public static final int search_common_bg_color = 2131100452;
        public static final int search_common_color_a5 = 2131100453;
        public static final int search_common_color_b7 = 2131100454;
        public static final int search_dialog_color_a1 = 2131100455;
        public static final int search_dialog_color_a3 = 2131100456;
        public static final int search_frame_list_bkg = 2131100457;
        public static final int search_hotwords_bg_color = 2131100465;
        public static final int select_copy_text = 2131100478;
        public static final int sports_page_status_bar_color = 2131100514;
        public static final int theme_adrbar_btn_cancel_text_pressed = 2131100530;
        public static final int theme_adrbar_btn_qrcode_pressed = 2131100531;
        public static final int theme_adrbar_text_input_normal = 2131100532;
        public static final int theme_adrbar_text_url_normal = 2131100533;
        public static final int theme_color_adrbar_btn_normal = 2131100534;
        public static final int theme_color_adrbar_search_btn_normal = 2131100535;
        public static final int theme_color_adrbar_search_btn_pressed = 2131100536;
        public static final int theme_common_color_a1 = 2131100537;
        public static final int theme_common_color_a2 = 2131100538;
        /**
         * Assigned 2131100539 in the static block, filling the gap between theme_common_color_a2
         * (2131100538) and theme_common_color_a4 (2131100540); it is the only one of the a-series
         * here that is not a constant expression.
         */
        public static final int theme_common_color_a3;
        public static final int theme_common_color_a4 = 2131100540;
        public static final int theme_common_color_a4_dialog = 2131100541;
        public static final int theme_common_color_a5 = 2131100542;
        public static final int theme_common_color_b1 = 2131100543;
        public static final int theme_common_color_b2 = 2131100544;
        public static final int theme_common_color_b3 = 2131100545;
        public static final int theme_common_color_b4 = 2131100546;
        public static final int theme_common_color_b5 = 2131100547;
        public static final int theme_common_color_b6 = 2131100548;
        public static final int theme_common_color_b7 = 2131100549;
        public static final int theme_common_color_b8 = 2131100550;
        /**
         * The c-series is declared in string order of the names (c1, c11, c16 … c2, c21 …), and
         * the values rise in that same order, from 2131100551 for c1 to 2131100564 for c8.
         */
        public static final int theme_common_color_c1 = 2131100551;
        public static final int theme_common_color_c11 = 2131100552;
        public static final int theme_common_color_c16 = 2131100553;
        public static final int theme_common_color_c17 = 2131100554;
        public static final int theme_common_color_c18 = 2131100555;
        public static final int theme_common_color_c2 = 2131100556;
        public static final int theme_common_color_c21 = 2131100557;
        public static final int theme_common_color_c22 = 2131100558;
        public static final int theme_common_color_c23 = 2131100559;
        public static final int theme_common_color_c3 = 2131100560;
        public static final int theme_common_color_c4 = 2131100561;
        public static final int theme_common_color_c5 = 2131100562;
        public static final int theme_common_color_c7 = 2131100563;
        public static final int theme_common_color_c8 = 2131100564;
        public static final int theme_common_color_d1 = 2131100565;
        public static final int theme_common_color_d2 = 2131100566;
        public static final int theme_common_color_d3 = 2131100567;
        public static final int theme_common_color_d4 = 2131100568;
        public static final int theme_common_color_d5 = 2131100569;
        public static final int theme_common_color_d6 = 2131100570;
        public static final int theme_common_color_d7 = 2131100571;
        public static final int theme_common_color_d8 = 2131100572;
        /**
         * Set in the static block to 2131100573, between theme_common_color_d8 (2131100572) and
         * theme_common_color_item_line (2131100574).
         */
        public static final int theme_common_color_item_bg;
        public static final int theme_common_color_item_line = 2131100574;
        public static final int theme_common_color_item_pressed_bg = 2131100575;
        public static final int theme_common_color_tips_text = 2131100576;
        public static final int theme_edittext_selected_bkg = 2131100577;
        public static final int theme_home_color_bkg = 2131100578;
        public static final int theme_home_feeds_color_a1 = 2131100579;
        public static final int theme_home_feeds_color_a3 = 2131100580;
        public static final int theme_home_feeds_color_b1 = 2131100581;
        public static final int theme_home_feeds_item_divider_color = 2131100582;
        public static final int theme_home_wallpaper_mask_bkg = 2131100585;
        public static final int theme_search_item_right_button_color_blue = 2131100587;
        public static final int theme_search_item_title_hight_light_color = 2131100588;
        public static final int theme_search_item_title_text_color = 2131100589;
        public static final int theme_suggest_edittext_bg = 2131100590;
        public static final int theme_toolbar_item_pressed = 2131100591;
        public static final int twsdk_eventlog_colorBg = 2131100617;
        public static final int twsdk_eventlog_colorCornerContainer = 2131100618;
        public static final int twsdk_eventlog_colorGroup = 2131100619;
        public static final int twsdk_eventlog_colorRipple = 2131100620;
        public static final int twsdk_eventlog_colorSubTitle = 2131100621;
        public static final int twsdk_eventlog_colorTitle = 2131100622;
        /**
         * Six of the nine uifw_theme_refresh fields are blank finals; only ball_loading, tips_bg
         * and tips_bg_native are inline, yet the values run consecutively from 2131100623 to
         * 2131100631 across both kinds.
         */
        public static final int uifw_theme_refresh_ball_green;
        public static final int uifw_theme_refresh_ball_loading = 2131100624;
        public static final int uifw_theme_refresh_ball_loading_header;
        public static final int uifw_theme_refresh_ball_red;
        public static final int uifw_theme_refresh_ball_yellow;
        public static final int uifw_theme_refresh_bg;
        public static final int uifw_theme_refresh_bg_native;
        public static final int uifw_theme_refresh_tips_bg = 2131100630;
        public static final int uifw_theme_refresh_tips_bg_native = 2131100631;
        public static final int vertical_search_hotword_pressed_color = 2131100666;
        public static final int vertical_search_item_icon_clk_color = 2131100667;
        /**
         * The day field is a blank final set to 2131100716, while the night field is the inline
         * 2131100717, so only the night id can serve as a switch case label.
         */
        public static final int webimg_default_day_bkg;
        public static final int webimg_default_night_bkg = 2131100717;

        static {
            theme_common_color_a3 = 2131100539;
            theme_common_color_item_bg = 2131100573;
            uifw_theme_refresh_ball_green = 2131100623;
            uifw_theme_refresh_ball_loading_header = 2131100625;
            uifw_theme_refresh_ball_red = 2131100626;
            uifw_theme_refresh_ball_yellow = 2131100627;
            uifw_theme_refresh_bg = 2131100628;
            uifw_theme_refresh_bg_native = 2131100629;
            webimg_default_day_bkg = 2131100716;
        }
    }
}
