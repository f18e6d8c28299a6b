/*
 * Exposes the read-aloud player to Hippy JavaScript, on the main thread, under the name
 * DeclaimModule. Most methods forward to the DeclaimManager singleton. Getters read its state
 * (paragraphs, playing index, speaker, speed, play-list index and timer fields) and resolve the
 * promise with it. Commands change playback, the speaker, the speed or the sleep timer. The
 * speaker list and the current speaker cross the bridge as fastjson JSON strings. Leaving the page
 * is signalled by posting an ExitEvent on the EventBus, both from exitPage and after goSourcePage
 * opens the article detail.
 */
package com.tencent.thinker.bizmodule.declaim.bridge;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.mtt.ttsplayer.TTSSpeaker;
import com.tencent.mtt.ttsplayer.speaker.NormalCallBack;
import com.tencent.mtt.ttsplayer.speaker.SpeakerManager;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsUIService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bizmodule.declaim.DeclaimCountdownTimer;
import com.tencent.thinker.bizmodule.declaim.DeclaimDO;
import com.tencent.thinker.bizmodule.declaim.DeclaimManager;
import com.tencent.thinker.bizmodule.declaim.events.ExitEvent;
import com.tencent.thinker.bizmodule.declaim.report.DeclaimReporter;
import com.tencent.thinker.bizmodule.declaim.ui.dialog.RecommendListDialog;
import com.tencent.thinker.framework.base.ActivityStackManager;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@HippyNativeModule(name = "DeclaimModule", thread = HippyNativeModule.Thread.MAIN)
public class DeclaimModule extends HippyNativeModuleBase {

    public DeclaimModule(HippyEngineContext context) {
        super(context);
    }

    /**
     * 获取可用的播音员列表，以JSON字符串放在"allDeclaimers"中回调
     */
    @HippyMethod(name = "getDeclaimers")
    public void getDeclaimers(final Promise promise) {
        // The speaker list arrives asynchronously, so the promise resolves only when
        // SpeakerManager calls onBack. The whole list is serialised into one JSON string under
        // allDeclaimers, so JS has to parse it.
        SpeakerManager.get().getSpeakers(new NormalCallBack<ArrayList<TTSSpeaker>>() {
            @Override
            public void onBack(ArrayList<TTSSpeaker> cb) {
                onSpeakers(cb);
            }

            private void onSpeakers(ArrayList<TTSSpeaker> speakers) {
                HippyMap map = new HippyMap();
                map.pushString("allDeclaimers", JSON.toJSONString(speakers));
                promise.resolve(map);
            }
        });

    }

    /**
     * 获取当前文章的段落信息
     */
    @HippyMethod(name = "getParagraphs")
    public void getParagraphs(Promise promise) {
        promise.resolve(DeclaimManager.getInstance().getParagraphArray());
    }

    /**
     * 获取当前播放的段落下标
     */
    @HippyMethod(name = "getCurrentParagraphIndex")
    public void getCurrentParagraphIndex(Promise promise) {
        promise.resolve(DeclaimManager.getInstance().getPlayingParagraphIndex());
    }


    /**
     * 获取当前播放的播音员，以JSON字符串回调
     */
    @HippyMethod(name = "getCurrentSpeaker")
    public void getCurrentSpeaker(Promise promise) {
        // The speaker object is serialised with fastjson, so JS receives a string and not a map.
        promise.resolve(JSON.toJSONString(DeclaimManager.getInstance().speaker));
    }

    /**
     * 打开播放列表\n
     * 无参数
     */
    @HippyMethod(name = "openList")
    public void openList() {
        // With no current activity the call does nothing. The dialog is handed the DeclaimManager
        // singleton itself.
        Activity activity = ActivityStackManager.getCurrentActivityRef().get();

        if (null == activity) {
            return;
        }

        new RecommendListDialog(activity, DeclaimManager.getInstance()).show();
    }

    /**
     * 通知退出Hippy页
     */
    @HippyMethod(name = "exitPage")
    public void exitPage() {
        EventBus.getInstance().post(new ExitEvent());
    }

