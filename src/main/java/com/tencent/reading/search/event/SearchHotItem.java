/*
 * Event built on BaseEvent2 that carries a single word with its link, tag, numeric type, position
 * and optional extra text; the class argument goes straight to the parent constructor.
 */
package com.tencent.reading.search.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class SearchHotItem extends BaseEvent2 {
    public String word;
    /**
     * Neither constructor sets title, so it stays null until assigned directly.
     */
    public String title;
    public String url;
    public String tag;
    public int type;
    public int position;
    public String extra;

    /**
     * Leaves extra null. The type argument comes before url in both constructors.
     */
    public SearchHotItem(Class<?> clazz, String word, int type, String url, String tag, int position) {
        super(clazz);
        this.word = word;
        this.type = type;
        this.url = url;
        this.tag = tag;
        this.position = position;

    }

    public SearchHotItem(Class<?> clazz, String word, int type, String url, String tag, int position, String extra) {
        super(clazz);
        this.word = word;
        this.type = type;
        this.url = url;
        this.tag = tag;
        this.position = position;
        this.extra = extra;
    }
}
