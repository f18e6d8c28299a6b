/*
 * Binds channel items in two styles on top of ChannelAdapter: a gray style for default channels
 * and for every item in edit mode, and the inherited style otherwise. A check mark shows only when
 * selection is enabled and the channel is selected. Both setters can call notifyDataSetChanged so
 * items are bound again with the new state.
 */
package com.tencent.reading.rss.channels.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.channel.Channel;

public class EditableChannelAdapter extends ChannelAdapter {

    int selectedState = -1; // -1：未设置，1：可选择，0：不可选择

    /**
     * When true, non-default channels also get the gray style.
     */
    boolean editMode;

    public EditableChannelAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindChannel(Channel chlname, ChannelViewHolder holder) {
        // 只在可选择状态下显示选中标记
        ImageView checkView = holder.checkView;
        // selectedState -1 (not set) hides the mark in the same way as 0.
        checkView.setVisibility(
                (selectedState == 1 && chlname.isSelected()) ? View.VISIBLE : View.GONE);
        // 默认频道或编辑模式下显示为灰色样式
        if (chlname.isDefault() || editMode) {
            // Default channels hide all three indicator views; other items in edit mode keep them
            // and tint the check icon gray.
            if (chlname.isDefault()) {
                holder.checkIconFont.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.GONE);
                holder.checkView.setVisibility(View.GONE);
            } else {
                holder.checkIconFont.setIconColor(Color.parseColor("#c4c4cb"));
            }
            // The gray branch skips super.bindChannel and forces the root width to
            // MenuSettingActivity.MENU_BUTTON_WIDTH.
            ViewGroup.LayoutParams layoutParams = holder.rootView.getLayoutParams();
            layoutParams.width = MenuSettingActivity.MENU_BUTTON_WIDTH;
            holder.rootView.setLayoutParams(layoutParams);
            holder.rootView.setBackgroundResource(R.drawable.menu_item_gray_bg);
            holder.labelView.setTextColor(Color.parseColor("#666666"));
        } else {
            holder.checkIconFont.setIconColor(Color.parseColor("#ff0000"));
            super.bindChannel(chlname, holder);
            // In the selectable state the icon is hidden after super.bindChannel has set it;
            // otherwise the visibility that super set is kept.
            holder.iconView.setVisibility(selectedState == 1 ? View.GONE : holder.iconView.getVisibility());
        }
    }

    public void setSelectedState(boolean selected, boolean notify) {
        // Passing notify as false lets callers change several states and refresh once.
        selectedState = selected ? 1 : 0;
        if (notify) {
            // will bindChannel
            notifyDataSetChanged();
        }
    }

    public void setEditMode(boolean visibility, boolean notify) {
        editMode = visibility;
        if (notify) notifyDataSetChanged();
    }
}
