package com.tencent.reading.bizmodule.immersive;

/**
 * Holds only int constants, grouped in nested classes. There are no instance fields and no
 * methods, so nothing here changes at run time.
 */
public final class ImmersiveResources {

    /**
     * Within this class every value is distinct, so mapping an int back to its field name is
     * unambiguous. From here to wx_share_title the values strictly increase in declaration order.
     * The two fields set in the static block are the exceptions.
     */
    public static final class ResourceIds {

        /**
         * Fields declared with an initializer like this are compile-time constants. Java copies
         * their values into every class that references them. If a value here changes, each
         * referencing class must be recompiled, or it keeps the old number. Because they are
         * constants, they can also serve as switch case labels and annotation arguments.
         */
        public static final int sub_update_remind_card_title = 2131887369;
        public static final int subscribe = 2131887370;
        public static final int subscribed_successfully = 2131887371;
        public static final int subscription_manage = 2131887372;
        public static final int subscription_save = 2131887373;
        public static final int suggest_clean = 2131887374;
        public static final int suggest_keep = 2131887375;
        public static final int support_load_error = 2131887376;
        public static final int sure = 2131887377;
        public static final int system_wifi_static = 2131887378;
        public static final int team_add = 2131887379;
        public static final int tencent_detail_answer = 2131887380;
        public static final int tencent_news_license_agreement = 2131887381;
        public static final int tencent_photo = 2131887382;
        public static final int tencent_question_answer = 2131887383;
        public static final int tencent_video = 2131887384;
        public static final int text_size_title = 2131887385;
        public static final int third_app_dl_cancel_download_prompt_ex = 2131887386;
        public static final int third_app_dl_install_failed = 2131887387;
        public static final int third_app_dl_sure_cancel_download = 2131887388;
        public static final int time_count_format = 2131887389;
        public static final int tips_no_focus = 2131887390;
        public static final int tips_sub_empty_login = 2131887391;
        public static final int tips_sub_no_update = 2131887392;
        public static final int tips_use_your_exist_channels = 2131887393;
        public static final int tips_use_your_exist_channels_title = 2131887394;
        /**
         * The run is not contiguous: this value is 2131887396, two above the 2131887394 before it.
         * One ID must never be computed from a neighbour by adding an offset.
         */
        public static final int title_more_like_media = 2131887396;
        public static final int title_special_news = 2131887397;
        public static final int to_expand_hint = 2131887398;
        public static final int to_shrink_hint = 2131887399;
        public static final int toast_app_launch_failed = 2131887400;
        public static final int track_hot_title = 2131887401;
        public static final int unlogin_init_guide_page_hint = 2131887402;
        public static final int unlogin_init_guide_page_wording_above = 2131887403;
        public static final int unlogin_init_guide_page_wording_below = 2131887404;
        public static final int unlogin_init_guide_page_wording_discovery_focus = 2131887405;
        public static final int unlogin_init_guide_page_wording_expr = 2131887406;
        public static final int unlogin_init_guide_page_wording_follow_question = 2131887407;
        public static final int unlogin_init_guide_page_wording_msg_feedback = 2131887408;
        public static final int unlogin_init_guide_page_wording_now_qa_live = 2131887409;
        public static final int unlogin_init_guide_page_wording_report = 2131887410;
        public static final int unlogin_init_guide_page_wording_set_expr = 2131887411;
        public static final int unlogin_init_guide_page_wording_skip = 2131887412;
        public static final int unlogin_init_guide_page_wording_subscribe_btn = 2131887413;
        public static final int unlogin_init_guide_page_wording_subscribe_live = 2131887414;
        public static final int unlogin_init_guide_page_wording_tdk_publisher_sdk = 2131887415;
        public static final int unlogin_init_guide_page_wording_thumbup = 2131887416;
        public static final int unlogin_init_guide_page_wording_weixin_above = 2131887417;
        public static final int unlogin_init_guide_page_wording_weixin_below = 2131887418;
        public static final int unlogin_init_guide_word_comment = 2131887419;
        public static final int unlogin_init_guide_word_favor = 2131887420;
        public static final int unlogin_init_guide_word_msg = 2131887421;
        public static final int unlogin_init_guide_word_subscribe = 2131887422;
        public static final int unsub_confirm = 2131887423;
        public static final int unsub_tips = 2131887424;
        public static final int upload_log = 2131887425;
        public static final int upsdk_app_dl_installing = 2131887426;
        public static final int upsdk_app_download_info_new = 2131887427;
        public static final int upsdk_app_size = 2131887428;
        public static final int upsdk_app_version = 2131887429;
        public static final int upsdk_cancel = 2131887430;
        public static final int upsdk_checking_update_prompt = 2131887431;
        public static final int upsdk_choice_update = 2131887432;
        public static final int upsdk_detail = 2131887433;
        public static final int upsdk_install = 2131887434;
        public static final int upsdk_ota_app_name = 2131887435;
        public static final int upsdk_ota_cancel = 2131887436;
        public static final int upsdk_ota_force_cancel_new = 2131887437;
        public static final int upsdk_ota_notify_updatebtn = 2131887438;
        public static final int upsdk_ota_title = 2131887439;
        public static final int upsdk_update_check_no_new_version = 2131887440;
        public static final int upsdk_updating = 2131887441;
        public static final int user_center_content_description = 2131887442;
        public static final int user_center_function_feedback = 2131887443;
        public static final int user_center_function_setting = 2131887444;
        public static final int user_center_login = 2131887445;
        public static final int user_center_logout = 2131887446;
        public static final int user_center_message_center = 2131887447;
        public static final int user_center_message_empty_text = 2131887448;
        public static final int user_center_notify_message = 2131887449;
        public static final int user_center_system_message_empty_text = 2131887450;
        public static final int user_detail_blank_tip = 2131887451;
        public static final int user_detail_del_mark_dialog_title = 2131887452;
        public static final int user_detail_del_multi_marks_tip_format = 2131887453;
        public static final int user_detail_del_weibo_dialog_title = 2131887454;
        public static final int user_favor_click_add_fail = 2131887455;
        public static final int user_favor_click_del_fail = 2131887456;
        public static final int user_favor_del_fail = 2131887457;
        public static final int user_favor_del_ok = 2131887458;
        public static final int user_favor_success = 2131887459;
        public static final int user_message_comment_on_my_reply = 2131887460;
        public static final int user_message_reply_on_my_subscription = 2131887461;
        public static final int user_message_up_list = 2131887462;
        public static final int user_unfavor_success = 2131887463;
        public static final int valid_video_path = 2131887464;
        public static final int video_album_list_item_detail_btn_text = 2131887465;
        public static final int video_bixin_cancel_play = 2131887466;
        public static final int video_bixin_freewifi_title = 2131887467;
        public static final int video_bixin_network_tips_message = 2131887468;
        public static final int video_bixin_play = 2131887469;
        /**
         * Here the step is three: 2131887469 is followed by 2131887472.
         */
        public static final int video_continue_play = 2131887472;
        public static final int video_detail_footer_text = 2131887473;
        public static final int video_detail_like_failed_tips = 2131887474;
        public static final int video_detail_network_tips = 2131887475;
        public static final int video_detail_play_count = 2131887476;
        public static final int video_detail_recommend_default_text = 2131887477;
        public static final int video_detail_recommend_item_playcount_text = 2131887478;
        public static final int video_detail_title_comment_defalut_word = 2131887479;
        public static final int video_detail_title_comment_title = 2131887480;
        public static final int video_detail_title_recommend_for_you = 2131887481;
        public static final int video_flag_text = 2131887482;
        public static final int video_is_original = 2131887483;
        public static final int video_loading = 2131887484;
        public static final int video_login_button_txt = 2131887485;
        public static final int video_net_dialog_cancel = 2131887486;
        public static final int video_net_dialog_message = 2131887487;
        public static final int video_net_dialog_play = 2131887488;
        public static final int video_net_dialog_title = 2131887489;
        public static final int video_net_status_message = 2131887490;
        public static final int video_net_status_tips = 2131887491;
        public static final int video_network_duration = 2131887492;
        public static final int video_network_message = 2131887493;
        public static final int video_network_size = 2131887494;
        public static final int video_network_tips_message = 2131887495;
        public static final int video_normal_nettips_default_play_text = 2131887496;
        public static final int video_search_guide_account = 2131887497;
        public static final int video_search_guide_video = 2131887498;
        public static final int video_stop_play = 2131887499;
        public static final int video_weibo_title_hint = 2131887500;
        public static final int view_search_baike_channel_item_right_name = 2131887501;
        public static final int view_search_media_channel_item_right_name = 2131887502;
        public static final int view_search_media_video_item_right_name = 2131887503;
        public static final int view_search_media_video_item_right_qa = 2131887504;
        public static final int view_search_rss_channel_item_right_name = 2131887505;
        public static final int view_weibo = 2131887506;
        public static final int we_blog = 2131887507;
        public static final int we_questions_answer = 2131887508;
        public static final int web_advert_title = 2131887509;
        public static final int wechat_back_text = 2131887510;
        public static final int wechat_sso_text = 2131887511;
        public static final int weibo_back = 2131887512;
        public static final int weibo_bottom_bar_confirm = 2131887513;
        public static final int weibo_bottom_bar_preview = 2131887514;
        public static final int weibo_bottom_bar_preview_confirm = 2131887515;
        public static final int weibo_camera_fail_goto_setting = 2131887516;
        public static final int weibo_camera_fail_message_first_line = 2131887517;
        public static final int weibo_camera_fail_message_second_line = 2131887518;
        public static final int weibo_content_max_length = 2131887519;
        public static final int weibo_content_valid = 2131887520;
        public static final int weibo_detail_comment_empty_word = 2131887521;
        public static final int weibo_detail_title_text = 2131887522;
        public static final int weibo_has_no_camera = 2131887523;
        public static final int weibo_image = 2131887524;
        public static final int weibo_not_allow_share = 2131887525;
        public static final int weibo_pics_invalid = 2131887526;
        public static final int weibo_preview_delete = 2131887527;
        public static final int weibo_pub = 2131887528;
        public static final int weibo_record_video_start_fail = 2131887529;
        public static final int weibo_recording_exit_tip = 2131887530;
        public static final int weibo_select_media_max_num = 2131887531;
        public static final int weibo_select_video_format_not_support = 2131887532;
        public static final int weibo_sso_text = 2131887533;
        public static final int weibo_store_in_edit_page = 2131887534;
        public static final int weibo_stream_alert_message = 2131887535;
        public static final int weibo_take_photo_save_fail = 2131887536;
        public static final int weibo_title_max_length = 2131887537;
        public static final int weibo_title_min_length = 2131887538;
        public static final int weibo_video = 2131887539;
        public static final int weibo_video_combine_fail = 2131887540;
        public static final int weibo_video_combine_ing = 2131887541;
        public static final int weibo_video_combine_sucess = 2131887542;
        public static final int weibo_video_record_finish = 2131887543;
        public static final int weibo_view = 2131887544;
        public static final int welfare_float_view_button = 2131887545;
        public static final int welfare_float_view_summary = 2131887546;
        public static final int welfare_redpacket = 2131887547;
        public static final int welfare_sign_in_button_text = 2131887548;
        public static final int welfare_un_sign_in_button_text = 2131887549;
        public static final int wifi_second_title = 2131887550;
        public static final int wifi_tips_title = 2131887551;
        public static final int world_cup_cell_switcher_title = 2131887552;
        public static final int writing_audio_input = 2131887553;
        public static final int writing_hint = 2131887554;
        public static final int writing_hint_style2 = 2131887555;
        public static final int writing_hint_style_sofa = 2131887556;
        public static final int writting_comment_write_answer_hint = 2131887557;
        public static final int wrong_word_report_fail_message = 2131887558;
        public static final int wrong_word_report_invalid_message_num = 2131887559;
        public static final int wrong_word_report_invalid_message_para = 2131887560;
        public static final int wrong_word_report_success_message = 2131887561;
        public static final int wrtting_comment_edit_answer_hint = 2131887562;
        public static final int wup_switch_title = 2131887563;
        public static final int wx_share_title = 2131887564;

