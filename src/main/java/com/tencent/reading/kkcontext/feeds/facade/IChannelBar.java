/*
 * A channel bar component: an init call, its View, two page scroll hooks, a channel list check, a
 * click listener setter and a setter for the string tab list.
 */
package com.tencent.reading.kkcontext.feeds.facade;

import android.view.View;

import java.util.ArrayList;

public interface IChannelBar {
    void init();



    View getChannelBarView();



    void onPageScrolled(int i, float f, int i2);



    void onPageScrollStateChanged(int i, int i2);



    boolean hasChannelList();



    void setOnChannelBarClickListener(ChannelBarClickListener channelBarClickListener);



    void setTabList(ArrayList<String> arrayList);

}
