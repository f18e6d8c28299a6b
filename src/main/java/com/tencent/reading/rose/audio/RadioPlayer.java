/*
 * Plays the first audio attachment of a Comment through a NoBlockMediaPlayer and keeps a string
 * play state ("start", "prepared", "pause", "stop", "completion", "error" or "") that the callback
 * and the comment's radio entry both see. play loads the URL, onPrepared queues playback, and
 * stop, onCompletion and onError end it. Each of these posts message 513 to a main-looper handler.
 * The handler copies the state into the comment's first radio entry and reports id, state,
 * duration and position to the callback, then reposts itself every 300 ms while the state is an
 * active one. Message 514, posted by scheduleReady, sets isReady, and onError shows its toast only
 * after that.
 */
package com.tencent.reading.rose.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.ui.view.NoBlockMediaPlayer;
import com.tencent.reading.ui.view.TipToast;

/**
 * 播放音频操作类
 */
public class RadioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    /**
     * Created lazily in play and set to null whenever a queue call throws, so each method checks
     * it before use.
     */
    public NoBlockMediaPlayer player;
    public Comment comment;
    /**
     * Reply id, or outermost id and reply id joined by "_", assigned only after a load succeeds.
     */
    public String playingId = "";
    private String playingUrl = "";
    private int pausedPosition = -1;
    public String playState;
    public int index;
    /**
     * play copies index here; progress is reported only while the two are equal, so changing index
     * silences reports for the earlier playback.
     */
    public int playingIndex;
    private boolean isLongAudio;

    public boolean isReady;

    public RadioPlayer.PlaybackCallback listener;

    public RadioPlayer(RadioPlayer.PlaybackCallback callback){
        listener = callback;
    }

    /**
     * Runs on the main looper, so state copies and callback reports happen on the UI thread
     * whichever thread posted the message.
     */
    public android.os.Handler progressHandler = new android.os.Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.what == 513) {
                // Clearing pending copies keeps a single tick chain even when several callers post
                // 513 at once.
                progressHandler.removeMessages(513);
                if (comment != null && comment.getRadio() != null && comment.getRadio().size() > 0) {
                    comment.getRadio().get(0).setPlayState(playState);
                }
                if (player != null) {
                    if(playingIndex == index) {
                        if(listener !=null) {
                            try {
                                // A reading error, or a player without playerFlag, reports
                                // duration and position as 0.
                                if (player.playerFlag) {
                                    listener.reportPlayState(playingId, playState, player.duration, player.getPosition());
                                }else{
                                    listener.reportPlayState(playingId, playState, 0, 0);
                                }
                            } catch (Exception e) {
                                listener.reportPlayState(playingId, playState, 0, 0);
                            }
                        }
                    }
                }
                // Any other state ends the chain after this final report, so "stop" or "error" is
                // delivered exactly once per post.
                if (playState != null && (playState.equals("start") || playState.equals("prepared") || playState.equals("playing"))){
                    progressHandler.sendEmptyMessageDelayed(513, 300);
                }
            }else if (msg != null && msg.what == 514) {
                isReady = true;
            }
        }

    };


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        playState = "completion";
        if (player != null) {
            try {
                player.queueStop();
            } catch (Exception e) {
                player.destroy();
                player = null;
                playState = "";
            }
        }
        playingUrl = "";
        if (progressHandler != null) {
            progressHandler.removeMessages(513);
            // The immediate tick carries "completion" and, since that is not an active state,
            // stops the progress chain.
            progressHandler.sendEmptyMessage(513);
        }
        if (listener != null) {
            listener.onCompletion2();
        }

    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        progressHandler.removeMessages(513);
        progressHandler.sendEmptyMessage(513);

        // The toast needs both the 80 ms readiness delay to have passed and an active state;
        // otherwise the error is only recorded.
        if (isReady && ("start".equals(playState)
                || "prepared".equals(playState) || "playing".equals(playState))) {
            try {
                if (player.playerFlag || player.duration <= 36000000 || player.getPosition() <= 500) {
                    TipToast.getTipToast().show("很抱歉，音频播放出错");
                }

            } catch (Exception e) {
                player.destroy();
                player = null;
                playState = "";
            }

        }
        // Set even when the catch above cleared the state to "", so the callback always sees
        // "error" here.
        playState = "error";
        if (listener != null) {
            listener.onError2();
        }

        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The callback can veto playback; the state is cleared and nothing is queued or reported.
        if (listener != null && !listener.isPrepareAllowed()) {
            playState = "";
            return;
        }
        playState = "prepared";
        try {
            player.queuePlay();
        } catch (Exception e) {
            player.destroy();
            player = null;
            playState = "";
        }
        progressHandler.removeMessages(513);
        progressHandler.sendEmptyMessage(513);
        if (listener != null) {
            listener.onPrepared2();
        }


    }

    public void stop() {

        playState = "stop";
        if (player == null) {
            // With no player there is nothing to stop, so the state goes straight back to "".
            playState = "";
            return;
        }
        try {
            player.queueStop();
        } catch (Exception e) {
            player.destroy();
            player = null;
            playState = "";
        }
        playingUrl = "";
        progressHandler.removeMessages(513);
        progressHandler.sendEmptyMessage(513);
    }

    public void play(Comment bean) {
        // For outermost id "A" and reply id "B" the id becomes "A_B"; an empty outermost id leaves
        // just "B".
        String playingId = bean.getReplyId();
        if (bean.getOutermostReplyId().length() > 0) {
            playingId = bean.getOutermostReplyId()+"_"+bean.getReplyId();
        }
        String playingUrl = "";
        if (bean.getRadio() != null && bean.getRadio().size() > 0) {
            playingUrl = bean.getRadio().get(0).getUrl();
        }
        // A comment with no URL or id is ignored, leaving any current playback and fields
        // untouched.
        if (playingUrl == null || "".equals(playingUrl) || playingId == null || "".equals(playingId)) {
            return;
        }
        if (comment != null && comment.getRadio() != null && comment.getRadio().size() > 0) {
            // Clears the previous comment's radio state so its view stops showing playback before
            // the new comment takes over.
            comment.getRadio().get(0).setPlayState("");
        }
        comment = bean;
        // The existing player is reused after stopping; if stopping throws, a fresh one is built
        // below.
        if (player != null) {
            try {
                player.queueStop();
            } catch (Exception e) {
                player.destroy();
                player = null;
            }
        }
        if (player == null) {
            player = new NoBlockMediaPlayer();
            player.onCompletionListener = this;
            player.onErrorListener = this;
            player.onPreparedListener = this;
        }
        try {
            // The fields below change only if load returns normally; on one of the caught
            // exceptions they keep the previous playback's values.
            player.load(playingUrl);
            playState = "start";
            this.playingUrl = playingUrl;
            this.playingId = playingId;
            this.playingIndex = index;

            if (listener != null) {
                listener.onStart();

            }
        } catch (IllegalArgumentException e) {
            playState = "error";
            e.printStackTrace();
            TipToast.getTipToast().show("很抱歉，音频播放出错");
        } catch (SecurityException e) {
            playState = "error";
            e.printStackTrace();
            TipToast.getTipToast().show("很抱歉，音频播放出错");
        } catch (IllegalStateException e) {
            playState = "error";
            e.printStackTrace();
            TipToast.getTipToast().show("很抱歉，音频播放出错");
        }

        // Starts the progress chain, which first reports "start" or "error".
        progressHandler.removeMessages(513);
        progressHandler.sendEmptyMessage(513);
    }

    public void pause() {
        if (player != null) {
            try {
                // Captured before queuePause so the flag and position reflect the player as it was
                // while playing.
                isLongAudio = player.playerFlag;
                pausedPosition = player.getPosition();
                player.queuePause();
                playState = "pause";
            } catch (Exception e) {
                player.destroy();
                player = null;
                playState = "";
                isLongAudio = false;
            }

            progressHandler.removeMessages(513);
            progressHandler.sendEmptyMessage(513);
        }
    }


    public void release() {
        if (player != null) {
            playState = "";
            player.destroy();
            player = null;
        }
        // Removes every pending message, including a queued 514, so isReady is not set after
        // release.
        progressHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Receives lifecycle events from RadioPlayer; isPrepareAllowed is consulted in onPrepared
     * before any playback is queued.
     */
    public interface PlaybackCallback {
        void onStart();

        void onError2();

        void onPrepared2();

        void onCompletion2();

        boolean isPrepareAllowed();

        void reportPlayState(String playingId, String playState, int duration, int position);
    }

    /**
     * Each call restarts the 80 ms delay, so isReady becomes true only 80 ms after the latest
     * call.
     */
    public void scheduleReady() {
        progressHandler.removeMessages(514);
        progressHandler.sendEmptyMessageDelayed(514, 80);
    }

    /**
     * Brings the next progress report forward to 50 ms, replacing any pending tick.
     */
    public void scheduleProgress() {
        progressHandler.removeMessages(513);
        progressHandler.sendEmptyMessageDelayed(513, 50);
    }
}
