/*
 * Serializable reply with a return string and an untyped info map keyed by string.
 */
package com.tencent.reading.model.pojo.comment;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.HashMap;

public class CommentCount
  implements Serializable
{
  private static final long serialVersionUID = 6954601188327969717L;
  private HashMap<String, Object> info;
  private String ret;
  
  /**
   * Lazily stores an empty HashMap, so entries that callers put into the returned map persist on
   * this object.
   */
  public HashMap<String, Object> getInfo()
  {
    if (this.info == null) {
      this.info = new HashMap();
    }
    return this.info;
  }
  
  public String getRet()
  {
    return StringUtils2.nullToEmpty(this.ret);
  }
  
  /**
   * Null resets the map, and the next getInfo call replaces it with an empty one.
   */
  public void setInfo(HashMap<String, Object> paramHashMap)
  {
    this.info = paramHashMap;
  }
  
  public void setRet(String ret)
  {
    this.ret = ret;
  }
}
