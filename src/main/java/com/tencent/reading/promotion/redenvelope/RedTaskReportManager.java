/*
 * Reports red-envelope task progress for an article or video to the server and handles the
 * replies. A task type maps through taskTypeIds to candidate task ids. These are filtered by
 * per-aid reward records in RedTaskRecordStore and by task status from getRedTasks. The remaining
 * ids go into a RedTaskReportRequest started through TaskManager, with this object as callback.
 * Replies update the status map, record granted rewards, post reward events and toasts, retry once
 * on status 5 and send failures to BossReporter. reportingAids keeps doReport from sending a
 * second request for an aid that already has one in flight.
 */
package com.tencent.reading.promotion.redenvelope;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.promotion.redenvelope.welfare.ReadTimeValidator;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.toast.ToastHelper;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.account.manager.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 红包任务上报
 */
public class RedTaskReportManager implements IRedTaskReportManager, HttpCallback {

    private static class InstanceHolder {
        private static final RedTaskReportManager instance = new RedTaskReportManager();
    }

    public static RedTaskReportManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 上报类型
     */
    private static HashMap<String, Integer[]> taskTypeIds = new HashMap<>();

    static {
        // Candidate task ids per report type. A type may map to several ids, and getTaskIdsForType
        // keeps those the server still lists as open. A type missing from this map yields no
        // report.
        taskTypeIds.put("type_read", new Integer[]{
                2, 4, 10
        });
        taskTypeIds.put("type_video", new Integer[]{
                3, 5, 11
        });
        taskTypeIds.put("type_share", new Integer[]{
                6
        });
        taskTypeIds.put("type_short_video", new Integer[]{
                19
        });
        taskTypeIds.put("type_comment", new Integer[]{
                28
        });
    }

    /**
     * Aids with a doReport request in flight, created lazily. Only doReport adds to it, and every
     * callback removes the request's aid.
     */
    private CopyOnWriteArrayList<String> reportingAids;
    /**
     * Aids already retried by retryOnStatus. Entries are never removed, so each aid gets at most
     * one retry while this singleton lives.
     */
    private List<String> retryAids;

    private RedTaskReportManager() {
    }

    /**
     * 根据操作类型查找可完成的任务id列表，存在则上报
     */
    @Override
    public void doReport(String taskType, Item item) {
        List<Integer> taskIds = resolveTaskIds(taskType, item);
        // Null means the item is null, the account is unavailable or the reward was already
        // recorded. An empty list means no candidate task is still open.
        if (taskIds == null || taskIds.size() == 0) {
            return;
        }
        if (reportingAids == null) {
            reportingAids = new CopyOnWriteArrayList<>();
        }
        // A second report for the same aid is dropped until a callback releases it, so repeated
        // actions produce one request.
        if (reportingAids.contains(item.getId())) {
            return;
        }
        reportingAids.addIfAbsent(item.getId());
        RedTaskReportRequest request = new RedTaskReportRequest.Builder()
                .setTaskIds(taskIds)
                .setAid(item.getId())
                .setTaskType(taskType)
                .build();
        TaskManager.startHttpTask(request, this);
    }

    @Override
    public void start(String aid, long wallStart, long bootStart) {
        RedReadTaskTimeHelper.getInstance().start(aid, wallStart, bootStart);
    }

    @Override
    public void end(String aid) {
        // The accumulated duration returned by the helper is not passed back to the caller.
        RedReadTaskTimeHelper.getInstance().end(aid);
    }

    /**
     * 上报使用时长
     */
    @Override
    public void doReportTimeCost(String taskType, Item item, long detailUseTime) {
        List<Integer> taskIds = resolveTaskIds(taskType, item);
        // With no time or nothing to report, the aid's time record is dropped, so a later start
        // begins with zero totals. On the send path the record is kept.
        if (detailUseTime <= 0 || (taskIds == null || taskIds.size() == 0)) {
            RedReadTaskTimeHelper.getInstance().remove(item.getId());
            return;
        }
        // Time reports skip the reportingAids check, so several of them for one aid can be in
        // flight together.
        RedTaskReportRequest request = new RedTaskReportRequest.Builder()
                .setTaskIds(taskIds)
                .setAid(item.getId())
                .setReadTime(detailUseTime)
                .setTaskType(taskType)
                .build();

        TaskManager.startHttpTask(request, this);
    }

    private List<Integer> resolveTaskIds(String taskType, Item item) {
        if (item == null || !AccountManager.getInstance().getAccount().isAvailable()) {
            return null;
        }
        return getTaskIdList(taskType, item);
    }

