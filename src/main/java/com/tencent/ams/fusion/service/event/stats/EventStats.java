/*
 * Statistics event for one operation: the start source and name, the end outcome and reason, extra
 * size, time and an untyped attributes map, plus a duration and a count. The constructor fills in
 * all three nested holders, so a new instance has none of them null.
 */
package com.tencent.ams.fusion.service.event.stats;

import com.tencent.ams.fusion.service.event.Event;

import java.util.Map;

public class EventStats implements Event {
    public StartInfo startInfo;
    public EndInfo endInfo;
    public ExtraInfo2 extras;
    public long duration;
    public int count;

    public EventStats() {
        startInfo = new StartInfo();
        endInfo = new EndInfo();
        extras = new ExtraInfo2();
    }

    public static class StartInfo {
        public String source;
        public String name;
    }

    public static class EndInfo {
        public boolean success = false;
        public String reason;
    }

    public static class ExtraInfo2 {
        public int size;
        public long time;
        public Map attributes;
    }
}
