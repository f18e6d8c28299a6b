/*
 * Measures real play time when playback runs at varying speeds. Callers first record a start
 * position and speed with onResumeWithSpeed or onPauseWithSpeed. They then close a segment with
 * onResume or onPause at the new position. Each accepted segment is stored, and getPlayTime sums
 * segment length divided by speed. The segment methods and reset are synchronized; the two setters
 * are not.
 */
package com.tencent.thinker.framework.core.video.report;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放速度计算
 */

public class PlaySpeedTracker {

    public long currentPosition;
    public float speed;
    private long segmentStart = -1L;
    private long segmentEnd = -1L;
    private List<SpeedSegment> segments = new ArrayList<>();

    private synchronized void addSegment(long start, long end, float speed) {
        // Rejects segments with a negative start, non-positive end, reversed bounds or
        // non-positive speed. After reset, start and speed are -1, so nothing is recorded until a
        // setter stores real values.
        if (start >= 0 && end > 0 && start <= end && !(speed <= 0.0f)) {
            // Skips a segment that shares its start or its end with the last accepted one, so
            // repeated closing calls from the same position are not counted twice.
            if (start == segmentStart || end == segmentEnd) {
                return;
            }
            segments.add(SpeedSegment.of(start, end, speed));
            segmentStart = start;
            segmentEnd = end;
        }
    }

    /**
     * 获取到目前为止, 总播放时间
     */
    public synchronized long getPlayTime() {
        long time = 0L;
        for (SpeedSegment speedSegment : segments) {
            if (speedSegment != null) {
                // Example: positions 0 to 10000 at speed 2.0 give 5000. The compound assignment
                // narrows the sum to long on each step, dropping fractions.
                float playTime = (float) (speedSegment.end - speedSegment.start) / speedSegment.speed;
                time += playTime;
            }
        }
        return time;
    }

    public synchronized void reset() {
        currentPosition = -1L;
        speed = -1.0f;
        segmentStart = -1L;
        segmentEnd = -1L;
        segments.clear();
    }

    public void onResume(long position) {
        addSegment(currentPosition, position, speed);
    }

    /**
     * Only stores the new start position and speed; no segment is added until onResume or onPause
     * closes it.
     */
    public void onResumeWithSpeed(long position, float speedRate) {
        currentPosition = position;
        speed = speedRate;
    }

    public void onPause(long position) {
        addSegment(currentPosition, position, speed);
    }

    public void onPauseWithSpeed(long position, float speedRate) {
        currentPosition = position;
        speed = speedRate;
    }

    private static class SpeedSegment {
        final long start;
        final long end;
        final float speed;

        SpeedSegment(long start, long end, float speed) {
            this.start = start;
            this.end = end;
            this.speed = speed;
        }

        static SpeedSegment of(long start, long end, float speed) {
            return new SpeedSegment(start, end, speed);
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder().append("start: ")
                                                        .append(start).append(" end:")
                                                        .append(end)
                                                        .append(" speed:").append(speed);
            return sb.toString();
        }
    }
}
