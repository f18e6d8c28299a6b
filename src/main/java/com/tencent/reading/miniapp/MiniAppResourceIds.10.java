package com.tencent.reading.miniapp;

/**
 * Resource id holders: the nested Id2 and Color2 classes declare view ids and color
 * resource ids.
 */
public final class MiniAppResourceIds {

    /**
     * Holds view ids. A field with a literal initializer is a compile-time constant, so javac
     * copies its value into every class that reads it. Changing a number here reaches a caller
     * only after that caller is recompiled. The seven fields assigned in the static block below
     * are not constants, so callers read them from Id2 at run time.
     */
    public static final class Id2 {
        /**
         * From here through share_title the fields are blank finals, and each must be assigned
         * exactly once in the static block. Leaving one unassigned, or assigning it twice, is a
         * compile error. They are not constant expressions, so unlike the literal fields they
         * cannot be switch case labels or annotation values. Reading any of them first runs Id2's
         * class initialization.
         */
        public static final int cancel;
        public static final int more_layout;
        public static final int preview_iv;
        public static final int qr_code_view;
        public static final int share_content;
        public static final int share_layout;
        public static final int share_title;
        /**
         * The literal-initialized fields start here at 2131430535, the smallest literal value in
         * Id2. They are listed in character-code name order, with values that grow down the list.
         * Uppercase sorts before '_', which is why txtView_update precedes txt_ad_btn and viewEnd
         * precedes view_animation_mini. A new field placed out of that order would still compile,
         * but it would break the sorted, rising pattern that makes the list scannable.
         */
        public static final int twsdk_eventlog_change_address_bar = 2131430535;
        public static final int twsdk_eventlog_clear_big_bubble = 2131430536;
        public static final int twsdk_eventlog_clear_head_piv = 2131430537;
        public static final int twsdk_eventlog_clear_single_business = 2131430538;
        public static final int twsdk_eventlog_clear_splash = 2131430539;
        public static final int twsdk_eventlog_clear_ya_screen = 2131430540;
        public static final int twsdk_eventlog_close_multi_pck = 2131430541;
        public static final int twsdk_eventlog_elv_content = 2131430542;
        public static final int twsdk_eventlog_iv_status = 2131430543;
        public static final int twsdk_eventlog_lv_title = 2131430544;
        public static final int twsdk_eventlog_refresh = 2131430545;
        public static final int twsdk_eventlog_share = 2131430546;
        public static final int twsdk_eventlog_show_all_business = 2131430547;
        public static final int twsdk_eventlog_show_single_business = 2131430548;
        public static final int twsdk_eventlog_switch_log = 2131430549;
        public static final int twsdk_eventlog_token_interval = 2131430550;
        public static final int twsdk_eventlog_tv_guid = 2131430551;
        public static final int twsdk_eventlog_tv_net_type = 2131430552;
        public static final int twsdk_eventlog_tv_qua2 = 2131430553;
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
         * The values are not contiguous: useLogo is 2131430593 and the next field holds
         * 2131430596. No id may be derived from a neighbour by arithmetic. For example, useLogo +
         * 1 gives 2131430594, and no field in Id2 holds that value.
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
        /**
         * Another gap: user_icon_layout is 2131430603 and this field is 2131430605, so 2131430604
         * belongs to no field here.
         */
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
        /**
         * The gap here skips 2131430637 after video_ad_info_cover_name's 2131430636.
         */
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
        /**
         * This gap is two values wide: video_controller is 2131430655 and this field is
         * 2131430658, so 2131430656 and 2131430657 are skipped.
         */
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
        /**
         * This is the widest gap in the list: wx_friend_share is 2131430884 and this field is
         * 2131430888, so three values are skipped.
         */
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
            // These seven values, from 2131427695 to 2131430064, all lie below 2131430535, the
            // lowest literal value in Id2. None of them can equal a literal-initialized id. Every
            // value in Id2 is distinct, and a new assignment must keep it so, because code that
            // matches a view by its id cannot tell two equal ids apart. No assignment here reads
            // another field, so the order of these statements has no effect on the results.
            cancel = 2131427695;
            more_layout = 2131429170;
            preview_iv = 2131429469;
            qr_code_view = 2131429564;
            share_content = 2131430045;
            share_layout = 2131430055;
            share_title = 2131430064;
        }
    }

    /**
     * Holds color resource ids, all compile-time constants that are inlined into callers like
     * Id2's literal fields. Unlike Id2, these values rise by exactly one per field with no gaps,
     * starting at 2131099648. A field's value is therefore 2131099648 plus its zero-based
     * position. For example, black is the 68th field, at position 67, so its value is 2131099648 +
     * 67 = 2131099715. Inserting a field mid-list without renumbering the ones after it would
     * break this one-step pattern.
     */
    public static final class Color2 {
        /**
         * The Color2 values run from 2131099648 to 2131099719. That range does not overlap any Id2
         * value shown, so a color id and a view id here can never be equal. The names follow the
         * same character-code order as in Id2: uppercase 'D' sorts before '_', and '_' sorts
         * before lowercase 'a'. That is why DialogshowwindowBackground comes first, then
         * _forground_color, then the abc_ entries.
         */
        public static final int DialogshowwindowBackground = 2131099648;
        public static final int _forground_color = 2131099649;
        public static final int abc_background_cache_hint_selector_material_dark = 2131099650;
        public static final int abc_background_cache_hint_selector_material_light = 2131099651;
        public static final int abc_btn_colored_borderless_text_material = 2131099652;
        public static final int abc_btn_colored_text_material = 2131099653;
        public static final int abc_color_highlight_material = 2131099654;
        public static final int abc_hint_foreground_material_dark = 2131099655;
        public static final int abc_hint_foreground_material_light = 2131099656;
        public static final int abc_input_method_navigation_guard = 2131099657;
        public static final int abc_primary_text_disable_only_material_dark = 2131099658;
        public static final int abc_primary_text_disable_only_material_light = 2131099659;
        public static final int abc_primary_text_material_dark = 2131099660;
        public static final int abc_primary_text_material_light = 2131099661;
        public static final int abc_search_url_text = 2131099662;
        public static final int abc_search_url_text_normal = 2131099663;
        public static final int abc_search_url_text_pressed = 2131099664;
        public static final int abc_search_url_text_selected = 2131099665;
        public static final int abc_secondary_text_material_dark = 2131099666;
        public static final int abc_secondary_text_material_light = 2131099667;
        public static final int abc_tint_btn_checkable = 2131099668;
        public static final int abc_tint_default = 2131099669;
        public static final int abc_tint_edittext = 2131099670;
        public static final int abc_tint_seek_thumb = 2131099671;
        public static final int abc_tint_spinner = 2131099672;
        public static final int abc_tint_switch_track = 2131099673;
        public static final int about_activity_app_name_font_color = 2131099674;
        public static final int about_activity_copy_serial_font_color = 2131099675;
        public static final int about_activity_copyright_font_color = 2131099676;
        public static final int about_activity_version_and_uid_font_color = 2131099677;
        public static final int accelerate_page_bg_color_dark = 2131099678;
        public static final int accelerate_page_bg_color_dark_night = 2131099679;
        public static final int accelerate_page_bg_color_light = 2131099680;
        public static final int accelerate_page_bg_color_light_night = 2131099681;
        public static final int accent_material_dark = 2131099682;
        public static final int accent_material_light = 2131099683;
        public static final int activity_about_privacy_license_divider_color = 2131099684;
        public static final int activity_about_privacy_license_font_color = 2131099685;
        public static final int ad_detail_name_gray = 2131099686;
        public static final int ad_download_appname = 2131099687;
        public static final int ad_download_button = 2131099688;
        public static final int ad_download_confirm_button = 2131099689;
        public static final int ad_download_speed = 2131099690;
        public static final int ad_download_tips = 2131099691;
        public static final int advertise_name_text_color = 2131099692;
        public static final int advertise_name_text_color_dark = 2131099693;
        public static final int answer_check_status_txt_color = 2131099694;
        public static final int answer_edit_bg = 2131099695;
        public static final int answer_grey = 2131099696;
        public static final int app_bg_color = 2131099697;
        public static final int app_general_bg_color_white = 2131099698;
        public static final int app_general_color_f4f5f6 = 2131099699;
        public static final int appstore_dialog_color = 2131099700;
        public static final int ar_loading_text_color = 2131099701;
        public static final int ar_share_bg = 2131099702;
        public static final int ar_share_nomal_color = 2131099703;
        public static final int ar_tips_bg_mask = 2131099704;
        public static final int audio_publish_bg = 2131099705;
        public static final int audio_publish_send_text_color_selector = 2131099706;
        public static final int audio_publish_text_color_black = 2131099707;
        public static final int audio_publish_text_color_gray = 2131099708;
        public static final int audio_publish_text_color_light_gray = 2131099709;
        public static final int background_floating_material_dark = 2131099710;
        public static final int background_floating_material_light = 2131099711;
        public static final int background_material_dark = 2131099712;
        public static final int background_material_light = 2131099713;
        public static final int bg_fav_tips = 2131099714;
        public static final int black = 2131099715;
        public static final int black_with_50_transparent = 2131099716;
        public static final int blue = 2131099717;
        public static final int bright_foreground_disabled_material_dark = 2131099718;
        public static final int bright_foreground_disabled_material_light = 2131099719;
    }
}
