/*
 * Backs an image viewer pager. Each Bundle in imageBundles becomes one page, and an optional
 * HotImagesView is added as one extra last page. instantiateItem inflates a page around a
 * TouchImageView, passes it the listeners held in the public fields, and calls loadImage.
 * loadImage picks a source on a background scheduler and applies it on the main thread, tied to
 * the view's lifecycle. setPrimaryItem tells the ViewPagerEx2 which TouchImageView is current,
 * resumes it, pauses the one before it if it is a gif, and reports the shown bundle to
 * pageListener. A single error hint view is inflated from a shared ViewStub and then reused.
 */
package com.tencent.reading.ui.adapters;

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
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.imagedetail.ImageDetailReporter;
import com.tencent.reading.imagedetail.hotimage.HotImagesView;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.module.comment.CustomCommentStateView;
import com.tencent.reading.module.comment.viewpool.ProxyActivity;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.ui.view.DismissOnLongClickListener;
import com.tencent.reading.ui.view.DownloadErrorListener;
import com.tencent.reading.ui.view.Refreshable;
import com.tencent.reading.ui.view.ToggleListener;
import com.tencent.reading.ui.view.TouchImageView;
import com.tencent.reading.ui.view.TouchNode;
import com.tencent.reading.ui.view.ViewPagerEx2;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ProxyResourceHelper;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingLayout;
import com.tencent.thinker.imagelib.ThreadPoolManager;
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
    private final String logTag = "ImageDetailViewPagerAdapter";
    /**
     * Created on the first error toggle and shared by all pages from then on.
     */
    View hintView;
    public List<Bundle> imageBundles;
    public DismissOnLongClickListener dismissOnLongClickListener;
    public TouchImageView.DragListener dragListener;
    public boolean enableDragExit;
    public DownloadErrorListener downloadErrorListener;
    public SlidingLayout slidingHelper;

    /**
     * Result of choosing a source off the main thread: the URL to load, whether it is a gif, and a
     * bitmap decoded from a local file when one is given.
     */
    private class LoadedImage {
        Bitmap bitmap;
        boolean isGif;
        String url;

        public LoadedImage(String url, boolean isGif, String localPath) {
            this.url = url;
            this.isGif = isGif;
            if (!StringUtils2.isEmpty(localPath)) {
                // The bitmap is decoded from the local path, and only when a local path is
                // present. It stays null if decoding fails, and the URL is then loaded instead.
                this.bitmap = BitmapFactory.decodeFile(localPath);
            }
        }
    }

    /**
     * Called from setPrimaryItem only for bundle pages, never for the hot images page.
     */
    public interface PageListener {
        void onItemShown(int i, Bundle bundle, TouchImageView touchImageView);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getItemPosition(Object object) {
        // Every notifyDataSetChanged drops and rebuilds all pages, so new bundles or a new hot
        // images view always appear.
        return POSITION_NONE;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object.
        return view.equals(object);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public boolean keepAlive;
    public PageListener pageListener;
    public ViewStub stubView;
    public HotImagesView hotImagesView = null;
    public String imageTitle = null;
    public boolean ready = false;

    public ImageDetailPagerAdapter() {
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        // A null list still counts as one page, which loadImage fills with the fallback bitmap.
        // For example, 3 bundles plus a hot images view give 4 pages, with the hot page at index
        // 3.
        List<Bundle> list = this.imageBundles;
        int size = list == null ? 1 : list.size();
        return this.hotImagesView != null ? size + 1 : size;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof FrameLayout) {
            TouchImageView touchImageView = null;
            FrameLayout frameLayout = (FrameLayout) object;
            ViewPagerEx2 viewPagerEx2 = (ViewPagerEx2) container;
            TouchNode currentView = viewPagerEx2.getCurrentView();
            // Only a page whose first child is a TouchImageView becomes the pager's current view
            // and resumes loading; any other page clears the current view.
            if (frameLayout != null && frameLayout.getChildCount() > 0 && (frameLayout.getChildAt(0) instanceof TouchImageView)) {
                touchImageView = (TouchImageView) frameLayout.getChildAt(0);
                viewPagerEx2.setCurrentView(touchImageView);
                touchImageView.resumeLoad();
            } else {
                viewPagerEx2.setCurrentView(null);
            }
            // The previously current image is paused if it is a gif, but only when a different
            // view takes its place.
            if (currentView != null && (currentView instanceof TouchImageView) && !currentView.equals(touchImageView)) {
                ((TouchImageView) currentView).pauseIfGif();
            }
            if (this.pageListener != null && this.imageBundles != null && position >= 0 && position < this.imageBundles.size() && touchImageView != null) {
                this.pageListener.onItemShown(position, this.imageBundles.get(position), touchImageView);
            }
        }
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        Bundle bundle;
        View inflate;
        // Position equal to the bundle count is the extra hot images page, and it is added as it
        // stands.
        if (this.imageBundles != null && position == this.imageBundles.size() && this.hotImagesView != null) {
            viewGroup.addView(this.hotImagesView, 0);
            return this.hotImagesView;
        }
        // Out-of-range positions, or a null list, give a null bundle; an image page is still
        // inflated, and loadImage then shows the fallback bitmap.
        if (this.imageBundles != null && position >= 0 && position < this.imageBundles.size()) {
            bundle = this.imageBundles.get(position);
        } else {
            bundle = null;
        }
        // Falls back to the application context when the container has none.
        Context context = viewGroup.getContext() == null ? AppGlobals.getApplication() : viewGroup.getContext();
        // An empty bundle gets a placeholder page instead of an image page
        if (bundle != null && bundle.size() == 0) {
            inflate = LayoutInflater.from(context).inflate(2131558712, (ViewGroup) null, false);
        } else {
            inflate = LayoutInflater.from(context).inflate(2131558710, (ViewGroup) null, false);
            inflate.setTag(Integer.valueOf(position));
            final RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(2131363810);
            final ImageLoaderView imageLoaderView = (ImageLoaderView) relativeLayout.findViewById(2131363360);
            LottieAnimationView lottieAnimationView = (LottieAnimationView) inflate.findViewById(2131363356);
            if (imageLoaderView != null) {
                // Starts the loading animation resource in the image loader view while the real
                // image loads.
                imageLoaderView.setAutoPlay(true).load(2131231196).into(imageLoaderView).loadIntoTarget();
            }
            RelativeLayout relativeLayout2 = (RelativeLayout) inflate.findViewById(2131362799);
            final TouchImageView touchImageView2 = (TouchImageView) inflate.findViewById(2131362777);
            touchImageView2.setOnDoubleClickListener(new Refreshable() {
                @Override // com.tencent.reading.ui.view.Refreshable
                public void refresh() {
                    // Double taps are reported only when the hosting activity's class name
                    // contains "ImageDetailActivity".
                    if (touchImageView2.getContext().getClass().getName().contains("ImageDetailActivity")) {
                        ImageDetailReporter.reportGesture(touchImageView2.getContext(), "double");
                    }
                }
            });
            touchImageView2.setSupportGif(true);
            // The stub is taken from the first page inflated while stubView is null, and only that
            // page gets this error listener; later pages reuse the stub but get no listener here.
            if (this.stubView == null) {
                this.stubView = (ViewStub) inflate.findViewById(2131362652);
                touchImageView2.setErrorLayoutListener(new ToggleListener() {
                    @Override // com.tencent.reading.ui.view.ToggleListener
                    public void onToggled(boolean showProgress) {
                        // The hint is inflated once, through a themed ProxyActivity bound to the
                        // page's activity, so imageLoaderView's context must be an Activity.
                        if (ImageDetailPagerAdapter.this.hintView == null) {
                            ProxyActivity proxyActivity = new ProxyActivity(AppGlobals.getApplication());
                            proxyActivity.bindActivity((Activity) imageLoaderView.getContext());
                            ProxyResourceHelper.applyThemeToProxy(proxyActivity, true);
                            ImageDetailPagerAdapter.this.stubView.setLayoutInflater(LayoutInflater.from(proxyActivity));
                            ImageDetailPagerAdapter.this.hintView = ImageDetailPagerAdapter.this.stubView.inflate();
                            if (ImageDetailPagerAdapter.this.hintView != null) {
                                ImageDetailPagerAdapter.this.hintView.setBackgroundResource(2131099714);
                                if (ImageDetailPagerAdapter.this.hintView instanceof CustomCommentStateView) {
                                    ((CustomCommentStateView) ImageDetailPagerAdapter.this.hintView).setPartRatio(0.5f);
                                }
                                ImageDetailPagerAdapter.this.hintView.setOnClickListener(new View.OnClickListener() {
                                    @Override // android.view.View.OnClickListener
                                    public void onClick(View view) {
                                        // Tapping the hint reloads the position and view captured
                                        // when this page was created.
                                        ImageDetailPagerAdapter.this.loadImage(position, touchImageView2);
                                        EventCollector.getInstance().onViewClicked(view);
                                    }
                                });
                            }
                        }
                        ImageDetailPagerAdapter.this.hintView.setVisibility(View.VISIBLE);
                        // The gif load error is reported only when the toggle passes true.
                        if (showProgress) {
                            Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
                            propertiesSafeWrapper.put("reason", "net_error");
                            BossReporter.trackEventWithProperties(ImageDetailPagerAdapter.this.hintView.getContext(), "boss_gif_load_error", propertiesSafeWrapper);
                        }
                    }
                });
            }
            touchImageView2.setNormalProgressBarLayout(relativeLayout);
            touchImageView2.setProgressBarLayout(relativeLayout2);
            touchImageView2.setSlidingView(this.slidingHelper);
            touchImageView2.setGifLoadingAnimationView(lottieAnimationView);
            DownloadErrorListener downloadErrorListener = this.downloadErrorListener;
            if (downloadErrorListener != null) {
                touchImageView2.setDownLoadImageErrorListener(downloadErrorListener);
            }
            DismissOnLongClickListener dismissOnLongClickListener = this.dismissOnLongClickListener;
            if (dismissOnLongClickListener != null) {
                touchImageView2.setDismissOnLongClickListener(dismissOnLongClickListener);
            }
            TouchImageView.DragListener dragListener = this.dragListener;
            if (dragListener != null) {
                touchImageView2.setDragListener(dragListener);
            }
            // Listeners left null in the adapter's fields are simply not set on the view.
            touchImageView2.setEnableDragExit(this.enableDragExit);
            loadImage(position, touchImageView2);
        }
        viewGroup.addView(inflate, 0);
        return inflate;
    }

    public void loadImage(final int position, final TouchImageView touchImageView) {
        // The hot images position has no bundle, so the view is left unchanged.
        if (this.imageBundles != null && position >= 0 && position == this.imageBundles.size()) {
            return;
        }
        if (this.imageBundles != null && position >= 0 && position < this.imageBundles.size()) {
            final Bundle bundle = this.imageBundles.get(position);
            // The tag marks which position this view was last asked to load.
            touchImageView.setTag(Integer.valueOf(position));
            Observable.fromCallable(new Callable<LoadedImage>() {
                // Picks the best available source: cached original, cached gif, or compressed/normal image
                @Override // java.util.concurrent.Callable
                public LoadedImage call() throws Exception {
                    String imageUrl;
                    boolean isGif;
                    File gifFile;
                    String defaultUrl;
                    String gifUrl = bundle.getString("gifUrl");
                    // The compressed URL is the default when present, otherwise "image";
                    // showFallback on the error path uses the same choice.
                    if (bundle.getString("compressUrl") != null) {
                        imageUrl = bundle.getString("compressUrl");
                        defaultUrl = imageUrl;
                    } else {
                        imageUrl = bundle.getString("image");
                        defaultUrl = imageUrl;
                    }
                    String origUrl = bundle.getString("origUrl", "");
                    String localPath = bundle.getString("com.tencent.reading.view_image_local", "");
                    // An origUrl under external storage is a local file, so it is used as the
                    // local path and is decoded directly.
                    if (origUrl.startsWith(Environment.getExternalStorageDirectory().getPath())) {
                        localPath = origUrl;
                    }
                    // The original is considered only when no local path is known. A cached
                    // original wins. Otherwise, with the network up and no gif, the compressed URL,
                    // or else the image, is used.
                    if (origUrl != null && !"".equals(origUrl) && StringUtils2.isEmpty(localPath)) {
                        File origFile = ThreadPoolManager.getInstance().createImageLoader(touchImageView.getContext()).url(origUrl).getFile();
                        if ((origFile != null && origFile.exists()) || (NetStatusChecker.isConnected() && (gifUrl == null || "".equals(gifUrl)))) {
                            if (origFile != null && origFile.exists()) {
                                imageUrl = origUrl;
                            } else {
                                imageUrl = defaultUrl;
                            }
                        }
                    }
                    // A cached gif file makes the gif URL the chosen source.
                    if (gifUrl != null && !"".equals(gifUrl) && (gifFile = ThreadPoolManager.getInstance().createImageLoader(touchImageView.getContext()).url(gifUrl).getFile()) != null && gifFile.exists()) {
                        imageUrl = gifUrl;
                    }
                    // isGif depends only on a non-empty gifUrl, not on whether it is cached. A gif
                    // page always loads gifUrl. Every other page loads imageUrl: the cached
                    // original if there is one, otherwise the default URL.
                    if (gifUrl == null || gifUrl.length() <= 0) {
                        isGif = false;
                    } else {
                        isGif = true;
                    }
                    if (!isGif) {
                        gifUrl = imageUrl;
                    }
                    return new LoadedImage(gifUrl, isGif, localPath);
                }
            }).subscribeOn(ThreadPoolSchedulers.tertiaryScheduler("make image detail request")).compose(RxLifecycleAndroid.bindView(touchImageView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LoadedImage>() {
                public void showImage(LoadedImage loadedImage) {
                    // A bitmap decoded from a local path wins; otherwise the "image" URL is
                    // recorded as the original and the chosen URL is loaded with its gif flag.
                    if (loadedImage.bitmap != null) {
                        touchImageView.setImageBitmap(loadedImage.bitmap);
                    } else {
                        touchImageView.setOrigImgUrl(bundle.getString("image"));
                        touchImageView.setImageSource(loadedImage.url, null, 0, loadedImage.isGif);
                    }
                }

                @Override // io.reactivex.functions.Consumer
                public void accept(LoadedImage loadedImage) throws Exception {
                    showImage(loadedImage);
                }
            }, new Consumer<Throwable>() {
                public void showFallback(Throwable th) {
                    String string;
                    // On any error the default URL is tried without gif handling, and the fallback
                    // bitmap is shown only when that URL is empty.
                    if (bundle.getString("compressUrl") != null) {
                        string = bundle.getString("compressUrl");
                    } else {
                        string = bundle.getString("image");
                    }
                    if (TextUtils.isEmpty(string)) {
                        touchImageView.setImageBitmap(BitmapUtils2.getFallbackBitmap());
                    } else {
                        touchImageView.setImageSource(string, null, 0, false);
                    }
                }

                @Override // io.reactivex.functions.Consumer
                public void accept(Throwable th) throws Exception {
                    showFallback(th);
                }
            });
            return;
        }
        // Reached with a null list or an out-of-range position.
        touchImageView.setImageBitmap(BitmapUtils2.getFallbackBitmap());
    }

    public void setHotImagesView(HotImagesView hotImagesView) {
        this.hotImagesView = hotImagesView;
        notifyDataSetChanged();
    }

    public void setImageBundles(List<Bundle> list) {
        // The list is created once and then refilled in place, so subclasses keep reading the same
        // object; list must not be null, and later changes to it are not seen here.
        if (this.imageBundles == null) {
            this.imageBundles = new ArrayList();
        }
        this.imageBundles.clear();
        this.imageBundles.addAll(list);
        notifyDataSetChanged();
    }
}
