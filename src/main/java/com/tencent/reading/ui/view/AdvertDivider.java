/*
 * Divider between ads that shows an optional text label on a white background. The text comes from
 * the AdvertDivider styled attribute, read in the three-argument constructor before the layout is
 * inflated. initView applies the text only when it is non-empty, then sets the background.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.feeds.R;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.app.ActivityStack;

/**
 * 广告之间的分隔符
 */
public class AdvertDivider extends FrameLayout {

    private Context context;

    private ActivityStack themeManager;

    private TextView textView;

    private String text;

    public AdvertDivider(Context context) {
        this(context, null);
    }

    public AdvertDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvertDivider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Index 0 is the first attribute of the AdvertDivider styleable. recycle releases the
        // TypedArray once the text has been copied out.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdvertDivider);
        text = a.getString(0);
        a.recycle();

        initView(context);
    }

    private void applyWhiteBackground() {
        textView.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    private void initView(Context context) {
        this.context = context;
        themeManager = ActivityStack.getInstance();

        LayoutInflater.from(this.context).inflate(2131558494, this, true);

        textView = (TextView) findViewById(androidx.core.R.id.text);
        // With no attribute set, text is null and the text from the layout stays.
        if (!StringUtils2.isEmpty((CharSequence) text)) {
            textView.setText(text);
        }

        applyWhiteBackground();
    }
}
