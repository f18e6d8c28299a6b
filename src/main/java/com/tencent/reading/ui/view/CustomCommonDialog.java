/*
 * Dialog with a title, a message and confirm and cancel buttons, set up through chained setters.
 * The layout is inflated in the constructor, and every button click runs the caller's listener,
 * dismisses the dialog and reports the click to EventCollector, in that order. When show finds the
 * message empty, adjustLayout shrinks the container to fixed dimensions and restyles the title
 * rather than the message. Unlike CommonShareDialog, it keeps the default outside-touch behaviour.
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
 * 通用弹窗
 */
public class CustomCommonDialog extends ReportDialog {
    /**
     * Both sizes are read after initViews and are used only by adjustLayout.
     */
    private final int containerHeight;

    private final int containerWidth;
    private Button cancelButton;
    private Button confirmButton;
    private View container;
    private TextView messageView;
    private TextView titleView;

    public CustomCommonDialog(Context context) {
        super(context, R.style.dialog_custom_style);
        initViews();
        containerWidth = context.getResources().getDimensionPixelOffset(R.dimen.comment_dialog_width);
        containerHeight = context.getResources().getDimensionPixelOffset(R.dimen.comment_dialog_height);
    }

    private void initViews() {
        setContentView(R.layout.custom_common_dialog_layout);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dialog_scale_style);
        }
        container = findViewById(R.id.common_dialog_content);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        // The cancel button is bound to the view with id neutral_button.
        cancelButton = findViewById(R.id.neutral_button);
        confirmButton = findViewById(R.id.confirm_button);
    }

    /**
     * Runs on every show, and nothing reverts it. Once the message has been empty at a show, the
     * compact size and the 14sp plain title stay.
     */
    private void adjustLayout() {
        if (TextUtils.isEmpty(messageView.getText()) && container.getLayoutParams() != null) {
            container.getLayoutParams().height = containerHeight;
            container.getLayoutParams().width = containerWidth;
            titleView.setTextSize(14);
            if (titleView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) titleView.getLayoutParams()).topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.dialog_margin_small);
            }
            titleView.setTypeface(Typeface.DEFAULT);
            container.requestLayout();
        }
    }

    public void show() {
        adjustLayout();
        super.show();
    }

    /**
     * Takes a resolved color value, not a resource id, since it goes straight to
     * setTextColor(int).
     */
    public CustomCommonDialog setConfirmTextColor(int confirm) {
        confirmButton.setTextColor(confirm);
        return this;
    }

    public CustomCommonDialog setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * An empty text hides the button with 8 (GONE); otherwise it is set to 0 (VISIBLE). The
     * listener is still attached and is called before dismiss, so it must be non-null.
     */
    public CustomCommonDialog setConfirmButton(String confirmText, View.OnClickListener onClickListener) {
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
                CustomCommonDialog.this.dismiss();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        return this;
    }

    public CustomCommonDialog setCancelTextColor(int cancelTextColor) {
        cancelButton.setTextColor(cancelTextColor);
        return this;
    }

    /**
     * Changes only the text, never the title's visibility.
     */
    public CustomCommonDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * A click calls the given listener before dismissing, so passing null fails when the button is
     * tapped.
     */
    public CustomCommonDialog setCancelButton(String cancelText, final View.OnClickListener onClickListener) {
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
                CustomCommonDialog.this.dismiss();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        return this;
    }
}
