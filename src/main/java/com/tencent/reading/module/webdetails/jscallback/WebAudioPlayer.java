/*
 * Drives playback of audio items tied to a news item on the shared MusicPlayerManager and reports
 * the outcome through a PlayStateCallback. playById resolves an id through the PlayModelProvider
 * and stops whatever is playing. It then either starts the item's URL at once or first requests a
 * play URL over HTTP, attaching the item's getId(true) value so onHttpRecvOK can match the
 * response against the current audioModel. Once an item starts, this object is registered as the
 * manager's state listener, and updateState turns playing, completion, idle and pause states into
 * progress, finish and pause callbacks. The inner playerListener makes the player calls, while
 * pauseIfPlaying/resumeIfPaused and detach follow the host screen's lifecycle.
 */
package com.tencent.reading.module.webdetails.jscallback;

import android.content.Context;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.TencentNewsBase;
import com.tencent.reading.kkcontext.mediaplayer.facade.IMediaPlayerStateListener;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.Result4MusicPlayUrl;
import com.tencent.reading.model.pojo.QQMusic;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.player.INewsAudioPlayModel;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.ui.view.player.AudioPlayerCallback;
import com.tencent.reading.ui.view.player.MusicPlayerManager;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;

import java.util.HashMap;

/**
 * 职责:
 * 1.播放/暂停
 * 2.回传播放状态
 *
 */
public class WebAudioPlayer implements IMediaPlayerStateListener, HttpCallback {

    protected Context context;
    protected PlayStateCallback stateCallback;
    /**
     * Looks up playable models by id; when null, playById returns without doing anything and
     * onHttpRecvOK ignores every response.
     */
    private PlayModelProvider modelProvider;
    /**
     * True only while pauseIfPlaying has paused playback that was running; resumeIfPaused restarts
     * playback only in that case and then clears it.
     */
    private boolean pausedByLifecycle = false;
    /**
     * When true, pauseIfPlaying does nothing, and detach skips resumeAudio and instead asks the
     * manager to release itself if inactive.
     */
    private boolean autoPauseDisabled;
    /**
     * Handed to the manager on every playById.
     */
    private String newsId;
    private SimpleNewsDetail newsDetail;
    private HashMap<String, Object> newsAttrs;
    /**
     * Item currently playing or waiting for its play URL; HTTP responses and state events are
     * matched against its getId(true) value, and stopPlayback or detach reset it to null.
     */
    protected INewsAudioPlayModel audioModel;

    /**
     * stateCallback and modelProvider may be null: every use of stateCallback is null-checked, and
     * a null provider turns playById into a no-op.
     */
    public WebAudioPlayer(Context context, PlayStateCallback stateCallback, PlayModelProvider modelProvider, boolean autoPauseDisabled) {
        this.context = context;
        this.stateCallback = stateCallback;
        this.modelProvider = modelProvider;
        this.autoPauseDisabled = autoPauseDisabled;
    }

    /**
     * newsId is always replaced, but a null detail keeps the previously bound detail and its
     * attributes.
     */
    public void bindNews(String id, SimpleNewsDetail newsDetail) {
        this.newsId = id;
        if (newsDetail != null) {
            this.newsDetail = newsDetail;
            newsAttrs = this.newsDetail.getAttr();
        }
    }

