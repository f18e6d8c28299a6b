/*
 * Holds one row's views, looked up once by id in the constructor, along with the Item and position
 * most recently bound. bind only stores that data; filling the views with it is left to the
 * caller. The favourite icon's touch area is enlarged so that it is easier to hit than its drawn
 * size.
 */
package com.tencent.reading.rss.channels.model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeViewHolder;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.utils.DeviceUtils2;

public class ChannelViewHolder extends CascadeViewHolder {
    /**
     * 每个item的布局
     */
    public View rootView;

    /**
     * tag容器布局
     */
    public LinearLayout tagLayout;

    /**
     * 容器布局
     */
    public RelativeLayout container;

    /**
     * 封面
     */
    public AsyncImageView image;

    /**
     * 副标题
     */
    public TextView subtitle;

    /**
     * 来源
     */
    public TextView sourceText;

    /**
     * 收藏按钮
     */
    public IconFont iconView;

    /**
     * 分隔线
     */
    public View divider;

    /**
     * 标题
     */
    public TextView titleText;

    /**
     * 数据源
     */
    public Item item;

    /**
     * 要绑定数据的位置
     */
    public int position;

    public ChannelViewHolder(View view){
        super(view);
        rootView = view;
        container = view.findViewById(R.id.container);
        image = view.findViewById(R.id.dot4_image_view);
        subtitle = view.findViewById(R.id.sub_caption_1);
        tagLayout = view.findViewById(R.id.tag);
        divider = view.findViewById(R.id.container_divider_1);
        sourceText = view.findViewById(R.id.sourcetext);
        iconView = view.findViewById(R.id.video_favorite);
        // This must run after iconView is assigned; the 15dp extra is converted to pixels for the
        // current device.
        DeviceUtils2.expandTouchArea(iconView, DeviceUtils2.dipToPx(15));
        titleText = view.findViewById(R.id.title);
    }

    /**
     * Only records the data and position; no view is updated here.
     */
    public void bind(Item item, int position){
        this.item = item;
        this.position = position;
    }
}
