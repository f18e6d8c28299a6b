/*
 * Measures how long each page stays open, keyed by pageId, in a singleton's concurrent map.
 * startPage stores the current time under that key. endPage removes the entry and passes the
 * elapsed seconds to the caller's consumer. When useNewCall is true, each call also forwards the
 * pageId to UseTimeReporter. endPage must follow a startPage for the same pageId to produce a
 * value. A repeated startPage overwrites the earlier start time.
 */
package com.tencent.reading.boss;

import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.tencent.reading.report.server.UseTimeReporter;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.Pair2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 使用PageId作为主键，记录用户在每个页面的停留时长
 */
public class PageUsageTracker {

    private static final PageUsageTracker INSTANCE = new PageUsageTracker();

    private PageUsageTracker() {
    }

    public static PageUsageTracker getInstance() {
        return INSTANCE;
    }

    private ConcurrentHashMap<UsageKey, Long> pageStartTimes = new ConcurrentHashMap<>();

    /**
     * Returns (true, seconds) only when a start time exists and is positive and the elapsed time
     * is non-zero; every other case yields (false, 0), which endPage treats as nothing to report.
     */
    private Pair2<Boolean, Float> takeElapsed(UsageKey key) {
        Pair2<Boolean, Float> pair = new Pair2<>(false, 0f);

        if (key == null) {
            return pair;
        }

        if (!pageStartTimes.containsKey(key)) {
            return pair;
        }

        // Removing the entry consumes it, so a second endPage for the same page finds nothing and
        // calls no consumer.
        Long startTime = pageStartTimes.remove(key);
        if (!isValidStart(startTime)) {
            return pair;
        }

        // Converts milliseconds to fractional seconds: started at 1000 and ended at 3500 gives
        // 2.5. Both in the same millisecond gives 0, which is rejected below.
        Float elapsed = (System.currentTimeMillis() - startTime) / 1000f;

        if (elapsed == 0f) {
            return pair;
        }

        return new Pair2<>(true, elapsed);
    }

    private boolean isValidStart(long start) {
        return start > 0;
    }

    /**
     * 注意:请传入需要比较的pageId
     */
    public void endPage(String pageId, Consumer<Float> onElapsed, boolean useNewCall) {
        // An empty pageId is ignored silently here, whereas startPage throws in debuggable builds.
        if (TextUtils.isEmpty(pageId)) {
            return;
        }
        if (useNewCall) {
            UseTimeReporter.getInstance().endChannel(pageId);
        }
        // The subKey does not take part in equals or hashCode, so the lookup depends on pageId
        // alone.
        PageUsageKey key = PageUsageKey.newBuilder().withKey(pageId).withSubKey("usagetime").build();
        Pair2<Boolean, Float> pair = takeElapsed(key);

        if (pair.first && onElapsed != null) {
            onElapsed.accept(pair.second);
        }
    }

    public void startPage(String pageId, boolean useNewCall) {
        if (TextUtils.isEmpty(pageId)) {
            // Fails loudly only in debuggable builds; release builds skip the page without
            // recording a start.
            if (DeviceUtils2.isDebuggable()) {
                throw new NullPointerException("pageid can not be null");
            }
            return;
        }
        if (useNewCall) {
            UseTimeReporter.getInstance().startChannel(pageId);
        }
        PageUsageKey key = PageUsageKey.newBuilder().withKey(pageId).withSubKey("usagetime").build();
        pageStartTimes.put(key, System.currentTimeMillis());
    }

    public interface UsageKey {
    }

    public static class PageUsageKey implements UsageKey {
        private String key;
        private String subKey;

        private PageUsageKey(PageUsageKeyBuilder builder) {
            this.key = builder.key;
            this.subKey = builder.subKey;
            // Same rule as startPage: an empty key throws only when debuggable; otherwise a key
            // with an empty or null key is still created.
            if (TextUtils.isEmpty(this.key) && DeviceUtils2.isDebuggable()) {
                throw new NullPointerException("key can not be null");
            }
        }

        public static PageUsageKeyBuilder newBuilder() {
            return new PageUsageKeyBuilder();
        }

        public static final class PageUsageKeyBuilder {
            public String key;
            public String subKey;

            private PageUsageKeyBuilder() {
            }

            public PageUsageKeyBuilder withKey(String val) {
                key = val;
                return this;
            }

            public PageUsageKey build() {
                return new PageUsageKey(this);
            }

            public PageUsageKeyBuilder withSubKey(String val) {
                subKey = val;
                return this;
            }
        }

        /**
         * Equality compares only key; two keys with the same key and different subKeys are equal
         * and share one map slot.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PageUsageKey that = (PageUsageKey) o;

            return key != null ? key.equals(that.key) : that.key == null;

        }

        @Override
        public int hashCode() {
            // Hashes key alone, matching equals; a null key hashes to 0.
            int result = key != null ? key.hashCode() : 0;
            return result;
        }
    }

}
