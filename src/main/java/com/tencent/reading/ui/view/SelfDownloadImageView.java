/*
 * Downloads an image for a URL through the image library, detects the format of the downloaded
 * file, and then either decodes a still bitmap or plays the file as an animation through
 * AnimationPlayer. setImageSource records the source and calls startLoad, which builds the request
 * and subscribes through loadImage; its main-thread consumer routes to loadGif, loadBitmap or
 * onLoadError, and still results end in setResultBmp. The fields localFile, allowPlay and
 * isGifPlaying are shared by tryPlayGif, resumeLoad and pauseLoad to decide whether the held
 * animated file may start. Progress views, the Lottie loading view and the listeners must be set
 * through their setters before setImageSource for them to be shown or called. Attach and detach
 * save and restore whether the animation was playing.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.animation2.AnimationPlayer;
import com.tencent.reading.ui.componment.image.ImageDecodeOption;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.renews.network.http.request.HttpRequest2;
import com.tencent.thinker.imagelib.DownSampleStrategy;
import com.tencent.thinker.imagelib.ImageLoadListener;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.thinker.imagelib.imageformat.ImageFormat;
import com.tencent.thinker.imagelib.imageformat.ImageFormatDetector;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registers itself as imageLoader's frame listener in bindGifPlayer and resumeLoad, so decoded
 * animation frames are drawn into this view by onFrame.
 */
public class SelfDownloadImageView extends ImageView implements AnimationPlayer.FrameListener {
    protected ImageDecodeOption decodeOption;
    protected DismissOnLongClickListener dismissOnLongClickListener;
    private DownloadErrorListener downLoadImageErrorListener;
    /**
     * Only its nullness is read here: when non-null, startLoad and onLoadError show
     * placeholderResId.
     */
    protected ActivityStack imageOptions;
    private Disposable loadDisposable;
    /**
     * The last downloaded animated file, kept so tryPlayGif and resumeLoad can replay it without
     * downloading again.
     */
    protected File localFile;
    protected String origImgUrl;
    protected boolean showProgress;
    /**
     * Gate for tryPlayGif. loadGif, onAttachedToWindow and setAllowPlay set it, pauseLoad clears
     * it, and resumeLoad copies supportGif into it.
     */
    private boolean allowPlay;
    public boolean circleBitmap;
    private ToggleListener errorLayoutListener;
    private View dividerView;

    private LottieAnimationView gifLoadingView;
    protected AnimationPlayer imageLoader = new AnimationPlayer();
    private String pendingLocalPath = null;
    protected int placeholderResId;

    /**
     * Used only when both fixWidth and fixHeight are above zero, which makes startLoad resize the
     * request and downsample center-inside.
     */
    private int fixWidth = 0;

    private int fixHeight = 0;

    /**
     * The default -1 leaves the background unchanged; setResultBmp skips any negative value.
     */
    private int resultBgColor = -1;
    public boolean supportGif;
    protected ProgressBar progressBar;
    protected RelativeLayout progressBarLayout;
    public TextView progressBarText;
    protected RelativeLayout normalProgressBarLayout;

    protected String gifImageSrcUrl;

    protected String imageSrcUrl;
    /**
     * When non-null, setResultBmp applies it after the bitmap is set.
     */
    private ImageView.ScaleType pendingScaleType = null;
    protected int orientation = 0;
    protected int loadStateFlag = 0;
    protected boolean progressTextVisible = false;
    /**
     * Gates the progress text updates in the request listener; a GIF source and loadGif both turn
     * it on.
     */
    protected boolean progressEnabled = false;

    // Set while the animated image is being played by imageLoader.
    protected AtomicBoolean isGifPlaying = new AtomicBoolean(false);

    protected Context context;

    protected HttpRequest2 httpRequest = null;

    // Remembers on detach whether the animation was playing, so it can resume on attach.
    private Boolean wasGifPlaying = false;

    public SelfDownloadImageView(Context context) {
        super(context);
        this.context = context;
    }

    public SelfDownloadImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public String getGifImageSrcUrl() {
        return this.gifImageSrcUrl;
    }

    public String getImageSrcUrl() {
        return this.imageSrcUrl;
    }

