/*
 * A cover overlay for video rows in a list. It inflates the detail_video_cover layout and binds
 * the play button, bottom bar, progress bar, speed text and cover image, all declared in
 * CoverView. The cover image is then given a dark background, no circular clipping and
 * golden-selection scaling. setDuration records only whether a non-empty duration exists, and
 * setDurationState lets durationVisible become true only when it does. The error and playing
 * states and the float click listener do nothing here.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;

import com.tencent.reading.feeds.R;
import com.tencent.reading.ui.view.player.CoverView;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.ScaleType;

public class ListCoverView extends CoverView {

    private boolean hasDuration;

    private boolean durationVisible;

    public ListCoverView(Context context) {
        super(context);
    }

    /**
     * Must run after coverImage has been found in inflateLayout, which is why inflateLayout calls
     * it last.
     */
    private void initCoverView() {
        coverImage.setBackgroundColor(ListVideoHolderView.DEFAULT_BACKGROUND_COLOR);
        coverImage.asCircle(false).scaleType(ScaleType.GOLDEN_SELECTION);
    }

    @Override
    protected void showErrorState() {

    }

    @Override
    protected void showPlayingState() {

    }

    @Override
    protected void showPausedState() {
        if (durationVisible) { }
    }

    @Override
    public void setCoverImage(Bitmap bitmap) {
        if (coverImage != null) {
            coverImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setCoverImage(String url) {
        coverImage.url(url).recycle();
    }

    @Override
    public void setDuration(String duration) {
        // Only the presence of a duration is kept; the text itself is not stored or shown by this
        // class.
        hasDuration = !StringUtils2.isEmpty(duration);
    }

    @Override
    public void setDurationState(boolean visible) {
        // A request to show the duration is ignored when no duration was set. For example, after
        // setDuration("") a call to setDurationState(true) still leaves durationVisible false.
        if (!hasDuration) {
            durationVisible = false;
        } else {
            durationVisible = visible;
        }
    }

    @Override
    public void setOnFloatClickListener(OnClickListener listener) {
        // no op
    }

    @Override
    public void setOnPlayClickListener(OnClickListener listener) {
        playButton.setOnClickListener(listener);
    }

    /**
     * progress is passed straight to the image's scale call.
     */
    public void setCoverProgress(float progress) {
        if (coverImage == null) {
            return;
        }
        coverImage.scale(progress);
    }

    @Override
    protected void inflateLayout(Context context) {
        // Attaches the inflated views to this view, so the following findViewById calls resolve
        // within it.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.detail_video_cover, this, true);
        playButton = findViewById(R.id.cover_play);
        bottomBar = findViewById(R.id.cover_bottom_bar);
        progressBar = findViewById(R.id.cover_duration);
        speedTextView = findViewById(R.id.cover_speed);
        coverImage = findViewById(R.id.video_cover);
        initCoverView();
    }
}
