/*
 * Grid adapter that shows Channel items as fixed-width menu buttons. getView passes each item to
 * getItemView, which inflates a cell or reuses one tagged with a ChannelViewHolder, sets the name,
 * then calls bindChannel for badges, icons, width, colours and a label size that fits the button.
 * setChannels replaces the whole list.
 */
package com.tencent.reading.rss.channels.custom;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends BaseChannelAdapter {

    /**
     * Pixel size of the channel_spec_spacing dimension, read once from the application resources
     * when the class loads; DragAnimator adds it to a cell's size.
     */
    public static int itemSpacing = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.channel_spec_spacing);
    /**
     * Adapter-owned list; setChannels copies the caller's items into it, so later changes to the
     * caller's list are not seen.
     */
    private ArrayList<Channel> channels = new ArrayList<>();

    public ChannelAdapter(Context context) {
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
        // Every item reports id 0, which is also the id passed to the event collector in getView.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getItemView(getItem(position), convertView, parent);
        EventCollector.getInstance().onListGetView(position, view, parent, getItemId(position));
        return view;
    }

    @Override
    public int getItemType(Object item) {
        return 0;
    }

    @Override
    public View getItemView(Object item, View convertView, ViewGroup parent) {
        Channel channel;
        ChannelViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent but without attaching gives the view layout params from
            // the parent, which the next lines reuse to force the button layout width.
            convertView = this.inflater.inflate(R.layout.grid_item_spec, parent, false);
            ViewGroup.LayoutParams lp = convertView.getLayoutParams();
            lp.width = MenuSettingActivity.MENU_BUTTON__LAYOUT_WIDTH;
            convertView.setLayoutParams(lp);
            holder = new ChannelViewHolder();
            holder.rootView = convertView.findViewById(R.id.item_layout);
            holder.labelView = (TextView) convertView.findViewById(R.id.item_label);
            holder.iconFont = (IconFont) convertView.findViewById(R.id.item_icon);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_icon_img);
            holder.checkView = (ImageView) convertView.findViewById(R.id.item_label_checkmark_bg);
            holder.checkIconFont = (IconFont) convertView.findViewById(R.id.item_label_checkmark);
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }
        // Items must be Channel instances; any other type throws ClassCastException here.
        channel = (Channel) item;
        holder.labelView.setText(channel.getChannelName());
        bindChannel(channel, holder);
        return convertView;
    }

    protected void bindChannel(Channel channel, ChannelViewHolder holder) {
        String stringIcon;
        // The hot badge always shows; otherwise the new badge shows only for new channels.
        if (channel.showHot) {
            holder.checkIconFont.setVisibility(View.VISIBLE);
            stringIcon = this.context.getResources().getString(R.string.ic_hot);
            holder.checkIconFont.setIconCode(stringIcon, stringIcon);
        } else {
            // The new icon is set even while hidden, so a channel that is neither hot nor new ends
            // with the badge gone.
            holder.checkIconFont.setVisibility(View.GONE);
            stringIcon = this.context.getResources().getString(R.string.ic_new);
            holder.checkIconFont.setIconCode(stringIcon, stringIcon);
            holder.checkIconFont.setVisibility(channel.isNew() ? View.VISIBLE : View.GONE);
        }
        // The located icon font shows only for located channels; the image icon is hidden whenever
        // that font is visible or the channel is selected.
        holder.iconFont.setVisibility(channel.isLocated() ? View.VISIBLE : View.GONE);
        holder.iconView.setVisibility((holder.iconFont.getVisibility() == View.VISIBLE || channel.isSelected()) ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams lp = holder.rootView.getLayoutParams();
        lp.width = MenuSettingActivity.MENU_BUTTON_WIDTH;
        holder.rootView.setLayoutParams(lp);
        holder.rootView.setBackgroundResource(R.drawable.icon_pic_place_holder);
        holder.labelView.setTextColor(this.context.getResources().getColor(R.color.default_title_text_color));
        // Usable label width is the button width less 7dp on each side; for example, a 200 px
        // button where 7dp is 21 px leaves 158 px.
        int w = MenuSettingActivity.MENU_BUTTON_WIDTH - (DeviceUtils2.dipToPx(7) * 2);
        String label = holder.labelView.getText().toString();
        Paint tp = holder.labelView.getPaint();
        // The label's own Paint is set to 14dp in pixels, so measureText estimates the width at
        // the normal size.
        tp.setTextSize((float) DeviceUtils2.dipToPxRounded(14));
        // shrink the label when it would not fit the button at the normal size
        if (tp.measureText(label) > ((float) w)) {
            holder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
        } else {
            holder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        }
    }

    public void setChannels(List<Channel> channels) {
        // Clearing first means a null argument leaves the adapter empty before addAll throws;
        // observers are not notified here.
        this.channels.clear();
        this.channels.addAll(channels);
    }
}
