/*
 * Renders one rounded image inside a ConstraintLayout, with an optional shadow strip below it, a
 * mask overlay inflated on demand and a tips badge inflated on demand. layoutImage, or one of its
 * setImageLayout wrappers, runs first. It rebuilds the drawee hierarchy, sizes image, shadow and
 * mask through one shared ConstraintSet, records hasShadow and resizes the root. The setImage
 * methods then choose face or default scaling and pass the URL to ChannelUtils for display. The
 * last URL, scale type and face dimensions are kept so that a click can report the image's window
 * position to the ItemClickListener.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.tencent.fresco.drawee.drawable.ScalingUtils;
import com.tencent.fresco.drawee.generic.GenericDraweeHierarchyBuilder;
import com.tencent.fresco.drawee.generic.RoundingParams;
import com.tencent.fresco.drawee.pojo.FaceDimen;
import com.tencent.fresco.drawee.view.GenericDraweeView;
import com.tencent.fresco.imagepipeline.request.ImageRequest;
import com.tencent.reading.R;
import com.tencent.reading.dynamicload.bridge.image.ILifeCycleCallbackEntry;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.rss.channels.adapters.binder.PlaceholderUtils;
import com.tencent.reading.rss.channels.adapters.binder.gallery.GalleryImageBinder.ItemClickListener;
import com.tencent.reading.darkmode.layout.DarkModeHelper;
import com.tencent.reading.rss.channels.config.ChannelConfig;
import com.tencent.reading.rss.channels.channel.ChannelUtils;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils;

import java.util.ArrayList;
import java.util.Map;

public class SingleImageWithShadowView extends ConstraintLayout implements ListVideoHolderView.VideoHolderCallback {
    /**
     * Reused by every layout call. Each use first clones the current constraints from this view,
     * edits them and applies them back, so edits from an earlier call survive unless overwritten.
     */
    private ConstraintSet constraintSet;
    /**
     * Face region for the current URL, set by updateFaceDimen and reported by getPositions; it
     * keeps the previous item's value when an item has no face map.
     */
    private FaceDimen faceDimen;
    public GenericDraweeView image;
    /**
     * URL from the last loadImage call, handed to the click listener.
     */
    private String imageUrl;
    public ItemClickListener itemClickListener;
    public View maskView;
    private ViewStub maskViewStub;
    private ScalingUtils.ScaleType scaleType;
    public ImageShadowView shadowView;
    private ChannelSmallTipsView tipsView;
    private ViewStub tipsViewStub;
    /**
     * Shadow strip height, copied once from ChannelConfig.shadowHeight at inflation; later changes
     * to that config value do not reach an existing view.
     */
    private int bottomMargin;
    /**
     * Subtracted from the root height when the shadow is shown, so the root grows by bottomMargin
     * minus this value rather than by the full shadow height.
     */
    private int shadowOverlayHeight = 0;
    /**
     * Reference view for getRelativeTopMargin; it stays null until setContainerView is called.
     */
    private View containerView = null;
    /**
     * Set only by layoutImage and read by setTips to lift the badge above the shadow; setSize does
     * not change it.
     */
    private boolean hasShadow = false;

    public SingleImageWithShadowView(Context context) {
        super(context);
        this.scaleType = ScalingUtils.ScaleType.GOLODEN_SELETION;
        initView(context);
    }

    public SingleImageWithShadowView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.scaleType = ScalingUtils.ScaleType.GOLODEN_SELETION;
        initView(context);
    }

    public SingleImageWithShadowView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.scaleType = ScalingUtils.ScaleType.GOLODEN_SELETION;
        initView(context);
    }

    /**
     * Inflates the layout with this view as parent and attaches it, so the findViewById lookups
     * below search the new children. The mask and tips stubs stay uninflated until first needed.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_shadow_single_image_view, (ViewGroup) this, true);
        this.image = (GenericDraweeView) findViewById(R.id.image);
        this.shadowView = (ImageShadowView) findViewById(R.id.shadow);
        this.shadowOverlayHeight = context.getResources().getDimensionPixelOffset(R.dimen.list_shadow_overlay_height);
        this.bottomMargin = ChannelConfig.shadowHeight;
        this.maskViewStub = (ViewStub) findViewById(R.id.viewstub_mask);
        this.tipsViewStub = (ViewStub) findViewById(R.id.viewstub_tips);
        this.constraintSet = new ConstraintSet();
    }

    /**
     * Applies uniform config rounding, placeholder kind 1, no mask and no shadow.
     */
    public void setImageLayout(int i, int i2) {
        float cornerRadius = ChannelConfig.getCornerRadius();
        layoutImage(i, i2, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 1, ScalingUtils.ScaleType.GOLODEN_SELETION, false, -1, false);
    }

    /**
     * Despite the method name, the boolean is passed as layoutImage's last argument, which
     * switches the shadow on or off, not the mask.
     */
    public void setImageLayoutWithMask(int i, int i2, boolean z) {
        float cornerRadius = ChannelConfig.getCornerRadius();
        layoutImage(i, i2, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 1, ScalingUtils.ScaleType.GOLODEN_SELETION, false, -1, z);
    }

    public void setImageLayoutWithRadii(int i, int i2, float f, float f2, float f3, float f4) {
        layoutImage(i, i2, f, f2, f3, f4, 1, ScalingUtils.ScaleType.GOLODEN_SELETION, false, -1, false);
    }

    public void setImageLayoutWithScale(int i, int i2, ScalingUtils.ScaleType scaleType) {
        float cornerRadius = ChannelConfig.getCornerRadius();
        layoutImage(i, i2, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 1, scaleType, false, -1, false);
    }

    /**
     * The arguments are width, height, four corner radii in RoundingParams order, placeholder
     * kind, scale type, mask flag, mask background resource (-1 keeps the current one) and shadow
     * flag. The whole drawee hierarchy is replaced, so a face scale type set earlier is lost; call
     * this before setImage.
     */
    public void layoutImage(int i, int i2, float f, float f2, float f3, float f4, int i3, ScalingUtils.ScaleType scaleType, boolean z, int i4, boolean z2) {
        int i5;
        // In debug builds a missing image view throws; otherwise the call returns without resizing
        // anything.
        if (this.image == null) {
            if (DisplayUtils.isDebugMode()) {
                throw new RuntimeException("image should not be null");
            }
            return;
        }
        this.scaleType = scaleType;
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setCornersRadii(f, f2, f3, f4);
        this.image.setHierarchy(new GenericDraweeHierarchyBuilder(getContext().getResources()).setPlaceholderImage(PlaceholderUtils.getPlaceholderDrawable(i3)).setActualImageScaleType(scaleType).setRoundingParams(roundingParams).build());
        // Cloning picks up the constraints now on the view, so badge margins set earlier by
        // setTips are kept.
        this.constraintSet.clone(this);
        applyImageConstraints(this.constraintSet, i, i2);
        this.image.setDisableRequestLayout(true);
        // shadow rounding mode chosen from the two bottom corner radii
        if (f4 != 0.0f || f3 != 0.0f) {
            // Trace: third radius 8 with fourth 0 gives 2, both 8 gives 0, third 0 with fourth 8
            // gives 1, and both 0 gives 3.
            if (f4 == 0.0f) {
                i5 = 2;
            } else if (f3 != 0.0f) {
                i5 = 0;
            } else {
                i5 = 1;
            }
        } else {
            i5 = 3;
        }
        // Stored here so that a later setTips knows whether to offset the badge.
        this.hasShadow = z2;
        if (z2) {
            this.shadowView.setVisibility(0);
            updateShadow(this.constraintSet, i, i2, i5);
        } else {
            this.shadowView.setVisibility(8);
        }
        updateMask(this.constraintSet, z, i, i2, i4);
        if (z2) {
            // With the shadow the root is taller than the image: height 200, bottomMargin 20 and
            // shadowOverlayHeight 8 give a root of 200 + 20 - 8 = 212 pixels.
            setRootSize(i, (i2 + this.bottomMargin) - this.shadowOverlayHeight);
        } else {
            setRootSize(i, i2);
        }
        // None of the constraint edits above reach the child views until the edited set is applied
        // here.
        this.constraintSet.applyTo(this);
    }

    public void setImage(String str) {
        loadImage(str, null);
    }

    public void setImage(String str, Item item) {
        loadImage(str, item);
    }

    /**
     * Returns quietly if the item's single image URL is empty. Face dimensions are looked up
     * before loading, so the scale type is already chosen; the extra video image is requested
     * afterwards.
     */
    public void setImage(Item item) {
        if (this.image == null) {
            if (DisplayUtils.isDebugMode()) {
                throw new RuntimeException("image should not be null");
            }
            return;
        }
        String singleImageUrl = ChannelUtils.getSingleImageUrl(item);
        if (StringUtils.isEmpty((CharSequence) singleImageUrl)) {
            return;
        }
        updateFaceDimen(item, item.getImg_face(), singleImageUrl);
        loadImage(singleImageUrl, item);
        loadKuaishouPic(item);
    }

    /**
     * A null gallery item does nothing. Unlike setImage(Item), the image is loaded before the face
     * data is applied, and a null item skips the face step.
     */
    public void setImage(PhotoGalleryItem photoGalleryItem, Item item) {
        if (photoGalleryItem != null) {
            loadImage(photoGalleryItem.getUrl(), item);
            if (item != null) {
                updateFaceDimen(item, item.getImg_face(), photoGalleryItem.getUrl());
            }
        }
    }

    public void setTips(String str, int i) {
        setTips(str, i, 0);
    }

    /**
     * Empty text hides the badge if it was ever inflated and otherwise does nothing. Otherwise the
     * stub is inflated on first use and the result reused, because a ViewStub can be inflated only
     * once. The last argument is a pixel margin for the badge's RIGHT (2), END (7) and BOTTOM (4)
     * sides.
     */
    public void setTips(String str, int i, int i2) {
        if (TextUtils.isEmpty(str)) {
            ChannelSmallTipsView channelSmallTipsView = this.tipsView;
            if (channelSmallTipsView != null) {
                channelSmallTipsView.setVisibility(8);
                return;
            }
            return;
        }
        if (this.tipsView == null) {
            this.tipsView = (ChannelSmallTipsView) this.tipsViewStub.inflate();
        }
        this.constraintSet.clone(this);
        if (!this.hasShadow) {
            this.constraintSet.setMargin(this.tipsView.getId(), 2, i2);
            this.constraintSet.setMargin(this.tipsView.getId(), 7, i2);
            this.constraintSet.setMargin(this.tipsView.getId(), 4, i2);
        } else {
            this.constraintSet.setMargin(this.tipsView.getId(), 2, i2);
            this.constraintSet.setMargin(this.tipsView.getId(), 7, i2);
            // With a shadow the bottom margin also clears the shadow's extra height: margin 4,
            // bottomMargin 20 and overlay 8 give 4 + 20 - 8 = 16.
            this.constraintSet.setMargin(this.tipsView.getId(), 4, (i2 + this.bottomMargin) - this.shadowOverlayHeight);
        }
        this.constraintSet.applyTo(this);
        this.tipsView.setTextAndIcon(str, i);
        this.tipsView.setVisibility(0);
    }

    private void applyMaskConstraints(ConstraintSet set, int i, int i2) {
        set.constrainWidth(R.id.mask, i);
        set.constrainHeight(R.id.mask, i2);
    }

    private void applyImageConstraints(ConstraintSet set, int i, int i2) {
        set.constrainWidth(R.id.image, i);
        set.constrainHeight(R.id.image, i2);
    }

    /**
     * The shadow height is always bottomMargin; the image height argument is not used.
     */
    private void applyShadowConstraints(ConstraintSet set, int i, int i2) {
        set.constrainWidth(R.id.shadow, i);
        set.constrainHeight(R.id.shadow, this.bottomMargin);
    }

    /**
     * Unlike layoutImage, this gives the root the shadow-inclusive height whether or not the
     * shadow is shown. It leaves the hierarchy and hasShadow untouched.
     */
    public void setSize(int i, int i2, boolean z, boolean z2) {
        this.constraintSet.clone(this);
        setRootSize(i, (i2 + this.bottomMargin) - this.shadowOverlayHeight);
        applyImageConstraints(this.constraintSet, i, i2);
        if (z2) {
            this.shadowView.setVisibility(0);
            applyShadowConstraints(this.constraintSet, i, i2);
        } else {
            this.shadowView.setVisibility(8);
        }
        updateMask(this.constraintSet, z, i, i2, -1);
        // updateMask has already inflated the mask when z is true, so maskView is not null here.
        if (z) {
            this.maskView.setVisibility(0);
            applyMaskConstraints(this.constraintSet, i, i2);
        } else if (this.maskView != null) {
            this.maskView.setVisibility(8);
        }
        this.constraintSet.applyTo(this);
    }

    /**
     * The stub is inflated on the first request; after that the mask is only shown or hidden. A
     * background of -1 leaves the existing mask background in place.
     */
    private void updateMask(ConstraintSet set, boolean z, int i, int i2, int i3) {
        if (z) {
            if (this.maskView == null) {
                this.maskView = this.maskViewStub.inflate();
            }
            this.maskView.setVisibility(0);
            applyMaskConstraints(set, i, i2);
            if (i3 != -1) {
                this.maskView.setBackgroundResource(i3);
                return;
            }
            return;
        }
        View view = this.maskView;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    /**
     * Existing layout params are reused so the parent's params type is kept and only width and
     * height change. Before the view is attached there are none, so plain ViewGroup params are
     * created.
     */
    public void setRootSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * A null map changes nothing. Otherwise a URL with an entry switches to FACE scaling and one
     * without falls back to GOLODEN_SELETION. The map is also passed to
     * ChannelUtils.applyFaceDimen for the image view.
     */
    protected void updateFaceDimen(Item item, Map<String, FaceDimen> map, String str) {
        if (map != null) {
            this.faceDimen = map.get(str);
            if (this.faceDimen == null) {
                this.scaleType = ScalingUtils.ScaleType.GOLODEN_SELETION;
            } else {
                this.scaleType = ScalingUtils.ScaleType.FACE;
            }
            ChannelUtils.applyFaceDimen(this.image, item, map, str);
        }
    }

    /**
     * The URL is recorded before display so that the click handler reports the latest request.
     */
    protected void loadImage(String str, Item item) {
        this.imageUrl = str;
        ChannelUtils.displayImage(this.image, str, item);
    }

    /**
     * Passes the rounding mode computed in layoutImage to the shadow; the shadow height stays
     * bottomMargin.
     */
    private void updateShadow(ConstraintSet set, int i, int i2, int i3) {
        if (this.shadowView == null) {
            if (DisplayUtils.isDebugMode()) {
                throw new RuntimeException("shadow should not null");
            }
            return;
        }
        applyShadowConstraints(set, i, i2);
        this.shadowView.setRoundPosition(i3);
    }

    /**
     * Requests the video's image only when the video flag equals 1. The context is cast to
     * ILifeCycleCallbackEntry, and any exception from that cast or from the loader is caught and
     * printed rather than thrown.
     */
    protected void loadKuaishouPic(Item item) {
        if (item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null && 1 == item.getVideo_channel().getVideo().getIsKuaishou()) {
            try {
                ImageLoader.getInstance().loadImage(item.getVideo_channel().getVideo().getImg(), "kuaishou_pic", ImageRequest.ImageType.SMALL, null, (ILifeCycleCallbackEntry) getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing until the mask has been inflated by a layout call that asked for it.
     */
    public void setMaskBackground(int i) {
        View view = this.maskView;
        if (view != null) {
            view.setBackgroundResource(i);
        }
    }

    /**
     * Always returns a single entry, for the image view.
     */
    public ArrayList<GalleryPhotoPositon> getPositions() {
        ArrayList<GalleryPhotoPositon> arrayList = new ArrayList<>();
        arrayList.add(buildPosition(this.image));
        return arrayList;
    }

    /**
     * The position is in window coordinates and the size is the current laid-out size, so both are
     * 0 before layout. Scale type and face data come from the last layoutImage or updateFaceDimen
     * call.
     */
    private GalleryPhotoPositon buildPosition(View view) {
        GalleryPhotoPositon galleryPhotoPositon = new GalleryPhotoPositon();
        int[] iArr = new int[2];
        view.getLocationInWindow(iArr);
        galleryPhotoPositon.posX = iArr[0];
        galleryPhotoPositon.posY = iArr[1];
        galleryPhotoPositon.width = view.getWidth();
        galleryPhotoPositon.height = view.getHeight();
        galleryPhotoPositon.mScaleType = this.scaleType;
        galleryPhotoPositon.faceDimen = this.faceDimen;
        return galleryPhotoPositon;
    }

    /**
     * A null listener leaves any earlier click handler on the image in place. The handler builds
     * the positions at click time, always reports index 0, and this method returns this for
     * chaining.
     */
    public SingleImageWithShadowView setItemClickListener(final ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        if (itemClickListener != null) {
            this.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, SingleImageWithShadowView.this.getPositions(), 0, SingleImageWithShadowView.this.imageUrl);
                }
            });
        }
        return this;
    }

    /**
     * Always hides the badge first, then shows the fixed text with no icon (-1) only when
     * getHasGif is 1 and the article type is "301". It never inflates the badge, so before any
     * setTips call nothing happens.
     */
    public void setWeiboTip(Item item) {
        if (this.tipsView != null) {
            this.tipsView.setVisibility(8);
        }
        if (this.tipsView != null && item != null) {
            if (item.getHasGif() == 1 && "301".equals(item.getArticletype())) {
                this.tipsView.setTextAndIcon("GIF", -1);
                this.tipsView.setVisibility(0);
            }
        }
    }

    /**
     * Returns the first gif photo's URL only when the item has type "301", a gif flag of 1, and a
     * first thumbnail equal to that photo's original URL. Every other case returns the given str.
     */
    public String resolveImageUrl(Item item, String str) {
        PhotoGalleryItem photoGalleryItem;
        if (item != null && "301".equals(item.getArticletype()) && item.getHasGif() == 1 && item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0) {
            String str2 = item.getThumbnails_qqnews()[0];
            PhotoGalleryInfo gif_channel = item.getGif_channel();
            if (gif_channel != null && gif_channel.getGif_photos() != null && gif_channel.getGif_photos().length > 0 && (photoGalleryItem = gif_channel.getGif_photos()[0]) != null && str2.equals(photoGalleryItem.getOrigUrl())) {
                return photoGalleryItem.getUrl();
            }
        }
        return str;
    }

    public View getContainerView() {
        return this.containerView;
    }

    public void setContainerView(View view) {
        this.containerView = view;
    }

    /**
     * Delegates to DarkModeHelper with the container view, which is null unless setContainerView
     * was called.
     */
    @Override
    public int getRelativeTopMargin() {
        return DarkModeHelper.getOffsetTop(this, this.containerView);
    }

    @Override
    public int getFakeViewHeight() {
        return getHeight();
    }

    /**
     * This view answers the video callback only with fixed values: no holder view, the fake view
     * always reported as showing, and the bind and visibility callbacks left empty.
     */
    @Override
    public ListVideoHolderView getVideoHolderView() {
        return null;
    }

    @Override
    public void onItemBound(Item item, View view) {
    }

    @Override
    public void onItemUnbound(Item item, View view) {
    }

    @Override
    public void setEnablePlayBtn(boolean z) {
    }

    @Override
    public void setFakeViewVisibility(boolean z) {
    }

    @Override
    public void setTitleViewEnable(boolean z) {
    }

    @Override
    public boolean isFakeViewShowing() {
        return true;
    }
}
