/*
 * Adds up how long the user has actually watched by storing watched spans as segments and dividing
 * each one by its playback speed. updateProgress and resumeWithSpeed store the last position and
 * speed; pause and resume append a segment from that stored position to the given time, and
 * getTotalWatchTime sums them. addSegment does not move the stored position, so a new segment
 * usually needs a fresh updateProgress first. Segment access and reset are synchronized on the
 * tracker.
 */
package com.tencent.thinker.framework.core.video.report;

import java.util.ArrayList;
import java.util.List;

public class WatchTimeTracker {

    private long lastTime;
    private float speed;
    /**
     * Bounds of the last accepted segment, compared against new ones so the same span is not added
     * twice.
     */
    private long segmentStart = -1;
    private long segmentEnd = -1;

    private List<Segment> segments = new ArrayList<>();

    // 更新播放进度
    public void updateProgress(long progressMs, float playSpeed) {
        setLastTime(progressMs);
        setSpeed(playSpeed);
    }

    // 记录从上次进度到当前时间的观看片段
    public void pause(long currentTime) {
        addSegment(lastTime, currentTime, speed);
    }

    // 记录从上次进度到当前时间的观看片段
    public void resume(long currentTime) {
        addSegment(lastTime, currentTime, speed);
    }

    // 记录新的起始进度和倍速
    public void resumeWithSpeed(long currentTime, float playSpeed) {
        setLastTime(currentTime);
        setSpeed(playSpeed);
    }

    // 添加观看片段
    private synchronized void addSegment(long startTime, long endTime, float playSpeed) {
        // 判断是否可以添加时间片段，防止重复添加
        if (startTime < 0 || endTime <= 0 || startTime > endTime || playSpeed <= 0) {
            return;
        }
        // Matching either bound rejects the segment, e.g. after (1000, 5000), the span (1000,
        // 8000) is dropped.
        if (startTime == segmentStart || endTime == segmentEnd) {
            return;
        }
        segments.add(Segment.of(startTime, endTime, playSpeed));
        segmentStart = startTime;
        segmentEnd = endTime;
    }

    // 计算总观看时长
    public synchronized long getTotalWatchTime() {
        long totalWatchTime = 0;
        for (Segment segment : segments) {
            if (segment != null) {
                long duration = segment.end - segment.start;
                float speed = segment.speed;
                // The division is done in float and the += casts back to long, truncating, e.g.
                // 3000 ms at speed 2.0 adds 1500, and 1000 ms at 1.5 adds 666.
                totalWatchTime += duration / speed;
            }
        }
        return totalWatchTime;
    }

    private void setLastTime(long time) {
        this.lastTime = time;
    }

    private void setSpeed(float speed) {
        this.speed = speed;
    }

    public synchronized void reset() {
        // Setting -1 makes any pause or resume before the next updateProgress fail the start and
        // speed checks.
        lastTime = -1;
        speed = -1;
        segmentStart = -1;
        segmentEnd = -1;
        segments.clear();
    }

    private static class Segment {

        final long start;
        final float speed;
        final long end;

        Segment(long start, long end, float speed) {
            this.start = start;
            this.end = end;
            this.speed = speed;
        }

        @Override
        public String toString() {
            return "start: " + start + " end:" + end + " speed:" + speed;
        }

        static Segment of(long start, long end, float speed) {
            return new Segment(start, end, speed);
        }
    }
}
