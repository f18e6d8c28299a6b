/*
 * Keeps process-wide static auto-play flags for video items. Ad items that are not image style
 * three share one continuous-play flag. All other items use one of two flags, picked by whether a
 * headset is plugged in when the call is made. savePlayState and isPlayAllowed apply the same ad
 * test, so a read returns the value last saved for the same kind of item under the same headset
 * state.
 */
package com.tencent.reading.kkvideo.player;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.system.HeadsetPlugReceiver;
import com.tencent.reading.ui.view.player.VideoPlayManager;

/**
 * 视频播放状态保存
 */
public class KkAutoPlayHelper {
    /**
     * 未插耳机的情况下视频播放状态
     */
    private static boolean savedPlayAllowed = false;
    /**
     * 插着耳机的情况下视频播放状态
     */
    private static boolean headsetPlayAllowed = false;

    /**
     * Starts as true while both saved flags start as false, so ads keep playing until
     * savePlayState turns this off.
     */
    private static boolean autoPlayNext = true;

    public static void savePlayState(Item item, boolean allowed) {
        if (RadUtils.isAdItem(item) && !RadUtils.isImageStyleThree(item)) {
            // 处理广告连续播放状态
            setAutoPlayNext(allowed);
        } else {
            // 保存播放状态
            if (HeadsetPlugReceiver.getInstance().isHeadsetPlugged()) {
                // Headset state is read when saving, so plugging in or removing a headset later
                // changes which flag isSavedPlayAllowed returns.
                headsetPlayAllowed = allowed;
            } else {
                savedPlayAllowed = allowed;
            }
        }
    }

    public static boolean isPlayAllowed(VideoPlayManager playerController) {
        Item currentItem = (null != playerController) ? playerController.getPlayingItem() : null;
        return isPlayAllowed(currentItem);
    }

    // 判定当前视频播放状态是否允许自动播放
    public static boolean isPlayAllowed(Item item) {
        if (RadUtils.isAdItem(item) && !RadUtils.isImageStyleThree(item)) {
            // 广告有自己的逻辑
            return getAutoPlayNext();
        } else {
            return isSavedPlayAllowed();
        }
    }

    public static boolean isSavedPlayAllowed() {
        if (HeadsetPlugReceiver.getInstance().isHeadsetPlugged()) {
            return headsetPlayAllowed;
        }
        return savedPlayAllowed;
    }

    public static boolean getAutoPlayNext() {
        return autoPlayNext;
    }

    public static void setAutoPlayNext(boolean autoPlayNext) {
        KkAutoPlayHelper.autoPlayNext = autoPlayNext;
    }
}
