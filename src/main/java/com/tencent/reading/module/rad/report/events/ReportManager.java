/*
 * Gathers ad event dispatch and timing behind a lazily created singleton. The singleton owns an
 * EventService, whose executor the other reporters run their work on. Durations are tracked two
 * ways. trackDurationBegin and trackDurationEnd pair up by id through a concurrent map.
 * reportItemFull or reportDownload arm a single pending event, whose duration onForeground closes
 * through trackDeeplinkDurationEnd. calcDurationWithUnit writes the begin, end and length into the
 * event, measuring the length on the boot clock, which wall-clock changes do not affect.
 * onForeground and onBackground drive cached-event flushing on a helper pool. Static helpers turn
 * the last touch and a view into a ClickArea with raw, relative and bounds data.
 */
package com.tencent.reading.module.rad.report.events;

import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.module.rad.RadConfig;
import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.EventService;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.rss.channels.adapters.binder.ChannelBinderDelegate;
import com.tencent.reading.task.MonitorThreadPoolExecutor;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

import java.util.concurrent.ConcurrentHashMap;

public class ReportManager {
    /**
     * Starts as "ReportManager", but the constructor replaces it with "rad_log", so messages
     * logged after the singleton exists use the shared tag.
     */
    private static String tag = "ReportManager";
    /**
     * Exposure records per channel: the outer key is the channel id and the inner key is the
     * exposure identity. Each record keeps the boot-clock time at which it was stored.
     */
    private ConcurrentHashMap<String, ConcurrentHashMap<String, ExposureRecord>> exposureRecords;
    /**
     * Open duration starts keyed by a caller-chosen id. trackDurationBegin adds entries and
     * trackDurationEnd removes them.
     */
    private ConcurrentHashMap<String, DurationInfo> durationStarts;
    /**
     * Only one pending event and duration pair exists. A later reportItemFull or reportDownload
     * replaces one that has not been closed yet, and trackDeeplinkDurationEnd clears both.
     */
    private GeneralEvent pendingEvent;
    private DurationInfo pendingDuration;
    public EventService<AdReportConfig> eventDispatcher;
    /**
     * Equality and hash use identity alone, so two records with the same identity but different
     * timestamps are equal.
     */
    private class ExposureRecord {
        public String identity;
        public long timestamp;

        public ExposureRecord(String identity, long timestamp) {
            this.identity = identity;
            this.timestamp = timestamp;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ExposureRecord other = (ExposureRecord) o;
            return identity.equals(other.identity);
        }

        @Override
        public int hashCode() {
            return identity.hashCode();
        }
    }

    /**
     * beginTime is wall-clock milliseconds used for the reported begin and end fields.
     * timeFromBoot is SystemClock.elapsedRealtime milliseconds used for the length. The stack is
     * captured at construction, so logs about an unmatched begin or end can show where the start
     * came from.
     */
    public static class DurationInfo {
        public long beginTime;
        public long timeFromBoot;
        public String stack;

        public DurationInfo(long beginTime, long timeFromBoot) {
            this.beginTime = beginTime;
            this.timeFromBoot = timeFromBoot;
            this.stack = getStackTrace("DurationInfo stack");
        }
    }

    /**
     * Lets a view, or its tag, name the view whose on-screen bounds are reported for a touch.
     */
    public interface ViewProvider {
        View getView3();
    }

    public static ClickArea buildTouchInfo(LastEventProvider operation, View parent) {
        return buildTouchInfoWithRect(operation, parent, null);
    }

