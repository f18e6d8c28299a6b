package qb.weapp;

public final class R {
    public static final class attr {
        public static final int lottie_autoPlay = 2130969054;
        public static final int lottie_colorFilter = 2130969056;
        public static final int lottie_enableMergePathsForKitKatAndAbove = 2130969057;
        public static final int lottie_fileName = 2130969059;
        public static final int lottie_imageAssetsFolder = 2130969060;
        public static final int lottie_loop = 2130969061;
        public static final int lottie_progress = 2130969062;
        public static final int lottie_rawRes = 2130969063;
        public static final int lottie_renderMode = 2130969064;
        public static final int lottie_repeatCount = 2130969065;
        public static final int lottie_repeatMode = 2130969066;
        public static final int lottie_scale = 2130969067;
        public static final int lottie_speed = 2130969068;
        public static final int lottie_url = 2130969069;

        private attr() {
        }
    }
    public static final class color {
        public static final int ar_loading_text_color = 2131099701;
        public static final int ar_share_bg = 2131099702;
        public static final int ar_share_nomal_color = 2131099703;
        public static final int ar_tips_bg_mask = 2131099704;
        public static final int dialog_ar_bg = 2131099891;
        public static final int dialog_bottom_line = 2131099892;
        public static final int modal_dialog_btn_normal = 2131100118;
        public static final int modal_dialog_btn_pressed = 2131100119;
        public static final int modal_dialog_content = 2131100120;
        public static final int modal_dialog_title = 2131100121;
        public static final int shape_shadow_bg_color = 2131100489;
        public static final int theme_home_nav_loading_bkg_normal = 2131100583;
        public static final int theme_home_nav_loading_text_normal = 2131100584;
        public static final int theme_popup_item_line_normal = 2131100586;
        public static final int title_capsule_btn_normal = 2131100600;
        public static final int title_capsule_btn_pressed = 2131100601;
        public static final int title_capsule_popup_bg = 2131100602;
        public static final int title_capsule_popup_bg_border = 2131100603;
        public static final int title_capsule_title_popup_bg_normal = 2131100604;
        public static final int title_capsule_title_popup_bg_pressed = 2131100605;
        public static final int title_capsule_title_popup_text = 2131100606;
        /**
         * 标题点击菜单条目中间线条
         */
        public static final int title_capsule_title_popup_text_divider = 2131100607;
        public static final int translucent = 2131100615;
        public static final int transparent = 2131100616;
        public static final int weapp_color_btn_dark = 2131100709;
        public static final int weapp_color_btn_dark_pressed = 2131100710;
        public static final int weapp_color_btn_light = 2131100711;
        public static final int weapp_color_btn_light_pressed = 2131100712;
        public static final int weapp_color_font = 2131100713;
        public static final int white = 2131100732;

        private color() {
        }
    }
    public static final class dimen {
        public static final int ar_back_left_padding = 2131165304;
        public static final int ar_back_padding = 2131165305;
        public static final int ar_loading_text_margion = 2131165306;
        public static final int ar_loading_with = 2131165307;
        public static final int ar_share_bar_height = 2131165308;
        public static final int ar_top_share_right_margion = 2131165309;
        public static final int ar_top_title_size = 2131165310;
        public static final int home_nav_foldler_loading_item_cardpool_width = 2131166196;
        public static final int home_nav_foldler_loading_text_margin_top = 2131166197;
        public static final int modal_dialog_radius = 2131166553;
        public static final int qrcode_ar_cancle_right_margion = 2131166808;
        public static final int qrcode_ar_cancle_size = 2131166809;
        public static final int qrcode_ar_cancle_top_margion = 2131166810;
        public static final int qrcode_ar_height = 2131166811;
        public static final int qrcode_ar_width = 2131166812;
        public static final int qrcode_icon_height = 2131166813;
        public static final int qrcode_icon_width = 2131166814;
        public static final int qrcode_text_height = 2131166815;
        /**
         * 阴影的圆角半径
         */
        public static final int shape_shadow_bg_corner_radius = 2131167182;
        /**
         * 阴影的大小
         */
        public static final int shape_shadow_bg_size = 2131167183;
        /**
         * 二级弹窗圆角半径
         */
        public static final int title_capsule_popup_bg_radius = 2131167304;
        /**
         * 二级弹窗的高度
         */
        public static final int title_capsule_popup_height = 2131167305;
        /**
         * 二级弹窗宽度
         */
        public static final int title_capsule_popup_width = 2131167306;
        /**
         * 圆角半径
         */
        public static final int title_capsule_radius = 2131167307;
        public static final int title_capsule_title_popup_drawable_padding = 2131167308;
        /**
         * 标题按钮下拉列表各个条目高度
         */
        public static final int title_capsule_title_popup_text_height = 2131167309;
        /**
         * 标题点击弹出菜单选项文字和内容四周间隔
         */
        public static final int title_capsule_title_popup_text_padding = 2131167310;
        /**
         * 标题点击弹出菜单选项文字大小
         */
        public static final int title_capsule_title_popup_text_size = 2131167311;

