/*
 * Renders the live state: the red circle icon in red on the first status view. When the status
 * flag is true it adds a fixed orange label and the online-time background. getColors resolves
 * through getStateColors with highlight on, so any state starting with "1" gets a red colour.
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

class OnlineRenderer extends BaseRenderer {

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public Pair getColors(String... objs) {
        // With highlight on, {"1","0"} gives point_online_time with #e61717 rather than white.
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
        // No time text for this state; callers receive null.
        return null;
    }

    @Override
    public String formatOnline(LiveVideoInfo videoInfo) {
        return StringUtils2.formatNumber(videoInfo.getOnline_total()) + AppGlobals.getApplication().getString(R.string.text_online);
    }

    @Override
    public void applyState(Boolean booleans, TextView tv, TextView tv1, IconFontView iconFontView, TextView tv2, View view) {
        super.applyState(booleans, tv, tv1, iconFontView, tv2, view);
        tv.setVisibility(View.VISIBLE);
        tv.setText(getIconRes(booleans));
        tv.setTextColor(getTextColor());
        // The Boolean is unboxed here, so callers must pass a non-null status.
        if (booleans) {
            tv2.setVisibility(View.VISIBLE);
            tv2.setText("\u5df2\u9884\u7ea6");
            tv2.setTextColor(Color.parseColor("#ff9933"));
            view.setVisibility(View.VISIBLE);
            // getBackgroundRes sees true here, so this resolves to the online-time background.
            view.setBackgroundResource(getBackgroundRes(booleans));
        }
    }

    public int getTextColor() {
        return Color.parseColor("#ea2e2b");
    }

    public int getIconRes(Boolean... booleans) {
        return R.string.icon_circle_live_red;
    }

    public Pair<Integer, Integer> getOnlineColors(String... onlineCount) {
        return super.getStateColors(true, onlineCount);
    }

    public CharSequence getDisplayText(String... datas) {
        return joinWithDash(datas);
    }

}
