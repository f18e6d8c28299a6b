package com.tencent.odk.player.client.event;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 记录最近上报的事件id，异常上报时一并带上
 */
public class StatEventRecorder {
    private static final int MAX_RECENT = 20;
    private static final LinkedList<String> recent = new LinkedList<>();

    public static void record(Context context, String eventId) {
        synchronized (recent) {
            recent.addLast(eventId);
            while (recent.size() > MAX_RECENT) {
                recent.removeFirst();
            }
        }
    }

    public static List<String> recentEvents() {
        synchronized (recent) {
            return new ArrayList<>(recent);
        }
    }
}
