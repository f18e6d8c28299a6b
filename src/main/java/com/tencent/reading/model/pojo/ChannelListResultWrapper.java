/*
 * Carries one channel-list result from the data layer to its consumers. It holds the items, the
 * ids to delete locally, where the data came from, the fetch type and paging direction, plus
 * optional extras such as forecasts, top tags, story sub-channels and a vertical list. Most
 * setters return this, so a result can be built in a chain after getInstance or the no-argument
 * constructor. Several getters create an empty value on first read and store it in the field. Both
 * constructors start category as DATA, and setCategory switches it to a loading placeholder.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.rss.channels.perf.ChannelListPerformance;

import java.util.ArrayList;
import java.util.List;

public class ChannelListResultWrapper {

    /**
     * 数据分类
     */
    public enum Category {
        DATA,//数据类型
        /**
         * Tested by isLoading and set only through setCategory, since both constructors start with
         * DATA.
         */
        LOADING
    }

    /**
     * 数据来源分类
     */
    public enum DataFrom {
        FROM_LOCAL,//数据来源于本地
        FROM_NET//数据来源于网络
    }

    public List<String> ids;
    public ArrayList<Item> resultList;
    public Publisher publisher;
    private ChannelListPerformance performanceBean;
    //该类型标记了结果wrapper内的数据类型，用于区分logic层产出的Loading数据及接口请求产出的数据
    public Category category;
    //标记数据来源，从本地拉取还是从网络拉取
    public DataFrom mFrom;
    //标记网络请求类型，是刷新，还是加载更多
    public ChannelFetchType mFetchType;
    //标记网络请求的数据分页方向
    public int mDirection;
    /**
     * Stored and returned as given through setIsOver and getIsOver; this class gives its values no
     * meaning.
     */
    public int isOver;
    //存放需要在本地删除的文章Id
    public ArrayList<String> IdsToRemove = new ArrayList<>();
    // 部分接口存在需要自动跳转到某个位置的情况
    public int jumpToPosition = -1;
    // 部分接口存在需要自动跳转到指定文章的情况
    public String anchorNewsId = "";
    public int newlyAddedNewsIdsSize;
    public CyItemsByRefresh.ForecastInfo mForecasts;
    public String tipWords;
    public int topUnreadNum;
    /**
     * 置顶icon信息
     */
    public LiveTopTag[] mLiveTopTag;
    public RssItemsData.StorySubChannel[] mStorySubChannels;
    public List<Item> mVerticalList;

    /**
     * The only constructor that takes the source, fetch type and direction; getInstance just wraps
     * it. performanceBean starts null and is created later by performance().
     */
    protected ChannelListResultWrapper(DataFrom from, ChannelFetchType type, int direction) {
        this.resultList = new ArrayList<>();
        performanceBean = null;
        mFrom = from;
        mFetchType = type;
        mDirection = direction;
        this.category = Category.DATA;
    }

    public static ChannelListResultWrapper getInstance(DataFrom from, ChannelFetchType type, int direction) {
        return new ChannelListResultWrapper(from, type, direction);
    }


    /**
     * Leaves mFrom, mFetchType and mDirection at their defaults (null, null, 0), so their getters
     * return those unless the public fields are assigned directly.
     */
    public ChannelListResultWrapper() {
        this.resultList = new ArrayList<>();
        performanceBean = null;
        this.category = Category.DATA;
    }

    public ChannelListResultWrapper setPerformanceBean(ChannelListPerformance performanceBean) {
        this.performanceBean = performanceBean;
        return this;
    }

    public ChannelListResultWrapper setCategory(Category category) {
        this.category = category;
        return this;
    }

    public ChannelListResultWrapper setTipWords(String tip) {
        this.tipWords = tip;
        return this;
    }

    /**
     * Replaces rather than appends: with ids [a, b] held, passing [c] clears the old ids and
     * leaves [c]. Null or empty input leaves the current ids untouched. The null check recreates
     * the list if the public field was set to null.
     */
    public void addIdsToRemove(List<String> ids) {
        if (ids != null && ids.size() > 0) {
            if (IdsToRemove == null) {
                IdsToRemove = new ArrayList<>();
            } else {
                IdsToRemove.clear();
            }
            IdsToRemove.addAll(ids);
        }
    }

    /**
     * Also a replacement. Non-empty input clears resultList and copies every item in, while null
     * or empty input keeps the previous items. resultList must be non-null here, which both
     * constructors ensure.
     */
    public void addResultList(List<Item> newsItemList) {
        if (newsItemList != null && newsItemList.size() > 0) {
            resultList.clear();
            resultList.addAll(newsItemList);
        }
    }

    /**
     * Null-tolerant size: returns 0 if the public resultList field was set to null.
     */
    public int getResultCount() {
        if (resultList != null)
            return resultList.size();
        else
            return 0;
    }

    /**
     * Creates a ForecastInfo on first read; its no-argument constructor fills mForecasts with an
     * empty Forecast array. After this, mForecasts stays set to the same object until setForecasts
     * replaces it.
     */
    public CyItemsByRefresh.ForecastInfo getForecasts() {
        if (null == mForecasts) {
            mForecasts = new CyItemsByRefresh.ForecastInfo();
        }
        return mForecasts;
    }

    /**
     * Asks the CREATOR's newArray for a zero-length array and stores it, so later reads return
     * that same instance.
     */
    public LiveTopTag[] getLiveTopTags() {
        if (mLiveTopTag == null) {
            mLiveTopTag = LiveTopTag.CREATOR.newArray(0);
        }
        return mLiveTopTag;
    }


    public RssItemsData.StorySubChannel[] getStorySubChannels() {
        if (mStorySubChannels == null) {
            mStorySubChannels = RssItemsData.StorySubChannel.CREATOR.newArray(0);

        }
        return mStorySubChannels;
    }

    public List<Item> getVerticalList() {
        if (mVerticalList == null) {
            mVerticalList = new ArrayList<>();
        }
        return mVerticalList;
    }

    /**
     * True for both a null list and a zero-size list, which matches getResultCount() == 0.
     */
    public boolean isResultEmpty() {
        if (resultList == null || resultList.size() == 0)
            return true;
        return false;
    }

    public boolean isLoading() {
        return category == Category.LOADING;
    }

    /**
     * Creates the performance record on first call and keeps it. Later calls return the same
     * object unless setPerformanceBean replaces it.
     */
    public ChannelListPerformance performance() {
        if (performanceBean == null)
            performanceBean = new ChannelListPerformance();
        return performanceBean;
    }

    public DataFrom getmFrom() {
        return mFrom;
    }

    public ChannelFetchType getFetchType() {
        return mFetchType;
    }

    public int getDirection() {
        return mDirection;
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes alter this wrapper.
     */
    public ArrayList<Item> getResultList() {
        return resultList;
    }

    public ArrayList<String> getIdsToRemove() {
        return IdsToRemove;
    }

    public String getTipWords() {
        return tipWords;
    }

    public int getIsOver() {
        return isOver;
    }

    public ChannelListResultWrapper setIsOver(int isOver) {
        this.isOver = isOver;
        return this;
    }

    public int getJumpToPosition() {
        return jumpToPosition;
    }

    public ChannelListResultWrapper setJumpToPosition(int jumpToPosition) {
        this.jumpToPosition = jumpToPosition;
        return this;
    }

    public int getNewlyAddedNewsIdsSize() {
        return newlyAddedNewsIdsSize;
    }

    public ChannelListResultWrapper setNewlyAddedNewsIdsSize(int newlyAddedNewsIdsSize) {
        this.newlyAddedNewsIdsSize = newlyAddedNewsIdsSize;
        return this;
    }

    public ChannelListResultWrapper setTopUnreadNum(int topUnreadNum) {
        this.topUnreadNum = topUnreadNum;
        return this;
    }

    public ChannelListResultWrapper setPublisher(Publisher publisher) {
        this.publisher = publisher;
        return this;
    }

    public ChannelListResultWrapper setForecasts(CyItemsByRefresh.ForecastInfo forecasts) {
        this.mForecasts = forecasts;
        return this;
    }

    public ChannelListResultWrapper setLiveTopTags(LiveTopTag[] liveTopTags) {
        this.mLiveTopTag = liveTopTags;
        return this;
    }

    public ChannelListResultWrapper setStorySubChannels(RssItemsData.StorySubChannel[] storySubChannels) {
        this.mStorySubChannels = storySubChannels;
        return this;
    }

    public ChannelListResultWrapper setVerticalList(List<Item> verticalList) {
        this.mVerticalList = verticalList;
        return this;
    }
}
