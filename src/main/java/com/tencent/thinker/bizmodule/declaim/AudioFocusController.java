/*
 * Manages audio focus for playback through the system AudioManager and pauses the shared
 * DeclaimManager when focus is lost. It also warns once when the music stream is muted. The
 * hasAudioFocus flag turns repeat requests into no-ops until focus is given up, either by a caller
 * or by the listener on permanent loss.
 */
package com.tencent.thinker.bizmodule.declaim;

import android.content.Context;
import android.media.AudioManager;

import com.tencent.mtt.ContextHolder;
import com.tencent.reading.utils.view.ToastHelper;

public class AudioFocusController {
    private final AudioManager audioManager = (AudioManager) ContextHolder.getAppContext().getSystemService(Context.AUDIO_SERVICE);
    private boolean hasAudioFocus;
    /**
     * Only the two loss codes act here; other changes, such as regaining focus or a loss that
     * allows ducking, fall through both checks and do nothing.
     */
    private AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange != -2) {
                // permanent loss: pause and give the focus up
                if (focusChange == -1) {
                    DeclaimManager.getInstance().pause();
                    AudioFocusController.this.abandonAudioFocus();
                }
            } else {
                // transient loss: only pause
                DeclaimManager.getInstance().pause();
            }
        }
    };
    private boolean volumeWarningShown;

    public void requestAudioFocus() {
        if (this.hasAudioFocus) {
            return;
        }
        // Asks for lasting focus (AUDIOFOCUS_GAIN) on STREAM_MUSIC; only
        // AUDIOFOCUS_REQUEST_GRANTED sets the flag, so a denied request can be retried later.
        if (this.audioManager.requestAudioFocus(this.focusChangeListener, 3, 1) == 1) {
            this.hasAudioFocus = true;
        } else {
            this.hasAudioFocus = false;
        }
    }

    public void abandonAudioFocus() {
        this.hasAudioFocus = false;
        this.audioManager.abandonAudioFocus(this.focusChangeListener);
    }

    public void checkVolumeAndWarn() {
        if (this.volumeWarningShown) {
            return;
        }
        // Once the toast has shown, the flag blocks it for the life of this object, even if the
        // volume is raised and muted again.
        if (this.audioManager.getStreamVolume(3) == 0) {
            this.volumeWarningShown = true;
            ToastHelper.getInstance()
                    .showPlain("\u5f53\u524d\u97f3\u91cf\u672a\u5f00\uff0c\u8bf7\u6253\u5f00\u97f3\u91cf");
        }
    }
}
