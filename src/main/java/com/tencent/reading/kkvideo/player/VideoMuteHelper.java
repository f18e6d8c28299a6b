/*
 * Keeps process-wide mute state in three static flags and picks one of them per item.
 * Non-fullscreen ads use muteEnabled, and other items use a flag chosen by whether a headset is
 * plugged in at call time. setMuteForItem and isMutedForItem make the same choice, so a value
 * written for an item reads back unchanged only while the headset state stays the same.
 */
package com.tencent.reading.kkvideo.player;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.system.HeadsetPlugReceiver;
import com.tencent.reading.ui.view.player.VideoPlayManager;

public class VideoMuteHelper {
    /**
     * Flag for non-fullscreen ads. It starts true, so such ads start muted.
     */
    private static boolean muteEnabled = true;
    /**
     * Used while no headset is plugged in; starts unmuted.
     */
    private static boolean mutedNormal = false;
    /**
     * Used while a headset is plugged in; starts unmuted.
     */
    private static boolean mutedWithHeadset = false;

    public static void setMuteForItem(Item item, boolean mute) {
        if (RadAdHelper.isRadAd(item) && !RadAdHelper.isFullscreenAd(item)) {
            setMuteEnabled(mute);
        } else if (HeadsetPlugReceiver.getInstance().isHeadsetPlugged()) {
            // Example: with a headset in, muting stores true here. After unplugging, isMuted reads
            // mutedNormal instead, which is still false.
            mutedWithHeadset = mute;
        } else {
            mutedNormal = mute;
        }
    }

    public static void setMuteEnabled(boolean enabled) {
        muteEnabled = enabled;
    }

    public static boolean isMuted() {
        if (HeadsetPlugReceiver.getInstance().isHeadsetPlugged()) {
            return mutedWithHeadset;
        }
        return mutedNormal;
    }

    public static boolean isMutedForItem(Item item) {
        if (RadAdHelper.isRadAd(item) && !RadAdHelper.isFullscreenAd(item)) {
            return isMuteEnabled();
        }
        return isMuted();
    }

    public static boolean isMutedForPlayer(VideoPlayManager manager) {
        // A null manager passes a null item on to isMutedForItem.
        return isMutedForItem(manager != null ? manager.getPlayingItem() : null);
    }

    public static boolean isMuteEnabled() {
        return muteEnabled;
    }
}
