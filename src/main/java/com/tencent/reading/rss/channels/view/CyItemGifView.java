/*
 * Shows an animated image in a feed item as a cover image with an animated layer stacked over it
 * and an optional centered play button. It starts or stops the animation depending on where the
 * view sits in the window. setUrl resets state, sizes the view from the picture's aspect ratio and
 * loads the cover; it then either loads the animation at once or defers it to a button click. Each
 * successful load stores the Animatable and calls updatePlayback, which sends a one-time report
 * per key and posts a start or stop on the main thread based on visibleInWindow. visibleInWindow
 * is refreshed only by the scroll listener, which does nothing until a layout pass has set
 * laidOut; releaseGif clears that flag and the drawable on detach and before each new URL.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.feeds.R;
import com.tencent.reading.job.image.RoundedBitmapDrawable;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.rss.channels.ListenerRegistry;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.search.util.SearchBoxStyle;
import com.tencent.reading.shareprefrence.PicSlidePrefs;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.imagelib.ImageLoadListener;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.HashSet;
import java.util.Set;

public class CyItemGifView extends FrameLayout {

    private static final Set<String> loadedKeys = new HashSet<>();
    /**
     * Fixed at class load: the screen's short side less the left content margin on both sides.
     * fitToAspect always uses it as the view width.
     */
    private static final int contentWidth =
            DeviceUtils2.getScreenShortSide() -
                    AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.content_left_margin) * 2;
    /**
     * Read once at class load from the navigation manager proxy; getDefaultBottom subtracts it.
     */
    private static final int navigatorHeight =
            INavigateManager.PROXY.get().getNavigatorHeight();
    /**
     * Top threshold in window coordinates: channel bar plus search box margin plus status bar
     * height. In isVisibleOnScreen, a view counts as visible only if its top is at or below this y.
     */
    protected static final int minTopOffset = ChannelDimens.channelBarHeight +// 导航栏高度
            SearchBoxStyle.getSearchBoxMarginPx() + // 导航栏顶部边距
            DeviceUtils2.getStatusBarHeight(AppGlobals.getApplication());// 顶部时间栏高度

    protected Context context;
    protected ImageLoaderView coverImage, gifImage;
    /**
     * Set from a successful load, either in setUrl or after a play button click, and cleared by
     * releaseGif; updatePlayback does nothing while it is null.
     */
    public Animatable gifDrawable;
    /**
     * True once onLayout has run since the last releaseGif. The scroll listener ignores changes
     * while it is false, so visibility is not recomputed for a freshly bound item until it is laid
     * out again.
     */
    public boolean laidOut;
    /**
     * Last result of isVisibleOnScreen taken by the scroll listener; updatePlayback starts the
     * animation when true and stops it when false.
     */
    protected boolean visibleInWindow;
    /**
     * Overwritten by applyLoadState on each setUrl; when false, scroll changes still update
     * visibleInWindow but do not call updatePlayback.
     */
    public boolean autoPlay = true;//是否自动播放

    protected SharedPreferences preferences;
    protected boolean useCover;

    private String reportPrefix = "";
    private String reportSource = "";
    private String reportChannel = "";
    private String reportExtra = "";
    protected View displayButton;
    /**
     * Built in init and handed out by getmSrollCallback so a ListenerRegistry can call onChanged
     * on scroll; setSrollCallback replaces the instance.
     */
    private ListenerRegistry.Listener mSrollCallback;

    /**
     * 底部空出的长度, -1代表没有自定义, 取默认值
     */
    private int customBottomHeight = -1;
    private boolean showDisplayButton = true;

    public CyItemGifView(Context context) {
        super(context);
        init(context, null);
    }

    public CyItemGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CyItemGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private String getReportKey(){
        return reportPrefix + getGifReportType();
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemGifView);
            // Parsed before initViews because initViews reads showDisplayButton to decide whether
            // to add the play button; without attributes the default true stays.
            showDisplayButton = typedArray.getBoolean(R.styleable.ItemGifView_showDisplayButton, true);
            typedArray.recycle();
        }
        preferences = PicSlidePrefs.getPrefs();
        // initViews is overridable and runs from the constructor, so an override executes before
        // the subclass's own field initializers.
        initViews();
        initScrollCallback();
    }

    private void initScrollCallback() {
        mSrollCallback = new ListenerRegistry.Listener() {
            @Override
            public void onChanged() {
                if (laidOut) {
                    // Uses the animated layer's window position, the same coordinate space as
                    // minTopOffset and getBottomHeight.
                    int[] location = new int[2];
                    gifImage.getLocationInWindow(location);
                    visibleInWindow = isVisibleOnScreen(location);

                    if( autoPlay )
                        updatePlayback();
                }
            }
        };
    }

    //上报gif播放
    private void reportGifPlay() {
        // Deduplicates by reportPrefix plus getGifReportType, e.g. prefix "42" gives key
        // "42gif_play". The key is marked before the request starts, so a later call with the same
        // key returns early whatever the request's outcome.
        String key = getReportKey();
        if( PicSlidePrefs.isReportedIn(key,preferences) )
            return;
        PicSlidePrefs.markReported(key);

        ThreadPoolHelper.startHttpTask(NewsRequestBuilder.getInstance().buildReportInterestArticleRequest(reportPrefix, getGifReportType(), reportSource, reportChannel, reportExtra, "", "normal", ""), null);
    }

    /**
     * A customBottomHeight of -1 means setBottomHeight was never called, so getDefaultBottom is
     * used; isVisibleOnScreen compares the gif's bottom edge against this value.
     */
    public int getBottomHeight() {
        return customBottomHeight == -1 ? getDefaultBottom() : customBottomHeight;
    }

    protected int getDefaultBottom() {
        return ChannelDimens.screenWidth - navigatorHeight;
    }

    /**
     * 上报中的动态图类型
     */
    protected String getGifReportType() {
        String ret = "gif_play";
        return ret;
    }

    /**
     * 获取圆角大小
     */
    protected float getRoundCornerRadius() {
        return 0;
    }

    public ListenerRegistry.Listener getmSrollCallback() {
        return mSrollCallback;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops and drops the drawable and releases both images when the view leaves the window.
        releaseGif();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Enables the scroll listener; releaseGif turns it off again.
        laidOut = true;
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
    }

    /**
     * 定制底部的空出的高度
     */
    public void setBottomHeight(int height) {
        this.customBottomHeight = height;
    }

    public void setGifSize(String size) {
        if (displayButton != null && displayButton instanceof GifItemDisplayButtonView) {
            ((GifItemDisplayButtonView) displayButton).setSize(size);
        }
    }
    public void setSrollCallback(ListenerRegistry.Listener mSrollCallback) {
        this.mSrollCallback = mSrollCallback;
    }


    /**
     * 设置图片url,并自适应大小
     */
    public void setUrl(final String gifUrl, final String coverUrl, boolean autoPlay, String size, int picWidth, int picHeight, String reportPrefix, String reportSource, String reportChannel, String reportExtra) {
        // Returns without touching any state if the child views are missing or either URL is null;
        // an empty URL is accepted and only skips that load.
        if (gifImage == null || coverImage == null) {
            return;
        }
        if (gifUrl == null || coverUrl == null) {
            return;
        }

        // Report fields are stored before any load so reportGifPlay uses this item's values.
        // releaseGif must then run before applyLoadState, so the previous item's drawable is
        // stopped and laidOut cleared before the new size and layer order are set.
        this.reportPrefix = reportPrefix;
        this.reportSource = reportSource;
        this.reportChannel = reportChannel;
        this.reportExtra = reportExtra;

        // 释放资源
        releaseGif();

        // 设置简单参数
        applyLoadState(autoPlay, size, picWidth, picHeight);

        // The cover is loaded in both play modes. With autoPlay the animated layer loads right
        // away and sits above it; otherwise the cover stays on top and the animation waits for a
        // play button click.
        if (coverUrl.length() > 0) {
            coverImage
                    .skipMemoryCache(false)
                    .url(coverUrl)
                    .recycle();
        }

        if (gifUrl.length() > 0) {
            if (autoPlay) {
                bringViewsToFront(true);
                gifImage
                        .skipMemoryCache(false)
                        .url(gifUrl)
                        .listener(new ImageLoadListener() {
                            @Override
                            public void onLoadSuccess(Object resource, int width, int height, String from) {
                                super.onLoadSuccess(resource, width, height, from);
                                // Only an Animatable result is kept; any other resource leaves
                                // gifDrawable null, so updatePlayback returns early and no report
                                // is sent.
                                if (resource instanceof Animatable) {
                                    gifDrawable = (Animatable) resource;
                                    // Plays only if the last scroll check found the view visible;
                                    // visibleInWindow keeps its prior value until the next scroll
                                    // change after layout.
                                    updatePlayback();
                                }
                            }
                        })
                        .recycle();
            } else {
                bringViewsToFront(false);
                // 找到播放的button,并设置监听
                setPlayClickListener(gifUrl, coverUrl);
            }
        }
    }

    /**
     * 初始化
     */
    protected void initViews() {

        /**
         * 设置动图
         */
        gifImage = new ImageLoaderView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gifImage.setLayoutParams(layoutParams);

        /**
         * 设置图片
         */
        coverImage = new ImageLoaderView(context);
        ViewGroup.LayoutParams coverLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        coverImage.setLayoutParams(coverLayoutParams);

        // Cover is added before the animated layer and the play button, if any, last;
        // bringViewsToFront changes this stacking later.
        addView(coverImage);
        addView(gifImage);

        if (showDisplayButton) {
            addDisplayButton();
        }
    }

    /**
     * 调整大小
     */
    protected void fitToAspect(int picWidth, int picHeight) {
        // Skips a zero width or height, which would divide by zero, and skips when the picture
        // size equals the current view size. Width becomes contentWidth and height keeps the
        // ratio: contentWidth 1000 with a 500x300 picture gives 1000x600.
        if (picWidth != 0 && picHeight != 0 && (picWidth != getWidth() || picHeight != getHeight())) {
            setSize2(contentWidth, (int) (picHeight * ((float) contentWidth / picWidth)));
        }
    }

    /**
     * 设置显示前的图片
     */
    public void setCoverListener(RoundedBitmapDrawable errorDrawable) {
        // 设置圆角
        float roundCorner = getRoundCornerRadius();
        // The same radius from getRoundCornerRadius goes to both layers so cover and animation
        // match; the base class returns 0.
        gifImage.asCircle(false).scale(roundCorner);
        setCoverBackground();
        coverImage.error(errorDrawable).scale(roundCorner);
        if (useCover) {
            coverImage.asCircle(false);
        }
    }

    /**
     * 设置播放按钮的监听
     */
    protected void setPlayClickListener(final String url, final String coverUrl) {
        if (displayButton != null) {
            displayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline, a toast is shown and the button stays visible for another try; the
                    // click is reported to EventCollector in both cases.
                    if (!NetStatusReceiver.isNetworkAvailable()) {
                        ToastHelper.getInstance().showTipText("未连接网络");
                    } else {
                        bringViewsToFront(true);

                        //加载动图
                        gifImage
                                .skipMemoryCache(false)
                                .url(url)
                                .listener(new ImageLoadListener() {
                                    @Override
                                    public void onLoadSuccess(Object resource, int width, int height, String from) {
                                        super.onLoadSuccess(resource, width, height, from);
                                        if (resource instanceof Animatable) {
                                            gifDrawable = (Animatable) resource;
                                            updatePlayback();
                                        }
                                    }
                                })
                                .recycle();

                        // Hidden only once a load has been started while online.
                        displayButton.setVisibility(View.GONE);
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
    }

    /**
     * 处理View的层级
     */
    protected void bringViewsToFront(boolean showGif) {
        // Puts one image layer on top, then re-raises the play button so neither layer covers it.
        if (showGif) {
            gifImage.bringToFront();
        } else {
            coverImage.bringToFront();
        }
        if (displayButton != null) {
            displayButton.bringToFront();
        }
    }

    /**
     * 设置加载所需各种变量的值
     */
    protected void applyLoadState(boolean autoPlay, String size, int picWidth, int picHeight) {
        // Resizes first, then sets the autoPlay field the scroll listener checks and shows the
        // button only for manual play. It always puts the cover on top; setUrl raises the animated
        // layer afterwards when autoPlay is true.
        fitToAspect(picWidth, picHeight);

        this.autoPlay = autoPlay;
        if (displayButton != null) {
            if (autoPlay) {
                displayButton.setVisibility(View.GONE);
            } else {
                displayButton.setVisibility(View.VISIBLE);
            }
        }

        // 一开始都是显示的截图,因此截图需要英雄出现.
        bringViewsToFront(false);
        setGifSize(size);
    }

    /**
     * 判断是否在展示的区域中
     */
    protected boolean isVisibleOnScreen(int[] location) {
        // location holds window coordinates from getLocationInWindow. Returns true if the gif's
        // bottom edge is at or above getBottomHeight and its top is at or below minTopOffset.
        return location[1] + gifImage.getMeasuredHeight() <= getBottomHeight() &&
                location[1] >= minTopOffset;
    }

    /**
     * 初始化播放按钮
     */
    protected void addDisplayButton() {
        // Width wraps content and height fills the frame, centered by gravity; setGifSize passes
        // its size text to it.
        displayButton = new GifItemDisplayButtonView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        displayButton.setLayoutParams(layoutParams);
        addView(displayButton);
    }

    /**
     * 设置大小
     */
    public void setSize2(int width, int height) {
        // With no layout params yet, width becomes MATCH_PARENT and the width argument is unused.
        // Child params are changed in place, and the frame's setLayoutParams call requests the
        // layout that applies them.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            layoutParams.height = height;
            layoutParams.width = width;
        }
        setLayoutParams(layoutParams);

        ViewGroup.LayoutParams imageLayoutParams = gifImage.getLayoutParams();
        imageLayoutParams.width = width;
        imageLayoutParams.height = height;

        ViewGroup.LayoutParams coverLayoutParams = coverImage.getLayoutParams();
        coverLayoutParams.width = width;
        coverLayoutParams.height = height;
    }

    /**
     * 设置封面背景色
     */
    protected void setCoverBackground() {
        coverImage.setBackgroundColor(getResources().getColor(R.color.themeGrayColor));
    }


    /**
     * 根据当前位置进行播放
     */
    public void updatePlayback() {
        // Reports first, so the one-time report goes out as soon as a drawable exists, visible or
        // not. The start or stop is posted to the main thread and rechecks gifDrawable there,
        // because releaseGif may clear it before the runnable runs; the isRunning checks skip
        // redundant calls.
        if (gifDrawable == null) return;

        reportGifPlay();

        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (gifDrawable != null) {
                    if (visibleInWindow) {
                        if (!gifDrawable.isRunning())
                            gifDrawable.start();
                    } else {
                        if (gifDrawable.isRunning())
                            gifDrawable.stop();
                    }
                }
            }
        });
    }


    /**
     * 释放资源
     */
    public void releaseGif() {
        // Called on detach and at the start of setUrl; clearing laidOut makes the scroll listener
        // inert until the next onLayout.
        if (gifDrawable != null) {
            gifDrawable.stop();
            gifDrawable = null;
        }
        laidOut = false;
        if (coverImage != null) {
            coverImage.release();
        }
        if (gifImage != null) {
            gifImage.release();
        }
    }
}
