/*
 * Serializable holder for one entry of a search result section, whose content may be an article
 * Item, FocusTagBaike entries, a ChannelList, a VideoItem, FocusTag tags or suggestion strings,
 * next to a showType string and an int position. Only getShowType passes its value through
 * StringUtils2.nullToEmpty; the other getters return fields unchanged, so any list or object the
 * source left out stays null and callers must check it.
 */
package com.tencent.reading.search.model;

import com.tencent.reading.model.pojo.FocusTagBaike;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.search.ChannelList;
import com.tencent.reading.model.pojo.video.VideoItem;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.List;

public class NewResultDataList implements Serializable {
    private static final long serialVersionUID = 5768151195309456795L;
    public Item article;
    public List<FocusTagBaike> baike;

    public ChannelList channellist;
    public int position;

    public String showType;

    /**
     * Suggestion strings; setters store and getters return the list reference itself, so editing a
     * returned list edits this entry.
     */
    public List<String> sugg;
    public List<FocusTag> tags;
    public VideoItem video;

    public Item getArticle() {
        return this.article;
    }

    public List<FocusTagBaike> getBaike() {
        return this.baike;
    }

    public ChannelList getChannellist() {
        return this.channellist;
    }

    public int getPosition() {
        return this.position;
    }

    public String getShowType() {
        return StringUtils2.nullToEmpty(this.showType);
    }

    public List<String> getSugg() {
        return this.sugg;
    }

    public List<FocusTag> getTags() {
        return this.tags;
    }

    public VideoItem getVideo() {
        return this.video;
    }

    public void setArticle(Item item) {
        this.article = item;
    }

    public void setBaike(List<FocusTagBaike> list) {
        this.baike = list;
    }

    public void setChannellist(ChannelList channelList) {
        this.channellist = channelList;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setSugg(List<String> list) {
        this.sugg = list;
    }

    public void setTags(List<FocusTag> list) {
        this.tags = list;
    }

    public void setVideo(VideoItem videoItem) {
        this.video = videoItem;
    }
}
