/*
 * Holds home header styles per channel and paints the header from them: search box colors, channel
 * tab colors, the channel button gradient, and the top and content backgrounds. Styles arrive
 * through addHeaderStyle, keyed by their tab id, or by global_task when that id is empty. bind
 * must supply the presenter, title bar controller and search manager before switchChannel is
 * called, because applying a style dereferences all three. switchChannel picks the channel's style
 * and falls back to the global task style when the channel has none or its time window is over.
 * dispatchRules then routes the style by type to a top, bottom or dual background loader, which
 * reuses cached drawables or fetches and scales bitmaps, and applies them on the main thread only
 * if the channel has not changed meanwhile.
 */
package com.tencent.reading.module.home.main.headerstyle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.homeheaderstyle.model.HomeHeaderStyleInfo;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.home.main.HomeView;
import com.tencent.reading.module.home.main.HomePresenter;
import com.tencent.reading.module.home.main.TitleBarController;
import com.tencent.reading.rss.titlebar.IAppSkinManagerService;
import com.tencent.reading.search.HomeSearchManager;
import com.tencent.reading.search.util.SearchBoxStyle;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.thinker.imagelib.ImageRequest;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 首页头部样式管理
 */
public class HomeHeaderStyleManager {
    /**
     * Copied from the last applied style; it is static, so it can be read without going through
     * the instance.
     */
    public static String topWordingColor = null;
    // 状态栏沉浸模式下，顶部背景高度需要加上状态栏高度
    public static boolean useStatusBarOffset = true;
    /**
     * Hidden-search background picture from the last applied style, stored the same way as
     * topWordingColor.
     */
    public static String hideSearchBgPic = null;
    /**
     * Collects the subscriptions from image loads so dispose can cancel them together; once
     * disposed, a CompositeDisposable disposes anything added later immediately.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Channel most recently passed to switchChannel; load callbacks compare against it to drop
     * results for a channel the user has already left.
     */
    public String currentChannel;
    /**
     * True while the global task style is being applied; it selects globalDrawablePair over the
     * per-channel caches and drives the repeat check in applyHeaderStyle.
     */
    public boolean isGlobalTask;
    /** 频道id-HomeHeaderStyleInfo */
    private HashMap<String, HomeHeaderStyleInfo> styleByChannel = new HashMap<>();
    /**
     * Single-image cache by channel id, filled by both the top-only and the bottom-only loaders.
     */
    public HashMap<String, Drawable> drawableCache = new HashMap<>();
    /**
     * Top and content drawables by channel id, used only by the dual style.
     */
    public HashMap<String, Pair<Drawable, Drawable>> drawablePairCache = new HashMap<>();
    /**
     * Global task drawables: first is the top background and second the content background; both
     * start null, so the first global apply loads from the network.
     */
    public Pair<Drawable, Drawable> globalDrawablePair = new Pair<>(null, null);
    private HomePresenter homeController;
    private TitleBarController tabController;
    private HomeSearchManager searchBar;
    /**
     * Search box background captured in bind and restored when a style has no top background.
     */
    private Drawable originalBackground;
    /**
     * Whether the last applied style was the global one; while it is true, applyHeaderStyle skips
     * the global style, so that style is painted once until a channel style resets the flag.
     */
    private boolean hasSetGlobalTask;

    /**
     * Private, so the holder's instance is the only one.
     */
    private HomeHeaderStyleManager() {
    }

    /**
     * Builds a two-color gradient in the given direction, sized from two dimension resources;
     * returns null when either color is empty, and Color.parseColor throws on a color string it
     * cannot parse.
     */
    private Drawable createGradientDrawable(String start, String end, GradientDrawable.Orientation orientation) {
        if (!TextUtils.isEmpty(start)
                && !TextUtils.isEmpty(end)) {
            Context context = AppGlobals.getApplication();
            GradientDrawable shape = new GradientDrawable(orientation, new int[]{Color.parseColor(start), Color.parseColor(end)});
            shape.setSize(context.getResources().getDimensionPixelOffset(2131167158), context.getResources().getDimensionPixelOffset(2131167156));
            return shape;
        }
        return null;
    }

