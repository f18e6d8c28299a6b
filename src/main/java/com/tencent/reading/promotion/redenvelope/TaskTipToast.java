/*
 * Shows reward tips as custom centred toasts through one shared instance. showTask, showTip and
 * showTipWithReport post a delayed task to the main thread. When that task runs and the app is in
 * front, it builds the plain tip view, shows it short and may send an exposure report.
 * showTaskReward posts a similar task that shows the image layout for most tasks. Share tasks get
 * the red-bag plain layout instead, and only when FullScreenPendingCounter is idle. The two view
 * builders share lastWasMulti, each reading it to pick a flag for the view helper and then setting
 * it.
 */
package com.tencent.reading.promotion.redenvelope;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.reading.R;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.module.fullscreensurprise.FullScreenPendingCounter;
import com.tencent.reading.promotion.redenvelope.welfare.WelfareTaskReportManager;
import com.tencent.reading.proxy.log.UploadLogProxy;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.TypefaceCache;
import com.tencent.reading.utils.view.ToastBuilder;
import com.tencent.reading.utils.view.ToastHelper;

/**
 * 任务完成提示文案，自定义toast样式
 */

public class TaskTipToast extends ToastHelper {

    /**
     * The toast now on screen; show calls removePrevious before building the next one.
     */
    private Toast toast;

    /**
     * 上一次是否是图文消息
     */
    private boolean lastWasMulti;

    private TaskTipToast() {
    }

    private static class ToastHolder {
        public static final TaskTipToast instance = new TaskTipToast();
    }

    public static TaskTipToast getInstance() {
        return ToastHolder.instance;
    }

    /**
     * Whole numbers lose their decimal part, e.g. 3.0f gives "3" while 2.5f gives "2.5".
     */
    private String formatNumber(float numberFloat) {
        int numberInt = (int) numberFloat;
        if (0.0f == numberFloat - numberInt) {
            return String.valueOf(numberInt);
        } else {
            return String.valueOf(numberFloat);
        }
    }

    /**
     * Fallback label used when the task has no text; tasks of none of the four kinds get "", which
     * makes both callers skip the tip.
     */
    private String getTaskText(RedTask task) {
        if (task.isReadTask()) {
            return "阅读文章";
        } else if (task.isShareTask()) {
            return "分享成功";
        } else if (task.isVideoTask()) {
            return "观看视频";
        } else if (task.isCommentTask()) {
            return "发表评论";
        }
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_user_tip;
    }

    /**
     * Synchronized because lastWasMulti is read and then reset here and in buildImageTipView,
     * which may run at the same time.
     */
    protected synchronized View buildTipView(String title, String subTitle, int resId) {

        // Passes true when the last view built was the image layout, or when isOem is set.
        View layout = createView(lastWasMulti || isOem);
        lastWasMulti = false;
        try {
            backgroundView = layout.findViewById(R.id.user_tips_lin_container);
            backgroundView.setBackgroundResource(R.drawable.toast_background_red);

            TextView titleTips = (TextView) layout.findViewById(R.id.tv_user_tips);
            titleTips.setTypeface(TypefaceCache.getInstance().getLightTypeface());

            TextView tips = (TextView) layout.findViewById(R.id.tv_user_tips_sub);
            tips.setTypeface(TypefaceCache.getInstance().getLightTypeface());

            ImageView tipsIcon = (ImageView) layout.findViewById(R.id.iv_user_tips);
            // A resId of 0 hides the icon instead of loading a resource.
            if (resId != 0) {
                tipsIcon.setImageResource(resId);
                tipsIcon.setVisibility(View.VISIBLE);
            } else {
                tipsIcon.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(subTitle)) {
                tips.setText(subTitle);
                tips.setVisibility(View.VISIBLE);
            } else {
                tips.setVisibility(View.GONE);
            }
            titleTips.setText(title);

        } catch (Exception e) {
            UploadLogProxy.getInstance().execute().logError("TipsToast", "TipsError", e);
        }

        return layout;
    }

    protected synchronized View buildImageTipView(String imgUrl, String title, String subTitle, String tips) {
        // Here the flag is the opposite: true when the last view built was the plain layout, or
        // when isOem is set.
        View layout = inflateView(R.layout.layout_user_tip_with_image, !lastWasMulti || isOem);
        lastWasMulti = true;
        try {
            backgroundView = layout.findViewById(R.id.user_tips_lin_container);
            backgroundView.setBackgroundResource(R.drawable.toast_background_red_multi);

            AsyncImageView imageView = (AsyncImageView) layout.findViewById(R.id.iv_video_mask);

            if (!StringUtils2.isEmpty(imgUrl)) {
                imageView.url(imgUrl).flip(false).recycle();
            } else {
                imageView.setImageResource(R.drawable.img_comment_remain_default);
            }

            TextView titleTips = (TextView) layout.findViewById(R.id.tv_user_tips);
            titleTips.setTypeface(TypefaceCache.getInstance().getLightTypeface());

            TextView subTitleTips = (TextView) layout.findViewById(R.id.tv_user_tips_sub);
            subTitleTips.setTypeface(TypefaceCache.getInstance().getLightTypeface());

            TextView tipsView = (TextView) layout.findViewById(R.id.tv_video_info);


            if (!StringUtils2.isEmpty(subTitle)) {
                subTitleTips.setText(subTitle);
                subTitleTips.setVisibility(View.VISIBLE);
            } else {
                subTitleTips.setVisibility(View.GONE);
            }

            titleTips.setText(title);
            // An empty tips string leaves the layout's own text in tv_video_info.
            if (!StringUtils2.isEmpty(tips)) {
                tipsView.setText(tips);
            }

        } catch (Exception e) {
            UploadLogProxy.getInstance().execute().logError("TipsToast", "TipsError", e);
        }

        return layout;
    }

