/*
 * Channel bar for the video sub-channels of the Rss list that switches between a normal look and
 * an immersed look. setImmerseMode flips the immersed flag, toggles the edge shadow and reapplies
 * text colours through the style built in createStyle. While immersed, that style's
 * setDefaultColors takes its colours from loadShadowDrawables. onPageScrolled keeps the shadow in
 * step with the pager as it moves towards or away from immersed channels.
 */
package com.tencent.reading.videotab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.titlebar.ChannelBarBase;

/**
 * Rss列表视频频道子频道
 */
public class VideoChannelBarRss extends VideoChannelBar {

    protected final int defaultTextColor2 = Color.parseColor("#ccffffff");

    protected final int emptyColor = Color.WHITE;

    /**
     * Starts false, so a first setImmerseMode(false) changes nothing; read by onPageScrolled and
     * by the style's setDefaultColors.
     */
    protected boolean immersed = false;

    public VideoChannelBarRss(Context context) {
        super(context);
    }

    public VideoChannelBarRss(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // Both lookups are null-checked below, so a missing channel counts as not immersed.
        Channel ch1 = getChannelAt(position);
        Channel ch2 = getChannelAt(position + 1);
        boolean isImmersed = (ch1 != null && ch1.isImmersed());
        boolean willBeImmersed = (ch2 != null && ch2.isImmersed());
        // An offset of 0 means the pager has settled on a page. Any drag touching an immersed page
        // on either side turns the shadow off. Settling on a non-immersed page while not in
        // immersed mode turns it back on; otherwise setImmerseMode does that.
        if ((isImmersed || willBeImmersed) && positionOffset > 0) {
            // should hide shadow/gap
            setEdgeShadowEnabled(false);
        } else if (positionOffset == 0 && !isImmersed && !this.immersed) {
            setEdgeShadowEnabled(true);
        }
    }

    public void setTempNonImmerseTextColor() {
        // Only the two colour fields change here; unlike setImmerseMode, no updateTextColors call
        // follows.
        this.defaultTextColor = -7829368;
        this.defaultSelectedColor = -7829368;
    }

    public void setImmerseMode(boolean isImmerse) {
        // Repeated calls with the same value do nothing. The flag is set first because
        // setDefaultColors reads it to choose the colours then passed to updateTextColors.
        if (isImmerse != this.immersed) {
            this.immersed = isImmerse;
            setEdgeShadowEnabled(!isImmerse);
            this.style.setDefaultColors();
            updateTextColors(this.defaultTextColor, this.defaultSelectedColor);
        }
    }

    @Override
    protected void createStyle() {
        this.style = new ChannelBarBase.SkinChannelBarStyle() {
            @Override
            protected int getBottomMargin() {
                return getResources().getDimensionPixelSize(R.dimen.fixed_height);
            }

            @Override
            public void setDefaultColors() {
                if (VideoChannelBarRss.this.immersed) {
                    VideoChannelBarRss.this.loadShadowDrawables();
                } else {
                    super.setDefaultColors();
                }
            }
        };
    }

    /**
     * Immersed colours: unselected tabs use defaultTextColor2 and the selected tab uses
     * emptyColor.
     */
    protected void loadShadowDrawables() {
        this.defaultTextColor = this.defaultTextColor2;
        this.defaultSelectedColor = this.emptyColor;
    }
}
