/*
 * An image view that draws a logo at the top-right corner of a playing video, taking its image and
 * size from remote config or falling back to a bundled drawable. attachTo adds it hidden to a
 * parent; bindItem and bindRenderView record what it aligns to, and the render view's geometry is
 * stored in targetTop, targetRight, targetWidth and targetHeight. layoutLogo turns that geometry
 * into a scaled size and margins, then brings the logo to the front and shows it. show lays the
 * logo out once until reset2 clears the targets and the laidOut flag, which also happens on detach
 * unless resetOnDetach is false.
 */
package com.tencent.reading.video.logo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.imagelib.view.ImageLoaderView;
import com.tencent.thinker.libs.video.player.renderview.RenderView;

public class VideoLogoView extends ImageLoaderView implements VideoLogoHost {

    private Item item;
    /**
     * Empty until remote config supplies an image; while it is empty, layoutLogo uses a base size
     * of 273 by 69.
     */
    private String logoUrl;
    private int logoWidth;
    private int logoHeight;
    private boolean immersiveEnabled;
    private boolean seamless;
    public View renderView;
    private View.OnLayoutChangeListener layoutListener;
    private View playerView;

    /**
     * Last captured top, right, width and height of the render view; all are zero after reset2,
     * and layoutLogo does nothing while the width is zero.
     */
    public int targetTop;
    public int targetRight;
    public int targetWidth;
    public int targetHeight;

    /**
     * Makes show lay out only once; reset2 clears it.
     */
    private boolean laidOut;

    private boolean resetOnDetach = true;

    public VideoLogoView(Context context) {
        super(context);
        init();
    }

    public VideoLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoLogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private boolean loadLogoConfig() {
        RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (remoteConfigV2 != null && remoteConfigV2.getVideoLogoInfo() != null) {
            VideoLogoInfo info = remoteConfigV2.getVideoLogoInfo();
            String image = info.image;
            // Only a non-empty image that differs from the current URL is loaded; a repeat returns
            // false without reloading.
            if (!TextUtils.isEmpty(image) && !TextUtils.equals(logoUrl, image)) {
                logoUrl = image;
                logoWidth = info.width;
                logoHeight = info.height;
                url(logoUrl).recycle();
                com.tencent.reading.log.Logger.e("VideoLogoView", "url:" + logoUrl + "__width:" + logoWidth + "__height:" + logoHeight);
                return true;
            }
        }
        return false;
    }

    private void init() {
        // Falls back to the bundled drawable when remote config gives no new image.
        if (!loadLogoConfig()) {
            resourceId(R.drawable.tencent_video_logo).recycle();
        }
        // Wrap-content params anchored to top and end; layoutLogo later overwrites the size and
        // margins.
        FrameLayout.LayoutParams nlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        nlp.gravity = Gravity.TOP | Gravity.END;
        setLayoutParams(nlp);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the geometry, item and laidOut flag so the next attach starts fresh.
        if (resetOnDetach) reset2();
    }

    @Override
    public void setImmersiveEnabled(boolean enabled) {
        this.immersiveEnabled = enabled;
    }

    @Override
    public void setPlayerView(View playerView) {
        this.playerView = playerView;
    }

    public void setSeamless(boolean seamless) {
        this.seamless = seamless;
    }

    @Override
    public void hide() {
        // Does nothing when not attached; INVISIBLE keeps the view's space.
        if (getParent() == null) {
            return;
        }
        setVisibility(INVISIBLE);
    }

