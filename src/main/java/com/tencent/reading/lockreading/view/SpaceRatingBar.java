/*
 * Draws a row of rating items as LinearLayout children: numStars items, filled up to rating. The
 * constructor reads styled attributes once and then calls rebuildStars. rebuildStars removes every
 * child and recreates the row from the current fields, and invalidate is overridden to call it, so
 * each setter refreshes the row by calling invalidate. When iconText is set, full and empty items
 * are IconFont glyphs in the selected or unselected colour. Half items, and every item when
 * iconText is empty, use image resources, and a resource id of -1 means nothing is added for that
 * item.
 */
package com.tencent.reading.lockreading.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.reading.iconfont.IconFont;

public class SpaceRatingBar extends LinearLayout {

    /**
     * Image resource ids default to -1, which addImageStar treats as no image.
     */
    private int unselectedImage;
    private int selectedImage;
    private int halfImage;
    /**
     * Colours are read as plain ints and default to white.
     */
    private int unselectedColor;
    private int selectedColor;
    /**
     * Only applied when it lies in 0 to 1; the default of -1 disables it.
     */
    private float halfAlpha;
    private String iconText;
    private int numStars;
    private float rating;
    /**
     * Width and height in pixels for every item; it is 0 when the attribute is absent, giving
     * zero-size items.
     */
    private int starSize;

    /**
     * 星星间距
     */
    private int space;


    public SpaceRatingBar(final Context context) {
        this (context, null);
    }

    public SpaceRatingBar(final Context context, final AttributeSet attrs) {
        this (context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, so attributes are always read and the row is always
     * built at construction.
     */
    public SpaceRatingBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super (context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    private void readAttributes(final Context context, final AttributeSet attrs, final int defStyle) {

        //Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                                    attrs,
                                    com.tencent.reading.AttrRes.Styleable.SpaceRatingBar,
                                    defStyle,
                                    0);

        // Attributes are read by position in the styleable array; the defaults are 5 items, rating
        // 0 and no spacing.
        numStars = a.getInt(0, 5);
        rating = a.getFloat(1, 0);
        space = (int) a.getDimension(2, 0);
        iconText = a.getString (3);
        selectedColor = a.getInt(4,
                                 Color.WHITE);
        unselectedColor = a.getInt(5,
                                   Color.WHITE);
        halfImage = a.getResourceId(6, -1);
        starSize = a.getDimensionPixelSize(8, 0);
        halfAlpha = a.getFloat(7, -1);
        selectedImage = a.getResourceId(9, -1);
        unselectedImage = a.getResourceId(10, -1);

        // The TypedArray is recycled once every value has been copied into fields.
        a.recycle();

        rebuildStars();
    }

    private void rebuildStars() {
        removeAllViews();

        for (int i = 0; i < numStars; ++i) {
            // Example with rating 2.5 and 5 items: states are 0, 0, 1, 2, 2, giving two full, one
            // half and two empty.
            int starRes = getStarState(rating, i);
            //拿到ICON
            if (!TextUtils.isEmpty(iconText) && (starRes == 0 || starRes == 2)) {
                // Half items (state 1) never take this branch, so they always use halfImage even
                // when a glyph is configured.
                final IconFont icon = new IconFont(getContext());
                // Full items use selectedColor; empty items use unselectedColor and are faded by
                // halfAlpha when it lies in 0 to 1.
                icon.setIconFont(iconText, (starRes == 0) ? selectedColor : unselectedColor, starSize);
                // The same glyph and colour are set for the pressed state, so the item does not
                // change when touched.
                icon.setRemovePressMask (true);
                icon.setIconFontPressed(iconText, (starRes == 0) ? selectedColor : unselectedColor, starSize);
                //是否为未选中
                if (starRes == 2 && (halfAlpha >= 0 && halfAlpha <= 1)) {
                    //蒙层透明度
                    icon.setAlpha(halfAlpha);
                }
                // Only the last item skips the right margin, so spacing appears between items and
                // not after the row.
                applyLayoutParams(icon, i < numStars - 1);
                addView(icon);
                //selected

            } else {
                if (starRes == 0) {
                    addImageStar(i, selectedImage);
                } else
                //unselected
                if (starRes == 2) {
                    addImageStar(i, unselectedImage);
                } else
                //half
                if (starRes == 1) {
                    addImageStar(i, halfImage);
                }
            }
        }
    }

    private void addImageStar(int i, int starRes) {
        // With -1 no view is added, so the row can hold fewer children than numStars.
        if (-1 != starRes) {
            final ImageView iv = new ImageView(getContext());
            iv.setImageResource(starRes);
            applyLayoutParams(iv, i < numStars - 1);
            addView(iv);
        }
    }

    private void applyLayoutParams(final View v, final boolean addSpace) {
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                       ViewGroup.LayoutParams.WRAP_CONTENT);

        // The right margin is the only spacing; no left margin is set.
        if (addSpace) {
            layoutParams.rightMargin = space;
        }

        // Overrides WRAP_CONTENT so every item is exactly starSize square whatever its content.
        layoutParams.width = starSize;
        layoutParams.height = starSize;

        v.setLayoutParams(layoutParams);
    }


    /**
     * 第 i 颗星的状态：0 选中，1 半选，2 未选中
     */
    private int getStarState(final float rating, final int i) {
        int state = -1;
        // diff is how far the item's upper edge, i + 1, lies beyond the rating; diff <= 0 means
        // fully covered, for example rating 3 with i = 2.
        float diff = i + 1 - rating;
        if (diff <= 0) {
            return 0;  // selected
        } else {
            if (diff < 1) {
                return 1;   // half
            } else {
                if (diff >= 1) {
                    return 2;  // unselected
                }
            }
        }
        // Reached only when every comparison fails, as with a NaN rating; rebuildStars then adds
        // nothing for that item.
        return state;
    }

    public int getNumStars() {
        return numStars;
    }

    /**
     * The count is not validated; invalidate rebuilds the row with the new number of items.
     */
    public void setNumStars(int numStars) {
        this .numStars = numStars;
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // Ratings above numStars are ignored; negative ratings pass and show every item empty.
        if (rating > numStars) {
            return;
        }
        // An unchanged rating skips the rebuild.
        if (this .rating != rating) {
            this .rating = rating;
            invalidate();
        }
    }


    public float getSpace() {
        return space;
    }

    /**
     * The new spacing applies from the next rebuild, which invalidate triggers at once.
     */
    public void setSpace(int space) {
        this .space = space;
        invalidate();

    }


    @Override
    public void invalidate() {
        // Any call to invalidate, from these setters or elsewhere, recreates all children before
        // asking for a redraw.
        rebuildStars();
        super.invalidate();
    }

}
