/*
 * Lays out three images unevenly: one large image on the left and a vertical column of two smaller
 * images on the right, all built by configure from ChannelDimens. setUrls binds up to three URLs
 * in order. For each bound image it records whether to crop around a face or use golden selection,
 * based on the item's face map. The click listeners pass the tapped index and URL together with
 * getPositionsWithScale, which merges the on-screen positions of the views with those recorded
 * crop settings by index.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.gallery.FeedItemBinder;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.ScaleType;

import java.util.ArrayList;
import java.util.Map;

public class ImbalanceThreeImageView extends LinearLayout {
    private Context context;

    /**
     * The sum of two itemWidthSmall values and the leftPadding gap; it is the large image's second
     * size argument.
     */
    private int totalWidth;

    private int imageWidth;

    private int imageHeight;

    /**
     * Holds itemWidthSmall, which each small image receives as its second size argument.
     */
    private int padding;

    private SmallSingleImageView secondImage;

    private SmallSingleImageView thirdImage;

    private SmallSingleImageView firstImage;

    public String[] urls;

    /**
     * Parallel lists that recordScale fills in binding order and setUrls clears on each call;
     * entry i pairs with entry i of getPositions.
     */
    private ArrayList<ScaleType> scaleTypeList = new ArrayList<ScaleType>();

    private ArrayList<FaceDimen>faceDimenList = new ArrayList<FaceDimen>();

    /**
     * The crop type chosen last; every recordScale call overwrites it.
     */
    private ScaleType scaleType = ScaleType.GOLDEN_SELECTION;

    /**
     * Face map from the bound Item, keyed by image URL.
     */
    public Map<String, FaceDimen> faceDimens;

    public FeedItemBinder.PhotoClickListener clickListener;

    public ImbalanceThreeImageView(Context context) {
        super(context);
        initContext(context);
    }

    public ImbalanceThreeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public ImbalanceThreeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    public ImbalanceThreeImageView(Context context, AttributeSet attrs,
                                   int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
        configure();
    }

    private void addSecondImage(LinearLayout columnView) {
        // Small images get getCornerRadius() at top-right and bottom-left and cornerRadius at the
        // other two corners, the mirror of the first image's assignment.
        float topRightRadius = ChannelDimens.getCornerRadius();
        float topLeftRadius = ChannelDimens.cornerRadius;
        float bottomLeftRadius = topRightRadius;
        float bottomRightRadius = topLeftRadius;

        secondImage = new SmallSingleImageView(context);
        secondImage.setSizeAndRadius(imageHeight, padding, topLeftRadius, topRightRadius,
                bottomLeftRadius, bottomRightRadius);
        columnView.addView(secondImage);
    }

    private void recordScale(String url, Map<String, FaceDimen> imgFace, SingleImageView view) {
        if (view == null) {
            return;
        }

        // Without a face map or a URL, the image falls back to golden selection with a null face
        // entry, so both lists still grow by one.
        if (imgFace == null || StringUtils2.isEmpty(url)) {
            scaleType = ScaleType.GOLDEN_SELECTION;
            faceDimenList.add(null);
        } else {
            FaceDimen faceDimen = imgFace.get(url);
            // A URL found in the map selects FACE cropping with its dimensions; a URL missing from
            // it gets GOLDEN_SELECTION and null.
            scaleType = faceDimen != null ? ScaleType.FACE : ScaleType.GOLDEN_SELECTION;
            faceDimenList.add(faceDimen);
        }
        scaleTypeList.add(scaleType);
    }

    private void bindImage(String url, SingleImageView view, Item item) {
        // A null URL leaves the view's image and both scale lists unchanged.
        if (view == null || url == null) {
            return;
        }

        // Recorded before setImage, so the lists follow the binding order.
        recordScale(url, faceDimens, view);
        view.setImage(url, item);
    }

    private void addFirstImage() {
        float topLeftRadius = ChannelDimens.getCornerRadius();
        float topRightRadius = ChannelDimens.cornerRadius;
        float bottomLeftRadius = topRightRadius;
        float bottomRightRadius = topLeftRadius;
        firstImage = new SmallSingleImageView(context);
        firstImage.setSizeAndRadius(imageWidth, totalWidth, topLeftRadius, topRightRadius, bottomLeftRadius,
                bottomRightRadius);
        addView(firstImage);
    }

    private void addThirdImage(LinearLayout columnView) {
        float topRightRadius = ChannelDimens.getCornerRadius();
        float topLeftRadius = ChannelDimens.cornerRadius;
        float bottomLeftRadius = topRightRadius;
        float bottomRightRadius = topLeftRadius;
        thirdImage = new SmallSingleImageView(context);
        thirdImage.setSizeAndRadius(imageHeight, padding, topLeftRadius, topRightRadius,
                bottomLeftRadius, bottomRightRadius);
        columnView.addView(thirdImage);//添加到列
        // Read after addView, because the column gives the child margin-capable LinearLayout
        // params only when it is added. The top margin puts a leftPadding gap between the third
        // image and the second.
        ViewGroup.LayoutParams lp = thirdImage.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)lp).topMargin = ChannelDimens.leftPadding;
            thirdImage.setLayoutParams(lp);
        }
    }

    private void addColumn() {
        LinearLayout columnView = new LinearLayout(context);//新建一列
        columnView.setOrientation(LinearLayout.VERTICAL);

        // The column is fixed at thumbWidth and sits leftPadding away from the first image; its
        // height wraps the two stacked images.
        LayoutParams params = new LayoutParams(ChannelDimens.thumbWidth, LayoutParams.WRAP_CONTENT);
        params.leftMargin = ChannelDimens.leftPadding;
        columnView.setLayoutParams(params);

        addSecondImage(columnView);//添加图片
        addThirdImage(columnView);
        addView(columnView);// 添加到rootView
    }

    private GalleryPhotoPositon toPosition(View imageView) {
        GalleryPhotoPositon position = new GalleryPhotoPositon();
        int[] offset = new int[2];
        // Window coordinates plus the current size; the size is zero until the view has been laid
        // out.
        imageView.getLocationInWindow(offset);
        position.posX = offset[0];
        position.posY = offset[1];
        position.width = imageView.getWidth();
        position.height = imageView.getHeight();
        return position;
    }

    /**
     * The order first, second, third matches URL indices 0, 1 and 2, which the click listeners
     * use. configure creates all three views, so all three are normally present.
     */
    public ArrayList<GalleryPhotoPositon> getPositions() {
        ArrayList<GalleryPhotoPositon> rst = new ArrayList<GalleryPhotoPositon>();
        if (firstImage != null) {
            rst.add(toPosition(firstImage));
        }
        if (secondImage != null) {
            rst.add(toPosition(secondImage));
        }
        if (thirdImage != null) {
            rst.add(toPosition(thirdImage));
        }
        return rst;
    }

    public void setUrls(String[] urls, String tips, int color, Item item) {
        this.urls = urls;
        if (item != null) {
            // With a null item, faceDimens keeps the map stored by the previous call.
            this.faceDimens = item.getImg_face();
        }
        // Cleared first, so the recorded crop settings describe only this call's images.
        scaleTypeList.clear();
        faceDimenList.clear();
        if (urls.length > 0) {
            bindImage(urls[0], firstImage, item);
        }
        if (urls.length > 1) {
            bindImage(urls[1], secondImage, item);
        }
        if (urls.length > 2) {
            bindImage(urls[2], thirdImage, item);
        }
        // The tip always goes to the third image, even when fewer than three URLs are given, with
        // a minimum size taken from resources.
        thirdImage.setTips(tips, color, context.getResources().getDimensionPixelOffset(R.dimen.cyt_cover_tips_min_size));
    }

    /**
     * Attaches listeners only when listener is non-null; passing null leaves any earlier listeners
     * in place. Each click checks that urls has an entry at its index before calling onPhotoClick,
     * then reports the click to EventCollector either way. Returns this for chaining.
     */
    public ImbalanceThreeImageView setClickListener(final FeedItemBinder.PhotoClickListener listener) {
        clickListener = listener;
        if (listener != null) {
            firstImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (urls.length > 0) {
                        FaceDimen faceDimen = null;
                        if (faceDimens != null) {
                            faceDimen = faceDimens.get(urls[0]);
                        }
                        // Positions are gathered at click time, so they reflect where the views
                        // are at that moment.
                        listener.onPhotoClick(v, getPositionsWithScale(), 0, urls[0]);
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            secondImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (urls.length > 1) {
                        FaceDimen faceDimen = null;
                        if (faceDimens != null) {
                            faceDimen = faceDimens.get(urls[0]);
                        }
                        listener.onPhotoClick(v, getPositionsWithScale(), 1, urls[1]);
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            thirdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (urls.length > 2) {
                        FaceDimen faceDimen = null;
                        if (faceDimens != null) {
                            faceDimen = faceDimens.get(urls[0]);
                        }
                        listener.onPhotoClick(v, getPositionsWithScale(), 2, urls[2]);
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
        return this;
    }

    public ArrayList<GalleryPhotoPositon> getPositionsWithScale() {
        ArrayList<GalleryPhotoPositon> positions = getPositions();
        // Positions beyond the recorded lists keep GalleryPhotoPositon's default scale and face
        // fields.
        for (int i=0; i<positions.size(); i++) {
            if (scaleTypeList.size() > i) {
                positions.get(i).mScaleType = scaleTypeList.get(i);
            }
            if (faceDimenList.size() > i) {
                positions.get(i).faceDimen = faceDimenList.get(i);
            }
        }
        return positions;
    }

    /**
     * removeAllViews discards the current images, so after any later call, setUrls and
     * setClickListener must run again for the new views.
     */
    public void configure() {
        imageWidth = ChannelDimens.remainingWidth;
        imageHeight = ChannelDimens.thumbWidth;
        padding = ChannelDimens.itemWidthSmall;
        // For example, itemWidthSmall 100 and leftPadding 8 give 208: the two stacked small images
        // plus the gap between them.
        totalWidth = padding * 2 + ChannelDimens.leftPadding;
        setOrientation(LinearLayout.HORIZONTAL);
        removeAllViews();
        addFirstImage();
        addColumn();
    }
}
