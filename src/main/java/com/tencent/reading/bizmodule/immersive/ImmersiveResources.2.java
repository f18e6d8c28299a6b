package com.tencent.reading.bizmodule.immersive;

/**
 * Holds only compile-time int constants, so the class is final and nothing here has state or needs
 * an instance.
 */
public final class ImmersiveResources {

    /**
     * Every field is static final with a literal value, which makes it a Java constant variable.
     * The compiler copies the number into each class that reads it. Changing a value here
     * therefore has no effect on callers until they are recompiled too, and a mismatch leaves old
     * numbers in stale classes.
     */
    public static final class ResourceIds {
        /**
         * First and smallest value in the table. The last entry, mine_tab_better_history, is
         * 2131886931. That is 420 higher and spans 421 consecutive values, one for each line from
         * here to the end.
         */
        public static final int huawei_login_text = 2131886511;
        public static final int i_am_longly = 2131886512;
        public static final int i_know = 2131886513;
        /**
         * Names are used exactly as written, mixed case included. Java identifiers are
         * case-sensitive, so icon_Moments_line48 and a lowercase spelling would be two different
         * constants.
         */
        public static final int icon_Moments_line48 = 2131886514;
        public static final int icon_Momentsnew_line48 = 2131886515;
        public static final int icon_QQ48 = 2131886516;
        public static final int icon_Qzone_line48 = 2131886517;
        public static final int icon_WeChat_line48 = 2131886518;
        public static final int icon_about = 2131886519;
        public static final int icon_account = 2131886520;
        public static final int icon_activity = 2131886521;
        public static final int icon_add = 2131886522;
        public static final int icon_answer = 2131886523;
        public static final int icon_appstore = 2131886524;
        public static final int icon_article = 2131886525;
        public static final int icon_ask = 2131886526;
        public static final int icon_back = 2131886527;
        public static final int icon_backnew = 2131886528;
        public static final int icon_bigfont = 2131886529;
        public static final int icon_blacklist = 2131886530;
        public static final int icon_clearcomment = 2131886531;
        public static final int icon_close = 2131886532;
        public static final int icon_close54 = 2131886533;
        public static final int icon_close_normalA24 = 2131886534;
        public static final int icon_close_normalB24 = 2131886535;
        public static final int icon_collect = 2131886536;
        public static final int icon_collect_normal48 = 2131886537;
        public static final int icon_collectface = 2131886538;
        public static final int icon_comment = 2131886539;
        public static final int icon_comment56 = 2131886540;
        public static final int icon_comment69 = 2131886541;
        public static final int icon_comment90 = 2131886542;
        public static final int icon_commentcut69 = 2131886543;
        public static final int icon_commentcut90 = 2131886544;
        public static final int icon_comments48 = 2131886545;
        public static final int icon_complain = 2131886546;
        public static final int icon_complaint54 = 2131886547;
        public static final int icon_complaint81 = 2131886548;
        public static final int icon_complaintcut69 = 2131886549;
        public static final int icon_delete = 2131886550;
        public static final int icon_delete54 = 2131886551;
        public static final int icon_delete56 = 2131886552;
        /**
         * icon_deleteIcon sorts after icon_delete56 because 'I' has a higher character code than
         * '5'. It still sorts before icon_dislike because 'e' comes before 'i'.
         */
        public static final int icon_deleteIcon = 2131886553;
        public static final int icon_dislike = 2131886554;
        public static final int icon_dislike24 = 2131886555;
        public static final int icon_dislike48 = 2131886556;
        public static final int icon_dislike69 = 2131886557;
        public static final int icon_dislikecut69 = 2131886558;
        public static final int icon_download = 2131886559;
        public static final int icon_earch = 2131886560;
        public static final int icon_emoji = 2131886561;
        public static final int icon_enter24 = 2131886562;
        public static final int icon_eyefei = 2131886563;
        public static final int icon_eyenew69 = 2131886564;
        public static final int icon_fansbg = 2131886565;
        public static final int icon_first = 2131886566;
        public static final int icon_font = 2131886567;
        public static final int icon_font81 = 2131886568;
        public static final int icon_forward = 2131886569;
        public static final int icon_forward36 = 2131886570;
        public static final int icon_forward54 = 2131886571;
        public static final int icon_friendscircle = 2131886572;
        public static final int icon_friendscircleface = 2131886573;
        public static final int icon_gif = 2131886574;
        public static final int icon_gift = 2131886575;
        public static final int icon_giftface = 2131886576;
        public static final int icon_guide30 = 2131886577;
        public static final int icon_heat54 = 2131886578;
        public static final int icon_history = 2131886579;
        public static final int icon_hot42 = 2131886580;
        public static final int icon_huawei = 2131886581;
        public static final int icon_image = 2131886582;
        public static final int icon_image54 = 2131886583;
        public static final int icon_imagenew = 2131886584;
        public static final int icon_img_dotdot = 2131886585;
        public static final int icon_jd = 2131886586;
        public static final int icon_jdbg = 2131886587;
        public static final int icon_kb = 2131886588;
        /**
         * icon_kb0 to icon_kb9 are ten consecutive values, 2131886589 to 2131886598. Any code that
         * reaches digit d as icon_kb0 + d is correct only while no name is inserted between them,
         * for example icon_kb0 + 7 = 2131886596 = icon_kb7.
         */
        public static final int icon_kb0 = 2131886589;
        public static final int icon_kb1 = 2131886590;
        public static final int icon_kb2 = 2131886591;
        public static final int icon_kb3 = 2131886592;
        public static final int icon_kb4 = 2131886593;
        public static final int icon_kb5 = 2131886594;
        public static final int icon_kb6 = 2131886595;
        public static final int icon_kb7 = 2131886596;
        public static final int icon_kb8 = 2131886597;
        public static final int icon_kb9 = 2131886598;
        /**
         * The '_' in icon_kb_Selection places it after icon_kb9 and before icon_kbaiqing, since
         * its character code falls between '9' and 'a'.
         */
        public static final int icon_kb_Selection = 2131886599;
        public static final int icon_kbaiqing = 2131886600;
        public static final int icon_kbalbum = 2131886601;
        public static final int icon_kbavatar = 2131886602;
        public static final int icon_kbbigpoint = 2131886603;
        public static final int icon_kbbigrtx = 2131886604;
        public static final int icon_kbbigwechat = 2131886605;
        public static final int icon_kbblock = 2131886606;
        public static final int icon_kbbtnloading = 2131886607;
        public static final int icon_kbcaifu = 2131886608;
        public static final int icon_kbcalendar = 2131886609;
        public static final int icon_kbcoin = 2131886610;
        public static final int icon_kbcommenface = 2131886611;
        public static final int icon_kbdashi = 2131886612;
        public static final int icon_kbdeletetext = 2131886613;
        public static final int icon_kbdiscover = 2131886614;
        public static final int icon_kbdot = 2131886615;
        public static final int icon_kbdowndown = 2131886616;
        public static final int icon_kbdropdown = 2131886617;
        public static final int icon_kbend = 2131886618;
        public static final int icon_kbfootball = 2131886619;
        public static final int icon_kbfuli = 2131886620;
        public static final int icon_kbhongbao = 2131886621;
        public static final int icon_kbhot = 2131886622;
        public static final int icon_kbhotmoji = 2131886623;
        public static final int icon_kbhredian = 2131886624;
        public static final int icon_kbjiaodiansulan = 2131886625;
        public static final int icon_kbkey = 2131886626;
        public static final int icon_kbline = 2131886627;
        public static final int icon_kblogo = 2131886628;
        public static final int icon_kblovelife = 2131886629;
        public static final int icon_kblrzoomin = 2131886630;
        public static final int icon_kblrzoomout = 2131886631;
        public static final int icon_kbmenu = 2131886632;
        public static final int icon_kbmsgpush = 2131886633;
        public static final int icon_kbmusic = 2131886634;
        public static final int icon_kbmy = 2131886635;
        /**
         * Suffixed names such as icon_kbmy_Selection directly follow their base name, because the
         * base name is a prefix of them and shorter strings sort first.
         */
        public static final int icon_kbmy_Selection = 2131886636;
        public static final int icon_kbnew = 2131886637;
        public static final int icon_kbnewmoji = 2131886638;
        public static final int icon_kbnextvideo = 2131886639;
        public static final int icon_kbnolike = 2131886640;
        public static final int icon_kbpoint = 2131886641;
        public static final int icon_kbpullup = 2131886642;
        public static final int icon_kbqq = 2131886643;
        public static final int icon_kbqrcode = 2131886644;
        public static final int icon_kbrefresh = 2131886645;
        public static final int icon_kbremove = 2131886646;
        public static final int icon_kbround = 2131886647;
        public static final int icon_kbroundrectangle = 2131886648;
        public static final int icon_kbroundrectangletwo = 2131886649;
        public static final int icon_kbrtx = 2131886650;
        public static final int icon_kbscreenlock = 2131886651;
        public static final int icon_kbsetting = 2131886652;
        public static final int icon_kbshiye = 2131886653;
        public static final int icon_kbsignedoff = 2131886654;
        public static final int icon_kbsignin = 2131886655;
        public static final int icon_kbstarmedia = 2131886656;
        /**
         * icon_kbstarmedia and icon_kbstarmedia_Selection are adjacent values, 2131886656 and
         * 2131886657. The same pairing holds for icon_kbsvideo and icon_kbvideo below.
         */
        public static final int icon_kbstarmedia_Selection = 2131886657;
        public static final int icon_kbsvideo = 2131886658;
        public static final int icon_kbsvideo_Selection = 2131886659;
        public static final int icon_kbtbzoomin = 2131886660;
        public static final int icon_kbtbzoomout = 2131886661;
        public static final int icon_kbthumbupface = 2131886662;
        public static final int icon_kbupup = 2131886663;
        public static final int icon_kbvideo = 2131886664;
        public static final int icon_kbvideo_Selection = 2131886665;
        public static final int icon_kbwallet = 2131886666;
        public static final int icon_kbwechatemoji = 2131886667;
        public static final int icon_kbwifi = 2131886668;
        public static final int icon_kbx = 2131886669;
        public static final int icon_kbyingshiju = 2131886670;
        public static final int icon_kbyuan = 2131886671;
        public static final int icon_kbyun = 2131886672;
        public static final int icon_keyboard = 2131886673;
        public static final int icon_keyboardback = 2131886674;
        public static final int icon_kingcard30 = 2131886675;
        public static final int icon_like48 = 2131886676;
        public static final int icon_link = 2131886677;
        public static final int icon_location = 2131886678;
        public static final int icon_lock = 2131886679;
        public static final int icon_logonhuaweilinear108 = 2131886680;
        public static final int icon_logonphone = 2131886681;
        public static final int icon_logonphonelinear108 = 2131886682;
        public static final int icon_logonqqlinear108 = 2131886683;
        public static final int icon_logonwechatlinear108 = 2131886684;
        public static final int icon_longpic64 = 2131886685;
        public static final int icon_look = 2131886686;
        public static final int icon_messagepush = 2131886687;
        public static final int icon_miniclose60 = 2131886688;
        public static final int icon_minimore60 = 2131886689;
        public static final int icon_mobilephone = 2131886690;
        public static final int icon_more = 2131886691;
        public static final int icon_more54 = 2131886692;
        public static final int icon_msg = 2131886693;
        public static final int icon_myfollow = 2131886694;
        public static final int icon_nabla = 2131886695;
        public static final int icon_new54 = 2131886696;
        public static final int icon_oval = 2131886697;
        public static final int icon_paid = 2131886698;
        public static final int icon_pause = 2131886699;
        public static final int icon_pen = 2131886700;
        public static final int icon_people = 2131886701;
        public static final int icon_phone = 2131886702;
        public static final int icon_pickup = 2131886703;
        public static final int icon_picshare81 = 2131886704;
        public static final int icon_pindao = 2131886705;
        public static final int icon_play = 2131886706;
        public static final int icon_point = 2131886707;
        public static final int icon_position45 = 2131886708;
        public static final int icon_position54 = 2131886709;
        public static final int icon_positionface54 = 2131886710;
        public static final int icon_privacynew = 2131886711;
        public static final int icon_prohibitcomment = 2131886712;
        public static final int icon_prohibitcomment69 = 2131886713;
        public static final int icon_prohibitcomment81 = 2131886714;
        public static final int icon_prohibitcomment90 = 2131886715;
        public static final int icon_prohibitcommentface = 2131886716;
        public static final int icon_prohibitshare = 2131886717;
        public static final int icon_prohibitshare81 = 2131886718;
        public static final int icon_prohibitshareface = 2131886719;
        public static final int icon_prohibitthumbup = 2131886720;
        public static final int icon_push = 2131886721;
        public static final int icon_qa = 2131886722;
        public static final int icon_qiehao = 2131886723;
        public static final int icon_qq = 2131886724;
        public static final int icon_qqface = 2131886725;
        public static final int icon_quit = 2131886726;
        public static final int icon_quotationleft = 2131886727;
        public static final int icon_quotationright = 2131886728;
        public static final int icon_qzone = 2131886729;
        public static final int icon_qzonelinear81 = 2131886730;
        public static final int icon_record = 2131886731;
        public static final int icon_refresh = 2131886732;
        public static final int icon_refresh24 = 2131886733;
        public static final int icon_reply = 2131886734;
        public static final int icon_replyforward = 2131886735;
        public static final int icon_rmb = 2131886736;
        public static final int icon_round = 2131886737;
        public static final int icon_search = 2131886738;
        public static final int icon_second = 2131886739;
        public static final int icon_selected = 2131886740;
        public static final int icon_setting = 2131886741;
        public static final int icon_shang = 2131886742;
        public static final int icon_share = 2131886743;
        public static final int icon_share24 = 2131886744;
        public static final int icon_share48 = 2131886745;
        public static final int icon_share69 = 2131886746;
        public static final int icon_share81 = 2131886747;
        public static final int icon_share_wx24 = 2131886748;
        public static final int icon_shareface = 2131886749;
        public static final int icon_smile81 = 2131886750;
        public static final int icon_sofa = 2131886751;
        public static final int icon_soundoff = 2131886752;
        public static final int icon_soundon = 2131886753;
        public static final int icon_star81 = 2131886754;
        public static final int icon_stickup = 2131886755;
        public static final int icon_still = 2131886756;
        public static final int icon_subtitle44 = 2131886757;
        /**
         * icon_subtitle44_p follows icon_subtitle44 for the same prefix rule, giving 2131886758
         * against 2131886757.
         */
        public static final int icon_subtitle44_p = 2131886758;
        public static final int icon_success = 2131886759;
        public static final int icon_third = 2131886760;
        public static final int icon_thumbdown = 2131886761;
        public static final int icon_thumbup = 2131886762;
        public static final int icon_thumbup_fill48 = 2131886763;
        public static final int icon_to = 2131886764;
        public static final int icon_topic = 2131886765;
        public static final int icon_triangle = 2131886766;
        public static final int icon_txtforward = 2131886767;
        public static final int icon_unfold = 2131886768;
        public static final int icon_unlock = 2131886769;
        public static final int icon_videocollection36 = 2131886770;
        public static final int icon_vip = 2131886771;
        public static final int icon_voice = 2131886772;
        public static final int icon_voice40 = 2131886773;
        public static final int icon_vote = 2131886774;
        public static final int icon_vs = 2131886775;
        public static final int icon_wan48 = 2131886776;
        public static final int icon_warning = 2131886777;
        public static final int icon_watch69 = 2131886778;
        public static final int icon_wechat = 2131886779;
        public static final int icon_wechat81 = 2131886780;
        public static final int icon_wechatface = 2131886781;
        public static final int icon_weibo = 2131886782;
        public static final int icon_weibolinear81 = 2131886783;
        public static final int icon_weichatsmall = 2131886784;
        public static final int icon_wifinew = 2131886785;
        public static final int icon_yi48 = 2131886786;
        public static final int icon_yuanwen = 2131886787;
        public static final int icon_zoomin = 2131886788;
        public static final int icon_zoomoff = 2131886789;
        /**
         * The five image_onlongclick_ names are consecutive, 2131886790 to 2131886794, because
         * they share a prefix and sort together.
         */
        public static final int image_onlongclick_cancel = 2131886790;
        public static final int image_onlongclick_qrcode = 2131886791;
        public static final int image_onlongclick_report = 2131886792;
        public static final int image_onlongclick_save_image = 2131886793;
        public static final int image_onlongclick_share_to_wechat = 2131886794;
        public static final int immersive_button_cancle_text;
        public static final int immersive_button_ok_text;
        public static final int importentNews = 2131886797;
        public static final int invalidate_apk = 2131886798;
        public static final int is_cleaning_junk = 2131886799;
        public static final int is_push_flag = 2131886800;
        public static final int js_dialog_title = 2131886801;
        public static final int js_dialog_title_default = 2131886802;
        public static final int junk_clean = 2131886803;
        public static final int junk_clean_title = 2131886804;
        public static final int junk_detail = 2131886805;
        public static final int junk_has_cleaned = 2131886806;
        public static final int kb_friend = 2131886807;
        public static final int kb_tab_login_subtitle = 2131886808;
        public static final int key_alert_exists = 2131886809;
        public static final int key_imei_requested = 2131886810;
        public static final int keycode_back_alert_message = 2131886811;
        public static final int kingcard_dialog_cancel = 2131886812;
        public static final int kingcard_dialog_intro = 2131886813;
        public static final int kingcard_dialog_ok = 2131886814;
        public static final int kingcard_dialog_title = 2131886815;
        public static final int kingcard_tips = 2131886816;
        public static final int kk_video_dark_refresh_text = 2131886817;
        public static final int kk_video_detail_dark_mode_album_sub_title = 2131886818;
        public static final int kk_video_detail_dark_mode_comment_header = 2131886819;
        public static final int kk_video_tag_tips = 2131886820;
        public static final int last_login_tips = 2131886821;
        public static final int latest_comment = 2131886822;
        public static final int lbs_i_known = 2131886823;
        public static final int lbs_switch_open_notify = 2131886824;
        public static final int license_agreement_title = 2131886825;
        public static final int like_login_title = 2131886826;
        public static final int list_click = 2131886827;
        public static final int list_empty = 2131886828;
        public static final int list_item_style_test_default = 2131886829;
        public static final int list_item_style_test_media_colorful = 2131886830;
        public static final int list_item_style_test_show_media_icon = 2131886831;
        public static final int list_item_style_test_title = 2131886832;
        public static final int list_title = 2131886833;
        public static final int live_comment = 2131886834;
        public static final int live_multi_vote_count = 2131886835;
        public static final int live_replay_text = 2131886836;
        public static final int live_replay_text_in_wifi = 2131886837;
        public static final int live_status_color_text = 2131886838;
        public static final int live_status_end_color_text = 2131886839;
        public static final int live_video_cutdown = 2131886840;
        public static final int live_video_end = 2131886841;
        public static final int live_video_fetching = 2131886842;
        public static final int live_video_limit = 2131886843;
        public static final int live_video_limit_tips = 2131886844;
        public static final int live_video_not_exist = 2131886845;
        public static final int live_video_running = 2131886846;
        public static final int live_vote = 2131886847;
        public static final int live_vote_btn = 2131886848;
        public static final int live_vote_collapse = 2131886849;
        public static final int live_vote_complete_btn = 2131886850;
        public static final int live_vote_deadline = 2131886851;
        public static final int live_vote_item = 2131886852;
        public static final int live_vote_not_start_tips = 2131886853;
        public static final int live_vote_number = 2131886854;
        public static final int live_vote_percent = 2131886855;
        public static final int live_vote_right = 2131886856;
        public static final int live_vote_state_end = 2131886857;
        public static final int live_vote_state_unbegin = 2131886858;
        public static final int live_vote_state_voting = 2131886859;
        public static final int live_vote_success = 2131886860;
        public static final int live_vote_tips = 2131886861;
        public static final int live_vote_title = 2131886862;
        public static final int live_vote_title_finish = 2131886863;
        public static final int live_vote_title_right = 2131886864;
        public static final int live_vote_title_start = 2131886865;
        public static final int live_vote_total = 2131886866;
        public static final int live_vote_voted = 2131886867;
        public static final int live_vote_wrong = 2131886868;
        public static final int living = 2131886869;
        public static final int loading_error = 2131886870;
        public static final int loading_wait = 2131886871;
        public static final int loc_comment_title = 2131886872;
        public static final int local_media_no_image = 2131886873;
        public static final int local_media_no_video = 2131886874;
        public static final int local_media_permission_denied = 2131886875;
        public static final int locate_permission_denied = 2131886876;
        public static final int locate_permission_denied_2g = 2131886877;
        public static final int located_city_group_title = 2131886878;
        public static final int location_activity_titlebar = 2131886879;
        public static final int login = 2131886880;
        public static final int login_guide_action = 2131886881;
        public static final int login_guide_tips = 2131886882;
        public static final int login_input_hint_code = 2131886883;
        public static final int login_input_hint_phonenumber = 2131886884;
        public static final int login_phone_code_error = 2131886885;
        public static final int login_phone_code_expire = 2131886886;
        public static final int login_phone_code_fail_tips = 2131886887;
        public static final int login_phone_code_success_tips = 2131886888;
        public static final int login_phone_day_freq_tips = 2131886889;
        public static final int login_phone_freq_tips = 2131886890;
        public static final int login_phone_number_error = 2131886891;
        public static final int login_to_show_sub_content = 2131886892;
        public static final int long_pic = 2131886893;
        public static final int main_body = 2131886894;
        public static final int manual_stick_title = 2131886895;
        public static final int max_focus_tag_reached_tips = 2131886896;
        public static final int media_center_empty_tips = 2131886897;
        public static final int media_center_pager_type_article = 2131886898;
        public static final int media_center_pager_type_expert_video = 2131886899;
        public static final int media_center_pager_type_fanslist = 2131886900;
        public static final int media_center_pager_type_video = 2131886901;
        public static final int media_center_recommend_tips = 2131886902;
        public static final int media_count = 2131886903;
        public static final int media_recommend = 2131886904;
        public static final int media_share_info = 2131886905;
        public static final int mem_clean_title = 2131886906;
        public static final int menu_setting_button_text = 2131886907;
        public static final int menu_setting_done = 2131886908;
        public static final int menu_setting_edit = 2131886909;
        public static final int menu_setting_empty_channels = 2131886910;
        public static final int menu_setting_intelligent_made = 2131886911;
        public static final int menu_setting_nav_click = 2131886912;
        public static final int menu_setting_nav_hot = 2131886913;
        public static final int menu_setting_nav_mine = 2131886914;
        public static final int menu_setting_nav_tips = 2131886915;
        public static final int menu_setting_new_flag_text = 2131886916;
        public static final int menu_setting_recent_channel = 2131886917;
        public static final int menu_setting_title = 2131886918;
        public static final int menu_sure_exit_alert_message = 2131886919;
        public static final int mine_home_net_error = 2131886920;
        public static final int mine_home_team_select_title_text = 2131886921;
        public static final int mine_home_team_tb_info = 2131886922;
        public static final int mine_home_team_tb_left_text = 2131886923;
        public static final int mine_home_team_tb_right_text = 2131886924;
        public static final int mine_home_team_tb_title = 2131886925;
        public static final int mine_tab_anno_common = 2131886926;
        public static final int mine_tab_anno_media = 2131886927;
        public static final int mine_tab_better_comment = 2131886928;
        public static final int mine_tab_better_favor = 2131886929;
        public static final int mine_tab_better_gold_title = 2131886930;
        /**
         * Last and largest value, 2131886931. It is still 15596716 below Integer.MAX_VALUE
         * (2147483647), so every entry fits in a signed int without wrapping negative.
         */
        public static final int mine_tab_better_history = 2131886931;
    }
}
