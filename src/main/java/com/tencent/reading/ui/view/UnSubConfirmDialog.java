/*
 * Confirmation dialog with a title and up to two buttons, using a data-sheet theme and its own
 * window animation. The setters return the dialog so calls can be chained before show(). An empty
 * button text hides that button.
 */
package com.tencent.reading.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.StringUtils;

public class UnSubConfirmDialog extends Dialog {
    private TextView titleView;
    private Button positiveButton;
    private Button negativeButton;

    public UnSubConfirmDialog(Context context) {
        super(context, R.style.MMTheme_DataSheet);
        initViews();
        initExtra();
    }

    private void initViews() {
        setContentView(R.layout.dialog_unsub_confirm);

        // getWindow() can be null for a dialog without a window, so the animation is only applied
        // when one exists.
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.rssWxDialogWindowAnim); // 添加动画
        }
        titleView = (TextView) findViewById(R.id.dialog_common_title);
        positiveButton = (Button) findViewById(R.id.dialog_common_positive_btn);
        negativeButton = (Button) findViewById(R.id.dialog_common_negative_btn);
    }

    private void initExtra() {
    }

    public UnSubConfirmDialog setDialogTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public UnSubConfirmDialog setPositiveButton(String text, View.OnClickListener listener) {
        // Empty text hides the button, so a dialog with only one action can be built by passing
        // empty text for the other.
        positiveButton.setVisibility(StringUtils.isEmpty((CharSequence) text) ? View.GONE : View.VISIBLE);
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
        return this;
    }

    public UnSubConfirmDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setVisibility(StringUtils.isEmpty((CharSequence) text) ? View.GONE : View.VISIBLE);
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
        return this;
    }

    /**
     * Applies one color to both buttons; call it after the text setters or separately, since those
     * do not change color.
     */
    public UnSubConfirmDialog setButtonTextColor(int color) {
        negativeButton.setTextColor(color);
        positiveButton.setTextColor(color);
        return this;
    }
}
