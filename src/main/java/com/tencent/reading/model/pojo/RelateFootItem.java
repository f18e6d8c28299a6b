/*
 * Adds a delay to the footer row. isAutoLoad is false whenever delayTime is zero or negative.
 */
package com.tencent.reading.model.pojo;

/**
 * 相关新闻列表的底部加载条
 */
public class RelateFootItem extends RelateNewsItem {
    public int delayTime;

    /** 有延迟加载时间时自动加载下一页 */
    public boolean isAutoLoad() {
        return delayTime > 0;
    }
}
