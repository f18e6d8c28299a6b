/*
 * Landscape share panel shown beside a full-screen player, with either a QQ/QZone or a WeChat
 * button group plus a more button. setupViews picks the group from ShareExposeManager's mode and
 * dismisses the panel when neither applies. When the panel is sized, or the device returns to
 * portrait, setControllerState adjusts the player controller's share text margin and lock state,
 * and the panel fades in after a short delay; dismiss restores the controller and fades out. A
 * button tap reports the click, then either shares to one platform through shareDirect, which
 * first adjusts orientation, or opens the full list through share with type 122.
 */
package com.tencent.reading.ui.view.player.shareExpose;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.ui.view.player.AbsPlayerController;
import com.tencent.reading.ui.view.player.CVideoViewController;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

/**
 * 横屏分享面板
 */
public class VideoFullScreenExposedShareView extends AbsVideoShareExposedView implements View.OnClickListener {
    private ImageView wxCircleView;
    private IconFont wxFriendIcon;
    private IconFont qqIcon;
    private IconFont qzoneIcon;
    private View qqGroup;
    private View wxGroup;
    private ImageView moreButton;
    /**
     * Value returned by the controller's setShareTextMargin when the panel pushed it aside; it is
     * restored when the controller is shown again and stays 0 until then.
     */
    private int savedOffset;

    public VideoFullScreenExposedShareView(Context context) {
        this(context, null);
    }

    public VideoFullScreenExposedShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoFullScreenExposedShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Acts only when playerView's inner controller is a CVideoViewController. With false, the
     * margin becomes D20 plus this panel's measured width, so a 300px panel with D20 at 20px
     * passes 320; with true, savedOffset is restored only if it is positive.
     */
    private void setControllerState(boolean showController) {
        if (playerView != null) {
            AbsPlayerController controller = playerView.getInnerController();
            if (controller instanceof CVideoViewController) {
                CVideoViewController cVideoController = (CVideoViewController) controller;

                cVideoController.setRegardLockMoreState(showController);

                if (!showController) {
                    savedOffset = cVideoController.setShareTextMargin(getResources().getDimensionPixelOffset(R.dimen.D20) + getMeasuredWidth());
                } else if (savedOffset > 0) {
                    cVideoController.setShareTextMargin(savedOffset);
                }
            }
        }
    }

    /**
     * Returns null unless the context is an IGlobalVideoPlayMgrHost whose manager is non-null.
     */
    private KBVideoPlayer getGlobalPlayer(Context context) {
        if (context instanceof IGlobalVideoPlayMgrHost) {
            KBGlobalVideoPlayMgr globalVideoPlayMgr = ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr();
            if (globalVideoPlayMgr != null) {
                return globalVideoPlayMgr.getGlobalVideoPlayer();
            }
        }
        return null;
    }

    private void shareDirect(int sharePlatform, String shareSourceName) {
        adjustOrientation(getContext());
        if (getContext() == null) return;

        if (null == shareMode) {
            shareMode = ShareMode.create(getContext(), item, shareSourceName);
        }

        // Unlike share, this path uses update and the share controller and sends without showing a
        // dialog.
        shareMode.update(item, shareSourceName);
        // The platform code becomes the share-way string, so 5 from the QQ button becomes "5";
        // getExplicitShareElement maps the same code to the reported element.
        String shareWay = String.valueOf(sharePlatform);
        String newId = item != null ? item.getId() : "";
        IShareService s = AppManifest.getInstance().queryService(IShareService.class);

        shareMode.getShareController().setBossParams("article",
                ElementInfoFactory.buttonElement(s.getExplicitShareElement(sharePlatform), newId),
                "is_fullscreen", "1");
        shareMode.getShareController().shareDirectWithoutDialog(shareWay);
    }

