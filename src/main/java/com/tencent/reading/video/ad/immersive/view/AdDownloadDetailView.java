/*
 * A slide-up panel that shows an ad's channel name, title and icon, with an embedded download
 * button. bindItem fills the views and hands the item to the button. A tap on the panel goes
 * through ImmersiveAdUtil.onAdAreaClick with area code 3, and the button's action runs only when
 * that returns true. The close button hides the panel and sets dismissed, which blocks any later
 * show request. The flag stays set until reset, which also runs when the view is detached.
 */
package com.tencent.reading.video.ad.immersive.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.video.ad.immersive.util.ImmersiveAdUtil;
import com.tencent.reading.video.immersive.view.BaseConstraintLayoutView;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class AdDownloadDetailView extends BaseConstraintLayoutView {
    protected IconFont closeButton;
    protected TextView channelNameView;
    protected ImageLoaderView iconView;
    protected TextView titleView;
    public ImmersiveAdDownloadButton downloadButton;

    /**
     * Set by the close button; while true, setShow(true, ...) returns at once, so an ad the user
     * closed does not slide back in until reset clears it.
     */
    public boolean dismissed;

    /**
     * Notified only for animated show or hide changes, never for the instant hide done by reset.
     */
    public VisibilityListener listener;

    public AdDownloadDetailView(Context context) {
        super(context);
    }

    public AdDownloadDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdDownloadDetailView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resetting on detach means a reused panel starts hidden and not dismissed.
        reset();
    }

    public void setAdDownloadDetailViewListener(VisibilityListener listener) {
        this.listener = listener;
    }

    /**
     * Stored in the inherited field for the panel's own click handling, and forwarded so the
     * button's presenter uses the same source.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
        if (downloadButton != null) {
            downloadButton.setChannelId(channelId);
        }
    }

    /**
     * With anim, the panel slides vertically by its own height over 300 ms. For example, with a
     * height of 200, showing animates translationY from 200 to 0 and hiding animates it from 0 to
     * 200. Without anim, only the visibility changes and translationY is left as it was.
     */
    public void setShow(final boolean visible, boolean anim) {
        if (visible && dismissed) {
            return;
        }

        if (anim) {
            clearAnimation();
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat("translationY", visible ? getHeight() : 0, visible ? 0 : getHeight())
            );
            animator.setDuration(300);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The view is made visible at the start even when hiding, so the slide-out can
                    // be seen.
                    setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(visible ? VISIBLE : INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Cancel sets the same final visibility as end, so an interrupted slide still
                    // leaves the view in its target state.
                    setVisibility(visible ? VISIBLE : INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        } else {
            setVisibility(visible ? VISIBLE : INVISIBLE);
        }
        // The listener hears only about animated changes; instant changes such as reset's hide
        // stay silent.
        if (listener != null && anim) {
            listener.onShowChanged(visible);
        }
    }


    @Override
    public void initViews() {
        // The layout must supply every id looked up below, because bindItem and bindListeners use
        // these fields without null checks (except the button in bindItem).
        inflate(getContext(), R.layout.layout_ad_download_detial, this);
        titleView = findViewById(R.id.title);
        channelNameView = findViewById(R.id.channel_name);
        iconView = findViewById(R.id.icon);
        closeButton = findViewById(R.id.close_ad_detail_view);
        downloadButton = findViewById(R.id.immersive_ad_detail_download);
        downloadButton.setProgressDrawable(R.drawable.ad_download_progress_drawable);
        // Progress 100 draws the bar full, which is how the button looks in its idle states.
        downloadButton.setProgress(100);
    }

    public void bindItem(Item item) {
        // A null item is ignored, so the panel keeps showing whatever was bound before.
        if (item == null) {
            return;
        }

        this.item = item;
        if (downloadButton != null) {
            downloadButton.bindItem(item);
        }
        channelNameView.setText(item.getChlname());
        titleView.setText(item.getTitle());
        // Loads the channel icon, falling back to the pkg_bg drawable if the load fails.
        iconView.url(item.getChlicon())
                .error(getResources().getDrawable(R.drawable.pkg_bg))
                .recycle();
    }

    @Override
    public void bindListeners() {
        setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Area code 3 marks a click on the panel; the button's own bar and text clicks use
                // 2.
                boolean shouldDelegate = ImmersiveAdUtil.onAdAreaClick(getContext(), 3, item, channelId);
                if (shouldDelegate) {
                    downloadButton.onActionClick();
                }
            }
        });
        closeButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Hiding runs before dismissed is set; setShow only blocks show requests, so the
                // order does not stop the hide either way.
                setShow(false, true);
                dismissed = true;
            }
        });
    }

    @Override
    public void subscribeEvents() {

    }

    /**
     * Clears dismissed first, then hides without animation, so no slide plays and the listener is
     * not called.
     */
    public void reset() {
        dismissed = false;
        setShow(false, false);
    }


    public interface VisibilityListener {
        void onShowChanged(boolean visible);
    }
}
