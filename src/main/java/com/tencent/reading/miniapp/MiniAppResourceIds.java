package com.tencent.reading.miniapp;

/**
 * Holder for integer style ids; it only groups the nested Style constants and has no state or
 * behaviour of its own.
 */
public final class MiniAppResourceIds {

    /**
     * Every field is static final int with a literal initializer, so each is a compile-time
     * constant that javac copies into every class that reads it. Changing a value here has no
     * effect on already compiled callers until they are recompiled too. Because they are constant
     * expressions, the fields can also serve as switch case labels, and a switch that uses two
     * fields with the same value would no longer compile. Keep every value distinct.
     */
    public static final class Style {
        /**
         * Android packs resource ids as package, type and entry fields. 2131951616 is 0x7F130000,
         * and every value in this class shares the upper sixteen bits 0x7F13, so only the low
         * entry part varies, from 0 here up to 284 on the last field. All values stay below
         * Integer.MAX_VALUE (2147483647), so they are positive ints.
         */
        public static final int ActivityAnimation = 2131951616;
        public static final int ActivityTurnStyle = 2131951617;
        public static final int AdSdkCommonDialog = 2131951618;
        public static final int Advert_DSP_Name_style = 2131951619;
        public static final int AlertDialog_AppCompat = 2131951620;
        public static final int AlertDialog_AppCompat_Light = 2131951621;
        /**
         * Declaration order does not follow numeric order. This field is 2131951625, yet the three
         * Animation_AppCompat fields below it take 2131951622 to 2131951624. Names here sort with
         * the underscore after the letters, while the ids follow a different order. Do not work
         * out a value from a field's position, and do not renumber fields when moving them.
         */
        public static final int AnimationActivity = 2131951625;
        public static final int Animation_AppCompat_Dialog = 2131951622;
        public static final int Animation_AppCompat_DropDownUp = 2131951623;
        public static final int Animation_AppCompat_Tooltip = 2131951624;
        /**
         * The value 2131951626 is skipped. This field is 2131951627, one past the gap, so the ids
         * in this class are not a contiguous run.
         */
        public static final int AppTheme = 2131951627;
        public static final int Base_AlertDialog_AppCompat = 2131951628;
        public static final int Base_AlertDialog_AppCompat_Light = 2131951629;
        public static final int Base_Animation_AppCompat_Dialog = 2131951630;
        public static final int Base_Animation_AppCompat_DropDownUp = 2131951631;
        public static final int Base_Animation_AppCompat_Tooltip = 2131951632;
        /**
         * Another case where the numbers are swapped against the text order.
         * DialogWindowTitleBackground is 2131951634 and sits above DialogWindowTitle at
         * 2131951633.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 2131951634;
        public static final int Base_DialogWindowTitle_AppCompat = 2131951633;
        public static final int Base_TextAppearance_AppCompat = 2131951635;
        public static final int Base_TextAppearance_AppCompat_Body1 = 2131951636;
        public static final int Base_TextAppearance_AppCompat_Body2 = 2131951637;
        public static final int Base_TextAppearance_AppCompat_Button = 2131951638;
        public static final int Base_TextAppearance_AppCompat_Caption = 2131951639;
        public static final int Base_TextAppearance_AppCompat_Display1 = 2131951640;
        public static final int Base_TextAppearance_AppCompat_Display2 = 2131951641;
        public static final int Base_TextAppearance_AppCompat_Display3 = 2131951642;
        public static final int Base_TextAppearance_AppCompat_Display4 = 2131951643;
        public static final int Base_TextAppearance_AppCompat_Headline = 2131951644;
        public static final int Base_TextAppearance_AppCompat_Inverse = 2131951645;
        public static final int Base_TextAppearance_AppCompat_Large = 2131951646;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131951647;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131951648;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131951649;
        public static final int Base_TextAppearance_AppCompat_Medium = 2131951650;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131951651;
        public static final int Base_TextAppearance_AppCompat_Menu = 2131951652;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 2131951653;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131951654;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131951655;
        public static final int Base_TextAppearance_AppCompat_Small = 2131951656;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131951657;
        public static final int Base_TextAppearance_AppCompat_Subhead = 2131951658;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131951659;
        public static final int Base_TextAppearance_AppCompat_Title = 2131951660;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131951661;
        public static final int Base_TextAppearance_AppCompat_Tooltip = 2131951662;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131951663;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131951664;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131951665;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131951666;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131951667;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131951668;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131951669;
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131951670;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131951671;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131951672;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131951673;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131951674;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131951675;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131951676;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131951677;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131951678;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131951679;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131951680;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131951681;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131951682;
        /**
         * The seven Base_ThemeOverlay fields hold 2131951697 to 2131951703, after the whole
         * Base_Theme block below (2131951683 to 2131951696), even though they are declared first.
         */
        public static final int Base_ThemeOverlay_AppCompat = 2131951697;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131951698;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 2131951699;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131951700;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131951701;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131951702;
        public static final int Base_ThemeOverlay_AppCompat_Light = 2131951703;
        public static final int Base_Theme_AppCompat = 2131951683;
        public static final int Base_Theme_AppCompat_CompactMenu = 2131951684;
        public static final int Base_Theme_AppCompat_Dialog = 2131951685;
        /**
         * DialogWhenLarge (2131951689) is listed before the three Dialog_ variants that hold
         * 2131951686 to 2131951688. Each Light counterpart below repeats the same pattern, with
         * 2131951696 ahead of 2131951693 to 2131951695.
         */
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131951689;
        public static final int Base_Theme_AppCompat_Dialog_Alert = 2131951686;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131951687;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131951688;
        public static final int Base_Theme_AppCompat_Light = 2131951690;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131951691;
        public static final int Base_Theme_AppCompat_Light_Dialog = 2131951692;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131951696;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131951693;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131951694;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131951695;
        /**
         * The V21 overlay takes 2131951708, the next id after the four V21 theme fields below
         * (2131951704 to 2131951707), although it is declared before them.
         */
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131951708;
        public static final int Base_V21_Theme_AppCompat = 2131951704;
        public static final int Base_V21_Theme_AppCompat_Dialog = 2131951705;
        public static final int Base_V21_Theme_AppCompat_Light = 2131951706;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131951707;
        public static final int Base_V22_Theme_AppCompat = 2131951709;
        public static final int Base_V22_Theme_AppCompat_Light = 2131951710;
        public static final int Base_V23_Theme_AppCompat = 2131951711;
        public static final int Base_V23_Theme_AppCompat_Light = 2131951712;
        public static final int Base_V26_Theme_AppCompat = 2131951713;
        public static final int Base_V26_Theme_AppCompat_Light = 2131951714;
        public static final int Base_V26_Widget_AppCompat_Toolbar = 2131951715;
        public static final int Base_V28_Theme_AppCompat = 2131951716;
        public static final int Base_V28_Theme_AppCompat_Light = 2131951717;
        /**
         * The same ordering holds for V7. The overlay is 2131951722, following the four V7 theme
         * fields at 2131951718 to 2131951721.
         */
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131951722;
        public static final int Base_V7_Theme_AppCompat = 2131951718;
        public static final int Base_V7_Theme_AppCompat_Dialog = 2131951719;
        public static final int Base_V7_Theme_AppCompat_Light = 2131951720;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131951721;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131951723;
        public static final int Base_V7_Widget_AppCompat_EditText = 2131951724;
        public static final int Base_V7_Widget_AppCompat_Toolbar = 2131951725;
        public static final int Base_Widget_AppCompat_ActionBar = 2131951726;
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131951727;
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131951728;
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131951729;
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131951730;
        public static final int Base_Widget_AppCompat_ActionButton = 2131951731;
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131951732;
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131951733;
        public static final int Base_Widget_AppCompat_ActionMode = 2131951734;
        public static final int Base_Widget_AppCompat_ActivityChooserView = 2131951735;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131951736;
        public static final int Base_Widget_AppCompat_Button = 2131951737;
        /**
         * The two ButtonBar fields are 2131951743 and 2131951744, while the five Button_ fields
         * declared after them hold 2131951738 to 2131951742.
         */
        public static final int Base_Widget_AppCompat_ButtonBar = 2131951743;
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131951744;
        public static final int Base_Widget_AppCompat_Button_Borderless = 2131951738;
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131951739;
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131951740;
        public static final int Base_Widget_AppCompat_Button_Colored = 2131951741;
        public static final int Base_Widget_AppCompat_Button_Small = 2131951742;
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131951745;
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131951746;
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131951747;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131951748;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131951749;
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131951750;
        public static final int Base_Widget_AppCompat_EditText = 2131951751;
        public static final int Base_Widget_AppCompat_ImageButton = 2131951752;
        public static final int Base_Widget_AppCompat_Light_ActionBar = 2131951753;
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131951754;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131951755;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131951756;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131951757;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131951758;
        public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131951759;
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131951760;
        public static final int Base_Widget_AppCompat_ListMenuView = 2131951761;
        public static final int Base_Widget_AppCompat_ListPopupWindow = 2131951762;
        public static final int Base_Widget_AppCompat_ListView = 2131951763;
        public static final int Base_Widget_AppCompat_ListView_DropDown = 2131951764;
        public static final int Base_Widget_AppCompat_ListView_Menu = 2131951765;
        public static final int Base_Widget_AppCompat_PopupMenu = 2131951766;
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131951767;
        public static final int Base_Widget_AppCompat_PopupWindow = 2131951768;
        public static final int Base_Widget_AppCompat_ProgressBar = 2131951769;
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131951770;
        public static final int Base_Widget_AppCompat_RatingBar = 2131951771;
        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131951772;
        public static final int Base_Widget_AppCompat_RatingBar_Small = 2131951773;
        public static final int Base_Widget_AppCompat_SearchView = 2131951774;
        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131951775;
        public static final int Base_Widget_AppCompat_SeekBar = 2131951776;
        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131951777;
        public static final int Base_Widget_AppCompat_Spinner = 2131951778;
        public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131951779;
        public static final int Base_Widget_AppCompat_TextView = 2131951780;
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131951781;
        public static final int Base_Widget_AppCompat_Toolbar = 2131951782;
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131951783;
        public static final int Base_Widget_Design_TabLayout = 2131951784;
        public static final int CY_item_container_style = 2131951785;
        public static final int CY_item_dislike_image_style = 2131951786;
        public static final int CY_item_info_containner_style = 2131951787;
        public static final int CY_item_marker_text_style = 2131951788;
        public static final int CY_item_operation_container_style = 2131951789;
        public static final int CY_item_orange_text_style = 2131951790;
        public static final int CY_item_push_icon_style = 2131951791;
        public static final int CY_item_source_icon_style = 2131951792;
        public static final int CY_item_time_text_style = 2131951793;
        public static final int CY_item_title_text_style = 2131951794;
        public static final int CY_item_title_video_flag = 2131951795;
        public static final int CY_user_center_item_linearlayout_style = 2131951796;
        public static final int CY_user_center_left_icon_style = 2131951797;
        public static final int CY_user_center_text_view_large_style = 2131951798;
        public static final int CY_user_center_text_view_style = 2131951799;
        /**
         * CommonPrivacyDialog (2131951801) is listed before Common_Dialog (2131951800). The case
         * of the letter after "Common" decides the text order, not the numeric one.
         */
        public static final int CommonPrivacyDialog = 2131951801;
        public static final int Common_Dialog = 2131951800;
        public static final int CustomDialog = 2131951802;
        public static final int CyUserCenterActivity = 2131951803;
        public static final int DataSheetAnimation = 2131951804;
        public static final int DefaultPageFirstLineTextStyle = 2131951805;
        public static final int DefaultPageSecondLineTextStyle = 2131951806;
        public static final int DialogAnimationFade = 2131951807;
        public static final int DialogAnimationSlide = 2131951808;
        public static final int DialogFadeAnim = 2131951809;
        public static final int ExpandableListView = 2131951810;
        public static final int FullScreenDialog = 2131951811;
        public static final int FullScreenModalDialog_NoAnim = 2131951812;
        public static final int HideActivity = 2131951813;
        public static final int HippyQBModalThemeSlideFade = 2131951814;
        public static final int InitActivity = 2131951815;
        public static final int ItemCheckBoxStyle = 2131951816;
        public static final int ListView = 2131951817;
        public static final int LiveButtonIconFontStyle = 2131951818;
        public static final int LoginDialog = 2131951819;
        public static final int MMTheme_DataSheet = 2131951820;
        public static final int MMTheme_DislikeDialog = 2131951821;
        public static final int MMTheme_ShareDialog = 2131951822;
        public static final int MainActivity = 2131951823;
        public static final int MiniAppPrivacy = 2131951824;
        public static final int ModalDialog = 2131951825;
        public static final int MttFuncWindowTheme = 2131951826;
        public static final int NavigateView_Cell = 2131951827;
        public static final int NihgtListView = 2131951828;
        public static final int NoShade = 2131951829;
        public static final int NoShade2 = 2131951830;
        public static final int No_Border_Dialog = 2131951831;
        public static final int NotificationText = 2131951832;
        public static final int NotificationTime = 2131951833;
        public static final int NotificationTitle = 2131951834;
        public static final int Oem_Theme_FullWidth_NoTitleBar_Dialog = 2131951835;
        public static final int OperateTextView = 2131951836;
        public static final int PermissionGuideDialog = 2131951837;
        public static final int Platform_AppCompat = 2131951838;
        public static final int Platform_AppCompat_Light = 2131951839;
        public static final int Platform_ThemeOverlay_AppCompat = 2131951840;
        public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131951841;
        public static final int Platform_ThemeOverlay_AppCompat_Light = 2131951842;
        public static final int Platform_V21_AppCompat = 2131951843;
        public static final int Platform_V21_AppCompat_Light = 2131951844;
        public static final int Platform_V25_AppCompat = 2131951845;
        public static final int Platform_V25_AppCompat_Light = 2131951846;
        public static final int Platform_Widget_AppCompat_Spinner = 2131951847;
        public static final int PopupAnimation = 2131951848;
        public static final int PopupAnimation_Slide = 2131951849;
        public static final int ProgressBarDialog = 2131951850;
        public static final int PublishDialogAnim = 2131951851;
        public static final int RssFullDialog = 2131951852;
        public static final int RssMediaHeadItemCountTextViewStyle = 2131951853;
        public static final int RssMediaHeadItemLabelTextViewStyle = 2131951854;
        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131951855;
        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131951856;
        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131951857;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131951858;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131951859;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2131951860;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2131951861;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131951862;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2131951863;
        /**
         * SearchView_MagIcon is 2131951869, above the five Search_DropDown fields that follow it
         * (2131951864 to 2131951868).
         */
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131951869;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131951864;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131951865;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131951866;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131951867;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131951868;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131951870;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131951871;
        public static final int SearchCancelTextStyle = 2131951872;
        public static final int SearchGuidePlaceholderNewTextStyle = 2131951873;
        public static final int SearchGuidePlaceholderTextStyle = 2131951874;
        /**
         * SettingRadioButton is 2131951877, declared ahead of Setting_info (2131951875) and
         * Setting_name (2131951876).
         */
        public static final int SettingRadioButton = 2131951877;
        public static final int Setting_info = 2131951875;
        public static final int Setting_name = 2131951876;
        public static final int SlideExit = 2131951878;
        public static final int SmallVideoTitleBarStyle = 2131951879;
        public static final int TestDialog = 2131951880;
        public static final int TestDialogAnimation = 2131951881;
        public static final int TextAppearance_AppCompat = 2131951882;
        public static final int TextAppearance_AppCompat_Body1 = 2131951883;
        public static final int TextAppearance_AppCompat_Body2 = 2131951884;
        public static final int TextAppearance_AppCompat_Button = 2131951885;
        public static final int TextAppearance_AppCompat_Caption = 2131951886;
        public static final int TextAppearance_AppCompat_Display1 = 2131951887;
        public static final int TextAppearance_AppCompat_Display2 = 2131951888;
        public static final int TextAppearance_AppCompat_Display3 = 2131951889;
        public static final int TextAppearance_AppCompat_Display4 = 2131951890;
        public static final int TextAppearance_AppCompat_Headline = 2131951891;
        public static final int TextAppearance_AppCompat_Inverse = 2131951892;
        public static final int TextAppearance_AppCompat_Large = 2131951893;
        public static final int TextAppearance_AppCompat_Large_Inverse = 2131951894;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131951895;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131951896;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131951897;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131951898;
        public static final int TextAppearance_AppCompat_Medium = 2131951899;
        /**
         * This is the highest value in the class: 2131951900, which is 0x7F13011C, entry 284 above
         * 2131951616.
         */
        public static final int TextAppearance_AppCompat_Medium_Inverse = 2131951900;
    }


    /**
     * Each field here is a static final int set from a literal, which makes it a compile-time
     * constant. javac copies the number into every class that reads it instead of loading it from
     * this class. Changing a value here therefore only reaches readers that are recompiled too,
     * and a reader built earlier keeps the old number with no error. Because they are constants,
     * these fields can also be used as case labels in a switch.
     */
    public static final class Layout2 {
        /**
         * First and lowest value in the table. The 380 constants span 2131624023 to 2131624425,
         * which is 403 numbers, so 23 numbers inside the span belong to no field here. All values
         * are positive and stay below Integer.MAX_VALUE (2147483647) by 15859222, so a plain int
         * holds them without overflow or sign change.
         */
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
        public static final int answer_comment_empty_layout = 2131624039;
        /**
         * The value steps by two from the previous entry: 2131624039 to 2131624041. No constant
         * here holds 2131624040. The ascending order still holds across the gap.
         */
        public static final int app_download_view = 2131624041;
        public static final int audio_play_layout_user = 2131624042;
        public static final int audio_view_tips = 2131624043;
        public static final int author_reply_comment_content_layout = 2131624044;
        public static final int author_reply_comment_header_layout = 2131624045;
        public static final int author_reply_layout = 2131624046;
        public static final int avatar_item = 2131624047;
        public static final int back_guide = 2131624048;
        public static final int base_list_fragment = 2131624049;
        public static final int base_recyclver_fragment = 2131624050;
        public static final int base_subscribe_view = 2131624051;
        public static final int bixin_item_sub_empty_card = 2131624052;
        public static final int bixin_item_you_may_like_lable = 2131624053;
        public static final int bixin_stub_error_layout = 2131624054;
        public static final int bixin_tag_list_item = 2131624055;
        public static final int bixin_video_comment_parent_layout = 2131624056;
        public static final int bixin_video_cover_layout = 2131624057;
        public static final int bixin_video_detail_activity = 2131624058;
        public static final int cell_vertial_three_icon = 2131624059;
        public static final int cell_vertical_one_icon = 2131624060;
        public static final int cell_vertical_two_icon = 2131624061;
        public static final int channel_holder = 2131624062;
        public static final int channel_special_footer_layout = 2131624063;
        public static final int channel_special_footer_layout_no_headline = 2131624064;
        public static final int chat_preview_activity = 2131624065;
        public static final int child_media_view = 2131624066;
        public static final int cloud_guide = 2131624067;
        public static final int cloud_guide_type_text_and_icon = 2131624068;
        public static final int comment_content_layout = 2131624069;
        public static final int comment_content_layout_new = 2131624070;
        public static final int comment_content_section_layout = 2131624071;
        public static final int comment_content_view_layout = 2131624072;
        public static final int comment_detail_section_layout = 2131624073;
        public static final int comment_empty_layout = 2131624074;
        public static final int comment_empty_layout_new = 2131624075;
        public static final int comment_empty_margin_layout = 2131624076;
        public static final int comment_error_layout = 2131624077;
        public static final int comment_error_layout_new = 2131624078;
        public static final int comment_forbid_layout = 2131624079;
        public static final int comment_forbid_layout_new = 2131624080;
        public static final int comment_friends_expr_item = 2131624081;
        public static final int comment_god_footer_layout = 2131624082;
        public static final int comment_head_mood_item = 2131624083;
        public static final int comment_image_footer_layout = 2131624084;
        public static final int comment_image_header_layout = 2131624085;
        public static final int comment_list_advert_item = 2131624086;
        public static final int comment_list_goto_rank_section = 2131624087;
        public static final int comment_list_group_map_section_item = 2131624088;
        public static final int comment_list_group_section_item = 2131624089;
        public static final int comment_list_item = 2131624090;
        public static final int comment_list_item_friends_support = 2131624091;
        public static final int comment_list_pic_layout = 2131624092;
        public static final int comment_list_text_item = 2131624093;
        public static final int comment_list_text_item_friend_reply = 2131624094;
        public static final int comment_list_text_item_friends_support = 2131624095;
        public static final int comment_mood_view_layout = 2131624096;
        public static final int comment_reply_content_area = 2131624097;
        public static final int comment_section_layout = 2131624098;
        public static final int comment_share_view = 2131624099;
        public static final int comment_share_view_inner = 2131624100;
        public static final int comment_sort_title = 2131624101;
        public static final int comment_view_activity_layout = 2131624102;
        public static final int common_comment_layout = 2131624103;
        public static final int common_dialog = 2131624104;
        public static final int common_empty_and_error_layout = 2131624105;
        public static final int common_privacy_dialog = 2131624106;
        public static final int common_widget_layout = 2131624107;
        public static final int compiation_video_bottom_layout = 2131624108;
        public static final int custom_comment_state_view_layout = 2131624109;
        public static final int custom_comment_state_view_layout_new = 2131624110;
        public static final int custom_dialog = 2131624111;
        public static final int custom_filmtv_error_state_view_layout = 2131624112;
        public static final int custom_menu = 2131624113;
        public static final int custom_menu_btn = 2131624114;
        public static final int custom_notification_layout_left_image = 2131624115;
        public static final int cy_item_citylist = 2131624116;
        public static final int cy_yue_comment_view = 2131624117;
        public static final int danmu_empty_view = 2131624118;
        public static final int danmu_list_cell_item_left = 2131624119;
        public static final int default_tab_setting_indicator = 2131624120;
        /**
         * Another two-step: 2131624120 to 2131624122, leaving 2131624121 without a field here.
         */
        public static final int definition_list_item = 2131624122;
        public static final int detail_bottom_share_guide = 2131624123;
        public static final int detail_comments_footer = 2131624124;
        /**
         * The six numbered entries take six consecutive values, 2131624125 through 2131624130, in
         * suffix order. Only the order of this table links suffix and value. Adding an entry
         * between them in name order would shift that run.
         */
        public static final int detail_end_induce_subscription1 = 2131624125;
        public static final int detail_end_induce_subscription2 = 2131624126;
        public static final int detail_end_induce_subscription3 = 2131624127;
        public static final int detail_end_induce_subscription4 = 2131624128;
        public static final int detail_end_induce_subscription5 = 2131624129;
        public static final int detail_end_induce_subscription6 = 2131624130;
        public static final int detail_end_induce_subscription_link = 2131624131;
        public static final int detail_end_induce_subscription_link_icon = 2131624132;
        public static final int detail_hot_image_item = 2131624133;
        public static final int detail_image_share_view = 2131624134;
        public static final int detail_item_media_card = 2131624135;
        public static final int detail_layout = 2131624136;
        public static final int detail_list_view = 2131624137;
        public static final int detail_network_error_layout = 2131624138;
        public static final int detail_qishu_view_layout = 2131624139;
        public static final int detail_search_hot_word_content = 2131624140;
        public static final int detail_search_hot_word_item = 2131624141;
        public static final int detail_title_card_view = 2131624142;
        public static final int detail_title_media_card_single_line_view = 2131624143;
        public static final int detail_title_media_card_view = 2131624144;
        public static final int detail_title_view_layout = 2131624145;
        public static final int detail_web_view_place_holder = 2131624146;
        public static final int dialog_alert_appstore = 2131624147;
        public static final int dialog_declaim_recommend_list = 2131624148;
        public static final int dialog_list_item = 2131624149;
        /**
         * Steps over 2131624150. The next two-step comes soon after, at 2131624154.
         */
        public static final int dialog_media_center_desc_tips = 2131624151;
        public static final int dialog_new_user_sign_envelope = 2131624152;
        public static final int dialog_privacy_agreement = 2131624153;
        public static final int dialog_replugin_input = 2131624155;
        public static final int dialog_rose_live_reply_type_seletion = 2131624156;
        public static final int dialog_skin_preview = 2131624157;
        public static final int dialog_skin_recommend_tips = 2131624158;
        public static final int discover_video_ad_item_right_layout = 2131624159;
        public static final int discover_video_ad_item_right_layout_multi_style = 2131624160;
        public static final int discover_video_item_bottom_column_layout = 2131624161;
        public static final int discover_video_item_bottom_write_layout = 2131624162;
        public static final int discover_video_item_layout = 2131624163;
        public static final int discover_video_item_layout_multi_style = 2131624164;
        public static final int discover_video_item_right_layout = 2131624165;
        public static final int discover_video_item_right_layout_new = 2131624166;
        public static final int discover_video_tag_view = 2131624167;
        public static final int discover_video_tag_view_round = 2131624168;
        public static final int doubly_pull_to_refresh_layout = 2131624169;
        public static final int download_notification_layout = 2131624170;
        public static final int download_notification_layout_normal = 2131624171;
        public static final int download_widget = 2131624172;
        public static final int download_widget_new = 2131624173;
        public static final int empty_layout = 2131624174;
        public static final int error_layout = 2131624175;
        public static final int exit_push_tips = 2131624176;
        public static final int external_web_browser_activity = 2131624177;
        public static final int favorites_activity_layout = 2131624178;
        public static final int favorites_layout_new = 2131624179;
        public static final int favorites_login_bar = 2131624180;
        public static final int favorites_pop_bar = 2131624181;
        public static final int favorites_pull_to_refresh_empty_view = 2131624182;
        public static final int favorites_pull_to_refresh_layout = 2131624183;
        public static final int filmtv_error_layout = 2131624184;
        public static final int float_notification_dark_layout = 2131624185;
        public static final int float_notification_layout = 2131624186;
        public static final int flower = 2131624187;
        public static final int focu_tag_news_list = 2131624188;
        public static final int focus_head_view = 2131624189;
        public static final int fragment_audio_publish = 2131624190;
        /**
         * Steps over 2131624191. The later fragment entries skip 2131624203, 2131624209 and
         * 2131624223 the same way.
         */
        public static final int fragment_bixin_sub_list_layout = 2131624192;
        public static final int fragment_bixin_tab = 2131624193;
        public static final int fragment_bixin_tag_list = 2131624194;
        public static final int fragment_bixin_talent_list = 2131624195;
        public static final int fragment_declaim = 2131624196;
        public static final int fragment_dialog_red_envelope = 2131624197;
        public static final int fragment_emotion = 2131624198;
        public static final int fragment_filmtv_list_layout = 2131624199;
        public static final int fragment_float_news_detail = 2131624200;
        public static final int fragment_float_news_detail_general = 2131624201;
        public static final int fragment_immersive_video = 2131624202;
        public static final int fragment_kd_column_list = 2131624204;
        public static final int fragment_love_life_page_layout = 2131624205;
        public static final int fragment_love_life_tab = 2131624206;
        public static final int fragment_main_filmtv = 2131624207;
        public static final int fragment_main_rank_list = 2131624208;
        public static final int fragment_my_sub = 2131624210;
        public static final int fragment_my_sub_manage = 2131624211;
        public static final int fragment_my_sub_questions = 2131624212;
        public static final int fragment_my_subscription_empty = 2131624213;
        public static final int fragment_my_subscription_flow = 2131624214;
        public static final int fragment_my_subscription_list = 2131624215;
        public static final int fragment_oem_init_dialog_layout = 2131624216;
        public static final int fragment_permission_guide = 2131624217;
        public static final int fragment_publish_new = 2131624218;
        public static final int fragment_push_history = 2131624219;
        public static final int fragment_rank_list_orderby = 2131624220;
        public static final int fragment_ranklist_category = 2131624221;
        public static final int fragment_read_history = 2131624222;
        public static final int fragment_search_guide_new = 2131624224;
        public static final int fragment_search_result = 2131624225;
        public static final int fragment_search_result_container = 2131624226;
        public static final int fragment_text_size_adjust_dialog = 2131624227;
        public static final int fragment_video_page_layout = 2131624228;
        public static final int fragment_video_page_layout_column = 2131624229;
        public static final int fragment_viola_layout = 2131624230;
        public static final int full_comment_layout = 2131624231;
        public static final int full_screen_cover = 2131624232;
        public static final int gallery_detail_activity_layout = 2131624233;
        public static final int game_card_feeds_normal = 2131624234;
        public static final int game_card_feeds_playing = 2131624235;
        public static final int game_card_immer = 2131624236;
        public static final int game_card_landscape = 2131624237;
        public static final int game_card_smamll_video = 2131624238;
        public static final int game_card_smamll_video_multi_same = 2131624239;
        public static final int game_downloadview_text_image = 2131624240;
        public static final int global_music_player_view_circle = 2131624241;
        public static final int gradual_view_title_bar = 2131624242;
        public static final int guide_change_location_city = 2131624243;
        public static final int guide_kkvideo_channel = 2131624244;
        public static final int guide_skin_on_tab = 2131624245;
        public static final int head_icon_container = 2131624246;
        public static final int head_name_icon_container = 2131624247;
        public static final int headview_cy_city_list = 2131624248;
        public static final int hms_download_progress = 2131624249;
        public static final int hot_channels = 2131624250;
        public static final int hot_image_footer = 2131624251;
        public static final int hot_list_qiqu_small_item = 2131624252;
        public static final int hot_list_trapezoid_image_view = 2131624253;
        public static final int hot_spot_list_header = 2131624254;
        public static final int hot_topic_item_view = 2131624255;
        public static final int hotimges_view_layout = 2131624256;
        public static final int hwpush_buttons_layout = 2131624257;
        public static final int hwpush_icons_layout = 2131624258;
        /**
         * The four numbered entries hold consecutive values, 2131624259 to 2131624262, while their
         * suffixes run 2, 4, 7, 8. A suffix does not give the value or an offset from a neighbour,
         * so the value must always be read from the named field.
         */
        public static final int hwpush_layout2 = 2131624259;
        public static final int hwpush_layout4 = 2131624260;
        public static final int hwpush_layout7 = 2131624261;
        public static final int hwpush_layout8 = 2131624262;
        public static final int icon_container = 2131624263;
        public static final int iconfont_subscribe_view = 2131624264;
        public static final int image_description_view_layout_1 = 2131624265;
        public static final int image_detail_layout = 2131624266;
        public static final int image_detail_view_item = 2131624267;
        public static final int image_detail_view_layout = 2131624268;
        public static final int image_last_tips = 2131624269;
        /**
         * Steps over 2131624270. The next three item entries also skip 2131624273 and 2131624275.
         */
        public static final int immersive_video_comment_parent_layout = 2131624271;
        public static final int in_comment_area_popup_window = 2131624272;
        public static final int interest_guide_item_layout = 2131624274;
        public static final int item_bixin_ranklist_media_card = 2131624276;
        public static final int item_bixin_video_layout = 2131624277;
        public static final int item_check_icon_layout = 2131624278;
        public static final int item_declaim_recommend_list = 2131624279;
        public static final int item_film_tv_layout = 2131624280;
        public static final int item_immersive_readinjoy_advideo_holder = 2131624281;
        public static final int item_immersive_readinjoy_video_holder = 2131624282;
        public static final int item_media_card = 2131624283;
        public static final int item_media_card_b = 2131624284;
        public static final int item_media_card_media_center = 2131624285;
        public static final int item_media_fans_card = 2131624286;
        public static final int item_media_ranklist_tips = 2131624287;
        public static final int item_media_recommend_card_layout = 2131624288;
        public static final int item_my_sub_empty = 2131624289;
        public static final int item_my_sub_media = 2131624290;
        public static final int item_my_sub_media_detail = 2131624291;
        public static final int item_my_sub_qa = 2131624292;
        public static final int item_my_sub_topic = 2131624293;
        public static final int item_my_sub_topic_add = 2131624294;
        public static final int item_rank_list_lable = 2131624295;
        public static final int item_rank_list_more_info = 2131624296;
        public static final int item_ranklist_media_card = 2131624297;
        public static final int item_read_history_header = 2131624298;
        /**
         * Steps over 2131624299.
         */
        public static final int item_recommend_channel_wrapper_item = 2131624300;
        public static final int item_recommend_media_card = 2131624301;
        public static final int item_rss_media_category_card = 2131624302;
        public static final int item_search_guide_histroy = 2131624303;
        public static final int item_search_guide_hot_search = 2131624304;
        public static final int item_search_list = 2131624305;
        public static final int item_skin_header_layout = 2131624306;
        public static final int item_skin_layout = 2131624307;
        public static final int item_sub_channel_media_info = 2131624308;
        public static final int item_sub_empty_card = 2131624309;
        public static final int item_trackhotlist_spot_news_wrapper_item = 2131624310;
        public static final int item_video_full_screen_post_view = 2131624311;
        public static final int item_video_inner_post_view = 2131624312;
        public static final int item_video_inner_share_tips_view = 2131624313;
        public static final int item_weibo_one_pic_style_layout = 2131624314;
        public static final int item_weibo_pure_text_style_layout = 2131624315;
        public static final int item_weibo_text_layout = 2131624316;
        public static final int item_you_may_like_lable = 2131624317;
        public static final int just_watch_from_clipboard = 2131624318;
        public static final int kdsdk_eventlog_item_business_title = 2131624319;
        public static final int kdsdk_eventlog_item_first = 2131624320;
        public static final int kdsdk_eventlog_item_second = 2131624321;
        public static final int kdsdk_eventlog_item_third = 2131624322;
        public static final int kdsdk_eventlog_view_eventlog = 2131624323;
        /**
         * Steps over 2131624324.
         */
        public static final int kk_video_detail_layout = 2131624325;
        public static final int kk_view_video_list_layout = 2131624326;
        public static final int kkvideo_merge_test_activity_layout = 2131624327;
        public static final int kuaishou_ad_item_layout = 2131624328;
        public static final int kuaishou_item_layout = 2131624329;
        public static final int layout_action_sheet_dialog = 2131624330;
        public static final int layout_action_sheet_dialog_item = 2131624331;
        /**
         * The largest jump in the table, five, from 2131624331 to 2131624336. None of 2131624332
         * through 2131624335 is held by a field here. Any code that walks from one id to the next
         * by adding one would land on numbers with no constant.
         */
        public static final int layout_app_navigation_bar = 2131624336;
        public static final int layout_avatar_vip_name_view = 2131624337;
        public static final int layout_big_single_image_view_binder = 2131624338;
        public static final int layout_binder_group = 2131624339;
        public static final int layout_bottom_divider_view_binder = 2131624340;
        public static final int layout_bottom_divider_view_stub_view_binder = 2131624341;
        public static final int layout_camera_fail = 2131624342;
        public static final int layout_car_vertical_head_view = 2131624343;
        public static final int layout_car_vertical_item = 2131624344;
        public static final int layout_channel_binder_hot_focus_news_list = 2131624345;
        public static final int layout_channel_binder_hot_spot_news_list = 2131624346;
        public static final int layout_channel_binder_in_special_block_big_image = 2131624347;
        /**
         * Steps over 2131624348. Two entries later the table jumps by three, leaving 2131624352
         * and 2131624353 without fields.
         */
        public static final int layout_channel_binder_kd_column_footer = 2131624349;
        public static final int layout_channel_binder_kd_column_sub = 2131624350;
        public static final int layout_channel_binder_kd_column_unsub = 2131624351;
        public static final int layout_channel_function_bar = 2131624354;
        public static final int layout_channel_hot_card_view = 2131624355;
        public static final int layout_channel_list_title_text_layout_view = 2131624356;
        public static final int layout_channel_login_guid_view = 2131624357;
        /**
         * Steps over 2131624358.
         */
        public static final int layout_channel_small_tips = 2131624359;
        public static final int layout_channel_smallvideo_horizontal_list = 2131624360;
        public static final int layout_channel_special_block_horizontal_list = 2131624361;
        public static final int layout_comment_header_image_detail = 2131624362;
        public static final int layout_common_functionbar_view_binder = 2131624363;
        public static final int layout_common_left_title_right_image_view_binder = 2131624364;
        public static final int layout_debug_info_amuse_item_function_bar = 2131624365;
        public static final int layout_detail_dislike_view = 2131624366;
        public static final int layout_detail_rumor_bottom = 2131624367;
        public static final int layout_detail_rumor_reference_item = 2131624368;
        public static final int layout_detail_rumor_top = 2131624369;
        public static final int layout_detail_subscribe_bar = 2131624370;
        public static final int layout_dislike_main_page_item = 2131624371;
        public static final int layout_dislike_single_select_item = 2131624372;
        public static final int layout_dislike_sub_page_multi_select = 2131624373;
        public static final int layout_dislike_sub_page_single_select = 2131624374;
        public static final int layout_dislike_sub_page_title_bar = 2131624375;
        public static final int layout_emotion_del = 2131624376;
        public static final int layout_emotion_emoji = 2131624377;
        public static final int layout_envelope_command = 2131624378;
        public static final int layout_float_main_root = 2131624379;
        public static final int layout_focus_media_info_view_binder = 2131624380;
        public static final int layout_focus_tab_recommend_page_after_subscribe = 2131624381;
        public static final int layout_focus_tags = 2131624382;
        public static final int layout_functionbar_tag_partner = 2131624383;
        public static final int layout_functionbar_video_topic = 2131624384;
        public static final int layout_gif_view_binder = 2131624385;
        public static final int layout_god_comment_preview = 2131624386;
        public static final int layout_god_comment_preview_for_detail = 2131624387;
        public static final int layout_image_alpha_switch_view = 2131624388;
        public static final int layout_image_channle_nine_image_mode = 2131624389;
        public static final int layout_image_channle_single_image_mode = 2131624390;
        public static final int layout_image_channle_three_image_mode = 2131624391;
        public static final int layout_image_longclick_view = 2131624392;
        public static final int layout_imbalance_image = 2131624393;
        public static final int layout_imbalance_image_backup = 2131624394;
        public static final int layout_item_weibo_long_pic = 2131624395;
        public static final int layout_just_watch_view_binder = 2131624396;
        public static final int layout_kd_column_sub_item_card = 2131624397;
        public static final int layout_kd_column_unsub_item_card = 2131624398;
        public static final int layout_kuaibao = 2131624399;
        public static final int layout_life_video_tag_view = 2131624400;
        /**
         * Jumps by three, from 2131624400 to 2131624403. 2131624401 and 2131624402 have no field
         * here.
         */
        public static final int layout_list_ad_function_bar = 2131624403;
        public static final int layout_list_answer = 2131624404;
        public static final int layout_list_blank_header = 2131624405;
        public static final int layout_list_function_bar_v2 = 2131624406;
        public static final int layout_list_item_view_ui_debug_dialog = 2131624407;
        public static final int layout_list_item_view_ui_debug_item_child_check_layout = 2131624408;
        public static final int layout_list_item_view_ui_debug_item_child_layout = 2131624409;
        public static final int layout_list_item_view_ui_debug_item_group_layout = 2131624410;
        public static final int layout_list_live_new = 2131624411;
        public static final int layout_list_live_race = 2131624412;
        public static final int layout_list_refresh_tip = 2131624413;
        public static final int layout_list_search_tag_view_binder = 2131624414;
        public static final int layout_list_tag_bar = 2131624415;
        public static final int layout_list_title_text_layout_view_binder = 2131624416;
        public static final int layout_live_halfscreen_reward_group_bar = 2131624417;
        public static final int layout_live_tag = 2131624418;
        public static final int layout_live_tag_view = 2131624419;
        public static final int layout_live_tags = 2131624420;
        public static final int layout_live_tl_normal = 2131624421;
        public static final int layout_login_wtlogin = 2131624422;
        public static final int layout_lottie_view_with_num = 2131624423;
        public static final int layout_love_life_video = 2131624424;
        /**
         * Last and highest value, 2131624425. Adding a layout after it in name order would need a
         * higher value to keep the table ascending. Adding one in the middle would need a value
         * that keeps both the name order and the number order and repeats none of those above.
         */
        public static final int layout_media_folder = 2131624425;
    }

