/*
 * Shows centred toast tips for red-envelope task rewards through one shared instance built on
 * ToastHelper. The reward methods turn a RedTaskReward into a message and an amount label. They
 * then post a delayed task that shows the toast only while the app is in the foreground and posts
 * the exposure report URL when one is present. The two view builders share the coinMode flag: the
 * coin builder sets it and the plain builder clears it, and each folds it into the boolean it
 * passes to inflation. showToastView removes the previous view before showing each new toast.
 */
package com.tencent.reading.promotion.redenvelope;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.reading.R;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.module.fullscreensurprise.ShowCounter;
import com.tencent.reading.promotion.redenvelope.welfare.WelfareTaskReportManager;
import com.tencent.reading.proxy.log.UploadLogProxy;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.TypefaceManager;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.reading.utils.ui.ToastWrapper;

public class RedEnvelopeTipsToast extends ToastHelper {

    /**
     * Holds the most recently shown toast; it is reassigned on every showToastView call.
     */
    private Toast toast;

    // whether the last inflated tips view used the coin layout
    private boolean coinMode = false;

    private RedEnvelopeTipsToast() {
    }

    /**
     * The holder class is initialised on first access, so the JVM creates exactly one instance
     * without explicit locking.
     */
    public static RedEnvelopeTipsToast getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Synchronized because it reads and clears the shared coinMode flag and writes tipsView, both
     * of which the coin builder also touches.
     */
    protected synchronized View createTipsView(final String message, String extraText, final int iconId) {
        // The flag is read before being cleared, so the call right after a coin view (or any call
        // in OEM style) passes true.
        View v = inflateTipsView(this.coinMode || this.isOemStyle());
        this.coinMode = false;
        try {
            tipsView = v.findViewById(R.id.view_tips_layout);
            tipsView.setBackgroundResource(R.drawable.qv);
            TextView tv_msg = (TextView) v.findViewById(R.id.tips_msg);
            tv_msg.setTypeface(TypefaceManager.getInstance().getSansSerifLight());
            TextView tv_msg_extra = (TextView) v.findViewById(R.id.tips_msg_extra);
            tv_msg_extra.setTypeface(TypefaceManager.getInstance().getSansSerifLight());
            ImageView tips_icon = (ImageView) v.findViewById(R.id.tips_icon);
            // An iconId of 0 means no icon, so the image view is collapsed.
            if (iconId != 0) {
                tips_icon.setImageResource(iconId);
                tips_icon.setVisibility(View.VISIBLE);
            } else {
                tips_icon.setVisibility(View.GONE);
            }

            if (!StringFormatUtils.isEmpty(extraText)) {
                tv_msg_extra.setText(extraText);
                tv_msg_extra.setVisibility(View.VISIBLE);
            } else {
                tv_msg_extra.setVisibility(View.GONE);
            }
            tv_msg.setText(message);
        } catch (Exception e) {
            UploadLogProxy.getInstance().getLogger().error("TipsToast", "TipsError", e);
        }
        return v;
    }

    protected synchronized View createCoinTipsView(final String xIconUrl, final String message, String extraText, final String xTxt) {
        // Unlike the plain builder, this one passes true when the previous view was not a coin
        // view, then marks coin mode for the next call.
        View v = inflateLayout(R.layout.ts, !coinMode || this.isOemStyle());
        this.coinMode = true;
        try {
            tipsView = v.findViewById(R.id.view_tips_layout);
            tipsView.setBackgroundResource(R.drawable.qw);
            AsyncImageView tips_img = (AsyncImageView) v.findViewById(R.id.tips_img);
            // Without a URL, the bundled drawable is shown instead of a remote image.
            if (!StringFormatUtils.isEmpty(xIconUrl)) {
                tips_img.setUrl(xIconUrl)
                        .setRetryOnFail(false)
                        .release();
            } else {
                tips_img.setImageResource(R.drawable.ajp);
            }

            TextView tv_msg = (TextView) v.findViewById(R.id.tips_msg);
            tv_msg.setTypeface(TypefaceManager.getInstance().getSansSerifLight());
            TextView tv_msg_extra = (TextView) v.findViewById(R.id.tips_msg_extra);
            tv_msg_extra.setTypeface(TypefaceManager.getInstance().getSansSerifLight());
            TextView tips_second_line = (TextView) v.findViewById(R.id.tips_msg_second_line);

            if (!StringFormatUtils.isEmpty(extraText)) {
                tv_msg_extra.setText(extraText);
                tv_msg_extra.setVisibility(View.VISIBLE);
            } else {
                tv_msg_extra.setVisibility(View.GONE);
            }
            tv_msg.setText(message);

            // When xTxt is empty, the second line keeps whatever text the layout already has.
            if(!StringFormatUtils.isEmpty(xTxt)){
                tips_second_line.setText(xTxt);
            }
        } catch (Exception e) {
            UploadLogProxy.getInstance().getLogger().error("TipsToast", "TipsError", e);
        }
        return v;
    }

