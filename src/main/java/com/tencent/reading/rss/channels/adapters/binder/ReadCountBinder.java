/*
 * Binds a row that shows a count line and a subtitle, with the count text sized by the user's
 * title font scale. bindViews reads the count view's text size from the layout once; bindItem then
 * multiplies it by FontSizeSetting's title scale on each bind. onLayoutChanged sets both text
 * views to the fixed ChannelDimens title size.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.system.setting.FontSizeSetting;

public class ReadCountBinder extends TextItemBinder {
    private LinearLayout backgroundLayout;
    private TextView countView;
    private TextView subtitleView;
    /** 计数的原始字号（px），由bindViews读出 */
    private float titleScale;

    public ReadCountBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_zhoukan;
    }

    @Override
    public void bindItem(Item item, int position) {
        if (countView != null) {
            // Size is the scale times the original px size, e.g. 1.2 × 40px = 48px. The base is
            // the size read in bindViews, never the current size, so scales do not compound across
            // binds.
            countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSizeSetting.getInstance().getTitleTextScale() * this.titleScale);
            // The number comes from the adapter's position field, not from the position argument,
            // and the cast requires the adapter to be a ChannelListAdapter.
            countView.setText(String.format(context.getResources().getString(R.string.zhoukan_first_tag_text), ((ChannelListAdapter) getAdapter()).position));
        }
        checkConfigChanged(item);
        adjustLayoutSize();
        if (backgroundLayout != null) {
            backgroundLayout.setBackgroundResource(R.drawable.channel_item_selector_bg_full_screen);
        }
    }

    @Override
    protected void bindViews() {
        countView = (TextView) convertView.findViewById(R.id.zhoukan_count);
        subtitleView = (TextView) convertView.findViewById(R.id.zhoukan_subtitle);
        // Read once here, before any setTextSize call, so it holds the layout's own size.
        this.titleScale = countView.getTextSize();
        this.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.channel_item);
        if (backgroundLayout != null) {
            backgroundLayout.setBackgroundResource(R.drawable.channel_item_selector_bg_full_screen);
        }
    }

    @Override
    protected void onLayoutChanged(Item item) {
        if (countView != null) {
            this.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ChannelDimens.titleTextSize);
        }
        if (subtitleView != null) {
            this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ChannelDimens.titleTextSize);
        }
    }
}
