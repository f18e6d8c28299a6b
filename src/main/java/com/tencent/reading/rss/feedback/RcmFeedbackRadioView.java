/*
 * A two-button prompt built on PopupView that stays hidden until setData supplies a label type.
 * The type picks the title and button texts: type 1 uses one set and every other type uses
 * another. Confirm and cancel report the current type with "1" or "0" to the registered
 * FeedbackChooseListener, and a tap on the content view goes to the close listener. Every click is
 * also passed to EventCollector.
 */
package com.tencent.reading.rss.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.push.startup.PopupView;

public class RcmFeedbackRadioView extends PopupView {
    public View.OnClickListener closeClickListener;
    public FeedbackChooseListener feedbackChooseListener;
    /**
     * Label type from the last setData call; the click handlers read it, so it must be set before
     * a choice is made.
     */
    public int type;

    public RcmFeedbackRadioView(Context context) {
        this(context, null);
    }

    public RcmFeedbackRadioView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RcmFeedbackRadioView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    private int getStrResByType() {
        return 1 == this.type ? 2131755323 : 2131755320;
    }

    /**
     * Label types 1 and 3 share this radio prompt; RcmFeedbackView maps both to its radio status
     * 2.
     */
    public static boolean isVideoLabel(int i) {
        return i == 1 || i == 3;
    }

    /**
     * Types 6 and 7 get the popup status 8 in RcmFeedbackView instead of a radio prompt.
     */
    public static boolean isPopupLabel(int i) {
        return i == 6 || i == 7;
    }

    private void inflateLayout() {
        if (1 == this.type) {
            this.confirmButton.setText(2131755321);
            this.cancelButton.setText(2131755322);
        } else {
            this.confirmButton.setText(2131755318);
            this.cancelButton.setText(2131755319);
        }
        this.titleView.setText(getStrResByType());
    }

    public void setData(int i) {
        // The type is stored before the texts are set because inflateLayout and getStrResByType
        // both branch on it.
        this.type = i;
        inflateLayout();
        setVisibility(View.VISIBLE);
    }

    public void setOnCloseBtnClickListener(View.OnClickListener onClickListener) {
        this.closeClickListener = onClickListener;
    }

    public void setOnRadioChooseClickListener(FeedbackChooseListener feedbackChooseListener) {
        this.feedbackChooseListener = feedbackChooseListener;
    }

    @Override // com.tencent.reading.push.startup.PopupView
    protected void findViews() {
        super.findViews();
        // Starts hidden, so the view stays invisible after being added until setData makes it
        // visible.
        setVisibility(View.GONE);
    }

    @Override // com.tencent.reading.push.startup.PopupView
    protected void bindData() {
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (RcmFeedbackRadioView.this.feedbackChooseListener != null) {
                    // The null check lets a click that comes before setOnRadioChooseClickListener
                    // still be logged, without a callback.
                    RcmFeedbackRadioView.this.feedbackChooseListener.onChoose(RcmFeedbackRadioView.this.type, "1");
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (RcmFeedbackRadioView.this.feedbackChooseListener != null) {
                    RcmFeedbackRadioView.this.feedbackChooseListener.onChoose(RcmFeedbackRadioView.this.type, "0");
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.contentView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (RcmFeedbackRadioView.this.closeClickListener != null) {
                    RcmFeedbackRadioView.this.closeClickListener.onClick(view);
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }
}
