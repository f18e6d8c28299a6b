/*
 * Measures how long a page stays in use, in seconds. startPageUsage stores the current time in a
 * concurrent map keyed by page id, and endPageUsage removes that entry, computes the elapsed time
 * and passes it to the caller's consumer. Channel pages also notify the IUseTimeReporter service
 * at both ends. A start with no matching end leaves its entry in the map, and an end with no
 * matching start reports nothing.
 */
package com.tencent.reading.boss;

import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.Pair2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于统计使用时长
 */
public class UseTimeTracker {

    private static final UseTimeTracker instance = new UseTimeTracker();

    public static UseTimeTracker getInstance() {
        return instance;
    }

    /**
     * Start timestamps in milliseconds. An entry lives only between a start and its matching end,
     * and a second start for the same page replaces the earlier time.
     */
    private ConcurrentHashMap<TimedKey, Long> usageStartTimes = new ConcurrentHashMap<>();

    private UseTimeTracker() {
    }

    /**
     * 开始记录页面的使用时长
     *
     * @param pageId 用作关键字
     */
    public void startPageUsage(String pageId, boolean isChannel) {
        // An empty page id throws in debuggable builds and is silently ignored otherwise.
        if (TextUtils.isEmpty(pageId)) {
            if (MobileUtil.isDebuggable()) {
                throw new NullPointerException("pageid can not be null");
            }
            return;
        }
        if (isChannel) {
            AppManifest.getInstance().queryService(IUseTimeReporter.class).startChannel(pageId);
        }
        // The key is rebuilt from the same page id at both ends; because equality uses only
        // pageId, the two keys match.
        UsageKey key = UsageKey.builder()
                .setPageId(pageId)
                .setEventName("usagetime")
                .build();
        usageStartTimes.put(key, System.currentTimeMillis());
    }

    /**
     * 结束记录时长的统计
     */
    public void endPageUsage(String pageId, Consumer<Float> consumer, boolean isChannel) {
        if (TextUtils.isEmpty(pageId)) {
            return;
        }
        if (isChannel) {
            AppManifest.getInstance().queryService(IUseTimeReporter.class).endChannel(pageId);
        }
        UsageKey build = UsageKey.builder()
                .setPageId(pageId)
                .setEventName("usagetime")
                .build();
        Pair2<Boolean, Float> duration = computeUsageDuration(build);
        // The consumer runs only when a start was found and the duration is non-zero. A null
        // consumer still clears the stored start.
        if (duration.first && consumer != null) {
            consumer.accept(duration.second);
        }
    }

    /**
     * 计算使用时长
     */
    private Pair2<Boolean, Float> computeUsageDuration(TimedKey key) {
        // This false/0 pair is the failure result returned by every early exit.
        Pair2<Boolean, Float> res = new Pair2<>(false, 0F);
        if (key == null) {
            return res;
        }
        if (!usageStartTimes.containsKey(key)) {
            return res;
        }
        // Removing the entry here means each start can be measured only once, so a repeated end
        // call for the same page returns the failure result.
        long startTime = usageStartTimes.remove(key);
        if (!isValidStartTime(startTime)) {
            return res;
        }
        // Converts milliseconds to seconds and keeps the fraction: a start at 1000 and an end at
        // 3500 give 2.5.
        float duration = (System.currentTimeMillis() - startTime) / 1000F;    // 转换成 秒
        // Only a start and end in the same millisecond give exactly zero, and that case counts as
        // no usage.
        if (duration == 0) {
            return res;
        }
        return new Pair2<>(true, duration);
    }

    /**
     * 判断开始时间是否有效
     */
    private boolean isValidStartTime(long startTime) {
        return startTime > 0;
    }

    // -------------------------------------------- 数据类 ---------------------------------------

    /**
     * 唯一识别的 key
     */
    public static class UsageKey implements TimedKey {

        private String pageId;

        private String eventName;


        /**
         * An empty pageId throws here in debuggable builds; release builds still create the key.
         */
        private UsageKey(UsageKeyBuilder builder) {
            this.pageId = builder.pageId;
            this.eventName = builder.eventName;
            if (TextUtils.isEmpty(pageId)) {
                if (MobileUtil.isDebuggable()) {
                    throw new NullPointerException("key can not be null");
                }
            }
        }

        public static UsageKeyBuilder builder() {
            return new UsageKeyBuilder();
        }

        public static final class UsageKeyBuilder {

            private String pageId;
            private String eventName;

            private UsageKeyBuilder() {
            }

            public UsageKeyBuilder setPageId(String pageId) {
                this.pageId = pageId;
                return this;
            }

            public UsageKeyBuilder setEventName(String eventName) {
                this.eventName = eventName;
                return this;
            }

            public UsageKey build() {
                return new UsageKey(this);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if ((o == null) || (getClass() != o.getClass())) {
                return false;
            }
            UsageKey usageKey = (UsageKey) o;
            String pageId1 = pageId;
            String pageId2 = usageKey.pageId;
            // Two keys are equal when their pageId values match, including when both are null.
            // eventName takes no part, which matches hashCode below.
            return pageId1 != null ? pageId1.equals(pageId2) : pageId2 == null;
        }

        @Override
        public int hashCode() {
            return pageId != null ? pageId.hashCode() : 0;
        }
    }

    /**
     * Marker interface with no methods that lets computeUsageDuration accept keys through one
     * common type.
     */
    public interface TimedKey {

    }
}
