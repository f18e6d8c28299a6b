/*
 * Contract that receives tab names and page-scroll updates, hands out its View, and reports clicks
 * to a ChannelBarClickListener.
 */
package com.tencent.reading.kbcontext.feeds.facade;

import android.view.View;

import java.util.ArrayList;

public interface IChannelBar {
    void init();

    void setTabList(ArrayList<String> list);

    void onPageScrollStateChanged(int i, int i2);

    void onPageScrolled(int i, float f, int i2);

    View getChannelBarView();

    void setOnChannelBarClickListener(ChannelBarClickListener listener);

    boolean hasChannelList();
}
