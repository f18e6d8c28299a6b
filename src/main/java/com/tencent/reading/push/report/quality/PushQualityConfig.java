/*
 * Lazily created singleton that holds fixed millisecond, count and size constants. Its one method
 * hands the launch source, already recorded by PushSourceReporter, to WakeTypeStore to be
 * persisted.
 */
package com.tencent.reading.push.report.quality;

import com.tencent.reading.push.report.source.PushSourceReporter;

/**
 * 推送质量配置
 */
public class PushQualityConfig {

    private final int EIGHT_HOURS_MS = 8 * 60 * 60 * 1000;

    private final int TWELVE_HOURS_MS = 12 * 60 * 60 * 1000;

    private final int FOURTEEN_HOURS_MS = 14 * 60 * 60 * 1000;

    private final int TWENTY_TWO_HOURS_MS = 22 * 60 * 60 * 1000;

    /**
     * 24 hours is 86,400,000 ms, which still fits in an int (limit about 2.1 billion). The other
     * hour constants are smaller multiples of the same 3,600,000 ms hour.
     */
    private final int ONE_DAY_MS = 24 * 60 * 60 * 1000;

    private final int FIFTEEN_MINUTES_MS = 15 * 60 * 1000;

    final int RETRY_LIMIT = 15;

    final int HISTORY_SIZE = 48;

    private final int BITMAP_BITS = 64;

    final int BATCH_SIZE = 4;

    final int SAMPLE_LIMIT = 10;

    final int MIN_COUNT = 3;

    final int HOURS_PER_DAY = 24;

    final int DAYS_PER_WEEK = 7;

    private final int DEFAULT_LIMIT = 16;

    public void saveLaunchSource() {
        // Reads the static launchSource at call time, so it stores whatever value was last
        // assigned; PushSourceReporter.reportLaunch assigns it just before calling here.
        WakeTypeStore.getInstance().saveWakeType(PushSourceReporter.launchSource);
    }

    private PushQualityConfig() {
    }

    public static PushQualityConfig getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE on the first getInstance call,
     * once and thread-safely, without explicit locking.
     */
    private static class Holder {
        public static final PushQualityConfig INSTANCE = new PushQualityConfig();
    }
}