    /**
     * Holder for integer resource id constants, grouped by resource kind in nested classes. Every
     * field is public, static and final, so readers get one shared value and nothing can reassign it
     * at run time.
     */


    // Layout resource IDs.
    public static final class Layout {
        /**
         * Android resource IDs pack three fields into one int: the top byte is the package id, the
         * next byte is the type id, and the low 16 bits are the entry index. In hex this value is
         * 0x7F0E01EA: package 0x7F, type 0x0E, entry 0x01EA. Every value in this class lies
         * between 0x7F0E01EA and 0x7F0E0379, so all of them share the 0x7F0E prefix. A value
         * outside that prefix would belong to a different package or resource type.
         */
        public static final int layout_media_grid_image = 2131624426;
        /**
         * Entries are sorted by name, and the IDs rise in the same order. A new entry keeps that
         * pattern only if its number falls between its neighbours' numbers.
         */
        public static final int layout_media_grid_image_camera = 2131624427;
        public static final int layout_media_grid_video = 2131624428;
        public static final int layout_media_grid_video_camera = 2131624429;
        public static final int layout_media_info_view_binder = 2131624430;
        public static final int layout_new_user_red_envelope = 2131624431;
        public static final int layout_new_user_red_envelope_after_open = 2131624432;
        public static final int layout_new_user_sign_envelope_after_open = 2131624433;
        /**
         * The numbers are not contiguous: 2131624434 is skipped here, and similar gaps appear
         * further down. An ID therefore cannot be found by counting from a neighbour. It has to be
         * copied exactly.
         */
        public static final int layout_news_rss_banner = 2131624435;
        public static final int layout_normal_vertical_cell_container = 2131624436;
        public static final int layout_pendant_with_close_button = 2131624437;
        public static final int layout_play_count_duration_view = 2131624438;
        public static final int layout_preview_image = 2131624439;
        public static final int layout_push_feed_back_item = 2131624440;
        /**
         * Another gap: 2131624441 does not appear. Nothing in this class depends on the IDs being
         * dense.
         */
        public static final int layout_read_history_pullrefresh_layout = 2131624442;
        public static final int layout_real_just_watch_view_binder = 2131624443;
        public static final int layout_recommend_channel_wrapper_media_header = 2131624444;
        public static final int layout_root_wrap_view_binder = 2131624445;
        public static final int layout_rss_dislike_core_for_inner = 2131624446;
        /**
         * The value jumps from 2131624446 to 2131624448. Keep each value exactly as listed rather
         * than renumbering to close the gap.
         */
        public static final int layout_rss_h5_content = 2131624448;
        public static final int layout_rss_item_divider = 2131624449;
        public static final int layout_rss_sub_empty_content = 2131624450;
        public static final int layout_rss_viola_content = 2131624451;
        public static final int layout_rss_wxdialog = 2131624452;
        public static final int layout_shadow_single_image_view = 2131624453;
        public static final int layout_shadow_single_image_view_mask = 2131624454;
        public static final int layout_shadow_single_image_view_small_tips = 2131624455;
        public static final int layout_shadow_small_single_image_view = 2131624456;
        public static final int layout_shadow_three_image_view = 2131624457;
        public static final int layout_shadow_two_image_view = 2131624458;
        public static final int layout_share_pop_window = 0x7f0e020b;
        public static final int layout_single_reply = 2131624460;
        public static final int layout_single_text = 2131624461;
        public static final int layout_small_video_horizontal_item_mode = 2131624462;
        public static final int layout_special_block_big_image_title_item = 2131624463;
        public static final int layout_special_block_horizontal_end_mode = 2131624464;
        public static final int layout_special_block_horizontal_image_mode = 2131624465;
        public static final int layout_special_block_horizontal_text_mode = 2131624466;
        public static final int layout_special_block_horizontal_weibo_image_mode = 2131624467;
        public static final int layout_special_block_horizontal_weibo_text_mode = 2131624468;
        public static final int layout_special_calendar = 2131624469;
        public static final int layout_stick_button = 2131624470;
        public static final int layout_subscribe_bar = 2131624471;
        public static final int layout_tab_icon = 2131624472;
        public static final int layout_tab_text = 2131624473;
        public static final int layout_three_image_view_binder = 2131624474;
        public static final int layout_tl_young_core = 2131624475;
        public static final int layout_top_divider_view_binder = 2131624476;
        public static final int layout_track_hot_group_view = 2131624477;
        public static final int layout_trackhot_float_date_view = 2131624478;
        public static final int layout_trackhot_list_view_more = 2131624479;
        public static final int layout_user_detail_empty_tip = 2131624480;
        public static final int layout_video_album_horizontal_item_mode = 2131624481;
        public static final int layout_video_bixin_subscribe = 2131624482;
        public static final int layout_video_in_photo_channel = 2131624483;
        public static final int layout_video_list_ad_function_bar = 2131624484;
        public static final int layout_video_tag_view = 2131624485;
        public static final int layout_view_god_comment_preview = 2131624486;
        public static final int layout_viola_kb_refresh = 2131624487;
        public static final int layout_wb_imbalance = 2131624488;
        public static final int layout_wb_nine_image = 2131624489;
        /**
         * The value jumps by nine here, from 2131624489 to 2131624497. It is one more sign that
         * each ID is fixed individually rather than by position.
         */
        public static final int layout_weishi = 2131624497;
        public static final int layout_welfare_viola = 2131624498;
        public static final int layout_wide_tips = 2131624499;
        public static final int layout_zhuanti_audio_controller = 2131624500;
        public static final int layout_zhuanti_audio_float_controller = 2131624501;
        public static final int layout_zhuanti_exp_group_view = 2131624502;
        public static final int layout_zhuanti_label_view = 2131624503;
        /**
         * From here on the names drop the layout_ prefix. The nested class still holds every
         * layout ID, whatever its name starts with, and the alphabetical order carries on across
         * the change.
         */
        public static final int lbs_switch_tips_view = 2131624504;
        public static final int list_vote_item = 2131624505;
        public static final int list_vote_result_item = 2131624506;
        public static final int list_vote_submit_btn = 2131624507;
        public static final int list_vote_submit_result_btn = 2131624508;
        public static final int list_vote_title = 2131624509;
        public static final int list_vote_title_result = 2131624510;
        public static final int liv_publisher_info = 2131624511;
        public static final int live_bottom_button = 2131624512;
        public static final int live_default_view = 2131624513;
        public static final int live_forecast_layout = 2131624514;
        public static final int live_preview_layout = 2131624515;
        public static final int live_video_detail_activity_new_layout = 2131624517;
        public static final int loading_layout = 2131624518;
        public static final int loading_layout_only_icon = 2131624519;
        public static final int loading_state_layout = 2131624520;
        public static final int loading_web_view = 2131624521;
        public static final int location_item_list = 2131624523;
        public static final int lock_notification_dark_layout = 2131624524;
        public static final int lock_notification_layout = 2131624525;
        public static final int long_video_view = 2131624526;
        public static final int love_life_comment_parent_layout = 2131624527;
        public static final int love_life_function_bar = 2131624528;
        public static final int media_bixin_guide_view = 2131624529;
        public static final int media_center_activity_layout = 2131624530;
        public static final int media_center_cover_media_layout = 2131624531;
        public static final int media_center_cover_user_layout = 2131624532;
        public static final int media_center_extra_info_container = 2131624533;
        public static final int media_center_extra_info_layout = 2131624534;
        public static final int media_center_extra_info_new_container = 2131624535;
        public static final int media_center_extra_info_new_layout = 2131624536;
        public static final int media_center_fans_stick_card = 2131624537;
        public static final int media_center_viewpager_bar_item_layout = 2131624538;
        public static final int media_detail_layout = 2131624539;
        public static final int media_expert_video_item_layout = 2131624540;
        public static final int media_head_vertical_layout = 2131624541;
        public static final int media_name_and_icon = 2131624542;
        public static final int media_recommend_card_dislike = 2131624543;
        public static final int media_recommend_card_layout = 2131624544;
        public static final int media_recommend_card_layout_b = 2131624545;
        public static final int media_recommend_card_layout_media_center = 2131624546;
        public static final int media_view = 2131624547;
        public static final int medial_dialog_layout = 2131624548;
        public static final int mine_tab_better_banner_entry = 2131624549;
        public static final int mine_tab_better_banner_entry_item = 2131624550;
        public static final int mine_tab_better_banner_entry_test = 2131624551;
        public static final int mine_tab_better_fragment_layout = 2131624552;
        public static final int mine_tab_better_header = 2131624553;
        public static final int mine_tab_better_header_cell = 2131624554;
        public static final int mine_tab_better_my_focus = 2131624555;
        public static final int mine_tab_better_my_focus_item = 2131624556;
        public static final int mine_tab_better_normal_entry = 2131624557;
        /**
         * The value jumps from 2131624557 to 2131624560, and again to 2131624563 on the next
         * entry. The sorted-name order still holds across both gaps.
         */
        public static final int mine_tab_better_warning_icon = 2131624560;
        public static final int mine_tab_header_redenvelope_checkin = 2131624563;
        public static final int modal_dialog = 2131624564;
        public static final int multi_head_icon = 2131624565;
        public static final int multi_head_icons_bar = 2131624566;
        public static final int my_sub_novel_webview = 2131624567;
        public static final int navigation_bar_skin = 2131624568;
        public static final int navigation_btn_layout = 2131624569;
        public static final int navigation_btn_skin_layout = 2131624570;
        public static final int net_tips_bar_layout = 2131624571;
        public static final int network_tips_dialog_layout = 2131624572;
        public static final int new_channel_guide = 2131624573;
        public static final int news_detail_view_layout = 2131624574;
        public static final int news_list_item_ad_action_bottom_bar = 2131624575;
        public static final int news_list_item_ad_action_button = 2131624576;
        public static final int news_list_item_ad_b_1 = 2131624577;
        public static final int news_list_item_ad_b_2 = 2131624578;
        public static final int news_list_item_ad_b_3 = 2131624579;
        public static final int news_list_item_ad_b_4 = 2131624580;
        public static final int news_list_item_baike = 2131624581;
        public static final int news_list_item_bottom_ad_middle = 2131624582;
        public static final int news_list_item_bottom_ad_normal = 2131624583;
        /**
         * 2131624584 does not appear. The same goes for 2131624591 and 2131624593 a few lines
         * below.
         */
        public static final int news_list_item_discover = 2131624585;
        public static final int news_list_item_interset_guide = 2131624586;
        public static final int news_list_item_live_bottom = 2131624587;
        public static final int news_list_item_live_contest = 2131624588;
        public static final int news_list_item_live_contest_team = 2131624589;
        public static final int news_list_item_live_normal = 2131624590;
        public static final int news_list_item_rcm_feedback = 2131624592;
        public static final int news_list_item_related_footer = 2131624594;
        public static final int news_list_item_rss_ad_bottom_single = 2131624595;
        public static final int news_list_item_rss_ad_sdk_ui = 2131624596;
        public static final int news_list_item_rss_b_1 = 2131624597;
        public static final int news_list_item_rss_b_1_photo = 2131624598;
        public static final int news_list_item_rss_b_2 = 2131624599;
        public static final int news_list_item_rss_b_2_photo = 2131624600;
        public static final int news_list_item_rss_b_3 = 2131624601;
        public static final int news_list_item_rss_b_3_photo = 2131624602;
        public static final int news_list_item_rss_b_4 = 2131624603;
        public static final int news_list_item_rss_b_4_photo = 2131624604;
        public static final int news_list_item_rss_big_image = 2131624605;
        public static final int news_list_item_rss_big_image_ad = 2131624606;
        public static final int news_list_item_rss_big_image_ad_backup = 2131624607;
        public static final int news_list_item_rss_big_image_backup = 2131624608;
        public static final int news_list_item_rss_big_image_related = 2131624609;
        public static final int news_list_item_rss_big_image_with_title_over_image = 2131624610;
        public static final int news_list_item_rss_bottom_three_image_ad = 2131624611;
        public static final int news_list_item_rss_bottom_three_image_ad_backup = 2131624612;
        public static final int news_list_item_rss_channel_functionbar = 2131624613;
        public static final int news_list_item_rss_channel_photo_image_listview = 2131624614;
        public static final int news_list_item_rss_channel_video = 2131624615;
        public static final int news_list_item_rss_gif = 2131624616;
        public static final int news_list_item_rss_new_video_ad = 2131624617;
        public static final int news_list_item_rss_photos = 2131624618;
        public static final int news_list_item_rss_photos_ad = 2131624619;
        public static final int news_list_item_rss_photos_ad_backup = 2131624620;
        public static final int news_list_item_rss_photos_backup = 2131624621;
        public static final int news_list_item_rss_related = 2131624622;
        public static final int news_list_item_rss_related_ad = 2131624623;
        public static final int news_list_item_rss_related_text = 2131624624;
        public static final int news_list_item_rss_subtitle_stub_abstract = 2131624625;
        public static final int news_list_item_rss_text = 2131624626;
        public static final int news_list_item_rss_three_photos_related = 2131624627;
        public static final int news_list_item_rss_timeline_single_new = 2131624628;
        public static final int news_list_item_rss_two_photos = 2131624629;
        public static final int news_list_item_story = 2131624630;
        public static final int news_list_time_live_type_text = 2131624631;
        public static final int news_search_guide_histroy = 2131624632;
        public static final int news_search_guide_hot_search_header = 2131624633;
        public static final int news_search_guide_placeholder_view = 2131624634;
        public static final int news_search_history_item_layout = 2131624635;
        public static final int news_search_result_hasmore_layout = 2131624636;
        public static final int normal_custom_dialog = 2131624637;
        public static final int normal_loading_dialog = 2131624638;
        public static final int normal_share_dialog = 2131624639;
        public static final int notification_action = 2131624640;
        public static final int notification_action_tombstone = 2131624641;
        public static final int notification_media_action = 2131624642;
        public static final int notification_media_cancel_action = 2131624643;
        public static final int notification_style_omg_push = 2131624644;
        public static final int notification_template_big_media = 2131624645;
        public static final int notification_template_big_media_custom = 2131624646;
        public static final int notification_template_big_media_narrow = 2131624647;
        public static final int notification_template_big_media_narrow_custom = 2131624648;
        public static final int notification_template_custom_big = 2131624649;
        public static final int notification_template_icon_group = 2131624650;
        public static final int notification_template_lines_media = 2131624651;
        public static final int notification_template_media = 2131624652;
        public static final int notification_template_media_custom = 2131624653;
        public static final int notification_template_part_chronometer = 2131624654;
        public static final int notification_template_part_time = 2131624655;
        /**
         * 2131624656 does not appear. Lookups by this constant still resolve because each constant
         * carries its own value.
         */
        public static final int oem_web_browser_layout = 2131624657;
        public static final int pie_vote_item = 2131624658;
        public static final int pins_item_title_bar_layout = 2131624659;
        public static final int pins_video_detail_view_layout = 2131624660;
        public static final int pk_comment_layout = 2131624661;
        public static final int pk_detail_comment_layout = 2131624662;
        public static final int pk_view_card = 2131624663;
        public static final int plugin_channel_fragment_layout = 2131624664;
        public static final int plugin_finance_content_item = 2131624665;
        public static final int plugin_finance_header = 2131624666;
        public static final int plugin_jump_layout = 2131624667;
        public static final int popup_action_bar_layout = 2131624668;
        public static final int popup_menu = 2131624669;
        public static final int popupwindow_media_focus_guide = 2131624670;
        public static final int popupwindow_media_recommend = 2131624671;
        public static final int popupwindow_sofa_guid = 2131624672;
        public static final int pull_header_lottie = 2131624673;
        public static final int pull_list_image_head = 2131624674;
        public static final int pull_to_refresh_layout = 2131624675;
        public static final int pull_to_refresh_recycler_layout = 2131624676;
        public static final int push_expandable_big_image_notification = 2131624677;
        public static final int push_expandable_big_text_notification = 2131624678;
        public static final int push_multiicon_tips_base_40_miui = 2131624679;
        public static final int push_multiicon_tips_base_50 = 2131624680;
        public static final int push_multiicon_tips_base_5892 = 2131624681;
        public static final int push_multiicon_tips_content_area = 2131624682;
        public static final int push_pure_pic_notification = 2131624683;
        /**
         * The value jumps by six here, from 2131624683 to 2131624689. The prefix stays 0x7F0E, so
         * the package and type fields are unchanged.
         */
        public static final int rad_detail_info_view = 2131624689;
        public static final int rad_detail_info_view1 = 2131624690;
        public static final int rcm_feedback_popup = 2131624692;
        public static final int recommend_tips_bar = 2131624693;
        public static final int recommend_video_channel_list_item = 2131624694;
        public static final int red_task_reward_tips_view = 2131624695;
        public static final int red_task_reward_tips_view_strong = 2131624696;
        public static final int relate_news_title = 2131624697;
        public static final int related_news_jump_channel_block_new = 2131624698;
        public static final int reply_comment_list_activity_layout = 2131624699;
        public static final int reply_comment_list_fragment_layout = 2131624700;
        public static final int rose_audio_play_layout = 2131624701;
        public static final int rose_cell_inner_comment_frame_layout = 2131624702;
        public static final int rose_comment_content_layout = 2131624703;
        public static final int rose_comment_foot_tips_view_layout = 2131624704;
        public static final int rose_comment_group_section_bar = 2131624705;
        public static final int rose_empty_view_stub = 2131624706;
        public static final int rose_hot_comment_empty = 2131624707;
        public static final int rose_list_cell_audio = 2131624708;
        public static final int rose_list_cell_frame_layout_left = 2131624709;
        public static final int rose_list_cell_frame_layout_slideshow = 2131624710;
        public static final int rose_list_cell_frame_layout_slideshow_small = 2131624711;
        public static final int rose_list_cell_h5feed_layout = 2131624712;
        public static final int rose_list_cell_vote = 2131624713;
        public static final int rose_list_cell_vote_layout = 2131624714;
        public static final int rose_list_single_vote_footer = 2131624715;
        public static final int rose_list_vote_item = 2131624716;
        public static final int rose_list_vote_result_item = 2131624717;
        public static final int rose_list_vote_submit_btn = 2131624718;
        public static final int rose_list_vote_title = 2131624719;
        public static final int rose_live_activity_layout = 2131624720;
        public static final int rose_live_video_controller = 2131624721;
        public static final int rose_multi_vote_detail_activity_header = 2131624722;
        public static final int rose_multi_vote_detail_activity_layout = 2131624723;
        public static final int rose_qqmusic_image_layout = 2131624724;
        public static final int rose_qqmusic_layout = 2131624725;
        public static final int rose_qqmusic_title = 2131624726;
        public static final int rose_reward_head_icon = 2131624727;
        public static final int rose_reward_head_icon_bar = 2131624728;
        public static final int rose_reward_list_item = 2131624729;
        public static final int rose_slideshow_title_item = 2131624730;
        public static final int rose_sport_layout = 2131624731;
        public static final int rose_status_view_layout = 2131624732;
        public static final int rose_title_item = 2131624733;
        public static final int rose_top_audio_layout = 2131624734;
        public static final int rose_top_audio_select_layout = 2131624735;
        public static final int rose_top_image_layout = 2131624736;
        public static final int rose_top_race_info_layout = 2131624737;
        public static final int rose_top_race_info_mini_layout = 2131624738;
        public static final int rose_video_cover = 2131624739;
        public static final int rose_video_layout = 2131624740;
        public static final int rose_video_view_layout = 2131624741;
        public static final int rose_vote_item_title = 2131624742;
        public static final int rss_add_layout = 2131624743;
        public static final int rss_add_list_group_item = 2131624744;
        public static final int rss_add_list_item = 2131624745;
        public static final int rss_add_more_view = 2131624746;
        public static final int rss_add_search_layout = 2131624747;
        public static final int rss_channel_new_item_divider = 2131624748;
        public static final int rss_channel_preview_layout = 2131624749;
        public static final int rss_content_view_layout = 2131624750;
        public static final int rss_content_view_layout_city = 2131624751;
        public static final int rss_content_view_layout_video = 2131624752;
        public static final int rss_detail_page_bottom_tab = 2131624753;
        public static final int rss_dislike_layer_layout = 2131624754;
        public static final int rss_dislike_reason_tab_view = 2131624755;
        public static final int rss_dislike_tab_view = 2131624756;
        public static final int rss_layout = 2131624757;
        public static final int rss_layout_search_test = 2131624758;
        public static final int rss_live_activity_layout = 2131624759;
        public static final int rss_my_sub_add_more_layout = 2131624760;
        public static final int rss_my_sub_questions_layout = 2131624761;
        public static final int rss_recycler_content_view_layout = 2131624762;
        public static final int rss_story_sub_activity_layout = 2131624763;
        public static final int search_box_list_layout = 2131624764;
        public static final int search_box_view_layout = 2131624765;
        public static final int search_webview = 2131624766;
        public static final int second_level_media = 2131624767;
        public static final int select_dialog_item_material = 2131624768;
        public static final int select_dialog_multichoice_material = 2131624769;
        public static final int select_dialog_singlechoice_material = 2131624770;
        public static final int selection_drag_layer = 2131624771;
        public static final int selection_drag_tips = 2131624772;
        public static final int setting_item_layout = 2131624773;
        public static final int share_dialog_top_special_card_general_container = 2131624774;
        public static final int share_dialog_top_special_report = 2131624775;
        public static final int share_mini_app_layout = 0x7f0e0348;
        public static final int small_program_style_view = 2131624777;
        public static final int splash_frame_layout = 2131624778;
        public static final int stateful_loading_view = 2131624779;
        public static final int stick_list_footer = 2131624780;
        public static final int stick_list_item = 2131624781;
        public static final int stub_video_ad_down_load_detail = 2131624782;
        public static final int stub_video_ad_down_load_detail_multi_style = 2131624783;
        public static final int sub_recommend_item_layout = 2131624784;
        public static final int sub_recommend_jump_layout = 2131624785;
        public static final int super_background_card = 2131624786;
        public static final int support_simple_spinner_dropdown_item = 2131624787;
        public static final int tab_item = 2131624788;
        public static final int text_adjust_guide = 2131624789;
        public static final int text_size_adjust_dialog = 2131624790;
        public static final int title_bar_layout = 2131624791;
        public static final int tl_linghongbao_layout = 2131624792;
        /**
         * 2131624793 does not appear. The ordering rule still holds.
         */
        public static final int topic_pk_detail_layout = 2131624794;
        public static final int topic_pk_layout = 2131624795;
        public static final int topic_pk_result_layout = 2131624796;
        public static final int topic_pk_view_layout = 2131624797;
        public static final int topic_video_bottom_subscribe = 2131624798;
        public static final int two_btn_dialog = 2131624799;
        public static final int unlike_reason_btn = 2131624800;
        public static final int upgrade_dialog_layout = 2131624801;
        public static final int upsdk_app_dl_progress_dialog = 2131624802;
        public static final int upsdk_ota_update_view = 2131624803;
        public static final int user_center_activity_layout = 2131624804;
        public static final int user_center_media_head_view = 2131624805;
        public static final int user_detail_mark_view = 2131624806;
        public static final int user_detail_record_item = 2131624807;
        public static final int user_message_list_item = 2131624808;
        public static final int user_message_up_layout = 2131624809;
        public static final int user_message_up_list_item = 2131624810;
        public static final int user_system_message_list_item = 2131624811;
        public static final int video_ad_game_layout = 2131624812;
        public static final int video_album_cover = 2131624813;
        public static final int video_bixin_network_tips_layout = 2131624814;
        public static final int video_channel_function_bar = 2131624815;
        public static final int video_channel_function_bar_right_layout = 2131624816;
        public static final int video_controller_definition_layout = 2131624817;
        public static final int video_controller_definition_list_layout = 2131624818;
        public static final int video_controller_guild_cover_layout = 2131624819;
        /**
         * 2131624820 does not appear.
         */
        public static final int video_debug_view_layout = 2131624821;
        public static final int video_detail_common_title_layout = 2131624822;
        public static final int video_detail_common_title_view_style1_layout = 2131624823;
        public static final int video_detail_common_title_view_style2_layout = 2131624824;
        /**
         * This is the highest ID in the class, 0x7F0E0379 in hex (entry 0x0379). An entry that
         * sorts after this name would need a larger value to keep names and numbers in step.
         */
        public static final int video_detail_footer_layout = 2131624825;
    }

    /**
     * Holds Android layout resource IDs as plain int constants, grouped under the nested Layout class.
     * Each constant initialised with a literal is a compile-time constant, so Java copies its value
     * into every class that reads it. Editing a number here changes nothing for already compiled
     * callers until they are rebuilt too.
     */


