/*
 * Shows a long toast near the bottom of the screen, with the given text in a custom layout. The
 * toast is built and shown inside a task handed to TaskExecutor. It uses the application context,
 * so callers need no Activity.
 */
package com.tencent.reading.ui.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.reading.R;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;

public class ToastHelper {

    public static void showToast(final String text) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The application context is used both for the Toast and for inflating its layout.
                Toast toast = new Toast(AppGlobals.getApplication());
                LinearLayout toastView = (LinearLayout) LayoutInflater.from(AppGlobals.getApplication()).inflate(R.layout.xl, null);
                TextView toastText = (TextView) toastView.findViewById(R.id.tips_text);
                toastText.setText(text);
                toast.setView(toastView);
                // Centres the toast horizontally at the bottom and raises it by 64 dp, converted
                // to pixels by dp2px.
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, MobileUtil.dp2px(64));
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }
}
