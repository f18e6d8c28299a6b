/*
 * Binds a horizontally laid-out text card. bindViews looks up the title, subtitle, function bar,
 * dislike and root views in the inflated layout and records the subtitle's starting font size.
 * bindItem lets the parent bind first, then sets the subtitle text and size, and finally resizes
 * the whole card. The card's height follows the sub-text scale setting, while its width stays a
 * fixed dimension.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.view.SpecialHorizontalItemFunctionBar;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.ui.view.TextLayoutView;

public class HorizontalTextBlockBinder extends BaseNewsItemBinder {
    protected RelativeLayout rootLayout;
    protected TextView subTitleView;
    /** 副标题的原始字号（px），由bindViews读出 */
    protected float subTitleTextSize;

    public HorizontalTextBlockBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        textLayoutView = (TextLayoutView) convertView.findViewById(R.id.list_title_text);
        subTitleView = (TextView) convertView.findViewById(R.id.sub_title);

        if (subTitleView != null) {
            // This is read once per view lookup and kept as the base size, so later binds scale
            // from the layout's own size and not from the size already on the view.
            subTitleTextSize = subTitleView.getTextSize();
        }

        functionBar = (SpecialHorizontalItemFunctionBar) convertView.findViewById(R.id.function_bar);
        dislikeView = convertView.findViewById(R.id.list_dislike);
        if (dislikeView != null) {
            dislikeView.setContentDescription("不感兴趣");
        }
        rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_special_block_horizontal_text_mode;
    }

    @Override
    public void bindItem(Item data, int position) {
        super.bindItem(data, position);

        if (subTitleView != null) {
            // The size is recomputed from the stored base on every bind, so it doesn't compound.
            // For example, a 30px base with a 1.2 scale gives 36px on each bind, not 36px and then
            // 43.2px.
            subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * subTitleTextSize);
            subTitleView.setText(data.bstract);
        }

        resizeItemView();
    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void updateMarginVisibility(boolean top, boolean bottom) {

    }

    @Override
    protected float getTextSize() {
        // The subtitle multiplier comes from the comment text scale setting. bindItem multiplies
        // the stored base size by it.
        return SettingsManager.getInstance().getCommentTextScale();
    }

    @Override
    protected void onLayoutChanged(Item item) {
        //no need
    }

    protected void resizeItemView() {
        // The width is a fixed dimension resource that the scale setting never touches. Only the
        // height below is scaled.
        int width = context.getResources().getDimensionPixelOffset(R.dimen.channel_special_block_horizontal_item_width_b);
        int height = ListDimens.specialBlockItemHeight;

        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        // Existing params are changed in place. New params are built only when the view has none
        // yet.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }

        float scale = SettingsManager.getInstance().getSubTextScale();
        // The height is truncated to an int. For example, a 200px base height at a scale of 1.15
        // gives 230px.
        params.height = (int) (height * scale);
        params.width = width;

        convertView.setLayoutParams(params);
    }
}