    @Override
    public List<Integer> getTaskIdList(String taskType, Item item) {
        // Each check makes that task one-shot per aid once RedTaskRecordStore holds the reward;
        // type_short_video has no such check. item must be non-null here because its id is read
        // directly.
        if ("type_share".equals(taskType) && RedTaskRecordStore.isShared(item.getId())) {
            // 如果已经分享成功并领取分享奖励，不在上报分享任务，分享任务只处理一次
            return null;
        }

        if ("type_read".equals(taskType) && RedTaskRecordStore.isRead(item.getId())) { // 如果已经阅读领取奖励，无需再次上报
            return null;
        }

        if ("type_video".equals(taskType) && RedTaskRecordStore.isVideo(item.getId())) { // 如果已经观看视频领取奖励，无需再次上报
            return null;
        }

        if ("type_comment".equals(taskType) && RedTaskRecordStore.isCommented(item.getId())) { // 如果已经评论领取奖励，无需再次上报
            return null;
        }

        return getTaskIdsForType(taskType);
    }

    /**
     * 上报视频阅读，客户端对视频阅读的时长和进度进行校验，校验通过才上报
     */
    @Override
    public void doVideoReportTimeCost(String taskType, String aid, String duration, long playPos) {
        List<Integer> taskIds = resolveVideoTaskIds(taskType, aid, duration, playPos);
        if (taskIds == null || taskIds.size() == 0) {
            return;
        }
        RedTaskReportRequest request = new RedTaskReportRequest.Builder()
                .setTaskIds(taskIds)
                .setAid(aid)
                .setReadTime(playPos)
                .setTaskType(taskType)
                .build();
        // For video, playPos is sent as the read time once ReadTimeValidator.isPlayTimeInvalid accepts the aid,
        // position and duration.
        TaskManager.startHttpTask(request, this);
    }

    @Override
    public void doRedTaskReport(Item item) {
        // getInstance returns this same singleton, and the share type is always used.
        getInstance().doReport("type_share", item);
    }

    private List<Integer> resolveVideoTaskIds(String taskType, String aid, String duration, long playPos) {
        if (!AccountManager.getInstance().getAccount().isAvailable()) {
            return null;
        }
        // Unlike getTaskIdList, no RedTaskRecordStore lookup is made here, so an aid already
        // rewarded for video is still reported if the validator accepts it.
        if (ReadTimeValidator.isPlayTimeInvalid(aid, playPos, duration)) {
            return null;
        }
        return getTaskIdsForType(taskType);
    }

    /**
     * 根据类型获取可做任务的ID列表
     */
    private List<Integer> getTaskIdsForType(String taskType) {
        // Example: type_read gives 2, 4 and 10. With tasks {2: status 0, 4: status 1}, only 2 is
        // kept: 4 is excluded for status 1 and 10 for being absent.
        Integer[] types = taskTypeIds.get(taskType);
        if (types == null || types.length <= 0) {
            return null;
        }
        HashMap<Integer, RedTask> lastLoadData = getRedTasks();
        List<Integer> taskIds = new ArrayList<>();
        for (Integer id : types) {
            if (lastLoadData.containsKey(id)) {
                RedTask task = lastLoadData.get(id);
                if (task != null && task.status != 1 && task.status != 3) {
                    taskIds.add(id);
                }
            }
        }
        // Returns an empty list, not null, when nothing qualifies; callers treat both as nothing
        // to send.
        return taskIds;
    }

    @Override
    public void onHttpRecvOK(HttpRequest3 httpTask, Object rspObj) {
        if (!(httpTask instanceof RedTaskReportRequest)) {
            return;
        }

        RedTaskReportRequest request = (RedTaskReportRequest) httpTask;
        RedTaskReportResponse rsp = (RedTaskReportResponse) rspObj;
        // The aid is released before any early return, so a failed or empty reply still lets the
        // next doReport for that aid go out.
        if (reportingAids != null && reportingAids.indexOf(request.getAid()) > -1) {
            reportingAids.remove(request.getAid());
        }
        // 上报错误处理
        if (rsp == null || !rsp.isSuccess()) {
            reportError(request, "ret", rsp != null ? rsp.ret : "null");
            return;
        }

        if (rsp.isDataEmpty()) {
            reportError(request, "data", "no_task");
            return;
        }

        // 解析数据
        List<RedTaskReportResponse.TaskData> taskDataList = rsp.getDataList();
        HashMap<Integer, RedTask> lastLoadData = getRedTasks();
        for (RedTaskReportResponse.TaskData data : taskDataList) {
            if (data == null) {
                continue;
            }

            // 更新任务状态列表数据
            if (lastLoadData.containsKey(data.taskid)) {
                // Statuses 1 and 3 remove the task from the map getRedTasks returned; these are
                // the same statuses getTaskIdsForType skips.
                if (data.status == 1 || data.status == 3) {
                    lastLoadData.remove(data.taskid);
                }
            }

            // Reply entries for tasks this request did not ask about only affect the status map
            // above. Example: request [2, 4] with replies {2: 2, 4: 5, 10: 3} rewards task 2,
            // retries for task 4 and only drops 10 from the map.
            if (request.getTaskIds().contains(data.taskid)) {
                // 记录可否领取
                boolean isAwardable = (data.status == 1 || data.status == 2);
                if (isAwardable) {
                    final RedTaskReward reward = new RedTaskReward(request.getAid(),
                            data.taskid, data.text, true, data.gold_count, data.cash_count, request.getTaskType());
                    EventBus.getInstance().post(reward);
                    if ("type_read".equals(request.getTaskType())) {
                        // 记录阅读奖励已领取
                        RedTaskRecordStore.markRead(request.getAid());
                    } else if ("type_share".equals(request.getTaskType())) {
                        // 分享任务红包到账通知
                        RedTaskRecordStore.markShared(request.getAid());
                        // Share and comment toasts are posted through TaskManager. The video toast
                        // below is shown directly from this callback.
                        TaskManager.getInstance().post(new Runnable() {
                            @Override public void run() {
                                RedEnvelopeTipsToast.getInstance().showRedEnvelopeTips(reward);
                            }
                        });
                    } else if ("type_video".equals(request.getTaskType())) {
                        RedTaskRecordStore.markVideo(request.getAid());
                        if (data.taskid == 5) {
                            ToastHelper.getInstance().show("观看视频");
                        }
                    } else if ("type_comment".equals(request.getTaskType())) {
                        RedTaskRecordStore.markCommented(request.getAid());
                        TaskManager.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.getInstance().show("发表评论");
                            }
                        });
                    }
                }

