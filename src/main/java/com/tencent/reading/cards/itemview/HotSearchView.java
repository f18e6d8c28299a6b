/*
 * Lays out one horizontal hot-search bar, with all children vertically centered. From left to
 * right it holds a tag group of two images, a title that takes the remaining width, a count and a
 * trailing next icon. The constructor builds every child once; setTitle and setCount only replace
 * text, so updating content never rebuilds layout.
 */
package com.tencent.reading.cards.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;

/**
 * 热搜条布局
 */
public class HotSearchView extends LinearLayout {

    /**
     * Final and assigned in the constructor, so setCount and setTitle can use them without null
     * checks.
     */
    private final TextView countView;
    private final TextView titleView;

    public HotSearchView(Context context) {
        this(context, null, 0);
    }

    public HotSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor funnels here, and children are added in their left-to-right display order.
     */
    public HotSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setBackgroundResource(R.drawable.background_hot_search);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // 热搜标签
        LinearLayout hotLayout = new LinearLayout(context);
        hotLayout.setOrientation(HORIZONTAL);
        // The tag group is at least height48 pixels tall.
        hotLayout.setMinimumHeight(getDimen(R.dimen.height48));
        hotLayout.setGravity(Gravity.CENTER_VERTICAL);
        hotLayout.setBackgroundResource(R.drawable.background_hot);
        addView(hotLayout, new LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView leftImageView = new ImageView(context);
        leftImageView.setImageResource(R.drawable.hot_search_tag);
        LayoutParams leftParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left image sits item_spacing in. The right image follows margin5 later, with
        // item_spacing before the group's end.
        leftParams.leftMargin = getDimen(R.dimen.item_spacing);
        hotLayout.addView(leftImageView, leftParams);

        ImageView rightImageView = new ImageView(context);
        rightImageView.setImageResource(R.drawable.icon_hot_right);
        LayoutParams rightParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.leftMargin = getDimen(R.dimen.margin5);
        rightParams.rightMargin = getDimen(R.dimen.item_spacing);
        hotLayout.addView(rightImageView, rightParams);

        // 标题
        titleView = new TextView(context);
        // Single line with an end ellipsis, so a long title is cut instead of wrapping.
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setMaxLines(1);
        titleView.setTextColor(0xff242424);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                              getDimen(R.dimen.DC12));
        // Zero width with weight 1 gives the title whatever width the tag group, count and icon
        // leave. A long title shrinks instead of pushing them off the bar.
        LayoutParams titleParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = getDimen(R.dimen.DC36);
        titleParams.weight = 1f;
        addView(titleView, titleParams);

        // 数字
        countView = new TextView(context);
        countView.setTextColor(0xffff5353);
        // Sizes use px units because getDimen already resolves the dimension to pixels.
        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                              getDimen(R.dimen.font_size_12));
        LayoutParams countParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        countParams.leftMargin = getDimen(R.dimen.DC12);
        addView(countView, countParams);

        // 下一个
        IconFont iconFont = new IconFont(context);
        String iconStr = context.getString(R.string.icon_next);
        int textColor = 0xffff5353;
        // The same icon code is passed for both arguments, with the count's color.
        iconFont.setIconCodeAndColor(iconStr, iconStr, textColor);
        iconFont.setIconSize(getDimen(R.dimen.font_size_16));
        LayoutParams iconParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(iconFont, iconParams);
    }

    private int getDimen(int dimenId) {
        // getDimensionPixelSize rounds to whole pixels and makes any nonzero size at least 1 px.
        return getResources().getDimensionPixelSize(dimenId);
    }

    public void setCount(CharSequence count) {
        // Replaces only the text; the layout is unchanged.
        countView.setText(count);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

}
