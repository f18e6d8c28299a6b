/*
 * A process-wide singleton plays one topic's audio items in order through a single lazily created
 * GlobalSyncMediaPlayer. playAudio loads the first item, and playback starts only in the prepared
 * callback. Player state strings come back through updateState and are passed on to the registered
 * listeners. Completion of an item moves on to the next one. Focus changes, network loss and the
 * remote switch pause or release playback. release drops the player, the listeners and the loaded
 * album, so a later playAudio starts from a new player, and a shared PlayDurationTimer supplies
 * the listening time sent with pause and end reports.
 */
package com.tencent.reading.rss.special3.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Consumer;

import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.qqlive.module.videoreport.dtreport.audio.data.AudioEntity;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.ConfigBase;
import com.tencent.reading.kbcontext.mediaplayer.facade.IMediaPlayerStateListener;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.ui.view.player.GlobalSyncMediaPlayer;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the focus, prepared, player-state and network callbacks so that initPlayer can wire
 * this one instance into each of them.
 */
public class ZtAudioManager implements AudioManager.OnAudioFocusChangeListener,
    MediaPlayer.OnPreparedListener, IMediaPlayerStateListener,PlaybackControllable, NetStatusReceiver.StatusListener{

    public ZtAudioInfo audioInfo;
    public ZtAudioItem audioItem;

    /**
     * Timestamp of the last progress notification; notifyProgress uses it to send at most one
     * update per 800 ms.
     */
    private long lastProgressTime;

    /**
     * Set only when a transient focus loss paused active playback, and cleared when regained focus
     * resumes it, when the user pauses, or on release. A pause the user made is therefore not
     * undone by regaining focus.
     */
    private boolean  resumeAfterFocus;

    /**
     * Held weakly so this singleton does not keep the page's view alive; bindAudioReport passes
     * null once the view is gone or was never set.
     */
    private WeakReference<View> pageView; //根据页面归属上报

    private GlobalSyncMediaPlayer player;

    /**
     * Starts at singleton creation and is restarted by playAudio for a new album and by
     * startAudio; reportPause and reportEnd read it and stop it.
     */
    private PlayDurationTimer durationTimer = new PlayDurationTimer();

    /**
     * addListener keeps out duplicates; release() clears the list, so listeners must register
     * again after every release.
     */
    private List<AudioPlayListener> listeners = new ArrayList<>();

    @Override
    public void stopAndRelease() {
        release();
        EventBus.getInstance().post(new ZtAudioPlayEvent(1));
    }

    /**
     * Called once from the private constructor. Each ConfigBase event is handled on the main
     * thread, and if the switch is now off it does the same as stopAndRelease.
     */
    private void subscribeConfigEvents() {
        EventBus.getInstance().toObservable(ConfigBase.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new io.reactivex.functions.Consumer<ConfigBase>() {
                @Override
                public void accept(ConfigBase event) throws Exception {
                    if (!ZtAudioSwitch.isEnabled()) {
                        release();
                        EventBus.getInstance().post(new ZtAudioPlayEvent(1));
                    }
                }
            });
    }

    @Override
    public void onAudioFocusChange(int focus) {
        LogUploader.logInfo("ztaudio_info","onAudioFocusChange is working: " + focus + "=====" + describeState());
        if (focus == AudioManager.AUDIOFOCUS_LOSS) {
            stopAndRelease();
        } else if (focus == AudioManager.AUDIOFOCUS_GAIN) {
            if (player != null) {
              player.setVolume(1.0f, 1.0f);
            }
            if (isPaused() && resumeAfterFocus) {
                startAudio();
                // Cleared even when startAudio returned early for lack of network.
                resumeAfterFocus = false;
            }
        } else if (focus == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            if (player != null) {
                player.setVolume(0.5f, 0.5f);
            }
        } else if (focus == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (isPlaying()) {
                setResumeAfterFocus();
                pausePlayback();
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        startPlayback();
        notifyListeners(new Consumer<AudioPlayListener>() {
            @Override
            public void accept(AudioPlayListener listener) {
                listener.onPrepared();
            }
        });
    }

    /**
     * When non-null, this receives every network change before the playback check in
     * onStatusChanged runs.
     */
    private NetStatusReceiver.StatusListener netStatusListener;

    @Override
    public void onStatusChanged(int oldState, int newState, int oldSubState, int newSubState) {

        if (netStatusListener != null) {
            netStatusListener.onStatusChanged(oldState,newState,oldSubState,newSubState);
        }

        // Only active playback is affected. Losing the network pauses it, and getting the network
        // back does not resume it.
        if (!isPlaying()) return;

        LogUploader.logInfo("ztaudio_info","onStatusChanged is working: " + describeState());
        if (!NetStatusReceiver.isNetworkAvailable()) {
            pausePlayback();
        }
    }

    @Override
    public void updateState(String playerState) {
        boolean isPlaying = "playing".equals(playerState);
        if (isPlaying) {
            notifyProgress();
        } else if ("stop".equals(playerState)) {
            notifyStop();
        } else if ("completion".equals(playerState)) {
            notifyCompletion();
        } else if ("idle".equals(playerState)) {
            notifyIdle();
        } else if ("pause".equals(playerState)) {
            notifyPaused();
        } else if ("error".equals(playerState)) {
            reportError("mediaplayer inner error");
        }
    }

    public int getDuration() {
        return player != null ? player.getPosition() : 0;
    }

    public AudioPlayerState getPlayerState() {
        // With no player, UNKNOWN's description is looked up, so the result is the state that
        // matches UNKNOWN.
        String state = player == null ? AudioPlayerState.UNKNOWN.getDescription() : player.playState;
        return  AudioPlayerState.get(state);
    }

    @Override
    public String getName() {
        return getClass().getCanonicalName();
    }

    /**
     * Created eagerly at class load; the constructor subscribes to config events exactly once.
     */
    private static final ZtAudioManager INSTANCE = new ZtAudioManager();

    private ZtAudioManager() {
        subscribeConfigEvents();
    }

    public static ZtAudioManager getInstance() {
        return INSTANCE;
    }

    private void notifyListeners(Consumer<AudioPlayListener> consumer) {
        if (consumer == null) return;
        for (AudioPlayListener listener : listeners) {
            // Null entries in the list are skipped rather than passed to the consumer.
            if (listener == null) continue;
            consumer.accept(listener);
        }
    }

    /**
     * Creates the player only when none exists, that is, the first time or after release() set it
     * to null. It registers this instance as the player's state, focus and prepared listener and
     * as a network listener, and release() removes the network registration.
     */
    private void initPlayer() {
        if (player == null) {
            player = new GlobalSyncMediaPlayer();
            player.stateListener = this;
            player.focusListener = this;
            player.preparedListener = this;
            NetStatusReceiver.getInstance().addListener(this);
        }
    }

    public void setPageView(View view) {
        pageView = new WeakReference<>(view);
    }

    /**
     * Binds the reporting entity to the player's underlying mediaPlayer, so a player must already
     * exist. isFirstPlay true (a new album) gives play type 2; false (auto-advance from playNext)
     * gives 1.
     */
    private void bindAudioReport(final ZtAudioItem item, boolean isFirstPlay) {
        if (player == null || item == null) return;
        AudioEntity audioEntity = new AudioEntity.Builder()
            .setContentId(item.id)
            .setPage(pageView != null ? pageView.get() : null)
            .setPlayType(isFirstPlay ? 2 : 1)
            .addCustomParam("tab_id", PageTracker.currentSessionValue)
            .addCustomParam("channel_id", PageTracker.currentSessionKey)
            .addCustomParam("dt_pgid","12")
            .addCustomParam("rowkey", item.id)
            .addCustomParam("puin","")
            .addCustomParam("audio_static_duration",item.duration)
            .addCustomParam("dt_play_type",!isFirstPlay ? 1 : 2)
            .addCustomParam("play_loop_type","1")
            .addCustomParam("play_loop_times", 0)
            .build();
        VideoReport.bindAudioPlayerInfo(player.mediaPlayer, audioEntity);
    }

    public void playAudio(ZtAudioInfo ztAudioInfo) {
        if (ztAudioInfo == null) return;

        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showDefault("无法连接到网络，请稍后再试");
            return;
        }

        LogUploader.logInfo("ztaudio_info","playAudio: " + ztAudioInfo.zhuantiId + " state: " + getPlayerState());
        // Registers with the focus registry and marks this player as the active one before any
        // player exists.
        AudioFocusRegistry.getInstance().register(this);
        AudioFocusRegistry.getInstance().notifyActive(getName());

        initPlayer();
        // 当音频已加载，直接设置
        if (ztAudioInfo.equals(audioInfo)) {
            // 如果音频正在播放，不做任何事
            // 如果音频在暂停或者播放完成后，重新播放
            if (isPlaying()) {
                return;
            }
            startAudio();
        //切换到新的专题音频
        } else  {
            // initPlayer above makes sure bindAudioReport has a player. audioInfo is set before
            // reportPlayStart so that its style and newsid come from the new album.
            bindAudioReport(ztAudioInfo.getArticelAudioInfo(0),true);
            audioInfo = ztAudioInfo;
            playItem(ztAudioInfo.getArticelAudioInfo(0));
            durationTimer.start();
            reportPlayStart();
        }
    }

    /**
     * Stops the current item first, which also sends onStop, then loads the new URL; playback
     * begins later in onPrepared. The network check runs after the source is set, so it only shows
     * a toast.
     */
    private void playItem(ZtAudioItem voiceItem) {
        if (voiceItem == null) return;

        if (isPlaying()) {
            stopPlayback();
        }

        try {
            audioItem = voiceItem;
            setSource(audioItem.getPlayurl());
            LogUploader.logInfo("ztaudio_info","playImpl is working: " + describeState());

            if (!NetStatusReceiver.isNetworkAvailable()) {
                ToastHelper.getInstance().showDefault("无法连接到网络，请稍后再试");
                return;
            }
        } catch (Exception e) {
            reportError(getCurrentItemId() + " palyImpl error " + e.toString());
        }
    }

    /**
     * Passes the current audioItem, which may be null, and the message to each listener's onError.
     */
    private void reportError(String msg) {
        LogUploader.logInfo("ztaudio_info","updateErrorState: msg: " + msg + "====" + describeState());
        notifyListeners(new Consumer<AudioPlayListener>() {
            @Override
            public void accept(AudioPlayListener listener) {
                listener.onError(audioItem, msg);
            }
        });
    }

    public void addListener(AudioPlayListener listener) {
        if (listener == null) return;
        // 重复订阅
        if (hasListener(listener)) return;
        listeners.add(listener);
    }

    public void removeListener(AudioPlayListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    private boolean hasListener(AudioPlayListener listener) {
        return listener != null ? listeners.contains(listener) : false;
    }

    private boolean isSameAlbum(String zhuantiId) {
        // False for an empty id or when no album is loaded; otherwise the ids are compared.
        return !TextUtils.isEmpty(zhuantiId) && audioInfo != null ?
            TextUtils.equals(zhuantiId, audioInfo.zhuantiId) : false;
    }

    public boolean isPaused() {
        AudioPlayerState state = getPlayerState();
        return state != null && state == AudioPlayerState.PAUSE;
    }

    public boolean isPlayingInfo(ZtAudioInfo info) {
        // True for the loaded album whether it is playing, paused or finished.
        return info != null ? isSameAlbum(info.zhuantiId) : false;
    }

    public int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public String getCurrentItemId() {
        return audioItem != null ? audioItem.getId(true) : "";
    }

    private void reportEnd() {
        // finish() stops the timer, so a second reportEnd with no restart in between reports 0;
        // for example, release() after notifyIdle.
        long mediaTime = durationTimer.finish(AudioPlayerState.STOP);
        UserActionReporter
            .create()
            .setRef(ParamsFactory.createParams104002())
            .setElementInfo(ElementInfoFactory.voiceElement("end"))
            .addParam("style", ZtAudioReportUtils.getStyleName(audioInfo))
            .addParam("newsid", ZtAudioReportUtils.getNewsId(audioInfo))
            .addParam("duration", mediaTime)
            .send();
    }

    public void release() {
        LogUploader.logInfo("ztaudio_info","release is working: " + describeState());
        // Ends the report while audioInfo is still set, because style and newsid are read from it.
        // Listeners are cleared before stopPlayback, so its onStop reaches no one.
        reportEnd();
        listeners.clear();
        stopPlayback();
        destroyPlayer();

        if (player != null) {
            player.stateListener = null;
            player.focusListener = null;
        }
        // Setting the field to null makes the next playAudio build a new player through
        // initPlayer.
        player = null;
        NetStatusReceiver.getInstance().removeListener(this);
        audioItem = null;
        audioInfo = null;
        resumeAfterFocus = false;
    }

    private void reportPlayStart() {
        UserActionReporter
            .create()
            .setElementInfo(ElementInfoFactory.voiceElement("play"))
            .setRef(ParamsFactory.createParams104001("1"))
            .addParam("style", ZtAudioReportUtils.getStyleName(audioInfo))
            .addParam("newsid", ZtAudioReportUtils.getNewsId(audioInfo))
            .send();
    }

    private void reportPause() {
        // Sends the seconds since the last start and stops the timer, so a resume counts from
        // startAudio's restart.
        long mediaTime = durationTimer.finish(AudioPlayerState.PAUSE);
        UserActionReporter
            .create()
            .setElementInfo(ElementInfoFactory.voiceElement("pause"))
            .setRef(ParamsFactory.createParams104001("2"))
            .addParam("style", ZtAudioReportUtils.getStyleName(audioInfo))
            .addParam("newsid", ZtAudioReportUtils.getNewsId(audioInfo))
            .addParam("duration", mediaTime)
            .send();
    }

    private void reportAction(String action) {
        // Unlike the pause and end reports, this one carries no ref and no duration.
        UserActionReporter
            .create()
            .setElementInfo(ElementInfoFactory.voiceElement(action))
            .addParam("style", ZtAudioReportUtils.getStyleName(audioInfo))
            .addParam("newsid", ZtAudioReportUtils.getNewsId(audioInfo))
            .send();
    }

    private void notifyPaused() {
        // Sends onPause only when an item is loaded.
        if (audioItem != null) {
            notifyListeners(new Consumer<AudioPlayListener>() {
                @Override
                public void accept(AudioPlayListener listener) {
                    listener.onPause(getCurrentItemId());
                }
            });
        }
    }

    private void notifyIdle() {
        // Ends timing before listeners hear onIdle; the item passed may be null.
        reportEnd();
        notifyListeners(new Consumer<AudioPlayListener>() {
            @Override
            public void accept(AudioPlayListener listener) {
                listener.onIdle(audioItem);
            }
        });
    }

    private void notifyCompletion() {
        // Listeners hear about the completion first, then the next item is loaded; with no current
        // item nothing happens.
        if (audioItem != null) {
            notifyListeners(new Consumer<AudioPlayListener>() {
                @Override
                public void accept(AudioPlayListener listener) {
                    listener.onCompletion(getCurrentItemId());
                }
            });
            playNext();
        }
    }

    private void notifyStop() {
        notifyListeners(new Consumer<AudioPlayListener>() {
            @Override
            public void accept(AudioPlayListener listener) {
                listener.onStop(getCurrentItemId());
            }
        });
    }

    private void playNext() {
        // On the last item hasMore fails and playback simply stays finished. The next item is
        // reported as non-first play, and the duration timer is not restarted.
        if (audioInfo != null && audioInfo.hasMore(audioItem)) {
            ZtAudioItem nextAudioItem = audioInfo.getNext(audioItem);
            bindAudioReport(nextAudioItem,false);
            playItem(nextAudioItem);
        }
    }

    private void notifyProgress() {
        // lastProgressTime is updated before the URL check, so an update that is then dropped
        // still uses up the 800 ms window.
        if (audioItem != null && (System.currentTimeMillis() - lastProgressTime) >= 800) {
            lastProgressTime = System.currentTimeMillis();
            String playingUrl = getCurrentUrl();
            // 当前URL和音频的URL不等，不通知update
            if (!TextUtils.equals(audioItem.getPlayurl(), playingUrl)) {
                return;
            }

            int currentPosition = getCurrentPosition();
            getDuration();
            int totalDuration = getTotalDuration();
            if (totalDuration == 0) return;
            // For example, position 30000 out of a total of 120000 gives 25.0; the result is
            // capped at 100, and a total of 0 returns earlier.
            final float percent = Math.min(currentPosition * 100f / totalDuration, 100f);
            notifyListeners(new Consumer<AudioPlayListener>() {
                @Override
                public void accept(AudioPlayListener listener) {
                    listener.onProgress(audioItem.getId(true), percent, totalDuration);
                }
            });
        }
    }

    private void pausePlayback() {
        LogUploader.logInfo("ztaudio_info","pause is working: " + describeState());
        // The pause report is sent before the player call, so it goes out even if queuePause
        // throws; an IllegalStateException is sent to listeners as an error.
        reportPause();
        if (audioItem != null) {
            try {
                if (player != null) {
                    player.queuePause();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                reportError(getCurrentItemId() + " pause error " + e.toString());
            }
        }
    }

    private void stopPlayback() {
        LogUploader.logInfo("ztaudio_info","stop is working: " + describeState());
        // With no current item neither the stop nor the onStop notification happens.
        if (audioItem != null) {
            if (player != null) player.queueStop();
            notifyListeners(new Consumer<AudioPlayListener>() {
                @Override
                public void accept(AudioPlayListener listener) {
                    listener.onStop(audioItem.getId(true));
                }
            });
        }
    }

    private void startPlayback() {
        LogUploader.logInfo("ztaudio_info","start is working: " + describeState());
        if (audioItem != null) {
            // Only queues play; it needs both a loaded item and a player.
            if (player != null) player.queuePlay();
        }
    }

    private void setResumeAfterFocus() {
        resumeAfterFocus = true;
    }

    private void setSource(String urlPath) {
        // Creates the player if none exists, so load() always has a target.
        if (player == null) initPlayer();
        player.load(urlPath);
    }

    private String getCurrentUrl() {
        return player != null ? player.playingUrl : "";
    }

    public int getTotalDuration() {
        // Returns -1 with no player, whereas the other getters return 0; notifyProgress filters
        // only 0.
        return player != null ? player.duration : -1;
    }

    public boolean isPlaying() {
        // Needs a loaded item, a player and the PLAYING state all at once.
        return audioItem != null && player != null && (getPlayerState() == AudioPlayerState.PLAYING);
    }

    public String describeState() {
        // Builds multi-line text for the logs. The player state is always included; the album id
        // and the item appear only when set.
        StringBuilder sb = new StringBuilder();
        if (audioInfo != null) {
            sb.append(" audioinfo: ").append(audioInfo.zhuantiId).append("\n");
        }
        if (audioItem != null) {
            sb.append(" playvoice: ").append(audioItem.toString()).append("\n");
        }
        sb.append(" playerState: ").append(getPlayerState()).append("\n");
        return sb.toString();
    }

    public void pauseAudio() {
        LogUploader.logInfo("ztaudio_info","pauseAudio is working: " + describeState());
        // A user pause clears the focus flag, so regaining focus will not undo it; if nothing is
        // playing, only the flag changes.
        resumeAfterFocus = false;
        if (isPlaying()) {
            pausePlayback();
        }
    }

    public void startAudio() {
        // Without network it shows a toast and does nothing else, so the timer and the replay
        // report are left untouched.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showDefault("无法连接到网络，请稍后再试");
            return;
        }

        LogUploader.logInfo("ztaudio_info","startAudio is working: " + describeState());
        // Restarts timing and sends a "replay" action, then queues play on the source already
        // loaded.
        durationTimer.start();
        reportAction("replay");//重播
        startPlayback();
    }

    public void destroyPlayer() {
        // Only queues release on the player and keeps the field; release() is what sets it to
        // null.
        LogUploader.logInfo("ztaudio_info","destory is working: " + describeState());
        if (player != null) {
            player.queueRelease();
        }
    }
}
