/*
 * Holds the views of one channel cell in public fields so they can be reached without repeated
 * lookups; nothing here assigns them.
 */
package com.tencent.reading.rss.channels.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.iconfont.IconFont;

class ChannelViewHolder {

    public ImageView iconView;
    public IconFont iconFont;
    public ImageView checkView;
    public IconFont checkIconFont;
    public TextView labelView;
    public View rootView;
}
