/*
 * Four header cell kinds, each holding a Chinese display label.
 */
package com.tencent.reading.minetab.data;

public enum MineTabHeaderCellEnum {
    ARTICLE("文章"),
    COMMENT("评论"),
    WEIBO("微博"),
    READTIME("今日阅读");
    
    private String name;

    MineTabHeaderCellEnum(String name) {
        this.name = name;
    }

    /**
     * Returns the label rather than the constant name.
     */
    @Override
    public String toString() {
        return this.name;
    }
}