    /**
     * The nested class is static, so fields are read as MiniAppResourceIds.Id.name with no outer
     * instance. Because they are constant expressions, they can also serve as case labels in a
     * switch statement.
     */
    public static final class Id {
        /**
         * Two rules hold across this whole list. The names are in ASCII order. The values rise
         * strictly from one line to the next, starting at 2131427537 and ending at 2131428072. No
         * two fields share a value, so an id read back from elsewhere maps to at most one name
         * here.
         */
        public static final int author_left=2131427537;
        public static final int auto=2131427538;
        public static final int automatic=2131427539;
        public static final int avatar=2131427540;
        public static final int avatar_aibv=2131427541;
        public static final int avatar_aiv=2131427542;
        public static final int avatar_and_title=2131427543;
        public static final int avatar_fl=2131427544;
        public static final int avatar_focus_media_info_view_binder=2131427545;
        public static final int avatar_media_info_view_binder=2131427546;
        public static final int avatar_vip_name_bundle=2131427547;
        public static final int avatar_wrapper=2131427548;
        public static final int back=2131427549;
        public static final int back_btn=2131427550;
        public static final int back_guide_hand=2131427551;
        public static final int background=2131427552;
        /**
         * The sequence does not step by one everywhere. background is 2131427552 and
         * baike_tag_linear is 2131427555, so 2131427553 and 2131427554 belong to no name in this
         * class. Code that turns an id back into a name must handle values that fall in such a
         * gap.
         */
        public static final int baike_tag_linear=2131427555;
        public static final int bar_comment_iv=2131427556;
        public static final int bar_comment_num=2131427557;
        public static final int bar_dislike=2131427558;
        public static final int bar_ex_share_layout=2131427559;
        public static final int bar_func_layout=2131427560;
        public static final int bar_info_bar_root=2131427561;
        public static final int bar_left_play_count=2131427562;
        public static final int bar_left_tag=2131427563;
        public static final int bar_left_tag_gradient_shadow=2131427564;
        public static final int bar_like_icon=2131427565;
        public static final int bar_like_num=2131427566;
        public static final int bar_like_space=2131427567;
        public static final int bar_more=2131427568;
        /**
         * Here bar_more is 2131427568 and bar_share_icon is 2131427570. The value 2131427569 is
         * skipped, so the distance between two entries says nothing about how many names lie
         * between them.
         */
        public static final int bar_share_icon=2131427570;
        public static final int bar_share_icon_left=2131427571;
        public static final int bar_share_icon_right=2131427572;
        public static final int bar_share_tv=2131427573;
        public static final int bar_x_icon_right=2131427576;
        public static final int barrier=2131427577;
        public static final int base_content=2131427578;
        /**
         * The order is by character code, not case-insensitive. beforeDescendants comes before
         * before_bg because 'D' (68) is below '_' (95). The same rule places btnCancel ahead of
         * btn_back.
         */
        public static final int beforeDescendants=2131427581;
        public static final int before_bg=2131427582;
        public static final int before_close=2131427583;
        public static final int beginning=2131427584;
        public static final int bg=2131427585;
        public static final int bg_image=2131427586;
        public static final int big_image=2131427588;
        public static final int big_pic=2131427589;
        public static final int big_pic_wrapper=2131427590;
        public static final int big_plus=2131427591;
        public static final int big_video_mask=2131427592;
        public static final int big_word=2131427593;
        public static final int bitmap=2131427594;
        public static final int bixin_comment_ll=2131427595;
        public static final int bixin_comment_parent=2131427596;
        public static final int bixin_comment_wrapper=2131427597;
        public static final int bixin_compiation=2131427598;
        public static final int bixin_count_tv=2131427599;
        public static final int bixin_nettips_cancel_play=2131427600;
        public static final int bixin_nettips_play=2131427601;
        public static final int bixin_nettips_title=2131427602;
        public static final int bixin_placeholder_view=2131427603;
        public static final int bixin_right_bg=2131427604;
        public static final int bixin_video_back=2131427605;
        public static final int bixin_video_bottom_space=2131427606;
        public static final int bixin_video_comment_viewstub=2131427607;
        public static final int bixin_video_container=2131427608;
        public static final int bixin_video_cover=2131427609;
        public static final int bixin_video_cover_layout=2131427610;
        public static final int bixin_video_detail_root=2131427611;
        public static final int bixin_video_empty_img=2131427612;
        public static final int bixin_video_item_layout=2131427613;
        public static final int bixin_video_loading=2131427614;
        public static final int bixin_video_right_layout=2131427615;
        public static final int bixin_video_share_tips=2131427616;
        public static final int black_hint=2131427617;
        public static final int black_space=2131427618;
        public static final int blank=2131427619;
        public static final int blank_text=2131427620;
        public static final int block=2131427621;
        public static final int blocking=2131427622;
        /**
         * blocksDescendants is 2131427623 and blue_result is 2131427624. Two adjacent names can
         * take consecutive values even when they look unrelated.
         */
        public static final int blocksDescendants=2131427623;
        public static final int blue_result=2131427624;
        /**
         * blue_result is 2131427624 and border is 2131427629, a step of five. Keeping names and
         * values in the same order means a new name can only go between neighbours whose values
         * leave a free number.
         */
        public static final int border=2131427629;
        public static final int bottom=2131427630;
        public static final int bottom_bg=2131427631;
        public static final int bottom_block_divider=2131427632;
        public static final int bottom_card_container=2131427633;
        public static final int bottom_clickable=2131427634;
        public static final int bottom_container=2131427635;
        public static final int bottom_divider=2131427636;
        public static final int bottom_divider_view=2131427639;
        public static final int bottom_function_bar=2131427640;
        public static final int bottom_gradient_bg=2131427641;
        public static final int bottom_helper=2131427642;
        public static final int bottom_helper_common_left_title_right_image_view_binder=2131427643;
        public static final int bottom_margin=2131427645;
        public static final int bottom_mask=2131427646;
        public static final int bottom_mask_view=2131427647;
        public static final int bottom_mask_view_top_guideline=2131427648;
        public static final int bottom_placeholder=2131427649;
        public static final int bottom_space=2131427650;
        public static final int bottons_linearlayout=2131427651;
        /**
         * Field names are used exactly as spelled, mixed case included. btnCancel and btn_back are
         * two separate constants with separate values (2131427653 and 2131427659). Renaming one
         * changes which identifier callers must use, not the number.
         */
        public static final int btnCancel=2131427653;
        public static final int btnComment=2131427654;
        public static final int btnCommentWrapper=2131427655;
        public static final int btnFav=2131427656;
        public static final int btnRecommend=2131427657;
        public static final int btnShare=2131427658;
        public static final int btn_back=2131427659;
        public static final int btn_check_info_cover=2131427660;
        public static final int btn_close=2131427661;
        public static final int btn_download=2131427662;
        public static final int btn_download_cover=2131427663;
        public static final int btn_favorites_login=2131427664;
        public static final int btn_feeds_download=2131427665;
        public static final int btn_function_opt=2131427666;
        public static final int btn_function_share=2131427667;
        public static final int btn_function_up=2131427668;
        public static final int btn_go_selectcity=2131427670;
        public static final int btn_go_setting=2131427671;
        public static final int btn_input=2131427672;
        public static final int btn_license=2131427673;
        public static final int btn_ok=2131427674;
        public static final int btn_privacy=2131427675;
        public static final int btn_save_share=2131427677;
        public static final int btn_second_right=2131427678;
        public static final int btn_send=2131427679;
        public static final int btn_share=2131427680;
        public static final int btn_submit=2131427681;
        public static final int btn_submit_icon=2131427682;
        public static final int btn_submit_txt=2131427683;
        public static final int btn_tags_view=2131427684;
        public static final int buttonPanel=2131427686;
        public static final int buy_btn=2131427688;
        public static final int by_date=2131427689;
        public static final int by_redu=2131427690;
        public static final int calendar=2131427691;
        public static final int camera_error_goto_setting=2131427692;
        public static final int camera_error_second_line=2131427693;
        public static final int camera_fail_layout=2131427694;
        public static final int cancel=2131427695;
        public static final int cancel_action=2131427696;
        public static final int cancel_icon=2131427697;
        public static final int cancel_imageview=2131427698;
        public static final int car_home_entry_iv=2131427699;
        public static final int car_home_entry_tv=2131427700;
        public static final int car_home_gridview=2131427701;
        public static final int card_bottom_spot_news_list=2131427703;
        public static final int card_hot_header=2131427705;
        public static final int card_image=2131427706;
        /**
         * After card_image (2131427706), the next value is card_jump_text at 2131427720, a step of
         * fourteen. This is the widest step in the first part of the list. Only the two end values
         * are defined by this class.
         */
        public static final int card_jump_text=2131427720;
        public static final int card_sub_title=2131427724;
        public static final int card_title=2131427725;
        public static final int card_top_image=2131427727;
        public static final int cardview=2131427728;
        public static final int cat_name_text=2131427729;
        public static final int cat_name_tv=2131427730;
        public static final int category_icon_aibv=2131427731;
        public static final int category_tv=2131427732;
        public static final int center=2131427733;
        public static final int centerCrop=2131427734;
        public static final int centerInside=2131427735;
        public static final int center_vertical_guideline=2131427738;
        public static final int central_image_plain=2131427739;
        public static final int central_text_good=2131427740;
        public static final int central_text_like=2131427741;
        public static final int central_text_plain=2131427742;
        public static final int central_text_soso=2131427743;
        public static final int central_text_unlike=2131427744;
        public static final int cgi_cache=2131427745;
        public static final int cgi_cache_time=2131427746;
        public static final int channel_add_btn_layout=2131427748;
        public static final int channel_bar=2131427749;
        public static final int channel_bar_holder=2131427750;
        public static final int channel_bar_placeholder=2131427751;
        public static final int channel_cat_list_view=2131427752;
        public static final int channel_container=2131427753;
        public static final int channel_divider_icon=2131427754;
        public static final int channel_divider_text=2131427755;
        public static final int channel_edit_root=2131427756;
        public static final int channel_header=2131427757;
        public static final int channel_holder_dot_bg=2131427758;
        public static final int channel_icon=2131427759;
        public static final int channel_list_item_inner_view=2131427760;
        public static final int channel_list_view=2131427761;
        public static final int channel_name=2131427762;
        public static final int channel_name_layout=2131427763;
        public static final int channel_set_button=2131427764;
        public static final int channel_set_text=2131427765;
        public static final int channel_set_tips=2131427766;
        public static final int channel_special_footer_root=2131427771;
        public static final int channel_special_footer_text=2131427772;
        public static final int channel_type_switch=2131427773;
        public static final int channel_type_switch_bottom_line=2131427774;
        public static final int channel_view_pager=2131427775;
        public static final int channels_panel=2131427776;
        public static final int channels_right_end_search_icon=2131427777;
        public static final int chat_keyboardevent=2131427778;
        public static final int check=2131427779;
        /**
         * checkBox (2131427780) and checkbox (2131427792) differ only in case. Java treats them as
         * distinct fields with distinct values, so choosing one for the other compiles cleanly and
         * yields a different id.
         */
        public static final int checkBox=2131427780;
        public static final int checkCodes=2131427781;
        public static final int checkIcon=2131427782;
        /**
         * check_icon is 2131427784 and checkIcon is 2131427782. By name they look alike, yet the
         * values differ by two, and 2131427783 is not used between them.
         */
        public static final int check_icon=2131427784;
        public static final int check_icon_font=2131427785;
        public static final int check_icon_root=2131427786;
        public static final int check_net_info=2131427787;
        public static final int check_update=2131427788;
        public static final int check_update_desciption=2131427789;
        public static final int check_update_divider=2131427790;
        public static final int check_update_text=2131427791;
        /**
         * checkbox sorts after check_update_text because 'b' (98) is above '_' (95). Lowercase
         * letters follow the underscore, and uppercase letters come before it.
         */
        public static final int checkbox=2131427792;
        public static final int checked=2131427793;
        public static final int child_media_arrow=2131427794;
        public static final int child_media_icon=2131427795;
        public static final int child_media_name=2131427796;
        public static final int child_media_tips=2131427797;
        public static final int chronometer=2131427798;
        public static final int circle=2131427799;
        public static final int city_channel_list_view=2131427800;
        public static final int city_item_end_text=2131427801;
        public static final int city_list_title_bar=2131427802;
        public static final int city_name=2131427803;
        public static final int cl_container=2131427804;
        public static final int clearall=2131427805;
        public static final int click_area=2131427806;
        public static final int click_loading_layout=2131427807;
        public static final int click_open=2131427808;
        public static final int click_play=2131427809;
        public static final int click_text_tips=2131427810;
        public static final int close=2131427813;
        public static final int close_btn=2131427814;
        public static final int close_ic=2131427815;
        public static final int close_icon=2131427816;
        public static final int close_if=2131427817;
        public static final int close_img=2131427819;
        public static final int cloud_bg=2131427820;
        public static final int cloud_guide_container=2131427821;
        public static final int cloud_guide_image=2131427822;
        public static final int cloud_guide_triangle=2131427823;
        public static final int cloud_text=2131427824;
        public static final int code_et=2131427825;
        public static final int code_icon=2131427826;
        /**
         * col_1 through col_4 run 2131427827 to 2131427830 with a step of one. Code that computes
         * one of them from another (col_1 + n for n from 0 to 3) depends on these four values
         * staying consecutive.
         */
        public static final int col_1=2131427827;
        public static final int col_2=2131427828;
        public static final int col_3=2131427829;
        public static final int col_4=2131427830;
        public static final int collapseActionView=2131427831;
        public static final int collapse_animate_mask=2131427832;
        public static final int collectTypes=2131427833;
        public static final int column_bg=2131427834;
        public static final int column_desc=2131427835;
        public static final int column_footer=2131427836;
        public static final int column_footer_container=2131427837;
        public static final int column_footer_icon=2131427838;
        public static final int column_footer_title=2131427839;
        public static final int column_footer_words=2131427840;
        public static final int column_icon=2131427841;
        public static final int column_info=2131427842;
        public static final int column_news_list=2131427843;
        public static final int column_title=2131427844;
        public static final int column_update_num=2131427845;
        public static final int comment=2131427846;
        public static final int commentNum=2131427847;
        public static final int comment_address=2131427848;
        public static final int comment_address_zone=2131427849;
        public static final int comment_area_layout=2131427851;
        public static final int comment_content=2131427852;
        public static final int comment_content_inner_comment_content=2131427853;
        public static final int comment_content_name_icon=2131427854;
        public static final int comment_count=2131427855;
        public static final int comment_count_info_bar=2131427856;
        public static final int comment_del_icon=2131427857;
        public static final int comment_distince=2131427858;
        public static final int comment_divider=2131427859;
        public static final int comment_dot=2131427860;
        public static final int comment_empty_margin_view=2131427861;
        public static final int comment_empty_root_layout=2131427862;
        public static final int comment_empty_wording=2131427863;
        public static final int comment_friend_icon=2131427864;
        public static final int comment_hot=2131427865;
        public static final int comment_icon=2131427866;
        public static final int comment_is_author=2131427867;
        public static final int comment_list_media_icon_qie=2131427868;
        public static final int comment_list_sub_icon_btn=2131427869;
        public static final int comment_list_view=2131427870;
        public static final int comment_list_view_header_comment_number=2131427871;
        public static final int comment_list_view_header_comment_number_qie=2131427872;
        public static final int comment_list_view_header_date=2131427873;
        public static final int comment_list_view_header_date_qie=2131427874;
        public static final int comment_list_view_header_desc_qie=2131427875;
        public static final int comment_list_view_header_info_layout=2131427876;
        public static final int comment_list_view_header_original=2131427877;
        public static final int comment_list_view_header_qa=2131427878;
        public static final int comment_list_view_header_source=2131427879;
        public static final int comment_list_view_header_source_qie=2131427880;
        public static final int comment_list_view_header_time=2131427881;
        public static final int comment_list_view_header_time_qie=2131427882;
        public static final int comment_list_view_header_timestr_qie=2131427883;
        public static final int comment_list_view_header_title=2131427884;
        public static final int comment_list_view_header_title_2=2131427885;
        public static final int comment_list_view_header_title_qie=2131427886;
        public static final int comment_list_view_header_title_text=2131427887;
        public static final int comment_ll=2131427888;
        public static final int comment_multi_head_icon_bar=2131427889;
        public static final int comment_nick_name=2131427890;
        public static final int comment_num=2131427891;
        public static final int comment_num_text_view=2131427892;
        public static final int comment_pic=2131427893;
        public static final int comment_pic_layout=2131427894;
        public static final int comment_pk_flag=2131427895;
        public static final int comment_position=2131427896;
        public static final int comment_reply_content_area=2131427897;
        public static final int comment_reply_content_continer=2131427898;
        public static final int comment_reply_icon=2131427899;
        public static final int comment_reply_more=2131427900;
        public static final int comment_reply_more_text=2131427901;
        public static final int comment_reply_num_btn=2131427902;
        public static final int comment_reply_text=2131427903;
        public static final int comment_replyed=2131427904;
        public static final int comment_replyed_icon=2131427905;
        public static final int comment_replyed_text=2131427906;
        public static final int comment_share_comment_text=2131427907;
        public static final int comment_share_img=2131427908;
        public static final int comment_share_img_wrapper=2131427909;
        public static final int comment_share_inner_h5_icon=2131427910;
        public static final int comment_share_inner_h5_layout=2131427911;
        public static final int comment_share_inner_h5_title=2131427912;
        public static final int comment_share_inner_img=2131427913;
        public static final int comment_share_inner_img_wrapper=2131427914;
        public static final int comment_share_inner_music_icon=2131427915;
        public static final int comment_share_inner_music_layout=2131427916;
        public static final int comment_share_inner_music_title=2131427917;
        public static final int comment_share_inner_view=2131427918;
        public static final int comment_share_inner_vote_layout=2131427919;
        public static final int comment_share_inner_vote_text=2131427920;
        public static final int comment_share_news_title=2131427921;
        public static final int comment_share_qr_image=2131427922;
        public static final int comment_share_user_big_v_icon=2131427923;
        public static final int comment_share_user_identify_icon=2131427924;
        public static final int comment_share_user_name_text=2131427925;
        public static final int comment_share_user_reply_text=2131427926;
        public static final int comment_share_user_rose_identify_icon=2131427927;
        public static final int comment_sofa_layout=2131427928;
        public static final int comment_text=2131427929;
        public static final int comment_time=2131427931;
        public static final int comment_title=2131427932;
        public static final int comment_title_bar_underline=2131427933;
        public static final int comment_title_top_line=2131427934;
        public static final int comment_up_num=2131427935;
        public static final int comment_user_express_tag_icon=2131427936;
        public static final int comment_user_icon=2131427937;
        public static final int comment_user_medal=2131427938;
        public static final int comment_user_name=2131427939;
        public static final int comment_user_qiehao_icon=2131427940;
        public static final int comment_user_weibo_icon=2131427941;
        public static final int comment_wrapper=2131427942;
        public static final int commentview=2131427943;
        public static final int common_comment_wrapper=2131427944;
        public static final int compareField=2131427945;
        public static final int compareLocalAndMemoryConfig=2131427946;
        public static final int comparemmkvandsp=2131427947;
        public static final int compiation_rl=2131427948;
        public static final int compiation_rl_inner=2131427949;
        public static final int complete_btn=2131427950;
        public static final int confirm=2131427951;
        public static final int confirm_btn=2131427952;
        public static final int container=2131427953;
        public static final int content=2131427954;
        public static final int contentPanel=2131427955;
        public static final int content_bg=2131427956;
        public static final int content_container=2131427957;
        public static final int content_holder=2131427958;
        public static final int content_layout=2131427960;
        public static final int content_ll=2131427961;
        public static final int content_prfl=2131427962;
        public static final int content_rcv=2131427963;
        public static final int content_textview=2131427964;
        public static final int content_view=2131427965;
        public static final int content_vp=2131427966;
        public static final int control_btn=2131427967;
        public static final int control_tip_text=2131427968;
        /**
         * From here the controller entries step unevenly. controller_definition is 2131427971,
         * controller_definition_layout is 2131427972, controller_definition_text is 2131427975,
         * and controller_live is 2131427981. Arithmetic across these names would give values that
         * no field in this class holds.
         */
        public static final int controller_definition=2131427971;
        public static final int controller_definition_layout=2131427972;
        public static final int controller_definition_text=2131427975;
        public static final int controller_live=2131427981;
        public static final int copy_weibo=2131427989;
        public static final int count=2131427990;
        public static final int count_0_layout=2131427991;
        public static final int cover_aiv=2131427992;
        public static final int cover_layout=2131427993;
        public static final int crown_icon=2131427995;
        public static final int custom=2131427996;
        public static final int customPanel=2131427997;
        public static final int custom_empty_view=2131427998;
        public static final int custom_image=2131427999;
        /**
         * custom_web_browser_title through custom_web_browser_title_share_btn are consecutive,
         * from 2131428002 to 2131428007. custom_web_browser_click_top at 2131428001 sits just
         * before them, and the gap falls below it at 2131428000.
         */
        public static final int custom_web_browser_click_top=2131428001;
        public static final int custom_web_browser_title=2131428002;
        public static final int custom_web_browser_title_back=2131428003;
        public static final int custom_web_browser_title_close=2131428004;
        public static final int custom_web_browser_title_layout=2131428005;
        public static final int custom_web_browser_title_refresh_btn=2131428006;
        public static final int custom_web_browser_title_share_btn=2131428007;
        public static final int danmaku=2131428008;
        public static final int danmu_content=2131428009;
        public static final int danmu_divider=2131428010;
        public static final int danmu_forbid_tips=2131428011;
        public static final int danmu_head=2131428012;
        public static final int danmu_input=2131428013;
        public static final int danmu_nums=2131428014;
        public static final int danmu_root_view=2131428015;
        public static final int danmu_switch=2131428016;
        public static final int danmu_view=2131428017;
        public static final int dark_video_container=2131428018;
        public static final int date=2131428019;
        public static final int date_container_rl=2131428020;
        public static final int date_text_view=2131428021;
        public static final int date_view=2131428022;
        public static final int day=2131428023;
        public static final int debug_info=2131428024;
        public static final int debug_info_tv=2131428025;
        public static final int debug_scroll=2131428027;
        public static final int debug_title=2131428028;
        public static final int debug_tv=2131428029;
        public static final int debug_txt_tv=2131428030;
        public static final int decor_content_parent=2131428033;
        /**
         * defaultPosition (2131428034) sorts after decor_content_parent because 'f' is above 'c'.
         * The name order is decided at the third character, and the values still rise with it.
         */
        public static final int defaultPosition=2131428034;
        public static final int default_activity_button=2131428035;
        /**
         * default_activity_button is 2131428035 and definition_curr is 2131428043. The seven
         * values between them (2131428036 to 2131428042) have no name in this class.
         */
        public static final int definition_curr=2131428043;
        public static final int definition_list=2131428044;
        public static final int definition_name=2131428045;
        public static final int del=2131428046;
        public static final int del_btn=2131428047;
        public static final int del_count_text=2131428048;
        public static final int del_icon=2131428049;
        public static final int desc_before_withdraw=2131428050;
        public static final int desc_context=2131428051;
        public static final int desc_text=2131428052;
        public static final int desc_tv=2131428053;
        public static final int description=2131428054;
        public static final int description_media_info_view_binder=2131428055;
        public static final int description_scroll_view=2131428056;
        public static final int description_tx_view=2131428057;
        public static final int detail_bottom_listview_layout=2131428058;
        public static final int detail_bottom_media_view=2131428059;
        public static final int detail_content_bottom_listview=2131428060;
        public static final int detail_end_link_layout=2131428061;
        public static final int detail_end_quotation=2131428062;
        /**
         * detail_fragment_id is a constant like the others here, at 2131428063. Despite its name,
         * it is not tied to any object in this class.
         */
        public static final int detail_fragment_id=2131428063;
        public static final int detail_image=2131428064;
        public static final int detail_rumor_top=2131428065;
        public static final int detail_video_view=2131428066;
        public static final int detail_viewpager=2131428067;
        public static final int detail_web_view_place_holder=2131428068;
        public static final int detail_writecomment=2131428069;
        public static final int detailpremask_view=2131428070;
        /**
         * devider_container is the last and highest entry at 2131428072. A new name sorting after
         * it would need a value above 2131428072 to keep the rising order.
         */
        public static final int devider_container=2131428072;
    
        /**
         * Values rise strictly from each field to the next, starting at 2131428586. All are
         * positive and well under Integer.MAX_VALUE (2147483647), so signed int comparison and
         * ordering work on them without overflow. Because no value repeats, any set of these
         * fields can share one switch; two equal constants as case labels would fail to compile.
         */
        public static final int info_root = 2131428586;
        public static final int inherit = 2131428587;
        public static final int init_time = 2131428588;
        public static final int inner_comment = 2131428589;
        public static final int inner_post_view_replay = 2131428590;
        public static final int inner_post_view_share = 2131428591;
        public static final int inner_view_left_text = 2131428592;
        public static final int inner_view_more = 2131428593;
        public static final int inner_view_more_icon = 2131428594;
        public static final int inner_view_more_text = 2131428595;
        public static final int inner_view_replay = 2131428596;
        public static final int inner_view_replay_icon = 2131428597;
        public static final int inner_view_right_text = 2131428598;
        public static final int inner_view_share_left = 2131428599;
        public static final int inner_view_share_left_icon = 2131428600;
        public static final int inner_view_share_right = 2131428601;
        public static final int inner_view_share_right_icon = 2131428602;
        public static final int input = 2131428603;
        /**
         * Field order follows plain character-code order, not case-insensitive order. Uppercase
         * letters sort before the underscore, so inputSearch (2131428604) comes before input_box
         * (2131428605) and input_search (2131428610). A new field placed by hand must follow the
         * same rule to keep values rising with the order of the names.
         */
        public static final int inputSearch = 2131428604;
        public static final int input_box = 2131428605;
        public static final int input_gallery = 2131428606;
        public static final int input_layout = 2131428607;
        public static final int input_method_view = 2131428608;
        public static final int input_package = 2131428609;
        public static final int input_search = 2131428610;
        public static final int input_text = 2131428611;
        public static final int input_wrapper = 2131428612;
        public static final int insideInset = 2131428613;
        public static final int insideOverlay = 2131428614;
        public static final int instructions = 2131428615;
        /**
         * The numbering is not contiguous: instructions is 2131428615 and interest_check_iv is
         * 2131428617, with 2131428616 used by no field here. Code must not find a neighbouring
         * view by adding or subtracting 1 from an identifier. It also must not assume a value
         * between two listed fields belongs to either of them.
         */
        public static final int interest_check_iv = 2131428617;
        public static final int interest_selection_bg = 2131428619;
        public static final int interest_selection_close = 2131428620;
        public static final int interest_selection_confirm = 2131428621;
        public static final int interest_tv = 2131428622;
        /**
         * Another skipped value: interest_tv is 2131428622 and intro_more is 2131428624. Counting
         * fields from info_root therefore does not give a field's value. Always refer to the named
         * constant.
         */
        public static final int intro_more = 2131428624;
        public static final int intro_tv = 2131428625;
        public static final int invisible = 2131428626;
        public static final int isRight = 2131428627;
        public static final int is_push_flag = 2131428628;
        public static final int italic = 2131428629;
        public static final int item1 = 2131428630;
        public static final int item2 = 2131428631;
        public static final int item3 = 2131428632;
        public static final int itemNumber = 2131428633;
        public static final int itemText = 2131428634;
        public static final int item_icon = 2131428635;
        public static final int item_image = 2131428636;
        public static final int item_immersive_video_debug_view = 2131428637;
        public static final int item_immersive_video_view = 2131428638;
        public static final int item_live_content_layout = 2131428639;
        public static final int item_live_content_score = 2131428640;
        public static final int item_live_content_score_eve = 2131428641;
        public static final int item_live_content_team_logo = 2131428642;
        public static final int item_live_content_team_name = 2131428643;
        public static final int item_live_content_title = 2131428644;
        public static final int item_live_divider = 2131428645;
        public static final int item_live_img = 2131428646;
        public static final int item_live_img_layout = 2131428647;
        public static final int item_live_img_video_icon = 2131428648;
        public static final int item_live_img_video_icon_layout = 2131428649;
        public static final int item_live_kuaibao_exclusive = 2131428650;
        public static final int item_live_point = 2131428651;
        public static final int item_live_state_con = 2131428652;
        public static final int item_live_state_icon = 2131428653;
        public static final int item_live_state_icon_left = 2131428654;
        public static final int item_live_state_layout = 2131428655;
        public static final int item_live_state_txt = 2131428656;
        public static final int item_live_state_txt_left = 2131428657;
        public static final int item_live_type_layout = 2131428658;
        public static final int item_live_usercount_or_starttime = 2131428659;
        public static final int item_my_sub_topic_add_tv = 2131428660;
        public static final int item_text = 2131428661;
        public static final int item_touch_helper_previous_elevation = 2131428662;
        public static final int item_video_content_box = 2131428663;
        public static final int item_weibo_one_pic_layout = 2131428664;
        public static final int iv_arrow = 2131428665;
        public static final int iv_back_app_icon = 2131428666;
        public static final int iv_comment_share_icon = 2131428667;
        /**
         * iv_comment_share_icon is 2131428667 and iv_declaim_close is 2131428669. Identifiers that
         * look adjacent by name may still be two apart in value.
         */
        public static final int iv_declaim_close = 2131428669;
        public static final int iv_declaim_next = 2131428670;
        public static final int iv_declaim_play = 2131428671;
        public static final int iv_divider = 2131428672;
        public static final int iv_god_comment_share_icon = 2131428673;
        public static final int iv_heads_up_image = 2131428674;
        public static final int iv_heads_up_logo = 2131428675;
        public static final int iv_media_card_sub_btn = 2131428676;
        public static final int iv_report = 2131428677;
        public static final int iv_right_icon = 2131428678;
        public static final int iv_right_icon_inner = 2131428679;
        public static final int iv_rosecomment_up = 2131428680;
        public static final int iv_skin_preview_src = 2131428681;
        public static final int iv_skin_src = 2131428682;
        public static final int iv_skin_tips_src = 2131428683;
        public static final int iv_super_comment_icon = 2131428684;
        public static final int iv_topic_icon = 2131428685;
        public static final int iv_topic_right_icon = 2131428686;
        public static final int iv_topic_white_icon = 2131428687;
        public static final int iv_topic_white_right = 2131428688;
        public static final int iv_v_icon = 2131428689;
        public static final int iv_video_icon = 2131428690;
        public static final int iv_video_icon_inner = 2131428691;
        public static final int jiantou = 2131428692;
        public static final int jump_button = 2131428693;
        public static final int jump_desc = 2131428694;
        /**
         * jump_desc is 2131428694 and just_watch_from_clipboard is 2131428696. Ranges built from
         * two fields, such as from the first to the last just_watch_from_clipboard entry, only
         * hold because those five values happen to be consecutive (2131428696 to 2131428700).
         */
        public static final int just_watch_from_clipboard = 2131428696;
        public static final int just_watch_from_clipboard_icon = 2131428697;
        public static final int just_watch_from_clipboard_line_left = 2131428698;
        public static final int just_watch_from_clipboard_line_right = 2131428699;
        public static final int just_watch_from_clipboard_text = 2131428700;
        public static final int kb_definition_list = 2131428701;
        public static final int kb_logo_view = 2131428702;
        /**
         * A wide step: kb_logo_view is 2131428702 and kd_column_list_video_bar is 2131428718, a
         * difference of 16. A lookup table indexed by (id - 2131428586) would hold many slots that
         * match no field here. A map keyed by the constant avoids that.
         */
        public static final int kd_column_list_video_bar = 2131428718;
        public static final int kd_column_list_video_container = 2131428719;
        public static final int kd_column_list_video_cover = 2131428720;
        public static final int kd_column_list_video_play = 2131428721;
        public static final int kd_column_list_video_playcount = 2131428722;
        public static final int kd_column_list_video_title = 2131428723;
        /**
         * Another wide step: kd_column_list_video_title is 2131428723 and
         * kdsdk_eventlog_iv_first_indicator is 2131428731, a difference of 8. The seven
         * kdsdk_eventlog fields are consecutive (2131428731 to 2131428737), so they may be checked
         * as one closed range. That check breaks if any of those values changes.
         */
        public static final int kdsdk_eventlog_iv_first_indicator = 2131428731;
        public static final int kdsdk_eventlog_iv_more = 2131428732;
        public static final int kdsdk_eventlog_iv_second_indicator = 2131428733;
        public static final int kdsdk_eventlog_tv_first = 2131428734;
        public static final int kdsdk_eventlog_tv_second = 2131428735;
        public static final int kdsdk_eventlog_tv_third = 2131428736;
        public static final int kdsdk_eventlog_tv_title = 2131428737;
        public static final int kingcard_tips = 2131428738;
        public static final int kingcard_tips_big_video = 2131428739;
        public static final int kingcard_tips_detai_video = 2131428740;
        public static final int kingcard_tips_live_video = 2131428741;
        public static final int kk_detail_darkmode_view_titlebar = 2131428742;
        public static final int kk_detail_drakmode_view_parent = 2131428743;
        public static final int kk_full_screen_mask = 2131428744;
        public static final int kk_video_controller = 2131428745;
        public static final int kkvideo_root_view = 2131428747;
        public static final int kuaishou_style_1 = 2131428748;
        public static final int label = 2131428749;
        public static final int label_text = 2131428750;
        public static final int label_tv = 2131428751;
        public static final int lable_aiv = 2131428752;
        public static final int large_counting_down_view = 2131428753;
        public static final int last_image_tip = 2131428754;
        public static final int lay = 2131428755;
        public static final int layout = 2131428756;
        public static final int layout_detail_rumor_reference_holder = 2131428757;
        public static final int layout_icon = 2131428758;
        public static final int layout_left = 2131428759;
        public static final int layout_right = 2131428760;
        public static final int layout_root = 2131428761;
        public static final int lbs_switch_tips_view = 2131428762;
        public static final int left = 2131428763;
        public static final int left_barrier = 2131428764;
        public static final int left_border = 2131428765;
        public static final int left_desc = 2131428768;
        public static final int left_desc2 = 2131428769;
        public static final int left_desc2_iv = 2131428770;
        public static final int left_helper = 2131428771;
        public static final int left_icon_font = 2131428772;
        public static final int left_label = 2131428773;
        public static final int left_line = 2131428774;
        public static final int left_margin = 2131428775;
        public static final int left_new_flag = 2131428776;
        public static final int left_score1 = 2131428777;
        public static final int left_score2 = 2131428778;
        public static final int left_score3 = 2131428779;
        public static final int left_space = 2131428780;
        public static final int left_team_layout = 2131428781;
        public static final int left_team_name = 2131428782;
        public static final int left_text = 2131428783;
        public static final int left_vertical_connect_line = 2131428784;
        public static final int left_vertical_guideline = 2131428785;
        public static final int left_wrapper = 2131428786;
        public static final int lefthead_icon = 2131428787;
        public static final int lefthead_icon_group = 2131428788;
        public static final int letter = 2131428789;
        public static final int life_left_tag = 2131428790;
        public static final int life_tab_binder_tag_key = 2131428791;
        public static final int life_video_comment_viewstub = 2131428792;
        public static final int like = 2131428793;
        /**
         * like is 2131428793 and like_count is 2131428796, and likeview (2131428808) follows
         * like_num (2131428806) with one value skipped. Names sharing a prefix are not guaranteed
         * to form a gapless block.
         */
        public static final int like_count = 2131428796;
        public static final int like_count_iv = 2131428797;
        public static final int like_count_unit = 2131428798;
        public static final int like_count_wrapper = 2131428799;
        public static final int like_icon = 2131428801;
        public static final int like_img = 2131428802;
        public static final int like_layout = 2131428803;
        public static final int like_layout_container = 2131428804;
        public static final int like_layout_parent = 2131428805;
        public static final int like_num = 2131428806;
        public static final int likeview = 2131428808;
        public static final int line1 = 2131428810;
        public static final int line3 = 2131428811;
        public static final int linear_buttons = 2131428812;
        public static final int linear_finished = 2131428813;
        public static final int linear_icons = 2131428814;
        public static final int linear_playing = 2131428815;
        public static final int linear_text_icon = 2131428816;
        public static final int linghongbao_img = 2131428817;
        public static final int link_btn = 2131428818;
        public static final int list = 2131428819;
        public static final int listMode = 2131428820;
        public static final int listVoteItem = 2131428821;
        public static final int listVoteResultItem = 2131428822;
        public static final int list_bottom_shadow = 2131428823;
        /**
         * list_cell_constraint_root_constraint_set (2131428824) and its _cloned counterpart
         * (2131428825) are separate constants with distinct values. Code that stores both must not
         * treat one as an alias of the other.
         */
        public static final int list_cell_constraint_root_constraint_set = 2131428824;
        public static final int list_cell_constraint_root_constraint_set_cloned = 2131428825;
        public static final int list_content = 2131428826;
        public static final int list_dislike = 2131428827;
        public static final int list_dislike_b = 2131428828;
        public static final int list_focus_root = 2131428829;
        public static final int list_god_comment = 2131428830;
        public static final int list_head_image = 2131428831;
        public static final int list_head_title = 2131428832;
        public static final int list_head_type_icon = 2131428833;
        public static final int list_item = 2131428834;
        public static final int list_item_echelonimage = 2131428835;
        public static final int list_item_image = 2131428836;
        public static final int list_item_main = 2131428837;
        public static final int list_item_tag_head = 2131428838;
        public static final int list_item_video_image = 2131428839;
        public static final int list_recomm_item_tag = 2131428840;
        public static final int list_search_tag_list_search_tag_bar = 2131428841;
        public static final int list_tag_text = 2131428843;
        public static final int list_title_abstract = 2131428844;
        public static final int list_title_text = 2131428845;
        public static final int list_title_text_layout = 2131428846;
        public static final int list_top_shadow = 2131428847;
        public static final int list_video_stub = 2131428850;
        public static final int list_vote_change_page_btn = 2131428852;
        public static final int list_vote_info = 2131428853;
        public static final int list_vote_submit_btn = 2131428854;
        public static final int listfilesize = 2131428855;
        public static final int listfooter = 2131428856;
        public static final int listview = 2131428857;
        public static final int little_calendar = 2131428858;
        public static final int live_big_title = 2131428859;
        public static final int live_big_vip = 2131428860;
        public static final int live_detail_shadow = 2131428863;
        public static final int live_focus_view = 2131428864;
        public static final int live_forecast_flipper = 2131428865;
        public static final int live_half_screen_reward_bar_stub = 2131428866;
        public static final int live_half_screen_reward_bar_text = 2131428867;
        public static final int live_head_wrapper = 2131428868;
        public static final int live_icon = 2131428869;
        public static final int live_icon_notstart = 2131428870;
        public static final int live_pic_view = 2131428872;
        public static final int live_publisher_head_icon_wrapper = 2131428873;
        public static final int live_publisher_name = 2131428874;
        public static final int live_publisher_title = 2131428875;
        public static final int live_share = 2131428876;
        public static final int live_state_text = 2131428877;
        public static final int live_state_wrapper = 2131428878;
        public static final int live_tag = 2131428879;
        public static final int live_tag_eve = 2131428880;
        public static final int live_tag_eve_date = 2131428881;
        public static final int live_tag_eve_text = 2131428882;
        public static final int live_tags_con = 2131428883;
        public static final int live_text = 2131428884;
        public static final int live_text_second = 2131428885;
        public static final int live_video_detai_layout = 2131428886;
        public static final int live_video_layout = 2131428887;
        public static final int live_vote = 2131428888;
        public static final int live_vote_btn = 2131428889;
        public static final int live_vote_total = 2131428890;
        public static final int live_vote_view = 2131428891;
        public static final int livepremask_view = 2131428892;
        public static final int ll_discover_video_media_name = 2131428893;
        public static final int ll_first_container = 2131428894;
        public static final int ll_heads_up_comment = 2131428895;
        public static final int ll_heads_up_main = 2131428896;
        public static final int ll_heads_up_praise = 2131428897;
        public static final int ll_second_container = 2131428898;
        public static final int loadAsset = 2131428899;
        public static final int load_news_failed = 2131428900;
        public static final int loading = 2131428901;
        public static final int loadingLayoutStub = 2131428902;
        public static final int loadingView = 2131428903;
        public static final int loading_and_retry_bar = 2131428904;
        public static final int loading_anim = 2131428905;
        public static final int loading_anim_view = 2131428906;
        public static final int loading_bg_view = 2131428907;
        public static final int loading_icon = 2131428909;
        public static final int loading_img = 2131428911;
        public static final int loading_layout = 2131428912;
        public static final int loading_layout_backview = 2131428913;
        public static final int loading_progress = 2131428914;
        public static final int loading_textview = 2131428915;
        public static final int loading_textview_short = 2131428916;
        public static final int loading_view = 2131428917;
        public static final int local_media_folder_path_id = 2131428918;
        public static final int locale = 2131428919;
        public static final int location_address = 2131428920;
        public static final int location_address_icon = 2131428921;
        public static final int location_clear = 2131428922;
        public static final int location_container = 2131428923;
        public static final int location_icon = 2131428924;
        public static final int location_info_linearlayout = 2131428925;
        public static final int location_name = 2131428926;
        public static final int location_select = 2131428927;
        public static final int location_text = 2131428928;
        public static final int location_view = 2131428929;
        public static final int lock_screen_setting_entry = 2131428932;
        public static final int log_in_out_text = 2131428933;
        public static final int login_activity_root = 2131428934;
        public static final int login_guide_action = 2131428936;
        public static final int login_guide_close = 2131428937;
        public static final int login_guide_layout = 2131428938;
        public static final int login_guide_view = 2131428939;
        public static final int login_title_bar = 2131428940;
        public static final int login_wtlogin_stub = 2131428941;
        public static final int logo_aiv = 2131428942;
        public static final int logo_icon = 2131428943;
        public static final int logo_img = 2131428944;
        public static final int logo_view = 2131428945;
        public static final int loop = 2131428946;
        public static final int lottie_layer_name = 2131428947;
        public static final int lottie_lottie_view_with_num = 2131428948;
        public static final int lottie_video_btn_subscribe = 2131428949;
        public static final int lottie_video_subscribe = 2131428950;
        public static final int lottie_view = 2131428951;
        public static final int low = 2131428952;
        public static final int ltr = 2131428953;
        public static final int lv_super_comment_thumbup = 2131428954;
        public static final int lyt_bottom = 2131428955;
        public static final int lyt_root = 2131428956;
        public static final int lyt_topic_bottom = 2131428957;
        public static final int lyt_topic_bottom_root = 2131428958;
        public static final int lyt_topic_subscribe = 2131428959;
        public static final int lyt_topic_white_group = 2131428960;
        public static final int lyt_topic_white_right = 2131428961;
        /**
         * mLinearLayoutForLongClick (2131428962) sorts before main (2131428963) because uppercase
         * L has a lower character code than lowercase a. The same rule places listMode before
         * list_bottom_shadow and loadAsset before load_news_failed.
         */
        public static final int mLinearLayoutForLongClick = 2131428962;
        public static final int main = 2131428963;
        public static final int main_content = 2131428964;
        public static final int main_content_view = 2131428966;
        public static final int main_cover_view = 2131428967;
        public static final int main_image = 2131428969;
        public static final int main_title_view = 2131428971;
        public static final int main_view = 2131428972;
        public static final int map_bg_layout = 2131428973;
        public static final int map_location_to_center = 2131428974;
        public static final int mapcover = 2131428975;
        public static final int mapview = 2131428976;
        public static final int mask = 2131428977;
        public static final int mask_base = 2131428978;
        public static final int mask_flexible = 2131428979;
        public static final int mask_view = 2131428980;
        public static final int match_period = 2131428981;
        public static final int match_type_info = 2131428982;
        public static final int matrix = 2131428983;
        public static final int media1 = 2131428985;
        public static final int media2 = 2131428986;
        public static final int media3 = 2131428987;
        public static final int media4 = 2131428988;
        public static final int media_actions = 2131428989;
        public static final int media_aibv = 2131428990;
        public static final int media_card_push_feedback = 2131428991;
        public static final int media_card_sub_icon_btn = 2131428992;
        public static final int media_center = 2131428993;
        public static final int media_center_cover_account_layout = 2131428994;
        public static final int media_center_cover_authorize_desc = 2131428995;
        public static final int media_center_cover_icon_qiehao = 2131428996;
        public static final int media_center_cover_img_bg = 2131428997;
        public static final int media_center_cover_info = 2131428998;
        public static final int media_center_cover_medal_icon = 2131428999;
        public static final int media_center_cover_media_icon = 2131429000;
        public static final int media_center_cover_media_name = 2131429001;
        public static final int media_center_desc_tips_authorize_desc = 2131429002;
        public static final int media_center_desc_tips_count = 2131429003;
        public static final int media_center_desc_tips_count_unit = 2131429004;
        public static final int media_center_desc_tips_icon_qiehao = 2131429005;
        public static final int media_center_desc_tips_media_icon = 2131429006;
        public static final int media_center_desc_tips_media_name = 2131429007;
        public static final int media_center_desc_tips_submit = 2131429008;
        public static final int media_center_desc_tips_summary = 2131429009;
        public static final int media_center_desc_tips_unit = 2131429010;
        public static final int media_center_header_view = 2131429011;
        public static final int media_center_root_layout = 2131429012;
        public static final int media_center_state = 2131429013;
        public static final int media_center_stick_bar = 2131429014;
        public static final int media_center_title_bar = 2131429015;
        public static final int media_center_viewpager = 2131429016;
        public static final int media_center_viewpager_bar = 2131429017;
        public static final int media_center_viewpager_bar_textview = 2131429018;
        public static final int media_center_viewpager_bar_underline = 2131429019;
        public static final int media_count_tv = 2131429020;
        public static final int media_detail_listview = 2131429021;
        public static final int media_detail_titlebar = 2131429022;
        public static final int media_dialog_progressbar = 2131429023;
        public static final int media_focus_view = 2131429024;
        public static final int media_folder_layout = 2131429025;
        public static final int media_folder_recyclerView = 2131429026;
        public static final int media_grid_bottom_bar = 2131429027;
        public static final int media_grid_confirm = 2131429028;
        public static final int media_grid_confirm_layout = 2131429029;
        public static final int media_grid_emptyView = 2131429030;
        public static final int media_grid_folder_name = 2131429031;
        public static final int media_grid_loading_view = 2131429032;
        public static final int media_grid_mask = 2131429033;
        public static final int media_grid_preview = 2131429034;
        public static final int media_grid_recyclerView = 2131429035;
        public static final int media_grid_select_num = 2131429036;
        public static final int media_grid_title = 2131429037;
        public static final int media_guide_arrow = 2131429038;
        public static final int media_guide_close = 2131429039;
        public static final int media_guide_text = 2131429040;
        public static final int media_head_fans_counts = 2131429041;
        public static final int media_head_name = 2131429042;
        public static final int media_head_view = 2131429043;
        public static final int media_header_divider = 2131429044;
        public static final int media_header_rl = 2131429045;
        public static final int media_info_ll = 2131429046;
        public static final int media_name = 2131429047;
        public static final int media_name_icon_view = 2131429048;
        public static final int media_name_tv = 2131429049;
        public static final int media_recommend_card = 2131429050;
        public static final int media_recommend_title = 2131429051;
        public static final int media_stop_time = 2131429052;
        public static final int media_user_info = 2131429053;
        public static final int medial_focus = 2131429054;
        public static final int medial_head = 2131429055;
        public static final int medial_head_avatar = 2131429056;
        public static final int medial_head_vertical_avatar = 2131429057;
        public static final int medial_head_vertical_name = 2131429058;
        public static final int medial_introduction = 2131429059;
        public static final int menu_button = 2131429060;
        public static final int menu_button_txt = 2131429061;
        public static final int menu_close = 2131429062;
        public static final int menu_edit_btn = 2131429063;
        public static final int menu_footer = 2131429064;
        public static final int menu_grid = 2131429065;
        public static final int menu_grid_bottom = 2131429066;
        public static final int menu_grid_top = 2131429067;
        public static final int menu_hot_group_desc = 2131429068;
        public static final int menu_main = 2131429069;
        public static final int menu_new_flag = 2131429070;
        public static final int menu_right_top_tip = 2131429071;
        public static final int menu_select_group_desc = 2131429072;
        public static final int menu_setting_intelligent_desc = 2131429073;
        public static final int menu_setting_intelligent_made = 2131429074;
        public static final int menu_setting_nav_mine = 2131429075;
        public static final int message = 2131429076;
        public static final int message_line = 2131429077;
        public static final int message_line_vertical = 2131429078;
        /**
         * message_push_setting_icon, 2131428079 + 1000 = 2131429079, is the largest value in this
         * class. The full span from info_root is 2131429079 - 2131428586 = 493, covering 443
         * fields, so 50 values inside the span belong to no field here.
         */
        public static final int message_push_setting_icon = 2131429079;
    }

    /**
     * Resource id constants for the mini app package.
     */