    //监听播放状态
    @Override
    public void updateState(String state) {
        // A playing update becomes a percentage plus formatted elapsed and remaining times; the
        // other states only change the model's play state and report finish or pause.
        if ("playing".equals(state)) {
            if (audioModel != null) {
                int curPos = MusicPlayerManager.getInstance().getCurrentPosition();
                int duration = MusicPlayerManager.getInstance().getDuration();
                // A zero duration is skipped so the float division cannot yield Infinity or NaN.
                if (duration != 0) {
                    // Example: curPos 30000 and duration 120000 give progress 25.0 and leftTime
                    // 90000, and the strings come from formatDuration(30) and formatDuration(90);
                    // the cap at 100 and the floor at 0 cover a position past the duration, and
                    // the last onProgress argument is the remaining time, not the total.
                    float progress = curPos * 100.0F / duration;
                    progress = Math.min(progress, 100);
                    int leftTime = Math.max(duration - curPos, 0);
                    String curProgressFormat = StringFormatUtils.formatDuration(curPos / 1000);
                    String durationFormat = StringFormatUtils.formatDuration(leftTime / 1000);
                    if (stateCallback != null) {
                        stateCallback.onProgress(audioModel.getId(true), progress, curProgressFormat, durationFormat);
                    }
                }
            }
        } else if ("completion".equals(state)) {
            // Completion and idle are both reported as a finish, leaving the model in the stop
            // state.
            if (playerListener != null && audioModel != null) {
                audioModel.setPlayState("stop");
                if (stateCallback != null) {
                    stateCallback.onFinish(audioModel.getId(true));
                }
            }
        } else if ("idle".equals(state)) {
            if (playerListener != null && audioModel != null) {
                audioModel.setPlayState("stop");
                if (stateCallback != null) {
                    stateCallback.onFinish(audioModel.getId(true));
                }
            }
        } else if ("pause".equals(state)) {
            // A pause is reported only when the manager's isResumeAfterNetwork() is true;
            // otherwise the state change is ignored here.
            if (playerListener != null && MusicPlayerManager.getInstance().isResumeAfterNetwork() && audioModel != null) {
                audioModel.setPlayState("pause");
                if (stateCallback != null) {
                    stateCallback.onPause(audioModel.getId(true));
                }
            }
        }
    }

    /**
     * Pairs with pauseIfPlaying: stopAudio on playerListener calls the manager's resume and marks
     * the model start, and it runs only if that earlier call actually paused something, so
     * playback that was not running stays as it was.
     */
    public void resumeIfPaused() {
        if (playerListener != null && pausedByLifecycle) {
            playerListener.stopAudio();
            pausedByLifecycle = false;
        }
    }

    /**
     * isAudioPlaying is sampled first so resumeIfPaused knows whether to restart; onAudioPrepared
     * on playerListener pauses through pause2 and marks the model pause.
     */
    public void pauseIfPlaying() {
        if (!autoPauseDisabled) {
            if (playerListener != null) {
                pausedByLifecycle = playerListener.isAudioPlaying();
                if (pausedByLifecycle) {
                    playerListener.onAudioPrepared();
                }
            }
        }
    }

    /**
     * A null id or provider, or an id with no model, returns before the current playback is
     * touched.
     */
    public void playById(String audioId) {
        if (audioId == null || modelProvider == null) {
            return;
        }
        final INewsAudioPlayModel model = modelProvider.getModel(audioId);
        if (model == null) {
            return;
        }

        // pauseAudio on playerListener stops the current item and marks it stop before audioModel
        // is switched, so the old model ends in the stop state.
        playerListener.pauseAudio();
        audioModel = model;
        if (model instanceof QQMusic) {
            MusicPlayerManager.getInstance().setCurrentMusic((QQMusic) model);
        }
        MusicPlayerManager.getInstance().setNewsId(newsId);

        // Without a network the item stays the current audioModel but is reported as an error and
        // nothing is started.
        if (!NetStatusReceiver.isNetworkConnected()) {
            // 无网络
            ToastHelper.getInstance().showDislike("\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            if (stateCallback != null) {
                stateCallback.onError(model.getId(true));
            }
            return;
        }


        // A model with a ready URL starts at once; otherwise keepPlaying is set so the pending
        // response will be accepted, and stopPlayback or a failure clears it so a late response is
        // dropped.
        if (model.isUrlReady()) {
            playerListener.setAudioModel(model);
        } else {
            MusicPlayerManager.getInstance().setKeepPlaying(true);
            //根据ID获取下载地址
            HttpRequest3 httpRequest = AppManifest.getInstance().queryService(TencentNewsBase.ITencentNewsProxyMain.class).getQQMusicPlayUrl(model.getId(false));
            // The getId(true) value travels with the request so the response handlers can compare
            // it with whatever audioModel is current by then.
            httpRequest.setExtraInfo(model.getId(true));
            // The result arrives through this object's HttpCallback methods.
            TaskExecutor.execute(httpRequest, this);
        }
    }

    /**
     * Does nothing when there is no model or it is already stopped; otherwise stops it, reports
     * onStop, clears keepPlaying so a pending URL response is dropped, and forgets the model.
     */
    public void stopPlayback() {
        if (playerListener != null && audioModel != null && !"stop".equals(audioModel.getPlayState())) {
            playerListener.pauseAudio();
            if (stateCallback != null) {
                stateCallback.onStop(audioModel.getId(true));
            }

            MusicPlayerManager.getInstance().setKeepPlaying(false);
            audioModel = null;
        }
    }

