package com.tencent.reading.cards;

/**
 * Holds no fields or methods of its own; every value sits in the nested Id2 table.
 */
public final class CardResources {

    /**
     * Each field with a literal initializer is a compile-time constant. javac copies its value
     * into every class that references it. A changed number reaches a caller only after that
     * caller is recompiled, and until then the caller keeps the old value. Such constants can also
     * be used as switch case labels.
     */
    public static final class Id2 {
        /**
         * The values that have initializers rise strictly in declaration order, from 2131427677
         * here to 2131428221 for fill at the end. The run has gaps: btn_tags_view is 2131427684
         * and buttonPanel is 2131427686, so no value can be worked out from a field's position. No
         * two of the shown values are equal. Any number added here should keep that true and sit
         * between its neighbours to keep the ordering.
         */
        public static final int btn_save_share = 2131427677;
        public static final int btn_second_right = 2131427678;
        public static final int btn_send = 2131427679;
        public static final int btn_share = 2131427680;
        public static final int btn_submit = 2131427681;
        public static final int btn_submit_icon = 2131427682;
        public static final int btn_submit_txt = 2131427683;
        public static final int btn_tags_view = 2131427684;
        /**
         * This is the first gap in the table: 2131427685 is skipped. Other gaps follow, for
         * example three values between centerInside and center_vertical_guideline.
         */
        public static final int buttonPanel = 2131427686;
        public static final int buy_btn = 2131427688;
        public static final int by_date = 2131427689;
        public static final int by_redu = 2131427690;
        public static final int calendar = 2131427691;
        public static final int camera_error_goto_setting = 2131427692;
        public static final int camera_error_second_line = 2131427693;
        public static final int camera_fail_layout = 2131427694;
        public static final int cancel = 2131427695;
        public static final int cancel_action = 2131427696;
        public static final int cancel_icon = 2131427697;
        public static final int cancel_imageview = 2131427698;
        public static final int car_home_entry_iv = 2131427699;
        public static final int car_home_entry_tv = 2131427700;
        public static final int car_home_gridview = 2131427701;
        public static final int card_bottom_divider;
        public static final int card_bottom_spot_news_list = 2131427703;
        public static final int card_content_view;
        public static final int card_hot_header = 2131427705;
        public static final int card_image = 2131427706;
        public static final int card_image_left;
        public static final int card_image_middle;
        public static final int card_image_right;
        public static final int card_image_tip;
        public static final int card_info_bar;
        public static final int card_info_bar_vip;
        public static final int card_info_channel;
        public static final int card_info_count;
        public static final int card_info_dislike;
        public static final int card_info_partner;
        public static final int card_info_tag_layout;
        public static final int card_item_position;
        public static final int card_item_title;
        public static final int card_jump_text = 2131427720;
        public static final int card_just_watch;
        public static final int card_news_comment = 2131427722;
        public static final int card_search_tag;
        public static final int card_sub_title = 2131427724;
        public static final int card_title = 2131427725;
        public static final int card_top_divider;
        public static final int card_top_image = 2131427727;
        public static final int cardview = 2131427728;
        public static final int cat_name_text = 2131427729;
        public static final int cat_name_tv = 2131427730;
        public static final int category_icon_aibv = 2131427731;
        public static final int category_tv = 2131427732;
        public static final int center = 2131427733;
        public static final int centerCrop = 2131427734;
        public static final int centerInside = 2131427735;
        /**
         * The value jumps from 2131427735 to 2131427738 here. Two numbers are skipped, so
         * inserting a field between these neighbours leaves room without renumbering.
         */
        public static final int center_vertical_guideline = 2131427738;
        public static final int central_image_plain = 2131427739;
        public static final int central_text_good = 2131427740;
        public static final int central_text_like = 2131427741;
        public static final int central_text_plain = 2131427742;
        public static final int central_text_soso = 2131427743;
        public static final int central_text_unlike = 2131427744;
        public static final int cgi_cache = 2131427745;
        public static final int cgi_cache_time = 2131427746;
        public static final int channel_add_btn_layout = 2131427748;
        public static final int channel_bar = 2131427749;
        public static final int channel_bar_holder = 2131427750;
        public static final int channel_bar_placeholder = 2131427751;
        public static final int channel_cat_list_view = 2131427752;
        public static final int channel_container = 2131427753;
        public static final int channel_divider_icon = 2131427754;
        public static final int channel_divider_text = 2131427755;
        public static final int channel_edit_root = 2131427756;
        public static final int channel_header = 2131427757;
        public static final int channel_holder_dot_bg = 2131427758;
        public static final int channel_icon = 2131427759;
        public static final int channel_list_item_inner_view = 2131427760;
        public static final int channel_list_view = 2131427761;
        public static final int channel_name = 2131427762;
        public static final int channel_name_layout = 2131427763;
        public static final int channel_set_button = 2131427764;
        public static final int channel_set_text = 2131427765;
        public static final int channel_set_tips = 2131427766;
        public static final int channel_special_footer_root = 2131427771;
        public static final int channel_special_footer_text = 2131427772;
        public static final int channel_type_switch = 2131427773;
        public static final int channel_type_switch_bottom_line = 2131427774;
        public static final int channel_view_pager = 2131427775;
        public static final int channels_panel = 2131427776;
        public static final int channels_right_end_search_icon = 2131427777;
        public static final int chat_keyboardevent = 2131427778;
        public static final int check = 2131427779;
        /**
         * checkBox (2131427780) and checkbox (2131427792, further down) are separate fields
         * because Java names are case-sensitive. Renaming either one to the other's spelling would
         * clash at compile time. Callers must pick the exact spelling whose value they expect.
         */
        public static final int checkBox = 2131427780;
        public static final int checkCodes = 2131427781;
        /**
         * checkIcon is 2131427782 and check_icon is 2131427784. These are two distinct constants
         * despite the similar names, and each has its own value.
         */
        public static final int checkIcon = 2131427782;
        public static final int check_icon = 2131427784;
        public static final int check_icon_font = 2131427785;
        public static final int check_icon_root = 2131427786;
        public static final int check_net_info = 2131427787;
        public static final int check_update = 2131427788;
        public static final int check_update_desciption = 2131427789;
        public static final int check_update_divider = 2131427790;
        public static final int check_update_text = 2131427791;
        public static final int checkbox = 2131427792;
        public static final int checked = 2131427793;
        public static final int child_media_arrow = 2131427794;
        public static final int child_media_icon = 2131427795;
        public static final int child_media_name = 2131427796;
        public static final int child_media_tips = 2131427797;
        public static final int chronometer = 2131427798;
        public static final int circle = 2131427799;
        public static final int city_channel_list_view = 2131427800;
        public static final int city_item_end_text = 2131427801;
        public static final int city_list_title_bar = 2131427802;
        public static final int city_name = 2131427803;
        public static final int cl_container = 2131427804;
        public static final int clearall = 2131427805;
        public static final int click_area = 2131427806;
        public static final int click_loading_layout = 2131427807;
        public static final int click_open = 2131427808;
        public static final int click_play = 2131427809;
        public static final int click_text_tips = 2131427810;
        /**
         * close, close_btn, close_ic, close_icon, close_if and close_img all hold different values
         * (2131427813 to 2131427819, skipping 2131427818). A reference to one never matches
         * another, so swapping names at a call site changes which number is used.
         */
        public static final int close = 2131427813;
        public static final int close_btn = 2131427814;
        public static final int close_ic = 2131427815;
        public static final int close_icon = 2131427816;
        public static final int close_if = 2131427817;
        public static final int close_img = 2131427819;
        public static final int cloud_bg = 2131427820;
        public static final int cloud_guide_container = 2131427821;
        public static final int cloud_guide_image = 2131427822;
        public static final int cloud_guide_triangle = 2131427823;
        public static final int cloud_text = 2131427824;
        public static final int code_et = 2131427825;
        public static final int code_icon = 2131427826;
        public static final int col_1 = 2131427827;
        public static final int col_2 = 2131427828;
        public static final int col_3 = 2131427829;
        public static final int col_4 = 2131427830;
        public static final int collapseActionView = 2131427831;
        public static final int collapse_animate_mask = 2131427832;
        public static final int collectTypes = 2131427833;
        public static final int column_bg = 2131427834;
        public static final int column_desc = 2131427835;
        public static final int column_footer = 2131427836;
        public static final int column_footer_container = 2131427837;
        public static final int column_footer_icon = 2131427838;
        public static final int column_footer_title = 2131427839;
        public static final int column_footer_words = 2131427840;
        public static final int column_icon = 2131427841;
        public static final int column_info = 2131427842;
        public static final int column_news_list = 2131427843;
        public static final int column_title = 2131427844;
        public static final int column_update_num = 2131427845;
        /**
         * comment (2131427846) and commentNum (2131427847) start a long run of comment_ prefixed
         * fields. The shared prefix links them only by name. Each field still carries its own
         * number, and no field in the run refers to any other.
         */
        public static final int comment = 2131427846;
        public static final int commentNum = 2131427847;
        public static final int comment_address = 2131427848;
        public static final int comment_address_zone = 2131427849;
        public static final int comment_area_layout = 2131427851;
        public static final int comment_content = 2131427852;
        public static final int comment_content_inner_comment_content = 2131427853;
        public static final int comment_content_name_icon = 2131427854;
        public static final int comment_count = 2131427855;
        public static final int comment_count_info_bar = 2131427856;
        public static final int comment_del_icon = 2131427857;
        public static final int comment_distince = 2131427858;
        public static final int comment_divider = 2131427859;
        public static final int comment_dot = 2131427860;
        public static final int comment_empty_margin_view = 2131427861;
        public static final int comment_empty_root_layout = 2131427862;
        public static final int comment_empty_wording = 2131427863;
        public static final int comment_friend_icon = 2131427864;
        public static final int comment_hot = 2131427865;
        public static final int comment_icon = 2131427866;
        public static final int comment_is_author = 2131427867;
        public static final int comment_list_media_icon_qie = 2131427868;
        public static final int comment_list_sub_icon_btn = 2131427869;
        public static final int comment_list_view = 2131427870;
        public static final int comment_list_view_header_comment_number = 2131427871;
        public static final int comment_list_view_header_comment_number_qie = 2131427872;
        public static final int comment_list_view_header_date = 2131427873;
        public static final int comment_list_view_header_date_qie = 2131427874;
        public static final int comment_list_view_header_desc_qie = 2131427875;
        public static final int comment_list_view_header_info_layout = 2131427876;
        public static final int comment_list_view_header_original = 2131427877;
        public static final int comment_list_view_header_qa = 2131427878;
        public static final int comment_list_view_header_source = 2131427879;
        public static final int comment_list_view_header_source_qie = 2131427880;
        public static final int comment_list_view_header_time = 2131427881;
        public static final int comment_list_view_header_time_qie = 2131427882;
        public static final int comment_list_view_header_timestr_qie = 2131427883;
        public static final int comment_list_view_header_title = 2131427884;
        public static final int comment_list_view_header_title_2 = 2131427885;
        public static final int comment_list_view_header_title_qie = 2131427886;
        public static final int comment_list_view_header_title_text = 2131427887;
        public static final int comment_ll = 2131427888;
        public static final int comment_multi_head_icon_bar = 2131427889;
        public static final int comment_nick_name = 2131427890;
        public static final int comment_num = 2131427891;
        public static final int comment_num_text_view = 2131427892;
        public static final int comment_pic = 2131427893;
        public static final int comment_pic_layout = 2131427894;
        public static final int comment_pk_flag = 2131427895;
        public static final int comment_position = 2131427896;
        public static final int comment_reply_content_area = 2131427897;
        public static final int comment_reply_content_continer = 2131427898;
        public static final int comment_reply_icon = 2131427899;
        public static final int comment_reply_more = 2131427900;
        public static final int comment_reply_more_text = 2131427901;
        public static final int comment_reply_num_btn = 2131427902;
        public static final int comment_reply_text = 2131427903;
        public static final int comment_replyed = 2131427904;
        public static final int comment_replyed_icon = 2131427905;
        public static final int comment_replyed_text = 2131427906;
        public static final int comment_share_comment_text = 2131427907;
        public static final int comment_share_img = 2131427908;
        public static final int comment_share_img_wrapper = 2131427909;
        public static final int comment_share_inner_h5_icon = 2131427910;
        public static final int comment_share_inner_h5_layout = 2131427911;
        public static final int comment_share_inner_h5_title = 2131427912;
        public static final int comment_share_inner_img = 2131427913;
        public static final int comment_share_inner_img_wrapper = 2131427914;
        public static final int comment_share_inner_music_icon = 2131427915;
        public static final int comment_share_inner_music_layout = 2131427916;
        public static final int comment_share_inner_music_title = 2131427917;
        public static final int comment_share_inner_view = 2131427918;
        public static final int comment_share_inner_vote_layout = 2131427919;
        public static final int comment_share_inner_vote_text = 2131427920;
        public static final int comment_share_news_title = 2131427921;
        public static final int comment_share_qr_image = 2131427922;
        public static final int comment_share_user_big_v_icon = 2131427923;
        public static final int comment_share_user_identify_icon = 2131427924;
        public static final int comment_share_user_name_text = 2131427925;
        public static final int comment_share_user_reply_text = 2131427926;
        public static final int comment_share_user_rose_identify_icon = 2131427927;
        public static final int comment_sofa_layout = 2131427928;
        public static final int comment_text = 2131427929;
        public static final int comment_time = 2131427931;
        public static final int comment_title = 2131427932;
        public static final int comment_title_bar_underline = 2131427933;
        public static final int comment_title_top_line = 2131427934;
        public static final int comment_up_num = 2131427935;
        public static final int comment_user_express_tag_icon = 2131427936;
        public static final int comment_user_icon = 2131427937;
        public static final int comment_user_medal = 2131427938;
        public static final int comment_user_name = 2131427939;
        public static final int comment_user_qiehao_icon = 2131427940;
        public static final int comment_user_weibo_icon = 2131427941;
        public static final int comment_wrapper = 2131427942;
        public static final int commentview = 2131427943;
        public static final int common_comment_wrapper = 2131427944;
        public static final int compareField = 2131427945;
        public static final int compareLocalAndMemoryConfig = 2131427946;
        public static final int comparemmkvandsp = 2131427947;
        public static final int compiation_rl = 2131427948;
        public static final int compiation_rl_inner = 2131427949;
        public static final int complete_btn = 2131427950;
        public static final int confirm = 2131427951;
        public static final int confirm_btn = 2131427952;
        public static final int container = 2131427953;
        /**
         * content, contentPanel and the content_ fields from content_bg to content_vp are separate
         * constants. content_layout is 2131427960, which skips 2131427959 after content_holder.
         */
        public static final int content = 2131427954;
        public static final int contentPanel = 2131427955;
        public static final int content_bg = 2131427956;
        public static final int content_container = 2131427957;
        public static final int content_holder = 2131427958;
        public static final int content_layout = 2131427960;
        public static final int content_ll = 2131427961;
        public static final int content_prfl = 2131427962;
        public static final int content_rcv = 2131427963;
        public static final int content_textview = 2131427964;
        public static final int content_view = 2131427965;
        public static final int content_vp = 2131427966;
        public static final int control_btn = 2131427967;
        public static final int control_tip_text = 2131427968;
        /**
         * The controller_ fields are spaced unevenly: 2131427971, 2131427972, 2131427975,
         * 2131427981. The numbers between them are not used in this table.
         */
        public static final int controller_definition = 2131427971;
        public static final int controller_definition_layout = 2131427972;
        public static final int controller_definition_text = 2131427975;
        public static final int controller_live = 2131427981;
        public static final int copy_weibo = 2131427989;
        public static final int count = 2131427990;
        public static final int count_0_layout = 2131427991;
        public static final int cover_aiv = 2131427992;
        public static final int cover_layout = 2131427993;
        public static final int crown_icon = 2131427995;
        public static final int custom = 2131427996;
        public static final int customPanel = 2131427997;
        public static final int custom_empty_view = 2131427998;
        public static final int custom_image = 2131427999;
        public static final int custom_web_browser_click_top = 2131428001;
        public static final int custom_web_browser_title = 2131428002;
        public static final int custom_web_browser_title_back = 2131428003;
        public static final int custom_web_browser_title_close = 2131428004;
        public static final int custom_web_browser_title_layout = 2131428005;
        public static final int custom_web_browser_title_refresh_btn = 2131428006;
        public static final int custom_web_browser_title_share_btn = 2131428007;
        public static final int danmaku = 2131428008;
        public static final int danmu_content = 2131428009;
        public static final int danmu_divider = 2131428010;
        public static final int danmu_forbid_tips = 2131428011;
        public static final int danmu_head = 2131428012;
        public static final int danmu_input = 2131428013;
        public static final int danmu_nums = 2131428014;
        public static final int danmu_root_view = 2131428015;
        public static final int danmu_switch = 2131428016;
        public static final int danmu_view = 2131428017;
        public static final int dark_video_container = 2131428018;
        public static final int date = 2131428019;
        public static final int date_container_rl = 2131428020;
        public static final int date_text_view = 2131428021;
        public static final int date_view = 2131428022;
        public static final int day = 2131428023;
        public static final int debug_info = 2131428024;
        public static final int debug_info_tv = 2131428025;
        public static final int debug_scroll = 2131428027;
        public static final int debug_title = 2131428028;
        public static final int debug_tv = 2131428029;
        public static final int debug_txt_tv = 2131428030;
        public static final int decor_content_parent = 2131428033;
        public static final int defaultPosition = 2131428034;
        public static final int default_activity_button = 2131428035;
        public static final int definition_curr = 2131428043;
        public static final int definition_list = 2131428044;
        public static final int definition_name = 2131428045;
        public static final int del = 2131428046;
        public static final int del_btn = 2131428047;
        public static final int del_count_text = 2131428048;
        public static final int del_icon = 2131428049;
        public static final int desc_before_withdraw = 2131428050;
        public static final int desc_context = 2131428051;
        public static final int desc_text = 2131428052;
        public static final int desc_tv = 2131428053;
        public static final int description = 2131428054;
        public static final int description_media_info_view_binder = 2131428055;
        public static final int description_scroll_view = 2131428056;
        public static final int description_tx_view = 2131428057;
        public static final int detail_bottom_listview_layout = 2131428058;
        public static final int detail_bottom_media_view = 2131428059;
        public static final int detail_content_bottom_listview = 2131428060;
        public static final int detail_end_link_layout = 2131428061;
        public static final int detail_end_quotation = 2131428062;
        public static final int detail_fragment_id = 2131428063;
        public static final int detail_image = 2131428064;
        public static final int detail_rumor_top = 2131428065;
        public static final int detail_video_view = 2131428066;
        public static final int detail_viewpager = 2131428067;
        public static final int detail_web_view_place_holder = 2131428068;
        public static final int detail_writecomment = 2131428069;
        public static final int detailpremask_view = 2131428070;
        public static final int devider_container = 2131428072;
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
        public static final int dialog_root = 2131428084;
        public static final int dialog_title = 2131428085;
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
         * divider is 2131428129, two above divide_line at 2131428126. The divider_bottom,
         * divider_header, divider_line and divider_top fields that follow each hold their own
         * value and do not refer back to divider.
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
         * end (2131428180), endHandle (2131428181) and end_padder (2131428182) are consecutive
         * values with distinct names. Code that compares against one of them matches that value
         * only.
         */
        public static final int end = 2131428180;
        public static final int endHandle = 2131428181;
        public static final int end_padder = 2131428182;
        public static final int envelope_aiv = 2131428184;
        public static final int eplistview = 2131428185;
        public static final int errorLayoutStub = 2131428186;
        public static final int error_layout = 2131428187;
        public static final int error_layout_img = 2131428188;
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
        /**
         * Last field of the table, with the largest value shown, 2131428221. A field appended
         * after it with a larger number keeps the ascending order.
         */
        public static final int fill = 2131428221;
    }
}
