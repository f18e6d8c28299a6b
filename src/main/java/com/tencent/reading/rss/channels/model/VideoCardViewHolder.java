/*
 * Holds a video card's views, each looked up once by id in the constructor, plus the item and
 * position last bound to it. The casts assume the layout's ids point to these exact view types.
 */
package com.tencent.reading.rss.channels.model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeViewHolder;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.utils.MobileUtil;

public class VideoCardViewHolder extends CascadeViewHolder {
    public RelativeLayout rootLayout;
    public Item item;
    public View rootView;
    public AsyncImageView image;
    public TextView info;
    /**
     * Set only by bind, not by the constructor.
     */
    public int position;

    // 播放次数的字体
    // 播放次数的布局
    public TextView playCount;
    public View playCountArea;
    public LinearLayout styleLayout;
    public IconFont dislikeIcon;
    public TextView title;


    public VideoCardViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        rootLayout = (RelativeLayout) itemView.findViewById(MainBaseResources.Id2.root);
        image = (AsyncImageView) itemView.findViewById(MainBaseResources.Id2.item_image);
        info = (TextView) itemView.findViewById(MainBaseResources.Id2.alginfo);
        styleLayout = (LinearLayout) itemView.findViewById(MainBaseResources.Id2.kuaishou_style_1);

        playCountArea = itemView.findViewById(MainBaseResources.Id2.playcount_area);
        playCount = (TextView) itemView.findViewById(MainBaseResources.Id2.play_count);
        dislikeIcon = (IconFont) itemView.findViewById(MainBaseResources.Id2.dislike);
        // Widens the dislike icon's touch area by 15dp, converted to pixels, so it is easier to
        // tap.
        MobileUtil.expandTouchArea(dislikeIcon, MobileUtil.dp2px(15));
        title = (TextView) itemView.findViewById(MainBaseResources.Id2.title);
    }

    /**
     * Only records the item and position; no view is updated here.
     */
    public void bind(Item item, int position) {
        this.item = item;
        this.position = position;
    }
}
