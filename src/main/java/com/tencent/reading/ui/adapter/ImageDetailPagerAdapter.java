/*
 * Backs a full-screen image pager that has one page per image Bundle plus an extra last page for
 * the HotImagesView when one is set. Each image page is inflated and its TouchImageView is wired
 * to the stored listeners. loadImage then picks the URL or local file on a background thread and
 * shows it on the main thread. setPrimaryItem tells the ViewPagerEx2 which page is current, stops
 * a GIF on the page left behind, and notifies the PageListener. Because getItemPosition always
 * returns POSITION_NONE, every notifyDataSetChanged from setImageBundles or setHotImagesView
 * rebuilds all the pages.
 */
package com.tencent.reading.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.imagedetail.ImageDetailReport;
import com.tencent.reading.imagedetail.hotimage.HotImagesView;
import com.tencent.reading.job.cache.BitmapCache;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.module.comment.CustomCommentStateView;
import com.tencent.reading.module.comment.viewpool.ProxyActivity;
import com.tencent.reading.report.BossReporter;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.ui.view.ActionCallback;
import com.tencent.reading.ui.view.CompletionCallback;
import com.tencent.reading.ui.view.RefreshCallback;
import com.tencent.reading.ui.view.StateListener;
import com.tencent.reading.ui.view.TouchImageView;
import com.tencent.reading.ui.view.TouchNode;
import com.tencent.reading.ui.view.ViewPagerEx2;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ProxyResourceHelper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingControl;
import com.tencent.thinker.imagelib.ImageManager;
import com.tencent.thinker.imagelib.view.ImageLoaderView;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

public class ImageDetailPagerAdapter extends PagerAdapter {

    protected String sourceName;

    /**
     * The bundles are read by key ("image", "compressUrl", "origUrl", "gifUrl" and a local-path
     * key). An empty bundle stands for the closing tips page.
     */
    public List<Bundle> imageBundles;
    /**
     * One error view shared by the whole adapter, created lazily the first time a load fails, and
     * then only shown again on later failures.
     */
    View errorView;
    private final String logTag = "ImageDetailViewPagerAdapter";
    /**
     * Held from the first image page that is built. Its being non-null is what stops later pages
     * from adding an error listener.
     */
    private ViewStub errorStub;
    private PageListener pageListener = null;
    private CompletionCallback downloadErrorListener = null;
    private ActionCallback longClickListener = null;
    private HotImagesView hotImagesView;
    private SlidingControl slidingView;
    private boolean interceptEnabled = false;
    private boolean loadingEnabled = false;
    private boolean dragExitEnabled;
    private TouchImageView.DragListener dragListener;

