/*
 * A dialog whose show first runs the base show, then sizes both its content layout and its window
 * to full width or to wrap content, depending on fullWidth.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;

public class TwoBtnDialog extends ReportDialog {
    public boolean fullWidth;
    private Context context;
    private LinearLayout layout;

    protected TwoBtnDialog() {
        super(null);
    }

    @Override
    public void show() {
        super.show();
        ViewGroup.LayoutParams params = this.layout.getLayoutParams();
        // -1 and -2 are the ViewGroup.LayoutParams values MATCH_PARENT and WRAP_CONTENT.
        params.width = this.fullWidth ? -1 : -2;
        this.layout.setLayoutParams(params);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        // Full width takes the display's pixel width; otherwise the window wraps its content.
        lp.width = this.fullWidth ? metrics.widthPixels : -2;
        window.setAttributes(lp);
    }
}
