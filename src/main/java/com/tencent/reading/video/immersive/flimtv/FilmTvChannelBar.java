/*
 * Shows a horizontal channel bar for the film/TV tab, whose channels come from setChannelList
 * instead of being loaded by the bar. It overrides base-class hooks to turn off shadows and red
 * dots and to apply its own text colors. It also scrolls to a given index with no delay.
 */
package com.tencent.reading.video.immersive.flimtv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.tencent.reading.feeds.R;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.titlebar.ChannelBarBase;

import java.util.ArrayList;
import java.util.List;

public class FilmTvChannelBar extends ChannelBarBase {
    public FilmTvChannelBar(Context context) {
        this(context, null);
    }

    public FilmTvChannelBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilmTvChannelBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Unselected text is a fixed grey, while the selected color comes from a resource.
     */
    class ColorStyle extends EmptyChannelBarStyle {
        @Override
        public void setDefaultColors() {
            defaultTextColor = Color.parseColor("#9B9B9B");
            defaultSelectedColor = getResources().getColor(R.color.film_tv_popup_selected_color);

        }
    }


    @Override
    public List<Channel> getChannelList() {
        return this.channels;
    }

    @Override
    public String getMyTab() {
        return "filmTv";
    }

    /**
     * Left empty because the list arrives only through setChannelList.
     */
    @Override
    protected void loadChannelList() {
    }

    @Override
    protected void drawShadows(Canvas canvas) {
        // remove shadows!
    }

    @Override
    protected void loadIndicatorColors() {
        style.setDefaultColors();
    }

    @Override
    protected boolean shouldShowRedDot() {
        return false;
    }

    public void setChannelList(List<Channel> channels) {
        // A null list becomes an empty one, so getChannelList returns a non-null list after this
        // call.
        this.channels = channels == null ? new ArrayList<Channel>() : channels;
    }

    public void scrollToIndex(int index) {
        scrollToChannelDelayed(index, 0);
    }

    @Override
    protected void createStyle() {
        style = new ColorStyle();
    }
}
