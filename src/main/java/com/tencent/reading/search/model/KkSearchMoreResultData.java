/*
 * Serializable response for a further page of search results, mapped by fastjson. It holds a
 * single placeholder as its body, plus keywords, tag info, channel list, query id and return
 * status.
 */
package com.tencent.reading.search.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.model.pojo.search.ChannelList;
import com.tencent.reading.model.pojo.search.SearchResultTagsInfo;
import com.tencent.reading.model.pojo.search.SearchSingleWord;

import java.io.Serializable;
import java.util.List;

public class KkSearchMoreResultData implements Serializable {
    /**
     * 搜索结果主体
     */
    public SearchPlaceholder data;
    /**
     * 搜索关键词信息列表
     */
    public List<SearchSingleWord> words;
    public SearchResultTagsInfo tagsInfo;
    public ChannelList channellist;

    /**
     * Maps the lowercase JSON key "queryid" onto this camel-case field.
     */
    @JSONField(name = "queryid")
    public String queryId;
    /**
     * 返回状态
     */
    public String ret;
}
