/*
 * Holds fixed integer identifiers, sorted into nested classes by kind: ids, colors, drawables,
 * layouts, a menu and styles. Nothing here runs at startup beyond assigning literals, and no class
 * keeps any other state. Callers read a field by qualified name, such as
 * Resources2.Color2.search_common_bg_color, and pass the number on. Every field is a static final
 * int set from a literal, so each is a compile-time constant.
 */
package com.tencent.resource;

/**
 * Only a namespace: it declares no fields or methods of its own, only static nested classes, so
 * none of its members need an instance.
 */
public final class Resources2 {
	/**
	 * Because these values are compile-time constants, javac copies them into any class that uses
	 * them, including switch case labels. If a value changes here, classes compiled against the
	 * old value keep using it until they are recompiled.
	 */
	public final static class Id2 {

		/**
		 * The nineteen twsdk_eventlog ids form one unbroken run, each one more than the last, from
		 * 2131430535 here to 2131430553 for twsdk_eventlog_tv_qua2.
		 */
		public static final int twsdk_eventlog_change_address_bar = 2131430535;
		public static final int twsdk_eventlog_clear_big_bubble = 2131430536;
		public static final int twsdk_eventlog_clear_head_piv = 2131430537;
		public static final int twsdk_eventlog_clear_single_business = 2131430538;
		public static final int twsdk_eventlog_clear_splash = 2131430539;
		public static final int twsdk_eventlog_clear_ya_screen = 2131430540;
		public static final int twsdk_eventlog_close_multi_pck = 2131430541;
		public static final int twsdk_eventlog_elv_content = 2131430542;
		public static final int twsdk_eventlog_iv_status = 2131430543;
		public static final int twsdk_eventlog_lv_title = 2131430544;
		public static final int twsdk_eventlog_refresh = 2131430545;
		public static final int twsdk_eventlog_share = 2131430546;
		public static final int twsdk_eventlog_show_all_business = 2131430547;
		public static final int twsdk_eventlog_show_single_business = 2131430548;
		public static final int twsdk_eventlog_switch_log = 2131430549;
		public static final int twsdk_eventlog_token_interval = 2131430550;
		public static final int twsdk_eventlog_tv_guid = 2131430551;
		public static final int twsdk_eventlog_tv_net_type = 2131430552;
		public static final int twsdk_eventlog_tv_qua2 = 2131430553;
		/**
		 * The seven kdsdk_eventlog ids cover 2131428731 to 2131428737, but declaration order is
		 * not value order: iv_more (2131428732) lies between first_indicator (2131428731) and
		 * second_indicator (2131428733). Code that walks these by value must not rely on the order
		 * of the lines.
		 */
		public static final int kdsdk_eventlog_iv_first_indicator = 2131428731;
		public static final int kdsdk_eventlog_iv_second_indicator = 2131428733;
		public static final int kdsdk_eventlog_iv_more = 2131428732;
		public static final int kdsdk_eventlog_tv_first = 2131428734;
		public static final int kdsdk_eventlog_tv_second = 2131428735;
		public static final int kdsdk_eventlog_tv_third = 2131428736;
		public static final int kdsdk_eventlog_tv_title = 2131428737;
	}

	/**
	 * Color identifiers, listed in no numeric order; neighbours in the source can be far apart in
	 * value, for example 2131099910 followed by 2131100465.
	 */
	public final static class Color2 {
		public static final int eggview_skip_bt_bg_white = 2131099908;
		public static final int eggview_skip_bt_storke_white = 2131099909;
		public static final int eggview_skip_bt_text_white = 2131099910;
		public static final int search_hotwords_bg_color = 2131100465;
		public static final int search_bubble_light_blue = 2131100449;
		public static final int search_dialog_color_a3 = 2131100456;
		public static final int theme_search_item_title_hight_light_color = 2131100588;
		public static final int search_cancel_common_color = 2131100450;
		public static final int search_cancel_pressed_color = 2131100451;
		public static final int theme_search_item_title_text_color = 2131100589;
		public static final int search_common_bg_color = 2131100452;
		public static final int search_frame_list_bkg = 2131100457;
		public static final int search_dialog_color_a1 = 2131100455;
		public static final int search_common_color_b7 = 2131100454;
		public static final int search_common_color_a5 = 2131100453;
		public static final int select_copy_text = 2131100478;
		public static final int theme_adrbar_btn_cancel_text_pressed = 2131100530;
		public static final int theme_adrbar_btn_qrcode_pressed = 2131100531;
		public static final int theme_suggest_edittext_bg = 2131100590;
		public static final int theme_adrbar_text_input_normal = 2131100532;
		public static final int theme_adrbar_text_url_normal = 2131100533;
		public static final int theme_color_adrbar_btn_normal = 2131100534;
		public static final int theme_color_adrbar_search_btn_normal = 2131100535;
		public static final int theme_color_adrbar_search_btn_pressed = 2131100536;
		public static final int theme_toolbar_item_pressed = 2131100591;
		public static final int theme_search_item_right_button_color_blue = 2131100587;
		public static final int theme_common_color_item_pressed_bg = 2131100575;
		public static final int theme_common_color_a3 = 2131100539;
		public static final int theme_edittext_selected_bkg = 2131100577;
		public static final int theme_home_color_bkg = 2131100578;
		/**
		 * The nine uifw_theme_refresh colors run without a gap from 2131100623 to 2131100631.
		 */
		public static final int uifw_theme_refresh_ball_green = 2131100623;
		public static final int uifw_theme_refresh_ball_loading = 2131100624;
		public static final int uifw_theme_refresh_ball_loading_header = 2131100625;
		public static final int uifw_theme_refresh_ball_red = 2131100626;
		public static final int uifw_theme_refresh_ball_yellow = 2131100627;
		public static final int uifw_theme_refresh_bg = 2131100628;
		public static final int uifw_theme_refresh_bg_native = 2131100629;
		public static final int uifw_theme_refresh_tips_bg = 2131100630;
		public static final int uifw_theme_refresh_tips_bg_native = 2131100631;
		public static final int seach_input_round_frame_color = 2131100444;
		public static final int theme_home_wallpaper_mask_bkg = 2131100585;
		public static final int vertical_search_hotword_pressed_color = 2131100666;
		public static final int vertical_search_item_icon_clk_color = 2131100667;
		/**
		 * The six twsdk_eventlog colors fill 2131100617 to 2131100622, declared as Bg 617, Group
		 * 619, CornerContainer 618, then Title 622, SubTitle 621 and Ripple 620, so their order
		 * differs from their numeric order.
		 */
		public static final int twsdk_eventlog_colorBg = 2131100617;
		public static final int twsdk_eventlog_colorGroup = 2131100619;
		public static final int twsdk_eventlog_colorCornerContainer = 2131100618;

