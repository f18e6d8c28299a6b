/*
 * Keeps a single pendant view and the current task for the whole process, and runs all view work
 * on a Handler bound to the main looper. bindParentView, showPendant and delayedSetMargin post
 * runnables. The other view operations send messages with codes 100 to 104, which handleMessage
 * dispatches, and most senders first drop any pending message with the same code. bindParentView
 * creates the view, so its runnable must run before a posted show, which otherwise logs an error
 * and does nothing. Exposure, click and close events go to the reporters and, when the task has a
 * URL for them, also as a background POST through doReportPost.
 */
package com.tencent.reading.promotion.redenvelope.pendant;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.log.api.LogDelegate;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.thinker.bizservice.router.Router;

/**
 * 任务组件统一管理类
 */
public class PendantManager implements Handler.Callback, NewPendantView.PendantClickListener {

    /**
     * volatile together with the double-checked lock in getInstance ensures other threads never
     * see a partly built instance.
     */
    private static volatile PendantManager instance;
    /**
     * Replaced on the caller's thread in showPendant, but read on the main thread by handleMessage
     * and the click callbacks. Message 104 also edits its bubble fields in place.
     */
    public PendantTask currentTask;
    /**
     * Created with this class as its callback, so every message is handled by handleMessage on the
     * main thread.
     */
    public Handler handler;
    /**
     * Created lazily the first time bindParentView runs with a non-null parent. After that it is
     * reused and only reattached to new parents.
     */
    public PendantDisplay pendantView;

    private PendantManager() {
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public static PendantManager getInstance() {
        if (instance == null) {
            synchronized (PendantManager.class) {
                if (instance == null) {
                    instance = new PendantManager();
                }
            }
        }
        return instance;
    }

    /**
     * Turns a style code into the "type" value sent with reports. The default style of -1, and any
     * unlisted code, gives an empty string.
     */
    private String getStyleName(int style) {
        switch (style) {
            case 2:
                return "gold_coin";
            case 3:
                return "welfare_globe";
            case 4:
                return "customize_globe";
            default:
                return "";
        }
    }

    /**
     * Sends a user-action event for the close element. The extra POST is sent only when reportUrl
     * is non-empty.
     */
    private void hidePendantReport(int businessId, int style, String reportUrl) {
        LogUtils.d("PendantReport", "hidePendantReport, businessId=" + businessId + ", style=" + style);
        UserActionReporter.create().setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.specialLinkElement("welfare_pendant_close", "")).addParam("type", getStyleName(style)).addParam("businessid", businessId).send();
        if (!TextUtils.isEmpty(reportUrl)) {
            doReportPost(reportUrl);
        }
    }

