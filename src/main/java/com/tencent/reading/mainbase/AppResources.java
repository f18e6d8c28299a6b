/*
 * Holds fixed Android resource ids as int constants in nested classes, one class per resource
 * kind, under two naming schemes. One scheme uses capitalised groups such as AnimRes and IdRes;
 * the other uses lower-case groups such as color and id, the group names of the generated R class.
 * Each value is a static final int with a constant initializer, so Java copies it into the calling
 * code at compile time. A changed number therefore reaches only the callers that are rebuilt. Some
 * resources appear in both schemes, and in BaseResources, with identical numbers.
 */
package com.tencent.reading.mainbase;

/**
 * Resource ids that the com.tencent.reading.mainbase code reads, grouped by the names its callers use; the numbers are the ones res/values/public.xml pins.
 */
public final class AppResources {

    /**
     * Every value here starts 0x7f01. plus_up has the same number as
     * BaseResources.AnimationRes.plus_up, so the two names stand for one animation and must be
     * changed together.
     */
    public static final class AnimRes {
        public static final int heart_up_anim = 0x7f01003e;
        public static final int plus_up = 0x7f01004e;
        public static final int push_down_out = 0x7f010057;
        public static final int startup_view_exit = 0x7f01006e;
    }

    /**
     * These share the 0x7f06 prefix with the lower-case color group, and no number repeats between
     * the two groups. young_list_title_text_color, at 0x7f068000, sits apart from the others, at
     * the start of a separate 0x8000 block like the ones in DrawableRes, IdRes and LayoutRes.
     */
    public static final class ColorRes {
        public static final int channel_bar_bg_color = 0x7f060056;
        public static final int title_bar_back_icon_color_white = 0x7f0603b4;
        public static final int title_bar_share_icon_color_white = 0x7f0603b7;
        public static final int young_list_title_text_color = 0x7f068000;
    }

    /**
     * dp10 here and dp10 in dimen both hold 0x7f0701af. Every other name appears in only one of
     * the two groups, so a caller has to use the group that declares the name it needs.
     */
    public static final class DimenRes {
        public static final int dp10 = 0x7f0701af;
        public static final int dp12 = 0x7f0701c5;
        public static final int dp128 = 0x7f0701ce;
        public static final int dp20 = 0x7f07021f;
        public static final int dp200 = 0x7f070220;
        public static final int dp6 = 0x7f0702ed;
        public static final int dp68 = 0x7f0702f6;
        public static final int titlebar_layout_height = 0x7f070856;
    }

    /**
     * The two redenvelope_income_share entries take 0x7f088003 and 0x7f088004. The drawable group
     * continues that run with 0x7f088005 and 0x7f088006, so a new entry in this block needs a
     * number that none of these uses.
     */
    public static final class DrawableRes {
        public static final int channel_bar_bottom_border = 0x7f0800dc;
        public static final int comment_share_default_qr = 0x7f080110;
        public static final int default_icon_head_round = 0x7f080145;
        public static final int gradient = 0x7f080204;
        public static final int redenvelope_income_share_inner = 0x7f088003;
        public static final int redenvelope_income_share_outer = 0x7f088004;
        public static final int translucent_background = 0x7f08062b;
        public static final int vertical_cell_bg_selector = 0x7f08064b;
        public static final int video_icon_pause_nor = 0x7f080660;
        public static final int video_icon_play = 0x7f080662;
    }

