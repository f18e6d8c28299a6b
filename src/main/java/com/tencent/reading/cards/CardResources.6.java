package com.tencent.reading.cards;

/**
 * Holder for resource constants. Declared final, so no subclass can add members or shadow them.
 * Every member shown is static, so nothing here needs an instance, and callers read values as
 * CardResources.Id2.name.
 */
public final class CardResources {

    // View ID constants.
    public static final class Id2 {
        /**
         * Each field is a static final int with a constant initializer, so javac copies the number
         * into every class that reads it. If a value here changes, every class that reads it must
         * be recompiled, or it keeps using the old number.
         */
        public static final int layout_root = 2131428761;
        public static final int lbs_switch_tips_view = 2131428762;
        public static final int left = 2131428763;
        public static final int left_barrier = 2131428764;
        public static final int left_border = 2131428765;
        /**
         * left_desc is 2131428768, three above left_border at 2131428765. The values are not
         * consecutive, so never derive one ID by adding an offset to another or by counting
         * positions in this list.
         */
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
         * like_count is 2131428796, three above like at 2131428793. Gaps like this appear
         * throughout the table, so no entry's value can be inferred from its neighbour.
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
        /**
         * listMode sorts after list but before list_bottom_shadow because 'M' (77) and 'V' (86)
         * come before '_' (95) in character codes. The whole table follows this code-point order
         * by name, and values rise strictly with it.
         */
        public static final int listMode = 2131428820;
        public static final int listVoteItem = 2131428821;
        public static final int listVoteResultItem = 2131428822;
        public static final int list_bottom_shadow = 2131428823;
        /**
         * This entry and the _cloned entry below carry different values, 2131428824 and
         * 2131428825. A lookup by one never yields the other, so code that wants both must name
         * both.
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
        /**
         * local_media_folder_path_id is listed among the view IDs like every other entry. Its name
         * ending in _id implies no different type or range; it is an int like the rest.
         */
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
         * mLinearLayoutForLongClick sorts before main because 'L' (76) is below 'a' (97).
         * Mixed-case names are kept in code-point order, not in case-insensitive order.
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
        public static final int message_push_setting_icon = 2131429079;
        public static final int message_text = 2131429080;
        public static final int message_time = 2131429081;
        public static final int message_up_container = 2131429082;
        public static final int message_user_icon = 2131429083;
        public static final int message_user_name = 2131429084;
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
         * mine_tab_better_recycler_view is 2131429123, three above
         * mine_tab_better_normal_text_red_dot at 2131429120. Adjacent names here are not adjacent
         * numbers.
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
        /**
         * multipleChoice comes after multi_vote_title because '_' (95) is below 'p' (112).
         * multipleChoiceModal follows multipleChoice as a longer name with the same prefix.
         */
        public static final int multipleChoice = 2131429181;
        public static final int multipleChoiceModal = 2131429182;
        public static final int multiply = 2131429183;
        public static final int music_icon = 2131429184;
        public static final int music_progress = 2131429185;
        public static final int mute_btn = 2131429186;
        /**
         * my_frame_layout is 2131429192, six above mute_btn at 2131429186. This is the widest gap
         * between neighbours in this table.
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
         * negativeButton (2131429235) and negative_button (2131429236) are separate constants with
         * separate values. Swapping one for the other still compiles and silently looks up a
         * different ID.
         */
        public static final int negativeButton = 2131429235;
        public static final int negative_button = 2131429236;
        public static final int net_tips_bar = 2131429237;
        public static final int net_tips_img_arrow = 2131429238;
        public static final int net_tips_img_close = 2131429239;
        public static final int net_tips_text = 2131429240;
        /**
         * This is the largest value in the table, 2131429241. Every value from layout_root up to
         * here is distinct, so no two names resolve to the same ID. A new entry must not reuse an
         * existing number, or lookups by ID could not tell the two names apart.
         */
        public static final int netspeed_monitor = 2131429241;
    }
}
