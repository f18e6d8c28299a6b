/*
 * Buffers MMKV error events until a sink is set, then forwards them. Events reported before
 * setEventReporter are held in pendingEvents in arrival order. flushPendingEvents replays them
 * once a sink exists. After that, new events go straight to the sink.
 */
package com.tencent.reading.persistent;

import com.tencent.reading.utils.ListUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

/**
 * Mmkv持久化init错误上报
 */
public class MmkvErrorReporter {
    private static final MmkvErrorReporter instance = new MmkvErrorReporter();
    /**
     * Null until setEventReporter is called; while null, every event is queued.
     */
    private EventSink eventReporter;

    public LinkedList<PendingEvent> pendingEvents = new LinkedList<>();

    public static MmkvErrorReporter getInstance() {
        return instance;
    }

    private MmkvErrorReporter() {
    }

    /**
     * Setting the sink does not flush the queue; flushPendingEvents must be called afterwards to
     * send earlier events.
     */
    public MmkvErrorReporter setEventReporter(EventSink eventReporter) {
        this.eventReporter = eventReporter;
        return this;
    }

    /**
     * 上报init失败
     */
    public void reportInitFailure() {
        reportEvent("mmkv_init_failure", new Properties());
    }

    /**
     * 在非主线程调用mmkv init时上报
     */
    public void reportInitInOtherThread() {
        reportEvent("mmkv_init_in_other_thread", new Properties());
    }

    /**
     * 上报get失败
     */
    public void reportGetFailure(String spName) {
        Properties properties = new Properties();
        // The property key is "spanme", spelled exactly as shown, and the downstream consumer must
        // match it.
        properties.setProperty("spanme", spName);
        reportEvent("mmkv_get_failure", properties);
    }

    /**
     * Synchronized with flushPendingEvents, so an event cannot be added to the queue while a flush
     * is iterating it.
     */
    public synchronized void reportEvent(String eventName, Properties properties) {
        if (eventReporter != null) {
            eventReporter.report(eventName, properties);
        } else {
            pendingEvents.add(PendingEvent.of(eventName, properties));
        }
    }

    /**
     * 冲刷上报缓冲区中的事件
     */
    public synchronized void flushPendingEvents() {
        // With no sink, the queue is kept intact so nothing is lost before the sink is set.
        if (eventReporter == null || ListUtils.isEmpty(pendingEvents)) {
            return;
        }
        for (PendingEvent event : pendingEvents) {
            if (event != null) {
                eventReporter.report(event.name, event.properties);
            }
        }
        // Cleared only after every entry is sent, so each queued event is reported once.
        pendingEvents.clear();
    }

}
