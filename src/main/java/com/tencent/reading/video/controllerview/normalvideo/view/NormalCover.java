/*
 * Shows a cover image and a play icon over a video and starts or pauses playback when the icon is
 * tapped. bindItem feeds the info's title string into setCoverUrl, which loads it as the image
 * URL; setCoverVisible then shows the cover, hides it at once or fades it out. Playback taps go to
 * the NormalVideoController's typed listener when one is set and otherwise straight to the player
 * presenter, after which the icon drawable is refreshed from isPlaying.
 */
package com.tencent.reading.video.controllerview.normalvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.video.controllerview.normalvideo.controller.NormalVideoController;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.player.ui.view.AbsCoverView;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class NormalCover
extends AbsCoverView
implements View.OnClickListener {

    /**
     * Static and public, so changing it affects every cover that applies the default background
     * afterwards.
     */
    public static int defaultBackgroundColor = Color.parseColor("#ff282828");
    /**
     * Checked when the fade-out ends; setCoverVisible clears it when the cover is shown, so the
     * end of a fade does not hide a cover that should stay visible.
     */
    public boolean hideAfterFade = true;
    protected ImageView playIcon;
    protected ImageLoaderView coverImage;
    protected String coverUrl;
    private AlphaAnimation fadeOutAnimation;

    public NormalCover(Context context) {
        super(context);
    }

    public NormalCover(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NormalCover(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
    }

    /**
     * The fade is built once and reused; fill-after is off, so alpha springs back to 1 and the
     * INVISIBLE set at the end is what actually keeps the cover hidden.
     */
    private void fadeOutCover() {
        if (this.fadeOutAnimation == null) {
            this.fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            this.fadeOutAnimation.setDuration(300L);
            this.fadeOutAnimation.setFillAfter(false);
            this.fadeOutAnimation.setAnimationListener(new Animation.AnimationListener(){

                @Override
                public void onAnimationStart(Animation animation2) {
                }

                @Override
                public void onAnimationEnd(Animation animation2) {
                    if (NormalCover.this.hideAfterFade) {
                        NormalCover.this.coverImage.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation2) {
                }
            });
        }
        this.coverImage.clearAnimation();
        this.coverImage.startAnimation(this.fadeOutAnimation);
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }

    @Override
    public void bindItem(VideoPlayInfo videoPlayInfo) {
        if (videoPlayInfo != null) {
            this.setCoverUrl(videoPlayInfo.title);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131559462;
    }

    /**
     * Ignores rapid repeat taps and taps on anything but the play icon, yet reports every click to
     * the event collector.
     */
    @Override
    public void onClick(View view) {
        if (!DeviceUtils2.isRapidClick() && view.getId() == 2131363729) {
            this.setPlayIconState(true);
        }
        EventCollector.getInstance().onViewClicked(view);
    }

    public void setCoverBitmap(Bitmap bitmap) {
        if (this.coverImage != null) {
            this.coverImage.setImageBitmap(bitmap);
        }
    }

    public void setCoverRadius(float f) {
        if (this.coverImage != null) {
            this.coverImage.scale(f);
        }
    }

    /**
     * Mode n3 equal to 2 stretches the cover to match its parent; any other mode applies width n
     * and height n2 in px. Nothing changes unless the image uses ConstraintLayout params.
     */
    @Override
    public void setCoverSize(int n, int n2, int n3) {
        ConstraintLayout.LayoutParams layoutParams;
        if (this.coverImage != null && this.coverImage.getLayoutParams() instanceof ConstraintLayout.LayoutParams && n3 != 2) {
            layoutParams = (ConstraintLayout.LayoutParams)this.coverImage.getLayoutParams();
            layoutParams.width = n;
            layoutParams.height = n2;
            this.coverImage.setLayoutParams(layoutParams);
        }
        if (this.coverImage != null && this.coverImage.getLayoutParams() instanceof ConstraintLayout.LayoutParams && n3 == 2) {
            layoutParams = (ConstraintLayout.LayoutParams)this.coverImage.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = -1;
            this.coverImage.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setCoverSize(Item item) {
    }

    /**
     * Null or empty input is ignored, so the previously loaded cover and coverUrl stay.
     */
    @Override
    public void setCoverUrl(String string) {
        if (!TextUtils.isEmpty(string)) {
            this.coverUrl = string;
            this.coverImage.url(StringUtils2.nullToEmpty(string)).recycle();
        }
    }

    /**
     * True shows a plain background colour with no error image; false applies the thumbnail
     * options used elsewhere for feed images. Both crop to fill and are not circular.
     */
    public void setDefaultCover(boolean bl) {
        if (bl) {
            this.coverImage.setBackgroundColor(defaultBackgroundColor);
            this.coverImage.asCircle(false).scaleType(ScaleType.CENTER_CROP);
            this.coverImage.error((Drawable)null);
        } else {
            this.coverImage.asCircle(false).scaleType(ScaleType.CENTER_CROP).apply(ThumbnailOptions.createOptions(7));
        }
    }

    public void setPlayIconResource(boolean bl) {
        this.playIcon.setBackgroundResource(bl ? 2131231339 : 2131231336);
    }

    /**
     * Without a player presenter nothing happens, not even an icon update; otherwise it toggles
     * first when asked and then picks the icon from isPlaying as read right after.
     */
    public void setPlayIconState(boolean bl) {
        if (this.getPlayerPresenter() == null) {
            return;
        }
        if (bl) {
            this.togglePlayback();
        }
        this.setPlayIconResource(this.getPlayerPresenter().isPlaying());
    }

    /**
     * The play icon starts invisible until setPlayIconVisible is called; the default cover and
     * click binding go through protected hooks that subclasses may replace.
     */
    @Override
    public void findViews() {
        this.coverImage = (ImageLoaderView)this.findViewById(2131363728);
        this.playIcon = (ImageView)this.findViewById(2131363729);
        this.playIcon.setVisibility(View.INVISIBLE);
        this.applyDefaultCover();
        this.bindClickListeners();
    }

    @Override
    public void initListeners() {
    }

    /**
     * Refreshes the icon drawable without toggling playback and records visibility in the
     * inherited ready flag.
     */
    public void setPlayIconVisible(boolean bl) {
        this.setPlayIconState(false);
        this.playIcon.setVisibility(bl ? View.VISIBLE : View.INVISIBLE);
        this.ready = bl;
    }

    /**
     * Showing cancels any running fade. Hiding with bl2 fades out unless the cover is already
     * invisible; hiding without it is immediate.
     */
    public void setCoverVisible(boolean bl, boolean bl2) {
        this.hideAfterFade = !bl;
        if (bl) {
            this.coverImage.clearAnimation();
            this.coverImage.setVisibility(View.VISIBLE);
        } else if (bl2) {
            if (this.coverImage.getVisibility() == View.INVISIBLE) return;
            this.fadeOutCover();
        } else {
            this.coverImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void release9() {
    }

    protected void applyDefaultCover() {
        this.setDefaultCover(false);
    }

    protected void bindClickListeners() {
        this.playIcon.setOnClickListener(this);
    }

    /**
     * A controller's typed listener, when present, takes over the tap entirely; otherwise a
     * playing video is paused with true passed to pause, and a paused one is resumed.
     */
    protected void togglePlayback() {
        if (this.getControllerPresenter() instanceof NormalVideoController && ((NormalVideoController)this.getControllerPresenter()).getTypedListener() != null) {
            ((NormalVideoController)this.getControllerPresenter()).getTypedListener().onClickPlay(false);
            return;
        }
        if (this.getPlayerPresenter() != null) {
            if (this.getPlayerPresenter().isPlaying()) {
                this.getPlayerPresenter().pause(true);
                return;
            }
            this.getPlayerPresenter().resume();
            return;
        }
    }

}
