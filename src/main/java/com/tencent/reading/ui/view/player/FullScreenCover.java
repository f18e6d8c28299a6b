/*
 * Full-screen variant of the cover that inflates only an image and a loading indicator; the play,
 * float, duration and state hooks are left empty. Play button, speed text and tips view stay null,
 * so the base class skips them. Showing progress therefore shows only the indicator and starts no
 * speed loop. Both a URL cover and the loading state blank the image to a solid color.
 */
package com.tencent.reading.ui.view.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tencent.reading.R;

public class FullScreenCover extends CoverView {

    /**
     * Has no initializer, so the value assigned by inflateLayout during the base constructor is
     * kept.
     */
    ImageView coverImageView;

    @Override // com.tencent.reading.ui.view.player.CoverView
    public void setOnFloatClickListener(View.OnClickListener onClickListener) {
    }

    @Override // com.tencent.reading.ui.view.player.CoverView
    public void setOnPlayClickListener(View.OnClickListener onClickListener) {
    }

    @Override // com.tencent.reading.ui.view.player.CoverView
    protected void showPlayingState() {
    }

    public FullScreenCover(Context context) {
        super(context);
    }

    @Override // com.tencent.reading.ui.view.player.CoverView
    public void setCoverImage(Bitmap bitmap) {
        this.coverImageView.setImageBitmap(bitmap);
    }

    /**
     * The URL is not loaded; the image is cleared and a solid background color shows instead.
     */
    @Override // com.tencent.reading.ui.view.player.CoverView
    public void setCoverImage(String str) {
        this.coverImageView.setImageDrawable(null);
        this.coverImageView.setBackgroundColor(getResources().getColor(R.color.extra_date_text_color));
    }

    @Override // com.tencent.reading.ui.view.player.CoverView
    public void setDuration(String str) {
    }

    /**
     * Toggles this layout's own image rather than the base coverImage, which this layout never
     * assigns, and leaves alpha as it is.
     */
    @Override // com.tencent.reading.ui.view.player.CoverView
    public void setCoverImageState(boolean z) {
        ImageView imageView = this.coverImageView;
        if (imageView != null) {
            imageView.setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }

    @Override // com.tencent.reading.ui.view.player.CoverView
    public void setProgressBarState(boolean z) {
        super.setProgressBarState(z);
        if (z) {
            this.coverImageView.setImageDrawable(null);
            this.coverImageView.setBackgroundColor(getResources().getColor(R.color.extra_date_text_color));
        }
    }

    @Override // com.tencent.reading.ui.view.player.CoverView
    protected void inflateLayout(Context context) {
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.viedo_full_screen_cover, this, true);
        this.coverImageView = (ImageView) findViewById(R.id.video_cover_image);
        this.progressBar = findViewById(R.id.video_loading_progress);
    }

    @Override // com.tencent.reading.ui.view.player.CoverView
    protected void showPausedState() {
    }

    @Override // com.tencent.reading.ui.view.player.CoverView
    protected void showErrorState() {
    }
}
