/*
 * Controls audio for a news page. It resolves an id to a play model, fetches a play URL over HTTP
 * when the model has none, plays through the shared AudioPlayerManager, and turns the manager's
 * state strings into PlaybackListener calls. The inner MusicPlayer wraps the manager and keeps
 * playModel's state in step with it; its play registers this object as a state listener and
 * release unregisters it. The manager's loading flag is set while a URL request is in flight; any
 * path that clears it causes a later reply to be dropped. pauseAndRemember and resumeIfPausedByUs
 * work as a pair around page pause and resume.
 */
package com.tencent.reading.module.webdetails.jscallback;

import android.content.Context;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.mediaplayer.facade.IMediaPlayerStateListener;
import com.tencent.reading.model.Result4MusicPlayUrl;
import com.tencent.reading.model.pojo.QQMusic;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.player.INewsAudioPlayModel;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.ui.view.player.AudioPlayerManager;
import com.tencent.reading.ui.view.player.MusicPlayer;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.utils.StringUtil;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.HashMap;

/**
 * 新闻页音频播放控制类，负责与web页面通信，以及本地播放
 */

public class NewsAudioPlayer implements IMediaPlayerStateListener, HttpRecvListener {
    protected Context context;
    private HashMap<String, Object> detailAttrs;
    /**
     * When true, pauseAndRemember does nothing and release does not force the shared player to
     * release.
     */
    private boolean autoResume;
    /**
     * The item currently being controlled. playById and player.play set it; stopAndClear and
     * release clear it.
     */
    public INewsAudioPlayModel playModel;
    // 是否被我们暂停了
    private boolean pausedByUs;
    /**
     * Without a resolver, playById and onHttpRecvOK return without doing anything.
     */
    private ModelResolver modelResolver;
    private String channelId;
    protected PlaybackListener callback;
    private SimpleNewsDetail newsDetail;

    public NewsAudioPlayer(Context context, PlaybackListener listener, ModelResolver resolver, boolean autoResumeIfNeed) {
        this.context = context;
        callback = listener;
        modelResolver = resolver;
        autoResume = autoResumeIfNeed;
    }

    /**
     * extraInfo holds the full id set in playById. Only a matching current item is stopped and
     * reported as an error, but the toast appears whenever an id and a model exist.
     */
    @Override
    public void onHttpRecvCancelled(SignedRequest httpJob) {
        String id = (String) httpJob.extraInfo;
        if (!StringUtil.isEmpty(id) && playModel != null) {
            if (id.equals(playModel.getId(true)) && callback != null) {
                AudioPlayerManager.getInstance().loading = false;
                AudioPlayerManager.getInstance().stop();
                callback.onPlayError(playModel.getId(true));
            }
            ToastHelper.getInstance().showDefault(context.getString(R.string.neterror_tip));
        }
    }

    /**
     * Handled the same way as a cancellation: stop and report the matching item, then show the
     * network toast.
     */
    @Override
    public void onHttpRecvError(SignedRequest httpJob, HttpCode code, String msg) {
        String id = (String) httpJob.extraInfo;
        if (!StringUtil.isEmpty(id) && playModel != null) {
            if (id.equals(playModel.getId(true)) && callback != null) {
                AudioPlayerManager.getInstance().loading = false;
                AudioPlayerManager.getInstance().stop();
                callback.onPlayError(playModel.getId(true));
            }
            ToastHelper.getInstance().showDefault(context.getString(R.string.neterror_tip));
        }
    }

    @Override
    public void onHttpRecvOK(SignedRequest httpJob, Object jsonResult) {
        Result4MusicPlayUrl result = (Result4MusicPlayUrl) jsonResult;
        String id = (String) httpJob.extraInfo;
        if (playModel == null || result == null || StringUtil.isEmpty(id) || StringUtil.isEmpty(id))
            return;
        if (modelResolver == null)
            return;
        if (id.equals(playModel.getId(true))) {
            // If loading was already cleared, for example by stopAndClear, the reply is ignored,
            // so a stopped item does not start playing.
            if (!AudioPlayerManager.getInstance().loading)
                return;
            AudioPlayerManager.getInstance().loading = false;
            // A return code of 0 means success. The model is resolved again and its URL is stored
            // and marked ready, so a later playById for the same id plays directly without another
            // request.
            if (result.getRet() == 0) {
                INewsAudioPlayModel model = modelResolver.resolve(id);
                if (model != null) {
                    model.setUrlReady(true);
                    model.setPlayurl(result.getSong_play_url());
                    player.play(model);
                }
            } else {
                // Without a callback, loading is still cleared, but the manager is not stopped and
                // no toast appears.
                if (callback == null)
                    return;
                AudioPlayerManager.getInstance().stop();
                callback.onPlayError(playModel.getId(true));
                ToastHelper.getInstance().showDefault(context.getString(R.string.neterror_tip));
            }
        }
    }