    /**
     * Returns null when the provider, the parent or the last touch is missing. Coordinates are
     * truncated to int. The relative point subtracts the parent's screen position: a touch at raw
     * (300, 800) on a parent at (0, 500) gives "300,300". bounds starts as rectView's visible
     * rectangle, and fillRectInfo may replace it with a ViewProvider view's full bounds.
     */
    public static ClickArea buildTouchInfoWithRect(LastEventProvider operation, View parent, View rectView) {
        if (operation == null || parent == null) {
            return null;
        }
        MotionEvent event = operation.getLastEvent();
        if (event == null) {
            return null;
        }
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        String rawPoint = rawX + "," + rawY;
        Rect bounds = null;
        // Holds the parent's screen x and y after getLocationOnScreen.
        int[] rect = new int[2];
        int x = rawX;
        int y = rawY;
        if (rectView != null) {
            bounds = new Rect();
            rectView.getGlobalVisibleRect(bounds);
        }

        parent.getLocationOnScreen(rect);
        int relativeX = x - rect[0];
        int relativeY = y - rect[1];

        String relativePoint = relativeX + "," + relativeY;

        ClickArea result = new ClickArea(rawPoint, relativePoint, bounds, parent);
        fillRectInfo(result, parent);
        return result;
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * runs the constructor once even with concurrent callers.
     */
    private static final class SingletonHolder {
        public static final ReportManager instance = new ReportManager();
    }

    public static ReportManager getInstance() {
        return ReportManager.SingletonHolder.instance;
    }

    /**
     * Returns the formatted stack of a new Throwable carrying the message, or an empty string if
     * formatting throws.
     */
    public static String getStackTrace(String message) {
        String stackTrace = "";
        try {
            stackTrace = AppUtils2.MemoryUtils.getStackTraceString(new Throwable(message));
        } catch (Throwable e) {
            // do nothing
        }
        return stackTrace;
    }

    private ReportManager() {
        tag = "rad_log";
        exposureRecords = new ConcurrentHashMap<>();
        durationStarts = new ConcurrentHashMap<>();
        // RadConfig's report config is read once, here, when the singleton is first created.
        eventDispatcher = new EventService<>(AppGlobals.getApplication(), RadConfig.getInstance().reportConfig, TaskScheduler.getInstance());
    }

    /**
     * The executor belongs to the dispatcher; AdEventReporter queues its event building on it.
     */
    public MonitorThreadPoolExecutor getExecutor() {
        return eventDispatcher.getExecutor();
    }

    /**
     * Cached events are resent and flushed on a helper thread. The pending duration is closed at
     * once on the calling thread, so it may be reported before that task runs.
     */
    public void onForeground() {
        ThreadPoolHelper.execute(new NamedTask("ReportManager#onForeground") {
            @Override
            public void run() {
                ReportManager.this.eventDispatcher.reportCached();
                ReportManager.this.eventDispatcher.flush();
            }
        }, 3);
        trackDeeplinkDurationEnd();
    }

    /**
     * Creates the channel's map on first access, so hasRecord also leaves an empty map behind for
     * an unknown channel.
     */
    private ConcurrentHashMap<String, ExposureRecord> getRecordMap(String channelId) {
        ConcurrentHashMap<String, ExposureRecord> map = exposureRecords.get(channelId);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            exposureRecords.put(channelId, map);
        }

        return map;
    }

    public void putRecord(String channelId, String identity) {
        ConcurrentHashMap<String, ExposureRecord> map = getRecordMap(channelId);
        map.put(identity, new ExposureRecord(identity, SystemClock.elapsedRealtime()));
    }

    /**
     * Only presence matters; the stored timestamp is not compared.
     */
    public boolean hasRecord(String channelId, String identity) {
        ConcurrentHashMap<String, ExposureRecord> map = getRecordMap(channelId);
        ExposureRecord exposureRecord = map.get(identity);

        if (exposureRecord == null) {
            return false;
        }

        return true;
    }

    public void reportItem(Item item, int index, String channelId) {
        reportItemFull(item, null, "", index, 0, null, channelId);
    }

    /**
     * Arms a pending event with target type 1, the given pvId as the caller via value and no
     * related pvid.
     */
    public void reportItemWithSource(Item item, String pvId, int naviMode, String queryStr, String channelId) {
        reportItemFull(item, null, pvId, 1, naviMode, queryStr, channelId);
    }

    /**
     * Arms the event rather than sending it. It builds the event with action 300 and operation
     * status 4, copies source fields through ShareEventReporter, and stores it with a fresh
     * DurationInfo. The next trackDeeplinkDurationEnd, run from onForeground, then reports the
     * time up to that point. A null item does nothing and leaves any earlier pending pair in
     * place.
     */
    public void reportItemFull(Item item, String relatePvId, String pvId, int targetType, int naviMode, String queryStr, String channelId) {
        if (item == null) {
            return;
        }

        GeneralEvent.Builder builder = new GeneralEvent.Builder();
        ShareEventReporter.fillSourceFields(builder, item, queryStr);

        pendingEvent = builder
                .setItem(item)
                .setChannelId(channelId)
                .setOperationStatus(4)
                .setSourcePvid(relatePvId)
                .setCallerVia(pvId)
                .setTargetType(targetType)
                .setAction(300)
                .setItemStatus(10)
                .setAdFlag(1)
                .setNewsDetail(naviMode)
                .build2();

        pendingDuration = new DurationInfo(System.currentTimeMillis(), SystemClock.elapsedRealtime());
    }

