/*
 * Renders the replay state of a live card: after the base render, the state label is shown with
 * the replay text in grey. Unlike the playing style, it has no reserved-item branch and no
 * alternate icon, and it reuses the playing viewer-count suffix.
 */
package com.tencent.reading.rss.channels.live;

import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.ui.iconfont.IconFontView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;

class LiveReplayStyle extends LiveStatusBase {
    @Override
    public Pair<Integer, Integer> getAlternateIconAndColor(String... data) {
        return null;
    }

    @Override
    public CharSequence getText(String... data) {
        return joinParts(data);
    }

    @Override
    public String formatTime(long time) {
        return null;
    }

    @Override
    public String formatVideoInfo(LiveVideoInfo info) {
        // Uses the same online total and playing-count suffix as the playing style, so replay
        // cards show the same count text.
        return StringFormatUtils.formatCount(info.getOnline_total()) + AppGlobals.getApplication().getString(MainBaseResources.StringResources.rss_item_live_usercount_playing);
    }

    @Override
    public int getDefaultRes() {
        return 1;
    }

    public int getTextColor() {
        return Color.parseColor("#888896");
    }

    @Override
    public Pair<Integer, Integer> getIconAndColor(String... data) {
        return null;
    }

    /**
     * The arguments are ignored; render passes isReserved only to fill the varargs.
     */
    public int getStateTextRes(Boolean... data) {
        return MainBaseResources.StringResources.rss_item_live_state_replay;
    }

    @Override
    public void render(Boolean isReserved, TextView stateText, TextView timeText, IconFontView state, TextView textView, View mask) {
        super.render(isReserved, stateText, timeText, state, textView, mask);
        // Runs after super.render, so these settings replace whatever the base set on the label.
        stateText.setVisibility(View.VISIBLE);
        stateText.setText(getStateTextRes(isReserved));
        stateText.setTextColor(getTextColor());
    }
}
