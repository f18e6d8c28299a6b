/*
 * Floating date header view: a centered layout with a fixed background color, holding one date
 * TextView with the app typeface applied.
 */
package com.tencent.reading.rss.trackhot;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.basecomponent.base.font.FontUtils;

public class TrackHotListFloatDateView extends RelativeLayout {
    private TextView dateText;

    public TrackHotListFloatDateView(Context context) {
        super(context);
        initView(context);
    }

    public TrackHotListFloatDateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public TrackHotListFloatDateView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    /**
     * All three constructors call this, so dateText is assigned before setDate can run.
     */
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.track_hot_list_float_date_layout, this, true);
        setBackgroundColor(Color.parseColor("#f4f4f8"));
        setGravity(Gravity.CENTER);
        this.dateText = (TextView) findViewById(R.id.date_text);
        FontUtils.applyTypeface(this.dateText);
    }

    /**
     * Skips setText when the shown text already matches, which avoids redundant updates from
     * scroll handling. A null date is shown as an empty string.
     */
    public void setDate(String str) {
        if (!TextUtils.equals(str, this.dateText.getText())) {
            this.dateText.setText(StringUtils2.nullToEmpty(str));
        }
    }
}
