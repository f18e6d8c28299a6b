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
}
