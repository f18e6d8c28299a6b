package com.tencent.thinker.framework.core.video.download;

import com.tencent.reading.boss.good.event.reporter.ClientOperationReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gathers the player's download speed samples per video id, and reports each video's figures
 * (sample count, average and peak speed in KB/s) when flushed, which happens when the app goes to
 * the background.
 */
public class VideoDownloadStats {

    private final ConcurrentHashMap<String, SpeedRecord> records = new ConcurrentHashMap<>();

    private static class InstanceHolder {
        static final VideoDownloadStats INSTANCE = new VideoDownloadStats();
    }

    public static VideoDownloadStats getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A sample without a vid, or of zero or less, is dropped.
     */
    public void recordSpeed(String vid, int speedKb) {
        if (vid == null || vid.length() == 0 || speedKb <= 0) {
            return;
        }
        SpeedRecord record;
        do {
            record = records.get(vid);
            if (record == null) {
                record = new SpeedRecord();
                SpeedRecord prev = records.putIfAbsent(vid, record);
                if (prev != null) {
                    record = prev;
                }
            }
        } while (!record.add(speedKb));
    }

    /**
     * Reports every video's figures gathered so far and starts over.
     */
    public void flush() {
        List<String> vids = new ArrayList<>(records.keySet());
        for (String vid : vids) {
            SpeedRecord record = records.remove(vid);
            if (record != null) {
                synchronized (record) {
                    record.closed = true;
                }
            }
            if (record == null || record.count == 0) {
                continue;
            }
            ClientOperationReporter.create("3")
                    .setOperationType("download_speed")
                    .addParam("vid", vid)
                    .addParam("samples", String.valueOf(record.count))
                    .addParam("avg_speed_kb", String.valueOf(record.total / record.count))
                    .addParam("max_speed_kb", String.valueOf(record.max))
                    .send();
        }
    }

    private static class SpeedRecord {
        int count;
        long total;
        int max;
        boolean closed;

        synchronized boolean add(int speedKb) {
            if (closed) {
                return false;
            }
            count++;
            total += speedKb;
            if (speedKb > max) {
                max = speedKb;
            }
            return true;
        }
    }
}
