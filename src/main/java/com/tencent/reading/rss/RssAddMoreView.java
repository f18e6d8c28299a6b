/*
 * Frame that inflates a layout into itself and makes its add-more area open RssAddActivity when
 * clicked. The intent carries CLEAR_TOP, a start index of 0 and a serialized params value of "1".
 * It is started through SplashNavigator with request code 106.
 */
package com.tencent.reading.rss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.activity.SplashNavigator;
import com.tencent.reading.subscription.activity.RssAddActivity;
import com.tencent.reading.system.KBIntentAgent;

public class RssAddMoreView extends FrameLayout {

    /**
     * Kept from construction and used both for inflation and as the launch context in the click
     * handler.
     */
    public Context context;

    private RelativeLayout addMoreLayout;

    public RssAddMoreView(Context context) {
        super(context);
        initWithContext(context);
    }

    public RssAddMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public RssAddMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        this.context = context;

        // initView must run first, because setupClickListener uses addMoreLayout, which initView
        // looks up.
        initView();
        setupClickListener();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(2131559166, this, true);
        addMoreLayout = (RelativeLayout) findViewById(R.id.layout_view_add_more);
    }

    private void setupClickListener() {
        addMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("param_start_index", 0);
                Bundle bundle = new Bundle();
                bundle.putSerializable("params", "1");
                intent.putExtras(bundle);
                intent.setClass(context, RssAddActivity.class);
                // Navigation happens only when the stored context is an instance of the class
                // KBIntentAgent resolves for "SplashActivity"; with any other context the click
                // opens nothing.
                if (KBIntentAgent.getActivityClass("SplashActivity").isInstance(
                        context)) {
                    SplashNavigator.startSplashForResult(
                            context, intent, 106);
                }

                // The click is reported to EventCollector whether or not navigation happened.
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }
}
