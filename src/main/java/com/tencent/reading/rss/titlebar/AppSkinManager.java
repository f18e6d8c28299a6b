/*
 * Picks a time-limited skin from the data a SkinDataLoader supplies, turns its image URLs and
 * color strings into drawables, bitmaps and a Lottie animation, and serves them through per-tab
 * getters. When the loader reports a new version through onVersionReady, or refreshSkin is called,
 * reloadSkin builds a fresh SkinState from the first entry whose start/end window holds the
 * current time. It marks each of the kuaibao, video, life and profile tabs as ready or cleared,
 * then swaps the state into currentSkin and posts an AppSkinChangeEvent. Getters return null or ""
 * unless the relevant tab, or at least skinInfo, is loaded. Scaled drawables are memoized in
 * drawableCache, and drawableKeys maps each one back to its source URL so it can be rescaled
 * later. A kuaibao channel bar image that misses the short blocking load is fetched asynchronously
 * and patched into currentSkin when it arrives.
 */
package com.tencent.reading.rss.titlebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.airbnb.lottie.LottieComposition;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.event.AppSkinChangeEvent;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.preload.ResourceLoader;
import com.tencent.reading.preload.SkinDataLoader;
import com.tencent.reading.search.util.SearchBoxStyle;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.color.ColorHelper;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.imagelib.Priority;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Normally reached through getInstance. It acts both as the loader's version listener and as the
 * skin service that views query.
 */
public class AppSkinManager implements ResourceLoader.VersionListener, IAppSkinManagerService {

    /**
     * Read once, in the constructor, as the loader's directory name. Changing it afterwards does
     * not affect an instance that already exists.
     */
    public static String skinDirName = "app_skin";
    public SkinDataLoader skinLoader;
    /**
     * On success reloadSkin replaces this as a whole; when a skin disappears it is cleared in
     * place. It starts empty, so every getter returns its default until a reload succeeds.
     */
    public SkinState currentSkin = new SkinState();
    /**
     * Passed to loadHeaderDrawable as hasTopPadding. When true, header images are scaled to the
     * search box margin plus the status bar height. The flag is also part of the header cache key,
     * so each value gets its own cache entry.
     */
    public boolean applyStatusBarInset = true;//控制背景图是包含刘海区域水平的缩放比例还是不包含刘海区域的
    //drawable cache
    public HashMap<String, Drawable> drawableCache = new HashMap<>(3);
    /**
     * Reverse lookup from drawable to source URL. invalidateVideoTabChannelbarBgIfNeed uses it to
     * find which URL to reload for the current video channel bar drawable.
     */
    public HashMap<Drawable, String> drawableKeys = new HashMap<>(3);
    /**
     * Records whether the previous reload produced a skin. This lets reloadSkin post a change
     * event when a skin goes away, and stay silent when there was none before and none now.
     */
    private boolean hadSkin;

    /**
     * Registering as the loader's listener is what routes each new version into onVersionReady and
     * so into reloadSkin.
     */
    public AppSkinManager() {
        skinLoader = new SkinDataLoader(skinDirName);
        skinLoader.listener = this;
        skinLoader.tag = "AppSkinManager";
    }

