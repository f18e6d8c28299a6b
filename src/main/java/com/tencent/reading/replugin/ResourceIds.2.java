package com.tencent.reading.replugin;

/**
 * Generated resource identifier constants.
 */
public final class ResourceIds {
    /** Layout resources. */
    public static final class Layout2 {
        /**
         * Worked example: 2131623936 is 0x7F0E0000, the lowest layout value here. The last entry,
         * 2131624038, is 0x7F0E0066, that is 102 entries higher. Because every other field in this
         * class is a compile-time constant, callers copy the number into their own class files. A
         * changed value only reaches a caller once that caller is recompiled.
         */
        public static final int abc_action_bar_title_item = 2131623936;
        public static final int abc_action_bar_up_container = 2131623937;
        public static final int abc_action_menu_item_layout = 2131623938;
        public static final int abc_action_menu_layout = 2131623939;
        public static final int abc_action_mode_bar = 2131623940;
        public static final int abc_action_mode_close_item_material = 2131623941;
        public static final int abc_activity_chooser_view = 2131623942;
        public static final int abc_activity_chooser_view_list_item = 2131623943;
        public static final int abc_alert_dialog_button_bar_material = 2131623944;
        public static final int abc_alert_dialog_material = 2131623945;
        public static final int abc_alert_dialog_title_material = 2131623946;
        public static final int abc_cascading_menu_item_layout = 2131623947;
        public static final int abc_dialog_title_material = 2131623948;
        public static final int abc_expanded_menu_layout = 2131623949;
        public static final int abc_list_menu_item_checkbox = 2131623950;
        public static final int abc_list_menu_item_icon = 2131623951;
        public static final int abc_list_menu_item_layout = 2131623952;
        public static final int abc_list_menu_item_radio = 2131623953;
        public static final int abc_popup_menu_header_item_layout = 2131623954;
        public static final int abc_popup_menu_item_layout = 2131623955;
        public static final int abc_screen_content_include = 2131623956;
        public static final int abc_screen_simple = 2131623957;
        public static final int abc_screen_simple_overlay_action_mode = 2131623958;
        public static final int abc_screen_toolbar = 2131623959;
        public static final int abc_search_dropdown_item_icons_2line = 2131623960;
        public static final int abc_search_view = 2131623961;
        public static final int abc_select_dialog_material = 2131623962;
        public static final int abc_tooltip = 2131623963;
        public static final int action_tab_guide = 2131623964;
        public static final int activity_about = 2131623965;
        public static final int activity_article_history = 2131623966;
        public static final int activity_bixin_tag_aggre = 2131623967;
        public static final int activity_channel_explore = 2131623968;
        public static final int activity_comment_map = 2131623969;
        public static final int activity_comment_on_live = 2131623970;
        public static final int activity_cy_city_list = 2131623971;
        public static final int activity_danmu_input = 2131623972;
        public static final int activity_egg = 2131623973;
        public static final int activity_focus_tag_add = 2131623974;
        public static final int activity_imax_video_ad = 2131623975;
        public static final int activity_interest_selection = 2131623976;
        /**
         * The values are not contiguous: 2131623976 is followed by 2131623978. Each number belongs
         * to its name, not to its position in the list. Inserting or removing a line must not
         * shift the neighbouring values.
         */
        public static final int activity_kkvideo_detail = 2131623978;
        public static final int activity_live_video = 2131623979;
        public static final int activity_local_media_preview = 2131623980;
        public static final int activity_location_map = 2131623981;
        public static final int activity_lock = 2131623982;
        public static final int activity_lock_notify = 2131623983;
        public static final int activity_logcat = 2131623984;
        public static final int activity_login_float_view = 2131623985;
        public static final int activity_login_new = 2131623986;
        public static final int activity_lottie_demo = 2131623987;
        public static final int activity_media_grid_layout = 2131623988;
        public static final int activity_mine = 2131623989;
        /**
         * This is another step of more than one (2131623989 to 2131623992). Do not renumber
         * entries to close the gap.
         */
        public static final int activity_my_sub_manage = 2131623992;
        public static final int activity_my_sub_questions = 2131623993;
        public static final int activity_my_subscription_new = 2131623994;
        public static final int activity_news_list = 2131623995;
        public static final int activity_news_search = 2131623996;
        public static final int activity_news_search_old = 2131623997;
        public static final int activity_news_web_browser_layout = 2131623998;
        public static final int activity_permission_guide_dialog = 2131623999;
        public static final int activity_pk_view = 2131624000;
        public static final int activity_privacy_setting = 2131624001;
        public static final int activity_qa_search = 2131624002;
        public static final int activity_relate_debug_info = 2131624003;
        public static final int activity_related_tags_detail = 2131624004;
        public static final int activity_replugin_test;
        public static final int activity_rose_reply_messge = 2131624006;
        public static final int activity_rose_reward_list = 2131624007;
        public static final int activity_sdk_sliding_back = 2131624008;
        public static final int activity_search_video = 2131624009;
        public static final int activity_setting_new = 2131624010;
        public static final int activity_skin_select_layout = 2131624011;
        public static final int activity_sliding_back = 2131624012;
        public static final int activity_special_report = 2131624013;
        public static final int activity_stick_list = 2131624014;
        public static final int activity_sticky_header_list = 2131624015;
        public static final int activity_support = 2131624016;
        public static final int activity_suprise_debug = 2131624017;
        public static final int activity_tag_detail = 2131624018;
        public static final int activity_take_photo = 2131624019;
        public static final int activity_test_config = 2131624020;
        public static final int activity_test_ds = 2131624021;
        public static final int activity_test_mmkv = 2131624022;
        public static final int activity_tkd_search = 2131624023;
        public static final int activity_track_hot_list = 2131624024;
        public static final int activity_user_center_message = 2131624025;
        public static final int activity_user_message_up_list = 2131624026;
        public static final int activity_viola_layout = 2131624027;
        public static final int activity_web_view = 2131624028;
        public static final int activity_webvideo = 2131624029;
        public static final int activity_writing = 2131624030;
        public static final int ad_detail_game_bottom_card = 2131624031;
        public static final int adlink_layout = 2131624032;
        public static final int advert_divider = 2131624033;
        public static final int advert_link_activity = 2131624034;
        public static final int advert_video_link_activity = 2131624035;
        public static final int advert_video_link_collapse_activity = 2131624036;
        public static final int advert_video_link_collapse_activity_new = 2131624037;
        public static final int advertise_link_view = 2131624038;
    }

