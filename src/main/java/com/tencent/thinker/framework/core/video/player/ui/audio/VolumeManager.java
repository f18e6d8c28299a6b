/*
 * Tracks the music-stream volume and audio focus for video playback. The constructor registers a
 * broadcast receiver on the application context for volume-change broadcasts. The receiver holds
 * the manager only weakly and forwards each broadcast to notifyVolumeChanged, which reports the
 * current music volume to the single listener field. requestFocus, abandonFocus and the system
 * focus callback keep the public focused flag in step with the system. release clears the
 * listener, gives up focus and unregisters the receiver, while the AudioManager itself is fetched
 * lazily and cached.
 */
package com.tencent.thinker.framework.core.video.player.ui.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.text.TextUtils;

import com.tencent.reading.utils.AppGlobals;

import java.lang.ref.WeakReference;

public class VolumeManager {
    private AudioManager audioManager;
    /**
     * Written by requestFocus, abandonFocus and the focus callback; read directly by callers.
     */
    public boolean focused;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * Only one listener is held; while it is null, volume broadcasts are received but dropped.
     */
    public VolumeChangeListener volumeChangeListener;
    private VolumeReceiver volumeReceiver;

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    public VolumeManager() {
        register();
    }

    /**
     * Static and weakly referenced so that the registration on the application context does not
     * keep the manager reachable; once the manager is collected, broadcasts are ignored.
     */
    private static class VolumeReceiver extends BroadcastReceiver {
        private WeakReference<VolumeManager> owner;

        public VolumeReceiver(VolumeManager volumeManager) {
            this.owner = new WeakReference<>(volumeManager);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (this.owner != null && this.owner.get() != null && intent != null && TextUtils.equals(intent.getAction(), "android.media.VOLUME_CHANGED_ACTION")) {
                ((VolumeManager) this.owner.get()).notifyVolumeChanged();
            }
        }
    }

    // Losses clear the focus flag, gains set it; other values leave it unchanged.
    private void onFocusChanged(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                this.focused = false;
                return;
            case AudioManager.AUDIOFOCUS_NONE:
            default:
                return;
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                this.focused = true;
                return;
        }
    }

    private void register() {
        // Drops any earlier registration of the same receiver before adding it again; on the first
        // call from the constructor the receiver is still null, so this does nothing.
        unregister();
        // The receiver is created once and reused, so unregister removes the same instance that
        // was registered.
        if (this.volumeReceiver == null) {
            this.volumeReceiver = new VolumeReceiver(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        try {
            // A failed registration is swallowed, and the manager then simply never reports volume
            // changes.
            AppGlobals.getApplication().registerReceiver(this.volumeReceiver, intentFilter);
        } catch (Throwable th) {
        }
    }

    private void unregister() {
        if (this.volumeReceiver != null) {
            try {
                // Android throws when unregistering a receiver that is not registered; the catch
                // lets release and register run any number of times.
                AppGlobals.getApplication().unregisterReceiver(this.volumeReceiver);
            } catch (Throwable th) {
            }
        }
    }

    public float getVolumeRatio() {
        // Example: volume 5 of max 15 gives about 0.33. A
        // max of 0 returns 0 instead of dividing by zero.
        float streamVolume = (float) getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamMaxVolume = (float) getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (streamMaxVolume != 0.0f) {
            return streamVolume / streamMaxVolume;
        }
        return 0.0f;
    }

    public int getVolume() {
        return getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Every volume and focus method goes through this getter, so the system service is looked up
     * at most once per manager.
     */
    public AudioManager getAudioManager() {
        if (this.audioManager == null) {
            this.audioManager = (AudioManager) AppGlobals.getApplication().getSystemService(Context.AUDIO_SERVICE);
        }
        return this.audioManager;
    }

    public void release() {
        // The listener is cleared first, so no volume callback reaches the caller once release has
        // started.
        this.volumeChangeListener = null;
        abandonFocus();
        unregister();
    }

    public void requestFocus() {
        if (this.focusListener == null) {
            // Created once and reused, because abandonAudioFocus must receive the same listener
            // instance that requestAudioFocus registered.
            this.focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public final void onAudioFocusChange(int focusChange) {
                    VolumeManager.this.onFocusChanged(focusChange);
                }
            };
        }
        // Only a granted result sets the flag; a failed request sets focused to false.
        this.focused = getAudioManager().requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        // If requestFocus was never called there is no listener, so nothing is abandoned and the
        // flag is left as it is.
        if (this.focusListener != null) {
            getAudioManager().abandonAudioFocus(this.focusListener);
            this.focused = false;
        }
    }

    public void notifyVolumeChanged() {
        if (this.volumeChangeListener != null) {
            // Passes the raw stream index rather than the ratio from getVolumeRatio.
            this.volumeChangeListener.onVolumeChanged(getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }
}