        /**
         * This is a blank final, so the static block below must assign it exactly once. Leaving
         * the assignment out, or assigning it twice, fails to compile. The same holds for
         * immersive_button_ok_text.
         */
        public static final int immersive_button_cancle_text;

        public static final int immersive_button_ok_text;

        // Assigned at class initialization, so these are not compile-time constants.
        static {
            // Since these are read at run time, a class that uses them picks up a changed value
            // without being recompiled. They cannot be used as switch case labels or annotation
            // arguments. The first read of either field triggers initialization of ResourceIds.
            // Their values, 2131886795 and 2131886796, sit below 2131887369, the lowest value in
            // the rest of this class. Ordering the fields by value therefore does not follow
            // declaration order.
            immersive_button_cancle_text = 2131886795;
            immersive_button_ok_text = 2131886796;
        }
    }

    /**
     * Within this class the values also strictly increase in declaration order, so each int maps
     * back to exactly one field. They run from 2131230720 to 2131230885, and none of them equals
     * any value in ResourceIds.
     */
    public static final class Drawable2 {
        /**
         * This constant and the rest of the class are inlined into referencing classes in the same
         * way as the constants in ResourceIds.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230720;
        public static final int abc_action_bar_item_background_material = 2131230721;
        public static final int abc_btn_borderless_material = 2131230722;
        public static final int abc_btn_check_material = 2131230723;
        public static final int abc_btn_check_material_anim = 2131230724;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230725;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230726;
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
        public static final int abc_vector_test = 2131230805;
        public static final int about_logo = 2131230806;
        /**
         * There is a gap here: about_logo is 2131230806 and this is 2131230809, so no value lies
         * between them in this class.
         */
        public static final int action_tab_guide_bg = 2131230809;
        public static final int ad_ban_comment = 2131230810;
        public static final int ad_game_dark_text_bg = 2131230811;
        public static final int ad_icon = 2131230812;
        public static final int ad_splash_skip_background = 2131230813;
        public static final int ad_splash_skip_normal = 2131230814;
        public static final int ad_splash_skip_pressed = 2131230815;
        public static final int ad_text_background = 2131230816;
        public static final int ad_text_bg = 2131230817;
        public static final int add_1 = 2131230818;
        public static final int allnotation_icon_down = 2131230819;
        public static final int allnotation_icon_up = 2131230820;
        /**
         * The value skips 2131230821: allnotation_icon_up is 2131230820.
         */
        public static final int app_icon_search = 2131230822;
        public static final int appstore_like_icon = 2131230823;
        public static final int appwall_button = 2131230824;
        public static final int appwall_button_press = 2131230825;
        public static final int arrow_green_down = 2131230826;
        public static final int arrow_red_up = 2131230827;
        public static final int arrow_tag_focus = 2131230828;
        public static final int arrow_white = 2131230829;
        public static final int audio_play = 2131230830;
        public static final int audio_play_icon_animation_list = 2131230831;
        public static final int audio_play_icon_animation_list_black = 2131230832;
        public static final int audio_play_press = 2131230833;
        public static final int audio_play_selector = 2131230834;
        public static final int audio_publish_recording = 2131230835;
        public static final int audio_publish_recording_1 = 2131230836;
        public static final int audio_publish_recording_2 = 2131230837;
        public static final int audio_publish_recording_3 = 2131230838;
        public static final int audio_publish_recording_4 = 2131230839;
        public static final int audio_publish_recording_5 = 2131230840;
        public static final int audio_publish_recording_6 = 2131230841;
        public static final int audio_publish_recording_7 = 2131230842;
        public static final int audio_stop = 2131230843;
        public static final int audio_stop_press = 2131230844;
        public static final int audio_stop_selector = 2131230845;
        public static final int audio_tips_warning = 2131230846;
        public static final int authority_gif = 2131230847;
        public static final int authority_normal = 2131230848;
        public static final int bac_linear_gradient = 2131230849;
        /**
         * The value skips 2131230850: bac_linear_gradient is 2131230849.
         */
        public static final int background_circle = 2131230851;
        public static final int background_circle_multi_same = 2131230852;
        public static final int background_circle_white = 2131230853;
        public static final int bet_login_bg = 2131230854;
        public static final int bet_login_bg_press = 2131230855;
        public static final int bg_back_app_tip = 2131230856;
        public static final int bg_circle_background_selector = 2131230857;
        public static final int bg_detail_share_guide = 2131230858;
        public static final int bg_float_msg = 2131230859;
        public static final int bg_kd_column_card_footer = 2131230860;
        public static final int bg_kd_column_card_info = 2131230861;
        public static final int bg_kd_column_detail_subscribed = 2131230862;
        public static final int bg_kd_column_detail_unsubscribed = 2131230863;
        public static final int bg_kd_column_sub_card = 2131230864;
        public static final int bg_loading_dialog = 2131230865;
        public static final int bg_radius_with_white = 2131230866;
        public static final int bg_read_rect = 2131230867;
        public static final int bg_read_rect_with_corner = 2131230868;
        public static final int bg_rect_red_with_corner = 2131230869;
        public static final int bg_rect_with_3_corner = 2131230870;
        public static final int bg_rect_with_corner = 2131230871;
        public static final int bg_save_qr_code_card = 2131230872;
        public static final int bg_slidinglayout_shadow = 2131230873;
        public static final int bg_tl_video = 2131230874;
        public static final int bg_video_album_list_item_holder = 2131230875;
        public static final int bg_video_collection_group = 2131230876;
        public static final int bg_video_compiation_inner = 2131230877;
        public static final int bg_video_topic_default_icon = 2131230878;
        public static final int bg_video_topic_has_subscribed = 2131230879;
        public static final int bg_video_topic_subscribe = 2131230880;
        public static final int bg_video_topic_white_inner = 2131230881;
        public static final int bigfont_details_fontsize_ruler = 2131230882;
        public static final int binder_jiaodian_time = 2131230883;
        public static final int bixin_right_bg_gradient = 2131230884;
        public static final int bixin_right_more = 2131230885;
    }

}
