package com.tencent.reading.module.fullscreensurprise;

import android.content.Context;

/**
 * Both overloads hand off to the FullScreenPicMgr singleton. The context-only form uses the NONE
 * scene.
 */
public class FullScreenSurpriseProxy implements IFullScreenSurpriseHolder {
    @Override
    public void checkAndShowFullScreenIfNeed(Context context) {
        FullScreenPicMgr.getInstance().checkAndShowIfNeed(context, new Scene(FullScreenPicMgr.SceneAction.NONE));
    }

    @Override
    public void checkAndShowFullScreenIfNeed(Context context, Scene scene) {
        FullScreenPicMgr.getInstance().checkAndShowIfNeed(context, scene);
    }
}
