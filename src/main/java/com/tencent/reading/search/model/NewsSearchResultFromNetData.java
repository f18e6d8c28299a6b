/*
 * Describes one section of search results: its id, type, name, count, more-link text, provider
 * URL, an untyped payload object, a list of item objects and comment info. Setters use short names
 * that write the sec-prefixed fields. String getters pass each field through StringUtils.orEmpty.
 */
package com.tencent.reading.search.model;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsSearchResultFromNetData
  implements Serializable
{
  private static final long serialVersionUID = -8910780676837996925L;
  /**
   * Item list for the section, read through getData and written through setData.
   */
  public List<Object> objectItemList;
  public String secCount;
  /**
   * Untyped section payload, kept apart from the item list and reached through getObjectData and
   * setObjectData.
   */
  public Object secData;
  public String secHasMore;
  public String secId;
  public String secMoreTitle;
  public String secMoreWord;
  public String secName;
  public String secProviderUrl;
  public String secType;
  public List<CommentInfo> subIdComments;
  
  /**
   * setId writes secId, and the other setters shorten their names in the same way, so property
   * names differ from field names.
   */
  public void setId(String secId)
  {
    this.secId = secId;
  }
  
  public void setType(String secType)
  {
    this.secType = secType;
  }
  
  public void setName(String secName)
  {
    this.secName = secName;
  }
  
  public void setCount(String secCount)
  {
    this.secCount = secCount;
  }
  
  public void setHasMore(String secHasMore)
  {
    this.secHasMore = secHasMore;
  }
  
  public void setMoreWord(String secMoreWord)
  {
    this.secMoreWord = secMoreWord;
  }
  
  public void setMoreTitle(String secMoreTitle)
  {
    this.secMoreTitle = secMoreTitle;
  }
  
  public void setObjectData(Object secData)
  {
    this.secData = secData;
  }
  
  public void setData(List<Object> objectItemList)
  {
    this.objectItemList = objectItemList;
  }
  
  public String getId()
  {
    return StringUtils.orEmpty(this.secId);
  }
  
  public String getType()
  {
    return StringUtils.orEmpty(this.secType);
  }
  
  public String getName()
  {
    return StringUtils.orEmpty(this.secName);
  }
  
  public String getCount()
  {
    return StringUtils.orEmpty(this.secCount);
  }
  
  public String getHasMore()
  {
    return StringUtils.orEmpty(this.secHasMore);
  }
  
  public String getMoreWord()
  {
    return StringUtils.orEmpty(this.secMoreWord);
  }
  
  public String getMoreTitle()
  {
    return StringUtils.orEmpty(this.secMoreTitle);
  }
  
  public Object getObjectData()
  {
    return this.secData;
  }
  
  /**
   * When the field is null, a fresh empty list is returned but not stored, so anything added to it
   * is lost. Call setData to attach a list that persists.
   */
  public List<Object> getData()
  {
    if (this.objectItemList == null) {
      return new ArrayList();
    }
    return this.objectItemList;
  }
  
  public String getProviderUrl()
  {
    return StringUtils.orEmpty(this.secProviderUrl);
  }
  
  /**
   * Returns the field as it is, so the result may be null.
   */
  public List<CommentInfo> getSubIdComments()
  {
    return this.subIdComments;
  }
}
