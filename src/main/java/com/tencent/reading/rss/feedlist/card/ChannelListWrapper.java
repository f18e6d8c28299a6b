/*
 * Wraps one channel-list fetch result for the feed list. The static create method picks the
 * concrete subclass from the result's runtime type. Most getters read a field of the wrapped
 * result directly. The feed items are held separately in items and can be replaced with setItems.
 * Every getter except getItemCount dereferences wrapper, so the result passed in must be non-null.
 */
package com.tencent.reading.rss.feedlist.card;

import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.kkvideo.cache.VideoListResult;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.perf.ChannelListPerformance;
import com.tencent.reading.rss.feedlist.data.ChannelListPresenter;
import com.tencent.reading.rss.feedlist.data.VideoChannelListWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ChannelListWrapper {
    /**
     * Starts empty, so getItemCount returns 0 before setItems is called; setItems may later
     * replace it with any list, including null.
     */
    public List<FeedItem<Item>> items = new ArrayList<>();
    protected ChannelListResultWrapper wrapper;

    /**
     * Video results get VideoChannelListWrapper and every other wrapper gets ChannelListPresenter.
     * VideoListResult must be tested first because it is the narrower type.
     */
    public static ChannelListWrapper create(ChannelListResultWrapper wrapper) {
        if (wrapper instanceof VideoListResult) {
            return new VideoChannelListWrapper((VideoListResult) wrapper);
        }
        return new ChannelListPresenter(wrapper);
    }

    public ChannelListWrapper(ChannelListResultWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public int getDirection() {
        return this.wrapper.mDirection;
    }

    public ChannelFetchType getFetchType() {
        return this.wrapper.mFetchType;
    }

    public ChannelListResultWrapper.DataFrom getDataFrom() {
        return this.wrapper.mFrom;
    }

    public ChannelListPerformance getPerformance() {
        return this.wrapper.performance();
    }

    public ChannelListWrapper setItems(List<FeedItem<Item>> items) {
        // Stores the caller's list itself, so later changes to that list show through here.
        // Returns this so creation and item assignment can be chained, as in
        // create(result).setItems(list).
        this.items = items;
        return this;
    }

    public String getAnchorNewsId() {
        return this.wrapper.anchorNewsId;
    }

    public int getItemCount() {
        // Checks for null because setItems accepts a null list; a null list and an empty list both
        // give 0.
        return this.items != null ? this.items.size() : 0;
    }

    public String getTipWords() {
        return this.wrapper.tipWords;
    }

    public ArrayList<String> getIdsToRemove() {
        return this.wrapper.IdsToRemove;
    }

    public int getNewlyAddedNewsIdsSize() {
        return this.wrapper.newlyAddedNewsIdsSize;
    }

    public int getJumpToPosition() {
        return this.wrapper.jumpToPosition;
    }

    public int getIsOver() {
        return this.wrapper.isOver;
    }
}
