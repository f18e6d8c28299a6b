/*
 * Measures how long the user stays in the app, a tab, a channel, an article or row detail, or
 * background reading, and reports each stay when it ends. A single concurrent map, shared with
 * UseTimeDetector, holds one open UseTimeInfo per key; all kinds use the same key space. A start
 * method puts an entry. The matching end method removes it, stamps the end time, builds params
 * through ReportInfoBuilder with a kind number (1 detail, 2 app, 3 channel, 4 tab, 5 background
 * reading) and lets the detector veto. An accepted stay goes out as a retention event, then
 * through sendReport.
 */
package com.tencent.reading.report.server;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tencent.kuaibao.ReportUserTime;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.debughelper.DebugConfig;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.applifecycle.monitor.ActivityTracker;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.home.main.Navigate.TabDisplayInfo;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.request.RequestInfo;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;
import com.tencent.thinker.framework.base.session.SessionManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户使用时长统计
 *
 * start/end方法需要成对出现.如果没有成对出现,会导致大量的内存泄露.
 */
public class UseTimeReporter {

    /**
     * Computed once when the class loads, then attached as appVer to every protobuf report.
     */
    private static final String appVer;

    static {
        appVer = DeviceUtils2.getSdkVersion() + "_areading_" + DeviceIdentities.getVersionName();
    }

    /**
     * The holder class is initialised only on the first call, and class initialisation makes
     * creating the single instance thread-safe without explicit locking.
     */
    public static UseTimeReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Keys are the fixed app key, "declaim", tab ids, channel ids and detail track ids. An entry
     * lives from its start call until its matching end call, so a start with no end stays in the
     * map.
     */
    private final Map<String, UseTimeInfo> useTimeInfos = new ConcurrentHashMap<String, UseTimeInfo>();

    /**
     * The detector is given this same map reference.
     */
    private final UseTimeDetector detector = new UseTimeDetector(useTimeInfos);

    private static final class SingletonHolder {
        public static final UseTimeReporter INSTANCE = new UseTimeReporter();
    }

    private UseTimeReporter() {
    }

    public static String getNetworkId() {
        return NetStatusReceiver.networkId;
    }

    public static String getActivityName(Activity activity) {
        return ActivityTracker.activityKey(activity);
    }

    /**
     * Uses the fragment's hash code as its id. A null fragment gives an empty string instead of
     * throwing.
     */
    public static String getFragmentId(Fragment fragment) {
        return fragment != null ? String.valueOf(fragment.hashCode()) : "";
    }

    /**
     * Puts the replaced entry's since-boot start beside the current since-boot time, so the gap
     * shows how long that entry had been open.
     */
    private String buildExistWarning(UseTimeInfo useTimeInfo) {
        return " start time has been exist."
                + "old time=" + useTimeInfo.fromBoot
                + ", "
                + "new time=" + SystemClock.elapsedRealtime();
    }

    private void sendReport(Map<String, String> paramMap) {
        // The session id is read only in the main process; other processes send an empty
        // commonsid.
        if (shouldUsePb()) {
            String sid = AppUtils2.isMainProcess() ? SessionManager.getInstance().getCurrentSession().sessionId : "";
            sendPbReport(paramMap, appVer, sid);
        } else {
            ThreadPoolHelper.startHttpTask(NewsApiRequests.buildReportUserTime(paramMap), null);
        }
    }

    private void sendPbReport(Map<String, String> paramMap, String appVersion, String sid) {
        // Copies into a new map so the network and version keys added below never reach the
        // caller's map, which the retention event has already received.
        Map<String, String> params = new HashMap<>(paramMap);

        // This value depends only on whether a connection exists: connected gives "wifi", and not
        // connected gives "gsm".
        params.put("qqnetwork", NetStatusChecker.isConnected() ? "wifi" : "gsm");
        params.put("appVer", appVersion);
        params.put("commonsid", sid);
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (config != null && !TextUtils.isEmpty(config.getCommonGray())) {
            params.put("commonGray", config.getCommonGray());
        }

        // mobile_state is left out when no network is available. Otherwise it is checked from 4G
        // down, and UNKNOWN is used when none match.
        if (NetStatusReceiver.isNetworkAvailable()) {
            String mobileState;
            if (NetStatusReceiver.is4G()) {
                mobileState = "4G";
            } else if (NetStatusReceiver.is3G()) {
                mobileState = "3G";
            } else if (NetStatusReceiver.is2G()) {
                mobileState = "2G";
            } else {
                mobileState = "UNKNOWN";
            }
            params.put("mobile_state", mobileState);
        }

        ReportUserTime.ReportUserTimeRequest body = ReportUserTime.ReportUserTimeRequest.newBuilder()
                .putAllRawArgs(params)
                .build();

        ThreadPoolHelper.submitHttpRequest(RequestInfo
                .create("trpc.tkdkb.kb_report_user_time.Report",
                        "/trpc.tkdkb.kb_report_user_time.Report/ReportUserTime")
                .setProtoMessage(body)
                .build(), null);
    }

