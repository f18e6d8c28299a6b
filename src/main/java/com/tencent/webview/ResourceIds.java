/*
 * Holds fixed integer resource ids, grouped by resource kind, that the webview and share screens
 * pass to Android APIs in place of generated R fields. Each value must equal the id that the
 * packaged resources assign to that name, because inflate, findViewById, getDimensionPixelSize and
 * setWindowAnimations look resources up by number. View ids are also compared with == to decide
 * which share button was clicked.
 */
package com.tencent.webview;

public final class ResourceIds {

    /**
     * Layout ids passed to LayoutInflater.inflate; the share dialog and the quiz share title view
     * each inflate one of these.
     */
    public final static class LayoutIds {
        public static final int answer_web_actvitiy = 2131624040;
        public static final int layout_quiz_share_tittle = 2131624441;
        public static final int dialog_live_share = 2131624150;
    }

    /**
     * Dimension ids; live_share_dialog_height is read in pixels as the starting downward offset
     * for the share dialog's entrance slide.
     */
    public final static class DimenIds {
        public static final int live_share_dialog_height = 2131166371;
        public static final int start_share_height = 2131167195;
    }

    /**
     * Style ids; PopupAnimation is applied as the window animation style of the share dialog.
     */
    public final static class StyleIds {
        public static final int AppBaseTheme = 2131951626;
        public static final int PopupAnimation = 2131951848;
        public static final int now_Transparent = 2131952106;
        public static final int now_Transparent_new = 2131952107;
        public static final int troop_Transparent = 2131952133;
        public static final int troop_no_Transparent = 2131952134;
    }

    /**
     * View ids for findViewById; the four share button ids are also matched against View.getId()
     * to choose a share channel, so no two of them may hold the same value.
     */
    public final static class ViewIds {
        public static final int share_wchat_timelin_layout = 2131430069;
        public static final int share_wchat_timeline_btn = 2131430070;
        public static final int share_wchat_layout = 2131430068;
        public static final int share_wchat_btn = 2131430067;

        public static final int share_qq_btn = 2131430059;
        public static final int share_qq_layout = 2131430060;
        public static final int share_qzone_layout = 2131430062;
        public static final int share_qzone_btn = 2131430061;

        public static final int share_cancel = 2131430043;

        public static final int edit_open_room = 2131428163;
        public static final int open_room = 2131429343;
        public static final int dev_tool = 2131428071;
        public static final int error_msg = 2131428189;
        public static final int custom_title_layout = 2131428000;
        public static final int share_layout = 2131430055;
        public static final int text_share = 2131430348;
        public static final int network_error_placeholder = 2131429242;
        public static final int webview = 2131430839;
    }

    public final static class DrawableIds {

        public static final int live_room_share_qzone = 2131231571;
        public static final int live_room_share_wchat_timeline = 2131231573;
        public static final int live_room_share_wchat = 2131231572;
        public static final int live_room_share_qq = 2131231570;

        public static final int live_share_qzone_normal = 2131231579;
        public static final int live_share_qzone_press = 2131231580;
        public static final int live_share_qq_press = 2131231578;
        public static final int live_share_qq_normal = 2131231577;
        public static final int live_share_wchat_press = 2131231582;
        public static final int live_share_wchat_normal = 2131231581;
        public static final int live_share_wchat_timeline_press = 2131231584;
        public static final int live_share_wchat_timeline_normal = 2131231583;
        public static final int back =2131230850;
    }
}
