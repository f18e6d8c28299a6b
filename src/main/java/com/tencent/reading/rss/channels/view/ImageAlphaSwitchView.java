/*
 * Cycles a cover image through a list of URLs by cross-fading two stacked ImageLoaderViews.
 * setUrls loads the first two URLs and schedules rotateTask on a main-thread handler every 4
 * seconds. Each run swaps the two references and fades the new current image in. When the fade
 * ends, the outgoing image is hidden and loaded with the next URL, so it is ready for the
 * following swap. Rotation stops on detach or stopRotation, and only setUrls starts it again.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

/**
 * 轮换显示封面图
 */
public class ImageAlphaSwitchView extends FrameLayout {

    public ImageLoaderView currentImage;

    public ImageLoaderView nextImage;

    public View indicator;

    public String[] urls;

    /**
     * Running position in urls, always used modulo its length. It is never reset, so a new list
     * continues from the count already reached.
     */
    public int index;

    public String currentUrl;

    public AlphaAnimation fadeAnimation;

    public Handler handler;

    private Context context;

    private String firstUrl;

    /**
     * Swapping first makes currentImage the incoming image and nextImage the outgoing one when the
     * fade listener runs. The task reposts itself, so it keeps running until its callbacks are
     * removed.
     */
    private Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            ImageLoaderView temp = currentImage;
            currentImage = nextImage;
            nextImage = temp;
            currentImage.startAnimation(fadeAnimation);
            handler.postDelayed(this, 4000);
        }
    };

    public ImageAlphaSwitchView(Context context) {
        super(context);
        initViews(context);
    }

    public ImageAlphaSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ImageAlphaSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public ImageAlphaSwitchView(Context context, AttributeSet attrs,
                                int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {

        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.create_channel_recommend_top_float_image_layout, this, true);
        this.currentImage = (ImageLoaderView) this.findViewById(R.id.top_float_image_background_1);
        this.nextImage = (ImageLoaderView) this.findViewById(R.id.top_float_image_background_2);
        indicator = findViewById(R.id.top_float_image_indicator);
        fadeAnimation = new AlphaAnimation(0, 1);
        fadeAnimation.setDuration(600);
        // fillAfter keeps the faded-in image at full alpha until onAnimationEnd clears the
        // animation.
        fadeAnimation.setFillAfter(true);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                currentImage.setVisibility(View.VISIBLE);
                // Raises the incoming image above the outgoing one, then raises the indicator
                // above both so it stays on top.
                currentImage.bringToFront();
                indicator.bringToFront();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                currentImage.clearAnimation();
                nextImage.setVisibility(View.INVISIBLE);
                // After the swap, nextImage is the image just hidden, and it gets the following
                // URL. For example, with three URLs, index 1 becomes 2 and loads urls[2]; the next
                // step, index 3, wraps to urls[0].
                index = ++index;
                currentUrl = urls[index % urls.length];
                loadImage(nextImage, currentUrl);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Bound to the main looper, so swaps and view changes run on the UI thread whichever
        // thread calls setUrls.
        handler = new Handler(Looper.getMainLooper());
    }

    private void setupImage(Context context, ImageLoaderView targetImage, int width, int height) {
        targetImage.apply(ThumbnailOptions.createOptions(1)).scaleType(ScaleType.GOLDEN_SELECTION);
        setViewSize(targetImage, width, height);
    }

    private void setViewSize(View targetView, int width, int height){
        // The cast requires the target to be a direct child of a FrameLayout, as the inflated
        // children are.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)targetView.getLayoutParams();
        params.width = width;
        params.height = height;
        targetView.setLayoutParams(params);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRotation();
    }

    public void stopRotation() {
        if (handler != null) {
            handler.removeCallbacks(rotateTask);
        }
    }

    public void setImageSize(int width, int height) {
        setupImage(context, currentImage, width, height);
        setupImage(context, nextImage, width, height);
        setViewSize(indicator, width, height);
    }

    public void loadImage(ImageLoaderView targetView, String targetUrl) {

        // Null or empty URLs are skipped, and the view keeps its previous image.
        if (StringUtils2.isEmpty(targetUrl)) {
            return;
        }

        targetView.url(targetUrl)
                .recycle();
    }

    public void setUrls(String[] cover) {

        // Null or empty input leaves the current images and any running rotation untouched.
        if (cover == null || cover.length == 0) {
            return;
        }

        // Cancels a pending swap and stops the current fade before the list is replaced, so an old
        // task cannot act on the new images.
        handler.removeCallbacks(rotateTask);
        currentImage.clearAnimation();
        urls = cover;
        // A single URL is shown without rotation, and no task is scheduled.
        if (urls.length < 2) {
            firstUrl = urls[0];
            loadImage(currentImage, firstUrl);
            currentImage.setVisibility(View.VISIBLE);
            nextImage.setVisibility(View.INVISIBLE);
        } else {
            firstUrl = urls[index % urls.length];
            // The pre-increment makes nextImage hold the URL after firstUrl. For example, index 0
            // with four URLs shows urls[0] and preloads urls[1].
            currentUrl = urls[++index % urls.length];
            loadImage(currentImage, firstUrl);
            loadImage(nextImage, currentUrl);
            currentImage.setVisibility(View.VISIBLE);
            nextImage.setVisibility(View.INVISIBLE);
            handler.postDelayed(rotateTask, 4000);
        }
    }
}
