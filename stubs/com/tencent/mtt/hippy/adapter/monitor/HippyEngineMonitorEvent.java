package com.tencent.mtt.hippy.adapter.monitor;

/**
 * Stand-in for the Hippy engine's timing record (the engine is not served): one named step of an
 * engine or module load, with its start and end times.
 */
public class HippyEngineMonitorEvent {
    public String eventName;
    public long startTime;
    public long endTime;
}
