/*
 * Service contract for UI helpers. doOpenDetailActivity ends in varargs of Map.Entry<String,
 * String>, so callers can pass any number of extra key-value pairs, including none.
 */
package com.tencent.reading.kbcontext.feeds.facade;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.Item;

import java.util.Map;

@Service
public interface IFeedsUIService {

    int getTitleWidthMapByTag(String key, int position);

    void doOpenDetailActivity(Context mContext, Item item, int i, int isFromSearch, String str, String expStr, boolean b1, boolean b2, Map.Entry<String, String>... params);

    IChannelBar createChannelBar(Context mContext, String currentChannelId);

    String getSingleImageUrlInItem(Item item);
}
