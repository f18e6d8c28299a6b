/*
 * A section header for the city list, built in code: a bold, single-line grey title above a
 * one-pixel divider. setData hides the header when given null. Otherwise it sets the title, aligns
 * the text to the bottom when the header is expanded or to the top when it is not, and shows the
 * divider according to the visible flag.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.model.ChannelHeader;

public class CityGroupTitleItemView extends LinearLayout {

    private TextView titleView;
    private View divider;

    public CityGroupTitleItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.LEFT);
        titleView = new TextView(context);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor("#707076"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.D15));
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        // The title height is fixed to the D18 dimension, and longer text is cut off with an
        // ellipsis at the end.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, (int) getResources().getDimensionPixelSize(R.dimen.D18)));
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#e6e6e6"));
        // The divider is 1 pixel tall and spans the width, less a right margin of D15.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.D15);
        addView(divider, dividerParams);
    }

    public void setData(ChannelHeader data) {
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        titleView.setText(data.title);
        titleView.setGravity(data.expanded ? Gravity.BOTTOM : Gravity.TOP);
        divider.setVisibility(data.visible ? VISIBLE : GONE);
    }
}
