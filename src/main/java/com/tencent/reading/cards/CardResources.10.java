package com.tencent.reading.cards;

/**
 * Holds int identifiers grouped into nested classes; the values are plain int literals, and
 * nothing in this file checks them against anything else. A renamed or renumbered field compiles
 * as long as the name stays unique in its class. Lookups that depend on the number then get the
 * new value.
 */
public final class CardResources {

 /**
  * Each field with an initializer is a compile-time constant. Java copies its value into every
  * class that reads it. A changed number here only reaches code that is recompiled, and reading
  * these fields does not by itself load this class.
  */
 public static final class DrawableIds {
public static final int card_item_background;
/**
 * Names run in alphabetical order with ascending values. Most neighbours differ by exactly 1. The
 * 271 fields from here to comment_share_rose_role_broadcast span 2131230720 to 2131230998, which
 * is 279 numbers, so 8 numbers in the run have no field. No two fields in this class share a
 * value.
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
 * about_logo is 2131230806 and this is 2131230809, so 2131230807 and 2131230808 belong to no field
 * here. Filling a gap with a new name would break the alphabetical-to-ascending pattern unless
 * that name also sorts between its neighbours.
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
 * The value jumps from 2131230820 to 2131230822 here. This is one of the single-number gaps in the
 * run, along with 2131230850, 2131230926 and 2131230957.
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
public static final int blank_icon = 2131230886;
public static final int bottom_game_tag = 2131230887;
public static final int bottom_shadow_bg = 2131230888;
public static final int btn_backto_before = 2131230889;
public static final int btn_bet_login_selector = 2131230890;
public static final int btn_checkbox_checked_mtrl = 2131230891;
public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230892;
public static final int btn_checkbox_unchecked_mtrl = 2131230893;
public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230894;
public static final int btn_favor_del_bg_selector = 2131230895;
public static final int btn_input_camera_selector = 2131230896;
public static final int btn_input_gallery_selector = 2131230897;
public static final int btn_keyboard_hide_normal = 2131230898;
public static final int btn_keyboard_hide_press = 2131230899;
public static final int btn_keyboard_hide_selector = 2131230900;
public static final int btn_login_count_selector_ciricle = 2131230901;
public static final int btn_plugin_download = 2131230902;
public static final int btn_radio_off_mtrl = 2131230903;
public static final int btn_radio_off_to_on_mtrl_animation = 2131230904;
public static final int btn_radio_on_mtrl = 2131230905;
public static final int btn_radio_on_to_off_mtrl_animation = 2131230906;
public static final int btn_reset_normal = 2131230907;
public static final int btn_reset_pressed = 2131230908;
public static final int btn_share_download_selector = 2131230909;
public static final int btn_tab_switch_color = 2131230910;
public static final int btn_up_bg = 2131230911;
public static final int btn_video_pause_selector = 2131230912;
public static final int btn_video_play_selector = 2131230913;
public static final int btn_video_progress_selector = 2131230914;
public static final int btn_video_stop_selector = 2131230915;
public static final int button_text_color = 2131230916;
public static final int buy_btn_bg = 2131230917;
public static final int camera_fail_goto_setting_arrow = 2131230918;
public static final int camera_fail_goto_setting_selector = 2131230919;
public static final int car_home_allcar = 2131230920;
public static final int car_home_item_selector = 2131230921;
public static final int car_home_loan = 2131230922;
public static final int car_home_mall = 2131230923;
public static final int car_home_used_car = 2131230924;
public static final int car_list_press = 2131230925;
public static final int center_btn_mutual_subscription_nor = 2131230927;
public static final int center_btn_mutual_subscription_press = 2131230928;
public static final int center_btn_subscription_nor = 2131230929;
public static final int center_btn_subscription_press = 2131230930;
public static final int center_button_nosubscription_nor = 2131230931;
public static final int center_button_nosubscription_press = 2131230932;
public static final int center_icon_back_arrow = 2131230933;
public static final int center_icon_freewifi = 2131230934;
public static final int center_icon_notation_pic = 2131230935;
public static final int center_icon_notation_veido = 2131230936;
public static final int channel_add_btn_normal = 2131230937;
public static final int channel_add_btn_selected = 2131230938;
public static final int channel_add_btn_selector = 2131230939;
public static final int channel_bar_bottom_border = 2131230940;
public static final int channel_bar_bottom_border_rss = 2131230941;
public static final int channel_bar_bottom_indicator = 2131230942;
public static final int channel_bar_left_shadow = 2131230943;
public static final int channel_bar_right_shadow = 2131230944;
public static final int channel_gif_projection_shape = 2131230945;
public static final int channel_group_divider_bg = 2131230946;
public static final int channel_list_item_big_image_video_bg = 2131230947;
public static final int channel_logo = 2131230948;
public static final int channel_menu_bottom_indicator_selected = 2131230949;
public static final int channel_menu_bottom_indicator_selector = 2131230950;
public static final int channel_menu_bottom_translucent_normal = 2131230951;
public static final int channel_small_tips_divider = 2131230952;
public static final int channel_video_mask_bg = 2131230953;
public static final int chat_btn_send_selector = 2131230954;
public static final int chat_tips_bg = 2131230955;
public static final int checkbox_drawable_selector = 2131230956;
public static final int circular_progress = 2131230958;
public static final int city_select_nor = 2131230959;
public static final int city_select_press = 2131230960;
public static final int close = 2131230961;
public static final int close_multi_same = 2131230962;
public static final int collect_setting_btn_select = 2131230963;
public static final int collect_setting_btn_unselect = 2131230964;
/**
 * Two numbers are skipped before this field, 2131230965 and 2131230966, the widest gap in this
 * class apart from the one before action_tab_guide_bg.
 */
public static final int comment_advert_default_image = 2131230967;
public static final int comment_content_small_btn_light = 2131230968;
public static final int comment_content_small_btn_press = 2131230969;
public static final int comment_content_small_show_btn_bg = 2131230970;
public static final int comment_error = 2131230971;
public static final int comment_forbid = 2131230972;
public static final int comment_goto_rank_section_selector = 2131230973;
public static final int comment_head_ai_bg = 2131230974;
public static final int comment_head_author_bg = 2131230975;
public static final int comment_head_fans_bg = 2131230976;
public static final int comment_head_spam_bg = 2131230977;
public static final int comment_hot = 2131230978;
public static final int comment_icon_grayhead = 2131230979;
public static final int comment_icon_jiantou1_normal = 2131230980;
public static final int comment_icon_reply = 2131230981;
public static final int comment_icon_shenpinglun_normal = 2131230982;
public static final int comment_inner_share_frame_style = 2131230983;
public static final int comment_map_btn_location_nor = 2131230984;
public static final int comment_map_btn_location_press = 2131230985;
public static final int comment_map_btn_location_selector = 2131230986;
public static final int comment_photo_camera = 2131230987;
public static final int comment_photo_camera_press = 2131230988;
public static final int comment_photo_library = 2131230989;
public static final int comment_photo_library_press = 2131230990;
public static final int comment_reply_num_bg = 2131230991;
public static final int comment_share_default_qr = 2131230992;
public static final int comment_share_frame_style = 2131230993;
public static final int comment_share_hot_comment = 2131230994;
public static final int comment_share_logo = 2131230995;
public static final int comment_share_role_guest = 2131230996;
public static final int comment_share_role_writer = 2131230997;
public static final int comment_share_rose_role_broadcast = 2131230998;
}
/**
 * Mixes two kinds of field. The card_ fields are blank finals set in the static block below; the
 * remaining fields are constants with initializers. The two groups use separate number runs, and
 * every card_ value is lower than every view_ value: 2131427726 against 2131430781, a gap of 3055.
 */
public static final class Id2{

/**
 * Blank static finals like this one are not constant expressions. They cannot be used as switch
 * case labels, and their values are not copied into other classes. Reading any of them forces Id2
 * to initialise, which runs the static block, so the value seen is always the one assigned there.
 * Java requires each one to be assigned exactly once in the static block. Dropping or repeating an
 * assignment stops the class from compiling.
 */
public static final int card_bottom_divider;
public static final int card_content_view;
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
/**
 * card_item_position and card_item_title are assigned 2131427718 and 2131427719, adjacent numbers.
 * Code that steps from one to the other by adding 1 would depend on that adjacency, which the rest
 * of the card_ run does not keep.
 */
public static final int card_item_position;
public static final int card_item_title;
public static final int card_just_watch;
public static final int card_search_tag;
public static final int card_top_divider;
/**
 * From here to the end of the fields, each value is a constant inlined at compile time. The 108
 * fields span 2131430781 to 2131430896, which is 116 numbers, so 8 numbers are unused. They are
 * 2131430794, 2131430797, 2131430799, 2131430814, 2131430846, and 2131430885 through 2131430887.
 */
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
/**
 * The value skips 2131430794 between viola_container and this field. vip therefore gets
 * 2131430795, not the next number after 2131430793.
 */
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
/**
 * webView and webview further down differ only in letter case. Java treats them as two fields,
 * with values 2131430820 and 2131430839. Merging or renaming one changes which number callers
 * receive.
 */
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
/**
 * wrap, wrap_content and wrapper are three separate fields with consecutive values 2131430868,
 * 2131430870 and 2131430871. wrap_channel_header takes 2131430869 between them because of
 * alphabetical order.
 */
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
 * The value jumps from 2131430884 to 2131430888 here, the widest gap in this class's constant run.
 * Three numbers have no field.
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
// The assignments use only literals and read no other field, so their order in this block does not
// affect any result. Each card_ field gets its value once, when Id2 is first initialised. The 18
// values span 2131427702 to 2131427726, which is 25 numbers, leaving 7 unused: 703, 705, 706, 720,
// 722, 724 and 725 after the 21314277 prefix.
card_bottom_divider = 2131427702;
card_content_view = 2131427704;
card_image_left = 2131427707;
card_image_middle = 2131427708;
card_image_right = 2131427709;
card_image_tip = 2131427710;
card_info_bar = 2131427711;
card_info_bar_vip = 2131427712;
card_info_channel = 2131427713;
card_info_count = 2131427714;
card_info_dislike = 2131427715;
card_info_partner = 2131427716;
card_info_tag_layout = 2131427717;
card_item_position = 2131427718;
card_item_title = 2131427719;
// card_just_watch is 2131427721, skipping 2131427720 after card_item_title. card_search_tag and
// card_top_divider also skip numbers, so neighbouring names here are not always one apart.
card_just_watch = 2131427721;
card_search_tag = 2131427723;
// This is the highest card_ value, 2131427726. It stays below the lowest view_ constant,
// 2131430781, so the two runs do not overlap as assigned.
card_top_divider = 2131427726;
}
    }
}
