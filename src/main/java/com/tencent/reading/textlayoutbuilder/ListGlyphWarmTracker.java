/*
 * Tracks a list's scroll position alongside a previously warmed range of items, to decide when
 * another warm-up pass is due. Callers report each scroll through onScroll, which infers the
 * direction from the change in the first visible position. They report each warmed range through
 * setWarmRange, and needsWarmUp compares the two. Mutators and needsWarmUp are synchronized on the
 * instance, while the getters read the fields without the lock.
 */
package com.tencent.reading.textlayoutbuilder;

public class ListGlyphWarmTracker {

    /**
     * Widens the recorded warm count when building the threshold. A count of 10 gives a margin of
     * 14 items.
     */
    private final float warmRangeFactor = 1.4f;

    private int warmStartPosition;

    private int visibleCount;

    private int firstVisiblePosition;

    private Direction warmDirection = Direction.NONE;

    public enum Direction {
        DOWN(1),
        UP(2),
        NONE(0);

        final int nativeInt;

        Direction(int nativeInt) {
            this.nativeInt = nativeInt;
        }
    }

    private int warmCount = 0;

    private Direction scrollDirection = Direction.NONE;

    /**
     * Replaces the previous range outright. A count of 0 makes needsWarmUp return true for any
     * known scroll direction.
     */
    public synchronized void setWarmRange(int startPosition, int count, Direction direction) {
        this.warmStartPosition = startPosition;
        this.warmCount = count;
        this.warmDirection = direction;
    }

    /**
     * The direction changes only when the first visible position moves, so a repeated position
     * keeps the last direction. The first call compares against the initial 0.
     */
    public synchronized void onScroll(int firstVisible, int count) {
        int delta = firstVisible - this.firstVisiblePosition;
        if (delta > 0) {
            this.scrollDirection = Direction.DOWN;
        } else if (delta < 0) {
            this.scrollDirection = Direction.UP;
        }
        this.firstVisiblePosition = firstVisible;
        this.visibleCount = count;
    }

    // True once the visible items have moved past the scaled warmed range in the scroll direction.
    public synchronized boolean needsWarmUp() {
        if (this.scrollDirection == Direction.NONE) {
            return false;
        }
        if (this.warmCount == 0) {
            return true;
        }
        // If the scroll and warm directions differ, both range checks are skipped and warm-up is
        // reported as needed.
        if (this.scrollDirection == this.warmDirection) {
            if (this.scrollDirection == Direction.DOWN) {
                // Example: start 20 and count 10 give a threshold of 34. With first visible 25 and
                // 8 visible items the end is 33, which is below 34, so no warm-up is needed yet.
                int threshold = this.warmStartPosition + (int) (this.warmCount * warmRangeFactor);
                if (this.firstVisiblePosition + this.visibleCount < threshold) {
                    return false;
                }
            } else {
                // Scrolling up, the threshold lies below the start. Start 50 and count 10 give 36,
                // and warm-up is needed once the first visible position is 36 or less.
                int threshold = this.warmStartPosition - (int) (this.warmCount * warmRangeFactor);
                if (this.firstVisiblePosition > threshold) {
                    return false;
                }
            }
        }
        return true;
    }

    public int getFirstVisiblePosition() {
        return this.firstVisiblePosition;
    }

    public int getVisibleCount() {
        return this.visibleCount;
    }

    public Direction getScrollDirection() {
        return this.scrollDirection;
    }
}
