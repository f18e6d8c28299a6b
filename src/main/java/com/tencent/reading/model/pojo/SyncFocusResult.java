/*
 * Result bean implementing FocusListItem and Serializable, holding ret, uin and version strings, a
 * maxTagNum count and a userTagList of SyncFocusItem. String getters pass through
 * StringUtils2.nullToEmpty, getItemList creates the list on first read, and toString serializes
 * the whole object to JSON with Gson.
 */
package com.tencent.reading.model.pojo;

import com.google.gson.Gson;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;

public class SyncFocusResult
  implements FocusListItem, Serializable
{
  private static final long serialVersionUID = 4102316179524032269L;
  /**
   * Starts at 0 and is reached through getMaxNum and setMaxNum, whose names differ from the field
   * name.
   */
  private int maxTagNum = 0;
  private String ret;
  private String uin;
  private ArrayList<SyncFocusItem> userTagList;
  private String version;

  public int getMaxNum()
  {
    return this.maxTagNum;
  }

  public String getRet()
  {
    return StringUtils2.nullToEmpty(this.ret);
  }

  public String getUin()
  {
    return StringUtils2.nullToEmpty(this.uin);
  }

  public String getVersion()
  {
    return StringUtils2.nullToEmpty(this.version);
  }

  public void setMaxNum(int maxTagNum)
  {
    this.maxTagNum = maxTagNum;
  }

  public void setRet(String ret)
  {
    this.ret = ret;
  }

  public void setUin(String uin)
  {
    this.uin = uin;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  @Override
  public String toString()
  {
    // Builds a new Gson on every call and emits each non-static, non-transient field; with Gson's
    // defaults, a null field such as an unread userTagList is left out of the JSON.
    return new Gson().toJson(this);
  }

  /**
   * Lazily installs an empty list, so the result is never null and additions to it are kept.
   */
  public ArrayList<SyncFocusItem> getItemList()
  {
    if (this.userTagList == null)
      this.userTagList = new ArrayList<>();
    return this.userTagList;
  }

  public void setItemList(ArrayList<SyncFocusItem> userTagList)
  {
    this.userTagList = userTagList;
  }
}
