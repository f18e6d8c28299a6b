/*
 * Supplies an audio focus listener that does nothing on any focus change.
 */
package com.tencent.reading.dynamicload.bridge.audio;

import android.media.AudioManager;

public class DLAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener{

    @Override
    public void onAudioFocusChange(int focusChange) {

    }
}
