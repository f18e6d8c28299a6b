/*
 * Renders the reserved, upcoming state: the red live icon on the first status view. When the
 * status flag is true it adds a fixed orange label with the online-time background. Time is a
 * countdown built from seconds and there is no online count. getColors goes through getStateColors
 * with highlight on, while getTextColors returns null.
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

class ReservedRenderer extends BaseRenderer {

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public Pair getColors(String... objs) {
        return getActiveColors((String[]) objs);
    }

    public Pair<Integer, Integer> getActiveColors(String... onlineCount) {
        // Highlight on makes any "1" state red, e.g. {"1","0"} gives point_online_time with
        // #e61717.
        return super.getStateColors(true, onlineCount);
    }

    @Override
    public CharSequence getText(String... datas) {
        return getDisplayText((String[]) datas);
    }

    @Override
    public String formatTime(long time) {
        // Seconds are scaled to milliseconds before ChannelRssUtils builds the countdown, e.g. 90
        // becomes 90000.
        return ChannelRssUtils.getCountdownText(time * 1000);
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
        tv.setVisibility(View.VISIBLE);
        tv.setText(getIconRes(booleans));
        tv.setTextColor(getTextColor());
        // Unboxed here, so the status must be non-null; when it is false only the icon view stays
        // visible.
        if (booleans) {
            tv2.setVisibility(View.VISIBLE);
            tv2.setText("\u5df2\u9884\u7ea6");
            tv2.setTextColor(Color.parseColor("#ff9933"));
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(getBackgroundRes(booleans));
        }
    }

    public int getTextColor() {
        return Color.parseColor("#ea2e2b");
    }

    public int getIconRes(Boolean... booleans) {
        return R.string.icon_live_red;
    }

    @Override
    public Pair<Integer, Integer> getTextColors(String... objs) {
        return null;
    }

    public CharSequence getDisplayText(String... datas) {
        return joinWithDash(datas);
    }

}
