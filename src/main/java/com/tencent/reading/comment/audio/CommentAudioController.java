/*
 * Plays the audio clip of one comment at a time in a ListView of comment rows, and keeps each
 * visible row's audio widget in step with the player. The constructor hands playerEventListener to
 * the view callback. Its onPlay and onStop calls load or stop a NoBlockMediaPlayer, and the
 * player's prepared, completion, error and state listeners then move playState through
 * setPlayState2. Each state change posts message 305, which pushes currentReplyId, playState,
 * duration and position to every child view, and reposts itself while playback is starting or
 * running. Message 304 refreshes the previously playing row. pause and resume save and restore the
 * position, and release drops pending messages and destroys the player.
 */
package com.tencent.reading.comment.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.rose.drag.AudioPlayListener;
import com.tencent.reading.ui.view.CommentAudioView;
import com.tencent.reading.ui.view.NoBlockMediaPlayer;
import com.tencent.reading.utils.StringUtils2;

public class CommentAudioController {

    /**
     * 评论声音播放器
     */
    public NoBlockMediaPlayer audioPlayer;
    /**
     * 评论播放状态
     */
    public String playState = "";
    /**
     * 上一次评论播放状态
     */
    public String lastPlayState = "";
    /**
     * 当前播放评论
     */
    protected String currentReplyId = "";
    /**
     * 上一个播放评论
     */
    public String previousReplyId = "";
    /**
     * 当前播放url
     */
    protected String currentUrl = "";

    /**
     * 当前播放评论信息
     */
    protected Comment currentComment;

    /**
     * 评论view容器
     */
    private ListView listView;
    /**
     * 播放view回调
     */
    private CommentAudioView.CommentAudioListener viewCallback;

    /**
     * 之前播放过的位置
     */
    private int pausedPosition = -1;
    /**
     * 之前播放是否在播放
     */
    private boolean wasPlaying;

