/*
 * Shows a bar asking the user to allow automatic startup. The bar is placed above an anchor view
 * in a host's container, but only after StartupManager's asynchronous query reports that asking is
 * needed. Showing the bar posts a SHOWING StartupEvent on RxBus. Each of the three buttons reports
 * its choice through StartupReporter, removes the bar and posts DISMISSED, so other code can
 * follow the bar's state through the bus.
 */
package com.tencent.reading.push.startup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.module.webdetails.WebDetailsHost;
import com.tencent.thinker.framework.base.event.BaseEvent;
import com.tencent.thinker.framework.base.event.RxBus;

/**
 * 自动启动权限提示视图
 */
public class StartupView extends PopupView {

    /**
     * Private, so instances come only from show, and only after the query says asking is needed.
     */
    private StartupView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The summary from remote config replaces the layout's default text only when it is
        // non-empty and the summary view exists.
        String summary = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class)
                .getConfig().getStartupSummary();
        if (!TextUtils.isEmpty(summary) && summaryText != null) {
            summaryText.setText(summary);
        }
    }

    @Override
    protected void bindListeners() {
        // Confirm records the allow decision and marks the prompt as shown. It hides the bar with
        // GONE rather than dismiss, then hands off to StartupConsentHandler before announcing the
        // dismissal.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartupManager.getInstance().allow();
                StartupManager.getInstance().markPrompted();
                setVisibility(GONE);
                StartupReporter.report("allow");

                StartupConsentHandler.onConsent();

                notifyDismissed();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        denyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deny records a decision in StartupManager. The close button below only dismisses
                // and records none.
                StartupManager.getInstance().deny();
                dismiss();
                StartupReporter.report("deny");

                notifyDismissed();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                StartupReporter.report("close");

                notifyDismissed();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * 通知自启动提示条消失
     */
    private void notifyDismissed() {
        // Every button calls this, so subscribers see one DISMISSED event per user action.
        RxBus.getInstance().post(new StartupEvent(StartupEvent.DISMISSED));
    }

    public static void show(final Context context, final WebDetailsHost details) {
        // Returns at once on a repeated call or when a host piece is missing. Both the anchor view
        // and the container are needed to place the bar.
        if (showing
                || context == null
                || details == null
                || details.getAnchorView() == null
                || details.getContainer() == null) {
            return;
        }

        // Set before the asynchronous query, so a second call made while the query is pending
        // returns at the guard above.
        showing = true;
        StartupManager.getInstance().query(new StartupManager.Callback() {
            @Override
            public void onResult(boolean foundNeedToAsk) {
                if (foundNeedToAsk) {
                    StartupView view = new StartupView(context);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Lays out the full-width bar directly above the anchor view, which is matched
                    // by its id.
                    lp.addRule(RelativeLayout.ABOVE, details.getAnchorView().getId());
                    details.getContainer().addView(view, lp);
                    view.open();
                    StartupReporter.reportShown();

                    // 显示自启动提示条后，发送显示事件
                    RxBus.getInstance().post(new StartupEvent(StartupEvent.SHOWING));
                }
            }
        });
    }

    /**
     * 自启动提示条状态事件
     */
    public static class StartupEvent extends BaseEvent {

        /**
         * 显示自启动提示条
         */
        public static final int SHOWING = 1;

        /**
         * 消失自启动提示条
         */
        public static final int DISMISSED = 2;

        public int type;

        StartupEvent(int type) {
            this.type = type;
        }
    }
}
