/*
 * Sets up views for a large-image feed row on top of CommonFeedItemBinder. Its bindViews replaces
 * the parent's lookup rather than extending it. It sizes the single image to the screen width at a
 * 202:360 height ratio and looks up the title, tag, source, time, count and bar views. hasTopImage
 * and getImageMargin are read during that lookup, so subclasses that override them change how the
 * image is configured.
 */
package com.tencent.reading.rss.channels.adapters.binder.gallery;

import android.content.Context;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.live.ChannelFactory;
import com.tencent.reading.rss.channels.live.StatusRenderer;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.ui.iconfont.IconFontView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public abstract class LargeImageItemBinder extends CommonFeedItemBinder {
    IconFontView shareIcon2;
    public IconFontView commentIcon2;
    public View container;
    TextView countView;
    public IconFontView iconView;
    TextView labelView;
    protected View shadow;
    protected View divider;
    protected View bottomBar2;
    public TextView sourceView;
    public TextView subtitleView;
    public TextView timeView;
    protected ImageSpan imageSpan;
    public LinearLayout tagLayout;
    public SingleImageView singleImage;
    public ImageLoaderView iconImageView;
    public ImageLoaderView coverImageView;
    public TextView titleView10;
    public TextView titleView11;

    /**
     * Read once in bindViews and passed to configureImage. Changing it later has no effect on an
     * already configured image.
     */
    protected boolean hasTopImage() {
        return false;
    }

    /**
     * Holds two slots. Nothing in this class fills them.
     */
    public View[] cells = new View[2];
    public StatusRenderer<Boolean, String> statusRenderer;
    public ChannelFactory channelFactory;

    @Override
    protected void bindViews() {
        // The pixel size is an integer, so the stored radius is a whole number of pixels.
        this.cornerRadius = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.new_big_image_corner);
        this.singleImage = (SingleImageView) this.convertView.findViewById(R.id.single_image);
        int screenWidth = MobileUtil.getScreenWidth();
        // Integer math keeps a 202:360 ratio, truncated toward zero. For example, a screen width
        // of 1080 gives 1080*202/360 = 606.
        int i = (screenWidth * 202) / 360;
        this.singleImage.configureImage(screenWidth, i, 0.0f, 0.0f, 0.0f, 0.0f, 1, ScaleType.GOLDEN_SELECTION, hasTopImage(), getImageMargin(), false);
        this.titleView10 = (TextView) this.convertView.findViewById(R.id.title_10);
        this.tagLayout = (LinearLayout) this.convertView.findViewById(R.id.tag_layout);
        this.sourceView = (TextView) this.convertView.findViewById(R.id.source);
        this.container = this.convertView.findViewById(R.id.container);
        View view = this.container;
        // Icon and time are looked up inside the container, so they stay null when the layout has
        // no container.
        if (view != null) {
            this.iconView = (IconFontView) view.findViewById(R.id.icon);
            this.timeView = (TextView) this.container.findViewById(R.id.time);
        }
        this.countView = (TextView) this.convertView.findViewById(R.id.count_view);
        this.labelView = (TextView) this.convertView.findViewById(R.id.label);
        this.shareIcon2 = (IconFontView) this.convertView.findViewById(R.id.share_icon2);
        this.commentIcon2 = (IconFontView) this.convertView.findViewById(R.id.comment_icon2);
        this.divider = this.convertView.findViewById(R.id.divider);
        this.shadow = this.convertView.findViewById(R.id.bottom_shadow);
        this.bottomBar2 = this.convertView.findViewById(R.id.bottom_bar2);
    }

    /**
     * Returns -1 unless a subclass overrides it. The value is handed to configureImage as the
     * margin.
     */
    protected int getImageMargin() {
        return -1;
    }

    public LargeImageItemBinder(Context context) {
        super(context);
    }
}