        private dimen() {
        }
    }
    public static final class drawable {
        public static final int anim = 2131230821;
        public static final int common_titlebar_btn_back = 2131231018;
        public static final int common_titlebar_btn_back_light = 2131231019;
        public static final int drawable_shadow_popup_bg = 2131231133;
        public static final int red_dot = 2131231866;
        public static final int selector_modal_dialog_btn = 2131232035;
        public static final int selector_modal_dialog_btn_left = 2131232036;
        public static final int selector_modal_dialog_btn_right = 2131232037;
        public static final int selector_title_capsule_btn_left = 2131232039;
        public static final int selector_title_capsule_btn_right = 2131232040;
        public static final int selector_title_popup_btn = 2131232041;
        public static final int shape_modal_dialog_bg = 2131232089;
        public static final int shape_shadow_bg = 2131232118;
        public static final int shape_title_capsule_bg = 2131232134;
        public static final int shape_title_popup_bg = 2131232135;
        public static final int t_loading = 2131232214;
        public static final int transparent = 2131232300;
        public static final int weapp_pop_about = 2131232414;
        public static final int weapp_pop_bookmark = 2131232415;
        public static final int weapp_pop_download_apk = 2131232416;
        public static final int weapp_pop_home = 2131232417;
        public static final int weapp_pop_launch_apk = 2131232418;
        public static final int weapp_pop_more = 2131232419;
        public static final int weapp_pop_multiwin = 2131232420;
        public static final int weapp_pop_share = 2131232421;
        public static final int weapp_success_icon = 2131232422;
        public static final int weapp_titlebar_exit = 2131232423;
        public static final int weapp_titlebar_more = 2131232424;

        private drawable() {
        }
    }
    public static final class id {
        public static final int automatic = 2131427539;
        public static final int hardware = 2131428389;
        public static final int item1 = 2131428630;
        public static final int item2 = 2131428631;
        public static final int item3 = 2131428632;
        public static final int message = 2131429076;
        public static final int no = 2131429271;
        public static final int restart = 2131429676;
        public static final int reverse = 2131429684;
        public static final int software = 2131430156;
        public static final int title = 2131430392;
        public static final int yes = 2131430891;

        private id() {
        }
    }
    public static final class layout {
        public static final int modal_dialog = 2131624564;
        public static final int popup_menu = 2131624669;

        private layout() {
        }
    }
    public static final class string {
        public static final int afanti_camera_not_network = 2131886138;
        public static final int afanti_camera_not_ready_tips = 2131886139;
        public static final int afanti_content_loading_text = 2131886140;
        public static final int afanti_download_fail_net_error = 2131886141;
        public static final int afanti_file_wrong_reselect = 2131886142;
        public static final int afanti_file_wrong_tips = 2131886143;
        public static final int afanti_network_no_wifi = 2131886144;
        public static final int afanti_network_retry = 2131886145;
        /**
         * 正在加载资源文字
         */
        public static final int ar_content_loading_text = 2131886191;
        public static final int ar_share_title = 2131886192;
        public static final int video_choose_type_album = 2131887470;
        public static final int video_choose_type_camera = 2131887471;

        private string() {
        }
    }
    public static final class style {
        public static final int plugin_ar_bear_dialog_style = 2131952108;
        public static final int AppTheme = 2131951627;
        public static final int ModalDialog = 2131951825;

        private style() {
        }
    }
    public static final class styleable {
        public static final int LottieAnimationView_lottie_autoPlay = 0;
        public static final int LottieAnimationView_lottie_cacheComposition = 1;
        public static final int LottieAnimationView_lottie_colorFilter = 2;
        public static final int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 3;
        public static final int LottieAnimationView_lottie_fallbackRes = 4;
        public static final int LottieAnimationView_lottie_fileName = 5;
        public static final int LottieAnimationView_lottie_imageAssetsFolder = 6;
        public static final int LottieAnimationView_lottie_loop = 7;
        public static final int LottieAnimationView_lottie_progress = 8;
        public static final int LottieAnimationView_lottie_rawRes = 9;
        public static final int LottieAnimationView_lottie_renderMode = 10;
        public static final int LottieAnimationView_lottie_repeatCount = 11;
        public static final int LottieAnimationView_lottie_repeatMode = 12;
        public static final int LottieAnimationView_lottie_scale = 13;
        public static final int LottieAnimationView_lottie_speed = 14;
        public static final int LottieAnimationView_lottie_url = 15;
        public static final int[] LottieAnimationView = {2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069};

        private styleable() {
        }
    }
}