    /** Style resources. */
    public static final class Style {
        /**
         * This field has no initializer, so it is a blank final that the static block of this
         * class assigns. As a result it is not a constant expression. It cannot appear as a switch
         * case label or an annotation argument, and callers read it at run time instead of copying
         * the number. The first read of it triggers initialization of Style.
         */
        public static final int DialogFadeAnim;
        /**
         * Style values share the top bytes 0x7F13. For example, 2131951907 is 0x7F130123. Only the
         * low part differs between entries.
         */
        public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131951907;
        public static final int TextAppearance_AppCompat_Title = 2131951908;
        public static final int TextAppearance_AppCompat_Title_Inverse = 2131951909;
        public static final int TextAppearance_AppCompat_Tooltip = 2131951910;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131951911;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131951912;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131951913;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131951914;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131951915;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131951916;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131951917;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131951918;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131951919;
        public static final int TextAppearance_AppCompat_Widget_Button = 2131951920;
        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131951921;
        public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2131951922;
        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131951923;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131951924;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131951925;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131951926;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131951927;
        public static final int TextAppearance_AppCompat_Widget_Switch = 2131951928;
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131951929;
        public static final int TextAppearance_Compat_Notification = 2131951930;
        public static final int TextAppearance_Compat_Notification_Info = 2131951931;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131951932;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131951933;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131951934;
        public static final int TextAppearance_Compat_Notification_Media = 2131951935;
        public static final int TextAppearance_Compat_Notification_Time = 2131951936;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131951937;
        public static final int TextAppearance_Compat_Notification_Title = 2131951938;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131951939;
        public static final int TextAppearance_Design_Tab = 2131951940;
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131951941;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131951942;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131951943;
        public static final int Theme = 2131951944;
        /**
         * The declarations are ordered by name in character-code order, so "ThemeOverlay" comes
         * before "Theme_" because 'O' sorts below '_'. The numbers do not follow that order. The
         * ThemeOverlay values (2131951977 upward) are higher than the Theme_ values that follow
         * (2131951945 upward). Never derive a value from its position.
         */
        public static final int ThemeOverlay_AppCompat = 2131951977;
        public static final int ThemeOverlay_AppCompat_ActionBar = 2131951978;
        public static final int ThemeOverlay_AppCompat_Dark = 2131951979;
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131951980;
        public static final int ThemeOverlay_AppCompat_DayNight = 2131951981;
        public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 2131951982;
        public static final int ThemeOverlay_AppCompat_Dialog = 2131951983;
        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131951984;
        public static final int ThemeOverlay_AppCompat_Light = 2131951985;
        /**
         * From here the Theme_ values go back down to 2131951945. They sit between Theme
         * (2131951944) and the ThemeOverlay group.
         */
        public static final int Theme_AD = 2131951945;
        public static final int Theme_AppCompat = 2131951946;
        public static final int Theme_AppCompat_CompactMenu = 2131951947;
        public static final int Theme_AppCompat_DayNight = 2131951948;
        public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131951949;
        public static final int Theme_AppCompat_DayNight_Dialog = 2131951950;
        /**
         * The DialogWhenLarge value (2131951953) is higher than the two Dialog_ entries below it
         * (2131951951 and 2131951952). This again shows that name order and number order differ.
         */
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131951953;
        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131951951;
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131951952;
        public static final int Theme_AppCompat_DayNight_NoActionBar = 2131951954;
        public static final int Theme_AppCompat_Dialog = 2131951955;
        public static final int Theme_AppCompat_DialogWhenLarge = 2131951958;
        public static final int Theme_AppCompat_Dialog_Alert = 2131951956;
        public static final int Theme_AppCompat_Dialog_MinWidth = 2131951957;
        public static final int Theme_AppCompat_Light = 2131951959;
        public static final int Theme_AppCompat_Light_DarkActionBar = 2131951960;
        public static final int Theme_AppCompat_Light_Dialog = 2131951961;
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131951964;
        public static final int Theme_AppCompat_Light_Dialog_Alert = 2131951962;
        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131951963;
        public static final int Theme_AppCompat_Light_NoActionBar = 2131951965;
        public static final int Theme_AppCompat_NoActionBar = 2131951966;
        public static final int Theme_FullScreenDialog = 2131951967;
        public static final int Theme_FullScreenDialogAnimatedFade = 2131951968;
        public static final int Theme_FullScreenDialogAnimatedSlide = 2131951969;
        /**
         * This is a blank final like DialogFadeAnim. Its value comes from the static block, so the
         * same limits apply: it is not usable in a case label or annotation, and it is read at run
         * time.
         */
        public static final int Theme_FullScreen_NoTitleBar_Dialog;
        /**
         * The Theme_FullWidth and later Theme_ entries continue at 2131951987. That is right after
         * the static-block value of the previous field (2131951986, or 0x7F130172).
         */
        public static final int Theme_FullWidth_NoTitleBar_Dialog = 2131951987;
        public static final int Theme_FullWidth_NoTitleBar_Privacy_Dialog = 2131951988;
        public static final int Theme_Live_Media_Dialog_Theme = 2131951989;
        public static final int Theme_NoDrop = 2131951970;
        public static final int Theme_NoTransparent = 2131951971;
        public static final int Theme_Normal = 2131951972;
        public static final int Theme_NormalWithNoBg = 2131951973;
        public static final int Theme_Translucent = 2131951974;
        public static final int Theme_TransparentFullScreen = 2131951975;
        public static final int Theme_without_Animation_Dialog = 2131951990;
        public static final int TitleBarMineTabStyle = 2131951991;
        public static final int TitleBarStyle = 2131951992;
        public static final int TransparentNoAnimation = 2131951994;
        public static final int Widget_AppCompat_ActionBar = 2131951995;
        public static final int Widget_AppCompat_ActionBar_Solid = 2131951996;
        public static final int Widget_AppCompat_ActionBar_TabBar = 2131951997;
        public static final int Widget_AppCompat_ActionBar_TabText = 2131951998;
        public static final int Widget_AppCompat_ActionBar_TabView = 2131951999;
        public static final int Widget_AppCompat_ActionButton = 2131952000;
        public static final int Widget_AppCompat_ActionButton_CloseMode = 2131952001;
        public static final int Widget_AppCompat_ActionButton_Overflow = 2131952002;
        public static final int Widget_AppCompat_ActionMode = 2131952003;
        public static final int Widget_AppCompat_ActivityChooserView = 2131952004;
        public static final int Widget_AppCompat_AutoCompleteTextView = 2131952005;
        public static final int Widget_AppCompat_Button = 2131952006;
        public static final int Widget_AppCompat_ButtonBar = 2131952012;
        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131952013;
        public static final int Widget_AppCompat_Button_Borderless = 2131952007;
        public static final int Widget_AppCompat_Button_Borderless_Colored = 2131952008;
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131952009;
        public static final int Widget_AppCompat_Button_Colored = 2131952010;
        public static final int Widget_AppCompat_Button_Small = 2131952011;
        public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131952014;
        public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131952015;
        public static final int Widget_AppCompat_CompoundButton_Switch = 2131952016;
        public static final int Widget_AppCompat_DrawerArrowToggle = 2131952017;
        public static final int Widget_AppCompat_DropDownItem_Spinner = 2131952018;
        public static final int Widget_AppCompat_EditText = 2131952019;
        public static final int Widget_AppCompat_ImageButton = 2131952020;
        public static final int Widget_AppCompat_Light_ActionBar = 2131952021;
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131952022;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131952023;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131952024;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131952025;
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131952026;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131952027;
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131952028;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131952029;
        public static final int Widget_AppCompat_Light_ActionButton = 2131952030;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131952031;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131952032;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131952033;
        public static final int Widget_AppCompat_Light_ActivityChooserView = 2131952034;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131952035;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131952036;
        public static final int Widget_AppCompat_Light_ListPopupWindow = 2131952037;
        public static final int Widget_AppCompat_Light_ListView_DropDown = 2131952038;
        public static final int Widget_AppCompat_Light_PopupMenu = 2131952039;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131952040;
        public static final int Widget_AppCompat_Light_SearchView = 2131952041;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131952042;
        public static final int Widget_AppCompat_ListMenuView = 2131952043;
        public static final int Widget_AppCompat_ListPopupWindow = 2131952044;
        public static final int Widget_AppCompat_ListView = 2131952045;
        public static final int Widget_AppCompat_ListView_DropDown = 2131952046;
        public static final int Widget_AppCompat_ListView_Menu = 2131952047;
        public static final int Widget_AppCompat_PopupMenu = 2131952048;
        public static final int Widget_AppCompat_PopupMenu_Overflow = 2131952049;
        public static final int Widget_AppCompat_PopupWindow = 2131952050;
        public static final int Widget_AppCompat_ProgressBar = 2131952051;
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131952052;
        public static final int Widget_AppCompat_RatingBar = 2131952053;
        public static final int Widget_AppCompat_RatingBar_Indicator = 2131952054;
        public static final int Widget_AppCompat_RatingBar_Small = 2131952055;
        public static final int Widget_AppCompat_SearchView = 2131952056;
        public static final int Widget_AppCompat_SearchView_ActionBar = 2131952057;
        public static final int Widget_AppCompat_SeekBar = 2131952058;
        public static final int Widget_AppCompat_SeekBar_Discrete = 2131952059;
        public static final int Widget_AppCompat_Spinner = 2131952060;
        public static final int Widget_AppCompat_Spinner_DropDown = 2131952061;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131952062;
        public static final int Widget_AppCompat_Spinner_Underlined = 2131952063;
        public static final int Widget_AppCompat_TextView = 2131952064;
        public static final int Widget_AppCompat_TextView_SpinnerItem = 2131952065;
        public static final int Widget_AppCompat_Toolbar = 2131952066;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131952067;
        public static final int Widget_Compat_NotificationActionContainer = 2131952068;
        public static final int Widget_Compat_NotificationActionText = 2131952069;
        public static final int Widget_Design_TabLayout = 2131952070;
        public static final int Widget_Normal_SeekBar_Player = 2131952071;
        public static final int Widget_ProgressBar_Horizontal_WeChat = 2131952072;
        public static final int Widget_SeekBar_Player = 2131952073;
        public static final int Widget_SeekBar_Player_Immerse = 2131952074;
        public static final int Widget_SeekBar_roseAudioPlay = 2131952075;
        public static final int Widget_Support_CoordinatorLayout = 2131952076;
        /**
         * Lower-case names sort after all upper-case ones in character-code order, which is why
         * this group starts here. Their values continue upward from the Widget_ entries.
         */
        public static final int ad_video_progress_bar = 2131952077;
        public static final int bubble_dialog = 2131952078;
        public static final int button_style = 2131952079;
        public static final int channel_function_bar_text_style = 2131952080;
        public static final int channel_list_item_contentlayout_style = 2131952081;
        public static final int channel_list_item_function_bar_btn_style = 2131952082;
        public static final int channel_list_item_function_bar_btn_style_opt = 2131952083;
        public static final int channel_list_item_linear_subview_style = 2131952084;
        public static final int channel_list_item_relative_subview_clickable_style = 2131952085;
        public static final int channel_list_item_relative_subview_style = 2131952086;
        public static final int channel_list_item_sublayout_style = 2131952087;
        public static final int channel_list_item_title_text_font_style = 2131952088;
        public static final int channel_list_item_title_text_style = 2131952089;
        public static final int channel_local_button_gray_style = 2131952090;
        public static final int channel_local_button_orange_style = 2131952091;
        public static final int commentReplyDetailAnim = 2131952092;
        public static final int common_screen_lock_style = 2131952093;
        public static final int detail_mrc_popupwindow_anim = 2131952094;
        public static final int dialog_common = 2131952095;
        public static final int dislike_btn_style = 2131952096;
        public static final int grid_video_title_text_style = 2131952097;
        public static final int hippy_qb_modal_slide_anim = 2131952098;
        public static final int media_center_name_font_style = 2131952099;
        public static final int media_recommend_card_dislike_anim_style = 2131952100;
        public static final int menushow = 2131952101;
        public static final int mine_tab_better_entry_style = 2131952102;
        public static final int mine_tab_better_text_style = 2131952103;
        public static final int mine_tab_second_bar_text_style = 2131952104;
        public static final int night_Setting_Btn = 2131952105;
        /**
         * The value jumps from 2131952105 to 2131952109 here, and again further down. Values are
         * tied to names, so a gap must be left as it is.
         */
        public static final int popupWindowAnimationStyle = 2131952109;
        public static final int portfolio_edittext_style = 2131952110;
        public static final int progress_bar_style = 2131952111;
        public static final int rssTab = 2131952115;
        public static final int rssWxDialogWindowAnim = 2131952116;
        public static final int rss_item_live_contest_item = 2131952117;
        public static final int rss_item_live_contest_team_con = 2131952118;
        public static final int rss_item_live_game = 2131952119;
        public static final int rss_item_live_style_img = 2131952120;
        public static final int rss_item_live_style_img_con = 2131952121;
        public static final int rss_item_live_style_img_cover = 2131952122;
        public static final int rss_item_live_style_img_cover_black = 2131952123;
        public static final int rss_item_live_style_right_con = 2131952124;
        public static final int rss_item_live_style_root = 2131952125;
        public static final int rss_item_live_style_tag = 2131952126;
        public static final int rss_item_live_style_title = 2131952127;
        public static final int seek_bar_style = 2131952128;
        public static final int splash_ad_icon_style = 2131952129;
        public static final int style_image_long_click_text = 2131952130;
        public static final int style_image_long_click_thin_divider = 2131952131;
        public static final int style_image_long_click_wide_divider = 2131952132;
        public static final int upsdkDlDialog = 2131952135;
        public static final int video_detail_expand_btn_style = 2131952136;
        public static final int video_detail_title_style = 2131952137;
        public static final int video_error_style = 2131952138;
        public static final int video_label_style = 2131952139;
        public static final int weibo_enter_image_view_style = 2131952140;
        public static final int weibo_enter_text_view_style = 2131952141;

        static {
            // Java requires each blank static final of this class to be assigned exactly once
            // before initialization completes. Removing this line, or assigning the field a second
            // time, fails to compile. 2131951809 is 0x7F1300C1, which is lower than every other
            // Style value here.
            DialogFadeAnim = 2131951809;
            // 2131951986 is 0x7F130172. Unlike the constants above, a change to either value in
            // this block reaches callers without recompiling them, because they read the field at
            // run time.
            Theme_FullScreen_NoTitleBar_Dialog = 2131951986;
        }
    }
}
