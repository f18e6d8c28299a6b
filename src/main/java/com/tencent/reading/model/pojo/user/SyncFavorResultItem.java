/*
 * Pairs an id with a ret string for one entry of SyncFavorResult's add and del lists. Getters pass
 * each field through StringUtils2.nullToEmpty, and setters store raw values.
 */
package com.tencent.reading.model.pojo.user;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class SyncFavorResultItem
  implements Serializable
{
  private static final long serialVersionUID = -7883909338522819496L;
  private String id;
  private String ret;

  public String getId()
  {
    return StringUtils2.nullToEmpty(this.id);
  }

  public String getRet()
  {
    return StringUtils2.nullToEmpty(this.ret);
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public void setRet(String ret)
  {
    this.ret = ret;
  }
}
