package com.tencent.thinker.bizmodule.declaim;

/**
 * Holds only nested classes of static final int fields; it has no methods and no state beyond
 * those fields.
 */
public final class DeclaimResources {

    /**
     * Every field here is an int. All but three are compile-time constants; the three exceptions
     * are assigned in the static block below.
     */
    public static final class Id2 {
        /**
         * This field and the two after it are blank finals set in the static block. That makes
         * them ordinary static fields rather than constant variables. Each read goes through the
         * field at run time instead of being inlined into the calling class. They also cannot
         * serve as switch case labels or annotation values, because Java requires constant
         * expressions there.
         */
        public static final int declaim_title_bar_btn;
        public static final int iv_declaim;
        public static final int share_progress;
        /**
         * From here on, each field has a constant initializer. That makes it a constant variable,
         * which the Java compiler copies into every class that reads it. If one of these values
         * changes, every class that reads it must be recompiled. Otherwise those classes keep the
         * old number, because they never read this field at run time.
         */
        public static final int txtView_update = 2131430554;
        public static final int txt_ad_btn = 2131430555;
        public static final int txt_ad_icon = 2131430556;
        public static final int txt_list_click_p2 = 2131430557;
        public static final int txt_pic_comment_dota = 2131430558;
        public static final int txt_pic_comment_icon = 2131430559;
        public static final int txt_title = 2131430560;
        public static final int unchecked = 2131430561;
        public static final int uniform = 2131430562;
        public static final int uninterest_img = 2131430563;
        public static final int unlike_reason_btn = 2131430564;
        public static final int unselect_btn = 2131430565;
        public static final int unsubscribe_btn = 2131430566;
        public static final int up = 2131430567;
        public static final int up_area_layout = 2131430568;
        public static final int up_arrow = 2131430569;
        public static final int up_count = 2131430570;
        public static final int up_icon = 2131430571;
        public static final int up_icon_layout = 2131430572;
        public static final int up_layout = 2131430573;
        public static final int up_list_item_head_icon = 2131430574;
        public static final int up_list_item_user_desc = 2131430575;
        public static final int up_list_item_user_name = 2131430576;
        public static final int up_list_root = 2131430577;
        public static final int up_name_desc_container = 2131430578;
        public static final int up_text = 2131430579;
        public static final int up_user1 = 2131430580;
        public static final int up_user2 = 2131430581;
        public static final int up_user3 = 2131430582;
        public static final int updateBtn = 2131430583;
        public static final int upgrade_button = 2131430584;
        public static final int upgrade_close = 2131430585;
        public static final int upgrade_desc = 2131430586;
        public static final int upgrade_force_title = 2131430587;
        public static final int upgrade_info = 2131430588;
        public static final int upgrade_logo = 2131430589;
        public static final int upgrade_oem_title = 2131430590;
        public static final int upgrade_sub_title = 2131430591;
        public static final int upgrade_title = 2131430592;
        /**
         * The values here mostly rise by one per line, but not always. For example, 2131430593 is
         * followed by 2131430596. Nothing in this class depends on the values being contiguous or
         * in order.
         */
        public static final int useLogo = 2131430593;
        public static final int user_detail_follow_wording = 2131430596;
        public static final int user_detail_nick = 2131430597;
        public static final int user_flex_icon = 2131430598;
        public static final int user_head_icon = 2131430599;
        public static final int user_head_view = 2131430600;
        public static final int user_icon = 2131430601;
        public static final int user_icon_aibv = 2131430602;
        public static final int user_icon_layout = 2131430603;
        public static final int user_icon_view = 2131430605;
        public static final int user_info_icon = 2131430606;
        public static final int user_media_icon_inner = 2131430607;
        public static final int user_message_root = 2131430608;
        public static final int user_msg_icon_msg_layout = 2131430609;
        public static final int user_name = 2131430610;
        public static final int user_name_tv = 2131430611;
        public static final int user_qiehao_icon = 2131430612;
        public static final int user_red_dot_image = 2131430613;
        public static final int user_sys_msg_list_item_layout = 2131430614;
        public static final int user_sys_msg_right_icon = 2131430615;
        public static final int user_v_icon = 2131430616;
        public static final int v_icon = 2131430617;
        public static final int v_splitline_up_tran_2 = 2131430618;
        public static final int v_top = 2131430619;
        public static final int version_layout = 2131430620;
        public static final int version_textview = 2131430621;
        public static final int vertical = 2131430622;
        public static final int vertical_baseline = 2131430623;
        public static final int vertical_cell = 2131430624;
        public static final int vertical_cell_bottom_divider = 2131430625;
        public static final int vertical_cell_diver_below_name = 2131430626;
        public static final int vertical_divider = 2131430627;
        public static final int vertical_icon_font_text = 2131430628;
        public static final int vertical_plugin_bar = 2131430629;
        public static final int vertical_plugin_imageview = 2131430630;
        public static final int vertical_plugin_text = 2131430631;
        public static final int video = 2131430632;
        public static final int video_ad_convert_view = 2131430633;
        public static final int video_ad_info_cover_btn = 2131430634;
        public static final int video_ad_info_cover_img = 2131430635;
        public static final int video_ad_info_cover_name = 2131430636;
        public static final int video_adjust_progress_bar = 2131430638;
        public static final int video_album_title = 2131430639;
        public static final int video_all_length = 2131430640;
        public static final int video_buy_button = 2131430641;
        public static final int video_buy_control = 2131430642;
        public static final int video_buy_explain = 2131430643;
        public static final int video_buy_load = 2131430644;
        public static final int video_buy_load_progress = 2131430645;
        public static final int video_cellview_layout = 2131430646;
        public static final int video_channel_bar = 2131430647;
        public static final int video_channel_bar_bottom_border = 2131430648;
        public static final int video_channel_bar_layout = 2131430649;
        public static final int video_channel_top_container = 2131430650;
        public static final int video_channel_view_pager = 2131430651;
        public static final int video_code = 2131430652;
        public static final int video_column_recyclerview = 2131430653;
        public static final int video_comment_wrapper = 2131430654;
        public static final int video_controller = 2131430655;
        public static final int video_controller_view = 2131430658;
        public static final int video_copyright = 2131430659;
        public static final int video_count_tv = 2131430660;
        public static final int video_cover = 2131430661;
        public static final int video_cover2 = 2131430662;
        public static final int video_cover3 = 2131430663;
        public static final int video_cover_layout = 2131430664;
        public static final int video_current_pos = 2131430665;
        public static final int video_debug_info = 2131430666;
        public static final int video_debug_view = 2131430667;
        public static final int video_debug_view_cgi = 2131430668;
        public static final int video_debug_view_cur_definition = 2131430669;
        public static final int video_debug_view_player = 2131430670;
        public static final int video_debug_view_preload = 2131430671;
        public static final int video_detail_ad_layout = 2131430672;
        public static final int video_detail_dislike_if = 2131430673;
        public static final int video_detail_dislike_tv = 2131430674;
        public static final int video_detail_divider = 2131430675;
        public static final int video_detail_external_ad = 2131430676;
        public static final int video_detail_footer_container = 2131430677;
        public static final int video_detail_footer_text = 2131430678;
        public static final int video_detail_gouwu_ad = 2131430679;
        public static final int video_detail_head_name_icon_view = 2131430680;
        public static final int video_detail_image = 2131430681;
        public static final int video_detail_kuaishou_view = 2131430682;
        public static final int video_detail_long_video = 2131430683;
        public static final int video_detail_media_card = 2131430684;
        public static final int video_detail_play_btn = 2131430685;
        public static final int video_detail_subscribe = 2131430686;
        public static final int video_detail_title_bar = 2131430687;
        public static final int video_duration = 2131430688;
        public static final int video_duration2 = 2131430689;
        public static final int video_duration3 = 2131430690;
        public static final int video_flag = 2131430691;
        public static final int video_flag_layout = 2131430692;
        public static final int video_float_cover = 2131430693;
        public static final int video_float_small = 2131430694;
        public static final int video_functionbar = 2131430696;
        public static final int video_functionbar_container = 2131430697;
        public static final int video_game_item_view = 2131430698;
        public static final int video_height = 2131430699;
        public static final int video_holder = 2131430700;
        public static final int video_holder_small = 2131430701;
        public static final int video_icon = 2131430702;
        public static final int video_info = 2131430703;
        public static final int video_info_layout = 2131430704;
        public static final int video_inner_cover = 2131430705;
        public static final int video_kk_float_container = 2131430706;
        public static final int video_label_info = 2131430707;
        public static final int video_load_progress = 2131430709;
        public static final int video_loading_speed = 2131430710;
        public static final int video_login_button = 2131430711;
        public static final int video_logo = 2131430712;
        public static final int video_long = 2131430713;
        public static final int video_mask = 2131430714;
        public static final int video_network_tips = 2131430715;
        public static final int video_network_tips_view = 2131430716;
        public static final int video_next_tip_close_if = 2131430717;
        public static final int video_next_tip_iv = 2131430718;
        public static final int video_next_tip_play_bg = 2131430719;
        public static final int video_next_tip_play_if = 2131430720;
        public static final int video_next_tip_title_tv = 2131430721;
        public static final int video_normal_network_tips_view = 2131430722;
        public static final int video_play = 2131430723;
        public static final int video_play_back = 2131430724;
        public static final int video_play_icon = 2131430725;
        public static final int video_play_intro = 2131430726;
        public static final int video_play_live = 2131430727;
        public static final int video_play_num = 2131430728;
        public static final int video_play_small = 2131430729;
        public static final int video_profile = 2131430730;
        public static final int video_publish_name = 2131430731;
        public static final int video_publisher_icon = 2131430732;
        public static final int video_rate = 2131430733;
        public static final int video_ratio = 2131430734;
        public static final int video_render_view = 2131430735;
        public static final int video_share_tips = 2131430736;
        public static final int video_status = 2131430737;
        public static final int video_step_progress = 2131430738;
        public static final int video_step_text = 2131430739;
        public static final int video_time = 2131430741;
        public static final int video_time_container = 2131430742;
        public static final int video_tips = 2131430743;
        public static final int video_title = 2131430744;
        public static final int video_topic_view_stub = 2131430745;
        public static final int video_triangle = 2131430746;
        public static final int video_width = 2131430747;
        public static final int video_wrap = 2131430748;
        public static final int video_wrapper = 2131430749;
        public static final int video_writing_comment_view = 2131430750;
        public static final int video_zone = 2131430751;
        public static final int viewEnd = 2131430752;
        public static final int viewStart = 2131430753;
        public static final int viewStubCommentEmptyLayout = 2131430754;
        public static final int viewStubEmptyLayout = 2131430755;
        public static final int viewStubErrorLayout = 2131430756;
        public static final int viewStubLoadingLayout = 2131430757;
        public static final int viewStubPluginDownloadView = 2131430758;
        public static final int view_animation_mini = 2131430759;
        public static final int view_animation_normal = 2131430760;
        public static final int view_back = 2131430761;
        public static final int view_declaim_close = 2131430762;
        public static final int view_declaim_mini_container = 2131430763;
        public static final int view_declaim_next = 2131430764;
        public static final int view_declaim_normal_container = 2131430765;
        public static final int view_declaim_play = 2131430766;
        public static final int view_detail_title = 2131430767;
        public static final int view_guest_pop_stub = 2131430768;
        public static final int view_icon = 2131430769;
        public static final int view_item_tag = 2131430770;
        public static final int view_line = 2131430771;
        public static final int view_more_container_ll = 2131430772;
        public static final int view_more_tv = 2131430773;
        public static final int view_now_tv = 2131430774;
        public static final int view_num_group = 2131430775;
        public static final int view_num_text_view = 2131430776;
        public static final int view_pager = 2131430777;
        public static final int view_play_icon = 2131430778;
        public static final int view_pop_doodle_header_stub = 2131430779;
        public static final int view_search_rss_cat_linear = 2131430780;
        public static final int view_search_rss_cat_name = 2131430781;
        public static final int view_stub_divider_bottom_divider_view_binder = 2131430782;
        public static final int view_stub_just_watch_view_binder = 2131430783;
        public static final int view_suggest = 2131430784;
        public static final int view_tag = 2131430785;
        public static final int view_tips_layout = 2131430786;
        public static final int view_tips_root_layout = 2131430787;
        public static final int view_title = 2131430788;
        public static final int view_weibo = 2131430789;
        public static final int view_weibo_container = 2131430790;
        public static final int viewpager_layout = 2131430791;
        public static final int viewtag_ll = 2131430792;
        public static final int viola_container = 2131430793;
        public static final int vip = 2131430795;
        public static final int visible = 2131430796;
        public static final int voice_icon = 2131430798;
        public static final int volume_icon = 2131430800;
        public static final int voteDeadlineText = 2131430801;
        public static final int voteItem = 2131430802;
        public static final int voteResultItem = 2131430803;
        public static final int voteTips = 2131430804;
        public static final int vote_cell_status = 2131430805;
        public static final int vote_cellview_layout = 2131430806;
        public static final int vote_count = 2131430807;
        public static final int vote_count_anim = 2131430808;
        public static final int vote_gridview = 2131430809;
        public static final int vote_icon = 2131430810;
        public static final int vote_num_count = 2131430811;
        public static final int vote_title = 2131430812;
        public static final int wait_time = 2131430813;
        public static final int watch_count = 2131430815;
        public static final int watch_count_head = 2131430816;
        public static final int webVideoName = 2131430817;
        public static final int webVideoView = 2131430818;
        public static final int webVideo_btn_back = 2131430819;
        public static final int webView = 2131430820;
        public static final int web_back_btn = 2131430821;
        public static final int web_bar = 2131430822;
        public static final int web_detail_WritingCommentView = 2131430823;
        public static final int web_detail_content_holder = 2131430824;
        public static final int web_detail_layout = 2131430825;
        public static final int web_detail_loading = 2131430826;
        public static final int web_detail_mask_view = 2131430827;
        public static final int web_detail_root_layout = 2131430828;
        public static final int web_detail_title_bar = 2131430829;
        public static final int web_detail_webview = 2131430830;
        public static final int web_detail_webview_layout = 2131430831;
        public static final int web_forward_btn = 2131430832;
        public static final int web_refresh_btn = 2131430833;
        public static final int web_tool_bar = 2131430834;
        public static final int web_viedo_loading = 2131430835;
        public static final int web_view_wrapper = 2131430836;
        public static final int webbrowser_loading_icon = 2131430837;
        public static final int weblayout = 2131430838;
        public static final int webview = 2131430839;
        public static final int webviewMask = 2131430840;
        public static final int wechat_iconfont = 2131430841;
        public static final int wechat_lastlogin = 2131430842;
        public static final int wechat_sso = 2131430843;
        public static final int wechat_text = 2131430844;
        public static final int weibo_content_tv = 2131430845;
        public static final int welfare_float_check_welfare = 2131430847;
        public static final int welfare_float_close = 2131430848;
        public static final int welfare_float_crash = 2131430849;
        public static final int welfare_float_left_icon = 2131430850;
        public static final int welfare_float_summary = 2131430851;
        public static final int welfare_sign_in_button_tv = 2131430852;
        public static final int welfare_sign_in_iv = 2131430853;
        public static final int welfare_sign_in_list = 2131430854;
        public static final int welfare_sign_in_sub_title_tv = 2131430855;
        public static final int welfare_sign_in_tip_tv = 2131430856;
        public static final int welfare_sign_in_title_tv = 2131430857;
        public static final int welfare_sign_in_tv = 2131430858;
        public static final int white_list_dislike_description = 2131430859;
        public static final int white_list_dislike_tag_list = 2131430860;
        public static final int white_list_feedback_ok = 2131430861;
        public static final int withText = 2131430862;
        public static final int withdraw = 2131430863;
        public static final int word = 2131430864;
        public static final int wording_tv = 2131430865;
        public static final int wording_view = 2131430866;
        public static final int world_cup_icon = 2131430867;
        public static final int wrap = 2131430868;
        public static final int wrap_channel_header = 2131430869;
        public static final int wrap_content = 2131430870;
        public static final int wrapper = 2131430871;
        public static final int wrapper_layout = 2131430872;
        public static final int wrapper_tag1 = 2131430873;
        public static final int wrapper_tag3 = 2131430874;
        public static final int writeTestPerson = 2131430875;
        public static final int write_comment = 2131430876;
        public static final int writing_comment = 2131430877;
        public static final int writing_comment_share = 2131430878;
        public static final int writing_comment_share_layout = 2131430879;
        public static final int writing_comment_share_usual = 2131430880;
        public static final int writing_comment_share_usual_layout = 2131430881;
        public static final int writing_comment_view = 2131430882;
        public static final int wx_circle_share = 2131430883;
        public static final int wx_friend_share = 2131430884;
        public static final int xsp_no_interest = 2131430888;
        public static final int xsp_no_interest_ic = 2131430889;
        public static final int xsp_no_interest_tv = 2131430890;
        public static final int yes = 2131430891;
        public static final int yuan = 2131430892;
        public static final int zhibo_icon_arrow = 2131430893;
        public static final int zhuanti_icon_layout = 2131430894;
        public static final int zoom_header_container = 2131430895;
        public static final int zt_audio_guide = 2131430896;

