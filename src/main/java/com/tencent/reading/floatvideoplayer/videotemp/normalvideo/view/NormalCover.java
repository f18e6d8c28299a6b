/*
 * Shows a video's cover image with a play/pause Lottie button over it, and drives the attached
 * videoPlayer from that button. initView inflates the layout, finds both views, hides the button
 * and sets up the image hierarchy and listeners, so it must run before other methods touch
 * coverView or playLottieView. A click starts the button animation, which disables the button;
 * when the animation ends or is cancelled, the button is re-enabled and the player is toggled, so
 * playback changes only after the animation.
 */
package com.tencent.reading.floatvideoplayer.videotemp.normalvideo.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.fresco.drawee.backends.pipeline.Fresco;
import com.tencent.fresco.drawee.drawable.ScalingUtils;
import com.tencent.fresco.drawee.generic.GenericDraweeHierarchyBuilder;
import com.tencent.fresco.drawee.view.GenericDraweeView;
import com.tencent.fresco.imagepipeline.request.ImageRequestBuilder;
import com.tencent.reading.R;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.thinker.framework.core.video.data.VideoData;
import com.tencent.thinker.framework.core.video.player.ui.view.AbsCoverView;

/**
 * 默认视频信息封面
 *
 * <p>
 *      1、封面
 *      2、播放按钮<br/>
 * </p>
 */
public class NormalCover extends AbsCoverView implements View.OnClickListener {

    /**
     * 背景封面
     */
    protected GenericDraweeView coverView;
    /**
     * 播放按钮
     */
    protected LottieAnimationView playLottieView;


    /**
     * Shared by every instance as the cover's background color; a change affects only covers whose
     * hierarchy is set up afterwards.
     */
    protected static int backgroundColor = Color.parseColor("#ff282828");


    /**
     * 默认视频信息封面
     */
    public NormalCover(Context context) {
        super(context);
    }

    public NormalCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        inflate(getContext(), getLayoutId(), this);
        coverView = (GenericDraweeView) findViewById(R.id.normal_cover_bg);
        playLottieView = (LottieAnimationView) findViewById(R.id.normal_cover_play_lav);

        playLottieView.setVisibility(INVISIBLE);

        initCoverHierarchy();
        initPlayListeners();
    }

    protected void initCoverHierarchy() {
        coverView.setBackgroundColor(backgroundColor);
        // A zero fade makes a newly loaded cover appear at once, and CENTER_CROP fills the view,
        // cropping whichever side overflows.
        coverView.setHierarchy(new GenericDraweeHierarchyBuilder(getContext().getResources())
                .setFadeDuration(0)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build());
    }

    protected void initPlayListeners() {
        playLottieView.setOnClickListener(this);
        playLottieView.setProgress(0);
        // Start disables the button so repeated clicks during the animation do nothing. End and
        // cancel both go through onPlayAnimationFinished, so the button is re-enabled and the
        // player toggled even when the animation is cut short.
        playLottieView.ʻ(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                playLottieView.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                onPlayAnimationFinished();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                onPlayAnimationFinished();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_normal_video_controller_cover;
    }

    @Override
    public void bindData(VideoData videoData) {
        if (null != videoData) {
            setCoverUrl(videoData.coverUrl);
        }
    }

    @Override
    public void setCoverUrl(String url) {
        // A null url is turned into a safe string before parsing. Passing the current controller
        // as the old one lets Fresco reuse it rather than build a new one for each cover.
        coverView.setController(
                Fresco.getDraweeControllerBuilderSupplier().get()
                        .setCallerContext(null)
                        .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(StringUtils.toSafeString(url)))
                                .build())
                        .setOldController(coverView.getController())
                        .build()
        );
    }

    public void setCoverVisible(boolean isVisible) {
        coverView.setVisibility(isVisible ? VISIBLE : INVISIBLE);
        coverVisible = isVisible;
    }

    public void setPlayIconVisible(boolean isVisible) {
        // Before the icon is shown or hidden, it is snapped without animation to the frame that
        // matches the player: 1 while playing, 0 otherwise.
        setPlayIconState(false);

        playLottieView.setVisibility(isVisible ? VISIBLE : INVISIBLE);
        playIconVisible = isVisible;
    }

    @Override
    public void onClick(View view) {
        // 防止快速重复点击
        if (ScreenUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.normal_cover_play_lav: {
                setPlayIconState(true);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 设置播放按钮状态
     *
     * @param isAnimation 是否播按钮动画
     */
    protected void setPlayIconState(boolean isAnimation) {
        // Nothing happens when no player is attached or when the guard call on playLottieView
        // returns true.
        if (playLottieView.ʻ_2()
                || null == videoPlayer) {
            return;
        }
        if (isAnimation) {
            // A playing video starts the animation from frame 1, a paused one from frame 0. The
            // player itself is toggled only later, in onPlayAnimationFinished.
            if (videoPlayer.isPlaying()) {
                playLottieView.setProgress(1);
                playLottieView.ʿ();
            } else {
                playLottieView.setProgress(0);
                playLottieView.ʽ();
            }
        } else {
            playLottieView.setProgress(videoPlayer.isPlaying() ? 1 : 0);
        }
    }

    protected void onPlayAnimationFinished() {
        // Re-enables the button that the animation start disabled, then flips playback: a playing
        // video is paused and a paused one is played.
        playLottieView.setEnabled(true);
        if (null != videoPlayer) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause();
            } else {
                videoPlayer.play();
            }
        }
    }
}
