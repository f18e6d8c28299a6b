/*
 * Sends game analytics events through BossReporter. reportCardAction picks one of two paths from
 * the game's localInfo. One is a general stats event, sent only after checkTaskSource has tried to
 * copy the task source from the downloader's existing task. The other is a trade event whose code
 * depends on the action. reportGameStats builds the stats payload with device details, and
 * hasLocalInfo provides the null checks both paths share.
 */
package com.tencent.reading.game.report;

import android.app.Application;
import android.os.Build;

import com.tencent.reading.download.filedownload.PublicDownloader;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.injector.DeviceModelSerial;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class BossReportUtil {

    /**
     * 上报游戏卡片事件
     *
     * @param info 游戏信息
     * @param action 事件类型
     */
    public static void reportCardAction(final int action, final GameInfo info) {
        // A null info, or a localInfo.from of 1, goes to stats; otherwise, with localInfo present,
        // it goes to trade events. A non-null info without localInfo matches neither branch and
        // sends nothing.
        if (info == null || (info.localInfo != null && info.localInfo.from == 1)) {
            checkTaskSource(info, new Runnable() {
                @Override
                public void run() {
                    // Each field falls back to empty or 0 when info or localInfo is missing, so a
                    // null info still produces a stats event with blank ids.
                    String articleId = hasLocalInfo(info) ? info.localInfo.articleId : "";
                    String mediaId = hasLocalInfo(info) ? info.localInfo.mediaId : "";
                    int eventSource = hasLocalInfo(info) ? info.localInfo.eventSource : 0;
                    int taskSource = hasLocalInfo(info) ? info.localInfo.getTaskSource() : 0;
                    String gameId = info != null ? StringUtils2.nullToEmpty(info.gameId) : "";
                    String appId = info != null ? StringUtils2.nullToEmpty(info.appid) : "";
                    String packageName = info != null ? StringUtils2.nullToEmpty(info.packageName) : "";

                    reportGameStats(action, articleId, gameId, appId, packageName, eventSource, taskSource, mediaId);
                }
            });
        } else if (info != null && info.localInfo != null) {
            PropertiesSafeWrapper eventProperties = new PropertiesSafeWrapper();
            eventProperties.put("APP_id", info.appid);
            eventProperties.put("spread_id", info.localInfo.spreadId);
            eventProperties.put("author_id", info.localInfo.mediaId);

            Application context;
            String eventCode;
            // Only actions 8, 1, 2, 5 and 6 have a trade event code. For example, 8 sends
            // boss_trade_APP_card_show, and any other action returns without reporting.
            switch (action){
                case 8:
                    context = AppGlobals.getApplication();
                    eventCode = "boss_trade_APP_card_show";
                    break;
                case 1:
                    context = AppGlobals.getApplication();
                    eventCode = "boss_trade_APP_card_btn_click";
                    break;
                case 5:
                case 6:
                case 2:
                    context = AppGlobals.getApplication();
                    eventCode = "boss_trade_APP_download_btn_click";
                    break;
                default:
                    return;
            }
            BossReporter.trackEventWithProperties(context, eventCode, eventProperties);
        }
    }

    /**
     * 上报游戏统计事件
     *
     * @param action 事件类型
     * @param articleId 文章id
     * @param taskId 任务id
     * @param appId 应用id
     * @param packageName 包名
     * @param eventSource 事件来源
     * @param taskSource 任务来源
     * @param mediaId 作者id
     */
    public static void reportGameStats(final int action, String articleId, String taskId, String appId,
                                        String packageName, int eventSource, int taskSource, String mediaId) {
        // Every value is stored as a string, and the numeric codes go through String.valueOf.
        PropertiesSafeWrapper eventProperties = new PropertiesSafeWrapper();
        eventProperties.setProperty("action", String.valueOf(action));
        eventProperties.setProperty("articleId", articleId);
        eventProperties.setProperty("taskId", taskId);
        eventProperties.setProperty("appid", appId);
        eventProperties.setProperty("packName", packageName);
        eventProperties.setProperty("eventSource", String.valueOf(eventSource));
        eventProperties.setProperty("taskSource", String.valueOf(taskSource));
        eventProperties.setProperty("imei", DeviceIdentities.getInterceptedImei());
        eventProperties.setProperty("mf", Build.BRAND);
        eventProperties.setProperty("md", DeviceModelSerial.getModel());
        eventProperties.setProperty("mediaId", mediaId);
        // Seconds since the epoch, by integer division: 12345678 ms becomes 12345.
        eventProperties.setProperty("action_ts",String.valueOf(System.currentTimeMillis()/1000));

        Application context = AppGlobals.getApplication();
        String eventCode = "boss_game_stats";
        BossReporter.trackEventWithProperties(context, eventCode, eventProperties);
    }

    /**
     * 从已有下载任务中同步任务来源，结束后执行回调
     *
     * @param callback 回调
     */
    public static void checkTaskSource(final GameInfo info, final Runnable callback) {
        // A null info skips the lookup and runs the callback directly.
        if (info == null) {
            if (callback != null) {
                callback.run();
            }
            return;
        }

        // The downloader's known tasks arrive as a map keyed by game id. The callback is attached
        // with doAfterTerminate, so it runs after the map has been handled, whether the source
        // completes or fails. The report therefore goes out with the synced task source when a
        // match was found and with the original one otherwise.
        PublicDownloader.getInstance().getAllGameInfos()
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (callback != null){
                            callback.run();
                        }
                    }
                })
                .subscribe(new Consumer<Map<String, GameInfo>>() {
                    @Override
                    public void accept(Map<String, GameInfo> gameInfoMap) throws Exception {
                        if (gameInfoMap != null){
                            String gameId = info.getId();
                            // When a task with the same id exists and has its own localInfo, its
                            // task source replaces this one's. info.localInfo must then be
                            // non-null, which holds on reportCardAction's path, because a non-null
                            // info only reaches it with localInfo present.
                            if (gameInfoMap.containsKey(gameId)){
                                GameInfo taskInfo = gameInfoMap.get(gameId);
                                if (taskInfo != null && taskInfo.localInfo != null){
                                    info.localInfo.setTaskSource(taskInfo.localInfo.getTaskSource());
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged; the callback still runs through
                        // doAfterTerminate.
                        LogUploader.logError("BossReportUtil", "error when check task source.", throwable);
                    }
                });
    }

    /**
     * Shared null guard for a game and its localInfo.
     */
    public static boolean hasLocalInfo(GameInfo info) {
        return info != null && info.localInfo != null;
    }
}
