package com.tencent.reading.module.detail.image;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.anim.ImageResizeAnimation;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.beacon.BeaconReportUtil;
import com.tencent.reading.cache.NewsDetailCache;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.ui.view.MovableImageDescriptionView;
import com.tencent.reading.ui.view.TouchImageView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.imagelib.DownSampleStrategy;
import com.tencent.thinker.imagelib.ImageLoadListener;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.ImageRequestBuilder;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.thinker.imagelib.view.ImageLoaderView;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

/**
 * 组图详情页
 */
public class GalleryDetailFragment extends DetailPreViewFragment implements HttpRecvListener {

    public final String TAG = "GalleryDetailFragment";
    /**
     * 动画持续时间 ms
     */
    private int animDuration = 300;
    /**
     * Set true in onDestroy; OnHttpRecvError checks it both before posting and inside the posted
     * runnable, because the fragment can be destroyed in between.
     */
    public boolean isDestroyed = false;
    /**
     * Makes performFinish one-shot: once set, later calls return false without doing anything.
     */
    boolean isFinishPerformed;
    // 是否预览图
    private boolean isPreviewType = false;
    /**
     * Set false when the start bitmap for the open animation fails to load or arrives null.
     */
    public boolean enableOpenAnimation = true;
    /**
     * 从item点击的图片列表(包括宽高等信息用于打开动画)
     */
    private ArrayList<GalleryPhotoPositon> photoPositions;
    /**
     * 父布局的动画遮罩层
     */
    public View mAnimationBgMask;
    /**
     * 存储上一个页面点击的点的信息
     */
    private PhotoGalleryItem clickedItem;
    /**
     * 根布局高度
     */
    public int rootLayoutHeight;
    /**
     * 展开的图片
     */
    public ImageLoaderView animation_image_view;
    /**
     * 图集展示Layout
     */
    public FrameLayout gallery_content_layout;
    /**
     * 底部miniBar
     */
    private RelativeLayout bottomBarLayout;
    /**
     * Tapping this layout calls getDetailData again to refetch the detail.
     */
    private LinearLayout reloadLayout;
    /**
     * 是否列表页垂直滚动的图集
     */
    private boolean isVerticalGalleryList;
    private String newsDetailString;
    /**
     * URL of the tapped image; an empty value makes canUseOpenAnimation return false, otherwise
     * prepareOpenAnimation and startLoadImageDirect load it.
     */
    private String startImageUrl;
    /**
     * Built from mItem in initDraggable; getDetailData reads it and onHttpRecvOK stores the
     * fetched detail into it.
     */
    public NewsDetailCache mNewsDetailCache;
    /**
     * Read from the bundle with a default of true; when true, onCreateView starts getDetailData.
     */
    private boolean needUpdateCache;
    /**
     * Used with statusBarHeight in canDragExit to tell whether the thumbnail is hidden behind the
     * system bars.
     */
    private int navigatorHeight;
    /**
     * Taken from the bundle, or queried from the device when that gave 0; added to thumbnail Y
     * positions when immersive full-screen mode is on.
     */
    private int statusBarHeight;
    /**
     * OnHttpRecvError posts to this handler so the UI work runs on the handler's thread; onDestroy
     * removes everything still queued.
     */
    private Handler mainHandler = new Handler();
    /**
     * 拖动时遮罩的当前透明度
     */
    public float mMaskCurrentAlpha = 1f;
    // 搜索埋点对象
    public SearchStatsParams mSearchStatsParams;
    /**
     * Its measured height becomes rootLayoutHeight, its background fades during the close
     * animation, and it turns black once the open animation finishes.
     */
    public FrameLayout activity_root_layout;
    /**
     * Assigned in bindListeners and handed to imageAdapter so image views report drag progress and
     * release here.
     */
    private TouchImageView.DragListener dragListener;

    /**
     * 按图片比例计算动画终点的位置并开始打开动画
     */
    private ViewGroup.LayoutParams buildImageLayoutParams(ImageView img, int length, int height, int bitmapWidth,
                                                          int bitmapHeight, int marginLeft, int marginTop) {
        // The layout params are fetched but left unchanged; only the animation below depends on
        // the computed values.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) animation_image_view.getLayoutParams();
        // The image is fitted to the screen's short side at its own aspect ratio, e.g. short side
        // 1080 and bitmap 800x600 give 1080*600/800 = 810; integer math, and the caller guarantees
        // bitmapWidth is not 0.
        int calculatedHeight = DeviceUtils2.getScreenShortSide() * bitmapHeight / bitmapWidth; // 最终动画状态的高度
        // Centers the image vertically, e.g. root height 1920 and image height 810 give
        // (1920-810)/2 = 555.
        int finalMarginTop = (rootLayoutHeight - calculatedHeight) / 2; // 最终动画状态的居中位置
        // An image taller than the root layout would get a negative margin; it is pinned to the
        // top instead.
        if (finalMarginTop < 0) {
            finalMarginTop = 0;
        }
        // Animates from the thumbnail rectangle (marginLeft, marginTop, length x height) to the
        // centered rectangle (0, finalMarginTop, short side x calculatedHeight).
        startOpenAnimation(animation_image_view, bitmapWidth, bitmapHeight,
                marginLeft, 0, marginTop, finalMarginTop,
                length, DeviceUtils2.getScreenShortSide(), height, calculatedHeight);
        return params;
    }

    private String getReportParams() {
        return "image";
    }

