/*
 * Holds, as int constants, the Android resource ids that feed code reads, split into nested holder
 * classes by resource kind. Each value has the form 0x7fTTEEEE. 0x7f is the app's own package id,
 * TT is a type byte that every id in one nested class shares, and EEEE is the entry within that
 * type. The fields are static final ints with constant values, so javac copies them into each
 * caller, and a changed number reaches only code that is compiled again. An int carries no kind,
 * so the compiler accepts an id from the wrong class, and the lookup then fails or returns a wrong
 * value.
 */
package com.tencent.reading.feeds;

/**
 * Resource ids that the com.tencent.reading.feeds code reads, grouped by the names its callers use; the numbers are the ones res/values/public.xml pins.
 */
public final class FeedsResources {

    /**
     * Colour ids, all with type byte 0x06 and listed in name order. Entries below 0x8000 rise with
     * the names. list_function_bar_font_color alone sits at 0x8001, so its number breaks that
     * rise.
     */
    public static final class ColorIds {
        public static final int channel_bar_bottom_indicator = 0x7f060057;
        public static final int channel_bar_text_color_day_rss = 0x7f06005c;
        public static final int channel_bar_text_color_selected_rss = 0x7f06005e;
        public static final int list_big_video_play_icon_color = 0x7f06016d;
        public static final int list_function_bar_font_color = 0x7f068001;
        /**
         * Same number, 0x7f060177, as Colors.list_title_text_color: both names reach one colour,
         * so a renumbering has to be made in both classes.
         */
        public static final int list_title_text_color = 0x7f060177;
        public static final int rss_head_divider_color = 0x7f0602fa;
        public static final int rss_head_divider_color_stick = 0x7f0602fb;
    }

    /**
     * One more colour id of type 0x06. Its entry 0x044c lies above every other colour entry below
     * 0x8000 in these classes, and no other class repeats it.
     */
    public static final class ColorResources {
        public static final int zhuanti_recommend_reason_color = 0x7f06044c;
    }

    /**
     * Further colour ids of type 0x06, again in name order with rising numbers. Apart from
     * list_title_text_color, no value here repeats one in ColorIds.
     */
    public static final class Colors {
        public static final int channel_list_item_title_readed_textColor = 0x7f060064;
        public static final int list_title_text_color = 0x7f060177;
        public static final int rose_title_text_color_gone = 0x7f0602e0;
        public static final int rose_title_text_color_not_begin = 0x7f0602e1;
        public static final int rose_title_text_color_ongoing = 0x7f0602e2;
        public static final int video_list_title_color = 0x7f060414;
        public static final int video_list_title_color_read = 0x7f060415;
        public static final int white = 0x7f06043c;
    }

