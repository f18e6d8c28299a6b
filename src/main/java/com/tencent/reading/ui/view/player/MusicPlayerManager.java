/*
 * A process-wide singleton that drives one SyncMediaPlayer and keeps its own string state. That
 * state is updated as soon as a command is issued, before the player acts on it. A play(url) call
 * queues a load, and resume() starts playback and asks AudioControllerRegistry to pause other
 * registered audio. The player's state callbacks reach updateState, which passes them on to the
 * registered listeners, except for error and completion, which release the player instead. Audio
 * focus changes, network status changes and an incoming phone ring can each pause, stop or release
 * playback.
 */
package com.tencent.reading.ui.view.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.tencent.reading.kkcontext.mediaplayer.facade.IMediaPlayerStateListener;
import com.tencent.reading.model.pojo.QQMusic;
import com.tencent.reading.rss.special3.audio.AudioControllerRegistry;
import com.tencent.reading.rss.special3.audio.PausableAudio;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.common.NetStatusReceiver.StatusListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Global music player that forwards commands to a {@link SyncMediaPlayer}.
 */
public class MusicPlayerManager implements AudioManager.OnAudioFocusChangeListener, IMediaPlayerStateListener, PausableAudio,
        StatusListener {

    /**
     * Takes the values idle, start, playing, pause and stop, written by the command methods below.
     * It records the last request made, not a state the player has confirmed.
     */
    private String state = "idle";
    private SyncMediaPlayer player;

    private List<IMediaPlayerStateListener> listeners;
    private QQMusic currentMusic;
    private String source;

    /**
     * Set to true only when a network change pauses playback. play, resume, stop and release all
     * clear it.
     */
    private boolean resumeAfterNetwork;

    private StatusListener statusListener;

    private static final class SingletonHolder {
        /**
         * The instance is created on the first getInstance call, so the constructor's registration
         * with the network receiver and the phone-state receiver happens once per process.
         */
        private static MusicPlayerManager INSTANCE = new MusicPlayerManager();
    }

    public static MusicPlayerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private MusicPlayerManager() {
        player = new SyncMediaPlayer();
        player.setStateListener(this);
        player.setFocusListener(this);
        listeners = new CopyOnWriteArrayList<IMediaPlayerStateListener>();
        // The singleton is registered with the network receiver and is never removed from it.
        NetStatusReceiver.getInstance().addListener(this);
        registerPhoneStateReceiver();
    }

    @Override
    public String getTag() {
        return this.getClass().getCanonicalName();
    }

    @Override
    public void pause() {
        // Unlike pause2, this pause from the PausableAudio contract stops and then releases the
        // player. Being paused by another audio source therefore ends this session instead of
        // keeping its position.
        this.stop();
        this.release();
    }

    public void addStateListener(IMediaPlayerStateListener listener) {
        // The list is copy-on-write. The lock makes the contains-then-add step atomic, so a
        // listener is never added twice.
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeStateListener(IMediaPlayerStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public QQMusic getCurrentMusic() {
        return this.currentMusic;
    }

    public void setCurrentMusic(QQMusic currentMusic) {
        this.currentMusic = currentMusic;
    }

    public void play(final String musicUrl) {
        // If the player is missing, it is rebuilt with the same two listeners the constructor sets
        // before the open call.
        if (player == null) {
            player = new SyncMediaPlayer();
            player.setStateListener(this);
            player.setFocusListener(this);
        }
        // SyncMediaPlayer.open returns without queuing anything for a null or empty URL, but the
        // state here becomes start anyway.
        this.state = "start";
        player.open(musicUrl);
        resumeAfterNetwork = false;
    }

    public void resume() {
        this.state = "playing";
        if (player != null) {
            player.play();
        }
        resumeAfterNetwork = false;
        // The registry is asked to pause every audio source except the one with this tag. The tag
        // is the class's canonical name.
        AudioControllerRegistry.getInstance().register(this);
        AudioControllerRegistry.getInstance().pauseOthers(getTag());

    }

    public void pause2() {
        this.state = "pause";
        if (player != null) {
            player.pause();
        }
    }

    public void stop() {
        this.state = "stop";
        if (player != null) {
            player.stop();
        }
        resumeAfterNetwork = false;
    }

    public void release() {
        this.state = "idle";
        if (player != null) {
            player.quitThread();
        }
        resumeAfterNetwork = false;
    }

    public void resumeOrReset() {
        // In idle, the idle state is sent to the listeners again. In any other state the player is
        // released, which moves the state to idle.
        if ("idle".equals(state)) {
            updateState(state);
        } else {
            release();
        }
    }

    public void releaseIfInactive(){
        // The worker thread is quit only when isActive is false. With keepPlaying set, even a
        // stopped player counts as active and is kept.
        if(player!=null && !isActive()){
            player.quitThread();
            state = "idle";
        }
    }

    public boolean isResumeAfterNetwork() {
        return resumeAfterNetwork;
    }

    public String getState() {
        return state;
    }

    private boolean keepPlaying;

    public int getCurrentPosition() {
        int pos = 0;
        if (player != null) {
            pos = player.getPosition();
        }
        return pos;
    }

    public int getDuration() {
        // Returns -1 without a player. The player itself also reports -1 from open until playback
        // has started.
        int dura = -1;
        if (player != null) {
            dura = player.getDuration();
        }
        return dura;
    }

    public boolean isActive() {
        // Counts start, playing and pause as active. Stop and idle count as active only while
        // keepPlaying is set.
        return player != null && ("start".equals(state)
                || "playing".equals(state)
                || "pause".equals(state)
                || keepPlaying);
    }

    public boolean isPlaying() {
        if (player != null) {
            return "playing".equals(state);
        }
        return false;
    }

    public boolean isKeepPlaying() {
        return keepPlaying;
    }

    public void setKeepPlaying(boolean keepPlaying) {
        this.keepPlaying = keepPlaying;
    }

    public String getSource() {
        // Never returns null; an unset source comes back empty.
        return StringUtils2.nullToEmpty(source);
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void updateState(String state) {
        // Error and completion are not passed to the listeners. release queues the player's
        // release, and that release can then report idle back through this method.
        if ("error".equals(state)) {
            this.release();
            return;
        }
        if ("completion".equals(state)) {
            this.release();
            return;
        }
        synchronized (listeners) {
            // Iterating the copy-on-write list lets a listener remove itself during the callback
            // without breaking the loop.
            for (IMediaPlayerStateListener l : listeners) {
                l.updateState(state);
            }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a full loss, a gain and a duckable transient loss are handled. Any other focus
        // value leaves playback as it is.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // Lost focus for an unbounded amount of time: stop playback and
            // release media player
            this.stop();
            this.release();
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (player != null) {
                player.setVolume(1.0f, 1.0f);// Turn it up!
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            // Lost focus for a short time, but it's ok to keep playing
            // at an attenuated level
            if (player != null) {
                player.setVolume(0.5f, 0.5f);// Turn it down!
            }
        }
    }

    @Override
    public void onStatusChanged(int oldStatus, int newStatus, int netType, int netSubType) {
        // The outside listener is told about every network change, including those while nothing
        // is playing.
        if (statusListener != null) {
            statusListener.onStatusChanged(oldStatus, newStatus, netType, netSubType);
        }
        if (!isPlaying()) {
            return;
        }
        // pause playback on these network transitions and remember to resume later
        if (oldStatus == 1 && newStatus == 2 || (oldStatus == 1 || oldStatus == 2) && newStatus == 0) {
            // getInstance returns this same singleton, so the call is the same as calling pause2
            // on this object.
            MusicPlayerManager.getInstance().pause2();
            // The flag is raised only after a pause caused by a network change.
            resumeAfterNetwork = true;
        }
    }

    private final BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            // Broadcasts without extras are ignored before the call state is read.
            if (intent == null || intent.getExtras() == null) {
                return;
            }
            // stop playback when a call is ringing
            if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())
                    && TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getExtras().getString(TelephonyManager.EXTRA_STATE))) {
                // Only the ringing state stops and releases playback. Other phone states such as
                // idle or off-hook are ignored.
                MusicPlayerManager.this.stop();
                MusicPlayerManager.this.release();
            }

        }
    };

    private void registerPhoneStateReceiver() {
        try {
            IntentFilter phoneStateFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            // The receiver is registered on the application context. A failure is printed and
            // leaves the manager working without phone-state handling.
            AppGlobals.getApplication().registerReceiver(phoneStateReceiver, phoneStateFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
