/*
 * Renders the state where a live can still be reserved: the operate view shows a reserve icon and
 * the background view is always visible, both switching on the first status flag. Time is a date
 * formatted from seconds and there is no online count. getColors yields null and getText yields an
 * empty string, while getTextColors uses getStateColors without highlight.
 */
package com.tencent.reading.rss.channels.live;

import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;
import com.tencent.reading.ui.iconfont.IconFontView;

class ReservableRenderer extends BaseRenderer {

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public Pair getColors(String... objs) {
        return getReserveColors((String[]) objs);
    }

    public Pair<Integer, Integer> getReserveColors(String... onlineCount) {
        return null;
    }

    @Override
    public CharSequence getText(String... datas) {
        return getDisplayText((String[]) datas);
    }

    @Override
    public String formatTime(long time) {
        // Seconds are scaled to milliseconds for formatDate, e.g. 90 becomes 90000.
        return formatDate(1000 * time, R.string.sub_page_live_zeroing);
    }

    /**
     * 没有在线人数
     */
    @Override
    public String formatOnline(LiveVideoInfo videoInfo) {
        return null;
    }

    @Override
    public void applyState(Boolean booleans, TextView tv, TextView tv1, IconFontView iconFontView, TextView tv2, View view) {
        super.applyState(booleans, tv, tv1, iconFontView, tv2, view);
        // Unlike the other renderers, the first status view stays hidden; only tv2 and the
        // background are shown.
        tv2.setVisibility(View.VISIBLE);
        tv2.setText(getIconRes(booleans));
        tv2.setTextColor(getTextColor(booleans));
        view.setVisibility(View.VISIBLE);
        view.setBackgroundResource(getBackgroundRes(booleans));
    }

    /**
     * Selected icon when the first flag is true, plain reserve icon otherwise.
     */
    public int getIconRes(Boolean... booleans) {
        int iconRes;
        if (ChannelRssUtils.getFirstBoolean(booleans)) {
            iconRes = R.string.icon_reserve_selected;
        } else {
            iconRes = R.string.icon_reserve;
        }
        return iconRes;
    }

    /**
     * Red when reserved, white otherwise, matching the icon chosen by getIconRes.
     */
    public int getTextColor(Boolean... booleans) {
        String color;
        if (ChannelRssUtils.getFirstBoolean(booleans)) {
            color = "#ea2e2b";
        } else {
            color = "#ffffff";
        }
        return Color.parseColor(color);
    }

    @Override
    public Pair<Integer, Integer> getTextColors(String... objs) {
        // Without highlight, {"1","0"} gives white, and only a third element "true" turns it red.
        return super.getStateColors(false, objs);
    }

    public CharSequence getDisplayText(String... datas) {
        return "";
    }

}
