/*
 * Runs an Android MediaPlayer on a single daemon worker thread. The public methods only put
 * integer commands on a bounded queue, and the worker carries out load, play, pause, stop and
 * release in queue order. When no command arrives within 200 ms, the worker reads the playback
 * position and re-sends the playing state. Every state change goes to a single listener through a
 * runnable posted to the main looper, and notifications are dropped when the player's data source
 * no longer matches the last opened URL. A release command ends the thread and frees the
 * MediaPlayer, and the next open creates both again.
 */
package com.tencent.reading.ui.view.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.tencent.reading.kkcontext.mediaplayer.facade.IMediaPlayerStateListener;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.ui.view.AudioTipsView;
import com.tencent.reading.ui.view.LoggingMediaPlayer;
import com.tencent.reading.utils.AppGlobals;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Media player whose operations run on a dedicated worker thread fed by a command queue.
 */
public class SyncMediaPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Holds the owner weakly so the thread does not keep it reachable; the loop runs until
     * terminate sets stopped or the owner is collected.
     */
    private static class PlaybackThread extends Thread {

        /**
         * Set only by terminate. ensureThread also reads it to decide whether the thread must be
         * replaced.
         */
        boolean stopped = false;
        WeakReference<SyncMediaPlayer> ownerRef;

        public PlaybackThread(SyncMediaPlayer owner, String threadName) {
            super(threadName);
            this.ownerRef = new WeakReference<SyncMediaPlayer>(owner);
        }

        @Override
        public void run() {
            // On each pass the owner is read under the thread's monitor. Because terminate holds
            // the same monitor, the thread sees either the old reference or null, never a partly
            // done change.
            while (!stopped) {
                SyncMediaPlayer owner = null;
                synchronized (this) {
                    if (ownerRef != null) {
                        owner = ownerRef.get();
                    }
                }
                if (owner == null) {
                    break;
                }
                if (owner != null) {
                    Integer command = null;
                    try {
                        // Waits up to 200 ms. An interrupt from ensureThread or quitThread only
                        // ends the wait early with no command, and the loop goes round again.
                        command = owner.commands.poll(200, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                    }
                    if (command != null) {
                        // Any value outside 0 to 4 is taken from the queue and ignored.
                        switch (command) {
                            case 0:
                                owner.doLoad();
                                break;
                            case 1:
                                owner.doPlay();
                                break;
                            case 2:
                                owner.doPause();
                                break;
                            case 3:
                                owner.doStop();
                                break;
                            case 4:
                                owner.doRelease();
                                break;
                        }
                    } else if (owner.mediaPlayer != null) {
                        // no command: refresh the position and notify while playing
                        try {
                            // The position is read on every idle tick that has a MediaPlayer, but
                            // notifications are sent only while both the state and the MediaPlayer
                            // say playing. That gives the listener playing updates about every 200
                            // ms.
                            owner.position = owner.mediaPlayer.getCurrentPosition();
                            owner.playing = owner.isPlayingState() && owner.mediaPlayer.isPlaying();
                            if (owner.playing) {
                                owner.notifyState();
                            }
                        } catch (Exception e) {
                            // If the MediaPlayer rejects the position call in its current state,
                            // the cached position falls back to 0.
                            owner.position = 0;
                        }
                    }
                }
            }
        }

        public synchronized void terminate() {
            // Whichever of the two fields the loop sees first, it exits on its next check.
            ownerRef = null;
            stopped = true;
        }
    }

    private AudioManager audioManager;
    protected LoggingMediaPlayer mediaPlayer;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private String sourceUrl = "";
    /**
     * Every replacement thread gets this same name.
     */
    private String threadName = "GlobalSyncMediaPlayer";
    private PlaybackThread playbackThread;
    /**
     * Holds one of idle, start, playing, pause, stop, completion or error.
     */
    private String state = "idle";
    /**
     * position is the value read on the last tick. duration stays -1 from open until doPlay reads
     * it after start.
     */
    private int position, duration;
    private IMediaPlayerStateListener stateListener;
    private Object stateLock = new Object();
    /**
     * setState keeps this in line with the state string, and the polling tick overwrites it.
     */
    private boolean playing = false;
    private Handler mainHandler;
    private String mediaKey = "";

    // commands: 0 load, 1 play, 2 pause, 3 stop, 4 release
    private BlockingQueue<Integer> commands = new LinkedBlockingQueue<Integer>(100);

    public SyncMediaPlayer() {
        // Posting through the main looper makes every listener callback run on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        ensurePlayer();
        ensureAudioManager();
    }

    public void setStateListener(IMediaPlayerStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setFocusListener(AudioManager.OnAudioFocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }

    private void ensurePlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new LoggingMediaPlayer();
            // The wake lock is used to keep the CPU awake
            mediaPlayer.setWakeMode(AppGlobals.getApplication(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
    }

    private void ensureAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) AppGlobals.getApplication()
                    .getSystemService(Context.AUDIO_SERVICE);
        }
    }

    public void ensureThread() {
        // A dead, missing or terminated thread is replaced; a live one is interrupted to wake it
        // from poll.
        if (playbackThread == null || !playbackThread.isAlive() || playbackThread.stopped) {
            playbackThread = new PlaybackThread(this, threadName);
            // As a daemon, the worker does not keep the process alive on its own.
            playbackThread.setDaemon(true);
            playbackThread.setUncaughtExceptionHandler(newExceptionHandler(this));
            playbackThread.start();
        } else {
            playbackThread.interrupt();
        }
    }

    private static Thread.UncaughtExceptionHandler newExceptionHandler(SyncMediaPlayer owner) {
        // The handler also holds the owner weakly, so a crashed thread does not keep the owner
        // reachable.
        final WeakReference<SyncMediaPlayer> ref = new WeakReference<SyncMediaPlayer>(owner);
        return new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                SyncMediaPlayer player = ref.get();
                if (player == null) {
                    return;
                }
                // Only a crash of the current worker is handled. The thread is replaced first and
                // then error is reported, so later commands still have a thread to run on.
                if (player.playbackThread == thread) {
                    if (player.mediaPlayer != null && !(ex instanceof InterruptedException)) {
                        player.playbackThread = null;
                        player.ensureThread();
                        player.setState("error");
                        player.notifyState();
                    }
                }
            }
        };
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    public synchronized void open(String source) {
        // A null or empty source changes nothing and queues nothing.
        if (source == null || "".equals(source)) {
            return;
        }
        ensurePlayer();
        ensureAudioManager();
        // Done before queuing so that, after a release has nulled the player and ended the thread,
        // a fresh MediaPlayer and worker are ready for the load.
        ensureThread();
        sourceUrl = source;
        position = 0;
        duration = -1;
        try {
            // drop pending callbacks and queued commands before loading
            mainHandler.removeCallbacksAndMessages(null);
            commands.clear();
            // Load is now the only queued command, so any play has to be requested again after
            // open.
            commands.put(0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        // pause, play and stop are dropped silently when there is no live worker, and any failure
        // to queue is swallowed.
        if (playbackThread != null && playbackThread.isAlive()) {
            try {
                commands.put(2);
            } catch (Exception e) {
            }
        }
    }

    public void play() {
        if (playbackThread != null && playbackThread.isAlive()) {
            try {
                commands.put(1);
            } catch (Exception e) {
            }
        }
    }

    public void stop() {
        if (playbackThread != null && playbackThread.isAlive()) {
            try {
                commands.put(3);
            } catch (Exception e) {
            }
        }
    }

    /**
     * @return the last polled position while playing or paused, otherwise 0
     */
    public int getPosition() {
        // Returns the value cached by the worker, while getCurrentPosition below asks the
        // MediaPlayer directly on the caller's thread.
        return isPlayingState() || isPausedState() ? position : 0;
    }

    public int getCurrentPosition() {
        LoggingMediaPlayer player = mediaPlayer;
        return player != null && (isPlayingState() || isPausedState()) ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return duration;
    }

    protected void setState(String state) {
        // The lock keeps the state string and the playing flag changing together.
        synchronized (stateLock) {
            this.state = state;
            if ("playing".equals(this.state)) {
                playing = true;
            } else {
                playing = false;
            }
        }
    }

    private boolean isPlayingState() {
        return mediaPlayer != null && "playing".equals(state);
    }

    private boolean isPausedState() {
        return mediaPlayer != null && "pause".equals(state);
    }

    public void quitThread() {
        if (playbackThread != null && playbackThread.isAlive()) {
            // Clearing first makes release the next command, so anything still queued is dropped.
            // For example, a queued play followed by quitThread never plays. The interrupt ends
            // the worker's current wait.
            commands.clear();
            try {
                commands.put(4);
            } catch (Exception e) {
            }
            playbackThread.interrupt();
        }
    }

    public String getState() {
        return state;
    }

    public String getMediaKey() {
        return mediaKey;
    }

    // //////////////////////////////////////////////////////////////////////
    // ////////////////// Operations ///////////////////////
    // //////////////////////////////////////////////////////////////////////
    private void doLoad() {
        if (sourceUrl == null || "".equals(sourceUrl) || mediaPlayer == null) {
            return;
        }
        try {
            // A player that is playing, or that was loaded before (start), is stopped first, and
            // errors here are ignored. reset then returns it to idle so that setDataSource is
            // allowed.
            if (mediaPlayer.isPlaying() || "start".equals(state)) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
        }
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(sourceUrl);
            // prepare blocks until the media is ready, which is why it runs on the worker and not
            // on the caller's thread.
            mediaPlayer.prepare();
            // start means prepared but not playing. A separate play command, such as the one
            // MusicPlayerManager.resume sends, begins playback.
            setState("start");
            notifyState();
        } catch (IllegalArgumentException e) {
            // Each of the four failure types does the same: report error, log it and show a tip.
            setState("error");
            notifyState();
            e.printStackTrace();
            showError();
        } catch (SecurityException e) {
            setState("error");
            notifyState();
            e.printStackTrace();
            showError();
        } catch (IllegalStateException e) {
            setState("error");
            notifyState();
            e.printStackTrace();
            showError();
        } catch (IOException e) {
            setState("error");
            notifyState();
            e.printStackTrace();
            showError();
        }
    }

    private void doPause() {
        if (mediaPlayer != null) {
            // The state becomes pause before the MediaPlayer call, so the next tick stops sending
            // playing updates.
            setState("pause");
            mediaPlayer.pause();
            notifyState();
        }
    }

    private void doPlay() {
        if (mediaPlayer != null) {
            // play only if audio focus is granted
            if (audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mediaPlayer.start();
                // The duration is read only after start, which is why it stays -1 until the first
                // play.
                duration = mediaPlayer.getDuration();
                setState("playing");
                // Records the data source text of the player that is actually playing.
                mediaKey = mediaPlayer.getDataSourceText();
                notifyState();
            } else {
                stop();
            }

        }
    }

    private void doStop() {
        if (mediaPlayer != null) {
            try {
                // MediaPlayer.stop is called only when playing, but a paused player still moves to
                // the stop state and gives up focus.
                if ("playing".equals(state)) {
                    mediaPlayer.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            audioManager.abandonAudioFocus(focusListener);
            setState("stop");
            notifyState();
        }
    }

    private synchronized void doRelease() {
        // An open queued after this release takes its place, so the player is kept for it.
        if (commands.contains(0)) {
            return;
        }
        commands.clear();
        // The loop exits after this command, so a later open has to start a new thread.
        playbackThread.terminate();
        if (mediaPlayer != null) {
            try {
                if ("playing".equals(state)) {
                    mediaPlayer.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            audioManager.abandonAudioFocus(focusListener);
            mediaPlayer.reset();
            mediaPlayer.release();
            // Nulling the player lets ensurePlayer build a fresh one on the next open, and it
            // makes notifyState skip its source check.
            mediaPlayer = null;
            setState("idle");
            notifyState();
        }
        // ensureAudioManager in open fetches the manager again before the next load.
        audioManager = null;
    }

    private void showError() {
        // The tip is handed to TaskExecutor instead of being shown from the worker thread.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                AudioTipsView.getInstance3().showTips("很抱歉，音频播放出错");
            }
        });
    }

    private void notifyState() {
        // ignore notifications that belong to a different data source
        if (mediaPlayer != null && !sourceUrl.equals(mediaPlayer.getDataSourceText())) {
            return;
        }
        if (stateListener != null) {
            // The runnable reads state when it runs, not when it is posted, so the listener gets
            // the latest state even if it changed in between.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (stateListener != null) {
                        stateListener.updateState(state);
                    }
                }
            });
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Completion gives up focus and reports completion, and MusicPlayerManager releases the
        // player when it receives it.
        audioManager.abandonAudioFocus(focusListener);
        setState("completion");
        notifyState();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        audioManager.abandonAudioFocus(focusListener);
        setState("error");
        notifyState();
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion
        // after it.
        return true;
    }
}