    /**
     * Pauses through onAudioPrepared, which calls pause2, only while isAudioPlaying reports true.
     */
    public void pausePlayback() {
        if (playerListener != null && playerListener.isAudioPlaying()) {
            playerListener.onAudioPrepared();
        }
    }

    /**
     * stopAudio on playerListener resumes the manager and marks the model start; it does nothing
     * while no model is set.
     */
    public void resumePlayback() {
        if (playerListener != null) {
            playerListener.stopAudio();
        }
    }

    /**
     * pauseAudio on playerListener stops the manager and marks the model stop, when a model is
     * set.
     */
    public void stopPlayer() {
        if (playerListener != null) {
            playerListener.pauseAudio();
        }
    }

    /**
     * Called when the host goes away: this object stops receiving manager states, and audioModel
     * survives only while keepPlaying is set, such as while a URL request from playById is still
     * pending.
     */
    public void detach() {
        if (!autoPauseDisabled && audioModel != null) {
            playerListener.resumeAudio();
        }

        MusicPlayerManager.getInstance().removeStateListener(this);
        if (!MusicPlayerManager.getInstance().isKeepPlaying()) {
            audioModel = null;
        }
        if (autoPauseDisabled) {
            MusicPlayerManager.getInstance().releaseIfInactive();
        }
    }

    //根据audioId获取资源并播放
    @Override
    public void onHttpRecvOK(HttpRequest3 request, Object obj) {
        Result4MusicPlayUrl result = (Result4MusicPlayUrl) obj;
        String id = (String) request.getExtraInfo();
        // The response is used only if it belongs to the current audioModel and keepPlaying is
        // still set; a response for an earlier item, or one arriving after stopPlayback cleared
        // keepPlaying, is ignored.
        if (audioModel != null && result != null && !StringFormatUtils.isEmpty(id) && !StringFormatUtils.isEmpty(id) && modelProvider != null && id.equals(audioModel.getId(true))
                        && MusicPlayerManager.getInstance().isKeepPlaying()) {
            // keepPlaying is cleared first so the request counts as consumed whatever the result.
            MusicPlayerManager.getInstance().setKeepPlaying(false);
            // A ret of 0 takes the play path: the model fetched again from the provider gets the
            // URL and is started through setAudioModel; any other ret stops the manager and
            // reports an error, but only when a stateCallback exists.
            if (result.getRet() == 0) {
                INewsAudioPlayModel model = modelProvider.getModel(id);
                if (model != null) {
                    model.setUrlReady(true);
                    model.setPlayurl(result.getSong_play_url());
                    playerListener.setAudioModel(model);
                }
            } else if (stateCallback != null) {
                MusicPlayerManager.getInstance().stopPlayer();
                stateCallback.onError(audioModel.getId(true));
                ToastHelper.getInstance().showDislike(context.getString(MainBaseResources.StringResources.audio_play_error));
            }
        }
    }

    //要播放的音频加载失败
    @Override
    public void onHttpRecvError(HttpRequest3 request, HttpCode statusCode, String serialNo) {
        String id = (String) request.getExtraInfo();
        // Only a failure for the current audioModel stops the manager and reports an error, and
        // only with a stateCallback; the toast is shown for any non-empty id while a model is set.
        if (!StringFormatUtils.isEmpty(id) && audioModel != null) {
            if (id.equals(audioModel.getId(true))) {
                if (stateCallback != null) {
                    MusicPlayerManager.getInstance().setKeepPlaying(false);
                    MusicPlayerManager.getInstance().stopPlayer();
                    stateCallback.onError(audioModel.getId(true));
                }
            }
            ToastHelper.getInstance().showDislike(context.getString(MainBaseResources.StringResources.audio_play_error));
        }
    }

    //要播放的音频取消加载了
    @Override
    public void onHttpRecvCancelled(HttpRequest3 request) {
        String id = (String) request.getExtraInfo();
        // Handled the same way as onHttpRecvError.
        if (!StringFormatUtils.isEmpty(id) && audioModel != null) {
            if (id.equals(audioModel.getId(true))) {
                if (stateCallback != null) {
                    MusicPlayerManager.getInstance().setKeepPlaying(false);
                    MusicPlayerManager.getInstance().stopPlayer();
                    stateCallback.onError(audioModel.getId(true));
                }
            }
            ToastHelper.getInstance().showDislike(context.getString(MainBaseResources.StringResources.audio_play_error));
        }
    }