    /**
     * Every field here is a static final int set to a constant, so the Java compiler copies the
     * value into each class that reads it instead of loading it from here at run time. Changing a
     * value has no effect on callers compiled earlier until they are rebuilt too. When one of
     * these values goes to View.findViewById and no view in that tree carries it, the call returns
     * null. A mismatch between a value here and the id a layout actually uses therefore shows up
     * only at run time, never as a compile error.
     */
    public static final class Id2 {
        /**
         * Entries are sorted by name in ASCII order, so upper-case letters and digits come before
         * '_'. Along that order the values rise strictly, from 2131428073 here to 2131428585 on
         * the last field. No two fields share a value, so any of them can sit together as case
         * labels in one switch; a repeated value would stop such a switch from compiling. A new
         * name keeps these rules only if its value also falls between those of its sorted
         * neighbours.
         */
        public static final int dialogRoot = 2131428073;
        public static final int dialog_appstore_message = 2131428074;
        public static final int dialog_arrow = 2131428075;
        public static final int dialog_button = 2131428076;
        public static final int dialog_go_appstore = 2131428077;
        public static final int dialog_go_cancel = 2131428078;
        public static final int dialog_go_feedback = 2131428079;
        public static final int dialog_layout = 2131428080;
        public static final int dialog_left_btn = 2131428081;
        public static final int dialog_message = 2131428082;
        public static final int dialog_right_btn = 2131428083;
        /**
         * This field is separate from dialogRoot, which is 2131428073. The two names differ only
         * in case and an underscore, but each has its own value, so code looking up one will not
         * find a view that carries the other.
         */
        public static final int dialog_root = 2131428084;
        public static final int dialog_title = 2131428085;
        /**
         * The values are not contiguous: 2131428086 and 2131428087 are skipped between
         * dialog_title and this field. Code must never reach a neighbouring id by adding or
         * subtracting 1 from a field. For example, dialog_title + 1 is 2131428086, which belongs
         * to no name here, not 2131428088. Always refer to the named field.
         */
        public static final int direction_reverse = 2131428088;
        public static final int disableHome = 2131428089;
        public static final int disabled = 2131428090;
        public static final int disagree = 2131428091;
        public static final int discover_column_arrow = 2131428092;
        public static final int discover_column_bg = 2131428093;
        public static final int discover_column_icon = 2131428094;
        public static final int discover_column_ll = 2131428095;
        public static final int discover_column_tv = 2131428096;
        public static final int discover_header_edit = 2131428097;
        public static final int discover_right_layout = 2131428098;
        public static final int discover_right_more = 2131428099;
        public static final int discover_tv = 2131428100;
        public static final int discover_tv_tips = 2131428101;
        public static final int discover_user_v_icon = 2131428102;
        public static final int discover_video_column = 2131428103;
        public static final int discover_video_cover = 2131428104;
        public static final int discover_video_media = 2131428105;
        public static final int discover_video_media_head_name_icon_view = 2131428106;
        public static final int discover_video_media_name = 2131428107;
        public static final int discover_video_media_subscribe_iv = 2131428108;
        public static final int discover_video_play_bg = 2131428109;
        public static final int discover_video_title = 2131428110;
        public static final int discover_video_top_sapce = 2131428111;
        public static final int discover_video_video_play = 2131428112;
        public static final int dislike = 2131428113;
        /**
         * dislike is 2131428113 and this field is 2131428116, so 2131428114 and 2131428115 belong
         * to no name here.
         */
        public static final int dislike_b_media_info_view_binder = 2131428116;
        public static final int dislike_icon = 2131428117;
        public static final int dislike_layout = 2131428118;
        public static final int dislike_media_info_view_binder = 2131428119;
        public static final int dislike_popup_dialog = 2131428120;
        public static final int dislike_popup_dialog_maskView = 2131428121;
        public static final int dislike_txt = 2131428122;
        public static final int dislike_wrapper = 2131428123;
        public static final int diversion_icon = 2131428124;
        public static final int diversion_text = 2131428125;
        public static final int divide_line = 2131428126;
        /**
         * divide_line is 2131428126 and divider is 2131428129. The two names sort next to each
         * other and look alike, but their values differ by 3, and neither can replace the other in
         * a lookup.
         */
        public static final int divider = 2131428129;
        public static final int divider_bottom = 2131428130;
        public static final int divider_bottom_divider_view_binder = 2131428131;
        public static final int divider_header = 2131428132;
        public static final int divider_line = 2131428133;
        public static final int divider_top = 2131428134;
        public static final int divider_top_divider_view_binder = 2131428135;
        public static final int dot = 2131428136;
        public static final int dot_img = 2131428137;
        public static final int dot_left = 2131428138;
        public static final int dot_right = 2131428139;
        public static final int dot_tip = 2131428140;
        public static final int dots_holder = 2131428141;
        public static final int downLoadProgress = 2131428142;
        public static final int download_btn = 2131428143;
        public static final int download_button = 2131428144;
        public static final int download_icon = 2131428145;
        public static final int download_info_progress = 2131428146;
        public static final int download_layout = 2131428147;
        public static final int download_notification_but = 2131428148;
        public static final int download_notification_but_state = 2131428149;
        public static final int download_notification_img = 2131428150;
        public static final int download_notification_txt = 2131428151;
        public static final int dragButton = 2131428154;
        public static final int drawer_layout = 2131428155;
        public static final int drawview_area = 2131428156;
        public static final int duration = 2131428157;
        public static final int duration_ll = 2131428158;
        public static final int duration_tv = 2131428159;
        /**
         * Two gaps fall close together here. duration_tv is 2131428159, dynamicWidget is
         * 2131428162 and edit_query is 2131428164, so 2131428160, 2131428161 and 2131428163 belong
         * to no name here.
         */
        public static final int dynamicWidget = 2131428162;
        public static final int edit_query = 2131428164;
        public static final int ellipsed_comment_content = 2131428165;
        public static final int emoji = 2131428166;
        public static final int emotion_indicator = 2131428167;
        public static final int emotion_layout = 2131428168;
        public static final int emotion_toggle_view = 2131428169;
        public static final int emotion_viewpager = 2131428170;
        public static final int emptyLayoutStub = 2131428171;
        public static final int empty_container = 2131428172;
        public static final int empty_img = 2131428173;
        public static final int empty_layout = 2131428174;
        public static final int empty_layout_wrapper = 2131428175;
        public static final int empty_list_desc = 2131428176;
        public static final int empty_pull_refresh_layout = 2131428177;
        public static final int empty_pull_refresh_view = 2131428178;
        public static final int empty_text_notice = 2131428179;
        /**
         * end is the id 2131428180, not the layout constant Gravity.END. Because both are ints,
         * using it as a gravity value would compile.
         */
        public static final int end = 2131428180;
        public static final int endHandle = 2131428181;
        public static final int end_padder = 2131428182;
        public static final int envelope_aiv = 2131428184;
        public static final int eplistview = 2131428185;
        public static final int errorLayoutStub = 2131428186;
        public static final int error_layout = 2131428187;
        public static final int error_layout_img = 2131428188;
        /**
         * error_layout_img is 2131428188 and error_published is 2131428190, so 2131428189 belongs
         * to no name here.
         */
        public static final int error_published = 2131428190;
        public static final int error_second_line = 2131428191;
        public static final int error_tip = 2131428192;
        public static final int ex_qq_share_layout = 2131428194;
        public static final int ex_wx_share_layout = 2131428195;
        public static final int exit = 2131428196;
        public static final int expState_tv = 2131428197;
        public static final int exp_icon = 2131428198;
        public static final int expand = 2131428199;
        public static final int expand_activities_button = 2131428200;
        public static final int expand_btn = 2131428201;
        public static final int expand_btn_layout = 2131428202;
        public static final int expandable_abstract = 2131428203;
        public static final int expanded_menu = 2131428204;
        public static final int expr_layout = 2131428205;
        public static final int extra_count = 2131428206;
        public static final int extra_count_unit = 2131428207;
        public static final int extra_divider = 2131428208;
        public static final int extra_icon = 2131428209;
        public static final int extra_title = 2131428210;
        public static final int eye = 2131428211;
        public static final int face = 2131428212;
        public static final int fake_download_btn = 2131428213;
        public static final int false_bg = 2131428214;
        public static final int favor = 2131428215;
        public static final int favor_layout = 2131428216;
        public static final int favorites_layout = 2131428217;
        public static final int favorites_list_content = 2131428218;
        public static final int favorites_list_content_layout = 2131428219;
        public static final int file_size = 2131428220;
        public static final int fill = 2131428221;
        public static final int filmtv_guide_view = 2131428224;
        public static final int finish_dialog_media = 2131428225;
        public static final int firstStrong = 2131428226;
        public static final int first_desc = 2131428227;
        /**
         * fitCenter, fitEnd, fitStart, fitXY and fitYStart are plain ids in this class.
         * ImageView.setScaleType takes an enum rather than an int, so passing one of these there
         * fails at compile time instead of silently picking a scale type.
         */
        public static final int fitCenter = 2131428228;
        public static final int fitEnd = 2131428229;
        public static final int fitStart = 2131428230;
        public static final int fitXY = 2131428231;
        public static final int fitYStart = 2131428232;
        public static final int fixed = 2131428233;
        /**
         * Gaps sit on both sides of this name. fixed is 2131428233, this field is 2131428236 and
         * flag is 2131428239, so names that sort next to each other need not hold nearby values.
         */
        public static final int fl_hippy_homepage_container = 2131428236;
        public static final int flag = 2131428239;
        public static final int flag_container = 2131428240;
        public static final int flag_wrapper = 2131428241;
        public static final int float_action = 2131428242;
        public static final int float_container = 2131428243;
        public static final int float_date_tv = 2131428244;
        public static final int float_date_view = 2131428245;
        public static final int float_main_first = 2131428246;
        public static final int float_main_second = 2131428247;
        public static final int float_msg_bg = 2131428248;
        public static final int float_msg_click = 2131428249;
        public static final int float_msg_close = 2131428250;
        public static final int float_msg_desc = 2131428251;
        public static final int float_msg_tips = 2131428252;
        public static final int float_news_detail_container = 2131428253;
        public static final int float_title_bar = 2131428254;
        public static final int float_video_container = 2131428255;
        public static final int flower_area_layout = 2131428256;
        public static final int focusCrop = 2131428258;
        public static final int focus_count_tv = 2131428259;
        public static final int focus_dialog_checkbox = 2131428260;
        public static final int focus_dialog_hint1 = 2131428261;
        public static final int focus_dialog_hint2 = 2131428262;
        public static final int focus_dialog_hint3 = 2131428263;
        public static final int focus_dialog_ll_checkbox = 2131428264;
        public static final int focus_dlg_left_btn = 2131428265;
        public static final int focus_dlg_right_btn = 2131428266;
        public static final int focus_head_name = 2131428267;
        public static final int focus_head_view = 2131428268;
        public static final int focus_special_grid = 2131428269;
        public static final int focus_tag_content_layout = 2131428270;
        public static final int focus_tag_footer_divider = 2131428271;
        public static final int focus_tag_header_divider = 2131428272;
        public static final int focus_tags = 2131428273;
        public static final int focus_tags_left_icon = 2131428274;
        public static final int focus_tags_stub = 2131428275;
        public static final int follow_wording = 2131428276;
        public static final int footer_layout = 2131428278;
        public static final int footer_more = 2131428279;
        public static final int footer_pub_time = 2131428280;
        public static final int footer_txt = 2131428281;
        public static final int forever = 2131428282;
        public static final int fps_monitor = 2131428283;
        public static final int fragment_base_pagesnap_video_rv = 2131428284;
        public static final int fragment_container = 2131428285;
        public static final int fragment_immsersive_video_guide = 2131428290;
        public static final int fragment_immsersive_video_tb = 2131428292;
        public static final int fragment_kd_column_list_root = 2131428293;
        public static final int fragment_kd_column_titlebar = 2131428294;
        public static final int fragment_kd_column_top_divider = 2131428295;
        public static final int fragment_root = 2131428296;
        public static final int fragment_search_guide = 2131428297;
        public static final int fragment_search_result = 2131428298;
        public static final int fragment_search_result_tablayout = 2131428299;
        public static final int fragment_search_result_vp = 2131428300;
        public static final int frame_text_icon = 2131428301;
        public static final int frds_expr_icon = 2131428302;
        public static final int frds_nicks = 2131428303;
        public static final int friends_expr_listview = 2131428304;
        public static final int func_btn = 2131428305;
        public static final int func_btn_bottom = 2131428306;
        public static final int func_btn_left = 2131428307;
        public static final int func_btn_right = 2131428308;
        public static final int function_bar = 2131428309;
        public static final int function_bar_common_left_title_right_image_view_binder = 2131428310;
        public static final int functionbar_common_functionbar_view_binder = 2131428312;
        public static final int functionbar_image_barrier_common_left_title_right_image_view_binder = 2131428313;
        public static final int functionbar_root = 2131428315;
        public static final int gallerySubImage = 2131428316;
        public static final int gallery_content_layout = 2131428317;
        public static final int game_desc = 2131428318;
        public static final int game_desc_info = 2131428319;
        public static final int game_divider_view = 2131428320;
        public static final int game_icon = 2131428321;
        public static final int game_item_view = 2131428323;
        public static final int game_name = 2131428325;
        public static final int game_title = 2131428327;
        public static final int get_build_info = 2131428328;
        public static final int get_plugin_info = 2131428329;
        public static final int get_svn_info = 2131428330;
        public static final int getall = 2131428331;
        public static final int getmoney_btn = 2131428332;
        public static final int gif_flag = 2131428335;
        public static final int gif_gif_view_binder = 2131428336;
        public static final int gif_list_content = 2131428337;
        public static final int gif_list_content2 = 2131428338;
        public static final int gif_list_content3 = 2131428339;
        public static final int gif_pb_layout = 2131428340;
        public static final int gif_wrapper = 2131428341;
        public static final int girlview = 2131428342;
        /**
         * If this value is used as the key of View.setTag(int, Object), it has to stay an id from
         * the app's resource table. That method throws IllegalArgumentException for keys that are
         * not application resource ids, so replacing this value with an arbitrary int would fail
         * at the first setTag call.
         */
        public static final int glide_custom_view_target_tag = 2131428343;
        public static final int glory_cell_first_icon = 2131428344;
        public static final int glory_cell_first_layout = 2131428345;
        public static final int glory_cell_first_title = 2131428346;
        public static final int glory_cell_icon = 2131428347;
        public static final int glory_cell_left_layout = 2131428348;
        public static final int glory_cell_right_layout = 2131428349;
        public static final int glory_cell_sec_icon = 2131428350;
        public static final int glory_cell_sec_title = 2131428351;
        public static final int glory_cell_second_layout = 2131428352;
        public static final int glory_cell_summary = 2131428353;
        public static final int glory_cell_third_icon = 2131428354;
        public static final int glory_cell_third_layout = 2131428355;
        public static final int glory_cell_third_title = 2131428356;
        public static final int glory_cell_title = 2131428357;
        public static final int golden = 2131428358;
        public static final int golds_Tv = 2131428359;
        /**
         * This is an id, 2131428360, not the visibility constant View.GONE, which is 8. Passing it
         * to setVisibility still compiles because both are plain ints, but the view would not be
         * hidden.
         */
        public static final int gone = 2131428360;
        public static final int goto_comment_tips = 2131428361;
        public static final int goto_comment_wrapper = 2131428362;
        public static final int goto_rank_layout = 2131428363;
        public static final int goto_splash = 2131428364;
        public static final int goto_topic_layout = 2131428365;
        public static final int gravity = 2131428366;
        public static final int group_divider = 2131428367;
        public static final int group_title_view = 2131428368;
        public static final int guest_cancel = 2131428370;
        public static final int guest_ensure = 2131428371;
        public static final int guest_icon = 2131428372;
        public static final int guest_menu_main = 2131428373;
        public static final int guest_menu_sub = 2131428374;
        public static final int guest_name = 2131428375;
        public static final int guest_score_text = 2131428376;
        public static final int guest_wrapper = 2131428377;
        public static final int guests_user_desc = 2131428378;
        public static final int guests_user_head_layout = 2131428379;
        public static final int guests_user_title = 2131428380;
        public static final int guests_user_txt_layout = 2131428381;
        public static final int guide_back_footer = 2131428382;
        public static final int guide_top_wording = 2131428383;
        public static final int guide_wording = 2131428384;
        public static final int guide_wording_first = 2131428385;
        public static final int guide_wording_second = 2131428386;
        public static final int guideline = 2131428387;
        public static final int h5_feed_or_vote_layout = 2131428388;
        public static final int hardware = 2131428389;
        public static final int head_abstract_text = 2131428390;
        public static final int head_avatar_rl = 2131428391;
        public static final int head_bg = 2131428392;
        public static final int head_comments_text = 2131428393;
        public static final int head_focus_back = 2131428394;
        public static final int head_focus_share = 2131428395;
        public static final int head_focus_special = 2131428396;
        public static final int head_horizontal_guideline = 2131428398;
        public static final int head_icon = 2131428399;
        public static final int head_image = 2131428400;
        public static final int head_image_count_text = 2131428401;
        public static final int head_image_layout = 2131428402;
        public static final int head_left_desc = 2131428403;
        public static final int head_right_desc = 2131428405;
        public static final int head_text_flag = 2131428406;
        public static final int head_text_layout = 2131428407;
        public static final int head_title_text = 2131428408;
        public static final int head_view = 2131428409;
        public static final int header = 2131428410;
        public static final int header_bg_image_view = 2131428411;
        public static final int header_icon = 2131428412;
        public static final int header_image = 2131428413;
        public static final int header_layout = 2131428414;
        public static final int header_ll = 2131428415;
        public static final int header_mask = 2131428416;
        public static final int header_rl = 2131428417;
        public static final int header_secondary_layout = 2131428418;
        public static final int headtext = 2131428419;
        public static final int height_adapter = 2131428420;
        public static final int hide_super_top = 2131428421;
        public static final int high = 2131428422;
        public static final int hippyContainer = 2131428423;
        public static final int history_channel_bar = 2131428424;
        public static final int history_title_bar = 2131428425;
        public static final int history_viewpager = 2131428426;
        public static final int hms_message_text = 2131428427;
        public static final int hms_progress_bar = 2131428428;
        public static final int hms_progress_text = 2131428429;
        public static final int holderView = 2131428430;
        public static final int holder_view_click_wrapper = 2131428431;
        public static final int home = 2131428432;
        public static final int homeAsUp = 2131428433;
        public static final int home_nettipsbar = 2131428434;
        public static final int home_search_box = 2131428435;
        public static final int home_viewpager = 2131428436;
        public static final int hor_baseline = 2131428437;
        /**
         * This is an id, 2131428438, not LinearLayout.HORIZONTAL, which is 0. Both are ints, so
         * swapping one for the other compiles without complaint.
         */
        public static final int horizontal = 2131428438;
        public static final int host_icon = 2131428439;
        public static final int host_name = 2131428440;
        public static final int host_score_text = 2131428441;
        public static final int hot_card = 2131428442;
        public static final int hot_header = 2131428443;
        public static final int hot_icon = 2131428444;
        public static final int hot_image_container = 2131428445;
        public static final int hot_or_new = 2131428446;
        public static final int hot_or_new_num = 2131428447;
        public static final int hot_topic_item_view_root = 2131428448;
        public static final int hot_topic_item_view_title = 2131428449;
        public static final int hot_topic_list = 2131428450;
        public static final int hsa_gridview = 2131428451;
        public static final int icon = 2131428453;
        public static final int icon_1 = 2131428454;
        public static final int icon_2 = 2131428455;
        public static final int icon_3 = 2131428456;
        public static final int icon_4 = 2131428457;
        public static final int icon_5 = 2131428458;
        public static final int icon_add = 2131428459;
        public static final int icon_aiv = 2131428460;
        public static final int icon_area = 2131428461;
        public static final int icon_copyright = 2131428462;
        public static final int icon_group = 2131428463;
        public static final int icon_if = 2131428464;
        public static final int icon_img = 2131428465;
        public static final int icon_selected = 2131428466;
        public static final int icon_wrapper = 2131428468;
        public static final int id_border = 2131428469;
        public static final int id_home_search_box = 2131428470;
        public static final int id_loading_layout = 2131428471;
        public static final int id_title_bar_layout = 2131428472;
        public static final int ifContentScrolls = 2131428473;
        public static final int ifRoom = 2131428474;
        public static final int if_god_comment_share_icon = 2131428475;
        public static final int if_super_comment_icon = 2131428476;
        public static final int image = 2131428477;
        public static final int image1 = 2131428478;
        public static final int image2 = 2131428479;
        public static final int image_Writing_CommentView = 2131428480;
        public static final int image_common_left_title_right_image_view_binder = 2131428481;
        public static final int image_count = 2131428482;
        public static final int image_desc_view = 2131428483;
        public static final int image_detail_layout = 2131428484;
        public static final int image_detail_root_layout = 2131428485;
        public static final int image_detail_view = 2131428486;
        public static final int image_detail_viewpager = 2131428487;
        public static final int image_download = 2131428488;
        public static final int image_functionbar_barrier = 2131428489;
        public static final int image_gif_pb = 2131428490;
        public static final int image_good = 2131428491;
        public static final int image_head_devider = 2131428492;
        public static final int image_index_indicator_view = 2131428493;
        public static final int image_layout = 2131428494;
        public static final int image_left = 2131428495;
        public static final int image_like = 2131428497;
        public static final int image_mask = 2131428498;
        public static final int image_mid = 2131428499;
        public static final int image_onlongclick_cancel = 2131428500;
        public static final int image_onlongclick_cancel_background = 2131428501;
        public static final int image_onlongclick_cut_event = 2131428502;
        public static final int image_onlongclick_qrcode_identify = 2131428503;
        public static final int image_onlongclick_qrcode_identify_layout = 2131428504;
        public static final int image_onlongclick_report = 2131428505;
        public static final int image_onlongclick_report_layout = 2131428506;
        public static final int image_onlongclick_save_image = 2131428507;
        public static final int image_onlongclick_save_image_ly = 2131428508;
        public static final int image_onlongclick_share_to_wechat = 2131428509;
        public static final int image_onlongclick_share_to_wechat_layout = 2131428510;
        public static final int image_onlongclick_show_bottom = 2131428511;
        public static final int image_right = 2131428512;
        public static final int image_single_image_view_binder = 2131428513;
        public static final int image_soso = 2131428514;
        public static final int image_source_pb_layout = 2131428515;
        public static final int image_source_pb_layout_imagebutton = 2131428516;
        public static final int image_source_pb_layout_pb = 2131428517;
        public static final int image_source_pb_layout_text = 2131428518;
        public static final int image_switch = 2131428519;
        public static final int image_three_image_view_binder = 2131428520;
        public static final int image_unlike = 2131428521;
        public static final int images_viewpager = 2131428522;
        public static final int imax_video_ad_root = 2131428523;
        public static final int imbalance = 2131428524;
        public static final int imgComment = 2131428525;
        public static final int img_arrow = 2131428526;
        public static final int img_background = 2131428527;
        public static final int img_big = 2131428528;
        public static final int img_close = 2131428529;
        public static final int img_close_fra = 2131428530;
        public static final int img_cover = 2131428531;
        public static final int img_download_cover = 2131428532;
        public static final int img_icon = 2131428533;
        public static final int img_info_cover = 2131428534;
        public static final int img_left = 2131428535;
        public static final int img_placeHolder = 2131428536;
        public static final int img_right = 2131428537;
        public static final int img_super = 2131428538;
        public static final int img_tag = 2131428539;
        /**
         * This is the widest gap in the class: seven values, 2131428540 to 2131428546, lie between
         * img_tag and this field. None of them belongs to a name here.
         */
        public static final int immersive_list_function_bar = 2131428547;
        public static final int immersive_list_video_bottom_bg = 2131428553;
        public static final int immersive_list_video_click_cover = 2131428554;
        public static final int immersive_list_video_container = 2131428555;
        public static final int immersive_list_video_cover = 2131428556;
        public static final int immersive_list_video_cover_fl = 2131428557;
        public static final int immersive_list_video_mask = 2131428559;
        public static final int immersive_list_video_media = 2131428560;
        public static final int immersive_list_video_play = 2131428561;
        public static final int immersive_list_video_title = 2131428562;
        public static final int immersive_list_video_top_bg = 2131428563;
        public static final int immersive_place_holder = 2131428565;
        /**
         * immersive_place_holder is 2131428565 and this field is 2131428570, so four values belong
         * to no name between them.
         */
        public static final int importantValueTest = 2131428570;
        public static final int imv_loading = 2131428571;
        public static final int imv_qrcode = 2131428572;
        public static final int imv_water_mask = 2131428573;
        public static final int index = 2131428574;
        public static final int index_if = 2131428575;
        public static final int index_rl = 2131428576;
        public static final int index_tv = 2131428577;
        public static final int indicator = 2131428578;
        public static final int induce_subscription_link_holder = 2131428579;
        public static final int induce_subscription_link_text = 2131428580;
        public static final int induce_subscription_pic = 2131428581;
        public static final int induce_subscription_text1 = 2131428582;
        public static final int induce_subscription_text2 = 2131428583;
        public static final int info = 2131428584;
        public static final int info_bar_root = 2131428585;

    
		/**
		 * This is the smallest value in the class. The highest, 2131429534, lies 454 above it, so
		 * the list covers 455 consecutive numbers with gaps.
		 */
		public static final int message_text = 2131429080;
		public static final int message_time = 2131429081;
		public static final int message_up_container = 2131429082;
		public static final int message_user_icon = 2131429083;
		public static final int message_user_name = 2131429084;
		/**
		 * The field is spelled metioned_text, and every reference has to use exactly that
		 * spelling.
		 */
		public static final int metioned_text = 2131429085;
		public static final int middle = 2131429086;
		public static final int middle_divider = 2131429087;
		public static final int migrate = 2131429088;
		public static final int mine_tab_better_banner = 2131429089;
		public static final int mine_tab_better_banner_icon = 2131429090;
		public static final int mine_tab_better_banner_test = 2131429091;
		public static final int mine_tab_better_header_avatar = 2131429092;
		public static final int mine_tab_better_header_cell_container = 2131429093;
		public static final int mine_tab_better_header_cell_divider = 2131429094;
		public static final int mine_tab_better_header_cell_name = 2131429095;
		public static final int mine_tab_better_header_cell_number = 2131429096;
		public static final int mine_tab_better_header_checkin = 2131429097;
		public static final int mine_tab_better_header_checkin_count = 2131429098;
		public static final int mine_tab_better_header_checkin_icon = 2131429099;
		public static final int mine_tab_better_header_gold = 2131429100;
		public static final int mine_tab_better_header_medal = 2131429101;
		public static final int mine_tab_better_header_rmb = 2131429102;
		public static final int mine_tab_better_header_tip_content = 2131429103;
		public static final int mine_tab_better_header_tip_title = 2131429104;
		public static final int mine_tab_better_header_user_name = 2131429105;
		public static final int mine_tab_better_indicator = 2131429106;
		public static final int mine_tab_better_input_method_view = 2131429107;
		public static final int mine_tab_better_layout = 2131429108;
		public static final int mine_tab_better_my_focus_item_image = 2131429109;
		public static final int mine_tab_better_my_focus_item_text = 2131429110;
		public static final int mine_tab_better_my_focus_recycler_view = 2131429111;
		public static final int mine_tab_better_my_focus_title = 2131429112;
		public static final int mine_tab_better_my_focus_vip = 2131429113;
		public static final int mine_tab_better_normal_entry_arrow = 2131429114;
		public static final int mine_tab_better_normal_entry_name = 2131429115;
		public static final int mine_tab_better_normal_entry_recommend_image = 2131429116;
		public static final int mine_tab_better_normal_entry_recommend_image_wrapper = 2131429117;
		public static final int mine_tab_better_normal_entry_recommend_info = 2131429118;
		public static final int mine_tab_better_normal_image_red_dot = 2131429119;
		public static final int mine_tab_better_normal_text_red_dot = 2131429120;
		/**
		 * The sequence jumps from 2131429120 to 2131429123, so 2131429121 and 2131429122 carry no
		 * name in this class. A reverse lookup of a view id against these fields finds no match
		 * for such skipped values.
		 */
		public static final int mine_tab_better_recycler_view = 2131429123;
		public static final int mine_tab_better_red_dot = 2131429124;
		public static final int mine_tab_better_second_bar_image_red_dot = 2131429125;
		public static final int mine_tab_better_second_bar_text_red_dot = 2131429126;
		public static final int mine_tab_better_title_bar = 2131429127;
		public static final int mine_tab_better_wtlogin = 2131429128;
		public static final int mine_tab_header_bar = 2131429129;
		public static final int mine_tab_header_bg = 2131429130;
		public static final int mine_tab_header_collect_if = 2131429131;
		public static final int mine_tab_header_collect_tv = 2131429132;
		public static final int mine_tab_header_comment_if = 2131429133;
		public static final int mine_tab_header_comment_tv = 2131429134;
		public static final int mine_tab_header_history_if = 2131429135;
		public static final int mine_tab_header_history_tv = 2131429136;
		public static final int mine_tab_header_login_iv = 2131429137;
		public static final int mine_tab_header_login_left_line = 2131429138;
		public static final int mine_tab_header_login_right_line = 2131429139;
		public static final int mine_tab_header_msg_if = 2131429140;
		public static final int mine_tab_header_msg_tv = 2131429141;
		public static final int mine_tab_header_oem_group = 2131429142;
		public static final int mine_tab_header_oem_if = 2131429143;
		public static final int mine_tab_header_oem_tv = 2131429144;
		public static final int mine_tab_header_phone_group = 2131429145;
		public static final int mine_tab_header_phone_if = 2131429146;
		public static final int mine_tab_header_phone_tv = 2131429147;
		public static final int mine_tab_header_qq_group = 2131429148;
		public static final int mine_tab_header_qq_if = 2131429149;
		public static final int mine_tab_header_qq_tv = 2131429150;
		public static final int mine_tab_header_redenvelope_checkin = 2131429151;
		public static final int mine_tab_header_unlogin_bg = 2131429152;
		public static final int mine_tab_header_unlogin_line = 2131429153;
		public static final int mine_tab_header_unlogin_text = 2131429154;
		public static final int mine_tab_header_wechat_group = 2131429155;
		public static final int mine_tab_header_wechat_if = 2131429156;
		public static final int mine_tab_header_wechat_tv = 2131429157;
		public static final int mine_tab_login_header = 2131429158;
		public static final int mine_tab_unlogin_header = 2131429159;
		/**
		 * mockImportFail and mockInitFail use camelCase while most neighbours use underscores.
		 * Their position in the list still follows ASCII order, since 'I' sorts before 'b'.
		 */
		public static final int mockImportFail = 2131429160;
		public static final int mockInitFail = 2131429161;
		public static final int money = 2131429162;
		public static final int month = 2131429163;
		public static final int more = 2131429164;
		public static final int more_btn_group = 2131429165;
		public static final int more_ex = 2131429166;
		public static final int more_gif_tips = 2131429167;
		public static final int more_gif_tips_wrapper = 2131429168;
		public static final int more_icon_iv = 2131429169;
		public static final int more_layout;
		public static final int more_tv = 2131429171;
		public static final int more_wording_tv = 2131429172;
		public static final int multi = 2131429173;
		public static final int multi_head_icon_arrow = 2131429174;
		public static final int multi_head_icon_group = 2131429175;
		public static final int multi_head_icon_text = 2131429176;
		public static final int multi_parent = 2131429177;
		public static final int multi_vote_cellview_layout = 2131429178;
		public static final int multi_vote_infos = 2131429179;
		public static final int multi_vote_title = 2131429180;
		public static final int multipleChoice = 2131429181;
		public static final int multipleChoiceModal = 2131429182;
		public static final int multiply = 2131429183;
		public static final int music_icon = 2131429184;
		public static final int music_progress = 2131429185;
		public static final int mute_btn = 2131429186;
		/**
		 * Five values, 2131429187 through 2131429191, are skipped before this entry. Nothing here
		 * maps to them.
		 */
		public static final int my_frame_layout = 2131429192;
		public static final int my_location_layout = 2131429193;
		public static final int my_location_text = 2131429194;
		public static final int my_sub_activity_root = 2131429195;
		public static final int my_sub_count = 2131429196;
		public static final int my_sub_flow = 2131429197;
		public static final int my_sub_flow_wrapper = 2131429198;
		public static final int my_sub_media_intro_tv = 2131429199;
		public static final int my_sub_media_name_tv = 2131429200;
		public static final int my_sub_media_unsubscribe_iv = 2131429201;
		public static final int my_sub_media_user_icon_frame = 2131429202;
		public static final int my_sub_qa_ask_iv = 2131429203;
		public static final int my_sub_qa_item = 2131429204;
		public static final int my_sub_qa_name_tv = 2131429205;
		public static final int my_sub_qa_unsubscribe_iv = 2131429206;
		public static final int my_sub_questions_entry = 2131429207;
		public static final int my_sub_questions_entry_stub = 2131429208;
		public static final int my_sub_questions_list = 2131429209;
		public static final int my_sub_questions_text = 2131429210;
		public static final int my_sub_text = 2131429212;
		public static final int my_sub_topic_item = 2131429213;
		public static final int my_sub_topic_left_iv = 2131429214;
		public static final int my_sub_topic_name_tv = 2131429215;
		public static final int my_sub_topic_unsubscribe_iv = 2131429216;
		/**
		 * The names name, name_layout, name_textview and name_tv map to 2131429217, 2131429220,
		 * 2131429222 and 2131429223. These are four different ids, not aliases.
		 */
		public static final int name = 2131429217;
		public static final int name_and_watch_num = 2131429218;
		public static final int name_focus_media_info_view_binder = 2131429219;
		public static final int name_layout = 2131429220;
		public static final int name_media_info_view_binder = 2131429221;
		public static final int name_textview = 2131429222;
		public static final int name_tv = 2131429223;
		public static final int nav_area = 2131429224;
		public static final int nav_btn = 2131429225;
		public static final int nav_btn_envelope_icon = 2131429226;
		public static final int nav_icon_layout = 2131429227;
		public static final int nav_layout = 2131429228;
		public static final int nav_tv = 2131429229;
		public static final int navigation_add_btn_placeholder = 2131429230;
		public static final int navigation_bar_bg = 2131429231;
		public static final int navigation_bar_skin_bg = 2131429232;
		public static final int navigation_bar_skin_tabs = 2131429233;
		public static final int navigation_bar_tabs = 2131429234;
		/**
		 * negativeButton (2131429235) and negative_button (2131429236) are separate ids, just like
		 * the positive pair further down. They are not interchangeable.
		 */
		public static final int negativeButton = 2131429235;
		public static final int negative_button = 2131429236;
		public static final int net_tips_bar = 2131429237;
		public static final int net_tips_img_arrow = 2131429238;
		public static final int net_tips_img_close = 2131429239;
		public static final int net_tips_text = 2131429240;
		public static final int netspeed_monitor = 2131429241;
		public static final int never = 2131429243;
		public static final int new_channel_imageview = 2131429244;
		public static final int new_flag = 2131429245;
		public static final int new_player_video_view = 2131429246;
		public static final int news_baike_footer_divider = 2131429247;
		public static final int news_baike_header_divider = 2131429248;
		public static final int news_baike_info = 2131429249;
		public static final int news_cover = 2131429250;
		public static final int news_detail_layout = 2131429251;
		public static final int news_detail_over_title_bar = 2131429252;
		public static final int news_detail_root_layout = 2131429253;
		public static final int news_detail_title_bar = 2131429254;
		public static final int news_nettips_bar = 2131429255;
		public static final int news_search_history_item_btn = 2131429256;
		public static final int news_search_history_item_no_subscribe_text = 2131429257;
		public static final int news_search_history_item_text = 2131429258;
		public static final int news_search_history_search = 2131429259;
		public static final int news_search_hot_topic = 2131429260;
		public static final int news_search_list_layout_result_view = 2131429261;
		public static final int news_search_list_layout_root = 2131429262;
		/**
		 * This long name is still a single field with a single value, 2131429263. Shorter related
		 * names such as news_search_list_layout_root (2131429262) are different ids.
		 */
		public static final int news_search_list_layout_search_box_for_home = 2131429263;
		public static final int news_search_net_tips_bar = 2131429264;
		public static final int news_search_result_hasmore_text = 2131429265;
		public static final int news_search_video_list_view = 2131429266;
		public static final int news_title = 2131429267;
		public static final int next = 2131429268;
		public static final int nine_image = 2131429270;
		/**
		 * Short generic names such as no, none, never, on and off are separate fields with
		 * separate values. For example, no is 2131429271 and none is 2131429276.
		 */
		public static final int no = 2131429271;
		public static final int noGetter = 2131429272;
		public static final int noItemTips = 2131429273;
		public static final int no_avatar_watch_num = 2131429274;
		public static final int no_content_view = 2131429275;
		public static final int none = 2131429276;
		/**
		 * The entries from normal onward share a prefix but not a value. For example, normal is
		 * 2131429277 and normal_cover_bg is 2131429290.
		 */
		public static final int normal = 2131429277;
		public static final int normal_bottombar_bottom_bg = 2131429278;
		public static final int normal_bottombar_currenttime_tv = 2131429279;
		public static final int normal_bottombar_definition_lv = 2131429280;
		public static final int normal_bottombar_definition_tv = 2131429281;
		public static final int normal_bottombar_duration_tv = 2131429282;
		public static final int normal_bottombar_fullscreen_ib = 2131429283;
		public static final int normal_bottombar_left_line = 2131429284;
		public static final int normal_bottombar_progress = 2131429285;
		public static final int normal_bottombar_progress_sb = 2131429286;
		public static final int normal_bottombar_right_line = 2131429287;
		public static final int normal_bottombar_top_line = 2131429288;
		public static final int normal_bottombar_voice_lav = 2131429289;
		public static final int normal_cover_bg = 2131429290;
		public static final int normal_cover_play_lav = 2131429291;
		public static final int normal_loading_pb = 2131429292;
		public static final int normal_loading_speed_tv = 2131429293;
		public static final int normal_topbar_back_if = 2131429294;
		public static final int normal_topbar_head_iv = 2131429295;
		public static final int normal_topbar_share_ic = 2131429296;
		public static final int normal_topbar_title_portrait_tv = 2131429297;
		public static final int normal_topbar_title_tv = 2131429298;
		public static final int normal_video_center_vertical_line = 2131429299;
		public static final int normal_video_controller_bottom_bar = 2131429300;
		public static final int normal_video_controller_cover = 2131429301;
		public static final int normal_video_controller_loading_view = 2131429302;
		public static final int normal_video_controller_lock_if = 2131429303;
		public static final int normal_video_controller_progress_bar = 2131429304;
		public static final int normal_video_controller_scroll_seek_view = 2131429305;
		public static final int normal_video_controller_top_bar = 2131429306;
		public static final int normal_video_controller_top_portrait_inner_bar = 2131429307;
		public static final int normal_video_controller_vertical_scroll_view = 2131429308;
		public static final int normal_video_current_pos_tv = 2131429309;
		public static final int normal_video_duration_tv = 2131429310;
		public static final int normal_video_step_pb = 2131429311;
		public static final int normal_video_step_tv = 2131429312;
		public static final int normal_video_vertical_scroll_iv = 2131429313;
		public static final int normal_video_vertical_scroll_pb = 2131429314;
		public static final int note_tv = 2131429315;
		public static final int notification = 2131429316;
		public static final int notification_background = 2131429317;
		public static final int notification_main_column = 2131429318;
		public static final int notification_main_column_container = 2131429319;
		public static final int notify_button = 2131429320;
		public static final int notify_container = 2131429321;
		public static final int now_entry_aiv = 2131429322;
		public static final int num_lottie_view_with_num = 2131429323;
		public static final int numericText = 2131429324;
		public static final int observ_configchange = 2131429325;
		public static final int oem_dialog_message = 2131429326;
		public static final int oem_dialog_more = 2131429327;
		public static final int oem_dialog_negative = 2131429328;
		public static final int oem_dialog_positive = 2131429329;
		public static final int oem_dialog_privacy_ll = 2131429330;
		public static final int oem_dialog_tips = 2131429331;
		public static final int oem_dialog_title = 2131429332;
		public static final int oem_iconfont = 2131429333;
		public static final int oem_login = 2131429334;
		public static final int oem_text = 2131429335;
		public static final int off = 2131429336;
		public static final int offline_relate_news_view_click_load = 2131429337;
		public static final int on = 2131429338;
		public static final int open = 2131429339;
		public static final int open_desc = 2131429340;
		public static final int open_game_live_plugin = 2131429341;
		public static final int open_plugin_fragment = 2131429342;
		/**
		 * The value 2131429343 is skipped between open_plugin_fragment and this entry. The numbers
		 * alone do not show that the two are adjacent.
		 */
		public static final int open_test_plugin = 2131429344;
		public static final int open_time = 2131429345;
		public static final int opt_wrapper = 2131429346;
		public static final int order_iv = 2131429347;
		public static final int order_tv = 2131429348;
		public static final int order_zone = 2131429349;
		public static final int original = 2131429350;
		public static final int originalNews = 2131429351;
		public static final int orign_comment_text = 2131429352;
		public static final int other_area = 2131429353;
		public static final int other_login_summary = 2131429354;
		public static final int outer_comment = 2131429355;
		public static final int outsideInset = 2131429356;
		public static final int outsideOverlay = 2131429357;
		public static final int overflow_titlebar = 2131429358;
		public static final int p1l2 = 2131429359;
		public static final int p1l3 = 2131429360;
		public static final int p2 = 2131429361;
		public static final int p3 = 2131429362;
		public static final int packed = 2131429363;
		public static final int padding_bottom_view = 2131429364;
		public static final int parent = 2131429365;
		public static final int parentLayout = 2131429366;
		public static final int parentPanel = 2131429367;
		public static final int part4 = 2131429369;
		public static final int part5 = 2131429370;
		public static final int partner_icon = 2131429371;
		public static final int partner_tag = 2131429372;
		public static final int partner_tag_view_stub = 2131429373;
		public static final int partner_text = 2131429374;
		public static final int pb = 2131429375;
		public static final int pb_loading_layout = 2131429376;
		public static final int pb_refresh = 2131429377;
		public static final int pen = 2131429378;
		public static final int percent = 2131429379;
		public static final int percentText = 2131429380;
		public static final int percent_sign = 2131429381;
		public static final int percentage = 2131429382;
		public static final int permission_guide_close = 2131429383;
		public static final int permission_guide_image = 2131429384;
		public static final int permission_guide_location_1 = 2131429385;
		public static final int permission_guide_location_2 = 2131429386;
		public static final int permission_guide_point = 2131429387;
		public static final int permission_guide_summary = 2131429388;
		public static final int permission_guide_title = 2131429389;
		public static final int permission_guide_view_pager = 2131429390;
		public static final int person_focus = 2131429391;
		public static final int person_focus_container = 2131429392;
		public static final int person_info_wrapper = 2131429393;
		public static final int person_intro_root = 2131429394;
		public static final int person_intro_wrapper = 2131429395;
		public static final int person_introduce = 2131429396;
		public static final int phone_iconfont = 2131429397;
		public static final int phone_number_et = 2131429398;
		public static final int phone_number_icon = 2131429399;
		public static final int phone_number_login = 2131429400;
		public static final int phone_text = 2131429401;
		public static final int photo_detail_title_layout = 2131429402;
		public static final int photo_group = 2131429403;
		public static final int pic = 2131429404;
		public static final int pic_secondary_layout = 2131429405;
		public static final int pictext_container = 2131429406;
		public static final int pk_count = 2131429407;
		public static final int pk_desc = 2131429408;
		public static final int pk_first_comment = 2131429409;
		public static final int pk_flag = 2131429410;
		public static final int pk_forward = 2131429411;
		public static final int pk_icon = 2131429412;
		public static final int pk_progress = 2131429413;
		public static final int pk_result = 2131429414;
		public static final int pk_second_comment = 2131429415;
		public static final int pk_state = 2131429416;
		public static final int pk_title = 2131429417;
		public static final int pk_view = 2131429418;
		public static final int place_holder = 2131429419;
		public static final int place_holder_view = 2131429420;
		public static final int play = 2131429421;
		public static final int play_bg = 2131429422;
		public static final int play_count = 2131429423;
		public static final int play_count_duration = 2131429424;
		public static final int play_count_icon = 2131429425;
		public static final int play_count_iv = 2131429426;
		public static final int play_count_unit = 2131429427;
		public static final int play_count_view = 2131429428;
		public static final int play_count_wrapper = 2131429429;
		public static final int play_fl = 2131429430;
		public static final int play_icon = 2131429431;
		public static final int play_icon_single_image_view_binder = 2131429432;
		public static final int play_if = 2131429433;
		public static final int play_img = 2131429434;
		public static final int play_lav = 2131429435;
		/**
		 * The value 2131429436 is skipped between play_lav (2131429435) and play_state_icon
		 * (2131429437).
		 */
		public static final int play_state_icon = 2131429437;
		public static final int play_tips = 2131429438;
		public static final int playcount_area = 2131429439;
		public static final int playcount_container = 2131429440;
		public static final int playcount_duration_divider = 2131429441;
		public static final int playcount_duration_layout = 2131429442;
		public static final int playcount_layout = 2131429443;
		public static final int player = 2131429444;
		public static final int playing_animation_view = 2131429445;
		public static final int plugin_finance_content_holder = 2131429446;
		public static final int plugin_finance_content_item_icon = 2131429447;
		public static final int plugin_finance_content_item_title = 2131429448;
		public static final int plugin_finance_content_item_value1 = 2131429449;
		public static final int plugin_finance_content_item_value2 = 2131429450;
		public static final int plugin_finance_content_item_value3 = 2131429451;
		public static final int plugin_finance_content_tip = 2131429452;
		/**
		 * positiveButton (2131429461) and positive_button (2131429462) are separate ids despite
		 * the similar names. A view tagged with one is not found by a lookup using the other.
		 */
		public static final int positiveButton = 2131429461;
		public static final int positive_button = 2131429462;
		public static final int preload = 2131429463;
		public static final int preload_file_size = 2131429464;
		public static final int preload_time = 2131429465;
		public static final int preview_bottom_bar = 2131429466;
		public static final int preview_confirm = 2131429467;
		public static final int preview_delete = 2131429468;
		public static final int preview_iv;
		public static final int preview_layout = 2131429470;
		public static final int preview_position = 2131429471;
		public static final int preview_select = 2131429472;
		public static final int preview_select_num = 2131429473;
		public static final int preview_viewpager = 2131429474;
		public static final int price = 2131429475;
		public static final int privacy_agreement_stub = 2131429476;
		public static final int privacy_license_layout = 2131429477;
		/**
		 * Six values, 2131429478 through 2131429483, are skipped before this entry. They belong to
		 * no name in this class.
		 */
		public static final int privacy_setting_camera = 2131429484;
		public static final int privacy_setting_camera_desc = 2131429485;
		public static final int privacy_setting_location = 2131429486;
		public static final int privacy_setting_location_desc = 2131429487;
		public static final int privacy_setting_logout = 2131429488;
		public static final int privacy_setting_phone = 2131429489;
		public static final int privacy_setting_phone_desc = 2131429490;
		public static final int privacy_setting_recommend = 2131429491;
		public static final int privacy_setting_recommend_desc = 2131429492;
		public static final int privacy_setting_speaker = 2131429493;
		public static final int privacy_setting_speaker_desc = 2131429494;
		public static final int privacy_setting_storage = 2131429495;
		public static final int privacy_setting_storage_desc = 2131429496;
		public static final int privacy_setting_title = 2131429497;
		public static final int privacy_text = 2131429498;
		/**
		 * Three distinct ids share near-identical names: progressBar (2131429500), progress_bar
		 * (2131429502) and progressbar (2131429513). A lookup has to use the exact one that was
		 * assigned.
		 */
		public static final int progressBar = 2131429500;
		public static final int progressPercent = 2131429501;
		public static final int progress_bar = 2131429502;
		public static final int progress_circular = 2131429503;
		public static final int progress_container = 2131429504;
		public static final int progress_horizontal = 2131429507;
		public static final int progress_mini = 2131429508;
		public static final int progress_normal = 2131429509;
		public static final int progress_time_tv = 2131429511;
		public static final int progress_view = 2131429512;
		public static final int progressbar = 2131429513;
		public static final int province_name = 2131429514;
		public static final int province_name_icon = 2131429515;
		public static final int pub_time = 2131429517;
		public static final int publisher_avatar = 2131429518;
		public static final int publisher_info = 2131429520;
		public static final int pull = 2131429522;
		public static final int pull_head_view = 2131429523;
		public static final int pull_refresh_list_view_blank_header = 2131429524;
		public static final int pull_to_refresh_layout = 2131429525;
		/**
		 * The push_ entries run in unbroken steps of one, from 2131429526 up to 2131429534 at the
		 * end of the list.
		 */
		public static final int push_article_setting = 2131429526;
		public static final int push_associated_startup = 2131429527;
		public static final int push_big_bigtext_defaultView = 2131429528;
		public static final int push_big_bigview_defaultView = 2131429529;
		public static final int push_big_defaultView = 2131429530;
		public static final int push_big_notification = 2131429531;
		public static final int push_big_notification_content = 2131429532;
		public static final int push_big_notification_date = 2131429533;
		/**
		 * All values are positive and below Integer.MAX_VALUE (2147483647). This last one leaves
		 * 16054113 of headroom, so signed int comparisons keep the same order as the numbers
		 * themselves.
		 */
		public static final int push_big_notification_icon = 2131429534;
    
