package com.tencent.reading.replugin;

/**
 * Groups resource ID constants. Each one is a static final int with a constant initializer, so
 * javac copies the value into every class that reads it. After a value changes here, each user has
 * to be recompiled or it keeps the old number. Because they are constants, they can also serve as
 * case labels in a switch over view IDs.
 */
public final class ResourceIds {

    /**
     * 控件资源 ID
     */
    public static final class ViewIds {

        public static final int root;
        /**
         * Each value packs three fields as 0xPPTTEEEE: package 0x7f, type 0x0b, and an entry index
         * in the low 16 bits. Here the entry is 0x08db (2267), and the whole value is 2131429595.
         * The value is positive because the top byte 0x7f is below 0x80.
         */
        public static final int readinjoy_bottomcard_left_share_if = 0x7f0b08db;
        /**
         * The index jumps from 0x08db to 0x08dd, and gaps like this run through the whole list. An
         * ID cannot be worked out from its neighbour by adding one; each must be copied as it
         * stands.
         */
        public static final int readinjoy_bottomcard_like_lv = 0x7f0b08dd;
        public static final int readinjoy_bottomcard_like_lv_fl = 0x7f0b08de;
        public static final int readinjoy_bottomcard_like_space = 0x7f0b08df;
        public static final int readinjoy_bottomcard_like_tv = 0x7f0b08e0;
        /**
         * Every entry in ViewIds keeps the same type byte 0x0b. A value with a different second
         * byte would name a resource of another type, not a view ID.
         */
        public static final int readinjoy_bottomcard_media = 0x7f0b08e1;
        public static final int readinjoy_bottomcard_progress = 0x7f0b08e3;
        public static final int readinjoy_bottomcard_right_share_if = 0x7f0b08e4;
        public static final int readinjoy_bottomcard_second_line = 0x7f0b08e6;
        public static final int readinjoy_bottomcard_subscribe_iv = 0x7f0b08e8;
        public static final int readinjoy_controller_view = 0x7f0b08e9;
        public static final int readinjoy_video_bottom_bg = 0x7f0b08ea;
        public static final int readinjoy_video_controller_bottom_ad_card = 0x7f0b08eb;
        public static final int readinjoy_video_controller_bottom_bar = 0x7f0b08ec;
        public static final int readinjoy_video_controller_bottom_card = 0x7f0b08ed;
        public static final int readinjoy_video_controller_cover = 0x7f0b08ee;
        public static final int readinjoy_video_controller_danmu = 0x7f0b08ef;
        public static final int readinjoy_video_controller_play_next = 0x7f0b08f0;
        public static final int readinjoy_video_controller_top_bar = 0x7f0b08f1;
        public static final int readinjoy_video_next_tip = 0x7f0b08f2;
        public static final int readinjoy_video_top_bg = 0x7f0b08f3;
        public static final int reason_item_layout = 0x7f0b08f4;
        public static final int reason_list = 0x7f0b08f5;
        public static final int reason_title = 0x7f0b08f6;
        public static final int reason_txt = 0x7f0b08f7;
        public static final int recentDragView = 0x7f0b08f8;
        public static final int recentTitle = 0x7f0b08f9;
        public static final int recom_recycler_view = 0x7f0b08fb;
        public static final int recomend_video_title = 0x7f0b08fc;
        public static final int recomm_root = 0x7f0b08fd;
        public static final int recommend_info_layout = 0x7f0b08fe;
        public static final int recommend_item_media_card_head_view = 0x7f0b08ff;
        public static final int recommend_reason = 0x7f0b0900;
        public static final int recommend_reason_tv = 0x7f0b0901;
        public static final int recommend_tips_img = 0x7f0b0902;
        public static final int recommend_tips_layout = 0x7f0b0903;
        public static final int recommend_tips_text = 0x7f0b0904;
        public static final int recommend_title = 0x7f0b0905;
        public static final int recording_anim_view = 0x7f0b0906;
        public static final int recycler_view = 0x7f0b0907;
        public static final int red_dot = 0x7f0b0908;
        public static final int red_dot_icon_tips = 0x7f0b0909;
        public static final int red_dot_text_tip = 0x7f0b090a;
        public static final int red_envelope_close_if = 0x7f0b090b;
        public static final int red_envelope_content_ll = 0x7f0b090c;
        public static final int red_envelope_fl = 0x7f0b090d;
        public static final int red_envelope_iv = 0x7f0b090e;
        public static final int red_envelope_jump_tv = 0x7f0b090f;
        public static final int red_envelope_title_tv = 0x7f0b0910;
        public static final int red_hot = 0x7f0b0911;
        public static final int red_result = 0x7f0b0912;
        public static final int red_tips = 0x7f0b0913;
        public static final int redo_recording_btn = 0x7f0b0914;
        public static final int referrer_back_btn = 0x7f0b0915;
        public static final int referrer_back_stub = 0x7f0b0916;
        public static final int refresh_lottie = 0x7f0b0917;
        public static final int related_news_jump_bar_root = 0x7f0b0918;
        public static final int related_news_jump_word = 0x7f0b0919;
        public static final int relative_download = 0x7f0b091a;
        public static final int relative_icon = 0x7f0b091b;
        public static final int relative_pk = 0x7f0b091c;
        public static final int remain = 0x7f0b091d;
        public static final int remove_thumb = 0x7f0b091e;
        public static final int reply_audio_btn = 0x7f0b091f;
        public static final int reply_del_layout = 0x7f0b0920;
        public static final int reply_text_btn = 0x7f0b0921;
        public static final int reply_tip_text = 0x7f0b0922;
        public static final int reply_wrapper = 0x7f0b0923;
        public static final int report = 0x7f0b0924;
        public static final int report_btn = 0x7f0b0925;
        public static final int report_reason_text = 0x7f0b0927;
        public static final int report_time = 0x7f0b0928;
        public static final int restart = 0x7f0b092c;
        public static final int restore = 0x7f0b092d;
        public static final int result_tips = 0x7f0b092e;
        public static final int result_tips_icon = 0x7f0b092f;
        public static final int reverse = 0x7f0b0934;
        public static final int reward1 = 0x7f0b0935;
        public static final int reward2 = 0x7f0b0936;
        public static final int reward3 = 0x7f0b0937;
        public static final int reward_amount = 0x7f0b0938;
        public static final int reward_container = 0x7f0b0939;
        public static final int right = 0x7f0b093a;
        public static final int right1_desc = 0x7f0b093b;
        public static final int right1_icon = 0x7f0b093c;
        public static final int right2_desc = 0x7f0b093d;
        public static final int right2_icon = 0x7f0b093e;
        public static final int right_angle_left_top = 0x7f0b093f;
        public static final int right_angle_right_bottom = 0x7f0b0940;
        public static final int right_barrier = 0x7f0b0941;
        public static final int right_border = 0x7f0b0942;
        public static final int right_btn = 0x7f0b0943;
        public static final int right_container = 0x7f0b0944;
        public static final int right_desc = 0x7f0b0946;
        public static final int right_icon = 0x7f0b0947;
        public static final int right_icon_font = 0x7f0b0948;
        public static final int right_label = 0x7f0b0949;
        public static final int right_layout = 0x7f0b094a;
        public static final int right_line = 0x7f0b094b;
        public static final int right_score1 = 0x7f0b094c;
        public static final int right_score2 = 0x7f0b094d;
        public static final int right_score3 = 0x7f0b094e;
        public static final int right_share_icon = 0x7f0b094f;
        public static final int right_side = 0x7f0b0950;
        public static final int right_space = 0x7f0b0951;
        public static final int right_team_layout = 0x7f0b0952;
        public static final int right_team_name = 0x7f0b0953;
        public static final int right_text = 0x7f0b0954;
        public static final int righthead_icon = 0x7f0b0955;
        public static final int righthead_icon_group = 0x7f0b0956;
        /**
         * Across the list, values rise with the names in ASCII order, where capitals sort before
         * '_' and '_' before lowercase letters. For example, rootView is 0x0958 and root_layout is
         * 0x0959.
         */
        public static final int rootView = 0x7f0b0958;
        public static final int root_layout = 0x7f0b0959;
        public static final int root_ll = 0x7f0b095a;
        /**
         * This is a different name from rootView and root_layout, with its own value 0x095b.
         * Swapping one of these similar names for another targets a different view.
         */
        public static final int root_view = 0x7f0b095b;
        public static final int rose_cell_data_root = 0x7f0b095c;
        public static final int rose_close_empty_layout = 0x7f0b095d;
        public static final int rose_comment_bar_layout = 0x7f0b095e;
        public static final int rose_comment_count = 0x7f0b095f;
        public static final int rose_comment_count_tips = 0x7f0b0960;
        public static final int rose_comment_divider = 0x7f0b0961;
        public static final int rose_comment_divider2 = 0x7f0b0962;
        public static final int rose_comment_foot_text_wrapper = 0x7f0b0963;
        public static final int rose_comment_num = 0x7f0b0964;
        public static final int rose_comment_slide_bar = 0x7f0b0965;
        public static final int rose_comment_slide_bar_good = 0x7f0b0966;
        public static final int rose_comment_slide_bar_gray = 0x7f0b0967;
        public static final int rose_comment_slide_bar_plain = 0x7f0b0968;
        public static final int rose_comment_slide_bar_soso = 0x7f0b0969;
        public static final int rose_commenter = 0x7f0b096a;
        public static final int rose_commenter_layout = 0x7f0b096b;
        public static final int rose_commenter_line = 0x7f0b096c;
        public static final int rose_commit_comment_btn = 0x7f0b096d;
        public static final int rose_content = 0x7f0b096e;
        public static final int rose_controller_current_time = 0x7f0b096f;
        public static final int rose_controller_end_time = 0x7f0b0970;
        public static final int rose_controller_progress = 0x7f0b0971;
        public static final int rose_data_layout = 0x7f0b0972;
        public static final int rose_data_link = 0x7f0b0973;
        public static final int rose_edit_comment = 0x7f0b0974;
        public static final int rose_flower_num = 0x7f0b0975;
        public static final int rose_head_layout = 0x7f0b0976;
        public static final int rose_head_view = 0x7f0b0977;
        public static final int rose_head_view_layout = 0x7f0b0978;
        public static final int rose_hot_comment_btn = 0x7f0b0979;
        public static final int rose_hot_footer_txt = 0x7f0b097a;
        public static final int rose_inner_left_divider = 0x7f0b097b;
        public static final int rose_live_activity_root = 0x7f0b097c;
        public static final int rose_live_controller_bar = 0x7f0b097d;
        public static final int rose_live_pause = 0x7f0b097e;
        public static final int rose_live_title_layout = 0x7f0b097f;
        public static final int rose_movable_layout = 0x7f0b0980;
        public static final int rose_multi_vote_detail_title_bar = 0x7f0b0981;
        public static final int rose_new_comment_btn = 0x7f0b0982;
        public static final int rose_order_btn = 0x7f0b0983;
        public static final int rose_qqmusic_artist = 0x7f0b0984;
        public static final int rose_qqmusic_img = 0x7f0b0985;
        public static final int rose_qqmusic_play = 0x7f0b0986;
        public static final int rose_qqmusic_title = 0x7f0b0987;
        public static final int rose_qqmusic_title_artist = 0x7f0b0988;
        public static final int rose_quarter = 0x7f0b0989;
        public static final int rose_reply_message_root = 0x7f0b098a;
        public static final int rose_reply_msg_tips = 0x7f0b098b;
        public static final int rose_reward_bar_user_icon_group = 0x7f0b098c;
        public static final int rose_reward_list_icon_wrapper = 0x7f0b098d;
        public static final int rose_reward_list_item_icon = 0x7f0b098e;
        public static final int rose_reward_list_item_name = 0x7f0b098f;
        public static final int rose_reward_list_item_price = 0x7f0b0990;
        public static final int rose_reward_list_item_user_qiehao_icon = 0x7f0b0991;
        public static final int rose_reward_list_title = 0x7f0b0992;
        public static final int rose_reward_list_view = 0x7f0b0993;
        public static final int rose_score_layout = 0x7f0b0994;
        public static final int rose_show_title_size = 0x7f0b0995;
        public static final int rose_status = 0x7f0b0996;
        public static final int rose_status_layout = 0x7f0b0997;
        public static final int rose_status_view = 0x7f0b0998;
        public static final int rose_time_and_other_info = 0x7f0b0999;
        public static final int rose_title_btn_back = 0x7f0b099a;
        public static final int rose_title_btn_share = 0x7f0b099b;
        public static final int rose_title_title = 0x7f0b099c;
        public static final int rose_top_audio_back_image = 0x7f0b099d;
        public static final int rose_top_audio_btn_back = 0x7f0b099e;
        public static final int rose_top_audio_icon = 0x7f0b099f;
        public static final int rose_top_audio_icon_0 = 0x7f0b09a0;
        public static final int rose_top_audio_icon_1 = 0x7f0b09a1;
        public static final int rose_top_audio_icon_2 = 0x7f0b09a2;
        public static final int rose_top_audio_icon_3 = 0x7f0b09a3;
        public static final int rose_top_audio_icon_4 = 0x7f0b09a4;
        public static final int rose_top_audio_icon_5 = 0x7f0b09a5;
        public static final int rose_top_audio_linearlayout = 0x7f0b09a6;
        public static final int rose_top_audio_microphone = 0x7f0b09a7;
        public static final int rose_top_audio_name = 0x7f0b09a8;
        public static final int rose_top_audio_play = 0x7f0b09a9;
        public static final int rose_top_audio_play_load = 0x7f0b09aa;
        public static final int rose_top_audio_status = 0x7f0b09ab;
        public static final int rose_top_audio_title = 0x7f0b09ac;
        public static final int rose_top_audio_title_bar = 0x7f0b09ad;
        public static final int rose_top_icon = 0x7f0b09ae;
        public static final int rose_top_raceinfo_back = 0x7f0b09af;
        public static final int rose_top_raceinfo_back_image = 0x7f0b09b0;
        public static final int rose_top_raceinfo_title_bar = 0x7f0b09b1;
        public static final int rose_top_title = 0x7f0b09b2;
        public static final int rose_top_video = 0x7f0b09b3;
        public static final int rose_top_video_padding = 0x7f0b09b4;
        public static final int rose_up_icon = 0x7f0b09b5;
        public static final int rose_up_num = 0x7f0b09b6;
        public static final int rose_user_address = 0x7f0b09b7;
        public static final int rose_user_expr_title = 0x7f0b09b8;
        public static final int rose_user_express_tag_icon = 0x7f0b09b9;
        public static final int rose_user_icon = 0x7f0b09ba;
        public static final int rose_user_name = 0x7f0b09bb;
        public static final int rose_user_role = 0x7f0b09bc;
        public static final int rose_user_verify_icon = 0x7f0b09bd;
        public static final int rose_user_weibo_icon = 0x7f0b09be;
        public static final int rose_video_status_layout = 0x7f0b09bf;
        public static final int rose_video_stub = 0x7f0b09c0;
        public static final int rose_video_title = 0x7f0b09c1;
        public static final int rose_write_comment = 0x7f0b09c2;
        public static final int round = 0x7f0b09c3;
        public static final int rss_add = 0x7f0b09c4;
        public static final int rss_add_mask_view = 0x7f0b09c5;
        public static final int rss_arrow_icon_btn = 0x7f0b09c6;
        public static final int rss_bottom_divider = 0x7f0b09c7;
        public static final int rss_bunble_title = 0x7f0b09c8;
        public static final int rss_bundle_layout = 0x7f0b09c9;
        public static final int rss_bundle_sub_button = 0x7f0b09ca;
        public static final int rss_bundle_view = 0x7f0b09cb;
        public static final int rss_cat_item_icon = 0x7f0b09cc;
        public static final int rss_cat_item_name = 0x7f0b09cd;
        public static final int rss_cat_item_user_v_icon = 0x7f0b09ce;
        public static final int rss_cat_list_view = 0x7f0b09cf;
        public static final int rss_cat_more_icon = 0x7f0b09d0;
        public static final int rss_cat_title = 0x7f0b09d1;
        public static final int rss_content_view = 0x7f0b09d2;
        public static final int rss_description_tv = 0x7f0b09d3;
        public static final int rss_dislike_inner_wrapper = 0x7f0b09d4;
        public static final int rss_dislike_layer = 0x7f0b09d5;
        public static final int rss_dislike_layout = 0x7f0b09d6;
        public static final int rss_dislike_left = 0x7f0b09d7;
        public static final int rss_dislike_right_icon = 0x7f0b09d8;
        public static final int rss_dislike_text = 0x7f0b09d9;
        public static final int rss_divider = 0x7f0b09da;
        public static final int rss_empty_layout = 0x7f0b09db;
        public static final int rss_flag_icon = 0x7f0b09dc;
        public static final int rss_flag_text = 0x7f0b09dd;
        public static final int rss_foot_divider = 0x7f0b09de;
        public static final int rss_group_divider = 0x7f0b09df;
        public static final int rss_group_name = 0x7f0b09e0;
        public static final int rss_head_divider = 0x7f0b09e1;
        public static final int rss_icon = 0x7f0b09e2;
        public static final int rss_icon_v = 0x7f0b09e3;
        public static final int rss_info = 0x7f0b09e4;
        public static final int rss_item_live_bg_top_tag_color = 0x7f0b09e5;
        public static final int rss_item_live_contest_score_con = 0x7f0b09e6;
        public static final int rss_item_live_contest_team_left = 0x7f0b09e7;
        public static final int rss_item_live_contest_team_right = 0x7f0b09e8;
        public static final int rss_item_top = 0x7f0b09e9;
        public static final int rss_name = 0x7f0b09ea;
        public static final int rss_nettips_bar = 0x7f0b09eb;
        public static final int rss_root = 0x7f0b09ec;
        public static final int rss_search_list_view = 0x7f0b09ed;
        public static final int rss_search_no_result_text = 0x7f0b09ee;
        public static final int rss_tag = 0x7f0b09ef;
        public static final int rss_time = 0x7f0b09f0;
        public static final int rss_title_bar = 0x7f0b09f1;
        public static final int rss_top_divider = 0x7f0b09f2;
        public static final int rss_top_divider2 = 0x7f0b09f3;
        public static final int rss_top_margin_divider = 0x7f0b09f4;
        public static final int rss_topic = 0x7f0b09f5;
        public static final int rss_v_icon = 0x7f0b09f6;
        public static final int rtl = 0x7f0b09f7;
        public static final int rumor_abstract = 0x7f0b09f8;
        public static final int rumor_author_desc = 0x7f0b09f9;
        public static final int rumor_author_head = 0x7f0b09fa;
        public static final int rumor_author_name = 0x7f0b09fb;
        public static final int rumor_copyrights = 0x7f0b09fc;
        public static final int rumor_reference_title = 0x7f0b09fd;
        public static final int rumor_result = 0x7f0b09fe;
        public static final int rumor_status = 0x7f0b09ff;
        public static final int rumor_verifi_points_title = 0x7f0b0a00;
        public static final int rv_options = 0x7f0b0a01;
        public static final int scaleText = 0x7f0b0a04;
        public static final int scoreboard = 0x7f0b0a05;
        public static final int scoreboard_bg = 0x7f0b0a06;
        public static final int screen = 0x7f0b0a07;
        public static final int screenshot_preview_container = 0x7f0b0a08;
        public static final int screenshot_root = 0x7f0b0a09;
        public static final int scroll = 0x7f0b0a0a;
        /**
         * scrollIndicatorDown (0x0a0b), scrollLinearLayout (0x0a0d), scrollView (0x0a0e) and
         * scroll_bottom (0x0a0f) follow the same ASCII order. The capital letters come before '_',
         * and scrollable (0x0a14) comes after all scroll_ names.
         */
        public static final int scrollIndicatorDown = 0x7f0b0a0b;
        public static final int scrollIndicatorUp = 0x7f0b0a0c;
        public static final int scrollLinearLayout = 0x7f0b0a0d;
        public static final int scrollView = 0x7f0b0a0e;
        public static final int scroll_bottom = 0x7f0b0a0f;
        public static final int scroll_video_holder_view = 0x7f0b0a10;
        public static final int scroll_video_holder_view_cover = 0x7f0b0a11;
        public static final int scroll_video_holder_view_root = 0x7f0b0a12;
        public static final int scroll_view_top_marging = 0x7f0b0a13;
        public static final int scrollable = 0x7f0b0a14;
        public static final int scroller_view = 0x7f0b0a15;
        public static final int sdk_media_player = 0x7f0b0a17;
        public static final int sdk_ui_container = 0x7f0b0a18;
        public static final int searchBoxRoot = 0x7f0b0a19;
        public static final int search_badge = 0x7f0b0a1a;
        public static final int search_bar = 0x7f0b0a1b;
        public static final int search_bottom_line = 0x7f0b0a1c;
        public static final int search_bottom_line_old = 0x7f0b0a1d;
        public static final int search_box = 0x7f0b0a1e;
        public static final int search_box_empty = 0x7f0b0a1f;
        public static final int search_box_empty_tv = 0x7f0b0a20;
        public static final int search_box_flow = 0x7f0b0a21;
        public static final int search_box_view_layout_root = 0x7f0b0a22;
        public static final int search_btn = 0x7f0b0a23;
        public static final int search_btn_cancel = 0x7f0b0a24;
        public static final int search_btn_layout = 0x7f0b0a25;
        public static final int search_button = 0x7f0b0a26;
        public static final int search_clear = 0x7f0b0a27;
        public static final int search_close_btn = 0x7f0b0a28;
        public static final int search_edit_frame = 0x7f0b0a29;
        public static final int search_go_btn = 0x7f0b0a2a;
        public static final int search_guide_histroy_tv = 0x7f0b0a2b;
        public static final int search_guide_hot_left_name_tv = 0x7f0b0a2c;
        public static final int search_guide_hot_left_status_ic = 0x7f0b0a2d;
        public static final int search_guide_hot_load_more_ic = 0x7f0b0a2e;
        public static final int search_guide_hot_load_more_tv = 0x7f0b0a2f;
        public static final int search_guide_hot_load_progress = 0x7f0b0a30;
        public static final int search_guide_hot_topic_left_title = 0x7f0b0a31;
        public static final int search_guide_hot_topic_right_title = 0x7f0b0a32;
        public static final int search_guide_hot_topic_top_line = 0x7f0b0a33;
        public static final int search_header_avatar = 0x7f0b0a34;
        public static final int search_header_red_dot = 0x7f0b0a35;
        public static final int search_histroy_clear = 0x7f0b0a36;
        public static final int search_histroy_list = 0x7f0b0a37;
        public static final int search_histroy_title = 0x7f0b0a38;
        public static final int search_icon = 0x7f0b0a39;
        public static final int search_icon_old = 0x7f0b0a3a;
        public static final int search_ifv = 0x7f0b0a3b;
        public static final int search_immersive_mode = 0x7f0b0a3c;
        public static final int search_input = 0x7f0b0a3d;
        public static final int search_mag_icon = 0x7f0b0a3e;
        public static final int search_plate = 0x7f0b0a3f;
        public static final int search_right_cloud_icon = 0x7f0b0a40;
        /**
         * The capital L in this name sorts before the lowercase i of search_rss_cat_item_layout.
         * That is why this entry has 0x0a41 and that one has 0x0a43. The name is used exactly as
         * written, capital included.
         */
        public static final int search_rss_cat_List_footer_divider = 0x7f0b0a41;
        public static final int search_rss_cat_List_header_divider = 0x7f0b0a42;
        public static final int search_rss_cat_item_layout = 0x7f0b0a43;
        public static final int search_rss_cat_list_layout = 0x7f0b0a44;
        public static final int search_rss_channel_footer_divider = 0x7f0b0a45;
        public static final int search_rss_channel_header_divider = 0x7f0b0a46;
        public static final int search_rss_channel_icon = 0x7f0b0a47;
        public static final int search_rss_channel_info = 0x7f0b0a48;
        public static final int search_rss_channel_item = 0x7f0b0a49;
        public static final int search_rss_channel_subscribe = 0x7f0b0a4a;
        public static final int search_rss_info = 0x7f0b0a4b;
        public static final int search_rss_name = 0x7f0b0a4c;
        public static final int search_rss_name_linear = 0x7f0b0a4d;
        public static final int search_rss_name_right = 0x7f0b0a4e;
        public static final int search_single_rss_divider = 0x7f0b0a4f;
        public static final int search_single_rss_divider_margin = 0x7f0b0a50;
        public static final int search_src_text = 0x7f0b0a51;
        public static final int search_suggest_list_item_divider = 0x7f0b0a52;
        public static final int search_tag_info = 0x7f0b0a53;
        public static final int search_title_layout = 0x7f0b0a54;
        public static final int search_video_conent_info = 0x7f0b0a55;
        public static final int search_video_content_bottom_divider = 0x7f0b0a56;
        public static final int search_video_content_header_divider = 0x7f0b0a57;
        public static final int search_video_content_layout = 0x7f0b0a58;
        public static final int search_video_content_more = 0x7f0b0a59;
        public static final int search_video_content_right_title = 0x7f0b0a5a;
        public static final int search_video_content_title = 0x7f0b0a5b;
        public static final int search_video_content_view = 0x7f0b0a5c;
        public static final int search_voice_btn = 0x7f0b0a5d;
        public static final int second_container = 0x7f0b0a5e;
        public static final int second_desc = 0x7f0b0a5f;
        public static final int second_image = 0x7f0b0a60;
        public static final int second_media_arrow = 0x7f0b0a61;
        public static final int second_media_avatar = 0x7f0b0a62;
        public static final int second_media_name = 0x7f0b0a63;
        public static final int second_title_view = 0x7f0b0a64;
        public static final int secondary_layout = 0x7f0b0a65;
        public static final int secondary_view = 0x7f0b0a66;
        public static final int see_more_comment = 0x7f0b0a67;
        /**
         * This entry is listed ahead of seekBar_progress and seekBar_scale but holds the larger
         * value: 0x0a6a against 0x0a68 and 0x0a69. Source order is not value order here, so read
         * the numbers rather than the position to find adjacent IDs.
         */
        public static final int segmented = 0x7f0b0a6a;
        /**
         * 0x0a68 and 0x0a69 fill the slots just below segmented. The name seekBar_progress sorts
         * before segmented in ASCII order, which matches the values.
         */
        public static final int seekBar_progress = 0x7f0b0a68;
        public static final int seekBar_scale = 0x7f0b0a69;
        public static final int select_area = 0x7f0b0a6b;
        public static final int select_category_icon = 0x7f0b0a6c;
        public static final int select_category_tv = 0x7f0b0a6d;
        public static final int select_category_wrapper_ll = 0x7f0b0a6e;
        public static final int select_dialog_listview = 0x7f0b0a6f;
        public static final int select_layout = 0x7f0b0a70;
        public static final int selectedDragView = 0x7f0b0a71;
        public static final int selected_flag = 0x7f0b0a72;
        public static final int selected_state_view = 0x7f0b0a73;
        public static final int selecter_img = 0x7f0b0a74;
        public static final int send_btn = 0x7f0b0a75;
        public static final int send_qq = 0x7f0b0a76;
        public static final int sepator_tv = 0x7f0b0a77;
        public static final int seprateline = 0x7f0b0a78;
        /**
         * The index jumps from 0x0a78 (seprateline) to 0x0a7d, skipping four slots. No entry here
         * owns 0x0a79 through 0x0a7c.
         */
        public static final int setting_about = 0x7f0b0a7d;

