/*
 * Runs the shake interaction with a native prompt drawn as a bottom overlay. setupView configures
 * a ShakeGestureView from InteractiveInfo and starts it. The view is added only when the timed
 * draw handler enables drawing, and is hidden and detached from its listener when drawing is
 * disabled. A shake start marks the ad as shown and reports interaction, while a completed shake
 * triggers the listener after a short delay.
 */
package com.qq.e.comm.plugin.tangramsplash.interactive.webview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.base.ad.model.ADModel;
import com.qq.e.comm.plugin.util.DensityUtil;
import com.qq.e.comm.plugin.util.HandlerUtil;
import com.qq.e.comm.plugin.tangramsplash.interactive.DrawEnableHandler;
import com.qq.e.comm.plugin.tangramsplash.interactive.InteractiveLayout;
import com.qq.e.comm.util.GDTLogger;

public class ShakeInteractiveView extends WebInteractAdTask {

    public ShakeInteractiveView(ADModel ad, InteractiveLayout view) {
        super(ad, view);
    }

    @Override
    protected boolean isDrawable() {
        // Always drawable, so start runs setupView whenever isReady passes; create picks this
        // class only when the draw config allows drawing.
        return true;
    }

    @Override
    protected void setupView() {
        bottomView = new ShakeGestureView(GDTADManager.getInstance().getAppContext());
        bottomView.setShakeText(interactiveInfo.getShakeText());
        bottomView.setShakeAngle(interactiveInfo.getShakeAngle());
        bottomView.setShakeTimes(interactiveInfo.getShakeTimes());
        bottomView.setShakeSensitivity(interactiveInfo.getShakeSensitivity());
        bottomView.setShakeListener(new ShakeListener() {
            @Override
            public void onShakeStart() {
                adShown = true;
                reportInteractive();
            }

            @Override
            public void onShakeComplete() {
                // Runs 100 ms after completion. It vibrates for 500 ms only when the app holds the
                // VIBRATE permission, and checks the listener for null because cleanup may have
                // cleared it.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (GDTADManager.getInstance().getAppContext().checkCallingOrSelfPermission("android.permission.VIBRATE") == PackageManager.PERMISSION_GRANTED) {
                            Vibrator vibrator = (Vibrator) GDTADManager.getInstance().getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(500L);
                        }
                        if (listener != null) {
                            listener.onInteractiveTriggered(true);
                        }
                        reportSkip();
                    }
                }, 100L);
            }
        });
        // Started before it is attached; it becomes visible only once the enable message arrives.
        bottomView.start();
        // Full width and 240 dp tall; at a density of 3 that is 720 px.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(bottomView.getContext(), 240));
        // A vertical gradient from fully transparent at the top to black with alpha 0x80, about
        // half opacity, at the bottom.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 0x80000000});
        // setBackground needs API 16, so older versions use the deprecated setter.
        if (Build.VERSION.SDK_INT < 16) {
            //noinspection deprecation
            bottomView.setBackgroundDrawable(gd);
        } else {
            bottomView.setBackground(gd);
        }
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        enableDrawAfterShow(new DrawEnableHandler.DrawEnableListener() {
            @Override
            public void onDrawEnableChanged(boolean enable) {
                GDTLogger.d("startEnableDrawAfterAdShow：enable " + enable);
                // On enable, the view is handed to the listener to add. On disable, it is hidden
                // and stops reacting, and reportEnable sends whether a shake had started.
                if (enable) {
                    reportEnd();
                    if (listener != null) {
                        listener.onAddView(bottomView, params);
                    }
                } else {
                    reportEnable(adShown);
                    if (bottomView != null) {
                        bottomView.setVisibility(View.GONE);
                        bottomView.setShakeListener(null);
                    }
                }
            }
        });
    }
}
