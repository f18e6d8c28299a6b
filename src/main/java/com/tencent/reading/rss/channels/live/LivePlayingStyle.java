/*
 * Renders the in-progress state of a live card. The base render runs first, and then the state
 * label is forced visible with the playing text in red. A reserved item also gets a fixed orange
 * label and a mask background. Viewer counts show as the formatted online total followed by the
 * playing-count suffix.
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

class LivePlayingStyle extends LiveStatusBase {
    @Override
    public Pair<Integer, Integer> getAlternateIconAndColor(String... data) {
        // Calls the base class's two-argument form with true, not the one-argument override below,
        // which returns null.
        return super.getIconAndColor(true, data);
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
        // A null info throws NullPointerException here.
        return StringFormatUtils.formatCount(info.getOnline_total()) + AppGlobals.getApplication().getString(MainBaseResources.StringResources.rss_item_live_usercount_playing);
    }

    @Override
    public int getDefaultRes() {
        return 1;
    }

    public int getTextColor() {
        return Color.parseColor("#ea2e2b");
    }

    @Override
    public Pair<Integer, Integer> getIconAndColor(String... data) {
        return null;
    }

    /**
     * The arguments are ignored, so the playing label comes back whatever the reservation state.
     */
    public int getStateTextRes(Boolean... data) {
        return MainBaseResources.StringResources.rss_item_live_state_playing;
    }

    @Override
    public void render(Boolean isReserved, TextView stateText, TextView timeText, IconFontView state, TextView textView, View mask) {
        super.render(isReserved, stateText, timeText, state, textView, mask);
        // This runs after super.render, so it wins over whatever the base set.
        stateText.setVisibility(View.VISIBLE);
        stateText.setText(getStateTextRes(isReserved));
        stateText.setTextColor(getTextColor());
        // Unboxing means a null isReserved throws here. A false value leaves the label and mask as
        // the base render set them.
        if (isReserved.booleanValue()) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("已预约");
            textView.setTextColor(Color.parseColor("#ff9933"));
            mask.setVisibility(View.VISIBLE);
            mask.setBackgroundResource(getBackgroundRes(Boolean.valueOf(isReserved.booleanValue())));
        }
    }
}