    public ImageDetailPagerAdapter() {
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * Copies into the adapter's own list and reuses that list, so a caller that changes its list
     * later doesn't affect the pages.
     */
    public void setImageBundles(List<Bundle> imageBundles) {
        if (this.imageBundles == null) {
            this.imageBundles = new ArrayList<>();
        }
        this.imageBundles.clear();
        this.imageBundles.addAll(imageBundles);
        notifyDataSetChanged();
    }

    /**
     * Adds or removes the extra last page. Redrawing is needed because the count changes.
     */
    public void setHotImagesView(HotImagesView hotImagesView) {
        this.hotImagesView = hotImagesView;
        notifyDataSetChanged();
    }

    public View getHotImagesView() {
        return hotImagesView;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setDownloadErrorListener(CompletionCallback downloadErrorListener) {
        this.downloadErrorListener = downloadErrorListener;
    }

    public void setLongClickListener(ActionCallback longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setDragListener(TouchImageView.DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setSlidingControl(SlidingControl slidingView) {
        this.slidingView = slidingView;
    }

    /**
     * A null bundle list still counts as one page. For example, 3 bundles plus a hot images view
     * give 4 pages, with the hot page at index 3.
     */
    @Override
    public int getCount() {
        int size = (imageBundles == null ? 1 : imageBundles.size());
        return (hotImagesView == null ? size : size + 1);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Pages are keyed by their own root view, because instantiateItem returns the view it
        // adds.
        return view.equals(obj);
    }

    public void setInterceptEnabled(boolean enabled) {
        this.interceptEnabled = enabled;
    }

    /**
     * Works only when the page object is a FrameLayout, and then treats container as a
     * ViewPagerEx2. The current view is the page's first child if it is a TouchImageView, and null
     * otherwise.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        TouchImageView currentImageView = null;
        if (object instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) object;
            ViewPagerEx2 pagerEx2 = (ViewPagerEx2) container;
            TouchNode oldView = pagerEx2.getCurrentView();
            if (frameLayout != null && frameLayout.getChildCount() > 0
                    && frameLayout.getChildAt(0) instanceof TouchImageView) {
                currentImageView = (TouchImageView) frameLayout.getChildAt(0);
                pagerEx2.setCurrentView(currentImageView);
                currentImageView.onPageSelected();
            } else {
                pagerEx2.setCurrentView(null);
            }
            // When the page changes, the old page's GIF stops so that only the visible image
            // animates.
            if (oldView != null && oldView instanceof TouchImageView
                    && !oldView.equals(currentImageView)) {
                ((TouchImageView) oldView).stopGifIfSupported();
            }
        }

        // Notifies the listener only for a real bundle index where a TouchImageView was found, so
        // the hot images page doesn't report.
        if (pageListener != null && imageBundles != null && position >= 0 &&
                position < imageBundles.size() && currentImageView != null) {
            pageListener.onItemShown(position, imageBundles.get(position), currentImageView);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The index just past the last bundle holds the hot images view itself, added again
        // because destroyItem removed it.
        if (imageBundles != null && position == imageBundles.size() && hotImagesView != null) {
            container.addView(hotImagesView, 0);
            return hotImagesView;
        }

        // A null list or an out-of-range position gives a null bundle. That still builds an image
        // page, and loadImage then shows the default logo on it.
        Bundle bundle = (imageBundles == null || position < 0 || position >= imageBundles.size() ? null : imageBundles.get(position));
        // Falls back to the application context when the container has none.
        Context context = container.getContext() == null ? AppGlobals.getApplication() : container.getContext();
        View rootView;

        if (bundle != null && bundle.size() == 0) {
            rootView = LayoutInflater.from(context).inflate(MainBaseResources.Layout2.image_last_tips, null, false);
        } else {
            rootView = LayoutInflater.from(context).inflate(MainBaseResources.Layout2.image_detail_view_item, null, false);
            // The tag records the page index on the root view. loadImage later tags the image view
            // the same way.
            rootView.setTag(position);

            RelativeLayout pbLoadingLayout = rootView.findViewById(MainBaseResources.Id2.pb_loading_layout);
            final ImageLoaderView loadingImg = (ImageLoaderView) pbLoadingLayout.findViewById(MainBaseResources.Id2.loading_img);
            LottieAnimationView loadingAnim = rootView.findViewById(MainBaseResources.Id2.loading_anim);
            if (loadingImg != null) {
                // Shows a static placeholder image inside the normal loading layout while the
                // picture loads.
                loadingImg.setPreload(true).setResourceId(Integer.valueOf(MainBaseResources.DrawableRes.global_detail_picloading)).release();
            }
            RelativeLayout gifPbLoadingLayout = rootView.findViewById(MainBaseResources.Id2.gif_pb_layout);
            final TouchImageView touchImageView = (TouchImageView) rootView.findViewById(MainBaseResources.Id2.gallerySubImage);
            touchImageView.setOnDoubleClickListener(new RefreshCallback() {
                @Override
                public void onRefresh() {
                    Context c = touchImageView.getContext();
                    // Reports double taps only when the hosting context's class name contains
                    // "ImageDetailActivity".
                    if (c.getClass().getName().contains("ImageDetailActivity")) {
                        ImageDetailReport.reportGestureEvent(c, "double");
                    }
                }
            });
            touchImageView.setSupportGif(true);
            // The error layout is inflated only once, from the first page's stub
            if (errorStub == null) {
                errorStub = (ViewStub) rootView.findViewById(MainBaseResources.Id2.errorLayoutStub);
                // Only this first page gets the error listener, so errorView's retry click always
                // reloads this page's position into this page's image view.
                touchImageView.setErrorLayoutListener(new StateListener() {
                    @Override
                    public void onStateChanged(boolean isNetError) {
                        if (errorView == null) {
                            ProxyActivity proxyActivity = new ProxyActivity(AppGlobals.getApplication());
                            // Needs the loading image's context to be an Activity. The error
                            // layout is inflated through a themed ProxyActivity bound to it.
                            proxyActivity.bindActivity((Activity) loadingImg.getContext());
                            ProxyResourceHelper.applyThemeToProxy(proxyActivity, true);
                            errorStub.setLayoutInflater(LayoutInflater.from(proxyActivity));
                            errorView = errorStub.inflate();
                            if (errorView != null) {
                                errorView.setBackgroundResource(MainBaseResources.ColorResources.black);
                                if (errorView instanceof CustomCommentStateView) {
                                    ((CustomCommentStateView) errorView).setDividerRatio(0.5f);
                                }
                                errorView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadImage(position, touchImageView);
                                    }
                                });
                            }
                        }
                        // Shown on every failure, including repeats, once the view exists.
                        errorView.setVisibility(View.VISIBLE);

                        // Only network errors are reported, with the reason set to net_error.
                        if (isNetError) {
                            Properties properties = new PropertiesSafeWrapper();
                            properties.put("reason", "net_error");
                            BossReporter.trackCustomEventWithProps(errorView.getContext(), "boss_gif_load_error", properties);
                        }
                    }
                });
            }

            // The plain progress layout and the GIF progress layout are separate, so each image
            // type shows its own loading UI.
            touchImageView.setNormalProgressBarLayout(pbLoadingLayout);
            touchImageView.setProgressBarLayout(gifPbLoadingLayout);
            touchImageView.setSlidingView(slidingView);
            touchImageView.setGifLoadingAnimationView(loadingAnim);
            // Listeners that are null are skipped, so the view keeps its own defaults.
            if (downloadErrorListener != null) {
                touchImageView.setDownLoadImageErrorListener(downloadErrorListener);
            }
            if (longClickListener != null) {
                touchImageView.setDismissOnLongClickListener(longClickListener);
            }
            if (dragListener != null) {
                touchImageView.setDragListener(dragListener);
            }
            touchImageView.setEnableDragExit(dragExitEnabled);
            // Loading starts as soon as the page is built, whether or not it is visible yet.
            loadImage(position, touchImageView);
        }

        // Index 0 puts the new page behind the pager's existing children.
        container.addView(rootView, 0);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Picks the source off the main thread, then displays it on the main thread. The hot images
     * index does nothing, and an out-of-range position or null list shows the default logo.
     */
    public void loadImage(final int position, final TouchImageView touchImageView) {
        if (imageBundles != null && position >= 0 && position == imageBundles.size()) {
            return;
        }
        if (imageBundles != null && position >= 0 && position < imageBundles.size()) {
            final Bundle bundle = imageBundles.get(position);
            // The tag holds the position being loaded on this view.
            touchImageView.setTag(position);

            Observable.fromCallable(new Callable<ImageLoadResult>() {
                @Override
                public ImageLoadResult call() throws Exception {
                    String gifUrl = bundle.getString("gifUrl");
                    String imgUrl, compressUrl;

                    // Starts from the compressed URL when the bundle has one, and from "image"
                    // otherwise.
                    if (bundle.getString("compressUrl") != null) {
                        compressUrl = bundle.getString("compressUrl");
                        imgUrl = compressUrl;
                    } else {
                        compressUrl = "";
                        imgUrl = bundle.getString("image");
                    }

                    String origUrl = bundle.getString("origUrl", "");
                    String imgUrlLocal = bundle.getString("com.tencent.reading.view_image_local", "");
                    // An origUrl under external storage is a local file. It replaces the
                    // local-path key, so it is decoded directly.
                    if (origUrl.startsWith(Environment.getExternalStorageDirectory().getPath())) {
                        imgUrlLocal = origUrl;
                    }

                    // Prefer the cached original, or the compressed one when online without a gif
                    if (origUrl != null && !"".equals(origUrl) && StringFormatUtils.isEmpty(imgUrlLocal)) {
                        // With no local file, the original URL is used only when the image library
                        // already holds a cached file for it. Otherwise the URL from above is
                        // kept.
                        File cacheFile = ImageManager.getInstance().createRequest(touchImageView.getContext())
                                .setUrl2(origUrl)
                                .getCachedFile();
                        if (((cacheFile != null && cacheFile.exists()) || (NetStatusReceiver.isNetworkAvailable()
                                && (gifUrl == null || "".equals(gifUrl))))) {
                            imgUrl = (cacheFile != null && cacheFile.exists()) ? origUrl : imgUrl;
                        }

                    }

                    if (gifUrl != null && !"".equals(gifUrl)) {
                        File cacheGifFile = ImageManager.getInstance().createRequest(touchImageView.getContext())
                                .setUrl(gifUrl)
                                .getCachedFile();
                        if (cacheGifFile != null && cacheGifFile.exists()) {
                            imgUrl = gifUrl;
                        }
                    }
                    // Any non-empty gifUrl wins in the end, cached or not. For example, a bundle
                    // with a compressed URL, a cached original and a gifUrl resolves to the gifUrl
                    // with gif set to true.
                    boolean isGif = gifUrl != null && gifUrl.length() > 0;
                    imgUrl = isGif ? gifUrl : imgUrl;
                    // The constructor decodes the local file here on the background thread, so
                    // large bitmaps never decode on the main thread.
                    return new ImageLoadResult(imgUrl, isGif, imgUrlLocal);
                }
            }).subscribeOn(RxSchedulers.background("make image detail request"))
                    .compose(RxLifecycleAndroid.<ImageLoadResult>bindView(touchImageView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ImageLoadResult>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull ImageLoadResult result) throws Exception {
                            // A decoded local bitmap is shown directly. Otherwise the resolved URL
                            // loads, with "image" recorded as the original image URL.
                            if (result.bitmap != null) {
                                touchImageView.setImageBitmap(result.bitmap);
                            } else {
                                touchImageView.setOrigImgUrl(bundle.getString("image"));
                                touchImageView.loadImage(result.url, null, 0, result.gif);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // If resolution fails, the code falls back to the same
                        // compressUrl-then-image choice, without GIF. If neither key has a URL, it
                        // shows the default logo.
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            String url;
                            if (bundle.getString("compressUrl") != null) {
                                url = bundle.getString("compressUrl");
                            } else {
                                url = bundle.getString("image");
                            }
                            if (TextUtils.isEmpty(url)) {
                                touchImageView.setImageBitmap(BitmapCache.getDefaultBigLogoOther());
                            } else {
                                touchImageView.loadImage(url, null, 0, false);
                            }
                        }
                    });


        } else {
            touchImageView.setImageBitmap(BitmapCache.getDefaultBigLogoOther());
        }
    }

    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }

    public void setDragExitEnabled(boolean enabled) {
        this.dragExitEnabled = enabled;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager treat every page as gone, so notifyDataSetChanged destroys and
        // re-creates them all.
        return POSITION_NONE;
    }

    /**
     * Gets the index, bundle and image view of each image page that becomes current.
     */
    public interface PageListener {
        void onItemShown(int position, Bundle imageBundle, TouchImageView imageView);
    }

    /**
     * Holds a resolved URL, whether it is a GIF, and an optional bitmap decoded from a local file.
     */
    private class ImageLoadResult {
        String url;
        boolean gif;
        Bitmap bitmap;

        public ImageLoadResult(String url, boolean gif, String localPath) {
            this.url = url;
            this.gif = gif;
            // bitmap stays null when no local path is given or when BitmapFactory can't decode the
            // file, and the URL path is then used.
            if (!StringFormatUtils.isEmpty(localPath)) {
                bitmap = BitmapFactory.decodeFile(localPath);
            }
        }
    }

}
