/*
 * Shows a short voice-related tip as a toast with a warning icon, and only while the app is in the
 * foreground. One instance is created lazily and reached through getInstance3. showTips builds the
 * view with createTipsView and passes it, with a short duration, to the inherited showToastView.
 */
package com.tencent.reading.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.ui.ToastHelper;

/**
 * 语音相关的提示 toast
 */

public class AudioTipsView extends ToastHelper {

    /**
     * Holder idiom: INSTANCE is built when this class is first used, which is the first
     * getInstance3 call, and class initialization runs that only once.
     */
    private final static class InstanceHolder {
        private final static AudioTipsView INSTANCE;

        static {
            INSTANCE = new AudioTipsView();
        }
    }

    protected static final int defaultIconRes = MainBaseResources.DrawableRes.audio_tips_warning;

    private AudioTipsView() {
    }

    public static AudioTipsView getInstance3() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected int getTipsLayoutId() {
        return MainBaseResources.Layout2.audio_view_tips;
    }

    /**
     * Synchronized because it writes the inherited shared tipsView field. Each call inflates a new
     * view and replaces its background with the audio-record style before the icon and text are
     * set.
     */
    protected synchronized View createTipsView(String msg, int tipDrawable) {
        boolean isOem = isOemStyle();
        View toastView = inflateTipsView(isOem);
        tipsView = toastView.findViewById(MainBaseResources.Id2.view_tips_layout);
        tipsView.setBackgroundResource(MainBaseResources.DrawableRes.tips_audio_record_bg);
        ImageView tipIcon = (ImageView) toastView.findViewById(MainBaseResources.Id2.tips_icon);
        TextView tipsMsg = (TextView) toastView.findViewById(MainBaseResources.Id2.tips_msg);
        tipIcon.setImageResource(tipDrawable);
        tipsMsg.setText(msg);
        return toastView;
    }

    public void showTips(String tipsText) {
        // When the app is not on top, the tip is skipped rather than kept for later.
        if (MobileUtil.isAppOnTop()) {
            showToastView(createTipsView(tipsText, defaultIconRes), Toast.LENGTH_SHORT);
        }
    }
}
