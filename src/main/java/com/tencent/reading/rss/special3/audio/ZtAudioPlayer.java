/*
 * A process-wide singleton that plays the items of one ZtAudioInfo in order through a
 * SyncMediaPlayer, which it creates on first use. Callers drive it through playAudio, pauseAudio,
 * startAudio and release. The player reports its state back through updateState, which passes each
 * change on to the registered ZtAudioFloatCallback listeners and moves to the next item when one
 * completes. Audio-focus and network-status callbacks pause, duck or resume playback, and a config
 * event that turns the feature off releases everything. Pause and end reports read an elapsed
 * duration from the same PlayDurationTimer that playAudio and startAudio start.
 */
package com.tencent.reading.rss.special3.audio;

import android.media.AudioManager;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.config.ConfigBase;
import com.tencent.reading.kkcontext.mediaplayer.facade.IMediaPlayerStateListener;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.ui.view.player.SyncMediaPlayer;
import com.tencent.reading.utils.ToastManager;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.common.NetStatusReceiver.StatusListener;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class ZtAudioPlayer implements AudioManager.OnAudioFocusChangeListener,
        IMediaPlayerStateListener, PausableAudio, StatusListener {

    /**
     * Log tag shared by every UploadLogManager.info call in this class.
     */
    private static final String TAG_ZTAUDIO_INFO = "ztaudio_info";

    /**
     * Created eagerly when the class loads, so the config subscription in the constructor is made
     * once per process.
     */
    private static final ZtAudioPlayer instance = new ZtAudioPlayer();
    /**
     * Null until initPlayer runs and again after release; the methods that use it either
     * null-check it or create it first.
     */
    private SyncMediaPlayer mediaPlayer;
    /**
     * The item loaded into the player. playItem sets it before opening the URL, so if opening or
     * playing fails, it still points at the failed item.
     */
    private ZtAudioItem currentAudioItem;
    /**
     * The collection being played. playAudio compares incoming info with it by equals to decide
     * between resuming and starting again from item 0.
     */
    private ZtAudioInfo currentAudioInfo;
    /**
     * Notified in insertion order. addListener skips duplicates, and release empties the list.
     */
    private List<ZtAudioFloatCallback> listeners = new ArrayList<>();
    /**
     * Wall-clock time of the last progress pass; notifyProgress uses it to run at most once per
     * 800 ms.
     */
    private long lastProgressTime;
    private PlayDurationTimer playDurationTimer = new PlayDurationTimer();
    private StatusListener netStatusListener;
    /**
     * Set only when focus is lost transiently during playback. It is cleared when focus returns
     * and playback is actually resumed, when the user pauses, or on release.
     */
    private boolean resumeOnFocus;

    public static ZtAudioPlayer getInstance() {
        return instance;
    }

    /**
     * Private so that getInstance is the only way to reach the player.
     */
    private ZtAudioPlayer() {
        subscribeToConfig();
    }

    /**
     * Builds the player only once and registers this object as its state and focus listener and as
     * a network status listener; release undoes all three registrations.
     */
    private void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new SyncMediaPlayer();
            mediaPlayer.setStateListener(this);
            mediaPlayer.setFocusListener(this);
            NetStatusReceiver netStatusListener = NetStatusReceiver.getInstance();
            netStatusListener.register(this);
        }
    }

    /**
     * 对比当前音频Id和参数音频Id是否相同
     */
    public boolean isCurrentAudio(ZtAudioInfo audioInfo) {
        // Matches by zhuantiId only, so a different info object with the same id counts as
        // current, and an empty id never matches.
        return audioInfo != null && isCurrentAudioId(audioInfo.zhuantiId);
    }

    private boolean isCurrentAudioId(String audioId) {
        return !TextUtils.isEmpty(audioId) && currentAudioInfo != null &&
                TextUtils.equals(audioId, currentAudioInfo.zhuantiId);
    }

    public ZtAudioItem getCurrentAudioItem() {
        return currentAudioItem;
    }

    public ZtAudioInfo getCurrentAudioInfo() {
        return currentAudioInfo;
    }

    /**
     * When no player exists, UNKNOWN's description is passed to AudioPlayerState.get instead of a
     * live state.
     */
    public AudioPlayerState getPlayerState() {
        String state = AudioPlayerState.UNKNOWN.getDescription();
        if (mediaPlayer != null) {
            state = mediaPlayer.getState();
        }
        return AudioPlayerState.get(state);
    }

    public boolean isPaused() {
        AudioPlayerState playerState = getPlayerState();
        return playerState != null && playerState == AudioPlayerState.PAUSE;
    }

    public boolean isPlaying() {
        // Needs a loaded item as well as the PLAYING state, so this is false right after release
        // even before the player reports anything.
        return currentAudioItem != null && mediaPlayer != null && getPlayerState() == AudioPlayerState.PLAYING;
    }

    /**
     * 音频控制器解绑
     */
    public void release() {
        UploadLogManager.info(TAG_ZTAUDIO_INFO, "release is working: " + getDebugInfo());
        // reportEnd runs first so the end report still sees currentAudioInfo, which is cleared at
        // the end. Listeners are cleared before stopPlayback, so they receive no onStopped from
        // this teardown.
        reportEnd();
        listeners.clear();
        stopPlayback();
        destroyPlayer();
        // Detaches both callbacks so the discarded player keeps no listener pointing back at this
        // singleton.
        if (mediaPlayer != null) {
            mediaPlayer.setStateListener(null);
            mediaPlayer.setFocusListener(null);
        }
        // With the reference gone, the next playAudio or setDataSource builds a new player through
        // initPlayer.
        mediaPlayer = null;
        NetStatusReceiver.getInstance().unregister(this);
        currentAudioItem = null;
        currentAudioInfo = null;
        resumeOnFocus = false;
    }

    @Override
    public void updateState(String audioState) {
        // Called by the player with its state string. Each recognised string goes to exactly one
        // notifier, and any other string is ignored.
        final boolean isPlaying = "playing".equals(audioState);
        boolean isStop = "stop".equals(audioState);
        boolean isCompletion = "completion".equals(audioState);
        boolean isIdle = "idle".equals(audioState);
        boolean isPause = "pause".equals(audioState);
        boolean hasError = "error".equals(audioState);
        if (isPlaying) {
            notifyProgress();
        } else if (isStop) {
            notifyStop();
        } else if (isCompletion) {
            notifyCompletion();
        } else if (isIdle) {
            notifyIdle();
        } else if (isPause) {
            notifyPaused();
        } else if (hasError) {
            final String msg = "mediaplayer inner error";
            notifyError(msg);
        }
    }

    private void notifyPaused() {
        // Fires only when an item is loaded; listeners receive its id from getCurrentAudioId.
        if (currentAudioItem != null) {
            forEachListener(new Consumer<ZtAudioFloatCallback>() {
                @Override
                public void accept(ZtAudioFloatCallback callback) {
                    callback.onPaused(getCurrentAudioId());
                }
            });
        }
    }

    private void notifyIdle() {
        // Closes the duration report, then notifies listeners even when no item is loaded, passing
        // the possibly null currentAudioItem.
        reportEnd();
        forEachListener(new Consumer<ZtAudioFloatCallback>() {
            @Override
            public void accept(ZtAudioFloatCallback callback) {
                callback.onIdle(currentAudioItem);
            }
        });
    }

    private void notifyCompletion() {
        // Listeners hear of completion before playNext loads the following item, so the id they
        // receive is the one that just finished.
        if (currentAudioItem != null) {
            forEachListener(new Consumer<ZtAudioFloatCallback>() {
                @Override
                public void accept(ZtAudioFloatCallback callback) {
                    callback.onCompletion(getCurrentAudioId());
                }
            });
            playNext();
        }
    }

    private void notifyStop() {
        // Unlike notifyPaused, this fires with no item loaded, in which case listeners get an
        // empty id.
        forEachListener(new Consumer<ZtAudioFloatCallback>() {
            @Override
            public void accept(ZtAudioFloatCallback callback) {
                callback.onStopped(getCurrentAudioId());
            }
        });
    }

    private String getCurrentAudioId() {
        // An empty string rather than null when no item is loaded.
        return currentAudioItem != null ? currentAudioItem.getId(true) : "";
    }

    private void notifyError(final String msg) {
        UploadLogManager.info(TAG_ZTAUDIO_INFO, "updateErrorState: msg: " + msg + "====" + getDebugInfo());
        forEachListener(new Consumer<ZtAudioFloatCallback>() {
            @Override
            public void accept(ZtAudioFloatCallback callback) {
                callback.onError(currentAudioItem, msg);
            }
        });
    }

    private void playNext() {
        // Moves on within the same info only. When hasMore is false, playback stays in the
        // completed state.
        if (currentAudioInfo != null && currentAudioInfo.hasMore(currentAudioItem)) {
            playItem(currentAudioInfo.getNext(currentAudioItem));
        }
    }

    /**
     * 更新进度
     */
    private void notifyProgress() {
        // Throttle: an update at t=1300 ms after one at t=1000 ms is dropped because 300 < 800.
        // The timestamp is updated before the URL and duration checks, so a pass those checks
        // reject still starts a new 800 ms window.
        if (currentAudioItem == null || System.currentTimeMillis() - lastProgressTime < 800) {
            return;
        }
        lastProgressTime = System.currentTimeMillis();

        final String currentUrl = getCurrentUrl();
        // Drops the update when the player's media key differs from the current item's play URL.
        if (! TextUtils.equals(currentAudioItem.getPlayurl(), currentUrl)) {
            return;
        }

        final int position = getCurrentPosition();
        getBufferPosition();
        final int total = getDuration();
        if (total == 0) {
            // avoid division by zero
            return;
        }

        // Percent of the duration, capped at 100. For example, position 45000 of total 90000 gives
        // 50.0, and a position beyond the total still reports 100.
        float progress = Math.min(position * 100f / total, 100);
        final float finalProgress = progress;
        forEachListener(new Consumer<ZtAudioFloatCallback>() {
            @Override
            public void accept(ZtAudioFloatCallback callback) {
                // The id is read at dispatch time, not captured when the pass began.
                String id = currentAudioItem.getId(true);
                callback.onProgress(id, finalProgress, total);
            }
        });
    }

    /**
     * 播放音频
     *
     */
    public void playAudio(ZtAudioInfo audioInfo) {
        if (audioInfo == null) {
            return;
        }
        // Being offline shows a toast and returns before anything is registered or loaded.
        if (! NetStatusReceiver.isConnected()) {
            ToastManager.ToastHelper.getInstance().show("无法连接到网络，请稍后再试");
            return;
        }
        UploadLogManager.info(TAG_ZTAUDIO_INFO, "playAudio: " + audioInfo.zhuantiId + " state: " + getPlayerState());
        // Registers this player, then asks the registry to pause the other controllers,
        // identifying this one by getTag.
        AudioControllerRegistry.getInstance().register(this);
        AudioControllerRegistry.getInstance().pauseOthers(getTag());
        initPlayer();
        // Same info: resume only if it isn't already playing. New info: load item 0, start the
        // duration timer and send the play report.
        if (audioInfo.equals(currentAudioInfo)) {
            if (! isPlaying()) {
                startAudio();
            }
        } else {
            currentAudioInfo = audioInfo;
            playItem(audioInfo.getArticelAudioInfo(0));
            playDurationTimer.start();
            reportPlay();
        }
    }

    public void pauseAudio() {
        UploadLogManager.info(TAG_ZTAUDIO_INFO, "pauseAudio is working: " + getDebugInfo());
        // Clearing the flag makes a user pause stick even if audio focus comes back later.
        resumeOnFocus = false;
        if (isPlaying()) {
            pausePlayback();
        }
    }

    /**
     * Resumes the loaded item. startPlayback returns early when there is no item or player, but
     * the timer is still started and a replay action is still reported.
     */
    public void startAudio() {
        if (! NetStatusReceiver.isConnected()) {
            ToastManager.ToastHelper.getInstance().show("无法连接到网络，请稍后再试");
            return;
        }
        UploadLogManager.info(TAG_ZTAUDIO_INFO, "startAudio is working: " + getDebugInfo());
        playDurationTimer.start();
        reportAction("replay");
        startPlayback();
    }

    private void playItem(ZtAudioItem audioItem) {
        if (audioItem == null) {
            return;
        }

        // The previous item is stopped only if it is playing, which also sends onStopped for it.
        if (isPlaying()) {
            stopPlayback();
        }
        try {
            currentAudioItem = audioItem;
            setDataSource(audioItem.getPlayurl());
            UploadLogManager.info(TAG_ZTAUDIO_INFO, "playImpl is working: " + getDebugInfo());
            // Connectivity is checked after opening, so when offline the new item stays loaded but
            // does not start.
            if (!NetStatusReceiver.isConnected()) {
                ToastManager.ToastHelper.getInstance().show("无法连接到网络，请稍后再试");
                return;
            }
            startPlayback();
            forEachListener(new Consumer<ZtAudioFloatCallback>() {
                @Override
                public void accept(ZtAudioFloatCallback callback) {
                    callback.onStart();
                }
            });
        } catch (Exception e) {
            // Any exception raised inside the try block, including one thrown by a listener's
            // onStart, reaches listeners as an error.
            notifyError(getCurrentAudioId() + " palyImpl error " + e.toString());
        }
    }

    /**
     * 暂停播放
     */
    private void pausePlayback() {
        UploadLogManager.info(TAG_ZTAUDIO_INFO, "pause is working: " + getDebugInfo());
        // Sends the pause report, reading the timer's elapsed time, even when there is no item or
        // player to pause.
        reportPause();
        if (currentAudioItem != null && mediaPlayer != null) {
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                notifyError(getCurrentAudioId() + " pause error " + e.toString());
            }
        }
    }

    /**
     * 停止播放
     */
    private void stopPlayback() {
        UploadLogManager.info(TAG_ZTAUDIO_INFO, "stop is working: " + getDebugInfo());
        // With no item loaded, neither the player nor the listeners are touched.
        if (currentAudioItem == null) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        forEachListener(new Consumer<ZtAudioFloatCallback>() {
            @Override
            public void accept(ZtAudioFloatCallback callback) {
                callback.onStopped(currentAudioItem.getId(true));
            }
        });
    }

    /**
     * 开始播放
     */
    private void startPlayback() {
        UploadLogManager.info(TAG_ZTAUDIO_INFO, "start is working: " + getDebugInfo());
        if (null == currentAudioItem || mediaPlayer == null) {
            return;
        }
        mediaPlayer.play();
    }

    @Override
    public String getTag() {
        // The canonical class name identifies this controller when it calls pauseOthers on
        // AudioControllerRegistry.
        return getClass().getCanonicalName();
    }

    @Override
    public void pause() {
        // Satisfies PausableAudio by releasing everything rather than pausing, then posts
        // PlayerController(1) on the EventBus.
        release();
        EventBus.getInstance().post(new PlayerController(1));
    }

    private void setDataSource(String path) {
        // Creates the player on demand so open is never called on a null reference.
        if (mediaPlayer == null) {
            initPlayer();
        }
        mediaPlayer.open(path);
    }

    /**
     * 销毁播放器
     */
    public void destroyPlayer() {
        UploadLogManager.info(TAG_ZTAUDIO_INFO, "destory is working: " + getDebugInfo());
        // release follows this by discarding the reference, so a player that has quit its thread
        // is not reused.
        if (mediaPlayer != null) {
            mediaPlayer.quitThread();
        }
    }

    private String getCurrentUrl() {
        return mediaPlayer != null ? mediaPlayer.getMediaKey() : "";
    }

    public int getBufferPosition() {
        return mediaPlayer != null ? mediaPlayer.getPosition() : 0;
    }

    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        // Returns -1 with no player, while the position getters return 0.
        return mediaPlayer != null ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        UploadLogManager.info(TAG_ZTAUDIO_INFO, "onAudioFocusChange is working: " + focusChange + "=====" + getDebugInfo());
        // Permanent loss releases everything. Transient loss pauses and remembers to resume.
        // Ducking halves the volume. Regaining focus restores full volume and resumes only a pause
        // that focus loss caused.
        if( focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            pause();
        } else if( focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if( null != mediaPlayer ) {
                mediaPlayer.setVolume(1.0f, 1.0f);
            }

            if (isPaused() && resumeOnFocus) {
                startAudio();
                // Cleared after resuming so a later focus gain does not resume a second time.
                resumeOnFocus = false;
            }
        } else if( focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            if (null != mediaPlayer) {
                mediaPlayer.setVolume(0.5f, 0.5f);
            }
        } else if( focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (isPlaying()) {
                // The flag is set before pausing so the gain branch can tell this pause from a
                // user pause.
                markResumeOnFocus();
                pausePlayback();
            }
        }
    }

    private void markResumeOnFocus() {
        resumeOnFocus = true;
    }

    @Override
    public void onStatusChanged(int p1, int p2, int p3, int p4) {
        // Forwards the event to netStatusListener first, whenever one is set.
        if (netStatusListener != null) {
            netStatusListener.onStatusChanged(p1, p2, p3, p4);
        }
        if (!isPlaying()) {
            // 不是播放状态，不影响
            return;
        }
        UploadLogManager.info(TAG_ZTAUDIO_INFO, "onStatusChanged is working: " + getDebugInfo());
        boolean hasConnection = NetStatusReceiver.isConnected();
        // Losing the connection pauses without setting resumeOnFocus, so reconnecting does not
        // resume by itself.
        if (!hasConnection) {
            pausePlayback();
        }
    }

    private void forEachListener(Consumer<ZtAudioFloatCallback> consumer) {
        if (consumer == null) {
            return;
        }
        // Null entries are skipped.
        for (ZtAudioFloatCallback f : listeners) {
            if (f != null) {
                consumer.accept(f);
            }
        }
    }

    public void addListener(ZtAudioFloatCallback f) {
        if (f == null) {
            return;
        }
        // Null listeners and ones already present, compared with equals, are ignored.
        if (!hasListener(f)) {
            listeners.add(f);
        }
    }

    public void removeListener(ZtAudioFloatCallback f) {
        if (f == null) {
            return;
        }
        listeners.remove(f);
    }

    private boolean hasListener(ZtAudioFloatCallback f) {
        return f != null && listeners.contains(f);
    }

    private void subscribeToConfig() {
        // Every ConfigBase event is handled on the main thread. It rechecks ZtAudioConfig and,
        // when the feature is off, tears playback down and posts the same PlayerController event
        // as pause.
        EventBus.getInstance()
                .subscribe(ConfigBase.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<ConfigBase>() {
                    @Override
                    public void accept(ConfigBase configBase) throws Exception {
                        if (! ZtAudioConfig.isEnabled()) {
                            release();
                            EventBus.getInstance().post(new PlayerController(1));
                        }
                    }
                });
    }


    private void reportAction(String eventType) {
        // The style and newsid params come from currentAudioInfo, as they do in the other reports.
        ElementActionReport.create()
                .setElementInfo(ElementInfoFactory.voiceInfo(eventType))
                .addParam("style", ZtAudioReportUtils.getStyleName(currentAudioInfo))
                .addParam("newsid", ZtAudioReportUtils.getNewsId(currentAudioInfo))
                .sendDefault();
    }

    private void reportPlay() {
        ElementActionReport.create()
                .setElementInfo(ElementInfoFactory.voiceInfo("play"))
                .setActionInfo(ElementParamFactory.create104001("1"))
                .addParam("style", ZtAudioReportUtils.getStyleName(currentAudioInfo))
                .addParam("newsid", ZtAudioReportUtils.getNewsId(currentAudioInfo))
                .sendDefault();
    }

    private void reportPause() {
        // The duration comes from the shared timer, read with the PAUSE state.
        long duration = playDurationTimer.getElapsedAndStop(AudioPlayerState.PAUSE);
        ElementActionReport.create()
                .setElementInfo(ElementInfoFactory.voiceInfo("pause"))
                .setActionInfo(ElementParamFactory.create104001("2"))
                .addParam("style", ZtAudioReportUtils.getStyleName(currentAudioInfo))
                .addParam("newsid", ZtAudioReportUtils.getNewsId(currentAudioInfo))
                .addParam("duration", duration)
                .sendDefault();
    }

    private void reportEnd() {
        // Same as reportPause but read with the STOP state; release and notifyIdle both send it.
        long duration = playDurationTimer.getElapsedAndStop(AudioPlayerState.STOP);
        ElementActionReport.create()
                .setActionInfo(ElementParamFactory.create104002())
                .setElementInfo(ElementInfoFactory.voiceInfo("end"))
                .addParam("style", ZtAudioReportUtils.getStyleName(currentAudioInfo))
                .addParam("newsid", ZtAudioReportUtils.getNewsId(currentAudioInfo))
                .addParam("duration", duration)
                .sendDefault();
    }

    public String getDebugInfo() {
        // Builds a multi-line string for logs. The info and item lines are left out when those are
        // null, but the player state is always included.
        StringBuilder infoBuilder = new StringBuilder();
        if (currentAudioInfo != null) {
            infoBuilder.append(" audioinfo: ");
            infoBuilder.append(currentAudioInfo.zhuantiId);
            infoBuilder.append("\n");
        }
        if (currentAudioItem != null) {
            infoBuilder.append(" playvoice: ");
            infoBuilder.append(currentAudioItem.toString());
            infoBuilder.append("\n");
        }
        infoBuilder.append(" playerState: ").append(getPlayerState()).append("\n");
        return infoBuilder.toString();
    }

}
