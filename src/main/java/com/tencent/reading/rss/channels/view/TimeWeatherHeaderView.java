/*
 * A FrameLayout header that inflates its own layout in every constructor. It then lets callers
 * show or hide the info row and set the text inside it.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;

/**
 * 时间、天气相关信息视图
 */
public class TimeWeatherHeaderView extends FrameLayout {

    /**
     * Cached from getContext() in init and used only for inflation.
     */
    private Context context;
    private RelativeLayout infoLayout;
    private TextView infoText;

    /**
     * Both short constructors chain down to the three-argument one, passing null attrs and a 0
     * style, so init always runs once.
     */
    public TimeWeatherHeaderView(Context context) {
        this(context, null);
    }

    public TimeWeatherHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeWeatherHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        context = getContext();
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the inflated views become children of this header before the
        // findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.view_top_time_weather_header, this, true);
        infoLayout = (RelativeLayout) findViewById(R.id.item_list_head_info);
        infoText = (TextView) findViewById(R.id.text_info);
    }

    public void hideInfo() {
        infoLayout.setVisibility(View.GONE);
    }

    public void showInfo() {
        infoLayout.setVisibility(View.VISIBLE);
    }

    public void setInfoText(String text) {
        if (infoText == null) {
            return;
        }
        // A null text is ignored, so the row keeps whatever text it showed before.
        if (text != null) {
            infoText.setText(text);
        }
    }

}
