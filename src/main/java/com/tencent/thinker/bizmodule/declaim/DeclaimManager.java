/*
 * A singleton that drives text-to-speech playback of news items. Its constructor installs an
 * AudioBackend that captures each AudioTrack the engine creates, then starts a DeclaimPreparer
 * whose callback stores the Speecher and runs initSpeech. initSpeech restores the saved speed and
 * speaker and then replays the request that playContent stored. Every state change goes through
 * setState, which reports it, while the speech callbacks and the countdown callbacks are reposted
 * as EventBus events. When an item finishes, loadLatest asks DeclaimListController for the next
 * item, and the shared observer stops any current playback before starting it.
 */
package com.tencent.thinker.bizmodule.declaim;

import android.content.Intent;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.external.AudioBackend;
import com.tencent.mtt.external.ExternalHub;
import com.tencent.mtt.external.TTSPlayListener;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.mtt.ttsplayer.ITTSPlayerContext;
import com.tencent.mtt.ttsplayer.Speecher;
import com.tencent.mtt.ttsplayer.TTSParagraphTextInfo;
import com.tencent.mtt.ttsplayer.TTSPlayerItem;
import com.tencent.mtt.ttsplayer.TTSSpeaker;
import com.tencent.mtt.ttsplayer.speaker.NormalCallBack;
import com.tencent.mtt.ttsplayer.speaker.SpeakerManager;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.kbcontext.declaim.DeclaimInitFinishEvent;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.bizmodule.declaim.events.ExitEvent;
import com.tencent.thinker.bizmodule.declaim.events.event.ParagraphEvent;
import com.tencent.thinker.bizmodule.declaim.events.event.PositionEvent;
import com.tencent.thinker.bizmodule.declaim.events.event.ProgressEvent;
import com.tencent.thinker.bizmodule.declaim.events.event.SpeakerEvent;
import com.tencent.thinker.bizmodule.declaim.events.event.SpeedEvent;
import com.tencent.thinker.bizmodule.declaim.events.StopEvent;
import com.tencent.thinker.bizmodule.declaim.events.control.TimerEvent;
import com.tencent.thinker.bizmodule.declaim.report.AudioReporter;
import com.tencent.thinker.bizmodule.declaim.report.DeclaimEventReporter;
import com.tencent.thinker.bizmodule.declaim.report.DeclaimReporter;
import com.tencent.thinker.bizmodule.declaim.plugin.DeclaimPreparer;
import com.tencent.thinker.bizmodule.declaim.ui.view.DeclaimNotificationController;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

import trpc.tkdkb.voice_list.VoiceListOuterClass;

/**
 * 朗读播放核心类
 */
public class DeclaimManager {

    /**
     * Replaced each time the engine asks the backend for a track and null until then;
     * onStreamLengthChanged and AudioReporter read it.
     */
    public DeclaimAudioTrack audioTrack;

    /**
     * 播放器状态
     */
    public enum State {

        /**
         * 未加载就绪或已销毁
         */
        NONE,

        /**
         * 播放中
         */
        PLAYING,

        /**
         * 已暂停
         */
        PAUSED,

        /**
         * 已停止
         */
        STOPPED,

    }

    /**
     * 当前播放内容
     */
    public DeclaimDO currentDeclaim;

    /**
     * 暂存的播放文本
     */
    public String pendingContent = "";

    /**
     * 朗读播放服务
     */
    public Speecher speecher;

    /**
     * 播放状态
     */
    private State state = State.NONE;

    /**
     * 播放器界面
     */
    private WeakReference<View> viewRef;

    private DeclaimPreparer speecherInitializer;

    public TTSSpeaker speaker;

    /**
     * Used for the volume warning and for requesting and abandoning audio focus.
     */
    private AudioFocusController playbackTimer;

    /**
     * Supplies items to play, and its currentIndex is attached to every SpeakerEvent.
     */
    public DeclaimListController declaimRepository;

    /**
     * 是否跳过下一次刷新
     */
    public boolean skipRefresh;

    /**
     * Given a reference to this manager while the constructor is still running.
     */
    public final DeclaimNotificationController declaimView;

    /**
     * The countdown timer; its listener reposts ticks and endings as TimerEvents.
     */
    public DeclaimCountdownTimer playerController;