    /**
     * Maps an audio id to its play model; playById calls it with the id it receives, and
     * onHttpRecvOK with the getId(true) value.
     */
    public interface PlayModelProvider {
        INewsAudioPlayModel getModel(String id);
    }

    /**
     * 音频播放回调
     */
    protected AudioPlayerCallback playerListener = new AudioPlayerCallback() {

        // playerListener holds the calls that drive MusicPlayerManager for the current item:
        // setAudioModel starts an item, onAudioPrepared pauses, pauseAudio stops, and stopAudio
        // and resumeAudio resume.
        @Override
        public void setAudioModel(INewsAudioPlayModel model) {
            if (model == null) {
                return;
            }
            // Registering before setSource lets this item's state updates reach updateState;
            // audioModel is switched only after setSource and resume succeed, and any exception
            // marks the model error instead.
            MusicPlayerManager.getInstance().addStateListener(WebAudioPlayer.this);
            try {
                MusicPlayerManager.getInstance().setSource(model.getPlayurl());
                MusicPlayerManager.getInstance().resume();
                model.setPlayState("start");
                audioModel = model;
                if (stateCallback != null) {
                    stateCallback.onStart();
                }
            } catch (Exception e) {
                model.setPlayState("error");
                if (stateCallback != null) {
                    stateCallback.onError(model.getId(true));
                }
            }
        }

        @Override
        public void onAudioPrepared() {
            if (audioModel != null) {
                try {
                    // Only IllegalStateException is caught; on success the model is marked pause,
                    // otherwise error.
                    MusicPlayerManager.getInstance().pause2();
                    audioModel.setPlayState("pause");
                } catch (IllegalStateException e2) {
                    e2.printStackTrace();
                    audioModel.setPlayState("error");
                    if (stateCallback != null) {
                        stateCallback.onError(audioModel.getId(true));
                    }
                }
            }
        }

        @Override
        public void pauseAudio() {
            if (audioModel != null) {
                try {
                    // A failing stop is logged and swallowed, and the model is marked stop either
                    // way.
                    MusicPlayerManager.getInstance().stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                audioModel.setPlayState("stop");
            }
        }

        @Override
        public void resumeAudio() {
            // Unlike its sibling methods, this one runs even when no model is set.
            MusicPlayerManager.getInstance().resumePlayback();
        }

        @Override
        public boolean isAudioPlaying() {
            // Counts as playing when the manager reports playing or the model's state is preparing
            // or playing.
            return audioModel != null && (MusicPlayerManager.getInstance().isPlaying() || audioModel.getPlayState().equals("preparing") || audioModel.getPlayState().equals("playing"));
        }

        @Override
        public void stopAudio() {
            if (audioModel != null) {
                try {
                    // Resumes the current item; an IllegalStateException marks it error and
                    // reports it.
                    MusicPlayerManager.getInstance().resume();
                    audioModel.setPlayState("start");
                } catch (IllegalStateException e2) {
                    e2.printStackTrace();
                    audioModel.setPlayState("error");
                    if (stateCallback != null) {
                        stateCallback.onError(audioModel.getId(true));
                    }
                }
            }
        }
    };

    /**
     * Asks before starting audioId: the cancel button stops current playback and reports onStop
     * for audioId, and the confirm button starts it through playById.
     */
    public void showMobileNetworkDialog(final String audioId) {

        final CustomCommonDialog dialog = new CustomCommonDialog(context)
                .setTitle("\u662f\u5426\u7ee7\u7eed\u64ad\u653e\u97f3\u4e50\uff1f")
                .setSubTitle("\u60a8\u6b63\u5904\u4e8e\u975eWIFI\u7f51\u7edc\uff0c\u7ee7\u7eed\u64ad\u653e\u4f1a\u6d88\u8017\u6d41\u91cf\u3002");

        dialog.setCancelButton("\u5173\u95ed", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayback();
                if (stateCallback != null) {
                    stateCallback.onStop(audioId);
                }
                dialog.dismiss();
            }
        });

        dialog.setConfirmButton("\u7ee7\u7eed\u64ad\u653e", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playById(audioId);
                dialog.dismiss();
            }
        });

        // Not cancelable, so the dialog closes through one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Replaces the current model without starting playback or registering for state updates.
     */
    public void setAudioModel(INewsAudioPlayModel audioModel) {
        this.audioModel = audioModel;
    }

}
