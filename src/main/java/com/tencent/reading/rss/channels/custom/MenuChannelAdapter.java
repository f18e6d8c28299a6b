/*
 * Shows a list of channels as menu buttons, each built from one inflated layout and styled from
 * the channel's flags. setChannels copies the given channels into the adapter's own list, and
 * getView binds the item at a position through bindView. bindView inflates or reuses a row, sets
 * the title and then calls updateButton. updateButton sets badge and icon visibility, button width
 * and colours, and picks a 14 sp or 11 sp title depending on whether the text fits.
 */
package com.tencent.reading.rss.channels.custom;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MenuChannelAdapter extends BaseMenuAdapter {
    /**
     * Read once when the class loads, so the AppGlobals application must exist by then;
     * ChannelDragAnimator adds it to both sides of its floating container.
     */
    public static int buttonMarginTop = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.custom_menu_btn_margin_top);
    private ArrayList<Channel> channels = new ArrayList<>();

    public MenuChannelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return this.channels.size();
    }

    @Override
    public Object getItem(int position) {
        return this.channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0 and view type 0, so all rows share one layout.
        return 0;
    }

    @Override
    public int getItemViewType(Object object) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(getItem(position), convertView, parent);
    }

    /**
     * Copies into the adapter's own list, so later changes to newChannels are not seen; this
     * method does not call notifyDataSetChanged.
     */
    public void setChannels(List<Channel> newChannels) {
        this.channels.clear();
        this.channels.addAll(newChannels);
    }

    @Override
    public View bindView(Object object, View convertView, ViewGroup parent) {
        ChannelItemHolder holder;
        // A new row is inflated and its child views are cached in a holder on the tag; recycled
        // rows fetch the holder back and skip the lookups.
        if (convertView == null) {
            convertView = this.inflater.inflate(MainBaseResources.Layout2.custom_menu_btn, parent, false);
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            params.width = MenuSettingActivity.MENU_BUTTON__LAYOUT_WIDTH;
            convertView.setLayoutParams(params);
            holder = new ChannelItemHolder();
            holder.itemView = convertView.findViewById(MainBaseResources.Id2.menu_button);
            holder.titleText = (TextView) convertView.findViewById(MainBaseResources.Id2.menu_button_txt);
            holder.iconFont = (IconFont) convertView.findViewById(MainBaseResources.Id2.location_icon);
            holder.iconImage = (ImageView) convertView.findViewById(MainBaseResources.Id2.icon_add);
            holder.badgeImage = (ImageView) convertView.findViewById(MainBaseResources.Id2.menu_right_top_tip);
            holder.badgeIconFont = (IconFont) convertView.findViewById(MainBaseResources.Id2.menu_new_flag);
            convertView.setTag(holder);
        } else {
            holder = (ChannelItemHolder) convertView.getTag();
        }
        Channel channel = (Channel) object;
        // The title must be set before updateButton, which measures the TextView's current text to
        // choose its size.
        holder.titleText.setText(channel.getChannelName());
        updateButton(channel, holder);
        return convertView;
    }

    protected void updateButton(Channel channel, ChannelItemHolder holder) {
        // A hot channel always shows the heat badge; otherwise the new badge is loaded but shown
        // only when the channel is new.
        if (channel.showHot) {
            holder.badgeIconFont.setVisibility(View.VISIBLE);
            String icon = this.context.getResources().getString(MainBaseResources.StringResources.icon_heat54);
            holder.badgeIconFont.setIconCode(icon, icon);
        } else {
            holder.badgeIconFont.setVisibility(View.GONE);
            String icon = this.context.getResources().getString(MainBaseResources.StringResources.icon_new54);
            holder.badgeIconFont.setIconCode(icon, icon);
            holder.badgeIconFont.setVisibility(channel.isNew() ? View.VISIBLE : View.GONE);
        }
        holder.iconFont.setVisibility(channel.isLocated() ? View.VISIBLE : View.GONE);
        // The add icon shows only when the location icon is hidden and the channel is not
        // selected.
        holder.iconImage.setVisibility((holder.iconFont.getVisibility() == View.VISIBLE || channel.isSelected()) ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width = MenuSettingActivity.MENU_BUTTON_WIDTH;
        holder.itemView.setLayoutParams(params);
        holder.itemView.setBackgroundResource(MainBaseResources.DrawableRes.menu_setting_button_bg);
        holder.titleText.setTextColor(this.context.getResources().getColor(MainBaseResources.ColorResources.custom_menu_button_color));
        // Use a smaller text size when the title does not fit the button at the normal size
        int btnTxtMaxViewWidth = MenuSettingActivity.MENU_BUTTON_WIDTH - (ViewUtils.dipToPx(7) * 2);
        String txt = holder.titleText.getText().toString();
        Paint paint = holder.titleText.getPaint();
        // The text is measured on the view's own paint at 14 dp against the button width minus 7
        // dp per side: a 200 px button at 3x density leaves 158 px, so a title measuring 170 px
        // drops to 11 sp.
        paint.setTextSize((float) ViewUtils.dp2pxInt(14));
        if (paint.measureText(txt) > ((float) btnTxtMaxViewWidth)) {
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
        } else {
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        }
    }
}
