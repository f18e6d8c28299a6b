/*
 * Copies a VisualNotifyData's image and texts onto notification views, and lets
 * NotifyConfig.visualEnabled decide where the time is shown.
 */
package com.tencent.reading.push.notify.floating;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.push.notify.NotifyConfig;
import com.tencent.reading.push.notify.data.VisualNotifyData;

/**
 * 悬浮通知绑定数据
 */
public class FloatNotifyBinder {

    public static int visibleCountA = -1;
    public static int visibleCountB = -1;

    public static void bindSmallPic(VisualNotifyData data, ImageView image) {

        if (null == data || null == image) return;

        Bitmap smallPic = data.mSmallPic;
        // With no image the view is set to GONE rather than INVISIBLE, so it frees its space in
        // the layout.
        if (null != smallPic) {
            image.setVisibility(View.VISIBLE);
            image.setImageBitmap(smallPic);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    /**
     * data must not be null whenever mTimeStr is read: when visualEnabled is true, or when
     * notifyTime is given.
     */
    public static void bindTexts(VisualNotifyData data, TextView notifyTitle, TextView notifyTime) {
        //合并消息来源和时间
        String title = "" + NotifyConfig.defaultTitle;
        // In visual mode the time is appended to the title and the separate time view gets an
        // empty string. Otherwise the title is the default title alone and the time goes to its
        // own view.
        if (NotifyConfig.visualEnabled) {
            title += data.mTimeStr;
        }
        String desc = "";

        if (null != notifyTime) {
            notifyTime.setText(NotifyConfig.visualEnabled ? desc : data.mTimeStr);
        }
        if (null != notifyTitle) {
            notifyTitle.setText(title);
        }
    }
}
