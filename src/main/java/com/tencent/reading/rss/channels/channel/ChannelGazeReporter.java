/*
 * Sends channel exposure ("gaze") reports to the server. reportExposure builds one report holder
 * per item on a background scheduler and serializes the set as JSON under the caller's tag. It
 * passes that map to reportGaze, which submits a signed request and notes in ExposureReportState
 * whether the app was in the foreground or background when it reported. Responses, errors and
 * cancellations are ignored.
 */
package com.tencent.reading.rss.channels.channel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ItemExposeReport;
import com.tencent.reading.module.applifecycle.AppLifecycleMonitor;
import com.tencent.reading.report.server.ExposureReportState;
import com.tencent.reading.rss.feedlist.hotsearch.HotSearchCache;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.functions.Action;

/**
 * 频道注视上报
 */
public class ChannelGazeReporter {

    private static final ChannelGazeReporter instance = new ChannelGazeReporter();

    private ChannelGazeReporter() {
    }

    public static ChannelGazeReporter getInstance() {
        return instance;
    }

    public void reportGaze(HashMap<String, String> params) {
        SignedRequest holder = NewsRequestBuilder.getInstance().buildGazeRequest(params, "gaze");
        // All three callbacks are empty, so nothing is retried or logged when a request fails.
        ThreadPoolHelper.submitHttpRequest(holder, new HttpRecvListener() {

            @Override
            public void onHttpRecvOK(SignedRequest holder, Object rsp) {
            }

            @Override
            public void onHttpRecvError(SignedRequest holder, HttpCode errorCode, String msg) {
            }

            @Override
            public void onHttpRecvCancelled(SignedRequest holder) {
            }
        });

        // Checked after the request is submitted, so this only sets a state flag and a log line;
        // it does not hold the request back.
        if (!AppLifecycleMonitor.sharedInstance().isInForeground()) {
            LogUploader.logInfo("ReportActualExpose", " ChannelGazeExposureReporter app is in background, stop report");
            ExposureReportState.reportedInBackground = true;
        } else {
            ExposureReportState.reportedInForeground = true;
        }
    }

    public void reportExposure(final List<Item> items, final String tag) {
        // The action runs on a named tertiary pool thread and the call returns at once; no result
        // is observed.
        io.reactivex.Completable
                .fromAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        // A null or empty list sends nothing.
                        if (items != null && items.size() > 0) {
                            HashMap<String, String> arguments = new HashMap<>(items.size());
                            // As a HashSet, holders that are equal under ReportHolder's equals are
                            // sent once.
                            Set<ItemExposeReport.ReportHolder> holderSet = new HashSet<>(items.size());
                            for (Item item : items) {
                                ItemExposeReport.ReportHolder holder = ItemExposeReport.ReportHolder.of(item);
                                // Hot-search fields are attached only when all three are non-empty
                                // and a fresh HotSearchCache allows showing them for this item id.
                                if (!TextUtils.isEmpty(item.searchWord) && !TextUtils.isEmpty(item.searchHotVal)
                                        && !TextUtils.isEmpty(item.searchData)
                                        && new HotSearchCache().shouldShow(item.id, item.searchData)) {
                                    holder.searchWord = item.searchWord;
                                    holder.searchHotVal = item.searchHotVal;
                                    holder.searchData = item.searchData;
                                }
                                holderSet.add(holder);
                            }
                            // The map has one entry: the tag mapped to the JSON array of holders.
                            arguments.put(tag, JSON.toJSONString(holderSet));
                            reportGaze(arguments);
                        }
                    }
                }).subscribeOn(ThreadPoolSchedulers.tertiaryScheduler("ChannelGazeExposureReporter")).subscribe();
    }
}
