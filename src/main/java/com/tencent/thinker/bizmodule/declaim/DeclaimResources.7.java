package com.tencent.thinker.bizmodule.declaim;

/**
 * Holds only int constants, so nothing here has state or behaviour. Each value is a compile-time
 * constant that Java copies into every class that reads it. A changed number is seen only after
 * those callers are recompiled.
 */
public final class DeclaimResources {
    /**
     * All values share the upper half 0x7f0b and rise strictly with the name order below, so no
     * two fields here hold the same number. Keep a new field in name order with a number that fits
     * between its neighbours. Otherwise the rising order and the uniqueness no longer hold.
     */
    public static final class DeclaimConfig {
        /**
         * Treat each value as an opaque key matched by equality. Nothing here defines a meaning
         * for its bits, and the lower half is not a count or an index into any array shown.
         */
        public static final int menu_hot_group_desc = 0x7f0b06cc;
        public static final int menu_main = 0x7f0b06cd;
        public static final int menu_new_flag = 0x7f0b06ce;
        public static final int menu_right_top_tip = 0x7f0b06cf;
        public static final int menu_select_group_desc = 0x7f0b06d0;
        public static final int menu_setting_intelligent_desc = 0x7f0b06d1;
        public static final int menu_setting_intelligent_made = 0x7f0b06d2;
        public static final int menu_setting_nav_mine = 0x7f0b06d3;
        public static final int message = 0x7f0b06d4;
        public static final int message_line = 0x7f0b06d5;
        public static final int message_line_vertical = 0x7f0b06d6;
        public static final int message_push_setting_icon = 0x7f0b06d7;
        public static final int message_text = 0x7f0b06d8;
        public static final int message_time = 0x7f0b06d9;
        public static final int message_up_container = 0x7f0b06da;
        public static final int message_user_icon = 0x7f0b06db;
        public static final int message_user_name = 0x7f0b06dc;
        public static final int metioned_text = 0x7f0b06dd;
        public static final int middle = 0x7f0b06de;
        public static final int middle_divider = 0x7f0b06df;
        public static final int migrate = 0x7f0b06e0;
        public static final int mine_tab_better_banner = 0x7f0b06e1;
        public static final int mine_tab_better_banner_icon = 0x7f0b06e2;
        public static final int mine_tab_better_banner_test = 0x7f0b06e3;
        public static final int mine_tab_better_header_avatar = 0x7f0b06e4;
        public static final int mine_tab_better_header_cell_container = 0x7f0b06e5;
        public static final int mine_tab_better_header_cell_divider = 0x7f0b06e6;
        public static final int mine_tab_better_header_cell_name = 0x7f0b06e7;
        public static final int mine_tab_better_header_cell_number = 0x7f0b06e8;
        public static final int mine_tab_better_header_checkin = 0x7f0b06e9;
        public static final int mine_tab_better_header_checkin_count = 0x7f0b06ea;
        public static final int mine_tab_better_header_checkin_icon = 0x7f0b06eb;
        public static final int mine_tab_better_header_gold = 0x7f0b06ec;
        public static final int mine_tab_better_header_medal = 0x7f0b06ed;
        public static final int mine_tab_better_header_rmb = 0x7f0b06ee;
        public static final int mine_tab_better_header_tip_content = 0x7f0b06ef;
        public static final int mine_tab_better_header_tip_title = 0x7f0b06f0;
        public static final int mine_tab_better_header_user_name = 0x7f0b06f1;
        public static final int mine_tab_better_indicator = 0x7f0b06f2;
        public static final int mine_tab_better_input_method_view = 0x7f0b06f3;
        public static final int mine_tab_better_layout = 0x7f0b06f4;
        public static final int mine_tab_better_my_focus_item_image = 0x7f0b06f5;
        public static final int mine_tab_better_my_focus_item_text = 0x7f0b06f6;
        public static final int mine_tab_better_my_focus_recycler_view = 0x7f0b06f7;
        public static final int mine_tab_better_my_focus_title = 0x7f0b06f8;
        public static final int mine_tab_better_my_focus_vip = 0x7f0b06f9;
        public static final int mine_tab_better_normal_entry_arrow = 0x7f0b06fa;
        public static final int mine_tab_better_normal_entry_name = 0x7f0b06fb;
        public static final int mine_tab_better_normal_entry_recommend_image = 0x7f0b06fc;
        public static final int mine_tab_better_normal_entry_recommend_image_wrapper = 0x7f0b06fd;
        public static final int mine_tab_better_normal_entry_recommend_info = 0x7f0b06fe;
        public static final int mine_tab_better_normal_image_red_dot = 0x7f0b06ff;
        public static final int mine_tab_better_normal_text_red_dot = 0x7f0b0700;
        /**
         * The numbers are not contiguous: 0x7f0b0700 is followed by 0x7f0b0703. Computing a field
         * as "previous + 1" or looping over a range would produce numbers that no field here
         * holds.
         */
        public static final int mine_tab_better_recycler_view = 0x7f0b0703;
        public static final int mine_tab_better_red_dot = 0x7f0b0704;
        public static final int mine_tab_better_second_bar_image_red_dot = 0x7f0b0705;
        public static final int mine_tab_better_second_bar_text_red_dot = 0x7f0b0706;
        public static final int mine_tab_better_title_bar = 0x7f0b0707;
        public static final int mine_tab_better_wtlogin = 0x7f0b0708;
        public static final int mine_tab_header_bar = 0x7f0b0709;
        public static final int mine_tab_header_bg = 0x7f0b070a;
        public static final int mine_tab_header_collect_if = 0x7f0b070b;
        public static final int mine_tab_header_collect_tv = 0x7f0b070c;
        public static final int mine_tab_header_comment_if = 0x7f0b070d;
        public static final int mine_tab_header_comment_tv = 0x7f0b070e;
        public static final int mine_tab_header_history_if = 0x7f0b070f;
        public static final int mine_tab_header_history_tv = 0x7f0b0710;
        public static final int mine_tab_header_login_iv = 0x7f0b0711;
        public static final int mine_tab_header_login_left_line = 0x7f0b0712;
        public static final int mine_tab_header_login_right_line = 0x7f0b0713;
        public static final int mine_tab_header_msg_if = 0x7f0b0714;
        public static final int mine_tab_header_msg_tv = 0x7f0b0715;
        public static final int mine_tab_header_oem_group = 0x7f0b0716;
        public static final int mine_tab_header_oem_if = 0x7f0b0717;
        public static final int mine_tab_header_oem_tv = 0x7f0b0718;
        public static final int mine_tab_header_phone_group = 0x7f0b0719;
        public static final int mine_tab_header_phone_if = 0x7f0b071a;
        public static final int mine_tab_header_phone_tv = 0x7f0b071b;
        public static final int mine_tab_header_qq_group = 0x7f0b071c;
        public static final int mine_tab_header_qq_if = 0x7f0b071d;
        public static final int mine_tab_header_qq_tv = 0x7f0b071e;
        public static final int mine_tab_header_redenvelope_checkin = 0x7f0b071f;
        public static final int mine_tab_header_unlogin_bg = 0x7f0b0720;
        public static final int mine_tab_header_unlogin_line = 0x7f0b0721;
        public static final int mine_tab_header_unlogin_text = 0x7f0b0722;
        public static final int mine_tab_header_wechat_group = 0x7f0b0723;
        public static final int mine_tab_header_wechat_if = 0x7f0b0724;
        public static final int mine_tab_header_wechat_tv = 0x7f0b0725;
        public static final int mine_tab_login_header = 0x7f0b0726;
        public static final int mine_tab_unlogin_header = 0x7f0b0727;
        public static final int mockImportFail = 0x7f0b0728;
        public static final int mockInitFail = 0x7f0b0729;
        public static final int money = 0x7f0b072a;
        public static final int month = 0x7f0b072b;
        public static final int more = 0x7f0b072c;
        public static final int more_btn_group = 0x7f0b072d;
        public static final int more_ex = 0x7f0b072e;
        public static final int more_gif_tips = 0x7f0b072f;
        public static final int more_gif_tips_wrapper = 0x7f0b0730;
        public static final int more_icon_iv = 0x7f0b0731;
        /**
         * Another gap: 0x7f0b0731 is followed by 0x7f0b0733. Look a value up by its field name
         * rather than deriving it from the line above.
         */
        public static final int more_tv = 0x7f0b0733;
        public static final int more_wording_tv = 0x7f0b0734;
        public static final int multi = 0x7f0b0735;
        public static final int multi_head_icon_arrow = 0x7f0b0736;
        public static final int multi_head_icon_group = 0x7f0b0737;
        public static final int multi_head_icon_text = 0x7f0b0738;
        public static final int multi_parent = 0x7f0b0739;
        public static final int multi_vote_cellview_layout = 0x7f0b073a;
        public static final int multi_vote_infos = 0x7f0b073b;
        public static final int multi_vote_title = 0x7f0b073c;
        public static final int multipleChoice = 0x7f0b073d;
        public static final int multipleChoiceModal = 0x7f0b073e;
        public static final int multiply = 0x7f0b073f;
        public static final int music_icon = 0x7f0b0740;
        public static final int music_progress = 0x7f0b0741;
        public static final int mute_btn = 0x7f0b0742;
        /**
         * The step from 0x7f0b0742 to 0x7f0b0748 skips five numbers. The spacing between fields
         * carries no meaning.
         */
        public static final int my_frame_layout = 0x7f0b0748;
        public static final int my_location_layout = 0x7f0b0749;
        public static final int my_location_text = 0x7f0b074a;
        public static final int my_sub_activity_root = 0x7f0b074b;
        public static final int my_sub_count = 0x7f0b074c;
        public static final int my_sub_flow = 0x7f0b074d;
        public static final int my_sub_flow_wrapper = 0x7f0b074e;
        public static final int my_sub_media_intro_tv = 0x7f0b074f;
        public static final int my_sub_media_name_tv = 0x7f0b0750;
        public static final int my_sub_media_unsubscribe_iv = 0x7f0b0751;
        public static final int my_sub_media_user_icon_frame = 0x7f0b0752;
        public static final int my_sub_qa_ask_iv = 0x7f0b0753;
        public static final int my_sub_qa_item = 0x7f0b0754;
        public static final int my_sub_qa_name_tv = 0x7f0b0755;
        public static final int my_sub_qa_unsubscribe_iv = 0x7f0b0756;
        public static final int my_sub_questions_entry = 0x7f0b0757;
        public static final int my_sub_questions_entry_stub = 0x7f0b0758;
        public static final int my_sub_questions_list = 0x7f0b0759;
        public static final int my_sub_questions_text = 0x7f0b075a;
        public static final int my_sub_text = 0x7f0b075c;
        public static final int my_sub_topic_item = 0x7f0b075d;
        public static final int my_sub_topic_left_iv = 0x7f0b075e;
        public static final int my_sub_topic_name_tv = 0x7f0b075f;
        public static final int my_sub_topic_unsubscribe_iv = 0x7f0b0760;
        public static final int name = 0x7f0b0761;
        public static final int name_and_watch_num = 0x7f0b0762;
        public static final int name_focus_media_info_view_binder = 0x7f0b0763;
        public static final int name_layout = 0x7f0b0764;
        public static final int name_media_info_view_binder = 0x7f0b0765;
        public static final int name_textview = 0x7f0b0766;
        public static final int name_tv = 0x7f0b0767;
        public static final int nav_area = 0x7f0b0768;
        public static final int nav_btn = 0x7f0b0769;
        public static final int nav_btn_envelope_icon = 0x7f0b076a;
        public static final int nav_icon_layout = 0x7f0b076b;
        public static final int nav_layout = 0x7f0b076c;
        public static final int nav_tv = 0x7f0b076d;
        public static final int navigation_add_btn_placeholder = 0x7f0b076e;
        public static final int navigation_bar_bg = 0x7f0b076f;
        public static final int navigation_bar_skin_bg = 0x7f0b0770;
        public static final int navigation_bar_skin_tabs = 0x7f0b0771;
        public static final int navigation_bar_tabs = 0x7f0b0772;
        /**
         * negativeButton and negative_button differ only in spelling, yet they hold different
         * numbers (0x7f0b0773 and 0x7f0b0774). Merging them or swapping one for the other changes
         * which value a caller receives.
         */
        public static final int negativeButton = 0x7f0b0773;
        public static final int negative_button = 0x7f0b0774;
        public static final int net_tips_bar = 0x7f0b0775;
        public static final int net_tips_img_arrow = 0x7f0b0776;
        public static final int net_tips_img_close = 0x7f0b0777;
        public static final int net_tips_text = 0x7f0b0778;
        public static final int netspeed_monitor = 0x7f0b0779;
        /**
         * Like on, off, none and no, this short name is an ordinary key with its own number,
         * 0x7f0b077b. It is not a flag or a boolean.
         */
        public static final int never = 0x7f0b077b;
        public static final int new_channel_imageview = 0x7f0b077c;
        public static final int new_flag = 0x7f0b077d;
        public static final int new_player_video_view = 0x7f0b077e;
        public static final int news_baike_footer_divider = 0x7f0b077f;
        public static final int news_baike_header_divider = 0x7f0b0780;
        public static final int news_baike_info = 0x7f0b0781;
        public static final int news_cover = 0x7f0b0782;
        public static final int news_detail_layout = 0x7f0b0783;
        public static final int news_detail_over_title_bar = 0x7f0b0784;
        public static final int news_detail_root_layout = 0x7f0b0785;
        public static final int news_detail_title_bar = 0x7f0b0786;
        public static final int news_nettips_bar = 0x7f0b0787;
        public static final int news_search_history_item_btn = 0x7f0b0788;
        public static final int news_search_history_item_no_subscribe_text = 0x7f0b0789;
        public static final int news_search_history_item_text = 0x7f0b078a;
        public static final int news_search_history_search = 0x7f0b078b;
        public static final int news_search_hot_topic = 0x7f0b078c;
        public static final int news_search_list_layout_result_view = 0x7f0b078d;
        public static final int news_search_list_layout_root = 0x7f0b078e;
        public static final int news_search_list_layout_search_box_for_home = 0x7f0b078f;
        public static final int news_search_net_tips_bar = 0x7f0b0790;
        public static final int news_search_result_hasmore_text = 0x7f0b0791;
        public static final int news_search_video_list_view = 0x7f0b0792;
        public static final int news_title = 0x7f0b0793;
        public static final int next = 0x7f0b0794;
        public static final int nine_image = 0x7f0b0796;
        public static final int no = 0x7f0b0797;
        public static final int noGetter = 0x7f0b0798;
        public static final int noItemTips = 0x7f0b0799;
        public static final int no_avatar_watch_num = 0x7f0b079a;
        public static final int no_content_view = 0x7f0b079b;
        public static final int none = 0x7f0b079c;
        public static final int normal = 0x7f0b079d;
        public static final int normal_bottombar_bottom_bg = 0x7f0b079e;
        public static final int normal_bottombar_currenttime_tv = 0x7f0b079f;
        public static final int normal_bottombar_definition_lv = 0x7f0b07a0;
        public static final int normal_bottombar_definition_tv = 0x7f0b07a1;
        public static final int normal_bottombar_duration_tv = 0x7f0b07a2;
        public static final int normal_bottombar_fullscreen_ib = 0x7f0b07a3;
        public static final int normal_bottombar_left_line = 0x7f0b07a4;
        public static final int normal_bottombar_progress = 0x7f0b07a5;
        public static final int normal_bottombar_progress_sb = 0x7f0b07a6;
        public static final int normal_bottombar_right_line = 0x7f0b07a7;
        public static final int normal_bottombar_top_line = 0x7f0b07a8;
        public static final int normal_bottombar_voice_lav = 0x7f0b07a9;
        public static final int normal_cover_bg = 0x7f0b07aa;
        public static final int normal_cover_play_lav = 0x7f0b07ab;
        public static final int normal_loading_pb = 0x7f0b07ac;
        public static final int normal_loading_speed_tv = 0x7f0b07ad;
        public static final int normal_topbar_back_if = 0x7f0b07ae;
        public static final int normal_topbar_head_iv = 0x7f0b07af;
        public static final int normal_topbar_share_ic = 0x7f0b07b0;
        public static final int normal_topbar_title_portrait_tv = 0x7f0b07b1;
        public static final int normal_topbar_title_tv = 0x7f0b07b2;
        public static final int normal_video_center_vertical_line = 0x7f0b07b3;
        public static final int normal_video_controller_bottom_bar = 0x7f0b07b4;
        public static final int normal_video_controller_cover = 0x7f0b07b5;
        public static final int normal_video_controller_loading_view = 0x7f0b07b6;
        public static final int normal_video_controller_lock_if = 0x7f0b07b7;
        public static final int normal_video_controller_progress_bar = 0x7f0b07b8;
        public static final int normal_video_controller_scroll_seek_view = 0x7f0b07b9;
        public static final int normal_video_controller_top_bar = 0x7f0b07ba;
        public static final int normal_video_controller_top_portrait_inner_bar = 0x7f0b07bb;
        public static final int normal_video_controller_vertical_scroll_view = 0x7f0b07bc;
        public static final int normal_video_current_pos_tv = 0x7f0b07bd;
        public static final int normal_video_duration_tv = 0x7f0b07be;
        public static final int normal_video_step_pb = 0x7f0b07bf;
        public static final int normal_video_step_tv = 0x7f0b07c0;
        public static final int normal_video_vertical_scroll_iv = 0x7f0b07c1;
        public static final int normal_video_vertical_scroll_pb = 0x7f0b07c2;
        public static final int note_tv = 0x7f0b07c3;
        public static final int notification = 0x7f0b07c4;
        public static final int notification_background = 0x7f0b07c5;
        public static final int notification_main_column = 0x7f0b07c6;
        public static final int notification_main_column_container = 0x7f0b07c7;
        public static final int notify_button = 0x7f0b07c8;
        public static final int notify_container = 0x7f0b07c9;
        public static final int now_entry_aiv = 0x7f0b07ca;
        public static final int num_lottie_view_with_num = 0x7f0b07cb;
        public static final int numericText = 0x7f0b07cc;
        public static final int observ_configchange = 0x7f0b07cd;
        public static final int oem_dialog_message = 0x7f0b07ce;
        public static final int oem_dialog_more = 0x7f0b07cf;
        public static final int oem_dialog_negative = 0x7f0b07d0;
        public static final int oem_dialog_positive = 0x7f0b07d1;
        public static final int oem_dialog_privacy_ll = 0x7f0b07d2;
        public static final int oem_dialog_tips = 0x7f0b07d3;
        public static final int oem_dialog_title = 0x7f0b07d4;
        public static final int oem_iconfont = 0x7f0b07d5;
        public static final int oem_login = 0x7f0b07d6;
        public static final int oem_text = 0x7f0b07d7;
        public static final int off = 0x7f0b07d8;
        public static final int offline_relate_news_view_click_load = 0x7f0b07d9;
        public static final int on = 0x7f0b07da;
        public static final int open = 0x7f0b07db;
        public static final int open_desc = 0x7f0b07dc;
        public static final int open_game_live_plugin = 0x7f0b07dd;
        public static final int open_plugin_fragment = 0x7f0b07de;
        public static final int open_test_plugin = 0x7f0b07e0;
        public static final int open_time = 0x7f0b07e1;
        public static final int opt_wrapper = 0x7f0b07e2;
        public static final int order_iv = 0x7f0b07e3;
        public static final int order_tv = 0x7f0b07e4;
        public static final int order_zone = 0x7f0b07e5;
        public static final int original = 0x7f0b07e6;
        public static final int originalNews = 0x7f0b07e7;
        /**
         * The name is used exactly as spelled, as with metioned_text. Callers refer to the field
         * by this identifier, so renaming it breaks every reference to it at compile time.
         */
        public static final int orign_comment_text = 0x7f0b07e8;
        public static final int other_area = 0x7f0b07e9;
        public static final int other_login_summary = 0x7f0b07ea;
        public static final int outer_comment = 0x7f0b07eb;
        public static final int outsideInset = 0x7f0b07ec;
        public static final int outsideOverlay = 0x7f0b07ed;
        public static final int overflow_titlebar = 0x7f0b07ee;
        /**
         * Field names such as p1l2, p1l3, p2 and p3 are bare keys. Their values rise with the name
         * order like the rest, and that is the only relation between them shown here.
         */
        public static final int p1l2 = 0x7f0b07ef;
        public static final int p1l3 = 0x7f0b07f0;
        public static final int p2 = 0x7f0b07f1;
        public static final int p3 = 0x7f0b07f2;
        public static final int packed = 0x7f0b07f3;
        public static final int padding_bottom_view = 0x7f0b07f4;
        public static final int parent = 0x7f0b07f5;
        public static final int parentLayout = 0x7f0b07f6;
        public static final int parentPanel = 0x7f0b07f7;
        public static final int part4 = 0x7f0b07f9;
        public static final int part5 = 0x7f0b07fa;
        public static final int partner_icon = 0x7f0b07fb;
        public static final int partner_tag = 0x7f0b07fc;
        public static final int partner_tag_view_stub = 0x7f0b07fd;
        public static final int partner_text = 0x7f0b07fe;
        public static final int pb = 0x7f0b07ff;
        public static final int pb_loading_layout = 0x7f0b0800;
        public static final int pb_refresh = 0x7f0b0801;
        public static final int pen = 0x7f0b0802;
        public static final int percent = 0x7f0b0803;
        public static final int percentText = 0x7f0b0804;
        public static final int percent_sign = 0x7f0b0805;
        public static final int percentage = 0x7f0b0806;
        public static final int permission_guide_close = 0x7f0b0807;
        public static final int permission_guide_image = 0x7f0b0808;
        public static final int permission_guide_location_1 = 0x7f0b0809;
        public static final int permission_guide_location_2 = 0x7f0b080a;
        public static final int permission_guide_point = 0x7f0b080b;
        public static final int permission_guide_summary = 0x7f0b080c;
        public static final int permission_guide_title = 0x7f0b080d;
        public static final int permission_guide_view_pager = 0x7f0b080e;
        public static final int person_focus = 0x7f0b080f;
        public static final int person_focus_container = 0x7f0b0810;
        public static final int person_info_wrapper = 0x7f0b0811;
        public static final int person_intro_root = 0x7f0b0812;
        public static final int person_intro_wrapper = 0x7f0b0813;
        public static final int person_introduce = 0x7f0b0814;
        public static final int phone_iconfont = 0x7f0b0815;
        public static final int phone_number_et = 0x7f0b0816;
        public static final int phone_number_icon = 0x7f0b0817;
        public static final int phone_number_login = 0x7f0b0818;
        public static final int phone_text = 0x7f0b0819;
        public static final int photo_detail_title_layout = 0x7f0b081a;
        public static final int photo_group = 0x7f0b081b;
        public static final int pic = 0x7f0b081c;
        public static final int pic_secondary_layout = 0x7f0b081d;
        public static final int pictext_container = 0x7f0b081e;
        public static final int pk_count = 0x7f0b081f;
        public static final int pk_desc = 0x7f0b0820;
        public static final int pk_first_comment = 0x7f0b0821;
        public static final int pk_flag = 0x7f0b0822;
        public static final int pk_forward = 0x7f0b0823;
        public static final int pk_icon = 0x7f0b0824;
        public static final int pk_progress = 0x7f0b0825;
        public static final int pk_result = 0x7f0b0826;
        public static final int pk_second_comment = 0x7f0b0827;
        public static final int pk_state = 0x7f0b0828;
        public static final int pk_title = 0x7f0b0829;
        public static final int pk_view = 0x7f0b082a;
        public static final int place_holder = 0x7f0b082b;
        public static final int place_holder_view = 0x7f0b082c;
        public static final int play = 0x7f0b082d;
        public static final int play_bg = 0x7f0b082e;
        public static final int play_count = 0x7f0b082f;
        public static final int play_count_duration = 0x7f0b0830;
        public static final int play_count_icon = 0x7f0b0831;
        public static final int play_count_iv = 0x7f0b0832;
        public static final int play_count_unit = 0x7f0b0833;
        public static final int play_count_view = 0x7f0b0834;
        public static final int play_count_wrapper = 0x7f0b0835;
        public static final int play_fl = 0x7f0b0836;
        public static final int play_icon = 0x7f0b0837;
        public static final int play_icon_single_image_view_binder = 0x7f0b0838;
        public static final int play_if = 0x7f0b0839;
        public static final int play_img = 0x7f0b083a;
        public static final int play_lav = 0x7f0b083b;
        public static final int play_state_icon = 0x7f0b083d;
        public static final int play_tips = 0x7f0b083e;
        public static final int playcount_area = 0x7f0b083f;
        public static final int playcount_container = 0x7f0b0840;
        public static final int playcount_duration_divider = 0x7f0b0841;
        public static final int playcount_duration_layout = 0x7f0b0842;
        public static final int playcount_layout = 0x7f0b0843;
        public static final int player = 0x7f0b0844;
        public static final int playing_animation_view = 0x7f0b0845;
        public static final int plugin_finance_content_holder = 0x7f0b0846;
        public static final int plugin_finance_content_item_icon = 0x7f0b0847;
        public static final int plugin_finance_content_item_title = 0x7f0b0848;
        public static final int plugin_finance_content_item_value1 = 0x7f0b0849;
        public static final int plugin_finance_content_item_value2 = 0x7f0b084a;
        public static final int plugin_finance_content_item_value3 = 0x7f0b084b;
        public static final int plugin_finance_content_tip = 0x7f0b084c;
        /**
         * positiveButton and positive_button are distinct keys, 0x7f0b0855 and 0x7f0b0856,
         * mirroring the negative pair. The jump from 0x7f0b084c on the line above skips eight
         * numbers.
         */
        public static final int positiveButton = 0x7f0b0855;
        public static final int positive_button = 0x7f0b0856;
        public static final int preload = 0x7f0b0857;
        public static final int preload_file_size = 0x7f0b0858;
        public static final int preload_time = 0x7f0b0859;
        public static final int preview_bottom_bar = 0x7f0b085a;
        public static final int preview_confirm = 0x7f0b085b;
        public static final int preview_delete = 0x7f0b085c;
        public static final int preview_layout = 0x7f0b085e;
        public static final int preview_position = 0x7f0b085f;
        public static final int preview_select = 0x7f0b0860;
        public static final int preview_select_num = 0x7f0b0861;
        public static final int preview_viewpager = 0x7f0b0862;
        public static final int price = 0x7f0b0863;
        public static final int privacy_agreement_stub = 0x7f0b0864;
        public static final int privacy_license_layout = 0x7f0b0865;
        /**
         * The values jump from 0x7f0b0865 to 0x7f0b086c here, so the privacy_setting_* group does
         * not start right after privacy_license_layout.
         */
        public static final int privacy_setting_camera = 0x7f0b086c;
        public static final int privacy_setting_camera_desc = 0x7f0b086d;
        public static final int privacy_setting_location = 0x7f0b086e;
        public static final int privacy_setting_location_desc = 0x7f0b086f;
        public static final int privacy_setting_logout = 0x7f0b0870;
        public static final int privacy_setting_phone = 0x7f0b0871;
        public static final int privacy_setting_phone_desc = 0x7f0b0872;
        public static final int privacy_setting_recommend = 0x7f0b0873;
        public static final int privacy_setting_recommend_desc = 0x7f0b0874;
        public static final int privacy_setting_speaker = 0x7f0b0875;
        public static final int privacy_setting_speaker_desc = 0x7f0b0876;
        public static final int privacy_setting_storage = 0x7f0b0877;
        public static final int privacy_setting_storage_desc = 0x7f0b0878;
        public static final int privacy_setting_title = 0x7f0b0879;
        public static final int privacy_text = 0x7f0b087a;
        /**
         * progressBar, progress_bar and progressbar are three separate fields with three different
         * numbers: 0x7f0b087c, 0x7f0b087e and 0x7f0b0889. Code that matches one of them does not
         * match the others.
         */
        public static final int progressBar = 0x7f0b087c;
        public static final int progressPercent = 0x7f0b087d;
        public static final int progress_bar = 0x7f0b087e;
        public static final int progress_circular = 0x7f0b087f;
        public static final int progress_container = 0x7f0b0880;
        /**
         * The step from 0x7f0b0880 to 0x7f0b0883 skips two numbers. Fields that share a prefix
         * therefore need not sit in one unbroken run.
         */
        public static final int progress_horizontal = 0x7f0b0883;
        public static final int progress_mini = 0x7f0b0884;
        public static final int progress_normal = 0x7f0b0885;
        public static final int progress_time_tv = 0x7f0b0887;
        public static final int progress_view = 0x7f0b0888;
        public static final int progressbar = 0x7f0b0889;
        public static final int province_name = 0x7f0b088a;
        public static final int province_name_icon = 0x7f0b088b;
        public static final int pub_time = 0x7f0b088d;
        public static final int publisher_avatar = 0x7f0b088e;
        /**
         * publisher_avatar is 0x7f0b088e and publisher_info is 0x7f0b0890. A sort by value keeps
         * them in name order, but their difference is 2, not 1.
         */
        public static final int publisher_info = 0x7f0b0890;
        public static final int pull = 0x7f0b0892;
        public static final int pull_head_view = 0x7f0b0893;
        public static final int pull_refresh_list_view_blank_header = 0x7f0b0894;
        public static final int pull_to_refresh_layout = 0x7f0b0895;
        public static final int push_article_setting = 0x7f0b0896;
        public static final int push_associated_startup = 0x7f0b0897;
        public static final int push_big_bigtext_defaultView = 0x7f0b0898;
        public static final int push_big_bigview_defaultView = 0x7f0b0899;
        public static final int push_big_defaultView = 0x7f0b089a;
        public static final int push_big_notification = 0x7f0b089b;
        public static final int push_big_notification_content = 0x7f0b089c;
        public static final int push_big_notification_date = 0x7f0b089d;
        public static final int push_big_notification_icon = 0x7f0b089e;
        /**
         * This is the largest value in the class, 0x7f0b089f. A field added after it in name order
         * needs a larger number to keep the values rising.
         */
        public static final int push_big_notification_icon2 = 0x7f0b089f;
    }
}
