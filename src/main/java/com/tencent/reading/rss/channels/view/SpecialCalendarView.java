/*
 * Shows a date and a message line from its own layout, which every constructor inflates. setDate
 * fills both lines and shows the view only when both strings are non-empty.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.utils.StringUtils2;

public class SpecialCalendarView extends LinearLayout {

    private Context mContext;

    private TextView mDateView;

    private TextView mMessageView;

    public SpecialCalendarView(Context context) {
        super(context);
        init(context);
    }

    public SpecialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpecialCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SpecialCalendarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * 8 is View.GONE and 0 View.VISIBLE; when either string is empty the view is hidden and the
     * old texts are left in place.
     */
    public void setDate(String date, String msg) {
        int i = (StringUtils2.isEmpty((CharSequence) date) || StringUtils2.isEmpty((CharSequence) msg)) ? 8 : 0;
        if (i == 0) {
            this.mDateView.setText(date);
            this.mMessageView.setText(msg);
        }
        setVisibility(i);
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(2131558903, this, true);
        this.mDateView = (TextView) findViewById(2131363605);
        this.mMessageView = (TextView) findViewById(2131362493);
    }
}