        public static final int setting_big_wang_card = 0x7f0b0a7e;

        public static final int setting_bottom_shadow = 0x7f0b0a7f;
        public static final int setting_clear_cache = 0x7f0b0a80;
        public static final int setting_clear_cache_size = 0x7f0b0a81;
        public static final int setting_content_layout = 0x7f0b0a82;
        public static final int setting_debug = 0x7f0b0a83;
        public static final int setting_dns = 0x7f0b0a84;
        public static final int setting_favor_to_weixin = 0x7f0b0a85;
        public static final int setting_open_preload_debug = 0x7f0b0a86;
        public static final int setting_page_desc_wrapper = 0x7f0b0a87;
        public static final int setting_photo_display_mode = 0x7f0b0a88;
        public static final int setting_pic_selected_mode = 0x7f0b0a89;
        public static final int setting_pic_switch = 0x7f0b0a8a;
        public static final int setting_plugin = 0x7f0b0a8b;

        /**
         * The index jumps from 0x0a8b (setting_plugin) to 0x0a8e, skipping two slots. No entry
         * here owns 0x0a8c or 0x0a8d.
         */
        public static final int setting_privacy = 0x7f0b0a8e;
        public static final int setting_svn = 0x7f0b0a8f;
        public static final int setting_textsize = 0x7f0b0a90;
        public static final int setting_title_bar = 0x7f0b0a91;
        public static final int setting_top_shadow = 0x7f0b0a92;
        public static final int setting_user_activity = 0x7f0b0a93;
        public static final int setting_welfare_switch = 0x7f0b0a94;
        public static final int setting_welfare_switch_icon = 0x7f0b0a95;
        public static final int setting_write_log = 0x7f0b0a96;
        public static final int shakingBox = 0x7f0b0a97;
        public static final int share = 0x7f0b0a98;
        public static final int share_app_name = 0x7f0b0a99;
        public static final int share_btn = 0x7f0b0a9a;
        /**
         * share_btn is 0x0a9a and this entry is 0x0a9c, so 0x0a9b is skipped. The next entry,
         * share_content_container, skips 0x0a9d as well.
         */
        public static final int share_container = 0x7f0b0a9c;
        public static final int share_content_container = 0x7f0b0a9e;
        public static final int share_count = 0x7f0b0a9f;
        public static final int share_doodle_cancel = 0x7f0b0aa0;
        public static final int share_doodle_divider = 0x7f0b0aa1;
        public static final int share_doodle_text = 0x7f0b0aa2;
        public static final int share_guide_container = 0x7f0b0aa3;
        public static final int share_guide_txt = 0x7f0b0aa4;

    }

}