		public static final int twsdk_eventlog_colorTitle = 2131100622;
		public static final int twsdk_eventlog_colorSubTitle = 2131100621;
		public static final int twsdk_eventlog_colorRipple = 2131100620;
	}

	/**
	 * Drawable identifiers, as plain int constants like the rest.
	 */
	public final static class Drawable2 {
		public static final int common_icon_site = 2131231014;
		public static final int offical_label = 2131231728;
		public static final int share_btn_qq = 2131232147;
		public static final int share_btn_timeline = 2131232148;
		public static final int share_btn_wechat = 2131232149;
		public static final int share_button_qzone = 2131232150;
		public static final int app_icon_search = 2131230822;
		public static final int quick_setting_search = 2131231850;
		public static final int vertical_search_titlebar_btn_back = 2131232332;
		public static final int vertical_search_words_bg = 2131232333;

		public static final int x5_text_select_holder = 2131232486;
		public static final int x5_text_select_holder_night = 2131232487;
		public static final int uifw_recycler_refresh_fail = 2131232306;
		public static final int uifw_recycler_refresh_suc = 2131232307;
		public static final int uifw_theme_scrollbar_vertical_fg_normal = 2131232310;
		/**
		 * The six kdsdk_eventlog drawables span 2131231426 to 2131231431; the three bg_ entries
		 * hold the low end (426 to 428) although they are declared after the three ic_ entries
		 * (429 to 431).
		 */
		public static final int kdsdk_eventlog_ic_arrow_down = 2131231429;
		public static final int kdsdk_eventlog_ic_arrow_up = 2131231430;
		public static final int kdsdk_eventlog_ic_more = 2131231431;
		public static final int kdsdk_eventlog_bg_container = 2131231426;
		public static final int kdsdk_eventlog_bg_green_point = 2131231427;
		public static final int kdsdk_eventlog_bg_red_point = 2131231428;
		public static final int toolbar = 2131232280;
	}

	/**
	 * The five layout ids run without a gap from 2131624319 to 2131624323, in the same order as
	 * they are declared.
	 */
	public final static class Layout2 {
		public static final int kdsdk_eventlog_item_business_title = 2131624319;
		public static final int kdsdk_eventlog_item_first = 2131624320;
		public static final int kdsdk_eventlog_item_second = 2131624321;
		public static final int kdsdk_eventlog_item_third = 2131624322;
		public static final int kdsdk_eventlog_view_eventlog = 2131624323;

	}

	/**
	 * Holds one constant, so this class holds a single value.
	 */
	public final static class Menu2 {
		public static final int menu_func = 2131689472;
	}


	/**
	 * Unlike its siblings, this class carries no 2 suffix in its name; code refers to it as
	 * Resources2.Style.
	 */
	public final static class Style {
		/**
		 * The five style values are not in numeric order: TestDialog (2131951880) and
		 * TestDialogAnimation (2131951881) come last but are the lowest.
		 */
		public static final int FullScreenDialog = 2131951811;
		public static final int popupWindowAnimationStyle = 2131952109;
		public static final int TransparentNoAnimation = 2131951994;
		public static final int TestDialogAnimation = 2131951881;
		public static final int TestDialog = 2131951880;
	}

}