    /**
     * Arms the same way as reportItemFull but for a download, with target type 2 and no item. It
     * also replaces any pending pair.
     */
    public void reportDownload(DownloadInfo downloadInfo) {
        pendingEvent = new GeneralEvent.Builder()
                .setDownloadInfo(downloadInfo)
                .setOperationStatus(4)
                .setAction(300)
                .setItemStatus(10)
                .setAdFlag(1)
                .setNewsDetail(0)
                .setTargetType(2)
                .build2();

        pendingDuration = new DurationInfo(System.currentTimeMillis(), SystemClock.elapsedRealtime());
    }

    /**
     * reportEvent, reportEventDirect and submitEvent all forward to the same dispatcher call with
     * no extra handling.
     */
    public void reportEvent(GeneralEvent event) {
        eventDispatcher.report(event);
    }

    public void reportEventDirect(GeneralEvent event) {
        eventDispatcher.report(event);
    }

    public void submitEvent(GeneralEvent event) {
        eventDispatcher.report(event);
    }

    /**
     * The DurationInfo is built before validation so its captured stack can be logged for an empty
     * id. For a duplicate id the first start wins and this call is dropped, so the matching end
     * measures from the earliest begin.
     */
    public void trackDurationBegin(String id) {
        DurationInfo durationInfo = new DurationInfo(System.currentTimeMillis(), SystemClock.elapsedRealtime());

        if (TextUtils.isEmpty(id)) {
            RadLog.logInfo(tag, "trackDurationBegin id is empty, stack:" + durationInfo.stack);
            return;
        }

        if (durationStarts.containsKey(id)) {
            DurationInfo oldDurationInfo = durationStarts.get(id);
            RadLog.logInfo(tag, "trackDurationBegin id duplicate id:" + id + ", old stack:" + (oldDurationInfo != null ? oldDurationInfo.stack : ""));
            return;
        }

        RadLog.logDebug(tag, "ReportManager trackDurationBegin id:" + id + " beginTime:" + durationInfo.beginTime + " timeFromBoot:" + durationInfo.timeFromBoot);
        durationStarts.put(id, durationInfo);
    }

    /**
     * The removal makes each begin usable once. The null-event check comes after the removal, so a
     * begin paired with a null event is discarded without a report. The length uses unit 1, so it
     * stays in milliseconds, unlike calcDuration, which gives seconds.
     */
    public void trackDurationEnd(String id, GeneralEvent event) {
        if (TextUtils.isEmpty(id)) {
            RadLog.logInfo(tag, "trackDurationEnd id is empty, stack:" + getStackTrace("trackDurationEnd"));
            return;
        }

        DurationInfo durationInfo = durationStarts.remove(id);

        if (durationInfo == null) {
            RadLog.logInfo(tag, "trackDurationEnd durationInfo is empty id:" + id + ", stack:" + getStackTrace("trackDurationEnd"));
            return;
        }

        if (event == null) {
            RadLog.logInfo(tag, "trackDurationEnd event is empty id:" + id + ", stack:" + getStackTrace("trackDurationEnd"));
            return;
        }

        if (calcDurationWithUnit(id, durationInfo, event, 1)) {
            eventDispatcher.report(event);
        }
    }

    /**
     * Clears the pending pair whatever the outcome, even when the duration is rejected as too
     * short, so the same pair is never reported twice. calcDuration measures it in seconds.
     */
    public void trackDeeplinkDurationEnd() {
        if (pendingEvent == null || pendingDuration == null) {
            RadLog.logDebug(tag, "trackDeeplinkDurationEnd no deep link duration");
            return;
        }

        if (calcDuration("id_DeeplinkDuration", pendingDuration, pendingEvent)) {
            eventDispatcher.report(pendingEvent);
        }
        pendingEvent = null;
        pendingDuration = null;
    }

    public boolean calcDuration(String identity, DurationInfo durationInfo, GeneralEvent event) {
        return calcDurationWithUnit(identity,durationInfo,event,1000);
    }

