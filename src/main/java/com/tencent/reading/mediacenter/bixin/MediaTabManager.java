/*
 * Process-wide singleton that holds the media page's tabs plus parallel lists of their channels
 * and titles. refresh rebuilds all three from one MediaPageInfo in the same order, and getTabs,
 * getTab, indexOfKey and hasTabs read the result. MediaPagerAdapter reads getTabs when it is
 * built, so refresh must come first.
 */
package com.tencent.reading.mediacenter.bixin;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaTabManager {
    private static final MediaTabManager INSTANCE = new MediaTabManager();
    public ArrayList<Channel> channels = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();
    ArrayList<MediaTab> tabs = new ArrayList<>();

    private MediaTabManager() {

    }

    public static MediaTabManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds one tab for each non-zero count, in a fixed order: article, video, small video, expert
     * video (starCount), WeiboTab, fans (rankCount). Example: articleCount 3, videoCount 0 and
     * rankCount 2, with the rest 0, gives [ArticleTab, FansTab]. A null info or a null card gives
     * an empty list.
     */
    private ArrayList<MediaTab> buildTabs(MediaPageInfo info) {
        ArrayList<MediaTab> tabs = new ArrayList<>();
        if (info == null) {
            return tabs;
        }
        RssCatListItem title_bix = info.card;
        if (title_bix != null) {
            if (title_bix.articleCount > 0) {
                tabs.add(new ArticleTab(info));
            }
            if (title_bix.videoCount > 0) {
                tabs.add(new VideoTab(info));
            }

            if (title_bix.smallVideoCount > 0) {
                tabs.add(new SmallVideoTab(info));
            }
            if (title_bix.starCount > 0) {
                tabs.add(new ExpertVideoTab(info));
            }
            if (title_bix.weiboCount > 0) {
                tabs.add(new WeiboTab(info));
            }
            if (title_bix.rankCount > 0) {
                tabs.add(new FansTab(info));
            }
        }
        return tabs;
    }

    private ArrayList<Channel> toChannels(List<MediaTab> tabs) {
        ArrayList<Channel> channels = new ArrayList<>();
        for (MediaTab tab : tabs) {
            channels.add(tab.getChannel());
        }
        return channels;
    }

    private ArrayList<String> toTitles(List<MediaTab> tabs) {
        ArrayList<String> titles = new ArrayList<>();
        for (MediaTab tab : tabs) {
            titles.add(tab.getTitle());
        }
        return titles;
    }

    public int indexOfKey(String key) {
        // Compares the key with each tab's stat tag, and an empty key or no match falls back to 0.
        // With the tabs from the example above, "MediaCenterManager_FansList" gives 1.
        if (TextUtils.isEmpty(key)) return 0;
        ArrayList<MediaTab> tabs = getTabs();
        for (int i = 0; i < tabs.size(); i++) {
            MediaTab tab = tabs.get(i);
            if (key.equals(tab.getStatTag())) {
                return i;
            }
        }
        return 0;
    }

    public MediaTab getTab(int position) {
        ArrayList<MediaTab> tabs = getTabs();
        if (ListUtils.hasIndex(tabs, position)) {
            return tabs.get(position);
        }
        return null;
    }

    public ArrayList<MediaTab> getTabs() {
        // Replaces a null list with an empty one so callers never receive null.
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        return tabs;
    }

    public void refresh(MediaPageInfo info) {
        tabs = buildTabs(info);
        channels = toChannels(tabs);
        titles = toTitles(tabs);
    }

    public boolean hasTabs() {
        return ListUtils.size(getTabs()) > 0;
    }
}
