/*
 * A process-wide map from item id to WeiboMediaPresenter that hands out one shared presenter per
 * id for items whose article type is "205", and null for a null item or any other type.
 */
package com.tencent.reading.mrcard.presenter;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewParams;

import java.util.HashMap;

public class MediaPresenterCache {
    private static HashMap<String, WeiboMediaPresenter> presenters = new HashMap<>();

    public static WeiboMediaPresenter getPresenter(ItemViewParams params) {
        if (params == null || params.item == null) {
            return null;
        }
        return getPresenter(params.item);
    }

    public static WeiboMediaPresenter getPresenter(Item item) {
        if (item == null) {
            return null;
        }
        if (!"205".equals(item.getArticletype())) {
            return null;
        }
        String id = item.getId();
        if (presenters.containsKey(id)) {
            return presenters.get(id);
        }
        // Created without a view; callers attach one with setView.
        WeiboMediaPresenter p = new WeiboMediaPresenter(null);
        presenters.put(id, p);
        return p;
    }
}
