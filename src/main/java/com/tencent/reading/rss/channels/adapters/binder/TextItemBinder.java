/*
 * Binds a fixed-width card that shows a title layout, an abstract line and a function bar. The
 * abstract's size is the size in the inflated layout times the comment font scale. Card height is
 * the icon size times the summary font scale. bindViews captures the original abstract size, and
 * bindItem applies the scaled size and text, then resizes the whole card through adjustLayoutSize,
 * which subclasses extend.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.SpecialHorizontalItemFunctionBar;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.view.TextLayoutView;

public class TextItemBinder extends SingleImageBinder2 {

    protected TextView abstractView;
    protected RelativeLayout contentLayout2;
    /** 摘要的原始字号（px），由bindViews读出 */
    protected float textScale;

    public TextItemBinder(Context context) {
        super(context);
    }

    @Override
    protected float getTextSize() {
        // The comment font scale, not a pixel size, is used as the factor on the abstract's
        // original size.
        return FontSizeSetting.getInstance().getCommentTextScale();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.channel_list_item_simple3;
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        if (abstractView != null) {
            // Scale times original px. For example, 1.2 × 40px gives 48px.
            abstractView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * textScale);
            abstractView.setText(item.bstract);
        }
        adjustLayoutSize();
    }

    @Override
    protected void onConfigChanged(Item item) {
    }

    @Override
    protected void updateMarginVisibility(boolean bigFont, boolean oderPaper) {
        // do nothing
    }

    @Override
    protected void bindViews() {
        textLayoutView = (TextLayoutView) convertView.findViewById(R.id.list_text_content_layout);
        abstractView = (TextView) convertView.findViewById(R.id.list_summary);
        if(abstractView != null) {
            // Read here, before bindItem first changes the size, so the base stays the layout's
            // size. Reading it after a resize would compound the scale.
            textScale = abstractView.getTextSize();
        }
        functionBar = (SpecialHorizontalItemFunctionBar) convertView.findViewById(R.id.bottom_bar);
        clickableView = convertView.findViewById(R.id.textview_topic);
        if (clickableView != null) {
            // Accessibility label for the dismiss control; the text means "not interested".
            clickableView.setContentDescription("不感兴趣");
        }
        contentLayout2 = (RelativeLayout) convertView.findViewById(R.id.content_layout2);
    }

    protected void adjustLayoutSize() {
        // Width is a fixed dimension; only the height follows the font setting.
        int width = context.getResources().getDimensionPixelOffset(R.dimen.channel_horizontal_width);
        int height = ChannelDimens.iconSize;
        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        if(layoutParams == null) {
            // Params are created when the row has none yet, and the width and height are always
            // overwritten below.
            layoutParams = new ViewGroup.LayoutParams(width, height);
        }
        // For example, an iconSize of 100 with a summary scale of 1.15 gives a height of 115. The
        // int cast truncates fractions.
        layoutParams.height = (int) (height * FontSizeSetting.getInstance().getSummaryTextScale());
        layoutParams.width = width;

        convertView.setLayoutParams(layoutParams);
    }
}
