/*
 * Selects the first cached pull-to-refresh entry whose time window includes now, loads its images
 * and Lottie animations into a PullRefreshState, and serves them through getters. checkVersion
 * passes the remote version to gifCache on a background task. Because this class is the loader's
 * listener, onVersionReady rebuilds the state, and refreshIfNeeded does the same and starts
 * gifCache.load() when files are missing. A built state replaces the current one only if it is
 * valid. updateCount rises when the chosen entry changes or the state is cleared, so callers can
 * detect changes by comparing counts.
 */
package com.tencent.reading.preload;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.timeline.TimelineConfigHolder;
import com.tencent.reading.model.pojo.PullRefreshData;
import com.tencent.reading.model.pojo.PullRefreshInfo;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.LottieFileLoader;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PullRefreshManager implements ResourceLoader.VersionListener {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile PullRefreshManager sInstance;
    private static final String TAG = PullRefreshManager.class.getSimpleName();
    private PullRefreshData currentData;
    public PullRefreshLoader gifCache;
    private PullRefreshState state = new PullRefreshState();
    /**
     * Callers compare getUpdateCount values over time to know when the decoration changed and must
     * be redrawn.
     */
    private AtomicInteger updateCount = new AtomicInteger(0);

    private PullRefreshManager() {
        this.gifCache = new PullRefreshLoader("pull_refresh_gif_data");
        // Registers this manager as the loader's version listener, which routes version updates
        // into onVersionReady.
        this.gifCache.listener = this;
        this.gifCache.tag = TAG;
    }

    public static PullRefreshManager getInstance() {
        if (sInstance == null) {
            synchronized (PullRefreshManager.class) {
                if (sInstance == null) {
                    sInstance = new PullRefreshManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Asks the image loader for the local file of a URL, waiting at most 100 ms; null means the
     * file is not available yet, and callers treat that as missing.
     */
    private String fetchCachedFilePath(String path) {
        File file = ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).url(path)
                .getFileWithTimeout(100L, TimeUnit.MILLISECONDS);
        return file == null ? null : file.getAbsolutePath();
    }

    // Builds the state for the given info; returns true when some image is not cached locally yet.
    private boolean prepareResources(PullRefreshInfo info) {
        boolean needDownload = false;
        if (info != null) {
            PullRefreshState newState = new PullRefreshState();
            boolean withBegin = false;
            // The begin image needs both the begin and the update URLs; if either is empty, the
            // begin image is skipped without asking for a download.
            if (TextUtils.isEmpty(info.getBegin()) || TextUtils.isEmpty(info.getUpdate())) {
                newState.hasBeginImage = false;
            } else {
                String beginImagePath = fetchCachedFilePath(info.getBegin());
                newState.beginBitmap = ImageUtil.decodeFileRgb565(beginImagePath);
                newState.updateImagePath = fetchCachedFilePath(info.getUpdate());
                withBegin = true;
                // A null path becomes "" because new File(null) throws, while File("").exists() is
                // false.
                File updateFile = new File(newState.updateImagePath == null ? "" : newState.updateImagePath);
                // For example, if the begin bitmap decodes but the update file is absent,
                // needDownload becomes true and hasBeginImage stays false.
                if (newState.beginBitmap == null || !updateFile.exists()) {
                    needDownload = true;
                    withBegin = false;
                }
                newState.hasBeginImage = withBegin;
            }
            // Both pull and update animations must be configured. If loading throws, the trace is
            // printed and this block leaves hasLottie unset.
            if (!TextUtils.isEmpty(info.lot_pull_animation) && !TextUtils.isEmpty(info.lot_update_animation)) {
                try {
                    newState.beginAnimation = LottieFileLoader.loadLottieFile(gifCache.getFilePath(info.lot_pull_animation));
                    newState.updateAnimation = LottieFileLoader.loadLottieFile(gifCache.getFilePath(info.lot_update_animation));
                    newState.hasLottie = true;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            newState.vibrate = info.enableVibrate;
            // A tips animation alone is enough to set hasLottie.
            if (!TextUtils.isEmpty(info.lot_tips_animation)) {
                try {
                    newState.tipsAnimation = LottieFileLoader.loadLottieFile(gifCache.getFilePath(info.lot_tips_animation));
                    newState.hasLottie = true;
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            // The background is scaled to the screen's short side by a dimension resource height.
            // A missing background file does not set needDownload.
            if (!TextUtils.isEmpty(info.background)) {
                String backgroundImagePath = fetchCachedFilePath(info.background);
                Bitmap bg = ImageUtil.decodeFileRgb565(backgroundImagePath);
                int screenWidth = DeviceUtils2.getScreenShortSide();
                int height = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131166666);
                newState.backgroundBitmap = ImageUtil.scaleBitmapCropFallback(bg, screenWidth, height);
            }
            // An empty URL means no success image. A URL whose local file is absent marks the
            // state for download.
            if (info.getSucceed().length() > 0) {
                newState.succeedImagePath = fetchCachedFilePath(info.getSucceed());
                File file = new File(newState.succeedImagePath == null ? "" : newState.succeedImagePath);
                if (file.exists()) {
                    newState.succeedExists = true;
                } else {
                    newState.succeedExists = false;
                    needDownload = true;
                }
            } else {
                newState.succeedExists = false;
            }
            if (info.getFail().length() > 0) {
                newState.failImagePath = fetchCachedFilePath(info.getFail());
                File file2 = new File(newState.failImagePath == null ? "" : newState.failImagePath);
                if (file2.exists()) {
                    newState.failExists = true;
                } else {
                    newState.failExists = false;
                    needDownload = true;
                }
            } else {
                newState.failExists = false;
            }
            newState.info = info;
            // Compares by reference against the current state's entry, so a switch to a new entry
            // counts even if the new state turns out invalid.
            if (this.state.info != info) {
                this.updateCount.incrementAndGet();
            }
            newState.info = info;
            boolean resourcesReady = false;
            // Example: hasLottie is true and a background URL is set, but the bitmap is null, so
            // the state is invalid and the previous state keeps being served.
            if ((newState.hasBeginImage || newState.hasLottie)
                    && (TextUtils.isEmpty(info.background) || newState.backgroundBitmap != null)) {
                resourcesReady = true;
            }
            newState.valid = resourcesReady;
            if (newState.valid) {
                this.state = newState;
            }
        }
        return needDownload;
    }

    private void reset() {
    }

    /**
     * Start and end are seconds since the epoch stored as strings, and both bounds count, so with
     * start 100 and end 200, now = 200 is inside. A non-numeric value throws
     * NumberFormatException.
     */
    private boolean isInTimeWindow(PullRefreshInfo info) {
        if (info != null) {
            long now = System.currentTimeMillis() / 1000;
            long startTime = Long.valueOf(info.getStart()).longValue();
            long endTime = Long.valueOf(info.getEnd()).longValue();
            if (now >= startTime && now <= endTime) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when a download is needed: either nothing is cached at all, or the first
     * in-window entry has missing files. Only the first entry in the window is used. If no entry
     * is in the window, a valid state is cleared and the count is raised. A null pics array
     * returns false and leaves the state unchanged.
     */
    private synchronized boolean updateCurrentInfo() {
        reset();
        this.currentData = this.gifCache.readCache();
        if (this.currentData != null) {
            if (this.currentData.getPics() == null) {
                return false;
            }
            for (int i = 0; i < this.currentData.getPics().length; i++) {
                PullRefreshInfo info = this.currentData.getPics()[i];
                if (isInTimeWindow(info)) {
                    return prepareResources(info);
                }
            }
            if (isStateValid()) {
                this.updateCount.incrementAndGet();
                this.state.reset();
            }
            return false;
        }
        return true;
    }

    public int getUpdateCount() {
        return this.updateCount.get();
    }

    /**
     * Like the other getters below, this reads the state only while isStateValid holds; otherwise
     * it returns null, "" or false, except isVibrateEnabled, which defaults to true.
     */
    public Bitmap getBackgroundBitmap() {
        if (isStateValid()) {
            return this.state.backgroundBitmap;
        }
        return null;
    }

    public com.airbnb.lottie.LottieComposition getPullAnimation() {
        if (isStateValid()) {
            return this.state.beginAnimation;
        }
        return null;
    }

    public String getBackgroundColor() {
        if (isStateValid()) {
            return this.state.info.background_color;
        }
        return "";
    }

    /**
     * Runs on the calling thread, including the up to 100 ms file lookups and the bitmap decoding.
     * Any Throwable is swallowed, so a bad entry never reaches the caller.
     */
    public void refreshIfNeeded() {
        try {
            if (updateCurrentInfo()) {
                this.gifCache.load();
            }
        } catch (Throwable tr) {
            reset();
        }
    }

    /**
     * The version check runs on ThreadPoolHelper. If reading the config or checking the version
     * fails, the loader's cached key is removed.
     */
    public void checkVersion(final RemoteConfigV2 config) {
        ThreadPoolHelper.execute(new NamedTask("checkVersion") {
            @Override
            public void run() {
                try {
                    if (config != null) {
                        PullRefreshManager.this.gifCache.checkVersion(TimelineConfigHolder.loadConfig(config).getPullDownVer());
                    }
                } catch (Throwable e) {
                    PullRefreshManager.this.gifCache.removeCachedKey();
                }
            }
        }, 3);
    }

    /**
     * Rebuilds the state but ignores the download flag, so no load starts from this path.
     */
    @Override
    public void onVersionReady(String ver) {
        updateCurrentInfo();
    }

    /**
     * Clears the begin-image flag on the current state, so isBeginImageReady reports false until a
     * new valid state is built.
     */
    public void setAnimationFinished(boolean finished) {
        this.state.hasBeginImage = false;
    }

    /**
     * A state counts as usable only when it was marked valid and still has its entry;
     * state.reset() clears both.
     */
    public boolean isStateValid() {
        return this.state != null && this.state.valid && this.state.info != null;
    }

    public Bitmap getBeginBitmap() {
        if (isStateValid()) {
            return this.state.beginBitmap;
        }
        return null;
    }

    public com.airbnb.lottie.LottieComposition getUpdateAnimation() {
        if (isStateValid()) {
            return this.state.updateAnimation;
        }
        return null;
    }

    public String getUpdateImagePath() {
        if (isStateValid()) {
            return this.state.updateImagePath;
        }
        return null;
    }

    public boolean isBeginImageReady() {
        if (isStateValid()) {
            return this.state.hasBeginImage;
        }
        return false;
    }

    public com.airbnb.lottie.LottieComposition getTipsAnimation() {
        if (isStateValid()) {
            return this.state.tipsAnimation;
        }
        return null;
    }

    public String getSucceedImagePath() {
        if (isStateValid()) {
            return this.state.succeedImagePath;
        }
        return "";
    }

    public boolean hasLottieAnimation() {
        if (isStateValid()) {
            return this.state.hasLottie;
        }
        return false;
    }

    public String getFailImagePath() {
        if (isStateValid()) {
            return this.state.failImagePath;
        }
        return "";
    }

    public boolean hasSucceedImage() {
        if (isStateValid()) {
            return this.state.succeedExists;
        }
        return false;
    }

    public String getPullText() {
        if (isStateValid()) {
            return this.state.info.refresh_pull_text;
        }
        return "";
    }

    public boolean hasFailImage() {
        if (isStateValid()) {
            return this.state.failExists;
        }
        return false;
    }

    public String getReleaseText() {
        if (isStateValid()) {
            return this.state.info.refresh_release_text;
        }
        return "";
    }

    /**
     * True only when the pull, release and updating texts are all non-empty for a valid state.
     */
    public boolean hasAllTexts() {
        return isStateValid() && !TextUtils.isEmpty(getPullText()) && !TextUtils.isEmpty(getReleaseText()) && !TextUtils.isEmpty(getUpdatingText());
    }

    public String getUpdatingText() {
        if (isStateValid()) {
            return this.state.info.refresh_updating_text;
        }
        return "";
    }

    public boolean isVibrateEnabled() {
        if (isStateValid()) {
            return this.state.vibrate;
        }
        return true;
    }

    public String getTipsBgColor() {
        if (isStateValid()) {
            return this.state.info.tips_bg_color;
        }
        return "";
    }

    public String getTipsTextColor() {
        if (isStateValid()) {
            return this.state.info.tips_text_color;
        }
        return "";
    }

    public String getInfoJson() {
        if (isStateValid()) {
            return this.state.info.toString();
        }
        return "";
    }

    /**
     * Built fresh for each entry in prepareResources and swapped in as a whole, so readers never
     * see a half-filled valid state. reset() is used when no entry is in the window.
     */
    private class PullRefreshState {
        public Bitmap beginBitmap;
        public com.airbnb.lottie.LottieComposition beginAnimation;
        public PullRefreshInfo info;
        public String updateImagePath;
        public boolean hasBeginImage = false;
        public boolean hasLottie = false;
        public Bitmap backgroundBitmap = null;
        public boolean vibrate = true;
        public com.airbnb.lottie.LottieComposition updateAnimation = null;
        public boolean succeedExists = false;
        public boolean failExists = false;
        public String succeedImagePath;
        public String failImagePath;
        public com.airbnb.lottie.LottieComposition tipsAnimation = null;
        public boolean valid = false;

        /**
         * Setting valid to false makes every getter fall back to its default until a new state is
         * swapped in.
         */
        public void reset() {
            this.hasBeginImage = false;
            this.hasLottie = false;
            this.succeedExists = false;
            this.failExists = false;
            this.beginBitmap = null;
            this.updateImagePath = "";
            this.succeedImagePath = "";
            this.failImagePath = "";
            this.beginAnimation = null;
            this.updateAnimation = null;
            this.backgroundBitmap = null;
            this.info = null;
            this.vibrate = true;
            this.valid = false;
        }
    }
}
