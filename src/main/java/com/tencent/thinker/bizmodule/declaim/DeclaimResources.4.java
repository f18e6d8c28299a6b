package com.tencent.thinker.bizmodule.declaim;

/**
 * View resource id constants.
 */
public final class DeclaimResources {

    /**
     * Holds one int per view id. Each field is a static final int set to a constant, so it is a
     * compile-time constant. Java copies such values into every class that reads them, so after
     * changing a number here, recompile every class that uses it, or those classes keep the old
     * value. Because these are constant expressions, they can also serve as switch case labels,
     * and two fields with the same value in one switch would fail to compile.
     */
    public static final class Id2 {
        /**
         * Values rise with the names: each entry is larger than the one above it, so no two fields
         * share an id. Adjacent entries usually differ by one, as in after_layout 2131427476 and
         * after_open_desc 2131427477, but not always.
         */
        public static final int after_layout = 2131427476;
        public static final int after_open_desc = 2131427477;
        public static final int after_open_second_desc = 2131427478;
        public static final int agree = 2131427479;
        public static final int ah_secondary_layout = 2131427480;
        public static final int alertTitle = 2131427481;
        public static final int alginfo = 2131427482;
        /**
         * The values are not contiguous. alginfo is 2131427482 and allDragView is 2131427484, so
         * 2131427483 is assigned to no field here. Never compute an id by adding an offset to
         * another field; look up the field by name.
         */
        public static final int allDragView = 2131427484;
        public static final int all_bottom_guideline = 2131427486;
        public static final int always = 2131427487;
        /**
         * Names that extend another name sort right after it: always is 2131427487 and
         * alwaysScroll is 2131427488.
         */
        public static final int alwaysScroll = 2131427488;
        public static final int anchor_text_view = 2131427490;
        public static final int animating_title_bar = 2131427492;
        public static final int animationView = 2131427494;
        public static final int animation_bg_mask = 2131427495;
        public static final int animation_image_view = 2131427496;
        public static final int anyRtl = 2131427497;
        public static final int app_btn_h = 2131427498;
        public static final int app_btn_q = 2131427499;
        public static final int app_down_open_view = 2131427501;
        public static final int app_down_open_view_button = 2131427502;
        public static final int app_down_open_view_icon = 2131427503;
        public static final int app_down_open_view_intro = 2131427504;
        public static final int app_down_open_view_text = 2131427505;
        public static final int app_navigation_layout = 2131427506;
        public static final int appsize_textview = 2131427507;
        public static final int article_amount = 2131427509;
        public static final int article_image = 2131427510;
        public static final int article_layout = 2131427511;
        public static final int article_push_setting_icon = 2131427512;
        public static final int article_title = 2131427513;
        public static final int article_tmp_icon_layout = 2131427514;
        public static final int ask_icon = 2131427515;
        public static final int async = 2131427516;
        public static final int attached_image_container = 2131427517;
        public static final int attached_image_preview = 2131427518;
        public static final int attachement_cellview_layout = 2131427519;
        public static final int audio_code = 2131427520;
        public static final int audio_float_controller = 2131427521;
        public static final int audio_if = 2131427522;
        public static final int audio_input_switch_btn = 2131427523;
        public static final int audio_num = 2131427524;
        public static final int audio_play_layout = 2131427525;
        public static final int audio_play_layout_play = 2131427526;
        public static final int audio_play_layout_play_icon = 2131427527;
        public static final int audio_play_layout_play_load = 2131427528;
        public static final int audio_play_layout_progress = 2131427529;
        public static final int audio_play_layout_seconds = 2131427530;
        public static final int audio_profile = 2131427531;
        public static final int audio_publish_cancel = 2131427532;
        public static final int audio_publish_send = 2131427533;
        public static final int audio_rate = 2131427534;
        public static final int audio_sample = 2131427535;
        public static final int author_head_right = 2131427536;
        public static final int author_left = 2131427537;
        public static final int auto = 2131427538;
        public static final int automatic = 2131427539;
        public static final int avatar = 2131427540;
        public static final int avatar_aibv = 2131427541;
        public static final int avatar_aiv = 2131427542;
        public static final int avatar_and_title = 2131427543;
        public static final int avatar_fl = 2131427544;
        public static final int avatar_focus_media_info_view_binder = 2131427545;
        public static final int avatar_media_info_view_binder = 2131427546;
        public static final int avatar_vip_name_bundle = 2131427547;
        public static final int avatar_wrapper = 2131427548;
        public static final int back = 2131427549;
        public static final int back_btn = 2131427550;
        public static final int back_guide_hand = 2131427551;
        public static final int background = 2131427552;
        public static final int baike_tag_linear = 2131427555;
        public static final int bar_comment_iv = 2131427556;
        public static final int bar_comment_num = 2131427557;
        public static final int bar_dislike = 2131427558;
        public static final int bar_ex_share_layout = 2131427559;
        public static final int bar_func_layout = 2131427560;
        public static final int bar_info_bar_root = 2131427561;
        public static final int bar_left_play_count = 2131427562;
        public static final int bar_left_tag = 2131427563;
        public static final int bar_left_tag_gradient_shadow = 2131427564;
        public static final int bar_like_icon = 2131427565;
        public static final int bar_like_num = 2131427566;
        public static final int bar_like_space = 2131427567;
        public static final int bar_more = 2131427568;
        public static final int bar_share_icon = 2131427570;
        public static final int bar_share_icon_left = 2131427571;
        public static final int bar_share_icon_right = 2131427572;
        public static final int bar_share_tv = 2131427573;
        public static final int bar_x_icon_right = 2131427576;
        public static final int barrier = 2131427577;
        public static final int base_content = 2131427578;
        public static final int beforeDescendants = 2131427581;
        public static final int before_bg = 2131427582;
        public static final int before_close = 2131427583;
        public static final int beginning = 2131427584;
        public static final int bg = 2131427585;
        public static final int bg_image = 2131427586;
        public static final int big_image = 2131427588;
        public static final int big_pic = 2131427589;
        public static final int big_pic_wrapper = 2131427590;
        public static final int big_plus = 2131427591;
        public static final int big_video_mask = 2131427592;
        public static final int big_word = 2131427593;
        public static final int bitmap = 2131427594;
        public static final int bixin_comment_ll = 2131427595;
        public static final int bixin_comment_parent = 2131427596;
        public static final int bixin_comment_wrapper = 2131427597;
        public static final int bixin_compiation = 2131427598;
        public static final int bixin_count_tv = 2131427599;
        public static final int bixin_nettips_cancel_play = 2131427600;
        public static final int bixin_nettips_play = 2131427601;
        public static final int bixin_nettips_title = 2131427602;
        public static final int bixin_placeholder_view = 2131427603;
        public static final int bixin_right_bg = 2131427604;
        public static final int bixin_video_back = 2131427605;
        public static final int bixin_video_bottom_space = 2131427606;
        public static final int bixin_video_comment_viewstub = 2131427607;
        public static final int bixin_video_container = 2131427608;
        public static final int bixin_video_cover = 2131427609;
        public static final int bixin_video_cover_layout = 2131427610;
        public static final int bixin_video_detail_root = 2131427611;
        public static final int bixin_video_empty_img = 2131427612;
        public static final int bixin_video_item_layout = 2131427613;
        public static final int bixin_video_loading = 2131427614;
        public static final int bixin_video_right_layout = 2131427615;
        public static final int bixin_video_share_tips = 2131427616;
        public static final int black_hint = 2131427617;
        public static final int black_space = 2131427618;
        public static final int blank = 2131427619;
        public static final int blank_text = 2131427620;
        public static final int block = 2131427621;
        public static final int blocking = 2131427622;
        public static final int blocksDescendants = 2131427623;
        public static final int blue_result = 2131427624;
        public static final int border = 2131427629;
        public static final int bottom = 2131427630;
        public static final int bottom_bg = 2131427631;
        public static final int bottom_block_divider = 2131427632;
        public static final int bottom_card_container = 2131427633;
        public static final int bottom_clickable = 2131427634;
        public static final int bottom_container = 2131427635;
        public static final int bottom_divider = 2131427636;
        public static final int bottom_divider_view = 2131427639;
        public static final int bottom_function_bar = 2131427640;
        public static final int bottom_gradient_bg = 2131427641;
        public static final int bottom_helper = 2131427642;
        public static final int bottom_helper_common_left_title_right_image_view_binder = 2131427643;
        public static final int bottom_margin = 2131427645;
        public static final int bottom_mask = 2131427646;
        public static final int bottom_mask_view = 2131427647;
        public static final int bottom_mask_view_top_guideline = 2131427648;
        public static final int bottom_placeholder = 2131427649;
        public static final int bottom_space = 2131427650;
        public static final int bottons_linearlayout = 2131427651;
        /**
         * Here 'n' in btnCancel sorts after 'o' in bottons_linearlayout, so btnCancel gets the
         * larger value, 2131427653 against 2131427651.
         */
        public static final int btnCancel = 2131427653;
        public static final int btnComment = 2131427654;
        public static final int btnCommentWrapper = 2131427655;
        public static final int btnFav = 2131427656;
        public static final int btnRecommend = 2131427657;
        /**
         * btnShare (2131427658) comes before btn_back (2131427659) because 'S' is lower than '_'
         * in character code. The camelCase btn* group and the btn_* group are separate names with
         * separate ids.
         */
        public static final int btnShare = 2131427658;
        public static final int btn_back = 2131427659;
        public static final int btn_check_info_cover = 2131427660;
        public static final int btn_close = 2131427661;
        public static final int btn_download = 2131427662;
        public static final int btn_download_cover = 2131427663;
        public static final int btn_favorites_login = 2131427664;
        public static final int btn_feeds_download = 2131427665;
        public static final int btn_function_opt = 2131427666;
        public static final int btn_function_share = 2131427667;
        public static final int btn_function_up = 2131427668;
        public static final int btn_go_selectcity = 2131427670;
        public static final int btn_go_setting = 2131427671;
        public static final int btn_input = 2131427672;
        public static final int btn_license = 2131427673;
        public static final int btn_ok = 2131427674;
        public static final int btn_privacy = 2131427675;
        public static final int btn_save_share = 2131427677;
        public static final int btn_second_right = 2131427678;
        public static final int btn_send = 2131427679;
        public static final int btn_share = 2131427680;
        public static final int btn_submit = 2131427681;
        public static final int btn_submit_icon = 2131427682;
        public static final int btn_submit_txt = 2131427683;
        public static final int btn_tags_view = 2131427684;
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
        public static final int card_bottom_spot_news_list = 2131427703;
        public static final int card_hot_header = 2131427705;
        public static final int card_image = 2131427706;
        /**
         * This is one of the wider jumps: card_image is 2131427706 and card_jump_text is
         * 2131427720, a step of 14. Code that walks a range of ids between two fields would reach
         * values that belong to no field here.
         */
        public static final int card_jump_text = 2131427720;
        public static final int card_sub_title = 2131427724;
        public static final int card_title = 2131427725;
        public static final int card_top_image = 2131427727;
        public static final int cardview = 2131427728;
        public static final int cat_name_text = 2131427729;
        public static final int cat_name_tv = 2131427730;
        public static final int category_icon_aibv = 2131427731;
        public static final int category_tv = 2131427732;
        public static final int center = 2131427733;
        public static final int centerCrop = 2131427734;
        public static final int centerInside = 2131427735;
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
         * checkBox (2131427780) and checkbox (2131427792) differ only in case but are different
         * fields with different ids. Using one in place of the other targets a different view.
         */
        public static final int checkBox = 2131427780;
        public static final int checkCodes = 2131427781;
        public static final int checkIcon = 2131427782;
        /**
         * check_icon (2131427784) and checkIcon (2131427782) are distinct ids, as are the other
         * camelCase and snake_case pairs in this class.
         */
        public static final int check_icon = 2131427784;
        public static final int check_icon_font = 2131427785;
        public static final int check_icon_root = 2131427786;
        public static final int check_net_info = 2131427787;
        public static final int check_update = 2131427788;
        public static final int check_update_desciption = 2131427789;
        public static final int check_update_divider = 2131427790;
        public static final int check_update_text = 2131427791;
        /**
         * checkbox comes after check_update_text because '_' is lower than 'b' in character code.
         */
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
        public static final int comment = 2131427846;
        /**
         * commentNum (2131427847) and comment_num (2131427891) are different ids even though the
         * names read alike. Pick the one that matches the name used in the layout.
         */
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
        /**
         * comment_wrapper (2131427942) sorts before commentview (2131427943) because '_' is lower
         * than 'v'. By the same rule, commentNum sorts before comment_address because 'N' is lower
         * than '_'.
         */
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
        public static final int controller_definition = 2131427971;
        public static final int controller_definition_layout = 2131427972;
        public static final int controller_definition_text = 2131427975;
        /**
         * controller_definition_text is 2131427975 and controller_live is 2131427981. The step of
         * 6 is another point where the values skip.
         */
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
        /**
         * Last entry and highest value here. Any field added after it by name order would need a
         * value above 2131428019 to keep the ascending order.
         */
        public static final int date = 2131428019;
    }
}
