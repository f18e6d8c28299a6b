/*
 * Modal dialog with a message and up to three buttons, set up through chained setters that each
 * return the dialog. The layout is inflated in the constructor, and touches outside the dialog do
 * not cancel it. Every button click runs the caller's listener if there is one, then dismisses the
 * dialog, then reports the click to EventCollector. When show finds the message empty, it shrinks
 * the container to fixed dimensions and restyles the message text first.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.R;
import com.tencent.reading.utils.StringUtils2;

/**
 * 复用通用弹窗 同时适用于不需要设置title的场景
 */
public class CommonShareDialog extends ReportDialog {
    /**
     * Both sizes are read after initViews and are used only by show for the empty-message layout.
     */
    private final int containerHeight;

    private final int containerWidth;
    private Button cancelButton;
    private Button confirmButton;
    private View container;
    private TextView messageView;
    private Button neutralButton;

    public CommonShareDialog(Context context) {
        super(context, R.style.dialog_custom_style);
        initViews();
        setCanceledOnTouchOutside(false);
        containerWidth = context.getResources().getDimensionPixelOffset(R.dimen.comment_dialog_width);
        containerHeight = context.getResources().getDimensionPixelOffset(R.dimen.comment_dialog_height);
    }

    private void initViews() {
        setContentView(R.layout.common_share_dialog_layout);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dialog_scale_style);
        }
        container = findViewById(R.id.common_dialog_content);
        messageView = findViewById(R.id.message);
        confirmButton = findViewById(R.id.primary_button);
        cancelButton = findViewById(R.id.cancel_button);
        neutralButton = findViewById(R.id.neutral_button);
    }

    public void show() {
        // Nothing reverts these size and style changes. A dialog shown once with no message keeps
        // the compact layout even if a message is set later.
        if (TextUtils.isEmpty(messageView.getText()) && container.getLayoutParams() != null) {
            container.getLayoutParams().height = containerHeight;
            container.getLayoutParams().width = containerWidth;
            // The size is in sp, since the single-argument setTextSize uses scaled pixels.
            messageView.setTextSize(14);
            if (messageView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) messageView.getLayoutParams()).topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.dialog_margin_small);
            }
            messageView.setTypeface(Typeface.DEFAULT);
            container.requestLayout();
        }
        super.show();
    }

    public CommonShareDialog setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * An empty text gives visibility 8 (GONE) and any other text gives 0 (VISIBLE). The listener
     * is attached either way and is called before dismiss, so it must be non-null.
     */
    public CommonShareDialog setConfirmButton(String confirmText, View.OnClickListener onClickListener) {
        int i = 0;
        Button button = confirmButton;
        if (StringUtils2.isEmpty((CharSequence) confirmText)) {
            i = 8;
        }
        button.setVisibility(i);
        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onClickListener.onClick(v);
                CommonShareDialog.this.dismiss();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        return this;
    }

    /**
     * This overload's click only dismisses the dialog and reports the click.
     */
    public CommonShareDialog setNeutralButton(String neutralText) {
        int i = 0;
        Button button = neutralButton;
        if (StringUtils2.isEmpty((CharSequence) neutralText)) {
            i = 8;
        }
        button.setVisibility(i);
        neutralButton.setText(neutralText);
        neutralButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CommonShareDialog.this.dismiss();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        return this;
    }

    /**
     * Replaces the dismiss-only listener installed by the one-argument overload with one that
     * calls the given listener first.
     */
    public CommonShareDialog setNeutralButton(String neutralText, View.OnClickListener onClickListener) {
        setNeutralButton(neutralText);
        neutralButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onClickListener.onClick(v);
                CommonShareDialog.this.dismiss();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        return this;
    }

    /**
     * Hiding follows the same empty-text rule as the confirm button, and a click calls the
     * listener, dismisses and reports, in that order.
     */
    public CommonShareDialog setCancelButton(String cancelText, final View.OnClickListener onClickListener) {
        int i = 0;
        Button button = cancelButton;
        if (StringUtils2.isEmpty((CharSequence) cancelText)) {
            i = 8;
        }
        button.setVisibility(i);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onClickListener.onClick(v);
                CommonShareDialog.this.dismiss();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        return this;
    }
}