    private Properties getReportProperties() {
        Properties p = new PropertiesSafeWrapper();
        // Falls back to an empty string when no item is set, so the property always has a value.
        p.setProperty("newsId", mItem != null ? mItem.getId() : "");
        p.setProperty("channelId", mChlid + "");
        p.setProperty("detailType", getReportParams() + "");
        return p;
    }

    /**
     * 将[图集]文章所包含的所有图片信息(url，小图，大图，gif，描述文字等)传入bundle
     */
    private void fillImageListsFromItem(Bundle bundle, Item item) {
        // A null item leaves the bundle untouched.
        if (item == null) {
            return;
        }

        ArrayList<String> descImageList = new ArrayList<>();
        ArrayList<String> viewImageList = new ArrayList<>();
        ArrayList<String> viewCompressImageList = new ArrayList<>();
        ArrayList<String> viewOrigImageList = new ArrayList<>();
        ArrayList<String> viewGifImageList = new ArrayList<>();

        // Flattens the two-level photo array in row order; each photo adds exactly one entry to
        // all five lists, so the lists stay index-aligned.
        for (PhotoGalleryItem[] items : item.getPhotoGalleryInfo().getPhotos()) {
            for (PhotoGalleryItem photoGalleryItem : items) {
                // photoGalleryItem是一个图集里的图
                descImageList.add("");
                // The same URL is used for both the normal and the compressed list; description
                // and GIF entries stay empty.
                viewImageList.add(photoGalleryItem.getUrl());
                viewCompressImageList.add(photoGalleryItem.getUrl());
                viewOrigImageList.add(photoGalleryItem.getOrigUrl());
                viewGifImageList.add("");
            }
        }

        // 按图片总数用空项补齐列表
        int imageCount = 0;
        // A null or non-numeric count leaves imageCount at 0, so no padding happens.
        try {
            imageCount = Integer.valueOf(item.getImageCount());
        } catch (Exception e) {
        }
        // Pads every list with empty strings up to the declared count, e.g. 3 photos and a count
        // of 5 add two empty entries per list; a count at or below the photo total adds nothing.
        for (int nIndex = descImageList.size(); nIndex < imageCount; ++nIndex) {
            descImageList.add("");
            viewImageList.add("");
            viewCompressImageList.add("");
            viewOrigImageList.add("");
            viewGifImageList.add("");
        }

        // If the caller already supplied view_image, all five supplied lists are kept and the ones
        // built here are dropped.
        if (!bundle.containsKey("com.tencent.reading.view_image")) {
            bundle.putStringArrayList("com.tencent.reading.desc_image", descImageList);
            bundle.putStringArrayList("com.tencent.reading.view_image", viewImageList);
            bundle.putStringArrayList("com.tencent.reading.view_compress_image", viewCompressImageList);
            bundle.putStringArrayList("com.tencent.reading.view_orig_image", viewOrigImageList);
            bundle.putStringArrayList("com.tencent.reading.view_gif_image", viewGifImageList);
        }
    }

    /**
     * 开启打开动画
     *
     * @param originWidth  图片原始宽度
     * @param originHeight 图片原始高度
     * @param startLeft    动画初始左边距
     * @param endLeft      动画最终左边距
     * @param startTop     动画初始上边距
     * @param endTop       动画最终上边距
     * @param startWidth   动画初始宽度
     * @param endWidth     动画最终宽度
     * @param startHeight  动画初始高度
     * @param endHeight    动画最终高度
     */
    private void startOpenAnimation(ImageView imageView, int originWidth, int originHeight, int startLeft,
                                    int endLeft, int startTop, int endTop, int startWidth, int endWidth,
                                    int startHeight, int endHeight) {
        //创建位移动画
        ImageResizeAnimation animation = new ImageResizeAnimation(imageView, originWidth, originHeight,
                startLeft, endLeft, startTop, endTop, startWidth, endWidth, startHeight, endHeight);
        // Uses the same duration as the mask fade below so the image resize and the background
        // darken in step.
        animation.setDuration(animDuration);
        imageView.startAnimation(animation);

        // Without fill the view reverts at the end, which does not show because
        // onOpenAnimationFinish hides the overlay image and shows the content.
        animation.setFillEnabled(false);
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The mask only becomes visible once the resize actually starts.
                mAnimationBgMask.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Ending the resize swaps the overlay out for the real gallery content.
                onOpenAnimationFinish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        //创建透明度变化动画
        AlphaAnimation alphaIn = new AlphaAnimation(0.0f, 1.0f);
        alphaIn.setDuration(animDuration);

        // The mask fades from transparent to opaque over the same duration as the image resize.
        mAnimationBgMask.startAnimation(alphaIn);
    }

