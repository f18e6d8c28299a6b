/*
 * Serializable response for a search, mapped by fastjson. Unlike the more-results form, its body
 * is a list of placeholders, alongside keywords, tag info, channel list, status and query id.
 */
package com.tencent.reading.search.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.model.pojo.search.ChannelList;
import com.tencent.reading.model.pojo.search.SearchResultTagsInfo;
import com.tencent.reading.model.pojo.search.SearchSingleWord;

import java.io.Serializable;
import java.util.List;

public class KkSearchResultData implements Serializable {
    /**
     * 搜索结果主体
     */
    public List<SearchPlaceholder> data;
    /**
     * 搜索关键词信息列表
     */
    public List<SearchSingleWord> words;
    public SearchResultTagsInfo tagsInfo;
    public ChannelList channellist;
    /**
     * 返回状态
     */
    public String ret;

    /**
     * Maps the lowercase JSON key "queryid" onto this camel-case field.
     */
    @JSONField(name = "queryid")
    public String queryId;
}
