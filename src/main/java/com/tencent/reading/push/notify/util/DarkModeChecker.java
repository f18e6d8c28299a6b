/*
 * Probes once per process and keeps the answer in static fields: isDarkMode() builds a dummy
 * notification, inflates its content view into a throwaway FrameLayout, finds the TextViews
 * showing the dummy title and text, and judges from the brightness of their colors. Light text is
 * taken to mean a dark background. Any failure along the way leaves darkMode false.
 */
package com.tencent.reading.push.notify.util;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.Stack;

// Inflates the system's default notification layout and reads its text colors
// to tell whether notifications are drawn on a dark background.
public class DarkModeChecker {
    /**
     * checked makes the probe run only on the first call; darkMode is the cached answer and stays
     * false when no usable text color is found.
     */
    private static boolean checked;
    private static boolean darkMode;
    private static boolean probeResult;

    public static boolean isDarkMode(Context context) {
        if (!checked) {
            probeResult = detectFromViews(context, buildProbeViews(context));
            checked = true;
        }
        return darkMode;
    }

    private static RemoteViews buildProbeViews(Context context) {
        RemoteViews view = null;
        try {
            Notification.Builder builder = new Notification.Builder(context);
            // These marker strings are searched for later to tell which inflated TextViews hold
            // the title and the text.
            builder.setContentTitle("fakeContentTitle").setContentText("fakeContentText").setTicker("fackTicker").setSmallIcon(android.R.drawable.stat_sys_warning);
            Notification notifyais = builder.getNotification();
            // If this RemoteViews is null or building fails, detectFromViews() returns false and
            // darkMode is never set.
            view = notifyais.contentView;
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            return view;
        }
    }

    private static boolean detectFromViews(Context context, RemoteViews views) {
        if (views == null) {
            return false;
        }
        try {
            TextView titleTxt = null;
            TextView contentTxt = null;
            ViewGroup decorView = new FrameLayout(context);
            // apply() inflates the RemoteViews with the system's own styling, so the resulting
            // views carry real text colors.
            View view = views.apply(context, decorView);
            // The Stack gives a depth-first walk over the hierarchy, and the loop stops early once
            // both marker views are found.
            Stack<View> queue = new Stack<>();
            queue.push(view);
            while (!queue.isEmpty()) {
                View itemView = queue.pop();
                if (itemView instanceof TextView) {
                    TextView textView = (TextView) itemView;
                    CharSequence text = textView.getText();
                    if (TextUtils.equals("fakeContentTitle", text)) {
                        titleTxt = textView;
                    } else if (TextUtils.equals("fakeContentText", text)) {
                        contentTxt = textView;
                    }
                    if (titleTxt != null && contentTxt != null) {
                        break;
                    }
                }
                if (itemView instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) itemView;
                    int count = viewGroup.getChildCount();
                    for (int i = 0; i < count; i++) {
                        queue.add(viewGroup.getChildAt(i));
                    }
                }
            }
            queue.clear();
            return detectFromTextViews(titleTxt, contentTxt);
        } catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        }
    }

    private static boolean detectFromTextViews(TextView titleTxt, TextView contentTxt) {
        int contentTextColor;
        int titleTextColor = 0;
        float titleSize = 0.0f;
        float contentSize = 0.0f;
        if (titleTxt != null) {
            titleTextColor = titleTxt.getTextColors().getDefaultColor();
            titleSize = titleTxt.getTextSize();
        }
        if (contentTxt != null) {
            contentTextColor = contentTxt.getTextColors().getDefaultColor();
            contentSize = contentTxt.getTextSize();
        } else {
            contentTextColor = 0;
        }
        // A color of 0 is treated as absent, so with neither view found there is nothing to judge.
        if (titleTextColor == 0 && contentTextColor == 0) {
            return false;
        }
        // The title color decides when it is non-zero; the content color is used only if the title
        // gave 0.
        return recordDarkColor(titleTextColor) || recordDarkColor(contentTextColor);
    }

    private static boolean recordDarkColor(int color) {
        if (color != 0) {
            darkMode = isDarkColor(color);
            return true;
        }
        return false;
    }

    private static boolean isDarkColor(int color) {
        return isBright(brightness(color));
    }

    private static int brightness(int color) {
        // Plain average of the three channels, rounded; e.g. text color (200, 200, 200) averages
        // 200, which is at least 128, so the text counts as light and darkMode becomes true.
        return (int) ((Color.red(color) + Color.green(color) + Color.blue(color)) / 3.0f + 0.5f);
    }

    private static boolean isBright(int bright) {
        return bright >= 128;
    }
}
