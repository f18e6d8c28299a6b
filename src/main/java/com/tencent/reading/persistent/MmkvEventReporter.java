/*
 * Singleton that turns MMKV setup problems into named events and hands them to an EventSink. Until
 * setSink supplies a sink, report queues each event as a PendingEvent. flushPending later sends
 * the queue in order and empties it. setSink does not flush by itself, so queued events wait until
 * flushPending is called. report, flushPending and setSink synchronize on the one instance, so
 * queueing and flushing never interleave.
 */
package com.tencent.reading.persistent;

import com.tencent.reading.utils.CollectionUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

public class MmkvEventReporter
{
  private static final MmkvEventReporter ourInstance = new MmkvEventReporter();
  private LinkedList<PendingEvent> pending = new LinkedList();
  private EventSink sink;
  
  private MmkvEventReporter() {}
  
  public static MmkvEventReporter getInstance()
  {
    return ourInstance;
  }
  
  private List<PendingEvent> getPending()
  {
    return pending;
  }
  
  // Sends the events queued before a sink was set.
  public synchronized void flushPending()
  {
    // Without a sink the queue is left untouched for a later call.
    if (sink == null) {
      return;
    }
    List<PendingEvent> events = getPending();
    if (CollectionUtil.isEmpty(events)) {
      return;
    }
    for (PendingEvent event : events) {
      if (event != null) {
        sink.report(event.name, event.properties);
      }
    }
    // Cleared only after the loop has handed every entry to the sink.
    events.clear();
  }
  
  public synchronized void report(String name, Properties properties)
  {
    if (sink != null)
    {
      sink.report(name, properties);
      return;
    }
    pending.add(PendingEvent.of(name, properties));
  }
  
  public void reportCanNotInit(boolean inMmkvMode)
  {
    PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
    properties.put("isInMmkvMode", inMmkvMode);
    // Both counts are read fresh from the watchdog's preferences when the event is built.
    properties.put("initFailCount", MmkvInitWatchdog.getInstance().getInitFailCount());
    properties.put("importFailCount", MmkvInitWatchdog.getInstance().getImportFailCount());
    report("mmkv_can_not_init", properties);
  }
  
  public void reportGetFailure(String spName)
  {
    Properties properties = new Properties();
    properties.setProperty("spanme", spName);
    report("mmkv_get_failure", properties);
  }
  
  public void reportInitFailure()
  {
    report("mmkv_init_failure", new Properties());
  }
  
  public void reportInitInOtherThread()
  {
    report("mmkv_init_in_other_thread", new Properties());
  }
  
  /**
   * Returns this so calls chain, e.g. setSink(s).flushPending() to deliver what was queued.
   */
  public synchronized MmkvEventReporter setSink(EventSink eventSink)
  {
    sink = eventSink;
    return this;
  }
}
