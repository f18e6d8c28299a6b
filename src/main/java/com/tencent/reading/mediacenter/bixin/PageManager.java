/*
 * Process-wide singleton that turns a page info's card counts into an ordered tab list, plus a
 * channel list and a title list built from it. Call init before PagerAdapter2 is constructed,
 * because the adapter reads getPageItems only once, in its constructor. A later init replaces all
 * three lists. Lookups by analytics key fall back to index 0, and lookups by position fall back to
 * null.
 */
package com.tencent.reading.mediacenter.bixin;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理展示的页面
 *
 */
public class PageManager {
    private static final PageManager instance = new PageManager();

    /**
     * After init these three lists line up by index: entry i of channels and titles comes from
     * pageItems entry i.
     */
    ArrayList<MediaPageItem> pageItems = new ArrayList<>();
    ArrayList<Channel> channels = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();

    public static PageManager getInstance() {
        return instance;
    }

    private PageManager() {
    }

    public void init(MediaPageInfo pageInfo) {
        // Order matters: channels and titles are derived from the freshly built pageItems.
        pageItems = buildPageItems(pageInfo);
        channels = toChannels(pageItems);
        titles = toTitles(pageItems);
    }

    /**
     * 构造page
     */
    private ArrayList<MediaPageItem> buildPageItems(MediaPageInfo pageInfo) {

        ArrayList<MediaPageItem> items = new ArrayList<>();

        // A null page info, or a null card, yields an empty list, so hasPageItems then returns
        // false.
        if (pageInfo == null) {
            return items;
        }

        RssCatListItem card = pageInfo.card;

        // Tabs appear in a fixed order (article, video, expert video, weibo, fans), and each is
        // included only when its count is positive. Example: articleCount 3, videoCount 0,
        // starCount 0, weiboCount 0, rankCount 5 gives [Article, Fans], so Fans sits at index 1.
        if (card != null) {
            //检测 图文
            if (card.articleCount > 0) {
                items.add(new ArticlePageItem(pageInfo));
            }
            //检测 短视频
            if (card.videoCount > 0) {
                items.add(new VideoPageItem(pageInfo));
            }
            //检测 大V短视频
            if (card.starCount > 0) {
                items.add(new ExpertVideoPageItem(pageInfo));
            }
            //检测 微博账号
            if (card.weiboCount > 0) {
                items.add(new WeiboPageItem(pageInfo));
            }
            //检测 粉丝列表
            if (card.rankCount > 0) {
                items.add(new FansPageItem(pageInfo));
            }
        }
        return items;
    }

    public ArrayList<String> getTitles() {
        return titles;
    }

    public ArrayList<MediaPageItem> getPageItems() {
        // Guards against pageItems having been set to null, so callers always iterate a list.
        if (pageItems == null) {
            pageItems = new ArrayList<>();
        }
        return pageItems;
    }

    public int indexOfType(String type) {
        // An empty type and a failed search both return 0, so the first tab is the fallback. With
        // [Article, Fans], "MediaCenterManager_FansList" returns 1 and "MediaCenterManager_Video"
        // returns 0.
        if (TextUtils.isEmpty(type)) {
            return 0;
        }
        ArrayList<MediaPageItem> items = getPageItems();
        for (int i = 0; i < items.size(); i++) {
            final MediaPageItem item = items.get(i);
            if (type.equals(item.getAnalyticsKey())) {
                return i;
            }
        }
        return 0;
    }

    public MediaPageItem getPageItem(int position) {
        ArrayList<MediaPageItem> items = getPageItems();
        // Returns null when CollectionUtils.isValidIndex rejects the position.
        if (CollectionUtils.isValidIndex(items, position)) {
            return items.get(position);
        }
        return null;
    }


    private ArrayList<Channel> toChannels(List<MediaPageItem> items) {
        ArrayList<Channel> channels = new ArrayList<>();
        for (MediaPageItem pageItem : items) {
            // Collects the Channel value each item exposes through getValue, in tab order.
            channels.add(pageItem.getValue());
        }
        return channels;
    }


    private ArrayList<String> toTitles(List<MediaPageItem> items) {
        ArrayList<String> titles = new ArrayList<>();
        for (MediaPageItem tab : items) {
            // Titles come from getTag, which each subclass reads from string resources.
            titles.add(tab.getTag());
        }
        return titles;
    }

    public boolean hasPageItems() {
        return CollectionUtils.size(getPageItems()) > 0;
    }
}