    private static boolean shouldUsePb() {
        // Debuggable builds follow the local debug switch and ignore the remote flag. Other builds
        // use the remote flag and take the NewsApiRequests path when no config is loaded.
        if (DeviceUtils2.isDebuggable()) {
            return DebugConfig.INSTANCE.isUsePbReport();
        }

        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        return config != null && config.isReportUserTimeUsePb();
    }

    /**
     * 主流程-开始计时
     */
    public void startApp() {
        LogUploader.logInfo("UseTimeReporter", "startApp--->appId:" + "com.tencent.reading");
        // Replaces any open app entry without a warning, unlike startTab, startChannel and
        // startDetail, so a second call restarts the app timer.
        useTimeInfos.put("com.tencent.reading", new UseTimeInfo(System.currentTimeMillis(), SystemClock.elapsedRealtime(), 2, "com.tencent.reading"));
    }

    /**
     * 主流程-结束-上报
     */
    public void endApp(String activefrom) {
        UseTimeInfo useTimeInfo = useTimeInfos.get("com.tencent.reading");
        if (useTimeInfo == null) {
            LogUploader.logError("UseTimeReporter", "endApp--->appId=com.tencent.reading" + " not started");
            return;
        }

        // The entry is removed before the detector runs. A vetoed stay is therefore lost, not
        // retried, and a second endApp without a new startApp logs "not started".
        useTimeInfos.remove("com.tencent.reading");
        useTimeInfo.end();
        String logMsg = "endApp--->appId=com.tencent.reading" + " cost=" + useTimeInfo.cost;

        Map<String, String> params = ReportInfoBuilder.buildReportParams(2, useTimeInfo.startTime, useTimeInfo.endTime, useTimeInfo.cost);
        if (!TextUtils.isEmpty(activefrom)) {
            params.put("activefrom", activefrom);
        }

        if (!detector.checkUseTime("com.tencent.reading", useTimeInfo, params, logMsg)) {
            LogUploader.logError("UseTimeReporter", logMsg + " detect fail");
            return;
        }

        // The retention event gets the map before sendReport, and nothing is sent unless the
        // detector accepted the stay.
        RetentionReporter.reportAppRetention(params);
        sendReport(params);
        LogUploader.logInfo("UseTimeReporter", logMsg + " activefrom:" + activefrom);
    }

    /**
     * Tab-结束-上报
     *
     * @param tabId id
     */
    public void endTab(String tabId, int position) {
        String logMsg = "endTab--->tabId=" + tabId;
        // Null or empty tab ids are rejected before the map lookup.
        if (TextUtils.isEmpty(tabId)) {
            LogUploader.logError("UseTimeReporter", logMsg);
            return;
        }

        UseTimeInfo useTimeInfo = useTimeInfos.get(tabId);
        if (useTimeInfo == null) {
            LogUploader.logError("UseTimeReporter", logMsg + " useTimeInfo null");
            return;
        }

        useTimeInfos.remove(tabId);
        useTimeInfo.end();
        logMsg += " cost=" + useTimeInfo.cost;

        Map<String, String> params = ReportInfoBuilder.buildReportParams(4, useTimeInfo.startTime, useTimeInfo.endTime, useTimeInfo.cost, tabId, String.valueOf(position));
        if (!detector.checkUseTime(tabId, useTimeInfo, params, logMsg)) {
            LogUploader.logError("UseTimeReporter", logMsg + " detect fail");
            return;
        }

        // The tab name is taken from the params built above and matched against the ids of the
        // tabs shown now. If no tab matches, the stay goes out as a tab-switch anomaly instead of
        // a retention and server report. A null params leaves tabName null and also takes the
        // anomaly path.
        String tabName = null;
        boolean isTabExists = false;
        if (params != null) {
            tabName = params.get("tabName");
            isTabExists = isTabExists(tabName);
        }
        if (isTabExists) {
            RetentionReporter.reportTabRetention(params);
            sendReport(params);
        } else {
            reportTabSwitch(tabId, tabName);
        }
        LogUploader.logInfo("UseTimeReporter", logMsg);
    }