    /**
     * Runs once, on the first getInstance call, through the holder class.
     */
    private DeclaimManager() {
        DeclaimAnimationLoader.getInstance().init(ContextHolder.getAppContext());
        // The backend reports a sample rate of 0 and one channel. createAudioTrack keeps the new
        // track in audioTrack so the rest of this class can reach it.
        ExternalHub.getInstance().backend = new AudioBackend() {
            @Override
            public int getSampleRate() {
                return 0;
            }

            @Override
            public int getChannelCount() {
                return 1;
            }

            @Override
            public AudioTrack createAudioTrack(int streamType, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes, int mode) {
                audioTrack = new DeclaimAudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);
                return audioTrack;
            }

            @Override
            public String getName() {
                return "YOUR_TTS_APP_ID";
            }

            @Override
            public String getDescription() {
                return "YOUR_TTS_APP_KEY";
            }
        };

        // A null Speecher means setup failed: an init-finished event with false is posted and
        // speecher stays null, so isReady keeps returning false.
        speecherInitializer = new DeclaimPreparer(new DeclaimPreparer.SpeecherCallback() {
            @Override
            public void onSpeecherReady(Speecher s) {
                if (s != null) {
                    speecher = s;
                    initSpeech();
                } else {

                    EventBus.getInstance().post(new DeclaimInitFinishEvent(false));
                }
            }
        }, createSpeechListener());

        playbackTimer = new AudioFocusController();

        declaimRepository = new DeclaimListController();

        DeclaimFloatController.getInstance().bindFloatClicks();

        declaimView = new DeclaimNotificationController();
        declaimView.setDeclaimManager(this);

        playerController = new DeclaimCountdownTimer(createControlListener());

