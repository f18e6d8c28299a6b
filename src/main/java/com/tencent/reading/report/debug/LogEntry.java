/*
 * Holds one page-duration log entry and renders it in two ways: a short line with a level marker
 * for notifications, and a timestamped line for on-screen display, coloured by level. The time
 * formatter is shared by every entry and is created on first use.
 */
package com.tencent.reading.report.debug;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogEntry {
    /**
     * Created lazily by getTimeFormat and shared by every entry.
     */
    private static SimpleDateFormat timeFormat = null;
    public long timestamp;
    public String tag = null;
    public String message = null;
    /**
     * PageDurationLog sets this to -1 for errors, 1 for successes and 0 for plain messages.
     */
    public int level = 0;

    /**
     * Only level -1 gets a different marker; 0, 1 and any other value all produce the same dotted
     * marker, so "done" at level 1 gives " . . .  done".
     */
    public String formatLine() {
        String levelTag;
        int i = this.level;
        if (i == -1) {
            levelTag = " ! ! ! ";
        } else {
            switch (i) {
                case 0:
                    levelTag = " . . . ";
                    break;
                case 1:
                    levelTag = " . . . ";
                    break;
                default:
                    levelTag = " . . . ";
                    break;
            }
        }
        return levelTag + " " + this.message;
    }

    public CharSequence toColoredText() {
        // Builds, for example, "14:03:05:042 [tag] msg\r\n" from the entry's fields.
        String text = getTimeFormat().format(Long.valueOf(this.timestamp)) + " [" + this.tag + "] " + this.message + "\r\n";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(text);
        // red for errors, green for successes, black otherwise
        int color = -65536;
        int i = this.level;
        // Any level other than -1 or 1, including 0, takes the last colour.
        if (i != -1) {
            if (i == 1) {
                color = -16711936;
            } else {
                color = -16777216;
            }
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // The span covers the whole text, including the trailing line break.
        stringBuilder.setSpan(colorSpan, 0, text.length(), 0);
        return stringBuilder;
    }

    public static SimpleDateFormat getTimeFormat() {
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("HH:mm:ss:SSS", Locale.US);
        }
        return timeFormat;
    }
}
