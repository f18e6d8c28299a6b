/*
 * Presents an Item card as a single object that answers padding, selection, counter, search-info
 * and comment calls. It forwards each call to the sub-card registered under the matching interface
 * key. Those sub-cards come from the registry the subclass supplies through BinderChain's
 * constructor, so every accessor here depends on that registration. The constructor then writes a
 * starting value into each padding, selection and counter field.
 */
package com.tencent.reading.rss.feedlist.items;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssRelateNewsList;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.binding.CommentCard;
import com.tencent.reading.rss.feedlist.binding.CounterCard;
import com.tencent.reading.rss.feedlist.binding.PaddedSelectable;
import com.tencent.reading.rss.feedlist.binding.SearchInfoHolder;

public abstract class ItemBinder extends BinderChain<Item>
        implements PaddedSelectable<Item>, CounterCard<Item>, CommentCard<Item>,
        SearchInfoHolder<Item> {

    public ItemBinder(Item data, ChannelSource channelConfig) {
        super(data, channelConfig);
        // These writes must follow super(...), since only then does the binder map hold the
        // sub-cards they forward to. If the registry added no PaddedSelectable or CounterCard
        // entry, getBinder returns null and these calls throw NullPointerException.
        setLeftPadding(-1);
        setRightPadding(-1);
        setTopPadding(-1);
        setBottomPadding(-1);
        setSelected(true);
        setMode(-1);
        setState(-1);
        setLevel(-1);
        setScore(-1);
        setEnabled(false);
    }

    /**
     * Returns the PaddedSelectable entry, not a CounterCard; every padding and selection method
     * below goes through it.
     */
    public PaddedSelectable<Item> getCounterBinder() {
        return getBinder(PaddedSelectable.class);
    }

    /**
     * Returns the CounterCard entry that the mode, state, level, score, isActive and setEnabled
     * methods forward to.
     */
    public CounterCard<Item> getPageBinder() {
        return getBinder(CounterCard.class);
    }

    /**
     * Returns null when no SearchInfoHolder entry was registered, and in that case both
     * search-info accessors throw NullPointerException.
     */
    public SearchInfoHolder<Item> getSearchBinder() {
        return getBinder(SearchInfoHolder.class);
    }

    private CommentCard<Item> getCommentBinder() {
        return getBinder(CommentCard.class);
    }

    /* CounterCard */

    @Override
    public int getMode() {
        return getPageBinder().getMode();
    }

    @Override
    public void setMode(int mode) {
        getPageBinder().setMode(mode);
    }

    @Override
    public int getState() {
        return getPageBinder().getState();
    }

    @Override
    public void setState(int state) {
        getPageBinder().setState(state);
    }

    @Override
    public int getLevel() {
        return getPageBinder().getLevel();
    }

    @Override
    public void setLevel(int level) {
        getPageBinder().setLevel(level);
    }

    @Override
    public int getScore() {
        return getPageBinder().getScore();
    }

    @Override
    public void setScore(int score) {
        getPageBinder().setScore(score);
    }

    /**
     * isActive and setEnabled both forward to the same CounterCard entry, so any link between the
     * two values is decided by that entry.
     */
    @Override
    public boolean isActive() {
        return getPageBinder().isActive();
    }

    @Override
    public void setEnabled(boolean enabled) {
        getPageBinder().setEnabled(enabled);
    }

    /* PaddedSelectable */

    @Override
    public int getLeftPadding() {
        return getCounterBinder().getLeftPadding();
    }

    @Override
    public void setLeftPadding(int leftPadding) {
        getCounterBinder().setLeftPadding(leftPadding);
    }

    @Override
    public int getRightPadding() {
        return getCounterBinder().getRightPadding();
    }

    @Override
    public void setRightPadding(int rightPadding) {
        getCounterBinder().setRightPadding(rightPadding);
    }

    @Override
    public int getTopPadding2() {
        // The getter is getTopPadding2 while the setter is setTopPadding; both reach the same
        // PaddedSelectable entry.
        return getCounterBinder().getTopPadding2();
    }

    @Override
    public void setTopPadding(int padding) {
        getCounterBinder().setTopPadding(padding);
    }

    @Override
    public int getBottomPadding2() {
        return getCounterBinder().getBottomPadding2();
    }

    @Override
    public void setBottomPadding(int padding) {
        getCounterBinder().setBottomPadding(padding);
    }

    @Override
    public boolean isSelected() {
        return getCounterBinder().isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        getCounterBinder().setSelected(selected);
    }

    /* SearchInfoHolder */

    @Override
    public RssRelateNewsList.SearchInfo getSearchInfo() {
        return getSearchBinder().getSearchInfo();
    }

    @Override
    public void setSearchInfo(RssRelateNewsList.SearchInfo info) {
        getSearchBinder().setSearchInfo(info);
    }
    /* CommentCard */

    @Override
    public Comment[] getComments() {
        // SingleRegistry adds no CommentCard entry for cards that are also ItemCardComposite, so
        // for those cards getCommentBinder returns null and they have no comments.
        CommentCard<Item> binder = getCommentBinder();
        if (binder == null) {
            // Returning an empty array rather than null lets callers loop over the result without
            // a null check.
            return new Comment[0];
        }
        return binder.getComments();
    }

}
