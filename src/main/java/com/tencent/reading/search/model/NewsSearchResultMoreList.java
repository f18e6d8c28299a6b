/*
 * Response to a request for more results in one section: a ret string, a single section of data
 * and related searches.
 */
package com.tencent.reading.search.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class NewsSearchResultMoreList
  implements Serializable
{
  private static final long serialVersionUID = 5900536505720478001L;
  public NewsSearchResultFromNetData data;
  public String ret;
  @JSONField(name="search_relation")
  public List<SearchRelation> searchRelation;
  
  public String getRet()
  {
    return StringUtils.orEmpty(this.ret);
  }
  
  public void setRet(String ret)
  {
    this.ret = ret;
  }
  
  /**
   * A null section yields a new empty NewsSearchResultFromNetData that is not stored. Callers need
   * no null check, but changes made to that object are not kept.
   */
  public NewsSearchResultFromNetData getMoreData()
  {
    if (this.data == null) {
      return new NewsSearchResultFromNetData();
    }
    return this.data;
  }
  
  public void setMoreData(NewsSearchResultFromNetData data)
  {
    this.data = data;
  }
  
  public List<SearchRelation> getSearchRelation()
  {
    // Returns the field directly, so the result may be null.
    return this.searchRelation;
  }
}
