/*
 * Section header that inflates a layout with one letter label and shows, or hides itself for, the
 * letter of a SubscriptionSection.
 */
package com.tencent.reading.subscription.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.subscription.model.SubscriptionSection;

public class MySubscriptionDividerView extends FrameLayout {
    private TextView mLetterView;

    public MySubscriptionDividerView(Context context) {
        this(context, null);
    }

    public MySubscriptionDividerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySubscriptionDividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.a05, this);

        mLetterView = (TextView) findViewById(R.id.letter);

    }

    /**
     * A null section or an empty letter hides the whole view with GONE, so it takes no space.
     * Otherwise the view is set visible again, since an earlier call may have set GONE.
     */
    public void setData(SubscriptionSection sec) {
        if (sec == null || TextUtils.isEmpty(sec.getLetter())) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            mLetterView.setText(sec.getLetter());
        }
    }
}
