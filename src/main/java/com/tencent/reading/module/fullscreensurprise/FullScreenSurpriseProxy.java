package com.tencent.reading.module.fullscreensurprise;

import android.content.Context;

/**
 * Both overloads hand off to the BeaconEvent singleton. The context-only form uses the DEFAULT
 * scene.
 */
public class FullScreenSurpriseProxy implements IFullScreenSurpriseHolder {
    @Override
    public void checkAndShowFullScreenIfNeed(Context context) {
        BeaconEvent.getInstance().checkAndShow(context, new Scene(BeaconEvent.SceneType.DEFAULT));
    }

    @Override
    public void checkAndShowFullScreenIfNeed(Context context, Scene scene) {
        BeaconEvent.getInstance().checkAndShow(context, scene);
    }
}