    /**
     * 用于接收播播放状态的变化，在这里计算播放的百分比
     */
    @Override
    public void updateState(String state) {
        if ("playing".equals(state)) {
            if (playModel == null)
                return;
            int playingPosition = AudioPlayerManager.getInstance().getPosition();
            int totalLength = AudioPlayerManager.getInstance().getDuration();
            // A zero duration would make the percentage divide by zero, so no progress is sent
            // until the length is known.
            if (totalLength == 0)
                return;

            // For example, position 30000 with duration 120000 gives 25.0 percent, and a countdown
            // of 90000 is formatted as 90 seconds. Integer division drops any part of a second.
            float percent = playingPosition * 100f / totalLength;
            // The percentage is capped at 100 and the countdown floored at 0 in case the position
            // runs past the duration.
            percent = Math.min(percent, 100f);

            int countDownLength = Math.max(0, totalLength - playingPosition);
            if (callback != null) {
                callback.onProgress(playModel.getId(true),
                        percent, StringUtil.formatDuration(playingPosition / 1000), StringUtil.formatDuration(countDownLength / 1000));
            }
        } else if ("stop".equals(state)) {
            // do nothing
        } else if ("completion".equals(state)) {
            if (player == null)
                return;
            if (playModel == null)
                return;
            playModel.setPlayState("stop");
            if (callback == null)
                return;
            callback.onPlayCompleted(playModel.getId(true));
        } else if ("idle".equals(state)) {
            if (player == null)
                return;
            if (playModel == null)
                return;
            playModel.setPlayState("stop");
            if (callback == null)
                return;
            callback.onPlayCompleted(playModel.getId(true));
        } else if ("pause".equals(state)) {
            if (player == null)
                return;
            // Only pauses the manager flags as automatic are reported; pauses made through
            // player.pause already set the state there.
            if (!AudioPlayerManager.getInstance().pausedAutomatically)
                return;
            if (playModel != null)
                playModel.setPlayState("pause");
            if (callback == null || playModel == null)
                return;
            callback.onPlayPaused(playModel.getId(true));
        }
    }

    /**
     * Resumes only if pauseAndRemember found the player active. Clearing the flag makes a second
     * call do nothing.
     */
    public void resumeIfPausedByUs() {
        if (player != null && pausedByUs) {
            player.resume();
            pausedByUs = false;
        }
    }

    /**
     * 播放指定ID的项目
     *
     * @param id
     */
    public void playById(String id) {
        if (id == null)
            return;
        if (modelResolver == null)
            return;

        INewsAudioPlayModel model = modelResolver.resolve(id);
        if (model == null) {
            return;
        }

        // Stops the previous item before replacing playModel, so the old model ends in "stop".
        player.stop();
        playModel = model;
        // Only QQMusic models update currentMusic; other models leave the previous value in place.
        if (model instanceof QQMusic)
            AudioPlayerManager.getInstance().currentMusic = (QQMusic) model;
        AudioPlayerManager.getInstance().sourceUrl = channelId;

        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showDefault("无法连接到网络，请稍后再试");
            if (callback == null)
                return;
            callback.onPlayError(model.getId(true));
            return;
        }

