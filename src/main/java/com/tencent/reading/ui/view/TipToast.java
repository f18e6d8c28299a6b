/*
 * Shows a singleton toast whose view holds an icon and a message. show(String) builds a new view
 * with the fixed icon through createTipView. It passes that view to the inherited show only while
 * DeviceUtils2 reports the app on top; otherwise the message is dropped.
 */
package com.tencent.reading.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.view.ToastHelper;

public class TipToast extends ToastHelper {
    protected static final int accessIconRes;

    @Override
    protected int getLayoutId() {
        return R.layout.access_toast;
    }

    /**
     * Holder idiom: INSTANCE is created when this nested class is first loaded by getTipToast, and
     * JVM class initialization makes that happen once.
     */
    private static class SingletonHolder {
        public static final TipToast INSTANCE = new TipToast();
    }

    private TipToast() {
    }

    public static TipToast getTipToast() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Synchronized because it assigns the singleton's shared backgroundView field. Every call
     * inflates a new view through createView(isOem).
     */
    protected synchronized View createTipView(String content, int iconRes) {
        View toastView;
        toastView = createView(this.isOem);
        this.backgroundView = toastView.findViewById(R.id.toast);
        this.backgroundView.setBackgroundResource(R.drawable.output_btn_bg_node_active);
        ImageView contentIcon = (ImageView) toastView.findViewById(R.id.content_icon);
        TextView contentText = (TextView) toastView.findViewById(R.id.content_text);
        contentIcon.setImageResource(iconRes);
        contentText.setText(content);
        return toastView;
    }

    static {
        accessIconRes = 2131230845;
    }

    public void show(String toastMesssage) {
        if (DeviceUtils2.isAppOnTop()) {
            show(createTipView(toastMesssage, accessIconRes), 0);
        }
    }
}
