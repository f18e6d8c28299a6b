/*
 * Fetches ads through AdLoader and places them in the bound feed via AdInsertTarget. A 110 or 112
 * response's strategy is stored by handleStrategyUpdate, which starts an AdTimingController. The
 * controller's onRequest then loads type 109 or 111, whose item waits in adItem until onInsert
 * puts it at getNextAdPosition. Inserting stops the ticker and sets adInserted, and
 * onFeedItemShown restarts the ticker once the user scrolls past the last ad. Positions, durations
 * and flags are mirrored into AdLoadGlobalState.
 */
package com.tencent.reading.commerce.adload;

import android.text.TextUtils;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.ui.recyclerview.ExRecyclerView;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.vas.adsdk.util.a.HandlerUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Drives timed ad loading for one feed scene. A timer calls onRequest to fetch an ad and
 * onInsert to place it, spacing ads by the server strategy and publishing stats to
 * AdLoadGlobalState.
 */
public class AdLoadTimeTask implements AdTimeListener {
    /**
     * Feed position of the latest ad seen or inserted; 0 is treated as no ad yet, which marks the
     * next strategy as first and skips distance reporting.
     */
    public int lastAdPosition;
    /**
     * Elapsed milliseconds from the latest tick; it is 0 after the timer is re-enabled, which
     * onFeedItemShown requires before it starts the timer.
     */
    private long lastRequestTime;
    public AdLoadStrategy strategy;
    private AdLoader adLoadService;
    private AdTimingController timer;
    public AdInsertTarget insertTarget;
    public Item adItem;
    private CompositeDisposable disposables;
    private WeakReference<ExRecyclerView> recyclerViewRef;
    public boolean adInserted;
    public int adDistance;
    private long lastTickTime;
    public boolean loadPaused;
    /**
     * Counts consecutive unusable responses; a retry is scheduled only while this is at most 2,
     * and the response handlers reset it.
     */
    private int retryCount;
    private long totalDuration;
    private int responseCount;
    private int maxVisiblePosition;
    private int currentFeedPosition;
    /**
     * First position allowed for an ad while only position 0 has been shown; 0 disables the rule.
     */
    private int allowFirstPos;
    public String adCookie = "";
    public String adType = "";
    // Re-requests the last ad type unless loading has been paused meanwhile
    private Runnable retryTask = new Runnable() {
        public void run() {
            if (! AdLoadTimeTask.this.loadPaused) {
                AdLoadTimeTask.this.loadAd(AdLoadTimeTask.this.adType);
            }
        }
    };
    public String scene;
    private String sceneTraceId;

    public AdLoadTimeTask(String scene2) {
        this.scene = scene2;
        // One trace id per task instance: the OMG business id joined to the creation time in
        // milliseconds.
        this.sceneTraceId = OmgIdManager.getInstance().getOmgBizId() + "_" + System.currentTimeMillis();
    }

    /**
     * abzpFlag is always sent as true; the relative position argument is the distance from the
     * last ad, computed by loadAd.
     */
    private AdLoadRequestParams buildAdRequest(String reqType, int videoLastAdRelativePos) {
        AdLoadRequestParams params =
                new com.tencent.reading.commerce.adload.AdLoadRequestParams.Builder().setAdNum(this.responseCount)
                        .setCookie(this.adCookie).setAbzpFlag(true).setVideoLastAdRelativePos(videoLastAdRelativePos)
                        .setSceneTraceId(this.sceneTraceId).setMaxVisiblePosition(this.maxVisiblePosition).setAdType(reqType)
                        .setOnceDuration(this.totalDuration).build();
        return params;
    }

