/*
 * Process-wide log of page-duration messages at three levels: error (-1), plain message (0) and
 * success (1). Entries are recorded only in a debuggable build with the duration-show switch
 * turned on. Each entry is timestamped and appended to a full list, passed to the notifier, and
 * announced with a LogChangedEvent. Clearing empties both the full list and the notifier's recent
 * buffer.
 */
package com.tencent.reading.report.debug;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PageDurationLog {
    /**
     * Grows without limit until clearEntries, unlike the notifier's ten-entry buffer.
     */
    private List<LogEntry> entries = new ArrayList<>();
    private LogNotifier notifier;

    private PageDurationLog() {
        this.notifier = new LogNotifier(AppGlobals.getApplication());
    }

    /**
     * The instance is built the first time getInstance runs, and JVM class initialisation creates
     * it only once.
     */
    private static class SingletonHolder {
        private static final PageDurationLog INSTANCE = new PageDurationLog();

        private SingletonHolder() {
        }
    }

    public static PageDurationLog getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void logMessage(String tag, String msg) {
        addEntry(0, tag, msg);
    }

    public void logSuccess(String tag, String msg) {
        addEntry(1, tag, msg);
    }

    public void logError(String tag, String msg) {
        addEntry(-1, tag, msg);
    }

    private synchronized void addEntry(int level, String tag, String msg) {
        // Both checks must pass; otherwise the message is discarded and no event is posted.
        if (!MobileUtil.isDebuggable() || !DebugHelperService.PROXY.get().getEnableDurationShow()) {
            return;
        }
        LogEntry entry = new LogEntry();
        entry.level = level;
        entry.tag = tag;
        entry.message = msg;
        entry.timestamp = System.currentTimeMillis();
        this.entries.add(entry);
        this.notifier.notifyLog(entry);
        // Posted after the entry is added, so listeners that read getEntries already see it.
        EventBus.getInstance().post(new LogChangedEvent());
    }

    /**
     * Returns the live list rather than a copy, so callers see later additions and clears.
     */
    public synchronized List<LogEntry> getEntries() {
        return this.entries;
    }

    public synchronized void clearEntries() {
        this.entries.clear();
        // Also resets the notifier's shared recent buffer and unread count.
        LogNotifier.clearRecent();
    }
}