    /**
     * Dimension ids, type byte 0x07, in name order. Eleven of them form an unbroken run from
     * 0x8000 to 0x800a: two_photo_marginHor, the four list_cell_narrow margins, the two list_image
     * top margins, the three list_media_info sizes and list_title_spacing_extra. The others are
     * below 0x8000 and rise with the names. For the high run, a name's place in the list says
     * nothing about its number.
     */
    public static final class DimenIds {
        public static final int channel_bar_item_margin_new = 0x7f0700a2;
        public static final int channel_bar_new_layout_text_size_rss_new = 0x7f0700a5;
        public static final int channel_bar_text_margin_top = 0x7f0700a7;
        public static final int channel_bar_text_margin_top_increase = 0x7f0700a8;
        public static final int channel_list_item_big_image_video_icon_size = 0x7f0700b3;
        public static final int channel_list_item_big_image_video_size = 0x7f0700b4;
        public static final int channel_list_item_opt_layout_height = 0x7f0700be;
        public static final int channel_list_item_rightimge_height1 = 0x7f0700c1;
        public static final int channel_list_item_rightimge_width1 = 0x7f0700c4;
        public static final int channel_list_item_three_photo_marginHor = 0x7f0700c6;
        public static final int channel_list_item_two_photo_marginHor = 0x7f078000;
        public static final int channel_special_block_horizontal_image_height_b = 0x7f0700e4;
        public static final int channel_special_block_horizontal_item_height_b = 0x7f0700e7;
        public static final int cy_item_info_container_height = 0x7f070163;
        public static final int cy_list_item_padding_left = 0x7f070166;
        /**
         * The dpN names sort as strings, so dp18 and dp2 come before dp4, dp40 and dp5. The
         * numbers follow that order from 0x01af to 0x02e1, and Dimens.dp14 at 0x01dc falls between
         * dp12 and dp18.
         */
        public static final int dp10 = 0x7f0701af;
        public static final int dp12 = 0x7f0701c5;
        public static final int dp18 = 0x7f070208;
        public static final int dp2 = 0x7f07021e;
        public static final int dp4 = 0x7f0702d5;
        public static final int dp40 = 0x7f0702d6;
        public static final int dp5 = 0x7f0702e1;
        public static final int font14 = 0x7f070374;
        public static final int list_cell_bottom_margin = 0x7f070458;
        public static final int list_cell_bottom_margin_for_single_image = 0x7f070459;
        /**
         * The four list_cell_narrow margins take 0x8001 to 0x8004. The plain list_cell margins
         * around them in the list take 0x0458, 0x0459, 0x0460 and 0x0461.
         */
        public static final int list_cell_narrow_bottom_margin = 0x7f078001;
        public static final int list_cell_narrow_bottom_margin_for_single_image = 0x7f078002;
        public static final int list_cell_narrow_top_margin = 0x7f078003;
        public static final int list_cell_narrow_top_margin_for_single_image = 0x7f078004;
        public static final int list_cell_top_margin = 0x7f070460;
        public static final int list_cell_top_margin_for_single_image = 0x7f070461;
        public static final int list_function_bar_font_size = 0x7f070468;
        public static final int list_horizontal_special_list_title_text_size = 0x7f07046b;
        public static final int list_image_bottom_margin = 0x7f07046e;
        public static final int list_image_edge_margin = 0x7f07046f;
        public static final int list_image_narrow_top_margin = 0x7f078005;
        public static final int list_image_top_margin = 0x7f078006;
        public static final int list_item_flag_text_left_right_padding = 0x7f070473;
        public static final int list_item_image_corner_radius = 0x7f070475;
        public static final int list_item_middle_image_corner_radius = 0x7f07047c;
        public static final int list_media_info_description_size = 0x7f078007;
        public static final int list_media_info_icon_size = 0x7f078008;
        public static final int list_media_info_name_size = 0x7f078009;
        public static final int list_title_spacing_extra = 0x7f07800a;
        public static final int list_title_text_size = 0x7f07049a;
        public static final int list_weibo_long_pic_height = 0x7f07049d;
        public static final int list_weibo_long_pic_width = 0x7f07049e;
        public static final int pic_channel_title_right_margin = 0x7f07061c;
        public static final int rss_item_divider_height = 0x7f070734;
        public static final int rss_item_video_flag_bottom_margin_b = 0x7f07075f;
    }

    /**
     * A dimension id of the same type 0x07 as DimenIds, and DimenIds does not repeat it.
     */
    public static final class Dimens {
        public static final int dp14 = 0x7f0701dc;
    }

    /**
     * Drawable ids, type byte 0x08, all below 0x8000 and rising with the names. Related names take
     * near or adjacent entries, such as the three rose_flag_bg ones at 0x04a7 to 0x04a9.
     */
    public static final class Drawables {
        public static final int global_icon_thumbup_nor = 0x7f0801f5;
        public static final int global_icon_thumbup_selected = 0x7f0801f6;
        public static final int global_icon_whitethumbup_nor = 0x7f0801fb;
        public static final int ic_immersive_video_list_comment = 0x7f08023b;
        public static final int ic_immersive_video_list_comment_forbid = 0x7f08023c;
        public static final int ic_immersive_video_list_up = 0x7f080245;
        public static final int ic_immersive_video_list_up_red = 0x7f080246;
        public static final int icon_video_play = 0x7f080281;
        public static final int list_icon_jijiangzhibo = 0x7f0802f0;
        public static final int list_icon_zhibojieshu = 0x7f080305;
        public static final int list_icon_zhibozhong = 0x7f080306;
        public static final int rose_flag_bg_end = 0x7f0804a7;
        public static final int rose_flag_bg_not_begin = 0x7f0804a8;
        public static final int rose_flag_bg_on_going = 0x7f0804a9;
    }