    public String getOrigImgUrl() {
        return StringUtils2.nullToEmpty(this.origImgUrl);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.orientation = getResources().getConfiguration().orientation;
        // isGifPlaying is cleared first because tryPlayGif claims it with getAndSet(true) and
        // would refuse to start if it were still true.
        if (this.wasGifPlaying.booleanValue()) {
            this.allowPlay = true;
            this.isGifPlaying.set(false);
            tryPlayGif();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getResources().getConfiguration();
        // Must be read before pauseIfGif, which clears isGifPlaying.
        this.wasGifPlaying = Boolean.valueOf(this.isGifPlaying.get());
        pauseIfGif();
        stopGifAnimation();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
    }

    public void setAllowPlay(boolean z) {
        this.allowPlay = z;
    }

    public void setCircleBitmap(boolean z) {
        this.circleBitmap = z;
    }

    public void setDefaultBmp(Bitmap bitmap, int backgroundColor) {
        // CENTER_INSIDE keeps the whole default bitmap visible and unscaled up, with the given
        // color filling the rest.
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setImageBitmap(bitmap);
        setBackgroundColor(backgroundColor);
    }

    public void setDismissOnLongClickListener(DismissOnLongClickListener dismissOnLongClickListener) {
        this.dismissOnLongClickListener = dismissOnLongClickListener;
    }

    public void setDownLoadImageErrorListener(DownloadErrorListener downloadErrorListener) {
        this.downLoadImageErrorListener = downloadErrorListener;
    }

    public void setErrorLayoutListener(ToggleListener toggleListener) {
        this.errorLayoutListener = toggleListener;
    }

    public void setFixSize(int fixWidth, int fixHeight) {
        this.fixWidth = fixWidth;
        this.fixHeight = fixHeight;
    }

    public void setGifLoadingAnimationView(LottieAnimationView lottieAnimationView) {
        this.gifLoadingView = lottieAnimationView;
    }

    public void setNormalProgressBarLayout(RelativeLayout relativeLayout) {
        this.normalProgressBarLayout = relativeLayout;
    }

    public void setOrigImgUrl(String str) {
        this.origImgUrl = str;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setProgressBarLayout(RelativeLayout relativeLayout) {
        this.progressBarLayout = relativeLayout;
        RelativeLayout relativeLayout2 = this.progressBarLayout;
        if (relativeLayout2 != null) {
            // Hidden as soon as it is attached; startLoad shows it again only when a progress load
            // starts.
            relativeLayout2.setVisibility(View.GONE);
        }
    }

    public void setProgressBarLayoutText(TextView textView) {
        this.progressBarText = textView;
        TextView textView2 = this.progressBarText;
        if (textView2 != null) {
            textView2.setText(2131755954);
        }
    }

    public void setResultBgColor(int i) {
        this.resultBgColor = i;
    }

    public void setSupportGif(boolean supportGif) {
        // Pausing runs before the flag changes because pauseIfGif checks supportGif; if the flag
        // were cleared first, the player would not be stopped.
        if (!supportGif) {
            pauseIfGif();
        }
        this.supportGif = supportGif;
    }

    protected void setResultBmp(Bitmap bitmap) {
        try {
            hideLoadingViews();
            // The circular copy is used only when circleBitmap is set; otherwise the decoded
            // bitmap is shown as is.
            Bitmap circleBitmap = this.circleBitmap ? ImageUtil.toCircleBitmap(bitmap) : bitmap;
            setImageBitmap(circleBitmap);
            ImageView.ScaleType scaleType = this.pendingScaleType;
            if (scaleType != null) {
                setScaleType(scaleType);
            }
            if (this.resultBgColor >= 0) {
                setBackgroundColor(this.resultBgColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFrameUnavailable() {
    }

    public void onBitmapLoaded(Bitmap bitmap) {
        setResultBmp(bitmap);
    }

    @Override
    public void onFrame(Bitmap bitmap, int elapsedFrames, int frameIndex) {
        if (frameIndex == 1) {
            pauseLoad();
        }
        // Null frames are skipped, so the previous frame stays on screen.
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    /**
     * Maps the downloaded file to an ImageResult holding the file and its detected format, then
     * handles it on the main thread. An animated format goes to loadGif, any other known format to
     * loadBitmap, and a missing file, an unknown format or a stream error go to onLoadError.
     */
    private Disposable loadImage(final ImageRequest fVar) {
        return fVar.fileObservable().map(new Function<File, ImageResult>() {
            @Override
            public ImageResult apply(File file) throws Exception {
                return toImageResult(file);
            }

            // A null result fails the stream and ends up in the error consumer.
            public ImageResult toImageResult(File file) {
                ImageResult imageResult = new ImageResult();
                if (file == null || !file.exists()) {
                    return null;
                }
                imageResult.file = file;
                // The format comes from the file contents at that path, so a still image served
                // under any URL still takes the bitmap route.
                imageResult.format = ImageFormatDetector.detect(file.getPath());
                return imageResult;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ImageResult>() {
            @Override
            public void accept(ImageResult imageResult) throws Exception {
                handleResult(imageResult);
            }

            public void handleResult(ImageResult imageResult) throws Exception {
                if (imageResult == null || imageResult.format == null) {
                    SelfDownloadImageView.this.onLoadError();
                } else if (imageResult.format == ImageFormat.SHARPP_ANIMATE || imageResult.format == ImageFormat.GIF) {
                    SelfDownloadImageView.this.loadGif(fVar, imageResult.file);
                } else {
                    SelfDownloadImageView.this.loadBitmap(fVar, imageResult.file);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                handleError(th);
            }

            public void handleError(Throwable th) throws Exception {
                SelfDownloadImageView.this.onLoadError();
            }
        });
    }

    /**
     * Decodes the file to a bitmap bound to this view's lifecycle, so the stream ends when the
     * view detaches. It overwrites loadDisposable, so a later startLoad disposes this decode
     * rather than the download.
     */
    protected void loadBitmap(ImageRequest fVar, File file) {
        this.loadDisposable = fVar.load(file).bitmapObservable().compose(RxLifecycleAndroid.bindView(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                handleBitmap(bitmap);
            }

            public void handleBitmap(Bitmap bitmap) throws Exception {
                SelfDownloadImageView.this.onBitmapLoaded(bitmap);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                handleError(th);
            }

            public void handleError(Throwable th) throws Exception {
                SelfDownloadImageView.this.onLoadError();
            }
        });
    }

    /**
     * Starts loading url. Returns false when an already loaded animation could be replayed, or
     * when a placeholder was shown; otherwise returns true after showing the progress views.
     */
    protected boolean startLoad(String url) {
        // Asks the request for animation support only when GIF support, showProgress and both
        // progress views are all present.
        boolean useAnimation = this.supportGif && this.showProgress && this.progressBar != null && this.progressBarLayout != null;
        // This replays localFile, not url, so a new URL is not fetched while the player is active
        // and a held file plays.
        if (this.supportGif && this.imageLoader.isActive() && tryPlayGif()) {
            return false;
        }
        if (this.fixWidth > 0 && this.fixHeight > 0) {
            if (this.decodeOption == null) {
                this.decodeOption = new ImageDecodeOption();
            }
            this.decodeOption = new ImageDecodeOption();
            this.decodeOption.height = this.fixHeight;
            this.decodeOption.width = this.fixWidth;
            this.decodeOption.centerInside = true;
        }
        // Cancels the previous load so a slower earlier response cannot replace the image for the
        // new URL.
        Disposable disposable = this.loadDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.loadDisposable.dispose();
        }
        final ImageRequest request = ThreadPoolManager.getInstance().createImageLoader(getContext()).url(url).setUseAnimation(useAnimation).listener(new ImageLoadListener() {
            @Override
            public void onProgressUpdate(float progress, int total, int loaded) {
                super.onProgressUpdate(progress, total, loaded);
                // Progress is drawn only while progressEnabled is set and the progress layout is
                // visible. For example, loaded 51200 and total 204800 bytes give the max 204800,
                // the progress 51200 and the text "(50K/200K)".
                if (SelfDownloadImageView.this.progressEnabled && SelfDownloadImageView.this.progressBarLayout != null && SelfDownloadImageView.this.progressBarLayout.getVisibility() == View.VISIBLE && SelfDownloadImageView.this.progressBar != null && SelfDownloadImageView.this.progressBarText != null) {
                    SelfDownloadImageView.this.progressBar.setMax(total);
                    SelfDownloadImageView.this.progressBar.setProgress(loaded);
                    SelfDownloadImageView.this.progressBarText.setText("正在加载图片 (" + (loaded / 1024) + "K/" + (total / 1024) + "K)");
                }
            }
        });
        if (this.decodeOption != null) {
            // Resizing needs both sides positive; centerInside alone still sets the downsample
            // strategy.
            if (this.decodeOption.width > 0 && this.decodeOption.height > 0) {
                request.resize(this.decodeOption.width, this.decodeOption.height);
            }
            if (this.decodeOption.centerInside) {
                request.setDownSampleStrategy(DownSampleStrategy.CENTER_INSIDE);
            }
        }
        this.loadDisposable = loadImage(request);
        // The download is already subscribed at this point, so returning false with the
        // placeholder shown does not cancel the load.
        if (this.imageOptions != null && this.placeholderResId != 0) {
            setImageResource(this.placeholderResId);
            return false;
        }
        if (this.supportGif && this.showProgress && this.progressBar != null) {
            RelativeLayout relativeLayout = this.progressBarLayout;
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.VISIBLE);
            }
        }
        // Both branches may show the same layout; this one also starts the Lottie loading
        // animation.
        if (this.supportGif && this.showProgress && this.gifLoadingView != null && this.progressBarLayout != null) {
            this.progressBarLayout.setVisibility(View.VISIBLE);
            playGifAnimation();
        }
        return true;
    }

    /**
     * isGif marks a GIF source: the URL goes to gifImageSrcUrl, progress is enabled, and current
     * playback and the normal progress layout are stopped. Otherwise the URL is stored only in
     * imageSrcUrl. isGifPlaying is cleared so the new file may start.
     */
    public synchronized boolean setImageSource(String url, ActivityStack activityStack, int placeholderResId, boolean isGif) {
        // A GIF source turns on progress, stops any playing animation and hides the normal
        // progress layout before the new load starts.
        if (isGif) {
            this.progressEnabled = isGif;
            this.gifImageSrcUrl = url;
            this.showProgress = true;
            pauseLoad();
            if (this.normalProgressBarLayout != null) {
                this.normalProgressBarLayout.setVisibility(View.GONE);
            }
        } else {
            this.imageSrcUrl = url;
        }
        this.imageOptions = activityStack;
        this.placeholderResId = placeholderResId;
        // Cleared so that tryPlayGif can claim the flag for the newly downloaded file.
        this.isGifPlaying.set(false);
        return startLoad(url);
    }

    /**
     * Notifies the error listener, shows the placeholder when imageOptions is set, hides every
     * progress and loading view, and finally passes showProgress to the error-layout listener.
     */
    public void onLoadError() {
        DownloadErrorListener downloadErrorListener = this.downLoadImageErrorListener;
        if (downloadErrorListener != null) {
            downloadErrorListener.onError();
        }
        if (this.imageOptions != null) {
            setImageResource(this.placeholderResId);
        }
        if (this.showProgress && this.progressBar != null && this.progressBarLayout != null) {
            this.progressBarLayout.setVisibility(View.GONE);
        }
        RelativeLayout relativeLayout = this.normalProgressBarLayout;
        if (relativeLayout != null && relativeLayout.getVisibility() == View.VISIBLE) {
            this.normalProgressBarLayout.setVisibility(View.GONE);
        }
        if (this.showProgress && this.gifLoadingView != null && this.progressBarLayout != null) {
            this.progressBarLayout.setVisibility(View.GONE);
            stopGifAnimation();
        }
        notifyErrorLayout();
    }

    /**
     * Forces progress, playback and looping on and uses CENTER_CROP. The file is played when
     * supportGif is set and tryPlayGif succeeds; otherwise it falls back to a still bitmap decoded
     * by loadBitmap. The progress views are hidden in either case.
     */
    protected void loadGif(ImageRequest fVar, File file) {
        this.progressEnabled = true;
        this.allowPlay = true;
        this.showProgress = true;
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (this.imageLoader != null) {
            this.imageLoader.loop = true;
        }
        if (this.normalProgressBarLayout != null) {
            this.normalProgressBarLayout.setVisibility(View.GONE);
        }
        this.localFile = file;
        if (!this.supportGif || !tryPlayGif()) {
            loadBitmap(fVar, file);
        }
        if (this.showProgress && this.progressBar != null && this.progressBarLayout != null) {
            this.progressBarLayout.setVisibility(View.GONE);
        }
        if (this.showProgress && this.gifLoadingView != null && this.progressBarLayout != null) {
            this.progressBarLayout.setVisibility(View.GONE);
            stopGifAnimation();
        }
    }

    /**
     * The normal progress layout is hidden here only when showProgress is false; in GIF mode
     * loadGif and onLoadError hide the loading views.
     */
    private void hideLoadingViews() {
        if (!this.showProgress && this.normalProgressBarLayout != null && this.normalProgressBarLayout.getVisibility() != View.GONE) {
            this.normalProgressBarLayout.setVisibility(View.GONE);
        }
        hideDivider();
    }

    protected boolean tryPlayGif() {
        // getAndSet(true) claims the playing flag atomically, so two calls cannot both start the
        // player; a failed loadFile releases the flag.
        if (this.allowPlay && this.localFile != null && !this.isGifPlaying.getAndSet(true) && this.localFile.exists()) {
            bindGifPlayer();
            boolean loadFile = this.imageLoader.loadFile(this.localFile.getPath(), true);
            if (loadFile) {
                return loadFile;
            }
            this.isGifPlaying.set(false);
            return loadFile;
        }
        return false;
    }

    /**
     * Routes frames to this view and hides the progress layout and the Lottie loading view once
     * playback begins.
     */
    private void bindGifPlayer() {
        this.imageLoader.listener = this;
        if (this.progressBar != null && this.progressBarLayout != null) {
            this.progressBarLayout.setVisibility(View.GONE);
        }
        if (this.gifLoadingView != null && this.progressBarLayout != null) {
            this.progressBarLayout.setVisibility(View.GONE);
            stopGifAnimation();
        }
    }

    private void notifyErrorLayout() {
        if (this.errorLayoutListener == null) {
            return;
        }
        // The listener receives showProgress, which is true after a GIF source or loadGif.
        this.errorLayoutListener.onToggled(this.showProgress);
    }

    private void hideDivider() {
        if (this.dividerView != null) {
            this.dividerView.setVisibility(View.GONE);
        }
    }

    public void resumeLoad() {
        // allowPlay follows supportGif. Unlike tryPlayGif, this path does not require allowPlay or
        // check that the file exists; the loading views are hidden only after loadFile succeeds.
        this.allowPlay = this.supportGif;
        if (this.supportGif && this.localFile != null && !this.isGifPlaying.getAndSet(true)) {
            this.imageLoader.listener = this;
            if (this.imageLoader.loadFile(this.localFile.getPath(), true)) {
                bindGifPlayer();
            } else {
                this.isGifPlaying.set(false);
            }
        }
    }

    /**
     * Does nothing unless supportGif is set. When it is, further playback is blocked and the flag
     * is cleared so a later tryPlayGif or resumeLoad can start again.
     */
    public void pauseLoad() {
        if (this.supportGif) {
            this.allowPlay = false;
            this.isGifPlaying.set(false);
            this.imageLoader.stop();
        }
    }

    public void pauseIfGif() {
        if (this.supportGif) {
            pauseLoad();
        }
    }

    /**
     * Controls only the Lottie loading indicator, not the downloaded animation; it makes the
     * indicator visible before playing.
     */
    public void playGifAnimation() {
        if (this.gifLoadingView != null) {
            if (this.gifLoadingView.getVisibility() != View.VISIBLE) {
                this.gifLoadingView.setVisibility(View.VISIBLE);
            }
            this.gifLoadingView.playAnimation();
        }
    }

    public void stopGifAnimation() {
        if (this.gifLoadingView != null) {
            // Cancels the indicator and removes it from layout.
            this.gifLoadingView.cancelAnimation();
            this.gifLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Carries the file and its detected format from the mapping step to the main-thread consumer
     * in loadImage.
     */
    private class ImageResult {
        public ImageFormat format;
        public File file;
    }
}
