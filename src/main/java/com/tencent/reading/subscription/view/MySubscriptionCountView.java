/*
 * Compound view that inflates its layout into itself and shows a subscription count formatted
 * through a string resource. Tapping the count-0 layout opens FocusTagAddActivity with argument 3
 * and then passes the click to EventCollector. Callers reach both inner views through the getters.
 */
package com.tencent.reading.subscription.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.subscription.activity.FocusTagAddActivity;

public class MySubscriptionCountView extends FrameLayout {
    private Context mContext;
    private TextView mCountTv;
    private LinearLayout mCount0Layout;

    public MySubscriptionCountView(Context context) {
        this(context, null);
    }

    public MySubscriptionCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated and the click listener attached
     * whichever constructor Android uses.
     */
    public MySubscriptionCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        inflate(context, R.layout.a04, this);
        mCountTv = (TextView) findViewById(R.id.count);
        mCount0Layout = (LinearLayout) findViewById(R.id.count_0_layout);

        // The stored context is captured by the listener and used to start the activity when
        // tapped.
        mCount0Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FocusTagAddActivity.startActivity(mContext, 3);
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }


    /**
     * The count is substituted into a string resource format, so the resource decides the
     * surrounding text.
     */
    public void setCount(String count) {
        mCountTv.setText(getResources().getString(R.string.a4f, count));
    }

    public TextView getmCountTv() {
        return mCountTv;
    }

    public LinearLayout getmCount0_layout() {
        return mCount0Layout;
    }
}
