/*
 * Renders the offline state: only the first status view is shown, with the play icon in grey, and
 * no colour pairs or time text are provided. The online count is the formatted total followed by
 * the online label. getText joins two strings with a dash.
 */
package com.tencent.reading.rss.channels.live;

import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.ui.iconfont.IconFontView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;

class OfflineRenderer extends BaseRenderer {

    @Override
    public int getType() {
        // Same type value as OnlineRenderer; ReservableRenderer and ReservedRenderer return 0.
        return 1;
    }

    @Override
    public Pair getColors(String... objs) {
        return getOnlineColors((String[]) objs);
    }

    public Pair<Integer, Integer> getActiveColors(String... onlineCount) {
        return null;
    }

    @Override
    public Pair getTextColors(String... objs) {
        return getActiveColors((String[]) objs);
    }

    @Override
    public CharSequence getText(String... datas) {
        return getDisplayText((String[]) datas);
    }

    @Override
    public String formatTime(long time) {
        return null;
    }

    @Override
    public String formatOnline(LiveVideoInfo videoInfo) {
        // videoInfo must be non-null; the formatted total comes first, then the localized label.
        return StringUtils2.formatNumber(videoInfo.getOnline_total()) + AppGlobals.getApplication().getString(R.string.text_online);
    }

    @Override
    public void applyState(Boolean booleans, TextView tv, TextView tv1, IconFontView iconFontView, TextView tv2, View view) {
        // Resets all views first, so tv1, the icon view, tv2 and the background stay hidden.
        super.applyState(booleans, tv, tv1, iconFontView, tv2, view);
        tv.setVisibility(View.VISIBLE);
        tv.setText(getIconRes(booleans));
        tv.setTextColor(getTextColor());
    }

    public int getTextColor() {
        return Color.parseColor("#888896");
    }

    public int getIconRes(Boolean... booleans) {
        return R.string.icon_play_live_time;
    }

    public Pair<Integer, Integer> getOnlineColors(String... onlineCount) {
        return null;
    }

    /**
     * Needs null, empty, or at least two elements, as joinWithDash requires.
     */
    public CharSequence getDisplayText(String... datas) {
        return joinWithDash(datas);
    }
}
