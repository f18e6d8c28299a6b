/*
 * A bottom panel inflated from a layout resource whose only wired control is a close icon. Clicks
 * on the icon go to the listener set through setOnCloseBtnClickListener and are logged with
 * EventCollector. RcmFeedbackView shows it when a prompt is refused and hides it after a delay.
 */
package com.tencent.reading.rss.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;

public class RcmNagativeFeedbackView extends FrameLayout {
    public View.OnClickListener closeClickListener;
    private IconFont closeIcon;
    private Context context;

    public RcmNagativeFeedbackView(Context context) {
        this(context, null);
    }

    public RcmNagativeFeedbackView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RcmNagativeFeedbackView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot true, so inflate returns this view and the icon is found
        // among its new children.
        this.closeIcon = (IconFont) LayoutInflater.from(this.context).inflate(2131559375, this, true).findViewById(R.id.feed_close_icon);
        this.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Without a registered listener, the click is only logged.
                if (RcmNagativeFeedbackView.this.closeClickListener != null) {
                    RcmNagativeFeedbackView.this.closeClickListener.onClick(view);
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        // Setting a listener, even null, makes this view clickable, so taps on the panel
        // background are consumed rather than passed to views below.
        setOnClickListener(null);
    }

    public void setOnCloseBtnClickListener(View.OnClickListener onClickListener) {
        this.closeClickListener = onClickListener;
    }
}
