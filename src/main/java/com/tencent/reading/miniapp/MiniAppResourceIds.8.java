package com.tencent.reading.miniapp;

/**
 * Holds Android view ids (R.id values) as int constants. Each field is a static final int set from
 * a literal, so it is a compile-time constant that javac copies into every class that reads it.
 * After a value changes here, every class that uses it must be recompiled, or it keeps the old
 * number.
 */
public final class MiniAppResourceIds {

    /** View ids (R.id values). */
    public static final class Id2 {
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
    }

}
