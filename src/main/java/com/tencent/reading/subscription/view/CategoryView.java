/*
 * Channel cell that inflates its item layout into itself, keeps the name and red-dot views plus
 * two pixel sizes read once from resources, and restyles everything in setData from a
 * CategoryItem. Selection picks both the background color and the text color, while the title
 * length picks the text width and side margins.
 */
package com.tencent.reading.subscription.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.reading.R;
import com.tencent.reading.subscription.model.CategoryItem;
import com.tencent.reading.utils.TypefaceCache;
import com.tencent.reading.widget.AutoFitTextView;

/**
 * 栏目布局
 */
public class CategoryView extends FrameLayout {

    private AutoFitTextView nameView;
    private ImageView redDotView;

    /**
     * Pixel value of padding_20dp, used as each side margin for titles longer than two characters.
     */
    private int indent;
    private int maxWidth;
    private Context context;

    public CategoryView(Context context) {
        this(context, null);
    }

    public CategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 设置item的状态
     *
     * @param item
     */
    public void setData(CategoryItem item) {
        String title = item.getCategoryName();
        // getCategoryName must not return null. Titles of up to two characters get the full width
        // and no margins; longer titles lose two indents, e.g. a 300px cell with a 40px indent
        // caps the text at 220px. Both branches set both margins, so a reused view never keeps the
        // previous item's margins.
        if (title.length() <= 2) {
            nameView.setMaxTextWidth(maxWidth);
            MarginLayoutParams layoutParams = (MarginLayoutParams) nameView.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        } else {
            nameView.setMaxTextWidth(maxWidth - indent * 2);
            MarginLayoutParams layoutParams = (MarginLayoutParams) nameView.getLayoutParams();
            layoutParams.leftMargin = indent;
            layoutParams.rightMargin = indent;
        }
        Resources res = getResources();
        boolean selected = item.isSelected();
        setBackgroundColor(res.getColor(selected ? R.color.channel_view_select_color : R.color.channel_view_background));
        nameView.setText(title);
        nameView.setTypeface(TypefaceCache.getInstance().getLightTypeface());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.channel_view_title_size));
        nameView.setTextColor(Color.parseColor(selected ? "#ea2e2b" : "#1a1b1c"));
        redDotView.setVisibility(item.shouldShowRedDot() ? VISIBLE : GONE);
    }

    public void init(Context context) {
        this.context = context;
        inflate(context, R.layout.view_channel_item, this);
        nameView = (AutoFitTextView) findViewById(R.id.channel_name);
        redDotView = (ImageView) findViewById(R.id.red_dot);
        indent = getResources().getDimensionPixelSize(R.dimen.padding_20dp);
        maxWidth = context.getResources().getDimensionPixelSize(R.dimen.channel_view_width);
    }
}
