/*
 * Compound view that inflates a circular progress layout and shows a whole-number percentage in
 * both its ProgressBar and a text label.
 */
package com.tencent.reading.replugin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;

public class CircleProgressView extends RelativeLayout {

    private ProgressBar progressBar;
    private TextView percentText;
    private TextView titleText;

    public CircleProgressView(Context context) {
        super(context);
        initViews();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Every constructor calls this, so the child views exist before setPercent reads them.
     */
    private void initViews() {
        // Inflates into this view itself, so the layout's children become children of this
        // RelativeLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_circle_progress, this);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        percentText = (TextView) findViewById(R.id.percent_text);
        titleText = (TextView) findViewById(R.id.title_text);
    }

    /**
     * Clamps to 0..100 before display, so 130 shows as 100 and -5 as 0. The label gets only the
     * digits, with no percent sign.
     */
    public void setPercent(int percent) {
        if (percent > 100) {
            percent = 100;
        }
        if (percent < 0) {
            percent = 0;
        }
        progressBar.setProgress(percent);
        percentText.setText(String.valueOf(percent));

    }
}
