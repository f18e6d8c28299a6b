/*
 * Keeps the currently playing item and its container in process-wide static state. set stores
 * both, turns off the container's auto play and resets the autoPlay flag to true. Each
 * getContainer call turns auto play on again before returning the container. clear drops the item
 * and destroys and forgets the container.
 */
package com.tencent.reading.bixin.video.support;

import com.tencent.reading.bixin.video.components.BixinVideoContainer;
import com.tencent.reading.model.pojo.Item;

/**
 * 容纳当前正在播放的视频
 */

public class CurrentVideoHolder {
    private static BixinVideoContainer container;
    private static boolean autoPlay = true;//播放/暂停状态，默认true
    private static Item item;

    public static Item getItem() {
        return item;
    }

    public static BixinVideoContainer getContainer() {
        if (container != null) {
            container.enableAutoPlay();
        }
        return container;
    }

    public static void clear() {
        item = null;
        if (container != null) {
            container.onDestroy();
            container = null;
        }
    }

    /**
     * 设置当前的视频
     */
    public static void set(final Item currentItem, final BixinVideoContainer currentContainer) {
        item = currentItem;
        container = currentContainer;
        if (container != null) {
            container.disableAutoPlay();
        }
        autoPlay = true;
    }

    public static void setAutoPlay(final boolean enabled) {
        autoPlay = enabled;
    }

    public static void clearIfOther(final boolean permitNull, final BixinVideoContainer container) {
        // Clears only when permitNull is false and both containers are non-null and different
        // objects. In every other case nothing changes.
        if (!permitNull && container != null && CurrentVideoHolder.container != null && container != CurrentVideoHolder.container) {
            clear();
        }
    }

    public static boolean isAutoPlay() {
        return autoPlay;
    }
}
