/*
 * Carries a keyword change and its context to NewsSearchPresenter, which reads every field and
 * passes them to onKeyWordChange.
 */
package com.tencent.reading.search.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 关键词变化事件
 */
public class KeyWordChangeEvent extends BaseEvent2 {
    public String extra;
    /**
     * Neither constructor sets this, so it stays null unless assigned afterwards; the presenter
     * passes it on as newWordId.
     */
    public String referrer;
    public int source;
    public String tabId;
    public int type;
    public String url;
    public String word;

    /**
     * Leaves extra null.
     */
    public KeyWordChangeEvent(
            Class<?> clazz,
            String word,
            int source,
            String tabId,
            String url,
            int type) {
        super(clazz);
        this.word = word;
        this.source = source;
        this.tabId = tabId;
        this.url = url;
        this.type = type;
    }

    public KeyWordChangeEvent(
            Class<?> clazz,
            String word,
            int source,
            String tabId,
            String url,
            int type,
            String extra) {
        super(clazz);
        this.word = word;
        this.source = source;
        this.tabId = tabId;
        this.url = url;
        this.type = type;
        this.extra = extra;
    }
}