        static {
            // The three blank finals declared at the top of the class must each be assigned
            // exactly once, here. If an assignment is removed or doubled, the class no longer
            // compiles.
            declaim_title_bar_btn = 2131428032;
            iv_declaim = 2131428668;
            share_progress = 2131430058;
        }
    }

    /**
     * A second holder of int constants. Every field in it has a constant initializer, so the
     * inlining rule described for the first class applies to all of them. There is no static block
     * in this class, so none of these values changes at run time.
     */
    public static final class Drawable2 {
        /**
         * For the first six fields, the values rise by one per line, from 2131230720 to
         * 2131230725.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230720;
        public static final int abc_action_bar_item_background_material = 2131230721;
        public static final int abc_btn_borderless_material = 2131230722;
        public static final int abc_btn_check_material = 2131230723;
        public static final int abc_btn_check_material_anim = 2131230724;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230725;
        /**
         * From here to about_logo, the declaration order does not follow the numeric order. This
         * line is 2131230809, after 2131230725 above. The next line down from here drops back to
         * 2131230726.
         */
        public static final int action_tab_guide_bg = 2131230809;
        public static final int ad_ban_comment = 2131230810;
        public static final int ad_game_dark_text_bg = 2131230811;
        public static final int ad_icon = 2131230812;
        public static final int ad_splash_skip_background = 2131230813;
        /**
         * This value, 2131230726, continues the run that stopped at 2131230725. The block of
         * fields from 2131230727 onward then picks up right after it.
         */
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230726;
        /**
         * about_logo is 2131230806. It sits just after abc_vector_test at 2131230805 and just
         * before action_tab_guide_bg at 2131230809, even though it is declared among the earlier
         * entries.
         */
        public static final int about_logo = 2131230806;