    @Override
    protected void show(View view, int duration) {
        removePrevious();

        toast = ToastBuilder.build(AppGlobals.getApplication(), new Toast(AppGlobals.getApplication().getBaseContext()), view);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Any positive duration gives a long toast; showTipWithReport passes 0 (short) and
        // showTaskReward passes 1 (long).
        if (duration > 0) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Shows a tip only when the task has a positive cash amount and a label, either its own text
     * or the fallback from getTaskText.
     */
    public void showTask(RedTask task) {
        float cashCount = task.cashCount;
        String taskText = task.text;
        if (cashCount <= 0) {
            return;
        }
        if (StringUtils2.isEmpty(taskText)) {
            taskText = getTaskText(task);
        }
        if (StringUtils2.isEmpty(taskText)) {
            return;
        }
        String desc;
        if (cashCount > 0) {
            // For example, a cash count of 2.5 gives "+2.5" as the subtitle.
            desc = "+" + formatNumber(cashCount);
        } else {
            desc = "";
        }
        int defaultIconRes = R.drawable.icon_redpocket_red;
        long delayed = 0;
        if (task.isShareTask()) {
            // Share tasks wait 600 ms before their tip is shown.
            delayed = 600;
        }
        String url = "";
        if (task.rmpControlInfo != null) {
            url = task.rmpControlInfo.getExposureReportUrl();
        }
        showTipWithReport(taskText, desc, defaultIconRes, delayed, url);
    }

    public void showTip(String title, String subTitle, int resId, long delayed) {
        showTipWithReport(title, subTitle, resId, delayed, null);
    }

    public void showTipWithReport(final String title, final String subTitle, final int resId, long delayed, final String reportUrl) {


        // The app-in-front check runs when the task fires, not when it is posted, so a tip delayed
        // while the app goes to the background is dropped.
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DeviceUtils2.isAppOnTop()) {
                    show(buildTipView(title, subTitle, resId), 0);

                    if (!StringUtils2.isEmpty(reportUrl)) {
                        WelfareTaskReportManager.getInstance().postExposure(reportUrl);
                    }
                }
            }
        }, delayed);


    }

    /**
     * Needs either amount to be positive, and builds the subtitle with the gold count labelled 元
     * and the cash count labelled 金币.
     */
    public void showTaskReward(final RedTask task) {
        float cashCount = task.cashCount;
        float goldCount = task.goldCount;

        String taskText = task.text;

        if (cashCount <= 0 && goldCount <= 0) {
            return;
        }
        if (StringUtils2.isEmpty(taskText)) {
            taskText = getTaskText(task);
        }
        if (StringUtils2.isEmpty(taskText)) {
            return;
        }
        String desc = "";
        if (goldCount > 0) {
            desc += "+" + formatNumber(goldCount) + "元";
        }
        if (cashCount > 0) {
            if (goldCount > 0) {
                // With gold 1 and cash 50 the subtitle is "+1元  +50金币"; the two spaces appear only
                // when both amounts are positive.
                desc += "  ";
            }
            desc += ("+" + formatNumber(cashCount) + "金币");
        }
        long delayed = 0;
        if (task.isShareTask()) {
            delayed = 600;
        }

        // Copied into final locals so the runnable below can capture them.
        final String finalTaskText = taskText;
        final String finalDesc = desc;

        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DeviceUtils2.isAppOnTop() ) {
                    // Non-share tasks always show. A share task shows only while
                    // FullScreenPendingCounter is idle; otherwise its toast is skipped, but the
                    // exposure below is still posted.
                    if (!task.isShareTask()
                            || FullScreenPendingCounter.getInstance().isIdle()) {
                        View view;
                        if (task.isShareTask()) {
                            view = buildTipView(finalTaskText, finalDesc, R.drawable.common_toast_red_bag);
                        } else {
                            view = buildImageTipView("", finalTaskText, finalDesc, "");
                        }
                        show(view, 1);
                    }
                    if(task.rmpControlInfo != null && !StringUtils2.isEmpty(task.rmpControlInfo.getExposureReportUrl())){
                        WelfareTaskReportManager.getInstance().postExposure(task.rmpControlInfo.getExposureReportUrl());
                    }
                }
            }
        }, delayed);

    }
}
