package com.tencent.reading.video.controllerview;

import android.content.Context;

import com.tencent.reading.video.controllerview.normalvideo.controller.NormalVideoControllerView;
import com.tencent.thinker.framework.core.video.player.ui.controller.VideoControllerContract;

public class NormalVideoControllerFactory {

    /**
     * Defaults: no channel id, unlocked, not inner-handling mode, portrait inner bar shown.
     */
    public static NormalVideoControllerView create(Context context, VideoControllerContract.PlayerControllerListener controllerListener) {
        return create(context, null, false, false, true, controllerListener);
    }

    public static NormalVideoControllerView create(Context context, String channelId,
                                                   boolean lockState, boolean handleInner, boolean showPreBar,
                                                   VideoControllerContract.PlayerControllerListener controllerListener) {
        NormalVideoControllerView controllerView = new NormalVideoControllerView(context);
        // A null channel id keeps the view's own default channel.
        if (channelId != null) {
            controllerView.setChannelId(channelId);
        }
        controllerView.onEnabledChanged(showPreBar);
        controllerView.setLockScreenState(lockState);
        // Inner-handling mode also sets the gesture listener's locked flag, letting taps through
        // outside full screen.
        controllerView.setHandleEventInnerMode(handleInner);
        // A null listener leaves the presenter's current listener in place.
        if (controllerListener != null) {
            controllerView.getControllerPresenter().setControllerListener(controllerListener);
        }
        return controllerView;
    }
}
