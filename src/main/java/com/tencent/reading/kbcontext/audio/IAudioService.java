/*
 * Service contract in which getAudioFloatView returns a controller for a root ViewGroup. That
 * controller type is what showFloatControllerView and goneFloatControllerView accept.
 */
package com.tencent.reading.kbcontext.audio;

import android.view.ViewGroup;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IAudioService {

    IAudioFloatViewController getAudioFloatView(ViewGroup root);

    void showFloatControllerView(IAudioFloatViewController controller);

    void goneFloatControllerView(IAudioFloatViewController controller);

    boolean checkShowFloatControllerView();

}
