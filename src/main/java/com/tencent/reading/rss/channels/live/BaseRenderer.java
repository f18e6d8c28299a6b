/*
 * Shared base for the live-channel status renderers: it formats dates, looks up a two-part state
 * colour, joins two strings with a dash, and resets all five status views to hidden. Subclasses
 * call super.applyState first and then show only the views their state needs. They route getColors
 * or getTextColors through getStateColors with their own highlight flag.
 */
package com.tencent.reading.rss.channels.live;

import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;
import com.tencent.reading.ui.iconfont.IconFontView;
import com.tencent.reading.utils.AppGlobals;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseRenderer implements StatusRenderer<Boolean, String> {

    /**
     * Formats an epoch-millisecond time with a SimpleDateFormat pattern read from the string
     * resource that ChannelRssUtils.getDayLabelRes picks for this time and pattern; a new
     * formatter is built on every call.
     */
    public static String formatDate(long time, int pattern) {
        return new SimpleDateFormat(
                AppGlobals.getApplication().getString(ChannelRssUtils.getDayLabelRes(time, pattern))).format(new Date(time));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        // Equality is by concrete class only, so any two renderers of the same class compare
        // equal.
        return getClass() == o.getClass();
    }

    /**
     * Picks the online-time background when the first flag, as read by
     * ChannelRssUtils.getFirstBoolean, is true, and the reserve-time background otherwise.
     */
    public int getBackgroundRes(Boolean... booleans) {
        if (ChannelRssUtils.getFirstBoolean(booleans)) {
            return R.drawable.bg_live_online_time;
        }
        return R.drawable.bg_live_reserve_time;
    }

    /**
     * The pair is a string resource id and a colour int, and the result is null unless states[0]
     * is "1". For example, {"1","0","true"} with highlight false has no "1" in states[1] but is
     * flagged, so it gives point_online_time with #e61717, while {"1","0"} with highlight false
     * gives white.
     */
    public Pair<Integer, Integer> getStateColors(boolean highlight, String... states) {
        if (states == null || states.length == 0) {
            return null;
        }
        if ("1".equals(states[0])) {
            if (states.length >= 2 && "1".equals(states[1])) {
                return new Pair(Integer.valueOf(R.string.icon_point_time), Integer.valueOf(Color.parseColor("#e61717")));
            }
            boolean flagged = states.length >= 3 && "true".equals(states[2]);
            if (highlight || flagged) {
                return new Pair(Integer.valueOf(R.string.point_online_time), Integer.valueOf(Color.parseColor("#e61717")));
            }
            return new Pair(Integer.valueOf(R.string.point_online_time), Integer.valueOf(Color.parseColor("#ffffff")));
        }
        return null;
    }

    /**
     * Null or empty input gives ""; otherwise at least two elements are needed, e.g.
     * {"10:00","11:30"} yields "10:00-11:30".
     */
    protected final CharSequence joinWithDash(String... states) {
        if (states == null || states.length == 0) {
            return "";
        }
        return states[0] + "-" + states[1];
    }

    @Override
    public void applyState(Boolean bool, TextView textView, TextView textView2, IconFontView iconFontView, TextView textView3, View view) {
        // Hides every view so each subclass starts from an all-hidden layout and shows only what
        // its state uses.
        textView.setVisibility(View.GONE);
        textView2.setVisibility(View.GONE);
        iconFontView.setVisibility(View.GONE);
        textView3.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
    }
}
