/*
 * Shows two image cells side by side and fills them with thumbnail URLs from a feed Item.
 * Construction inflates the layout, looks up the left and right cells by id and reads an optional
 * ratio attribute, then runs updateSize, which passes a height and a derived width to
 * layoutImages. setTwoImage stores the URLs in imageUrls and loads one into each cell. The click
 * handlers from setOnImageClickListener read imageUrls to report the tapped index and URL along
 * with the window positions of both cells.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.feeds.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.gallery.FeedItemBinder;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.weibo.view.GridLayoutSpec;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.ScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TwoImageView extends LinearLayout {
    private FeedItemBinder.PhotoClickListener clickListener;
    public SingleImageView imageLeft;
    public SingleImageView imageRight;
    GridLayoutSpec picParamsGenerator;
    private float ratio;
    /**
     * URLs from the last setTwoImage call, read by the click handlers; null until then.
     */
    public String[] imageUrls = null;
    /**
     * Records whether the ratio came from the default. updateSize resets ratio to itemWidthRatio
     * only while this is true, so an attribute ratio persists.
     */
    private boolean useDefaultRatio = true;

    public TwoImageView(Context context) {
        this(context, null);
    }

    public TwoImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Records v's coordinates in its window together with its current size; both size fields are 0
     * before layout.
     */
    private GalleryPhotoPositon getPositionOf(View v) {
        GalleryPhotoPositon position = new GalleryPhotoPositon();
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        position.posX = loc[0];
        position.posY = loc[1];
        position.width = v.getWidth();
        position.height = v.getHeight();
        return position;
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(2131558892, this, true);
        this.imageLeft = (SingleImageView) findViewById(R.id.image1);
        // The right cell uses the id image3, the same id the three-image view uses for its right
        // cell.
        this.imageRight = (SingleImageView) findViewById(R.id.image3);
        // Reads the ThreeImageView styleable, so both views take the same ratio attribute at index
        // 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThreeImageView, defStyleAttr, 0);
        // A ratio of 0 in the attributes means the default ratio is used
        this.ratio = a.getFloat(0, 0.0f);
        if (this.ratio == 0.0f) {
            this.ratio = ChannelDimens.itemWidthRatio;
            this.useDefaultRatio = true;
        } else {
            this.useDefaultRatio = false;
        }
        a.recycle();
        updateSize();
    }

    public SingleImageView getImageRight() {
        return this.imageRight;
    }

    /**
     * Orders entries left then right and skips null cells, which matches indexes 0 and 1 in the
     * click handlers.
     */
    public ArrayList<GalleryPhotoPositon> getPositions() {
        ArrayList<GalleryPhotoPositon> positions = new ArrayList<>();
        if (this.imageLeft != null) {
            positions.add(getPositionOf(this.imageLeft));
        }
        if (this.imageRight != null) {
            positions.add(getPositionOf(this.imageRight));
        }
        return positions;
    }

    public List<SingleImageView> getTwoImages() {
        List<SingleImageView> twoImages = new ArrayList<>();
        if (this.imageLeft != null) {
            twoImages.add(this.imageLeft);
        }
        if (this.imageRight != null) {
            twoImages.add(this.imageRight);
        }
        return twoImages;
    }

    /**
     * Puts the image count, followed by a suffix, on the right cell only for pic show type "19";
     * any other type clears the tip. In both calls 0 is passed as the last argument.
     */
    public void setImageTips(Item item) {
        if (this.imageRight != null) {
            if ("19".equals(item.getPicShowType())) {
                String text = item.getImgShowNum() + "图";
                this.imageRight.setTips(text, 2131755497, 0);
                return;
            }
            this.imageRight.setTips(null, 0);
        }
    }

    /**
     * A non-null listener installs a handler on each cell, and each handler reports only when
     * imageUrls has an entry for its index. A null listener detaches both handlers and clears
     * clickable, which setOnClickListener had turned on.
     */
    public void setOnImageClickListener(final FeedItemBinder.PhotoClickListener listener) {
        this.clickListener = listener;
        if (listener != null) {
            this.imageLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TwoImageView.this.imageUrls != null && TwoImageView.this.imageUrls.length > 0) {
                        listener.onPhotoClick(v, TwoImageView.this.getPositions(), 0, TwoImageView.this.imageUrls[0]);
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            this.imageRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TwoImageView.this.imageUrls != null && TwoImageView.this.imageUrls.length > 1) {
                        listener.onPhotoClick(v, TwoImageView.this.getPositions(), 1, TwoImageView.this.imageUrls[1]);
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            return;
        }
        this.imageLeft.setOnClickListener(null);
        this.imageRight.setOnClickListener(null);
        this.imageLeft.setClickable(false);
        this.imageRight.setClickable(false);
    }

    public void setPicParamsGenerator(GridLayoutSpec picParamsGenerator) {
        if (picParamsGenerator == null) {
            return;
        }
        this.picParamsGenerator = picParamsGenerator;
        layoutImages(picParamsGenerator.getMargin(), this.picParamsGenerator.getWidth());
    }

    /**
     * Throws in debuggable builds when either cell is missing and otherwise returns early. URLs
     * come from getThumbnailUrlsAlt, and the item's face map must be non-null because it is
     * queried without a check.
     */
    public void setTwoImage(Item item) {
        if (this.imageLeft == null || this.imageRight == null) {
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("image should not is null");
            }
            return;
        }
        this.imageUrls = ChannelItemUtils.getThumbnailUrlsAlt(item);
        SingleImageView[] images = {this.imageLeft, this.imageRight};
        Map<String, FaceDimen> imageFaceMap = item.getImg_face();
        // A missing or null URL becomes an empty string, so an item with a single URL leaves the
        // right cell loading an empty string.
        for (int i = 0; i < 2; i++) {
            SingleImageView image = images[i];
            String url = "";
            if (this.imageUrls.length > i) {
                url = this.imageUrls[i];
            }
            if (url == null) {
                url = "";
            }
            FaceDimen dimen = null;
            // Face data stored under exactly this URL selects face-based scaling; without it the
            // cell uses golden-selection scaling.
            if (imageFaceMap.containsKey(url)) {
                dimen = imageFaceMap.get(url);
            }
            if (dimen != null) {
                image.mImageView.setFaceDimen(dimen).setScaleType(ScaleType.FACE);
            } else {
                image.mImageView.setScaleType(ScaleType.GOLDEN_SELECTION);
            }
            image.mImageView.url(url).recycle();
        }
    }

    /**
     * The height comes from subtitleWidth, and the width is height times ratio truncated toward
     * zero. An attribute ratio of 2.0 with height 80 gives width 160 and keeps that ratio on later
     * calls.
     */
    public void updateSize() {
        int h = ChannelDimens.subtitleWidth;
        if (this.useDefaultRatio && this.ratio != ChannelDimens.itemWidthRatio) {
            this.ratio = ChannelDimens.itemWidthRatio;
        }
        int w = (int) (h * this.ratio);
        layoutImages(h, w);
    }

    /**
     * Only the outer corners get the corner radius, and the inner corners use cornerRadius.
     * gutterOffset sits on the outer sides and rightPadding between the cells.
     */
    protected void layoutImages(int h, int w) {
        float radius = ChannelDimens.getCornerRadius();
        this.imageLeft.setSizeAndRadius(h, w, radius, ChannelDimens.cornerRadius, ChannelDimens.cornerRadius, radius);
        setImageLayout(this.imageLeft, h, w, ChannelDimens.gutterOffset, 0, ChannelDimens.rightPadding, 0);
        this.imageRight.setSizeAndRadius(h, w, ChannelDimens.cornerRadius, radius, radius, ChannelDimens.cornerRadius);
        setImageLayout(this.imageRight, h, w, 0, 0, ChannelDimens.gutterOffset, 0);
    }

    /**
     * Existing params keep their width and height, so only newly created params take the given
     * sizes. Weight 1 and the margins are applied in both cases.
     */
    protected void setImageLayout(SingleImageView image, int width, int height, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(width, height);
        }
        params.weight = 1.0f;
        params.setMargins(left, top, right, bottom);
        image.setLayoutParams(params);
    }
}
