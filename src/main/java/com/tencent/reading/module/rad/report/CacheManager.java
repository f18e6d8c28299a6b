/*
 * Buffers report tasks in memory and persists them as CachedEvent rows through a lazily created
 * EventDatabaseHelper, and serves row loading and deletion to the report tasks. Callers queue
 * tasks with addEvent; commitPendingEvents then turns the queue into rows, records their ids in
 * cachedIds so the same id is not inserted twice, and clears the queue. The queue, the cached id
 * set and the pending flag are guarded by this object's monitor. Database calls catch and log
 * exceptions and return null or false instead. Database errors that come back through the listener
 * are sent out as a tracking event.
 */
package com.tencent.reading.module.rad.report;

import android.content.Context;

import com.tencent.reading.module.rad.report.events.EventReportConfig;
import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CacheManager implements EventDatabaseHelper.DbErrorListener {

    /**
     * volatile for the double-checked creation in getDatabase.
     */
    private volatile EventDatabaseHelper database;
    private Context appContext;
    private EventService reportContext;
    private boolean pending;
    private List<ReportRequestTask> pendingEvents;
    /**
     * Ids are only ever added, so an id committed once is skipped by every later commit on this
     * manager.
     */
    private HashSet<Long> cachedIds;
    private String tag = "CacheManager";

    public CacheManager(EventService reportContext) {
        this.reportContext = reportContext;
        this.appContext = this.reportContext.context;
        this.tag = this.reportContext.config.tag;
        this.pendingEvents = new ArrayList<>();
        this.cachedIds = new HashSet<>();

    }

    /**
     * Double-checked locking: the first call builds the helper from the config's file name,
     * priority and tag, and registers this manager as its error listener.
     */
    protected EventDatabaseHelper getDatabase() {
        if (database == null) {
            synchronized (this) {
                if (database == null) {
                    database = new EventDatabaseHelper(appContext,
                            this.reportContext.config.dbFileName,
                            null,
                            reportContext.config.getPriority(),
                            this.reportContext.config.tag,
                            this);
                }
            }
        }
        return database;
    }

    /**
     * Returns null rather than an empty list when the database call throws.
     */
    protected List<CachedEvent> loadEvents(int limit) {

        List<CachedEvent> list = null;
        try {
            list = getDatabase().getRecentEvents(limit);
        } catch (Exception ex) {

            RadLog.logInfo(tag, ex.getMessage(), ex);
        }
        return list;
    }

    public List<CachedEvent> loadEventsSince(long minTime, int limit) {

        List<CachedEvent> list = null;
        try {
            list = getDatabase().deleteExpiredEvents(minTime, limit);
        } catch (Exception ex) {

            RadLog.logInfo(tag, ex.getMessage(), ex);
        }
        return list;
    }

    public synchronized void addEvent(ReportRequestTask task) {

        // A task equal to one already queued is ignored.
        if (!pendingEvents.contains(task)) {

            pendingEvents.add(task);
        }
    }

    public synchronized void markCached(Long id) {

        cachedIds.add(id);
    }

    @Override
    public void onDatabaseError(Throwable e, String path, String message) {

        // Errors while reporting are only logged, so a failing report cannot throw back into the
        // database helper.
        try {
            //本地错误消息
            StringBuilder mes = new StringBuilder();
            String stack = AppUtils2.MemoryUtils.getStackTraceString(e);
            mes.append(message).append(stack);


            PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
            properties.put("error_type", path);
            properties.put("error_msg", mes.toString());
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_ad_db_error", properties);


        } catch (Exception e1) {

            RadLog.logInfo(tag, e1.getMessage(), e1);
        }
    }

    public synchronized void setPending(boolean r) {
        this.pending = r;
    }

    synchronized protected boolean commitPendingEvents() {

        if (pendingEvents.size() <= 0)
            return false;


        List<CachedEvent> events = new ArrayList<>();
        for (ReportRequestTask task : pendingEvents) {

            ReportRequest item = task.getRequest();
            if (item == null)
                continue;
            // Only tasks without an event, or whose event has isRepeated equal to 1, are
            // persisted; the others are logged and then dropped along with the rest of the queue.
            if (task.event != null && (task.event.isRepeated == null || 1 != task.event.isRepeated)) {
                RadLog.logInfo(tag, " CacheManager commit to DB ignore, because it is reporting  id:" + item.itemId);
            } else {
                if (!isCached(item.itemId)) {

                    markCached(item.itemId);
                    CachedEvent event = new CachedEvent();
                    event.eventId = item.itemId;
                    event.content = item.reportKey;
                    event.status = 0;
                    // Increments the request's errorCode and stores the new value, so errorCode 0
                    // becomes sendCount 1.
                    event.sendCount = ++item.errorCode;
                    event.timestamp = System.currentTimeMillis();
                    events.add(event);
                } else {

                    RadLog.logInfo(tag, " CacheManager commit to DB has already cached!!! id:" + item.itemId);
                }
            }
        }

        boolean r = false;
        try {
            r = getDatabase().insertEvents(events);
        } catch (Exception ex) {

            RadLog.logInfo(tag, ex.getMessage(), ex);
        }
        // The queue is cleared even when the insert fails or throws. The callback receives the
        // number of rows attempted, not the number written.
        if (pendingEvents.size() > 0)
            setPending(false);
        pendingEvents.clear();
        if (reportContext.config instanceof EventReportConfig && ((EventReportConfig) reportContext.config).eventStateCallback != null) {
            ((EventReportConfig) reportContext.config).eventStateCallback.onCommitToDb(events.size());
        }
        return r;
    }

    synchronized public boolean isCached(Long itemId) {
        return cachedIds.contains(itemId);
    }

    protected boolean deleteEvent(long id) {

        boolean r = false;
        try {
            r = getDatabase().deleteEvent(id);
            RadLog.logDebug(tag, " CacheManager delete req id:" + id + " ret:" + r);
        } catch (Exception ex) {

            RadLog.logInfo(tag, ex.getMessage(), ex);
        }
        return r;
    }

    protected boolean deleteEvents(List<Long> ids) {

        boolean r = false;
        try {
            r = getDatabase().deleteEventsByIds(ids);
            RadLog.logDebug(tag, " CacheManager delete req ids:" + ids + " ret:" + r);
        } catch (Exception ex) {

            RadLog.logInfo(tag, ex.getMessage(), ex);
        }
        return r;
    }

    synchronized public boolean isPending() {
        return pending;
    }


}
