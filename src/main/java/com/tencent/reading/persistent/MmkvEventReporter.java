package com.tencent.reading.persistent;

import com.tencent.reading.utils.CollectionUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

/**
 * Process-wide reporter that queues events until a sink is set and forwards them directly after
 * that.
 */
public class MmkvEventReporter
{
  private static final MmkvEventReporter ourInstance = new MmkvEventReporter();
  /**
   * Grows without limit while sink is null; only flushPending empties it.
   */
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
    if (sink == null) {
      return;
    }
    List<PendingEvent> localList = getPending();
    if (CollectionUtil.isEmpty((Collection)localList)) {
      return;
    }
    for (PendingEvent localPendingEvent : localList) {
      // Null entries are skipped, and the list is cleared only after every entry has been sent.
      if (localPendingEvent != null) {
        sink.report(localPendingEvent.name, localPendingEvent.properties);
      }
    }
    localList.clear();
  }
  
  public synchronized void report(String paramString, Properties paramProperties)
  {
    if (sink != null)
    {
      sink.report(paramString, paramProperties);
      return;
    }
    // setSink does not flush, so queued events wait for an explicit flushPending call.
    pending.add(PendingEvent.of(paramString, paramProperties));
  }
  
  public void reportCanNotInit(boolean paramBoolean)
  {
    PropertiesSafeWrapper localPropertiesSafeWrapper = new PropertiesSafeWrapper();
    localPropertiesSafeWrapper.put("isInMmkvMode", paramBoolean);
    // The counts are read from the watchdog file when this is called, not when the event is
    // flushed.
    localPropertiesSafeWrapper.put("initFailCount", MmkvInitWatchdog.getInstance().getInitFailCount());
    localPropertiesSafeWrapper.put("importFailCount", MmkvInitWatchdog.getInstance().getImportFailCount());
    report("mmkv_can_not_init", localPropertiesSafeWrapper);
  }
  
  public void reportGetFailure(String paramString)
  {
    Properties localProperties = new Properties();
    localProperties.setProperty("spanme", paramString);
    report("mmkv_get_failure", localProperties);
  }
  
  public void reportInitFailure()
  {
    report("mmkv_init_failure", new Properties());
  }
  
  public void reportInitInOtherThread()
  {
    report("mmkv_init_in_other_thread", new Properties());
  }
  
  public synchronized MmkvEventReporter setSink(EventSink paramEventSink)
  {
    sink = paramEventSink;
    return this;
  }
}
