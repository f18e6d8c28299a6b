package com.tencent.mtt.log.internal.write;

import com.tencent.mtt.log.internal.filter.TagFilter;
import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.util.DateUtils2;
import com.tencent.mtt.log.util.FileUtils2;
import com.tencent.mtt.log.util.StorageConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The SDK's file writer. Lines and events are buffered in memory and appended to one file a day,
 * "yyyyMMdd.log" in StorageConfig's log folder: by the writer thread every FLUSH_INTERVAL_MS once
 * started, and at once by post (before an upload) or when the buffer is full. Error events with the
 * same key are merged into one counted line until written.
 */
public final class LogWriter {

    public static final LogWriter INSTANCE = new LogWriter();

    static final long FLUSH_INTERVAL_MS = 3000;
    static final int MAX_BUFFERED = 500;

    private final List<String> lines = new ArrayList<String>();
    private final Map<String, LogEvent> events = new LinkedHashMap<String, LogEvent>();
    private volatile Set<String> tags = Collections.emptySet();
    private volatile Thread worker;

    private LogWriter() {
    }

    /**
     * Keeps letters and digits; every other character becomes '_' (an empty tag stays empty).
     */
    public String sanitize(String tag) {
        if (tag == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(tag.length());
        for (int i = 0; i < tag.length(); i++) {
            char c = tag.charAt(i);
            sb.append(Character.isLetterOrDigit(c) ? c : '_');
        }
        return sb.toString();
    }

    /**
     * Buffers one text line. While pushed tags are set, only lines of those tags are kept.
     */
    public void write(int level, String source, int flag, String tag, String msg) {
        Set<String> wanted = tags;
        if (!wanted.isEmpty() && !wanted.contains(tag)) {
            return;
        }
        final String text = tag + ": " + msg;
        String line = new EventFormatter(System.currentTimeMillis(), level, source, String.valueOf(flag),
                Thread.currentThread().getId(), new LogSerializable() {
                    @Override
                    public String toLogString() {
                        return text;
                    }
                }, 1).format();
        boolean full;
        synchronized (this) {
            lines.add(line);
            full = lines.size() >= MAX_BUFFERED;
        }
        if (full) {
            flush();
        }
    }

    /**
     * Buffers one event; an error event whose key is already buffered is merged into it.
     */
    public void write(LogEvent event) {
        if (event == null) {
            return;
        }
        synchronized (this) {
            LogEvent buffered = events.get(event.getKey());
            if (buffered instanceof ErrorLogEvent && event instanceof ErrorLogEvent) {
                ((ErrorLogEvent) buffered).merge((ErrorLogEvent) event);
            } else {
                events.put(event.getKey(), event);
            }
        }
    }

    public void updateTags(Set<String> newTags) {
        tags = newTags == null ? Collections.<String>emptySet() : new HashSet<String>(newTags);
    }

    /**
     * Writes what is buffered now, on the caller's thread, then runs the callback (may be null).
     */
    public static void post(Runnable afterFlush) {
        INSTANCE.flush();
        if (afterFlush != null) {
            afterFlush.run();
        }
    }

    /**
     * Starts the writer thread (once).
     */
    public synchronized void start() {
        if (worker != null) {
            return;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(FLUSH_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                    flush();
                }
            }
        }, "LogWriter");
        worker.setDaemon(true);
        worker.start();
    }

    public static void prepareStorage() {
        File dir = StorageConfig.getLogDir();
        if (!FileUtils2.ensureDir(dir)) {
            LogFacade.error("LOGSDK_LogWriter", "prepareStorage, cannot create " + dir);
        }
    }

    /**
     * Takes back the tags that a push command set before the app last stopped.
     */
    public static void loadState() {
        INSTANCE.updateTags(TagFilter.load());
    }

    public static File currentLogFile() {
        return new File(StorageConfig.getLogDir(), DateUtils2.formatSeconds(new Date()).substring(0, 8) + ".log");
    }

    void flush() {
        List<String> pending;
        synchronized (this) {
            if (lines.isEmpty() && events.isEmpty()) {
                return;
            }
            pending = new ArrayList<String>(lines);
            for (LogEvent event : events.values()) {
                pending.add(event.toLogString());
            }
            lines.clear();
            events.clear();
        }
        synchronized (LogWriter.class) {
            File file = currentLogFile();
            FileUtils2.ensureDir(file.getParentFile());
            Writer out = null;
            try {
                out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
                for (String line : pending) {
                    out.write(line);
                    out.write('\n');
                }
            } catch (IOException e) {
                LogFacade.error("LOGSDK_LogWriter", "flush failed", e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