    public static HomeHeaderStyleManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 加载成drawable
     * <p>
     * 加载状态栏+bar高度
     * <p>
     * 注：这里有耗时，需要在子线程运行
     */
    private Observable<Drawable> loadDrawableWithStatusBar(String url) {
        // Returns null, not an empty Observable, for an empty url; callers check for null before
        // subscribing.
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            // The image is fetched and mapped on io threads; callers then move delivery to the
            // main thread themselves.
            return fetchBitmap(url)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .map(new Function<Bitmap, Drawable>() {
                        @Override
                        public Drawable apply(Bitmap bitmap) throws Exception {
                            if (null != bitmap) {
                                // Target height is the search box margin plus, when
                                // useStatusBarOffset is on, the status bar height; for example, a
                                // 150 px margin and a 60 px status bar give 210 px.
                                int desHeight = SearchBoxStyle.getSearchBoxMarginPx();//需要的高度
                                if (useStatusBarOffset) {
                                    desHeight += DeviceUtils2.getStatusBarHeight(AppGlobals.getApplication());
                                }

                                // Scales to the screen's short side and the computed height; this
                                // loader passes false as the last flag, while the content loader
                                // passes true.
                                Bitmap rankedBitmap = ImageUtil.scaleBitmapWithFallback(bitmap, DeviceUtils2.getScreenShortSide(), desHeight, false);
                                return new BitmapDrawable(AppGlobals.getApplication().getResources(), rankedBitmap);
                            }
                            return null;
                        }
                    });
        }
    }

    /**
     * 设置首页头部背景，无背景时恢复搜索框原背景
     */
    private void setHomeHeaderBg(Drawable drawable) {
        // Both branches require homeController.homeView to be a HomeView; otherwise nothing
        // changes, not even the search box background.
        if (null != drawable) {
            if (!(homeController.homeView instanceof HomeView)) {
                return;
            }
            ((HomeView) homeController.homeView).setHeaderBg(drawable);
            // With a header image present, the search box background is cleared so only the header
            // image is drawn behind it.
            searchBar.getSearchBox()
                    .getView()
                    .setBackground(null);
        } else {
            if (!(homeController.homeView instanceof HomeView)) {
                return;
            }
            ((HomeView) homeController.homeView).setHeaderBg(null);
            // Without a header image, the background saved in bind is put back.
            searchBar.getSearchBox()
                    .getView()
                    .setBackground(originalBackground);
        }
    }

    /**
     * A null style means the channel has nothing usable, so the global_task style is tried
     * instead; if that is absent or outside its time window, the header is left as it was.
     */
    private void applyStyle(HomeHeaderStyleInfo styleInfo) {
        if (null == styleInfo) {
            styleInfo = styleByChannel.get("global_task");
            if (null == styleInfo) {
                return;
            }

            if (isOutOfTimeRange(styleInfo)) {
                return;
            }

            // Marks the global path so the loaders use globalDrawablePair and applyHeaderStyle can
            // skip repeats.
            isGlobalTask = true;
        } else {
            isGlobalTask = false;
        }

        dispatchRules(styleInfo);
    }

    /**
     * Compares in epoch seconds, inclusive at both ends: with effectiveTime 1000 and invalidTime
     * 2000, times 1000 through 2000 are in range, while 999 and 2001 are out.
     */
    private boolean isOutOfTimeRange(HomeHeaderStyleInfo styleInfo) {
        int curTime = (int) (System.currentTimeMillis() / 1000L);
        return styleInfo.effectiveTime > curTime || styleInfo.invalidTime < curTime;
    }

    /**
     * 异步加载内容区背景图
     */
    private Observable<Drawable> loadDrawable(String url) {
        // Same null contract as loadDrawableWithStatusBar for an empty url.
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            return fetchBitmap(url)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .map(new Function<Bitmap, Drawable>() {
                        @Override
                        public Drawable apply(Bitmap bitmap) throws Exception {
                            if (null != bitmap) {
                                // The content image height follows the search box height resource,
                                // and its width is the short screen side.
                                int desHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(SearchBoxStyle.getSearchBoxHeightResId());//跟随搜索框高度

                                Bitmap rankedBitmap = ImageUtil.scaleBitmapWithFallback(bitmap, DeviceUtils2.getScreenShortSide(), desHeight, true);
                                return new BitmapDrawable(AppGlobals.getApplication().getResources(), rankedBitmap);
                            }
                            return null;
                        }
                    });
        }
    }

    /**
     * Routes by the type string: a null type is logged and dropped, and any type other than 1, 2
     * or 3 does nothing.
     */
    private void dispatchRules(HomeHeaderStyleInfo styleInfo) {
        if (null == styleInfo.type) {
            LogUploader.logDebug("HomeHeaderStyleManager", "dispatchRules [ rules : null "
                    + "info : " + styleInfo + " ]");
            return;
        }

        switch (styleInfo.type) {
            // 1 下半图背景填充
            case "1":
                applyBottomBgStyle(styleInfo);
                break;
            // 2 上半图背景填充
            case "2":
                applyTopBgStyle(styleInfo);
                break;
            // 3 上下两张图都填充
            case "3":
                applyDualBgStyle(styleInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the image library's loader for the url as a Bitmap Observable; each caller chooses the
     * threads.
     */
    private Observable<Bitmap> fetchBitmap(String url) {
        return ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).load(url).asBitmapObservable();
    }

    private void applyTopBgStyle(final HomeHeaderStyleInfo styleInfo) {
        // Lookup order is the global pair (for the global task only), then the per-channel cache
        // (for a channel style only), then a network load.
        if (isGlobalTask && null != globalDrawablePair.first) {
            // A top-only style passes no content background, so the tab controller receives null.
            applyHeaderStyle(globalDrawablePair.first, null, styleInfo);
        } else if (!isGlobalTask && drawableCache.containsKey(currentChannel)) {
            applyHeaderStyle(drawableCache.get(currentChannel), null, styleInfo);
        } else {
            Observable<Drawable> drawableObservable = loadDrawableWithStatusBar(styleInfo.androidPic);
            if (null != drawableObservable) {
                // Captures the channel at request time; if the user switches before the image
                // arrives, the result is neither applied nor cached.
                final String channel = currentChannel;
                Disposable targetDisposable = drawableObservable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<Drawable>() {
                            @Override
                            public void accept(Drawable drawable) throws Exception {
                                if (null != drawable && TextUtils.equals(channel, currentChannel)) {
                                    applyHeaderStyle(drawable, null, styleInfo);
                                    if (isGlobalTask) {
                                        globalDrawablePair = new Pair<>(drawable, null);
                                    } else {
                                        drawableCache.put(currentChannel, drawable);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUploader.logDebug("HomeHeaderStyleManager", "load top pic error : " + throwable);
                            }
                        });
                // Tracked so that dispose cancels a load that is still in flight.
                disposables.add(targetDisposable);
            }
        }
    }

    /**
     * Mirrors the top style, but passes the image as the content background, loads it with
     * loadDrawable, and fills globalDrawablePair.second.
     */
    private void applyBottomBgStyle(final HomeHeaderStyleInfo styleInfo) {
        if (isGlobalTask && null != globalDrawablePair.second) {
            applyHeaderStyle(null, globalDrawablePair.second, styleInfo);
        } else if (!isGlobalTask && drawableCache.containsKey(currentChannel)) {
            applyHeaderStyle(null, drawableCache.get(currentChannel), styleInfo);
        } else {
            Observable<Drawable> drawableObservable = loadDrawable(styleInfo.androidPic);
            if (null != drawableObservable) {
                final String channel = currentChannel;
                Disposable targetDisposable = drawableObservable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<Drawable>() {
                            @Override
                            public void accept(Drawable drawable) throws Exception {
                                if (null != drawable && TextUtils.equals(channel, currentChannel)) {
                                    applyHeaderStyle(null, drawable, styleInfo);
                                    if (isGlobalTask) {
                                        globalDrawablePair = new Pair<>(null, drawable);
                                    } else {
                                        drawableCache.put(currentChannel, drawable);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUploader.logDebug("HomeHeaderStyleManager", "load content pic error : " + throwable);
                            }
                        });
                disposables.add(targetDisposable);
            }
        }
    }

    /**
     * Needs both images: a cached pair is used only when it is complete, and a load starts only
     * when both urls are non-empty.
     */
    private void applyDualBgStyle(final HomeHeaderStyleInfo styleInfo) {
        if (isGlobalTask && null != globalDrawablePair.first && null != globalDrawablePair.second) {
            applyHeaderStyle(globalDrawablePair.first, globalDrawablePair.second, styleInfo);
        } else if (!isGlobalTask && drawablePairCache.containsKey(currentChannel)) {
            applyHeaderStyle(drawablePairCache.get(currentChannel).first, drawablePairCache.get(currentChannel).second, styleInfo);
        } else {
            Observable<Drawable> drawableTopObservable = loadDrawableWithStatusBar(styleInfo.androidPicTop);
            Observable<Drawable> drawableBottomObservable = loadDrawable(styleInfo.androidPic);
            if (null != drawableTopObservable && null != drawableBottomObservable) {
                final String channel = currentChannel;
                // concat subscribes to the bottom load only after the top one completes, so
                // arrivals come in top-then-bottom order; the filter drops null drawables, so if
                // either load yields null, fewer than two arrive and nothing is applied.
                Observable.concat(drawableTopObservable, drawableBottomObservable)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .filter(new Predicate<Drawable>() {
                            @Override
                            public boolean test(Drawable drawable) throws Exception {
                                return null != drawable;
                            }
                        })
                        .subscribe(new Observer<Drawable>() {
                            Drawable first;
                            Drawable second;
                            int count;

                            @Override
                            public void onSubscribe(Disposable d) {
                                // Added on subscribe so that dispose can cancel the pair mid-load.
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(Drawable drawable) {
                                collect(drawable);
                            }

                            // Given concat's order, first receives the top image and second the
                            // bottom one.
                            void collect(Drawable drawable) {
                                count++;
                                if (count == 1) {
                                    first = drawable;
                                } else if (count == 2) {
                                    second = drawable;
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                // Applies only with exactly two images and an unchanged channel;
                                // after an error onComplete does not run, so nothing is applied.
                                if (count == 2 && TextUtils.equals(channel, currentChannel)) {
                                    applyHeaderStyle(first, second, styleInfo);
                                    if (isGlobalTask) {
                                        globalDrawablePair = new Pair<>(first, second);
                                    } else {
                                        drawablePairCache.put(currentChannel, new Pair<>(first, second));
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Cancels every pending image load tracked in disposables.
     */
    public void dispose() {
        disposables.dispose();
    }

    /**
     * Pushes one style to the search box, channel bar, title bar and both backgrounds; a null
     * topBg restores the search box's own background, and a null contentBg is passed to the tab
     * controller unchanged. The global style returns early if it was the last one applied, so
     * global images are not repainted on every switch between channels that have no style.
     */
    public void applyHeaderStyle(Drawable topBg, Drawable contentBg, HomeHeaderStyleInfo styleInfo) {
        if (isGlobalTask && hasSetGlobalTask) {
            LogUploader.logDebug("HomeHeaderStyleManager", "isGlobalTasks-->true, mHasSetGlobalTask-->true");
            return;
        }

        //搜索框样式更新
        searchBar.getSearchBox().setOldBottomLineColor(styleInfo.searchUnderLineColor);
        searchBar.getSearchBox().setBottomLineColor(styleInfo.searchUnderLineColor);
        searchBar.getSearchBox().setOldIconColor(styleInfo.searchIconColor);
        searchBar.getSearchBox().setIconColor(styleInfo.searchIconColor);
        searchBar.getSearchBox().setSearchFontColor(styleInfo.searchWordingColor);

        //Channel文字颜色更新
        tabController.channelBar.style
                .setTextColors(styleInfo.tabWordingSelectedColor, styleInfo.tabWordingUnselectedColor);
        tabController.titleBar.setRightImageBg(styleInfo.tabEnterLineColor);

        //频道栏目编辑按钮样式更新
        Drawable pressDrawable = createGradientDrawable(styleInfo.tabEnterColorStart, styleInfo.tabEnterColorEnd, GradientDrawable.Orientation.RIGHT_LEFT);
        Drawable unableDrawable = createGradientDrawable(styleInfo.tabEnterColorStart, styleInfo.tabEnterColorEnd, GradientDrawable.Orientation.LEFT_RIGHT);
        // The channel bar of this generation has no edit button of its own: the title bar's
        // channel button takes the gradient, the pressed one while touched, else the unable one.
        StateListDrawable tabEnterBg = new StateListDrawable();
        tabEnterBg.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        tabEnterBg.addState(new int[]{}, unableDrawable);
        tabController.titleBar.channelBarTitleRight.setBackground(tabEnterBg);

        //整体背景更新
        setHomeHeaderBg(topBg);
        tabController.setBackground(contentBg);

        //icon
        searchBar.getSearchBox().setHint(styleInfo.hotPic);
        topWordingColor = styleInfo.topWordingColor;
        AppManifest.getInstance().queryService(IAppSkinManagerService.class).setStatusBarLightMode(homeController.context, "kuaibao");
        hideSearchBgPic = styleInfo.hiddeSearchBgPic;
        // Records whether this apply was global: a later global apply stops at the check above,
        // and a channel apply resets the flag.
        hasSetGlobalTask = isGlobalTask;

        LogUploader.logDebug("HomeHeaderStyleManager", "realApplyHomeHeaderStyle sCurrentChannel : " + currentChannel + " info : " + styleInfo);
    }

    /**
     * Must run before any switchChannel, because applying a style uses all three collaborators;
     * the search box background is read now so setHomeHeaderBg can restore it later.
     */
    public void bind(HomePresenter controller, TitleBarController tabBar, HomeSearchManager searchManager) {
        homeController = controller;
        tabController = tabBar;
        searchBar = searchManager;
        originalBackground = searchManager.getSearchBox().getView().getBackground();
    }

    /**
     * Sets currentChannel first, so loads still pending for the old channel drop their results. A
     * channel style outside its time window is treated like a missing one: for example, a style
     * whose invalidTime has already passed sends the global task style instead.
     */
    public void switchChannel(String newChannel) {
        currentChannel = newChannel;
        HomeHeaderStyleInfo info = styleByChannel.get(newChannel);
        applyStyle(null != info && isOutOfTimeRange(info) ? null : info);
    }

    /**
     * Stores the style under its own kbTabId, not under channelId, which only takes part in the
     * null check. An empty kbTabId files the style under global_task, and a later style for the
     * same key replaces the earlier one.
     */
    public void addHeaderStyle(String channelId, HomeHeaderStyleInfo info) {
        if (null == channelId || null == info) {
            LogUploader.logDebug("HomeHeaderStyleManager", "addHeaderStyle [ channelId : " + channelId
                    + ", info : " + info + " ]");
            return;
        }

        styleByChannel.put(TextUtils.isEmpty(info.kbTabId) ? "global_task" : info.kbTabId, info);
    }

    /**
     * Initialised on first access from getInstance, which makes the singleton lazy and, under
     * class loading rules, created exactly once.
     */
    private static final class InstanceHolder{
        public static final HomeHeaderStyleManager instance = new HomeHeaderStyleManager();
    }
}
