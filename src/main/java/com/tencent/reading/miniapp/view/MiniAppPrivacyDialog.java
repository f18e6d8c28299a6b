/*
 * Shows a privacy notice that the user can leave only by tapping the agree button. The constructor
 * applies the theme, inflates the layout, blocks cancellation and looks up the views, so
 * setTitleAndContent can be called as soon as the dialog exists.
 */
package com.tencent.reading.miniapp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.miniapp.MiniAppResources.MiniAppLayoutIds;
import com.tencent.reading.miniapp.MiniAppResources.MiniAppViewIds;

public class MiniAppPrivacyDialog extends Dialog {
    private TextView titleText;
    private TextView contentText;
    private TextView agreeButton;

    public MiniAppPrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    private void initDialog(Context c) {
        // The layout must be set before findViews runs, or the view lookups return null.
        setContentView(MiniAppLayoutIds.mini_app_privacy_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Cancellation is switched off, so this listener is what keeps the back key from closing
        // the dialog.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every back key event, both down and up, so only the
                // agree button closes the dialog.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        findViews();
    }

    private void findViews() {
        titleText = findViewById(MiniAppViewIds.title);
        contentText = findViewById(MiniAppViewIds.content);
        agreeButton = findViewById(MiniAppViewIds.agree);

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * An empty or null argument leaves that view's current text from the layout unchanged.
     */
    public void setTitleAndContent(String title, String content) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }
    }
}
