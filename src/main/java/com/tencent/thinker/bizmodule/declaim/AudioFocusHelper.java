/*
 * Manages audio focus on the music stream for DeclaimManager playback and warns once about muted
 * volume. requestFocus asks for full focus unless it is already held. The listener pauses playback
 * on permanent or transient loss. On permanent loss it also releases focus, so a later
 * requestFocus asks again.
 */
package com.tencent.thinker.bizmodule.declaim;

import android.content.Context;
import android.media.AudioManager;

import com.tencent.mtt.ContextHolder;
import com.tencent.reading.utils.ToastManager;

public class AudioFocusHelper {

    private final AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * Set only when a request is granted and cleared by abandonFocus; while it is true,
     * requestFocus returns without asking.
     */
    private boolean hasFocus;

    public AudioFocusHelper() {
        super();
        audioManager = (AudioManager) ContextHolder.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        DeclaimManager.getInstance().pause();
                        abandonFocus();
                        break;
                    // 注意：中断类的焦点失去需要继续播放时要调play()
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        // hasFocus stays true here, so a later requestFocus will not re-request
                        // focus after this pause.
                        DeclaimManager.getInstance().pause();
                        break;
                    // Duckable loss is ignored, so playback keeps running.
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        break;
                }
            }
        };
    }

    public void requestFocus() {
        if (hasFocus) {
            return;
        }
        int result = audioManager.requestAudioFocus(
                focusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            hasFocus = true;
        } else {
            // failed to gain focus
            hasFocus = false;
        }
    }

    public void abandonFocus() {
        hasFocus = false;
        audioManager.abandonAudioFocus(focusListener);
    }

    /**
     * Set at the first zero-volume reading and never reset, so this helper shows the toast at most
     * once.
     */
    private boolean volumeWarned;

    public void checkVolume() {
        if (volumeWarned) {
            return;
        }
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volume == 0) {
            volumeWarned = true;
            ToastManager.getInstance().showPlain("当前音量未开，请打开音量");
        }
    }
}
