package com.tencent.reading.miniapp;

/**
 * Holder for integer view identifiers, grouped in the nested Id class and read as
 * MiniAppResourceIds.Id.name. The class is final, so it cannot be subclassed. It has no state and
 * no methods; every member is a constant.
 */
public final class MiniAppResourceIds {
    /**
     * Every field is a static final int set from a literal, so each is a compile-time constant.
     * Java copies such values into the bytecode of any class that reads them. If a value here
     * changes, classes already compiled against the old value keep the old number until they are
     * recompiled too. Being compile-time constants also lets the fields serve as case labels in a
     * switch. Id is a static nested class, so no MiniAppResourceIds instance is needed to reach
     * it.
     */
    public static final class Id {
        /**
         * Values rise strictly from each field to the next, starting at 2131428586. All are
         * positive and well under Integer.MAX_VALUE (2147483647), so signed int comparison and
         * ordering work on them without overflow. Because no value repeats, any set of these
         * fields can share one switch; two equal constants as case labels would fail to compile.
         */
        public static final int info_root = 2131428586;
        public static final int inherit = 2131428587;
        public static final int init_time = 2131428588;
        public static final int inner_comment = 2131428589;
        public static final int inner_post_view_replay = 2131428590;
        public static final int inner_post_view_share = 2131428591;
        public static final int inner_view_left_text = 2131428592;
        public static final int inner_view_more = 2131428593;
        public static final int inner_view_more_icon = 2131428594;
        public static final int inner_view_more_text = 2131428595;
        public static final int inner_view_replay = 2131428596;
        public static final int inner_view_replay_icon = 2131428597;
        public static final int inner_view_right_text = 2131428598;
        public static final int inner_view_share_left = 2131428599;
        public static final int inner_view_share_left_icon = 2131428600;
        public static final int inner_view_share_right = 2131428601;
        public static final int inner_view_share_right_icon = 2131428602;
        public static final int input = 2131428603;
        /**
         * Field order follows plain character-code order, not case-insensitive order. Uppercase
         * letters sort before the underscore, so inputSearch (2131428604) comes before input_box
         * (2131428605) and input_search (2131428610). A new field placed by hand must follow the
         * same rule to keep values rising with the order of the names.
         */
        public static final int inputSearch = 2131428604;
        public static final int input_box = 2131428605;
        public static final int input_gallery = 2131428606;
        public static final int input_layout = 2131428607;
        public static final int input_method_view = 2131428608;
        public static final int input_package = 2131428609;
        public static final int input_search = 2131428610;
        public static final int input_text = 2131428611;
        public static final int input_wrapper = 2131428612;
        public static final int insideInset = 2131428613;
        public static final int insideOverlay = 2131428614;
        public static final int instructions = 2131428615;
        /**
         * The numbering is not contiguous: instructions is 2131428615 and interest_check_iv is
         * 2131428617, with 2131428616 used by no field here. Code must not find a neighbouring
         * view by adding or subtracting 1 from an identifier. It also must not assume a value
         * between two listed fields belongs to either of them.
         */
        public static final int interest_check_iv = 2131428617;
        public static final int interest_selection_bg = 2131428619;
        public static final int interest_selection_close = 2131428620;
        public static final int interest_selection_confirm = 2131428621;
        public static final int interest_tv = 2131428622;
        /**
         * Another skipped value: interest_tv is 2131428622 and intro_more is 2131428624. Counting
         * fields from info_root therefore does not give a field's value. Always refer to the named
         * constant.
         */
        public static final int intro_more = 2131428624;
        public static final int intro_tv = 2131428625;
        public static final int invisible = 2131428626;
        public static final int isRight = 2131428627;
        public static final int is_push_flag = 2131428628;
        public static final int italic = 2131428629;
        public static final int item1 = 2131428630;
        public static final int item2 = 2131428631;
        public static final int item3 = 2131428632;
        public static final int itemNumber = 2131428633;
        public static final int itemText = 2131428634;
        public static final int item_icon = 2131428635;
        public static final int item_image = 2131428636;
        public static final int item_immersive_video_debug_view = 2131428637;
        public static final int item_immersive_video_view = 2131428638;
        public static final int item_live_content_layout = 2131428639;
        public static final int item_live_content_score = 2131428640;
        public static final int item_live_content_score_eve = 2131428641;
        public static final int item_live_content_team_logo = 2131428642;
        public static final int item_live_content_team_name = 2131428643;
        public static final int item_live_content_title = 2131428644;
        public static final int item_live_divider = 2131428645;
        public static final int item_live_img = 2131428646;
        public static final int item_live_img_layout = 2131428647;
        public static final int item_live_img_video_icon = 2131428648;
        public static final int item_live_img_video_icon_layout = 2131428649;
        public static final int item_live_kuaibao_exclusive = 2131428650;
        public static final int item_live_point = 2131428651;
        public static final int item_live_state_con = 2131428652;
        public static final int item_live_state_icon = 2131428653;
        public static final int item_live_state_icon_left = 2131428654;
        public static final int item_live_state_layout = 2131428655;
        public static final int item_live_state_txt = 2131428656;
        public static final int item_live_state_txt_left = 2131428657;
        public static final int item_live_type_layout = 2131428658;
        public static final int item_live_usercount_or_starttime = 2131428659;
        public static final int item_my_sub_topic_add_tv = 2131428660;
        public static final int item_text = 2131428661;
        public static final int item_touch_helper_previous_elevation = 2131428662;
        public static final int item_video_content_box = 2131428663;
        public static final int item_weibo_one_pic_layout = 2131428664;
        public static final int iv_arrow = 2131428665;
        public static final int iv_back_app_icon = 2131428666;
        public static final int iv_comment_share_icon = 2131428667;
        /**
         * iv_comment_share_icon is 2131428667 and iv_declaim_close is 2131428669. Identifiers that
         * look adjacent by name may still be two apart in value.
         */
        public static final int iv_declaim_close = 2131428669;
        public static final int iv_declaim_next = 2131428670;
        public static final int iv_declaim_play = 2131428671;
        public static final int iv_divider = 2131428672;
        public static final int iv_god_comment_share_icon = 2131428673;
        public static final int iv_heads_up_image = 2131428674;
        public static final int iv_heads_up_logo = 2131428675;
        public static final int iv_media_card_sub_btn = 2131428676;
        public static final int iv_report = 2131428677;
        public static final int iv_right_icon = 2131428678;
        public static final int iv_right_icon_inner = 2131428679;
        public static final int iv_rosecomment_up = 2131428680;
        public static final int iv_skin_preview_src = 2131428681;
        public static final int iv_skin_src = 2131428682;
        public static final int iv_skin_tips_src = 2131428683;
        public static final int iv_super_comment_icon = 2131428684;
        public static final int iv_topic_icon = 2131428685;
        public static final int iv_topic_right_icon = 2131428686;
        public static final int iv_topic_white_icon = 2131428687;
        public static final int iv_topic_white_right = 2131428688;
        public static final int iv_v_icon = 2131428689;
        public static final int iv_video_icon = 2131428690;
        public static final int iv_video_icon_inner = 2131428691;
        public static final int jiantou = 2131428692;
        public static final int jump_button = 2131428693;
        public static final int jump_desc = 2131428694;
        /**
         * jump_desc is 2131428694 and just_watch_from_clipboard is 2131428696. Ranges built from
         * two fields, such as from the first to the last just_watch_from_clipboard entry, only
         * hold because those five values happen to be consecutive (2131428696 to 2131428700).
         */
        public static final int just_watch_from_clipboard = 2131428696;
        public static final int just_watch_from_clipboard_icon = 2131428697;
        public static final int just_watch_from_clipboard_line_left = 2131428698;
        public static final int just_watch_from_clipboard_line_right = 2131428699;
        public static final int just_watch_from_clipboard_text = 2131428700;
        public static final int kb_definition_list = 2131428701;
        public static final int kb_logo_view = 2131428702;
        /**
         * A wide step: kb_logo_view is 2131428702 and kd_column_list_video_bar is 2131428718, a
         * difference of 16. A lookup table indexed by (id - 2131428586) would hold many slots that
         * match no field here. A map keyed by the constant avoids that.
         */
        public static final int kd_column_list_video_bar = 2131428718;
        public static final int kd_column_list_video_container = 2131428719;
        public static final int kd_column_list_video_cover = 2131428720;
        public static final int kd_column_list_video_play = 2131428721;
        public static final int kd_column_list_video_playcount = 2131428722;
        public static final int kd_column_list_video_title = 2131428723;
        /**
         * Another wide step: kd_column_list_video_title is 2131428723 and
         * kdsdk_eventlog_iv_first_indicator is 2131428731, a difference of 8. The seven
         * kdsdk_eventlog fields are consecutive (2131428731 to 2131428737), so they may be checked
         * as one closed range. That check breaks if any of those values changes.
         */
        public static final int kdsdk_eventlog_iv_first_indicator = 2131428731;
        public static final int kdsdk_eventlog_iv_more = 2131428732;
        public static final int kdsdk_eventlog_iv_second_indicator = 2131428733;
        public static final int kdsdk_eventlog_tv_first = 2131428734;
        public static final int kdsdk_eventlog_tv_second = 2131428735;
        public static final int kdsdk_eventlog_tv_third = 2131428736;
        public static final int kdsdk_eventlog_tv_title = 2131428737;
        public static final int kingcard_tips = 2131428738;
        public static final int kingcard_tips_big_video = 2131428739;
        public static final int kingcard_tips_detai_video = 2131428740;
        public static final int kingcard_tips_live_video = 2131428741;
        public static final int kk_detail_darkmode_view_titlebar = 2131428742;
        public static final int kk_detail_drakmode_view_parent = 2131428743;
        public static final int kk_full_screen_mask = 2131428744;
        public static final int kk_video_controller = 2131428745;
        public static final int kkvideo_root_view = 2131428747;
        public static final int kuaishou_style_1 = 2131428748;
        public static final int label = 2131428749;
        public static final int label_text = 2131428750;
        public static final int label_tv = 2131428751;
        public static final int lable_aiv = 2131428752;
        public static final int large_counting_down_view = 2131428753;
        public static final int last_image_tip = 2131428754;
        public static final int lay = 2131428755;
        public static final int layout = 2131428756;
        public static final int layout_detail_rumor_reference_holder = 2131428757;
        public static final int layout_icon = 2131428758;
        public static final int layout_left = 2131428759;
        public static final int layout_right = 2131428760;
        public static final int layout_root = 2131428761;
        public static final int lbs_switch_tips_view = 2131428762;
        public static final int left = 2131428763;
        public static final int left_barrier = 2131428764;
        public static final int left_border = 2131428765;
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
         * like is 2131428793 and like_count is 2131428796, and likeview (2131428808) follows
         * like_num (2131428806) with one value skipped. Names sharing a prefix are not guaranteed
         * to form a gapless block.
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
        public static final int listMode = 2131428820;
        public static final int listVoteItem = 2131428821;
        public static final int listVoteResultItem = 2131428822;
        public static final int list_bottom_shadow = 2131428823;
        /**
         * list_cell_constraint_root_constraint_set (2131428824) and its _cloned counterpart
         * (2131428825) are separate constants with distinct values. Code that stores both must not
         * treat one as an alias of the other.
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
        public static final int logo_view = 2131428945;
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
         * mLinearLayoutForLongClick (2131428962) sorts before main (2131428963) because uppercase
         * L has a lower character code than lowercase a. The same rule places listMode before
         * list_bottom_shadow and loadAsset before load_news_failed.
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
        /**
         * message_push_setting_icon, 2131428079 + 1000 = 2131429079, is the largest value in this
         * class. The full span from info_root is 2131429079 - 2131428586 = 493, covering 443
         * fields, so 50 values inside the span belong to no field here.
         */
        public static final int message_push_setting_icon = 2131429079;
    }
}