    /**
     * 获取屏幕宽、高，单位DP\n
     * Promise回调中Map的键为widthDP和heightDP
     */
    @HippyMethod(name = "getDimensions")
    public void getDimensions(Promise promise) {
        HippyMap map = new HippyMap();
        // screenWidthDp and screenHeightDp come from the application's current Configuration and
        // are already in dp, so no density conversion is needed. They follow the current
        // orientation.
        map.pushInt("widthDP", AppGlobals.getApplication().getResources().getConfiguration().screenWidthDp);
        map.pushInt("heightDP", AppGlobals.getApplication().getResources().getConfiguration().screenHeightDp);
        promise.resolve(map);
    }

    /**
     * 开始播放/继续播放/恢复播放\n
     * 无参数
     */
    @HippyMethod(name = "play")
    public void play() {
        DeclaimManager.getInstance().resume();
    }

    /**
     * 暂停/中断播放\n
     * 无参数
     */
    @HippyMethod(name = "pause")
    public void pause() {
        DeclaimManager.getInstance().pause();
    }

    /**
     * 当前播放文章在播放列表中的下标
     */
    @HippyMethod(name = "getIndexForPlayList")
    public void getIndexForPlayList(Promise promise) {
        // Resolves with the repository's currentIndex field as it stands when the call is made.
        promise.resolve(DeclaimManager.getInstance().declaimRepository.currentIndex);
    }

    /**
     * 跳转到之前一篇文章\n
     * 无参数
     */
    @HippyMethod(name = "moveLastItem")
    public void moveLastItem() {
        // moveLastItem calls loadMore and moveNextItem calls loadLatest. The JS names and the
        // manager methods differ, so keep this pairing when renaming either side.
        DeclaimManager.getInstance().loadMore();
    }

    /**
     * 跳转到下一篇文章\n
     * 无参数
     */
    @HippyMethod(name = "moveNextItem")
    public void moveNextItem() {
        DeclaimManager.getInstance().loadLatest();
    }

    /**
     * 当前播放文章标题
     */
    @HippyMethod(name = "getTitle")
    public void getTitle(Promise promise) {
        DeclaimDO current = DeclaimManager.getInstance().currentDeclaim;
        // With no current declaim the promise still resolves, with an empty string, so JS always
        // gets a string back.
        if (null == current) {
            promise.resolve("");
            return;
        }
        promise.resolve(current.declaimItem.getTitle());
    }

    /**
     * 选取段落进行播放
     */
    @HippyMethod(name = "selectParagraph")
    public void selectParagraph(int paragraphIndex) {
        DeclaimManager.getInstance().selectParagraph(paragraphIndex);
    }

    /**
     * 查询播放状态
     */
    @HippyMethod(name = "getPlayState")
    public void getPlayState(Promise promise) {
        promise.resolve(DeclaimManager.getInstance().isPlaying());
    }

    /**
     * 设置当前播音员
     * param含有TTSSpeaker的字段：mTitle、mIcon、mIsOnline、mOfflineIdx、mOnlineSId
     */
    @HippyMethod(name = "setDeclaimer")
    public void setDeclaimer(HippyMap param) {
        // The TTSSpeaker is rebuilt from five map keys, in constructor order. JS must send every
        // key spelled exactly as listed in the Javadoc.
        TTSSpeaker speaker = new TTSSpeaker(
                param.getString("mTitle"),
                param.getString("mIcon"),
                param.getBoolean("mIsOnline"),
                param.getInt("mOfflineIdx"),
                param.getString("mOnlineSId"));
        DeclaimManager.getInstance().setSpeaker(speaker);
    }

