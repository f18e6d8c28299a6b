/*
 * Adds a show-more flag and a top title to the header row.
 */
package com.tencent.reading.model.pojo;

/**
 * 相关新闻列表的头部
 */
public class RelateHeadItem extends RelateNewsItem {
    public boolean needShowMore;
    public String topTitle;
}
