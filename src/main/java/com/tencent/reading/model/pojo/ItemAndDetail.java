/*
 * Bundles one Item with its news detail and a comment.
 */
package com.tencent.reading.model.pojo;

/**
 * Item及其详情和评论.
 */
public class ItemAndDetail {

    public Item item;

    /** 新闻详情数据 **/
    public SimpleNewsDetail detail;

    public Comment comment;
}
