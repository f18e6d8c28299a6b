/*
 * Groups the settings used to lay out a list item's title: text size, maximum lines, colors,
 * width, ellipsis handling, highlighting and alignment. Size, line limit and title color default
 * to values queried from app services through AppManifest each time an instance is created.
 */
package com.tencent.reading.model.pojo;

import android.graphics.Color;
import android.text.Layout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.IChannelListItemHelperProxy;
import com.tencent.reading.rss.channels.constants.IListDimensProxy;
import com.tencent.reading.search.util.SearchWordHighlighter;

/**
 * list标题布局参数
 */
public class ListTitleTextLayoutParam {
    public Channel channel = null;
    public int defaultTextSize = AppManifest.getInstance().queryService(IListDimensProxy.class).listItemTitleTextSize();
    public boolean inSpecialList = false;
    public int maxLines = AppManifest.getInstance().queryService(IListDimensProxy.class).listItemTitleMaxLines();
    public boolean needHighLight = false;
    public SearchWordHighlighter setTextMoreColor = null;
    public int ellipsizeLineMode = 0;
    public int ellipsizeStyle = 0;
    public String ellipsisStr = "";
    public int textColor = AppManifest.getInstance().queryService(IChannelListItemHelperProxy.class).titleTextColor();
    /**
     * Default ellipsis color, parsed from a hex string when the instance is built.
     */
    public int ellipsizeColor = Color.parseColor("#4972a9");
    public int titleWidth = 0;
    public IGetName titleGetter = null;
    public boolean preferWidthInParam = false;
    public int ellipsizePosition = 1;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    public @interface ellipsizeLineMode {
    }

    /**
     * Re-queries the list title text size, overwriting any value set since construction.
     */
    public void setDefaultTextSize() {
        this.defaultTextSize = AppManifest.getInstance().queryService(IListDimensProxy.class).listItemTitleTextSize();
    }
}
