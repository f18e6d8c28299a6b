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
}
