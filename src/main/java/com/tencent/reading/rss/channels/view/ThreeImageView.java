/*
 * Shows three image cells side by side in a horizontal row and fills them with thumbnail URLs
 * taken from a feed Item. Construction inflates the layout, looks up the left, middle and right
 * cells by id, and reads an optional ratio attribute. It then calls updateSize, which derives the
 * cell width from a fixed height and lays the cells out through layoutImages;
 * setPicParamsGenerator and layoutImagesAt re-lay them out from other sizes. setThreeImage stores
 * imageUrls, and the click handlers from setOnImageClickListener later read it to report the
 * tapped index, its URL and the window positions of all cells. recycle resets the image options of
 * each cell.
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

public class ThreeImageView extends LinearLayout {
    private FeedItemBinder.PhotoClickListener clickListener;
    public SmallSingleImageView imageLeft;
    public SmallSingleImageView imageMiddle;
    public SmallSingleImageView imageRight;
    GridLayoutSpec picParamsGenerator;
    /**
     * Width factor for the cells; after init it holds either the attribute value or
     * ChannelDimens.itemWidthRatio, but updateSize replaces it with itemWidthRatio whenever the
     * two differ.
     */
    private float ratio;
    /**
     * URLs from the last setThreeImage call, read by the click handlers; null until then, and the
     * array may hold fewer than three entries.
     */
    public String[] imageUrls = null;
    /**
     * True when the ratio attribute was absent or 0, false when it gave a nonzero value.
     */
    private boolean useDefaultRatio = true;

    public ThreeImageView(Context context) {
        this(context, null);
    }

    public ThreeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Records v's coordinates in its window together with its current size; before v has been laid
     * out, width and height are both 0.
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
        // The inflated children are attached directly to this layout, so the cells are found by id
        // on this view right after.
        LayoutInflater.from(context).inflate(2131558891, this, true);
        this.imageLeft = (SmallSingleImageView) findViewById(R.id.image1);
        this.imageMiddle = (SmallSingleImageView) findViewById(R.id.image2);
        this.imageRight = (SmallSingleImageView) findViewById(R.id.image3);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThreeImageView, defStyleAttr, 0);
        // A ratio of 0 in the attributes means the default ratio is used
        this.ratio = a.getFloat(0, 0.0f);
        if (this.ratio == 0.0f) {
            this.ratio = ChannelDimens.itemWidthRatio;
            this.useDefaultRatio = true;
        } else {
            this.useDefaultRatio = false;
        }
        // Returns the TypedArray to its pool; it must not be read after this call.
        a.recycle();
        // Lays the cells out once during construction, so they have sizes before any image is
        // bound.
        updateSize();
    }

    public SingleImageView getImageRight() {
        return this.imageRight;
    }

    /**
     * Adds one entry per non-null cell in left, middle, right order; when all three exist, list
     * index 0, 1 and 2 matches the index each click handler reports.
     */
    public ArrayList<GalleryPhotoPositon> getPositions() {
        ArrayList<GalleryPhotoPositon> positions = new ArrayList<>();
        if (this.imageLeft != null) {
            positions.add(getPositionOf(this.imageLeft));
        }
        if (this.imageMiddle != null) {
            positions.add(getPositionOf(this.imageMiddle));
        }
        if (this.imageRight != null) {
            positions.add(getPositionOf(this.imageRight));
        }
        return positions;
    }

    /**
     * Keeps the same left-to-right order as getPositions and skips any null cell.
     */
    public List<SingleImageView> getThreeImages() {
        List<SingleImageView> threeImages = new ArrayList<>();
        if (this.imageLeft != null) {
            threeImages.add(this.imageLeft);
        }
        if (this.imageMiddle != null) {
            threeImages.add(this.imageMiddle);
        }
        if (this.imageRight != null) {
            threeImages.add(this.imageRight);
        }
        return threeImages;
    }

    /**
     * Only the right cell shows a tip. For pic show type "19" it shows the item's image count
     * followed by a suffix, styled by a resource and offset by a dimension, so a count of 5 gives
     * "5图". Any other type clears the tip.
     */
    public void setImageTips(Item item) {
        if (this.imageRight != null) {
            if ("19".equals(item.getPicShowType())) {
                String text = item.getImgShowNum() + "图";
                this.imageRight.setTips(text, 2131755497, getContext().getResources().getDimensionPixelOffset(2131165894));
                return;
            }
            this.imageRight.setTips(null, -1);
        }
    }

    /**
     * A non-null listener installs one handler per cell. A null listener removes the handlers and
     * also clears clickable, because setOnClickListener had made each cell clickable and passing
     * null does not undo that.
     */
    public void setOnImageClickListener(final FeedItemBinder.PhotoClickListener listener) {
        this.clickListener = listener;
        if (listener != null) {
            this.imageLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each handler reports only when imageUrls has an entry for its own index, and
                    // it passes the positions of all cells measured at click time. The click goes
                    // to EventCollector in every case.
                    if (ThreeImageView.this.imageUrls != null && ThreeImageView.this.imageUrls.length > 0) {
                        listener.onPhotoClick(v, ThreeImageView.this.getPositionList(), 0, ThreeImageView.this.imageUrls[0]);
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            this.imageMiddle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ThreeImageView.this.imageUrls != null && ThreeImageView.this.imageUrls.length > 1) {
                        listener.onPhotoClick(v, ThreeImageView.this.getPositionList(), 1, ThreeImageView.this.imageUrls[1]);
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            this.imageRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This cell needs at least three URLs; with only two stored, a tap here is
                    // passed to EventCollector and nothing else happens.
                    if (ThreeImageView.this.imageUrls != null && ThreeImageView.this.imageUrls.length > 2) {
                        listener.onPhotoClick(v, ThreeImageView.this.getPositionList(), 2, ThreeImageView.this.imageUrls[2]);
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            return;
        }
        this.imageLeft.setOnClickListener(null);
        this.imageMiddle.setOnClickListener(null);
        this.imageRight.setOnClickListener(null);
        this.imageLeft.setClickable(false);
        this.imageMiddle.setClickable(false);
        this.imageRight.setClickable(false);
    }

    /**
     * Registers the callback on the left cell only; the middle and right cells get no size
     * listener.
     */
    public void setOnPreDrawListener(ChannelViewCallback callback) {
        if (this.imageLeft != null) {
            this.imageLeft.setSizeListener(callback);
        }
    }

    /**
     * A null spec is ignored and the current layout stays. Otherwise the spec's margin and width
     * are passed as the h and w arguments of layoutImages.
     */
    public void setPicParamsGenerator(GridLayoutSpec picParamsGenerator) {
        if (picParamsGenerator == null) {
            return;
        }
        this.picParamsGenerator = picParamsGenerator;
        layoutImages(picParamsGenerator.getMargin(), this.picParamsGenerator.getWidth());
    }

    /**
     * Pulls the URLs through getThumbnailUrls and passes them on with the item's face map and
     * article type.
     */
    public void setThreeImage(Item item) {
        setThreeImage(ChannelItemUtils.getThumbnailUrls(item), item.getImg_face(), item.getArticletype());
    }

    /**
     * urls must be non-null, while imageFaceMap may be null. If any cell is missing, this throws
     * in debuggable builds; in other builds it returns without changing imageUrls.
     */
    public void setThreeImage(String[] urls, Map<String, FaceDimen> imageFaceMap, String articletype) {
        if (this.imageLeft == null || this.imageMiddle == null || this.imageRight == null) {
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("image should not is null");
            }
            return;
        }
        this.imageUrls = urls;
        SingleImageView[] images = {this.imageLeft, this.imageMiddle, this.imageRight};
        // Cell i takes urls[i], or an empty string when the array is shorter or the entry is null.
        // With a one-URL array, the middle and right cells therefore load an empty string.
        for (int i = 0; i < 3; i++) {
            SingleImageView image = images[i];
            String url = "";
            if (urls.length > i) {
                url = urls[i];
            }
            if (url == null) {
                url = "";
            }
            FaceDimen dimen = null;
            // A face entry stored under exactly this URL switches the cell to face-based scaling;
            // without one the golden-selection scale type is used.
            if (imageFaceMap != null && imageFaceMap.containsKey(url)) {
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

    public ArrayList<GalleryPhotoPositon> getPositionList() {
        ArrayList<GalleryPhotoPositon> positions = getPositions();
        return positions;
    }

    /**
     * The height comes from itemHeightSmall, and the width is height times ratio truncated toward
     * zero. Because ratio is first reset to itemWidthRatio, an attribute ratio does not carry into
     * this result. For example, height 100 with ratio 1.5 gives 150, and ratio 1.33 gives 133.
     */
    public void updateSize() {
        int h = ChannelDimens.itemHeightSmall;
        if (this.ratio != ChannelDimens.itemWidthRatio) {
            this.ratio = ChannelDimens.itemWidthRatio;
        }
        int w = (int) (h * this.ratio);
        layoutImages(h, w);
    }

    /**
     * Gives the outer corners of the row getCornerRadius and the inner corners lineSpacing.
     * Margins put gutterOffset on the row's outer sides and rightPadding to the right of the left
     * and middle cells.
     */
    public void layoutImages(int h, int w) {
        float radius = ChannelDimens.getCornerRadius();
        this.imageLeft.setSizeAndRadius(h, w, radius, ChannelDimens.lineSpacing, ChannelDimens.lineSpacing, radius);
        setImageLayout(this.imageLeft, h, w, ChannelDimens.gutterOffset, 0, ChannelDimens.rightPadding, 0);
        this.imageMiddle.setSizeAndRadius(h, w, ChannelDimens.lineSpacing, ChannelDimens.lineSpacing, ChannelDimens.lineSpacing, ChannelDimens.lineSpacing);
        setImageLayout(this.imageMiddle, h, w, 0, 0, ChannelDimens.rightPadding, 0);
        this.imageRight.setSizeAndRadius(h, w, ChannelDimens.lineSpacing, radius, radius, ChannelDimens.lineSpacing);
        setImageLayout(this.imageRight, h, w, 0, 0, ChannelDimens.gutterOffset, 0);
    }

    /**
     * Existing params keep their width and height, so the given sizes apply only when the view had
     * no params. Weight 1 and the margins are set either way, and the weight shares leftover row
     * space equally among the cells.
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

    /**
     * Works like layoutImages, but the sizes come from ops and the gaps from the caller. edgeGap
     * goes on the outer sides of the left and right cells, and gutterOffset to the right of the
     * left and middle cells.
     */
    public void layoutImagesAt(ImageOptions ops, int gutterOffset, int edgeGap) {
        float radius = ChannelDimens.getCornerRadius();
        this.imageLeft.setSizeAndRadius(ops.width, ops.height, radius, ChannelDimens.lineSpacing, ChannelDimens.lineSpacing, radius);
        setImageLayout(this.imageLeft, ops.width, ops.height, edgeGap, 0, gutterOffset, 0);
        this.imageMiddle.setSizeAndRadius(ops.width, ops.height, ChannelDimens.lineSpacing, ChannelDimens.lineSpacing, ChannelDimens.lineSpacing, ChannelDimens.lineSpacing);
        setImageLayout(this.imageMiddle, ops.width, ops.height, 0, 0, gutterOffset, 0);
        this.imageRight.setSizeAndRadius(ops.width, ops.height, ChannelDimens.lineSpacing, radius, radius, ChannelDimens.lineSpacing);
        setImageLayout(this.imageRight, ops.width, ops.height, 0, 0, edgeGap, 0);
    }

    /**
     * Resets the image options of each cell that is present, skipping any null cell.
     */
    public void recycle() {
        if (this.imageLeft != null) {
            this.imageLeft.resetImageOption();
        }
        if (this.imageMiddle != null) {
            this.imageMiddle.resetImageOption();
        }
        if (this.imageRight != null) {
            this.imageRight.resetImageOption();
        }
    }
}
