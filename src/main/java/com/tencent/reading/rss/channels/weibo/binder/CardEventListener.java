package com.tencent.reading.rss.channels.weibo.binder;

/**
 * The callback a card list hands to its binders, tagged with the page the cards show on
 * ("sub_channel_empty_page", "media_fans_list").
 */
public class CardEventListener implements ItemViewCallback {
    public String source;
}
