/*
 * Builds a two-button prompt from a layout resource, with the left text acting as the negative
 * button and the right text as the positive one. A click on either button, once set up, runs the
 * caller's listener through a wrapper and then calls the single dismiss listener.
 */
package com.tencent.reading.rss.channels.custom;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;

public class UseYourExistChannelsView extends FrameLayout {

    private TextView leftTextView;
    private TextView rightTextView;
    private View middleBaseView;
    private View separatorView;
    private LinearLayout buttonContainer;
    private OnDismissListener dismissListener;

    public UseYourExistChannelsView(Context context) {
        super(context);
        initView();
    }

    /**
     * Called from the constructor; a second call would inflate the layout into this view again.
     */
    public void initView() {
        inflate(getContext(), R.layout.use_your_exist_channels_view, this);
        buttonContainer = (LinearLayout) findViewById(R.id.button_container_ll);
        leftTextView = (TextView) findViewById(R.id.left_tv);
        rightTextView = (TextView) findViewById(R.id.right_tv);
        middleBaseView = findViewById(R.id.middle_base_view);
        separatorView = findViewById(R.id.button_sepator_view);
    }

    /**
     * Does nothing when no dismiss listener is set, so the buttons still run their own listeners
     * without one.
     */
    private void dismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * A null listener is allowed: the wrapper skips it, and the click only dismisses.
     */
    public void setPositiveButton(String btnText, OnClickListener listener) {
        rightTextView.setText(btnText);
        rightTextView.setOnClickListener(new ClickListenerWrapper(listener));
    }

    public void setNegativeButton(String btnText, OnClickListener listener) {
        leftTextView.setText(btnText);
        leftTextView.setOnClickListener(new ClickListenerWrapper(listener));
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one, and null turns off the
     * dismiss callback.
     */
    public void setOnDismissListener(final OnDismissListener listener) {
        dismissListener = listener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Gives each button its own instance, chaining the caller's listener with the shared dismiss
     * step.
     */
    private class ClickListenerWrapper implements OnClickListener {

        private OnClickListener wrapped;

        public ClickListenerWrapper(OnClickListener wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public void onClick(View v) {
            if (wrapped != null) {
                wrapped.onClick(v);
            }
            // Runs after the wrapped listener, even when that listener is null, so the caller's
            // handler always sees the click before the dismiss callback.
            dismiss();
        }
    }
}