    /**
     * Ends a detail timer opened by startDetail with the same trackId and reports it with article
     * fields taken from item. A non-null info from the caller is updated in place with the channel
     * and item fields.
     */
    public void endArticleDetail(String trackId, Item item, String channelId, ArticleReportInfo info,
                                 String scene, int position, String sceneStream) {
        String logMsg = "endDetail--->trackId=" + trackId + " channelId=" + channelId;

        if (TextUtils.isEmpty(trackId)) {
            LogUploader.logError("UseTimeReporter", logMsg);
            return;
        }

        UseTimeInfo useTimeInfo = useTimeInfos.get(trackId);
        if (useTimeInfo == null) {
            LogUploader.logError("UseTimeReporter", logMsg + " not started");
            return;
        }

        // The entry is removed before the item check, so a null item discards the open timing with
        // only an error log, and the entry cannot be ended again.
        useTimeInfos.remove(trackId);

        if (item == null) {
            LogUploader.logError("UseTimeReporter", logMsg + " article item null");
            return;
        }

        useTimeInfo.end();
        logMsg += " cost=" + useTimeInfo.cost;

        logMsg += " id=" + item.id + " til=" + item.getTitle();

        // A missing info is replaced by a fresh ArticleReportInfo, so position, counts and extras
        // are sent with that object's default values.
        if (null == info) {
            info = new ArticleReportInfo();
        }
        info.channelId = channelId;
        info.articleId = item.getId();
        info.chlid = item.getChlid();
        info.algVersion = item.getAlg_version();
        info.seqNo = item.getSeq_no();
        String aticletype = item.getArticletype();
        info.articleType = aticletype;
        Map<String, String> params = ReportInfoBuilder.buildReportParams(1, useTimeInfo.startTime, useTimeInfo.endTime,
                useTimeInfo.cost, info.channelId, info.articleId, info.chlid,
                info.algVersion, info.seqNo, scene, String.valueOf(position),
                info.articleType, String.valueOf(info.position),
                String.valueOf(info.totalCount), String.valueOf(info.exposureCount),
                String.valueOf(info.extraFirst), String.valueOf(info.extraSecond),
                info.extraInfo);
        // 视频TAB里的视频正文阅读上报真channelID
        if (TextUtils.equals(INavigateManager.PROXY.get().getCurrentTab(), "video")
                && !TextUtils.isEmpty(VideoPageState.getRealChannelId()) && params != null) {
            // chlid is overwritten here with the fixed video channel, replacing the value taken
            // from the item.
            params.put("real_chlid", VideoPageState.getRealChannelId());
            params.put("chlid", "kb_video_news");
        }
        // Map.put replaces any existing "scene" entry, so a non-empty sceneStream wins.
        if (!TextUtils.isEmpty(sceneStream) && params != null) {
            params.put("scene", sceneStream);
        }
        if (params != null && info != null && !TextUtils.isEmpty(info.sceneMode)) {
            params.put("scenemode", info.sceneMode);
        }

        if (params != null && info != null && !TextUtils.isEmpty(info.originalArticleId)) {
            params.put("originalArticleId", info.originalArticleId);
        }
        if (params != null) {
            // The "" + prefix makes a string from entranceFrom, so a null value is sent as the
            // text "null".
            params.put("entrancefrom", "" + info.entranceFrom);
        }
        if (!detector.checkUseTime(trackId, useTimeInfo, params, logMsg)) {
            LogUploader.logError("UseTimeReporter", logMsg + " detect fail");
            return;
        }

        RetentionReporter.reportDetailRetention(params);
        sendReport(params);
        LogUploader.logInfo("UseTimeReporter", logMsg);
    }

    /**
     * 表示tab切换时，对不在tab中的数据上报的情况
     */
    public void reportTabSwitch(String be, String af) {
        // Logs the tab ids before and after, and sends them as a detail-crash report under code
        // "199" instead of a usage-time report.
        String StrTabSwitchStrLine = "tab be:" + be + " af:" + af;
        LogUploader.logError("UseTimeReporter", StrTabSwitchStrLine);
        BossReporter2.reportDetailCrash("199", StrTabSwitchStrLine);
    }