                if (!isAwardable) {
                    // Only status 5 leads to any action in retryOnStatus; other non-awardable
                    // statuses are ignored.
                    retryOnStatus(request, data.status);
                }
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpRequest3 httpTask, HttpCode errCode, String errStr) {
        if (!(httpTask instanceof RedTaskReportRequest)) {
            return;
        }
        RedTaskReportRequest request = (RedTaskReportRequest) httpTask;
        if (reportingAids != null && reportingAids.indexOf(request.getAid()) > -1) {
            reportingAids.remove(request.getAid());
        }
        // Only the no-connection case shows a toast. Every error, including that one, is sent to
        // BossReporter with the numeric code, or "null" when there is no code.
        if (errCode != null && HttpCode.ERROR_NO_CONNECT == errCode) {
            final String toast = AppGlobals.getApplication().getString(R.string.a71);
            TaskManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getInstance().show(toast);
                }
            });
        }
        reportError(request, "http", errCode != null ? String.valueOf(errCode.getNativeInt()) : "null");
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 httpTask) {
        // A cancel releases the aid but is not reported as an error.
        if (reportingAids == null) {
            return;
        }
        if (!(httpTask instanceof RedTaskReportRequest)) {
            return;
        }
        RedTaskReportRequest request = (RedTaskReportRequest) httpTask;
        if (reportingAids.indexOf(request.getAid()) > -1) {
            reportingAids.remove(request.getAid());
        }
    }

    /**
     * 状态为5时，对同一aid只重试上报一次
     */
    private void retryOnStatus(RedTaskReportRequest request, int status) {
        switch (status) {
            case 5:
                if (!StringUtils2.isEmpty(request.getAid())) {
                    if (retryAids == null) {
                        retryAids = new ArrayList<>();
                    }
                    if (retryAids.contains(request.getAid())) {
                        return;
                    }
                    retryAids.add(request.getAid());
                    // The same request object is sent again with its aid, task ids and read time
                    // unchanged. Its reply returns through onHttpRecvOK, where a second status 5
                    // stops at the retryAids check.
                    TaskManager.startHttpTask(request, this);
                }
                break;
        }
    }

    private void reportError(RedTaskReportRequest request, String errType, String errCode) {
        // Builds one BossReporter event per failure, carrying the error source (ret, data or
        // http), its code and the request's fields.
        Properties properties = new PropertiesSafeWrapper();
        properties.put("error_type", errType);
        properties.put("error_code", errCode);
        properties.put("aid", request.getAid());
        properties.put("task_type", request.getTaskType());
        properties.put("read_time", request.getReadTime());
        properties.put("task_ids", request.getTaskIdsJson());

        BossReporter.report(AppGlobals.getApplication(), "boss_redenvelope_report_error", properties);
    }

    public HashMap<Integer, RedTask> getRedTasks() {
        HashMap<Integer, RedTask> result = new HashMap<>();
        //读取开关
        // The welfare switch is the setting page's; "logout_state" is the flag the login handlers
        // clear in DetailWelfarePrefs/WelfareStatePrefs (set when the user signed out).
        boolean isRedTaskOpen = ConfigPrefs.getConfigBooleanOrDefault("welfare_switch_for_all", true)
                && !AppGlobals.getApplication().getSharedPreferences("sp_detail_welfare_state", 0).getBoolean("logout_state", false);
        // With the switch off or the logout flag set, an empty map is returned. Every
        // getTaskIdsForType result is then empty, and RedReadTaskTimeHelper stops tracking unless
        // welfare is enabled.
        if (!isRedTaskOpen) {
            return result;
        }

        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getConfig();
        // Without a remote config the result stays the empty map.
        if (config != null) {
            result = config.getRedEnvelopeTasks();
        }
        return result;
    }
}
