/*
 * Frame layout that inflates a GIF image layout and forwards most calls to an inner
 * RoseListImageView. That image view is wired to the progress bar, cancel button and text found in
 * the same layout. setImageSource chooses the URL to load: the big URL if its cache file exists,
 * otherwise the medium one, then the big one when the network flag reads as Wi-Fi. It also sets
 * the tiny or compact layout from the layout params, and shows a GIF label and a click prompt
 * while the GIF is not loaded. tryPlayGif loads and plays the big URL later; it reads the flags
 * and imageUrl that setImageSource sets, so setImageSource must run first.
 */
package com.tencent.reading.rose;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.ui.view.RoseListImageView;
import com.tencent.reading.utils.CacheFileLocator;
import com.tencent.reading.utils.ThemeHelper;

import java.io.File;

public class GifImageView extends FrameLayout {
    private Context context;
    private TextView clickText;
    private TextView gifLabel;
    private boolean compactLayout = false;
    private boolean gifLoaded = false;
    private boolean hasImageUrl = false;
    private RoseListImageView image;
    private String imageUrl;
    private RelativeLayout progressLayout;
    private View rootView = null;
    private ThemeHelper themeHelper = null;
    private boolean tinyLayout = false;

    public GifImageView(Context context) {
        super(context);
        initView(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Called from every constructor. The inflated layout must hold every id looked up here, since
     * each result is cast and used without a null check. Loop play starts off until setLoopPlay
     * changes it.
     */
    private void initView(Context context) {
        this.context = context;
        this.themeHelper = ThemeHelper.getInstance();
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.rose_gif_image_view, this, true);
        ProgressBar pb = (ProgressBar) this.rootView.findViewById(R.id.gif_progressbar);
        this.progressLayout = (RelativeLayout) this.rootView.findViewById(R.id.gif_pb_layout);
        TextView pbText = (TextView) this.rootView.findViewById(R.id.gif_pb_layout_text);
        ImageButton pbBtn = (ImageButton) this.rootView.findViewById(R.id.image_source_pb_layout_imagebutton);
        pb.setProgress(0);
        this.image = (RoseListImageView) this.rootView.findViewById(R.id.showImage);
        this.image.setSupportGif(true);
        this.image.setLoopPlay(false);
        this.image.setProgressBar(pb);
        this.image.setProgressBarCancelButton(pbBtn);
        this.image.setProgressBarLayout(this.progressLayout);
        this.image.setProgressBarLayoutText(pbText);
        this.clickText = (TextView) this.rootView.findViewById(R.id.showImageClickTxt);
        this.gifLabel = (TextView) this.rootView.findViewById(R.id.showImageTxt);
    }

    /**
     * The color goes to the inner image view, not to the frame, so the frame keeps its own
     * background.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.image.setBackgroundColor(color);
    }

    public void setImageBitmap(Bitmap bmp) {
        this.image.setImageBitmap(bmp);
    }

    public void setImageBitmap(Bitmap bmp, ImageView.ScaleType scaleType) {
        this.image.setImageBitmap(bmp);
        this.image.setScaleType(scaleType);
    }

    public void setResultScaleType(ImageView.ScaleType scaleType) {
        this.image.setResultScaleType(scaleType);
    }

    public void setResultBgColor(int color) {
        this.image.setResultBgColor(color);
    }

    public void setFixSize(int fixWidth, int fixHeight) {
        this.image.setFixSize(fixWidth, fixHeight);
    }

    /**
     * Passing null detaches the progress layout from the image view; enabling it again reattaches
     * the layout found in initView.
     */
    public void setProgressLayoutEnabled(boolean enabled) {
        if (enabled) {
            this.image.setProgressBarLayout(this.progressLayout);
        } else {
            this.image.setProgressBarLayout(null);
        }
    }

    public void setImageSource(String img_medium_url, String img_big_url, String option, Bitmap defBmp, int imgType) {
        // Read once per call, so a network change after this point does not alter this load.
        boolean isWifi = NetStatusReceiver.networkType == 1;
        this.gifLoaded = false;
        this.clickText.setVisibility(8);
        this.gifLabel.setVisibility(8);
        // All per-source state is reset here so flags from a previous source do not carry over to
        // a recycled view.
        this.tinyLayout = false;
        this.compactLayout = false;
        // Only for type 513 are the layout params checked. Width 60 and height 40 set both tiny
        // and compact, width 120 sets only compact, and a non-positive size sets neither. Every
        // other type is compact. The cast requires a LinearLayout parent.
        if (imgType == 513) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
            if (lp != null) {
                if (lp.width > 0 && lp.width < 70 && lp.height > 0) {
                    this.tinyLayout = true;
                }
                if (lp.width > 0 && lp.width < 180 && lp.height > 0) {
                    this.compactLayout = true;
                }
            }
        } else {
            this.compactLayout = true;
        }
        String url = img_medium_url;
        boolean isFromCache = false;
        // Use the big GIF directly when it is already in the local cache
        if (img_big_url != null && !"".equals(img_big_url) && AppConfig.gifEnabled) {
            File cacheFile = new File(CacheFileLocator.getCachePath(img_big_url));
            if (cacheFile.exists()) {
                url = img_big_url;
                isFromCache = true;
                this.gifLoaded = true;
            }
        }
        // hasImageUrl depends only on the big URL; the medium URL is never checked.
        if (img_big_url == null || img_big_url.length() <= 0) {
            this.hasImageUrl = false;
        } else {
            this.hasImageUrl = true;
        }
        this.image.resetState();
        // Kept so tryPlayGif can load the big URL later.
        this.imageUrl = img_big_url;
        // When this load returns true, the default bitmap is shown centered on a background color
        // that depends on the theme.
        if (this.image.loadImage(url, ImageType.SMALL_IMAGE, url, null, 0, this.hasImageUrl && isFromCache)) {
            if (this.themeHelper.isDefaultTheme()) {
                this.image.setBackgroundColor(this.context.getResources().getColor(R.color.timeline_home_bg_color));
            } else {
                this.image.setBackgroundColor(this.context.getResources().getColor(R.color.night_timeline_home_bg_color));
            }
            this.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.image.setImageBitmap(defBmp);
        }
        // Starts the big load only when the big URL was not cached, the flag reads as Wi-Fi and
        // GIFs are enabled. Setting gifLoaded also keeps the label and prompt below hidden.
        if (this.hasImageUrl && !isFromCache && isWifi && AppConfig.gifEnabled) {
            this.image.loadImage(img_big_url, ImageType.SMALL_IMAGE, img_big_url, null, 0, true);
            this.gifLoaded = true;
        }
        // A tiny layout shows neither text. A compact layout shows only the GIF label. Other
        // layouts also show the click prompt.
        if (this.hasImageUrl && !this.gifLoaded && !this.tinyLayout) {
            this.gifLabel.setText("GIF");
            this.gifLabel.setVisibility(0);
            if (!this.compactLayout) {
                this.clickText.setText("点击播放");
                this.clickText.setVisibility(0);
            }
        }
        // Plays whether the GIF came from the cache or from the load just started.
        if (this.hasImageUrl && this.gifLoaded && AppConfig.gifEnabled) {
            this.image.playGif();
        }
    }

    /**
     * Returns true only when it starts the big load in a layout that is not tiny. In a tiny layout
     * it can load and play even with GIFs disabled, but it still returns false. A second call
     * returns false because gifLoaded is already set.
     */
    public boolean tryPlayGif() {
        boolean needPlay = false;
        if (AppConfig.gifEnabled || this.tinyLayout) {
            if (this.hasImageUrl && !this.gifLoaded) {
                this.image.loadImage(this.imageUrl, ImageType.SMALL_IMAGE, this.imageUrl, null, 0, true);
                this.gifLoaded = true;
                this.image.playGif();
                needPlay = true;
            }
            if (!this.tinyLayout) {
                return needPlay;
            }
        }
        return false;
    }

    public void stopGif() {
        this.image.stopGif();
    }

    public void setLoopPlay(boolean loopPlay) {
        this.image.setLoopPlay(loopPlay);
    }
}