    /**
     * Works like endArticleDetail for rows known only by rowKey. rowKey is used as the article id,
     * and no item fields, video-tab override or scene-mode fields are added.
     */
    public void endRowDetail(String trackId, String rowKey, String channelId, ArticleReportInfo info, String scene, int position, String sceneStream) {
        String logMsg = "endDetail--->trackId=" + trackId + " channelId=" + channelId;

        if (TextUtils.isEmpty(trackId)) {
            LogUploader.logError("UseTimeReporter", logMsg);
            return;
        }

        UseTimeInfo useTimeInfo = useTimeInfos.get(trackId);
        if (useTimeInfo == null) {
            LogUploader.logError("UseTimeReporter", logMsg + " not started");
            return;
        }

        // As in the article path, the entry is removed first, so a null rowKey discards the open
        // timing.
        useTimeInfos.remove(trackId);

        if (rowKey == null) {
            LogUploader.logError("UseTimeReporter", logMsg + " rowKey == null");
            return;
        }

        useTimeInfo.end();
        logMsg += " cost=" + useTimeInfo.cost;

        logMsg += " id=" + rowKey;

        if (null == info) {
            info = new ArticleReportInfo();
        }
        info.channelId = channelId;
        info.articleId = rowKey;
        Map<String, String> params = ReportInfoBuilder.buildReportParams(1, useTimeInfo.startTime, useTimeInfo.endTime,
                useTimeInfo.cost, info.channelId, info.articleId, scene, String.valueOf(position));
        if (!TextUtils.isEmpty(sceneStream) && params != null) {
            params.put("scene", sceneStream);
        }
        if (params != null) {
            params.put("entrancefrom", "" + info.entranceFrom);
        }
        if (!detector.checkUseTime(trackId, useTimeInfo, params, logMsg)) {
            LogUploader.logError("UseTimeReporter", logMsg + " detect fail");
            return;
        }

        RetentionReporter.reportDetailRetention(params);
        sendReport(params);
        LogUploader.logInfo("UseTimeReporter", logMsg);
    }