    public static AppSkinManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Blocks the calling thread for at most 100 ms. Callers treat a null result as "not available
     * now" and fall back or fail that item.
     */
    private Bitmap loadBitmap(String loadUrl) {
        return ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).load(loadUrl).getBitmapWithTimeout(100L, TimeUnit.MILLISECONDS);
    }

    /**
     * A blank string gives null. Color.parseColor throws on text it cannot parse, so the three
     * callers here check isBlankOrValidColor first.
     */
    private Drawable createColorDrawable(String colorStr) {
        if (!TextUtils.isEmpty(colorStr)) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(colorStr));
            return gradientDrawable;
        }
        return null;
    }

    /**
     * Returns null if either color is blank or not a valid color.
     */
    private Drawable createGradientDrawable(String startColorStr, String endColorStr, GradientDrawable.Orientation orientation) {
        // Emptiness and hex validity are checked before parsing, so a bad color in the config
        // yields null instead of an exception from Color.parseColor.
        if (TextUtils.isEmpty(startColorStr) || TextUtils.isEmpty(endColorStr) || !ColorHelper.isValidHexColor(startColorStr) || !ColorHelper.isValidHexColor(endColorStr)) {
            return null;
        }
        GradientDrawable gd = new GradientDrawable(orientation, new int[]{Color.parseColor(startColorStr), Color.parseColor(endColorStr)});
        // Gives the gradient an intrinsic size taken from two dimension resources, so it has a
        // definite size even before any view bounds are applied.
        gd.setSize(AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131167158), AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131167156));
        return gd;
    }

    //top bar background image
    private Drawable loadHeaderDrawable(String url, boolean hasTopPadding) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String cacheKey = url + hasTopPadding + "-top";
        // A key mapped to null counts as a miss, so a new load is attempted. This read happens
        // outside the lock.
        if (drawableCache.containsKey(cacheKey) && drawableCache.get(cacheKey) != null) {
            return drawableCache.get(cacheKey);
        }
        Bitmap bitmap = loadBitmap(url);
        if (bitmap != null) {
            int height;
            height = SearchBoxStyle.getSearchBoxMarginPx();
            if (hasTopPadding) {
                int stateHeight = DeviceUtils2.getStatusBarHeight(AppGlobals.getApplication());
                height += stateHeight;
            }
            int width = DeviceUtils2.getScreenShortSide();
            bitmap = ImageUtil.scaleBitmapWithFallback(bitmap, width, height, false);
            Drawable result = new BitmapDrawable(AppGlobals.getApplication().getResources(), bitmap);
            // Both maps are written together under the same lock, so every cached drawable can be
            // traced back to its URL.
            synchronized (drawableCache) {
                drawableCache.put(cacheKey, result);
                drawableKeys.put(result, url);
            }
            return result;
        }
        return null;
    }

    //加载like lottie的本地json文件
    private LottieComposition loadLottieFile(String filePath) {
        FileInputStream fs = null;
        LottieComposition lottieComposition = null;
        try {
            fs = new FileInputStream(new File(filePath));
            lottieComposition = LottieComposition.Factory.fromInputStreamSync(fs);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return lottieComposition;
    }

    /**
     * Each icon is optional, and a failed load leaves its field as it was, which is null after
     * clearAll. None of these results affects tab readiness or hasSkin.
     */
    private void loadActionIcons(AppSkinInfo skinInfo, SkinState skinState) {

        if (!TextUtils.isEmpty(skinInfo.shareBtn)) {
            Bitmap bitmap = loadBitmap(skinInfo.shareBtn);
            if (bitmap != null) {
                skinState.shareBitmap = bitmap;
            }
        }

        if (!TextUtils.isEmpty(skinInfo.commentBtn)) {
            Bitmap b = loadBitmap(skinInfo.commentBtn);
            if (b != null) {
                skinState.commentBitmap = b;
            }
        }

        if (!TextUtils.isEmpty(skinInfo.likeLottie)) {
            // The animation is read from the local file that SkinDataLoader.getCachePath maps the
            // entry's value to, not fetched over the network here.
            LottieComposition c = loadLottieFile(SkinDataLoader.getCachePath(skinInfo.likeLottie));
            if (c != null) {
                skinState.likeLottie = c;
            }
        }
    }

    /**
     * @param tab:   tab name
     * @param state: skin data
     * @param ready: skin load ready
     */
    private void updateTabState(String tab, SkinState state, boolean ready) {
        if (!ready) {
            state.clearTab(tab);
        } else {
            state.tabLoaded.put(tab, true);
            state.hasSkin = true;
        }
    }

    /**
     * Asynchronous fallback for a channel bar image that the 100 ms blocking load missed. It loads
     * at high priority and handles the result on the main thread. The cache key matches
     * loadChannelBarDrawable, so a later reload or lookup finds this result.
     */
    private void loadChannelBarBottom(final String url, final String tab) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        final String cacheKey = url + "-bottom";
        //channel bar bottom drawable
        ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).priority(Priority.HIGH).load(url).asObservable()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                Bitmap bitmap = (Bitmap) o;
                handleBitmap(bitmap);
            }

            public void handleBitmap(Bitmap bitmap) {
                // Called from handleBitmap, not onNext, so the base observer still sees the value
                // even though onNext delegates.
                super.onNext(bitmap);
                if (bitmap != null) {
                    // A recycled bitmap cannot be scaled or drawn, so it is skipped silently.
                    if (!bitmap.isRecycled()) {
                        // Only the kuaibao tab is handled here. For any other tab value the image
                        // is loaded and then dropped.
                        if ("kuaibao".equals(tab)) {

                            int channelBarHeight = AppManifest.getInstance().queryService(IFeedsService.class).getChannelBarHeight();
                            Bitmap resizedBitmap = ImageUtil.scaleBitmapWithFallback(bitmap, DeviceUtils2.getScreenShortSide(), channelBarHeight, true);
                            Drawable result = new BitmapDrawable(AppGlobals.getApplication().getResources(), resizedBitmap);
                            synchronized (drawableCache) {
                                drawableCache.put(cacheKey, result);
                                drawableKeys.put(result, url);
                                // Writes into whatever state is current when the image arrives.
                                // reloadSkin swaps currentSkin under this same lock, so the write
                                // lands entirely in either the old state or the new one.
                                currentSkin.kuaibaoChannelBarBg = result;
                            }
                            // Tells listeners to re-read getKuaibaoTabChannelBarBg now that an
                            // image has replaced the color fallback.
                            EventBus.getInstance().post(new AppSkinChangeEvent());
                        }
                    }
                }
            }
        });
    }

    /**
     * Tests only that some skin entry was chosen, without regard to tab readiness. Skin-wide
     * getters such as the share or comment icons use it.
     */
    private boolean isSkinLoaded() {
        return currentSkin != null && currentSkin.skinInfo != null;
    }

    /**
     * Start and end are in seconds and both are inclusive. Example: start 1000, end 2000 accepts
     * now = 2000 and rejects now = 2001.
     */
    private boolean isWithinPeriod(AppSkinInfo pic) {
        long start = pic.start;
        long end = pic.end;
        long now = System.currentTimeMillis() / 1000;
        return now >= start && now <= end;
    }

    /**
     * The header image is required: without it the kuaibao tab fails. The channel bar image is
     * optional, and when it cannot be loaded the tab fails only if channel_bar_bg_color is
     * non-blank and not valid hex. Example: image times out and the color is "#FF0000" gives true,
     * with a color drawable set and an async fetch started.
     */
    private boolean loadHeaderAndChannelBar(AppSkinInfo skinInfo, SkinState target) {
        //load header bg
        Drawable r = loadHeaderDrawable(skinInfo.header_bg, applyStatusBarInset);
        if (r == null) {
            return false;
        }
        target.kuaibaoHeaderBg = r;

        //load channel bar bg
        if (!TextUtils.isEmpty(skinInfo.channel_bar_bg)) {
            Drawable channelBarBg = loadChannelBarDrawable(skinInfo.channel_bar_bg, "kuaibao");
            if (channelBarBg != null) {
                target.kuaibaoChannelBarBg = channelBarBg;
            } else {
                if (!isBlankOrValidColor(skinInfo.channel_bar_bg_color)) {
                    return false;
                }
            }
            // The async fetch is started only when the blocking load missed and the color check
            // passed, because an earlier return false skips it.
            if (channelBarBg == null) {
                loadChannelBarBottom(skinInfo.channel_bar_bg, "kuaibao");
            }
        }

        // The solid color drawable is built even when an image exists. getKuaibaoTabChannelBarBg
        // prefers the image and uses the color only when the image is null.
        if (isBlankOrValidColor(skinInfo.channel_bar_bg_color)) {
            target.kuaibaoChannelBarColorBg = createColorDrawable(skinInfo.channel_bar_bg_color);
        }
        return true;
    }

    /**
     * Synchronized so that a version callback and refreshSkin cannot build two states at once. The
     * new state is assembled off to the side and made visible only at the end.
     */
    private synchronized void reloadSkin() {
        final AppSkinData skinData = skinLoader.getSkinData();
        SkinState tempSkinSate = new SkinState();
        if (skinData != null && skinData.pics != null) {
            for (AppSkinInfo skinInfo : skinData.pics) {
                //clear temp state
                tempSkinSate.clearAll();
                if (skinInfo != null && isWithinPeriod(skinInfo)) {
                    tempSkinSate.skinInfo = skinInfo;
                    boolean k = loadHeaderAndChannelBar(skinInfo, tempSkinSate);
                    updateTabState("kuaibao", tempSkinSate, k);
                    boolean v = loadVideoTab(skinInfo, tempSkinSate);
                    updateTabState("video", tempSkinSate, v);
                    boolean l = loadLifeTab(skinInfo, tempSkinSate);
                    updateTabState("life", tempSkinSate, l);
                    // loadProfileTab returns true, so any in-period entry marks profile as loaded
                    // and sets hasSkin.
                    boolean p = loadProfileTab(skinInfo, tempSkinSate);
                    updateTabState("profile", tempSkinSate, p);
                    // Action icons and the divider icon are loaded for the chosen entry, but a
                    // failure in them never changes readiness.
                    loadActionIcons(skinInfo, tempSkinSate);
                    if (!TextUtils.isEmpty(skinInfo.list_divider_icon)) {
                        Bitmap bitmap = loadBitmap(skinInfo.list_divider_icon);
                        if (bitmap != null) {
                            // The same dimension is used for both sides, so the divider icon is
                            // fitted into a square box.
                            int divHeight = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165645);
                            int divWidth = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165645);
                            bitmap = ImageUtil.scaleBitmapToFit(bitmap, divWidth, divHeight);
                            tempSkinSate.listDividerIcon = new BitmapDrawable(AppGlobals.getApplication().getResources(), bitmap);
                        }

                    }
                    break;
                }
            }
        }
        //if skin is ready, do the replace with default one and flag. else clear the cache and flag.
        if (tempSkinSate.hasSkin || (!tempSkinSate.hasSkin && hadSkin)) {
            if (tempSkinSate.hasSkin) {
                synchronized (drawableCache) {
                    currentSkin = tempSkinSate;
                    // If the image was not ready during the build, this picks up a copy that an
                    // earlier async fetch may already have cached under url + "-bottom".
                    if (currentSkin.kuaibaoChannelBarBg == null) {
                        currentSkin.kuaibaoChannelBarBg = drawableCache.get(currentSkin.skinInfo.channel_bar_bg + "-bottom");
                    }
                }
            } else {
                // clearAll keeps the tabLoaded flags, but it nulls skinInfo, and hasSkinForTab
                // needs skinInfo, so every tab reads as unskinned afterwards.
                currentSkin.clearAll();
            }
            EventBus.getInstance().post(new AppSkinChangeEvent());
        }
        // Recorded only after the swap or clear, so the next call compares against this result.
        hadSkin = tempSkinSate.hasSkin;
    }

    /**
     * Same rules as the kuaibao tab: header image required, channel bar image optional unless its
     * color is invalid. When the image misses, no async fetch is started; getVideoTabChannelBarBg
     * then returns the color drawable.
     */
    private boolean loadVideoTab(AppSkinInfo skinInfo, SkinState tempSkinSate) {
        //load header bg
        Drawable r = loadHeaderDrawable(skinInfo.header_bg_video, applyStatusBarInset);
        if (r == null) {
            return false;
        }
        tempSkinSate.videoHeaderBg = r;
        //load channel bar bg
        if (!TextUtils.isEmpty(skinInfo.channel_bar_bg_video)) {
            Drawable channelBarBg = loadChannelBarDrawable(skinInfo.channel_bar_bg_video, "video");
            if (channelBarBg != null) {
                tempSkinSate.videoChannelBarBg = channelBarBg;
            } else {
                if (!(isBlankOrValidColor(skinInfo.channel_bar_bg_color_video))) {
                    return false;
                }
            }
        }

        if (isBlankOrValidColor(skinInfo.channel_bar_bg_color_video)) {
            tempSkinSate.videoChannelBarColorBg = createColorDrawable(skinInfo.channel_bar_bg_color_video);
        }

        return true;
    }

    /**
     * The header image is optional here. The tab fails only when an image URL is given, the image
     * cannot be loaded, and channel_bar_bg_color_life is invalid. A blank header URL always
     * succeeds.
     */
    private boolean loadLifeTab(AppSkinInfo skinInfo, SkinState tempSkinSate) {
        if (!TextUtils.isEmpty(skinInfo.header_bg_life)) {
            Drawable r = loadHeaderDrawable(skinInfo.header_bg_life, applyStatusBarInset);
            if (r != null) {
                tempSkinSate.lifeHeaderBg = r;
            } else {
                if (!(isBlankOrValidColor(skinInfo.channel_bar_bg_color_life))) {
                    return false;
                }
            }

        }

        if (isBlankOrValidColor(skinInfo.channel_bar_bg_color_life)) {
            // This color becomes the life header's solid fallback, not a channel bar drawable;
            // getLifeTabHeaderBg uses it when the image is absent.
            tempSkinSate.lifeHeaderColorBg = createColorDrawable(skinInfo.channel_bar_bg_color_life);
        }

        return true;
    }

    /**
     * A blank value counts as acceptable, so colors missing from the config never fail a tab;
     * createColorDrawable then returns null for them.
     */
    private boolean isBlankOrValidColor(String colorStr) {

        return TextUtils.isEmpty(colorStr) || ColorHelper.isValidHexColor(colorStr);
    }

    private boolean loadProfileTab(AppSkinInfo skinInfo, SkinState tempSkinSate) {
        // Returns true without loading anything, so the profile tab's readiness depends only on an
        // entry being in period.
        return true;
    }

    @Override
    public Bitmap getCommentBitmap() {
        // Skin-wide items use isSkinLoaded rather than per-tab readiness.
        return isSkinLoaded() ? currentSkin.commentBitmap : null;
    }

    @Override
    public Drawable getKBTabHeaderBg() {
        return hasSkinForTab("kuaibao") ? currentSkin.kuaibaoHeaderBg : null;
    }

    @Override
    public Drawable getKuaibaoTabChannelBarBg() {

        // An image drawable, either loaded during reload or patched in by the async fetch, takes
        // precedence over the solid color.
        if (hasSkinForTab("kuaibao")) {
            if (currentSkin.kuaibaoChannelBarBg != null) {
                return currentSkin.kuaibaoChannelBarBg;
            } else {
                return currentSkin.kuaibaoChannelBarColorBg;
            }
        }
        return null;
    }

    @Override
    public String getKuaibaoTabChannelBarIndicatorColor() {

        // The string getters return "" rather than null when the tab is not loaded; with a skin
        // they return the raw config value, which may itself be null.
        return hasSkinForTab("kuaibao") ? currentSkin.skinInfo.nav_color : "";
    }

    @Override
    public Drawable getKuaibaoTabChannelBarLeftShadowDrawable() {
        if (hasSkinForTab("kuaibao")) {
            // May still return null when the configured colors are blank or invalid. The left and
            // right variants share one color pair and differ only in gradient orientation.
            return createGradientDrawable(currentSkin.skinInfo.right_shadow_view_start_color, currentSkin.skinInfo.right_shadow_view_end_color, GradientDrawable.Orientation.RIGHT_LEFT);
        }
        return null;
    }

    @Override
    public Drawable getKuaibaoTabChannelBarRightShadowDrawable() {
        if (hasSkinForTab("kuaibao")) {
            return createGradientDrawable(currentSkin.skinInfo.right_shadow_view_start_color, currentSkin.skinInfo.right_shadow_view_end_color, GradientDrawable.Orientation.LEFT_RIGHT);
        }
        return null;
    }

    @Override
    public String getKuaibaoTabChannelBarTextSelectColor() {

        return hasSkinForTab("kuaibao") ? currentSkin.skinInfo.selected_color : "";
    }

    @Override
    public String getKuaibaoTabChannelBarTextUnselectColor() {

        return hasSkinForTab("kuaibao") ? currentSkin.skinInfo.font_color : "";
    }

    @Override
    public String getKuaibaoTabSearchBgColor() {
        return hasSkinForTab("kuaibao") ? currentSkin.skinInfo.search_bg_color : "";
    }

    @Override
    public String getKuaibaoTabSearchFontColor() {

        return hasSkinForTab("kuaibao") ? currentSkin.skinInfo.search_font_color : "";
    }

    @Override
    public String getKuaibaoTabSearchIconColor() {
        return hasSkinForTab("kuaibao") ? currentSkin.skinInfo.search_icon_color : "";
    }

    @Override
    public String getLifeTabChannelBarBottomDividerColor() {

        return hasSkinForTab("life") ? currentSkin.skinInfo.channel_bar_bottom_divider_color_life : "";
    }

    @Override
    public String getLifeTabChannelBarIndicatorColor() {

        return hasSkinForTab("life") ? currentSkin.skinInfo.nav_color_life : "";
    }

    @Override
    public Drawable getLifeTabChannelBarLeftShadowDrawable() {
        if (hasSkinForTab("life")) {
            return createGradientDrawable(currentSkin.skinInfo.right_shadow_view_start_color_life, currentSkin.skinInfo.right_shadow_view_end_color_life, GradientDrawable.Orientation.RIGHT_LEFT);
        }
        return null;
    }

    @Override
    public Drawable getLifeTabChannelBarRightShadowDrawable() {
        if (hasSkinForTab("life")) {
            return createGradientDrawable(currentSkin.skinInfo.right_shadow_view_start_color_life, currentSkin.skinInfo.right_shadow_view_end_color_life, GradientDrawable.Orientation.LEFT_RIGHT);
        }
        return null;
    }

    @Override
    public String getLifeTabChannelBarTextSelectColor() {

        return hasSkinForTab("life") ? currentSkin.skinInfo.selected_color_life : "";
    }

    @Override
    public String getLifeTabChannelBarTextUnselectColor() {

        return hasSkinForTab("life") ? currentSkin.skinInfo.font_color_life : "";
    }

    @Override
    public Drawable getLifeTabHeaderBg() {
        if (hasSkinForTab("life")) {
            // Prefers the header image and otherwise falls back to the solid color drawable from
            // channel_bar_bg_color_life, which may also be null.
            if (currentSkin.lifeHeaderBg != null) {
                return currentSkin.lifeHeaderBg;
            } else {
                return currentSkin.lifeHeaderColorBg;
            }
        }
        return null;
    }

    @Override
    public LottieComposition getLikeLottie() {
        return isSkinLoaded() ? currentSkin.likeLottie : null;
    }

    @Override
    public String getListDividerFontColor() {
        return isSkinLoaded() ? currentSkin.skinInfo.list_divider_font_color : "";
    }

    @Override
    public Drawable getListDividerIconDrawable() {
        // Checks only that currentSkin is non-null, not skinInfo. After a clear this still gives
        // null, because clearAll nulls listDividerIcon.
        return currentSkin != null ? currentSkin.listDividerIcon : null;
    }

    @Override
    public String getListDividerText() {
        return isSkinLoaded() ? currentSkin.skinInfo.list_divider_content : "";
    }

    @Override
    public String getPlusColor() {
        return hasSkinForTab("kuaibao") ? currentSkin.skinInfo.plus_color : "";
    }

    @Override
    public String getRefreshTipColor() {

        return isSkinLoaded() ? currentSkin.skinInfo.refresh_bar_color : "";
    }

    @Override
    public String getRefreshTipFontColor() {
        return isSkinLoaded() ? currentSkin.skinInfo.refresh_bar_font_color : "";
    }

    @Override
    public Bitmap getShareBitmap() {
        return isSkinLoaded() ? currentSkin.shareBitmap : null;
    }

    @Override
    public Drawable getVideoTabChannelBarBg() {
        if (hasSkinForTab("video")) {
            if (currentSkin.videoChannelBarBg != null) {
                return currentSkin.videoChannelBarBg;
            } else {
                return currentSkin.videoChannelBarColorBg;
            }
        }
        return null;
    }

    @Override
    public String getVideoTabChannelBarBottomDividerColor() {

        return hasSkinForTab("video") ? currentSkin.skinInfo.channel_bar_bottom_divider_color_video : "";
    }

    @Override
    public String getVideoTabChannelBarIndicatorColor() {

        return hasSkinForTab("video") ? currentSkin.skinInfo.nav_color_video : "";
    }

    @Override
    public Drawable getVideoTabChannelBarLeftShadowDrawable() {
        if (hasSkinForTab("video")) {

            return createGradientDrawable(currentSkin.skinInfo.right_shadow_view_start_color_video, currentSkin.skinInfo.right_shadow_view_end_color_video, GradientDrawable.Orientation.RIGHT_LEFT);
        }
        return null;
    }

    @Override
    public Drawable getVideoTabChannelBarRightShadowDrawable() {
        if (hasSkinForTab("video")) {
            return createGradientDrawable(currentSkin.skinInfo.right_shadow_view_start_color_video, currentSkin.skinInfo.right_shadow_view_end_color_video, GradientDrawable.Orientation.LEFT_RIGHT);
        }
        return null;
    }

    @Override
    public String getVideoTabChannelBarTextSelectColor() {

        return hasSkinForTab("video") ? currentSkin.skinInfo.selected_color_video : "";
    }

    @Override
    public String getVideoTabChannelBarTextUnselectColor() {

        return hasSkinForTab("video") ? currentSkin.skinInfo.font_color_video : "";
    }

    @Override
    public String getVideoTabSearchBgColor() {
        return hasSkinForTab("video") ? currentSkin.skinInfo.search_bg_color_video : "";
    }

    @Override
    public String getVideoTabSearchFontColor() {

        return hasSkinForTab("video") ? currentSkin.skinInfo.search_font_color_video : "";
    }

    @Override
    public String getVideoTabSearchIconColor() {

        return hasSkinForTab("video") ? currentSkin.skinInfo.search_icon_color_video : "";
    }

    @Override
    public boolean headerBgHideWhenCollapse(@tabName String tab) {
        // For kuaibao, a non-empty value from the feeds service overrides the skin whether or not
        // a skin is loaded: "1" gives true and anything else false. Without an override, the
        // skin's field must equal 1. All other tabs give false.
        if (hasSkinForTab(tab)) {
            if ("kuaibao".equals(tab)) {
                String hideIgnoreH = AppManifest.getInstance().queryService(IFeedsService.class).isHideHeaderBgWhenCollapse();
                if (!TextUtils.isEmpty(hideIgnoreH)) {
                    return hideIgnoreH.equals("1");
                }
                return currentSkin.skinInfo.header_bg_hide_when_collapse_kuaibao == 1;
            } else if ("video".equals(tab)) {
                return currentSkin.skinInfo.header_bg_hide_when_collapse_video == 1;
            }
        } else {
            if ("kuaibao".equals(tab)) {
                String hideIgnoreH = AppManifest.getInstance().queryService(IFeedsService.class).isHideHeaderBgWhenCollapse();
                if (!TextUtils.isEmpty(hideIgnoreH)) {
                    return hideIgnoreH.equals("1");
                }
            }
        }
        return false;
    }

    @Override
    public Observable<Drawable> invalidateVideoTabChannelbarBgIfNeed(final int width) {
        // Runs on a background scheduler and delivers on the main thread. It emits a drawable only
        // when the video channel bar was rebuilt; otherwise it completes empty.
        return Observable.create(new ObservableOnSubscribe<Drawable>() {
            @Override
            public void subscribe(ObservableEmitter<Drawable> e) throws Exception {
                Drawable bg = null;
                Drawable result = null;
                // A rebuild happens only when the current drawable's intrinsic height differs from
                // the width argument.
                if (hasSkinForTab("video") && (bg = currentSkin.videoChannelBarBg) != null && bg.getIntrinsicHeight() != width) {
                    //当宽度发生变化时 重新scale bitmap
                    synchronized (drawableCache) {
                        // Dropping the cache entry makes loadChannelBarDrawable rescale from a
                        // fresh bitmap instead of returning the old drawable. The old reverse
                        // mapping in drawableKeys stays.
                        drawableCache.remove(drawableKeys.get(bg) + "-bottom");
                    }
                    result = loadChannelBarDrawable(drawableKeys.get(bg), "video");
                    if (result != null) {
                        // If the reload misses, the existing drawable is kept and nothing is
                        // emitted.
                        currentSkin.videoChannelBarBg = result;
                    }
                }
                if (result != null) {
                    e.onNext(result);
                }
                e.onComplete();
            }
        }).subscribeOn(ThreadPoolSchedulers.tertiaryScheduler("invalidateVideoTabChannelbarBg"))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void setStatusBarLightMode(Context activity, String tab) {
        if (activity instanceof ImmersiveHelper.ImmersiveHost) {
            if ((AppManifest.getInstance().queryService(IFeedsService.class).isCollapsed(tab) && headerBgHideWhenCollapse(tab)) || AppManifest.getInstance().queryService(IFeedsService.class).isCollapsedSearchChannelBar()) {
                ((ImmersiveHelper.ImmersiveHost) activity).setStatusBarLightMode(true);
            } else {
                ((ImmersiveHelper.ImmersiveHost) activity).setStatusBarLightMode(isStatusBarDark(tab));
            }
            ImmersiveHelper.applyImmersive(((ImmersiveHelper.ImmersiveHost) activity));
        }
    }

    @Override
    public void onVersionReady(String version) {
        reloadSkin();
    }

    /**
     * Returns the cached drawable when present; otherwise loads, scales and caches. Height starts
     * from a dimension resource and is replaced by the feeds service's channel bar height for
     * kuaibao or video; width is the screen's short side.
     */
    public Drawable loadChannelBarDrawable(String drawableLoadPath, String tab) {
        if (TextUtils.isEmpty(drawableLoadPath)) {
            return null;
        }
        final String cacheKey = drawableLoadPath + "-bottom";
        if (drawableCache.containsKey(cacheKey) && drawableCache.get(cacheKey) != null) {
            return drawableCache.get(cacheKey);
        }
        Bitmap bitmap = loadBitmap(drawableLoadPath);
        Drawable result = null;
        if (bitmap != null) {
            int height = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131167151);
            if ("kuaibao".equals(tab)) {
                height = AppManifest.getInstance().queryService(IFeedsService.class).getChannelBarHeight();
            }
            if ("video".equals(tab)) {
                height = AppManifest.getInstance().queryService(IFeedsService.class).getChannelBarHeightFromVideoTab();
            }
            int width = DeviceUtils2.getScreenShortSide();
            bitmap = ImageUtil.scaleBitmapWithFallback(bitmap, width, height, true);
            result = new BitmapDrawable(AppGlobals.getApplication().getResources(), bitmap);
            synchronized (drawableCache) {
                drawableCache.put(cacheKey, result);
                drawableKeys.put(result, drawableLoadPath);
            }
        }
        return result;
    }

    /**
     * Exceptions are printed and dropped. Because the swap into currentSkin happens at the end of
     * reloadSkin, a failure partway through leaves the previous skin in place.
     */
    public void refreshSkin() {
        try {
            reloadSkin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the version check on a pool thread; a null config does nothing. On any Throwable the
     * loader's cached key is removed and the error is logged.
     */
    public void checkSkinVersion(final RemoteConfigV2 config) {
        ThreadPoolHelper.execute(new NamedTask("checkVersion") {
            @Override
            public void run() {
                try {
                    if (config != null) {
                        skinLoader.checkVersion(config.getAppSkinVersion());
                    }
                } catch (Throwable e) {
                    skinLoader.removeCachedKey();
                    LogUploader.logError("AppSkinManager", "checkVersion error", e);
                }
            }
        }, 3);
    }

    /**
     * Requires both the tab flag and a chosen entry. A cleared state keeps stale flags but fails
     * on skinInfo.
     */
    public boolean hasSkinForTab(String tab) {
        return currentSkin != null && currentSkin.isTabLoaded(tab) && currentSkin.skinInfo != null;
    }

    /**
     * Returns true for a dark status bar style. An immersive video tab always gives false. With a
     * skin, kuaibao uses system_type, unless a non-empty feeds-service value overrides it ("2"
     * means true); video and life use their own fields, and any other tab uses system_type_me.
     * Without a skin, heart follows the hot channel setting, kuaibao honors the same override, and
     * everything else gives true.
     */
    public boolean isStatusBarDark(String tab) {

        if ("video".equals(tab) && AppManifest.getInstance().queryService(IFeedsService.class).isVideoTabShowingImmerseMode()) {
            return false;
        }

        if (hasSkinForTab(tab)) {
            if ("kuaibao".equals(tab)) {
                boolean lightMode = currentSkin.skinInfo.system_type == AppSkinInfo.SYSTEM_BLACK;
                String hideIgnoreH = AppManifest.getInstance().queryService(IFeedsService.class).isStatusBarBlack();
                if (!TextUtils.isEmpty(hideIgnoreH)) {
                    lightMode = hideIgnoreH.equals("2");
                }
                return lightMode;
            } else {
                if ("video".equals(tab)) {
                    return currentSkin.skinInfo.system_type_video == AppSkinInfo.SYSTEM_BLACK;
                } else if ("life".equals(tab)) {
                    return currentSkin.skinInfo.system_type_life == AppSkinInfo.SYSTEM_BLACK;
                } else {
                    return currentSkin.skinInfo.system_type_me == AppSkinInfo.SYSTEM_BLACK;
                }
            }
        } else {
            if ("heart".equals(tab)) {
                return !AppManifest.getInstance().queryService(IFeedsService.class).isHotChannelStatusWhite();
            } else if ("kuaibao".equals(tab)) {
                String hideIgnoreH = AppManifest.getInstance().queryService(IFeedsService.class).isStatusBarBlack();
                if (!TextUtils.isEmpty(hideIgnoreH)) {
                    return hideIgnoreH.equals("2");
                }
            }
            return true;
        }
    }

    /**
     * Holder idiom: INSTANCE is created once, on the first getInstance call, through JVM class
     * initialization.
     */
    private static final class InstanceHolder {
        public static final AppSkinManager INSTANCE = new AppSkinManager();
    }

    /**
     * One candidate skin: the chosen entry, its prepared resources and per-tab readiness flags. As
     * an inner class it reaches the outer manager's members.
     */
    private class SkinState {
        public boolean hasSkin = false;
        public Drawable kuaibaoHeaderBg;//顶部header 背景图
        public Drawable kuaibaoChannelBarBg;
        public Drawable kuaibaoTabBg;
        public Drawable videoTabBg;
        public Drawable videoChannelBarBg;
        public Drawable videoHeaderBg;
        public Drawable lifeHeaderBg;//顶部header 背景图
        public Drawable lifeTabBg;
        public Drawable videoChannelBarColorBg;
        public Drawable lifeHeaderColorBg;//顶部数据获取失败 走这套纯色方案
        public Drawable kuaibaoChannelBarColorBg;//顶部数据获取失败 走这套纯色方案
        public Bitmap kuaibaoBitmap;
        public Drawable listDividerIcon;
        public Bitmap shareBitmap;
        public Bitmap commentBitmap;
        public Drawable profileBg;
        public Drawable profileIcon;
        public LottieComposition likeLottie;
        public AppSkinInfo skinInfo;
        public HashMap<String, Boolean> tabLoaded = new HashMap<>(4);

        /**
         * Leaves tabLoaded untouched; nulling skinInfo is what makes every tab read as unskinned.
         */
        public void clearAll() {
            skinInfo = null;
            hasSkin = false;
            kuaibaoBitmap = null;
            kuaibaoChannelBarColorBg = null;
            kuaibaoChannelBarBg = null;
            kuaibaoHeaderBg = null;
            kuaibaoTabBg = null;
            videoChannelBarBg = null;
            videoTabBg = null;
            videoHeaderBg = null;
            videoChannelBarColorBg = null;
            lifeHeaderBg = null;
            lifeTabBg = null;
            lifeHeaderColorBg = null;
            listDividerIcon = null;
            shareBitmap = null;
            commentBitmap = null;
            profileBg = null;
            profileIcon = null;
            likeLottie = null;
        }

        /**
         * Clears only that tab's resources and flag. An unknown tab name changes nothing, and
         * profile has only its flag to reset.
         */
        public void clearTab(String tab) {
            if ("kuaibao".equals(tab)) {
                kuaibaoBitmap = null;
                kuaibaoChannelBarColorBg = null;
                kuaibaoChannelBarBg = null;
                kuaibaoHeaderBg = null;
                kuaibaoTabBg = null;
                tabLoaded.put("kuaibao", false);
            } else if ("video".equals(tab)) {
                videoChannelBarBg = null;
                videoChannelBarColorBg = null;
                videoHeaderBg = null;
                videoTabBg = null;
                tabLoaded.put("video", false);
            } else if ("life".equals(tab)) {
                lifeHeaderBg = null;
                lifeTabBg = null;
                lifeHeaderColorBg = null;
                tabLoaded.put("life", false);
            } else if ("profile".equals(tab)) {
                tabLoaded.put("profile", false);
            }
        }

        /**
         * A tab never marked either way counts as not loaded.
         */
        public boolean isTabLoaded(String tab) {
            if (tabLoaded.containsKey(tab)) {
                return tabLoaded.get(tab);
            }
            return false;
        }
    }

    /**
     * Marker annotation for tab-name parameters such as headerBgHideWhenCollapse's tab; it
     * declares no members.
     */
    public @interface tabName {
    }
}
