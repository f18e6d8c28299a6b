/*
 * Contract for checking and showing a full-screen surprise, either without a scene or for a given
 * Scene.
 */
package com.tencent.reading.module.fullscreensurprise;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IFullScreenSurpriseHolder {
    void checkAndShowFullScreenIfNeed(Context context);

    void checkAndShowFullScreenIfNeed(Context context, Scene scene);
}