    /**
     * 启动关闭动画
     *
     * @param originWidth 图片原始宽度
     * @param originHeight 图片原始高度
     * @param startLeft   动画初始左边距
     * @param endLeft     动画结束时左边距
     * @param startTop    动画初始上边距
     * @param endTop      动画结束时上边距
     * @param startWidth  动画初始宽度
     * @param endWidth    动画结束时宽度
     * @param startHeight 动画初始高度
     * @param endHeight   动画结束时高度
     * @param startAlpha  遮罩初始透明度
     */
    private void startCloseAnimation(ImageView imageView, int originWidth, int originHeight, int startLeft,
                                     int endLeft, int startTop, int endTop, int startWidth, int endWidth,
                                     int startHeight, int endHeight, final float startAlpha) {
        ImageResizeAnimation imageBoundsAnimation = new ImageResizeAnimation(imageView, originWidth, originHeight,
                startLeft, endLeft, startTop, endTop, startWidth, endWidth, startHeight, endHeight);
        imageBoundsAnimation.setDuration(animDuration);
        imageView.startAnimation(imageBoundsAnimation);

        // Fill-after keeps the image at the thumbnail rectangle after it ends, so it does not jump
        // back before finish() takes effect.
        imageBoundsAnimation.setFillEnabled(true);
        imageBoundsAnimation.setFillAfter(true);
        imageBoundsAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The mask starts at the alpha the drag left behind rather than fully opaque.
                mAnimationBgMask.setAlpha(mMaskCurrentAlpha);
                mAnimationBgMask.setVisibility(View.VISIBLE);
                animation_image_view.setVisibility(View.VISIBLE);
                // The content is hidden so only the overlay copy of the image is seen shrinking,
                // and disableSlide blocks paging meanwhile.
                gallery_content_layout.setVisibility(View.INVISIBLE);
                // 关闭动画期间禁止滑动
                disableSlide(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reports the gesture, sets the result index and finishes the page.
                onCloseAnimationFinish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        imageView.startAnimation(imageBoundsAnimation);

        // Animates a factor from startAlpha down to 0 over the same duration as the resize.
        ValueAnimator valueAnim = ValueAnimator.ofFloat(startAlpha, 0.0f);
        valueAnim.setDuration(animDuration);
        valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                // Scaled by the drag alpha, e.g. startAlpha 1, drag alpha 0.6 and a value of 0.5
                // halfway through give 0.3.
                float alphaCurrent = percent * mMaskCurrentAlpha;
                // Continuing that example, the dim mask offset becomes 1 - 0.3/2 = 0.85.
                dimMaskView.setDragOffset(1f - alphaCurrent / 2f);
                mAnimationBgMask.setAlpha(alphaCurrent);
                if (activity_root_layout != null && activity_root_layout.getBackground() != null) {
                    // Converts the 0-1 alpha to a drawable alpha in 0-255, capped at 255.
                    activity_root_layout.getBackground().setAlpha(Math.min((int) (alphaCurrent * 255), 255));
                }
            }
        });
        valueAnim.start();
    }

    /**
     * 根据横竖屏调整标题栏和分享按钮
     *
     * @param isHorizontal
     */
    private void getSession(boolean isHorizontal) {
        // The share button is hidden in landscape and shown in portrait, and the title bar
        // switches layout to match.
        shareView.setVisibility(isHorizontal ? View.GONE : View.VISIBLE);
        if (isHorizontal) {
            titleBar.switchToLandscape();
        } else {
            titleBar.switchToPortrait();
        }
    }

    /**
     * 是否横屏
     *
     * @return
     */
    private boolean isLandscape() {
        int rotaion = ((WindowManager) AppGlobals
                .getApplication().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        // Any rotation other than ROTATION_0 counts, so ROTATION_90, ROTATION_180 and ROTATION_270
        // all return true.
        return rotaion != Surface.ROTATION_0;
    }

    /**
     * 判断是否满足开启打开动画的条件
     */
    private boolean canUseOpenAnimation() {
        // A local share image path means the page was opened for a local file, which never gets
        // the zoom-in.
        if (!StringUtils2.isEmpty(shareImagePath)) {
            return false;
        }

        if (isLandscape()) {
            return false;
        }

        if (photoPositions == null) {
            return false;
        }

        // initialIndex must point inside the positions list, and a start URL is needed to load the
        // image to animate.
        if (photoPositions.size() <= initialIndex || StringUtils2.isEmpty(startImageUrl)) {
            return false;
        }

        GalleryPhotoPositon photoPosition = (GalleryPhotoPositon) photoPositions.get(initialIndex);
        if (photoPosition == null) {
            return false;
        }

        return true;
    }

    /**
     * 是否满足拖动动画的条件
     */
    private boolean canDragExit() {

        if (isLandscape()) {
            return false;
        }

        // Android 2.x releases never get the drag-back animation.
        if (Build.VERSION.RELEASE != null && Build.VERSION.RELEASE.startsWith("2.")) {
            // Android 2.x 不使用返回动画
            return false;
        }

        // 判断当前显示的图片
        boolean hasCurrentItem = currentShowImageView != null && !currentShowImageView.showingPlaceholder
                && photoPositions != null && photoPositions.size() > 0
                && currentIndex < photoPositions.size();

        // hasCurrentItem needs a loaded, non-placeholder image and a thumbnail position for
        // currentIndex; vertical list galleries also need that thumbnail to be on screen.
        if (isVerticalGalleryList && hasCurrentItem) {
            GalleryPhotoPositon photoPosition = photoPositions.get(currentIndex);
            if (photoPosition == null) {
                return false;
            }
            // Thumbnail positions are in non-immersive coordinates, so the status bar height is
            // added in immersive full-screen mode.
            int topValue = photoPosition.posY;
            if (isImmersiveEnabled() && isFullScreenMode()) {
                topValue += statusBarHeight;
            }
            // 图片位置在屏幕范围外时不开启拖动动画
            if (topValue > DeviceUtils2.getScreenLongSide()) {
                // The thumbnail starts below the screen's long side, so there is nothing visible
                // to shrink back into.
                return false;
            }
            // The thumbnail's bottom is above the bars, e.g. status 60 and navigator 150 with posY
            // -200 and height 300 give 100 < 210, so it returns false.
            if (topValue + photoPosition.height < statusBarHeight + navigatorHeight) {
                return false;
            }
        }

        // Outside vertical list galleries, only the current-image checks decide.
        return hasCurrentItem;
    }

    private void updateDescriptionOrientation() {
        // Reports a picture exposure event with the article type and id, using empty strings when
        // there is no item.
        PropertiesSafeWrapper pw = new PropertiesSafeWrapper();
        pw.setProperty("article_type", mItem != null ? mItem.getArticletype() : "");
        pw.setProperty("article_id", mItem != null ? mItem.getId() : "");
        BossReporter.trackEventWithProperties(getContext(), "boss_detail_pic_exposure", pw);
    }

    /**
     * 初始化状态栏和导航栏高度，根布局高度未知时等布局完成后再准备打开动画
     */
    private void prepareRotatedBitmaps() {
        // The device is only queried when the bundle did not provide a height.
        if (statusBarHeight == 0) {
            statusBarHeight = DeviceUtils2.getStatusBarHeight(AppGlobals.getApplication()); // 状态栏高度
        }
        navigatorHeight = INavigateManager.PROXY.get().getNavigatorHeight();
        // With no root height from the bundle, the open animation waits for the first layout pass
        // to measure it.
        if (rootLayoutHeight == 0) {
            ViewTreeObserver vto = activity_root_layout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so it runs only once.
                    activity_root_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    rootLayoutHeight = activity_root_layout.getHeight(); // 获取测量后的高度
                    // This is the path that prepares the open animation when the height arrives
                    // late; onCreateView only calls it directly when the height is already known.
                    prepareOpenAnimation();
                }
            });
        }
    }

    // 返回当前浏览的图片位置
    private void showShareProgress() {
        // A result is set only if the user moved to another image, carrying currentIndex under the
        // extra "watich_image_index_back".
        if (initialIndex != currentIndex) {
            Intent mintent = new Intent();
            mintent.putExtra("watich_image_index_back", currentIndex);
            getActivity().setResult(Activity.RESULT_OK, mintent);
        }
    }

    /**
     * Called from the worker thread in onHttpRecvError; UI work is posted to mainHandler.
     */
    public void OnHttpRecvError(final SimpleNewsDetail detail, final String errMsg) {
        if (isDestroyed) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed) {
                    return;
                }
                // A cached detail found after the failure is used as if the request had succeeded;
                // with none, the error message is shown as a toast.
                if (detail != null) {
                    getShareManager().setNewsDetail(detail);
                    generateGalleryDetailParams(detail);
                } else {
                    ToastHelper.getInstance().showDefault(errMsg);
                }
            }
        });
    }

    public void cancelOpenAnimation() {
        // Skipping the animation has the same effect as ending it: the content shows immediately.
        onOpenAnimationFinish();
    }

    public void generateGalleryDetailParams(SimpleNewsDetail entry) {
        Bundle bundle = getBundle();
        // Does nothing unless the item, the detail and the bundle are all present.
        if (mItem != null && entry != null && bundle != null) {
            ArrayList<String> descImageList = new ArrayList<>();
            ArrayList<String> viewImageList = new ArrayList<>();
            ArrayList<String> viewCompressImageList = new ArrayList<>();
            ArrayList<String> viewOrigImageList = new ArrayList<>();
            ArrayList<String> viewGifImageList = new ArrayList<>();

            // The detail fills all five lists in place, in the same index-aligned order used by
            // fillImageListsFromItem.
            entry.generateImagesUrl(mItem, descImageList,
                    viewImageList, viewCompressImageList,
                    viewOrigImageList, viewGifImageList);

            // Unlike fillImageListsFromItem, this overwrites any lists already in the bundle.
            bundle.putStringArrayList("com.tencent.reading.desc_image", descImageList);
            bundle.putStringArrayList("com.tencent.reading.view_image", viewImageList);
            bundle.putStringArrayList("com.tencent.reading.view_compress_image", viewCompressImageList);
            bundle.putStringArrayList("com.tencent.reading.view_orig_image", viewOrigImageList);
            bundle.putStringArrayList("com.tencent.reading.view_gif_image", viewGifImageList);
            // Re-reads the updated bundle so the base class picks up the new image lists.
            super.readArguments(bundle);
        }
    }

    public void getDetailData() {
        // Runs on a pool thread because reading the cache may block.
        ThreadPoolHelper.execute(new NamedTask("GalleryDetailActivity_getDetailData") {
            @Override
            public void run() {
                // With no cache object nothing is loaded.
                if (mNewsDetailCache != null) {
                    SimpleNewsDetail detail = mNewsDetailCache.read();
                    // On a cache miss the request goes out with this fragment as its listener, so
                    // the result arrives in onHttpRecvOK or onHttpRecvError.
                    if (detail == null) {
                        ThreadPoolHelper.submitHttpRequest(
                                NewsRequestBuilder.getInstance().buildSimpleHtmlContent(
                                        mItem.getId(),
                                        mItem.getExpid(), mChlid,
                                        mNewsDetailCache.channelId,
                                        mItem.getAlg_version(), mItem.getSeq_no(), mItem, null, mSearchStatsParams, null), GalleryDetailFragment.this);
                    } else {
                        // A cache hit rebuilds the image lists directly, still on the pool thread.
                        generateGalleryDetailParams(detail);
                    }
                }
            }
        }, 1);
    }

    public void onCloseAnimationFinish() {
        showShareProgress();
        // 上报手势操作行为
        bossReportGesture("down_quit");
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout and runs the init steps that set up the fields used
        // below.
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        if (canUseOpenAnimation()) {
            // Applied only when the open animation will run, with the same resource for both enter
            // and exit.
            overridePendingTransition(2130772042, 2130772042);
        }
        if (needUpdateCache) {
            getDetailData();
        }
        if (canUseOpenAnimation()) {
            // When the height is still 0, the global layout listener from prepareRotatedBitmaps
            // prepares the animation instead.
            if (rootLayoutHeight != 0) {// 根布局高度未知时由布局监听准备动画
                prepareOpenAnimation();
            }
        } else {
            // Without an open animation the content is shown right away.
            onOpenAnimationFinish();
        }
        ImmersiveHelper.adaptTitleBar(titleBar, this, 0);
        updateDescriptionOrientation();
        reportShareBtnExpose();
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroy() {
        // Set first so callbacks arriving during teardown return early.
        isDestroyed = true;
        if (mainHandler != null) {
            // A null token removes every pending callback and message on this handler.
            mainHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {

    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode errCode, final String errMsg) {

        // Ends the load-time timing and reports a result event with resCode "1".
        Properties p = getReportProperties();
        // 复制埋点用参数
        Properties ReportProp = (Properties) p.clone();

        BossReporter.trackEndKVEvent(getContext(), "itil_load_detail_time", p);

        Properties beaconProps = p;
        // Elapsed time is measured from BeaconReportUtil.startTime.
        long costTime = System.currentTimeMillis() - BeaconReportUtil.startTime;
        BeaconReportUtil.trackTimedEvent("itil_load_detail_time", beaconProps, costTime);


        ReportProp.setProperty("resCode", "1");
        BossReporter.trackEventWithProperties(getContext(), "itil_load_detail_time_result", ReportProp);
        // The cache is read on a pool thread because readWait may block.
        ThreadPoolHelper.execute(new NamedTask("galleryDetailActivity_onHttpRecvError") {
            @Override
            public void run() {
                SimpleNewsDetail detail = null;
                if (mNewsDetailCache != null && mNewsDetailCache.readWait() != null) {
                    detail = mNewsDetailCache.readWait();
                }
                // Passes either the cached detail or null; OnHttpRecvError then chooses between
                // using it and showing errMsg.
                OnHttpRecvError(detail, errMsg);
            }
        }, 1);
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object rspDataObj) {
        // Only the simple HTML content request is handled; it reports the same timing events as
        // the error path but with resCode "0".
        if (request.tag.equals(HttpTag.SIMPLE_HTML_CONTENT)) {

            Properties p = getReportProperties();
            // 复制埋点用参数
            Properties ReportProp = (Properties) p.clone();

            BossReporter.trackEndKVEvent(getContext(), "itil_load_detail_time", p);

            Properties beaconProps = p;
            long costTime = System.currentTimeMillis() - BeaconReportUtil.startTime;
            BeaconReportUtil.trackTimedEvent("itil_load_detail_time", beaconProps, costTime);

            ReportProp.setProperty("resCode", "0");
            BossReporter.trackEventWithProperties(getContext(), "itil_load_detail_time_result", ReportProp);

            SimpleNewsDetail detail = (SimpleNewsDetail) rspDataObj;

            // The share manager and the bundle image lists both get the fresh detail.
            getShareManager().setNewsDetail(detail);
            generateGalleryDetailParams(detail);

            // Stores the detail in the cache and removes it from the preload set.
            mNewsDetailCache.detail = detail;
            mNewsDetailCache.removeFromPreload();
        }
    }

    /**
     * 详情打开动画结束
     */
    public void onOpenAnimationFinish() {
        // Returns early if the host is gone, since the views below may no longer be usable.
        if (!isHostAlive()) {
            return;
        }
        // Hides the animation overlay and mask, shows the real gallery, and gives the root a black
        // background.
        mAnimationBgMask.setVisibility(View.INVISIBLE);
        animation_image_view.setVisibility(View.INVISIBLE);
        gallery_content_layout.setVisibility(View.VISIBLE);
        activity_root_layout.setBackgroundColor(getResources().getColor(R.color.black));
    }

    @Override
    public boolean performFinish(boolean duringAnimating, boolean quickReturn, int transitionStyle) {
        // Only the first call acts; repeated calls return false.
        if (isFinishPerformed) {
            return false;
        }
        isFinishPerformed = true;
        // A slide exit finishes with the slide-and-fade transition.
        if (isFinishFromSlide()) {
            showShareProgress();
            finish();
            overridePendingTransition(0, R.anim.abc_slide_w_fade);
            return true;
        } else if (!StringUtils2.isEmpty(shareImagePath)) {
            showShareProgress();
            finish();
            return true;
        } else {
            // When the current image can shrink back to its thumbnail the exit is animated,
            // otherwise the page finishes with a fixed transition resource.
            if (canDragExit()) {
                prepareDragExitAnimation();
            } else {
                showShareProgress();
                finish();
                overridePendingTransition(0, 2130772046);
            }
            // Every branch after the first call returns true.
            return true;
        }
    }

    /**
     * 详情页拖动关闭动画的准备,使用高清图
     */
    public void prepareDragExitAnimation() {
        // Missing lists or a currentIndex outside either list fall back to a plain finish.
        if (imageUrls == null || photoPositions == null || photoPositions.size() == 0
                || photoPositions.size() <= currentIndex || imageUrls.size() <= currentIndex) {
            showShareProgress();
            finish();
            overridePendingTransition(0, 2130772046);
            return;
        }
        // The tip view is hidden so it does not show over the closing animation.
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }

        TouchImageView currentImageView = this.currentShowImageView;
        // The image view's saved scale is used as the starting mask alpha for the close animation.
        float dragAlpha = currentImageView.getSaveScale(); // 作为关闭动画时遮罩的初始透明度

        Bitmap imageBitmap = currentImageView.getImageBitmap();
        // 当前显示的图片索引
        final int newCurrentIndex = currentIndex >= photoPositions.size() ? photoPositions.size() - 1 : currentIndex;
        // photoPosition为列表页中图片的位置
        GalleryPhotoPositon photoPosition = photoPositions.get(newCurrentIndex);

        // Without a bitmap or a thumbnail position there is nothing to animate, so the page
        // finishes plainly.
        if (imageBitmap == null || photoPosition == null) {
            showShareProgress();
            finish();
            overridePendingTransition(0, 2130772046);
            return;
        }

        // The thumbnail rectangle from the list is where the close animation ends.
        int decodeWidth = photoPosition.width;
        int decodeHeight = photoPosition.height;
        int marginLeft = photoPosition.posX;
        int marginTop = photoPosition.posY;
        // 如果处于沉浸模式，则最初的图片的Top要从非沉浸模式的坐标系转换到沉浸模式的坐标系
        if (isImmersiveEnabled() && isFullScreenMode()) {
            // Converts the thumbnail's top into immersive coordinates, the same way
            // prepareOpenAnimation does.
            marginTop += statusBarHeight;
        }

        // The matrix's translation gives the displayed image's current top-left corner inside the
        // touch view.
        Matrix currentMatrix = currentImageView.getCurrentMatrix();
        float[] f = new float[9];
        currentMatrix.getValues(f);
        float currentTransX = f[Matrix.MTRANS_X]; // 动画开始时候的X位移
        float currentTransY = f[Matrix.MTRANS_Y]; // 动画开始时候的Y位移

        // 获取大图当前的缩放，对当前坐标进行计算
        float currentScaleX = f[Matrix.MSCALE_X];
        // 使用真实图片的宽高
        int originWidth = imageBitmap.getWidth();
        int originHeight = imageBitmap.getHeight();

        // Scaled width, e.g. a 1000-wide bitmap at scale 0.8 gives 800.
        int startWidth = (int) ((float) originWidth * currentScaleX); // 动画当前的图片缩放宽度
        // Keeps the bitmap's aspect ratio, e.g. a 1000x750 bitmap at width 800 gives 750*800/1000
        // = 600.
        int startHeight = originHeight * startWidth / originWidth; // 动画当前的图片缩放高度

        int finalHeight = DeviceUtils2.getScreenShortSide() * originHeight / originWidth; // 最终的图片缩放高度

        // Puts the overlay exactly over the image as currently displayed, so the close animation
        // starts without a jump.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) animation_image_view.getLayoutParams();
        layoutParams.width = startWidth;
        layoutParams.height = startHeight;
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = (int) currentTransY;

        layoutParams.leftMargin = (int) currentTransX;
        animation_image_view.setLayoutParams(layoutParams);

        // Face scaling is used only when face dimensions exist; otherwise golden-selection scaling
        // is used.
        if (photoPosition.getScaleType() == ScaleType.FACE && photoPosition.faceDimen != null) {
            animation_image_view.scaleType(ScaleType.FACE).faceDimen(photoPosition.faceDimen);
        } else {
            animation_image_view.scaleType(ScaleType.GOLDEN_SELECTION);
        }
        animation_image_view.setBackgroundColor(Color.TRANSPARENT);
        // Shrinks from the current on-screen rectangle to the thumbnail rectangle while the mask
        // fades from dragAlpha.
        startCloseAnimation(animation_image_view, originWidth, originHeight,
                layoutParams.leftMargin, marginLeft, layoutParams.topMargin,
                marginTop, startWidth, decodeWidth, startHeight, decodeHeight,
                dragAlpha);
    }

    /**
     * 详情页打开动画的准备
     */
    public void prepareOpenAnimation() {
        // An index outside the positions list cancels the animation and shows the content.
        if (photoPositions == null || initialIndex < 0 || initialIndex >= photoPositions.size()) {
            cancelOpenAnimation();
            return;
        }
        final GalleryPhotoPositon photoPosition = photoPositions.get(initialIndex);
        final int decodeWidth = photoPosition.width;
        final int decodeHeight = photoPosition.height;
        final int marginLeft = photoPosition.posX;
        int marginTop = photoPosition.posY;
        // 如果处于沉浸模式，则最初的图片的Top要从非沉浸模式的坐标系转换到沉浸模式的坐标系
        if (isImmersiveEnabled() && isFullScreenMode()) {
            marginTop += statusBarHeight;
        }

        // Without the clicked item the animation is cancelled even when the position is valid.
        if (clickedItem == null) {
            cancelOpenAnimation();
            return;
        }

        // The overlay starts exactly over the thumbnail's rectangle.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) animation_image_view.getLayoutParams();
        layoutParams.width = decodeWidth;
        layoutParams.height = decodeHeight;
        layoutParams.leftMargin = marginLeft;
        layoutParams.topMargin = marginTop;
        animation_image_view.setLayoutParams(layoutParams);

        // The mask stays hidden until the bitmap arrives and startOpenAnimUseBitmap shows it.
        mAnimationBgMask.setVisibility(View.INVISIBLE);

        long startTime = System.currentTimeMillis();
        // The network load gets 900 ms; a slower load ends in onError.
        int timeout = 900;
        ImageRequestBuilder galleryFaceTransitionRequestBuilder = null;
        if (!StringUtils2.isEmpty(shareImagePath)) {
            // A local share file gets a longer 1800 ms timeout.
            timeout = 1800;
            ImageRequest imageRequest = ThreadPoolManager.getInstance().createImageLoader(getContext());
            // The local file path is loaded instead of startImageUrl.
            galleryFaceTransitionRequestBuilder = ((ImageRequest) imageRequest.load(new File(shareImagePath))).asLocalFile();
        } else {
            ImageRequest imageRequest = ThreadPoolManager.getInstance().createImageLoader(getContext());
            galleryFaceTransitionRequestBuilder = imageRequest.load(startImageUrl);
        }

        ((ImageRequest) ((ImageRequest) galleryFaceTransitionRequestBuilder).downsample(DownSampleStrategy.AT_MOST)
                .override(DeviceUtils2.getScreenShortSide(), DeviceUtils2.getScreenLongSide())
                .scaleType(ScaleType.FIT_XY)).asBitmapObservable()
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .timeout(timeout, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    // The bitmap is delivered on the main thread and only until the fragment is
                    // destroyed, because of the lifecycle binding above.
                    @Override
                    public void onNext(Object o) {
                        handleBitmap((Bitmap) o);
                    }

                    public void handleBitmap(Bitmap bitmap) {
                        super.onNext(bitmap);
                        long endTime = System.currentTimeMillis();
                        // A null bitmap cancels the animation and shows the content.
                        if (bitmap == null) {
                            enableOpenAnimation = false;
                            cancelOpenAnimation();
                        } else {
                            // The layout params still hold the thumbnail rectangle set above, so
                            // it becomes the animation's start.
                            startOpenAnimUseBitmap(bitmap, layoutParams.width, layoutParams.height, layoutParams.leftMargin, layoutParams.topMargin, photoPosition);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a timeout or failure the content is shown and the image is loaded
                        // straight into the overlay view.
                        super.onError(e);
                        long endTime = System.currentTimeMillis();
                        enableOpenAnimation = false;
                        cancelOpenAnimation();
                        startLoadImageDirect(photoPosition);

                    }
                });
    }


    @Override
    public void reportShareBtnExpose() {
        // Reports an exposure event for the share button.
        BossReporter.trackEvent(getContext(), "boss_detail_pic_share_exposure");
    }

    /**
     * 直接加载图片，备用路线。
     *
     * @param photoPosition
     */
    public void startLoadImageDirect(GalleryPhotoPositon photoPosition) {

        // Uses the same scale-type choice as the open animation.
        if (photoPosition.getScaleType() == ScaleType.FACE && photoPosition.faceDimen != null) {
            animation_image_view.scaleType(ScaleType.FACE).faceDimen(photoPosition.faceDimen);
        } else {
            ScaleType scaleType = photoPosition.getScaleType();
            animation_image_view.scaleType(scaleType);
        }
        (StringUtils2.isEmpty(shareImagePath) ? animation_image_view.url(startImageUrl)
                : animation_image_view.file(new File(shareImagePath))).listener(new ImageLoadListener() {
            @Override
            public void onLoadFail(Exception e) {
                super.onLoadFail(e);
                // Load failures are only printed; no other action is taken.
                e.printStackTrace();
            }

            @Override
            public void onLoadSuccess(Object result, int width, int height, String url) {
                super.onLoadSuccess(result, width, height, url);
            }
        }).recycle();
        // The background is cleared and the mask hidden, since no animation runs on this path.
        animation_image_view.setBackgroundColor(Color.TRANSPARENT);
        mAnimationBgMask.setVisibility(View.INVISIBLE);


    }

    /**
     * 使用bitmap图片进行动画
     *
     * @param bitmap        图片
     * @param decodeWidth   初始宽度
     * @param decodeHeight  初始高度
     * @param marginLeft    初始位置距离左边距
     * @param marginTop     初始位置距离上边距
     * @param photoPosition 列表页中图片的位置信息
     */
    public void startOpenAnimUseBitmap(final Bitmap bitmap, int decodeWidth, int decodeHeight, int marginLeft, int marginTop, GalleryPhotoPositon photoPosition) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // A zero dimension cancels the animation; it also keeps buildImageLayoutParams from
        // dividing by zero.
        if (bitmapWidth == 0 || bitmapHeight == 0) {
            cancelOpenAnimation();
            return;
        }
        if (photoPosition.getScaleType() == ScaleType.FACE && photoPosition.faceDimen != null) {
            animation_image_view.scaleType(ScaleType.FACE).faceDimen(photoPosition.faceDimen);
        } else {
            ScaleType scaleType = photoPosition.getScaleType();
            animation_image_view.scaleType(scaleType);
        }

        // Shows the loaded bitmap in the overlay before the resize starts, with the mask visible
        // behind it.
        animation_image_view.setImageBitmap(bitmap);
        animation_image_view.setBackgroundColor(Color.TRANSPARENT);
        mAnimationBgMask.setVisibility(View.VISIBLE);
        buildImageLayoutParams(animation_image_view, decodeWidth, decodeHeight, bitmapWidth, bitmapHeight, marginLeft, marginTop);
    }

    @Override
    protected int releaseAll() {
        // Supplies the gallery layout resource to the base class.
        return R.layout.activity_gallery_detail;
    }

    @Override
    protected void initDraggable(Bundle bundle, Bundle bundleInstance) {
        // A null bundle returns before super.initDraggable, so the base setup is skipped too.
        if (bundle == null) {
            return;
        }
        // Any parse exception shows a toast, logs the error and finishes the page without running
        // the base setup.
        try {
            startImageUrl = bundle.getString("start_image_url");
            photoPositions = (ArrayList<GalleryPhotoPositon>) bundle.getSerializable("list_item_photo_position");
            // A height of 0 means it will be measured after layout by prepareRotatedBitmaps.
            rootLayoutHeight = bundle.getInt("root_layout_height", 0);
            isVerticalGalleryList = bundle.getBoolean("vertical_gallery_list", false);

            mItem = (Item) bundle.getParcelable("com.tencent.reading.detail");	// 详情item

            newsDetailString = bundle.getString("com.tencent.reading.newsdetail");
            // A negative index is clamped to 0.
            initialIndex = bundle.getInt("index", 0);
            if (initialIndex < 0) {
                initialIndex = 0;
            }
            statusBarHeight = bundle.getInt("status_bar_height", 0);

            // Without a clicked item in the bundle, it is taken from the item's gallery at
            // initialIndex.
            clickedItem = (PhotoGalleryItem) bundle.getSerializable("clicked_item");
            if (clickedItem == null && mItem != null) {
                clickedItem = mItem.getGalleryItem(initialIndex);
            }
            needUpdateCache = bundle.getBoolean("need_update_cache", true);
            mNewsDetailCache = new NewsDetailCache(mItem);

            // Runs before super.initDraggable so the base class sees the image lists.
            fillImageListsFromItem(bundle, mItem);
            mSearchStatsParams = bundle.getParcelable("search_stats_params");
            // 预览类型
            isPreviewType = bundle.getBoolean("preview_type", false);
            // An empty default means no local share image, which keeps the network path in the
            // open and exit logic.
            shareImagePath = bundle.getString("com.tencent.reading.view_image_local", "");
        } catch (Exception e) {
            ToastHelper.getInstance().showDefault("数据异常\n加载图集失败");
            LogUploader.logError(getClass().getSimpleName(), "bundle数据解析异常");
            finish();
            return;
        }
        super.initDraggable(bundle, bundleInstance);
    }

    @Override
    protected void onFinishEnd() {
        if (createManager() != null) {
            // Both transition resources are set to 0 so no extra animation is added when the page
            // finishes.
            createManager().setFinishPendingTransition(0, 0);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Preview mode hides the title bar and shows the share button; otherwise the opposite.
        if (isPreviewType) {
            titleBar.setVisibility(View.GONE);
            shareView.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            shareView.setVisibility(View.GONE);
        }
        descriptionView = (MovableImageDescriptionView) findViewById(R.id.bar_text);
        // Runs after the preview choice, so landscape still hides the share button.
        getSession(getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE);

        activity_root_layout = (FrameLayout) findViewById(R.id.activity_root_layout);

        gallery_content_layout = (FrameLayout) findViewById(R.id.gallery_content_layout);

        animation_image_view = (ImageLoaderView) findViewById(R.id.animation_image_view);
        mAnimationBgMask = findViewById(R.id.animation_bg_mask);
        bottomBarLayout = (RelativeLayout) findViewById(R.id.mini_bar);

        reloadLayout = (LinearLayout) findViewById(R.id.reload_layout);
        // Starts in the animation state: content hidden, overlay and mask visible until
        // onOpenAnimationFinish swaps them.
        gallery_content_layout.setVisibility(View.INVISIBLE);
        animation_image_view.setVisibility(View.VISIBLE);
        mAnimationBgMask.setVisibility(View.VISIBLE);

        // Must run after activity_root_layout is found, because it may attach a layout listener to
        // it.
        prepareRotatedBitmaps();
        // Lets the adapter's image views start drag-to-exit.
        imageAdapter.enableDragExit = true;

        if (isPreviewType) {
            shareLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        dragListener = new TouchImageView.DragListener() {

            @Override
            public void onDragProgress(float alphaPercent) {
                // Stores the alpha so the close animation can start from it.
                mMaskCurrentAlpha = alphaPercent;
                // Maps the 0-1 fraction to 0-255, e.g. 0.5 gives 127.
                int currentAlpha = Math.min((int) (255 * alphaPercent), 255);
                gallery_content_layout.getBackground().setAlpha(currentAlpha);
                dimMaskView.setDragOffset(alphaPercent);

                // The title bar goes transparent while dragging.
                titleBar.setBackgroundResource(R.color.transparent);

            }

            @Override
            public void onDragRelease(float currentDragPercent) {
                // Any release starts the drag-back exit; prepareDragExitAnimation falls back to a
                // plain finish when it cannot animate.
                prepareDragExitAnimation();

            }
        };
        imageAdapter.dragListener = dragListener;
        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the detail load after a failure.
                getDetailData();
                EventCollector.getInstance()
                        .onViewClicked(v);
            }
        });
        gallery_content_layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Restores the full background alpha that dragging lowered once the layout leaves
                // the window.
                if (view != null && view.getBackground() != null) {
                    view.getBackground().setAlpha(255);
                }
            }
        });
    }
}
