/*
 * Wraps an Android MediaPlayer so callers on any thread only enqueue integer commands (0 prepare,
 * 1 play, 2 pause, 3 stop, 4 release) into a bounded queue that one daemon worker thread drains.
 * When no command arrives within 200ms, the worker applies a pending seek or samples the playback
 * position instead. Player state is a string written by the worker and by MediaPlayer callbacks,
 * and listener callbacks are posted to the main thread. Callers must call load before queuePlay,
 * and prepare only starts async preparation, so play has to be queued once onPrepared fires.
 * destroy enqueues release and ends the worker.
 */
package com.tencent.reading.ui.view;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class NoBlockMediaPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    private String dataSource;
    /**
     * Set to -1 by load and filled from the MediaPlayer only when play runs.
     */
    public int duration;
    protected MediaPlayer mediaPlayer;
    public MediaPlayer.OnCompletionListener onCompletionListener;
    public MediaPlayer.OnErrorListener onErrorListener;
    public MediaPlayer.OnPreparedListener onPreparedListener;
    /**
     * Capacity 100; put blocks the calling thread while the queue is full.
     */
    public BlockingQueue<Integer> playCommandQueue;
    /**
     * True only while the worker sees both the wrapper state "playing" and a playing MediaPlayer;
     * setState clears it for every other state.
     */
    public boolean playerFlag;
    public int position;
    private Object stateLock = new Object();
    public StateListener stateListener;
    private String threadName = "NoBlockMediaPlayer";
    private AudioManager timeAM;
    /**
     * "" means not loaded or released; the worker skips seeking and sampling in "" and "error".
     */
    public String state = "";
    /**
     * -1 means no seek is waiting.
     */
    public int pendingSeek = -1;
    public PlayerThread workerThread;

    /**
     * Receives the state string on the main thread, read when the posted task runs, so two quick
     * changes can deliver the newer state twice.
     */
    public interface StateListener {
        void onStateChanged(String state);
    }

    public NoBlockMediaPlayer() {
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnCompletionListener(this);
        this.mediaPlayer.setOnErrorListener(this);
        this.mediaPlayer.setOnPreparedListener(this);
        this.playCommandQueue = new LinkedBlockingQueue<>(100);
        this.timeAM = (AudioManager) AppGlobals.getApplication().getSystemService("audio");
        startWorker();
    }

    /**
     * Drops the command when there is no live worker; a failed or interrupted put is ignored.
     */
    public void queuePlay() {
        if (this.workerThread == null || !this.workerThread.isAlive()) {
            return;
        }
        new Throwable();
        try {
            this.playCommandQueue.put(1);
        } catch (Exception e) {
        }
    }

    public void queuePause() {
        if (this.workerThread == null || !this.workerThread.isAlive()) {
            return;
        }
        try {
            this.playCommandQueue.put(2);
        } catch (Exception e) {
        }
    }

    public void queueStop() {
        if (this.workerThread == null || !this.workerThread.isAlive()) {
            return;
        }
        try {
            this.playCommandQueue.put(3);
        } catch (Exception e) {
        }
    }

    protected void setState(String state) {
        synchronized (this.stateLock) {
            this.state = state;
            if (!"playing".equals(state)) {
                this.playerFlag = false;
            }
        }
    }

    /**
     * Runs on the thread pool so the caller never blocks on put; the queue is cleared first so
     * release is the next command the worker takes.
     */
    public void destroy() {
        ThreadPoolHelper.execute(new NamedTask("NoBlockMediaPlayer_destroy") {
            @Override
            public void run() {
                if (NoBlockMediaPlayer.this.workerThread != null && NoBlockMediaPlayer.this.workerThread.isAlive()) {
                    NoBlockMediaPlayer.this.playCommandQueue.clear();
                    try {
                        NoBlockMediaPlayer.this.playCommandQueue.put(4);
                    } catch (Exception e) {
                    }
                    // The worker ends its loop after running release, and interrupt() wakes a
                    // thread blocked in poll.
                    NoBlockMediaPlayer.this.workerThread.interrupt();
                }
            }
        }, 3);
    }

    /**
     * Holds the player only weakly, so the running thread does not keep the player reachable.
     */
    private static class PlayerThread extends Thread {
        boolean cancel;
        WeakReference<NoBlockMediaPlayer> player;

        public PlayerThread(NoBlockMediaPlayer player, String name) {
            super(name);
            this.cancel = false;
            this.player = new WeakReference<>(player);
        }

        @Override
        public void run() {
            NoBlockMediaPlayer noBlockMediaPlayer;
            while (!this.cancel) {
                synchronized (this) {
                    noBlockMediaPlayer = this.player != null ? this.player.get() : null;
                }
                if (noBlockMediaPlayer != null) {
                    Integer command = null;
                    try {
                        // The 200ms timeout sets how often position is sampled; an interrupt
                        // yields a null command.
                        command = noBlockMediaPlayer.playCommandQueue.poll(200L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                    }
                    if (command != null) {
                        switch (command.intValue()) {
                            case 0:
                                noBlockMediaPlayer.prepare();
                                break;
                            case 1:
                                noBlockMediaPlayer.play();
                                break;
                            case 2:
                                noBlockMediaPlayer.pause();
                                break;
                            case 3:
                                noBlockMediaPlayer.stop();
                                break;
                            case 4:
                                noBlockMediaPlayer.release();
                                // Release nulls the MediaPlayer, so the loop ends here instead of
                                // polling again.
                                cancel();
                                break;
                        }
                    } else if (noBlockMediaPlayer.mediaPlayer != null && !"".equals(noBlockMediaPlayer.state) && !"error".equals(noBlockMediaPlayer.state)) {
                        // No command pending: apply a queued seek or sample the playback position
                        if (noBlockMediaPlayer.pendingSeek != -1) {
                            // The seek runs on the worker thread and clears pendingSeek.
                            noBlockMediaPlayer.applySeek();
                        } else {
                            try {
                                noBlockMediaPlayer.position = noBlockMediaPlayer.mediaPlayer.getCurrentPosition();
                                synchronized (noBlockMediaPlayer.stateLock) {
                                    noBlockMediaPlayer.playerFlag = noBlockMediaPlayer.isPlaying() && noBlockMediaPlayer.mediaPlayer.isPlaying();
                                }
                            } catch (Exception e2) {
                                // A MediaPlayer in a state that cannot report its position leaves
                                // position at 0.
                                noBlockMediaPlayer.position = 0;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Synchronized with the read in run so the worker sees either the reference or the cancel.
         */
        public synchronized void cancel() {
            this.player = null;
            this.cancel = true;
        }
    }

    /**
     * A new worker starts when there is none, it has died, or this is called from the worker
     * itself; the restart handler runs on the dying thread, which still counts as alive. Otherwise
     * the live worker is only interrupted.
     */
    public void startWorker() {
        if (this.workerThread == null || !this.workerThread.isAlive() || this.workerThread == Thread.currentThread()) {
            this.workerThread = new PlayerThread(this, this.threadName);
            this.workerThread.setDaemon(true);
            this.workerThread.setUncaughtExceptionHandler(newRestartHandler());
            this.workerThread.start();
            return;
        }
        this.workerThread.interrupt();
    }

    /**
     * Static and reaching the player only through the worker's weak reference, so the handler
     * does not keep the player reachable either.
     */
    private static Thread.UncaughtExceptionHandler newRestartHandler() {
        return new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                WeakReference<NoBlockMediaPlayer> ref = ((PlayerThread) thread).player;
                NoBlockMediaPlayer player = ref != null ? ref.get() : null;
                // Restarts only if this thread is still the player's worker, the player has not
                // been released, and the cause was not an interrupt.
                if (player != null && player.workerThread == thread && player.mediaPlayer != null && !(ex instanceof InterruptedException)) {
                    player.startWorker();
                }
            }
        };
    }

    /**
     * Ignores null or empty sources; clearing the queue drops any older commands so prepare (0)
     * runs next with position, seek and duration reset.
     */
    public void load(String dataSource) {
        if (dataSource == null || "".equals(dataSource)) {
            return;
        }
        this.dataSource = dataSource;
        this.position = 0;
        this.pendingSeek = -1;
        this.duration = -1;
        try {
            setState("start");
            notifyChangeState();
            this.playCommandQueue.clear();
            this.playCommandQueue.put(0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and resets the MediaPlayer, then starts async preparation; any failure sets "error",
     * notifies listeners and shows a toast.
     */
    public void prepare() {
        if (this.dataSource != null && !"".equals(this.dataSource) && this.mediaPlayer != null) {
            try {
                // Stop is tried only in states where it is valid, and any exception it throws is
                // ignored.
                if (this.mediaPlayer.isPlaying() || "prepared".equals(this.state) || "start".equals(this.state)) {
                    this.mediaPlayer.stop();
                }
            } catch (Exception e) {
            }
            this.mediaPlayer.reset();
            try {
                this.mediaPlayer.setDataSource(this.dataSource);
                this.mediaPlayer.prepareAsync();
                setState("start");
                notifyChangeState();
            } catch (IllegalArgumentException e2) {
                setState("error");
                notifyChangeState();
                e2.printStackTrace();
                notifyError();
            } catch (SecurityException e3) {
                setState("error");
                notifyChangeState();
                e3.printStackTrace();
                notifyError();
            } catch (IllegalStateException e4) {
                setState("error");
                notifyChangeState();
                e4.printStackTrace();
                notifyError();
            } catch (IOException e5) {
                setState("error");
                notifyChangeState();
                e5.printStackTrace();
                notifyError();
            }
        }
    }

    /**
     * The state changes before the platform pause; an exception from pause is not caught here, so
     * it ends the worker and the restart handler starts a new one.
     */
    public void pause() {
        if (this.mediaPlayer != null) {
            setState("pause");
            this.mediaPlayer.pause();
            notifyChangeState();
        }
    }

    /**
     * Position is updated at once so getPosition shows the target before the worker applies the
     * seek on an idle poll.
     */
    public void seekTo(int progress) {
        this.position = progress;
        this.pendingSeek = progress;
    }

    protected void applySeek() {
        this.mediaPlayer.seekTo(this.pendingSeek);
        this.pendingSeek = -1;
    }

    /**
     * Starting playback drops any seek not yet applied; requestAudioFocus uses STREAM_MUSIC (3)
     * and AUDIOFOCUS_GAIN (1).
     */
    public void play() {
        if (this.mediaPlayer != null) {
            this.pendingSeek = -1;
            if (this.timeAM != null) {
                this.timeAM.requestAudioFocus(null, 3, 1);
            }
            this.mediaPlayer.start();
            this.duration = this.mediaPlayer.getDuration();
            setState("playing");
            notifyChangeState();
        }
    }

    public void stop() {
        if (this.mediaPlayer != null) {
            try {
                if (this.mediaPlayer.isPlaying() || "prepared".equals(this.state) || "start".equals(this.state)) {
                    this.mediaPlayer.stop();
                }
            } catch (Exception e) {
            }
            setState("stop");
            notifyChangeState();
        }
    }

    /**
     * Nulling mediaPlayer turns later commands into no-ops, stops worker sampling and blocks
     * restarts.
     */
    public void release() {
        this.playCommandQueue.clear();
        if (this.mediaPlayer != null) {
            setState("");
            try {
                if (this.mediaPlayer.isPlaying() || "prepared".equals(this.state) || "start".equals(this.state)) {
                    this.mediaPlayer.stop();
                }
            } catch (Exception e) {
            }
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.timeAM = null;
        }
    }

    /**
     * Uses the wrapper state, not MediaPlayer.isPlaying, so it stays true until a state change is
     * recorded.
     */
    public boolean isPlaying() {
        return this.mediaPlayer != null && "playing".equals(this.state);
    }

    private boolean isPaused() {
        return this.mediaPlayer != null && "pause".equals(this.state);
    }

    private void notifyChangeState() {
        if (this.stateListener == null) {
            return;
        }
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                NoBlockMediaPlayer.this.stateListener.onStateChanged(NoBlockMediaPlayer.this.state);
            }
        });
    }

    /**
     * Returns 0 outside playing and paused; after completion, for example, it is 0 though position
     * still holds the last sample.
     */
    public int getPosition() {
        if (isPlaying() || isPaused()) {
            return this.position;
        }
        return 0;
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        setState("completion");
        notifyChangeState();
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (NoBlockMediaPlayer.this.onCompletionListener != null) {
                    NoBlockMediaPlayer.this.onCompletionListener.onCompletion(mp);
                }
            }
        });
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        // No state notification here, so a StateListener never receives "prepared"; playback
        // starts only when play is queued.
        setState("prepared");
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (NoBlockMediaPlayer.this.onPreparedListener != null) {
                    NoBlockMediaPlayer.this.onPreparedListener.onPrepared(mp);
                }
            }
        });
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        setState("error");
        notifyChangeState();
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (NoBlockMediaPlayer.this.onErrorListener != null) {
                    NoBlockMediaPlayer.this.onErrorListener.onError(mp, what, extra);
                }
            }
        });
        // Returning false makes MediaPlayer also call onCompletion, so the state moves from
        // "error" to "completion".
        return false;
    }

    /**
     * Shows a fixed error toast on the main thread; only prepare failures call this.
     */
    private void notifyError() {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                TipToast.getTipToast().show("很抱歉，音频播放出错");
            }
        });
    }
}