    /**
     * Writes begin_time and end_time from the wall clock and time_long from the boot clock, each
     * divided by unit; a unit of zero or less falls back to 1000. Example with unit 1000: a start
     * at boot time 5,000,000 ms and an end at 5,045,500 ms give time_long 45. A length that
     * truncates to 0 or below returns false and callers skip the report, so with unit 1000
     * anything under one second is dropped. The event fields are already written when false is
     * returned. Any null argument is logged and returns false.
     */
    public boolean calcDurationWithUnit(String identity, DurationInfo durationInfo, GeneralEvent event, int unit) {
        if (identity == null || durationInfo == null || event == null) {
            String errorInfo = "calcDuration error id:" + identity + " durationInfo:" + durationInfo + " event:" + event;
            RadLog.logInfo(tag, errorInfo);
            return false;
        }

        if(unit<=0){
            unit = 1000;
        }

        long durationFromBoot = (SystemClock.elapsedRealtime() - durationInfo.timeFromBoot) / unit;
        event.operation_info.begin_time = durationInfo.beginTime / unit;
        event.operation_info.end_time = System.currentTimeMillis() / unit;
        event.operation_info.time_long = durationFromBoot;

        if (durationFromBoot <= 0) {
            RadLog.logInfo(tag, " trackDurationEnd duration id:" + identity +
                    " newsId:" + event.item_info.newsid +
                    " duration too little cost:" + durationFromBoot+
                    ", stack:" + getStackTrace("trackDurationEnd"));
            return false;
        }

        // Durations above 24 hours are logged with a stack trace but still reported
        if (durationFromBoot > 24*60*60) {
            String errorInfo = " trackDurationEnd duration id:" + identity +
                    " newsId:" + event.item_info.newsid +
                    " duration too long timeLong:" + durationFromBoot +
                    " beginTime:" + event.operation_info.begin_time +
                    " endTime:" + event.operation_info.end_time;
            RadLog.logInfo(tag, errorInfo + ", stack:" + getStackTrace("trackDurationEnd"));
        } else {
            RadLog.logDebug(tag, "ReportManager trackDurationEnd id:" + identity +
                    " newsId:" + event.item_info.newsid +
                    " timeLong:" + event.operation_info.time_long +
                    " beginTime:" + event.operation_info.begin_time +
                    " endTime:" + event.operation_info.end_time);
        }

        return true;
    }

    /**
     * These bounds cover the whole view, taken from its screen position and size rather than only
     * its visible part. A view at (20, 100) sized 200 by 50 gives left 20, top 100, right 220 and
     * bottom 150.
     */
    public static void fillRectInfo(ClickArea touchInfo, View parent) {
        if (parent == null) {
            return;
        }
        if (touchInfo == null) {
            return;
        }

        // A ChannelBinderDelegate tag is first unwrapped to its delegate. A provider found on the
        // tag takes priority over the parent itself being a provider.
        Object tag = parent.getTag();

        View rectView = null;
        if (tag instanceof ChannelBinderDelegate) {
            tag = ((ChannelBinderDelegate)tag).delegate;
        }

        if (tag instanceof ReportManager.ViewProvider) {
            rectView = ((ReportManager.ViewProvider)tag).getView3();
        } else if (parent instanceof ReportManager.ViewProvider) {
            rectView = ((ReportManager.ViewProvider)parent).getView3();
        }

        if (rectView != null) {
            touchInfo.setView(rectView);
            touchInfo.attachView(rectView);
            Rect bounds = new Rect();
            int[] rect = new int[2];
            rectView.getLocationOnScreen(rect);
            bounds.left = rect[0];
            bounds.right = bounds.left + rectView.getWidth();
            bounds.top = rect[1];
            bounds.bottom = bounds.top + rectView.getHeight();
            touchInfo.bounds = bounds;
        }
    }

    /**
     * On a helper thread, in this order: stops and restarts dispatching, flushes cached events,
     * resends cached reports, then flushes the ad and video logs.
     */
    public void onBackground() {
        ThreadPoolHelper.execute(new NamedTask("ReportManager#onBackground") {
            @Override
            public void run() {
                ReportManager.this.eventDispatcher.stopDispatch();
                ReportManager.this.eventDispatcher.startDispatch();

                ReportManager.this.eventDispatcher.flushCachedEvents();

                ReportManager.this.eventDispatcher.reportCached();

                RadLog.flush();
                VideoUploadLog.flush();
            }
        }, 3);
    }
}