    /**
     * The entries from 0x7f0b8000 to 0x7f0b801c form one unbroken run, and the id group continues
     * it from 0x7f0b801d to 0x7f0b8022. The remaining entries carry numbers below that block.
     * title_bar and btn_back also appear in id with the same values, and title_bar appears again
     * in BaseResources.Id.
     */
    public static final class IdRes {
        public static final int activity_young_list_header_fl = 0x7f0b8000;
        public static final int activity_young_list_info_ll = 0x7f0b8001;
        public static final int activity_young_list_tablayout = 0x7f0b8002;
        public static final int activity_young_list_vote = 0x7f0b8003;
        public static final int activity_young_list_vp = 0x7f0b8004;
        public static final int animPlus = 0x7f0b8005;
        public static final int border = 0x7f0b012d;
        public static final int btn_back = 0x7f0b014b;
        public static final int btn_input = 0x7f0b0158;
        public static final int btn_second_right = 0x7f0b015e;
        public static final int btn_share = 0x7f0b0160;
        public static final int channel_bar = 0x7f0b01a5;
        public static final int content_layout = 0x7f0b0278;
        public static final int content_vp = 0x7f0b027e;
        public static final int content_wv = 0x7f0b8006;
        public static final int float_main_first = 0x7f0b0396;
        public static final int float_video_container = 0x7f0b039f;
        public static final int heartUpAnim = 0x7f0b8007;
        public static final int height_adapter = 0x7f0b0444;
        public static final int hippyContainer = 0x7f0b0447;
        public static final int icon_selected = 0x7f0b0472;
        public static final int item_young_list_comment_bottom_info_tv = 0x7f0b8008;
        public static final int item_young_list_comment_bottom_jump_tv = 0x7f0b8009;
        public static final int item_young_list_comment_bottom_title_tv = 0x7f0b800a;
        public static final int item_young_list_comment_header_tv = 0x7f0b800b;
        public static final int item_young_list_footer_bottom_empty = 0x7f0b800c;
        public static final int iv_declaim_play = 0x7f0b053f;
        public static final int iv_icon = 0x7f0b800d;
        public static final int kkvideo_root_view = 0x7f0b058b;
        public static final int list_video_stub = 0x7f0b05f2;
        public static final int redenvelope_income_content = 0x7f0b800e;
        public static final int redenvelope_income_money_img = 0x7f0b800f;
        public static final int redenvelope_income_qrCode = 0x7f0b8010;
        public static final int redenvelope_income_userImage = 0x7f0b8011;
        public static final int redenvelope_income_userName = 0x7f0b8012;
        public static final int redenvelope_income_word_img = 0x7f0b8013;
        public static final int redenvelope_invitation_code = 0x7f0b8014;
        public static final int redenvelope_invitation_content = 0x7f0b8015;
        public static final int redenvelope_invitation_qrCode = 0x7f0b8016;
        public static final int redenvelope_invitation_qrText = 0x7f0b8017;
        public static final int redenvelope_invitation_userImage = 0x7f0b8018;
        public static final int redenvelope_invitation_userName = 0x7f0b8019;
        public static final int right_share_icon = 0x7f0b094f;
        public static final int second_container = 0x7f0b0a5e;
        public static final int startup_allow = 0x7f0b0b35;
        public static final int startup_close = 0x7f0b0b36;
        public static final int startup_deny = 0x7f0b0b37;
        public static final int startup_summary = 0x7f0b0b38;
        public static final int tablayout = 0x7f0b0b69;
        public static final int text_title = 0x7f0b0bd0;
        public static final int tips = 0x7f0b0be4;
        public static final int title_bar = 0x7f0b0c00;
        public static final int top_view = 0x7f0b0c4a;
        public static final int video_channel_bar_bottom_border = 0x7f0b0cf8;
        public static final int video_kk_float_container = 0x7f0b0d32;
        public static final int video_zone = 0x7f0b0d5f;
        public static final int view_declaim_close = 0x7f0b0d6a;
        public static final int view_declaim_play = 0x7f0b0d6e;
        public static final int young_list_comment_footer_clickarea = 0x7f0b801a;
        public static final int young_list_comment_root_ll = 0x7f0b801b;
        public static final int young_list_writing_comment_view = 0x7f0b801c;
    }

    /**
     * The entries from 0x7f0e8000 to 0x7f0e800f run without a gap, and the layout group carries
     * the run on from 0x7f0e8010 to 0x7f0e8012. The other layouts have lower numbers. A caller
     * that inflates one of these relies on the number matching the layout resource the app was
     * built with.
     */
    public static final class LayoutRes {
        public static final int activity_kkvideo_kuaishou = 0x7f0e8000;
        public static final int activity_young_list = 0x7f0e8001;
        public static final int activity_young_list_bottom = 0x7f0e8002;
        public static final int fragment_declaim = 0x7f0e0104;
        public static final int fragment_love_life_page_layout = 0x7f0e010d;
        public static final int fragment_love_life_tab = 0x7f0e010e;
        public static final int fragment_novel = 0x7f0e8003;
        public static final int fragment_young_list_comment = 0x7f0e8004;
        public static final int fragment_yuedu = 0x7f0e8005;
        public static final int gradual_view_title_bar = 0x7f0e0132;
        public static final int item_young_list_bottom_jump = 0x7f0e8006;
        public static final int item_young_list_divider = 0x7f0e8007;
        public static final int item_young_list_header_jump = 0x7f0e8008;
        public static final int item_young_list_histroy = 0x7f0e8009;
        public static final int item_young_list_media = 0x7f0e800a;
        public static final int item_young_list_title_article = 0x7f0e800b;
        public static final int love_life_comment_parent_layout = 0x7f0e024f;
        public static final int redenvelope_income_shareview = 0x7f0e800c;
        public static final int redenvelope_income_shareview_style2 = 0x7f0e800d;
        public static final int redenvelope_invitation_shareview = 0x7f0e800e;
        public static final int video_detail_zone_layout = 0x7f0e037e;
        public static final int view_declaim_float_controller = 0x7f0e03a7;
        public static final int view_declaim_guide = 0x7f0e03a8;
        public static final int view_default_tab_promote = 0x7f0e800f;
    }

    /**
     * All five values start 0x7f12, as do the two in the string group; no name or number repeats
     * between the two groups.
     */
    public static final class StringRes {
        public static final int back = 0x7f120079;
        public static final int mobile_network_video_play_tip = 0x7f120364;
        public static final int network_error = 0x7f12037b;
        public static final int string_http_data_nonet = 0x7f1204f5;
        public static final int video_detail_network_tips = 0x7f120573;
    }

    /**
     * timeline_home_bg_color holds 0x7f0603b1, the same value as
     * BaseResources.ColorResources.timeline_home_bg_color.
     */
    public static final class color {
        public static final int comment_section_bg_color = 0x7f06009e;
        public static final int timeline_home_bg_color = 0x7f0603b1;
        public static final int white = 0x7f06043c;
    }

