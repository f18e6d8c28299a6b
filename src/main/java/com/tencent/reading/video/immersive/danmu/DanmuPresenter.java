/*
 * Drives the immersive video's bullet comments from player events. Positions and states arrive
 * through onPositionChanged and onPlayerState, which feed onPlaybackEvent, and that method decides
 * when to fetch the next time window through DanmuFetcher. The first successful reply builds a
 * DanmuParser and loads the view; later replies are parsed and appended. The start seconds of
 * windows that arrived are kept in loadedSegments so a seek inside them skips a request, while
 * positionSec tracks the start of the next window to fetch. DanmuStateEvent from the EventBus
 * clears or resumes the view, and reset() with needRestart makes a later state 5 start over from
 * zero.
 */
package com.tencent.reading.video.immersive.danmu;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.video.immersive.danmu.a.DanmuStateEvent;
import com.tencent.reading.video.immersive.danmu.b.DanmuFetcher;
import com.tencent.reading.video.immersive.danmu.b.DanmuParser;
import com.tencent.reading.video.immersive.danmu.b.JsonDanmuSource;
import com.tencent.reading.video.immersive.danmu.settings.DanmuSettings;
import com.tencent.reading.video.immersive.danmu.view.ImmersiveDanmakuView;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.a.c_2;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.e;
import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.f;
import master.flame.danmaku.danmaku.model.l;

import org.json.JSONObject;

/**
 * 弹幕Presenter 包含弹幕模块与视频部分的重要事件
 */
public class DanmuPresenter implements c_2.a_2 {

    private ImmersiveDanmakuView view;
    private DanmuFetcher fetcher;
    /**
     * Start seconds of windows that arrived. It is null until the first reply and again after
     * reset(). A window starting at sec covers seconds sec to sec+duration-1.
     */
    private List<Integer> loadedSegments;
    private DanmuParser parser;
    private CompositeDisposable disposables;
    private Item item;
    private String channelId;

    /**
     * Start second of the next window to request. It advances by duration when that window's
     * request finishes, and jumps to the seek second when the user seeks into unloaded time.
     */
    private int positionSec = 0;
    /**
     * positionSec value for which the progress trigger last fired, so each window is requested
     * once by progress; -1 means none.
     */
    private int requestedSec = -1;
    /**
     * Window length in seconds, read from remote config. It is static, so all presenters share it
     * and each constructor sets it again.
     */
    private static int duration;
    private static int step;
    private boolean needRestart = false;
    /**
     * False until the first successful reply, which creates the parser and loads the view; later
     * replies are appended instead.
     */
    private boolean dataLoaded = false;
    private long positionMs = 0;
    private DanmakuContext danmakuContext;

    public DanmuPresenter(ImmersiveDanmakuView view, Item item, String channelId) {
        this.view = view;
        this.view.setCallback(this);

        this.item = item;
        this.channelId = channelId;
        fetcher = new DanmuFetcher();

        subscribeEvents();
        initDanmaku();
    }

