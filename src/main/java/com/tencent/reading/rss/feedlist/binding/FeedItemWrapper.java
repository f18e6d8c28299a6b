/*
 * Presents an Item card as one object implementing four card interfaces. Each getter and setter
 * forwards to the binder registered under that interface's class in the provider's map. The
 * constructor relies on the base constructor having already filled the map, then writes initial
 * values through the same forwarding. A forwarded call throws a NullPointerException if the
 * subclass's builder put no binder under that interface, so each subclass's builder must register
 * all four.
 */
package com.tencent.reading.rss.feedlist.binding;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssRelateNewsList;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.card.CommentsFeedItem;
import com.tencent.reading.rss.feedlist.card.MediaStateItem;
import com.tencent.reading.rss.feedlist.card.PagerFeedItem;
import com.tencent.reading.rss.feedlist.card.SearchInfoHolder;

abstract public class FeedItemWrapper extends ChainedBinderProvider<Item> implements MediaStateItem<Item>, CommentsFeedItem<Item>, SearchInfoHolder<Item>, PagerFeedItem<Item> {

    public FeedItemWrapper(Item data, IBaseContext channelContext) {
        // super must come first: the base constructor fills the binder map, and every setter below
        // looks up its target there. The -1 values, checked true and enabled false are the
        // starting state written into the MediaStateItem and PagerFeedItem binders.
        super(data, channelContext);
        setProgress(-1);
        setMaxCount(-1);
        setMinCount(-1);
        setPageCount(-1);
        setChecked(true);
        setMode(-1);
        setState(-1);
        setIndex(-1);
        setRotation(-1);
        setEnabled(false);
    }

    /**
     * Comments are read from the binder registered under CommentsFeedItem; only getComments uses
     * it.
     */
    private CommentsFeedItem<Item> getSecondaryBinder() {
        return getBinder(CommentsFeedItem.class);
    }

    @Override
    public int getMode() {
        return getListBinder().getMode();
    }

    @Override
    public RssRelateNewsList.SearchInfo getSearchInfo() {
        return getSearchBinder().getSearchInfo();
    }

    /**
     * The MediaStateItem binder receives mode, state, enabled, index and rotation, and answers
     * isActive.
     */
    public MediaStateItem<Item> getListBinder() {
        return getBinder(MediaStateItem.class);
    }

    public SearchInfoHolder<Item> getSearchBinder() {
        return getBinder(SearchInfoHolder.class);
    }

    /**
     * The PagerFeedItem binder holds checked, progress, max and min counts and page count, and
     * answers isPlaying and getDuration.
     */
    public PagerFeedItem<Item> getStateBinder() {
        return getBinder(PagerFeedItem.class);
    }

    @Override
    public void setMode(int mode) {
        getListBinder().setMode(mode);
    }

    @Override
    public void setSearchInfo(RssRelateNewsList.SearchInfo info) {
        getSearchBinder().setSearchInfo(info);
    }

    @Override
    public void setEnabled(boolean enabled) {
        getListBinder().setEnabled(enabled);
    }

    @Override
    public Comment[] getComments() {
        return getSecondaryBinder().getComments();
    }

    @Override
    public int getState() {
        return getListBinder().getState();
    }

    @Override
    public void setState(int state) {
        getListBinder().setState(state);
    }

    @Override
    public boolean isActive() {
        return getListBinder().isActive();
    }

    @Override
    public int getIndex() {
        return getListBinder().getIndex();
    }

    @Override
    public void setIndex(int index) {
        getListBinder().setIndex(index);
    }

    @Override
    public int getRotation() {
        return getListBinder().getRotation();
    }

    @Override
    public void setRotation(int rotation) {
        getListBinder().setRotation(rotation);
    }

    @Override
    public void setChecked(boolean checked) {
        getStateBinder().setChecked(checked);
    }

    @Override
    public void setProgress(int progress) {
        getStateBinder().setProgress(progress);
    }

    @Override
    public void setMaxCount(int maxCount) {
        getStateBinder().setMaxCount(maxCount);
    }

    @Override
    public int getMinCount() {
        return getStateBinder().getMinCount();
    }

    @Override
    public void setMinCount(int minCount) {
        getStateBinder().setMinCount(minCount);
    }

    @Override
    public int getPageCount() {
        return getStateBinder().getPageCount();
    }

    @Override
    public void setPageCount(int pageCount) {
        getStateBinder().setPageCount(pageCount);
    }

    @Override
    public boolean isPlaying() {
        return getStateBinder().isPlaying();
    }

    @Override
    public int getProgress() {
        return getStateBinder().getProgress();
    }

    @Override
    public int getDuration() {
        return getStateBinder().getDuration();
    }
}
