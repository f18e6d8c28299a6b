package com.tencent.reading.module.comment;

import com.tencent.reading.module.comment.model.CommentWrapperImpl;

import java.util.List;

/**
 * 评论列表状态
 */
public class CommentListState {
    public List<CommentWrapperImpl> comments;
    public boolean hasMore;

    /**
     * Holds -1 until setRefreshState stores another value.
     */
    public int selectedIndex = -1;
    public int total;
    public int position;
    public int offset;
    public boolean isRefresh;
    public String cursorToken;
    public String lastId;
    public boolean isLoading;
    public int count;
    public int index;
    public int pageSize;

    /**
     * Updates the refresh flag and selectedIndex together, where v becomes the selected index.
     */
    public void setRefreshState(boolean isRefresh, int v) {
        this.isRefresh = isRefresh;
        selectedIndex = v;
    }

    // The getters below are the names that CommentPagePresenter reads the same fields by:
    // getTotalCount is the state kind (index 0 to 6), getPageIndex the comment total, getCount the
    // page size, getMaxCount the count, and isHasCache the refresh flag (its index is selectedIndex).
    public int getTotalCount() {
        return index;
    }

    public List<CommentWrapperImpl> getComments() {
        return comments;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public int getCount() {
        return pageSize;
    }

    public int getOffset() {
        return offset;
    }

    public int getPageIndex() {
        return total;
    }

    public int getMaxCount() {
        return count;
    }

    public boolean isHasCache() {
        return isRefresh;
    }
}