        /**
         * From this line to the end of the class, values rise by one per line without gaps, from
         * 2131230727 to 2131230805.
         */
        public static final int abc_btn_colored_material = 2131230727;
        public static final int abc_btn_default_mtrl_shape = 2131230728;
        public static final int abc_btn_radio_material = 2131230729;
        public static final int abc_btn_radio_material_anim = 2131230730;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230731;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230732;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230733;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230734;
        public static final int abc_cab_background_internal_bg = 2131230735;
        public static final int abc_cab_background_top_material = 2131230736;
        public static final int abc_cab_background_top_mtrl_alpha = 2131230737;
        public static final int abc_control_background_material = 2131230738;
        public static final int abc_dialog_material_background = 2131230739;
        public static final int abc_edit_text_material = 2131230740;
        public static final int abc_ic_ab_back_material = 2131230741;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230742;
        public static final int abc_ic_clear_material = 2131230743;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230744;
        public static final int abc_ic_go_search_api_material = 2131230745;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230746;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230747;
        public static final int abc_ic_menu_overflow_material = 2131230748;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230749;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230750;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230751;
        public static final int abc_ic_search_api_material = 2131230752;
        public static final int abc_ic_star_black_16dp = 2131230753;
        public static final int abc_ic_star_black_36dp = 2131230754;
        public static final int abc_ic_star_black_48dp = 2131230755;
        public static final int abc_ic_star_half_black_16dp = 2131230756;
        public static final int abc_ic_star_half_black_36dp = 2131230757;
        public static final int abc_ic_star_half_black_48dp = 2131230758;
        public static final int abc_ic_voice_search_api_material = 2131230759;
        public static final int abc_item_background_holo_dark = 2131230760;
        public static final int abc_item_background_holo_light = 2131230761;
        public static final int abc_list_divider_material = 2131230762;
        public static final int abc_list_divider_mtrl_alpha = 2131230763;
        public static final int abc_list_focused_holo = 2131230764;
        public static final int abc_list_longpressed_holo = 2131230765;
        public static final int abc_list_pressed_holo_dark = 2131230766;
        public static final int abc_list_pressed_holo_light = 2131230767;
        public static final int abc_list_selector_background_transition_holo_dark = 2131230768;
        public static final int abc_list_selector_background_transition_holo_light = 2131230769;
        public static final int abc_list_selector_disabled_holo_dark = 2131230770;
        public static final int abc_list_selector_disabled_holo_light = 2131230771;
        public static final int abc_list_selector_holo_dark = 2131230772;
        public static final int abc_list_selector_holo_light = 2131230773;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230774;
        public static final int abc_popup_background_mtrl_mult = 2131230775;
        public static final int abc_ratingbar_indicator_material = 2131230776;
        public static final int abc_ratingbar_material = 2131230777;
        public static final int abc_ratingbar_small_material = 2131230778;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230779;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230780;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230781;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230782;
        public static final int abc_scrubber_track_mtrl_alpha = 2131230783;
        public static final int abc_seekbar_thumb_material = 2131230784;
        public static final int abc_seekbar_tick_mark_material = 2131230785;
        public static final int abc_seekbar_track_material = 2131230786;
        public static final int abc_spinner_mtrl_am_alpha = 2131230787;
        public static final int abc_spinner_textfield_background_material = 2131230788;
        public static final int abc_switch_thumb_material = 2131230789;
        public static final int abc_switch_track_mtrl_alpha = 2131230790;
        public static final int abc_tab_indicator_material = 2131230791;
        public static final int abc_tab_indicator_mtrl_alpha = 2131230792;
        public static final int abc_text_cursor_material = 2131230793;
        public static final int abc_text_select_handle_left_mtrl_dark = 2131230794;
        public static final int abc_text_select_handle_left_mtrl_light = 2131230795;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131230796;
        public static final int abc_text_select_handle_middle_mtrl_light = 2131230797;
        public static final int abc_text_select_handle_right_mtrl_dark = 2131230798;
        public static final int abc_text_select_handle_right_mtrl_light = 2131230799;
        public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
        public static final int abc_textfield_default_mtrl_alpha = 2131230801;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
        public static final int abc_textfield_search_material = 2131230804;
        /**
         * This last field, 2131230805, is not the largest value in the class. action_tab_guide_bg
         * through ad_splash_skip_background, from 2131230809 to 2131230813, are higher. Code that
         * assumes the last declared field holds the maximum would get the wrong answer.
         */
        public static final int abc_vector_test = 2131230805;
    }
}