        if (model.isUrlReady()) {
            player.play(model);
        } else {
            // loading must be set before the request starts, because onHttpRecvOK drops replies
            // when it is false. The request uses getId(false), while the reply is matched against
            // getId(true) stored in extraInfo.
            AudioPlayerManager.getInstance().loading = true;
            SignedRequest job = NewsRequestBuilder.buildMusicPlayUrlRequest(model.getId(false));
            job.extraInfo = model.getId(true);
            TaskManager.startHttpTask(job, this);
        }
    }

    public void bindDetail(String channel, SimpleNewsDetail detail) {
        // The channel is later passed to the manager as sourceUrl in playById.
        channelId = channel;
        if (detail != null) {
            newsDetail = detail;
            detailAttrs = detail.getAttr();
        }
    }

    public void pauseAndRemember() {
        if (autoResume)
            return;
        // The assignment inside the condition records whether the player was active. An inactive
        // player leaves pausedByUs false and is not paused.
        if (player != null && (pausedByUs = player.isActive()))
            player.pause();
    }

    /**
     * Confirm replays the id through playById, which checks the network and resolver again. Cancel
     * stops everything and reports the id as stopped.
     */
    public void showMobileDataDialog(final String id) {
        CustomCommonDialog dialog = new CustomCommonDialog(context)
                .setTitle("是否继续播放音乐？").setMessage("您正处于非WIFI网络，继续播放会消耗流量。");
        dialog.setCancelButton("关闭", (v) -> {
            stopAndClear();
            if (callback != null)
                callback.onPlayStopped(id);
            dialog.dismiss();
            EventCollector.getInstance().onViewClicked(v);
        });
        dialog.setConfirmButton("继续播放", v -> {
            playById(id);
            dialog.dismiss();
            EventCollector.getInstance().onViewClicked(v);
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    public void stopAndClear() {
        // Works only when an item exists that is not already stopped. Clearing loading makes a
        // pending URL reply be ignored.
        if (player != null && playModel != null && !"stop".equals(playModel.getPlayState())) {
            player.stop();
            if (callback != null)
                callback.onPlayStopped(playModel.getId(true));
            AudioPlayerManager.getInstance().loading = false;
            playModel = null;
        }
    }

    public void pauseIfPlaying() {
        if (player != null && player.isActive())
            player.pause();
    }

    public void resumePlay() {
        if (player != null)
            player.resume();
    }

    public void stopPlayer() {
        if (player != null)
            player.stop();
    }

    /**
     * 停止并释放播放器
     */
    public void release() {
        // Keeps playModel while a URL request is loading, so its reply can still match at the id
        // check. With autoResume, the manager is released only if it is inactive.
        if (!autoResume && playModel != null)
            player.release();
        AudioPlayerManager.getInstance().removeStateListener(this);
        if (!AudioPlayerManager.getInstance().loading) {
            playModel = null;
        }
        if (autoResume) {
            AudioPlayerManager.getInstance().releaseIfInactive();
        }
    }

    /**
     * Adapter that binds the generic MusicPlayer calls to the shared manager and to playModel's
     * state strings.
     */
    protected MusicPlayer player = new MusicPlayer() {
        @Override
        public void play(INewsAudioPlayModel model) {
            if (model == null)
                return;
            // Registering on each play means state updates come back to this object even after
            // release removed it.
            AudioPlayerManager.getInstance().addStateListener(NewsAudioPlayer.this);
            try {
                String url = model.getPlayurl();
                AudioPlayerManager.getInstance().play(url);
                AudioPlayerManager.getInstance().resume();
                model.setPlayState("start");
                playModel = model;
                if (callback != null)
                    callback.onPlayStarted();
            } catch (Exception e) {
                model.setPlayState("error");
                if (callback != null)
                    callback.onPlayError(model.getId(true));
            }
        }

        @Override
        public void stop() {
            // Does nothing without a model. Errors from the manager are logged, and the model is
            // still marked "stop".
            if (playModel != null) {
                try {
                    AudioPlayerManager.getInstance().stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                playModel.setPlayState("stop");
            }
        }

        @Override
        public void release() {
            AudioPlayerManager.getInstance().release();
        }

        @Override
        public void pause() {
            if (playModel != null) {
                try {
                    AudioPlayerManager.getInstance().pause();
                    playModel.setPlayState("pause");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    playModel.setPlayState("error");
                    if (callback != null)
                        callback.onPlayError(playModel.getId(true));
                }
            }
        }

        @Override
        public void resume() {
            if (playModel != null) {
                try {
                    AudioPlayerManager.getInstance().resume();
                    playModel.setPlayState("start");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    playModel.setPlayState("error");
                    if (callback != null)
                        callback.onPlayError(playModel.getId(true));
                }
            }
        }

        @Override
        public boolean isActive() {
            // True when the manager reports playing or the model's state is "preparing" or
            // "playing".
            return playModel != null && (AudioPlayerManager.getInstance().isPlaying() ||
                    playModel.getPlayState().equals("preparing") ||
                    playModel.getPlayState().equals("playing"));
        }
    };

    /**
     * Maps an id to its play model for playById and onHttpRecvOK; a null result makes either of
     * them stop.
     */
    public interface ModelResolver {
        INewsAudioPlayModel resolve(String id);
    }
}
