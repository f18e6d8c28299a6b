package com.tencent.reading.replugin;

/**
 * Style resource identifier constants.
 */
public final class ResourceIds {
    /**
     * Every field here is a compile-time constant, so javac copies its value into each class that
     * reads it. Editing a value changes nothing in callers until they are recompiled too. Each
     * value must equal the ID that the resource table assigns to the style of the same name. A
     * value that points to a different entry resolves silently to whatever style sits there.
     */
    public static final class Style {
        /**
         * Worked split of the Android resource ID layout 0xPPTTEEEE: 2131951616 is 0x7F130000,
         * which gives package byte 0x7F, type byte 0x13 and entry 0x0000. The top byte 0x7F is
         * below 0x80, so every ID in this block is a positive int.
         */
        public static final int ActivityAnimation = 2131951616;
        public static final int ActivityTurnStyle = 2131951617;
        public static final int AdSdkCommonDialog = 2131951618;
        public static final int Advert_DSP_Name_style = 2131951619;
        public static final int AlertDialog_AppCompat = 2131951620;
        public static final int AlertDialog_AppCompat_Light = 2131951621;
        public static final int Animation_AppCompat_Dialog = 2131951622;
        public static final int Animation_AppCompat_DropDownUp = 2131951623;
        public static final int Animation_AppCompat_Tooltip = 2131951624;
        public static final int AnimationActivity = 2131951625;
        /**
         * The entry index jumps here from 0x0009 (AnimationActivity) to 0x000C. Values come from
         * the resource table, not from counting lines, so new names must copy the assigned ID
         * rather than take the next free number.
         */
        public static final int Base_AlertDialog_AppCompat = 2131951628;
        public static final int Base_AlertDialog_AppCompat_Light = 2131951629;
        public static final int Base_Animation_AppCompat_Dialog = 2131951630;
        public static final int Base_Animation_AppCompat_DropDownUp = 2131951631;
        public static final int Base_Animation_AppCompat_Tooltip = 2131951632;
        public static final int Base_DialogWindowTitle_AppCompat = 2131951633;
        public static final int Base_DialogWindowTitleBackground_AppCompat = 2131951634;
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
        public static final int Base_Theme_AppCompat = 2131951683;
        public static final int Base_Theme_AppCompat_CompactMenu = 2131951684;
        public static final int Base_Theme_AppCompat_Dialog = 2131951685;
        public static final int Base_Theme_AppCompat_Dialog_Alert = 2131951686;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131951687;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131951688;
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131951689;
        public static final int Base_Theme_AppCompat_Light = 2131951690;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131951691;
        public static final int Base_Theme_AppCompat_Light_Dialog = 2131951692;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131951693;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131951694;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131951695;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131951696;
        public static final int Base_ThemeOverlay_AppCompat = 2131951697;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131951698;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 2131951699;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131951700;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131951701;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131951702;
        public static final int Base_ThemeOverlay_AppCompat_Light = 2131951703;
        /**
         * The Base_V21_ through Base_V28_ names are distinct entries, 0x0058 to 0x0065.
         * Referencing one of them picks that exact style and does not fall back to another of the
         * set.
         */
        public static final int Base_V21_Theme_AppCompat = 2131951704;
        public static final int Base_V21_Theme_AppCompat_Dialog = 2131951705;
        public static final int Base_V21_Theme_AppCompat_Light = 2131951706;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131951707;
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131951708;
        public static final int Base_V22_Theme_AppCompat = 2131951709;
        public static final int Base_V22_Theme_AppCompat_Light = 2131951710;
        public static final int Base_V23_Theme_AppCompat = 2131951711;
        public static final int Base_V23_Theme_AppCompat_Light = 2131951712;
        public static final int Base_V26_Theme_AppCompat = 2131951713;
        public static final int Base_V26_Theme_AppCompat_Light = 2131951714;
        public static final int Base_V26_Widget_AppCompat_Toolbar = 2131951715;
        public static final int Base_V28_Theme_AppCompat = 2131951716;
        public static final int Base_V28_Theme_AppCompat_Light = 2131951717;
        public static final int Base_V7_Theme_AppCompat = 2131951718;
        public static final int Base_V7_Theme_AppCompat_Dialog = 2131951719;
        public static final int Base_V7_Theme_AppCompat_Light = 2131951720;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131951721;
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131951722;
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
        public static final int Base_Widget_AppCompat_Button_Borderless = 2131951738;
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131951739;
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131951740;
        public static final int Base_Widget_AppCompat_Button_Colored = 2131951741;
        public static final int Base_Widget_AppCompat_Button_Small = 2131951742;
        public static final int Base_Widget_AppCompat_ButtonBar = 2131951743;
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131951744;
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
        /**
         * Base_Widget_Design_TabLayout is entry 0x00A8, 168 steps past the first style at 0x0000.
         * This is the highest entry among the Base_ names.
         */
        public static final int Base_Widget_Design_TabLayout = 2131951784;
        /**
         * Source order does not follow value order. This line is 0x7F1300B9 but sits above
         * Common_Dialog at 0x7F1300B8. Reordering these declarations has no effect on any value.
         */
        public static final int CommonPrivacyDialog = 2131951801;
        public static final int Common_Dialog = 2131951800;
        public static final int CustomDialog = 2131951802;
        /**
         * The CY_ group takes entries 0x00A9 through 0x00B7, right after
         * Base_Widget_Design_TabLayout at 0x00A8. So by value it comes before the Common lines
         * listed above it. Sorting by name and sorting by ID give different orders in this class.
         */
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
        public static final int CyUserCenterActivity = 2131951803;
        public static final int DataSheetAnimation = 2131951804;
        public static final int DefaultPageFirstLineTextStyle = 2131951805;
        public static final int DefaultPageSecondLineTextStyle = 2131951806;
        public static final int DialogAnimationFade = 2131951807;
        public static final int DialogAnimationSlide = 2131951808;
        /**
         * This line holds no value in the shown code, so the IDs on either side, 0x00C0 and
         * 0x00C2, are the only fixed points nearby.
         */
        public static final int DialogFadeAnim;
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
        /**
         * MainActivity is 0x7F1300CF while the three MMTheme_ lines below it are 0x00CC to 0x00CE.
         * Lookups by value must not assume the list is sorted.
         */
        public static final int MainActivity = 2131951823;
        public static final int MMTheme_DataSheet = 2131951820;
        public static final int MMTheme_DislikeDialog = 2131951821;
        public static final int MMTheme_ShareDialog = 2131951822;
        public static final int MttFuncWindowTheme = 2131951826;
        public static final int NavigateView_Cell = 2131951827;
        public static final int NihgtListView = 2131951828;
        /**
         * No_Border_Dialog is 0x7F1300D7, above NoShade (0x00D5) and NoShade2 (0x00D6) listed
         * after it.
         */
        public static final int No_Border_Dialog = 2131951831;
        public static final int NoShade = 2131951829;
        public static final int NoShade2 = 2131951830;
        public static final int NotificationText = 2131951832;
        public static final int NotificationTime = 2131951833;
        public static final int NotificationTitle = 2131951834;
        /**
         * OperateTextView is 0x7F1300DC and the Oem_ line below it is 0x00DB. Here too the line
         * order is by name, not by ID.
         */
        public static final int OperateTextView = 2131951836;
        public static final int Oem_Theme_FullWidth_NoTitleBar_Dialog = 2131951835;
        public static final int PermissionGuideDialog = 2131951837;
        /**
         * The Platform_ entries run 0x00DE to 0x00E7 without a gap, so any insertion into this run
         * means new IDs for every later name.
         */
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
        /**
         * The RtlOverlay_ and RtlUnderlay_ entries form one unbroken run, 0x00EF to 0x00FF. The
         * last of them is 2131951871 = 0x7F1300FF.
         */
        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131951855;
        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131951856;
        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131951857;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131951858;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131951859;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2131951860;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2131951861;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131951862;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2131951863;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131951864;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131951865;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131951866;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131951867;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131951868;
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131951869;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131951870;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131951871;
        public static final int SearchCancelTextStyle = 2131951872;
        /**
         * SearchGuidePlaceholderNewTextStyle (0x0101) and SearchGuidePlaceholderTextStyle (0x0102)
         * are separate entries. Code that picks one by name gets a different style ID from the
         * other.
         */
        public static final int SearchGuidePlaceholderNewTextStyle = 2131951873;
        public static final int SearchGuidePlaceholderTextStyle = 2131951874;
        /**
         * Setting_info is 0x7F130103, so the entry index has crossed 0xFF into a third hex digit.
         * The type byte stays 0x13, and every entry in this class keeps its index within the low
         * 16 bits.
         */
        public static final int Setting_info = 2131951875;
        public static final int Setting_name = 2131951876;
        public static final int SettingRadioButton = 2131951877;
        public static final int SlideExit = 2131951878;
        public static final int SmallVideoTitleBarStyle = 2131951879;
        public static final int TestDialog = 2131951880;
        public static final int TestDialogAnimation = 2131951881;
        /**
         * The TextAppearance_AppCompat_ names duplicate the Base_TextAppearance_AppCompat_ names
         * above but carry their own IDs, starting at 0x010A versus 0x0013. Two names with the same
         * suffix never share a value in this class, so the prefix decides which style is used.
         */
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
        public static final int TextAppearance_AppCompat_Medium_Inverse = 2131951900;
        public static final int TextAppearance_AppCompat_Menu = 2131951901;
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131951902;
        public static final int TextAppearance_AppCompat_SearchResult_Title = 2131951903;
        public static final int TextAppearance_AppCompat_Small = 2131951904;
        public static final int TextAppearance_AppCompat_Small_Inverse = 2131951905;
        /**
         * Last style listed, 2131951906 = 0x7F130122, entry 290. All values shown lie between
         * 0x7F130000 and 0x7F130122.
         */
        public static final int TextAppearance_AppCompat_Subhead = 2131951906;
    }
}
