/*
 * Ad card showing three images side by side under the title area. createContentView builds the
 * three image views once, sizes each to a third of the screen's short side minus margins, and
 * anchors them left, center and right in the inherited ConstraintSet. setData then loads up to
 * three thumbnail URLs into them. It resizes the slots only when the short side differs from
 * lastScreenWidth, the state both methods share.
 */
package com.tencent.reading.cards.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.reading.R;
import com.tencent.reading.cards.CardUtils;
import com.tencent.reading.job.image.RoundedBitmapDrawable;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.Map;

public class AdImageGroupItemView extends TitleCardItemView {

    /**
     * Slot order matters: index 0 is anchored left, 1 is centered and 2 is anchored right, and
     * thumbnails are matched to slots by the same index.
     */
    private static final int[] imageIds = new int[]{
            R.id.more_content_image_view,
            R.id.item_ad_img_group_img1,
            R.id.item_ad_img_group_img2
    };

    public AdImageGroupItemView(Context context) {
        super(context);
    }

    public AdImageGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdImageGroupItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(Item item) {

        String[] src = item.getThumbnails_qqnews();
        // With no thumbnails the method returns before touching the views, so they keep whatever
        // images they last showed.
        if (src == null || src.length == 0) {
            return;
        }

        // -1 means no resize is needed; both the per-slot constraints and the final apply check
        // it.
        int itemWidth = -1, itemHeight = -1, screenWidth = DeviceUtils2.getScreenShortSide();
        if (screenWidth != lastScreenWidth) {
            // Same width rule as createContentView. With a short side of 1080, margin 30 and
            // corner style 12, (1080 - 2 × 42) / 3 gives 332, and a ratio of 66 gives a height of
            // 219.
            itemWidth = Math.round((screenWidth - 2.0f * (skinHelper.getDimension(R.dimen.container_marginleft)
                    + skinHelper.getDimension(R.dimen.card_corner_style))) / 3);
            itemHeight = Math.round(itemWidth * (skinHelper.getInteger(R.integer.ad_img_group_item_ratio) / 100.0F));
            lastScreenWidth = screenWidth;
        }

        int srcCount = src.length;
        Map<String, FaceDimen> faceDimens = item.getImg_face();
        ImageLoaderView imageView;
        for (int i = 0, c = imageIds.length; i < c; i++) {

            int id = imageIds[i];

            String url;
            if (i < srcCount) {
                url = src[i];
            } else {
                // Slots beyond the thumbnail count get an empty URL, so nothing is loaded into
                // them.
                url = "";
            }

            imageView = ((ImageLoaderView) findViewById(id));

            if (-1 != itemWidth) {
                constraintSet.constrainWidth(id, itemWidth);
                constraintSet.constrainHeight(id, itemHeight);
            }

            if (!TextUtils.isEmpty(url)) {
                // A URL with a face entry switches to ScaleType.FACE with that entry, and a URL
                // mapped to null goes to GOLDEN_SELECTION. A URL missing from the map keeps the
                // scale type already on the view.
                if (faceDimens != null && faceDimens.containsKey(url)) {
                    FaceDimen faceDimen = faceDimens.get(url);
                    if (faceDimen != null) {
                        imageView.faceDimen(faceDimen)
                                .scaleType(ScaleType.FACE);
                    } else {
                        imageView.scaleType(ScaleType.GOLDEN_SELECTION);
                    }
                }
                imageView.url(url).recycle();
            }
        }

        if (-1 != itemWidth) {
            // The set is applied once, after all three slots are constrained, rather than once per
            // slot.
            constraintSet.applyTo(this);
        }
    }

    @Override
    public View createContentView() {

        float cornerRadius = skinHelper.getDimension(R.dimen.card_corner_style);
        // Mirrors CardUtils.getCornerRadius: the inner radius is used only when the rounded style
        // dimension is positive.
        float insideRadius = Math.round(cornerRadius) > 0 ? skinHelper.getDimension(R.dimen.card_corner_jn) : 0;
        float infoRadius = skinHelper.getDimension(R.dimen.ad_img_group_info_radius);
        float marginLeft = skinHelper.getDimension(R.dimen.container_marginleft);
        // Recorded so that a first setData on the same screen size skips resizing.
        lastScreenWidth = DeviceUtils2.getScreenShortSide();

        int itemWidth = Math.round((lastScreenWidth - 2.0F * (marginLeft + cornerRadius)) / 3);
        float hwR = skinHelper.getInteger(R.integer.ad_img_group_item_ratio) / 100.0F; // 高宽比
        int itemHeight = Math.round(itemWidth * hwR);
        int margin = getScaledDimension(R.dimen.card_corner_style);
        RoundedBitmapDrawable placeHolder = CardUtils.getPlaceholderImage(1);
        for (int i = 0, c = imageIds.length; i < c; i++) {
            int id = imageIds[i];
            ImageLoaderView imageView = new ImageLoaderView(getContext());
            imageView.setId(id);

            constraintSet.constrainWidth(id, itemWidth);
            constraintSet.constrainHeight(id, itemHeight);

            // 设置上边距
            int marginTop = getScaledDimension(R.dimen.card_container_padding_top);
            constraintSet.connect(id, ConstraintSet.TOP, R.id.item_subtitle_wrapper, ConstraintSet.BOTTOM, marginTop);
            // 设置下边距
            int marginSpace = getScaledDimension(R.dimen.card_image_group_space);
            constraintSet.setMargin(id, ConstraintSet.BOTTOM, marginSpace);

            // The first and last slots pass the two radii in mirrored order. The middle slot is
            // connected to both parent edges, which centers it between them.
            if (i == 0) {
                constraintSet.connect(id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, margin);
                imageView.corners(insideRadius, infoRadius, infoRadius, insideRadius);
            } else if (i == 1) {
                constraintSet.connect(id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                constraintSet.connect(id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                imageView.scale(infoRadius);
            } else {
                constraintSet.connect(id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, margin);
                imageView.corners(infoRadius, insideRadius, insideRadius, infoRadius);
            }

            // Every slot shares the cached type 1 placeholder as its error image.
            imageView.error(placeHolder).scaleType(ScaleType.GOLDEN_SELECTION);

            addView(imageView);
        }

        // Only the first image is returned as the content view; the other two are added to the
        // layout directly.
        return findViewById(imageIds[0]);
    }

}
