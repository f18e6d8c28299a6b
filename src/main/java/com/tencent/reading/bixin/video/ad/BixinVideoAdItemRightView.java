/*
 * The ad variant of the video item's right-side overlay. It reuses the parent's setup flow but
 * inflates an ad layout, hides the tag, comment input and share hint, and draws an icon span after
 * the title. It also adds a download button that setAdViewState swaps against the title and media
 * views when an end card shows. When HippyAdSwitch reports Hippy enabled, most native views are
 * hidden, touches are refused and every report call is skipped. It times play spans for reporting:
 * cancelLikeAnimation (only after setItemViewShow(true)) or onPlaybackResume opens a span, and
 * onPlaybackPause or onPlaybackEnd report from playStartTime to the given time and close it.
 */
package com.tencent.reading.bixin.video.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.BixinVideoItemRightView;
import com.tencent.reading.cmsdk.hippy.HippyAdSwitch;
import com.tencent.reading.cmsdk.util.ViewHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.ui.AsyncViewInflater;
import com.tencent.reading.ui.span.IconImageSpan;
import com.tencent.reading.ui.view.player.VideoPlayManager;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.video.ad.immersive.util.ImmersiveAdReporter;
import com.tencent.reading.video.ad.immersive.view.ImmersiveAdDownloadButton;

public class BixinVideoAdItemRightView extends BixinVideoItemRightView implements VideoPlayManager.PlaybackTimeListener {
    /**
     * Written only by setItemViewShow; cancelLikeAnimation starts no timing while it is false.
     */
    private boolean itemViewShown;
    public ImmersiveAdDownloadButton downloadButton;
    /**
     * True while no play span is open. cancelLikeAnimation and onPlaybackResume open a span, and onPlaybackPause
     * or onPlaybackEnd report it and close it again.
     */
    private boolean reportPending = true;
    /**
     * Wall-clock millis refreshed on every cancelLikeAnimation while shown; onPlayStart reports
     * from it, so it stays 0 if that never happened.
     */
    private long exposureStartTime;
    /**
     * Wall-clock millis at which the open span began; 0 until the first span opens, and pause and
     * end report nothing while it is 0.
     */
    private long playStartTime;
    /**
     * Built lazily by getTypeIconSpan and then reused for every title this view shows.
     */
    private ImageSpan typeIconSpan;

    public BixinVideoAdItemRightView(Context context) {
        super(context);
    }

    public BixinVideoAdItemRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BixinVideoAdItemRightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces item.card with a new card on every call, named by the channel name plus any
     * non-empty adNameSuffix (channel "X" with suffix "Y" gives "XY") and carrying the channel
     * icon.
     */
    private void ensureCard(Item item) {
        final RssCatListItem card = new RssCatListItem();
        final StringBuilder sb = new StringBuilder(item.getChlname());
        if (item.extraInfo != null && !TextUtils.isEmpty(item.extraInfo.adNameSuffix)) {
            sb.append(item.extraInfo.adNameSuffix);
        }
        card.setChlname(sb.toString());
        card.setIcon(item.getChlicon());
        item.card = card;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bixin_video_ad_item_right_view;
    }

