/*
 * Keeps one app-wide audio player and turns app calls, audio-focus changes, incoming calls and
 * network changes into commands on a GlobalSyncMediaPlayer. The constructor sets itself as that
 * player's state and focus listener, so player state strings come back through updateState.
 * updateState releases on error or completion and passes other states on to registered listeners.
 * Its own playState is set at once by each command method, before the background player acts, and
 * isActive and isPlaying read that field.
 */
package com.tencent.reading.ui.view.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.tencent.reading.kbcontext.mediaplayer.facade.IMediaPlayerStateListener;
import com.tencent.reading.model.pojo.QQMusic;
import com.tencent.reading.rss.special3.audio.AudioFocusRegistry;
import com.tencent.reading.rss.special3.audio.PlaybackControllable;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 全局唯一的音频播放器，处理音频焦点、来电和网络变化。
 */
public class AudioPlayerManager implements AudioManager.OnAudioFocusChangeListener, IMediaPlayerStateListener
    , PlaybackControllable, NetStatusReceiver.StatusListener {

    /**
     * Created in the constructor and recreated by play if it is null; each control method checks
     * it for null before queuing a command.
     */
    private GlobalSyncMediaPlayer player;
    /**
     * Written by play, pause, resume, stop, release and releaseIfInactive; updateState never
     * writes it, so it holds the last command issued rather than the player's reported state.
     */
    public String playState = "idle";
    public boolean loading;
    private List<IMediaPlayerStateListener> stateListeners;
    public String sourceUrl;
    public QQMusic currentMusic;
    public NetStatusReceiver.StatusListener networkListener;
    /**
     * Set when a network change pauses playback; play, resume, stop and release each clear it.
     */
    public boolean pausedAutomatically;

    private AudioPlayerManager() {
        player = new GlobalSyncMediaPlayer();
        player.stateListener = this;
        player.focusListener = this;
        stateListeners = new CopyOnWriteArrayList<IMediaPlayerStateListener>();
        // Registering here makes onStatusChanged receive network changes from the moment the
        // singleton is built.
        NetStatusReceiver.getInstance().addListener(this);
        registerPhoneStateReceiver();
    }
    
    /**
     * The holder defers building the manager, and with it the player and the phone receiver, until
     * the first getInstance call; class initialization makes that construction happen once.
     */
    private static final class InstanceHolder {
        public static AudioPlayerManager instance = new AudioPlayerManager();
    }

    public static AudioPlayerManager getInstance() {
        return InstanceHolder.instance;
    }

    private void registerPhoneStateReceiver() {
        try {
            IntentFilter phoneStateFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            // Registered on the application context; a failure is printed and the manager goes on
            // without reacting to calls.
            AppGlobals.getApplication().registerReceiver(phoneStateReceiver, phoneStateFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getExtras() == null) {
                return;
            }
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                String state = bundle.getString(TelephonyManager.EXTRA_STATE);
                // Only the ringing state acts: playback is stopped and the player released, so it
                // does not carry on through the call; other phone states are ignored.
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                    stop();
                    release();
                }
            }
        }
    };

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Gain restores volume 1.0, permanent loss stops and releases, and ducking lowers both
        // channels to 0.5; any other focus change, such as a transient loss, matches no case and
        // does nothing.
        switch (focusChange) {
        case AudioManager.AUDIOFOCUS_GAIN:
            if (player == null) {
                return;
            }
            player.setVolume(1.0f, 1.0f);
            break;

        case AudioManager.AUDIOFOCUS_LOSS:
            stop();
            release();
            break;

        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            if (player == null) {
                return;
            }
            player.setVolume(0.5f, 0.5f);
            break;
        }
    }

    @Override
    public void updateState(String state) {
        // Error and completion are not forwarded. release sets idle and queues a release, and the
        // player's resulting idle notification is what listeners receive.
        if ("error".equals(state)) {
            release();
            return;
        }
        if ("completion".equals(state)) {
            release();
            return;
        }
        // The list is copy-on-write, so iteration walks a snapshot; the lock also keeps iteration
        // from overlapping add and remove.
        synchronized (stateListeners) {
            for (IMediaPlayerStateListener listener : stateListeners) {
                listener.updateState(state);
            }
        }
    }

    public int getPosition() {
        return player != null ? player.getPosition() : 0;
    }

    @Override
    public String getName() {
        return getClass().getCanonicalName();
    }

    @Override
    public void stopAndRelease() {
        stop();
        release();
    }

    public void addStateListener(IMediaPlayerStateListener stateListener) {
        synchronized (stateListeners) {
            // Adding the same listener twice leaves one entry, so it is notified once per state.
            if (!stateListeners.contains(stateListener)) {
                stateListeners.add(stateListener);
            }
        }
    }

    public void removeStateListener(IMediaPlayerStateListener stateListener) {
        synchronized (stateListeners) {
            stateListeners.remove(stateListener);
        }
    }

    @Override
    public void onStatusChanged(int networkType, int netSubType, int src, int port) {
        // The external listener hears every network change, even when nothing is playing.
        if (networkListener != null) {
            networkListener.onStatusChanged(networkType, netSubType, src, port);
        }
        if (!isPlaying()) {
            return;
        }
        // Pauses only while playing, for type 1 with subtype 2 or for type 1 or 2 with subtype 0;
        // any other combination leaves playback running.
        if ((networkType == 1) && (netSubType == 2)) {
            getInstance().pause();
            pausedAutomatically = true;
            return;
        }
        if (((networkType == 1) || (networkType == 2))
                && (netSubType == 0)) {
            getInstance().pause();
            pausedAutomatically = true;
        }
    }
    
    /**
     * Queues a load only. doLoad leaves the player in the start state, and audio begins only when
     * resume queues a play.
     */
    public void play(String sourceUrl) {
        if (player == null) {
            player = new GlobalSyncMediaPlayer();
            player.stateListener = this;
            player.focusListener = this;
        }
        playState = GlobalSyncMediaPlayer.PLAY_STATE_START;
        player.load(sourceUrl);
        pausedAutomatically = false;
    }
    
    /**
     * Loading counts as active even without a start, playing or pause state; stop and idle do not.
     */
    public boolean isActive() {
        return player != null &&
                (GlobalSyncMediaPlayer.PLAY_STATE_START.equals(playState) 
                        || GlobalSyncMediaPlayer.PLAY_STATE_PLAYING.equals(playState) 
                        || GlobalSyncMediaPlayer.PLAY_STATE_PAUSE.equals(playState)
                        || loading);
    }
    
    public boolean isPlaying() {
        if (player != null) {
            return GlobalSyncMediaPlayer.PLAY_STATE_PLAYING.equals(playState);
        } else {
            return false;
        }
    }
    
    public int getDuration() {
        // Returns -1 from a load until the next play reads the real duration from the media
        // player.
        return (player != null) ? player.duration : -1;
    }
    
    public void pause() {
        playState = GlobalSyncMediaPlayer.PLAY_STATE_PAUSE;
        // If the control thread is not running, the queued command is dropped, but playState still
        // reads pause.
        if (player != null) {
            player.queuePause();
        }
    }
    
    public String getSourceUrl() {
        return StringUtils2.nullToEmpty(sourceUrl);
    }

    public void resume() {
        playState = GlobalSyncMediaPlayer.PLAY_STATE_PLAYING;
        if (player != null) {
            player.queuePlay();
        }
        pausedAutomatically = false;
        // Registers this manager with the focus registry on every resume, then marks it active
        // under the canonical class name from getName.
        AudioFocusRegistry.getInstance().register(this);
        AudioFocusRegistry.getInstance().notifyActive(this.getName());
    }
    
    public void stop() {
        playState = GlobalSyncMediaPlayer.PLAY_STATE_STOP;
        if (player != null) {
            player.queueStop();
        }
        pausedAutomatically = false;
    }
    
    public void release() {
        playState = GlobalSyncMediaPlayer.PLAY_STATE_IDLE;
        if (player != null) {
            player.queueRelease();
        }
        pausedAutomatically = false;
    }
    
    public void resyncState() {
        // When idle, the idle state is pushed to listeners again; any other state is forced back
        // to idle through release.
        if (GlobalSyncMediaPlayer.PLAY_STATE_IDLE.equals(playState)) {
            updateState(playState);
        } else {
            release();
        }
    }
    
    public void releaseIfInactive() {
        if (player != null) {
            // Queues the release directly instead of calling release, so pausedAutomatically is
            // left unchanged.
            if (!isActive()) {
                player.queueRelease();
                playState = GlobalSyncMediaPlayer.PLAY_STATE_IDLE;
            }
        }
    }
}