    private void clickPendantReport(int businessId, int style, String reportUrl) {
        LogUtils.d("PendantReport", "clickPendantReport, businessId=" + businessId + ", style=" + style);
        UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.specialLinkElement("welfare_reminder_pendant", "")).addParam("type", getStyleName(style)).addParam("businessid", businessId).send();
        if (!TextUtils.isEmpty(reportUrl)) {
            doReportPost(reportUrl);
        }
    }

    /**
     * obj carries a PendantTask for codes 101 to 103 and a String title for 104. Returning false
     * lets the Handler's own handleMessage run next, which does nothing for a plain Handler.
     */
    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message message) {
        String bubbleTitle;
        PendantTask pendantTask;
        if (message.obj instanceof PendantTask) {
            pendantTask = (PendantTask) message.obj;
            bubbleTitle = null;
        } else if (message.obj instanceof String) {
            bubbleTitle = (String) message.obj;
            pendantTask = null;
        } else {
            bubbleTitle = null;
            pendantTask = null;
        }
        switch (message.what) {
            // The close report is sent only when a view exists to hide and a current task is
            // known.
            case 100:
                LogUploader.logDebug("PendantView", "do hide pendent");
                if (this.pendantView != null) {
                    this.pendantView.hide(false);
                    if (this.currentTask != null) {
                        hidePendantReport(this.currentTask.businessId, this.currentTask.style, this.currentTask.closeReportUrl);
                    }
                }
                break;
            case 101:
                LogUtils.e("PendantView", "start do finish anim...");
                if (pendantTask != null && this.pendantView != null) {
                    this.pendantView.startAnimation(pendantTask);
                }
                break;
            case 102:
                LogUtils.e("PendantView", "start do progress anim...");
                if (pendantTask != null && this.pendantView != null) {
                    this.pendantView.setData(pendantTask);
                }
                break;
            // Sent by pausePendantProgress. It rebinds the icon from the given task instead of
            // starting progress.
            case 103:
                LogUtils.e("PendantView", "pause do progress anim...");
                if (pendantTask != null && this.pendantView != null) {
                    this.pendantView.bindIcon(pendantTask);
                }
                break;
            case 104:
                LogUploader.logDebug("PendantView", "startBubbleAnim, title=" + bubbleTitle);
                // The bubble fields are forced so that isBubbleValid passes for any non-empty
                // title. needRemind 4 gives 4 & 4 == 4, and 3 seconds is greater than 0. A null or
                // empty title still fails that check.
                if (this.pendantView != null && this.currentTask != null) {
                    this.currentTask.bubbleTitle = bubbleTitle;
                    this.currentTask.bubbleDesc = "";
                    this.currentTask.needRemind = 4;
                    this.currentTask.bubbleShowSecond = 3;
                    this.pendantView.update(this.currentTask);
                    this.pendantView.startImmediate(this.currentTask);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Returns 0 while no view has been bound.
     */
    public float getMarginBottom() {
        if (this.pendantView != null) {
            return this.pendantView.getPendantMarginBottom();
        }
        return 0.0f;
    }

    public FrameLayout getParentView2() {
        if (this.pendantView != null) {
            return this.pendantView.getParentView();
        }
        return null;
    }

    public void hidePendant() {
        // Clears every pending message and posted runnable, including a queued show, pending
        // margin changes and the delayed auto-hide, before the hide is queued.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.sendEmptyMessage(100);
    }

    /**
     * Touches the view directly without posting, so it should run on the main thread, as it does
     * through delayedSetMargin.
     */
    public void internalSetMargin(int margin) {
        LogUtils.e("PendantView", "internalSetMargin, view is null ? " + (this.pendantView == null));
        if (this.pendantView != null) {
            this.pendantView.setPendantMarginBottom(margin);
        }
    }

    /**
     * Called from the show runnable on every show, so showing the same task again reports another
     * exposure.
     */
    public void doExposureReport(int businessId, int style, String reportUrl) {
        LogUtils.d("PendantReport", "doExposureReport, businessId=" + businessId + ", style=" + style);
        ElementExposureReporter.create().setArea("").setElementInfo(ElementInfoFactory.specialLinkElement("welfare_reminder_pendant", "")).addParam("type", getStyleName(style)).addParam("businessid", businessId).send();
        if (!TextUtils.isEmpty(reportUrl)) {
            doReportPost(reportUrl);
        }
    }

    /**
     * A null frame is only logged. The view takes its context from the first non-null frame, and
     * later calls only move it to the new parent.
     */
    public void bindParentView(final FrameLayout frameLayout) {
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (frameLayout == null) {
                    LogUtils.w("PendantView", "pendant parent view is null , can not show pendant!!!");
                    return;
                }
                if (PendantManager.this.pendantView == null) {
                    PendantManager.this.pendantView = new NewPendantView(frameLayout.getContext(), PendantManager.this);
                }
                PendantManager.this.pendantView.setParentView(frameLayout);
            }
        });
    }

    public void showPendant(final PendantTask pendantTask) {
        if (pendantTask == null) {
            LogDelegate.warn("PendantView", "pendant task or view is null!");
            return;
        }
        // -1 stands for "no previous task", so the first show never counts as a change. For
        // example, a previous id of 3000 and a new id of 3001 set taskChanged to true. A task
        // whose businessId is itself -1 is treated as no previous task.
        final int previousBusinessId = this.currentTask != null ? this.currentTask.businessId : -1;
        this.currentTask = pendantTask;
        LogUploader.logDebug("PendantView", "showPending: " + this.currentTask.toString());
        int businessId = this.currentTask.businessId;
        final boolean taskChanged = previousBusinessId != -1 && previousBusinessId != businessId;
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (PendantManager.this.pendantView == null || pendantTask == null) {
                    LogUploader.logError("PendantView", "post show pendant error !!!");
                    return;
                }
                LogUploader.logDebug("PendantView", "post show pendant, taskChanged=" + taskChanged);
                PendantManager.this.pendantView.show(pendantTask);
                if (taskChanged) {
                    float progress = 0.0f;
                    // The ratio is used only when both values are positive. For example,
                    // progressMax 30 and totalValue 60 give 0.5. Otherwise the progress is reset
                    // to 0.
                    if (pendantTask.progressMax > 0.0f && pendantTask.totalValue > 0.0f) {
                        progress = pendantTask.progressMax / pendantTask.totalValue;
                    }
                    PendantManager.this.pendantView.setProgress(progress);
                }
                PendantManager.this.doExposureReport(pendantTask.businessId, pendantTask.style, pendantTask.exposureReportUrl);
                // Every style except 2 gets an auto-hide. If the pendant time does not exceed the
                // bubble time, the bubble time plus 2 is added. For example, pendant 3 and bubble
                // 5 give 3 + 5 + 2 = 10, so message 100 arrives after 10000 ms. Any earlier
                // auto-hide is dropped first.
                if (pendantTask.style != 2) {
                    int showSeconds = pendantTask.pendantShowSecond;
                    if (showSeconds <= pendantTask.bubbleShowSecond) {
                        showSeconds += pendantTask.bubbleShowSecond + 2;
                    }
                    PendantManager.this.handler.removeMessages(100);
                    PendantManager.this.handler.sendEmptyMessageDelayed(100, showSeconds * 1000);
                }
            }
        });
    }

    public void showBubble(String title) {
        // A newer title replaces a bubble request that has not been handled yet.
        this.handler.removeMessages(104);
        Message obtainMessage = this.handler.obtainMessage(104);
        obtainMessage.obj = title;
        this.handler.sendMessage(obtainMessage);
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.NewPendantView.PendantClickListener
    public boolean onPendantClick() {
        // Routing happens only for a non-empty link, but the click is reported whenever a task
        // exists. The method always returns true.
        if (!(this.currentTask == null || TextUtils.isEmpty(this.currentTask.linkUrl))) {
            Router.route(AppGlobals.getApplication(), this.currentTask.linkUrl).withFlag(true).start();
        }
        if (this.currentTask != null) {
            clickPendantReport(this.currentTask.businessId, this.currentTask.style, this.currentTask.clickReportUrl);
        }
        return true;
    }

    public void delayedSetMargin(final int margin) {
        long delay;
        Runnable marginTask = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                PendantManager.this.internalSetMargin(margin);
            }
        };
        // The margin is applied on the next loop when the pendant is showing, and otherwise after
        // 1500 ms. Earlier calls are not cancelled, so queued margins apply in order, and only
        // hidePendant removes them.
        if (this.pendantView != null && this.pendantView.isShowing()) {
            delay = 0;
        } else {
            delay = 1500;
        }
        this.handler.postDelayed(marginTask, delay);
    }

    public void pausePendantProgress(PendantTask pendantTask) {
        // Both the queued progress start and any earlier pause are dropped, so a pending 102
        // cannot run after this pause.
        this.handler.removeMessages(102);
        this.handler.removeMessages(103);
        Message obtainMessage = this.handler.obtainMessage(103);
        obtainMessage.obj = pendantTask;
        this.handler.sendMessage(obtainMessage);
    }

    public void doReportPost(final String reportUrl) {
        // The request is built and submitted off the main thread. It is a gzip POST without auth
        // that carries the device id in the Q-GUID header, and its response is ignored because no
        // callback is given.
        NamedTask namedTask = new NamedTask("PendantView-doReportPost") {
            @Override // com.tencent.reading.task.NamedTask, java.lang.Runnable
            public void run() {
                FormRequest request = new FormRequest();
                request.sort = "POST";
                request.gzip = true;
                request.needAuth = false;
                request.setUrl(reportUrl);
                request.addHeadParams("Q-GUID", OmgIdManager.getInstance().getOmgId());
                ThreadPoolHelper.submitHttpRequest(request, null);
            }
        };
        ThreadPoolHelper.execute(namedTask, 3);
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.NewPendantView.PendantClickListener
    public boolean shouldInterceptClick() {
        // Each call reports a close for the current task. Returning false reports that the click
        // was not intercepted.
        if (this.currentTask != null) {
            hidePendantReport(this.currentTask.businessId, this.currentTask.style, this.currentTask.closeReportUrl);
        }
        return false;
    }

    public void startProgressAnim(PendantTask pendantTask) {
        // This replaces only a pending progress start. A pending pause (103) stays queued and runs
        // after it.
        this.handler.removeMessages(102);
        Message obtainMessage = this.handler.obtainMessage(102);
        obtainMessage.obj = pendantTask;
        this.handler.sendMessage(obtainMessage);
    }

    public boolean isPendantShowing() {
        return this.pendantView != null && this.pendantView.isShowing();
    }

    public void startFinishAnim(PendantTask pendantTask) {
        // A newer finish-animation request replaces one that is still pending.
        this.handler.removeMessages(101);
        Message obtainMessage = this.handler.obtainMessage(101);
        obtainMessage.obj = pendantTask;
        this.handler.sendMessage(obtainMessage);
    }
}