    /**
     * Creates the span once, with bounds set to the drawable's intrinsic size; its draw override
     * ignores the text baseline and centres the drawable in the line box instead.
     */
    protected ImageSpan getTypeIconSpan() {
        if (this.typeIconSpan == null) {
            final Drawable myDrawable = context.getResources().getDrawable(R.drawable.bixin_video_item_ad_read_whole);
            myDrawable.setBounds(0, 0, myDrawable.getIntrinsicWidth(), myDrawable.getIntrinsicHeight());
            this.typeIconSpan = new IconImageSpan(myDrawable) {
                @Override
                public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                    Drawable drawable = getDrawable();
                    if (drawable != null) {
                        Rect rect = drawable.getBounds();
                        canvas.save();
                        // Centres the drawable vertically in top..bottom: for top 0, bottom 40 and
                        // bounds 0..20, transY = 40 - 20 - (40 - 20) / 2 = 10, so it covers 10..30
                        // before the extra 1dp down and 3dp right.
                        int transY = bottom - rect.bottom - (bottom - top - (rect.bottom - rect.top)) / 2;
                        canvas.translate(x + DeviceUtils2.dipToPx(3), transY + DeviceUtils2.dipToPx(1));
                        drawable.draw(canvas);
                        canvas.restore();
                    }
                }
            };
        }
        return this.typeIconSpan;
    }

    /**
     * The flag is inverted: true makes media and title INVISIBLE, keeping their layout space, so
     * an end card can sit over them.
     */
    public void setBottomViewVisible(boolean visible) {
        if (mediaView != null) {
            mediaView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        }
        if (titleView != null) {
            titleView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * visible wins; otherwise show picks INVISIBLE (space kept) over GONE (space released).
     */
    public void setDownloadButtonVisible(boolean visible, boolean show) {
        if (downloadButton != null) {
            downloadButton.setVisibility(visible ? View.VISIBLE : show ? View.INVISIBLE : View.GONE);
        }
    }

    /**
     * @param show item 是否展示在屏幕上
     */
    public void setItemViewShow(boolean show) {
        itemViewShown = show;
    }

    @Override
    protected void setSubInfo(Item item) {
        if (HippyAdSwitch.INSTANCE.getHippyEnabled()) {
            final RssCatListItem card = new RssCatListItem();
            card.setIcon(item.getChlicon());
            item.card = card;
        } else {
            ensureCard(item);
            super.setSubInfo(item);
        }
    }

    @Override
    protected void setTag(Item item) {
        if (tagLayout != null) {
            tagLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setTitle(Item item) {
        // A null item leaves the previous title in place, and an empty title becomes two spaces
        // rather than nothing.
        if (HippyAdSwitch.INSTANCE.getHippyEnabled()) {
            titleView.setVisibility(GONE);
        } else if (item != null) {
            if (TextUtils.isEmpty(item.getTitle())) {
                titleView.setText("  ");
            } else {
                ImageSpan ims = getTypeIconSpan();
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(0);
                String title = item.getTitle();
                // A 35-character title becomes its first 30 characters plus "...", 33 in all.
                title = title.length() > 30 ? title.substring(0, 30) + "..." : title;
                // Three characters go after the title: the first two are drawn as the icon by the
                // image span, and the third gets colour 0, which is fully transparent. For a
                // 33-character title the image span covers 33..35 and the colour span 35..36.
                SpannableString ss = new SpannableString(title + "广告1");
                if (ims != null) {
                    ss.setSpan(ims, title.length(), title.length() + "广告".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(colorSpan, title.length() + "广告".length(), ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                titleView.setText(ss);
            }
        }
    }

    @Override
    protected View inflateRootView() {
        // If a view under the base name is already recorded, the suffixed name is requested
        // instead, and the name used is then recorded.
        String inflateName = "ad_right_view";
        if (inflatedViewNames.get(inflateName) != null) {
            inflateName += "2";
        }
        View root = AsyncViewInflater.getInstance().obtainView(context, getLayoutId(), this, inflateName, LayoutInflater.from(context));
        inflatedViewNames.put(inflateName, 1);
        return root;
    }

    @Override
    protected void updateSpaceHeights() {
        if (navigatorSpace != null) {
            ViewGroup.LayoutParams layoutParams = navigatorSpace.getLayoutParams();
            // The spacer's height is the navigator height plus an ad-specific bottom margin.
            layoutParams.height = INavigateManager.PROXY.get().getNavigatorHeight() + getResources().getDimensionPixelOffset(R.dimen.bixin_video_ad_item_navigator_margin_bottom);
            navigatorSpace.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onPlayStart(long time) {
        super.onPlayStart(time);
        if (!HippyAdSwitch.INSTANCE.getHippyEnabled()) {
            ImmersiveAdReporter.reportPlayStart(currentItem, exposureStartTime, time);
        }
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        downloadButton = (ImmersiveAdDownloadButton) findViewById(R.id.immersive_ad_download_button);
        downloadButton.setProgressDrawable(R.drawable.immersive_ad_download_button_bg);
        // A progress of 100 draws the button's progress background in full.
        downloadButton.setProgress(100);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) downloadButton.getLayoutParams();
        RelativeLayout.LayoutParams titleLayoutParam = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        // Right margins are 166dp for the button and 119dp for the title and sub-info, leaving
        // room along the right edge.
        layoutParams.rightMargin = DeviceUtils2.dipToPx(166);
        titleLayoutParam.rightMargin = DeviceUtils2.dipToPx(119);
        downloadButton.setLayoutParams(layoutParams);
        titleView.setLayoutParams(titleLayoutParam);

        if (subInfoLayout != null) {
            RelativeLayout.LayoutParams adSubInfoParams = (RelativeLayout.LayoutParams) subInfoLayout.getLayoutParams();
            adSubInfoParams.rightMargin = DeviceUtils2.dipToPx(119);
            subInfoLayout.setLayoutParams(adSubInfoParams);
        }

        if (writeCommentView != null) {
            writeCommentView.setVisibility(View.GONE);
        }

        if (mediaView != null) {
            mediaView.setVisibility(VISIBLE);
        }

        // Hippy mode hides every native text and button view set up above, so only the media
        // area's parent content remains.
        if (HippyAdSwitch.INSTANCE.getHippyEnabled()) {
            ViewHelper.INSTANCE.hide(titleView);
            ViewHelper.INSTANCE.hide(mediaView);
            ViewHelper.INSTANCE.hide(fromChannelView);
            ViewHelper.INSTANCE.hide(subInfoLayout);
            ViewHelper.INSTANCE.hide(downloadButton);
        }
    }

    @Override
    public void onShareClick(MotionEvent event) {
        if (actionListener != null) {
            if (event == null || !actionListener.isAdVideoClickArea(event)) {
                actionListener.onViewActionClick(2);
            }
        }
    }

    @Override
    public void setShareHintVisible(boolean visible) {
        // 广告不显示
    }

    /**
     * With the end card shown, title and media go INVISIBLE and the button goes INVISIBLE too.
     * Without it, the button shows only if isDownLoadBtnShow is true. Because show is always true
     * here, the button never becomes GONE through this path.
     */
    public void setAdViewState(boolean isEndCardShow, boolean isDownLoadBtnShow) {
        setBottomViewVisible(isEndCardShow);
        setDownloadButtonVisible(!isEndCardShow && isDownLoadBtnShow, true);
    }

    @Override
    protected void showCommentPanel(int... commentNumWhenCommentInVideo) {
        ToastHelper.getInstance().showPlain("该作者关闭了评论功能");
    }

    @Override
    public boolean isNewLayout() {
        return true;
    }

    @Override
    protected boolean isTouchableArea(View v) {
        if (HippyAdSwitch.INSTANCE.getHippyEnabled()) {
            return false;
        }
        if (v.getId() == R.id.immersive_ad_download_button) {
            return false;
        } else {
            return super.isTouchableArea(v);
        }
    }

    @Override
    public void cancelLikeAnimation() {
        super.cancelLikeAnimation();
        // playStartTime is set only when no span is open, so repeated calls during one span keep
        // its start, while exposureStartTime moves on each call.
        if (itemViewShown) {
            if (reportPending) {
                playStartTime = System.currentTimeMillis();
                reportPending = false;
            }
            exposureStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPlaybackPause(long time) {
        // Reports only a span that is open and has a positive start and end time.
        if (time > 0 && playStartTime > 0 && !reportPending) {
            //先上报上一次start到本次paused
            if (!HippyAdSwitch.INSTANCE.getHippyEnabled()) {
                ImmersiveAdReporter.reportPlayStart(currentItem, playStartTime, time);
            }
        }
        // The span closes even when nothing was reported, so a later pause with no resume between
        // reports nothing.
        reportPending = true;
    }

    @Override
    public void onPlaybackEnd(long time) {
        // Same guard as pause, but this reports the span through reportPlayEnd.
        if (playStartTime > 0 && time > 0 && !reportPending) {
            if (!HippyAdSwitch.INSTANCE.getHippyEnabled()) {
                ImmersiveAdReporter.reportPlayEnd(currentItem, playStartTime, time);
            }
        }
        reportPending = true;
    }

    @Override
    public void onPlaybackResume(long time) {
        // Unlike pause and end, this reports without checking for an open span, so playStartTime
        // may still be 0. It then restarts playStartTime and opens a new span.
        reportPending = false;
        if (!HippyAdSwitch.INSTANCE.getHippyEnabled()) {
            ImmersiveAdReporter.reportPlayEnd(currentItem, playStartTime, time);
        }
        // The new span's start comes from the device clock, not from the time argument.
        playStartTime = System.currentTimeMillis();
    }
}
