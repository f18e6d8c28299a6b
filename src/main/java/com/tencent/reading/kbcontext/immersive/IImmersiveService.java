/*
 * Service contract for immersive mode: query it and update it with a mode and state changes, check
 * it from an Intent, show it for a Context, and add or remove IImmersiveEventListener callbacks.
 */
package com.tencent.reading.kbcontext.immersive;

import android.content.Context;
import android.content.Intent;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IImmersiveService {

    boolean isImmersiveMode();

    void updateImmersiveMode(int mode, int stateChanges);

    void addImmersiveEventListener(IImmersiveEventListener l);

    void removeImmersiveEventListener(IImmersiveEventListener l);

    void checkImmersiveMode(Intent intent);

    void showImmersiveModeIfNeed(Context context, int state);

    boolean checkImmersiveSplashMode();
}
