/*
 * Picks and prepares the custom pull-to-refresh look (images, Lottie animations, texts, colours,
 * vibration) from data cached by a PullRefreshLoader. refresh() reads the cache, takes the first
 * entry whose time window holds the current time, and builds a PullRefreshState from it. If the
 * cache is empty or a configured file is missing, it asks the loader to load; when the loader
 * reports back through onFinish, the cache is read again. The public getters read the shared
 * volatile state and return defaults unless that state is valid. changeCount goes up whenever the
 * chosen entry changes or lapses.
 */
package com.tencent.reading.datacache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.timeline.TimelineConfigHolder;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.PullRefreshData;
import com.tencent.reading.model.pojo.PullRefreshInfo;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.LottieFileLoader;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.imagelib.ImageManager;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PullRefreshManager implements ResourceLoader.ResultListener {

    private static final String TAG = PullRefreshManager.class.getSimpleName();

    private static volatile PullRefreshManager instance;

    /**
     * Double-checked locking; it works because instance is volatile, so a thread that sees it
     * non-null also sees the fully built object.
     */
    public static PullRefreshManager getInstance() {
        if (instance == null) {
            synchronized (PullRefreshManager.class) {
                if (instance == null) {
                    instance = new PullRefreshManager();
                }
            }
        }
        return instance;
    }

    /**
     * Swapped for a new object when a config is applied or lapses, so the getters never see a
     * half-built state; volatile makes the new reference visible to other threads.
     */
    private volatile PullRefreshState state = new PullRefreshState();

    // 用来标记有没有cache到不同的数据
    private AtomicInteger changeCount = new AtomicInteger(0);

    /**
     * Last result of gifStore.readCache(), replaced on every loadData call.
     */
    private PullRefreshData pullRefreshData;

    private PullRefreshLoader gifStore;

    private PullRefreshManager() {
        gifStore = new PullRefreshLoader("pull_refresh_gif_data");
        gifStore.setListener(this);
        gifStore.setTag(TAG);
    }

    /**
     * loadData returns true when the loader must fetch, because there is no cache or a needed file
     * is missing. Any Throwable, such as a non-numeric time, goes to clearState instead of
     * reaching the caller.
     */
    public void refresh() {
        try {
            if (loadData()) {
                gifStore.load();
            }
        } catch (Throwable e) {
            clearState();
        }
    }

    /**
     * Runs on a background task and passes the pull-down version from the timeline config to the
     * loader; a null config does nothing.
     */
    public void updateVersion(RemoteConfigV2 remoteConfig) {
        TaskExecutor.execute(new NamedTask("checkVersion") {
            @Override
            public void run() {
                try {
                    if (remoteConfig != null) {
                        gifStore.checkVersion(
                                TimelineConfigHolder.getTimelineConfig(remoteConfig).getPullDownVer());
                    }
                } catch (Throwable t) {
                    // 有任何跟版本更新有关的异常，就清空一次数据
                    gifStore.clearCache();
                }
            }
        }, 3);
    }

    /**
     * Reads the cache again once the loader finishes, so downloaded files get applied; the return
     * value is ignored here, so no further load starts.
     */
    @Override
    public void onFinish(String tag) {
        loadData();
    }

    /**
     * Synchronized so refresh and onFinish cannot interleave while state is rebuilt. A null cache
     * returns true to request a load. Otherwise the first entry in range wins: with A spanning
     * 100–200 and B 150–300 at time 160, A is applied. If no entry is in range but a valid state
     * was active, the count rises and state falls back to an empty, invalid one.
     */
    private synchronized boolean loadData() {
        clearState();
        pullRefreshData = gifStore.readCache();
        if (pullRefreshData != null) {
            if (pullRefreshData.getPics() != null) {
                for (int i = 0; i < pullRefreshData.getPics().length; i++) {
                    PullRefreshInfo info = pullRefreshData.getPics()[i];
                    if (isInTimeRange(info)) {
                        return applyInfo(info);
                    }
                }
                if (hasActiveInfo()) {
                    // 现在info非空，也就是有更换数据的操作
                    changeCount.incrementAndGet();
                    state = new PullRefreshState();
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Builds a new state and keeps it only if it is valid; an invalid result leaves the old state
     * in place. The return value still reports whether any configured image file is missing.
     */
    private boolean applyInfo(PullRefreshInfo info) {
        boolean needDownLoad = false;
        if (info != null) {
            PullRefreshState newState = new PullRefreshState();
            // 开始图和更新图需要两个都有才能成功
            if (!TextUtils.isEmpty(info.getBegin()) &&
                    !TextUtils.isEmpty(info.getUpdate())) {

                newState.beginBitmap = ImageUtil.decodeFileRgb565(
                        getCachedFile(info.getBegin()));

                newState.backgroundPath = getCachedFile(info.getUpdate());
                // A null path becomes "" so that exists() is false and a download is requested.
                File updateFile = new File(newState.backgroundPath == null ? "" : newState.backgroundPath);

                if (newState.beginBitmap == null || !updateFile.exists()) {
                    needDownLoad = true;
                } else {
                    newState.pullAnimationPending = true;
                }
            }

            // Both Lottie files are needed; if either fails to load, the exception is caught and
            // animationReady stays false for this pair.
            if (!TextUtils.isEmpty(info.lot_pull_animation) &&
                    !TextUtils.isEmpty(info.lot_update_animation)) {
                try {
                    newState.pullAnimation = LottieFileLoader.loadLottieFile(
                            gifStore.buildFilePath(info.lot_pull_animation));
                    newState.updateAnimation = LottieFileLoader.loadLottieFile(
                            gifStore.buildFilePath(info.lot_update_animation));
                    newState.animationReady = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            newState.vibrateEnabled = info.enableVibrate;

            if (!TextUtils.isEmpty(info.lot_tips_animation)) {
                try {
                    newState.tipsAnimation = LottieFileLoader.loadLottieFile(
                            gifStore.buildFilePath(info.lot_tips_animation));
                    newState.animationReady = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(info.background)) {
                newState.background = ImageUtil.decodeFileRgb565(getCachedFile(info.background));
                // Center-cropped to the screen width by the pull_max_height dimension, so the
                // image fills the pull area.
                newState.background = ImageUtil.scaleCenterCrop(
                        newState.background,
                        MobileUtil.getScreenWidth(),
                        AppGlobals.getApplication().getResources().getDimensionPixelOffset(
                                MainBaseResources.DimenIds.pull_max_height));
            }

            // 刷新成功时的图片
            if (info.getSucceed().length() > 0) {
                newState.succeedPath = getCachedFile(info.getSucceed());
                File succeedFile = new File(newState.succeedPath == null ? "" : newState.succeedPath);
                if (succeedFile.exists()) {
                    newState.succeedImageReady = true;
                } else {
                    newState.succeedImageReady = false;
                    needDownLoad = true;
                }
            } else {
                newState.succeedImageReady = false;
            }

            // 刷新失败时的图片
            if (info.getFail().length() > 0) {
                newState.failPath = getCachedFile(info.getFail());
                File failFile = new File(newState.failPath == null ? "" : newState.failPath);
                if (failFile.exists()) {
                    newState.failImageReady = true;
                } else {
                    newState.failImageReady = false;
                    needDownLoad = true;
                }
            } else {
                newState.failImageReady = false;
            }

            newState.info = info;

            // Compares object identity, not contents, against the entry that is active now.
            if (state.info != info) {
                // 配置发生了变化
                changeCount.incrementAndGet();
            }

            newState.info = info;

            // Valid needs a begin/update pair or a Lottie animation, plus a decoded background if
            // one is configured. With only a tips animation and no background, animationReady
            // alone makes it valid.
            newState.valid = (newState.pullAnimationPending || newState.animationReady)
                    && (TextUtils.isEmpty(info.background) || newState.background != null);

            if (newState.valid) {
                state = newState;
            }
        }

        return needDownLoad;
    }

    /**
     * Asks the image manager for the local file of the URL and waits at most 100 ms. Callers guard
     * against a null result.
     */
    private String getCachedFile(String url) {
        return ImageManager.getInstance().createRequest(AppGlobals.getApplication())
                .load(url).get(100L, TimeUnit.MILLISECONDS);
    }

    private void clearState() {
    }

    /**
     * Callers can compare this with a value they read earlier to tell that the chosen data
     * changed.
     */
    public int getChangeCount() {
        return changeCount.get();
    }

    /**
     * Unlike activeInfo, this also needs state.info to be non-null; the per-field getters rely on
     * it.
     */
    public boolean hasActiveInfo() {
        return state != null && state.valid && state.info != null;
    }

    private PullRefreshInfo activeInfo() {
        PullRefreshState s = state;
        return s != null && s.valid ? s.info : null;
    }

    public String getBackgroundColor() {
        PullRefreshInfo info = activeInfo();
        if (info != null) {
            return info.background_color;
        }
        return "";
    }

    public Bitmap getBackgroundBitmap() {
        if (hasActiveInfo()) {
            return state.background;
        }
        return null;
    }

    /**
     * Compares current epoch seconds with start and end, both ends inclusive: start 100, end 200
     * and current 200 gives true. Long.valueOf throws on non-numeric text, and refresh catches
     * that.
     */
    private boolean isInTimeRange(PullRefreshInfo info) {
        if (info != null) {
            long current = System.currentTimeMillis() / 1000;
            long start = Long.valueOf(info.getStart());
            long end = Long.valueOf(info.getEnd());
            if (current >= start && current <= end) {
                return true;
            }
        }
        return false;
    }

    public boolean isPullAnimationPending() {
        if (hasActiveInfo()) {
            return state.pullAnimationPending;
        }
        return false;
    }

    public boolean isAnimationReady() {
        if (hasActiveInfo()) {
            return state.animationReady;
        }
        return false;
    }

    /**
     * Changes the current state in place, so the flag stays false until applyInfo installs a new
     * state.
     */
    public void consumePullAnimation(boolean consume) {
        state.pullAnimationPending = false;
    }

    public Bitmap getBeginBitmap() {
        if (hasActiveInfo()) {
            return state.beginBitmap;
        }
        return null;
    }

    public String getBackgroundPath() {
        if (hasActiveInfo()) {
            return state.backgroundPath;
        }
        return null;
    }

    public boolean isSucceedImageReady() {
        if (hasActiveInfo()) {
            return state.succeedImageReady;
        }
        return false;
    }

    public String getSucceedPath() {
        if (hasActiveInfo()) {
            return state.succeedPath;
        }
        return "";
    }

    public boolean isFailImageReady() {
        if (hasActiveInfo()) {
            return state.failImageReady;
        }
        return false;
    }

    public String getFailPath() {
        if (hasActiveInfo()) {
            return state.failPath;
        }
        return "";
    }

    public String getRefreshPullText() {
        PullRefreshInfo info = activeInfo();
        if (info != null) {
            return info.refresh_pull_text;
        }
        return "";
    }

    public String getRefreshReleaseText() {
        PullRefreshInfo info = activeInfo();
        if (info != null) {
            return info.refresh_release_text;
        }
        return "";
    }

    /**
     * 文字部分是否可用
     */
    public boolean isTextReady() {
        // && binds tighter than ||, so this is true when no config is active, or when the pull,
        // release and updating texts are all non-empty.
        return hasActiveInfo() && !TextUtils.isEmpty(getRefreshPullText())
                && !TextUtils.isEmpty(getRefreshReleaseText())
                && !TextUtils.isEmpty(getRefreshUpdatingText())
                || !hasActiveInfo();
    }

    public String getRefreshUpdatingText() {
        PullRefreshInfo info = activeInfo();
        if (info != null) {
            return info.refresh_updating_text;
        }
        return "";
    }

    public com.airbnb.lottie.e getPullAnimation() {
        if (hasActiveInfo()) {
            return state.pullAnimation;
        }
        return null;
    }

    public com.airbnb.lottie.e getUpdateAnimation() {
        if (hasActiveInfo()) {
            return state.updateAnimation;
        }
        return null;
    }

    public com.airbnb.lottie.e getTipsAnimation() {
        if (hasActiveInfo()) {
            return state.tipsAnimation;
        }
        return null;
    }

    public String getTipsBgColor() {
        PullRefreshInfo info = activeInfo();
        if (info != null) {
            return info.tips_bg_color;
        }
        return "";
    }

    public String getTipsTextColor() {
        PullRefreshInfo info = activeInfo();
        if (info != null) {
            return info.tips_text_color;
        }
        return "";
    }

    public String getInfoString() {
        PullRefreshInfo info = activeInfo();
        if (info != null) {
            return info.toString();
        }
        return "";
    }

    /**
     * Vibration defaults to on when no config is active, matching the default in PullRefreshState.
     */
    public boolean isVibrateEnabled() {
        if (hasActiveInfo()) {
            return state.vibrateEnabled;
        }
        return true;
    }

    /**
     * Holds everything prepared for one applied entry; the getters only read it once valid is
     * true.
     */
    private class PullRefreshState {

        public boolean pullAnimationPending = false;

        public boolean animationReady = false;

        private Bitmap beginBitmap;

        private String backgroundPath;

        public Bitmap background;

        public boolean vibrateEnabled = true;

        private String succeedPath;

        private String failPath;

        private boolean succeedImageReady = false;

        private boolean failImageReady = false;

        public com.airbnb.lottie.e pullAnimation;

        public com.airbnb.lottie.e updateAnimation;

        public com.airbnb.lottie.e tipsAnimation;

        public PullRefreshInfo info;

        public boolean valid = false;

        /**
         * Restores the defaults, setting paths to "" rather than null and vibration back to true.
         */
        public void reset() {
            pullAnimationPending = false;
            animationReady = false;
            succeedImageReady = false;
            failImageReady = false;
            beginBitmap = null;
            backgroundPath = "";
            succeedPath = "";
            failPath = "";
            pullAnimation = null;
            updateAnimation = null;
            background = null;
            info = null;
            vibrateEnabled = true;
            valid = false;
        }

    }

}
