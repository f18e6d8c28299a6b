/*
 * Sends the items a channel showed to the server as a gaze exposure report. reportGazeExposure
 * moves the work onto an IO scheduler. There each item becomes a ReportHolder, and the holders are
 * gathered in a set and serialized to JSON under the channel key. sendGazeReport passes that
 * one-entry map to TaskExecutor as a request tagged "gaze", then sets a ReportInfoBuilder flag
 * based on whether the app is in the foreground.
 */
package com.tencent.reading.rss.channels.channel;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ItemExposeReport;
import com.tencent.reading.module.applifecycle.AppLifecycleManager;
import com.tencent.reading.report.server.ReportInfoBuilder;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;

import io.reactivex.functions.Action;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChannelGazeExposureReporter {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final ChannelGazeExposureReporter INSTANCE = new ChannelGazeExposureReporter();

    public static ChannelGazeExposureReporter getInstance() {
        return INSTANCE;
    }

    private ChannelGazeExposureReporter() {
    }

    public void reportGazeExposure(final List<Item> items, final String channel) {
        // The action runs on the named IO scheduler, not the caller's thread, and subscribe() is
        // given no observer, so no caller sees completion or errors.
        io.reactivex.Completable.fromAction(new Action() {

            @Override
            public void run() throws Exception {
                // A null or empty list sends no request at all.
                if (items != null && items.size() > 0) {
                    HashMap<String, String> reportMap = new HashMap<>(items.size());
                    // Holders that ReportHolder's equality treats as equal are sent once, and the
                    // JSON array follows the set's iteration order, not the list order.
                    Set<ItemExposeReport.ReportHolder> itemSet = new HashSet<>(items.size());
                    for (Item item : items) {
                        itemSet.add(ItemExposeReport.ReportHolder.of(item));
                    }
                    // The map always holds exactly one entry, for example "news" mapped to a JSON
                    // array with one element per distinct holder.
                    reportMap.put(channel, JSON.toJSONString(itemSet));
                    sendGazeReport(reportMap);
                }
            }
        }).subscribeOn(RxSchedulers.ioScheduler("ChannelGazeExposureReporter")).subscribe();
    }

    private void sendGazeReport(HashMap<String, String> reportMap) {
        // All three callbacks are empty, so the response, an error or a cancellation has no effect
        // here and nothing is retried.
        TaskExecutor.sendRequest(NewsRequestFactory.getInstance().getGazeReport(reportMap, "gaze"), new HttpCallback() {
            @Override
            public void onHttpRecvCancelled(HttpRequest3 httpRequest3) {

            }

            @Override
            public void onHttpRecvError(HttpRequest3 httpRequest3, HttpCode httpCode, String s) {

            }

            @Override
            public void onHttpRecvOK(HttpRequest3 httpRequest3, Object o) {

            }
        });
        if (!AppLifecycleManager.getInstance().isForeground()) {
            UploadLogManager.info("ReportActualExpose", " ChannelGazeExposureReporter app is in background, stop report");
            ReportInfoBuilder.sReportEnabled = true;
        } else {
            ReportInfoBuilder.sDebugMode = true;
        }
    }
}
