/*
 * Maps items carrying the track-hot view-more article type to view type 141, and any other item,
 * including null, to -1.
 */
package com.tencent.reading.rss.trackhot;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.ItemTypeResolver;

/**
 * 在追热点中用于甄别viewmore
 */
public class TrackHotItemTypeResolver implements ItemTypeResolver {

    @Override
    public int getViewType(Item item) {
        if(isViewMoreItem(item)){
            return 141;
        } else {
            return -1;
        }
    }

    /**
     * A null item or a null article type is not a match, since equals is called on the constant.
     */
    public static boolean isViewMoreItem(Item item){
        if(item == null) return false;
        if("track_hot_list_view_more".equals(item.getArticletype())){
            return true;
        }else {
            return false;
        }
    }
}
