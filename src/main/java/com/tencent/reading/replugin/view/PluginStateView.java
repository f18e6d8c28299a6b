/*
 * Panel that offers a plugin download and shows its progress, failure or storage state. The public
 * int state (0 download, 2 retry, 4 clear space) decides the button text, the tip text and which
 * ActionListener callback a button click fires. showRetry and showLoading switch between the
 * action views (tip, icon, button) and a loading indicator. Texts and icon are refreshed only in
 * initViews and showRetry, so neither setData nor a direct write to state redraws them.
 */
package com.tencent.reading.replugin.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.anim.SimpleAnimatorListener;
import com.tencent.reading.ui.componment.StatefulLoadingView;

import java.util.Locale;

public class PluginStateView extends RelativeLayout {

    public interface ActionListener {

        void onClickDownload();
        void onClickRetry(int progress);
        void onClickClearSpace();
    }

    public CircleProgressView progressView;
    public TextView actionButton, tipView;
    public ImageView iconView;
    public ActionListener actionListener;
    // 0: 待下载, 2: 失败, 4: 存储空间不足
    public int state;
    private long size;
    private int iconResId;
    private StatefulLoadingView loadingView;
    private String text;

    public PluginStateView(Context context) {
        super(context);
        initViews();
    }

    public PluginStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PluginStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Only hides: passing true leaves the progress view as it is.
     */
    private void updateProgressVisibility(boolean hasRunningTasks) {
        if (!hasRunningTasks) {
            progressView.setVisibility(GONE);
        }
    }

    /**
     * Only shows the tip, icon and button; passing true leaves them unchanged.
     */
    private void updateInfoVisibility(boolean hasIdleTasks) {
        if (!hasIdleTasks) {
            tipView.setVisibility(VISIBLE);
            iconView.setVisibility(VISIBLE);
            actionButton.setVisibility(VISIBLE);
        }
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_plugin_state, this);
        actionButton = (TextView) findViewById(R.id.action_button);
        tipView = (TextView) findViewById(R.id.tip_view);
        iconView = (ImageView) findViewById(R.id.download_icon);
        progressView = (CircleProgressView) findViewById(R.id.circle_progress_view);
        loadingView = (StatefulLoadingView) findViewById(R.id.plugin_update_loading);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is dispatched on the current state value, and any other value fires no
                // callback. The click is passed to EventCollector in every case.
                if (actionListener != null) {
                    if (state == 0) {
                        actionListener.onClickDownload();
                    } else if (state == 2) {
                        // Retry always reports progress 0.
                        actionListener.onClickRetry(0);
                    } else if(state == 4){
                        actionListener.onClickClearSpace();
                    }
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // Runs with state still 0 and size 0, so the button first reads "下载" and the tip "点击下载".
        // iconResId is still 0 at this point.
        updateButtonText();
        updateTipText();
        updateIcon();
        progressView.setVisibility(GONE);
    }

    private void animateActionsOut(boolean animated) {
        // Animated: all three views fade to alpha 0 over 300 ms and become INVISIBLE when the
        // button's fade ends, keeping their space. Otherwise they become GONE at once, with alpha
        // untouched.
        if (animated) {
            ObjectAnimator actionAnim = ObjectAnimator.ofFloat(actionButton, "alpha", 1.0f, 0.0f);
            actionAnim.setDuration(300);
            actionAnim.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    actionButton.setVisibility(INVISIBLE);
                    tipView.setVisibility(INVISIBLE);
                    iconView.setVisibility(INVISIBLE);
                }
            });
            actionAnim.start();

            ObjectAnimator infoAnim = ObjectAnimator.ofFloat(tipView, "alpha", 1.0f, 0.0f);
            infoAnim.setDuration(300);
            infoAnim.start();

            ObjectAnimator iconAnim = ObjectAnimator.ofFloat(iconView, "alpha", 1.0f, 0.0f);
            iconAnim.setDuration(300);
            iconAnim.start();
        } else {
            tipView.setVisibility(GONE);
            iconView.setVisibility(GONE);
            actionButton.setVisibility(GONE);
        }
    }

    private void updateButtonText() {
        if (actionButton == null) {
            return;
        }
        String text = null;
        if (state == 2) {
            text = "重试";
        } else if (state == 0) {
            // Converts bytes to megabytes: 3,145,728 bytes gives 3.0 and the label " 下载（3.0M）".
            // Anything under 0.01 M, about 10 KB, shows plain "下载".
            float sizeInM = size * 1.0f / 1024 / 1024;
            if (sizeInM < 0.01f) {
                text = "下载";
            } else {
                text = String.format(Locale.CHINA, " 下载（%.1fM）", sizeInM);
            }
        }else if(state == 4){
            text = "清理缓存";
        }

        // An unknown state leaves the previous button text in place.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        actionButton.setText(text);
    }

    private void updateTipText() {
        if (tipView == null) {
            return;
        }
        String text = null;
        if(state == 4){
            text = "发现手机存储空间不足，点击清理缓存";
        } else if (state == 2) {
            text = "请点击重试";
        } else if (state == 0) {
            // Extra text from setData goes on a second line under the prompt.
            text = this.text == null ? "点击下载" : "点击下载\n" + this.text;
        }
        // An unknown state clears the tip rather than keeping the old one.
        if (text == null) {
            text = "";
        }
        tipView.setText(text);

    }

    private void updateIcon() {
        iconView.setImageResource(iconResId);
    }

    private void hideLoading() {
        loadingView.setVisibility(GONE);
        loadingView.setStatus(0);
    }

    /**
     * Reports the loading indicator's visibility as "visible" or "gone", not the state field.
     */
    public String getState() {
        return loadingView.getVisibility() == VISIBLE ? "visible" : "gone";
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setData(String text, int iconId) {
        this.text = text;
        this.iconResId = iconId;
    }

    public void setProgress(int percent) {
        progressView.setPercent(percent);
    }

    /**
     * Refreshes all texts and the icon for state 2, then hides loading and progress and shows the
     * action views.
     */
    public void showRetry() {
        state = 2;
        updateTipText();
        updateButtonText();
        updateIcon();
        hideLoading();
        updateProgressVisibility(false);
        updateInfoVisibility(false);
    }

    /**
     * Shows the loading indicator and removes the action views and progress without animation;
     * showRetry undoes this.
     */
    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
        loadingView.setStatus(3);
        animateActionsOut(false);
        updateProgressVisibility(false);
    }
}
