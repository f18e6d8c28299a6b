/*
 * Feed actions a listener must handle: reading the channel name, starting the next activity for an
 * Item through two overloads, reacting to a screen width change, and sharing an Item.
 */
package com.tencent.reading.kkcontext.feeds.facade;

import android.view.View;

import com.tencent.reading.model.pojo.Item;

import java.util.Map;

public interface CommonActionListener {



    String actionGetChannelName();



    void actionStartNextActivity(Item item, int from, int from2);



    /**
     * This overload differs from the one above only in its last argument: a string map instead of
     * a second int.
     */
    void actionStartNextActivity(Item item, int from, Map<String, String> params);



    void actionScreenWidChanged();



    void actionShare(Item item, String[] shave, View shareListener, int isTraficChannel, int appShare);

}