        DeclaimReporter.getInstance().init(this);
    }

    /**
     * 创建播放状态监听
     * 用来上报与更新UI状态
     */
    private TTSPlayListener createSpeechListener() {
        // Turns engine callbacks into EventBus events for the UI and reporting.
        return new TTSPlayListener() {
            @Override
            public void onParagraphChanged(int pos) {
                EventBus.getInstance().post(new ParagraphEvent(pos));
            }

            @Override
            public void onPlayProgress(int startIndex, int length) {
                EventBus.getInstance().post(new SpeedEvent(startIndex, length));
            }

            @Override
            public void onBufferProgress(int startIndex, int byteLength) {
                EventBus.getInstance().post(new PositionEvent(startIndex, byteLength));
            }

            @Override
            public void onPlayEnd() {

                // The state becomes STOPPED first, so isPlaying is already false for anything that
                // reacts to the two events posted next.
                setState(State.STOPPED);
                EventBus.getInstance().post(new SpeakerEvent(false, currentDeclaim, declaimRepository.currentIndex));
                EventBus.getInstance().post(new StopEvent());
                playerController.finishIfCompleted();

                // 触发刷新
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        loadLatest();
                    }
                });
                onPlaybackStopped();
            }

            // Unlike onPlayEnd, this does not load the next item.
            @Override
            public void onParagraphError(int parCount) {
                // The error path stops at the current item, posts the paragraph count and reports
                // the stopped state.
                onPlaybackStopped();
                EventBus.getInstance().post(new ProgressEvent(parCount));
                setState(State.STOPPED);

                EventBus.getInstance().post(new SpeakerEvent(false, currentDeclaim, declaimRepository.currentIndex));
            }
        };
    }

    /**
     * 创建播放器监听
     */
    private ITTSPlayerContext createPlayerContext() {
        return new ITTSPlayerContext() {

            @Override
            public void onStreamLengthChanged(long lengh) {
                // The engine may report a length before any track has been created.
                if (audioTrack != null) {
                    audioTrack.audioStreamLength = lengh;
                }
            }

            @Override
            public void onPlayerStatusChanged(int i) {

            }

            @Override
            public void onItemStatusChanged(int i, TTSPlayerItem ttsPlayerItem) {

            }

            @Override
            public void onItemError(int i, TTSPlayerItem ttsPlayerItem) {

            }

            @Override
            public void onItemTextPlayEnd(int i, int i1, TTSPlayerItem ttsPlayerItem) {

            }
        };
    }

    /**
     * 创建倒计时监听
     */
    private DeclaimCountdownTimer.CountdownListener createControlListener() {
        // Each callback passes a different constant as the first TimerEvent argument, so receivers
        // can tell state changes, ticks and endings apart.
        return new DeclaimCountdownTimer.CountdownListener() {
            @Override
            public void onStateChanged(int currentMode) {

                EventBus.getInstance().post(new TimerEvent(
                        1,
                        currentMode,
                        playerController.remainingSeconds
                ));
            }

            @Override
            public void onTick(long remainingSecond) {

                EventBus.getInstance().post(new TimerEvent(
                        2,
                        remainingSecond
                ));
            }

            @Override
            public void onFinished(int endAction) {

                EventBus.getInstance().post(new TimerEvent(
                        3,
                        endAction,
                        0L
                ));
                // End action 1 pauses at once. End action 2 sets skipRefresh so the item that is
                // playing finishes but no next item is loaded. Any other value only posts the
                // event.
                if (endAction == 1) {
                    pause();
                } else if (endAction == 2) {
                    skipRefresh = true;
                }
            }
        };
    }

    /**
     * Creates an observer that handles loading of declams and initiating playback.
     */
    private BaseObserver<DeclaimDO> createDeclaimObserver() {
        // Shared by playItem, loadLatest and loadMore, so every loaded item starts in the same
        // way.
        return new BaseObserver<DeclaimDO>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The message "ERR_IS_REQUESTING" gets a "loading" toast; every other error gets a
                // generic failure toast.
                if ("ERR_IS_REQUESTING".equals(e.getMessage())) {
                    ToastHelper.getInstance().showPlain("正在加载中");
                } else {
                    ToastHelper.getInstance().showPlain("加载失败，请稍后再试");
                }
            }

            @Override
            public void onNext(DeclaimDO o) {
                handleDeclaim(o);
            }

            public void handleDeclaim(DeclaimDO o) {
                super.onNext(o);
                // Stop what is playing before starting the new item
                if (isPlaying()) {
                    setState(State.STOPPED);
                    onPlaybackStopped();
                }
                startPlayback(o);
            }
        };
    }

    public static DeclaimManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM builds INSTANCE when this holder is first used, which makes creation lazy and
     * guarded by class initialization.
     */
    private static class InstanceHolder {
        static DeclaimManager INSTANCE = new DeclaimManager();
    }

    /**
     * 解析音色参数
     */
    public static TTSSpeaker parseSpeaker(String json) {
        // A missing key, a wrong value type or malformed JSON all end in the empty catch block, so
        // the method returns null and never throws.
        try {
            JSONObject speakerJson = new JSONObject(json);
            String title = speakerJson.getString("mTitle");
            String icon = speakerJson.getString("mIcon");
            boolean isOnline = speakerJson.getBoolean("mIsOnline");
            int offlineIdx = speakerJson.getInt("mOfflineIdx");
            String onlineSId = speakerJson.getString("mOnlineSId");
            return new TTSSpeaker(title, icon, isOnline, offlineIdx, onlineSId);
        } catch (Exception e) {
        }
        return null;
    }

    private String buildPlayText(DeclaimDO declaimDO) {
        // For example, title "A" with content "B" gives "A\r\nB".
        return declaimDO.declaimItem.getTitle() + "\r\n" + declaimDO.declaimItem.getNewscontent();
    }

    private void updateHistory() {
        // Needs currentDeclaim to be set, which startPlayback does before it calls this method.
        DeclaimReporter.reportEnterPlay(currentDeclaim);
        DeclaimReporter.queueItemForReport(currentDeclaim);

        DeclaimReporter.getInstance().reportItemExpose(currentDeclaim.getItem());
    }

    // 获取当前播放速度
    public float getSpeed() {
        if (speecher != null) {
            return speecher.getSpeed();
        }
        // Before the engine is ready, the saved speed is returned, or 1 if none was saved.
        return PrefsHelper.getInstance().getFloat2("DeclaimManager.KEY_SPEED_CONFIG", 1f);
    }

    // 获取播放内容总长
    public int getTotalLength() {
        if (speecher != null) {
            return speecher.getTotalLength();
        }
        return 0;
    }

    // 获取按照段落分割的原始文本
    public HippyArray getParagraphArray() {
        // Returns an empty array, not null, when the engine is not ready.
        HippyArray paragraphArray = new HippyArray();
        if (speecher != null) {
            for (TTSParagraphTextInfo info : speecher.getContentParagraphs()) {
                paragraphArray.pushString(info.mText);
            }
        }
        return paragraphArray;
    }

    // 寻找一个离线音色
    public TTSSpeaker findOfflineSpeaker(ArrayList<TTSSpeaker> speakers) {
        // Returns the first offline speaker in list order, or null when every speaker is online.
        for (TTSSpeaker speaker : speakers) {
            if (!speaker.mIsOnline) {
                return speaker;
            }
        }
        // 没有离线音色时返回null
        return null;
    }

    // 当前播放内容的id
    public String getCurrentId() {
        if (currentDeclaim != null) {
            return currentDeclaim.declaimItem.getId();
        }
        return null;
    }

    /**
     * 暂停或继续
     */
    public void togglePlayPause() {
        // Does nothing until the engine is ready.
        if (speecher == null) {
            return;
        }
        if (isPlaying()) {
            pause();
        } else {
            resume();
        }
    }

    /**
     * 选中某一段落播放文本内容
     *
     * @param par 段落标识
     */
    public void selectParagraph(int par) {
        if (speecher != null) {
            speecher.selectParagraph(par);
            EventBus.getInstance().post(new ParagraphEvent(par));
        }
    }

    public void setView(View view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * 设置当前使用的音色
     *
     * @param speaker 音色对象
     */
    public void setSpeaker(TTSSpeaker speaker) {
        // The field is always updated, but the engine change and the saved preference happen only
        // when speecher exists.
        this.speaker = speaker;
        if (speecher != null) {
            speecher.setSpeaker(speaker.mOnlineSId, speaker.mOfflineIdx, speaker.mIsOnline);

            PrefsHelper.getInstance().putString("DeclaimManager.KEY_SPEAKER_CONFIG", JSON.toJSONString(speaker));
        }
    }

    /**
     * Does nothing while speecher is null, as before init or after release. currentDeclaim is set
     * first because updateHistory reads it. The PLAYING state and event go out before audio focus
     * is requested and speech starts.
     */
    public void startPlayback(DeclaimDO declaim) {
        if (declaim == null || speecher == null) {
            return;
        }

        currentDeclaim = declaim;

        // The volume check runs before the state change and before audio focus is requested.
        playbackTimer.checkVolumeAndWarn();

        setState(State.PLAYING);
        EventBus.getInstance().post(new SpeakerEvent(true, declaim, declaimRepository.currentIndex));

        playbackTimer.requestAudioFocus();

        AudioReporter.bindAudioPlayer(audioTrack, declaim, viewRef);
        String playText = buildPlayText(declaim);
        speecher.playContent(playText);
        // Reporting runs after text is handed to the engine, so it records items that actually
        // started.
        updateHistory();
    }

    public void setState(State state) {
        this.state = state;
        DeclaimReporter.onStateChanged(state);
    }

    /**
     * Loads the item by its id and starts playback with it.
     *
     * @param item The item to start playback with.
     */
    public void playItem(VoiceListOuterClass.ListItem item) {
        // Only the item's id is used. The loaded item goes through the shared observer, which
        // stops any current playback first.
        declaimRepository
                .observeItemById(item.getId())
                .subscribe(createDeclaimObserver());
    }

    // 判断 播放服务是否已就绪
    public boolean isReady() {
        return speecher != null;
    }

    /**
     * 设置播放速度
     *
     * @param speed 播放速度
     */
    public boolean setSpeed(float speed) {
        if (speecher != null) {
            boolean isSuccess = speecher.setSpeed(speed);
            // Only an accepted speed is saved, so initSpeech never restores a speed the device
            // rejected.
            if (isSuccess) {
                PrefsHelper.getInstance().putFloat("DeclaimManager.KEY_SPEED_CONFIG", speed);
            } else {
                ToastHelper.getInstance().showPlain("当前设备暂不支持该速度");
            }
            return isSuccess;
        }
        return false;
    }

    /**
     * 播放文本内容
     *
     * @param declaimDO 当前朗读对象
     * @param content   播放文本
     * @return true:  开始尝试初始化SDK
     * false: 初始化完成，开始播放
     */
    public boolean playContent(DeclaimDO declaimDO, String content) {
        LogUtils.d("DeclaimManager", "playContent:" + declaimDO);

        // Both values are stored before the ready check, so initSpeech can replay this request
        // once the engine is ready.
        currentDeclaim = declaimDO;
        pendingContent = content;

        // 播放服务未就绪时先初始化
        if (speecher != null) {
            declaimRepository.resetWith(declaimDO, content);
            startPlayback(declaimRepository.getCurrentItem());
            return false;
        } else {
            // Prevents a second prepare call while one is already running.
            if (!speecherInitializer.isPreparing) {
                speecherInitializer.prepare();
            }
            return true;
        }
    }

    /**
     * 获取当前播放长度
     */
    public int getPlayProgress() {
        if (speecher != null) {
            return speecher.getPlayProgress();
        }
        return 0;
    }

    /**
     * 继续播放
     * <p>
     */
    public void resume() {
        if (speecher != null) {
            // From STOPPED, a known item restarts from its start through startPlayback. With no
            // current item, or from PAUSED, the engine resumes where it was after audio focus is
            // requested.
            if (state == State.STOPPED) {
                DeclaimDO declaimDO = currentDeclaim;
                if (declaimDO != null) {
                    startPlayback(declaimDO);
                    return;
                }
            }
            // 申请音频焦点
            playbackTimer.requestAudioFocus();


            speecher.play();
            setState(State.PLAYING);
            EventBus.getInstance().post(new SpeakerEvent(true, currentDeclaim, declaimRepository.currentIndex));
        }
    }

    /**
     * 当前是否播放中
     */
    public boolean isPlaying() {
        // Also false whenever speecher is null, whatever the state field holds.
        return state == State.PLAYING && speecher != null;
    }

    /**
     * 正在播放的段落位置
     */
    public int getPlayingParagraphIndex() {
        if (speecher != null) {
            return speecher.getPlayingParagraphIndex();
        }
        // -1 means no engine is available.
        return -1;
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (isPlaying()) {
            speecher.pause();
            setState(State.PAUSED);
            EventBus.getInstance().post(new SpeakerEvent(false, currentDeclaim, declaimRepository.currentIndex));
        }
    }

    public void openDetailPage() {
        Router.route(ContextHolder.getAppContext(), "/detail/declaim")
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .open();
    }

    // 播放停止回调
    public void onPlaybackStopped() {
    }

    /**
     * Queue for loading latest Declams and initialize playback
     */
    public void loadLatest() {
        // skipRefresh lasts for one call: it is cleared here and this one load is skipped.
        if (skipRefresh) {
            skipRefresh = false;
            return;
        }
        declaimRepository.observeNext().subscribe(createDeclaimObserver());
    }

    /**
     * Queue for loading more Declams and initialize playback
     */
    public void loadMore() {
        // At index 0 there is no earlier item, so nothing is requested.
        if (declaimRepository.currentIndex == 0) {
            return;
        }
        declaimRepository.observePrevious().subscribe(createDeclaimObserver());
    }

    /**
     * Called from the preparer callback once speecher has been set. The speed is restored here;
     * the speaker is chosen in the asynchronous callback below.
     */
    public void initSpeech() {

        float playSpeed = PrefsHelper.getInstance().getFloat2("DeclaimManager.KEY_SPEED_CONFIG", 1.0f);
        speecher.setSpeed(playSpeed);

        if (playbackTimer == null) {
            playbackTimer = new AudioFocusController();
        }
        speecher.setPlayerContext(createPlayerContext());

        SpeakerManager.get().getSpeakers(new NormalCallBack() {
            @Override
            public void onBack(Object o) {
                applySpeakers((ArrayList) o);
            }

            // speecher is checked again because release may have cleared it while the speaker list
            // was loading.
            public void applySpeakers(ArrayList<TTSSpeaker> speakers) {
                TTSSpeaker speaker = null;
                String config = PrefsHelper.getInstance().getString2("DeclaimManager.KEY_SPEAKER_CONFIG", "");
                if (!TextUtils.isEmpty(config)) {
                    speaker = parseSpeaker(config);
                }

                // A missing or unreadable saved speaker falls back to the first offline one.
                if (speaker == null) {
                    speaker = findOfflineSpeaker(speakers);
                }
                // 设置Speaker
                if (speaker != null && speecher != null) {
                    setSpeaker(speaker);
                    DeclaimEventReporter.reportEvent(DeclaimEventReporter.EVENT_SPEECH_READY, "");
                    LogUtils.d("DeclaimManager", "createSpeech...setSpeaker finish");
                    EventBus.getInstance().post(new DeclaimInitFinishEvent(true));
                    // speecher is now set, so this replays the stored request and starts playback
                    // right away.
                    playContent(currentDeclaim, pendingContent);
                } else {
                    // 初始化失败
                    DeclaimEventReporter.reportEvent(DeclaimEventReporter.EVENT_SPEECH_FAILED, "");
                    LogUtils.d("DeclaimManager", "createSpeech...setSpeaker failed");
                    // Clearing speecher makes isReady false, so a later playContent calls prepare
                    // again if the preparer is not still busy.
                    if (speecher != null) {
                        speecher.destroy();
                    }
                    speecher = null;
                    EventBus.getInstance().post(new DeclaimInitFinishEvent(false));
                }
            }
        });
    }

    /**
     * 销毁退出
     */
    public void release() {
        // The singleton stays in place after release; a later playContent sets the engine up
        // again.
        if (speecher != null) {
            speecher.destroy();
            speecher = null;
        }

        // 释放焦点
        if (playbackTimer != null) {
            playbackTimer.abandonAudioFocus();
        }
        playerController.reset();
        EventBus.getInstance().post(new ExitEvent());
        // The stop callback runs only when there was live or paused playback. The state is reset
        // to NONE after that check.
        if ((state == State.PLAYING || state == State.PAUSED)) {
            onPlaybackStopped();
        }
        setState(State.NONE);
        currentDeclaim = null;
    }
}
