/*
 * Shows an article's photo gallery full screen, with a zoom transition from the thumbnail the user
 * tapped in a list and a matching shrink back to it on exit. parseIntent reads the thumbnail
 * rectangles, the start image URL and the article item, and fills the image URL lists in the
 * launch Intent. initViews hides the gallery behind an overlay image view. onCreate then either
 * runs the enter animation or reveals the gallery directly. Article details come from
 * NewsDetailCache or a network request, and applyNewsDetail rewrites the Intent's URL lists before
 * passing it to the base class. quitActivity and a pinch-out both lead to initReportLayout, which
 * animates the overlay back to the thumbnail before finishing.
 */
package com.tencent.reading.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.fresco.drawee.backends.pipeline.Fresco;
import com.tencent.fresco.drawee.controller.BaseControllerListener;
import com.tencent.fresco.drawee.drawable.ScalingUtils;
import com.tencent.fresco.drawee.generic.GenericDraweeHierarchyBuilder;
import com.tencent.fresco.drawee.interfaces.DraweeController;
import com.tencent.fresco.drawee.view.GenericDraweeView;
import com.tencent.fresco.imagepipeline.common.ImageDecodeOptions;
import com.tencent.fresco.imagepipeline.core.ImagePipelineFactory;
import com.tencent.fresco.imagepipeline.image.ImageInfo;
import com.tencent.fresco.imagepipeline.request.ImageRequest;
import com.tencent.fresco.imagepipeline.request.ImageRequestBuilder;
import com.tencent.reading.R;
import com.tencent.reading.anim.ImageTransitionAnimation;
import com.tencent.reading.api.NewsApi;
import com.tencent.reading.cache.NewsDetailCache;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.log.AppLog;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.home.main.Navigate.NavigateBarManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.system.Application;
import com.tencent.reading.task.NamedRunnable;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.timing.LoadTimeReporter;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.ui.view.MovableImageDescriptionView;
import com.tencent.reading.ui.view.TouchImageView;
import com.tencent.reading.utils.DeviceUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.ToastUtils;
import com.tencent.reading.utils.ToolbarHelper;
import com.tencent.renews.network.http.request.DataRequest;
import com.tencent.renews.network.http.model.HttpCode;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Uses one overlay view, animationImageView, plus a fading mask for both transitions.
 * galleryContentLayout stays invisible while the overlay is shown, and the two swap visibility
 * when an animation starts or ends.
 */
public class GalleryDetailActivity extends DetailPreViewActivity {

    public final String TAG = "GalleryDetailActivity";
    public static final String STATUS_BAR_HEIGHT = "status_bar_height";

    /**
     * 一开始加载的起始图URL
     */
    public static final String START_IMAGE_URL = "start_image_url";

    /**
     * Intent key for the height of the area that holds the gallery. If it is absent or 0,
     * showShareProgress measures the height from the device.
     */
    public static final String ROOT_LAYOUT_HEIGHT = "root_layout_height";

    /**
     * Intent key for a flag that makes canAnimateFromList also check whether the thumbnail is
     * still inside the visible screen area.
     */
    public static final String VERTICAL_GALLERY_LIST = "vertical_gallery_list";

    /**
     * 一开始加载的起始图坐标
     */
    public static final String LIST_ITEM_PHOTO_POSITION = "list_item_photo_position";
    public static final String PHOTO_CLICKED_ITEM = "clicked_item";
    public static final String NEED_UPDATE_CACHE = "need_update_cache";

    /**
     * Thumbnail rectangles in the launching list, indexed by gallery position. They are the start
     * point of the enter animation and the target of the exit animation. Entries may be null.
     */
    private ArrayList<GalleryPhotoPositon> photoPositions;
    /**
     * A value of 0 means the Intent did not supply it, and showShareProgress then asks
     * DeviceUtils.
     */
    private int statusBarHeight;
    private int navigateBarHeight;

    //当前所在图集点击的那张图对应的Item
    private PhotoGalleryItem clickedItem;
    /**
     * Defaults to true when the Intent lacks the key, so details are loaded in onCreate unless the
     * caller turns this off.
     */
    private boolean needUpdateCache;
    private NewsDetailCache detailCache;

    private String newsDetailString;
    private SearchStatsParams searchStatsParams;
    /**
     * Created with the activity, so posted runnables run on its thread. onDestroy clears its
     * queue.
     */
    private Handler handler = new Handler();
    /**
     * Set first thing in onDestroy and checked by showNewsDetailOrError both before and after
     * posting, because the background lookup can finish after the activity is gone.
     */
    private boolean isDestroyed = false;
    private boolean verticalGalleryList;

    public static final String FINISH_IMAGE_WIDTH = "finish_image_width";
    public static final String FINISH_IMAGE_HEIGHT = "finish_image_height";
    public static final String FINISH_IMAGE_POS_X = "finish_image_pos_x";
    public static final String FINISH_IMAGE_POS_Y = "finish_image_pos_y";
    /**
     * Height used to center the enlarged image vertically in startEnterAnimation. It comes from
     * the Intent or is computed in showShareProgress.
     */
    private int rootLayoutHeight = 0;

    /**
     * Guards quitActivity so a second back press or slide during the exit animation does nothing.
     */
    boolean isQuitting;

    //是否只展示图片内容
    public static final String ONLY_PREVIEW_IMAGES = "preview_type";