        /**
         * Every value in Id2 lies between 2131429535 (0x7F0B089F) and 2131429974 (0x7F0B0A56). All
         * of them share the upper 16 bits 0x7F0B and differ only in the low 16 bits. For this
         * entry, 2131429535 - 2131427328 (0x7F0B0000) = 2207 = 0x089F. All values are below
         * Integer.MAX_VALUE, so they stay positive ints.
         */
        public static final int push_big_notification_icon2 = 2131429535;
        public static final int push_big_notification_title = 2131429536;
        public static final int push_big_pic_default_Content = 2131429537;
        public static final int push_big_text_notification_area = 2131429538;
        public static final int push_feedback_desc = 2131429539;
        public static final int push_feedback_icon = 2131429540;
        public static final int push_feedback_list = 2131429541;
        public static final int push_feedback_right = 2131429542;
        public static final int push_feedback_vertical_cusp_layout = 2131429543;
        public static final int push_history_divided_line = 2131429544;
        public static final int push_history_enable_push_layout = 2131429545;
        public static final int push_history_enable_setting = 2131429546;
        public static final int push_history_sticky_list = 2131429547;
        public static final int push_message_setting = 2131429548;
        public static final int push_pure_bigview_banner = 2131429549;
        public static final int push_pure_bigview_expanded = 2131429550;
        public static final int pv_icon = 2131429551;
        public static final int pv_layout = 2131429552;
        public static final int pv_nums = 2131429553;
        public static final int qa_search_list_view = 2131429554;
        public static final int qishu = 2131429555;
        public static final int qq_friend_share = 2131429556;
        public static final int qq_iconfont = 2131429557;
        public static final int qq_lastlogin = 2131429558;
        public static final int qq_music_icon = 2131429559;
        public static final int qq_sso = 2131429560;
        public static final int qq_text = 2131429561;
        public static final int qqmusic_logo = 2131429562;
        public static final int qr_code = 2131429563;
        public static final int qr_code_view = 2131429564;
        public static final int qr_text = 2131429565;
        /**
         * Values are not contiguous. qr_text is 2131429565 and quit_icon is 2131429569, so
         * 2131429566 to 2131429568 appear nowhere in Id2. An id cannot be derived from a neighbour
         * by adding an offset.
         */
        public static final int quit_icon = 2131429569;
        public static final int qzone_share = 2131429570;
        /**
         * rad_Item sorts before rad_cover_detail because 'I' (0x49) is below 'c' (0x63). Its
         * value, 2131429571, is likewise the lower one.
         */
        public static final int rad_Item = 2131429571;
        public static final int rad_cover_detail = 2131429572;
        public static final int rad_detail_scroll_view = 2131429573;
        public static final int rad_detail_view = 2131429574;
        public static final int rad_detail_webview = 2131429575;
        public static final int rad_position = 2131429576;
        public static final int radio = 2131429577;
        public static final int radio_play_layout = 2131429578;
        public static final int ranking_reason_tv = 2131429579;
        public static final int ranklist_media_head_view = 2131429580;
        public static final int reLayout = 2131429581;
        /**
         * readTestPerson sorts before read_history_root_layout because 'T' (0x54) is below '_'
         * (0x5F).
         */
        public static final int readTestPerson = 2131429582;
        public static final int read_history_root_layout = 2131429583;
        public static final int read_history_sticky_list = 2131429584;
        public static final int readconfig = 2131429585;
        public static final int readinjoy_bottomcard_ad_detail = 2131429586;
        public static final int readinjoy_bottomcard_ad_progress = 2131429587;
        public static final int readinjoy_bottomcard_bottom_line = 2131429588;
        public static final int readinjoy_bottomcard_comment_if = 2131429589;
        public static final int readinjoy_bottomcard_comment_space = 2131429590;
        public static final int readinjoy_bottomcard_comment_tv = 2131429591;
        public static final int readinjoy_bottomcard_detail_tv = 2131429592;
        public static final int readinjoy_bottomcard_funtionbar = 2131429593;
        public static final int readinjoy_bottomcard_head_name_icon_view = 2131429594;
        public static final int readinjoy_bottomcard_left_share_if = 2131429595;
        /**
         * One value is skipped here: readinjoy_bottomcard_left_share_if is 2131429595 and this
         * field is 2131429597. The same single skips occur before readinjoy_bottomcard_progress,
         * readinjoy_bottomcard_second_line and readinjoy_bottomcard_subscribe_iv.
         */
        public static final int readinjoy_bottomcard_like_lv = 2131429597;
        public static final int readinjoy_bottomcard_like_lv_fl = 2131429598;
        public static final int readinjoy_bottomcard_like_space = 2131429599;
        public static final int readinjoy_bottomcard_like_tv = 2131429600;
        public static final int readinjoy_bottomcard_media = 2131429601;
        public static final int readinjoy_bottomcard_progress = 2131429603;
        public static final int readinjoy_bottomcard_right_share_if = 2131429604;
        public static final int readinjoy_bottomcard_second_line = 2131429606;
        public static final int readinjoy_bottomcard_subscribe_iv = 2131429608;
        public static final int readinjoy_controller_view = 2131429609;
        public static final int readinjoy_video_bottom_bg = 2131429610;
        public static final int readinjoy_video_controller_bottom_ad_card = 2131429611;
        public static final int readinjoy_video_controller_bottom_bar = 2131429612;
        public static final int readinjoy_video_controller_bottom_card = 2131429613;
        public static final int readinjoy_video_controller_cover = 2131429614;
        public static final int readinjoy_video_controller_danmu = 2131429615;
        public static final int readinjoy_video_controller_play_next = 2131429616;
        public static final int readinjoy_video_controller_top_bar = 2131429617;
        public static final int readinjoy_video_next_tip = 2131429618;
        public static final int readinjoy_video_top_bg = 2131429619;
        public static final int reason_item_layout = 2131429620;
        public static final int reason_list = 2131429621;
        public static final int reason_title = 2131429622;
        public static final int reason_txt = 2131429623;
        public static final int recentDragView = 2131429624;
        public static final int recentTitle = 2131429625;
        /**
         * recentTitle is 2131429625 and this field is 2131429627, so 2131429626 is skipped.
         */
        public static final int recom_recycler_view = 2131429627;
        public static final int recomend_video_title = 2131429628;
        public static final int recomm_root = 2131429629;
        public static final int recommend_info_layout = 2131429630;
        public static final int recommend_item_media_card_head_view = 2131429631;
        public static final int recommend_reason = 2131429632;
        public static final int recommend_reason_tv = 2131429633;
        public static final int recommend_tips_img = 2131429634;
        public static final int recommend_tips_layout = 2131429635;
        public static final int recommend_tips_text = 2131429636;
        public static final int recommend_title = 2131429637;
        public static final int recording_anim_view = 2131429638;
        public static final int recycler_view = 2131429639;
        public static final int red_dot = 2131429640;
        public static final int red_dot_icon_tips = 2131429641;
        public static final int red_dot_text_tip = 2131429642;
        public static final int red_envelope_close_if = 2131429643;
        public static final int red_envelope_content_ll = 2131429644;
        public static final int red_envelope_fl = 2131429645;
        public static final int red_envelope_iv = 2131429646;
        public static final int red_envelope_jump_tv = 2131429647;
        public static final int red_envelope_title_tv = 2131429648;
        public static final int red_hot = 2131429649;
        public static final int red_result = 2131429650;
        public static final int red_tips = 2131429651;
        public static final int redo_recording_btn = 2131429652;
        public static final int referrer_back_btn = 2131429653;
        public static final int referrer_back_stub = 2131429654;
        public static final int refresh_lottie = 2131429655;
        public static final int related_news_jump_bar_root = 2131429656;
        public static final int related_news_jump_word = 2131429657;
        public static final int relative_download = 2131429658;
        public static final int relative_icon = 2131429659;
        public static final int relative_pk = 2131429660;
        public static final int remain = 2131429661;
        public static final int remove_thumb = 2131429662;
        public static final int reply_audio_btn = 2131429663;
        public static final int reply_del_layout = 2131429664;
        public static final int reply_text_btn = 2131429665;
        public static final int reply_tip_text = 2131429666;
        public static final int reply_wrapper = 2131429667;
        public static final int report = 2131429668;
        public static final int report_btn = 2131429669;
        /**
         * report_btn is 2131429669 and this field is 2131429671, so 2131429670 is skipped.
         */
        public static final int report_reason_text = 2131429671;
        public static final int report_time = 2131429672;
        /**
         * report_time is 2131429672 and restart is 2131429676, leaving a gap of three values.
         */
        public static final int restart = 2131429676;
        public static final int restore = 2131429677;
        public static final int result_tips = 2131429678;
        public static final int result_tips_icon = 2131429679;
        /**
         * result_tips_icon is 2131429679 and reverse is 2131429684, leaving a gap of four values.
         */
        public static final int reverse = 2131429684;
        /**
         * reward1 to reward3 are consecutive (2131429685 to 2131429687), as are right_score1 to
         * right_score3. That follows only from how their names sort. No code should rely on
         * reward1 + 1 being reward2.
         */
        public static final int reward1 = 2131429685;
        public static final int reward2 = 2131429686;
        public static final int reward3 = 2131429687;
        public static final int reward_amount = 2131429688;
        public static final int reward_container = 2131429689;
        public static final int right = 2131429690;
        public static final int right1_desc = 2131429691;
        public static final int right1_icon = 2131429692;
        public static final int right2_desc = 2131429693;
        public static final int right2_icon = 2131429694;
        public static final int right_angle_left_top = 2131429695;
        public static final int right_angle_right_bottom = 2131429696;
        public static final int right_barrier = 2131429697;
        public static final int right_border = 2131429698;
        public static final int right_btn = 2131429699;
        public static final int right_container = 2131429700;
        /**
         * right_container is 2131429700 and right_desc is 2131429702, so 2131429701 is skipped.
         */
        public static final int right_desc = 2131429702;
        public static final int right_icon = 2131429703;
        public static final int right_icon_font = 2131429704;
        public static final int right_label = 2131429705;
        public static final int right_layout = 2131429706;
        public static final int right_line = 2131429707;
        public static final int right_score1 = 2131429708;
        public static final int right_score2 = 2131429709;
        public static final int right_score3 = 2131429710;
        public static final int right_share_icon = 2131429711;
        public static final int right_side = 2131429712;
        public static final int right_space = 2131429713;
        public static final int right_team_layout = 2131429714;
        public static final int right_team_name = 2131429715;
        public static final int right_text = 2131429716;
        public static final int righthead_icon = 2131429717;
        public static final int righthead_icon_group = 2131429718;
        /**
         * root, rootView, root_layout, root_ll and root_view are five distinct ids, 2131429719 to
         * 2131429723. Ids compare by int equality, so passing the wrong one of these matches a
         * different id. rootView sorts before root_layout because 'V' is below '_'.
         */
        public static final int root = 2131429719;
        public static final int rootView = 2131429720;
        public static final int root_layout = 2131429721;
        public static final int root_ll = 2131429722;
        public static final int root_view = 2131429723;
        public static final int rose_cell_data_root = 2131429724;
        public static final int rose_close_empty_layout = 2131429725;
        public static final int rose_comment_bar_layout = 2131429726;
        public static final int rose_comment_count = 2131429727;
        public static final int rose_comment_count_tips = 2131429728;
        public static final int rose_comment_divider = 2131429729;
        public static final int rose_comment_divider2 = 2131429730;
        public static final int rose_comment_foot_text_wrapper = 2131429731;
        public static final int rose_comment_num = 2131429732;
        public static final int rose_comment_slide_bar = 2131429733;
        public static final int rose_comment_slide_bar_good = 2131429734;
        public static final int rose_comment_slide_bar_gray = 2131429735;
        public static final int rose_comment_slide_bar_plain = 2131429736;
        public static final int rose_comment_slide_bar_soso = 2131429737;
        public static final int rose_commenter = 2131429738;
        public static final int rose_commenter_layout = 2131429739;
        public static final int rose_commenter_line = 2131429740;
        public static final int rose_commit_comment_btn = 2131429741;
        public static final int rose_content = 2131429742;
        public static final int rose_controller_current_time = 2131429743;
        public static final int rose_controller_end_time = 2131429744;
        public static final int rose_controller_progress = 2131429745;
        public static final int rose_data_layout = 2131429746;
        public static final int rose_data_link = 2131429747;
        public static final int rose_edit_comment = 2131429748;
        public static final int rose_flower_num = 2131429749;
        public static final int rose_head_layout = 2131429750;
        public static final int rose_head_view = 2131429751;
        public static final int rose_head_view_layout = 2131429752;
        public static final int rose_hot_comment_btn = 2131429753;
        public static final int rose_hot_footer_txt = 2131429754;
        public static final int rose_inner_left_divider = 2131429755;
        public static final int rose_live_activity_root = 2131429756;
        public static final int rose_live_controller_bar = 2131429757;
        public static final int rose_live_pause = 2131429758;
        public static final int rose_live_title_layout = 2131429759;
        public static final int rose_movable_layout = 2131429760;
        public static final int rose_multi_vote_detail_title_bar = 2131429761;
        public static final int rose_new_comment_btn = 2131429762;
        public static final int rose_order_btn = 2131429763;
        public static final int rose_qqmusic_artist = 2131429764;
        public static final int rose_qqmusic_img = 2131429765;
        public static final int rose_qqmusic_play = 2131429766;
        public static final int rose_qqmusic_title = 2131429767;
        public static final int rose_qqmusic_title_artist = 2131429768;
        public static final int rose_quarter = 2131429769;
        public static final int rose_reply_message_root = 2131429770;
        public static final int rose_reply_msg_tips = 2131429771;
        public static final int rose_reward_bar_user_icon_group = 2131429772;
        public static final int rose_reward_list_icon_wrapper = 2131429773;
        public static final int rose_reward_list_item_icon = 2131429774;
        public static final int rose_reward_list_item_name = 2131429775;
        public static final int rose_reward_list_item_price = 2131429776;
        public static final int rose_reward_list_item_user_qiehao_icon = 2131429777;
        public static final int rose_reward_list_title = 2131429778;
        public static final int rose_reward_list_view = 2131429779;
        public static final int rose_score_layout = 2131429780;
        public static final int rose_show_title_size = 2131429781;
        public static final int rose_status = 2131429782;
        public static final int rose_status_layout = 2131429783;
        public static final int rose_status_view = 2131429784;
        public static final int rose_time_and_other_info = 2131429785;
        public static final int rose_title_btn_back = 2131429786;
        public static final int rose_title_btn_share = 2131429787;
        public static final int rose_title_title = 2131429788;
        public static final int rose_top_audio_back_image = 2131429789;
        public static final int rose_top_audio_btn_back = 2131429790;
        public static final int rose_top_audio_icon = 2131429791;
        public static final int rose_top_audio_icon_0 = 2131429792;
        public static final int rose_top_audio_icon_1 = 2131429793;
        public static final int rose_top_audio_icon_2 = 2131429794;
        public static final int rose_top_audio_icon_3 = 2131429795;
        public static final int rose_top_audio_icon_4 = 2131429796;
        public static final int rose_top_audio_icon_5 = 2131429797;
        public static final int rose_top_audio_linearlayout = 2131429798;
        public static final int rose_top_audio_microphone = 2131429799;
        public static final int rose_top_audio_name = 2131429800;
        public static final int rose_top_audio_play = 2131429801;
        public static final int rose_top_audio_play_load = 2131429802;
        public static final int rose_top_audio_status = 2131429803;
        public static final int rose_top_audio_title = 2131429804;
        public static final int rose_top_audio_title_bar = 2131429805;
        public static final int rose_top_icon = 2131429806;
        public static final int rose_top_raceinfo_back = 2131429807;
        public static final int rose_top_raceinfo_back_image = 2131429808;
        public static final int rose_top_raceinfo_title_bar = 2131429809;
        public static final int rose_top_title = 2131429810;
        public static final int rose_top_video = 2131429811;
        public static final int rose_top_video_padding = 2131429812;
        public static final int rose_up_icon = 2131429813;
        public static final int rose_up_num = 2131429814;
        public static final int rose_user_address = 2131429815;
        public static final int rose_user_expr_title = 2131429816;
        public static final int rose_user_express_tag_icon = 2131429817;
        public static final int rose_user_icon = 2131429818;
        public static final int rose_user_name = 2131429819;
        public static final int rose_user_role = 2131429820;
        public static final int rose_user_verify_icon = 2131429821;
        public static final int rose_user_weibo_icon = 2131429822;
        public static final int rose_video_status_layout = 2131429823;
        public static final int rose_video_stub = 2131429824;
        public static final int rose_video_title = 2131429825;
        public static final int rose_write_comment = 2131429826;
        public static final int round = 2131429827;
        public static final int rss_add = 2131429828;
        public static final int rss_add_mask_view = 2131429829;
        public static final int rss_arrow_icon_btn = 2131429830;
        public static final int rss_bottom_divider = 2131429831;
        /**
         * rss_bunble_title is spelled exactly as declared. Callers name fields by these
         * identifiers, so renaming one breaks every reference to it at compile time.
         */
        public static final int rss_bunble_title = 2131429832;
        public static final int rss_bundle_layout = 2131429833;
        public static final int rss_bundle_sub_button = 2131429834;
        public static final int rss_bundle_view = 2131429835;
        public static final int rss_cat_item_icon = 2131429836;
        public static final int rss_cat_item_name = 2131429837;
        public static final int rss_cat_item_user_v_icon = 2131429838;
        public static final int rss_cat_list_view = 2131429839;
        public static final int rss_cat_more_icon = 2131429840;
        public static final int rss_cat_title = 2131429841;
        public static final int rss_content_view = 2131429842;
        public static final int rss_description_tv = 2131429843;
        public static final int rss_dislike_inner_wrapper = 2131429844;
        public static final int rss_dislike_layer = 2131429845;
        public static final int rss_dislike_layout = 2131429846;
        public static final int rss_dislike_left = 2131429847;
        public static final int rss_dislike_right_icon = 2131429848;
        public static final int rss_dislike_text = 2131429849;
        public static final int rss_divider = 2131429850;
        public static final int rss_empty_layout = 2131429851;
        public static final int rss_flag_icon = 2131429852;
        public static final int rss_flag_text = 2131429853;
        public static final int rss_foot_divider = 2131429854;
        public static final int rss_group_divider = 2131429855;
        public static final int rss_group_name = 2131429856;
        public static final int rss_head_divider = 2131429857;
        public static final int rss_icon = 2131429858;
        public static final int rss_icon_v = 2131429859;
        public static final int rss_info = 2131429860;
        public static final int rss_item_live_bg_top_tag_color = 2131429861;
        public static final int rss_item_live_contest_score_con = 2131429862;
        public static final int rss_item_live_contest_team_left = 2131429863;
        public static final int rss_item_live_contest_team_right = 2131429864;
        public static final int rss_item_top = 2131429865;
        public static final int rss_name = 2131429866;
        public static final int rss_nettips_bar = 2131429867;
        public static final int rss_root = 2131429868;
        public static final int rss_search_list_view = 2131429869;
        public static final int rss_search_no_result_text = 2131429870;
        public static final int rss_tag = 2131429871;
        public static final int rss_time = 2131429872;
        public static final int rss_title_bar = 2131429873;
        public static final int rss_top_divider = 2131429874;
        public static final int rss_top_divider2 = 2131429875;
        public static final int rss_top_margin_divider = 2131429876;
        public static final int rss_topic = 2131429877;
        public static final int rss_v_icon = 2131429878;
        public static final int rtl = 2131429879;
        public static final int rumor_abstract = 2131429880;
        public static final int rumor_author_desc = 2131429881;
        public static final int rumor_author_head = 2131429882;
        public static final int rumor_author_name = 2131429883;
        public static final int rumor_copyrights = 2131429884;
        public static final int rumor_reference_title = 2131429885;
        public static final int rumor_result = 2131429886;
        public static final int rumor_status = 2131429887;
        public static final int rumor_verifi_points_title = 2131429888;
        public static final int rv_options = 2131429889;
        /**
         * rv_options is 2131429889 and scaleText is 2131429892, so two values are skipped.
         * scaleText sorts before scoreboard because 'a' is below 'o'.
         */
        public static final int scaleText = 2131429892;
        public static final int scoreboard = 2131429893;
        public static final int scoreboard_bg = 2131429894;
        public static final int screen = 2131429895;
        public static final int screenshot_preview_container = 2131429896;
        public static final int screenshot_root = 2131429897;
        public static final int scroll = 2131429898;
        public static final int scrollIndicatorDown = 2131429899;
        public static final int scrollIndicatorUp = 2131429900;
        public static final int scrollLinearLayout = 2131429901;
        public static final int scrollView = 2131429902;
        public static final int scroll_bottom = 2131429903;
        public static final int scroll_video_holder_view = 2131429904;
        public static final int scroll_video_holder_view_cover = 2131429905;
        public static final int scroll_video_holder_view_root = 2131429906;
        public static final int scroll_view_top_marging = 2131429907;
        public static final int scrollable = 2131429908;
        public static final int scroller_view = 2131429909;
        /**
         * scroller_view is 2131429909 and sdk_media_player is 2131429911, so 2131429910 is
         * skipped.
         */
        public static final int sdk_media_player = 2131429911;
        public static final int sdk_ui_container = 2131429912;
        public static final int searchBoxRoot = 2131429913;
        public static final int search_badge = 2131429914;
        public static final int search_bar = 2131429915;
        public static final int search_bottom_line = 2131429916;
        public static final int search_bottom_line_old = 2131429917;
        public static final int search_box = 2131429918;
        public static final int search_box_empty = 2131429919;
        public static final int search_box_empty_tv = 2131429920;
        public static final int search_box_flow = 2131429921;
        public static final int search_box_view_layout_root = 2131429922;
        public static final int search_btn = 2131429923;
        public static final int search_btn_cancel = 2131429924;
        public static final int search_btn_layout = 2131429925;
        public static final int search_button = 2131429926;
        public static final int search_clear = 2131429927;
        public static final int search_close_btn = 2131429928;
        public static final int search_edit_frame = 2131429929;
        public static final int search_go_btn = 2131429930;
        /**
         * search_guide_histroy_tv, search_histroy_clear, search_histroy_list and
         * search_histroy_title are referred to by these exact spellings. Any change to one must be
         * made in every reference.
         */
        public static final int search_guide_histroy_tv = 2131429931;
        public static final int search_guide_hot_left_name_tv = 2131429932;
        public static final int search_guide_hot_left_status_ic = 2131429933;
        public static final int search_guide_hot_load_more_ic = 2131429934;
        public static final int search_guide_hot_load_more_tv = 2131429935;
        public static final int search_guide_hot_load_progress = 2131429936;
        public static final int search_guide_hot_topic_left_title = 2131429937;
        public static final int search_guide_hot_topic_right_title = 2131429938;
        public static final int search_guide_hot_topic_top_line = 2131429939;
        public static final int search_header_avatar = 2131429940;
        public static final int search_header_red_dot = 2131429941;
        public static final int search_histroy_clear = 2131429942;
        public static final int search_histroy_list = 2131429943;
        public static final int search_histroy_title = 2131429944;
        public static final int search_icon = 2131429945;
        public static final int search_icon_old = 2131429946;
        public static final int search_ifv = 2131429947;
        public static final int search_immersive_mode = 2131429948;
        public static final int search_input = 2131429949;
        public static final int search_mag_icon = 2131429950;
        public static final int search_plate = 2131429951;
        public static final int search_right_cloud_icon = 2131429952;
        /**
         * search_rss_cat_List_footer_divider and search_rss_cat_List_header_divider sort before
         * search_rss_cat_item_layout because 'L' (0x4C) is below 'i' (0x69).
         */
        public static final int search_rss_cat_List_footer_divider = 2131429953;
        public static final int search_rss_cat_List_header_divider = 2131429954;
        public static final int search_rss_cat_item_layout = 2131429955;
        public static final int search_rss_cat_list_layout = 2131429956;
        public static final int search_rss_channel_footer_divider = 2131429957;
        public static final int search_rss_channel_header_divider = 2131429958;
        public static final int search_rss_channel_icon = 2131429959;
        public static final int search_rss_channel_info = 2131429960;
        public static final int search_rss_channel_item = 2131429961;
        public static final int search_rss_channel_subscribe = 2131429962;
        public static final int search_rss_info = 2131429963;
        public static final int search_rss_name = 2131429964;
        public static final int search_rss_name_linear = 2131429965;
        public static final int search_rss_name_right = 2131429966;
        public static final int search_single_rss_divider = 2131429967;
        public static final int search_single_rss_divider_margin = 2131429968;
        public static final int search_src_text = 2131429969;
        public static final int search_suggest_list_item_divider = 2131429970;
        public static final int search_tag_info = 2131429971;
        public static final int search_title_layout = 2131429972;
        public static final int search_video_conent_info = 2131429973;
        /**
         * This is the last and highest value in Id2. From 2131429535 to 2131429974 inclusive there
         * are 440 values, and Id2 declares 420 fields. The 20 values in between are the gaps: 3 +
         * 1 + 1 + 1 + 1 + 1 + 1 + 3 + 4 + 1 + 2 + 1. Any field added to Id2 changes that count.
         */
        public static final int search_video_content_bottom_divider = 2131429974;
    
