/*
 * Holds the skin library's integer resource ids as constants nested in Id2. Most fields are
 * compile-time constants, which javac copies into every class that reads them, so a changed value
 * reaches those classes only after they are recompiled. The one exception, skin_view_tag_attr_id,
 * is assigned in a static block and is therefore read at run time. AttrFactory.setSkipApply uses
 * that exception as the View tag key under which it looks for an AttrHolder.
 */
package com.tencent.lib.skin;

/**
 * Resource ids used by the skin library.
 */
public final class SkinResources {
    /**
     * Id2 only groups static int fields and has no methods. Fields run in ASCII name order, where
     * digits and capitals sort before underscore and underscore before lowercase letters. The
     * values rise strictly down the list and no two are alike, so a misplaced or duplicated line
     * shows up when compared with its neighbours.
     */
    public static final class Id2 {
        /**
         * Each value is a positive int below Integer.MAX_VALUE (2147483647), so no long or cast is
         * needed; 2131427356 here is the smallest value in Id2.
         */
        public static final int accessibility_action_clickable_span = 2131427356;
        public static final int accessibility_custom_action_0 = 2131427357;
        public static final int accessibility_custom_action_1 = 2131427358;
        public static final int accessibility_custom_action_10 = 2131427359;
        public static final int accessibility_custom_action_11 = 2131427360;
        public static final int accessibility_custom_action_12 = 2131427361;
        public static final int accessibility_custom_action_13 = 2131427362;
        public static final int accessibility_custom_action_14 = 2131427363;
        public static final int accessibility_custom_action_15 = 2131427364;
        public static final int accessibility_custom_action_16 = 2131427365;
        public static final int accessibility_custom_action_17 = 2131427366;
        public static final int accessibility_custom_action_18 = 2131427367;
        public static final int accessibility_custom_action_19 = 2131427368;
        /**
         * Because of name ordering, _10 through _19 sit between _1 and _2, so an id cannot be
         * derived from the numeric suffix by offset. _1 is 2131427358 and _2 is 2131427369, not
         * 2131427359, which belongs to _10; look these up by name, never by arithmetic.
         */
        public static final int accessibility_custom_action_2 = 2131427369;
        public static final int accessibility_custom_action_20 = 2131427370;
        public static final int accessibility_custom_action_21 = 2131427371;
        public static final int accessibility_custom_action_22 = 2131427372;
        public static final int accessibility_custom_action_23 = 2131427373;
        public static final int accessibility_custom_action_24 = 2131427374;
        public static final int accessibility_custom_action_25 = 2131427375;
        public static final int accessibility_custom_action_26 = 2131427376;
        public static final int accessibility_custom_action_27 = 2131427377;
        public static final int accessibility_custom_action_28 = 2131427378;
        public static final int accessibility_custom_action_29 = 2131427379;
        public static final int accessibility_custom_action_3 = 2131427380;
        public static final int accessibility_custom_action_30 = 2131427381;
        public static final int accessibility_custom_action_31 = 2131427382;
        public static final int accessibility_custom_action_4 = 2131427383;
        public static final int accessibility_custom_action_5 = 2131427384;
        public static final int accessibility_custom_action_6 = 2131427385;
        public static final int accessibility_custom_action_7 = 2131427386;
        public static final int accessibility_custom_action_8 = 2131427387;
        public static final int accessibility_custom_action_9 = 2131427388;
        /**
         * Steps between neighbouring values are not always 1: accessibility_custom_action_9 is
         * 2131427388 and action0 is 2131427395. The list therefore cannot be treated as a dense
         * range counted from the first id.
         */
        public static final int action0 = 2131427395;
        public static final int action_bar = 2131427396;
        public static final int action_bar_activity_content = 2131427397;
        public static final int action_bar_container = 2131427398;
        public static final int action_bar_root = 2131427399;
        public static final int action_bar_spinner = 2131427400;
        public static final int action_bar_subtitle = 2131427401;
        public static final int action_bar_title = 2131427402;
        public static final int action_container = 2131427404;
        public static final int action_context_bar = 2131427405;
        public static final int action_divider = 2131427406;
        public static final int action_image = 2131427407;
        public static final int action_menu_divider = 2131427408;
        public static final int action_menu_presenter = 2131427409;
        public static final int action_mode_bar = 2131427410;
        public static final int action_mode_bar_stub = 2131427411;
        public static final int action_mode_close_button = 2131427412;
        public static final int action_text = 2131427414;
        public static final int actions = 2131427421;
        public static final int activity_chooser_view_content = 2131427424;
        public static final int add = 2131427462;
        public static final int agree = 2131427479;
        public static final int alertTitle = 2131427481;
        public static final int async = 2131427516;
        public static final int blocking = 2131427622;
        public static final int bottom = 2131427630;
        public static final int buttonPanel = 2131427686;
        public static final int cancel_action = 2131427696;
        public static final int checkbox = 2131427792;
        public static final int checked = 2131427793;
        public static final int chronometer = 2131427798;
        public static final int content = 2131427954;
        public static final int contentPanel = 2131427955;
        public static final int custom = 2131427996;
        public static final int customPanel = 2131427997;
        public static final int decor_content_parent = 2131428033;
        public static final int default_activity_button = 2131428035;
        public static final int detail_web_view_place_holder = 2131428068;
        public static final int dialog_button = 2131428076;
        public static final int edit_query = 2131428164;
        public static final int end = 2131428180;
        public static final int end_padder = 2131428182;
        public static final int expand_activities_button = 2131428200;
        public static final int expanded_menu = 2131428204;
        public static final int forever = 2131428282;
        public static final int group_divider = 2131428367;
        public static final int home = 2131428432;
        public static final int icon = 2131428453;
        public static final int icon_group = 2131428463;
        public static final int image = 2131428477;
        public static final int info = 2131428584;
        public static final int italic = 2131428629;
        public static final int left = 2131428763;
        /**
         * line1 and line3 hold consecutive values, 2131428810 and 2131428811, even though the
         * names skip a digit; values follow list position, not the digits in the name.
         */
        public static final int line1 = 2131428810;
        public static final int line3 = 2131428811;
        /**
         * listMode comes before list_item because capital M sorts before underscore in ASCII, and
         * its value, 2131428820, is accordingly the smaller one.
         */
        public static final int listMode = 2131428820;
        public static final int list_item = 2131428834;
        public static final int media_actions = 2131428989;
        public static final int message = 2131429076;
        public static final int multiply = 2131429183;
        public static final int none = 2131429276;
        public static final int normal = 2131429277;
        /**
         * The three notification_ fields take the consecutive values 2131429317 to 2131429319,
         * following the same rule that adjacent names get rising values.
         */
        public static final int notification_background = 2131429317;
        public static final int notification_main_column = 2131429318;
        public static final int notification_main_column_container = 2131429319;
        /**
         * The oem_dialog_ fields likewise run without gaps, from 2131429326 up to 2131429332, in
         * name order.
         */
        public static final int oem_dialog_message = 2131429326;
        public static final int oem_dialog_more = 2131429327;
        public static final int oem_dialog_negative = 2131429328;
        public static final int oem_dialog_positive = 2131429329;
        public static final int oem_dialog_privacy_ll = 2131429330;
        public static final int oem_dialog_tips = 2131429331;
        public static final int oem_dialog_title = 2131429332;
        public static final int off = 2131429336;
        public static final int on = 2131429338;
        public static final int parentPanel = 2131429367;
        public static final int progress_circular = 2131429503;
        public static final int progress_horizontal = 2131429507;
        public static final int radio = 2131429577;
        public static final int right = 2131429690;
        public static final int right_icon = 2131429703;
        public static final int right_side = 2131429712;
        public static final int screen = 2131429895;
        public static final int scrollIndicatorDown = 2131429899;
        public static final int scrollIndicatorUp = 2131429900;
        public static final int scrollView = 2131429902;
        public static final int search_badge = 2131429914;
        public static final int search_bar = 2131429915;
        public static final int search_button = 2131429926;
        public static final int search_close_btn = 2131429928;
        public static final int search_edit_frame = 2131429929;
        public static final int search_go_btn = 2131429930;
        public static final int search_mag_icon = 2131429950;
        public static final int search_plate = 2131429951;
        public static final int search_src_text = 2131429969;
        public static final int search_voice_btn = 2131429981;
        public static final int select_dialog_listview = 2131429999;
        public static final int shortcut = 2131430075;
        public static final int spacer = 2131430165;
        public static final int split_action_bar = 2131430178;
        public static final int src_atop = 2131430185;
        public static final int src_in = 2131430187;
        public static final int src_over = 2131430188;
        public static final int start = 2131430192;
        public static final int status_bar_latest_event_content = 2131430204;
        public static final int submenuarrow = 2131430223;
        public static final int submit_area = 2131430225;
        public static final int tabMode = 2131430248;
        /**
         * The tag_ fields are ordinary compile-time constants like the rest, unlike
         * skin_view_tag_attr_id further down, and they are inlined wherever they are read.
         */
        public static final int tag_accessibility_actions = 2131430257;
        public static final int tag_accessibility_clickable_spans = 2131430258;
        public static final int tag_accessibility_heading = 2131430259;
        public static final int tag_accessibility_pane_title = 2131430260;
        public static final int tag_screen_reader_focusable = 2131430275;
        public static final int tag_transition_group = 2131430277;
        public static final int tag_unhandled_key_event_manager = 2131430279;
        public static final int tag_unhandled_key_listeners = 2131430280;
        /**
         * text (2131430302) precedes text2 (2131430303), and both precede textSpacerNoButtons,
         * because the digit 2 sorts before the capital S.
         */
        public static final int text = 2131430302;
        public static final int text2 = 2131430303;
        public static final int textSpacerNoButtons = 2131430309;
        public static final int textSpacerNoTitle = 2131430310;
        public static final int time = 2131430361;
        public static final int title = 2131430392;
        public static final int titleDividerNoCustom = 2131430395;
        public static final int title_template = 2131430424;
        public static final int top = 2131430441;
        public static final int topPanel = 2131430442;
        public static final int unchecked = 2131430561;
        public static final int uniform = 2131430562;
        public static final int up = 2131430567;
        /**
         * wrap_content ends the constant list with the largest value, 2131430870; a field added
         * after it in name order needs a larger value to keep the list rising.
         */
        public static final int wrap_content = 2131430870;
        /**
         * Declared final with no initializer, so it is not a constant variable and is not inlined.
         * Every reader, including AttrFactory.setSkipApply, fetches it from Id2 at run time, and a
         * change here reaches them without recompiling them. It serves as the key for Android's
         * int-keyed View tags, which expect an application resource id.
         */
        public static final int skin_view_tag_attr_id;

        static {
            // Runs once, when Id2 is initialized and before any read of the field returns. Being
            // final, the field cannot be assigned anywhere else afterwards.
            skin_view_tag_attr_id = 2131430095;
        }
    }
}
