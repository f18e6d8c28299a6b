package com.tencent.reading.cards;

/**
 * Generated resource constants.
 */
public final class CardResources {

    /**
     * View id constants.
     */
    public static final class Id2 {

        /**
         * Each constant here is a static final int with a literal initializer, so it is a
         * compile-time constant, and javac copies the number itself into every class that reads
         * it. A changed value only reaches callers that are recompiled. A class compiled earlier
         * keeps the old number and silently points at a different id. The values are unique and
         * rise strictly down the file, from 2131429743 to 2131430266, so any set of them can share
         * one switch as case labels without a duplicate-label compile error.
         */
        public static final int rose_controller_current_time = 2131429743;

        /**
         * rose_controller_current_time, rose_controller_end_time and rose_controller_progress hold
         * 2131429743, 2131429744 and 2131429745. They are three separate ids, so each element
         * needs its own constant.
         */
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

        /**
         * The six icon constants 0 to 5 run consecutively, from 2131429792 to 2131429797, so
         * rose_top_audio_icon_0 + 3 equals rose_top_audio_icon_3 as written. That arithmetic holds
         * only while every value in the run stays exactly as it is here. Naming each constant
         * survives any renumbering.
         */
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

        /**
         * Short names such as round, rtl, screen, share and start share this class with the longer
         * prefixed names. Under a static import of Id2.*, a field or local variable with the same
         * simple name shadows them.
         */
        public static final int round = 2131429827;

        public static final int rss_add = 2131429828;

        public static final int rss_add_mask_view = 2131429829;

        public static final int rss_arrow_icon_btn = 2131429830;

        public static final int rss_bottom_divider = 2131429831;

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
         * The value skips from 2131429889 to 2131429892 between rv_options and scaleText. Code
         * that assumes consecutive ids across this point would land on a number not declared in
         * this class.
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
         * sdk_media_player at 2131429911 sits two above scroller_view at 2131429909, not one.
         */
        public static final int sdk_media_player = 2131429911;

        public static final int sdk_ui_container = 2131429912;

        public static final int searchBoxRoot = 2131429913;

        public static final int search_badge = 2131429914;

        public static final int search_bar = 2131429915;

        public static final int search_bottom_line = 2131429916;

        /**
         * search_bottom_line_old (2131429917) is its own id, one above search_bottom_line
         * (2131429916). Treating the two as interchangeable swaps which element is addressed.
         */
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

        /**
         * search_icon_old (2131429946) and search_icon (2131429945) are likewise separate ids.
         */
        public static final int search_icon_old = 2131429946;

        public static final int search_ifv = 2131429947;

        public static final int search_immersive_mode = 2131429948;

        public static final int search_input = 2131429949;

        public static final int search_mag_icon = 2131429950;

        public static final int search_plate = 2131429951;

        public static final int search_right_cloud_icon = 2131429952;

        /**
         * Java identifiers are case-sensitive, so the capital L is part of these two names. They
         * differ from an all-lowercase spelling, which would be a separate, undeclared identifier.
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

        public static final int search_video_content_bottom_divider = 2131429974;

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

        public static final int selectedDragView = 2131430001;

        public static final int selected_flag = 2131430002;

        public static final int selected_state_view = 2131430003;

        public static final int selecter_img = 2131430004;

        public static final int send_btn = 2131430005;

        public static final int send_qq = 2131430006;

        public static final int sepator_tv = 2131430007;

        public static final int seprateline = 2131430008;

        /**
         * The value steps from 2131430008 to 2131430013 here. Any loop or range check over
         * setting_* ids must use the declared constants, not a count from seprateline.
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

        /**
         * setting_privacy at 2131430030 follows setting_plugin at 2131430027, a step of three.
         */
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

        /**
         * share_btn at 2131430042 and share_container at 2131430044 are two apart, and
         * share_content_container follows at 2131430046. The share_* run has uneven steps, so
         * counting through it by one does not visit only share_* ids.
         */
        public static final int share_container = 2131430044;

        public static final int share_content_container = 2131430046;

        public static final int share_count = 2131430047;

        public static final int share_doodle_cancel = 2131430048;

        public static final int share_doodle_divider = 2131430049;

        public static final int share_doodle_text = 2131430050;

        public static final int share_guide_container = 2131430051;

        public static final int share_guide_txt = 2131430052;

        public static final int share_icon = 2131430053;

        public static final int share_icon_container = 2131430054;

        public static final int share_layout = 2131430055;

        public static final int share_mask = 2131430056;

        public static final int share_media_icon = 2131430057;

        public static final int share_progress = 2131430058;

        /**
         * The value moves from 2131430058 to 2131430063 between share_progress and share_text.
         * This is another point where neighbouring constants are more than one apart.
         */
        public static final int share_text = 2131430063;

        public static final int share_tv = 2131430065;

        public static final int share_txt = 2131430066;

        public static final int short_text = 2131430072;

        public static final int short_text_icon = 2131430073;

        public static final int shortcut = 2131430075;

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
         * The value jumps by 30 here, from 2131430114 for small_topbar_back_if to 2131430144.
         * Adjacent names are not guaranteed to be one apart, so never reach a constant by adding
         * an offset to its neighbour.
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

        /**
         * start at 2131430192 sits two above sso_login_wrapper at 2131430190.
         */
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

        /**
         * statefulLoadingView (2131430202) and stateful_loading_view (2131430203) are two distinct
         * ids, not aliases. A lookup with one never matches something registered under the other.
         */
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

        /**
         * submenuarrow at 2131430223 follows sub_title at 2131430219, a step of four.
         */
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

        /**
         * The tag1 and tag2 constants pair an icon with a text at 2131430251 to 2131430254.
         * tag3_text then follows directly at 2131430255, so the pairs do not keep a fixed stride
         * of 2. Computing tagN_icon from tag1_icon breaks from tag3 on.
         */
        public static final int tag1_icon = 2131430251;

        public static final int tag1_text = 2131430252;

        public static final int tag2_icon = 2131430253;

        public static final int tag2_text = 2131430254;

        public static final int tag3_text = 2131430255;

        public static final int tag4_text = 2131430256;

        /**
         * The tag_accessibility_* constants are four consecutive values, 2131430257 to 2131430260.
         * Like every other constant here, each must be referenced by name for the compile-time
         * inlining to stay in step with this class.
         */
        public static final int tag_accessibility_actions = 2131430257;

        public static final int tag_accessibility_clickable_spans = 2131430258;

        public static final int tag_accessibility_heading = 2131430259;

        public static final int tag_accessibility_pane_title = 2131430260;

        public static final int tag_aibv = 2131430261;

        public static final int tag_cat_list_view = 2131430262;

        public static final int tag_comment_position = 2131430263;

        public static final int tag_container = 2131430264;

        public static final int tag_count = 2131430265;

        /**
         * This is the largest value in the class, 2131430266, which leaves 16053381 below
         * Integer.MAX_VALUE (2147483647). All values are positive ints, but the sum of any two
         * overflows. For example, 2131429743 + 2131429743 wraps to a negative number, so ids
         * should not be added together as int to build a combined key.
         */
        public static final int tag_icon = 2131430266;

    }

}