    private void subscribeEvents() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        // 弹幕状态事件
        Disposable disposable = EventBus.getInstance()
                .toObservable(DanmuStateEvent.class)
                .subscribe(new Consumer<DanmuStateEvent>() {
                    @Override
                    public void accept(DanmuStateEvent event) throws Exception {
                        // State 0 clears what is shown. Any other value resumes at the last known
                        // position, and when that position lies outside every loaded window it
                        // also runs the seek path to request the window starting there.
                        if (event.state == 0) {
                            view.clear();
                        } else {
                            // 更改状态时，如有数据，直接显示，无则从当前时间重新取数据
                            if (isSegmentLoaded(positionMs)) {
                                view.resumeAt(positionMs);
                            } else {
                                view.resumeAt(positionMs);
                                onPlaybackEvent(3, positionMs);
                            }
                        }
                    }
                });
        disposables.add(disposable);
    }

    // 初始化弹幕参数
    private void initDanmaku() {
        // In the line-limit map, key 1 maps to 3, and in the cache map to true; onSpeedChanged
        // later rebuilds the line-limit map with 3 or 4.
        Map<Integer, Integer> maxLines = new HashMap<>();
        maxLines.put(1, 3);
        Map<Integer, Boolean> cacheDanmus = new HashMap<>();
        cacheDanmus.put(1, true);

        danmakuContext = DanmakuContext.ʻ();
        danmakuContext.ʻ(2, 3.0f)
                .ʻ(false)
                .ʽ(1.2f)
                .ʻ(maxLines)
                .ʼ(cacheDanmus)
                .ʻ(10);

        // Read once per presenter. step is one fifth of it: a 60 second window gives step 12, and
        // a value below 5 gives step 0.
        duration = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class)
                .getConfig().getVideoDanmuDuration();
        step = duration / 5; // 每次在剩余step时拉取下一段数据
    }

    // 处理播放事件：1 开始，2 进度更新，3 跳转
    public void onPlaybackEvent(int event, long pos) {
        // Both settings must be on; otherwise every event is ignored, including the seek triggered
        // from the state event.
        if (DanmuSettings.isVideoDanmuEnabled()&& DanmuSettings.isDanmuOpen()) {
            switch (event) {
                case 1:
                    positionSec = 0;
                    fetchDanmu(false);
                    break;
                case 2:
                    // Prefetch fires only when the reported whole second equals exactly
                    // positionSec - step. Example with duration 60 and step 12: the first window
                    // [0,60) arrives, so positionSec becomes 60; at 48 s, 48 == 60-12 and
                    // requestedSec is -1, so the window starting at 60 is requested.
                    int current = (int) (pos / 1000);
                    if (current == positionSec - step && requestedSec != positionSec) {
                        requestedSec = positionSec;
                        fetchDanmu(false);
                    }
                    break;
                case 3:
                    // A seek into a loaded window only repositions the view. Otherwise positionSec
                    // jumps to the seek second, and the view is repositioned once that window
                    // arrives.
                    if (isSegmentLoaded(pos)) {
                        view.seekTo(pos);
                    } else {
                        positionSec = (int) (pos / 1000);
                        fetchDanmu(true); // 数据未拉取时，请求数据后再进行seekTo
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * With loaded starts {0, 60}, duration 60 and pos 75000, 75 falls in [60,120), so the result
     * is true.
     */
    private boolean isSegmentLoaded(long pos) {
        if (loadedSegments == null) return false;
        int pos_in_sec = (int) (pos / 1000);
        for (int sec : loadedSegments) {
            if (pos_in_sec >= sec && pos_in_sec < sec + duration) return true;
        }
        return false;
    }

    public void onSpeedChanged(int speed) {
        // Speed 0 sets the context to 1.0f and a limit of 3 for key 1; speed 1 sets 1.3f and 4.
        // Any other value leaves the context unchanged.
        if (speed == 0) {
            Map<Integer, Integer> maxLines = new HashMap<>();
            maxLines.put(1, 3);
            danmakuContext.ʼ(1.0f).ʻ(maxLines);
        } else if (speed == 1) {
            Map<Integer, Integer> maxLines = new HashMap<>();
            maxLines.put(1, 4);
            danmakuContext.ʼ(1.3f).ʻ(maxLines);
        }
    }

    /**
     * Stores the position for later resumes. It routes user seeks to event 3 and ordinary progress
     * to event 2.
     */
    public void onPositionChanged(long pos, boolean byUser) {
        this.positionMs = pos;
        if (byUser) {
            onPlaybackEvent(3, pos);
        } else {
            onPlaybackEvent(2, pos);
        }
    }

    public void onPlayerState(int state) {
        switch (state) {
            // State 3 only resets, so a later state 5 restarts fetching from zero.
            case 3:
                reset();
                break;
            // State 10 also releases the view and disposes every pending request together with the
            // state-event subscription, since they share one composite.
            case 10:
                if (view != null) {
                    view.release();
                }
                reset();
                cancelRequests();
                break;
            case 5:
                if (needRestart) {
                    needRestart = false;
                    onPlaybackEvent(1, 0);
                }
                break;
            case 7:
            case 8:
                // States 7 and 8 resume and state 6 pauses, but only when the view reports it is
                // prepared. State 11 hides the view only while it is shown.
                if (view != null && view.isPrepared()) {
                    view.resume();
                }
                break;
            case 6:
                if (view != null && view.isPrepared()) {
                    view.pause();
                }
                break;
            case 11:
                if (view != null && view.isPrepared() && view.isShown()) {
                    view.hide();
                }
                break;
            default:
                break;
        }

    }

    private void fetchDanmu(final boolean byUser) {
        // Captured now because a seek or reset can change positionSec before the reply arrives;
        // the window is recorded under this value.
        final int segmentSec = positionSec;
        Disposable disposable = fetcher.fetch(item.getId(), VideoItemUtils.getVid3(item), channelId, positionSec, duration)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject data) {
                        if (!dataLoaded) {
                            dataLoaded = true;
                            applyData(data);
                        } else {
                            if (parser != null) {
                                List<d> danmakus = parser.parseDanmus(data);
                                view.addDanmakus(danmakus);

                                // Only appended replies seek here; the first reply goes through
                                // applyData, and ʻ() later starts the view at positionMs.
                                if (byUser) { // 手动拉取的，需要重设位置
                                    // segmentSec holds the seek second of this request.
                                    view.seekTo(segmentSec * 1000L);
                                }
                            }
                        }
                        // 添加到已拉取的数据段落中，并更新滚动位置
                        if (loadedSegments == null) {
                            loadedSegments = new ArrayList<>();
                        }
                        loadedSegments.add(segmentSec);
                        // This guard keeps a late reply from overriding a newer seek. Example:
                        // window 0 is pending, the user seeks to 200, then the reply for 0
                        // arrives; 200 != 0, so positionSec stays 200.
                        if (positionSec == segmentSec) {
                            positionSec += duration;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // 更新滚动位置
                        if (positionSec == segmentSec) {
                            positionSec += duration;
                        }

                        // 回报数据错误
                        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
                        // The error report carries the source tag and the throwable's message,
                        // which DanmuFetcher builds from the failure kind.
                        props.put("from", "danmu");
                        props.put("msg", throwable.getMessage());
                        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_debug_error_collect", props);
                    }
                });
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    // 设置弹幕数据并加载弹幕
    private void applyData(JSONObject data) {
        // The parser is kept for appending later replies. view.load receives it with the context
        // built in initDanmaku.
        parser = createParser(data);
        view.load(parser, danmakuContext);
    }

    private DanmuParser createParser(JSONObject data) {
        // A null reply gets a parser whose parse step returns an empty collection, so the view
        // still loads with nothing to show.
        if (data == null) {
            return new DanmuParser() {
                @Override
                protected l ʻ_5() {
                    return emptyDanmakus();
                }

                protected e emptyDanmakus() {
                    return new e();
                }
            };
        } else {
            JsonDanmuSource source = new JsonDanmuSource(data);
            DanmuParser parser;

            parser = new DanmuParser();
            parser.ʻ(source);

            return parser;
        }
    }

    private void reset() {
        // needRestart makes the next state 5 issue event 1, and positionSec and requestedSec
        // return to their starting values.
        needRestart = true;
        positionSec = 0;
        requestedSec = -1;
        loadedSegments = null; // 数据重置
    }

    private void cancelRequests() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public void ʻ() {
        // Starts the view at the last position stored by onPositionChanged, then reports the item
        // id for the show event.
        view.start(positionMs);

        // 记录弹幕初始化BOSS
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        props.put("aid", item.getId());
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_immersive_danmu_show", props);
    }

    @Override
    public void ʻ(d danmaku) {

    }

    @Override
    public void ʻ(f sender) {

    }

    @Override
    public void ʼ_2() {

    }
}
