/*
 * Holds the title, icon, icon-font, badge and root views of one channel item, with no behaviour of
 * its own.
 */
package com.tencent.reading.rss.channels.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.iconfont.IconFont;

class ChannelItemHolder {
    public TextView titleText;
    public ImageView iconImage;
    public IconFont iconFont;
    public IconFont badgeIconFont;
    public View itemView;
    public ImageView badgeImage;
}
