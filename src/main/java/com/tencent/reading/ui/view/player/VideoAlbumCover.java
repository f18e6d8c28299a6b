/*
 * Cover view for a video album: it inflates its own layout, binds the inherited cover, progress,
 * play and bottom-bar fields, and installs a black 16:9 error image sized from the screen.
 * setCoverImage(String) loads the URL stretched with FIT_XY and, when an earlier URL exists, gives
 * the loader a parent loader built from it. The playing, paused and error states, as well as the
 * duration and float-click hooks, do nothing here.
 */
package com.tencent.reading.ui.view.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

/**
 * 视频专辑的封面 view
 */
public class VideoAlbumCover extends CoverView {

    /**
     * The minimum of the long and short side is the screen's short side; on a 1080x1920 screen it
     * is 1080, so the error bitmap is 1080x607 (1080 × 0.5625 = 607.5, truncated).
     */
    protected static final int defaultCoverSize = Math.min(DeviceUtils2.getScreenLongSide(), DeviceUtils2.getScreenShortSide());

    protected String coverUrl;
    private TextView titleView;

    public VideoAlbumCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoAlbumCover(Context context) {
        super(context);
    }

    @Override
    public void setCoverImage(Bitmap bitmap) {
        if (coverImage != null) {
            coverImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setCoverImage(final String imageUrl) {
        // Null or empty URLs are ignored, and coverUrl keeps its previous value.
        if (coverImage != null && !TextUtils.isEmpty(imageUrl)) {
            coverImage.scaleType(ScaleType.FIT_XY);
            // Uses the previous URL, so this must run before coverUrl is overwritten below.
            if (!TextUtils.isEmpty(coverUrl)) {
                coverImage.getImageLoaderOption().setParent(ThreadPoolManager.getInstance()
                        .createImageLoader(getContext()).url(coverUrl));
            }
            coverImage.url(imageUrl).recycle();
            this.coverUrl = imageUrl;
        }
    }

    /**
     * 设置封面图的点击监听
     */
    public void setCoverImageClickListner(OnClickListener l) {
        if (coverImage != null) {
            coverImage.setOnClickListener(l);
        }
    }

    @Override
    public void setDuration(String duration) {
    }

    @Override
    public void setOnFloatClickListener(OnClickListener l) {
    }

    @Override
    public void setOnPlayClickListener(OnClickListener l) {
        // A null playButton makes this a no-op.
        if (playButton != null)
            playButton.setOnClickListener(l);
    }

    @Override
    protected void showErrorState() {
    }

    @Override
    protected void showPausedState() {
    }

    @Override
    protected void showPlayingState() {
    }

    @Override
    protected void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.video_album_cover, this);
        // 默认封面按 16:9 的比例生成
        Bitmap bitmap = BitmapUtils2.getBitmap(R.drawable.video_album_thumbnail_error, R.color.black
                , (int) (defaultCoverSize), (int) (defaultCoverSize * 0.5625f));
        progressBar = findViewById(R.id.video_loading);
        speedTextView = (TextView) findViewById(R.id.video_speed_text);
        coverImage = (ImageLoaderView) findViewById(R.id.video_album_image);
        // The generated black bitmap becomes the image shown when loading fails.
        coverImage.error(new BitmapDrawable(this.context.getResources(), bitmap));
        playButton = findViewById(R.id.video_album_play);
        bottomBar = findViewById(R.id.player_control_bottombar);
        titleView = (TextView) findViewById(R.id.player_control_title);
        durationTextView = (TextView) findViewById(R.id.player_control_time);
        floatView = findViewById(R.id.player_control_float);
    }
}
