/*
 * Shows floating ad items over a video player at set playback seconds. loadFloatAd fetches the ad
 * page data, takes the items for the list_35 position and, on the main thread, indexes them by the
 * second at which each should show and hide. attachTo adds the layout, hidden, to a player frame.
 * onVideoProgress then looks up the current second, hides the layout or binds an item, and
 * forwards the time to the task center. requesting allows one fetch in flight, dataLoaded blocks
 * further fetches after a successful load, and releaseTemplateView resets all of this so the
 * layout can be reused.
 */
package com.tencent.reading.rapidview.container;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.collection.LongSparseArray;

import com.tencent.rapidview.data.Var;
import com.tencent.rapidview.deobfuscated.IRapidTask;
import com.tencent.rapidview.task.RapidTaskCenter;
import com.tencent.reading.log.AppLogger;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.dynamicad.AdDynamicDataManager;
import com.tencent.reading.module.rad.dynamicad.AdPageDynamicData;
import com.tencent.reading.module.rad.model.AdExtraInfo;
import com.tencent.reading.module.rad.model.CardMaterialInfo;
import com.tencent.reading.rapidview.helper.AdVariableBuilder;
import com.tencent.reading.ui.view.player.PlayController;
import com.tencent.reading.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class VideoPlayerFloatAdLayout extends DynamicAdLayout {

    /**
     * Set once by attachTo; while it is false, onVideoProgress returns at once.
     */
    private boolean attached = false;

    /**
     * Volatile because loadFloatAd writes these on the caller's thread, while the main-thread
     * subscriber and onVideoProgress read them.
     */
    private volatile Item adItem;
    private volatile String pageId;
    private volatile int floatPosition;

    /**
     * Taken with compareAndSet in loadFloatAd, so only one caller can start a fetch until a
     * callback or releaseTemplateView clears it.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Set only after cacheIconItems has indexed a non-empty response for the current adItem; while
     * it is true, loadFloatAd ignores calls.
     */
    private AtomicBoolean dataLoaded = new AtomicBoolean(false);

    // keyed by playback second
    private LongSparseArray<Item> showIconItems = new LongSparseArray<>();
    /**
     * Uses the same second keys as showIconItems, but for hiding; an item without a valid hide
     * time gets no entry here.
     */
    private LongSparseArray<Item> hideIconItems = new LongSparseArray<>();

    public VideoPlayerFloatAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoPlayerFloatAdLayout(Context context) {
        this(context, null);
    }

    public VideoPlayerFloatAdLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 开始请求广告数据
     *
     * @see AdDynamicDataManager
     */
    public void loadFloatAd(final Item item, String pageId, int position, boolean useCache) {
        // A null item, an already loaded layout or a request already in flight each make the call
        // a no-op; compareAndSet comes last, so the flag is taken only when the other checks pass.
        if (item != null && !dataLoaded.get() && requesting.compareAndSet(false, true)) {
            adItem = item;
            this.pageId = pageId;
            this.floatPosition = position;
            String posIds = item.getRealMediaId();

            AdDynamicDataManager.getInstance().fetchAdPageData(item, pageId, posIds,
                    "5", useCache)
                    .map(new Func1<AdPageDynamicData, List<Item>>() {
                        @Override
                        public List<Item> call(AdPageDynamicData adPageDynamicData) {
                            return adPageDynamicData.getAdPosData("list_35");
                        }
                    })
                    .filter(new Func1<List<Item>, Boolean>() {
                        @Override
                        public Boolean call(List<Item> list) {
                            // A null or empty list clears requesting here, because filtering it
                            // out means neither subscriber callback runs for it.
                            boolean empty = CollectionUtils.isEmpty(list);
                            if (empty) {
                                requesting.set(false);
                            }
                            return !empty;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<Item>>() {
                        @Override
                        public void call(List<Item> list) {
                            // The request flag is cleared on success, on error and when no items
                            // come back, so a later call can retry.
                            cacheIconItems(item, list);
                            requesting.set(false);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            requesting.set(false);
                            AppLogger.error("video-float-layout", "error requesting video float.", throwable);
                        }
                    });
        }
    }

    public void attachTo(FrameLayout parent) {
        if (parent != null && !attached) {
            parent.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            attached = true;
            setVisibility(View.GONE);
        }
    }

    /**
     * Progress is truncated to whole seconds, e.g. 3999 ms gives second 3, so every progress tick
     * within that second finds the same show and hide entries.
     */
    public void onVideoProgress(long progress, long duration, PlayController playController) {
        if (!attached) return;
        long currentSecond = progress / 1000;
        Item showItem = showIconItems.get(currentSecond);
        Item hideItem = hideIconItems.get(currentSecond);
        // The hide is applied before the show binding, so when both fall on the same second the
        // bind runs last.
        if (hideItem != null) {
            setVisibility(View.GONE);
        }
        if (showItem != null) {
            // Variables are rebuilt from the ad item, page id and position saved by loadFloatAd,
            // and the player controller is added under p-context_play_controller.
            Map<String, Var> vars = AdVariableBuilder.buildVariables(adItem, pageId,
                    floatPosition, null);
            vars.put("p-context_play_controller", new Var(playController));
            bindItem(showItem, vars);
        }
        RapidTaskCenter taskCenter = getTaskCenter();
        if (taskCenter != null) {
            // The second is scaled back to milliseconds for the task center, e.g. 3999 ms is sent
            // as "3000".
            taskCenter.notify(IRapidTask.HOOK_TYPE.enum_video_progress, String.valueOf(currentSecond * 1000));
        }
    }

    /**
     * Applies a response only while its item is still the current adItem (an identity check), so a
     * result arriving after releaseTemplateView, or after a load for another item, is dropped.
     */
    private void cacheIconItems(Item item, List<Item> items) {
        if (item == adItem && adItem != null) {
            showIconItems.clear();
            hideIconItems.clear();
            if (CollectionUtils.isEmpty(items)) {
                return;
            }
            for (Item tmp : items) {
                if (tmp == null) continue;
                // Stored times are divided down to seconds, e.g. 5000 gives 5 and 1500 gives 1. A
                // missing or unparsable time is Long.MIN_VALUE, which stays negative, so such an
                // item is shown at second 3. A later item with the same second replaces an earlier
                // one.
                long showTime = getExtraTime("showIconTime", tmp) / 1000;
                if (showTime >= 0) {
                    showIconItems.put(showTime, tmp);
                } else {
                    showIconItems.put(3, tmp);
                }
                long hideTime = getExtraTime("hideIconTime", tmp) / 1000;
                // When no hide time is set, no entry is added, so progress alone never hides that
                // item.
                if (hideTime >= 0) {
                    hideIconItems.put(hideTime, tmp);
                }
            }
            // Reached only for a non-empty list; an empty list returns earlier and leaves
            // dataLoaded false, so loadFloatAd may fetch again.
            dataLoaded.set(true);
        }
    }

    /**
     * Reads only the first card material info's map. Any null link, empty list, missing key or
     * non-numeric text yields Long.MIN_VALUE as the marker for an absent time.
     */
    private long getExtraTime(String key, Item item) {
        if (TextUtils.isEmpty(key)) return Long.MIN_VALUE;
        AdExtraInfo extraInfo = item == null ? null : item.extraInfo;
        List<CardMaterialInfo> cardMaterialInfo = extraInfo != null ? extraInfo
                .cardMaterialInfo : null;
        if (CollectionUtils.isEmpty(cardMaterialInfo)) return Long.MIN_VALUE;

        CardMaterialInfo info = cardMaterialInfo.get(0);
        HashMap<String, String> map = info != null ? info.mapCardInfo : null;
        if (map == null) return Long.MIN_VALUE;

        if (map.containsKey(key)) {
            try {
                return Long.parseLong(map.get(key));
            } catch (Exception ignored) {
            }
        }
        return Long.MIN_VALUE;
    }

    /**
     * Clearing both flags lets the next loadFloatAd fetch again, and nulling adItem makes any
     * response still in flight fail the check in cacheIconItems. attached is left unchanged, so
     * the layout stays in its parent.
     */
    public void releaseTemplateView() {
        adItem = null;
        pageId = "";
        floatPosition = 0;
        setVisibility(View.GONE);
        showIconItems.clear();
        hideIconItems.clear();
        requesting.set(false);
        dataLoaded.set(false);
    }
}