    /**
     * The Handler is built without a Looper argument, so it binds to the looper of the thread that
     * constructs the controller, and all row updates run on that thread.
     */
    protected Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 305:
                    // Dropping any queued 305 first keeps at most one refresh pending, so the 300
                    // ms loop does not multiply when listeners post 305 as well.
                    handler.removeMessages(305);
                    if (currentComment != null && currentComment.getRadio() != null && currentComment.getRadio().size() > 0) {
                        // The state is also stored on the comment's first radio entry, so a row
                        // bound again later can read it from the model.
                        currentComment.getRadio().get(0).setPlayState(playState);
                    }
                    // Progress is read from the player only while playerFlag is set; otherwise
                    // rows receive duration 0 and position 0.
                    if (audioPlayer != null && audioPlayer.playerFlag) {
                        notifyChildViewsWithState(currentReplyId, playState, audioPlayer.duration, audioPlayer.getPosition());
                    } else {
                        notifyChildViewsWithState(currentReplyId, playState, 0, 0);
                    }
                    // Polling continues only in start, prepared and playing. After pause, stop,
                    // completion or error this pass is the last update, and while playing the rows
                    // are refreshed about three times a second.
                    if (playState != null && (playState.equals("start") || playState.equals("prepared") || playState.equals("playing"))) {
                        handler.sendEmptyMessageDelayed(305, 300);
                    }
                    break;
                case 304:
                    handler.removeMessages(304);
                    // Rows receive previousReplyId through onAudioClicked, which lets the row that
                    // played before reset itself.
                    notifyChildViews(previousReplyId);
                    break;
            }
            // Calling super still lets the default Handler dispatch run after the switch.
            super.dispatchMessage(msg);
        }
    };
    /**
     * 播放事件监听
     */
    protected AudioPlayListener playerEventListener = new AudioPlayListener() {
        /**
         * 停止播放
         */
        @Override
        public void onStop() {
            // The state is set before stopping, so the 305 posted below reports "stop" to the
            // current row.
            setPlayState2("stop");
            audioPlayer.queueStop();
            currentUrl = "";
            handler.removeMessages(305);
            handler.sendEmptyMessage(305);
        }

        @Override
        public void onPlay(Comment comment) {
            // A nested reply is keyed as outermost id plus "_" plus its own id. For example,
            // outermost "100" and reply "7" give "100_7", while a top-level comment keeps just its
            // reply id.
            String ownerReplyId = comment.getReplyId();
            if (comment.getOutermostReplyId().length() > 0) {
                ownerReplyId = comment.getOutermostReplyId() + "_" + comment.getReplyId();
            }

            String url = "";
            if (comment.getRadio() != null && comment.getRadio().size() > 0) {
                url = comment.getRadio().get(0).getUrl();
            }

            // A request without a url or a row key changes nothing: no state change and no
            // refresh.
            if (url != null && !"".equals(url) && ownerReplyId != null && !"".equals(ownerReplyId)) {
                // 重置上一次播放的状态
                if (currentComment != null && currentComment.getRadio() != null && currentComment.getRadio().size() > 0) {
                    // The old comment's stored state is cleared so its row no longer shows
                    // playback once it is bound again.
                    currentComment.getRadio().get(0).setPlayState("");
                }
                currentComment = comment;

                if (audioPlayer != null) {
                    try {
                        // The existing player is reused after stopping. If stopping throws, it is
                        // destroyed and the block below builds a new one.
                        audioPlayer.queueStop();
                    } catch (Exception e) {
                        audioPlayer.destroy();
                        audioPlayer = null;
                    }
                }
                if (audioPlayer == null) {
                    // A fresh player is wired to the controller's four listeners, so its prepare,
                    // completion, error and state events feed back into playState.
                    audioPlayer = new NoBlockMediaPlayer();
                    audioPlayer.onCompletionListener = completionListener;
                    audioPlayer.onErrorListener = errorListener;
                    audioPlayer.onPreparedListener = preparedListener;
                    audioPlayer.stateListener = playerStateListener;
                }

                // Keeping the old key in previousReplyId lets message 304 reset that row once the
                // new clip starts.
                previousReplyId = currentReplyId;
                currentReplyId = ownerReplyId;
                try {
                    audioPlayer.load(url);
                    // The reply ids shift before loading, so an "error" state after an exception
                    // reaches the new comment's row.
                    setPlayState2("start");
                    // currentUrl is recorded only when load did not throw.
                    currentUrl = url;
                } catch (IllegalArgumentException e) {
                    setPlayState2("error");
                    e.printStackTrace();
                } catch (SecurityException e) {
                    setPlayState2("error");
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    setPlayState2("error");
                    e.printStackTrace();
                }
                // One refresh is posted whether load succeeded or failed, so the row shows "start"
                // or "error" at once.
                handler.removeMessages(305);
                handler.sendEmptyMessage(305);
            }
        }

        /**
         * 播放状态变化
         */
        @Override
        public void onStateChanged(String state) {
        }

        /**
         * 刷新播放状态
         */
        @Override
        public void onResume() {
            // A short delay batches a refresh without changing any state.
            handler.removeMessages(305);
            handler.sendEmptyMessageDelayed(305, 50);
        }
    };
    /**
     * 播放完成
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // The completion state is set before stopping, so the final 305 shows "completion",
            // which also ends the polling loop.
            setPlayState2("completion");
            if (audioPlayer != null) {
                audioPlayer.queueStop();
            }
            currentUrl = "";
            if (handler != null) {
                handler.removeMessages(305);
                handler.sendEmptyMessage(305);
            }
        }
    };
    /**
     * 播放错误
     */
    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            setPlayState2("error");
            handler.removeMessages(305);
            handler.sendEmptyMessage(305);
            return false;
        }
    };
    /**
     * 播放准备完成
     */
    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mpSource) {
            // Playback is queued only once preparation finishes. "prepared" is a polling state, so
            // progress updates begin here.
            setPlayState2("prepared");
            audioPlayer.queuePlay();
            handler.removeMessages(305);
            handler.sendEmptyMessage(305);
        }
    };
    /**
     * 播放状态监听
     */
    public NoBlockMediaPlayer.StateListener playerStateListener = new NoBlockMediaPlayer.StateListener() {
        @Override
        public void onStateChanged(String state) {
            // lastPlayState is the state before the latest setPlayState2. Example: row A is
            // "prepared" and the user taps B; onPlay sets "start", so lastPlayState is "prepared".
            // When the player reports start, 304 refreshes A. If A had completed, lastPlayState is
            // "completion" and no 304 is sent.
            if (state.equals("start")) {
                if (!StringUtils2.isEmpty(lastPlayState)) {
                    if (!lastPlayState.equals("stop") && !lastPlayState.equals("completion")) {
                        handler.removeMessages(304);
                        handler.sendEmptyMessage(304);
                    }
                }
            }
        }
    };

    /**
     * Being private, this constructor leaves the list-and-callback constructor as the only way to
     * build a controller.
     */
    private CommentAudioController() {}

    public CommentAudioController(ListView listView, CommentAudioView.CommentAudioListener viewCallback) {
        this.listView = listView;
        this.viewCallback = viewCallback;
        // This binding is what routes play and stop requests from rows into this controller;
        // viewCallback must not be null.
        this.viewCallback.bindAudioPlayer(playerEventListener);
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (audioPlayer != null) {
            try {
                // The playing flag and position are saved before pausing so resume can restore
                // both.
                wasPlaying = audioPlayer.playerFlag;
                pausedPosition = audioPlayer.getPosition();
                audioPlayer.queuePause();
                setPlayState2("pause");
            } catch (Exception e) {
                // If pausing throws, the player is dropped and the state cleared; resume then does
                // nothing because audioPlayer is null.
                audioPlayer.destroy();
                audioPlayer = null;
                setPlayState2("");
                wasPlaying = false;
            }
            handler.removeMessages(305);
            handler.sendEmptyMessage(305);
        }
    }

    /**
     * Each attached child gets the call and decides from replyId whether it is the target.
     * Recycled views that are not attached are not reached.
     */
    public void notifyChildViews(String replyId) {
        if (listView != null && viewCallback != null) {
            int count = listView.getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = listView.getChildAt(i);
                if (childView != null) {
                    viewCallback.onAudioClicked(childView, replyId);
                }
            }
        }
    }

    public void notifyChildViewsWithState(String replyId, String state, int duration, int position) {
        if (listView != null && viewCallback != null) {
            int count = listView.getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = listView.getChildAt(i);
                if (childView != null) {
                    viewCallback.onAudioStateChanged(childView, replyId, state, duration, position);
                }
            }
        }
    }

    /**
     * 恢复播放
     */
    public void resume() {
        // resume acts only after pause recorded a position. Resetting it to -1 below makes a
        // second resume a no-op.
        if (audioPlayer != null && pausedPosition >= 0) {
            audioPlayer.seekTo(pausedPosition);
            // A clip that was paused when pause ran stays paused at the restored position.
            if (wasPlaying) {
                setPlayState2("playing");
                try {
                    audioPlayer.queuePlay();
                } catch (Exception e) {
                    audioPlayer.destroy();
                    audioPlayer = null;
                    setPlayState2("");
                }
            } else {
                setPlayState2("pause");
                try {
                    audioPlayer.queuePause();
                } catch (Exception e) {
                    audioPlayer.destroy();
                    audioPlayer = null;
                    setPlayState2("");
                }
            }
            pausedPosition = -1;
            handler.removeMessages(305);
            handler.sendEmptyMessage(305);
        }
    }

    public void setPlayState2(String stateValue) {
        // Exactly one earlier state is kept, which is what playerStateListener compares against.
        lastPlayState = playState;
        playState = stateValue;
    }

    public void release() {
        if (handler != null) {
            // Passing null removes all pending 304 and 305 messages, ending the polling loop
            // before the player is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (audioPlayer != null) {
            // After release audioPlayer is null, so the next onPlay builds a new player.
            setPlayState2("");
            audioPlayer.destroy();
            audioPlayer = null;
        }
    }
}
