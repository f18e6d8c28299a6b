/*
 * Shows one feed image in a constraint layout, with an optional mask and a small tip label, and
 * implements the two video host interfaces mostly with fixed answers. Every constructor calls
 * initViews, which inflates the layout from getLayoutResourceId and finds the image, mask and tip
 * views; subclasses change the layout and views by overriding those two methods. Callers size the
 * view with configureImage or one of its wrappers, then pass an Item, gallery item or URL to a
 * setImage variant, which resolves the URL and usually ends in loadImage. loadImage records the
 * URL and face data that the click handler and getPositions later report, so sizing and loading
 * both feed the state a click hands to the photo listener.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.darkmode.layout.DarkModeHelper;
import com.tencent.reading.job.image.RoundedBitmapDrawable;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.rss.channels.adapters.binder.gallery.FeedItemBinder;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.feedlist.card.LabelFeedItem;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.videotab.callback.VideoFakeViewHost;
import com.tencent.reading.videotab.listener.VideoPlayHost;
import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;
import com.tencent.thinker.imagelib.view.ImageSizeInfo;

import java.util.ArrayList;
import java.util.Map;

public class SingleImageView extends ConstraintLayout implements VideoPlayHost, VideoFakeViewHost {
    /**
     * Colour of the image border that configureImage draws when shouldDrawBorder is true.
     */
    private static final int maskColor = Color.parseColor("#0a000000");
    /**
     * Face region for the current image as set by applyFaceDimen, or null; copied into each
     * reported photo position.
     */
    private FaceDimen faceDimen;
    /**
     * Reused for every layout change: each user clones the current constraints from this view,
     * edits them and applies them back, so edits made by earlier calls are kept.
     */
    protected ConstraintSet mConstraintSet;
    /**
     * These four radii, with viewWidth and viewHeight, hold the values configureImage last applied
     * and are compared on its next call to skip unchanged work; all start at zero.
     */
    protected float mRadiusBottomLeft;
    protected float mRadiusBottomRight;
    /**
     * Container set by setContainerView and used only by getRelativeTopMargin; null until it is
     * set.
     */
    private View mRootView;
    protected float mRadiusTopLeft;
    protected float mRadiusTopRight;

    /**
     * Placeholder built from the placeholder resource of the last applied configureImage call.
     */
    protected Drawable mPlaceholderDrawable;

    /**
     * Told once, on the image's first pre-draw, of the size the image was laid out at.
     */
    protected ChannelViewCallback mSizeListener;

    public FeedItemBinder.PhotoClickListener mPhotoClickListener;

    private ChannelSmallTipsView mTipsView;

    public ImageLoaderView mImageView;

    /**
     * Index sent to the photo listener with each click; set through setPicPosition.
     */
    public int mPicPosition;

    public View mMaskView;

    /**
     * Starts as GOLDEN_SELECTION; configureImage sets it, and applyFaceDimen switches it between
     * FACE and GOLDEN_SELECTION, whichever ran last.
     */
    private ScaleType mScaleType;

    /**
     * URL last given to the image view, sent to the photo listener with each click.
     */
    public String mImageUrl;
    protected int viewHeight;
    protected int viewWidth;

    /**
     * Height of the whole view, so the fake video area matches the image box.
     */
    @Override
    public int getFakeViewHeight() {
        return getHeight();
    }

    /**
     * Delegates to DarkModeHelper with this view and the container from setContainerView.
     */
    @Override
    public int getRelativeTopMargin() {
        return DarkModeHelper.getOffsetTop(this, this.mRootView);
    }

    /**
     * No player holder exists in this view, so callers get null.
     */
    @Override
    public ListVideoHolderView getVideoHolderView() {
        return null;
    }

    @Override
    public boolean isPlaying() {
        return true;
    }

    /**
     * The image stands in for the player and never goes full screen itself.
     */
    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void setEnablePlayBtn(boolean enable) {
    }

    @Override
    public void setTitleViewEnable(boolean enable) {
    }

    public SingleImageView(Context context) {
        super(context);
        this.mScaleType = ScaleType.GOLDEN_SELECTION;
        initViews(context);
    }

    public SingleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mScaleType = ScaleType.GOLDEN_SELECTION;
        initViews(context);
    }

    public SingleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mScaleType = ScaleType.GOLDEN_SELECTION;
        initViews(context);
    }

    /**
     * Layout inflated by initViews; an override must still contain an ImageLoaderView under
     * R.id.image, because initViews casts it and registers a listener on it.
     */
    protected int getLayoutResourceId() {
        return 2131558887;
    }

    public void setMaskBackground(int resId) {
        View view = this.mMaskView;
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * Returns the GIF URL for an article of type "301" with hasGif == 1 when the first gif photo's
     * original URL equals the item's first thumbnail; in every other case, including a null item,
     * no thumbnails or a mismatch, defUrl comes back unchanged. Example: thumbnail "a.webp" and a
     * gif photo with original URL "a.webp" and URL "a.gif" gives "a.gif".
     */
    public String resolveGifUrl(Item item, String defUrl) {
        PhotoGalleryItem photoGalleryItem;
        String url = defUrl;
        if (item != null && "301".equals(item.getArticletype()) && item.getHasGif() == 1 && item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0) {
            String mWebpUrl = item.getThumbnails_qqnews()[0];
            PhotoGalleryInfo gifInfo = item.getGif_channel();
            if (gifInfo != null && gifInfo.getGif_photos() != null && gifInfo.getGif_photos().length > 0 && (photoGalleryItem = gifInfo.getGif_photos()[0]) != null && mWebpUrl.equals(photoGalleryItem.getOrigUrl())) {
                url = photoGalleryItem.getUrl();
            }
        }
        return url;
    }

    public void setTipsBackground(int resId) {
        ChannelSmallTipsView channelSmallTipsView = this.mTipsView;
        if (channelSmallTipsView != null) {
            channelSmallTipsView.setBackgroundResource(resId);
        }
    }

    public View getImage() {
        return this.mImageView;
    }

    public View getContainerView() {
        return this.mRootView;
    }

    public void setContainerView(View containerView) {
        this.mRootView = containerView;
    }

    public SingleImageView setSizeListener(ChannelViewCallback listener) {
        this.mSizeListener = listener;
        return this;
    }

    /**
     * The handler reads mPicPosition, mImageUrl and the image's window position at the moment of
     * the click, so later loads and setPicPosition calls apply without setting the listener again.
     * A null listener removes the handler and makes the image non-clickable.
     */
    public SingleImageView setItemClickListener(final FeedItemBinder.PhotoClickListener listener) {
        this.mPhotoClickListener = listener;
        if (listener != null) {
            this.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    listener.onPhotoClick(view, SingleImageView.this.getPositions(), SingleImageView.this.mPicPosition, SingleImageView.this.mImageUrl);
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        } else {
            this.mImageView.setOnClickListener(null);
            this.mImageView.setClickable(false);
        }
        return this;
    }

    /**
     * Loads the item's cover image; an empty cover URL returns early and leaves the previous image
     * shown. A missing image view throws only in debuggable builds and is otherwise ignored.
     */
    public void setImage(Item item) {
        ImageLoaderView imageLoaderView = this.mImageView;
        if (imageLoaderView == null) {
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("image should not be null");
            }
            return;
        }
        String resUrl = ChannelItemUtils.getCoverImage(item);
        if (StringUtils2.isEmpty((CharSequence) resUrl)) {
            return;
        }
        loadImage(resUrl, item);
    }

    public void setImage(PhotoGalleryItem photoGalleryItem, Item item) {
        if (photoGalleryItem != null) {
            loadImage(photoGalleryItem.getUrl(), item);
        }
    }

    /**
     * Card data that is not an Item falls back to loading the card's tag text as the URL.
     */
    public void setImage(LabelFeedItem<?> card) {
        if (card.getData() instanceof Item) {
            setImage((Item) card.getData());
        } else {
            setImage(card.getTagText());
        }
    }

    public void setImage(String url, Item item) {
        loadImage(url, item);
    }

    public void setImage(String url) {
        loadImage(url, (Item) null);
    }

    /**
     * Prefers the video's cover image. This path skips loadImage, so the scale type and face
     * region from the previous item stay. With no cover it loads the item through setImageGif
     * instead.
     */
    public void setVideoCover(Item item) {
        if (this.mImageView == null || item == null) {
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("image or item should not be null");
            }
            return;
        }
        String videoCover = "";
        PhotoGalleryInfo galleryInfo = item.getVideo_channel();
        if (galleryInfo != null) {
            VideoInfo video = galleryInfo.getVideo();
            if (video != null) {
                videoCover = video.getImg();
            }
        }
        if (!TextUtils.isEmpty(videoCover)) {
            this.mImageUrl = videoCover;
            this.mImageView.url(videoCover).recycle();
        } else {
            setImageGif(item);
        }
    }

    /**
     * Loads the item's first thumbnail, replaced by the gallery's GIF URL when the gallery has one
     * for it, and marks GIF images with a "GIF" tip.
     */
    public void setImageGif(Item item) {
        if (this.mImageView == null || item == null) {
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("image or item should not be null");
            }
            return;
        }
        String resUrl = ArticleUtils.getThumbnail(item, 0);
        if (StringUtils2.isEmpty((CharSequence) resUrl)) {
            return;
        }
        PhotoGalleryInfo galleryInfo = item.getPhotoGalleryInfo();
        boolean isGif = false;
        if (galleryInfo != null) {
            String gifUrl = galleryInfo.getGifUrl(resUrl);
            if (!TextUtils.isEmpty(gifUrl)) {
                isGif = true;
                resUrl = gifUrl;
            }
        }
        loadImage(resUrl, item);
        if (this.mTipsView != null) {
            // 8 is View.GONE and 0 View.VISIBLE: a non-GIF image hides any tip that an earlier
            // bind left showing.
            int i = 8;
            if (isGif) {
                this.mTipsView.setTextAndIcon("GIF", -1);
                i = 0;
            }
            this.mTipsView.setVisibility(i);
        }
    }

    /**
     * Hides the tip first so a reused view does not keep an old label, then shows "GIF" for type
     * "301" items with hasGif == 1.
     */
    public void setWeiboTip(Item item) {
        ChannelSmallTipsView channelSmallTipsView = this.mTipsView;
        if (channelSmallTipsView != null) {
            channelSmallTipsView.setVisibility(View.GONE);
        }
        if (this.mTipsView != null && item != null && item.getHasGif() == 1 && "301".equals(item.getArticletype())) {
            this.mTipsView.setTextAndIcon("GIF", -1);
            this.mTipsView.setVisibility(View.VISIBLE);
        }
    }

    public void setTips(String tips, int resId) {
        setTips(tips, resId, 0);
    }

    /**
     * Empty tips only hide the tip view. Otherwise the tip's right, end and bottom margins are set
     * to margin through the shared constraint set before the text and icon are shown; the
     * two-argument setTips passes margin 0.
     */
    public void setTips(String tips, int resId, int margin) {
        if (TextUtils.isEmpty(tips)) {
            if (this.mTipsView != null) {
                this.mTipsView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        this.mConstraintSet.clone(this);
        this.mConstraintSet.setMargin(this.mTipsView.getId(), 2, margin);
        this.mConstraintSet.setMargin(this.mTipsView.getId(), 7, margin);
        this.mConstraintSet.setMargin(this.mTipsView.getId(), 4, margin);
        this.mConstraintSet.applyTo(this);
        this.mTipsView.setTextAndIcon(tips, resId);
        this.mTipsView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing in this class; SmallSingleImageView overrides it to show its left tip.
     */
    public void setLeftTips(String tips, int resId, int topMargin) {
    }

    /**
     * Sizes the root, the image and, when showMask is true, the mask to the same width and height
     * in one constraint pass; a false showMask hides the mask. Unlike configureImage it always
     * applies and leaves viewWidth and viewHeight unchanged.
     */
    public void setSize(int viewWidth, int viewHeight, boolean showMask) {
        this.mConstraintSet.clone(this);
        setRootSize(viewWidth, viewHeight);
        constrainImageSize(this.mConstraintSet, viewWidth, viewHeight);
        updateMaskView(this.mConstraintSet, showMask, viewWidth, viewHeight, -1);
        if (showMask) {
            View view = this.mMaskView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            constrainMaskSize(this.mConstraintSet, viewWidth, viewHeight);
        } else {
            View view = this.mMaskView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        this.mConstraintSet.applyTo(this);
    }

    /**
     * With showMask the mask is shown and sized to the image; a maskBackgroundResId of -1 keeps
     * its current background. Without showMask the mask is hidden.
     */
    private void updateMaskView(ConstraintSet constraintSet, boolean showMask, int viewWidth, int viewHeight, int maskBackgroundResId) {
        if (showMask) {
            this.mMaskView.setVisibility(View.VISIBLE);
            constrainMaskSize(constraintSet, viewWidth, viewHeight);
            if (maskBackgroundResId != -1) {
                this.mMaskView.setBackgroundResource(maskBackgroundResId);
            }
        } else {
            View view = this.mMaskView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Captures the view's window coordinates and size, tagged with the current scale type and face
     * region.
     */
    private GalleryPhotoPositon getPhotoPosition(View view) {
        GalleryPhotoPositon galleryPhotoPositon = new GalleryPhotoPositon();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        galleryPhotoPositon.posX = location[0];
        galleryPhotoPositon.posY = location[1];
        galleryPhotoPositon.width = view.getWidth();
        galleryPhotoPositon.height = view.getHeight();
        galleryPhotoPositon.mScaleType = this.mScaleType;
        galleryPhotoPositon.faceDimen = this.faceDimen;
        return galleryPhotoPositon;
    }

    private void constrainMaskSize(ConstraintSet constraintSet, int viewWidth, int viewHeight) {
        constraintSet.constrainWidth(2131363420, viewWidth);
        constraintSet.constrainHeight(2131363420, viewHeight);
    }

    private void constrainImageSize(ConstraintSet constraintSet, int viewWidth, int viewHeight) {
        constraintSet.constrainWidth(R.id.image, viewWidth);
        constraintSet.constrainHeight(R.id.image, viewHeight);
    }

    /**
     * Falls back to plain ViewGroup.LayoutParams when the view has none yet, as before it is added
     * to a parent.
     */
    public void setRootSize(int viewWidth, int viewHeight) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        } else {
            layoutParams.width = viewWidth;
            layoutParams.height = viewHeight;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * A null map returns at once and keeps the previous face region and scale type; otherwise an
     * entry for imageUrl selects FACE scaling and no entry selects GOLDEN_SELECTION.
     */
    protected void applyFaceDimen(Item item, Map<String, FaceDimen> faceDimenMap, String imageUrl) {
        if (faceDimenMap == null) {
            return;
        }
        FaceDimen d = faceDimenMap.get(imageUrl);
        this.faceDimen = d;
        this.mScaleType = d == null ? ScaleType.GOLDEN_SELECTION : ScaleType.FACE;
        ChannelItemUtils.loadFaceImage(this.mImageView, item, faceDimenMap, imageUrl);
    }

    /**
     * Holds exactly one entry, for the image view, in the list form the photo listener takes.
     */
    public ArrayList<GalleryPhotoPositon> getPositions() {
        ArrayList<GalleryPhotoPositon> ar = new ArrayList<>();
        ar.add(getPhotoPosition(this.mImageView));
        return ar;
    }

    public void setPicPosition(int position) {
        this.mPicPosition = position;
    }

    /**
     * Uses the shared channel corner radius on all four corners, GOLDEN_SELECTION scaling,
     * placeholder resource 1, no mask and no border.
     */
    public void setSizeWithDefaultRadius(int imageWidth, int imageHeight) {
        float radii = ChannelDimens.getCornerRadius();
        configureImage(imageWidth, imageHeight, radii, radii, radii, radii, 1, ScaleType.GOLDEN_SELECTION, false, -1, false);
    }

    /**
     * Same fixed placeholder, scaling, mask and border settings as setSizeWithDefaultRadius, with
     * caller-chosen radii.
     */
    public void setSizeAndRadius(int imageWidth, int imageHeight, float radiusTopLeft, float radiusTopRight, float radiusBottomRight, float radiusBottomLeft) {
        configureImage(imageWidth, imageHeight, radiusTopLeft, radiusTopRight, radiusBottomRight, radiusBottomLeft, 1, ScaleType.GOLDEN_SELECTION, false, -1, false);
    }

    /**
     * Default corner radius on all corners with a caller-chosen scale type.
     */
    public void setSizeAndScale(int imageWidth, int imageHeight, ScaleType scaleType) {
        float radii = ChannelDimens.getCornerRadius();
        configureImage(imageWidth, imageHeight, radii, radii, radii, radii, 1, scaleType, false, -1, false);
    }

    /**
     * Null params are ignored; otherwise the values are forwarded to configureImage without a
     * border.
     */
    public void applyParams(ImageOptions params) {
        if (params == null) {
            return;
        }
        configureImage(params.width, params.height, params.ratioX, params.borderWidth, params.borderWidth, params.borderRadius, params.placeholderRes, params.scaleType, params.circle, params.errorRes, false);
    }

    /**
     * Central sizing path. If width, height and all four radii equal the last applied values it
     * returns at once, so a call that changes only the scale type, placeholder, mask or border has
     * no effect; since all start at zero, a first call with zero size and zero radii also returns.
     * Otherwise it stores the new values, rebuilds the placeholder, configures the image view and
     * resizes the image, mask and root in one constraint pass.
     */
    public void configureImage(int imageWidth, int imageHeight, float radiusTopLeft, float radiusTopRight, float radiusBottomRight, float radiusBottomLeft, int placeholderRes, ScaleType scaleType, boolean showMaskView, int maskBackgroundResId, boolean shouldDrawBorder) {
        if (this.mImageView == null) {
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("image should not be null");
            }
            return;
        }
        // Nothing to do when size and corner radii are unchanged
        if (this.viewWidth == imageWidth && this.viewHeight == imageHeight && this.mRadiusTopLeft == radiusTopLeft && this.mRadiusTopRight == radiusTopRight && this.mRadiusBottomLeft == radiusBottomLeft && this.mRadiusBottomRight == radiusBottomRight) {
            return;
        }
        this.viewWidth = imageWidth;
        this.viewHeight = imageHeight;
        this.mScaleType = scaleType;
        this.mRadiusTopLeft = radiusTopLeft;
        this.mRadiusTopRight = radiusTopRight;
        this.mRadiusBottomLeft = radiusBottomLeft;
        this.mRadiusBottomRight = radiusBottomRight;
        this.mPlaceholderDrawable = ThumbnailOptions.createOptions(placeholderRes);
        Drawable drawable = this.mPlaceholderDrawable;
        // A rounded placeholder gets the same radii as the image so its corners match the loaded
        // picture.
        if (drawable instanceof RoundedBitmapDrawable) {
            RoundedBitmapDrawable roundedDrawable = (RoundedBitmapDrawable) drawable;
            roundedDrawable.setRadii(radiusTopLeft, radiusTopRight, radiusBottomRight, radiusBottomLeft);
        }
        // After each successful load the listener stores the load's suffix in the image view's
        // text field.
        this.mImageView.apply(this.mPlaceholderDrawable).corners(radiusTopLeft, radiusTopRight, radiusBottomRight, radiusBottomLeft).scaleType(scaleType).listener(new com.tencent.thinker.imagelib.ImageLoadListener() {
            @Override
            public void onLoadSuccess(Object id, int length, int width, String suffix) {
                super.onLoadSuccess(id, length, width, suffix);
                ((ImageLoaderView) SingleImageView.this.mImageView).text = suffix;
            }
        });
        if (shouldDrawBorder) {
            this.mImageView.border(maskColor, 1.0f);
        }
        // Cloning first keeps constraints set by earlier calls, such as the tip margins from
        // setTips.
        this.mConstraintSet.clone(this);
        constrainImageSize(this.mConstraintSet, imageWidth, imageHeight);
        updateMaskView(this.mConstraintSet, showMaskView, imageWidth, imageHeight, maskBackgroundResId);
        setRootSize(imageWidth, imageHeight);
        this.mConstraintSet.applyTo(this);
    }

    /**
     * Runs from every constructor, so an override in a subclass runs before that subclass's own
     * constructor body.
     */
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(getLayoutResourceId(), this, true);
        ImageLoaderView imageLoaderView = (ImageLoaderView) findViewById(R.id.image);
        this.mImageView = imageLoaderView;
        // Reports the image's laid-out size once: the listener removes itself on the first
        // pre-draw, and returning true lets that frame draw. A size listener set after that first
        // frame is never called.
        imageLoaderView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (SingleImageView.this.mSizeListener != null) {
                    SingleImageView.this.mSizeListener.onSizeReady(new ImageSizeInfo(SingleImageView.this.mImageView.getWidth(), SingleImageView.this.mImageView.getHeight(), SingleImageView.this.mImageView.getImageLoaderOption()));
                }
                SingleImageView.this.mImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        // findViewById returns null when the layout lacks an id; setMaskBackground,
        // setTipsBackground and the tip setters check for that.
        this.mMaskView = findViewById(2131363420);
        this.mTipsView = (ChannelSmallTipsView) findViewById(2131364526);
        this.mConstraintSet = new ConstraintSet();
    }

    /**
     * With an item, its face map is applied first; without one the previous face region and scale
     * type are kept. The URL is then stored for click reporting and the load starts.
     */
    protected void loadImage(String url, Item item) {
        if (item != null) {
            applyFaceDimen(item, item.getImg_face(), url);
        }
        this.mImageUrl = url;
        this.mImageView.url(url).recycle();
    }
}
