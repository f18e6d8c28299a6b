/*
 * Renders a comment string into an inner TextView with a single foreground color over the whole
 * text. The color comes from a night-mode color resource or a fixed dark color, depending on the
 * theme manager's current mode.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.theme.ThemeManager;

public class GuestHeadCommentView extends LinearLayout {

    private Context context;

    private LinearLayout commentLayout;
    private TextView commentView;

    public void setComment(String s) {
        // The span runs from 0 to s.length() with inclusive ends, so text later inserted at either
        // edge takes the same color.
        SpannableString ss = new SpannableString(s);
        if (ThemeManager.getInstance().isNightMode()) {
            int color = context.getResources().getColor(R.color.night_list_title_color);
            ss.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            int color = Color.parseColor("#141414");
            ss.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // The styled text is built even when commentView is absent and is applied only if the view
        // exists.
        if (commentView != null) {
            commentView.setText(ss);
        }
    }

    public LinearLayout getCommentLayout() {
        return commentLayout;
    }

    protected GuestHeadCommentView() {
        super(null);
    }

}