    protected void layoutLogo(int top, int right, int width, int height) {
        // Needs a player view, a bound item and a positive width; otherwise nothing changes.
        if (playerView != null && item != null && width > 0) {
            boolean isVertical = VideoItemUtils.isVertical2(item);
            if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
                // Maps a reference width of 750 for vertical or 1334 for horizontal videos onto
                // the render width, capped at the screen width. For example, a horizontal video
                // 1080 wide on a 1080 screen gives about 0.81, so the default logo becomes 221 by
                // 55 with a margin of 29.
                float scale = (float) Math.min(width, DeviceUtils2.getScreenWidth()) / (isVertical ? 750 : 1334);
                int logoWidth = (int) ((TextUtils.isEmpty(VideoLogoView.this.logoUrl) ? 273 : VideoLogoView.this.logoWidth) * scale);
                int logoHeight = (int) ((TextUtils.isEmpty(VideoLogoView.this.logoUrl) ? 69 : VideoLogoView.this.logoHeight) * scale);
                int defaultTopMargin = (int) (36 * scale);
                int topMargin;
                int rightMargin = defaultTopMargin;
                if (playerView.getTop() < 0) {//播放器顶部超出父布局，补上超出的高度
                    topMargin = Math.abs(playerView.getTop()) + defaultTopMargin;
                    if (isVertical && immersiveEnabled)
                        topMargin += ImmersiveHelper.statusBarHeight;
                } else if (isVertical && (height >= DeviceUtils2.getScreenHeight() && immersiveEnabled)) {
                    // A full-screen vertical video in immersive mode also clears the status bar.
                    topMargin = ImmersiveHelper.statusBarHeight + defaultTopMargin;
                } else {
                    topMargin = defaultTopMargin;
                }
                // The render view's own top is added last, so the margin is counted from the
                // parent's top edge; for example, a player 100 px above its parent with a scaled
                // margin of 29 gives 129 before this offset.
                topMargin += top;

                if (isVertical && playerView.getLeft() < 0) {//播放器左边超出父布局
                    rightMargin += Math.abs(playerView.getLeft());
                }
                if (right < playerView.getRight()) {//播放器右边超出渲染视图的右边
                    rightMargin += (playerView.getRight() - right);
                }
                FrameLayout.LayoutParams nlp = (FrameLayout.LayoutParams) getLayoutParams();
                if (nlp != null) {
                    nlp.width = logoWidth;
                    nlp.height = logoHeight;
                    nlp.setMargins(0, topMargin, rightMargin, 0);
                }
                setLayoutParams(nlp);
                // Positioning is what reveals the logo, since attachTo leaves it GONE.
                bringToFrontAndShow();
            }
        }
    }

    @Override
    public void attachTo(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        if (getParent() instanceof ViewGroup) {//如果已经有父布局，先拿出来
            ((ViewGroup) getParent()).removeView(this);
        }
        // init recreates the params and reloads the logo image.
        if (getLayoutParams() == null) {
            init();
        }
        parent.addView(this, getLayoutParams());
        // The logo stays GONE until layoutLogo or bringToFrontAndShow makes it visible.
        setVisibility(GONE);
    }

    @Override
    public void bindItem(Item item) {
        this.item = item;
        // Config is checked again for each item, so a changed remote image is picked up.
        loadLogoConfig();
    }

    @Override
    @Deprecated
    public void bindRenderView(RenderView renderView) {
        // Kept so addLayoutListener can wait for this view's next layout.
        if (renderView instanceof View) {
            this.renderView = (View) renderView;
        }
        View targetView = ImmersiveVideoHelper.extractView(renderView);
        // Without an extractable view, nothing is scheduled.
        if (targetView == null) {
            return;
        }
        if (targetView.getHeight() > 0 && seamless) {//无缝切换时直接按当前尺寸延时摆放
            final View anchor = targetView;
            // Waits 300 ms, reads the anchor's geometry at that moment, and calls layoutLogo
            // directly without touching laidOut.
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    targetTop = anchor.getTop();
                    targetRight = anchor.getRight();
                    targetWidth = anchor.getWidth();
                    targetHeight = anchor.getHeight();
                    layoutLogo(targetTop, targetRight, targetWidth, targetHeight);
                }
            }, 300);
        } else {
            // Created once and reused for every target view passed in.
            if (layoutListener == null) {
                layoutListener = new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Only a laid-out view whose position or size differs from the stored
                        // targets updates them; the new values are applied after renderView's next
                        // layout through addLayoutListener.
                        if (v != null && v.getWidth() > 0 && v.getHeight() > 0 && (targetTop != top || targetRight != right || targetWidth != v.getWidth() || targetHeight != v.getHeight())) {
                            targetTop = top;
                            targetRight = right;
                            targetWidth = v.getWidth();
                            targetHeight = v.getHeight();
                            addLayoutListener();
                        }
                    }
                };
            }
            targetView.addOnLayoutChangeListener(layoutListener);
        }
    }

    @Override
    public void setResetOnDetach(boolean resetOnDetach) {
        this.resetOnDetach = resetOnDetach;
    }

    @Override
    public void show() {
        // Lays out once with whatever targets were captured; if the width is still zero,
        // layoutLogo does nothing, yet laidOut stays true until reset2.
        if (!laidOut) {
            laidOut = true;
            layoutLogo(targetTop, targetRight, targetWidth, targetHeight);
        }
    }

    @Override
    public void detachFrom(ViewGroup parent) {
        if (parent == null) {
            // A null argument means detaching from the current parent, if there is one.
            parent = (ViewGroup) getParent();
        }
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    public void reset2() {
        // Zeroing the width makes layoutLogo do nothing until new geometry arrives.
        targetWidth = 0;
        targetHeight = 0;
        targetTop = 0;
        targetRight = 0;
        item = null;
        laidOut = false;
    }

    //等renderView下一次布局后重新摆放logo
    @Deprecated
    public void addLayoutListener() {
        // One-shot listener: it removes itself on renderView's first layout, then lays out the
        // logo from the stored targets; nothing happens if bindRenderView received a render view
        // that is not a View.
        if (renderView != null) {
            renderView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    renderView.removeOnLayoutChangeListener(this);
                    layoutLogo(targetTop, targetRight, targetWidth, targetHeight);
                }
            });
        }
    }

    public void bringToFrontAndShow(){
        // An unattached logo is left alone; otherwise it is raised above its siblings and made
        // visible.
        if (getParent() == null) {
            return;
        }
        bringToFront();
        setVisibility(VISIBLE);

    }
}
