/*
 * A dialog that cannot be cancelled, built from a fixed layout. Its title and content can be
 * replaced, and both buttons report clicks to one listener. Touches outside and the back key are
 * ignored, so neither of them dismisses it.
 */
package com.tencent.reading.ui.componment;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.R;

public class CommonPrivacyDialog extends ReportDialog {

    /**
     * Public so that a shared click listener can tell the buttons apart by view id.
     */
    public static final int BUTTON_LEFT_ID = R.id.dialog_button_left;
    public static final int BUTTON_RIGHT_ID = R.id.dialog_button_right;

    private TextView titleView;
    private TextView contentView;

    private TextView leftButton;
    private TextView rightButton;

    public CommonPrivacyDialog(@NonNull Context context) {
        this(context, R.style.Transparent);
    }

    public CommonPrivacyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setupDialog(context);
    }

    /**
     * Must run after setContentView, since the views are looked up in the inflated layout; the
     * right button is hidden from the start.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(androidx.core.R.id.title);
        contentView = (TextView) findViewById(androidx.appcompat.R.id.content);
        leftButton = (TextView) findViewById(BUTTON_LEFT_ID);
        rightButton = (TextView) findViewById(BUTTON_RIGHT_ID);
        rightButton.setVisibility(View.GONE);
    }

    private void setupDialog(Context context) {
        setContentView(R.layout.layout_common_privacy_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key keeps it away from the dialog's default back handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        bindViews();
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        // Both buttons get the same listener, including the hidden right one.
        leftButton.setOnClickListener(listener);
        rightButton.setOnClickListener(listener);
    }

    public void setTitleAndContent(String title, String content) {
        // Null or empty text leaves whatever the layout already shows.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }
}
