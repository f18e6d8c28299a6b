/*
 * Builds a row of three equal-width image views and lets callers load URLs into them and overlay
 * an optional caption tip. The constructors create the three images once through initImages, and
 * setImageUrls later fills them in child order. setImageTip adds or removes a single bottom-right
 * tip container identified by card_image_tip. Because that tip becomes an extra child, the URL
 * loop checks each child's type so only image views receive URLs.
 */
package com.tencent.reading.cards.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.cards.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.thinker.imagelib.EmptyLoadListener;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class ThreeImagesLayout extends RelativeLayout {

    public ThreeImagesLayout(Context context) {
        this(context, null);
    }

    public ThreeImagesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeImagesLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initImages(context);
    }

    private void initImages(Context context) {
        SkinManager skinHelper = SkinManager.getInstance();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        float margin = skinHelper.getDimension(R.dimen.channel_list_item_three_photo_marginHor);
        float edgeMargin = skinHelper.getDimension(R.dimen.list_image_edge_margin);
        // The screen width minus two gaps between images and two outer edge margins is split three
        // ways; e.g. width 1080, margin 6 and edgeMargin 30 give round((1080 - 72) / 3) = 336
        // pixels per image.
        int viewWidth = Math.round((screenWidth - 2 * (margin + edgeMargin)) / 3.0f);
        int[] imageIds = {R.id.card_image_left, R.id.card_image_middle, R.id.card_image_right};
        int idCount = imageIds.length;
        // Maps each loop index to its view id so a later image can look up the id of the one
        // before it.
        SparseIntArray imageIds2 = new SparseIntArray(idCount);

        float leftRadius = 0;
        // The edge radius stays zero unless the edge margin rounds to at least one pixel.
        boolean isFirstLabel = Math.round(edgeMargin) > 0;
        if (isFirstLabel) {
            leftRadius = skinHelper.getDimension(R.dimen.list_item_image_corner_radius);
        }
        float middleRadius = skinHelper.getDimension(R.dimen.list_item_middle_image_corner_radius);

        for (int i = 0; i < idCount; i++) {
            final ImageLoaderView imageView = new ImageLoaderView(context);
            // The first and third images take the same two radii in mirrored order, while the
            // middle image uses one radius throughout.
            if (i == 0) {
                imageView.setRadii(leftRadius, middleRadius, middleRadius, leftRadius);
            } else if (i == 1) {
                imageView.setRadius(middleRadius);
            } else {
                imageView.setRadii(middleRadius, leftRadius, leftRadius, middleRadius);
            }
            imageView.setScaleType(ScaleType.GOLDEN_SELECTION).addListener(new EmptyLoadListener() {

                @Override
                public void onLoadSuccess(Object view, int width, int height, String source) {
                    super.onLoadSuccess(view, width, height, source);
                    ((ImageLoaderView) imageView).text = source;
                }
            });

            imageView.setId(imageIds[i]);
            imageIds2.put(i, imageIds[i]);

            LayoutParams lp = new LayoutParams(viewWidth, LayoutParams.MATCH_PARENT);
            // Images after the first are chained to the right of the previous one with a gap of
            // margin rounded to pixels; the first has no rule and sits at the top-left.
            if (i > 0) {
                lp.leftMargin = Math.round(margin);
                lp.addRule(RIGHT_OF, imageIds2.get(i - 1));
            }

            addView(imageView, lp);

        }
    }

    public void setImageUrls(String[] url, Drawable placeholderRes) {
        // A null or empty array leaves every image unchanged.
        if (url == null || url.length == 0) {
            return;
        }

        String name;
        int count = url.length;
        View view;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Children beyond the array's length get an empty name and, like empty entries, are
            // skipped, so they keep whatever they showed before.
            name = i < count ? url[i] : "";
            view = getChildAt(i);
            if (!TextUtils.isEmpty(name)) {
                // The type check skips the tip container, which is also a child once a tip is
                // shown.
                if (view instanceof ImageLoaderView) {
                    ImageLoaderView imageView = (ImageLoaderView) view;
                    imageView.setPlaceholderDrawable(placeholderRes).setUrl(url[i]).release();
                }
            }
        }
    }

    /**
     * 设置图片上面的提示tip
     *
     * @param iconFontName IconFont名称
     * @param tip          tip
     */
    public void setImageTip(String tip, int iconFontName) {
        if (TextUtils.isEmpty(tip)) {//为空时去掉tip
            removeTipView();
        } else {
            showTip(tip, iconFontName);
        }

    }

    /**
     * 删除Tip
     */
    private void removeTipView() {
        View tipV = findViewById(R.id.card_image_tip);
        if (tipV != null) {
            removeView(tipV);
        }
    }

    private void showTip(String tip, int iconFontName) {

        // Any earlier tip is removed first so at most one view carries the tip id and findViewById
        // returns the current one.
        removeTipView();

        Resources re = getResources();

        LinearLayout tipV = new LinearLayout(getContext());
        tipV.setGravity(Gravity.CENTER_VERTICAL);
        tipV.setId(R.id.card_image_tip);
        tipV.setOrientation(LinearLayout.HORIZONTAL);
        int margin = re.getDimensionPixelSize(R.dimen.dp4);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = margin;
        params.rightMargin = margin;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(tipV, params);
        // This pixel size serves as the icon's square size and as the label's text size.
        int textSize = Math.round(re.getDimension(R.dimen.dp12));
        // A value of -1 means text only; otherwise it is a string resource id whose text is passed
        // twice to setIconCodeAndColor, drawn white with 0xCC alpha.
        if (-1 != iconFontName) {
            LinearLayout.LayoutParams locationMapLp = new LinearLayout.LayoutParams(textSize, textSize);
            IconFont iconFont = new IconFont(getContext());
            iconFont.setIconSize(textSize);
            String iconFontNameStr = getContext().getString(iconFontName);
            iconFont.setIconCodeAndColor(iconFontNameStr, iconFontNameStr, 0xCCFFFFFF);
            tipV.addView(iconFont, locationMapLp);
        }

        TextView tipTV = new TextView(getContext());
        tipTV.setText(tip);
        tipTV.setGravity(Gravity.CENTER_VERTICAL);
        // The unit is pixels because textSize was already converted from the dp12 dimension, so no
        // further scaling is applied.
        tipTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tipTV.setTextColor(0xFFFFFFFF);

        tipTV.setSingleLine(true);
        tipTV.setIncludeFontPadding(false);
        tipTV.setEllipsize(TextUtils.TruncateAt.END);

        // The label's height is fixed to this dimension instead of wrapping, and it sits dp4 after
        // the icon or the container's start.
        int h = re.getDimensionPixelSize(R.dimen.list_small_tips_inner_height);
        LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h);
        tipsParams.leftMargin = re.getDimensionPixelOffset(R.dimen.dp4);
        tipV.addView(tipTV, tipsParams);
    }

}
