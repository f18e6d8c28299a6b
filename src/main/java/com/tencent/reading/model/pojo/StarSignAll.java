/*
 * Wraps msg and ret strings with an array of StarSignInfo records. The strings go through
 * StringUtils2.nullToEmpty, but the array is returned as stored and may be null.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class StarSignAll
  implements Serializable
{
  private static final long serialVersionUID = 304802669050343504L;
  protected String msg;
  protected String ret;
  protected StarSignInfo[] starSignInfo;

  public String getMsg()
  {
    return StringUtils2.nullToEmpty(this.msg);
  }

  public String getRet()
  {
    return StringUtils2.nullToEmpty(this.ret);
  }

  /**
   * Returns the field itself rather than a copy, so changing its elements changes this object.
   */
  public StarSignInfo[] getStarSingInfoArray()
  {
    return this.starSignInfo;
  }
}