    private void adjustOrientation(Context context) {
        if (context == null) return;
        int rotation = DeviceUtils2.getDefaultRotation();
        // A default rotation of 0 forces portrait, and the cast requires the context to be an
        // Activity; otherwise the global player gets applyInner, but only if it is playing a video
        // item full screen.
        if (rotation == 0) {
            // 切换为竖屏
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else if (isFullScreenPlaying(context)) {
            KBVideoPlayer videoPlayer = getGlobalPlayer(context);
            if (videoPlayer != null) {
                videoPlayer.applyInner();
            }
        }
    }

    private boolean isFullScreenPlaying(Context context) {
        KBVideoPlayer videoPlayer = getGlobalPlayer(context);
        // All four conditions must hold: a global player exists, an item is set, the item is a
        // video, and the player is full screen.
        return videoPlayer != null && item != null && VideoItemUtils.isVideo(item) && videoPlayer.isFullScreen();
    }

    private void slideInShareView() {
        // 无目标的动画, 仅用于延迟后再显示面板
        PropertyValuesHolder translationH = PropertyValuesHolder.ofFloat("translationX", 0, getMeasuredWidth());
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(translationH).setDuration(100);
        // The listener starts the real 300 ms fade-in and then removes itself, so the animator
        // keeps no callback.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animateVisibility(true);
                animation.removeAllListeners();
            }
        });
        animator.start();
    }

    private void hide() {
        animateVisibility(false);
    }

    @Override
    ViewGroup.LayoutParams getSelfLayoutParams() {
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((FrameLayout.LayoutParams) lp).gravity = Gravity.END | Gravity.TOP;
        // playerView must be set before this call because it is dereferenced unconditionally. The
        // height follows the controller's title container and falls back to short_video_layout_ho
        // when that height is 0 or the controller is of another type.
        AbsPlayerController controller = playerView.getInnerController();
        int height = 0;
        if (controller != null && controller instanceof CVideoViewController) {
            height = ((CVideoViewController) controller).getTitleContainerHeight();
        }

        lp.height = height == 0 ? getResources().getDimensionPixelOffset(R.dimen.short_video_layout_ho) : height;
        // This centers the panel's own children; the returned params still anchor the panel to the
        // top end corner.
        setGravity(Gravity.CENTER);
        return lp;
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing unless both an item and a playerListener are set, yet every click still
        // reaches EventCollector below.
        if (item != null && playerListener != null) {
            int sharePlatform;
            String shareSourceName = shareSource;
            int id = v.getId();

            if (id == R.id.share_wx_circle) {
                ShareReporter.reportPanelClick(item, "shareToWXcircle", true);
                sharePlatform = 4;
                shareDirect(sharePlatform, shareSourceName);
            } else if (id == R.id.share_wx_friend) {
                ShareReporter.reportPanelClick(item, "shareToWXfriend", true);
                sharePlatform = 3;
                shareDirect(sharePlatform, shareSourceName);
            } else if (id == R.id.share_qq) {
                ShareReporter.reportPanelClick(item, "shareToQQ", true);
                sharePlatform = 5;
                shareDirect(sharePlatform, shareSourceName);
            } else if (id == R.id.share_qzone) {
                ShareReporter.reportPanelClick(item, "shareToQQzone", true);
                sharePlatform = 1;
                shareDirect(sharePlatform, shareSourceName);
            } else if (id == R.id.share_more) {
                ShareReporter.reportPanelClick(item, "3Dot", true);
                // 122 is the more-share type, which makes share attach the full-screen report
                // params before opening the list.
                share(shareSourceName, 122);
            }
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // On return to portrait the panel is set GONE, the controller margin and lock state are
        // restored, and the delayed fade-in is still scheduled.
        if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setVisibility(GONE);

            setControllerState(true);
            slideInShareView();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change, including the first layout, pushes the controller margin using the
        // new measured width and schedules the fade-in.
        setControllerState(false);
        slideInShareView();
    }

    @Override
    public void setupViews() {
        setCountDownDuration(5000);
        contentView = inflate(getContext(), R.layout.ai_video_full_screen_expose_share_view, this);

        wxCircleView = (ImageView) findViewById(R.id.share_wx_circle);
        wxFriendIcon = (IconFont) findViewById(R.id.share_wx_friend);
        qqIcon = (IconFont) findViewById(R.id.share_qq);
        qzoneIcon = (IconFont) findViewById(R.id.share_qzone);
        qqGroup = findViewById(R.id.gp_share_qq);
        wxGroup = findViewById(R.id.gp_share_wx);
        moreButton = (ImageView) findViewById(R.id.share_more);

        wxCircleView.setOnClickListener(this);
        wxFriendIcon.setOnClickListener(this);
        qqIcon.setOnClickListener(this);
        qzoneIcon.setOnClickListener(this);

        // getShareMode can run twice here, querying the services each time.
        if (ShareExposeManager.getInstance().getShareMode() == ShareExposeManager.MODE_QQ) {
            qqGroup.setVisibility(View.VISIBLE);
            wxGroup.setVisibility(View.GONE);
        } else if (ShareExposeManager.getInstance().getShareMode() == ShareExposeManager.MODE_WX) {
            qqGroup.setVisibility(View.GONE);
            wxGroup.setVisibility(View.VISIBLE);
        } else {
            // 没有可用的分享渠道时移除面板
            dismiss();
            setControllerState(false);
        }

        moreButton.setOnClickListener(this);
    }

    public void animateVisibility(boolean show) {
        int width = getMeasuredWidth();
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", show ? 0f : 1f, show ? 1f : 0f);
        // Showing animates alpha from 0 to 1 and translationX from its current value to 0; hiding
        // animates alpha from 1 to 0 and translationX from 0 to the width, for example 0 to 240
        // for a 240px panel, sliding it past the end edge.
        PropertyValuesHolder transX = PropertyValuesHolder.ofFloat("translationX", show ? getTranslationX() : 0f, show ? 0f : width);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, alpha, transX).setDuration(300);
        animator.start();
    }

    @Override
    public void dismiss() {
        // The order is: detach and set GONE through the base, restore the controller margin and
        // lock state, then run the fade-out.
        super.dismiss();
        setControllerState(true);
        hide();
    }
}