    /**
     * Stamps the global last-ad time when the item just above the shown position is an ad.
     * Position 0 has no predecessor, and lookup errors such as an out-of-range index are ignored.
     */
    private void recordLastAdTime(int position) {
        try {
            if (!(this.insertTarget == null || this.insertTarget.getItems() == null)) {
                List<Item> data = this.insertTarget.getItems();
                if (position > 0) {
                    Item prevItem = data.get(position - 1);
                    if (RadAdHelper.isRadAd(prevItem)) {
                        AdLoadGlobalState.getInstance().lastAdTime = System.currentTimeMillis();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void addDisposable(Disposable disposable) {
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        this.disposables.add(disposable);
    }

    private synchronized void setLastRequestTime(long lastRequestTime2) {
        this.lastRequestTime = lastRequestTime2;
    }

    /**
     * Keeps a high-water mark of the last visible position. It uses the recycler view while it is
     * still reachable and the last shown position otherwise; a failed lookup counts as 0, which
     * never lowers the mark.
     */
    private void updateMaxVisiblePosition() {
        int lastVisiblePos = this.currentFeedPosition;
        if (this.recyclerViewRef == null || this.recyclerViewRef.get() == null) {
            if (this.currentFeedPosition > this.maxVisiblePosition) {
                this.maxVisiblePosition = this.currentFeedPosition;
            }
        } else {
            try {
                lastVisiblePos = this.recyclerViewRef.get().getLastVisiblePosition();
            } catch (Exception e) {
                lastVisiblePos = 0;
            }
            if (this.maxVisiblePosition < lastVisiblePos) {
                this.maxVisiblePosition = lastVisiblePos;
            }
        }
        AdLoadGlobalState.getInstance().maxVisiblePosition = this.maxVisiblePosition;
    }

    /**
     * Sets totalDuration to the seconds since the previous call plus the global total; e.g. 12.7 s
     * after the last call with a global total of 30 gives 42. The first call only records the
     * timestamp.
     */
    private void updateDuration() {
        if (this.lastTickTime != 0) {
            this.totalDuration = ((System.currentTimeMillis() - this.lastTickTime) / 1000) + AdLoadGlobalState.getInstance().totalDuration;
        }
        this.lastTickTime = System.currentTimeMillis();
    }

    private void disposeRequests() {
        if (this.disposables != null && !this.disposables.isDisposed()) {
            this.disposables.dispose();
            this.disposables = null;
        }
    }

    /**
     * Requires a strategy, which onInsert checks first. The position starts one past the last
     * visible row and is lifted to allowFirstPos at the top of the feed. Unless this is the first
     * ad, it is pushed to keep minAdInterVal rows after the last ad, and it never falls below
     * maxVisiblePosition+1. E.g. last visible 9 gives 10; with lastAdPosition 7 and interval 4 the
     * gap of 2 is too small, so 12; with maxVisiblePosition 11 it stays 12.
     */
    public int getNextAdPosition() {
        int lastVisiblePos = this.currentFeedPosition;
        if (!(this.recyclerViewRef == null || this.recyclerViewRef.get() == null)) {
            lastVisiblePos = this.recyclerViewRef.get().getLastVisiblePosition();
        }
        lastVisiblePos++;
        if (this.currentFeedPosition == 0 && this.allowFirstPos != 0) {
            lastVisiblePos = Math.max(lastVisiblePos, this.allowFirstPos);
        }
        if ((lastVisiblePos - this.lastAdPosition) - 1 < this.strategy.getMinAdInterVal() && !this.strategy.isFirst()) {
            lastVisiblePos = this.lastAdPosition + this.strategy.getMinAdInterVal() + 1;
        }
        return Math.max(lastVisiblePos, this.maxVisiblePosition + 1);
    }

    // 2: strategy response, 1: ad item response, -1: nothing usable
    public int getResponseType(String adType, AdLoadResponse response) {
        if (adType.equals("110") || adType.equals("112")) {
            return 2;
        }
        if ((!adType.equals("109") && !adType.equals("111")) || response.item == null) {
            return -1;
        }
        return 1;
    }

    public void syncStatsToGlobal() {
        AdLoadGlobalState.getInstance().sceneTraceId = this.sceneTraceId;
        AdLoadGlobalState.getInstance().totalDuration = this.totalDuration;
        AdLoadGlobalState.getInstance().maxVisiblePosition = this.currentFeedPosition;
        AdLoadGlobalState.getInstance().adDistance = this.adDistance;
    }

    /**
     * A shown ad re-enables the timer and raises lastAdPosition. The timer starts only when a
     * strategy exists, no tick has arrived since the last reset, and the shown row lies past the
     * last ad. Clearing adInserted here is what lets startTimer run again after an insertion.
     */
    public void onFeedItemShown(int position, Item item) {
        this.currentFeedPosition = position;
        if (RadAdHelper.isRadAd(item)) {
            setTimerEnabled(true);
            if (position > this.lastAdPosition) {
                this.lastAdPosition = position;
            }
        }
        updateMaxVisiblePosition();
        recordLastAdTime(position);
        if (this.strategy != null && this.lastRequestTime == 0 && position > this.lastAdPosition) {
            this.adInserted = false;
            startTimer();
        }
    }

    @Override
    public synchronized void onTick(long tick) {
        setLastRequestTime(tick);
    }

    /**
     * Handles a 109 or 111 response that carries an item: counts it and clears retries. If the
     * response brought a new strategy, it adopts it, flags it as first when no ad has been placed,
     * and hands it to the existing timer.
     */
    public void handleStrategyResponse(AdLoadResponse response) {
        boolean isFirst;
        this.retryCount = 0;
        this.responseCount++;
        if (response.adLoadStrategy != null) {
            this.strategy = response.adLoadStrategy;
            AdLoadStrategy adLoadStrategy = this.strategy;
            if (this.lastAdPosition == 0) {
                isFirst = true;
            } else {
                isFirst = false;
            }
            adLoadStrategy.setFirst(isFirst);
            if (this.timer != null) {
                this.timer.strategy = this.strategy;
            }
        }
    }

    public void bindRecyclerView(ExRecyclerView recyclerView, AdInsertTarget insertTarget) {
        this.insertTarget = insertTarget;
        this.recyclerViewRef = new WeakReference<>(recyclerView);
    }

    /**
     * Does nothing while a titled ad is still waiting for insertion. For 109 or 111 without a
     * strategy, it only clears the global interval. Otherwise it refreshes duration and the
     * visible mark, sends the distance from the last ad (0 if none), and handles the reply on the
     * main thread.
     */
    public void loadAd(String adType) {
        this.adType = adType;
        if (this.adLoadService == null) {
            this.adLoadService = new AdLoader();
        }
        if (this.adItem == null || this.adItem.title == null) {
            if ((adType.equals("109") || adType.equals("111")) && this.strategy == null) {
                AdLoadGlobalState.getInstance().setMinTimeInterval(0);
                return;
            }
            updateDuration();
            updateMaxVisiblePosition();
            int pos = 0;
            if (this.lastAdPosition != 0) {
                pos = this.maxVisiblePosition - this.lastAdPosition;
            }
            addDisposable(this.adLoadService.load(buildAdRequest(adType, pos)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AdLoadResponse>() {
                @Override
                public void accept(AdLoadResponse response) throws Exception {
                    if (response != null) {
                        // An empty cookie keeps the previous one, while adItem is replaced even by
                        // null.
                        if (!TextUtils.isEmpty(response.cookie)) {
                            AdLoadTimeTask.this.adCookie = response.cookie;
                        }
                        AdLoadTimeTask.this.adItem = response.item;
                        if (AdLoadTimeTask.this.getResponseType(adType, response) == 1) {
                            AdLoadTimeTask.this.handleStrategyResponse(response);
                        } else if (AdLoadTimeTask.this.getResponseType(adType, response) == 2) {
                            AdLoadTimeTask.this.handleStrategyUpdate(response);
                        } else {
                            AdLoadTimeTask.this.handleEmptyResponse(response);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed request clears the interval and tears down the whole scene state.
                    AdLoadGlobalState.getInstance().setMinTimeInterval(0);
                    AdLoadTimeTask.this.stopAndReset();
                }
            }));
        }
    }

    /**
     * No-op before the first startTimer. Both cases stop the ticker: false pauses it and marks
     * loading paused; true resets its clock and clears lastRequestTime but leaves it stopped until
     * startTimer runs.
     */
    public void setTimerEnabled(boolean enabled) {
        if (this.timer != null) {
            this.timer.stop(enabled);
            if (!enabled) {
                this.loadPaused = true;
            } else {
                setLastRequestTime(0);
            }
        }
    }

    /**
     * Maps the strategy type to its item type, 110 to 109 and 112 to 111; any other adType is
     * ignored.
     */
    @Override
    public void onRequest() {
        if (this.adType.equals("110") || this.adType.equals("109")) {
            loadAd("109");
        } else if (this.adType.equals("112") || this.adType.equals("111")) {
            loadAd("111");
        }
    }

    /**
     * Without a strategy, the response is ignored and retryCount is left unchanged.
     */
    public void handleStrategyUpdate(AdLoadResponse response) {
        if (response.adLoadStrategy != null) {
            this.retryCount = 0;
            this.strategy = response.adLoadStrategy;
            this.allowFirstPos = response.adLoadStrategy.getAllowFirstPos();
            AdLoadGlobalState.getInstance().setMinTimeInterval(response.adLoadStrategy.getMinTimeInterVal());
            startTimer();
        }
    }

    public void loadAdIfEnabled(String adType2) {
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().enableAdVideoAdLoad()) {
            stopAndReset();
            loadAd(adType2);
        }
    }

    /**
     * Posted to the UI thread because it changes the feed list. When the position fits within
     * getMaxSize, the ad goes in, the ticker is stopped and reset, and the distance is recorded;
     * e.g. position 12 after an ad at 7 gives 4. Otherwise adItem is kept and the still-running
     * timer tries again on its next tick.
     */
    @Override
    public void onInsert() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                String failureMessage;
                if (AdLoadTimeTask.this.adItem != null && !TextUtils.isEmpty(AdLoadTimeTask.this.adItem.title) && AdLoadTimeTask.this.strategy != null && AdLoadTimeTask.this.insertTarget != null) {
                    int position = AdLoadTimeTask.this.getNextAdPosition();
                    LogUploader.logDebug("AdLoadTimeTask", "insert pos：" + position + "  lastAdPosition:" + AdLoadTimeTask.this.lastAdPosition + " distance：" + ((position - AdLoadTimeTask.this.lastAdPosition) - 1));
                    if (position <= AdLoadTimeTask.this.insertTarget.getMaxSize()) {
                        AdLoadTimeTask.this.setTimerEnabled(true);
                        AdLoadTimeTask.this.insertTarget.insertItem(position, AdLoadTimeTask.this.adItem);
                        AdLoadTimeTask.this.strategy.setFirst(false);
                        AdLoadTimeTask.this.adInserted = true;
                        if (AdLoadTimeTask.this.lastAdPosition != 0) {
                            AdLoadTimeTask.this.adDistance = (position - AdLoadTimeTask.this.lastAdPosition) - 1;
                            AdLoadGlobalState.getInstance().adDistance = AdLoadTimeTask.this.adDistance;
                        }
                        AdLoadTimeTask.this.lastAdPosition = position;
                        AdLoadTimeTask.this.adItem = null;
                    } else {
                        LogUploader.logDebug("AdLoadTimeTask", "insert errorminAd" + AdLoadTimeTask.this.strategy.getMinAdInterVal());
                    }
                    if (position <= AdLoadTimeTask.this.insertTarget.getMaxSize()) {
                        return;
                    }
                    failureMessage = "insert error enough size ";
                } else {
                    failureMessage = "insert error no ad";
                }
                LogUploader.logDebug("AdLoadTimeTask", failureMessage);
            }
        });
    }

    /**
     * Runs for unusable responses: it clears the interval and, for at most two consecutive
     * failures, schedules retryTask 30 seconds later on the sub handler.
     */
    public void handleEmptyResponse(AdLoadResponse response) {
        AdLoadGlobalState.getInstance().setMinTimeInterval(0);
        if (response.adLoadStrategy == null || response.item == null) {
            this.retryCount++;
            if (this.retryCount <= 2) {
                HandlerUtil.getSubHandler().postDelayed(this.retryTask, 30000);
            }
        }
    }

    /**
     * Starts the ticker only when a strategy exists, the ticker is not already running, and no ad
     * has been inserted since the last scroll past an ad.
     */
    public synchronized void startTimer() {
        syncStatsToGlobal();
        this.loadPaused = false;
        if (this.timer == null) {
            this.timer = new AdTimingController();
        }
        if (this.strategy != null) {
            LogUploader.logDebug("AdLoadTimeTask", "start strategy：" + this.strategy.toString());
        }
        if (!(this.strategy == null || this.timer.running || this.adInserted)) {
            this.timer.start(this.strategy, this);
        }
    }

    /**
     * Clears global state, pending requests and retries, and forgets the strategy and ad, so a 109
     * or 111 load is refused until a new strategy arrives. The global duration becomes the seconds
     * since the last updateDuration call, or 0 if there was none.
     */
    public void stopAndReset() {
        AdLoadGlobalState.getInstance().reset();
        setTimerEnabled(true);
        disposeRequests();
        this.strategy = null;
        this.adItem = null;
        this.lastAdPosition = 0;
        HandlerUtil.getSubHandler().removeCallbacks(this.retryTask);
        long displayDuration = this.lastTickTime;
        if (displayDuration != 0) {
            displayDuration = (System.currentTimeMillis() - displayDuration) / 1000;
        }
        AdLoadGlobalState.getInstance().totalDuration = displayDuration;
    }

    /**
     * Acts only once a strategy exists: it rewinds positions so the next ad is treated as the
     * first in a fresh feed, then restarts the ticker.
     */
    public void restart() {
        if (this.strategy != null) {
            this.strategy.setFirst(true);
            this.currentFeedPosition = 0;
            this.lastAdPosition = 0;
            this.lastRequestTime = 0;
            this.maxVisiblePosition = 0;
            this.adInserted = false;
            setTimerEnabled(true);
            AdLoadGlobalState.getInstance().resetCounters();
            startTimer();
        }
    }
}