    /**
     * This is the lower-case counterpart of DimenRes; of its four entries, only dp10 also appears
     * there.
     */
    public static final class dimen {
        public static final int dp10 = 0x7f0701af;
        public static final int dp100 = 0x7f0701b0;
        public static final int dp180 = 0x7f070209;
        public static final int rss_item_image_corner_radius = 0x7f070735;
    }

    /**
     * default_young_logo and shape_young_channel_top share the 0x7f0880xx block with the
     * redenvelope drawables in DrawableRes. The other three entries have lower numbers.
     */
    public static final class drawable {
        public static final int default_young_logo = 0x7f088005;
        public static final int list_wzry_icon_fuli = 0x7f080316;
        public static final int list_wzry_icon_gonglue = 0x7f080317;
        public static final int logo_kuaishou = 0x7f080372;
        public static final int shape_young_channel_top = 0x7f088006;
    }

    /**
     * The field names here are only what callers write in source. Because the constants are
     * inlined, the number alone reaches the resource lookup at run time, so renaming a field is
     * safe for resources but changing a number is not.
     */
    public static final class id {
        public static final int WritingCommentView = 0x7f0b0012;
        public static final int bixin_video_detail_root = 0x7f0b011b;
        public static final int btn_back = 0x7f0b014b;
        public static final int comment_content = 0x7f0b020c;
        public static final int debug_title = 0x7f0b02bc;
        public static final int glory_cell_first_icon = 0x7f0b03f8;
        public static final int glory_cell_first_layout = 0x7f0b03f9;
        public static final int glory_cell_first_title = 0x7f0b03fa;
        public static final int glory_cell_icon = 0x7f0b03fb;
        public static final int glory_cell_left_layout = 0x7f0b03fc;
        public static final int glory_cell_right_layout = 0x7f0b03fd;
        public static final int glory_cell_sec_icon = 0x7f0b03fe;
        public static final int glory_cell_sec_title = 0x7f0b03ff;
        public static final int glory_cell_second_layout = 0x7f0b0400;
        public static final int glory_cell_summary = 0x7f0b0401;
        public static final int glory_cell_third_icon = 0x7f0b0402;
        public static final int glory_cell_third_layout = 0x7f0b0403;
        public static final int glory_cell_third_title = 0x7f0b0404;
        public static final int glory_cell_title = 0x7f0b0405;
        public static final int immersive_place_holder = 0x7f0b04d5;
        public static final int kuaishou_info_layout = 0x7f0b801d;
        public static final int like_img = 0x7f0b05c2;
        public static final int like_layout = 0x7f0b05c3;
        public static final int like_num = 0x7f0b05c6;
        public static final int list_content = 0x7f0b05da;
        public static final int play_count_view = 0x7f0b0834;
        public static final int recycler_view = 0x7f0b0907;
        public static final int rose_reward_list_title = 0x7f0b0992;
        public static final int rose_reward_list_view = 0x7f0b0993;
        public static final int sofa = 0x7f0b0b0a;
        public static final int title_bar = 0x7f0b0c00;
        public static final int title_left_icon = 0x7f0b0c12;
        public static final int title_tv = 0x7f0b0c1b;
        public static final int titlebar_rl = 0x7f0b0c21;
        public static final int top_space = 0x7f0b801e;
        public static final int video_detail_head_view = 0x7f0b801f;
        public static final int video_detail_kuaishou_view = 0x7f0b0d1a;
        public static final int video_detail_long_video = 0x7f0b0d1b;
        public static final int young_image_cover = 0x7f0b8020;
        public static final int young_text_cover = 0x7f0b8021;
        public static final int young_top_viewpager_container = 0x7f0b8022;
    }

    public static final class layout {
        public static final int activity_bixin_tag_aggre = 0x7f0e001f;
        public static final int activity_logcat = 0x7f0e0030;
        public static final int activity_rose_reward_list = 0x7f0e0047;
        public static final int bixin_video_detail_activity = 0x7f0e007a;
        public static final int cell_vertial_three_icon = 0x7f0e007b;
        public static final int cell_vertical_one_icon = 0x7f0e007c;
        public static final int cell_vertical_two_icon = 0x7f0e007d;
        public static final int dialog_list_item = 0x7f0e00d5;
        public static final int fragment_bixin_tag_list = 0x7f0e0102;
        public static final int item_young_viewpager_cover = 0x7f0e8010;
        public static final int layout_young_vertical_cell_container = 0x7f0e8011;
        public static final int pk_detail_comment_layout = 0x7f0e02d6;
        public static final int video_detail_kuaishou_view_layout = 0x7f0e8012;
    }

    public static final class string {
        public static final int rose_reward_num_text = 0x7f12044e;
        public static final int video_detail_recommend_item_playcount_text = 0x7f120576;
    }

    /**
     * This is the only style id in the class, and its 0x7f13 prefix differs from every other
     * group's.
     */
    public static final class style {
        public static final int MMTheme_DataSheet = 0x7f1300cc;
    }
}
