/*
 * Keeps one shared instance that serves the welfare service interface and listens for HTTP results
 * of the welfare task reports it sends. Most interface methods hand off directly to dialog,
 * pendant, toast, timer and read-time helpers. Scene changes and task reports (video, short video,
 * share, comment, read, reward, duration) each build a ReportTaskRequest and send it through
 * ThreadPoolHelper with this object as listener; onHttpRecvOK then clears the in-flight record,
 * persists the content as done, and drives the pendant, tips and RedTask event. State shared
 * across these calls is the current and saved business ids, the splash flag and an in-flight map
 * of reported content ids. A scene request for business 2000 is held back until the splash event
 * arrives.
 */
package com.tencent.reading.promotion.redenvelope.welfare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.event.SplashWhenAllEvent;
import com.tencent.reading.guide.dialog.GuideDialogHelper;
import com.tencent.reading.guide.dialog.backapp.BackAppDialogHelper;
import com.tencent.reading.guide.dialog.msg.MsgFloatHelper;
import com.tencent.reading.guide.dialog.welfare.WelfareDialogs;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;
import com.tencent.reading.guide.dialog.welfare.view.WelfareViolaView;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.promotion.redenvelope.ReadTimeHelper;
import com.tencent.reading.promotion.redenvelope.RedTask;
import com.tencent.reading.promotion.redenvelope.TaskRecordStore;
import com.tencent.reading.promotion.redenvelope.TaskTipToast;
import com.tencent.reading.promotion.redenvelope.pendant.PendantHelper;
import com.tencent.reading.promotion.redenvelope.pendant.PendantManager;
import com.tencent.reading.promotion.redenvelope.pendant.PendantTask;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.WelfareStatePrefs;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class WelfareTaskReportManager implements IWelfareService, HttpRecvListener {

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE on the first getInstance call, and
     * class initialization makes that creation happen once even across threads.
     */
    private static class InstanceHolder {
        public static final WelfareTaskReportManager INSTANCE = new WelfareTaskReportManager();
    }

    public static WelfareTaskReportManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final String TAG = "WelfareTaskTimerReporter";

    /**
     * Set to true by the SplashWhenAllEvent subscriber; nothing in this class resets it.
     */
    public boolean splashEnded;
    /**
     * Business to return to via recoverSceneChange; 0 means nothing is saved.
     */
    private int savedBusiness;
    /**
     * Business id of the latest scene passed to reportSceneChange; 0 means a scene with no welfare
     * business.
     */
    public int currentBusiness;

    /**
     * Main-looper handler so debug toasts run on the UI thread whatever thread calls showToast.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * In-flight record: business id to content ids whose report request has been sent but has not
     * yet finished; created lazily by reportTask and trimmed by removeReportedContent.
     */
    private ConcurrentHashMap<Integer, CopyOnWriteArrayList<String>> reportedContents;

    private WelfareTaskReportManager() {
        // Subscribing from the constructor means the splash subscription is made once, when the
        // singleton is first created.
        subscribeSplashEnd();
    }

    private void subscribeSplashEnd() {
        EventBus.getInstance().toObservable(SplashWhenAllEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onSplashWhenAll((SplashWhenAllEvent) o);
            }

            // Catches up on a scene request that reportSceneChange skipped. Example:
            // reportSceneChange(2000) before the splash ends sets currentBusiness to 2000 but
            // returns early; when this event arrives, currentBusiness is still 2000, so the
            // request is sent here.
            public void onSplashWhenAll(SplashWhenAllEvent event) {
                LogUploader.logDebug(TAG, "闪屏结束，on splash end");
                splashEnded = true;

                if (currentBusiness == 2000) {
                    LogUploader.logError(TAG, "闪屏结束后，补充请求首页福利任务。");
                    ReportTaskRequest request = new ReportTaskRequest()
                            .setBusinessId(2000)
                            .addReportParams();
                    ThreadPoolHelper.startHttpTask(request, WelfareTaskReportManager.this);
                }
            }
        });
    }

    /**
     * Sends a fire-and-forget POST to the given exposure URL on the thread pool, with gzip, no
     * auth and the OMG id in the Q-GUID header. The null listener means the result is ignored and
     * the in-flight map is never touched.
     */
    public void postExposure(final String comeReportUrl) {
        ThreadPoolHelper.execute(new NamedTask("WelfareTaskTimerReporter-doExposurePost") {
            @Override
            public void run() {
                FormRequest request = new FormRequest();
                request.sort = "POST";
                request.gzip = true;
                request.needAuth = false;
                request.setUrl(comeReportUrl);
                request.addHeadParams("Q-GUID", OmgIdManager.getInstance().getOmgId());
                ThreadPoolHelper.startHttpTask(request, null);
            }
        }, 3);
    }

    @Override
    public long end(String articleId) {
        // Returns the read time ReadTimeHelper has tracked for this article.
        return ReadTimeHelper.getInstance().getUseTime(articleId);
    }

    @Override
    public void recoverSceneChange() {
        // Resends the saved scene only if one was saved and it is not already current. Because
        // this goes through the non-saving overload, savedBusiness is reset to 0 afterwards.
        if (savedBusiness != 0 && savedBusiness != currentBusiness) {
            reportSceneChange(savedBusiness);
        }
    }

    @Override
    public void postDataEvent(WelfareInfo info, SceneInfo scene) {
        WelfareDialogs.dispatch(info, scene);
    }

    @Override
    public void postDataEvent(WelfareInfo info, SceneInfo scene, boolean maybeJump) {
        WelfareDialogs.dispatch(info, scene, maybeJump);
    }

    @Override
    public void postDataEvent(JSONObject data, SceneInfo scene) {
        WelfareDialogs.dispatchJson(data, scene);
    }

    @Override
    public void maybeShowBackAppFloatView(FragmentActivity activity, SceneInfo scene) {
        BackAppDialogHelper.show(activity, scene);
    }

    @Override
    public void maybeShowBackAppFloatView(Fragment fragment, SceneInfo scene) {
        BackAppDialogHelper.show(fragment, scene);
    }

    @Override
    public void maybeShowWelfareViolaView(FragmentActivity activity, SceneInfo scene) {
        WelfareDialogs.showViolaDefault(activity, scene);
    }

    @Override
    public void maybeShowWelfareViolaView(FragmentActivity activity, SceneInfo scene, boolean maybeJump) {
        WelfareDialogs.showViola(activity, scene, maybeJump);
    }

    @Override
    public boolean isViolaWelfareMaybeEnterExit(View viola) {
        // Returns true only when it actually hid a visible WelfareViolaView that has children; any
        // other view, or an empty or hidden one, is left as is and gives false.
        if (viola instanceof WelfareViolaView && viola.getVisibility() == View.VISIBLE) {
            WelfareViolaView fv = (WelfareViolaView) viola;
            if (fv.getChildCount() > 0) {
                fv.hide();
                return true;
            }
        }
        return false;
    }

    @Override
    public void maybeShowWelfareFloatView(Fragment fragment, SceneInfo scene) {
        WelfareDialogs.showFragment(fragment, scene);
    }

    @Override
    public void maybeShowWelfareFloatView(FragmentActivity activity, SceneInfo scene) {
        WelfareDialogs.showActivity(activity, scene);
    }

    @Override
    public void continueTimer(String articleType, int businessId, String articleId) {
        // Only article types in isStatisticArticleType start the business timer; any other type
        // pauses the pendant timer rather than leaving it running.
        if (isStatisticArticleType(articleType)) {
            WelfareTaskTimer.getInstance().startTimerAsync(businessId, articleId);
        } else {
            LogUploader.logDebug(TAG, "不是需要统计的article type：" + articleType);
            WelfareTaskTimer.getInstance().pausePendantTimer();
        }
    }

    @Override
    public void pauseTimer(String articleType, int businessId, String articleId) {
        // Same article-type gate as continueTimer: statistic types pause their business timer,
        // others pause the pendant timer.
        if (isStatisticArticleType(articleType)) {
            WelfareTaskTimer.getInstance().pauseTimerAsync(businessId, articleId);
        } else {
            LogUploader.logDebug(TAG, "不是需要统计的article type：" + articleType);
            WelfareTaskTimer.getInstance().pausePendantTimer();
        }
    }

    @Override
    public boolean getDisableWelfareFromRemote() {
        return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getDisableWelfare();
    }

    @Override
    public boolean isEnableQbWelfare() {
        //在Debug包并且启用Qb中心上报，则直接认为启用
        if (DeviceUtils2.isDebuggable() && DebugHelperService.PROXY.get().isEnableWelfareQbReport()) {
            return true;
        }

        final RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // A missing remote config counts as disabled.
        return config != null && config.isEnableQbWelfare();
    }

    @Override
    public void setPendantMarginBottom(int marginBottom) {
        PendantManager.getInstance().delayedSetMargin(marginBottom);
    }

    @Override
    public boolean isNewPendantViewShowing() {
        return PendantManager.getInstance().isPendantShowing();
    }

    @Override
    public void showRewardTips(RedTask task) {
        TaskTipToast.getInstance().showTaskReward(task);
    }

    @Override
    public void showCustomRewardTips(String wording, String subWording, int duration, long showTime) {
        TaskTipToast.getInstance().showTip(wording, subWording, duration, showTime);
    }

    @Override
    public void showSmallTips(RedTask task) {
        TaskTipToast.getInstance().showTask(task);
    }

    @Override
    public void hideNewPendantView() {
        PendantManager.getInstance().hidePendant();
    }

    @Override
    public boolean isLifeCycleFragment(Fragment activity, KeyEvent event) {
        // True only if the fragment is a GuideLifeCycleFragment and that fragment consumed the key
        // event; the cast is reached only after the instanceof check passes.
        return activity instanceof GuideDialogHelper.GuideLifeCycleFragment
                && ((GuideDialogHelper.GuideLifeCycleFragment) activity).dispatchKeyEvent(event);
    }

    @Override
    public void maybeShowMsgView(FragmentActivity activity) {
        MsgFloatHelper.show(activity);
    }

    @Override
    public void start(String articleId, long duration, long articleDuration) {
        ReadTimeHelper.getInstance().startTiming(articleId, duration, articleDuration);
    }

    @Override
    public void onReadEnd(Item item) {
        if (item == null) {
            return;
        }

        // An item counts as video when either videoCommon or videoTotalTime is non-empty.
        boolean isVideoItem = !TextUtils.isEmpty(item.videoCommon) || !TextUtils.isEmpty(item.videoTotalTime);

        LogUploader.logError(TAG, "onReadEnd，record read-id=" + item.getId() + ", isVideo=" + isVideoItem);
        // Every item gets a read mark here; only video items also mark the timer and pause the
        // 2200 timer.
        WelfareTaskTimeRecord.markTaskTimeRead(item.getId());

        if (isVideoItem) {
            WelfareTaskTimer.getInstance().markRead(item.getId());
            WelfareTaskTimer.getInstance().pauseTimerAsync(2200, item.getId());
        }
    }

    @Override
    public void reportSceneChange(String firstLevelId, String secondLevelId) {
        // Both levels are required; if either is empty, no scene change is reported and
        // currentBusiness keeps its old value.
        if (StringUtils2.isEmpty(firstLevelId) || StringUtils2.isEmpty(secondLevelId)) {
            return;
        }

        // Pairs that resolveBusinessId does not know map to 0, which leads reportSceneChange to
        // hide the pendant.
        final int businessId = resolveBusinessId(firstLevelId, secondLevelId);
        reportSceneChange(businessId);
    }

    @Override
    public void reportSceneChange(int businessId) {
        reportSceneChange(businessId, false);
    }

    @Override
    public void reportSceneChange(int businessId, boolean save) {

        // With save, the outgoing business is kept for recoverSceneChange; without it, any earlier
        // saved business is dropped.
        if (save) {
            savedBusiness = currentBusiness;
        } else {
            savedBusiness = 0;
        }

        // lastBusiness is used only in the log line below.
        final int lastBusiness = currentBusiness;
        // currentBusiness is updated before any early return, so showPendant and hidePendant see
        // the new scene even when no request is sent.
        currentBusiness = businessId;
        //关闭或不启用，则隐藏Pendant View
        if (!isEnableQbWelfare() || isWelfareDisabled()) {
            hidePendant(true);
            return;
        }

        // With currentBusiness 0, isSceneBusiness is false, so hidePendant(false) does hide.
        if (currentBusiness == 0) {
            hidePendant(false);
            return;
        }

        // Non-timer businesses such as 2000 hide the pendant but still go on to send the scene
        // request.
        if (!isTimerBusiness(currentBusiness)) {
            hidePendant(true);
        }

        if (businessId == 2000 && !splashEnded) {
            LogUploader.logError(TAG, "reportSceneChange, 闪屏没有结束，不要请求首页福利任务");
            return;
        }

        LogUploader.logError(TAG, "reportSceneChange, currentBusiness=" + businessId + ", lastBusiness=" + lastBusiness);
        // The response is handled in onHttpRecvOK, which may show a pendant for the returned timer
        // task.
        ReportTaskRequest request = new ReportTaskRequest().setBusinessId(businessId).addReportParams();
        ThreadPoolHelper.startHttpTask(request, this);
    }

    @Override
    public void reportVideoTask(Item item, long viewTime, String articleDuration) {
        if (isWelfareDisabled()) {
            return;
        }

        if (item == null) {
            return;
        }
        // Article types "116" and "404" go to the short-video task (business 2201) instead of the
        // 2200 video task.
        if ("116".equals(item.getArticletype()) || "404".equals(item.getArticletype())) {
            reportShortVideoTask(item, viewTime, articleDuration);
            return;
        }

        // The report is sent only when WelfareRewardChecker.isViewTimeInvalid returns false;
        // otherwise it is just logged as already reported or not valid.
        if (!WelfareRewardChecker.isViewTimeInvalid(item.getId(), viewTime, articleDuration)) {
            LogUploader.logError(TAG, "上报视频个数任务，article-type=" + item.getArticletype() + ", aid=" + item.getId() + ", playTime=" + viewTime + "， duration=" + articleDuration);
            final WelfareTaskInfo taskInfo = new WelfareTaskInfo();
            taskInfo.businessId = 2200;
            taskInfo.contentId = item.getId();
            taskInfo.type = 0;
            taskInfo.step = 1L;
            // Play time arrives in milliseconds and is sent as whole seconds, e.g. 45300 becomes
            // 45.
            taskInfo.viewTime = viewTime / 1000;

            reportTask(taskInfo, item);
        } else {
            LogUploader.logDebug(TAG, "上报视频个数任务，拒绝，已上报过或不合法, aid=" + item.getId() + ", playTime=" + viewTime + "， duration=" + articleDuration);
        }
    }

    @Override
    public void reportShareTask(Item item) {
        if (isWelfareDisabled()) {
            return;
        }
        if (item == null || StringUtils2.isEmpty(item.getId())) {
            return;
        }

        //已上报过
        if (TaskRecordStore.isShared(item.getId())) {
            LogUploader.logDebug(TAG, "上报分享任务，拒绝，已上报过, aid=" + item.getId());
            return;
        }

        LogUploader.logError(TAG, "上报分享任务，article-type=" + item.getArticletype() + ", aid=" + item.getId());
        final WelfareTaskInfo taskInfo = new WelfareTaskInfo();
        taskInfo.businessId = 2400;
        taskInfo.contentId = item == null ? "" : item.getId();
        taskInfo.type = 0;
        taskInfo.step = 1L;

        reportTask(taskInfo, item);
    }

    @Override
    public void reportCommentTask(Item item) {
        if (isWelfareDisabled()) {
            return;
        }
        if (item == null || StringUtils2.isEmpty(item.getId())) {
            return;
        }

        //已上报过
        if (TaskRecordStore.isCommentDone(item.getId())) {
            LogUploader.logDebug(TAG, "上报评论任务，拒绝，已上报过, aid=" + item.getId());
            return;
        }

        LogUploader.logError(TAG, "上报评论任务，article-type=" + item.getArticletype() + ", aid=" + item.getId());
        final WelfareTaskInfo taskInfo = new WelfareTaskInfo();
        taskInfo.businessId = 2700;
        taskInfo.contentId = item == null ? "" : item.getId();
        taskInfo.type = 0;
        taskInfo.step = 1L;
        reportTask(taskInfo, item);
    }

    @Override
    public void reportReadTask(Item item) {
        if (isWelfareDisabled()) {
            return;
        }
        if (item == null || StringUtils2.isEmpty(item.getId())) {
            return;
        }

        // Read time comes from ReadTimeHelper in milliseconds and is converted to seconds below,
        // e.g. 12800 becomes 12.
        long useTime = ReadTimeHelper.getInstance().getUseTime(item.getId());
        //已上报过或不合法
        if (!WelfareRewardChecker.isReadTimeTaskPending(item, useTime)) {
            LogUploader.logDebug(TAG, "上报阅读篇数任务，拒绝，已上报过或不合法, aid=" + item.getId());
            return;
        }

        LogUploader.logDebug(TAG, "上报阅读篇数任务，article-type=" + item.getArticletype() + ", aid=" + item.getId());
        final WelfareTaskInfo taskInfo = new WelfareTaskInfo();
        taskInfo.businessId = 2100;
        taskInfo.contentId = item.getId();
        taskInfo.type = 0;
        taskInfo.step = 1L;
        taskInfo.viewTime = useTime / 1000;
        reportTask(taskInfo, item);
    }

    @Override
    public void reportRewardTask(String articleId) {
        if (isWelfareDisabled()) {
            return;
        }
        if (StringUtils2.isEmpty(articleId)) {
            return;
        }

        //已上报过
        if (TaskRecordStore.isRewarded(articleId)) {
            LogUploader.logDebug(TAG, "上报激励视频任务达成，拒绝，已上报过, aid=" + articleId);
            return;
        }

        LogUploader.logError(TAG, "上报激励视频任务达成，article-type=, aid=" + articleId);
        final WelfareTaskInfo taskInfo = new WelfareTaskInfo();
        taskInfo.businessId = 3100;
        taskInfo.contentId = articleId;
        taskInfo.type = 0;
        taskInfo.step = 1L;

        reportTask(taskInfo, null);
    }


    /**
     * Sends one task report and blocks a duplicate while the first is still in flight. The entry
     * is removed when the request completes (success, error or cancel); lasting deduplication is
     * TaskRecordStore's job after success. Example: two share reports for aid "x" before any
     * response: the first adds "x" under 2400 and sends, and the second returns at the contains
     * check.
     */
    private void reportTask(WelfareTaskInfo taskInfo, Item item) {
        // Lazy creation here is the only place the map is made; removeReportedContent treats null
        // as nothing in flight.
        if (reportedContents == null) {
            reportedContents = new ConcurrentHashMap<>();
        }

        //check 重复
        CopyOnWriteArrayList<String> contentIds = reportedContents.get(taskInfo.businessId);
        if (null != contentIds && contentIds.contains(taskInfo.contentId)) {
            return;
        }

        if (null == contentIds) {
            contentIds = new CopyOnWriteArrayList<>();
        }
        // addIfAbsent plus put stores a newly created list in the map; for an existing list, put
        // just writes the same reference back.
        contentIds.addIfAbsent(taskInfo.contentId);
        reportedContents.put(taskInfo.businessId, contentIds);

        LogUploader.logError(TAG, "send report request: report task businessId is " + taskInfo.businessId);
        ThreadPoolHelper.startHttpTask(new ReportTaskRequest()
                .setBusinessId(taskInfo.businessId)
                .setTaskInfo(taskInfo)
                .setItem(item)
                .addReportParams(), this);
    }

    /**
     * Duration reports use type 1 and an empty content id, so only one duration report per
     * business can be in flight at a time. Milliseconds are cut to whole seconds and used as both
     * step and viewTime, e.g. 90500 gives 90.
     */
    public void reportDuration(int businessId, long articleDuration) {
        if (isWelfareDisabled()) {
            return;
        }
        final WelfareTaskInfo taskInfo = new WelfareTaskInfo();
        taskInfo.businessId = businessId;
        taskInfo.contentId = "";
        taskInfo.type = 1;
        long second = articleDuration / 1000;
        taskInfo.step = second;
        taskInfo.viewTime = second;

        LogUploader.logDebug(TAG, "上报时长任务，type: " + businessId + " ,时长:" + second);
        reportTask(taskInfo, null);
    }

    public void reportShortVideoTask(Item item, long viewTime, String articleDuration) {
        if (isWelfareDisabled()) {
            return;
        }
        if (item == null || StringUtils2.isEmpty(item.getId())) {
            return;
        }

        //已上报过
        if (TaskRecordStore.isVideoDone(item.getId())) {
            LogUploader.logDebug(TAG, "上报小视频任务，拒绝，已上报过或不合法, aid=" + item.getId() + ", playTime=" + viewTime + "， duration=" + articleDuration);
            return;
        }

        LogUploader.logError(TAG, "上报小视频任务，article-type=" + item.getArticletype() + ", aid=" + item.getId() + "，playTime=" + viewTime + "， duration=" + articleDuration);
        final WelfareTaskInfo taskInfo = new WelfareTaskInfo();
        taskInfo.businessId = 2201;
        taskInfo.contentId = item.getId();
        taskInfo.type = 0;
        taskInfo.step = 1L;
        taskInfo.viewTime = viewTime / 1000;
        reportTask(taskInfo, item);
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object response) {
        if (!(request instanceof ReportTaskRequest)) {
            return;
        }
        ReportTaskRequest taskRequest = (ReportTaskRequest) request;
        // The in-flight entry is freed before the response is inspected, so it is cleared even
        // when the response is null or unsuccessful.
        removeReportedContent(taskRequest);

        // Cast assumes the HTTP layer parses a ReportTaskRequest response into a
        // WelfareTaskReportResponse.
        WelfareTaskReportResponse taskResponse = (WelfareTaskReportResponse) response;

        if (null == taskResponse) {
            return;
        }
        if (taskResponse.isSuccess()) {
            LogUploader.logDebug(TAG, "reportQBTask success, businessId=" + taskRequest.getBusinessId() + ", mark-reported-id=" + taskRequest.getContentId());
            // The persistent "done" mark is written only on success, and before the task list is
            // checked, so an empty task list still counts as reported.
            recordTaskEnvelope(taskRequest);
            List<WelfareTaskData> tasks = taskResponse.getTasks();

            if (tasks == null || tasks.isEmpty() || tasks.get(0) == null) {
                LogUploader.logError(TAG, "tasks is empty");
                showToast("此次请求没有拉到任何福利任务");
                return;
            }

            // Only the first returned task is used; any others are ignored.
            WelfareTaskData task = tasks.get(0);
            final PendantTask pendantTask = PendantHelper.createPendantTask(task);
            pendantTask.item = taskRequest.item;
            // The pendant's progress values come from the local timer for that business, not from
            // the response.
            pendantTask.totalValue = WelfareTaskTimer.getInstance().getEffectiveTime(pendantTask.businessId);
            pendantTask.progressMax = WelfareTaskTimer.getInstance().getTimerInterval(pendantTask.businessId);

            LogUploader.logError(TAG, "task type:" + task.taskType + ", task-name=" + task.taskName);
            LogUploader.logDebug(TAG, "上报成功，是否需要remind：" + task.shouldRemind() + ", complete:" + task.completed + ", total:" + task.total);
            // Task type 1 is treated as a timer task: its timer length is refreshed from
            // extraInfo, and the pendant is shown only while completed is below total, e.g.
            // completed 3 of total 3 marks the timer inactive with no pendant.
            if (task.taskType == 1) {
                if (task.extraInfo != null) {
                    WelfareTaskTimer.getInstance().updateTimerDuration(task.businessId, task.extraInfo.timer);
                }

                //确保未达标才展示
                if (task.completed >= task.total) {
                    // task.businessId is a string in the response and is parsed to int for the
                    // timer.
                    WelfareTaskTimer.getInstance().markTimerTask(Integer.parseInt(task.businessId), false);
                } else {
                    showPendant(pendantTask);
                    WelfareTaskTimer.getInstance().markTimerTask(Integer.parseInt(task.businessId), true);
                }
            } else {
                showToast("此次请求结果不是时长任务");
            }

            // Tips and exposure happen only when the task asks to remind; timer handling above has
            // already run.
            if (!task.shouldRemind()) {
                LogUploader.logError(TAG, "don't need to remind, needRemind is " + task.needRemind);
                return;
            }

            WelfareRmpData rmpData = task.rmpData;
            // The exposure URL is posted only once the rmp data has at least one position.
            if (rmpData == null || rmpData.RmpPosData == null || rmpData.RmpPosData.size() == 0) {
                LogUploader.logError(TAG, "rmp data there is no resources!");
                showToast("没有拉到rmp信息");
                return;
            }

            if (!TextUtils.isEmpty(pendantTask.comeReportUrl)) {
                postExposure(pendantTask.comeReportUrl);
            }

            // Only the first position's first rmp entry is used.
            List<WelfareRmpData.RmpInfo> rmpPosData = rmpData.RmpPosData.get(0).list;

            if (rmpPosData == null || rmpPosData.size() == 0) {
                showToast("拉到的rmp信息不完整");
                LogUploader.logDebug(TAG, "rmp 任务为空");
                return;
            }

            WelfareRmpData.RmpInfo rmpInfo = rmpPosData.get(0);

            if (rmpInfo.RmpUIInfo == null) {
                showToast("拉到的rmp信息ui-info不完整");
                LogUploader.logDebug(TAG, "rmp ui info 任务为空");
                return;
            }

            // Top-sticky items get the timer handling above but no reward tip or animation.
            if (ArticleUtils.isTopSticky(pendantTask.item)) {
                LogUploader.logDebug(TAG, "置顶类文章，不展示相关提示！");
                return;
            }

            resolveRmp(taskRequest, rmpInfo, pendantTask);
        } else {
            // On failure nothing is marked in TaskRecordStore, so the same content can be reported
            // again; the toast appears only in debug setups (see showToast).
            showToast("reportQBTask上报失败，ret=" + taskResponse.ret + ", business-id=" + taskRequest.getBusinessId());
            LogUploader.logError(TAG, "reportQbTask is not success, ret " + taskResponse.ret + ", msg " + taskResponse.msg
                    + ", business-id=" + taskRequest.getBusinessId() + ", task-type=" + taskRequest.getType());
        }

    }

    /**
     * Maps a tab and channel pair to a business id. Examples: ("kuaibao", "daily_timeline") gives
     * 2000, ("kuaibao", "kb_video_news") gives 2200, any other kuaibao channel gives 0; ("video",
     * "kb_video_xiaoshipin") gives 0, any other video channel gives 2200; any other tab gives 0.
     */
    private int resolveBusinessId(String first, String second) {
        LogUploader.logError(TAG, "tab is " + first + ", channelId is " + second);

        //kuaibao tab
        if ("kuaibao".equals(first)) {
            //每日时间线下列表
            if ("daily_timeline".equals(second)) {
                return 2000;
            }
            //快报视频频道下列表
            if ("kb_video_news".equals(second)) {
                return 2200;
            }

            return 0;
        }

        //video tab
        if ("video".equals(first)) {
            //小视频频道
            if ("kb_video_xiaoshipin".equals(second)) {
                return 0;
            }

            //视频频道，所有二级tab
            return 2200;
        }

        return 0;
    }

    /**
     * Turns the rmp entry into a RedTask and plays the UI that matches the pendant style. The
     * numeric text in sDesc becomes cash when iShowMode is 2 and gold otherwise, with the other
     * value left at 0; e.g. mode 2 with sDesc "0.3" gives cash 0.3 and gold 0.
     */
    private void resolveRmp(ReportTaskRequest taskRequest, WelfareRmpData.RmpInfo rmpInfo, PendantTask pendantTask) {
        float cash = 0f;
        float gold = 0f;
        if (rmpInfo.RmpPrivateInfo != null && rmpInfo.RmpPrivateInfo.iShowMode == 2) {
            cash = StringUtils2.toFloat(rmpInfo.RmpUIInfo.sDesc);
        } else {
            gold = StringUtils2.toFloat(rmpInfo.RmpUIInfo.sDesc);
        }
        LogUploader.logDebug(TAG, "resolveRmp, cash_count:" + cash + ", gold_count:" + gold + ", wording:" + rmpInfo.RmpUIInfo.sDesc);

        final RedTask redTask = new RedTask(
                taskRequest.getContentId(),
                taskRequest.getBusinessId(),
                rmpInfo.RmpUIInfo.sWording,
                true,
                gold,
                cash,
                taskRequest.getType()
        );
        // The RedTask carries the rmp control info and the pendant task, so subscribers to the
        // event posted at the end get both.
        redTask.rmpControlInfo = rmpInfo.RmpControlInfo;
        redTask.pendant = pendantTask;

        switch (pendantTask.style) {
            case 1:
                LogUploader.logDebug(TAG, "本地上报成功显示toast信息");
                // The larger reward tip appears once per WelfareStatePrefs mark, for pinned
                // non-video tasks or read tasks. After the mark is set, or for other tasks, the
                // small tip is shown instead.
                if (((redTask.isPinned() && !redTask.isVideoTask()) || redTask.isReadTask()) && !WelfareStatePrefs.isNewsWelfareMarked()) {
                    WelfareStatePrefs.markNewsWelfare();
                    // The tips go through the registered IWelfareService lookup rather than a
                    // direct call on this object.
                    AppManifest.getInstance().queryService(IWelfareService.class).showRewardTips(redTask);
                } else {
                    AppManifest.getInstance().queryService(IWelfareService.class).showSmallTips(redTask);
                }
                ElementExposureReporter.create()
                        .setArea("")
                        .setElementInfo(ElementInfoFactory.specialLinkElement("welfare_reminder_pendant", ""))
                        .addParam("type", "toast")
                        .addParam("businessid", pendantTask.businessId)
                        .send();
                break;
            case 2:
                PendantManager.getInstance().startFinishAnim(pendantTask);
                break;
            // Styles 3 and 4 force-hide any current pendant, show this one (still subject to the
            // showPendant gates) and then run the finish animation.
            case 3:
            case 4:
                hidePendant(true);
                showPendant(pendantTask);
                PendantManager.getInstance().startFinishAnim(pendantTask);
                break;
        }

        // The RedTask event is posted whatever the style, including styles with no case above.
        EventBus.getInstance().post(redTask);
    }

    /**
     * Businesses with a local timer; 2000 is not one of them, so a 2000 scene hides the pendant in
     * reportSceneChange.
     */
    private boolean isTimerBusiness(int businessId) {
        return businessId == 2200
                || businessId == 2100
                || businessId == 3000
                || businessId == 2201;
    }

    /**
     * Scenes where a pendant may be shown and where hidePendant(false) keeps it.
     */
    private boolean isSceneBusiness(int businessId) {
        return isTimerBusiness(businessId) || businessId == 2000;
    }

    private boolean isStatisticArticleType(String articleType) {
        return TextUtils.equals(articleType, "4")
                || TextUtils.equals(articleType, "0")
                || TextUtils.equals(articleType, "1")
                || TextUtils.equals(articleType, "38")
                || TextUtils.equals(articleType, "208")
                || TextUtils.equals(articleType, "101")
                || TextUtils.equals(articleType, "9966");
    }

    /**
     * Shows the pendant only if every gate passes, in this order: the current scene allows
     * pendants, the item is not top-sticky, 2000 tasks and the 2000 scene match one to one, the
     * task has something to display, and no higher-priority pendant is showing.
     */
    private void showPendant(PendantTask pendantTask) {
        if (!isSceneBusiness(currentBusiness)) {
            LogUploader.logDebug(TAG, "尝试showPendant, 拒绝show");
            return;
        }

        if (ArticleUtils.isTopSticky(pendantTask.item)) {
            LogUploader.logDebug(TAG, "置顶类文章，不展示轮盘！");
            return;
        }
        // 福利任务和首页场景是1对1，当前不匹配，拒绝show
        if ((pendantTask.businessId == 2000 || currentBusiness == 2000) && pendantTask.businessId != currentBusiness) {
            LogUploader.logDebug(TAG, "首页福利任务和首页场景是1对1，当前不匹配，拒绝show");
            return;
        }

        // Style 2 always passes; other styles need a bubble title or a positive show time.
        if (pendantTask.style != 2
                && TextUtils.isEmpty(pendantTask.bubbleTitle)
                && pendantTask.pendantShowSecond <= 0) {
            LogUploader.logDebug(TAG, "非常驻金币轮盘，且没有可用的rmp信息，拒绝showPendant");
            return;
        }

        PendantTask task = PendantManager.getInstance().currentTask;
        // A non-timer pendant that is showing is not replaced by a timer (type 1) pendant; other
        // combinations go ahead.
        if (task != null && task.taskType != 1
                && PendantManager.getInstance().isPendantShowing()
                && pendantTask.taskType == 1) {
            LogUploader.logDebug(TAG, "之前有非时长任务的轮盘正显示, 优先级高！");
            return;
        }

        if (pendantTask != null) {
            FrameLayout parent = PendantHelper.findPendantContainer(pendantTask);
            if (parent != null) {
                float marginBottom = PendantManager.getInstance().getMarginBottom();
                // When the container is PendantManager's second parent view and a bottom margin is
                // set, that margin converted to dips becomes the pendant width.
                if (parent == PendantManager.getInstance().getParentView2() && marginBottom > 0) {
                    pendantTask.pendantWidth = DeviceUtils2.pxToDip(parent.getContext(), marginBottom);
                }
                // The parent must be bound before showPendant so the pendant is attached to this
                // container; with no container found, nothing is shown.
                PendantManager.getInstance().bindParentView(parent);
                PendantManager.getInstance().showPendant(pendantTask);
            }
        }
    }

    /**
     * With ignoreScene false, a pendant in a scene business is kept; true always hides.
     */
    private void hidePendant(boolean ignoreScene) {
        if (!ignoreScene && isSceneBusiness(currentBusiness)) {
            LogUploader.logDebug(TAG, "尝试hidePendant, 拒绝hide");
            return;
        }
        PendantManager.getInstance().hidePendant();
    }

    private boolean isWelfareDisabled() {
        // The local "welfare_switch_for_all" pref defaults to true (on), so welfare is off only
        // when that pref is false or the remote config disables it.
        return !ConfigPrefs.getConfigBooleanOrDefault("welfare_switch_for_all", true) || AppManifest.getInstance().queryService(IWelfareService.class).getDisableWelfareFromRemote();
    }

    /**
     * Drops one content id from the in-flight list so the same report can be sent again. The list
     * stays in the map even when empty, and reportTask reuses it.
     */
    private void removeReportedContent(ReportTaskRequest request) {
        if (null == reportedContents) {
            return;
        }

        CopyOnWriteArrayList<String> contentIds = reportedContents.get(request.getBusinessId());
        if (null == contentIds) {
            return;
        }

        int existIndex = contentIds.indexOf(request.getContentId());
        if (existIndex <= -1) {
            return;
        }

        contentIds.remove(request.getContentId());
    }

    /**
     * Persists success for the per-content businesses so later report calls are refused early.
     * Both 2200 and 2201 write the video mark; other ids, such as scene or duration reports, are
     * not recorded.
     */
    private void recordTaskEnvelope(ReportTaskRequest taskRequest) {
        switch (taskRequest.getBusinessId()) {
            case 2700:
                TaskRecordStore.markComment(taskRequest.getContentId());
                break;
            case 2400:
                TaskRecordStore.markShare(taskRequest.getContentId());
                break;
            case 2200:
                TaskRecordStore.markVideo(taskRequest.getContentId());
                break;
            case 2100:
                TaskRecordStore.markRead(taskRequest.getContentId());
                break;
            case 3100:
                TaskRecordStore.markReward(taskRequest.getContentId());
                break;
            case 2201:
                TaskRecordStore.markVideo(taskRequest.getContentId());
                break;
        }
    }

    private void showToast(final String message) {
        // Toasts appear only in debuggable builds with the debug QB report switch on; otherwise
        // the message is dropped.
        if (!DeviceUtils2.isDebuggable() || !DebugHelperService.PROXY.get().isEnableWelfareQbReport()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = AppGlobals.getApplication().getApplicationContext();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
        LogUploader.logError(TAG, "onHttpRecvCancelled ");

        if (!(request instanceof ReportTaskRequest)) {
            return;
        }

        // Freeing the in-flight entry lets the cancelled report be sent again.
        removeReportedContent((ReportTaskRequest) request);
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode code, String msg) {
        LogUploader.logError(TAG, "onHttpRecvError " + JSON.toJSONString(code));

        if (!(request instanceof ReportTaskRequest)) {
            return;
        }

        // Same as cancellation: an errored report is removed from the in-flight map so a later
        // call can retry it.
        removeReportedContent((ReportTaskRequest) request);
    }


}
