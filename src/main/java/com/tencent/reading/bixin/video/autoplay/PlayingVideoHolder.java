/*
 * Keeps process-wide static state for the single video currently playing: its item, its container
 * and an auto-play flag. setPlaying records the pair, disables the container's play and resets
 * auto-play, getPlayingContainer re-enables play whenever it is read, and clear or
 * clearIfDifferent stop the video and drop both references.
 */
package com.tencent.reading.bixin.video.autoplay;

import com.tencent.reading.bixin.video.components.BixinVideoContainer;
import com.tencent.reading.model.pojo.Item;

public class PlayingVideoHolder {
    private static BixinVideoContainer container;
    private static Item item;
    private static boolean autoPlay = true;

    public static void clear() {
        // The item is dropped even when no container is held; stopVideo runs only when one is.
        item = null;
        if (container != null) {
            container.stopVideo();
            container = null;
        }
    }

    /**
     * Not read-only: every call on a held container re-enables its play.
     */
    public static BixinVideoContainer getPlayingContainer() {
        if (container != null) {
            container.enablePlay();
        }
        return container;
    }

    public static Item getPlayingItem() {
        return item;
    }

    public static void setAutoPlay(boolean ap) {
        autoPlay = ap;
    }

    public static boolean isAutoPlay() {
        return autoPlay;
    }

    // Clears the held container when another container takes over
    public static void clearIfDifferent(boolean reload, BixinVideoContainer other) {
        BixinVideoContainer current;
        // Nothing happens on reload, a null other, no held container, or when other is the held
        // container.
        if (!reload && other != null && (current = container) != null && other != current) {
            clear();
        }
    }

    public static void setPlaying(Item playingItem, BixinVideoContainer playingContainer) {
        item = playingItem;
        container = playingContainer;
        // playingContainer must be non-null, or this throws after the fields are already
        // overwritten.
        playingContainer.disablePlay();
        autoPlay = true;
    }
}
