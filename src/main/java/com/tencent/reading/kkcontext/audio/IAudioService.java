/*
 * A service contract for float controller views: a boolean check, plus show and gone calls that
 * take a controller of the kind getAudioFloatView returns for a ViewGroup.
 */
package com.tencent.reading.kkcontext.audio;

import android.view.ViewGroup;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IAudioService {

    boolean checkShowFloatControllerView();

    void goneFloatControllerView(IAudioFloatViewController iAudioFloatViewController);

    void showFloatControllerView(IAudioFloatViewController iAudioFloatViewController);

    IAudioFloatViewController getAudioFloatView(ViewGroup viewGroup);

}