        /**
         * Entries are listed in ASCII order of their names, and the values rise in the same order,
         * from 2131429975 here to 2131430534 at the end. No two given values are equal. An entry
         * added between two neighbours keeps both orders only if an unused value lies between
         * theirs.
         */
        public static final int search_video_content_header_divider = 2131429975;
        public static final int search_video_content_layout = 2131429976;
        public static final int search_video_content_more = 2131429977;
        public static final int search_video_content_right_title = 2131429978;
        public static final int search_video_content_title = 2131429979;
        public static final int search_video_content_view = 2131429980;
        public static final int search_voice_btn = 2131429981;
        public static final int second_container = 2131429982;
        public static final int second_desc = 2131429983;
        public static final int second_image = 2131429984;
        public static final int second_media_arrow = 2131429985;
        public static final int second_media_avatar = 2131429986;
        public static final int second_media_name = 2131429987;
        public static final int second_title_view = 2131429988;
        public static final int secondary_layout = 2131429989;
        public static final int secondary_view = 2131429990;
        public static final int see_more_comment = 2131429991;
        public static final int seekBar_progress = 2131429992;
        public static final int seekBar_scale = 2131429993;
        public static final int segmented = 2131429994;
        public static final int select_area = 2131429995;
        public static final int select_category_icon = 2131429996;
        public static final int select_category_tv = 2131429997;
        public static final int select_category_wrapper_ll = 2131429998;
        public static final int select_dialog_listview = 2131429999;
        public static final int select_layout = 2131430000;
        /**
         * ASCII puts 'D' (68) before '_' (95), which is why selectedDragView sorts ahead of
         * selected_flag.
         */
        public static final int selectedDragView = 2131430001;
        public static final int selected_flag = 2131430002;
        public static final int selected_state_view = 2131430003;
        public static final int selecter_img = 2131430004;
        public static final int send_btn = 2131430005;
        public static final int send_qq = 2131430006;
        public static final int sepator_tv = 2131430007;
        public static final int seprateline = 2131430008;
        /**
         * Values are not contiguous. seprateline is 2131430008 and this entry is 2131430013, so
         * 2131430009 through 2131430012 belong to no field in this class.
         */
        public static final int setting_about = 2131430013;
        public static final int setting_big_wang_card = 2131430014;
        public static final int setting_bottom_shadow = 2131430015;
        public static final int setting_clear_cache = 2131430016;
        public static final int setting_clear_cache_size = 2131430017;
        public static final int setting_content_layout = 2131430018;
        public static final int setting_debug = 2131430019;
        public static final int setting_dns = 2131430020;
        public static final int setting_favor_to_weixin = 2131430021;
        public static final int setting_open_preload_debug = 2131430022;
        public static final int setting_page_desc_wrapper = 2131430023;
        public static final int setting_photo_display_mode = 2131430024;
        public static final int setting_pic_selected_mode = 2131430025;
        public static final int setting_pic_switch = 2131430026;
        public static final int setting_plugin = 2131430027;
        public static final int setting_privacy = 2131430030;
        public static final int setting_svn = 2131430031;
        public static final int setting_textsize = 2131430032;
        public static final int setting_title_bar = 2131430033;
        public static final int setting_top_shadow = 2131430034;
        public static final int setting_user_activity = 2131430035;
        public static final int setting_welfare_switch = 2131430036;
        public static final int setting_welfare_switch_icon = 2131430037;
        public static final int setting_write_log = 2131430038;
        public static final int shakingBox = 2131430039;
        public static final int share = 2131430040;
        public static final int share_app_name = 2131430041;
        public static final int share_btn = 2131430042;
        public static final int share_container = 2131430044;
        public static final int share_content;
        public static final int share_content_container = 2131430046;
        public static final int share_count = 2131430047;
        public static final int share_doodle_cancel = 2131430048;
        public static final int share_doodle_divider = 2131430049;
        public static final int share_doodle_text = 2131430050;
        public static final int share_guide_container = 2131430051;
        public static final int share_guide_txt = 2131430052;
        public static final int share_icon = 2131430053;
        public static final int share_icon_container = 2131430054;
        public static final int share_layout;
        public static final int share_mask = 2131430056;
        public static final int share_media_icon = 2131430057;
        public static final int share_progress = 2131430058;
        public static final int share_text = 2131430063;
        public static final int share_title;
        public static final int share_tv = 2131430065;
        public static final int share_txt = 2131430066;
        public static final int short_text = 2131430072;
        public static final int short_text_icon = 2131430073;
        public static final int shortcut = 2131430075;
        /**
         * 'C' (67) sorts before '_' (95), so showCustom comes before show_cover.
         */
        public static final int showCustom = 2131430076;
        public static final int showHome = 2131430077;
        public static final int showTitle = 2131430078;
        public static final int show_cover = 2131430079;
        public static final int show_film_tv_btn = 2131430080;
        public static final int show_full_content = 2131430081;
        public static final int show_pic_icon_layout = 2131430082;
        public static final int show_video_icon_layout = 2131430084;
        public static final int shrink = 2131430085;
        public static final int singleChoice = 2131430086;
        public static final int single_image = 2131430087;
        public static final int single_mark = 2131430088;
        public static final int size_layout = 2131430090;
        public static final int skin_desc = 2131430091;
        public static final int skin_list = 2131430092;
        public static final int skin_preview_close = 2131430093;
        public static final int skin_tips_close = 2131430094;
        public static final int skin_view_tag_attr_id = 2131430095;
        public static final int slash_divider = 2131430096;
        public static final int slideshow_choose = 2131430097;
        public static final int slideshow_choose_camera = 2131430098;
        public static final int slideshow_choose_camera_tv = 2131430099;
        public static final int slideshow_choose_cancel = 2131430100;
        public static final int slideshow_choose_divider = 2131430101;
        public static final int slideshow_choose_pic = 2131430102;
        public static final int slideshow_choose_pic_tv = 2131430103;
        public static final int slideshow_comment = 2131430104;
        public static final int slideshow_image = 2131430105;
        public static final int slideshow_mask = 2131430106;
        public static final int sliding_pane = 2131430107;
        public static final int small_btn = 2131430109;
        public static final int small_image = 2131430110;
        public static final int small_single_image_left_tips = 2131430111;
        public static final int small_single_image_wide_gradient_tips = 2131430112;
        public static final int small_tips = 2131430113;
        public static final int small_topbar_back_if = 2131430114;
        /**
         * This is the widest gap in the class. small_topbar_back_if is 2131430114 and this entry
         * is 2131430144, which leaves the 29 values in between unused by this class.
         */
        public static final int small_video_container = 2131430144;
        public static final int small_video_controller_bottom_bar = 2131430145;
        public static final int small_video_controller_cover = 2131430146;
        public static final int small_video_controller_loading_view = 2131430147;
        public static final int small_video_controller_top_bar = 2131430148;
        public static final int small_video_horizontal_item_dislike_b = 2131430149;
        public static final int small_video_icon = 2131430150;
        public static final int small_video_play_next_tv = 2131430151;
        public static final int small_video_title = 2131430152;
        public static final int smallicon = 2131430153;
        public static final int sofa = 2131430154;
        public static final int sofa_text = 2131430155;
        public static final int software = 2131430156;
        public static final int source_icon = 2131430157;
        public static final int space = 2131430158;
        public static final int space_area = 2131430162;
        public static final int space_area1 = 2131430163;
        public static final int space_lottie_view_with_num = 2131430164;
        public static final int spacer = 2131430165;
        public static final int special_content = 2131430166;
        public static final int special_list_view_mask = 2131430167;
        public static final int special_list_view_wrapper = 2131430168;
        public static final int special_play_audio = 2131430169;
        public static final int special_report_listview = 2131430170;
        public static final int special_report_title_bar = 2131430171;
        public static final int special_root = 2131430172;
        public static final int special_share_card_root = 2131430173;
        public static final int special_show_pic = 2131430174;
        public static final int special_show_video = 2131430175;
        public static final int splash_container = 2131430176;
        public static final int splash_root_view = 2131430177;
        public static final int split_action_bar = 2131430178;
        public static final int sport_score_score = 2131430179;
        public static final int sport_score_step = 2131430180;
        public static final int sport_score_team_icon = 2131430181;
        public static final int sport_view_stub = 2131430182;
        public static final int spread = 2131430183;
        public static final int spread_inside = 2131430184;
        public static final int src_atop = 2131430185;
        public static final int src_image = 2131430186;
        public static final int src_in = 2131430187;
        public static final int src_over = 2131430188;
        public static final int sso_barrier = 2131430189;
        public static final int sso_login_wrapper = 2131430190;
        public static final int start = 2131430192;
        public static final int startHandle = 2131430193;
        public static final int startInner = 2131430194;
        public static final int startLayout = 2131430195;
        public static final int startOuter = 2131430196;
        public static final int startup_allow = 2131430197;
        public static final int startup_close = 2131430198;
        public static final int startup_deny = 2131430199;
        public static final int startup_summary = 2131430200;
        public static final int state_btn = 2131430201;
        public static final int statefulLoadingView = 2131430202;
        public static final int stateful_loading_view = 2131430203;
        public static final int status_bar_latest_event_content = 2131430204;
        public static final int status_layout = 2131430205;
        public static final int stick_arrow = 2131430206;
        public static final int stick_btn = 2131430207;
        public static final int stick_count = 2131430208;
        public static final int stick_count_wrapper = 2131430209;
        public static final int stick_head_icon = 2131430210;
        public static final int stick_list_content = 2131430211;
        public static final int stick_rank = 2131430212;
        public static final int stick_username = 2131430213;
        public static final int stick_value = 2131430214;
        public static final int stop_time = 2131430215;
        public static final int stop_view = 2131430216;
        public static final int sub_class_name = 2131430217;
        public static final int sub_name = 2131430218;
        public static final int sub_title = 2131430219;
        public static final int submenuarrow = 2131430223;
        public static final int submit = 2131430224;
        public static final int submit_area = 2131430225;
        public static final int subscribe_btn = 2131430226;
        public static final int subscribe_btn_img = 2131430227;
        public static final int subscribe_container_fl = 2131430228;
        public static final int subscribe_img = 2131430229;
        public static final int subscribe_sv = 2131430230;
        public static final int subscribe_text = 2131430231;
        public static final int subtext = 2131430232;
        public static final int subtitle = 2131430233;
        public static final int subtitle_stub = 2131430234;
        public static final int subview_container = 2131430235;
        public static final int subview_rss_cat_listitem = 2131430236;
        public static final int suggest_title_bar = 2131430237;
        public static final int summary = 2131430238;
        public static final int super_comment_content = 2131430239;
        public static final int super_comment_icon = 2131430240;
        public static final int super_comment_text = 2131430241;
        public static final int super_comment_thumbup = 2131430242;
        public static final int super_comment_thumbup_count = 2131430243;
        public static final int supportLayoutRoot = 2131430244;
        public static final int switch_city_channel_img = 2131430246;
        public static final int tabMode = 2131430248;
        public static final int tablayout = 2131430249;
        public static final int tag = 2131430250;
        public static final int tag1_icon = 2131430251;
        public static final int tag1_text = 2131430252;
        public static final int tag2_icon = 2131430253;
        public static final int tag2_text = 2131430254;
        public static final int tag3_text = 2131430255;
        public static final int tag4_text = 2131430256;
        public static final int tag_accessibility_actions = 2131430257;
        public static final int tag_accessibility_clickable_spans = 2131430258;
        public static final int tag_accessibility_heading = 2131430259;
        public static final int tag_accessibility_pane_title = 2131430260;
        public static final int tag_aibv = 2131430261;
        public static final int tag_cat_list_view = 2131430262;
        public static final int tag_comment_position = 2131430263;
        public static final int tag_container = 2131430264;
        public static final int tag_count = 2131430265;
        public static final int tag_icon = 2131430266;
        public static final int tag_imageview = 2131430267;
        public static final int tag_list = 2131430268;
        public static final int tag_list_view = 2131430269;
        public static final int tag_ll = 2131430270;
        public static final int tag_name = 2131430271;
        public static final int tag_rose_child_layout = 2131430272;
        public static final int tag_rose_image_url = 2131430273;
        public static final int tag_rose_recycle = 2131430274;
        public static final int tag_screen_reader_focusable = 2131430275;
        public static final int tag_textview = 2131430276;
        public static final int tag_transition_group = 2131430277;
        public static final int tag_tv = 2131430278;
        public static final int tag_unhandled_key_event_manager = 2131430279;
        public static final int tag_unhandled_key_listeners = 2131430280;
        public static final int tagname_tv = 2131430281;
        public static final int tags_info = 2131430282;
        public static final int tags_info_icon = 2131430283;
        public static final int tags_info_layout = 2131430284;
        public static final int tags_info_text = 2131430285;
        public static final int team_goal_vs = 2131430289;
        public static final int team_name_layout = 2131430290;
        public static final int testChangeRssCatListItem = 2131430291;
        public static final int testClear = 2131430292;
        public static final int testCommonRemoteConfig = 2131430293;
        public static final int testDuplicateAdd = 2131430294;
        public static final int testForceUpdate = 2131430295;
        public static final int testMineRemoteConfig = 2131430296;
        public static final int testSwitch2Sp = 2131430297;
        public static final int testSwitch2mmkv = 2131430298;
        public static final int testSyncSwitch2Sp = 2131430299;
        public static final int testWriteConfig = 2131430300;
        public static final int testuploadlog = 2131430301;
        public static final int text = 2131430302;
        public static final int text2 = 2131430303;
        public static final int textEnd = 2131430304;
        public static final int textSize1 = 2131430305;
        public static final int textSize2 = 2131430306;
        public static final int textSize3 = 2131430307;
        public static final int textSize4 = 2131430308;
        public static final int textSpacerNoButtons = 2131430309;
        public static final int textSpacerNoTitle = 2131430310;
        public static final int textStart = 2131430311;
        public static final int text_1 = 2131430312;
        public static final int text_2 = 2131430313;
        public static final int text_ad = 2131430314;
        public static final int text_btn = 2131430315;
        public static final int text_change_bar = 2131430316;
        public static final int text_change_content = 2131430317;
        public static final int text_change_content_first = 2131430318;
        public static final int text_change_content_second = 2131430319;
        public static final int text_change_content_third = 2131430320;
        public static final int text_change_divider = 2131430321;
        public static final int text_comment = 2131430322;
        public static final int text_comment_count = 2131430323;
        public static final int text_content = 2131430324;
        public static final int text_copyright = 2131430325;
        public static final int text_debug_info_amuse_item_function_bar = 2131430326;
        public static final int text_desc = 2131430327;
        public static final int text_download = 2131430328;
        public static final int text_download_cover = 2131430329;
        public static final int text_feeds_normal = 2131430330;
        public static final int text_game_name = 2131430331;
        public static final int text_info_cover = 2131430334;
        public static final int text_left = 2131430335;
        public static final int text_left_time = 2131430336;
        public static final int text_line = 2131430337;
        public static final int text_locate_const = 2131430338;
        public static final int text_locate_end_text = 2131430339;
        public static final int text_locate_setting_tip = 2131430340;
        public static final int text_locatecityname = 2131430341;
        public static final int text_name = 2131430342;
        public static final int text_play_count = 2131430343;
        public static final int text_read_history_header = 2131430344;
        public static final int text_right = 2131430345;
        public static final int text_section = 2131430346;
        public static final int text_serial = 2131430347;
        public static final int text_size_seekbar = 2131430349;
        public static final int text_tip_wrapper = 2131430351;
        public static final int text_title = 2131430352;
        public static final int text_tv = 2131430353;
        public static final int textview_short_rss_sub = 2131430354;
        public static final int third_app_dl_progress_text = 2131430355;
        public static final int third_app_dl_progressbar = 2131430356;
        public static final int third_app_warn_text = 2131430357;
        public static final int third_image = 2131430358;
        public static final int three_photo_item_images = 2131430360;
        public static final int time = 2131430361;
        public static final int time_left_tip_text = 2131430362;
        public static final int time_text_view = 2131430364;
        public static final int timeline_list = 2131430365;
        public static final int timeline_rv = 2131430366;
        public static final int timeline_single_root = 2131430367;
        public static final int tip_anim = 2131430368;
        public static final int tip_close = 2131430369;
        public static final int tip_img_view = 2131430370;
        public static final int tip_text = 2131430371;
        public static final int tips = 2131430372;
        public static final int tips_decoration = 2131430374;
        public static final int tips_hint = 2131430375;
        public static final int tips_icon = 2131430376;
        public static final int tips_ifv = 2131430377;
        public static final int tips_img = 2131430378;
        public static final int tips_layout = 2131430380;
        public static final int tips_msg = 2131430381;
        public static final int tips_msg_extra = 2131430382;
        public static final int tips_msg_fist_line = 2131430383;
        public static final int tips_msg_second_line = 2131430384;
        public static final int tips_sub_hint = 2131430385;
        public static final int tips_text = 2131430386;
        public static final int tips_tv = 2131430388;
        public static final int tips_txt = 2131430389;
        public static final int tips_view = 2131430390;
        public static final int title = 2131430392;
        public static final int titleBar = 2131430393;
        public static final int titleBarRoot = 2131430394;
        public static final int titleDividerNoCustom = 2131430395;
        public static final int titleText = 2131430396;
        public static final int title_and_recycler_view = 2131430397;
        public static final int title_area = 2131430398;
        public static final int title_background = 2131430399;
        public static final int title_bar = 2131430400;
        public static final int title_bar_icon_view = 2131430401;
        public static final int title_bar_layout = 2131430402;
        public static final int title_bar_logo_view = 2131430403;
        public static final int title_bar_outside = 2131430404;
        public static final int title_bar_tb = 2131430405;
        public static final int title_barrier = 2131430406;
        public static final int title_bottom_barrier = 2131430407;
        public static final int title_card_view = 2131430408;
        public static final int title_click_back_btn = 2131430409;
        public static final int title_click_referer = 2131430410;
        public static final int title_common_left_title_right_image_view_binder = 2131430411;
        public static final int title_container = 2131430412;
        public static final int title_content = 2131430413;
        public static final int title_desc = 2131430414;
        public static final int title_header_divider_line = 2131430415;
        public static final int title_large = 2131430416;
        public static final int title_layout = 2131430417;
        public static final int title_left_icon = 2131430418;
        public static final int title_pre = 2131430420;
        public static final int title_right = 2131430421;
        public static final int title_right_barrier = 2131430422;
        public static final int title_small = 2131430423;
        public static final int title_template = 2131430424;
        public static final int title_text_layout_view_binder = 2131430426;
        public static final int title_tv = 2131430427;
        public static final int title_view = 2131430428;
        public static final int title_view_bottom_guideline = 2131430429;
        public static final int title_zone = 2131430430;
        public static final int titlebar = 2131430431;
        public static final int titlebar_placeholder = 2131430432;
        public static final int titlebar_rl = 2131430433;
        public static final int titleview_style_1 = 2131430434;
        public static final int titleview_style_2 = 2131430435;
        public static final int tkdsdk_search_hippy_home_view = 2131430436;
        public static final int tl_media_recommend_card_data = 2131430437;
        public static final int to_video_album_detail = 2131430439;
        public static final int toggle_btn = 2131430440;
        public static final int top = 2131430441;
        public static final int topPanel = 2131430442;
        public static final int top_bg = 2131430444;
        public static final int top_black_space = 2131430445;
        public static final int top_block = 2131430446;
        public static final int top_block_divider = 2131430447;
        public static final int top_clickable = 2131430448;
        public static final int top_container = 2131430449;
        public static final int top_divider = 2131430451;
        public static final int top_group_ll = 2131430452;
        public static final int top_guideline = 2131430453;
        public static final int top_header = 2131430454;
        public static final int top_header_rl = 2131430455;
        public static final int top_hint = 2131430456;
        public static final int top_icon = 2131430457;
        public static final int top_image = 2131430458;
        public static final int top_index_img = 2131430459;
        public static final int top_index_view = 2131430461;
        public static final int top_layer_fl = 2131430462;
        public static final int top_layout = 2131430463;
        public static final int top_line = 2131430464;
        public static final int top_ll = 2131430465;
        public static final int top_mask_view = 2131430466;
        public static final int top_mask_view_bottom_guideline = 2131430467;
        public static final int top_placeholder = 2131430468;
        public static final int top_subscribe = 2131430469;
        public static final int top_tips = 2131430471;
        public static final int top_tips_ll = 2131430472;
        public static final int top_video_wrapper = 2131430473;
        public static final int top_view = 2131430474;
        public static final int topic_item_qishu = 2131430476;
        public static final int topx_label = 2131430478;
        public static final int totalText = 2131430479;
        public static final int total_num = 2131430480;
        public static final int total_time_tv = 2131430481;
        public static final int touchImageView = 2131430482;
        public static final int touch_event = 2131430483;
        public static final int track_hot = 2131430484;
        public static final int track_hot_container_fl = 2131430485;
        public static final int transparent_layer = 2131430491;
        public static final int trend_img = 2131430492;
        public static final int tuiguang = 2131430493;
        public static final int tvLoadError = 2131430494;
        public static final int tv_action = 2131430495;
        public static final int tv_cancel = 2131430498;
        public static final int tv_compiation = 2131430500;
        public static final int tv_compiation_choose_inner = 2131430501;
        public static final int tv_compiation_inner = 2131430502;
        public static final int tv_content = 2131430503;
        public static final int tv_content_inner = 2131430504;
        public static final int tv_daoliu_view = 2131430505;
        public static final int tv_desc = 2131430506;
        public static final int tv_heads_up_comment = 2131430508;
        public static final int tv_heads_up_content = 2131430509;
        public static final int tv_heads_up_praise = 2131430510;
        public static final int tv_heads_up_title = 2131430511;
        public static final int tv_live_count = 2131430512;
        public static final int tv_live_state = 2131430513;
        public static final int tv_live_state_icon = 2131430514;
        public static final int tv_more = 2131430515;
        public static final int tv_pull_to_refresh_text = 2131430516;
        public static final int tv_rosecomment_up = 2131430517;
        public static final int tv_save = 2131430521;
        public static final int tv_skin_change_btn = 2131430522;
        public static final int tv_skin_desc = 2131430523;
        public static final int tv_skin_name = 2131430524;
        public static final int tv_skip = 2131430525;
        public static final int tv_subscribe = 2131430526;
        public static final int tv_tip = 2131430527;
        public static final int tv_title = 2131430528;
        public static final int tv_topic_content = 2131430529;
        public static final int tv_topic_num = 2131430530;
        public static final int tv_topic_state = 2131430531;
        public static final int tv_topic_subscribe = 2131430532;
        public static final int tv_topic_text = 2131430533;
        /**
         * This is the last and largest value. At 2131430534 it sits 16053113 below
         * Integer.MAX_VALUE (2147483647), so every value here fits in an int with room to spare.
         */
        public static final int two_photo_item_images = 2131430534;
    
        /**
         * From here through share_title the fields are blank finals, and each must be assigned
         * exactly once in the static block. Leaving one unassigned, or assigning it twice, is a
         * compile error. They are not constant expressions, so unlike the literal fields they
         * cannot be switch case labels or annotation values. Reading any of them first runs Id2's
         * class initialization.
         */
        public static final int cancel;
        /**
         * The literal-initialized fields start here at 2131430535, the smallest literal value in
         * Id2. They are listed in character-code name order, with values that grow down the list.
         * Uppercase sorts before '_', which is why txtView_update precedes txt_ad_btn and viewEnd
         * precedes view_animation_mini. A new field placed out of that order would still compile,
         * but it would break the sorted, rising pattern that makes the list scannable.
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
        public static final int txtView_update = 2131430554;
        public static final int txt_ad_btn = 2131430555;
        public static final int txt_ad_icon = 2131430556;
        public static final int txt_list_click_p2 = 2131430557;
        public static final int txt_pic_comment_dota = 2131430558;
        public static final int txt_pic_comment_icon = 2131430559;
        public static final int txt_title = 2131430560;
        public static final int unchecked = 2131430561;
        public static final int uniform = 2131430562;
        public static final int uninterest_img = 2131430563;
        public static final int unlike_reason_btn = 2131430564;
        public static final int unselect_btn = 2131430565;
        public static final int unsubscribe_btn = 2131430566;
        public static final int up = 2131430567;
        public static final int up_area_layout = 2131430568;
        public static final int up_arrow = 2131430569;
        public static final int up_count = 2131430570;
        public static final int up_icon = 2131430571;
        public static final int up_icon_layout = 2131430572;
        public static final int up_layout = 2131430573;
        public static final int up_list_item_head_icon = 2131430574;
        public static final int up_list_item_user_desc = 2131430575;
        public static final int up_list_item_user_name = 2131430576;
        public static final int up_list_root = 2131430577;
        public static final int up_name_desc_container = 2131430578;
        public static final int up_text = 2131430579;
        public static final int up_user1 = 2131430580;
        public static final int up_user2 = 2131430581;
        public static final int up_user3 = 2131430582;
        public static final int updateBtn = 2131430583;
        public static final int upgrade_button = 2131430584;
        public static final int upgrade_close = 2131430585;
        public static final int upgrade_desc = 2131430586;
        public static final int upgrade_force_title = 2131430587;
        public static final int upgrade_info = 2131430588;
        public static final int upgrade_logo = 2131430589;
        public static final int upgrade_oem_title = 2131430590;
        public static final int upgrade_sub_title = 2131430591;
        public static final int upgrade_title = 2131430592;
        /**
         * The values are not contiguous: useLogo is 2131430593 and the next field holds
         * 2131430596. No id may be derived from a neighbour by arithmetic. For example, useLogo +
         * 1 gives 2131430594, and no field in Id2 holds that value.
         */
        public static final int useLogo = 2131430593;
        public static final int user_detail_follow_wording = 2131430596;
        public static final int user_detail_nick = 2131430597;
        public static final int user_flex_icon = 2131430598;
        public static final int user_head_icon = 2131430599;
        public static final int user_head_view = 2131430600;
        public static final int user_icon = 2131430601;
        public static final int user_icon_aibv = 2131430602;
        public static final int user_icon_layout = 2131430603;
        /**
         * Another gap: user_icon_layout is 2131430603 and this field is 2131430605, so 2131430604
         * belongs to no field here.
         */
        public static final int user_icon_view = 2131430605;
        public static final int user_info_icon = 2131430606;
        public static final int user_media_icon_inner = 2131430607;
        public static final int user_message_root = 2131430608;
        public static final int user_msg_icon_msg_layout = 2131430609;
        public static final int user_name = 2131430610;
        public static final int user_name_tv = 2131430611;
        public static final int user_qiehao_icon = 2131430612;
        public static final int user_red_dot_image = 2131430613;
        public static final int user_sys_msg_list_item_layout = 2131430614;
        public static final int user_sys_msg_right_icon = 2131430615;
        public static final int user_v_icon = 2131430616;
        public static final int v_icon = 2131430617;
        public static final int v_splitline_up_tran_2 = 2131430618;
        public static final int v_top = 2131430619;
        public static final int version_layout = 2131430620;
        public static final int version_textview = 2131430621;
        public static final int vertical = 2131430622;
        public static final int vertical_baseline = 2131430623;
        public static final int vertical_cell = 2131430624;
        public static final int vertical_cell_bottom_divider = 2131430625;
        public static final int vertical_cell_diver_below_name = 2131430626;
        public static final int vertical_divider = 2131430627;
        public static final int vertical_icon_font_text = 2131430628;
        public static final int vertical_plugin_bar = 2131430629;
        public static final int vertical_plugin_imageview = 2131430630;
        public static final int vertical_plugin_text = 2131430631;
        public static final int video = 2131430632;
        public static final int video_ad_convert_view = 2131430633;
        public static final int video_ad_info_cover_btn = 2131430634;
        public static final int video_ad_info_cover_img = 2131430635;
        public static final int video_ad_info_cover_name = 2131430636;
        /**
         * The gap here skips 2131430637 after video_ad_info_cover_name's 2131430636.
         */
        public static final int video_adjust_progress_bar = 2131430638;
        public static final int video_album_title = 2131430639;
        public static final int video_all_length = 2131430640;
        public static final int video_buy_button = 2131430641;
        public static final int video_buy_control = 2131430642;
        public static final int video_buy_explain = 2131430643;
        public static final int video_buy_load = 2131430644;
        public static final int video_buy_load_progress = 2131430645;
        public static final int video_cellview_layout = 2131430646;
        public static final int video_channel_bar = 2131430647;
        public static final int video_channel_bar_bottom_border = 2131430648;
        public static final int video_channel_bar_layout = 2131430649;
        public static final int video_channel_top_container = 2131430650;
        public static final int video_channel_view_pager = 2131430651;
        public static final int video_code = 2131430652;
        public static final int video_column_recyclerview = 2131430653;
        public static final int video_comment_wrapper = 2131430654;
        public static final int video_controller = 2131430655;
        /**
         * This gap is two values wide: video_controller is 2131430655 and this field is
         * 2131430658, so 2131430656 and 2131430657 are skipped.
         */
        public static final int video_controller_view = 2131430658;
        public static final int video_copyright = 2131430659;
        public static final int video_count_tv = 2131430660;
        public static final int video_cover = 2131430661;
        public static final int video_cover2 = 2131430662;
        public static final int video_cover3 = 2131430663;
        public static final int video_cover_layout = 2131430664;
        public static final int video_current_pos = 2131430665;
        public static final int video_debug_info = 2131430666;
        public static final int video_debug_view = 2131430667;
        public static final int video_debug_view_cgi = 2131430668;
        public static final int video_debug_view_cur_definition = 2131430669;
        public static final int video_debug_view_player = 2131430670;
        public static final int video_debug_view_preload = 2131430671;
        public static final int video_detail_ad_layout = 2131430672;
        public static final int video_detail_dislike_if = 2131430673;
        public static final int video_detail_dislike_tv = 2131430674;
        public static final int video_detail_divider = 2131430675;
        public static final int video_detail_external_ad = 2131430676;
        public static final int video_detail_footer_container = 2131430677;
        public static final int video_detail_footer_text = 2131430678;
        public static final int video_detail_gouwu_ad = 2131430679;
        public static final int video_detail_head_name_icon_view = 2131430680;
        public static final int video_detail_image = 2131430681;
        public static final int video_detail_kuaishou_view = 2131430682;
        public static final int video_detail_long_video = 2131430683;
        public static final int video_detail_media_card = 2131430684;
        public static final int video_detail_play_btn = 2131430685;
        public static final int video_detail_subscribe = 2131430686;
        public static final int video_detail_title_bar = 2131430687;
        public static final int video_duration = 2131430688;
        public static final int video_duration2 = 2131430689;
        public static final int video_duration3 = 2131430690;
        public static final int video_flag = 2131430691;
        public static final int video_flag_layout = 2131430692;
        public static final int video_float_cover = 2131430693;
        public static final int video_float_small = 2131430694;
        public static final int video_functionbar = 2131430696;
        public static final int video_functionbar_container = 2131430697;
        public static final int video_game_item_view = 2131430698;
        public static final int video_height = 2131430699;
        public static final int video_holder = 2131430700;
        public static final int video_holder_small = 2131430701;
        public static final int video_icon = 2131430702;
        public static final int video_info = 2131430703;
        public static final int video_info_layout = 2131430704;
        public static final int video_inner_cover = 2131430705;
        public static final int video_kk_float_container = 2131430706;
        public static final int video_label_info = 2131430707;
        public static final int video_load_progress = 2131430709;
        public static final int video_loading_speed = 2131430710;
        public static final int video_login_button = 2131430711;
        public static final int video_logo = 2131430712;
        public static final int video_long = 2131430713;
        public static final int video_mask = 2131430714;
        public static final int video_network_tips = 2131430715;
        public static final int video_network_tips_view = 2131430716;
        public static final int video_next_tip_close_if = 2131430717;
        public static final int video_next_tip_iv = 2131430718;
        public static final int video_next_tip_play_bg = 2131430719;
        public static final int video_next_tip_play_if = 2131430720;
        public static final int video_next_tip_title_tv = 2131430721;
        public static final int video_normal_network_tips_view = 2131430722;
        public static final int video_play = 2131430723;
        public static final int video_play_back = 2131430724;
        public static final int video_play_icon = 2131430725;
        public static final int video_play_intro = 2131430726;
        public static final int video_play_live = 2131430727;
        public static final int video_play_num = 2131430728;
        public static final int video_play_small = 2131430729;
        public static final int video_profile = 2131430730;
        public static final int video_publish_name = 2131430731;
        public static final int video_publisher_icon = 2131430732;
        public static final int video_rate = 2131430733;
        public static final int video_ratio = 2131430734;
        public static final int video_render_view = 2131430735;
        public static final int video_share_tips = 2131430736;
        public static final int video_status = 2131430737;
        public static final int video_step_progress = 2131430738;
        public static final int video_step_text = 2131430739;
        public static final int video_time = 2131430741;
        public static final int video_time_container = 2131430742;
        public static final int video_tips = 2131430743;
        public static final int video_title = 2131430744;
        public static final int video_topic_view_stub = 2131430745;
        public static final int video_triangle = 2131430746;
        public static final int video_width = 2131430747;
        public static final int video_wrap = 2131430748;
        public static final int video_wrapper = 2131430749;
        public static final int video_writing_comment_view = 2131430750;
        public static final int video_zone = 2131430751;
        public static final int viewEnd = 2131430752;
        public static final int viewStart = 2131430753;
        public static final int viewStubCommentEmptyLayout = 2131430754;
        public static final int viewStubEmptyLayout = 2131430755;
        public static final int viewStubErrorLayout = 2131430756;
        public static final int viewStubLoadingLayout = 2131430757;
        public static final int viewStubPluginDownloadView = 2131430758;
        public static final int view_animation_mini = 2131430759;
        public static final int view_animation_normal = 2131430760;
        public static final int view_back = 2131430761;
        public static final int view_declaim_close = 2131430762;
        public static final int view_declaim_mini_container = 2131430763;
        public static final int view_declaim_next = 2131430764;
        public static final int view_declaim_normal_container = 2131430765;
        public static final int view_declaim_play = 2131430766;
        public static final int view_detail_title = 2131430767;
        public static final int view_guest_pop_stub = 2131430768;
        public static final int view_icon = 2131430769;
        public static final int view_item_tag = 2131430770;
        public static final int view_line = 2131430771;
        public static final int view_more_container_ll = 2131430772;
        public static final int view_more_tv = 2131430773;
        public static final int view_now_tv = 2131430774;
        public static final int view_num_group = 2131430775;
        public static final int view_num_text_view = 2131430776;
        public static final int view_pager = 2131430777;
        public static final int view_play_icon = 2131430778;
        public static final int view_pop_doodle_header_stub = 2131430779;
        public static final int view_search_rss_cat_linear = 2131430780;
        public static final int view_search_rss_cat_name = 2131430781;
        public static final int view_stub_divider_bottom_divider_view_binder = 2131430782;
        public static final int view_stub_just_watch_view_binder = 2131430783;
        public static final int view_suggest = 2131430784;
        public static final int view_tag = 2131430785;
        public static final int view_tips_layout = 2131430786;
        public static final int view_tips_root_layout = 2131430787;
        public static final int view_title = 2131430788;
        public static final int view_weibo = 2131430789;
        public static final int view_weibo_container = 2131430790;
        public static final int viewpager_layout = 2131430791;
        public static final int viewtag_ll = 2131430792;
        public static final int viola_container = 2131430793;
        public static final int vip = 2131430795;
        public static final int visible = 2131430796;
        public static final int voice_icon = 2131430798;
        public static final int volume_icon = 2131430800;
        public static final int voteDeadlineText = 2131430801;
        public static final int voteItem = 2131430802;
        public static final int voteResultItem = 2131430803;
        public static final int voteTips = 2131430804;
        public static final int vote_cell_status = 2131430805;
        public static final int vote_cellview_layout = 2131430806;
        public static final int vote_count = 2131430807;
        public static final int vote_count_anim = 2131430808;
        public static final int vote_gridview = 2131430809;
        public static final int vote_icon = 2131430810;
        public static final int vote_num_count = 2131430811;
        public static final int vote_title = 2131430812;
        public static final int wait_time = 2131430813;
        public static final int watch_count = 2131430815;
        public static final int watch_count_head = 2131430816;
        public static final int webVideoName = 2131430817;
        public static final int webVideoView = 2131430818;
        public static final int webVideo_btn_back = 2131430819;
        public static final int webView = 2131430820;
        public static final int web_back_btn = 2131430821;
        public static final int web_bar = 2131430822;
        public static final int web_detail_WritingCommentView = 2131430823;
        public static final int web_detail_content_holder = 2131430824;
        public static final int web_detail_layout = 2131430825;
        public static final int web_detail_loading = 2131430826;
        public static final int web_detail_mask_view = 2131430827;
        public static final int web_detail_root_layout = 2131430828;
        public static final int web_detail_title_bar = 2131430829;
        public static final int web_detail_webview = 2131430830;
        public static final int web_detail_webview_layout = 2131430831;
        public static final int web_forward_btn = 2131430832;
        public static final int web_refresh_btn = 2131430833;
        public static final int web_tool_bar = 2131430834;
        public static final int web_viedo_loading = 2131430835;
        public static final int web_view_wrapper = 2131430836;
        public static final int webbrowser_loading_icon = 2131430837;
        public static final int weblayout = 2131430838;
        public static final int webview = 2131430839;
        public static final int webviewMask = 2131430840;
        public static final int wechat_iconfont = 2131430841;
        public static final int wechat_lastlogin = 2131430842;
        public static final int wechat_sso = 2131430843;
        public static final int wechat_text = 2131430844;
        public static final int weibo_content_tv = 2131430845;
        public static final int welfare_float_check_welfare = 2131430847;
        public static final int welfare_float_close = 2131430848;
        public static final int welfare_float_crash = 2131430849;
        public static final int welfare_float_left_icon = 2131430850;
        public static final int welfare_float_summary = 2131430851;
        public static final int welfare_sign_in_button_tv = 2131430852;
        public static final int welfare_sign_in_iv = 2131430853;
        public static final int welfare_sign_in_list = 2131430854;
        public static final int welfare_sign_in_sub_title_tv = 2131430855;
        public static final int welfare_sign_in_tip_tv = 2131430856;
        public static final int welfare_sign_in_title_tv = 2131430857;
        public static final int welfare_sign_in_tv = 2131430858;
        public static final int white_list_dislike_description = 2131430859;
        public static final int white_list_dislike_tag_list = 2131430860;
        public static final int white_list_feedback_ok = 2131430861;
        public static final int withText = 2131430862;
        public static final int withdraw = 2131430863;
        public static final int word = 2131430864;
        public static final int wording_tv = 2131430865;
        public static final int wording_view = 2131430866;
        public static final int world_cup_icon = 2131430867;
        public static final int wrap = 2131430868;
        public static final int wrap_channel_header = 2131430869;
        public static final int wrap_content = 2131430870;
        public static final int wrapper = 2131430871;
        public static final int wrapper_layout = 2131430872;
        public static final int wrapper_tag1 = 2131430873;
        public static final int wrapper_tag3 = 2131430874;
        public static final int writeTestPerson = 2131430875;
        public static final int write_comment = 2131430876;
        public static final int writing_comment = 2131430877;
        public static final int writing_comment_share = 2131430878;
        public static final int writing_comment_share_layout = 2131430879;
        public static final int writing_comment_share_usual = 2131430880;
        public static final int writing_comment_share_usual_layout = 2131430881;
        public static final int writing_comment_view = 2131430882;
        public static final int wx_circle_share = 2131430883;
        public static final int wx_friend_share = 2131430884;
        /**
         * This is the widest gap in the list: wx_friend_share is 2131430884 and this field is
         * 2131430888, so three values are skipped.
         */
        public static final int xsp_no_interest = 2131430888;
        public static final int xsp_no_interest_ic = 2131430889;
        public static final int xsp_no_interest_tv = 2131430890;
        public static final int yes = 2131430891;
        public static final int yuan = 2131430892;
        public static final int zhibo_icon_arrow = 2131430893;
        public static final int zhuanti_icon_layout = 2131430894;
        public static final int zoom_header_container = 2131430895;
        public static final int zt_audio_guide = 2131430896;

