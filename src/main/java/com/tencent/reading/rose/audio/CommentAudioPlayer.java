/*
 * Plays the audio clip attached to a comment through one reused AudioPlayer and reports a string
 * state to a PlayerCallback. play() builds an id and takes the first clip's URL, sets it as the
 * data source and marks state "start"; onPrepared, onCompletion and onError then move the state
 * on. A main-looper Handler ticks every 300 ms while the state is start, prepared or playing. Each
 * tick copies the state onto the current comment's first clip and reports position and duration,
 * but only while currentIndex still equals index. Message 514, sent by scheduleReady(), sets the
 * ready flag that onError checks before it shows an error tip.
 */
package com.tencent.reading.rose.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.ui.view.AudioPlayer;
import com.tencent.reading.ui.view.AudioTipsView;

/**
 * 评论区声音播放器
 */
public class CommentAudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    /**
     * The handler compares against these exact literals; "" is used after a failure, a release or
     * a refused start, and it stops the polling just like stop or error.
     */
    private String state; // start: 开始播，prepared: 准备好，playing：播放中，pause:暂停，stop：停止，completion：播放完，error: 异常
    private String replyId = "";
    private String url = "";
    /**
     * Set through setIndex(); play() copies it into currentIndex, so once setIndex moves to
     * another position, ticks stop calling onProgress even though they keep re-arming.
     */
    private int index;
    private int currentIndex; // 开始播放时的评论位置
    private AudioPlayer player; // 音频播放器
    private PlayerCallback listener;
    private Comment comment = null;
    private int pausePosition = -1;
    /**
     * Becomes true 80 ms after scheduleReady() or through setReady(); while false, onError skips
     * the error tip but still fails the callback.
     */
    private boolean ready = false;
    private boolean wasPlaying; // 暂停前是否在播放
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 513 is the progress tick; dropping any pending 513 first keeps a single chain of
            // delayed ticks alive.
            if (msg != null && msg.what == 513) {
                progressHandler.removeMessages(513);
                if (comment != null && comment.getRadio() != null && comment.getRadio().size() > 0) {
                    // Writes the live state onto the model of the comment being played, so it also
                    // lives on the comment object.
                    comment.getRadio().get(0).setPlayState(state);
                }
                if (player != null && currentIndex == index) {
                    try {
                        if (listener != null) {
                            // When the player exists but is not playing, as in "start" or "pause",
                            // the listener gets 0 for both position and duration.
                            if (player.isPlaying()) {
                                listener.onProgress(replyId, state, player.getCurrentPosition(), player.getDuration());
                            } else {
                                listener.onProgress(replyId, state, 0, 0);
                            }
                        }
                    } catch (Exception e) {
                        listener.onProgress(replyId, state, 0, 0);
                    }
                }
                // Only the three active states re-arm the 300 ms tick; pause, stop, completion,
                // error and "" each get one final report, and then polling ends.
                if (state != null && (state.equals("start") || state.equals("prepared") || state.equals("playing"))) {
                    progressHandler.sendEmptyMessageDelayed(513, 300L);
                }
            } else if (msg != null && msg.what == 514) {
                ready = true;
            }
        }
    };

    /**
     * 回调接口
     */
    public interface PlayerCallback {

        /**
         * 错误时回调
         */
        void onFailed();

        /**
         * 完成播放时回调
         */
        void onFinished();

        /**
         * 播放回调
         * @param replyId 回复ID
         * @param state 状态
         * @param currentPosition 当前位置
         * @param duration 时长
         */
        void onProgress(String replyId, String state, int currentPosition, int duration);

        /**
         * 开始播放
         * @return 是否允许播放
         */
        boolean onPlaybackStart();

        /**
         * 加载时回调
         */
        void onLoading();

        /**
         * 播放成功时回调
         */
        void onStarted();
    }

    public CommentAudioPlayer(PlayerCallback callback) {
        listener = callback;
    }

    /**
     * The reply id is prefixed with the outermost reply id when there is one: outermost "100" and
     * reply "205" give "100_205".
     */
    public void play(Comment comment) {
        String replyId = comment.getReplyId();
        if (comment.getOutermostReplyId().length() > 0) {
            replyId = comment.getOutermostReplyId() + "_" + comment.getReplyId();
        }
        String temp = "";
        if (comment.getRadio() != null && comment.getRadio().size() > 0) {
            temp = comment.getRadio().get(0).getUrl();
        }
        // Returns before touching state, the player or the handler, so an earlier clip keeps
        // playing.
        if (null == temp || "".equals(temp) || replyId == null || "".equals(replyId)) {
            return;
        }
        // Clears the play state of the previously playing comment's clip before this comment
        // replaces it.
        if (this.comment != null && this.comment.getRadio() != null && this.comment.getRadio().size() > 0) {
            this.comment.getRadio().get(0).setPlayState("");
        }
        this.comment = comment;
        // The existing player is stopped and reused; only if stop throws is it released and
        // rebuilt, with this object as its completion, error and prepared listener.
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
                player.release();
                player = null;
            }
        }
        if (player == null) {
            player = new AudioPlayer();
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnPreparedListener(this);
        }
        // url, replyId and currentIndex are only updated if setDataSource succeeds; on any of the
        // three caught exceptions the state becomes "error" and a tip is shown.
        try {
            player.setDataSource(temp);
            state = "start";
            url = temp;
            this.replyId = replyId;
            currentIndex = index;
            if (listener != null) {
                listener.onLoading();
            }
        } catch (IllegalArgumentException e) {
            state = "error";
            e.printStackTrace();
            AudioTipsView.getInstance3().showTips("很抱歉，音频播放出错");
        } catch (SecurityException e) {
            state = "error";
            e.printStackTrace();
            AudioTipsView.getInstance3().showTips("很抱歉，音频播放出错");
        } catch (IllegalStateException e) {
            state = "error";
            e.printStackTrace();
            AudioTipsView.getInstance3().showTips("很抱歉，音频播放出错");
        }
        // Ticks at once, so the listener sees "start" or "error" without waiting 300 ms.
        progressHandler.removeMessages(513);
        progressHandler.sendEmptyMessage(513);
    }

    /**
     * With no player the state ends as "" and no tick is sent; if stop throws, the player is
     * released and the state also ends as "".
     */
    public void stop() {
        state = "stop";
        if (player == null) {
            state = "";
            return;
        }
        try {
            player.stop();
        } catch (Exception e) {
            player.release();
            player = null;
            state = "";
        }
        url = "";
        progressHandler.removeMessages(513);
        progressHandler.sendEmptyMessage(513);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        // Stops the player, clears url, sends a final tick with "completion" (or "" if stop
        // failed), then calls onFinished.
        state = "completion";
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
                player.release();
                player = null;
                state = "";
            }
        }
        url = "";
        if (progressHandler != null) {
            progressHandler.removeMessages(513);
            progressHandler.sendEmptyMessage(513);
        }
        if (listener!=null)
            listener.onFinished();
    }

    @Override
    public boolean onError(MediaPlayer player, int arg1, int arg2) {
        progressHandler.removeMessages(513);
        progressHandler.sendEmptyMessage(513);
        // The tip is shown only when ready is set and playback was active; in every path the state
        // then becomes "error" and onFailed is called.
        if (ready) {
            if ("start".equals(state) || "prepared".equals(state) || "playing".equals(state)) {
                try {
                    if (!this.player.isPlaying() && this.player.getCurrentPosition() > 36000000 && this.player.getDuration() > 500) {
                        // 停顿bug，10小时以上的音频有可能播放到结尾时出现onError回调！
                    } else {
                        AudioTipsView.getInstance3().showTips("很抱歉，音频播放出错");
                    }
                } catch (Exception e) {
                    // If querying the player throws, it is released and nulled, and a later play()
                    // builds a new one.
                    this.player.release();
                    this.player = null;
                    state = "";
                }
            }
        }
        state = "error";
        if (listener != null) {
            listener.onFailed();
        }
        // Under the MediaPlayer error contract, returning false means the completion listener is
        // also called afterwards, which can run onCompletion and replace "error".
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer arg0) {
        // If the listener refuses playback, the state becomes "" and the method returns without
        // starting or ticking, so the clip stays prepared but silent.
        if (listener != null && !listener.onPlaybackStart()) {
            state = "";
            return;
        }
        state = "prepared";
        try {
            player.start();
        } catch (Exception e) {
            player.release();
            player = null;
            state = "";
        }
        progressHandler.removeMessages(513);
        progressHandler.sendEmptyMessage(513);
        // onStarted fires only if start() did not throw, because a failure nulls the player.
        if (listener != null && player != null)
            listener.onStarted();
    }

    /**
     * Does nothing without a player; otherwise it records whether audio was playing, pauses, sets
     * "pause" and sends one final tick.
     */
    public void pause() {
        if (player != null) {
            try {
                wasPlaying = player.isPlaying();
                pausePosition = player.getDuration();
                player.pause();
                state = "pause";
            } catch (Exception e) {
                player.release();
                player = null;
                state = "";
                wasPlaying = false;
            }
            progressHandler.removeMessages(513);
            progressHandler.sendEmptyMessage(513);
        }

    }

    /**
     * Clears every pending message, including a pending 514, so ready is not set later; the next
     * play() creates a new player.
     */
    public void release() {
        if (player != null) {
            state = "";
            player.release();
            player = null;
        }
        progressHandler.removeCallbacksAndMessages(null);
}

    /**
     * Restarts the 80 ms delay, so repeated calls set ready only 80 ms after the last one.
     */
    public void scheduleReady() {
        progressHandler.removeMessages(514);
        progressHandler.sendEmptyMessageDelayed(514, 80L);
    }

    public void setReady(boolean isReady) {
        ready = isReady;
    }

    /**
     * Restarts ticking after 50 ms; it only keeps ticking if the state is still active when the
     * tick runs.
     */
    public void scheduleProgress() {
        progressHandler.removeMessages(513);
        progressHandler.sendEmptyMessageDelayed(513, 50L);
    }

}
