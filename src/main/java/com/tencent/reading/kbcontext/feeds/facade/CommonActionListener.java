/*
 * Listener contract for item actions. actionStartNextActivity is overloaded: one form takes two
 * ints after the Item, the other an int and a String map.
 */
package com.tencent.reading.kbcontext.feeds.facade;

import android.view.View;

import com.tencent.reading.model.pojo.Item;

import java.util.Map;

public interface CommonActionListener {
    void actionStartNextActivity(Item item, int i, int j);

    /**
     * 开始分享
     */
    void actionShare(Item item, String[] key, View view, int i, int j);

    /**
     * 获取当前页的类型
     */
    String actionGetChannelName();


    void actionStartNextActivity(Item item, int i, Map<String,String> map);
}