    public void showRedEnvelopeTips(final RedTaskReward info) {
        // Rewards with no positive gold count show nothing, so past this point the label is always
        // "+amount".
        if (info.goldCount <= 0) {
            return;
        }
        String msg = info.text;
        // Falls back to a text chosen by task type; if that is also empty, no tip is shown.
        if (StringFormatUtils.isEmpty(msg)) {
            msg = getActionText(info);
        }
        boolean hasAmount = info.goldCount > 0;
        if (StringFormatUtils.isEmpty(msg)) {
            return;
        }
        String name = hasAmount ? "+" + formatAmount(info.goldCount) : "";
        // Share tasks wait 600 ms before showing; all others show on the next executor run.
        long delay = info.isShareTask() ? 600 : 0 ;
        // A missing rmpControlInfo becomes an empty URL, which the delayed runner treats as "no
        // report".
        showDelayedTipsWithReport(msg, name, R.drawable.ajt, delay, info.rmpControlInfo == null ? "" : info.rmpControlInfo.getExposureReportUrl());
    }

    public void showRedEnvelopeResult(final RedTaskReward result) {
        // Skips only when both amounts are non-positive. For example, cash 1.5 and gold 10 build
        // the label "+1.5元  +10金币".
        if (result.goldCount <= 0 && result.cashCount <= 0) {
            return;
        }

        String msg = result.text;
        if (StringFormatUtils.isEmpty(msg)) {
            msg = getActionText(result);
        }
        if (StringFormatUtils.isEmpty(msg)) {
            return;
        }
        String name = "";

        if (result.cashCount > 0) {
            name += "+" + formatAmount(result.cashCount) + "元";
        }
        if (result.goldCount > 0) {
            if (result.cashCount > 0) {
                name += "  ";
            }
            name += "+" + formatAmount(result.goldCount) + "金币";
        }
        long delay = result.isShareTask() ? 600 : 0 ;
        final String finalName = name;
        final String finalMsg = msg;
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing is shown or reported while the app is in the background.
                if (MobileUtil.isAppOnTop()) {
                    // Share rewards are shown only when ShowCounter is idle; other rewards are
                    // always shown.
                    if (!result.isShareTask() || ShowCounter.getInstance().isIdle()) {
                        if (result.isShareTask()) {
                            showToastView(createTipsView(finalMsg, finalName, R.drawable.a7u), Toast.LENGTH_LONG);
                        } else {
                            showToastView(createCoinTipsView("", finalMsg, finalName, ""), Toast.LENGTH_LONG);
                        }

                    }
                    // The exposure is reported even when the share toast was suppressed by a busy
                    // ShowCounter.
                    if (result.rmpControlInfo != null && !StringFormatUtils.isEmpty(result.rmpControlInfo.getExposureReportUrl())) {
                        WelfareTaskReportManager.getInstance().postExposure(result.rmpControlInfo.getExposureReportUrl());
                    }
                }
            }
        }, delay);
    }

    /**
     * Returns an empty string for task types not matched here, which makes callers drop the tip.
     */
    private String getActionText(final RedTaskReward taskInfo) {
        String text = "";
        if (taskInfo.isReadTask()) {
            text = "阅读文章";
        } else if (taskInfo.isShareTask()) {
            text = "分享成功";
        } else if (taskInfo.isTaskId2200()) {
            text = "观看视频";
        } else if (taskInfo.isCommentTask()) {
            text = "发表评论";
        }
        return text;
    }

    private static class InstanceHolder {
        private static final RedEnvelopeTipsToast instance = new RedEnvelopeTipsToast();
    }

    @Override
    protected void showToastView(View myToastView, int duration) {
        removePreviousView();
        this.toast = ToastWrapper.wrap(AppGlobals.getApplication(),
                new Toast(AppGlobals.getApplication()
                        .getBaseContext()), myToastView);
        toast.setView(myToastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Any positive duration maps to LENGTH_LONG, while 0 (LENGTH_SHORT) maps to short.
        if (duration > 0) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public void showDelayedTips(final String message, final String extraText, final int iconId, long delay) {
        showDelayedTipsWithReport(message, extraText, iconId, delay, null);
    }

    /**
     * The delay is in milliseconds. The report is posted only after the toast is shown and only
     * for a non-empty URL.
     */
    public void showDelayedTipsWithReport(final String message, final String extraText, final int iconId, long delay, final String reportUrl) {
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MobileUtil.isAppOnTop()) {
                    showToastView(createTipsView(message, extraText, iconId), Toast.LENGTH_SHORT);
                    if (!StringFormatUtils.isEmpty(reportUrl)) {
                        WelfareTaskReportManager.getInstance().postExposure(reportUrl);
                    }
                }
            }
        }, delay);
    }

    /**
     * Whole values drop the decimal part: 10.0 gives "10" and 1.5 gives "1.5". Values beyond int
     * range clamp in the cast, so they fall through to the float text.
     */
    private String formatAmount(float amount) {
        int amountInt = (int) amount;
        if (0 == amount - amountInt) {
            return String.valueOf(amountInt);
        }
        return String.valueOf(amount);
    }

    @Override
    protected int getTipsLayoutId() {
        // Supplies the layout resource for the plain tips view to the base helper.
        return R.layout.tr;
    }
}
