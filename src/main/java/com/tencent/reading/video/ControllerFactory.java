/*
 * Picks a video controller view for an item, remembering the type it chose last.
 * canCreateController maps the item to 1 for a short video or 0 otherwise, stores that, and
 * returns true only when the value changed. createController then builds the view for the stored
 * type, so canCreateController must run first. Until then the type is -1 and createController
 * returns null.
 */
package com.tencent.reading.video;

import android.content.Context;

import com.tencent.reading.floatvideoplayer.VideoTypeChecker;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.video.controllerview.normalvideo.controller.NormalVideoControllerView;
import com.tencent.reading.video.controllerview.verticalvideo.controller.VerticalVideoControllerView;
import com.tencent.thinker.framework.core.video.VideoBridge;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;

public class ControllerFactory implements VideoBridge.ControllerCreator {

    // 0: normal controller, 1: float mode (vertical) controller
    protected int controllerType = -1;

    @Override
    public ControllerContracts.ControllerView createController(Context context, Item item) {
        if (controllerType == 1) {
            return new VerticalVideoControllerView(context);
        }

        if (controllerType == 0) {
            return new NormalVideoControllerView(context);
        }
        return null;
    }

    @Override
    public boolean canCreateController(Item item) {
        if (item == null) {
            return false;
        }
        int curType = VideoTypeChecker.isShortVideo(item) ? 1 : 0;
        // A repeat of the same type returns false, e.g. two short videos in a row give true and
        // then false.
        if (controllerType != curType) {
            controllerType = curType;
            return true;
        }
        return false;
    }
}