    private FrameLayout galleryContentLayout;
    private GenericDraweeView animationImageView;
    private View animationBgMask;

    private boolean previewOnly = false;
    private RelativeLayout loadingLayout;
    private LinearLayout loadFailedLayout;

    /**
     * Milliseconds, shared by the zoom animations and the background fades so that they finish
     * together.
     */
    private int animDuration = 300;
    private FrameLayout rootLayout;
    private String startImageUrl = null;
    private TouchImageView.OnScaleListener imageScaleListener;

    /**
     * Set to false only when neither memory nor the disk cache held the start image, so the enter
     * animation was skipped.
     */
    private boolean imageCached = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These checks read fields that only parseIntent assigns. Skipping the system transition
        // leaves the zoom animation as the only visible entry effect.
        if (hasPhotoPosition()) {
            //消除顶部过渡动画
            overridePendingTransition(0, 0);
        }
        // With needUpdateCache false, the URL lists come only from fillImageExtras or from the
        // caller's own extras.
        if (needUpdateCache) {
            initBitmaps();
        }
        // With no usable thumbnail rectangle, for example in landscape or with an out-of-range
        // index, the gallery is shown at once instead of animating.
        if (hasPhotoPosition()) {
            hideShareProgress();
        } else {
            cancelShareSubscription();
        }
        ToolbarHelper.TitleBarHelper.apply(titleBar, this, 0);
        // Sends an exposure report with the article type and id. Both are empty strings when mItem
        // is null.
        updateOrientation();
        onPageReset();
    }


    private void updateOrientation() {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("article_type", mItem == null ? "" : mItem.getArticletype());
        propertiesSafeWrapper.setProperty("article_id", mItem == null ? "" : mItem.getId());
        BossReporter.report(this, "boss_detail_pic_exposure", propertiesSafeWrapper);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.gallery_detail_activity_layout);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // In preview-only mode the title bar is hidden and the standalone share button is shown.
        // Otherwise it is the other way round.
        if (previewOnly) {
            titleBar.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
        }

        imageDescView = (MovableImageDescriptionView) findViewById(R.id.image_desc_view);

        /*
            刚进来时默认的分享按钮显示规则：
            横屏不显示分享按钮，竖屏显示分享按钮
         */
        Configuration config = getApplicationContext().getResources().getConfiguration();
        setShareVisible(config.orientation == Configuration.ORIENTATION_LANDSCAPE);

        rootLayout = (FrameLayout) findViewById(R.id.activity_root_layout);
        galleryContentLayout = (FrameLayout) findViewById(R.id.gallery_content_layout);
        animationImageView = (GenericDraweeView) findViewById(R.id.animation_image_view);
        animationBgMask = findViewById(R.id.animation_bg_mask);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        loadFailedLayout = (LinearLayout) findViewById(R.id.load_news_failed);

        // The gallery starts hidden behind the overlay. cancelShareSubscription reveals it once
        // the enter animation ends or is skipped.
        galleryContentLayout.setVisibility(View.INVISIBLE);
        animationImageView.setVisibility(View.VISIBLE);
        animationBgMask.setVisibility(View.VISIBLE);
        // Runs here so that statusBarHeight, navigateBarHeight and rootLayoutHeight are ready
        // before onCreate starts any animation that needs them.
        showShareProgress();

        imageAdapter.setTransitionMode(true);

        if (previewOnly) {
            wechatShareLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        imageScaleListener = new TouchImageView.OnScaleListener() {
            @Override
            public void onScaleChanged(float scale) {
                // Maps the zoom scale to background opacity. For example, scale 0.5 gives 127, and
                // any scale at or above 1 is capped at 255, so the backdrop fades as the image
                // shrinks.
                int alpha = Math.min((int) (255 * scale), 255);
                rootLayout.getBackground().setAlpha(alpha);
                titleBar.setBackgroundResource(R.color.transparent);
            }

            // When the pinch ends, the exit animation starts directly from the image's current
            // matrix.
            @Override
            public void onScaleEnd(float maxScale) {
                // 开始退出动画
                initReportLayout();
            }
        };

        imageAdapter.setOnScaleListener(imageScaleListener);

        loadFailedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries loading the article details after a failure, using the same
                // cache-or-network path as onCreate.
                initBitmaps();
            }
        });
    }

    @Override
    protected void onPageReset() {
        BossReporter.report(this, "boss_detail_pic_share_exposure");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The flag is raised before pending callbacks are removed, so a runnable already running
        // on another thread sees it when it posts.
        isDestroyed = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * 用于读去新闻详情
     */
    private void initBitmaps() {
        // Runs off the calling thread. A cache hit is applied right away. A miss sends a detail
        // request with this activity as the callback, so the result arrives in onHttpRecvOK or
        // onHttpRecvError. If detailCache is null, nothing happens.
        TaskManager.runTask(new NamedRunnable("GalleryDetailActivity_getDetailData") {
            @Override
            public void run() {
                if (detailCache != null) {
                    SimpleNewsDetail detailData = detailCache.getDetail();
                    if (detailData == null) {
                        TaskManager.sendRequest(NewsApi.getInstance().createDetailRequest(mItem.getId(),
                                mItem.getExpid(),
                                mChlid,
                                detailCache.getCacheKey(),
                                mItem.getAlg_version(),
                                mItem.getSeq_no(),
                                mItem, null, searchStatsParams, null), GalleryDetailActivity.this);
                        // Returns so that a null detail is never passed to applyNewsDetail. The
                        // network callback applies the result instead.
                        return;
                    }

                    applyNewsDetail(detailData);
                }
            }
        }, 1);
    }

    @Override
    protected void parseIntent(Intent intent) {
        // Any exception while reading extras, including a null mItem when a gallery item has to be
        // derived from it, shows a tip, logs, finishes, and skips the base class parsing.
        if (intent == null) {
            return;
        }
        try {
            startImageUrl = intent.getStringExtra(GalleryDetailActivity.START_IMAGE_URL);
            // The cast is unchecked. A value of the wrong type throws here and ends in the catch
            // block below.
            photoPositions = (ArrayList<GalleryPhotoPositon>) intent
                    .getSerializableExtra(LIST_ITEM_PHOTO_POSITION);
            rootLayoutHeight = intent.getIntExtra(ROOT_LAYOUT_HEIGHT, 0);


            verticalGalleryList = intent.getBooleanExtra(VERTICAL_GALLERY_LIST, false);

            mItem = intent.getParcelableExtra("com.tencent.reading.detail");
            newsDetailString = intent.getStringExtra("com.tencent.reading.newsdetail");
            // A negative index is clamped to 0 so it can safely be used in list lookups.
            initialIndex = intent.getIntExtra("index", 0);
            if (initialIndex < 0) {
                initialIndex = 0;
            }
            statusBarHeight = intent.getIntExtra(STATUS_BAR_HEIGHT, 0);
            // When the caller did not pass the tapped item, it is taken from the article at
            // initialIndex.
            clickedItem = (PhotoGalleryItem) intent.getSerializableExtra(PHOTO_CLICKED_ITEM);
            if (clickedItem == null) {
                clickedItem = mItem.getGalleryItem(initialIndex);
            }
            needUpdateCache = intent.getBooleanExtra(NEED_UPDATE_CACHE, true);
            detailCache = new NewsDetailCache(mItem);
            // Must run before super.parseIntent, so that the base class receives an Intent that
            // already has the URL list extras.
            fillImageExtras(intent, mItem);

            searchStatsParams = intent.getParcelableExtra("search_stats_params");
            previewOnly = intent.getBooleanExtra(ONLY_PREVIEW_IMAGES, false);

        } catch (Exception e) {
            ToastUtils.TipsToast.getInstance().showTips("数据异常\n" + "加载图集失败");
            AppLog.log(this.getLocalClassName(), "bundle数据解析异常");
            finish();
            return;
        }
        // Reached only when every extra above was read without an exception.
        super.parseIntent(intent);
    }

    /**
     * 计算状态栏、导航栏以及根布局的高度
     */
    private void showShareProgress() {
        // Falls back to a measured value when the caller passed 0 or nothing.
        if (statusBarHeight == 0) {
            statusBarHeight = DeviceUtils.getStatusBarHeight(Application.getInstance());
        }
        navigateBarHeight = NavigateBarManager.getInstance().getBarHeight();
        // Computed only when the caller supplied no height. For example, on a 2340-pixel screen
        // with an 80-pixel status bar this gives 2260, and on API 28+ with a notch the status bar
        // is added back, giving 2340.
        if (rootLayoutHeight == 0) {
            // When the system forces an immersive navigation bar, the real display size, which
            // includes the bar area, is preferred over the usable screen height.
            if (Build.VERSION.SDK_INT >= 17 && DeviceUtils.isImmersiveNavBarSupported() &&
                    "1".equals(Settings.Global.getString(getContentResolver(),
                            "force_immersive_nav_bar"))) {
                Point screenSize = DeviceUtils.getRealScreenSize(this);
                if (screenSize != null) {
                    rootLayoutHeight = screenSize.y - statusBarHeight;
                } else {
                    rootLayoutHeight = DeviceUtils.getScreenHeight() - statusBarHeight;
                }
            } else {
                rootLayoutHeight = DeviceUtils.getScreenHeight() - statusBarHeight;
            }

            if (DeviceUtils.getSdkVersion() >= 28 && ScreenUtils.hasNotch(this)) {
                rootLayoutHeight = rootLayoutHeight + statusBarHeight;
            }
            //启用全面屏并且活动页面是全面屏的话rootLayoutHeight 需要加上状态栏的高度
            if (isImmersiveEnabled() && isFullScreenMode()) {
                // A full-screen page also draws under the status bar, so its height is added back.
                // On a device that both has a notch and runs full screen, both additions apply.
                rootLayoutHeight = rootLayoutHeight + statusBarHeight;
            }
        }
    }

    /**
     * 用图集中的图片地址填充intent，不足图片数量的部分补空
     */
    private void fillImageExtras(Intent intent, Item newsItem) {
        // Builds five parallel lists, one entry per photo across all groups. The description and
        // short-URL lists hold empty strings, while the view and compressed lists both use the
        // photo URL.
        ArrayList<String> i = new ArrayList<>();
        ArrayList<String> j = new ArrayList<String>();
        ArrayList<String> l = new ArrayList<String>();
        ArrayList<String> k = new ArrayList<String>();
        ArrayList<String> shortUrls = new ArrayList<String>();
        for (PhotoGalleryItem[] innerList : newsItem.getPhotoGalleryInfo().getPhotos()) {
            for (PhotoGalleryItem photo : innerList) {
                i.add("");
                j.add(photo.getUrl());
                l.add(photo.getUrl());
                k.add(photo.getOrigUrl());
                shortUrls.add("");
            }
        }
        // An image count that cannot be parsed leaves 0, so no padding is added.
        int imageCount = 0;
        try {
            imageCount = Integer.valueOf(newsItem.getImageCount());
        } catch (Exception ignored) {
        }
        // Pads every list with empty strings up to the declared image count. For example, three
        // photos with an image count of 5 give five entries, the last two empty.
        for (int index = i.size(); index < imageCount; index++) {
            i.add("");
            j.add("");
            l.add("");
            k.add("");
            shortUrls.add("");
        }
        // URL lists the caller already put in the Intent are left as they are. Only a missing
        // view_image list causes all five to be written.
        if (!intent.hasExtra("com.tencent.reading.view_image")) {
            intent.putStringArrayListExtra("com.tencent.reading.desc_image", i);
            intent.putStringArrayListExtra("com.tencent.reading.view_image", j);
            intent.putStringArrayListExtra("com.tencent.reading.view_compress_image", l);
            intent.putStringArrayListExtra("com.tencent.reading.view_orig_image", k);
            intent.putStringArrayListExtra("com.tencent.reading.view_gif_image", shortUrls);
        }
    }

    /**
     * Unlike fillImageExtras, this always overwrites the five lists with URLs derived from the
     * loaded detail, then hands the Intent to the base class. It does nothing if the item, the
     * detail or the Intent is null.
     */
    private void applyNewsDetail(SimpleNewsDetail newsDetail) {
        Intent intent = getIntent();
        if (mItem != null && newsDetail != null && intent != null) {
            ArrayList<String> i = new ArrayList<String>();
            ArrayList<String> j = new ArrayList<String>();
            ArrayList<String> l = new ArrayList<String>();
            ArrayList<String> k = new ArrayList<String>();
            ArrayList<String> shortUrls = new ArrayList<String>();
            // Fills the five lists in place for this item, in the same order as the extras written
            // below.
            newsDetail.generateImagesUrl(mItem, i, j, l, k, shortUrls);
            intent.putStringArrayListExtra("com.tencent.reading.desc_image", i);
            intent.putStringArrayListExtra("com.tencent.reading.view_image", j);
            intent.putStringArrayListExtra("com.tencent.reading.view_compress_image", l);
            intent.putStringArrayListExtra("com.tencent.reading.view_orig_image", k);
            intent.putStringArrayListExtra("com.tencent.reading.view_gif_image", shortUrls);

            super.applyIntentData(intent);
        }
    }

    /**
     * 判断判断是不是横屏模式
     */
    private boolean isLandscape() {
        WindowManager wm = (WindowManager) Application.getInstance()
                .getSystemService(Context.WINDOW_SERVICE);
        // Any rotation other than the natural one, including 180 degrees, counts as landscape
        // here.
        return wm.getDefaultDisplay().getRotation() != Surface.ROTATION_0;
    }

    private boolean hasPhotoPosition() {
        // True only in portrait when a non-null rectangle exists at initialIndex. The size check
        // keeps get() in range.
        return !isLandscape()
                && photoPositions != null
                && photoPositions.size() > initialIndex
                && photoPositions.get(initialIndex) != null;
    }

    /**
     * Decides whether quitting may shrink back to the list. This needs portrait, a non-2.x
     * release, an unzoomed current image and a rectangle for currentIndex.
     */
    private boolean canAnimateFromList() {
        if (isLandscape()) {
            return false;
            //过滤掉android 2.x
        } else {
            String release = Build.VERSION.RELEASE;
            if (release != null && release.startsWith("2.")) {
                return false;
            }
        }
        boolean photoCanAnimate;
        TouchImageView currentTouchImageView = getCurrentImageView();
        // currentIndex must be inside photoPositions. Pages beyond the list's rectangles exit with
        // the default animation.
        photoCanAnimate = currentTouchImageView != null && !currentTouchImageView.isZoomed()
                && photoPositions != null && photoPositions.size() > 0
                && currentIndex < photoPositions.size();
        // 折叠视图只在可见区域展示图片切换动画
        if (verticalGalleryList && photoCanAnimate) {
            GalleryPhotoPositon photoPositon = photoPositions.get(currentIndex);
            if (photoPositon == null) {
                return false;
            }
            // Uses the same status bar offset as the enter animation so that both transitions
            // target the same spot.
            int startY = photoPositon.posY;
            if (isImmersiveEnabled() && isFullScreenMode()) {
                startY += statusBarHeight;
            }
            // Rejects thumbnails that have scrolled out of view. For example, posY -300 with
            // height 200 ends at -100, which is above a 60-pixel status bar, so the exit skips the
            // animation.
            if (startY > DeviceUtils.getScreenHeight() || (startY + photoPositon.height < statusBarHeight + navigateBarHeight)) {
                return false;
            }
        }

        return photoCanAnimate;
    }

    /**
     * 从列表中点击的图片位置开始进入动画
     */
    private void hideShareProgress() {
        // This range check is repeated here because the method reads
        // photoPositions.get(initialIndex) directly below.
        if (photoPositions == null ||
                initialIndex < 0 || initialIndex >= photoPositions.size()) {
            shareImageAsync();
            return;
        }

        GalleryPhotoPositon photoPositon = photoPositions.get(initialIndex);
        int startWidth = photoPositon.width;
        int startHeight = photoPositon.height;
        int startX = photoPositon.posX;
        int startY = photoPositon.posY;
        // Positions are measured in the list's window. A full-screen page starts under the status
        // bar, so its height is added.
        if (isImmersiveEnabled() && isFullScreenMode()) {
            startY += statusBarHeight;
        }
        if (clickedItem == null) {
            shareImageAsync();
        } else {
            // 立即开始一个图片变大的动画
            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) animationImageView.getLayoutParams();
            // Places the overlay exactly over the thumbnail before it grows.
            layoutParams.width = startWidth;
            layoutParams.height = startHeight;
            layoutParams.leftMargin = startX;
            layoutParams.topMargin = startY;
            animationImageView.setLayoutParams(layoutParams);


            // A start image already decoded in memory lets the animation begin at once with that
            // bitmap.
            ImageLoader.ImageLoadResponse imageLoadResponse =
                    ImageLoader.getInstance().loadImage(
                            startImageUrl, null, ImageRequest.ImageType.DEFAULT, null, GalleryDetailActivity.this);

            if (imageLoadResponse != null && imageLoadResponse.getBitmap() != null) {
                animateWithBitmap(imageLoadResponse.getBitmap(), startWidth,
                        startHeight, startX, startY, photoPositon);
            } else {
                /*
                缓存中没有bitmap也没有图片缓存文件时，变大动画无法执行
                 */
                final String localPath = ImagePipelineFactory.getInstance().getImagePipeline().getImageFilePath(
                        startImageUrl,
                        "");
                // Without a decoded bitmap or a disk file, the enter animation is skipped and the
                // gallery is shown directly.
                File file = new File(localPath);
                if (!file.exists()) {
                    imageCached = false;
                    shareImageAsync();
                } else {
                    // A disk-cached file is decoded first, and the animation starts in that load's
                    // callback.
                    animateWithUrl(startWidth, startHeight, startX, startY, photoPositon);
                }
            }
        }

    }

    /**
     * Sets up the create transition and immediately reveals the gallery without an animation.
     */
    private void shareImageAsync() {
        setCreatePendingTransition();
        cancelShareSubscription();
    }


    private void animateWithBitmap(Bitmap startBitmap, final int startWidth,
                                   final int startHeight, final int startX, final int startY, GalleryPhotoPositon photoPositon) {
        int srcBitmapWidth = startBitmap.getWidth(),
                srcBitmapHeight = startBitmap.getHeight();
        // A zero dimension would make startEnterAnimation divide by zero when it computes the
        // target height, so the gallery is shown directly instead.
        if (srcBitmapWidth == 0 || srcBitmapHeight == 0) {
            shareImageAsync();
            return;
        }
        // The hierarchy is built only once, with the in-memory bitmap as its placeholder, so the
        // tapped image shows while the controller loads the full one.
        if (animationImageView.getHierarchy() == null) {
            animationImageView.setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
                    .setPlaceholderImage(new BitmapDrawable(startBitmap), photoPositon.getScaleType())
                    .build());
        }

        // Face cropping is used only when the list rectangle carries face dimensions. Otherwise
        // the list's own scale type is kept, so the overlay matches the thumbnail's crop.
        if (photoPositon.getScaleType() == ScalingUtils.ScaleType.FACE && photoPositon.faceDimen != null) {
            animationImageView.getHierarchy().setActualImageFaceDimen(photoPositon.faceDimen);
            animationImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FACE);
        } else {
            animationImageView.getHierarchy().setActualImageScaleType(photoPositon.getScaleType());
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setCallerContext(null)
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(
                        Uri.parse(GalleryDetailActivity.this.startImageUrl))
                        .build())
                .setOldController(animationImageView.getController())
                .build();
        animationImageView.setController(controller);
        animationImageView.setBackgroundColor(Color.TRANSPARENT);
        // The mask is shown at once here, because the bitmap is already available and the
        // animation starts in the same call.
        animationBgMask.setVisibility(View.VISIBLE);
        startEnterAnimation(animationImageView, startWidth, startHeight, srcBitmapWidth,
                srcBitmapHeight, startX, startY);
    }

    /**
     * Used when the start image exists only on disk. The enter animation starts from the Fresco
     * callback once the image's real size is known.
     */
    private void animateWithUrl(int startWidth, int startHeight, int startX, int startY,
                                GalleryPhotoPositon photoPositon) {
        if (animationImageView.getHierarchy() == null) {
            animationImageView.setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
                    .build());
        }

        if (photoPositon.getScaleType() == ScalingUtils.ScaleType.FACE && photoPositon.faceDimen != null) {
            animationImageView.getHierarchy().setActualImageFaceDimen(photoPositon.faceDimen);
            animationImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FACE);
        } else {
            animationImageView.getHierarchy().setActualImageScaleType(photoPositon.getScaleType());
        }

        // Auto-play is off and only the first frame is decoded, so animated images give a still
        // frame for the transition.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setCallerContext(null)
                .setAutoPlayAnimations(false)
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(
                        Uri.parse(GalleryDetailActivity.this.startImageUrl))
                        .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setNeedFirstFrameOnly(true).build())
                        .build())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo,
                                                Animatable anim) {
                        onImageSet(id, imageInfo, anim);
                    }

                    // If the load fails, the gallery is revealed without an animation.
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        cancelShareSubscription();
                    }

                    public void onImageSet(String id, ImageInfo imageInfo,
                                           Animatable anim) {
                        // The decoded image's width and height set the aspect ratio of the
                        // animation target. A null info falls back to showing the gallery
                        // directly.
                        if (imageInfo != null) {
                            animationBgMask.setVisibility(View.VISIBLE);
                            startEnterAnimation(animationImageView, startWidth, startHeight, imageInfo.getWidth(),
                                    imageInfo.getHeight(), startX, startY);
                        } else {
                            cancelShareSubscription();
                        }
                    }
                })
                .setOldController(animationImageView.getController())
                .build();
        animationImageView.setController(controller);
        animationImageView.setBackgroundColor(Color.TRANSPARENT);
        // The mask stays hidden until onImageSet shows it, so nothing flashes before the image is
        // ready.
        animationBgMask.setVisibility(View.INVISIBLE);
    }

    /**
     * Computes the full-width target rectangle. For example, a 1080-pixel screen and an 800×600
     * image give 1080×810, and a root height of 1920 gives destStartY (1920-810)/2 = 555. The
     * method returns the overlay's existing layout params unchanged.
     */
    private ViewGroup.LayoutParams startEnterAnimation(final ImageView animationImageView, final int startWidth, final int startHeight, final int srcBitmapWidth, final int srcBitmapHeight, int startX, int startY) {
        FrameLayout.LayoutParams destLayoutParams;
        destLayoutParams = (FrameLayout.LayoutParams) animationImageView.getLayoutParams();
        int displayWidth = DeviceUtils.getScreenWidth();
        int destWidth = displayWidth,
                destHeight = displayWidth * srcBitmapHeight / srcBitmapWidth;

        // A very tall image gives a negative destStartY, which is clamped to 0 so it is pinned to
        // the top. For example, 400×1600 becomes 1080×4320.
        int destStartX = 0,
                destStartY = (rootLayoutHeight - destHeight) / 2;
        if (destStartY < 0) {
            destStartY = 0;
        }
        // The argument order passed on is: image size, x from/to, y from/to, width from/to, height
        // from/to. The exit animation uses the same order.
        runZoomInAnimation(animationImageView, srcBitmapWidth,
                srcBitmapHeight, startX, destStartX, startY, destStartY, startWidth,
                destWidth, startHeight, destHeight);

        return destLayoutParams;
    }

    /***
     * 隐藏过渡动画的视图，显示图集内容
     */
    private void cancelShareSubscription() {
        // Ends every enter path. The overlay and mask are hidden, the gallery becomes visible, and
        // the root background is set to its normal image color.
        animationBgMask.setVisibility(View.INVISIBLE);
        animationImageView.setVisibility(View.INVISIBLE);
        galleryContentLayout.setVisibility(View.VISIBLE);
        rootLayout.setBackgroundColor(
                getResources().getColor(R.color.image_background));
    }

    private void runZoomInAnimation(ImageView imageView, int startWidth, int startHeight,
                                    int leftMargin, int topMargin, int startX, int startY,
                                    int animImageWidth, int rootLayoutWidth, int animImageHeight,
                                    int rootLayoutHeight) {
        // Receives its values in the order the caller passes them, whatever the parameter names
        // say.
        ImageTransitionAnimation animation = new ImageTransitionAnimation(imageView, startWidth,
                startHeight, leftMargin, topMargin, startX, startY, animImageWidth, rootLayoutWidth,
                animImageHeight, rootLayoutHeight);
        animation.setDuration(animDuration);
        imageView.startAnimation(animation);
        // Fill is turned off so the overlay does not stay at the end state. It is hidden in
        // onAnimationEnd anyway.
        animation.setFillEnabled(false);
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Reveals the gallery as soon as the zoom ends.
            @Override
            public void onAnimationEnd(Animation animation) {
                cancelShareSubscription();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The backdrop fades in over the same duration as the zoom.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(animDuration);
        animationBgMask.startAnimation(alphaAnimation);
    }

    /**
     * Runs at the end of the exit animation. It sets the result, reports a down_quit gesture and
     * finishes. No window transition is used because the view has already animated back.
     */
    private void shareExpression() {
        showLoadingTips();

        bossReportGesture("down_quit");
        finish();
        overridePendingTransition(0, 0);

    }

    @Override
    public void quitActivity() {
        // After the first call, later calls return at once until the activity finishes.
        if (isQuitting) {
            return;
        }
        isQuitting = true;
        // A slide-to-close gesture has already moved the page away, so only a quick fade is used.
        if (mIsFinishFromSlide) {
            showLoadingTips();
            finish();

            overridePendingTransition(0, R.anim.fade_out_very_fast);
            return;
        }
        // Shrinks back to the list when that is possible. Otherwise it finishes with the popup
        // exit animation.
        if (canAnimateFromList()) {
            initReportLayout();
        } else {
            showLoadingTips();
            finish();
            overridePendingTransition(0, R.anim.popup_exit);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
    }

    @Override
    public void onHttpRecvOK(final DataRequest request, final Object result) {
        // Only the detail-content request is handled. Other tags arriving here are ignored.
        if (request.getTag().equals(HttpTag.SIMPLE_HTML_CONTENT)) {
            Properties prop = buildReportProperties();
            // The clone gets resCode while the original goes to the timing reports, so that field
            // appears only in the result report.
            final Properties bossProp = (Properties) prop.clone();

            BossReporter.reportProperties(this, "itil_load_detail_time", prop);
            // Elapsed time is measured from LoadTimeReporter.startTime to the moment the response
            // arrives.
            LoadTimeReporter.report("itil_load_detail_time",
                    prop,
                    System.currentTimeMillis() - LoadTimeReporter.startTime);

            bossProp.setProperty("resCode", "0");
            BossReporter.report(this, "itil_load_detail_time_result", bossProp);

            SimpleNewsDetail newsDetail = (SimpleNewsDetail) result;
            getShareManager().setNewsDetail(newsDetail);
            applyNewsDetail(newsDetail);
            // The fresh detail is saved to the cache so that the next open can skip the request.
            detailCache.setDetail(newsDetail);
            detailCache.save();
        }
    }

    @Override
    public void onHttpRecvError(final DataRequest request, final HttpCode resultCode,
                                final String errorMessage) {
        Properties prop = buildReportProperties();
        final Properties bossProp = (Properties) prop.clone();

        BossReporter.reportProperties(this, "itil_load_detail_time", prop);
        LoadTimeReporter.report("itil_load_detail_time",
                prop,
                System.currentTimeMillis() - LoadTimeReporter.startTime);

        // Failure is reported as resCode 1, against 0 on success.
        bossProp.setProperty("resCode", "1");
        BossReporter.report(this, "itil_load_detail_time_result", bossProp);
        // Falls back to a previously cached detail on a background task. showNewsDetailOrError
        // then applies it or shows the error message.
        TaskManager.runTask(new NamedRunnable("galleryDetailActivity_onHttpRecvError") {
            @Override
            public void run() {
                SimpleNewsDetail newsDetail = null;
                if ((detailCache != null)) {
                    if (detailCache.getCachedDetail() != null) {
                        newsDetail = detailCache.getCachedDetail();
                    }
                }
                showNewsDetailOrError(newsDetail, errorMessage);
            }
        }, 1);
    }

    private void showNewsDetailOrError(final SimpleNewsDetail newsDetail, final String msg) {
        // The flag is checked before posting and again inside the runnable, because onDestroy can
        // run between the two.
        if (isDestroyed) {
            return;
        }
        // Posts the result to the handler's thread, so the share manager and the Intent are
        // updated there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed) {
                    return;
                }
                if (newsDetail != null) {
                    getShareManager().setNewsDetail(newsDetail);
                    applyNewsDetail(newsDetail);
                } else {
                    // With no cached detail to fall back on, only the error message is shown.
                    ToastUtils.TipsToast.getInstance().showTips(msg);
                }
            }
        });
    }

    /**
     * Shared by the success and error reports. The news id is empty when mItem is null, and the
     * detail type is always image.
     */
    private Properties buildReportProperties() {
        final Properties prop = new PropertiesSafeWrapper();

        prop.setProperty("newsId", mItem == null ? "" : mItem.getId());
        prop.setProperty("channelId", "" + mChlid);
        prop.setProperty("detailType", getDetailTypeName() + "");
        return prop;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the rule that landscape hides the share button, each time the orientation
        // changes.
        setShareVisible(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * visible 为 true（横屏）时隐藏分享按钮，并切换标题栏的状态
     */
    private void setShareVisible(boolean visible) {
        // Its argument is true in landscape, which hides the share button and switches the title
        // bar to its landscape state.
        shareButton.setVisibility(visible ? View.GONE : View.VISIBLE);

        if (visible) {
            titleBar.onLandscape();
        } else {
            titleBar.onPortrait();
        }
    }

    /**
     * Starts the shrink-back animation. If there are no URLs, no rectangles, no current bitmap or
     * no rectangle for the page, it falls back to finishing with the popup exit animation.
     */
    private void initReportLayout() {
        if (viewImageUrls == null
                || photoPositions == null
                || photoPositions.size() == 0) {
            showLoadingTips();
            finish();
            overridePendingTransition(0, R.anim.popup_exit);
            return;
        }
        if (lastImageTip != null) {
            lastImageTip.setVisibility(View.GONE);
        }

        TouchImageView currentImageView = getCurrentImageView();
        // The saved scale becomes the starting backdrop opacity in runExitAnimation.
        float currentScale = currentImageView.getSaveScale();
        Bitmap currentBitmap = currentImageView.getImageBitmap();
        int finalIndex;
        finalIndex = currentIndex;
        // Clamps the page to the last rectangle. For example, page 7 with five rectangles uses
        // index 4.
        if (finalIndex >= (photoPositions.size())) {
            finalIndex = photoPositions.size() - 1;
        }
        GalleryPhotoPositon positon = photoPositions.get(finalIndex);
        if (currentBitmap == null || positon == null) {
            showLoadingTips();
            finish();
            overridePendingTransition(0, R.anim.popup_exit);
            return;
        }

        int contentWidth = positon.width;
        int contentHeight = positon.height;
        int startX = positon.posX;
        int startY = positon.posY;
        // Uses the same status bar offset as the enter animation, so the image lands back on the
        // thumbnail.
        if (isImmersiveEnabled() && isFullScreenMode()) {
            startY += statusBarHeight;
        }

        // Reads the current on-screen translation and scale from the image matrix, so the overlay
        // starts exactly where the user has dragged or pinched the image.
        Matrix drawMatrix = currentImageView.getCurrentMatrix();
        float[] values = new float[9];
        drawMatrix.getValues(values);
        float direction = values[Matrix.MTRANS_X];
        float currentDropHeight = values[Matrix.MTRANS_Y];
        float endWidthScale = values[Matrix.MSCALE_X];

        int animImageWidth = currentBitmap.getWidth(); //图片原本宽度
        int animImageHeight = currentBitmap.getHeight(); //图片原本高度
        // The displayed size keeps the bitmap's aspect ratio. For example, scale 0.5 on a 1000×800
        // bitmap gives 500×400.
        int endWidth = (int) (endWidthScale * animImageWidth); // 图片现宽度
        int endHeight = endWidth * animImageHeight / animImageWidth; // 图片现高度
        int rootLayoutHeight = DeviceUtils.getScreenWidth() * animImageHeight / animImageWidth; //图片根据原宽度放大到根宽后的高度
        int endLeft = (int) direction;
        int endTop = (int) currentDropHeight;

        // Sizes and places the overlay over the image as it is currently shown, before the gallery
        // is hidden at animation start.
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) animationImageView.getLayoutParams();
        layoutParams.width = endWidth;
        layoutParams.height = endHeight;
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = endTop;
        layoutParams.leftMargin = endLeft;
        animationImageView.setLayoutParams(layoutParams);

        // The current bitmap is reused as the placeholder so the overlay shows the same picture
        // immediately.
        if (animationImageView.getHierarchy() == null) {
            animationImageView.setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
                    .setPlaceholderImage(new BitmapDrawable(currentBitmap), positon.getScaleType())
                    .build());
        } else {
            animationImageView.getHierarchy().setPlaceholderImage(new BitmapDrawable(currentBitmap), positon.getScaleType());
        }
        if (positon.getScaleType() == ScalingUtils.ScaleType.FACE && positon.faceDimen != null) {
            animationImageView.getHierarchy().setActualImageFaceDimen(positon.faceDimen);
            animationImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FACE);
        } else {
            // Without face data, the GOLODEN_SELETION scale type is used instead of the list's own
            // scale type.
            animationImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.GOLODEN_SELETION);
        }
        animationImageView.setBackgroundColor(Color.TRANSPARENT);

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setCallerContext(null)
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(
                        Uri.parse(GalleryDetailActivity.this.viewImageUrls.get(currentIndex)))
                        .build())
                .setOldController(animationImageView.getController())
                .build();
        animationImageView.setController(controller);

        // Passes the bitmap size, then x, y, width and height, each going from the current
        // rectangle to the thumbnail rectangle.
        runExitAnimation(animationImageView, animImageWidth,
                animImageHeight, endLeft, startX, endTop, startY, endWidth,
                contentWidth, endHeight, contentHeight, currentScale);

    }

    private void runExitAnimation(ImageView imageView, int startWidth, int startHeight,
                                  int leftMargin, int topMargin, int animImageWidth,
                                  int animImageHeight, int startX, int startY, int rootLayoutWidth,
                                  int rootLayoutHeight, float currentScale) {
        ImageTransitionAnimation animation = new ImageTransitionAnimation(imageView, startWidth,
                startHeight, leftMargin, topMargin, animImageWidth,
                animImageHeight, startX, startY, rootLayoutWidth, rootLayoutHeight);
        animation.setDuration(animDuration);
        imageView.startAnimation(animation);
        // Fill-after keeps the overlay on the thumbnail after the animation ends, until finish
        // takes effect.
        animation.setFillEnabled(true);
        animation.setFillAfter(true);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // At the start, the overlay replaces the gallery, so only the shrinking image is
                // visible.
                animationImageView.setVisibility(View.VISIBLE);
                galleryContentLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The root is hidden before finishing, so no full-screen frame shows during the
                // window change.
                rootLayout.setVisibility(View.INVISIBLE);
                shareExpression();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(animation);
        // Fades the backdrop from the current scale down to 0. For example, 0.8 starts at alpha
        // 204, which continues the mapping used while the user pinched.
        ValueAnimator alphaAnimation = ValueAnimator.ofFloat(currentScale, 0);
        alphaAnimation.setDuration(animDuration);
        alphaAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                rootLayout.getBackground().setAlpha(Math.min((int) (alpha * 255), 255));
            }
        });
        alphaAnimation.start();
    }

    /**
     * 当前展示的图片已经改变时，把当前位置作为结果返回
     */
    private void showLoadingTips() {
        // A result is set only when the user moved to another photo, so the caller can scroll to
        // the last viewed index. Every finish path calls this first.
        if (currentIndex != initialIndex) {
            Intent data = new Intent();
            data.putExtra("watich_image_index_back", currentIndex);
            setResult(Activity.RESULT_OK, data);
        }
    }

    private String getDetailTypeName() {
        return "image";
    }

    /**
     * Returns false so the status bar uses dark-background styling over the gallery.
     */
    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }
}
