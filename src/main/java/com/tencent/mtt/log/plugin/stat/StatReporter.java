package com.tencent.mtt.log.plugin.stat;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.mtt.log.internal.write.LogWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stat events of the SDK (LogFacade.logStat), written to the log as "#STAT" lines. Events given
 * before start (the end of the SDK's init) are held and written then.
 */
public final class StatReporter {
    private static final StatReporter INSTANCE = new StatReporter();

    private final List<String[]> pending = new ArrayList<String[]>();
    private boolean started;

    public static StatReporter getInstance() {
        return INSTANCE;
    }

    private StatReporter() {
    }

    public void start() {
        List<String[]> held;
        synchronized (this) {
            if (started) {
                return;
            }
            started = true;
            held = new ArrayList<String[]>(pending);
            pending.clear();
        }
        for (String[] event : held) {
            write(event[0], event[1]);
        }
    }

    /**
     * An empty event name is dropped.
     */
    public void report(String eventName, String infoList) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        synchronized (this) {
            if (!started) {
                pending.add(new String[]{eventName, infoList});
                return;
            }
        }
        write(eventName, infoList);
    }

    private void write(String eventName, String infoList) {
        LogWriter.INSTANCE.write(Log.WARN, "#STAT", Log.INFO, eventName, infoList == null ? "" : infoList);
    }
}