        static {
            // These seven values, from 2131427695 to 2131430064, all lie below 2131430535, the
            // lowest literal value in Id2. None of them can equal a literal-initialized id. Every
            // value in Id2 is distinct, and a new assignment must keep it so, because code that
            // matches a view by its id cannot tell two equal ids apart. No assignment here reads
            // another field, so the order of these statements has no effect on the results.
            cancel = 2131427695;
            more_layout = 2131429170;
            preview_iv = 2131429469;
            share_content = 2131430045;
            share_layout = 2131430055;
            share_title = 2131430064;
        }
    }

    /**
     * Resource ids.
     */

    /**
     * Holder for integer view identifiers, grouped in the nested Id class and read as
     * MiniAppResourceIds.Id.name. The class is final, so it cannot be subclassed. It has no state and
     * no methods; every member is a constant.
     */

    /**
     * 资源 ID 常量。
     */

    /**
     * Holds Android view ids (R.id values) as int constants. Each field is a static final int set from
     * a literal, so it is a compile-time constant that javac copies into every class that reads it.
     * After a value changes here, every class that uses it must be recompiled, or it keeps the old
     * number.
     */

    /**
     * Holds only constants. It is final, so it cannot be subclassed, and it has no instance state.
     */


    /**
     * Holds color resource ids, all compile-time constants that are inlined into callers like
     * Id2's literal fields. Unlike Id2, these values rise by exactly one per field with no gaps,
     * starting at 2131099648. A field's value is therefore 2131099648 plus its zero-based
     * position. For example, black is the 68th field, at position 67, so its value is 2131099648 +
     * 67 = 2131099715. Inserting a field mid-list without renumbering the ones after it would
     * break this one-step pattern.
     */
    public static final class Color2 {
        /**
         * The Color2 values run from 2131099648 to 2131099719. That range does not overlap any Id2
         * value shown, so a color id and a view id here can never be equal. The names follow the
         * same character-code order as in Id2: uppercase 'D' sorts before '_', and '_' sorts
         * before lowercase 'a'. That is why DialogshowwindowBackground comes first, then
         * _forground_color, then the abc_ entries.
         */
        public static final int DialogshowwindowBackground = 2131099648;
        public static final int _forground_color = 2131099649;
        public static final int abc_background_cache_hint_selector_material_dark = 2131099650;
        public static final int abc_background_cache_hint_selector_material_light = 2131099651;
        public static final int abc_btn_colored_borderless_text_material = 2131099652;
        public static final int abc_btn_colored_text_material = 2131099653;
        public static final int abc_color_highlight_material = 2131099654;
        public static final int abc_hint_foreground_material_dark = 2131099655;
        public static final int abc_hint_foreground_material_light = 2131099656;
        public static final int abc_input_method_navigation_guard = 2131099657;
        public static final int abc_primary_text_disable_only_material_dark = 2131099658;
        public static final int abc_primary_text_disable_only_material_light = 2131099659;
        public static final int abc_primary_text_material_dark = 2131099660;
        public static final int abc_primary_text_material_light = 2131099661;
        public static final int abc_search_url_text = 2131099662;
        public static final int abc_search_url_text_normal = 2131099663;
        public static final int abc_search_url_text_pressed = 2131099664;
        public static final int abc_search_url_text_selected = 2131099665;
        public static final int abc_secondary_text_material_dark = 2131099666;
        public static final int abc_secondary_text_material_light = 2131099667;
        public static final int abc_tint_btn_checkable = 2131099668;
        public static final int abc_tint_default = 2131099669;
        public static final int abc_tint_edittext = 2131099670;
        public static final int abc_tint_seek_thumb = 2131099671;
        public static final int abc_tint_spinner = 2131099672;
        public static final int abc_tint_switch_track = 2131099673;
        public static final int about_activity_app_name_font_color = 2131099674;
        public static final int about_activity_copy_serial_font_color = 2131099675;
        public static final int about_activity_copyright_font_color = 2131099676;
        public static final int about_activity_version_and_uid_font_color = 2131099677;
        public static final int accelerate_page_bg_color_dark = 2131099678;
        public static final int accelerate_page_bg_color_dark_night = 2131099679;
        public static final int accelerate_page_bg_color_light = 2131099680;
        public static final int accelerate_page_bg_color_light_night = 2131099681;
        public static final int accent_material_dark = 2131099682;
        public static final int accent_material_light = 2131099683;
        public static final int activity_about_privacy_license_divider_color = 2131099684;
        public static final int activity_about_privacy_license_font_color = 2131099685;
        public static final int ad_detail_name_gray = 2131099686;
        public static final int ad_download_appname = 2131099687;
        public static final int ad_download_button = 2131099688;
        public static final int ad_download_confirm_button = 2131099689;
        public static final int ad_download_speed = 2131099690;
        public static final int ad_download_tips = 2131099691;
        public static final int advertise_name_text_color = 2131099692;
        public static final int advertise_name_text_color_dark = 2131099693;
        public static final int answer_check_status_txt_color = 2131099694;
        public static final int answer_edit_bg = 2131099695;
        public static final int answer_grey = 2131099696;
        public static final int app_bg_color = 2131099697;
        public static final int app_general_bg_color_white = 2131099698;
        public static final int app_general_color_f4f5f6 = 2131099699;
        public static final int appstore_dialog_color = 2131099700;
        public static final int ar_loading_text_color = 2131099701;
        public static final int ar_share_bg = 2131099702;
        public static final int ar_share_nomal_color = 2131099703;
        public static final int ar_tips_bg_mask = 2131099704;
        public static final int audio_publish_bg = 2131099705;
        public static final int audio_publish_send_text_color_selector = 2131099706;
        public static final int audio_publish_text_color_black = 2131099707;
        public static final int audio_publish_text_color_gray = 2131099708;
        public static final int audio_publish_text_color_light_gray = 2131099709;
        public static final int background_floating_material_dark = 2131099710;
        public static final int background_floating_material_light = 2131099711;
        public static final int background_material_dark = 2131099712;
        public static final int background_material_light = 2131099713;
        public static final int bg_fav_tips = 2131099714;
        public static final int black = 2131099715;
        public static final int black_with_50_transparent = 2131099716;
        public static final int blue = 2131099717;
        public static final int bright_foreground_disabled_material_dark = 2131099718;
        public static final int bright_foreground_disabled_material_light = 2131099719;
    
        /**
         * Worked example: 2131099720 is 0x7F060048. The top byte is 0x7F, the next byte is 0x06,
         * and the low 16 bits are 0x0048, which is 72. In Android's package/type/entry id layout,
         * that is entry 72 of type 6 in the app package.
         */
        public static final int bright_foreground_inverse_material_dark = 2131099720;
        public static final int bright_foreground_inverse_material_light = 2131099721;
        public static final int bright_foreground_material_dark = 2131099722;
        public static final int bright_foreground_material_light = 2131099723;
        public static final int button_material_dark = 2131099724;
        public static final int button_material_light = 2131099725;
        /**
         * Short names such as c1, c2, c8 and c9 sit in the alphabetical sequence like any other
         * entry. Their ids follow directly on from the button_material_* entries above them.
         */
        public static final int c1 = 2131099726;
        public static final int c2 = 2131099727;
        public static final int c8 = 2131099728;
        public static final int c9 = 2131099729;
        public static final int cardview_dark_background = 2131099730;
        public static final int cardview_light_background = 2131099731;
        public static final int cardview_shadow_end_color = 2131099732;
        public static final int cardview_shadow_start_color = 2131099733;
        public static final int channel_bar_bg_color = 2131099734;
        public static final int channel_bar_bottom_indicator = 2131099735;
        public static final int channel_bar_headpic_border_color = 2131099736;
        public static final int channel_bar_right_plus_color = 2131099737;
        public static final int channel_bar_right_plus_press_color = 2131099738;
        public static final int channel_bar_text_color_day = 2131099739;
        public static final int channel_bar_text_color_day_rss = 2131099740;
        public static final int channel_bar_text_color_selected = 2131099741;
        public static final int channel_bar_text_color_selected_rss = 2131099742;
        public static final int channel_list_item_divider_bgColor = 2131099743;
        public static final int channel_list_item_divider_bgColor_for_search = 2131099744;
        public static final int channel_list_item_new_divider_bg = 2131099745;
        public static final int channel_list_item_new_divider_text = 2131099746;
        public static final int channel_list_item_new_divider_top_line = 2131099747;
        public static final int channel_list_item_title_readed_textColor = 2131099748;
        public static final int channel_list_tag_amuse = 2131099749;
        public static final int channel_list_tag_filmtv = 2131099750;
        public static final int channel_list_tag_hot = 2131099751;
        public static final int channel_list_tag_qiehao = 2131099752;
        public static final int channel_list_tag_qq = 2131099753;
        public static final int channel_list_tag_weixin = 2131099754;
        public static final int channel_selected_text_color = 2131099755;
        public static final int channel_special_footer_layout_text_color = 2131099756;
        public static final int channel_special_tag_text_color = 2131099757;
        public static final int channel_special_text_color = 2131099758;
        public static final int channel_video_default_cover_bg = 2131099759;
        public static final int chat_tips_text = 2131099760;
        public static final int city_channel_name_color = 2131099761;
        public static final int city_channel_tips_color = 2131099762;
        public static final int city_channel_title_bg_color = 2131099763;
        public static final int city_list_bg_color = 2131099764;
        public static final int city_list_item_color = 2131099765;
        public static final int city_list_item_color_selected = 2131099766;
        public static final int city_list_mark_textcolor = 2131099767;
        public static final int comment_address_text_color = 2131099768;
        public static final int comment_author_reply_bg = 2131099769;
        public static final int comment_content_small_btn_bg = 2131099770;
        public static final int comment_content_small_btn_bg_color = 2131099771;
        public static final int comment_content_small_btn_bg_pressed = 2131099772;
        public static final int comment_detail_divider_color = 2131099773;
        public static final int comment_detail_footer_bg = 2131099774;
        public static final int comment_detail_item_divider = 2131099775;
        public static final int comment_detail_list_bg_color = 2131099776;
        public static final int comment_divider_line_color = 2131099777;
        public static final int comment_empty_text_color = 2131099778;
        public static final int comment_empty_title_underline_color = 2131099779;
        public static final int comment_empty_title_underline_overlap_color = 2131099780;
        public static final int comment_error_retry_text_color = 2131099781;
        public static final int comment_expr_layout_bg_color = 2131099782;
        public static final int comment_exprface_selected_color = 2131099783;
        public static final int comment_fold_text_color = 2131099784;
        public static final int comment_foot_icon_color = 2131099785;
        public static final int comment_foot_icon_color_new = 2131099786;
        public static final int comment_fulltext_color = 2131099787;
        public static final int comment_group_section_color = 2131099788;
        public static final int comment_group_section_num_color = 2131099789;
        public static final int comment_guess_bg_color = 2131099790;
        public static final int comment_guess_text_color = 2131099791;
        public static final int comment_list_background_color = 2131099792;
        public static final int comment_list_channel_color = 2131099793;
        public static final int comment_list_title_color = 2131099794;
        public static final int comment_location_text_color = 2131099795;
        public static final int comment_mood_bg_color = 2131099796;
        public static final int comment_mood_count_normal = 2131099797;
        public static final int comment_mood_text_select = 2131099798;
        public static final int comment_mood_title_normal = 2131099799;
        public static final int comment_originale_color = 2131099800;
        public static final int comment_pick_comment_color = 2131099801;
        public static final int comment_reply_name_color = 2131099802;
        public static final int comment_reply_num_color = 2131099803;
        public static final int comment_reply_see_more_color = 2131099804;
        public static final int comment_reply_text = 2131099805;
        public static final int comment_section_bg_color = 2131099806;
        public static final int comment_section_block_divider_color = 2131099807;
        public static final int comment_section_bottom_divider_color = 2131099808;
        public static final int comment_section_empty_block_color = 2131099809;
        public static final int comment_section_full_btn_color = 2131099810;
        public static final int comment_section_item_text_color = 2131099811;
        public static final int comment_section_reply_block_bg_color = 2131099812;
        public static final int comment_section_title_block_color = 2131099813;
        public static final int comment_section_title_close = 2131099814;
        public static final int comment_section_title_color = 2131099815;
        public static final int comment_section_title_comment_num = 2131099816;
        public static final int comment_section_title_text = 2131099817;
        public static final int comment_section_title_writing_hint = 2131099818;
        public static final int comment_section_writing_comment_divider = 2131099819;
        public static final int comment_share_frame_bg_color = 2131099820;
        public static final int comment_share_frame_line_color = 2131099821;
        public static final int comment_share_red = 2131099822;
        public static final int comment_text_color = 2131099823;
        public static final int comment_text_pressed_color = 2131099824;
        public static final int comment_time_color = 2131099825;
        public static final int comment_top_header_tag_text_color = 2131099826;
        public static final int comment_top_header_tag_underline_color = 2131099827;
        public static final int comment_up_num_color = 2131099828;
        public static final int comment_user_head_ai_icon_color = 2131099829;
        public static final int comment_user_head_author_icon_color = 2131099830;
        public static final int comment_user_head_fans_icon_color = 2131099831;
        public static final int comment_user_head_spam_icon_color = 2131099832;
        public static final int comment_user_name_color = 2131099833;
        /**
         * The capital letters in common_F0 and common_F6 are part of the field name. Java names
         * are case-sensitive, so callers must spell them exactly, including the case.
         */
        public static final int common_F0 = 2131099834;
        public static final int common_F6 = 2131099835;
        public static final int common_dialog_text_color = 2131099836;
        public static final int common_line_a = 2131099837;
        public static final int content_bg_color = 2131099838;
        public static final int custom_menu_button_color = 2131099839;
        public static final int custom_menu_button_yaowen_color = 2131099840;
        public static final int cy_big_image_divider_color = 2131099841;
        public static final int cy_pi_item_bg = 2131099842;
        public static final int cy_pi_item_bg_pressed = 2131099843;
        public static final int cy_pi_item_bg_selected = 2131099844;
        public static final int cy_pi_item_divider = 2131099845;
        public static final int cy_pi_item_select_text = 2131099846;
        public static final int cy_pi_item_text_gray = 2131099847;
        public static final int cy_pi_item_text_light_gray = 2131099848;
        public static final int cy_pi_item_title = 2131099849;
        public static final int cy_pi_item_title_disable = 2131099850;
        public static final int cy_pi_item_title_normal = 2131099851;
        public static final int cy_related_item_bg = 2131099852;
        public static final int cy_related_item_bg_pressed = 2131099853;
        public static final int cy_related_item_divider = 2131099854;
        public static final int cy_related_item_sub = 2131099855;
        public static final int cy_related_item_text = 2131099856;
        public static final int cy_related_item_title_color = 2131099857;
        public static final int danmu_input_layout_input_layout_bg = 2131099858;
        public static final int darkmode_bg_color = 2131099859;
        /**
         * The numbering skips 2131099860 here, between darkmode_bg_color and this entry. Ids are
         * not always consecutive, so never derive one constant from another by adding or
         * subtracting an offset.
         */
        public static final int default_innerpush_button_bg_color = 2131099861;
        public static final int default_innerpush_button_text_color = 2131099862;
        public static final int default_innerpush_outline_stroke_color = 2131099863;
        public static final int default_innerpush_subtitle_color = 2131099864;
        public static final int default_innerpush_title_color = 2131099865;
        public static final int default_logo_bg_color = 2131099866;
        public static final int default_page_first_line_font_color = 2131099867;
        public static final int default_page_rose_goto_up_font_color = 2131099868;
        public static final int default_page_rose_goto_up_font_color_black = 2131099869;
        public static final int default_page_second_line_font_color = 2131099870;
        public static final int default_vr_img_bg_day = 2131099871;
        public static final int default_vr_img_bg_night = 2131099872;
        public static final int detail_bottom_media_card_bg_color = 2131099873;
        public static final int detail_dislike_icon_color = 2131099874;
        public static final int detail_dislike_reason_item_name_color_selector = 2131099875;
        /**
         * 2131099876 is skipped between the dislike selector above and this entry. This is one
         * more reason to look each id up by name rather than by position.
         */
        public static final int detail_expr_count_text_color = 2131099877;
        public static final int detail_expression_text_color = 2131099878;
        public static final int detail_media_info_bg = 2131099879;
        public static final int detail_media_info_txt_color = 2131099880;
        public static final int detail_media_info_txt_divider = 2131099881;
        public static final int detail_publish_dialog_fragment_icon_color = 2131099882;
        public static final int detail_reason_view_complete_btn_color = 2131099883;
        public static final int detail_reason_view_name_color = 2131099884;
        public static final int detail_reason_view_unset_btn_color = 2131099885;
        public static final int detail_recommend_media_divider_color = 2131099886;
        public static final int detail_title_media_card_name_color = 2131099887;
        public static final int detail_title_media_card_time_color = 2131099888;
        public static final int detail_title_text_color = 2131099889;
        public static final int detail_weixin_icon_color = 2131099890;
        public static final int dialog_ar_bg = 2131099891;
        public static final int dialog_bottom_line = 2131099892;
        public static final int dim_foreground_disabled_material_dark = 2131099893;
        public static final int dim_foreground_disabled_material_light = 2131099894;
        public static final int dim_foreground_material_dark = 2131099895;
        public static final int dim_foreground_material_light = 2131099896;
        public static final int divider_a = 2131099897;
        public static final int divider_b = 2131099898;
        public static final int divider_bg = 2131099899;
        public static final int dl_listview_background_color = 2131099900;
        public static final int dl_listview_background_color_selected = 2131099901;
        public static final int download_background = 2131099902;
        public static final int download_progress = 2131099903;
        public static final int dragContainer_color = 2131099904;
        public static final int edit_answer_submit_button_disable = 2131099905;
        public static final int edit_answer_submit_button_enable = 2131099906;
        public static final int egg_bg = 2131099907;
        public static final int eggview_skip_bt_bg_white = 2131099908;
        public static final int eggview_skip_bt_storke_white = 2131099909;
        public static final int eggview_skip_bt_text_white = 2131099910;
        public static final int error_color_material_dark = 2131099911;
        public static final int error_color_material_light = 2131099912;
        public static final int fav_login_btn_color = 2131099913;
        public static final int favor_delete_disabled_bg = 2131099914;
        public static final int favor_delete_icon_disable_color = 2131099915;
        public static final int favor_delete_icon_enable_color = 2131099916;
        public static final int favor_delete_nomal_bg = 2131099917;
        public static final int favor_delete_pressed_bg = 2131099918;
        public static final int feeds_normal_btn = 2131099919;
        public static final int focus_dlg_two_button_bg_normal = 2131099920;
        public static final int focus_dlg_two_button_bg_pressed = 2131099921;
        public static final int focus_dlg_two_button_checkbox = 2131099922;
        public static final int focus_dlg_two_button_line = 2131099923;
        public static final int focus_dlg_two_button_text = 2131099924;
        public static final int focus_dlg_two_button_tip1 = 2131099925;
        public static final int focus_dlg_two_button_tip2 = 2131099926;
        public static final int focus_relate_tag_bg = 2131099927;
        public static final int focus_relate_tag_text = 2131099928;
        public static final int foreground_material_dark = 2131099929;
        public static final int foreground_material_light = 2131099930;
        public static final int function_bar_icon_color_amuse = 2131099931;
        public static final int function_bar_icon_color_default = 2131099932;
        public static final int function_bar_icon_color_immersive = 2131099933;
        public static final int game_state_btn_gray_text_color = 2131099934;
        public static final int game_state_btn_solid_text_color = 2131099935;
        public static final int game_state_btn_transparent_text_color = 2131099936;
        public static final int general_link_text_color = 2131099937;
        public static final int gif_click_txt = 2131099938;
        public static final int gif_click_txt_bg = 2131099939;
        public static final int gif_size_txt = 2131099940;
        public static final int gif_size_txt_bg = 2131099941;
        public static final int girview_bg_color = 2131099942;
        public static final int girview_text_color = 2131099943;
        public static final int glory_cell_summary_color = 2131099944;
        public static final int glory_cell_title_color = 2131099945;
        public static final int god_comment_icon_color = 2131099946;
        public static final int goto_rank_color = 2131099947;
        public static final int goto_rank_color_pressed = 2131099948;
        public static final int gray = 2131099949;
        public static final int gray_ordered = 2131099950;
        public static final int guanzhu_channel_bar_bg_color = 2131099951;
        public static final int guest_popup_window_bg_color = 2131099952;
        public static final int guest_popup_window_bg_pressed_color = 2131099953;
        public static final int head_view_defalut_color = 2131099954;
        public static final int head_view_defalut_hide = 2131099955;
        public static final int header_num_color = 2131099956;
        public static final int heads_up_common_bg = 2131099957;
        public static final int heads_up_content_color = 2131099958;
        public static final int heads_up_gray = 2131099959;
        public static final int heads_up_title_color = 2131099960;
        public static final int highlighted_text_material_dark = 2131099961;
        public static final int highlighted_text_material_light = 2131099962;
        public static final int home_search_box_btn_bg = 2131099963;
        public static final int home_search_box_btn_bg_round = 2131099964;
        public static final int home_search_box_icon_color = 2131099965;
        public static final int home_search_box_icon_color_new = 2131099966;
        public static final int home_search_box_icon_color_old = 2131099967;
        public static final int home_search_box_topic_color = 2131099968;
        public static final int hot_topics_item_text_color = 2131099969;
        public static final int icon_font_color_black = 2131099970;
        public static final int icon_font_color_grey = 2131099971;
        public static final int icon_font_color_grey_2 = 2131099972;
        public static final int icon_forward_color = 2131099973;
        public static final int image_background = 2131099974;
        public static final int image_background_new = 2131099975;
        public static final int image_description_text_color = 2131099976;
        public static final int image_detail_titlebar = 2131099977;
        public static final int image_long_click_item_normal_color = 2131099978;
        public static final int image_long_click_item_selected_color = 2131099979;
        public static final int image_long_click_item_text_color = 2131099980;
        public static final int image_long_click_thin_divider_color = 2131099981;
        public static final int image_long_click_wide_divider_color = 2131099982;
        public static final int image_preview_background = 2131099983;
        /**
         * Two values, 2131099984 and 2131099985, are skipped between image_preview_background and
         * this entry. This is the widest gap in the list.
         */
        public static final int info_read_portal_top_bar_bg = 2131099986;
        public static final int jingdu_medial_background_click = 2131099987;
        public static final int jingdu_medial_background_normal = 2131099988;
        public static final int junk_clean_bg_color_blue = 2131099989;
        public static final int junk_clean_bg_color_blue_light = 2131099990;
        public static final int junk_clean_bg_color_blue_light_night = 2131099991;
        public static final int junk_clean_bg_color_blue_night = 2131099992;
        public static final int junk_clean_bg_color_orange = 2131099993;
        public static final int junk_clean_bg_color_orange_light = 2131099994;
        public static final int junk_clean_bg_color_orange_light_night = 2131099995;
        public static final int junk_clean_bg_color_orange_night = 2131099996;
        public static final int junk_clean_bg_color_red = 2131099997;
        public static final int junk_clean_bg_color_red_light = 2131099998;
        public static final int junk_clean_bg_color_red_light_night = 2131099999;
        /**
         * The values cross from 2131099999 to 2131100000 here. This has no meaning in hex: the low
         * bits simply go from 0x01E7 to 0x01E8, with nothing special at the boundary.
         */
        public static final int junk_clean_bg_color_red_night = 2131100000;
        public static final int kingcard_cancel_button_text_color = 2131100001;
        public static final int kingcard_intro_text_color = 2131100002;
        public static final int kingcard_intro_title_text_color = 2131100003;
        public static final int kingcard_ok_button_text_color = 2131100004;
        public static final int kk_video_list_title_color = 2131100005;
        public static final int kk_video_list_title_color_read_2 = 2131100006;
        public static final int kuaishou_cover_mask = 2131100007;
        public static final int kuaishou_image_default_color = 2131100008;
        public static final int land_space = 2131100009;
        public static final int large_round_icon_border_color = 2131100010;
        public static final int launch_bg_start_color = 2131100011;
        public static final int list_abstract_color = 2131100012;
        public static final int list_big_video_play_icon_color = 2131100013;
        public static final int list_comment_color = 2131100014;
        public static final int list_comment_username = 2131100015;
        public static final int list_empty_color = 2131100016;
        public static final int list_feed_ad_bottom_color = 2131100017;
        /**
         * 2131100018 is skipped after list_feed_ad_bottom_color. Code that iterates over ids as a
         * contiguous range would hit a value that is not listed here.
         */
        public static final int list_image_count_color = 2131100019;
        public static final int list_item_live_game_icon_text_color = 2131100020;
        public static final int list_item_live_game_mask_color = 2131100021;
        public static final int list_title_color = 2131100022;
        public static final int list_title_text_color = 2131100023;
        public static final int live_button_text_color_normal = 2131100024;
        public static final int live_button_text_color_replay = 2131100025;
        public static final int live_flag_text_color = 2131100026;
        public static final int live_publisher_name_color = 2131100027;
        public static final int live_publisher_title_color = 2131100028;
        public static final int load_retry_view_bg_color = 2131100029;
        public static final int loading_bar_border_color = 2131100030;
        public static final int loading_bar_text_color = 2131100031;
        public static final int loading_bg_color = 2131100032;
        public static final int loading_bg_color_immerse = 2131100033;
        public static final int local_channel_header_bg = 2131100034;
        public static final int local_channel_header_press = 2131100035;
        public static final int location_address = 2131100036;
        public static final int location_name = 2131100037;
        public static final int locker_ch_date_bg_color = 2131100038;
        public static final int locker_setting_bg_color = 2131100039;
        public static final int locker_setting_divider_color = 2131100040;
        public static final int locker_setting_tip_text_color = 2131100041;
        public static final int locker_switcher_forward_arrow = 2131100042;
        public static final int login_grey_icon_font = 2131100043;
        public static final int login_input_hint_color = 2131100044;
        public static final int login_input_text_color = 2131100045;
        public static final int login_layout_guiding_text_color = 2131100046;
        public static final int login_oem_icon_font = 2131100047;
        public static final int login_phone_icon_font = 2131100048;
        public static final int login_qq_icon_font = 2131100049;
        public static final int login_sina_icon_font = 2131100050;
        public static final int login_tips_hint_color = 2131100051;
        public static final int login_tips_sub_hint_color = 2131100052;
        public static final int login_wechat_icon_font = 2131100053;
        public static final int logintips_bg_color = 2131100054;
        public static final int manu_stick_count_word_color = 2131100055;
        public static final int mask_page_color = 2131100056;
        public static final int mask_webview_color = 2131100057;
        public static final int material_blue_grey_800 = 2131100058;
        public static final int material_blue_grey_900 = 2131100059;
        public static final int material_blue_grey_950 = 2131100060;
        public static final int material_deep_teal_200 = 2131100061;
        public static final int material_deep_teal_500 = 2131100062;
        public static final int material_grey_100 = 2131100063;
        public static final int material_grey_300 = 2131100064;
        public static final int material_grey_50 = 2131100065;
        public static final int material_grey_600 = 2131100066;
        public static final int material_grey_800 = 2131100067;
        public static final int material_grey_850 = 2131100068;
        public static final int material_grey_900 = 2131100069;
        public static final int md_dialog_btn_text_color = 2131100070;
        public static final int md_progress_bar_color = 2131100071;
        public static final int media_background_default_color = 2131100072;
        public static final int media_center_head_icon_border = 2131100073;
        public static final int media_center_title_text_color = 2131100074;
        public static final int media_center_titlebar_bg_color = 2131100075;
        public static final int media_head_view_name_color = 2131100076;
        public static final int media_text_hint_color = 2131100077;
        public static final int media_title_unsubscribe_btn_color = 2131100078;
        public static final int menu_bg_color = 2131100079;
        public static final int menu_cancel_text_color = 2131100080;
        public static final int menu_channel_text_color = 2131100081;
        public static final int menu_channel_tips_color = 2131100082;
        public static final int menu_item_text_color = 2131100083;
        public static final int menusetting_bottom_btn_color = 2131100084;
        public static final int menusetting_search_clear_button = 2131100085;
        public static final int menusetting_title_text_color = 2131100086;
        public static final int mine_home_team_info_bg_color = 2131100087;
        public static final int mine_home_team_name_color = 2131100088;
        public static final int mine_tab_better_bigger_divider_color = 2131100089;
        public static final int mine_tab_better_forward_arrow_color = 2131100090;
        public static final int mine_tab_better_header_background_color = 2131100091;
        public static final int mine_tab_better_header_cell_divider_color = 2131100092;
        public static final int mine_tab_better_header_cell_name_text_color = 2131100093;
        public static final int mine_tab_better_header_cell_number_text_color = 2131100094;
        public static final int mine_tab_better_header_user_name_color = 2131100095;
        public static final int mine_tab_better_my_focus_bg_color = 2131100096;
        public static final int mine_tab_better_my_focus_text_color = 2131100097;
        public static final int mine_tab_better_normal_divider_color = 2131100098;
        public static final int mine_tab_better_normal_entry_red_dot_color = 2131100099;
        public static final int mine_tab_better_normal_recommend_text_color = 2131100100;
        public static final int mine_tab_better_normal_text_color = 2131100101;
        public static final int mine_tab_better_second_bar_bg_color = 2131100102;
        public static final int mine_tab_better_second_bar_icon_color = 2131100103;
        /**
         * This is the highest id in the list, 2131100104, or 0x7F0601C8. Its low 16 bits are
         * 0x01C8, which is 456. The first entry's low bits are 0x0048 (72), and 456 − 72 = 384, so
         * the span from first to last covers 385 possible values. Fewer fields than that are
         * declared because of the gaps noted above.
         */
        public static final int mine_tab_better_second_bar_text_color = 2131100104;
    
