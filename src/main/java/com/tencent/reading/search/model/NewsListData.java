package com.tencent.reading.search.model;

import com.tencent.reading.model.pojo.Item;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a news list answered by showlist: ret 0 on success, ismore 1 while more pages
 * follow, the news items, and the comment counts that changed since they were cached.
 */
public class NewsListData implements Serializable {
    private static final long serialVersionUID = -1581094216520946342L;

    public int ret;
    public int ismore;
    public List<Item> newslist;
    public ChangeInfo changeInfo;

    public static class ChangeInfo implements Serializable {
        private static final long serialVersionUID = 3049375417512861043L;

        public List<CommentInfo> subIdComments;
    }

    /**
     * The current comment count of the item with this id.
     */
    public static class CommentInfo implements Serializable {
        private static final long serialVersionUID = -7236411963570123371L;

        public String id;
        public int commentnum;
    }
}
