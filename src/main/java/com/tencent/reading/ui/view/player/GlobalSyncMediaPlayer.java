/*
 * Runs an Android MediaPlayer on a background thread driven by a queue of integer commands, and
 * reports state strings to one listener on the main thread. Callers use load and the queue
 * methods, which only enqueue. PlaybackThread takes each command and runs the matching do method.
 * Between commands it checks the player every 200 ms to cache its position and, while playing,
 * re-send the state. State lives in playState and changes through setState; each posted
 * notification reads it when it runs. Audio focus is requested before starting and abandoned on
 * stop, release, completion and error.
 */
package com.tencent.reading.ui.view.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kbcontext.mediaplayer.facade.IMediaPlayerStateListener;
import com.tencent.reading.ui.view.ReportingMediaPlayer;
import com.tencent.reading.ui.view.TipToast;
import com.tencent.reading.utils.AppGlobals;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 通过后台线程按命令队列操作 MediaPlayer，状态变化在主线程回调。
 */
public class GlobalSyncMediaPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private String logTag = "GlobalSyncMediaPlayer";
    /**
     * Set to null by doRelease and recreated by initPlayer on the next load.
     */
    public ReportingMediaPlayer mediaPlayer;
    public String playState = PLAY_STATE_IDLE;
    private String sourceUrl = "";
    private Object stateLock = new Object();
    public IMediaPlayerStateListener stateListener;
    public MediaPlayer.OnPreparedListener preparedListener;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private AudioManager audioManager;
    public String playingUrl = "";
    public boolean playing;
    /**
     * Reset to -1 by each load until doPlay reads the prepared duration.
     */
    public int duration;
    private static final int CMD_LOAD = 0;
    private static final int CMD_PLAY = 1;
    private static final int CMD_PAUSE = 2;
    private static final int CMD_STOP = 3;
    private static final int CMD_RELEASE = 4;
    public AudioManager.OnAudioFocusChangeListener focusListener;

    /**
     * Written by the control thread between commands, so getPosition answers without calling into
     * the media player.
     */
    public int cachedPosition;

    /**
     * Capacity 100; put blocks the caller once 100 commands are waiting.
     */
    public BlockingQueue<Integer> commandQueue = new LinkedBlockingQueue<Integer>(100);
    public PlaybackThread controlThread;

    public GlobalSyncMediaPlayer() {
        initPlayer();
        initAudioManager();
    }

    private boolean isPaused() {
        return mediaPlayer != null && PLAY_STATE_PAUSE.equals(playState);
    }

    /**
     * Static nested class, so the thread reaches the player only through playerRef.
     */
    private static class PlaybackThread extends Thread {

        /**
         * Weak, so a player with no other references can be collected; the loop then ends on its
         * next pass.
         */
        WeakReference<GlobalSyncMediaPlayer> playerRef;
        boolean stopped;

        public PlaybackThread(GlobalSyncMediaPlayer player, String name) {
            super(name);
            playerRef = new WeakReference<GlobalSyncMediaPlayer>(player);
        }

        @Override
        public void run() {
            while (!stopped) {
                Integer cmd = null;
                GlobalSyncMediaPlayer player;
                synchronized (this) {
                    player = (playerRef != null) ? playerRef.get() : null;
                }
                if (player == null) {
                    break;
                }
                try {
                    // Waits up to 200 ms. An interrupt from ensureControlThread or queueRelease
                    // ends the wait early with cmd still null, so that pass refreshes the position
                    // instead.
                    cmd = player.commandQueue.poll(200, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                }
                if (cmd != null) {
                    switch (cmd) {
                    case CMD_LOAD:
                        player.doLoad();
                        break;

                    case CMD_PAUSE:
                        player.doPause();
                        break;

                    case CMD_PLAY:
                        player.doPlay();
                        break;

                    case CMD_STOP:
                        player.doStop();
                        break;

                    case CMD_RELEASE:
                        player.doRelease();
                        break;
                    }
                    // A pass that ran a command skips the position refresh.
                    continue;
                }
                // 没有命令时刷新播放进度，播放中则通知状态
                if (player.mediaPlayer != null) {
                    try {
                        player.cachedPosition = player.mediaPlayer.getCurrentPosition();
                        // Both the tracked state and the media player must report playing; while
                        // paused or stopped this loop sends no notifications.
                        player.playing = player.isPlaying() && player.mediaPlayer.isPlaying();
                        if (!player.playing) {
                            continue;
                        }
                        player.notifyStateChanged();
                    } catch (Exception e) {
                        // If the position cannot be read, for example after the media player was
                        // released, the cached position drops to 0.
                        player.cachedPosition = 0;
                    }
                }
            }
        }

        public synchronized void requestStop() {
            // Clearing the reference under the same lock that run reads it with means the loop
            // sees either the player or null, never a stale pairing with stopped.
            playerRef = null;
            stopped = true;
        }

    }

    private void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new ReportingMediaPlayer();
            // The partial wake lock keeps the CPU running while audio plays with the screen off.
            mediaPlayer.setWakeMode(AppGlobals.getApplication(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
        // Applied on every initPlayer call, so a listener set after construction takes effect on
        // the next load.
        if (preparedListener != null) {
            mediaPlayer.setOnPreparedListener(preparedListener);
        }
    }

    private void initAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) AppGlobals.getApplication().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    private void showPlayErrorToast() {
        MainThreadHandler.getInstance().post(new Runnable() {

            @Override
            public void run() {
                TipToast.getTipToast().show("很抱歉，音频播放出错");
            }
        });
    }

    public static final String PLAY_STATE_IDLE = "idle";
    public static final String PLAY_STATE_START = "start";
    public static final String PLAY_STATE_PLAYING = "playing";
    public static final String PLAY_STATE_PAUSE = "pause";
    public static final String PLAY_STATE_STOP = "stop";

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Focus is given up before the state changes; the manager answers completion by releasing.
        audioManager.abandonAudioFocus(focusListener);
        setState("completion");
        notifyStateChanged();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        audioManager.abandonAudioFocus(focusListener);
        setState("error");
        notifyStateChanged();
        // Returning true marks the error handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    public int getPosition() {
        // The cached position is reported only while playing or paused; start, stop and idle give
        // 0.
        return (isPlaying() || isPaused()) ? cachedPosition : 0;
    }

    public void ensureControlThread() {
        // A live thread that has not been asked to stop is only interrupted, which wakes its poll
        // so a new command is taken at once. Otherwise a new daemon thread is started.
        if (controlThread != null && controlThread.isAlive() && !controlThread.stopped) {
            controlThread.interrupt();
        } else {
            controlThread = new PlaybackThread(GlobalSyncMediaPlayer.this, logTag);
            controlThread.setDaemon(true);
            controlThread.setUncaughtExceptionHandler(newUncaughtExceptionHandler());
            controlThread.start();
        }
    }

    private static Thread.UncaughtExceptionHandler newUncaughtExceptionHandler() {
        // Created in a static context and reaching the player only through the thread's weak
        // reference, so the handler does not keep the player reachable.
        return new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread t, Throwable e) {
                WeakReference<GlobalSyncMediaPlayer> ref = ((PlaybackThread) t).playerRef;
                GlobalSyncMediaPlayer player = (ref != null) ? ref.get() : null;
                if (player != null && player.controlThread == t && player.mediaPlayer != null
                        && !(e instanceof InterruptedException)) {
                    // The dying thread still counts as alive, so it is dropped to let a new one start.
                    player.controlThread = null;
                    // The thread is restarted before the error is reported, so later commands
                    // still have a thread to run them.
                    player.ensureControlThread();
                    player.setState("error");
                    player.notifyStateChanged();
                }
            }
        };
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * Synchronized with doRelease, so a release cannot test for a queued load while this method is
     * between clearing and filling the queue.
     */
    public synchronized void load(String path) {
        // A null or empty path is ignored and no state changes.
        if (path == null || "".equals(path)) {
            return;
        }
        initPlayer();
        initAudioManager();
        // After a release the old thread has stopped, so a new one starts here; a live thread is
        // woken instead.
        ensureControlThread();
        sourceUrl = path;
        cachedPosition = 0;
        duration = -1;
        try {
            // Drops state notifications still waiting on the main thread for the previous source,
            // and clears pending commands so the load runs next.
            mainHandler.removeCallbacksAndMessages(null);
            commandQueue.clear();
            commandQueue.put(CMD_LOAD);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && PLAY_STATE_PLAYING.equals(playState);
    }

    public int getCurrentPosition() {
        ReportingMediaPlayer player = mediaPlayer;
        return (player != null && (isPlaying() || isPaused())) ? player.getCurrentPosition() : 0;
    }

    public void queuePause() {
        // Without a running control thread the command is dropped silently; play, stop and release
        // do the same.
        if (controlThread == null || !controlThread.isAlive()) {
            return;
        }
        try {
            commandQueue.put(CMD_PAUSE);
        } catch (Exception e) {
        }
    }

    protected void setState(String state) {
        synchronized (stateLock) {
            playState = state;
            // playing mirrors playState: it is true only for the playing state and false for every
            // other string, including error and completion.
            if (PLAY_STATE_PLAYING.equals(state)) {
                playing = true;
            } else {
                playing = false;
            }
        }
    }

    public void queuePlay() {
        if (controlThread == null || !controlThread.isAlive()) {
            return;
        }
        try {
            commandQueue.put(CMD_PLAY);
        } catch (Exception e) {
        }
    }

    public void queueStop() {
        if (controlThread == null || !controlThread.isAlive()) {
            return;
        }
        try {
            commandQueue.put(CMD_STOP);
        } catch (Exception e) {
        }
    }

    public void queueRelease() {
        if (controlThread == null || !controlThread.isAlive()) {
            return;
        }
        // Pending commands are discarded so the release runs next, and the interrupt wakes the
        // thread from its poll.
        commandQueue.clear();
        try {
            commandQueue.put(CMD_RELEASE);
        } catch (Exception e) {
        }
        controlThread.interrupt();
    }

    public void doLoad() {
        if (sourceUrl == null || "".equals(sourceUrl) || mediaPlayer == null) {
            return;
        }
        try {
            // A player that is playing, or left in start by an earlier load, is stopped before
            // reset; exceptions from that stop are ignored.
            if (mediaPlayer.isPlaying() || PLAY_STATE_START.equals(playState)) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
        }
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(sourceUrl);
            // prepare blocks the control thread until the source is ready, so commands queued
            // meanwhile wait behind it.
            mediaPlayer.prepare();
            // On success the state stays at start; playback begins only when a play command
            // follows.
            setState(PLAY_STATE_START);
            notifyStateChanged();
            return;
        } catch (IllegalArgumentException e) {
            setState("error");
            notifyStateChanged();
            e.printStackTrace();
        } catch (SecurityException e) {
            setState("error");
            notifyStateChanged();
            e.printStackTrace();
        } catch (IllegalStateException e) {
            setState("error");
            notifyStateChanged();
            e.printStackTrace();
        } catch (IOException e) {
            setState("error");
            notifyStateChanged();
            e.printStackTrace();
        }
        // Reached only after one of the caught failures, since success returns earlier.
        showPlayErrorToast();
    }

    public void doPause() {
        if (mediaPlayer == null) {
            return;
        }
        setState(PLAY_STATE_PAUSE);
        mediaPlayer.pause();
        notifyStateChanged();
    }

    public void doPlay() {
        if (mediaPlayer == null) {
            return;
        }
        // If focus is refused, a stop is queued instead of starting playback.
        if (audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mediaPlayer.start();
            duration = mediaPlayer.getDuration();
            setState(PLAY_STATE_PLAYING);
            // Read back from the media player, so it names the source that actually started.
            playingUrl = mediaPlayer.getDataSourceName();
            notifyStateChanged();
        } else {
            queueStop();
        }
    }

    public void doStop() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // Only a playing player is stopped; focus is abandoned and the state set to stop in
            // every case.
            if (PLAY_STATE_PLAYING.equals(playState))
                mediaPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        audioManager.abandonAudioFocus(focusListener);
        setState(PLAY_STATE_STOP);
        notifyStateChanged();
    }

    public synchronized void doRelease() {
        // A load queued after this release takes its place, so the player is kept for that load.
        if (commandQueue.contains(CMD_LOAD)) {
            return;
        }
        commandQueue.clear();
        // requestStop ends the loop once this command returns, so the next load starts a new
        // thread.
        controlThread.requestStop();
        if (mediaPlayer != null) {
            try {
                if (PLAY_STATE_PLAYING.equals(playState)) {
                    mediaPlayer.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            audioManager.abandonAudioFocus(focusListener);
            mediaPlayer.reset();
            mediaPlayer.release();
            // Set to null before notifying, so notifyStateChanged skips its source check and the
            // idle state is still posted.
            mediaPlayer = null;
            setState(PLAY_STATE_IDLE);
            notifyStateChanged();
        }
        // load calls initAudioManager again before the next use.
        audioManager = null;
    }

    public void notifyStateChanged() {
        // 只通知当前数据源的状态
        if (mediaPlayer != null && !sourceUrl.equals(mediaPlayer.getDataSourceName())) {
            return;
        }
        if (stateListener != null) {
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (stateListener != null) {
                        // playState is read when the runnable runs, so the listener gets the state
                        // current at delivery rather than at posting.
                        stateListener.updateState(playState);
                    }
                }
            });
        }
    }
}
