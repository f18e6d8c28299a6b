/*
 * Picks a player controller view for a video item. canCreateController records whether the item is
 * portrait (type 1) or not (type 0), and createController builds the view for that recorded type,
 * so canCreateController must run first.
 */
package com.tencent.reading.video;

import android.content.Context;

import com.tencent.reading.floatvideoplayer.VideoTypeChecker;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.video.controllerview.normalvideo.controller.NormalVideoControllerView;
import com.tencent.reading.video.controllerview.verticalvideo.controller.VerticalVideoControllerView;
import com.tencent.thinker.framework.core.video.VideoBridge;
import com.tencent.thinker.framework.core.video.player.ui.controller.VideoControllerContract;

/**
 * Description: 创建播放器控制器View<br>
 */
public class ControllerViewFactory implements VideoBridge.ControllerCreator {

    /**
     * -1 means no item has been checked yet, and createController returns null until it changes.
     */
    protected int controllerType = -1;

    @Override
    public VideoControllerContract.ControllerView createController(Context context, Item item) {
        switch (controllerType) {
            case 0:
                return new NormalVideoControllerView(context);
            case 1:
                return new VerticalVideoControllerView(context);
            default:
                return null;
        }
    }

    @Override
    public boolean canCreateController(Item item) {
        if (item == null) {
            return false;
        }
        int type = VideoTypeChecker.isPortraitVideo(item) ? 1 : 0;
        // True only when the orientation differs from the last recorded one, e.g. two portrait
        // items in a row give true, then false.
        if (this.controllerType != type) {
            this.controllerType = type;
            return true;
        }
        return false;
    }
}
