/*
 * Hands out one TimelinePresenter per article id for items of article type "205". The presenter is
 * created on first request, stored in a static map and returned again on later calls; all other
 * items get null.
 */
package com.tencent.reading.mrcard.recommend;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewParams;

import java.util.HashMap;

/**
 * 用于时间线页面的presenter创建
 */
public class PresenterCache {

    private static HashMap<String, TimelinePresenter> CACHE = new HashMap<>();

    public static TimelinePresenter getPresenter(Item item) {
        if (item == null) {
            return null;
        }
        if (!"205".equals(item.getArticletype())) {
            return null;
        }
        final String id = item.getId();
        // HashMap accepts a null key, so items with a null id share one cached presenter.
        if (CACHE.containsKey(id)) {
            return CACHE.get(id);
        }
        // Created without a card view; callers attach one through setCardView. Nothing in this
        // class removes entries, so each distinct id stays mapped for the life of the process.
        TimelinePresenter presenter = new TimelinePresenter(null);
        CACHE.put(id, presenter);
        return presenter;
    }

    public static TimelinePresenter getPresenter(ItemViewParams itemViewParams) {
        return (itemViewParams == null || itemViewParams.item == null) ? null : getPresenter(itemViewParams.item);

    }
}
