/*
 * Holds one search response: result sections, suggested words, related searches, channel and tag
 * info, plus the ret, sid and query id strings. String getters pass their field through
 * StringUtils.orEmpty. The two list getters replace a null field with a new ArrayList and store it
 * in the field.
 */
package com.tencent.reading.search.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.model.pojo.search.ChannelList;
import com.tencent.reading.model.pojo.search.SearchResultTagsInfo;
import com.tencent.reading.model.pojo.search.SearchSingleWord;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsSearchResultFromNet
  implements Serializable
{
  private static final long serialVersionUID = 2884905357966326255L;
  public ChannelList channellist;
  public List<NewsSearchResultFromNetData> data;
  /**
   * Takes its value from the JSON key queryid rather than the field name.
   */
  @JSONField(name="queryid")
  public String queryId;
  public String ret;
  /**
   * Filled from the search_relation key. There is no getter here, so readers use the field
   * directly, and it may be null.
   */
  @JSONField(name="search_relation")
  public List<SearchRelation> searchRelations;
  public String sid;
  public SearchResultTagsInfo tagsInfo;
  public List<SearchSingleWord> words;
  
  public String getSid()
  {
    return StringUtils.orEmpty(this.sid);
  }
  
  public void setSid(String sid)
  {
    this.sid = sid;
  }
  
  public String getRet()
  {
    return StringUtils.orEmpty(this.ret);
  }
  
  public String getQueryId()
  {
    return StringUtils.orEmpty(this.queryId);
  }
  
  /**
   * The new list is stored in the field, so items added to the returned list stay on this object.
   */
  public List<SearchSingleWord> getWordsList()
  {
    if (this.words == null) {
      this.words = new ArrayList();
    }
    return this.words;
  }
  
  public List<NewsSearchResultFromNetData> getDataList()
  {
    if (this.data == null) {
      this.data = new ArrayList();
    }
    return this.data;
  }
  
  /**
   * May return null, because unlike the list getters no default is installed.
   */
  public SearchResultTagsInfo getTagsInfo()
  {
    return this.tagsInfo;
  }
  
  public ChannelList getChannelList()
  {
    return this.channellist;
  }
}