    /**
     * View ids, type byte 0x0b, the same type as the class id at the end. Thirteen entries form an
     * unbroken run from 0x8023 to 0x802f, which id.immersive_list_ad_btn_tx continues at 0x8030.
     * The rest lie below 0x8000 and rise with the names.
     */
    public static final class FeedsResourceIds {
        public static final int abstaract_tv = 0x7f0b8023;
        public static final int amuse_item_function_bar = 0x7f0b8024;
        public static final int bottom_divider = 0x7f0b0134;
        public static final int bottom_helper_left_title_right_image_view_binder = 0x7f0b8025;
        public static final int category_tv = 0x7f0b0194;
        public static final int cl_container = 0x7f0b01dc;
        public static final int column_bg = 0x7f0b01fa;
        public static final int column_desc = 0x7f0b01fb;
        public static final int column_info = 0x7f0b0202;
        public static final int column_news_list = 0x7f0b0203;
        public static final int comment_text_new_comment_view_binder = 0x7f0b8026;
        public static final int function_bar_left_title_right_image_view_binder = 0x7f0b8027;
        public static final int header = 0x7f0b043a;
        public static final int image_layout = 0x7f0b048e;
        public static final int image_left_title_right_image_view_binder = 0x7f0b8028;
        /**
         * The four immersive_list_video ids here, 0x04c9 to 0x04d3, interleave with
         * id.immersive_list_video_media at 0x04d0 and id.immersive_list_video_title at 0x04d2, so
         * ids of that family are spread over two classes.
         */
        public static final int immersive_list_video_bottom_bg = 0x7f0b04c9;
        public static final int immersive_list_video_cover_fl = 0x7f0b04cd;
        public static final int immersive_list_video_mask = 0x7f0b04cf;
        public static final int immersive_list_video_top_bg = 0x7f0b04d3;
        public static final int mask_flexible = 0x7f0b0673;
        public static final int nine_image = 0x7f0b0796;
        public static final int pubtime_tv = 0x7f0b8029;
        public static final int recom_info_container = 0x7f0b802a;
        public static final int recommend_reason_tv = 0x7f0b0901;
        public static final int rss_divider = 0x7f0b09da;
        public static final int short_video_list = 0x7f0b802b;
        public static final int title_background = 0x7f0b0bff;
        public static final int title_left_title_right_image_view_binder = 0x7f0b802c;
        public static final int title_tv = 0x7f0b0c1b;
        public static final int top_index_tv = 0x7f0b802d;
        public static final int user_icon_name_new_comment_view_binder = 0x7f0b802e;
        public static final int video_flag = 0x7f0b0d23;
        public static final int weibo_style_function_bar = 0x7f0b802f;
    }

    /**
     * Ids of type byte 0x0c, a type apart from the dimensions' 0x07, so none of them is a
     * dimension id. list_function_bar_mode at 0x8000 and list_title_spacing_multiplier at 0x8001
     * are the only entries in the high range.
     */
    public static final class FractionIds {
        public static final int channel_bar_layout_max_text_scale_new = 0x7f0c0006;
        public static final int channel_bar_new_layout_max_text_scale = 0x7f0c0007;
        public static final int list_big_single_image_aspect = 0x7f0c000d;
        public static final int list_function_bar_mode = 0x7f0c8000;
        public static final int list_small_single_image_aspect = 0x7f0c0010;
        public static final int list_title_max_lines = 0x7f0c0011;
        public static final int list_title_spacing_multiplier = 0x7f0c8001;
        public static final int small_video_collection_image_aspect = 0x7f0c0014;
    }

