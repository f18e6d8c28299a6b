/*
 * A mutable bag of public fields with no defaults beyond Java's own. Any field that readDataPublic
 * leaves unset reads as false, 0 or null.
 */
package com.tencent.reading.rss.channels.DataSupplier.loader;

import com.tencent.reading.cache.ChannelFetchType;

import java.util.ArrayList;

/**
 * 一次本地读取的参数，由 BaseListItemsCache.readDataPublic 填写后交给当前的 ChannelLoadStrategy。
 * isFirstScreen 决定读第一屏文件还是其余的文件，idList 原样交给 readDataImpl。
 */
public class ChannelLoadRequest {

    public boolean isFirstScreen;
    public int startIndex;
    public int count;
    public boolean isForward;
    public ChannelFetchType fetchType;
    public boolean needUpdateIndex;
    public ArrayList<String> idList;
    public String tag;
}