        /**
         * Values rise by exactly one from each field to the next, in the same order as the names.
         * A name inserted in the middle has no free number unless every later value moves, and
         * moving them means recompiling every user.
         */
        public static final int mine_tab_better_setting_page_icon_color = 2131100105;
        public static final int mine_tab_bg_color = 2131100106;
        public static final int mine_tab_entry_bg_color = 2131100107;
        public static final int mine_tab_entry_divider_color = 2131100108;
        public static final int mine_tab_entry_text_color = 2131100109;
        public static final int mine_tab_gold_text_color = 2131100110;
        public static final int mine_tab_medal_text_color = 2131100111;
        public static final int mine_tab_rmb_text_color = 2131100112;
        public static final int mine_tab_unlogin_text_color = 2131100113;
        public static final int mine_tab_user_avatar_border_color = 2131100114;
        public static final int mine_tab_user_name_text_color = 2131100115;
        public static final int miniapp_color_border = 2131100116;
        public static final int miniapp_color_border_dark = 2131100117;
        public static final int modal_dialog_btn_normal = 2131100118;
        public static final int modal_dialog_btn_pressed = 2131100119;
        public static final int modal_dialog_content = 2131100120;
        public static final int modal_dialog_title = 2131100121;
        public static final int my_sub_common_item_bottom_line_color = 2131100122;
        public static final int my_sub_common_left_icon_bg_color = 2131100123;
        public static final int my_sub_common_red_color = 2131100124;
        public static final int my_sub_focus_tag_item_text_color = 2131100125;
        public static final int my_sub_focus_tag_item_text_color_highlight = 2131100126;
        public static final int my_sub_item_view_bg_color = 2131100127;
        public static final int my_sub_item_view_bg_color_highlight = 2131100128;
        public static final int my_sub_item_view_bg_color_pressed = 2131100129;
        public static final int my_sub_item_view_bg_color_pressed_highlight = 2131100130;
        public static final int my_sub_media_item_info_color = 2131100131;
        public static final int my_sub_media_item_name_color = 2131100132;
        public static final int my_sub_topic_add_bg_normal_color = 2131100133;
        public static final int my_sub_topic_add_name_color = 2131100134;
        public static final int my_sub_topic_item_name_color = 2131100135;
        public static final int my_tab_user_msg_icon_circle = 2131100136;
        public static final int my_tab_user_msg_icon_forward = 2131100137;
        public static final int my_tab_user_msg_icon_msg = 2131100138;
        public static final int my_tab_user_msg_icon_round_right = 2131100139;
        public static final int nav_top_divider_color = 2131100140;
        public static final int navigate_bar_bg_color = 2131100141;
        public static final int navigation_bar_bg_immersive = 2131100142;
        public static final int navigation_bar_bg_normal = 2131100143;
        public static final int nettips_bg_color = 2131100144;
        public static final int nettips_text_color = 2131100145;
        public static final int new_hot_cell_default_bg = 2131100146;
        public static final int new_hot_cell_trapezoid_bg = 2131100147;
        public static final int new_hot_cell_trapezoid_mask_end = 2131100148;
        public static final int new_hot_small_item_default_bg = 2131100149;
        public static final int new_hot_sub_title_bg_color = 2131100150;
        public static final int new_hot_sub_title_color = 2131100151;
        public static final int new_hot_top_index_color = 2131100152;
        public static final int new_rad_tag_color = 2131100153;
        public static final int news_detail_title_bar = 2131100154;
        public static final int news_detail_title_color = 2131100155;
        public static final int news_detail_triangle_color = 2131100156;
        public static final int news_girl_bg_color = 2131100157;
        public static final int news_girl_text_color = 2131100158;
        public static final int news_search_btn_cancel = 2131100159;
        public static final int news_search_cancel = 2131100160;
        public static final int news_search_general_bg = 2131100161;
        public static final int news_search_general_divider_color = 2131100162;
        public static final int news_search_guide_view_search_history_clear_text = 2131100163;
        public static final int news_search_histroy_divider_color = 2131100164;
        public static final int news_search_histroy_no_result_text_color = 2131100165;
        public static final int news_search_hot_topic_bg_color = 2131100166;
        public static final int news_search_placeholder_top_wording = 2131100167;
        public static final int news_search_search_box_hint = 2131100168;
        public static final int news_search_search_box_hint_old = 2131100169;
        public static final int news_search_search_box_text = 2131100170;
        public static final int night_default_logo_bg_color = 2131100171;
        public static final int night_head_focus_tag_text = 2131100172;
        public static final int night_mask_page_color = 2131100173;
        /**
         * A night_ variant is not placed next to its base name. night_news_detail_title_color
         * (2131100174) is 19 above news_detail_title_color (2131100155), so one value cannot be
         * derived from the other by arithmetic.
         */
        public static final int night_news_detail_title_color = 2131100174;
        public static final int night_rose_list_cell_slideshow_text_color = 2131100175;
        public static final int night_sport_blue = 2131100176;
        public static final int night_user_head_mask_color = 2131100177;
        public static final int night_video_detail_recommend_tag_color = 2131100178;
        public static final int night_view_bg_color = 2131100179;
        public static final int none_color = 2131100180;
        public static final int notification_action_color_filter = 2131100181;
        public static final int notification_icon_bg_color = 2131100182;
        public static final int notification_material_background_media_default_color = 2131100183;
        public static final int novel_colorAccent = 2131100184;
        public static final int novel_colorPrimary = 2131100185;
        public static final int novel_colorPrimaryDark = 2131100186;
        public static final int novel_gray = 2131100187;
        public static final int novel_text_dark = 2131100188;
        public static final int novel_text_gray = 2131100189;
        public static final int novel_white = 2131100190;
        public static final int open_browser_text_bg_color = 2131100191;
        public static final int opti_channels_dialog_btn_press = 2131100192;
        public static final int page_setting_bg_color = 2131100193;
        public static final int person_fortune_progress_color = 2131100194;
        public static final int photo_channel_list_item_imagelist_footer_textColor = 2131100195;
        public static final int pk_comment_bg_color = 2131100196;
        public static final int pk_comment_content_text_color = 2131100197;
        public static final int pk_comment_name_color = 2131100198;
        public static final int poster_loading_bg = 2131100199;
        public static final int primary_dark_material_dark = 2131100200;
        public static final int primary_dark_material_light = 2131100201;
        public static final int primary_material_dark = 2131100202;
        public static final int primary_material_light = 2131100203;
        public static final int primary_text_default_material_dark = 2131100204;
        public static final int primary_text_default_material_light = 2131100205;
        public static final int primary_text_disabled_material_dark = 2131100206;
        public static final int primary_text_disabled_material_light = 2131100207;
        public static final int privacy_in_float_login = 2131100208;
        public static final int privacy_link_color = 2131100209;
        public static final int privacy_setting_bg = 2131100210;
        public static final int privacy_setting_text_color = 2131100211;
        public static final int privacy_setting_text_link = 2131100212;
        public static final int progress_btn_background_color = 2131100213;
        public static final int progress_btn_background_color_mutli_same = 2131100214;
        public static final int progress_btn_border_color = 2131100215;
        public static final int progress_btn_border_color_mutli_same = 2131100216;
        public static final int progress_btn_complete_color = 2131100217;
        public static final int progress_btn_complete_color_mutli_same = 2131100218;
        public static final int progress_btn_download_text_color = 2131100219;
        /**
         * The suffix "2" sorts before "_" in character order. That is why the sequence runs
         * progress_btn_download_text_color (2131100219), then color2 (2131100220), then
         * color_mutli_same (2131100221).
         */
        public static final int progress_btn_download_text_color2 = 2131100220;
        public static final int progress_btn_download_text_color_mutli_same = 2131100221;
        public static final int progress_btn_ordered_color = 2131100222;
        public static final int progress_btn_ordered_color_mutli_same = 2131100223;
        public static final int progress_btn_progress_bg = 2131100224;
        public static final int progress_btn_progress_color = 2131100225;
        public static final int progress_btn_progress_color2 = 2131100226;
        public static final int progress_btn_progress_color_feeds = 2131100227;
        public static final int progress_btn_progress_color_feeds2 = 2131100228;
        public static final int progress_btn_progress_color_immerse = 2131100229;
        public static final int progress_btn_progress_color_mutli_same = 2131100230;
        public static final int progress_btn_text_cover_color = 2131100231;
        public static final int progress_btn_text_cover_color2 = 2131100232;
        public static final int progress_btn_text_cover_color_mutli_same = 2131100233;
        public static final int publish_dialog_input_bg_color = 2131100234;
        public static final int publish_dialog_input_bg_stroke_color = 2131100235;
        public static final int publish_dialog_location_bg_color = 2131100236;
        public static final int publish_dialog_location_located_text_color = 2131100237;
        public static final int publish_dialog_location_pressed_bg_color = 2131100238;
        public static final int publish_dialog_location_unlocated_text_color = 2131100239;
        public static final int publish_dialog_send_btn_bg_color = 2131100240;
        public static final int publish_dialog_send_btn_bg_disabled_color = 2131100241;
        public static final int publish_dialog_send_btn_bg_pressed_color = 2131100242;
        public static final int publish_icon_font_color = 2131100243;
        public static final int publish_location_located_icon_color = 2131100244;
        public static final int publish_location_located_text_color = 2131100245;
        public static final int publish_location_unlocated_text_color = 2131100246;
        public static final int pull_refresh_bg = 2131100247;
        public static final int pull_refresh_ring_color = 2131100248;
        public static final int pull_to_refresh_bg_color = 2131100249;
        public static final int pull_to_refresh_time_color = 2131100250;
        public static final int push_feedback_show = 2131100251;
        public static final int qa_footer_text_color = 2131100252;
        public static final int qa_icon_forward_color = 2131100253;
        public static final int qie_media_name_color = 2131100254;
        /**
         * The sequence skips here. qie_media_name_color is 2131100254 and this field is
         * 2131100279, so 2131100255 through 2131100278 have no field in this class. A reverse
         * lookup of a number in that range finds no name here.
         */
        public static final int radio_button_selected_color = 2131100279;
        public static final int radio_button_unselected_color = 2131100280;
        public static final int readed_news_title_color = 2131100281;
        public static final int recent_download_progress_color = 2131100282;
        public static final int recom_feedback_exchange_icon_color = 2131100283;
        public static final int recom_feedback_view_bg = 2131100284;
        public static final int recommend_background_color = 2131100285;
        public static final int recommend_divide_line_color = 2131100286;
        public static final int recommend_edit_text_hint_color = 2131100287;
        public static final int recommend_item_background_color = 2131100288;
        public static final int recommend_show_more_color = 2131100289;
        public static final int recommend_show_more_color_pressed = 2131100290;
        public static final int recommend_show_more_text_color = 2131100291;
        public static final int recommend_special_report_header_color = 2131100292;
        public static final int recommend_tips_text = 2131100293;
        public static final int recommend_title_text_color = 2131100294;
        public static final int recommend_word_count_color = 2131100295;
        public static final int recommend_word_count_warning_color = 2131100296;
        public static final int red = 2131100297;
        public static final int reward_text_color = 2131100298;
        public static final int reward_text_color_selected = 2131100299;
        public static final int ripple_highlight_color = 2131100300;
        public static final int ripple_material_dark = 2131100301;
        public static final int ripple_material_light = 2131100302;
        public static final int rose_audio_play_bg = 2131100303;
        /**
         * "clolr" sorts before "color" because 'l' precedes 'o'. That places this field one below
         * rose_background_color (2131100305), and callers must use the name exactly as written
         * here.
         */
        public static final int rose_background_clolr_black = 2131100304;
        public static final int rose_background_color = 2131100305;
        public static final int rose_buy_play_status = 2131100306;
        public static final int rose_channel_bar_active_bg_color = 2131100307;
        public static final int rose_channel_bar_active_text_color = 2131100308;
        public static final int rose_channel_bar_bg_color = 2131100309;
        /**
         * Here each _black field directly follows its base name and is one higher:
         * rose_channel_bar_bg_color 2131100309, then _black 2131100310. This holds only because of
         * name order, not as a rule; the night_ variants above show the numbers can differ by far
         * more.
         */
        public static final int rose_channel_bar_bg_color_black = 2131100310;
        public static final int rose_channel_bar_inactive_bg_color = 2131100311;
        public static final int rose_channel_bar_inactive_bg_color_black = 2131100312;
        public static final int rose_channel_bar_text_color = 2131100313;
        public static final int rose_channel_bar_text_color_black = 2131100314;
        public static final int rose_comment_audio_bg_color = 2131100315;
        public static final int rose_comment_audio_bg_stroke_color = 2131100316;
        public static final int rose_comment_empty_tips_text_color = 2131100317;
        /**
         * This _black field has no base field of the same name without the suffix in this class.
         * Code that strips _black to find a partner gets a name with no field.
         */
        public static final int rose_comment_exp_footer_bg_black = 2131100318;
        public static final int rose_comment_inner_audio_bg_color = 2131100319;
        public static final int rose_comment_inner_audio_stroke_color = 2131100320;
        public static final int rose_comment_num_text_color = 2131100321;
        /**
         * The uppercase H sorts before lowercase letters. So rose_comment_reply_H5_vote_bg
         * (2131100322) and its _black form (2131100323) come before
         * rose_comment_reply_info_header_up_text_color (2131100324).
         */
        public static final int rose_comment_reply_H5_vote_bg = 2131100322;
        public static final int rose_comment_reply_H5_vote_bg_black = 2131100323;
        public static final int rose_comment_reply_info_header_up_text_color = 2131100324;
        public static final int rose_comment_role_compere_bg_color = 2131100325;
        public static final int rose_comment_sub_channel_text_inactive_color = 2131100326;
        public static final int rose_comment_sub_channel_text_inactive_color_black = 2131100327;
        public static final int rose_comment_text_pressed_color = 2131100328;
        public static final int rose_goto_up_comment_normal = 2131100329;
        public static final int rose_goto_up_comment_normal_black = 2131100330;
        public static final int rose_goto_up_comment_pressed = 2131100331;
        public static final int rose_h5feed_desc_textcolor = 2131100332;
        public static final int rose_h5feed_desc_textcolor_black = 2131100333;
        public static final int rose_h5feed_title_textcolor = 2131100334;
        public static final int rose_h5feed_title_textcolor_black = 2131100335;
        public static final int rose_hot_footer_txt_color_black = 2131100336;
        public static final int rose_inner_divider_left = 2131100337;
        public static final int rose_inner_divider_left_black = 2131100338;
        public static final int rose_item_divider_color = 2131100339;
        public static final int rose_item_show_full_bg_color = 2131100340;
        public static final int rose_item_text_color = 2131100341;
        public static final int rose_list_cell_slideshow_banner_bg_color = 2131100342;
        public static final int rose_list_cell_slideshow_blod_text_color = 2131100343;
        public static final int rose_list_cell_slideshow_info_bg_color = 2131100344;
        public static final int rose_list_cell_slideshow_root_bg_color = 2131100345;
        public static final int rose_list_cell_slideshow_text_color = 2131100346;
        public static final int rose_list_img_bg_color_black = 2131100347;
        public static final int rose_list_pull_head_text_color = 2131100348;
        public static final int rose_list_reply_H5_vote_bg = 2131100349;
        public static final int rose_list_reply_H5_vote_bg_black = 2131100350;
        public static final int rose_list_vote_divider = 2131100351;
        public static final int rose_list_vote_divider_black = 2131100352;
        public static final int rose_list_vote_item_title = 2131100353;
        public static final int rose_list_vote_item_title_black = 2131100354;
        public static final int rose_list_vote_title = 2131100355;
        public static final int rose_live_vote_total_color = 2131100356;
        public static final int rose_live_vote_total_color_black = 2131100357;
        public static final int rose_qqmusic_artist = 2131100358;
        public static final int rose_qqmusic_bg = 2131100359;
        public static final int rose_qqmusic_bg_black = 2131100360;
        public static final int rose_qqmusic_img_txt = 2131100361;
        public static final int rose_qqmusic_img_txt_black = 2131100362;
        public static final int rose_qqmusic_title = 2131100363;
        public static final int rose_qqmusic_titlebar_txt_color = 2131100364;
        public static final int rose_qqmusic_titlebar_txt_color_black = 2131100365;
        public static final int rose_race_mini_match_period = 2131100366;
        public static final int rose_race_mini_team_goal_vs = 2131100367;
        public static final int rose_reward_bar_text_color = 2131100368;
        public static final int rose_reward_list_item_bg_color = 2131100369;
        public static final int rose_reward_list_item_name_color = 2131100370;
        public static final int rose_reward_list_item_price_color = 2131100371;
        public static final int rose_reward_submit_disable = 2131100372;
        public static final int rose_reward_submit_enable = 2131100373;
        public static final int rose_slideshow_choosepic_divider = 2131100374;
        public static final int rose_slideshow_choosepic_item_bgcolor_cover = 2131100375;
        public static final int rose_slideshow_choosepic_item_textcolor = 2131100376;
        public static final int rose_slideshow_tophead_title_textcolor = 2131100377;
        public static final int rose_slideshow_underline = 2131100378;
        public static final int rose_slideshow_usericon_border_color = 2131100379;
        public static final int rose_sports_step = 2131100380;
        public static final int rose_title_bg_color_ongoing = 2131100381;
        public static final int rose_title_stroke_color_gone = 2131100382;
        public static final int rose_title_stroke_color_not_begin = 2131100383;
        public static final int rose_title_text_color_gone = 2131100384;
        public static final int rose_title_text_color_not_begin = 2131100385;
        public static final int rose_title_text_color_ongoing = 2131100386;
        public static final int rose_top_bg_color1 = 2131100387;
        public static final int rose_top_bg_color2 = 2131100388;
        public static final int rose_top_bg_color3 = 2131100389;
        public static final int rose_top_bg_color4 = 2131100390;
        public static final int rose_top_bg_color5 = 2131100391;
        public static final int rose_top_guests_user_desc_text_color = 2131100392;
        public static final int rose_top_image_layout_end_status_bg = 2131100393;
        public static final int rose_top_image_layout_not_start_status_bg = 2131100394;
        public static final int rose_top_image_layout_status_bg = 2131100395;
        public static final int rose_top_image_layout_status_not_start_bg = 2131100396;
        public static final int rose_top_image_layout_status_pv_bg = 2131100397;
        public static final int rose_top_image_layout_status_replay_bg = 2131100398;
        public static final int rose_vote_header_date_count_color = 2131100399;
        public static final int rose_vote_item_bg_color = 2131100400;
        public static final int rose_vote_percent_color = 2131100401;
        public static final int rose_writing_comment_bar_bg = 2131100402;
        public static final int rose_writing_comment_bar_text_bg = 2131100403;
        public static final int rose_writing_comment_bar_text_color = 2131100404;
        public static final int rss_bottom_tab_text_color = 2131100405;
        public static final int rss_cat_list_bg_color = 2131100406;
        public static final int rss_cat_list_bg_color_sel = 2131100407;
        public static final int rss_girl_bg_color = 2131100408;
        public static final int rss_girl_paint_color = 2131100409;
        public static final int rss_head_divider_color = 2131100410;
        public static final int rss_head_divider_color_stick = 2131100411;
        public static final int rss_item_live_bg_contest_logo = 2131100412;
        public static final int rss_item_live_bg_contest_state = 2131100413;
        /**
         * _black, _dark and _tra covers are separate fields numbered 2131100414, 2131100415 and
         * 2131100416 in name order. None of them is a default for the others.
         */
        public static final int rss_item_live_bg_img_cover_black = 2131100414;
        public static final int rss_item_live_bg_img_cover_dark = 2131100415;
        public static final int rss_item_live_bg_img_cover_tra = 2131100416;
        public static final int rss_item_live_bg_state_eve_normal = 2131100417;
        public static final int rss_item_live_bg_state_playing = 2131100418;
        public static final int rss_item_live_bg_state_replay = 2131100419;
        public static final int rss_item_live_bg_type = 2131100420;
        public static final int rss_item_live_item_divider = 2131100421;
        public static final int rss_item_live_txt_contest_score = 2131100422;
        public static final int rss_item_live_txt_contest_state = 2131100423;
        public static final int rss_item_live_txt_contest_team = 2131100424;
        public static final int rss_item_live_txt_state = 2131100425;
        public static final int rss_item_live_txt_state_replay = 2131100426;
        public static final int rss_item_live_txt_title = 2131100427;
        public static final int rss_item_live_txt_top_forecast = 2131100428;
        public static final int rss_item_live_txt_top_forecast_empty = 2131100429;
        public static final int rss_item_live_txt_top_tag = 2131100430;
        public static final int rss_list_title_color = 2131100431;
        public static final int rss_live_bg_top_tag = 2131100432;
        public static final int rss_load_bar_bg = 2131100433;
        public static final int rss_manage_cat_text_color = 2131100434;
        public static final int rss_manage_cat_text_color_selected = 2131100435;
        public static final int rss_media_empty_goto_manage_btn_bg_press = 2131100436;
        public static final int rss_media_name_color = 2131100437;
        public static final int rss_root_bg_color = 2131100438;
        public static final int rss_wx_dlg_bg = 2131100439;
        public static final int rss_wx_dlg_p1l2_text = 2131100440;
        public static final int rss_wx_dlg_p1l3_text = 2131100441;
        public static final int rss_wx_dlg_p2_text = 2131100442;
        public static final int rss_wxdlg_press = 2131100443;
        /**
         * "seach" sorts before "search" because 'c' precedes 'r'. That makes this 2131100444, one
         * below search_and_weather_bg.
         */
        public static final int seach_input_round_frame_color = 2131100444;
        public static final int search_and_weather_bg = 2131100445;
        public static final int search_and_weather_bg_border = 2131100446;
        public static final int search_and_weather_bg_click = 2131100447;
        public static final int search_box_text_color = 2131100448;
        public static final int search_bubble_light_blue = 2131100449;
        public static final int search_cancel_common_color = 2131100450;
        public static final int search_cancel_pressed_color = 2131100451;
        public static final int search_common_bg_color = 2131100452;
        /**
         * Suffixes such as a5 and b7 are part of the names only. Nothing in this class ties them
         * to the numeric values.
         */
        public static final int search_common_color_a5 = 2131100453;
        public static final int search_common_color_b7 = 2131100454;
        public static final int search_dialog_color_a1 = 2131100455;
        public static final int search_dialog_color_a3 = 2131100456;
        public static final int search_frame_list_bkg = 2131100457;
        public static final int search_guide_histroy_item_bg_color = 2131100458;
        public static final int search_guide_hot_search_divider_color = 2131100459;
        public static final int search_guide_hot_search_name_text_color = 2131100460;
        public static final int search_guide_hot_search_new_status_color = 2131100461;
        public static final int search_guide_hot_search_num_shape_default_color = 2131100462;
        public static final int search_guide_hot_search_num_text_color = 2131100463;
        public static final int search_guide_placeholder_icon_color = 2131100464;
        public static final int search_hotwords_bg_color = 2131100465;
        public static final int search_relation_divider_color = 2131100466;
        public static final int search_relation_inner_divider_color = 2131100467;
        public static final int search_relation_text_color = 2131100468;
        public static final int search_rss_cat_text_color = 2131100469;
        public static final int search_suggest_item_press_color = 2131100470;
        public static final int search_suggest_list_text_color = 2131100471;
        public static final int search_suggest_list_text_highlight_color = 2131100472;
        public static final int second_media_text_color = 2131100473;
        public static final int secondary_text_default_material_dark = 2131100474;
        public static final int secondary_text_default_material_light = 2131100475;
        public static final int secondary_text_disabled_material_dark = 2131100476;
        public static final int secondary_text_disabled_material_light = 2131100477;
        public static final int select_copy_text = 2131100478;
        public static final int setting_btn_login_text_color = 2131100479;
        public static final int setting_item_divider_color = 2131100480;
        /**
         * This is the highest value in the class. No field claims 2131100482, so a new field
         * appended after it in name order would take that number without shifting any existing
         * value.
         */
        public static final int setting_list_chunk_bg_color = 2131100481;
    
        /**
         * Blank final with no initializer, so it is assigned in the static block below. As a
         * result it is not a compile-time constant. Other classes read it at run time after this
         * class initializes instead of folding the number into their own code, and it cannot be
         * used as a switch case label or an annotation value.
         */
        /**
         * A final field with a literal initializer is a compile-time constant. Code elsewhere that
         * uses it gets the number 2131100482 copied in when that code is compiled. Changing the
         * value here therefore reaches callers only once they are recompiled as well.
         */
        public static final int setting_list_left_desc_color = 2131100482;
        public static final int setting_login_hint_text_color = 2131100483;
        public static final int setting_login_text_color = 2131100484;
        public static final int setting_my_account_right_desc_text_color = 2131100485;
        public static final int setting_scroll_view_bg_color = 2131100486;
        public static final int shadowlayout_dark_background = 2131100487;
        public static final int shadowlayout_light_background = 2131100488;
        public static final int shape_shadow_bg_color = 2131100489;
        public static final int share_icon_danmu = 2131100490;
        public static final int share_icon_dark_default = 2131100491;
        public static final int share_icon_default = 2131100492;
        public static final int share_icon_favored = 2131100493;
        public static final int share_icon_liked = 2131100494;
        public static final int share_icon_long_picture = 2131100495;
        public static final int share_icon_qq = 2131100496;
        public static final int share_icon_qq_2 = 2131100497;
        public static final int share_icon_qzone = 2131100498;
        public static final int share_icon_wechat = 2131100499;
        public static final int share_icon_wechat_2 = 2131100500;
        public static final int share_icon_weibo = 2131100501;
        public static final int skin_change_btn_txt_color = 2131100502;
        public static final int skin_change_quote = 2131100503;
        public static final int skin_close_grey = 2131100504;
        public static final int skin_item_divider_color = 2131100505;
        public static final int sliding_mask_color = 2131100506;
        public static final int small_round_icon_border_color = 2131100507;
        /**
         * This name sorts before specaillistheadimage_color because the ordering compares
         * characters by code, and uppercase 'L' comes before lowercase 'l'. That is why 2131100508
         * precedes 2131100509 even though the names differ only in case at that point.
         */
        public static final int specailListHeadText_color = 2131100508;
        public static final int specaillistheadimage_color = 2131100509;
        public static final int special_activity_short_cut_color = 2131100510;
        public static final int special_block_title_color = 2131100511;
        public static final int special_news_list_item_video_bg_color = 2131100512;
        public static final int special_report_color = 2131100513;
        public static final int sports_page_status_bar_color = 2131100514;
        public static final int startup_window_bg = 2131100515;
        public static final int sub_channel_empty_tip_text_color = 2131100516;
        public static final int subscription_search_box_bg = 2131100517;
        public static final int switch_thumb_disabled_material_dark = 2131100518;
        public static final int switch_thumb_disabled_material_light = 2131100519;
        public static final int switch_thumb_material_dark = 2131100520;
        public static final int switch_thumb_material_light = 2131100521;
        public static final int switch_thumb_normal_material_dark = 2131100522;
        public static final int switch_thumb_normal_material_light = 2131100523;
        public static final int tab_channel_new_red_color = 2131100524;
        public static final int tag_list_add_bg_normal = 2131100525;
        public static final int tag_list_add_bg_press = 2131100526;
        /**
         * Both this name and text_color_999999 are used as they stand. Callers match on the
         * identifier, not on any meaning read into it.
         */
        public static final int tansparent_gray = 2131100527;
        public static final int text_color_999999 = 2131100528;
        public static final int text_navigate_bar_color = 2131100529;
        public static final int theme_adrbar_btn_cancel_text_pressed = 2131100530;
        public static final int theme_adrbar_btn_qrcode_pressed = 2131100531;
        public static final int theme_adrbar_text_input_normal = 2131100532;
        public static final int theme_adrbar_text_url_normal = 2131100533;
        public static final int theme_color_adrbar_btn_normal = 2131100534;
        public static final int theme_color_adrbar_search_btn_normal = 2131100535;
        public static final int theme_color_adrbar_search_btn_pressed = 2131100536;
        public static final int theme_common_color_a1 = 2131100537;
        public static final int theme_common_color_a2 = 2131100538;
        public static final int theme_common_color_a3 = 2131100539;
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
        public static final int theme_common_color_item_bg = 2131100573;
        public static final int theme_common_color_item_line = 2131100574;
        public static final int theme_common_color_item_pressed_bg = 2131100575;
        public static final int theme_common_color_tips_text = 2131100576;
        public static final int theme_edittext_selected_bkg = 2131100577;
        public static final int theme_home_color_bkg = 2131100578;
        public static final int theme_home_feeds_color_a1 = 2131100579;
        public static final int theme_home_feeds_color_a3 = 2131100580;
        public static final int theme_home_feeds_color_b1 = 2131100581;
        public static final int theme_home_feeds_item_divider_color = 2131100582;
        public static final int theme_home_nav_loading_bkg_normal = 2131100583;
        public static final int theme_home_nav_loading_text_normal = 2131100584;
        public static final int theme_home_wallpaper_mask_bkg = 2131100585;
        public static final int theme_popup_item_line_normal = 2131100586;
        public static final int theme_search_item_right_button_color_blue = 2131100587;
        public static final int theme_search_item_title_hight_light_color = 2131100588;
        public static final int theme_search_item_title_text_color = 2131100589;
        public static final int theme_suggest_edittext_bg = 2131100590;
        public static final int theme_toolbar_item_pressed = 2131100591;
        public static final int thumb_video_edge = 2131100592;
        public static final int timeline_home_bg_color = 2131100593;
        public static final int tips_toast_bg_color_strong = 2131100594;
        public static final int title_bar_back_icon_color = 2131100595;
        public static final int title_bar_back_icon_color_white = 2131100596;
        public static final int title_bar_background_color = 2131100597;
        public static final int title_bar_share_icon_color = 2131100598;
        public static final int title_bar_share_icon_color_white = 2131100599;
        public static final int title_capsule_btn_normal = 2131100600;
        public static final int title_capsule_btn_pressed = 2131100601;
        public static final int title_capsule_popup_bg = 2131100602;
        public static final int title_capsule_popup_bg_border = 2131100603;
        public static final int title_capsule_title_popup_bg_normal = 2131100604;
        public static final int title_capsule_title_popup_bg_pressed = 2131100605;
        public static final int title_capsule_title_popup_text = 2131100606;
        public static final int title_capsule_title_popup_text_divider = 2131100607;
        public static final int title_subscribe_btn_color = 2131100608;
        public static final int titlebar_bottom_divider = 2131100609;
        public static final int titlebar_btn_text_color = 2131100610;
        public static final int tooltip_background_dark = 2131100611;
        public static final int tooltip_background_light = 2131100612;
        public static final int topic_name_color = 2131100613;
        public static final int trace_space_bg = 2131100614;
        public static final int translucent = 2131100615;
        public static final int transparent = 2131100616;
        public static final int twsdk_eventlog_colorBg = 2131100617;
        public static final int twsdk_eventlog_colorCornerContainer = 2131100618;
        public static final int twsdk_eventlog_colorGroup = 2131100619;
        public static final int twsdk_eventlog_colorRipple = 2131100620;
        public static final int twsdk_eventlog_colorSubTitle = 2131100621;
        public static final int twsdk_eventlog_colorTitle = 2131100622;
        public static final int uifw_theme_refresh_ball_green = 2131100623;
        public static final int uifw_theme_refresh_ball_loading = 2131100624;
        public static final int uifw_theme_refresh_ball_loading_header = 2131100625;
        public static final int uifw_theme_refresh_ball_red = 2131100626;
        public static final int uifw_theme_refresh_ball_yellow = 2131100627;
        public static final int uifw_theme_refresh_bg = 2131100628;
        public static final int uifw_theme_refresh_bg_native = 2131100629;
        public static final int uifw_theme_refresh_tips_bg = 2131100630;
        public static final int uifw_theme_refresh_tips_bg_native = 2131100631;
        public static final int upgrade_text_color = 2131100632;
        public static final int upgrade_text_overlap_color = 2131100633;
        public static final int upsdk_black = 2131100634;
        public static final int upsdk_blue_text_007dff = 2131100635;
        public static final int upsdk_category_button_select_pressed = 2131100636;
        public static final int upsdk_white = 2131100637;
        public static final int user_center_avatar_border_color = 2131100638;
        public static final int user_center_bg_color = 2131100639;
        public static final int user_center_entry_bg_color = 2131100640;
        public static final int user_center_logout_text_color = 2131100641;
        public static final int user_detail_record_item_text_color_dark = 2131100642;
        public static final int user_detail_record_item_text_color_light = 2131100643;
        public static final int user_detail_top_title_bar_trans_bg = 2131100644;
        public static final int user_head_onclick_color = 2131100645;
        public static final int user_interest_confirm_text_color = 2131100646;
        public static final int user_interest_tag_text_color = 2131100647;
        public static final int user_interest_title_text_color = 2131100648;
        public static final int user_message_list_bg_color = 2131100649;
        public static final int user_message_list_divider_bg_color = 2131100650;
        public static final int user_message_list_item_article_title_text_color = 2131100651;
        public static final int user_message_list_item_article_title_text_color_translucent = 2131100652;
        public static final int user_message_list_item_color_black = 2131100653;
        public static final int user_message_list_item_color_blue = 2131100654;
        public static final int user_message_list_item_color_grey = 2131100655;
        public static final int user_message_list_item_color_half_black = 2131100656;
        public static final int user_message_name_color = 2131100657;
        public static final int user_name_onclick_color = 2131100658;
        public static final int user_sys_message_complain_text_color = 2131100659;
        public static final int user_sys_message_text_color = 2131100660;
        public static final int vertical_cell_bg = 2131100661;
        public static final int vertical_cell_bg_selected = 2131100662;
        public static final int vertical_cell_city_icon_text_color = 2131100663;
        public static final int vertical_cell_new_text_color = 2131100664;
        public static final int vertical_cell_sep_line_color = 2131100665;
        public static final int vertical_search_hotword_pressed_color = 2131100666;
        public static final int vertical_search_item_icon_clk_color = 2131100667;
        public static final int video_channel_bar_bg_color = 2131100668;
        public static final int video_channel_divider_color = 2131100669;
        public static final int video_compiation_content_color = 2131100670;
        public static final int video_default_cover_bg = 2131100671;
        public static final int video_detail_change_tab_footer_color = 2131100672;
        public static final int video_detail_change_tab_footer_selected_color = 2131100673;
        public static final int video_detail_common_title_style1_color = 2131100674;
        public static final int video_detail_dark_mode_comment_color = 2131100675;
        public static final int video_detail_dark_mode_like_num_color = 2131100676;
        public static final int video_detail_detail_subscribe_tag_color = 2131100677;
        public static final int video_detail_item_background_click = 2131100678;
        public static final int video_detail_item_background_normal = 2131100679;
        public static final int video_detail_item_divder_line = 2131100680;
        public static final int video_detail_media_card_text_color = 2131100681;
        public static final int video_detail_recommend_item_title_color = 2131100682;
        public static final int video_detail_recommend_item_title_selected_color = 2131100683;
        public static final int video_detail_subscribe_tag_item_color = 2131100684;
        public static final int video_detail_uploader_icon_color = 2131100685;
        public static final int video_detail_uploader_name_color = 2131100686;
        public static final int video_detail_uploader_name_color_dark = 2131100687;
        public static final int video_detail_view_content_color = 2131100688;
        public static final int video_full_screen_share_bg = 2131100689;
        public static final int video_immersive_media_text_color = 2131100690;
        public static final int video_list_immersive_media_text_color = 2131100691;
        public static final int video_list_title_color = 2131100692;
        public static final int video_list_title_color_read = 2131100693;
        public static final int video_normal_nettips_bg = 2131100694;
        public static final int video_tag_merge_activity_dark_mode_title_bar_background_color = 2131100695;
        public static final int video_title_bar = 2131100696;
        public static final int video_title_color = 2131100697;
        public static final int video_title_read_color = 2131100698;
        public static final int video_tl_media_name_text_color = 2131100699;
        public static final int view_bg_color = 2131100700;
        public static final int view_intro_color = 2131100701;
        public static final int view_search_rss_channel_item_forward_btn = 2131100702;
        public static final int vote_list_left_blue_color = 2131100703;
        public static final int vote_list_left_cyan_color = 2131100704;
        public static final int vote_list_left_green_color = 2131100705;
        public static final int vote_list_left_red_color = 2131100706;
        public static final int vote_list_left_yellow_color = 2131100707;
        public static final int vote_list_right_color = 2131100708;
        public static final int weapp_color_btn_dark = 2131100709;
        public static final int weapp_color_btn_dark_pressed = 2131100710;
        public static final int weapp_color_btn_light = 2131100711;
        public static final int weapp_color_btn_light_pressed = 2131100712;
        public static final int weapp_color_font = 2131100713;
        public static final int web_dialog_title = 2131100714;
        public static final int web_dialog_webview_mask = 2131100715;
        public static final int webimg_default_day_bkg = 2131100716;
        public static final int webimg_default_night_bkg = 2131100717;
        public static final int weibo_camera_foreground_pressed = 2131100718;
        public static final int weibo_enter_bg = 2131100719;
        public static final int weibo_grid_confirm_button_enable = 2131100720;
        public static final int weibo_grid_confirm_button_not_enable = 2131100721;
        public static final int weibo_preview_button_enable = 2131100722;
        public static final int weibo_preview_button_not_enable = 2131100723;
        public static final int weibo_record_video_btn_enable = 2131100724;
        public static final int weibo_record_video_btn_not_enable = 2131100725;
        public static final int weibo_record_video_progress_bar_bg = 2131100726;
        public static final int weibo_record_video_progress_bar_progress = 2131100727;
        public static final int weibo_video_cover_bg = 2131100728;
        public static final int weibo_video_location_bg = 2131100729;
        public static final int weixin_titlebar_weixin_url_text_color = 2131100730;
        public static final int welfare_sign_in_money_color = 2131100731;
        /**
         * Blank final like content_bg_color, assigned in the static block. It still fills its slot
         * in the sorted run: welfare_sign_in_money_color is 2131100731, the block sets this to
         * 2131100732, and writing_comment_bar_btn_black is 2131100733.
         */
        public static final int white;
        public static final int writing_comment_bar_btn_black = 2131100733;
        public static final int writing_comment_bar_btn_normal = 2131100734;
        public static final int writing_comment_bar_btn_press = 2131100735;
        public static final int writing_comment_bar_input_bg_black = 2131100736;
        public static final int writing_comment_bg_color = 2131100737;
        public static final int writing_comment_btn_color = 2131100738;
        public static final int writing_comment_hit_color = 2131100739;
        public static final int writing_comment_input_bg_color = 2131100740;
        public static final int writing_comment_num_hot_read = 2131100741;
        public static final int writing_comment_num_normal = 2131100742;
        public static final int writing_comment_num_normal_read = 2131100743;
        public static final int writing_comment_number_bg_color = 2131100744;
        public static final int writing_comment_number_border_color = 2131100745;
        public static final int writing_comment_number_text_color = 2131100746;
        public static final int zhuanti_pubtime_color = 2131100747;
        public static final int zhuanti_recommend_reason_color = 2131100748;
        public static final int zhuanti_top_index_red_color = 2131100749;

        static {
            // Every blank final above must be assigned exactly once here, before the class
            // finishes initializing. Dropping one of these lines, or also giving the field an
            // initializer at its declaration, is a compile error. content_bg_color = 2131099838
            // sits 644 below the first literal in this class (2131100482), so it does not belong
            // to the contiguous run.
            white = 2131100732;
        }
    }

    /**
     * Resource id holders: the nested Id2 and Color2 classes declare view ids and color
     * resource ids.
     */

    /**
     * Holds resource ids for the mini-app code as plain int constants. Because every field is static
     * final and set to a literal, javac inlines the numbers into each class that reads them. After a
     * value here changes, every class that uses it must be recompiled, or it will keep the old number.
     */

    /**
     * Holds only nested constant holders. Nothing here is computed at run time, so every value is
     * fixed when this file is compiled.
     */


    /**
     * Same layout as Color2: names in ascending order with values rising alongside, and a few
     * blank finals assigned in a static block. The values start at 2130771968 for abc_fade_in, but
     * unlike Color2 they are not dense. Do not assume that the next name gets the previous value
     * plus one.
     */
    public static final class Anim {

        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        public static final int abc_tooltip_enter = 2130771978;
        public static final int abc_tooltip_exit = 2130771979;
        public static final int activity_fade_out_from_bottom = 2130771980;
        /**
         * Gap in numbering: activity_fade_out_from_bottom is 2130771980 and this entry is
         * 2130771984, so 2130771981 through 2130771983 are not used by any field here. Reusing one
         * of those numbers for a new name would not keep the value order consistent with the name
         * order.
         */
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771984;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771985;
        public static final int btn_checkbox_to_checked_icon_null_animation = 2130771986;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771987;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771988;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771989;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771990;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771991;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771992;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771993;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771994;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771995;
        public static final int comment_fade_in = 2130771996;
        public static final int comment_fade_out = 2130771997;
        /**
         * Another gap: comment_fade_out is 2130771997 and this is 2130772007, leaving 2130771998
         * through 2130772006 with no field in this class.
         */
        public static final int dialog_bottom_slide_in = 2130772007;
        public static final int dialog_bottom_slide_out = 2130772008;
        public static final int fade_in = 2130772009;
        public static final int fade_in_fast = 2130772010;
        public static final int fade_in_mid_fast = 2130772011;
        public static final int fade_out = 2130772012;
        public static final int fade_out_fast = 2130772013;
        public static final int fade_out_very_fast = 2130772014;
        public static final int filmtv_fade_in = 2130772015;
        public static final int filmtv_fade_out = 2130772016;
        public static final int fly_left_in = 2130772017;
        public static final int fly_left_out = 2130772018;
        public static final int forecast_bottom_in = 2130772019;
        public static final int forecast_up_out = 2130772020;
        /**
         * Gap again: forecast_up_out is 2130772020 and this is 2130772028, leaving seven numbers
         * unused here.
         */
        public static final int function_no_anim = 2130772028;
        public static final int heart_like_anim = 2130772029;
        public static final int heart_up_anim = 2130772030;
        public static final int hippy_modal_anim_slide_down = 2130772031;
        public static final int hippy_modal_anim_slide_up = 2130772032;
        public static final int loading_spin = 2130772033;
        public static final int media_bottom_in = 2130772034;
        public static final int media_fade_out = 2130772035;
        public static final int media_recommend_card_enter = 2130772036;
        public static final int media_recommend_card_out = 2130772037;
        public static final int menu_in = 2130772038;
        public static final int menu_out = 2130772039;
        /**
         * This field, the next two and none are blank finals filled in by the static block. Their
         * values interleave with the literal ones: new_stack_fade_in gets 2130772042,
         * new_stack_fade_out is the literal 2130772043, none gets 2130772044 and photo_plus_up is
         * 2130772045. Unlike the literal fields around them, they cannot serve as switch case
         * labels or annotation values.
         */
        public static final int new_stack_down_in;
        public static final int new_stack_down_out;
        public static final int new_stack_fade_in;
        public static final int new_stack_fade_out = 2130772043;
        /**
         * Assigned in the static block to 2130772044, sitting between new_stack_fade_out
         * (2130772043) and photo_plus_up (2130772045) in both name and value order.
         */
        public static final int none;
        public static final int photo_plus_up = 2130772045;
        public static final int plus_up = 2130772046;
        public static final int popup_enter = 2130772047;
        public static final int popup_exit = 2130772048;
        public static final int popup_exit_for_detailpreview = 2130772049;
        public static final int popup_window_enter = 2130772050;
        public static final int popup_window_exit = 2130772051;
        public static final int praise_rotate_anim = 2130772052;
        public static final int push_bottom_out = 2130772053;
        public static final int push_down_in = 2130772054;
        public static final int push_down_out = 2130772055;
        public static final int push_feedback_right_top_in = 2130772056;
        public static final int push_left_in = 2130772057;
        public static final int push_left_out = 2130772058;
        public static final int push_left_out_main = 2130772059;
        public static final int push_right_in = 2130772060;
        public static final int push_right_out = 2130772061;
        public static final int push_top_in = 2130772062;
        public static final int push_top_out = 2130772063;
        public static final int push_up_in = 2130772064;
        public static final int recommend_popup_alpha_in = 2130772065;
        public static final int recommend_popup_alpha_out = 2130772066;
        public static final int rose_comment_foot_tips_anim = 2130772067;
        public static final int rose_comment_foot_tips_anim_out = 2130772068;
        public static final int rotate1 = 2130772069;
        public static final int rotate2 = 2130772070;
        /**
         * Gap: rotate2 is 2130772070 and this is 2130772074, so 2130772071 through 2130772073 have
         * no field in this class.
         */
        public static final int share_dialog_item_slide_in = 2130772074;
        public static final int slide_down = 2130772075;
        public static final int slide_up = 2130772076;
        public static final int startup_view_enter = 2130772077;
        public static final int startup_view_exit = 2130772078;
        public static final int tab_scale = 2130772079;
        public static final int test_dialog_exit = 2130772080;
        public static final int top_and_fade_in = 2130772081;
        public static final int top_and_fade_out = 2130772082;
        public static final int translate_in_bottom = 2130772083;
        public static final int translate_out_bottom = 2130772084;
        public static final int up_out = 2130772085;
        public static final int vote_add_one = 2130772086;
        public static final int vote_decrease_down = 2130772087;
        public static final int vote_decrease_up = 2130772088;
        public static final int vote_plus_down = 2130772089;
        public static final int vote_plus_up = 2130772090;

        static {
            // Assigns the four blank finals of Anim. Each must be set exactly once. Keep the
            // numbers in step with the surrounding literal fields so the ascending order holds:
            // 2130772040, 2130772041 and 2130772042 fall just before the literal 2130772043, and
            // 2130772044 just after it.
            new_stack_down_in = 2130772040;
            new_stack_down_out = 2130772041;
            new_stack_fade_in = 2130772042;
            none = 2130772044;
        }
    }

    /**
     * Holder for int ids grouped into nested classes by kind. Each field name is what callers refer
     * to, so keep the names exactly as spelled here, including misspellings such as specail,
     * tansparent and compiation. Renaming one breaks every reference to it. The class is final and
     * holds only static members, so nothing is gained by extending or instantiating it.
     */
}