    /**
     * 汇报打点行为
     * type=0: 忽略
     */
    @HippyMethod(name = "reportUserAction")
    public void reportUserAction(int type, HippyMap param) {
        // Type 0 returns before any copying. The HippyMap is copied entry by entry into a plain
        // HashMap for the reporter, and a null param reports with empty extras. Example: type 3
        // with {a: 1} reports type 3 with extras {a=1}.
        if (type == 0) return;
        Map<String, Object> extras = new HashMap<>();
        if (null != param) {
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                extras.put(entry.getKey(), entry.getValue());
            }
        }
        DeclaimReporter.reportAction(type, extras);
    }

    /**
     * 跳转到原文
     */
    @HippyMethod(name = "goSourcePage")
    public void goSourcePage() {
        // Each prerequisite is checked in turn: current declaim, its Item, the feeds UI service
        // and a current activity. If any one is missing, the call ends silently before any page is
        // opened or any ExitEvent is posted.
        DeclaimDO current = DeclaimManager.getInstance().currentDeclaim;
        if (null == current) {
            return;
        }

        Item item = current.getItem();
        if (null == item) {
            return;
        }

        IFeedsUIService facade = AppManifest.getInstance().queryService(IFeedsUIService.class);
        if (null == facade) {
            return;
        }

        Activity activity = ActivityStackManager.getCurrentActivityRef().get();
        if (null == activity) {
            return;
        }

        // The item's detail page is opened with the fixed zero, empty-string and boolean arguments
        // shown. The last argument is a null array.
        facade.doOpenDetailActivity(
                activity,
                item,
                0,
                0,
                "",
                "",
                true,
                false,
                noExcludedEntries());

        // The ExitEvent is posted only after the open call returns, so the Hippy page is left once
        // the detail page has been requested.
        EventBus.getInstance().post(new ExitEvent());
    }

    /**
     * Returns a null array of the type that the last parameter of doOpenDetailActivity takes.
     */
    private static Map.Entry<String, String>[] noExcludedEntries() {
        return null;
    }

    /**
     * 设置播放速度，promise中回调设置结果
     */
    @HippyMethod(name = "setSpeed")
    public void setSpeed(float param, final Promise promise) {
        // The promise resolves with whatever value the manager's setSpeed returns.
        promise.resolve(DeclaimManager.getInstance().setSpeed(param));
    }

    /**
     * 获取播放速度
     */
    @HippyMethod(name = "getSpeed")
    public void getSpeed(final Promise promise) {
        promise.resolve(DeclaimManager.getInstance().getSpeed());
    }

    /**
     * 获取当前定时设置
     * promise中回调是一个Map，Key是"mode", "totalSecond"以及"remainSecond"。
     * 其中前者是Int，表示计时模式的类型；
     * 后面两个是Long类型，表示总定时长度和剩余长度
     */
    @HippyMethod(name = "getTimerInfo")
    public void getTimerInfo(final Promise promise) {
        // The timer fields are read directly without synchronization, so the values are a
        // snapshot. the state is sent as the mode Int and both second values as Long.
        DeclaimCountdownTimer timer = DeclaimManager.getInstance().playerController;
        int state = timer.state;
        long totalSecond = timer.totalSeconds;
        long remainSecond = timer.remainingSeconds;
        HippyMap param = new HippyMap();
        param.pushInt("mode", state);
        param.pushLong("totalSecond", totalSecond);
        param.pushLong("remainSecond", remainSecond);
        promise.resolve(param);
    }

    @HippyMethod(name = "setTimer")
    public void setTimer(HippyMap param) {
        // Mode 1 starts a countdown of the given seconds, mode 2 calls complete on the timer, and
        // any other mode is ignored. second is read even when mode 2 does not use it. Example:
        // {mode: 1, second: 600} calls start(600).
        int mode = param.getInt("mode");
        long second = param.getLong("second");

        if (mode == 1) { // 按给定秒数倒计时
            DeclaimManager.getInstance().playerController.start(second);
        } else if (mode == 2) {
            DeclaimManager.getInstance().playerController.complete();
        }
    }

    @HippyMethod(name = "cancelTimer")
    public void cancelTimer() {
        // Cancelling resets the timer only; playback itself is not touched here.
        DeclaimManager.getInstance().playerController.reset();
    }
}
