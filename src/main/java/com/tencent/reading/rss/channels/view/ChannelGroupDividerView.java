/*
 * Builds a single-line group divider in code: a horizontal LinearLayout with padding on both sides
 * and one ellipsized TextView for the group title.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.rss.channels.model.EmptyChannelItem;

/**
 * 一组子频道名字的分隔线
 */

public class ChannelGroupDividerView extends LinearLayout {

    public ChannelGroupDividerView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        setBackgroundResource(2131230943);

        int hor = getResources().getDimensionPixelSize(2131167078);
        setPadding(hor, 0, hor, 0);

        titleView = new TextView(context);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(getResources().getColor(2131099760));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131167080));

        // The title is as wide as its text and has a fixed height from a dimension resource; the
        // TextView's center gravity keeps the text vertically centered in that height.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(2131165348));
        addView(titleView, params);
    }

    /**
     * Shows the item's placeholder as the title; item must not be null.
     */
    public void setData(EmptyChannelItem item) {
        titleView.setText(item.placeholder);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    private TextView titleView;
}
