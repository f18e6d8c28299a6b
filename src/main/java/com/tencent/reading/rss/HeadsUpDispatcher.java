package com.tencent.reading.rss;

/**
 * A second lock of the add list's rows, beside RssMediaRow.globalSubscribeFlag:
 * BaseRssRow.FadeEndListener clears it, instead of that one, when built with clearFlag set.
 */
public class HeadsUpDispatcher {

    public static volatile boolean headsUpFlag = false;
}