    /**
     * Compares the given value with each displayed tab's id. Any exception during the lookup, such
     * as a tab with a null id, counts as existing, so the report is sent normally instead of being
     * diverted. A null argument returns false while all tab ids are non-null.
     */
    public boolean isTabExists(String tabId) {
        try {
            INavigateManager navigateManager = INavigateManager.PROXY.get();
            for (TabDisplayInfo tabDisplayInfo : navigateManager.getTabDisplayInfos()) {
                String useTabId = tabDisplayInfo.id;
                if (useTabId.equals(tabId)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    public void startBgDeclaim() {
        LogUploader.logInfo("UseTimeReporter", "startBgDeclaim");

        // The fixed "declaim" key allows only one background reading timer at a time; a second
        // start replaces the first without a warning.
        useTimeInfos.put("declaim", new UseTimeInfo(System.currentTimeMillis(), SystemClock.elapsedRealtime(), 5, "declaim"));
    }

    /**
     * Tab-开始-计时,之前的会被忽略
     *
     * @param tabId id
     */
    public void startTab(String tabId) {
        String logMsg = "startTab--->tabId=" + tabId;
        if (TextUtils.isEmpty(tabId)) {
            LogUploader.logError("UseTimeReporter", logMsg);
            return;
        }

        // An existing entry is only logged and then overwritten. Its start time is lost, and only
        // the new stay can be reported.
        UseTimeInfo useTimeInfo = useTimeInfos.get(tabId);
        if (useTimeInfo != null) {
            LogUploader.logError("UseTimeReporter", logMsg + buildExistWarning(useTimeInfo));
        }

        useTimeInfo = new UseTimeInfo(System.currentTimeMillis(), SystemClock.elapsedRealtime(), 4, tabId);
        useTimeInfos.put(tabId, useTimeInfo);

        LogUploader.logInfo("UseTimeReporter", logMsg);
    }

    public void endBgDeclaim() {
        UseTimeInfo useTimeInfo = useTimeInfos.get("declaim");
        if (useTimeInfo == null) {
            LogUploader.logError("UseTimeReporter", "endBgDeclaim--->" + " useTimeInfo null");
            return;
        }

        // The entry is removed before the detector check, so a vetoed stay is not reported later.
        useTimeInfos.remove("declaim");
        useTimeInfo.end();
        String logMsg = "endBgDeclaim---> cost=" + useTimeInfo.cost;


        Map<String, String> params = ReportInfoBuilder.buildReportParams(5, useTimeInfo.startTime, useTimeInfo.endTime, useTimeInfo.cost);
        if (!detector.checkUseTime("declaim", useTimeInfo, params, logMsg)) {
            LogUploader.logError("UseTimeReporter", logMsg + " detect fail");
            return;
        }

        RetentionReporter.reportBgDeclaimRetention(params);
        sendReport(params);
        LogUploader.logInfo("UseTimeReporter", logMsg);
    }

    /**
     * Channel-开始-计时,之前的会被忽略
     *
     * @param channelId 频道id
     */
    public void startChannel(String channelId) {
        String logMsg = "startChannel--->channelId=" + channelId;
        // Only null is rejected here, so an empty string is stored as a key.
        if (channelId == null) {
            LogUploader.logError("UseTimeReporter", logMsg);
            return;
        }

        UseTimeInfo useTimeInfo = useTimeInfos.get(channelId);
        if (useTimeInfo != null) {
            LogUploader.logError("UseTimeReporter", logMsg + buildExistWarning(useTimeInfo));
        }

        useTimeInfo = new UseTimeInfo(System.currentTimeMillis(), SystemClock.elapsedRealtime(), 3, channelId);
        useTimeInfos.put(channelId, useTimeInfo);
        LogUploader.logInfo("UseTimeReporter", logMsg);
    }

    /**
     * Ends a channel timer and adds currentTab to the params. In the video tab it sets real_chlid
     * and overwrites chlid, the same way endArticleDetail does.
     */
    public void endChannel(String channelId) {
        String logMsg = "endChannel--->channelId=" + channelId;
        if (TextUtils.isEmpty(channelId)) {
            LogUploader.logError("UseTimeReporter", logMsg);
            return;
        }

        UseTimeInfo useTimeInfo = useTimeInfos.get(channelId);
        if (useTimeInfo == null) {
            LogUploader.logError("UseTimeReporter", logMsg + " useTimeInfo null");
            return;
        }

        useTimeInfos.remove(channelId);
        useTimeInfo.end();
        logMsg += " cost=" + useTimeInfo.cost;

        Map<String, String> params = ReportInfoBuilder.buildReportParams(3, useTimeInfo.startTime, useTimeInfo.endTime, useTimeInfo.cost, channelId);

        // 视频TAB里的视频流停留的上报出真channelID
        if (TextUtils.equals(INavigateManager.PROXY.get().getCurrentTab(), "video")
                && !TextUtils.isEmpty(VideoPageState.getRealChannelId()) && params != null) {
            params.put("real_chlid", VideoPageState.getRealChannelId());
            params.put("chlid", "kb_video_news");
        }
        // 增加当前tab标识
        params.put("currentTab", INavigateManager.PROXY.get().getCurrentTab());
        if (!detector.checkUseTime(channelId, useTimeInfo, params, logMsg)) {
            LogUploader.logError("UseTimeReporter", logMsg + " detect fail");
            return;
        }

        RetentionReporter.reportChannelRetention(params);
        sendReport(params);
        LogUploader.logInfo("UseTimeReporter", logMsg);
    }

    /**
     * Detail-开始-计时,之前的会被忽略
     *
     * @param trackId id
     */
    public void startDetail(String trackId) {
        String logMsg = "startDetail--->trackId=" + trackId;
        if (TextUtils.isEmpty(trackId)) {
            LogUploader.logError("UseTimeReporter", logMsg);
            return;
        }

        UseTimeInfo useTimeInfo = useTimeInfos.get(trackId);
        if (useTimeInfo != null) {
            LogUploader.logError("UseTimeReporter", logMsg + buildExistWarning(useTimeInfo));
        }

        // Kind 1 is also the kind that endArticleDetail and endRowDetail report, and either method
        // can close this entry by the same trackId.
        useTimeInfo = new UseTimeInfo(System.currentTimeMillis(), SystemClock.elapsedRealtime(), 1, trackId);
        useTimeInfos.put(trackId, useTimeInfo);
        LogUploader.logInfo("UseTimeReporter", logMsg);
    }
}
