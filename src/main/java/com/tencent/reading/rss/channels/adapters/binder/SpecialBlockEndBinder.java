/*
 * Binds the closing card of a horizontal special block, showing a formatted line with a count
 * taken from the adapter plus a check label on a fixed background. The remain text's starting
 * pixel size is captured once in bindViews, and each bindItem sets it to that base times the title
 * scale, while onLayoutChanged instead sets both texts to one fixed ListDimens size.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.system.observable.SettingsManager;

public class SpecialBlockEndBinder extends HorizontalTextBlockBinder {
    private TextView checkText;
    private TextView remainText;
    /** 剩余条数文字的原始字号（px） */
    private float baseTextSize;
    private LinearLayout rootLayout;

    public SpecialBlockEndBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_special_block_horizontal_end_mode;
    }

    @Override
    protected void bindViews() {
        this.remainText = (TextView) this.convertView.findViewById(R.id.remain);
        this.checkText = (TextView) this.convertView.findViewById(R.id.check);
        // Captured before any scaling so each bind scales from the layout size and repeated binds
        // do not compound.
        this.baseTextSize = this.remainText.getTextSize();
        this.rootLayout = (LinearLayout) this.convertView.findViewById(R.id.root_layout);
        LinearLayout linearLayout = this.rootLayout;
        if (linearLayout != null) {
            linearLayout.setBackgroundResource(R.drawable.list_special_block_horizontal_item_bg);
        }
    }

    @Override
    public void bindItem(Item item, int position) {
        if (this.remainText != null) {
            float currentScale = SettingsManager.getInstance().getTitleTextScale();
            // Size is base times scale in pixels; e.g. a 42px base at scale 1.15 gives 48.3px.
            this.remainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.baseTextSize * currentScale);
            // The adapter must be a ChannelListAdapter; its position (the nested list's header
            // count) fills the second-line
            // format.
            this.remainText.setText(String.format(this.context.getResources().getString(R.string.special_end_second_line), Integer.valueOf(((ChannelListAdapter) getAdapter()).position)));
        }
        checkConfigChanged(item);
        resizeItemView();
        LinearLayout linearLayout = this.rootLayout;
        if (linearLayout != null) {
            // The background resource is set again on each bind, not only in bindViews.
            linearLayout.setBackgroundResource(R.drawable.list_special_block_horizontal_item_bg);
        }
    }

    @Override
    protected void onLayoutChanged(Item item) {
        TextView textView = this.remainText;
        if (textView != null) {
            // This fixed size ignores the title scale; the next bindItem reapplies scaling to the
            // remain text only.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.listHorizontalSpecialTitleTextSize);
        }
        TextView textView2 = this.checkText;
        if (textView2 != null) {
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.listHorizontalSpecialTitleTextSize);
        }
    }
}
