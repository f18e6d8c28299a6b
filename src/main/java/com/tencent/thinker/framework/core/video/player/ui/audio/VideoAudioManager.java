/*
 * Tracks the system music-stream volume and audio focus for the video player, using the
 * application context for both. The constructor registers a volume-change broadcast receiver that
 * holds the manager only weakly, so a manager that is no longer referenced stops getting callbacks
 * and the broadcast is ignored. Each volume broadcast is passed on to a single
 * VolumeChangeListener as the current music-stream level. release() clears that listener, gives
 * back audio focus and unregisters the receiver, so it should be called once the player is
 * finished with the manager.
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

/**
 * 音量管理类，负责播放器范围内的视频音量、音量调节键、音频焦点管理。
 */
public class VideoAudioManager {

    /**
     * Fetched lazily from the application context by getAudioManager(); other methods read it only
     * through that getter.
     */
    private AudioManager audioManager;

    private VolumeChangeListener volumeListener;
    private VolumeReceiver volumeReceiver;
    /**
     * Created on the first requestFocus() and then reused, so abandonFocus() can pass the same
     * instance the system was given.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener;

    public VideoAudioManager() {
        registerVolumeReceiver();
    }

    public AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) AppGlobals.getApplication().getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    public void release() {
        setVolumeListener(null);
        abandonFocus();
        unregisterVolumeReceiver();
    }

    private void registerVolumeReceiver() {
        // Drops any earlier registration so the same receiver is not registered twice; on first
        // construction the receiver is still null and nothing happens.
        unregisterVolumeReceiver();
        if (volumeReceiver == null) {
            volumeReceiver = new VolumeReceiver(this);
        }
        final IntentFilter volumeFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        // Any failure to register is swallowed, so the constructor never throws; volume callbacks
        // are then simply not delivered.
        try {
            AppGlobals.getApplication().registerReceiver(volumeReceiver, volumeFilter);
        } catch (Throwable t) {
        }
    }

    private void unregisterVolumeReceiver() {
        if (volumeReceiver != null) {
            // Swallows the error thrown when the receiver is not currently registered, for example
            // when release() runs a second time.
            try {
                AppGlobals.getApplication().unregisterReceiver(volumeReceiver);
            } catch (Throwable t) {
            }
        }
    }

    public void requestFocus() {
        if (focusListener == null) {
            focusListener = VideoAudioManager::onFocusChanged;
        }
        // Requests lasting focus on the music stream, the same stream whose volume the other
        // methods read.
        getAudioManager().requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void abandonFocus() {
        // Does nothing unless requestFocus() has run at least once, because only then does a
        // listener exist to give back.
        if (focusListener != null) {
            AudioManager manager = getAudioManager();
            manager.abandonAudioFocus(focusListener);
        }
    }

    public int getCurrentVolume() {
        AudioManager manager = getAudioManager();
        return manager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public float getVolumeRatio() {
        AudioManager manager = getAudioManager();
        float curVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Gives a value from 0 to 1: a current level of 6 with a maximum of 15 returns 0.4, and a
        // maximum of 0 returns 0 instead of dividing by zero.
        return (maxVolume != 0) ? (curVolume / maxVolume) : 0;
    }

    public void setVolumeListener(VolumeChangeListener volumeListener) {
        this.volumeListener = volumeListener;
    }

    private void notifyVolumeChanged() {
        if (volumeListener != null) {
            // Passes the absolute music-stream level, not the ratio from getVolumeRatio().
            volumeListener.onVolumeChanged(getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }

    private static void onFocusChanged(int focusChange) {
    }

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    private static class VolumeReceiver extends BroadcastReceiver {

        private WeakReference<VideoAudioManager> audioRef;

        public VolumeReceiver(VideoAudioManager audioManager) {
            this.audioRef = new WeakReference<>(audioManager);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The manager may already have been garbage collected, since only the weak reference
            // keeps it.
            if (audioRef == null || audioRef.get() == null) {
                return;
            }
            if (intent != null && TextUtils.equals(intent.getAction(), "android.media.VOLUME_CHANGED_ACTION")) {
                audioRef.get().notifyVolumeChanged();
            }
        }
    }

}