    /**
     * Layout ids, type byte 0x0e. Ten entries form an unbroken run from 0x8013 to 0x801c and are
     * mixed in name order with entries below 0x8000. For instance, item_rank_list_lable at 0x0167
     * comes just before layout_amuse_item_function_bar_view_binder at 0x8013.
     */
    public static final class LayoutResources {
        public static final int item_rank_list_lable = 0x7f0e0167;
        public static final int layout_amuse_item_function_bar_view_binder = 0x7f0e8013;
        public static final int layout_amuse_left_title_right_image_view_binder = 0x7f0e8014;
        public static final int layout_channel_binder_kd_column_unsub = 0x7f0e019f;
        public static final int layout_channel_binder_short_video_list = 0x7f0e8015;
        public static final int layout_news_comment_view_binder = 0x7f0e8016;
        public static final int layout_rss_item_divider = 0x7f0e0201;
        public static final int layout_weibo_style_big_image = 0x7f0e8017;
        public static final int layout_weibo_style_long_image = 0x7f0e8018;
        public static final int layout_weibo_style_nine_image = 0x7f0e8019;
        public static final int layout_weibo_style_pure_text = 0x7f0e801a;
        public static final int news_list_item_rss_big_image_with_title_over_image = 0x7f0e02a2;
        /**
         * The ad item layouts take 0x03d1 and 0x03d2, below 0x8000. The plain immersive item
         * layouts that follow take 0x801b and 0x801c in the high run.
         */
        public static final int view_immersive_video_ad_list_item = 0x7f0e03d1;
        public static final int view_immersive_video_ad_list_item_drag = 0x7f0e03d2;
        public static final int view_immersive_video_list_item = 0x7f0e801b;
        public static final int view_immersive_video_list_item_drag = 0x7f0e801c;
    }

    /**
     * String ids, type byte 0x12, all below 0x8000 and rising with the names. The rss_rose group
     * takes 0x0493 to 0x0495 and then 0x0498, so the two entries between are not named in this
     * class.
     */
    public static final class Strings {
        public static final int channel_list_item_comment_count_empty = 0x7f1200a2;
        public static final int channel_list_item_comment_count_textFormatter = 0x7f1200a3;
        public static final int channel_list_item_up_count_textFormatter = 0x7f1200a6;
        public static final int channel_list_item_up_count_zero = 0x7f1200a7;
        public static final int comment_forbidden_text = 0x7f1200ce;
        public static final int complaint_reported = 0x7f1200e6;
        public static final int icon_comments48 = 0x7f1201d1;
        public static final int icon_like48 = 0x7f120254;
        public static final int icon_play = 0x7f120272;
        public static final int kb_tab_login_subtitle = 0x7f1202d8;
        public static final int kingcard_tips = 0x7f1202e0;
        public static final int minetab_login_remind_title = 0x7f120363;
        public static final int rss_item_live_eve_empty_tips = 0x7f120471;
        public static final int rss_rose = 0x7f120493;
        public static final int rss_rose_after = 0x7f120494;
        public static final int rss_rose_before = 0x7f120495;
        public static final int rss_rose_soon = 0x7f120498;
    }

    /**
     * More view ids of type 0x0b, none repeating a FeedsResourceIds value. Its one high entry,
     * 0x8030, follows straight on from that class's run ending at 0x802f.
     */
    public static final class id {
        public static final int immersive_list_ad_btn_tx = 0x7f0b8030;
        public static final int immersive_list_video_media = 0x7f0b04d0;
        public static final int immersive_list_video_title = 0x7f0b04d2;
        public static final int readinjoy_bottomcard_ad_detail = 0x7f0b08d2;
        public static final int readinjoy_video_controller_bottom_ad_card = 0x7f0b08eb;
    }
}
