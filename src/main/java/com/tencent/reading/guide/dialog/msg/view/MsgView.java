/*
 * Message reminder overlay for comment notices. initView, reached through setup, inflates the
 * layout into this view, takes the text and auto-dismiss delay from the remote config, and wires
 * the close and settings buttons, each of which hides the overlay and sends a click report. onShow
 * posts a delayed hide and sends an exposure report, so the view closes by itself once the delay
 * passes.
 */
package com.tencent.reading.guide.dialog.msg.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.guide.dialog.base.BaseFloatView;
import com.tencent.reading.guide.dialog.base.FloatContract;
import com.tencent.reading.guide.dialog.msg.MsgFloatHelper;
import com.tencent.reading.guide.dialog.msg.model.MsgFloatInfo;
import com.tencent.reading.push.ConnectionStateListener;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.view.ToastHelper;

/**
 * 评论提醒弹窗
 */
public class MsgView extends BaseFloatView {
    private Context context;
    private TextView messageText;
    private View settingsButton;
    private View closeButton;
    /**
     * Auto-dismiss delay in milliseconds, 5000 by default and replaced by the config value when
     * that is positive.
     */
    private int dismissDelay = 5 * 1000;

    public MsgView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initView() {
        // The layout is attached to this view, so the findViewById calls and bindInfo that follow
        // depend on this step running first.
        LayoutInflater.from(context).inflate(2131559300, this, true);
        messageText = findViewById(R.id.msgText);
        settingsButton = findViewById(R.id.settingsBtn);
        closeButton = findViewById(R.id.closeBtn);
        bindInfo();
        bindClickListeners();
    }

    private void bindInfo() {
        MsgFloatInfo info = MsgFloatHelper.getFloatInfo();
        // The config gives seconds: a dismissInterval of 8 becomes 8000 ms, while zero or negative
        // keeps the default.
        if (info.dismissInterval > 0) {
            dismissDelay = info.dismissInterval * 1000;
        }
        // An empty desc leaves the layout's own text in place.
        if (!TextUtils.isEmpty(info.desc)) {
            messageText.setText(info.desc);
        }
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(view -> {
            hide();
            UserActionReporter.create().setRef(ParamsFactory.createParams100201())
                    .setElementInfo(ElementInfoFactory.popupElement("comment_notice", "close"))
                    .setArea("popup_bottom")
                    .send();
            EventCollector.getInstance().onViewClicked(view);
        });
        settingsButton.setOnClickListener(view -> {
            // Opening the permission runs asynchronously, and the overlay hides right after the
            // request without waiting for the result.
            AppManifest.getInstance().queryService(IPushService.class)
                    .asyncOpenNotifyPermission(getContext(),
                            new ConnectionStateListener() {
                                @Override
                                public void onStateChanged(boolean isConnected, boolean isAllowNotify) {
                                    // A toast appears only when the callback reports not connected
                                    // but notifications allowed; posting it keeps the toast on the
                                    // UI thread whatever thread delivers the callback.
                                    if (!isConnected && isAllowNotify) {
                                        MainThreadUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastHelper.getInstance().showShort(
                                                        getContext().getResources().getString(2131755338));
                                            }
                                        });
                                    }
                                }
                            });
            hide();
            UserActionReporter.create().setRef(ParamsFactory.createParams100202())
                    .setElementInfo(ElementInfoFactory.popupElement("comment_notice", "do"))
                    .setArea("popup_bottom")
                    .send();
            EventCollector.getInstance().onViewClicked(view);
        });
    }

    @Override
    public void show(Object data) {
    }

    private void scheduleDismiss() {
        // Reuses the base class hideRunnable, so the delay ends in an ordinary hide.
        postDelayed(hideRunnable, dismissDelay);
    }

    @Override
    public void onShow() {
        super.onShow();
        scheduleDismiss();
        ElementExposureReporter.create().setElementInfo(ElementInfoFactory.popupElement("comment_notice", ""))
                .setArea("popup_bottom")
                .send();
    }

    @Override
    public FloatContract.FloatPresenter createPresenter() {
        // Returning null leaves the base class presenter field null for this view.
        return null;
    }
}
